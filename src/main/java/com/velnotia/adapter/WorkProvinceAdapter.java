/*
 * Backs a list view with province entries: each row shows one province's name, and a row's id is
 * that province's Id field. The list passed in is held by reference, not copied, so later changes
 * to it show once the list view is told to refresh.
 */
package com.velnotia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnotia.R;
import com.velnotia.apiResult.ProvinceModel;

import java.util.List;

/**
 * 省份列表适配器
 */
public class WorkProvinceAdapter extends BaseAdapter {
    private List<ProvinceModel.Province> models;
    private Context currContext;

    public WorkProvinceAdapter(Context context, List<ProvinceModel.Province> models) {
        this.currContext = context;
        this.models = models;
    }

    @Override
    public int getCount() {
        // A null list gives zero rows, which keeps getItem, getItemId and getView from being asked
        // about any position.
        return models == null ? 0 : models.size();
    }

    @Override
    public Object getItem(int position) {
        return models.get(position);
    }

    @Override
    public long getItemId(int position) {
        return models.get(position).Id;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new row is inflated only when no recycled row is offered; a recycled row is reused
            // and only has its name text replaced.
            convertView = LayoutInflater.from(currContext).inflate(R.layout.province_item, parent, false);
        }
        TextView nameText = (TextView) convertView.findViewById(R.id.itemProvinceName);//省份名
        nameText.setText(models.get(position).ProvinceName);
        return convertView;
    }
}
