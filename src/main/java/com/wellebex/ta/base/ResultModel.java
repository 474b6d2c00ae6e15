/*
 * Wraps the result of a web request: a success flag, a code, a message, an optional item count and
 * the data, plus separate business-level and additional fields for when validation and business
 * outcome differ. Constructors that take a code, and setCode, derive the success flag from it,
 * with "0" meaning success. The other constructors and setters leave the flag alone. toString
 * renders the whole model through JsonUtils.toJson, and getErrorInfo is kept out of that JSON by
 * @JsonIgnore.
 */
package com.wellebex.ta.base;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.wellebex.ta.utils.JsonUtils;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Web请求结果返回对象
 *
 * @param <T>
 */
public class ResultModel<T> implements Serializable {
    private static final Logger log = LoggerFactory.getLogger(ResultModel.class);

    private static final long serialVersionUID = -6665787765318089697L;

    /**
     * 操作结果（包含说明）
     */
    public static final Boolean SUCCESS = true;

    public static final String SUCCESS_MSG = "操作成功";

    public static final Boolean ERROR = false;

    public static final String NAME = "resultModel";

    public static final String JSON = "resultModelJson";

    /**
     * 是否一切正常
     */
    private Boolean result = SUCCESS;

    /**
     * 错误码
     */
    private String code = "0";

    /**
     * Optional ordered header pairs carried with the result; null unless setHeaders is called.
     */
    private LinkedHashMap<String, String> headers;

    /**
     * 错误消息
     */
    private String msg = "";

    /**
     * 如果返回的是列表个数
     */
    private Long count = -1L;

    /**
     * 返回数据
     */
    private T data;

    // 业务是否正常 , 当数据校验和业务不匹配时使用

    private Boolean bizResult = SUCCESS;

    // 业务返回值， 当数据校验和业务不匹配时使用

    private String bizCode = "";

    // 业务说明， 当数据校验和业务不匹配时使用

    private String bizMsg = "";

    // 附加代码

    private String additionalCode = "";

    // 附加说明

    private String additionalInfo = "";

    /**
     * Marked transient, and getErrorInfo builds its text from code and msg rather than reading
     * this field.
     */
    private transient String errorInfo = "";

    private String solution;

    /**
     * Optional map of summary values for the caller; null unless setSumMap is called.
     */
    private Map<String, Object> sumMap;

    /**
     * Sets msg to SUCCESS_MSG, replacing the empty default from the field initialiser.
     */
    public ResultModel() {
        result = SUCCESS;
        bizResult = SUCCESS;
        code = "0";
        msg = SUCCESS_MSG;
    }

    public ResultModel(T data) {
        this.data = data;
        result = SUCCESS;
        bizResult = SUCCESS;
        code = "0";
        msg = SUCCESS_MSG;
    }

    /**
     * The success flag follows the code, so "0" gives true while "E001" or a null code gives
     * false. bizResult keeps its SUCCESS default.
     */
    public ResultModel(String code, String msg) {
        this.code = code;
        this.msg = msg;
        result = "0".equals(code);
    }

    public ResultModel(String code, String msg, T data) {
        this.data = data;
        this.code = code;
        this.msg = msg;
        result = "0".equals(code);
    }

    /**
     * code is not assigned here, so it keeps its "0" default.
     */
    public ResultModel(Long count, T data) {
        this.data = data;
        this.count = count;
        this.msg = SUCCESS_MSG;
        result = SUCCESS;
        bizResult = SUCCESS;
    }

    /**
     * count is unboxed here, so a null count throws NullPointerException. code keeps its "0"
     * default whatever result is passed.
     */
    public ResultModel(Boolean result, String msg, Integer count, T data) {
        this.result = result;
        this.msg = msg;
        this.count = count.longValue();
        this.data = data;
    }

    /**
     * The result argument is assigned first and then replaced by "0".equals(code), so the returned
     * flag depends only on the code. For example, (true, "E1", ...) ends with result false.
     */
    public ResultModel(Boolean result, String code, String msg, Integer count, T data) {
        this.result = result;
        this.msg = msg;
        this.count = count.longValue();
        this.data = data;
        this.code = code;
        this.result = "0".equals(code);
    }

    /**
     * Returns the primitive flag by unboxing the Boolean field.
     */
    public boolean getResult() {
        return result;
    }

    public void setResult(Boolean result) {
        this.result = result;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
        // Keeps result consistent with the new code, so setCode("0") marks success and any other
        // value marks failure.
        this.result = "0".equals(code);
    }

    @Override
    public String toString() {
        return JsonUtils.toJson(this);
    }

    @JsonIgnore
    public String getErrorInfo() {
        // Builds the text from the current code and msg on each call, e.g. code "E1" and msg "bad"
        // give "错误代码:E1,错误消息:bad".
        return "错误代码:" + this.code + ",错误消息:" + this.msg;
    }

    /**
     * Copies code, count, msg and result from another model, whatever its data type, and returns
     * this for chaining. data, the biz and additional fields, headers, solution and sumMap stay as
     * they were.
     */
    public ResultModel<T> copyAllButData(ResultModel<?> innerResult) {
        this.code = innerResult.code;
        this.count = innerResult.count;
        this.msg = innerResult.msg;
        this.result = innerResult.result;
        return this;
    }

    public LinkedHashMap<String, String> getHeaders() {
        return headers;
    }

    public void setHeaders(LinkedHashMap<String, String> headers) {
        this.headers = headers;
    }

    public String getBizCode() {
        return bizCode;
    }

    public void setBizCode(String bizCode) {
        this.bizCode = bizCode;
    }

    public String getAdditionalInfo() {
        return additionalInfo;
    }

    public void setAdditionalInfo(String additionalInfo) {
        this.additionalInfo = additionalInfo;
    }

    public String getBizMsg() {
        return bizMsg;
    }

    public void setBizMsg(String bizMsg) {
        this.bizMsg = bizMsg;
    }

    public String getAdditionalCode() {
        return additionalCode;
    }

    public void setAdditionalCode(String additionalCode) {
        this.additionalCode = additionalCode;
    }

    public Boolean getBizResult() {
        return bizResult;
    }

    public void setBizResult(Boolean bizResult) {
        this.bizResult = bizResult;
    }

    /**
     * Unlike setCode, this does not recompute result, so a model can carry a non-"0" code while
     * result is still true.
     */
    public ResultModel<T> setErrorInfo(String code, String msg) {
        this.code = code;
        this.msg = msg;
        return this;
    }

    public ResultModel<T> setErrorInfo(String code, String msg, String solution) {
        this.code = code;
        this.msg = msg;
        this.solution = solution;
        return this;
    }

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    public Map<String, Object> getSumMap() {
        return sumMap;
    }

    public void setSumMap(Map<String, Object> sumMap) {
        this.sumMap = sumMap;
    }
}
