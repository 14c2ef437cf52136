/*
 * Rotates a list of single-line notices in a TextSwitcher, advancing one entry every stillTime
 * milliseconds while the window is visible, and reports taps with the index of the entry shown.
 * setTextStillTime must run first: it installs the view factory and creates the Handler that
 * drives the loop, so startSwitch and stopSwitch do nothing before it. setTextList shows the first
 * entry at once, and onWindowVisibilityChanged starts or stops the self-rescheduling MSG_NEXT
 * message. currentIndex is shared between the timer and the click listener.
 */
package com.baidu.umbrella.widget.cardview;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.mainuilib.R;

import java.util.ArrayList;

public class HomeMainNoticeContentView extends TextSwitcher implements ViewSwitcher.ViewFactory {

    public final static int MSG_NEXT = 0;
    public final static int MSG_STOP = 1;
    public Context context;
    public ArrayList<String> textList;

    public RecommendTitleContract itemClickListener;
    /**
     * Passed to TextView.setTextSize(float), which reads it as sp; padding below is applied in
     * pixels.
     */
    public float textSize = 25;//单位sp
    public int padding = 5;
    public int textColor = Color.BLACK;
    public long stillTime = 5 * 1000;//单位毫秒

    /**
     * Set only by onWindowVisibilityChanged; once it is false the MSG_NEXT loop stops rescheduling
     * itself.
     */
    public boolean visible = false;
    /**
     * Stays -1 until setTextList receives a non-empty list; the click listener ignores taps while
     * it is -1.
     */
    public int currentIndex = -1;

    public HomeMainNoticeContentView(Context context) {
        this(context, null);
    }

    public HomeMainNoticeContentView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        textList = new ArrayList<>();
        setInAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_home_notice_in));
        setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.anim_home_notice_out));
    }

    public void setOnItemClickListener(RecommendTitleContract listener) {
        this.itemClickListener = listener;
    }

    public Handler handler;

    /**
     * These values are read only in makeView, so they take effect only if set before
     * setTextStillTime creates the child views.
     */
    public void setTextStyle(float textSize, int padding, int textColor) {
        this.textSize = textSize;
        this.padding = padding;
        this.textColor = textColor;
    }

    /**
     * 开启切换
     */
    public void startSwitch() {
        // Pending messages are cleared first so repeated calls never run two timer chains at once.
        stopSwitch();
        if (null != handler) {
            handler.sendEmptyMessageDelayed(MSG_NEXT, stillTime);
        }
    }

    public void stopSwitch() {
        if (null != handler) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @SuppressWarnings("deprecation")
    public void setTextStillTime(long time) {
        //step 1:initial view
        if (getChildCount() == 0) {
            // setFactory builds the switcher's two child TextViews through makeView; the
            // child-count guard keeps a second setTextStillTime call from adding more.
            setFactory(this);
        }
        if (null != handler) {
            stopSwitch();//stop ways
        }
        //step 2:setting time
        this.stillTime = time;

        //step 3:initial handler
        handler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case MSG_NEXT:
                        // A one-entry list never rotates, and the chain ends here. Each tick
                        // advances only while the home main fragment is showing, but it always
                        // reschedules, so rotation resumes when the fragment shows again. With
                        // three entries and currentIndex 0, ticks show indices 1, 2, then 3 % 3 =
                        // 0.
                        if (visible && textList.size() > 1) {
                            if (DataManager.getInstance().isShowHomeMainFragment) {
                                currentIndex++;
                                setText(textList.get(currentIndex % textList.size()));
                            }
                            handler.sendEmptyMessageDelayed(MSG_NEXT, stillTime);
                        }
                        break;

                    case MSG_STOP:
                        // Removing queued MSG_NEXT messages ends the loop until startSwitch
                        // schedules it again.
                        handler.removeMessages(MSG_NEXT);
                        break;

                    default:
                        break;
                }
            }
        };
    }

    //自定义TextView
    @Override
    public View makeView() {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        textView.setMaxLines(1);
        textView.setPadding(padding, padding, padding, padding);
        textView.setTextColor(textColor);
        textView.setTextSize(textSize);
        textView.setEllipsize(TextUtils.TruncateAt.END);
        textView.setClickable(true);
        textView.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {

                if (itemClickListener != null && textList.size() > 0) {
                    // The modulo maps the ever-growing counter back onto the list; for example,
                    // currentIndex 5 with two entries gives item 1.
                    int index = currentIndex % (textList.size());
                    if (currentIndex != -1)
                        itemClickListener.onItemClick(index);
                }
            }
        });
        return textView;
    }

    public void setTextList(ArrayList<String> textList) {
        if (EmptyUtils.notEmpty(textList)) {
            this.textList.clear();
            this.textList.addAll(textList);
            currentIndex = 0;
            //下面这四句防止文字切换动画
            Animation left2Left = getInAnimation();
            Animation right2Right = getOutAnimation();
            setInAnimation(null);
            setOutAnimation(null);
            setText(this.textList.get(currentIndex % this.textList.size()));
            setInAnimation(left2Left);
            setOutAnimation(right2Right);
            if (visible) {
                startSwitch();
            }
        }
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Any other value, that is VISIBLE, marks the view visible and restarts rotation from a
        // fresh delay.
        if (visibility == View.INVISIBLE || visibility == View.GONE) {
            visible = false;
            stopSwitch();
        } else {
            visible = true;
            startSwitch();
        }
    }

    public interface RecommendTitleContract {
        /**
         * 文案列表点击
         *
         * @param position 列表index
         */
        void onItemClick(int position);
    }
}
