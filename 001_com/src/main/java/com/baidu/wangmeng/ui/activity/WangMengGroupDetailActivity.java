/*
 * Shows one ad group's run status, name, bid, plan name and consumption figures, and lets the user
 * pause or enable the group and open the bid and name editors. The group id comes from the intent.
 * initView takes the group from WangMengMaterialsManager when it is there, and otherwise asks
 * WangMengGroupDetailPresenter to load it; updateGroupInfo, the IWangMengGroupDetailView callback,
 * fills every view and resets the status switch. Status changes go through
 * WangMengUpdateGroupPresenter: onUpdateSuccess reloads the group and onUpdateFialed moves the
 * switch back. The isPaused and statusToggledByUser flags are shared by updateStatusViews, the
 * switch listeners and the update callbacks, so that only a user's touch sends a status change.
 */
package com.baidu.wangmeng.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.onesitelib.R;
import com.baidu.uilib.melvilix.widget.SwitchButton;
import com.baidu.wangmeng.bean.AdditionalGroupType;
import com.baidu.wangmeng.bean.GroupInfo;
import com.baidu.wangmeng.iview.IWangMengGroupDetailView;
import com.baidu.wangmeng.iview.IWangMengUpdateGroupCallback;
import com.baidu.wangmeng.controller.WangMengMaterialsManager;
import com.baidu.wangmeng.presenter.WangMengGroupDetailPresenter;
import com.baidu.wangmeng.presenter.WangMengUpdateGroupPresenter;

import java.text.DecimalFormat;

/**
 * Shows one group's status, name, bid and consumption figures, and opens the bid and name editors.
 * Group data comes from GroupStore when cached, otherwise from WangMengGroupDetailPresenter.
 */
public class WangMengGroupDetailActivity extends UmbrellaBaseActiviy 
	implements View.OnClickListener, IWangMengGroupDetailView,
		 IWangMengUpdateGroupCallback {
	/**
	 * Read from the "group_id" extra with a default of 0; initView treats 0 as illegal, shows a
	 * toast and closes the screen.
	 */
	private long groupId;
	
	private RelativeLayout topContent;
	private ImageView statusIcon;
	private SwitchButton statusToggle;
	private TextView statusText;
	private TextView nameText;
	private LinearLayout nameModifyLayout;
	private TextView nameValueText;
	private LinearLayout bidModifyLayout;
	private TextView bidValueText;
	private TextView coverPeopleText;
	private TextView showNumText;
	
	private GroupInfo groupInfo;
	private WangMengGroupDetailPresenter detailLoader;
	private int pendingStatus;
	/**
	 * These are values of the group status field: toggleGroupStatus sends 1 when the current value
	 * is 0, and 0 otherwise.
	 */
	private static final int STATUS_ENABLED_CODE = 0;
	private static final int STATUS_PAUSED_CODE = 1;
	/**
	 * Set when the finger lifts, so onChanged can tell a user's flip from the setChecked calls
	 * made by updateStatusViews and onUpdateFialed, which must not send an update.
	 */
	private boolean statusToggledByUser = false;
	/**
	 * Mirrors the last group status shown: true for status 1 or 2 and false for 0; the switch is
	 * checked while the group runs.
	 */
	private boolean isPaused = false;
	private WangMengUpdateGroupPresenter groupOperator;
	private TextView consumeText;
	private TextView clickNumText;
	private TextView acpText;
	private static final String NO_LIMIT_TEXT = "\u4e0d\u9650";
	private static final String PLUS_SIGN = "+";
	private static final String[] GENDER_NAMES = {"\u7537", "\u5973", "\u672a\u77e5"};
	private static final String YUAN_SIGN = "\uffe5";// 货币符号
	private static final String ZERO_MONEY_TEXT = "0.00"; // 0预算
	private static final String EMPTY_VALUE_TEXT = "--"; // 字符类型默认值
	/**
	 * Prices arrive in fen, so dividing by this gives yuan, e.g. 1250 becomes 12.5.
	 */
	public static final double CENTS_PER_YUAN = 100.0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);  
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wangmeng_group_detail);
		parseIntent();
		initView();
		
		}
	private void initView() {
		setTitle();
		//topContent，上部分显示区域
		topContent=(RelativeLayout) findViewById(R.id.adgroup_detail_top_content);
		statusToggle = (SwitchButton) findViewById(R.id.adgroup_detail_status_toggle);
		statusToggle.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_UP) {
					statusToggledByUser = true;
				}
				// Returning false leaves the event to the SwitchButton, so it still flips.
				return false;
			}
		});
		statusToggle.setOnChangedListener(new SwitchButton.OnChangedListener() {
			public void onChanged(boolean checkState) {
				// A change is acted on only when the user touched the switch and the new position
				// differs from the shown state, that is, checked while paused or unchecked while
				// running. The flag is cleared first, so the next programmatic setChecked is
				// ignored.
				if (statusToggledByUser) {
					if (checkState == isPaused) {
						statusToggledByUser = false;
						// detailLoader is created in initView only when the group id is nonzero,
						// so a flip on a screen without a valid id sends no update.
						if (detailLoader != null) {
							toggleGroupStatus(groupId);
						}
					}
				}
			}
		});
		nameText = (TextView) findViewById(R.id.adgroup_detail_name);//标题name显示
		statusIcon = (ImageView) findViewById(R.id.adgroup_detail_status_icon);//状态Icon
		statusText = (TextView) findViewById(R.id.adgroup_detail_status);//状态文字
		
		bidModifyLayout = (LinearLayout) findViewById(R.id.adgroup_detail_bid_modify);//预算里边修改联系
		bidModifyLayout.setOnClickListener(this);
		bidValueText = (TextView) findViewById(R.id.adgroup_detail_bid_value);//预算具体金额
		
		nameModifyLayout = (LinearLayout) findViewById(R.id.adgroup_detail_name_modify);//标题修改联系
		nameModifyLayout.setOnClickListener(this);
		nameValueText = (TextView) findViewById(R.id.adgroup_detail_name_value);//name给用户看的地方
		coverPeopleText = (TextView) findViewById(R.id.adgroup_detail_cover_people_value);//覆盖人群数量
		showNumText = (TextView) findViewById(R.id.adgroup_detail_show_num_value);//展现数
		unlimitedRegionLayout = (RelativeLayout) findViewById(R.id.unlimited_region);
		unlimitedRegionLayout.setOnClickListener(this);
		unlimitedRegionImg = (ImageView) findViewById(R.id.unlimited_region_img);
		unlimitedRegionTitle = (TextView) findViewById(R.id.adgroup_detail_unlimited_region_title);		
		selectRegionLayout = (RelativeLayout) findViewById(R.id.select_region);
		selectRegionLayout.setOnClickListener(this);
		selectRegionImg = (ImageView) findViewById(R.id.select_region_img);
		selectRegionTitle = (TextView) findViewById(R.id.adgroup_detail_select_region_title);
		selectGenderLayout = (RelativeLayout) findViewById(R.id.select_gender);
		selectGenderLayout.setOnClickListener(this);
		genderText = (TextView) findViewById(R.id.adgroup_detail_gender_value);
		
		showClassLayout = (RelativeLayout) findViewById(R.id.select_show_class);
		showClassLayout.setOnClickListener(this);
		showClassText = (TextView) findViewById(R.id.adgroup_detail_show_class_value);

		planValueText = (TextView) findViewById(R.id.adgroup_detail_belong_plan_value);//所属计划NAME
		showNumValueText = (TextView) findViewById(R.id.wm_group_detail_show_num_value);//消耗区域展现数
		consumeText = (TextView) findViewById(R.id.wm_group_detail_consume_value);//消耗区域消耗
		clickNumText = (TextView) findViewById(R.id.wm_group_detail_click_num_value);//消耗区域点击数
		acpText = (TextView) findViewById(R.id.wm_group_detail_acp_num_value);//消耗区域平均出价
		
		// A cached group is shown at once with no request. Otherwise the presenter is asked to
		// load it with false as the second argument; onUpdateSuccess passes true after a change.
		if (groupId != 0) {
			groupInfo = WangMengMaterialsManager.getGroup(groupId);
			detailLoader = new WangMengGroupDetailPresenter(this);
			if (groupInfo == null) {
				detailLoader.getGroupInfo(groupId, false);
			} else {
				updateGroupInfo(groupInfo);
			}
		} else {
			// Zero means the extra was missing, so there is nothing to show and the screen closes.
			setToastMessage(getString(R.string.illegal_group_id));
			finish();
		}
	}
	 private void parseIntent() {
			Intent intent = getIntent();
			if (intent == null) {
				finish();
				return;
			}
			// If the intent is null, finish() does not stop onCreate, so initView still runs with
			// groupId 0 and closes the screen through its zero check.
			groupId = intent.getLongExtra("group_id", 0);
		}
    private void setTitle(){
		getTitleContext();
		setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
		setRightButtonDrawable(R.drawable.toprefresh_selector);
		setTitleText(R.string.wm_group_detail_title);
	}
    @Override
    public void onTitlebarLeftButtonClick(View v) {
    	super.onTitlebarLeftButtonClick(v);
    	finish();
    }
    
    @Override
    public void onTitleBarRightButtonClick(View v) {
    	super.onTitleBarRightButtonClick(v);
        // The presenter may not exist yet, so it is created here before the refresh request.
        if (detailLoader == null) {
            detailLoader = new WangMengGroupDetailPresenter(this);
        }
        detailLoader.getGroupInfo(groupId, false);
        StatWrapper.onEvent(this,
				getString(R.string.wm_group_detai_statistics_refresh_id), 
				getString(R.string.mobile_statistics_click_label_default),1);
    }
	private ImageView unlimitedRegionImg;
	private TextView unlimitedRegionTitle;	
	private RelativeLayout selectRegionLayout;
	private ImageView selectRegionImg;
	private TextView selectRegionTitle;
	private RelativeLayout selectGenderLayout;
	private TextView genderText;
	private RelativeLayout showClassLayout;
	private TextView showClassText;
	private RelativeLayout unlimitedRegionLayout;
	private TextView planValueText;
	private TextView showNumValueText;
	/** view的点击事件 */
	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		Intent intent;
		// The bid editor gets the price in fen under the key it reads, with request code 0; the
		// name editor below uses code 1. onActivityResult ignores both codes and reloads either
		// way.
		if (viewId == R.id.adgroup_detail_bid_modify) {
			// No editor opens until a group has been loaded.
			if (groupInfo != null) {
				intent = new Intent();
				intent.putExtra("group_id",
						groupInfo.getId());
				intent.putExtra("KEY_WANGMENG_GROUP_BUDGET_VALUE",
						groupInfo.getPrice());
				intent.setClass(WangMengGroupDetailActivity.this, WangMengGroupBudgetSetActivity.class);
				startActivityForResult(intent, 0);
			}
		} else if (viewId == R.id.adgroup_detail_name_modify) {
			if (groupInfo != null) {
				intent = new Intent();
				intent.putExtra("group_id",
						groupInfo.getId());
				intent.putExtra("KEY_WANGMENG_GROUP_NAME_VALUE",
						groupInfo.getName());
				intent.setClass(WangMengGroupDetailActivity.this, WangMengGroupNameModifyActivity.class);
				startActivityForResult(intent, 1);
			}
		} else if (viewId == R.id.unlimited_region
				|| viewId == R.id.select_region
				|| viewId == R.id.select_gender
				|| viewId == R.id.select_show_class) {
		}
	}
	/** 覆盖Activity返回时处理事件，刷新该Activity **/
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		// Reloads the group from WangMengMaterialsManager for any request and result code, a
		// cancel included; when nothing is cached, the current views stay as they are.
		if (groupId > 0) {
			groupInfo = WangMengMaterialsManager.getGroup(groupId);
			if (groupInfo != null) {
				updateGroupInfo(groupInfo);
			}
		}
		super.onActivityResult(requestCode, resultCode, intent);
	}
	@Override
    public void updateGroupInfo(GroupInfo groupInfo) {
        if (groupInfo == null) {
            return;
        }
        this.groupInfo = groupInfo;
        if (this.groupInfo != null) {
            updateStatusViews(this.groupInfo.getStatus(),this.groupInfo.getGroupStatus());
        }
         
        String groupName = groupInfo.getName();
        nameText.setText(TextUtils.isEmpty(groupName)? getString(R.string.no_data_str) : groupName);

        int bid = groupInfo.getPrice();
        double budgetValue = bid/CENTS_PER_YUAN;
        DecimalFormat moneyFormat = new DecimalFormat(ZERO_MONEY_TEXT);
        // A price of 0 or below shows the no-limit text. Otherwise the yuan value is formatted to
        // two decimals, e.g. 1250 fen gives YUAN_SIGN followed by "12.50".
        String budgetValueText = (bid <= 0) ? getResources().getString(R.string.plan_detail_budget_setting_no_limit)
                : (YUAN_SIGN + moneyFormat.format(budgetValue));
        bidValueText.setText(budgetValueText);
        nameValueText.setText(TextUtils.isEmpty(groupName)? getString(R.string.no_data_str) : groupName);
        
        // A missing plan name shows EMPTY_VALUE_TEXT.
        planValueText.setText(groupInfo.getPlanName()==null? EMPTY_VALUE_TEXT: groupInfo.getPlanName());
        // Each consumption figure shows EMPTY_VALUE_TEXT when the consumption object is null or
        // the value truncated to int is negative. For example, -1 shows "--", but -0.5 truncates
        // to 0 and is shown. Money values go through Utils.getMoneyNumber with YUAN_SIGN in front.
        showNumValueText.setText(groupInfo.getConsume()==null? EMPTY_VALUE_TEXT: ((int)groupInfo.getConsume().getImpression())<0?EMPTY_VALUE_TEXT:""+groupInfo.getConsume().getImpression());
        consumeText.setText(groupInfo.getConsume()==null? EMPTY_VALUE_TEXT: ((int)groupInfo.getConsume().getCost())<0?EMPTY_VALUE_TEXT:YUAN_SIGN + Utils.getMoneyNumber(groupInfo.getConsume().getCost()));
        clickNumText.setText(groupInfo.getConsume()==null? EMPTY_VALUE_TEXT: ((int)groupInfo.getConsume().getClick())<0?EMPTY_VALUE_TEXT:""+groupInfo.getConsume().getClick());
        acpText.setText(groupInfo.getConsume()==null? EMPTY_VALUE_TEXT: ((int)groupInfo.getConsume().getCpc())<0?EMPTY_VALUE_TEXT:YUAN_SIGN + Utils.getMoneyNumber(groupInfo.getConsume().getCpc()));
    }

    @Override
    public void loadingProgress(){
  	   // Stores the dialog in mProgressDialog.
  	   mProgressDialog = loadingProgress(this);
    }
    
	/**
	 * groupStatus sets the switch and isPaused, and status picks the banner color, icon and text.
	 * A groupStatus other than 0, 1 or 2 leaves both the switch and isPaused unchanged.
	 */
	private void updateStatusViews(int status,int groupStatus) {
		/*设置状态选项状态*/
		switch(groupStatus){
			case 0:
				isPaused = false;
				statusToggle.setChecked(true);
				break;
			case 1:
			case 2:
				isPaused = true;
				statusToggle.setChecked(false);
				break;
		}
		/*设置计划状态提醒信息*/
		statusIcon.setVisibility(View.VISIBLE);
        // Statuses fall into three looks. 10 uses the green on-icon; 11, 13, 15 and 17 use the
        // orange pause icon; 12, 14 and 16 use the red icon. Any other value hides the icon and
        // shows the no-data text on white.
        switch (status) {
            case 10/*有效*/:
            	topContent.setBackgroundColor(getResources().getColor(R.color.color_F5FCF5));
                statusIcon.setImageResource(R.drawable.plan_status_on);
                statusText.setText(R.string.wm_group_status_valid);
                statusText.setTextColor(getResources().getColor(R.color.color_449345));
                break;
            case 11/*暂停*/:
            	topContent.setBackgroundColor(getResources().getColor(R.color.color_FFF6E9));
            	statusIcon.setImageResource(R.drawable.plan_status_pause);
                statusText.setText(R.string.wm_group_status_pause);
                statusText.setTextColor(getResources().getColor(R.color.color_F49302));
                break;
            case 12/*删除*/:
            	topContent.setBackgroundColor(getResources().getColor(R.color.color_FCF1EE));
            	statusIcon.setImageResource(R.drawable.plan_status_not_enough);
            	statusText.setText(R.string.wm_group_status_delete);
            	statusText.setTextColor(getResources().getColor(R.color.color_C8483D));
            	break;
            case 13/*计划暂停*/:
            	topContent.setBackgroundColor(getResources().getColor(R.color.color_FFF6E9));
            	statusIcon.setImageResource(R.drawable.plan_status_pause);
                statusText.setText(R.string.wm_group_status_plan_pause);
                statusText.setTextColor(getResources().getColor(R.color.color_F49302));
                break;
            case 14/*计划删除*/:
            	topContent.setBackgroundColor(getResources().getColor(R.color.color_FCF1EE));
            	statusIcon.setImageResource(R.drawable.plan_status_not_enough);
            	statusText.setText(R.string.wm_group_status_plan_deleted);
            	statusText.setTextColor(getResources().getColor(R.color.color_C8483D));
            	break;
            case 15/*未开始*/:
            	topContent.setBackgroundColor(getResources().getColor(R.color.color_FFF6E9));
            	statusIcon.setImageResource(R.drawable.plan_status_pause);
            	statusText.setText(R.string.wm_group_status_plan_unstart);
            	statusText.setTextColor(getResources().getColor(R.color.color_F49302));
            	break;
            case 16/*推广结束*/:
            	topContent.setBackgroundColor(getResources().getColor(R.color.color_FCF1EE));
            	statusIcon.setImageResource(R.drawable.plan_status_not_enough);
            	statusText.setText(R.string.wm_group_status_plan_ended);
            	statusText.setTextColor(getResources().getColor(R.color.color_C8483D));
            	break;
            case 17:
            	topContent.setBackgroundColor(getResources().getColor(R.color.color_FFF6E9));
            	statusIcon.setImageResource(R.drawable.plan_status_pause);
            	statusText.setText(R.string.wm_group_status_plan_off);
            	statusText.setTextColor(getResources().getColor(R.color.color_F49302));
            	break;
            default:
            	statusText.setText(getString(R.string.no_data_str));
        		statusText.setTextColor(getResources().getColor(R.color.color_8C9398));
        		statusIcon.setVisibility(View.INVISIBLE);
        		topContent.setBackgroundColor(getResources().getColor(R.color.color_white));
                break;
           }
	}
	/**
	 * The new status is the opposite of the group's stored status, not of the switch position: 0
	 * becomes 1, and 1 or 2 become 0. The waiting dialog is shown before the request, and the
	 * statistics event matches the direction of the change.
	 */
	private void toggleGroupStatus(long groupId) {
        if (groupId != 0 && groupInfo != null) {
            int newStatus;
            if (groupInfo.getGroupStatus().intValue() == STATUS_ENABLED_CODE) {
                newStatus = STATUS_PAUSED_CODE;
            } else {
                newStatus = STATUS_ENABLED_CODE;
            }
            if (groupOperator == null) {
                groupOperator = new WangMengUpdateGroupPresenter(this);
            }
            showWaitingDialog();
            groupOperator.updateStatus(this.groupId, newStatus);

            if (newStatus == STATUS_ENABLED_CODE) {
                StatWrapper.onEvent(this,
                        getString(R.string.wm_group_detai_statistics_start_group_id), 
                        getString(R.string.mobile_statistics_click_label_default),1);
            } else if (newStatus == STATUS_PAUSED_CODE) {
                StatWrapper.onEvent(this,
                        getString(R.string.wm_group_detai_statistics_pause_group_id), 
                        getString(R.string.mobile_statistics_click_label_default),1);
            }
        }
    }
	@Override
	public void onUpdateSuccess(int requestCode, Object result) {
		// Only a result of type AdditionalGroupType triggers a reload, which passes true as the
		// second argument.
		if ((result != null)&& result instanceof AdditionalGroupType) {
			if (detailLoader == null) {
				detailLoader = new WangMengGroupDetailPresenter(this);
			}
			detailLoader.getGroupInfo(groupId, true);
		}
	}
	
	@Override
	public void onUpdateFialed(int errorCode, int id) {
		// isPaused still holds the state shown before the flip, so setting the switch to !isPaused
		// moves it back. statusToggledByUser is already false, so this sends no further update.
		hideWaitingDialog();
		statusToggle.setChecked(!isPaused);
	}
}
