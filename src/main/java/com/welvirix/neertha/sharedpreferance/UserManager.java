/*
 * Keeps the logged-in user's name, id and image in the private "userinfo" preferences file. Each
 * getter falls back to a default when its key is absent: an empty name, id -1 or a null image.
 */
package com.welvirix.neertha.sharedpreferance;

import android.content.Context;
import android.content.SharedPreferences;

public class UserManager {

    private SharedPreferences sharedPreferences;
    private Context context;

    public UserManager(Context context) {
        this.context = context;
        sharedPreferences = context.getSharedPreferences("userinfo", Context.MODE_PRIVATE);
    }

    public String getName(){
        return sharedPreferences.getString ("user_name","");
    }

    public int getId(){
        return sharedPreferences.getInt("user_id",-1);
    }

    public String getImage(){
        return sharedPreferences.getString("user_image",null);
    }

    /**
     * Each value is saved with its own synchronous commit, so one call writes to disk up to three
     * times. A null or empty image leaves any image stored earlier in place.
     */
    public void setUserData(String name , int id , String image){
        sharedPreferences.edit().putString("user_name",name).commit();
        sharedPreferences.edit().putInt("user_id",id).commit();
        if (image != null && !image.equals("")) {
            sharedPreferences.edit().putString("user_image", image).commit();
        }
    }

    /**
     * Clears every key in the file, so afterwards getId returns -1 and getImage returns null.
     */
    public void removeUser(){
        sharedPreferences.edit().clear().commit();
    }
}
