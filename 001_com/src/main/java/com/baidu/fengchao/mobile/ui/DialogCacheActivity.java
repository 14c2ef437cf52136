/*
 * A confirm dialog that reuses the login_exit layout, with its title and message text replaced by
 * the cache wording, to clear cached data. Confirm empties the ResponseCacheManager cache first,
 * then the presenter's cache, shows a toast and closes the screen; cancel only closes it, and taps
 * on any other view are ignored.
 */
package com.baidu.fengchao.mobile.ui;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.commonlib.melvilix.dao.ResponseCacheManager;
import com.baidu.fengchao.presenter.CachePresenter;
import com.baidu.fengchao.ui.R;
import com.baidu.melvilix.widget.MenuActivity;

public class DialogCacheActivity extends MenuActivity implements
		OnClickListener {

	private TextView titleText;
	private TextView contentText;
	private Button cancelButton;
	private Button confirmButton;
	private CachePresenter cachePresenter;
	

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		cachePresenter = new CachePresenter(this);
		setContentView(R.layout.login_exit);
		titleText = (TextView) this.findViewById(R.id.login_exit_text);
		titleText.setText(R.string.cache_title_dialog);
		contentText = (TextView) this.findViewById(R.id.login_content_et);
		contentText.setText(R.string.cache_content);
		cancelButton = (Button) this.findViewById(R.id.exit_bottom_cancle);
		cancelButton.setOnClickListener(this);
		confirmButton = (Button) this.findViewById(R.id.exit_bottom_confirm);
		confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.exit_bottom_cancle:
			this.finish();
			break;
		case R.id.exit_bottom_confirm:
			ResponseCacheManager.getInstance().clearCache();
			cachePresenter.clearCache();
			Toast.makeText(this, "清除缓存成功", Toast.LENGTH_SHORT).show();
			this.finish();
			break;
		default:
			break;
		}

	}

}
