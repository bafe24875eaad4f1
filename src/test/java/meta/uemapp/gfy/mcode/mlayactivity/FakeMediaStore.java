package meta.uemapp.gfy.mcode.mlayactivity;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Test stand-in for the device's media provider (authority "media"), which Robolectric does not have:
 * rows keep the columns they were inserted with; an item's content is the file named in its DATA column,
 * or a file of its own when it has none.
 */
public class FakeMediaStore extends ContentProvider {

    final Map<Uri, ContentValues> rows = new LinkedHashMap<>();
    final List<Uri> deleted = new ArrayList<>();
    private long nextId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        Uri item = ContentUris.withAppendedId(uri, nextId++);
        rows.put(item, new ContentValues(values));
        return item;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(projection);
        ContentValues row = rows.get(uri);
        if (row != null) {
            Object[] values = new Object[projection.length];
            for (int i = 0; i < projection.length; i++) values[i] = row.getAsString(projection[i]);
            cursor.addRow(values);
        }
        return cursor;
    }

    /** Deletes the item itself, or under a collection the items whose DATA equals the one argument. */
    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int count = 0;
        for (Uri item : new ArrayList<>(rows.keySet())) {
            boolean match = item.equals(uri) || (selectionArgs != null && item.toString().startsWith(uri + "/")
                    && selectionArgs[0].equals(rows.get(item).getAsString(MediaStore.MediaColumns.DATA)));
            if (match) {
                rows.remove(item);
                deleted.add(item);
                count++;
            }
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        ContentValues row = rows.get(uri);
        if (row == null) throw new FileNotFoundException(uri.toString());
        return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
    }

    File file(Uri item) {
        String data = rows.get(item).getAsString(MediaStore.MediaColumns.DATA);
        File file = data != null ? new File(data) : new File(getContext().getCacheDir(), "media-" + ContentUris.parseId(item));
        file.getParentFile().mkdirs();
        return file;
    }
}
