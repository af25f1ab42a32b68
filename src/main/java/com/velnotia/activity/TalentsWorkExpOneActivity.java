/*
 * Lists the user's work history from the server and opens the edit screen for adding (no id) or
 * changing an entry (with its id). Both launches use request code 1; when the edit screen answers
 * 1, the list is fetched again and this screen passes result 1 on to its own caller. Replies
 * arrive through httpHandler: what 1 replaces the list, 500000 empties it and shows the message
 * unless it is the "最后一页" case.
 */
package com.velnotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velnotia.R;
import com.velnotia.adapter.TalentsWorkAdapter;
import com.velnotia.api.ApiConfig;
import com.velnotia.api.ApiModel;
import com.velnotia.util.HttpHandler;
import com.velnotia.util.HttpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;

/**
 * 工作经历列表（人才）：worked/list
 * 点击一条进入 TalentsEditExpeicenceActivity 修改/删除（带 id），添加不带 id
 */
public class TalentsWorkExpOneActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.back)
    TextView back;
    @InjectView(R.id.basic)
    TextView basic;
    @InjectView(R.id.lv_workexperience)
    ListView lv_workexperience;
    @InjectView(R.id.tvNoData)
    TextView tvNoData;
    @InjectView(R.id.btnAdd)
    Button btnAdd;

    /**
     * TalentsWorkAdapter receives this same list object, so it is cleared and refilled in place
     * rather than replaced.
     */
    List<Map<String, String>> list = new ArrayList<Map<String, String>>();
    TalentsWorkAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_work_exp_one);
        back.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        basic.setText("工作经历");
        adapter = new TalentsWorkAdapter(this, list);
        lv_workexperience.setAdapter(adapter);
        lv_workexperience.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(TalentsWorkExpOneActivity.this, TalentsEditExpeicenceActivity.class);
                // An id such as "7.0" becomes "7" before it goes to the edit screen.
                intent.putExtra("id", String.valueOf(list.get(position).get("id")).replace(".0", ""));
                startActivityForResult(intent, 1);
            }
        });
        workedList();
    }

    private void workedList() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userid", getUid());
        jsonObject.put("usertype", getUsertype());
        HttpUtil<ApiModel> httpUtil = new HttpUtil<ApiModel>(this, httpHandler, ApiModel.class, HttpUtil.POST, ApiConfig.workedList,
                getParam(jsonObject.toJSONString()), 1);
        httpUtil.start();
    }

    HttpHandler httpHandler = new HttpHandler() {
        @SuppressWarnings("unchecked")
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1:
                    ApiModel model = (ApiModel) msg.obj;
                    // A reply whose data is not a list leaves the list empty, which shows the
                    // no-data label.
                    list.clear();
                    if (model.data instanceof List) {
                        list.addAll((List<Map<String, String>>) model.data);
                    }
                    showList();
                    break;
                case 500000:
                    // Any error empties the list; only messages other than the "最后一页" case are
                    // also toasted.
                    list.clear();
                    showList();
                    if (!msg.obj.toString().contains("最后一页")) {
                        toast(msg.obj.toString());
                    }
                    break;
            }
        }
    };

    private void showList() {
        adapter.notifyDataSetChanged();
        // Exactly one of the no-data label and the list is visible at a time.
        if (list.size() == 0) {
            tvNoData.setVisibility(View.VISIBLE);
            lv_workexperience.setVisibility(View.GONE);
        } else {
            tvNoData.setVisibility(View.GONE);
            lv_workexperience.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.btnAdd:
                Intent intent = new Intent(this, TalentsEditExpeicenceActivity.class);
                startActivityForResult(intent, 1);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as RESULT_CANCELED when the user backs out, leaves the list as it
        // is.
        if (requestCode == 1 && resultCode == 1) {
            //添加、修改或删除后刷新列表，个人中心也要刷新
            setResult(1);
            workedList();
        }
    }
}
