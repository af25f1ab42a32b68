/*
 * Offers a three-column province, city and district picker filled from three POST requests. Each
 * request passes a code of 1, 2 or 3 to HttpUtil, and httpHandler branches on msg.what with the
 * same values. Loading chains automatically: the province list triggers a city request for the
 * first province, and the city list triggers a district request for the first city. Tapping a
 * district finishes with result code 3 and that district's "id" and "name". The static vSelect
 * tracks the highlighted province row across clicks and is cleared in onDestroy.
 */
package com.velnotia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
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

public class InputWishAddressActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.back)
    TextView back;
    @InjectView(R.id.txt_prompt)
    TextView tv_prompt;
    @InjectView(R.id.basic)
    TextView basic;
    @InjectView(R.id.listView)
    ListView listView;
    @InjectView(R.id.listViewSub)
    ListView listViewSub;
    @InjectView(R.id.listViewThree)
    ListView listViewThree;
    /**
     * Rows come straight from the parsed response data through a raw cast, so values are read as
     * Object and converted with toString or String.valueOf before use.
     */
    List<Map<String, String>> superList;
    List<Map<String, String>> subList;
    //记录点击上级id
    String positionId = "";
    //记录点击上级名称
    String positionName = "";
    /**
     * Static, so it outlives a single instance; onDestroy resets it.
     */
    public static View vSelect = null;
    List<Map<String, String>> thList;
    HttpHandler httpHandler = new HttpHandler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1:
                    ApiModel model =  (ApiModel) msg.obj;
                    // Only the province response checks for the "100000" success code; any other
                    // code shows the server message and leaves the columns unchanged.
                    if (model.code.equals("100000")) {
                        superList = (List) model.data;
                        InputNowPositionAdapter adapter = new InputNowPositionAdapter(InputWishAddressActivity.this,superList, 4);
                        listView.setAdapter(adapter);
                        if (adapter.getCount() > 0) {
                            // Preloads the first province's cities so the middle column is never
                            // empty when provinces arrive.
                            Object provinceid = superList.get(0).get("provinceid");
                            getcitys(provinceid.toString());
                        }
                    }else{
                        toast(model.msg);
                    }
                    break;
                case 2:
                    model =  (ApiModel) msg.obj;
                    subList = (List) model.data;
                    InputNowPositionAdapter adapter1 = new InputNowPositionAdapter(InputWishAddressActivity.this, subList, 1);
                    listViewSub.setAdapter(adapter1);
                    if (subList.size() > 0) {
                        Object cityidObj =subList.get(0).get("cityid");
                        // Numeric ids arrive as decimals, so "110.0" becomes "110" before it is
                        // sent as the cityid.
                        String cityid = String.valueOf(cityidObj).replace(".0", "");
                        citydistricts(cityid);
                    }
                    break;
                case 3:
                    model =  (ApiModel) msg.obj;
                    thList = (List) model.data;
                    InputNowPositionAdapter adapter2 = new InputNowPositionAdapter(InputWishAddressActivity.this, thList, 1);
                    listViewThree.setAdapter(adapter2);
                    break;
                // Resets the district column by giving the adapter a null list in place of data.
                case 500000:
                    thList = null;
                    InputNowPositionAdapter adapter3 = new InputNowPositionAdapter(InputWishAddressActivity.this, thList, 1);
                    listViewThree.setAdapter(adapter3);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_listview);
        // Starts the lists empty so the click handlers can check their size before any response
        // arrives.
        superList = new ArrayList<Map<String, String>>();
        subList = new ArrayList<Map<String, String>>();
        back.setOnClickListener(this);
        basic.setText("工作城市");
        tv_prompt.setText("选择工作城市");
        // Request provinces first; the rest of the chain starts from that response.
        getprovinces();
        onItemClick();
    }

    private void onItemClick() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
                if (superList.size() > 0) {
                    Object idObj = superList.get(position).get("id");
                    // Keeps the digits before the decimal point and normalises them through
                    // parseInt, so "23.0" becomes "23".
                    String id1 = idObj.toString().substring(0,idObj.toString().indexOf("."));
                    String id = "" + Integer.parseInt(id1);
                    positionId = id;
                    positionName = superList.get(position).get("name");
                    Object provinceid = superList.get(position).get("provinceid");
                    getcitys(provinceid.toString());
                }
                // Restores the previously highlighted row to the theme background, then makes the
                // tapped row the white highlighted one.
                vSelect.setBackgroundColor(getResources().getColor(R.color.colorBackground));
                vSelect = view;
                view.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        });
        listViewSub.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each city tap fetches that city's districts, replacing the third column when the
                // response arrives.
                String cityid = String.valueOf(subList.get(position).get("cityid")).replace(".0","");
                citydistricts(cityid);
            }
        });
        listViewThree.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long itemId) {
                Intent intent = getIntent();
                // The ".0" suffix is stripped from the id and the name in the same way.
                String id = String.valueOf(thList.get(position).get("id")).replace(".0","");
                String name = String.valueOf(thList.get(position).get("name")).replace(".0","");

                intent.putExtra("id", id);
                intent.putExtra("name", name);
                // Reuses the launching intent, so the caller's original extras come back alongside
                // "id" and "name".
                setResult(3, intent);
                finish();
            }
        });
    }

    /**
     * Sends the current user id and type as the JSON body for the province list. The response type
     * is built with a Gson TypeToken, while the other two requests pass ApiModel.class.
     */
    private void getprovinces() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userid", getUid());
        jsonObject.put("usertype", getUsertype());
        String params = getParam(jsonObject.toJSONString());
        HttpUtil httpUtil = new HttpUtil<ApiModel>(InputWishAddressActivity.this, httpHandler, new TypeToken<ApiModel>() {
        }.getType(), HttpUtil.POST, ApiConfig.provinces, params, 1);
        httpUtil.start();
    }

    /**
     * Sends the province id so the response (code 2) fills the city column.
     */
    private void getcitys(String provinceid) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userid", getUid());
        jsonObject.put("usertype", getUsertype());
        jsonObject.put("provinceid", provinceid);
        String params = getParam(jsonObject.toJSONString());
        HttpUtil httpUtil = new HttpUtil<ApiModel>(InputWishAddressActivity.this, httpHandler, ApiModel.class, HttpUtil.POST, ApiConfig.citys, params, 2);
        httpUtil.start();
    }

    /**
     * Sends the city id so the response (code 3) fills the district column.
     */
    private void citydistricts(String cityid) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userid", getUid());
        jsonObject.put("usertype", getUsertype());
        jsonObject.put("cityid", cityid);
        String params = getParam(jsonObject.toJSONString());
        HttpUtil httpUtil = new HttpUtil<ApiModel>(InputWishAddressActivity.this, httpHandler, ApiModel.class, HttpUtil.POST, ApiConfig.citydistricts, params, 3);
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

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static row reference so the next screen starts with no highlighted row.
        vSelect = null;
    }
}
