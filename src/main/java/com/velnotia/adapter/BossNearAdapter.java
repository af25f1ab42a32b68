/*
 * Binds rows of a nearby list from string maps. Each row shows two images loaded through xUtils
 * BitmapUtils, plus a name, years of experience, update time without its year part, an address and
 * a distance. Rows are recycled through a ViewHodler kept in the view's tag, and their background
 * alternates by position. getItem and getItemId return fixed values (null and 0), so the list
 * itself is the only source of row data.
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

public class BossNearAdapter extends BaseAdapter{
    //声明变量 
    Context mContext;
    List<Map<String, String>> mapList; 
    
    public BossNearAdapter(Context mContext,List<Map<String, String>> mapList) {
        super();
        this.mContext = mContext;
        this.mapList = mapList;
    } 

    @Override
    public int getCount() {
        // A null list yields zero rows.
        return mapList==null?0:mapList.size();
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.fragment_near_forbus_items,parent, false);  
            viewHodler.iv_head_item = (XCRoundRectImageView) convertView.findViewById(R.id.iv_head_item);
            viewHodler.txt_position = (TextView) convertView.findViewById(R.id.txt_position);
            viewHodler.txt_num = (TextView) convertView.findViewById(R.id.txt_num);
            viewHodler.txt_date = (TextView) convertView.findViewById(R.id.txt_date);
            viewHodler.txt_add = (TextView) convertView.findViewById(R.id.txt_add);
            viewHodler.tvJl = (TextView) convertView.findViewById(R.id.tvJl);
            viewHodler.img_near_logo=(ImageView) convertView.findViewById(R.id.img_near_logo);
            convertView.setTag(viewHodler);
        }else{
            viewHodler = (ViewHodler) convertView.getTag(); 
        }  

        // The background is set on every bind because a recycled view may still carry the other
        // color. Even positions get the colorBackground resource and odd positions get white, so
        // rows 0, 1 and 2 come out colored, white, colored.
        if(position%2==0){
            convertView.setBackgroundResource(R.color.colorBackground);
        }else{
            convertView.setBackgroundColor(Color.parseColor("#ffffff"));
        }
        
        Map<String, String> map = mapList.get(position);         
        // A new BitmapUtils instance is created on each getView call.
        final BitmapUtils bitmapUtils = new BitmapUtils(mContext);  
        // The suffix is appended to the stored photo value; a missing key makes the request string
        // "null-companyphoto", because string concatenation turns null into "null".
        bitmapUtils.display(viewHodler.iv_head_item, map.get("photo")+"-companyphoto");
        bitmapUtils.display(viewHodler.img_near_logo,map.get("positionurl"));//公司标签
        
        viewHodler.txt_position.setText(map.get("name"));//期望职位  
        // String.valueOf turns a missing experience into "null", which shows as "0". A value such
        // as "2.0" shows as "2".
        viewHodler.txt_num.setText(String.valueOf(map.get("experience")).replace(".0", "").equals("null")?"0":String.valueOf(map.get("experience")).replace(".0", ""));//工作经验
        String stryear = String.valueOf(map.get("updatetime"));//获取更新时间字符串 
        // When the text contains 年, only the part after the first 年 is kept, so the year prefix is
        // dropped. Text without 年 is shown unchanged.
        if (stryear.indexOf("年")!=-1) {//去掉年份
            String strresult = stryear.substring(stryear.indexOf("年")+1,stryear.length());//截取字符串  
            viewHodler.txt_date.setText(strresult);//设置更新文本时间点
        }else {
            viewHodler.txt_date.setText(map.get("updatetime"));//更新时间         
        }
        viewHodler.txt_add.setText(map.get("address"));//工作地址
        // Distance "3.0" becomes "3km", and a missing distance becomes "0km".
        String strDistance = String.valueOf(map.get("distance")).replace(".0", ""); //距离      
        viewHodler.tvJl.setText((strDistance.equals("null")?"0":strDistance)+"km"); 
        return convertView;
    }

    private class ViewHodler{
        XCRoundRectImageView iv_head_item;
        /**
         * txt_num shows experience and tvJl shows distance, as bound in getView.
         */
        TextView txt_position,txt_num,txt_date,txt_add,tvJl;
        ImageView img_near_logo;
    }
}
