/*
 * Lets the user rename one group. onCreate reads the id and current name from the intent, closes
 * at once if either is missing, and otherwise fills the edit box. The right title button runs
 * saveGroupName, which sends a changed, non-empty name through WangMengUpdateGroupPresenter; the
 * left button runs readyToCancle, which asks before dropping an edit. A successful update returns
 * RESULT_OK so the detail screen reloads; a failed one only hides the waiting dialog.
 */
package com.baidu.wangmeng.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.onesitelib.R;
import com.baidu.uilib.melvilix.widget.EditTextWithDelBt;
import com.baidu.wangmeng.iview.IWangMengUpdateGroupCallback;
import com.baidu.wangmeng.presenter.WangMengUpdateGroupPresenter;

public class WangMengGroupNameModifyActivity extends UmbrellaBaseActiviy implements IWangMengUpdateGroupCallback {
	private long groupId;
	private String groupName;
	private EditTextWithDelBt nameEditText;
	private WangMengUpdateGroupPresenter operator;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The intent checks come before setContentView, so an invalid call closes without building
		// the layout.
		if (getIntent() == null) {
			finish();
			return;
		}
		
		groupName = getIntent().getStringExtra(
				"KEY_WANGMENG_GROUP_NAME_VALUE");
		groupId = getIntent().getLongExtra(
				"group_id", 0);
    	
    	// An id of 0 or less, or an empty name, means there is nothing to edit.
    	if(groupId <= 0 || TextUtils.isEmpty(groupName)){
    		finish();
    		return;
    	}
    	
		// requestWindowFeature must run before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wangmeng_group_name_modify);
		
		setTitle();

        nameEditText = ((EditTextWithDelBt) findViewById(R.id.group_name_set));
        // The text field lives in the widget's mEditText; the cursor is placed after the last
        // character.
        nameEditText.mEditText.setText(groupName);
        nameEditText.mEditText.setSelection(groupName.length());
        
        operator=new WangMengUpdateGroupPresenter(this);
	}
	
    private void setTitle(){
		getTitleContext();
		setLeftButtonText(R.string.no);
		setRightButtonText(R.string.yes);
		setTitleText(R.string.wangmeng_group_name_setting);
	}
    
    @Override
    public void onTitlebarLeftButtonClick(View v) {
    	super.onTitlebarLeftButtonClick(v);
    	readyToCancle();
    }
    
    @Override
    public void onTitleBarRightButtonClick(View v) {
    	super.onTitleBarRightButtonClick(v);
    	saveGroupName();
    }

	@Override
	public void onUpdateSuccess(int requestCode, Object result) {
		hideWaitingDialog();
		setResult(Activity.RESULT_OK);
		finish();
	}

	@Override
	public void onUpdateFialed(int errorCode, int id) {
		hideWaitingDialog();
	}
	
	private void readyToCancle(){
        String newText = nameEditText.mEditText.getText().toString();

        // The comparison is exact, so any change, even added spaces, counts as an edit and raises
        // the dialog.
        if(newText.equals(groupName)){
        	finish();
        }else{
            // The dialog is shown before its window content is replaced with the custom confirm
            // layout. Confirm dismisses it and closes the screen, dropping the edit; cancel only
            // dismisses it, and editing continues.
            final AlertDialog diFailedUnforce = new AlertDialog.Builder(this).create();
            diFailedUnforce.show();

            Window window = diFailedUnforce.getWindow();
            window.setContentView(R.layout.update_confirm_dialog);
            TextView content = (TextView) window.findViewById(R.id.update_confirm_content_et);
            content.setText(R.string.plan_name_modify_exist_hint);
            Button confirmButton = (Button) window.findViewById(R.id.update_confirm_btn);
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (diFailedUnforce != null && diFailedUnforce.isShowing()) {
                        try {
                            diFailedUnforce.dismiss();
                           
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    finish();
                }
            });
            Button cancleButton = (Button) window.findViewById(R.id.update_cancle_btn);
            cancleButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (diFailedUnforce != null && diFailedUnforce.isShowing()) {
                        try {
                            diFailedUnforce.dismiss();
                          
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }                   
                }
            });
            
            // Hides the keyboard while the dialog is up.
            hideSoftInput(nameEditText.mEditText);
        }
    }
	
	/**
	 * An unchanged name closes the screen without a request. An empty one shows a toast and stays.
	 * Otherwise the new name is sent and the statistics event recorded. The keyboard is hidden
	 * first in every case.
	 */
	private void saveGroupName(){
        hideSoftInput(nameEditText.mEditText);
        String newText = nameEditText.mEditText.getText().toString();

        if(newText.equals(groupName)){
        	finish();
            return;
        }

        if (TextUtils.isEmpty(newText)){
        	setToastMessage(R.string.errorcode_9022013);
            return;
        }
        operator.updateGroupName(groupId, newText);
        
        StatWrapper.onEvent(this,
				getString(R.string.wm_group_detai_statistics_modify_name_id), 
				getString(R.string.mobile_statistics_click_label_default),1);
	}
}
