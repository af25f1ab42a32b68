/*
 * Backs a list of nearby merchants with a list of maps. getView inflates nearby_company_item once
 * per recycled view and keeps a ListItemView holder in its tag. Rows are shown as the layout
 * defines them, since no map values are read.
 */
package com.velnotia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velnotia.R;

import java.util.List;
import java.util.Map;

/**
 * 附近商家 ( Nearby Company )
 * 
 */
public class NearbyCompanyAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private Context context;

	/**
	 * Its size alone sets the row count.
	 */
	private List<Map<String, Object>> listItem;// ListViewItem的数组

	public NearbyCompanyAdapter(List<Map<String, Object>> list, Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.listItem = list;
	}

	public int getCount() {
		return listItem.size();
	}

	/**
	 * Always returns null, whatever the position.
	 */
	public Object getItem(int position) {
		return null;
	}

	/**
	 * Every row reports id 0.
	 */
	public long getItemId(int position) {
		return 0;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// 自定义视图
		ListItemView listItemView = null;

		// Inflation happens only when no view is recycled; a recycled view brings its holder back
		// through getTag.
		if (convertView == null) {
			// 获取list_item布局文件的视图
			convertView = inflater.inflate(R.layout.nearby_company_item, null);
			listItemView = new ListItemView();

			// 设置控件集到convertView
			convertView.setTag(listItemView);
		} else {
			listItemView = (ListItemView) convertView.getTag();
		}

		return convertView;
	}

	public final class ListItemView { // 自定义控件集合
		public ImageView img1;
		public ImageView img2;
	}
}
