/*
 * Holds one media-store image row as a Parcelable value so lists of photos can be put in a Bundle.
 * The Parcel constructor reads fields in the exact order writeToParcel writes them, so both must
 * change together. The selected flag is not written, so an item read back from a Parcel is always
 * unselected.
 */
package app.gallery.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.util.DisplayHelper;

public class PhotoItem implements Parcelable
{
    public static final Parcelable.Creator<PhotoItem> CREATOR = new PhotoItemCreator();
    public long dateTaken;
    public long id;
    public String displayName;
    public String path;
    public String bucketName;
    public long size;
    public String type;
    public int width;
    public int height;
    public boolean selected;

    public PhotoItem(String type, long id, String displayName, long dateTaken, String path, String bucketName, long selectCount, long size, int width, int height)
    {
        DisplayHelper.getInstance();
        this.id = id;
        this.displayName = displayName;
        this.dateTaken = dateTaken;
        this.path = path;
        this.bucketName = bucketName;
        this.size = size;
        this.type = type;
        this.width = width;
        this.height = height;
    }

    /**
     * Reads fields in the same order as writeToParcel.
     */
    public PhotoItem(Parcel in)
    {
        id = in.readLong();
        displayName = in.readString();
        dateTaken = in.readLong();
        path = in.readString();
        bucketName = in.readString();
        size = in.readLong();
        type = in.readString();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public int describeContents()
    {
        return 0;
    }


    @Override
    public void writeToParcel(Parcel parcel, int i)
    {
        parcel.writeLong(id);
        parcel.writeString(displayName);
        parcel.writeLong(dateTaken);
        parcel.writeString(this.path);
        parcel.writeString(bucketName);
        parcel.writeLong(size);
        parcel.writeString(type);
        parcel.writeInt(width);
        parcel.writeInt(height);

    }

    /**
     * Used by the Android framework through CREATOR to rebuild items and arrays from a Parcel.
     */
    public static class PhotoItemCreator implements Parcelable.Creator
    {
        @Override
        public Object createFromParcel(Parcel parcel)
        {
            return new PhotoItem(parcel);
        }

        @Override
        public Object[] newArray(int i)
        {
            return new PhotoItem[i];
        }

    }
}
