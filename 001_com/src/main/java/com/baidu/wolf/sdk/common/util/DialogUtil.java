/*
 * Builds AlertDialog builders from strings, string resources or a custom view, leaving out any
 * part given as null or as a non-positive resource id. showTips also shows the dialog, which the
 * back key or a touch outside can dismiss.
 */
package com.baidu.wolf.sdk.common.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.View;

/**
 * Wolf: Dialog 响应式提示
 */
public class DialogUtil {
	
	public static Dialog showTips(Context context,String title,String message){
		AlertDialog.Builder builder = dialogBuilder(context,title,message);
		builder.setCancelable(true);
		// show() creates and displays the dialog, and cancelling on an outside touch is set on
		// that dialog rather than on the builder.
		AlertDialog dialog = builder.show();
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}
	public static Dialog showTips(Context context,int title,int message){
		String strTitle = context.getString(title);
		// Both ids must exist, since getString throws for an unknown resource id.
		String strMessage = context.getString(message);
		return showTips(context,strTitle,strMessage);
	}
	
	public static AlertDialog.Builder dialogBuilder(Context context,String title,String message){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if(message !=null){
			builder.setMessage(message);
		}
		if(title != null){
			builder.setTitle(title);
		}
		return builder;
	}
	
	public static AlertDialog.Builder dialogBuilder(Context context,String title,String message,int t){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if(message !=null){
			// The message is parsed as HTML here, so tags such as <b> appear as formatting instead
			// of as text.
			builder.setMessage(Html.fromHtml(message));
		}
		if(title != null){
			builder.setTitle(title);
		}
		return builder;
	}
	
	public static AlertDialog.Builder dialogBuilder(Context context,int titleId,int message){
		String strTitle = null;
		String strContent = null;
		// Valid resource ids are positive, so 0 means no title: dialogBuilder(ctx, 0, id) gives a
		// builder with a message only.
		if(titleId>0){
			strTitle = context.getResources().getString(titleId);
		}
		if(message>0){
			strContent = context.getResources().getString(message);
		}
		return dialogBuilder(context,strTitle,strContent);
	}
	
	public static AlertDialog.Builder dialogBuilder(Context context,int titleId,View view){
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if(view != null) {
			builder.setView(view);
		}
		if(titleId > 0){
			builder.setTitle(titleId);
		}
		return builder;
	}
}
