package com.wellebex.sqlcompchecker.unifysql;

/**
 * Declares no members.
 */
public class NotAllowedLibraryCheckUtil {
}
