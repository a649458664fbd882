/*
 * Exercises the app under Robolectric. A local content server serves a data file on the port of
 * server_url, screens are built and driven through their views, and analytics hits, stored
 * preferences, scheduled jobs and billing state are checked afterwards. Loads answer on a
 * background thread, so tests wait through await, which idles the main looper. Settings are
 * written straight into ConfigStore to steer the update prompt and billing, and tearDown stops any
 * server and resets the analytics tracker between tests.
 */
package com.zenvetra.acpemine;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.modsacpe.acpeminemods.R;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenvetra.acpemine.action.PurchaseCallback;
import com.zenvetra.acpemine.d.PreferenceUtils;
import com.zenvetra.acpemine.g.AppSetup;
import com.zenvetra.acpemine.g.ConfigStore;
import com.zenvetra.acpemine.updatecontent.UpdateWorker;

import org.json.JSONException;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import server.ContentServer;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
    static final String DATA = "stubs/server/data.json";
    ContentServer server;
    /**
     * The application instance Robolectric created; its tracker keeps the list of hits that hits()
     * counts.
     */
    MyApplication app = MyApplication.getInstance();

    static ContentServer serve(String file) throws Exception {
        Context c = MyApplication.getInstance();
        // The server listens on the port of R.string.server_url, so DataLoader's requests reach it
        // without other setup.
        return new ContentServer(file, Uri.parse(c.getString(R.string.server_url)).getPort());
    }

    /** Runs the main looper until done holds (loads answer from another thread). */
    static void await(BooleanSupplier done) throws InterruptedException {
        // Runs up to 500 rounds of 10 ms, about five seconds, before the assertion below fails the
        // test.
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    static SubCategoryActivity open() throws InterruptedException {
        SubCategoryActivity a = Robolectric.buildActivity(SubCategoryActivity.class).setup().get();
        // The loading dialog closes once the first load answers, with data or with an error.
        await(() -> !a.loading.isShowing());
        return a;
    }

    long hits(String... fields) {
        return app.getTracker().hits.stream().filter(h -> {
            // fields are name/value pairs: hits("&ec", "install") counts hits whose "&ec" field
            // equals "install", and a hit must match every pair.
            for (int i = 0; i < fields.length; i += 2) if (!fields[i + 1].equals(h.get(fields[i]))) return false;
            return true;
        }).count();
    }

    void settings(String json) {
        // Overwrites all stored settings with this text.
        ConfigStore.getInstance(app).save(json);
    }

    @After
    public void tearDown() throws Exception {
        if (server != null) server.stop();
        // Clears the static instance field of AnalyticsTrackers by reflection, so tracker state
        // does not carry over into the next test.
        Field f = AnalyticsTrackers.class.getDeclaredField("instance");
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * The first onCreate sets up the image loader, the "all" topic, the push token, a 300 s
     * session timeout, launch count 1, default settings, one job, one install event and billing. A
     * second onCreate must keep the saved settings and the launch count, and add neither an
     * install event nor a job.
     */
    @Test
    public void appStartSetsUpOnceOnFirstLaunch() throws Exception {
        JobScheduler jobs = (JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertTrue(ImageLoader.getInstance().isInited());
        assertTrue(FirebaseMessaging.getInstance().topics.contains("all"));
        // The push token is stored from a main-thread callback, so the looper runs first.
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(PreferenceUtils.prefs(app).getString("push_token", null));
        assertEquals("300", app.getTracker().settings.get("ga_sessionTimeout"));
        assertEquals(1, PreferenceUtils.getLaunchCount(app));
        assertEquals(0, ConfigStore.getInstance(app).getConfig().getInt(ConfigStore.VERSION_CODE));
        assertEquals(1, jobs.getAllPendingJobs().size());
        assertEquals(1, hits("&ec", "install"));
        assertTrue(app.billing.d());
        settings("{\"version_code\":7}");
        // Resetting the tracker here makes the install count below see only hits from the second
        // onCreate.
        tearDown();
        app.onCreate();
        assertEquals(1, PreferenceUtils.getLaunchCount(app));
        assertEquals(7, ConfigStore.getInstance(app).getConfig().getInt(ConfigStore.VERSION_CODE));
        assertEquals(0, hits("&ec", "install"));
        assertEquals(1, jobs.getAllPendingJobs().size());
    }

    /**
     * With the data file served, the header shows the type and version, the tabs follow the first
     * mods sub-category's categories, and the first page lists three items.
     */
    @Test
    public void screenShowsTabsAndPagesOfFirstModsSubCategory() throws Exception {
        server = serve(DATA);
        SubCategoryActivity a = open();
        assertEquals("Mods for MCPE", a.typeText.getText().toString());
        assertEquals("1.0.2", a.versionText.getText().toString());
        assertEquals(2, a.tabLayout.getTabCount());
        assertEquals("Vehicles", a.tabLayout.getTabAt(0).getText());
        assertEquals("Animals", a.tabLayout.getTabAt(1).getText());
        // Once laid out, the pager's first child is the first page's RecyclerView.
        RecyclerView page = (RecyclerView) a.viewPager.getChildAt(0);
        assertEquals(3, page.getAdapter().getItemCount());
        assertEquals("Race Car", ((TextView) page.getChildAt(0)).getText().toString());
    }

    /**
     * Search runs its full cycle: open with the keyboard, type to filter, touch the list to drop
     * the keyboard, cancel to clear, back to close the search layout, then back again to finish.
     */
    @Test
    public void searchOpensListsCancelsAndCloses() throws Exception {
        server = serve(DATA);
        SubCategoryActivity a = open();
        InputMethodManager imm = (InputMethodManager) a.getSystemService(Context.INPUT_METHOD_SERVICE);
        a.searchButton.performClick();
        assertEquals(View.VISIBLE, a.searchLayout.getVisibility());
        assertTrue(shadowOf(imm).isSoftInputVisible());
        a.searchEdit.setText("CAR");
        // Results come from a load, so each query waits; "tiger" finding "Tiger" shows that case
        // is ignored.
        await(() -> a.listAdapter.getItemCount() == 2);
        a.searchEdit.setText("tiger");
        await(() -> a.listAdapter.getItemCount() == 1);
        assertEquals("Tiger", a.searchResults.get(0).getString("title", ""));
        long t = SystemClock.uptimeMillis();
        a.searchList.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(shadowOf(imm).isSoftInputVisible());
        a.cancelSearchButton.performClick();
        assertEquals("", a.searchEdit.getText().toString());
        assertEquals(View.GONE, a.searchList.getVisibility());
        // While the search layout is still open, back must not finish the screen.
        a.onBackPressed();
        assertFalse(a.isFinishing());
        a.backSearchButton.performClick();
        assertEquals(View.GONE, a.searchLayout.getVisibility());
        a.onBackPressed();
        assertTrue(a.isFinishing());
    }

    /**
     * With no server running, the load fails while the network is up, giving a toast but no
     * visible dialog. With no active network, each open shows the offline dialog, where cancel
     * keeps the screen and confirm closes it. A list that is not JSON must be tracked as one
     * exception and leave no tabs.
     */
    @Test
    public void loadFailureToastsAndAsksToCloseWhenOffline() throws Exception {
        SubCategoryActivity a = open();
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, NetworkUtils.isConnected returns false.
        shadowOf(cm).setActiveNetworkInfo(null);
        for (int button : new int[]{AlertDialog.BUTTON_NEGATIVE, AlertDialog.BUTTON_POSITIVE}) {
            SubCategoryActivity b = open();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("Network not connected!", shadowOf(dialog).getMessage().toString());
            dialog.getButton(button).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(button == AlertDialog.BUTTON_POSITIVE, b.isFinishing());
        }
        Path bad = Files.createTempFile("data", ".json");
        // The list value "x" is not a JSON array, so parsing it fails.
        Files.write(bad, "{\"subcategories\":[{\"type\":\"mods\",\"list\":\"x\"}]}".getBytes());
        server = serve(bad.toString());
        SubCategoryActivity c = open();
        assertEquals(1, hits("&t", "exception"));
        assertEquals(0, c.tabLayout.getTabCount());
        assertFalse(c.isFinishing());
    }

    /**
     * Of the settings (check on, version 3), (check off, version 9) and (check on, version 4),
     * only the last prompts, so the installed version code is 3; with a prompt, back waits for a
     * button instead of finishing.
     */
    @Test
    public void closingScreenPromptsForNewerVersionOnly() throws Exception {
        for (String json : new String[]{"{\"update_check\":true,\"version_code\":3}",
                "{\"update_check\":false,\"version_code\":9}", "{\"update_check\":true,\"version_code\":4}"}) {
            settings(json);
            ActivityController<SubCategoryActivity> c = Robolectric.buildActivity(SubCategoryActivity.class).setup();
            // Resetting after setup means only a dialog raised by back is seen.
            ShadowAlertDialog.reset();
            c.get().onBackPressed();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals(json.endsWith("4}"), dialog != null);
            assertEquals(dialog == null, c.get().isFinishing());
            if (dialog == null) continue;
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            Intent store = shadowOf(c.get()).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            // Confirm opens the store page of the app's own package.
            assertEquals("market://details?id=com.modsacpe.acpeminemods", store.getDataString());
            assertTrue(c.get().isFinishing());
        }
    }

    /**
     * Expects one screen hit named by the activity class and one event hit with category, action
     * and label. Exception hits are marked non-fatal by &exf 0, and their description starts with
     * the exception's class and message.
     */
    @Test
    public void analyticsSendsScreenEventAndExceptionHits() throws Exception {
        Robolectric.buildActivity(SubCategoryActivity.class).setup();
        assertEquals(1, hits("&t", "screenview", "&cd", "SubCategoryActivity"));
        app.trackEvent("c", "a", "l");
        assertEquals(1, hits("&t", "event", "&ec", "c", "&ea", "a", "&el", "l"));
        app.trackException(null);
        app.trackException(new JSONException("bad list"));
        assertEquals(1, hits("&t", "exception", "&exf", "0"));
        // Index 3 is the fourth recorded hit, the one expected for the JSONException.
        assertTrue(app.getTracker().hits.get(3).get("&exd").startsWith("JSONException: bad list"));
    }

    /**
     * With product p and subscription s set, both flows log BILLING_ERROR_OTHER_ERROR without
     * calling back before anything is bought. After both are bought, both call onPurchased and log
     * OK. onUnavailable fails the test at once.
     */
    @Test
    public void purchasesEndUnpaidUnlessBought() throws Exception {
        settings("{\"product_id\":\"p\",\"sub_id\":\"s\"}");
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        int[] purchased = {0};
        PurchaseCallback callback = new PurchaseCallback() {
            public void onPurchased() {
                purchased[0]++;
            }

            public void onUnavailable() {
                fail();
            }
        };
        app.subscribe(activity, callback);
        app.subscribeProduct(activity, callback);
        assertEquals(2, hits("&ec", "Billing", "&ea", "BILLING_ERROR_OTHER_ERROR"));
        assertEquals(0, purchased[0]);
        app.billing.setBoughtForTest("p");
        app.billing.setBoughtForTest("s");
        app.subscribe(activity, callback);
        app.subscribeProduct(activity, callback);
        assertEquals(2, purchased[0]);
        assertEquals(2, hits("&ec", "Billing", "&ea", "OK"));
    }

    /**
     * Owning mods.pro counts only once the fetched settings enable the product and name it; the
     * subscription mods.vip must be bought too before isSubscribed holds.
     */
    @Test
    public void entitlementFollowsFetchedSettingsAndPurchases() throws Exception {
        app.billing.setBoughtForTest("mods.pro");
        app.billing.setBoughtForTest("mods.old");
        // Before the fetch, owning mods.pro does not count.
        assertFalse(app.isProductPurchased());
        server = serve(DATA);
        AppSetup.getInstance(app).start();
        await(() -> ConfigStore.getInstance(app).isProductEnabled());
        assertEquals("mods.vip", ConfigStore.getInstance(app).getSubscriptionId());
        assertTrue(app.isProductPurchased());
        assertFalse(app.isSubscribed());
        app.billing.setBoughtForTest("mods.vip");
        assertTrue(app.isSubscribed());
    }

    /**
     * One job start fetches the settings; "mods.pro" is the product id in the served data.
     */
    @Test
    public void backgroundJobRefreshesSettings() throws Exception {
        server = serve(DATA);
        Robolectric.setupService(UpdateWorker.class).onStartJob(null);
        await(() -> "mods.pro".equals(ConfigStore.getInstance(app).getProductId()));
    }
}
