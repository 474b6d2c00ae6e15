/*
 * Serializes objects to JSON with one shared Jackson ObjectMapper and turns a serialization
 * failure into a TaException with code -1.
 */
package com.wellebex.ta.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.wellebex.ta.base.TaException;

/**
 * JSON工具类（Jackson）
 */
public class JsonUtils {

    /**
     * An ObjectMapper that is not reconfigured can be shared between threads, so one static
     * instance serves all callers.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static String toJson(Object object) {
        try {
            return MAPPER.writeValueAsString(object);
        } catch (JsonProcessingException e) {
            throw new TaException("-1", "对象转JSON失败：" + e.getMessage());
        }
    }
}
