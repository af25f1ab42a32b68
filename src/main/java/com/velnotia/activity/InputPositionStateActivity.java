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
 * 选择求职状态（人才基本资料编辑）
 * 回传 "workingstate"（1..4）和 "workingstatename"，resultCode 13
 */
public class InputPositionStateActivity extends BaseActivity implements View.OnClickListener {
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

	private final String[] arrayState = new String[]{"在职-暂不考虑", "在职-寻找工作", "离职-寻找工作", "新手-寻找工作"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_listview);
		back.setOnClickListener(this);
		basic.setText("求职状态");
		tv_prompt.setText("请选择就职状态");
		listViewSub.setVisibility(View.GONE);
		listViewThree.setVisibility(View.GONE);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, arrayState));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = getIntent();
				intent.putExtra("workingstate", String.valueOf(position + 1));
				intent.putExtra("workingstatename", arrayState[position]);
				setResult(13, intent);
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
