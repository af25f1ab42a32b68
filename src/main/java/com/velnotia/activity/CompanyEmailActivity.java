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
 * 公司邮箱（公司信息编辑）
 * 传入/回传 "email"，resultCode 5
 */
public class CompanyEmailActivity extends BaseActivity implements
		View.OnClickListener {

	@InjectView(R.id.back)
	TextView back;
	@InjectView(R.id.basic)
	TextView basic;
	@InjectView(R.id.companyNameEdit)
	EditText emailEdit;
	@InjectView(R.id.numberText)
	TextView numberTxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_single_line);
		initView();
		WordLimit.setLimit(numberTxt, emailEdit, 30);
		initData();
	}

	private void initView() {
		back.setOnClickListener(this);
		basic.setText("公司邮箱");
		emailEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
	}

	private void initData() {
		String email = getIntent().getStringExtra("email");
		if (email != null && !email.isEmpty()) {
			emailEdit.setText(email);
		}
	}

	/**
	 * 回传邮箱并结束页面
	 */
	private void returnResult() {
		Intent intent = getIntent();
		intent.putExtra("email", emailEdit.getText().toString().trim());
		setResult(5, intent);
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
