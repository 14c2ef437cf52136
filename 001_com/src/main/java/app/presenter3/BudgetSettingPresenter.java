/*
 * Drives a budget settings screen: it sends account budget updates through MelvilixAPIRequest and
 * feeds account info, budget rules, automation switches and schedule deletions back to a
 * BudgetView through lazily created sub-presenters. Budget updates need setState first, because
 * updateBudget only sends a request for STATE_SET_BUDGET or STATE_CLEAR_BUDGET. The reply arrives
 * in onSuccess, which refreshes the view and, for instances built with the account constructor,
 * also submits an SMS report. That report reads budget, pendingBudget and state as they stand when
 * the reply arrives.
 */
package app.presenter3;

import android.text.TextUtils;

import app.callback.BudgetView;
import app.callback.SmsReportListener;

import com.baidu.commonlib.melvilix.api.MelvilixAPIRequest;
import com.baidu.commonlib.melvilix.bean.AccountInfoType;
import com.baidu.commonlib.melvilix.bean.AccountInfoTypeResponse;
import com.baidu.commonlib.melvilix.bean.AutoRuleResponse;
import com.baidu.commonlib.melvilix.bean.BudgetScheduleResponse;
import com.baidu.commonlib.melvilix.bean.GetBudgetRulesResponse;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.SmsReportRequest;
import com.baidu.commonlib.melvilix.bean.SmsReportResponse;
import com.baidu.commonlib.melvilix.bean.UpdateAccountInfoResponse;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.presenter.AutomateRuleSwitchPresenter;
import com.baidu.commonlib.melvilix.presenter.BudgetScheduleBasePresenter;
import com.baidu.commonlib.melvilix.presenter.GetAccountInfoPresenter;
import com.baidu.commonlib.fengchao.presenter.GetBudgtRulesPresenter;
import com.baidu.commonlib.umbrella.controller.thread.ApiRequestListener;
import com.baidu.commonlib.umbrella.iview.NetCallBack;

/**
 * 预算设置
 *
 */
public class BudgetSettingPresenter implements ApiRequestListener, SmsReportListener {
	public static final int STATE_SET_BUDGET = 0;
	public static final int STATE_CLEAR_BUDGET = 2;
	public BudgetView view;
	public MelvilixAPIRequest request;
	/**
	 * Stays -1 until setState is called, and with -1 updateBudget sends nothing.
	 */
	public int state = -1;
	// 修改预算成功后是否提交短信通知
	public boolean needsSmsReport = false;
	public double budget = 0;
	public double pendingBudget = 0;
	public long accountId = -1;
	public String accountName;
	public long userId;
	public GetAccountInfoPresenter accountInfoPresenter;
	public GetBudgtRulesPresenter budgetRulesPresenter;
	public AutomateRuleSwitchPresenter ruleSwitchPresenter;
	public SmsReportPresenter smsReportSubmitter;
	public int platformType = 0;
	public BudgetScheduleBasePresenter budgetSchedulePresenter;
	public static final int AUTOMATE_TYPE_PUSH = 0;
	public static final int AUTOMATE_TYPE_RULE = 1;

	/**
	 * Leaves needsSmsReport false and smsReportSubmitter null, so successful updates made through
	 * this instance never trigger an SMS report; accountId stays -1 and accountName null.
	 */
	public BudgetSettingPresenter(BudgetView view, int platformType) {
		this.view = view;
		this.platformType = platformType;
		request = new MelvilixAPIRequest(view.getApplicationContext());
	}

	/**
	 * The only path that enables SMS reporting. platformType stays 0 here, so updateBudget uses
	 * the fallback code of each choice. A null or empty name is stored as an empty string.
	 */
	public BudgetSettingPresenter(BudgetView view, long accountId, String accountName, long userId) {
		this.view = view;
		needsSmsReport = true;
		request = new MelvilixAPIRequest(view.getApplicationContext());
		this.accountId = accountId;
		if (!TextUtils.isEmpty(accountName)) {
			this.accountName = accountName;
		} else {
			this.accountName = "";
		}
		this.userId = userId;
		smsReportSubmitter = new SmsReportPresenter(this);
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setBudget(double budget) {
		this.budget = budget;
	}

	public void updateBudget(Double pendingBudget) {
		// Stored before the state check, so it is kept even when no request is sent, and it later
		// feeds the SMS report.
		this.pendingBudget = pendingBudget;
		if (state == STATE_CLEAR_BUDGET) {
			// Clearing sends 0 and an amount of 0.0 whatever pendingBudget holds; setting sends 1
			// with pendingBudget. In both branches platformType 1 or 2 picks its own code string
			// and any other value falls back to the last one, e.g. platformType 2 with
			// STATE_SET_BUDGET sends "232".
			request.getUpdateAccountBudget(
					platformType == 1 ? "131" : (platformType == 2 ? "231" : "25"),
					0, 0.0, this);
		} else if (state == STATE_SET_BUDGET) {
			request.getUpdateAccountBudget(
					platformType == 1 ? "130" : (platformType == 2 ? "232" : "24"),
					1, pendingBudget, this);
		}
	}

	public void loadAccountInfo() {
		// The sub-presenter and its callback are created once and reused by later calls, so
		// repeated loads share one instance.
		if (accountInfoPresenter == null) {
			accountInfoPresenter = new GetAccountInfoPresenter(new NetCallBack<AccountInfoType>() {

				@Override
				public void onReceivedData(AccountInfoType data) {
					view.setAccountInfo(data);
				}

				@Override
				public void onReceivedDataFailed(long retcode) {
					view.setAccountInfo(null);
				}

			});
		}
		accountInfoPresenter.sendGetAccountInfo();
	}

	public void loadBudgetRules() {
		if (budgetRulesPresenter == null) {
			budgetRulesPresenter = new GetBudgtRulesPresenter(new NetCallBack<GetBudgetRulesResponse>() {

				@Override
				public void onReceivedData(GetBudgetRulesResponse data) {
					view.setBudgetSchedule(data);
				}

				@Override
				public void onReceivedDataFailed(long retcode) {
					view.setBudgetSchedule(null);
				}
			});
		}
		budgetRulesPresenter.getBudgetRules();
	}

	/**
	 * 设置推送或自动化规则
	 *
	 */
	public void updateAutomatedRule(int type, int value) {
		if (ruleSwitchPresenter == null) {
			ruleSwitchPresenter = new AutomateRuleSwitchPresenter(new NetCallBack<AutoRuleResponse>() {

				@Override
				public void onReceivedData(AutoRuleResponse data) {
					view.setAutomatedRule(data);
				}

				@Override
				public void onReceivedDataFailed(long retcode) {
					view.setAutomatedRule(null);
				}

			});
		}
		// A type other than AUTOMATE_TYPE_PUSH or AUTOMATE_TYPE_RULE still creates the
		// sub-presenter on first use but sends no request.
		if (type == AUTOMATE_TYPE_PUSH) {
			ruleSwitchPresenter.setPushStatus(value);
		} else if (type == AUTOMATE_TYPE_RULE) {
			ruleSwitchPresenter.setRuleStatus(value);
		}
	}

	public void deleteBudgetSchedule(long id) {
		if (budgetSchedulePresenter == null) {
			budgetSchedulePresenter = new BudgetScheduleBasePresenter(new NetCallBack<BudgetScheduleResponse>() {

				@Override
				public void onReceivedData(BudgetScheduleResponse data) {
					view.setDeleteSuccess(true);
				}

				@Override
				public void onReceivedDataFailed(long retcode) {
					view.setDeleteSuccess(false);
				}
			});
		}
		budgetSchedulePresenter.delBudgetSchedule(id);
	}

	public final void submitSmsReport() {
		if (smsReportSubmitter == null) {
			return;
		}
		SmsReportRequest request = SmsReportRequest.createRequest(accountName, accountId, userId, budget, pendingBudget,
				state);
		smsReportSubmitter.submitReport(request);
	}

	@Override
	public void onSuccess(int tag, Object response) {
		// Runs for every tag before the tag check, so the view is reset even when the response
		// type does not match.
		view.resetState();
		if (tag == 8) {
			if (response instanceof UpdateAccountInfoResponse) {
				// The report is submitted before the view is told, and even when the reply carries
				// no AccountInfoType.
				if (needsSmsReport) {
					submitSmsReport();
				}
				AccountInfoType accountInfoType = ((UpdateAccountInfoResponse) response).getAccountInfoType();
				if (accountInfoType != null) {
					view.onSetBudgetSuccess((platformType == 1), accountInfoType.getBudget());
				}
			}
		} else if (tag == 7) {
			if (response instanceof AccountInfoTypeResponse) {
				AccountInfoType accountInfoType = ((AccountInfoTypeResponse) response).getAccountInfoType();
				if (accountInfoType != null) {
					double budget = accountInfoType.getBudget();
					// Tag 7 replies refresh the view with the fetched budget but never submit an
					// SMS report.
					view.onSetBudgetSuccess((platformType == 1), (Double) budget);
				}
			}
		}
	}

	@Override
	public void onError(int tag, ResHeader resHeader) {
		view.onError(tag, resHeader);
	}

	@Override
	public void onIOException(int tag, long retcode) {
		view.onIOException(tag, retcode);
	}

	@Override
	public void showSmsReport(SmsReportResponse response) {
		if (response == null) {
			return;
		}
		if (response.getData() == null || response.getData().isEmpty()) {
			return;
		}
		// Only the first data entry is checked; a missing or non-200 status is just logged, and
		// nothing reaches the view.
		SmsReportResponse.DataResponse header = response.getData().get(0);
		if (header.getStatus() == null || (header.getStatus() != 200)) {
			LogUtil.W("BudgetSettingPresenter", "submitSmsReport failed!");
		}
	}
}
