/*
 * Declares a listener that receives the clicked view and its item position.
 */
package picture.callback;

import android.view.View;

public interface ItemClickListener {
    void onItemClick(View v, int pos);
}
