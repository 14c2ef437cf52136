/*
 * Supplies web view extension hooks for a mini-app container: an image long-press menu, text
 * selection menu handling, copy, and statistics reporting. showImageMenu builds a context menu
 * from the default image actions, which are trimmed when wallpaper permission is missing, plus any
 * custom items the app is allowed to add. It then shows the menu and registers a page-lifecycle
 * listener that dismisses it when the page is destroyed. Custom items use ids from MENU_ID_BASE
 * upward, and clicks on them are routed through handleImageMenuClick to the matching
 * ImageMenuHelper entry. Copies and custom text item clicks report events through reportStat.
 */
package app.webview;

import annotation.KeepAnnotation2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.document.WebViewExtension;
import app.document.util.ApiLevel;
import app.util.Clipboard;
import network.NetworkUtils;
import util.PermissionUtils;

import com.baidu.swan.apps.core.container.NgWebView;
import com.baidu.swan.apps.core.container.view.SwanAppSelectPopView;
import com.baidu.swan.facade.R;

import config.BuildFlags;

import java.util.List;

import menu.ContextMenuBuilder;
import statistics.StatisticsManager;
import stat.StatEvent;

import swan.PageLifecycle;
import lifecycle.PageLifecycleListener;

import org.json.JSONObject;

import report.ImageMenuReporter;

import contextmenu.ContextMenuItem;

import swan.SwanAppRuntime;

import custommenu.ImageMenuHelper;

import toast.FavorToastBuilder;

@KeepAnnotation2
public class FacadeWebViewExt implements WebViewExtension, adapter.ImageCache {
    public static final String TAG = "FacadeWebViewExt";

    /**
     * Holds the most recently built image menu; each showImageMenu call replaces it, and destroy
     * listeners dismiss whatever is stored at that moment.
     */
    public ContextMenuBuilder menuBuilder;

    public static final boolean DEBUG = BuildFlags.DEBUG;
    public static final String EVENT_SHOW = "show";
    public static final String EVENT_CLICK = "click";

    public static final String EVENT_COPY = "copy";

    /**
     * Custom menu items get ids MENU_ID_BASE + index, so an id at or above 10000 is custom; the
     * default ids 5 to 8 must stay below this base.
     */
    public static final int MENU_ID_BASE = 10000;

    /**
     * Stat names for custom text items, looked up by position 0 to 7; positions outside that range
     * are not reported.
     */
    public static final String[] SELF_DEFINED_ITEMS = new String[]{"self-defined1", "self-defined2", "self-defined3", "self-defined4",
            "self-defined5", "self-defined6", "self-defined7", "self-defined8"};

    @Override
    public void showImageMenu(final NgWebView ngWebView, final String imgUrl) {
        final Activity activity = SwanAppRuntime.get().getActivity();
        final PageLifecycle pageLifecycle = SwanAppRuntime.get().getPageLifecycle();

        // Without an activity, a page lifecycle and a non-empty image URL, no menu is built.
        if (activity == null || pageLifecycle == null || TextUtils.isEmpty(imgUrl)) {
            return;
        }

        menuBuilder = new ContextMenuBuilder(ngWebView.T());

        // 图片长按菜单的默认菜单项及其文案
        int[] imageOptions = getImageIconIds(activity);
        int[] optionLabels = getImageLabelIds(activity);

        // Relies on the two arrays having equal length, which holds because both getters drop
        // their last entry under the same permission check.
        for (int i = 0; i < imageOptions.length; i++) {
            menuBuilder.addItem(imageOptions[i], optionLabels[i]);
        }

        // Custom items are appended after the default ones.
        addCustomItems(menuBuilder);

        menuBuilder.setOnItemClickListener(new ContextMenuItem.OnItemClickListener() {
            @Override
            public void onItemClick(ContextMenuItem contextMenuItem) {
                int id = contextMenuItem.getItemId();

                ImageMenuReporter.onItemClick(id, activity, imgUrl);

                // Every click is reported, but only custom ids are dispatched by this listener;
                // default ids get no further handling here.
                if (id >= MENU_ID_BASE) {
                    handleImageMenuClick(id, imgUrl);
                }

            }
        });

        menuBuilder.show();

        // One listener is added per shown menu, and it removes itself on destroy; because it reads
        // the field through getMenuBuilder, it dismisses whichever menu is current at that time.
        pageLifecycle.addListener(new PageLifecycleListener() {
            @Override
            public void onDestroy() {
                getMenuBuilder(FacadeWebViewExt.this).dismiss();
                pageLifecycle.removeListener(this);
            }
        });
    }

    @Override
    public void resetWebView(NgWebView ngWebView) {
        ngWebView.O0();
    }

    @Override
    public void onCustomItemClick(SwanAppSelectPopView.c_2 item, String text, Context context, JSONObject obj) {
        if (item == null || TextUtils.isEmpty(text)) {
            return;
        }

        if (DEBUG) {
            Log.d(TAG, "onCustomItemClick:" + item.b + ",id=" + item.a + ",index=" + item.d);
        }

        ImageMenuHelper.dispatchClick(item.a, text, ImageMenuHelper.Type.TYPE_TEXT, obj);

        // Only 0 to 7 map to a stat name. For example, 2 reports self-defined3, while 8 or -1
        // skips reporting even though the click was already dispatched above.
        int index = item.d;
        if (index >= 0 && index < SELF_DEFINED_ITEMS.length) {
            reportStat(EVENT_CLICK, SELF_DEFINED_ITEMS[index], null);
        }
    }

    @Override
    public void onTextItemClick(String text, Context context) {
    }

    @Override
    public void onCopy(String text, Context context) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        Clipboard.setClipboardText(text);

        // The copy toast appears only when isHighLevel is false or there is no network connection.
        if (!ApiLevel.isHighLevel() || !NetworkUtils.isNetworkConnected()) {
            FavorToastBuilder.makeText(context, R.string.swan_app_select_copy_item).show();
        }

        ImageMenuHelper.dispatchCopy(text);

        // Copy is counted as a click event whose value is copy.
        reportStat(EVENT_CLICK, EVENT_COPY, null);
    }

    @Override
    public void showSelectMenu(NgWebView ngWebView, @NonNull Rect rect, int index, String text) {

        // The show event, with null value and query, is counted only when A0 returns true.
        if (ngWebView.A0(rect, index, text, true)) {
            reportStat(EVENT_SHOW, null, null);
        }
    }

    public int[] getImageIconIds(Context context) {
        // The order must match the labels in getImageLabelIds, since showImageMenu pairs the two
        // arrays by index; the last pair is the wallpaper entry.
        int[] ids = new int[]{7, 6, 5, 8};

        // 没有设置壁纸权限时去掉最后一项（设为壁纸）
        if (!PermissionUtils.hasPermission(context, "android.permission.SET_WALLPAPER")) {
            // Copying all but the last element turns {7, 6, 5, 8} into {7, 6, 5}.
            int[] trimmed = new int[ids.length - 1];
            System.arraycopy(ids, 0, trimmed, 0, ids.length - 1);
            return trimmed;
        }

        return ids;
    }

    public int[] getImageLabelIds(Context context) {
        int[] labels = new int[]{R.string.swan_app_img_menu_load_image, R.string.swan_app_img_menu_save_image,
                        R.string.swan_app_img_menu_share_image, R.string.swan_app_img_menu_set_wallpaper};

        // This is the same check as in getImageIconIds, so both arrays shrink together to three
        // entries.
        if (!PermissionUtils.hasPermission(context, "android.permission.SET_WALLPAPER")) {
            int[] trimmed = new int[labels.length - 1];
            System.arraycopy(labels, 0, trimmed, 0, labels.length - 1);
            return trimmed;
        }

        return labels;
    }

    /**
     * Every event goes out under the fixed code 810 with category tool, source miniapp and type
     * text; query becomes an extra only when it is non-empty.
     */
    public void reportStat(@NonNull String event, @Nullable String eid, @Nullable String query) {
        StatEvent statEvent = new StatEvent();
        statEvent.category = "tool";
        statEvent.appId = SwanAppRuntime.get().getAppId();
        statEvent.source = "miniapp";
        statEvent.type = "text";
        statEvent.action = event;
        statEvent.value = eid;

        if (!TextUtils.isEmpty(query)) {
            statEvent.addExtra("query", query);
        }

        StatisticsManager.onEvent("810", statEvent);
    }

    public void addCustomItems(ContextMenuBuilder builder) {
        List<ImageMenuHelper> itemList = ImageMenuHelper.getItems((ImageMenuHelper.Type.TYPE_IMAGE));

        // With no registered image items, there is nothing to add.
        if (itemList == null || itemList.size() == 0) {
            return;
        }

        // Custom items are added only when the app's settings grant the custom long-press menu
        // scope.
        if (!SwanAppRuntime.get().getApp().getSetting().hasScope("scope_custom_long_press_menu")) {
            return;
        }

        for (int i = 0; i < itemList.size(); i++) {
            // Ids follow list order, so the third item gets 10002; handleImageMenuClick maps the
            // id back by position in the list it fetches at click time.
            builder.addCustomItem(MENU_ID_BASE + i, itemList.get(i).title);
        }
    }

    public void handleImageMenuClick(int id, String url) {
        if (id < MENU_ID_BASE) {
            return;
        }

        // Reverses the id mapping, so id 10002 gives index 2; the list is fetched again, and an
        // index past its current end is ignored.
        int index = id - MENU_ID_BASE;
        ImageMenuHelper.Type type = ImageMenuHelper.Type.TYPE_IMAGE;
        List<ImageMenuHelper> itemList = ImageMenuHelper.getItems(type);
        if (itemList == null || itemList.size() == 0 || index >= itemList.size()) {
            return;
        }

        ImageMenuHelper item = itemList.get(index);

        if (DEBUG) {
            Log.d(TAG, "onCustomItemClick:" + item.title + ",id=" + item.id + ",index=" + index);
        }

        // The item's own id, not the menu id, is dispatched together with the image URL.
        ImageMenuHelper.dispatchClick(item.id, url, type, null);
    }

    /**
     * Static accessor that the destroy listener uses to read the current menu; a null ref throws
     * NullPointerException.
     */
    public static ContextMenuBuilder getMenuBuilder(FacadeWebViewExt ref) {
        return ref.menuBuilder;
    }
}
