/*
 * Turns CareTalentsList items into rows of name, years of experience, date, address and number.
 * Each row is inflated once and then reused through a ViewHolder kept in the view tag.
 */
package com.velnotia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnotia.R;
import com.velnotia.model.CareTalentsList;

import java.util.List;

/**
 * 商家关注的-人才信息ListView适配器
 */
public class CareTalentsAdapter extends BaseAdapter {

    private Context context;
    private List<CareTalentsList> list;

    public CareTalentsAdapter(Context context, List<CareTalentsList> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, and getItem likewise returns null for it.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list == null ? null : list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder holder;
        // Only a freshly inflated row looks up its five text views. Recycled rows get them back
        // from the tag.
        if (contentView == null) {
            holder = new ViewHolder();
            contentView = LayoutInflater.from(context).inflate(R.layout.activity_care_talents_items, parent, false);
            holder.txt_name = (TextView) contentView.findViewById(R.id.txt_name);
            holder.txt_year = (TextView) contentView.findViewById(R.id.txt_year);
            holder.txt_date = (TextView) contentView.findViewById(R.id.txt_date);
            holder.txt_address = (TextView) contentView.findViewById(R.id.txt_address);
            holder.txt_number = (TextView) contentView.findViewById(R.id.txt_number);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        CareTalentsList item = list.get(position);
        holder.txt_name.setText(item.getTxt_name());
        // Years are wrapped in labels and concatenated as-is; for example, 3 shows as 工作经验:3年.
        holder.txt_year.setText("工作经验:" + item.getTxt_year() + "年");
        holder.txt_date.setText(item.getTxt_date());
        holder.txt_address.setText(item.getTxt_address());
        // The number gets the 编号: prefix; for example, 1024 becomes 编号:1024.
        holder.txt_number.setText("编号:" + item.getTxt_number());
        return contentView;
    }

    public static class ViewHolder {
        TextView txt_name, txt_year, txt_date, txt_address, txt_number;
    }
}
