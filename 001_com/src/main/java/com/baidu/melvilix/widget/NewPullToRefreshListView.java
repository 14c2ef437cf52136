/*
 * A ListView with an optional pull-to-refresh header. The header is hidden by a negative top
 * padding equal to its own height. Drag events stretch that padding, and onScroll moves
 * refreshState between PULL_TO_REFRESH and RELEASE_TO_REFRESH, flipping the arrow as it goes. On
 * release in RELEASE_TO_REFRESH the list enters REFRESHING and calls the OnRefreshListener. The
 * caller must then call onRefreshComplete, which hides the header again and stores the refresh
 * time. The list registers itself as its own scroll, item-click and long-click listener and
 * forwards those events to the listeners set from outside. Click positions are shifted by the
 * header count.
 */
package com.baidu.melvilix.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.commonlib.melvilix.util.DateUtil;
import com.baidu.melvilix.util.StatWrapper;
import com.baidu.melvilix.util.Utils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class NewPullToRefreshListView extends ListView implements
		AbsListView.OnScrollListener, AdapterView.OnItemClickListener,
		AdapterView.OnItemLongClickListener {

	public Activity context;
	private OnRefreshListener mOnRefreshListener;
	/**
	 * refreshState values: TAP_TO_REFRESH is idle, PULL_TO_REFRESH means the header is partly
	 * shown, RELEASE_TO_REFRESH means it is pulled past its full height, and REFRESHING means the
	 * listener is running.
	 */
	private static final int TAP_TO_REFRESH = 1;
	private static final int PULL_TO_REFRESH = 2;
	private static final int RELEASE_TO_REFRESH = 3;
	private static final int REFRESHING = 4;
	private static final String TAG = "PullToRefreshListView";
	private static final String namespace = "";

	private LayoutInflater inflater;

	private RelativeLayout refreshView;
	private TextView refreshViewText;
	private ImageView refreshViewImage;
	private ProgressBar refreshViewProgress;
	private TextView refreshViewLastUpdated;

	private int currentScrollState;
	private int refreshState;

	private RotateAnimation flipAnimation;
	private RotateAnimation reverseFlipAnimation;

	private int refreshViewHeight;
	private int refreshOriginalTopPadding;
	private int lastMotionY;
	private OnScrollListener onScrollListener;
	private AdapterView.OnItemClickListener onItemClickListener;
	private AdapterView.OnItemLongClickListener onItemLongClickListener;
	// 最近一次刷新的时间
	private String lastUpdated = "";
	/**
	 * Ensures the header is added only once; once added, a later call with false does not remove
	 * it.
	 */
	private boolean isSetPull = false;
	// 是否允许下拉刷新，默认是不允许的
	private boolean isAllowPullToRefresh = false;

	public NewPullToRefreshListView(Context context) {
		super(context);
		init(context);
	}

	public NewPullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public NewPullToRefreshListView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	
	/**
     * set the pull up and down refresh needing
     * @param isAllowPullToReresh
     */
    public void setIsAllowPullToRefresh(boolean isAllowPullToReresh)
    {
    	isAllowPullToRefresh = isAllowPullToReresh;
    	
    	if(!isSetPull)
    	{
    		if(isAllowPullToRefresh)
    		{
    			isSetPull = true;
    			// The header becomes position 0, which is why the list calls setSelection(1) in
    			// several places to scroll past it.
    			addHeaderView(refreshView);
    			refreshView.setVisibility(View.VISIBLE);
    			measureView(refreshView);
    			refreshViewHeight = refreshView.getMeasuredHeight();
    			setLastUpdated();
    			// A top padding of minus the measured height pulls the header fully out of sight.
    			refreshView.setPadding(refreshView.getPaddingLeft(), -1 * refreshViewHeight,
    					refreshView.getPaddingRight(), 0);
    		}
    		else
    		{
    			refreshView.setVisibility(View.GONE);
    		}
    	}
    }

	private void init(Context context) {
		this.context = (Activity) context;
		// Registered on super directly because the public setters are overridden here to store
		// outside listeners for forwarding.
		super.setOnItemClickListener(this);
		super.setOnItemLongClickListener(this);
		super.setOnScrollListener(this);

		flipAnimation = new RotateAnimation(0, -180,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		flipAnimation.setInterpolator(new LinearInterpolator());
		flipAnimation.setDuration(250);
		flipAnimation.setFillAfter(true);

		reverseFlipAnimation = new RotateAnimation(-180, 0,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f,
				RotateAnimation.RELATIVE_TO_SELF, 0.5f);
		reverseFlipAnimation.setInterpolator(new LinearInterpolator());
		reverseFlipAnimation.setDuration(250);
		reverseFlipAnimation.setFillAfter(true);

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		refreshView = (RelativeLayout) inflater.inflate(
				R.layout.pull_to_refresh_header, this, false);
		
		refreshViewText = (TextView) refreshView
				.findViewById(R.id.pull_to_refresh_text);
		refreshViewImage = (ImageView) refreshView
				.findViewById(R.id.pull_to_refresh_image);

		refreshViewProgress = (ProgressBar) refreshView
				.findViewById(R.id.pull_to_refresh_progress);
		refreshViewLastUpdated = (TextView) refreshView
				.findViewById(R.id.pull_to_refresh_updated_at);
		refreshViewLastUpdated.setVisibility(View.GONE);
		refreshViewImage.setMinimumHeight(50);
		refreshView.setOnClickListener(new OnClickRefreshListener());

		// Captured before any negative padding is applied; prepareForRefresh restores it to show
		// the header in full.
		refreshOriginalTopPadding = refreshView.getPaddingTop();
		
		refreshState = TAP_TO_REFRESH;

		// At construction the flag still holds its field default of false, so the header starts
		// hidden; setIsAllowPullToRefresh adds it later.
		if (isAllowPullToRefresh) {
			isSetPull = true;
			addHeaderView(refreshView);
			refreshView.setVisibility(View.VISIBLE);
			measureView(refreshView);
			refreshViewHeight = refreshView.getMeasuredHeight();
			setLastUpdated();
			refreshView.setPadding(refreshView.getPaddingLeft(),
					-1 * refreshViewHeight, refreshView.getPaddingRight(),
					0);
		} else {
			refreshView.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		if (isAllowPullToRefresh) {
			// Starts the list past the header so it stays hidden until pulled.
			this.setSelection(1);
		}
	}

	@Override
	public void setAdapter(ListAdapter adapter) {
		super.setAdapter(adapter);
		if (isAllowPullToRefresh) {
			setSelection(1);
		}
	}

	@Override
	public void setOnScrollListener(AbsListView.OnScrollListener l) {
		onScrollListener = l;
	}

	public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
		mOnRefreshListener = onRefreshListener;
	}

	/**
	 * Set the last refresh date
	 */
	public void setLastUpdated() {
		if (refreshViewLastUpdated != null) {
			// lastUpdated starts as "", so this shows empty text, and the stored-time block below
			// then overrides both text and visibility.
			if (lastUpdated != null) {
				refreshViewLastUpdated.setVisibility(View.VISIBLE);
				refreshViewLastUpdated.setText(lastUpdated);
			} else {
				refreshViewLastUpdated.setVisibility(View.GONE);
			}
			// 先提取最后刷新时间
			String lastRefreshTime = Utils.getSharedPreferencesValue(context,
					"last_refresh_time_key");

			if (!"".equals(lastRefreshTime) && lastRefreshTime != null) {
				refreshViewLastUpdated.setVisibility(View.VISIBLE);
				refreshViewLastUpdated.setText(context
						.getString(R.string.pull_to_refresh_last_update_new)
						+ lastRefreshTime);
			} else {
				refreshViewLastUpdated.setVisibility(View.GONE);
			}
		}
	}

	// touch事件的overRide
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Stays true if an exception is caught below, so a failing event still counts as consumed.
		boolean onTouchEvent = true;
		try {
			if (!isAllowPullToRefresh) {
				onTouchEvent = super.onTouchEvent(event);
			} else {
				if (refreshView == null || refreshViewText == null
						|| refreshViewProgress == null
						|| refreshViewImage == null) {
					onTouchEvent = super.onTouchEvent(event);
				} else {
					switch (event.getAction()) {
					case MotionEvent.ACTION_DOWN: {
						lastMotionY = (int) event.getY();
						break;
					}
					case MotionEvent.ACTION_UP: {
						if (!isVerticalScrollBarEnabled()) {
							setVerticalScrollBarEnabled(true);
						}
						// A refresh starts only with the header row visible, no refresh running,
						// state RELEASE_TO_REFRESH, and the header either below its full height or
						// with its top at or below the list top. Any other release hides the
						// header again.
						if (getFirstVisiblePosition() == 0
								&& refreshState != REFRESHING) {
							if ((refreshView.getBottom() > refreshViewHeight || refreshView
									.getTop() >= 0)
									&& refreshState == RELEASE_TO_REFRESH) {
								// Initiate the refresh
								refreshState = REFRESHING;
								prepareForRefresh();
								onRefresh();
							} else {
								resetHeader();
								setSelection(1);
							}
						}
						break;
					}
					case MotionEvent.ACTION_MOVE: {
						if (refreshState != REFRESHING) {
							applyHeaderPadding(event);
						}
						break;
					}
					}
					// Every action still reaches ListView's own handling after the header logic
					// above.
					onTouchEvent = super.onTouchEvent(event);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return onTouchEvent;
	}

	/**
	 * Returns true while the header is being pulled or a refresh is running.
	 * 
	 * @return
	 */
	public boolean isPullToRefresh() {
		return refreshState == REFRESHING || refreshState == PULL_TO_REFRESH
				|| refreshState == RELEASE_TO_REFRESH;
	}

	/**
	 * Returns true while a refresh is running.
	 * 
	 * @return
	 */
	public boolean isPullRefreshing() {
		return refreshState == REFRESHING;
	}

	public int getRefreshState() {
		return refreshState;
	}

	private void applyHeaderPadding(MotionEvent ev) {

		// Marks the gesture as touch-scrolling so onScroll applies its header state changes.
		if (currentScrollState != SCROLL_STATE_TOUCH_SCROLL)
			this.onScrollStateChanged(this, SCROLL_STATE_TOUCH_SCROLL);
		int pointerCount = 1;
		int historicalY;
		Method method;
		int myHistorySize = ev.getHistorySize();

		try {
			// getPointerCount and the two-int getHistoricalY are looked up by reflection, falling
			// back to one pointer and the single-index getHistoricalY when they are absent.
			method = MotionEvent.class.getMethod("getPointerCount");
			pointerCount = (Integer) method.invoke(ev);
		} catch (NoSuchMethodException nsme) {
			pointerCount = 1;
		} catch (IllegalArgumentException e) {
			throw e;
		} catch (IllegalAccessException e) {
		} catch (InvocationTargetException e) {
		}
		// Only the batched history samples move the header, not the event's current position. Each
		// sample overwrites the padding, so the last pointer of the last sample wins.
		for (int h = 0; h < myHistorySize; h++) {
			for (int p = 0; p < pointerCount; p++) {
				if (isVerticalScrollBarEnabled()) {
					setVerticalScrollBarEnabled(false);
				}

				try {
					method = MotionEvent.class.getMethod("getHistoricalY",
							Integer.TYPE, Integer.TYPE);
					historicalY = ((Float) method.invoke(ev, p, h)).intValue();
				} catch (NoSuchMethodException nsme) {
					historicalY = (int) ev.getHistoricalY(h);
				} catch (IllegalArgumentException e) {
					throw e;
				} catch (IllegalAccessException e) {
					historicalY = 0;
				} catch (InvocationTargetException e) {
					historicalY = 0;
				}

				// Drag distance minus header height, damped by 1.7. For a 60 px header, a 60 px
				// drag gives padding 0 and a 162 px drag gives (162 - 60) / 1.7 = 60.
				int peruY = (int) ((historicalY - lastMotionY - refreshViewHeight) / 1.7);
				if (refreshView != null) {
					refreshView.setPadding(refreshView.getPaddingLeft(), peruY,
							refreshView.getPaddingRight(),
							refreshView.getPaddingBottom());
				}
			}
		}
	}

	private void resetHeaderPadding() {
		if (refreshView != null) {
			refreshView.setPadding(refreshView.getPaddingLeft(),
					refreshOriginalTopPadding, refreshView.getPaddingRight(),
					refreshView.getPaddingBottom());
		}
	}

	private void resetHeader() {
		if (refreshView == null || refreshViewText == null
				|| refreshViewProgress == null || refreshViewImage == null) {
		} else {
			if (refreshState != TAP_TO_REFRESH) {
				refreshState = TAP_TO_REFRESH;
			}

			refreshView.setPadding(refreshView.getPaddingLeft(), -1
					* refreshViewHeight, refreshView.getPaddingRight(), 0);

			refreshViewText.setText(R.string.pull_to_refresh_pull_label);
			refreshViewImage.setImageResource(R.drawable.goicon);
			refreshViewImage.clearAnimation();
			refreshViewImage.setVisibility(View.GONE);
			refreshViewProgress.setVisibility(View.GONE);
		}
	}

	private void measureView(View child) {
		ViewGroup.LayoutParams p = child.getLayoutParams();
		if (p == null) {
			p = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);
		}

		// Measured with no parent size, so the header height is known before the list lays it out.
		// A positive layout height is used exactly; otherwise the height is unbounded.
		int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
		int lpHeight = p.height;
		int childHeightSpec;
		if (lpHeight > 0) {
			childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight,
					MeasureSpec.EXACTLY);
		} else {
			childHeightSpec = MeasureSpec
					.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
		}
		child.measure(childWidthSpec, childHeightSpec);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		if (onScrollListener != null) {
			onScrollListener.onScroll(view, firstVisibleItem,
					visibleItemCount, totalItemCount);
		}

		if (isAllowPullToRefresh) {
			if (refreshView == null || refreshViewText == null
					|| refreshViewProgress == null || refreshViewImage == null) {

			} else {
				// Only finger drags change the pull state. A header bottom at or below its full
				// height means release to refresh, and anything less means keep pulling. The
				// reverse flip runs only when coming back from release, not from idle.
				if (currentScrollState == SCROLL_STATE_TOUCH_SCROLL
						&& refreshState != REFRESHING) {
					if (firstVisibleItem == 0) {
						refreshViewImage.setVisibility(View.VISIBLE);
						if ((refreshView.getBottom() >= refreshViewHeight)
								&& refreshState != RELEASE_TO_REFRESH) {
							refreshViewText
									.setText(R.string.pull_to_refresh_release_label);
							refreshViewImage.clearAnimation();
							refreshViewImage.startAnimation(flipAnimation);
							refreshState = RELEASE_TO_REFRESH;
						} else if (refreshView.getBottom() < refreshViewHeight
								&& refreshState != PULL_TO_REFRESH) {
							refreshViewText
									.setText(R.string.pull_to_refresh_pull_label);
							if (refreshState != TAP_TO_REFRESH) {

								refreshViewImage.clearAnimation();
								refreshViewImage.startAnimation(reverseFlipAnimation);
							}
							refreshState = PULL_TO_REFRESH;
						}
					} else {
						refreshViewImage.setVisibility(View.GONE);
						resetHeader();
					}
				} else if (currentScrollState == SCROLL_STATE_FLING
						&& firstVisibleItem == 0 && refreshState != REFRESHING) {
					setSelection(1);
				}
			}
		}

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		currentScrollState = scrollState;

		if (onScrollListener != null) {
			onScrollListener.onScrollStateChanged(view, scrollState);
		}
	}

	public void prepareForRefresh() {
		if (refreshView == null || refreshViewText == null
				|| refreshViewProgress == null || refreshViewImage == null) {

		} else {
			// Restores the original top padding so the header shows in full while REFRESHING.
			resetHeaderPadding();

			refreshViewImage.setVisibility(View.GONE);
			// We need this hack, otherwise it will keep the previous drawable.
			refreshViewImage.setImageDrawable(null);
			refreshViewProgress.setVisibility(View.VISIBLE);

			// Set refresh view text to the refreshing label
			refreshViewText.setText(R.string.pull_to_refresh_refreshing_label);

			refreshState = REFRESHING;
		}
	}

	public void onRefresh() {
		if (mOnRefreshListener != null) {
			mOnRefreshListener.onRefresh();
		}
	}

	/**
	 * Resets the list to a normal state after a refresh.
	 * 
	 * @param lastUpdated
	 *            Last updated at.
	 */
	public void onRefreshComplete(CharSequence lastUpdated) {
		// Runs the normal reset first, then overwrites the label with the given text when one is
		// passed.
		onRefreshComplete();
		if (lastUpdated != null && refreshViewLastUpdated != null) {
			refreshViewLastUpdated.setVisibility(View.VISIBLE);
			refreshViewLastUpdated.setText(lastUpdated);
		}
	}

	/**
	 * Resets the list to a normal state after a refresh.
	 */
	public void onRefreshComplete() {
		setLastUpdated();

		resetHeader();
		// If refresh view is visible when loading completes, scroll down to
		// the next item.
		if (refreshView.getBottom() > 0) {
			invalidateViews();
			setSelection(1);

			// 保存刷新时间
			Utils.saveSharedPreferencesValue(context,
					"last_refresh_time_key",
					DateUtil.formatWithPattern(" yyyy-MM-dd "));
			setLastUpdated();
		}
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		onItemClickListener = listener;
	}

	@Override
	public void setOnItemLongClickListener(
			android.widget.AdapterView.OnItemLongClickListener listener) {
		onItemLongClickListener = listener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (onItemClickListener != null) {
			// Subtracts the header count so outside listeners get adapter-based positions. With
			// the header present, list position 2 is passed as 1.
			onItemClickListener.onItemClick(parent, view, position
					- getHeaderViewsCount(), id);
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		if (onItemLongClickListener != null)
			return onItemLongClickListener.onItemLongClick(parent, view,
					position - getHeaderViewsCount(), id);

		return false;
	}

	/**
	 * Get the refresh header height.
	 * 
	 * @return height of the refresh header.
	 */
	public int getRefreshHeaderHeight() {
		if (refreshView != null) {
			return refreshView.getMeasuredHeight();
		} else {
			return 0;
		}
	}

	/**
	 * Get the refresh header.
	 * 
	 * @return refresh header.
	 */
	public RelativeLayout getRefreshView() {
		return refreshView;
	}

	// 绘制出错时重新设置adapter并上报统计
	@Override
	protected void dispatchDraw(Canvas canvas) {
		try {
			super.dispatchDraw(canvas);
		} catch (Exception e) {
			// If drawing throws, the adapter is set again to rebuild the rows, and a stat event is
			// logged with the top activity class, view id and user name. Any failure inside this
			// recovery is only printed.
			try {
				NewPullToRefreshListView.this.setAdapter(this.getAdapter());
				StatWrapper.onEvent(
						UmbrellaApplication.getInstance(),
						UmbrellaApplication.getInstance().getString(
								R.string.pull_to_refresh_load_more_crash),
						"NewPullToRefreshListView:"
								+ UmbrellaApplication.getTopActivity()
										.getClass() + ":" + this.getId() + ":"
								+ Utils.getUserName(this.getContext()));
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Interface definition for a callback to be invoked when list should be
	 * refreshed.
	 */
	public interface OnRefreshListener {
		/**
		 * Called when the list should be refreshed.
		 * <p>
		 * A call to {@link NewPullToRefreshListView#onRefreshComplete()} is
		 * expected to indicate that the refresh has completed.
		 */
		public void onRefresh();
	}

	private class OnClickRefreshListener implements OnClickListener {

		@Override
		public void onClick(View v) {
			// Tapping the header starts a refresh unless one is running; prepareForRefresh sets
			// REFRESHING, so repeated taps do nothing until onRefreshComplete.
			if (refreshState != REFRESHING) {
				prepareForRefresh();
				onRefresh();
			}

		}
	}

}
