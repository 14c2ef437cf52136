/*
 * Runs a keyword filter screen where the user picks one status, one bid-suggestion option and any
 * set of quality scores, then hands the choice back to the activity that started it. onCreate
 * binds every option view to the single onClick handler. parseIntent then greys out the options
 * the caller marks as unavailable and restores the status chosen earlier, and two entry animations
 * play. onClick updates three pieces of shared state (state, suggestion and the twelve-slot
 * quality array) and repaints views through stateSelected, suggestionSelected, qualitySelected and
 * qualityUnSelected. The complete button returns the three values as result extras, while tapping
 * the dimmed background closes the screen without calling setResult.
 */
package com.baidu.melvilix.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.melvilix.ui.R;
import com.baidu.umbrella.ui.activity.base.UmbrellaBaseActiviy;

/**
 * Activity whose content panel slides in over a dimmed background. It is its own click listener,
 * so every option view reaches onClick and is told apart by view id.
 */
public class KeywordFilterView extends UmbrellaBaseActiviy implements View.OnClickListener {
    /**
     * Length in milliseconds of both entry animations, the slide and the fade.
     */
    private static final int DURATION = 250;
    /**
     * Value of state meaning no status filter; it is also the fallback when the incoming intent
     * has no "state" extra.
     */
    public static final int MATERIAL_STATE_ALL = 0;
    /**
     * Status codes stored in state and returned under the "state" extra. Each code belongs to one
     * status view, and stateSelected and parseIntent switch on these codes to find that view.
     */
    public static final int KEYWORD_DETAIL_STATUS_ON = 41;
    public static final int KEYWORD_DETAIL_STATUS_PAUSED = 42;
    public static final int KEYWORD_DETAIL_STATUS_UNFAVORABLE_PROMOTION = 43;
    public static final int KEYWORD_DETAIL_STATUS_SEARCH_INVALID = 44;
    public static final int KEYWORD_DETAIL_STATUS_TO_BE_ACTIVATED = 45;
    public static final int KEYWORD_DETAIL_STATUS_AUDIT = 46;
    public static final int KEYWORD_DETAIL_STATUS_SEARCH_VOLUME_TOO_LOW = 47;
    public static final int KEYWORD_DETAIL_STATUS_SEARCH_PARTLY_INVALID = 48;
    public static final int KEYWORD_DETAIL_STATUS_SEARCH_PC_INVALID = 49;
    public static final int KEYWORD_DETAIL_STATUS_SEARCH_MOBILE_INVALID = 50;
    /**
     * Suggestion values held in suggestion and returned under the "suggestion" extra: 0 for all,
     * and 1 and 2 for the two narrower options.
     */
    private static final int MATERIAL_BID_SUGGESTION_ALL = 0;
    /**
     * Status code of the valid-URL auditing view; it is lower than the other status codes but is
     * handled the same way in every switch.
     */
    public static final int KEYWORD_DETAIL_STATUS_VALIDE_URL_AUDITING = 40;
    private static final int HAVE_SUGGESTION = 1;
    private static final int HAVE_NO_SUGGESTION = 2;

    private TextView materialStateAll;
    private TextView keywordDetailStatusOn;
    private TextView keywordDetailStatusPaused;
    private TextView keywordDetailStatusUnfavorablePromotion;
    private TextView keywordDetailStatusSearchInvalid;
    private TextView keywordDetailStatusToBeActivated;
    private TextView keywordDetailStatusAudit;
    private TextView keywordDetailStatusSearchVolumeTooLow;
    private TextView keywordDetailStatusSearchPartlyInvalid;
    private TextView keywordDetailStatusSearchPcInvalid;
    private TextView keywordDetailStatusSearchMobileInvalid;

    private TextView materialBidSuggestionAll;
    private TextView haveSuggestion;
    private TextView haveNoSuggestion;

    /**
     * Twelve 0/1 flags returned under the "quality" extra. Slot 0 is 1 while all scores is chosen,
     * and slots 1 to 11 mark single scores, with view qualityN using slot N+1, so quality0 uses
     * slot 1 and quality10 uses slot 11.
     */
    private int[] quality;
    private TextView qualityAll;
    /**
     * Single score buttons quality0 to quality10. qualityInfo index N greys qualityN, while the
     * selection flag for qualityN sits one slot higher in quality.
     */
    private TextView quality0;
    private TextView quality1;
    private TextView quality2;
    private TextView quality3;
    private TextView quality4;
    private TextView quality5;
    private TextView quality6;
    private TextView quality7;
    private TextView quality8;
    private TextView quality9;
    private TextView quality10;
    /**
     * Valid-URL auditing status button, bound to the keyword_valid_mobile_url_auditing id and to
     * status code 40.
     */
    private TextView keywordDatailStatusValidUrlAuditing;

    /**
     * reset puts every group back to its default and is recoloured after each click to show
     * whether anything differs from those defaults; complete returns the choice.
     */
    private TextView reset;
    private TextView complete;

    /**
     * Currently chosen status code, 0 or one of the status constants. stateSelected reads the old
     * value to un-highlight its view before overwriting it.
     */
    private int state;
    /**
     * Currently chosen suggestion option, 0, 1 or 2, kept by suggestionSelected in the same way as
     * state.
     */
    private int suggestion;

    /**
     * Availability arrays read from the starting intent; an entry of 0 greys out the matching
     * option. qualityInfo is kept as a field because initialQuality reruns after each clearing of
     * the scores.
     */
    private int[] statesInfo;
    private int[] suggestionsInfo;
    private int[] qualityInfo;

    /**
     * filterContent slides in, wholeBg fades in, and alphaBg is the dimmed area whose tap closes
     * the screen.
     */
    private LinearLayout filterContent;
    private LinearLayout wholeBg;
    private LinearLayout alphaBg;

    /**
     * The layout is set in every case, but views are bound, fields set and animations started only
     * when an intent is present.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.material_filter_for_keyword_layout);
        Intent intent = getIntent();
        if (intent != null) {
            // The screen starts with no filter: status all, suggestion all, and only the all flag
            // set in quality.
            state = 0;
            suggestion = 0;
            quality = new int[12];//长度为12（全部 + 11个质量分）
            /* 第一位为是否是全部质量分，1为是，0为否，未发生变化前全部选中；
            * 其他11位0为未选中，1为选中 */
            quality[0] = 1;

            hideActionBar();
            filterContent = (LinearLayout) this.findViewById(R.id.content);
            wholeBg = (LinearLayout) this.findViewById(R.id.bg);
            alphaBg = (LinearLayout) this.findViewById(R.id.alpha_bg);
            // A tap outside the content panel lands on alphaBg, which closes the screen.
            alphaBg.setOnClickListener(this);

            reset = (TextView) this.findViewById(R.id.reset);
            reset.setOnClickListener(this);
            complete = (TextView) this.findViewById(R.id.complete);
            complete.setOnClickListener(this);

            // Every option view gets its listener before parseIntent runs. The order matters
            // because setOnClickListener makes a view clickable again, so disableView must come
            // afterwards for its setClickable(false) to hold.
            materialStateAll = (TextView) this.findViewById(R.id.material_state_all);
            materialStateAll.setOnClickListener(this);
            keywordDetailStatusOn = (TextView) this.findViewById(R.id.keyword_detail_status_on);
            keywordDetailStatusOn.setOnClickListener(this);
            keywordDatailStatusValidUrlAuditing =
                    (TextView) this.findViewById(R.id.keyword_valid_mobile_url_auditing);
            keywordDatailStatusValidUrlAuditing.setOnClickListener(this);
            keywordDetailStatusPaused = (TextView) this.findViewById(R.id.keyword_detail_status_paused);
            keywordDetailStatusPaused.setOnClickListener(this);
            keywordDetailStatusToBeActivated =
                    (TextView) this.findViewById(R.id.keyword_detail_status_to_be_activated);
            keywordDetailStatusToBeActivated.setOnClickListener(this);
            keywordDetailStatusAudit = (TextView) this.findViewById(R.id.keyword_detail_status_audit);
            keywordDetailStatusAudit.setOnClickListener(this);
            keywordDetailStatusSearchPartlyInvalid =
                    (TextView) this.findViewById(R.id.keyword_detail_status_search_partly_invalid);
            keywordDetailStatusSearchPartlyInvalid.setOnClickListener(this);
            keywordDetailStatusUnfavorablePromotion =
                    (TextView) this.findViewById(R.id.keyword_detail_status_unfavorable_promotion);
            keywordDetailStatusUnfavorablePromotion.setOnClickListener(this);
            keywordDetailStatusSearchVolumeTooLow =
                    (TextView) this.findViewById(R.id.keyword_detail_status_search_volume_too_low);
            keywordDetailStatusSearchVolumeTooLow.setOnClickListener(this);
            keywordDetailStatusSearchInvalid =
                    (TextView) this.findViewById(R.id.keyword_detail_status_search_invalid);
            keywordDetailStatusSearchInvalid.setOnClickListener(this);
            keywordDetailStatusSearchMobileInvalid =
                    (TextView) this.findViewById(R.id.keyword_detail_status_search_mobile_invalid);
            keywordDetailStatusSearchMobileInvalid.setOnClickListener(this);
            keywordDetailStatusSearchPcInvalid =
                    (TextView) this.findViewById(R.id.keyword_detail_status_search_pc_invalid);
            keywordDetailStatusSearchPcInvalid.setOnClickListener(this);

            // Suggestion group: all, with suggestion and without suggestion, exactly one chosen at
            // a time.
            materialBidSuggestionAll = (TextView) this.findViewById(R.id.material_bid_suggestion_all);
            materialBidSuggestionAll.setOnClickListener(this);
            haveSuggestion = (TextView) this.findViewById(R.id.have_suggestion);
            haveSuggestion.setOnClickListener(this);
            haveNoSuggestion = (TextView) this.findViewById(R.id.have_no_suggestion);
            haveNoSuggestion.setOnClickListener(this);

            // qualityAll is the all-scores toggle, and quality0 to quality10 are the single scores
            // matching quality slots 1 to 11.
            qualityAll = (TextView) this.findViewById(R.id.quality_all);
            qualityAll.setOnClickListener(this);
            quality0 = (TextView) this.findViewById(R.id.quality_0);
            quality0.setOnClickListener(this);
            quality1 = (TextView) this.findViewById(R.id.quality_1);
            quality1.setOnClickListener(this);
            quality2 = (TextView) this.findViewById(R.id.quality_2);
            quality2.setOnClickListener(this);
            quality3 = (TextView) this.findViewById(R.id.quality_3);
            quality3.setOnClickListener(this);
            quality4 = (TextView) this.findViewById(R.id.quality_4);
            quality4.setOnClickListener(this);
            quality5 = (TextView) this.findViewById(R.id.quality_5);
            quality5.setOnClickListener(this);
            quality6 = (TextView) this.findViewById(R.id.quality_6);
            quality6.setOnClickListener(this);
            quality7 = (TextView) this.findViewById(R.id.quality_7);
            quality7.setOnClickListener(this);
            quality8 = (TextView) this.findViewById(R.id.quality_8);
            quality8.setOnClickListener(this);
            quality9 = (TextView) this.findViewById(R.id.quality_9);
            quality9.setOnClickListener(this);
            quality10 = (TextView) this.findViewById(R.id.quality_10);
            quality10.setOnClickListener(this);

            // parseIntent needs every view already bound, since it greys out some views and
            // highlights the restored status.
            parseIntent(intent);
            // Both animations start together and last DURATION milliseconds each.
            showTransInAnimation();
            showAlphaBgInAnimation();
        }
    }

    /**
     * Each case updates the matching part of state, suggestion or quality and repaints the views;
     * then the shared tail recolours the reset button. Buttons greyed by disableView are not
     * clickable, so their cases run only for options that are available.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.complete:
                // Packs the current choice as extras: state and suggestion as ints and the
                // twelve-slot quality array, then returns RESULT_OK.
                Intent intentBack = new Intent();
                intentBack.putExtra("state", state);
                intentBack.putExtra("suggestion", suggestion);
                intentBack.putExtra("quality", quality);
                setResult(RESULT_OK, intentBack);
                finish();

                break;
            // Closes without calling setResult, so the choices made on this screen are not passed
            // back.
            case R.id.alpha_bg:
                finish();
                break;
            // Returns every group to its default: status all, suggestion all, and quality all with
            // slots 1 to 11 cleared.
            case R.id.reset:
                // stateSelected un-highlights the chosen status and, for 0, turns the all label's
                // text white; the background is set on the next line.
                stateSelected(0);
                materialStateAll.setBackgroundResource(R.drawable.material_state_selected);
                // suggestionSelected only repaints the old option, so the all option is
                // highlighted by hand right after it.
                suggestionSelected(0);
                materialBidSuggestionAll.setBackgroundResource(R.drawable.material_state_selected);
                materialBidSuggestionAll.setTextColor(
                        getResources().getColor(R.color.color_white));
                quality[0] = 1;
                qualitySelected(qualityAll);
                qualityUnSelected(quality0);
                qualityUnSelected(quality1);
                qualityUnSelected(quality2);
                qualityUnSelected(quality3);
                qualityUnSelected(quality4);
                qualityUnSelected(quality5);
                qualityUnSelected(quality6);
                qualityUnSelected(quality7);
                qualityUnSelected(quality8);
                qualityUnSelected(quality9);
                qualityUnSelected(quality10);
                quality[1] = 0;
                quality[2] = 0;
                quality[3] = 0;
                quality[4] = 0;
                quality[5] = 0;
                quality[6] = 0;
                quality[7] = 0;
                quality[8] = 0;
                quality[9] = 0;
                quality[10] = 0;
                quality[11] = 0;
                // This call must follow the qualityUnSelected calls. They set every score's text
                // back to the normal colour, which would make unavailable scores look usable, and
                // this call greys again the ones listed as 0 in qualityInfo.
                initialQuality();
                break;
            // Status cases share one pattern: stateSelected clears the old choice and records the
            // new code, then the tapped view is drawn selected. Tapping the status that is already
            // chosen clears and redraws the same view, so it stays chosen.
            case R.id.material_state_all:
                stateSelected(0);
                materialStateAll.setBackgroundResource(R.drawable.material_state_selected);
                materialStateAll.setTextColor(getResources().getColor(R.color.color_white));
                break;
            // Example: with state 41, tapping this view makes stateSelected repaint
            // keywordDetailStatusOn as unselected and set state to 40, then this view is drawn
            // selected.
            case  R.id.keyword_valid_mobile_url_auditing:
                stateSelected(KEYWORD_DETAIL_STATUS_VALIDE_URL_AUDITING);
                keywordDatailStatusValidUrlAuditing.setBackgroundResource(R.drawable
                        .material_state_selected);
                keywordDatailStatusValidUrlAuditing.setTextColor(
                        getResources().getColor(R.color.color_white));
                break;
            case R.id.keyword_detail_status_on:
                stateSelected(KEYWORD_DETAIL_STATUS_ON);
                keywordDetailStatusOn.setBackgroundResource(R.drawable.material_state_selected);
                keywordDetailStatusOn.setTextColor(getResources().getColor(R.color.color_white));
                break;
            case R.id.keyword_detail_status_to_be_activated:
                stateSelected(KEYWORD_DETAIL_STATUS_TO_BE_ACTIVATED);
                keywordDetailStatusToBeActivated.setBackgroundResource(
                        R.drawable.material_state_selected);
                keywordDetailStatusToBeActivated.setTextColor(
                        getResources().getColor(R.color.color_white));
                break;
            case R.id.keyword_detail_status_audit:
                stateSelected(KEYWORD_DETAIL_STATUS_AUDIT);
                keywordDetailStatusAudit.setBackgroundResource(R.drawable.material_state_selected);
                keywordDetailStatusAudit.setTextColor(getResources().getColor(R.color.color_white));
                break;
            case R.id.keyword_detail_status_paused:
                stateSelected(KEYWORD_DETAIL_STATUS_PAUSED);
                keywordDetailStatusPaused.setBackgroundResource(R.drawable.material_state_selected);
                keywordDetailStatusPaused.setTextColor(getResources().getColor(R.color.color_white));
                break;
            case R.id.keyword_detail_status_search_partly_invalid:
                stateSelected(KEYWORD_DETAIL_STATUS_SEARCH_PARTLY_INVALID);
                keywordDetailStatusSearchPartlyInvalid.setBackgroundResource(
                        R.drawable.material_state_selected);
                keywordDetailStatusSearchPartlyInvalid.setTextColor(
                        getResources().getColor(R.color.color_white));
                break;
            case R.id.keyword_detail_status_unfavorable_promotion:
                stateSelected(KEYWORD_DETAIL_STATUS_UNFAVORABLE_PROMOTION);
                keywordDetailStatusUnfavorablePromotion.setBackgroundResource(
                        R.drawable.material_state_selected);
                keywordDetailStatusUnfavorablePromotion.setTextColor(
                        getResources().getColor(R.color.color_white));
                break;
            case R.id.keyword_detail_status_search_volume_too_low:
                stateSelected(KEYWORD_DETAIL_STATUS_SEARCH_VOLUME_TOO_LOW);
                keywordDetailStatusSearchVolumeTooLow.setBackgroundResource(
                        R.drawable.material_state_selected);
                keywordDetailStatusSearchVolumeTooLow.setTextColor(
                        getResources().getColor(R.color.color_white));
                break;
            case R.id.keyword_detail_status_search_mobile_invalid:
                stateSelected(KEYWORD_DETAIL_STATUS_SEARCH_MOBILE_INVALID);
                keywordDetailStatusSearchMobileInvalid.setBackgroundResource(
                        R.drawable.material_state_selected);
                keywordDetailStatusSearchMobileInvalid.setTextColor(
                        getResources().getColor(R.color.color_white));
                break;
            case R.id.keyword_detail_status_search_invalid:
                stateSelected(KEYWORD_DETAIL_STATUS_SEARCH_INVALID);
                keywordDetailStatusSearchInvalid.setBackgroundResource(
                        R.drawable.material_state_selected);
                keywordDetailStatusSearchInvalid.setTextColor(
                        getResources().getColor(R.color.color_white));
                break;
            case R.id.keyword_detail_status_search_pc_invalid:
                stateSelected(KEYWORD_DETAIL_STATUS_SEARCH_PC_INVALID);
                keywordDetailStatusSearchPcInvalid.setBackgroundResource(
                        R.drawable.material_state_selected);
                keywordDetailStatusSearchPcInvalid.setTextColor(
                        getResources().getColor(R.color.color_white));
                break;
            // Suggestion cases follow the status pattern with values 0, 1 and 2. Choosing an
            // option replaces the current one, and tapping the current option keeps it chosen.
            case R.id.material_bid_suggestion_all:
                suggestionSelected(0);
                materialBidSuggestionAll.setBackgroundResource(R.drawable.material_state_selected);
                materialBidSuggestionAll.setTextColor(getResources().getColor(R.color.color_white));
                break;
            case R.id.have_suggestion:
                suggestionSelected(1);
                haveSuggestion.setBackgroundResource(R.drawable.material_state_selected);
                haveSuggestion.setTextColor(getResources().getColor(R.color.color_white));
                break;
            case R.id.have_no_suggestion:
                suggestionSelected(2);
                haveNoSuggestion.setBackgroundResource(R.drawable.material_state_selected);
                haveNoSuggestion.setTextColor(getResources().getColor(R.color.color_white));
                break;
            // All scores works as a toggle. Turning it on clears every single score and greys the
            // unavailable ones again; turning it off only un-highlights it, leaving quality all
            // zeros until a score is picked.
            case R.id.quality_all:
                // 1 - x flips a 0/1 flag: 1 becomes 0 and 0 becomes 1.
                quality[0] = 1 - quality[0];
                if (quality[0] == 1) {
                    qualitySelected(qualityAll);
                    qualityUnSelected(quality0);
                    qualityUnSelected(quality1);
                    qualityUnSelected(quality2);
                    qualityUnSelected(quality3);
                    qualityUnSelected(quality4);
                    qualityUnSelected(quality5);
                    qualityUnSelected(quality6);
                    qualityUnSelected(quality7);
                    qualityUnSelected(quality8);
                    qualityUnSelected(quality9);
                    qualityUnSelected(quality10);
                    quality[1] = 0;
                    quality[2] = 0;
                    quality[3] = 0;
                    quality[4] = 0;
                    quality[5] = 0;
                    quality[6] = 0;
                    quality[7] = 0;
                    quality[8] = 0;
                    quality[9] = 0;
                    quality[10] = 0;
                    quality[11] = 0;
                    // Re-greys unavailable scores after the qualityUnSelected calls above, as in
                    // reset.
                    initialQuality();
                }else{
                    qualityUnSelected(qualityAll);
                }
                break;
            // Each score case flips its own slot, one above the view's number, and draws the view
            // to match. Picking or unpicking any score while all is on clears the all flag.
            // Example: from the start state, tapping quality_3 sets quality[4] to 1 and quality[0]
            // to 0; tapping it again sets quality[4] back to 0 and leaves quality[0] at 0.
            case R.id.quality_0:
                quality[1] = 1 - quality[1];
                if (quality[1] == 1) {
                    qualitySelected(quality0);
                }else{
                    qualityUnSelected(quality0);
                }
                // Slot 0 returns to 1 only through the all button or reset, not by clearing the
                // last single score.
                if(quality[0] == 1){
                    quality[0] = 0;
                    qualityUnSelected(qualityAll);
                }
                break;
            case R.id.quality_1:
                quality[2] = 1 - quality[2];
                if (quality[2] == 1) {
                    qualitySelected(quality1);
                }else{
                    qualityUnSelected(quality1);
                }
                if(quality[0] == 1){
                    quality[0] = 0;
                    qualityUnSelected(qualityAll);
                }
                break;
            case R.id.quality_2:
                quality[3] = 1 - quality[3];
                if (quality[3] == 1) {
                    qualitySelected(quality2);
                }else{
                    qualityUnSelected(quality2);
                }
                if(quality[0] == 1){
                    quality[0] = 0;
                    qualityUnSelected(qualityAll);
                }
                break;
            case R.id.quality_3:
                quality[4] = 1 - quality[4];
                if (quality[4] == 1) {
                    qualitySelected(quality3);
                }else{
                    qualityUnSelected(quality3);
                }
                if(quality[0] == 1){
                    quality[0] = 0;
                    qualityUnSelected(qualityAll);
                }
                break;
            case  R.id.quality_4:
                quality[5] = 1 - quality[5];
                if (quality[5] == 1) {
                    qualitySelected(quality4);
                }else{
                    qualityUnSelected(quality4);
                }
                if(quality[0] == 1){
                    quality[0] = 0;
                    qualityUnSelected(qualityAll);
                }
                break;
            case  R.id.quality_5:
                quality[6] = 1 - quality[6];
                if (quality[6] == 1) {
                    qualitySelected(quality5);
                }else{
                    qualityUnSelected(quality5);
                }
                if(quality[0] == 1){
                    quality[0] = 0;
                    qualityUnSelected(qualityAll);
                }
                break;
            case  R.id.quality_6:
                quality[7] = 1 - quality[7];
                if (quality[7] == 1) {
                    qualitySelected(quality6);
                }else{
                    qualityUnSelected(quality6);
                }
                if(quality[0] == 1){
                    quality[0] = 0;
                    qualityUnSelected(qualityAll);
                }
                break;
            case  R.id.quality_7:
                quality[8] = 1 - quality[8];
                if (quality[8] == 1) {
                    qualitySelected(quality7);
                }else{
                    qualityUnSelected(quality7);
                }
                if(quality[0] == 1){
                    quality[0] = 0;
                    qualityUnSelected(qualityAll);
                }
                break;
            case  R.id.quality_8:
                quality[9] = 1 - quality[9];
                if (quality[9] == 1) {
                    qualitySelected(quality8);
                }else{
                    qualityUnSelected(quality8);
                }
                if(quality[0] == 1){
                    quality[0] = 0;
                    qualityUnSelected(qualityAll);
                }
                break;
            case  R.id.quality_9:
                quality[10] = 1 - quality[10];
                if (quality[10] == 1) {
                    qualitySelected(quality9);
                }else{
                    qualityUnSelected(quality9);
                }
                if(quality[0] == 1){
                    quality[0] = 0;
                    qualityUnSelected(qualityAll);
                }
                break;
            // quality_10 uses the last slot, quality[11], which is why the array holds twelve
            // entries.
            case  R.id.quality_10:
                quality[11] = 1 - quality[11];
                if (quality[11] == 1) {
                    qualitySelected(quality10);
                }else{
                    qualityUnSelected(quality10);
                }
                if(quality[0] == 1){
                    quality[0] = 0;
                    qualityUnSelected(qualityAll);
                }
                break;
            default:
                break;
        }

        // Reset is drawn grey only when all three groups match their defaults, and in the other
        // colour as soon as any group differs. This tail also runs in the complete and background
        // cases, because finish() does not return from onClick.
        if (state == 0 && suggestion == 0 && quality[0] ==1) {
            reset.setTextColor(getResources().getColor(R.color.color_c3c3c3));
        } else {
            reset.setTextColor(getResources().getColor(R.color.homepage_tab_string_color));
        }
    }

    /**
     * Clears the highlight of the status held in state, then stores the new code; the caller draws
     * the new view as selected afterwards. Each status goes back to its own unselected text colour
     * resource, shared by some of the statuses. If the current code matches no case, nothing is
     * repainted. Example: with state 42 and new code 47, the paused view is repainted with
     * color_fcc88a and state becomes 47.
     */
    private void stateSelected(int stateSelected) {
        switch (state) {
            case 0:
                materialStateAll.setBackgroundResource(R.drawable.material_state_unselected);
                materialStateAll.setTextColor(getResources().getColor(R.color.color_8c9398));
                break;
            case KEYWORD_DETAIL_STATUS_VALIDE_URL_AUDITING:
                keywordDatailStatusValidUrlAuditing.setBackgroundResource(
                        R.drawable.material_state_unselected);
                keywordDatailStatusValidUrlAuditing.setTextColor(
                        getResources().getColor(R.color.color_82b554));
                break;
            case KEYWORD_DETAIL_STATUS_ON:
                keywordDetailStatusOn.setBackgroundResource(R.drawable.material_state_unselected);
                keywordDetailStatusOn.setTextColor(getResources().getColor(R.color.color_82b554));
                break;
            case KEYWORD_DETAIL_STATUS_PAUSED:
                keywordDetailStatusPaused.setBackgroundResource(R.drawable.material_state_unselected);
                keywordDetailStatusPaused.setTextColor(getResources().getColor(R.color.color_fcc88a));
                break;
            case KEYWORD_DETAIL_STATUS_UNFAVORABLE_PROMOTION:
                keywordDetailStatusUnfavorablePromotion.setBackgroundResource(
                        R.drawable.material_state_unselected);
                keywordDetailStatusUnfavorablePromotion.setTextColor(
                        getResources().getColor(R.color.color_fea79f));
                break;
            case KEYWORD_DETAIL_STATUS_SEARCH_INVALID:
                keywordDetailStatusSearchInvalid.setBackgroundResource(
                        R.drawable.material_state_unselected);
                keywordDetailStatusSearchInvalid.setTextColor(
                        getResources().getColor(R.color.color_fea79f));
                break;
            case KEYWORD_DETAIL_STATUS_TO_BE_ACTIVATED:
                keywordDetailStatusToBeActivated.setBackgroundResource(
                        R.drawable.material_state_unselected);
                keywordDetailStatusToBeActivated.setTextColor(
                        getResources().getColor(R.color.color_fea79f));
                break;
            case KEYWORD_DETAIL_STATUS_AUDIT:
                keywordDetailStatusAudit.setBackgroundResource(R.drawable.material_state_unselected);
                keywordDetailStatusAudit.setTextColor(getResources().getColor(R.color.color_fcc88a));
                break;
            case KEYWORD_DETAIL_STATUS_SEARCH_VOLUME_TOO_LOW:
                keywordDetailStatusSearchVolumeTooLow.setBackgroundResource(
                        R.drawable.material_state_unselected);
                keywordDetailStatusSearchVolumeTooLow.setTextColor(
                        getResources().getColor(R.color.color_fcc88a));
                break;
            case KEYWORD_DETAIL_STATUS_SEARCH_PARTLY_INVALID:
                keywordDetailStatusSearchPartlyInvalid.setBackgroundResource(
                        R.drawable.material_state_unselected);
                keywordDetailStatusSearchPartlyInvalid.setTextColor(
                        getResources().getColor(R.color.color_fea79f));
                break;
            case KEYWORD_DETAIL_STATUS_SEARCH_PC_INVALID:
                keywordDetailStatusSearchPcInvalid.setBackgroundResource(
                        R.drawable.material_state_unselected);
                keywordDetailStatusSearchPcInvalid.setTextColor(
                        getResources().getColor(R.color.color_fea79f));
                break;
            case KEYWORD_DETAIL_STATUS_SEARCH_MOBILE_INVALID:
                keywordDetailStatusSearchMobileInvalid.setBackgroundResource(
                        R.drawable.material_state_unselected);
                keywordDetailStatusSearchMobileInvalid.setTextColor(
                        getResources().getColor(R.color.color_fea79f));
                break;
            default:
                break;
        }

        // The all label's text colour follows the new code rather than the old one, so it is white
        // exactly when status all is being chosen; its background is left to the callers.
        if (stateSelected != MATERIAL_STATE_ALL) {
            materialStateAll.setTextColor(getResources().getColor(R.color.color_8c9398));
        }else{
            materialStateAll.setTextColor(getResources().getColor(R.color.color_white));
        }
        state = stateSelected;
    }

    /**
     * Same pattern as stateSelected for the three suggestion options: it repaints the old option
     * as unselected, stores the new value, and leaves the caller to highlight the new option.
     * Unlike stateSelected, it does not change the all option's text for the new value.
     */
    private void suggestionSelected(int suggestionSelected) {
        switch (suggestion) {
            case MATERIAL_BID_SUGGESTION_ALL:
                materialBidSuggestionAll.setBackgroundResource(R.drawable.material_state_unselected);
                materialBidSuggestionAll.setTextColor(getResources().getColor(R.color.color_8c9398));
                break;
            case HAVE_SUGGESTION:
                haveSuggestion.setBackgroundResource(R.drawable.material_state_unselected);
                haveSuggestion.setTextColor(getResources().getColor(R.color.color_8c9398));
                break;
            case HAVE_NO_SUGGESTION:
                haveNoSuggestion.setBackgroundResource(R.drawable.material_state_unselected);
                haveNoSuggestion.setTextColor(getResources().getColor(R.color.color_8c9398));
                break;
            default:
                break;
        }
        suggestion = suggestionSelected;
    }

    /**
     * Draws a score or the all-scores button as unselected. It changes only the look, never
     * clickability or the quality flags.
     */
    private void qualityUnSelected(TextView view){
        view.setBackgroundResource(R.drawable.material_state_unselected);
        view.setTextColor(getResources().getColor(R.color.color_8c9398));
    }

    /**
     * Draws an option as selected; the matching flag in quality is kept by the callers.
     */
    private void qualitySelected(TextView view){
        view.setBackgroundResource(R.drawable.material_state_selected);
        view.setTextColor(getResources().getColor(R.color.color_white));
    }

    /**
     * Reads the three availability arrays and the previous status from the intent. Suggestion and
     * quality are not read back, so they always open at their defaults, while status opens at the
     * caller's value.
     */
    private void parseIntent(Intent intent) {
        statesInfo = intent.getIntArrayExtra("statesInfo");
        suggestionsInfo = intent.getIntArrayExtra("suggestionsInfo");
        qualityInfo = intent.getIntArrayExtra("qualityInfo");
        // Positions in statesInfo follow a fixed screen order, not the status codes: 0 on, 1
        // paused, 2 to be activated, 3 audit, 4 partly invalid, 5 unfavorable promotion, 6 volume
        // too low, 7 search invalid, 8 mobile invalid, 9 pc invalid, 10 valid-URL auditing. A 0
        // greys that view. Any other value, a shorter array, or positions past 10 leave views as
        // they are.
        if (statesInfo != null && statesInfo.length > 0) {
            for (int i = 0; i < statesInfo.length; i++) {
                if (statesInfo[i] == 0) {
                    switch (i) {
                        case 0:
                            disableView(keywordDetailStatusOn);
                            break;
                        case 1:
                            disableView(keywordDetailStatusPaused);
                            break;
                        case 2:
                            disableView(keywordDetailStatusToBeActivated);
                            break;
                        case 3:
                            disableView(keywordDetailStatusAudit);
                            break;
                        case 4:
                            disableView(keywordDetailStatusSearchPartlyInvalid);
                            break;
                        case 5:
                            disableView(keywordDetailStatusUnfavorablePromotion);
                            break;
                        case 6:
                            disableView(keywordDetailStatusSearchVolumeTooLow);
                            break;
                        case 7:
                            disableView(keywordDetailStatusSearchInvalid);
                            break;
                        case 8:
                            disableView(keywordDetailStatusSearchMobileInvalid);
                            break;
                        case 9:
                            disableView(keywordDetailStatusSearchPcInvalid);
                            break;
                        case 10:
                            disableView(keywordDatailStatusValidUrlAuditing);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
        // suggestionsInfo position 0 controls haveNoSuggestion and position 1 controls
        // haveSuggestion, the reverse of the values 1 and 2 those options store. A missing or
        // one-element array leaves the later option enabled.
        if (suggestionsInfo != null) {
            if (suggestionsInfo.length > 0) {
                if (suggestionsInfo[0] == 0) {
                    disableView(haveNoSuggestion);
                }
            }
            if (suggestionsInfo.length > 1) {
                if (suggestionsInfo[1] == 0) {
                    disableView(haveSuggestion);
                }
            }
        }
        // Greys the unavailable scores; the same call reruns whenever the scores are cleared.
        initialQuality();
        // A missing "state" extra falls back to 0, status all. A code matching no case highlights
        // nothing but is still stored in state.
        int preState = intent.getIntExtra("state", 0);
        switch (preState) {
            case MATERIAL_STATE_ALL:
                materialStateAll.setBackgroundResource(R.drawable.material_state_selected);
                materialStateAll.setTextColor(getResources().getColor(R.color.color_white));
                break;
            case KEYWORD_DETAIL_STATUS_ON:
                keywordDetailStatusOn.setBackgroundResource(R.drawable.material_state_selected);
                keywordDetailStatusOn.setTextColor(getResources().getColor(R.color.color_white));
                break;
            case KEYWORD_DETAIL_STATUS_VALIDE_URL_AUDITING:
                keywordDatailStatusValidUrlAuditing.setBackgroundResource(R.drawable
                        .material_state_selected);
                keywordDatailStatusValidUrlAuditing.setTextColor(
                        getResources().getColor(R.color.color_white));
                break;
            case KEYWORD_DETAIL_STATUS_PAUSED:
                keywordDetailStatusPaused.setBackgroundResource(R.drawable.material_state_selected);
                keywordDetailStatusPaused.setTextColor(getResources().getColor(R.color.color_white));
                break;
            case KEYWORD_DETAIL_STATUS_UNFAVORABLE_PROMOTION:
                keywordDetailStatusUnfavorablePromotion.setBackgroundResource(
                        R.drawable.material_state_selected);
                keywordDetailStatusUnfavorablePromotion.setTextColor(
                        getResources().getColor(R.color.color_white));
                break;
            case KEYWORD_DETAIL_STATUS_SEARCH_INVALID:
                keywordDetailStatusSearchInvalid.setBackgroundResource(
                        R.drawable.material_state_selected);
                keywordDetailStatusSearchInvalid.setTextColor(
                        getResources().getColor(R.color.color_white));
                break;
            case KEYWORD_DETAIL_STATUS_TO_BE_ACTIVATED:
                keywordDetailStatusToBeActivated.setBackgroundResource(
                        R.drawable.material_state_selected);
                keywordDetailStatusToBeActivated.setTextColor(
                        getResources().getColor(R.color.color_white));
                break;
            case KEYWORD_DETAIL_STATUS_AUDIT:
                keywordDetailStatusAudit.setBackgroundResource(R.drawable.material_state_selected);
                keywordDetailStatusAudit.setTextColor(getResources().getColor(R.color.color_white));
                break;
            case KEYWORD_DETAIL_STATUS_SEARCH_VOLUME_TOO_LOW:
                keywordDetailStatusSearchVolumeTooLow.setBackgroundResource(
                        R.drawable.material_state_selected);
                keywordDetailStatusSearchVolumeTooLow.setTextColor(
                        getResources().getColor(R.color.color_white));
                break;
            case KEYWORD_DETAIL_STATUS_SEARCH_PARTLY_INVALID:
                keywordDetailStatusSearchPartlyInvalid.setBackgroundResource(
                        R.drawable.material_state_selected);
                keywordDetailStatusSearchPartlyInvalid.setTextColor(
                        getResources().getColor(R.color.color_white));
                break;
            case KEYWORD_DETAIL_STATUS_SEARCH_PC_INVALID:
                keywordDetailStatusSearchPcInvalid.setBackgroundResource(
                        R.drawable.material_state_selected);
                keywordDetailStatusSearchPcInvalid.setTextColor(
                        getResources().getColor(R.color.color_white));
                break;
            case KEYWORD_DETAIL_STATUS_SEARCH_MOBILE_INVALID:
                keywordDetailStatusSearchMobileInvalid.setBackgroundResource(
                        R.drawable.material_state_selected);
                keywordDetailStatusSearchMobileInvalid.setTextColor(
                        getResources().getColor(R.color.color_white));
                break;
            default:
                break;
        }
        state = preState;
        // Only state can differ from its default at this point, because suggestion and quality
        // were just set to their defaults in onCreate, so state alone decides the reset colour.
        if (state == 0) {
            reset.setTextColor(getResources().getColor(R.color.color_c3c3c3));
        }else{
            reset.setTextColor(getResources().getColor(R.color.homepage_tab_string_color));
        }
    }

    /**
     * Greys each score whose qualityInfo entry is 0; index j maps to view qualityj, so qualityInfo
     * lines up with the quality slots shifted by one. A null array changes nothing, and entries
     * past index 10 are ignored. It never re-enables a view, so repeated calls only grey the same
     * views again.
     */
    private void initialQuality(){
        if (qualityInfo != null) {
            for (int j = 0; j < qualityInfo.length; j++) {
                if (qualityInfo[j] == 0) {
                    switch (j){
                        case 0:
                            disableView(quality0);
                            break;
                        case 1:
                            disableView(quality1);
                            break;
                        case 2:
                            disableView(quality2);
                            break;
                        case 3:
                            disableView(quality3);
                            break;
                        case 4:
                            disableView(quality4);
                            break;
                        case 5:
                            disableView(quality5);
                            break;
                        case 6:
                            disableView(quality6);
                            break;
                        case 7:
                            disableView(quality7);
                            break;
                        case 8:
                            disableView(quality8);
                            break;
                        case 9:
                            disableView(quality9);
                            break;
                        case 10:
                            disableView(quality10);
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Blocks taps by clearing clickability and shows the option in a light grey. Nothing in this
     * class sets clickable back to true after parseIntent, so a view disabled here stays disabled
     * while the screen is open.
     */
    private void disableView(TextView view) {
        view.setClickable(false);
        view.setTextColor(getResources().getColor(R.color.color_e6e6e6));
    }

    /**
     * Fades wholeBg from 10% to full opacity over DURATION milliseconds; nothing happens while
     * wholeBg is null.
     */
    public void showAlphaBgInAnimation() {
        AlphaAnimation animationAlpha = new AlphaAnimation(0.1f, 1.0f);
        animationAlpha.setDuration(DURATION);
        if (wholeBg != null) {
            wholeBg.startAnimation(animationAlpha);
        }
    }

    /**
     * Slides filterContent up from one full height of itself below its place to its place, over
     * DURATION milliseconds. The x offsets are zero, so the panel moves only vertically.
     */
    public void showTransInAnimation() {
        TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1f,
                Animation.RELATIVE_TO_SELF, 0.0f);
        anim.setDuration(DURATION);
        if (filterContent != null) {
            filterContent.startAnimation(anim);
        }
    }
}
