/*
 * Draws a line chart of one metric (cost, click or show) per item of a RealTimeItemDataSet, with a
 * tinted area under the curve, grid lines, Y labels and date labels under mark points, and a
 * touch-driven tracker that shows the value of the touched item. setWindowsWH and setImages must
 * run first: they fix the plot size and build the bitmaps and colour arrays. initDatas or
 * changeShowType then turns the items into screen points and Y labels, and onDraw renders from
 * that shared state. Touches update the tracker position and the isDown flag, redraw, and report
 * item changes through OnClickCurveListener.
 */
package com.baidu.melvilix.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.baidu.melvilix.bean.RealTimeItem;
import com.baidu.melvilix.bean.RealTimeItemDataSet;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class RealTimeDataCurveView extends View implements View.OnTouchListener{
	
	private static final String TAG = "RealTimeDataCurveView";
	
	public static final int PERIOD_TYPE_WEEK = 0;
	public static final int PERIOD_TYPE_MONTH = 1;
	public static final int PERIOD_TYPE_TRIPLE_MONTH = 2;
	public static final int PERIOD_TYPE_HALF_YEAR = 3;
	public static final int PERIOD_TYPE_YEAR = 4;
	
	/**
	 * Default sizes in pixels; initSize overwrites most of them from dimension resources and from
	 * measured sample text.
	 */
	private float MARGIN_TOP = 20;
	private float MARGIN_TO_LEFT = 120;
	private float MARGIN_TO_RIGHT = 15;
	private float TEXT_HEIGHT = 30;
	private float TEXT_SIZE = 12;
	private float VALUE_TEXT_SIZE = 24;
	private float TEXT_PADDING_RIGHT = 5;
	private float TEXT_PADDING_LEFT = 7;
	private float FRAME_WIDTH = 10;
	private float FRAME_PADDING_TOP = 6;
	private float FRAME_TEXT_HEIGHT = 10;
	private float FRAME_SMALL_WIDTH = 10;
	private float FRAME_EXTRA_PADDING_HORIZONTAL = 5;
	
	/**
	 * Starts at 1 so that scale factors divided by these values stay finite until setImages reads
	 * the real size of the value-frame drawable.
	 */
	private int mDefaultFrameWidth = 1;
	private int mDefaultFrameHeight = 1;
	
	/**
	 * Height of the band above the plot where the value frame sits; setWindowsWH replaces it.
	 */
	private int CONTROL_PANEL_HEIGHT  = 60;
	
	/**
	 * True while a touch is active; onDraw only draws the tracker and value frame when it is set.
	 */
	private boolean isDown = false;
	
	private boolean canMove = true;
	//设置是不是强制滑动
	private boolean isForceSlipLandscape = true;
	private RealTimeItemDataSet mDataSet;
	private List<RealTimeItem> mItems;
	/**
	 * One point per item, at the same index as mItems; initPoints rebuilds the list.
	 */
	private List<PointF> points;
	private float mGradientHeight;
	private float mGradientWidth;
	/**
	 * Latest touch position; SinglePointTouch clamps the X value between the first and last point
	 * before using it.
	 */
	private float moveXOfFirst;
	private float moveYOfFirst;
	/**
	 * Position of ACTION_DOWN, kept so ACTION_MOVE can measure how far the drag went in each
	 * direction.
	 */
	private float downX, downY;
	/**
	 * These type values also index the circle, colorCurveLine and shadowBg arrays: 0 is cost, 1 is
	 * click, 2 is show.
	 */
	public static final int CLICK = 1;
	public static final int SHOW = 2;
	public static final int COST = 0;
	private int mShowType = 0;
	private Bitmap mValueFrame;
	private Bitmap mTrendLine;
	private Bitmap mMovePoint;
	private Bitmap[] shadowBg;
	private int[] colorCurveLine;
	private Bitmap [] circle;
	/**
	 * Value of the fourth Y label, four times the label spacing; calcY maps it to 80% of the plot
	 * height.
	 */
	private long maxValue;
	private float spacingOfY; 
	private float spacingOfX;
	
	/**
	 * Six Y-axis labels, from 0 upward in steps of the computed spacing, filled by calcYValue.
	 */
	private String[] mYValue = new String[6];
	private DecimalFormat df = new DecimalFormat("0.00");
	private DecimalFormat dfFor1Point = new DecimalFormat("0.0");
	private Context context;

	/**
	 * Each constructor ends in init, so paints, sizes and the touch listener exist however the
	 * view is created.
	 */
	public RealTimeDataCurveView(final Context context) {
		super(context);
		this.context = context;
		init(context);
	}
	
	
    public RealTimeDataCurveView(Context context, AttributeSet attrs) {
    	super(context, attrs);
    	this.context = context;
		init(context);
	}


	public RealTimeDataCurveView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		init(context);
	}
	
	/**
	 * When true, the parent is told not to intercept from ACTION_DOWN onward and every drag moves
	 * the tracker; when false, a mostly vertical drag is handed back to the parent.
	 */
	public void setIsForceSlipLandscape(boolean isForceSlipLandscape) {
		this.isForceSlipLandscape = isForceSlipLandscape;
	}
	
	
	/**
	 * 基本画笔
	 */
	private Paint paint;
	
	/**
	 * 边框画笔
	 */
	private Paint edgePaint;
	
	/**
	 *  网格画笔
	 */
	private Paint middlePaint;
	
	/**
	 * 文字画笔
	 */
	private Paint textPaint;
	
	/**
	 * 初始化数据
	 * @param context
	 */
	private void init(final Context context){
		
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStrokeWidth(px2dip(context, 3));
		
		edgePaint = new Paint();
		edgePaint.setAntiAlias(true);
		edgePaint.setStrokeWidth(1);
		edgePaint.setColor(getResources().getColor(R.color.color_C7C8D0));
		
		middlePaint = new Paint();
		middlePaint.setAntiAlias(true);
		middlePaint.setStrokeWidth(1);
		middlePaint.setColor(getResources().getColor(R.color.color_EBEBED));
		
		textPaint = new Paint();
		textPaint.setAntiAlias(true);
		textPaint.setStrokeWidth(1);
		textPaint.setColor(getResources().getColor(R.color.color_8C9398));
		
		// Runs after textPaint exists, because initSize measures text with it.
		initSize();
		
		// The view handles its own touches through onTouch below.
		this.setOnTouchListener(this);
	}

	
	//初始化尺寸
	private void initSize(){

		// Sizes that depend on text come from measuring sample strings; MARGIN_TO_LEFT is the
		// width of a sample Y label plus both paddings. textPaint is left at VALUE_TEXT_SIZE, so
		// initDraw sets TEXT_SIZE again before drawing labels.
		Resources resource = context.getResources();
		//跟文字有关的尺寸
		TEXT_PADDING_RIGHT = resource.getDimension(R.dimen.curve_text_padding_right);//右边文字的边距
		TEXT_PADDING_LEFT = resource.getDimension(R.dimen.curve_text_padding_left);
		MARGIN_TOP =  resource.getDimension(R.dimen.curve_margin_top);//头部文字的边距
		TEXT_SIZE = resource.getDimension(R.dimen.curve_font_size);//图文件的文字大小
		VALUE_TEXT_SIZE = resource.getDimension(R.dimen.curve_value_font_size);//当前日期显示数据的文字大小
		MARGIN_TO_RIGHT = resource.getDimension(R.dimen.curve_margin_right);//尾部文字的边距
		//数据位置的浮标
		FRAME_PADDING_TOP = resource.getDimension(R.dimen.curve_value_frame_padding_top);
		FRAME_EXTRA_PADDING_HORIZONTAL = resource.getDimension(R.dimen.frame_extra_padding);//多余的间隙
		
		//设置文字的大小，然后，根据文字大小获取文字的实际尺寸
		textPaint.setTextSize(TEXT_SIZE);
		//得到文字的一些属性
		String text = "展现 1230";
		Rect bounds = new Rect();
		textPaint.getTextBounds(text, 0, text.length(), bounds);
		TEXT_HEIGHT = bounds.height();
		text = "123万";
		textPaint.getTextBounds(text, 0, text.length(), bounds);
		MARGIN_TO_LEFT = bounds.width() + TEXT_PADDING_RIGHT + TEXT_PADDING_LEFT;
		text = "展现 12345.00万";
		textPaint.setTextSize(VALUE_TEXT_SIZE);
		textPaint.getTextBounds(text, 0, text.length(), bounds);
		FRAME_TEXT_HEIGHT = bounds.height();
		FRAME_WIDTH = bounds.width();
		text = "展现 2345";
		textPaint.getTextBounds(text, 0, text.length(), bounds);
		FRAME_SMALL_WIDTH = bounds.width();
	}


	@Override
	public boolean onTouch(View v, MotionEvent event) {

		// The raw action is compared; actions other than down, move, up and cancel only cause a
		// log line and a redraw.
		int action = event.getAction();//获取手势
		switch (action) {
		
		case MotionEvent.ACTION_DOWN:
			moveXOfFirst = event.getX(0);
			moveYOfFirst = event.getY(0);
			downX = moveXOfFirst;
			downY = moveYOfFirst;
			if (isForceSlipLandscape) {
				//解决触屏事件与滑动事件的冲突
				isDown = true;
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
		case MotionEvent.ACTION_MOVE:
			float distanceX = Math.abs(event.getX(0) - downX);
			float distanceY = Math.abs(event.getY(0) - downY);
			// Worked case with forcing off: moving 20 px down and 5 px sideways gives 20 > 15 and
			// 20 > 3*5, so the parent may scroll and the tracker stays where it was.
			if (!isForceSlipLandscape && distanceY > 3 * distanceX && distanceY > 15) {
				//以纵向滑动为主时，交给父视图处理
				getParent().requestDisallowInterceptTouchEvent(false);
			} else {
				isDown = true;
				moveXOfFirst = event.getX(0);
				moveYOfFirst = event.getY(0);
				//解决触屏事件与滑动事件的冲突
				getParent().requestDisallowInterceptTouchEvent(true);
			}
			break;
			
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// mLastData is cleared first, so the listener receives null with false and the next
			// touch counts as a change again.
			isDown = false;
			mLastData = null;
			//发通知给监听者，隐藏视图
			notifyListener(mLastData, false);
			//解决触屏事件与滑动事件的冲突
			getParent().requestDisallowInterceptTouchEvent(false);

			break;
		default:
			break;
		}
		LogUtil.I(TAG, getMotionEventActionName(event.getAction()) + ": (" + moveXOfFirst + ","
				+ moveYOfFirst + ")");
		// Every event triggers a redraw, and returning true keeps the whole gesture with this
		// view.
		invalidate();
		return true;
	}

	/**
	 * Builds a readable action name for the log line only.
	 */
	private String getMotionEventActionName(int action) {
		String name = "Unkonwn";
		switch(action){
		case MotionEvent.ACTION_DOWN:
			name  = "ACTION_DOWN";
			break;
		case MotionEvent.ACTION_MOVE:
			name = "ACTION_MOVE";
			break;
		case MotionEvent.ACTION_UP:
			name = "ACTION_UP";
			break;
		case MotionEvent.ACTION_CANCEL:
			name = "ACTION_CANCEL";
			break;
		}
		return name;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Fills the whole canvas first, so with no data the view shows only the background.
		paint.setColor(getResources().getColor(R.color.color_F9F9F9));
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), paint);
		
		// Nothing else is drawn until initDatas has built points and items.
		if(points != null && points.size() > 0 && mItems != null){
			//初始化绘图
			initDraw(canvas);
			//是否有触屏事件
			if(isDown){
				//解析触屏点
				SinglePointTouch(canvas);
			}
		}
		
	}
	
	//初始化图表
	private void initDraw(Canvas canvas) {
		//开始画图：设置一条路线
		//首先在左边文字余量的地方开始画图，然后画上面那条
	    Path path=new Path();
		// The Y value here is the plot baseline. The path runs from the baseline at the left
		// margin, through every point, straight down from the last point and back along the
		// baseline, closing the area under the curve.
		path.moveTo(MARGIN_TO_LEFT, mGradientHeight + MARGIN_TOP + CONTROL_PANEL_HEIGHT);
		PointF point=null;
		
		for(int i=0;i<points.size();i++){
			point = points.get(i);
	        path.lineTo(point.x,point.y);
	    }
		
		if(point!=null){
			//从最后一个点垂直落到底边
			path.lineTo(point.x, mGradientHeight + MARGIN_TOP + CONTROL_PANEL_HEIGHT);
		}
		//沿底边回到左下角的起点
		path.lineTo(MARGIN_TO_LEFT, mGradientHeight + MARGIN_TOP + CONTROL_PANEL_HEIGHT);
	
		path.close();
		
		//产生背景图片
	    Bitmap btm = Bitmap.createBitmap((int)mGradientWidth, (int)(mGradientHeight + MARGIN_TOP + CONTROL_PANEL_HEIGHT), Bitmap.Config.ARGB_8888);
	    //绘制背景图片；
		Bitmap creatBitmap = creatBitmap(paint, path, btm);

        textPaint.setTextSize(TEXT_SIZE);
        //绘制底部的边界线
        canvas.drawLine(MARGIN_TO_LEFT, mGradientHeight + MARGIN_TOP + CONTROL_PANEL_HEIGHT, mGradientWidth - MARGIN_TO_RIGHT, mGradientHeight + MARGIN_TOP + CONTROL_PANEL_HEIGHT, edgePaint);
        
        //画X轴坐标
        drawXCoordinary(canvas,middlePaint,textPaint);
        //画左侧的边界线
        canvas.drawLine(MARGIN_TO_LEFT,mGradientHeight + MARGIN_TOP + CONTROL_PANEL_HEIGHT,MARGIN_TO_LEFT,MARGIN_TOP + CONTROL_PANEL_HEIGHT, edgePaint);
        for (int i = 1; i <= 5; i++) {
			//画横向网格线
			canvas.drawLine(MARGIN_TO_LEFT, mGradientHeight + MARGIN_TOP + CONTROL_PANEL_HEIGHT - spacingOfY * i, mGradientWidth - MARGIN_TO_RIGHT, mGradientHeight + MARGIN_TOP + CONTROL_PANEL_HEIGHT - spacingOfY * i, middlePaint);
		}
        
        //画左边y轴的值
        for (int i = 0; i < mYValue.length; i++) {
			canvas.drawText(mYValue[i], MARGIN_TO_LEFT - textPaint.measureText(mYValue[i]) - TEXT_PADDING_RIGHT, mGradientHeight + MARGIN_TOP + CONTROL_PANEL_HEIGHT - spacingOfY * i, textPaint);
		}
        
          //绘制背景图
		canvas.drawBitmap(creatBitmap, 0,0, paint);
		
		// The curve colour and the circle bitmap are picked by mShowType, which must be 0, 1 or 2
		// to index these arrays.
		Paint curvePaint = new Paint();
		curvePaint.setColor(colorCurveLine[mShowType]);
		curvePaint.setAntiAlias(true);
		curvePaint.setStrokeWidth(3);
		//循环链接点，画图
		for (int i = 0; i < points.size(); i++) {
			PointF point1 = points.get(i);
			if(i+1 == points.size()){
				break;
			}
			PointF point2 = points.get(i+1);
			canvas.drawLine(point1.x, point1.y, point2.x, point2.y, curvePaint);
			//是标记点才画圈
			if(i < mItems.size() && mItems.get(i) != null){
				boolean isMark = mItems.get(i).isMarkPoint();
				if(isMark){
					canvas.drawBitmap(circle[mShowType], point1.x - circle[mShowType].getWidth()/2, point1.y - circle[mShowType].getHeight()/2, curvePaint);
				}
			}
		}
		//画最后一个点
		if(points.size() - 1 < mItems.size() && mItems.get(points.size() - 1) != null){
			boolean isMark = mItems.get(points.size() - 1).isMarkPoint();
			if(isMark){
				PointF lastPoint = points.get(points.size() - 1);
				canvas.drawBitmap(circle[mShowType], lastPoint.x - circle[mShowType].getWidth()/2, lastPoint.y - circle[mShowType].getHeight()/2, curvePaint);
			}
		}
	}
	
	//单点触摸处理
	private void SinglePointTouch(Canvas canvas) {
		// Clamps the touch X to the data range, so touches in the margins track the first or last
		// point.
		if (moveXOfFirst < points.get(0).x) {
			moveXOfFirst = points.get(0).x;
		}
		if (moveXOfFirst > points.get(points.size() - 1).x) {
			moveXOfFirst = points.get(points.size() - 1).x;
		}
		float moveX = moveXOfFirst;//获得点击事件的位置
		//小球移动
		onPointMove(canvas, paint, moveXOfFirst, isDown);
		// isInPoint gives the item whose interval holds the touch; with no matching item no frame
		// or text is drawn.
		RealTimeItem item = isInPoint(moveXOfFirst);
		if(item != null){
			String value = "";
			if(mShowType == COST){
				value += "消费 " + formatValue(item.getCost());
	        }else if(mShowType == CLICK){
	        	value += "点击 " + formatValue(item.getClick());
	        }else if(mShowType == SHOW){
	        	value += "展现 " + formatValue(item.getShow());
	        }
        	paint.setTextSize(VALUE_TEXT_SIZE);
        	paint.setColor(getResources().getColor(R.color.color_3A3E3F));
        	
        	// The frame is decoded and scaled again for each draw, so its width follows the text.
        	// Horizontal scale = (text width + 2 * FRAME_PADDING_TOP) / the drawable's own width.
        	FRAME_WIDTH = paint.measureText(value);
        	mValueFrame= BitmapFactory.decodeResource(this.getResources(), R.drawable.current_day_num_bg);
        	mValueFrame = scaleBmp(mValueFrame, (FRAME_WIDTH + FRAME_PADDING_TOP * 2) / mDefaultFrameWidth, (FRAME_TEXT_HEIGHT + FRAME_PADDING_TOP * 2) / mDefaultFrameHeight);
			
        	//给文字框设置位置；中间或者头尾
			if(moveX + mValueFrame.getWidth()/2 - points.get(points.size() - 1).x > 0){//当右边的余量不够时
				canvas.drawBitmap(mValueFrame,points.get(points.size() - 1).x - mValueFrame.getWidth() + FRAME_EXTRA_PADDING_HORIZONTAL, (CONTROL_PANEL_HEIGHT - mValueFrame.getHeight())/2, paint);
				canvas.drawText(value,points.get(points.size() - 1).x - (mValueFrame.getWidth() + paint.measureText(value))/2 + FRAME_EXTRA_PADDING_HORIZONTAL,(CONTROL_PANEL_HEIGHT + TEXT_HEIGHT)/2, paint);
			}else if(moveX - mValueFrame.getWidth()/2  - points.get(0).x < 0){//当左边的余量不够时
				canvas.drawBitmap(mValueFrame, points.get(0).x - FRAME_EXTRA_PADDING_HORIZONTAL, (CONTROL_PANEL_HEIGHT - mValueFrame.getHeight())/2, paint);
				canvas.drawText(value,points.get(0).x + (mValueFrame.getWidth() - paint.measureText(value))/2 - FRAME_EXTRA_PADDING_HORIZONTAL,(CONTROL_PANEL_HEIGHT + TEXT_HEIGHT)/2, paint);
			}else{
				canvas.drawBitmap(mValueFrame, moveX - mValueFrame.getWidth()/2, (CONTROL_PANEL_HEIGHT - mValueFrame.getHeight())/2, paint);
				canvas.drawText(value,moveX - paint.measureText(value)/2,(CONTROL_PANEL_HEIGHT + TEXT_HEIGHT)/2, paint);
			}
			
			// The listener fires only when the touched item differs by equals from the last one
			// reported, not on every redraw.
			if(!item.equals(mLastData)){
				mLastData = item;
				//发通知给监听者，显示视图
				notifyListener(mLastData, true);
			}
		}
	}
	
	/**
	 * canMove starts true. The trend line is drawn upward from just under the value frame, and the
	 * ball is drawn on the curve at the Y value interpolated by getMoveY.
	 */
	private void onPointMove(Canvas canvas, Paint paint, float moveX, boolean isTouch){
		if(canMove && isTouch){
			if(moveX < MARGIN_TO_LEFT){
				moveX = MARGIN_TO_LEFT - mTrendLine.getWidth()/2;
			}
			if(moveX > points.get(points.size() - 1).x){
				moveX = points.get(points.size() - 1).x - mTrendLine.getWidth()/2;
			}
			//通过文字框部分
			float deltaY = FRAME_PADDING_TOP * (FRAME_TEXT_HEIGHT + FRAME_PADDING_TOP * 2)/mDefaultFrameHeight + 1;
			//画trend线，在trend上移动
			canvas.drawBitmap(mTrendLine, moveX - mTrendLine.getWidth()/2, (CONTROL_PANEL_HEIGHT+mValueFrame.getHeight())/2 - deltaY, paint);
			//画小球
			canvas.drawBitmap(mMovePoint, moveX - mMovePoint.getWidth()/2, getMoveY(moveX) - mMovePoint.getWidth()/2, paint);
		}
	}
	
	/**
	 * Returns the item at the start of the interval [x(i), x(i+1)) that holds moveX, or the last
	 * item when none matches, such as exactly at the last point. Returns null when there are no
	 * points or more points than items. Example: x between points 2 and 3 gives item 2.
	 */
	private RealTimeItem isInPoint(float moveX) {
		if(points != null && mItems != null ){
			//默认取最后一个点，落在某个区间内则取区间起点
			if((points.size() - 1) >= 0 && (points.size() - 1) < mItems.size()){
				RealTimeItem curRealTimeItem = mItems.get(points.size() - 1);
				for (int i = 0; i < points.size() - 1; i++) {
					if (moveX >= points.get(i).x && moveX < points.get(i + 1).x) {
						curRealTimeItem = mItems.get(i);
						return curRealTimeItem;
					}
				}
				return curRealTimeItem;
			}
		}
		return null;
	}
	
	//横坐标移动，计算出纵坐标的坐标位置，根据trend线去估算
	private float getMoveY(float x){
		//先找到x所在的两个相邻点的区间，再按两点间的直线插值得到y
		PointF left = null;
		PointF right = null;
		float y = mGradientHeight;
		for (int i = 0; i < points.size() - 1; i++) {
			PointF point1 = points.get(i);
			PointF point2 = points.get(i + 1);
			if(point1.x <= x && point2.x >= x){
				left = point1;
				right = point2;
				break;
			}
		}
		if (left != null || right != null) {
			float k = (right.y - left.y)/(right.x - left.x);
			y = Math.abs(k * (x - left.x) + left.y);
			return y;
		}
		return y;
	}
	
	/**
	 * 获得路径背景图
	 * @param paint
	 * @param path
	 * @param bitmap
	 * @return
	 */
	 private Bitmap creatBitmap(Paint paint, Path path, Bitmap bitmap) {
		//建立关联
		Canvas canvas = new Canvas(bitmap);
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
				Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		//只在曲线下方的区域内绘制
		canvas.clipPath(path, Region.Op.INTERSECT);
		//绘图
		canvas.drawBitmap(shadowBg[mShowType], 0, MARGIN_TOP + CONTROL_PANEL_HEIGHT, paint);
		return bitmap;
	}
	
	 /**
	  * 设置图片 颜色
	  */
   public void setImages(float mesuredWidth, float mesuredHeight) {
        //圈圈
        circle = new Bitmap[3];
        
        circle[0] = BitmapFactory.decodeResource(this.getResources(), R.drawable.wangmeng_tendency_chart_cost_circle);
        circle[1] = BitmapFactory.decodeResource(this.getResources(), R.drawable.wangmeng_tendency_chart_click_circle);
        circle[2] = BitmapFactory.decodeResource(this.getResources(), R.drawable.wangmeng_tendency_chart_display_circle);
        
        Resources resources = getResources();
        int[] colorShadow = new int[3];
        
        //各指标对应的浅色背景
        colorShadow[0] = resources.getColor(R.color.color_645AB7F9);
        colorShadow[1] = resources.getColor(R.color.color_64BBE27F);
        colorShadow[2] = resources.getColor(R.color.color_64FABCA8);
        
        //曲线颜色
        this.colorCurveLine = new int[3];
        colorCurveLine[0] = resources.getColor(R.color.color_5AB7F9);
        colorCurveLine[1] = resources.getColor(R.color.color_BBE27F);
        colorCurveLine[2] = resources.getColor(R.color.color_FABCA8);
       
        //阴影
        shadowBg = new Bitmap[3];
        //渐变宽度
        mGradientWidth = mesuredWidth;
        //渐变高度
        mGradientHeight = mesuredHeight - TEXT_HEIGHT - TEXT_PADDING_RIGHT * 2 - MARGIN_TOP - CONTROL_PANEL_HEIGHT ;
        // Each shadow is a 1x1 bitmap of the tint colour. scaleBmp multiplies its size, so factors
        // equal to the plot width and height yield a bitmap of that size.
        for(int i =0; i<shadowBg.length;i++){
            shadowBg[i] = Bitmap.createBitmap(new int[]{colorShadow[i]}, 1, 1,Bitmap.Config.ARGB_8888);
            shadowBg[i] = scaleBmp(shadowBg[i], mGradientWidth, mGradientHeight);//整个图表的大小
        }
        
        mValueFrame= BitmapFactory.decodeResource(this.getResources(), R.drawable.current_day_num_bg);
        // Records the drawable's natural size, used later to turn target pixel sizes into scale
        // factors; a zero size keeps the previous values.
        if (mValueFrame.getWidth() != 0 && mValueFrame.getHeight() != 0) {
            mDefaultFrameWidth = mValueFrame.getWidth();
            mDefaultFrameHeight = mValueFrame.getHeight();
        }
        mValueFrame = scaleBmp(mValueFrame, FRAME_WIDTH / mDefaultFrameWidth, (FRAME_TEXT_HEIGHT + FRAME_PADDING_TOP * 2) / mDefaultFrameHeight);
        
        mTrendLine = BitmapFactory.decodeResource(this.getResources(), R.drawable.current_day_line);
        int trendLineHeight = mTrendLine.getHeight();
        // Stretches the trend line vertically so it reaches from about the middle of the control
        // band down to the plot baseline; horizontally it is doubled.
        float scaleHeight = (mGradientHeight + MARGIN_TOP + (CONTROL_PANEL_HEIGHT - mValueFrame.getHeight())/2) / trendLineHeight;
        mTrendLine = scaleBmp(mTrendLine, 2, scaleHeight);
        
        mMovePoint= BitmapFactory.decodeResource(this.getResources(), R.drawable.current_day_point);
         
        mMovePoint = scaleBmp(mMovePoint, 0.8f, 0.8f);
    }

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Uses the default measurement; the chart size comes from setWindowsWH, not from here.
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		
	}

	/**
	 * 缩放图片
	 * @param bitmap
	 * @param scaleWidth
	 * @param scaleHeight
	 * @return
	 */
	public Bitmap scaleBmp(Bitmap bitmap, float scaleWidth, float scaleHeight){
		
		// The factors are multipliers, not target sizes. The input bitmap is recycled, so callers
		// must only keep the returned one, as every caller here reassigns it.
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		//matrix矩阵
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		Bitmap scaleBmp = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
		bitmap.recycle();
		return scaleBmp;
	}
	
	/**
	 * 设置显示窗口的宽高
	 * 
	 * @param measuredWidth
	 * @param measuredHeight
	 * @param controlHeight 顶部控制面板的高度
	 */
   public void setWindowsWH(float measuredWidth, float measuredHeight, int controlHeight) {
       // Set before setImages, because the plot height subtracts CONTROL_PANEL_HEIGHT. Call this
       // before initDatas so point positions use the real size.
       CONTROL_PANEL_HEIGHT = controlHeight;
       setImages(measuredWidth, measuredHeight);
	   }
	
	/**
	 * Adds 0.5 before truncating to round; at density 2.0, 10 dp gives (int)(20.5) = 20 px.
	 */
	public static int dip2px(Context context, float dpValue) {  
        float scale = context.getResources().getDisplayMetrics().density;  
        return (int) (dpValue * scale + 0.5f);  
    }  
	
    public static int px2dip(Context context, float pxValue) {  
        float scale = context.getResources().getDisplayMetrics().density;  
        return (int) (pxValue / scale + 0.5f);  
    }
    
  //画X轴坐标文字及标记点的竖向网格线
    private void drawXCoordinary(Canvas canvas, Paint middlePaint,Paint textPaint) {
		// Reads points.get(i) for every item index, which relies on initPoints having made one
		// point per item. Only mark points get a vertical grid line and a label.
		if(mItems != null && points != null){
			for (int i = 0; i < mItems.size(); i++) {
				RealTimeItem data = mItems.get(i);
				if(data != null && data.isMarkPoint()){
					//x坐标线的位置
					PointF point = points.get(i);
					canvas.drawLine(point.x, mGradientHeight + MARGIN_TOP + CONTROL_PANEL_HEIGHT, point.x, MARGIN_TOP + CONTROL_PANEL_HEIGHT, middlePaint);
					//画X轴坐标
					String xText = "";
					//原始日期显示对应的字符串
					if(mDataSet.getType() == PERIOD_TYPE_WEEK || mDataSet.getType() == PERIOD_TYPE_MONTH){
						xText += formatDate(data.date);
					}else{
						xText += getMonth(data.date);
					}
					// The first label starts just left of its point and the last label ends just
					// right of its point, so neither runs past the plot edges; middle labels are
					// centred.
					if(i == 0){//头部另外处理
						canvas.drawText(xText,point.x - textPaint.measureText(xText)/7 , mGradientHeight + MARGIN_TOP + CONTROL_PANEL_HEIGHT + TEXT_HEIGHT + TEXT_PADDING_RIGHT + 1, textPaint);
					}else if(i == mItems.size() - 1){//尾部另外处理
						canvas.drawText(xText,point.x - textPaint.measureText(xText)/7 * 6 , mGradientHeight + MARGIN_TOP + CONTROL_PANEL_HEIGHT + TEXT_HEIGHT + TEXT_PADDING_RIGHT + 1, textPaint);
					}else{//中部
						canvas.drawText(xText,point.x - textPaint.measureText(xText)/2 , mGradientHeight + MARGIN_TOP + CONTROL_PANEL_HEIGHT + TEXT_HEIGHT + TEXT_PADDING_RIGHT + 1, textPaint);
					}
				}
			}
		}
	}
    
	/**
	 * The data set must be set before initPoints, which reads its items and maxima.
	 */
	public void initDatas(RealTimeItemDataSet data, int type) {
		mDataSet = data;
		initPoints(type);
	}

	/**
	 * 初始化点的位置；类似于拐点
	 * 这个点，要反映y轴数据大小；一定要根据其他的坐标来比较，来大概显示位置，不需要精确的位置
	 * 不用按照坐标和轴的关系的来显示，
 	 */
	private void initPoints(int type){
		mShowType = type;
		if(mDataSet != null){
			mItems = mDataSet.getDatas();
			float maxDataValue = getMaxValue(type);///获取一段时间最大的值，后面会根据最大值取整数，得到真实的最大值
			//Math.ceil(3.2) = 4 （取大于或等于 ） ，返回的是double类型
			long spacing = (long) Math.ceil(maxDataValue)/4;
			if((long) Math.ceil(maxDataValue) % 4 > 0){
				spacing++;
			}
			if(spacing > 100 && spacing%100 > 0){
				spacing = (spacing/100 + 1) * 100;
			}else if(spacing > 10 && spacing%10 > 0){
				spacing = (spacing/10 + 1) * 10;
			}
			maxValue = spacing * 4;//Y轴最大刻度对应的值
			calcYValue(spacing);
			//spacingOfY 是坐标上的线条距离
			spacingOfY = (mGradientHeight) / 5;
			// With one item or none the step is 0, so a single point sits on the left margin.
			spacingOfX = mDataSet.getDatas().size() > 1
					? (mGradientWidth - MARGIN_TO_LEFT - MARGIN_TO_RIGHT)/( mDataSet.getDatas().size() - 1) : 0;
			if(points == null){
				points = new ArrayList<PointF>();
			}
			//防止不断追加到points中，要把points先置空
			points.clear();
			for(int i=0; i<mItems.size(); i++){//根据每个数据点的值计算实际的坐标
				// Screen Y grows downward, so the value's height is subtracted from the baseline.
				float pointY = mGradientHeight + MARGIN_TOP +  CONTROL_PANEL_HEIGHT - calcY(getItemValue(mItems.get(i), type));
				float pointX = MARGIN_TO_LEFT + i * spacingOfX;
				PointF point = new PointF(pointX, pointY);
				
				points.add(point);
				LogUtil.I("initPoints", mItems.get(i).date+"|point.x:"+pointX+"|point.y:"+pointY);
			}
			invalidate();
		}
	}
	//计算y坐标该显示到那个位置
	private float calcY(float cost){
		if(maxValue > 0){
			//y/mGradientHeight = cost/maxValue ;得到y的坐标
			float costY = mGradientHeight * (cost/maxValue);//留了20%的余量；总高度80%之后
			costY = costY * 0.8f;
			return costY;
		}else{
			return 0;
		}
	}
	
	/**
	 * Example with margin 30000: labels 0, 3.0万, 6.0万, 9.0万, 12万, 15万; one decimal from 10000 and
	 * whole 万 from 100000. With margin 0 only the first label is "0" and the rest are empty.
	 */
	private void calcYValue(long margin) {
		long maxCost = 0;//计算转化过程中Y轴数字
		for (int i = 0; i < mYValue.length; i++) {//依次显示各刻度的值
			if (maxCost >= 100000) {
				mYValue[i] = Math.round(maxCost / 10000.0d) + "万";
			} else if (maxCost >= 10000) {
				mYValue[i] = dfFor1Point.format(maxCost / 10000.0d) + "万";
			} else if (maxCost == 0 && i != 0) {
				mYValue[i] = "";
			} else {
				mYValue[i] = "" + maxCost;
			}
			maxCost += margin;
		}
	}

	/**
	 * Zero prints as "0"; other values get exactly two decimals.
	 */
	private String formatValue(double value){
    	if(value == 0){
    		return String.valueOf(0);
    	}
    	return df.format(value);
    }
    
    private String formatValue(long value){
    	return String.valueOf(value);
    }
    
    /**
     * 从年月日到月.日
     * @param date
     * @return
     */
    private String formatDate(String date){
    	String dateStr = "";
    	String[] array = date.split("-");
    	if(array.length == 3){
    		String month = array[1];
    		String day = array[2];
    		if(month.startsWith("0")){
    			month = month.substring(1);
    		}
    		if(day.startsWith("0")){
    			day = day.substring(1);
    		}
    		dateStr = month + "." + day;
    	}
    	return dateStr;
    }
    
    /**
     * Recomputes Y labels, scale and points for the new metric on the same data set.
     */
    public void changeShowType(int showType){
    	initPoints(showType);
    }
    
    /**
     * 根据显示类型获取相对应的值
     * @param showType
     * @return
     */
    private float getMaxValue(int showType){
    	if(showType == COST){
    		return mDataSet.getMaxCost();
    	}else if(showType == CLICK){
    		return mDataSet.getMaxClick();
    	}else if(showType == SHOW){
    		return mDataSet.getMaxShow();
    	}
    	return mDataSet.getMaxCost();
    }
    
    /**
     * 根据数据类型，获取数据点的值
     * @param type
     * 	*/
    private float getItemValue(RealTimeItem typeData, int type){
    	if(typeData != null){
    		if(type == COST)
    			return typeData.getCost();
    		else if(type == CLICK)
    			return typeData.getClick();
    		else if(type == SHOW)
    			return typeData.getShow();
    	}
    	return 0;
    }
    
    private OnClickCurveListener mListener;
    
    public void setOnClickCurveListener(OnClickCurveListener listener){
    	this.mListener = listener;
    }
    
    /**
     * Last item reported to the listener, used to suppress repeat notifications during a drag.
     */
    private RealTimeItem mLastData = null;
    private void notifyListener(RealTimeItem data, boolean isShowValueFrame){
    	if(mListener != null){
    		mListener.onClickDataPoint(data, isShowValueFrame);
    	}
    }
    
    /**
     * 根据年月日数据，获取到月
     * @param date
     * @return
     */
    private String getMonth(String date){
    	String str = "";
    	String[] array = date.split("-");
    	if (array.length == 3) {
    		String month = array[1];
    		if(month.startsWith("0")){
    			month = month.substring(1);
    		}
    		str = month + "月";
    	}
    	return str;
    }
    
    /**
     * Called with the touched item and true when the tracked item changes, and with null and false
     * when the touch ends or is cancelled.
     */
    public interface OnClickCurveListener{
    	/**
    	 * 点击某个具体的点，回调
    	 * @param data
    	 * @param isShowValueFrame 是否显示当前日期数值提示框
    	 */
    	void onClickDataPoint(RealTimeItem data, boolean isShowValueFrame);
    }
}
