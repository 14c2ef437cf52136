/*
 * Picker type codes: 0 for images and videos, 1 for images only, returned by two getters.
 */
package mime;

/**
 * 相册可选的媒体类型
 */
public class MimeTypes {
    public static final int TYPE_ALL = 0;
    public static final int TYPE_IMAGE = 1;

    /**
     * 图片和视频
     */
    public static int allMediaType() {
        return TYPE_ALL;
    }

    /**
     * 只选图片
     */
    public static int imageType() {
        return TYPE_IMAGE;
    }
}
