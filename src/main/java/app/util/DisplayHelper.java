/*
 * Groups stateless display and system helpers behind one lazily created shared instance. The only
 * chained flow is sharing. It looks up the image's media store row by path and falls back to
 * BitmapLoader.scanFile to add one. Only with a content Uri in hand does it build the send intent,
 * either aimed at one app or shown through a chooser.
 */
package app.util;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarManager;


import co.valtator.underware.selfiecamera.R;

public class DisplayHelper {
    public static DisplayHelper instance = null;

    public static DisplayHelper getInstance() {
        if(instance == null)
            instance = new DisplayHelper();
        return instance;
    }

    public void showMessage(View view, String message) {
        // A null view shows nothing.
        if(view != null) {
            BaseTransientBottomBar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_SHORT);
            SnackbarManager.getInstance().show(snackbar.getDuration(), snackbar.managerCallback);
        }
    }

    /**
     * Rounds to the nearest whole pixel, e.g. 10.3 dp at density 2.0 is 20.6, returned as 21.
     */
    public int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics()));
    }

    /**
     * The context must be an l; any other context throws ClassCastException at the cast.
     */
    public DisplayMetrics getDisplayMetrics(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((AppCompatActivity) context).getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        return displayMetrics;
    }

    /**
     * The status bar height in pixels, 0 when the system defines none.
     */
    public int getBarHeight(Activity activity) {
        int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // The dimension is looked up by name in the android package, so the height is the device's
        // own value.
        return id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
    }

    public boolean isAppInstalled(Context context, String packageName) {
        try {
            // Only the lookup's success matters; flags 0 asks for no extra package details.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Sends the image to the app named by packageName, or through a chooser when it is null. The
     * image goes as the content Uri of its media store row, which is added when missing; without a
     * row nothing is sent.
     */
    public void shareImage(Context context, String imagePath, String packageName) {
        Uri uri = null;
        // Rows are matched by their DATA path, and only the _ID column is read. Try-with-resources
        // closes the cursor, and a null cursor is allowed.
        try (Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + "=?",
                new String[]{imagePath}, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                uri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0));
            }
        } catch (Exception e) {
            // A failed query is only logged, and the flow falls through to adding a row.
            e.printStackTrace();
        }
        if (uri == null) {
            uri = BitmapLoader.getInstance().scanFile(context, imagePath);
        }
        if (uri == null) {
            // With neither a found nor an added row there is no Uri to send, so the call returns
            // silently.
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // The flag grants the receiving app read access to this content Uri.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (packageName != null) {
            intent.setPackage(packageName);
            // The intent is aimed at one package with no chooser; startActivity throws
            // ActivityNotFoundException if that app has no matching activity.
            context.startActivity(intent);
        } else {
            context.startActivity(Intent.createChooser(intent, context.getString(R.string.share)));
        }
    }

    public void hideKeyboard(Activity activity, View view) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // A missing input service or a null view skips hiding.
        if (manager != null && view != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
