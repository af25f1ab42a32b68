package com.velnotia.util;

/**
 * 又拍云上传异常
 */
public class UpYunException extends Exception {

	public UpYunException(String message) {
		super(message);
	}

	public UpYunException(String message, Throwable cause) {
		super(message, cause);
	}
}
