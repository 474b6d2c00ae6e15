/*
 * Runtime exception that carries an error code and an error text. The (code, msg) constructor
 * stores msg both as the exception message and as errorInfo. setErrorInfo changes only errorInfo,
 * so getMessage keeps the original text.
 */
package com.wellebex.ta.base;

import java.util.HashSet;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 带错误码的运行时异常
 */
public class TaException extends RuntimeException {
	private static final Logger log = LoggerFactory.getLogger(TaException.class);

	private static final long serialVersionUID = -8573567560259146451L;

	public static final Set<String> tayf2bApps = new HashSet<>();

	private String errorCode;

	private String errorInfo;

	public String getCode() {
		return errorCode;
	}

	public void setCode(String code) {
		this.errorCode = code;
	}

	public TaException(String code, String msg) {
		super(msg);
		this.errorCode = code;
		this.errorInfo = msg;
	}

	public String getErrorInfo() {
		return errorInfo;
	}

	public void setErrorInfo(String msg) {
		this.errorInfo = msg;
	}

	/**
	 * Leaves errorCode, errorInfo and the message null.
	 */
	public TaException() {
		super();
	}
}
