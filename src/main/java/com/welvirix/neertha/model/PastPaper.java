/*
 * Declares a past paper type with no fields or methods.
 */
package com.welvirix.neertha.model;

public class PastPaper {
}
