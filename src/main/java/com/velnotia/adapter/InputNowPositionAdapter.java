/*
 * Shows a list of selectable names for several screens, with the behaviour chosen by the type
 * field and an optional strId. Every getView call inflates a fresh row and ignores convertView, so
 * no color or background from an earlier binding carries over. For types 0, 3, 4 and 5, row 0 is
 * stored into that screen's static vSelect field and turned white, but only while that field is
 * still null. This shares the current selection with the activities. Type 6 instead reads
 * TalentsFindFragment.selectedIndex to decide which row's text is highlighted.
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
import com.velnotia.activity.BossAttendActivity;
import com.velnotia.activity.InputNowPositionActivity;
import com.velnotia.activity.InputWishAddressActivity;
import com.velnotia.activity.InputWishNameActivity;
import com.velnotia.fragment.TalentsFindFragment;

import java.util.List;
import java.util.Map;

public class InputNowPositionAdapter extends BaseAdapter{
    Context mContext; 
    List<Map<String, String>> list;
    /**
     * The two-argument constructor leaves type at 0. strId defaults to an empty string, so the
     * background match below only hits an id that is empty after conversion.
     */
    int type=0;
    String strId="";
    public InputNowPositionAdapter(Context mContext,List<Map<String, String>> list) {
        super();
        this.mContext = mContext;
        this.list = list;
    }
    public InputNowPositionAdapter(Context mContext,List<Map<String, String>> list,int type) {
        super();
        this.mContext = mContext;
        this.list = list;
        this.type=type;
    }
    public InputNowPositionAdapter(Context mContext,List<Map<String, String>> list,int type,String Id) {
        super();
        this.mContext = mContext;
        this.list = list;
        this.type=type;
        this.strId=Id;
    }
    @Override
    public int getCount() {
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
        // A new view is inflated on every call, so each row starts from the layout's default
        // colors.
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_inputnowposition_item, parent,false);
        ViewHodler viewHodler = new ViewHodler();
        viewHodler.tvTitle = (TextView) view.findViewById(R.id.tvTitle); 
        view.setTag(viewHodler); 
        // The single & operators evaluate every operand, but each operand is a plain read, so the
        // result matches &&. Because of the null check, only the first bind of row 0 is recorded;
        // later rebinds of row 0 keep the default background unless strId matches.
        if(type==0&position==0&InputNowPositionActivity.vSelect==null){//新进请求
            InputNowPositionActivity.vSelect=view;
            view.setBackgroundColor(Color.parseColor("#ffffff")); 
        }else if(type==2&position==0&TalentsFindFragment.vSelect==null){//人才找工作：不做处理
        }else if(type==3&position==0&InputWishNameActivity.vSelect==null){//新建添加
            InputWishNameActivity.vSelect=view;
            view.setBackgroundColor(Color.parseColor("#ffffff")); 
        }else if(type==4&position==0&InputWishAddressActivity.vSelect==null){ 
            InputWishAddressActivity.vSelect=view;
            view.setBackgroundColor(Color.parseColor("#ffffff")); 
        }else if (type==5&position==0&BossAttendActivity.vSelect==null) {
            BossAttendActivity.vSelect=view;
            view.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        
        // The id is read with toString, so a row without an "id" key throws NullPointerException
        // here.
        Object obj = list.get(position).get("id"); 
        // Outside type 6, row 0 with id "-1.0" is highlighted in colorButtonBegin as the default
        // category; every other row gets grey text.
        if(type!=6&obj.toString().equals("-1.0")&position==0){//设置职类默认选中
          viewHodler.tvTitle.setTextColor(mContext.getResources().getColor(R.color.colorButtonBegin));
        }else {
          viewHodler.tvTitle.setTextColor(Color.parseColor("#575C64"));
        }
        // For type 6, the row at selectedIndex gets the highlight color and every other row gets
        // grey. The id-based coloring above is replaced.
        if(type==6&position==TalentsFindFragment.selectedIndex){
          viewHodler.tvTitle.setTextColor(mContext.getResources().getColor(R.color.colorButtonBegin));
        }else if(type==6){
          viewHodler.tvTitle.setTextColor(Color.parseColor("#575C64"));
        }
        
        // The id is normalised before comparing, so a stored "12.0" becomes "12" and matches strId
        // "12". This whitens that row for any type.
        if (strId.equals(String.valueOf(list.get(position).get("id")).replace(".0", ""))) {//工作地区处理
            view.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        viewHodler.tvTitle.setText(list.get(position).get("name"));
        return view;
    }
    
    private class ViewHodler{
        TextView tvTitle;  
    }
    
}
