// Stand-in for the Android system's MediaStore provider (authority "media"), which Robolectric lacks:
// insert makes the file under its relative path on the primary storage volume, openFile opens it.
package com.android.providers.media;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.storage.StorageManager;
import android.provider.MediaStore.MediaColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class MediaProvider extends ContentProvider {
	private final List<File> items = new ArrayList<File>();

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		File root = getContext().getSystemService(StorageManager.class).getPrimaryStorageVolume().getDirectory();
		String relativePath = values.getAsString(MediaColumns.RELATIVE_PATH);
		File folder = new File(root, relativePath != null ? relativePath : "");
		File file = new File(folder, values.getAsString(MediaColumns.DISPLAY_NAME));
		try {
			if (!folder.isDirectory() && !folder.mkdirs() || !file.createNewFile()) return null;
		} catch (IOException e) {
			return null;
		}
		items.add(file);
		return ContentUris.withAppendedId(uri, items.size());
	}

	@Override
	public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
		int id = (int) ContentUris.parseId(uri);
		if (id < 1 || id > items.size()) throw new FileNotFoundException("No item " + uri);
		return ParcelFileDescriptor.open(items.get(id - 1), ParcelFileDescriptor.parseMode(mode));
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		// Always null here, while the real media provider answers with a cursor over its rows.
		return null;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		// Deletes nothing and reports 0 rows, unlike the real provider.
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
