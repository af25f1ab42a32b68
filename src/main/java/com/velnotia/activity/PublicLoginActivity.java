/*
 * Phone-number login: the user requests a verification code, types it in and submits it,
 * optionally with an invitation code. btn_get sends the code request and starts a 60-second
 * countdown. The countdown runs on a Timer thread and changes the button only through mHandler.
 * btn_login posts phone, code, device and location data. Both requests report to handler, which
 * either saves the returned user map and opens TalentsMainActivity or, when the reply has no user
 * data, opens PublicFindActivity. A "finish" broadcast closes the screen.
 */
package com.velnotia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.velnotia.R;
import com.velnotia.api.ApiModel;
import com.velnotia.api.ApiConfig;
import com.velnotia.common.MyApplication;
import com.velnotia.util.HttpHandler;
import com.velnotia.util.HttpUtil;

import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import roboguice.inject.InjectView;

public class PublicLoginActivity extends BaseActivity implements View.OnClickListener {
	@InjectView(R.id.btn_login)
	Button btn_login;
	@InjectView(R.id.btn_get)
	Button btn_get;
	@InjectView(R.id.etCode)
	EditText etCode;
	@InjectView(R.id.et_phone)
	EditText et_phone;
	@InjectView(R.id.etYqCode)	
	EditText etYqCode;
	@InjectView(R.id.ll_verificationCode)
	LinearLayout ll_verificationCode;
	/**
	 * Created fresh by each ValidateCode call and cancelled by mHandler when the countdown ends.
	 */
	Timer timer;
	/**
	 * Seconds left on the countdown. It is decremented on the timer thread and reset to 60 when
	 * the countdown ends.
	 */
	int time = 60;
	/**
	 * Receives the current time value as msg.what. Starting from 60, the ticks go 59, 58 ... 2,
	 * each showing the seconds and keeping btn_get grey and disabled. The tick that brings time to
	 * 1 restores the button's look, cancels the timer, resets time to 60 and enables the button,
	 * so it stays locked for about 59 seconds.
	 */
	Handler mHandler = new Handler() {
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if (msg.what > 1) {
				btn_get.setText(time + "秒");
				btn_get.setTextColor(Color.parseColor("#ffffff"));
				btn_get.setBackgroundColor(Color.parseColor("#D5D5D5"));
				btn_get.setEnabled(false);
			} else {
				btn_get.setText(getResources().getString(R.string.btn_text));
				btn_get.setTextColor(getResources().getColor(R.color.colorButtonBegin));
				btn_get.setBackgroundResource(R.drawable.shape_btn);
				timer.cancel();
				time = 60;
				btn_get.setEnabled(true);
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_validate);
		ViewUtils.inject(PublicLoginActivity.this);
		
		// A stored uid other than "0" skips login and goes straight to the main screen. finish()
		// does not return, so the rest of onCreate still runs.
		if (!getUid().equals("0")) {
			Intent intent = new Intent(PublicLoginActivity.this,TalentsMainActivity.class);
			startActivity(intent);
			PublicLoginActivity.this.finish();
		}
		
		MyApplication.cityName=getCityName();
		
		initView();
		registerBoradcastReceiver();
	}

	private void initView() {
		btn_login.setOnClickListener(this);
		btn_get.setOnClickListener(this);
		// Login starts disabled. The watcher enables it once the trimmed code reaches six
		// characters, and it never disables it again, even if the text is later shortened.
		btn_login.setEnabled(false);
		etCode.addTextChangedListener(new TextWatcher() {
			public void onTextChanged(CharSequence str, int start, int before, int count) {
				if (str.toString().trim().length()>5) {						
						btn_login.setBackgroundResource(R.drawable.shape_btn_begin);
						btn_login.setEnabled(true);
				}
			}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void afterTextChanged(Editable s) {}
		});
	}

	@Override
	public void onClick(View v) {		
		switch (v.getId()) {
		case R.id.btn_get:
			// A code is requested only for a non-empty number that passes isMobileNO. The
			// countdown starts right after the request is sent, without waiting for the reply.
			if (et_phone.getText().toString().trim().length()==0) {
				toast("请输入手机号");
			} else {
				if (isMobileNO(et_phone.getText().toString().trim())) {
					ll_verificationCode.requestFocus();//强制获取焦点
					ll_verificationCode.setEnabled(true);
					SendValidateCode();
					ValidateCode();
				} else {
					toast("手机号输入错误");
				}
			}
			break;
		case R.id.btn_login:
			checkcode();
			break;
		default:
			break;
		}
	}

	/**
	 * Disables btn_get at once, then ticks every 1000 ms after a first delay of 1000 ms. Each tick
	 * decrements time off the UI thread and hands the new value to mHandler, which makes all the
	 * view changes.
	 */
	private void ValidateCode() {
		btn_get.setEnabled(false);
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				time--;
				mHandler.sendEmptyMessage(time);
			}
		}, 1000, 1000);
	}

	/**
	 * Case 0 only toasts the reply message. In case 1, code 100000 with data other than the string
	 * "null" saves the map through MyApplication and replaces this screen with the main one. With
	 * "null" data the typed phone goes to PublicFindActivity, and this screen is not finished
	 * here. Other codes toast the server message, and 500000 toasts msg.obj as text.
	 */
	HttpHandler handler = new HttpHandler() {
		@SuppressWarnings("unchecked")
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 0:
				ApiModel model = (ApiModel) msg.obj;
				toast(model.msg);
				break;
			case 1:
				ApiModel loginModel = (ApiModel) msg.obj;				
				if (loginModel.code.equals("100000")) {
					if (!loginModel.data.equals("null")) {
						((MyApplication)getApplication()).saveUserInfo((Map<String, String>) loginModel.data);
						Intent intent = new Intent(PublicLoginActivity.this,TalentsMainActivity.class);
						startActivity(intent);
						PublicLoginActivity.this.finish();		
					} else {
						Intent intent = new Intent(PublicLoginActivity.this, PublicFindActivity.class);
						intent.putExtra("phone", et_phone.getText().toString());
						startActivity(intent);
					}
				} else {
					toast(loginModel.msg);
				}				
				break;
			case 500000:
				toast(msg.obj.toString());
				break;

			default:
				break;
			}
		};
	};

	private void SendValidateCode() {
		// Unlike checkcode, the body is built by joining strings around the raw phone text and is
		// not passed through getParam.
		HttpUtil httpUtil = new HttpUtil(PublicLoginActivity.this, handler, ApiModel.class, HttpUtil.POST,ApiConfig.sendcodeUri, "{\"request\": {\"phone\": \"" + et_phone.getText() + "\"}}", 0);
		httpUtil.start();
	}

	/**
	 * Collects phone, code, device id, OS name, release version and location: getLocation(1)
	 * supplies longitude and getLocation(0) supplies latitude. invitationcode is added only when
	 * its field has non-blank text.
	 */
	private void checkcode() {
		JSONObject object = new JSONObject();
		object.put("phone", et_phone.getText());
		object.put("code", etCode.getText());
		if(etYqCode.getText().toString().trim().length()>0){
			object.put("invitationcode", etYqCode.getText());
		}
		object.put("deviceid", getMobileDeviceId());
		object.put("osname", "android");
		object.put("version",getMobilePhoneRelease());
		object.put("longitude", getLocation(1));
		object.put("latitude", getLocation(0));
		String param = getParam(object.toJSONString());
		HttpUtil httpUtil = new HttpUtil(PublicLoginActivity.this, handler, ApiModel.class, HttpUtil.POST,ApiConfig.checkcode, param, 1);
		httpUtil.start();
	}
	
	/**
	 * Closes this screen when a "finish" broadcast arrives. It is registered in onCreate and
	 * unregistered in onDestroy.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("finish")) {
				finish();
			}
		}
	};
	
	@Override
	public void registerBoradcastReceiver() {
		 IntentFilter myIntentFilter = new IntentFilter();  
	     myIntentFilter.addAction("finish");  
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mBroadcastReceiver);
	}
}
