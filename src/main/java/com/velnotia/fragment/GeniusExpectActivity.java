/*
 * Shows the user's expected job and lets them edit and save it. On create it fetches the stored
 * record; if one exists, its name and salary are shown and its type and district ids are turned
 * into names by two further lookups. Each of the four rows opens a child screen for a result, and
 * onActivityResult writes the returned value into both a field and its label. Save validates the
 * four fields, then sends an add request when the fetch found no record and an update request
 * otherwise.
 */
package com.velnotia.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.response.Response;
import com.velnotia.R;
import com.velnotia.activity.BaseActivity;
import com.velnotia.activity.PositionTypeActivity;
import com.velnotia.activity.WorkPositionNameActivity;
import com.velnotia.activity.WorkProvinceActivity;
import com.velnotia.apiParams.AddExpectWorkParam;
import com.velnotia.apiParams.GetDistrictDetailParam;
import com.velnotia.apiParams.GetMemberExpectWorkParam;
import com.velnotia.apiParams.GetPositionTypeDetailParam;
import com.velnotia.apiParams.UpdateExpectWorkParam;
import com.velnotia.apiResult.ApiModel;
import com.velnotia.apiResult.DistrictModel;
import com.velnotia.apiResult.ExpectWorkModel;
import com.velnotia.apiResult.PositionClassModel;
import com.velnotia.util.DialogUtil;
import com.velnotia.util.ToastUtil;

/**
 * Position type, name, salary and work place live in the fields below. They are shared by the
 * fetch callbacks, onActivityResult, CheckParams and the two save requests.
 */
public class GeniusExpectActivity extends BaseActivity implements View.OnClickListener {
	private RelativeLayout geniusExpectPositionTypeLin;
	private RelativeLayout geniusExpectNameLin;
	private RelativeLayout geniusExpectSalaryLin;
	private RelativeLayout geniusWorkplaceLin;
	private Button btnSave;
	private TextView positionTypeText;
	private TextView positionNameText;
	private TextView salaryText;
	private TextView workPlaceText;
	// 为填充，默认为服务器待返回的期望职业信息
	private int workPlaceId;
	/**
	 * Zero or empty means not chosen yet, which is what CheckParams tests for.
	 */
	private String positionName;
	private int salary;
	private int positionTypeId;
	/**
	 * Becomes true only when the fetch returns Result 1 with no ExpectWork. If the fetch fails, it
	 * stays false and Save takes the update path.
	 */
	private boolean isAddExceptWork = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.genius_expect);
		initView();
		initBack();
		// Runs after initView because its callbacks write into the text views found there.
		PostGetExpectWork();
	}

	private void initView() {
		geniusExpectPositionTypeLin = (RelativeLayout) findViewById(R.id.geniusExpectPositionTypeLin);
		geniusExpectNameLin = (RelativeLayout) findViewById(R.id.geniusExpectNameLin);
		geniusExpectSalaryLin = (RelativeLayout) findViewById(R.id.geniusExpectSalaryLin);
		geniusWorkplaceLin = (RelativeLayout) findViewById(R.id.geniusWorkplaceLin);
		btnSave = (Button) findViewById(R.id.saveBtn);
		btnSave.setOnClickListener(this);
		geniusExpectPositionTypeLin.setOnClickListener(this);
		geniusExpectNameLin.setOnClickListener(this);
		geniusExpectSalaryLin.setOnClickListener(this);
		geniusWorkplaceLin.setOnClickListener(this);
		positionTypeText = (TextView) findViewById(R.id.positionTypeText);
		positionNameText = (TextView) findViewById(R.id.positionNameText);
		salaryText = (TextView) findViewById(R.id.salaryText);
		workPlaceText = (TextView) findViewById(R.id.workPlaceText);
	}

	/**
	 * 处理返回事件
	 */
	private void initBack() {
		View layout = findViewById(R.id.expectBack);
		layout.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// 设置当前返回命令
				Intent intent = getIntent();
				// 刷新主界面信息
				setResult(2, intent);
				finish();
			}
		});
	}

	/**
	 * 验证参数列表
	 */
	boolean CheckParams() {
		// Fields are checked in a fixed order and only the first missing one is reported. For
		// example, with positionTypeId 0 and salary 0, only the position type message is shown.
		boolean isCheck = false;
		if (positionTypeId == 0) {
			ToastUtil.show(context, "请选择职位类型");
		}
		// 职位名称
		else if (positionName == null || positionName.length() == 0) {
			ToastUtil.show(context, "请输入职位名称");
		}
		// 期望薪资
		else if (salary == 0) {
			ToastUtil.show(context, "请输入期望薪资");
		}
		// 工作地点
		else if (workPlaceId == 0) {
			ToastUtil.show(context, "请选择工作地点");
		}
		// 验证成功
		else {
			isCheck = true;
		}
		return isCheck;
	}

	/**
	 * 添加期望职业
	 */
	void PostAddExpectWork() {
		try {
			// On a failed check the message has already been shown and no request is sent.
			if (CheckParams()) {
				AddExpectWorkParam param = new AddExpectWorkParam();
				param.setUserid(appGlobal.getUserId());
				param.setDistrict(workPlaceId);
				// Latitude and longitude are read from appGlobal at save time, not taken from the
				// fetched record.
				param.setLatitude(appGlobal.getLatitude());
				param.setLongitude(appGlobal.getLongitude());
				// Add sends the type id through setPositiontype, while update sends the same value
				// through setPosition.
				param.setPositiontype(positionTypeId);
				param.setWage(salary);
				param.setTitle(positionName);

				liteHttp.executeAsync(param.setHttpListener(new HttpListener<ApiModel>() {

					@Override
					public void onStart(AbstractRequest<ApiModel> request) {
						DialogUtil.show(context, "正在保存信息");
					}

					@Override
					public void onSuccess(ApiModel jsonModel, Response<ApiModel> response) {
						DialogUtil.hide();
						// Result 1 means the save succeeded. The screen closes only then, so on a
						// server message the user can correct the fields and press Save again.
						if (jsonModel.Result == 1) {
							ToastUtil.show(context, "保存成功");
							finish();
						} else {
							ToastUtil.show(context, jsonModel.Message);
						}
					}

					@Override
					public void onFailure(HttpException e, Response<ApiModel> response) {
						DialogUtil.hide();
						ToastUtil.apiFailure(context);
					}
				}));
			}
		} catch (Exception e) {
			// Any exception while building or queuing the request closes the screen without
			// saving.
			finish();
		}

	}

	/**
	 * 更新期望职业
	 */
	void PostUpdateExpectWork() {
		try {
			if (CheckParams()) {
				UpdateExpectWorkParam param = new UpdateExpectWorkParam();
				param.setUserid(appGlobal.getUserId());
				param.setDistrict(workPlaceId);
				param.setLatitude(appGlobal.getLatitude());
				param.setLongitude(appGlobal.getLongitude());
				param.setPosition(positionTypeId);
				param.setWage(salary);
				param.setTitle(positionName);

				liteHttp.executeAsync(param.setHttpListener(new HttpListener<ApiModel>() {

					@Override
					public void onStart(AbstractRequest<ApiModel> request) {
						DialogUtil.show(context, "正在保存信息");
					}

					@Override
					public void onSuccess(ApiModel jsonModel, Response<ApiModel> response) {
						DialogUtil.hide();
						if (jsonModel.Result == 1) {
							ToastUtil.show(context, "保存成功");
							finish();
						} else {
							ToastUtil.show(context, jsonModel.Message);
						}
					}

					@Override
					public void onFailure(HttpException e, Response<ApiModel> response) {
						DialogUtil.hide();
						ToastUtil.apiFailure(context);
					}
				}));
			}
		} catch (Exception e) {
			finish();
		}

	}

	/**
	 * 给textView赋值
	 */
	void setTextViewValue(TextView tv, String str) {
		tv.setText(str);
		// Gray marks a label that now holds a real value.
		tv.setTextColor(Color.GRAY);
	}

	/**
	 * 给视图(首次加载)绑定值，如果没有期望职业为空，否则将期望职业内容赋值给对应的内容
	 */
	void bindViewData(ExpectWorkModel jsonModel) {


		// The ExpectWork check is repeated here, so isAddExceptWork is correct even when this is
		// called without the fetch callback.
		if (jsonModel.ExpectWork != null) {
			isAddExceptWork = false;

			ExpectWorkModel.ExpectWork data = jsonModel.ExpectWork;
			// 职位名称
			positionName = data.PositionName;
			setTextViewValue(positionNameText, data.PositionName);
			// 期望月薪
			salary = data.Wage;
			// The salary label is the number followed by a unit suffix. For example, Wage 5000
			// shows as "5000元".
			setTextViewValue(salaryText, data.Wage + "元");
			// 工作地点
			workPlaceId = data.WorkPlace;
			// 职位类型
			positionTypeId = data.PositionType;
			PostGetPositionTypeName(data.PositionType);
			// 地区
			PostGetDistrictName(data.WorkPlace);
		} else {
			// 如果为空，将设置为true,保存时改成为添加用
			isAddExceptWork = true;
		}
	}

	/**
	 * 根据获取地区名
	 */
	void PostGetDistrictName(final int districtId) {
		GetDistrictDetailParam param = new GetDistrictDetailParam();
		param.setId(districtId);
		liteHttp.executeAsync(param.setHttpListener(new HttpListener<DistrictModel>() {

			@Override
			public void onSuccess(DistrictModel jsonModel, Response<DistrictModel> response) {
				// If the lookup fails or has no DistrictInfo, the label keeps its layout default
				// while workPlaceId is already set.
				if (jsonModel.Result == 1 && jsonModel.DistrictInfo != null) {
					setTextViewValue(workPlaceText, jsonModel.DistrictInfo.Name);
				}
			}
		}));
	}

	/**
	 * 根据职位类别获取职位类别名
	 */
	void PostGetPositionTypeName(final int typeId) {
		GetPositionTypeDetailParam param = new GetPositionTypeDetailParam();
		param.setId(typeId);
		liteHttp.executeAsync(param.setHttpListener(new HttpListener<PositionClassModel>() {

			@Override
			public void onSuccess(PositionClassModel jsonModel, Response<PositionClassModel> response) {
				if (jsonModel.Result == 1 && jsonModel.positionclassInfo != null) {
					setTextViewValue(positionTypeText, jsonModel.positionclassInfo.Name);
				}
			}
		}));
	}

	/**
	 * 获取首次期望职业
	 */
	void PostGetExpectWork() {
		try {
			GetMemberExpectWorkParam param = new GetMemberExpectWorkParam();
			param.setMerId(appGlobal.getUserId());
			liteHttp.executeAsync(param.setHttpListener(new HttpListener<ExpectWorkModel>() {

				@Override
				public void onSuccess(ExpectWorkModel jsonModel, Response<ExpectWorkModel> response) {

					// A reply with Result other than 1 changes nothing, so the form stays empty
					// and the flag keeps its default of false.
					if (jsonModel.Result == 1) {
						// 根据期望职位判断是添加还是修改
						if (jsonModel.ExpectWork == null) {
							isAddExceptWork = true;
						} else {
							isAddExceptWork = false;
						}
						bindViewData(jsonModel);
					}
				}

				@Override
				public void onFailure(HttpException e, Response<ExpectWorkModel> response) {
					// Failure is passed to the listener's default handling; no message is shown
					// here.
					super.onFailure(e, response);

				}
			}));
		} catch (Exception e) {
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Each child screen answers with the same number as its request code, so a branch runs
		// only when both codes match.
		super.onActivityResult(requestCode, resultCode, data);
		// 返回了职位名称
		if (requestCode == 2 && resultCode == 2) {
			// 获取传递的值
			String positionname = data.getStringExtra("workPositionName");
			if (positionname != null && positionname.length() > 0) {
				// 将数据赋值给页面控件
				positionName = positionname;
				setTextViewValue(positionNameText, positionname);
			}
		}
		// 职位类型
		else if (requestCode == 5 && resultCode == 5) {
			String id = data.getStringExtra("typeId");
			String name = data.getStringExtra("name");
			// 如果不为空，赋值
			if (id != null && id.length() > 0) {
				// Picking a type also replaces any earlier position name with a fixed prefix plus
				// the type name.
				positionTypeId = Integer.parseInt(id);
				// 将数据赋值给页面控件
				setTextViewValue(positionTypeText, name);
				// 填充职位名称
				positionName = "求职" + name;
				setTextViewValue(positionNameText, positionName);

			}

		}
		// 工作地点
		else if (requestCode == 6 && resultCode == 6) {
			String districtId = data.getStringExtra("districtId");
			String districtName = data.getStringExtra("districtName");
			// 如果不为空，赋值
			if (districtId != null && districtId.length() > 0 && districtName != null && districtName.length() > 0) {
				// 将数据赋值给页面控件
				setTextViewValue(workPlaceText, districtName);
				workPlaceId = Integer.parseInt(districtId);
			}
		}
		// 预期薪资
		else if (requestCode == 3 && resultCode == 3) {
			String strSalary = data.getStringExtra("salary");
			// 如果不为空，赋值
			if (strSalary != null && strSalary.length() > 0) {
				// The salary is stored even when it parses to 0, but the label changes only for
				// positive values. CheckParams then rejects a salary of 0.
				salary = Integer.parseInt(strSalary);
				if (salary > 0) {
					setTextViewValue(salaryText, strSalary + "元");
				}
			}
		}
	}

	public void onClick(View v) {

		switch (v.getId()) {

		// 职位类别
		case R.id.geniusExpectPositionTypeLin:
			Intent intendForTypeActivity = new Intent();
			intendForTypeActivity.setClass(context, PositionTypeActivity.class);
			// Request code 5 matches the position-type branch in onActivityResult.
			startActivityForResult(intendForTypeActivity, 5);
			break;

		// 职位名称
		case R.id.geniusExpectNameLin:

			Intent intendForWorkPositionNameActivity = new Intent();
			intendForWorkPositionNameActivity.setClass(context, WorkPositionNameActivity.class);
			// 传值
			intendForWorkPositionNameActivity.putExtra("workPositionName", positionName);
			startActivityForResult(intendForWorkPositionNameActivity, 2);
			break;

		// 预期薪资
		case R.id.geniusExpectSalaryLin:
			Intent intendForSalaryActivity = new Intent();
			intendForSalaryActivity.setClass(context, GeniusExpectSalaryActivity.class);
			// 如果大于零，则传值
			if (salary > 0)
				intendForSalaryActivity.putExtra("salary", String.valueOf(salary));
			else
				intendForSalaryActivity.putExtra("salary", "");
			startActivityForResult(intendForSalaryActivity, 3);
			break;

		// 工作地点
		case R.id.geniusWorkplaceLin:
			Intent intendForWk = new Intent();
			intendForWk.setClass(context, WorkProvinceActivity.class);
			startActivityForResult(intendForWk, 6);
			break;

		// 保存按钮
		case R.id.saveBtn:
			// The flag was set by the initial fetch and decides whether Save sends an add or an
			// update request.
			if (isAddExceptWork)
				PostAddExpectWork();
			else
				PostUpdateExpectWork();
			break;

		}
	}

}
