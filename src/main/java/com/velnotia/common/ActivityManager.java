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
		// 去掉已关闭的页面
		for (int i = activityList.size() - 1; i >= 0; i--) {
			if (activityList.get(i).isFinishing()) {
				activityList.remove(i);
			}
		}
		if (!activityList.contains(activity)) {
			activityList.add(activity);
		}
	}

	/**
	 * 退出：关闭所有记录的页面
	 */
	public void exit() {
		for (Activity activity : activityList) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
		activityList.clear();
	}
}
