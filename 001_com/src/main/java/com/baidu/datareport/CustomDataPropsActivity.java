/*
 * Lets the user choose and order the data columns shown for one report type, keeping between 3 and
 * 15 of them. getData reads the report type and display flags from the intent and starts a load
 * through one of two stores. onReceivedData then builds allProps from the response's categories,
 * fills the wheel-picker data and seeds the selected list from saved, default or fallback keys.
 * The left list (PropsAdapter) and the right list (SelectedPropsAdapter) hold the same ColumnItem
 * objects, so a column's checked flag and its presence in the right list have to be changed
 * together. The right list's order is the order that gets saved: saveSelection sends the keys
 * through an update presenter, caches them in the loading store, broadcasts them locally and
 * finishes.
 */
package com.baidu.datareport;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaWhiteBaseActivity;
import com.baidu.commonlib.umbrella.widget.picker.NewWheelData;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.datareport.bean.UpdateDataPropsResponse;
import com.baidu.datareport.stickydecoration.StickyDecoration;
import com.baidu.datareport.view.MyRecyclerView;
import com.baidu.fengchaolib.R;
import com.baidu.feed.base.RecyclerViewDivider;
import com.baidu.umbrella.bean.ReportIndexResponse;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import ui.filter.FilterOptionAdapter;

import propcallback.StickyGroupCallback;

import prophelper.ReportIndexHelper;
import com.baidu.commonlib.umbrella.widget.picker.WheelPickerDialog;

import com.baidu.commonlib.umbrella.widget.picker.CategoryWheelData;
import propmodel.ColumnItem;
import propmodel.FilterItem;

import ocpc.presenter.ReportIndexPresenter;
import ocpc.presenter.UpdateDataPropsPresenter;
import ocpc.presenter.UpdateOcpcDataPropsPresenter;

import app.presenter.ReportIndexPresent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The activity is its own callback for the column-config load, and its own click listener for the
 * reload, ok, restore and clear buttons and for the available-props title.
 */
public class CustomDataPropsActivity extends UmbrellaWhiteBaseActivity implements NetCallBack<ReportIndexResponse>, View.OnClickListener {


    /**
     * Row of the available list: the checkbox carries both the column text and its check state,
     * and the second text shows the column's group tag.
     */
    public static class PropItemHolder extends RecyclerView.ViewHolder {
        public CheckBox checkBox;
        public TextView productNameText;

        public PropItemHolder(View itemView) {
            super(itemView);
            checkBox = itemView.findViewById(R.id.text_name);
            productNameText = itemView.findViewById(R.id.index_product_name);
        }
    }

    /**
     * Shows either allProps itself or filteredProps, holding the list by reference, so the checked
     * flags it changes are on the same objects the selected list holds.
     */
    public class PropsAdapter extends RecyclerView.Adapter<PropItemHolder> {
        public List<ColumnItem> items;

        public PropsAdapter(List<ColumnItem> items) {
            this.items = items;
        }

        /**
         * Swaps the shown list by reference and redraws everything; selectCategory uses this to
         * switch between filtered views.
         */
        public void setItems(List<ColumnItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }


        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }

        @NonNull
        @Override
        public PropItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.property_item_layout, parent, false);
            return new PropItemHolder(view);
        }

        @Override
        public void onBindViewHolder(final PropItemHolder holder, int position) {
            // The old listener is detached before setChecked so that binding a recycled holder to
            // a new row does not fire the previous row's listener and add or remove the wrong
            // column.
            holder.checkBox.setOnCheckedChangeListener(null);
            holder.checkBox.setChecked(items.get(position).checked);
            holder.checkBox.setText(items.get(position).text);
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // A negative adapter position means the holder no longer belongs to a bound
                    // row, so the change is ignored.
                    if (holder.getAdapterPosition() < 0) {
                        return;
                    }
                    // Required columns cannot be unchecked: the box is forced back on and the
                    // item's checked flag is left untouched, so it stays selected.
                    if (!items.get(holder.getAdapterPosition()).removable) {
                        holder.checkBox.setChecked(true);
                        ToastUtil.showToast(CustomDataPropsActivity.this, "该指标为必选项");
                        return;
                    }

                    if (isChecked) {
                        // The limit is checked before the add. At 15 selected, setChecked(false)
                        // re-enters this listener with isChecked false; that pass calls removeItem
                        // on an item that is not in the selected list, sets its checked flag false
                        // and refreshes the count, and then this pass returns.
                        if (selectedAdapter.getItemCount() >= MAX_SELECTED_PROPS) {
                            ToastUtil.showToast(CustomDataPropsActivity.this, String.format(Locale.getDefault(), "最多选择%d个", MAX_SELECTED_PROPS));
                            holder.checkBox.setChecked(false);
                            return;
                        }
                        selectedAdapter.addItem(items.get(holder.getAdapterPosition()));
                    } else {
                        selectedAdapter.removeItem(items.get(holder.getAdapterPosition()));
                    }
                    // The model flag is written after the selected list changes so that a recycled
                    // row rebinds with the same state.
                    items.get(holder.getAdapterPosition()).checked = isChecked;
                    refreshSelectedCount();
                }
            });

            // A null or empty group is shown as empty text; setTagColor only colors the three
            // known tags.
            if (showGroupName) {
                String tag = items.get(position).group;
                if(TextUtils.isEmpty(tag)) tag = "";
                holder.productNameText.setText(tag);
                setTagColor(tag, holder.productNameText);
                holder.productNameText.setVisibility(View.VISIBLE);
            } else {
                holder.productNameText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Row of the selected list: a drag handle, the column name, a delete button and the group tag.
     */
    public static class SelectedItemHolder extends RecyclerView.ViewHolder {
        public View dragView;
        public TextView nameText;
        public View deleteButton;
        public TextView productNameText;

        public SelectedItemHolder(View itemView) {
            super(itemView);
            dragView = itemView.findViewById(R.id.drag_view);
            nameText =  itemView.findViewById(R.id.text_name);
            deleteButton = itemView.findViewById(R.id.delete_btn);
            productNameText = itemView.findViewById(R.id.index_product_name);
        }
    }

    /**
     * Its items order is exactly the order that getSelectedColumnNames saves and broadcasts. It
     * starts empty and is filled by applyReportIndex and the selection actions.
     */
    public class SelectedPropsAdapter extends RecyclerView.Adapter<SelectedItemHolder> {
        public List<ColumnItem> items = new ArrayList<>();
        public CustomDataPropsActivity activity;

        public SelectedPropsAdapter(CustomDataPropsActivity activity) {
            this.activity = activity;
        }

        /**
         * Appends and redraws without a duplicate check; the caller decides whether the item is
         * already present.
         */
        public void addItem(ColumnItem item) {
            items.add(item);
            notifyDataSetChanged();
        }

        /**
         * Removes the first element equal to item and redraws; an absent item leaves the list
         * unchanged.
         */
        public void removeItem(ColumnItem item) {
            items.remove(item);
            notifyDataSetChanged();
        }

        /**
         * Takes the item out and reinserts it at the target index, without notifying. For example,
         * with [a,b,c,d], from 2 to 3 removes c to get [a,b,d], then inserts it at 3 to give
         * [a,b,d,c]. onMove sends the matching notifyItemMoved.
         */
        public void moveItem(int from, int to) {
            ColumnItem target = items.get(from);
            items.remove(target);
            Integer pos = to;
            items.add(pos, target);
        }

        @Override
        public int getItemCount() {
            return items != null ? items.size() : 0;
        }

        @NonNull
        @Override
        public SelectedItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.property_item_selected_layout, parent, false);
            return new SelectedItemHolder(view);
        }

        @Override
        public void onBindViewHolder(final SelectedItemHolder holder, int position) {
            // Touching the handle starts a drag at once on ACTION_DOWN, with no long press needed;
            // returning true keeps the handle's touch stream from reaching other listeners.
            holder.dragView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                        activity.startDrag(holder);
                    }
                    return true;
                }
            });
            holder.nameText.setText(items.get(position).text);
            if (showGroupName) {
                String tag = items.get(position).group;
                if(TextUtils.isEmpty(tag)) tag = "";
                holder.productNameText.setText(tag);
                setTagColor(tag, holder.productNameText);
                holder.productNameText.setVisibility(View.VISIBLE);
            } else {
                holder.productNameText.setVisibility(View.GONE);
            }

            // INVISIBLE rather than GONE keeps the row layout aligned for required columns, which
            // cannot be deleted.
            holder.deleteButton.setVisibility(items.get(position).removable ? View.VISIBLE: View.INVISIBLE);
            holder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is -1 once the holder is detached from a bound row, such as
                    // during the removal animation, so a second tap there does nothing.
                    if (holder.getAdapterPosition() > -1) {
                        // The position is read again after the list removal; it still reports the
                        // removed index because the adapter has not been notified yet, so
                        // notifyItemRemoved targets the right row.
                        ColumnItem deletedItem = items.remove(holder.getAdapterPosition());
                        notifyItemRemoved(holder.getAdapterPosition());
                        // The left list's row for this item is not known here, so the whole left
                        // list is redrawn to show it unchecked.
                        deletedItem.checked = false;
                        availableAdapter.notifyDataSetChanged();
                        selectedCountText.setText(String.format(Locale.getDefault(), SELECTED_PROPS_TITLE_FORMAT, selectedAdapter.getItemCount(), MAX_SELECTED_PROPS));
                    }
                }
            });
        }
    }

    /**
     * Built on the first layout, and only when showGroupName is set; while it is null, the filter
     * icon's click does nothing.
     */
    public PopupWindow filterPopup;
    public List<FilterItem> filterItems;
    public FilterOptionAdapter filterAdapter;
    /**
     * Maps each top-level category name to the number of columns it added to allProps;
     * updateGroupLabel shows this count in the title.
     */
    public HashMap<String, Integer> groupCounts;
    /**
     * First wheel column: one entry per top-level category, whose id is its own index in this
     * list.
     */
    public List<NewWheelData> groupWheelItems;
    /**
     * Maps a top-level category name to its second-wheel entries, one per subcategory; each
     * entry's id is the allProps index of that subcategory's first column.
     */
    public Map<String, List<NewWheelData>> groupedColumns;
    /**
     * Keys from the response that restoreDefaultColumns rebuilds the selection from.
     */
    public List<String> defaultVisibleColumns;
    /**
     * Section currently shown in the available-props title; it is compared before the title is
     * rewritten.
     */
    public String selectedGroupName;
    public TextView availablePropsText;
    public PropsAdapter availableAdapter;
    public TextView selectedCountText;
    public SelectedPropsAdapter selectedAdapter;
    public MyRecyclerView leftRecyclerView;
    public RecyclerView rightRecyclerView;
    public View emptyLayout, reloadButton;
    public View mainLayout, commandLayout, shadowDivider, restoreButton, clearButton, okButton;
    public ItemTouchHelper dragHelper;
    public WheelPickerDialog wheelPicker;
    /**
     * Only one pair of store and updater is used per screen: allPropsStore and allPropsUpdater for
     * report type 1000000L, indexPropsStore and customPropsUpdater otherwise.
     */
    public ReportIndexPresent indexPropsStore;
    public ReportIndexPresenter allPropsStore;
    public UpdateDataPropsPresenter customPropsUpdater;
    public UpdateOcpcDataPropsPresenter allPropsUpdater;
    public long reportType;
    /**
     * False for report type 1000000L; applyReportIndex then builds a flat list with no wheel data,
     * and header clicks and the title picker do nothing.
     */
    public boolean isCategorized = true;
    public boolean showGroupName;
    /**
     * Master list holding every ColumnItem. Both adapters and filteredProps hold references to
     * these same objects, and the wheel ids are indexes into it.
     */
    public List<ColumnItem> allProps = new ArrayList<>();
    /**
     * Created on the first category change and then cleared and refilled, so even the all-items
     * view it holds is a copy rather than allProps itself.
     */
    public List<ColumnItem> filteredProps;
    public ReportIndexHelper reportIndexHelper;
    /**
     * Created with the activity, so it posts to the looper of the thread that constructed it; the
     * popup's delayed dismissal runs here.
     */
    public Handler handler = new Handler();
    /**
     * Index into the filter options: 0 is all, and 1 to 3 map to the three group tags in
     * selectCategory.
     */
    public int selectedCategoryIndex = 0;

    /**
     * Request code that onActivityResult matches to apply the search screen's returned keys.
     */
    public static final int REQUEST_SEARCH_PROPS = 1000;
    public static final String ALL_FILTER_LABEL = "全部数据指标";
    public static final String SEARCH_FEED_SHARED_FILTER_LABEL = "搜索、信息流共有指标";
    public static final String SEARCH_ONLY_FILTER_LABEL = "仅搜索指标";
    public static final String FEED_ONLY_FILTER_LABEL = "仅信息流指标";
    public static final String SHARED_CATEGORY = "共有";
    public static final String SEARCH_CATEGORY = "搜索";
    public static final String FEED_CATEGORY = "信息流";

    public static final String OPTIONAL_PROPS_TITLE_FORMAT = "可选数据指标(%d)";
    public static final String SELECTED_PROPS_TITLE_FORMAT = "已选数据指标(%d/%d)";
    /**
     * The maximum is enforced when a box is checked and during a restore; the minimum only when
     * saving.
     */
    public static final int MAX_SELECTED_PROPS = 15;
    public static final int MIN_SELECTED_PROPS = 3;
    public static final String EXTRA_REPORT_TYPE = "report_type";
    public static final String EXTRA_SHOW_GROUP_NAME = "isShowGroupName";

    @Override
    public String getTitleString() {
        return "自定义数据指标";
    }

    @Override
    public int getContentResId() {
        return R.layout.activity_custom_data_props;
    }

    /**
     * For example, with 4 columns selected the title reads 已选数据指标(4/15).
     */
    public final void refreshSelectedCount() {
        selectedCountText.setText(String.format(Locale.getDefault(), SELECTED_PROPS_TITLE_FORMAT, selectedAdapter.getItemCount(), MAX_SELECTED_PROPS));
    }

    /**
     * Resets the selection to the required columns, in allProps order. Those columns keep their
     * checked flags, and all other columns are unchecked.
     */
    public final void clearSelection() {
        selectedAdapter.items.clear();
        selectedAdapter.notifyDataSetChanged();
        for (ColumnItem item : allProps) {
            if (item.removable) {
                item.checked = false;
            } else {
                selectedAdapter.addItem(item);
            }
        }
        availableAdapter.notifyDataSetChanged();
        selectedAdapter.notifyDataSetChanged();
        refreshSelectedCount();
    }

    /**
     * Also called by the reload button. A missing extra leaves reportType at -1, which takes the
     * non-1000000L paths.
     */
    public final void getData() {
        Intent intent = getIntent();
        if (intent == null) {
            ToastUtil.showToast(this, "页面异常，请重新进入");
            finish();
            return;
        }

        reportType = intent.getLongExtra(EXTRA_REPORT_TYPE, -1);
        // 该报告类型的指标不按分类展示
        isCategorized = (reportType != 1000000L);
        showGroupName = intent.getBooleanExtra(EXTRA_SHOW_GROUP_NAME, false);

        // The waiting dialog is hidden by onReceivedData or onReceivedDataFailed.
        showWaitingDialog();
        requestProps();
    }

    /**
     * index is the filter popup's row position. Selecting the current index returns early. Index
     * 0, or any index outside 1 to 3, keeps every non-null column; the others keep columns whose
     * group equals the tag exactly. For example, index 2 keeps only columns whose group is 搜索.
     */
    public final void selectCategory(int index) {
        if (index == selectedCategoryIndex) return;
        selectedCategoryIndex = index;
        if (filteredProps == null) {
            filteredProps = new ArrayList<>();
        }
        filteredProps.clear();
        String category = "";
        switch (index) {
            case 1:
                category = SHARED_CATEGORY;
                break;
            case 2:
                category = SEARCH_CATEGORY;
                break;
            case 3:
                category = FEED_CATEGORY;
                break;
            default:
                break;
        }
        for (ColumnItem item : allProps) {
            if (item == null) continue;
            if (TextUtils.isEmpty(category)) {
                filteredProps.add(item);
            } else {
                if (category.equals(item.group)) {
                    filteredProps.add(item);
                }
            }
        }
        // From here on the left list shows filteredProps, so scrollToGroup takes its search path
        // and no longer uses the allProps-index fast path.
        availableAdapter.setItems(filteredProps);
    }

    /**
     * The option order has to match the switch in selectCategory: position 0 all, 1 shared, 2
     * search, 3 feed. Only the first option starts checked, matching the initial
     * selectedCategoryIndex of 0.
     */
    public final List<FilterItem> createFilterItems() {
        List<FilterItem> filterItems = new ArrayList<>();
        FilterItem item = new FilterItem();
        item.checked = true;
        item.label = ALL_FILTER_LABEL;
        filterItems.add(item);

        item = new FilterItem();
        item.checked = false;
        item.label = SEARCH_FEED_SHARED_FILTER_LABEL;
        filterItems.add(item);

        item = new FilterItem();
        item.checked = false;
        item.label = SEARCH_ONLY_FILTER_LABEL;
        filterItems.add(item);

        item = new FilterItem();
        item.checked = false;
        item.label = FEED_ONLY_FILTER_LABEL;
        filterItems.add(item);
        return filterItems;
    }


    /**
     * Waits for the first global layout so the content height is known and can be used as the
     * popup height. The listener removes itself first, so the popup is built only once.
     */
    public final void initPopWindow() {

        if (!showGroupName) {
            return;
        }
        getContentLayout().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                getContentLayout().getViewTreeObserver().removeGlobalOnLayoutListener(this);
                View popWindow = getLayoutInflater().inflate(R.layout.custom_data_filter_pop_layout, null);
                ListView listView = popWindow.findViewById(R.id.filter_list);
                listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Exactly one option is marked checked, the tapped one, before the list is
                        // redrawn and the filter is applied.
                        if (filterItems == null || filterItems.size() <= position) return;
                        for (int i = 0; i < filterItems.size(); i++) {
                            filterItems.get(i).checked = i == position;
                        }
                        filterAdapter.setItems(filterItems);
                        filterPopup.dismiss();
                        selectCategory(position);
                    }
                });
                filterItems = createFilterItems();
                filterAdapter = new FilterOptionAdapter(CustomDataPropsActivity.this, filterItems);
                listView.setAdapter(filterAdapter);
                filterAdapter.notifyDataSetChanged();
                filterPopup = new PopupWindow(popWindow, ViewGroup.LayoutParams.MATCH_PARENT, getContentLayout().getHeight());
                // A background is set together with outside-touchable so that touches outside the
                // popup reach its dismissal handling.
                filterPopup.setBackgroundDrawable(new BitmapDrawable());
                filterPopup.setOutsideTouchable(true);
                // Any touch on the popup schedules a dismissal 200 ms later, if it is still
                // showing then. Returning true only for ACTION_OUTSIDE consumes outside touches
                // and lets taps inside reach the list.
                filterPopup.setTouchInterceptor(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (filterPopup.isShowing()) {
                                    filterPopup.dismiss();
                                }
                            }
                        }, 200);
                        return event.getAction() == MotionEvent.ACTION_OUTSIDE;
                    }
                });
            }
        });

    }

    /**
     * Has to run after getData, because showGroupName and reportType decide whether the filter
     * icon and the tip icon appear.
     */
    public final void initView() {
        commandLayout = findViewById(R.id.command_layout);
        shadowDivider = findViewById(R.id.shadow_divide);
        restoreButton = findViewById(R.id.restore);
        restoreButton.setOnClickListener(this);
        clearButton = findViewById(R.id.clear);
        clearButton.setOnClickListener(this);
        okButton = findViewById(R.id.ok);
        okButton.setOnClickListener(this);
        emptyLayout = findViewById(R.id.empty_layout);
        reloadButton = findViewById(R.id.reload);
        reloadButton.setOnClickListener(this);

        ImageView titlebarTip = findViewById(R.id.top_view_title_tip);
        titlebarTip.setVisibility(View.VISIBLE);
        titlebarTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String title = "自定义数据指标";
                final String content = "设置后，您可以在横屏模式通过左右滑动看到您设置的数据指标。请注意计划、单元等各层级需要分开设置";
                showNewTipDialog(title, content, -1);
            }
        });

        // Horizontal container for the filter and search icons, added to the title bar's right
        // area.
        LinearLayout rightLayout = new LinearLayout(this);
        rightLayout.setOrientation(LinearLayout.HORIZONTAL);
        rightLayout.setGravity(Gravity.FILL_VERTICAL);
        int defaultSize = UIUtils.dp2px(this, 40);
        int padding = UIUtils.dp2px(this, 10);

        if (showGroupName) {
            final View navigationBar = findViewById(R.id.navigation_bar);
            ImageView filterIcon = new ImageView(this);
            filterIcon.setImageResource(R.drawable.custom_data_props_filter);
            filterIcon.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams paramsFilter = new LinearLayout.LayoutParams(defaultSize, defaultSize);
            paramsFilter.gravity = Gravity.FILL_VERTICAL;
            // Top padding is raised by 2dp and bottom padding lowered by 2dp, which shifts the
            // icon down while keeping its total padding the same.
            filterIcon.setPadding(padding, padding + UIUtils.dp2px(this, 2), padding, padding - UIUtils.dp2px(this, 2));
            filterIcon.setLayoutParams(paramsFilter);
            filterIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (filterPopup == null) return;

                    if (filterPopup.isShowing()) {
                        filterPopup.dismiss();
                    } else {
                        filterPopup.showAtLocation(navigationBar, Gravity.BOTTOM, 0, 0);
                    }
                }
            });
            rightLayout.addView(filterIcon);
        }

        ImageView searchIcon = new ImageView(this);
        searchIcon.setImageResource(R.drawable.custom_column_search);
        searchIcon.setScaleType(ImageView.ScaleType.FIT_XY);
        searchIcon.setLayoutParams(new LinearLayout.LayoutParams(defaultSize, defaultSize));
        searchIcon.setPadding(padding, padding + UIUtils.dp2px(this, 2), padding * 2, padding);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.FILL_VERTICAL;
        rightLayout.addView(searchIcon, params);
        getRightLayout().addView(rightLayout);
        searchIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Sends whichever list the left side shows, all or filtered, so the search only
                // covers the current category. Both possible lists are ArrayLists, which makes the
                // Serializable cast hold.
                intent.putExtra("props_list", (Serializable) availableAdapter.items);
                intent.putExtra(EXTRA_SHOW_GROUP_NAME,showGroupName);
                intent.setClass(CustomDataPropsActivity.this, CustomDataPropsSearchActivity.class);
                startActivityForResult(intent, REQUEST_SEARCH_PROPS);
                Utils.statEvent2(CustomDataPropsActivity.this,
                        "custom_index_page_search_click",
                        Utils.getSingleStatEventMap("actionTargetProps",
                                String.valueOf(reportType)));
            }
        });

        mainLayout = findViewById(R.id.main_layout);
        availablePropsText = findViewById(R.id.available_props);
        availablePropsText.setOnClickListener(this);
        View tipIconView = findViewById(R.id.available_props_tip_icon);
        // The tip icon is hidden for the uncategorized report type.
        tipIconView.setVisibility(reportType == 1000000L ? View.GONE : View.VISIBLE);

        leftRecyclerView = findViewById(R.id.left_recycler_view);
        // Header text is each item's category, the subcategory label with its column count.
        // Positions outside the shown list return null.
        StickyDecoration.StickyDecorationBuilder stickyDecorationBuilder = StickyDecoration.StickyDecorationBuilder.init(new StickyGroupCallback() {
            @Override
            public String getGroupName(int position) {
                if (availableAdapter.items.size() > position && position > -1) {
                    return availableAdapter.items.get(position).category;
                }
                return null;
            }

            @Override
            public void onGroupClick(int position) {
                if (isCategorized && availableAdapter.items.size() > position && position > -1) {
                    // indexOf maps the shown item back to its allProps index; -1 is ignored by
                    // updateGroupLabel's range check.
                    updateGroupLabel(allProps.indexOf(availableAdapter.items.get(position)));
                }
            }
        }).setGroupBackground(Color.parseColor("#FFFFFF")).setGroupHeight(UIUtils.dp2px(this, 43.67f)).setDivideColor(
                Color.parseColor("#e2e2e2")).setDivideHeight(UIUtils.dp2px(this, 0.67f)).setGroupTextColor(Color.parseColor("#333333")).setGroupTextSize(
                UIUtils.dp2px(this, 15f)).setTextSideMargin(UIUtils.dp2px(this, 12f));
        // The adapter starts on allProps itself; scrollToGroup relies on this identity for its
        // fast path.
        availableAdapter = new PropsAdapter(allProps);
        StickyDecoration decoration = stickyDecorationBuilder.build();
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        leftRecyclerView.addItemDecoration(decoration);
        leftRecyclerView.setAdapter(availableAdapter);

        selectedCountText = findViewById(R.id.selected_props);
        // Dragging up and down only; the swipe flags are 0, so onSwiped is never reached.
        dragHelper = new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                // ItemTouchHelper reports each move between two positions; the model is moved
                // first and then RecyclerView is told, which keeps the two in step.
                SelectedPropsAdapter adapter = (SelectedPropsAdapter) recyclerView.getAdapter();
                int from = viewHolder.getAdapterPosition();
                int to = target.getAdapterPosition();
                adapter.moveItem(from, to);
                adapter.notifyItemMoved(from, to);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    // Highlights the row while it is dragged; clearView puts back a white
                    // background when the drag ends.
                    viewHolder.itemView.setBackgroundResource(R.drawable.dragging_item_bg);
                }
            }

            @Override
            public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                viewHolder.itemView.setBackgroundColor(Color.WHITE);
            }
        });

        selectedAdapter = new SelectedPropsAdapter(this);
        rightRecyclerView = findViewById(R.id.right_recycler_view);
        rightRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        rightRecyclerView.addItemDecoration(new RecyclerViewDivider(this, 0));
        rightRecyclerView.setAdapter(selectedAdapter);
        // The drag handle's touch listener starts drags through startDrag on this helper.
        dragHelper.attachToRecyclerView(rightRecyclerView);

        // Notified through onDataLoaded after a categorized load.
        reportIndexHelper = new ReportIndexHelper(this);

    }

    public void startDrag(RecyclerView.ViewHolder holder) {
        dragHelper.startDrag(holder);
    }

    /**
     * Built lazily and reused. A pick only acts when the second-column item is CategoryWheelData,
     * which is what addColumnCategories puts there.
     */
    public final WheelPickerDialog getWheelPicker() {
        if (wheelPicker == null) {
            wheelPicker = new WheelPickerDialog(new WheelPickerDialog.WheelPickerListener() {
                @Override
                public void onSelected(int groupId, NewWheelData item1, NewWheelData item2) {
                    if (item2 instanceof CategoryWheelData) {
                        CategoryWheelData data = (CategoryWheelData) item2;
                        scrollToGroup(data);
                    }
                }

                @Override
                public void onCancel() {

                }
            });
        }
        return wheelPicker;
    }

    /**
     * position is an allProps index. It is stored as selectedIndex so the wheel picker opens on
     * this section. The title is rewritten only when the section changes: for example, section S
     * with a count of 12 shows S(12), and with no counts map only S is shown.
     */
    public final void updateGroupLabel(int position) {
        String groupName = null;
        if (allProps.size() > position && position > -1) {
            groupName = allProps.get(position).section;
        }

        if (groupName != null) {
            selectedIndex = position;
            if (selectedGroupName == null || !TextUtils.equals(selectedGroupName, groupName)) {
                selectedGroupName = groupName;
                if (groupCounts != null) {
                    availablePropsText.setText(groupName + "(" + String.valueOf(groupCounts.get(groupName)) + ")");
                } else {
                    availablePropsText.setText(groupName);
                }
            }
        }
    }

    /**
     * The wheel id is the allProps index of the subcategory's first column. If a filtered list is
     * shown or that index no longer holds the same category, the first shown item with that
     * category key is found by search instead.
     */
    public final void scrollToGroup(CategoryWheelData item) {
        if (item == null) return;

        // Fast path: the left list is allProps itself and the wheel id still points at a column of
        // this subcategory, so the id can be scrolled to directly.
        if (availableAdapter.items == allProps && allProps.size() > item.getId() && TextUtils.equals(allProps.get(item.getId()).category,item.getKey())) {
            ((LinearLayoutManager) leftRecyclerView.getLayoutManager()).scrollToPositionWithOffset(item.getId(), 0);
        } else {
            // Otherwise scrolls to the first shown item with this category key; if none is shown,
            // no scroll happens.
            for (int i = 0; i < availableAdapter.items.size(); i++) {
                if(TextUtils.equals(availableAdapter.items.get(i).category, item.getKey())) {
                    ((LinearLayoutManager) leftRecyclerView.getLayoutManager()).scrollToPositionWithOffset(i, 0);
                    break;
                }
            }
        }
    }

    /**
     * Rebuilds the selection from the defaults in allProps order, not in the defaults' order.
     * Required columns are always kept; defaults are added only until 15 are selected.
     */
    public final void restoreDefaultColumns(List<String> defaultCols) {
        if (defaultCols == null || defaultCols.size() == 0) {
            ToastUtil.showToast(this, "默认字段为空，无法恢复，请退出重试");
            return;
        }

        // Defaults are matched by exact key. Because this loop walks allProps in order, the final
        // order comes from allProps.
        selectedAdapter.items.clear();
        selectedAdapter.notifyDataSetChanged();
        for (ColumnItem item : allProps) {
            if (item.removable) item.checked = false;

            // Required columns bypass the size check, so one that comes after 15 defaults in
            // allProps is still added and the count goes above 15.
            if ((defaultCols.contains(item.key) && selectedAdapter.items.size() < MAX_SELECTED_PROPS) || !item.removable) {
                item.checked = true;
                selectedAdapter.items.add(item);
            }
        }

        availableAdapter.notifyDataSetChanged();
        selectedAdapter.notifyDataSetChanged();
        refreshSelectedCount();
    }

    /**
     * Only the currently shown list is walked, so columns hidden by the category filter keep their
     * state. A null or empty result changes nothing, so a search cannot clear the selection.
     */
    public final void applySearchResult(ArrayList<String> list) {
        if (list == null || list.size() == 0) return;
        for (ColumnItem item : availableAdapter.items) {
            if (item.removable) item.checked = false;

            // Matched keys are appended at the end in shown-list order if they are not already
            // selected. A shown column not in the list is removed from the selection, even a
            // required one, which keeps its checked flag. No maximum is applied here.
            if (list.contains(item.key)) {
                item.checked = true;
                if (!selectedAdapter.items.contains(item)) {
                    selectedAdapter.items.add(item);
                }
            } else {
                selectedAdapter.items.remove(item);
            }
        }
        availableAdapter.notifyDataSetChanged();
        selectedAdapter.notifyDataSetChanged();
        refreshSelectedCount();
    }

    /**
     * Report type 1000000L loads through the OCPC ReportIndexPresenter and all others through
     * ReportIndexPresent. saveSelection saves through the same store that loaded.
     */
    public final void requestProps() {
        // A new store is created on every call, including on reload, and saveSelection later saves
        // through this same one.
        if (reportType == 1000000L) {
            allPropsStore = new ReportIndexPresenter(this);
            allPropsStore.loadColumns(reportType,true);
        } else {
            indexPropsStore = new ReportIndexPresent(this);
            indexPropsStore.loadColumnsWithCache(reportType,true);
        }
    }

    /**
     * Non-empty tags other than the three known ones keep the view's current color.
     */
    public final void setTagColor(String tag, TextView textView) {
        if (textView == null) {
            return;
        }
        if (TextUtils.isEmpty(tag)) {
            textView.setVisibility(View.GONE);
        } else if (SHARED_CATEGORY.equals(tag)) {
            // 设置文字色
            textView.setTextColor(ContextCompat.getColor(this, R.color.color_326FFF));
        } else if (FEED_CATEGORY.equals(tag)) {
            textView.setTextColor(ContextCompat.getColor(this, R.color.color_FE9532));
        } else if (SEARCH_CATEGORY.equals(tag)) {
            textView.setTextColor(ContextCompat.getColor(this, R.color.color_00CC75));
        }
    }

    /**
     * allProps index of the last header tapped; it starts at 0, so the picker first opens on the
     * first column's section.
     */
    public int selectedIndex;
    /**
     * Converts selectedIndex into wheel positions. groupId is the index of the item's section in
     * groupWheelItems, and pos is the index of its category in that section's children. For
     * example, a column in the second section's third subcategory gives groupId 1 and pos 2.
     * Anything unmatched stays 0, and any exception is only printed.
     */
    public final void showWheelPicker() {
        try {
            int groupId = 0;
            int pos = 0;
            if (selectedIndex >= 0 && selectedIndex < allProps.size()) {
                ColumnItem item = allProps.get(selectedIndex);
                for (int i = 0; i < groupWheelItems.size(); i++) {
                    NewWheelData data = groupWheelItems.get(i);
                    if (TextUtils.equals(item.section, data.getKey())) {
                        groupId = i;
                        int position = 0;
                        List<NewWheelData> list = groupedColumns.get(data.getKey());
                        for (int j = 0; j < list.size(); j ++) {
                            NewWheelData target = list.get(j);
                            if (TextUtils.equals(item.category, target.getKey())) {
                                position = j;
                                break;
                            }
                        }
                        pos = position;
                        break;
                    }
                }

            }
            WheelPickerDialog wheelPicker = getWheelPicker();
            wheelPicker.show(this, "快速定位至", groupWheelItems, groupId, groupedColumns, pos);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onReceivedData(ReportIndexResponse response) {
        hideWaitingDialog();
        // On an empty or invalid response only the empty layout with the reload button appears;
        // the main content stays hidden.
        if (response == null || !response.validForDataProps()) {
            setEmptyVisibility(View.VISIBLE);
            return;
        }

        applyReportIndex(response);
        showContent();
        // The helper's onDataLoaded is only called for categorized loads.
        if (isCategorized) {
            reportIndexHelper.onDataLoaded();
        }
    }

    /**
     * Reads only the first data entry. The starting selection uses the saved custom columns if
     * there are any, otherwise the server defaults, and otherwise impression, click and cost.
     */
    public final void applyReportIndex(ReportIndexResponse response) {

        defaultVisibleColumns = response.data.get(0).defaultVisibleColumns;
        List<ReportIndexResponse.NewColumnCategory> categories = response.data.get(0).newColumnCategories;
        Map<String, ReportIndexResponse.ColumnInfo> columnInfoMap = response.data.get(0).columnConfigs;
        List<String> initCustomColumns = response.data.get(0).customColumns;
        List<String> requiredColumns = response.data.get(0).requiredColumns;
        List<String> defaultProps = new ArrayList<String>() {{
            add("impression");
            add("click");
            add("cost");
        }};

        List<String> customColumns = null;
        if (initCustomColumns != null && initCustomColumns.size() > 0) {
            customColumns = initCustomColumns;
        } else {
            if (defaultVisibleColumns != null && defaultVisibleColumns.size() > 0) {
                customColumns = defaultVisibleColumns;
            } else {
                customColumns = defaultProps;
            }
        }


        // The three wheel and count structures are reused and cleared instead of replaced, so
        // their references stay stable.
        if (groupCounts == null) {
            groupCounts = new HashMap<>();
        } else {
            groupCounts.clear();
        }
        if (groupWheelItems == null) {
            groupWheelItems = new ArrayList<>();
        } else {
            groupWheelItems.clear();
        }
        if (groupedColumns == null) {
            groupedColumns = new HashMap<>();
        } else {
            groupedColumns.clear();
        }


        //去掉信息流指标
        boolean removeFeed = (reportType == 1783967L && !showGroupName);
        if (isCategorized && categories != null) {
            for (ReportIndexResponse.NewColumnCategory category : categories) {
                String categoryName = category.name;
                if ("属性".equalsIgnoreCase(categoryName) &&
                        1000000L != reportType) {
                    continue;
                }
                // The allProps size before and after shows how many columns this top-level
                // category added, after feed columns are dropped.
                int sizeBefore = allProps.size();
                List<NewWheelData> childDatas = new ArrayList<>();
                addColumnCategories(category.subCategories, columnInfoMap, removeFeed, requiredColumns, categoryName, customColumns, childDatas);
                groupedColumns.put(categoryName, childDatas);
                groupCounts.put(categoryName, allProps.size() - sizeBefore);

                CategoryWheelData data = new CategoryWheelData();
                // The id is this category's index in the first wheel column.
                data.setId(groupWheelItems.size());
                data.setKey(categoryName);
                // The count in the text is the number of subcategories, not columns.
                data.setText(categoryName + "(" + category.subCategories.size() + ")");
                groupWheelItems.add(data);
            }
        } else {
            // Flat layout: columns are labelled with an empty section, and no wheel data is built.
            List<ReportIndexResponse.ColumnCategory> columnCategories = response.data.get(0).columnCategories;
            if (columnCategories != null) {
                addColumnCategories(columnCategories, columnInfoMap, removeFeed, requiredColumns, "", customColumns, null);
            }
        }

        // Selected columns are added in customColumns order. Required columns missing from it are
        // then appended in allProps order; for example, custom [cost, click] with required [date]
        // gives [cost, click, date].
        addCustomColumns(customColumns);

        for (ColumnItem columnItem : allProps) {
            if (!columnItem.removable && !customColumns.contains(columnItem.key))
                selectedAdapter.addItem(columnItem);
        }

        availableAdapter.notifyDataSetChanged();
    }

    /**
     * For each key, selects the first allProps column whose key matches ignoring case; keys that
     * match no column are skipped.
     */
    public final void addCustomColumns(List<String> customColumns) {
        Iterator<String> customIterator = customColumns.iterator();
        while (customIterator.hasNext()) {
            String custom = customIterator.next();
            Iterator<ColumnItem> allPropsIterator = allProps.iterator();
            while (allPropsIterator.hasNext()) {
                ColumnItem item = allPropsIterator.next();
                if (custom != null && custom.equalsIgnoreCase(item.key)) {
                    selectedAdapter.addItem(item);
                    break;
                }
            }
        }
    }

    /**
     * Appends one ColumnItem per kept column to allProps. The category text uses the subcategory's
     * full column count, so a subcategory A with 5 columns shows A(5) even if removeFeed drops
     * some of them.
     */
    public final void addColumnCategories(List<ReportIndexResponse.ColumnCategory> categories,
            Map<String, ReportIndexResponse.ColumnInfo> columnInfoMap,
            boolean removeFeed,
            List<String> requiredColumns,
            String label, List<String> customColumns,
            List<NewWheelData> childDatas) {
        for (ReportIndexResponse.ColumnCategory subCategory : categories) {
            int sizeBefore = allProps.size();
            String categoryName = subCategory.name + "(" + subCategory.columns.size() + ")";
            for (String column : subCategory.columns) {
                // Without column info the raw key is the text and the group is empty, so such a
                // column is never dropped as a feed column.
                ReportIndexResponse.ColumnInfo info = columnInfoMap != null ? columnInfoMap.get(column) : null;
                String columnChildText = info != null ? info.columnText : column;
                String group = info != null ? info.group : "";
                if (removeFeed) {
                    if (!TextUtils.isEmpty(group) && group.equals("信息流")) {
                        continue;
                    }
                }
                // A column is removable unless requiredColumns lists it; a null requiredColumns
                // makes every column removable.
                ColumnItem item = new ColumnItem(column, columnChildText, categoryName, group,
                        (requiredColumns == null || !requiredColumns.contains(column)), label);
                allProps.add(item);
                // 已定制或必选的指标默认勾选
                if (customColumns.contains(column) || !item.removable) {
                    item.checked = true;
                }
            }
            // A wheel entry is made only if this subcategory kept at least one column. Its id is
            // the allProps index of that first column, which scrollToGroup's fast path relies on.
            if (childDatas != null && sizeBefore != allProps.size()) {
                CategoryWheelData data = new CategoryWheelData();
                data.setId(sizeBefore);
                data.setKey(categoryName);
                data.setText(subCategory.name + "(" + subCategory.columns.size() + ")");
                childDatas.add(data);
            }
        }
    }

    @Override
    public void onReceivedDataFailed(long errno) {
        hideWaitingDialog();
        setEmptyVisibility(View.VISIBLE);
    }

    /**
     * Order matters: getData sets reportType and showGroupName and starts the load, then initView
     * and initPopWindow read those flags.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getData();
        initView();
        initPopWindow();
    }

    public final void setEmptyVisibility(int visibility) {
        emptyLayout.setVisibility(visibility);
    }

    public final void showContent() {
        mainLayout.setVisibility(View.VISIBLE);
        commandLayout.setVisibility(View.VISIBLE);
        shadowDivider.setVisibility(View.VISIBLE);
        refreshSelectedCount();
    }

    /**
     * Returns a new list of keys in the right list's order; this is the order that is saved and
     * broadcast.
     */
    public final ArrayList<String> getSelectedColumnNames() {
        ArrayList<String> cols = new ArrayList<>();
        for (ColumnItem item : selectedAdapter.items) {
            cols.add(item.key);
        }
        return cols;
    }

    /**
     * Below 3 columns it only shows a toast. Otherwise the matching updater, created once and
     * reused, sends the keys. On success the keys are cached in the store that loaded them,
     * broadcast locally with the report type, and the screen finishes; on failure only a toast is
     * shown and the screen stays open.
     */
    public final void saveSelection() {
        if (selectedAdapter.getItemCount() < MIN_SELECTED_PROPS) {
            ToastUtil.showToast(this, String.format(Locale.getDefault(),"已选数据指标不能少于%d个", MIN_SELECTED_PROPS));
            return;
        }
        showWaitingDialog("更新中...");
        if (reportType == 1000000L) {
            if (allPropsUpdater == null) {
                allPropsUpdater = new UpdateOcpcDataPropsPresenter(new NetCallBack<UpdateDataPropsResponse>() {
                    @Override
                    public void onReceivedData(UpdateDataPropsResponse data) {
                        hideWaitingDialog();
                        // allPropsStore exists here because requestProps creates it for this same
                        // report type.
                        allPropsStore.saveCustomColumns(reportType, getSelectedColumnNames());
                        Intent intent = new Intent();
                        intent.setAction("action_data_props_update");
                        intent.putExtra("report_type", reportType);
                        intent.putStringArrayListExtra("data_props_list", getSelectedColumnNames());
                        DataManager.sendLocalBroadcast(intent);
                        finish();
                    }

                    @Override
                    public void onReceivedDataFailed(long errno) {
                        hideWaitingDialog();
                        ToastUtil.showToast(CustomDataPropsActivity.this, "更新失败，请稍后再试");
                    }
                });
            }
            allPropsUpdater.updateColumns(reportType, getSelectedColumnNames());
        } else {
            if (customPropsUpdater == null) {
                customPropsUpdater = new UpdateDataPropsPresenter(new NetCallBack<UpdateDataPropsResponse>() {
                    @Override
                    public void onReceivedData(UpdateDataPropsResponse data) {
                        hideWaitingDialog();
                        indexPropsStore.saveCustomColumns(reportType, getSelectedColumnNames());
                        Intent intent = new Intent();
                        intent.setAction("action_data_props_update");
                        intent.putExtra("report_type", reportType);
                        intent.putStringArrayListExtra("data_props_list", getSelectedColumnNames());
                        DataManager.sendLocalBroadcast(intent);
                        finish();
                    }

                    @Override
                    public void onReceivedDataFailed(long errno) {
                        hideWaitingDialog();
                        ToastUtil.showToast(CustomDataPropsActivity.this, "更新失败，请稍后再试");
                    }
                });
            }
            customPropsUpdater.updateColumns(reportType, getSelectedColumnNames());
        }
    }

    @Override
    public void onClick(View v) {

        // Each action is dispatched by view id; the ok, restore and clear actions also log a stat
        // event with the report type.
        if (v.getId() == R.id.reload) {
            setEmptyVisibility(View.GONE);
            getData();

        } else if (v.getId() == R.id.ok) {
            saveSelection();
            Utils.statEvent2(CustomDataPropsActivity.this,
                    "custom_index_page_ok_click", Utils.getSingleStatEventMap("actionTargetProps", String.valueOf(reportType)));

        } else if (v.getId() == R.id.restore) {
            restoreDefaultColumns(defaultVisibleColumns);
            Utils.statEvent2(CustomDataPropsActivity.this,
                    "custom_index_page_restore_click", Utils.getSingleStatEventMap("actionTargetProps", String.valueOf(reportType)));

        } else if (v.getId() == R.id.clear) {
            clearSelection();
            Utils.statEvent2(CustomDataPropsActivity.this,
                    "custom_index_page_clear_click", Utils.getSingleStatEventMap("actionTargetProps", String.valueOf(reportType)));

        } else if (v.getId() == R.id.available_props) {
            // The wheel opens only for categorized data, and only once both wheel columns have
            // been built.
            if(isCategorized && groupWheelItems != null && groupWheelItems.size() > 0
                    && groupedColumns != null && groupedColumns.size() > 0) {
                showWheelPicker();
            }

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the search screen is applied; cancelled results and other
        // request codes are ignored.
        if (data != null && resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_SEARCH_PROPS:
                    ArrayList<String> targetList = data.getStringArrayListExtra("search_result_list");
                    applySearchResult(targetList);
                    break;
            }

        }
    }
}
