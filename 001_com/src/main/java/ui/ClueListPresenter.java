/*
 * Loads one page of clues for a date range, keeps the server's beans in the shared ClueListHolder
 * and shows them as a BaseAdapter. loadClueList replaces the holder's beans and calls
 * notifyDataSetChanged, which flattens every bean's clues into the clues list that getCount,
 * getItem and getView read. Each row is built in code and its taps go to the ClueListCallback,
 * which also hears a finished load and the tap on the privacy hint's link.
 */
package ui;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.baidu.clue.bean.ClueListHolder;
import com.baidu.clue.bean.ClueListRequest;
import com.baidu.clue.bean.ClueListResponse;
import com.baidu.commonlib.umbrella.iview.NetCallBack;

import java.util.ArrayList;
import java.util.List;

import request.ClueDataRequest;

/**
 * Presenter and list adapter of the clue list: loads one page of clues into the shared holder and
 * shows one row per clue (title and date, phone, call-back and mark actions), routing the row
 * actions to the ClueListCallback.
 */
public class ClueListPresenter extends BaseAdapter {

    /**
     * Implemented by the screen: the phone text and the 回访 action each pass the clue's phone
     * number, possibly null, with the clue, and showPasswordVerify comes from the link made in
     * bindPrivacyView.
     */
    public interface ClueListCallback {
        void onPhoneClicked(String phone, ClueListResponse.Clue clue);

        void onCallPhoneClicked(String phone, ClueListResponse.Clue clue);

        void onAddMarkClicked(ClueListResponse.Clue clue);

        void onClueListLoaded(ClueListResponse clueResponse);

        void showPasswordVerify();
    }

    public static final int PAGE_SIZE = 100;

    public final Context context;
    public final ClueListHolder clueListData;
    public final ClueListCallback callback;
    public final List<ClueListResponse.Clue> clues = new ArrayList<>();

    public ClueListPresenter(Context context, ClueListHolder clueListData, ClueListCallback callback) {
        this.context = context;
        this.clueListData = clueListData;
        this.callback = callback;
    }

    /**
     * Loads the first page for [begin, end] and clueType (0 = all types); onFinish runs after the
     * list was updated or the request failed.
     */
    public void loadClueList(String begin, String end, int clueType, final Runnable onFinish) {
        ClueListRequest body = new ClueListRequest();
        body.begin = begin;
        body.end = end;
        body.clueType = clueType;
        // Always asks for the first page with up to PAGE_SIZE clues.
        body.pageNo = 1;
        body.pageSize = PAGE_SIZE;
        body.platform = ClueDataRequest.PLATFORM;
        new ClueDataRequest<>("getClueList", ClueListResponse.class, new NetCallBack<ClueListResponse>() {
            @Override
            public void onReceivedData(ClueListResponse response) {
                // The old beans are dropped before the new ones are added, so an empty or null
                // response leaves the list empty; the callback still gets the response, even null,
                // and onFinish must not be null.
                clueListData.beans.clear();
                if (response != null && response.data != null) {
                    clueListData.beans.addAll(response.data);
                }
                notifyDataSetChanged();
                callback.onClueListLoaded(response);
                onFinish.run();
            }

            @Override
            public void onReceivedDataFailed(long code) {
                // On failure the holder and rows stay as they were and the callback is not told;
                // only onFinish runs.
                onFinish.run();
            }
        }).send(body);
    }

    /**
     * Makes the phrase 校验密码 in the privacy hint a link that starts the password check.
     */
    public void bindPrivacyView(TextView privacyView) {
        String text = privacyView.getText().toString();
        // Without the phrase the text is left as it is, with no link.
        int start = text.indexOf("校验密码");
        if (start < 0) {
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // The span covers the four characters of the phrase, drawn in #326FFF without underline.
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                callback.showPasswordVerify();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(Color.parseColor("#326FFF"));
                ds.setUnderlineText(false);
            }
        }, start, start + 4, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // LinkMovementMethod is what routes taps to the ClickableSpan; the transparent highlight
        // hides the tap's background flash.
        privacyView.setHighlightColor(Color.TRANSPARENT);
        privacyView.setMovementMethod(LinkMovementMethod.getInstance());
        privacyView.setText(builder);
    }

    @Override
    public void notifyDataSetChanged() {
        // Rebuilds the flat list from the holder on each call, skipping null beans and beans
        // without data; for example, beans holding 3 and 2 clues give a count of 5. Changes made
        // to the holder elsewhere show only after this runs.
        clues.clear();
        for (ClueListResponse.ClueListResponseBean bean : clueListData.beans) {
            if (bean != null && bean.data != null) {
                clues.addAll(bean.data);
            }
        }
        super.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return clues.size();
    }

    @Override
    public ClueListResponse.Clue getItem(int position) {
        return clues.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the row, not the clue.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ClueListResponse.Clue clue = getItem(position);
        // A new row is built for every call; convertView is not reused.
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.addView(newText(clue.title + "  " + clue.clueDate));
        final String phone = clue.cluePhoneNumber;
        // A missing number shows "--", but the callbacks still receive null.
        TextView phoneView = newText(phone == null ? "--" : phone);
        phoneView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onCallPhoneClicked(phone, clue);
            }
        });
        row.addView(phoneView);
        LinearLayout actions = new LinearLayout(context);
        TextView callView = newText("回访");
        callView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onPhoneClicked(phone, clue);
            }
        });
        actions.addView(callView);
        TextView markView = newText("标记");
        markView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onAddMarkClicked(clue);
            }
        });
        actions.addView(markView);
        row.addView(actions);
        return row;
    }

    private TextView newText(String text) {
        TextView view = new TextView(context);
        view.setText(text);
        // Padding values are in pixels, not dp.
        view.setPadding(24, 12, 24, 12);
        return view;
    }
}
