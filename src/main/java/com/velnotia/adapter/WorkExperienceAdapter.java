/*
 * Builds one row per work-experience entry, showing the position, the company with its department,
 * the month range and the duties. Each call inflates a fresh row.
 */
package com.velnotia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnotia.R;
import com.velnotia.apiResult.WorkExperienceModel;
import com.velnotia.util.DateTimeUtil;

import java.util.List;

/**
 * 搜索 人才 工作经历
 * 
 */
public class WorkExperienceAdapter extends BaseAdapter {
	private List<WorkExperienceModel.WorkExperience> models;
	private Context currContext;

	public WorkExperienceAdapter(Context context, List<WorkExperienceModel.WorkExperience> models) {
		this.currContext = context;
		this.models = models;
	}

	@Override
	public int getCount() {
		return models == null ? 0 : models.size();
	}

	@Override
	public Object getItem(int position) {
		return models.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is replaced on every call, so no state from a recycled row carries over.
		convertView = LayoutInflater.from(currContext).inflate(R.layout.workexperience_item, parent, false);
		WorkExperienceModel.WorkExperience model = models.get(position);
		// A null entry leaves the freshly inflated row with the layout's default text.
		if (model != null) {
			TextView positionNameText = (TextView) convertView.findViewById(R.id.itemPositionName); // 职位名
			TextView companyText = (TextView) convertView.findViewById(R.id.itemCompanyName); // 公司名 | 部门
			TextView timeText = (TextView) convertView.findViewById(R.id.itemWorkTimeText); // 起止时间
			TextView dutyText = (TextView) convertView.findViewById(R.id.itemWorkDuty); // 工作职责

			positionNameText.setText(model.PositionName);
			// A hidden company shows 保密, and a null company shows empty text.
			String company = model.IsHideCompany ? "保密" : (model.Company == null ? "" : model.Company);
			// The department is appended only when non-empty. For example, company X with
			// department Sales gives "X | Sales", and a hidden company gives "保密 | Sales".
			if (model.Deparment != null && model.Deparment.length() > 0) {
				company = company + " | " + model.Deparment;
			}
			companyText.setText(company);
			dutyText.setText(model.WorkDuty);

			String startDate = model.BeginTime == null ? "" : DateTimeUtil.getLocalYearAndMonth(model.BeginTime);
			// A null or empty EndTime reads 至今. A null BeginTime leaves the start blank, giving "
			// 至 至今" when both are missing.
			String endDate = model.EndTime == null || model.EndTime.length() == 0 ? "至今" : DateTimeUtil.getLocalYearAndMonth(model.EndTime);
			timeText.setText(startDate + " 至 " + endDate);
		}
		return convertView;
	}

}
