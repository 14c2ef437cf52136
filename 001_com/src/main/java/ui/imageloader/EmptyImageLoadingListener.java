/*
 * No-op ImageLoadingListener whose four callbacks ignore their arguments, usable wherever a
 * listener is required or subclassed to override only the needed events.
 */
package ui.imageloader;

import android.graphics.Bitmap;
import android.view.View;

import failure.FailReason;

/**
 * Empty implementation of {@link ImageLoadingListener}. Each method does nothing.
 *
 */
public class EmptyImageLoadingListener implements ImageLoadingListener {
	@Override
	public void onLoadingStarted(String imageUri, View view) {
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
	}
}
