/*
 * Declares one method that launches with a context, a picture selection config and a request code.
 */
package picture.callback;

import android.content.Context;

import com.baidu.picture.lib.config.PictureSelectionConfig;

public interface ConfigLauncher {

    void launch(Context ct, PictureSelectionConfig config, int reqc);
    
}
