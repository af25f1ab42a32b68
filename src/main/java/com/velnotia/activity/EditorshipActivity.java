/*
 * Runs a screen for creating or editing a job posting. If the launching intent carries a
 * serialized position under "MerchantPosition", the screen switches to edit mode and fills its
 * fields from that position, then asks the server by id for the names of the position type and the
 * work city. Each row opens a picker screen with its own request code. onActivityResult copies the
 * returned extras into the matching field and label. The issue button validates the fields with
 * CheckParams and sends an add or update request built from the same fields, plus the user id and
 * coordinates held by appGlobal; the screen closes when the server returns Result 1.
 */
package com.velnotia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.response.Response;
import com.velnotia.R;
import com.velnotia.apiParams.AddPositionParam;
import com.velnotia.apiParams.GetDistrictDetailParam;
import com.velnotia.apiParams.GetPositionTypeDetailParam;
import com.velnotia.apiParams.UpdatePositionParam;
import com.velnotia.apiResult.ApiModel;
import com.velnotia.apiResult.DistrictModel;
import com.velnotia.apiResult.PositionClassModel;
import com.velnotia.apiResult.PositionModel;
import com.velnotia.common.AppConfig;
import com.velnotia.fragment.BossPayActivity;
import com.velnotia.fragment.BossWorkExperienceActivity;
import com.velnotia.util.DialogUtil;
import com.velnotia.util.ToastUtil;

public class EditorshipActivity extends BaseActivity implements View.OnClickListener {
	private int autoId;// 自增ID
	/**
	 * positionType, workingMode, experience and education hold numeric codes as strings:
	 * CheckParams only tests them for null or empty, and the post methods turn them back into ints
	 * with Integer.parseInt.
	 */
	private String positionType;// 职位类型
	private String title;// 职位名称
	private String workingMode;// 工作方式。0全职 1兼职 2实习
	private String experience;// 经验要求。数据字典
	private String education;// 学历要求。数据字典
	private String workDuty;// 岗位职责
	/**
	 * salaryMin and salaryMax start at 0, and CheckParams treats the pair 0 and 0 as not yet
	 * entered.
	 */
	private int salaryMin;// 最小薪资
	private int salaryMax;// 最大薪资
	/**
	 * District id of the work city; 0 means none has been chosen, which CheckParams rejects.
	 */
	private int workPlace;// 工作城市。行政区划
	private TextView mainTitileText;// 主题
	private TextView positionTypeText;// 职位类型
	private TextView positionNameText;// 职位名称
	private TextView salaryText;// 月薪
	private TextView experienceText;// 经验
	private TextView educationText;// 学历
	private TextView jobTypeText;// 工作类型
	private TextView workPlaceText;// 工作城市
	private TextView workDutyText;// 工作职责

	private RelativeLayout position_education_lin;// 学历要求
	private RelativeLayout ion_educatiopositn_lin;
	private RelativeLayout forType_lin;// 工作类型,全职，兼职，实习
	private RelativeLayout bossPositionTypeLin;// 职位类型
	private RelativeLayout bossPositionNameLin;// 职位名称
	private RelativeLayout bossPayLin;// 每月薪资
	private RelativeLayout experienceLin;// 工作经验
	private RelativeLayout WorkCityLin;// 工作城市
	private RelativeLayout statementLin;//工作职责
	private Button issueBtn;// 添加按钮或更新按钮
	private Button removeBtn;

	private LinearLayout regular_lin;
	private LinearLayout junior_college;
	private LinearLayout master_lin;
	private LinearLayout doctor_lin;
	private static String editorEducation;
	/**
	 * Set only by initData when a position was passed in; onClick uses it to choose between the
	 * update and add requests.
	 */
	private boolean isedit = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.position);
		// initView must run before initData, because bindViewData writes into the text views that
		// initView looks up.
		initView();
		initBack();
		initData();
		
	}

	void initBack() {
		
		// Closes the screen without sending anything; the form state is discarded.
		View backView=findViewById(R.id.merchantPositionBack);
		backView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		

	}

	// 获取各控件
	private void initView() {

		mainTitileText = (TextView) findViewById(R.id.mainTitileText);
		positionTypeText = (TextView) findViewById(R.id.positionTypeText);
		positionNameText = (TextView) findViewById(R.id.positionNameText);
		salaryText = (TextView) findViewById(R.id.salaryText);
		experienceText = (TextView) findViewById(R.id.experienceText);
		educationText = (TextView) findViewById(R.id.educationText);
		jobTypeText = (TextView) findViewById(R.id.jobTypeText);
		workPlaceText = (TextView) findViewById(R.id.workPlaceText);
		workDutyText= (TextView) findViewById(R.id.workDutyText);
		position_education_lin = (RelativeLayout) findViewById(R.id.position_education_lin);
		forType_lin = (RelativeLayout) findViewById(R.id.forType_lin);
		bossPositionTypeLin = (RelativeLayout) findViewById(R.id.bossPositionTypeLin);
		bossPositionNameLin = (RelativeLayout) findViewById(R.id.bossPositionNameLin);
		bossPayLin = (RelativeLayout) findViewById(R.id.bossPayLin);
		experienceLin = (RelativeLayout) findViewById(R.id.experienceLin); 
		WorkCityLin=(RelativeLayout)findViewById(R.id.WorkCityLin);
		statementLin=(RelativeLayout)findViewById(R.id.statementLin);

		issueBtn = (Button) findViewById(R.id.issueBtn);

		// Every row and the issue button share this activity as their listener, and onClick tells
		// them apart by view id.
		issueBtn.setOnClickListener(this);
		forType_lin.setOnClickListener(this);
		position_education_lin.setOnClickListener(this);
		bossPositionTypeLin.setOnClickListener(this);
		bossPositionNameLin.setOnClickListener(this);
		bossPayLin.setOnClickListener(this);
		experienceLin.setOnClickListener(this);
		WorkCityLin.setOnClickListener(this);
		statementLin.setOnClickListener(this);

	}

	// 根据当前操作方式(添加，或修改)，初始化职位相关信息
	private void initData() {
		// With no "MerchantPosition" extra the screen stays in add mode, every field keeps its
		// default, and the heading keeps its layout text.
		PositionModel.Position pModel = (PositionModel.Position) this
				.getIntent().getSerializableExtra("MerchantPosition");
		if (pModel != null) {
			isedit = true;
			mainTitileText.setText("修改职位");
			
			bindViewData(pModel);
			

		}

	}

	
	/**
	 * Every filled-in value is shown through this helper, so chosen values appear in gray.
	 */
	void setTextView(TextView textView,String value){
		textView.setText(value);
		textView.setTextColor(Color.GRAY);
		
	}
	
	// 绑定职位相关内容
	void bindViewData(PositionModel.Position positionInfo) {

		try {
			// 设置各控件的显示值
			autoId = positionInfo.Id;
			positionType=String.valueOf(positionInfo.PositionType);
			workingMode=String.valueOf(positionInfo.WorkingMode);
			experience=String.valueOf(positionInfo.Experience);
			education=String.valueOf(positionInfo.Education);
			workPlace=positionInfo.WorkingCity;
			salaryMin=positionInfo.SalaryMin;
			salaryMax=positionInfo.SalaryMax;
			title=positionInfo.Title;
			workDuty=positionInfo.Duty;
			
			
			// The model carries only ids for the type and the city, so their display names arrive
			// later through two async requests. Until each request finishes, its label shows the
			// loading text.
			PostGetPositionType(positionInfo.PositionType);// 获取职位类型的名称
			PostGetWorkPlace(positionInfo.WorkingCity);// 获取工作城市的名称
			setTextView(positionNameText,positionInfo.Title);// 职位名称
			// The salary range is shown as "min 至 max", so 3000 and 5000 display as "3000 至 5000".
			setTextView(salaryText,positionInfo.SalaryMin + " 至 " + positionInfo.SalaryMax);
			setTextView(experienceText,AppConfig.GetExperienceText(positionInfo.Experience));
			setTextView(educationText,AppConfig.GetEducationText(positionInfo.Education));
			setTextView(jobTypeText,AppConfig.GetWorkingModelText(positionInfo.WorkingMode));
			
			
			if(positionInfo.Duty!=null){
				// Only the label is shortened, to the first 15 characters plus "..."; a
				// 20-character duty shows 15 characters and the ellipsis. workDuty keeps the full
				// text.
				if(positionInfo.Duty.length()>15){
					
					setTextView(workDutyText,positionInfo.Duty.substring(0, 15)+"...");
					
				}else{				
					setTextView(workDutyText,positionInfo.Duty);
				}
			}else{
				setTextView(workDutyText,positionInfo.Duty);
			}
		

		} catch (Exception ex) {

		}

	}

	// 根据职位类型编号,从服务端获取职位类型名字
	void PostGetPositionType(int positionType) {

		try {
			GetPositionTypeDetailParam pParams = new GetPositionTypeDetailParam();
			pParams.setId(positionType);

			liteHttp.executeAsync(pParams
					.setHttpListener(new HttpListener<PositionClassModel>() {

						@Override
						public void onStart(
								AbstractRequest<PositionClassModel> request) {
							setTextView(positionTypeText,"正在加载");
						}

						@Override
						public void onSuccess(
								PositionClassModel positionClassModel,
								Response<PositionClassModel> response) {
							// The label changes only when Result is 1 and the info is present;
							// otherwise it keeps the loading text set in onStart.
							if (positionClassModel.Result == 1) {
								if (positionClassModel.positionclassInfo != null) {
									positionTypeText
											.setText(positionClassModel.positionclassInfo.Name);
									positionTypeText
											.setTextColor(Color.GRAY);}
								}

						}

						@Override
						public void onFailure(
								HttpException e,
								Response<PositionClassModel> response) {
							// A network failure replaces the loading text with a failure message,
							// but positionType keeps its code, so saving still works.
							setTextView(positionTypeText,"读取失败");
						}
					}));
		} catch (Exception ex) {

		}

	}

	// 根据工作地点编号，从服务端获取工作地点名称
	void PostGetWorkPlace(int workPlace) {

		try {

			GetDistrictDetailParam dparams = new GetDistrictDetailParam();
			dparams.setId(workPlace);

			liteHttp.executeAsync(dparams
					.setHttpListener(new HttpListener<DistrictModel>() {

						@Override
						public void onStart(
								AbstractRequest<DistrictModel> request) {
							setTextView(workPlaceText,"正在加载");
						}

						@Override
						public void onSuccess(DistrictModel districtInfo,
								Response<DistrictModel> response) {
							// As with the position type, any Result other than 1, or missing
							// district info, leaves the loading text in place.
							if (districtInfo.Result == 1) {
								if (districtInfo.DistrictInfo != null) {
									
								setTextView(workPlaceText,districtInfo.DistrictInfo.Name);}
								
							}

						}

						@Override
						public void onFailure(HttpException e,
								Response<DistrictModel> response) {
							setTextView(workPlaceText,"读取失败，请重试");
						}
					}));
		} catch (Exception ex) {

		}

	}

	// 判断发布的职位信息是否完整
	boolean CheckParams() {
		// Fields are checked in a fixed order, and only the first missing one gets a toast. The
		// method returns true only when every check passes.
		boolean result = false;
		if (positionType == null || positionType.length() == 0) {

			ToastUtil.show(context, "请选择职位类型，不能为空");
		} else if (title == null || title.length() == 0) {
			ToastUtil.show(context, "请输入职位名称，不能为空");
		} else if (salaryMin == 0 && salaryMax == 0) {// 形式上的判断，实际上情况工资范围可能正确填写，或都为0
			ToastUtil.show(context, "请输入薪资范围，不能为空");
		} else if (experience == null || experience.length() == 0) {
			ToastUtil.show(context, "请选择经验要求，不能为空");
		} else if (education == null || education.length() == 0) {
			ToastUtil.show(context, "请选择学历要求，不能为空");
		} else if (workingMode == null || workingMode.length() == 0) {
			ToastUtil.show(context, "请选择工作方式，不能为空");
		} else if (workPlace == 0) {
			ToastUtil.show(context, "请选择工作城市，不能为空");
		} else if (workDuty == null || workDuty.length() == 0) {
			ToastUtil.show(context, "请输入岗位职责，不能为空");
		}

		else {
			result = true;
		}

		return result;

	}

	// 调用服务端接口，添加职位，或修改职位信息

	void PostAddMerchantPosition() {
		// The try covers the parseInt calls below; a non-numeric code string lands in the catch,
		// which closes the screen without a message.
		try {

			if (CheckParams()) {

				// Each form field maps one to one onto the request. Status is always sent as 1,
				// and the merchant id and coordinates come from appGlobal rather than from the
				// form.
				AddPositionParam pParams = new AddPositionParam();
				pParams.setMerid(appGlobal.getUserId());
				pParams.setTitle(title);
				pParams.setPositiontype(Integer.parseInt(positionType));
				pParams.setEducation(Integer.parseInt(education));
				pParams.setDuty(workDuty);
				pParams.setExperience(Integer.parseInt(experience));
				pParams.setSalarymin(salaryMin);
				pParams.setSalarymax(salaryMax);
				pParams.setStatus(1);
				pParams.setWorkingmode(Integer.parseInt(workingMode));
				pParams.setWorkingcity(workPlace);
				pParams.setLongitude(appGlobal.getLongitude());
				pParams.setLatitude(appGlobal.getLatitude());

				liteHttp.executeAsync(pParams
						.setHttpListener(new HttpListener<ApiModel>() {

							@Override
							public void onStart(AbstractRequest<ApiModel> request) {
								// The progress dialog opened here is hidden in both onSuccess and
								// onFailure.
								DialogUtil.show(context, "正在保存");
							}

							@Override
							public void onSuccess(ApiModel apiModel,
									Response<ApiModel> response) {
								DialogUtil.hide();
								// On Result 1 the screen closes; on any other result the server's
								// Message is shown and the screen stays open so the user can
								// correct the fields.
								if (apiModel.Result == 1) {
									ToastUtil.show(context, "保存成功");
									finish();
								} else {
									ToastUtil.show(context, apiModel.Message);

								}

							}

							@Override
							public void onFailure(HttpException e,
									Response<ApiModel> response) {
								DialogUtil.hide();
								ToastUtil.apiFailure(context);
							}
						}));

			}
		} catch (Exception ex) {
			finish();

		}

	}

	/**
	 * Builds the same request as PostAddMerchantPosition, plus autoId from bindViewData to
	 * identify the record being replaced.
	 */
	void PostUpdateMerchantPosition() {
		try {

			if (CheckParams()) {

				UpdatePositionParam pParams = new UpdatePositionParam();
				pParams.setId(autoId);
				pParams.setMerid(appGlobal.getUserId());
				pParams.setTitle(title);
				pParams.setPositiontype(Integer.parseInt(positionType));
				pParams.setEducation(Integer.parseInt(education));
				pParams.setDuty(workDuty);
				pParams.setExperience(Integer.parseInt(experience));
				pParams.setSalarymin(salaryMin);
				pParams.setSalarymax(salaryMax);
				pParams.setStatus(1);
				pParams.setWorkingmode(Integer.parseInt(workingMode));
				pParams.setWorkingcity(workPlace);
				pParams.setLongitude(appGlobal.getLongitude());
				pParams.setLatitude(appGlobal.getLatitude());

				liteHttp.executeAsync(pParams
						.setHttpListener(new HttpListener<ApiModel>() {

							@Override
							public void onStart(AbstractRequest<ApiModel> request) {
								DialogUtil.show(context, "正在保存");
							}

							@Override
							public void onSuccess(ApiModel apiModel,
									Response<ApiModel> response) {
								DialogUtil.hide();
								if (apiModel.Result == 1) {
									ToastUtil.show(context, "保存成功");
									finish();
								} else {
									ToastUtil.show(context, apiModel.Message);
								}

							}

							@Override
							public void onFailure(HttpException e,
									Response<ApiModel> response) {
								DialogUtil.hide();
								ToastUtil.apiFailure(context);
							}
						}));

			}
		} catch (Exception ex) {
			finish();

		}

	}

	@Override
	public void onClick(View v) {
		// A fresh intent is built per click. Request codes 1 to 8 each link a picker to one branch
		// of onActivityResult, and that branch also expects the picker to reply with the same
		// number as its result code.
		Intent intent = new Intent();
		
		switch (v.getId()) {
		case R.id.bossPositionTypeLin:

			intent.setClass(this, PositionTypeActivity.class);
			startActivityForResult(intent, 5);
			break;
		case R.id.bossPositionNameLin:

			intent.setClass(this, WorkPositionNameActivity.class);
			// The current values are passed so the picker screens can show them; salary goes as
			// strings, e.g. 0 becomes "0" when nothing is set yet.
			intent.putExtra("workPositionName", title);
			startActivityForResult(intent, 2);
			break;
		case R.id.bossPayLin:

			intent.setClass(this, BossPayActivity.class);
			intent.putExtra("salarymin", String.valueOf(salaryMin));
			intent.putExtra("salarymax", String.valueOf(salaryMax));
			startActivityForResult(intent, 1);
			break;
		case R.id.experienceLin:

			intent.setClass(this, BossWorkExperienceActivity.class);
			startActivityForResult(intent, 7);
			break;
		case R.id.position_education_lin:

			intent.setClass(this, SelectEducationActivity.class);
			startActivityForResult(intent, 3);
			break;
		case R.id.forType_lin:

			intent.setClass(this, ForTypeActivity.class);
			startActivityForResult(intent, 4);
			break;
		case R.id.WorkCityLin:
			intent.setClass(this, WorkProvinceActivity.class);
			startActivityForResult(intent, 6);
			break;
		case R.id.statementLin:
			intent.setClass(this,StatementActivity.class);
			intent.putExtra("workduty", workDuty);
			startActivityForResult(intent, 8);
			break;
		case R.id.issueBtn:		
			// isedit is fixed once initData has run, so the same button always sends the same kind
			// of request for the life of the screen.
			if (isedit) {
				PostUpdateMerchantPosition();

			} else {

				PostAddMerchantPosition();

			}
			break;

		default:
			break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		// Each branch acts only when resultCode equals requestCode, so any other reply leaves the
		// fields unchanged. A null intent, a missing extra or a bad number throws and is swallowed
		// by the empty catch.
		try {

			if (requestCode == 1 && resultCode == 1) {
				String salarymin = data.getStringExtra("salarymin");
				String salarymax = data.getStringExtra("salarymax");
				// Both parts must be non-empty. If salarymax fails to parse, salaryMin has already
				// been updated but the label has not.
				if (salarymin.length() > 0 && salarymax.length() > 0) {
					
					salaryMin = Integer.parseInt(salarymin);
					salaryMax = Integer.parseInt(salarymax);
					setTextView(salaryText,salarymin + " 至 " + salarymax);

				}
			} else if (requestCode == 2 && resultCode == 2) {
				String workPositionName = data
						.getStringExtra("workPositionName");
				if (workPositionName.length() > 0) {
					title = workPositionName;
					setTextView(positionNameText,workPositionName);
				}

			} else if (requestCode == 3 && resultCode == 3) {
				String educaton = data.getStringExtra("education");

				if (educaton.length() > 0) {
					// The education picker returns display text. AppConfig.GetEducation maps it to
					// the stored code, while the label shows the text itself.
					education = String.valueOf(AppConfig
							.GetEducation(educaton));
					setTextView(educationText,educaton);

				}

			} else if (requestCode == 4 && resultCode == 4) {


				String workingmodel = data
						.getStringExtra("workingmodel");
				if (workingmodel.length() > 0) {
					// The work mode comes back as a code string; the label text is derived from
					// it, so a non-numeric code updates the field but not the label.
					workingMode = workingmodel;
					setTextView(jobTypeText,AppConfig.GetWorkingModelText(Integer
							.parseInt(workingMode)));

				}
			} else if (requestCode == 5 && resultCode == 5) {
				
				
				String typeId = data.getStringExtra("typeId");
				String	name = data.getStringExtra("name");

				if (name.length() > 0 && typeId.length() > 0) {
					// Choosing a type also replaces the title with "招聘" followed by the type name,
					// overwriting any name entered earlier.
					positionType =typeId;
					setTextView(positionTypeText,name);
					title = "招聘" + name;
					setTextView(positionNameText,title);

				}

			} else if (requestCode == 6 && resultCode == 6) {


				String districtId = data.getStringExtra("districtId");
				String districtName = data.getStringExtra("districtName");

				if (districtId.length() > 0 && districtName.length() > 0) {
					// The id is parsed before anything is assigned, so a non-numeric id leaves
					// both workPlace and its label unchanged.
					workPlace = Integer.parseInt(districtId);
					setTextView(workPlaceText,districtName);

				}

			} else if (requestCode == 7 && resultCode == 7) {
				
				
				String experience1 = data.getStringExtra("experience");

				if (experience1.length() > 0) {
					// The field is set before the parse, so a non-numeric value changes experience
					// but leaves the old label.
					experience =experience1;

					setTextView(experienceText,AppConfig
							.GetExperienceText(Integer.parseInt(experience)));

				}
			}else if (requestCode == 8 && resultCode == 8) {
				String workduty = data.getStringExtra("workduty");
				if(workduty.length() > 0){
					
					workDuty=workduty;
					// Uses the same 15-character cut as bindViewData; workDuty still stores the
					// full text.
					if(workduty.length()>15){
						setTextView(workDutyText,workduty.substring(0, 15)+"...");
					}else{
						
						setTextView(workDutyText,workduty);
					}					
				}
				
			}

		} catch (Exception ex) {

		}

	}

	

}
