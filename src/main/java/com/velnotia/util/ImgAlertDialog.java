/*
 * Dialog that shows one image filling its area and closes when that image is tapped. Each
 * constructor stores the context and calls initView, which shows the dialog at once, so creating
 * the dialog also displays it. setIvMaxSrc then loads a URL into that image with xUtils
 * BitmapUtils.
 */
package com.velnotia.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.BitmapUtils;
import com.velnotia.R;

public class ImgAlertDialog extends AlertDialog {
	View view;
	ImageView img;
	Context context;

	public ImgAlertDialog(Context context) {
		super(context);
		this.context = context;

		initView(context);
	}

	public ImgAlertDialog(Context context, int theme) {
		super(context, theme);
		this.context = context;

		initView(context);
	}

	public ImgAlertDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
		this.context = context;

		initView(context);
	}

	private void initView(Context context) {
		getLayoutInflater();
		view = LayoutInflater.from(context).inflate(R.layout.dialog_img, null);
		// The dialog is shown before setContentView, so this layout replaces the content
		// AlertDialog installs when it is first created. The img field is set only after this
		// step.
		show();
		setContentView(view, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
		img = (ImageView) view.findViewById(R.id.ivImgMax);
		img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	/**
	 * Relies on img having been set by initView. A new BitmapUtils is created for each call.
	 */
	public void setIvMaxSrc(String url) {
		BitmapUtils bitmapUtils = new BitmapUtils(context);

		bitmapUtils.display(img, url);

	}

}
