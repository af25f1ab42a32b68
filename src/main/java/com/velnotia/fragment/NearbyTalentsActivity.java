package com.velnotia.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.velnotia.R;
import com.velnotia.adapter.NearbyTalentsAdapter;

/**
 * 附近达人、校招天才
 */
public class NearbyTalentsActivity extends Activity implements View.OnClickListener {
    private NearbyTalentsAdapter listViewAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nearby_talents);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            default:

        }
    }
}
