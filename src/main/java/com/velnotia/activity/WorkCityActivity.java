/*
 * Second step of the province-then-city choice. It reads the province id from the launching
 * intent, fetches that province's cities asynchronously through liteHttp, lists their names and
 * returns the tapped city's id and name. Backing out and picking a city both use result code 1, so
 * the caller tells them apart by which extras are present.
 */
package com.velnotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.response.Response;
import com.velnotia.R;
import com.velnotia.apiParams.GetCityParam;
import com.velnotia.apiResult.CityModel;
import com.velnotia.util.DialogUtil;
import com.velnotia.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 职位搜索(城市选择)Activity
 * 传入省份编号 "provinceId"，回传 "districtId"、"districtName"（点返回时回传 "isback"），resultCode 1
 */
public class WorkCityActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_city);

		initBack();

		PostGetCity();
	}

	/**
	 * 返回按钮-回到省份选择
	 */
	private void initBack() {
		View layout = findViewById(R.id.workCityBack);
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(context, WorkProvinceActivity.class);
				// Marks that the user backed out, since no city extras are set on this path.
				intent.putExtra("isback", "1");
				setResult(1, intent);
				finish();
			}
		});
	}

	private void bindListViewData(CityModel model) {
		// A response without a city list leaves the list view unbound.
		if (model.City == null)
			return;
		final List<CityModel.City> cityList = model.City;
		List<String> names = new ArrayList<String>();
		// Names are built in the same order as cityList, so a row position indexes straight back
		// into cityList.
		for (CityModel.City item : cityList) {
			names.add(item.CityName);
		}
		ListView listView = (ListView) findViewById(R.id.workCityListView);
		listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, names));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				CityModel.City item = cityList.get(position);

				Intent intent = new Intent();
				intent.setClass(context, WorkProvinceActivity.class);
				// The Id is sent as a string extra; for example, an Id of 12 is sent as "12".
				intent.putExtra("districtId", String.valueOf(item.Id));
				intent.putExtra("districtName", item.CityName);
				setResult(1, intent);
				finish();
			}
		});
	}

	/**
	 * 获取省份下的城市
	 */
	private void PostGetCity() {
		// A missing or non-numeric provinceId makes parseInt throw. The catch below swallows it,
		// so no request is sent and the list stays empty.
		try {
			GetCityParam param = new GetCityParam();
			param.setProvid(Integer.parseInt(getIntent().getStringExtra("provinceId")));
			liteHttp.executeAsync(param.setHttpListener(new HttpListener<CityModel>() {

				@Override
				public void onStart(AbstractRequest<CityModel> request) {
					// The loading dialog opened here is closed in both onSuccess and onFailure.
					DialogUtil.show(context, "正在加载...");
				}

				@Override
				public void onSuccess(CityModel cityModel, Response<CityModel> response) {
					DialogUtil.hide();
					// Result 1 marks success. Any other value shows the server's Message as a
					// toast and leaves the list empty.
					if (cityModel.Result == 1) {
						bindListViewData(cityModel);
					} else {
						ToastUtil.show(context, cityModel.Message);
					}
				}

				@Override
				public void onFailure(HttpException e, Response<CityModel> response) {
					DialogUtil.hide();
					ToastUtil.apiFailure(context);
				}
			}));
		} catch (Exception ex) {
		}
	}
}
