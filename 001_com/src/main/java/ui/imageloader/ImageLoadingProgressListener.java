package ui.imageloader;

import android.view.View;

/**
 * Listener for image loading progress.
 *
 */
public interface ImageLoadingProgressListener {
	/**
	 * Is called when image loading progress changed.
	 *
	 * @param imageUri    Image URI
	 * @param view        View for image
	 * @param current 已经加载的数据大小
	 * @param total  总数据大小
	 */
	void onProgressUpdate(String imageUri, View view, int current, int total);
}
