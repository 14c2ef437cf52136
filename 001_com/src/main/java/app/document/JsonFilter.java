/*
 * Predicate over a non-null JSONObject: accept returns true for objects that pass.
 */
package app.document;

import androidx.annotation.NonNull;

import org.json.JSONObject;

/**
 * JSON filter strategy.
 */
public interface JsonFilter {

    boolean accept(@NonNull JSONObject obj);
}
