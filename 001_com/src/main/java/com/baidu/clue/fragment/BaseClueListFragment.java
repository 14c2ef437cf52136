/*
 * The view fields are bound on inflate; then the subclass's presenter becomes the list adapter and
 * the first load starts. refreshClueList turns the chosen indexes into a date range and a clue
 * type and asks the presenter for the list. When the load is done, the presenter calls back to end
 * the pull refresh and switch between the list and the empty view. Menu picks and label taps both
 * go through onMenuBarItemClick, which stores the index, updates the label and reloads.
 */
package com.baidu.clue.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.clue.ClueDetailActivity;
import com.baidu.clue.bean.ClueListHolder;
import com.baidu.commonlib.base.BaseCommonFragment;
import com.baidu.commonlib.umbrella.widget.multiplemenu.v2.MultipleMenuBarV2;
import com.baidu.mainuilib.R;
import com.baidu.uilib.common.wight.refresh.container.MPtrFrameLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import constants.ClueMarkTypes;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import ui.ClueListPresenter;

/**
 * Clue list screen: a pull-to-refresh list of clues filtered by a date range (menu 0: today, last
 * 7 days, last 30 days) and a clue type (menu 1: all, then the ClueMarkTypes.clueTypes order).
 * A row tap opens the clue detail; the subclass supplies the presenter and the row actions.
 */
public abstract class BaseClueListFragment extends BaseCommonFragment
        implements AdapterView.OnItemClickListener, MultipleMenuBarV2.IOnMenuBarItemClickListener, View.OnClickListener {
    public static final String[] DATE_RANGE_NAMES = {"今天", "近7天", "近30天"};
    /**
     * Each entry is the number of days between begin and end for the DATE_RANGE_NAMES entry at the
     * same index: index 1 puts begin 6 days before today.
     */
    public static final int[] DATE_RANGE_DAYS = {0, 6, 29};

    // bound by BaseClueListFragment_ViewBinding
    public ListView listView;
    public MPtrFrameLayout mPtrFrameLayout;
    public RelativeLayout noDataView;
    public LinearLayout clueSelectBar;
    public ScrollView scrollView;
    public TextView privacyView;
    public LinearLayout privacyLinearLayout;
    public ImageView clueSelectBarDateImageview;
    public TextView clueSelectBarDateTextview;
    public ImageView clueSelectBarChannelImageView;
    public TextView clueSelectBarChannelTextview;

    public Unbinder unbinder;
    public final ClueListHolder clueListData = new ClueListHolder();
    public ClueListPresenter presenter;
    /** Whether the last list came in plaintext (phone numbers usable) rather than masked. */
    public boolean isPlaintextMode = false;
    /**
     * The screen starts at the second date range. A channelIndex of 0 means all channels, and k
     * means the (k-1)th entry of ClueMarkTypes.clueTypes.
     */
    public int dateRangeIndex = 1;
    public int channelIndex = 0;

    public abstract ClueListPresenter createPresenter();

    @Override
    public int onLayoutResId() {
        return R.layout.clue_data_list_layout;
    }

    @Override
    public void onInflateLayoutFinish(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding comes first because every step below uses the bound views.
        unbinder = ButterKnife.bind(this, rootView);
        presenter = createPresenter();
        // The presenter is the adapter, so its count and items are what the list shows.
        listView.setAdapter(presenter);
        listView.setOnItemClickListener(this);
        clueSelectBarDateTextview.setOnClickListener(this);
        clueSelectBarChannelTextview.setOnClickListener(this);
        clueSelectBarDateTextview.setText(DATE_RANGE_NAMES[dateRangeIndex]);
        clueSelectBarChannelTextview.setText("全部渠道");
        mPtrFrameLayout.setPtrHandler(new PtrDefaultHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                refreshClueList();
            }
        });
        refreshClueList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            // Unbinding clears the bound fields, which the load callback checks before it touches
            // any view.
            unbinder.unbind();
            unbinder = null;
        }
    }

    public void refreshClueList() {
        // Before the layout is inflated there is no presenter, so nothing is loaded.
        if (presenter == null) {
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar calendar = Calendar.getInstance();
        String end = format.format(calendar.getTime());
        // Example: with dateRangeIndex 2, end is today and begin is 29 days earlier, both
        // formatted as yyyy-MM-dd.
        calendar.add(Calendar.DAY_OF_MONTH, -DATE_RANGE_DAYS[dateRangeIndex]);
        String begin = format.format(calendar.getTime());
        // A channelIndex of 0 sends type 0, and a channelIndex of 2 sends the second value of
        // clueTypes. This uses the same map order that onMenuBarItemClick uses to pick the label's
        // key.
        int clueType = channelIndex == 0 ? 0
                : new ArrayList<>(ClueMarkTypes.clueTypes.values()).get(channelIndex - 1);
        presenter.loadClueList(begin, end, clueType, new Runnable() {
            @Override
            public void run() {
                // The load can finish after the view is gone; in that case, a detached fragment or
                // an unbound list skips the update.
                if (!isAdded() || listView == null) {
                    return;
                }
                mPtrFrameLayout.refreshComplete();
                // An empty result shows the no-data view in place of the list.
                boolean empty = presenter.getCount() == 0;
                noDataView.setVisibility(empty ? View.VISIBLE : View.GONE);
                listView.setVisibility(empty ? View.GONE : View.VISIBLE);
            }
        });
    }

    @Override
    public void onMenuBarItemClick(int menuPosition, int menuListPos) {
        if (menuPosition == 0 && menuListPos >= 0 && menuListPos < DATE_RANGE_NAMES.length) {
            dateRangeIndex = menuListPos;
            clueSelectBarDateTextview.setText(DATE_RANGE_NAMES[menuListPos]);
        } else if (menuPosition == 1 && menuListPos >= 0 && menuListPos <= ClueMarkTypes.clueTypes.size()) {
            channelIndex = menuListPos;
            clueSelectBarChannelTextview.setText(menuListPos == 0 ? "全部渠道"
                    : new ArrayList<>(ClueMarkTypes.clueTypes.keySet()).get(menuListPos - 1));
        } else {
            return;
        }
        refreshClueList();
    }

    /** The date and channel labels step through their options. */
    @Override
    public void onClick(View v) {
        if (v == clueSelectBarDateTextview) {
            // The date label steps round: from index 2 the next is (2 + 1) % 3 = 0, back to the
            // first range.
            onMenuBarItemClick(0, (dateRangeIndex + 1) % DATE_RANGE_NAMES.length);
        } else if (v == clueSelectBarChannelTextview) {
            // With n clue types there are n + 1 options, so after the last type the label wraps
            // back to all channels.
            onMenuBarItemClick(1, (channelIndex + 1) % (ClueMarkTypes.clueTypes.size() + 1));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each row is the presenter's Clue item at the same position.
        com.baidu.clue.bean.ClueListResponse.Clue clue = presenter.getItem(position);
        openClueDetail(clue.clueDate, clue.clueType, clue.clueId, clue.leadsId);
    }

    public void openClueDetail(String clueDate, int clueType, String clueId, long leadsId) {
        // The extras carry the clue's date, type, id and leads id under fixed keys.
        Intent intent = new Intent(getActivity(), ClueDetailActivity.class);
        intent.putExtra("key_clue_date", clueDate);
        intent.putExtra("key_clue_type", clueType);
        intent.putExtra("key_clue_id", clueId);
        intent.putExtra("key_clue_leads_id", leadsId);
        startActivity(intent);
    }

    public void showToast(String text) {
        // The toast is skipped when the fragment is detached, as there is then no activity to show
        // it in.
        if (isAdded()) {
            Toast.makeText(getActivity(), text, Toast.LENGTH_SHORT).show();
        }
    }
}
