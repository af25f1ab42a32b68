/*
 * Shows the user's invitation code and prepares share content through two chained server calls.
 * onCreate starts the invitation request. Its reply (what 1) starts the share-text request, shows
 * the code, and sets the inherited share title, link and image. The second reply (what 2) builds
 * the share text from the stored code and shows the share_txt message. Tapping the code view calls
 * the inherited shap().
 */
package com.velnotia.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velnotia.R;
import com.velnotia.api.ApiModel;
import com.velnotia.api.ApiConfig;
import com.velnotia.util.HttpHandler;
import com.velnotia.util.HttpUtil;

import java.util.Map;

import roboguice.inject.InjectView;

public class InvitationActivity extends BaseActivity {

	@InjectView(R.id.back)
	TextView back;
	@InjectView(R.id.basic)
	TextView basic;
	@InjectView(R.id.tvInvi)
	TextView tvInvi;
	@InjectView(R.id.tvYqm)
	TextView tvYqm;
	@InjectView(R.id.tvMs)
	TextView tvMs;
	/**
	 * Holds the code as shown to the user. It stays empty until reply 1 is handled, and reply 2
	 * substitutes whatever value it holds at that moment.
	 */
	String code = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_invitation);
		basic.setText("邀请好友");
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		tvYqm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				shap();
			}
		});
		invitationget();
	}

	private void invitationget() {
		// The body carries the user id and user type, and the reply comes back to the handler as
		// what 1.
		JSONObject json = new JSONObject();
		json.put("userid", getUid());
		json.put("usertype", getUsertype());
		String param = getParam(json.toJSONString());
		HttpUtil<ApiModel> httpUtil = new HttpUtil<ApiModel>(
				InvitationActivity.this, httpHandler, ApiModel.class, HttpUtil.POST,
				ApiConfig.invitationget, param, 1);
		httpUtil.start();
	}

	// 获取邀请朋友
	HttpHandler httpHandler = new HttpHandler() {
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 1:
				getShareValue();
				ApiModel apiModel = (ApiModel) msg.obj;
				Map<String, String> mapInvitation = (Map<String, String>) apiModel.data;
				// If the code is printed like 12345.0, stripping ".0" shows 12345.
				tvInvi.setText((String.valueOf(mapInvitation.get("code"))).replace(".0", ""));
				code = (String.valueOf(mapInvitation.get("code"))).replace(".0", "");
				
				shapTitle = "【美聘】专注于美业人才服务与招聘平台，免费招员工，免费找工作!";
				
				// The share link joins user id, user type and code with underscores.
				shapUrl = "http://m.jobs.example/share_invite.html?info=" + getUid() + "_" + getUsertype()
						+ "_" + (String.valueOf(mapInvitation.get("code"))).replace(".0", "");
				
				// The share image comes from the launching intent's tx extra; getStringExtra gives
				// null when that extra is absent.
				shapImgUrl = getIntent().getStringExtra("tx");
				
				break;
			case 2:
				ApiModel am = (ApiModel) msg.obj;
				Map<String, String> map = (Map<String, String>) am.data;
				// Every {0} in share_context is replaced by the code stored from reply 1, or by an
				// empty string if that has not yet happened.
				shapText = map.get("share_context").toString().replace("{0}", code);
				tvMs.setText(map.get("share_txt"));
				break;
				
			// Replies with what 500000 are shown as a toast of the message object's text.
			case 500000:
				toast(msg.obj.toString());
				break;
			}
		}
	};
	
	private void getShareValue() {
		// Sends no body fields, and the reply arrives as what 2.
		String param = getParam("");
		HttpUtil<ApiModel> httpUtil = new HttpUtil<ApiModel>(
				this, httpHandler, ApiModel.class, HttpUtil.POST,
				ApiConfig.sharetext, param, 2);
		httpUtil.start();
	}
	
}
