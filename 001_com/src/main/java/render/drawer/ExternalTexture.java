/*
 * Ties a SurfaceTexture to a GL texture created for a render source, so frames pushed into that
 * surface are drawn through the source's filter. The constructor either makes a new SurfaceTexture
 * sized from the source's texture info or moves a given one onto the new texture id. It then
 * writes the id back into the texture info and installs the drawer. updateTexture latches the
 * newest frame, copies its transform into the source and draws it. updateMatrix builds the model
 * matrix from position, crop, mirror, rotation and scale. release frees the surface, the drawer
 * and the GL texture.
 */
package render.drawer;

import android.graphics.SurfaceTexture;
import android.opengl.GLES20;

import filter.DefaultDrawer;
import filter.DrawerFrame;
import gl.Size2;
import source.RenderSource;
import source.SourceInfo;
import util.GlMatrixUtil;
import util.GlUtil;

// 绘制SurfaceTexture
public class ExternalTexture {
    public SurfaceTexture surfaceTexture;
    /**
     * A value of -1 means no GL texture is held, and release deletes the texture only when it
     * differs from -1.
     */
    public int textureId = -1;
    public DrawerFrame drawer;
    public RenderSource source;

    public ExternalTexture(RenderSource source, SurfaceTexture.OnFrameAvailableListener listener) {
        this(null, source, listener);
    }

    public ExternalTexture(SurfaceTexture texture, RenderSource RenderSource, SurfaceTexture.OnFrameAvailableListener listener) {
        if (RenderSource == null) {
            return;
        }

        this.source = RenderSource;
        textureId = GlUtil.createTexture(source.getTextureInfo().getTarget());

        updateMatrix();

        if (texture == null) {
            surfaceTexture = new SurfaceTexture(textureId);
            surfaceTexture.setDefaultBufferSize(source.getTextureInfo().getWidth(), source.getTextureInfo().getHeight());
        } else {
            surfaceTexture = texture;

            try {
                // A SurfaceTexture must be detached from its current context before
                // attachToGLContext can bind it to another texture id, and a failure here is only
                // logged.
                surfaceTexture.detachFromGLContext();
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // If attaching fails, the constructor returns early, so no listener is set, the
                // source never receives this texture id and drawer stays null.
                surfaceTexture.attachToGLContext(textureId);
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }

        if (listener != null) {
            surfaceTexture.setOnFrameAvailableListener(listener);
        }

        source.getTextureInfo().setTextureId(textureId);
        drawer = source.getDrawer();
        setDrawer(drawer);
    }

    public final void setDrawer(DrawerFrame frame) {
        if (frame == null) {
            drawer = new DefaultDrawer();
        } else {
            drawer = frame;
        }
        // init reads the source's texture info and view size, so both must already be set. A null
        // frame falls back to a DefaultDrawer.
        drawer.init(source.getTextureInfo(), source.getViewSize());
    }

    public void updateTexture(RenderSource renderSrc) {
        if (surfaceTexture == null) {
            return;
        }

        try {
            surfaceTexture.updateTexImage();
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        // updateTexImage后才能使用getTransformMatrix
        surfaceTexture.getTransformMatrix(renderSrc.getTransform().getTextureMatrix());
        drawer.draw(renderSrc.getInput(), renderSrc.getTransform());
    }

    public final void updateMatrix() {
        float[] matrix = source.getTransform().getModelMatrix();

        GlMatrixUtil.setIdentity(matrix);
        SourceInfo sourceInfo = source.getSourceInfo();
        GlMatrixUtil.translate(matrix, sourceInfo.getX(), sourceInfo.getY());
        GlMatrixUtil.crop(matrix, sourceInfo.getCrop());
        GlMatrixUtil.mirror(matrix, sourceInfo.getMirror());
        // 方向旋转
        if ((sourceInfo.getRotation() + 360) % 180 == 0) { // 旋转角为 0/180/360 时宽高比不颠倒
            GlMatrixUtil.fitScale(matrix, source.getTextureInfo(), source.getViewSize(), sourceInfo.getScaleType(), sourceInfo.getScaleOption());
        } else {
            // The clone keeps the source's own view size unchanged while the swapped copy is
            // passed to fitScale.
            Size2 tempViewSize = source.getViewSize().clone();
            // 宽高互换
            tempViewSize.setHeight(source.getViewSize().getWidth());
            tempViewSize.setWidth(source.getViewSize().getHeight());
            GlMatrixUtil.fitScale(matrix, source.getTextureInfo(), tempViewSize, sourceInfo.getScaleType(), sourceInfo.getScaleOption());
        }
    }

    public void release() {
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }

        if (drawer != null) {
            drawer.release();
            drawer = null;
        }

        if (textureId != -1) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            textureId = -1;
        }

        source = null;
    }

    public SurfaceTexture getSurfaceTexture() {
        return surfaceTexture;
    }

    public int getTextureId() {
        return textureId;
    }

    /**
     * The new frame is stored on the source first, so the source and this wrapper agree on the
     * filter. The old drawer is released before the replacement is initialised.
     */
    public void changeDrawer(DrawerFrame inputDrawer) {
        if (source != null) {
            source.setDrawer(inputDrawer);
        }
        if (drawer != null) {
            drawer.release();
        }
        if (source != null) {
            setDrawer(inputDrawer);
        }
    }
}
