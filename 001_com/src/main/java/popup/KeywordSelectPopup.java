/*
 * Builds a half-screen PopupWindow in code, with a scrolling column of check boxes above a
 * Cancel/OK row. show rebuilds the boxes from a copy of the keywords and pins the popup to the
 * bottom of the activity window. The boxes and items lists run in parallel, so the box at index i
 * stands for item i, and OK relies on that when it collects the ticked items. The buttons only
 * call the callback and do not dismiss the popup.
 */
package popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;

import com.baidu.melvilix.bean.GetKeywordRecommendResponse.KeywordRecommendItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet of recommended keywords, one box each, all ticked when it opens. OK hands the
 * ticked ones to the callback, Cancel tells the callback that nothing was chosen.
 */
public class KeywordSelectPopup extends PopupWindow {

    public interface SelectCallback {
        void onKeywordsSelected(List<KeywordRecommendItem> selectKeywords);

        void cancel();
    }

    private final Activity activity;
    private final SelectCallback callback;
    private final LinearLayout list;
    /**
     * One box per item, in the same order as items; rebuilt by every show.
     */
    private final List<CheckBox> boxes = new ArrayList<>();
    /**
     * Holds a copy of the keywords last passed to show, so later changes to the caller's list
     * cannot shift the indices that OK reads.
     */
    private List<KeywordRecommendItem> items = new ArrayList<>();

    public KeywordSelectPopup(Activity activity, SelectCallback callback) {
        super(activity);
        this.activity = activity;
        this.callback = callback;
        // Converts 12dp to pixels for the current density, giving 24 px at density 2.0.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,
                activity.getResources().getDisplayMetrics());
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(activity);
        list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        list.setPadding(padding, padding, padding, padding);
        scroll.addView(list);
        // Height 0 with weight 1 lets the scroll area take all the height the button row leaves
        // free.
        layout.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout buttons = new LinearLayout(activity);
        Button cancel = new Button(activity);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeywordSelectPopup.this.callback.cancel();
            }
        });
        Button ok = new Button(activity);
        ok.setText(android.R.string.ok);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<KeywordRecommendItem> selected = new ArrayList<>();
                // Walks the boxes by index and reads items at the same index; with no keywords the
                // callback gets an empty list.
                for (int i = 0; i < boxes.size(); i++) {
                    if (boxes.get(i).isChecked()) {
                        selected.add(items.get(i));
                    }
                }
                KeywordSelectPopup.this.callback.onKeywordsSelected(selected);
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        layout.addView(buttons, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(layout);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Half the display height, such as 1200 px on a 2400 px screen, whatever the number of
        // keywords.
        setHeight(activity.getResources().getDisplayMetrics().heightPixels / 2);
        setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        setFocusable(true);
        // With focus, outside touches and a background set, a tap outside the popup or the back
        // key closes it.
        setOutsideTouchable(true);
    }

    public void show(List<KeywordRecommendItem> keywords) {
        items = new ArrayList<>(keywords);
        // Old boxes and views are cleared first so that indices restart at 0 and line up with the
        // new items.
        boxes.clear();
        list.removeAllViews();
        for (KeywordRecommendItem item : items) {
            CheckBox box = new CheckBox(activity);
            box.setText(item.keyword);
            box.setChecked(true);
            boxes.add(box);
            list.addView(box, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }
}
