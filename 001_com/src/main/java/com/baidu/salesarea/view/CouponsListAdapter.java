/*
 * Binds coupon rows in a list and handles clicks on them. getView reuses a tagged row or inflates
 * one, caches its child views in a ViewHolder, and styles the row from the item's couponKind,
 * canAccept and couponType. Each holder is both the click listener for its row and the callback
 * for a CouponDetailPresenter accept request. On a successful accept, changeCoupon rewrites the
 * list item. The holder then either starts the stamp animation over its own row or redraws the
 * whole list. The fragment is held weakly and is used for the loading dialog and for starting
 * activities for a result.
 */
package com.baidu.salesarea.view;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.umbrella.ui.activity.UnionPayEntranceView;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.wolf.sdk.common.util.DensityUtil;
import com.baidu.melvilix.util.StatWrapper;
import com.baidu.melvilix.util.Utils;
import com.baidu.salesarea.bean.CouponsListResponse;
import com.baidu.salesarea.presenter.CouponDetailPresenter;
import com.baidu.commonlib.umbrella.adapter.UmbrellaBaseAdapter;
import com.baidu.commonlib.umbrella.ui.activity.base.BaseBaiduActivity;

import java.lang.ref.WeakReference;

public class CouponsListAdapter extends UmbrellaBaseAdapter<CouponsListResponse.CouponItemBean> {
	private final LayoutInflater inflater;
	private ViewHolder holder;
	private final Context context;
	/**
	 * Held weakly so the adapter does not keep the fragment alive; each use checks get() before
	 * using the fragment.
	 */
	private WeakReference<CouponsListFragment> weakFragment;
	private final Resources resources;
	/**
	 * startStamp overwrites this with the measured height of the bound row before it reads the
	 * value.
	 */
	private int itemHeight = DensityUtil.dip2px(UmbrellaApplication.getInstance(), 90);

	/**
	 * Replaced on each accept click, so it refers only to the most recent request.
	 */
	private CouponDetailPresenter presenter;

	/**
	 * Pixel sizes read once from dimension resources; getView swaps row top margins between these
	 * two depending on whether help and action text are shown.
	 */
	private int topMargin18;
	private int topMargin8;

	private static final String SAVE_AGENT_CODE_KEY="agent_key";
	private static final String AGENT_PERMISSION_WITHOUT_CODE="0";

	private static final int EXTRAH= DensityUtil.dip2px(UmbrellaApplication.getInstance(),11);
	private static final int TITLEH= DensityUtil.dip2px(UmbrellaApplication.getInstance(),92)+1;
	
	public CouponsListAdapter(Context context, CouponsListFragment fragment) {
		super();
		this.context = context;
		resources = UmbrellaApplication.getInstance().getResources();

		topMargin18 = UmbrellaApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.param_18_dp);
		topMargin8 = UmbrellaApplication.getInstance().getResources().getDimensionPixelSize(R.dimen.param_8_dp);

		weakFragment = new WeakReference<CouponsListFragment>(fragment);
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

	}

	/**
	 * A convertView is reused only if it carries a tag, which is the ViewHolder set at inflation;
	 * any other view is discarded and a fresh row is inflated.
	 */
	@Override
		public View getView(int position, View convertView, ViewGroup parent) {

		View view = null;
		ViewHolder holder;
		if(convertView != null && convertView.getTag() != null){
			view = convertView;
			holder = (ViewHolder) convertView.getTag();
		}else{
			view = inflater.inflate(R.layout.coupon_item, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		}

		// The position is refreshed on every bind because recycled holders move between rows, and
		// onClick reads getItem(position) when the event fires.
		holder.setPosition(position);
		// Kept current so startStamp measures the row this holder is bound to now, not the one it
		// was created for.
		holder.targetView = view;
		final CouponsListResponse.CouponItemBean item = getItem(position);

		// With a null item or null resources nothing is redrawn, so a recycled row keeps the
		// previous item's content.
		if(item != null){
			if(resources != null){
				// couponKind picks the seal, left background and title colour. Each branch sets
				// visibility and margins explicitly because a recycled row keeps whatever the last
				// item set. Settings a branch does not touch stay as they were.
				if(item.couponKind != null){
					LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)holder.couponDataArea.getLayoutParams();
					RelativeLayout.LayoutParams paramsCouponTxt = (RelativeLayout.LayoutParams)holder.couponTxtArea.getLayoutParams();

					switch (item.couponKind){
						case 0:
							holder.couponSeal.setVisibility(View.GONE);
							holder.couponKind.setBackgroundResource(R.drawable.left_red_sawtooth_background_unpressed);
							holder.couponTitle.setTextColor(resources.getColor(R.color.color60));
							holder.couponDate.setText(resources.getString(R.string.coupon_end_time , item.consumeEnd));

							// canAccept 0 shows the get action and no help (text margin 18, data
							// 8). 1 shows the charge action and help (both 8). 2 shows only help,
							// hiding the action area (data 18, text 8). A null canAccept leaves
							// the margins and action area unchanged.
							if(item.canAccept != null){
								holder.couponAction.setVisibility(View.VISIBLE);

								if(item.canAccept == 0){
									holder.couponActionArea.setVisibility(View.VISIBLE);
									holder.couponAction.setText(resources.getString(R.string.coupons_click_get));
									holder.couponHelp.setVisibility(View.GONE);
									paramsCouponTxt.topMargin = topMargin18;
									holder.couponTxtArea.setLayoutParams(paramsCouponTxt);
									params.topMargin = topMargin8;
									holder.couponDataArea.setLayoutParams(params);
								}else if(item.canAccept == 1){
									holder.couponActionArea.setVisibility(View.VISIBLE);

									holder.couponAction.setText(resources.getString(R.string.coupons_charge_get));
									holder.couponHelp.setVisibility(View.VISIBLE);
									holder.couponHelp.setText(resources.getString(R.string.coupons_charge_help));
									paramsCouponTxt.topMargin = topMargin8;
									holder.couponTxtArea.setLayoutParams(paramsCouponTxt);
									params.topMargin = topMargin8;
									holder.couponDataArea.setLayoutParams(params);

								}else if(item.canAccept == 2){
									holder.couponHelp.setVisibility(View.VISIBLE);
									holder.couponHelp.setText(resources.getString(R.string.coupons_consume_help));
									params.topMargin = topMargin18;
									holder.couponDataArea.setLayoutParams(params);
									holder.couponActionArea.setVisibility(View.GONE);
									paramsCouponTxt.topMargin = topMargin8;
									holder.couponTxtArea.setLayoutParams(paramsCouponTxt);
								}
							}
							break;
						case 1:
							holder.couponSeal.setBackgroundResource(R.drawable.taken_coupon_red);
							holder.couponSeal.setVisibility(View.VISIBLE);
							holder.couponKind.setBackgroundResource(R.drawable.left_blue_sawtooth_background_unpressed);
							holder.couponTitle.setTextColor(resources.getColor(R.color.color60));

							//余额用完时显示为已用完的灰色样式
							if(item.amount!=null && item.consumed!=null && item.couponType == 2 && item.amount - item.consumed < 0.001){
								holder.couponKind.setBackgroundResource(R.drawable.left_grey_sawtooth_background);
								holder.couponSeal.setBackgroundResource(R.drawable.used_coupon_grey);
								holder.couponTitle.setTextColor(resources.getColor(R.color.color61));
							}

							holder.couponDate.setText(resources.getString(R.string.coupon_end_time , item.consumeEnd));
							holder.couponHelp.setVisibility(View.GONE);
							paramsCouponTxt.topMargin = topMargin18;
							holder.couponTxtArea.setLayoutParams(paramsCouponTxt);

							// Only couponType 2 shows the remaining-balance action with the data
							// pulled up to 8; other types hide the action area and use margin 18.
							if(item.couponType != null)
								if(item.couponType == 2){
									params.topMargin = topMargin8;
									holder.couponDataArea.setLayoutParams(params);
									holder.couponActionArea.setVisibility(View.VISIBLE);
									holder.couponAction.setVisibility(View.VISIBLE);
									holder.couponAction.setText(resources.getString(R.string.coupons_remaining));
								}else {
									params.topMargin = topMargin18;
									holder.couponDataArea.setLayoutParams(params);
									holder.couponActionArea.setVisibility(View.GONE);
								}

							break;
						case 2:
							holder.couponSeal.setBackgroundResource(R.drawable.out_of_date_coupon_grey);
							holder.couponSeal.setVisibility(View.VISIBLE);
							holder.couponKind.setBackgroundResource(R.drawable.left_grey_sawtooth_background);
							holder.couponTitle.setTextColor(resources.getColor(R.color.color61));
							holder.couponDate.setText(resources.getString(R.string.coupon_end_time , item.consumeEnd));
							holder.couponHelp.setVisibility(View.GONE);
							paramsCouponTxt.topMargin = topMargin18;
							holder.couponTxtArea.setLayoutParams(paramsCouponTxt);
							if(item.couponType != null)
								if(item.couponType == 2){
									params.topMargin = topMargin8;
									holder.couponDataArea.setLayoutParams(params);
									holder.couponActionArea.setVisibility(View.VISIBLE);
									holder.couponAction.setVisibility(View.VISIBLE);
									holder.couponAction.setText(resources.getString(R.string.coupons_remaining));
								}else {
									params.topMargin = topMargin18;
									holder.couponDataArea.setLayoutParams(params);
									holder.couponActionArea.setVisibility(View.GONE);
								}

							break;
						case 3:
							holder.couponSeal.setBackgroundResource(R.drawable.canceled_coupon);
							holder.couponSeal.setVisibility(View.VISIBLE);
							holder.couponKind.setBackgroundResource(R.drawable.left_grey_sawtooth_background);
							holder.couponTitle.setTextColor(resources.getColor(R.color.color61));
							holder.couponDate.setText(resources.getString(R.string.coupon_end_time , item.consumeEnd));
							holder.couponHelp.setVisibility(View.GONE);
							paramsCouponTxt.topMargin = topMargin18;
							holder.couponTxtArea.setLayoutParams(paramsCouponTxt);
							if(item.couponType != null)
								if(item.couponType == 2){
									params.topMargin = topMargin8;
									holder.couponDataArea.setLayoutParams(params);
									holder.couponActionArea.setVisibility(View.VISIBLE);
									holder.couponAction.setVisibility(View.VISIBLE);
									holder.couponAction.setText(resources.getString(R.string.coupons_remaining));
								}else {
									params.topMargin = topMargin18;
									holder.couponDataArea.setLayoutParams(params);
									holder.couponActionArea.setVisibility(View.GONE);
								}

							break;
						default:
							holder.couponSeal.setVisibility(View.GONE);
							holder.couponHelp.setVisibility(View.GONE);
							holder.couponActionArea.setVisibility(View.GONE);
							break;
					}

				}

				// Type 4 shows a fixed resource title instead of item.title, yet title must still
				// be non-null for any title to be set.
				if(item.couponType != null && item.title != null){
					switch (item.couponType){
						case 4:
							holder.couponTitle.setText(resources.getString(R.string.coupons_credits_title));
							break;
						default:
							holder.couponTitle.setText(item.title);
							break;
					}
				}

				if(item.couponType != null){
					// For type 2 the shown number is amount minus consumed. For example, 500 and
					// 200 give getMoneyNumber(300.0). A result of "0" is widened to "0.00". A
					// string longer than six characters, such as "1234.56", shrinks the number to
					// 20 and the symbol to 14 so it fits.
					if(item.couponType == 2 && item.amount != null && item.consumed != null){
						holder.rmbSymbol.setVisibility(View.VISIBLE);
						holder.couponRightSymbol.setVisibility(View.GONE);

						String money = Utils.getMoneyNumber(item.amount - item.consumed);
						
						if(money != null && money.equals("0")){
							money = "0.00";
						}
						if (money != null && money.length()>6) {
							holder.couponData.setTextSize(20);
							holder.rmbSymbol.setTextSize(14);
						} else {
							holder.couponData.setTextSize(28);
							holder.rmbSymbol.setTextSize(21);
						}
						holder.couponData.setText(money);
					}if(item.couponType == 3 && item.consumeRate != null){
						holder.rmbSymbol.setVisibility(View.GONE);
						holder.couponRightSymbol.setVisibility(View.VISIBLE);
						holder.couponRightSymbol.setText(R.string.coupons_percentage);
						holder.couponData.setTextSize(28);
						// consumeRate is turned into a tenth-based figure. For 0.8, temp is 80,
						// which is divisible by 10, so "8" is shown. For 0.85, temp is 85, so
						// getMoneyNumberOneDecimal(8.5) is used. The long casts truncate, so a
						// product slightly above 80 still gives "8".
						double temp = item.consumeRate *100;
						if(((long)temp)%10 ==0){
							holder.couponData.setText(String.valueOf((long)(temp/10)));
						}else{
							holder.couponData.setText(Utils.getMoneyNumberOneDecimal(temp/10));
						}
					}

					if(item.couponType == 4 && item.amount != null){
						holder.rmbSymbol.setVisibility(View.GONE);
						holder.couponRightSymbol.setVisibility(View.VISIBLE);
						holder.couponRightSymbol.setText(R.string.coupons_credits);
						holder.couponData.setTextSize(28);

						// intValue drops any fractional part, so 12.7 credits show as 12.
						holder.couponData.setText(String.valueOf(item.amount.intValue()));
					}
				}
			}
		}

		return view;
	}

	/**
	 * Finds the first item whose id matches, sets couponKind to 1 and clears canAccept. The next
	 * bind then draws it with the taken seal, and a click on its coupon_kind area opens the detail
	 * screen. A null id or no match changes nothing. The adapter is not notified here; callers
	 * redraw the list afterwards.
	 */
	public void changeCoupon(Long couponID){
		if(couponID != null){
			for(int i = 0 ; i < listData.size() ; i ++){
				CouponsListResponse.CouponItemBean temp = listData.get(i);
				if(temp != null && temp.id != null && temp.id == couponID.longValue()){
					temp.couponKind = 1;
					temp.canAccept = null;
					return;
				}
			}
		}
	}

	/**
	 * Caches one row's views, listens for clicks on two of them, and receives the accept result
	 * for the item clicked in that row.
	 */
	class ViewHolder implements View.OnClickListener , CouponDetailPresenter.ICouponDetailView{

		/**
		 * Set on each bind, so clicks always resolve to the item the row currently shows.
		 */
		int position;
		public View targetView;


		public void setPosition(int position) {
			this.position = position;
		}

		LinearLayout couponKind;
		RelativeLayout couponArea;
		LinearLayout couponDataArea;
		LinearLayout couponActionArea;
		LinearLayout couponTxtArea;

		TextView couponData;
		TextView couponAction;
		TextView couponTitle;
		TextView couponDate;
		TextView couponHelp;

		ImageView couponSeal;

		TextView rmbSymbol;
		TextView couponRightSymbol;

		/**
		 * Captured at click time so the result updates the item that was clicked, even if the
		 * holder has since been rebound to another row.
		 */
		CouponsListResponse.CouponItemBean acceptedItem;

		/**
		 * A null view leaves every view field null; getView only ever passes a freshly inflated
		 * row.
		 */
		public ViewHolder(View view) {
			if(view != null){
				targetView = view;

				couponKind = (LinearLayout) view.findViewById(R.id.coupon_kind);
				couponArea = (RelativeLayout) view.findViewById(R.id.coupon_area);
				couponDataArea = (LinearLayout) view.findViewById(R.id.counpon_data_area);
				couponActionArea = (LinearLayout) view.findViewById(R.id.coupon_action_area);
				couponTxtArea = (LinearLayout) view.findViewById(R.id.coupon_txt_area);
				couponData = (TextView) view.findViewById(R.id.coupon_data);
				couponAction = (TextView) view.findViewById(R.id.coupon_action);
				couponTitle = (TextView) view.findViewById(R.id.coupon_title);
				couponDate = (TextView) view.findViewById(R.id.coupon_date);
				couponHelp = (TextView) view.findViewById(R.id.coupon_help);
				couponSeal = (ImageView) view.findViewById(R.id.coupon_seal);
				rmbSymbol = (TextView) view.findViewById(R.id.rmb_symbol);
				couponRightSymbol = (TextView) view.findViewById(R.id.coupon_right_symbol);

				// Only the coupon_kind and coupon_area views react to clicks; both routes go
				// through onClick below.
				couponKind.setOnClickListener(this);
				couponArea.setOnClickListener(this);
			}
		}

		@Override
		public void onClick(View v) {
			// Resolved from the current position at click time rather than from bind time.
			CouponsListResponse.CouponItemBean item = getItem(position);

			if(item != null){
				switch (v.getId()){
					case R.id.coupon_kind:
						// A coupon_kind click on a couponKind 0 item with canAccept set chooses by
						// canAccept: 1 opens the charge screen, 0 sends an accept request, and
						// other values open the detail screen. Every other coupon_kind click opens
						// the detail screen through the fragment for result code 1.
						if(item.canAccept != null && item.couponKind != null && item.couponKind == 0){
							if(item.canAccept == 1){
								StatWrapper.onEvent(UmbrellaApplication.getInstance(),UmbrellaApplication.getInstance().getString(R.string.sale_event_coupon_list_charge));

								Intent intentCharge = new Intent();
								intentCharge.putExtra("payFromExtra", "saleServiceCouponList");
								intentCharge.setClass(UmbrellaApplication.getInstance(),UnionPayEntranceView.class);
								// The activity is started from the application context, not an
								// activity, so NEW_TASK is needed.
								intentCharge.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								UmbrellaApplication.getInstance().startActivity(intentCharge);

							}else if(item.canAccept == 0){
								// A presenter is created for each accept, so its result is
								// reported to the holder that was clicked, which keeps the
								// accepted item.
								acceptedItem = item;
								presenter = new CouponDetailPresenter(this);

								if(weakFragment != null && weakFragment.get() instanceof CouponsListFragment){
									CouponsListFragment fragment = weakFragment.get();

									if(fragment.getActivity() instanceof BaseBaiduActivity){
										BaseBaiduActivity activity = (BaseBaiduActivity) fragment.getActivity();
										// The loading dialog shown here is hidden in
										// onReceivedData whatever the response is.
										activity.loadingProgress(R.string.coupon_taking_loading);
									}
								}
								StatWrapper.onEvent(UmbrellaApplication.getInstance(),UmbrellaApplication.getInstance().getString(R.string.sale_event_coupon_list_get));
								presenter.sendAcceptRequest(item.id,item.couponType);
							}else {
								StatWrapper.onEvent(UmbrellaApplication.getInstance(),UmbrellaApplication.getInstance().getString(R.string.sale_event_see_coupon_detail));
								Intent coupon = new Intent(UmbrellaApplication.getInstance(),CouponDetailActivity.class);
								coupon.putExtra("CouponDetailActivity",item);
								coupon.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								UmbrellaApplication.getInstance().startActivity(coupon);
							}
						}else{
							StatWrapper.onEvent(UmbrellaApplication.getInstance(),UmbrellaApplication.getInstance().getString(R.string.sale_event_see_coupon_detail));
							Intent coupon = new Intent(UmbrellaApplication.getInstance(),CouponDetailActivity.class);
							coupon.putExtra("CouponDetailActivity",item);
							if(weakFragment.get()!=null){
								weakFragment.get().startActivityForResult(coupon,1);
							}
						}
						break;
					case R.id.coupon_area:
						StatWrapper.onEvent(UmbrellaApplication.getInstance(),UmbrellaApplication.getInstance().getString(R.string.sale_event_see_coupon_detail));
						Intent coupon = new Intent(UmbrellaApplication.getInstance(),CouponDetailActivity.class);
						coupon.putExtra("CouponDetailActivity",item);
						if(weakFragment.get()!=null){
							weakFragment.get().startActivityForResult(coupon,1);
						}
						break;
				}
			}
		}

		@Override
		public void onReceivedData(int response) {
			if(weakFragment != null && weakFragment.get() instanceof CouponsListFragment){
				CouponsListFragment fragment = weakFragment.get();

				if(fragment.getActivity() instanceof BaseBaiduActivity){
					BaseBaiduActivity activity = (BaseBaiduActivity) fragment.getActivity();
					activity.hideWaitingDialog();
				}
			}
			if(response == 0){
				CouponsListResponse.CouponItemBean item = acceptedItem;

				if(item != null && item.id != null){
					StatWrapper.onEvent(context,context.getString(R.string.sale_event_coupon_list_get_success));

					changeCoupon(item.id);

					// The stamp measures targetView, which is the row last bound to this holder,
					// and its result redraws the list. A holder now showing another row redraws
					// the list at once.
					if(item == getItem(position)){
						startStamp();
					}else{
						notifyDataSetChanged();
					}
				}
			}
		}

		/**
		 * Asks StampView, through the fragment with result code 2, to draw a seal over this row.
		 * It passes the status bar height, a top margin placed so the seal sits at the bottom of
		 * the row, and a right margin of 20dp plus the sawtooth width.
		 */
		private void startStamp(){
			Intent anim = new Intent(UmbrellaApplication.getInstance(),StampView.class);

			if(weakFragment!=null && weakFragment.get() instanceof CouponsListFragment){
				CouponsListFragment fragment = weakFragment.get();

				if(targetView != null){
					int[] location = new int[2];
					targetView.getLocationInWindow(location);

					// The measured height of the row replaces the 90dp default, so the seal
					// follows the real row size.
					itemHeight = targetView.getMeasuredHeight();

					View toothV = targetView.findViewById(R.id.right_rawtooth);
					// If the row has no sawtooth view, 10 px is used in place of its width.
					int i1=toothV==null?10:toothV.getMeasuredWidth();

					int sealH = UmbrellaApplication.getInstance().getResources().getDrawable(R.drawable.used_coupon_grey).getIntrinsicHeight();

					Rect outRect = new Rect();

					if(fragment.getActivity() != null){
						// Without an activity outRect stays all zero, so the status height and its
						// offset are both 0.
						fragment.getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
					}

					anim.putExtra("statusHeight" , outRect.top);

					// Window y of the row, minus the status bar, plus the row height, minus the
					// seal height. For example, with the row at 600, status 60, height 270 and
					// seal 120, the margin is 600 - 60 + 270 - 120 = 690.
					anim.putExtra("badgeMarginTop" , (location[1] - outRect.top + itemHeight - sealH));
					anim.putExtra("badgeMarginRight" , DensityUtil.dip2px(UmbrellaApplication.getInstance(),20)+i1);

					fragment.startActivityForResult(anim,2);
				}
			}
		}
	}
}
