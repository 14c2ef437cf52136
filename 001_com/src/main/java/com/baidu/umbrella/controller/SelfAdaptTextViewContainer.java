/*
 * Keeps a group of SelfAdaptTextView instances at one shared text size, the smallest one the views
 * have adapted to. Views are added one at a time, and passing isAddAllView as true on the last add
 * equalises the sizes and registers the container as each view's size-change callback. After that,
 * any view that reports a new size through textViewSizechanged makes changeAllTextViewSize run
 * again over the whole group. Sizes are in px, as returned by getLastAdaptTextSize.
 */
package com.baidu.umbrella.controller;

import com.baidu.umbrella.widget.SelfAdaptTextView;

import java.util.ArrayList;

/****
 * 自适应字体的容器类 只需要保存一个SelfAdaptViewContainer的变量，将需要保存的view保存到里面即可。
 * 外部没有set字体的必要，
 */

public class SelfAdaptTextViewContainer implements SelfAdaptTextView.ITextViewSizeChangeEvent {

	/**
	 * Null views are rejected by addView, so the loops below call methods on entries without
	 * checking them.
	 */
	private ArrayList<SelfAdaptTextView> viewList = new ArrayList<SelfAdaptTextView>();
	private static final String TAG = "SelfAdaptTextViewContainer";

	public void addView(SelfAdaptTextView m) {
		if (viewList != null) {
			if (m != null)
				viewList.add(m);
		}
	}

	/**
	 * isAddAllView 表示是否已经add完所有需要加的textview
	 * 
	 * @param m
	 * @param isAddAllView
	 */
	public void addView(SelfAdaptTextView m, boolean isAddAllView) {
		addView(m);
		// The sizes are equalised before the views are given this container as their callback.
		if (isAddAllView) {
			readjustLoadAllViews();
			setViewsTextSizeEvent();
		}
	}

	/**
	 * 将所有需要自适应调节好的textviews的回调stub添加，便于在textview调整字体后通知整个container并回调stub，
	 * 平时不建议调用此函数
	 */
	private void setViewsTextSizeEvent() {
		if (viewList != null) {
			for (int i = 0; i < viewList.size(); i++) {
				/**
				 * 将containner设置为回调函数，在自适应textview改变字体大小后通知
				 */
				viewList.get(i).setTextViewSizeChangeEvent(this);
			}
		}
	}

	/**
	 * 该方法默认那些textview已经完成自适应调节，然后又外部调用。找到自适应调节好的文本尺寸，
	 * 并调用changeAllTextViewSize来统一所有字体大小。
	 */
	public void readjustLoadAllViews() {
		// A later view smaller than the current minimum, or larger than a positive one, triggers a
		// change. With sizes 20, 18, 22 all become 18; with 16, 18, 22 all become 16. If the first
		// entry is null the minimum stays -1 and nothing changes.
		boolean isneedchangetextsize = false;
		if (viewList != null && viewList.size() > 0) {
			float size_cur_min = -1;
			for (int i = 0; i < viewList.size(); i++) {
				if (viewList.get(i) != null) {
					if (i == 0) {
						size_cur_min = viewList.get(i).getLastAdaptTextSize();
					} else {

						if (size_cur_min > 0 && size_cur_min < viewList.get(i)
								.getLastAdaptTextSize())
							isneedchangetextsize = true;

						if (size_cur_min > viewList.get(i)
								.getLastAdaptTextSize()) {
							size_cur_min = viewList.get(i)
									.getLastAdaptTextSize();
							isneedchangetextsize = true;
						}
					}
				}
			}

			if (isneedchangetextsize)
				changeAllTextViewSize(size_cur_min);

		}
	}

	/**
	 * 调整所有没有调整好的字体,由一个已经调整好的字体，来调整没有调整好的字体，
	 * 如若调整好的字体大于size，则将其设置为size
	 * 
	 * @param size
	 *            单位px
	 */
	private void changeAllTextViewSize(float size) {
		// A size of 0 counts as not yet adapted: the minimum skips past it, and a positive size
		// fills it in.
		if (viewList != null) {
			float size_cur_min = -1;
			boolean isneedreadjust = false;
			for (int i = 0; i < viewList.size(); i++) {
				if (i == 0) {
					size_cur_min = viewList.get(i).getLastAdaptTextSize();
				} else {

					if (viewList.get(i).getLastAdaptTextSize() != size_cur_min)
						isneedreadjust = true;

					if ((size_cur_min > viewList.get(i).getLastAdaptTextSize())
							|| size_cur_min == 0) {

						size_cur_min = viewList.get(i).getLastAdaptTextSize();
					}

				}

			}

			// Views all at 16 with size 14 return here unchanged, because the sizes match and none
			// is 0; with 20 and 18 the views differ and processing continues.
			if ((size == 0 && size_cur_min <= 0)
					|| (!isneedreadjust && !(size_cur_min == 0 && size > 0))) {

				return;
			} else {
				// With views at 20 and 18 and size 22, all become 18; with views at 0 and 0 and
				// size 12, all become 12.
				if (size_cur_min > size || (size_cur_min == 0 && size > 0)) {
					size_cur_min = size;
				}

				for (int i = 0; i < viewList.size(); i++) {

					viewList.get(i).setAdaptViewTextSize(size_cur_min);

				}

			}
		}
	}

	/**
	 * This is what each registered view calls, so a later change in one view is applied to the
	 * whole group.
	 */
	@Override
	public void textViewSizechanged(float size) {
		// 当一个已经自适应好的字体，发现字体需要进一步调整的时候，回调此函数
		changeAllTextViewSize(size);
	}

	/**
	 * Zero sizes are skipped unless no other size exists. For sizes 0, 14, 12 the result is 12,
	 * for 14, 0 it is 14, and an empty list gives 0.
	 */
	public float getMinTextSize() {

		float size_cur_min = 0;
		for (int i = 0; i < viewList.size(); i++) {
			if (i == 0) {
				size_cur_min = viewList.get(i).getLastAdaptTextSize();
			} else {
				if (size_cur_min > viewList.get(i).getLastAdaptTextSize()
						&& viewList.get(i).getLastAdaptTextSize() != 0
						|| size_cur_min == 0) {
					size_cur_min = viewList.get(i).getLastAdaptTextSize();
				}
			}

		}

		return size_cur_min;
	}
}
