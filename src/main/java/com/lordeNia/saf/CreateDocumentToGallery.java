/*
 * Inserts a new media entry through MediaStore and writes the caller's bytes into it. The written
 * result is either returned from the context's editDocument or left to editDocumentAsync. The
 * arguments give the name, the ByteArray, the MIME type, a folder shorthand, an optional
 * collection URI and the async flag. A UTC timestamp suffix is added to the name, the folder
 * shorthand becomes an Environment directory stored as the relative path, and the inserted URI is
 * opened and written.
 */
package com.lordeNia.saf;

import android.app.Activity;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import com.adobe.fre.FREByteArray;
import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;

import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class CreateDocumentToGallery implements FREFunction {
    @Override
    public FREObject call(FREContext context, FREObject[] args) {

        SAFExtensionContext extContext = (SAFExtensionContext) context;
        String mimeType = "text/plain";
        byte[] bytes = null;
        String documentName = "";
        String parentDir = "";
        String collectionUri = "";
        Boolean editAsync = false;
        Activity activityContext;
        FREObject resultObject = null;

        try {
            documentName = args[0].getAsString();
            mimeType = args[2].getAsString();
            parentDir = args[3].getAsString();
            collectionUri = args[4].getAsString();
            editAsync = args[5].getAsBool();

            // Content here is always binary. If the ByteArray can't be read, the error is reported
            // and the function returns null before anything is inserted.
            try {
                FREByteArray ba = (FREByteArray) args[1];
                ba.acquire();
                ByteBuffer buffer = ba.getBytes();
                bytes = new byte[(int) ba.getLength()];

                try {
                    buffer.get(bytes);
                    ba.release();
                } catch (Exception e) {
                }
            } catch (Exception e) {
                extContext.dispatchError(e);
                return null;
            }

            // Only these five shorthands are translated; any other value, such as a custom path,
            // is used as the relative path unchanged.
            switch (parentDir) {
                case "DCIM":
                    parentDir = Environment.DIRECTORY_DCIM;
                    break;
                case "DCIM/Camera":
                    parentDir = Environment.DIRECTORY_DCIM + "/Camera";
                    break;
                case "Pictures":
                    parentDir = Environment.DIRECTORY_PICTURES;
                    break;
                case "Downloads":
                    parentDir = Environment.DIRECTORY_DOWNLOADS;
                    break;
                case "Documents":
                    parentDir = Environment.DIRECTORY_DOCUMENTS;
                    break;
                default:
                    break;
            }
        } catch (FRETypeMismatchException | FREInvalidObjectException | FREWrongThreadException e) {
        }

        try {

            activityContext = extContext.getActivity();

            String fileName = "AIR_SAF";
            if (!documentName.isEmpty()) {
                fileName = documentName;
            }

            // The suffix records the moment of the call. For example, an empty name becomes
            // "AIR_SAF_" followed by eight date digits, an underscore and nine time digits, all in
            // UTC.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMdd_HHmmssSSS");
            formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
            fileName += "_" + formatter.format(new Date());

            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName);
            values.put(MediaStore.MediaColumns.MIME_TYPE, mimeType);

            if (!parentDir.isEmpty()) {
                values.put(MediaStore.MediaColumns.RELATIVE_PATH, parentDir);

            }

            Uri uri;

            // With no collection URI the entry goes into the external images collection; callers
            // storing other kinds of media pass their own collection URI.
            if (collectionUri.isEmpty()) {
                uri = activityContext.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            } else {
                uri = activityContext.getContentResolver().insert(Uri.parse(collectionUri), values);
            }

            if (editAsync) {
                extContext.editDocumentAsync(uri, "", true, bytes, editAsync);
            } else {

                // On the synchronous path, "rwt" truncates the new entry, isBinary is fixed to
                // true and the text is empty. With dispatchEvent false, editDocument's return
                // value becomes the result instead of an event.
                ParcelFileDescriptor pfd = extContext.getActivity().getContentResolver().openFileDescriptor(uri, "rwt");
                FileOutputStream fileOutputStream =
                        new FileOutputStream(pfd.getFileDescriptor());
                Boolean isBinary = true;
                Boolean dispatchEvent = false;

                resultObject = FREObject.newObject(
                        extContext.editDocument(
                                uri,
                                pfd,
                                fileOutputStream,
                                "",
                                isBinary,
                                bytes,
                                dispatchEvent
                        )
                );
            }

        } catch (Exception e) {
            // Failures from the insert, the open or the write are reported here, and the function
            // then returns null.
            extContext.dispatchError(e);
        }

        return resultObject;
    }
}
