/*
 * Application object whose onCreate sets up image loading, push messaging, analytics, app setup,
 * first-launch defaults, update scheduling and a billing client, in that order. It also offers
 * helpers for tracking and for purchase checks. Every tracking helper reaches the APP tracker
 * through AnalyticsTrackers, so none of them works until onCreate has initialized it. The purchase
 * flows store the caller's PurchaseCallback in a field, and the billing listener built in onCreate
 * notifies it later. The purchase checks read JSON id lists from ConfigStore's config and ask the
 * billing object about each enabled entry.
 */
package com.zenvetra.acpemine;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;

import c.e.a.e.Flags;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.StandardExceptionParser;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.InstanceIdResult;
import com.google.firebase.messaging.FirebaseMessaging;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.zenvetra.acpemine.action.PurchaseCallback;
import com.zenvetra.acpemine.d.PreferenceUtils;
import com.zenvetra.acpemine.g.AppSetup;
import com.zenvetra.acpemine.g.ConfigStore;
import com.zenvetra.acpemine.updatecontent.UpdateWorker;
import com.modsacpe.acpeminemods.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application {
    /**
     * Assigned only in onCreate, partway through, so it is null before that point.
     */
    private static MyApplication instance;

    /**
     * The last callback passed to subscribe or subscribeProduct. Each call replaces it, and only
     * this one is told about a successful purchase.
     */
    PurchaseCallback purchaseCallback;
    /**
     * Default options for every image the loader displays, registered as the loader's defaults in
     * onCreate.
     */
    public static DisplayImageOptions buildImageOptions() {
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();

        // Resource id 0 means no placeholder image is shown while an image loads.
        builder.showImageOnLoading(0);
        builder.cacheOnDisk(true);
        builder.cacheInMemory(true);
        builder.cacheOnDisk(true);
        builder.considerExifParams(false);

        // Four bytes per pixel, so a 100x100 image takes 40,000 bytes in memory.
        builder.bitmapConfig(Bitmap.Config.ARGB_8888);

        // Fades in over 500 ms only for images fetched from the network; images from the disk or
        // memory cache appear at once.
        builder.displayer(new FadeInBitmapDisplayer(500, true, false, false));

        return builder.build();
    }

    // In app purchase
    c.b.a.a.a.c_2 billing;


    /**
     * Returns whatever onCreate has stored so far, which is null for any caller that runs before
     * the assignment there.
     */
    public static synchronized MyApplication getInstance() {
        return instance;
    }


    /**
     * Throws IllegalStateException if AnalyticsTrackers.initialize has not run yet. Every track*
     * method goes through here, so none of them may be called before that point in onCreate.
     */
    public synchronized Tracker getTracker() {
        return AnalyticsTrackers.getInstance().getTracker(AnalyticsTrackers.Target.APP);
    }

    /**
     * Starts a subscription purchase for the id from ConfigStore, after a chain of guards. Every
     * failed guard except the readiness check reports onUnavailable. Success arrives later through
     * the billing listener, which calls purchaseCallback.onPurchased.
     */
    public void subscribe(Activity context, PurchaseCallback callback) {
        this.purchaseCallback = callback;
        // This static check takes only the context, so it runs before the billing field is used.
        if (!c.b.a.a.a.c_2.a(this)) {
            callback.onUnavailable();
            return;
        }
        // When the client is not ready, ensureBillingReady has already called billing.c(). This
        // returns without telling the callback anything, so the caller gets no answer for this
        // attempt.
        if (!ensureBillingReady()) return;
        if (!billing.e()) {
            callback.onUnavailable();
            return;
        }
        if (!billing.f()) {
            callback.onUnavailable();
            return;
        }

        String sku = ConfigStore.getInstance(this).getSubscriptionId();
        String temp1 = "call subscribe->" + sku;
        billing.b(context, sku);
    }

    /**
     * Null input is ignored. The description comes from the current thread's name and the
     * exception, and the hit is always sent as non-fatal.
     */
    public void trackException(Exception e) {
        if (e != null) {
            Tracker t = getTracker();
            HitBuilders.ExceptionBuilder builder = new HitBuilders.ExceptionBuilder();
            builder.setDescription(new StandardExceptionParser(this, null)
                    .getDescription(Thread.currentThread().getName(), e));
            builder.setFatal(false);
            t.send(builder.build());
        }
    }

    /**
     * The screen name stays set on the shared tracker, so later hits sent through getTracker, such
     * as events, carry it as well.
     */
    public void trackScreen(String screenName) {
        Tracker t = getTracker();

        // Set screen name.
        t.setScreenName(screenName);

        // Send a screen view.
        t.send(new HitBuilders.ScreenViewBuilder().build());

        // Sends the queued hits now rather than waiting for the periodic dispatch; trackEvent does
        // not do this.
        GoogleAnalytics.getInstance(this).dispatchLocalHits();
    }

    public void trackEvent(String category, String action, String label) {
        Tracker t = getTracker();
        // Build and send an Event.
        HitBuilders.EventBuilder builder = new HitBuilders.EventBuilder();
        builder.setCategory(category);
        builder.setAction(action);
        builder.setLabel(label);
        t.send(builder.build());
    }

    /**
     * Subscribes the device to the "all" topic and fetches the instance-id token asynchronously.
     * Only a successful result is saved through PreferenceUtils; on failure nothing is stored.
     */
    public void initPushMessaging() {
        FirebaseMessaging.getInstance().subscribeToTopic("all");
        FirebaseInstanceId
                .getInstance()
                .getInstanceId()
                .addOnCompleteListener(new OnCompleteListener<InstanceIdResult>() {
                    @Override
                    public void onComplete(Task<InstanceIdResult> task) {
                        if (!task.isSuccessful()) {
                            task.getException();
                            return;
                        }
                        PreferenceUtils.setPushToken(getApplicationContext(), task.getResult().getToken());
                    }
                });
    }

    /**
     * Same guard chain as subscribe, but it uses the product id from ConfigStore and starts the
     * purchase with billing.a instead of billing.b.
     */
    public void subscribeProduct(Activity context, PurchaseCallback callback) {
        this.purchaseCallback = callback;
        if (!c.b.a.a.a.c_2.a(this)) {
            callback.onUnavailable();
            return;
        }
        if (!ensureBillingReady()) return;
        if (!billing.e()) {
            callback.onUnavailable();
            return;
        }
        if (!billing.f()) {
            callback.onUnavailable();
            return;
        }
        String sku = ConfigStore.getInstance(this).getProductId();
        String temp1 = "call subscribe product->" + sku;
        billing.a(context, sku);
    }


    /**
     * Returns true only when billing.d() is true. Otherwise it calls billing.c(), the same call
     * that ends onCreate, and reports false so the caller gives up on this attempt.
     */
    public boolean ensureBillingReady() {
        if (billing == null || !billing.d()) {
            billing.c();
            return false;
        }
        return true;
    }

    /**
     * Walks the JSON array stored under "list_product" and returns true at the first enabled id
     * for which billing.c(id) is true. An entry is skipped unless it has "disable": false, because
     * the flag defaults to true. For example, [{"id":"a","disable":false},{"id":"b"}] checks only
     * "a". If the key is missing, the empty string fails to parse as an array and the method
     * returns false.
     */
    public boolean isProductPurchased() {
        if (!ConfigStore.getInstance(this).isProductEnabled()) return false;

        if (!ensureBillingReady()) return false;
        billing.g();
        try {
            JSONArray array = new JSONArray(ConfigStore.getInstance(this).getConfig().optString(
                    "list_product", "")
            );
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                String productId = jsonObject.optString("id", "");
                boolean disable = jsonObject.optBoolean("disable", true);
                if (!disable) {
                    try {
                        // Any exception thrown in this block is swallowed, so a failed details
                        // lookup falls through to the billing.c(productId) check below.
                        c.b.a.a.a.g sub = billing.b(ConfigStore.getInstance(getApplicationContext()).getProductId());
                        String temp1 = "purchaseTime: " + sub.f.d.e;
                        String temp2 = "purchaseState: " + sub.f.d.f;
                        String temp3 = "autoRenewing: " + sub.f.d.i;
                        String temp4 = productId + " isPurchased: " + billing.c(productId);
                        // Returns false for the whole check, without looking at the remaining
                        // entries, when the looked-up purchase is not auto-renewing.
                        if (!sub.f.d.i) return false;
                    } catch (Exception ignore) {
                    }

                    if (billing.c(productId)) {
                        return true;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Mirrors isProductPurchased, but uses the "list_sub" array, the subscription id and
     * billing.d(id) for each enabled entry.
     */
    public boolean isSubscribed() {
        if (!ConfigStore.getInstance(this).isSubscriptionEnabled()) return false;
        if (!ensureBillingReady()) return false;
        billing.g();
        try {
            JSONArray array = new JSONArray(ConfigStore.getInstance(this).getConfig().optString(
                    "list_sub", "")
            );
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                String productId = jsonObject.optString("id", "");
                boolean disable = jsonObject.optBoolean("disable", true);
                if (!disable) {
                    try {
                        c.b.a.a.a.g sub = billing.b(ConfigStore.getInstance(getApplicationContext()).getSubscriptionId());
                        String temp1 = "purchaseTime: " + sub.f.d.e;
                        String temp2 = "purchaseState: " + sub.f.d.f;
                        String temp3 = "autoRenewing: " + sub.f.d.i;
                        String temp4 = productId + " isSubscribed: " + billing.d(productId);
                        // Returns false for the whole check when the looked-up subscription is not
                        // auto-renewing.
                        if (!sub.f.d.i) return false;
                    } catch (Exception ignore) {
                    }

                    if (billing.d(productId)) {
                        return true;
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * Order matters here. The image loader must be initialized before any image is shown,
     * AnalyticsTrackers must be initialized before the trackEvent call below, and instance must be
     * set before that call and before the billing listener uses getInstance.
     */
    @Override
    public void onCreate() {
        super.onCreate();

        // Create global configuration and initialize the image loader with it
        ImageLoaderConfiguration.Builder configuration = new ImageLoaderConfiguration.Builder(getApplicationContext());
        configuration.defaultDisplayImageOptions(buildImageOptions());
        // The memory cache keeps one decoded size per image URI, not one entry for each requested
        // size.
        configuration.denyCacheImageMultipleSizesInMemory();
        ImageLoader.getInstance().init(configuration.build());

        initPushMessaging();

        // initialize throws on a second call, so this must stay the only call in the process.
        AnalyticsTrackers.initialize(this);
        // Builds the APP tracker right away, so the first tracking call does not have to create
        // it.
        AnalyticsTrackers.getInstance().getTracker(AnalyticsTrackers.Target.APP);

        AppSetup.getInstance(this).init(this);
        AppSetup.getInstance(this).start();

        // First launch
        if (PreferenceUtils.getLaunchCount(this) == 0) {
            ConfigStore.getInstance(this).initDefaults();

            PreferenceUtils.setLaunchCount(this, PreferenceUtils.getLaunchCount(this) + 1);
        }

        UpdateWorker.schedule(this);

        // Any code that runs earlier in onCreate and calls getInstance gets null.
        instance = this;

        // The flag is set before the event is sent, and the event is sent only while the flag is
        // unset.
        if (!Flags.isSet("app_install", this)) {
            Flags.set("app_install", "ok", this);
            trackEvent("install", "install", "install");
        }

        // Builds the billing client from two string resources and a listener. The two-argument a
        // reports success to analytics and to purchaseCallback; the int/Throwable a turns error
        // codes into analytics events.
        billing = c.b.a.a.a.c_2.a(this,
                getString(R.string.apikey),
                getString(R.string.id_app)
                , new c.b.a.a.a.c_2.c_3() {
                    @Override
                    public void a() {
                    }

                    @Override
                    public void a(String productId, c.b.a.a.a.g details) {
                        String temp1 = "productId: " + productId;
                        String temp2 = "responseData: " + details.f.b;
                        String temp3 = "purchaseData: " + details.f.d;

                        MyApplication.getInstance().trackEvent("Billing", "OK", "Success");
                        // With no stored callback, the purchase is only tracked in analytics.
                        if (purchaseCallback != null) purchaseCallback.onPurchased();
                    }

                    @Override
                    public void b() {
                    }

                    @Override
                    public void a(int errorCode, Throwable error) {
                        String temp1 = "onBillingError: " + errorCode;
                        // A null error leaves err empty, so the label is just the fixed text.
                        String err = error != null ? error.getMessage() : "";
                        // Only codes 100 to 104 and 110 to 113 are tracked; any other code is
                        // dropped. For example, 102 with message "x" sends action
                        // BILLING_ERROR_INVALID_SIGNATURE with label "Public key signature doesn't
                        // match! x".
                        switch (errorCode) {
                            case 100:
                                getInstance().trackEvent("Billing", "BILLING_ERROR_FAILED_LOAD_PURCHASES", "Error in loadPurchasesByType " + err);
                                break;
                            case 101:
                                getInstance().trackEvent("Billing", "BILLING_ERROR_FAILED_TO_INITIALIZE_PURCHASE", "BILLING_ERROR_FAILED_TO_INITIALIZE_PURCHASE");
                                break;
                            case 102:
                                getInstance().trackEvent("Billing", "BILLING_ERROR_INVALID_SIGNATURE", "Public key signature doesn't match! " + err);
                                break;
                            case 103:
                                getInstance().trackEvent("Billing", "BILLING_ERROR_LOST_CONTEXT", "BILLING_ERROR_LOST_CONTEXT");
                                break;
                            case 104:
                                getInstance().trackEvent("Billing", "BILLING_ERROR_INVALID_MERCHANT_ID", "Invalid or tampered merchant id! " + err);
                                break;
                            case 110:
                                getInstance().trackEvent("Billing", "BILLING_ERROR_OTHER_ERROR", "Error in purchase " + err);
                                break;
                            case 111:
                                getInstance().trackEvent("Billing", "BILLING_ERROR_CONSUME_FAILED", "Error in consumePurchase " + err);
                                break;
                            case 112:
                                getInstance().trackEvent("Billing", "BILLING_ERROR_SKUDETAILS_FAILED", "Failed to call getSkuDetails " + err);
                                break;
                            case 113:
                                getInstance().trackEvent("Billing", "BILLING_ERROR_BIND_PLAY_STORE_FAILED", "error in bindPlayServices " + err);
                                break;
                            default:
                                break;
                        }
                    }
                });
        // The same call that ensureBillingReady makes when the client is not ready.
        billing.c();
    }
}
