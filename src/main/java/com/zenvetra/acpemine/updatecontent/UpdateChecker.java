package com.zenvetra.acpemine.updatecontent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.zenvetra.acpemine.action.AlertHelper;
import com.zenvetra.acpemine.action.DialogListener;
import com.zenvetra.acpemine.g.ConfigStore;

/** The update prompt, switched on and versioned by the settings. */
public class UpdateChecker {
    public static boolean shouldCheck(Context context) {
        return ConfigStore.getInstance(context).getConfig().optBoolean(ConfigStore.UPDATE_CHECK, false);
    }

    /** The settings' latest version code is above the installed one. */
    public static boolean isUpdateAvailable(Context context) {
        try {
            int installed = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
            return ConfigStore.getInstance(context).getConfig().optLong(ConfigStore.VERSION_CODE, 0) > installed;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Either button closes the screen; confirm first opens the app's store page. */
    public static void showUpdateDialog(final Activity activity) {
        AlertHelper.show(activity, "Update", "A new version is available.", "Update", new DialogListener() {
            @Override
            public void onCancel() {
                activity.finish();
            }

            @Override
            public void onConfirm() {
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + activity.getPackageName())));
                activity.finish();
            }
        });
    }
}
