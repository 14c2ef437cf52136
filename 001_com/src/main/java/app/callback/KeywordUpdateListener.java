/*
 * Listener that receives a list of keyword strings in one call.
 */
package app.callback;

import java.util.List;

public interface KeywordUpdateListener {
    void updateKeyword(List<String> backWordRemarks);
}
