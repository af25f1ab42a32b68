/*
 * Lists the current user's job postings and links out to viewing, adding and bulk-editing them.
 * positionlist posts the user id with usertype fixed to "2", and httpHandler puts the returned
 * rows into a BossAddLearningAdapter. Any activity started for a result reloads the list when it
 * returns.
 */
package com.velnotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velnotia.R;
import com.velnotia.adapter.BossAddLearningAdapter;
import com.velnotia.api.ApiConfig;
import com.velnotia.api.ApiModel;
import com.velnotia.util.HttpHandler;
import com.velnotia.util.HttpUtil;

import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;

public class BossMyPostPositionTwoActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.img_edit)
    ImageView iv_edit;
    @InjectView(R.id.img_add)
    ImageView img_add;
    @InjectView(R.id.back)
    TextView back;
    @InjectView(R.id.lv_position)
    ListView lv_position;
    /**
     * Holds the rows of the last reply. It is null until the first reply arrives and is replaced,
     * not merged, on each reload.
     */
    List<Map<String, String>> lists;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_postpositon);

        initView();
        positionlist();

    }

    private void initView() {
        iv_edit.setOnClickListener(this);
        img_add.setOnClickListener(this);
        back.setOnClickListener(this);
        lv_position.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(BossMyPostPositionTwoActivity.this, FindBossDetailActivity.class);
                // The row's id is stripped of ".0", so 12.0 is sent as "12".
                intent.putExtra("id", String.valueOf(lists.get(position).get("id")).replace(".0", ""));
                startActivityForResult(intent, 1);
            }
        });
    }

    private void positionlist() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userid", getUid());
        jsonObject.put("usertype", "2");
        HttpUtil<ApiModel> httpUtil = new HttpUtil<>(this, httpHandler, ApiModel.class, HttpUtil.POST, ApiConfig.positionlist, getParam(jsonObject.toJSONString()), 1);
        httpUtil.start();
    }

    HttpHandler httpHandler = new HttpHandler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // Only what 1 is a list reply; every other code is treated as an error and its msg.obj
            // text is toasted.
            switch (msg.what) {
                case 1:
                    ApiModel model = (ApiModel) msg.obj;
                    lists = (List<Map<String, String>>) model.data;
                    lv_position.setAdapter(new BossAddLearningAdapter(BossMyPostPositionTwoActivity.this, lists));
                    break;
                default:
                    toast(msg.obj.toString());
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads whatever the result code or data, so adding a posting or returning from a detail
        // view both refresh the list.
        positionlist();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                finish();
                break;
            case R.id.img_add:
                Intent addIntent = new Intent(BossMyPostPositionTwoActivity.this, BossMyPostAddActivity.class);
                startActivityForResult(addIntent, 1);
                break;
            case R.id.img_edit:
                Intent editIntent = new Intent(BossMyPostPositionTwoActivity.this, BossMyPostThreeAddActivity.class);
                // Started without a result, so returning from this screen does not reload the
                // list.
                startActivity(editIntent);
                break;
        }
    }
}
