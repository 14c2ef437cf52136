/*
 * Shows one recommended keyword with its match type, plan, unit and bid, lets the user change
 * them, and then either adds the keyword or returns the edits. onCreate copies the launching
 * extras into string fields. The three rows open picker screens, and onActivityResult writes their
 * answers back and sets changed. The commit button checks the bid and unit, builds a KeywordType
 * from the fields and sends it through AddWordPresenter, whose success callback closes the screen.
 * The back button returns the edited fields only when something changed.
 */
package com.baidu.melvilix.mobile.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.bean.interfacev4.KeywordType;
import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.util.Utils;
import com.baidu.commonlib.umbrella.iview.NetCallBack;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.fengchaolib.R;

import app.presenter3.AddWordPresenter;

/**
 * One recommended keyword of the optimisation advice (IntellectView) or of the keyword search
 * (AddKeywordsView): its match type, bid, plan and unit, as the recommendation proposes them.
 * The caller passes the item's values as extras (showword, recmplanid/name, recmunitid/name,
 * recmwmatch, recmwctrl, recmbid) with "opttypeid" and "position".
 * Adding sends the word at once and finishes with RESULT_OK, so the caller drops the row.
 * Leaving after a change finishes with result code 2 and the edited values (wordid, planid,
 * planname, unitid, unitname, wmatch, wctrl, bid, changed_tag), so the caller updates the row.
 */
public class IntellectAddKeywordView extends UmbrellaBaseActiviy implements View.OnClickListener,
        NetCallBack<Object> {
    /**
     * Differs from RESULT_OK so the caller can tell an edit from an add.
     */
    public static final int RESULT_EDITED = 2;
    /**
     * Request codes that tell onActivityResult which picker answered, and so which fields to
     * overwrite.
     */
    private static final int SET_MATCH_TYPE = 1;
    private static final int SET_PLAN = 2;
    private static final int SET_UNIT = 3;

    /**
     * Ids and bid stay the strings the intent carried; parseId turns ids into numbers only when
     * they are needed.
     */
    private String wordid, showword, planid, planname, unitid, unitname, wmatch, wctrl, bid;
    /**
     * Set by any picker result; together with a changed bid it decides whether leaving reports the
     * edit.
     */
    private boolean changed = false;
    private TextView matchText, planText, unitText;
    private EditText bidEdit;
    private AddWordPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.live_promotion_add_keyword_layout);
        Intent intent = getIntent();
        wordid = intent.getStringExtra("wordid");
        showword = intent.getStringExtra("showword");
        planid = intent.getStringExtra("recmplanid");
        planname = intent.getStringExtra("recmplanname");
        unitid = intent.getStringExtra("recmunitid");
        unitname = intent.getStringExtra("recmunitname");
        wmatch = intent.getStringExtra("recmwmatch");
        wctrl = intent.getStringExtra("recmwctrl");
        bid = intent.getStringExtra("recmbid");
        getTitleContext();
        setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
        setTitleText(R.string.addKeywordTitle);
        ((TextView) findViewById(R.id.intel_add_item_text)).setText(showword);
        matchText = (TextView) findViewById(R.id.add_type_et);
        planText = (TextView) findViewById(R.id.add_plan_et);
        unitText = (TextView) findViewById(R.id.add_unit_et);
        bidEdit = (EditText) findViewById(R.id.add_advice_cost_et);
        planText.setText(planname);
        unitText.setText(unitname);
        bidEdit.setText(bid);
        showMatchType();
        findViewById(R.id.recm_match_layout).setOnClickListener(this);
        findViewById(R.id.recm_plan_layout).setOnClickListener(this);
        findViewById(R.id.recm_unit_layout).setOnClickListener(this);
        findViewById(R.id.add_commit).setOnClickListener(this);
        presenter = new AddWordPresenter(this);
    }

    /** 63 exact; 31 phrase (control 0 or 1 short phrase, 3 intelligent); 15 and 313 intelligent. */
    private int matchType() {
        // Anything but "63", null included, gives 2; e.g. "31" gives 2 and "63" gives 1.
        return "63".equals(wmatch) ? 1 : 2;
    }

    private int phraseType() {
        // Only phrase match with control 0 or 1 gives 1 or 2; every other pair, e.g. wmatch "15"
        // or wctrl "3", gives 3.
        if ("31".equals(wmatch) && ("0".equals(wctrl) || "1".equals(wctrl))) {
            return "0".equals(wctrl) ? 1 : 2;
        }
        return 3;
    }

    private void showMatchType() {
        // Exact is checked first; otherwise 3 shows the intelligent label, and 1 or 2 share the
        // short-phrase label.
        if (matchType() == 1) {
            matchText.setText(R.string.home_match_type_exact2);
        } else if (phraseType() == 3) {
            matchText.setText(R.string.match_type_intell2);
        } else {
            matchText.setText(R.string.match_type_short_phrase2);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.recm_match_layout) {
            Intent i = new Intent(this, AddKeywordModifyMatch.class);
            i.putExtra("recmwmatch", wmatch);
            i.putExtra("recmwctrl", wctrl);
            startActivityForResult(i, SET_MATCH_TYPE);
        } else if (id == R.id.recm_plan_layout) {
            Intent i = new Intent(this, IntellectModifyPlan.class);
            // Pickers get ids as longs; an id string that does not parse is sent as -1.
            i.putExtra(IntellectModifyPlan.CAMPAIN_ID_EXTRA, parseId(planid));
            i.putExtra(IntellectModifyPlan.CAMPAIN_NAME_EXTRA, planname);
            i.putExtra("isADDNewPlan", false);
            startActivityForResult(i, SET_PLAN);
        } else if (id == R.id.recm_unit_layout) {
            Intent i = new Intent(this, IntellectModifyUnit.class);
            i.putExtra("plan_id", parseId(planid));
            i.putExtra(IntellectModifyUnit.UNIT_ID, parseId(unitid));
            i.putExtra(IntellectModifyUnit.UNIT_NAME, unitname);
            startActivityForResult(i, SET_UNIT);
        } else if (id == R.id.add_commit) {
            addKeyword();
        }
    }

    /**
     * Long.parseLong throws NumberFormatException for null, empty or non-numeric text, so all of
     * these become -1.
     */
    private static long parseId(String id) {
        try {
            return Long.parseLong(id);
        } catch (NumberFormatException e) {
            return -1L;
        }
    }

    private void addKeyword() {
        String price = bidEdit.getText().toString().trim();
        // isBidLegal returning -1 counts as a rejected bid; either failure shows the price toast
        // and sends nothing.
        if (!Utils.isNum(price) || ConstantFunctions.isBidLegal(this, price) == -1) {
            setToastMessage(getString(R.string.live_promotion_add_keyword_error_price));
            return;
        }
        // A unit id of 0 or less, or one that does not parse, means no unit is chosen, as happens
        // after a plan change.
        if (parseId(unitid) <= 0) {
            setToastMessage(getString(R.string.live_promotion_add_keyword_error_nounit));
            return;
        }
        KeywordType keyword = new KeywordType();
        keyword.adgroupId = parseId(unitid);
        keyword.keyword = showword;
        keyword.matchType = matchType();
        keyword.phraseType = phraseType();
        keyword.price = Double.parseDouble(price);
        // The waiting dialog is hidden in both presenter callbacks.
        loadingProgress(this);
        presenter.addWords(new KeywordType[]{keyword});
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled picker leaves every field and the changed flag as they were.
        if (data == null || resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == SET_MATCH_TYPE) {
            wmatch = data.getStringExtra("recmwmatch");
            wctrl = data.getStringExtra("recmwctrl");
            showMatchType();
        } else if (requestCode == SET_PLAN) {
            // A missing id extra keeps the current plan id, or -1 when that id does not parse.
            planid = String.valueOf(data.getLongExtra(IntellectModifyPlan.CAMPAIN_ID_EXTRA, parseId(planid)));
            planname = data.getStringExtra(IntellectModifyPlan.CAMPAIN_NAME_EXTRA);
            planText.setText(planname);
            // A unit belongs to one plan: another plan needs its unit chosen again.
            unitid = null;
            unitname = null;
            // With unitid null, parseId gives -1, so addKeyword refuses to send until a unit is
            // picked again.
            unitText.setText("");
        } else if (requestCode == SET_UNIT) {
            unitid = String.valueOf(data.getLongExtra(IntellectModifyUnit.UNIT_ID, parseId(unitid)));
            unitname = data.getStringExtra(IntellectModifyUnit.UNIT_NAME);
            unitText.setText(unitname);
        } else {
            // Unknown request codes return before changed is set.
            return;
        }
        changed = true;
    }

    @Override
    public void onTitlebarLeftButtonClick(View v) {
        super.onTitlebarLeftButtonClick(v);
        String price = bidEdit.getText().toString().trim();
        // The trimmed text is compared with the original bid, so "1.50" against "1.5" counts as a
        // change.
        if (changed || !TextUtils.equals(price, bid)) {
            Intent data = new Intent();
            data.putExtra("wordid", wordid);
            data.putExtra("planid", planid);
            data.putExtra("planname", planname);
            data.putExtra("unitid", unitid);
            data.putExtra("unitname", unitname);
            data.putExtra("wmatch", wmatch);
            data.putExtra("wctrl", wctrl);
            data.putExtra("bid", price);
            // opttypeid and position are echoed from the launching intent so the caller can find
            // its row; when absent they read 0 and -1.
            data.putExtra("opttypeid", getIntent().getIntExtra("opttypeid", 0));
            data.putExtra("position", getIntent().getIntExtra("position", -1));
            data.putExtra("changed_tag", true);
            // With no change no result is set, so the caller gets the default RESULT_CANCELED.
            setResult(RESULT_EDITED, data);
        }
        finish();
    }

    @Override
    public void onReceivedData(Object result) {
        hideWaitingDialog();
        Intent data = new Intent();
        data.putExtra("opttypeid", getIntent().getIntExtra("opttypeid", 0));
        data.putExtra("position", getIntent().getIntExtra("position", -1));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onReceivedDataFailed(long jobId) {
        hideWaitingDialog();
    }
}
