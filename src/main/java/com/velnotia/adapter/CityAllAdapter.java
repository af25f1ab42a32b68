/*
 * Feeds a ListView of cities from a CityAllModel, showing a letter header and divider only on the
 * first row of each letter group. A row's section is the character code of the upper-cased first
 * character of its letter field. getView asks getPositionForSection for the first row with that
 * code, and shows the header only when that row is the current one. Rows must therefore be grouped
 * by letter, or later rows of a letter get no header.
 */
package com.velnotia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.velnotia.R;
import com.velnotia.model.CityAllModel;

public class CityAllAdapter extends BaseAdapter implements SectionIndexer{
    Context mContext;
    CityAllModel list; 
    
    public CityAllAdapter(Context mContext,CityAllModel list) {
        super();
        this.mContext = mContext;
        this.list = list;
    } 

    @Override
    public int getCount() {
        // A null model counts as empty; otherwise the count is the size of its data list.
        return list==null?0:list.data.size();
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
        // A row is inflated only when the list offers no recycled view; the holder is stored as
        // the tag so reused rows skip the findViewById lookups.
        if(convertView == null){
            viewHodler = new ViewHodler();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_cityall_item,parent, false);
            viewHodler.hotcity = (TextView) convertView.findViewById(R.id.hotcity);
            viewHodler.tvZimu = (TextView) convertView.findViewById(R.id.tvZimu);
            viewHodler.vfgx=convertView.findViewById(R.id.vfgx);
            convertView.setTag(viewHodler); 
        }else{
            viewHodler = (ViewHodler) convertView.getTag(); 
        }
        viewHodler.hotcity.setText(list.data.get(position).city.name); 
        int section = getSectionForPosition(position);        
        // For example, a letter of "b" gives section 66 ('B'); if the first row starting with B is
        // row 4, only row 4 shows the header.
        if (position == getPositionForSection(section)) {   
            viewHodler.tvZimu.setVisibility(View.VISIBLE);
            viewHodler.vfgx.setVisibility(View.VISIBLE);
            viewHodler.tvZimu.setText(list.data.get(position).letter.toUpperCase());  
        } else {   
            viewHodler.tvZimu.setVisibility(View.GONE);
            viewHodler.vfgx.setVisibility(View.GONE);
        }  
        return convertView;
    }

    private class ViewHodler{
        TextView tvZimu; 
        TextView hotcity ;
        View vfgx;
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    } 
    @Override
    public int getPositionForSection(int sectionIndex) {
        // The scan runs from the top, so it returns the first match, or -1 when no row's letter
        // starts with that character.
        for (int i = 0; i < getCount(); i++) {   
            char firstChar = list.data.get(i).letter.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {           
                return i;   
            }   
        }   
        return -1;
    }

    @Override
    public int getSectionForPosition(int position) { 
        return list.data.get(position).letter.toUpperCase().charAt(0);   
    }
}
