/*
 * Shows a list screen for choosing a work city, with a fixed title and prompt. The back view only
 * closes it, without setting a result.
 */
package com.velnotia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velnotia.R;

import roboguice.inject.InjectView;

public class OrInputCityActivity extends BaseActivity implements View.OnClickListener{

	@InjectView(R.id.back) TextView back;
	@InjectView(R.id.basic) TextView basic;
	@InjectView(R.id.txt_prompt)TextView tv_prompt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_listview);
		back.setOnClickListener(this);
		basic.setText("工作城市");
		tv_prompt.setText("选择工作城市");
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// No result or extra is set here, so the caller gets whatever result the activity
			// already has.
			finish();
			break;
		}	
	}	


}
