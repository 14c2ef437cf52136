/*
 * Shows the details of one chat visitor. On create it hides the window title, inflates the layout,
 * sets the title bar and looks up the views. It then reads the visitor id from the intent and asks
 * a VisitorPresenter for that visitor. The answer arrives through setVisitorText, which fills the
 * fields, and a bottom link returns to the main activity.
 */
package com.baidu.businessbridge.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.bussinessbridge.iview.IBusinessVisitorView;
import com.baidu.businessbridge.presenter.VisitorPresenter;
import com.baidu.businessbridge.bean.Visitor;
import com.baidu.commonlib.melvilix.DataManager;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.melvilix.plugin.PluginManager;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.onesitelib.R;

public class BussinesBridgeVisitorInfoView extends UmbrellaBaseActiviy implements View.OnClickListener, IBusinessVisitorView {

	private static final String LOG_TAG = "VisitorInfo";
	private VisitorPresenter presenter;
	private long visitorImid;
	private TextView backToHomeView;
	private ImageView headerImage;
	private TextView nameText, regionText, siteText, wordText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.businessbridge_visitor_info);
		initTitleBar();
		// Views must be looked up before loadVisitor, because setVisitorText writes into them.
		initViews();
		loadVisitor();
	}

	private void initTitleBar() {
		this.getTitleContext();
		this.setTitle(getString(R.string.businessbridge_visitor_title));
		setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
	}

	@Override
	public void onTitlebarLeftButtonClick(View v) {
		finish();
	}

	public void initViews() {
		regionText = (TextView) findViewById(R.id.visitor_region_text);
		siteText = (TextView) findViewById(R.id.visitor_site_text);
		wordText = (TextView) findViewById(R.id.visitor_word_text);
		headerImage = (ImageView) findViewById(R.id.visitor_image);
		nameText = (TextView) findViewById(R.id.visitor_name);
		backToHomeView = (TextView) findViewById(R.id.businessvisitor_back_to_home_page);
		backToHomeView.setOnClickListener(this);
	}

	protected void loadVisitor() {
		presenter = new VisitorPresenter(this);
		if (getIntent() != null) {
			// The id stays 0 when there is no intent or no "chatUserImid" extra, and 0 is still
			// passed to the presenter.
			visitorImid = getIntent().getLongExtra("chatUserImid", 0L);
		}
		LogUtil.I(LOG_TAG, "bid:" + visitorImid);

		presenter.getVisitor(visitorImid);
	}

	@Override
	public void setVisitorText(Visitor visitor) {
		if (visitor != null) {
			// Only non-empty strings replace what the layout already shows. The show name is
			// trimmed only for the emptiness check, so a name of "  " gets the default name while
			// " Ann " is shown untrimmed.
			if (!"".equals(visitor.getRegion())) {
				regionText.setText(visitor.getRegion());
			}
			if (!"".equals(visitor.getFromSite())) {
				siteText.setText(visitor.getFromSite());
			}
			if (!"".equals(visitor.getSrcWord())) {
				wordText.setText(visitor.getSrcWord());
			}
			if (!"".equals(visitor.getShowName().trim())) {
				nameText.setText(visitor.getShowName());
			} else {
				nameText.setText(getString(R.string.visitor_default_name));
			}
			// Status 1 selects the online border; any other value selects the offline one.
			if (visitor.status == 1) {
				headerImage.setBackgroundResource(R.drawable.businessbridge_header_boarder_online);
			} else {
				headerImage.setBackgroundResource(R.drawable.businessbridge_header_boarder_offline);
			}
		}
	}

	@Override
	public void onClick(View v) {
		// Opens the main activity by class name through PluginManager, the same way as the
		// settings screen.
		if (v.getId() == R.id.businessvisitor_back_to_home_page) {
			Intent intent = new Intent();
			intent.setClassName(DataManager.getInstance().getContext(),
					"com.baidu.umbrella.ui.activity.main.UmbrellaMainActivity");
			PluginManager.getInstance().startActivity(intent);
		}
	}

}
