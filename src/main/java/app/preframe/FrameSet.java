/*
 * Pairs frame groups with sticker groups; FrameBuilder.build fills both from its current lists.
 */
package app.preframe;

import java.util.ArrayList;

/**
 * The frame groups and sticker groups built for one number of photos.
 */
public class FrameSet {
    public ArrayList<ItemGroup> frameCategories;
    public ArrayList<ItemGroup> stickerCategories;
}
