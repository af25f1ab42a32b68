/*
 * Feeds a ListView of job notices, each list entry a map of string fields bound by key to one row:
 * title, experience, salary, address, update and create times, plus two image URLs. Row views are
 * inflated once and cached in a ViewHolder kept as the view's tag, and every call rebinds all
 * fields. Images are handed to xUtils BitmapUtils, which displays the image at each URL in the
 * given ImageView.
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
import com.velnotia.util.XCRoundRectImageView;

import java.util.List;
import java.util.Map;

public class NoticeAdapter extends BaseAdapter {

    private Context context;    
    private List<Map<String, String>> list;

    public NoticeAdapter(Context context, List<Map<String, String>> list) {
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
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        ViewHolder holder;
        // Only a missing recycled view triggers inflation and lookups; a reused row gets its
        // holder back from the tag.
        if (contentView==null) {
            holder=new ViewHolder();
            contentView=LayoutInflater.from(context).inflate(R.layout.activity_noticeforbus_items,parent,false); 
            holder.txt_position_item=(TextView) contentView.findViewById(R.id.txt_position_item);
            holder.txt_workyear_item=(TextView) contentView.findViewById(R.id.txt_workyear_item);
            holder.txt_money=(TextView) contentView.findViewById(R.id.txt_money);
            holder.txt_address=(TextView) contentView.findViewById(R.id.txt_address);
            holder.txt_date=(TextView) contentView.findViewById(R.id.txt_date);
            holder.time=(TextView) contentView.findViewById(R.id.time);
            holder.iv_head_item=(XCRoundRectImageView) contentView.findViewById(R.id.iv_head_item);
            holder.mark_logo=(ImageView) contentView.findViewById(R.id.mark_logo);
            contentView.setTag(holder);
        }else{
            holder=(ViewHolder) contentView.getTag();
        }
        
        holder.txt_position_item.setText(list.get(position).get("title")); 
        // String.valueOf and the removal of ".0" turn a number stored as text, such as "3.0", into
        // "3"; salary below is trimmed the same way.
        holder.txt_workyear_item.setText(String.valueOf(list.get(position).get("experience")).replace(".0", "")); 
        holder.txt_money.setText(String.valueOf(list.get(position).get("salary")).replace(".0", ""));
        holder.txt_address.setText(list.get(position).get("address")); 
        holder.txt_date.setText(list.get(position).get("updatetime")); 
        holder.time.setText(list.get(position).get("createtime")); 
        // A BitmapUtils is built for each bound row and asked to show the head photo in the
        // rounded image and the position URL in the logo.
        BitmapUtils bitmapUtils = new BitmapUtils(context);
        bitmapUtils.display(holder.iv_head_item,list.get(position).get("photo"));
        bitmapUtils.display(holder.mark_logo,list.get(position).get("positionurl"));
        return contentView;
    }

    public static class  ViewHolder{
        TextView txt_position_item,txt_workyear_item,txt_money,txt_address,txt_date,time;
        XCRoundRectImageView iv_head_item; 
        ImageView mark_logo;
    }
}
