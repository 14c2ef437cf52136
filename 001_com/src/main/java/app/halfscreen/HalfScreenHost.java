package app.halfscreen;

import android.view.View;

import androidx.annotation.IdRes;

/**
 * 对外暴露的接口
 */
public interface HalfScreenHost {
    /**
     * 关闭半屏
     */
    void finish();

    <T extends View> T findViewById(@IdRes int i);
}
