/*
 * Opens the intro, shop, privacy and feedback screens from the main or settings screen. Each test
 * checks what the screen shows, loads or sends, then checks that its close button or back finishes
 * it. open clicks a button, waits for the next activity AppHarness reports and checks its class.
 * assertWebPage checks a WebView screen's loaded URL and title, then closes it. The feedback test
 * reads what the backend returned by AppHarness.backend received.
 */
package com.melraro.dreamcloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.melraro.dreamcloud.activity.FeedbackActivity;
import com.melraro.dreamcloud.activity.PiloActivity;
import com.melraro.dreamcloud.activity.ShopActivity;
import com.melraro.dreamcloud.activity.WebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** The intro, shop, privacy and feedback screens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class ScreensTest {
    @Before
    public void setUp() throws Exception {
        AppHarness.host();
    }

    /** The intro shows its three images, its bottom bar opens the shop, back closes it. */
    @Test
    public void introShowsImagesAndOpensShop() throws Exception {
        Activity pilo = open(AppHarness.startMain(), R.id.btnPilo, PiloActivity.class);
        RecyclerView list = pilo.findViewById(R.id.recyclerView);
        // The class's tall w360dp-h1600dp screen lets all three intro images be laid out as
        // children at once.
        assertEquals(3, list.getChildCount());
        int[] images = {R.mipmap.pilo_intro_0, R.mipmap.pilo_intro_1, R.mipmap.pilo_intro_2};
        for (int i = 0; i < 3; i++) {
            ImageView image = (ImageView) list.getChildAt(i);
            assertEquals(images[i], shadowOf(image.getDrawable()).getCreatedFromResId());
        }
        pilo.findViewById(R.id.rlBottomBar).performClick();
        // The started ShopActivity is read from the recorded next intent, not waited for.
        assertEquals(ShopActivity.class.getName(), shadowOf(pilo).getNextStartedActivity().getComponent().getClassName());
        pilo.onBackPressed();
        assertTrue(AppHarness.waitUntil(pilo::isFinishing, 1000));
    }

    /** The shop (from the intro) loads the backend's shop page under its title; close closes. */
    @Test
    public void shopLoadsPageAndCloses() throws Exception {
        Activity pilo = open(AppHarness.startMain(), R.id.btnPilo, PiloActivity.class);
        Activity shop = open(pilo, R.id.rlBottomBar, ShopActivity.class);
        assertWebPage(shop, "shop.html", R.string.shop);
    }

    /** The privacy button in settings opens the privacy page; close closes. */
    @Test
    public void privacyLoadsPageAndCloses() throws Exception {
        // Settings is only checked to be some Activity.
        Activity settings = open(AppHarness.startMain(), R.id.btnSetting, Activity.class);
        assertWebPage(open(settings, R.id.privacy, WebActivity.class), "privacy.html", R.string.privacy);
    }

    /** Send fails without a network; with one the backend gets the content and contact; close closes. */
    @Test
    public void feedbackIsSentToBackend() throws Exception {
        backend.BackendServer backend = AppHarness.backend();
        // The list may already hold earlier sends, so the new entry is expected at index before.
        int before = backend.getFeedback().size();
        Activity feedback = AppHarness.launch(new Intent(AppHarness.app(), FeedbackActivity.class));
        ((EditText) feedback.findViewById(R.id.editText)).setText("声音很好听");
        ((EditText) feedback.findViewById(R.id.information)).setText("me@mail.example");
        ConnectivityManager cm = (ConnectivityManager) feedback.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network is kept so it can be restored after the failed send.
        NetworkInfo mobile = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        feedback.findViewById(R.id.send).performClick();
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(R.id.content);
        // With no network the send fails at once with the send_fail toast.
        assertEquals(feedback.getString(R.string.send_fail), toast.getText().toString());

        // Pending main-looper work runs before the network comes back.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(cm).setActiveNetworkInfo(mobile);
        feedback.findViewById(R.id.send).performClick();
        // The send completes asynchronously, so the backend is polled for up to 10000 ms.
        assertTrue(AppHarness.waitUntil(() -> backend.getFeedback().size() > before, 10000));
        Map<String, String> got = backend.getFeedback().get(before);
        assertEquals("声音很好听", got.get("content"));
        assertEquals("me@mail.example", got.get("contact"));
        feedback.findViewById(R.id.imageButton_close).performClick();
        assertTrue(AppHarness.waitUntil(feedback::isFinishing, 1000));
    }

    private static void assertWebPage(Activity page, String file, int title) {
        WebView web = page.findViewById(R.id.webView);
        // The expected URL is the server_url string followed directly by the file name, so
        // server_url is expected to end with a slash.
        assertEquals(page.getString(R.string.server_url) + file, shadowOf(web).getLastLoadedUrl());
        assertEquals(page.getString(title), ((TextView) page.findViewById(R.id.title)).getText().toString());
        page.findViewById(R.id.imageButton_close).performClick();
        assertTrue(AppHarness.waitUntil(page::isFinishing, 1000));
    }

    private static Activity open(Activity from, int button, Class<? extends Activity> screen) {
        from.findViewById(button).performClick();
        // Waits up to 5000 ms for the activity the click starts.
        Activity next = AppHarness.waitForNext(5000);
        assertTrue(screen.isInstance(next));
        return next;
    }
}
