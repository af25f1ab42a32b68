/*
 * Shows a two-column picker of job categories: top-level classes on the left, their sub-classes on
 * the right, with the third column hidden. The top-level response requests the first class's
 * sub-classes and stores its id and name in positionId and positionName. Tapping a left row
 * repeats this for that row. Tapping a right row finishes with result code 1, returning either
 * that sub-class or, for the synthetic "全部职位" row, the remembered parent class.
 */
package com.velnotia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.velnotia.R;
import com.velnotia.adapter.InputNowPositionAdapter;
import com.velnotia.api.ApiModel;
import com.velnotia.api.ApiConfig;
import com.velnotia.util.HttpHandler;
import com.velnotia.util.HttpUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;

public class InputWishNameActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.back)
    TextView back;
    @InjectView(R.id.basic)
    TextView basic;
    @InjectView(R.id.listView)
    ListView listView;
    @InjectView(R.id.listViewSub)
    ListView listViewSub;
    @InjectView(R.id.listViewThree)
    ListView listViewThree;
    @InjectView(R.id.txt_prompt)
    TextView tv_prompt;
    ArrayList<Map<String, String>> superList;
    List<Map<String, String>> subList;
    //记录点击上级id
    String positionId = "";
    //记录点击上级名称
    String positionName = "";
    /**
     * Static highlighted row of the left column, reset to null just before a selection finishes
     * the screen.
     */
    public static View vSelect = null;

    HttpHandler httpHandler = new HttpHandler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1:

                    ApiModel apiModel = (ApiModel) msg.obj;
                    superList = (ArrayList) apiModel.data;
                    if (superList.size() > 0) {
                        Object idObj = superList.get(0).get("id");
                        // "5.0" becomes "5" by cutting at the decimal point and parsing, and that
                        // id drives the first sub-class request.
                        String id = "" + Integer.parseInt(idObj.toString().substring(0,idObj.toString().indexOf(".")));
                        getsub(id);
                    }
                    // Defaults the parent selection to the first class, so the "全部职位" row returns
                    // a real class even if the user never taps the left column.
                    if (superList.size() > 0) {
                        positionName = superList.get(0).get("name");
                        Object idObj = superList.get(0).get("id");
                        positionId = idObj.toString().substring(0,idObj.toString().indexOf("."));
                    }
                    InputNowPositionAdapter adapter = new InputNowPositionAdapter(InputWishNameActivity.this, superList, 3);
                    listView.setAdapter(adapter);
                    break;

                case 2:
                    // The list is reused across parent taps, so it is emptied first; otherwise
                    // each response would append to the previous class's entries.
                    subList.clear();
                    apiModel = (ApiModel) msg.obj;
                    // Callers that pass a "zw" extra get only concrete sub-classes, without the
                    // prepended catch-all row.
                    if (!getIntent().hasExtra("zw")) {
                        Map<String, String> map = new HashMap<String, String>();
                        // The id "-1.0" is chosen so that cutting at the decimal point yields
                        // "-1", which the right-column click handler treats as "whole parent
                        // class".
                        map.put("id", "-1.0");
                        map.put("name", "全部职位");
                        map.put("parentid", "-1");
                        map.put("sortid", "-1");
                        subList.add(map);
                    }
                    subList.addAll((ArrayList) apiModel.data);
                    InputNowPositionAdapter adapter1 = new InputNowPositionAdapter(InputWishNameActivity.this, subList, 1);
                    listViewSub.setAdapter(adapter1);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_listview);
        subList = new ArrayList<Map<String, String>>();
        back.setOnClickListener(this);
        listViewThree.setVisibility(View.GONE);
        basic.setText("职位类型");
        tv_prompt.setText("选择职位类型");
//设置listview的宽度
        int width = getWindowManager().getDefaultDisplay().getWidth();
        // The left column takes two fifths of the screen width, for example 432 px on a 1080 px
        // wide display.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width * 2 / 5, LinearLayout.LayoutParams.MATCH_PARENT);
        listView.setLayoutParams(lp);
        getsuper();
        onItemClick();
    }

    private void getsuper() {
        String url = ApiConfig.positionclassSuper;
        HttpUtil httpUtil = new HttpUtil<ApiModel>(InputWishNameActivity.this, httpHandler, new TypeToken<ApiModel>() {
        }.getType(), HttpUtil.POST, url, getParam(""), 1);
        httpUtil.start();
    }

    private void onItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
                if (superList.size() > 0) {
                    Object idObj = superList.get(position).get("id");
                    String id = ""+ Integer.parseInt(idObj.toString().substring(0, idObj.toString().indexOf(".")));
                    positionId = id;
                    positionName = superList.get(position).get("name");
                    getsub(id);
                }
                vSelect.setBackgroundColor(getResources().getColor(R.color.colorBackground));
                vSelect = view;
                view.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        });
        listViewSub.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = getIntent();
                Object idObj = subList.get(position).get("id");
                String id1 = idObj.toString().substring(0,idObj.toString().indexOf("."));
                // The catch-all row returns the parent class's id and name in place of its own
                // placeholder values.
                if (id1.equals("-1")) {
                    intent.putExtra("id", positionId);
                    intent.putExtra("name", positionName);
                } else {
                    intent.putExtra("id", id1);
                    intent.putExtra("name", subList.get(position).get("name"));
                }
                setResult(1, intent);
                // Cleared here because the static field otherwise keeps a view of the finished
                // activity.
                vSelect=null;
                finish();

            }
        });
    }

    private void getsub(String id) {
        String url = ApiConfig.positionclassSub;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("parentid", id);
        String param = getParam(jsonObject.toJSONString());
        HttpUtil httpUtil = new HttpUtil<ApiModel>(InputWishNameActivity.this, httpHandler, new TypeToken<ApiModel>() {
        }.getType(), HttpUtil.POST, url, param, 2, false);
        httpUtil.start();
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
