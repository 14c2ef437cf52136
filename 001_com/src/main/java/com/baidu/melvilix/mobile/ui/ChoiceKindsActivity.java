/*
 * A picker screen for keyword categories: "all" plus five filtered kinds, coded 0 to 5. initView
 * reads the current code and five counts from the launching Intent. It writes each count into its
 * label, then marks the current code with a visible check image and a highlight color. onClick
 * maps whichever label or image was tapped to its code, returns that code with RESULT_OK and
 * closes. onCreate and finish play a slide-up animation on open and a slide-down animation on
 * close.
 */
package com.baidu.melvilix.mobile.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.fengchao.iview.IFcProduct;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.fengchaolib.R;

public class ChoiceKindsActivity extends UmbrellaBaseActiviy implements
		View.OnClickListener, IFcProduct {

	/**
	 * Check images, one per option. Only the image of the current choice is shown and the rest are
	 * GONE, and each image is also a click target that returns its option.
	 */
	private ImageView budget_btn, noleft_btn, low_quality_btn, noeffect_btn,
			low_search_btn, all_choice_button;
	/**
	 * Labels for the six options. The five filtered labels show their count in parentheses; the
	 * all-keywords label keeps its layout text.
	 */
	private TextView budgetText, noLeftText, lowQualityText, noEffectText,
			lowSearchText, allKeywordText;
	// 当前选中的类型：0 全部，1 budget，2 noleft，3 low_quality，4 noeffect，5 low_search
	private int choiceTypeExtra = 0;
	/**
	 * Counts read from Intent extras and used only to build label text in initView. A missing
	 * extra defaults to 0 and shows as "(0)".
	 */
	@SuppressWarnings("unused")
	private int budget_size, noLeft_size, quality_size, noEffect_size,
			search_size;
	
	/**
	 * Fills the title bar: getTitleContext runs first, then the title text and the left return
	 * icon are set.
	 */
	private void setTitle() {
		getTitleContext();
		setTitleText(getString(R.string.kinds_choice));
		setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The screen slides in from the bottom while the calling screen stays; finish plays the
		// reverse.
		overridePendingTransition(R.anim.push_in_from_bottom_up, R.anim.stay);
		// requestWindowFeature has to come before setContentView, because Android throws once
		// content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.choice_kinds_layout);
		setTitle();
		// initView relies on the layout from setContentView for all of its findViewById lookups.
		initView();
	}

	@Override
	public void finish() {
		// The exit animation lives here rather than in each close path, so the back key, the title
		// button and a selection in onClick all slide down the same way.
		super.finish();
		overridePendingTransition(R.anim.stay, R.anim.push_out_to_bottom);
	}

	public void initView() {
		// The input key is "choiceType", but onClick returns the code under "choiceTypeExtra", so
		// the caller must use both names. A missing extra means 0, the all-keywords choice.
		choiceTypeExtra = getIntent().getIntExtra("choiceType", 0);
		budget_size = getIntent().getIntExtra("listDataBudget", 0);
		noLeft_size = getIntent().getIntExtra("listDataNoLeft", 0);
		quality_size = getIntent().getIntExtra("listDataQuality", 0);
		noEffect_size = getIntent().getIntExtra("listDataNoEffect", 0);
		search_size = getIntent().getIntExtra("listDataSearch", 0);
		budgetText = (TextView) findViewById(R.id.kinds_budget_text);
		budgetText.setOnClickListener(this);
		budgetText.setClickable(true);
		budgetText.setFocusable(true);
		// Example: a budget count of 3 gives the budget string, two spaces, then "(3)".
		budgetText.setText(getString(R.string.kinds_budget) + "  (" + budget_size + ")");
		noLeftText = (TextView) findViewById(R.id.kinds_noleft_text);
		noLeftText.setOnClickListener(this);
		noLeftText.setClickable(true);
		noLeftText.setFocusable(true);
		noLeftText.setText(getString(R.string.kinds_noleft) + "  (" + noLeft_size + ")");
		lowQualityText = (TextView) findViewById(R.id.kinds_low_quality_text);
		lowQualityText.setOnClickListener(this);
		lowQualityText.setClickable(true);
		lowQualityText.setFocusable(true);
		lowQualityText.setText(getString(R.string.kinds_low_quality) + "  (" + quality_size + ")");
		noEffectText = (TextView) findViewById(R.id.kinds_noeffect_text);
		noEffectText.setOnClickListener(this);
		noEffectText.setClickable(true);
		noEffectText.setFocusable(true);
		noEffectText.setText(getString(R.string.kinds_noeffect) + "  (" + noEffect_size + ")");
		lowSearchText = (TextView) findViewById(R.id.kinds_low_search_text);
		lowSearchText.setOnClickListener(this);
		lowSearchText.setClickable(true);
		lowSearchText.setFocusable(true);
		lowSearchText.setText(getString(R.string.kinds_low_search) + "  (" + search_size + ")");
		allKeywordText = (TextView)findViewById(R.id.kinds_all_search_text);
		allKeywordText.setOnClickListener(this);
		allKeywordText.setClickable(true);
		allKeywordText.setFocusable(true);

		// The six check images are looked up after the labels; their visibility is decided by the
		// switch below.
		budget_btn = (ImageView) findViewById(R.id.budget_choice_button);
		noleft_btn = (ImageView) findViewById(R.id.noleft_choice_button);
		low_quality_btn = (ImageView) findViewById(R.id.low_quality_choice_button);
		noeffect_btn = (ImageView) findViewById(R.id.noeffect_choice_button);
		low_search_btn = (ImageView) findViewById(R.id.low_search_choice_button);
		all_choice_button = (ImageView) findViewById(R.id.all_choice_button);
		budget_btn.setOnClickListener(this);
		noleft_btn.setOnClickListener(this);
		low_quality_btn.setOnClickListener(this);
		noeffect_btn.setOnClickListener(this);
		low_search_btn.setOnClickListener(this);
		all_choice_button.setOnClickListener(this);
		// Shows the incoming choice: only its check image is visible, its label takes #4C96D3 and
		// the other five labels take #3A3E3F. A code outside 0 to 5 falls to default and leaves
		// every view as the layout defines it.
		switch (choiceTypeExtra) {
		case 0:
			allKeywordText.setTextColor(Color.parseColor("#4C96D3"));
			budgetText.setTextColor(Color.parseColor("#3A3E3F"));
			noLeftText.setTextColor(Color.parseColor("#3A3E3F"));
			noEffectText.setTextColor(Color.parseColor("#3A3E3F"));
			lowSearchText.setTextColor(Color.parseColor("#3A3E3F"));
			lowQualityText.setTextColor(Color.parseColor("#3A3E3F"));
			
			budget_btn.setVisibility(View.GONE);
			noleft_btn.setVisibility(View.GONE);
			low_quality_btn.setVisibility(View.GONE);
			noeffect_btn.setVisibility(View.GONE);
			low_search_btn.setVisibility(View.GONE);
			all_choice_button.setVisibility(View.VISIBLE);
			break;
		// Cases 1 to 5 repeat the case 0 pattern, each showing one image and highlighting one
		// label, in the order budget, no left, low quality, no effect, low search.
		case 1:
			budget_btn.setVisibility(View.VISIBLE);
			noleft_btn.setVisibility(View.GONE);
			low_quality_btn.setVisibility(View.GONE);
			noeffect_btn.setVisibility(View.GONE);
			low_search_btn.setVisibility(View.GONE);
			all_choice_button.setVisibility(View.GONE);

			allKeywordText.setTextColor(Color.parseColor("#3A3E3F"));
			budgetText.setTextColor(Color.parseColor("#4C96D3"));
			noLeftText.setTextColor(Color.parseColor("#3A3E3F"));
			noEffectText.setTextColor(Color.parseColor("#3A3E3F"));
			lowSearchText.setTextColor(Color.parseColor("#3A3E3F"));
			lowQualityText.setTextColor(Color.parseColor("#3A3E3F"));
			
			break;
		case 2:
			budget_btn.setVisibility(View.GONE);
			noleft_btn.setVisibility(View.VISIBLE);
			low_quality_btn.setVisibility(View.GONE);
			noeffect_btn.setVisibility(View.GONE);
			low_search_btn.setVisibility(View.GONE);
			all_choice_button.setVisibility(View.GONE);

			allKeywordText.setTextColor(Color.parseColor("#3A3E3F"));
			budgetText.setTextColor(Color.parseColor("#3A3E3F"));
			noLeftText.setTextColor(Color.parseColor("#4C96D3"));
			noEffectText.setTextColor(Color.parseColor("#3A3E3F"));
			lowSearchText.setTextColor(Color.parseColor("#3A3E3F"));
			lowQualityText.setTextColor(Color.parseColor("#3A3E3F"));
			
			break;
		case 3:
			budget_btn.setVisibility(View.GONE);
			noleft_btn.setVisibility(View.GONE);
			low_quality_btn.setVisibility(View.VISIBLE);
			noeffect_btn.setVisibility(View.GONE);
			low_search_btn.setVisibility(View.GONE);
			all_choice_button.setVisibility(View.GONE);

			allKeywordText.setTextColor(Color.parseColor("#3A3E3F"));
			budgetText.setTextColor(Color.parseColor("#3A3E3F"));
			noLeftText.setTextColor(Color.parseColor("#3A3E3F"));
			noEffectText.setTextColor(Color.parseColor("#3A3E3F"));
			lowSearchText.setTextColor(Color.parseColor("#3A3E3F"));
			lowQualityText.setTextColor(Color.parseColor("#4C96D3"));
			
			break;
		case 4:
			budget_btn.setVisibility(View.GONE);
			noleft_btn.setVisibility(View.GONE);
			low_quality_btn.setVisibility(View.GONE);
			noeffect_btn.setVisibility(View.VISIBLE);
			low_search_btn.setVisibility(View.GONE);
			all_choice_button.setVisibility(View.GONE);

			allKeywordText.setTextColor(Color.parseColor("#3A3E3F"));
			budgetText.setTextColor(Color.parseColor("#3A3E3F"));
			noLeftText.setTextColor(Color.parseColor("#3A3E3F"));
			noEffectText.setTextColor(Color.parseColor("#4C96D3"));
			lowSearchText.setTextColor(Color.parseColor("#3A3E3F"));
			lowQualityText.setTextColor(Color.parseColor("#3A3E3F"));
			
			break;
		case 5:
			budget_btn.setVisibility(View.GONE);
			noleft_btn.setVisibility(View.GONE);
			low_quality_btn.setVisibility(View.GONE);
			noeffect_btn.setVisibility(View.GONE);
			low_search_btn.setVisibility(View.VISIBLE);
			all_choice_button.setVisibility(View.GONE);

			allKeywordText.setTextColor(Color.parseColor("#3A3E3F"));
			budgetText.setTextColor(Color.parseColor("#3A3E3F"));
			noLeftText.setTextColor(Color.parseColor("#3A3E3F"));
			noEffectText.setTextColor(Color.parseColor("#3A3E3F"));
			lowSearchText.setTextColor(Color.parseColor("#4C96D3"));
			lowQualityText.setTextColor(Color.parseColor("#3A3E3F"));
			
			break;

		default:
			break;
		}
	}

	/**
	 * Closes without calling setResult, so the caller receives RESULT_CANCELED.
	 */
	@Override
	public void onTitlebarLeftButtonClick(View view) {
		super.onTitlebarLeftButtonClick(view);
		finish();
	}

	@Override
	public void onClick(View v) {
		Bundle intentBundle = new Bundle();
		int id = v.getId();
		if (id == R.id.kinds_budget_text || id == R.id.budget_choice_button) {
			choiceTypeExtra = 1;
		} else if (id == R.id.kinds_noleft_text || id == R.id.noleft_choice_button) {
			choiceTypeExtra = 2;
		} else if (id == R.id.kinds_low_quality_text || id == R.id.low_quality_choice_button) {
			choiceTypeExtra = 3;
		} else if (id == R.id.kinds_noeffect_text || id == R.id.noeffect_choice_button) {
			choiceTypeExtra = 4;
		} else if (id == R.id.kinds_low_search_text || id == R.id.low_search_choice_button) {
			choiceTypeExtra = 5;
		} else if (id == R.id.kinds_all_search_text || id == R.id.all_choice_button) {
			choiceTypeExtra = 0;
		}

		intentBundle.putInt("choiceTypeExtra", choiceTypeExtra);
		Intent mIntent = new Intent();
		mIntent.putExtras(intentBundle);
		setResult(RESULT_OK, mIntent);
		finish();
	}
}
