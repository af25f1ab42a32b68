/*
 * Fills a list of job postings, one freshly inflated workbeauty_item view per MerchantPosition.
 * Each row shows title, company, salary range, local date and district, and its Label string, when
 * present, is split on commas into white text chips in a FlowLayout. No images or caching are
 * involved, and the only state is the backing list and context.
 */
package com.velnotia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnotia.R;
import com.velnotia.apiResult.PositionModel;
import com.velnotia.util.DateTimeUtil;
import com.velnotia.view.FlowLayout;

import java.util.List;

/**
 * 搜索 职位
 * 
 */
public class BeautyWorkAdapter extends BaseAdapter {
	private List<PositionModel.MerchantPosition> models;
	private Context currContext;

	public BeautyWorkAdapter(Context context, List<PositionModel.MerchantPosition> models) {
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
		// A fresh view is inflated each time, so the FlowLayout holds no chips from an earlier
		// row.
		convertView = LayoutInflater.from(currContext).inflate(R.layout.workbeauty_item, null);
		if (convertView != null) {
			PositionModel.MerchantPosition item = models.get(position);
			TextView titleText = (TextView) convertView.findViewById(R.id.itemTitle);
			TextView companyText = (TextView) convertView.findViewById(R.id.itemCompany);
			TextView moneyText = (TextView) convertView.findViewById(R.id.itemMoney);
			TextView dateText = (TextView) convertView.findViewById(R.id.itemDate);
			TextView areaText = (TextView) convertView.findViewById(R.id.itemAreaName);

			titleText.setText(item.Title);
			companyText.setText(item.Company);
			// The salary range joins the minimum and maximum, e.g. 3000 and 5000 give "3000—5000
			// 元/月".
			moneyText.setText(item.SalaryMin + "—" + item.SalaryMax + " 元/月");
			dateText.setText(DateTimeUtil.getLocalDateToString(item.CreateTime));
			areaText.setText(item.DistrictName);

			// Without labels the FlowLayout is left as the fresh layout defines it.
			if (item.Label != null && item.Label.length() > 0) {
				bindLabelTextView(convertView, item.Label); // 绑定标签值
			}
		}
		return convertView;
	}

	/**
	 * flowlayout试图
	 * 
	 * @param convertView
	 */
	private void bindLabelTextView(View convertView, String label) {
		FlowLayout mFlowLayout = (FlowLayout) convertView.findViewById(R.id.itemLabelflowlayout);
		mFlowLayout.removeAllViews();
		// Splitting on commas gives one chip per piece, e.g. "包吃,包住" gives two chips; trailing
		// empty pieces are dropped.
		String[] labels = label.split(",");
		LayoutInflater mInflater = LayoutInflater.from(currContext);
		for (int i = 0; i < labels.length; i++) {
			TextView tv = (TextView) mInflater.inflate(R.layout.tv, mFlowLayout, false);
			tv.setText(labels[i]);
			tv.setTextSize(12);
			tv.setTextColor(Color.WHITE);
			// Chips begin selected, and the click handler only sets selected, never clears it.
			tv.setSelected(true);
			tv.setPadding(15, 3, 15, 8);
			tv.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					v.setSelected(true);
				}
			});
			mFlowLayout.addView(tv);
		}
	}

}
