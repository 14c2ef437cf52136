/*
 * Lays out a list of TagItem entries as single-line TextViews, placing each one in rows by
 * absolute left and top margins inside a RelativeLayout. The usable width lives in the static
 * contentWidth, which every instance shares. The constructor derives it from a fixed XML
 * layout_width minus the side margins. If it is still unknown, setTags waits for the first global
 * layout and derives it from the parent width. layoutTags wraps rows on width and can shift each
 * row right; when changedType is 2 it stops after two rows and shows a "more" icon that opens a
 * dialog of the selected tags.
 */
package com.baidu.melvilix.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.wolf.sdk.common.util.DensityUtil;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dialog.CommonDialog;
import app.intellect.model.TagItem;

/**
 * 自定义的分行的tag列表,降低系统提供的textview的灵活性的封装.
 */
public class FCTagMultipleTextLayout extends RelativeLayout {
	public Context context;
	public int wordMargin; // 话题之间的水平间距 attr可配置
	public int lineMargin; // 话题之间的竖直间距 attr可配置
	public int paddingLeft; // attr可配置
	public int paddingRight; // attr可配置
	public int paddingTop; // attr可配置
	public int paddingBottom; // attr可配置
	public int columnNum; // 列数，默认每行5个tag
	public List<TagItem> tagItems;
	public boolean hasMore = false;
	public boolean tagAlignRight = false;
	public int layoutWidth; // xml里设置的宽度，用于得到布局内文字可操作的宽度
	public int layoutMarginLeft;
	public int layoutMarginRight;

	/**
	 * Shared by all instances; -1 means unknown, which makes setTags defer layout until the view
	 * has been laid out.
	 */
	public static int contentWidth = -1;
	/**
	 * Offset in dp used when deriving the width from the parent; any negative value falls back to
	 * 24dp.
	 */
	public static int widthOffset = -1;
	/**
	 * Evaluated once at class load, so DataManager must already hold a context by then.
	 */
	public static final int defaultHorizontalPadding = DensityUtil.dip2px(DataManager.getInstance().getContext(), 6f);
	public static final int defaultVerticalPadding = DensityUtil.dip2px(DataManager.getInstance().getContext(), 3f);

	public FCTagMultipleTextLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Custom attributes that are not set fall back to 0 margins, 6dp horizontal padding, 3dp
		// vertical padding and 5 columns.
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.MultipleTextViewGroup);
		wordMargin = typedArray.getDimensionPixelSize(R.styleable.MultipleTextViewGroup_textWordMargin, 0);
		lineMargin = typedArray.getDimensionPixelSize(R.styleable.MultipleTextViewGroup_textLineMargin, 0);
		paddingLeft = typedArray.getDimensionPixelSize(R.styleable.MultipleTextViewGroup_textPaddingLeft,
				defaultHorizontalPadding);
		paddingRight = typedArray.getDimensionPixelSize(R.styleable.MultipleTextViewGroup_textPaddingRight,
				defaultHorizontalPadding);
		paddingTop = typedArray.getDimensionPixelSize(R.styleable.MultipleTextViewGroup_textPaddingTop,
				defaultVerticalPadding);
		paddingBottom = typedArray.getDimensionPixelSize(R.styleable.MultipleTextViewGroup_textPaddingBottom,
				defaultVerticalPadding);
		columnNum = typedArray.getInteger(R.styleable.MultipleTextViewGroup_columnNum, 5);
		typedArray.recycle();
		
		typedArray = context.obtainStyledAttributes(attrs, new int[] {
			android.R.attr.id,
            android.R.attr.background,
            android.R.attr.layout_width,
            android.R.attr.layout_height,
            android.R.attr.layout_marginLeft,
            android.R.attr.layout_marginRight});
		// Indexes follow the order of the attribute array above: 2 is layout_width, 4 and 5 are
		// the side margins. match_parent (-1), wrap_content (-2) and a missing value all stay
		// negative, so computeContentWidth leaves contentWidth unchanged in those cases.
		layoutWidth = typedArray.getLayoutDimension(2, -1);
		layoutMarginLeft = typedArray.getDimensionPixelSize(4, 0);
		layoutMarginRight = typedArray.getDimensionPixelSize(5, 0);
		this.computeContentWidth();
		typedArray.recycle();
	}

	/**
	 * 弹出转化类型信息
	 */
	public final void showConversionDialog() {
		if (!hasMore) {
			return;
		}
		// The dialog opens only after a layout set hasMore, there are more than two tags, and the
		// top activity is still alive.
		if (tagItems == null || tagItems.size() <= 2) {
			return;
		}
		Activity activity = DataManager.getTopActivity();
		if (null == activity || activity.isFinishing() || activity.isDestroyed()) {
			return;
		}
		CommonDialog dialog = new CommonDialog(activity);
		dialog.setTitle("转化类型");
		// Selected texts are joined with a full-width semicolon and closed with a full-width
		// period, e.g. selected A and B give "A；B。"; with none selected the message is empty.
		StringBuffer tips = new StringBuffer("");
		for (TagItem item : tagItems) {
			if (item.selected) {
				if (tips.length() > 0) {
					tips.append("；");
				}
				tips.append(item.text);
			}
		}
		if (tips.length() > 0) {
			tips.append("。");
		}
		dialog.setMessage(tips.toString());
		dialog.show(activity);
	}

	/**
	 * 添加话题tag
	 *
	 * @param tags        话题列表
	 * @param changedType 为2时保留前两个子View，并最多显示两行
	 */
	public void setTags(final List<TagItem> tags, final Integer changedType) {
		// Cleared first, so only a layout that reaches the second-row cutoff turns the flag back
		// on.
		hasMore = false;
		if (contentWidth >= 0) {
			layoutTags(tags, changedType);
		} else {
			// 内容宽度未知时，等布局完成后再计算
			final ViewTreeObserver viewTreeObserver = this.getViewTreeObserver();
			if (viewTreeObserver.isAlive()) {
				viewTreeObserver.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						// Removed on the first callback, so the width is derived and the tags laid
						// out only once.
						FCTagMultipleTextLayout.this.getViewTreeObserver().removeGlobalOnLayoutListener(this);
						// 取父Layout宽度减去偏移量
						layoutWidth = ((ViewGroup) getParent()).getWidth()
								- DensityUtil.dip2px(context, widthOffset < 0 ? 24f : widthOffset);
						computeContentWidth();
						layoutTags(tags, changedType);
					}
				});
			}
		}
	}

	/**
	 * 顺序添加tag元素，同Layout一同重绘。
	 *
	 * @param tags        话题列表
	 * @param changedType 为2时保留前两个子View，并最多显示两行
	 */
	public final void layoutTags(List<TagItem> tags, Integer changedType) {
		// changedType is unboxed here, so callers must pass a non-null value.
		if (changedType == 2) {
			// 保留前两个子View
			if (getChildCount() > 2) {
				// The two kept children are reused below through getChildAt for tag indexes 0 and
				// 1.
				removeViews(2, getChildCount() - 2);
			}

		} else {
			try {
				removeAllViews();
			} catch (Exception e) {
			}
		}
		// With no tags the layout stays cleared, or keeps its first two children when changedType
		// is 2.
		if (tags == null || tags.size() == 0) {
			return;
		}
		tagItems = tags;
		int top = 0; // 话题相对父容器顶端的距离
		int left = 0; // 话题相对父容器左端的距离

		// 保存每一行的标签控件
		Map<Integer, ArrayList<View>> viewMap = new HashMap<Integer, ArrayList<View>>();
		int row = 0;
		ArrayList<View> subList = new ArrayList<View>(); // 当前行的控件
		viewMap.put(row, subList);

		for (int index = 0; index < tags.size(); index++) {
			TagItem tagItem = tags.get(index);
			if (tagItem == null) {
				continue;
			}
			String str = tagItem.text;
			// Reuses the child at the same index when one exists; a reused view keeps its parent
			// and is not added again at the end.
			TextView textView = (TextView) getChildAt(index);
			if (textView == null) {
				textView = new TextView(context);
			}
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
			textView.setEnabled(true);
			textView.setSelected(false);
			textView.setLines(1);

			styleTag(textView, str, tagItem.type);

			textView.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom);
			// Unspecified specs give the natural single-line size used for wrapping.
			textView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			int textViewHeight = textView.getMeasuredHeight();
			int textViewWidth = getViewWidth(textView);
			// 每个子View使用新的LayoutParams
			LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			// 更多图标及其两侧间距所占的宽度
			int moreIconSpace = DensityUtil.dip2px(context, 16) + wordMargin * 2;
			if (changedType == 2) {
				// Example with columnNum 5 and enough width: indexes 0–4 fill row 0, index 5
				// starts row 1, and index 6 meets index >= 6 on row 1, so the icon is shown
				// instead.
				if (left + textViewWidth + moreIconSpace > contentWidth
						|| viewMap.get(row).size() >= columnNum || index >= 6) { // 折行
					if (row == 1) { // 第二排末尾显示更多图标
						hasMore = true;
						
						ImageView moreIconView = new ImageView(context);
						moreIconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
						moreIconView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.trans_type_more));

						layoutParams.leftMargin = left;
						int moreIconSize = DensityUtil.dip2px(context, 16); 
						layoutParams.height = moreIconSize;
						layoutParams.width = moreIconSize;
						// Centers the icon against the tag height, e.g. height 60 and icon 48 give
						// top + 6.
						layoutParams.topMargin = top + (textViewHeight - moreIconSize) / 2;

						// Advancing left lets the final right-alignment shift account for the
						// icon.
						left += moreIconSpace;
						
						moreIconView.setLayoutParams(layoutParams);
						viewMap.get(row).add(moreIconView);
						
						setTagClickListener(moreIconView);
						// The tag that triggered the wrap and all later tags are not shown.
						break; // 终止绘制
					}

					// Row height is taken from the current tag, so rows are assumed to share one
					// height.
					top = top + textViewHeight + lineMargin;
					row++;
					left = 0;

					subList = new ArrayList<View>();
					viewMap.put(row, subList);

				}
			} else {
				// 已添加组件 + 新加tag组件超过宽度, 折行
				if (left + textViewWidth + wordMargin > contentWidth) {

					// 行内靠右展现
					adjustLeftMargins(tagAlignRight, viewMap.get(row), contentWidth - left + wordMargin);

					// 换行
					top = top + textViewHeight + lineMargin;
					// Outside changedType 2, rows break only on width, with no column limit or
					// icon reserve; the row just closed has already been shifted right when
					// alignment is on.
					row++;
					left = 0;

					subList = new ArrayList<View>();
					viewMap.put(row, subList);
				}
			}
			// left moves past the tag plus wordMargin, so after the last tag it includes one
			// trailing margin.
			layoutParams.leftMargin = left;
			layoutParams.topMargin = top;
			left += textViewWidth + wordMargin;
			textView.setLayoutParams(layoutParams);
			viewMap.get(row).add(textView);

		}

		// 最后一行靠右展现
		adjustLeftMargins(tagAlignRight, viewMap.get(row), contentWidth - left + wordMargin);

		// Only views without a parent are added; reused children are already attached and just
		// received new LayoutParams.
		for (int i = 0; i <= row; i++) {
			for (int j = 0; j < viewMap.get(i).size(); j++) {
				View v = viewMap.get(i).get(j);
				if (v.getParent() == null) {
					this.addView(v);
				}
			}
		}
	}

	/**
	 * Applies only when flag is true. Callers pass the free space plus the trailing margin: with
	 * contentWidth 1000, two 300px tags and margin 20, left is 640 and extra is 380, so the last
	 * tag then ends at 1000.
	 */
	public final void adjustLeftMargins(boolean flag, ArrayList<View> views, int extra) {
		if (flag) {
			for (View view : views) {
				LayoutParams params = (LayoutParams) view.getLayoutParams();
				params.leftMargin += extra;
				view.setLayoutParams(params);
			}
		}
	}

	public final void computeContentWidth() {
		// layoutWidth is overwritten with the margin-reduced value.
		layoutWidth = layoutWidth - layoutMarginLeft - layoutMarginRight;
		// 只有在得到非负值时才更新内容宽度
		if (layoutWidth >= 0) {
			// A negative result leaves the shared width as it was, for example still -1.
			FCTagMultipleTextLayout.contentWidth = layoutWidth;
		}
	}

	public static int pxToSp(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().scaledDensity;
		// Rounds half up, e.g. 35px at scaledDensity 3 gives 11.67 + 0.5, which truncates to 12.
		return (int) (pxValue / scale + 0.5f);
	}

	public int getViewWidth(View textView) {
		// Valid only after the view has been measured, as layoutTags does just before calling it.
		return textView.getMeasuredWidth();
	}

	@Override
	public void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}

	public final void setTagClickListener(final View view) {
		view.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 点击弹出转化类型信息
				if (v != null) {
					showConversionDialog();
				}
			}
		});
	}

	/**
	 * 设置tag是否在行内靠右对齐
	 */
	public void setTagAlignRight(boolean tagAlignRight) {
		this.tagAlignRight = tagAlignRight;
	}

	/**
	 * Types 1 to 4 each get their own background and text color; any other type gets the gray
	 * style.
	 */
	public final void styleTag(TextView tv, String text, int tagType) {
		tv.setText(text);
		switch (tagType) {
			case 1:
				tv.setBackgroundResource(R.drawable.fc_ocpc_bg_type_1);
				tv.setTextColor(ContextCompat.getColor(context, R.color.color_ff9000));
				break;
			case 2:
				tv.setTextColor(ContextCompat.getColor(context, R.color.color_cc1800));
				tv.setBackgroundResource(R.drawable.feed_plan_tag_red_bg);
				break;
			case 3:
				tv.setTextColor(ContextCompat.getColor(context, R.color.color_00bf5c));
				tv.setBackgroundResource(R.drawable.feed_plan_tag_green_bg);
				break;
			case 4:
				tv.setBackgroundResource(R.drawable.fc_ocpc_bg_type_2);
				tv.setTextColor(ContextCompat.getColor(context, R.color.color_0052cc));
				break;
			default:
				tv.setBackgroundResource(R.drawable.feed_plan_tag_gray_bg);
				tv.setTextColor(ContextCompat.getColor(context, R.color.color_282c33));
				break;
		}
	}

	public static void resetContentWidth() {
		// After a reset, the next setTags on any instance waits for layout before placing tags.
		contentWidth = -1;
	}

	public static int getContentWidth() {
		return contentWidth;
	}

	public static void setContentWidth(int w) {
		contentWidth = w;
	}

	public static void setWidthOffset(int offset) {
		// Read as dp when the width is derived on layout.
		widthOffset = offset;
	}
}
