/*
 * Opens the Umeng share board as soon as it is constructed. The board offers the six platforms
 * listed in shap, with the given title, text, target URL and an image made from imgUrl. Every
 * result comes back to one listener, which shows a short toast naming the platform.
 */
package com.velnotia.util;

import android.app.Activity;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShapConfig  {

	Activity context;
	String title;
	String text;
	String url;
	String imgUrl;
	UMImage image = null;



	/**
	 * Both listener fields are initialized before this body runs, so they are already set when
	 * shap() is called at the end.
	 */
	public ShapConfig(String title, String text,String url,String imgUrl,Activity context) {
		this.context = context;
		image = new UMImage(context,imgUrl);
		this.title=title;
		this.text=text;
		this.url=url;
		this.imgUrl=imgUrl;
		shap();

	}
	public void shap(){
		SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]
				{
						SHARE_MEDIA.WEIXIN,SHARE_MEDIA.WEIXIN_CIRCLE,
						SHARE_MEDIA.SINA,SHARE_MEDIA.QQ,SHARE_MEDIA.QZONE,SHARE_MEDIA.DOUBAN
				};
		// Builds the share action from the current fields and opens the board. Changing a field
		// afterwards only takes effect on a later call to shap().
		new ShareAction(context)
				.setDisplayList(displaylist)
				.withText(text)
				.withTitle(title)
				.withTargetUrl(url)
				.withMedia(image)
				.setListenerList(umShareListener,umShareListener)
				.setShareboardclickCallback(shareBoardlistener)
				.open();
	}

	private ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {


		@Override
		public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {

		}
	};




	/**
	 * The three toasts read "share succeeded", "share failed" and "share cancelled", each prefixed
	 * with the platform's enum name.
	 */
	UMShareListener umShareListener = new UMShareListener() {
		@Override
		public void onResult(SHARE_MEDIA platform) {


			Toast.makeText(context,platform + " 分享成功啦",Toast.LENGTH_SHORT).show();

		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(context,platform + " 分享失败啦",Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(context,platform + " 分享取消了",Toast.LENGTH_SHORT).show();
		}
	};
}
