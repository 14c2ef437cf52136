/*
 * Receives a loaded list, a single item change at a position, and refresh requests.
 */
package picture.callback;

import java.util.List;

public interface PageCallback<T> {

    void onLoad(List<T> list);

    void onItemChange(T t, int pos);

    void onRefresh();
}
