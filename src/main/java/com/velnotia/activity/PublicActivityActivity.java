/*
 * Shows the current user's activity list, fetched from the server, with pull-to-refresh. onCreate
 * wires the views and sends the first request. Each reply lands in httpHandler, which replaces
 * lists, builds a fresh ActivityAdapter and clears the refresh spinner. Pulling down the
 * SwipeRefreshLayout repeats the same request through addData(false).
 */
package com.velnotia.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velnotia.R;
import com.velnotia.adapter.ActivityAdapter;
import com.velnotia.api.ApiModel;
import com.velnotia.api.ApiConfig;
import com.velnotia.common.MyListView;
import com.velnotia.util.HttpHandler;
import com.velnotia.util.HttpUtil;

import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;

public class PublicActivityActivity extends BaseActivity implements View.OnClickListener{
	@InjectView(R.id.back)
	TextView back;	
	@InjectView(R.id.basic)
	TextView basic;
    
    public  List<Map<String, String>> lists;        
    private MyListView lv_activity;
    private ActivityAdapter adapter;
	
	 @InjectView(R.id.swipeLayout)
	 SwipeRefreshLayout swipeLayout;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activity);
		initView();	
		addData(true);
		lv_activity= (MyListView) findViewById(R.id.lv_activity);
        lv_activity.setAdapter(adapter);
	}
	
	/**
	 * Runs for every reply to addData. Code 100000 swaps in the returned rows and a new adapter.
	 * Any other code toasts the server message and closes the screen. Both branches then turn the
	 * refresh indicator off, so a pull-to-refresh spinner does not stay up after a reply.
	 */
	HttpHandler httpHandler = new HttpHandler(){
		@SuppressWarnings("unchecked")
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			ApiModel model = (ApiModel) msg.obj;
			if (model.code.equals("100000")) {
				lists = (List<Map<String, String>>) model.data;
				adapter= new ActivityAdapter(PublicActivityActivity.this, lists);
		        lv_activity.setAdapter(adapter);
			} else {
				toast(model.msg);
				finish();
			}
			swipeLayout.setRefreshing(false);
		}
	};

    /**
     * Posts the user id and user type to the activity list endpoint. isLoad true is the first load
     * from onCreate. False comes from the refresh listener and uses the HttpUtil overload with a
     * trailing false; otherwise the two requests are the same.
     */
    private void addData(boolean isLoad) {   
    	JSONObject jsonObject=new JSONObject();
		jsonObject.put("userid", getUid());
		jsonObject.put("usertype",getUsertype());			
		if (isLoad) {
			HttpUtil httpUtil = new HttpUtil(PublicActivityActivity.this, httpHandler, ApiModel.class, HttpUtil.POST, ApiConfig.activitylist,
					getParam(jsonObject.toJSONString()), 1);
			httpUtil.start();
		}else{
			HttpUtil httpUtil = new HttpUtil(PublicActivityActivity.this, httpHandler, ApiModel.class, HttpUtil.POST, ApiConfig.activitylist,
					getParam(jsonObject.toJSONString()), 1,false);
			httpUtil.start();
		}
    }
	
	private void initView(){
		back.setOnClickListener(this);
		basic.setText("活动");
		swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				addData(false);
			}
		});
		lv_activity= (MyListView) findViewById(R.id.lv_activity);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}
}
