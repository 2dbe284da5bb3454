/*
 * Lets Gson store an Android Uri as a plain JSON string and parse it back, so a Uri round-trips
 * through its toString form.
 */
package com.lordeNia.saf;

import android.net.Uri;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

public final class UriAdapter extends TypeAdapter<Uri> {

    @Override
    public void write(JsonWriter jsonWriter, Uri value) throws IOException {
        jsonWriter.value(value.toString());
    }

    @Override
    public Uri read(JsonReader jsonReader) throws IOException {
        return Uri.parse(jsonReader.nextString());
    }
}
