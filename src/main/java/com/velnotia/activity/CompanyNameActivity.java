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
 * 公司名称（公司信息、工作经历编辑）
 * 传入/回传 "company"，resultCode 1
 */
public class CompanyNameActivity extends BaseActivity implements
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
		WordLimit.setLimit(numberTxt, nameEdit, 20);
		initData();
	}

	private void initView() {
		back.setOnClickListener(this);
		basic.setText("公司名称");
	}

	private void initData() {
		String value = getIntent().getStringExtra("company");
		if (value != null && !value.isEmpty()) {
			nameEdit.setText(value);
		}
	}

	/**
	 * 回传公司名称并结束页面
	 */
	private void returnResult() {
		Intent intent = getIntent();
		intent.putExtra("company", nameEdit.getText().toString().trim());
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
