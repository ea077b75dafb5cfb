// Stand-in for the device's media store (MediaStore.Images, authority "media"): rows are the image files under the
// public Pictures folder (found again on every call) plus the rows inserted by the app.
package host;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaStoreProvider extends ContentProvider {
    public static final String[] COLUMNS = {"_id", "_data", "_display_name", "title", "mime_type", "_size", "width",
            "height", "datetaken", "date_added", "date_modified", "bucket_id", "bucket_display_name"};
    private static final Pattern COLUMN_IS_ARG = Pattern.compile("\\s*(\\w+)\\s*=\\s*\\?\\s*");

    /**
     * Rows live only in memory and are gone when the process ends, unlike the media store's
     * database.
     */
    private final Map<Long, Map<String, Object>> rows = new LinkedHashMap<>();
    // Rows that came from the folder scan; they go away when their file does.
    private final Set<Long> scanned = new HashSet<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs,
            String sortOrder) {
        scan();
        List<Map<String, Object>> found = select(uri, selection, selectionArgs);
        sort(found, sortOrder);
        // A projected column that no row holds comes back as null here, where the media store
        // rejects an unknown column.
        String[] cols = projection != null ? projection : COLUMNS;
        MatrixCursor cursor = new MatrixCursor(cols, found.size());
        for (Map<String, Object> row : found) {
            Object[] values = new Object[cols.length];
            for (int i = 0; i < cols.length; i++) {
                values[i] = row.get(cols[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        scan();
        Map<String, Object> row = new HashMap<>();
        if (values != null) {
            for (String key : values.keySet()) {
                row.put(key, values.get(key));
            }
        }
        long id = nextId++;
        row.put("_id", id);
        Object data = row.get("_data");
        if (data != null) {
            // An inserted row replaces any earlier row of the same file.
            for (Map<String, Object> old : select(null, "_data=?", new String[]{data.toString()})) {
                long oldId = (Long) old.get("_id");
                rows.remove(oldId);
                scanned.remove(oldId);
            }
            describe(row, new File(data.toString()));
        }
        rows.put(id, row);
        // The item uri is always under the external images uri, whatever uri was given.
        Uri item = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
        getContext().getContentResolver().notifyChange(item, null);
        return item;
    }

    // Deletes the rows (not the files) chosen by an item uri or a "column=?" selection.
    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        // The media store also deletes the image file of each deleted row.
        scan();
        List<Map<String, Object>> found = select(uri, selection, selectionArgs);
        for (Map<String, Object> row : found) {
            long id = (Long) row.get("_id");
            rows.remove(id);
            scanned.remove(id);
        }
        if (!found.isEmpty()) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return found.size();
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // The media store supports updates, so any caller that updates rows fails here.
        throw new UnsupportedOperationException("update");
    }

    @Override
    public String getType(Uri uri) {
        // Every uri, item or not, gets this one type, where the media store gives an item its own
        // MIME type.
        return "image/*";
    }

    // Opens the file of an item uri.
    @Override
    public synchronized ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        List<Map<String, Object>> found = select(uri, null, null);
        if (itemId(uri) < 0 || found.isEmpty() || found.get(0).get("_data") == null) {
            throw new FileNotFoundException(uri.toString());
        }
        File file = new File(found.get(0).get("_data").toString());
        return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
    }

    // Adds a row for each new image file under Pictures and drops scanned rows whose file is gone.
    private void scan() {
        Set<String> known = new HashSet<>();
        for (Long id : new ArrayList<>(rows.keySet())) {
            Object data = rows.get(id).get("_data");
            if (scanned.contains(id) && !new File(String.valueOf(data)).isFile()) {
                rows.remove(id);
                scanned.remove(id);
            } else if (data != null) {
                known.add(data.toString());
            }
        }
        List<File> files = new ArrayList<>();
        collect(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
        for (File file : files) {
            if (known.add(file.getAbsolutePath())) {
                Map<String, Object> row = new HashMap<>();
                long id = nextId++;
                row.put("_id", id);
                row.put("_data", file.getAbsolutePath());
                describe(row, file);
                rows.put(id, row);
                scanned.add(id);
            }
        }
    }

    private static void collect(File dir, List<File> out) {
        File[] list = dir == null ? null : dir.listFiles();
        if (list == null) {
            return;
        }
        for (File f : list) {
            if (f.isDirectory()) {
                collect(f, out);
            } else if (mimeType(f.getName()) != null) {
                out.add(f);
            }
        }
    }

    private static String mimeType(String name) {
        String n = name.toLowerCase();
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) {
            return "image/jpeg";
        }
        return n.endsWith(".png") ? "image/png" : null;
    }

    // Fills the columns the caller did not give from the file.
    private static void describe(Map<String, Object> row, File file) {
        String name = file.getName();
        int dot = name.lastIndexOf('.');
        File parent = file.getAbsoluteFile().getParentFile();
        String parentPath = parent == null ? "" : parent.getAbsolutePath();
        row.putIfAbsent("_display_name", name);
        row.putIfAbsent("title", dot > 0 ? name.substring(0, dot) : name);
        String mime = mimeType(name);
        if (mime != null) {
            row.putIfAbsent("mime_type", mime);
        }
        row.putIfAbsent("bucket_id", (long) parentPath.toLowerCase().hashCode());
        row.putIfAbsent("bucket_display_name", parent == null ? "" : parent.getName());
        if (file.isFile()) {
            // date_added and datetaken both come from the file's modification time here, not from
            // the time of insertion or the image's EXIF data.
            long modified = file.lastModified();
            row.putIfAbsent("_size", file.length());
            row.putIfAbsent("datetaken", modified);
            row.putIfAbsent("date_added", modified / 1000);
            row.putIfAbsent("date_modified", modified / 1000);
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(file.getAbsolutePath(), opts);
            row.putIfAbsent("width", Math.max(opts.outWidth, 0));
            row.putIfAbsent("height", Math.max(opts.outHeight, 0));
        }
    }

    private static long itemId(Uri uri) {
        String last = uri == null ? null : uri.getLastPathSegment();
        return last != null && last.matches("\\d+") ? Long.parseLong(last) : -1;
    }

    // Rows of an item uri (or all), kept when they match a "column=?" selection.
    private List<Map<String, Object>> select(Uri uri, String selection, String[] args) {
        String column = null;
        if (selection != null && !selection.trim().isEmpty()) {
            Matcher m = COLUMN_IS_ARG.matcher(selection);
            // Only a single "column=?" with exactly one argument is accepted, unlike the SQL WHERE
            // clause the media store takes.
            if (!m.matches() || args == null || args.length != 1) {
                throw new IllegalArgumentException("unsupported selection: " + selection);
            }
            column = m.group(1);
        }
        long id = itemId(uri);
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> row : rows.values()) {
            if (id >= 0 && !Long.valueOf(id).equals(row.get("_id"))) {
                continue;
            }
            if (column != null && !args[0].equals(String.valueOf(row.get(column)))) {
                continue;
            }
            out.add(row);
        }
        return out;
    }

    // sortOrder: "column" or "column ASC|DESC"; numbers compare as numbers.
    private static void sort(List<Map<String, Object>> list, String sortOrder) {
        if (sortOrder == null || sortOrder.trim().isEmpty()) {
            return;
        }
        String[] parts = sortOrder.trim().split("\\s+");
        final String column = parts[0];
        // Only the first word names the sort column and the second its direction; anything after
        // that is ignored, unlike SQL ORDER BY.
        final boolean desc = parts.length > 1 && parts[1].equalsIgnoreCase("DESC");
        Collections.sort(list, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                Object x = a.get(column), y = b.get(column);
                int r;
                if (x == null || y == null) {
                    r = x == null ? (y == null ? 0 : -1) : 1;
                } else if (x instanceof Number && y instanceof Number) {
                    r = Double.compare(((Number) x).doubleValue(), ((Number) y).doubleValue());
                } else {
                    r = x.toString().compareTo(y.toString());
                }
                return desc ? -r : r;
            }
        });
    }
}
