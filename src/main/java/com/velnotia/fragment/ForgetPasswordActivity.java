/*
 * Android screen that resets a forgotten password for the phone number passed in the launching
 * intent's "phone" extra. As soon as it is created it asks the server to text a verification code
 * to that number. The complete button gathers the code and new password, validates them, hashes
 * the password with MD5 and submits it. On success it clears the cached login and the
 * application's user state, disconnects RongIM and opens the login screen. Both requests share the
 * one LiteHttp client built in onCreate and report every outcome as a toast.
 */
package com.velnotia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.litesuits.http.LiteHttp;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.impl.apache.ApacheHttpClient;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.response.Response;
import com.velnotia.R;
import com.velnotia.apiParams.ForgetPasswordParam;
import com.velnotia.apiParams.SendCodeParam;
import com.velnotia.apiResult.ApiModel;
import com.velnotia.common.ActivityManager;
import com.velnotia.common.AppGlobal;
import com.velnotia.util.CacheUtil;
import com.velnotia.util.MD5Util;
import com.velnotia.util.ToastUtil;

import io.rong.imkit.RongIM;

public class ForgetPasswordActivity extends Activity implements View.OnClickListener {
	private EditText EditCheckCode, EditPassWod, EditConfPwd;// 验证码、新密码、确认密码
	private Button btnUpdate;
	private String strMoblie, strCode, strPwd;
	private Context context;
	private LiteHttp liteHttp;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.forget_password);
		ActivityManager.getInstance().addActivity(this);
		context = this;
		// The client must exist before PostCheckCode runs on the next lines, because that call
		// uses it straight away.
		liteHttp = new ApacheHttpClient(null);
		initView();
		// Runs on each onCreate, so a recreated activity sends another code request.
		PostCheckCode();
	}

	private void initView() {
		EditCheckCode = (EditText) findViewById(R.id.editCode);
		EditPassWod = (EditText) findViewById(R.id.editPassWord);
		EditConfPwd = (EditText) findViewById(R.id.EditConPwd);
		btnUpdate = (Button) findViewById(R.id.completeBtn);
		btnUpdate.setOnClickListener(this);
		// The back area opens the phone-entry screen without finishing this activity.
		View layout = findViewById(R.id.forgetPwdBack);
		layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, FindPasswordPhoneActivity.class);
				startActivity(intent);
			}
		});
	}

	/**
	 * 发送验证码请求
	 */
	private void PostCheckCode() {
		SendCodeParam param = new SendCodeParam();
		String mobile = this.getIntent().getStringExtra("phone");
		param.setMobile(mobile);
		liteHttp.executeAsync(param.setHttpListener(new HttpListener<ApiModel>() {

			@Override
			public void onSuccess(ApiModel jsonModel, Response<ApiModel> response) {
				// A Result of 1 means the code was sent; any other value shows the server's own
				// message.
				if (jsonModel.Result == 1) {
					ToastUtil.show(context, "短信验证码已经发送至您的手机");
				} else {
					ToastUtil.show(context, jsonModel.Message);
				}
			}

			@Override
			public void onFailure(HttpException e, Response<ApiModel> response) {
				ToastUtil.apiFailure(context);
			}
		}));
	}

	/**
	 * 参数验证
	 */
	private boolean CheckParam(ForgetPasswordParam param) {
		// Stays false unless every check passes. Checks run in order and only the first failure is
		// toasted, e.g. code "1234" with password "abc12" (5 characters) stops at the length
		// check.
		boolean isCheck = false;
		// 短信验证码不能为空
		if (param.getCode().length() == 0) {
			ToastUtil.show(context, "请输入收到的短信验证码");
		}
		// 密码长度
		else if (param.getPassword().length() < 6) {
			ToastUtil.show(context, "请输入6位数以上的新密码");
		}
		// 判断密码是否相同
		else {
			// The confirmation is read straight from its field, because the param object carries
			// only one password.
			String strConfPwd = EditConfPwd.getText().toString();
			if (!param.getPassword().equals(strConfPwd)) {
				ToastUtil.show(context, "两次密码输入不一致，请重新输入");
			}
			// 验证成功
			else {
				isCheck = true;
			}
		}
		return isCheck;
	}

	/**
	 * 将数据转换至params参数类中
	 */
	private ForgetPasswordParam QueryParam() {
		ForgetPasswordParam param = new ForgetPasswordParam();
		// 获取前面携带过来的参数
		String mobile = this.getIntent().getStringExtra("phone");
		String strCheckCode = EditCheckCode.getText().toString();// 验证码
		String strPassWord = EditPassWod.getText().toString();// 密码
		// The phone number from the intent is sent as the account.
		param.setAccount(mobile);
		param.setCode(strCheckCode);
		param.setPassword(strPassWord);
		return param;
	}

	/**
	 * 发送请求
	 */
	private void PostFindPassword() {
		ForgetPasswordParam param = QueryParam();
		if (CheckParam(param)) {
			// 密码MD5加密后再提交
			param.setPassword(MD5Util.md5(param.getPassword()));
			liteHttp.executeAsync(param.setHttpListener(new HttpListener<ApiModel>() {

				@Override
				public void onSuccess(ApiModel jsonModel, Response<ApiModel> response) {
					if (jsonModel.Result == 1) {
						ToastUtil.show(context, "密码修改成功，请重新登录");
						// 清除缓存
						CacheUtil.get(context).remove("login");
						AppGlobal appGlobal = (AppGlobal) getApplication();
						appGlobal.setMobile(null);
						appGlobal.setRongClundToken(null);
						appGlobal.setUserType(0);
						appGlobal.setUserId(0);
		                RongIM.getInstance().disconnect();
						// 结束当前activity 重新跳转到登陆界面
						finish();
						Intent intent = new Intent();
						intent.setClass(context, LoginActivity.class);
						startActivity(intent);
					} else {
						ToastUtil.show(context, jsonModel.Message);
					}
				}

				@Override
				public void onFailure(HttpException e, Response<ApiModel> response) {
					ToastUtil.apiFailure(context);
				}
			}));
		}
	}

	/*
	 * 单击事件处理
	 * 
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View v) {
		// Only the complete button is routed here; the back area has its own listener.
		switch (v.getId()) {

		// 完成按钮
		case R.id.completeBtn:
			PostFindPassword();
			break;

		}
	}

}
