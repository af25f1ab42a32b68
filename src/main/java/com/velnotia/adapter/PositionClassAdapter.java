/*
 * Lists position categories by name from PositionClassModel.PositionClass entries, reusing
 * recycled row views when offered.
 */
package com.velnotia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnotia.R;
import com.velnotia.apiResult.PositionClassModel;

import java.util.List;

/**
 * 职位类别列表适配器
 */
public class PositionClassAdapter extends BaseAdapter {
    private List<PositionClassModel.PositionClass> models;
    private Context currContext;

    public PositionClassAdapter(Context context, List<PositionClassModel.PositionClass> models) {
        this.currContext = context;
        this.models = models;
    }

    @Override
    public int getCount() {
        return models == null ? 0 : models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Returns the category's own Id rather than the row index, so item-click handlers receive
        // the server id as their id argument.
        return models.get(position).Id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused, but the name view is looked up on every call because no holder
        // is kept.
        if (convertView == null) {
            convertView = LayoutInflater.from(currContext).inflate(R.layout.positionclass_item, parent, false);
        }
        TextView nameText = (TextView) convertView.findViewById(R.id.itemPositionClassName);//类别名
        nameText.setText(models.get(position).Name);
        return convertView;
    }
}
