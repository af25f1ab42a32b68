package com.velnotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velnotia.R;
import com.velnotia.adapter.TalentsCarePostionAdapter;
import com.velnotia.api.ApiModel;
import com.velnotia.api.ApiConfig;
import com.velnotia.util.HttpHandler;
import com.velnotia.util.HttpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;

public class TalentsMyCareTalentsActivity extends BaseActivity implements
		View.OnClickListener {
	@InjectView(R.id.back)
	TextView back;
	@InjectView(R.id.tvHandTitle)
	TextView tvHandTitle;
	private ListView listView;
	TalentsCarePostionAdapter adapter;
	List<Map<String, String>> lists;

	HttpHandler httpHandler = new HttpHandler() {

		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			if (msg.what == 1) {
				ApiModel model = (ApiModel) msg.obj;
				if (model.code.equals("100000")) {

					lists = (List<Map<String, String>>) model.data;
					adapter = new TalentsCarePostionAdapter(
							TalentsMyCareTalentsActivity.this, lists);
					listView.setAdapter(adapter);
				} else {
					toast(model.msg);
				}
			}else if (msg.what==500000){
				adapter = new TalentsCarePostionAdapter(
						TalentsMyCareTalentsActivity.this, null);
				listView.setAdapter(adapter);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_care_position);
		initView();
		listView = (ListView) findViewById(R.id.lv_care_position);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// 跳转到相关详情页面
				Intent intent=null;
				if (getUsertype().equals("1")){
					intent = new Intent(
							TalentsMyCareTalentsActivity.this,
							FindBossDetailActivity.class);
				}else {
					intent = new Intent(
							TalentsMyCareTalentsActivity.this,
							FindDetailActivity.class);
				}
				// the id value may arrive as a number, so read it as Object
				Object id1 = ((Map) lists.get(position)).get("id");
				intent.putExtra("id", id1.toString().substring(0, id1.toString().indexOf(".")));
				startActivityForResult(intent, 1);

			}
		});

	}

	private void addData() {
		lists = new ArrayList<Map<String, String>>();

		JSONObject jsonObject = new JSONObject();
		jsonObject.put("userid", getUid());
		jsonObject.put("usertype", getUsertype());
		jsonObject.put("pagesize", "150");
		jsonObject.put("pagenow", "1");
		HttpUtil<ApiModel> httpUtil = new HttpUtil<ApiModel>(this,
				httpHandler, ApiModel.class,
				HttpUtil.POST, ApiConfig.focuspositionlist,
				getParam(jsonObject.toJSONString()), 1);
		httpUtil.start();
	}

	private void getFocustalentList() {
		lists = new ArrayList<Map<String, String>>();

		JSONObject jsonObject = new JSONObject();
		jsonObject.put("userid", getUid());
		jsonObject.put("usertype", getUsertype());
		jsonObject.put("pagesize", "150");
		jsonObject.put("pagenow", "1");
		HttpUtil<ApiModel> httpUtil = new HttpUtil<ApiModel>(this,
				httpHandler, ApiModel.class,HttpUtil.POST,
				ApiConfig.focustalentlist,
				getParam(jsonObject.toJSONString()), 1);
		httpUtil.start();
	}

	private void initView() {
		if (getUsertype().equals("2")) {
			tvHandTitle.setText("关注人才");
			getFocustalentList();
		} else {
			addData();
		}

		back.setOnClickListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		initView();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
		}
	}
}
