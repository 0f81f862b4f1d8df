/*
 * Builds and caches the Gson instances used for JSON conversion. Both read and write Date values
 * as text in the DATE_TIME_FROMAT pattern through DateSerializer. Each getter creates its instance
 * on the first call and returns that same object afterwards. The two differ only in that the
 * configured instance also writes fields that hold null.
 */
package com.dalvovex.ir_sgh.Retrofit;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class GsonFactory {

    public static final String TIME_FROMAT = "HH:mm:ss";
    public static final String DATE_FROMAT = "dd-MM-yyyy";
  public static final String DATE_TIME_FROMAT = "yyyy-MM-dd HH:mm:ss";



    private static Gson configuredGson;
    private static Gson simpleGson;

    public static Gson getConfiguredGson() {
        // Created lazily. serializeNulls makes fields holding null appear as JSON null instead of
        // being left out of the output.
        if (configuredGson == null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            //Date format
            gsonBuilder.registerTypeAdapter(Date.class, new DateSerializer(DATE_TIME_FROMAT));
            configuredGson = gsonBuilder.serializeNulls().create();
        }
        return configuredGson;
    }

    public static Gson getSimpleGson() {
        if (simpleGson == null) {
            GsonBuilder gsonBuilder = new GsonBuilder();
            //Date format
            gsonBuilder.registerTypeAdapter(Date.class, new DateSerializer(DATE_TIME_FROMAT));
            // serializeNulls is not set here, so null fields are dropped from the output JSON.
            simpleGson = gsonBuilder.create();
        }
        return simpleGson;
    }

    /**
     * One object handles both directions, using a single SimpleDateFormat built from the pattern
     * passed in.
     */
    public static class DateSerializer implements JsonSerializer<Date>, JsonDeserializer<Date> {
        SimpleDateFormat dateFormat;

        public DateSerializer(String pattern) {
            dateFormat = new SimpleDateFormat(pattern);
        }

        public Date deserialize(JsonElement json, java.lang.reflect.Type typeOfT, JsonDeserializationContext context)
                throws JsonParseException {
            Date deserializedDate = null;
            try {
                // Text that does not match the pattern makes parse throw ParseException. The
                // exception is swallowed, so the field becomes null and the rest of the response
                // still parses.
                deserializedDate = dateFormat.parse(json.getAsJsonPrimitive().getAsString());
            } catch (ParseException e) {
            }
            return deserializedDate;
        }

        public JsonElement serialize(Date src, java.lang.reflect.Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(dateFormat.format(src));
        }
    }
}
