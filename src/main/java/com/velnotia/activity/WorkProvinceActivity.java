/*
 * Loads the searchable provinces over HTTP and shows them as a list, letting the user pick a
 * province and then a district. PostGetProvince sends GetProvinceParam through liteHttp, and its
 * success callback hands the ProvinceModel to bindListViewData. Tapping a row opens
 * WorkCityActivity with the province id under request code 1. onActivityResult takes that screen's
 * answer, passes districtId and districtName back to this screen's caller with result code 6, and
 * closes.
 */
package com.velnotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.response.Response;
import com.velnotia.R;
import com.velnotia.adapter.WorkProvinceAdapter;
import com.velnotia.apiParams.GetProvinceParam;
import com.velnotia.apiResult.ProvinceModel;

/**
 * 职位搜索(省份选择)Activity
 * 
 */
public class WorkProvinceActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initBack looks up the back view, or findViewById finds
		// nothing to attach the listener to.
		setContentView(R.layout.work_province);

		initBack();

		// The request runs asynchronously, so the list stays empty until the success callback
		// binds it.
		PostGetProvince();
	}

	/**
	 * 返回按钮-样式与触发事件的绑定
	 */
	private void initBack() {
		View layout = findViewById(R.id.workProvinceBack);
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 返回
				finish();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Request code 1 is the one used when starting WorkCityActivity; result code 1 marks a
		// district reply from it.
		if (requestCode == 1 && resultCode == 1) {
			String isBack = data.getStringExtra("isback");
			// An "isback" extra means the city screen was only left, so this screen stays open for
			// another choice.
			if (isBack != null)
				return;

			String districtId = data.getStringExtra("districtId");
			String districtName = data.getStringExtra("districtName");

			Intent intent = new Intent();
			intent.setClass(context, getIntent().getClass());
			intent.putExtra("districtId", districtId);
			intent.putExtra("districtName", districtName);
			// The caller receives the chosen district under result code 6.
			setResult(6, intent);
			finish();
		}
	}

	private void bindListViewData(ProvinceModel model) {
		ListView listView = (ListView) findViewById(R.id.workProvinceListView);

		// The adapter is final so the click listener below can read the tapped row's province from
		// it.
		final WorkProvinceAdapter adapter = new WorkProvinceAdapter(context, model.Province);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				ProvinceModel.Province item = (ProvinceModel.Province) adapter.getItem(position);

				Intent intent = new Intent();
				intent.setClass(WorkProvinceActivity.this.context, WorkCityActivity.class);
				// The numeric Id is sent as a string, for example Id 12 becomes "12".
				intent.putExtra("provinceId", String.valueOf(item.Id));
				startActivityForResult(intent, 1);
			}
		});
	}

	/**
	 * 获取可搜索的省份
	 */
	private void PostGetProvince() {
		GetProvinceParam param = new GetProvinceParam();
		liteHttp.executeAsync(param.setHttpListener(new HttpListener<ProvinceModel>() {

			@Override
			public void onStart(AbstractRequest<ProvinceModel> request) {
				super.onStart(request);
			}

			@Override
			public void onSuccess(ProvinceModel provinceModel, Response<ProvinceModel> response) {
				super.onSuccess(provinceModel, response);
				// Binding happens only here, so a failed request leaves the list without an
				// adapter.
				bindListViewData(provinceModel);
			}

			@Override
			public void onFailure(HttpException e, Response<ProvinceModel> response) {
				super.onFailure(e, response);
			}
		}));
	}
}
