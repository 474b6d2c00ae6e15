/*
 * Lazily loads the classpath rule file once and keeps its CheckerPatterns in a map keyed by source
 * and target joined with an underscore. The first call to any static accessor triggers the load,
 * and later calls reuse the same map.
 */
package com.wellebex.sqlcompchecker.unifysql;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.wellebex.sqlcompchecker.dto.CheckerPattern;
import com.wellebex.sqlcompchecker.service.impl.CheckerService;

import java.io.IOException;
import java.io.InputStream;
import java.util.Iterator;
import java.util.concurrent.ConcurrentHashMap;

public final class RuleFileSingleton {

    private static RuleFileSingleton instance;

    /**
     * getRule returns this same map object, so a change made by any caller is seen by all.
     */
    private final ConcurrentHashMap<String, CheckerPattern> checkerPatternConcurrentHashMap = new ConcurrentHashMap<>();

    private static final String RULE_FILE_PATH = "/static/rules-editor/rule-file/rules.json";


    private RuleFileSingleton() {
        // 拿到json规则文件
        try (InputStream stream = getClass().getResourceAsStream(RULE_FILE_PATH)) {
            // The top level maps source keys to objects whose keys are target types; loadChecklist
            // receives the whole document plus both keys.
            JSONObject jsonData = JSON.parseObject(stream, JSONObject.class);

            // 遍历json规则文件，找到对应的的数据库，然后加载对应的规则
            Iterator<String> keys = jsonData.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                JSONObject sourceRules = jsonData.getJSONObject(key);
                Iterator<String> targetKeys = sourceRules.keySet().iterator();
                while (targetKeys.hasNext()) {
                    String targetKey = targetKeys.next();
                    // 拼map key
                    String mapKey = key + "_" + targetKey;
                    checkerPatternConcurrentHashMap.put(mapKey, CheckerService.loadChecklist(jsonData, key, targetKey));
                }
            }
        } catch (IOException e) {
            // Only IOException is swallowed, and entries added before it stay in the map. Any
            // other exception escapes the constructor, so instance stays null and the next call
            // tries loading again.
            e.printStackTrace();
        }
    }


    public static RuleFileSingleton getInstance() {
        if (instance == null) {
            synchronized (RuleFileSingleton.class) {
                if (instance == null) {
                    instance = new RuleFileSingleton();
                }
            }
        }

        return instance;
    }

    public static ConcurrentHashMap<String, CheckerPattern> getRule() {
        return getInstance().checkerPatternConcurrentHashMap;
    }

    public static CheckerPattern getRuleByKey(String sourceDB, String targetDB) {
        return getRule().get(sourceDB + "_" + targetDB);
    }
}
