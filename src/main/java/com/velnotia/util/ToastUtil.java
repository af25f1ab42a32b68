/*
 * Static helpers that show toasts. success centers its toast and adds an image view, while the
 * other String helpers show a plain short toast.
 */
package com.velnotia.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

public class ToastUtil {

	public static void success(Context context, String info) {
		Toast toast = Toast.makeText(context, info, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		// Inserts an ImageView with no image at index 0 of the toast's view, which is cast to a
		// LinearLayout, so it sits before the text.
		LinearLayout toastView = (LinearLayout) toast.getView();
		toastView.addView(new ImageView(context), 0);
		toast.show();

	}

	public static void failure(Context context, String info) {
		show(context, info);
	}

	public static void alert(Context context, String info) {
		show(context, info);
	}

	public static void show(Context context, String info) {
		Toast.makeText(context, info, Toast.LENGTH_SHORT).show();
	}

	/**
	 * The int overload takes a string resource id and shows it for the long duration.
	 */
	public static void show(Context context, int info) {
		Toast.makeText(context, info, Toast.LENGTH_LONG).show();
	}

	public static void apiFailure(Context context) {
		
			ToastUtil.show(context, "请检查手机网络是否正常，或重试");
		
	}
}
