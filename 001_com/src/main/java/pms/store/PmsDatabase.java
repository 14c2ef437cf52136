package pms.store;

import pms.entity.AppAuthInfo;
import pms.entity.NativeLibInfo;
import pms.entity.PmsEntity;
import pms.entity.SyncCampaign;
import pms.entity.SyncCreative;
import pms.entity.SyncExtension;
import pms.entity.SyncUnit;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.baidu.swan.pms.model.PMSAppInfo;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * PMS 数据库访问的抽象类
 */
public abstract class PmsDatabase {

    /**
     * volatile, so a thread reading it outside the lock sees a fully built instance. Assigning
     * this public field directly replaces the instance for every caller.
     */
    public static volatile PmsDatabase INSTANCE;

    /**
     * Double-checked: the lock is taken only while INSTANCE is still null. At most one
     * RecommendTitleContract is therefore created through this method.
     */
    public static PmsDatabase getInstance() {
        if (INSTANCE == null) {
            synchronized (PmsDatabase.class) {
                if (INSTANCE == null) {
                    INSTANCE = new RecommendTitleContract();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * 获取所有主包信息
     */
    public abstract Map<String, SyncCreative> getPackageMap();

    /**
     * 新增主包信息
     *
     * @param packageInfo 待新增的主包信息
     * @param appInfo     小程序信息
     * @return true 新增成功
     */
    public abstract boolean insertAppPackage(SyncCreative packageInfo, PMSAppInfo appInfo);

    /**
     * @param appId 小程序 id
     */
    @WorkerThread
    public abstract int queryPackagesForApp(
            @NonNull String appId);

    /**
     * 查询小程序主包数据
     *
     * @param appId 包对应 appkey
     */
    @NonNull
    @WorkerThread
    public abstract List<SyncExtension> listPackages(@NonNull String appId,
                                                     int category);

    /**
     * 根据包名称获取包信息
     *
     * @param packageName 包名称
     */
    public abstract List<AppAuthInfo> queryPackages(String packageName, String[] packageNames);

    /**
     * 新增小程序主包数据
     *
     * @param pkgInfo    主包 info
     * @param extensions 扩展列表
     * @param pluginInfo 插件 info
     * @param subPkgInfo 分包 info
     * @param appInfo    小程序数据
     * @return true 表示新增成功
     */
    public abstract boolean insertAppDetails(SyncCreative pkgInfo,
                                             List<SyncExtension> extensions,
                                             SyncUnit pluginInfo,
                                             SyncCampaign subPkgInfo,
                                             PMSAppInfo appInfo);

    /**
     * 更新版本信息
     *
     * @param bdussKey    包 key
     * @param versionName 包 版本
     */
    public abstract void updateAppVersion(String bdussKey, String versionName);

    /**
     * 删除小程序下所有主包
     *
     * @param appId 小程序 id 信息
     */
    public abstract void deleteApp(String appId);

    /**
     * 根据主包 bundleId 删除包数据
     *
     * @param bundleId 包信息 bundleId
     */
    public abstract boolean deletePackage(String bundleId);

    public abstract boolean saveSubPackageRecord(AppAuthInfo appAuthInfo);

    /**
     * 查询在时间范围内的更新包列表
     */
    public abstract List<AppAuthInfo> queryPackagesInRange(String selection, long startTime, long endTime);

    /**
     * 保存稍后安装包信息
     *
     * @param pkgs 待保存的 pkgs 信息
     */
    public abstract boolean saveAllPackages(List<AppAuthInfo> pkgs);

    /**
     * 保存稍后应用安装包信息
     *
     * @param appAuthInfo 待保存的 app pkgInfo 信息
     * @return true 保存成功
     */
    public abstract boolean savePackageRecord(AppAuthInfo appAuthInfo);

    /**
     * 将插件信息写入数据库
     *
     * @param newPlugin 插件信息
     */
    public abstract <T extends PmsEntity> boolean insertEntity(T newPlugin);

    /**
     * 插入小程序 info
     */
    public abstract boolean saveAppInfo(PMSAppInfo appInfo);

    /**
     * 更新小程序 info
     */
    public abstract boolean updateAppInfo(PMSAppInfo appInfo);

    /**
     * 查询小程序 info 信息
     */
    public abstract PMSAppInfo queryAppInfo(String appId);

    public abstract Map<String, PMSAppInfo> getAllAppInfos();

    /**
     * 设置小程序 status
     */
    public abstract boolean setAppStatus(String appId, int appStatus);

    /**
     * 通过 key 值获取插件信息
     */
    public abstract <T extends PmsEntity> T findEntity(
            Class<T> clazz, String pluginKey);

    /**
     * Generic entity operations work on any PmsEntity subclass. The class argument selects where
     * each one is stored.
     */
    public abstract <T extends PmsEntity> boolean updateEntity(T newExtension);

    /**
     * Removes by class and key, without needing the entity object itself.
     */
    public abstract <T extends PmsEntity> boolean removeEntity(
            Class<T> clazz, String bdussKey);

    /**
     * Deletes using the entity itself, unlike removeEntity, which works from a key.
     */
    public abstract <T extends PmsEntity> boolean deleteEntity(T extension);

    /**
     * 更新包信息中的 pkgState 字段
     *
     * @param appId    包所属的 appId
     * @param bundleId 该 pkg 的 Id 信息
     * @return true 表示更新成功
     */
    public abstract boolean updatePackageState(String appId, String bundleId, String version);

    public abstract List<AppAuthInfo> listPackagesByType(int type);

    /**
     * Declared non-null, so implementations return an empty collection rather than null when
     * nothing is stored.
     */
    @NonNull
    public abstract Collection<NativeLibInfo> queryNativeLib();

    /**
     * May return null; callers must check before use.
     */
    @Nullable
    public abstract NativeLibInfo findNativeLib(String libName);

    public abstract AppAuthInfo createPackageRecord(String bundleId, long updateTime, long createTime);

    public abstract List<AppAuthInfo> queryPackagesByKey(String key);
}
