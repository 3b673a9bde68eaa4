/*
 * Stand-in for Firebase Authentication's signed-in user; the app reads no member of it.
 */
package com.google.firebase.auth;

public class FirebaseUser {
}
