package app.preframe;

/**
 * A sticker choice. A path made only of digits is a drawable resource id, otherwise a file path.
 */
public class StickerItem {
    public String path;
}
