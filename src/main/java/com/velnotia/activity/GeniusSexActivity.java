package com.velnotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velnotia.R;
import com.velnotia.common.AppConfig;

import roboguice.inject.InjectView;

/**
 * 选择性别（人才基本资料编辑）
 * 回传 "sex"（1 男，0 女，见 AppConfig.GetSex），resultCode 2
 */
public class GeniusSexActivity extends BaseActivity implements View.OnClickListener {
	@InjectView(R.id.back)
	TextView back;
	@InjectView(R.id.basic)
	TextView basic;
	@InjectView(R.id.maleText)
	TextView maleText;
	@InjectView(R.id.womanText)
	TextView womanText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_gender);
		basic.setText("性别");
		maleText.setText("男");
		womanText.setText("女");
		back.setOnClickListener(this);
		maleText.setOnClickListener(this);
		womanText.setOnClickListener(this);
	}

	private void finishActivity(String sexText) {
		Intent intent = getIntent();
		intent.putExtra("sex", String.valueOf(AppConfig.GetSex(sexText)));
		setResult(2, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.maleText:
			finishActivity("男");
			break;
		case R.id.womanText:
			finishActivity("女");
			break;
		}
	}
}
