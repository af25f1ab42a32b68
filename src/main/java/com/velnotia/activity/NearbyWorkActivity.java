package com.velnotia.activity;

import android.app.Activity;
import android.os.Bundle;

import com.velnotia.R;

//附近工作
public class NearbyWorkActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nearbywork);
		
	}
}
