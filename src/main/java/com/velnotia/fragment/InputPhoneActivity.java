/*
 * First registration step: collects a phone number, an optional invite code and a user type, then
 * opens RegisterActivity with them as extras. init wires the next button and both radio buttons to
 * the shared onClick, which either records the type in userType or validates and forwards the
 * input; a separate back area opens LoginActivity. The activity registers itself with
 * ActivityManager and reports resume and pause to MobclickAgent.
 */
package com.velnotia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.velnotia.R;
import com.velnotia.common.ActivityManager;
import com.velnotia.util.RegexUtil;
import com.velnotia.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

public class InputPhoneActivity extends Activity implements android.view.View.OnClickListener{
	private EditText inputPhoneEdit;
	private EditText inviteCodeEdit;
	private Button btn;
	private Context context;
	private RadioButton BtnTalents;
	private RadioButton BtnBusiness;
	private RelativeLayout btnBack;
	/**
	 * User type sent to RegisterActivity: 1 for BtnTalents, which is also the value if neither
	 * radio is tapped, and 2 for BtnBusiness.
	 */
	private int userType = 1;
	static String category;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_phone);
		ActivityManager.getInstance().addActivity(this);
		context = this;
		init();
	}
	
	@Override
	public void onResume()  {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}
	
	private void init()
	{
		btn = (Button) findViewById(R.id.nextBtn);
		btn.setOnClickListener(this);
		inputPhoneEdit = (EditText) findViewById(R.id.inputPhoneEdit);
		inviteCodeEdit = (EditText) findViewById(R.id.inviteCodeEdit);
		btnBack = (RelativeLayout) findViewById(R.id.btnCommonBack);
		BtnTalents = (RadioButton)findViewById(R.id.BtnTalents);
		BtnTalents.setOnClickListener(this);
		BtnBusiness = (RadioButton)findViewById(R.id.BtnBusiness);
		BtnBusiness.setOnClickListener(this);
		View layout = findViewById(R.id.inputPhoneBack);
		layout.setOnClickListener(new View.OnClickListener()  
		{
			@Override  
			public void onClick(View v)   
			{
				Intent intent = new Intent();
				intent.setClass(context, LoginActivity.class);
				startActivity(intent);
			}  
		}  );
	}
	
	private void NextInputActivity(){
		String mobile =  inputPhoneEdit.getText().toString();
		String inviteCode = inviteCodeEdit.getText().toString();
		// An empty number gets its own toast before the format check, so the message says which
		// problem occurred; only numbers RegexUtil.isMobile accepts reach the intent.
		if (mobile.length() == 0)
		{
			ToastUtil.show(context, "请输入手机号码");
			return;
		}
		if (!RegexUtil.isMobile(mobile))
		{
			ToastUtil.show(context, "请输入正确的手机号码");
			return;
		}
		Intent intent = new Intent();
		intent.setClass(this, RegisterActivity.class);
		intent.putExtra("phone", mobile);
		// The invite code is not checked and may be an empty string.
		intent.putExtra("inviteCode",inviteCode);
		// Carries the type chosen at click time, e.g. 2 after tapping BtnBusiness, or 1 if no
		// radio was tapped.
		intent.putExtra("userType",userType);
		startActivity(intent);
	}

	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
			case R.id.nextBtn:
				NextInputActivity();
				break;
			case R.id.BtnTalents:
				userType = 1;
				break;
			case  R.id.BtnBusiness:
				userType = 2;
				break;
	    }
	}
}
