package com.velnotia.util;

/**
 * 又拍云上传异常
 */
public class UpYunException extends Exception {
	public final int code;//错误码（HTTP状态，网络或本地错误为0）

	public UpYunException(int code, String message) {
		super(message);
		this.code = code;
	}

	public UpYunException(String message, Throwable cause) {
		super(message, cause);
		this.code = 0;
	}
}
