// Stands in for androidx.recyclerview.widget.LinearLayoutManager: a one-line list, vertical or horizontal.
package androidx.recyclerview.widget;

import android.content.Context;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private int orientation;

    public LinearLayoutManager(Context context) {
        this(context, VERTICAL, false);
    }

    /** reverseLayout is always false in this app and is not supported. */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // Any int is accepted, while the library throws IllegalArgumentException for an
        // orientation that is neither constant.
        this.orientation = orientation;
    }

    public void setOrientation(int orientation) {
        this.orientation = orientation;
        if (owner != null) {
            owner.refresh();
        }
    }

    @Override
    boolean isVertical() {
        return orientation == VERTICAL;
    }
}
