package com.velnotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.velnotia.R;
import com.velnotia.util.ToastUtil;

//工作地址
public class PositionAbbreviationActivity extends BaseActivity{

	private EditText txtAddress;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.position_abbreviation);
		initView();
		initBack();
		initData();
	}

	//键盘事件
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent mIntent = getIntent();
			mIntent.putExtra("address", txtAddress.getText().toString());
			setResult(4, mIntent);
			finish();
			return true;
		} 
		return super.onKeyDown(keyCode, event);
	}
	
	private void initView() {
		txtAddress = (EditText)findViewById(R.id.paEdit);
	}
	
	private void initData() {
		String address = getIntent().getStringExtra("address");
		if(address!=null){
			txtAddress.setText(address);
		} else {
			txtAddress.setText(appGlobal.getAddress());
			ToastUtil.show(context, "默认为定位地址，请正确的填写，有利于更多员工找到");
		}
	}
	
	private void initBack() {
		View layout = findViewById(R.id.abbreviationBack);
		layout.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				Intent mIntent = getIntent();
				mIntent.putExtra("address", txtAddress.getText().toString());
				setResult(4, mIntent);
				finish();
			}
		});
	}
}
