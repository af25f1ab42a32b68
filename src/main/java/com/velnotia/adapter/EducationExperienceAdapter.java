/*
 * Shows a résumé's education history, one freshly inflated eduexperience_item per EduExperience
 * entry. Each row gets the school name, major, an education level turned into text by
 * AppConfig.GetEducationText, and a start-to-end period built from two DateTimeUtil year-and-month
 * strings. A null entry in the list yields an empty inflated row instead of an exception.
 */
package com.velnotia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnotia.R;
import com.velnotia.apiResult.EduExperienceModel;
import com.velnotia.common.AppConfig;
import com.velnotia.util.DateTimeUtil;

import java.util.List;

/**
 * 搜索 人才 教育经历
 * 
 */
public class EducationExperienceAdapter extends BaseAdapter {
	private List<EduExperienceModel.EduExperience> models;
	private Context currContext;

	public EducationExperienceAdapter(Context context, List<EduExperienceModel.EduExperience> models) {
		this.currContext = context;
		this.models = models;
	}

	@Override
	public int getCount() {
		return models.size();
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
		// A new view is inflated per call and convertView is ignored.
		convertView = LayoutInflater.from(currContext).inflate(R.layout.eduexperience_item, null);
		if (convertView != null) {
			EduExperienceModel.EduExperience model = models.get(position);
			// Null entries are skipped, leaving the row's text views as the layout defines them.
			if (model != null) {
				TextView schoolNameText = (TextView) convertView.findViewById(R.id.itemSchoolName); // 学校名
				TextView timeText = (TextView) convertView.findViewById(R.id.itemTimeText); // 起止时间
				TextView professionalText = (TextView) convertView.findViewById(R.id.itemProfessionalName); // 专业名
				TextView educationText = (TextView) convertView.findViewById(R.id.itemEducation);// 学历

				schoolNameText.setText(model.EduName);
				professionalText.setText(model.Professional);
				// Education is not shown as stored; the numeric or coded value is mapped to a
				// display label.
				educationText.setText(AppConfig.GetEducationText(model.Education));

				String startDate = DateTimeUtil.getLocalYearAndMonth(model.BeginTime);
				String endDate = DateTimeUtil.getLocalYearAndMonth(model.EndTime);
				// The period is the two formatted dates joined by " 至 ", e.g. start "2010-09" and
				// end "2014-06" give "2010-09 至 2014-06" if the util formats that way.
				timeText.setText(startDate + " 至 " + endDate);
			}
		}
		return convertView;
	}

}
