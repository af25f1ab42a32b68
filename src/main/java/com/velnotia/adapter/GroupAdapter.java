/*
 * Backs the left-hand category list, with each row showing one string from the array. The row at
 * mPosition is drawn with the pressed text color on white. All other rows use the normal text
 * color and background.
 */
package com.velnotia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnotia.R;

/**
 * 一级菜单Item适配（与 ChildAdapter 配合的左侧分类列表）
 */
public class GroupAdapter extends BaseAdapter {
    Context mContext;
    String[] mGroupArr;
    /**
     * Index of the highlighted row. It starts at 0, so the first category is highlighted before
     * any selection.
     */
    int mPosition = 0;

    public GroupAdapter(Context context, String[] mGroupArr) {
        this.mContext = context;
        this.mGroupArr = mGroupArr;
    }

    /**
     * Only stores the index. The highlight moves when the list redraws its rows and getView runs
     * again.
     */
    public void setSelectedPosition(int position) {
        mPosition = position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.group_item_layout, parent, false);
            holder.groupText = (TextView) convertView.findViewById(R.id.group_textView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.groupText.setText(mGroupArr[position]);
        // Both branches set the text color and the background, so a recycled row never keeps a
        // stale highlight.
        if (mPosition == position) {
            holder.groupText.setTextColor(mContext.getResources().getColor(R.color.list_item_text_pressed_bg));
            convertView.setBackgroundColor(0xffffffff);
        } else {
            holder.groupText.setTextColor(mContext.getResources().getColor(R.color.tab_text_color));
            convertView.setBackgroundColor(mContext.getResources().getColor(R.color.colorBackground));
        }
        return convertView;
    }

    @Override
    public int getCount() {
        return null == mGroupArr ? 0 : mGroupArr.length;
    }

    @Override
    public Object getItem(int position) {
        return mGroupArr[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        TextView groupText;
    }
}
