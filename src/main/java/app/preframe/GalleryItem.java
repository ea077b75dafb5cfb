/*
 * A Parcelable record of index, lastModified, path and selection. writeToParcel and CREATOR must
 * keep the same field order: int index, long lastModified, string path, then selected as an int 1
 * or 0.
 */
package app.preframe;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One saved work in the "My works" folder.
 */
public class GalleryItem implements Parcelable {
    public static final Parcelable.Creator<GalleryItem> CREATOR = new Parcelable.Creator<GalleryItem>() {
        @Override
        public GalleryItem createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the reads follow the written order: int,
            // long, then string.
            GalleryItem item = new GalleryItem(in.readInt(), in.readLong(), in.readString());
            // selected is read last because it was written last; any nonzero value counts as
            // selected.
            item.selected = in.readInt() != 0;
            return item;
        }

        @Override
        public GalleryItem[] newArray(int size) {
            return new GalleryItem[size];
        }
    };

    private final int index;
    private final long lastModified;
    public String path;
    public boolean selected;

    public GalleryItem(int index, long lastModified, String path) {
        this.index = index;
        this.lastModified = lastModified;
        this.path = path;
    }

    public long getLastModified() {
        return lastModified;
    }

    @Override
    public int describeContents() {
        // The contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeInt(index);
        out.writeLong(lastModified);
        out.writeString(path);
        out.writeInt(selected ? 1 : 0);
    }
}
