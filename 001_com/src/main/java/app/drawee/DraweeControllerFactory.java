/*
 * Holds the dependencies needed to build e_2 controllers and makes a new controller from them on
 * each createController call. init must run first, because the default constructor leaves every
 * field null and createController passes the fields straight on. createFactory is the only
 * construction step, so a subclass can override it to build a different e_2 and still keep the
 * debug overlay handling.
 */
package app.drawee;

import android.content.res.Resources;

import app.drawee.e_2;

import java.util.concurrent.Executor;

import tf0.p_2;

import uh0.u_2;

import vm0.h_2;

public class DraweeControllerFactory {
    @h_2
    public u_2<mf0.e_2, ci0.c_2> memoryCache;
    @h_2
    public tf0.h_2<ai0.a_2> drawableFactories;
    @h_2
    public p_2<Boolean> debugOverlayEnabledSupplier;
    public Resources resources;
    public lg0.a_2 deferredReleaser;
    public Executor uiThreadExecutor;
    public ai0.a_2 animatedDrawableFactory;

    public DraweeControllerFactory() {
    }

    /**
     * Overwrites every field, so a second call replaces the earlier setup; the last two arguments
     * may be null.
     */
    public void init(Resources resources, lg0.a_2 deferredReleaser, ai0.a_2 animatedDrawableFactory, Executor uiThreadExecutor, u_2<mf0.e_2, ci0.c_2> memoryCache, @h_2 tf0.h_2<ai0.a_2> drawableFactories, @h_2 p_2<Boolean> debugOverlayEnabledSupplier) {
        this.resources = resources;
        this.deferredReleaser = deferredReleaser;
        this.animatedDrawableFactory = animatedDrawableFactory;
        this.uiThreadExecutor = uiThreadExecutor;
        this.memoryCache = memoryCache;
        this.drawableFactories = drawableFactories;
        this.debugOverlayEnabledSupplier = debugOverlayEnabledSupplier;
    }

    public e_2 createController() {
        e_2 controller = this.createFactory(this.resources, this.deferredReleaser, this.animatedDrawableFactory, this.uiThreadExecutor, this.memoryCache, this.drawableFactories);
        // The debug overlay is only configured when a supplier was given.
        if (this.debugOverlayEnabledSupplier != null) {
            // The supplier is queried on every creation, so each controller gets the value current
            // at that moment.
            controller.H0(this.debugOverlayEnabledSupplier.get());
        }

        return controller;
    }

    public e_2 createFactory(Resources resources, lg0.a_2 deferredReleaser, ai0.a_2 animatedDrawableFactory, Executor uiThreadExecutor, @h_2 u_2<mf0.e_2, ci0.c_2> memoryCache, @h_2 tf0.h_2<ai0.a_2> drawableFactories) {
        return new e_2(resources, deferredReleaser, animatedDrawableFactory, uiThreadExecutor, memoryCache, drawableFactories);
    }
}
