/*
 * Holds one process-wide list of selected media, reached through a lazily created singleton. The
 * getter creates an empty list on first use, so it never returns null, while the setter replaces
 * the list reference that every caller shares.
 */
package media.select;

import com.baidu.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class SelectedMediaHolder {

    public List<LocalMedia> selectedMedia;

    public static SelectedMediaHolder instance;
    /**
     * 单例。
     * @return SelectedMediaHolder
     **/
    public static SelectedMediaHolder getInstance() {
        if (null == instance) {
            synchronized (SelectedMediaHolder.class) {
                if (null == instance) {
                    instance = new SelectedMediaHolder();
                }
            }

        }
        return instance;
    }

    public List<LocalMedia> getSelectedMedia() {
        if (null == this.selectedMedia) {
            this.selectedMedia = new ArrayList<>();
        }
        return selectedMedia;
    }

    public void setSelectedMedia(List<LocalMedia> selectedMedia) {
        this.selectedMedia = selectedMedia;
    }

    public void clearSelected() {
        if (null != selectedMedia) {
            // Empties the shared list in place, so any caller still holding the reference sees it
            // empty.
            selectedMedia.clear();
        }
    }

}
