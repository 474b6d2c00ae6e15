/*
 * Holds eight pairs, each made of a compiled regular expression and a string-to-string map, one
 * pair per group of SQL checks named in the field comments: compatible functions, hints, DQL, DML,
 * DDL, SET statements, keywords and features. Every map starts as an empty HashMap, while every
 * Pattern starts null. A caller must therefore set a Pattern before matching with it, but can read
 * or fill a map at once. Getters hand out the held objects themselves, and setters store the
 * reference they are given, so a map filled through a getter changes this instance.
 */
package com.wellebex.sqlcompchecker.dto;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Nothing here ties a Pattern to its map. Keeping the two halves of a pair consistent is left to
 * whoever calls the setters.
 */
public class CheckerPattern {
    //存储所有可以兼容支持的函数
    private Pattern canCompatibleFuncPattern;
    //键值对匹配实现不支持函数带来不兼容问题的提示
    private Map<String,String> canCompatibleFuncNameSuggMap = new HashMap<>();
    //存储所有提示部分不支持的hint语法正则
    private Pattern hintNotSupport;
    //键值对匹配实现不支持hint带来不兼容问题的提示
    private Map<String,String> hintNotSupportNameSuggMap = new HashMap<>();
    //存储所有dql部分不支持的语法正则
    private Pattern dqlNotSupport;
    //键值对匹配实现不支持dql部分语法带来不兼容问题的提示
    private Map<String,String> dqlNotSupportNameSuggMap = new HashMap<>();
    //存储所有dml部分不支持的语法正则
    private Pattern dmlNotSupport;
    //键值对匹配实现不支持dml部分语法带来不兼容问题的提示
    private Map<String,String> dmlNotSupportNameSuggMap = new HashMap<>();
    //存储所有ddl部分不支持的语法正则
    private Pattern ddlNotSupport;
    //键值对匹配实现不支持ddl部分语法带来不兼容问题的提示
    private Map<String,String> ddlNotSupportNameSuggMap = new HashMap<>();
    //存储所有部分set语法不支持的正则
    private Pattern setNotSupport;
    /**
     * This is the map half of the setNotSupport pair. Like every map here, it is empty until it is
     * filled through its getter or replaced by its setter.
     */
    private Map<String,String> setNotSupportNameSuggMap = new HashMap<>();
    //存储所有部分包含了不支持语法关键词的正则
    private Pattern keywordNotSupportPattern;
    /**
     * This is the map half of the keyword pair. Its getter and setter keep the "Pattern" suffix of
     * the matching regex field out of their names.
     */
    private Map<String, String> keywordNotSupportNameSuggMap = new HashMap<>();
    /**
     * This pattern's name ends in CannotSupport, while the map on the next line is named
     * featureNotSupport. The two accessor pairs for this group therefore use different stems.
     */
    private Pattern featureCannotSupport;
    private Map<String,String> featureNotSupportNameSuggMap = new HashMap<>();

    /**
     * Returns null until setCanCompatibleFuncPattern is called, so calling matcher on the result
     * before then throws NullPointerException. The same holds for every Pattern getter in this
     * class.
     */
    public Pattern getCanCompatibleFuncPattern() {
        return canCompatibleFuncPattern;
    }

    /**
     * Returns the live map, not a copy, so a put through this reference is seen by every later
     * reader of this instance.
     */
    public Map<String, String> getCanCompatibleFuncNameSuggMap() {
        return canCompatibleFuncNameSuggMap;
    }

    public Pattern getHintNotSupport() {
        return hintNotSupport;
    }

    public Map<String, String> getHintNotSupportNameSuggMap() {
        return hintNotSupportNameSuggMap;
    }

    public Pattern getDqlNotSupport() {
        return dqlNotSupport;
    }

    public Map<String, String> getDqlNotSupportNameSuggMap() {
        return dqlNotSupportNameSuggMap;
    }

    public Pattern getDmlNotSupport() {
        return dmlNotSupport;
    }

    public Map<String, String> getDmlNotSupportNameSuggMap() {
        return dmlNotSupportNameSuggMap;
    }

    public Pattern getDdlNotSupport() {
        return ddlNotSupport;
    }

    public Map<String, String> getDdlNotSupportNameSuggMap() {
        return ddlNotSupportNameSuggMap;
    }

    public Pattern getSetNotSupport() {
        return setNotSupport;
    }

    public Map<String, String> getSetNotSupportNameSuggMap() {
        return setNotSupportNameSuggMap;
    }

    public Pattern getKeywordNotSupportPattern() {
        return keywordNotSupportPattern;
    }

    public Map<String, String> getKeywordNotSupportNameSuggMap() {
        return keywordNotSupportNameSuggMap;
    }

    public Pattern getFeatureCannotSupport() {
        return featureCannotSupport;
    }

    public Map<String, String> getFeatureNotSupportNameSuggMap() {
        return featureNotSupportNameSuggMap;
    }

    public void setCanCompatibleFuncPattern(Pattern canCompatibleFuncPattern) {
        this.canCompatibleFuncPattern = canCompatibleFuncPattern;
    }

    /**
     * Replaces the whole map and drops the entries held before. Passing null makes the getter
     * return null afterwards instead of an empty map, and this holds for every map setter here.
     */
    public void setCanCompatibleFuncNameSuggMap(Map<String, String> canCompatibleFuncNameSuggMap) {
        this.canCompatibleFuncNameSuggMap = canCompatibleFuncNameSuggMap;
    }

    public void setHintNotSupport(Pattern hintNotSupport) {
        this.hintNotSupport = hintNotSupport;
    }

    public void setHintNotSupportNameSuggMap(Map<String, String> hintNotSupportNameSuggMap) {
        this.hintNotSupportNameSuggMap = hintNotSupportNameSuggMap;
    }

    public void setDqlNotSupport(Pattern dqlNotSupport) {
        this.dqlNotSupport = dqlNotSupport;
    }

    public void setDqlNotSupportNameSuggMap(Map<String, String> dqlNotSupportNameSuggMap) {
        this.dqlNotSupportNameSuggMap = dqlNotSupportNameSuggMap;
    }

    public void setDmlNotSupport(Pattern dmlNotSupport) {
        this.dmlNotSupport = dmlNotSupport;
    }

    public void setDmlNotSupportNameSuggMap(Map<String, String> dmlNotSupportNameSuggMap) {
        this.dmlNotSupportNameSuggMap = dmlNotSupportNameSuggMap;
    }

    public void setDdlNotSupport(Pattern ddlNotSupport) {
        this.ddlNotSupport = ddlNotSupport;
    }

    public void setDdlNotSupportNameSuggMap(Map<String, String> ddlNotSupportNameSuggMap) {
        this.ddlNotSupportNameSuggMap = ddlNotSupportNameSuggMap;
    }

    public void setSetNotSupport(Pattern setNotSupport) {
        this.setNotSupport = setNotSupport;
    }

    public void setSetNotSupportNameSuggMap(Map<String, String> setNotSupportNameSuggMap) {
        this.setNotSupportNameSuggMap = setNotSupportNameSuggMap;
    }

    public void setKeywordNotSupportPattern(Pattern keywordNotSupportPattern) {
        this.keywordNotSupportPattern = keywordNotSupportPattern;
    }

    public void setKeywordNotSupportNameSuggMap(Map<String, String> keywordNotSupportNameSuggMap) {
        this.keywordNotSupportNameSuggMap = keywordNotSupportNameSuggMap;
    }

    /**
     * Pairs with setFeatureNotSupportNameSuggMap below, despite the different stem in its name.
     */
    public void setFeatureCannotSupport(Pattern featureCannotSupport) {
        this.featureCannotSupport = featureCannotSupport;
    }

    public void setFeatureNotSupportNameSuggMap(Map<String, String> featureNotSupportNameSuggMap) {
        this.featureNotSupportNameSuggMap = featureNotSupportNameSuggMap;
    }
}
