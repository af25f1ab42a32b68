/*
 * Fills list rows from a list of string maps, one map per row, showing update time, title, years
 * of experience, city and a salary text. getView inflates the row layout only when no recycled
 * view is passed in. It caches the five text views in a ViewHodler stored as the view's tag, so
 * later binds skip the findViewById lookups. The row count follows the list size, while getItem
 * and getItemId return fixed values (null and 0).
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

public class BossAddLearningAdapter extends BaseAdapter{
    Context mContext;
    List<Map<String, String>> list; 
    
    public BossAddLearningAdapter(Context mContext,List<Map<String, String>> list) {
        super();
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so getView is not asked to read from it.
        return list==null?0:list.size();
    } 

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {     
        ViewHodler viewHodler = null;
        if(convertView == null){
            viewHodler = new ViewHodler();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_postpositon_items,parent, false);

            viewHodler.tvDate = (TextView) convertView.findViewById(R.id.tvDate);
            viewHodler.txt_workposition = (TextView) convertView.findViewById(R.id.txt_workposition);
            viewHodler.txt_workyear = (TextView) convertView.findViewById(R.id.txt_workyear);
            viewHodler.txt_address = (TextView) convertView.findViewById(R.id.txt_address); 
            viewHodler.txt_money = (TextView) convertView.findViewById(R.id.txt_money);
            // Storing the holder as the tag is what lets the recycled-view branch below recover
            // the cached text views.
            convertView.setTag(viewHodler);
        }else{
            viewHodler = (ViewHodler) convertView.getTag();
        }
        

        Map<String, String> map = list.get(position);
        viewHodler.tvDate.setText(map.get("updatetime"));
        viewHodler.txt_workposition.setText(map.get("title"));
        // String.valueOf turns a missing key into "null". Removing ".0" trims a whole-number
        // value, so "3.0" shows as "3年经验".
        viewHodler.txt_workyear.setText(String.valueOf(map.get("experience")).replace(".0", "")+"年经验");
        viewHodler.txt_address.setText(map.get("cityname"));
        String strSalary = String.valueOf(map.get("salarymax")); 
        // The "null" test keeps Double.valueOf from parsing a missing value; any other non-numeric
        // text makes it throw NumberFormatException. For example, "15000.0" parses to 15000, which
        // is above 12000, so the row shows the fixed label "12000以上".
        if(!strSalary.equals("null") && Double.valueOf(strSalary)>12000){
            viewHodler.txt_money.setText("12000以上");
        }else { 
            // At or below the cap, both bounds are shown with ".0" removed, so "5000.0" and
            // "8000.0" give "5000-8000/月".
            viewHodler.txt_money.setText(String.valueOf(map.get("salarymin")).replace(".0", "")+"-"+String.valueOf(map.get("salarymax")).replace(".0", "")+"/月");
        }
        return convertView;
    }

    private class ViewHodler{
        TextView tvDate;
        TextView txt_workposition;
        TextView txt_workyear;
        TextView txt_address;
        TextView txt_money;
    }
}
