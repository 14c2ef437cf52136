/*
 * Builds an update dialog from a layout looked up by resource name, then lets callers fill in the
 * title, the message and up to three buttons through chainable setters before calling show. The
 * static style provider is read only inside the constructor, so it must be set through
 * setDialogStyleProvider before a builder is created for its colors, text styles and icon to take
 * effect. Each button setter makes its button visible (and, for the neutral and negative buttons,
 * the divider line before it). Each button click runs the caller's listener first and then
 * dismisses the dialog if it is still showing.
 */
package com.baidu.android.sdk.appupdate.base;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.wolf.sdk.pri.common.repository.ResourcProxyPri;
import com.baidu.wolf.sdk.pubinter.appupdate.IDialogStyleProvider;

/**
 * 自定义样式的对话框，用法和原生dialog一样。
 */
public class DialogBuilder {
	/**
	 * Set by the first call to show, so later calls do nothing, even after the dialog has been
	 * dismissed.
	 */
	private boolean shown;
	private TextView title;
	private TextView content;
	private Button positive;
	private Button neutral;
	private Button negative;

	private View midDivider;
	private View rightDivider;
	private Dialog dialog;
	/**
	 * Shared by every instance and read only during construction, so replacing it restyles only
	 * dialogs built afterwards.
	 */
	private static IDialogStyleProvider provider;

	public DialogBuilder(Activity activity) {
		// ResourcProxyPri.getIdentifier turns a resource type and name into an id at runtime, so
		// the same lookup is used for the style, the layout and every view below.
		int dialogStyleId = ResourcProxyPri.getIdentifier(activity, "style", "sdk_appupdate_dialog");
		dialog = new Dialog(activity, dialogStyleId);

		LayoutInflater inflater = LayoutInflater.from(activity);
		int dialogId = ResourcProxyPri.getIdentifier(activity, "layout", "sdk_appupdate_dialog");
		// Inflated with no parent because the view becomes the dialog's whole content on the next
		// line.
		View customView = inflater.inflate(dialogId, null);
		dialog.setContentView(customView);

		title = (TextView) customView
				.findViewById(ResourcProxyPri.getIdentifier(activity, "id", "dialog_title"));
		content = (TextView) customView.findViewById(ResourcProxyPri.getIdentifier(activity,
				"id", "dialog_content"));
		positive = (Button) customView.findViewById(ResourcProxyPri.getIdentifier(activity, "id",
				"dialog_left_btn"));
		neutral = (Button) customView.findViewById(ResourcProxyPri.getIdentifier(activity, "id",
				"dialog_mid_btn"));
		negative = (Button) customView.findViewById(ResourcProxyPri.getIdentifier(activity, "id",
				"dialog_right_btn"));

		// Kept as a local because the top divider is only touched by the styling below.
		final View divider = customView.findViewById(ResourcProxyPri.getIdentifier(activity, "id",
				"divider"));
		midDivider = customView.findViewById(ResourcProxyPri.getIdentifier(activity, "id",
				"dialog_mid_btn_line"));
		rightDivider = customView.findViewById(ResourcProxyPri.getIdentifier(activity, "id",
				"dialog_right_btn_line"));

		// Styling is applied once, here. Zero or negative values (zero only, for colors) mean
		// "keep the layout's style".
		if (provider != null) {
			if (provider.getTitleStyle() > 0)
				title.setTextAppearance(activity, provider.getTitleStyle());
			if (provider.getTitleBackgroundColor() != 0)
				title.setBackgroundColor(provider.getTitleBackgroundColor());
			if (provider.getIconRes() > 0) {
				Drawable drawable = activity.getResources()
						.getDrawable(provider.getIconRes());
				// setCompoundDrawables draws using the drawable's own bounds, so without setting
				// them to the intrinsic size the icon would have zero size and not appear.
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				title.setCompoundDrawables(drawable, null, null, null);
			}
			if (provider.getContentStyle() > 0)
				content.setTextAppearance(activity, provider.getContentStyle());
			if (provider.getContentBackgroundColor() != 0)
				content.setBackgroundColor(provider.getContentBackgroundColor());
			if (provider.getButtonStyle() > 0) {
				positive.setTextAppearance(activity, provider.getButtonStyle());
				neutral.setTextAppearance(activity, provider.getButtonStyle());
				negative.setTextAppearance(activity, provider.getButtonStyle());
			}
			if (provider.getButtonBackgroundColor() != 0) {
				positive.setBackgroundColor(provider.getButtonBackgroundColor());
				neutral.setBackgroundColor(provider.getButtonBackgroundColor());
				negative.setBackgroundColor(provider.getButtonBackgroundColor());
			}
			if (provider.getDividerColor() != 0) {
				divider.setBackgroundColor(provider.getDividerColor());
				midDivider.setBackgroundColor(provider.getDividerColor());
				rightDivider.setBackgroundColor(provider.getDividerColor());
			}
		}
	}

	public DialogBuilder setTitle(CharSequence text) {
		title.setText(text);
		return this;
	}

	public DialogBuilder setMessage(CharSequence text) {
		content.setText(text);
		return this;
	}

	/**
	 * The positive button is the layout's left button, and unlike the other two it has no divider
	 * line to reveal.
	 */
	public DialogBuilder setPositiveButton(CharSequence text, final View.OnClickListener listener) {
		positive.setVisibility(View.VISIBLE);
		positive.setText(text);
		positive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The caller's listener runs before the dismiss, so a null listener throws a
				// NullPointerException on click rather than here.
				listener.onClick(v);
				// The isShowing check skips the dismiss when the listener has already closed the
				// dialog.
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
		return this;
	}

	public DialogBuilder setNegativeButton(CharSequence text, final View.OnClickListener listener) {
		// The right-hand divider is revealed together with the negative button so the line appears
		// only when that button does.
		rightDivider.setVisibility(View.VISIBLE);
		negative.setVisibility(View.VISIBLE);
		negative.setText(text);
		negative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
		return this;
	}

	public DialogBuilder setNeutralButton(CharSequence text, final View.OnClickListener listener) {
		midDivider.setVisibility(View.VISIBLE);
		neutral.setVisibility(View.VISIBLE);
		neutral.setText(text);
		neutral.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
		return this;
	}

	public DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener) {
		dialog.setOnCancelListener(listener);
		return this;
	}

	public DialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener) {
		dialog.setOnDismissListener(listener);
		return this;
	}

	public DialogBuilder setCancelable(boolean cancelable) {
		dialog.setCancelable(cancelable);
		return this;
	}

	/**
	 * Each builder shows its dialog at most once.
	 */
	public void show() {
		if (!shown) {
			shown = true;
			dialog.show();
		}
	}

	public static void setDialogStyleProvider(IDialogStyleProvider provider) {
		DialogBuilder.provider = provider;
	}
}
