/*
 * Shows a list of positions for the user whose id arrives in the launching intent's "id" extra.
 * onCreate wires the back button and the refresh listener. It then posts that id, with usertype
 * fixed at "2", to the positionlist endpoint under tag 1. The handler stores the returned rows in
 * lists and picks a list adapter based on the viewing user's own type. Tapping a row opens
 * FindBossDetailActivity with that row's id.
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
import com.velnotia.adapter.BossAddLearningAdapter;
import com.velnotia.adapter.BossNoticeAdapter;
import com.velnotia.adapter.TalentsWorkAdapter;
import com.velnotia.api.ApiModel;
import com.velnotia.api.ApiConfig;
import com.velnotia.util.HttpHandler;
import com.velnotia.util.HttpUtil;
import com.velnotia.view.RefreshLayout;

import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;

public class BossNoticeTwoActivity extends BaseActivity implements View.OnClickListener,
        SwipeRefreshLayout.OnRefreshListener {
    @InjectView(R.id.swipeLayout)
    RefreshLayout swipeLayout;
    @InjectView(R.id.lv_notice_position_for_talents)
    ListView lv_notice_position_for_talents;
    /**
     * Filled only by a successful response; the item click listener reads it by row position.
     */
    public List<Map<String, String>> lists;
    @InjectView(R.id.back)
    TextView back;
    @InjectView(R.id.tvTitle)
    TextView tvTitle;
    private BossNoticeAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notice_position_fornotice);
        initView();
        positionlist();
        lv_notice_position_for_talents.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BossNoticeTwoActivity.this, FindBossDetailActivity.class);
                // Numeric ids can print with a trailing .0, so "12.0" becomes "12" here;
                // String.valueOf turns a missing id into the text "null" instead of throwing.
                intent.putExtra("id", String.valueOf(lists.get(position).get("id")).replace(".0",""));
                startActivity(intent);
            }
        });

    }

    private void positionlist() {
        JSONObject jsonObject=new JSONObject();
        jsonObject.put("userid",getIntent().getStringExtra("id"));
        // The request always sends usertype "2"; the viewer's own type only decides which adapter
        // shows the reply.
        jsonObject.put("usertype","2");

        HttpUtil<ApiModel> httpUtil = new HttpUtil<>(BossNoticeTwoActivity.this, httpHandler, ApiModel.class, HttpUtil.POST, ApiConfig.positionlist, getParam(jsonObject.toJSONString()), 1);
        httpUtil.start();
    }


    HttpHandler httpHandler = new HttpHandler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1:
                    ApiModel model = (ApiModel) msg.obj;
                    // Only code "100000" counts as success; any other code toasts the server's msg
                    // and leaves the current list untouched.
                    if (model.code.equals("100000")) {
                        lists = (List<Map<String, String>>) model.data;
                        // A logged-in usertype of "2" gets TalentsWorkAdapter, and every other
                        // value gets BossAddLearningAdapter; a new adapter is built per response.
                        if(getUsertype().equals("2")){
                            TalentsWorkAdapter adapter = new TalentsWorkAdapter(BossNoticeTwoActivity.this, lists);
                            lv_notice_position_for_talents.setAdapter(adapter);
                        }else{
                            BossAddLearningAdapter addLearningAdapter = new BossAddLearningAdapter(BossNoticeTwoActivity.this, lists);
                            lv_notice_position_for_talents.setAdapter(addLearningAdapter);
                        }

                    } else {
                        toast(model.msg);
                    }
                    break;
                // Any other message code is shown as text, so msg.obj has to be non-null here.
                default:
                    toast(msg.obj.toString());
                    break;
            }
        }
    };

    private void initView() {
        back.setOnClickListener(this);
        swipeLayout.setOnRefreshListener(this);
        // The title is only changed when an "id" extra was passed; otherwise the layout's own
        // title stays.
        if(getIntent().hasExtra("id")){
            tvTitle.setText("职位");
        }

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
        // Pull-to-refresh only hides the spinner; the list is not requested again.
        swipeLayout.setRefreshing(false);
    }
}
