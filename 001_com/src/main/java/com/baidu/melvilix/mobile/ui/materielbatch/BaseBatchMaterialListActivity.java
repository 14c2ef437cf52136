/*
 * Runs a paged, multi-select list screen and leaves the data, adapter and bottom menu to
 * subclasses. onCreate wires the title bar, top toast, bottom menu views and the list with its
 * footer, then calls createAdapter, reads the source type and calls prepareData when no data is
 * set. The static idList and isSelectAll hold the selection, so every instance shares them. Item
 * clicks, the left title button and paging all change that selection, then refresh the title and
 * the subclass's updateBottom. Leaving returns RESULT_OK only when showAll is true, and
 * exitActivity then resets the shared selection.
 */
package com.baidu.melvilix.mobile.ui.materielbatch;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.batch.ui.PagedListAdapter;

import com.baidu.commonlib.businessbridge.ui.widget.AnimUtil;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.fengchaolib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 批量管理页
 */
public abstract class BaseBatchMaterialListActivity<T> extends UmbrellaBaseActiviy implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {
    
    public PagedListAdapter<T> adapter;                                     //列表的adapter
    public ListView listView;                                               //主体列表
    public List<T> dataList;                                                //存放主体数据的list
    public View footView;                                                   //listview脚布局
    public ProgressBar progressBar;                                         //加载更多黄圈圈
    public Button moreButton;                                               //加载更多横线、字样
    /**
     * Static, so it outlives the activity until exitActivity resets it to false.
     */
    public static boolean isSelectAll = false;                              //是否选中全部计划选项
    public static final int KEY_MATERIEL_TYPE_NO = 0;                       //默认源
    public static final int KEY_MATERIEL_TYPE_PLAN = 1;                     //源于计划
    public static final int KEY_MATERIEL_TYPE_UNIT = 2;                     //源于单元
    public static final int KEY_MATERIEL_TYPE_KEYWORD = 3;                  //源于关键词
    public static final int KEY_MATERIAL_TYPE_CREATIVE = 4;                 //源于创意
    public View topToast;                                                   //顶部toast
    public TextView toastTextView;                                          //顶部toast的文字框
    public boolean showAll = false;                                         //操作是否影响了状态，如果影响，需要返回上一页重新刷新

    public TextView startPauseTextView;                                     //开始/暂停上一页面跳过来的按钮
    public TextView modifyPriceTextView;                                    //修改出价
    public TextView matchPatternTextView;                                   //匹配方式修改
    public ImageView splitLineFirst;                                        //底部菜单的第一条分割线
    public ImageView splitLineSecond;                                       //底部菜单的第二条分割线

    /**
     * Stays null until the first selection; getSelectedCount counts null as zero, and exitActivity
     * nulls it so the next screen starts empty.
     */
    public static ArrayList<Long> idList = null;                            //需要传递的id列表
    public static final int ACTION_START_PAUSE_SETTING = 1;                                  //开始/暂停所有选中keyword
    public static final int ACTION_MATCH_PATTER_SETTING = 2;                                 //批量修改匹配方式
    public static final int ACTION_MODIFY_PRICE_STRING = 3;                                  //批量修改价格
    public static final int ACTION_MODIFY_SCHEDULE = 4;				 //修改投放时间

    /**
     * Comes from the intent extra "KEY_MATERIEL_BATCH_FROM_SOURCE" and falls back to 0, which is
     * KEY_MATERIEL_TYPE_NO.
     */
    public int sourceType;                                                    //按照全选/计划/单元/关键词，分别把什么东西传进来
    
    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_batch_material);

        //页头：标题、返回按钮、全选/全不选按钮
        initTitle();

        //页头下面toast，隐藏于界面顶部
        topToast = this.findViewById(R.id.toast);
        toastTextView = (TextView) this.findViewById(R.id.toast_textview);
        //初始化底部按钮
        startPauseTextView = (TextView) this.findViewById(R.id.start_pause_textview);
        modifyPriceTextView = (TextView) this.findViewById(R.id.modify_price_textview);
        matchPatternTextView = (TextView) this.findViewById(R.id.match_pattern_textview);
        splitLineFirst = (ImageView) findViewById(R.id.split_line_first);
        splitLineSecond = (ImageView) findViewById(R.id.split_line_second);
        
        //初始化列表
        listView = (ListView) this.findViewById(R.id.material_list);
        // listView is set before initFootViewForListView runs, because removeFootView inside it
        // hides the footer widgets only when listView is non-null.
        listView.setOnScrollListener(this);
        listView.setOnItemClickListener(this);
        //往listview上加一个footview
        initFootViewForListView();
        listView.addFooterView(footView);
        //创建一个适配器
        createAdapter();
        // Attaches whatever createAdapter stored in the adapter field.
        listView.setAdapter(this.adapter);

        //初始化底部菜单
        initBottomLayout();

        //初始化资源
        Intent intent = getIntent();
        if (intent == null) {
            sourceType = KEY_MATERIEL_TYPE_NO;
        } else {
            // Read before prepareData runs, so subclasses can use sourceType when loading data.
            sourceType = intent.getIntExtra("KEY_MATERIEL_BATCH_FROM_SOURCE", 0);
        }

        // prepareData runs here only when a subclass has not already filled dataList.
        if (dataList == null) {
            prepareData();
        }

        if (adapter != null && dataList != null) {
            adapter.setListData(dataList);
        }
    }
    
    /**
     * prepareData 准备数据
     */
    public abstract void prepareData();

    /**
     * createAdapter 创建适配器
     */
    public abstract void createAdapter();

    /**
     * initBottomLayout 初始化底部菜单栏
     */
    public abstract void initBottomLayout();
    
    @Override
    public void onTitlebarLeftButtonClick(View view) {
	    super.onTitlebarLeftButtonClick(view);
	    // The left title button toggles between selecting all and clearing the selection.
	    handleAllItemSelectedOrNot();
    }

    @Override
    public void onTitleBarRightButtonClick(View view) {
	    super.onTitleBarRightButtonClick(view);
        // RESULT_OK tells the caller its data changed and it should refresh.
        setResult(showAll ? RESULT_OK : RESULT_CANCELED);
        exitActivity();
    }

    /**
     * initTitle 初始化标题栏
     */
    public void initTitle() {
        getTitleContext();
        setLeftButtonText(R.string.all_selected);
        setRightButtonText(R.string.complete);
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the activity, and exitActivity
        // then clears the static selection.
        setResult(showAll ? RESULT_OK : RESULT_CANCELED);
        super.onBackPressed();
        exitActivity();
    }

    //退出页面的设置/去除多选/更新全选*****************
    public void exitActivity() {
        idList = null;
        isSelectAll = false;
        // 关闭该页面
        finish();
    }

    /* 返回选中项的数目 */
    public int getSelectedCount() {
        // Returns idList's size, or 0 when either idList or adapter is null.
        return idList == null || adapter == null ? 0 : idList.size();
    }

    public void updateTitle() {
        if (isSelectAll) {
            // While everything is selected, the left button offers to unselect all.
            setLeftButtonText(R.string.all_unselected);
        } else {
            setLeftButtonText(R.string.all_selected);
        }
    }

    /**
     * addAllId 选中全部id
     */
    public abstract void addAllId();

    public void handleAllItemSelectedOrNot() {
        // Flips the flag, then either clears idList or lets the subclass fill it through addAllId.
        // Title, bottom menu and rows are refreshed afterwards. adapter must be non-null here
        // because notifyDataSetChanged is called without a check.
        isSelectAll = !isSelectAll;
        if (idList == null) {
            idList = new ArrayList<Long>();
        }
        if (!isSelectAll) {
            idList.clear();
        } else {
            addAllId();
        }
        updateTitle();
        updateBottom();
        adapter.notifyDataSetChanged();
    }

    public abstract void updateBottom();
    //退出页面的设置/去除多选/更新全选*****************

    //正常任何list滚动时异步加载下一页的脚布局的功能*****************

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // 0 is SCROLL_STATE_IDLE, so this acts only once scrolling stops on the last row. getCount
        // includes the footer: with 20 rows plus the footer the count is 21, so position 20 must
        // be visible.
        if (scrollState != 0) {
            return;
        }
        if (view.getLastVisiblePosition() != view.getCount() - 1) {
            return;
        }
        listScrollToFoot();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    public void listScrollToFoot() {
        // If the adapter reports every page shown, the footer is hidden; otherwise the spinner
        // shows and adapter.loadMore runs 500 ms later on this thread's looper.
        if (null != adapter && adapter.isAllShown()) {
            removeFootView();
        } else {
            loadNextPage();
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (null != adapter) {
                        adapter.loadMore();
                    }
                }
            }, 500);
        }
    }

    public View initFootViewForListView() {
        // Inflated with no parent; the widgets start hidden, and loadNextPage shows them again.
        footView = LayoutInflater.from(this).inflate(R.layout.more_button, null, false);
        moreButton = (Button) footView.findViewById(R.id.mb_more_Btn);
        moreButton.setText(getString(R.string.accept_more_message));
        progressBar = (ProgressBar) footView.findViewById(R.id.refresh_progress);
        removeFootView();
        return footView;
    }

    public void loadNextPage() {
        if (null != listView && null != footView) {
            progressBar.setVisibility(View.VISIBLE);
            moreButton.setVisibility(View.VISIBLE);
        }
        // Loading another page drops the select-all flag and resets the title; idList itself is
        // left unchanged.
        if (isSelectAll) {
            isSelectAll = !isSelectAll;
            updateTitle();
        }
    }

    public void removeFootView() {
        if (null != listView && null != footView) {
            progressBar.setVisibility(View.GONE);
            moreButton.setVisibility(View.GONE);
        }
    }
    //任何list滚动时异步加载下一页的脚布局的功能*****************

    /**
     * 显示顶部toast
     */
    public void showTopToast(String string) {
        if (topToast != null) {
            toastTextView.setText(string);
            AnimUtil.showLastestDataToast(topToast, this);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rejects positions outside the list data, which includes the footer row at index size().
        if (adapter == null || adapter.getListData() == null || position >= adapter.getListData().size() || position < 0) {
            return;
        }
        Long thisId = adapter.getItemId(position);
        // Rows whose id is 0 cannot be selected.
        if (thisId == 0) {
            return;
        }
        if (idList == null) {
            idList = new ArrayList<Long>();
        }
        if (idList.contains(thisId)) {
            // thisId is a Long, so this is remove(Object) and removes by value, not by index.
            // Deselecting any row also clears select-all mode.
            idList.remove(thisId);
            if (isSelectAll) {
                isSelectAll = false;
            }
        } else {
            idList.add(thisId);
        }
        // Updates only the clicked row's checkbox instead of redrawing the whole list.
        ImageView checkedImageButton = (ImageView) view.findViewById(R.id.checkbox_image_btn);
        if (checkedImageButton != null) {
            checkedImageButton.setSelected(idList.contains(thisId));
        }
        // Reaching the adapter's count routes through handleAllItemSelectedOrNot, which flips
        // isSelectAll. For example, with 10 rows and 9 selected, clicking the tenth sets
        // isSelectAll to true and calls addAllId.
        if (idList.size() == adapter.getCount()) {
            handleAllItemSelectedOrNot();
        } else {
            updateTitle();
            updateBottom();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from the started screen triggers a reload.
        if (resultCode != RESULT_OK)
            return;
        // Unlike onCreate, prepareData always runs here. The old selection is dropped and the
        // fresh dataList is rebound before the bottom menu and title are refreshed.
        isSelectAll = false;
        prepareData();
        if (idList != null)
            idList.clear();
        if (adapter != null && dataList != null)
            adapter.setListData(dataList);
        if (adapter != null)
            adapter.notifyDataSetChanged();
        updateBottom();
        updateTitle();
    }
}
