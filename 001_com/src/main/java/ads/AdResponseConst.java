/*
 * Names the fields of the cloud ad response JSON: the top-level data, ret and msg, and for each ad
 * its ids, creative type, text, app details, deep links, tracking URL lists, and image and video
 * attributes. Values are the literal JSON names, so they must match the response exactly.
 */
package ads;

/**
 * 云广告响应 JSON 字段常量
 */
public interface AdResponseConst {

    String KEY_DATA = "data";

    String KEY_ID = "id";

    String KEY_ADS = "ads";

    String KEY_ADID = "adid";

    String KEY_CREATIVE_TYPE = "creative_type";

    String KEY_IMAGES = "images";

    String KEY_TITLE = "title";

    String KEY_DESCRIPTION = "description";

    String KEY_APP_NAME = "app_name";

    String KEY_APP_BUNDLE = "app_bundle";

    String KEY_BUTTON_TEXT = "button_text";

    String KEY_INTERACT_TYPE = "interact_type";

    String KEY_VIDEO = "video";

    String KEY_DEEP_LINK_URL = "deep_link_url";

    String KEY_DEEP_LINK_TARGET = "deep_link_target";

    String KEY_IMP_URLS = "imp_urls";

    String KEY_CLICK_URLS = "click_urls";

    String KEY_TARGET_URL = "target_url";

    String KEY_CONVERSION_URLS = "conversion_urls";

    String KEY_VIDEO_PLAY_URLS = "video_play_urls";

    String KEY_ICON_URL = "icon_url";

    String KEY_MSG = "msg";

    String KEY_URL = "url";

    String KEY_WIDTH = "width";

    String KEY_HEIGHT = "height";

    /**
     * The video keys reuse "url", "width" and "height" from the image keys, so which object a
     * value belongs to depends on the JSON object being read, not on the key.
     */
    String KEY_VIDEO_URL = "url";

    String KEY_VIDEO_WIDTH = "width";

    String KEY_VIDEO_HEIGHT = "height";

    String KEY_DURATION = "duration";

    String KEY_SIZE = "size";

    String KEY_RESOLUTION = "resolution";

    String KEY_COVER_URL = "cover_url";

    String KEY_COVER_WIDTH = "cover_width";

    String KEY_COVER_HEIGHT = "cover_height";

    String KEY_RET = "ret";

    /**
     * TYPE_IMAGE is 0 and TYPE_VIDEO is 1; unlike the keys above, these are int codes compared as
     * numbers.
     */
    int TYPE_IMAGE = 0;

    int TYPE_VIDEO = 1;
}
