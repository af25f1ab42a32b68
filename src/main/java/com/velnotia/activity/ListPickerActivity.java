/*
 * Base for one-level pick pages. It fills the first list of the input_listview layout with a
 * subclass's fixed choices. A tap hands the row index to putChoice, sets the subclass's result
 * code and finishes. The layout's second and third lists are hidden because only one level is
 * used. The back button closes the page without setting a result.
 */
package com.velnotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velnotia.R;

import roboguice.inject.InjectView;

/**
 * 单列表选择页的公共部分：点一项即回传并结束页面
 * 子类给出标题、提示、选项和 resultCode，并在 putChoice 中放入回传的 extra
 */
public abstract class ListPickerActivity extends BaseActivity implements View.OnClickListener {
	@InjectView(R.id.txt_prompt)
	TextView tv_prompt;
	@InjectView(R.id.back)
	TextView back;
	@InjectView(R.id.basic)
	TextView basic;
	@InjectView(R.id.listView)
	ListView listView;
	@InjectView(R.id.listViewSub)
	ListView listViewSub;
	@InjectView(R.id.listViewThree)
	ListView listViewThree;

	private final String title;
	private final String prompt;
	/**
	 * Read by subclasses in putChoice. Row positions index straight into this array because the
	 * adapter shows it in the same order.
	 */
	protected final String[] choices;
	private final int resultCode;

	protected ListPickerActivity(String title, String prompt, String[] choices, int resultCode) {
		this.title = title;
		this.prompt = prompt;
		this.choices = choices;
		this.resultCode = resultCode;
	}

	/**
	 * 把第 position 项放进回传的 intent
	 */
	protected abstract void putChoice(Intent intent, int position);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_listview);
		back.setOnClickListener(this);
		basic.setText(title);
		tv_prompt.setText(prompt);
		listViewSub.setVisibility(View.GONE);
		listViewThree.setVisibility(View.GONE);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, choices));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Reuses the launching intent, so any extras the caller sent come back together
				// with the chosen value.
				Intent intent = getIntent();
				putChoice(intent, position);
				setResult(resultCode, intent);
				finish();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Back finishes without calling setResult, so the caller gets the platform's default
		// canceled result.
		case R.id.back:
			finish();
			break;
		}
	}
}
