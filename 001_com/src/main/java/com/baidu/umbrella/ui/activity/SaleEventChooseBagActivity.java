/*
 * Lets the user choose one option, called a bag, for a task and confirm joining it. onCreate wires
 * pull-to-refresh, the list and the bottom confirm button, then initData reads the task id and
 * asks ChooseBagPresenter to load the options. The presenter reports back through onDataLoaded,
 * onDataLoadFailed or onLoadException, and each of these hides the waiting dialog and ends the
 * refresh. Loaded options are sorted by type and shown with the first one selected. Confirming
 * sends the selected option's taskOptionId and type through acceptTask, and onEnrollSuccess closes
 * the page with RESULT_OK. The presenter is created lazily on each path that needs it.
 */
package com.baidu.umbrella.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.ChooseBagAdapter;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.commonlib.umbrella.widget.PullRefreshContainer;
import com.baidu.mainuilib.R;
import com.baidu.umbrella.bean.SaleChooseBagData;
import com.baidu.umbrella.bean.SaleChooseBagDetailData;

import com.baidu.salesarea.iview.IChooseBagActivity;

import app.presenter.ChooseBagPresenter;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SaleEventChooseBagActivity extends UmbrellaBaseActiviy implements IChooseBagActivity, View.OnClickListener,
        AdapterView.OnItemClickListener, PullRefreshContainer.RefreshListener {

    /**
     * Intent extra key for the task id; the caller must pass a long, and an absent value is
     * treated like -1.
     */
    public static final String TASK_ID = "taskId";
    public static final int CHOOSE_BAG_REQUEST_CODE = 1;

    // 下拉刷新容器
    private PullRefreshContainer container;
    // 任务id
    private Long taskId;
    // 选包数据加载类
    private ChooseBagPresenter presenter;
    // 数据集
    private List<SaleChooseBagDetailData> options;
    // 数据适配器
    private ChooseBagAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置内容视图
        setContentView(R.layout.sale_event_choose_bag_layout);
        // 设置页面标题
        resetTitle();

        container = (PullRefreshContainer) findViewById(R.id.pull_refresh_container);
        // 设置下拉刷新监听器
        container.setRefreshListener(this);
        // 获取列表视图控件
        ListView listView = (ListView) findViewById(R.id.list_container);
        // 设置列表点击事件
        listView.setOnItemClickListener(this);
        // 获取底部按钮区域容器
        LinearLayout bottomLayout = (LinearLayout) findViewById(R.id.sale_event_list_bottom_btn);
        // 显示底部按钮区域容器
        bottomLayout.setVisibility(View.VISIBLE);
        // 设置点击事件监听器
        bottomLayout.setOnClickListener(this);

        TextView textView = (TextView) findViewById(R.id.sale_event_enroll_text);
        textView.setText(R.string.confirm_join);

        // 设置列表上的数据适配器
        adapter = new ChooseBagAdapter(this);
        listView.setAdapter(adapter);

        // 加载界面数据
        initData();
    }

    /**
     * 加载界面数据
     */
    private void initData() {
        // 获取意图
        Intent intent = getIntent();
        if (intent == null) {
            ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
                    getString(R.string.system_errror));
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        // 获取任务id
        taskId = intent.getLongExtra(TASK_ID, (long) -1);
        // A missing extra yields the default -1, so both an absent and an explicit -1 id cancel
        // the page.
        if (taskId == -1) {
            // 传入参数为空，返回上一级页面
            ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
                    getString(R.string.system_errror));
            setResult(RESULT_CANCELED);
            finish();
            return;
        }

        // 加载选包信息
        if (presenter == null) {
            presenter = new ChooseBagPresenter(this);
        }
        // The dialog is shown before each request and hidden in every load callback.
        showWaitingDialog();
        presenter.loadChooseBagByTask(taskId);
    }

    /**
     * 设置页面标题
     */
    private void resetTitle() {
        getTitleContext();
        setTitleText(R.string.sale_event_choose_bag);
        setLeftButtonText(R.string.no);
    }

    /**
     * 选包界面选项按类型排序
     */
    private void sortData() {
        if (options == null) {
            return;
        }

        Comparator<SaleChooseBagDetailData> comparator = new Comparator<SaleChooseBagDetailData>() {

            @Override
            public int compare(SaleChooseBagDetailData lhs, SaleChooseBagDetailData rhs) {
                // Options with a null entry or null type sort to the end; the rest go in ascending
                // type order, e.g. types [3, null, 1] become [1, 3, null].
                if (lhs == null || lhs.type == null) {
                    return (rhs == null || rhs.type == null) ? 0 : 1;
                } else if (rhs == null || rhs.type == null) {
                    return -1;
                } else if (lhs.type < rhs.type) {
                    return -1;
                } else if (lhs.type.intValue() == rhs.type.intValue()) {
                    return 0;
                } else {
                    return 1;
                }
            }
        };

        // Collections.sort is stable, so options with equal types keep the order in which they
        // were loaded.
        Collections.sort(options, comparator);
    }

    /**
     * 选包数据加载成功后，刷新列表
     */
    @Override
    public void onDataLoaded() {
        // 隐藏等待对话框
        hideWaitingDialog();
        // 触发完成刷新事件
        if (container != null) {
            container.finishRefresh();
        }

        if (presenter == null) {
            return;
        }

        // Loaded data is read from the presenter's chooseBagData field; if it is null, the list
        // keeps its previous content.
        SaleChooseBagData data = presenter.chooseBagData;
        if (data == null) {
            return;
        }

        // 获取段落数据集
        options = data.options;
        sortData();
        // 设置到数据适配器上，如果适配器为空，不做任何处理
        if (adapter != null) {
            // Selection resets to the first option on every load, including after a
            // pull-to-refresh.
            adapter.setSelectedPosition(0);
            adapter.setOptions(options);
        }
    }

    /**
     * 数据加载失败，隐藏等待对话框并结束刷新
     */
    @Override
    public void onDataLoadFailed() {
        hideWaitingDialog();
        if (container != null) {
            container.finishRefresh();
        }
    }

    /**
     * 数据加载异常，隐藏等待对话框并结束刷新
     */
    @Override
    public void onLoadException() {
        hideWaitingDialog();
        if (container != null) {
            container.finishRefresh();
        }
    }

    /**
     * 重新加载选包数据，并开启等待对话框
     */
    @Override
    public void onRefresh(PullRefreshContainer container) {
        // A refresh reloads with the taskId read in initData.
        if (presenter == null) {
            presenter = new ChooseBagPresenter(this);
        }
        showWaitingDialog();
        presenter.loadChooseBagByTask(taskId);
    }

    /**
     * 导航上左侧按钮监听事件
     *
     * @param sender 触发事件的视图控件
     */
    @Override
    public void onTitlebarLeftButtonClick(View sender) {
        setResult(RESULT_CANCELED);
        finish();
    }

    /**
     * 界面上按钮的点击事件
     *
     * @param v 触发事件的按钮
     */
    @Override
    public void onClick(View v) {
        if (v == null) {
            return;
        }
        if (v.getId() == R.id.sale_event_list_bottom_btn) {
            // 点击确认参加按钮

            if (adapter == null) {
                return;
            }

            // 查询当前选中的段落
            int selectedPosition = adapter.getSelectedPosition();
            // A negative position means nothing is selected, so the user is asked to choose first.
            if (selectedPosition < 0) {
                ConstantFunctions.setToastMessage(this, getString(R.string.sale_event_choose_please));
                return;
            }

            // Guards against a selected index that falls outside the current options list.
            if (options == null || selectedPosition >= options.size()) {
                return;
            }

            // 埋点采集
            StatWrapper.onEvent(getApplicationContext(), getString(R.string.sale_event_bag_choose));

            // 获取选中段落的数据
            SaleChooseBagDetailData data = options.get(selectedPosition);
            if (presenter == null) {
                presenter = new ChooseBagPresenter(this);
            }
            // 开启等待对话框
            showWaitingDialog();
            // 提交选包数据
            presenter.acceptTask(data.taskOptionId, data.type);
        }

    }

    /**
     * 列表项点击事件，被点击的项切换选中状态
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (adapter == null) {
            return;
        }
        // Clicks are ignored while the adapter reports no selected option, such as before any data
        // has loaded.
        if (adapter.getSelectedOption() == null) {
            return;
        }
        if (position < 0 || position >= adapter.getCount()) {
            return;
        }
        // 只有当前选中的段落与被点击的段落不同时，才需要改变选中的段落的索引
        if (position != adapter.getSelectedPosition()) {
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 提交选中状态后，根据提交结果设置页面状态
     */
    @Override
    public void onEnrollSuccess() {
        hideWaitingDialog();
        ConstantFunctions.setToastMessage(DataManager.getInstance().getContext(),
                getString(R.string.sale_event_enroll_success));

        StatWrapper.onEvent(this, getString(R.string.sale_event_event_detail_enroll_success));

        // 设置处理结果
        setResult(RESULT_OK);
        // 返回上一级页面
        finish();
    }

    @Override
    public void onEnrollFailed() {
        // On failure the page stays open with the current selection, so the user can confirm
        // again.
        hideWaitingDialog();
    }
}
