/*
 * Shows the account's anti-cheating diagnosis. On creation it asks the server for a diagnose
 * summary, then fills in the day count, a score derived from the counts of recommended policies
 * and high-risk visitors, and two hint rows. The two counts live in recomNum and visitorNum, and
 * every later redraw goes through setView, which recomputes the score from them. The counts change
 * when child screens return results or when the one-click flow finishes. The main button's label
 * doubles as its mode: it either asks for confirmation and runs sendOneOperation, which fetches
 * the pending items and submits them for handling, or it opens the strategy management screen.
 */
package com.baidu.melvilix.mobile.ui.shield;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.bean.HighRiskDealRequest;
import com.baidu.commonlib.melvilix.bean.HighRiskDealResponse;
import com.baidu.commonlib.melvilix.bean.HighRiskItemBean;
import com.baidu.commonlib.melvilix.bean.HighRiskItemParentBean;
import com.baidu.commonlib.melvilix.bean.HighRiskResponse;
import com.baidu.commonlib.melvilix.bean.IntelligentPolicyRequest;
import com.baidu.commonlib.melvilix.bean.IntelligentPolicyResponse;
import com.baidu.commonlib.melvilix.bean.IntelligentRecommendedStrategyItemBean;
import com.baidu.commonlib.melvilix.bean.IntelligentRecommendedStrategyItemParentBean;
import com.baidu.commonlib.melvilix.bean.IntelligentRecommendedStrategyResponse;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogManager;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogOnClickListener;
import com.baidu.commonlib.umbrella.dialog.UmbrellaDialogParameter;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.melvilix.bean.DiagnoseResponse;
import com.baidu.melvilix.presenter.HighRiskVisitorPresenter;
import com.baidu.melvilix.presenter.IntelligentPolicyPresenter;
import com.baidu.melvilix.presenter.NetRequestPresenter;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 反作弊首页，展示数据并处理相关操作逻辑
 *
 */
public class ShieldHomeActivity extends UmbrellaBaseActiviy implements View.OnClickListener, IFcProduct {

    /**
     * Log tag used for the diagnose request and the one-click results.
     */
    public static final String TAG = "ShieldHomeActivity";

    /**
     * 查询反作弊数据的接口
     */
    private NetRequestPresenter<DiagnoseResponse> shieldPresenter;

    /**
     * 精细流量页 back to the high count textview
     */
    private TextView backClickTxt;

    /**
     * 精细流量页 free click hit count textview
     */
    private TextView freeClickTxt;

    /**
     * 一键处理或查看策略管理的按钮
     */
    private Button oneOpera;

    /**
     * 防作弊天数TextView
     */
    private TextView dayCount;

    /**
     * 本月有效点击得分 textview
     */
    private TextView scoreCount;

    /**
     * 推荐策略 click layout
     */
    private View recomLayout;

    /**
     * 高风险 click layout
     */
    private View vistorLayout;
    /**
     * Rows for active defense and filtering; both get this activity as click listener, but only
     * the defense row starts a screen.
     */
    private View defenseLayout;
    private View filterLayout;

    /**
     * 反作弊策略管理 click layout
     */
    private View shieldLayout;

    /**
     * 推荐策略 hint textview
     */
    private TextView recomTxt;
    /**
     * 智能推荐的跳转箭头
     */
    private ImageView recomRight;

    /**
     * 智能推荐
     */
    private ImageView recomImg;

    /**
     * 高风险访客 hint textview
     */
    private TextView vistorTxt;

    /**
     * 高风险访客的跳转箭头
     */
    private ImageView visitorRight;

    /**
     * 高风险访客
     */
    private ImageView visitorImg;

    /**
     * 推荐策略的request code
     */
    private static final int REQUEST_RECOM = 1;

    /**
     * 高风险访客的request code
     */
    private static final int REQUEST_HIGHRISK = 2;
    /**
     * 推荐策略 key to onActivityResult
     */
    public static final String RESPONSE_RECOM = "recomNum";

    /**
     * 高风险访客 key to onActivityResult
     */
    public static final String RESPONSE_HIGHRISK = "highRiskNum";

    /**
     * 推荐的个数
     */
    private int recomNum;

    /**
     * 高风险的个数
     */
    private int visitorNum;

    /**
     * On Create override function.
     *
     * @return void
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shield_home_layout);
        setTitle();
        initView();
        // The presenter is built once per instance. Its callback hides the waiting dialog on both
        // success and failure, so the dialog must be shown before the request is sent.
        if (shieldPresenter == null) {
            shieldPresenter = new NetRequestPresenter<>(new NetCallBack() {
                @Override
                public void onReceivedData(Object data) {
                    handleResponse((DiagnoseResponse) data);
                }

                // handleResponse is a plain method on the anonymous callback, reached only through
                // onReceivedData.
                public void handleResponse(DiagnoseResponse rsp) {
                    hideWaitingDialog();
                    LogUtil.D(TAG, "success");
                    setViewData(rsp);
                }

                @Override
                public void onReceivedDataFailed(long errorcode) {
                    hideWaitingDialog();
                    // Passing null takes the fallback branch of setViewData, which zeroes both
                    // counts and disables the two hint rows.
                    setViewData(null);
                    ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
                            R.string.err_9019);
                    LogUtil.D(TAG, "error");
                }
            });
        }
        // Shown before the request so that either callback's hideWaitingDialog has something to
        // close.
        showWaitingDialog();
        // Sent with no request body; the result comes back through the callback above, cast to the
        // class given here.
        shieldPresenter.request("vega/GET/account/ipblack/diagnose", null, DiagnoseResponse.class);
    }

    /**
     * Set title.
     *
     * @return void
     */
    private void setTitle() {
        getTitleContext();
        setTitleText(R.string.shield_title);
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
    }

    /**
     * Set cheat score, strategy hint, high risk information hint textview.
     *
     * @param rsp
     * @return void
     */
    private void setViewData(DiagnoseResponse rsp) {
        // A missing response or missing data is treated as nothing to fix: both counts become 0,
        // both rows show their zero text and are disabled, and the button switches to the
        // management label, without any score being set.
        if (rsp == null || rsp.data == null) {
            ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
                    R.string.err_9019);
            recomNum = 0;
            visitorNum = 0;
            if (recomTxt != null) {
                recomImg.setImageResource(R.drawable.icon_perfect);
                recomRight.setVisibility(View.INVISIBLE);
                recomLayout.setEnabled(false);
                recomTxt.setText(getStringInR(R.string.shield_recommend_info_zero));
            }
            if (vistorTxt != null) {
                visitorRight.setVisibility(View.INVISIBLE);
                visitorImg.setImageResource(R.drawable.icon_perfect);
                vistorLayout.setEnabled(false);
                vistorTxt.setText(getStringInR(R.string.shield_visitor_info_zero));
            }
            oneOpera.setText(getString(R.string.shield_manager));
            return;
        }
        if (dayCount != null) {
            // The day count is written only on a successful response; the fallback path leaves
            // whatever the layout holds.
            dayCount.setText(String.valueOf(rsp.data.days));
        }
        // The counts are cached so setView can redraw later without the response.
        recomNum = rsp.data.policy;
        visitorNum = rsp.data.highrisk;
        // Each recommended policy costs 10 points and each high-risk visitor costs 1. For example,
        // 2 policies and 5 visitors give 100 - 20 - 5 = 75. With non-negative counts, 100 means
        // both counts are zero.
        int diagnoseScore = 100 - rsp.data.policy * 10 - rsp.data.highrisk;
        setScore(diagnoseScore);
        // The label set here is what onClick later reads to pick its action: management when the
        // score is exactly 100, one-click handling otherwise.
        if(diagnoseScore == 100) {
            oneOpera.setText(getString(R.string.shield_manager));
        }else {
            oneOpera.setText(getString(R.string.shield_one_operation));
        }
        if (recomTxt != null) {
            // A count of zero or less disables the row so it cannot be tapped, hides its arrow and
            // shows the perfect icon. A positive count enables the row and formats the count into
            // the hint text.
            if (rsp.data.policy <= 0) {
                recomImg.setImageResource(R.drawable.icon_perfect);
                recomRight.setVisibility(View.INVISIBLE);
                recomLayout.setEnabled(false);
                recomTxt.setText(getStringInR(R.string.shield_recommend_info_zero));
            } else {
                recomRight.setVisibility(View.VISIBLE);
                recomLayout.setEnabled(true);
                recomImg.setImageResource(R.drawable.icon_exclamation);
                recomTxt.setText(String.format(getStringInR(R.string.shield_recommend_info),
                        rsp.data.policy));
            }
        }
        if (vistorTxt != null) {
            // Same rule for high-risk visitors, using highrisk as the count.
            if (rsp.data.highrisk <= 0) {
                visitorRight.setVisibility(View.INVISIBLE);
                vistorLayout.setEnabled(false);
                visitorImg.setImageResource(R.drawable.icon_perfect);
                vistorTxt.setText(getStringInR(R.string.shield_visitor_info_zero));
            } else {
                visitorRight.setVisibility(View.VISIBLE);
                vistorLayout.setEnabled(true);
                visitorImg.setImageResource(R.drawable.icon_exclamation);
                vistorTxt.setText(String.format(getStringInR(R.string.shield_visitor_info),
                        rsp.data.highrisk));
            }
        }

    }

    /**
     * 设置反作弊得分和颜色
     *
     * @param diagnoseScore
     * @return void
     */
    private void setScore(int diagnoseScore) {
        // One color is used for exactly 100 and another for every other value, including scores
        // below zero such as those from 11 or more policies.
        if (scoreCount != null) {
            scoreCount.setText(String.valueOf(diagnoseScore));
            if (diagnoseScore == 100) {
                scoreCount.setTextColor(getResources().getColor(R.color.color_36b447));
            } else {
                scoreCount.setTextColor(getResources().getColor(R.color.color_f41300));
            }
        }
    }

    /**
     * set score, strategy hint, high risk information hint textview.
     *
     * @return void
     */
    private void setView() {
        // Redraws from the cached counts only, mirroring the success branch of setViewData without
        // touching the day count. It is called after child screens return and after each step of
        // the one-click flow.
        int diagnoseScore = 100 - recomNum * 10 - visitorNum;
        setScore(diagnoseScore);
        if (diagnoseScore == 100) {
            oneOpera.setText(getString(R.string.shield_manager));
        } else {
            oneOpera.setText(getString(R.string.shield_one_operation));
        }
        if (recomTxt != null) {
            if (recomNum <= 0) {
                recomImg.setImageResource(R.drawable.icon_perfect);
                recomRight.setVisibility(View.INVISIBLE);
                recomLayout.setEnabled(false);
                recomTxt.setText(getStringInR(R.string.shield_recommend_info_zero));
            } else {
                recomRight.setVisibility(View.VISIBLE);
                recomLayout.setEnabled(true);
                recomImg.setImageResource(R.drawable.icon_exclamation);
                recomTxt.setText(String.format(getStringInR(R.string.shield_recommend_info),
                        recomNum));
            }
        }

        if (vistorTxt != null) {
            if (visitorNum <= 0) {
                visitorRight.setVisibility(View.INVISIBLE);
                vistorLayout.setEnabled(false);
                visitorImg.setImageResource(R.drawable.icon_perfect);
                vistorTxt.setText(getStringInR(R.string.shield_visitor_info_zero));
            } else {
                visitorRight.setVisibility(View.VISIBLE);
                vistorLayout.setEnabled(true);
                visitorImg.setImageResource(R.drawable.icon_exclamation);
                vistorTxt.setText(String.format(getStringInR(R.string.shield_visitor_info),
                        visitorNum));
            }
        }
    }

    /**
     * Init view.
     *
     * @return void
     */
    private void initView() {
        // onCreate calls this before sending the diagnose request, so the views are bound before
        // any response can be handled.
        dayCount = (TextView) findViewById(R.id.info_content);
        scoreCount = (TextView) findViewById(R.id.score_content);
        oneOpera = (Button) findViewById(R.id.one_operation);
        recomLayout = findViewById(R.id.recom_layout);
        recomTxt = (TextView) findViewById(R.id.recom_content);
        vistorLayout = findViewById(R.id.vistor_layout);
        vistorTxt = (TextView) findViewById(R.id.vistor_content);
        defenseLayout = findViewById(R.id.defense_layout);
        filterLayout = findViewById(R.id.filter_layout);
        freeClickTxt = (TextView) findViewById(R.id.free_content);
        backClickTxt = (TextView) findViewById(R.id.back_content);
        shieldLayout = findViewById(R.id.shield_layout);
        visitorImg = (ImageView) findViewById(R.id.icon_vistor);
        visitorRight = (ImageView) findViewById(R.id.vistor_right);
        recomImg = (ImageView) findViewById(R.id.icon_recom);
        recomRight = (ImageView) findViewById(R.id.recom_right);

        // All six clickable views route to onClick, which dispatches on view id.
        oneOpera.setOnClickListener(this);
        recomLayout.setOnClickListener(this);
        vistorLayout.setOnClickListener(this);
        defenseLayout.setOnClickListener(this);
        filterLayout.setOnClickListener(this);
        shieldLayout.setOnClickListener(this);

        //初始化加载状态设置为--和未统计一致
        recomTxt.setText(String.format(getStringInR(R.string.shield_recommend_info), getString(R.string.no_data_str)));
        vistorTxt.setText(String.format(getStringInR(R.string.shield_visitor_info), getString(R.string.no_data_str)));
    }

    /**
     * On click override function for left button of title.
     *
     * @param v
     * @return void
     */
    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        // Closes the screen after the base class handles the title button.
        finish();
    }

    /**
     * On activity result override function.
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     * @return void
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, or results without an intent, leave both counts as they are.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        switch (requestCode) {
            //智能推荐策略修复结果
            case REQUEST_RECOM:
                // The child screen returns the remaining number of recommended policies, and the
                // current value is kept if the extra is missing. For example, a child returning 0
                // turns the row to its zero state and, with no visitors left, brings the score to
                // 100.
                recomNum = data.getIntExtra(RESPONSE_RECOM, recomNum);
                setView();
                break;
            //高风险访客修复结果
            case REQUEST_HIGHRISK:
                // Same handling for the remaining high-risk visitor count.
                visitorNum = data.getIntExtra(RESPONSE_HIGHRISK, visitorNum);
                setView();
                break;
            default:
                break;
        }
    }

    /**
     * On click override function.
     *
     * @param v
     * @return void
     */
    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }

        int id = v.getId();
        if (id == R.id.one_operation) {
            // The branch is chosen by comparing the button's current text with the two label
            // strings written in setViewData or setView; any other text does nothing.
            if (getString(R.string.shield_one_operation).equals(oneOpera.getText())) {
                StatWrapper.onEvent(this, getString(R.string.shiled_minitor_oneoperation));
                UmbrellaDialogParameter dialog = new UmbrellaDialogParameter();
                dialog.title = getString(R.string.suggestion);
                // The confirmation text is formatted with both pending counts, recommended
                // policies first.
                dialog.content = String.format(getString(R.string.shield_one_operation_hint), recomNum,
                        visitorNum);
                dialog.setLeftButton(getString(R.string.is), new UmbrellaDialogOnClickListener() {
                    @Override
                    public void onClick(int which, Object targetViewTag) {
                        // Only the left button starts handling; the right button has no listener
                        // and just closes the dialog.
                        sendOneOperation();
                    }
                });
                dialog.setRightButton(getString(R.string.not), null);
                UmbrellaDialogManager.showDialogInApp(dialog);
            } else if (getString(R.string.shield_manager).equals(oneOpera.getText())) {
                Intent intent = new Intent(this, ShieldStrategyActivity.class);
                startActivity(intent);
            }
            return;
        }
        //推荐策略和高风险
        if (id == R.id.recom_layout) {
            StatWrapper.onEvent(this, getString(R.string.shiled_minitor_recom));
            // Started for a result with REQUEST_RECOM so that onActivityResult can read the
            // remaining count back.
            startActivityForResult(new Intent(getApplicationContext(), IntelligentRecommendedStrategyActivity.class), REQUEST_RECOM);
            return;
        }
        if (id == R.id.vistor_layout) {
            StatWrapper.onEvent(this, getString(R.string.shiled_minitor_highrisk));
            // Started with REQUEST_HIGHRISK so the remaining visitor count comes back through
            // onActivityResult.
            startActivityForResult(new Intent(getApplicationContext(), ShieldHighRiskListActivity.class), REQUEST_HIGHRISK);
            return;
        }
        //防阻策略
        if (id == R.id.defense_layout) {
            StatWrapper.onEvent(this, getString(R.string.shiled_minitor_defense));
            Intent defensiveIntent = new Intent(this, ShieldActiveDefenseActivity.class);
            startActivity(defensiveIntent);
            return;
        }
        //排查过滤开关
        if (id == R.id.filter_layout) {
            // This row accepts clicks but starts nothing.
            return;
        }
        //反作弊策略管理
        if (id == R.id.shield_layout) {
            StatWrapper.onEvent(this, getString(R.string.shiled_minitor_manage));
            Intent intent = new Intent(this, ShieldStrategyActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Send one operation mod recom operation and mod visitor operation.
     *
     * @return void
     */
    private void sendOneOperation() {
        LogUtil.D(TAG, "sendOneOperation");
        //调用接口，获取推荐策略信息
        if (recomNum > 0) {
            // The two handling flows are independent, and each runs only if its count is positive,
            // so one can finish or fail without affecting the other.
            new NetRequestPresenter<>(new NetCallBack() {
                @Override
                public void onReceivedData(Object data) {
                    handleResponse((IntelligentRecommendedStrategyResponse) data);
                }

                public void handleResponse(IntelligentRecommendedStrategyResponse rsp) {
                    LogUtil.V(TAG, "success");
                    // The fetched recommendations feed straight into the modification request
                    // built in modRecomOperation.
                    modRecomOperation(rsp);
                }

                @Override
                public void onReceivedDataFailed(long errorcode) {
                    LogUtil.V(TAG, "fail" + errorcode);
                    ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
                            R.string.shield_strategy_get_recom_error);
                }
            }).request(IntelligentPolicyPresenter.RECOM_QUERY_PATH, null,
                    IntelligentRecommendedStrategyResponse.class);
        }
        // Visitors are fetched only when some are pending; the result goes to modVisitorOperation.
        if (visitorNum > 0) {
            new NetRequestPresenter<>(new NetCallBack() {
                @Override
                public void onReceivedData(Object data) {
                    handleResponse((HighRiskResponse) data);
                }

                public void handleResponse(HighRiskResponse rsp) {
                    LogUtil.V(TAG, "success");
                    modVisitorOperation(rsp);
                }

                @Override
                public void onReceivedDataFailed(long errorcode) {
                    LogUtil.V(TAG, "fail" + errorcode);
                    ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
                            R.string.shield_strategy_get_visitor_error);
                }
            }).request(HighRiskVisitorPresenter.HIGHRISK_QUERY_PATH, null,
                    HighRiskResponse.class);
        }
    }

    /**
     * Mod recom operation.
     *
     * @param rsp
     * @return void
     */
    private void modRecomOperation(IntelligentRecommendedStrategyResponse rsp) {
        // A response without a policy list is reported as a fetch error and leaves recomNum
        // unchanged.
        if (rsp == null || rsp.data == null || rsp.data.policy == null) {
            ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
                    R.string.shield_strategy_get_recom_error);
            return;
        }
        final IntelligentPolicyRequest request = new IntelligentPolicyRequest();

        // statflag is set to 1 on every handling request built in this class.
        request.statflag = 1;
        List<IntelligentRecommendedStrategyItemParentBean> recomData = new ArrayList<>();
        // Each fetched item is wrapped in a parent bean so the list matches the type of the
        // request's policy field.
        for (IntelligentRecommendedStrategyItemBean tmp : rsp.data.policy) {
            IntelligentRecommendedStrategyItemParentBean data = new IntelligentRecommendedStrategyItemParentBean();
            data.setTemp(tmp);
            recomData.add(data);
        }
        request.policy = recomData;

        // An empty list means nothing is left to apply, so the count is cleared locally without a
        // second request.
        if (recomData.size() == 0) {
            recomNum = 0;
            setView();
            return;
        }
        // isReplace is set only when more than one policy is submitted; with exactly one, the
        // request keeps its default.
        if (recomData.size() > 1) {
            request.isReplace = true;
        }
        //调用接口修改推荐策略
        new NetRequestPresenter<>(new NetCallBack() {
            @Override
            public void onReceivedData(Object data) {
                handleResponse((IntelligentPolicyResponse) data);
            }

            public void handleResponse(IntelligentPolicyResponse rsp) {
                // The submitted list is passed along so that a conflict retry can resend the same
                // policies.
                modRecomOperationResult(rsp, request.policy);
            }

            @Override
            public void onReceivedDataFailed(long errorcode) {
                ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
                        R.string.shield_strategy_mod_recom_error);
            }
        }).request(IntelligentPolicyPresenter.RECOM_MODIFY_PATH, request,
                IntelligentPolicyResponse.class);
    }

    /**
     * Mod recom operation result.
     *
     * @param response
     * @return void
     */
    private void modRecomOperationResult(IntelligentPolicyResponse response,
                                         List<IntelligentRecommendedStrategyItemParentBean> reqDatas) {
        // A missing response or missing data counts as a failed modification and leaves recomNum
        // unchanged.
        if (response == null || response.data == null) {
            ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
                    R.string.shield_strategy_mod_recom_error);
            return;
        }
        List<String> datas = response.data.conflictid;
        // No conflicting ids means the policies were applied, so the count drops to 0 and the
        // screen redraws. Otherwise the request is resent once with the conflicts attached.
        if (datas == null || datas.size() == 0) {
            recomNum = 0;
            setView();
            return;
        }
        modRecomOperationReplace(datas, reqDatas);
    }

    /**
     * Mod recom operation replace.
     *
     * @param conflictid
     * @return void
     */
    private void modRecomOperationReplace(List<String> conflictid,
                                          List<IntelligentRecommendedStrategyItemParentBean> reqDatas) {
        // The retry resends the same policies with isReplace forced on and the server's conflict
        // ids attached.
        final IntelligentPolicyRequest request = new IntelligentPolicyRequest();
        request.statflag = 1;
        request.isReplace = true;
        request.policy = reqDatas;
        request.conflictid = conflictid;
        //调用接口修改推荐策略
        new NetRequestPresenter<>(new NetCallBack() {
            @Override
            public void onReceivedData(Object data) {
                handleResponse((IntelligentPolicyResponse) data);
            }

            public void handleResponse(IntelligentPolicyResponse rsp) {
                // Any successful reply clears the count; its content is not inspected here.
                recomNum = 0;
                setView();
            }

            @Override
            public void onReceivedDataFailed(long errorcode) {
                ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
                        R.string.shield_strategy_mod_recom_error);
            }
        }).request(IntelligentPolicyPresenter.RECOM_MODIFY_PATH, request,
                IntelligentPolicyResponse.class);
    }

    /**
     * Mod visitor operation.
     *
     * @param rsp
     * @return void
     */
    private void modVisitorOperation(HighRiskResponse rsp) {
        // A response without a visitor list is reported as a fetch error and leaves visitorNum
        // unchanged.
        if (rsp == null || rsp.data == null || rsp.data.highrisk == null) {
            ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
                    R.string.shield_strategy_get_visitor_error);
            return;
        }
        HighRiskDealRequest request = new HighRiskDealRequest();
        // Items are wrapped into parent beans before the size check, so an empty list still builds
        // the request object but never sends it.
        List<HighRiskItemParentBean> datas = new ArrayList<>();
        for (HighRiskItemBean item : rsp.data.highrisk) {
            HighRiskItemParentBean data = new HighRiskItemParentBean();
            data.setParent(item);
            datas.add(data);
        }
        request.highrisk = datas;
        request.statflag = 1;
        // With no visitors returned, the count is cleared locally and no deal request is made.
        if(rsp.data.highrisk.size() == 0) {
            visitorNum = 0;
            setView();
            return;
        }

        new NetRequestPresenter<>(new NetCallBack() {
            @Override
            public void onReceivedData(Object data) {
                handleResponse((HighRiskDealResponse) data);
            }

            public void handleResponse(HighRiskDealResponse rsp) {
                // Only a null reply is treated as failure; any non-null reply clears the visitor
                // count and redraws.
                if (rsp == null) {
                    ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
                            R.string.shield_strategy_mod_visitor_error);
                    return;
                }
                visitorNum = 0;
                setView();
            }

            @Override
            public void onReceivedDataFailed(long errorcode) {
                ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
                        R.string.shield_strategy_mod_visitor_error);
            }
        }).request(HighRiskVisitorPresenter.HIGHRISK_DEAL_PATH, request, HighRiskDealResponse.class);

    }
}
