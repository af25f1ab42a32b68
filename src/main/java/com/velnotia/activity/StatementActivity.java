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
 * 岗位职责（职位发布编辑）
 * 传入/回传 "workduty"，resultCode 8
 */
public class StatementActivity extends BaseActivity implements
		View.OnClickListener {

	@InjectView(R.id.back)
	TextView back;
	@InjectView(R.id.basic)
	TextView basic;
	@InjectView(R.id.companyNameEdit)
	EditText contentEdit;
	@InjectView(R.id.numberText)
	TextView numberTxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_content);
		initView();
		WordLimit.setLimit(numberTxt, contentEdit, 300);
		initData();
	}

	private void initView() {
		back.setOnClickListener(this);
		basic.setText("岗位职责");
		contentEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
	}

	private void initData() {
		String value = getIntent().getStringExtra("workduty");
		if (value != null && !value.isEmpty()) {
			contentEdit.setText(value);
		}
	}

	/**
	 * 回传岗位职责并结束页面
	 */
	private void returnResult() {
		Intent intent = getIntent();
		intent.putExtra("workduty", contentEdit.getText().toString().trim());
		setResult(8, intent);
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
