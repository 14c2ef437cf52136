/*
 * Builds a set of load items for apps and fills each item's priority, size and offset from the app
 * records and package map read once from PmsDatabase. The list and name constructors share one
 * path: skip empty input, load both maps, run fillInfo on each valid item, then add it to the
 * insertion-ordered pending set. Subclasses can override fillInfo to extend the per-item work, and
 * the constructors call it.
 */
package app.subpackage;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import checker.AppChecker;

import com.baidu.swan.pms.model.PMSAppInfo;

import dialog.TitleInspirationDialog;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import pms.store.PmsDatabase;
import sync.SyncCreative;

public class AppInfoLoader extends BaseInfo {

    public Map<String, PMSAppInfo> appInfos;

    /**
     * Keeps insertion order; items equal by name and priority collapse to the first one added.
     */
    @Nullable
    public Set<LoadItem> pending;

    public static final boolean ALLOW_PARTIAL = false;
    public static final int DEFAULT_INDEX = 0;

    /**
     * 根据 app 信息和包信息填充 item 的分类、大小和偏移
     *
     * @param appInfos app 信息
     * @param packages 包信息
     * @param item     {@link LoadItem}
     * @param checker  可空
     */
    public void fillInfo(
            @NonNull Map<String, PMSAppInfo> appInfos,
            @NonNull Map<String, SyncCreative> packages,
            @NonNull LoadItem item,
            @Nullable AppChecker checker
    ) {
        // Items with no app record, or whose key maps to null, are left as constructed, typically
        // with size 0 and offset 0.
        if (appInfos.containsKey(item.getName())) {
            PMSAppInfo appInfo = appInfos.get(item.getName());
            if (appInfo == null) return;
            // -1 marks an unset priority, so a caller-given priority beats the record's category;
            // for example LoadItem(name) starts at -1 and takes appCategory, while LoadItem(name,
            // 3) keeps 3.
            if (item.getPriority() == -1) {
                item.setPriority(appInfo.appCategory);
            }
            // Size is the package size only when a package entry exists and the checker passes;
            // the checker is consulted only when one is given and versionCode is nonzero.
            // Otherwise the size is 0.
            if (!packages.containsKey(item.getName())) {
                item.setSize(0);
            } else if (checker != null && appInfo.versionCode != 0L
                    && !checker.check(item.getName(), item.getPriority())) {
                item.setSize(0);
            } else {
                SyncCreative creative = packages.get(item.getName());
                if (creative != null) {
                    item.setSize(creative.size);
                } else {
                    item.setSize(0);
                }
            }
            if (appInfo.csProtocolVersion >= ((TitleInspirationDialog.VersionProvider) null).getVersion()) {
                item.setOffset(appInfo.appSign);
            } else {
                item.setOffset(0);
            }
        }
    }

    @SuppressWarnings("unused")
    public AppInfoLoader(List<LoadItem> items) {
        this(items, null);
    }

    public AppInfoLoader(List<? extends LoadItem> items, @Nullable AppChecker checker) {
        super(-1);

        // An early return leaves pending and appInfos null, so callers of getPending must check
        // for null.
        if (items == null || items.isEmpty()) return;

        pending = new LinkedHashSet<>();
        this.appInfos = PmsDatabase.getInstance().getAllAppInfos();
        Map<String, SyncCreative> packages = PmsDatabase.getInstance().getPackageMap();

        for (LoadItem item : items) {
            // Null items and items with empty names are skipped and never reach pending.
            if (item == null) continue;
            if (TextUtils.isEmpty(item.getName())) continue;
            fillInfo(appInfos, packages, item, checker);
            pending.add(item);
        }
    }

    @SuppressWarnings("unused")
    public AppInfoLoader(Collection<String> appNames) {
        this(appNames, null);
    }

    public AppInfoLoader(Collection<String> appNames, @Nullable AppChecker checker) {
        super(-1);

        if (appNames == null || appNames.isEmpty()) return;

        pending = new LinkedHashSet<>();
        this.appInfos = PmsDatabase.getInstance().getAllAppInfos();
        Map<String, SyncCreative> packages = PmsDatabase.getInstance().getPackageMap();

        // Each name becomes a fresh LoadItem with priority -1, so a found record always supplies
        // the priority; duplicate names end with equal name and priority and keep one entry.
        for (String appId : appNames) {
            if (TextUtils.isEmpty(appId)) continue;
            LoadItem item = new LoadItem(appId);
            fillInfo(appInfos, packages, item, checker);
            pending.add(item);
        }
    }

    public Map<String, PMSAppInfo> getAppInfos() {
        return appInfos;
    }

    @Nullable
    public Set<LoadItem> getPending() {
        return pending;
    }

    /**
     * Mutable work item whose equals and hashCode use only name and priority. Changing either one
     * after the item is added to pending breaks lookups in that set; size and offset do not affect
     * equality.
     */
    @SuppressWarnings("unused")
    public static class LoadItem {
        public int priority;
        public long size;
        public long offset;
        public String name;

        public LoadItem(String name) {
            this.priority = -1;
            this.size = 0;
            this.offset = 0;
            this.name = name;
        }

        public LoadItem(String name, int priority) {
            this.size = 0;
            this.offset = 0;
            this.name = name;
            this.priority = priority;
        }

        public long getOffset() {
            return offset;
        }

        public String getName() {
            return name;
        }

        public int getPriority() {
            return priority;
        }

        public long getSize() {
            return size;
        }

        public void setOffset(long offset) {
            this.offset = offset;
        }


        public void setName(String name) {
            this.name = name;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }

        public void setSize(long size) {
            this.size = size;
        }

        @Override
        @SuppressWarnings("EqualsReplaceableByObjectsCall")
        public boolean equals(Object obj) {
            // Checks identity first; otherwise names are compared with TextUtils.equals, which
            // treats two null names as equal.
            if (super.equals(obj)) return true;
            if (!(obj instanceof LoadItem)) return false;
            LoadItem that = (LoadItem) obj;
            return TextUtils.equals(that.getName(), name) && that.getPriority() == priority;
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, priority);
        }
    }
}
