/*
 * Defines what each concrete adapter supplies: its request, presenter, response class, row
 * building, view holder creation and binding, and handling of returns from screens it launched.
 * The optional hooks return neutral defaults, such as null labels, empty hints, a list selectable
 * as a whole but no single item selectable, and every item supported, so subclasses override only
 * what differs. Helpers read the disclaimer, one-click popup text and total count from any
 * ValnoLiaDetailBaseResponse.
 */
package valnolia;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.baidu.optcenter.bean.ValnoLiaBaseAcceptRequest;
import com.baidu.optcenter.bean.ValnoLiaDetailBaseResponse;
import com.baidu.optcenter.bean.ValnoLiaDetailRequest;

import java.util.List;

import app.net.SmsServicePresenter;
import presenter.AdvicePresenter;

public abstract class ValnoLiaBaseAdapter implements AdvicePresenter.Listener {

    public static final String ACTION_REFRESH_RECYCLER_VIEW = "action_feed_advice_refresh_recycler_view";
    public static final String KEY_MODIFY_ITEMS = "key_feed_advice_modify_items";
    public static final String KEY_MODIFY_ID = "key_feed_advice_modify_id";
    /**
     * AuditRejectAdapter launches its modify screen with REQUEST_CODE_MODIFY and checks for it in
     * onActivityResult.
     */
    public static final int REQUEST_CODE_LIST = 1000;
    public static final int REQUEST_CODE_MODIFY = 1001;
    /**
     * Holds the popup text last stored by extractPopupContent; starts empty and is left unchanged
     * for non-matching objects.
     */
    public String popupContent = "";

    /**
     * One list row: type tags the row kind, data holds the response entry, checked marks
     * selection, and modified is set on rows a modify screen reported back.
     */
    public static class AdapterItem {
        public int type;
        public Object data;
        public boolean checked;
        public boolean modified;
    }

    public abstract ValnoLiaDetailRequest createRequest();

    public abstract SmsServicePresenter createController();

    /**
     * Returns a count; in AuditRejectAdapter it is the number of entries the modify screen
     * returned.
     */
    public abstract int onActivityResult(int requestCode, int resultCode, Intent data, List<AdapterItem> items);

    public abstract List<AdapterItem> buildItems(Object object, boolean refresh);

    public String getItemLabel(int position) {
        return null;
    }

    public ValnoLiaBaseAcceptRequest getItemRequest(int position) {
        return null;
    }

    public String getItemHint(int position) {
        return "";
    }

    public boolean isSelectable() {
        return true;
    }

    public boolean isItemSelectable(int position) {
        return false;
    }

    public abstract RecyclerView.ViewHolder createViewHolder(ViewGroup parent, int viewType);

    public abstract void bindViewHolder(RecyclerView.ViewHolder viewHolder, AdapterItem adapterItem);

    public String getTitle() {
        return "";
    }

    public String getSelectedLabel() {
        return "修改已选";
    }

    public int getActionId() {
        return 0;
    }

    /**
     * Defaults to the base response type; AuditRejectAdapter returns its own response class
     * instead.
     */
    @Override
    public Class<?> getDataClass() {
        getActionId();
        return ValnoLiaDetailBaseResponse.class;
    }

    public List<String> getExtraKeys() {
        return null;
    }

    public void release() {

    }

    public String getDisclaimer2(Object object) {
        String text = null;
        if (object instanceof ValnoLiaDetailBaseResponse) {
            ValnoLiaDetailBaseResponse data = (ValnoLiaDetailBaseResponse) object;
            text = data.getDisclaimer();
        }
        return text;
    }

    /**
     * Returns null for any other object, including null, without touching popupContent.
     */
    public String extractPopupContent(Object object) {
        if (object instanceof ValnoLiaDetailBaseResponse) {
            ValnoLiaDetailBaseResponse data = (ValnoLiaDetailBaseResponse) object;
            this.popupContent = data.getOneClickModifyPopupContent();
            return this.popupContent;
        }
        return null;
    }

    /**
     * Yields 0 for anything that is not a ValnoLiaDetailBaseResponse, including null.
     */
    public int extractTotalCount(Object object) {
        if (object instanceof ValnoLiaDetailBaseResponse) {
            ValnoLiaDetailBaseResponse data = (ValnoLiaDetailBaseResponse) object;
            return data.getTotalCount();
        }
        return 0;
    }

    public boolean isSupportedItem(Object object) {
        return true;
    }

    /**
     * By default no two items count as the same.
     */
    public boolean areItemsSame(AdapterItem oldItem, AdapterItem newItem) {
        return false;
    }

    public void onListReady(List<AdapterItem> items, Activity activity) {

    }

}
