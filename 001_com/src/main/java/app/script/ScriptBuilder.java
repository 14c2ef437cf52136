/*
 * Builds JavaScript assignment statements of the form target.field = value; as strings, and hands
 * script messages to a web container. Every builder returns an empty string instead of a statement
 * when the target or field name is empty or the value is missing.
 */
package app.script;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import container.WebContainer;

import java.util.Locale;

import message.ScriptMessage;

import org.json.JSONObject;

public final class ScriptBuilder {
    public static final String BRIDGE_OBJECT_NAME = "_naSwan";

    @NonNull
    public static String buildAssignment(@Nullable String target, @Nullable String fieldName, @Nullable Object value) {
        if (TextUtils.isEmpty(target) || TextUtils.isEmpty(fieldName) || value == null) {
            return "";
        }
        if (value instanceof Integer) {
            return target + "." + fieldName + " = " + value + ";";
        } else if (value instanceof Float) {
            return target + "." + fieldName + " = " + value + ";";
        } else if (value instanceof Double) {
            return target + "." + fieldName + " = " + value + ";";
        } else if (value instanceof Long) {
            return target + "." + fieldName + " = " + value + ";";
        } else if (value instanceof Boolean) {
            return target + "." + fieldName + " = " + value + ";";
        } else {
            return buildStringAssignment(target, fieldName, String.valueOf(value));
        }
    }

    public static String buildStringAssignment(String target, String fieldName, String value) {
        // An empty string value also returns an empty string, so an empty value produces no
        // statement. JSONObject.quote escapes quotes and backslashes in the value.
        if (TextUtils.isEmpty(target) || TextUtils.isEmpty(fieldName) || TextUtils.isEmpty(value)) {
            return "";
        }
        return target + "." + fieldName + " = " + JSONObject.quote(value) + ";";
    }

    public static String buildJsonAssignment(String target, String fieldName, JSONObject value) {
        if (TextUtils.isEmpty(target) || TextUtils.isEmpty(fieldName) || value == null) {
            return "";
        }
        return String.format(Locale.getDefault(), "%s.%s = %s;", target, fieldName, value);
    }

    public static void sendTo(WebContainer slave, ScriptMessage message) {
        if (slave != null && message != null) {
            message.dispatchTo(slave);
        }
    }

    /**
     * Document contexts use the global document object as the bridge; every other container uses
     * _naSwan.
     */
    public static String getBridgeObjectName(WebContainer slave) {
        return slave.isDocumentContext() ? "document" : BRIDGE_OBJECT_NAME;
    }
}
