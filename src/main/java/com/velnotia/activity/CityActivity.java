/*
 * Lets the user pick a city and returns it through setResult with result code 1, putting "id" and
 * "name" extras on the launching intent. onCreate fires two requests: hot cities for the grid and
 * the full city list for the indexed list view. It also fills the located city from
 * MyApplication.cityName and the header from the "cityName" extra or getCityName(). A city can be
 * chosen from the grid, from the full list, or by tapping the located name, which sends a third
 * request to look that name up. All three replies arrive in one handler, split by request tag.
 */
package com.velnotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velnotia.R;
import com.velnotia.adapter.CityAllAdapter;
import com.velnotia.adapter.HotCityAdapter;
import com.velnotia.api.ApiModel;
import com.velnotia.api.ApiConfig;
import com.velnotia.citylist.SideBar;
import com.velnotia.common.MyApplication;
import com.velnotia.model.CityAllModel;
import com.velnotia.util.HttpHandler;
import com.velnotia.util.HttpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;

public class CityActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.back)
    TextView back;
    @InjectView(R.id.tvHeadCityName)
    TextView tvHeadCityName;
    @InjectView(R.id.tvCityName)
    TextView tvCityName;
    @InjectView(R.id.sidrbar)
    SideBar sidrbar;
    @InjectView(R.id.gridView)
    GridView gridView;
    @InjectView(R.id.country_lvcountry)
    ListView country_lvcountry;
    /**
     * Hot cities from tag 1; set to an empty list in initView so the grid click listener never
     * reads null before the reply arrives.
     */
    private List<Map<String, String>> list;
    private HotCityAdapter adapter;
    CityAllAdapter cityAllAdapter;
    /**
     * Full city list from tag 2; list clicks index listAll.data directly by row position.
     */
    private CityAllModel listAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_location);
        initView();
        addData();
        getCityAll();
        // An empty cityName is shown as the fallback text, and onClick compares against that same
        // literal, so the two strings must stay identical.
        if (MyApplication.cityName.equals("")) {
            tvCityName.setText("定位失败");
        } else {
            tvCityName.setText(MyApplication.cityName);
        }
        if (getIntent().hasExtra("cityName")) {
            tvHeadCityName.setText(getIntent().getStringExtra("cityName"));
        } else {
            tvHeadCityName.setText(getCityName());
        }
    }

    private void initView() {
        back.setOnClickListener(this);
        tvCityName.setOnClickListener(this);
        list = new ArrayList<Map<String, String>>();
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The launching intent is reused as the result, so its original extras go back
                // together with id and name.
                Intent intent = getIntent();
                intent.putExtra("id", String.valueOf(list.get(position).get("id")).replace(".0", ""));
                intent.putExtra("name", String.valueOf(list.get(position).get("name")).replace(".0", ""));
                setResult(1, intent);
                finish();
            }
        });
        country_lvcountry.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = getIntent();
                intent.putExtra("id", listAll.data.get(position).city.id);
                intent.putExtra("name", listAll.data.get(position).city.name);
                setResult(1, intent);
                finish();
            }
        });
        //滑动监听器
        sidrbar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                // Uses the first character of the touched letter; the null check covers touches
                // before the full list has loaded, and a -1 result leaves the list where it is.
                int position = cityAllAdapter == null ? -1 : cityAllAdapter.getPositionForSection(s.charAt(0));
                if (position != -1) {
                    country_lvcountry.setSelection(position);
                }
            }
        });
    }

    private void addData() {

        JSONObject object = new JSONObject();
        object.put("userid", getUid());
        object.put("usertype", getUsertype());
        HttpUtil<ApiModel> httpUtil = new HttpUtil<>(CityActivity.this, httpHandler, ApiModel.class, HttpUtil.POST, ApiConfig.cityhotcity, getParam(object.toJSONString()), 1);
        httpUtil.start();

    }

    private void getCityAll() {
        JSONObject object = new JSONObject();
        object.put("userid", getUid());
        object.put("usertype", getUsertype());
        // Tag 2 routes the reply to the CityAllModel case; the extra false argument is also passed
        // for the name lookup but not for hot cities.
        HttpUtil<CityAllModel> httpUtil = new HttpUtil<>(CityActivity.this, httpHandler, CityAllModel.class, HttpUtil.POST, ApiConfig.cityall, getParam(object.toJSONString()), 2, false);
        httpUtil.start();
    }

    private void cityname() {
        JSONObject object = new JSONObject();
        // Sends whatever text tvCityName shows, which at this point is the located city name.
        object.put("name", tvCityName.getText().toString());
        HttpUtil<ApiModel> httpUtil = new HttpUtil<>(CityActivity.this, httpHandler, ApiModel.class, HttpUtil.POST, ApiConfig.cityname, getParam(object.toJSONString()), 3, false);
        httpUtil.start();
    }

    HttpHandler httpHandler = new HttpHandler() {
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1:
                    ApiModel model = (ApiModel) msg.obj;
                    list = (List<Map<String, String>>) model.data;
                    adapter = new HotCityAdapter(CityActivity.this, list);
                    gridView.setAdapter(adapter);
                    break;
                case 2:
                    listAll = (CityAllModel) msg.obj;
                    cityAllAdapter = new CityAllAdapter(CityActivity.this, listAll);
                    country_lvcountry.setAdapter(cityAllAdapter);
                    break;
                case 3:
                    ApiModel am = (ApiModel) msg.obj;
                    List<Map<String, String>> mapList = (List<Map<String, String>>) am.data;
                    // With no match the activity stays open; otherwise the first match is
                    // returned, its id stripped of a trailing .0 as in the grid click.
                    if (mapList == null || mapList.isEmpty()) {
                        break;
                    }
                    Intent intent = getIntent();
                    intent.putExtra("id", String.valueOf(mapList.get(0).get("id")).replace(".0", ""));
                    intent.putExtra("name", String.valueOf(mapList.get(0).get("name")));
                    setResult(1, intent);
                    finish();
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tvCityName:
                // When location failed, returns id "1" with the fallback text as the name instead
                // of asking the server.
                if (tvCityName.getText().toString().equals("定位失败")) {
                    Intent intent = getIntent();
                    intent.putExtra("id", "1");
                    intent.putExtra("name", "定位失败");
                    setResult(1, intent);
                    finish();
                } else {
                    cityname();
                }

                break;
        }
    }
}
