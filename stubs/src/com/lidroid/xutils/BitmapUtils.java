// Replacement of xUtils 2's BitmapUtils (xUtils 2 is not served): display() really loads the
// image at the URL on a background thread and sets it on the ImageView.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class BitmapUtils {
    private final Handler main = new Handler(Looper.getMainLooper());

    /**
     * This stub ignores the context and keeps no memory or disk cache, so every display call
     * downloads the image again; xUtils caches loaded bitmaps.
     */
    public BitmapUtils(Context context) {
    }

    public void display(final ImageView view, final String url) {
        if (url == null || !url.startsWith("http")) return;
        new Thread() {
            public void run() {
                try {
                    HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
                    if (c.getResponseCode() != 200) return;
                    InputStream in = c.getInputStream();
                    final Bitmap b = BitmapFactory.decodeStream(in);
                    in.close();
                    if (b != null) {
                        main.post(new Runnable() {
                            public void run() {
                                view.setImageBitmap(b);
                            }
                        });
                    }
                } catch (Exception e) {
                    android.util.Log.d("BitmapUtils", url + ": " + e);
                }
            }
        }.start();
    }
}
