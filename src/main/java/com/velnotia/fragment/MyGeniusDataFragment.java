/*
 * Profile tab that fills three summary areas from the server for the current user (personal info,
 * expected work and labels) and opens the matching editing screen when an area is tapped. Each
 * onResume looks up the views through the host activity, builds a new HTTP client, reads the user
 * id from AppGlobal and calls LoadData, which starts three independent asynchronous requests. The
 * expected-work reply triggers a fourth request for the district name before its text is shown,
 * and the label reply rebuilds the FlowLayout from a comma-separated string.
 */
package com.velnotia.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.litesuits.http.LiteHttp;
import com.litesuits.http.impl.apache.ApacheHttpClient;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.response.Response;
import com.velnotia.R;
import com.velnotia.activity.BasicsInfoActivity;
import com.velnotia.activity.LabelActivity;
import com.velnotia.apiParams.GetDistrictDetailParam;
import com.velnotia.apiParams.GetMemberExpectWorkParam;
import com.velnotia.apiParams.GetMemberInfoParam;
import com.velnotia.apiParams.GetMemberLabelParam;
import com.velnotia.apiResult.DistrictModel;
import com.velnotia.apiResult.ExpectWorkModel;
import com.velnotia.apiResult.MemberInfoModel;
import com.velnotia.apiResult.MemberLabelModel;
import com.velnotia.common.AppConfig;
import com.velnotia.common.AppGlobal;
import com.velnotia.util.StringUtil;
import com.velnotia.view.FlowLayout;

public class MyGeniusDataFragment extends Fragment implements android.view.View.OnClickListener
{

	private TextView memberInfoText;
	private TextView exceptWorkText;
	private LiteHttp liteHttp;
	private RelativeLayout gmmdDataLin;
	private RelativeLayout gmmdExpectWorkLin;
	private RelativeLayout labelLin;
	private int currUserId;
	@Override
	public View onCreateView(LayoutInflater inflater,
			@Nullable ViewGroup container,
			@Nullable Bundle savedInstanceState) {	
		// Inflated without a parent; the views are looked up later in onResume through
		// getActivity(), which finds them once this layout is attached to the activity's
		// hierarchy.
		return inflater.inflate(R.layout.genius_main_my_data, null);
	}

	/**
	 * The three requests run independently, so their results may arrive and be bound in any order;
	 * each needs liteHttp and currUserId to be set first, as onResume does.
	 */
	public void LoadData(){
		PostGetMemberInfo();
		PostGetExcpetWork();
		PostGetMemberLabel();
	}

	@Override  
    public void onResume()  
    {  
		super.onResume();

		FragmentActivity activity = getActivity();
		memberInfoText = (TextView) activity.findViewById(R.id.memberInfoText);
		exceptWorkText = (TextView) activity.findViewById(R.id.expectWorkText);
		gmmdDataLin = (RelativeLayout) activity.findViewById(R.id.gmmdDataLin);
		gmmdExpectWorkLin = (RelativeLayout) activity.findViewById(R.id.gmmdExpectWorkLin);
		labelLin = (RelativeLayout) activity.findViewById(R.id.lableRa);
		labelLin.setOnClickListener(this);
		gmmdDataLin.setOnClickListener(this);
        gmmdExpectWorkLin.setOnClickListener(this);

		// A new client is created and all requests are resent on every resume, so returning from
		// an editing screen refreshes all three areas.
		liteHttp = new ApacheHttpClient(null);
		AppGlobal appGlobal =(AppGlobal) getActivity().getApplication();
		currUserId = appGlobal.getUserId();
		LoadData();
		
    }  
	
	/**
	 * name:onClick
	 * description:点击下面链接跳转不同的页面
	 */
	@Override  
    public void onClick(View v) {  
        switch (v.getId())   
        {  
        //标签点击跳转
		case R.id.lableRa:
			Intent labelIntent = new Intent();
			labelIntent.setClass(getActivity(), LabelActivity.class);
			startActivity(labelIntent);
			break;
        case R.id.gmmdDataLin:  
            Intent dataIntent = new Intent();
            dataIntent.setClass(getActivity(), BasicsInfoActivity.class);
            startActivity(dataIntent);  
            break;  
        case R.id.gmmdExpectWorkLin:  
        	Intent expectWorkIntent = new Intent();
        	expectWorkIntent.setClass(getActivity(), GeniusExpectActivity.class);
            startActivity(expectWorkIntent);  
            break;
        }  
    }
	
	/**
	 * name:bindMemberInfoTextView
	 * description:绑定数据到界面上
	 * @param memberInfo
	 */
	private void bindMemberInfoTextView(MemberInfoModel memberInfo){
			
			// A Result other than 1 shows a prompt to complete the profile; with Result 1 but no
			// MemberInfo the text is left unchanged.
			if (memberInfo.Result == 1) {
				StringBuilder builder = new StringBuilder();		
				MemberInfoModel.MemberInfo temp = memberInfo.MemberInfo;
				if (temp != null) {
					// With Age 25 and WorkingAge 3 this builds sex text | 25岁 | education text |
					// 3年经验, with AppConfig turning the Sex and Education codes into text.
					builder.append(AppConfig.GetSexText(temp.Sex));
					builder.append(" | ");
                    builder.append(temp.Age);
                    builder.append("岁");
					builder.append(" | ");
					builder.append(AppConfig.GetEducationText(temp.Education));
					builder.append(" | ");
                    builder.append(temp.WorkingAge);
					builder.append("年经验");
                    memberInfoText.setText(builder.toString());
                    memberInfoText.setTextSize(12f);
				}	
				
			} else {
				memberInfoText.setText("请完善个人信息");
			}
	}

	/**
	 * name:PostGetDistrictName
	 * description:请求地址
	 * @param distrctId
	 */
	void PostGetDistrictName(int distrctId, final String temp) {
		GetDistrictDetailParam param = new GetDistrictDetailParam();
		param.setId(distrctId);

		// Only onSuccess is overridden, so a failed district lookup leaves the expected-work text
		// as it was.
		liteHttp.executeAsync(param.setHttpListener(
				new HttpListener<DistrictModel>() {

					@Override
					public void onSuccess(DistrictModel model, Response<DistrictModel> response) {
						//请求成功
						if (model.Result == 1 && model.DistrictInfo != null ) {
							// temp is the template built in bindMemberExceptWorkTextView and holds
							// a {0} placeholder; StringUtil.format receives it together with the
							// district name.
							String expectInfo = StringUtil.format(temp,model.DistrictInfo.Name);
							exceptWorkText.setText(expectInfo);
                            exceptWorkText.setTextSize(12f);
						}
					}

				}
		));
	}

	/**
	 * name:bindMemberExceptWorkTextView
	 * description:绑定数据到界面上
	 * @param expectWorkModel
	 */
	private void bindMemberExceptWorkTextView(ExpectWorkModel expectWorkModel){
		if (expectWorkModel.Result == 1) {
			
			ExpectWorkModel.ExpectWork temp = expectWorkModel.ExpectWork;
			if (temp != null) {
				int wage = temp.Wage;
				String positionName = temp.PositionName;
				// WorkPlace is sent as a district id; with Wage 5000 and PositionName Cashier the
				// template is 5000元/月 | {0} | Cashier, and the text appears only after the
				// district lookup succeeds.
				PostGetDistrictName(temp.WorkPlace,wage + "元/月 | {0} | "+ positionName);
			}

		}
	}

	/**
	 * name:bindMemberLabelTextView
	 * description:绑定数据到标签
	 * @param memberLabelModel
	 */
	private void bindMemberLabelTextView(MemberLabelModel memberLabelModel){
		// 1.获取标签布局并清空
		FlowLayout mFlowLayout = (FlowLayout) getActivity().findViewById(R.id.labelflowlayout);
		// Cleared first so that loading again on resume does not append a second set of labels.
		mFlowLayout.removeAllViews();
		LayoutInflater mInflater;
		TextView tv;
		if (memberLabelModel != null && memberLabelModel.MemberLabel != null) {
			if (memberLabelModel.MemberLabel.size() >0) {
				// Only the first MemberLabel entry is used; its Label string holds every label,
				// separated by commas.
				MemberLabelModel.MemberLabel temp = memberLabelModel.MemberLabel.get(0);
				if(temp != null)
				{
					// For a,b,c this yields three labels; an empty Label still yields one entry,
					// the empty string.
					String []result = temp.Label.split(",");
					mInflater = LayoutInflater.from(getActivity());
					for (int i = 0; i < result.length; i++)
					{
						tv= (TextView) mInflater.inflate(
								R.layout.tv, mFlowLayout, false);
						tv.setText(result[i]);	
						tv.setTextSize(12f);
						tv.setTextColor(Color.WHITE);
						// Each label view is marked selected and given fixed padding of 20 by 12
						// pixels.
						tv.setSelected(true);	
						tv.setPadding(20, 12, 20, 12);
						final View temView = tv;
						View.OnClickListener clickListener=new android.view.View.OnClickListener() {
							@Override
							public void onClick(View v) {
								temView.setSelected(true);
							}
						};
						tv.setOnClickListener(clickListener);
						mFlowLayout.addView(tv);
					}
				}
			}else
			{
				// An empty list shows a single placeholder view; a null model or list leaves the
				// layout empty after the clear above.
				mInflater = LayoutInflater.from(getActivity());
				tv= (TextView) mInflater.inflate(
						R.layout.nolabel, mFlowLayout, false);
				tv.setText("未添加");
				mFlowLayout.addView(tv);
			}
		}
	}

	/**
	 * name:PostGetMemberInfo
	 * description:请求我的资料
	 */
	private void PostGetMemberInfo(){
		GetMemberInfoParam param = new GetMemberInfoParam();
		param.setMemid(currUserId);
		liteHttp.executeAsync(param.setHttpListener(
				new HttpListener<MemberInfoModel>() {

					@Override
					public void onSuccess(MemberInfoModel memberInfoModel, Response<MemberInfoModel> response) {
						//请求成功
						bindMemberInfoTextView(memberInfoModel);
					}
				}
		));
	}
	
	/**
	 * name:PostGetExcpetWork
	 * description:请求期望工作
	 */
	private void PostGetExcpetWork(){
		GetMemberExpectWorkParam param = new GetMemberExpectWorkParam();
		param.setMerId(currUserId);
		liteHttp.executeAsync(param.setHttpListener(
				new HttpListener<ExpectWorkModel>() {

					@Override
					public void onSuccess(ExpectWorkModel expectWorkModel, Response<ExpectWorkModel> response) {
						//请求成功
						bindMemberExceptWorkTextView(expectWorkModel);
					}
				}
		));
	}
	
	private void PostGetMemberLabel(){		
		GetMemberLabelParam param = new GetMemberLabelParam();
		param.setMemId(currUserId);
		liteHttp.executeAsync(param.setHttpListener(
				new HttpListener<MemberLabelModel>() {

					@Override
					public void onSuccess(MemberLabelModel memberLabelModel, Response<MemberLabelModel> response) {
						//请求成功
						if (getActivity() != null) {
							bindMemberLabelTextView(memberLabelModel);
						}
					}
				}
		));
	}
}
