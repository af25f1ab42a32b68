/*
 * Shows one job posting's details, loaded by a detail request, and lets the viewer follow or
 * unfollow it, pause or resume hiring, chat with the poster, edit the posting or share it.
 * onCreate wires listeners and visibility in initView, then posts the request. The result reaches
 * httpHandler as code 1, and setViewTxt fills every view from it. For the image carousel,
 * setViewTxt builds one ImageView and one dot per environment image, and a Timer posts code 1000
 * every 4 seconds so httpHandler advances the pager. Follow and hiring state live in the text of
 * tvGz and tvKq, which the click handler reads to choose which request to send.
 */
package com.velnotia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lidroid.xutils.BitmapUtils;
import com.velnotia.R;
import com.velnotia.adapter.LabelAdapter;
import com.velnotia.api.ApiModel;
import com.velnotia.api.ApiConfig;
import com.velnotia.model.PositionSeeModel;
import com.velnotia.util.HttpHandler;
import com.velnotia.util.HttpUtil;
import com.velnotia.util.ImgAlertDialog;
import com.velnotia.util.XCRoundRectImageView;

import io.rong.imkit.RongIM;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import roboguice.inject.InjectView;

/**
 * 商家详情页
 */
public class FindBossDetailActivity extends BaseActivity implements View.OnClickListener {

	@InjectView(R.id.back)
	TextView back;// 返回
	@InjectView(R.id.basic)
	TextView basic;// 标题
	@InjectView(R.id.viewpager) 
	ViewPager viewPager;// 轮播
	@InjectView(R.id.llCurrue) 
	LinearLayout llCurrue;// 轮播点
	/**
	 * The dot currently drawn as selected; setViewTxt sets it to the first dot and onPageSelected
	 * swaps it.
	 */
	TextView tvLunbo;
	@InjectView(R.id.ivPic)
	ImageView ivPic;// 单张轮播
	@InjectView(R.id.ivKq) 
	ImageView ivKq;// 暂停/开启招聘
	@InjectView(R.id.iv_head) 
	XCRoundRectImageView iv_head;// 公司图标
	@InjectView(R.id.name) 
	TextView name;// 姓名
	@InjectView(R.id.txt_position) 
	TextView txt_position;// 职位
	@InjectView(R.id.txt_address) 
	TextView txt_address;// 公司
	@InjectView(R.id.txt_workposition) 
	TextView txt_workposition;// 职位2
	@InjectView(R.id.grBiaoQian)
	GridView grBiaoQian;// 标签网格
	@InjectView(R.id.llBiaoQian) 
	LinearLayout llBiaoQian;// 标签容器
	@InjectView(R.id.tvBq)
	TextView tvBq;// 无标签文字
	@InjectView(R.id.txt_workyear) 
	TextView txt_workyear;// 经验
	@InjectView(R.id.txt_money) 
	TextView txt_money;// 薪资
	@InjectView(R.id.tvDate) 
	TextView tvDate;// 发布日期
	@InjectView(R.id.llGz) 
	LinearLayout llGz;// 关注
	@InjectView(R.id.tvDelAddress) 
	TextView tvDelAddress;// 工作地点
	@InjectView(R.id.llms) 
	LinearLayout llms;// 描述容器
	@InjectView(R.id.tvMiaoShu) 
	TextView tvMiaoShu;// 描述
	@InjectView(R.id.rlIm) 
	RelativeLayout rlIm;// IM
	@InjectView(R.id.rlKq)  
	RelativeLayout rlKq;// 暂停/开启招聘
	@InjectView(R.id.rlGz)  
	RelativeLayout rlGz;// 关注
	@InjectView(R.id.rlEditPost)
	RelativeLayout rlEditPost;// 编辑岗位
	@InjectView(R.id.ivGz)
	ImageView ivGz;// 关注ImageView
	@InjectView(R.id.tvGz) 
	TextView tvGz;// 关注textView
	@InjectView(R.id.tvKq) 
	TextView tvKq;// 暂停/开启招聘textView
	
	/**
	 * 分享
	 */
	@InjectView(R.id.llShap)
	LinearLayout llShap;
	@InjectView(R.id.llrjrshap)
	LinearLayout llrjrshap;// 分享招聘
	@InjectView(R.id.llcompanyshap)
	LinearLayout llcompanyshap;// 分享公司
	
	/**
	 * merId and merName are filled from the loaded posting and passed to the private chat.
	 */
	String merId = "";
	String merName = "";
	/**
	 * Set only when the launching intent has a shapCode extra; a non-empty value is sent as
	 * sharecode with the detail request and shows the share buttons instead of follow.
	 */
	String shapCode = "";// 分享码
	/**
	 * Bare poster photo URL, without the suffix used for the head image, shown full size when the
	 * head is tapped.
	 */
	String photo = "";// 获取头像url
	// 分享
	String title = "";// 分享标题
	String text = "";// 描述
	String url = "";// 网址
	String imgUrl = "";// 图标URL
	/**
	 * Holds the activity only weakly, so a queued message does not keep a finished activity
	 * reachable.
	 */
	private ImageHandler handler = new ImageHandler(new WeakReference<FindBossDetailActivity>(this));
	/**
	 * Receives each request result by the code its HttpUtil was built with, plus the carousel
	 * ticks from the timer.
	 */
	HttpHandler httpHandler = new HttpHandler() {
		@Override
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 1:
				// 岗位
				PositionSeeModel model = (PositionSeeModel) msg.obj;
				// A missing data object prints as "null" through String.valueOf, so the server's
				// message is shown and the screen closes without filling any view.
				if(String.valueOf(model.data).equals("null")){
					toast(model.msg);
					finish();
					return;
				}
				setViewTxt(model);
				break;
			case 2:
				break;
			// Error result: a message asking for the desired job first also opens that form; any
			// other message is shown, and the screen closes either way.
			case 500000:
				if(msg.obj.toString().equals("请先填写期望工作")){
					Intent intent = new Intent(FindBossDetailActivity.this, TalentsWishWorkActivity.class);
					startActivity(intent);
				}
				toast(msg.obj.toString());
				finish();
				break;
			// arg1 is the page count; e.g. with 3 images and currentPage 2, (2 + 1) % 3 wraps back
			// to page 0.
			case 1000:// 轮播图
				viewPager.setCurrentItem((currentPage + 1) % msg.arg1);
				break;
			default:
				break;
			}

		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_business_detail);
		// initView must run first because it reads shapCode, which getpositionSee sends when
		// non-empty.
		initView();
		getpositionSee();// 岗位
	}

	
	private void initView() {
		// 单击事件
		back.setOnClickListener(this);
		rlIm.setOnClickListener(this);
		rlKq.setOnClickListener(this);
		rlGz.setOnClickListener(this);
		iv_head.setOnClickListener(this);
		llrjrshap.setOnClickListener(this);
		llcompanyshap.setOnClickListener(this);
		rlEditPost.setOnClickListener(this);
		basic.setText("岗位详情");
		Intent intent = getIntent();
		if(intent.hasExtra("shapCode")){
			shapCode = intent.getStringExtra("shapCode");
			llShap.setVisibility(View.VISIBLE);
			llGz.setVisibility(View.GONE);
		}else{
			llShap.setVisibility(View.GONE);
			llGz.setVisibility(View.VISIBLE);
		}
		// 轮播
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int index) {
				// Manual swipes update currentPage, so the next timer tick continues from the page
				// the user chose.
				currentPage = index;
				viewPager.setCurrentItem(index);
				
				// If no dot is marked yet, the new dot stands in as the old one, so the next lines
				// unmark and then re-mark that same dot.
				if(tvLunbo == null){
					tvLunbo = (TextView)llCurrue.getChildAt(index);
				}
				// Dots and pages share indexes because setViewTxt builds both in one loop, so the
				// dot at the selected index is the one to mark.
				tvLunbo.setBackgroundResource(R.mipmap.bg_lbunchecked);// 旧的背景
				tvLunbo = (TextView)llCurrue.getChildAt(index);
				tvLunbo.setBackgroundResource(R.mipmap.bg_lbchecked);// 新的背景
			}
		});
	}
	
	// 岗位
	private void getpositionSee() {
		// The posting id comes from the launching intent; the follow, cancel, hiding and edit
		// paths read the same extra.
		String id = getIntent().getStringExtra("id");
		JSONObject object=new JSONObject();
		object.put("id" , id);
		object.put("userid" , getUid());
		object.put("usertype" , getUsertype());
		if(!shapCode.equals("")){
			object.put("sharecode" , shapCode);
		}
		// Result code 1 sends the parsed PositionSeeModel through httpHandler to setViewTxt.
		HttpUtil httpUtil = new HttpUtil<PositionSeeModel>(this, httpHandler, PositionSeeModel.class, HttpUtil.POST, ApiConfig.positionSee,getParam(object.toJSONString()), 1);
		httpUtil.start();
	}
	
	// 关注
	private void focuspositionfocus() {
		String id = getIntent().getStringExtra("id");
		JSONObject object=new JSONObject();
		object.put("positionid" , id);
		object.put("userid" , getUid());
		object.put("usertype" , getUsertype());
		// Result code 2 lands in an empty case in httpHandler, so the click handler's immediate
		// label change is what records the new follow state.
		HttpUtil httpUtil = new HttpUtil<ApiModel>(this, httpHandler, ApiModel.class, HttpUtil.POST, ApiConfig.focuspositionfocus,getParam(object.toJSONString()), 2);
		httpUtil.start();
	}
	
	// 取消关注
	private void focuspositioncancel() {
		String id = getIntent().getStringExtra("id");
		JSONObject object=new JSONObject();
		object.put("id" , id);
		object.put("userid" , getUid());
		object.put("usertype" , getUsertype());
		// Cancel sends the posting id under the key id, while follow sends it as positionid.
		HttpUtil httpUtil = new HttpUtil<ApiModel>(this, httpHandler, ApiModel.class, HttpUtil.POST, ApiConfig.focuspositioncancel,getParam(object.toJSONString()), 2);
		httpUtil.start();
	}
	
	// 暂停/开启招聘
	private void positionhidden() {
		String id = getIntent().getStringExtra("id");
		JSONObject object=new JSONObject();
		object.put("id" , id);
		object.put("userid" , getUid());
		object.put("usertype" , getUsertype());
		// Result code 3 has no case in httpHandler and falls to the default branch.
		HttpUtil httpUtil = new HttpUtil<ApiModel>(this, httpHandler, ApiModel.class, HttpUtil.POST, ApiConfig.positionhidden,getParam(object.toJSONString()), 3);
		httpUtil.start();
	}

	private void setViewTxt(PositionSeeModel model) {
		BitmapUtils bit = new BitmapUtils(this); 
		// ivPic shows the first image, or is given an empty string when there are none.
		bit.display(ivPic , model.data.environments.length >0? model.data.environments[0]:"");

		//显示多张图片
		ArrayList<ImageView> list=new ArrayList<ImageView>();
		// Each image gets one full-size page view and one 15 by 15 dot with a 10 pixel left
		// margin; dot 0 starts highlighted and becomes tvLunbo.
		for (int i = 0; i < model.data.environments.length; i++) {
			ImageView iv=new ImageView(this);
			iv.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
			list.add(iv);
			
			TextView tvPoint=new TextView(this);
			LinearLayout.LayoutParams lyParam = new LinearLayout.LayoutParams(15, 15);
			lyParam.leftMargin = 10;
			tvPoint.setLayoutParams(lyParam);
			if(i==0){
				tvLunbo = tvPoint;
				tvPoint.setBackgroundResource(R.mipmap.bg_lbchecked);
			}else{
				tvPoint.setBackgroundResource(R.mipmap.bg_lbunchecked);
			}
			llCurrue.addView(tvPoint);
		}
		// Pager and timer start only with at least one image; with none, pager and dots are hidden
		// and timer stays null.
		if(model.data.environments.length >0){
			viewPager.setAdapter(new ImageAdapter(list , model.data.environments));
			startAutoScroll(model.data.environments.length);// 轮播
		}else{
			viewPager.setVisibility(View.GONE);
			llCurrue.setVisibility(View.GONE);
		}
		// hidden equal to "1" gives the button the pause label and icon; any other value gives the
		// resume label, which the click handler later reads.
		if(model.data.hidden.equals("1")){
			tvKq.setText("暂停招聘");
			ivKq.setImageResource(R.mipmap.iconfont_yincang);
		}else{
			tvKq.setText("开启招聘");
			ivKq.setImageResource(R.mipmap.iconfont_yanjingb);
		}
		// The head image URL gets a "-companyphoto" suffix, as does the share image, while photo
		// keeps the bare URL.
		bit.display(iv_head , model.data.merphoto + "-companyphoto");
		photo = model.data.merphoto; 
		name.setText(model.data.username);
		txt_position.setText(model.data.position);
		txt_address.setText(model.data.company);
		// 分享
		 shapTitle = model.data.company+ "招" + model.data.needposition + ",在【职达】等你";
		 shapText = "免费招员工、找工作，学习交流、赚外快，尽在职达中国美业人才服务与招聘平台！";
		 shapUrl = "http://jobs.example/share-business-details.html?info=" + model.data.id;
		 shapImgUrl = model.data.merphoto + "-companyphoto";
		 tvDelAddress.setText(model.data.address);
		 txt_workposition.setText(model.data.needposition);
		 txt_workyear.setText(model.data.experienceId+"年经验");
		 
		 tvDate.setText(model.data.createDate);
		 // A max that prints as "null" skips the integer parse; e.g. max 15000 shows "12000以上/月",
		 // while min 5000 and max 8000 show "5000-8000/月".
		 if(!String.valueOf(model.data.max).equals("null")){
			 if(Integer.valueOf(model.data.max)>12000){
				 txt_money.setText("12000以上/月");
			 }else{
				 txt_money.setText(model.data.min+"-"+model.data.max+"/月");
			 }
		 }else{
			 txt_money.setText(model.data.min+"-"+model.data.max+"/月");
		 }
		
		 // 过滤
		 if(String.valueOf(model.data.description).equals("null")){
			 tvMiaoShu.setText("商家未填写");
			 llms.setVisibility(View.GONE);
		 }else if(String.valueOf(model.data.description).equals("")){
			 tvMiaoShu.setText("商家未填写");
			 llms.setVisibility(View.GONE);
		 }else{
			 tvMiaoShu.setText(Html.fromHtml(model.data.description));
		 }
		 
		 // isfocus printing as "true" sets the followed label, which the follow click checks
		 // later.
		 if(String.valueOf(model.data.isfocus).equals("true")){
			 ivGz.setImageResource(R.mipmap.guanzhu_xxhdpi);
			 tvGz.setText("取消关注");
		 }else{
			 ivGz.setImageResource(R.mipmap.buguanzhu);
			 tvGz.setText("关注");
		 }
		 
		 merId = model.data.merId;// 业主ID
		 merName = model.data.username;// 业主姓名
		 
		 // Each label is wrapped in a one-entry map under the key "label" for LabelAdapter.
		 List<Map<String, String>> labelList = new ArrayList<Map<String,String>>();
		 for (String str : model.data.labels) {
			 Map<String, String> map = new HashMap<String, String>();
			 map.put("label", str);
			 labelList.add(map);
		 }
		// With no labels the empty-label text replaces the grid; with fewer than 5 the container
		// height is fixed at 40dp.
		if(labelList.size()==0){
			tvBq.setVisibility(View.VISIBLE);
			grBiaoQian.setVisibility(View.GONE);
		}else{
			LabelAdapter adapter = new LabelAdapter(this, labelList,1);
			grBiaoQian.setAdapter(adapter);
			if(labelList.size()<5){
				LinearLayout.LayoutParams layoutParams=new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, dip2px(40));
				llBiaoQian.setLayoutParams(layoutParams);
			}
		}
	}

	/**
	 * Last selected page, written by onPageSelected and read by the timer tick.
	 */
	int currentPage = 0;
	Timer timer;
	/**
	 * 轮播图
	 */
	private void startAutoScroll(final int pageCount) {
		// The first tick comes 4 seconds after start, then every 4 seconds, on the timer's own
		// thread, so the tick is posted to httpHandler instead of touching the pager directly.
		timer = new Timer();
		timer.schedule(new TimerTask() {
			// run 方法是TimerTask要做的事情
			public void run() {
				Message msg = new Message();
				msg.what = 1000;
				msg.arg1 = pageCount;
				httpHandler.sendMessage(msg);
			}
		}, 4000, 4000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// timer stays null when no images were loaded, hence the check.
		if (timer != null) {
			timer.cancel();
		}
	}

	/**
	 * Pages are the prebuilt ImageViews, with their URLs in str at the same indexes.
	 */
	private class ImageAdapter extends PagerAdapter {

		private ArrayList<ImageView> viewlist;
		String[] str;
		
		public ImageAdapter(ArrayList<ImageView> list, String[] str) {
			this.viewlist = list;
			this.str = str;
		}

		@Override
		public int getCount() {
			return viewlist == null ? 0 : viewlist.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		/**
		 * Pages stay in the container; instantiateItem detaches a reused view from its old parent
		 * before adding it again.
		 */
		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
		}

		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Wraps the position into range and fixes negatives, e.g. position 4 with 3 views
			// gives index 1.
			int index = position % viewlist.size();
			if (index < 0) {
				index = index + viewlist.size();
			}
			ImageView view = viewlist.get(index);
			BitmapUtils bitmap = new BitmapUtils(getApplicationContext());
			// Each page loads its URL with "-lunbotu" appended; a tap shows the bare URL.
			bitmap.display(view , str[index] + "-lunbotu");
			ViewParent vp = view.getParent();
			if (vp != null) {
				// A View can have only one parent and addView throws if it already has one, so the
				// reused view is removed first.
				ViewGroup parent = (ViewGroup) vp;
				parent.removeView(view);
			}
			container.addView(view);
			final int finalPosition = index;
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ImgAlertDialog dialog = new ImgAlertDialog(FindBossDetailActivity.this);
					dialog.setIvMaxSrc(str[finalPosition]);
				}
			});
			return view;
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.iv_head:
			ImgAlertDialog dialog = new ImgAlertDialog(this);
			dialog.setIvMaxSrc(photo);
			break;
		case R.id.llrjrshap:// 分享招聘
			shap();
			break;
		case R.id.llcompanyshap:// 分享公司
			shap();
			break;
		case R.id.rlIm:// 商家
			// Chat opens only when RongIM.getInstance returns non-null.
			if(RongIM.getInstance()!=null){
				RongIM.getInstance().startPrivateChat(FindBossDetailActivity.this, merId, merName);
			}
			break;
		case R.id.rlKq:
			// The label is the state: it is flipped and a toast shown at once, then positionhidden
			// reports the change.
			if(tvKq.getText().toString().equals("开启招聘")){
				tvKq.setText("暂停招聘");
				ivKq.setImageResource(R.mipmap.iconfont_yincang);
				toast("开启招聘");
			}else{
				tvKq.setText("开启招聘");
				ivKq.setImageResource(R.mipmap.iconfont_yanjingb);
				toast("暂停招聘");
			}
			positionhidden();
			break;
		case R.id.rlGz:// 关注
			// Same pattern: the label picks cancel or follow, and the UI flips before the request
			// returns.
			if(tvGz.getText().toString().equals("取消关注")){
				focuspositioncancel();
				tvGz.setText("关注");
				toast("取消关注");
				ivGz.setImageResource(R.mipmap.buguanzhu);
			}else{
				focuspositionfocus();
				tvGz.setText("取消关注");
				toast("已关注");
				ivGz.setImageResource(R.mipmap.guanzhu_xxhdpi);
			}
			break;
		case R.id.rlEditPost:// 编辑岗位
			Intent addIntent = new Intent(FindBossDetailActivity.this, BossMyPostAddActivity.class);
			addIntent.putExtra("id", getIntent().getStringExtra("id"));
			// Opens the edit screen for the same posting id with request code 2.
			startActivityForResult(addIntent, 2);
			break;
		default:
			break;
		}
	}
	
	/**
	 * Runs a self-rescheduling carousel: an update message advances currentItem and reposts itself
	 * after 3 seconds, a resume message restarts that chain, a pause message ends it by not
	 * reposting, and a page-changed message resets currentItem from arg1.
	 */
	private static class ImageHandler extends Handler {

		/**
		 * 请求更新显示的View。
		 */
		protected static final int MSG_UPDATE_IMAGE = 1;
		/**
		 * 请求暂停轮播。
		 */
		protected static final int MSG_KEEP_SILENT = 2;
		/**
		 * 请求恢复轮播。
		 */
		protected static final int MSG_BREAK_SILENT = 3;
		/**
		 * 记录最新的页号，当用户手动滑动时需要记录新页号，否则会使轮播的页面出错。
		 * 例如当前如果在第一页，本来准备播放的是第二页，而这时候用户滑动到了末页，
		 * 则应该播放的是第一页，如果继续按照原来的第二页播放，则会出现错乱。
		 */
		protected static final int MSG_PAGE_CHANGED = 4;

		// 轮播间隔时间
		protected static final long MSG_DELAY = 3000;

		// 使用弱引用避免Handler泄露.这里的泛型参数可以不是Activity，也可以是Fragment等
		private WeakReference<FindBossDetailActivity> weakReference;
		private int currentItem = 0;

		protected ImageHandler(WeakReference<FindBossDetailActivity> wk) {
			weakReference = wk;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Once the activity is collected the reference is empty and the message is dropped.
			FindBossDetailActivity activity = weakReference.get();
			if (activity == null) {
				// Activity已经回收，无需再处理UI了
				return;
			}
			switch (msg.what) {
			case MSG_UPDATE_IMAGE:
				currentItem++;
				activity.viewPager.setCurrentItem(currentItem);
				// 准备下次播放
				activity.handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
				break;
			case MSG_KEEP_SILENT:
				// 只要不发送消息就暂停了
				break;
			case MSG_BREAK_SILENT:
				activity.handler.sendEmptyMessageDelayed(MSG_UPDATE_IMAGE, MSG_DELAY);
				break;
			case MSG_PAGE_CHANGED:
				// 记录当前的页号，避免播放的时候页面显示不正确。
				currentItem = msg.arg1;
				break;
			default:
				break;
			}
		}
	}
}
