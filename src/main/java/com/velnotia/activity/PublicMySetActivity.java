/*
 * Settings screen: edit the phone number, send feedback, open the market page, read the about
 * page, check for an update and sign out. onCreate calls strsystem, whose reply fills strUrl and
 * strv and shows the server's version. The update row compares strv with the installed version
 * name and, when they differ and a URL is known, hands the file to DownloadManager. The feedback
 * dialog's EditText and Dialog are kept in fields so that btnConfirm, routed through the same
 * onClick, can read and close them. Signing out broadcasts "outsing" to other open screens.
 */
package com.velnotia.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.velnotia.R;
import com.velnotia.api.ApiModel;
import com.velnotia.api.ApiConfig;
import com.velnotia.util.HttpHandler;
import com.velnotia.util.HttpUtil;
import com.velnotia.util.UpdataBroadcastReceiver;

import java.util.Map;

import roboguice.inject.InjectView;

public class PublicMySetActivity extends BaseActivity implements View.OnClickListener {
	@InjectView(R.id.back)
	TextView back;
	@InjectView(R.id.basic)
	TextView basic;

	@InjectView(R.id.rlAbout)
	RelativeLayout rlAbout;
	@InjectView(R.id.rlYj)
	RelativeLayout rlYj;
	@InjectView(R.id.rlEnxt)
	RelativeLayout rlEnxt;	
	@InjectView(R.id.rlUpdate)
	RelativeLayout rlUpdate;
	@InjectView(R.id.rlEdtPhone)	
	RelativeLayout rlEdtPhone;
	@InjectView(R.id.rlMyCon)
	RelativeLayout rlMyCon;
	
	@InjectView(R.id.tvVionName)
	TextView tvVionName;
	
	@InjectView(R.id.tvvname)
	TextView tvvname;

	/**
	 * Both are set only when the feedback row is tapped. The btnConfirm branch reads them, so it
	 * relies on that dialog having been opened first.
	 */
	Dialog dialog;
	EditText edtyj;
	/**
	 * Filled in httpHandler's case 1 and read when the update row is tapped.
	 */
	String strUrl="",strv="";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_set);
		initView();
		strsystem();
	}

	private void initView(){
		back.setOnClickListener(this);
		rlEdtPhone.setOnClickListener(this);
		rlYj.setOnClickListener(this);
		rlEnxt.setOnClickListener(this);
		rlMyCon.setOnClickListener(this);
		rlAbout.setOnClickListener(this);
		rlUpdate.setOnClickListener(this);
		basic.setText("设置");
		tvvname.setText("美聘V"+getVersionName());
	}
 
	/**
	 * Rejects blank feedback with a toast. Otherwise it posts the user id, user type and the
	 * untrimmed text. The caller dismisses the dialog in both cases.
	 */
	private void feedbackadd(){
		if(edtyj.getText().toString().trim().length()==0){
			toast("请输入意见内容");
		}else{
			JSONObject object = new JSONObject();
			object.put("userid", getUid());
			object.put("usertype",getUsertype());
			object.put("content",edtyj.getText().toString());			
			HttpUtil httpUtil = new HttpUtil(PublicMySetActivity.this, httpHandler, ApiModel.class, HttpUtil.POST,ApiConfig.feedbackadd, getParam(object.toJSONString()), 0);
			httpUtil.start();
		}
	}
	
	/**
	 * Case 1 expects data to be a map holding update_url and version. version goes through
	 * String.valueOf, so a non-string value also becomes text, and the label shows it after the
	 * app-name prefix. Case 0 toasts the reply message, and 500000 toasts msg.obj as text.
	 */
	HttpHandler httpHandler = new HttpHandler() {
		@SuppressWarnings("unchecked")
		public void dispatchMessage(Message msg) {
			super.dispatchMessage(msg);
			switch (msg.what) {
			case 0:
				ApiModel model = (ApiModel) msg.obj;
				toast(model.msg);
				break;
			case 1:
				ApiModel model1 = (ApiModel) msg.obj;
				Map<String, String> map=(Map<String, String>) model1.data;
				strUrl=map.get("update_url");				 
				strv=String.valueOf(map.get("version"));
				tvVionName.setText("美聘V"+strv);
				break;
			case 500000:
				toast(msg.obj.toString());
				break;
			default:
				break;
			}
		}
	};

	/**
	 * On confirm, singOut runs first and then the "outsing" broadcast goes out, which closes
	 * PublicFindActivity if it is open. The negative button only dismisses the dialog.
	 */
	private void signOut() {
		AlertDialog.Builder b = new AlertDialog.Builder(PublicMySetActivity.this).setTitle("系统提示").setMessage("确定退出登录？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						singOut();
						Intent mIntent = new Intent("outsing");    
						mIntent.putExtra("type", "outsing");
						sendBroadcast(mIntent);
					}
				}).setNegativeButton("返回", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		b.show();
	}

	/**
	 * Queues the file for Wi-Fi only with roaming off, saved as an .apk in the public Downloads
	 * folder with a visible notification. The id returned by enqueue is stored under "refernece"
	 * in the "downloadcomplete" preferences. An explicit broadcast is then sent to
	 * UpdataBroadcastReceiver.
	 */
	private void download(String str){ 
		DownloadManager dManager=(DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE); DownloadManager.Request request = new DownloadManager.Request(Uri.parse(str));
		 request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
		 request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
		 request.setTitle("下载"); 
		 request.setDescription("美聘正在下载"); 
		 request.setAllowedOverRoaming(false); 
		 request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS,"美聘.apk"); 
		 request.setVisibleInDownloadsUi(true); 		 
		 long refernece=dManager.enqueue(request);
		 SharedPreferences sPreferences=getSharedPreferences("downloadcomplete", Context.MODE_PRIVATE);
		 sPreferences.edit().putLong("refernece", refernece).commit();
		 Intent intent=new Intent(PublicMySetActivity.this, UpdataBroadcastReceiver.class);
	     sendBroadcast(intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.rlEdtPhone:
			startActivity(new Intent(PublicMySetActivity.this, EditPhoneActivity.class));
			break;
		case R.id.rlYj:
			View yjView = getLayoutInflater().inflate(
					R.layout.layout_dialog_yj, null);
			Button btnConfirm = (Button) yjView.findViewById(R.id.btnConfirm);
			// Kept in fields because btnConfirm comes back through this same onClick and needs the
			// text field and the dialog.
			edtyj=(EditText) yjView.findViewById(R.id.edtyj);
			btnConfirm.setOnClickListener(this);
			dialog = new Dialog(PublicMySetActivity.this);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.show();
			// The content view is set after show(), full width and 300 dp tall, with the height
			// converted to pixels by dip2px.
			dialog.setContentView(yjView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, dip2px(300)));	
			break;
		case R.id.rlMyCon:
			// Opens this app's own page through the market: scheme. FLAG_ACTIVITY_NEW_TASK starts
			// it as a new task.
			Uri uri = Uri.parse("market://details?id=" + getPackageName());
			Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
			marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(marketIntent);			
			break;
		case R.id.rlAbout:
			Intent intent =new Intent(this, WebViewActivity.class);
			intent.putExtra("url","http://m.recruit.example/aboutus.html");
			startActivity(intent);
			break;
		case R.id.rlUpdate:
			// Nothing is downloaded when the server version equals the installed version name. A
			// differing version with an empty URL does nothing.
			if(strv.equals(getVersionName())){
				toast("已是最新版本，无需更新");
			}else if(strUrl.length()>0){
			download(strUrl);
			}
			break;
		case R.id.rlEnxt:
			signOut();
			break;
		case R.id.btnConfirm:
			// The feedback is read before the dialog is dismissed, and the dialog closes even when
			// feedbackadd rejects blank text.
			feedbackadd();
			dialog.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * Runs once from onCreate and posts the user id and user type. Its reply supplies the
	 * update_url and version that httpHandler reads.
	 */
	private void strsystem(){
		JSONObject object = new JSONObject();
		object.put("userid", getUid());
		object.put("usertype",getUsertype());
	    HttpUtil httpUtil = new HttpUtil(PublicMySetActivity.this, httpHandler, ApiModel.class, HttpUtil.POST,ApiConfig.strsystem, getParam(object.toJSONString()), 1);
		httpUtil.start();
	}
}
