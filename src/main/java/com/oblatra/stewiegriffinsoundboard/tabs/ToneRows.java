package com.oblatra.stewiegriffinsoundboard.tabs;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * The media store row behind a clip that a tab sets as a tone.
 */
class ToneRows {

    /**
     * Writes values to the row kept for path in collection and returns that row's URI. A row
     * already kept for this path is updated in place rather than replaced, so a default tone set
     * from it earlier still points at a live row. When the media store refuses a new row this
     * throws, so the caller leaves the current default as it was.
     */
    static Uri keep(ContentResolver resolver, Uri collection, String path, ContentValues values) {
        Cursor row = resolver.query(collection, new String[]{MediaStore.MediaColumns._ID}, MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null);
        Uri newUri;
        if (row != null && row.moveToFirst()) {
            newUri = ContentUris.withAppendedId(collection, row.getLong(0));
            resolver.update(newUri, values, null, null);
        } else {
            newUri = resolver.insert(collection, values);
        }
        if (row != null) {
            row.close();
        }
        if (newUri == null) {
            throw new IllegalStateException("The media store refused the row");
        }
        return newUri;
    }
}
