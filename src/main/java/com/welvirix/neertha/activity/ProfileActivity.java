/*
 * Loads the stored user's profile from the server, fills the four text fields and the picture, and
 * writes the name, id and image back into UserManager. The change-picture button opens a content
 * chooser. onActivityResult copies the chosen image into the cache directory, and uploadImage
 * posts it as multipart together with the user id. When the upload replies with the message
 * "Success", loadUser runs again to show the new picture and refresh the stored data. If
 * UserManager holds no id (-1), nothing is loaded and a toast says so.
 */
package com.welvirix.neertha.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.webkit.MimeTypeMap;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;
import com.welvirix.neertha.R;
import com.welvirix.neertha.model.AppUser;
import com.welvirix.neertha.sharedpreferance.UserManager;
import com.welvirix.neertha.utill.Constant;
import com.welvirix.neertha.utill.StatusToast;
import com.welvirix.neertha.utill.CustomToast;
import com.welvirix.neertha.utill.CustomeToastSuccess;
import com.welvirix.neertha.webservice.APIClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the stored user's profile (loaded from the server) and uploads a new picture picked with
 * a content chooser.
 */
public class ProfileActivity extends AppCompatActivity {
    /**
     * Matches the chooser's result to this screen in onActivityResult; any value unique among this
     * activity's requests would serve.
     */
    private static final int REQ_PICK_IMAGE = 200;

    private TextView textViewName, textViewEmail, textViewContact, textViewAddress;
    private ImageView imageViewProfile;
    private ProgressDialog progress;
    /**
     * Shared by onCreate, loadUser and uploadImage, which read the id from it and store refreshed
     * data back into it.
     */
    private UserManager userManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        setTitle("");
        initProgress();
        if(getSupportActionBar() != null){
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }

        textViewName = findViewById(R.id.textViewName);
        textViewEmail = findViewById(R.id.textViewEmail);
        textViewContact = findViewById(R.id.textViewContact);
        textViewAddress = findViewById(R.id.textViewAddress);
        imageViewProfile = findViewById(R.id.imageViewProfile);
        Button buttonChangePicture = findViewById(R.id.buttonChangePicture);
        buttonChangePicture.setOnClickListener(view ->
                startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQ_PICK_IMAGE));

        userManager = new UserManager(this);
        int id = userManager.getId();
        // -1 is how UserManager reports that no user is stored.
        if (id == -1) {
            Toast.makeText(getApplicationContext(), "No user signed in", Toast.LENGTH_LONG).show();
        } else {
            // The service takes the id as a string, so the int is converted here.
            loadUser(String.valueOf(id));
        }
    }

    private void loadUser(String id) {
        progress.show();
        APIClient.createService("").loadUser(id).enqueue(new Callback<AppUser>() {
            @Override
            public void onResponse(Call<AppUser> call, Response<AppUser> response) {
                progress.dismiss();
                int statusCode = response.code();
                // Only a code equal to Constant.ERR_CODE_200 fills the views; any other code goes
                // to StatusToast.
                if (statusCode == Constant.ERR_CODE_200) {
                    AppUser user = response.body();
                    textViewName.setText(user.userName);
                    textViewEmail.setText(user.email);
                    textViewContact.setText(user.contactNo);
                    textViewAddress.setText(user.address);
                    // Picasso is skipped for a null or empty image name, so the view keeps
                    // whatever it already shows.
                    if (user.image != null && !user.image.isEmpty()) {
                        // The server returns only a file name, which is appended to
                        // Constant.PROFILE_IMG_URL to build the full URL.
                        Picasso.get().load(Constant.PROFILE_IMG_URL + user.image).into(imageViewProfile);
                    }
                    // Keeps the locally stored name and image in step with the server after each
                    // load, including the reload after an upload.
                    userManager.setUserData(user.userName, user.id, user.image);
                } else {
                    StatusToast.show(getApplicationContext(), statusCode, "User not found!");
                }
            }

            @Override
            public void onFailure(Call<AppUser> call, Throwable t) {
                progress.dismiss();
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.err_other), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignores other request codes, a cancelled chooser, and results that carry no URI.
        if (requestCode != REQ_PICK_IMAGE || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        Uri uri = data.getData();
        // Takes the extension from the content's MIME type, so "image/png" gives "png"; an unknown
        // or missing type gives null, and the name falls back to ".jpg".
        String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(getContentResolver().getType(uri));
        // The millisecond timestamp makes each copy a new file, for example
        // "profile_<millis>.png", so a later pick does not overwrite an earlier one.
        File file = new File(getCacheDir(), "profile_" + System.currentTimeMillis() + "." + (extension == null ? "jpg" : extension));
        // The content is copied to a real file because the multipart body is built from a File;
        // try-with-resources closes both streams, even on error.
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 at the end of the stream, and only the bytes actually read are
            // written.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } catch (IOException e) {
            // A failed copy stops here, before anything is uploaded.
            new CustomToast().Show_Toast(this, imageViewProfile, "Could not read the picture");
            return;
        }
        uploadImage(file);
    }

    private void uploadImage(File file) {
        progress.show();
        // The user id goes along as a plain-text form part beside the image.
        RequestBody userId = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(userManager.getId()));
        // "file" is the form field name, and the cached file's name, with its extension, is sent
        // as the file name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        APIClient.createService("").uploadProfileImage(userId, part).enqueue(new Callback<com.welvirix.neertha.model.Response>() {
            @Override
            public void onResponse(Call<com.welvirix.neertha.model.Response> call, Response<com.welvirix.neertha.model.Response> response) {
                progress.dismiss();
                com.welvirix.neertha.model.Response body = response.body();
                // Success requires a body whose message is exactly "Success"; a null body, which
                // Retrofit gives for non-2xx codes, counts as failure.
                if (body != null && "Success".equals(body.getMessage())) {
                    new CustomeToastSuccess().Show_Toast(ProfileActivity.this, imageViewProfile, "Profile picture updated");
                    // Reloads so the new image name reaches both the view and UserManager.
                    loadUser(String.valueOf(userManager.getId()));
                } else {
                    new CustomToast().Show_Toast(ProfileActivity.this, imageViewProfile, "Profile picture not updated!");
                }
            }

            @Override
            public void onFailure(Call<com.welvirix.neertha.model.Response> call, Throwable t) {
                progress.dismiss();
                new CustomToast().Show_Toast(ProfileActivity.this, imageViewProfile, getResources().getString(R.string.err_other));
            }
        });
    }

    private void initProgress() {
        progress = new ProgressDialog(this);
        progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progress.setTitle(getString(R.string.app_name));
        progress.setIcon(R.mipmap.ic_launcher);
        progress.setMax(100);
        progress.setMessage(getString(R.string.processing));
        progress.setIndeterminate(true);
        // The dialog stays up when the user taps outside it.
        progress.setCanceledOnTouchOutside(false);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Closes the profile screen when the up arrow is tapped.
        if (id == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
