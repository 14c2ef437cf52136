/*
 * Sends sync data in SyncRequest batches. Each entity is wrapped by SyncTaskFactory with the
 * config, turned into a request item by the shared SyncDataBuilder instance, and added to a
 * SyncRequest built from the same config. The sync methods then call execute. They are all static
 * synchronized, so they share the SyncHelper class lock and one call's build and execute finish
 * before another begins. buildPlanRequest and addAll take no lock.
 */
package sync;

import syncentity.SyncCampaign;
import syncentity.SyncCreative;
import syncentity.SyncExtension;
import syncentity.SyncUnit;
import syncentity.AppAuthInfo;
import syncentity.NativeLibInfo;

import androidx.annotation.NonNull;

import synctask.SyncDataBuilder;
import synctask.SyncWrapper;
import synctask.SyncTaskFactory;
import synctask.SyncRequest;

import java.util.Collection;
import java.util.List;

import syncdata.SyncPlanData;
import syncdata.SyncAccountData;
import syncdata.SyncWordData;
import syncdata.SyncCreativeData;
import syncdata.SyncUnitData;

import syncbatch.SyncBatchData;

import syncconfig.SyncConfig;

public class SyncHelper {

    /**
     * Adds one built item per wrapper, in list order; an empty list adds nothing.
     */
    public static <T> void addAll(@NonNull SyncRequest request, @NonNull List<SyncWrapper<T>> wrappers) {
        for (SyncWrapper<T> o : wrappers) {
            request.add(SyncDataBuilder.getInstance().build(o));
        }
    }

    /**
     * Builds the plan request but does not execute it, leaving the caller to add items or decide
     * when to send. syncPlan executes the result at once.
     */
    @NonNull
    public static SyncRequest buildPlanRequest(SyncPlanData planData, SyncConfig config) {
        List<SyncWrapper<SyncPlanData.PlanItem>> planItems = SyncTaskFactory.wrapPlanItems(planData.planItems, config);
        SyncRequest request = new SyncRequest(config);
        for (SyncWrapper<SyncPlanData.PlanItem> o : planItems) {
            request.add(SyncDataBuilder.getInstance().build(o));
        }
        return request;
    }

    /**
     * Sends a request holding a single campaign item.
     */
    public static synchronized void syncCampaign(SyncCampaign data, SyncConfig config) {
        SyncWrapper<SyncCampaign> wr = SyncTaskFactory.wrapCampaign(data, config);
        SyncRequest request = new SyncRequest(config);
        request.add(SyncDataBuilder.getInstance().build(wr));
        request.execute();
    }

    public static synchronized void syncUnit(SyncUnit data, SyncConfig config) {
        SyncWrapper<SyncUnit> wr = SyncTaskFactory.wrapUnit(data, config);
        SyncRequest request = new SyncRequest(config);
        request.add(SyncDataBuilder.getInstance().build(wr));
        request.execute();

    }

    /**
     * Adds one item per app auth info, in the order wrapAppAuthInfos returns them.
     */
    public static synchronized void syncItems(List<AppAuthInfo> data, SyncConfig config) {
        List<SyncWrapper<AppAuthInfo>> wrapper = SyncTaskFactory.wrapAppAuthInfos(data, config);
        SyncRequest request = new SyncRequest(config);
        addAll(request, wrapper);
        request.execute();
    }

    public static synchronized void syncPlan(SyncPlanData planData, SyncConfig config) {
        buildPlanRequest(planData, config).execute();
    }

    /**
     * Adds items in a fixed order: unit, creative, campaign, then every extension, then every auth
     * info. All of them go into one request with a single execute.
     */
    public static synchronized void syncAccount(SyncAccountData data, SyncConfig config) {
        SyncWrapper<SyncUnit> unitSyncObj = SyncTaskFactory.wrapUnit(data.unit, config);
        SyncWrapper<SyncCreative> creativeObj = SyncTaskFactory.wrapCreative(data.creative, config);
        SyncWrapper<SyncCampaign> planObj = SyncTaskFactory.wrapCampaign(data.campaign, config);

        List<SyncWrapper<SyncExtension>> extensionObjs = SyncTaskFactory.wrapExtensions(data.extensions, config);

        List<SyncWrapper<AppAuthInfo>> authObjs = SyncTaskFactory.wrapAppAuthInfos(data.appAuthInfos, config);

        SyncRequest request = new SyncRequest(config);
        request.add(SyncDataBuilder.getInstance().build(unitSyncObj));
        request.add(SyncDataBuilder.getInstance().build(creativeObj));
        request.add(SyncDataBuilder.getInstance().build(planObj));
        addAll(request, extensionObjs);
        addAll(request, authObjs);

        request.execute();
    }

    /**
     * Of the word data, only its appAuthInfo is wrapped and sent.
     */
    public static synchronized void syncWord(SyncWordData word, SyncConfig config) {
        SyncWrapper<AppAuthInfo> auth = SyncTaskFactory.wrapAppAuthInfo(word.appAuthInfo, config);
        SyncRequest request = new SyncRequest(config);
        request.add(SyncDataBuilder.getInstance().build(auth));
        request.execute();
    }

    /**
     * Only the extensions of the creative data are sent, one item each.
     */
    public static synchronized void syncCreative(SyncCreativeData data, SyncConfig config) {
        List<SyncWrapper<SyncExtension>> creativeObjs = SyncTaskFactory.wrapExtensions(data.extensions, config);
        SyncRequest request = new SyncRequest(config);
        for (SyncWrapper<SyncExtension> o : creativeObjs) {
            request.add(SyncDataBuilder.getInstance().build(o));
        }
        request.execute();
    }

    /**
     * The unit goes in before the campaign in the single request.
     */
    public static synchronized void syncUnitWithCampaign(SyncUnitData data, SyncConfig config) {
        SyncWrapper<SyncUnit> unit = SyncTaskFactory.wrapUnit(data.unit, config);
        SyncWrapper<SyncCampaign> plan = SyncTaskFactory.wrapCampaign(data.campaign, config);
        SyncRequest request = new SyncRequest(config);
        request.add(SyncDataBuilder.getInstance().build(unit));
        request.add(SyncDataBuilder.getInstance().build(plan));
        request.execute();
    }

    /**
     * Each wrapper is null-checked before building, and both collections are checked for null, so
     * any missing part is left out. The request may end up with no items and is still executed.
     */
    public static synchronized void syncBatch(SyncBatchData batch, SyncConfig config) {
        SyncWrapper<SyncUnit> unitObj = SyncTaskFactory.wrapUnit(batch.unit, config);
        // creativeUnit is also wrapped with wrapUnit, so it is sent as a unit item after the main
        // unit.
        SyncWrapper<SyncUnit> creativeUnitObj = SyncTaskFactory.wrapUnit(batch.creativeUnit, config);

        SyncWrapper<SyncCampaign> campaignObj = SyncTaskFactory.wrapCampaign(batch.campaign, config);
        SyncRequest request = new SyncRequest(config);
        if (unitObj != null) {
            request.add(SyncDataBuilder.getInstance().build(unitObj));
        }
        if (creativeUnitObj != null) {
            request.add(SyncDataBuilder.getInstance().build(creativeUnitObj));
        }
        if (campaignObj != null) {
            request.add(SyncDataBuilder.getInstance().build(campaignObj));
        }
        Collection<NativeLibInfo> data = batch.nativeLibInfos;
        if (data != null) {
            // Each native lib info is wrapped on its own and skipped when its wrapper is null.
            for (NativeLibInfo o : data) {
                SyncWrapper<NativeLibInfo> libWrapper = SyncTaskFactory.wrapNativeLibInfo(o, config);
                if (libWrapper != null) {
                    request.add(SyncDataBuilder.getInstance().build(libWrapper));
                }
            }
        }
        Collection<AppAuthInfo> authData = batch.appAuthInfos;
        if (authData != null) {
            for (AppAuthInfo o : authData) {
                SyncWrapper<AppAuthInfo> authWrapper = SyncTaskFactory.wrapAppAuthInfo(o, config);
                if (authWrapper != null) {
                    request.add(SyncDataBuilder.getInstance().build(authWrapper));
                }
            }
        }

        request.execute();

    }
}
