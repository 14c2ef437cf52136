/*
 * Static helpers that build Android color filters, color matrices and clip paths. Most matrix
 * helpers fill the 4x5 ColorMatrix array row by row, one row each for R, G, B and A, with four
 * multipliers and an offset per row. They either scale channels or replace RGB with a fixed color
 * while keeping or scaling alpha. The rest draw a grayscale copy of a bitmap, compute a baseline
 * that centers text vertically, and trace a rectangle whose four corners can each be rounded.
 */
package app.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RectF;

/**
 * 图像颜色滤镜工具
 */

final public class ImageFilters {

  /**
   * Draws the source through a saturation-0 matrix into a new RGB_565 bitmap of the same size,
   * which has no alpha channel; returns null when BitmapAllocator.createBitmap does.
   */
  public static Bitmap toGrayscale(Bitmap bmpOriginal) {
    int width, height;
    height = bmpOriginal.getHeight();
    width = bmpOriginal.getWidth();

    Bitmap bmpGrayscale = BitmapAllocator.createBitmap(width, height, Bitmap.Config.RGB_565);
    if (bmpGrayscale != null) {
      Canvas c = new Canvas(bmpGrayscale);
      Paint paint = new Paint();
      ColorMatrix cm = new ColorMatrix();
      cm.setSaturation(0);
      paint.setColorFilter(new ColorMatrixColorFilter(cm));
      c.drawBitmap(bmpOriginal, 0, 0, paint);
    }
    return bmpGrayscale;
  }

  /**
   * Centers the font box (bottom minus top) in the area, then subtracts the negative top to reach
   * the baseline; e.g. area 100, top -30, bottom 8 gives 31 + 30 = 61.
   */
  public static final float centerTextY(int areaHeight, Paint paint) {
    if (paint == null) {
      return 0;
    }
    return (areaHeight - (paint.getFontMetrics().bottom - paint.getFontMetrics().top)) / 2
        - paint.getFontMetrics().top;
  }

  /**
   * setConcat yields a matrix that applies dest first and then src.
   */
  public static final ColorMatrix concatMatrix(ColorMatrix src, ColorMatrix dest) {
    ColorMatrix result = new ColorMatrix();
    result.setConcat(src, dest);
    return result;
  }

  public static final ColorMatrix identityMatrix() {
    return new ColorMatrix(new float[] {1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0,
        1, 0});
  }

  /**
   * Traces clockwise from the top-left corner through the top-right, bottom-right and bottom-left,
   * inset by the paddings; a rounded corner is a 90-degree arc in a 2*radius square, while a
   * corner that is not rounded stays a sharp point.
   */
  public static final Path roundRectPath(float width, float height, float paddingLeft,
      float paddingRight, float paddingTop, float paddingBottom, float radius, boolean leftTop,
      boolean rightTop, boolean rightBottom, boolean leftBottom) {
    Path roundPath = new Path();

    // left top
    if (leftTop) {
      roundPath.moveTo(paddingLeft, paddingTop + radius);
      RectF rectF1 = new RectF();
      rectF1.left = paddingLeft;
      rectF1.top = paddingTop;
      rectF1.right = paddingLeft + 2 * radius;
      rectF1.bottom = paddingTop + 2 * radius;
      // Angles run clockwise from three o'clock, so 180 to 270 goes from the left side to the top,
      // ending at (paddingLeft + radius, paddingTop).
      roundPath.arcTo(rectF1, 180, 90);
    } else {
      roundPath.moveTo(paddingLeft, paddingTop);
    }

    // right top
    if (rightTop) {
      roundPath.lineTo(width - paddingRight - radius, paddingTop);
      RectF rectF2 = new RectF();
      rectF2.left = width - paddingRight - 2 * radius;
      rectF2.top = paddingTop;
      rectF2.right = width - paddingRight;
      rectF2.bottom = paddingTop + 2 * radius;
      // Example: width 100, zero padding, radius 10 draws a line to (90, 0), then an arc in (80,
      // 0, 100, 20) ending at (100, 10).
      roundPath.arcTo(rectF2, 270, 90);
    } else {
      roundPath.lineTo(width - paddingRight, paddingTop);
    }

    // right bottom
    if (rightBottom) {
      roundPath.lineTo(width - paddingRight, height - paddingBottom - radius);
      RectF rectF3 = new RectF();
      rectF3.left = width - paddingRight - 2 * radius;
      rectF3.top = height - paddingBottom - 2 * radius;
      rectF3.right = width - paddingRight;
      rectF3.bottom = height - paddingBottom;
      roundPath.arcTo(rectF3, 0, 90);

    } else {
      roundPath.lineTo(width - paddingRight, height - paddingBottom);
    }

    // left bottom
    if (leftBottom) {
      roundPath.lineTo(paddingLeft + radius, height - paddingBottom);
      RectF rectF4 = new RectF();
      rectF4.left = paddingLeft;
      rectF4.top = height - paddingBottom - 2 * radius;
      rectF4.right = paddingLeft + 2 * radius;
      rectF4.bottom = height - paddingBottom;
      roundPath.arcTo(rectF4, 90, 90);
    } else {
      roundPath.lineTo(paddingLeft, height - paddingBottom);
    }

    roundPath.close();

    return roundPath;
  }

  /**
   * Uses one padding for both horizontal sides and one for both vertical sides.
   */
  public static final Path roundRectPathUniform(float width, float height,
      float paddingHorizontal, float paddingVertical, float radius, boolean leftTop,
      boolean rightTop, boolean rightBottom, boolean leftBottom) {
    return roundRectPath(width, height, paddingHorizontal, paddingHorizontal, paddingVertical,
        paddingVertical, radius, leftTop, rightTop, rightBottom, leftBottom);
  }

  /**
   * Keeps RGB and multiplies alpha by the value, so 0.5 halves opacity.
   */
  public static final ColorMatrix alphaMatrix(float alpha) {
    float[] array = new float[] {1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, alpha,
        0};
    return new ColorMatrix(array);
  }

  public static final ColorFilter porterDuffFilter(int color) {
    // SRC_ATOP paints the color only where the drawing already has alpha, keeping its shape.
    return new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_ATOP);
  }

  public static final ColorMatrixColorFilter colorFilterWithAlpha(int srcColor, float alpha) {
    // Zero multipliers with offsets set to the color's RGB bytes turn every pixel into that color,
    // e.g. 0xFF3366 gives offsets 255, 51, 102; alpha is multiplied by alpha, and the top byte of
    // srcColor is ignored.
    float[] src = new float[] {0, 0, 0, 0, (srcColor >> 16) & 0xff, 0, 0, 0, 0,
        (srcColor >> 8) & 0xff, 0, 0, 0, 0, srcColor & 0xff, 0, 0, 0, alpha, 0};
    return new ColorMatrixColorFilter(src);
  }

  public static final ColorMatrix colorMatrixFromColor(int color) {
    // Same color replacement as colorFilterWithAlpha, with alpha left unchanged.
    return new ColorMatrix(new float[] {0, 0, 0, 0, (color >> 16) & 0xff, 0, 0, 0, 0,
        (color >> 8) & 0xff, 0, 0, 0, 0, color & 0xff, 0, 0, 0, 1, 0});
  }

  public static final ColorMatrixColorFilter scaleColorFilter(float scale) {
    // Multiplies each RGB channel by scale and keeps alpha, so 0.5 halves brightness.
    float[] src = new float[] {scale, 0, 0, 0, 0, 0, scale, 0, 0, 0, 0, 0, scale, 0, 0, 0, 0, 0,
        1, 0};
    return new ColorMatrixColorFilter(src);
  }

  public static final ColorMatrix scaleMatrix(float scale) {
    float[] array = new float[] {scale, 0, 0, 0, 0, 0, scale, 0, 0, 0, 0, 0, scale, 0, 0, 0, 0,
        0, 1, 0};
    return new ColorMatrix(array);
  }

  public static final float DEFAULT_BRIGHTNESS = 0.5f;

  public static final ColorMatrixColorFilter halfBrightnessFilter() {
    return scaleColorFilter(DEFAULT_BRIGHTNESS);
  }

  public static final ColorMatrixColorFilter colorMatrixFilter(ColorMatrix matrix) {
    return new ColorMatrixColorFilter(matrix);
  }

  /**
   * @return 根据输入颜色的RGB返回ColorMatrixColorFilter
   */
  public static final ColorMatrixColorFilter colorFilterRgb(int r, int g, int b) {
    // The channel values are used directly as offsets, so they are expected on the 0 to 255 scale.
    float[] src = new float[] {0, 0, 0, 0, r, 0, 0, 0, 0, g, 0, 0, 0, 0, b,
        0, 0, 0, 1, 0};
    return new ColorMatrixColorFilter(src);
  }

  public static final ColorMatrixColorFilter colorFilterRgba(int r, int g, int b, float alpha) {
    float[] src = new float[] {0, 0, 0, 0, r, 0, 0, 0, 0, g, 0, 0, 0, 0, b,
        0, 0, 0, alpha, 0};
    return new ColorMatrixColorFilter(src);
  }

  public static final ColorMatrix matrixRgb(int r, int g, int b) {
    float[] src = new float[] {0, 0, 0, 0, r, 0, 0, 0, 0, g, 0, 0, 0, 0, b,
        0, 0, 0, 1, 0};
    return new ColorMatrix(src);
  }
}
