/*
 * Renders a list of FcIdeaInfoV2 creatives as RecyclerView rows inflated from fc_idea_list_item.
 * onCreateViewHolder builds each row and, in batch mode, widens its padding and shows a selection
 * icon. onBindViewHolder fills the pause switch, status, mode tag, title, image, description, URL
 * line and up to three report metrics, and forwards switch toggles and row taps to
 * ItemActionListener. The items list, the labels map (setLabels) and style (setStyle) are read at
 * bind time, so they take effect only on rows bound after they are set. batchMode is fixed by the
 * constructor. removeItem and setItems change the list and notify the RecyclerView.
 */
package com.baidu.melvilix.idea;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.misc.TextSizeUtils;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.picture.ImageLoader;
import com.baidu.commonlib.umbrella.widget.SwitchButtonNew;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.fengchaolib.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;
import java.util.Map;

public class IdeaListAdapter extends RecyclerView.Adapter {
    public Context context;
    /**
     * The caller's list is held by reference, not copied, so removeItem shrinks the caller's list
     * too; a null list is treated as zero rows.
     */
    public List<FcIdeaInfoV2> items;
    public ItemActionListener listener;
    public ImageLoader imageLoader;
    /**
     * Set by computeItemWidth in the constructor: one third of the screen width left after
     * subtracting twice the param_33_dp dimension.
     */
    public int itemWidth;
    /**
     * Iteration order of this map decides which metric lands in which of the three report slots;
     * see bindReportData.
     */
    public Map<String, String> labels;
    /**
     * Only the value 5 changes binding: it allows the brand image next to the domain in the URL
     * line.
     */
    public int style;

    /**
     * Read both when rows are created (padding, icon visibility) and when they are bound (icon
     * state).
     */
    public boolean batchMode;

    /**
     * onItemClick receives the position captured when the row was bound. onSwitchChanged receives
     * the switch itself, which carries that position as a tag under fc_creative_switch.
     */
    public interface ItemActionListener {
        void onItemClick(IdeaInfo item, int position);

        void onSwitchChanged(SwitchButtonNew switchButton, boolean checked, IdeaInfo item);
    }

    public IdeaListAdapter(Context context, List<FcIdeaInfoV2> items, ItemActionListener listener) {
        this(context, items, listener, false);
    }

    /**
     * Computes itemWidth from the context's window service during construction, so the context
     * must already be able to reach the display.
     */
    public IdeaListAdapter(Context context, List<FcIdeaInfoV2> items, ItemActionListener listener, boolean batchMode) {
        this.items = items;
        this.context = context;

        this.imageLoader = new ImageLoader(context);

        this.listener = listener;
        computeItemWidth();
        this.batchMode = batchMode;
    }

    /**
     * Does not notify; rows already on screen keep their old metric labels until they are rebound.
     */
    public void setLabels(Map<String, String> labels) {
        this.labels = labels;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params are resolved.
        View view = LayoutInflater.from(context).inflate(
                R.layout.fc_idea_list_item, parent, false);
        // Batch mode shifts the content 17dp further right, making room for the selection icon it
        // makes visible. It also sets the row's left and right padding to 12dp each.
        if (batchMode) {
            View container = view.findViewById(R.id.creative_container);
            container.setPadding(container.getPaddingLeft() + UIUtils.dp2px(parent.getContext(), 17f),
                    container.getPaddingTop(), container.getPaddingRight(), container.getPaddingBottom());
            view.findViewById(R.id.item_checked).setVisibility(View.VISIBLE);
            view.setPadding(UIUtils.dp2px(parent.getContext(), 12f), view.getPaddingTop(),
                    UIUtils.dp2px(parent.getContext(), 12f), view.getPaddingBottom());
        }
        return new ViewHolder(view);
    }

    public void removeItem(int position) {
        // getItemCount already covers a null list, so any out-of-range index, including on a null
        // list, is ignored.
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        if (items != null) {
            items.remove(position);
            notifyItemRemoved(position);
            // Rebinds rows from the removed index onward, because their click and switch listeners
            // captured their old positions at bind time.
            notifyItemRangeChanged(position, items.size());
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (!(holder instanceof ViewHolder)) {
            return;
        }
        // Rows for missing or null entries are left as they are, without any binding.
        if (items == null || items.size() <= position || items.get(position) == null) {
            return;
        }
        final ViewHolder viewHolder = (ViewHolder) holder;

        final FcIdeaInfoV2 info = items.get(position);
        // The switch shows "running", so it is checked when the creative is not paused.
        ViewHolder.getSwitch(viewHolder).setChecked(!info.pause);
        ViewHolder.getSwitch(viewHolder).setOnCheckedChangeListener(new SwitchButtonNew.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(SwitchButtonNew button, boolean isChecked) {
                if (listener != null && info != null) {
                    // Tags the switch with its row position so the listener can find the row from
                    // the button alone.
                    button.setTag(R.id.fc_creative_switch, position);
                    listener.onSwitchChanged(button, isChecked, info);
                }
            }
        });
        ViewHolder.getContainer(viewHolder).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (listener != null && info != null) {
                    listener.onItemClick(info, position);
                }
            }
        });
        // Status rendering is delegated to IdeaFilters, and the semi-managed tag to
        // bindSemiManaged.
        bindStatus(viewHolder, info.status);
        bindSemiManaged(viewHolder, info);

        ViewHolder.getTitle(viewHolder).setText(Utils.adjustColor(context, info.title));
        // Visibility is set in both branches so a recycled row never keeps the previous creative's
        // image.
        if (!TextUtils.isEmpty(info.getIdeaImage())) {
            ViewHolder.getImage(viewHolder).setVisibility(View.VISIBLE);
            imageLoader.displayImage(context, info.getIdeaImage(), ViewHolder.getImage(viewHolder));
        } else {
            ViewHolder.getImage(viewHolder).setVisibility(View.GONE);
        }
        // With this flag set, only description1 is shown. Otherwise both parts are joined with no
        // separator ("A" and "B" give "AB"). Either way the view is hidden when there is nothing
        // to show.
        if (DataManager.fcIdeaDesc2RemoveUser) {
            if (!TextUtils.isEmpty(info.description1)) {
                ViewHolder.getDesc(viewHolder).setVisibility(View.VISIBLE);
                ViewHolder.getDesc(viewHolder).setText(Utils.adjustColor(context,
                        String.format("%s", TextUtils.isEmpty(info.description1) ? "" : info.description1)));
            } else {
                ViewHolder.getDesc(viewHolder).setVisibility(View.GONE);
            }
        } else {
            if (!TextUtils.isEmpty(info.description1) || !TextUtils.isEmpty(info.description2)) {
                ViewHolder.getDesc(viewHolder).setVisibility(View.VISIBLE);
                ViewHolder.getDesc(viewHolder).setText(Utils.adjustColor(context,
                        String.format("%s%s", TextUtils.isEmpty(info.description1) ? "" : info.description1,
                                TextUtils.isEmpty(info.description2) ? "" : info.description2)));
            } else {
                ViewHolder.getDesc(viewHolder).setVisibility(View.GONE);
            }
        }
        // URL line precedence: app name, then domain (optionally with brand image), then display
        // URL. Otherwise the whole line is hidden.
        if (!TextUtils.isEmpty(info.getAppName())) {
            ViewHolder.getUrl(viewHolder).setText(info.getAppName());
            ViewHolder.getUrlImage(viewHolder).setVisibility(View.GONE);
            ViewHolder.getUrlLayout(viewHolder).setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(info.getChineseDomain())) {
            ViewHolder.getUrl(viewHolder).setText(info.getChineseDomain());
            String path = info.getBrandImage();

            if (5 == style && !TextUtils.isEmpty(path)) {
                // Loads the brand image at 36dp with an 18dp corner radius, half its size, so it
                // renders as a circle.
                Glide.with(context).load(path).apply(
                        new RequestOptions().override(UIUtils.dp2px(context, 36f))
                                .transform(new RoundedCorners(UIUtils.dp2px(context, 18f))))
                        .into(ViewHolder.getUrlImage(viewHolder));
                ViewHolder.getUrlImage(viewHolder).setVisibility(View.VISIBLE);
            } else {
                ViewHolder.getUrlImage(viewHolder).setVisibility(View.GONE);
            }
            ViewHolder.getUrlLayout(viewHolder).setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(info.mobileDisplayUrl) || !TextUtils.isEmpty(info.pcDisplayUrl)) {
            // isPCFirst picks which of the two display URLs is shown.
            if (info.isPCFirst()) {
                ViewHolder.getUrl(viewHolder).setText(info.pcDisplayUrl);
            } else {
                ViewHolder.getUrl(viewHolder).setText(info.mobileDisplayUrl);
            }
            ViewHolder.getUrlImage(viewHolder).setVisibility(View.GONE);
            ViewHolder.getUrlLayout(viewHolder).setVisibility(View.VISIBLE);
        } else {
            ViewHolder.getUrlLayout(viewHolder).setVisibility(View.GONE);
        }
        bindReportData(viewHolder, info);

        //编辑状态
        if (batchMode) {
            // Mirrors the item's checked flag; in normal mode the icon stays as inflated.
            ViewHolder.getCheckedIcon(viewHolder).setImageResource(info.checked ? R.drawable.icon_batch_op_selected : R.drawable.icon_batch_op_unselected);
        }
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows, which also makes removeItem and onBindViewHolder skip
        // work.
        return null == items ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Defers to the base class, so every row uses the same view type and layout.
        return super.getItemViewType(position);
    }

    /**
     * Looks up every child view once at creation; the adapter reads them only through the static
     * getters below.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public SwitchButtonNew switchButton;
        public TextView statusText, modeText;
        public TextView costText, clickText, apcText;
        public TextView costNumText, clickNumText, apcNumText;
        public TextView titleText, descText, urlText;
        public LinearLayout urlLayout, creativeContainer;
        public ImageView imageView, urlImage;
        public ImageView checkedIcon;

        public ViewHolder(View view) {
            super(view);
            creativeContainer = view.findViewById(R.id.creative_container);
            switchButton = view.findViewById(R.id.fc_creative_switch);
            statusText = view.findViewById(R.id.creative_status);
            modeText = view.findViewById(R.id.creative_mode);
            titleText = view.findViewById(R.id.title);
            imageView = view.findViewById(R.id.image);
            descText = view.findViewById(R.id.desc);
            urlText = view.findViewById(R.id.url);
            urlImage = view.findViewById(R.id.url_image);
            urlLayout = view.findViewById(R.id.url_layout);

            costText = view.findViewById(R.id.creative_cost);
            clickText = view.findViewById(R.id.creative_click);
            apcText = view.findViewById(R.id.creative_apc);
            costNumText = view.findViewById(R.id.creative_cost_num);
            clickNumText = view.findViewById(R.id.creative_click_num);
            apcNumText = view.findViewById(R.id.creative_apc_num);
            // Present in every row but only made visible when rows are created in batch mode.
            checkedIcon = view.findViewById(R.id.item_checked);
        }

        public static SwitchButtonNew getSwitch(ViewHolder viewHolder) {
            return viewHolder.switchButton;
        }

        public static ImageView getCheckedIcon(ViewHolder viewHolder) {
            return viewHolder.checkedIcon;
        }

        public static TextView getStatusText(ViewHolder viewHolder) {
            return viewHolder.statusText;
        }

        public static TextView getModeText(ViewHolder viewHolder) {
            return viewHolder.modeText;
        }

        public static TextView getCostLabel(ViewHolder viewHolder) {
            return viewHolder.costText;
        }

        public static TextView getCostNum(ViewHolder viewHolder) {
            return viewHolder.costNumText;
        }

        public static TextView getClickLabel(ViewHolder viewHolder) {
            return viewHolder.clickText;
        }

        public static TextView getClickNum(ViewHolder viewHolder) {
            return viewHolder.clickNumText;
        }

        public static TextView getApcLabel(ViewHolder viewHolder) {
            return viewHolder.apcText;
        }

        public static TextView getApcNum(ViewHolder viewHolder) {
            return viewHolder.apcNumText;
        }

        public static LinearLayout getContainer(ViewHolder viewHolder) {
            return viewHolder.creativeContainer;
        }

        public static TextView getTitle(ViewHolder viewHolder) {
            return viewHolder.titleText;
        }

        public static ImageView getImage(ViewHolder viewHolder) {
            return viewHolder.imageView;
        }

        public static TextView getDesc(ViewHolder viewHolder) {
            return viewHolder.descText;
        }

        public static TextView getUrl(ViewHolder viewHolder) {
            return viewHolder.urlText;
        }

        public static ImageView getUrlImage(ViewHolder viewHolder) {
            return viewHolder.urlImage;
        }

        public static LinearLayout getUrlLayout(ViewHolder viewHolder) {
            return viewHolder.urlLayout;
        }

    }

    public final void bindStatus(final ViewHolder viewHolder, int status) {
        IdeaFilters.bindStatusView(ViewHolder.getStatusText(viewHolder), status);
    }

    // Fills at most the first three non-empty label keys with their report values
    public final void bindReportData(final ViewHolder viewHolder, final FcIdeaInfoV2 info) {
        if (labels != null) {
            int i = 0;
            // Empty keys are skipped without using a slot. For example, keys "", "cost", "click",
            // "cpc", "ctr" fill slots 0 to 2 with cost, click and cpc, and the loop returns on
            // reaching ctr. A null labels map writes nothing.
            for (String key : labels.keySet()) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                if (i >= 3) {
                    return;
                }
                String label = labels.get(key);
                switch (i) {
                    case 0:
                        ViewHolder.getCostLabel(viewHolder).setText(label);
                        // Each value is looked up in the creative's reportData under the same key
                        // as the label.
                        ViewHolder.getCostNum(viewHolder).setText(valueOrDash(info.reportData, key));
                        break;
                    case 1:
                        ViewHolder.getClickLabel(viewHolder).setText(label);
                        ViewHolder.getClickNum(viewHolder).setText(valueOrDash(info.reportData, key));
                        break;
                    case 2:
                        ViewHolder.getApcLabel(viewHolder).setText(label);
                        ViewHolder.getApcNum(viewHolder).setText(valueOrDash(info.reportData, key));
                        break;
                    default:
                        break;
                }
                i++;
            }
        }

    }

    /**
     * A null info and semiManaged 0 both hide the tag; 1 shows it with a fixed label.
     */
    public final void bindSemiManaged(final ViewHolder viewHolder, final FcIdeaInfoV2 info) {
        if (info == null) {
            ViewHolder.getModeText(viewHolder).setVisibility(View.GONE);
            return;
        }
        switch (info.semiManaged) {
            case 0:
                ViewHolder.getModeText(viewHolder).setVisibility(View.GONE);
                break;
            case 1:
                ViewHolder.getModeText(viewHolder).setVisibility(View.VISIBLE);
                ViewHolder.getModeText(viewHolder).setText("省心投");
                break;
        }

    }

    /**
     * Asks TextSizeUtils for an sp size that fits the text into width by height, then applies the
     * size before the text. A null view or null text does nothing.
     */
    public final void setAdjustedText(TextView textView, String txt, int width, int height) {
        if (textView != null && txt != null) {
            int txtSize = TextSizeUtils.fitTextSize(txt, width, height, context);
            LogUtil.D("adapter", "txtSize=" + txtSize);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, txtSize);
            textView.setText(txt);
        }
    }

    /**
     * getDefaultDisplay and Display.getWidth are deprecated, hence the suppression. For example, a
     * 1080px screen with a 99px dimension gives (1080 - 198) / 3 = 294. A null display counts as
     * width 0.
     */
    @SuppressWarnings("deprecation")
    public final void computeItemWidth() {
        WindowManager wm = null;
        try {
            wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (wm != null) {
            int screenWidth = wm.getDefaultDisplay() != null
                    ? wm.getDefaultDisplay().getWidth() : 0;
            itemWidth = (screenWidth - context.getResources().getDimensionPixelSize(R.dimen.param_33_dp) * 2) / 3;
        }
    }

    /**
     * Returns "--" when the map is null, the key is empty, or the stored value is null or empty.
     * For example, {"cost":"12.5"} with key "cost" gives "12.5", and key "click" gives "--".
     */
    public final String valueOrDash(Map<String, String> data, String key) {
        String numberStr = "--";
        if (data != null && !TextUtils.isEmpty(key) &&
                !TextUtils.isEmpty(data.get(key))) {
            numberStr = data.get(key);
        }
        return numberStr;
    }

    /**
     * With refresh false the caller must send its own notify call, or the RecyclerView will still
     * use the old item count.
     */
    public void setItems(List<FcIdeaInfoV2> data, boolean refresh) {
        this.items = data;
        if (refresh) {
            notifyDataSetChanged();
        }
    }

    /**
     * Does not notify; brand images appear or disappear only on rows bound afterwards.
     */
    public void setStyle(int style) {
        this.style = style;
    }
}
