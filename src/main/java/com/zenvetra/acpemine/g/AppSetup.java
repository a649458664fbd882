package com.zenvetra.acpemine.g;

import android.content.Context;

import c.e.a.a.LoadListener;

import com.zenvetra.acpemine.d.DataLoader;

/** Fetches the remote settings from the content server into ConfigStore. */
public class AppSetup {
    public static final int ACTION_SETTINGS = 1;
    static AppSetup instance;
    Context context;

    public static synchronized AppSetup getInstance(Context context) {
        if (instance == null) instance = new AppSetup();
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    /** A failed fetch leaves the stored settings as they were. */
    public void start() {
        new DataLoader(new LoadListener() {
            @Override
            public void onLoaded(int action, Object result, String body) {
                ConfigStore.getInstance(context).save(body);
            }
        }, ACTION_SETTINGS, context).load();
    }
}
