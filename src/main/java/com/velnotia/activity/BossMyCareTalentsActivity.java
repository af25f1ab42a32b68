/*
 * Shows a list of followed talents built from eight hard-coded CareTalentsList entries, passed
 * through CareTalentsAdapter into a MyListView. Tapping a row opens FindDetailActivity with that
 * entry's number as the "id" extra, and the back label finishes the screen.
 */
package com.velnotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.velnotia.R;
import com.velnotia.adapter.CareTalentsAdapter;
import com.velnotia.common.MyListView;
import com.velnotia.model.CareTalentsList;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

public class BossMyCareTalentsActivity extends BaseActivity implements View.OnClickListener{
	
	@InjectView(R.id.basic)
	TextView basic;
	@InjectView(R.id.back)
	TextView back;
	private CareTalentsAdapter adapter;
	/**
	 * Must be filled before the adapter is built, which is why onCreate calls addData before
	 * creating CareTalentsAdapter.
	 */
	public List<CareTalentsList> lists;
	private MyListView lv_talent;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_care_talents);
		initView();
		addData();
		adapter = new CareTalentsAdapter(BossMyCareTalentsActivity.this, lists);
		lv_talent = (MyListView) findViewById(R.id.lv_talent);
		lv_talent.setAdapter(adapter);
		lv_talent.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(BossMyCareTalentsActivity.this, FindDetailActivity.class);
				// The position indexes lists directly, which assumes the adapter shows the entries
				// in list order; tapping the third row, for example, sends "161116".
				intent.putExtra("id", lists.get(position).getTxt_number());
				startActivity(intent);
			}
		});
	}
	
	/**
	 * Builds a new list on every call with eight entries in fixed order; the fifth constructor
	 * argument is the value the row click later sends as "id".
	 */
	private void addData() {
		lists = new ArrayList<>();
		CareTalentsList date1 = new CareTalentsList("张三", "6","2016年3月5日", "丽丽区", "164466");
		CareTalentsList date2 = new CareTalentsList("李四", "6", "2016年3月5日", "让人区", "164444");
		CareTalentsList date3 = new CareTalentsList("王五", "6", "2014年5月5日", "刚刚区", "161116");
		CareTalentsList date4 = new CareTalentsList("赵六", "6", "2015年3月5日", "刚刚区", "162266");
		CareTalentsList date5 = new CareTalentsList("钱七", "6", "2012年2月5日", "试试区", "144466");
		CareTalentsList date6 = new CareTalentsList("丽丽", "6", "2052年3月5日", "糊糊区", "123366");
		CareTalentsList date7 = new CareTalentsList("花花", "6", "2011年3月5日", "圈圈区", "122466");
		CareTalentsList date8 = new CareTalentsList("糊糊", "6", "2016年4月5日", "哈哈区", "122226");
		lists.add(date1);
		lists.add(date2);
		lists.add(date3);
		lists.add(date4);
		lists.add(date5);
		lists.add(date6);
		lists.add(date7);
		lists.add(date8);
	}
	
	private void initView() {
		back.setOnClickListener(this);
		basic.setText("关注人才");
	}

	@Override
	public void onClick(View v) {
		// Only the back label is registered, so every other id falls to the default branch and
		// does nothing.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;

		default:
			break;
		}
	}

}
