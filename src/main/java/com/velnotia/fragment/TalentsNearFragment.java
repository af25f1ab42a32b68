/*
 * Shows a list of nearby entries whose kind depends on the user type stored in MyApplication. When
 * the view is created, it sets the title and posts one of two nearby requests carrying the user
 * id, the user type, the first page of 150 rows and the stored location. The shared httpHandler
 * receives the reply, keeps its rows in list and binds one of two adapters. Tapping a row opens a
 * detail screen with that row's id. Error replies with the text matched below replace the list
 * with a background image.
 */
package com.velnotia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.velnotia.R;
import com.velnotia.activity.FindBossDetailActivity;
import com.velnotia.activity.FindDetailActivity;
import com.velnotia.adapter.BossNearAdapter;
import com.velnotia.adapter.TalentsNearAdapter;
import com.velnotia.api.ApiModel;
import com.velnotia.api.ApiConfig;
import com.velnotia.common.MyApplication;
import com.velnotia.util.HttpHandler;
import com.velnotia.util.HttpUtil;

import java.util.List;
import java.util.Map;

public class TalentsNearFragment extends Fragment {
    @ViewInject(R.id.listView)
    ListView listView;
    @ViewInject(R.id.title)
    TextView title;
    /**
     * Rows from the last successful reply, set only in httpHandler. The click listener reads it by
     * position, so it must hold the same rows the adapter shows.
     */
    List<Map<String, String>> list;
    @ViewInject(R.id.tvYc)
    TextView tvYc;

    public TalentsNearFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v;
        v = inflater.inflate(R.layout.fragment_near_talents, container, false);
        ViewUtils.inject(this, v);
        // A user type of "1" gets this title and the nearby endpoint below. Any other value gets
        // the other title and the talentnearby endpoint.
        if (((MyApplication) getActivity().getApplication()).getUsertype().equals("1")) {
            title.setText("附近工作");
        } else {
            title.setText("附近人才");
        }
        if (((MyApplication) getActivity().getApplication()).getUsertype().equals("1")) {
            getData();
        } else {
            talentnearby();
        }

        // Each tap checks the user type again, so the detail screen that opens follows the current
        // type, not the type at load time.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent;
                if (((MyApplication) getActivity().getApplication()).getUsertype().equals("1")) {
                    intent = new Intent(getActivity(), FindBossDetailActivity.class);
                } else {
                    intent = new Intent(getActivity(), FindDetailActivity.class);
                }
                // Every ".0" in the id text is removed, so a value printed as "42.0" is sent as
                // "42".
                intent.putExtra("id", String.valueOf(list.get(position).get("id")).replace(".0", ""));
                startActivity(intent);
            }
        });
        return v;
    }


    private void getData() {
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("userid", ((MyApplication) getActivity().getApplication()).getUid());
        jsonObject.put("usertype", ((MyApplication) getActivity().getApplication()).getUsertype());
        // Only page 1 with up to 150 rows is requested, and no code here asks for further pages.
        jsonObject.put("pagesize", "150");
        jsonObject.put("pagenow", "1");
        // Index 1 of the stored location is sent as longitude and index 0 as latitude.
        jsonObject.put("longitude", ((MyApplication) getActivity().getApplication()).getLocation(1));
        jsonObject.put("latitude", ((MyApplication) getActivity().getApplication()).getLocation(0));

        // The reply goes to httpHandler, where msg.what 1 is treated as success and 500000 as an
        // error carrying text in msg.obj.
        HttpUtil<ApiModel> httpUtil = new HttpUtil<>(getActivity(),
                httpHandler, ApiModel.class, HttpUtil.POST,
                ApiConfig.nearby, MyApplication.getParam(jsonObject.toJSONString()), 1);
        httpUtil.start();


    }


    private void talentnearby() {
        com.alibaba.fastjson.JSONObject jsonObject = new com.alibaba.fastjson.JSONObject();
        jsonObject.put("userid", ((MyApplication) getActivity().getApplication()).getUid());
        jsonObject.put("usertype", ((MyApplication) getActivity().getApplication()).getUsertype());
        jsonObject.put("pagesize", "150");
        jsonObject.put("pagenow", "1");
        jsonObject.put("longitude", ((MyApplication) getActivity().getApplication()).getLocation(1));
        jsonObject.put("latitude", ((MyApplication) getActivity().getApplication()).getLocation(0));
        // This matches getData except for the endpoint, so both requests share one reply handler.
        HttpUtil<ApiModel> httpUtil = new HttpUtil<ApiModel>(getActivity(),
                httpHandler, ApiModel.class, HttpUtil.POST,
                ApiConfig.talentnearby, MyApplication.getParam(jsonObject.toJSONString()), 1);
        httpUtil.start();


    }


    HttpHandler httpHandler = new HttpHandler() {

        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // A null view means the fragment's view is gone before the reply arrived, and
            // returning skips touching the injected widgets.
            if (getView() == null) {
                return;
            }
            // The list is shown and the error image hidden before branching, so a later success
            // clears an earlier error.
            tvYc.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            if (msg.what == 1) {
                ApiModel apiModel = (ApiModel) msg.obj;

                // The reply data is cast without a check to rows of string maps. This is the data
                // the adapter and the click listener read.
                list = (List<Map<String, String>>) apiModel.data;


                if (((MyApplication) getActivity().getApplication()).getUsertype().equals("1")) {
                    TalentsNearAdapter adapter = new TalentsNearAdapter(getActivity(), list);
                    listView.setAdapter(adapter);
                } else {

                    BossNearAdapter adapter = new BossNearAdapter(getActivity(), list);
                    listView.setAdapter(adapter);
                }

            } else if (msg.what == 500000) {
                // Error text other than these two values leaves the view showing the list with its
                // previous adapter.
                if (msg.obj.toString().equals("系统")) {
                    tvYc.setVisibility(View.VISIBLE);
                    tvYc.setBackgroundResource(R.mipmap.bg_system);
                    listView.setVisibility(View.GONE);
                } else if (msg.obj.toString().equals("最后一页")) {
                    tvYc.setVisibility(View.VISIBLE);
                    listView.setVisibility(View.GONE);
                    tvYc.setBackgroundResource(R.mipmap.bg_searno);
                }

            }
        }

    };

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}
