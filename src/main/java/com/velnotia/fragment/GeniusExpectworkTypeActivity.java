/*
 * Lists position classes from the server, starting with parent id 0. Tapping an item whose
 * ParentId is 0 requests that item's children and rebinds the same ListView with them. A Result
 * other than 1 or a request failure is reported in a toast. The back view opens a new
 * GeniusExpectActivity instead of finishing this screen.
 */
package com.velnotia.fragment;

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
import com.velnotia.activity.BaseActivity;
import com.velnotia.adapter.PositionClassAdapter;
import com.velnotia.apiParams.GetPositionClassParam;
import com.velnotia.apiResult.PositionClassModel;
import com.velnotia.util.DialogUtil;
import com.velnotia.util.ToastUtil;

public class GeniusExpectworkTypeActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genius_expectwork_type);
		initBack();
		// Parent id 0 asks for the top-level classes.
		PostGetPositionClass(0);
	}

	/**
	 * 处理返回事件
	 */
	private void initBack() {
		View layout = findViewById(R.id.workTypeBack);
		layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// A new GeniusExpectActivity is started and this screen is not finished. No result
				// is sent back.
				Intent intent = new Intent();
				intent.setClass(context, GeniusExpectActivity.class);
				startActivity(intent);
			}
		});

	}
	

	/**
	 * 领工绑定数据
	 */
	private void BindListViewData(PositionClassModel jsonModel) {
		if (jsonModel != null) {
			ListView positionClassListView = (ListView) findViewById(R.id.positionClassListView);
			// A new adapter is built on every load, replacing whatever list was shown before.
			final PositionClassAdapter adapter = new PositionClassAdapter(this, jsonModel.positionclass);
			positionClassListView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			positionClassListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					// The item comes from the adapter bound most recently, so it belongs to the
					// list currently on screen.
					PositionClassModel.PositionClass positionClass = (PositionClassModel.PositionClass) parent.getAdapter().getItem(position);
					// Only items with ParentId 0 lead to a further level; tapping any other item
					// does nothing here.
					if (positionClass.ParentId == 0) {
						PostGetPositionClass(positionClass.Id);
					}
				}
			});
		}
	}

	/**
	 * 获取职位类别列表
	 */
	private void PostGetPositionClass(int parentId) {
		GetPositionClassParam param = new GetPositionClassParam();
		param.setParentid(parentId);
		param.setIsfont(0);
		liteHttp.executeAsync(param.setHttpListener(new HttpListener<PositionClassModel>() {

			@Override
			public void onStart(AbstractRequest<PositionClassModel> request) {
				DialogUtil.show(context, "正在加载...");
			}

			@Override
			public void onSuccess(PositionClassModel jsonModel, Response<PositionClassModel> response) {

				DialogUtil.hide();
				if (jsonModel.Result == 1) {
					BindListViewData(jsonModel);
				} else {
					ToastUtil.show(context, jsonModel.Message);
				}
			}

			@Override
			public void onFailure(HttpException e, Response<PositionClassModel> response) {
				DialogUtil.hide();
				// The request failure is shown using the exception's own message.
				ToastUtil.show(context, e.getMessage());
			}
		}));
	}
}
