package app.swan.host;

import annotation.ForceDisableMarker;
import annotation.KeepAnnotation;

/**
 * 提供 HostService 实例
 */
@KeepAnnotation
public class HostProvider {

    /**
     * 提供 HostService 的单例对象。
     *
     * @return HostService
     */
    @ForceDisableMarker(force = false)
    public static HostService getInstance() {
        // Returns HostService.Holder.INSTANCE; no instance is created here.
        return HostService.Holder.INSTANCE;
    }
}
