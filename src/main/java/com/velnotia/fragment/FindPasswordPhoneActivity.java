/*
 * First step of password recovery: it reads a phone number, checks that it is non-empty and well
 * formed, then opens ForgetPasswordActivity with the number under the "phone" extra. The activity
 * registers with ActivityManager, so a global exit also closes it.
 */
package com.velnotia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.velnotia.R;
import com.velnotia.activity.BaseActivity;
import com.velnotia.common.ActivityManager;

/**
 * 找回密码：输入手机号码，下一步进入 ForgetPasswordActivity（进入后自动发送短信验证码）
 */
public class FindPasswordPhoneActivity extends BaseActivity implements View.OnClickListener {
	private EditText phoneEdit;
	private Button nextBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.find_password_phone);
		ActivityManager.getInstance().addActivity(this);
		initView();
	}

	private void initView() {
		phoneEdit = (EditText) findViewById(R.id.findPwdPhoneEdit);
		nextBtn = (Button) findViewById(R.id.findPwdNextBtn);
		nextBtn.setOnClickListener(this);
		findViewById(R.id.findPwdPhoneBack).setOnClickListener(this);
	}

	private void NextInputActivity() {
		String mobile = phoneEdit.getText().toString().trim();
		// Because the input is trimmed first, a field holding only spaces counts as empty and gets
		// the first message rather than the format one.
		if (mobile.length() == 0) {
			toast("请输入手机号码");
			return;
		}
		if (!isMobileNO(mobile)) {
			toast("请输入正确的手机号码");
			return;
		}
		Intent intent = new Intent();
		intent.setClass(context, ForgetPasswordActivity.class);
		intent.putExtra("phone", mobile);
		startActivity(intent);
		// Finishing takes this screen off the back stack, so pressing Back on the next step does
		// not return here.
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.findPwdNextBtn:
			NextInputActivity();
			break;
		case R.id.findPwdPhoneBack:
			// The back arrow simply finishes, skipping the checks.
			finish();
			break;
		}
	}
}
