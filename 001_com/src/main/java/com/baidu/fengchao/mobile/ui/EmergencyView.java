/*
 * Shows a list of advice items fetched by EmergencyPresenter and lets the user apply selected
 * ones. The intent's decrtype, title and isClickMessage extras set up the presenter and header.
 * The presenter calls back through the IEmergencyView methods: sendListAbsResItems stores the
 * items and adapterNotifyDataSetChanged installs the adapter. Tapping an item opens a detail
 * screen, a pay screen or a detail request, depending on its opttypeid. The apply button counts
 * choices and opens ApplyActivity for a result; a confirmed result builds request lists for
 * AoServicePresenter. Static flag fields on UmbrellaApplication are shared state: detail results
 * write them, and counting and request building read them.
 */
package com.baidu.fengchao.mobile.ui;

import com.baidu.commonlib.melvilix.DataManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import melvilix.ao.AoServicePresenter;
import com.baidu.melvilix.adapter.AoEmergencyListAdapter;
import com.baidu.commonlib.melvilix.common.BaseList;
import com.baidu.commonlib.melvilix.common.Constants;
import com.baidu.fengchao.common.CommonUtil;
import com.baidu.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.interfacev4.KeywordType;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.melvilix.bean.ao.AbsResItem;
import com.baidu.melvilix.bean.ao.AoUtils;
import com.baidu.commonlib.melvilix.bean.ao.ApplyReqItem;
import com.baidu.commonlib.melvilix.bean.ao.QualifiedWord;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.melvilix.iview.IEmergencyView;
import com.baidu.melvilix.presenter.EmergencyPresenter;
import com.baidu.melvilix.presenter.AoDetailRequestPresenter;
import com.baidu.melvilix.mobile.ui.OptimizeDetailView;
import com.baidu.melvilix.mobile.ui.PayView;
import com.baidu.fengchao.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.commonlib.melvilix.util.StatWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as the click listener for the refresh, back and apply buttons, and as the view that the
 * presenters call into for data, errors and dialog control.
 */
public class EmergencyView extends MenuView implements View.OnClickListener,
		IEmergencyView {

	// 提交修改请求码
    private static final int REQUEST_APPLY = 1;
    //结果页跳转请求码
    private static final int REQUEST_OPTIMIZE_DETAIL = 0;
    private Button refreshButton;
    private Button backButton;
    private EmergencyPresenter presenter;
    private AoEmergencyListAdapter adapter;
    private TextView titleText;
    private RelativeLayout emptyLayout;
    private LinearLayout listLayout;
    private Button applyButton;
    private TextView contentText;
    private ListView adviceList;
	/**
	 * Set only through sendListAbsResItems. Positions from list clicks are used directly as
	 * indexes into it.
	 */
	private List<AbsResItem> resItems = null;
	/**
	 * Cleared at the start of forwardRequest and handleFailures.
	 */
	private Boolean refreshing = false;
	private String decrType = "";
	private String title = "";

	/**
	 * Emptied on refresh and whenever the presenter calls clearPosAndApplyReqItemMap.
	 */
	private Map<Integer, ApplyReqItem> applyItemMap = new HashMap<Integer, ApplyReqItem>();
	/**
	 * True while a loading dialog for a request is up; resetState sets it back to false.
	 */
	private boolean requesting = false;
	/**
	 * Rebuilt from scratch on each confirmed apply result.
	 */
	private List<ApplyReqItem> applyItems;
	/**
	 * Shared counter: onClick counts chosen items to pass to ApplyActivity, and onActivityResult
	 * totals the entries of the built request lists.
	 */
	private int num;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Android requires window features to be requested before setContentView, so this call
		// must stay above the layout inflation.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// 设置样式
		setContentView(R.layout.emergency_layout);
		Intent intent = getIntent();
		if (intent != null) {
			decrType = intent.getStringExtra("decrtype");
			// The presenter is bound to the decrtype extra, and the same value goes on to every
			// detail screen and request this activity starts.
			presenter = new EmergencyPresenter(this, decrType);
			title = intent.getStringExtra("title");
			// Stored in a static field on DataManager; false when the extra is absent.
			DataManager.isClickMessage = intent.getBooleanExtra("isClickMessage", false);
		}
		/**
		 *  一般第一次会走到这里加载progressDialog
		 */
		if (!requesting) {
			// The loading dialog and first fetch start only when no request is already in flight.
			requesting = true;
			progressDialog = showLoadingDialog(EmergencyView.this);
			presenter.getNetData();

		}

		adviceList = (ListView) findViewById(R.id.advice_list);
		titleText = (TextView) findViewById(R.id.title);
		titleText.setText(R.string.package_tjjj_name);
		emptyLayout = (RelativeLayout) findViewById(R.id.emergency_null);
		listLayout = (LinearLayout) findViewById(R.id.advice_list_layout);
		applyButton = (Button) findViewById(R.id.emergency_button);
		applyButton.setOnClickListener(this);
		contentText = (TextView)findViewById(R.id.emergency_content);
		contentText.setText(title);
		//获取刷新按钮
		refreshButton = (Button) findViewById(R.id.top_second_bar_refresh);
        refreshButton.setOnClickListener(this);
		//设置返回border
		backButton = (Button) findViewById(R.id.top_bar_back);
		backButton.setOnClickListener(this);
		adviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long id) {
				// Sets app-wide static markers that the list was touched and an item was clicked.
				UmbrellaApplication.adviceItemClicked = true;
				UmbrellaApplication.adviceListTouched = true;
				LogUtil.D("onItemClick", "============================" + position);
				AbsResItem item = EmergencyView.this.resItems.get(position);
				int opttypeid = item.getOpttypeid();
				Long optmd5 = item.getOptmd5();
				Long opttime = item.getOpttime();
				Map<String, String> data = item.getData();
				boolean ischecked = false;
				// The unread marker is hidden on every tap. An item whose data holds isnew "true"
				// is flipped to "false" and remembered as ischecked, so a detail request goes out
				// only on the first tap. For example, first tap: isnew "true" → "false", request
				// sent; second tap: no request.
				ImageView imageView = (ImageView) view.findViewById(R.id.tjjj_unread_image_bt);
				imageView.setVisibility(View.GONE);
				if (data != null && data.containsKey("isnew") && "true".equals(data.get("isnew"))) {
					data.put("isnew", "false");
					ischecked = true;
				}

				// These eight type ids open OptimizeDetailView for a result; the flags it returns
				// are stored in onActivityResult.
				if (opttypeid == 105 || opttypeid == 110 || opttypeid == 111 || opttypeid == 112 || opttypeid == 113 || opttypeid == 114 || opttypeid == 115
						|| opttypeid == 116) {
					Intent intent = new Intent();
					intent.putExtra("opttime", opttime);
					intent.putExtra("optmd5", optmd5);
					intent.putExtra("opttypeid", opttypeid);
					// "checked" is false when any of the eight static flags equals 1, even one for
					// a different type. For example, flag110 == 1 gives false when opening a 112
					// item.
					if (UmbrellaApplication.flag110 == 1 || UmbrellaApplication.flag111 == 1 || UmbrellaApplication.flag112 == 1 || UmbrellaApplication.flag113 == 1
							|| UmbrellaApplication.flag114 == 1 || UmbrellaApplication.flag115 == 1 || UmbrellaApplication.flag116 == 1 || UmbrellaApplication.flag105 == 1) {
						intent.putExtra("checked", false);
					} else {
						intent.putExtra("checked", true);
					}
					intent.putExtra("decrtype", decrType);
					intent.setClass(EmergencyView.this, OptimizeDetailView.class);
					startActivityForResult(intent, REQUEST_OPTIMIZE_DETAIL);
				} else {
					String optmd5Str = "";
					String planId = "";
					switch (opttypeid) {
						// Type 101 opens PayView with type 0, without waiting for a result.
						case 101:
							Intent intent = new Intent();
							intent.setClass(getApplicationContext(), PayView.class);
							intent.putExtra("type", 0);
							startActivity(intent);
							break;
						// For 103, 104 and 202, planid and optmd5 are read from the item's data
						// map. Missing keys leave both values as empty strings, which is what
						// every other type sends too.
						case 103:
						case 104:
						case 202:
							if (data != null) {
								if (data != null) {
									// 防止出现planid=null的问题
									if (data.containsKey("planid")) {
										planId = data.get("planid");
									}
									if (data.containsKey("optmd5")) {
										optmd5Str = data.get("optmd5");
									}
								}
							}
							break;
						default:
							break;
					}
					// Sent only for items that were marked new on this tap, with the gathered ids
					// and the presenter passed along.
					if (ischecked) {
						new AoDetailRequestPresenter(EmergencyView.this, EmergencyView.this.presenter, 1, opttypeid, optmd5, opttime, decrType, planId, optmd5Str).sendAoDetailRequest();
					}

				}

			};
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK results are handled. For a detail result, each flag_xxx is copied to its
        // static field only when non-zero. Bundle.getInt returns 0 for a missing key, so absent or
        // zero values keep the previous flag.
        if (resultCode == RESULT_OK
                && requestCode == REQUEST_OPTIMIZE_DETAIL)
        {
            Bundle bundle = data.getExtras();
            if (bundle != null)
            {
                if (bundle.getInt("flag_110") != 0)
                    UmbrellaApplication.flag110 = bundle.getInt("flag_110");
                if (bundle.getInt("flag_111") != 0)
                    UmbrellaApplication.flag111 = bundle.getInt("flag_111");
                if (bundle.getInt("flag_112") != 0)
                    UmbrellaApplication.flag112 = bundle.getInt("flag_112");
                if (bundle.getInt("flag_113") != 0)
                    UmbrellaApplication.flag113 = bundle.getInt("flag_113");
                if (bundle.getInt("flag_114") != 0)
                    UmbrellaApplication.flag114 = bundle.getInt("flag_114");
                if (bundle.getInt("flag_115") != 0)
                    UmbrellaApplication.flag115 = bundle.getInt("flag_115");
                if (bundle.getInt("flag_116") != 0)
                    UmbrellaApplication.flag116 = bundle.getInt("flag_116");
                if (bundle.getInt("flag_105") != 0)
                    UmbrellaApplication.flag105 = bundle.getInt("flag_105");

            }

        }
        else if (resultCode == RESULT_OK && requestCode == REQUEST_APPLY)
        {
            Bundle bundle = data.getExtras();
            if (bundle != null)
            {
                // Without a "confirm" extra of true, nothing is sent.
                boolean isConfirm = bundle.getBoolean("confirm", false);
                if (isConfirm)
                {
                    // The dialog is shown before the lists are built, and resetState hides it
                    // again later.
                    requesting = true;
                    progressDialog = showLoadingDialog(EmergencyView.this);
                    List<QualifiedWord> qualifiedWords = new ArrayList<QualifiedWord>();
                    applyItems = new ArrayList<ApplyReqItem>();
                    if (resItems != null)
                    {
                        for (AbsResItem item : resItems)
                        {
                            // Type 101 items are skipped entirely, even when selected.
                            if (item.getOpttypeid().intValue() == 101) {
                                continue;
                            }
                            // A selected item with isEmergencyNoSecondLevel becomes one
                            // ApplyReqItem carrying its type, md5 and, if present, planid.
                            if (item.isSelected() && item.isEmergencyNoSecondLevel())
                            {
                                ApplyReqItem applyReqItem = new ApplyReqItem();
                                applyReqItem.setOpttypeid(item.getOpttypeid());
                                applyReqItem.setOptmd5(item.getOptmd5());
                                if (item.getPlanid() != null)
                                    applyReqItem.setPlanid(item.getPlanid());
                                applyItems.add(applyReqItem);
                            }
                            // For the eight second-level types, addApplyItem may add one more
                            // entry, driven by the matching Constants list and static flag.
                            if (item.getOpttypeid().intValue() == 105)
                                addApplyItem(applyItems, Constants.mQualifiedWordList_105, UmbrellaApplication.flag105, item.getOpttypeid(),
                                        item.getOptmd5());
                            if (item.getOpttypeid().intValue() == 110)
                                addApplyItem(applyItems, Constants.mQualifiedWordList_110, UmbrellaApplication.flag110, item.getOpttypeid(),
                                        item.getOptmd5());
                            if (item.getOpttypeid().intValue() == 111)
                                addApplyItem(applyItems, Constants.mQualifiedWordList_111, UmbrellaApplication.flag111, item.getOpttypeid(),
                                        item.getOptmd5());
                            if (item.getOpttypeid().intValue() == 112)
                                addApplyItem(applyItems, Constants.mQualifiedWordList_112, UmbrellaApplication.flag112, item.getOpttypeid(),
                                        item.getOptmd5());
                            if (item.getOpttypeid().intValue() == 113)
                                addApplyItem(applyItems, Constants.mQualifiedWordList_113, UmbrellaApplication.flag113, item.getOpttypeid(),
                                        item.getOptmd5());
                            if (item.getOpttypeid().intValue() == 114)
                                addApplyItem(applyItems, Constants.mQualifiedWordList_114, UmbrellaApplication.flag114, item.getOpttypeid(),
                                        item.getOptmd5());
                            if (item.getOpttypeid().intValue() == 115)
                                addApplyItem(applyItems, Constants.mQualifiedWordList_115, UmbrellaApplication.flag115, item.getOpttypeid(),
                                        item.getOptmd5());
                            if (item.getOpttypeid().intValue() == 116)
                                addApplyItem(applyItems, Constants.mQualifiedWordList_116, UmbrellaApplication.flag116, item.getOpttypeid(),
                                        item.getOptmd5());
                        }
                    }

                    // Passes the three lists to AoUtils.buildRequest once for each type's
                    // qualified word list, then passes applyItems with the 202 plan keywords.
                    List<KeywordType> keywordTypes = new ArrayList<KeywordType>();
                    AoUtils.buildRequest(qualifiedWords, applyItems, keywordTypes, Constants.mQualifiedWordList_110);
                    AoUtils.buildRequest(qualifiedWords, applyItems, keywordTypes, Constants.mQualifiedWordList_112);
                    AoUtils.buildRequest(qualifiedWords, applyItems, keywordTypes, Constants.mQualifiedWordList_113);
                    AoUtils.buildRequest(qualifiedWords, applyItems, keywordTypes, Constants.mQualifiedWordList_115);
                    AoUtils.buildRequest(qualifiedWords, applyItems, keywordTypes, Constants.mQualifiedWordList_114);
                    AoUtils.buildRequest(qualifiedWords, applyItems, keywordTypes, Constants.mQualifiedWordList_105);
                    AoUtils.buildRequest(qualifiedWords, applyItems, keywordTypes, Constants.mQualifiedWordList_111);
                    AoUtils.buildRequest(qualifiedWords, applyItems, keywordTypes, Constants.mQualifiedWordList_116);
                    AoUtils.buildRequest(applyItems, Constants.mPlanKeywords_202);

                    // num totals the entries of the three lists. For example, 2 apply items + 3
                    // qualified words + 0 keyword types = 5. When the total is 0, resetState hides
                    // the dialog at once.
                    num = 0;
                    if (applyItems != null)
                        num = num + applyItems.size();
                    if (qualifiedWords != null)
                        num = num + qualifiedWords.size();
                    if (keywordTypes != null)
                        num = num + keywordTypes.size();

                    if (num == 0) {
                        resetState();
                    }

                    // Hands the built lists and decrtype, with this view and the list presenter,
                    // to AoServicePresenter.
                    new AoServicePresenter(this, presenter, applyItems, qualifiedWords, keywordTypes,
                            decrType);

                }
            }
        }
        // Refreshes the list after every result so that changed flags and selections are redrawn.
        adapter.notifyDataSetChanged();
    }

	@Override
	public void forwardRequest(int message, int reason) {
		if (refreshing) {
			refreshing = false;
		}
		// Hides the dialog and clears requesting before the base class handles the I/O error.
		resetState();
		super.forwardRequest(message, reason);
	}

	@Override
	public void handleFailures(int message, ResHeader header) {
		if (refreshing) {
			refreshing = false;
		}
		resetState();

		// Status 1 gets a partial-success toast. Otherwise the first failure's code is checked:
		// 8206 logs out, opens LoginView and finishes this screen. An empty failure list leaves
		// code at -1 and skips the switch.
		if (header.getStatus() == 1) {
			CommonUtil.showToast(this, "修改部分已经成功，但有部分未成功，请刷新页面后重试");
		} else {
			int code = -1;
			List<Failure> failures = header.getFailures();
			if (0 < failures.size())
				code = failures.get(0).getCode();
			if (code != -1) {
				switch (code) {
					case 8206:
						UmbrellaApplication.getInstance().logout();
						Intent intent = new Intent();
						intent.setClass(getApplicationContext(), LoginView.class);
						startActivity(intent);
						finish();
						break;
					default:
						break;
				}
			}
		}
		// The base failure handling runs in every branch, including after logout.
		super.handleFailures(message, header);
	}

	@Override
	public void resetFlag() {
		// Resets app-wide state through UmbrellaApplication; refresh calls it before fetching
		// again.
		UmbrellaApplication.resetState();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			//刷新
			case R.id.top_second_bar_refresh:
                // Refresh clears the presenter's cached item lists, the local map and the global
                // flags, then shows the dialog and fetches again.
                presenter.clearAbsListTempAndAbsReqItems();
			    if (applyItemMap != null) {
			        applyItemMap.clear();
			    }
			    resetFlag();
			    requesting = true;
	            progressDialog = showLoadingDialog(EmergencyView.this);
	            presenter.getNetData();
	            break;
		    //返回
			case R.id.top_bar_back:
			    // Runs the shared back handling, then closes this screen.
			    CommonUtil.handleBack(this);
			    finish();
			    break;
			case R.id.emergency_button:
		        StatWrapper.onEvent(this, getString(R.string.applyOptTjjjID)
		                , getString(R.string.applyOptTjjjLabel)
		                , 1);
			    // Items with isEmergencyNoSecondLevel count when they are selected and not type
			    // 101. Other items count when their type's static flag is 1 or 2. For example, one
			    // selected 103 item plus a 110 item with flag110 == 2 gives num 2. At 0, a toast
			    // is shown and nothing opens.
			    num = 0;
				for (AbsResItem item : resItems) {
					if (item.isEmergencyNoSecondLevel()) {
						if (item.getOpttypeid().intValue() != 101 && item.isSelected())
							num++;
					} else {
						if (item.getOpttypeid() == 105 && (UmbrellaApplication.flag105 == 2 || UmbrellaApplication.flag105 == 1))
							num++;
						else if (item.getOpttypeid() == 110 && (UmbrellaApplication.flag110 == 2 || UmbrellaApplication.flag110 == 1))
							num++;
						else if (item.getOpttypeid() == 111 && (UmbrellaApplication.flag111 == 2 || UmbrellaApplication.flag111 == 1))
							num++;
						else if (item.getOpttypeid() == 112 && (UmbrellaApplication.flag112 == 2 || UmbrellaApplication.flag112 == 1))
							num++;
						else if (item.getOpttypeid() == 113 && (UmbrellaApplication.flag113 == 2 || UmbrellaApplication.flag113 == 1))
							num++;
						else if (item.getOpttypeid() == 114 && (UmbrellaApplication.flag114 == 2 || UmbrellaApplication.flag114 == 1))
							num++;
						else if (item.getOpttypeid() == 115 && (UmbrellaApplication.flag115 == 2 || UmbrellaApplication.flag115 == 1))
							num++;
						else if (item.getOpttypeid() == 116 && (UmbrellaApplication.flag116 == 2 || UmbrellaApplication.flag116 == 1))
							num++;
					}
				}
				if (num == 0) {
					Toast.makeText(getApplicationContext(), "请先选择所需项", Toast.LENGTH_SHORT).show();
					return;
				}
				Intent intent = new Intent();
				intent.putExtra("num", num);
				// The count is passed as "num"; the REQUEST_APPLY result comes back to
				// onActivityResult.
				intent.setClass(getApplicationContext(), ApplyActivity.class);
				startActivityForResult(intent, REQUEST_APPLY);
        }
	}

	// 配置为空且状态为 2 时追加一条提交项
	private void addApplyItem(List<ApplyReqItem> applyItems, BaseList config, int status, Integer opttypeid, Long optmd5) {
		// The appended entry carries only type and md5, with no planid.
		if (config == null && status == 2) {
			ApplyReqItem applyReqItem = new ApplyReqItem();
			applyReqItem.setOpttypeid(opttypeid);
			applyReqItem.setOptmd5(optmd5);
			applyItems.add(applyReqItem);
		}
	}

	@Override
	public void resetState() {
		// requesting is cleared even when the activity is finishing; only the dismiss is skipped
		// then. Exceptions from dismiss are printed and not rethrown.
		requesting = false;
		if (this != null && !this.isFinishing())
        {
            try
            {
                if (progressDialog != null && progressDialog.isShowing())
                    progressDialog.dismiss();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

	}

	//统计消息
	@Override
	public void addStatWrapper() {
	    // Records the message statistics event with a count of 1.
	    StatWrapper.onEvent(this, getString(R.string.emergency_mesID)
                , getString(R.string.emergency_mesLabel)
                , 1);
	}

	@Override
	public void applyButtonState(String btnType) {
		// Only "applyBtnIsDisable" disables the button. Every other value, known or not, enables
		// it with the default background.
		if (btnType.equals("applyBtnIsDisable")) {
			applyButton.setBackgroundResource(R.drawable.use_disabled);
			applyButton.setEnabled(false);
		} else if (btnType.equals("applyBtnIsEnable")) {
			applyButton.setEnabled(true);
			applyButton.setBackgroundResource(R.drawable.use_default_selector);
		} else {
			applyButton.setEnabled(true);
			applyButton.setBackgroundResource(R.drawable.use_default_selector);
		}
	}

	@Override
	public void adapterNotifyDataSetChanged(AoEmergencyListAdapter adapter) {
		// Keeps the adapter for the refresh in onActivityResult. An empty list shows the empty
		// layout in place of the list layout.
		this.adapter = adapter;
		adviceList.setAdapter(adapter);
		adviceList.setEnabled(true);
		if (this.adviceList.getCount() == 0) {
			emptyLayout.setVisibility(View.VISIBLE);
			listLayout.setVisibility(View.GONE);
		} else {
			emptyLayout.setVisibility(View.GONE);
			listLayout.setVisibility(View.VISIBLE);
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void sendListAbsResItems(List<AbsResItem> resItems) {
		// Keeps the presenter's list by reference; item clicks and the apply count read from it.
		this.resItems = resItems;
	}

    @Override
    public void doLogout() {
        onLogout(true);
    }

    @Override
    public void setToastMessage(String content) {
        showToast(content);
    }

    @Override
    public void setToastMessage(int contentResId) {
        showMessageRes(contentResId);
    }

    @Override
    public void onIOException(int reqType, int flag) {
        // I/O errors take the same path as forwardRequest: dialog hidden, then base handling.
        forwardRequest(reqType, flag);
    }

    @Override
    public void sessionFailure() {
        gotoLogin();
    }

    @Override
    public void onError(int reqType, ResHeader header) {
        // Errors go through handleFailures, which covers the partial-success and logout cases.
        handleFailures(reqType, header);
    }

    @Override
    public void onSuccess(int reqType, Object responseObjectt) {
        // Successful responses go to the base class's handleResult.
        handleResult(reqType, responseObjectt);
    }

    @Override
    public String getStringInR(int id) {
        return getStringRes(id);
    }

    @Override
    public void showWaitingDialog() {
        // Unlike the fetch paths, this shows the dialog without setting requesting.
        // hideWaitingDialog clears both through resetState.
        progressDialog = showLoadingDialog(this);
    }

    @Override
    public void hideWaitingDialog() {
        resetState();
    }

    @Override
    public void clearPosAndApplyReqItemMap()
    {
        // Called by the presenter; empties the local map only.
        applyItemMap.clear();
    }
}
