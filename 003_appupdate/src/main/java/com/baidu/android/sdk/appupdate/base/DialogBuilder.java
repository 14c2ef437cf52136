/*
 * Builds and shows the update dialog from a layout and style looked up by name at runtime, instead
 * of a platform AlertDialog. The constructor inflates the layout, finds the title, message, three
 * buttons and dividers, then applies whatever the static style provider supplies, so
 * setDialogStyleProvider must run before construction for styling to take effect. The setters
 * return this for chaining; each button setter reveals its button and wraps the listener so the
 * dialog closes after it runs. show() displays the dialog at most once per instance.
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
 * 此类需要依赖主工程Android资源，用以取代Android自带AlertDialog
 */
public class DialogBuilder {

	/**
	 * Created in the constructor and never replaced, so the setters and click wrappers all act on
	 * this one dialog.
	 */
	private Dialog dialog;

	private TextView title;
	private TextView content;
	private Button positive;
	private Button neutral;
	private Button negative;
	private View midDivider;
	private View rightDivider;
	
	/**
	 * 防止多次显示的情况
	 */
	private boolean shown;

	/**
	 * Shared by every instance and read only in the constructor, so replacing it restyles only
	 * dialogs built afterwards; AppUpdateCenter.init sets it from the configuration.
	 */
	private static IDialogStyleProvider provider;

	public DialogBuilder(Activity activity) {
		// Looks up the style by type and name, so the host project can supply its own
		// sdk_appupdate_dialog style and override the SDK default.
		int styleId = ResourcProxyPri.getIdentifier(activity, "style", "sdk_appupdate_dialog");
		if(styleId == 0) {//主工程未定义style id
			styleId = ResourcProxyPri.getIdentifier(activity, "style", "sdk_appupdate_dialog_style");
		}
		this.dialog = new Dialog(activity, styleId);
		LayoutInflater inflater = LayoutInflater.from(activity);
		int layoutId = ResourcProxyPri.getIdentifier(activity, "layout", "sdk_appupdate_dialog");
		View view = inflater.inflate(layoutId, null);
		this.dialog.setContentView(view);

		this.title = (TextView) view.findViewById(ResourcProxyPri.getIdentifier(activity, "id", "dialog_title"));
		this.content = (TextView) view.findViewById(ResourcProxyPri.getIdentifier(activity, "id", "dialog_content"));
		this.positive = (Button) view.findViewById(ResourcProxyPri.getIdentifier(activity, "id", "dialog_left_btn"));
		this.neutral = (Button) view.findViewById(ResourcProxyPri.getIdentifier(activity, "id", "dialog_mid_btn"));
		this.negative = (Button) view.findViewById(ResourcProxyPri.getIdentifier(activity, "id", "dialog_right_btn"));
		// Kept local because only the styling below touches this divider; the mid and right
		// dividers are fields because the button setters reveal them.
		View divider = view.findViewById(ResourcProxyPri.getIdentifier(activity, "id", "divider"));
		this.midDivider = view.findViewById(ResourcProxyPri.getIdentifier(activity, "id", "dialog_mid_btn_line"));
		this.rightDivider = view.findViewById(ResourcProxyPri.getIdentifier(activity, "id", "dialog_right_btn_line"));

		// Each provider value is applied only when set: styles only when greater than 0 and
		// colours only when non-zero, so a colour of 0 (fully transparent black) means "keep the
		// layout's default".
		if (provider != null) {
			if (provider.getTitleStyle() > 0) {
				this.title.setTextAppearance(activity, provider.getTitleStyle());
			}
			if (provider.getTitleBackgroundColor() != 0) {
				this.title.setBackgroundColor(provider.getTitleBackgroundColor());
			}
			if (provider.getIconRes() > 0) {
				Drawable drawable = activity.getResources().getDrawable(provider.getIconRes());
				// setCompoundDrawables draws nothing unless bounds are set, so the icon is given
				// its intrinsic size before it is placed left of the title.
				drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
				this.title.setCompoundDrawables(drawable, null, null, null);
			}
			if (provider.getContentStyle() > 0) {
				this.content.setTextAppearance(activity, provider.getContentStyle());
			}
			if (provider.getContentBackgroundColor() != 0) {
				this.content.setBackgroundColor(provider.getContentBackgroundColor());
			}
			if (provider.getButtonStyle() > 0) {
				this.positive.setTextAppearance(activity, provider.getButtonStyle());
				this.neutral.setTextAppearance(activity, provider.getButtonStyle());
				this.negative.setTextAppearance(activity, provider.getButtonStyle());
			}
			if (provider.getButtonBackgroundColor() != 0) {
				this.positive.setBackgroundColor(provider.getButtonBackgroundColor());
				this.neutral.setBackgroundColor(provider.getButtonBackgroundColor());
				this.negative.setBackgroundColor(provider.getButtonBackgroundColor());
			}
			if (provider.getDividerColor() != 0) {
				divider.setBackgroundColor(provider.getDividerColor());
				this.midDivider.setBackgroundColor(provider.getDividerColor());
				this.rightDivider.setBackgroundColor(provider.getDividerColor());
			}
		}
	}

	public DialogBuilder setTitle(CharSequence title) {
		this.title.setText(title);
		return this;
	}

	public DialogBuilder setMessage(CharSequence message) {
		this.content.setText(message);
		return this;
	}

	/**
	 * Maps to the view with id dialog_left_btn. The wrapper runs the caller's listener first, then
	 * dismisses only if the dialog is still showing; an exception from dismiss is printed and
	 * swallowed.
	 */
	public DialogBuilder setPositiveButton(CharSequence text, final View.OnClickListener listener) {
		this.positive.setVisibility(View.VISIBLE);
		this.positive.setText(text);
		this.positive.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				try {
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		return this;
	}

	/**
	 * Maps to the right-hand button and also reveals the divider to its left; buttons never set
	 * keep whatever visibility the layout gives them.
	 */
	public DialogBuilder setNegativeButton(CharSequence text, final View.OnClickListener listener) {
		this.rightDivider.setVisibility(View.VISIBLE);
		this.negative.setVisibility(View.VISIBLE);
		this.negative.setText(text);
		this.negative.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				try {
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		return this;
	}
	
	/**
	 * Maps to the middle button and reveals the middle divider; the click wrapper matches the
	 * other two buttons.
	 */
	public DialogBuilder setNeutralButton(CharSequence text, final View.OnClickListener listener){
		this.midDivider.setVisibility(View.VISIBLE);
		this.neutral.setVisibility(View.VISIBLE);
		this.neutral.setText(text);
		this.neutral.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(v);
				try {
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		return this;
	}

	public DialogBuilder setOnCancelListener(DialogInterface.OnCancelListener onCancelListener){
		this.dialog.setOnCancelListener(onCancelListener);
		return this;
	}
	
	public DialogBuilder setOnDismissListener(DialogInterface.OnDismissListener listener){
		this.dialog.setOnDismissListener(listener);
		return this;
	}
	
	public DialogBuilder setCancelable(boolean cancelable){
		this.dialog.setCancelable(cancelable);
		return this;
	}

	/**
	 * The flag is set before showing, so even when show() throws, later calls do nothing; nothing
	 * resets it, so a second display needs a new builder.
	 */
	public void show() {
		if(!shown) {
			shown = true;
			try {
				this.dialog.show();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void setDialogStyleProvider(IDialogStyleProvider provider) {
		DialogBuilder.provider = provider;
	}
}
