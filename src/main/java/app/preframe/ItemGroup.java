/*
 * A group holds frames or stickers; FrameBuilder fills only one of the lists in each group.
 */
package app.preframe;

import java.util.ArrayList;

public class ItemGroup {
    public ArrayList<AnimatedFrame> frames = new ArrayList<>();
    public ArrayList<StickerItem> stickers = new ArrayList<>();
}
