/*
 * Draws one render source's texture through its filter into a TextureRenderer made for that
 * source. The model matrix is built at construction and rebuilt whenever the source reports it
 * dirty. The filter is not installed until recreateDrawer or replaceDrawer runs, which the owning
 * drawers call after binding this layer. draw(timestamp) and drawCurrent then push the source's
 * input and transform through the filter.
 */
package render.drawer;

import rendering.TextureRenderer;
import filter.DefaultDrawer;
import filter.DrawerFrame;
import gl.Size2;
import source.RenderSource;
import source.SourceInfo;
import util.GlMatrixUtil;

// 绘制TextureId
public class TextureDrawer {
    public static final String TAG = "TextureDrawer";

    public RenderSource source;
    public DrawerFrame drawer;
    public TextureRenderer renderer;

    public TextureDrawer(RenderSource renderSource) {
        source = renderSource;
        renderer = new TextureRenderer(source.getRenderConfig(), 1);
        updateMatrix();
    }

    public final void setDrawer(DrawerFrame frame) {
        if (frame == null) {
            drawer = new DefaultDrawer();
        } else {
            drawer = frame;
        }
        drawer.init(source.getTextureInfo(), source.getViewSize());
    }

    public void draw(long timestamp) {
        if (drawer == null || source == null) {
            return;
        }

        // Dirty sources are re-fitted before the draw, so changes to position, crop or scale show
        // on the next frame.
        if (source.isMatrixDirty()) {
            updateMatrix();
        }

        // Zero means no timestamp, and drawCurrent passes 0 so the transform keeps its previous
        // timestamp.
        if (timestamp != 0) {
            source.getTransform().setTimestamp(timestamp);
        }

        drawer.draw(source.getInput(),source.getTransform());
    }

    public final void updateMatrix() {
        // 初始化模型变换矩阵
        float[] matrix = source.getTransform().getModelMatrix();
        GlMatrixUtil.setIdentity(matrix);
        SourceInfo vParams = source.getSourceInfo();
        GlMatrixUtil.translate(matrix, vParams.getX(), vParams.getY());
        GlMatrixUtil.crop(matrix, vParams.getCrop());
        GlMatrixUtil.mirror(matrix, vParams.getMirror());
        // 方向旋转
        if ((vParams.getRotation() + 360) % 180 == 0) { // 旋转角为 0/180/360 时宽高比不颠倒
            GlMatrixUtil.fitScale(matrix,
                    source.getTextureInfo(), source.getViewSize(),
                    vParams.getScaleType(), vParams.getScaleOption());
        } else {
            Size2 tempViewSize = source.getViewSize().clone();

            tempViewSize.setHeight(source.getViewSize().getWidth());
            tempViewSize.setWidth(source.getViewSize().getHeight());
            GlMatrixUtil.fitScale(matrix,
                    source.getTextureInfo(), tempViewSize,
                    vParams.getScaleType(), vParams.getScaleOption());
        }
    }

    public void release() {
        if (drawer != null) {
            drawer.release();
            drawer = null;
        }

        if (renderer != null) {
            renderer.release();
            renderer = null;
        }
    }

    public void recreateDrawer() {
        drawer = source.getDrawer();
        setDrawer(drawer);
    }

    public void replaceDrawer(DrawerFrame drawerFrame) { // 修改某一层的Filter
        if (source != null) {
            source.setDrawer(drawerFrame);
        }
        // The previous filter is released before the new one is initialised against the source's
        // texture info and view size.
        drawer.release();
        setDrawer(drawerFrame);
    }

    public RenderSource getSource() {
        return source;
    }

    public TextureRenderer getRenderer() {
        return renderer;
    }

    public void drawCurrent() {
        draw(0);
    }
}
