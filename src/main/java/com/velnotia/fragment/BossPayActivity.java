/*
 * Lets the user edit a salary range: the caller passes minimum and maximum strings as extras,
 * which prefill two text fields, and the back control returns the edited values to the caller as a
 * result, then closes.
 */
package com.velnotia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.velnotia.R;
import com.velnotia.activity.BaseActivity;

public class BossPayActivity extends BaseActivity {

	private EditText salaryMinEdit;
	private EditText salaryMaxEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.boss_pay);

		// initView must run first, since initData writes into the fields it looks up.
		initView();
		initData();
		initBack();
	}

	/*
	 * 初始化控件
	 */

	void initView() {
		salaryMinEdit = (EditText) findViewById(R.id.payStartEdit);
		salaryMaxEdit = (EditText) findViewById(R.id.payEndEdit);

	}

	/*
	 * 初始化数据
	 */

	void initData() {
		// 获得Intent对象
		Intent intent = getIntent();

		// 获得传递过来的薪资范围
		String salaryMin = intent.getStringExtra("salarymin");
		String salaryMax = intent.getStringExtra("salarymax");

		// A "0" in either bound leaves both fields blank; for example, min "3000" with max "0"
		// shows nothing.
		if (!salaryMin.equals("0") && !salaryMax.equals("0")) {

			salaryMinEdit.setText(salaryMin);
			salaryMaxEdit.setText(salaryMax);
		}
	}

	/**
	 * 注册监听器，返回时通过intent传递值给调用它的activity。
	 */
	void initBack() {
		View layout = findViewById(R.id.bossPayBack);
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				Intent intent = new Intent();
				intent.setClass(context, getIntent().getClass());
				intent.putExtra("salarymin", salaryMinEdit.getText().toString());
				intent.putExtra("salarymax", salaryMaxEdit.getText().toString());
				// Result code 1 carries the raw field text, possibly empty, under the same keys
				// initData reads.
				setResult(1, intent);
				finish();
			}
		});
	}
}
