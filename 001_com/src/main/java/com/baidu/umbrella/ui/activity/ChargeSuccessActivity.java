/*
 * Shows the screen that follows a successful recharge and decides where the user goes next.
 * onCreate reads the "payFromExtra" origin tag from the launching intent, records charge
 * statistics and starts a festival request. When the confirm button is clicked, getIntentByFrom
 * maps that tag to a follow-up screen and the activity finishes. finish() always records one more
 * origin-specific event, so every exit path is counted. The second button records an event and
 * opens an invoice mini-app page.
 */
package com.baidu.umbrella.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.baidu.commonlib.aiapps.AiAppsLauncher;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.onesite.bean.FestivalResponse;
import com.baidu.commonlib.onesite.presenter.FestivalPresenter;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.mainuilib.R;

public class ChargeSuccessActivity extends UmbrellaBlueBaseActivity implements
		android.view.View.OnClickListener {
	private Button knowbtn;
	private Button applyReceipt; //申请发票
	private long orderID;
	private String payFromExtra = "";

	private FestivalPresenter festivalPresenter;

	@Override
	public String getTitleString() {
		return getString(R.string.message_dialog_title);
	}

	@Override
	public int getContentResId() {
		return R.layout.charge_success_dialog;
	}

	private void setTitle() {
		getTitleContext();
		setTitleText(getString(R.string.message_dialog_title));
	}

	/**
	 * Creates the presenter once and reuses it on later calls; both callbacks ignore the response.
	 */
	private void sendTask() {
		if (festivalPresenter == null) {
			festivalPresenter = new FestivalPresenter(new NetCallBack<FestivalResponse>() {
				@Override
				public void onReceivedData(FestivalResponse festivalResponse) {

				}

				@Override
				public void onReceivedDataFailed(long erroCode) {

				}
			});
		}
		festivalPresenter.doTask(5);
	}

	/**
	 * Records at most one event, chosen by exact match on the origin tag. Null, empty or unlisted
	 * tags such as "homepage" record nothing, so the caller never needs to check the tag first.
	 */
	public static void addChargeSuccessStatistics(String payFrom) {
		if (TextUtils.isEmpty(payFrom)) {
			return;
		}

		if ("saleServiceEventDetail".equals(payFrom)) {
			StatWrapper.onEvent(DataManager.getInstance().getContext(),
					DataManager.getInstance().getContext().getString(R.string.sale_event_event_detail_charge_success));
		} else if ("saleServiceCouponList".equals(payFrom)) {
			StatWrapper.onEvent(DataManager.getInstance().getContext(),
					DataManager.getInstance().getContext().getString(R.string.sale_event_coupon_list_charge_success));
		} else if ("saleServiceCouponDetail".equals(payFrom)) {
			StatWrapper.onEvent(DataManager.getInstance().getContext(),
					DataManager.getInstance().getContext().getString(R.string.sale_event_coupon_detail_charge_success));
		} else if (TextUtils.equals("selfService", payFrom)) {
            StatWrapper.onEvent(DataManager.getInstance().getContext(), "自助服务跳转到充值页充值成功");
        }
	}

	/**
	 * Builds the follow-up navigation intent by exact match on the origin tag, naming target
	 * activities by class-name string. For example, "myMessageView" opens the main screen with
	 * "indexinintent" set to 2, while "homepage" and "selfService" both use index 0. The
	 * sale-service branches also show a toast while the intent is built, so calling this method
	 * has a visible effect. It returns null for null, empty or unknown tags, and callers must
	 * check for that.
	 */
	public static Intent getIntentByFrom(String payFrom) {
		if (TextUtils.isEmpty(payFrom)) {
			return null;
		}
		Intent intent = new Intent();

		if ("homepage".equals(payFrom) || "selfService".equals(payFrom)) {
			intent.setClassName(DataManager.getInstance().getContext(),
					"com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity");
			intent.putExtra("indexinintent", 0);
        } else if ("melvilix".equals(payFrom)) {
			intent.setClassName(DataManager.getInstance().getContext(),
					"com.baidu.melvilix.mobile.ui.ProductHomeActivity");
			intent.putExtra("tab_index", 0);
			intent.putExtra("key_product_home_product_code", 3);
		} else if ("myMessageView".equals(payFrom)) {
			intent.setClassName(DataManager.getInstance().getContext(),
					"com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity");
			intent.putExtra("indexinintent", 2);
		} else if ("finance".equals(payFrom)) {
			intent.setClassName(DataManager.getInstance().getContext(),
					"com.baidu.umbrella.ui.activity.AccountBalanceNewActivity");
		} else if ("wangmeng".equals(payFrom)) {
			intent.setClassName(DataManager.getInstance().getContext(),
					"com.baidu.wangmeng.ui.activity.WangMengHomePageActivity");
		} else if ("saleService".equals(payFrom) || "saleServiceCouponList".equals(payFrom)) {
			intent.setClassName(DataManager.getInstance().getContext(),
					"com.baidu.umbrella.ui.activity.ActivityAreaActivity");
			intent.putExtra("page_index", 1);
			ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
					DataManager.getInstance().getContext().getResources().getString(R.string.coupon_charge_back));
		} else if ("saleServiceEventDetail".equals(payFrom)) {
			intent.setClassName(DataManager.getInstance().getContext(),
					"com.baidu.umbrella.ui.activity.SaleEventDetailActivity");
			intent.putExtra("should_refresh", true);
			ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
					DataManager.getInstance().getContext().getResources().getString(R.string.sale_event_charge_back));
		} else if ("saleServiceCouponDetail".equals(payFrom)) {
			intent.setClassName(DataManager.getInstance().getContext(),
					"com.baidu.umbrella.ui.activity.CouponDetailActivity");
			intent.putExtra("CouponDetailActivityRefresh", true);
			ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
					DataManager.getInstance().getContext().getResources().getString(R.string.sale_event_charge_back));
		} else {
			// An unknown tag returns null so the caller can skip navigation and simply close the
			// screen.
			intent = null;
		}

		return intent;
	}

	@Override
	public void finish() {
		// Statistics are recorded here rather than in onClick, so closing by any route that calls
		// finish() still sends the origin event.
		addChargeSuccessStatistics(payFromExtra);
		super.finish();
	}

	@Override
	public void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.charge_success_konw) {
			// The follow-up screen is started before finish(), so the user lands on it; for a null
			// intent the screen just closes.
			Intent intent = getIntentByFrom(payFromExtra);
			if (intent != null) {
				PluginManager.getInstance().startActivity(intent);
			}

			finish();
		} else if (viewId == R.id.apply_receipt_btn) {
			StatWrapper.onEvent(this, getString(R.string.charge_success_apply_receipt));
			AiAppsLauncher.launchFcSwan("YOUR_SWAN_APP_KEY/subPackage/invoice/pages/invoice/invoice");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setBackViewVisibility(View.INVISIBLE);
		sendTask();
		knowbtn = (Button) findViewById(R.id.charge_success_konw);
		knowbtn.setOnClickListener(this);
		applyReceipt = (Button) findViewById(R.id.apply_receipt_btn);
		applyReceipt.setOnClickListener(this);
		// The origin tag is read after the listeners are set, which works because it is only used
		// on click or finish. getString may still leave it null when the key is absent, and the
		// static helpers accept that.
		if (getIntent() != null) {
			orderID = getIntent().getLongExtra("orderID", -1);

			if (getIntent().getExtras() != null) {
				payFromExtra = getIntent().getExtras().getString("payFromExtra");
			}
		}

		if (TextUtils.equals(payFromExtra, "emi")) {
			Utils.statEventWithCallCenterUser(this, R.string.statistics_emi_go_recharge_success);
		}

		Utils.statEvent(this, getString(R.string.union_voice_charge_success));
		// Records an extra event only for callback-SMS logins with scene type 1, choosing by
		// sender type 2 or 1; other sender values record nothing.
		if (DataManager.getInstance().isLoginByCallbackSms
				&& DataManager.getInstance().sceneTypeByCallbackSms == 1) {
			if (DataManager.getInstance().sendFromByCallbackSms == 2) {
				//充值--呼转自助
				Utils.statEvent(this,
						getString(R.string.callback_charge_success_auto));
			} else if (DataManager.getInstance().sendFromByCallbackSms == 1) {
				// 充值--呼转人工
				Utils.statEvent(this,
						getString(R.string.callback_charge_success_cs));
			}
		}
	}

}
