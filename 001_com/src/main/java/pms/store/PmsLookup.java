/*
 * Declares lookups that each take an int type and a string key and return a package, sub-package,
 * app info, plugin or app package, plus a list form that takes several keys.
 */
package pms.store;

import pms.entity.SyncCampaign;
import pms.entity.SyncCreative;
import pms.entity.SyncExtension;
import pms.entity.SyncUnit;

import com.baidu.swan.pms.model.PMSAppInfo;

import java.util.List;

public interface PmsLookup {

    SyncCreative findPackage(int type, String key);

    SyncCampaign findSubPackage(int type, String key);

    PMSAppInfo getAppInfo(int type, String key);

    SyncUnit findPlugin(int type, String key);

    List<SyncExtension> listAppPackages(int type, List<String> keys);

    SyncExtension findAppPackage(int type, String key);
}
