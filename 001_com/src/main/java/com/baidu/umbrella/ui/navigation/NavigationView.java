/*
 * Bottom tab bar with four tabs (home, statement, message, account) that reports taps to an
 * OnIndicateListener. Inflating the layout registers the four tab layouts in the
 * NavigationSelector singleton. It also attaches a badge to the statement tip, the message image
 * and the account tip. A tap on a tab other than the current one asks the selector to mark that
 * position, stores it in the static currentIndex, and then calls the listener.
 */
package com.baidu.umbrella.ui.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.umbrella.tipprovider.BadgeView;
import com.baidu.mainuilib.R;

public class NavigationView extends LinearLayout implements View.OnClickListener {

    public OnIndicateListener indicateListener;

    public RelativeLayout homeLayout;
    public RelativeLayout statementLayout;
    public RelativeLayout messageLayout;
    public RelativeLayout accountLayout;

    public FrameLayout statementTipLayout;
    public FrameLayout messageTipLayout;
    public FrameLayout accountTipLayout;

    public ImageView messageImage;

    public int defaultIndex = 0;
    /**
     * Static, so it is shared by every instance and outlives any one view. The attribute
     * constructor resets it to 0.
     */
    public static int currentIndex = 0;
    public BadgeView reportBadge;
    public BadgeView messageBadge;
    public BadgeView accountBadge;

    /**
     * Returns its argument unchanged, so a call can be used inside an expression.
     */
    public static int setCurrentIndex(int index) {
        currentIndex = index;
        return index;
    }

    public interface OnIndicateListener {
        /**
         * Click to indicate the position, interface call back
         *
         * @param view the view
         * @param position the indicator position
         */
        void onIndicate(View view, int position);
    }

    /**
     * Does not call initViews, so the child layout and badge fields stay null with this
     * constructor.
     */
    public NavigationView(Context context) {
        super(context);
    }

    public BadgeView getAccountBadge() {
        return accountBadge;
    }

    public BadgeView getMessageBadge() {
        return messageBadge;
    }

    public BadgeView getReportBadge() {
        return reportBadge;
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setCurrentIndex(0);
        initViews();
    }

    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.main_navigation, this);
        this.homeLayout = findViewById(R.id.nv_home_layout);
        this.statementLayout = findViewById(R.id.nv_statement_layout);
        this.messageLayout = findViewById(R.id.nv_message_layout);
        this.accountLayout = findViewById(R.id.nv_account_layout);

        this.statementTipLayout = findViewById(R.id.statement_tip_layout);
        this.messageTipLayout = findViewById(R.id.message_tip_layout);
        this.messageImage = findViewById(R.id.nv_message_image);
        this.accountTipLayout = findViewById(R.id.account_tip_layout);

        // The badges are built with the context from DataManager, not with this view's own
        // context.
        reportBadge = new BadgeView(DataManager.getInstance().getContext());
        reportBadge.setTargetView(statementTipLayout);

        messageBadge = new BadgeView(DataManager.getInstance().getContext());
        // The message badge sits to the right of the message image and uses TYPE_REDHOT. The other
        // two badges keep BadgeView's defaults.
        messageBadge.setOrientation(BadgeView.BadgeOrientation.RIGHT);
        messageBadge.setTargetView(messageImage);
        messageBadge.setType(BadgeView.BadgeType.TYPE_REDHOT);

        accountBadge = new BadgeView(DataManager.getInstance().getContext());
        accountBadge.setTargetView(accountTipLayout);

        this.homeLayout.setOnClickListener(this);
        this.statementLayout.setOnClickListener(this);
        this.messageLayout.setOnClickListener(this);
        this.accountLayout.setOnClickListener(this);

        // Insertion order here gives the positions that setIndicator passes to selectIndex. These
        // match onClick's 0 to 3 only while these four are the first views in the selector, for
        // example after reset().
        NavigationSelector.getInstance().addView(this.homeLayout);
        NavigationSelector.getInstance().addView(this.statementLayout);
        NavigationSelector.getInstance().addView(this.messageLayout);
        NavigationSelector.getInstance().addView(this.accountLayout);
    }

    @Override
    public void onClick(View view) {

        // With no listener set, a tap does nothing at all, not even moving the indicator.
        if (indicateListener != null) {
            int id = view.getId();
            if (id == R.id.nv_home_layout) {
                // A tap on the tab that is already current is ignored, so the listener only hears
                // about changes.
                if (currentIndex != 0) {
                    setIndicator(0);
                    indicateListener.onIndicate(view, 0);
                }
            } else if (id == R.id.nv_statement_layout) {
                if (currentIndex != 1) {
                    setIndicator(1);
                    indicateListener.onIndicate(view, 1);
                }
            } else if (id == R.id.nv_message_layout) {
                if (currentIndex != 2) {
                    setIndicator(2);
                    indicateListener.onIndicate(view, 2);
                }
            } else if (id == R.id.nv_account_layout) {
                if (currentIndex != 3) {
                    setIndicator(3);
                    indicateListener.onIndicate(view, 3);
                }
            }
        }
    }

    public void setIndicator(final int index) {
        // currentIndex is written in onSelectStart, before the views' selected states change. A
        // negative index returns early from selectIndex and leaves currentIndex unchanged.
        NavigationSelector.getInstance().selectIndex(index, new NavigationSelectListener.SelectionCallback() {
            @Override
            public void onSelectStart() {
                setCurrentIndex(index);
            }

            @Override
            public void onViewSelected(int viewIndex, View selectedView) {

            }
        });
    }

    /**
     * set indicate listener for the indicator
     *
     * @param listener the indicate listener
     */
    public void setOnIndicateListener(OnIndicateListener listener) {
        this.indicateListener = listener;
    }

}
