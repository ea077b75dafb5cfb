/*
 * One untyped tap callback; the receiver must check which kind of Object arrived.
 */
package app.ui.helper;

/**
 * Called with the tapped item (a frame, a bucket or a photo).
 */
public interface ItemCallback {
    void onItemClick(Object o);
}
