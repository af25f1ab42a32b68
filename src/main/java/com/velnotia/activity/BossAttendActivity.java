/*
 * Shows a paged list of training courses that can be filtered by city and by field, with dropdown
 * panels for picking each filter. Every request (courses, provinces, cities, fields) goes through
 * HttpUtil with the shared httpHandler, and the numeric "what" code passed to HttpUtil picks the
 * handler branch that applies the reply. The filter ids and pageNum are fields that addData reads
 * each time it runs, so the click handlers and paging callbacks set them first and then call
 * addData. The province list feeds the city list: loading provinces or tapping one requests that
 * province's cities.
 */
package com.velnotia.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.velnotia.R;
import com.velnotia.adapter.InputNowPositionAdapter;
import com.velnotia.adapter.TrainningAdapter;
import com.velnotia.api.ApiModel;
import com.velnotia.api.ApiConfig;
import com.velnotia.util.HttpHandler;
import com.velnotia.util.HttpUtil;
import com.velnotia.view.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import roboguice.inject.InjectView;

public class BossAttendActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener{
	@InjectView(R.id.ivallcity) //下拉箭头
	ImageView ivallcity;
	
	@InjectView(R.id.ivallmajor)
	ImageView ivallmajor;
	
	@InjectView(R.id.txt_allcity) //全部城市
	TextView txt_allcity;
	
	@InjectView(R.id.txt_allmajor)
	TextView txt_allmajor;
	
	@InjectView(R.id.back)
	TextView back;
	@InjectView(R.id.basic)
	TextView basic;
	@InjectView(R.id.listView) //一级列表
	ListView listView;
	@InjectView(R.id.listViewSub) //二级列表
	ListView listViewSub;
	@InjectView(R.id.listViewZy) //专业列表
	ListView listViewZy;
	@InjectView(R.id.tvWeb)
	TextView tvWeb;
	@InjectView(R.id.tvYc)// 异常
    TextView tvYc;
	@InjectView(R.id.rl_attend)
    RelativeLayout rl_attend;
	@InjectView(R.id.beautyWorkExperienceOptionLin)
    RelativeLayout beautyWorkExperienceOptionLin;
	/**
	 * Title views of the currently highlighted city row and field row; null until the first pick,
	 * after which the old one is recoloured before the new one is stored.
	 */
	TextView tvCityTitle,tvZyTitle;
	
	@InjectView(R.id.llPotion)
	RelativeLayout llPotion;
	@InjectView(R.id.rlZy)
	RelativeLayout rlZy;
	
	/**
	 * The city and field lists are cleared and refilled in place by the handler, so they must be
	 * created before any reply arrives.
	 */
	List<Map<String, String>> subList;
	ArrayList<Map<String,String>> superList;
	List<Map<String, String>> zyList;
	
	/**
	 * Static, so it outlives the activity instance; onDestroy sets it back to null.
	 */
	public static View vSelect;
  
	private XListView lv_trainning;
	
	/**
	 * "0" means no filter: addData then leaves cityid or specialclassid out of the request.
	 */
	String cityid ="0";
	String positionId = "0";
	
	/**
	 * pageNum is the 1-based page sent as pagenow.
	 */
	int pageNum = 1 , pager = 0;
	private List<Map<String, String>> list;
	private TrainningAdapter adapter;
	
	@SuppressWarnings({ "unchecked" })
	HttpHandler httpHandler = new HttpHandler(){
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			// Every reply first hides the error image and shows the list again; only the 500000
			// branch may hide the list afterwards.
			tvYc.setVisibility(View.GONE);
			lv_trainning.setVisibility(View.VISIBLE);
			switch(msg.what){
			case 1://全部课程
				lv_trainning.setPullLoadEnable(true);
				ApiModel model = (ApiModel) msg.obj;
				List<Map<String, String>> newList = (List<Map<String, String>>) model.data;
				// Page 1 replaces the whole list, e.g. after a refresh or a filter change, while
				// later pages are appended.
				if(pageNum == 1){
					if(list != null){
						list.clear();
					}
					list = newList;
				}else {
					if(newList!=null)
					list.addAll(newList);
				}
				// Pages hold 15 rows, so a short page marks the end: for 37 courses, pages give
				// 15, 15 and 7, and the third disables pull-to-load.
				if(newList == null || newList.size() < 15){
					lv_trainning.setPullLoadEnable(false);
				}
				adapter.setList(list);
				adapter.notifyDataSetChanged();
				break;
			case 2:
				ApiModel apiModel  = (ApiModel) msg.obj;
				superList = (ArrayList<Map<String, String>>) apiModel.data;
				// After provinces load, the cities of the first province are requested at once, so
				// the city panel is not empty.
				if(superList.size()>0){
					String strId=String.valueOf(superList.get(0).get("provinceid"));
					// Strips ".0" so an id shown as "12.0" is sent as "12".
					strId=strId.replace(".0","");
					getsub(strId);
				}
				InputNowPositionAdapter provinceAdapter = new InputNowPositionAdapter(BossAttendActivity.this, superList, 5);
				listView.setAdapter(provinceAdapter);
				break;
			case 3:
				// The list is cleared before the new cities are added, so picking a second
				// province replaces the first one's cities instead of adding to them.
				subList.clear();
				ApiModel apiModelSub  = (ApiModel) msg.obj;
				subList.addAll((ArrayList<Map<String, String>>) apiModelSub.data);
				InputNowPositionAdapter cityAdapter = new InputNowPositionAdapter(BossAttendActivity.this, subList, 1);
				listViewSub.setAdapter(cityAdapter);
				break;
			case 4:
				zyList.clear();
				ApiModel apiModelZy  = (ApiModel) msg.obj;
				zyList.addAll((ArrayList<Map<String, String>>) apiModelZy.data);
				InputNowPositionAdapter zyAdapter = new InputNowPositionAdapter(BossAttendActivity.this, zyList, 1);
				listViewZy .setAdapter(zyAdapter);
				break;
			case 500000:
				if(msg.obj.toString().equals("系统")){//系统错误
					tvYc.setVisibility(View.VISIBLE);
					tvYc.setBackgroundResource(R.mipmap.bg_system);
					lv_trainning.setVisibility(View.GONE);
					
				}else if(msg.obj.toString().equals("最后一页")){//最后一页
					// An empty first page clears the adapter and shows the no-result image; a
					// later last page only stops further loading.
					if(pageNum == 1){
						list = null;
						adapter.setList(list);
						adapter.notifyDataSetChanged();
						tvYc.setVisibility(View.VISIBLE);
						lv_trainning.setVisibility(View.GONE);
						tvYc.setBackgroundResource(R.mipmap.bg_searno);
					}
					lv_trainning.setPullLoadEnable(false);
					
				}
				break;

			default:
				break;
			}
		};
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_attend_trainning);
		// The lists exist before initView and addData start any request, because the handler
		// clears and fills them in place.
		superList = new ArrayList<Map<String,String>>();
		subList = new ArrayList<Map<String,String>>();
		zyList = new ArrayList<Map<String,String>>();
		list = new ArrayList<Map<String,String>>();
		initView();
		addData();

		lv_trainning = (XListView) findViewById(R.id.lv_trainning);
		lv_trainning.setPullLoadEnable(true);
		lv_trainning.setPullRefreshEnable(true);
		lv_trainning.setXListViewListener(this);
		adapter = new TrainningAdapter(this, list);
		lv_trainning.setAdapter(adapter);
		rl_attend.setOnClickListener(this);
		beautyWorkExperienceOptionLin.setOnClickListener(this);
		// Provinces (code 2) and fields (code 4) are requested right away to fill the two dropdown
		// panels.
		getsuper();
		specialclasslist();
		onItemClick();
	}
	void initView(){
		back.setOnClickListener(this);
		llPotion.setOnClickListener(this);
		rlZy.setOnClickListener(this);
		tvWeb.setOnClickListener(this);
		if(getUsertype().equals("1"))
			basic.setText("参加培训");
		else
			basic.setText("参加培训");
	} 
	
	/**
	 * Requests one page of courses (code 1) using the current pageNum and filters; the reply is
	 * handled asynchronously in httpHandler.
	 */
	private void addData(){
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("userid", getUid());
		jsonObject.put("usertype", getUsertype());
		jsonObject.put("pagesize", 15);
		jsonObject.put("pagenow", pageNum);
		// An unset filter is left out entirely rather than sent as "0".
		if(!cityid.equals("0")){
			jsonObject.put("cityid", cityid);
		}
		
		if(!positionId.equals("0")){
			jsonObject.put("specialclassid", positionId);
		}
		HttpUtil httpUtil = new HttpUtil(this, httpHandler, ApiModel.class, HttpUtil.POST, ApiConfig.schoollist,
				getParam(jsonObject.toJSONString()),1, false);
		httpUtil.start();
	}
	
	/**
	 * 获取一级区域
	 */
	@SuppressWarnings({ "unchecked" })
	private void getsuper(){
		// Provinces are requested with an empty JSON body and come back as code 2.
		String url = ApiConfig.provinces;
		String param = getParam("");
		HttpUtil httpUtil = new HttpUtil(this, httpHandler, new TypeToken<ApiModel>() {}.getType(), HttpUtil.POST, url, param,2, false);
		httpUtil.start();
	}
	
/**
 * 领域列表
 */
	@SuppressWarnings("unchecked")
	private void specialclasslist(){
		// Fields come back as code 4 and fill listViewZy.
		String url = ApiConfig.specialclasslist;
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("userid", getUid());
		jsonObject.put("usertype", getUsertype());
		HttpUtil httpUtil = new HttpUtil(this, httpHandler, new TypeToken<ApiModel>() {}.getType(), HttpUtil.POST, url, getParam(jsonObject.toJSONString()),4, false);
		httpUtil.start();
	}
	/**
	 * 获取二级区域
	 */
	@SuppressWarnings({ "unchecked" })
	private void getsub(String id){
		// Cities of the given province come back as code 3 and replace subList.
		String url = ApiConfig.citys;
		JSONObject jsonObject = new JSONObject();
		jsonObject.put("provinceid", id);
		jsonObject.put("userid", getUid());
		jsonObject.put("usertype", getUsertype());
		String param = getParam(jsonObject.toJSONString());
		HttpUtil httpUtil = new HttpUtil(this, httpHandler, new TypeToken<ApiModel>() {}.getType(), HttpUtil.POST, url, param,3,false);
		httpUtil.start();
	}
	/**
	 * 点击一级城市 二级城市监听
	 */
	private void onItemClick(){
		//一级区域
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Tapping a province loads its cities; the course list is only reloaded when a
				// city is picked.
				if(superList.size()>0){
					String strId=String.valueOf(superList.get(position).get("provinceid"));
					strId=strId.replace(".0","");
					getsub(strId);
				}
				// The previously tapped province row goes back to the background colour before the
				// new row is painted white.
				if (vSelect != null) {
					vSelect.setBackgroundColor(getResources().getColor(
							R.color.colorBackground));
				}
				vSelect = view;
				view.setBackgroundColor(Color.parseColor("#ffffff"));
		
			}
		});
		
		//二级区域
		listViewSub.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Picking a city sets the filter, closes the panel, resets both header styles and
				// reloads from page 1.
				cityid = String.valueOf(subList.get(position).get("id")).replace(".0", "");
				txt_allcity.setText(subList.get(position).get("name"));
				llPotion.setVisibility(View.GONE);
				
				txt_allcity.setTextColor(getResources().getColor(
						R.color.actionBarText));
				ivallcity.setImageResource(R.mipmap.zuangxiang);
				
				txt_allmajor.setTextColor(getResources().getColor(
						R.color.actionBarText));
				ivallmajor.setImageResource(R.mipmap.zuangxiang);
				pageNum=1;
				addData();
				// The old highlighted city title is recoloured and the newly tapped row's title
				// takes the highlight colour.
				if(tvCityTitle == null){
					tvCityTitle = (TextView) view.findViewById(R.id.tvTitle);
					tvCityTitle.setTextColor(getResources().getColor(
							R.color.colorButtonBegin));
				}else{
					tvCityTitle.setTextColor(getResources().getColor(
							R.color.actionBarText));
					tvCityTitle = (TextView) view.findViewById(R.id.tvTitle);
					tvCityTitle.setTextColor(getResources().getColor(
							R.color.colorButtonBegin));
				}
				
			}
		});
		
		//专业类型
		listViewZy.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Picking a field sets positionId, reloads from page 1 and closes the field panel;
				// the city filter is kept.
				txt_allmajor.setText(String.valueOf(zyList.get(position).get("name")));
				positionId = String.valueOf(zyList.get(position).get("id")).replace(".0", "");
				pageNum=1;
				addData();
				rlZy.setVisibility(View.GONE);
				
				if(tvZyTitle == null){
					tvZyTitle = (TextView) view.findViewById(R.id.tvTitle);
					tvZyTitle.setTextColor(getResources().getColor(
							R.color.colorButtonBegin));
				}else{
					tvZyTitle.setTextColor(getResources().getColor(
							R.color.actionBarText));
					tvZyTitle = (TextView) view.findViewById(R.id.tvTitle);
					tvZyTitle.setTextColor(getResources().getColor(
							R.color.colorButtonBegin));
				}
			}
		});
		
		// Any course row opens WebViewActivity with no extras, so the row position is not passed
		// on.
		lv_trainning.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(BossAttendActivity.this, WebViewActivity.class);
				startActivity(intent);
			}
		});

	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:// 返回
			finish();
			break;
		case R.id.tvWeb:
			Intent intent  = new Intent(BossAttendActivity.this, WebViewActivity.class);
			startActivity(intent);
			break;
		// Toggles the city panel and swaps its arrow and colour; the field panel is always closed,
		// so only one panel is open at a time.
		case R.id.rl_attend: //下拉城市
			if(llPotion.getVisibility() == View.GONE){
				llPotion.setVisibility(View.VISIBLE);
				txt_allcity.setTextColor(getResources().getColor(
						R.color.colorButtonBegin));
				ivallcity.setImageResource(R.mipmap.fanxiang);
				txt_allmajor.setTextColor(getResources().getColor(
						R.color.actionBarText));
				ivallmajor.setImageResource(R.mipmap.zuangxiang);
			}else{
				llPotion.setVisibility(View.GONE);
				txt_allcity.setTextColor(getResources().getColor(
						R.color.actionBarText));
				ivallcity.setImageResource(R.mipmap.zuangxiang);
				
				txt_allmajor.setTextColor(getResources().getColor(
						R.color.actionBarText));
				ivallmajor.setImageResource(R.mipmap.zuangxiang);
			}
			rlZy.setVisibility(View.GONE);
			break;
		case R.id.beautyWorkExperienceOptionLin: //下拉列表
			// The city panel is closed first, so opening the field panel never leaves both
			// visible.
			llPotion.setVisibility(View.GONE);
			if(rlZy.getVisibility() == View.GONE){
				rlZy.setVisibility(View.VISIBLE);
				txt_allcity.setTextColor(getResources().getColor(
						R.color.actionBarText));
				ivallcity.setImageResource(R.mipmap.zuangxiang);
				txt_allmajor.setTextColor(getResources().getColor(
						R.color.colorButtonBegin));
				ivallmajor.setImageResource(R.mipmap.fanxiang);
			}else{
				rlZy.setVisibility(View.GONE);
				txt_allcity.setTextColor(getResources().getColor(
						R.color.actionBarText));
				ivallcity.setImageResource(R.mipmap.zuangxiang);
				txt_allmajor.setTextColor(getResources().getColor(
						R.color.actionBarText));
				ivallmajor.setImageResource(R.mipmap.zuangxiang);
			}
			
			break;
		// There is no break, so tapping the city overlay falls through and hides the field panel
		// too.
		case R.id.llPotion:
			llPotion.setVisibility(View.GONE);
		case R.id.rlZy:
			rlZy.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any returned data reloads the current page with the current filters.
		if(data!=null){
			addData();
		}
	};

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops the static reference so the row view is not held after the activity is destroyed.
		vSelect = null;
	}

	@Override
	public void onRefresh() {
		// A refresh goes back to page 1, so the handler replaces the list instead of appending to
		// it.
		pager = 0;
		pageNum = 1;
		lv_trainning.stopRefresh();
		addData();
	}

	@Override
	public void onLoadMore() {
		// Moves to the next page; the handler then appends it, and a short page turns pull-to-load
		// off.
		pageNum ++;
		pager = 1;
		addData();
		lv_trainning.stopLoadMore();
	}
}
