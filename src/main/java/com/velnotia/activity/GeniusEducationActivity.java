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
 * 选择学历（教育经历编辑）
 * 回传 "gEducation"（初中/高中/大专/本科/其它），resultCode 2
 */
public class GeniusEducationActivity extends BaseActivity implements View.OnClickListener {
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

	private final String[] educations = new String[]{"初中", "高中", "大专", "本科", "其它"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_listview);
		back.setOnClickListener(this);
		basic.setText("学历");
		tv_prompt.setText("选择学历");
		listViewSub.setVisibility(View.GONE);
		listViewThree.setVisibility(View.GONE);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, educations));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = getIntent();
				intent.putExtra("gEducation", educations[position]);
				setResult(2, intent);
				finish();
			}
		});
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
