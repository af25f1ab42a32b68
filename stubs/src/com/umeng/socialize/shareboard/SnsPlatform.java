// Stand-in for Umeng share (not served): a platform on the share board.
package com.umeng.socialize.shareboard;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class SnsPlatform {
    public SHARE_MEDIA mPlatform;
    public SnsPlatform(SHARE_MEDIA platform) { mPlatform = platform; }
}
