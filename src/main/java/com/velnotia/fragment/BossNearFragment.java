/*
 * Shows nearby talents to a merchant. When its view is created it posts a JSON search (user id and
 * type, page 1 with up to 150 rows, longitude and latitude from the app's location), and when the
 * handler gets the reply it fills the list from the reply's data. Tapping a row opens
 * FindDetailActivity with that row's id. The list field is shared: the handler sets it only on a
 * successful reply, and the click listener reads it.
 */
package com.velnotia.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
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
import com.velnotia.activity.FindDetailActivity;
import com.velnotia.adapter.BossNearAdapter;
import com.velnotia.api.ApiConfig;
import com.velnotia.api.ApiModel;
import com.velnotia.common.MyApplication;
import com.velnotia.util.HttpHandler;
import com.velnotia.util.HttpUtil;

import java.util.List;
import java.util.Map;

/**
 * 商家主页（BossMainActivity）“附近”页：按经纬度搜索附近人才
 */
public class BossNearFragment extends Fragment {
    @ViewInject(R.id.listView)
    ListView listView;
    @ViewInject(R.id.title)
    TextView title;
    @ViewInject(R.id.tvYc)
    TextView tvYc;
    List<Map<String, String>> list;

    public BossNearFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_near_talents, container, false);
        // Injection has to run before title and the other annotated fields are used; they stay
        // null until ViewUtils fills them from v.
        ViewUtils.inject(this, v);
        title.setText("附近人才");
        talentnearby();
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent(getActivity(), FindDetailActivity.class);
                // The row's id is turned into a string and every ".0" in it is removed, so a value
                // that came back as 12.0 is passed on as "12". A missing id becomes the string
                // "null".
                intent.putExtra("id", String.valueOf(list.get(position).get("id")).replace(".0", ""));
                startActivity(intent);
            }
        });
        return v;
    }

    private MyApplication app() {
        // The cast works only if the application object is a MyApplication, and getActivity() must
        // be non-null, which holds while the view is being created.
        return (MyApplication) getActivity().getApplication();
    }

    /**
     * 附近人才
     */
    private void talentnearby() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userid", app().getUid());
        jsonObject.put("usertype", app().getUsertype());
        // Page size and page number are sent as strings: a single request for page 1 with up to
        // 150 rows, and no later page is asked for here.
        jsonObject.put("pagesize", "150");
        jsonObject.put("pagenow", "1");
        // getLocation(1) is the longitude and getLocation(0) the latitude, following the index
        // rule AppGlobal documents.
        jsonObject.put("longitude", app().getLocation(1));
        jsonObject.put("latitude", app().getLocation(0));
        HttpUtil<ApiModel> httpUtil = new HttpUtil<ApiModel>(getActivity(),
                httpHandler, ApiModel.class, HttpUtil.POST,
                ApiConfig.talentnearby, MyApplication.getParam(jsonObject.toJSONString()), 1);
        httpUtil.start();
    }

    HttpHandler httpHandler = new HttpHandler() {

        @SuppressWarnings("unchecked")
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            // The reply can arrive after the fragment has been detached; getActivity() is then
            // null, and the views are left untouched.
            if (getActivity() == null) {
                return;
            }
            // Every reply first hides the notice view and shows the list, so the list stays
            // visible for message codes other than the two handled below.
            tvYc.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
            // A message code of 1 is the branch that carries data for the list.
            if (msg.what == 1) {
                ApiModel apiModel = (ApiModel) msg.obj;
                // The cast is unchecked, so data of another shape only fails later, when the
                // adapter or the click listener reads it. A new adapter is built for each reply.
                list = (List<Map<String, String>>) apiModel.data;
                BossNearAdapter adapter = new BossNearAdapter(getActivity(), list);
                listView.setAdapter(adapter);
            } else if (msg.what == 500000) {
                if (msg.obj.toString().equals("系统")) {
                    tvYc.setVisibility(View.VISIBLE);
                    tvYc.setBackgroundResource(R.mipmap.bg_system);
                    listView.setVisibility(View.GONE);
                } else if (msg.obj.toString().equals("最后一页")) {
                    tvYc.setVisibility(View.VISIBLE);
                    tvYc.setBackgroundResource(R.mipmap.bg_searno);
                    listView.setVisibility(View.GONE);
                }
            }
        }

    };
}
