/*
 * Collects a salary range from two number fields and returns it to the caller with result code 2,
 * but only when both fields are filled and the range is in order.
 */
package com.velnotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velnotia.R;

import roboguice.inject.InjectView;

public class OrInputMoneyActivity extends BaseActivity implements View.OnClickListener {

	@InjectView(R.id.back)TextView back;
	@InjectView(R.id.basic)TextView basic;
	@InjectView(R.id.beginEt)EditText beginEt;
	@InjectView(R.id.endEt)EditText endEt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_money_select);
		back.setOnClickListener(this);
		basic.setText("薪资范围");
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			// The non-short-circuit | checks both fields, and an empty one keeps the screen open.
			if(beginEt.getText().toString().equals("")|endEt.getText().toString().equals("")){
				toast("请填写薪资范围");
			}else{
				int min=Integer.valueOf(beginEt.getText().toString());
				int max=Integer.valueOf(endEt.getText().toString());
				// For example, begin 5000 and end 3000 shows this warning and stays open, while
				// 3000 and 5000 returns.
				if(min>max){
					toast("最低薪资不能大于最高薪资");
				}else{
					Intent intent = getIntent();
					// The bounds go back as strings under "min" and "max".
					intent.putExtra("min",String.valueOf(min));
					intent.putExtra("max", String.valueOf(max));
					setResult(2, intent);
					finish();
				}
			}
			break;
		}	
	}

}
