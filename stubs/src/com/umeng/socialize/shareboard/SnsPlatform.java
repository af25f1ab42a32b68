// Stand-in for Umeng share (not served): a platform on the share board.
package com.umeng.socialize.shareboard;

public class SnsPlatform {
}
