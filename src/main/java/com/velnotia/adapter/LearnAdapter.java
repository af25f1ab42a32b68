/*
 * Renders each training record as a row: start and end dates cut to the month, school name,
 * specialty, and a level label chosen from a three-entry table by the numeric education value.
 * Views are looked up once per inflated row and kept in a ViewHolder tag for reuse.
 */
package com.velnotia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnotia.R;
import com.velnotia.model.DateList;

import java.util.List;

/**
 * 人才详情--培训经历（与工作经历 DateAdapter 同一样式）
 */
public class LearnAdapter extends BaseAdapter {

    private Context context;
    private List<DateList.Traineds> list;
    /**
     * Indexed by level minus one: levels 1, 2 and 3 map to entries 0, 1 and 2.
     */
    String[] trainingLevels = {"初级", "中级", "高级"};

    public LearnAdapter(Context context, List<DateList.Traineds> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty rather than throwing.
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
        if (contentView == null) {
            holder = new ViewHolder();
            contentView = LayoutInflater.from(context).inflate(R.layout.talents_detail_item1, parent, false);
            holder.dateFrom = (TextView) contentView.findViewById(R.id.datefrom);
            holder.dateTo = (TextView) contentView.findViewById(R.id.dateto);
            holder.content = (TextView) contentView.findViewById(R.id.content);
            holder.name = (TextView) contentView.findViewById(R.id.name);
            holder.apartment = (TextView) contentView.findViewById(R.id.apartment);
            holder.tvVerLiner = (TextView) contentView.findViewById(R.id.tvVerLiner);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        DateList.Traineds item = list.get(position);
        holder.dateFrom.setText(toMonth(item.begindate));
        holder.dateTo.setText(toMonth(item.enddate));
        holder.name.setText(item.schoolname);//培训学校
        holder.apartment.setText(item.positionclass);//培训专业
        //培训等级 1 初级 2 中级 3 高级
        String education = String.valueOf(item.education).replace(".0", "");
        // Only these three values pass, which keeps the array index within 0 to 2.
        if (education.equals("1") || education.equals("2") || education.equals("3")) {
            holder.content.setText(trainingLevels[Integer.valueOf(education) - 1]);
        } else {
            holder.content.setText("");
        }
        return contentView;
    }

    //只保留到“月”
    private String toMonth(String date) {
        if (date == null) {
            return "";
        }
        // Cuts just after the first "月", so a value shaped like Y年M月D日 keeps only Y年M月.
        int index = date.indexOf("月");
        // A value with no "月" is returned unchanged.
        return index != -1 ? date.substring(0, index + 1) : date;
    }

    public static class ViewHolder {
        TextView dateFrom, dateTo, content, name, apartment, tvVerLiner;
    }
}
