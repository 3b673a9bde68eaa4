/*
 * Declares a Retrofit GET that puts the user id into the path and parses the JSON reply as
 * UserAccess.
 */
package com.welvirix.neertha.webservice;

import com.welvirix.neertha.model.UserAccess;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface GetNoticeDataService {
    @GET("getUserData.json/{userId}?key=YOUR_API_KEY")
    Call<UserAccess> getUserData(@Path("userId") String id);
}
