/*
 * Lets the user set one bid for a batch of feed ad groups: the advice list arrives in the Intent,
 * is shown as rows in a RecyclerView, and one typed price is written onto every row and sent in
 * one request. onCreate reads the extras, wires the clear and confirm buttons and the price field,
 * then builds the rows through setupRecyclerView, clearItems and appendItems. A long press opens a
 * popup whose delete action removes that entry from adviceList and rebuilds the rows from it.
 * Confirm fills a ValnoLiaAdgroupPriceRequest for AdviceAcceptRequester; this activity is its
 * NetCallBack, and on success it returns adviceList as its result and finishes.
 */
package com.baidu.optcenter.ui;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.commonlib.util.NumberFormatUtils;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.mainuilib.R;
import com.baidu.optcenter.bean.ValnoLiaAdgroupPriceRequest;
import com.baidu.optcenter.bean.ValnoLiaModUnitPriceDetailResponse.AdviceInfo;
import com.baidu.uilib.common.wight.refresh.footer.BlackTextPtrFooter;
import com.baidu.uilib.common.wight.refresh.header.BlackTextPtrHeader;
import com.baidu.uilib.common.wight.refresh.listview.MPtrRecyclerView;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import annotation.Internal;
import presenter.AdviceAcceptRequester;

/**
 * 单元出价详情页面
 */
public class OptCenterFeedAdgroupBatchModifyPriceActivity
    extends UmbrellaBlueBaseActivity
        implements View.OnClickListener, NetCallBack<Object> {
    public static final String TAG = "OptCenterFeedAdgroupBatchModifyPriceActivity";

    public static final int STATE_IDLE = 0;
    public static final int STATE_EDITING = 1;
    /**
     * Found in setupRecyclerView, so it is null until onCreate has run that method.
     */
    public MPtrRecyclerView recyclerView;
    /**
     * Its rows wrap the same AdviceInfo objects held in adviceList, so bid changes made through
     * the rows also show up in adviceList.
     */
    public PriceAdapter adapter;

    /**
     * Created last in onCreate with this activity as its callback, which leads to onReceivedData
     * or onReceivedDataFailed.
     */
    public AdviceAcceptRequester requestPresenter;

    /**
     * Replaced in onCreate by the Serializable list from the Intent extras, and shrunk by the
     * delete menu; it is also the list sent back as the result.
     */
    public ArrayList<AdviceInfo> adviceList = new ArrayList<>();

    /**
     * Keeps 0 unless the Intent carries a positive id.
     */
    public int adviceId = 0;
    public String adviceKey = "";

    public View clearBtn;
    public View confirmBtn;
    public EditText priceEt;

    /**
     * 列表项数据
     */
    public static class PriceItem {
        /**
         * appendItems sets this to 1 for every row.
         */
        public int type;

        public Object data;
    }

    @Override
    public int getContentResId() {
        return R.layout.activity_opt_center_adgroup_price_batch_modify;
    }

    @Override
    public String getTitleString() {
        // The count in the title is the current size of adviceList.
        return String.format(Locale.getDefault(), "批量设置单元出价(%d)", adviceList.size());
    }

    /**
     * Holds the views of one row; the same layout is used for every row.
     */
    public static class AdgroupPriceViewHolder extends RecyclerView.ViewHolder {

        public TextView keywordName;

        public TextView currentBudget;

        public TextView adviceBudget;

        public TextView adviceBudgetText;

        public View bottomLine;

        public AdgroupPriceViewHolder(View itemView) {
            super(itemView);
            keywordName = itemView.findViewById(R.id.opt_keyword_name);
            currentBudget = itemView.findViewById(R.id.opt_current_budget);
            adviceBudget = itemView.findViewById(R.id.opt_advice_budget);
            adviceBudgetText = itemView.findViewById(R.id.opt_advice_budget_text);
            bottomLine = itemView.findViewById(R.id.opt_item_bottom_line);
        }

        /**
         * Fills the views only when data is an AdviceInfo: name, current bid and guide price
         * formatted as money, plus a fixed label.
         */
        public void bind(PriceItem item) {
            if (item.data instanceof AdviceInfo) {
                AdviceInfo data = (AdviceInfo) item.data;
                keywordName.setText(data.adgroupFeedName);
                currentBudget.setText(NumberFormatUtils.getFormatMoney(data.bid));
                adviceBudget.setText(NumberFormatUtils.getFormatMoney(data.guidePrice));
                adviceBudgetText.setText("指导价");
            }
        }
    }


    /**
     * Serves the PriceItem rows and decides each row's rounded background from its place in the
     * list.
     */
    public class PriceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public List<PriceItem> items = new ArrayList<>();

        /**
         * Replaces the list reference rather than copying into it.
         */
        public void setItems(List<PriceItem> items) {
            this.items = items;
        }

        public List<PriceItem> getItems() {
            return items;
        }

        /**
         * Ignored when the list has been set to null.
         */
        public void addItem(PriceItem priceItem) {
            if (items != null) {
                items.add(priceItem);
            }
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }

        /**
         * Returns the stored type, although onCreateViewHolder inflates the same layout whatever
         * the type.
         */
        @Override
        public int getItemViewType(int position) {
            return items.get(position).type;
        }

        @Internal
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.opt_center_keyword_bid_batch_mod_item_view_layout, parent, false);

            return new AdgroupPriceViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(@Internal RecyclerView.ViewHolder holder, int position) {
            if (!(holder instanceof AdgroupPriceViewHolder)) {
                return;
            }

            // Used to tell the single, first, last and middle cases apart.
            long size = items.size();

            PriceItem priceItem = items.get(position);

            // With three rows, row 0 gets the top shape with a divider, row 1 the middle shape
            // with a divider, row 2 the bottom shape without one; a lone row gets the single shape
            // without a divider.
            if (position == 0 && size == 1) {
                // 只有一节
                holder.itemView.setBackground(holder.itemView.getResources().getDrawable(R.drawable.shape_list_item_single_selector));
                ((AdgroupPriceViewHolder) holder).bottomLine.setVisibility(View.INVISIBLE);
            } else if (position == 0) {
                // 首节
                holder.itemView.setBackground(holder.itemView.getResources().getDrawable(R.drawable.shape_list_item_top_selector));
                ((AdgroupPriceViewHolder) holder).bottomLine.setVisibility(View.VISIBLE);
            } else if (size - 1 == position) {
                // 末节
                holder.itemView.setBackground(holder.itemView.getResources().getDrawable(R.drawable.shape_list_item_bottom_selector));
                ((AdgroupPriceViewHolder) holder).bottomLine.setVisibility(View.INVISIBLE);
            } else {
                //中间的
                holder.itemView.setBackground(holder.itemView.getResources().getDrawable(R.drawable.shape_list_item_middle_selector));
                ((AdgroupPriceViewHolder) holder).bottomLine.setVisibility(View.VISIBLE);
            }

            // A tap only rebinds the row at the position captured at bind time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notifyItemChanged(position);
                }
            });
            // A long press gives a short vibration, then opens the delete popup for that captured
            // position.
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    vibrate2();
                    showDeleteMenu(v, position);
                    // Returning false leaves the long press reported as not consumed.
                    return false;
                }
            });

            ((AdgroupPriceViewHolder) holder).bind(priceItem);
        }
    }

    /**
     * Wraps each non-null AdviceInfo as a type-1 row, skipping null entries, then switches between
     * the empty view and the list.
     */
    public final void appendItems(List<AdviceInfo> list) {
        if (list != null) {
            for (AdviceInfo keywordInfo : list) {
                if (keywordInfo == null) {
                    continue;
                }
                PriceItem priceItem = new PriceItem();
                priceItem.type = 1;
                priceItem.data = keywordInfo;
                adapter.addItem(priceItem);
            }
            adapter.notifyDataSetChanged();
        }

        // Runs even for a null input, so calling this with null only refreshes the empty or list
        // state.
        if (adapter.getItems() == null || adapter.getItems().size() == 0) {
            recyclerView.showEmpty();
        } else {
            recyclerView.showList();
        }
    }

    /**
     * Clears the adapter's list in place, so the next appendItems fills the same list object.
     */
    public final void clearItems() {
        if (null != adapter.getItems()) {
            adapter.getItems().clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Creates the adapter, configures the pull-refresh list and loads the initial rows; an empty
     * or null list shows the empty view instead.
     */
    public final void setupRecyclerView(List<AdviceInfo> list) {
        adapter = new PriceAdapter();
        recyclerView = findViewById(R.id.recycler_view);
        // Mode NONE is set while header and footer handlers are still attached.
        recyclerView.setMode(PtrFrameLayout.Mode.NONE);
        // LayoutManager
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setPtrHeaderViewHandler(new BlackTextPtrHeader(this));
        recyclerView.setPtrFooterViewHandler(new BlackTextPtrFooter(this));
        recyclerView.setAdapter(adapter);

        // showList here is overridden just below by showEmpty when there is nothing to show.
        recyclerView.postRefreshComplete();
        recyclerView.showList();

        if (list == null || list.isEmpty()) {
            recyclerView.showEmpty();
        } else {
            clearItems();
            appendItems(list);
        }
    }

    /**
     * Builds a popup anchored under the pressed row, shifted 100 dp to the right, whose only
     * action deletes the entry at position.
     */
    public final void showDeleteMenu(View anchorView, final int position) {
        View menuView = LayoutInflater.from(this).inflate(R.layout.opt_batch_mod_menu_popup_window, null, false);

        final PopupWindow menuWin = new PopupWindow(menuView,
                WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        TextView menuItemDelete = menuView.findViewById(R.id.opt_batch_mod_menu_item_delete);
        menuItemDelete.setText("删除该关键词");
        menuItemDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.statEvent2(view.getContext(), "FEED_优化中心_提升出价获得更多转化_批量设置出价详情页海带条删除");
                // Deletes by index from adviceList, then rebuilds every row from adviceList so
                // positions and backgrounds are recomputed.
                adviceList.remove(position);
                clearItems();
                appendItems(adviceList);
                // When the last entry is gone the confirm button gets the disabled look; onClick
                // also returns early on an empty list.
                if (adviceList == null || adviceList.size() == 0) {
                    confirmBtn.setBackgroundResource(R.drawable.opt_center_blue_btn_disable_bg);
                }
                menuWin.dismiss();
            }
        });

        menuWin.setOutsideTouchable(true);
        menuWin.showAsDropDown(anchorView, UIUtils.dp2px(anchorView.getContext(), 100.0F), 0);
    }

    /**
     * Vibrates for 50 ms; any exception, such as a missing vibrator service, is only logged.
     */
    public final void vibrate2() {
        try {
            Vibrator myVibrator = (Vibrator) getApplicationContext().getSystemService(Service.VIBRATOR_SERVICE);
            myVibrator.vibrate(50);
        } catch (Exception e) {
            LogUtil.D(TAG, "Vibrator error!", e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The extras are read before super.onCreate runs, so adviceList and the ids are already
        // set by then.
        if (getIntent() != null) {
            // The long extra is narrowed to int; an absent extra gives 0, which leaves adviceId at
            // its default.
            int adviceIdTemp = (int) getIntent().getLongExtra("key_feed_advice_id", 0);
            if (adviceIdTemp > 0) {
                adviceId = adviceIdTemp;
            }
            adviceKey = getIntent().getStringExtra("key_feed_advice_KEY");
            Bundle bundle = getIntent().getExtras();
            adviceList = (ArrayList<AdviceInfo>)bundle.getSerializable("key_opt_center_advice_info_list");
        }
        // The views below are looked up only after super.onCreate has run.
        super.onCreate(savedInstanceState);

        clearBtn = findViewById(R.id.clear);
        clearBtn.setOnClickListener(this);

        priceEt = (EditText) findViewById(R.id.input);
        // Only onTextChanged does work: the clear button shows while the field has text and is
        // gone when it is empty.
        priceEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                clearBtn.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        confirmBtn = findViewById(R.id.confirm_modify_btn);
        confirmBtn.setOnClickListener(this);

        // Builds the rows from the list taken from the Intent.
        setupRecyclerView(adviceList);

        requestPresenter = new AdviceAcceptRequester(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.clear) {
            priceEt.setText("");
        } else if (v.getId() == R.id.confirm_modify_btn) {
            // Nothing is sent when every entry has been deleted or no list arrived.
            if (adviceList == null || adviceList.size() == 0) {
                return;
            }

            // Every exit after this point hides the dialog again: the catch block, onReceivedData
            // or onReceivedDataFailed.
            showWaitingDialog("修改中");

            ValnoLiaAdgroupPriceRequest request = new ValnoLiaAdgroupPriceRequest();
            request.adviceKey = adviceKey;
            request.setAdviceId(adviceId);
            request.operationType = 64;

            int totalUnitNum = adviceList.size();
            // totalNum counts every advice, including rows whose bid type adds no entry to
            // items.
            request.feedAdGroupInfo.totalNum = totalUnitNum;

            try {
                // The stat event fires before parsing, so a click with an invalid price is still
                // counted.
                Utils.statEvent(this, "点击_feed优化中心_单个设置单元出价", Utils.getSingleStatEventMap("actionTargetProps", "1"));
                // Empty or non-numeric text throws here, before any row is changed, so the catch
                // block ends the click with no request and no edits.
                double price = Double.parseDouble(priceEt.getText().toString());

                // Walks the adapter rows rather than adviceList; each row's AdviceInfo gets the
                // new bid, and its oCPCInfo map is updated when present.
                for (PriceItem item : adapter.getItems()) {
                    AdviceInfo adviceInfo = (AdviceInfo) item.data;
                    adviceInfo.bid = price;
                    if (adviceInfo.oCPCInfo != null) {
                        adviceInfo.oCPCInfo.put("ocpcBid", price);
                    }

                    // Bid types 1, 2 and 5 are sent as a plain bid, and type 3 as an OCPC item.
                    // Rows of any other type are updated locally but add nothing to items.
                    if (adviceInfo.bidType == 1 || adviceInfo.bidType == 2 || adviceInfo.bidType == 5) {
                        ValnoLiaAdgroupPriceRequest.NormalItemInfo normalItemInfo = new ValnoLiaAdgroupPriceRequest.NormalItemInfo();
                        normalItemInfo.adgroupFeedId = adviceInfo.adgroupFeedId;
                        normalItemInfo.bidType = adviceInfo.bidType;
                        normalItemInfo.bid = price;
                        request.feedAdGroupInfo.items.add(normalItemInfo);
                    } else if (adviceInfo.bidType == 3) {
                        ValnoLiaAdgroupPriceRequest.OCPCItemInfo ocpcItemInfo = new ValnoLiaAdgroupPriceRequest.OCPCItemInfo();
                        ocpcItemInfo.adgroupFeedId = adviceInfo.adgroupFeedId;
                        ocpcItemInfo.bidType = adviceInfo.bidType;
                        HashMap<String, Object> newOcpcInfo = new HashMap<>();
                        if (adviceInfo.oCPCInfo != null) {
                            newOcpcInfo.putAll(adviceInfo.oCPCInfo);
                        }
                        newOcpcInfo.put("ocpcBid", price);
                        ocpcItemInfo.ocpcInfo = newOcpcInfo;
                        request.feedAdGroupInfo.items.add(ocpcItemInfo);
                    }
                }
            } catch (Exception e) {
                // Any failure while building the request hides the dialog and returns without
                // sending.
                e.printStackTrace();
                hideWaitingDialog();
                return;
            }

            // The reply is parsed as a HashMap, and the result arrives through the NetCallBack
            // methods below.
            requestPresenter.sendRequest(request, HashMap.class);
        }
    }

    /**
     * Success hides the dialog, shows a toast and returns adviceList, whose entries now carry the
     * new bid, under "key_feed_advice_items" with RESULT_OK before finishing.
     */
    @Override
    public void onReceivedData(Object result) {
        hideWaitingDialog();
        ToastUtil.showToast(this, "出价修改成功");
        Intent intent = new Intent();
        intent.putExtra("key_feed_advice_items", adviceList);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onReceivedDataFailed(long lCode) {
        hideWaitingDialog();
    }
}
