/*
 * Builds a Feed from five strings and publishes it through the SimpleFacebook instance given at
 * construction, reporting each outcome as a short toast on the stored context. One listener
 * instance is shared by every publishFeed call.
 */
package com.welvirix.neertha.facebook;

import android.content.Context;
import android.widget.Toast;

import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.entities.Feed;
import com.sromku.simple.fb.listeners.OnPublishListener;

public class PostPublisher {
    Context context;
    SimpleFacebook facebook;

    public PostPublisher(Context context, SimpleFacebook facebook) {
        this.context = context;
        this.facebook = facebook;
    }

    public void publishFeed(String name, String message, String description, String link, String picture) {
        // Each argument maps one-to-one onto a Feed field.
        Feed feed = new Feed.Builder()
                .setName(name)
                .setMessage(message)
                .setDescription(description)
                .setLink(link)
                .setPicture(picture)
                .build();
        // The outcome arrives later through onPublishListener, not as a return value.
        facebook.publish(feed, true, onPublishListener);
    }

    /**
     * Field initializers run before the constructor body, so the listener exists before any
     * publishFeed call; context is read only when a callback fires.
     */
    OnPublishListener onPublishListener = new OnPublishListener() {
        @Override
        public void onComplete(String postId) {
            Toast.makeText(context, "Successfully Published", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFail(String reason) {
            // The library's reason text is appended so the cause is visible to the user.
            Toast.makeText(context, "Publish Failed: " + reason, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onException(Throwable throwable) {
            // Exceptions show only a generic message; the throwable itself is not shown.
            Toast.makeText(context, "Publish Failed", Toast.LENGTH_SHORT).show();
        }
    };
}
