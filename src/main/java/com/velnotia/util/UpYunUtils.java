package com.velnotia.util;

import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

/**
 * 又拍云表单上传的策略与签名
 */
public class UpYunUtils {

	/**
	 * 生成上传策略：{"save-key":..,"expiration":..,"bucket":..} 的 Base64 文本
	 *
	 * @param saveKey    保存路径，如 /test/1456789.jpg
	 * @param expiration 过期时间（秒）
	 * @param bucket     空间名称
	 */
	public static String makePolicy(String saveKey, long expiration, String bucket) throws UpYunException {
		try {
			JSONObject obj = new JSONObject();
			obj.put("save-key", saveKey);
			obj.put("expiration", expiration);
			obj.put("bucket", bucket);
			return Base64.encodeToString(obj.toString().getBytes("UTF-8"), Base64.NO_WRAP);
		} catch (JSONException e) {
			throw new UpYunException("生成上传策略失败", e);
		} catch (UnsupportedEncodingException e) {
			throw new UpYunException("生成上传策略失败", e);
		}
	}

	/**
	 * 签名：策略 + 表单密钥 的 MD5
	 */
	public static String signature(String source) {
		return MD5Util.md5(source);
	}
}
