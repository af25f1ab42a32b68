/*
 * Shows each RedPaperList entry as a row of amount, running total, reward, number and date.
 * Inflated rows are reused through a ViewHolder kept in the view tag.
 */
package com.velnotia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnotia.R;
import com.velnotia.model.RedPaperList;

import java.util.List;

/**
 * 我的红包 ListView适配器
 */
public class RedPaperAdapter extends BaseAdapter {

    private Context context;
    private List<RedPaperList> list;

    public RedPaperAdapter(Context context, List<RedPaperList> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list yields no rows.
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
        // Only new rows look up their five views. Recycled rows take the holder from the tag.
        if (contentView == null) {
            holder = new ViewHolder();
            contentView = LayoutInflater.from(context).inflate(R.layout.activity_redpaper_items, parent, false);
            holder.txt_money = (TextView) contentView.findViewById(R.id.txt_money);
            holder.txt_total = (TextView) contentView.findViewById(R.id.txt_total);
            holder.txt_reward = (TextView) contentView.findViewById(R.id.txt_reward);
            holder.txt_number = (TextView) contentView.findViewById(R.id.txt_number);
            holder.txt_date = (TextView) contentView.findViewById(R.id.txt_date);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        RedPaperList item = list.get(position);
        // Amounts are concatenated with their units as-is; for example, an amount of 5 shows 5元
        // and a total of 20 shows 累计20元.
        holder.txt_money.setText(item.getTxt_money() + "元");//红包金额
        holder.txt_total.setText("累计" + item.getTxt_total() + "元");//累计金额
        holder.txt_reward.setText("奖励" + item.getTxt_reward() + "元");//奖励
        // The number and date pass through unformatted, with only the 编号: prefix added to the
        // number.
        holder.txt_number.setText("编号:" + item.getTxt_number());//红包编号
        holder.txt_date.setText(item.getTxt_date());//时间
        return contentView;
    }

    public static class ViewHolder {
        TextView txt_money, txt_total, txt_reward, txt_number, txt_date;
    }
}
