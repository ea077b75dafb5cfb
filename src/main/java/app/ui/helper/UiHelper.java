package app.ui.helper;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import b.b.k.l;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;

import e.e.b.b.t.h;

public class UiHelper {
    public static UiHelper instance = null;

    public static UiHelper getInstance() {
        if(instance == null)
            instance = new UiHelper();
        return instance;
    }

    public void showSnackbar(View view, String message) {
        // A null view shows nothing.
        if(view != null) {
            BaseTransientBottomBar snackbar = Snackbar.a(view, message, Snackbar.LENGTH_SHORT);
            h.b().a(snackbar.c(), snackbar.i_2);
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
    public DisplayMetrics getDisplayMetrics2(Context context) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((l) context).getWindowManager().getDefaultDisplay()
                .getMetrics(displayMetrics);
        return displayMetrics;
    }
}
