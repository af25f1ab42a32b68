/*
 * Shows label templates for the user type passed in the launching intent as a grid, and lets the
 * user toggle up to eight of them. Selections are written straight into the static map in
 * TalentsBasicInfoActivity, keyed by label id. Because of this, they persist whether the screen is
 * left by back or by save; save only adds result code 12. The label list is fetched once in
 * onCreate, and the handler's code 1 branch fills the grid.
 */
package com.velnotia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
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

/**
 * 简历--高亮标签
 */
public class InputTalentsLightActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.gridView)
    GridView gridView;
    /**
     * Label rows from the server. The list stays empty until the reply arrives.
     */
    public List<Map<String,String>> lists;
    private LabelAdapter adapter;
    @InjectView(R.id.save)
    TextView save;
    @InjectView(R.id.back)
    TextView back;
    @InjectView(R.id.basic)
    TextView basic;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_talents_light);
        back.setOnClickListener(this);
        save.setOnClickListener(this);
        addData();
        // Looks the grid up again after injection, before the click listener is attached.
        gridView = (GridView) findViewById(R.id.gridView);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView textView=(TextView) view.findViewById(R.id.btn_hightlightone);
                // Keys are the text form of the row's id. Lookup, removal and insertion all use
                // the same String.valueOf conversion so that they match.
                if(TalentsBasicInfoActivity.map.containsKey(String.valueOf(lists.get(position).get("id")))){
                    // For a label already selected, this restores the unselected look and drops
                    // the label from the shared map.
                    textView.setBackgroundResource(R.mipmap.whitelabel);
                    textView.setTextColor(getResources().getColor(R.color.colorButtonBegin));
                    TalentsBasicInfoActivity.map.remove(String.valueOf(lists.get(position).get("id")));

                }else{
                    // Adding is refused once eight labels are held. An unselected tap then only
                    // shows the toast and changes nothing.
                    if(TalentsBasicInfoActivity.map.size() ==8){
                        toast("最多只能选择八个标签");
                    }else{
                        textView.setTextColor(Color.parseColor("#ffffff"));
                        textView.setBackgroundResource(R.mipmap.biaoqian);
                        // Stores the whole row as the value, not just its id.
                        TalentsBasicInfoActivity.map.put(String.valueOf(lists.get(position).get("id")),lists.get(position));
                    }
                }
            }
        });
    }
    private void addData(){
        lists = new ArrayList<>();
        String url = ApiConfig.labeltemplatelist;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("usertype",getIntent().getStringExtra("userType"));
        // Request code 1 matches the single branch in httpHandler.
        HttpUtil httpUtil = new HttpUtil<List<Map<String,String>>>(this, httpHandler, new TypeToken<ApiModel>() {}.getType(),HttpUtil.POST, url, getParam(jsonObject.toJSONString()),1);
        httpUtil.start();
    }
    HttpHandler httpHandler = new HttpHandler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what){
                case 1:
                    ApiModel model = (ApiModel) msg.obj;
                    // Replaces the empty list made in addData with the server's rows before the
                    // adapter is built.
                    lists = (List<Map<String,String>>)model.data;
                    adapter=new LabelAdapter(InputTalentsLightActivity.this,lists);
                    gridView.setAdapter(adapter);
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.back:
                // Back finishes without setting a result, but selections already made stay in the
                // shared map.
                finish();
                break;
            case R.id.save :
                Intent intent = getIntent();
                // Returns the launching intent unchanged with code 12. The chosen labels travel
                // through the shared map, not the intent.
                setResult(12,intent);
                finish();
                break;
        }
    }
}
