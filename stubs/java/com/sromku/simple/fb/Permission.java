/*
 * Stand-in for Simple Facebook's permissions (a Facebook sign-in library that can't be had here).
 */
package com.sromku.simple.fb;

public enum Permission {
    EMAIL,
    USER_PHOTOS,
    PUBLISH_ACTION
}
