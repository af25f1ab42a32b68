/*
 * Lets the user pick a current position from a two-level category list fetched over HTTP, then
 * returns the choice to the calling screen. onCreate requests the top-level categories. The
 * handler fills the left list with them and at once requests the sub-categories of the first one.
 * Tapping a top-level row requests that row's sub-categories instead. Both requests share one
 * handler and are told apart by message code: 1 for top level, 2 for sub level. Tapping a
 * sub-level row writes its name and id into the launching intent and finishes with result code 11.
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
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;

/**
 * 现职位
 */
public class InputNowPositionActivity extends BaseActivity implements View.OnClickListener {
   @InjectView(R.id.listView)
   ListView listView;
   @InjectView(R.id.listViewSub)
   ListView listViewSub;
   @InjectView(R.id.listViewThree)
   ListView listViewThree;
   @InjectView(R.id.back)
   TextView back;
   @InjectView(R.id.basic)
   TextView basic;
   /**
    * Row last highlighted in the top-level list. It is static, so it is shared across instances,
    * and onDestroy clears it so the view is not held after the screen closes.
    */
   public static View vSelect;
   InputNowPositionAdapter adapter;
    List<Map<String, String>> subList;
    ArrayList<Map<String, String>> superList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_listview);
        back.setOnClickListener(this);
        superList = new ArrayList<Map<String, String>>();
        subList = new ArrayList<Map<String, String>>();
        getsuper();
        onItemClick();
        listViewThree.setVisibility(View.GONE);
        // The top-level list is sized to two fifths of the screen width, e.g. 432 px on a 1080 px
        // display.
        int width = getWindowManager().getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(width * 2/5, LinearLayout.LayoutParams.MATCH_PARENT);
        listView.setLayoutParams(lp);
    }

    private void onItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // While the top-level data has not arrived, the request is skipped, but the
                // highlight below still moves.
                if(superList.size()>0) {
                    Object inputId = superList.get(position).get("id");
                    // Ids arrive as decimal text, so only the part before the dot is kept: "7.0"
                    // becomes "7".
                    String strId = "" + Integer.parseInt(inputId.toString().substring(0, inputId.toString().indexOf(".")));
                    getsub(strId);
                }
                // Restores the previously highlighted row's background before marking the tapped
                // row white.
                vSelect.setBackgroundColor(getResources().getColor(R.color.colorBackground));
                vSelect = view;
                view.setBackgroundColor(Color.parseColor("#ffffff"));

            }
        });
        listViewSub.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = getIntent();
                intent.putExtra("inputPosition", subList.get(position).get("name"));
                // The id is sent without its ".0" suffix, e.g. "15.0" becomes "15". Both extras go
                // back with result code 11.
                intent.putExtra("positionclass",String.valueOf(subList.get(position).get("id")).replace(".0",""));
                setResult(11,intent);
                finish();
            }
        });
    }

    HttpHandler httpHandler = new HttpHandler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what){
                case 1:
                    ApiModel apiModel = (ApiModel)msg.obj;
                    // Replaces the empty list created in onCreate with the response data.
                    superList =(ArrayList<Map<String, String>>) apiModel.data;
                    // Loads the first category's sub-list right away, so sub-items show before any
                    // tap.
                    if(superList.size()>0){
                        Object id = superList.get(0).get("id");
                        String strId = "" + Integer.parseInt(id.toString().substring(0, id.toString().indexOf(".")));
                        getsub(strId);
                    }
                    adapter = new InputNowPositionAdapter(InputNowPositionActivity.this,superList);
                    listView.setAdapter(adapter);
                    break;
                case 2:
                    ApiModel apiModelSub = (ApiModel)msg.obj;
                    subList = (ArrayList<Map<String, String>>) apiModelSub.data;
                    // Passes the extra flag 1, unlike the top-level adapter. This local variable
                    // shadows the field, so the field keeps the top-level adapter.
                    InputNowPositionAdapter adapter = new InputNowPositionAdapter(InputNowPositionActivity.this,subList,1);
                    listViewSub.setAdapter(adapter);
                    break;

            }
        }
    };


    private void getsuper(){
        String url = ApiConfig.positionclassSuper;
        // Request code 1 routes the reply to the top-level branch of httpHandler. The body is
        // getParam of an empty string.
        HttpUtil httpUtil = new HttpUtil<ArrayList<Map<String,String>>>(this, httpHandler, new TypeToken<ApiModel>() {}.getType(),HttpUtil.POST, url, getParam(""),1);
        httpUtil.start();
    }
    private void getsub(String id){
        String url = ApiConfig.positionclassSub;
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("parentid",id);
        String param = getParam(jsonObject.toJSONString());
        // Request code 2 routes the reply to the sub-level branch. Each tap sends a new request,
        // and its reply replaces subList.
        HttpUtil httpUtil = new HttpUtil<ArrayList<Map<String,String>>>(this, httpHandler, new TypeToken<ApiModel>() {}.getType(),HttpUtil.POST, url, param,2,false);
        httpUtil.start();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        vSelect = null;
    }
}
