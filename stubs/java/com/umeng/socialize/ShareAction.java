// Stand-in for the Umeng share SDK's ShareAction (com.umeng.socialize): own code, only what the app calls.
// No share service is behind it: the board is a list dialog and share() hands the content over in the app.
package com.umeng.socialize;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMMin;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.shareboard.ShareBoardConfig;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

public class ShareAction {

    private static String lastShare;

    private final Activity activity;
    private SHARE_MEDIA[] displayList = {};
    private ShareBoardlistener boardListener;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private String text;
    private Object media;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setDisplayList(SHARE_MEDIA... list) {
        displayList = list;
        return this;
    }

    public ShareAction setShareboardclickCallback(ShareBoardlistener listener) {
        boardListener = listener;
        return this;
    }

    /** Shows the board: one item per display platform; a pick goes to the board listener. */
    public void open(ShareBoardConfig config) {
        String[] names = new String[displayList.length];
        for (int i = 0; i < names.length; i++) {
            names[i] = displayList[i] == SHARE_MEDIA.WEIXIN ? "微信"
                    : displayList[i] == SHARE_MEDIA.WEIXIN_CIRCLE ? "朋友圈" : "微博";
        }
        // A plain list dialog with text labels stands in for the SDK's board of platform icons,
        // and only the picked item reaches the listener.
        AlertDialog.Builder builder = new AlertDialog.Builder(activity).setItems(names, (dialog, which) -> {
            SHARE_MEDIA picked = displayList[which];
            String word = picked == SHARE_MEDIA.WEIXIN ? "umeng_socialize_text_weixin_key"
                    : picked == SHARE_MEDIA.WEIXIN_CIRCLE ? "umeng_socialize_text_weixin_circle_key"
                    : "umeng_socialize_sina";
            boardListener.onclick(new SnsPlatform(word), picked);
        });
        if (config.isCancelButtonVisible()) {
            builder.setNegativeButton("取消", null);
        }
        builder.show();
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMImage image) {
        media = image;
        return this;
    }

    public ShareAction withMedia(UMMin min) {
        media = min;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        media = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        callback = listener;
        return this;
    }

    /** Records the content as the last share and reports start and success on the main thread. */
    public void share() {
        lastShare = platform + (text == null ? "" : " text " + text) + (media == null ? "" : " " + media);
        final SHARE_MEDIA p = platform;
        final UMShareListener listener = callback;
        // Start and success are always reported, in that order, and onError and onCancel are never
        // called, while the SDK reports failures, such as a missing platform app, and cancels.
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onStart(p);
            listener.onResult(p);
        });
    }

    /** The last share handed over: "PLATFORM[ text ...][ media]", e.g. "SINA text ... image share_weibo". */
    public static String lastShare() {
        return lastShare;
    }
}
