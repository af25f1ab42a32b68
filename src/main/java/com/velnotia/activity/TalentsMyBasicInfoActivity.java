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
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.inject.Inject;
import com.velnotia.R;
import com.velnotia.util.FileUtil;

import java.io.File;

import roboguice.inject.InjectView;

public class TalentsMyBasicInfoActivity extends BaseActivity implements
		View.OnClickListener {
	@InjectView(R.id.back)
	TextView back;
	private static final int TAKE_CAMERA = 1;
	private static final int TAKE_PHOTO = 2;
	private static final int PHOTO_REQUEST_CUT = 3;
	private File mCurrentPhotoFile;
	private String companyAdd;
	private String companyAllName;
	private String name;

	@InjectView(R.id.rl_head)
	RelativeLayout rl_head;
	@InjectView(R.id.ll_light)
	LinearLayout ll_light;
	@InjectView(R.id.rl_name)
	RelativeLayout rl_name;
	@InjectView(R.id.rl_gender)
	RelativeLayout rl_gender;
	@InjectView(R.id.rl_age)
	RelativeLayout rl_age;
	@InjectView(R.id.rl_workyear)
	RelativeLayout rl_workyear;
	@InjectView(R.id.rl_nowposition)
	RelativeLayout rl_nowposition;
	@InjectView(R.id.rl_positionstate)
	RelativeLayout rl_positionstate;
	@Inject
	PopupWindow popupWindow;
	private View popupWindowView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_my_basicinfo_personal);
		initView();
	}

	private void initView() {
		back = (TextView) findViewById(R.id.back);
		back.setOnClickListener(this);
		rl_age.setOnClickListener(this);
		rl_head.setOnClickListener(this);
		rl_name.setOnClickListener(this);
		ll_light.setOnClickListener(this);
		rl_gender.setOnClickListener(this);
		rl_workyear.setOnClickListener(this);
		rl_nowposition.setOnClickListener(this);
		rl_positionstate.setOnClickListener(this);

	}

	// 上传头像
	private void UploadPopopPhoto() {
		try {
			LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			popupWindowView = layoutInflater.inflate(
					R.layout.popwindow_upload, null);
			popupWindow = new PopupWindow(popupWindowView,
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, true);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setAnimationStyle(R.style.popupAnimation); // 动画效果
			RelativeLayout cacelUpload = (RelativeLayout) popupWindowView
					.findViewById(R.id.cacelUpload);
			cacelUpload.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					popupWindow.dismiss();
				}
			});
			RelativeLayout cameraUpload = (RelativeLayout) popupWindowView
					.findViewById(R.id.cameraUpload);
			cameraUpload.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					popupWindow.dismiss();
					takeCamera();
				}
			});
			RelativeLayout albumUpload = (RelativeLayout) popupWindowView
					.findViewById(R.id.albumUpload);
			albumUpload.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					popupWindow.dismiss();
					takePhoto();
				}
			});

			LinearLayout mainLayout = (LinearLayout) findViewById(R.id.basicMain);
			popupWindow.showAtLocation(mainLayout, Gravity.BOTTOM, 0, 0);
		} catch (Exception e) {
		}

	}

	// 拍照
	private void takeCamera() {

		try {
			// 写入照片目录
			File photo_dir = new File(FileUtil.FilePath);
			if (!photo_dir.exists()) {
				photo_dir.mkdirs();
			}
			String fileName = System.currentTimeMillis() + ".jpg";
			mCurrentPhotoFile = new File(FileUtil.FilePath, fileName);

			// 生成拍照intent
			Intent intent = new Intent("android.media.action.IMAGE_CAPTURE",
					null);
			intent.putExtra(MediaStore.EXTRA_OUTPUT,
					Uri.fromFile(mCurrentPhotoFile));
			startActivityForResult(intent, TAKE_CAMERA);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	// 相册
	private void takePhoto() {
		try {
			Intent intent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			intent.putExtra("crop", "true");
			// 裁剪框比例
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			// 输出图片大小
			intent.putExtra("outputX", 320);
			intent.putExtra("outputY", 320);
			intent.putExtra("return-data", true);
			startActivityForResult(intent, TAKE_PHOTO);
		} catch (Exception e) {
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.rl_head:
			UploadPopopPhoto();
			break;
		case R.id.rl_name:
			Intent nameIntent = new Intent(TalentsMyBasicInfoActivity.this,
					OrInputNameActivity.class);
			startActivity(nameIntent);
			break;
		case R.id.rl_gender:
			Intent genderIntent = new Intent(TalentsMyBasicInfoActivity.this,
					InputGenderActivity.class);
			startActivity(genderIntent);
			break;
		case R.id.rl_age:
			Intent ageIntent = new Intent(TalentsMyBasicInfoActivity.this,
					InputAgeActivity.class);
			startActivity(ageIntent);
			break;
		case R.id.rl_workyear:
			Intent workyearIntent = new Intent(TalentsMyBasicInfoActivity.this,
					InputWorkYearActivity.class);
			startActivity(workyearIntent);
			break;
		case R.id.rl_nowposition:
			Intent nowpositionIntent = new Intent(
					TalentsMyBasicInfoActivity.this,
					InputNowPositionActivity.class);
			startActivity(nowpositionIntent);
			break;
		case R.id.rl_positionstate:
			Intent positionstateIntent = new Intent(
					TalentsMyBasicInfoActivity.this,
					InputPositionStateActivity.class);
			startActivity(positionstateIntent);
			break;
		case R.id.ll_light:
			Intent lightIntent = new Intent(TalentsMyBasicInfoActivity.this,
					InputTalentsLightActivity.class);
			startActivity(lightIntent);
			break;

		}
	}
}
