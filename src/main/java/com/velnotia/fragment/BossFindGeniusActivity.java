/*
 * Shows a scrollable list of candidate rows with a filter bar above it, where each filter opens
 * its own dropdown popup. The filters are position (a group list driving a child list), salary,
 * work experience and area. getData fills the shared dlist from parallel arrays, and one
 * SimpleAdapter maps its keys onto the row views; pull-to-refresh and load-more rebuild or extend
 * that list after a delay. In the position popup, a group click passes the group index through a
 * Message to handler, which swaps the child list's data. ChildAdapter then reports the chosen
 * child back through getchildText. onCreate must run setContentView and measure the screen before
 * the three init methods and before any popup is shown.
 */
package com.velnotia.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.velnotia.R;
import com.velnotia.adapter.ChildAdapter;
import com.velnotia.adapter.GroupAdapter;
import com.velnotia.http.HttpUnit;
import com.velnotia.view.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/*
 * 老板找天才
 * 
 */
public class BossFindGeniusActivity extends Activity implements
		XListView.IXListViewListener, View.OnClickListener,
		AdapterView.OnItemClickListener,

		ChildAdapter.GetChild {

	/**
	 * Filled from the display metrics in onCreate and used by initPopuWindow to size the position
	 * popup to the whole screen; both stay 0 until onCreate runs.
	 */
	public static int screen_width = 0;
	public static int screen_height = 0;
	private XListView mListView;
	/**
	 * Bound to dlist itself, because getData returns that same list, so in-place changes to dlist
	 * show after a notify or a re-set of the adapter.
	 */
	private SimpleAdapter mAdapter;
	/**
	 * Used only to post the delayed refresh and load-more runnables.
	 */
	private Handler mHandler;

	TranslateAnimation animation;

	private TextView bgfRenCaiText;// 人才设置

	/**
	 * Each entry becomes one grid cell under the key "ItemText"; a cell's grid position equals its
	 * index here.
	 */
	private String[] area = { "哈哈阿华啊啊啊西湖区", "拱墅区", "萧山区", "江干区", "滨江区",
			"余杭区", "上城区", "临安市", "富阳市", "下城区", "桐庐县", "建德市", "淳安县", };

	/**
	 * Area popup, built in initGridView from area_gridview.
	 */
	private PopupWindow gridViewPopupWindow;
	private LinearLayout oneLin, twoLin, threeLin, fourLin, maxLin, cityLin,
			erjiLin;

	private LinearLayout payLin;

	private RelativeLayout positionOptionLin, payOptionLin;
	private TextView payItemText, changeText, positionOptionText, payText;

	/**
	 * Salary popup, built in initView from pay_item.
	 */
	private PopupWindow mPopupWindow;

	private TextView handOver;// 交接

	private GridView gridView;
	/**
	 * Backing rows shared with mAdapter: getData appends to it and onRefresh clears it.
	 */
	private ArrayList<HashMap<String, Object>> dlist;

	View showPupWindow = null;

	// 二级联动开始

	// 一级目录内容
	String[] GroupNameArray = new String[] { "全部类型", "美容美体", "美发发型", "化妆造型",
			"中医保健", "纹绣美甲", "瑜伽健身" };

	// 二级目录内容
	String[][] childNameArray = new String[][] {
			new String[] {},
			new String[] { "美容师", "美容导师", "美容主管", "SPA技师", "美体师", "水疗师",
					"美容学员" },
			new String[] { "美发学员", "美容总监", "染发师", "美发师", "", "", "" },
			new String[] { "艺术总监", "艺术指导", "彩妆讲师", "造型师", "摄影师", "", "" },
			new String[] { "", "", "", "", "", "", "" },
			new String[] { "", "", "", "", "", "", "" },
			new String[] { "", "", "", "", "", "", "" } };

	/**
	 * Row i of childNameArray holds the children of GroupNameArray[i], so both need the same
	 * number of entries (seven here); row 0 is empty, so "全部类型" shows no children.
	 */
	ListView groupListView = null;
	ListView childListView = null;
	GroupAdapter groupAdapter = null;
	ChildAdapter childAdapter = null;
	/**
	 * Created lazily on the first open of the position tab; onClick treats null as "not showing".
	 */
	PopupWindow mPopupWindow2 = null;

	/**
	 * Only index 0 is read or written, for the position tab.
	 */
	private boolean tabStateArr[] = new boolean[4]; // tab当前的状态

	// 二级联动结束

	/*
	 * 职位经验
	 */
	private RelativeLayout experienceOptionLin;
	private TextView experienceOptionText;
	private PopupWindow ExperiencePopup;
	private ListView workExperienceListView;

	/**
	 * Index i of the list shown in the experience popup is the text copied to experienceOptionText
	 * when row i is tapped.
	 */
	private String[] workExperiences = { "全部经验", "0-1年", "1-3年", "3-5年", "5年以上" };
	/**
	 * positions, workExperience and imgs are read at the same index by getData, which loops over
	 * positions.length, so the other two must be at least that long (five each here).
	 */
	String[] positions = { "美容师", "美甲师", "美发师", "店长", "经理" };
	String[] workExperience = { "2年", "2年", "3年", "4年", "5年" };
	int[] imgs = { R.drawable.pic1, R.drawable.pic4, R.drawable.pic1,
			R.drawable.pic2, R.drawable.pic4 };

	private String getUserWorkUrl = "http://api.example/Position/GetMemberPosition";// 接口地址

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before every findViewById call below, which search this layout.
		setContentView(R.layout.boos_genius_find);
		dlist = new ArrayList<HashMap<String, Object>>();
		mListView = (XListView) findViewById(R.id.techan_xListView);
		mListView.setPullLoadEnable(true);
		// The i-th key fills the i-th view id, for example "pay" goes to R.id.pay and shows
		// "3000".
		mAdapter = new SimpleAdapter(this, getData(), R.layout.genius_item,
				new String[] { "itemYuan", "geniusName", "workExperience",
						"geniusPosition", "pay", "geniusBtn", "diQu", "riQi" },
				new int[] { R.id.itemYuan, R.id.geniusName,
						R.id.workExperience, R.id.geniusPosition, R.id.pay,
						R.id.geniusBtn, R.id.diQu, R.id.riQi });

		mListView.setAdapter(mAdapter);
		mListView.setXListViewListener(this);
		mHandler = new Handler();

		mListView.setOnItemClickListener(this);

		// 计算屏幕宽高
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screen_width = dm.widthPixels;
		screen_height = dm.heightPixels;

		// Each init method looks up its tab in the content view and inflates its own detached
		// popup view.
		initView();

		initGridView();

		initWorkExperience();

	}

	/**
	 * 控件
	 */
	private void initView() {
		// Inflated with no parent; the salary option rows are looked up in this view, not in the
		// activity layout.
		View popupView = getLayoutInflater().inflate(R.layout.pay_item, null);
		bgfRenCaiText = (TextView) findViewById(R.id.bgfRenCaiText);
		positionOptionText = (TextView) findViewById(R.id.positionOptionText);
		payText = (TextView) findViewById(R.id.payText);
		handOver = (TextView) findViewById(R.id.handover);

		positionOptionLin = (RelativeLayout) findViewById(R.id.positionOptionLin);
		payOptionLin = (RelativeLayout) findViewById(R.id.payOptionLin);

		payLin = (LinearLayout) popupView.findViewById(R.id.payLin); // 薪资

		oneLin = (LinearLayout) popupView.findViewById(R.id.oneLin); // 2-3k

		twoLin = (LinearLayout) popupView.findViewById(R.id.twoLin);// 3-5k

		threeLin = (LinearLayout) popupView.findViewById(R.id.threeLin);// 5-8k

		fourLin = (LinearLayout) popupView.findViewById(R.id.fourLin);// 8-12k

		maxLin = (LinearLayout) popupView.findViewById(R.id.maxLin);// >12k

		payItemText = (TextView) popupView.findViewById(R.id.payItemText);// 薪资

		positionOptionLin.setOnClickListener(this);
		payOptionLin.setOnClickListener(this);
		payItemText.setOnClickListener(this);
		payLin.setOnClickListener(this);
		oneLin.setOnClickListener(this);
		twoLin.setOnClickListener(this);
		threeLin.setOnClickListener(this);
		fourLin.setOnClickListener(this);
		maxLin.setOnClickListener(this);
		// Full width and content height; a background is set together with outside-touchable so
		// that a touch outside can close the popup.
		mPopupWindow = new PopupWindow(popupView, LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setTouchable(true);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow
				.setBackgroundDrawable(new BitmapDrawable(this.getResources()));
		mPopupWindow.setFocusable(true);

		handOver.setOnClickListener(this);
	}

	/*
	 * 获取用户期望工作信息
	 */

	private void getUserWorkInfo() {

		// Every request parameter is a fixed string; only the endpoint reply varies.
		Map<String, String> map = new HashMap<String, String>();
		map.put("areaid", "2");
		map.put("positiontype", "2");
		map.put("salary", "2");
		map.put("workage", "2");
		map.put("keywords", "美容");
		map.put("pageindex", "2");
		map.put("pagesize", "15");
		try {

			String result = HttpUnit.postRequest(getUserWorkUrl, map);
			// The reply must be a JSON object whose "EX" value parses as an integer: 1 shows the
			// success toast and any other number shows the failure toast. A network error, a
			// missing "EX" or a non-numeric value lands in the catch, which only prints the trace
			// and shows no toast.
			JSONObject jObject = new JSONObject(result);
			String strRelult = jObject.getString("EX");
			if (Integer.parseInt(strRelult) == 1) {
				Toast.makeText(this, "获取用户期望工作信息成功", Toast.LENGTH_SHORT)
						.show();
			} else {
				Toast.makeText(this, "获取用户期望工作信息失败", Toast.LENGTH_SHORT)
						.show();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	/*
	 * 初始化工作经验
	 */
	private void initWorkExperience() {
		View ExperienceView = getLayoutInflater().inflate(
				R.layout.findtalents_work_experience, null);
		experienceOptionLin = (RelativeLayout) findViewById(R.id.experienceOptionLin);
		experienceOptionLin.setOnClickListener(this);
		experienceOptionText = (TextView) findViewById(R.id.experienceOptionText);
		workExperienceListView = (ListView) ExperienceView
				.findViewById(R.id.findTalentsExperienceLV);

		ExperiencePopup = new PopupWindow(ExperienceView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		ExperiencePopup.setTouchable(true);
		ExperiencePopup.setOutsideTouchable(true);
		ExperiencePopup.setBackgroundDrawable(new BitmapDrawable(this
				.getResources()));
		ExperiencePopup.setFocusable(true);

		// The array adapter draws one row per entry of workExperiences, in order.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.findtalents_work_experience_item, workExperiences);
		workExperienceListView.setAdapter(adapter);
		workExperienceListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1,
							int position, long arg3) {

						workExperienceListView.setEnabled(true);
						// Sets the tab label from the tapped row, for example position 2 gives
						// "1-3年", then closes the popup.
						experienceOptionText
								.setText(workExperiences[position]);
						ExperiencePopup.dismiss();
					}
				});

	}

	/**
	 * Returns a new list holding the workExperiences entries in the same order.
	 */
	private List<String> getWorkExperienceItem() {

		List<String> data = new ArrayList<String>();
		for (int i = 0; i < workExperiences.length; i++) {
			data.add(workExperiences[i]);
		}

		return data;

	}

	/**
	 * 初始化地区
	 */
	private void initGridView() {
		View gridViewPopupView = getLayoutInflater().inflate(
				R.layout.area_gridview, null);
		changeText = (TextView) gridViewPopupView.findViewById(R.id.changeText);
		cityLin = (LinearLayout) findViewById(R.id.cityLin);
		cityLin.setOnClickListener(this);
		changeText.setOnClickListener(this);

		gridViewPopupWindow = new PopupWindow(gridViewPopupView,
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
		gridViewPopupWindow.setTouchable(true);
		gridViewPopupWindow.setOutsideTouchable(true);
		gridViewPopupWindow.setBackgroundDrawable(new BitmapDrawable(this
				.getResources()));
		gridViewPopupWindow.setFocusable(true);

		gridView = (GridView) gridViewPopupView.findViewById(R.id.grid);
		// 生成动态数组，加入数据
		ArrayList<HashMap<String, Object>> array = new ArrayList<HashMap<String, Object>>();
		for (int i = 0; i < area.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("ItemText", area[i]);

			array.add(map);
		}

		// 生成适配器的ImageItem <====> 动态数组的元素，两者一一对应
		SimpleAdapter saImageItems = new SimpleAdapter(this, array,
				R.layout.btn_item, new String[] { "ItemText" }, new int[] {
						R.id.btn,
				});
		// 添加并且显示
		gridView.setAdapter(saImageItems);
		// 添加消息处理
		gridView.setOnItemClickListener(new ItemClickListener());
	}

	/*
	 * 设置切换TAB的状态
	 */
	private void setTabState(TextView textView, boolean state) {

		// true gives the pressed tab colour, false the normal one.
		if (state)
			textView.setTextColor(getResources().getColor(
					R.color.tab_text_pressed_color));
		else
			textView.setTextColor(getResources().getColor(
					R.color.tab_text_color));
	}

	public void initPopuWindow(View view) {
		// Depends on screen_width and screen_height from onCreate; before that, both would be 0.
		mPopupWindow2 = new PopupWindow(view, screen_width, screen_height);
		mPopupWindow2.setOutsideTouchable(true);
		mPopupWindow2.update();
		mPopupWindow2.setTouchable(true);
		mPopupWindow2.setFocusable(true);
		view.setFocusableInTouchMode(true);
	}

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			case 20:

				// msg.arg1 is the tapped group position; for example position 2 ("美发发型") loads
				// four names plus three empty strings.
				childAdapter.setChildData(childNameArray[msg.arg1]);
				childAdapter.notifyDataSetChanged();
				groupAdapter.notifyDataSetChanged();

				break;
			default:
				break;
			}

		}
	};

	private void showPupupWindow() {

		// The popup, both list views and the group adapter are built only on the first call; later
		// calls reuse them.
		if (null == mPopupWindow2) {
			showPupWindow = LayoutInflater.from(this).inflate(
					R.layout.bottom_layout, null);
			initPopuWindow(showPupWindow);
			groupListView = (ListView) showPupWindow
					.findViewById(R.id.listView1);
			childListView = (ListView) showPupWindow
					.findViewById(R.id.listView2);
			groupAdapter = new GroupAdapter(this, GroupNameArray);
			groupListView.setAdapter(groupAdapter);
		}

		// The click listeners are set again on every open and replace the previous ones.
		groupListView.setOnItemClickListener(new MyItemClick());
		childListView
				.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						childAdapter.setChildSelectedPosition(position);
						childAdapter.notifyDataSetChanged();

					}
				});
		// Shown below the position tab, shifted 5 px left and 10 px down.
		mPopupWindow2.showAsDropDown(positionOptionLin, -5, 10);
	}

	/*
	 * 自定义一个点击一级标题监听器
	 */

	class MyItemClick implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			groupAdapter.setSelectedPosition(position);

			// Created on the first group tap, with the activity as both context and GetChild
			// callback, so the child list stays empty until a group is chosen.
			if (null == childAdapter) {
				childAdapter = new ChildAdapter(BossFindGeniusActivity.this,
						BossFindGeniusActivity.this);

				childListView.setAdapter(childAdapter);
			}

			// The child data is swapped in handler on the main looper rather than here; what 20 is
			// the only code handler acts on.
			Message msg = new Message();
			msg.what = 20;
			msg.arg1 = position;
			handler.sendMessage(msg);

		}
	}

	/*
	 * 自定义接口实现的
	 */
	@Override
	public void getchildText(String text) {

		// Reached through GetChild from ChildAdapter. mPopupWindow2 already exists at this point,
		// because the child adapter only lives inside that popup.
		Toast.makeText(getApplicationContext(), text, 200).show();
		positionOptionText.setText(text);
		// 关闭popupWindow
		mPopupWindow2.dismiss();
	}

	/*
	 * listview点击事件
	 */
	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		// Every row opens NearbytalentsDataActivity the same way; the tapped position is not
		// passed on.
		Intent intent = new Intent();
		intent.setClass(BossFindGeniusActivity.this,
				NearbytalentsDataActivity.class);
		startActivity(intent);
		Log.i("listView点击事件", "已经触发");

	}

	/**
	 * Appends five rows to dlist on each call and returns dlist, so the list grows 0 → 5 in
	 * onCreate and 5 → 10 on a load-more.
	 */
	private ArrayList<HashMap<String, Object>> getData() {
		for (int i = 0; i < positions.length; i++) {
			HashMap<String, Object> map = new HashMap<String, Object>();
			map.put("itemYuan", imgs[i]);
			map.put("geniusName", positions[i]);
			map.put("workExperience", workExperience[i]);
			map.put("geniusPosition", "期望薪资");
			map.put("pay", "3000");
			map.put("geniusBtn", "幽默");
			map.put("diQu", "西湖区");
			map.put("riQi", "2015-02-02");
			dlist.add(map);

		}
		return dlist;

	}

	/**
	 * Hides both the header and footer spinners and stamps the refresh label.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}

	@Override
	public void onRefresh() {
		// After 2000 ms it clears dlist, refills it to five rows, re-sets the adapter and ends the
		// refresh.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				dlist.clear();
				getData();
				mListView.setAdapter(mAdapter);

				onLoad();
			}
		}, 2000);
	}

	@Override
	public void onLoadMore() {
		// After 2000 ms it appends another five rows identical to the first five, then notifies
		// the adapter.
		mHandler.postDelayed(new Runnable() {

			@Override
			public void run() {
				getData();

				mAdapter.notifyDataSetChanged();

				onLoad();
			}
		}, 2000);
	}

	// 为GridView设置监听器
	class ItemClickListener implements AdapterView.OnItemClickListener {
		/**
		 * getItemAtPosition returns the map built in initGridView, so "ItemText" holds the area
		 * name.
		 */
		@Override
		public void onItemClick(AdapterView<?> arg0,// The AdapterView where the
				// click happened
				View arg1,// The view within the AdapterView that was clicked
				int arg2,// The position of the view in the adapter
				long arg3// The row id of the item that was clicked
		) {
			// 在本例中arg2=arg3

			// 获取选定地区内容
			HashMap<String, Object> item = (HashMap<String, Object>) arg0
					.getItemAtPosition(arg2);
			// 设置地区选定内容
			setTitle((String) item.get("ItemText"));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Only the first back press event finishes the activity; held-key repeats are ignored.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			finish();
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.positionOptionLin:// 选择职位
			// true when the popup was never built or is hidden, so each tap toggles it open or
			// closed, and the tab colour follows the same state.
			tabStateArr[0] = mPopupWindow2 == null || !mPopupWindow2.isShowing();
			setTabState(positionOptionText, tabStateArr[0]);

			if (tabStateArr[0]) {
				showPupupWindow();
			} else {
				mPopupWindow2.dismiss();
			}

			break;
		case R.id.payOptionLin:// 薪资
			// The salary popup drops below the tapped tab.
			mPopupWindow.showAsDropDown(v);
			Drawable drawable = getResources().getDrawable(R.drawable.xialaup);
			drawable.setBounds(0, 0, drawable.getMinimumWidth(),
					drawable.getMinimumHeight());
			break;
		case R.id.experienceOptionLin:// 经验选择
			// The experience popup, from initWorkExperience.
			ExperiencePopup.showAsDropDown(v);
			ExperiencePopup.showAtLocation(
					(View) findViewById(R.id.positionOptionLin), Gravity.CENTER, 60,
					60);

			break;

		case R.id.cityLin:// 城市
			// The area popup is placed relative to the position tab.
			gridViewPopupWindow.showAsDropDown(findViewById(R.id.positionOptionLin));
			gridViewPopupWindow.showAtLocation((View) findViewById(R.id.positionOptionLin),
					Gravity.CENTER, 60, 60);
			break;
		case R.id.changeText:// 城市选择取消按钮
			gridViewPopupWindow.dismiss();

			break;
		case R.id.payLin:// 薪资
			// Each salary row writes its label to payText, paints itself white and closes the
			// popup; nothing resets the row colour afterward.
			payText.setText("薪资");
			payLin.setBackgroundColor(Color.WHITE);
			mPopupWindow.dismiss();
			break;

		case R.id.oneLin:// 2-3k
			payText.setText("2k-3k");
			oneLin.setBackgroundColor(Color.WHITE);
			mPopupWindow.dismiss();
			break;
		case R.id.twoLin:// 3-5k
			payText.setText("3k-5k");
			twoLin.setBackgroundColor(Color.WHITE);
			mPopupWindow.dismiss();
			break;
		case R.id.threeLin:// 5-8k
			payText.setText("5k-8k");
			threeLin.setBackgroundColor(Color.WHITE);
			mPopupWindow.dismiss();
			break;
		case R.id.fourLin:// 8-12k
			payText.setText("8k-12k");
			fourLin.setBackgroundColor(Color.WHITE);
			mPopupWindow.dismiss();

			break;
		case R.id.maxLin:// >12k
			payText.setText(">12k");
			maxLin.setBackgroundColor(Color.WHITE);
			mPopupWindow.dismiss();
			break;
		default:
			break;
		}

	}
}
