// Stand-in for the Umeng share SDK's SnsPlatform (com.umeng.socialize.shareboard): a share board item.
package com.umeng.socialize.shareboard;

public class SnsPlatform {

    /** The item's word key, e.g. "umeng_socialize_sina". */
    public String mShowWord;

    public SnsPlatform(String showWord) {
        mShowWord = showWord;
    }
}
