/*
 * Shimmers a TextView's text by installing a linear gradient shader on its paint and sliding the
 * shader's matrix with an endlessly repeating animator. A single static animator is shared by
 * every call, so starting a shimmer cancels whichever one is running. If the view has no width
 * yet, the start is posted to the view's queue and retried.
 */
package app.util2;

import android.animation.ValueAnimator;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Shader;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

public class TextShimmer {
    //闪光动画
    public static ValueAnimator shimmerAnimator;

    //应用闪光渐变
    public static void updateGradient(LinearGradient gradient, TextView textView, ValueAnimator animation) {
        // The animated value runs from -textWidth to textWidth and becomes the horizontal shift of
        // the gradient.
        float value = (float) animation.getAnimatedValue();
        Matrix matrix = new Matrix();
        matrix.setTranslate(value, 0);
        gradient.setLocalMatrix(matrix);
        // Changing the shader matrix alone does not redraw the text, so every frame must request a
        // redraw.
        textView.invalidate(); // 触发视图重绘
    }

    // 等待TextView几何尺寸测定完成后才应用闪光(解决Tv宽度0的不良情况)
    public static void startShimmerWhenLaidOut(TextView textView, int[] colorArray) {
        startShimmer(textView, colorArray);
    }

    //开始闪光
    public static void startShimmer(TextView textView, int[] colorArray) {
        // Each retry re-enters startShimmer through startShimmerWhenLaidOut and posts again until
        // the width is nonzero.
        if (textView.getWidth() == 0) {
            // 控件未完成布局，延时在布局完成后再启动动画
            textView.post(() -> startShimmerWhenLaidOut(textView, colorArray));
            return;
        }
        if ((shimmerAnimator != null) && (shimmerAnimator.isRunning())) {
            shimmerAnimator.cancel(); // 停止当前动画
        }
        float textWidth = textView.getPaint().measureText(textView.getText().toString());
        // The gradient spans twice the text width with its colors evenly spaced, because the
        // positions array is null, and CLAMP extends the end colors. For 100 px text it covers 0
        // to 200 and slides from -100 to 100.
        LinearGradient gradient = new LinearGradient(0, 0, textWidth * 2, 0, colorArray, null,
                Shader.TileMode.CLAMP);
        textView.getPaint().setShader(gradient);
        shimmerAnimator = ValueAnimator.ofFloat(-textWidth, textWidth);
        // One sweep takes 2000 ms at constant speed because of the linear interpolator.
        shimmerAnimator.setDuration(2000); // 持续时间
        shimmerAnimator.setRepeatCount(ValueAnimator.INFINITE); // 无限重复
        shimmerAnimator.setInterpolator(new LinearInterpolator());
        shimmerAnimator.addUpdateListener(animation -> updateGradient(gradient, textView, animation));
        shimmerAnimator.start();// 启动动画
    }

    //停止闪光
    public static void stopShimmer() {
        // Only a running animator is cancelled and cleared.
        if ((shimmerAnimator != null) && (shimmerAnimator.isRunning())) {
            shimmerAnimator.cancel();
            shimmerAnimator = null;
        }
    }

}
