/*
 * Declares a list of string tags that can be added to, along with a default tag value.
 */
package app.lannobex;

import java.util.List;

public interface TagStore {
    String DEFAULT_TAG = "114";

    List<String> getTags();

    void addTag(String tag);
}
