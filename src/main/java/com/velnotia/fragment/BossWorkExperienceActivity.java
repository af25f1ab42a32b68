/*
 * Fills the shared list picker with seven experience labels, one for each index from 0 to 6, built
 * from AppConfig.GetExperienceText on each construction.
 */
package com.velnotia.fragment;

import android.content.Intent;

import com.velnotia.activity.ListPickerActivity;
import com.velnotia.common.AppConfig;

/**
 * 选择经验要求（职位发布编辑）
 * 回传 "experience"（0 不限，1..6 N年以上经验，见 AppConfig.GetExperienceText），resultCode 7
 */
public class BossWorkExperienceActivity extends ListPickerActivity {

	public BossWorkExperienceActivity() {
		super("经验要求", "选择经验要求", experiences(), 7);
	}

	private static String[] experiences() {
		String[] experiences = new String[7];
		for (int i = 0; i < experiences.length; i++) {
			experiences[i] = AppConfig.GetExperienceText(i);
		}
		return experiences;
	}

	@Override
	protected void putChoice(Intent intent, int position) {
		// The chosen row index itself is sent as text, so picking the third row sends "2".
		intent.putExtra("experience", String.valueOf(position));
	}
}
