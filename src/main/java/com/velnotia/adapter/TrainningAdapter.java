/*
 * Binds school list entries to rows that show photo, name, specialty, location and price. Each
 * field is read through text(), so a missing key shows empty text instead of "null". Rows are
 * recycled through the ViewHodler tag, so every bind sets all five views, including clearing the
 * image when there is no photo.
 */
package com.velnotia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.velnotia.R;

import java.util.List;
import java.util.Map;

/**
 * 参加培训--学校/课程列表适配器（school/list）
 */
public class TrainningAdapter extends BaseAdapter {
    Context mContext;
    List<Map<String, String>> list;
    BitmapUtils bitmapUtils;

    public TrainningAdapter(Context mContext, List<Map<String, String>> list) {
        super();
        this.mContext = mContext;
        this.list = list;
        bitmapUtils = new BitmapUtils(mContext);
    }

    /**
     * Only swaps the reference; the caller must still call notifyDataSetChanged for the rows to
     * update.
     */
    public void setList(List<Map<String, String>> list) {
        this.list = list;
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler viewHodler;
        if (convertView == null) {
            viewHodler = new ViewHodler();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_attend_trainning_items, parent, false);
            viewHodler.iv_school = (ImageView) convertView.findViewById(R.id.iv_school);
            viewHodler.txt_school_name = (TextView) convertView.findViewById(R.id.txt_school_name);
            viewHodler.txt_specialclass = (TextView) convertView.findViewById(R.id.txt_specialclass);
            viewHodler.txt_address = (TextView) convertView.findViewById(R.id.txt_address);
            viewHodler.txt_price = (TextView) convertView.findViewById(R.id.txt_price);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) convertView.getTag();
        }
        Map<String, String> map = list.get(position);
        viewHodler.txt_school_name.setText(text(map, "name"));//学校名称
        viewHodler.txt_specialclass.setText(text(map, "specialclass"));//专业
        // containsKey decides the fallback: an "address" key that is present but null shows empty
        // text, and only a missing key falls back to cityname.
        if (map.containsKey("address")) {
            viewHodler.txt_address.setText(text(map, "address"));
        } else {
            viewHodler.txt_address.setText(text(map, "cityname"));
        }
        // Strips a trailing dot and zeros: "1200.0" becomes "1200", while "99.50" stays as it is.
        String price = text(map, "price").replaceAll("\\.0+$", "");
        // An empty price shows nothing rather than a bare "元".
        viewHodler.txt_price.setText(price.length() == 0 ? "" : price + "元");
        if (map.get("photo") != null) {
            bitmapUtils.display(viewHodler.iv_school, String.valueOf(map.get("photo")));
        } else {
            // Clearing the image stops a recycled row from keeping the previous school's photo.
            viewHodler.iv_school.setImageDrawable(null);
        }
        return convertView;
    }

    private String text(Map<String, String> map, String key) {
        Object value = map.get(key);
        // A missing or null value becomes ""; any other value its string form.
        return value == null ? "" : String.valueOf(value);
    }

    private class ViewHodler {
        ImageView iv_school;
        TextView txt_school_name;
        TextView txt_specialclass;
        TextView txt_address;
        TextView txt_price;
    }
}
