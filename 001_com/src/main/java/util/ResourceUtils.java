package util;

import android.content.Context;

/**
 * Looks up the share channels' resources by name; 0 when there is none.
 */
public class ResourceUtils {
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }
}
