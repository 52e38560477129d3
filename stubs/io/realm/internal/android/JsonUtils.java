package io.realm.internal.android;

import java.time.OffsetDateTime;
import java.util.Date;

/**
 * Part of the in-memory Realm stand-in (see io.realm.Realm): dates given as JSON strings, either
 * milliseconds since the epoch or an ISO 8601 date-time with its offset (2016-03-01T10:00:00Z).
 */
public class JsonUtils {

    public static Date stringToDate(String date) {
        if (date == null || date.length() == 0) {
            return null;
        }
        if (date.matches("-?\\d+")) {
            return new Date(Long.parseLong(date));
        }
        return new Date(OffsetDateTime.parse(date).toInstant().toEpochMilli());
    }
}
