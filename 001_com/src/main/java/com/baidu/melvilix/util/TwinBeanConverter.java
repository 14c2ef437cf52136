package com.baidu.melvilix.util;

import org.codehaus.jackson.annotate.JsonAutoDetect;
import org.codehaus.jackson.annotate.JsonMethod;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.map.SerializationConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Copies the material beans of one version of the app into the same-named beans of the other
 * (com.baidu.commonlib.melvilix.bean and com.baidu.melvilix.bean): field by field, by name, nested
 * beans included; a field that the target does not have is dropped.
 */
public final class TwinBeanConverter {

    private static final ObjectMapper MAPPER = new ObjectMapper();

    static {
        MAPPER.setVisibility(JsonMethod.ALL, JsonAutoDetect.Visibility.NONE);
        MAPPER.setVisibility(JsonMethod.FIELD, JsonAutoDetect.Visibility.ANY);
        MAPPER.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        MAPPER.configure(SerializationConfig.Feature.FAIL_ON_EMPTY_BEANS, false);
    }

    private TwinBeanConverter() {
    }

    /** The list as beans of the other class; null stays null. */
    public static <T> List<T> convertList(List<?> from, Class<T> to) {
        if (from == null) {
            return null;
        }
        List<T> result = new ArrayList<T>(from.size());
        for (Object item : from) {
            result.add(item == null ? null : MAPPER.convertValue(item, to));
        }
        return result;
    }
}
