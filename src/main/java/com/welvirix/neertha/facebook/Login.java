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


    String setName ;
    String setMessage;
    String setDescription;
    String setLink;
    String setPicture;


    public Login(SimpleFacebook facebook , Context context, String setName , String setMessage
                        ,  String setDescription
                        , String setLink , String setPicture){
        this.facebook =facebook;
        this.context= context;

        this.setName = setName;
        this.setMessage = setMessage;
        this.setDescription = setDescription;
        this.setLink =setLink;
        this.setPicture = setPicture;

    }
    public void  Login(){
        facebook.login(onLoginListener);
    }
    OnLoginListener onLoginListener = new OnLoginListener() {
        @Override
        public void onLogin(String accessToken, List<Permission> acceptedPermissions,
                            List<Permission> declinedPermissions) {


            Toast.makeText(context,"Succfully Login",Toast.LENGTH_SHORT).show();

            PostPublisher postPublisher = new PostPublisher(context,facebook);
            postPublisher.publishFeed(setName,setMessage,setDescription,setLink,setPicture);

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
