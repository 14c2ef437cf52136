/*
 * Shows the account's optimization packages as a list and opens a detail screen for the tapped
 * one. loadPackages sends request "126" through ApiClient with this activity as the callback, sets
 * the loading flag and shows a dialog. A successful reply arrives in handleResult under code 67
 * and refills packageList; errors go to handleFailures. Both paths end in hideLoading. The
 * adapter's getView also records state that the click handler and later draws read: decrType,
 * tjjjTitle and the stored diagnosis time. So a row must be drawn before a tap can pass those
 * values on.
 */
package com.baidu.fengchao.mobile.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.melvilix.api.ApiClient;
import com.baidu.fengchao.common.CommonUtil;
import com.baidu.melvilix.bean.Failure;
import com.baidu.melvilix.bean.ResHeader;
import com.baidu.commonlib.melvilix.bean.ao.AOPackage;
import com.baidu.melvilix.bean.ao.AOPackagesRequest;
import com.baidu.melvilix.bean.ao.AOPackagesResponse;
import com.baidu.commonlib.melvilix.bean.ao.AoPackageRequest;
import com.baidu.melvilix.bean.ao.AoPackageResponse;
import com.baidu.melvilix.bean.ao.NewAoPackageItem;
import com.baidu.commonlib.melvilix.dao.LogUtil;
import com.baidu.fengchao.ui.R;
import com.baidu.melvilix.ui.UmbrellaApplication;
import com.baidu.commonlib.melvilix.util.SharePreferencesUtil;
import com.baidu.commonlib.melvilix.util.StatWrapper;
import com.baidu.melvilix.mobile.ui.ExpendsView;
import com.baidu.melvilix.mobile.ui.IntellectView;
import com.baidu.melvilix.widget.MenuActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 性能优化页面
 */
public class OptimizeActivity extends MenuActivity {
	protected static final String TAG = "OptimizeActivity";
	private ApiClient apiClient;

	// listview相关的
	private TextView titleView; // 标题
	private ListView listView; // 主体
	
	/**
	 * Last "proctime" value read for package 4; it is saved to preferences under "diagnose_time"
	 * so the next draw can tell whether the diagnosis changed.
	 */
	private String diagnoseTime;//诊断时间
	
	private AoPackageResponse aoPackageResponse = null;
	private List<NewAoPackageItem> newItems = null;
	private AOPackage[] packages;
	// 优化包列表
	private List<AOPackage> packageList = new ArrayList<AOPackage>();

	private AoPackageRequest aoPackageRequest = null;
	/**
	 * Filled by getView from package 1's "decrtype" entry; "shows" selects impression wording,
	 * anything else click wording, and the value is passed to EmergencyView.
	 */
	private String decrType = ""; // 点击量展现量

	private Button refreshButton = null; // 刷新按钮

	/**
	 * True from loadPackages until hideLoading runs; the refresh button ignores clicks while it is
	 * set.
	 */
	private boolean loading = false;
	private String statusText = "";
	/**
	 * Built by getView for package 1 and passed as the "title" extra when that row is tapped.
	 */
	private String tjjjTitle; // 推广计划优化摘要信息
    
	/**
	 * Set when the key-point row is tapped so its badge stays hidden; reset by the refresh button.
	 */
	private boolean keyPointRead = false;  // 重点词优化包是否已查看
	private AOPackagesRequest packagesRequest = null;
	private AOPackagesResponse packagesResponse = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_optimize);

		apiClient = new ApiClient(this);

		initViews();
		loadPackages();
	}

	// 加载数据
	public void loadPackages() {
		packagesRequest = new AOPackagesRequest();
		apiClient.sendRequest("126",
				packagesRequest, OptimizeActivity.this);
		// Set after the request is sent so refresh clicks are ignored until hideLoading clears it.
		loading = true;
		progressDialog = showLoadingDialog(OptimizeActivity.this);
	}

	@Override
	public void forwardRequest(int requestCode, int resultCode) {
		// Clears the loading state before the base class handles the forward.
		hideLoading();
		super.forwardRequest(requestCode, resultCode);
	}

	@Override
	public void handleFailures(int requestCode, ResHeader header) {
		List<Failure> failures = header.getFailures();
		// Stays -1 when the failure list is empty, and the -1 case then does nothing but hide the
		// loading dialog.
		int errCode = -1;
		if(0 < failures.size()) {
			errCode = failures.get(0).getCode();
		}
		switch(errCode) {
		// This code logs the user out, opens LoginView and finishes this screen instead of showing
		// an error.
		case 8206:
			UmbrellaApplication.getInstance().logout();
			Intent it = new Intent();
			it.setClass(this.getApplicationContext(),LoginView.class);
			this.startActivity(it);
			hideLoading();
			this.finish();
			break;
		case -1:
			break;
		default:
			CommonUtil.handleErrorCode(this, requestCode,errCode);
		}
		// Every branch reaches this call, so the loading flag is cleared even for codes handled by
		// CommonUtil.
		hideLoading();
	}

	@Override
	public void handleResult(int requestCode, Object result) {
		switch(requestCode) {
		case 67:
			// 优化包列表返回
			if (packageList != null) {
				packageList.clear();
			}
			packagesResponse = (AOPackagesResponse) result;
			packages = packagesResponse.getPackages();
			if (packages != null) {
				for (int i = 0; i < packages.length; i++) {
					packageList.add(packages[i]);
				}
			}
			// Redraws the list; getView then recomputes decrType, tjjjTitle and the key-point
			// badge from the new data.
			adapter.notifyDataSetChanged();
			hideLoading();
			break;
		}
	}

	// 初始化页面
	public void initViews() {
		// 页面标题
		titleView = (TextView) findViewById(R.id.page_title);
		titleView.setText(getString(R.string.optimize));

		refreshButton = (Button) findViewById(R.id.top_bar_refresh);
		refreshButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!loading) {
					loadPackages();
					// Lets the key-point badge show again for freshly loaded data.
					keyPointRead = false;
				}
			}
		});

		listView = (ListView) findViewById(R.id.optimize_page_list);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Rows map one-to-one to packageList positions; pkgid picks the target screen, and
				// ids other than 1, 2, 4 and 5 do nothing.
				AOPackage ai = packageList.get(position);
				if (ai.getPkgid() == 1) {
					StatWrapper.onEvent(OptimizeActivity.this,
							getString(R.string.optTjjjID),
							getString(R.string.optTjjjLabel), 1);
					Intent myIntent = new Intent();
					myIntent.putExtra("decrtype", decrType);
					myIntent.putExtra("title", tjjjTitle);
					myIntent.setClass(OptimizeActivity.this,
							EmergencyView.class);
					startActivity(myIntent);
				} else if (ai.getPkgid() == 2) {
					StatWrapper.onEvent(OptimizeActivity.this,
							getString(R.string.optKtkyID),
							getString(R.string.optKtkyLabel), 1);
					Intent myIntent = new Intent();
					myIntent.setClass(OptimizeActivity.this,
							ExpendsView.class);
					startActivity(myIntent);
				} else if (ai.getPkgid() == 4) {
					StatWrapper.onEvent(OptimizeActivity.this,
							getString(R.string.zdcyhID),
							getString(R.string.zdcyhLabel), 1);
					// Clears the global update flag and marks the row read, then redraws so the
					// badge is gone when the user returns.
					UmbrellaApplication.keyPointUpdated = false;
					keyPointRead  =true;
					adapter.notifyDataSetChanged();
					Intent myIntent = new Intent();
					myIntent.setClass(OptimizeActivity.this,
							KeyPointView.class);
					startActivity(myIntent);
				} else if (ai.getPkgid() == 5) {
				    // 智能投词
					StatWrapper.onEvent(OptimizeActivity.this,
							getString(R.string.abstractIntellectHitID),
							getString(R.string.abstractIntellectHitLabel), 1);
					Intent myIntent  = new Intent();
					myIntent.setClass(OptimizeActivity.this,
							IntellectView.class);
					startActivity(myIntent);
				}
			}
		});
	}

	// list 适配器
	private BaseAdapter adapter = new BaseAdapter() {
		public int getCount() {
			return packageList == null ? 0 : packageList.size();
		}

		public Object getItem(int position) {
			// Rows are read straight from packageList, so no item object is returned.
			return null;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			String name = null;
			LayoutInflater infalter = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Rows are recycled, so each of the four id branches first hides the count badge tv2
			// and shows it only for a qualifying count; otherwise an old count would linger.
			if (convertView == null) {
				convertView = infalter.inflate(R.layout.optimize_list_item,
						null);
			}
			ImageView imageView = (ImageView) convertView
					.findViewById(R.id.package_icon);
			TextView pkgName = (TextView) convertView
					.findViewById(R.id.package_name);
			TextView pkgProduce = (TextView) convertView
					.findViewById(R.id.package_produce);
			
			TextView tv2 = (TextView) convertView.findViewById(R.id.opti_mes);

			AOPackage ai = packageList.get(position);
			int newNum = ai.getNewoptnum();
			// A non-empty content is appended after a colon, e.g. title "A" and content "B" give
			// "A:B".
			if (!ai.getContent().equals("")) {
				name = ai.getTitle() + ":" + ai.getContent();
			} else {
				name = ai.getTitle();
			}
			LogUtil.D("zhongdianci",name);
			Map<String, String> map = ai.getDatas();
			Set<String> set = map.keySet();
			if (ai.getPkgid() == 1) {
				tv2.setVisibility(View.GONE);
				String decrtypevalue = null;
				String beginvalue = null;
				String endvalue = null;
				String dateStr = "";
				for (String key : set) {
					if (key.equals("decrtype")) {
						decrtypevalue = map.get(key);
						decrType = decrtypevalue;
					}
					if (key.equals("beginvalue")) {
						beginvalue = map.get(key);
					}
					if (key.equals("endvalue")) {
						endvalue = map.get(key);
					}
					if (key.equals("datetype")) {
						dateStr = map.get(key);
					}

				}
				long end = 0;
				long begin = 0;
				// "0" becomes the holiday label and any other non-empty value the workday label;
				// an empty value stays empty in the text.
				if (dateStr != null && !dateStr.equals("")) {
					if (dateStr.equals("0")) {
						dateStr = "节假日";
					} else {
						dateStr = "工作日";
					}
				}
				if (endvalue != null && !endvalue.equals("")) {
					end = Long.valueOf(endvalue);
				}
				if (beginvalue != null && !beginvalue.equals("")) {
					begin = Long.valueOf(beginvalue);
				}

				imageView.setBackgroundResource(R.drawable.opti_tjjj);
				pkgName.setText(getString(R.string.package_tjjj_name));
				if (newNum != 0) {
					tv2.setVisibility(TextView.VISIBLE);
					tv2.setText("" + newNum);
				}
				float presult = 0;
				// The begin != 0 guard avoids division by zero; presult stays 0 then.
				if(begin != 0) {
					// Relative drop from begin to end, e.g. begin 200 and end 150 give
					// (200-150)/200 = 0.25 before formatFloat, about 25 once scaled by 100.
					presult = CommonUtil.formatFloat((begin - end) * 1.0f / begin) * 100;
				}
				// The same summary is shown in the row and kept in tjjjTitle for the click
				// handler.
				if (decrType.equals("shows")) {
					pkgProduce.setText(getString(R.string.package_tjjj_title)
							+ "昨日比前一个" + dateStr + "展现突降"
							+ CommonUtil.formatFloat(presult) + "%(" + begin + "->"
							+ end + ")");
					
					tjjjTitle = getString(R.string.package_tjjj_title)
							+ "昨日比前一个" + dateStr + "展现突降"
							+ CommonUtil.formatFloat(presult) + "%(" + begin + "->"
							+ end + ")";
				} else {
					pkgProduce.setText(getString(R.string.package_tjjj_title)
							+ "昨日比前一个" + dateStr + "点击突降"
							+ CommonUtil.formatFloat(presult) + "%(" + begin + "->"
							+ end + ")");
					
					tjjjTitle = getString(R.string.package_tjjj_title)
							+ "昨日比前一个" + dateStr + "点击突降"
							+ CommonUtil.formatFloat(presult) + "%(" + begin + "->"
							+ end + ")";
				}
			} else if (ai.getPkgid() == 2) {//预算控制
				String ednewoptnum = null;
				tv2.setVisibility(TextView.GONE);
				for (String key : set) {
					if (key.equals("newoptnum")) {
						ednewoptnum = map.get(key);
						// For package 2, the "newoptnum" entry in the data map replaces the count
						// from getNewoptnum.
						newNum = Integer.valueOf(ednewoptnum);
					}
				}
				imageView.setBackgroundResource(R.drawable.opti_ktky);
				pkgName.setText(getString(R.string.package_kdsj_name));
				if (newNum != 0) {
					tv2.setVisibility(TextView.VISIBLE);
					tv2.setText("" + newNum);
				}
				pkgProduce.setText(getString(R.string.package_kdsj_title));
			} else if (ai.getPkgid() == 4) {//重点词优化
				tv2.setVisibility(TextView.GONE);
				for (String key : set) {
					if (key.equals("proctime")) {
						diagnoseTime = map.get(key);
						LogUtil.D("诊断时间","====="+diagnoseTime);
					}
				}
				// When the stored time differs from the new proctime, the global update flag is
				// raised and the new time is saved. Later draws then match and leave the flag as
				// it is, so it stays raised until the row is tapped.
				String time = SharePreferencesUtil.getString(OptimizeActivity.this, "diagnose_time", "");
				if(!time.equals(diagnoseTime)){
					UmbrellaApplication.keyPointUpdated = true;
				}
				SharePreferencesUtil.putString(OptimizeActivity.this, "diagnose_time", diagnoseTime);
				// An empty name leaves the row's icon and texts untouched.
				if (name == null || name.equals("")) {

				} else {
					// The badge needs a count other than 0 and -1, a raised global flag and an
					// unread row; if the row was read, tv2 stays hidden from the reset above.
					if (newNum != 0 && newNum != -1 && UmbrellaApplication.keyPointUpdated) {
						if (!keyPointRead && UmbrellaApplication.keyPointUpdated) {
							tv2.setVisibility(TextView.VISIBLE);
							tv2.setText("" + newNum);
						}
					} else {
						tv2.setVisibility(TextView.GONE);
					}
					LogUtil.D("OptimizeActivity",name.toString());
					imageView.setBackgroundResource(R.drawable.keypoint);
					pkgName.setText(getString(R.string.package_zdcyh_name));
					pkgProduce.setText(name);
				}
			} else if (ai.getPkgid() == 5) {//智能投词
				tv2.setVisibility(TextView.GONE);
				pkgName.setText(getString(R.string.package_zntc_name));
				imageView.setBackgroundResource(R.drawable.intellect_img);
				pkgProduce.setText("各种好词,一网打尽:为您搜罗业务相关各种好词");
				// 0 and -1 hide the badge and positive counts show it; other negatives stay hidden
				// from the earlier reset.
				if(newNum == 0 || newNum==-1){
					tv2.setVisibility(TextView.GONE);
				}else{
				    if(Integer.valueOf(newNum).intValue() > 0){
				    	tv2.setVisibility(TextView.VISIBLE);
					    tv2.setText("" + newNum); 
				     }
				}
			}
			return convertView;
		}
	};

	// 数据加载完毕后，隐藏对话框
	public void hideLoading() {
		loading = false;
		// Dismissing is skipped while the activity is finishing, and any dismiss exception is only
		// printed.
		if (OptimizeActivity.this != null && !OptimizeActivity.this.isFinishing()) {
			try {
				if (progressDialog != null && progressDialog.isShowing()) {
					progressDialog.dismiss();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		// Reloads when a global flag asks for it or on the first visit, then clears those flags.
		// hideLoading first dismisses any dialog still open, such as the one opened in onCreate,
		// before loadPackages opens a new one.
		if(UmbrellaApplication.refreshOptimize || UmbrellaApplication.dataChanged || !UmbrellaApplication.optimizeLoaded) {
			UmbrellaApplication.dataChanged = false;
			hideLoading();
			loadPackages();
			UmbrellaApplication.refreshOptimize = false;
			UmbrellaApplication.optimizeLoaded = true;
		}
	}
}
