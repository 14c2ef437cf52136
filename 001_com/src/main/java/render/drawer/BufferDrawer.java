/*
 * Composites several render sources into one off-screen BufferRenderer, using one TextureDrawer
 * per source. setup builds the drawers and picks the main layer. It then creates the renderer, or
 * re-points an existing renderer's main layer, and binds each layer before recreating its drawer.
 * drawFrame and applyFilter repeat this bind-then-act pattern, so each drawer works against its
 * own layer. updateDrawers resets the renderer, releases the old drawers and calls setup without a
 * context to rebuild the layers on the same renderer.
 */
package render.drawer;

import android.util.Log;

import java.util.ArrayList;

import output.BufferRenderer;
import filter.DrawerFrame;
import gl.RenderContext;
import source.RenderSource;

public class BufferDrawer {
    public static final String TAG = "BufferDrawer";

    public ArrayList<TextureDrawer> drawers;
    /**
     * This is the index into drawers, not into renderSources, of the layer the renderer uses as
     * its main one.
     */
    public int activeIndex = 0;
    public BufferRenderer renderer;

    public BufferDrawer(RenderContext renderContext, ArrayList<RenderSource> renderSources) {
        setup(renderContext, renderSources);
    }

    public void drawFrame() {
        if (renderer == null || drawers == null || drawers.size() == 0) {
            return;
        }

        // 多层渲染
        for (TextureDrawer drawer : drawers) {
            renderer.bindLayer(drawer.getRenderer());
            drawer.drawCurrent();
        }
        renderer.render();
    }

    public final void setup(RenderContext renderContext, ArrayList<RenderSource> renderSources) {
        // A null or empty list returns before anything is cleared, so the earlier drawers and
        // renderer stay in place.
        if (renderSources == null || renderSources.size() == 0) {
            return;
        }

        if (drawers == null) {
            drawers = new ArrayList<>();
        } else {
            drawers.clear();
        }

        activeIndex = 0;
        for (int i = 0; i < renderSources.size(); i++) {
            try {
                // If a drawer's constructor throws, that source is logged and skipped, so the
                // indexes shift. Example: sources A, B (main) and C, with A failing, give drawers
                // [B, C] and activeIndex 0.
                TextureDrawer drawer = new TextureDrawer(renderSources.get(i));
                drawers.add(drawer);
                if (renderSources.get(i).isMainLayer()) {
                    // If several sources are marked main, the last one wins; if none are,
                    // activeIndex stays 0.
                    activeIndex = drawers.size() - 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // If every source failed, drawers is empty and 0 > 0 is false, so no renderer is touched.
        if (drawers.size() > activeIndex) {
            if (renderContext != null) {
                renderer = new BufferRenderer(drawers.get(activeIndex).getRenderer(), renderContext);
            } else {
                renderer.setMainLayer(drawers.get(activeIndex).getRenderer());
            }
        }

        // 多层渲染
        for (TextureDrawer drawer : drawers) {
            renderer.bindLayer(drawer.getRenderer());
            drawer.recreateDrawer();
        }
    }

    // 释放Renderer及其对应的DrawerList资源
    public void release() {
        if (renderer != null) {
            renderer.release();
            renderer = null;
        }

        if (drawers != null) {
            for (TextureDrawer drawer : drawers) {
                drawer.release();
            }
            drawers.clear();
            drawers = null;
        }
    }

    public void applyFilter(DrawerFrame filter) { // 修改所有层的Filter
        for (TextureDrawer drawer : drawers) {
            renderer.bindLayer(drawer.getRenderer());
            drawer.replaceDrawer(filter);
        }
    }

    public void updateDrawers(final ArrayList<RenderSource> renderSources) {
        Log.d(TAG, "updateSurfaceDrawer !!!");

        renderer.reset();

        for (TextureDrawer drawer : drawers) {
            drawer.release();
        }
        drawers.clear();

        // 重新建立各层 Drawer
        setup(null, renderSources);
    }
}
