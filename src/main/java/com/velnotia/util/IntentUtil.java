package com.velnotia.util;

import android.app.Activity;
import android.content.Intent;

/**
 * 页面跳转工具
 */
public class IntentUtil {

	/**
	 * 打开页面，带左右滑动的切换动画
	 */
	public static void jumpActivityWithAnimation(Activity activity, Class<?> cls) {
		Intent intent = new Intent(activity, cls);
		activity.startActivity(intent);
		activity.overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
	}
}
