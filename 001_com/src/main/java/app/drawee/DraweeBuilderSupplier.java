/*
 * Supplies a new f_2 builder on every get call, each built from the same context, controller
 * factory, pipeline and listener sets fixed at construction. The shorter constructors chain down
 * to the five-argument one, filling in l_2.l() as the pipeline factory and null for listener sets
 * and config. That constructor reads the pipeline from the factory, then picks or creates a
 * DraweeControllerFactory and runs its init before any get call can hand it out.
 */
package app.drawee;

import android.content.Context;

import app.drawee.c_2;
import app.drawee.f_2;

import java.util.Set;

import jg0.i_2;

import tf0.p_2;

import vm0.h_2;

import wh0.l_2;

public class DraweeBuilderSupplier implements p_2<f_2> {
    public final wh0.h_2 imagePipeline;
    public final Context context;
    public final DraweeControllerFactory controllerFactory;
    @h_2
    public final i_2 controllerListener;
    public final Set<mg0.d_2> boundControllerListeners;
    public final Set<kh0.c_2> boundControllerSubscribers;

    public DraweeBuilderSupplier(Context context) {
        this(context, (c_2) null);
    }

    @Override
    public f_2 get() {
        // Builders are never shared between calls; controllerListener is null when no config was
        // given or its c() returned null.
        return new f_2(this.context, this.controllerFactory, this.imagePipeline, this.boundControllerListeners, this.boundControllerSubscribers).e0(this.controllerListener);
    }

    public DraweeBuilderSupplier(Context context, @h_2 c_2 draweeConfig) {
        this(context, l_2.l(), draweeConfig);
    }

    public DraweeBuilderSupplier(Context context, l_2 imagePipelineFactory, @h_2 c_2 draweeConfig) {
        this(context, imagePipelineFactory, (Set) null, (Set) null, draweeConfig);
    }

    public DraweeBuilderSupplier(Context context, l_2 imagePipelineFactory, Set<mg0.d_2> loggingListeners, Set<kh0.c_2> boundControllerSubscriberSet, @h_2 c_2 draweeConfig) {
        this.context = context;
        this.imagePipeline = imagePipelineFactory.j();
        // A factory supplied by the config takes precedence over a new default one.
        if (draweeConfig != null && draweeConfig.d() != null) {
            this.controllerFactory = draweeConfig.d();
        } else {
            this.controllerFactory = new DraweeControllerFactory();
        }

        // A config-supplied factory is initialised here too, so any values from an earlier init
        // are replaced; without a config the last two arguments are null, which createController
        // treats as having no debug overlay supplier.
        this.controllerFactory.init(context.getResources(), lg0.a_2.b(), imagePipelineFactory.b(context), rf0.i_2.f(), this.imagePipeline.r(), draweeConfig != null ? draweeConfig.a() : null, draweeConfig != null ? draweeConfig.b() : null);
        this.boundControllerListeners = loggingListeners;
        this.boundControllerSubscribers = boundControllerSubscriberSet;
        this.controllerListener = draweeConfig != null ? draweeConfig.c() : null;
    }
}
