package com.velnotia.common;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 页面管理：记录打开的页面，退出时一起关闭
 */
public class ActivityManager {
	private static ActivityManager instance;
	private final List<Activity> activityList = new LinkedList<Activity>();

	private ActivityManager() {
	}

	public static synchronized ActivityManager getInstance() {
		if (instance == null) {
			instance = new ActivityManager();
		}
		return instance;
	}

	/**
	 * 添加页面
	 */
	public void addActivity(Activity activity) {
		activityList.add(activity);
	}

	/**
	 * 退出：关闭所有记录的页面
	 */
	public void exit() {
		for (Activity activity : activityList) {
			activity.finish();
		}
		activityList.clear();
	}
}
