/*
 * Lets the user edit one group's bid in yuan and sends it to WangMengUpdateGroupPresenter in fen.
 * onCreate reads the group id and the current value in fen from the intent, and initView shows
 * that value as yuan in the edit box. The Enter key and the right title button run the same path:
 * parseYuanToFen converts the text, and only a result other than -1 is sent with
 * updateBudgetSetting. On success the activity returns RESULT_OK and closes; on failure it only
 * hides the waiting dialog and stays open for another try.
 */
package com.baidu.wangmeng.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.NumberKeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.onesitelib.R;
import com.baidu.wangmeng.iview.IWangMengUpdateGroupCallback;
import com.baidu.wangmeng.presenter.WangMengUpdateGroupPresenter;

public class WangMengGroupBudgetSetActivity extends UmbrellaBaseActiviy implements IWangMengUpdateGroupCallback{
	private int budgetValue;
	private long groupId;
	private EditText budgetEditText ;
	private WangMengUpdateGroupPresenter operator;
	/**
	 * Requires at least one leading digit, allows one optional point and any digits after it, so
	 * "5." passes, while ".5" or "1.2.3" fail and reach the multiple-point toast.
	 */
	private static final String NUMBER_PATTERN = "\\d+\\.?\\d*";
	private static final String DEFAULT_CENTS = "00";
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overridePendingTransition(R.anim.push_in_from_bottom_up, R.anim.stay); 
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.wangmeng_group_budget_set);
        operator=new WangMengUpdateGroupPresenter(this);
        parseIntent();
        initView();
    }
    private void initView() {
        setTitle();
        budgetEditText = (EditText) findViewById(R.id.wm_group_budget_edittext);
        // The intent value is in fen, so 1250 shows as "12.5"; the cursor is then put after the
        // last character.
        Double b=budgetValue/100.0;
        budgetEditText.setText(String.valueOf(b));
        budgetEditText.setSelection(String.valueOf(b).length());
        budgetEditText.setOnKeyListener(new View.OnKeyListener() {
			
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only ACTION_DOWN is handled, so one press of Enter submits once and not again on
				// key up; returning false leaves the key to the default handling.
				if(keyCode==KeyEvent.KEYCODE_ENTER && event.getAction()==KeyEvent.ACTION_DOWN){
					String budget = budgetEditText.getText().toString();
					budgetValue = parseYuanToFen(budget);
					if(budgetValue!=-1){
						operator.updateBudgetSetting(groupId, budgetValue);
			        }
				}
				return false;
			}
		});
        // Limits typed characters to digits and '.', and the input type asks for a numeric
        // keyboard with a decimal point; the pattern check in parseYuanToFen still rejects a
        // second point.
        budgetEditText.setKeyListener(new NumberKeyListener() {
            protected char[] getAcceptedChars() {
                char[] numberChars = {'0','1','2','3','4','5','6','7','8','9','.'};
                return numberChars;
            }

            public int getInputType() {
                return InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL;
            }
        });
        
    }
    /**
     * Returns the amount in fen, or -1 after a toast for empty text, more than two decimal places,
     * text that fails NUMBER_PATTERN, or a number too large for int. The fen value is built as
     * text: the yuan digits followed by the first two decimal digits padded with zeros. Example:
     * "12.3" gives yuan "12" and decimals "3", padded to "300", so "1230" parses to 1230 fen; "8"
     * gives "800".
     */
    protected int parseYuanToFen(String budget) {
		if(TextUtils.isEmpty(budget)){
			ConstantFunctions.setToastMessage(this,getString(R.string.wm_group_budget_null));
			return -1;
		}
        if(budget.matches(NUMBER_PATTERN)){
            int pointIndex = budget.indexOf(".");
            String yuanNum = budget;
            String jiaoFenNum = DEFAULT_CENTS;
            if(pointIndex!=-1){
                yuanNum = budget.substring(0,pointIndex);
                jiaoFenNum = budget.substring(pointIndex+1);
                if(TextUtils.isEmpty(jiaoFenNum)){
                    jiaoFenNum = DEFAULT_CENTS;
                }
                if(jiaoFenNum.length() > 2) {
                    ConstantFunctions.setToastMessage(this,getString(R.string.wm_group_budget_point_num));
                    return -1;
                }
            }

            // Appending DEFAULT_CENTS guarantees at least two digits for the substring below, even
            // when only one decimal was typed.
            String jiaoAndFen = jiaoFenNum.concat(DEFAULT_CENTS);
            /*yuan(x100)+jiao(x10)+fen1(x1)+*/
            String yuan_jiao_fen1 = yuanNum.concat(jiaoAndFen.substring(0, 2));

            /*因为扩大100倍了，所以进位规则的数是1*10*10*/
            String cent2 = jiaoAndFen.substring(2);

            try{
                // Too large a value throws NumberFormatException and lands in the catch, e.g.
                // "30000000" becomes "3000000000", above Integer.MAX_VALUE.
                int cent = Integer.parseInt(yuan_jiao_fen1);

				/*进位规则*/
                if(cent2.charAt(0)>='5'){
                    cent++;
                }
                return cent;
            }catch(Exception e){
                ConstantFunctions.setToastMessage(this,getString(R.string.errorcode_9022008));
                return -1;
            }
        }else{
            ConstantFunctions.setToastMessage(this,getString(R.string.wm_group_budget_mulpoint));
            return -1;
        }
    }
	
	
	private void parseIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        // The keys must match those the detail screen puts in the intent; a missing entry reads as
        // 0.
        groupId = bundle.getLong("group_id");
        budgetValue = bundle.getInt("KEY_WANGMENG_GROUP_BUDGET_VALUE");
    }
    private void setTitle(){
		getTitleContext();
		setLeftButtonText(R.string.no);
		setRightButtonText(R.string.yes);
		setTitleText(R.string.wm_group_budget_title);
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
	  @Override
	    public void onTitlebarLeftButtonClick(View v) {
	    	super.onTitlebarLeftButtonClick(v);
	    	hideSoftInput(budgetEditText);
	    	finish();
	    }
	    
	    @Override
	    public void onTitleBarRightButtonClick(View v) {
	    	super.onTitleBarRightButtonClick(v);
	    	String budget = budgetEditText.getText().toString();
	    	budgetValue = parseYuanToFen(budget);
	    	// The statistics event is recorded only when a valid amount was sent.
	    	if(budgetValue!=-1){
		        operator.updateBudgetSetting(groupId, budgetValue);
		        StatWrapper.onEvent(this,
						getString(R.string.wm_group_detai_statistics_modify_price_id), 
						getString(R.string.mobile_statistics_click_label_default),1);
	    	}
	        
	    }
}
