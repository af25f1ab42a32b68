/*
 * Shows the gender input layout under a fixed title. The back view finishes the activity and sets
 * no result.
 */
package com.velnotia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.velnotia.R;

import roboguice.inject.InjectView;

public class OrInputGenderActivity extends BaseActivity implements View.OnClickListener{

	@InjectView(R.id.back)TextView back;
	@InjectView(R.id.basic)TextView basic;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_gender);
		back.setOnClickListener(this);
		basic.setText("性别");
		
	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		}	
	}

}
