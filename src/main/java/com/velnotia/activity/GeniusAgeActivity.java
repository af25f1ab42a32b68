package com.velnotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velnotia.R;
import com.velnotia.common.WordLimit;

import roboguice.inject.InjectView;

/**
 * 年龄（人才基本资料编辑）
 * 传入/回传 "age"，resultCode 1
 */
public class GeniusAgeActivity extends BaseActivity implements
		View.OnClickListener {

	@InjectView(R.id.back)
	TextView back;
	@InjectView(R.id.basic)
	TextView basic;
	@InjectView(R.id.companyNameEdit)
	EditText nameEdit;
	@InjectView(R.id.numberText)
	TextView numberTxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_single_line_num);
		initView();
		WordLimit.setLimit(numberTxt, nameEdit, 3);
		initData();
	}

	private void initView() {
		back.setOnClickListener(this);
		basic.setText("年龄");
		nameEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
	}

	private void initData() {
		String value = getIntent().getStringExtra("age");
		if (value != null && !value.isEmpty()) {
			nameEdit.setText(value);
		}
	}

	/**
	 * 回传年龄并结束页面
	 */
	private void returnResult() {
		Intent intent = getIntent();
		intent.putExtra("age", nameEdit.getText().toString().trim());
		setResult(1, intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnResult();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			returnResult();
			break;
		}
	}
}
