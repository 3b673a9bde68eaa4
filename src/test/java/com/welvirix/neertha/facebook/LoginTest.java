/*
 * Runs Login on a bare activity and checks its toasts: one for signing in and one, the latest, for
 * the published post, two in all.
 */
package com.welvirix.neertha.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.sromku.simple.fb.SimpleFacebook;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Test
    public void loginSignsInAndPublishesThePost() {
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // The configuration from MtConfiguration is set before getInstance and Login so that both
        // use it.
        SimpleFacebook.setConfiguration(new MtConfiguration().getConfiguration());
        new Login(SimpleFacebook.getInstance(a), a, "Neertha", "My result", "LLB quiz",
                "http://app-host.example/apps/api/public/u1.png", "http://app-host.example/apps/api/public/u1.png").Login();
        // Runs whatever Login queued on the main looper, so its toasts exist before they are
        // counted.
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowToast.showedToast("Succfully Login"));
        assertEquals("Successfully Published", ShadowToast.getTextOfLatestToast());
        assertEquals(2, ShadowToast.shownToastCount());
    }
}
