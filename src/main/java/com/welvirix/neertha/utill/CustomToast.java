/*
 * Shows a short toast centred vertically and stretched across the width, using the custom_toast
 * layout with the given error text in its toast_error TextView.
 */
package com.welvirix.neertha.utill;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welvirix.neertha.R;

public class CustomToast {
    public void Show_Toast(Context context, View view, String error){
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // The root is the toast_root group found inside the passed view. If it is found, the
        // layout is attached to it and that group is returned; if not, the new layout itself is
        // returned. Either way toast_error is looked up inside the result.
        View layout = inflater.inflate(R.layout.custom_toast,view.findViewById(R.id.toast_root));

        TextView text = layout.findViewById(R.id.toast_error);
        text.setText(error);

        Toast toast = new Toast(context);
        toast.setGravity(Gravity.FILL_HORIZONTAL | Gravity.CENTER_VERTICAL, 0,0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setView(layout);
        toast.show();
    }
}
