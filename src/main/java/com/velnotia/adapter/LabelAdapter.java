/*
 * Renders highlight labels as grid cells whose look depends on a checked flag. In selection mode
 * the flag comes from whether the label's id is a key in the static map on
 * TalentsBasicInfoActivity. In display mode every cell is checked. Checked cells use white text on
 * the biaoqian image; unchecked cells use the button color on whitelabel.
 */
package com.velnotia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnotia.R;
import com.velnotia.activity.TalentsBasicInfoActivity;

import java.util.List;
import java.util.Map;

/**
 * 亮点标签 GridView适配器
 * 两个参数：标签选择页（已选中的标签 id 记在 TalentsBasicInfoActivity.map 里，显示为选中样式）
 * 三个参数：只展示标签（详情页 1、个人资料 10），全部显示为选中样式
 */
public class LabelAdapter extends BaseAdapter {

    private Context context;
    private List<Map<String, String>> list;
    private int type = 0;//0 选择标签；其它 只展示

    public LabelAdapter(Context context, List<Map<String, String>> list) {
        this.context = context;
        this.list = list;
    }

    public LabelAdapter(Context context, List<Map<String, String>> list, int type) {
        this.context = context;
        this.list = list;
        this.type = type;
    }

    @Override
    public int getCount() {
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
            contentView = LayoutInflater.from(context).inflate(R.layout.label_item, parent, false);
            holder.btn_hightlightone = (TextView) contentView.findViewById(R.id.btn_hightlightone);
            contentView.setTag(holder);
        } else {
            holder = (ViewHolder) contentView.getTag();
        }
        Map<String, String> map = list.get(position);
        holder.btn_hightlightone.setText(String.valueOf(map.get("label")));
        boolean checked;
        if (type == 0) {
            // The id is converted to a string before the lookup, so label id 7 is checked only if
            // the map holds key "7". A null map means nothing is checked.
            checked = TalentsBasicInfoActivity.map != null
                    && TalentsBasicInfoActivity.map.containsKey(String.valueOf(map.get("id")));
        } else {
            checked = true;
        }
        // Both branches set the text color and the background, so a recycled cell never keeps the
        // previous cell's state.
        if (checked) {
            holder.btn_hightlightone.setTextColor(Color.parseColor("#ffffff"));
            holder.btn_hightlightone.setBackgroundResource(R.mipmap.biaoqian);
        } else {
            holder.btn_hightlightone.setTextColor(context.getResources().getColor(R.color.colorButtonBegin));
            holder.btn_hightlightone.setBackgroundResource(R.mipmap.whitelabel);
        }
        return contentView;
    }

    public static class ViewHolder {
        TextView btn_hightlightone;
    }
}
