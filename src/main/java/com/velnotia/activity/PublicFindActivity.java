/*
 * Reached from the login screen when the login reply carries no user data; it lets the user pick
 * one of two account types. Either button forwards the phone extra it received to
 * TalentsBasicInfoActivity and then closes this screen. The employee button sends userType "2" and
 * the company button sends userType "1". A receiver registered in onCreate and removed in
 * onDestroy also closes the screen when an "outsing" broadcast arrives.
 */
package com.velnotia.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.velnotia.R;

public class PublicFindActivity extends BaseActivity implements View.OnClickListener {
	private Button btn_findcompany, btn_findemployee;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find);
		initView();
		registerBoradcastReceiver();
	}

	public void initView() {
		btn_findcompany = (Button) findViewById(R.id.btn_findcompany);
		btn_findemployee = (Button) findViewById(R.id.btn_findemployee);
		btn_findcompany.setOnClickListener(this);
		btn_findemployee.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_findemployee:
			Intent intentEmployee = new Intent(PublicFindActivity.this, TalentsBasicInfoActivity.class);
			// The phone extra is passed through exactly as this screen received it.
			intentEmployee.putExtra("phone", getIntent().getStringExtra("phone"));
			intentEmployee.putExtra("userType", "2");
			startActivity(intentEmployee);
			finish();
			break;

		case R.id.btn_findcompany:
			// 跳转到企业
			Intent intentCompany = new Intent(PublicFindActivity.this, TalentsBasicInfoActivity.class);
			intentCompany.putExtra("phone", getIntent().getStringExtra("phone"));
			intentCompany.putExtra("userType", "1");
			startActivity(intentCompany);
			finish();
			break;
		}
	}
	
	/**
	 * PublicMySetActivity sends this action after signing out, so a chooser that is still open
	 * closes with it.
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("outsing")) {
				finish();
			}
		}
	};
	
	@Override
	public void registerBoradcastReceiver() {
		 IntentFilter myIntentFilter = new IntentFilter();  
	     myIntentFilter.addAction("outsing");  
		registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		unregisterReceiver(mBroadcastReceiver);
	}
}
