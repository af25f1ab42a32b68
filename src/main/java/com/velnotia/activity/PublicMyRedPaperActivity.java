/*
 * Shows a screen titled with a fixed label that lists RedPaperList entries built in memory, with a
 * back control and a row that opens the invitation screen. onCreate inflates the layout, wires the
 * click handlers, fills the list, then binds it to the list view through RedPaperAdapter. The "tx"
 * string this screen received is passed on unchanged when the invitation screen opens.
 */
package com.velnotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnotia.R;
import com.velnotia.adapter.RedPaperAdapter;
import com.velnotia.common.MyListView;
import com.velnotia.model.RedPaperList;
import com.velnotia.view.XListView;

import java.util.ArrayList;
import java.util.List;

import roboguice.inject.InjectView;

public class PublicMyRedPaperActivity extends BaseActivity implements View.OnClickListener{
	@InjectView(R.id.back)
	TextView back;	
	@InjectView(R.id.basic)
	TextView basic;
	
	private MyListView listView;	
	private List<RedPaperList> lists;
	private RedPaperAdapter adapter;
	
	@InjectView(R.id.xListView)
	XListView xListView;
	
	@InjectView(R.id.llyqhy)
	LinearLayout llyqhy;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_redpaper);
		// initView must run after setContentView, because RoboGuice fills the @InjectView fields
		// only once the content view is set; before that they are null.
		initView();
		addData();
		listView = (MyListView) findViewById(R.id.lv_red_papar);
		// addData must already have run so the adapter receives the filled list rather than null.
		adapter = new RedPaperAdapter(PublicMyRedPaperActivity.this, lists);
		listView.setAdapter(adapter);
	}

    /**
     * Builds a fresh list of nine entries with fixed string fields, in the order the list view
     * will show them.
     */
    private void addData() {        
        lists = new ArrayList<RedPaperList>();
        RedPaperList t1 = new RedPaperList("2000", "15000", "200", "242424525", "2013-2-24");
        RedPaperList t2 = new RedPaperList("3000", "13000", "500", "342424242424", "2015-2-24");
        RedPaperList t3 = new RedPaperList("4000", "2000", "50", "342424242424", "2014-2-14");
        RedPaperList t4 = new RedPaperList("5000", "2000", "540", "43535", "2012-2-4");
        RedPaperList t5 = new RedPaperList("1000", "2000", "500", "535353454", "2011-2-3");
        RedPaperList t6 = new RedPaperList("4000", "3000", "503", "545454", "2017-2-4");
        RedPaperList t7 = new RedPaperList("5000", "1000", "530", "342424242424", "2015-7-4");
        RedPaperList t8 = new RedPaperList("2000", "1000", "50", "535353535", "2018-12-4");
        RedPaperList t9 = new RedPaperList("2000", "1000", "50", "2342424242", "2012-5-14");
        lists.add(t1);
        lists.add(t2);
        lists.add(t3);
        lists.add(t4);
        lists.add(t5);
        lists.add(t6);
        lists.add(t7);
        lists.add(t8);
        lists.add(t9);
    }
	
	private void initView(){
		back.setOnClickListener(this);
		llyqhy.setOnClickListener(this);
		basic.setText("红包");
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.llyqhy:
			Intent hyIntent = new Intent(this, InvitationActivity.class);
			// getStringExtra returns null when the incoming intent has no "tx" extra, so in that
			// case null is forwarded.
			hyIntent.putExtra("tx", getIntent().getStringExtra("tx"));
			startActivity(hyIntent);
			break;
		default:
			break;
		}
	}
}
