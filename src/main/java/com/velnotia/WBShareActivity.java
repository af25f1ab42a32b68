/*
 * Empty subclass adding nothing; every behavior comes from Umeng's WBShareCallBackActivity.
 */
package com.velnotia;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {

}
