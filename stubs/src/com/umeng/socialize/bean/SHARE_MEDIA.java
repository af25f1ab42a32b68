// Stand-in for Umeng share (not served): the platforms the app lists.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA { WEIXIN, WEIXIN_CIRCLE, SINA, QQ, QZONE, DOUBAN }
