/*
 * Declares one accessor per shared component: config, binder, preference, network, cache, report
 * and feature-switch providers.
 */
package core.contracts;

import services.CacheProvider;
import services.NetworkProvider;
import services.ReportProvider;

public interface ComponentFactory {
    ConfigStore getConfig();
    BinderProvider getBinderProvider();
    LongPrefStore getLongStore();
    NetworkProvider getSecurity();
    CacheProvider getStats();
    ReportProvider getLogger();
    FeatureSwitch getStorage();
}
