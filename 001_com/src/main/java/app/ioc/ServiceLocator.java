/*
 * Exposes one static accessor that hands back the IocService instance kept in
 * IocService.Holder.INSTANCE.
 */
package app.ioc;

import annotation.ForceDisableMarker;
import annotation.KeepAnnotation;

/**
 * 获取 IocService 单例。
 */
@KeepAnnotation
public class ServiceLocator {

    @ForceDisableMarker(force = false)
    public static IocService getInstance() {
        return IocService.Holder.INSTANCE;
    }

}
