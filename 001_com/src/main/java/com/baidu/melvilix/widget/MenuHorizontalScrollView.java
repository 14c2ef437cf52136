/*
 * A horizontally scrolling container that works as a slide-out side menu. Its single child
 * ViewGroup is filled by initViews, and after the first layout pass the child views are re-added
 * at the sizes a SizeCallBack reports. The view then scrolls past the first child and becomes
 * visible. Button clicks, closeMenu and touch releases all end in menuSlide. menuSlide broadcasts
 * an intent, notifies the MenuSlideListener, flips the static menuOut flag and smooth-scrolls to
 * menuWidth. onScrollChanged keeps menuWidth and current up to date.
 */
package com.baidu.melvilix.widget;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ListView;

import com.baidu.melvilix.dao.LogUtil;

public class MenuHorizontalScrollView extends HorizontalScrollView
{
	// 当需要滑动菜单打开时的宽度
	private int menuWidth;

	// 增加的宽度
	private final int ENLARGE_WIDTH = 0;

	private MenuHorizontalScrollView me;

	//last motion x
	private float lastMotionX = -1;

	private ListView menu;

	/**
	 * Width of the first child after layout: the initial scroll offset and the reference point for
	 * the touch bounds in onTouchEvent.
	 */
	private int scrollToViewPos;

	/**
	 * Passed to slide() before being set, so listeners see false only on the very first menuSlide
	 * call.
	 */
	private boolean isOrNotScrollBefore = false;

	private MenuSlideListener slideListener;

	/**
	 * 菜单滑动时发送的广播
	 */
	public static final String MENU_SLIDE_BROADCAST = "MENU_SLIDE_BROADCAST";

	/**
	 * Static, so it is shared by every instance, and init resets it to false. menuSlide sets it
	 * true when the target offset is 0 and false otherwise.
	 */
	public static boolean menuOut = false;

	private Button menuBtn;

	private float laterMotionX = -1;

	/**
	 * Latest horizontal scroll offset, recorded in onScrollChanged and compared against
	 * scrollToViewPos in onTouchEvent.
	 */
	private int current;

	private Context context;

	public MenuHorizontalScrollView(Context context, AttributeSet attrs, int defStyle)
	{
		super(context, attrs, defStyle);
		this.context = context;
		init();
	}

	public MenuHorizontalScrollView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		this.context = context;
		init();
	}

	public MenuHorizontalScrollView(Context context)
	{
		super(context);
		this.context = context;
		init();
	}

	private void init()
	{
		// 禁用滚动过程中的渐变效果,如果用了滚动菜单，左侧菜单不能被渐变
		setHorizontalFadingEdgeEnabled(false);
		setVerticalFadingEdgeEnabled(false);
		me = this;
		// Kept invisible until the posted runnable in the layout listener has scrolled to the
		// starting offset, so the unscrolled state is never drawn.
		me.setVisibility(View.INVISIBLE);
		menuOut = false;
	}

	public void initViews(View[] viewsToAdd, SizeCallBack sizeCallBack, ListView menu)
	{
		this.menu = menu;
		// Expects the scroll view's only child to be a ViewGroup; the given views are appended to
		// it hidden and resized once layout has run.
		ViewGroup parent = (ViewGroup) this.getChildAt(0);

		for (int i = 0; i < viewsToAdd.length; i++)
		{
			viewsToAdd[i].setVisibility(View.INVISIBLE); // 先隐藏起来
			parent.addView(viewsToAdd[i]);
		}
		ViewTreeObserver.OnGlobalLayoutListener onGlLayoutistener = new MenuOnGlobalLayoutListener(parent, viewsToAdd, sizeCallBack);
		this.getViewTreeObserver().addOnGlobalLayoutListener(onGlLayoutistener);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{

		// Never intercepts, so child views get first chance at every touch and this view only
		// handles what they leave.
		return false;
	}

	public class MenuOnGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
	{
		private ViewGroup parent;
		private View[] children;
		private SizeCallBack sizeCallBack;

		public MenuOnGlobalLayoutListener(ViewGroup parent, View[] children, SizeCallBack sizeCallBack)
		{
			super();
			this.parent = parent;
			this.children = children;
			this.sizeCallBack = sizeCallBack;
		}

		@Override
		public void onGlobalLayout()
		{
			// Unregistered first so the re-adding below runs only once, even though addView
			// triggers further layout passes.
			me.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			if (sizeCallBack != null)
			{
				sizeCallBack.onGlobalLayout();
			}
			// Removes the first children.length views of the container, which are the ones
			// initViews appended if the container started empty.
			parent.removeViewsInLayout(0, children.length);

			int w = me.getMeasuredWidth();
			int h = me.getMeasuredHeight();
			int[] dims = new int[2];
			scrollToViewPos = 0;
			for (int i = 0; i < children.length; i++)
			{
				if (sizeCallBack != null)
				{
					// dims is reused across iterations; without a callback it stays 0,0, so every
					// child is re-added at zero size.
					sizeCallBack.getViewSize(i, w, h, dims);
				}
				children[i].setVisibility(View.VISIBLE);
				parent.addView(children[i], dims[0], dims[1]);
				if (i == 0)
				{
					scrollToViewPos += dims[0];
				}
			}

			Handler handler = new Handler();
			// Posted so the scroll runs after the layout caused by the addView calls; with a first
			// child 540 wide the view scrolls 540 to the right.
			handler.post(new Runnable()
			{

				@Override
				public void run()
				{
					me.scrollBy(scrollToViewPos, 0);
					me.setVisibility(View.VISIBLE);
					menu.setVisibility(View.VISIBLE);
				}
			});
		}
	}

	public void setMenuBtn(Button btn)
	{
		this.menuBtn = btn;
	}

	/**
	 * 点击按钮改变菜单栏状态
	 */
	public void clickMenuBtn()
	{
		// When menuOut is false the target is offset 0, and menuSlide then records menuOut as
		// true. Otherwise the target is menu width minus button width, for example 600 - 60 = 540,
		// and menuOut becomes false.
		if (menuOut == false)
		{
			menuWidth = 0;
		}
		else
		{
			menuWidth = ENLARGE_WIDTH + (menu.getMeasuredWidth() - menuBtn.getMeasuredWidth());
		}
		menuSlide();
	}

	public void closeMenu()
	{
		int tempWidth = ENLARGE_WIDTH + (menu.getMeasuredWidth() - menuBtn.getMeasuredWidth());
		// Skipped when the menu and button measure the same width, e.g. both 0 before layout,
		// because the target would be 0.
		if (tempWidth != 0)
		{
			menuWidth = tempWidth;
			menuSlide();
		}
	}

	// 菜单滑动事件
	public void menuSlide()
	{
		Intent intent = new Intent();
		intent.setAction(MENU_SLIDE_BROADCAST);
		if (context != null)
		{
			context.sendBroadcast(intent);
		}
		if (slideListener != null)
		{
			slideListener.slide(isOrNotScrollBefore);
		}
		isOrNotScrollBefore = true;
		// A target of 0 counts as menu out; any other offset counts as menu in.
		if (menuWidth == 0)
		{
			menuOut = true;
		}
		else
		{
			menuOut = false;
		}
		if (slideListener != null)
		{
			slideListener.isSlideOpen(menuOut);
		}

		me.smoothScrollTo(menuWidth, 0);

	}

	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt)
	{
		super.onScrollChanged(l, t, oldl, oldt);
		// 定下中间线 如果当前X小于中间线，则收起左侧菜单，否则打开左侧菜单
		int middleLine = ENLARGE_WIDTH + (menu.getMeasuredWidth() - menuBtn.getMeasuredWidth()) / 3;

		if (l < middleLine)
		{
			menuWidth = 0;
		}
		else
		{
			menuWidth = ENLARGE_WIDTH + (menu.getWidth() - menuBtn.getMeasuredWidth());
		}

		current = l;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		int x = (int) ev.getRawX();
		
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
        	// lastMotionX is only set on ACTION_DOWN, so later events measure against where the
        	// gesture began.
        	lastMotionX = (int) ev.getRawX();
        }
        // Declines the touch when scrolled to 0 with the finger left of scrollToViewPos, or when
        // scrolled to exactly twice scrollToViewPos.
        if(current == 0 && x < scrollToViewPos){
        	return false;
        }
        if(current == scrollToViewPos * 2 && x > 0){
        	return false;
        }
        if(!menuOut && lastMotionX > 300)
        {
        	return true;
        }
        if (slideListener != null)
        {
        	slideListener.onHoriTouchEvent();
        }
        if (ev.getAction() == MotionEvent.ACTION_UP)
		{
        	LogUtil.I("===============", "-----------------");
        	laterMotionX = (int) ev.getRawX();
        	// A release more than 2 px to the right of the down point slides to the menuWidth
        	// chosen by the last onScrollChanged.
        	if(laterMotionX - lastMotionX > 2){
        		menuSlide();
        		return false;
        	}
        	DisplayMetrics dm2 = new DisplayMetrics();  
    		dm2 = context.getResources().getDisplayMetrics();  
    		
    		int screenWidth = dm2.widthPixels;  
    		
        	// A tap that began within one button width of the right screen edge while menuOut is
        	// true acts like pressing the menu button.
        	if(lastMotionX> (screenWidth - menuBtn.getMeasuredWidth()) && menuOut){
        		clickMenuBtn();
        		return true;
        	}
        	else
        	{
        		return false;
        	}
		}
        return super.onTouchEvent(ev);
	}

	public interface MenuSlideListener
	{

		void slide(boolean isOrNotScrollBefore);

		void isSlideOpen(boolean menuOut);

		void onHoriTouchEvent();
	}

	public void setMenuSlideListener(MenuSlideListener listener)
	{
		this.slideListener = listener;
	}

	public void setMenuWidth()
	{
		// Sets a fixed target offset of 465 and slides there.
		this.menuWidth = 465;
		menuSlide();
	}
}
