// Stand-in for Umeng share (not served): the Sina Weibo callback screen.
package com.umeng.socialize.media;

import android.app.Activity;

public class WBShareCallBackActivity extends Activity {
}
