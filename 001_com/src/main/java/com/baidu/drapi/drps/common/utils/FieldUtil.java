/*
 * Reflection helpers for reading and writing fields declared directly on a class; inherited fields
 * are not looked at. Lookups and accesses catch every Throwable, log a warning and return null or
 * false instead of throwing.
 */
package com.baidu.drapi.drps.common.utils;

import com.baidu.drapi.drps.common.log.MyLogger;
import com.baidu.drapi.drps.common.log.MyLoggerFactory;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class FieldUtil {

    private static final MyLogger logger = MyLoggerFactory.getLogger(FieldUtil.class);

    public static final Field[] getFields(Class<?> clazz) {
        return clazz.getDeclaredFields();
    }

    public static final Field[] getFields(Class<?> clazz, Class<?> filter) {
        Field[] oriArr = clazz.getDeclaredFields();
        List<Field> outLst = new ArrayList<Field>();
        for (Field f : oriArr) {
            // Types must match exactly, so Integer.class does not find an int field, and a
            // supertype does not find a field typed as its subclass.
            if (f != null && f.getType().equals(filter)) {
                outLst.add(f);
            }
        }
        return outLst.toArray(new Field[outLst.size()]);
    }

    public static final Field getField(Class<?> clazz, String name) {
        Field declaredField;
        try {
            declaredField = clazz.getDeclaredField(name);
        } catch (Throwable t) {
            logger.warn("Failed to get field " + name, t);
            // A missing name gives null, so callers must check the result before passing the field
            // on.
            declaredField = null;
        }
        return declaredField;
    }

    @SuppressWarnings("unchecked")
    public static final <T> T getFieldValue(Field f, Object host) {
        Object o;
        try {
            // Access is opened on each call so that private fields can be read. A null result
            // means either a failure or a field that holds null.
            f.setAccessible(true);
            o = f.get(host);
        } catch (Throwable t) {
            logger.warn("Failed to get field value", t);
            o = null;
        }
        return (T) o;
    }

    public static final boolean setFieldValue(Field f, Object host, Object value) {
        boolean succeeded = true;
        try {
            f.setAccessible(true);
            f.set(host, value);
        } catch (Throwable t) {
            logger.warn("Failed to set field value.", t);
            succeeded = false;
        }
        return succeeded;
    }
}
