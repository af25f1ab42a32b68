/*
 * Lets the user choose a working model from three rows. Each row click returns a code string under
 * "workingmodel" with result code 4 and closes the screen. The back view closes without setting a
 * result, so the caller gets the default canceled result.
 */
package com.velnotia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.velnotia.R;

public class ForTypeActivity extends Activity implements View.OnClickListener{
	private LinearLayout full_time_lin;			//全职
	private LinearLayout part_time_lin;			//兼职
	private LinearLayout internship_lin;		//实习
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_for_type);
		initView();
		initBack();
	}

	void initView(){
		//设置界面控件
		full_time_lin=(LinearLayout)findViewById(R.id.full_time_lin);
		part_time_lin=(LinearLayout)findViewById(R.id.part_time_lin);
		internship_lin=(LinearLayout)findViewById(R.id.internship_lin);
		
		full_time_lin.setOnClickListener(this);
		part_time_lin.setOnClickListener(this);
		internship_lin.setOnClickListener(this);
				
	}
	
	void initBack(){
		//返回
		View layout=findViewById(R.id.forTypeBack);
		layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
	}
	
	@Override
	public void onClick(View v) {
		// Only the three registered rows reach this switch; any other id does nothing.
		switch(v.getId()){
		//设置点击事件
			case R.id.full_time_lin:backActivity("0");break;
			case R.id.part_time_lin:backActivity("1");break;
			case R.id.internship_lin:backActivity("2");break;		
		}
		
	}
	//向从前一个页面获取的Intent中传递数据
	void backActivity(String type){		
		// Reuses the launching intent, so its original extras go back with the choice.
		Intent intent = getIntent();
		intent.putExtra("workingmodel", type);
		setResult(4, intent);
		finish();
	}
}
