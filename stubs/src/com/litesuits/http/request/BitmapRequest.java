// Replacement of lite-http 2.x (not served): a GET whose reply is decoded into a Bitmap.
package com.litesuits.http.request;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapRequest extends AbstractRequest<Bitmap> {

    public BitmapRequest(String uri) {
        super(uri);
    }

    @Override
    public Bitmap parseData(byte[] data, String charset) throws Exception {
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
        if (bitmap == null) {
            throw new IllegalStateException("not an image");
        }
        return bitmap;
    }
}
