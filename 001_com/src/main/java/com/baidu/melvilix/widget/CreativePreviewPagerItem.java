/*
 * Renders an ad creative's title, two descriptions and display URL into a bitmap and shows it in a
 * zoomable PhotoView inside a pager item, with separate portrait and landscape layouts. A caller
 * binds data with bind or bindFullscreen, which set the type, create the canvas and paints, set
 * the position label and store the text already cut to byte limits. renderThumbnail then sizes a
 * bitmap with getBitmapWidthAndHeight and draws each part through drawWrappedText, each part
 * starting from the point the previous draw returned. The child views come from initViews, run by
 * the one-argument constructor or by onFinishInflate, and must exist before bind, the layout
 * methods or notifyOrientationChanged. Widths are counted in "bytes": a char from 0 to 255 counts
 * one, any other two, and characters StringUtils classes as braces, colons or points are not
 * counted.
 */
package com.baidu.melvilix.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Pair;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.CreativeInfo;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import uk.co.senab.photoview.PhotoView;
import com.baidu.commonlib.melvilix.util.StringUtils;
import com.baidu.commonlib.melvilix.util.StringUtils.CharType;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.fengchaolib.R;

public class CreativePreviewPagerItem extends LinearLayout {

	/**
	 * Each type value indexes the four-entry per-type tables below, so itemType must be 0 to 3
	 * wherever those tables are read.
	 */
	public static final int TYPE_NORMAL = 0;
	public static final int TYPE_LINK = 1;
	public static final int TYPE_RIGHT = 2;
	public static final int TYPE_MOBILE = 3;

	public static final int STYLE_NORMAL = 0;
	public static final int STYLE_LINK = 1;
	public static final int STYLE_RIGHT = 2;

	/**
	 * Used by applyLandscapeLayout for the mobile type: the frame width is the available height
	 * times MOBILE_ASPECT_RATIO, the image gets this fraction of that width, and both padding
	 * ratios are fractions of the height.
	 */
	public static final float MOBILE_IMAGE_WIDTH_RATIO = 0.738255f;
	public static final int DESC_LINE_LIMIT = 80;
	/**
	 * Text sizes are raw pixels passed to Paint.setTextSize; TEXT_GAP is the vertical gap between
	 * lines and, for the link type, also the horizontal gap between title and URL.
	 */
	public static final int TITLE_TEXT_SIZE = 30;
	public static final int DESC_TEXT_SIZE = 28;
	public static final int URL_TEXT_SIZE = 25;
	public static final int TEXT_LINE_SPACING = 5;
	public static final int TEXT_GAP = TEXT_LINE_SPACING;
	public static final float MOBILE_TOP_PADDING_RATIO = 0.48f;
	public static final int STYLE_LANDSCAPE = Configuration.ORIENTATION_LANDSCAPE;
	public static final float MOBILE_ASPECT_RATIO = 1.192f;
	public static final float MOBILE_TITLE_PADDING_RATIO = 0.093333334f;

	public static final String LOG_TAG = "CreativePreviewViewPagerItem";

	public static final String EMPTY_TEXT = "";
	/**
	 * Appended by ellipsizeText after truncated text, and returned alone when the byte limit is
	 * zero.
	 */
	public static final String ELLIPSIS = "..";

	/**
	 * 用于计算缩略图最小宽度的汉字占位
	 */
	public static final String PLACEHOLDER_TEXT = "这";

	/**
	 * 每种类型描述文字每行的最大宽度（以字节为单位）
	 */
	public static final int[] DESC_WIDTH_LIMITS = {DESC_LINE_LIMIT, -1, 40, 40};

	/**
	 * 每种类型标题的最大宽度（以字节为单位）
	 */
	public static final int[] TITLE_WIDTH_LIMITS = {-1, -1, 13 * 2, 16 * 2};

	/**
	 * 每种类型显示URL的最大宽度（以字节为单位）
	 */
	public static final int[] URL_WIDTH_LIMITS = {-1, -1, -1, 13 * 2};

	/**
	 * 最小宽度单位，每个itemType占位宽度的倍数
	 */
	public static final int[] MIN_WIDTH_UNITS = {30, 30, 20, 20};

	/**
	 * 竖屏时，每个itemType的最大可缩放倍数
	 */
	public static final float[] PORTRAIT_MAX_SCALES = {2.4f, 2.4f, 1.8f, 1.8f};

	/**
	 * 横屏时，每个itemType的最大可缩放倍数
	 */
	public static final float[] LANDSCAPE_MAX_SCALES = {1.7f, 1.7f, 1.4f, 1.4f};

	/**
	 * Red is forced for characters between braces in drawWrappedText whatever colour was
	 * requested; light gray fills the link type's background.
	 */
	public static final int COLOR_RED = Color.rgb(220, 0, 0);
	public static final int COLOR_BLUE = Color.rgb(0, 0, 204);
	public static final int COLOR_DARK_GRAY = Color.rgb(51, 51, 51);
	public static final int COLOR_GREEN = Color.rgb(14, 109, 0);
	public static final int COLOR_LIGHT_GRAY = Color.rgb(235, 235, 235);

	/**
	 * Set by both constructors and used for resources and the status bar height.
	 */
	public Context context;

	/**
	 * 用于缩略图样式分类的类型，即默认，链接，右侧，移动
	 */
	public int itemType = TYPE_NORMAL;

	/**
	 * 是否已经绘制完成缩略图
	 */
	public boolean bitmapDrawn = false;

	/**
	 * 是否已经完成了布局的加载
	 */
	public boolean inflated = false;

	/**
	 * Set only by bindFullscreen; every method that classifies characters passes it to
	 * StringUtils.getCharType, so it can change which characters count as braces, colons or
	 * points.
	 */
	public boolean fullscreen = false;

	/**
	 * ImageView中绘制的Bitmap
	 */
	public Bitmap bitmap;

	/**
	 * 缩略图下方的控制面板占位
	 */
	public RelativeLayout bottomControlPanel;

	public RelativeLayout topLayout;

	public RelativeLayout mobileThumbnailLayout;

	public TextView positionText;

	public TextView landscapePositionText;

	public ImageView positionImage;

	public PhotoView thumbnail;

	public ImageView mobileLandscapeThumbnail;

	/**
	 * Created anew by initPaints and pointed at each new bitmap by renderThumbnail, so rendering
	 * needs a prior bind.
	 */
	public Canvas canvas;

	public Paint titlePaint, descPaint, urlPaint;

	/**
	 * Filled by parseCreativeInfo; title and displayUrl arrive already cut to the type's byte
	 * limit, and description1 is never null after it.
	 */
	public String title, description1, description2, displayUrl;

	/**
	 * Inflates the children at once; the AttributeSet constructor below leaves that to
	 * onFinishInflate.
	 */
	public CreativePreviewPagerItem(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public CreativePreviewPagerItem(Context context, AttributeSet attributeSet) {
		super(context, attributeSet);
		this.context = context;
	}

	/**
	 * 根据绘图指导规范获得缩略图的建议宽高
	 */
	private Pair<Integer, Integer> getBitmapWidthAndHeight() {

		// Width is the widest line among title, URL and descriptions, wrapped by byte count, but
		// never below the type's minimum; height stacks the title line, line+1 description lines,
		// the URL line unless link type, and the URL font's below-baseline space.
		float maxWidth;
		int line = 0;
		float textWidth = 0;

		// title
		maxWidth = measureTextWidth(titlePaint, title);
		// The link type draws the URL on the title line, so the two widths add; other types draw
		// it on its own line, so only the larger counts.
		if (itemType != TYPE_LINK) {
			if (maxWidth < measureTextWidth(urlPaint, displayUrl)) {
				maxWidth = measureTextWidth(urlPaint, displayUrl);
			}
		} else {
			maxWidth = maxWidth + TEXT_GAP + measureTextWidth(urlPaint, displayUrl);
		}

		// description1
		int bytes = 0;
		if (description1 != null) {

			textWidth = 0;
			bytes = 0;
			CharType charType;
			for (int i = 0; i < description1.length(); i++) {
				charType = StringUtils.getCharType(description1, i, fullscreen);
				if (charType == CharType.CHAR_TYPE_LEFT_BRACE || 
						charType == CharType.CHAR_TYPE_RIGHT_BRACE || 
						charType == CharType.CHAR_TYPE_COLON) {
					continue;
				}

				// A point or newline starts a new line only for the right type; other types just
				// skip it.
				if (charType == CharType.CHAR_TYPE_POINT || description1.charAt(i) == '\n') {
					if (itemType == TYPE_RIGHT) {
						line++;
						textWidth = 0;
						bytes = 0;
					}
					continue;
				}

				char c = description1.charAt(i);
				int width = getCharByteWidth(c);

				// Wrapping here is by bytes, not pixels: with the normal type's limit of 80, the
				// 81st byte starts a new line whose width begins with this character, and a limit
				// of -1 never wraps.
				bytes += width;
				if (bytes > DESC_WIDTH_LIMITS[itemType] && DESC_WIDTH_LIMITS[itemType] > 0) {
					line++;
					if (maxWidth < textWidth) {
						maxWidth = textWidth;
					}
					textWidth = descPaint.measureText(c + EMPTY_TEXT);
					bytes = width;
				} else {
					textWidth += descPaint.measureText(String.valueOf(c));
				}
			}
		}

		// The last line of description1 may be the widest, so it is checked before description2 is
		// measured.
		if (maxWidth < textWidth)
			maxWidth = textWidth;

		// description2
		if (!DataManager.fcIdeaDesc2RemoveUser && 
				(itemType == TYPE_NORMAL || itemType == TYPE_MOBILE) && description2 != null) {

			// bytes and textWidth are not reset, so description2 continues description1's line;
			// e.g. a normal item with 50 ASCII bytes of description1 and 40 of description2 wraps
			// once, leaving line at 1.
			for (int i = 0; i < description2.length(); i++) {
				CharType charType = StringUtils.getCharType(description2, i, fullscreen);

				if (charType == CharType.CHAR_TYPE_LEFT_BRACE || 
						charType == CharType.CHAR_TYPE_RIGHT_BRACE || 
						charType == CharType.CHAR_TYPE_POINT || 
						charType == CharType.CHAR_TYPE_COLON) {
					continue;
				}

				char c = description2.charAt(i);
				int width = getCharByteWidth(c);

				bytes += width;
				if (bytes > DESC_WIDTH_LIMITS[itemType] && DESC_WIDTH_LIMITS[itemType] > 0) {
					line++;
					if (maxWidth < textWidth) {
						maxWidth = textWidth;
					}
					textWidth = descPaint.measureText(c + EMPTY_TEXT);
					bytes = width;
				} else {
					textWidth += descPaint.measureText(String.valueOf(c));
				}
			}

			if (maxWidth < textWidth) {
				maxWidth = textWidth;
			}
		}

		// 保证缩略图的最小宽度
		float minWidth = MIN_WIDTH_UNITS[itemType] * measureTextWidth(titlePaint, PLACEHOLDER_TEXT);

		// The minimum is the type's unit count times the width of one placeholder character in the
		// title font, e.g. 30 such widths for the normal type.
		if (maxWidth < minWidth) {
			maxWidth = minWidth;
		}

		// height
		float belowBaseline = getTextHeight(titlePaint);
		// Each of the line+1 description rows reserves one description line height plus TEXT_GAP.
		float textHeight = belowBaseline + (getTextHeight(descPaint) + TEXT_GAP) * (line + 1);
		if (itemType != TYPE_LINK) {
			textHeight = textHeight + getTextHeight(urlPaint) + TEXT_GAP;
		}

		// 留空baseline以下的空隙
		textHeight = textHeight + getBelowBaselineHeight(urlPaint);

		Pair<Integer, Integer> resultPair = new Pair<Integer, Integer>(Math.round(maxWidth), Math.round(textHeight));

		return resultPair;
	}

	/**
	 * Screen height less the title bar dimension and the status bar; e.g. 1080 - 96 - 48 gives
	 * 936.
	 */
	private int getMobileImageHeight() {
		Resources resources = getResources();
		return resources.getDisplayMetrics().heightPixels -
				(int) resources.getDimension(R.dimen.title_line_height) - Utils.getStatusBarHeight(context);
	}

	/**
	 * The cast requires topLayout's params to be LinearLayout.LayoutParams; only the height
	 * changes.
	 */
	private void setTopLayoutHeight(int height) {
		LinearLayout.LayoutParams controlPanelLayoutParams = (LayoutParams) topLayout.getLayoutParams();
		controlPanelLayoutParams.height = height;
		topLayout.setLayoutParams(controlPanelLayoutParams);
	}

	/**
	 * Sets the position label and small image for the type; an unknown type is only logged and
	 * leaves the previous label and image in place.
	 */
	public final void adjustType(int itemType) {
		switch (itemType) {
			case TYPE_NORMAL:
				positionText.setText(R.string.normal_extend_text);
				positionImage.setImageResource(R.drawable.creative_preview_small_pic1);
				break;
			case TYPE_LINK:
				positionText.setText(R.string.link_extend_text);
				positionImage.setImageResource(R.drawable.creative_preview_small_pic2);
				break;
			case TYPE_RIGHT:
				positionText.setText(R.string.right_extend_text);
				positionImage.setImageResource(R.drawable.creative_preview_small_pic3);
				break;
			case TYPE_MOBILE:
				positionText.setText(R.string.mobile_extend_text);
				positionImage.setImageResource(R.drawable.creative_preview_small_pic4);
				break;
			default:
				LogUtil.E(LOG_TAG, "Wrong type in adjustType, type = " + itemType);
				break;
		}
	}

	public final void applyLandscapeLayout() {
		Resources resources = context.getResources();
		LinearLayout.LayoutParams layoutParams;
		// Mobile swaps the standard views for the mobile frame; e.g. height 1000 gives frame width
		// 1192, image width 879, title top padding 93 and image top padding 480.
		if (itemType == TYPE_MOBILE) {
			topLayout.setVisibility(View.GONE);
			thumbnail.setVisibility(View.GONE);
			bottomControlPanel.setVisibility(View.GONE);
			mobileThumbnailLayout.setVisibility(View.VISIBLE);
			int mobileImageHeight = getMobileImageHeight();
			float mobileImageWidth = mobileImageHeight * MOBILE_ASPECT_RATIO;
			LogUtil.D(LOG_TAG, "width=" + mobileImageWidth + "height=" + mobileImageHeight);

			landscapePositionText.setPadding(0, (int) (mobileImageHeight * MOBILE_TITLE_PADDING_RATIO), 0, 0);

			mobileLandscapeThumbnail.setPadding(0, (int) (mobileImageHeight * MOBILE_TOP_PADDING_RATIO), 0, 0);
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mobileLandscapeThumbnail.getLayoutParams();
			params.width = (int) (mobileImageWidth * MOBILE_IMAGE_WIDTH_RATIO);
			mobileLandscapeThumbnail.setLayoutParams(params);
		} else {
			// Other types keep the standard views, cap zoom at the landscape scale, centre the
			// label across the narrower top bar and hide the small image.
			topLayout.setVisibility(View.VISIBLE);
			thumbnail.setVisibility(View.VISIBLE);
			bottomControlPanel.setVisibility(View.VISIBLE);
			mobileThumbnailLayout.setVisibility(View.GONE);
			thumbnail.setMaximumScale(LANDSCAPE_MAX_SCALES[itemType]);
			
			int titleHeightLandscape = (int) resources.getDimension(R.dimen.view_pager_item_title_height_landscape);
			setTopLayoutHeight(titleHeightLandscape);
			positionText.setGravity(Gravity.CENTER_HORIZONTAL);
			positionImage.setVisibility(View.GONE);

			layoutParams = (LinearLayout.LayoutParams) bottomControlPanel.getLayoutParams();
			layoutParams.height = (int) getResources().getDimension(R.dimen.bottom_control_panel_height_landscape);
			bottomControlPanel.setLayoutParams(layoutParams);
		}
	}

	/**
	 * Portrait uses the standard views for every type, including mobile, and caps zoom at the
	 * larger portrait scale.
	 */
	public final void applyPortraitLayout() {
		Resources resources = context.getResources();
		topLayout.setVisibility(View.VISIBLE);
		thumbnail.setVisibility(View.VISIBLE);
		mobileThumbnailLayout.setVisibility(View.GONE);
		bottomControlPanel.setVisibility(View.VISIBLE);
		thumbnail.setMaximumScale(PORTRAIT_MAX_SCALES[itemType]);
		setTopLayoutHeight((int) resources.getDimension(R.dimen.view_pager_item_title_height_portait));
		positionText.setGravity(Gravity.CENTER_VERTICAL);
		// Only the left padding changes; the other three are read back so they stay as they were.
		positionText.setPadding((int) resources.getDimension(R.dimen.creative_position_text_padding),
				positionText.getPaddingTop(), positionText.getPaddingRight(), positionText.getPaddingBottom());
		positionImage.setVisibility(View.VISIBLE);

		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) bottomControlPanel.getLayoutParams();
		layoutParams.height = (int) resources.getDimension(R.dimen.bottom_control_panel_height_portait);
		bottomControlPanel.setLayoutParams(layoutParams);
	}

	/**
	 * 根据类型绘制缩略图到bitmap
	 *
	 * @param type 缩略图的类型 normal，link，right，mobile
	 */
	public void renderThumbnail(int type) {
		// Drawing happens once; later calls return at once while bitmapDrawn stays true, and
		// neither bind nor clearImages clears it.
		if (bitmapDrawn)
			return;

		// 分说明文字换行的不同样式计算
		Pair<Integer, Integer> bitmapSizePair = getBitmapWidthAndHeight();
		// Sized by the same byte-wrapping rules the text layout uses; ARGB_4444 stores each pixel
		// in two bytes.
		bitmap = Bitmap.createBitmap(bitmapSizePair.first, bitmapSizePair.second, Bitmap.Config.ARGB_4444);

		// draw canvas
		canvas.setBitmap(bitmap);

		// The background is filled before any text so the text lands on top.
		if (type == TYPE_LINK) {
			canvas.drawColor(COLOR_LIGHT_GRAY);
		}

		// draw title
		if (type != TYPE_RIGHT) {
			// The title baseline sits at one title line height so the whole first line fits;
			// drawTextWithMode for the right type ends in the same unlimited, separator-skipping
			// path as drawText.
			drawText(title, 0, getTextHeight(titlePaint), canvas, titlePaint,
					COLOR_BLUE, 0);
		} else {
			drawTextWithMode(title, 0, getTextHeight(titlePaint), canvas, titlePaint, COLOR_BLUE, 0, 1);
		}

		// draw desc1
		Pair<Float, Float> drawTextPair = null;
		if (type != TYPE_RIGHT) {
			// Description baseline is one gap plus one description line height below the title
			// baseline.
			drawTextPair = drawText(description1, 0, getTextHeight(titlePaint) + TEXT_GAP + getTextHeight(descPaint),
					canvas, descPaint, COLOR_DARK_GRAY, 0);
		} else {
			// For the right type the first point or newline moves to the second line, text wraps
			// at the bitmap width, and drawing stops rather than start a third line.
			drawTextPair = drawWrappedText(description1, 0, getTextHeight(titlePaint) + TEXT_GAP + getTextHeight(descPaint),
					canvas, descPaint, COLOR_DARK_GRAY, 0, 2, 2);
		}

		// draw desc2
		if (!DataManager.fcIdeaDesc2RemoveUser && (type == TYPE_NORMAL || type == TYPE_MOBILE)) {
			// Continues where description1 ended: the returned x becomes the offset on the same
			// line and the returned y the baseline.
			drawTextPair = drawText(description2, 0, drawTextPair.second, canvas, descPaint, COLOR_DARK_GRAY, drawTextPair.first);
		}

		// draw displayUrl
		if (type != TYPE_LINK) {
			// The URL goes one gap and one URL line height below the last description baseline.
			drawText(displayUrl, 0, drawTextPair.second + TEXT_GAP + getTextHeight(urlPaint), canvas,
					urlPaint, COLOR_GREEN, 0);
		} else {
			// For the link type the URL sits on the title baseline just after the title plus a
			// gap, as the width calculation assumed.
			drawText(displayUrl, measureTextWidth(titlePaint, title) + TEXT_GAP, getTextHeight(titlePaint),
					canvas, urlPaint, COLOR_GREEN, 0);
		}

		if (thumbnail != null) {
			thumbnail.setImageBitmap(bitmap);
		}

		// Mobile items show the same bitmap in the landscape image view too.
		if (type == TYPE_MOBILE && mobileLandscapeThumbnail != null) {
			mobileLandscapeThumbnail.setImageBitmap(bitmap);
		}

		// 绘图标志
		bitmapDrawn = true;
	}

	/**
	 * flag 是根据绘图指导规范使用的flag
	 *
	 * @param text     要绘制的文字
	 * @param x        绘制开始的x坐标
	 * @param y        绘制开始的y坐标
	 * @param canvas   绘图所使用的画布
	 * @param paint    每行文本所使用的画笔
	 * @param color    每行文本的颜色，高亮文本颜色为固定红色，和画笔中设置的颜色无关。
	 * @param xOffset  开始绘图的x坐标偏移量，单位像素
	 * @param flag     遇到分隔符或换行时的处理：0 跳过，1 结束绘制，2 第一次遇到时换到第二行
	 * @param maxLines 最多绘制的行数，不大于0表示不限制
	 * @return 绘制结束后的坐标点
	 */
	public final Pair<Float, Float> drawWrappedText(String text, float x, float y,
											   Canvas canvas, Paint paint, int color, float xOffset, int flag,
											   int maxLines) {
		// A missing canvas, paint or bitmap, or a negative origin, yields (0, 0); the wrap width
		// is always the bitmap's width.
		if (canvas == null || paint == null || bitmap == null ||
				x < 0 || y < 0) {
			return new Pair<Float, Float>(0f, 0f);
		}

		// 文字为空串，只需要返回x和y，但是仍然会由其他渲染方法调用
		if (TextUtils.isEmpty(text))
			return new Pair<Float, Float>(x + xOffset, y);

		char tempC;
		float charWidth;
		// Starting at xOffset lets text continue an earlier run on the first line; every wrap
		// restarts at 0.
		float curLineWidth = xOffset;
		int width = bitmap.getWidth();
		float lineHeight = getTextHeight(paint) + TEXT_GAP;
		int lineCount = 0;
		boolean isHighLightEnabled = false;

		CharType charType;
		int length = text.length();
		for (int i = 0; i < length; i++) {
			charType = StringUtils.getCharType(text, i, fullscreen);
			// Braces switch red highlighting on and off and are never drawn; colons are dropped as
			// well.
			if (charType == CharType.CHAR_TYPE_LEFT_BRACE) {
				isHighLightEnabled = true;
				continue;
			}

			if (charType == CharType.CHAR_TYPE_RIGHT_BRACE) {
				isHighLightEnabled = false;
				continue;
			}

			if (charType == CharType.CHAR_TYPE_COLON) {
				continue;
			}

			tempC = text.charAt(i);

			// With flag 2 a separator met after a width wrap has already reached the second line
			// is simply skipped.
			if (charType == CharType.CHAR_TYPE_POINT || tempC == '\n') {
				switch (flag) {
				case 0:
					continue;
				case 1:
					return new Pair<Float, Float>(curLineWidth, y + lineHeight * lineCount);
				case 2:
					if (lineCount == 0) {
						lineCount++;
						curLineWidth = 0;
					}
					continue;
				default:
					break;
				}
			}

			// The colour is set on the caller's paint per character, so the paint keeps the last
			// colour used after the call.
			if (isHighLightEnabled) {
				paint.setColor(COLOR_RED);
			} else {
				paint.setColor(color);
			}

			charWidth = paint.measureText(String.valueOf(tempC));
			if (curLineWidth + charWidth > width) {
				if (maxLines > 0 && (lineCount + 1 >= maxLines)) {
					break;
				} else {
					lineCount++;
					curLineWidth = 0;
				}
			}

			// Each character is drawn alone at its measured x, on a baseline of y plus lineCount
			// line heights.
			canvas.drawText(text, i, i + 1, x + curLineWidth, y + lineCount * lineHeight, paint);
			curLineWidth += charWidth;
		}

		// The returned x does not include the x argument; calls in this class pass x as 0.
		return new Pair<Float, Float>(curLineWidth, y + lineHeight * lineCount);
	}

	public final Pair<Float, Float> drawText(String text, float x, float y,
										Canvas canvas, Paint paint, int color, float xOffset) {
		// Always separator-skipping with no line limit.
		return drawTextWithMode(text, x, y, canvas, paint, color, xOffset, 0);
	}

	/**
	 * 以不限行数的方式绘制文字，遇到分隔符或换行时总是跳过
	 *
	 * @param text      要绘制的文字
	 * @param x         绘制开始的x坐标
	 * @param y         绘制开始的y坐标
	 * @param canvas    绘图所使用的画布
	 * @param paint     每行文本所使用的画笔
	 * @param color     每行文本的颜色，高亮文本颜色为固定红色，和画笔中设置的颜色无关。
	 * @param xOffset   开始绘图的x坐标偏移量，单位像素
	 * @param flag      未使用
	 * @return 绘制结束后的坐标点
	 */
	public final Pair<Float, Float> drawTextWithMode(String text, float x, float y,
												Canvas canvas, Paint paint, int color, float xOffset, int flag) {
		return drawWrappedText(text, x, y, canvas, paint, color, xOffset, 0, -1);
	}

	/**
	 * 返回每行的行高，不等于当前的字体尺寸
	 */
	public final float getTextHeight(Paint paint) {
		if (paint == null)
			return 0f;

		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		// Bottom minus top spans the font's full extent and serves as the line height.
		return fontMetrics.bottom - fontMetrics.top;
	}

	/**
	 * 返回baseline以下的高度，即y值以下的高度
	 */
	public final float getBelowBaselineHeight(Paint paint) {
		Paint.FontMetrics fontMetrics = paint.getFontMetrics();
		return fontMetrics.bottom - fontMetrics.leading;
	}

	/**
	 * 计算说明文字按每行最大字节宽度换行后的最大行宽。
	 *
	 * @param paint            绘图时使用的画笔对象，为了更加精确的测量长度
	 * @param text             说明文字
	 * @param maxLineByteWidth 每行最大字节宽度，不大于0表示不换行
	 * @return 最大行宽
	 */
	public final float measureWrappedWidth(Paint paint, String text,
									  int maxLineByteWidth) {
		// Null paint or empty text measure as 0; characters are measured one at a time and summed.
		if (paint == null || TextUtils.isEmpty(text))
			return 0;

		int byteCount = 0;
		float tempWidth = 0;
		float maxWidth = 0;
		char char4Measure;
		int length = text.length();
		for (int i = 0; i < length; i++) {

			CharType charType = StringUtils.getCharType(text, i, fullscreen);
			if (charType == CharType.CHAR_TYPE_LEFT_BRACE
					|| charType == CharType.CHAR_TYPE_RIGHT_BRACE
					|| charType == CharType.CHAR_TYPE_POINT
					|| charType == CharType.CHAR_TYPE_COLON) {
				continue;
			}

			char4Measure = text.charAt(i);
			int byteWidth = getCharByteWidth(char4Measure);

			if (maxLineByteWidth > 0 && (byteCount + byteWidth > maxLineByteWidth)) {
				byteCount = 0;

				if (maxWidth < tempWidth) {
					maxWidth = tempWidth;
				}
				tempWidth = 0;
				continue;
			}

			tempWidth += paint.measureText(String.valueOf(char4Measure));
			byteCount += byteWidth;
		}

		if (tempWidth > maxWidth) {
			maxWidth = tempWidth;
		}

		return maxWidth;
	}

	/**
	 * 将字符串文本的按照绘图指导的格式夹断，返回
	 *
	 * @return 夹断后需要显示的字符串，最末尾的字符可能是省略号
	 */
	public final String ellipsizeText(String text, int maxByteWidth) {
		// Null or empty text becomes the empty string.
		if (TextUtils.isEmpty(text))
			return EMPTY_TEXT;

		if (maxByteWidth < 0) {
			// 负数表示不需要做字符串裁剪，直接返回完整字符串
			return text;
		} else if (maxByteWidth == 0) {
			// 0 表示不需要显示字符串，直接返回省略号
			return ELLIPSIS;
		}

		int byteCount = 0;
		int byteWidth;
		int length = text.length();
		StringBuffer buffer = new StringBuffer();

		boolean hasLeftBrace = false;

		CharType charType;
		// Only counted characters use up the limit; e.g. limit 4 on "ab中c" counts a=1, b=2, 中=4,
		// c=5 and returns "ab中" plus the ellipsis.
		for (int i = 0; i < length; i++) {
			charType = StringUtils.getCharType(text, i, fullscreen);
			if (charType == CharType.CHAR_TYPE_POINT
					|| charType == CharType.CHAR_TYPE_COLON) {
				buffer.append(text.charAt(i));
			} else if (charType == CharType.CHAR_TYPE_LEFT_BRACE) {
				buffer.append(text.charAt(i));
				hasLeftBrace = true;
			} else if (charType == CharType.CHAR_TYPE_RIGHT_BRACE) {
				buffer.append(text.charAt(i));
				hasLeftBrace = false;
			} else {
				byteWidth = getCharByteWidth(text.charAt(i));
				byteCount += byteWidth;
				if (byteCount > maxByteWidth) {

					// A colon just before the cut is removed so the text does not end in a colon
					// before the ellipsis.
					if (i > 0
							&& StringUtils.getCharType(text, i - 1, fullscreen) == CharType.CHAR_TYPE_COLON) {
						buffer.delete(buffer.length() - 1, buffer.length());
					}

					// An open highlight is closed with '}' so the brace toggling in
					// drawWrappedText stays balanced.
					if (hasLeftBrace) {
						buffer.append('}');
					}
					return buffer.toString() + ELLIPSIS;
				}
				buffer.append(text.charAt(i));
			}
		}

		return buffer.toString();
	}

	/**
	 * 计算对于显示来说，该字符串占据的宽度（每个double-byte的单位为2）
	 */
	public final int countDisplayWidth(String text) {
		// E.g. "a中" gives 1 + 2 = 3; braces, colons and points add nothing.
		if (TextUtils.isEmpty(text))
			return 0;

		int byteWidth;
		int length = text.length();
		int displayWidth = 0;
		CharType charType;
		for (int i = 0; i < length; i++) {

			charType = StringUtils.getCharType(text, i, fullscreen);
			if (charType != CharType.CHAR_TYPE_LEFT_BRACE
					&& charType != CharType.CHAR_TYPE_RIGHT_BRACE
					&& charType != CharType.CHAR_TYPE_POINT
					&& charType != CharType.CHAR_TYPE_COLON) {
				byteWidth = getCharByteWidth(text.charAt(i));
				displayWidth += byteWidth;
			}
		}

		return displayWidth;
	}

	@Override
	public void onFinishInflate() {
		super.onFinishInflate();
		// Skipped when the one-argument constructor already inflated the children.
		if (!inflated)
			initViews();
	}

	public final int getThumbnailHeight(int orientation) {
		Resources resources = getResources();
		int winHeight = resources.getDisplayMetrics().heightPixels;
		int titleHeight = (int) resources.getDimension(R.dimen.title_line_height);
		// E.g. screen 1920, status bar 60, title bar 168, item title 120 and panel 150 give 1920 -
		// 60 - 168 - 120 - 150 = 1422.
		int bottomControlPanelHeight = (int) resources
				.getDimension(orientation == Configuration.ORIENTATION_LANDSCAPE ?
						R.dimen.bottom_control_panel_height_landscape : R.dimen.bottom_control_panel_height_portait);
		int itemTitleHeight = (int) resources.getDimension(orientation == Configuration.ORIENTATION_LANDSCAPE ?
				R.dimen.view_pager_item_title_height_landscape : R.dimen.view_pager_item_title_height_portait);
		int statusBarHeight = Utils.getStatusBarHeight(context);

		int result =
				winHeight - statusBarHeight - titleHeight - itemTitleHeight - bottomControlPanelHeight;
		LogUtil.D(LOG_TAG, "getThumbnailHeight, orientation:" + orientation + ", result=" + result
				+ ", screenHeight=" + winHeight + ", statusBar=" + statusBarHeight + ", titleHeight=" + titleHeight + ", titleHeight=" + titleHeight
				+ ", itemTitleHeight=" + itemTitleHeight + ", bottomControlPanelHeight=" + bottomControlPanelHeight);
		return result;
	}

	public final void initPaints(int itemType) {
		// prepare canvas and paint
		canvas = new Canvas();

		titlePaint = new Paint();
		titlePaint.setAntiAlias(true);
		titlePaint.setFilterBitmap(true);
		titlePaint.setTextSize(TITLE_TEXT_SIZE);
		titlePaint.setColor(COLOR_BLUE);

		// The mobile type's title is the only one drawn without underline.
		if (itemType != TYPE_MOBILE) {
			// mobile does not have underline
			titlePaint.setUnderlineText(true);
		}

		descPaint = new Paint();
		descPaint.setAntiAlias(true);
		descPaint.setFilterBitmap(true);
		descPaint.setTextSize(DESC_TEXT_SIZE);
		descPaint.setColor(COLOR_DARK_GRAY);

		urlPaint = new Paint();
		urlPaint.setAntiAlias(true);
		urlPaint.setFilterBitmap(true);
		urlPaint.setTextSize(URL_TEXT_SIZE);
		urlPaint.setColor(COLOR_GREEN);
	}

	public final void initViews() {
		// Set before inflating so a later onFinishInflate does not inflate again.
		inflated = true;
		LayoutInflater.from(getContext()).inflate(R.layout.creative_preview_view_pager_item, this);
		topLayout = (RelativeLayout) findViewById(R.id.top_layout);
		positionText = (TextView) findViewById(R.id.creative_position);
		positionImage = (ImageView) findViewById(R.id.creative_position_image);
		thumbnail = (PhotoView) findViewById(R.id.creative_thumbnail);
		bottomControlPanel = (RelativeLayout) findViewById(R.id.bottom_control_panel_mock);
		mobileThumbnailLayout = (RelativeLayout) findViewById(R.id.mobile_creative_thumbnail);
		mobileLandscapeThumbnail = (ImageView) findViewById(R.id.creative_thumbnail_mobile_landscape);
		landscapePositionText = (TextView) findViewById(R.id.creative_position_landscape);
	}

	public void notifyOrientationChanged(int orientation) {
		LogUtil.D(LOG_TAG, "notifyOrientationChanged, orientation = " + orientation);

		// The thumbnail height is fixed before the layout switch; the cast requires LinearLayout
		// params.
		LinearLayout.LayoutParams layoutParams = (LayoutParams) thumbnail.getLayoutParams();
		layoutParams.height = getThumbnailHeight(orientation);

		thumbnail.setLayoutParams(layoutParams);

		if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
			applyLandscapeLayout();
		} else {
			applyPortraitLayout();
		}
	}

	public final void parseCreativeInfo(CreativeInfo creativeInfo, int itemType) {
		// A null creative leaves the previously stored text unchanged.
		if (creativeInfo == null) {
			LogUtil.W(LOG_TAG, "parseCreativeInfo, but creativeInfo is null!");
			return;
		}

		title = creativeInfo.getTitle();
		// Title limit: normal and link are unlimited, right is 26 bytes, mobile 32.
		title = ellipsizeText(title, TITLE_WIDTH_LIMITS[itemType]);

		description1 = nullToEmpty(creativeInfo.getDescription1());

		// The PC URL is used only for non-mobile types with device 0; only the mobile type's URL
		// is cut, to 26 bytes.
		if (itemType != TYPE_MOBILE && creativeInfo.getDevice() == 0) {
			displayUrl = ellipsizeText(creativeInfo.getPcDisplayUrl(), URL_WIDTH_LIMITS[itemType]);
		} else {
			displayUrl = ellipsizeText(creativeInfo.getMobileDisplayUrl(), URL_WIDTH_LIMITS[itemType]);
		}

		if (!DataManager.fcIdeaDesc2RemoveUser) {
			description2 = creativeInfo.getDescription2();
			if (itemType == TYPE_MOBILE) {
				// Mobile description2 gets what remains of the 80-byte line after description1;
				// e.g. description1 of width 60 leaves 20.
				description2 = ellipsizeText(description2, DESC_LINE_LIMIT - countDisplayWidth(description1));
			} else {
				description2 = nullToEmpty(description2);
			}
		}
	}

	/**
	 * Views drop the bitmap before it is recycled, so neither tries to draw recycled pixels.
	 */
	public void clearImages() {
		if (thumbnail != null) {
			thumbnail.setImageBitmap(null);
		}

		if (itemType == TYPE_MOBILE && mobileLandscapeThumbnail != null) {
			mobileLandscapeThumbnail.setImageBitmap(null);
		}

		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
		}

	}

	public void bind(CreativeInfo creativeInfo, int itemType) {
		// itemType is set first because the paints, the label and parseCreativeInfo's limits all
		// read the type; fullscreen keeps its previous value.
		this.itemType = itemType;
		initPaints(itemType);
		adjustType(itemType);
		parseCreativeInfo(creativeInfo, itemType);
	}

	public void bindFullscreen(CreativeInfo creativeInfo, int itemType, boolean fullscreen) {
		this.itemType = itemType;
		// fullscreen is set before parsing so ellipsizeText classifies characters with it.
		this.fullscreen = fullscreen;
		initPaints(itemType);
		adjustType(itemType);
		parseCreativeInfo(creativeInfo, itemType);
	}

	public final float measureTextWidth(Paint paint, String text) {
		// A limit of -1 means no wrapping, so this is the summed width of all counted characters;
		// null or empty gives 0.
		return measureWrappedWidth(paint, text, -1);
	}

	public final String nullToEmpty(String src) {
		return src == null ? EMPTY_TEXT : src;
	}

	public final byte getCharByteWidth(char c) {
		// E.g. 'a' counts 1 and '中' counts 2.
		return (c >= 0 && c <= 255) ? (byte) 1 : (byte) 2;
	}


}
