/*
 * Feeds hot-city maps into a grid, showing each map's "name" value in one text view. Cells are
 * inflated once and reused through a holder kept in the view tag.
 */
package com.velnotia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnotia.R;

import java.util.List;
import java.util.Map;

/**
 * 热门城市 GridView适配器（city/hotcity 返回 id、name）
 */
public class HotCityAdapter extends BaseAdapter {
    Context mContext;
    List<Map<String, String>> list;

    public HotCityAdapter(Context mContext, List<Map<String, String>> list) {
        super();
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero cells.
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler viewHodler;
        if (convertView == null) {
            viewHodler = new ViewHodler();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_hotcity_item, parent, false);
            viewHodler.tvHotCity = (TextView) convertView.findViewById(R.id.tvHotCity);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) convertView.getTag();
        }
        // Only "name" is read here. String.valueOf turns a missing name into the text "null".
        viewHodler.tvHotCity.setText(String.valueOf(list.get(position).get("name")));
        return convertView;
    }

    private class ViewHodler {
        TextView tvHotCity;
    }
}
