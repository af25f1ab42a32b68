// Replacement of appcompat-v7's android.support.v7.app.AlertDialog (not served): the Builder is the platform
// android.app.AlertDialog.Builder, so create() returns a platform AlertDialog (seen by Robolectric's ShadowAlertDialog).
package android.support.v7.app;

import android.content.Context;

public class AlertDialog {

    public static class Builder extends android.app.AlertDialog.Builder {

        public Builder(Context context) {
            super(context);
        }
    }
}
