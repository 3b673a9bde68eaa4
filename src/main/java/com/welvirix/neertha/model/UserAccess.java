/*
 * Empty class with no fields or methods, so its instances hold no state.
 */
package com.welvirix.neertha.model;

public class UserAccess {
}
