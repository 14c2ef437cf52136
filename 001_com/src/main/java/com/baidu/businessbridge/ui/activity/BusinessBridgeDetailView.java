/*
 * Shows the details of one visitor message handed in through the launching Intent: the title,
 * time, content and location, a default phone and email row, and a list of extra contact key and
 * value rows. onCreate binds the views first and then calls loadIntentData, which reads the
 * extras, fills the views and calls addDefinedContacts to build the extra rows. bindViews must run
 * before loadIntentData, because the fill step writes into the bound views and uses the colors
 * that bindViews reads. Tapping the phone opens a confirm dialog that starts a call, and tapping
 * the email opens a send chooser. Leaving through the title-bar arrow or the back key returns
 * RESULT_OK with the call flag, message id and list position.
 */
package com.baidu.businessbridge.ui.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.common.ConstantFunctions;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.onesitelib.R;

import java.io.Serializable;
import java.util.Iterator;
import java.util.Map;

@SuppressLint("NewApi")
public class BusinessBridgeDetailView extends UmbrellaBaseActiviy implements
		View.OnClickListener {
	private static final String logTag = "ConnectDetailsActivity";
	private static final String qqKey = "qq";
	private static final String qqUpperKey = "QQ";
	/**
	 * Placeholder shown for a missing contact value; isDialable and the email click both treat it
	 * as "nothing there".
	 */
	private static final String emptyValue = "--";
	private static final String emailLabel = "邮箱";
	/**
	 * The literal text "null" in the extras is treated the same as an absent value.
	 */
	private static final String nullString = "null";
	/**
	 * Filled in bindViews; all three stay 0 if getResources() returned null.
	 */
	private int phoneTextColor;
	private int valueTextColor;
	private int keyTextColor;
	/**
	 * 标题
	 */
	private TextView titleView;
	/**
	 * 时间
	 */
	private TextView timeView;
	/**
	 * 时间
	 */
	private String timeValue;
	/**
	 * 内容
	 */
	private TextView contentView;
	private String content;
	/**
	 * 默认显示的第一个 手机号码
	 */
	private String firstPhone;
	/**
	 * 联系人信息
	 */
	private Map<String,String> contactMap;
	/**
	 * 访客的名字
	 */
	private String guestName;
	/**
	 * 选项
	 */
	private String[] optionArray;
	/**
	 * 是否经过 电话呼叫
	 */
	private boolean phoneTelled = false;
	/**
	 * List position of the message in the caller, read from the extras and sent back unchanged in
	 * the result.
	 */
	private int position;
	/**
	 * Holds the "msgID" extra, or -1 when that extra is absent, and is echoed back in the result
	 * bundle.
	 */
	private Long msgId;
	/**
	 * 地理位置
	 */
	private TextView locationView;
	private String location;
	/**
	 * 默认联系方式布局
	 */
	private LinearLayout contactLayout;
	/**
	 * 默认显示的联系方式——电话
	 */
	private TextView phoneView;
	/**
	 * 若有，则显示
	 */
	private TextView emailView;
	/**
	 * 默认联系方式的分割线
	 */
	private View contactSplit;
	/**
	 * 自定义的联系人展示布局
	 */
	private LinearLayout definedContactLayout;
	/**
	 * Text of the view whose context menu was opened last; onContextItemSelected copies it,
	 * because it receives only the menu item.
	 */
	private String copiedText;
	/**
	 * Set only when the default phone is shown; an email row then also shows the split line
	 * between the two.
	 */
	private boolean hasPhone;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The layout must be set before bindViews looks up its views, and views must be bound
		// before loadIntentData writes to them.
		setContentView(R.layout.communication_details);
		initTitleBar();
		bindViews();
		loadIntentData();
	}

	private void initTitleBar() {
		getTitleContext();
		setTitleText(getString(R.string.communication_details));
		setLeftButtonDrawable(R.drawable.topbar_arrow_return_selector);
	}

	@Override
	public void onTitlebarLeftButtonClick(View v) {
		super.onTitlebarLeftButtonClick(v);
		// The result keys are the same ones onKeyDown writes for the back key, so the caller reads
		// one format from both exits.
		Bundle bundle = new Bundle();
		bundle.putBoolean("phoneIsTelled", this.phoneTelled);
		bundle.putLong("msgID", msgId);
		bundle.putInt("position", position);
		Intent i = new Intent();
		i.putExtras(bundle);
		setResult(RESULT_OK, i);
		finish();
	}

	private void bindViews() {
		titleView = (TextView) findViewById(R.id.communication_detail_title);
		timeView = (TextView) findViewById(R.id.communication_detail_time);
		contentView = (TextView) findViewById(R.id.communication_content_text);
		locationView = (TextView) findViewById(R.id.communication_detail_location);
		contactLayout = (LinearLayout) findViewById(R.id.default_contact);
		phoneView = (TextView) findViewById(R.id.default_contact_phone_text);
		phoneView.setOnClickListener(this);
		emailView = (TextView) findViewById(R.id.default_contact_email_text);
		emailView.setOnClickListener(this);
		contactSplit = findViewById(R.id.default_contact_split);
		definedContactLayout = (LinearLayout) findViewById(R.id.defined_contact_layout);
		// 设置可复制粘贴.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			// In HONEYCOMB or NEWER
			contentView.setTextIsSelectable(true);
			phoneView.setTextIsSelectable(true);
			emailView.setTextIsSelectable(true);
		} else {
			// In PRE HONEYCOMB
			registerForContextMenu(contentView);
			registerForContextMenu(phoneView);
			registerForContextMenu(emailView);
		}
		// The colors are read once here and applied later in loadIntentData and
		// addDefinedContacts.
		if (getResources() != null) {
			this.phoneTextColor = getResources().getColor(R.color.color_4C96D3);
			this.valueTextColor = getResources().getColor(R.color.color1);
			this.keyTextColor = getResources().getColor(R.color.color_8C9398);
		}
	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v,
			ContextMenu.ContextMenuInfo menuInfo) {
		// The menu has only one item, so whichever item is chosen copies this text.
		copiedText = ((TextView) v).getText().toString();
		menu.add(getString(R.string.copy));
		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		copyToClipboard(copiedText);
		// Returning false leaves the selection unconsumed, so normal menu processing goes on after
		// the copy.
		return false;
	}

	@SuppressWarnings("deprecation")
	private void copyToClipboard(String copied) {
		try {
			// The android.text clipboard takes plain text on every API level; any exception shows
			// the copy_fail toast instead of success.
			android.text.ClipboardManager cm = (android.text.ClipboardManager) this
					.getSystemService(CLIPBOARD_SERVICE);
			cm.setText(copied);
			ConstantFunctions.setToastMessage(getApplicationContext(),
					R.string.copy_success);
		} catch (Exception ex) {
			ex.printStackTrace();
			ConstantFunctions.setToastMessage(getApplicationContext(),
					R.string.copy_fail);
		}
	}

	private void loadIntentData() {
		// Without an Intent the views keep their layout defaults and no extras are read.
		if (getIntent() == null) {
			return;
		}

		timeValue = getIntent().getStringExtra("time");
		this.position = getIntent().getIntExtra("position", 0);
		content = getIntent().getStringExtra("content");
		firstPhone = getIntent().getStringExtra("phoneNoFirst");
		// 返回联系方式地图
		Serializable obj = getIntent().getSerializableExtra("contact");
		// The instanceof check keeps a non-map extra from being cast; the key and value types
		// inside the map are not checked.
		if (obj instanceof Map<?, ?>) {
			contactMap = (Map<String, String>) obj;
		}
		guestName = getIntent().getStringExtra("guestName");// 访客姓名返回
		optionArray = getIntent().getStringArrayExtra("opt");
		phoneTelled = getIntent().getBooleanExtra("isRetell", false);
		msgId = getIntent().getLongExtra("msgID", -1);
		location = getIntent().getStringExtra("location");
		LogUtil.I(logTag, "phoneIsTelled==" + phoneTelled);

		// The phone row is shown only for a real number, that is not empty and not the text
		// "null".
		if (!"".equals(firstPhone) && !nullString.equals(firstPhone)
				&& firstPhone != null) {
			contactLayout.setVisibility(View.VISIBLE);
			phoneView.setVisibility(View.VISIBLE);
			phoneView.setText(firstPhone);
			phoneView.setTextColor(this.phoneTextColor);
			Drawable drawable = getResources().getDrawable(R.drawable.phone_blue);
			// setCompoundDrawables draws with the bounds already on the drawable, so they are set
			// to its intrinsic size first.
			drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
					drawable.getIntrinsicHeight());
			phoneView.setCompoundDrawables(null, null, drawable, null);
			this.hasPhone = true;
		}
		StringBuffer sb = new StringBuffer();
		if (optionArray != null) {
			// When options exist, the email and split are hidden and come back only if an option
			// contains the email label.
			emailView.setVisibility(View.GONE);
			contactSplit.setVisibility(View.GONE);
			for (int i = 0; i < optionArray.length; i++) {
				if (!(optionArray[i].equals(getString(R.string.businessBridgeConnecterName) + guestName)
						|| optionArray[i].equals(content) || optionArray[i]
						.equals(getString(R.string.businessBridgeConnecterPhone) + firstPhone))) {
					sb = sb.append(optionArray[i] + "\n\n");
				}

				if (optionArray[i] != null // 邮箱
						&& optionArray[i].indexOf(emailLabel) != -1) {
					// 若指定是邮箱地址。
					emailView.setVisibility(View.VISIBLE);
					if (hasPhone) {
						contactSplit.setVisibility(View.VISIBLE);
					}
					contactLayout.setVisibility(View.VISIBLE);
					emailView.setText(optionArray[i].substring(3));// 显示邮箱
					emailView.setTextColor(this.phoneTextColor);
					Drawable drawable = getResources().getDrawable(R.drawable.mesbox_blue);
					drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
							drawable.getIntrinsicHeight());
					emailView.setCompoundDrawables(null, null, drawable, null);
					break;
				}
			}
		}
		// The custom rows are added before the title and text are set; the two steps touch
		// different views.
		this.addDefinedContacts();
		// A guest name of the text "null" shows the generic visitor label instead.
		if (nullString.equals(guestName)) {
			titleView.setText(this.getString(R.string.businessbridge_visitor));
		} else {
			titleView.setText(guestName);
		}
		timeView.setText(timeValue);
		contentView.setText(content);
		locationView.setText(this.location);
	}

	/**
	 * 添加自定义联系方式.
	 */
	private void addDefinedContacts() {
		// With no map, no rows are added and the custom layout keeps its layout visibility.
		if (contactMap != null) {
			// size starts at the map size and drops by one for each skipped entry; index counts
			// the rows added so far, and index < size decides whether a row gets a separator below
			// it.
			int size = contactMap.size();
			float tableRowHeight = getResources().getDimension(R.dimen.param_47_dp);
			int rowPadding = (int) getResources().getDimension(R.dimen.param_13_dp);
			int index = 0;
			for (Iterator<String> iterator =
					contactMap.keySet().iterator(); iterator.hasNext();) {
				String key = iterator.next();
				String value = contactMap.get(key);
				// Entries where both the key and the value are "null" or null are skipped. A lone
				// missing key is shown as "null", and a lone missing value as "--".
				if (nullString.equals(key)) {
					key = null;
				}
				
				if (nullString.equals(value)) {
					value = null;
				}
				
				if (key == null && value == null) {
					size --;
					continue;
				}
				
				if (key == null) {
					key = nullString;
				}
				
				if (value == null) {
					value = emptyValue;
				}
				
				index++;
				// Each row is a RelativeLayout of height param_47_dp, with the key at the left and
				// the value at the right, both centered vertically and inset by rowPadding.
				RelativeLayout relativeLayout = new RelativeLayout(this);
				// 添加一个TabRow的布局
				relativeLayout.setLayoutParams(new ViewGroup.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						(int) tableRowHeight));
				TextView contactKeyView = new TextView(this);
				TextView contactValueView = new TextView(this);
				RelativeLayout.LayoutParams keyLp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				RelativeLayout.LayoutParams valueLp = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.WRAP_CONTENT,
						RelativeLayout.LayoutParams.WRAP_CONTENT);
				contactKeyView.setTextColor(keyTextColor);
				contactValueView.setTextColor(valueTextColor);
				// sp。
				contactKeyView.setTextSize(18);
				contactValueView.setTextSize(18);
				contactKeyView.setText(key);
				// 可以复制粘贴value！
				contactValueView.setText(value);
				// 设置可复制粘贴.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					// In HONEYCOMB or NEWER
					contactKeyView.setTextIsSelectable(true);
					contactValueView.setTextIsSelectable(true);
				} else {
					// In PRE HONEYCOMB
					registerForContextMenu(contactKeyView);
					registerForContextMenu(contactValueView);
				}
				keyLp.addRule(RelativeLayout.CENTER_VERTICAL);
				keyLp.leftMargin = rowPadding;

				valueLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				valueLp.addRule(RelativeLayout.CENTER_VERTICAL);
				valueLp.rightMargin = rowPadding;
				relativeLayout.addView(contactKeyView, keyLp);
				relativeLayout.addView(contactValueView, valueLp);

				this.definedContactLayout.addView(relativeLayout);
				
				// The separator is a one-pixel full-width grey line.
				if (index < size) {
					// 如果不是最后一行
					View view = new View(this);
					ViewGroup.LayoutParams viewLp = new ViewGroup.LayoutParams(
							LinearLayout.LayoutParams.FILL_PARENT, 1);
					view.setBackgroundColor(getResources().getColor(
							R.color.color_little_grey_line));
					// 添加分隔线.
					definedContactLayout.addView(view, viewLp);
				}
			}
			// The layout is made visible only if at least one row survived the skipping.
			if (size > 0) {
				definedContactLayout.setVisibility(View.VISIBLE);
			}

		}
	}

	/**
	 * 能否拨号
	 */
	private boolean isDialable(String phoneNo) {
		// Rejects empty text, the "--" placeholder and anything starting with "qq", which is the
		// prefix selectContactNumber puts on QQ numbers.
		return !TextUtils.isEmpty(phoneNo)
				&& phoneNo.equals(emptyValue) == false
					&& phoneNo.startsWith("qq") == false;
	}
	
	/**
	 * 优先取qq号，否则取第一个纯数字的联系方式
	 */
	private String selectContactNumber(Map<String, String> contacts) {
		// Returns "--" for a null or empty map. A non-empty "qq" value wins over "QQ"; either
		// comes back trimmed as "qq:" plus the number, e.g. {"QQ":" 123 "} gives "qq:123".
		// Otherwise it returns the first trimmed value made only of digits, '+' and '-', in map
		// iteration order: "+86-10" qualifies, while "abc" is skipped.
		String result = emptyValue ;
		if(contacts != null && contacts.isEmpty() == false) {
			if(contacts.containsKey(qqKey) 
					&& TextUtils.isEmpty(contacts.get(qqKey)) == false) {
				result = new StringBuilder(qqKey).append(":")
						.append(contacts.get(qqKey).trim()).toString();
			} else if(contacts.containsKey(qqUpperKey) 
					&& TextUtils.isEmpty(contacts.get(qqUpperKey)) == false) {
				
				result = new StringBuilder(qqKey).append(":")
						.append(contacts.get(qqUpperKey).trim()).toString();
			} else {
				for (String value : contacts.values()) {
					if(TextUtils.isEmpty(value)) {
						continue;
					}
					result = value.trim();
					int length = result.length();
					int i;
					for (i = 0; i < length; i++) {
						char currentChar = result.charAt(i);
						if((currentChar < '0' || currentChar > '9') 
								&& currentChar != '+' && currentChar != '-' ) { // 不是纯手机号
							break;
						}
					}
					if(i == length) {
						return result;
					}
				}
				return emptyValue;
			}
		}
		return result;
	}
	@Override
	public void onClick(View view) {
		int id = view.getId();
		
		if (id == R.id.default_contact_phone_text) {
			// The number is re-read from the view, so the dialog shows and dials exactly the
			// displayed text.
			if(phoneView != null && phoneView.getText() != null) {
				String phoneText = phoneView.getText().toString();
				if (isDialable(phoneText)) {
					showCallDialog(phoneText);
				}
			}
			
		} else if (id == R.id.default_contact_email_text) {
			// The placeholder "--" opens no mail app.
			if(!emptyValue.equals(emailView.getText().toString())){
				Intent eMailIntent = new Intent(android.content.Intent.ACTION_SEND);
				eMailIntent.setType("plain/text");
				eMailIntent.putExtra(
						android.content.Intent.EXTRA_EMAIL,
						new String[] {
								"",
								emailView.getText().toString() });
				eMailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "");
				// The chooser lets the user pick the app that sends the mail.
				startActivity(Intent.createChooser(eMailIntent, "请选择邮件发送软件"));
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		// Builds the same result bundle as onTitlebarLeftButtonClick, so the caller learns whether
		// a call was made for msgId at position.
		case KeyEvent.KEYCODE_BACK:

			Bundle bundle = new Bundle();
			bundle.putBoolean("phoneIsTelled", this.phoneTelled);
			bundle.putLong("msgID", msgId);
			bundle.putInt("position", position);
			Intent i = new Intent();
			i.putExtras(bundle);
			setResult(RESULT_OK, i);
			finish();
			break;
		}

		return false;
	}

	/**
	 * 确认对话框
	 */
	private void showCallDialog(final String phone) {
		try {
			// show() comes before window.setContentView, so the custom confirm layout replaces the
			// content the dialog sets up when it is shown.
			final AlertDialog dialog = new AlertDialog.Builder(this).create();
			dialog.show();
			Window window = dialog.getWindow();
			window.setContentView(R.layout.update_confirm_dialog);
			TextView contentEt = (TextView) window
					.findViewById(R.id.update_confirm_content_et);
			TextView title = (TextView) window
					.findViewById(R.id.update_confirm_title_text);
			title.setText(getString(R.string.confirmTitle));
			contentEt.setText(phone);

			Button comfirmBtn = (Button) window
					.findViewById(R.id.update_confirm_btn);
			comfirmBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					/* 调用系统自带的拨号程序， 拿到电话号码* */
					try {
						if (phone != null && !phone.equals("")) {
							// ACTION_CALL places the call directly. If it fails, for example
							// because the call permission is refused, the permission toast is
							// shown, and the dialog is dismissed in either case.
							Intent intent = new Intent(Intent.ACTION_CALL, Uri
									.parse("tel:" + phone));
							startActivity(intent);
						}
					} catch (Exception e) {
						e.printStackTrace();
						ConstantFunctions
								.setToastMessage(
										BusinessBridgeDetailView.this,
										getResources()
												.getString(
														R.string.phone_call_permisson_forbid));
					}
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			});
			Button cancelBtn = (Button) window
					.findViewById(R.id.update_cancle_btn);
			cancelBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (dialog != null && dialog.isShowing()) {
						dialog.dismiss();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
