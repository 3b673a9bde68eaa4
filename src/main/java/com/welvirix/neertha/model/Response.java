/*
 * Gson-mapped reply that carries one message string, read from key "message".
 */
package com.welvirix.neertha.model;

import com.google.gson.annotations.SerializedName;

public class Response {
    @SerializedName("message")
    public String message;

    public String getMessage() {
        return message;
    }
}
