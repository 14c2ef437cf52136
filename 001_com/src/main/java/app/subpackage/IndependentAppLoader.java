/*
 * Extends AppInfoLoader so bundle items also get a list of subpackages read from PmsDatabase. The
 * inherited constructor runs fillInfo on each item. This override first does the base filling.
 * Then, for a BundleItem that has libs set and no subpackages yet, it asks the database for the
 * package count and list and converts the rows with SubpackageInfo.fromInfoList.
 */
package app.subpackage;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import checker.AppChecker;

import com.baidu.swan.pms.model.PMSAppInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import pms.store.PmsDatabase;
import sync.SyncCreative;
import sync.SyncExtension;

public class IndependentAppLoader extends AppInfoLoader {
    public static final String TYPE_INDEPENDENT = "independent";
    public static final String TYPE_NORMAL = "normal";

    @SuppressWarnings("unused")
    @WorkerThread
    public IndependentAppLoader(List<BundleItem> items) {
        this(items, null);
    }

    /**
     * Runs from the AppInfoLoader constructor before this class's constructor body. It uses no
     * fields of this class, only the item and the database.
     */
    @Override
    public void fillInfo(
            @NonNull Map<String, PMSAppInfo> appInfos,
            @NonNull Map<String, SyncCreative> packages,
            @NonNull LoadItem _item,
            @Nullable AppChecker checker
    ) {
        super.fillInfo(appInfos, packages, _item, checker);

        // Plain LoadItem instances get only the base filling.
        if (!(_item instanceof BundleItem)) {
            return;
        }

        BundleItem item = (BundleItem) _item;

        // Null libs skip the lookup, but an empty libs array does not; subpackages that are
        // already set are kept as given.
        if (item.getLibs() == null) return;
        if (item.getSubpackages() != null) return;

        int count = PmsDatabase.getInstance().getPackageCount(item.getName());
        // A negative count skips the lookup and leaves subpackages null. A count of 0 still
        // queries and stores the result, which is an empty list when the database returns null or
        // nothing.
        if (count >= 0) {
            List<SyncExtension> extensions = PmsDatabase.getInstance().listPackages(item.getName(), count);
            item.setSubpackages(SubpackageInfo.fromInfoList(extensions));
        }
    }

    /**
     * @param items   填充 app 信息
     * @param checker 可空
     */
    @SuppressWarnings("WeakerAccess")
    @WorkerThread
    public IndependentAppLoader(List<BundleItem> items, @Nullable AppChecker checker) {
        super(items, checker);
    }

    @SuppressWarnings("unused")
    public static class BundleItem extends LoadItem {
        @Nullable
        public String[] libs;

        @Nullable
        public List<SubpackageInfo> subpackages;

        public BundleItem(String name) {
            super(name);
        }

        public BundleItem(String name, int priority) {
            super(name, priority);
        }

        @Nullable
        public String[] getLibs() {
            return libs;
        }

        @Nullable
        public List<SubpackageInfo> getSubpackages() {
            return subpackages;
        }

        /**
         * True for null or zero-length libs, whereas fillInfo checks only for null.
         */
        public boolean hasNoLibs() {
            return libs == null || libs.length == 0;
        }

        public void setLibs(@Nullable String[] libs) {
            this.libs = libs;
        }

        public void setSubpackages(@Nullable List<SubpackageInfo> subpackages) {
            this.subpackages = subpackages;
        }


    }


    public static class SubpackageInfo {
        public final String name;

        public String type;

        public long size = 0;

        public SubpackageInfo(String name) {
            this.name = name;
        }

        /**
         * Always returns a new list, empty for null or empty input. Null rows are skipped; every
         * other row keeps its name and size, and its type comes from the independent flag.
         */
        @NonNull
        public static List<SubpackageInfo> fromInfoList(@Nullable List<SyncExtension> extensions) {
            List<SubpackageInfo> infos = new ArrayList<>();
            if (extensions == null || extensions.isEmpty()) return infos;
            for (SyncExtension extension : extensions) {
                if (extension == null) continue;
                SubpackageInfo subpkg = new SubpackageInfo(extension.name);
                subpkg.setType(extension.independent ? TYPE_INDEPENDENT : TYPE_NORMAL);
                subpkg.setSize(extension.size);
                infos.add(subpkg);
            }
            return infos;
        }

        public String getName() {
            return name;
        }

        public String getType() {
            return type;
        }

        public long getSize() {
            return size;
        }


        public void setType(String type) {
            this.type = type;
        }

        public void setSize(long size) {
            this.size = size;
        }
    }
}
