package ui.imageloader;

import android.widget.AbsListView;

import loader.ImageLoaderController;

/**
 * A special {@link AbsListView.OnScrollListener scroll listener} for pausing
 * {@link ImageLoaderController} tasks while list view is scrolling.
 */
public class PauseOnScrollListener implements AbsListView.OnScrollListener {

	public ImageLoaderController imageLoader;

	public final boolean pauseOnScroll;
	public final boolean pauseOnFling;
	public final AbsListView.OnScrollListener externalListener;

	/**
	 * Constructor
	 * @param pauseOnScroll   Whether {@link ImageLoaderController} tasks will be paused during list view scrolling.
	 * @param pauseOnFling    Whether {@link ImageLoaderController} tasks will be paused during quick fling.
	 */
	public PauseOnScrollListener(ImageLoaderController imageLoader, boolean pauseOnScroll, boolean pauseOnFling) {
		this(imageLoader, pauseOnScroll, pauseOnFling, null);
	}

	/**
	 * Constructor
	 * @param imageLoader  要暂停和恢复的 {@link ImageLoaderController}
	 * @param pauseOnScroll   Whether {@link ImageLoaderController} tasks will be paused during list view scrolling.
	 * @param pauseOnFling    Whether {@link ImageLoaderController} tasks will be paused during quick fling.
	 * @param customListener  Your custom {@link AbsListView.OnScrollListener scroll listener} for list view.
	 *                            Also you can implement additional {@link AbsListView.OnScrollListener#onScroll(AbsListView, int, int,
	 *                            int) listener methods}.
	 */
	public PauseOnScrollListener(ImageLoaderController imageLoader, boolean pauseOnScroll, boolean pauseOnFling, AbsListView.OnScrollListener customListener) {
		this.imageLoader = imageLoader;
		this.pauseOnScroll = pauseOnScroll;
		this.pauseOnFling = pauseOnFling;
		externalListener = customListener;
	}

	/**
	 * Idle always resumes the loader, even when both pause flags are false, so any pause from a
	 * scroll or fling is undone. Unknown states are ignored. The external listener is called after
	 * the loader is updated.
	 */
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
			case SCROLL_STATE_IDLE:
				imageLoader.resume();
				break;
			case SCROLL_STATE_TOUCH_SCROLL:
				if (pauseOnScroll) {
					imageLoader.pause();
				}
				break;
			case SCROLL_STATE_FLING:
				if (pauseOnFling) {
					imageLoader.pause();
				}
				break;
		}
		if (externalListener != null) {
			externalListener.onScrollStateChanged(view, scrollState);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		if (externalListener != null) {
			externalListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		}
	}
}
