/*
 * Prompt page that steers a user who has nothing set up yet toward the next step. The "type" extra
 * picks both the wording and the button's target. The skip link closes the page, and a "finishYd"
 * broadcast closes it from elsewhere. The receiver is registered in onCreate and unregistered in
 * onDestroy, so the two calls stay paired for the activity's life.
 */
package com.velnotia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.velnotia.R;

import roboguice.inject.InjectView;

/**
 * 引导页：人才还没有填写期望工作（type=1）/商家还没有发布职位（type=2）
 * 发布职位成功后收到 finishYd 广播关闭
 */
public class YinDActivity extends BaseActivity implements View.OnClickListener {
    @InjectView(R.id.tvYdTitle)
    TextView tvYdTitle;
    @InjectView(R.id.tvYdText)
    TextView tvYdText;
    @InjectView(R.id.btnYdGo)
    Button btnYdGo;
    @InjectView(R.id.tvYdSkip)
    TextView tvYdSkip;

    /**
     * Read in onCreate and again in onClick, so the text and the button's target always agree.
     */
    String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yind);
        type = getIntent().getStringExtra("type");
        // Only "2" selects the business wording. Any other value, including a missing extra, gets
        // the talent wording.
        if ("2".equals(type)) {
            tvYdTitle.setText("您还没有发布职位");
            tvYdText.setText("发布职位后，人才才能找到您");
            btnYdGo.setText("发布职位");
        } else {
            tvYdTitle.setText("您还没有填写期望工作");
            tvYdText.setText("填写期望工作后，商家才能找到您");
            btnYdGo.setText("填写期望工作");
        }
        btnYdGo.setOnClickListener(this);
        tvYdSkip.setOnClickListener(this);
        registerBoradcastReceiver();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnYdGo:
                Intent intent;
                if ("2".equals(type)) {
                    intent = new Intent(this, BossMyPostAddActivity.class);
                } else {
                    intent = new Intent(this, TalentsWishWorkActivity.class);
                }
                // This page stays open underneath the started page. It goes away only through skip
                // or the broadcast.
                startActivity(intent);
                break;
            case R.id.tvYdSkip:
                finish();
                break;
        }
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if ("finishYd".equals(intent.getAction())) {
                finish();
            }
        }
    };

    @Override
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction("finishYd");
        registerReceiver(mBroadcastReceiver, myIntentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(mBroadcastReceiver);
    }
}
