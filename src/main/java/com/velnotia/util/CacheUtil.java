package com.velnotia.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 文件缓存：每个键一个文件（应用缓存目录下的 CacheUtil 目录），
 * 文件内容为 "过期时间(毫秒)\n" + 值
 */
public class CacheUtil {
	private final File cacheDir;

	private CacheUtil(File cacheDir) {
		this.cacheDir = cacheDir;
		if (!cacheDir.exists()) {
			cacheDir.mkdirs();
		}
	}

	public static CacheUtil get(Context context) {
		return new CacheUtil(new File(context.getCacheDir(), "CacheUtil"));
	}

	/**
	 * 保存字符串
	 *
	 * @param saveTime 保存时间，单位秒
	 */
	public void put(String key, String value, int saveTime) {
		long deadline = System.currentTimeMillis() + saveTime * 1000L;
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(fileOf(key));
			out.write((deadline + "\n" + value).getBytes("UTF-8"));
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * 删除缓存
	 */
	public boolean remove(String key) {
		return fileOf(key).delete();
	}

	private File fileOf(String key) {
		return new File(cacheDir, String.valueOf(key.hashCode()));
	}
}
