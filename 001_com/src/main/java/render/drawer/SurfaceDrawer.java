/*
 * Renders several render-source layers onto a window target, using one TextureDrawer per layer and
 * a SurfaceRenderer built around the main layer. setup creates the drawers and picks the main
 * layer. It builds the renderer from a Surface, a SurfaceTexture or a SurfaceHolder, or, when
 * given no surface, only moves an existing renderer's main layer. drawFrame binds and draws each
 * layer while holding this object's monitor, wakes waiting threads, then renders with the frame
 * timestamp. updateDrawers rebuilds the layers on the same renderer.
 */
package render.drawer;

import android.graphics.SurfaceTexture;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.List;

import output.SurfaceRenderer;
import filter.DrawerFrame;
import source.RenderSource;

// SurfaceDrawer 支持多层渲染
public class SurfaceDrawer {
    public static final String TAG = "SurfaceDrawer";

    public List<TextureDrawer> drawers;
    public int activeIndex = 0;
    public SurfaceRenderer renderer;

    public SurfaceDrawer(Object surface, List<RenderSource> renderSources) {
        setup(surface, renderSources);
    }

    public void drawFrame(long timestamp) {
        if (renderer == null || drawers == null || drawers.size() == 0) {
            return;
        }

        // Drawing while holding this instance's lock lets other threads synchronize on it and
        // wait() for a finished frame. The actual render runs after the lock is released.
        synchronized (SurfaceDrawer.this) {
            for (TextureDrawer drawer : drawers) {
                renderer.bindLayer(drawer.getRenderer());
                // A timestamp of 0 leaves each source's transform timestamp unchanged, because
                // TextureDrawer.draw sets only non-zero values.
                drawer.draw(timestamp);
            }
            notifyAll(); // 通知等待本帧绘制的线程
        }

        // 渲染绘制
        renderer.setTimestamp(timestamp);
        renderer.render();
    }

    public int getWidth() {
        // Returns 0 until a renderer exists.
        return renderer != null ? renderer.getWidth() : 0;
    }

    public int getHeight() {
        return renderer != null ? renderer.getHeight() : 0;
    }

    public final void setup(Object surface, List<RenderSource> renderSources) {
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
                TextureDrawer drawer = new TextureDrawer(renderSources.get(i));
                drawers.add(drawer);
                if (renderSources.get(i).isMainLayer()) {
                    activeIndex = drawers.size() - 1;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (drawers.size() > activeIndex) {
            // Any other surface type leaves renderer unchanged, and while it is still null the
            // loop below binds and recreates nothing.
            if (surface != null) {
                if (surface instanceof Surface) {
                    renderer = new SurfaceRenderer(drawers.get(activeIndex).getRenderer(), (Surface)surface, true);
                } else if (surface instanceof SurfaceTexture) {
                    renderer = new SurfaceRenderer(drawers.get(activeIndex).getRenderer(), (SurfaceTexture)surface);
                } else if (surface instanceof SurfaceHolder) {
                    renderer = new SurfaceRenderer(drawers.get(activeIndex).getRenderer(), (SurfaceHolder)surface);
                }
            } else {
                if (drawers != null) {
                    TextureDrawer d = drawers.get(activeIndex);
                    if (d != null && renderer != null) {
                        renderer.setMainLayer(d.getRenderer());
                    }
                }
            }
        }

        // 所有层
        for (TextureDrawer drawer : drawers) {
            if (renderer != null) {
                renderer.bindLayer(drawer.getRenderer());
                drawer.recreateDrawer();
            }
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

    // 这个包含顶层的设置
    public void setFrame(DrawerFrame frame) { // 不修改Drawer结构, 更改当前Drawer（影响所有层）
        if (drawers == null) {
            return;
        }
        for (TextureDrawer drawer : drawers) {
            if (renderer != null) {
                renderer.bindLayer(drawer.getRenderer());
                drawer.replaceDrawer(frame);
            }
        }
    }

    public void updateDrawers(final List<RenderSource> renderSources) {
        Log.d(TAG, "updateSurfaceDrawer !!!");

        // The renderer is reset and kept, and setup(null, …) then only moves its main layer to the
        // main source of the new list.
        renderer.reset();

        for (TextureDrawer drawer : drawers) {
            drawer.release();
        }
        drawers.clear();

        // 重新建立各层 Drawer
        setup(null, renderSources);
    }
}
