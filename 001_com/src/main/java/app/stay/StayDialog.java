/*
 * Shows a two-button dialog that can also list cards below its text. The constructor inflates the
 * layout and finds the views. StayDialogBuilder.build then applies the texts, then the cards, then
 * the buttons, and throws IllegalArgumentException unless both button entities were given.
 * setCards turns each JSON card of type 1 into a StayCouponView and each of type 2 into a
 * StayGuaranteeView, with 10dp spacer views between cards. It records the added types in cardTypes
 * so getCardTypes can report them as a JSON array string.
 */
package app.stay;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import utils.DensityUtils;
import utils.TextFitter;

import com.baidu.poly.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 带卡片列表的双按钮Dialog
 */
public class StayDialog extends Dialog {

    public TextView titleView;

    public TextView contentView;

    /**
     * 分隔线
     */
    public View lineView;

    /**
     * 左按钮
     */
    public TextView leftButton;

    /**
     * 右按钮
     */
    public TextView rightButton;

    public LinearLayout cardLayout;

    /**
     * Types of the cards actually shown, in display order. It is reset on every setCards call and
     * read by getCardTypes.
     */
    public JSONArray cardTypes;

    public StayDialog(Context context) {
        this(context, R.style.CashierSDK_CommonDialog);
    }

    public StayDialog(Context context, int theme) {
        super(context, theme);
        initViews();
    }

    public final void initViews() {
        setContentView(R.layout.poly_dialog_stay);
        titleView = findViewById(R.id.cashiersdk_common_dialog_tv_title);
        contentView = findViewById(R.id.cashiersdk_common_dialog_tv_content);
        leftButton = findViewById(R.id.cashiersdk_conmon_dialog_btn_left);
        rightButton = findViewById(R.id.cashiersdk_conmon_dialog_btn_right);
        lineView = findViewById(R.id.cashiersdk_conmon_dialog_line);
        cardLayout = findViewById(R.id.poly_card_layout);
    }

    /**
     * 设置标题和内容
     */
    public final void setTexts(SpannableString title, SpannableString content) {
        // Visibility depends on which texts are non-empty: with both, both show; with only a
        // title, the content is hidden; with only content, the title is hidden. Content is
        // left-aligned when TextFitter.isMultiLine reports more than one line for it, and centered
        // otherwise.
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
            if (titleView != null) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
            }
            if (contentView != null) {
                boolean isLeft = TextFitter.isMultiLine(getContext(), 32, 60, content.toString());
                if (isLeft) {
                    contentView.setGravity(Gravity.LEFT);
                } else {
                    contentView.setGravity(Gravity.CENTER);
                }
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(content);
            }
        } else if (!TextUtils.isEmpty(title)) {
            if (titleView != null) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText(title);
            }
            if (contentView != null) {
                contentView.setVisibility(View.GONE);
            }
        } else if (!TextUtils.isEmpty(content)) {
            if (titleView != null) {
                titleView.setVisibility(View.GONE);
            }
            if (contentView != null) {
                boolean isLeft = TextFitter.isMultiLine(getContext(), 32, 60, content.toString());
                if (isLeft) {
                    contentView.setGravity(Gravity.LEFT);
                } else {
                    contentView.setGravity(Gravity.CENTER);
                }
                contentView.setVisibility(View.VISIBLE);
                contentView.setText(content);
            }
        } else {
            // With neither text set, both views stay visible with empty text rather than being
            // hidden.
            if (titleView != null) {
                titleView.setVisibility(View.VISIBLE);
                titleView.setText("");
            }
            if (contentView != null) {
                contentView.setVisibility(View.VISIBLE);
                contentView.setText("");
            }
        }
    }

    // 按钮
    public final void setButtons(final ButtonEntity left, final ButtonEntity right) {

        // The separator and right button are made visible only here, so a dialog that never gets
        // setButtons keeps their layout visibility. Both entities must be non-null. Listeners are
        // read at click time, and a null listener makes the click do nothing.
        lineView.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.VISIBLE);

        leftButton.setText(left.getText());
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (left.getListener() != null) {
                    left.getListener().onClick2(StayDialog.this);
                }
            }
        });
        rightButton.setText(right.getText());
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (right.getListener() != null) {
                    right.getListener().onClick2(StayDialog.this);
                }
            }
        });
    }

    public final void setCards(JSONArray cards) {
        // cardTypes is replaced before the checks, so a null or empty array makes getCardTypes
        // return an empty string.
        cardTypes = new JSONArray();
        if (cards != null && cards.length() > 0) {
            cardLayout.removeAllViews();
            cardLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < cards.length(); i++) {
                JSONObject cardItem = cards.optJSONObject(i);
                if (cardItem != null) {
                    // optInt gives 0 for a missing or non-numeric cardType. Any type other than 1
                    // or 2, like a null item, is skipped with no spacer and no cardTypes entry.
                    // Example: cards with types 1, 3, 2 produce coupon, spacer, guarantee, and
                    // cardTypes becomes [1,2].
                    int type = cardItem.optInt("cardType");
                    if (1 == type) {
                        StayCouponView couponView = new StayCouponView(getContext());
                        couponView.setData(cardItem);
                        // addDivider runs before addView, so spacers fall only between cards. The
                        // first card finds an empty layout and gets none.
                        addDivider();
                        cardLayout.addView(couponView);
                        cardTypes.put(type);
                    } else if (2 == type) {
                        StayGuaranteeView guaranteeView = new StayGuaranteeView(getContext());
                        guaranteeView.setData(cardItem);
                        addDivider();
                        cardLayout.addView(guaranteeView);
                        cardTypes.put(type);
                    }
                }
            }
        } else if (cardLayout != null){
            cardLayout.removeAllViews();
            cardLayout.setVisibility(View.GONE);
        }
    }

    public final void addDivider() {
        // Does nothing while the layout is empty.
        if (cardLayout != null && cardLayout.getChildCount() > 0) {
            // This local spacer shadows the lineView field; the separator line is not touched.
            View lineView = new View(getContext());
            // The spacer is added before its params are read. An unattached view has null layout
            // params, and addView is what supplies default ones from the LinearLayout.
            cardLayout.addView(lineView);

            ViewGroup.LayoutParams params = lineView.getLayoutParams();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = DensityUtils.dp2px(getContext(), 10);
            lineView.setLayoutParams(params);
        }
    }

    /**
     * Returns "[1,2]" for the example above, or "" when no card was added.
     */
    public String getCardTypes() {
        if (cardTypes != null && cardTypes.length() > 0) {
            return cardTypes.toString();
        }
        return "";
    }

    public static class StayDialogBuilder {

        public SpannableString title;

        public SpannableString content;

        public JSONArray cards;

        // 左按钮
        public ButtonEntity leftButton;
        // 右按钮
        public ButtonEntity rightButton;

        public StayDialogBuilder setButtons(ButtonEntity left, ButtonEntity right) {
            this.leftButton = left;
            this.rightButton = right;
            return this;
        }

        /**
         * The dialog is created and its texts and cards are applied before the button check. A
         * missing entity therefore throws after the layout has been inflated.
         */
        public StayDialog build(Context context) {
            StayDialog dialog = new StayDialog(context);
            setTextsOf(dialog, title, content);
            setCardsOf(dialog, cards);
            if (leftButton != null && rightButton != null) {
                setButtonsOf(dialog, leftButton, rightButton);
            } else {
                throw new IllegalArgumentException(
                        StayDialogBuilder.class.getSimpleName()
                                + "CommonDialog button double mode should set left & right, if you want to use a single button, you can setSingleButtonEntity()");
            }
            return dialog;
        }

        public StayDialogBuilder setContent(SpannableString content) {
            this.content = content;
            return this;
        }

        public StayDialogBuilder setCards(JSONArray cards) {
            this.cards = cards;
            return this;
        }

        public StayDialogBuilder setTitle(SpannableString title) {
            // Unlike setContent, the title passes through SpannableString.valueOf, which returns a
            // SpannableString argument as-is.
            this.title = SpannableString.valueOf(title);
            return this;
        }

    }

    /**
     * 设置Dialog里面的文本
     */
    public static void setTextsOf(StayDialog dialog, SpannableString title, SpannableString content) {
        dialog.setTexts(title, content);
    }

    public static void setButtonsOf(StayDialog dialog, ButtonEntity left, ButtonEntity right) {
        dialog.setButtons(left, right);
    }

    public static void setCardsOf(StayDialog dialog, JSONArray cards) {
        dialog.setCards(cards);
    }

    // 按钮
    public abstract static class ButtonEntity {
        /**
         * Same shape as RightInfoDialog's ButtonEntity but a separate type, whose listener
         * receives onClick2.
         */
        public abstract String getText();

        public abstract ButtonListener getListener();
    }

    public interface ButtonListener {
        void onClick2(Dialog dialog);
    }
}
