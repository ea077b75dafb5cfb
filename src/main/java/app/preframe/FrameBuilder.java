/*
 * A singleton whose loads rebuild its lists each time. load(Context) fills the sticker category
 * from THUMBS, load(Context, n) builds collage and scrapbook frames laid out for n photos, and
 * build runs both and wraps the two lists in a FrameSet. Each call replaces groups and categories
 * with new lists, so a FrameSet from an earlier call keeps its own lists.
 */
package app.preframe;

import android.content.Context;

import co.valtator.underware.selfiecamera.R;

import java.util.ArrayList;

/**
 * The frame and sticker choices. groups: [0] collage styles, [1] scrapbook templates, both built
 * for the number of selected photos; categories: [0] stickers. Frames are 1000 x 1000 units.
 */
public class FrameBuilder {
    public static FrameBuilder instance;
    /** Thumbnails of the frames and the sticker images. */
    private static final int[] THUMBS = {R.drawable.frame_low1, R.drawable.frame_low2, R.drawable.frame_low3,
            R.drawable.frame_low4, R.drawable.frame_low5, R.drawable.frame_low6, R.drawable.frame_low7,
            R.drawable.frame_low8, R.drawable.frame_low9, R.drawable.frame_low10};

    public ArrayList<String> fonts;
    public ArrayList<ItemGroup> groups;
    public ArrayList<ItemGroup> categories;

    public static FrameBuilder getInstance() {
        if (instance == null)
            instance = new FrameBuilder();
        return instance;
    }

    public FrameBuilder load(Context context) {
        ItemGroup stickers = new ItemGroup();
        // The path is the resource id written as decimal digits, the form StickerItem treats as a
        // drawable.
        for (int id : THUMBS) {
            StickerItem item = new StickerItem();
            item.path = String.valueOf(id);
            stickers.stickers.add(item);
        }
        categories = new ArrayList<>();
        categories.add(stickers);
        return this;
    }

    /**
     * Builds fresh frames for n photos (kept within 1 to 9), since frames carry the bitmaps and
     * views of the screen that shows them.
     */
    public FrameBuilder load(Context context, int n) {
        // Example: n = 0 becomes 1 and n = 12 becomes 9.
        n = Math.max(1, Math.min(9, n));
        // Example: n = 5 gives 3 columns and 2 rows; n = 4 gives 2 x 2.
        int cols = (int) Math.ceil(Math.sqrt(n));
        int rows = (n + cols - 1) / cols;

        ItemGroup collage = new ItemGroup();
        collage.frames.add(grid(newFrame(0), n, cols, 0f, 1000f, false));
        // A blurred copy of the first photo covers the frame; the cells sit inside a 100-unit border.
        AnimatedFrame backdrop = newFrame(1);
        backdrop.shapes.add(new PathShape(0f, 0f, 1000f, 1000f, true, null));
        collage.frames.add(grid(backdrop, n, cols, 100f, 800f, false));
        // The same grid turned a quarter: columns instead of rows (a square grid would repeat itself).
        if (n > 1 && n != cols * cols) {
            collage.frames.add(grid(newFrame(2), n, cols, 0f, 1000f, true));
        }

        ItemGroup scrapbook = new ItemGroup();
        // Tiles: each box is 80% of its grid cell, turned -8 and 8 degrees by turns.
        AnimatedFrame tiles = newFrame(3);
        float cellWidth = 1000f / cols;
        float cellHeight = 1000f / rows;
        for (int i = 0; i < n; i++) {
            // Example: n = 5 with 3 columns and 2 rows makes cells 333.3 x 500; photo 4 sits in
            // column 1, row 1 at (366.7, 550), 266.7 x 400, turned -8 degrees.
            tiles.shapes.add(new CollageLayer((i % cols + 0.1f) * cellWidth, (i / cols + 0.1f) * cellHeight,
                    cellWidth * 0.8f, cellHeight * 0.8f, i % 2 == 0 ? -8f : 8f));
        }
        scrapbook.frames.add(tiles);
        // Cascade: boxes half the frame wide step down the diagonal, fanned from -10 to 10 degrees.
        AnimatedFrame cascade = newFrame(4);
        // A single photo gets a larger 700-unit box, centred by the offset of 150 below.
        float size = n == 1 ? 700f : 500f;
        for (int i = 0; i < n; i++) {
            // Example: n = 3 gives size 500, offsets 0, 250 and 500, and angles -10, 0 and 10.
            float offset = n == 1 ? 150f : i * (1000f - size) / (n - 1);
            cascade.shapes.add(new CollageLayer(offset, offset, size, size, n == 1 ? 0f : -10f + 20f * i / (n - 1)));
        }
        scrapbook.frames.add(cascade);

        groups = new ArrayList<>();
        groups.add(collage);
        groups.add(scrapbook);
        return this;
    }

    public FrameSet build(Context context, int n) {
        // Both loads run on every build, so the sticker and frame lists are always new.
        load(context);
        load(context, n);
        FrameSet frameSet = new FrameSet();
        frameSet.frameCategories = groups;
        frameSet.stickerCategories = categories;
        return frameSet;
    }

    private static AnimatedFrame newFrame(int thumb) {
        AnimatedFrame frame = new AnimatedFrame();
        // thumb indexes THUMBS, so it must stay below its length of 10.
        frame.source = String.valueOf(THUMBS[thumb]);
        frame.width = 1000f;
        frame.height = 1000f;
        return frame;
    }

    /**
     * Adds n cells filling the square of the given size at (origin, origin): rows of cols cells,
     * the last row's cells widened to fill it. transposed swaps rows and columns.
     */
    private static AnimatedFrame grid(AnimatedFrame frame, int n, int cols, float origin, float size, boolean transposed) {
        int rows = (n + cols - 1) / cols;
        for (int i = 0; i < n; i++) {
            int row = i / cols;
            // Example: n = 5, 3 columns, size 1000: row 0 has three cells 333.3 wide, and the last
            // row holds 5 - 3 = 2 cells 500 wide, all 500 high.
            float w = size / (row == rows - 1 ? n - row * cols : cols);
            float h = size / rows;
            float a = origin + (i % cols) * w;
            float b = origin + row * h;
            // Transposing swaps x with y and width with height, so rows become columns.
            frame.shapes.add(transposed ? new PathShape(b, a, h, w, false, null) : new PathShape(a, b, w, h, false, null));
        }
        return frame;
    }
}
