/*
 * Fills rows of a work or training history list from string maps, one per row, reusing row views
 * through a ViewHodler kept in each view's tag. getView takes a start and an end date from
 * whichever key pair the map carries and trims each to end at the month. It then chooses a heading
 * and a subheading from alternative keys, so one row layout serves several record shapes. The
 * subheading can also join a position class with a level name from trainingLevels, picked by the
 * map's education value.
 */
package com.velnotia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velnotia.R;

import java.util.List;
import java.util.Map;

public class TalentsWorkAdapter extends BaseAdapter {
    Context mContext;
    List<Map<String, String>> list;
    /**
     * Level names indexed by education minus one, so education values 1, 2 and 3 select the three
     * entries in order.
     */
    String[] trainingLevels={"初级","中级","高级"};
    public TalentsWorkAdapter(Context context, List<Map<String, String>> list) {
        this.mContext = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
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
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ViewHodler viewHodler = null;
        // A new row is inflated and its views looked up only when nothing is recycled; otherwise
        // the holder stored with setTag is reused.
        if (convertView == null) {

            viewHodler = new ViewHodler();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_workexperience_items, viewGroup, false);

            viewHodler.txt_date = (TextView) convertView.findViewById(R.id.txt_date);
            viewHodler.txt_date2 = (TextView) convertView.findViewById(R.id.txt_date2);
            viewHodler.tvPositionName = (TextView) convertView.findViewById(R.id.tvPositionName);
            viewHodler.tvPositionName2 = (TextView) convertView.findViewById(R.id.tvPositionName2);
            viewHodler.txt_workposition = (TextView) convertView.findViewById(R.id.txt_workposition);
            viewHodler.img_edit = (ImageView) convertView.findViewById(R.id.img_edit);
            convertView.setTag(viewHodler);
        } else {
            viewHodler = (ViewHodler) convertView.getTag();
        }
        Map<String, String> map = list.get(position);
        // Date keys are tried in order: begintime/endtime, then begindate/enddate, then
        // createtime/updatetime. Each value is cut just after its first 月, keeping the part up to
        // the month and dropping the rest. A value without 月 is shown unchanged, and a missing
        // value has no 月 in its "null" text, so the view is given null.
        if (map.containsKey("begintime")) {

            String time = String.valueOf(map.get("begintime"));
            String time2 = String.valueOf(map.get("endtime"));
            int index = time.indexOf("月");
            int index2 = time2.indexOf("月");
            if (index != -1) {
                viewHodler.txt_date.setText(time.substring(0, index + 1));
            } else {
                viewHodler.txt_date.setText(map.get("begintime"));
            }
            if (index2 != -1) {
                viewHodler.txt_date2.setText(time2.substring(0, index2 + 1));
            } else {
                viewHodler.txt_date2.setText(map.get("endtime"));
            }
        } else if (map.containsKey("begindate")){
            String time = String.valueOf(map.get("begindate"));
            String time2 = String.valueOf(map.get("enddate"));
            int index = time.indexOf("月");
            int index2 = time2.indexOf("月");
            if (index != -1) {
                viewHodler.txt_date.setText(time.substring(0, index + 1));
            } else {
                viewHodler.txt_date.setText(map.get("begindate"));
            }
            if (index2 != -1) {
                viewHodler.txt_date2.setText(time2.substring(0, index2 + 1));
            } else {
                viewHodler.txt_date2.setText(map.get("enddate"));
            }

        }else {
            String time = String.valueOf(map.get("createtime"));
            String time2 = String.valueOf(map.get("updatetime"));
            int index = time.indexOf("月");
            int index2 = time2.indexOf("月");

            if (index != -1) {
                viewHodler.txt_date.setText(time.substring(0, index + 1));
            } else {
                viewHodler.txt_date.setText(map.get("createtime"));
            }
            if (index2 != -1) {
                viewHodler.txt_date2.setText(time2.substring(0, index2 + 1));
            } else {
                viewHodler.txt_date2.setText(map.get("updatetime"));
            }
        }
        // The heading comes from title, else schoolname; when neither key is present the view is
        // not written.
        if (map.containsKey("title")) {
            viewHodler.tvPositionName.setText(map.get("title"));
        }else if (map.containsKey("schoolname")){
            viewHodler.tvPositionName.setText(map.get("schoolname"));
        }

        // The subheading prefers company, then department, then positionclass; ".0" is stripped
        // from positionclass before display.
        if (map.containsKey("company")) {
            viewHodler.tvPositionName2.setText(map.get("company"));
        }else if (map.containsKey("department")){
            viewHodler.tvPositionName2.setText(map.get("department"));
        }else  if (map.containsKey("positionclass")){
            if (map.containsKey("education")){
                // Education "2.0" becomes "2", which selects trainingLevels[1], 中级, and a missing
                // education counts as 1, 初级. The value must be 1 to 3 after stripping, or the
                // integer parse or the array index throws.
                String educationstr=String.valueOf(map.get("education")).replace(".0","");
                if (educationstr.equals("null")){
                    educationstr="1";
                }
                viewHodler.tvPositionName2.setText(String.valueOf(map.get("positionclass")).replace(".0","")+" | "+trainingLevels[Integer.valueOf(educationstr)-1]);

            }else {
                viewHodler.tvPositionName2.setText(String.valueOf(map.get("positionclass")).replace(".0",""));

            }
        }

        viewHodler.txt_workposition.setText(map.get("remark"));//工作内容


        return convertView;
    }

    /**
     * Caches the row's child views so they are found once per inflated row.
     */
    private class ViewHodler {
        TextView txt_date;
        TextView txt_date2;
        TextView tvPositionName;
        TextView tvPositionName2;
        TextView txt_workposition;
        ImageView img_edit;


    }
}
