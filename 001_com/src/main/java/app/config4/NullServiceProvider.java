/*
 * Implements ComponentFactory with all seven accessors returning null, so a caller given this
 * factory gets no config store, binder provider, long preference store, network, cache, report or
 * feature-switch object and must handle null from every getter; the class keeps no state.
 */
package app.config4;

import annotation.KeepAnnotation;

import services.CacheProvider;
import services.NetworkProvider;
import services.ReportProvider;

import core.contracts.BinderProvider;
import core.contracts.ComponentFactory;
import core.contracts.ConfigStore;
import core.contracts.FeatureSwitch;
import core.contracts.LongPrefStore;

@KeepAnnotation
public class NullServiceProvider implements ComponentFactory {




    @Override
    public ConfigStore getConfig() {
        return null;
    }

    @Override
    public BinderProvider getBinderProvider() {
        return null;
    }


    @Override
    public LongPrefStore getLongStore() {
        return null;
    }

    @Override
    public NetworkProvider getSecurity() {
        return null;
    }

    @Override
    public CacheProvider getStats() {
        return null;
    }

    @Override
    public ReportProvider getLogger() {
        return null;
    }

    @Override
    public FeatureSwitch getStorage() {
        return null;
    }
}
