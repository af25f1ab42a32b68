/*
 * Lets the user enter or edit one education-history entry (school, major, education level, start
 * and end month) and post it to the server. Each field is picked in its own child activity,
 * started from onClick. onActivityResult then copies the picked value into the matching String
 * field and shows it. initData reads the "edit" extra: in edit mode a serialized entry prefills
 * the fields and autoId, and saving sends an update request; otherwise saving sends an add
 * request. Both save paths run CheckParam first and close the screen once the server reports
 * Result 1.
 */
package com.velnotia.activity;

import android.content.Intent;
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
import com.velnotia.apiParams.AddEduExperienceParam;
import com.velnotia.apiParams.UpdateEduExperienceParam;
import com.velnotia.apiResult.ApiModel;
import com.velnotia.apiResult.EduExperienceModel;
import com.velnotia.common.AppConfig;
import com.velnotia.util.DateTimeUtil;
import com.velnotia.util.DialogUtil;
import com.velnotia.util.ToastUtil;

public class AddEducationExperienceActivity extends BaseActivity implements View.OnClickListener {

	private RelativeLayout schoolLin;
	private RelativeLayout majorLin;
	private RelativeLayout geniusEducationLin;
	private RelativeLayout geniusTimeLin;

	private TextView schoolNameText;
	private TextView majorNameText;
	private TextView educationNameText;
	private TextView timeText;
	private TextView titleText;

	private Button saveBtn;

	/**
	 * Form values sent in the request. They start null, so CheckParam rejects a new entry until
	 * every picker has returned a value. education holds the level's numeric code as text and is
	 * turned back into a number with Integer.parseInt on save.
	 */
	private String school;
	private String major;
	private String education;
	private String startTime;
	private String endTime;

	/**
	 * Server id of the entry being edited. Only bindViewData fills it and only the update request
	 * sends it.
	 */
	private int autoId;
	/**
	 * Set once from the "edit" extra. onClick uses it to choose update over add.
	 */
	private boolean isedit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		// The layout must be set before initView looks up views, and initView must run before
		// initData, because binding edit data writes to those TextViews.
		setContentView(R.layout.education_experience);
		initView();
		initBack();
		initData();
	}

	private void initView() {

		schoolLin = (RelativeLayout) findViewById(R.id.schoolLin);
		majorLin = (RelativeLayout) findViewById(R.id.majorLin);
		geniusEducationLin = (RelativeLayout) findViewById(R.id.geniusEducationLin);
		geniusTimeLin = (RelativeLayout) findViewById(R.id.geniusTimeLin);

		schoolNameText = (TextView) findViewById(R.id.schoolNameText);
		majorNameText = (TextView) findViewById(R.id.majorNameText);
		educationNameText = (TextView) findViewById(R.id.educationNameText);
		timeText = (TextView) findViewById(R.id.timeText);
		titleText = (TextView) findViewById(R.id.titleText);

		saveBtn = (Button) findViewById(R.id.saveBtn);

		saveBtn.setOnClickListener(this);

		schoolLin.setOnClickListener(this);
		majorLin.setOnClickListener(this);
		geniusEducationLin.setOnClickListener(this);
		geniusTimeLin.setOnClickListener(this);
	}

	/**
	 * Shows a value and gives the label the same text colour that onActivityResult applies to
	 * picked fields.
	 */
	void setTexView(TextView texView, String text) {
		texView.setText(text);
		texView.setTextColor(0xff888888);
	}

	private void bindViewData(EduExperienceModel.EduExperience item) {
		
		if (item != null) {
			// Any exception here is swallowed, so fields assigned before the failing step keep
			// their new values and the rest stay as they were.
			try {

				autoId = item.Id;

				school = item.EduName;
				major = item.Professional;
				// Stored as text of the numeric level so both save paths can parse it back. The
				// label shows the name AppConfig maps the number to.
				education = String.valueOf(item.Education);

				setTexView(schoolNameText, item.EduName);
				setTexView(majorNameText, item.Professional);
				setTexView(educationNameText, AppConfig.GetEducationText(item.Education));

				// Model dates are reformatted to year-and-month form and sent back in that form on
				// save.
				startTime = DateTimeUtil.getLocalYearAndMonth(item.BeginTime);
				endTime = DateTimeUtil.getLocalYearAndMonth(item.EndTime);
				setTexView(timeText, startTime + " 至 " + endTime);

			} catch (Exception e) {
			}
		}
	}

	private void initBack() {
		
		View viewById = findViewById(R.id.addEducationBack);
		viewById.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
	}

	private void initData() {
		
		Intent intent = getIntent();
		isedit = intent.getBooleanExtra("edit", false);

		// Without the flag, or with no serialized item, the form starts empty.
		if (isedit) {
			
			titleText.setText("修改工作经历");
			EduExperienceModel.EduExperience item = (EduExperienceModel.EduExperience) intent.getSerializableExtra("EduExperience");
			bindViewData(item);
		}
	}

	/**
	 * Checks the fields in a fixed order and toasts only the first missing one. For example, with
	 * school set and major null, the major prompt shows and false is returned. Returns true only
	 * when all five values are non-null and non-empty.
	 */
	private boolean CheckParam() {
		
		if (school == null || school.isEmpty() || school.length() == 0) {
			ToastUtil.show(context, "请填写学校名称");
		} else if (major == null || major.isEmpty() || major.length() == 0) {
			ToastUtil.show(context, "请填写所学专业");
		} else if (education == null || education.isEmpty() || education.length() == 0) {
			ToastUtil.show(context, "请选择学历");
		} else if (startTime == null || endTime == null || startTime.length() == 0 || endTime.length() == 0) {
			ToastUtil.show(context, "请填写培训日期");
		} else {
			return true;
		}
		return false;
	}

	/**
	 * Builds the update request with autoId and runs it asynchronously. Result 1 finishes the
	 * screen; any other result toasts the server's message and keeps the form open. An exception
	 * while building, such as a non-numeric education string, closes the screen without saving.
	 */
	private void PostUpdateEducationExperience() {
		
		try {
			
			if (CheckParam()) {

				UpdateEduExperienceParam param = new UpdateEduExperienceParam();
				param.setId(autoId);
				param.setEduname(school);
				param.setProfessional(major);
				param.setUserid(appGlobal.getUserId());
				param.setDatetime(startTime);
				param.setEndtime(endTime);
				param.setEducation(Integer.parseInt(education));

				liteHttp.executeAsync(param.setHttpListener(new HttpListener<ApiModel>() {
					
					@Override
					public void onStart(AbstractRequest<ApiModel> request) {
						DialogUtil.show(context, "正在保存信息");
					}

					@Override
					public void onSuccess(ApiModel apiModel, Response<ApiModel> response) {
						
						// Hides the progress dialog opened in onStart before any toast, on both
						// outcomes.
						DialogUtil.hide();
						if (apiModel.Result == 1) {
							ToastUtil.show(context, "保存成功");
							finish();
						} else
							ToastUtil.show(context, apiModel.Message);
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
	 * Same flow as the update path but without an id, so the request describes a new entry.
	 */
	private void PostAddEducationExperience() {
		
		try {
			
			if (CheckParam()) {

				AddEduExperienceParam param = new AddEduExperienceParam();
				param.setEduname(school);
				param.setProfessional(major);
				param.setUserid(appGlobal.getUserId());
				param.setDatetime(startTime);
				param.setEndtime(endTime);
				param.setEducation(Integer.parseInt(education));

				liteHttp.executeAsync(param.setHttpListener(new HttpListener<ApiModel>() {
					
					@Override
					public void onStart(AbstractRequest<ApiModel> request) {
						DialogUtil.show(context, "正在保存信息");
					}

					@Override
					public void onSuccess(ApiModel apiModel, Response<ApiModel> response) {
						
						DialogUtil.hide();
						if (apiModel.Result == 1) {
							ToastUtil.show(context, "保存成功");
							finish();
						} else
							ToastUtil.show(context, apiModel.Message);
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

	@Override
	public void onClick(View v) {
		
		// Each picker gets its own request code (school 4, major 1, level 2, dates 3).
		// onActivityResult only accepts a result whose result code equals that request code.
		switch (v.getId()) {
		
		case R.id.saveBtn: {
			
			if (isedit)
				PostUpdateEducationExperience();
			else
				PostAddEducationExperience();
		}
			break;
		case R.id.schoolLin: {
			
			Intent intent = new Intent();
			intent.setClass(context, SchoolActivity.class);
			// The current value goes along as an extra, null if nothing has been picked yet.
			intent.putExtra("school", school);
			startActivityForResult(intent, 4);
		}
			break;
		case R.id.majorLin: {
			
			Intent intent = new Intent();
			intent.setClass(context, MajorActivity.class);
			intent.putExtra("major", major);
			startActivityForResult(intent, 1);
		}
			break;
		case R.id.geniusEducationLin: {
			
			// Unlike the other pickers, this one receives no current value.
			Intent intent = new Intent();
			intent.setClass(context, GeniusEducationActivity.class);
			startActivityForResult(intent, 2);
		}
			break;

		case R.id.geniusTimeLin: {
			
			Intent intent = new Intent();
			intent.setClass(context, WorkTimeActivity.class);
			intent.putExtra("startTime", startTime);
			intent.putExtra("endTime", endTime);
			startActivityForResult(intent, 3);
		}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		try {
			// The school value is assigned before the emptiness check. An empty string therefore
			// replaces the old value while the label still shows the old one, and CheckParam then
			// rejects it. A null extra sets the field to null, and the exception that follows is
			// swallowed.
			if (requestCode == 4 && resultCode == 4) {
				school = data.getStringExtra("school");
				if (!school.isEmpty() && school.length() > 0) {
					schoolNameText.setText(school);
					schoolNameText.setTextColor(0xff888888);
				}
			} else if (requestCode == 1 && resultCode == 1) {
				major = data.getStringExtra("major");
				if (!major.isEmpty() && major.length() > 0) {
					majorNameText.setText(major);
					majorNameText.setTextColor(0xff888888);
				}
			} else if (requestCode == 2 && resultCode == 2) {
				String strEducation = data.getStringExtra("gEducation");
				if (!strEducation.isEmpty() && strEducation.length() > 0) {
					// The picker returns the level's display name; AppConfig converts it to the
					// numeric code kept in education.
					education = String.valueOf(AppConfig.GetEducation(strEducation));
					educationNameText.setText(strEducation);
					educationNameText.setTextColor(0xff888888);
				}
			} else if (requestCode == 3 && resultCode == 3) {
				startTime = data.getStringExtra("startTime");
				endTime = data.getStringExtra("endTime");
				// The label changes only when both ends are present, but the fields take whatever
				// came back, even when one end is missing.
				if (startTime != null && startTime.length() > 0 && endTime != null && endTime.length() > 0) {
					timeText.setText(startTime + " 至 " + endTime);
					timeText.setTextColor(0xff888888);
				}
			}
		} catch (Exception e) {
		}
	}
}
