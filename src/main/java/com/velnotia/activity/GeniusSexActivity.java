/*
 * Reuses InputGenderActivity's gender page, but tapping either gender converts the label to a
 * number, returns it at once and closes the page.
 */
package com.velnotia.activity;

import android.content.Intent;
import android.view.View;

import com.velnotia.R;
import com.velnotia.common.AppConfig;

/**
 * 选择性别（人才基本资料编辑）：页面同 InputGenderActivity
 * 回传 "sex"（1 男，0 女，见 AppConfig.GetSex），resultCode 2
 */
public class GeniusSexActivity extends InputGenderActivity {

	/**
	 * Reuses the launching intent, so the caller's extras travel back alongside "sex". The number
	 * from AppConfig.GetSex is sent as a string.
	 */
	private void finishActivity(String sexText) {
		Intent intent = getIntent();
		intent.putExtra("sex", String.valueOf(AppConfig.GetSex(sexText)));
		setResult(2, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.maleText:
			finishActivity("男");
			break;
		case R.id.womanText:
			finishActivity("女");
			break;
		// Any other clicked view keeps the parent's click handling.
		default:
			super.onClick(v);
			break;
		}
	}
}
