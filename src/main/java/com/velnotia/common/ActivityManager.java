/*
 * Keeps one process-wide, lazily created registry of activities, so that exit() can finish all of
 * them at once. Activities are held through weak references, and any that have already been
 * collected are skipped.
 */
package com.velnotia.common;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

/**
 * 页面管理：记录打开的页面，退出时一起关闭
 */
public class ActivityManager {
	private static ActivityManager instance;
	private final List<WeakReference<Activity>> activityList = new LinkedList<WeakReference<Activity>>();

	private ActivityManager() {
	}

	/**
	 * Because the method is synchronized, concurrent first calls end up sharing a single instance.
	 */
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
		activityList.add(new WeakReference<Activity>(activity)); // 弱引用：已关闭的页面可被回收
	}

	/**
	 * 退出：关闭所有记录的页面
	 */
	public void exit() {
		for (WeakReference<Activity> ref : activityList) {
			Activity activity = ref.get();
			if (activity != null)
				activity.finish();
		}
		// Nothing removes entries before this point, so the list grows with each registration
		// until exit. Clearing drops every entry, stale ones included, so a later exit() only sees
		// activities added after this one.
		activityList.clear();
	}
}
