package me;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.baidu.poly.widget.toast.LoadingToastView;

/**
 * Shows the cashier's loading toast in a container and takes it away again; a positive duration
 * takes it away by itself after that many milliseconds.
 */
public class LoadingHelper {

    public static LoadingToastView show(ViewGroup container, FrameLayout.LayoutParams params, String text,
                                        long duration) {
        if (container == null) {
            return null;
        }
        final LoadingToastView toast = new LoadingToastView(container.getContext());
        toast.setText(text);
        container.addView(toast, params);
        toast.setLoading(true);
        if (duration > 0) {
            toast.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss(toast);
                }
            }, duration);
        }
        return toast;
    }

    public static void dismiss(LoadingToastView toast) {
        if (toast == null) {
            return;
        }
        toast.setLoading(false);
        if (toast.getParent() instanceof ViewGroup) {
            ((ViewGroup) toast.getParent()).removeView(toast);
        }
    }
}
