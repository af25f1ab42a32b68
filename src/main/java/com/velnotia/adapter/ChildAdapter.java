/*
 * Feeds a second-level menu list from a plain String array, reusing rows through a ViewHolder
 * stored in each view's tag. The caller supplies the array with setChildData and the highlighted
 * index with setChildSelectedPosition. A click on a row passes that row's string to the GetChild
 * callback. getCount treats a null array as empty.
 */
package com.velnotia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velnotia.R;

/**
 * 二级菜单Item适配
 * 
 */
public class ChildAdapter extends BaseAdapter {
	Context mContext;
	/**
	 * Stays null until setChildData is called; getCount then reports zero rows.
	 */
	String[] mChildArr;
	GetChild getChild;
	/**
	 * Index drawn in the pressed colour; it starts at 0, so the first row is highlighted until
	 * set.
	 */
	int mPosition = 0;

	public ChildAdapter(Context context, GetChild getChild) {
		this.mContext = context;
		this.getChild = getChild;
	}

	/**
	 * Only swaps the array reference; the list shows it once the adapter is refreshed.
	 */
	public void setChildData(String[] mChildArr) {
		this.mChildArr = mChildArr;
	}

	public void setChildSelectedPosition(int position) {
		mPosition = position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Views are inflated once and then reused, with their child views cached in the holder.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.child_item_layout, null);
			holder.childText = (TextView) convertView.findViewById(R.id.child_textView);
			holder.childItem = (LinearLayout) convertView.findViewById(R.id.childItem);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.childText.setText(mChildArr[position]);
		// Set again on each bind because a reused row may now stand for a different position.
		holder.childItem.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getChild.getchildText(mChildArr[position]);
			}
		});
		// Only the row whose index equals mPosition gets the pressed colour; every other row is
		// reset to the tab colour so reused views lose an old highlight.
		if (mPosition == position) {
			holder.childText.setTextColor(mContext.getResources().getColor(R.color.list_item_text_pressed_bg));
		} else {
			holder.childText.setTextColor(mContext.getResources().getColor(R.color.tab_text_color));
		}
		return convertView;
	}

	@Override
	public int getCount() {
		return null == mChildArr ? 0 : mChildArr.length;
	}

	@Override
	public Object getItem(int position) {
		return mChildArr[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {
		TextView childText;
		LinearLayout childItem;
	}

	public interface GetChild {
		void getchildText(String text);
	}
}
