/*
 * Edits the expected salary as text. The field starts with the "salary" extra and is given a limit
 * of 6 through WordLimit. Both the hardware back key and the on-screen back view return the
 * current text under "salary" with result code 3. This code matches the request code the caller
 * uses for this screen.
 */
package com.velnotia.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.velnotia.R;
import com.velnotia.common.WordLimit;

public class GeniusExpectSalaryActivity extends Activity {

	private EditText salaryEdit; // 工资请求控件
	private TextView salaryText;// 提示可输入的数字数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.genius_expect_salary);
		initView();
		initBack();
		// 设置可以输入的数字数目
		WordLimit.setLimit(salaryText, salaryEdit, 6);
		initData();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is handled here so the typed salary is returned; returning true stops the default
		// back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 设置当前返回命令
			Intent intent = getIntent();
			// The raw text is returned as is, even when empty. The caller then leaves its stored
			// salary unchanged.
			intent.putExtra("salary", salaryEdit.getText().toString());
			setResult(3, intent);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	void initView() {
		salaryEdit = (EditText) findViewById(R.id.salaryEdit);
		salaryText = (TextView) findViewById(R.id.salaryNumText);

	}

	/**
	 * 初始化数据
	 */
	void initData() {
		// 获取传递过来的值赋值给输入框
		String salary = this.getIntent().getStringExtra("salary");
		salaryEdit.setText(salary);
		salaryEdit.setTextColor(Color.GRAY);
	}

	/**
	 * 处理返回事件
	 */
	void initBack() {
		View layout = findViewById(R.id.salaryBack);
		layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 设置当前返回命令
				Intent intent = getIntent();
				intent.putExtra("salary", salaryEdit.getText().toString());
				setResult(3, intent);
				finish();
			}
		});
	}
}
