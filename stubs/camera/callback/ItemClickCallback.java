// Stand-in for the camera filter library's item callback (gets a picked item, or MagicImageView's rendered bitmap).
package camera.callback;

public interface ItemClickCallback {
    void onItemClick(Object o);
}
