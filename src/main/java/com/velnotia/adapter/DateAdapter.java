/*
 * Feeds a ListView with work-history entries, one row per DateList.Workeds item, showing its begin
 * and end dates, remark, title and company. Each date is cut back to end at its first "月"
 * character when it has one, and is shown unchanged otherwise. Row views are inflated once and
 * cached in a ViewHolder kept as the view's tag.
 */
package com.velnotia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velnotia.R;
import com.velnotia.model.DateList;

import java.util.List;

public class DateAdapter extends BaseAdapter {   

    private Context context; 
    private List<DateList.Workeds> list;

    public DateAdapter(Context context, List<DateList.Workeds> list) {
        this.context=context;
        this.list=list;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, and getItem returns null for it.
        return list==null?0:list.size();
    }

    @Override
    public Object getItem(int position) {
        return list==null?null:list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids.
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its views cached in the holder only when no recycled view is
        // offered.
        if (contentView==null) {
            holder=new ViewHolder();
            contentView=LayoutInflater.from(context).inflate(R.layout.talents_detail_item1,parent,false);
            holder.dateFrom=(TextView) contentView.findViewById(R.id.datefrom);
            holder.dateTo=(TextView) contentView.findViewById(R.id.dateto);
            holder.content=(TextView) contentView.findViewById(R.id.content);
            holder.name=(TextView) contentView.findViewById(R.id.name);
            holder.apartment=(TextView) contentView.findViewById(R.id.apartment);
            holder.tvVerLiner=(TextView) contentView.findViewById(R.id.tvVerLiner);
            contentView.setTag(holder);
        }else {
            holder=(ViewHolder) contentView.getTag();
        }
        
        // String.valueOf turns a null time into the text "null", so indexOf never throws here; a
        // null time then falls to the else branch and is passed to setText as is.
        int intbegintime = String.valueOf(list.get(position).begintime).indexOf("月");//开始时间中“月”的位置
        int intendtime = String.valueOf(list.get(position).endtime).indexOf("月");//结束时间中“月”的位置
        if (intbegintime!=-1) {
            // Keeps everything up to and including the first 月; for example, with 月 at index 6 the
            // text becomes the first 7 characters.
            holder.dateFrom.setText(String.valueOf(list.get(position).begintime).substring(0,intbegintime+1));
        }else {
            holder.dateFrom.setText(list.get(position).begintime);
        }
        if (intendtime!=-1) {
            holder.dateTo.setText(String.valueOf(list.get(position).endtime).substring(0,intendtime+1));
        }else {
            holder.dateTo.setText(list.get(position).endtime);
        }       
        holder.content.setText(list.get(position).remark);
        holder.name.setText(list.get(position).title);
        holder.apartment.setText(list.get(position).company);
        return contentView;
    }   

    public static class  ViewHolder{
        TextView dateFrom,dateTo,content,name,apartment,tvVerLiner;
    }
}
