/*
 * Lets the user pick promotion regions for one of several flows, chosen by the FROM_VALUE extra.
 * onCreate loads per-user restriction data and reads the intent. It then either asks the presenter
 * for account data or sorts the passed region list into regionType: account regions (1), all
 * regions (2), a custom list (3) or project regions (4). initNewRegionList receives a four-level
 * region tree and builds the adapter over it. Row taps, checkbox clicks and results from the
 * province screen all edit the shared selectCode list. The right title button expands that list
 * into numeric ids, which are sent through a presenter or returned as the activity result.
 */
package com.baidu.melvilix.mobile.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.RegionPromotionArea;
import com.baidu.commonlib.melvilix.bean.interfacev4.UpdatePlanRequest;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.melvilix.bean.FcProjectUpdateRegionRequest;
import com.baidu.melvilix.bean.FcProjectUpdateResponse;
import com.baidu.fengchaolib.R;
import com.baidu.wolf.sdk.common.util.ToastUtil;
import com.google.gson.reflect.TypeToken;

import app.callback.CheckboxListener;
import app.callback.GreyConfirmListener;
import app.callback.RegionView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.presenter2.QinggeProjectPresenter;

import app.presenter3.RegionPromotionPresenter;

import ui.adapter.RegionPromotionAdapter;

import app.util2.RegionLimitTree;
import app.util2.GsonUtils;

/**
 * Acts as its own region view, click, group and child click, grey-confirm and checkbox listener,
 * and passes itself to the adapter built in initNewRegionList, so row events come back into the
 * methods of this class.
 */
public class RegionPromotionView extends UmbrellaBaseActiviy implements RegionView,
        View.OnClickListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener,
        GreyConfirmListener, CheckboxListener, IFcProduct {

    /**
     * Intent extra key for the caller's flow; its value should be one of the FROM_ constants
     * below, and parseIntent falls back to 0, which matches none of them.
     */
    public static final String FROM_VALUE = "region_promotion_from";

    /**
     * Intent extra key used both ways: callers pass the current region ids as an Integer list, and
     * the same key carries the chosen ids back in the result.
     */
    public static final String REGION_VALUE = "region_promotion_value";

    public static final String LIMITED_CITY_ID = "limited_city_id";    // 推广受限城市Id

    /**
     * Intent extra key read as a boolean to start in project-region mode, and written back in
     * onSuccess from the presenter's data.
     */
    public static final String USE_PROJECT_REGION = "use_project_region";

    /**
     * Intent extra key for the marketing target id; it decides whether plan regions stay
     * restricted and whether district-level ids are synced, and it is forwarded to the province
     * screen.
     */
    public static final String MARKETING_TARGETID = "marketing_TargetId";

    public static final int FROM_ACCOUNT_REGION = 1;

    public static final int FROM_PLAN_REGION = 2;

    public static final int FROM_FEED_UNIT_REGION = 3;

    public static final int FROM_KS_EXPANSION_REGION = 4;

    public static final int FROM_FC_PROJECT_REGION = 6;

    public static final int FROM_FC_BUILD_REGION = 7;

    /**
     * Flow this screen serves, taken from FROM_VALUE; onCreate, initView, updateUI and the confirm
     * handler all branch on it.
     */
    private int isFrom = 0;

    private long planId;

    private long projectId;

    /**
     * Selection mode: 1 uses the account's regions, 2 is all regions with selectCode holding only
     * ALL_REGION, 3 is a custom list shown in regionList, 4 uses the project's regions. It stays 0
     * until onClick or initRegionType sets it, and updateUI changes nothing for 0.
     */
    private int regionType = 0;

    private int marketingTargetId;

    /**
     * Request code for the province detail screen; onActivityResult handles only results that
     * carry it.
     */
    private static final int SET_PROV_CITY = 5;

    /**
     * Sentinel id meaning every region; a list holding just this value is read as mode 2.
     */
    public static final Integer ALL_REGION = 9999999;

    private RelativeLayout planUseAccountRegionLayout;

    private TextView planUseAccountRegionTxt;

    private ImageView planUseAccountRegionImg;

    private TextView accountRegions;

    private View accountRegionsUpLine;

    private RelativeLayout allRegionLayout;

    private TextView allRegionTxt;

    private ImageView allRegionImg;

    private RelativeLayout someRegionLayout;

    private TextView someRegionTxt;

    private ImageView someRegionImg;

    private LinearLayout hintLimitLayout;    // 受限用户不能选择全部地域的提示

    /**
     * Expandable list of the region tree; updateUI makes it visible only in custom mode.
     */
    private ExpandableListView regionList;

    private RegionPromotionPresenter presenter;

    private RegionPromotionAdapter adapter;

    /**
     * Region tree held as parallel nested lists: secondArea.get(i) holds the children of
     * firstArea.get(i), and thirdArea.get(i).get(j) the children of secondArea.get(i).get(j). The
     * index walks in the selection helpers and the confirm handler depend on this alignment.
     */
    private List<RegionPromotionArea> firstArea;

    private List<List<RegionPromotionArea>> secondArea;

    private List<List<List<RegionPromotionArea>>> thirdArea;

    private List<List<List<List<RegionPromotionArea>>>> forthArea;

    /**
     * Id list computed by the last confirm; onSuccess returns it to the caller.
     */
    private List<Integer> regionTargets;

    /**
     * Raw map from a city id string to the list of its selected district ids. onChildClick
     * rebuilds it before opening the province screen, onActivityResult replaces it with that
     * screen's result, checkboxClick clears it, and the confirm handler reads it to swap partly
     * selected cities for their districts.
     */
    private HashMap citySectionsMap = new HashMap();

    /**
     * Static, so it is shared by every instance of this screen; initLimitCity reassigns it on each
     * onCreate and parseIntent may reset it to false.
     */
    private static boolean isPromotionNoPermissionInCity = false;// 不能选中投放全国的城市

    /**
     * Only parseIntent reads this static list; initLimitCity declares a local list with the same
     * name.
     */
    private static List<Integer> marketIdOfLimitedCity = new ArrayList<>();// 有推广限制的城市对应的marketingTargetId

    /**
     * Stored as strings so it compares directly with the string ids in selectCode. parseIntent
     * empties it whenever the user is not restricted, so a non-empty list further on means
     * restrictions apply.
     */
    private List<String> cityIdOfLimited;// 受限城市Id列表

    /**
     * Holds ids from any tree level as strings, so a top-level id stands for all its descendants
     * until the confirm handler expands it. Group taps replace it with the adapter's list, and it
     * is handed back to the adapter after every checkbox or province-screen edit.
     */
    private ArrayList<String> selectCode = new ArrayList<String>();// 已经选中的地域

    /**
     * Copy of the custom selection saved in onClick when the user leaves mode 3, and appended back
     * when the custom row is tapped again.
     */
    private ArrayList<String> selectCodeChange = new ArrayList<String>();

    /**
     * From USE_PROJECT_REGION; makes initRegionType choose mode 4 when the passed list is null,
     * empty or just ALL_REGION.
     */
    private boolean useProjectRegion;

    // region project
    private View projectRegionLayout;

    private ImageView projectRegionImg;

    private TextView projectRegionTxt;

    /**
     * Created only in project flow by initProjectPresenter; its callback returns the saved project
     * region list and closes the screen.
     */
    private QinggeProjectPresenter updateProjectPresenter;

    private boolean isFromFeedUnit = false;

    /**
     * From the fc_sxt_tag extra; in plan flow it shows the project-region row and makes confirm
     * send an UpdatePlanRequest instead of a plain campaign update.
     */
    private boolean isSxt = false;

    static {
        // Marketing target ids under which plan regions stay restricted; parseIntent lifts the
        // restriction for any other id in plan flow.
        marketIdOfLimitedCity.add(0);
        marketIdOfLimitedCity.add(2);
        marketIdOfLimitedCity.add(7);
    }

    /**
     * Loads the restriction flag and limited city ids for the current user, keyed by UCID when no
     * target user name is set and by the sub-account UCID otherwise. A missing flag counts as
     * false, and a missing id list adds nothing.
     */
    private void initLimitCity() {
        // The map lookup is done twice so a null entry yields false instead of failing when the
        // value is unboxed into the boolean field.
        isPromotionNoPermissionInCity = DataManager.isPromotionNoPermissionInCityMap.get(TextUtils.isEmpty(DataManager
                        .getInstance().getTargetUserName()) ? DataManager.getInstance().getUCID()
                : DataManager.getInstance().getSubAcountUcid()) == null ? false
                : DataManager.isPromotionNoPermissionInCityMap.get(TextUtils.isEmpty(DataManager.getInstance()
                        .getTargetUserName()) ? DataManager.getInstance().getUCID()
                        : DataManager.getInstance().getSubAcountUcid());
        // This local list shadows the static field of the same name; it comes from the per-user
        // map and may be null.
        List<Integer> marketIdOfLimitedCity = DataManager.marketIdOfLimitedCityMap.get(TextUtils.isEmpty(DataManager
                .getInstance().getTargetUserName()) ? DataManager.getInstance().getUCID()
                : DataManager.getInstance().getSubAcountUcid());
        // Created lazily; parseIntent, which runs right after this in onCreate, may clear it
        // again.
        if (cityIdOfLimited == null) {
            cityIdOfLimited = new ArrayList<>();
        }
        if (marketIdOfLimitedCity != null) {
            for (Integer id : marketIdOfLimitedCity) {
                cityIdOfLimited.add(String.valueOf(id));
            }
        }
    }

    /**
     * Grows the title bar to 74dp, gives its first child a fixed background, recolors the title
     * and both buttons, and hides the divider; nothing is restyled if the bar has no child.
     */
    @Override
    public void customizeTitleBar() {
        super.customizeTitleBar();
        ViewGroup titlebar = (ViewGroup) findViewById(R.id.baidu_activity_title);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                UIUtils.dp2px(this, 74f));
        titlebar.setLayoutParams(params);

        View contentTitle = titlebar.getChildAt(0);
        if (contentTitle != null) {
            contentTitle.setBackgroundColor(Color.parseColor("#FF3470FF"));

            TextView titlefont = ((TextView) contentTitle.findViewById(R.id.title_text_middle));
            titlefont.setTextColor(Color.parseColor("#FFFFFFFF"));

            TextView backView = (TextView) contentTitle.findViewById(R.id.title_btn_left);
            backView.setTextColor(Color.parseColor("#FFFFFFFF"));

            TextView okView = (TextView) contentTitle.findViewById(R.id.title_btn_right);
            okView.setTextColor(Color.parseColor("#FFFFFFFF"));

            View divider = findViewById(R.id.title_divider);
            divider.setVisibility(View.GONE);
        }
    }

    /**
     * Only project flow gets the update presenter; the confirm handler sends nothing when it is
     * null.
     */
    private void initProjectPresenter() {
        if(isFrom == FROM_FC_PROJECT_REGION) {
            if(updateProjectPresenter == null) {
                updateProjectPresenter = new QinggeProjectPresenter(new NetCallBack<FcProjectUpdateResponse>() {
                    @Override
                    public void onReceivedData(FcProjectUpdateResponse response) {
                        // On success the first response item's projectRegionTarget is read through
                        // Gson and returned under REGION_VALUE; a null or empty response only
                        // hides the dialog and leaves the screen open.
                        hideWaitingDialog();
                        if (response != null && !response.isEmptyList())
                        {
                            if(response.getFirst() != null) {
                                Intent i = new Intent();
                                ArrayList<Integer> projectRegion = (ArrayList<Integer>)GsonUtils.getTypedValue(response.getFirst(), "projectRegionTarget", new TypeToken<List<Integer>>(){});
                                i.putIntegerArrayListExtra(REGION_VALUE, projectRegion);
                                setResult(RESULT_OK, i);
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onReceivedDataFailed(long errorCode){
                        hideWaitingDialog();
                    }
                });
            }
        }
    }

    /**
     * Order matters: initLimitCity must run before parseIntent, which may clear the restriction it
     * loaded, and both must run before initView and initRegionType, which read isFrom and the
     * restriction. The presenter must exist before initRegionType, which asks it to load the
     * region tree.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.region_promotion_layout);
        initLimitCity();
        parseIntent();
        initView(isFrom);
        presenter = new RegionPromotionPresenter(this);
        presenter.regionType = isFrom;
        // Account and expansion flows ask the presenter for account data instead of reading the
        // region list from the intent; an unknown isFrom sets no mode here.
        if (isFrom == FROM_ACCOUNT_REGION || isFrom == FROM_KS_EXPANSION_REGION) {
            presenter.sendGetAccountInfo();
        } else if (isFrom == FROM_PLAN_REGION || isFrom == FROM_FC_PROJECT_REGION || isFrom == FROM_FC_BUILD_REGION) {
            initRegionType(getIntent().getIntegerArrayListExtra(REGION_VALUE));
        } else if (isFrom == FROM_FEED_UNIT_REGION) {
            initRegionType(getIntent().getIntegerArrayListExtra(REGION_VALUE));
        }
        initProjectPresenter();
    }

    /**
     * Reads the flow and ids from the intent with zero or false defaults, then narrows the
     * restriction. In plan flow it applies only for marketing targets 0, 2 and 7, and an
     * unrestricted user always ends with an empty limited-id list. Example: plan flow with
     * marketingTargetId 3 sets the flag false and clears the ids.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (null == intent) {
            // finish() only schedules closing; onCreate goes on afterwards with isFrom still 0.
            finish();
            return;
        }
        isFrom = intent.getIntExtra(FROM_VALUE, 0);
        planId = intent.getLongExtra("plan_id", 0);
        projectId = intent.getLongExtra("project_id", 0);
        marketingTargetId = intent.getIntExtra(MARKETING_TARGETID, 0);
        useProjectRegion = intent.getBooleanExtra(USE_PROJECT_REGION, false);
        isSxt = intent.getBooleanExtra("fc_sxt_tag", false);
        if (isFrom == FROM_PLAN_REGION) {
            if (!marketIdOfLimitedCity.contains(marketingTargetId)) {
                isPromotionNoPermissionInCity = false;
                if (cityIdOfLimited != null) {
                    cityIdOfLimited.clear();
                }
            }
        }
        if (!isPromotionNoPermissionInCity) {
            if (cityIdOfLimited != null) {
                cityIdOfLimited.clear();
            }
        }
    }

    /**
     * Binds the views and, per flow, sets the title and whether the account-region row is shown.
     * Only plan, project and build flows bind planUseAccountRegionTxt and planUseAccountRegionImg,
     * which updateUI touches in those flows.
     */
    private void initView(int from) {
        setTitle();
        planUseAccountRegionLayout = (RelativeLayout) findViewById(R.id.plan_useaccount_region_layout);
        accountRegions = (TextView) findViewById(R.id.account_regions);
        accountRegionsUpLine = findViewById(R.id.account_regions_upline_needhint);
        allRegionLayout = (RelativeLayout) findViewById(R.id.all_region_layout);
        allRegionLayout.setOnClickListener(this);
        allRegionTxt = (TextView) findViewById(R.id.all_region_txt);
        allRegionImg = (ImageView) findViewById(R.id.all_region_img);
        someRegionLayout = (RelativeLayout) findViewById(R.id.some_region_layout);
        someRegionLayout.setOnClickListener(this);
        someRegionTxt = (TextView) findViewById(R.id.some_region_txt);
        someRegionImg = (ImageView) findViewById(R.id.some_region_img);
        regionList = (ExpandableListView) findViewById(R.id.region_list);
        hintLimitLayout = (LinearLayout) findViewById(R.id.hint_des);
        TextView hintDes = (TextView) findViewById(R.id.hint_des_txt);
        // Replaces the layout's restriction hint with the text in RegionLimitTree.blank when that
        // text is set.
        if (!TextUtils.isEmpty(RegionLimitTree.blank)) {
            hintDes.setText(RegionLimitTree.blank);
        }
        projectRegionLayout = findViewById(R.id.project_region_layout);
        projectRegionImg = (ImageView) findViewById(R.id.project_region_img);
        projectRegionTxt = (TextView) findViewById(R.id.project_region_txt);
        if (FROM_ACCOUNT_REGION == from) {
            setTitleText(R.string.region_promotion_account_title);
            planUseAccountRegionLayout.setVisibility(View.GONE);
            accountRegions.setVisibility(View.GONE);
        } else if (FROM_PLAN_REGION == from) {
            setTitleText(R.string.region_promotion_plan_title);
            planUseAccountRegionLayout.setVisibility(View.VISIBLE);
            planUseAccountRegionLayout.setOnClickListener(this);
            accountRegions.setVisibility(View.GONE);
            planUseAccountRegionTxt = (TextView) findViewById(R.id.plan_useaccount_region_txt);
            planUseAccountRegionImg = (ImageView) findViewById(R.id.plan_useaccount_region_img);
            // Only plan flow shows or hides the project-region row; the other flows leave it as
            // the layout defines it.
            if (isSxt) {
                projectRegionLayout.setVisibility(View.VISIBLE);
                projectRegionLayout.setOnClickListener(this);
            } else {
                projectRegionLayout.setVisibility(View.GONE);
            }
        } else if (FROM_FEED_UNIT_REGION == from) {
            setTitleText("设置单元推广地域");
            planUseAccountRegionLayout.setVisibility(View.GONE);
            accountRegions.setVisibility(View.GONE);
        } else if (FROM_KS_EXPANSION_REGION == from) {
            setTitleText("选择地域范围");
            planUseAccountRegionLayout.setVisibility(View.GONE);
            accountRegions.setVisibility(View.GONE);
        } else if (FROM_FC_PROJECT_REGION == from) {
            setTitleText(R.string.region_promotion_project_useaccount);
            planUseAccountRegionLayout.setVisibility(View.VISIBLE);
            planUseAccountRegionLayout.setOnClickListener(this);
            accountRegions.setVisibility(View.GONE);
            planUseAccountRegionTxt = (TextView) findViewById(R.id.plan_useaccount_region_txt);
            planUseAccountRegionImg = (ImageView) findViewById(R.id.plan_useaccount_region_img);
        } else if (FROM_FC_BUILD_REGION == from) {
            setTitleText("设置项目推广地域");
            planUseAccountRegionLayout.setVisibility(View.VISIBLE);
            planUseAccountRegionLayout.setOnClickListener(this);
            accountRegions.setVisibility(View.GONE);
            planUseAccountRegionTxt = (TextView) findViewById(R.id.plan_useaccount_region_txt);
            planUseAccountRegionImg = (ImageView) findViewById(R.id.plan_useaccount_region_img);
        }
    }

    /**
     * Sets placeholder button and title texts; initView replaces the title right after for each
     * known flow.
     */
    private void setTitle() {
        getTitleContext();
        setLeftButtonText(R.string.no);
        setRightButtonText(R.string.yes);
        setTitleText(R.string.no_data_str);
    }

    /**
     * Repaints the option rows for regionType: the chosen row gets the highlight color and its
     * check image, the others are reset, and the region list is shown only in custom mode.
     * Restricted users see the all-region text, and in plan flow the account row, greyed, plus the
     * hint. Mode 0 changes nothing.
     */
    private void updateUI() {
        switch (regionType) {
            case 1:
                // Modes 1, 2 and 4 enable confirm once the tree is loaded; case 3 leaves the
                // confirm button as it was.
                confirmGrey(false);
                if (FROM_PLAN_REGION == isFrom || FROM_FC_PROJECT_REGION == isFrom || isFrom == FROM_FC_BUILD_REGION) {
                    // Restricted branch returns early, so the regionList.setVisibility(GONE) at
                    // the end of this case is skipped and the list keeps its current visibility.
                    if (isPromotionNoPermissionInCity) {
                        planUseAccountRegionTxt.setTextColor(ContextCompat.getColor(this, R.color.color_848B99));
                        planUseAccountRegionImg.setVisibility(View.VISIBLE);
                        allRegionTxt.setTextColor(ContextCompat.getColor(this, R.color.color_848B99));
                        allRegionImg.setVisibility(View.INVISIBLE);
                        someRegionImg.setVisibility(View.INVISIBLE);
                        someRegionTxt.setTextColor(getResources().getColor(R.color.homepage_content_color));
                        projectRegionTxt.setTextColor(getResources().getColor(R.color.homepage_content_color));
                        projectRegionImg.setVisibility(View.INVISIBLE);

                        // The account-region summary and its divider are shown only when the
                        // summary has text and is currently hidden; a visible summary is hidden
                        // again.
                        if (!TextUtils.isEmpty(accountRegions.getText())
                                && accountRegions.getVisibility() == View.GONE) {
                            accountRegionsUpLine.setVisibility(View.VISIBLE);
                            accountRegions.setVisibility(View.VISIBLE);
                        } else {
                            accountRegionsUpLine.setVisibility(View.GONE);
                            accountRegions.setVisibility(View.GONE);
                        }
                        hintLimitLayout.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        hintLimitLayout.setVisibility(View.GONE);
                        planUseAccountRegionTxt.setTextColor(Color.parseColor("#326FFF"));
                        planUseAccountRegionImg.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(accountRegions.getText())
                                && accountRegions.getVisibility() == View.GONE) {
                            accountRegionsUpLine.setVisibility(View.VISIBLE);
                            accountRegions.setVisibility(View.VISIBLE);
                        } else {
                            accountRegionsUpLine.setVisibility(View.GONE);
                            accountRegions.setVisibility(View.GONE);
                        }
                        allRegionTxt.setTextColor(getResources().getColor(R.color.homepage_content_color));
                        allRegionImg.setVisibility(View.INVISIBLE);
                        someRegionTxt.setTextColor(getResources().getColor(R.color.homepage_content_color));
                        someRegionImg.setVisibility(View.INVISIBLE);
                        projectRegionTxt.setTextColor(getResources().getColor(R.color.homepage_content_color));
                        projectRegionImg.setVisibility(View.INVISIBLE);
                    }
                }
                regionList.setVisibility(View.GONE);
                break;
            case 2:
                confirmGrey(false);
                if (FROM_PLAN_REGION == isFrom || FROM_FC_PROJECT_REGION == isFrom || isFrom == FROM_FC_BUILD_REGION) {
                    planUseAccountRegionTxt.setTextColor(getResources().getColor(R.color.homepage_content_color));
                    planUseAccountRegionImg.setVisibility(View.INVISIBLE);
                    accountRegions.setVisibility(View.GONE);
                }
                accountRegionsUpLine.setVisibility(View.GONE);

                allRegionTxt.setTextColor(Color.parseColor("#326FFF"));
                allRegionImg.setVisibility(View.VISIBLE);
                someRegionTxt.setTextColor(getResources().getColor(R.color.homepage_content_color));
                someRegionImg.setVisibility(View.INVISIBLE);

                regionList.setVisibility(View.GONE);

                projectRegionTxt.setTextColor(getResources().getColor(R.color.homepage_content_color));
                projectRegionImg.setVisibility(View.INVISIBLE);
                // Restricted users keep the greyed all-region text even in this mode, and the
                // account row is greyed only in plan flow.
                if (isPromotionNoPermissionInCity) {
                    allRegionTxt.setTextColor(ContextCompat.getColor(this, R.color.color_848B99));
                    if (FROM_PLAN_REGION == isFrom) {
                        planUseAccountRegionTxt.setTextColor(ContextCompat.getColor(this, R.color.color_848B99));
                    }
                    hintLimitLayout.setVisibility(View.VISIBLE);
                } else {
                    hintLimitLayout.setVisibility(View.GONE);
                }
                break;
            case 3:
                if (FROM_PLAN_REGION == isFrom || FROM_FC_PROJECT_REGION == isFrom || isFrom == FROM_FC_BUILD_REGION) {
                    planUseAccountRegionTxt.setTextColor(getResources().getColor(R.color.homepage_content_color));
                    planUseAccountRegionImg.setVisibility(View.INVISIBLE);
                    accountRegions.setVisibility(View.GONE);
                }
                accountRegionsUpLine.setVisibility(View.GONE);

                allRegionTxt.setTextColor(getResources().getColor(R.color.homepage_content_color));
                allRegionImg.setVisibility(View.INVISIBLE);
                someRegionTxt.setTextColor(Color.parseColor("#326FFF"));
                someRegionImg.setVisibility(View.VISIBLE);

                regionList.setVisibility(View.VISIBLE);
                projectRegionTxt.setTextColor(getResources().getColor(R.color.homepage_content_color));
                projectRegionImg.setVisibility(View.INVISIBLE);
                if (isPromotionNoPermissionInCity) {
                    allRegionTxt.setTextColor(ContextCompat.getColor(this, R.color.color_848B99));
                    if (FROM_PLAN_REGION == isFrom) {
                        planUseAccountRegionTxt.setTextColor(ContextCompat.getColor(this, R.color.color_848B99));
                    }
                    hintLimitLayout.setVisibility(View.VISIBLE);
                } else {
                    hintLimitLayout.setVisibility(View.GONE);
                }
                break;
            case 4:
                confirmGrey(false);
                planUseAccountRegionTxt.setTextColor(getResources().getColor(R.color.homepage_content_color));
                planUseAccountRegionImg.setVisibility(View.INVISIBLE);
                accountRegions.setVisibility(View.GONE);
                accountRegionsUpLine.setVisibility(View.GONE);

                allRegionTxt.setTextColor(getResources().getColor(R.color.homepage_content_color));
                allRegionImg.setVisibility(View.INVISIBLE);
                someRegionTxt.setTextColor(getResources().getColor(R.color.homepage_content_color));
                someRegionImg.setVisibility(View.INVISIBLE);

                regionList.setVisibility(View.GONE);

                projectRegionTxt.setTextColor(Color.parseColor("#326FFF"));
                projectRegionImg.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Each option row sets regionType, rewrites selectCode for it and repaints. Restricted users
     * cannot pick account or all regions. Leaving custom mode first saves the custom list in
     * selectCodeChange so a later tap on the custom row restores it. Example: custom [110000], tap
     * all regions: selectCodeChange becomes [110000] and selectCode [9999999]; tap custom: the
     * lone sentinel is dropped and [110000] is appended back.
     */
    @Override
    public void onClick(View v) {
        int viewId = v.getId();

        if (viewId == R.id.plan_useaccount_region_layout) {
            if (isPromotionNoPermissionInCity) {
                return;
            }
            if (regionType == 3) {
                selectCodeChange.clear();
                selectCodeChange.addAll(selectCode);
            }
            regionType = 1;
            selectCode.clear();
            updateUI();
        } else if (viewId == R.id.all_region_layout) {
            if (isPromotionNoPermissionInCity) {
                return;
            }
            if (regionType == 3) {
                selectCodeChange.clear();
                selectCodeChange.addAll(selectCode);
            }
            regionType = 2;
            selectCode.clear();
            selectCode.add(String.valueOf(ALL_REGION));
            updateUI();
        } else if (viewId == R.id.some_region_layout) {
            // Drops the lone ALL_REGION entry, then appends the saved custom list when coming from
            // another mode.
            if (selectCode != null && selectCode.size() == 1 && selectCode.get(0).equals(String.valueOf(ALL_REGION))) {
                selectCode.clear();
            }
            if (selectCode != null && regionType != 3) {
                selectCode.addAll(selectCodeChange);
            }
            regionType = 3;
            updateUI();
        } else if (viewId == R.id.project_region_layout) {
            // Project mode empties the selection; in the sxt plan flow confirm then sends
            // useProjectRegion true and no regionTarget.
            regionType = 4;
            selectCode.clear();
            updateUI();
        }
    }

    /**
     * Merges the province screen's result into selectCode. That screen returns the selected ids, a
     * city-to-districts map, the province node and the isFull and isAll flags. A result with
     * neither flag merges child by child; isAll alone replaces the children with the province
     * through selectCodeAddProv; isFull first removes the province through selectCodeDelProv and
     * then adds the returned ids. The adapter is refreshed at the end.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == SET_PROV_CITY) {
            ArrayList<String> selectedCitys = data.getStringArrayListExtra("selected_cities");
            // The map is replaced before the null check on the city list, so a result without
            // cities still overwrites citySectionsMap.
            citySectionsMap = (HashMap) data.getSerializableExtra("selected_sections");
            if (selectedCitys == null) {
                return;
            }
            boolean isFull = data.getBooleanExtra("isFull", false);
            boolean isAll = data.getBooleanExtra("isAll", false);
            RegionPromotionArea provArea = (RegionPromotionArea) data.getSerializableExtra("region_promotion_prov_id");
            // cityChildren collects, for each map city that is a grandchild of the province,
            // either the city id when all its districts are picked or the picked district ids.
            // Example: city 1001 with three districts and entry [a, b] adds a and b; with [a, b,
            // c] it adds 1001.
            List<String> cityChildren = new ArrayList<>();
            for (Object key : citySectionsMap.keySet()) {
                String city = String.valueOf(key);
                List<String> citys = (List) citySectionsMap.get(city);

                for (int i = 0; i < provArea.getChildren().size(); i++) {
                    if (provArea.getChildren().get(i).getChildren() != null){
                        for (int j = 0; j < provArea.getChildren().get(i).getChildren().size(); j++) {
                            if (provArea.getChildren().get(i).getChildren().get(j).getId().equals(city)) {
                                if (provArea.getChildren().get(i).getChildren().get(j).getChildren().size() == citys.size()){
                                    cityChildren.add(city);
                                } else {
                                    for (int k = 0; k < citys.size(); k++) {
                                        cityChildren.add(citys.get(k));
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // With neither flag set, each child of the province is added when returned, skipping
            // limited children when restrictions exist, and removed when not returned.
            if (!isFull && !isAll) {
                for (int i = 0; i < provArea.getChildren().size(); i++) {
                    String provId = provArea.getChildren().get(i).getId();
                    if (selectedCitys.contains(provId)) {
                        if (!selectCode.contains(provId)) {
                            if (cityIdOfLimited != null && cityIdOfLimited.size() > 0) {
                                if (provArea.getChildren().get(i) != null) {
                                    if (provArea.getChildren().get(i).getIsLimited() == false) {
                                        selectCode.add(provId);
                                    }
                                }
                            } else{
                                selectCode.add(provId);
                            }
                        }
                    } else {
                        if (selectCode.contains(provId)) {
                            selectCode.remove(provId);
                        }
                    }
                    // With district support on and marketing target 0 or 2, grandchild ids are
                    // synced to cityChildren the same way; otherwise every city key of the map is
                    // added unless limited. This runs once per province child, and the contains
                    // check keeps the keys from being added twice.
                    if (DataManager.fcPlanDistricts) {
                        if ((marketingTargetId == 0 || marketingTargetId == 2)
                                && provArea.getChildren().get(i).getChildren() != null) {
                            for (int j = 0; j < provArea.getChildren().get(i).getChildren().size(); j++) {
                                String cityId = provArea.getChildren().get(i).getChildren().get(j).getId();
                                if (cityChildren.contains(cityId)) {
                                    if (!selectCode.contains(cityId)) {
                                        if (cityIdOfLimited != null && cityIdOfLimited.size() > 0) {
                                            if (provArea.getChildren().get(i).getChildren().get(j) != null) {
                                                if (provArea.getChildren().get(i).getChildren().get(j).getIsLimited() == false) {
                                                    selectCode.add(cityId);
                                                }
                                            }
                                        } else{
                                            selectCode.add(cityId);
                                        }
                                    }
                                } else {
                                    if (selectCode.contains(cityId)) {
                                        selectCode.remove(cityId);
                                    }
                                }
                            }
                        }
                    } else {
                        for (Object key : citySectionsMap.keySet()) {
                            if (!selectCode.contains(key)) {
                                if (cityIdOfLimited != null && cityIdOfLimited.contains(key)) {
                                    continue;
                                }
                                selectCode.add(String.valueOf(key));
                            }
                        }
                    }
                }
            } else if (!isFull && isAll) {
                // The children's ids are dropped first so selectCodeAddProv can add the province
                // and roll up further when all its siblings are selected.
                for (int i = 0; i < provArea.getChildren().size(); i++) {
                    selectCode.remove(provArea.getChildren().get(i).getId());
                }
                selectCodeAddProv(provArea);
            } else {
                // selectCodeDelProv removes the province or splits its selected ancestor into
                // siblings, then each returned id that is not limited is added.
                selectCodeDelProv(provArea);
                for (int i = 0; i < selectedCitys.size(); i++) {
                    if (cityIdOfLimited != null && cityIdOfLimited.contains(selectedCitys.get(i))) {
                        continue;
                    }
                    selectCode.add(selectedCitys.get(i));
                }
            }
            if (adapter != null) {
                adapter.setSelectedIds(selectCode);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Maps the incoming ids to a mode: more than one id, or one id other than ALL_REGION, is
     * custom (3); otherwise a project-region request gives 4; a lone ALL_REGION gives 2; null or
     * empty gives 1. Restricted users are moved to custom mode from 2 and from 1. Examples:
     * [9999999] gives 2, [9999999, 110000] gives 3, [] gives 1, or 3 with the account's regions
     * when limited ids exist.
     */
    @Override
    public void initRegionType(List<Integer> selectRegion) {
        if (selectRegion != null && (selectRegion.size() > 1 || (selectRegion.size() == 1 && !selectRegion.get(0).equals((int) ALL_REGION)))) {
            regionType = 3;
            selectCode = new ArrayList<String>();
            for (int i = 0; i < selectRegion.size(); i++) {
                selectCode.add(String.valueOf(selectRegion.get(i)));
            }
        } else if(useProjectRegion) {
            regionType = 4;
            selectCode = new ArrayList<String>();
        }else {
            if (selectRegion != null && selectRegion.size() == 1 && selectRegion.get(0).equals((int) ALL_REGION)) {
                regionType = 2;
                selectCode = new ArrayList<String>();
                selectCode.add(String.valueOf(ALL_REGION));

                // 如果投放全国，再检验是否存在受限城市，若存在，改为选中可选地域
                if (cityIdOfLimited != null && cityIdOfLimited.size() > 0) {
                    regionType = 3;
                    // selectCode becomes the very list held in RegionLimitTree.limitedIds, not a
                    // copy, so later selection edits change that shared list as well.
                    selectCode = RegionLimitTree.limitedIds;
                    confirmGrey(false);
                }
            } else {
                regionType = 1;
                selectCode = new ArrayList<String>();
            }
        }
        // Feed-unit flow uses the presenter's cache loader; every other flow uses its assets
        // loader.
        if(isFrom == FROM_FEED_UNIT_REGION) {
            presenter.loadRegionsFromCache();
        } else {
            presenter.loadRegionsFromAssets();
        }
        // 使用账户地域且存在受限城市时，改为选中账户地域
        if (regionType == 1 && cityIdOfLimited != null && cityIdOfLimited.size() > 0) {
            regionType = 3;
            for (Integer i : DataManager.accountRegions) {
                selectCode.add(String.valueOf(i));
            }
            confirmGrey(false);
        }
        updateUI();
    }

    /**
     * Empty names are ignored, so the summary keeps any earlier text; updateUI shows the summary
     * only when it has text.
     */
    @Override
    public void setAccountRegionName(final String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        accountRegions.setText(name);
    }

    @Override
    public void initRegionList(List<RegionPromotionArea> firstArea, List<List<RegionPromotionArea>> secondArea,
                               List<List<List<RegionPromotionArea>>> thirdArea) {
    }

    /**
     * Accepts the tree only if thirdArea has a first entry with a non-null first node; otherwise
     * confirm is disabled. With limited ids, RegionLimitTree.markLimitedAreas marks the tree and
     * the level 2 to 4 fields take RegionLimitTree's lists, while the adapter below is built from
     * the parameters. Every group is expanded.
     */
    @Override
    public void initNewRegionList(List<RegionPromotionArea> firstArea, List<List<RegionPromotionArea>> secondArea,
                                  List<List<List<RegionPromotionArea>>> thirdArea,
                                  List<List<List<List<RegionPromotionArea>>>> fourthArea) {
        hideWaitingDialog();
        if (null != thirdArea && thirdArea.size() != 0 && thirdArea.get(0) != null && thirdArea.get(0).size() != 0
                && thirdArea.get(0).get(0) != null) {
            if (cityIdOfLimited != null && cityIdOfLimited.size() != 0) { // 存在受限城市
                RegionLimitTree.markLimitedAreas(firstArea, cityIdOfLimited);
                this.firstArea = firstArea;
                this.secondArea = RegionLimitTree.level2Areas;
                this.thirdArea = RegionLimitTree.level3Areas;
                this.forthArea = RegionLimitTree.level4Areas;
                setRightButtonEnable(true);
            } else { // 正常逻辑
                setRightButtonEnable(true);
                this.firstArea = firstArea;
                this.secondArea = secondArea;
                this.thirdArea = thirdArea;
                this.forthArea = fourthArea;
            }

            presenter.refreshAccountRegionName();
            // The adapter receives the current selectCode list and this activity as its callback
            // target.
            adapter = new RegionPromotionAdapter(getApplicationContext(), firstArea, secondArea, thirdArea, fourthArea,
                    selectCode, this, this, this, this);
            regionList.setAdapter(adapter);

            for (int i = 0; i < adapter.getGroupCount(); i++) {
                regionList.expandGroup(i);
            }

            // Outer group taps toggle the whole group in the adapter and then replace selectCode
            // with the adapter's selected ids; returning true keeps the list from collapsing the
            // group.
            regionList.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

                @Override
                public boolean onGroupClick(ExpandableListView parent, View v,
                                            int groupPosition, long id) {
                    adapter.toggleGroup(groupPosition);
                    selectCode = adapter.getSelectedIds();
                    return true;
                }
            });
        } else {// 地域数据为空
            setRightButtonEnable(false);
        }
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        finish();
    }

    /**
     * Turns selectCode into the id list to save and needs the tree loaded, returning silently
     * before that. Restricted users are stopped in modes 1 and 2 with a toast. Ids are parsed to
     * Integers, selected tree nodes are swapped for their children, and partly selected cities for
     * their picked districts. A final check refuses any limited id, then the list goes to a
     * presenter or back as the result, depending on the flow.
     */
    @Override
    public void onTitleBarRightButtonClick(View v) {
        super.onTitleBarRightButtonClick(v);
        if (selectCode == null || firstArea == null || secondArea == null || thirdArea == null || presenter == null) {
            return;
        }
        if (isPromotionNoPermissionInCity) { // 受限用户不能选择全部地域或账户地域
            if (regionType == 2 || regionType == 1) {
                if (TextUtils.isEmpty(RegionLimitTree.blank)) {
                    ToastUtil.showToast(this, R.string.region_promotion_limitation_hint);
                } else {
                    ToastUtil.showToast(this, RegionLimitTree.blank);
                }
                return;
            }
        }

        // Each id is parsed on its own so a non-numeric entry is logged and skipped without losing
        // the others; restricted users also skip limited ids here.
        ArrayList<Integer> regions = new ArrayList<Integer>();
        for (int i = 0; i < selectCode.size(); i++) {
            try {
                if (isPromotionNoPermissionInCity && cityIdOfLimited != null && cityIdOfLimited.contains("" + selectCode.get(i))) { // 跳过受限城市
                    continue;
                }
                regions.add(Integer.valueOf(selectCode.get(i)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Expands selected nodes: a selected top-level node 0 becomes all third-level ids under
        // it, a selected node 1 becomes its second-level ids, and under any other index, including
        // 0 when not selected, each selected second-level node becomes its third-level ids.
        // Example: secondArea.get(2).get(0) with id 200 selected and children 201 and 202 leaves
        // 201 and 202 in place of 200.
        for (int i = 0; i < firstArea.size(); i++) {
            if (i == 0 && selectCode.contains(firstArea.get(i).getId())) {
                try {
                    // Integer.valueOf makes this remove(Object), so the id is removed by value
                    // rather than used as an index.
                    regions.remove(Integer.valueOf(firstArea.get(i).getId()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                for (int j = 0; j < secondArea.get(i).size(); j++) {
                    for (int r = 0; r < thirdArea.get(i).get(j).size(); r++) {
                        try {
                            if (isPromotionNoPermissionInCity && cityIdOfLimited != null && cityIdOfLimited.contains(thirdArea.get(i).get(j).get(r).getId())) {// 跳过受限城市
                                continue;
                            }
                            regions.add(Integer.valueOf(thirdArea.get(i).get(j).get(r).getId()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else if (i == 1) {
                if (selectCode.contains(firstArea.get(i).getId())) {
                    try {
                        regions.remove(Integer.valueOf(firstArea.get(i).getId()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    for (int r = 0; r < secondArea.get(i).size(); r++) {
                        try {
                            if (isPromotionNoPermissionInCity && cityIdOfLimited != null && cityIdOfLimited.contains(secondArea.get(i).get(r).getId())) {// 跳过受限城市
                                continue;
                            }
                            regions.add(Integer.valueOf(secondArea.get(i).get(r).getId()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                for (int j = 0; j < secondArea.get(i).size(); j++) {
                    if (selectCode.contains(secondArea.get(i).get(j).getId())) {
                        try {
                            regions.remove(Integer.valueOf(secondArea.get(i).get(j).getId()));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        for (int k = 0; k < thirdArea.get(i).get(j).size(); k++) {
                            try {
                                if (isPromotionNoPermissionInCity && cityIdOfLimited != null && cityIdOfLimited.contains(thirdArea.get(i).get(j).get(k).getId())) {// 跳过受限城市
                                    continue;
                                }
                                regions.add(Integer.valueOf(thirdArea.get(i).get(j).get(k).getId()));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }
        }

        // regionsIds is the same list as regions, not a copy.
        ArrayList<Integer> regionsIds = regions;

        // Each fourth-level city with an entry in citySectionsMap whose picked district count
        // differs from its child count is replaced by its picked district ids, skipping duplicates
        // and limited ids. Example: city 3001 with four districts and entry [a, b] is removed and
        // a and b are added.
        for (int i = 0; i < thirdArea.size(); i++) {
            for (int j = 0; j < thirdArea.get(i).size(); j++) {
                for (int k = 0; k < thirdArea.get(i).get(j).size(); k++) {
                    RegionPromotionArea thirdAreaChild = thirdArea.get(i).get(j).get(k);
                    if (thirdAreaChild.getChildren() == null) {
                        continue;
                    }
                    for (int l = 0; l < thirdAreaChild.getChildren().size(); l++) {
                        RegionPromotionArea provChild = thirdAreaChild.getChildren().get(l);
                        if (citySectionsMap.keySet().contains(provChild.getId())) { // 地级市Id
                            List<String> selectedChildAreas = (List) citySectionsMap.get(provChild.getId());
                            if (provChild.getChildren() != null && selectedChildAreas != null && provChild.getChildren().size() != selectedChildAreas.size()) {
                                regionsIds.remove(Integer.valueOf(provChild.getId())); // 1.移除 此Id地级市
                                for (int m = 0; m < selectedChildAreas.size(); m++) { // 2.将选中的下属地域加入
                                    if (!regionsIds.contains(Integer.valueOf(String.valueOf(selectedChildAreas.get(m))))) {
                                        if (cityIdOfLimited == null || (cityIdOfLimited != null && !cityIdOfLimited.contains(selectedChildAreas.get(m)))) {
                                            regionsIds.add(Integer.valueOf(String.valueOf(selectedChildAreas.get(m))));
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        regionTargets = regionsIds;
        // The restriction is checked again on the final list, since the district swap may have
        // added ids.
        if (isPromotionNoPermissionInCity && RegionLimitTree.containsAnyId(cityIdOfLimited, regionTargets)) { // 判断是否包含受限城市
            if (TextUtils.isEmpty(RegionLimitTree.blank)) {
                ToastUtil.showToast(this, R.string.region_promotion_limitation_hint);
            } else {
                ToastUtil.showToast(this, RegionLimitTree.blank);
            }
            return;
        }
        // Account and plan flows hand the ids to a presenter and keep the screen open; feed-unit,
        // expansion and build flows return the ids directly and finish.
        if (isFrom == FROM_ACCOUNT_REGION) {
            presenter.updateAccountRegions(regionsIds);
            Utils.statEvent2(getApplicationContext() ,"操作_物料_FC_概况_推广地域修改", Utils.getSingleStatEventMap("id",String.valueOf(planId)));
        } else if (isFrom == FROM_PLAN_REGION) {
            if(isSxt) {
                UpdatePlanRequest request = new UpdatePlanRequest();
                List<HashMap<String, Object>> campaignTypes = new ArrayList<>();
                HashMap<String, Object> map = new HashMap<>();
                map.put("campaignId", planId);
                // useProjectRegion is true only in mode 4; regionTarget is an empty list for mode
                // 1, the ids with regionCustomType 0 for mode 3 (or an empty list when there are
                // none), and left out for modes 2 and 4.
                map.put("useProjectRegion", regionType == 4);
                if(regionType == 1) {
                    map.put("regionTarget", new ArrayList<Long>());
                }else if(regionType == 3) {
                    map.put("regionCustomType", 0);
                    if(regionsIds != null && regionsIds.size() > 0) {
                        map.put("regionTarget", regionsIds);
                    }else {
                        map.put("regionTarget", new ArrayList<Long>());
                    }
                }
                campaignTypes.add(map);
                request.campaignTypes = campaignTypes;
                presenter.updatePlanRegions(request);
            }else {
                presenter.updateCampaignRegions(planId, regionsIds);
            }
            Utils.statEvent2(getApplicationContext() ,"操作_物料_FC_计划_推广地域修改", Utils.getSingleStatEventMap("id",String.valueOf(planId)));
        } else if (isFrom == FROM_FEED_UNIT_REGION) {
            Intent intent = new Intent();
            intent.putIntegerArrayListExtra(REGION_VALUE, regionsIds);
            setResult(RESULT_OK, intent);
            finish();
        } else if (isFrom == FROM_KS_EXPANSION_REGION || isFrom == FROM_FC_BUILD_REGION) {
            if (isFrom == FROM_FC_BUILD_REGION) {
                Utils.statEvent2(this, "智能搭建-投放地域-点击确定", Utils.getSingleStatEventMap("fromType", getIntent().getStringExtra("key_sxt_build_from")));
            }
            Intent intent = new Intent();
            intent.putIntegerArrayListExtra(REGION_VALUE, regionsIds);
            setResult(RESULT_OK, intent);
            finish();
        } else if (isFrom == FROM_FC_PROJECT_REGION ) {
            // Without the project presenter nothing is sent and no waiting dialog is shown.
            if(updateProjectPresenter == null) {
                return;
            }
            showWaitingDialog();
            FcProjectUpdateRegionRequest request = new FcProjectUpdateRegionRequest();
            FcProjectUpdateRegionRequest.ProjectTypes projectTypes = new FcProjectUpdateRegionRequest.ProjectTypes();
            projectTypes.projectId = projectId;
            projectTypes.projectRegionTarget = regionsIds;
            request.projectTypes = new ArrayList<>();
            request.projectTypes.add(projectTypes);
            updateProjectPresenter.updateRegion(request);
            Utils.statEvent2(getApplicationContext() ,"操作_物料_FC_项目_推广地域修改", Utils.getSingleStatEventMap("id",String.valueOf(projectId)));
        }
    }

    /**
     * Handles child taps in the nested lists: parent.getId() is taken as the top-level index and
     * the two positions index thirdArea. Limited nodes ignore taps, nodes without children toggle
     * like a checkbox, and nodes with children open RegionPromotionProvView. Before that,
     * citySectionsMap is rebuilt from selectCode for this node's cities and isFull is worked out.
     * The node, selection, map and marketing target are then passed on for onActivityResult.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int firstPosition, int secondPosition,
                                long id) {
        int groupPosition = parent.getId();

        // Out-of-range positions consume the tap without acting.
        if (thirdArea == null || thirdArea.size() <= groupPosition ||
                thirdArea.get(groupPosition) == null ||
                thirdArea.get(groupPosition).size() <=  firstPosition||
                thirdArea.get(groupPosition).get(firstPosition) == null ||
                thirdArea.get(groupPosition).get(firstPosition).size() <= secondPosition ){
            return true;
        }
        RegionPromotionArea prov = thirdArea.get(groupPosition).get(firstPosition).get(secondPosition);

        if (prov != null && (prov.getIsLimited() == true)) { // 受限地域不可点击
            return true;
        }
        if (prov == null || prov.getChildren() == null || prov.getChildren().size() == 0) {
            checkboxClick(groupPosition, firstPosition, secondPosition);
            return true;
        }
        Intent intent = new Intent(getApplicationContext(), RegionPromotionProvView.class);

        // city and prov_id are the ids of the top-level and second-level ancestors, used only in
        // the isFull check.
        String city = firstArea.get(groupPosition).getId();
        String prov_id = secondArea.get(groupPosition).get(firstPosition).getId();
        HashMap tmp_citySectionsMap = new HashMap();

        // The previous map is copied to tmp_citySectionsMap before clearing, so it can be restored
        // below.
        for (Object key : citySectionsMap.keySet()) {
            String city_section_item_key = String.valueOf(key);
            List<String> city_section_item_value = (List) citySectionsMap.get(city_section_item_key);
            tmp_citySectionsMap.put(city_section_item_key, city_section_item_value);
        }
        citySectionsMap.clear();

        // For each child city, every selected district is recorded under that city's id. When a
        // district is not selected and nothing has been recorded yet, the map switches to the
        // saved copy, and further entries go into that copy.
        for (int i = 0; i < prov.getChildren().size(); i++) {
            if (prov.getChildren().get(i).getChildren() == null) {
                continue;
            }
            for (int j = 0; j < prov.getChildren().get(i).getChildren().size(); j++) {
                if (this.selectCode.contains(prov.getChildren().get(i).getChildren().get(j).getId())) { // 下属地域已被选中
                    String city_section_id = prov.getChildren().get(i).getId();
                    String city_section_child_id = prov.getChildren().get(i).getChildren().get(j).getId();
                    List<String> city_section_item_value = new ArrayList<>();

                    if (citySectionsMap.keySet().contains(city_section_id)) {
                        city_section_item_value = (List) citySectionsMap.get(city_section_id);
                        city_section_item_value.add(city_section_child_id);
                        citySectionsMap.put(city_section_id, city_section_item_value);
                    } else {
                        city_section_item_value.add(city_section_child_id);
                        citySectionsMap.put(city_section_id, city_section_item_value);
                    }
                } else {
                    if (citySectionsMap.keySet().size() == 0) { // 尚无记录时沿用原有的选中记录
                        citySectionsMap = tmp_citySectionsMap;
                    }
                }
            }
        }

        // A city selected as a whole records all its districts, unless the loop above already made
        // an entry for it.
        for (int i = 0; i < prov.getChildren().size(); i++) { // 已选中的地级市记录其全部下属地域
            if (this.selectCode.contains(prov.getChildren().get(i).getId())) {
                List<String> city_section_item_value = new ArrayList<>();
                if (prov.getChildren().get(i).getChildren() != null){
                    for (int j = 0; j < prov.getChildren().get(i).getChildren().size(); j++) {
                        city_section_item_value.add(prov.getChildren().get(i).getChildren().get(j).getId());
                    }
                }
                if (!citySectionsMap.keySet().contains(prov.getChildren().get(i).getId())) {
                    citySectionsMap.put(prov.getChildren().get(i).getId(), city_section_item_value);
                }
            }
        }

        Boolean isFull;
        // isFull starts true when the node or an ancestor is selected, and turns false if a mapped
        // city of this node has a picked count differing from its district count; an empty map
        // keeps it true. With limited ids, a city with neither districts nor picks also counts as
        // not full. Example: map {c1: [d1]} where c1 has two districts gives false.
        if (selectCode != null && (selectCode.contains(city) || selectCode.contains(prov_id) || selectCode.contains(prov.getId()))) {
            isFull = true;
            // The key list is rebuilt on each pass, so keys.get(i) follows the map's iteration
            // order.
            for (int i = 0; i < citySectionsMap.keySet().size(); i++) {
                List<String> keys = new ArrayList<>();
                for (Object key : citySectionsMap.keySet()) {
                    String city_section_item_key = String.valueOf(key);
                    keys.add(city_section_item_key);
                }
                String k = keys.get(i);
                List<String> value = (List) citySectionsMap.get(k);
                for (int j = 0; j < prov.getChildren().size(); j++) {
                    RegionPromotionArea pi = prov.getChildren().get(j);
                    if (pi.getId().equals(k)) {
                        if (cityIdOfLimited != null && cityIdOfLimited.size() != 0) { // 存在受限城市
                            if ((value == null && pi.getChildren() == null) ||
                                    (pi.getChildren() != null && value != null && value.size() != pi.getChildren().size()) ||
                                    ((value == null || value.size() == 0) && (pi.getChildren() == null || pi.getChildren().size() == 0))) {
                                isFull = false;
                                break;
                            }
                        } else { // 默认逻辑
                            if (value.size() != pi.getChildren().size()) {
                                isFull = false;
                                break;
                            }
                        }
                    }
                }
            }
            if (citySectionsMap.keySet().size() == 0) {
                isFull = true;
            }
        } else {
            isFull = false;
        }
        intent.putExtra("isFull", isFull);

        intent.putExtra("region_promotion_prov_id", prov); // 保存当前省数据
        intent.putStringArrayListExtra("selected_cities", selectCode);
        intent.putExtra("selected_sections", citySectionsMap);
        intent.putExtra(MARKETING_TARGETID, marketingTargetId);
        startActivityForResult(intent, SET_PROV_CITY);
        return true;
    }

    /**
     * Puts regionTargets from the last confirm into a result intent, adds useProjectRegion when
     * the data is a HashMap holding a Boolean under that key, and sets RESULT_OK without finishing
     * the screen.
     */
    @Override
    public void onSuccess(int what, Object data) {
        Intent intent = new Intent();
        if (regionTargets != null) {
            intent.putIntegerArrayListExtra(RegionPromotionView.REGION_VALUE,
                    (ArrayList<Integer>) regionTargets);
        }
        if(data != null && data instanceof HashMap) {
            HashMap regionResult = (HashMap)data;
            Object useProjectRegion = regionResult.get("useProjectRegion");
            if(useProjectRegion != null && (useProjectRegion instanceof Boolean)) {
                intent.putExtra(RegionPromotionView.USE_PROJECT_REGION,
                        (Boolean) useProjectRegion);
            }
        }
        setResult(RESULT_OK, intent);
    }

    /**
     * Handles group taps in the nested lists: parent.getId() is read as the top-level index, the
     * adapter toggles that child group, and selectCode takes the adapter's selection. Returning
     * true keeps the list from expanding or collapsing.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {

        int firstId = parent.getId();
        adapter.toggleChild(firstId, groupPosition);
        selectCode = adapter.getSelectedIds();
        return true;
    }

    /**
     * Disables confirm while the tree is missing or empty; otherwise it disables it only when flag
     * is true in custom mode and enables it in every other case.
     */
    @Override
    public void confirmGrey(boolean flag) {
        if (thirdArea == null || thirdArea.size() == 0 || thirdArea.get(0) == null || thirdArea.get(0).size() == 0 || thirdArea.get(0).get(0) == null) {// 避免无数据导致闪退
            setRightButtonEnable(false);
            return;
        }
        if (regionType == 3 && flag) {
            setRightButtonEnable(false);
        } else {
            setRightButtonEnable(true);
        }
    }

    /**
     * Toggles one third-level node by its three indexes, discarding district picks in
     * citySectionsMap first. If any direct child of the node is selected, all its children and
     * grandchildren are deselected and the node itself stays unselected. Otherwise the node is
     * removed through selectCodeDelProv when it or an ancestor is selected, or added through
     * selectCodeAddProv. The adapter is refreshed afterwards.
     */
    @Override
    public void checkboxClick(int firstId, int secondId, int childId) {

        // childId must be a valid index into thirdArea.get(firstId).get(secondId), since only the
        // first two indexes are checked here; onChildClick checks all three before calling.
        if (firstArea == null || firstArea.size() <= firstId ||
                secondArea == null || secondArea.size() <= firstId ||
                thirdArea == null || thirdArea.size() <= firstId ||
                secondArea.get(firstId) == null ||
                secondArea.get(firstId).size() <= secondId ||
                thirdArea.get(firstId) == null ||
                thirdArea.get(firstId).size() <= secondId) {
            return;
        }
        String provId = firstArea.get(firstId).getId();
        String cityId = secondArea.get(firstId).get(secondId).getId();

        RegionPromotionArea areaChild = thirdArea.get(firstId).get(secondId).get(childId);
        String regionId = thirdArea.get(firstId).get(secondId).get(childId).getId();

        citySectionsMap.clear();

        boolean hasParent = false;
        // hasParent is true when the node, its second-level parent or its top-level ancestor is
        // selected.
        if (selectCode != null && (selectCode.contains(provId) || selectCode.contains(cityId) || selectCode.contains(regionId))) {
            hasParent = true;
        }

        boolean hasChild = false;
        for (int i = 0; areaChild.getChildren() != null && i < areaChild.getChildren().size(); i++) {
            if (selectCode != null && selectCode.contains(areaChild.getChildren().get(i).getId())) {
                hasChild = true;
                break;
            }
        }

        if (hasChild) { // 已选中部分下属地域时，清除全部下属地域的选中
            for (int i = 0; i < areaChild.getChildren().size(); i++) {
                if (areaChild.getChildren().get(i).getChildren() != null){
                    for (int j = 0; j < areaChild.getChildren().get(i).getChildren().size(); j++) {
                        if (selectCode != null && selectCode.contains(areaChild.getChildren().get(i).getChildren().get(j).getId())) {
                            selectCode.remove(String.valueOf(areaChild.getChildren().get(i).getChildren().get(j).getId()));
                        }
                    }
                }
                if (selectCode != null && selectCode.contains(areaChild.getChildren().get(i).getId())) {
                    selectCode.remove(areaChild.getChildren().get(i).getId());
                }
            }
        } else {
            if (hasParent) { // 已选中则取消选中
                selectCodeDelProv(areaChild);
            } else { // 未选中则选中
                selectCodeAddProv(areaChild);
            }
        }
        if (adapter != null) {
            adapter.setSelectedIds(selectCode);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Adds a third-level node with roll-up. When every sibling in its thirdArea group is selected
     * or is the node itself, the siblings are removed and selectCodeAddRegion adds the parent
     * instead. Otherwise the node is added unless its id is limited; the limited check applies
     * only to this plain add. Example: siblings 301, 302 and 303 with 301 and 302 selected: adding
     * 303 removes all three and passes on to the parent.
     */
    private void selectCodeAddProv(RegionPromotionArea area) {
        if (area == null || area.getId() == null) {
            return;
        }
        int i = 0;
        int j = 0;
        // break leaves only the innermost loop, so the last match wins, and a node not found
        // leaves i and j at 0.
        for (int x = 0; x < firstArea.size(); x++) {
            for (int y = 0; y < secondArea.get(x).size(); y++) {
                for (int k = 0; k < thirdArea.get(x).get(y).size(); k++) {
                    if (area.getId().equals(thirdArea.get(x).get(y).get(k).getId())) {
                        i = x;
                        j = y;
                        break;
                    }
                }
            }
        }
        boolean isFull = true;
        for (int x = 0; x < thirdArea.get(i).get(j).size(); x++) {
            RegionPromotionArea area2 = thirdArea.get(i).get(j).get(x);
            if (area2.getId().equals(area.getId()) || selectCode.contains(area2.getId())) {
            } else {
                isFull = false;
                break;
            }
        }
        if (isFull) {
            for (int x = 0; x < thirdArea.get(i).get(j).size(); x++) {
                RegionPromotionArea area3 = thirdArea.get(i).get(j).get(x);
                selectCode.remove(area3.getId());
            }
            selectCodeAddRegion(i, j);
        } else {
            if (cityIdOfLimited != null && cityIdOfLimited.contains(area.getId())) {
                return;
            }
            selectCode.add(area.getId());
        }
    }

    /**
     * Applies the same roll-up one level up: if every other second-level sibling of
     * secondArea.get(i).get(j) is selected, they are removed and firstArea.get(i) is added;
     * otherwise the second-level id itself is added. Roll-up stops at the top level.
     */
    private void selectCodeAddRegion(int i, int j) {
        RegionPromotionArea area = secondArea.get(i).get(j);
        boolean isFull = true;
        for (int x = 0; x < secondArea.get(i).size(); x++) {
            RegionPromotionArea area2 = secondArea.get(i).get(x);
            if (area2.getId().equals(area.getId()) || selectCode.contains(area2.getId())) {
            } else {
                isFull = false;
                break;
            }
        }
        if (isFull) {
            for (int x = 0; x < secondArea.get(i).size(); x++) {
                RegionPromotionArea area3 = secondArea.get(i).get(x);
                selectCode.remove(area3.getId());
            }
            selectCode.add(firstArea.get(i).getId());
        } else {
            selectCode.add(area.getId());
        }
    }

    /**
     * Deselects a third-level node at whichever level its selection is stored. If the node's own
     * id is selected, it is removed together with its children and grandchildren. If its
     * second-level parent is selected, the parent is split into its non-limited children before
     * the node is removed. Otherwise the top-level ancestor is split into non-limited second-level
     * nodes and the node's siblings, then the parent and node are removed. Example: 100 selected,
     * node 301 under 300: 100 goes, 300's siblings and 301's siblings stay.
     */
    private void selectCodeDelProv(RegionPromotionArea area) {
        if (area == null || area.getId() == null || firstArea == null || secondArea == null || thirdArea == null) {
            return;
        }
        int i = 0;
        int j = 0;
        for (int x = 0; x < firstArea.size(); x++) {
            for (int y = 0; y < secondArea.get(x).size(); y++) {
                for (int k = 0; k < thirdArea.get(x).get(y).size(); k++) {
                    if (area.getId().equals(thirdArea.get(x).get(y).get(k).getId())) {
                        i = x;
                        j = y;
                        break;
                    }
                }
            }
        }
        if (selectCode.contains(area.getId())) {
            selectCode.remove(area.getId());
            if (area.getChildren() != null) {
                for (int y = 0; y < area.getChildren().size(); y++) {
                    if (selectCode.contains(area.getChildren().get(y).getId())) {
                        selectCode.remove(area.getChildren().get(y).getId());
                    }
                    if (area.getChildren().get(y).getChildren() != null) {
                        for (int z = 0; z < area.getChildren().get(y).getChildren().size(); z++) {
                            if (selectCode.contains(area.getChildren().get(y).getChildren().get(z).getId())) {
                                selectCode.remove(area.getChildren().get(y).getChildren().get(z).getId());
                            }
                        }
                    }
                }
            }
            return;
        }
        // The parent's third-level children are added before the node is removed, so the node ends
        // up deselected while its siblings stay selected.
        if (selectCode.contains(secondArea.get(i).get(j).getId())) {
            selectCode.remove(secondArea.get(i).get(j).getId());
            for (int x = 0; x < thirdArea.get(i).get(j).size(); x++) {
                if (cityIdOfLimited == null || !cityIdOfLimited.contains(thirdArea.get(i).get(j).get(x).getId())) {
                    selectCode.add(thirdArea.get(i).get(j).get(x).getId());
                }
            }
            selectCode.remove(area.getId());
        } else {
            // Reached when neither the node nor its parent is selected; the top-level ancestor is
            // then treated as the selected entry.
            selectCode.remove(firstArea.get(i).getId());
            for (int x = 0; x < secondArea.get(i).size(); x++) {
                if (cityIdOfLimited == null || !cityIdOfLimited.contains(secondArea.get(i).get(x).getId())) {
                    selectCode.add(secondArea.get(i).get(x).getId());
                }
            }
            for (int x = 0; x < thirdArea.get(i).get(j).size(); x++) {
                if (cityIdOfLimited == null || !cityIdOfLimited.contains(thirdArea.get(i).get(j).get(x).getId())) {
                    selectCode.add(thirdArea.get(i).get(j).get(x).getId());
                }
            }
            selectCode.remove(secondArea.get(i).get(j).getId());
            selectCode.remove(area.getId());
        }
    }
}
