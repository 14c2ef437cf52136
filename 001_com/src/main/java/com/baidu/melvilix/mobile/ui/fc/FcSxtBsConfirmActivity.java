/*
 * Shows the business profiles parsed from DataManager's bsContent string and lets the user edit
 * each profile's name, category, mobile and PC URLs and advantage text. onCreate parses bsContent
 * into content and hands its profile list to BusinessProfileAdapter. The adapter's rows open text
 * edit popups, a nested category tree built by showCategoryPopup, or the URL parse screen, and
 * every edit is written straight into the shared profile objects. The confirm button sends one
 * validation item per non-empty URL and records in validationTargets which profile and which URL
 * kind each item index stands for, so failures can be mapped back to error icons on the rows. With
 * no failures, saveAndFinish serialises content back into bsContent and returns RESULT_OK.
 */
package com.baidu.melvilix.mobile.ui.fc;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.Failure;
import com.baidu.commonlib.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.util.JacksonUtil;
import com.baidu.commonlib.melvilix.util.PopupWindowUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.iview.NetNewCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaNewBaseActivity;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.melvilix.view.bean.BusinessCategoryRecommendRequest;
import com.baidu.melvilix.view.bean.BusinessCategoryRecommendResponse;
import com.baidu.melvilix.view.bean.BusinessCategoryRequest;
import com.baidu.melvilix.view.bean.BusinessCategoryResponse;
import com.baidu.melvilix.view.bean.FcParseUrlTaskContent;
import com.baidu.melvilix.view.bean.FcSxtUrlValidationRequest;
import com.baidu.melvilix.view.bean.FcSxtUrlValidationResponse;
import com.baidu.fengchaolib.R;
import com.baidu.uilib.common.wight.dialog.CenterTextDialog;
import com.baidu.feed.base.RecyclerViewDivider;
import com.baidu.wolf.sdk.common.util.ToastUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.intellect.model.UsageStats;
import app.presenter3.BusinessCategoryApi;
import app.presenter3.BusinessCategoryRecommendPresenter;
import app.presenter3.UrlValidationPresenter;

/**
 * Implements View.OnClickListener only for the next button. Every other view gets its own
 * anonymous listener or lambda.
 */
public class FcSxtBsConfirmActivity extends UmbrellaNewBaseActivity implements View.OnClickListener {

    /**
     * Request code for the parse screen opened from the title bar button. A RESULT_OK under this
     * code also closes this screen, forwarding the parse result with parsingFlag set.
     */
    public static final int REQUEST_PARSE_URL = 1001;
    /**
     * Request code for editing one row's URLs. The result carries the row position back, so
     * onActivityResult can find the profile to update.
     */
    public static final int REQUEST_EDIT_URL = 1002;

    /**
     * Each category popup that is opened is appended here and never removed. Confirming a leaf
     * dismisses every entry still showing, which closes the whole nested stack at once.
     */
    private List<PopupWindow> popupWindows = new ArrayList<>();

    @Override
    public int getContentResId() {
        return R.layout.sxt_bs_confirm;
    }

    @Override
    public String getTitleString() {
        return "经营业务";
    }

    private RecyclerView recyclerView;
    private BusinessProfileAdapter adapter;
    /**
     * Deserialised from bsContent in onCreate. saveAndFinish rewrites its lists from the adapter's
     * profiles and serialises it back into bsContent.
     */
    private FcParseUrlTaskContent content;
    /**
     * The same list object as content.businessProfileList, and also the list given to the adapter,
     * so row edits and deletions change content directly.
     */
    private List<FcParseUrlTaskContent.BusinessProfile> businessProfiles;
    /**
     * The most recently shown text edit popup. The close, outside-tap and confirm handlers all act
     * on this field, not on a popup captured when they were built.
     */
    private PopupWindow editPopup;
    /**
     * Set by a URL row tap to the tapped URL view, just before the URL edit screen is launched.
     */
    private TextView pendingTextView;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An empty bsContent leaves nothing to show. The screen closes with a toast before any
        // view is set up, so the rest of onCreate never runs on empty data.
        if (TextUtils.isEmpty(DataManager.getInstance().bsContent)) {
            ToastUtil.showToast(this, "经营业务异常，请重新搭建");
            finish();
            return;
        }
        // Content that cannot be parsed, or has no profile list, is logged and closes the screen
        // in the same way.
        try {
            content = JacksonUtil.str2Obj(DataManager.getInstance().bsContent, FcParseUrlTaskContent.class);
            businessProfiles = content.businessProfileList;
            // The title shows the profile count: three profiles give "经营业务（3）". A null list throws
            // here and is handled by the catch below.
            setNavTitleText("经营业务（" + businessProfiles.size() + "）");
            setTitleBarRightTipButton();
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtil.showToast(this, "经营业务异常，请重新搭建");
            finish();
            return;
        }
        recyclerView = findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new RecyclerViewDivider(this, 0, UIUtils.dp2px(this, 16f), ContextCompat.getColor(this, R.color.color_f6f7fa)));
        // The adapter receives businessProfiles itself, not a copy, so changes made in the rows
        // are visible through content.
        if (adapter == null) {
            adapter = new BusinessProfileAdapter(businessProfiles);
        }
        recyclerView.setAdapter(adapter);


        findViewById(R.id.next_btn).setOnClickListener(this);

        // The presenter is built here but used only when the next button is tapped. Its callback
        // reads validationTargets, which that tap fills just before sending the request.
        urlValidationApi = new UrlValidationPresenter(new NetNewCallBack<FcSxtUrlValidationResponse>() {
            @Override
            public void onReceivedData(FcSxtUrlValidationResponse data, ResHeader header) {
                hideWaitingDialog();
                // A missing header or a missing or empty failure list counts as success. The edits
                // are saved and the screen closes.
                if (header == null || header.getFailures() == null || header.getFailures().isEmpty()) {
                    saveAndFinish();
                    return;
                }
                // Each failure's id is looked up in validationTargets, whose keys are the item
                // indexes assigned in onClick. For example, if the first profile had both URLs,
                // failure id "1" maps to {that profile's businessPointId → false}, which is its PC
                // URL.
                List<Failure> failures = header.getFailures();
                List<UsageStats> validationErrors = new ArrayList<>();
                for (Failure failure : failures) {
                    if (failure == null) continue;
                    Map<Long, Boolean> targetMap = validationTargets.get(failure.id);
                    // UsageStats only carries the failure here: label holds the message, timestamp
                    // the code, totalBytes the business point id and synced the URL kind (true for
                    // mobile, false for PC).
                    UsageStats usageStats = new UsageStats();
                    usageStats.label = failure.getMessage();
                    usageStats.timestamp = failure.getCode();
                    if (targetMap != null) {
                        try {
                            // Each target map holds exactly one entry, so the first key is the
                            // profile's business point id and the first value is the mobile/PC
                            // flag. With no matching target, totalBytes keeps its default and the
                            // failure matches no row unless a profile has that id.
                            usageStats.totalBytes = targetMap.keySet().iterator().next();
                            usageStats.synced = targetMap.values().iterator().next();
                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                    validationErrors.add(usageStats);
                }
                // Rebinding every row shows the error icons. The screen stays open, so the user
                // can fix the URLs and confirm again.
                adapter.setValidationFailures(validationErrors);
            }

            @Override
            public void onReceivedDataFailed(long error) {
                hideWaitingDialog();
            }
        });
    }

    /**
     * Replaces whatever is in the title bar's right layout with one text button that opens the
     * parse screen under REQUEST_PARSE_URL. Clearing first means repeated calls never stack
     * buttons.
     */
    public void setTitleBarRightTipButton() {
        getRightLayout().removeAllViews();
        TextView tvReplaceTitleBar = new TextView(this);
        tvReplaceTitleBar.setText("重新解析");
        tvReplaceTitleBar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
        int color = ContextCompat.getColor(this, R.color.color_3a5bfd);
        tvReplaceTitleBar.setTextColor(color);
        tvReplaceTitleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.statEvent2(FcSxtBsConfirmActivity.this, "智能搭建-经营业务-点击重新解析", Utils.getSingleStatEventMap("fromType", getBuildFrom()));
                Intent intent = new Intent(FcSxtBsConfirmActivity.this, FcSxtBuildLandingPageParseActivity.class);
                startActivityForResult(intent, REQUEST_PARSE_URL);
            }
        });
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The button sits 15dp from the right edge, vertically centred in the title bar.
        layoutParams.rightMargin = UIUtils.dp2px(this, 15f);
        layoutParams.gravity = Gravity.CENTER_VERTICAL;
        getRightLayout().addView(tvReplaceTitleBar, layoutParams);
    }

    /**
     * Rebuilds content's flat business and businessAdvantages lists from the adapter's current
     * profiles. business gets one entry per non-null profile, with "" for an empty name, so its
     * order follows the profile list. Advantages from all profiles are concatenated: profile A
     * with ["x"] and B with ["y","z"] give business [A, B] and advantages [x, y, z].
     */
    private void saveAndFinish() {
        List<FcParseUrlTaskContent.BusinessProfile> profiles = adapter.getProfiles();
        content.businessProfileList = profiles;
        content.business = new ArrayList<>();
        content.businessAdvantages = new ArrayList<>();
        for (int i = 0; i < profiles.size(); i++) {
            FcParseUrlTaskContent.BusinessProfile businessProfile = profiles.get(i);
            if (businessProfile == null) {
                continue;
            }
            content.business.add(TextUtils.isEmpty(businessProfile.business) ? "" : businessProfile.business);
            if (businessProfile.businessAdvantages != null) {
                content.businessAdvantages.addAll(businessProfile.businessAdvantages);
            }
        }
        // A serialisation error is only logged. bsContent keeps its previous value, yet the screen
        // still returns RESULT_OK.
        try {
            DataManager.getInstance().bsContent = JacksonUtil.obj2Str(content);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Intent intent = new Intent();
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * A null view or empty text leaves the view's current text untouched, so callers keep whatever
     * the layout or an earlier bind put there.
     */
    private void setTextIfNotEmpty(TextView textView, String text) {
        if (textView == null || TextUtils.isEmpty(text)) {
            return;
        }
        textView.setText(text);
    }

    /**
     * Opens one level of the category tree as a popup. parentId 0 means the root level.
     * selectedPath is shared by all nested popups: each opened level appends one point, and each
     * back or close removes that point and anything added below it.
     */
    private void showCategoryPopup(String selectedCategory, long parentId, List<BusinessCategoryResponse.BusinessPoint> selectedPath, SelectCallback callback) {
        // Opening the root level clears the shared path, so each fresh selection starts from
        // nothing. Nested levels keep the path built so far.
        if (parentId == 0 && selectedPath != null) {
            selectedPath.clear();
        }
        // Path length on entry. For a nested level it includes the parent point that opened it.
        final int entryDepth = selectedPath == null ? 0 : selectedPath.size();
        View contentView = getLayoutInflater().inflate(R.layout.bs_category_pop_layout, null);
        // The popup is recorded before it is shown, so a leaf confirm at any depth can dismiss
        // this level too.
        PopupWindow popupWindow = PopupWindowUtil.createFullWidthPopupWindow(contentView);
        popupWindows.add(popupWindow);
        LinearLayout urlContainer = contentView.findViewById(R.id.url_container);
        // Setting a click listener, even a null one, makes the panel clickable. Taps inside it are
        // then consumed instead of reaching the background's dismiss handler.
        urlContainer.setOnClickListener(null);
        ViewGroup.LayoutParams layoutParams = urlContainer.getLayoutParams();
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int heightPixels = displayMetrics.heightPixels;
        // The panel takes 70% of the screen height: on a 2400-pixel screen, (int)(2400 × 0.7) =
        // 1680 pixels.
        layoutParams.height = (int) (heightPixels * 0.7);

        TextView selectedCategoryText = contentView.findViewById(R.id.selected_bs_category);
        // Root opens pass the row's current category text. Nested levels pass null, which hides
        // both the label and its title.
        if (!TextUtils.isEmpty(selectedCategory)) {
            selectedCategoryText.setText(selectedCategory);
        } else {
            selectedCategoryText.setVisibility(View.GONE);
            contentView.findViewById(R.id.tv_selected_title).setVisibility(View.GONE);
        }

        contentView.findViewById(R.id.url_container_bg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap outside the panel acts like going back one level. The points added for
                // this level, including its parent point, are removed from the path.
                while (selectedPath != null && selectedPath.size() > Math.max(entryDepth - 1, 0)) {
                    selectedPath.remove(selectedPath.size() - 1);
                }

                // 取消
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }

            }
        });
        contentView.findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm requires the path's last point to be a leaf. A path ending at a parent,
                // for example after entering a level without choosing, is refused with the same
                // toast.
                if (selectedPath == null || selectedPath.size() == 0) {
                    ToastUtil.showToast(FcSxtBsConfirmActivity.this, "请选择一个业务类目");
                    return;
                }
                BusinessCategoryResponse.BusinessPoint selectedPoint = selectedPath.get(selectedPath.size() - 1);
                if (selectedPoint == null || !selectedPoint.leafNode) {
                    ToastUtil.showToast(FcSxtBsConfirmActivity.this, "请选择一个业务类目");
                    return;
                }
                Utils.statEvent2(FcSxtBsConfirmActivity.this, "智能搭建-经营业务列表-点击确定", Utils.getSingleStatEventMap("fromType", getBuildFrom()));

                // Joins all non-null point names with ">" and drops the trailing one: [Food,
                // Drinks, Tea] becomes "Food>Drinks>Tea".
                StringBuilder selectedCategory = new StringBuilder();
                for (BusinessCategoryResponse.BusinessPoint selectedInPath : selectedPath) {
                    if (selectedInPath == null) continue;
                    selectedCategory.append(selectedInPath.businessPointName).append(">");
                }
                String selectedCategoryString = selectedCategory.toString();
                if (selectedCategoryString.endsWith(">")) {
                    selectedCategory.deleteCharAt(selectedCategory.length() - 1);
                }

                // The callback gets only the joined text. Callers read ids and names from the
                // shared path list itself, which still holds the full selection at this point.
                if (callback != null) {
                    callback.onSelected(selectedCategory.toString());
                }
                popupWindow.dismiss();
                // Closes every earlier level that is still showing, so the user returns straight
                // to the profile list.
                for (PopupWindow popup : popupWindows) {
                    if (popup != null && popup.isShowing() ) {
                        popup.dismiss();
                    }
                }
            }
        });

        TextView closeTV = contentView.findViewById(R.id.tv_close);
        // Nested levels show "返回" (back) and the root shows "关闭" (close). Both trim the path as
        // a tap outside the panel does.
        closeTV.setText(parentId != 0 ? "返回" : "关闭");
        closeTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // The same trim as an outside tap, done after dismissing, so the parent level's
                // path again ends where it did before this level opened.
                while (selectedPath.size() > Math.max(entryDepth - 1, 0)) {
                    selectedPath.remove(selectedPath.size() - 1);
                }

            }
        });

        // 展示
        RecyclerView categoryListRecyclerView = contentView.findViewById(R.id.recycler_category);
        categoryListRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The popup may take keyboard input, and the window underneath is not resized when the
        // keyboard appears.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        // The popup is shown before the data arrives, so its list stays empty until the response
        // is bound.
        PopupWindowUtil.showAtBottom(popupWindow, getWindow().getDecorView());

        BusinessCategoryApi businessCategoryApi = new BusinessCategoryApi(new NetCallBack<BusinessCategoryResponse>() {
            @Override
            public void onReceivedData(BusinessCategoryResponse businessCategoryResponse) {
                // Only the first data entry's points are listed. A missing or empty response
                // leaves the list empty, and a failed request is ignored.
                if (businessCategoryResponse == null || businessCategoryResponse.data == null || businessCategoryResponse.data.isEmpty() || businessCategoryResponse.data.get(0) == null) {
                    return;
                }
                BusinessCategoryAdapter businessCategoryAdapter = new BusinessCategoryAdapter(businessCategoryResponse.data.get(0).businessPoints, callback, selectedPath);
                categoryListRecyclerView.setAdapter(businessCategoryAdapter);
                businessCategoryAdapter.notifyDataSetChanged();
            }

            @Override
            public void onReceivedDataFailed(long l) {

            }
        });
        BusinessCategoryRequest businessCategoryRequest = new BusinessCategoryRequest();
        // parentId selects which level is fetched: 0 for the root, otherwise the business point id
        // of the tapped parent.
        businessCategoryRequest.parentId = parentId;
        businessCategoryApi.requestCategories(businessCategoryRequest);

    }

    /**
     * Receives the text a popup produces: either the joined category path from showCategoryPopup
     * or the edited text from showEditPopup.
     */
    public interface SelectCallback {
        void onSelected(String targetUrl);
    }

    /**
     * Lists one level of category points. A leaf tap keeps a single selection on this level and
     * keeps the shared path's last entry in step with it. A non-leaf tap appends the point and
     * opens the next level.
     */
    public class BusinessCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * selectedPoint, selectedView and selectedPosition track the one leaf chosen on this
         * level. A selectedPosition of -1 means none has been chosen yet.
         */
        private BusinessCategoryResponse.BusinessPoint selectedPoint;
        private View selectedView;
        private int selectedPosition = -1;
        private List<BusinessCategoryResponse.BusinessPoint> points;
        private SelectCallback selectCallback;
        private List<BusinessCategoryResponse.BusinessPoint> selectedPath;


        public BusinessCategoryAdapter(List<BusinessCategoryResponse.BusinessPoint> points, SelectCallback selectCallback, List<BusinessCategoryResponse.BusinessPoint> selectedPath) {
            this.points = points;
            this.selectCallback = selectCallback;
            this.selectedPath = selectedPath;
        }

        @Override
        public int getItemCount() {
            if (points == null) return 0;
            return points.size();
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            CategoryViewHolder viewHolder = (CategoryViewHolder) holder;
            BusinessCategoryResponse.BusinessPoint point = points.get(position);
            if (point == null) {
                return;
            }
            setTextIfNotEmpty(viewHolder.nameView, point.businessPointName);
            // A leaf shows a check and blue text only when its isSelected flag is set. A non-leaf
            // shows its icon and never a check.
            if (point.leafNode) {
                viewHolder.iconView.setVisibility(View.GONE);
                if (point.isSelected) {
                    viewHolder.checkView.setVisibility(View.VISIBLE);
                    viewHolder.nameView.setTextColor(ContextCompat.getColor(FcSxtBsConfirmActivity.this.getApplicationContext(), R.color.color_3a5bfd));
                } else {
                    viewHolder.checkView.setVisibility(View.GONE);
                    viewHolder.nameView.setTextColor(ContextCompat.getColor(FcSxtBsConfirmActivity.this.getApplicationContext(), R.color.color_111111));
                }
            } else {
                viewHolder.iconView.setVisibility(View.VISIBLE);
                viewHolder.checkView.setVisibility(View.GONE);
            }

            viewHolder.containerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (point.leafNode) {
                        // Tapping the leaf that is already selected does nothing, so the same
                        // point is never appended to the path twice.
                        if (point.isSelected) return;
                        point.isSelected = true;
                        viewHolder.checkView.setVisibility(View.VISIBLE);
                        viewHolder.nameView.setTextColor(ContextCompat.getColor(FcSxtBsConfirmActivity.this.getApplicationContext(), R.color.color_3a5bfd));
                        // The previous leaf on this level is unselected, rebound and removed from
                        // the path, so the path ends with at most one leaf of this level. With
                        // path [A], tapping leaf B gives [A, B]; then tapping leaf C gives [A, C].
                        if (selectedPoint != null) {
                            selectedPoint.isSelected = false;
                            // Rebinding the old row lets onBindViewHolder drop its check and blue
                            // colour now that isSelected is false.
                            notifyItemRangeChanged(selectedPosition, 1);
                            if (selectedPath != null) {
                                selectedPath.remove(selectedPoint);
                            }
                        }
                        // Hides the previous check right away, in case the old row's holder is not
                        // rebound before the next draw.
                        if (selectedView != null) {
                            selectedView.setVisibility(View.GONE);
                        }
                        selectedView = viewHolder.checkView;
                        if (selectedPath != null) {
                            selectedPath.add(point);
                        }
                        selectedPoint = point;
                        selectedPosition = position;
                    } else {
                        // Before going deeper, any leaf chosen on this level is removed from the
                        // path. The parent is then appended, and the nested popup's entryDepth
                        // counts it.
                        if (selectedPoint != null) {
                            selectedPoint.isSelected = false;
                            notifyItemRangeChanged(selectedPosition, 1);
                            if (selectedPath != null) {
                                selectedPath.remove(selectedPoint);
                            }
                            selectedPoint = null;
                        }
                        if (selectedPath != null) {
                            selectedPath.add(point);
                        }
                        showCategoryPopup(null, point.businessPointId, selectedPath, selectCallback);
                    }
                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows are inflated with the application context, not the activity.
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.sxt_business_category_item, parent, false);
            return new CategoryViewHolder(view);
        }

        public class CategoryViewHolder extends RecyclerView.ViewHolder {
            private TextView nameView;
            private View containerView;
            private View checkView;
            private View iconView;

            public CategoryViewHolder(@NonNull View itemView) {
                super(itemView);
                nameView = itemView.findViewById(R.id.category_name);
                containerView = itemView.findViewById(R.id.container_item);
                iconView = itemView.findViewById(R.id.category_icon);
                checkView = itemView.findViewById(R.id.category_check);
            }
        }
    }

    /**
     * Binds each profile to a row whose taps edit that profile object in place. categoryPoints is
     * the single path list shared by every category popup these rows open. checkedStates marks
     * rows whose category came from a recommendation and still awaits the user's confirmation.
     */
    public class BusinessProfileAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<FcParseUrlTaskContent.BusinessProfile> profiles;
        /**
         * Shared by all rows. Each root open clears it, and after a confirm the row's onSelected
         * reads the chosen ids and names from it.
         */
        private List<BusinessCategoryResponse.BusinessPoint> categoryPoints = new ArrayList<>();
        /**
         * Keyed by row position. true means the row's recommended category is still unconfirmed.
         * It is set true when a name change yields a recommendation, and false when the user opens
         * the category popup from that row.
         */
        private Map<Integer, Boolean> checkedStates = new HashMap<>();

        /**
         * Set after a validation request. Rows compare its entries with their businessPointId to
         * decide which error icons to show.
         */
        private List<UsageStats> validationFailures;

        public BusinessProfileAdapter(List<FcParseUrlTaskContent.BusinessProfile> profiles) {
            this.profiles = profiles;
            checkedStates.clear();
        }

        @Override
        public int getItemCount() {
            if (profiles == null) return 0;
            return profiles.size();
        }

        /**
         * Returns true when no row is pending; an empty map also counts as none pending. The next
         * button refuses to continue while this returns false.
         */
        public boolean noPendingChecks() {
            for (Map.Entry<Integer, Boolean> next : checkedStates.entrySet()) {
                if (Boolean.TRUE.equals(next.getValue())) {
                    return false;
                }
            }
            return true;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
            BusinessViewHolder viewHolder = (BusinessViewHolder) holder;
            FcParseUrlTaskContent.BusinessProfile profile = profiles.get(position);
            if (profile == null) {
                return;
            }
            //经营业务展示信息
            setTextIfNotEmpty(viewHolder.titleView, profile.business);
            setTextIfNotEmpty(viewHolder.nameView, profile.business);
            String pcUrlError = "";
            String mobileUrlError = "";
            // Both icons are hidden first because holders are recycled. Only failures matching
            // this row's businessPointId turn them on again.
            viewHolder.mobileErrorIcon.setVisibility(View.GONE);
            viewHolder.pcErrorIcon.setVisibility(View.GONE);
            if (validationFailures != null && validationFailures.size() > 0) {
                for (UsageStats usageStats : validationFailures) {
                    if (usageStats == null) continue;
                    // Failures match by business point id, with synced true for the mobile URL and
                    // false for the PC URL. Rows that share a businessPointId all show the same
                    // failures. When several failures of one kind match, the last message wins.
                    if (usageStats.totalBytes == profile.businessPointId) {
                        if (usageStats.synced) {
                            viewHolder.mobileErrorIcon.setVisibility(View.VISIBLE);
                            mobileUrlError = usageStats.label;
                        } else {
                            viewHolder.pcErrorIcon.setVisibility(View.VISIBLE);
                            pcUrlError = usageStats.label;
                        }
                    }
                }
            }
            // Copied into effectively-final locals so the listeners can capture the values found
            // during this bind.
            String finalMobileUrlError = mobileUrlError;
            viewHolder.mobileErrorIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty message means there is no failure for this URL, so no dialog opens.
                    if (TextUtils.isEmpty(finalMobileUrlError)) {
                        return;
                    }
                    CenterTextDialog dialog = UmbrellaDialogManager.showAutoDismissRightDialog(FcSxtBsConfirmActivity.this, null, finalMobileUrlError, "确定", null);
                    if (dialog == null) {
                        return;
                    }
                    dialog.setCloseImageVisibility(View.GONE);
                    dialog.setCanceledOnTouchOutside(true);
                }
            });
            String finalPcUrlError = pcUrlError;
            viewHolder.pcErrorIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(finalPcUrlError)) {
                        return;
                    }
                    CenterTextDialog dialog = UmbrellaDialogManager.showAutoDismissRightDialog(FcSxtBsConfirmActivity.this, null, finalPcUrlError, "确定", null);
                    if (dialog == null) {
                        return;
                    }
                    dialog.setCloseImageVisibility(View.GONE);
                    dialog.setCanceledOnTouchOutside(true);
                }
            });
            //业务名称编辑
            viewHolder.nameView.setOnClickListener(v -> showBusinessNameEdit(viewHolder, position, profile, v));
            //经营业务类目选择展示
            viewHolder.categoryView.setText(profile.businessPointPath);
            viewHolder.categoryView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 待确认状态下点击时，切换为已选择状态
                    if (Boolean.TRUE.equals(checkedStates.get(position))) {
                        viewHolder.checkHintView.setVisibility(View.GONE);
                        viewHolder.checkedView.setVisibility(View.VISIBLE);
                        checkedStates.put(position, false);
                    }
                    showCategoryPopup(viewHolder.categoryView.getText().toString(), 0, categoryPoints, new SelectCallback() {
                        @Override
                        public void onSelected(String categoryString) {
                            if (TextUtils.isEmpty(categoryString)) {
                                return;
                            }
                            // The path text is stored even when the point list is empty. The id,
                            // name and info fields are then left as they were.
                            profile.businessPointPath = categoryString;
                            viewHolder.categoryView.setText(categoryString);
                            if (categoryPoints == null || categoryPoints.size() <= 0) {
                                return;
                            }
                            // The path's last point is the confirmed leaf, so its id and name
                            // become the profile's point. Every non-null point is then copied into
                            // businessPointInfos in root-to-leaf order.
                            BusinessCategoryResponse.BusinessPoint businessPoint = categoryPoints.get(categoryPoints.size() - 1);
                            if (businessPoint != null) {
                                profile.businessPointId = categoryPoints.get(categoryPoints.size() - 1).businessPointId;
                                profile.businessPointName = categoryPoints.get(categoryPoints.size() - 1).businessPointName;
                            } else {
                                profile.businessPointId = 0;
                                profile.businessPointName = "";
                            }
                            List<FcParseUrlTaskContent.BusinessPointInfo> businessPointInfos = new ArrayList<>();
                            for (BusinessCategoryResponse.BusinessPoint point : categoryPoints) {
                                if (point == null) continue;
                                FcParseUrlTaskContent.BusinessPointInfo businessPointInfo = new FcParseUrlTaskContent.BusinessPointInfo();
                                businessPointInfo.businessPointId = point.businessPointId;
                                businessPointInfo.businessPointName = point.businessPointName;
                                businessPointInfos.add(businessPointInfo);
                            }
                            profile.businessPointInfos = businessPointInfos;
                        }
                    });
                }
            });
            //经营业务url
            viewHolder.mobileUrlView.setText(profile.mobileUrl);
            viewHolder.mobileUrlView.setOnClickListener(v -> openMobileUrlPage(viewHolder, profile, position,v));
            viewHolder.pcUrlView.setText(profile.pcUrl);
            viewHolder.pcUrlView.setOnClickListener(v -> openPcUrlPage(viewHolder, profile, position, v));
            //经营业务产品优势
            setTextIfNotEmpty(viewHolder.advantageView, profile.businessAdvantages != null && profile.businessAdvantages.size() != 0 ? profile.businessAdvantages.get(0) : "--");
            viewHolder.advantageView.setOnClickListener(v -> showAdvantageEdit(viewHolder, profile, v));
            //删除按钮
            viewHolder.deleteIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String businessName = "";
                    if (profile != null) {
                        businessName = profile.business;
                    }
                    Utils.statEvent2(FcSxtBsConfirmActivity.this, "智能搭建-经营业务-删除经营业务-" + businessName, Utils.getSingleStatEventMap("fromType", getBuildFrom()));
                    // Removes the profile from the shared list, which is also
                    // content.businessProfileList. checkedStates keys above the removed position
                    // shift down by one: with {0:true, 2:true}, deleting position 1 gives {0:true,
                    // 1:true}.
                    profiles.remove(position);
                    checkedStates.remove(position);
                    Map<Integer, Boolean> shiftedStates = new HashMap<>();
                    for (Map.Entry<Integer, Boolean> entry : checkedStates.entrySet()) {
                        shiftedStates.put(entry.getKey() > position ? entry.getKey() - 1 : entry.getKey(), entry.getValue());
                    }
                    checkedStates = shiftedStates;
                    notifyItemRemoved(position);
                    // Rebinds the rows from the removed position to the end, so their listeners
                    // capture their new positions.
                    notifyItemRangeChanged(position, getItemCount() - position);
                }
            });
            //待选择文字
            viewHolder.checkHintView.setOnClickListener(v -> expandCategory(viewHolder, position, profile, v));
            //已选择
            viewHolder.checkedView.setOnClickListener(v -> chooseCategory(viewHolder, profile, v));
        }

        /**
         * After a confirm with a changed, non-empty name, asks for a category recommendation for
         * that name. The typed name is stored at once. When a recommendation arrives, the row is
         * marked pending, the hint shown, the category fields overwritten, and profile.business is
         * replaced by the returned businessPoint.
         */
        private void showBusinessNameEdit(BusinessViewHolder holder, int position, FcParseUrlTaskContent.BusinessProfile profile, View v) {
            showEditPopup("业务名称", holder.nameView.getText().toString(), new SelectCallback() {
                @Override
                public void onSelected(String businessName) {
                    // Confirming the unchanged text sends no recommendation request.
                    if (!holder.nameView.getText().toString().equals(businessName)) {
                        if (!TextUtils.isEmpty(businessName)) {
                            BusinessCategoryRecommendPresenter businessCategoryRecommendPresenter = new BusinessCategoryRecommendPresenter(new NetCallBack<BusinessCategoryRecommendResponse>() {
                                @Override
                                public void onReceivedData(BusinessCategoryRecommendResponse businessCategoryRecommendResponse) {
                                    if (businessCategoryRecommendResponse == null || businessCategoryRecommendResponse.data == null
                                            || businessCategoryRecommendResponse.data.size() <= 0 || businessCategoryRecommendResponse.data.get(0) == null)  {
                                        return;
                                    }
                                    BusinessCategoryRecommendResponse.Data data = businessCategoryRecommendResponse.data.get(0);
                                    checkedStates.put(position, true);
                                    holder.checkHintView.setVisibility(View.VISIBLE);
                                    setTextIfNotEmpty(holder.categoryView, data.categoryPath);
                                    profile.businessPointPath = data.categoryPath;
                                    profile.businessPointId = data.categoryId;
                                    profile.businessPointName = data.categoryName;
                                    profile.businessPointInfos = data.categoryInfos;
                                    profile.business = data.businessPoint;
                                }

                                @Override
                                public void onReceivedDataFailed(long l) {

                                }
                            });
                            BusinessCategoryRecommendRequest businessCategoryRecommendRequest = new BusinessCategoryRecommendRequest();
                            businessCategoryRecommendRequest.businessPoints = new ArrayList<>();
                            businessCategoryRecommendRequest.businessPoints.add(businessName);
                            businessCategoryRecommendPresenter.requestRecommend(businessCategoryRecommendRequest);
                        }
                    }
                    // Empty input leaves both the profile and the view unchanged.
                    if (!TextUtils.isEmpty(businessName)) {
                        profile.business = businessName;
                        holder.nameView.setText(businessName);
                    }
                }
            });
        }

        /**
         * Opens the URL edit screen with both URLs and the row position. onActivityResult then
         * updates whichever URLs come back non-empty. The only difference from openPcUrlPage is
         * which view is stored in pendingTextView.
         */
        private void openMobileUrlPage(BusinessViewHolder holder, FcParseUrlTaskContent.BusinessProfile profile, int position, View v) {
            pendingTextView = holder.mobileUrlView;
            Intent intent = new Intent(FcSxtBsConfirmActivity.this, FcSxtBuildLandingPageParseActivity.class);
            intent.putExtra("from_source", 1);
            intent.putExtra("url_value", profile.mobileUrl);
            intent.putExtra("pc_url_value", profile.pcUrl);
            intent.putExtra("position", position);
            FcSxtBsConfirmActivity.this.startActivityForResult(intent, REQUEST_EDIT_URL);
        }

        private void openPcUrlPage(BusinessViewHolder holder, FcParseUrlTaskContent.BusinessProfile profile, int position, View v) {
            pendingTextView = holder.pcUrlView;
            Intent intent = new Intent(FcSxtBsConfirmActivity.this, FcSxtBuildLandingPageParseActivity.class);
            intent.putExtra("from_source", 1);
            intent.putExtra("url_value", profile.mobileUrl);
            intent.putExtra("pc_url_value", profile.pcUrl);
            intent.putExtra("position", position);
            FcSxtBsConfirmActivity.this.startActivityForResult(intent, REQUEST_EDIT_URL);
        }

        /**
         * Non-empty text replaces the whole advantages list with a single entry, so several parsed
         * advantages collapse into one after an edit.
         */
        private void showAdvantageEdit(BusinessViewHolder holder, FcParseUrlTaskContent.BusinessProfile profile, View v) {
            showEditPopup("产品服务优势", holder.advantageView.getText().toString(), new SelectCallback() {
                @Override
                public void onSelected(String s) {
                    if (!TextUtils.isEmpty(s)) {
                        holder.advantageView.setText(s);
                        if (profile.businessAdvantages == null) {
                            profile.businessAdvantages = new ArrayList<>();
                        }
                        profile.businessAdvantages.clear();
                        profile.businessAdvantages.add(s);
                    }
                }
            });
        }

        /**
         * Confirms a pending row unconditionally, then opens the root category popup. The selected
         * path is applied to the profile just as in the category view's handler.
         */
        private void expandCategory(BusinessViewHolder viewHolder, int position, FcParseUrlTaskContent.BusinessProfile profile, View v) {
            viewHolder.checkHintView.setVisibility(View.GONE);
            viewHolder.checkedView.setVisibility(View.VISIBLE);
            checkedStates.put(position, false);
            showCategoryPopup(viewHolder.categoryView.getText().toString(), 0, categoryPoints, new SelectCallback() {
                @Override
                public void onSelected(String categoryString) {
                    if (TextUtils.isEmpty(categoryString)) {
                        return;
                    }
                    profile.businessPointPath = categoryString;
                    viewHolder.categoryView.setText(categoryString);
                    if (categoryPoints == null || categoryPoints.size() <= 0) {
                        return;
                    }
                    BusinessCategoryResponse.BusinessPoint businessPoint = categoryPoints.get(categoryPoints.size() - 1);
                    if (businessPoint != null) {
                        profile.businessPointId = categoryPoints.get(categoryPoints.size() - 1).businessPointId;
                        profile.businessPointName = categoryPoints.get(categoryPoints.size() - 1).businessPointName;
                    } else {
                        profile.businessPointId = 0;
                        profile.businessPointName = "";
                    }
                    List<FcParseUrlTaskContent.BusinessPointInfo> businessPointInfos = new ArrayList<>();
                    for (BusinessCategoryResponse.BusinessPoint point : categoryPoints) {
                        if (point == null) continue;
                        FcParseUrlTaskContent.BusinessPointInfo businessPointInfo = new FcParseUrlTaskContent.BusinessPointInfo();
                        businessPointInfo.businessPointId = point.businessPointId;
                        businessPointInfo.businessPointName = point.businessPointName;
                        businessPointInfos.add(businessPointInfo);
                    }
                    profile.businessPointInfos = businessPointInfos;
                }
            });
        }

        /**
         * Opens the root category popup for an already confirmed row and applies the selected path
         * to the profile in the same way.
         */
        private void chooseCategory(BusinessViewHolder viewHolder, FcParseUrlTaskContent.BusinessProfile profile, View v) {
            showCategoryPopup(viewHolder.categoryView.getText().toString(), 0, categoryPoints, new SelectCallback() {
                @Override
                public void onSelected(String categoryString) {
                    if (TextUtils.isEmpty(categoryString)) {
                        return;
                    }
                    profile.businessPointPath = categoryString;
                    viewHolder.categoryView.setText(categoryString);
                    if (categoryPoints == null || categoryPoints.size() <= 0) {
                        return;
                    }
                    BusinessCategoryResponse.BusinessPoint businessPoint = categoryPoints.get(categoryPoints.size() - 1);
                    if (businessPoint != null) {
                        profile.businessPointId = categoryPoints.get(categoryPoints.size() - 1).businessPointId;
                        profile.businessPointName = categoryPoints.get(categoryPoints.size() - 1).businessPointName;
                    } else {
                        profile.businessPointId = 0;
                        profile.businessPointName = "";
                    }
                    List<FcParseUrlTaskContent.BusinessPointInfo> businessPointInfos = new ArrayList<>();
                    for (BusinessCategoryResponse.BusinessPoint point : categoryPoints) {
                        if (point == null) continue;
                        FcParseUrlTaskContent.BusinessPointInfo businessPointInfo = new FcParseUrlTaskContent.BusinessPointInfo();
                        businessPointInfo.businessPointId = point.businessPointId;
                        businessPointInfo.businessPointName = point.businessPointName;
                        businessPointInfos.add(businessPointInfo);
                    }
                    profile.businessPointInfos = businessPointInfos;
                }
            });
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Rows are inflated with the application context, as in the category adapter.
            View view = LayoutInflater.from(FcSxtBsConfirmActivity.this.getApplicationContext()).inflate(R.layout.sxt_business_item, parent, false);
            return new BusinessViewHolder(view);
        }

        public class BusinessViewHolder extends RecyclerView.ViewHolder {
            private TextView titleView;
            private ImageView deleteIcon;
            private TextView nameView;
            private TextView checkHintView;
            private TextView checkedView;
            private TextView categoryView;
            private TextView mobileUrlView;
            private TextView pcUrlView;
            private TextView advantageView;
            private ImageView pcErrorIcon;
            private ImageView mobileErrorIcon;

            public BusinessViewHolder(@NonNull View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.bs_title);
                deleteIcon = itemView.findViewById(R.id.delete_icon);
                nameView = itemView.findViewById(R.id.bs_name);
                checkHintView = itemView.findViewById(R.id.bs_category_check_hint);
                checkedView = itemView.findViewById(R.id.bs_category_checked);
                categoryView = itemView.findViewById(R.id.bs_category);
                mobileUrlView = itemView.findViewById(R.id.mobile_url);
                pcUrlView = itemView.findViewById(R.id.pc_url);
                advantageView = itemView.findViewById(R.id.product_advantage);
                pcErrorIcon = itemView.findViewById(R.id.error_hint_pc);
                pcErrorIcon.setVisibility(View.GONE);
                mobileErrorIcon = itemView.findViewById(R.id.error_hint_mobile);
                mobileErrorIcon.setVisibility(View.GONE);
            }
        }

        /**
         * Returns the live list, not a copy. saveAndFinish, onClick and onActivityResult all read
         * it.
         */
        public List<FcParseUrlTaskContent.BusinessProfile> getProfiles() {
            return profiles;
        }

        /**
         * Replaces any earlier failures and rebinds every row, so fixed URLs lose their icons
         * after the next validation.
         */
        public void setValidationFailures(List<UsageStats> failures) {
            this.validationFailures = failures;
            notifyDataSetChanged();
        }

        /**
         * The title string selects the mode. "产品服务优势" gives a multi-line field with a
         * 2000-character counter. "业务名称" gives a single-line field with a 20-character counter.
         * Any other title gives a multi-line field with no counter and hides tv_unit. The limit is
         * not enforced while typing: the counter turns red, the tip shows, and confirmEdit refuses
         * the text.
         */
        public final void showEditPopup(String topText, String inputText, SelectCallback callback) {
            boolean isAdvantage = "产品服务优势".equals(topText);
            boolean isBusinessName = "业务名称".equals(topText);

            final int MAX_LENGTH;
            if (isAdvantage) {
                MAX_LENGTH = 2000;
            } else {
                MAX_LENGTH = 20;
            }

            int layoutRes = isAdvantage
                    ? R.layout.sxt_multi_text_edit_pop_layout
                    : (isBusinessName
                    ? R.layout.sxt_single_text_edit_pop_layout
                    : R.layout.budget_edit_pop_layout);

            final View view = getLayoutInflater().inflate(layoutRes, null);

            TextView tvTitle = view.findViewById(R.id.tv_title);
            tvTitle.setText(TextUtils.isEmpty(topText) ? "" : topText);

            LinearLayout urlContainer = view.findViewById(R.id.url_container);
            urlContainer.setOnClickListener(null);
            // The panel height is 70% of the screen height, the same as in the category popup.
            urlContainer.getLayoutParams().height = (int) (getResources().getDisplayMetrics().heightPixels * 0.7);

            EditText etInput = view.findViewById(R.id.edit_price);

            if (isAdvantage) {
                etInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                etInput.setHorizontallyScrolling(false);
                etInput.setGravity(Gravity.START | Gravity.TOP);
            } else if (isBusinessName) {
                etInput.setInputType(InputType.TYPE_CLASS_TEXT);
                etInput.setHorizontallyScrolling(true);
                etInput.setMaxLines(1);
            } else {
                etInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
                etInput.setHorizontallyScrolling(false);
                etInput.setGravity(Gravity.START | Gravity.TOP);
            }

            etInput.setText(!TextUtils.isEmpty(inputText) ? inputText : "");

            if (isAdvantage || isBusinessName) {
                TextView tvCharCount = view.findViewById(R.id.tv_char_count);
                TextView tvErrorTip = view.findViewById(R.id.tv_error_tip);

                // The counter starts from the initial text, so a 25-character name opens already
                // showing "25/20" in red.
                int currentLength = TextUtils.isEmpty(inputText) ? 0 : inputText.length();
                tvCharCount.setText(currentLength + "/" + MAX_LENGTH);

                if (currentLength > MAX_LENGTH) {
                    tvCharCount.setTextColor(Color.parseColor("#CC1800"));
                    tvErrorTip.setVisibility(View.VISIBLE);
                } else {
                    tvCharCount.setTextColor(Color.parseColor("#666E85"));
                    tvErrorTip.setVisibility(View.GONE);
                }

                etInput.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Recomputed after every change, so the colour and tip follow the current
                        // length in both directions.
                        int len = s.length();
                        tvCharCount.setText(len + "/" + MAX_LENGTH);
                        if (len > MAX_LENGTH) {
                            tvCharCount.setTextColor(Color.parseColor("#CC1800"));
                            tvErrorTip.setVisibility(View.VISIBLE);
                        } else {
                            tvCharCount.setTextColor(Color.parseColor("#666E85"));
                            tvErrorTip.setVisibility(View.GONE);
                        }
                    }
                });
            } else {
                view.findViewById(R.id.tv_unit).setVisibility(View.GONE);
            }

            // An outside tap dismisses without calling back, so the edit is discarded.
            view.findViewById(R.id.url_container_bg).setOnClickListener(v -> dismissEditPopup(v));
            view.findViewById(R.id.tv_ok).setOnClickListener(v -> confirmEdit(topText, isAdvantage, callback, etInput, v));
            ((TextView) view.findViewById(R.id.tv_close)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (editPopup != null && editPopup.isShowing()) {
                        editPopup.dismiss();
                    }
                }
            });

            // Overwrites the field, so the dismiss and confirm handlers act on the popup opened
            // most recently.
            editPopup = PopupWindowUtil.createFullWidthPopupWindow(view);
            editPopup.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
            editPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

            PopupWindowUtil.showAtBottom(editPopup, getWindow().getDecorView());
        }

        private void dismissEditPopup(View v) {
            if (editPopup != null && editPopup.isShowing()) {
                editPopup.dismiss();
            }
        }

        /**
         * Records the stats event first, so a confirm refused for length is still counted.
         */
        private void confirmEdit(String topText, boolean isAdvantage, SelectCallback callback, EditText etInput, View v) {
            if ("业务名称".equals(topText)) {
                Utils.statEvent2(FcSxtBsConfirmActivity.this, "智能搭建-文字编辑-业务名称-点击确定", Utils.getSingleStatEventMap("fromType", getBuildFrom()));
            } else if (isAdvantage) {
                Utils.statEvent2(FcSxtBsConfirmActivity.this, "智能搭建-文字编辑-产品优势-点击确定", Utils.getSingleStatEventMap("fromType", getBuildFrom()));
            }
            // Text over the limit keeps the popup open with its error tip shown.
            int maxLength = isAdvantage ? 2000 : 20;
            if ((isAdvantage || "业务名称".equals(topText)) && etInput.getText().length() > maxLength) {
                return;
            }
            if (callback != null) callback.onSelected(etInput.getText().toString());
            // The popup is dismissed after the callback, so the callback runs while the popup is
            // still showing.
            editPopup.dismiss();
        }
    }

    /**
     * Maps each validation item's index, as a string ("0", "1", …) in the order items were added,
     * to a single-entry map of businessPointId → true for mobile or false for PC. It is cleared
     * and refilled on every confirm tap and read by the validation callback.
     */
    private Map<String, Map<Long, Boolean>> validationTargets = new HashMap<>();
    private UrlValidationPresenter urlValidationApi;

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.next_btn) {
            Utils.statEvent2(this, "智能搭建-经营业务-点击确认", Utils.getSingleStatEventMap("fromType", getBuildFrom()));
            if (adapter == null) {
                return;
            }
            // A row with an unconfirmed recommended category blocks validation until the user
            // opens its category.
            if (!adapter.noPendingChecks()) {
                ToastUtil.showToast(FcSxtBsConfirmActivity.this, "请先确认业务类目");
                return;
            }
            List<FcParseUrlTaskContent.BusinessProfile> profiles = adapter.getProfiles();
            List<String> urls = new ArrayList<>();
            List<FcSxtUrlValidationRequest.Item> items = new ArrayList<>();
            // groupIndex counts items across all profiles, so it matches each item's position in
            // the request list. Profile A with both URLs takes "0" and "1", and profile B with
            // only a PC URL takes "2".
            int groupIndex = 0;
            validationTargets.clear();
            for (FcParseUrlTaskContent.BusinessProfile profile : profiles) {
                if (profile == null) {
                    continue;
                }
                // Empty URLs are skipped, so a profile with neither adds nothing. If all URLs are
                // empty, the request is still sent with an empty item list.
                if (!TextUtils.isEmpty(profile.mobileUrl)) {
                    FcSxtUrlValidationRequest.Item item = new FcSxtUrlValidationRequest.Item();
                    urls.add(profile.mobileUrl);
                    item.url = profile.mobileUrl;
                    item.field = "mobileFinalUrl";
                    item.idType = 5;
                    item.marketingTargetId = 7L;
                    items.add(item);
                    Map<Long, Boolean> targets = new HashMap<>();
                    targets.put(profile.businessPointId, true);
                    validationTargets.put(String.valueOf(groupIndex++), targets);
                }
                if (!TextUtils.isEmpty(profile.pcUrl)) {
                    FcSxtUrlValidationRequest.Item item = new FcSxtUrlValidationRequest.Item();
                    urls.add(profile.pcUrl);
                    item.url = profile.pcUrl;
                    item.field = "pcFinalUrl";
                    item.idType = 5;
                    item.marketingTargetId = 7L;
                    items.add(item);
                    Map<Long, Boolean> targets = new HashMap<>();
                    targets.put(profile.businessPointId, false);
                    validationTargets.put(String.valueOf(groupIndex++), targets);
                }
            }
            // The waiting dialog is hidden in both callbacks of urlValidationApi.
            showWaitingDialog();
            FcSxtUrlValidationRequest request = new FcSxtUrlValidationRequest();
            request.items = items;
            urlValidationApi.requestUrlValidation(request);
        }
    }

    /**
     * Returns the "key_sxt_build_from" extra, or "0" when it is missing or empty. Every stats
     * event sends it as fromType.
     */
    private String getBuildFrom() {
        Intent intent = getIntent();
        String buildFrom = intent.getStringExtra("key_sxt_build_from");
        if (TextUtils.isEmpty(buildFrom)) {
            buildFrom = "0";
        }
        return buildFrom;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful re-parse closes this screen too. The parse screen's data is forwarded with
        // parsingFlag set to 1.
        if (requestCode == REQUEST_PARSE_URL && resultCode == RESULT_OK) {
            data.putExtra("parsingFlag", 1);
            setResult(RESULT_OK, data);
            finish();
        } else if (requestCode == REQUEST_EDIT_URL && resultCode == RESULT_OK) {
            String newMobileUrl = data.getStringExtra("mobile_url");
            String newPcUrl = data.getStringExtra("pc_url");
            // A missing position defaults to 0. Each URL is replaced only when the returned value
            // is non-empty, and the row is rebound to show the new text.
            int position = data.getIntExtra("position", 0);
            FcParseUrlTaskContent.BusinessProfile profile = adapter.getProfiles().get(position);
            if (profile != null) {
                if (!TextUtils.isEmpty(newMobileUrl)) {
                    profile.mobileUrl = newMobileUrl;
                }
                if (!TextUtils.isEmpty(newPcUrl)) {
                    profile.pcUrl = newPcUrl;
                }
            }
            adapter.notifyItemChanged(position);
        }
    }
}
