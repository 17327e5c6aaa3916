/*
 * Opens the share board from the main screen and from the settings feedback button, then picks
 * each of its three items in turn. For each pick the test checks the success toast and the share
 * that ShareAction recorded. share returns that record, a string that starts with the platform and
 * the kind of content, and the test matches it per platform.
 */
package com.melraro.dreamcloud;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import com.melraro.dreamcloud.activity.SettingActivity;
import com.umeng.socialize.ShareAction;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The share board of the main screen and of the settings' feedback button. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {
    @Before
    public void setUp() throws Exception {
        AppHarness.host();
    }

    /** Each platform gets its content from both boards and the result toast shows. */
    @Test
    public void boardsShareToEachPlatform() throws Exception {
        Activity main = AppHarness.startMain();
        // The WeChat item gives a mini-program share whose path carries the current audio id,
        // rain.
        assertTrue(share(main, R.id.btnShare, 0).matches("WEIXIN min .* pages/index/index\\?audioId=rain .*"));
        assertTrue(share(main, R.id.btnShare, 1).matches("WEIXIN_CIRCLE web http\\S+ .*"));
        assertTrue(share(main, R.id.btnShare, 2).matches("SINA text .+ image share_weibo"));

        main.findViewById(R.id.btnSetting).performClick();
        Activity settings = AppHarness.waitForNext(5000);
        assertTrue(settings instanceof SettingActivity);
        assertTrue(share(settings, R.id.feedback, 0).startsWith("WEIXIN min "));
        assertTrue(share(settings, R.id.feedback, 1).startsWith("WEIXIN_CIRCLE web "));
        assertTrue(share(settings, R.id.feedback, 2).matches("SINA text .+ image share_weibo"));
    }

    private static String share(Activity activity, int button, int item) {
        // Earlier toasts are cleared so the wait below succeeds only on this share's toast.
        ShadowToast.reset();
        activity.findViewById(button).performClick();
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(board.isShowing());
        // Item order fixes the platform: 0 gives WEIXIN, 1 gives WEIXIN_CIRCLE and 2 gives SINA,
        // as the expected strings show.
        assertArrayEquals(new CharSequence[]{"微信", "朋友圈", "微博"}, shadowOf(board).getItems());
        shadowOf(board).clickOnItem(item);
        assertTrue(AppHarness.waitUntil(() -> ShadowToast.getLatestToast() != null, 2000));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        return ShareAction.lastShare();
    }
}
