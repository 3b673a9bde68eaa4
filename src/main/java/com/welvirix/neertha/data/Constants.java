/*
 * Static string constants for two paper-type codes and two data keys.
 */
package com.welvirix.neertha.data;

public class Constants {
    public static String INTENT_PAPER_TYPE_MODEL="MP";
    public static String INTENT_PAPER_TYPE_PAST="PP";

    public static String DATA_MODEL_PAPERS="DATA_MODEL_PAPERS";
    public static String DATA_SELECTED_PAPER="DATA_SELECTED_PAPER";
}
