/*
 * A dialog fragment that shows a guide overlay inflated from layout ids given to newInstance.
 * Tapping the location-bar view dismisses it and then runs an optional callback. The three layout
 * ids are kept across recreation through the saved-state Bundle. Style, theme and margins are read
 * from the fragment arguments in onCreate.
 */
package com.baidu.melvilix.mobile.ui.searchkeyreport;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.DialogFragment;

public class SearchkeyGuide extends DialogFragment implements View.OnClickListener {

    /**
     * Keys for the arguments and the saved state; they are static but not final.
     */
    public static String STYLE_ARG = "style";
    public static String THEME_ARG = "theme";
    public static String MARGIN_TOP_ARG = "marginTop";
    public static String MARGIN_LEFT_ARG = "marginLeft";

    public static String LAYOUT_ID_ARG = "layout_id";
    public static String BACKGROUND_ID_ARG = "background_id";
    public static String LOCATION_BAR_ID_ARG = "location_bar_id";

    public int style = STYLE_NO_TITLE;
    public int theme = android.R.style.Theme_Translucent_NoTitleBar;
    public int marginTop = 0;
    public int marginLeft = 0;

    public int layoutId = 0;
    public int locationBarId = 0;
    public int backgroundId = 0;

    public Runnable dismissCallback = null;

    /**
     * The ids are stored in fields rather than in arguments, so only onSaveInstanceState and
     * onCreate carry them across recreation.
     */
    public static SearchkeyGuide newInstance(int layout_id, int location_bar_id, int background_id) {
        SearchkeyGuide f = new SearchkeyGuide();
        f.setLayoutIds(layout_id, location_bar_id, background_id);
        return f;
    }

    public void setLayoutIds(int layout_id, int location_bar_id, int background_id) {
        this.layoutId = layout_id;
        this.locationBarId = location_bar_id;
        this.backgroundId = background_id;
    }

    @Override
    public void onClick(View v) {
        // The dialog is dismissed before the callback runs.
        dismiss();
        if(dismissCallback != null) {
            dismissCallback.run();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // Restores the ids after recreation. Without saved state, the values set by
            // newInstance are kept.
            layoutId = savedInstanceState.getInt(LAYOUT_ID_ARG, layoutId);
            locationBarId = savedInstanceState.getInt(LOCATION_BAR_ID_ARG, locationBarId);
            backgroundId = savedInstanceState.getInt(BACKGROUND_ID_ARG, backgroundId);
        }
        if (getArguments() != null) {
            // When arguments exist but lack a style, 1 is used, which equals STYLE_NO_TITLE.
            // Missing margins keep their current values.
            style = getArguments().getInt(STYLE_ARG, 1);
            theme = getArguments().getInt(THEME_ARG, android.R.style.Theme_Translucent_NoTitleBar);

            marginLeft = getArguments().getInt(MARGIN_LEFT_ARG, marginLeft);
            marginTop = getArguments().getInt(MARGIN_TOP_ARG, marginTop);
        }
        // setStyle takes effect only when called before the dialog is created, which is why it
        // runs here in onCreate.
        setStyle(style, theme);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(layoutId, container, false);
        RelativeLayout viewBackground = (RelativeLayout) v.findViewById(backgroundId);

        // The background view must be a RelativeLayout inside a RelativeLayout parent, because of
        // these casts. The margins are added to the ones already set in the layout.
        RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) viewBackground.getLayoutParams();
        if (param != null) {
            param.topMargin += marginTop;
            param.leftMargin += marginLeft;
            viewBackground.setLayoutParams(param);
        }

        // The location-bar view must also be a RelativeLayout, and it is the only view that gets a
        // click listener.
        viewBackground = (RelativeLayout) v.findViewById(locationBarId);
        viewBackground.setOnClickListener(this);

        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the layout ids are saved; the callback and the argument values are not stored here.
        super.onSaveInstanceState(outState);
        outState.putInt(LAYOUT_ID_ARG, layoutId);
        outState.putInt(LOCATION_BAR_ID_ARG, locationBarId);
        outState.putInt(BACKGROUND_ID_ARG, backgroundId);
    }

    public void setDismissCallback(Runnable callback) {
        // Kept only as a field, so after the system recreates the fragment it is null until it is
        // set again.
        dismissCallback = callback;
    }
}
