/*
 * Stand-in for Simple Facebook (a Facebook sign-in and publishing library that can't be had here).
 * Signing in succeeds at once with the configured permissions; publishing while signed in keeps
 * the post in this process and completes with its id.
 */
package com.sromku.simple.fb;

import android.app.Activity;

import com.sromku.simple.fb.entities.Feed;
import com.sromku.simple.fb.listeners.OnLoginListener;
import com.sromku.simple.fb.listeners.OnPublishListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SimpleFacebook {
    private static SimpleFacebookConfiguration configuration = new SimpleFacebookConfiguration();
    private final List<Feed> posts = new ArrayList<>();
    private String accessToken;

    public static void setConfiguration(SimpleFacebookConfiguration simpleFacebookConfiguration) {
        configuration = simpleFacebookConfiguration;
    }

    public static SimpleFacebook getInstance(Activity activity) {
        return new SimpleFacebook();
    }

    public void login(OnLoginListener onLoginListener) {
        accessToken = "standin-" + configuration.appId + "-" + System.nanoTime();
        onLoginListener.onLogin(accessToken, Arrays.asList(configuration.permissions), new ArrayList<>());
    }

    public void publish(Feed feed, boolean withDialog, OnPublishListener onPublishListener) {
        if (accessToken == null || !Arrays.asList(configuration.permissions).contains(Permission.PUBLISH_ACTION)) {
            onPublishListener.onFail("not logged in with " + Permission.PUBLISH_ACTION);
            return;
        }
        posts.add(feed);
        onPublishListener.onComplete(configuration.namespace + "_" + posts.size());
    }
}
