/*
 * Fetches an image over HTTP asynchronously and puts the decoded bitmap into the given ImageView
 * once it arrives.
 */
package com.velnotia.util;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.litesuits.http.LiteHttp;
import com.litesuits.http.impl.apache.ApacheHttpClient;
import com.litesuits.http.listener.HttpListener;
import com.litesuits.http.request.BitmapRequest;
import com.litesuits.http.response.Response;

public class ImageUtil {

	// 拉去网络图片
	public static void LoadImage(ImageView imageView, String urlPath) {
		// A new client is built on every call. Only the success callback is overridden, so a
		// failed request leaves the view with its current image.
		LiteHttp liteHttp = new ApacheHttpClient(null);
		BitmapRequest request = new BitmapRequest(urlPath);
		liteHttp.executeAsync(request.setHttpListener(
		new HttpListener<Bitmap>() {
			@Override
			public void onSuccess(Bitmap bitmap,
					Response<Bitmap> response) {
						imageView.setImageBitmap(bitmap);
					}
				}));
	}
}
