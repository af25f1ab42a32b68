/*
 * Shows the subscription notifications for the current user in a list with pull-to-refresh.
 * talentfocused posts the first page of 15 entries, and httpHandler swaps a new NoticeAdapter
 * holding the returned rows into the list. Tapping a row opens FindDetailActivity for the entry's
 * "userid".
 */
package com.velnotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velnotia.R;
import com.velnotia.adapter.NoticeAdapter;
import com.velnotia.api.ApiModel;
import com.velnotia.api.ApiConfig;
import com.velnotia.common.MyListView;
import com.velnotia.util.HttpHandler;
import com.velnotia.util.HttpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;

public class BossNoticeActivity extends BaseActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    @InjectView(R.id.back)
    TextView back;
    @InjectView(R.id.basic)
    TextView basic;
    @InjectView(R.id.lv_notice)
    ListView lv_notice;

    @InjectView(R.id.swipeLayout)
    SwipeRefreshLayout swipeLayout;

    private NoticeAdapter adapter;
    /**
     * Starts as an empty list from talentfocused, so the adapter built in onCreate has something
     * to show, and is then replaced by the server rows on each reply.
     */
    public List<Map<String, String>> lists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notice_bus);
        initView();
        talentfocused();
        adapter = new NoticeAdapter(BossNoticeActivity.this, lists);
        lv_notice = (MyListView) findViewById(R.id.lv_notice);
        lv_notice.setAdapter(adapter);
        lv_notice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BossNoticeActivity.this, FindDetailActivity.class);
                // The entry's "userid", not a notice id, is passed as "id", with ".0" removed so
                // 12.0 becomes "12".
                intent.putExtra("id", String.valueOf(lists.get(position).get("userid")).replace(".0", ""));
                startActivity(intent);
            }
        });
    }


    //talentfocused	订阅通知
    private void talentfocused() {
        lists = new ArrayList<Map<String, String>>();
        JSONObject object = new JSONObject();
        object.put("userid", getUid());
        object.put("usertype", getUsertype());
        // Only the first page of up to 15 entries is ever requested; refreshing asks for the same
        // page again.
        object.put("pagesize", "15");
        object.put("pagenow", "1");
        HttpUtil httpUtil = new HttpUtil(BossNoticeActivity.this, httpHandler, ApiModel.class, HttpUtil.POST, ApiConfig.talentfocused, getParam(object.toJSONString()), 1);
        httpUtil.start();
    }

    HttpHandler httpHandler = new HttpHandler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Replies with any what other than 1 are ignored, so a failed request shows no
            // message.
            switch (msg.what) {
                case 1:
                    ApiModel model = (ApiModel) msg.obj;
                    lists = (List<Map<String, String>>) model.data;
                    adapter = new NoticeAdapter(BossNoticeActivity.this, lists);
                    lv_notice.setAdapter(adapter);
                    break;

            }
        }
    };

    private void initView() {
        back.setOnClickListener(this);
        swipeLayout.setOnRefreshListener(this);
        basic.setText("通知");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }
    }

    @Override
    public void onRefresh() {
        talentfocused();
        // The spinner is hidden as soon as the request is sent, not when the reply arrives.
        swipeLayout.setRefreshing(false);
    }
}
