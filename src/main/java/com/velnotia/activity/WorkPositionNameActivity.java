package com.velnotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velnotia.R;
import com.velnotia.common.WordLimit;

import roboguice.inject.InjectView;

/**
 * 职位名称（工作经历、公司信息、职位发布、期望工作编辑）
 * 传入/回传 "workPositionName"，resultCode 2
 */
public class WorkPositionNameActivity extends BaseActivity implements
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
		setContentView(R.layout.input_single_line);
		initView();
		WordLimit.setLimit(numberTxt, nameEdit, 10);
		initData();
	}

	private void initView() {
		back.setOnClickListener(this);
		basic.setText("职位名称");
	}

	private void initData() {
		String value = getIntent().getStringExtra("workPositionName");
		if (value != null && !value.isEmpty()) {
			nameEdit.setText(value);
		}
	}

	/**
	 * 回传职位名称并结束页面
	 */
	private void returnResult() {
		Intent intent = getIntent();
		intent.putExtra("workPositionName", nameEdit.getText().toString().trim());
		setResult(2, intent);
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
