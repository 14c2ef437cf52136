/*
 * Shrinks a bitmap and blurs the smaller copy with RenderScript's intrinsic blur; the caller's
 * bitmap is never written to, and a missing context or a failed blur leaves the scaled copy
 * unblurred.
 */
package com.baidu.commonlib.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.renderscript.Allocation;
import android.renderscript.Element;
import android.renderscript.RenderScript;
import android.renderscript.ScriptIntrinsicBlur;

/**
 * 图片高斯模糊（RenderScript），用于预览页的模糊背景
 */
public class BlurUtil {

    /**
     * 先按 scale 缩小再模糊，返回新图，原图不变。radius 取 1 到 25（RenderScript 的上限）。
     * source 为空时返回 null；模糊失败时返回缩小后的图
     */
    public static Bitmap rsBlur(Context context, Bitmap source, int radius, float scale) {
        if (source == null) {
            return null;
        }
        // Rounded and floored at 1, e.g. width 3 at scale 0.1 rounds to 0 and becomes 1.
        int width = Math.max(1, Math.round(source.getWidth() * scale));
        int height = Math.max(1, Math.round(source.getHeight() * scale));
        Bitmap output = Bitmap.createScaledBitmap(source, width, height, false);
        // At an unchanged size the scaled bitmap can be the source itself; a mutable copy keeps
        // the blur off the caller's image.
        if (output == source) {
            output = source.copy(source.getConfig() != null ? source.getConfig() : Bitmap.Config.ARGB_8888, true);
        }
        if (context == null) {
            return output;
        }
        RenderScript renderScript = null;
        try {
            renderScript = RenderScript.create(context);
            Allocation input = Allocation.createFromBitmap(renderScript, output);
            Allocation result = Allocation.createTyped(renderScript, input.getType());
            ScriptIntrinsicBlur blur = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript));
            // Clamped to the 1 to 25 range, e.g. 40 becomes 25.
            blur.setRadius(Math.max(1, Math.min(25, radius)));
            blur.setInput(input);
            blur.forEach(result);
            result.copyTo(output);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Released in finally so the context is freed even when blurring threw.
            if (renderScript != null) {
                renderScript.destroy();
            }
        }
        return output;
    }
}
