package com.baidu.commonlib.umbrella.tipprovider;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.baidu.commonlib.zenvedor.widget.SecretaryBadgeView;

/**
 * 角标：消息数、小红点或“新”标，依附在目标view的左上或右上角。
 * The look per type is that of SecretaryBadgeView. A target in a RelativeLayout gets the badge
 * beside it as SecretaryBadgeView places it; any other target is wrapped in a FrameLayout that
 * holds the target and the badge.
 */
public class BadgeView extends SecretaryBadgeView {

    /**
     * 角标类型：数字、小红点、“新”标
     */
    public enum BadgeType {
        TYPE_NUMBER, TYPE_REDHOT, TYPE_NEW
    }

    /**
     * 角标位于目标view的哪一侧
     */
    public enum BadgeOrientation {
        LEFT, RIGHT
    }

    private BadgeOrientation orientation = BadgeOrientation.RIGHT;
    private View target;

    public BadgeView(Context context) {
        super(context);
        setDirection(RIGHT);
    }

    public void setType(BadgeType type) {
        if (type == BadgeType.TYPE_REDHOT) {
            setType(TYPE_REDDOT);
        } else if (type == BadgeType.TYPE_NEW) {
            // TYPE_EXTERNAL shows the default external image, the "new" mark.
            setType(TYPE_EXTERNAL);
        } else {
            setType(TYPE_NUMBER);
        }
    }

    public void setOrientation(BadgeOrientation orientation) {
        this.orientation = orientation == null ? BadgeOrientation.RIGHT : orientation;
        setDirection(this.orientation == BadgeOrientation.LEFT ? LEFT : RIGHT);
        // The side can be changed after the target is set: the badge is placed again.
        if (target != null) {
            setTargetView(target);
        }
    }

    @Override
    public void setTargetView(View target) {
        this.target = target;
        if (target == null || !(target.getParent() instanceof ViewGroup)) {
            return;
        }
        if (target.getParent() instanceof RelativeLayout) {
            super.setTargetView(target);
            return;
        }
        boolean wrapped = getParent() instanceof FrameLayout && getParent() == target.getParent();
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        FrameLayout container;
        if (wrapped) {
            container = (FrameLayout) target.getParent();
        } else {
            ViewGroup parent = (ViewGroup) target.getParent();
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams targetParams = target.getLayoutParams();
            parent.removeView(target);
            container = new FrameLayout(getContext());
            parent.addView(container, index, targetParams);
            container.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        int side = orientation == BadgeOrientation.LEFT ? Gravity.LEFT : Gravity.RIGHT;
        container.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | side));
    }
}
