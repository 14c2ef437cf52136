/*
 * Binds coupon items to list rows and turns taps on a row into one of three actions: taking the
 * coupon, opening a recharge screen, or opening a detail screen. getView sets each row's colours,
 * seal image, margins and amount text from the item's couponKind, canAccept and couponType. Taking
 * a coupon goes through takeCoupon, sometimes behind the agreement dialog from showAgreement, and
 * sends a request through a lazily created detail presenter. The inner view holder receives the
 * reply in onReceivedData and calls markCouponTaken, which rewrites the matching item and redraws
 * the list. updateCoupon replaces one item and re-sorts listData with the shared comparator.
 */
package app.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.businessbridge.utils.StringUtil;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.wolf.sdk.common.util.DensityUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.onesite.bean.CouponsListResponse;
import com.baidu.commonlib.onesite.presenter.CouponDetailPresenter;
import com.baidu.commonlib.onesite.presenter.CouponsPresenter;
import com.baidu.commonlib.umbrella.adapter.UmbrellaBaseAdapter;
import com.baidu.commonlib.umbrella.ui.activity.base.BaseBaiduActivity;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.Navigator;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.ui.activity.CouponDetailActivity;
import com.baidu.umbrella.ui.fragment.CouponsListFragment;
import com.baidu.wolf.sdk.common.util.ToastUtil;
import app.payment.CouponAgreementDialog;

import java.lang.ref.WeakReference;
import java.util.Collections;

/**
 * Adapter over listData, which is inherited from the base adapter. Every lookup by id scans that
 * list from index 0 and acts on the first entry whose id matches.
 */
public class CouponsListAdapter extends UmbrellaBaseAdapter<CouponsListResponse.CouponItemBean> {

    public final LayoutInflater inflater;

    public final Resources resources;

    public final Activity activity;

    /**
     * Ninety density-independent pixels converted to pixels with the application context when the
     * adapter is built.
     */
    public int itemHeight;

    /**
     * Top margin, in pixels, for the text and amount areas when a row needs more space above them;
     * getView switches these areas between this value and smallMargin for each row.
     */
    public int largeMargin;

    public int smallMargin;

    /**
     * Created by the first takeCoupon call and reused by every later call.
     */
    public CouponDetailPresenter presenter;

    /**
     * Held weakly so the adapter does not keep the fragment reachable. Each use checks get() for
     * null because the fragment may already be collected.
     */
    public WeakReference<CouponsListFragment> fragmentRef;

    /**
     * Order that updateCoupon restores after an item is replaced. It is built once and shared by
     * all sorts.
     */
    public final CouponsPresenter.CouponComparator comparator = new CouponsPresenter.CouponComparator(1, CouponsPresenter.CouponComparator.CouponEnum.COUPONTYPE);

    /**
     * Reads the inflater, the resources and both margins once, so getView does no lookups beyond
     * resources per row.
     */
    public CouponsListAdapter(Activity activity, CouponsListFragment fragment) {
        this.activity = activity;
        this.fragmentRef = new WeakReference<>(fragment);
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        resources = activity.getResources();
        itemHeight = DensityUtil.dip2px(DataManager.getInstance().getContext(), 90.0F);
        largeMargin = DataManager.getInstance().getContext().getResources().getDimensionPixelSize(R.dimen.param_18_dp);
        smallMargin = DataManager.getInstance().getContext().getResources().getDimensionPixelSize(R.dimen.param_8_dp);
    }

    /**
     * Starts the take request for one coupon. The presenter is bound to the view passed in on the
     * first call only, so later results go to that first holder. This still works because
     * onReceivedData finds the item by coupon id in the shared listData, not through the holder.
     */
    public final void takeCoupon(CouponsListResponse.CouponItemBean data, CouponDetailPresenter.ICouponDetailView view) {

        if(presenter == null) {
            presenter = new CouponDetailPresenter(view);
        }

        // The loading indicator is shown only when the fragment is still alive and its activity is
        // of the base activity type. onReceivedData hides it with the same checks.
        if(fragmentRef != null && fragmentRef.get() != null) {
            CouponsListFragment couponsListFragment = fragmentRef.get();
            if (couponsListFragment.getActivity() instanceof BaseBaiduActivity) {
                ((BaseBaiduActivity) couponsListFragment.getActivity()).loadingProgress(R.string.coupon_taking_loading);
            }
        }

        // Records the statistics event with the coupon title (passed through
        // StringUtil.getSafeString) as soon as the request is sent, before any reply arrives.
        presenter.sendAcceptRequest(data.id, data.couponType);
        Utils.statEvent2(DataManager.getInstance().getContext(), DataManager.getInstance().getContext().getString(R.string.sale_event_coupon_list_get),
                Utils.getSingleStatEventMap("actionTargetProps", StringUtil.getSafeString(data.title)));
    }

    /**
     * Marks the coupon with the given id as taken and returns that item, or returns null if the id
     * is null or no item matches. For example, if id 42 is in the list, that item gets couponKind
     * 1 and canAccept null and the list is redrawn.
     */
    public final CouponsListResponse.CouponItemBean markCouponTaken(Long couponId) {

        if (couponId == null) {
            return null;
        }

        for (int i = 0; i < listData.size(); i++) {
            CouponsListResponse.CouponItemBean data = listData.get(i);

            // Compares the unboxed long values because comparing two Long objects with == checks
            // identity, not value. Null items and items with null ids are skipped.
            if (data != null && data.id != null && data.id.longValue() == couponId.longValue()) {
                // Setting couponKind to 1 moves the row into case 1 in getView. Clearing canAccept
                // stops the tap handler from treating it as takeable, since that path needs
                // canAccept to be non-null.
                data.couponKind = 1;
                data.canAccept = null;
                notifyDataSetChanged();
                return data;
            }
        }
        return null;
    }

    /**
     * Builds or reuses a row and styles it from the item at position. A recycled row keeps every
     * visibility, colour, text size and margin the previous item set, so each branch overwrites
     * the properties it depends on.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        CouponViewHolder viewHolder;
        // A view without a tag is inflated again, so every row that reaches the else branch
        // carries a CouponViewHolder.
        if (convertView == null || convertView.getTag() == null) {

            convertView = inflater.inflate(R.layout.coupon_item, null);
            viewHolder = new CouponViewHolder(convertView);
            convertView.setTag(viewHolder);

        } else {

            viewHolder = (CouponViewHolder) convertView.getTag();
        }

        // The position is refreshed on every bind so that the holder's click handler resolves the
        // item now shown in this row, not the one it was created for.
        viewHolder.setPosition(position);
        viewHolder.itemView = convertView;
        CouponsListResponse.CouponItemBean data = getItem(position);

        if (data != null && resources != null) {

            // With a null couponKind no kind styling is applied, and the row keeps whatever the
            // recycled view last had.
            if (data.couponKind != null) {
                // These are the live layout params objects; each branch changes topMargin and then
                // calls setLayoutParams so the change takes effect.
                LinearLayout.LayoutParams dataAreaParams = (LinearLayout.LayoutParams) viewHolder.dataArea.getLayoutParams();
                RelativeLayout.LayoutParams txtAreaParams = (RelativeLayout.LayoutParams) viewHolder.textArea.getLayoutParams();
                switch (data.couponKind) {
                    case 0:
                        viewHolder.sealImage.setVisibility(View.GONE);
                        viewHolder.kindArea.setBackgroundResource(R.drawable.left_red_sawtooth_background_unpressed);
                        viewHolder.titleText.setTextColor(resources.getColor(R.color.color60));
                        viewHolder.dateText.setText(resources.getString(R.string.coupon_end_time, data.consumeEnd));

                        // For couponKind 0, canAccept picks the layout. Values 0 and 1 show the
                        // action area with different labels and margins, 2 hides it and shows
                        // consume help text, and null leaves the action views unchanged.
                        if (data.canAccept != null) {
                            viewHolder.actionText.setVisibility(View.VISIBLE);

                            if (data.canAccept == 0) {
                                viewHolder.actionArea.setVisibility(View.VISIBLE);
                                viewHolder.actionText.setText(resources.getString(R.string.coupons_click_get));
                                viewHolder.helpText.setVisibility(View.GONE);
                                txtAreaParams.topMargin = largeMargin;
                                viewHolder.textArea.setLayoutParams(txtAreaParams);
                                dataAreaParams.topMargin = smallMargin;
                                viewHolder.dataArea.setLayoutParams(dataAreaParams);
                            } else if (data.canAccept == 1) {
                                viewHolder.actionArea.setVisibility(View.VISIBLE);
                                viewHolder.actionText.setText(resources.getString(R.string.coupons_charge_get));
                                viewHolder.helpText.setVisibility(View.VISIBLE);
                                viewHolder.helpText.setText(resources.getString(R.string.coupons_charge_help));
                                txtAreaParams.topMargin = smallMargin;
                                viewHolder.textArea.setLayoutParams(txtAreaParams);
                                dataAreaParams.topMargin = smallMargin;
                                viewHolder.dataArea.setLayoutParams(dataAreaParams);
                            } else if (data.canAccept == 2) {
                                viewHolder.helpText.setVisibility(View.VISIBLE);
                                viewHolder.helpText.setText(resources.getString(R.string.coupons_consume_help));
                                dataAreaParams.topMargin = largeMargin;
                                viewHolder.dataArea.setLayoutParams(dataAreaParams);
                                viewHolder.actionArea.setVisibility(View.GONE);
                                txtAreaParams.topMargin = smallMargin;
                                viewHolder.textArea.setLayoutParams(txtAreaParams);
                            }
                        }
                        break;
                    case 1:
                        viewHolder.sealImage.setBackgroundResource(R.drawable.taken_coupon_red);
                        viewHolder.sealImage.setVisibility(View.VISIBLE);
                        viewHolder.kindArea.setBackgroundResource(R.drawable.left_blue_sawtooth_background_unpressed);
                        viewHolder.titleText.setTextColor(resources.getColor(R.color.color60));
                        // A taken couponType 2 coupon with less than 0.001 left is drawn grey with
                        // a different seal. For example, amount 100 and consumed 100 give 0, which
                        // is below 0.001. The threshold absorbs floating-point error in the
                        // subtraction.
                        if (data.amount != null && data.consumed != null && data.couponType != null && data.couponType == 2 && (data.amount - data.consumed) < 0.001) {
                            viewHolder.kindArea.setBackgroundResource(R.drawable.left_grey_sawtooth_background);
                            viewHolder.sealImage.setBackgroundResource(R.drawable.used_coupon_grey);
                            viewHolder.titleText.setTextColor(resources.getColor(R.color.color61));
                        }
                        viewHolder.dateText.setText(resources.getString(R.string.coupon_end_time, data.consumeEnd));
                        viewHolder.helpText.setVisibility(View.GONE);
                        txtAreaParams.topMargin = largeMargin;
                        viewHolder.textArea.setLayoutParams(txtAreaParams);

                        // Only couponType 2 rows show the action area with the remaining-amount
                        // label. Every other non-null type hides it and moves the amount area down
                        // with the large margin.
                        if (data.couponType != null) {
                            if (data.couponType == 2) {
                                dataAreaParams.topMargin = smallMargin;
                                viewHolder.dataArea.setLayoutParams(dataAreaParams);
                                viewHolder.actionArea.setVisibility(View.VISIBLE);
                                viewHolder.actionText.setVisibility(View.VISIBLE);
                                viewHolder.actionText.setText(resources.getString(R.string.coupons_remaining));
                            } else {
                                dataAreaParams.topMargin = largeMargin;
                                viewHolder.dataArea.setLayoutParams(dataAreaParams);
                                viewHolder.actionArea.setVisibility(View.GONE);
                            }
                        }
                        break;
                    // Cases 2 and 3 differ only in the seal drawable; both use grey styling and
                    // the same couponType 2 rule for the action area as case 1.
                    case 2:
                        viewHolder.sealImage.setBackgroundResource(R.drawable.out_of_date_coupon_grey);
                        viewHolder.sealImage.setVisibility(View.VISIBLE);
                        viewHolder.kindArea.setBackgroundResource(R.drawable.left_grey_sawtooth_background);
                        viewHolder.titleText.setTextColor(resources.getColor(R.color.color61));
                        viewHolder.dateText.setText(resources.getString(R.string.coupon_end_time, data.consumeEnd));
                        viewHolder.helpText.setVisibility(View.GONE);
                        txtAreaParams.topMargin = largeMargin;
                        viewHolder.textArea.setLayoutParams(txtAreaParams);

                        if (data.couponType != null) {
                            if (data.couponType == 2) {
                                dataAreaParams.topMargin = smallMargin;
                                viewHolder.dataArea.setLayoutParams(dataAreaParams);
                                viewHolder.actionArea.setVisibility(View.VISIBLE);
                                viewHolder.actionText.setVisibility(View.VISIBLE);
                                viewHolder.actionText.setText(resources.getString(R.string.coupons_remaining));
                            } else {
                                dataAreaParams.topMargin = largeMargin;
                                viewHolder.dataArea.setLayoutParams(dataAreaParams);
                                viewHolder.actionArea.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case 3:
                        viewHolder.sealImage.setBackgroundResource(R.drawable.canceled_coupon);
                        viewHolder.sealImage.setVisibility(View.VISIBLE);
                        viewHolder.kindArea.setBackgroundResource(R.drawable.left_grey_sawtooth_background);
                        viewHolder.titleText.setTextColor(resources.getColor(R.color.color61));
                        viewHolder.dateText.setText(resources.getString(R.string.coupon_end_time, data.consumeEnd));
                        viewHolder.helpText.setVisibility(View.GONE);
                        txtAreaParams.topMargin = largeMargin;
                        viewHolder.textArea.setLayoutParams(txtAreaParams);

                        if (data.couponType != null) {
                            if (data.couponType == 2) {
                                dataAreaParams.topMargin = smallMargin;
                                viewHolder.dataArea.setLayoutParams(dataAreaParams);
                                viewHolder.actionArea.setVisibility(View.VISIBLE);
                                viewHolder.actionText.setVisibility(View.VISIBLE);
                                viewHolder.actionText.setText(resources.getString(R.string.coupons_remaining));
                            } else {
                                dataAreaParams.topMargin = largeMargin;
                                viewHolder.dataArea.setLayoutParams(dataAreaParams);
                                viewHolder.actionArea.setVisibility(View.GONE);
                            }
                        }
                        break;
                    // Unknown couponKind values hide the seal, help text and action area but leave
                    // colours, background and date text from any earlier binding.
                    default:
                        viewHolder.sealImage.setVisibility(View.GONE);
                        viewHolder.helpText.setVisibility(View.GONE);
                        viewHolder.actionArea.setVisibility(View.GONE);
                        break;
                }
            }

            // couponType 4 rows always show the fixed credits title, and other types show
            // data.title. A null title or type leaves the previous title text in a recycled row.
            if (data.couponType != null && data.title != null) {
                if (data.couponType == 4) {
                    viewHolder.titleText.setText(resources.getString(R.string.coupons_credits_title));
                } else {
                    viewHolder.titleText.setText(data.title);
                }
            }

            // Without a couponType none of the amount blocks below can apply, so the row is
            // returned as styled so far.
            if (null == data.couponType) {
                return convertView;
            }

            // couponType 2 shows the remaining amount, amount minus consumed, with the currency
            // symbol on the left.
            if (data.couponType == 2 && data.amount != null && data.consumed != null) {
                viewHolder.rmbSymbolText.setVisibility(View.VISIBLE);
                viewHolder.rightSymbolText.setVisibility(View.GONE);
                String pairDataText = Utils.getMoneyNumber(data.amount - data.consumed);
                // A plain "0" result is shown as "0.00".
                if (pairDataText != null && pairDataText.equals("0")) {
                    pairDataText = "0.00";
                }

                // Longer strings get a smaller font so they fit. For example, a seven-character
                // string such as "1234.56" uses sizes 20 and 14, while "99.00" uses 28 and 21.
                if (pairDataText != null && pairDataText.length() > 6) {
                    viewHolder.dataText.setTextSize(20);
                    viewHolder.rmbSymbolText.setTextSize(14);
                } else {
                    viewHolder.dataText.setTextSize(28);
                    viewHolder.rmbSymbolText.setTextSize(21);
                }
                viewHolder.dataText.setText(pairDataText);
            }

            // couponType 3 shows consumeRate as a tenths figure with a symbol on the right. Whole
            // tenths print without a decimal and other values print with one decimal.
            if (data.couponType == 3 && data.consumeRate != null) {
                viewHolder.rmbSymbolText.setVisibility(View.GONE);
                viewHolder.rightSymbolText.setVisibility(View.VISIBLE);
                viewHolder.rightSymbolText.setText(R.string.coupons_percentage);
                viewHolder.dataText.setTextSize(28);
                // Example: consumeRate 0.5 gives 50.0, 50 % 10 is 0, and the text is "5".
                // consumeRate 0.75 gives 75.0, 75 % 10 is 5, so 7.5 goes to
                // getMoneyNumberOneDecimal. The cast to long drops any fraction before the modulo.
                double consumRate = data.consumeRate * 100;
                if ((long) consumRate % 10 == 0) {
                    viewHolder.dataText.setText(String.valueOf((long) (consumRate / 10.0)));
                } else {
                    viewHolder.dataText.setText(Utils.getMoneyNumberOneDecimal(consumRate / 10.0));
                }
            }

            // couponType 4 shows the amount as credits, with the credits symbol on the right.
            if (data.couponType == 4 && data.amount != null) {
                viewHolder.rmbSymbolText.setVisibility(View.GONE);
                viewHolder.rightSymbolText.setVisibility(View.VISIBLE);
                viewHolder.rightSymbolText.setText(R.string.coupons_credits);
                viewHolder.dataText.setTextSize(28);
                // intValue drops the fraction, so 12.9 is shown as "12".
                viewHolder.dataText.setText(String.valueOf(data.amount.intValue()));
            }
        }
        return convertView;
    }

    /**
     * Replaces the first item whose id matches data.id with the given object, re-sorts the list
     * and redraws it. Nothing changes if data or its id is null or no id matches.
     */
    public void updateCoupon(CouponsListResponse.CouponItemBean data) {
        if (data == null || data.id == null) {
            return;
        }

        for (int i = 0; i < listData.size(); i++) {
            CouponsListResponse.CouponItemBean couponItemBean = listData.get(i);
            if (couponItemBean == null || couponItemBean.id == null || couponItemBean.id.longValue() != data.id.longValue()) {
                continue;
            }

            listData.set(i, data);
            // Sorting after the replacement is needed because the new copy may belong in a
            // different place under the comparator. Positions of other items can change as a
            // result.
            Collections.sort(listData, comparator);
            notifyDataSetChanged();
            break;
        }
    }

    /**
     * Shows the agreement dialog before a take. Only the right button calls takeCoupon; the left
     * button records a statistics event and nothing else. With no activity the dialog is skipped
     * and the coupon is taken at once.
     */
    public final void showAgreement(CouponsListResponse.CouponItemBean data, CouponDetailPresenter.ICouponDetailView view){
        if (null == activity) {
            takeCoupon(data,view);
            return;
        }
        // The listener given to the constructor opens the agreement page from the bundled asset
        // file through Navigator.
        CouponAgreementDialog dialog = new CouponAgreementDialog(activity, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Navigator.toAgreementActivity(activity, "file:////android_asset/app_20_coupon_agreement.html");
            }
        });

        // The left and right button labels are fixed literal strings, not string resources.
        dialog.setLeftBtnText("取消");
        dialog.setRightBtnText("同意");
        dialog.setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.statEvent2(activity,
                        activity.getString(R.string.sale_event_coupon_agreement_click_left));
            }
        });

        // takeCoupon runs before the statistics event, so the request is sent even if recording
        // the event fails.
        dialog.setRightOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                takeCoupon(data,view);
                Utils.statEvent2(activity,
                        activity.getString(R.string.sale_event_coupon_agreement_click_right));
            }
        });
        dialog.show();
    }

    /**
     * Caches one row's child views and handles that row's clicks. It also acts as the detail view
     * callback, so the presenter's take result returns here.
     */
    public class CouponViewHolder implements View.OnClickListener, CouponDetailPresenter.ICouponDetailView {

        public LinearLayout kindArea;
        public RelativeLayout couponArea;
        public LinearLayout dataArea;
        public LinearLayout actionArea;
        public LinearLayout textArea;
        public TextView dataText;
        public TextView actionText;
        public TextView titleText;
        public TextView dateText;
        public TextView helpText;
        public ImageView sealImage;
        public TextView rmbSymbolText;
        public TextView rightSymbolText;
        public View itemView;
        /**
         * Index of the item currently bound to this row; getView sets it on every bind, and
         * onClick reads it.
         */
        public int position;

        /**
         * A null view leaves every field null. Rows built in getView always pass the view they
         * just inflated.
         */
        public CouponViewHolder(View convertView) {
            if (convertView == null) {
                return;
            }
            this.itemView = convertView;
            kindArea = (LinearLayout) convertView.findViewById(R.id.coupon_kind);
            couponArea = (RelativeLayout) convertView.findViewById(R.id.coupon_area);
            dataArea = (LinearLayout) convertView.findViewById(R.id.counpon_data_area);
            actionArea = (LinearLayout) convertView.findViewById(R.id.coupon_action_area);
            textArea = (LinearLayout) convertView.findViewById(R.id.coupon_txt_area);
            dataText = (TextView) convertView.findViewById(R.id.coupon_data);
            actionText = (TextView) convertView.findViewById(R.id.coupon_action);
            titleText = (TextView) convertView.findViewById(R.id.coupon_title);
            dateText = (TextView) convertView.findViewById(R.id.coupon_date);
            helpText = (TextView) convertView.findViewById(R.id.coupon_help);
            sealImage = (ImageView) convertView.findViewById(R.id.coupon_seal);
            rmbSymbolText = (TextView) convertView.findViewById(R.id.rmb_symbol);
            rightSymbolText = (TextView) convertView.findViewById(R.id.coupon_right_symbol);

            // Only the kind area and the coupon area react to taps, and onClick tells them apart
            // by view id.
            kindArea.setOnClickListener(this);
            couponArea.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {

            // Reads the item at click time, so the tap acts on whatever the row shows now.
            CouponsListResponse.CouponItemBean coupon = getItem(position);

            if (coupon == null) {
                return;
            }

            switch (v.getId()) {
                case R.id.coupon_kind:
                    // Only couponKind 0 items with a non-null canAccept can start a take or a
                    // recharge. All other items, including ones just marked taken, open the detail
                    // screen through the fragment.
                    if (coupon.canAccept != null && coupon.couponKind != null && coupon.couponKind == 0) {
                        if (coupon.canAccept == 1) {
                            Utils.statEvent2(DataManager.getInstance().getContext(), DataManager.getInstance().getContext().getString(R.string.sale_event_coupon_list_charge),
                                    Utils.getSingleStatEventMap("actionTargetProps", StringUtil.getSafeString(coupon.title)));
                            Intent intent = new Intent();
                            // The recharge screen is started by class name through PluginManager
                            // and is told it was opened from the coupon list by the payFromExtra
                            // value.
                            intent.setClassName(DataManager.getInstance().getContext(), "com.baidu.umbrella.ui.activity.AccountRechargeActivity");
                            intent.putExtra("payFromExtra", "saleServiceCouponList");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            PluginManager.getInstance().startActivity(intent);
                        } else if (coupon.canAccept == 0) {
                            // coupons whose title contains this keyword need the agreement accepted first
                            if (EmptyUtils.notEmpty(coupon.title) && coupon.title.contains("共度计划")){
                                showAgreement(coupon, this);
                            }else {
                                takeCoupon(coupon, this);
                            }
                        } else {
                            // Values of canAccept other than 0 and 1 open the detail screen from
                            // the application context. FLAG_ACTIVITY_NEW_TASK is needed to start
                            // an activity from a non-activity context.
                            Utils.statEvent2(DataManager.getInstance().getContext(), DataManager.getInstance().getContext().getString(R.string.sale_event_see_coupon_detail),
                                    Utils.getSingleStatEventMap("actionTargetProps", StringUtil.getSafeString(coupon.title)));
                            Intent intent = new Intent(DataManager.getInstance().getContext(), CouponDetailActivity.class);
                            intent.putExtra("CouponDetailActivity", coupon);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            DataManager.getInstance().getContext().startActivity(intent);
                        }

                    } else {
                        // Here the detail screen is started from the fragment, so no new-task flag
                        // is needed; if the fragment is gone, the tap does nothing after the
                        // statistics event.
                        Utils.statEvent2(DataManager.getInstance().getContext(), DataManager.getInstance().getContext().getString(R.string.sale_event_see_coupon_detail),
                                Utils.getSingleStatEventMap("actionTargetProps", StringUtil.getSafeString(coupon.title)));
                        Intent intent = new Intent(DataManager.getInstance().getContext(), CouponDetailActivity.class);
                        intent.putExtra("CouponDetailActivity", coupon);

                        if (fragmentRef.get() != null) {
                            fragmentRef.get().startActivity(intent);
                        }
                    }
                    break;

                // A tap anywhere in the coupon area opens the detail screen, whatever the kind,
                // and only if the fragment is still alive.
                case R.id.coupon_area:
                    Utils.statEvent2(DataManager.getInstance().getContext(), DataManager.getInstance().getContext().getString(R.string.sale_event_see_coupon_detail),
                            Utils.getSingleStatEventMap("actionTargetProps", StringUtil.getSafeString(coupon.title)));
                    Intent intent = new Intent(DataManager.getInstance().getContext(), CouponDetailActivity.class);
                    intent.putExtra("CouponDetailActivity", coupon);

                    if (fragmentRef.get() != null) {
                        fragmentRef.get().startActivity(intent);
                    }
                    break;
                default:
                    break;
            }
        }

        /**
         * Take result from the presenter. It first hides the loading dialog shown by takeCoupon;
         * that step runs for every result, success or error.
         */
        @Override
        public void onReceivedData(int bdusError, long couponId) {
            if (fragmentRef != null && fragmentRef.get() != null) {
                CouponsListFragment couponsListFragment = fragmentRef.get();
                if (couponsListFragment.getActivity() instanceof BaseBaiduActivity) {
                    ((BaseBaiduActivity) couponsListFragment.getActivity()).hideWaitingDialog();
                }
            }

            // A result counts as success only when the error code is 0 and a non-zero coupon id
            // comes back. The item is then marked taken by id, so the row redraws through case 1.
            if (bdusError == 0 && couponId != 0) {

                // markCouponTaken may return null when the id is no longer in the list, and the
                // statistics event then records an empty title.
                CouponsListResponse.CouponItemBean coupon = markCouponTaken(couponId);
                Utils.statEvent2(DataManager.getInstance().getContext(), DataManager.getInstance().getContext().getString(R.string.sale_event_coupon_list_get_success),
                        Utils.getSingleStatEventMap("actionTargetProps", coupon == null ? "" : StringUtil.getSafeString(coupon.title)));

            } else if (bdusError == 909001) {
                // Error code 909001 shows the coupon_accepting toast; any other failure code
                // produces no message here.
                ToastUtil.showToast(DataManager.getInstance().getContext(), DataManager.getInstance().getContext().getString(R.string.coupon_accepting));
            }
        }

        @Override
        public void onRefreshData(CouponsListResponse.CouponItemBean coupon) {
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
