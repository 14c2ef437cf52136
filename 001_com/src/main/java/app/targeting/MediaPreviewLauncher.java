/*
 * Starts the picture library's image preview screen or video player screen for a single source
 * path, passing it through a Bundle. Both calls do nothing on a fast repeated click, as judged by
 * ClickUtils.
 */
package app.targeting;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.picture.lib.PictureExternalPreviewActivity;
import com.baidu.picture.lib.PictureVideoPlayActivity;
import com.baidu.picture.lib.entity.LocalMedia;

import java.util.ArrayList;

import com.baidu.commonlib.util.ClickUtils;

public class MediaPreviewLauncher {
    public static void openPreview(Context context, String src) {
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        ArrayList<LocalMedia> selectMedias = new ArrayList<LocalMedia>();
        LocalMedia localMedia = new LocalMedia();
        localMedia.T(src);

        selectMedias.add(localMedia);
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("previewSelectList", selectMedias);
        intent.setClass(context, PictureExternalPreviewActivity.class);
        intent.putExtras(bundle);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void openVideoPlayer(Context context, String src) {
        Bundle bundle = new Bundle();
        bundle.putString("videoPath", src);
        Intent intent = new Intent();
        intent.setClass(context, PictureVideoPlayActivity.class);
        // Here the click guard runs after the intent is built, but still before anything is
        // started.
        if (ClickUtils.isFastDoubleClick()) {
            return;
        }
        intent.putExtras(bundle);
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
