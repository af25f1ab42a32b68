/*
 * Changes the account's phone number using a verification code requested from the server. Tapping
 * the get-code button checks the new number, posts a send-code request and starts a 60-second
 * countdown: a Timer drives it and mHandler draws it on the button. Typing a code of six or more
 * characters enables the submit button. Submitting posts user id, type, new phone and code, and
 * the reply signs the user out and sends an "outsing" broadcast. Both requests report back through
 * handler.
 */
package com.velnotia.activity;

import android.content.Intent;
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
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velnotia.R;
import com.velnotia.api.ApiModel;
import com.velnotia.api.ApiConfig;
import com.velnotia.util.HttpHandler;
import com.velnotia.util.HttpUtil;

import java.util.Timer;
import java.util.TimerTask;

import roboguice.inject.InjectView;

public class EditPhoneActivity extends BaseActivity implements View.OnClickListener {

    @InjectView(R.id.back)
    TextView back;

    @InjectView(R.id.tvPhone)
    TextView tvPhone;

    @InjectView(R.id.et_phone)
    EditText et_phone;

    @InjectView(R.id.etCode)
    EditText etCode;

    @InjectView(R.id.btn_get)
    Button btn_get;

    @InjectView(R.id.btn_login)
    Button btn_login;

    @InjectView(R.id.ll_verificationCode)
    LinearLayout ll_verificationCode;

    Timer timer;

    /**
     * Seconds left on the countdown; decremented on the Timer thread and reset to 60 by mHandler
     * once the count reaches 1.
     */
    int time = 60;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_phone);
        initView();
    }

    private void initView() {
        tvPhone.setText(getMobile());
        btn_login.setOnClickListener(this);
        btn_get.setOnClickListener(this);
        // Starts disabled; the text watcher enables it but nothing disables it again when the code
        // is shortened, which is why changephone repeats the length check.
        btn_login.setEnabled(false);
        back.setOnClickListener(this);
        etCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // More than five trimmed characters means at least six, matching the length check
                // in changephone.
                if (s.toString().trim().length() > 5) {
                    btn_login.setBackgroundResource(R.drawable.shape_btn_begin);
                    btn_login.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    Handler mHandler = new Handler() {
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // msg.what carries the remaining seconds: the first tick after one second sends 59 and
            // shows it with the seconds suffix, and the tick that sends 1 restores the button,
            // cancels the timer and resets time, so the visible count runs from 59 down to 2.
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
        }

        ;
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btn_get:
                if (et_phone.getText().toString().trim().length() == 0) {
                    toast("请输入手机号");
                } else if (!isMobileNO(et_phone.getText().toString().trim())) {
                    toast("手机号输入错误");
                } else {
                    // The code is requested and the countdown started only after the number passes
                    // isMobileNO.
                    ll_verificationCode.requestFocus();
                    ll_verificationCode.setEnabled(true);
                    SendValidateCode();
                    ValidateCode();
                }
                break;
            case R.id.btn_login:
                changephone();
                break;
        }
    }

    private void ValidateCode() {
        // Cancels any earlier timer so repeated starts do not leave two timers decrementing time.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                time--;
                mHandler.sendEmptyMessage(time);
            }
        }, 1000, 1000);
    }

    private void SendValidateCode() {
        // The body is built by string concatenation with a request wrapper instead of going
        // through getParam; its tag-0 reply only toasts the server message.
        HttpUtil<ApiModel> httpUtil = new HttpUtil<>(EditPhoneActivity.this, handler, ApiModel.class, HttpUtil.POST, ApiConfig.sendcodeUri,
                "{\"request\": {\"phone\": \"" + et_phone.getText() + "\"}}", 0);
        httpUtil.start();
    }

    HttpHandler handler = new HttpHandler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 0:
                    ApiModel model = (ApiModel) msg.obj;
                    toast(model.msg);
                    break;
                // The change-phone reply: after the toast, singOut clears the session and the
                // "outsing" broadcast, with type "outsing", lets other listening screens react.
                case 1:
                    model = (ApiModel) msg.obj;
                    toast(model.msg);
                    singOut();
                    Intent mIntent = new Intent("outsing");
                    mIntent.putExtra("type", "outsing");
                    sendBroadcast(mIntent);
                    break;
                // This code arrives with its text in msg.obj, which is toasted as is.
                case 500000:
                    toast(msg.obj.toString());
                    break;
            }
        }
    };

    private void changephone() {
        if (et_phone.getText().toString().trim().length() == 0) {
            toast("请输入手机号");
        } else if (!isMobileNO(et_phone.getText().toString().trim())) {
            toast("手机号输入错误");
        } else if (etCode.getText().toString().trim().length() < 6) {
            toast("验证码输入错误");
        } else {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userid", getUid());
            jsonObject.put("usertype", getUsertype());
            jsonObject.put("phone", et_phone.getText().toString());
            jsonObject.put("code", etCode.getText().toString());
            HttpUtil<ApiModel> httpUtil = new HttpUtil<>(EditPhoneActivity.this, handler, ApiModel.class, HttpUtil.POST, ApiConfig.changephone, getParam(jsonObject.toJSONString()), 1);
            httpUtil.start();
        }
    }
}
