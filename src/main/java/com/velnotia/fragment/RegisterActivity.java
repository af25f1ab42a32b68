/*
 * Completes signup for the phone number passed in the launching Intent. On creation it builds the
 * screen, wires the register button and back area, and at once requests an SMS code for that
 * number. Pressing register gathers the form and intent extras into a RegisterParam, validates
 * them, hashes the password and posts it asynchronously. On success the returned member id, token
 * and type, plus the mobile number, are stored on the application object before the login screen
 * opens. Both requests share one LiteHttp client created in onCreate.
 */
package com.velnotia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.litesuits.http.LiteHttp;
import com.litesuits.http.exception.HttpException;
import com.litesuits.http.impl.apache.ApacheHttpClient;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.response.Response;
import com.velnotia.R;
import com.velnotia.apiParams.RegisterParam;
import com.velnotia.apiParams.SendCodeParam;
import com.velnotia.apiResult.ApiModel;
import com.velnotia.apiResult.RegisterModel;
import com.velnotia.common.ActivityManager;
import com.velnotia.common.AppGlobal;
import com.velnotia.util.DialogUtil;
import com.velnotia.util.MD5Util;
import com.velnotia.util.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.UmengRegistrar;

/**
 * 注册
 * 
 */
public class RegisterActivity extends Activity implements View.OnClickListener
{
	private Button btn;
	private EditText registerVerifyEdit;
	private EditText pwdEdit;
	private EditText qPwdEdit;

	private Context context;
	/**
	 * Shared by the SMS-code and register requests; assigned in onCreate before either is sent.
	 */
	private LiteHttp liteHttp;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register);

		ActivityManager.getInstance().addActivity(this);

		// Must be created before PostCheckCode below, which uses the client immediately.
		liteHttp = new ApacheHttpClient(null);

		// Set before PostCheckCode, whose callbacks show toasts with it.
		context = this;
		init();

		// Runs on every onCreate, so a re-created activity requests another code.
		PostCheckCode();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	public void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}

	private void init()
	{
		btn = (Button) findViewById(R.id.registerBtn);
		btn.setOnClickListener(this);
		registerVerifyEdit = (EditText) findViewById(R.id.registerVerifyEdit);
		pwdEdit = (EditText) findViewById(R.id.pwdEdit);
		qPwdEdit = (EditText) findViewById(R.id.qPwdEdit);

		View layout = findViewById(R.id.registerBack);
		layout.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent = new Intent();
				// Starts InputPhoneActivity; this activity is not finished here.
				intent.setClass(context, InputPhoneActivity.class);
				startActivity(intent);
			}
		});
	}

	// 校验验证码和密码，不通过则提示并返回false
	private boolean CheckParam(RegisterParam param)
	{
		// Compared with the raw password, so this check must run before PostRegister swaps in the
		// MD5 hash.
		String confirmPWD = qPwdEdit.getText().toString();
		boolean result = false;
		// Checks run in order and only the first failure is shown; a code of 0 means the field was
		// empty, e.g. password "12345" fails length, while "123456" with confirmation "123457"
		// fails the match.
		if (param.getCheckcode() == 0)
		{
			ToastUtil.show(context, "请输入6位数字短信验证码");
		} else if (param.getPassword().length() < 6)
		{
			ToastUtil.show(context, "请输入6位数以上的密码");
		} else if (!param.getPassword().equals(confirmPWD))
		{
			ToastUtil.show(context, "两次密码输入不一致，请重新输入");
		} else
		{
			result = true;
		}

		return result;
	}

	// 收集register方法需要的参数
	private RegisterParam QueryParam()
	{
		Intent intent = getIntent();
		String phone = intent.getStringExtra("phone");
		String strInviteCode = intent.getStringExtra("inviteCode");
		// A missing or empty invite code becomes 0; non-numeric text makes Long.valueOf throw
		// NumberFormatException.
		long inviteCode = strInviteCode == null || strInviteCode.length() == 0 ? 0 : Long.valueOf(strInviteCode);
		// Defaults to 1 when the launching Intent has no userType extra.
		int userType = intent.getIntExtra("userType", 1);
		String password = pwdEdit.getText().toString();
		String strCheckCode = registerVerifyEdit.getText().toString();
		Long checkCode = 0l;
		// An empty field leaves 0, which CheckParam rejects; non-numeric or too-long input throws
		// instead.
		if (strCheckCode.length() > 0)
		{
			checkCode = Long.valueOf(strCheckCode);
		}

		TelephonyManager phoneMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// The device id sent is the Umeng push registration id.
		String deviceId = UmengRegistrar.getRegistrationId(context);

		RegisterParam param = new RegisterParam();
		param.setMobile(phone);
		param.setDeviceid(deviceId);
		param.setPassword(password);
		param.setMemtype(userType);
		param.setInvitationCode(inviteCode);
		param.setCheckcode(checkCode);
		param.setSystem(Build.VERSION.RELEASE);

		return param;
	}

	// 发送验证码
	private void PostCheckCode()
	{
		SendCodeParam param = new SendCodeParam();
		// Same "phone" extra that QueryParam later sends as the mobile number.
		String mobile = getIntent().getStringExtra("phone");
		param.setMobile(mobile);
		liteHttp.executeAsync(param.setHttpListener(new HttpListener<ApiModel>()
		{
			@Override
			public void onSuccess(ApiModel model, Response<ApiModel> res)
			{
				// Result 1 means the code was sent; otherwise the server's Message is shown.
				if (model.Result == 1)
				{
					ToastUtil.show(context, "短信验证码已经发送至您的手机");
				} else
				{
					ToastUtil.show(context, model.Message);
				}
			}

			@Override
			public void onFailure(HttpException e, Response<ApiModel> res)
			{
				ToastUtil.apiFailure(context);
			}
		}));
	}

	// 注册
	private void PostRegister()
	{
		// Final so the success callback can read the mobile number.
		final RegisterParam param = QueryParam();
		if (CheckParam(param))
		{
			// The password is replaced by its MD5 hash only after validation, so the request
			// carries the hash rather than the typed text.
			param.setPassword(MD5Util.md5(param.getPassword()));
			liteHttp.executeAsync(param
					.setHttpListener(new HttpListener<RegisterModel>()
					{
						@Override
						public void onStart(AbstractRequest<RegisterModel> req)
						{
							DialogUtil.show(context, "正在注册中");
						}

						@Override
						public void onSuccess(RegisterModel model,
								Response<RegisterModel> res)
						{
							DialogUtil.hide();
							// Result 1 means registered; the session values are stored before
							// LoginActivity starts so that screen can use them.
							if (model.Result == 1)
							{
								AppGlobal appGlobal = ((AppGlobal) getApplication());
								appGlobal.setUserId(model.MemId);
								appGlobal.setRongClundToken(model
										.EasemobToken);
								appGlobal.setUserType(model.MemType);
								appGlobal.setMobile(param.getMobile());

								Intent intent = new Intent();
								intent.setClass(context, LoginActivity.class);
								startActivity(intent);
							} else
							{
								ToastUtil.show(context, model.Message);
							}
						}

						@Override
						public void onFailure(HttpException e,
								Response<RegisterModel> res)
						{
							DialogUtil.hide();
							// The progress dialog from onStart is hidden on both outcomes.
							ToastUtil.apiFailure(context);
						}
					}));
		}
	}

	@Override
	public void onClick(View v)
	{
		// Only the register button is handled here; the back area has its own listener.
		switch (v.getId())
		{

		case R.id.registerBtn:
			PostRegister();
			break;
		}
	}

}
