/*
 * Screen for creating or editing one work-experience entry. Each row opens its own picker activity
 * with a distinct request code, and onActivityResult copies the returned value into both a backing
 * field and its label. When started with the "edit" extra set to true, initData fills the fields
 * from the serialized WorkExperience extra and starts an async lookup for the position type's
 * display name. The save button runs CheckParams and then sends either an add or an update
 * request, chosen by isedit, through the inherited liteHttp client. A result of 1 closes the
 * screen. Only the fields are sent, never the labels, so any new input path must set both.
 */
package com.velnotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.response.Response;
import com.velnotia.R;
import com.velnotia.apiParams.AddWorkExperienceParam;
import com.velnotia.apiParams.DelWorkExperienceParam;
import com.velnotia.apiParams.GetPositionTypeDetailParam;
import com.velnotia.apiParams.UpdateWorkExperienceParam;
import com.velnotia.apiResult.ApiModel;
import com.velnotia.apiResult.PositionClassModel;
import com.velnotia.apiResult.WorkExperienceModel;
import com.velnotia.common.WordLimit;
import com.velnotia.util.DateTimeUtil;
import com.velnotia.util.DialogUtil;
import com.velnotia.util.ToastUtil;

/**
 * 
 * @ClassName: AddWorkExperienceActivity 
 * @Description: 工作经历编辑的页面
 */
public class AddWorkExperienceActivity extends BaseActivity implements View.OnClickListener{

	/**
	 * Each of these five rows acts as a button, and onClick routes it to its picker.
	 */
	private RelativeLayout geniusWorkCompanyLin = null;
	private RelativeLayout geniusDepartmentLin = null;
	private RelativeLayout geniusPositionTypeLin = null;
	private RelativeLayout geniusPositionNameLin = null;
	private RelativeLayout geniusTimeLin = null;
	private Button saveBtn = null;
	
	private TextView titleText = null;
	private TextView companyText = null;
	private EditText  statementEdit = null;
	
	private TextView deparmentText = null;
	private TextView positionNameText = null;
	private TextView dateText = null;
	private TextView positionTypeText = null;
	
	private TextView numberText = null;
	/**
	 * Server id of the entry being edited. It stays 0 for a new entry and is sent only by the
	 * update and delete requests.
	 */
	private int autoId = 0;
	/**
	 * 0 means no category has been chosen, and CheckParams rejects that.
	 */
	private int positionTypeId;
	/**
	 * These hold the values that are sent to the server. They are set from the bound record or
	 * from picker results and are never read back from the labels.
	 */
	private String deparmentName;
	private String companyName;
	private String startTime;
	private String endTime;
	private String positionName;
	private String postionTypeName;
	
	// 暂时没有隐藏公司选项
	boolean isHide = false;
	private String action;
	/**
	 * Read once from the "edit" extra. It decides both the title and binding in initData and
	 * whether save calls update or add.
	 */
	boolean isedit = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.work_experience);
		initView();
		initBack();
		// Links numberText and statementEdit with a limit of 300. This needs initView to have
		// found both views first.
		WordLimit.setLimit(numberText, statementEdit, 300);
		// Runs last because bindViewData writes into the views found by initView.
		initData();
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	private void initView() {
		geniusWorkCompanyLin  = (RelativeLayout) findViewById(R.id.geniusWorkCompanyLin);
		geniusDepartmentLin = (RelativeLayout) findViewById(R.id.geniusDepartmentLin);
		geniusPositionTypeLin = (RelativeLayout) findViewById(R.id.geniusPositionTypeLin);
		geniusPositionNameLin = (RelativeLayout) findViewById(R.id.geniusPositionNameLin);
		geniusTimeLin = (RelativeLayout) findViewById(R.id.geniusTimeLin);
		saveBtn = (Button) findViewById(R.id.saveBtn);
		
		titleText = (TextView) findViewById(R.id.geniusText);
		companyText = (TextView) findViewById(R.id.companyText);
		statementEdit = (EditText) findViewById(R.id.statementEdit);	
		deparmentText = (TextView) findViewById(R.id.deparmentText);
		positionNameText = (TextView) findViewById(R.id.positionNameText);
		dateText = (TextView) findViewById(R.id.experienceDateText);
		positionTypeText = (TextView) findViewById(R.id.positionTypeText);
		numberText = (TextView) findViewById(R.id.numberText);
		
		saveBtn.setOnClickListener(this);
		geniusWorkCompanyLin.setOnClickListener(this);
		geniusDepartmentLin.setOnClickListener(this);
		geniusPositionTypeLin.setOnClickListener(this);
		geniusPositionNameLin.setOnClickListener(this);
		geniusTimeLin.setOnClickListener(this);
	}
	
	void initBack() {
		View layout = findViewById(R.id.experienceBack);
		layout.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	
	void initData() {
		Intent intent = getIntent();
		isedit = intent.getBooleanExtra("edit", false);
		// The record is read even when not editing, but it is only used in edit mode.
		WorkExperienceModel.WorkExperience item = (WorkExperienceModel.WorkExperience) intent.getSerializableExtra("WorkExperience");
		if (isedit) {
			titleText.setText("修改工作经历");
			bindViewData(item);
		} 
	}
	
	/**
	 * Copies each value into both its label and its backing field, so saving without any changes
	 * still passes CheckParams. Any exception, such as a null item, stops the copy at that step
	 * and leaves the later fields unset, which CheckParams then reports.
	 */
	void bindViewData(WorkExperienceModel.WorkExperience workExperience) {
		try {
			autoId = workExperience.Id;
			companyText.setText(workExperience.Company);
			// 0xff888888 is an opaque grey, set wherever a label shows a real value in place of
			// its hint.
			companyText.setTextColor(0xff888888);
			companyName = workExperience.Company;
			positionNameText.setText(workExperience.PositionName);
			positionNameText.setTextColor(0xff888888);
			positionName = workExperience.PositionName;
			deparmentText.setText(workExperience.Deparment);
			deparmentText.setTextColor(0xff888888);
			deparmentName = workExperience.Deparment;
			// The label is cleared because the record carries only the type id. The name arrives
			// later through PostGetPositionTypeName.
			positionTypeText.setText("");
			PostGetPositionTypeName(workExperience.PositionType);
			
			// The id is kept at once, so saving works even if the name lookup fails or has not yet
			// returned.
			positionTypeId = workExperience.PositionType;
			statementEdit.setText(workExperience.WorkDuty);
			statementEdit.setTextColor(0xff888888);
			// Both times are reformatted by convertToYearAndMonth, and the results are shown and
			// also sent back unchanged on save.
			startTime = DateTimeUtil.convertToYearAndMonth((workExperience.BeginTime));
			endTime = DateTimeUtil.convertToYearAndMonth((workExperience.EndTime));
			// For startTime S and endTime E the label reads "S 至 E"; onActivityResult builds the
			// same text.
			dateText.setText(startTime + " 至 "+ endTime);
			dateText.setTextColor(0xff888888);			
		} catch (Exception e){
			
		}
		
	}
	
	/**
	 * Asks the server for the category detail by id. On Result 1 with non-null info it shows Name.
	 * Any other outcome leaves the label blank while positionTypeId stays set.
	 */
	private void PostGetPositionTypeName(int positionTypId) {
		try {
			GetPositionTypeDetailParam param = new GetPositionTypeDetailParam();
			param.setId(positionTypId);
			liteHttp.executeAsync(param.setHttpListener(new HttpListener<PositionClassModel>(){

				@Override
				public void onSuccess(PositionClassModel positionClassModel, Response<PositionClassModel> response) {
					if (positionClassModel.Result == 1 && positionClassModel.positionclassInfo != null) {
						positionTypeText.setText(positionClassModel.positionclassInfo.Name);
						positionTypeText.setTextColor(0xff888888);
					}
				}
				
				@Override
				public void onFailure(HttpException e, Response<PositionClassModel> response) {
				}
			 
			 })); 
			 
		} catch (Exception e) {
		}
	}
	
	/**
	 * Checks the fields in a fixed order and toasts only the first one missing, then returns
	 * false. For example, with company set but department empty, it shows the department message
	 * and stops. The duty text is read live from statementEdit because it has no backing field.
	 */
	boolean CheckParams() {
		boolean result = false;
		if (companyName == null || companyName.length() == 0) {
			ToastUtil.show(context, "请输入公司名称，不有为空");
		} else if (deparmentName == null || deparmentName.length() == 0) {
			ToastUtil.show(context, "请输入部门名称，不能为空");
		} else if (positionTypeId == 0) {
			ToastUtil.show(context, "请选择职位类别，不能为空");
		} else if (positionName == null || positionName.length() == 0) {
			ToastUtil.show(context, "请输入职位名称，不能为空");
		} else if (startTime == null || endTime == null ||
				startTime.length() == 0 || endTime.length() == 0) {
			ToastUtil.show(context, "请填写正确的时间段");
		}  else if (statementEdit.getText().toString().length() == 0) {
			ToastUtil.show(context, "请填写过去岗位职责，更快速找到合适工作");
		} else {
			result = true;
		}
		return result;
	}
	
	private void PostAddWorkExperience() {
		try {
			// If CheckParams fails, nothing is sent and the screen stays open so the user can fill
			// in the field named in the toast.
			if(CheckParams()) {
				AddWorkExperienceParam param = new AddWorkExperienceParam();
				// The add request names the owner memid, while update uses userid. Both come from
				// appGlobal.getUserId().
				param.setMemid(appGlobal.getUserId());
				param.setBegintime(startTime);
				param.setEndtime(endTime);
				param.setCompany(companyName);
				param.setDeparment(deparmentName);
				// isHide is not changed anywhere in this class, so false is what gets sent.
				param.setIshidecompany(isHide);
				param.setPositionname(positionName); 
				param.setPositiontype(positionTypeId);
				param.setWorkduty(statementEdit.getText().toString());
				liteHttp.executeAsync(param.setHttpListener(new HttpListener<ApiModel>(){

					@Override
					public void onStart(AbstractRequest<ApiModel> request) {
						// The progress dialog appears when the request begins. Both onSuccess and
						// onFailure hide it.
						DialogUtil.show(context, "正在保存");
					}
					
					@Override
					public void onSuccess(ApiModel apiModel, Response<ApiModel> response) {
						DialogUtil.hide();
						// Result 1 means success. Any other value shows the server's Message and
						// keeps the screen open for another try.
						if (apiModel.Result == 1 ) {
							ToastUtil.show(context, "保存成功");
							finish();
						} else {
							ToastUtil.show(context, apiModel.Message);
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
			// An exception while building or starting the request closes the screen without
			// saving.
			finish();
		}
	}
	
	/**
	 * Builds the same fields as the add request but also sends autoId, so the server changes the
	 * existing record.
	 */
	private void PostUpdateWorkExperience() {
		try {
			if(CheckParams()) {
				UpdateWorkExperienceParam param = new UpdateWorkExperienceParam();
				param.setId(autoId);
				param.setUserid(appGlobal.getUserId());
				param.setBegintime(startTime);
				param.setEndtime(endTime);
				param.setCompany(companyName);
				param.setDeparment(deparmentName);
				param.setIshidecompany(isHide);
				param.setPositionname(positionName); 
				param.setPositiontype(positionTypeId);
				param.setWorkduty(statementEdit.getText().toString());
				liteHttp.executeAsync(param.setHttpListener(new HttpListener<ApiModel>(){

					@Override
					public void onStart(AbstractRequest<ApiModel> request) {
						DialogUtil.show(context, "正在保存");
					}
					
					@Override
					public void onSuccess(ApiModel apiModel, Response<ApiModel> response) {
						DialogUtil.hide();
						if (apiModel.Result == 1 ) {
							ToastUtil.show(context, "保存成功");
							finish();
						} else {
							ToastUtil.show(context, apiModel.Message);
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
	 * Sends no field checks, only autoId and the user id. On Result 1 the screen closes.
	 */
	private void PostDeleteWorkExperience() {
		DelWorkExperienceParam param = new DelWorkExperienceParam();
		param.setId(autoId);
		param.setMemid(appGlobal.getUserId());
		liteHttp.executeAsync(param.setHttpListener(new HttpListener<ApiModel>(){

			@Override
			public void onStart(AbstractRequest<ApiModel> request) {
				DialogUtil.show(context, "正在删除");
			}
			
			@Override
			public void onSuccess(ApiModel apiModel, Response<ApiModel> response) {
				DialogUtil.hide();
				if (apiModel.Result == 1 ) {
					ToastUtil.show(context, "删除成功");
					finish();
				} else {
					ToastUtil.show(context, apiModel.Message);
				}
			}
			@Override
			public void onFailure(HttpException e, Response<ApiModel> response) {
				DialogUtil.hide();
				ToastUtil.apiFailure(context);
			}
		 
		 }));  
	}
	
	@Override
	public void onClick(View v){
		// Each row launches its picker with its own request code (company 1, position name 2, time
		// 3, department 4, type 5), which onActivityResult matches.
		switch (v.getId()) {
			case R.id.saveBtn:
				if (isedit) { 
					PostUpdateWorkExperience();
				} else {
					PostAddWorkExperience();
				}
				break;
			case R.id.geniusTimeLin:
				Intent intent2 = new Intent();
				intent2.setClass(this, WorkTimeActivity.class);
				// The current values are passed so the picker can start from them. They are null
				// if nothing has been chosen yet.
				intent2.putExtra("startTime", startTime);
				intent2.putExtra("endTime", endTime);
				startActivityForResult(intent2, 3); 
				break;
			case R.id.geniusPositionNameLin:
				Intent intent7 = new Intent();
				intent7.setClass(this, WorkPositionNameActivity.class);
				intent7.putExtra("workPositionName", positionName); 
				startActivityForResult(intent7, 2);
				break;
			case R.id.geniusWorkCompanyLin: // 公司  
				Intent intent3 = new Intent();
				intent3.setClass(this, CompanyNameActivity.class);
				intent3.putExtra("company", companyName);
				startActivityForResult(intent3, 1);
				break;
			case R.id.geniusDepartmentLin: 
				Intent intent4 = new Intent();
				intent4.setClass(this,DepartmentActivity.class);
				intent4.putExtra("deparment", deparmentName);
				startActivityForResult(intent4, 4);
				break;
			case R.id.geniusPositionTypeLin:
				Intent intent5 = new Intent();
				intent5.setClass(this, PositionTypeActivity.class);
				// Unlike the other pickers, the type picker gets no current value.
				startActivityForResult(intent5, 5);
				break;	
		}
	}
	
	
	@Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent intent){
		// Each branch needs both the request code and the result code to match. A picker that
		// returns any other result code, such as RESULT_CANCELED (0) on back, leaves the values
		// unchanged.
		if(requestCode == 1 && resultCode == 1){//第二个activity于第一次返回时候,此时的resultCode==1
		   //在intent中取出数据
			String strCompanyName = intent.getStringExtra("company");
			// A null or empty result keeps the earlier value.
			if (strCompanyName != null && strCompanyName.length() > 0) {
				companyName = strCompanyName;
				companyText.setText(companyName);
				companyText.setTextColor(0xff888888);
			}
		}
		if(requestCode == 2 && resultCode == 2){
			String strPositionName = intent.getStringExtra("workPositionName");
			if (strPositionName != null && strPositionName.length() > 0) {
				positionName = strPositionName;
				positionNameText.setText(positionName);
				positionNameText.setTextColor(0xff888888);
			} 
		}
		if(requestCode == 3 && resultCode == 3){
			String strStartTime = intent.getStringExtra("startTime");
			String strEndTime = intent.getStringExtra("endTime");
			// Both times must be present. If one is missing, both stay unchanged.
			if (strStartTime != null && strEndTime != null &&
					strStartTime.length() > 0 && strEndTime.length() > 0) {
				 startTime =strStartTime;
				 endTime =strEndTime;
				 dateText.setText(startTime + " 至 "+ endTime);
				 dateText.setTextColor(0xff888888);
			} 
		}
		if(requestCode == 4 && resultCode == 4){
			String strDeparmentName = intent.getStringExtra("deparment");
			if (strDeparmentName != null && strDeparmentName.length() > 0) {
				deparmentName = strDeparmentName;
				deparmentText.setText(deparmentName);
				deparmentText.setTextColor(0xff888888);
			} 
		}
		if(requestCode == 5 && resultCode == 5){
			String strPostionTypeName = intent.getStringExtra("name");
			String strTypeId = intent.getStringExtra("typeId");
			// Only the id is checked, and the name is used as given. Integer.parseInt throws
			// NumberFormatException if the id is not numeric.
			if (strTypeId != null && strTypeId.length() > 0) {
				 
				postionTypeName = strPostionTypeName;
				positionTypeId = Integer.parseInt(strTypeId);
				positionTypeText.setText(postionTypeName);
				positionTypeText.setTextColor(0xff888888);
				
				// Choosing a type also overwrites the position name with "任职" followed by the type
				// name, replacing any name entered earlier. For example, type "X" gives "任职X".
				// Picking a position name afterward replaces it again.
				positionName = "任职"+ postionTypeName;
				positionNameText.setText(positionName);
				positionNameText.setTextColor(0xff888888);
			} 
		}
		
		 
	}
	
}
