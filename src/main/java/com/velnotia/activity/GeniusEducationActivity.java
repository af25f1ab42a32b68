/*
 * Supplies five education levels to the shared list picker and returns the tapped level's text
 * rather than its index, so callers compare strings.
 */
package com.velnotia.activity;

import android.content.Intent;

/**
 * 选择学历（教育经历编辑）
 * 回传 "gEducation"（初中/高中/大专/本科/其它），resultCode 2
 */
public class GeniusEducationActivity extends ListPickerActivity {

	public GeniusEducationActivity() {
		super("学历", "选择学历", new String[]{"初中", "高中", "大专", "本科", "其它"}, 2);
	}

	@Override
	protected void putChoice(Intent intent, int position) {
		intent.putExtra("gEducation", choices[position]);
	}
}
