package com.velnotia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.velnotia.R;
import com.velnotia.api.ApiModel;
import com.velnotia.api.ApiConfig;
import com.velnotia.common.MyApplication;
import com.velnotia.fragment.TalentsFindFragment;
import com.velnotia.fragment.TalentsMyFragment;
import com.velnotia.fragment.TalentsNearFragment;
import com.velnotia.fragment.TalentsTalkFragment;
import com.velnotia.util.HttpHandler;
import com.velnotia.util.HttpUtil;
import com.tencent.map.geolocation.TencentLocation;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.util.Map;

public class TalentsMainActivity extends FragmentActivity implements View.OnClickListener,
        RongIM.OnReceiveUnreadCountChangedListener {
    int clickNum = 0;
    SharedPreferences.Editor editor;
    private TalentsFindFragment findFragment;
    private TalentsNearFragment nearFragment;
    private TalentsTalkFragment talkFragment;
    private TalentsMyFragment myFragment;
    private FragmentManager manager;
    HttpHandler httpHandler = new HttpHandler() {

        @SuppressWarnings("unchecked")
        @Override
        public void dispatchMessage(Message msg) {
            super.dispatchMessage(msg);
            switch (msg.what) {
                case 1:
                    ApiModel model = (ApiModel) msg.obj;
                    if (model.code.equals("100000")) {
                        Map<String, String> map = (Map<String, String>) model.data;
                        connect(map.get("token"));
                    }
                    break;
                case 2:
                    ApiModel modelc = (ApiModel) msg.obj;
                    Map mapc = (Map) modelc.data;
                    String strLxzt = String.valueOf(mapc.get("isExpectWork"))
                            .replace(".0", "");
                    if (!strLxzt.equals("1")) {
                        Intent intent = new Intent(TalentsMainActivity.this,
                                YinDActivity.class);
                        intent.putExtra("type", "1");
                        startActivity(intent);

                    }
                    break;
                case 3:
                    ApiModel modelm = (ApiModel) msg.obj;
                    Map mapm = (Map) modelm.data;
                    String strPxjl = String.valueOf(mapm.get("positionTime"))
                            .replace(".0", "");
                    if (strPxjl.equals("0") | strPxjl.equals("null")) {
                        Intent intent = new Intent(TalentsMainActivity.this,
                                YinDActivity.class);
                        intent.putExtra("type", "2");
                        startActivity(intent);
                    }
                    break;
                case 500000:
                    Toast.makeText(TalentsMainActivity.this, msg.obj.toString(),
                            Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };
    SharedPreferences sharedPreferences;
    TextView tvMsg;
    public static TencentLocation tencentLocation;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        sharedPreferences = getSharedPreferences("UserInfo",
                Context.MODE_PRIVATE);
        manager = this.getSupportFragmentManager();
        // 一开始就加载的界面
        findFragment = new TalentsFindFragment();
        manager.beginTransaction().replace(R.id.ll_container, findFragment)
                .commit();
        tvMsg = (TextView) findViewById(R.id.tvMsg);
        if (((MyApplication) getApplication()).getUsertype().equals("1")) {
            getCenter();
        } else {
            getMerchantCenter();
        }
        registerBoradcastReceiver();
        Intent mIntent = new Intent("finish");
        sendBroadcast(mIntent);
        String usertype = ((MyApplication) getApplication()).getUsertype();
        String uid = ((MyApplication) getApplication()).getUid();
        String token = ((MyApplication) getApplication())
                .getToken();
        getRongToken();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.rb_find:
                if (clickNum != 0) {
                    // 寻工作
                    findFragment = new TalentsFindFragment();
                    manager.beginTransaction()
                            .replace(R.id.ll_container, findFragment).commit();
                    clickNum = 0;
                }

                break;
            case R.id.rb_near:
                if (clickNum != 1) {
                    nearFragment = new TalentsNearFragment();
                    manager.beginTransaction()
                            .replace(R.id.ll_container, nearFragment).commit();
                    clickNum = 1;
                }
                break;
            case R.id.rb_talk:
                if (clickNum != 2) {
                    talkFragment = new TalentsTalkFragment();
                    manager.beginTransaction()
                            .replace(R.id.ll_container, talkFragment).commit();
                    clickNum = 2;
                }
                break;
            case R.id.rb_mine:
                if (clickNum != 3) {
                    // 我的
                    myFragment = new TalentsMyFragment();
                    manager.beginTransaction()
                            .replace(R.id.ll_container, myFragment).commit();
                    clickNum = 3;
                }
                break;
        }

    }

    private void getCenter() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userid", ((MyApplication) getApplication()).getUid());
        jsonObject.put("usertype", ((MyApplication) getApplication())
                .getUsertype());
        String param = ((MyApplication) getApplication())
                .getParam(jsonObject.toJSONString());

        // 人才获取同步的简历数据

        HttpUtil<ApiModel> httpUtil = new HttpUtil<ApiModel>(this,
                httpHandler, ApiModel.class,
                HttpUtil.POST, ApiConfig.center, param, 2, false);
        httpUtil.start();
    }

    // 获取商家中心
    private void getMerchantCenter() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userid", ((MyApplication) getApplication()).getUid());
        jsonObject.put("usertype", ((MyApplication) getApplication())
                .getUsertype());
        String param = ((MyApplication) getApplication())
                .getParam(jsonObject.toJSONString());

        HttpUtil<ApiModel> httpUtil = new HttpUtil<ApiModel>(this,
                httpHandler, ApiModel.class,
                HttpUtil.POST, ApiConfig.merchantcenter, param, 3, false);
        httpUtil.start();
    }

    private void getRongToken() {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("userid", ((MyApplication) getApplication()).getUid());
        jsonObject.put("usertype", ((MyApplication) getApplication())
                .getUsertype());
        HttpUtil<ApiModel> httpUtil = new HttpUtil<ApiModel>(this,
                httpHandler, ApiModel.class,
                HttpUtil.POST, ApiConfig.rongyuntoken, ((MyApplication) getApplication())
                .getParam(jsonObject.toJSONString()), 1);
        httpUtil.start();
    }

    private void connect(String token) {

        if (getApplicationInfo().packageName.equals(MyApplication
                .getCurProcessName(getApplicationContext()))) {

            RongIM.connect(token, new RongIMClient.ConnectCallback() {

                @Override
                public void onTokenIncorrect() {
                    Log.d("LoginActivity", "--onTokenIncorrect");
                }

                @Override
                public void onSuccess(String userid) {
                    Log.d("LoginActivity", "--onSuccess" + userid);

                    RongIM.getInstance()
                            .setOnReceiveUnreadCountChangedListener(
                                    TalentsMainActivity.this, Conversation
                                            .ConversationType.SYSTEM);
                    ;

                    RongIM.getInstance()
                            .setOnReceiveUnreadCountChangedListener(
                                    TalentsMainActivity.this, Conversation
                                            .ConversationType.PRIVATE);
                    ;
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    Log.d("LoginActivity", "--onError" + errorCode);
                }
            });
        }
    }

    @Override
    public void onMessageIncreased(int count) {
        int ip = RongIM.getInstance().getRongIMClient()
                .getUnreadCount(Conversation.ConversationType.PRIVATE);
        int is = RongIM.getInstance().getRongIMClient()
                .getUnreadCount(Conversation.ConversationType.SYSTEM);
        int ips = ip + is;
        if (ips == 0) {
            tvMsg.setVisibility(View.GONE);
        } else if (ips < 10) {
            tvMsg.setVisibility(View.VISIBLE);
            tvMsg.setText(ips + "");
            tvMsg.setVisibility(View.VISIBLE);
        } else if (ips < 100) {
            tvMsg.setText(ips + "");
            tvMsg.setVisibility(View.VISIBLE);
        } else {
            tvMsg.setVisibility(View.VISIBLE);
            tvMsg.setText("99+");
        }
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String type = intent.getStringExtra("type");
            if (type.equals("outsing")) {
                finish();
            } else if (type.equals("tokenError")) {
                editor = sharedPreferences.edit();
                editor.clear().commit();
                MyApplication.token = "0";
                startActivity(new Intent(TalentsMainActivity.this, PublicLoginActivity.class));
                finish();
            }

        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
    }

    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("outsing");
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }
}
