/*
 * Stand-in for the Swan mini-app runtime's toast builder (vendor SDK, not served by any registry): a platform toast.
 */
package toast;

import android.content.Context;
import android.widget.Toast;

public final class FavorToastBuilder {
    private final Toast toast;

    private FavorToastBuilder(Toast toast) {
        this.toast = toast;
    }

    public static FavorToastBuilder makeText(Context context, int textRes) {
        return new FavorToastBuilder(Toast.makeText(context, textRes, Toast.LENGTH_SHORT));
    }

    public static FavorToastBuilder make(Context context, CharSequence text) {
        return new FavorToastBuilder(Toast.makeText(context, text, Toast.LENGTH_SHORT));
    }

    /** The kind of toast; a platform toast looks the same for each. */
    public FavorToastBuilder setToastType(FavorToastType type) {
        return this;
    }

    public void show() {
        toast.show();
    }
}
