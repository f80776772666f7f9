/*
 * Turns a JSON value into a java.util.Date for Gson. An object with a "year" field is built from
 * its year, month and day, with the time of day zeroed in the default zone. A primitive is tried
 * first as epoch milliseconds, then against six text formats in a fixed order, and the first that
 * parses wins. Any other value gives null. The primitive path shares static format objects, so it
 * runs under a class-wide lock.
 */
package tn.phoenix.api.deserializers;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateDeserializer implements JsonDeserializer<Date> {
    private static final SimpleDateFormat DATE_FORMAT_ISO_Z = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
    private static final SimpleDateFormat DATE_FORMAT_ISO = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
    private static final SimpleDateFormat DATE_FORMAT_ISO_SPACE = new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss");

    /**
     * Medium date-time style of the default locale, so the text it accepts changes with the JVM
     * locale.
     */
    private static final DateFormat DATE_FORMAT_DEFAULT = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM);
    private static final SimpleDateFormat DATE_FORMAT_DD_MMM_YEAR = new SimpleDateFormat("dd MMM yyyy");
    private static final SimpleDateFormat DATE_FORMAT_YEAR_MM_DD = new SimpleDateFormat("yyyy-MM-dd");

    static {
        // The quoted 'Z' is matched as plain text, so UTC has to be set here for these two
        // formats; the others parse in the JVM default zone.
        DATE_FORMAT_ISO_Z.setTimeZone(TimeZone.getTimeZone("UTC"));
        DATE_FORMAT_ISO.setTimeZone(TimeZone.getTimeZone("UTC"));
    }

    @Override
    public Date deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
        Date res;
        if (json.isJsonObject() && json.getAsJsonObject().has("year")) {
            JsonObject dateObject = json.getAsJsonObject();
            Calendar cal = Calendar.getInstance();
            // JSON months count from 1 and Calendar's from 0, so month 3 becomes index 2, March.
            // Only "year" is checked, so a missing "month" or "day" fails here.
            cal.set(
                    dateObject.get("year").getAsInt(),
                    dateObject.get("month").getAsInt()-1,
                    dateObject.get("day").getAsInt(),
                    0,
                    0,
                    0
            );
            res = cal.getTime();
        } else if (json.isJsonPrimitive()) {
            // SimpleDateFormat keeps parse state in the instance, so calls on these shared statics
            // must not overlap.
            synchronized (DateDeserializer.class) {
            try {
                // A numeric string such as "1500" also succeeds here, as 1500 ms after the epoch;
                // other text throws and falls through.
                long timestamp = json.getAsLong();
                res = new Date(timestamp);
            } catch (Exception e) {
                try {
                    String stringDate = json.getAsString();
                    res = DATE_FORMAT_DEFAULT.parse(stringDate);
                } catch (Exception e1) {
                    try {
                        String stringDate = json.getAsString();
                        // parse stops at the end of a matching prefix, so "2020-01-02T03:04:05Z"
                        // is taken here with the Z ignored. The date-only format must stay after
                        // the ISO ones, or it would drop the time from full timestamps.
                        res = DATE_FORMAT_ISO.parse(stringDate);
                    } catch (Exception e2) {
                        try {
                            String stringDate = json.getAsString();
                            res = DATE_FORMAT_ISO_SPACE.parse(stringDate);
                        } catch (Exception e3) {

                            try {
                                String stringDate = json.getAsString();
                                res = DATE_FORMAT_ISO_Z.parse(stringDate);
                            } catch (Exception e4) {
                                try {
                                    String stringDate = json.getAsString();
                                    res = DATE_FORMAT_DD_MMM_YEAR.parse(stringDate);
                                } catch (Exception e5) {

                                    try {
                                        String stringDate = json.getAsString();
                                        res = DATE_FORMAT_YEAR_MM_DD.parse(stringDate);
                                    } catch (Exception e6) {
                                        throw new JsonSyntaxException(json.getAsString(), e6);
                                    }

                                }
                            }
                        }
                    }
                }
            }
            }
        } else {
            res = null;
        }

        return res;
    }

}
