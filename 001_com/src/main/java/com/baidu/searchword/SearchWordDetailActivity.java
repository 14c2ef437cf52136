/*
 * Shows the details of one search-word report row, received as a serialized map in the launching
 * Intent together with optional column metadata. onCreate runs initData, which turns the map into
 * three lists of menu items (fixed info rows, a grid of custom columns, and links to the parent
 * plan, unit and creative), then bindViews, which finds the three containers and wires the add
 * button, then initViews, which inflates one view per item into those containers. initViews reads
 * both the lists and the containers, so it has to run after the other two. The add button opens a
 * lazily built dialog that starts either the add-keyword screen or the negative-word screen for
 * the query word.
 */
package com.baidu.searchword;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.commonlib.businessbridge.utils.StringUtil;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.commonlib.util.Navigator;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.melvilix.idea.FcIdeaDetailActivity;
import com.baidu.melvilix.idea.IdeaInfo;
import com.baidu.melvilix.mobile.ui.fc.FcPlanDetailActivity;
import com.baidu.melvilix.mobile.ui.fc.FcUnitDetailActivity;
import com.baidu.melvilix.mobile.ui.fc.keyword.FcAddKeywordActivity;
import com.baidu.fengchaolib.R;
import com.baidu.searchword.beans.ClickableMenuItem;
import com.baidu.searchword.beans.IdeaMenuItem;
import com.baidu.umbrella.bean.ReportIndexBean;
import com.baidu.umbrella.bean.ReportIndexResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import dialog.KeywordActionDialog;

public class SearchWordDetailActivity extends UmbrellaBlueBaseActivity
        implements View.OnClickListener {

    /**
     * Containers found in bindViews and filled in initViews; operationDialog stays null until the
     * add button is first pressed.
     */
    public LinearLayout infoContainer;
    public LinearLayout propsContainer;
    public LinearLayout layersContainer;
    public TextView  addButton;
    public KeywordActionDialog operationDialog;

    /**
     * Column metadata keyed by column name, taken from the report bean; while it is null,
     * getFormattedValue returns raw values without any type formatting.
     */
    public Map<String, ReportIndexResponse.ColumnInfo> columnConfigs;
    public List<ClickableMenuItem> infoItems;
    public List<ClickableMenuItem> propItems;
    public List<ClickableMenuItem> layerItems;
    /**
     * Ordered column keys shown in the property grid; when it is null, the grid gets no rows.
     */
    public List<String> customColumns;


    /**
     * Stays -1 when the row has no unitId or it does not parse as a long; the value is passed as
     * is to the add-keyword screen.
     */
    public long unitId = -1;
    /**
     * Formatted query word, set in initData; it becomes "--" when no item map was supplied.
     */
    public String queryWord ;

    /**
     * Returns 0 for a null map, a missing key or a value that Long.parseLong rejects. For example
     * "12.0" throws NumberFormatException, which is caught, so the result is 0. The click handlers
     * treat 0 as "no id" and do nothing.
     */
    public final long getLongValue(Map<String, Object> info, String key) {
        if (info == null || info.get(key) == null) {
            return 0;
        } else {
            try {
                return Long.parseLong(String.valueOf(info.get(key)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Uses the configured display text when the key has metadata, and otherwise shows the raw key
     * as the title.
     */
    public final String getColumnTitle(Map<String, ReportIndexResponse.ColumnInfo> columnConfigs,
                                  String key) {
        if (columnConfigs != null && columnConfigs.get(key) != null) {
            return columnConfigs.get(key).columnText;
        } else {
            return key;
        }
    }

    /**
     * Returns "--" for a null map or an empty key. With no column metadata, it returns
     * String.valueOf of the raw entry, so a missing key gives the text "null".
     */
    public final String getFormattedValue(Map<String, Object> info, String key) {
        if (info == null || TextUtils.isEmpty(key)) {
            return "--";
        } else if (columnConfigs == null) {
            return String.valueOf(info.get(key));
        }

        String value = null;
        ReportIndexResponse.ColumnInfo columnInfo = columnConfigs.get(key);
        try {
            value = String.valueOf(info.get(key));
        } catch (Exception e) {
            e.printStackTrace();
            return "--";
        }

        // A key without metadata, and the text-like types, pass through unchanged.
        if (columnInfo == null
                || "STRING".equals(columnInfo.columnType)
                || "ENUM".equals(columnInfo.columnType)
                || "BOOLEAN".equals(columnInfo.columnType)
                || "COMPOSITE".equals(columnInfo.columnType)) {
            return value;
        }

        // Integer types are cut at the first dot without rounding: "3.99" becomes "3". Values
        // without a dot are left as they are.
        if ("INTEGER".equals(columnInfo.columnType)
                || "LONG".equals(columnInfo.columnType)
                || "BIG_INTEGER".equals(columnInfo.columnType)) {

            if (!TextUtils.isEmpty(value) && value.contains(".")) {
                int index = value.indexOf(".");
                value = value.substring(0, index);
            }
        } else if ("DOUBLE".equals(columnInfo.columnType)) {
            // Precision is applied only to non-percentage doubles. Percentage doubles go straight
            // to the percent formatter, so their precision setting is not used here.
            if (columnInfo.precision != null && (columnInfo.isPercentage == null
                    || !columnInfo.isPercentage)) {
                value = StringUtil.getNumberDecimalPoint(value, columnInfo.precision);
            }

            if (columnInfo.isPercentage != null && columnInfo.isPercentage) {
                value = StringUtil.formatValueToPercent(value);
            }
        }

        return value;
    }

    /**
     * Builds the dialog and its listener once and reuses them on later presses. Positions other
     * than 0 and 1 do nothing.
     */
    public final void showOperationDialog() {
        if(null == operationDialog){
            operationDialog = new KeywordActionDialog(this);
            operationDialog.setOnActionSelectedListener(new KeywordActionDialog.OnActionSelectedListener() {
                @Override
                public void onSelected(int pos) {
                    if (pos == 0) { // 0-为添加正向关键词
                        Intent intent = new Intent(
                                SearchWordDetailActivity.this,
                                FcAddKeywordActivity.class);
                        // The add-keyword screen receives a one-element list holding the formatted
                        // query word, plus the unit id, which may be -1.
                        ArrayList<String> keyword = new ArrayList<>();
                        keyword.add(queryWord);
                        intent.putStringArrayListExtra(
                                "intent_key_keyword", keyword);
                        intent.putExtra("intent_key_unit_info",unitId);
                        intent.putExtra("intent_key_add_keyword_from",1);
                        startActivity(intent);
                        Utils.statEvent2(DataManager.getInstance().getContext(),
                                "操作_物料_FC_搜索词报告_关键词详情页_点击添加到关键词");
                    } else if (pos == 1) { // 1-添加反向关键词，即否定关键词
                        Intent intent = new Intent();
                        // The negative-word screen receives the word as a String array rather than
                        // a list.
                        String[] wordList = new String[1];
                        wordList[0] = queryWord;
                        intent.putExtra("search_word", wordList);
                        intent.putExtra("intent_key_add_keyword_from",1);
                        intent.setClass(SearchWordDetailActivity.this,AddNegativeWordActivity.class);
                        Navigator.startActivity(SearchWordDetailActivity.this, intent);
                        Utils.statEvent2(DataManager.getInstance().getContext(),
                                "操作_物料_FC_搜索词报告_关键词详情页_点击添加到否定关键词");

                    }
                }
            });
        }
        operationDialog.show();
    }

    /**
     * Reads the launching Intent's extras and fills infoItems, propItems and layerItems. The click
     * listeners it creates capture the item maps and read ids only when clicked.
     */
    public final void initData() {
        Intent intent = getIntent();

        if (intent == null) {
            return;
        }

        // Without this bean, columnConfigs and customColumns stay null: values are shown
        // unformatted and the property grid is empty.
        final ReportIndexBean indexBean = (ReportIndexBean) intent.getSerializableExtra(
                "report_index_bean");
        if (indexBean != null) {
            columnConfigs = indexBean.columnConfigs;
            customColumns = indexBean.customColumns;
        }

        final Map<String, Object> itemInfo =
                (Map<String, Object>) intent.getSerializableExtra("item_info");

        infoItems = new ArrayList<>();

        // Computed before the info rows because the first row and the dialog both use it.
        queryWord = getFormattedValue(itemInfo, "queryWord");
        // A null item map throws here, and so does an unparsable id; both are caught and leave
        // unitId at -1.
        try{
            unitId =  Long.parseLong(String.valueOf(itemInfo.get("unitId")));
        } catch (Exception e){
            unitId = -1;
        }

        infoItems.add(new ClickableMenuItem("搜索词", queryWord));
        infoItems.add(new ClickableMenuItem("关键词/网址",
                getFormattedValue(itemInfo, "wInfoNameStatus")));
        infoItems.add(new ClickableMenuItem("账户添加状态",
                getFormattedValue(itemInfo, "queryStatusName")));
        infoItems.add(new ClickableMenuItem("触发模式", getFormattedValue(itemInfo, "wMatchId")));
        infoItems.add(new ClickableMenuItem("匹配模式",
                getFormattedValue(itemInfo, "mixWmatchEnum")));
        infoItems.add(new ClickableMenuItem("时间", getFormattedValue(itemInfo, "date")));

        propItems = new ArrayList<>();
        // Cells follow the order of customColumns; a key listed twice yields two cells.
        if (customColumns != null) {
            for (String key : customColumns) {
                String propName = getColumnTitle(columnConfigs, key);
                String propValue = getFormattedValue(itemInfo, key);
                propItems.add(new ClickableMenuItem(propName, propValue));
            }
        }

        layerItems = new ArrayList<>();
        layerItems.add(new ClickableMenuItem("所属计划",
                getFormattedValue(itemInfo, "planNameStatus"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Read at click time from the captured map; a missing or unparsable planId gives
                // 0, and the tap is ignored.
                long planId = getLongValue(itemInfo, "planId");
                if (planId == 0) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(SearchWordDetailActivity.this, FcPlanDetailActivity.class);
                intent.putExtra("fc_plan_id", planId);
                intent.putExtra("key_plan_time_index", 0);
                Navigator.startActivity(SearchWordDetailActivity.this, intent);
                Utils.statEvent2(DataManager.getInstance().getContext(),
                        "操作_物料_FC_搜索词报告_关键词详情页_点击计划名称");
            }
        }));
        layerItems.add(new ClickableMenuItem("所属单元",
                getFormattedValue(itemInfo, "unitNameStatus"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This local shadows the field and is parsed again with getLongValue, so a missing
                // id gives 0 here (the field would hold -1) and the tap is ignored.
                long unitId = getLongValue(itemInfo, "unitId");
                if (unitId == 0) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(SearchWordDetailActivity.this, FcUnitDetailActivity.class);
                intent.putExtra("feed_unit_id", unitId);
                intent.putExtra("range_type", 0);
                Navigator.startActivity(SearchWordDetailActivity.this, intent);
                Utils.statEvent2(DataManager.getInstance().getContext(),
                        "操作_物料_FC_搜索词报告_关键词详情页_点击单元名称");
            }
        }));

        // The creative row is added only when the item map holds a nested ideaInfo map; otherwise
        // the layer list ends with the unit row.
        final Map<String, Object> ideaInfoMap =
                itemInfo == null ? null : (Map<String, Object>) itemInfo.get("ideaInfo");
        if (ideaInfoMap != null) {
            IdeaInfo ideaInfo = new IdeaInfo();
            ideaInfo.title = getFormattedValue(ideaInfoMap, "ideaTitle");
            ideaInfo.description1 =
                    getFormattedValue(ideaInfoMap, "ideaDesc");
            // The same flag is checked in initViews; while it is set, description2 stays unset and
            // only description1 is shown.
            if (!DataManager.fcIdeaDesc2RemoveUser) {
                ideaInfo.description2 =
                        getFormattedValue(ideaInfoMap, "ideaDesc2");
            }
            ideaInfo.pcDisplayUrl =
                    getFormattedValue(ideaInfoMap, "ideaShowURL");
            // The subtitle is empty because the creative is shown through the preview that
            // initViews inflates for IdeaMenuItem rows.
            IdeaMenuItem item = new IdeaMenuItem("对应创意", "", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long creativeId = getLongValue(ideaInfoMap, "ideaId");
                    if (creativeId == 0) {
                        return;
                    }
                    Intent intent = new Intent();
                    intent.setClass(SearchWordDetailActivity.this,
                            FcIdeaDetailActivity.class);
                    intent.putExtra("key_creative_date_position", 0);

                    // Only creativeId is set on the IdeaInfo passed to the detail screen; the
                    // other preview fields built above are not sent.
                    IdeaInfo actionData = new IdeaInfo();
                    actionData.creativeId = creativeId;
                    intent.putExtra("key_fc_idea_list_bean", actionData);
                    Navigator.startActivity(SearchWordDetailActivity.this, intent);
                    Utils.statEvent2(DataManager.getInstance().getContext(),
                            "操作_物料_FC_搜索词报告_关键词详情页_点击创意名称");
                }
            });
            item.setIdeaInfo(ideaInfo);
            layerItems.add(item);
        }
    }

    /**
     * Inflates the three lists into their containers. It needs initData to have built the lists
     * and bindViews to have found the containers.
     */
    public final void initViews() {

        for (int i = 0; i < infoItems.size(); i++) {
            ClickableMenuItem item = infoItems.get(i);

            // Dividers 0.67dp high go between rows only, so n items get n-1 dividers.
            if (i > 0) {
                View divider = new View(this);
                divider.setBackgroundColor(Color.parseColor("#e2e2e2"));
                LinearLayout.LayoutParams layoutParamsDivider = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        UIUtils.dp2px(this, 0.67f));
                infoContainer.addView(divider, layoutParamsDivider);
            }

            View itemView = LayoutInflater.from(this).inflate(R.layout.item_view_search_word_info, null);
            ((TextView) itemView.findViewById(R.id.title)).setText(item.title);
            ((TextView) itemView.findViewById(R.id.value)).setText(item.subtitle);
            infoContainer.addView(itemView);
        }


        // Custom properties are laid out three per row
        int rowNum = (propItems.size() % 3 == 0) ? propItems.size() / 3 : (propItems.size() / 3 + 1);

        // rowNum is the item count divided by three, rounded up: 7 props give 7/3 = 2, plus 1 for
        // the remainder, which makes 3 rows. Zero props give no rows and no dividers.
        int size = propItems.size();
        for (int i = 0; i < rowNum; i++) {
            if (i > 0) {
                View divider = new View(this);
                divider.setBackgroundColor(Color.parseColor("#e2e2e2"));
                LinearLayout.LayoutParams layoutParamsDivider = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        UIUtils.dp2px(this, 0.67f));
                propsContainer.addView(divider, layoutParamsDivider);
            }

            View itemView = LayoutInflater.from(this).inflate(R.layout.item_view_search_word_props, null);

            // Row i takes items i*3 to i*3+2. Slots past the end are null, and their cells keep
            // whatever the layout defines. With 7 items, row 2 fills only the first cell.
            ClickableMenuItem item1 = i * 3 < size ? propItems.get(i * 3) : null;
            ClickableMenuItem item2 = i * 3 + 1 < size ? propItems.get(i * 3 + 1) : null;
            ClickableMenuItem item3 = i * 3 + 2 < size ? propItems.get(i * 3 + 2) : null;


            if (item1 != null) {
                ((TextView) itemView.findViewById(R.id.title_1)).setText(item1.title);
                ((TextView) itemView.findViewById(R.id.value_1)).setText(item1.subtitle);
            }

            if (item2 != null) {
                ((TextView) itemView.findViewById(R.id.title_2)).setText(item2.title);
                ((TextView) itemView.findViewById(R.id.value_2)).setText(item2.subtitle);
            }

            if (item3 != null) {
                ((TextView) itemView.findViewById(R.id.title_3)).setText(item3.title);
                ((TextView) itemView.findViewById(R.id.value_3)).setText(item3.subtitle);
            }
            propsContainer.addView(itemView);
        }

        for (int i = 0; i < layerItems.size(); i++) {
            ClickableMenuItem item = layerItems.get(i);

            if (i > 0) {
                View divider = new View(this);
                divider.setBackgroundColor(Color.parseColor("#e2e2e2"));
                LinearLayout.LayoutParams layoutParamsDivider = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        UIUtils.dp2px(this, 0.67f));
                layersContainer.addView(divider, layoutParamsDivider);
            }

            View itemView = LayoutInflater.from(this).inflate(R.layout.item_view_search_word_layers, null);
            // Each layer item built in initData has its own listener, so a tap on the whole row
            // navigates.
            itemView.setOnClickListener(item.getClickListener());
            TextView headerTitleView = (TextView) itemView.findViewById(R.id.title);
            headerTitleView.setText(item.title);
            ((TextView) itemView.findViewById(R.id.value)).setText(item.subtitle);

            // Only the creative row is an IdeaMenuItem. Its preview layout is inflated and
            // attached into extra_layout, so later lookups inside extraLayout find the preview's
            // own title and desc views.
            if (item instanceof IdeaMenuItem) {
                IdeaMenuItem ideaItem = (IdeaMenuItem) item;
                ViewGroup extraLayout = (ViewGroup) itemView.findViewById(R.id.extra_layout);
                LayoutInflater.from(this).inflate(R.layout.search_word_idea_preview_layout, extraLayout);

                if(null != ideaItem.getIdeaInfo()) {
                    TextView title = ((TextView) extraLayout.findViewById(R.id.title));
                    // Underlines the preview title by adding the underline flag on top of the
                    // header title's paint flags.
                    title.setPaintFlags(headerTitleView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                    title.setText(Utils.adjustColor(this, ideaItem.getIdeaInfo().title));
                    TextView desc = ((TextView) extraLayout.findViewById(R.id.desc));
                    // This matches the flag check in initData. While the flag is clear, the two
                    // descriptions are joined with no separator between them.
                    if (DataManager.fcIdeaDesc2RemoveUser) {
                        desc.setText(Utils
                                .adjustColor(this, ideaItem.getIdeaInfo().description1));
                    } else {
                        desc.setText(Utils.adjustColor(this,
                                ideaItem.getIdeaInfo().description1 +
                                        ideaItem.getIdeaInfo().description2));
                    }

                    ((TextView) extraLayout.findViewById(R.id.url_display))
                            .setText(ideaItem.getIdeaInfo().pcDisplayUrl);
                }
            }


            layersContainer.addView(itemView);
        }
    }

    /**
     * Must run before initViews, which adds views to these containers. Clicks on the add button
     * reach onClick.
     */
    public final void bindViews() {
        infoContainer = (LinearLayout) findViewById(R.id.search_word_info);
        propsContainer = (LinearLayout) findViewById(R.id.search_word_props);
        layersContainer = (LinearLayout) findViewById(R.id.search_word_layers);
        addButton = (TextView) findViewById(R.id.add_search_word);
        addButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        // The add button is the only view registered with this listener.
        if (v.getId() == R.id.add_search_word) {
            showOperationDialog();
            Utils.statEvent2(DataManager.getInstance().getContext(),
                    "操作_物料_FC_搜索词报告_关键词详情页_点击添加");
        }
    }

    @Override
    public int getContentResId() {
        return R.layout.activity_search_word_keyword_detail;
    }

    @Override
    public String getTitleString() {
        return "关键词详情";
    }

    /**
     * The order matters: data first, then views are found, then views are filled.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
        bindViews();
        initViews();
    }
}
