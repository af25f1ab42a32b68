/*
 * Adapts a list of string maps into rows showing title, content and a date range. Row views are
 * reused through a ViewHolder stored in the view tag. Missing keys render as empty text through
 * the text helper.
 */
package com.velnotia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import com.velnotia.R;

/**
 * 我的活动 ListView适配器（activity/list 返回的活动列表）
 */
public class ActivityAdapter extends BaseAdapter {

    private Context context;
    private List<Map<String, String>> list;

    public ActivityAdapter(Context context, List<Map<String, String>> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the view shows nothing instead of failing.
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
        // A recycled row already carries its holder in the tag, so findViewById runs only when a
        // row is first inflated.
        if (contentView == null) {
            holder = new ViewHolder();
            contentView = LayoutInflater.from(context).inflate(R.layout.activity_activity_items, parent, false);
            holder.txt_title = (TextView) contentView.findViewById(R.id.txt_title);
            holder.txt_context = (TextView) contentView.findViewById(R.id.txt_context);
            holder.form_to_end = (TextView) contentView.findViewById(R.id.form_to_end);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        Map<String, String> map = list.get(position);
        holder.txt_title.setText(text(map, "title"));//活动名称
        holder.txt_context.setText(text(map, "content"));//活动内容
        //活动时间：开始-结束
        String begin = text(map, "begintime");
        String end = text(map, "endtime");
        // Worked cases: both times empty gives a blank line; begin "A" with no end gives "A 至 不限";
        // an empty begin with end "B" gives " 至 B".
        if (begin.length() == 0 && end.length() == 0) {
            holder.form_to_end.setText("");
        } else {
            holder.form_to_end.setText(begin + " 至 " + (end.length() == 0 ? "不限" : end));
        }
        return contentView;
    }

    private String text(Map<String, String> map, String key) {
        // Null-safe lookup: an absent key or a null value yields "" rather than "null".
        Object value = map.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public static class ViewHolder {
        TextView txt_title, txt_context, form_to_end;
    }
}
