/*
 * Shows an editable profile screen for a boss account, where each row opens a separate editor
 * screen. Name, company full name and company address go through startActivityForResult with
 * request codes 7, 8 and 9. Their results are cached in fields, shown in labels and sent back as
 * extras so the editors open prefilled. The head row opens a bottom popup that offers a camera
 * shot or a gallery pick, each started with its own request code. The finish button opens the boss
 * main screen.
 */
package com.velnotia.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.velnotia.R;
import com.velnotia.util.FileUtil;

import java.io.File;

import roboguice.inject.InjectView;

public class BossBasicInformationActivity extends BaseActivity implements View.OnClickListener {

	@InjectView(R.id.back)
	TextView back;
	@InjectView(R.id.basic)
	TextView basic;
	@InjectView(R.id.rl_head)
	RelativeLayout rl_head;
	@InjectView(R.id.rl_name)
	RelativeLayout rl_name;
	@InjectView(R.id.txt_show_name)
	TextView show_name;
	@InjectView(R.id.rl_gender)
	RelativeLayout rl_gender;
	@InjectView(R.id.rl_company_position)
	RelativeLayout rl_company_position;
	@InjectView(R.id.rl_company_all_name)
	RelativeLayout rl_company_all_name;
	@InjectView(R.id.txt_show_company_name)
	TextView show_company_name;
	@InjectView(R.id.rl_company_num)
	RelativeLayout rl_company_num;
	@InjectView(R.id.rl_company_address)
	RelativeLayout rl_company_address;
	@InjectView(R.id.txt_show_company_address)
	TextView show_company_address;
	@InjectView(R.id.company_light)
	RelativeLayout company_light;
	@InjectView(R.id.ll_company_light)
	LinearLayout ll_company_light;
	@InjectView(R.id.ll_save)
	LinearLayout ll_save_and_back;
	@InjectView(R.id.btn_back)
	Button btn_back;
	@InjectView(R.id.btn_finish)
	Button btn_finish;

	/**
	 * Set by takeCamera just before the camera starts; the camera writes its full image to this
	 * file.
	 */
	private File mCurrentPhotoFile;// 照相机拍照得到的图片
	/**
	 * These three hold the last non-empty value returned by their editors; each stays null until
	 * its first edit and is sent as an extra the next time that editor opens.
	 */
	private String name;
	private String companyAllName;
	private String companyAdd;

	@Inject
	PopupWindow popupWindow;
	private View popupWindowView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_basicinfo_business);
		initView();
	}

	/**
	 * Runs from onCreate after setContentView, because the injected views come from that layout.
	 */
	void initView() {
		btn_finish.setOnClickListener(this);
		btn_back.setOnClickListener(this);
		back.setOnClickListener(this);
		basic.setText("基本资料");
		rl_head.setOnClickListener(this);
		rl_name.setOnClickListener(this);
		rl_gender.setOnClickListener(this);
		rl_company_position.setOnClickListener(this);
		rl_company_all_name.setOnClickListener(this);
		rl_company_num.setOnClickListener(this);
		rl_company_address.setOnClickListener(this);
		ll_company_light.setOnClickListener(this);
		ll_save_and_back.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// If data is null on a matching code, getStringExtra throws and the catch leaves the
		// fields and labels unchanged.
		try {
			// Both codes must be the same number, so the name editor must answer with result code
			// 7. A cancel result matches no branch, and an empty string is skipped, so a blank
			// entry never clears a shown value.
			if (requestCode == 7 && resultCode == 7) {
				String strName = data.getStringExtra("name");
				if (strName != null && strName.length() > 0) {
					name = strName;
					show_name.setText(name);
				}
			} else if (requestCode == 8 && resultCode == 8) {
				String companyName = data.getStringExtra("companyName");
				if (companyName != null && companyName.length() > 0) {
					companyAllName = companyName;
					show_company_name.setText(companyAllName);
				}
			} else if (requestCode == 9 && resultCode == 9) {
				String companyAddress = data.getStringExtra("companyAddress");
				if (companyAddress != null && companyAddress.length() > 0) {
					companyAdd = companyAddress;
					show_company_address.setText(companyAdd);
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * These photo request codes stay apart from 7 to 9 so camera and gallery results never enter
	 * an editor branch.
	 */
	private static final int TAKE_CAMERA = 1;
	private static final int TAKE_PHOTO = 2;
	private static final int PHOTO_REQUEST_CUT = 3;

	/***
	 * 上传头像
	 * */
	private void UploadPopouPhoto() {
		try {
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			popupWindowView = inflater.inflate(R.layout.popwindow_upload, null);

			// The popup fills the screen and is focusable. This new instance replaces the injected
			// one in the field, so the listeners below dismiss the window actually shown.
			popupWindow = new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
			// 设置点击其他处时隐藏popouwindow
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setAnimationStyle(R.style.popupAnimation);
			// 取消
			RelativeLayout cacelUpload = (RelativeLayout) popupWindowView.findViewById(R.id.cacelUpload);
			cacelUpload.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
			// 直接拍照
			RelativeLayout cameraUpload = (RelativeLayout) popupWindowView.findViewById(R.id.cameraUpload);
			cameraUpload.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Each option closes the popup before starting its picker, so it is gone when
					// the user returns.
					popupWindow.dismiss();
					takeCamera();
				}
			});
			// 图片库
			RelativeLayout albumUpload = (RelativeLayout) popupWindowView.findViewById(R.id.albumUpload);
			albumUpload.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
					takePhoto();
				}
			});

			LinearLayout mainLayout = (LinearLayout) findViewById(R.id.basicMain);
			// Anchored to the screen's root layout and pinned to the bottom edge with no offset.
			popupWindow.showAtLocation(mainLayout, Gravity.BOTTOM, 0, 0);
		} catch (Exception e) {
		}
	}

	/***
	 * 照相机
	 */
	private void takeCamera() {
		try {
			// 判断文件夹是否存在
			File photo_dir = new File(FileUtil.FilePath);
			if (!photo_dir.exists()) {
				// mkdirs also creates any missing parent folders.
				photo_dir.mkdirs();
			}
			// The name is the current millisecond count, for example 1234567890123.jpg, so each
			// shot gets a new file.
			String fileName = System.currentTimeMillis() + ".jpg";
			mCurrentPhotoFile = new File(FileUtil.FilePath, fileName);
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE, null);
			// The file URI tells the camera where to save the full-size picture rather than return
			// a thumbnail.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCurrentPhotoFile));
			startActivityForResult(intent, TAKE_CAMERA);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/***
	 * 图片库
	 */
	private void takePhoto() {
		try {
			Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			// The extras ask the picker for a square crop scaled to 320 by 320 and returned inside
			// the result data.
			intent.putExtra("crop", "true");
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 320);
			intent.putExtra("outputY", 320);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, TAKE_PHOTO);
		} catch (Exception e) {
		}
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Name, company name and address use startActivityForResult with the cached value; gender,
		// position, number and highlights use plain startActivity, so nothing comes back here from
		// them.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.rl_head:
			UploadPopouPhoto();
			break;
		case R.id.rl_name:
			Intent nameIntent = new Intent();
			nameIntent.setClass(this, OrInputNameActivity.class);
			nameIntent.putExtra("name", name);
			nameIntent.putExtra("textIntent", "姓名");
			startActivityForResult(nameIntent, 7);
			break;
		case R.id.rl_gender:
			intent = new Intent(this, OrInputGenderActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_company_position:
			intent = new Intent(this, OrInputCompanyPositionActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_company_all_name:
			Intent allIntent = new Intent();
			allIntent.setClass(this, OrInputCompanyNameActivity.class);
			allIntent.putExtra("companyName", companyAllName);
			startActivityForResult(allIntent, 8);
			break;
		case R.id.rl_company_num:
			intent = new Intent(this, OrInputCompanyNumActivity.class);
			startActivity(intent);
			break;
		case R.id.rl_company_address:
			Intent addIntent = new Intent();
			addIntent.setClass(this, OrInputCompanyAddressActivity.class);
			addIntent.putExtra("companyAddress", companyAdd);
			startActivityForResult(addIntent, 9);
			break;
		case R.id.ll_company_light:
			intent = new Intent(this, OrInputCompanyLightActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_back:
			// Opens the public find screen and leaves this one on the stack.
			intent = new Intent(BossBasicInformationActivity.this, PublicFindActivity.class);
			startActivity(intent);
			break;
		case R.id.btn_finish:
			// This screen is not finished, so pressing back from the main screen returns here; the
			// case then falls into default, which only breaks.
			intent = new Intent(this,BossMainActivity.class);
			startActivity(intent);
		default:
			break;

		}
	}

}
