/*
 * Binds a list of string maps to rows of a talent list, one map per row, using the usual
 * BaseAdapter view recycling. getView inflates the row layout only when no recycled view is
 * offered. It caches the row's child views in a ViewHodler stored as the view's tag, then fills
 * them from the map at that position. The user type held by MyApplication decides which keys are
 * read: type "1" reads title, company and pictureurl, and any other type reads name, experience
 * and photo. Salary, place and time each fall back between two alternative keys.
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
import com.velnotia.common.MyApplication;
import com.velnotia.util.XCRoundRectImageView;

import java.util.List;
import java.util.Map;

public class TalentsFindAdapter extends BaseAdapter {
    Context mContext;
    /**
     * Read directly by getView for every row; a null list is reported by getCount as zero rows.
     */
    public List<Map<String, String>> list;//数据源

    public TalentsFindAdapter(Context context, List<Map<String, String>> list) {
        mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed; getView reads its row from list by position instead.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHodler viewHodler = null;
        // A null convertView means no recycled row is available, so the layout is inflated and its
        // views looked up once; otherwise the holder saved in the tag is reused.
        if (convertView == null) {
            viewHodler = new ViewHodler();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_find_talents_items, parent, false);
            viewHodler.iv_head_item = (XCRoundRectImageView) convertView.findViewById(R.id.iv_head_item);
            viewHodler.txt_position_item = (TextView) convertView.findViewById(R.id.txt_position_item);
            viewHodler.txt_experience_item = (TextView) convertView.findViewById(R.id.txt_experience_item);
            viewHodler.txt_money = (TextView) convertView.findViewById(R.id.txt_money);
            viewHodler.txt_address = (TextView) convertView.findViewById(R.id.txt_address);
            viewHodler.txt_date = (TextView) convertView.findViewById(R.id.txt_date);
            viewHodler.ivSex = (ImageView) convertView.findViewById(R.id.ivSex);
            convertView.setTag(viewHodler);//缓存数据
        } else {
            viewHodler = (ViewHodler) convertView.getTag();//拿出ViewHodler
        }

        BitmapUtils bitmapUtil = new BitmapUtils(mContext);

        // Only the exact string "1" takes the first branch; getUsertype must not return null here,
        // since equals is called on its result.
        if (((MyApplication) mContext.getApplicationContext()).getUsertype().equals("1")) {
            //加载网络图片
            bitmapUtil.display(viewHodler.ivSex, list.get(position).get("positionurl"));
            bitmapUtil.display(viewHodler.iv_head_item, list.get(position).get("pictureurl") + "-smallphoto");

            viewHodler.txt_position_item.setText(list.get(position)
                    .get("title"));
            viewHodler.txt_experience_item.setText(list.get(position)
                    .get("company"));
        } else {
            bitmapUtil.display(viewHodler.ivSex, list.get(position).get("positionurl"));
            bitmapUtil.display(viewHodler.iv_head_item, list.get(position).get("photo") + "-companyphoto");

            viewHodler.txt_position_item.setText(list.get(position)
                    .get("name"));
            // String.valueOf turns a missing value into the text "null", which marks the field as
            // unfilled; otherwise ".0" is removed, so "3.0" shows as 工作年限:3年.
            if (!String.valueOf(list.get(position).get("experience")).equals("null")) {
                viewHodler.txt_experience_item.setText("工作年限:" + String.valueOf((list.get(position).get("experience"))).replace(".0", "") + "年");
            } else {
                viewHodler.txt_experience_item.setText("未填写");
            }

        }
        // Maps carrying salarymin show a range, and others show the single salary value. Missing
        // bounds become "0". For example, salarymin "3000.0" and salarymax "15000.0" become 3000
        // and 15000, and since 15000 exceeds 12000 the row reads 12000以上; a max of 8000 would show
        // 3000-8000.
        if (list.get(position).containsKey("salarymin")) {
            String salarymin = null;
            String salarymax = null;
            if (String.valueOf(list.get(position).get("salarymin")).replace(".0", "").equals("null")) {
                salarymin = "0";
            } else {
                salarymin = String.valueOf(list.get(position).get("salarymin")).replace(".0", "");
            }
            if (String.valueOf(list.get(position).get("salarymax")).replace(".0", "").equals("null")) {
                salarymax = "0";
            } else {
                salarymax = String.valueOf(list.get(position).get("salarymax")).replace(".0", "");
            }

            // salarymax must parse as a whole number once ".0" is stripped, because
            // Integer.valueOf accepts no decimal point.
            if (Integer.valueOf(salarymax) > 12000) {
                viewHodler.txt_money.setText("12000以上");
            } else {
                viewHodler.txt_money.setText(salarymin + "-" + salarymax);
            }
        } else {
            String salary = null;
            if (String.valueOf(list.get(position).get("salary")).replace(".0", "").equals("null")) {
                salary = "0";
            } else {
                salary = String.valueOf(list.get(position).get("salary")).replace(".0", "");
            }
            viewHodler.txt_money.setText(salary);
        }


        // cityname wins whenever the key exists, even with a null value; address is used only when
        // the key is absent.
        if (list.get(position).containsKey("cityname")) {
            viewHodler.txt_address.setText(list.get(position).get("cityname"));
        } else {
            viewHodler.txt_address.setText(list.get(position).get("address"));
        }
        // Everything up to and including the first 年 is dropped, so the year is cut off and the
        // rest remains; text without 年 is shown whole. updatetime is read only when createtime is
        // absent.
        if (list.get(position).containsKey("createtime")) {
            String time = String.valueOf(list.get(position).get("createtime"));
            int index = time.indexOf("年");

            if (index != -1) {
                viewHodler.txt_date.setText(time.substring(index + 1, time.length()));
            } else {
                viewHodler.txt_date.setText(list.get(position).get("createtime"));
            }
        } else {
            String time = String.valueOf(list.get(position).get("updatetime"));
            int index = time.indexOf("年");

            if (index != -1) {
                viewHodler.txt_date.setText(time.substring(index + 1, time.length()));
            } else {
                viewHodler.txt_date.setText(list.get(position).get("updatetime"));
            }
        }

        return convertView;
    }

    /**
     * Holds the row's child views so findViewById runs only when a row is first inflated.
     */
    private class ViewHodler {
        XCRoundRectImageView iv_head_item;
        TextView txt_position_item;
        TextView txt_experience_item;
        TextView txt_money;
        TextView txt_address;
        TextView txt_date;
        ImageView ivSex;

    }
}
