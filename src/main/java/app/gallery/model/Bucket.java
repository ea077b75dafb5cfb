/*
 * Plain data holder; photoCount is set separately and is never derived from the size of photos
 * here.
 */
package app.gallery.model;

import java.util.ArrayList;

/**
 * One album of the media store: its name, the path of its cover photo and its photos.
 */
public class Bucket {
    public String bucketName;
    public String coverPath;
    public ArrayList<PhotoItem> photos = new ArrayList<>();
    public int photoCount;

    public Bucket(String bucketName, String coverPath) {
        this.bucketName = bucketName;
        this.coverPath = coverPath;
    }
}
