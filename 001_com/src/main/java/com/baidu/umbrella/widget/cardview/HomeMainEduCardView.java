/*
 * Shows courses in a horizontally paged grid with two rows, a small progress bar that follows the
 * scroll, and taps that open one course or the full course list. bind derives the page count and
 * total scroll width from the course list, sizes the progress bar, and creates or refills the
 * adapter only when the course ids changed. The scroll listener then moves the bar by the ratio of
 * scroll offset to totalScrollWidth, while PagingScrollHelper snaps the list to pages of
 * pageWidth. pageWidth and progressMaxWidth are fixed in initView; recyclerWidth is captured at
 * the first scroll event.
 */
package com.baidu.umbrella.widget.cardview;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.protocol.ProtocolParser;
import com.baidu.commonlib.util.EmptyUtils;
import com.baidu.commonlib.util.UIUtils;
import com.baidu.mainuilib.R;
import com.baidu.uilib.fengchao.widget.recycler.decoration.HomeEduCourseItemDecoration;
import com.baidu.umbrella.bean.HomeMainEduResponse;
import com.baidu.umbrella.bean.HomeMainListItem;
import com.baidu.umbrella.utils.HomeMainListItemCreator;
import com.baidu.umbrella.utils.PagingScrollHelper;
import com.baidu.wolf.sdk.fengxi.statsfengxi.StatsFengxi;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class HomeMainEduCardView extends FrameLayout implements HomeMainListItemCreator.ItemBinder {

    /**
     * Used, converted to pixels, by the item decoration, the paging helper and the scroll-width
     * formula in bind.
     */
    public static final int EDGE_PADDING_DP = 15;

    public RecyclerView recyclerView;
    public LinearLayout progressIndicator;
    public LinearLayout titleBackground;
    public HomeMainEduCardAdapter adapter;
    /**
     * Display width minus 60dp, in pixels; also given to the adapter as the column width.
     */
    public int pageWidth = 0;
    /**
     * Remains 0 until the first scroll event, because the RecyclerView has no width before layout.
     */
    public int recyclerWidth = 0;
    /**
     * While 0, the scroll listener leaves the progress bar where it is.
     */
    public int totalScrollWidth = 0;
    /**
     * Length of the progress track in pixels, set to 33dp in initView.
     */
    public int progressMaxWidth = 0;
    public int pageCount = 0;

    public HomeMainEduCardView(Context context) {
        this(context, null);
    }

    public HomeMainEduCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeMainEduCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        setBackgroundResource(R.color.color_fff6f8fa);
        View view = LayoutInflater.from(context).inflate(R.layout.home_main_edu_card_view_layout, this);
        titleBackground = view.findViewById(R.id.edu_card_title_bg);
        titleBackground.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                openMoreCourses();
            }
        });
        recyclerView = view.findViewById(R.id.edu_recycler);
        progressIndicator = view.findViewById(R.id.edu_process);

        progressMaxWidth = UIUtils.dp2px(context, 33);
        // Two spans in a horizontal grid give two rows, so each column holds two courses.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new HomeEduCourseItemDecoration(
                UIUtils.dp2px(context, EDGE_PADDING_DP),
                UIUtils.dp2px(context, 12)));
        recyclerView.setNestedScrollingEnabled(false);
        // For example, a 1080px-wide display at density 3 gives 1080 - 180 = 900px.
        pageWidth = UIUtils.getDisplaySize(context).getWidth() - UIUtils.dp2px(getContext(), 60);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // The width is read here, after layout, and from then on bind prefers it over
                // pageWidth.
                if (recyclerWidth == 0) {
                    recyclerWidth = recyclerView.getWidth();
                }
                // Any exception while moving the bar is swallowed, so scrolling itself is not
                // interrupted.
                try {
                    // Until bind has set totalScrollWidth the bar stays put, which also keeps the
                    // division below from using zero.
                    if (totalScrollWidth == 0) return;
                    ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) progressIndicator.getLayoutParams();
                    // Scroll fraction scaled to the track: offset 1500 of 3000 with a 99px track
                    // gives 49px.
                    int scrollProgress = (int) ((recyclerView.computeHorizontalScrollOffset() * 1.0 / totalScrollWidth) * progressMaxWidth);
                    // Clamps the bar's right edge to the track: with bar width 33 and progress 80,
                    // 80 + 33 > 99, so the margin becomes 66.
                    layoutParams.leftMargin = ((scrollProgress + layoutParams.width) > progressMaxWidth) ? (progressMaxWidth - layoutParams.width) : scrollProgress;
                    progressIndicator.setLayoutParams(layoutParams);
                } catch (Exception e) {
                }
            }
        });

        // Snapping to whole pages is handled by PagingScrollHelper, set up with the same edge
        // padding and pageWidth used by this view.
        PagingScrollHelper pagingScrollHelper = new PagingScrollHelper();
        pagingScrollHelper.attachRecyclerView(recyclerView);
        pagingScrollHelper.setEdgePadding(UIUtils.dp2px(context, EDGE_PADDING_DP));
        pagingScrollHelper.setPageWidth(pageWidth);
    }

    @Override
    public void bind(HomeMainListItem homeMainListItem) {
        Object o = homeMainListItem.itemData;
        if (o == null || !(o instanceof List)) {
            return;
        }
        // Only the List type is checked; the elements are taken to be CourseInfo.
        ArrayList<HomeMainEduResponse.CourseInfo> courses = (ArrayList<HomeMainEduResponse.CourseInfo>) o;
        // An empty list, or one with the same ids in the same order, leaves the current state and
        // adapter untouched.
        if (EmptyUtils.notEmpty(courses) && isDataChanged(courses)) {
            int paddingInDp = UIUtils.dp2px(getContext(), EDGE_PADDING_DP);
            // Rounds up at two courses per page: 5 courses give (5 + 1) / 2 = 3 pages.
            pageCount = (courses.size() + 1) / 2;
            updateProgressWidth();
            // With the recycler width known, each page counts that width less one padding, plus
            // one trailing padding: 3 pages, width 1000 and padding 45 give 3 * 955 + 45 = 2910.
            // Before the first scroll it falls back to pageWidth plus one padding per page; when
            // both are 0 the old value is kept.
            if (recyclerWidth != 0) {
                totalScrollWidth = pageCount * (recyclerWidth - paddingInDp) + paddingInDp;
            } else if (pageWidth != 0) {
                totalScrollWidth = pageCount * (pageWidth + paddingInDp) + paddingInDp;
            }
            // The first bind creates the adapter and sets columnWidth before setAdapter, so the
            // holders it creates get that width; later binds swap the list into the existing
            // adapter.
            if (adapter == null) {
                adapter = new HomeMainEduCardAdapter(getContext(), courses);
                adapter.columnWidth = pageWidth;
                recyclerView.setAdapter(adapter);
            } else {
                adapter.setCourses(courses);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The bar width is the track divided by the page count: 3 pages on a 99px track give 33px.
     * With pageCount 0 the width is left unchanged.
     */
    public final void updateProgressWidth() {
        if (pageCount > 0) {
            ViewGroup.LayoutParams progressLayout = progressIndicator.getLayoutParams();
            double indicatorRatio = 1 * 1.0 / pageCount;
            int indicatorWidthFormula = (int) (indicatorRatio * progressMaxWidth);
            progressLayout.width = (indicatorWidthFormula > progressMaxWidth) ? progressMaxWidth : indicatorWidthFormula;
            progressIndicator.setLayoutParams(progressLayout);
        }
    }

    /**
     * Reports a change when there is no adapter yet, the counts differ, or any index holds a
     * different id, so reordering also counts as a change.
     */
    public final boolean isDataChanged(ArrayList<HomeMainEduResponse.CourseInfo> courses) {
        if (adapter == null || adapter.getItemCount() != courses.size()) {
            return true;
        }
        for (int i = 0; i < courses.size(); i++) {
            HomeMainEduResponse.CourseInfo newCourse = courses.get(i);
            HomeMainEduResponse.CourseInfo oldCourse = adapter.getCourse(i);
            if (newCourse.id != oldCourse.id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Does nothing when there is no live top activity. Otherwise it clears the cookie session,
     * opens the course list through ProtocolParser and logs a stats event. Any exception is
     * swallowed.
     */
    public final void openMoreCourses() {
        try {
            Activity value = DataManager.getTopActivity();
            if (value == null || value.isDestroyed()) {
                return;
            }
            ProtocolParser.clearCookieSession();
            ProtocolParser.parse("course",
                    "https://course.example/mobile/course/outside?descField=showTime",
                    "");
            StatsFengxi.getInstance().onManualEvent("首页_营销学堂_点击课程_更多", null, null);
        } catch (Exception e) {
        }
    }

    /**
     * Being an inner class, it reaches the enclosing view's GONE and VISIBLE constants and the
     * OnClickListener type.
     */
    public class HomeMainEduCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        public int columnWidth = 0;
        public Context context;
        public ArrayList<HomeMainEduResponse.CourseInfo> courses;

        public HomeMainEduCardAdapter(Context context, ArrayList<HomeMainEduResponse.CourseInfo> courses) {
            this.courses = courses;
            this.context = context;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            View view = LayoutInflater.from(context).inflate(R.layout.home_main_edu_card_item_layout, viewGroup, false);
            // A positive columnWidth overrides the item layout's width. The cast expects the
            // inflated view's params to be GridLayoutManager.LayoutParams.
            if (columnWidth > 0) {
                ((GridLayoutManager.LayoutParams) (view.getLayoutParams())).width = columnWidth;
            }
            return new EduHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder viewHolder, int position) {
            if (viewHolder == null) {
                return;
            }
            // Binds only an in-range, non-null course; otherwise the holder keeps what it showed
            // before, including its earlier click listener.
            if (viewHolder instanceof EduHolder && courses != null && courses.size() > 0 && courses.size() > position && courses.get(position) != null) {
                HomeMainEduResponse.CourseInfo course = getCourse(position);
                if (viewHolder instanceof EduHolder && course != null) {
                    // The listener captures this course, so each rebind replaces it with a
                    // listener for the newly bound course.
                    viewHolder.itemView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openCourse(course);
                        }
                    });
                    ((EduHolder) viewHolder).bindCourse(course);
                }
            }
        }

        /**
         * Stops on a null course, an empty jump URL or no live top activity. Otherwise it clears
         * the cookie session, opens the URL and logs an event with the course id as
         * actionTargetProps in a JSON string. Exceptions are swallowed.
         */
        public final void openCourse(HomeMainEduResponse.CourseInfo courseInfo) {
            if (courseInfo == null) {
                return;
            }
            try {
                String jumpUrl = courseInfo.getJumpUrl();
                if (TextUtils.isEmpty(jumpUrl)) {
                    return;
                }
                Activity value = DataManager.getTopActivity();
                if (value == null || value.isDestroyed()) {
                    return;
                }
                ProtocolParser.clearCookieSession();
                ProtocolParser.parse("course",
                        jumpUrl,
                        "");
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("actionTargetProps", courseInfo.id + "");
                StatsFengxi.getInstance().onManualEvent("首页_营销学堂_点击课程_单条", jsonObject.toString(), null);
            } catch (Exception ex) {
            }
        }

        @Override
        public int getItemCount() {
            return courses == null ? 0 : courses.size();
        }

        /**
         * Returns null for positions at or past the item count.
         */
        public final HomeMainEduResponse.CourseInfo getCourse(int position) {
            if (position >= getItemCount()) {
                return null;
            }
            return courses.get(position);
        }

        /**
         * A non-empty old list is cleared in place, which empties the list object that was passed
         * in earlier, and notified before the new list is assigned and notified again.
         */
        public void setCourses(ArrayList<HomeMainEduResponse.CourseInfo> courses) {
            if (this.courses != null && this.courses.size() > 0) {
                this.courses.clear();
                notifyDataSetChanged();
            }
            this.courses = courses;
            notifyDataSetChanged();
        }

        public class EduHolder extends RecyclerView.ViewHolder {

            public TextView titleView;
            public TextView timeView;
            public TextView pvView;
            public ImageView coverView;

            public EduHolder(@NonNull View itemView) {
                super(itemView);
                titleView = itemView.findViewById(R.id.edu_title);
                timeView = itemView.findViewById(R.id.edu_time);
                pvView = itemView.findViewById(R.id.edu_pv);
                coverView = itemView.findViewById(R.id.edu_image);
            }

            /**
             * Text views fall back to empty text, and the cover is hidden when there is no image
             * URL. When the cover's context is a finishing or destroyed Activity, the image load
             * is skipped and the cover's visibility is left as it was.
             */
            public void bindCourse(HomeMainEduResponse.CourseInfo courseInfo) {
                if (courseInfo == null) {
                    return;
                }
                setTextOrEmpty(titleView, courseInfo.title);
                setTextOrEmpty(timeView, courseInfo.getShowTime());
                // The suffix is always appended, so this text is never empty even when pv is
                // missing.
                setTextOrEmpty(pvView, courseInfo.pv + "人看过");
                if (TextUtils.isEmpty(courseInfo.coverImg)) {
                    coverView.setVisibility(GONE);
                } else {
                    Context context = coverView.getContext();
                    if (context instanceof Activity) {
                        if (((Activity) context).isFinishing()
                                || ((Activity) context).isDestroyed()) {
                            return;
                        }
                    }
                    Glide.with(context).load(courseInfo.coverImg).into(coverView);
                    coverView.setVisibility(VISIBLE);
                }
            }

            public final void setTextOrEmpty(TextView textView, String value) {
                if (textView == null) {
                    return;
                }
                textView.setText(TextUtils.isEmpty(value) ? "" : value);
            }
        }
    }
}
