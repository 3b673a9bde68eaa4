package com.welvirix.neertha;

import android.app.Activity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The start command (not a test; surefire's default includes skip it): opens the launcher as a
 * device would and prints what the home screen shows.
 * mvn -B -o -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() {
        Activity a = Harness.launch();
        ShadowLooper.idleMainLooper();
        System.out.println("Screen: " + a.getClass().getSimpleName());
        print(a.getWindow().getDecorView());
        Toolbar bar = a.findViewById(R.id.appBar);
        System.out.println("Toolbar title: " + bar.getTitle());
        Menu m = bar.getMenu();
        for (int i = 0; i < m.size(); i++) System.out.println("Menu: " + m.getItem(i).getTitle());
    }

    private static void print(View v) {
        if (v instanceof TextView && v.isShown() && ((TextView) v).length() > 0) {
            System.out.println("Text: " + ((TextView) v).getText());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) print(((ViewGroup) v).getChildAt(i));
        }
    }
}
