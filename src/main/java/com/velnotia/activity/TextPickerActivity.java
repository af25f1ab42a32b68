/*
 * Base for single-field text pages. The subclass constructor fixes the layout, title, extra key,
 * result code, limit and input type. onCreate builds the page and pre-fills the field from the
 * same extra. Leaving by either the header back button or the hardware back key returns the
 * trimmed text under that key.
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

/**
 * 文字输入页的公共部分：传入的 extra 作初值，返回时以同一个 extra 回传输入内容
 * 子类只给出布局、标题、extra 名、resultCode、字数上限和输入类型（0 为布局默认）
 */
public abstract class TextPickerActivity extends BaseActivity implements
		View.OnClickListener {

	@InjectView(R.id.back)
	TextView back;
	@InjectView(R.id.basic)
	TextView basic;
	@InjectView(R.id.companyNameEdit)
	EditText nameEdit;
	@InjectView(R.id.numberText)
	TextView numberTxt;

	private final int layout;
	private final String title;
	private final String key;
	private final int resultCode;
	private final int limit;
	private final int inputType;

	protected TextPickerActivity(int layout, String title, String key,
			int resultCode, int limit, int inputType) {
		this.layout = layout;
		this.title = title;
		this.key = key;
		this.resultCode = resultCode;
		this.limit = limit;
		this.inputType = inputType;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initView and WordLimit both use the injected views, so they run only after
		// setContentView.
		setContentView(layout);
		initView();
		WordLimit.setLimit(numberTxt, nameEdit, limit);
		nameEdit.setText(getIntent().getStringExtra(key));
	}

	private void initView() {
		back.setOnClickListener(this);
		basic.setText(title);
		if (inputType != 0) {
			nameEdit.setInputType(inputType);
		}
	}

	/**
	 * 回传输入内容并结束页面
	 */
	private void returnResult() {
		Intent intent = getIntent();
		// Text is trimmed before it is returned: "  abc " comes back as "abc", and blank input
		// comes back as an empty string.
		intent.putExtra(key, nameEdit.getText().toString().trim());
		setResult(resultCode, intent);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnResult();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			returnResult();
			break;
		}
	}
}
