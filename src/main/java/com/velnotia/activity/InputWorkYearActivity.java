/*
 * Lets the user edit a work-years value and hands it back to the caller. The caller's "workyear"
 * extra pre-fills the field, and its "textIntent" extra becomes the title. Leaving by the back
 * view or the hardware Back key returns the edited text with result code 9.
 */
package com.velnotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velnotia.R;
import com.velnotia.common.WordLimit;

import roboguice.inject.InjectView;

public class InputWorkYearActivity extends BaseActivity implements View.OnClickListener{
	
	@InjectView(R.id.back)
	TextView back;
	@InjectView(R.id.basic)
	TextView basic;
	@InjectView(R.id.companyNameEdit)
	EditText nameEdit;
	@InjectView(R.id.numberText)
	TextView numberTxt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_single_line_num);
		init();
		initData();
		String str = getIntent().getStringExtra("textIntent");
		// This runs after init(), so the caller's "textIntent" text replaces the fixed title that
		// init() set.
		basic = (TextView) findViewById(R.id.basic);
		basic.setText(str);
	}
	
	public void init(){
		back.setOnClickListener(this);
		basic.setText("工作年限");
		// Attaches the project's WordLimit helper to the input field and counter view, passing 2
		// as the limit.
		WordLimit.setLimit(numberTxt, nameEdit, 2);
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is caught here so that it returns the edited value, just as the back view does,
		// instead of only closing the screen.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			Intent intent = getIntent(); 
			intent.putExtra("workyear", nameEdit.getText().toString());
			setResult(9, intent);
			finish();
            // Returning true consumes the key, so the default Back handling does not run as well.
            return true; 
        } 
		return super.onKeyDown(keyCode, event);
	
	}
	
	private void initData(){
		String name = getIntent().getStringExtra("workyear");
		// Both null and empty extras leave the field unchanged.
		if(name != null && !name.isEmpty()){
			nameEdit.setText(name);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			Intent intent = getIntent(); 
			intent.putExtra("workyear", nameEdit.getText().toString());
			setResult(9, intent);
			finish();
			break;
		}
	}
	
	
}
