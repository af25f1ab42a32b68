/*
 * Login screen that validates a mobile number and password, sends them with the password
 * MD5-hashed, and on success stores the session and connects to RongIM before opening the home
 * screen for the account type. Login builds a LoginParam, checks it with CheckLoginParam and posts
 * it through the LiteHttp client created in onCreate. Its success callback fills AppGlobal, caches
 * the model as JSON, then calls connectRongIM, whose own success callback does the navigation.
 * Back calls ActivityManager.exit, and two text links open registration and password recovery.
 */
package com.velnotia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.litesuits.http.LiteHttp;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.response.Response;
import com.velnotia.R;
import com.velnotia.activity.BossMainActivity;
import com.velnotia.apiParams.LoginParam;
import com.velnotia.apiResult.LoginModel;
import com.velnotia.common.ActivityManager;
import com.velnotia.common.AppGlobal;
import com.velnotia.util.CacheUtil;
import com.velnotia.util.DialogUtil;
import com.velnotia.util.MD5Util;
import com.velnotia.util.RegexUtil;
import com.velnotia.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class LoginActivity extends Activity implements android.view.View.OnClickListener
{
	private EditText nameText;
	private EditText pwdText;
	private Context context;
	private LiteHttp liteHttp;
	private Button loginBtn;
	private TextView registerText;
	private TextView forgetPwdText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		// The client has to exist before any click reaches Login, so it is built here ahead of
		// initView wiring the buttons.
		liteHttp = LiteHttp.newApacheHttpClient(null);

		context = this;
		ActivityManager.getInstance().addActivity(this);

		MobclickAgent.updateOnlineConfig(this);

		initView();
	}

	@Override
	public void onResume()  {
		super.onResume();
		MobclickAgent.onResume(context);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(context);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 是否触发按键为back键
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back on this screen calls ActivityManager.exit instead of the default back handling;
			// returning true consumes the key.
			ActivityManager.getInstance().exit();
			return true;
		} else { // 如果不是back键正常响应
			return super.onKeyDown(keyCode, event);
		}
	}

	private void initView() {
		loginBtn = (Button) findViewById(R.id.loginBtn);
		registerText = (TextView) findViewById(R.id.registerText);
		forgetPwdText = (TextView) findViewById(R.id.forgetPwdText);
		nameText = (EditText) findViewById(R.id.nameEdit);
		pwdText = (EditText) findViewById(R.id.pwdText);
		loginBtn.setOnClickListener(this);
		registerText.setOnClickListener(this);
		forgetPwdText.setOnClickListener(this);
	}

	private boolean CheckLoginParam(LoginParam param){
		boolean result=false;
		// The checks run in order and stop at the first failure, showing one toast; a password of
		// fewer than five characters fails, so five or more passes.
		if (param.getMobile().length() == 0)
			ToastUtil.show(context, "请输入手机号码");
		else if(!RegexUtil.isMobile(param.getMobile()))
			ToastUtil.show(context, "请输入正确手机号码");
		else if(param.getPassword().length()< 5)
			ToastUtil.show(context, "请输入6位数以上密码");
		else
			result=true;
		return result;
	}

	private void Login(){
		final LoginParam param = new LoginParam();
		param.setMobile(nameText.getText().toString());
		String password=pwdText.getText().toString();
		// The plain password is set first so CheckLoginParam can measure its length; only after
		// validation is it replaced by its MD5 hash for sending.
		param.setPassword(password);
		if(CheckLoginParam(param))
		{
			param.setPassword(MD5Util.md5(password));
			liteHttp.executeAsync(param.setHttpListener(
					new HttpListener<LoginModel>() {

						@Override
						public void onStart(AbstractRequest<LoginModel> request) {

							DialogUtil.show(context, "正在登录中");
						}


						@Override
						public void onSuccess(LoginModel loginModel, Response<LoginModel> response) {
							DialogUtil.hide();
							if (loginModel.Result == 1) {
								// The mobile number the user typed is copied into the model so the
								// JSON cached below includes it.
								loginModel.Mobile = param.getMobile();
								//设置userid
								AppGlobal appGlobal = (AppGlobal)getApplication();
								appGlobal.setUserId(loginModel.MemId);
								appGlobal.setMobile(param.getMobile());
								appGlobal.setUserType(loginModel.MemType);

								appGlobal.setRongClundToken(loginModel.EasemobToken);
								//保存用户信息
								CacheUtil cacheUtil = CacheUtil.get(context);
								String jsonLogin = JSON.toJSONString(loginModel);
								// The whole serialized model is stored through CacheUtil under the
								// key login.
								cacheUtil.put("login", jsonLogin, 2592000);
								//连接融云，成功后跳转主页菜单
								connectRongIM(loginModel.EasemobToken,loginModel.MemType);
							} else {
								ToastUtil.show(context, loginModel.Message);
							}
						}

						@Override
						public void onFailure(HttpException e, Response<LoginModel> response) {
							DialogUtil.hide();
							ToastUtil.show(context, "请检查你的网络连接是否正常");
						}
					}
			));
		}
	}

	/**
	 *
	 * name:connectRongIM
	 * description:连接融云
	 */
	private void connectRongIM(String token,int userType){
		// Connects only when the current process name equals the package name; in any other
		// process nothing happens, so no navigation follows.
		if (getApplicationInfo().packageName.equals(AppGlobal.getCurProcessName(getApplicationContext())))
		{
			RongIM.connect(token, new RongIMClient.ConnectCallback() {


				@Override
				public void onTokenIncorrect() {

					Intent intent = new Intent();
					intent.setClass(context, LoginActivity.class);
					// A rejected token opens a new LoginActivity on top of this one instead of
					// finishing it.
					startActivity(intent);
				}

				@Override
				public void onSuccess(String userid) {
					Intent intent = new Intent();
					// MemType 2 opens BossMainActivity; any other value opens
					// NearbytalentsDataActivity.
					intent.setClass(context, userType == 2 ? BossMainActivity.class : NearbytalentsDataActivity.class);//商家进入商家主页，人才进入人才主页
					startActivity(intent);
					// Finishing removes this login screen once the home screen has been opened.
					finish();
				}

				@Override
				public void onError(RongIMClient.ErrorCode errorCode) {
					// On a connection error the user stays here; AppGlobal and the cache already
					// hold the login data written before the connection attempt.
					ToastUtil.show(context, "请检查你的网络连接是否正常");
				}
			});

		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) 
		{
			case R.id.loginBtn:
				Login();
				break;
			case R.id.registerText:
				Intent intent = new Intent();
				intent.setClass(context, InputPhoneActivity.class);
				startActivity(intent);
				break;
			case R.id.forgetPwdText:
				Intent forgetPwdIntent = new Intent();
				forgetPwdIntent.setClass(context, FindPasswordPhoneActivity.class);
				startActivity(forgetPwdIntent);
				break;
	    }
	}
}
