/*
 * Shows two text fields for a work start and end time, and on the back button returns both texts
 * to the caller with result code 3 before closing.
 */
package com.velnotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.velnotia.R;

/**
 * 工作时间Activity
 * 
 */
public class WorkTimeActivity extends BaseActivity {
	private EditText startTimeEdit;
	private EditText endTimeEdit;
	private String startTime;
	private String endTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_time);

		initView();
		initBack();
	}

	private void initView() {
		startTimeEdit = (EditText) findViewById(R.id.startTimeEdit);
		endTimeEdit = (EditText) findViewById(R.id.endTimeEdit);
	}

	/**
	 * 返回按钮-样式与触发事件的绑定
	 */
	private void initBack() {
		View layout = findViewById(R.id.geniusWorkTimeBack);
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// setResult 向上一个 Activity 返回数据
				Intent intent = getIntent();
				intent.putExtra("startTime", startTimeEdit.getText().toString());
				intent.putExtra("endTime", endTimeEdit.getText().toString());
				setResult(3, intent);
				// 返回
				finish();
			}
		});
	}

}
