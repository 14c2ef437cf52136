/*
 * Shows a one-time overlay guide on an activity, picked by a GuideType that supplies both the
 * layout to inflate and the name used to build the preferences key. addGuideImage first checks the
 * "guideFilename" preferences for a stored "true" under that key, then inflates the layout as a
 * full-size child of the FrameLayout that holds the activity's root view. Tapping the overlay
 * stores "true" under the same key and removes the overlay, so it is not shown again.
 */
package com.baidu.commonlib.umbrella.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.baidu.commonlib.R;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.util.ImmersiveUtils;

public class GuideViewUtils {
	private static final String TAG = "GuideViewUtils";

	public enum GuideType {
		GUIDE_HOMEPAGE, GUIDE_REPORT, GUIDE_MESSAGE, GUIDE_URL_STYLE;

		/**
		 * Only GUIDE_REPORT and GUIDE_URL_STYLE have a layout; the other types return 0, and
		 * addGuideImage stops on that value.
		 */
		public int getLayout() {
			switch (this) {
				case GUIDE_REPORT:
					return R.layout.guide_report_layout;
				case GUIDE_URL_STYLE:
					return R.layout.guide_url_style;
				default:
					return 0;
			}
		}

		/**
		 * Must stay in step with getLayout, because the returned name forms the preference key;
		 * types with no layout return null but never get that far.
		 */
		public String getTypeName() {
			switch (this) {
				case GUIDE_REPORT:
					return "report";
				case GUIDE_URL_STYLE:
					return "urlStyle";
				default:
					return null;
			}
		}

	}

	/**
	 * 在指定的activity上添加引导界面
	 * 
	 * @param parentActivity
	 * @param type
	 *            需要显示的提示界面类型
	 */
	public static void addGuideImage(Activity parentActivity, GuideType type) {
		if (null == parentActivity || type == null) {
			return;
		}
		int guideImageId = type.getLayout();
		if (guideImageId <= 0) {
			return;
		}
		// shared preferences
		String iconFileName = "guideFilename";
		// For example GUIDE_REPORT gives the key "guideKeyreport".
		String iconKey = "guideKey"
				+ type.getTypeName();
		String value = Utils.getSharedPreferencesValue(DataManager
				.getInstance().getContext(), iconFileName, iconKey);
		LogUtil.D(TAG, "guide value:" + value);
		if (!TextUtils.isEmpty(value) && "true".equals(value)) {
			return;
		}

		View decorView = parentActivity.getWindow().getDecorView();
		View rootView = decorView.findViewById(R.id.baidu_activity_root);
		if (rootView == null) {
			return;
		}
		ViewParent rootViewParent = rootView.getParent();
		// The guide is added as a sibling of the root view inside its FrameLayout parent, so it is
		// drawn on top of the whole activity content.
		if (!(rootViewParent instanceof FrameLayout)) {
			return;
		}
		final FrameLayout parent = (FrameLayout) rootViewParent;
		// Inflated without a parent, so the full-size LayoutParams are set by hand below.
		final View guideView = LayoutInflater.from(parentActivity).inflate(
				guideImageId, null);
		if (guideView == null) {
			return;
		}
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		guideView.setLayoutParams(params);
		ImmersiveUtils.updateViewPaddingTopOffset(guideView);
		parent.addView(guideView);
		// The overlay stays until it is tapped; the flag is saved before the view is removed.
		guideView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 记录本地的存储，下次打开不再显示新手提示引导界面
				String fileName = "guideFilename";
				String key = "guideKey"
						+ type.getTypeName();
				Utils.saveSharedPreferencesValue(DataManager.getInstance()
						.getContext(), fileName, key, "true");
				parent.removeView(guideView);
			}
		});
	}

}
