/*
 * Logs a user in through the SimpleFacebook library and, once login succeeds, shows a short toast
 * and publishes a feed post built from the five text values passed to the constructor. The
 * constructor only stores those values, and nothing reaches the network until Login() is called.
 * Login() hands the shared listener to facebook.login. The listener's onLogin then creates a
 * PostPublisher with the same context and facebook instance.
 */
package com.welvirix.neertha.facebook;

import android.content.Context;
import android.widget.Toast;

import com.sromku.simple.fb.Permission;
import com.sromku.simple.fb.SimpleFacebook;
import com.sromku.simple.fb.listeners.OnLoginListener;

import java.util.List;

public class Login  {
    SimpleFacebook  facebook  ;
    Context  context   ;


    String name ;
    String message;
    String description;
    String link;
    String picture;


    public Login(SimpleFacebook facebook , Context context, String name , String message
                        ,  String description
                        , String link , String picture){
        this.facebook =facebook;
        this.context= context;

        this.name = name;
        this.message = message;
        this.description = description;
        this.link =link;
        this.picture = picture;

    }
    public void  Login(){
        facebook.login(onLoginListener);
    }
    /**
     * Only onLogin has a body; the fail, exception and cancel callbacks are empty, so in those
     * cases no post is attempted and no message is shown.
     */
    OnLoginListener onLoginListener = new OnLoginListener() {
        @Override
        public void onLogin(String accessToken, List<Permission> acceptedPermissions,
                            List<Permission> declinedPermissions) {


            Toast.makeText(context,"Succfully Login",Toast.LENGTH_SHORT).show();

            PostPublisher postPublisher = new PostPublisher(context,facebook);
            postPublisher.publishFeed(name,message,description,link,picture);

        }

        @Override
        public void onFail(String reason) {

        }

        @Override
        public void onException(Throwable throwable) {

        }

        @Override
        public void onCancel() {

        }
    };
}
