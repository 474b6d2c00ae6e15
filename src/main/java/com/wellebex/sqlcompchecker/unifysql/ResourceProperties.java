/*
 * Exposes the sqlchecker.suffix property; the placeholder has no default, so the property must be
 * configured.
 */
package com.wellebex.sqlcompchecker.unifysql;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

@Component
public class ResourceProperties {
    @Value("${sqlchecker.suffix}")
    private String suffix;

    public String getSuffix() {
        return suffix;
    }
}
