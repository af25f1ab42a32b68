/*
 * Lets the user fill in or edit a merchant's company profile (short name, position, scale, email,
 * full name, address) and manage the work-environment photos attached to it. On start it finds the
 * views, fills the fields from an optional "Merchant" extra (which also switches saving to update
 * mode), builds the photo strip with its add tile and loads existing photos from the server. Each
 * profile row opens an editor screen whose result is stored and shown in onActivityResult. A new
 * photo goes from camera or album, through cropping and a temp file, to UploadTask, then
 * PostAddMerchantPicutre, then reloadImageLayout. The save button validates with CheckParams
 * before sending an add or update request.
 */
package com.velnotia.activity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.litesuits.http.exception.HttpException;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.AbstractRequest;
import com.litesuits.http.response.Response;
import com.velnotia.R;
import com.velnotia.api.Uploader;
import com.velnotia.apiParams.AddMerchantParam;
import com.velnotia.apiParams.AddWorkEnvironmentParam;
import com.velnotia.apiParams.DelWorkEnvironmentParam;
import com.velnotia.apiParams.GetWorkEnvironmentParam;
import com.velnotia.apiParams.UpdateMerchantParam;
import com.velnotia.apiResult.ApiModel;
import com.velnotia.apiResult.MerchantModel;
import com.velnotia.apiResult.WorkEnvironmentModel;
import com.velnotia.common.AppConfig;
import com.velnotia.util.DialogUtil;
import com.velnotia.util.FileUtil;
import com.velnotia.util.ImageUtil;
import com.velnotia.util.RegexUtil;
import com.velnotia.util.ToastUtil;
import com.velnotia.util.UpYunException;
import com.velnotia.view.FlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/***
 * 公司信息页面
 */

public class CompanyInformationActivity extends BaseActivity implements View.OnClickListener{


	/**
	 * Request codes for the camera, album and crop screens; they reuse the numbers 1 to 3 of the
	 * editor screens, and onActivityResult tells them apart by result code.
	 */
	private static final int TAKE_CAMERA = 1;			// 拍照
	private static final int TAKE_PHOTO = 2;				// 本地相册
	private static final int PHOTO_REQUEST_CUT = 3;		// 结果


	/**
	 * Current profile values as strings; the scale is a decimal string that is only parsed to int
	 * when a save request is built.
	 */
	private String companyFullName;				//公司全称
	private String companyAddress;				//公司地址
	private String companyEmail;				//公司邮箱
	private String companyScale;				//公司规模
	private String companyShortName;			//公司简称
	private String positionName;				// 职位名称
	
	private String uploadPath;
	/**
	 * Shared by the delete, upload and enlarged-photo popups; each one that is shown replaces this
	 * field, and the click listeners dismiss whatever it currently holds.
	 */
	private PopupWindow popupWindow;
	private View popupWindowView;
	/**
	 * Set from the incoming merchant's Id; the delete methods use their own autoId argument rather
	 * than this field.
	 */
	private int autoId;
	private List<String> pictures;
    
	
	/**
     * 控件按钮相关
     */
    private Button companyInfoBtn;

    
    /***
     * 流式布局，用来保存增加的工作环境图片
     */
    private FlowLayout mFlowLayout;
    
    /***
     * 工作环境显示
     */
    private List<WorkEnvironmentModel.MerchantWorkEnvironment> workEnvironment;
    
    /***
     * 相片本地路径
     */
    private File mCurrentPhotoFile;
    
    /**
     * Add tile that stays in the strip; each photo tile copies its width and height.
     */
    private ImageView uploadCompanyPhoto;
    
    private int textColor = Color.rgb(192, 192, 192);
    /**
	 *  页面内容
	 */
	private RelativeLayout synopsisLin;			// 公司简称
	private RelativeLayout youPostLin;			// 职位
	private RelativeLayout scaleLin;				// 公司规模
	private RelativeLayout officialWebsiteLin;	// 公司邮箱
	private RelativeLayout fullNameLin;			// 公司全称
	private RelativeLayout addressLin;			// 公司地址
	
	private TextView companyFullNameText;		// 公司全称
	private TextView companyAddressText;			// 公司地址
	private TextView companyScaleText;			// 公司规模
	private TextView companyEmailText;		    // 公司邮箱
	private TextView companyShortNameText;		//公司简称
	private TextView positionNameText;			//职位名称
	
	
	/**
	 * True when a merchant was passed in, which makes the save button send an update instead of an
	 * add.
	 */
	private boolean isedit;
	/**
	 * Order matters: the views must exist before initData binds values into them, and the add tile
	 * must be in the strip before PostGetMerchantPictures adds photos sized from it.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.personal_companyinformation);
		initView();
		initData();
		initBack();
		initImageLayout();
		PostGetMerchantPictures();
	}

	/**
	 * The list starts empty so CheckParams can test its size before the server answers; a missing
	 * "Merchant" extra leaves the screen in add mode with blank fields.
	 */
	void initData()
	{
		workEnvironment = new ArrayList<WorkEnvironmentModel.MerchantWorkEnvironment>();
		MerchantModel.Merchant merchant = (MerchantModel.Merchant)getIntent().getSerializableExtra("Merchant");
		if(merchant != null)
		{
			isedit = true;
			bindViewData(merchant);
		}
	}
	void initBack() {
		View layout = findViewById(R.id.companyInformationBack);
		layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	/**
	 * A null or empty value leaves the view's current text and color as they are, so placeholder
	 * hints stay visible; a real value is shown in gray.
	 */
	void setTextView(TextView textView, String value)
	{
		if(value != null && value.length() > 0)
		{
			textView.setText(value);
			textView.setTextColor(Color.GRAY);
		}
	}
	/**
	 * Copies the merchant into the fields and labels; an exception partway through is swallowed,
	 * so fields set before it keep their new values.
	 */
	void bindViewData(MerchantModel.Merchant item)
	{
		try
		{
			autoId = item.Id;
			companyFullName = item.Company;
			// Scale arrives as an int and is kept as its decimal string, e.g. 3 becomes "3", to
			// match what the scale editor returns.
			companyScale = String.valueOf(item.Scale);
			companyShortName = item.ShortName;
			companyAddress = item.Address;
			companyEmail = item.Email;
			positionName = item.Position;
			// Only the label is shortened: a 20-character address shows its first 15 characters
			// plus "...", while the field keeps the full text for saving.
			if(item.Address != null && item.Address.length() > 15)
			{
				setTextView(companyAddressText,item.Address.substring(0,15) + "...");
			}
			else
			{
				setTextView(companyAddressText, item.Address);
			}
			
			// When the website value passes the email check it replaces the Email value in the
			// field; in both branches the email row displays the website value.
			if(RegexUtil.isEmail(item.WebSite))
			{
				companyEmail = item.WebSite;
				setTextView(companyEmailText,item.WebSite);
			}
			else
			{
				setTextView(companyEmailText,item.WebSite);
			}
			setTextView(companyFullNameText,item.Company);
			setTextView(companyScaleText,AppConfig.GetScaleText(item.Scale));
			setTextView(companyShortNameText,item.ShortName);
			setTextView(positionNameText,item.Position);
		}
		catch(Exception e)
		{
			
		}
	}
	/***
	 * 检查信息
	 * @return
	 */
	boolean CheckParams()
	{
		// Checks run in this fixed order and only the first missing item gets a toast; true is
		// returned only when every check passes, and at least one photo must be present in
		// workEnvironment.
		boolean rs = false;
		if(workEnvironment.size() == 0)
		{
			ToastUtil.show(context, "请上传工作环境照片，不能为空");
		}
		else if(companyShortName == null || companyShortName.length() == 0)
		{
			ToastUtil.show(context, "请输入公司简称，不能为空");
		}
		else if(positionName == null || positionName.length() == 0)
		{
			ToastUtil.show(context, "请输入你的职位，不能为空");
		}
		else if(companyScale == null || companyScale.length() == 0)
		{
			ToastUtil.show(context, "请选择公司规模，不能为空");
		}
		else if(companyEmail == null || companyEmail.length() == 0)
		{
			ToastUtil.show(context, "请输入公司邮箱，不能为空");
		}
		else if(companyFullName == null || companyFullName.length() == 0)
		{
			ToastUtil.show(context, "请输入公司全称，不能为空");
		}
		else if(companyAddress == null || companyAddress.length() == 0)
		{
			ToastUtil.show(context, "请输入公司地址，不能为空");
		}
		else
		{
			rs = true;
		}
		return rs;
	}
	/***
	 * 保存新增工作环境图片
	 */
	void PostAddMerchantPicutre(String urlPath)
	{
		// Registers an uploaded photo URL for the current user; on a result of 1 the strip is
		// rebuilt from the server, and any other result only closes the progress dialog.
		try
		{
			AddWorkEnvironmentParam param = new AddWorkEnvironmentParam();
			param.setMerid(appGlobal.getUserId());
			param.setPhoto(urlPath);
			liteHttp.executeAsync(param.setHttpListener(new HttpListener<ApiModel>() {

				
				@Override
				public void onStart(AbstractRequest<ApiModel> request) {
					DialogUtil.show(context, "正在保存图片");
				}
				
				@Override
				public void onSuccess(ApiModel apiModel,
						Response<ApiModel> response) {
					DialogUtil.hide();
					// Result 1 means success; no message is shown for other values.
					if(apiModel.Result == 1)
					{
						reloadImageLayout();
						ToastUtil.show(context, "保存成功");
					}
				}

				@Override
				public void onFailure(HttpException e,
						Response<ApiModel> response) {
					DialogUtil.hide();
					ToastUtil.apiFailure(context);
				}
				
			}));
		}
		catch(Exception es)
		{
		}
	}
	/***
	 * 删除工作图片
	 */
	void PostDelMerchantPicture(int autoId)
	{
		// Deletes one photo by its server Id (the tile's tag) for the current user, then rebuilds
		// the strip on success or shows the server's message.
		try
		{
			DelWorkEnvironmentParam param = new DelWorkEnvironmentParam();
			param.setId(autoId);
			param.setMerid(appGlobal.getUserId());
			liteHttp.executeAsync(param.setHttpListener(new HttpListener<ApiModel>() {

				
				@Override
				public void onStart(AbstractRequest<ApiModel> request) {
					DialogUtil.show(context, "正在删除图片");
				}
				
				@Override
				public void onSuccess(ApiModel apiModel,
						Response<ApiModel> response) {
					DialogUtil.hide();
					if(apiModel.Result == 1)
					{
						reloadImageLayout();
						ToastUtil.show(context, "删除成功");
					}
					else
					{
						ToastUtil.show(context, apiModel.Message);
					}
				}

				@Override
				public void onFailure(HttpException e,
						Response<ApiModel> response) {
					DialogUtil.hide();
					ToastUtil.apiFailure(context);
				}
				
			}));
		}
		catch(Exception es)
		{
		}
	}
	
	/***
	 * 获取工作图片
	 */
	void PostGetMerchantPictures()
	{
		// Fetches the user's photos, swaps workEnvironment for the returned list and adds one tile
		// per item; on failure the listener's default handling runs and the strip is left
		// unchanged.
		try
		{
			GetWorkEnvironmentParam param = new GetWorkEnvironmentParam();
			param.setMerid(appGlobal.getUserId());
			liteHttp.executeAsync(param.setHttpListener(new HttpListener<WorkEnvironmentModel>() {
				
				@Override
				public void onSuccess(WorkEnvironmentModel workEnvironmentModel,
						Response<WorkEnvironmentModel> response) {
					if(workEnvironmentModel.Result == 1)
					{
						// Replacing the list here is what makes CheckParams see the photos;
						// nothing else adds to workEnvironment in this class.
						workEnvironment = workEnvironmentModel.WorkEnvironment;
						for(WorkEnvironmentModel.MerchantWorkEnvironment item : workEnvironmentModel.WorkEnvironment)
						{
							// Each tile goes in at index 0, so for items [A, B, C] the strip reads
							// C, B, A with the add tile last.
							addImageLayout(item.Photo,item.Id);
						}
					}
				}

				@Override
				public void onFailure(HttpException e,
						Response<WorkEnvironmentModel> response) {
					super.onFailure(e, response);
				}
			}));
		}
		catch(Exception e)
		{
		}
	}
	/**
	 * Sends a new profile once CheckParams passes; companyEmail is sent as both email and website,
	 * and the screen closes when the server returns 1.
	 */
	void PostAddMerchantInfo()
	{
		try
		{
			if(CheckParams())
			{
				AddMerchantParam param = new AddMerchantParam();
				param.setMerid(appGlobal.getUserId());
				param.setAddress(companyAddress);
				param.setCompany(companyFullName);
				param.setEmail(companyEmail);
				param.setPosition(positionName);
				// Integer.parseInt throws on a non-numeric scale string; that exception, like any
				// other while building the request, reaches the catch below, which closes the
				// screen.
				param.setScale(Integer.parseInt(companyScale));;
				param.setShortname(companyShortName);
				param.setWebsite(companyEmail);
				liteHttp.executeAsync(param.setHttpListener(new HttpListener<ApiModel>() {

					
					@Override
					public void onStart(AbstractRequest<ApiModel> request) {
						DialogUtil.show(context, "正在保存"); 
					}
					
					@Override
					public void onSuccess(ApiModel apiModel,
							Response<ApiModel> response) {
						DialogUtil.hide();
						if(apiModel.Result == 1)
						{
							ToastUtil.show(context, "保存成功");
							finish();
						}
						else
						{
							ToastUtil.show(context, apiModel.Message);
						}
					}

					@Override
					public void onFailure(HttpException e,
							Response<ApiModel> response) {
						DialogUtil.hide();
						ToastUtil.apiFailure(context);
					}
					
				}));
			}
		}
		catch(Exception es)
		{
			// Any exception before the request is queued ends the activity without a message.
			finish();
		}
	}
	
	/**
	 * Same fields and flow as PostAddMerchantInfo but sent as an update; chosen when a merchant
	 * was passed in.
	 */
	void PostUpdateMerchantInfo()
	{
		try
		{
			if(CheckParams())
			{
				UpdateMerchantParam param = new UpdateMerchantParam();
				param.setMerid(appGlobal.getUserId());
				param.setAddress(companyAddress);
				param.setCompany(companyFullName);
				param.setEmail(companyEmail);
				param.setPosition(positionName);
				param.setScale(Integer.parseInt(companyScale));;
				param.setShortname(companyShortName);
				param.setWebsite(companyEmail);
				liteHttp.executeAsync(param.setHttpListener(new HttpListener<ApiModel>() {

					
					@Override
					public void onStart(AbstractRequest<ApiModel> request) {
						DialogUtil.show(context, "正在保存"); 
					}
					
					@Override
					public void onSuccess(ApiModel apiModel,
							Response<ApiModel> response) {
						DialogUtil.hide();
						if(apiModel.Result == 1)
						{
							ToastUtil.show(context, "保存成功");
							finish();
						}
						else
						{
							ToastUtil.show(context, apiModel.Message);
						}
					}

					@Override
					public void onFailure(HttpException e,
							Response<ApiModel> response) {
						DialogUtil.hide();
						ToastUtil.apiFailure(context);
					}
					
				}));
			}
		}
		catch(Exception es)
		{
			finish();
		}
	}
	
	/**
	 * 添加一张工作环境图片
	 */
	void addImageLayout(String imgUrlPath,int autoId) {
		try
		{
			// 局部布局
			LayoutInflater mInflater = LayoutInflater.from(context);
			ImageView imageView = (ImageView) mInflater.inflate(
					R.layout.flowlayout_imageview, mFlowLayout, false);
			imageView.setTag(autoId);
			ViewGroup.LayoutParams params = imageView.getLayoutParams();
			// Copies the add tile's current measured size; if the add tile has not been laid out
			// yet these values are zero.
			params.height = uploadCompanyPhoto.getHeight();
			params.width = uploadCompanyPhoto.getWidth();
			imageView.setLayoutParams(params);
			ImageUtil.LoadImage(imageView, imgUrlPath);
			imageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					DeletePopupPhoto((Integer)v.getTag(),imgUrlPath);
				}
			});
			
			// Index 0 keeps the add tile at the end of the strip.
			mFlowLayout.addView(imageView,0);
		}
		catch(Exception es)
		{
			
		}
	}

	/**
	 * Builds the add tile and puts it as the only child of the strip; errors are swallowed,
	 * leaving the strip empty.
	 */
	void initImageLayout() {
		try
		{
			mFlowLayout = (FlowLayout) findViewById(R.id.imageflowlayout);
			// 局部布局
			LayoutInflater mInflater = LayoutInflater.from(context);
			uploadCompanyPhoto = (ImageView) mInflater.inflate(
					R.layout.layout_imageview_add, mFlowLayout, false);
			// Tag -1 marks the add tile so reloadImageLayout never removes it, since only positive
			// tags are removed.
			uploadCompanyPhoto.setTag(-1);
			// 绑定事件，用来显示提示窗口
			uploadCompanyPhoto.setOnClickListener(new View.OnClickListener() {
	
				@Override
				public void onClick(View v) {
					// The child count includes the add tile, so with three photos (four children)
					// the picker still opens, and with four photos (five children) it is refused.
					if(mFlowLayout.getChildCount() > 4)
					{
						ToastUtil.show(context, "目前最多只能上传4张图片");
					}
					else
					{
						UploadPopouPhoto();
					}
				}
			});
	
			mFlowLayout.addView(uploadCompanyPhoto);
		}
		catch(Exception e)
		{
			
		}
	}
	/**
	 * Removes every tile with a positive tag and then fetches the list again. For example,
	 * children [Id 7, Id 5, add tile -1] are visited at i=2 (kept), i=1 (removed) and i=0
	 * (removed).
	 */
	void reloadImageLayout()
	{
		// 倒序遍历，删除时不会跳过后面的图片
		for (int i = mFlowLayout.getChildCount() - 1; i >= 0; i--) {
			// Every child is expected to carry an Integer tag; both kinds of tile set one when
			// they are created.
			int tag = (Integer) mFlowLayout.getChildAt(i).getTag();
			if (tag > 0) {
				mFlowLayout.removeViewAt(i);
			}
		}
		PostGetMerchantPictures();
	}
	/**
	 * 找控件
	 */
	private void initView() {
		// Finds the labels and binds this activity as click handler for the save button and the
		// six profile rows handled in onClick.
		companyShortNameText = (TextView) findViewById(R.id.companyShortNameText);
		positionNameText = (TextView) findViewById(R.id.positionNameText);
		companyScaleText = (TextView) findViewById(R.id.companyScaleText);
		companyEmailText = (TextView) findViewById(R.id.companyEmailText);
        companyFullNameText = (TextView) findViewById(R.id.companyFullNameText);
        companyAddressText = (TextView) findViewById(R.id.companyAddressText);
        companyInfoBtn = (Button) findViewById(R.id.companyInfoBtn);
        companyInfoBtn.setOnClickListener(this);
        
        synopsisLin = (RelativeLayout) findViewById(R.id.synopsisLin);
        youPostLin = (RelativeLayout) findViewById(R.id.youPostLin);
        scaleLin = (RelativeLayout) findViewById(R.id.scaleLin);
        officialWebsiteLin = (RelativeLayout) findViewById(R.id.officialWebsiteLin);
        fullNameLin = (RelativeLayout) findViewById(R.id.fullNameLin);
        addressLin = (RelativeLayout) findViewById(R.id.addressLin);
        synopsisLin.setOnClickListener(this);
        youPostLin.setOnClickListener(this);
        scaleLin.setOnClickListener(this);
        officialWebsiteLin.setOnClickListener(this);
        fullNameLin.setOnClickListener(this);
        addressLin.setOnClickListener(this);
	}


	/**
	 * 显示放大提示
	 */
	private void ShowPopouPhoto(String photoUrlPath) {
		// Opens a full-screen popup with the photo loaded from its URL; tapping anywhere on its
		// root layout dismisses it.
		try {
			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			popupWindowView = inflater.inflate(R.layout.popwindow_photo, null);

			popupWindow = new PopupWindow(popupWindowView,
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			ImageView photoImageView = (ImageView) popupWindowView
					.findViewById(R.id.popPhotoImageView);
			ImageUtil.LoadImage(photoImageView, photoUrlPath);

			RelativeLayout popLayout = (RelativeLayout) popupWindowView
					.findViewById(R.id.popwindowRelativeLayout);

			popLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
			popupWindow.showAtLocation(mFlowLayout, Gravity.CENTER, 0, 0);
		} catch (Exception es) {

		}
	}
	/**
	 * 显示删除提示
	 */
	private void DeletePopupPhoto(final int autoId, final String imgUrlPath) {
		// Bottom sheet with view, delete and cancel actions for one photo; each action dismisses
		// the sheet before doing its work.
		try
		{
			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			popupWindowView = inflater.inflate(R.layout.popwindow_delete_image, null);
	
			popupWindow = new PopupWindow(popupWindowView,
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setAnimationStyle(R.style.popupAnimation);
	
			// 查看图片
			RelativeLayout showPicture = (RelativeLayout)popupWindowView.findViewById(R.id.showPicture);
			showPicture.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Dismiss must come before ShowPopouPhoto, because that call puts the new
					// popup into popupWindow and a later dismiss would close the photo instead of
					// this sheet.
					popupWindow.dismiss();
					ShowPopouPhoto(imgUrlPath);
				}
			});
			
			//删除图片
			RelativeLayout delPicture = (RelativeLayout)popupWindowView.findViewById(R.id.delPicture);
			delPicture.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
					// Deletion is confirmed by the server call; the strip changes only after a
					// successful response rebuilds it.
					PostDelMerchantPicture(autoId);
				}
			});
			
			//取消删除
			RelativeLayout cancelDelete = (RelativeLayout)popupWindowView.findViewById(R.id.cacelDelete);
			cancelDelete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
			LinearLayout mainLayout = (LinearLayout)findViewById(R.id.companyInfoMain);
			popupWindow.showAtLocation(mainLayout, Gravity.BOTTOM, 0, 0);
		}
		catch(Exception es)
		{
			
		}
	}

	/**
	 * 显示上传提示
	 */
	private void UploadPopouPhoto() {
		// Bottom sheet offering camera, album or cancel; each choice dismisses the sheet before
		// starting the chosen screen.
		try
		{
			LayoutInflater inflater = (LayoutInflater) this
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			popupWindowView = inflater.inflate(R.layout.popwindow_upload, null);
	
			popupWindow = new PopupWindow(popupWindowView,
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setAnimationStyle(R.style.popupAnimation);
	
			RelativeLayout cacelUpload = (RelativeLayout)popupWindowView.findViewById(R.id.cacelUpload);
			cacelUpload.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
			RelativeLayout cameraUpload = (RelativeLayout)popupWindowView.findViewById(R.id.cameraUpload);
			cameraUpload.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
					takeCamera();
				}
			});
			RelativeLayout albumUpload = (RelativeLayout)popupWindowView.findViewById(R.id.albumUpload);
			albumUpload.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
					takePhoto();
				}
			});
			LinearLayout mainLayout = (LinearLayout)findViewById(R.id.companyInfoMain);
			popupWindow.showAtLocation(mainLayout, Gravity.BOTTOM, 0, 0);
		}
		catch(Exception es)
		{
			
		}
	}


	/**
	 * Shows a retry toast when no upload path has been recorded yet.
	 */
	private void getDownloadUrl() {
		if (TextUtils.isEmpty(uploadPath)) {
			Toast.makeText(CompanyInformationActivity.this, "照相失败，请重试！",
					Toast.LENGTH_SHORT).show();
			return;
		}
	}

	/**
	 * 采用系统拍照
	 */
	private void takeCamera() {
		// Makes sure the photo folder exists, then names the file from the current millisecond
		// count plus ".jpg" and asks the camera to write there. The file is remembered so the
		// TAKE_CAMERA result can send it to cropping.
		try {
			File photo_dir = new File(FileUtil.FilePath);
			if (!photo_dir.exists()) {
				photo_dir.mkdirs();
			}

			String fileName = System.currentTimeMillis() + ".jpg";
			mCurrentPhotoFile = new File(FileUtil.FilePath, fileName);

			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(mCurrentPhotoFile));
			startActivityForResult(intent, TAKE_CAMERA);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}



	/**
	 * Opens the gallery with crop extras asking for a square 320 by 320 image returned as a bitmap
	 * under "data" in the result, which the TAKE_PHOTO branch reads.
	 */
	private void takePhoto() {
		try {
			Intent intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.putExtra("crop", "true");
			// aspectX aspectY 是宽高的比例
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			// outputX outputY 是裁剪图片宽高
			intent.putExtra("outputX", 320);
			intent.putExtra("outputY", 320);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, TAKE_PHOTO);
		} catch (Exception es) {

		}
	}

	// 裁剪图片
	void startPhotoZoom(Uri uri) {
		// Sends the camera file to a crop screen with the same square 320 by 320 settings; its
		// bitmap comes back under PHOTO_REQUEST_CUT.
		try {
			Intent intent = new Intent("com.android.camera.action.CROP");
			intent.setDataAndType(uri, "image/*");
			intent.putExtra("crop", "true");
			// aspectX aspectY 是宽高的比例
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			// outputX outputY 是裁剪图片宽高
			intent.putExtra("outputX", 320);
			intent.putExtra("outputY", 320);
			intent.putExtra("return-data", true);
			intent.putExtra("noFaceDetection", true); // no face detection
			System.out.println("22================");
			startActivityForResult(intent, PHOTO_REQUEST_CUT);
		} catch (Exception es) {
		}
	}

	/**
	 * Reads the file-path column from the first row of a content query and closes the cursor
	 * before returning it.
	 */
	private String getPhotoPath(Context context, Uri uri) {
		String[] filePathColumn = { MediaStore.Images.Media.DATA };
		Cursor cursor = context.getContentResolver().query(uri, filePathColumn,
				null, null, null);
		cursor.moveToFirst();
		int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
		String picturePath = cursor.getString(columnIndex);
		cursor.close();
		return picturePath;
	}

	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try
		{
			// Editor screens answer with a result code equal to their request code (1 to 6), so a
			// camera or album result with RESULT_OK does not match these branches even though it
			// shares request codes 1 to 3.
			if(requestCode == 1 && resultCode == 1)
			{
				String strFullName = data.getStringExtra("company");
				
				// An empty string leaves the field unchanged; a missing extra makes length()
				// throw, which the outer catch swallows.
				if(strFullName.length() > 0)
				{
					companyFullName = strFullName;
					setTextView(companyFullNameText,strFullName);
				}
			}
			else if(requestCode  == 2 && resultCode == 2)
			{
				String strPositionName = data.getStringExtra("workPositionName");
				if(strPositionName.length() > 0)
				{
					positionName = strPositionName;
					setTextView(positionNameText,strPositionName);
				}
			}
			else if(requestCode == 3 && resultCode == 3)
			{
				String strScale = data.getStringExtra("scale");
				if(strScale.length() > 0)
				{
					companyScale = strScale;
					// The scale is kept as returned and shown as readable text via
					// AppConfig.GetScaleText after parsing it to int.
					setTextView(companyScaleText,AppConfig.GetScaleText(Integer.parseInt(strScale)));
				}
			}
			else if(requestCode == 4 && resultCode == 4)
			{
				String strAddress = data.getStringExtra("address");
				if(strAddress.length() > 0)
				{
					companyAddress = strAddress;
					// Same display rule as bindViewData: the label shows at most 15 characters
					// plus "...", and the field keeps the full address.
					if(strAddress.length() > 15)
					{
						String subAddress = strAddress.substring(0,15) + "...";
						setTextView(companyAddressText,subAddress);
					}
					else
					{
						setTextView(companyAddressText,strAddress);
					}
				}
			}
			else if(requestCode == 5 && resultCode == 5)
			{
				String strEmail = data.getStringExtra("email");
				if(strEmail.length() > 0)
				{
					companyEmail = strEmail;
					setTextView(companyEmailText,strEmail);
				}
			}
			else if(requestCode == 6 && resultCode == 6)
			{
				String strShortName = data.getStringExtra("shortname");
				if(strShortName.length() > 0)
				{
					companyShortName = strShortName;
					setTextView(companyShortNameText,strShortName);
				}
			}
			else if(resultCode ==  RESULT_OK )
			{
				switch(requestCode)
				{
					case TAKE_CAMERA : // 拍照
						if (mCurrentPhotoFile != null) {
							// The camera wrote into mCurrentPhotoFile, so that file is what gets
							// cropped; the cropped bitmap returns under PHOTO_REQUEST_CUT.
							startPhotoZoom(Uri.fromFile(mCurrentPhotoFile));
						} else {
							Toast.makeText(CompanyInformationActivity.this,
									"照相失败，请重试！", Toast.LENGTH_SHORT).show();
						}
						break;
					case TAKE_PHOTO : // 本地相册
						if(data == null){
							return;
						}
						Bundle extras = data.getExtras();
						if (extras != null) {
							Bitmap photo = extras.getParcelable("data");
							
							// The bitmap is written to the fixed temp name and the upload reads it
							// back by path, so each upload goes through the same file.
							FileUtil.saveImage(photo, "phototemp.jpg");
							new UploadTask().execute(FileUtil.FilePath + "phototemp.jpg");
							new BitmapDrawable(photo);
						}
						break;
					case PHOTO_REQUEST_CUT : // 图片裁剪后，取得裁剪后的图片
						if(data == null){
							return;
						}
						Bundle bundle = data.getExtras();
						if (bundle != null) {
							Bitmap photo = bundle.getParcelable("data");
							// Same save-then-upload step as the album branch, for the cropped
							// camera photo.
							FileUtil.saveImage(photo, "phototemp.jpg");
							// 执行上传
							new UploadTask().execute(FileUtil.FilePath + "phototemp.jpg");
							new BitmapDrawable(photo);
						}
						break;
					default :
						break;
				}
			}
		}
		catch(Exception es)
		{
			
		}
	}
	
	/**
	 * Each row opens its editor with the current value and a request code that onActivityResult
	 * matches; the scale editor gets no current value.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
			case R.id.synopsisLin:
				Intent intent = new Intent();
				intent.setClass(CompanyInformationActivity.this, CompanyShortNameActivity.class);
				intent.putExtra("shortname", companyShortName);
				startActivityForResult(intent, 6);
				break;
			
			case R.id.youPostLin:
				Intent intent2 = new Intent();
				intent2.setClass(CompanyInformationActivity.this,WorkPositionNameActivity.class);
				intent2.putExtra("workPositionName", positionName);
				startActivityForResult(intent2, 2);
				break;
			
			case R.id.scaleLin:
				Intent intent4 = new Intent();
				intent4.setClass(CompanyInformationActivity.this,ScaleEditActivity.class);
				startActivityForResult(intent4, 3);
				break;
			
			case R.id.officialWebsiteLin:
				Intent intent5 = new Intent();
				intent5.setClass(CompanyInformationActivity.this,CompanyEmailActivity.class);
				intent5.putExtra("email", companyEmail);
				startActivityForResult(intent5, 5);
				break;
			
			case R.id.fullNameLin:
				Intent intent6 = new Intent();
				intent6.setClass(CompanyInformationActivity.this,CompanyNameActivity.class);
				intent6.putExtra("company", companyFullName);
				startActivityForResult(intent6, 1);
				break;
			
			case R.id.addressLin:
				Intent intent7 = new Intent();
				intent7.setClass(CompanyInformationActivity.this,PositionAbbreviationActivity.class);
				intent7.putExtra("address",companyAddress);
				startActivityForResult(intent7, 4);
				break;
			// The last case, so the missing break lets nothing fall through.
			case R.id.companyInfoBtn:
				if(isedit)
				{
					PostUpdateMerchantInfo();
				}
				else
				{
					PostAddMerchantInfo();
				}
		}
	}
	
	/**
	 * 上传工作环境照片
	 */
	public class UploadTask extends AsyncTask<String, Void, String> {
		// 执行上传前的初始化
		@Override
		protected void onPreExecute() {
			// Shows a progress dialog that onPostExecute hides after either outcome.
			DialogUtil.show(context, "正在上传头像");
		}
	
		// 执行上传,
		@Override
		protected String doInBackground(String... params) {
	
			// An empty path yields an empty string instead of null, and onPostExecute treats any
			// non-null result as an uploaded path.
			if (TextUtils.isEmpty(params[0])) {
				return "";
			}
	
			String path = null;
			File mFile = new File(params[0]);
			// Logs the size in megabytes, e.g. 2097152 bytes is logged as 2.0M.
			Log.i("test", "文件大小：" + mFile.length() / 1048576f + "M");
			try {
				long startTime = System.currentTimeMillis();
				Log.i("test", "开始上传：" + startTime);
				// 上传文件，并返回存放地址
				path = "photos.cdn.example" + Uploader.upload(params[0]);
				Log.i("test",
						"上传完成：" + (System.currentTimeMillis() - startTime)
								+ "ms");
			} catch (UpYunException e) {
				e.printStackTrace();
				Log.i("test", "异常了..." + e.getMessage());
			}
			return path;
		}
	
		// 执行上传后的处理
		@Override
		protected void onPostExecute(String result) {
			super.onPostExecute(result);
			uploadPath = result;
			if (result != null) {
				Log.i("test", "上传成功,访问地址为：" + result);
				uploadPath = "http://" + result;
                //保存到后台
				PostAddMerchantPicutre(uploadPath);
			} else {
				Log.i("test", "上传图片失败");
				Toast.makeText(context, "上传图片失败", Toast.LENGTH_SHORT).show();
			}
	
			// Hidden after both branches; PostAddMerchantPicutre shows its own dialog when its
			// request starts.
			DialogUtil.hide();
		}
	}
}
