/*
 * Runs the app end to end for inspection by hand. BeforeClass runs before any app exists, so the
 * port is read from strings.xml with a regex rather than from resources. The test then waits like
 * AppTest and prints one header line, one line per tab with the shown tab marked, and one line per
 * row of the first page. Without -Ddata, the data file is AppTest.DATA.
 */
package com.zenvetra.acpemine;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.ContentServer;

/**
 * The app's start (README): serves the data file named by -Ddata with the content server stand-in
 * before Robolectric creates the app, opens the manifest's launcher screen and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {
    static ContentServer server;

    @BeforeClass
    public static void serve() throws Exception {
        // Captures the text after server_url"> up to the next '<', which is the string resource's
        // value.
        Matcher url = Pattern.compile("server_url\">([^<]+)").matcher(
                new String(Files.readAllBytes(Paths.get("src/main/res/values/strings.xml"))));
        url.find();
        server = new ContentServer(System.getProperty("data", AppTest.DATA), Uri.parse(url.group(1)).getPort());
    }

    @AfterClass
    public static void stop() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        MyApplication app = MyApplication.getInstance();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is loaded by name and must be SubCategoryActivity or a subclass, or
        // asSubclass throws.
        SubCategoryActivity a = Robolectric.buildActivity(
                Class.forName(launch.getComponent().getClassName()).asSubclass(SubCategoryActivity.class), launch)
                .setup().get();
        AppTest.await(() -> !a.loading.isShowing());
        System.out.println(a.typeText.getText() + " " + a.versionText.getText());
        for (int i = 0; i < a.tabLayout.getTabCount(); i++) {
            System.out.println("Tab: " + a.tabLayout.getTabAt(i).getText() + (a.tabLayout.getTabAt(i).isSelected() ? " (shown)" : ""));
        }
        RecyclerView page = (RecyclerView) a.viewPager.getChildAt(0);
        // If the pager has no page yet, its first child is null and no rows are printed.
        for (int i = 0; page != null && i < page.getChildCount(); i++) {
            System.out.println("  " + ((TextView) page.getChildAt(i)).getText());
        }
    }
}
