/*
 * Shows a quality score from 0 to 10 as a label, the number and five stars. Each star stands for
 * two points, so an odd score ends in a half star. setType picks the label text from the
 * QualityType, and setCount redraws the number and the stars. Both work on views looked up once by
 * initWidget during construction, and both only log and return if the views they need are missing.
 */
package com.baidu.melvilix.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.umbrella.enums.QualityType;
import com.baidu.fengchaolib.R;

public class QualityTenWidget extends LinearLayout {
    private static final String TAG = "QualityTenWidget";
    /**
     * Upper bound checked by setCount; scores above it are ignored.
     */
    private static final int MAX_COUNT = 10;//最大分数
    private static final int COUNT_0 = 0;
    private static final int COUNT_0_ALT = 0;
    private static final int COUNT_1 = 1;
    private static final int COUNT_2 = 2;
    private static final int COUNT_3 = 3;
    private static final int COUNT_4 = 4;
    private static final int COUNT_5 = 5;
    private static final int COUNT_6 = 6;
    private static final int COUNT_7 = 7;
    private static final int COUNT_8 = 8;
    private static final int COUNT_9 = 9;
    private static final int COUNT_10 = 10;


    private TextView nameText;
    private TextView countText;
    private RelativeLayout starLayout;//星星载体控件
    private ImageView firstStar;
    private ImageView secondStar;
    private ImageView thirdStar;
    private ImageView fourthStar;
    private ImageView fifthStar;

    public QualityTenWidget(Context context) {
        super(context);
        initWidget();
    }

    public QualityTenWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWidget();
    }


    public void setTypeAndCount(QualityType type, int count) {
        setType(type);
        setCount(count);
    }

    public void setType(QualityType type) {
        if (nameText == null) {
            LogUtil.W(TAG, "setType, but view is null");
            return;
        }
        // Any other type, including null, leaves the previous label in place.
        if (type == QualityType.TYPE_PC) {
            nameText.setText(R.string.keyword_detail_quality);
        } else if (type == QualityType.TYPE_MOBILE) {
            nameText.setText(R.string.keyword_detail_quality_mobile);
        } else if (type == QualityType.TYPE_ALL) {
            nameText.setText(R.string.keyword_detail_quality_all);
        } else if (type == QualityType.TYPE_NULL) {
            nameText.setText("");
        }
    }

    /**
     * 设置显示的质量度和星星个数
     * 原设计是用1分/0.5星 来设置星星个数
     *
     * @param count 质量度
     */
    public void setCount(int count) {
        if (countText == null || firstStar == null
                || secondStar == null || thirdStar == null
                || fourthStar == null || fifthStar == null
                || starLayout == null) {
            LogUtil.W(TAG, "setCount, but view is null");
            return;
        }
        // An out-of-range score leaves the whole previous display unchanged, including the number.
        if (count < COUNT_0 || count > MAX_COUNT) {
            //传参异常情况
            LogUtil.W(TAG, "setCount, the count is out of range");
            return;
        }
        starLayout.setVisibility(View.VISIBLE);
        countText.setText(String.valueOf(count));
        // The text color and all stars are reset first because the switch below only turns stars
        // on, and only scores 0 and 1 change the color. Without the reset, a lower score would
        // keep stars and the red color left by an earlier call.
        countText.setTextColor(getResources().getColor(R.color.color_3A3E3F));
        firstStar.setImageResource(R.drawable.complete_grey_star);
        secondStar.setImageResource(R.drawable.complete_grey_star);
        thirdStar.setImageResource(R.drawable.complete_grey_star);
        fourthStar.setImageResource(R.drawable.complete_grey_star);
        fifthStar.setImageResource(R.drawable.complete_grey_star);
        // Cases fall through from the entered score down to case 0. Each even case fills one more
        // star, and each odd case tests the exact score so that only the top star becomes half.
        // For 7: case 7 makes the fourth star half, then cases 6, 4 and 2 fill the third, second
        // and first, giving three and a half stars. For 10, case 10 fills the fifth star and case
        // 9's test fails, giving five full stars.
        switch (count) {
            case COUNT_10:
                fifthStar.setImageResource(R.drawable.complete_yellow_star);
            case COUNT_9:
                if (count == 9) {
                    fifthStar.setImageResource(R.drawable.complete_half_yellow_star);
                }
            case COUNT_8:
                fourthStar.setImageResource(R.drawable.complete_yellow_star);
            case COUNT_7:
                if (count == 7) {
                    fourthStar.setImageResource(R.drawable.complete_half_yellow_star);
                }
            case COUNT_6:
                thirdStar.setImageResource(R.drawable.complete_yellow_star);
            case COUNT_5:
                if (count == 5) {
                    thirdStar.setImageResource(R.drawable.complete_half_yellow_star);
                }
            case COUNT_4:
                secondStar.setImageResource(R.drawable.complete_yellow_star);
            case COUNT_3:
                if (count == 3) {
                    secondStar.setImageResource(R.drawable.complete_half_yellow_star);
                }
            case COUNT_2:
                firstStar.setImageResource(R.drawable.complete_yellow_star);
            case COUNT_1:
                // A score of 1 shows a red half star and a red number; a score of 0 keeps all five
                // grey stars and shows a red number.
                if (count == 1) {
                    firstStar.setImageResource(R.drawable.complete_half_red_star);
                    countText.setTextColor(getResources().getColor(R.color.color_F8867B));
                }
            case COUNT_0:
                if (count == 0) {
                    countText.setTextColor(getResources().getColor(R.color.color_F8867B));
                }
                break;
            default:
                LogUtil.W(TAG, "setCount, other count!");
                break;
        }
    }

    private void initWidget() {
        // Inflated with this as the root, so the layout's views become children of this widget and
        // the findViewById calls below find them.
        LayoutInflater.from(getContext()).inflate(R.layout.quality_ten_widget_layout, this);
        nameText = findViewById(R.id.quality_name);
        countText = findViewById(R.id.quality_count);
        starLayout = findViewById(R.id.quality_star_layout);
        firstStar = findViewById(R.id.star_first);
        secondStar = findViewById(R.id.star_second);
        thirdStar = findViewById(R.id.star_third);
        fourthStar = findViewById(R.id.star_fourth);
        fifthStar = findViewById(R.id.star_fifth);
    }
}
