/*
 * Shows a full-screen popup that displays an image from a URL path over the window of a given
 * view. show inflates the popup layout, builds a focusable PopupWindow sized to match the parent
 * in both directions, and hands the image view and path to ImageUtil.LoadImage. A tap on the
 * layout with id popwindowRelativeLayout dismisses the popup. The window and its content view are
 * kept in public fields, replaced on each call.
 */
package com.velnotia.common;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.velnotia.R;
import com.velnotia.util.ImageUtil;

public class PopupPhoto extends Activity {
    public  PopupWindow popupWindow;
    public View popupWindowView;

    public void show(ImageView imgview,String photoUrlPath ){
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);

        popupWindowView = inflater.inflate(R.layout.popwindow_photo, null);

        popupWindow=new PopupWindow(popupWindowView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,true);

        // Gives the window a non-null background; older Android versions need one before a
        // PopupWindow closes on back or outside touches.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        ImageView photoImageView=(ImageView)popupWindowView.findViewById(R.id.popPhotoImageView);

        ImageUtil.LoadImage(photoImageView,photoUrlPath);


        RelativeLayout popLayout=(RelativeLayout)popupWindowView.findViewById(R.id.popwindowRelativeLayout);
        // The listener reads the popupWindow field when tapped, so after a second show call it
        // dismisses the newest window.
        popLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // imgview only supplies the window token; Gravity.CENTER with zero offsets centres the
        // popup in that window.
        popupWindow.showAtLocation(imgview, Gravity.CENTER, 0, 0);

    }
}
