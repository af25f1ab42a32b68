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
 * 选择公司职位（商家基本资料编辑）
 * 回传 "companyPosition"，resultCode 10
 */
public class OrInputCompanyPositionActivity extends BaseActivity implements View.OnClickListener {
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

	private final String[] arrayGSGM = new String[]{"老板", "人事", "店长", "区域经理", "招聘负责人"};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.input_listview);
		back.setOnClickListener(this);
		basic.setText("公司职位");
		tv_prompt.setText("请选择公司职位");
		listViewSub.setVisibility(View.GONE);
		listViewThree.setVisibility(View.GONE);
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, arrayGSGM));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = getIntent();
				intent.putExtra("companyPosition", arrayGSGM[position]);
				setResult(10, intent);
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
