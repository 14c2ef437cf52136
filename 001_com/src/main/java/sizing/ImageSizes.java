package sizing;

import android.widget.ImageView;

import ui.layout.DimensionMath;

/**
 * Sizes of images drawn at a display scale.
 */
public final class ImageSizes {
    private ImageSizes() {
    }

    /** Redraws the icon's image at the scale (a bitmap image only; 1 leaves it as it is). */
    public static void scaleIcon(ImageView icon, float scale) {
        if (icon != null) {
            icon.setImageDrawable(DimensionMath.scaleDrawable(icon.getDrawable(), scale));
        }
    }
}
