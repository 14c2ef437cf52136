package com.baidu.commonlib.melvilix.bean;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.JsonToken;
import org.codehaus.jackson.map.DeserializationContext;
import org.codehaus.jackson.map.JsonDeserializer;

/**
 * Reads OfflineTimeType.time: a number is taken as milliseconds since the epoch, a text as
 * "yyyy-MM-dd HH:mm:ss" (or such a number written as text). An empty text gives null.
 */
public class OfflineTimeTypeCustomJsonDeserializer extends JsonDeserializer<Date> {
    @Override
    public Date deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException {
        if (jp.getCurrentToken() == JsonToken.VALUE_NUMBER_INT) {
            return new Date(jp.getLongValue());
        }
        String text = jp.getText();
        if (text == null || text.trim().length() == 0) {
            return null;
        }
        text = text.trim();
        try {
            return new Date(Long.parseLong(text));
        } catch (NumberFormatException e) {
            try {
                return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(text);
            } catch (ParseException pe) {
                throw ctxt.weirdStringException(Date.class, "not a time: " + text);
            }
        }
    }
}
