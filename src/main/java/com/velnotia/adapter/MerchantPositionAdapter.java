/*
 * Lists a merchant's positions, inflating a merchant_position_item view per Position on each call.
 * Each row shows the title and a salary range built from SalaryMin and SalaryMax. The list is held
 * by reference and the context is used only for inflating.
 */
package com.velnotia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnotia.R;
import com.velnotia.apiResult.PositionModel;

import java.util.List;

public class MerchantPositionAdapter extends BaseAdapter {
	private List<PositionModel.Position> models;
	private Context currContext;

	public MerchantPositionAdapter(Context context, List<PositionModel.Position> models) {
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
		// convertView is ignored, so each call inflates a new row.
		convertView = LayoutInflater.from(currContext).inflate(R.layout.merchant_position_item, null);
		if (convertView != null) {
			TextView positionTitleText = (TextView) convertView.findViewById(R.id.positionTitileText);
			positionTitleText.setText(models.get(position).Title);

			TextView positionInfoText = (TextView) convertView.findViewById(R.id.positionInfoText);
			// Salary text puts "元" after each bound, e.g. 4000 and 6000 give "4000元 至 6000元".
			positionInfoText.setText(models.get(position).SalaryMin + "元 至 " + models.get(position).SalaryMax + "元");
		}
		return convertView;
	}

}
