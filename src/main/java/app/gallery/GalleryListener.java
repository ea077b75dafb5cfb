/*
 * Two callbacks that a grid row calls with its item, passed untyped as Object.
 */
package app.gallery;

/**
 * Taps on the "My works" grid: a plain click opens the item, a long click toggles its selection.
 */
public interface GalleryListener {
    void onItemClick(Object o);

    void onItemLongClick(Object o);
}
