package media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the system media store (authority "media") as an app that targets SDK 28 sees it,
 * for tests under Robolectric, whose own media provider models the scoped store of new Android.
 * It keeps its rows in memory. A selection is either null (every row) or "column=?"; a URI that
 * ends in a row id names just that row.
 */
public class MediaStoreProvider extends ContentProvider {

    /** The rows, each with its _id, in insertion order. */
    public final List<ContentValues> rows = new ArrayList<>();
    private long nextId = 1;
    /** When set, insert refuses every row and returns null. */
    public boolean refuse;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (refuse) {
            return null;
        }
        ContentValues row = new ContentValues(values);
        row.put(MediaStore.MediaColumns._ID, nextId);
        rows.add(row);
        return ContentUris.withAppendedId(uri, nextId++);
    }

    /** Nothing deletes media rows here. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException();
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<ContentValues> found = new ArrayList<>();
        for (ContentValues row : rows) {
            if (matches(row, uri, selection, selectionArgs)) {
                found.add(row);
            }
        }
        if (projection == null) {
            projection = found.isEmpty() ? new String[]{MediaStore.MediaColumns._ID}
                    : found.get(0).keySet().toArray(new String[0]);
        }
        MatrixCursor cursor = new MatrixCursor(projection);
        for (ContentValues row : found) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) {
                values[i] = row.get(projection[i]);
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    /** The MIME type stored in the row that the URI names, or null when there is no such row. */
    @Override
    public String getType(Uri uri) {
        for (ContentValues row : rows) {
            if (matches(row, uri, null, null)) {
                return row.getAsString(MediaStore.MediaColumns.MIME_TYPE);
            }
        }
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int updated = 0;
        for (ContentValues row : rows) {
            if (matches(row, uri, selection, selectionArgs)) {
                row.putAll(values);
                updated++;
            }
        }
        return updated;
    }

    private static boolean matches(ContentValues row, Uri uri, String selection, String[] selectionArgs) {
        String last = uri.getLastPathSegment();
        if (last != null && last.matches("\\d+")
                && Long.parseLong(last) != row.getAsLong(MediaStore.MediaColumns._ID)) {
            return false;
        }
        if (selection == null) {
            return true;
        }
        String column = selection.replace("=?", "").trim();
        return selectionArgs[0].equals(row.getAsString(column));
    }
}
