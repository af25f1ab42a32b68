// Stand-in for Umeng share (not served; no network here): open() shows a plain share board,
// a dialog with the title, text and link and one button a platform; picking one reports a result.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA[] platforms;
    private String text, title, targetUrl;
    private UMImage media;
    private UMShareListener[] listeners;
    private ShareBoardlistener boardListener;

    public ShareAction(Activity activity) { this.activity = activity; }
    public ShareAction setDisplayList(SHARE_MEDIA... list) { platforms = list; return this; }
    public ShareAction withText(String text) { this.text = text; return this; }
    public ShareAction withTitle(String title) { this.title = title; return this; }
    public ShareAction withTargetUrl(String url) { targetUrl = url; return this; }
    public ShareAction withMedia(UMImage image) { media = image; return this; }
    public ShareAction setListenerList(UMShareListener... list) { listeners = list; return this; }
    public ShareAction setShareboardclickCallback(ShareBoardlistener l) { boardListener = l; return this; }

    public void open() {
        final String[] names = new String[platforms.length];
        for (int i = 0; i < platforms.length; i++) names[i] = platforms[i].name();
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(text + "\n" + targetUrl + "\n" + media.url)
                .setItems(names, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        SHARE_MEDIA p = platforms[which];
                        boardListener.onclick(new SnsPlatform(), p);
                        listeners[0].onResult(p);
                    }
                }).show();
    }
}
