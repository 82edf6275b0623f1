/*
 * Turns JSON date values into Date objects for Gson by trying four formats in a fixed order, so
 * dates written under the device locale, the US locale, ISO 8601 or a 24-hour pattern can all be
 * read. Null or unreadable values yield the epoch date instead of an exception, so one bad entry
 * does not fail the whole parse.
 */
package com.renrotix.wordchallenge.util;

import com.badlogic.gdx.Gdx;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Custom Deserializer using Gson for date objects.
 * Tries several date formats in turn and falls back to a fixed date if none matches.
 */
public class CustomDateDeserializer implements JsonDeserializer<Date> {

    /**
     * Returned instead of throwing when the date is null or cannot be parsed.
     */
    private static final Date FALLBACK_DATE = new Date(0);

    private final DateFormat enUsFormat;

    /**
     * Built with the device's default locale when the deserializer is created, so the text it
     * accepts depends on that locale.
     */
    private final DateFormat localFormat;

    private final DateFormat iso8601Format;

    /**
     * Fallback for dates written with a 24 hours clock.
     */
    private final DateFormat fallback24Hours;

    public CustomDateDeserializer() {
        enUsFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                DateFormat.MEDIUM, Locale.US);
        localFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM,
                DateFormat.MEDIUM);
        iso8601Format = buildIso8601Format();
        fallback24Hours = buildFallbackFormat24Hours();
    }

    private static DateFormat buildFallbackFormat24Hours() {
        // No locale is passed, so month abbreviations follow the device default locale while times
        // are read as UTC.
        SimpleDateFormat fallback24Hours = new SimpleDateFormat("MMM d, yyyy HH:mm:ss");
        TimeZone timeZone = TimeZone.getTimeZone("UTC");
        fallback24Hours.setTimeZone(timeZone);
        return fallback24Hours;
    }

    private static DateFormat buildIso8601Format() {
        // The Z is a quoted literal, not a zone pattern, so the text is not checked for an offset
        // and the time is always read as UTC.
        DateFormat iso8601Format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'",
                Locale.US);
        TimeZone utc = TimeZone.getTimeZone("UTC");
        iso8601Format.setTimeZone(utc);
        return iso8601Format;
    }

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        Date date;
        if (json.isJsonNull()) {
            date = FALLBACK_DATE;
        } else {
            String jsonAsString = json.getAsString();
            try {
                // The first format that parses wins, so the order matters: a string readable by
                // both the local and US formats takes its value from the local one.
                date = localFormat.parse(jsonAsString);
            } catch (ParseException e) {
                try {
                    date = enUsFormat.parse(jsonAsString);
                } catch (ParseException e1) {
                    try {
                        date = iso8601Format.parse(jsonAsString);
                    } catch (ParseException e2) {
                        try {
                            date = fallback24Hours.parse(jsonAsString);
                        } catch (ParseException e3) {
                            Gdx.app.log("com.renrotix.wordchallenge", "Unrecognized date format " + jsonAsString + " within json history. Return fallback date");
                            date = FALLBACK_DATE;
                        }
                    }
                }
            }
        }
        return date;
    }
}
