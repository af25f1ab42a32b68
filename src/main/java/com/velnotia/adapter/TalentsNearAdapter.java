/*
 * Fills rows of a nearby-talent list from string maps, one map per row, using the usual
 * BaseAdapter view recycling. getView inflates fragment_near_items only when no recycled view is
 * given and keeps the row's children in a ViewHodler set as the view's tag. It then writes the
 * map's picture, title, company, time, city, distance and logo into those children. Rows alternate
 * between two background colors by position.
 */
package com.velnotia.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.velnotia.R;
import com.velnotia.util.XCRoundRectImageView;

import java.util.List;
import java.util.Map;

public class TalentsNearAdapter extends BaseAdapter {
    Context mContext;
    /**
     * Row data read by position in getView; a null list is reported by getCount as zero rows.
     */
    List<Map<String, String>> mapList;

    public TalentsNearAdapter(Context mContext, List<Map<String, String>> mapList) {
        this.mContext = mContext;
        this.mapList = mapList;

    }

    @Override
    public int getCount() {
        return mapList == null ? 0 : mapList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler viewHodler;
        // Views are looked up once per inflated row; recycled rows get their holder back from the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_near_items, parent, false);
            viewHodler = new ViewHodler();
            viewHodler.iv_head_item = (XCRoundRectImageView) convertView.findViewById(R.id.iv_head_item);
            viewHodler.txt_position = (TextView) convertView.findViewById(R.id.txt_position);
            viewHodler.txt_position2 = (TextView) convertView.findViewById(R.id.txt_position2);
            viewHodler.txt_companyname = (TextView) convertView.findViewById(R.id.txt_companyname);
            viewHodler.txt_date = (TextView) convertView.findViewById(R.id.txt_date);
            viewHodler.txt_add = (TextView) convertView.findViewById(R.id.txt_add);
            viewHodler.tvJl = (TextView) convertView.findViewById(R.id.tvJl);
            viewHodler.img_near_logo = (ImageView) convertView.findViewById(R.id.img_near_logo);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) convertView.getTag();
        }

        // The background is set on every call because a recycled view keeps the color of the
        // position it last showed; even positions use colorBackground, odd ones white.
        if (position % 2 == 0) {
            convertView.setBackgroundResource(R.color.colorBackground);
        } else {
            convertView.setBackgroundColor(Color.parseColor("#ffffff"));
        }

        Map<String, String> map = mapList.get(position);
        BitmapUtils bitmapUtil = new BitmapUtils(mContext);
        // The suffix is appended to the stored URL, so a null pictureurl becomes the text
        // "null-smallphoto".
        bitmapUtil.display(viewHodler.iv_head_item, map.get("pictureurl") + "-smallphoto");//头像
        viewHodler.txt_position.setText(map.get("title"));//职位名称
        viewHodler.txt_position2.setText(map.get(""));//底薪+佣金（暂无）
        viewHodler.txt_companyname.setText(map.get("company"));//公司名称
        // String.valueOf shows a missing createtime as the text "null" instead of clearing the
        // view.
        viewHodler.txt_date.setText(String.valueOf(map.get("createtime")));

        viewHodler.txt_add.setText(map.get("cityname"));//地址
        // ".0" is stripped and a missing value shows as 0, so "3.0" becomes 3km and null becomes
        // 0km.
        String distance=String.valueOf(map.get("distance")).replace(".0","");
        viewHodler.tvJl.setText((distance.equals("null")?"0":distance) + "km");//距离
        bitmapUtil.display(viewHodler.img_near_logo, map.get("positionurl"));
        return convertView;
    }

    private class ViewHodler {
        public XCRoundRectImageView iv_head_item;
        public TextView txt_position;
        public TextView txt_position2;
        public TextView txt_companyname;
        public TextView txt_date;
        public TextView txt_add;
        public TextView tvJl;
        public ImageView img_near_logo;

    }
}
