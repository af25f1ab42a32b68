/*
 * Shows a grid of company highlight labels fetched from the server. init builds an adapter over an
 * empty list, so the grid starts blank. The labeltemplatelist reply (what 1) then replaces lists
 * and installs a fresh adapter on the grid. Nothing is returned to the caller, and back only
 * finishes.
 */
package com.velnotia.activity;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.velnotia.R;
import com.velnotia.adapter.LabelAdapter;
import com.velnotia.api.ApiModel;
import com.velnotia.api.ApiConfig;
import com.velnotia.util.HttpHandler;
import com.velnotia.util.HttpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;

public class OrInputCompanyLightActivity extends BaseActivity implements View.OnClickListener {

	@InjectView(R.id.back)
	TextView back;
	@InjectView(R.id.basic)
	TextView basic;
	@InjectView(R.id.gridView)
	GridView gridView;

	private LabelAdapter adapter;
	/**
	 * Starts empty. When the reply arrives the whole list is replaced rather than added to.
	 */
	public List<Map<String, String>> lists;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_talents_light);
		init();
	}

	private void init(){
		back.setOnClickListener(this);
		basic.setText("公司亮点");
		// addData must run first because it creates the list the adapter wraps.
		addData();
		adapter = new LabelAdapter(this, lists);
		gridView = (GridView) findViewById(R.id.gridView);
		gridView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}
	}

	private void addData() {
		lists = new ArrayList<Map<String, String>>();
		// 请求服务器
		JSONObject json = new JSONObject();
		// Requests labels for user type 2.
		json.put("usertype", "2");
		String param = getParam(json.toJSONString());
		HttpUtil<ApiModel> httpUtil = new HttpUtil<ApiModel>(
				OrInputCompanyLightActivity.this, httpHandler,
				new TypeToken<ApiModel>() {
				}.getType(), HttpUtil.POST, ApiConfig.labeltemplatelist, param, 1);
		httpUtil.start();
	}

	// 获取企业标签
	HttpHandler httpHandler = new HttpHandler() {
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 1:
				ApiModel apiModel = (ApiModel) msg.obj;
				lists = (List<Map<String, String>>) apiModel.data;
				// A new adapter is needed because lists now points to a different object from the
				// one the old adapter wraps.
				adapter = new LabelAdapter(OrInputCompanyLightActivity.this, lists);
				gridView.setAdapter(adapter);
				break;
			}
		}
	};
}
