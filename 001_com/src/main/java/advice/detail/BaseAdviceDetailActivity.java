/*
 * Base activity for advice detail screens. onCreate reads adviceId, messageId and action from the
 * launching intent, and any adviceId above 0 turns on advice mode. showEmptyView keeps the list
 * and, in advice mode, fills its no-data container with a push empty view built from those three
 * values. reportNoDetailPage then hides the views a subclass chooses, stops pull-to-refresh on the
 * kept list and sends a stat event, again only in advice mode. Call showEmptyView before
 * reportNoDetailPage, or refresh stays enabled.
 */
package advice.detail;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.mainuilib.R;
import com.baidu.optcenter.ui.view.OptCenterPushEmptyView;
import com.baidu.uilib.common.wight.refresh.listview.MPtrRecyclerView;

import in.srain.cube.views.ptr.PtrFrameLayout;

import java.util.HashMap;
import java.util.Locale;

import annotation.Internal;

/**
 * 优化建议详情基类
 */
public abstract class BaseAdviceDetailActivity extends UmbrellaBlueBaseActivity {

    /**
     * Stays 0 when the activity has no intent or the extra is missing, which leaves advice mode
     * off.
     */
    public int adviceId = 0;
    public String messageId;
    public int action;
    public boolean adviceMode;
    public MPtrRecyclerView recyclerView;

    public int[] hiddenViewIds;

    public abstract int[] getHiddenViewIds();

    /**
     * 详情页无数据时上报数据
     */
    public void reportNoDetailPage() {
        if (adviceMode) {
            // Subclasses pick which views to hide; a null array hides nothing.
            hiddenViewIds = getHiddenViewIds();
            if (hiddenViewIds != null) {
                for (int id : hiddenViewIds) {
                    // 隐藏无数据相关的View
                    View v = getContentLayout().findViewById(id);
                    if (v != null) {
                        v.setVisibility(View.GONE);
                    }
                }
            }
            if (recyclerView != null) {
                // recyclerView is set only by showEmptyView, so this step is skipped unless that
                // ran first with a non-null list.
                recyclerView.setMode(PtrFrameLayout.Mode.NONE);
            }
            // The event name ends with the action number, so action 3 gives a name ending in "_3";
            // the number is formatted with the default locale.
            Utils.statEvent2(this, String.format(Locale.getDefault(), "FC_优化中心_建议无详情页_%d", action), buildStatParams());
        }
    }

    public void showEmptyView(MPtrRecyclerView recyclerView) {
        if (recyclerView == null) {
            return;
        }
        this.recyclerView = recyclerView;
        ViewGroup empty = (ViewGroup) recyclerView.findViewById(R.id.no_data);
        if (adviceMode && empty != null) {
            // Padding is cleared and old children are removed so the new empty view alone fills
            // the container.
            empty.setPadding(0, 0, 0, 0);
            empty.removeAllViews();
            OptCenterPushEmptyView noDetail = new OptCenterPushEmptyView(this);
            noDetail.setData(adviceId, messageId, action);
            empty.addView(noDetail);
        }
    }

    @Internal
    public HashMap<String, String> buildStatParams() {
        HashMap<String, String> map = new HashMap<>();
        map.put("adviceId", adviceId + "");
        // May be null when the intent carried no messageId.
        map.put("msgId", messageId);
        return map;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent() != null) {
            adviceId = getIntent().getIntExtra("adviceId", 0);
            // A default 0 or a negative id keeps advice mode off, so showEmptyView and
            // reportNoDetailPage do nothing for such screens.
            adviceMode = adviceId > 0;
            messageId = getIntent().getStringExtra("messageId");
            action = getIntent().getIntExtra("action", 0);
        }
    }

}
