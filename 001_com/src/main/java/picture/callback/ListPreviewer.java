/*
 * Previews a list of items in a context, starting at a given position.
 */
package picture.callback;

import android.content.Context;

import java.util.List;

public interface ListPreviewer<T> {
    void preview(Context ctx, List<T> list, int pos);
}
