package com.zenvetra.acpemine;

import android.app.Activity;
import android.app.ProgressDialog;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the app's screens: sends the screen hit and shows a loading indicator until the first
 * load answers.
 */
public class BaseActivity extends AppCompatActivity {
    ProgressDialog loading;

    public void setupActivity(Activity activity) {
        MyApplication.getInstance().trackScreen(activity.getClass().getSimpleName());
        loading = ProgressDialog.show(activity, null, "Loading...", true);
    }

    public void hideLoading() {
        if (loading != null) loading.dismiss();
    }
}
