/*
 * Declares hooks for an activity's load phases, results, back, home and key presses, permission
 * results and page opening, most of them returning a boolean. The nested AnimationEvent carries
 * the heights, duration and type of a show or hide animation, AnimationListener receives those
 * events and height changes, PageLifecycleListener reports page show, hide and destroy, and
 * SwanPopupConfig holds string keys with their allowed values.
 */
package app.lannobex;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;

import androidx.annotation.NonNull;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.json.JSONObject;

public interface SwanActivityHandler {

    interface AnimationListener {
        void onHeightChanged(int defaultHeight, int endHeight);
        void onAnimationEvent(AnimationEvent event);
    }

    /**
     * Mutable data object; the no-argument constructor leaves every field zero for callers to fill
     * in.
     */
    class AnimationEvent {
        /**
         * Source-only marker with no value list, so it labels animationType as TYPE_SHOW or
         * TYPE_HIDE without any check by the compiler.
         */
        @Retention(RetentionPolicy.SOURCE)
        public @interface AnimationType {
        }

        public static final int TYPE_SHOW = 0;
        public static final int TYPE_HIDE = 1;
        public int defaultHeight;
        public int beginHeight;
        public int endHeight;
        public long duration;
        @AnimationType
        public int animationType;

        public AnimationEvent() {

        }

        /**
         * duration is taken as an int and widened into the long field, so values beyond int range
         * cannot be passed here.
         */
        public AnimationEvent(int defaultHeight, int beginHeight, int endHeight, int duration, @AnimationType int animationType) {
            this.defaultHeight = defaultHeight;
            this.beginHeight = beginHeight;
            this.endHeight = endHeight;
            this.duration = duration;
            this.animationType = animationType;
        }

        @NonNull
        @Override
        public String toString() {
            return "AnimationEvent{" +
                    "defaultHeight=" + defaultHeight +
                    ", beginHeight=" + beginHeight +
                    ", endHeight=" + endHeight +
                    ", duration=" + duration +
                    ", animationType=" + animationType +
                    '}';
        }
    }

    /**
     * Each key is grouped with the VALUE constants that follow it; all values are strings such as
     * "0" and "1", not numbers.
     */
    interface SwanPopupConfig {
        String KEY_RUNTIME_MODE = "runtimeMode";
        String VALUE_RUNTIME_ZERO = "0";
        String VALUE_RUNTIME_ONE = "1";
        String VALUE_RUNTIME_TWO = "2";

        String KEY_HALF_MODE_STYLE = "halfModeStyle";
        String VALUE_HALF_STYLE_ZERO = "0";
        String VALUE_HALF_STYLE_ONE = "1";

        String KEY_CUSTOMIZED_SCALE = "customizedScale";
        String KEY_CUSTOMIZED_HEIGHT = "customizedHeight";

        String KEY_DISABLE_CLOSE_BY_MASK = "disableCloseByMask";
        String VALUE_MASK_CLOSE_ZERO = "0";
        String VALUE_MASK_CLOSE_ONE = "1";

        String KEY_UI_MASK = "UIMask";
        String VALUE_UI_MASK_ZERO = "0";
        String VALUE_UI_MASK_ONE = "1";

        String KEY_UI_MASK_COLOR = "UIMaskColor";
        String KEY_UI_MASK_ALPHA = "UIMaskAlpha";

        String VALUE_HALF = "half";
        String VALUE_FULL = "full";
    }

    interface PageLifecycleListener {
        void onPageShow();
        void onPageHide();
        void onPageDestroy();
    }

    boolean onBeforeLoad(AnimationListener listener);

    boolean onAfterLoad(AnimationListener listener);

    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    boolean handleBackPress(PageLifecycleListener listener);

    boolean handleHomePress(PageLifecycleListener listener);

    void onRequestPermissionsResult(
            int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults);

    void openPage(Activity context, String uri, JSONObject params);

    boolean onKeyDown(int keyCode, KeyEvent event);
}
