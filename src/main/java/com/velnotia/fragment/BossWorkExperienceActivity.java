package com.velnotia.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velnotia.R;
import com.velnotia.activity.BaseActivity;
import com.velnotia.common.AppConfig;

import roboguice.inject.InjectView;

/**
 * 选择经验要求（职位发布编辑）
 * 回传 "experience"（0 不限，1..6 N年以上经验，见 AppConfig.GetExperienceText），resultCode 7
 */
public class BossWorkExperienceActivity extends BaseActivity implements View.OnClickListener {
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

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_listview);
		back.setOnClickListener(this);
		basic.setText("经验要求");
		tv_prompt.setText("选择经验要求");
		listViewSub.setVisibility(View.GONE);
		listViewThree.setVisibility(View.GONE);
		String[] experiences = new String[7];
		for (int i = 0; i < experiences.length; i++) {
			experiences[i] = AppConfig.GetExperienceText(i);
		}
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, experiences));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = getIntent();
				intent.putExtra("experience", String.valueOf(position));
				setResult(7, intent);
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
