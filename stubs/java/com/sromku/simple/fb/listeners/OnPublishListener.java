/*
 * Stand-in for Simple Facebook's publishing listener (a Facebook library that can't be had here).
 */
package com.sromku.simple.fb.listeners;

public interface OnPublishListener {
    void onComplete(String postId);

    void onFail(String reason);

    void onException(Throwable throwable);
}
