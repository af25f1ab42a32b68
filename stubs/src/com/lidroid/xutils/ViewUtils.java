// Replacement of xUtils 2's ViewUtils (xUtils 2 is not served): sets each @ViewInject field
// to the view of its id, found in the activity or in the given view.
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public class ViewUtils {

    public static void inject(Activity activity) {
        inject(activity, activity.getWindow().getDecorView());
    }

    public static void inject(Object handler, View view) {
        for (Field f : handler.getClass().getDeclaredFields()) {
            ViewInject vi = f.getAnnotation(ViewInject.class);
            if (vi == null) continue;
            View v = view.findViewById(vi.value());
            if (v == null) continue;
            try {
                f.setAccessible(true);
                f.set(handler, v);
            } catch (IllegalAccessException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
