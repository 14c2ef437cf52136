/*
 * Shows a list of bank names for either debit or credit cards and returns the chosen bank's name
 * and code to the caller. The constructor builds two ordered code-to-name maps and, from them,
 * arrays of names in the same order. That order makes a list position, an array index and a map
 * iteration position all refer to the same bank. The "card" extra picks the list, and
 * "barkNamePass" picks the entry to pre-select.
 */
package com.baidu.umbrella.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;

import com.baidu.commonlib.melvilix.adapter.CornerListViewAdapter;
import com.baidu.commonlib.melvilix.widget.CornerListView;
import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBaseActiviy;
import com.baidu.mainuilib.R;

import java.util.LinkedHashMap;

public class ChoiceBankActivity extends UmbrellaBaseActiviy {
	
	private CornerListView mCornerListView;
	private CornerListViewAdapter mAdapter;
	
	private String[] mDebitCardNames;
	private String[] mCreditCardNames;
	
	private String mBankNameDefaultSelected;
	private String mCardType;
	
	/**
	 * Debit bank codes mapped to display names; insertion order is the order shown in the list.
	 */
	private LinkedHashMap<String, String> map_debit = new LinkedHashMap<String, String>(); //借记卡
	private LinkedHashMap<String, String> map_credit; //信用卡	
	
	public ChoiceBankActivity() {
		//借记卡
		map_debit.put("110", "工商银行");
		map_debit.put("401", "农业银行");
		map_debit.put("304", "建设银行");
		map_debit.put("213", "招商银行");
		map_debit.put("1105", "交通银行");
		map_debit.put("503", "中信银行");
		map_debit.put("2503", "邮政储蓄银行");
		map_debit.put("1603", "华夏银行");
		map_debit.put("1703", "兴业银行");
		map_debit.put("803", "深圳发展银行");
		map_debit.put("8103", "平安银行");		
		// Copies the names in map iteration order, so index i holds the i-th inserted bank. For
		// example, the fourth debit entry is index 3, with code "213".
		mDebitCardNames = new String[map_debit.size()];
		int i = 0;
		for (String s : map_debit.keySet()) {
			mDebitCardNames[i] = map_debit.get(s);
			i++;	
		}
		
		//信用卡
		map_credit = new LinkedHashMap<String, String>();
		map_credit.put("1201", "中国银行");
		map_credit.put("405", "农业银行");
		map_credit.put("301", "建设银行");
		map_credit.put("201", "招商银行");
		map_credit.put("1101", "交通银行");
		map_credit.put("501", "中信银行");
		map_credit.put("2501", "邮政储蓄银行");
		map_credit.put("1601", "华夏银行");
		map_credit.put("1701", "兴业银行");
		map_credit.put("601", "浦东发展银行");
		map_credit.put("1301", "民生银行");
		map_credit.put("701", "光大银行");
		map_credit.put("2301", "上海银行");
		map_credit.put("2101", "北京银行");		
		map_credit.put("5301", "徽商银行");	
		map_credit.put("5401", "大连银行");
		map_credit.put("5501", "福建农信社");
		map_credit.put("5601", "兰州银行");	
		map_credit.put("5201", "顺德农商行");
		map_credit.put("5701", "贵阳银行");	
		map_credit.put("5801", "河北银行");	
		map_credit.put("5901", "哈尔滨银行");
		map_credit.put("6001", "宜昌银行");
		map_credit.put("6101", "长沙银行");
		map_credit.put("6201", "湖南农信社");
		map_credit.put("6301", "常熟农商行");
		map_credit.put("6401", "江阴农商行");		
		map_credit.put("6501", "江苏银行");	
		map_credit.put("6601", "江苏锡州银行");
		map_credit.put("6701", "上饶银行");
		map_credit.put("6801", "乌鲁木齐商业银行");
		map_credit.put("6901", "包商银行");
		map_credit.put("7001", "青海银行");	
		map_credit.put("7101", "潍坊银行");
		map_credit.put("7201", "东营银行");	
		map_credit.put("7301", "威海银行");
		map_credit.put("2401", "上海农商行");
		map_credit.put("7401", "成都市农信社");	
		map_credit.put("3801", "宁波银行");
		map_credit.put("7501", "鄞州银行");
		map_credit.put("7601", "浙江稠州银行");
		map_credit.put("7701", "重庆银行");
		map_credit.put("7801", "重庆农信社（农商）");
		map_credit.put("7901", "龙江银行");
		map_credit.put("4301", "东亚银行");
		map_credit.put("8001", "锦州银行");	
		mCreditCardNames = new String[map_credit.size()];
		i = 0;
		for (String s : map_credit.keySet()) {
			mCreditCardNames[i] = map_credit.get(s);
			i++;	
		}
	}
	
	/**
	 * Looks the code up again from a displayed name by a linear scan, returning the first key
	 * whose value matches. Names are unique within each map, so the result is exact; a null or
	 * unknown name gives null.
	 */
	private static String getKeyByValue(LinkedHashMap<String, String> map, String value) {
		if (value == null) return null;
    	for (String key : map.keySet()) {
    		if (value.equals(map.get(key))) {
    			return key;
    		}
    	}
    	return null;
	}
	
	/**
	 * Gives the zero-based iteration position of a name, or -1 when the name is null or absent.
	 * This matches the array index only because both come from the same LinkedHashMap order.
	 */
	private static int getPosByValue(LinkedHashMap<String, String> map, String value) {
		if (value == null) return -1;
		boolean find = false;
		int position = 0;
    	for (String key : map.keySet()) {
    		if (value.equals(map.get(key))) {
    			find = true;
    			break;
    		}
    		position++;
    	}
    	if (find) {
    		return position;
    	} else {
    		return -1;
    	}
	}
	
	private void setTitle(){
		this.getTitleContext();
		this.setTitleText(this.getString(R.string.choice_bark));
		this.setLeftButtonText(R.string.no);
	}
	
	@Override
	public void finish() {
		super.finish();
		// Called after super.finish() so the closing screen slides out to the bottom.
		this.overridePendingTransition(R.anim.stay, R.anim.push_out_to_bottom);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.overridePendingTransition(R.anim.push_in_from_bottom_up, R.anim.stay);
		// This must come before setContentView, because Android rejects window feature requests
		// once content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.choice_bark_layout);
		setTitle();
		
			
		mCardType = getIntent().getStringExtra("card");		
		mBankNameDefaultSelected = getIntent().getStringExtra("barkNamePass");
		
		mCornerListView = (CornerListView)findViewById(R.id.bank_list_view);
		
		// Only the exact string "0" selects debit; any other value, including null, shows the
		// credit list.
		if ("0".equals(mCardType)) {
			mAdapter = new CornerListViewAdapter(this, mDebitCardNames, getPosByValue(map_debit, mBankNameDefaultSelected));
		} else {
			mAdapter = new CornerListViewAdapter(this, mCreditCardNames, getPosByValue(map_credit, mBankNameDefaultSelected));
		}

		mCornerListView.setAdapter(mAdapter);
		mCornerListView.setEnabled(true);
		mCornerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {	
				// Tapping the already-selected bank closes the screen without setting a result, so
				// the caller keeps its current choice.
				if (mAdapter.getSelectedPosition() == position) {
					finish();
					return;
				}
				mAdapter.setSelectedPosition(position);
				String barkName;
				String barkNo;
				if ("0".equals(mCardType)) {
					barkName = mDebitCardNames[position];
					barkNo = getKeyByValue(map_debit, barkName);
				} else {
					barkName = mCreditCardNames[position];
					barkNo = getKeyByValue(map_credit, barkName);
				}
				
				// Returns the name together with its code, which is found again from the map for
				// the list the user saw.
				Bundle b = new Bundle();
				b.putString("barkName", barkName);
				b.putString("barkNo", barkNo);
				Intent intent = new Intent();
				intent.putExtras(b);
				ChoiceBankActivity.this.setResult(RESULT_OK, intent);
				finish();				
			}
		});
	}
	
	@Override
	public void onTitlebarLeftButtonClick(View v) {
		super.onTitlebarLeftButtonClick(v);		
		finish();
	}

}
