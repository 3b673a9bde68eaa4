package com.welvirix.neertha;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.WindowManager;

import com.squareup.picasso.PicassoProvider;
import com.welvirix.standin.StandInServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Test host steps: stand-in server, Picasso's provider, the launcher, waiting. */
public final class Harness {

    /** Starts the stand-in server (once per JVM) and creates Picasso's provider (call per test). */
    public static void start() {
        StandInServer.startOnce();
        Robolectric.setupContentProvider(PicassoProvider.class, "com.welvirix.neertha.com.squareup.picasso");
    }

    /** Starts as a device's launcher does: the MAIN/LAUNCHER activity that the manifest names. */
    public static <T extends Activity> T launch() {
        start();
        Context c = RuntimeEnvironment.getApplication();
        return open(c.getPackageManager().getLaunchIntentForPackage(c.getPackageName()));
    }

    /** Opens the activity that {@code from} started last. */
    public static <T extends Activity> T next(Activity from) {
        return next(from, true);
    }

    public static <T extends Activity> T next(Activity from, boolean idle) {
        Intent i = shadowOf(from).getNextStartedActivity();
        if (i == null) throw new AssertionError("no activity started");
        return open(i, idle);
    }

    public static <T extends Activity> T open(Intent i) {
        return open(i, true);
    }

    /**
     * idle false (QuestionActivity, PassQuestionActivity: their count-up never lets the looper
     * idle): setup()'s steps without its idling; then wait with stepUntil.
     */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent i, boolean idle) {
        Class<T> cls;
        try {
            cls = (Class<T>) Class.forName(i.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        if (idle) return Robolectric.buildActivity(cls, i).setup().get();
        T a = Robolectric.buildActivity(cls, i).create().start().postCreate(null).resume().postResume().get();
        // What ActivityController.visible() does before it idles
        a.getWindow().getAttributes().type = WindowManager.LayoutParams.TYPE_BASE_APPLICATION;
        ReflectionHelpers.setField(a, "mDecor", a.getWindow().getDecorView());
        ReflectionHelpers.callInstanceMethod(a, "makeVisible");
        return a;
    }

    /** Idles the main looper (and its clock, for Picasso) until {@code done}, within {@code ms}. */
    public static void waitUntil(BooleanSupplier done, long ms) {
        long end = System.currentTimeMillis() + ms;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(getMainLooper()).idle();
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            sleep(10);
        }
    }

    /**
     * For screens whose count-up Runnable never lets the looper idle: runs one task at a time
     * (each moves the fake clock to its due time).
     */
    public static void stepUntil(BooleanSupplier done, long ms) {
        long end = System.currentTimeMillis() + ms;
        for (int n = 0; !done.getAsBoolean(); n++) {
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out");
            shadowOf(getMainLooper()).runOneTask();
            if (n % 100 == 0) sleep(5);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }
}
