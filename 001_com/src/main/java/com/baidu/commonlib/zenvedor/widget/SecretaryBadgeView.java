/*
 * Draws a small badge as a TextView in one of three styles: a count on an oval or rectangular
 * background, a bare dot, or a drawable supplied by the caller. setCount controls visibility for
 * every type, hiding the badge at zero or below. In number mode only, setCount also sets the text
 * and the background shape. setType switches the styling and then re-applies the stored count.
 * setTargetView moves the badge into the RelativeLayout that holds a target view and places it
 * beside the target according to direction.
 */
package com.baidu.commonlib.zenvedor.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.R;
import com.baidu.commonlib.melvilix.util.Utils;

/**
 * 此类用于给控件添加Badge，如消息数、小红点等
 */
public class SecretaryBadgeView extends TextView {
    private static final String TAG = SecretaryBadgeView.class.getSimpleName();

    /**
     * Badge方向，左
     */
    public static final int LEFT = 0;
    /**
     * Badge方向，右
     */
    public static final int RIGHT = 1;

    /**
     * Badge类型，显示消息条数等
     */
    public static final int TYPE_NUMBER = 1;
    /**
     * Badge类型，显示小红点等不显示数字
     */
    public static final int TYPE_REDDOT = 0;
    /**
     * Badge类型，外部自定义角标
     */
    public static final int TYPE_EXTERNAL=2;

    /**
     * Starts in number mode. Because setType returns early when asked for the current type, the
     * number styling from initView stays in place until another type is chosen.
     */
    private int type = TYPE_NUMBER;
    private int count = 0;
    private int direction = LEFT;
    /**
     * Drawable for TYPE_EXTERNAL. It is applied only when the type switches to external, or when
     * setBackgroudImage is called while the type is already external.
     */
    private int backgroundImage = R.drawable.new_update;

    public SecretaryBadgeView(Context context) {
        super(context);
        initView();
    }

    public SecretaryBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SecretaryBadgeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        type = TYPE_NUMBER;
        // 设置布局属性
        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            // Existing FrameLayout params are kept. Otherwise wrap-content params anchored to the
            // top are set.
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.FILL_HORIZONTAL | Gravity.TOP);
            setLayoutParams(lp);
        }
        setTextColor(Color.WHITE);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setBackgroundResource(R.drawable.pop_tip_bg_rectangle);
    }

    /**
     * Counts below 10 get the oval background and larger counts get the rectangle, so 7 gives the
     * oval and 12 gives the rectangle. Zero or negative counts also take the oval, but setCount
     * has hidden the view by then.
     */
    private void setNumberBackgroud() {
        if (count < 10) {
            setBackgroundResource(R.drawable.pop_tip_bg_oval);
        } else {
            setBackgroundResource(R.drawable.pop_tip_bg_rectangle);
        }
    }

    /**
     * The count is stored even when it hides the view, so a later type switch redisplays the same
     * value. The text comes from Utils.getTipMessage and is set only in number mode; the other
     * types keep their null text.
     */
    public void setCount(int count) {
        this.count = count;
        if (this.count <= 0) {
            this.setVisibility(View.GONE);
        } else {
            this.setVisibility(View.VISIBLE);
        }
        if (type == TYPE_NUMBER) {
            this.setText(Utils.getTipMessage(count));
            setNumberBackgroud();
        }
    }

    public int getCount() {
        return this.count;
    }

    /**
     * 属性：目标view。作用：使Badge依附在目标view的旁边。
     *
     * @param target 目标view
     */
    public void setTargetView(View target) {
        // view为空或不在RelativeLayout中，则不显示Badge
        if (target == null || !(target.getParent() instanceof RelativeLayout)) {
            return;
        }
        // Detaches from any current parent first, because a view can have only one parent and
        // addView would otherwise throw.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }

        ViewGroup parent = (ViewGroup) target.getParent();
        int targetId = target.getId();
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // A -27dp margin on the side facing the target pulls the badge back over the target's
        // edge, so the two overlap instead of sitting apart. Direction values other than LEFT or
        // RIGHT add no rule and no margin.
        if (direction == LEFT) {
            params.addRule(RelativeLayout.LEFT_OF, targetId);
            params.rightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -27, getContext().getResources().getDisplayMetrics());
        } else if (direction == RIGHT) {
            params.addRule(RelativeLayout.RIGHT_OF, targetId);
            params.leftMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, -27, getContext().getResources().getDisplayMetrics());
        }
        this.setLayoutParams(params);
        parent.addView(this);
    }

    /**
     * 获取目标view方向。默认为LEFT
     */
    public int getDirection() {
        return direction;
    }

    /**
     * Takes effect only on the next setTargetView call; a badge that is already attached does not
     * move.
     */
    public void setDirection(int mDirection) {
        this.direction = mDirection;
    }

    public int getType() {
        return type;
    }

    /**
     * Type values other than the three constants are stored but change no styling. Each branch
     * ends with setCount, so visibility and, in number mode, the text match the stored count.
     */
    public void setType(int type) {
        if (this.type == type) {
            return;
        }
        this.type = type;
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, getContext().getResources().getDisplayMetrics());
        if (type == TYPE_NUMBER) {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            setPadding(0, 0, 0, 0);
            setBackgroundResource(R.drawable.pop_tip_bg_rectangle);
            setCount(count);
        } else if (type == TYPE_REDDOT) {
            // A 2sp text size with 1dp padding keeps the emptied TextView tiny, so only the
            // background drawable shows.
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 2);
            setPadding(padding, padding, padding, padding);
            setBackgroundResource(R.drawable.new_mes_image);
            setText(null);
            setCount(count);
        }else if (type==TYPE_EXTERNAL){
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 2);
            setPadding(padding, padding, padding, padding);
            setBackgroundResource(backgroundImage);
            setText(null);
            setCount(count);
        }
    }

    public void setBackgroudImage(int image){
        backgroundImage=image;
        if (type==TYPE_EXTERNAL){
            setBackgroundResource(image);
        }
    }
}
