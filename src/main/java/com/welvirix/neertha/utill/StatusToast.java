package com.welvirix.neertha.utill;

import android.content.Context;
import android.widget.Toast;

import com.welvirix.neertha.R;

/**
 * The toast for a reply that is not 200, as PaperCategoryActivity shows them: 404 gets the
 * screen's own "not found" text, 500 and 401 their messages, any other code err_other.
 */
public class StatusToast {
    public static void show(Context context, int statusCode, String notFound) {
        String text;
        if (statusCode == Constant.ERR_CODE_404) { // not found
            text = notFound;
        } else if (statusCode == Constant.ERR_CODE_500) {
            text = context.getString(R.string.err500);
        } else if (statusCode == Constant.ERR_CODE_401) {
            text = context.getString(R.string.err401);
        } else {
            text = context.getString(R.string.err_other);
        }
        Toast.makeText(context, text, Toast.LENGTH_LONG).show();
    }
}
