/*
 * Binds rows of followed positions from maps that come in two shapes, choosing a key for each
 * field by checking which one the map contains. The pairs are pictureurl or photo, title or name,
 * company or experience, salarymin or salary, address or cityname, and createtime or updatetime.
 * Views are recycled through a ViewHolder kept in the row's tag. getItem returns the row's map
 * (null for a null list) and getItemId returns the position.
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

/**
 * 人才关注的-职位信息ListView适配器
 */
public class TalentsCarePostionAdapter extends BaseAdapter
{

	private Context context;

	private List<Map<String, String>> list;

	public TalentsCarePostionAdapter(Context context, List<Map<String, String>> list)
	{
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount()
	{

		// A null list yields zero rows, so getItem is not reached with it.
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position)
	{

		return list == null ? null : list.get(position);
	}

	@Override
	public long getItemId(int position)
	{

		return position;
	}

	@Override
	public View getView(int position, View contentView, ViewGroup parent)
	{

		ViewHolder holder;
		if (contentView == null)
		{
			holder = new ViewHolder();
			contentView = LayoutInflater.from(context).inflate(R.layout.activity_careposition_items, parent, false);
			holder.txt_position_item = (TextView) contentView
					.findViewById(R.id.txt_position_item);
			holder.txt_name = (TextView) contentView.findViewById(R.id.txt_name);
			holder.txt_money = (TextView) contentView.findViewById(R.id.txt_money);
			holder.txt_address = (TextView) contentView.findViewById(R.id.txt_address);
			holder.txt_date = (TextView) contentView.findViewById(R.id.txt_date);
			holder.iv = (ImageView) contentView.findViewById(R.id.iv);
			
			holder.iv_head_item = (XCRoundRectImageView) contentView.findViewById(R.id.iv_head_item);
			
			
			contentView.setTag(holder);
		} else
		{
			holder = (ViewHolder) contentView.getTag();
		}

		// A new BitmapUtils instance is created on every bind.
		BitmapUtils bitmapUtils = new BitmapUtils(context);
		Map<String, String> map = list.get(position);
		
		// Company rows load pictureurl with the "-companyphoto" suffix, and other rows load photo
		// with "-smallphoto".
		if(map.containsKey("pictureurl"))
		{
			
			bitmapUtils.display(holder.iv_head_item,list.get(position).get("pictureurl") + "-companyphoto");
			
		} else
		{
			
			bitmapUtils.display(holder.iv_head_item,list.get(position).get("photo") + "-smallphoto");
			
		}
		
		if(map.containsKey("title"))
		{
			
			holder.txt_position_item.setText(list.get(position).get("title"));
		} else
		{
			holder.txt_position_item.setText(list.get(position).get("name"));
		}
		
		if (map.containsKey("company"))
		{

			holder.txt_name.setText(list.get(position).get("company"));
		} else
		{

			// A missing experience shows "工作经验:未填写". A value of "3.0" shows as "工作经验:3年".
			holder.txt_name.setText("工作经验:"+(String.valueOf((list.get(position).get("experience"))).equals("null")?"未填写":String.valueOf(list.get(position).get("experience")).replace(".0", "") + "年"));
		}
		
		if (map.containsKey("salarymin"))
		{
			
			 
			// The displayed maximum has ".0" removed, but the comparison parses the raw value. So
			// "15000.0" parses to 15000, which is above 12000, and the fixed label is shown; a
			// non-numeric value makes Double.valueOf throw.
			String strSalary = String.valueOf(list.get(position).get("salarymax")).replace(".0", ""); 
			if(!strSalary.equals("null") && Double.valueOf(String.valueOf(list.get(position).get("salarymax")))>12000){
				holder.txt_money.setText("12000以上");
			}else
			{

				// At or below the cap the text is "min-max", for example "4000-6000", with no unit
				// appended.
				holder.txt_money.setText(String.valueOf(list.get(position).get("salarymin")).replace(".0", "")+"-"+strSalary);
			}
		} else
		{
			// Maps without salarymin show the single salary value, with "null" if it is missing.
			holder.txt_money.setText(String.valueOf(list.get(position).get("salary")).replace(".0", ""));
		}
		
		if (list.get(position).containsKey("address"))
		{
			
			holder.txt_address.setText(list.get(position).get("address"));
		} else
		{
			
			holder.txt_address.setText(list.get(position).get("cityname"));
		}
		
		
		// createtime is shown as stored, while updatetime has everything up to its first 年
		// removed.
		if (map.containsKey("createtime"))
		{
			
			holder.txt_date.setText(list.get(position).get("createtime"));
		} else
		{
			String stryear = String.valueOf(list.get(position).get("updatetime"));// 获取更新时间字符串                
            if (stryear.indexOf("年")!=-1) {//去掉年份
                String strresult = stryear.substring(stryear.indexOf("年")+1,stryear.length());//截取字符串   
                holder.txt_date.setText(strresult);//设置更新文本时间点
            }else {
                holder.txt_date.setText(stryear);
            }
		}

	    // The tag image is loaded from positionurl whichever map shape the row has.
	    bitmapUtils.display(holder.iv,list.get(position).get("positionurl"));//公司标签
		
		return contentView;
	}

	public static class ViewHolder
	{

		TextView txt_date, txt_position_item, txt_name, txt_address, txt_money;
		
		ImageView iv;
		XCRoundRectImageView iv_head_item;
	}

}
