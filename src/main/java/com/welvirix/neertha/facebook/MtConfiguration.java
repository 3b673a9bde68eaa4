/*
 * Builds a SimpleFacebook configuration from the app id, a fixed namespace and the permission set,
 * using the library's builder; each call to getConfiguration builds a new object.
 */
package com.welvirix.neertha.facebook;

import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebookConfiguration;

public class MtConfiguration {
    /**
     * Permissions passed to the builder: email and user photos to read, and one to publish.
     */
    Permission[] permissions = new Permission[] {
            Permission.EMAIL,
            Permission.USER_PHOTOS,
            Permission.PUBLISH_ACTION

    };

    static final String APP_ID="YOUR_FACEBOOK_APP_ID";

    public SimpleFacebookConfiguration getConfiguration(){
        SimpleFacebookConfiguration configuration =  new SimpleFacebookConfiguration.Builder()
                .setAppId(APP_ID)
                .setNamespace("publishfeed")
                .setPermissions(permissions)
                .build();

        return configuration;
    }




}
