/*
 * Shows a list of bank names for the user to pick from and returns the chosen name and its map key
 * to the calling activity. covert() fills two six-entry first pages, one for each card kind, and
 * accept() reads the card kind from the launching intent, which decides whether the adapter shows
 * the debit or the credit list. A footer click appends a second page to both lists once. An item
 * click turns the tapped position back into a key by searching the first-page or second-page map
 * by name, then finishes with RESULT_OK.
 */
package com.baidu.melvilix.mobile.ui;

import android.app.ListActivity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.commonlib.melvilix.bean.ChoiceBarkAdapter;
import com.baidu.melvilix.dao.LogUtil;
import com.baidu.melvilix.ui.R;
import com.baidu.melvilix.util.StatWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
* @ClassName: ChoiceBarkActivity
* @Description: 选择银行页面
*
*/
public class ChoiceBarkActivity extends ListActivity {
    private ListView mListView;
    private View foot;
    private TextView moreBark;
    /**
     * Debit names in display order; a list position is used directly as an index here before the
     * name is looked up in a map.
     */
    private ArrayList<String> list = new ArrayList<String>();
    /**
     * Credit names in display order, indexed the same way as list.
     */
    private ArrayList<String> list_credit = new ArrayList<String>();
    /**
     * First-page debit key-to-name map; insertion order sets the first six rows, so positions 0–5
     * resolve against it.
     */
    private LinkedHashMap<String, String> map_debit;
    private LinkedHashMap<String, String> map_credit;
    /**
     * Second-page maps stay null until the footer is first clicked; item clicks past position 5
     * only happen after that, once those rows exist.
     */
    private LinkedHashMap<String, String> map_debit_second;
    private LinkedHashMap<String, String> map_credit_second;
    private ChoiceBarkAdapter adapter;
    private String cardKind;
    /**
     * True until the footer has been clicked once; stops the second page from being appended
     * again.
     */
    private boolean loadMore = true;
    /**
     * Extra from the launching intent, handed unchanged to the adapter.
     */
    private String barkNamePass;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.choice_bark_list_layout);
        mListView = getListView();
        foot = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.bark_foot, null, false);
        // Both lists must be filled and cardKind read before the adapter is chosen and built
        // below.
        covert();
        accept();
        moreBark = (TextView) foot.findViewById(R.id.more_bark);
        foot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {// 加载更多点击事件
                // On the first click, both second pages are appended whichever card kind is shown;
                // only the list bound to the adapter becomes visible.
                if (loadMore) {// 控制当前加载页面数据是否已全部加载完成
                    // 借记卡第二页银行
                    map_debit_second = new LinkedHashMap<String, String>();
                    map_debit_second.put("2503", "邮政储蓄银行");
                    map_debit_second.put("1603", "华夏银行");
                    map_debit_second.put("1703", "兴业银行");
                    map_debit_second.put("803", "深圳发展银行");
                    map_debit_second.put("8103", "平安银行");
                    Set set = map_debit_second.keySet();
                    Iterator it = set.iterator();
                    String key;
                    while (it.hasNext()) {
                        key = (String)it.next();
                        // Appended after the six first-page names, so these names take positions 6
                        // and up.
                        list.add(map_debit_second.get(key));
                    }

                    // 信用卡第二页银行
                    map_credit_second = new LinkedHashMap<String, String>();
                    map_credit_second.put("2501", "邮政储蓄银行");
                    map_credit_second.put("1601", "华夏银行");
                    map_credit_second.put("1701", "兴业银行");
                    map_credit_second.put("601", "浦东发展银行");
                    map_credit_second.put("1301", "民生银行");
                    map_credit_second.put("701", "光大银行");
                    map_credit_second.put("2301", "上海银行");
                    map_credit_second.put("2101", "北京银行");
                    map_credit_second.put("5301", "徽商银行");
                    map_credit_second.put("5401", "大连银行");
                    map_credit_second.put("5501", "福建农信社");
                    map_credit_second.put("5601", "兰州银行");
                    map_credit_second.put("5201", "顺德农商行");
                    map_credit_second.put("5701", "贵阳银行");
                    map_credit_second.put("5801", "河北银行");
                    map_credit_second.put("5901", "哈尔滨银行");
                    map_credit_second.put("6001", "宜昌银行");
                    map_credit_second.put("6101", "长沙银行");
                    map_credit_second.put("6201", "湖南农信社");
                    map_credit_second.put("6301", "常熟农商行");
                    map_credit_second.put("6401", "江阴农商行");
                    map_credit_second.put("6501", "江苏银行");
                    map_credit_second.put("6601", "江苏锡州银行");
                    map_credit_second.put("6701", "上饶银行");
                    map_credit_second.put("6801", "乌鲁木齐商业银行");
                    map_credit_second.put("6901", "包商银行");
                    map_credit_second.put("7001", "青海银行");
                    map_credit_second.put("7101", "潍坊银行");
                    map_credit_second.put("7201", "东营银行");
                    map_credit_second.put("7301", "威海银行");
                    map_credit_second.put("2401", "上海农商行");
                    map_credit_second.put("7401", "成都市农信社");
                    map_credit_second.put("3801", "宁波银行");
                    map_credit_second.put("7501", "鄞州银行");
                    map_credit_second.put("7601", "浙江稠州银行");
                    map_credit_second.put("7701", "重庆银行");
                    map_credit_second.put("7801", "重庆农信社（农商）");
                    map_credit_second.put("7901", "龙江银行");
                    map_credit_second.put("4301", "东亚银行");
                    map_credit_second.put("8001", "锦州银行");
                    Set set_credit = map_credit_second.keySet();
                    Iterator it_credit = set_credit.iterator();
                    while (it_credit.hasNext()) {
                        key = (String)it_credit.next();
                        // Credit names land at positions 6 and up in list_credit, matching the
                        // position test in the item click handler.
                        list_credit.add(map_credit_second.get(key));
                    }
                    // 更改当前页面状态为加载完成状态
                    moreBark.setText("最后了");
                    adapter.notifyDataSetChanged();
                }
                // Cleared on every click, so any later footer click does nothing.
                loadMore = false;
            }

        });
        // The footer is added before setAdapter, which older platform versions require for header
        // and footer views.
        mListView.addFooterView(foot);
        // Only the exact string "0" selects the debit list; any other value, including a missing
        // extra (null), shows credit.
        if ("0".equals(cardKind)) {
            adapter = new ChoiceBarkAdapter(ChoiceBarkActivity.this, list,
                    barkNamePass);
        } else {
            adapter = new ChoiceBarkAdapter(ChoiceBarkActivity.this,
                    list_credit, barkNamePass);
            adapter.notifyDataSetChanged();
        }
        mListView.setAdapter(adapter);
        mListView.setEnabled(true);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {

                LogUtil.I("covert ", "=============" + list.get(0) + "-------------");
                // Invalidation tells the list its current data is no longer valid, before the
                // activity finishes.
                adapter.notifyDataSetInvalidated();
                String barkNo;
                String barkName;
                if ("0".equals(cardKind)) {
                    // 判断当前值为借记卡银行
                    if (position <= 5) {
                        // get(0) takes the first matching key; names inside each single map are
                        // distinct, so there is one match.
                        barkNo = (String) getKey(list.get(position), map_debit).get(0);
                        barkName = list.get(position);
                    } else {
                        barkNo = (String) getKey(list.get(position), map_debit_second).get(0);
                        barkName = list.get(position);
                    }

                } else {
                    // 判断当前值为信用卡银行
                    if (position <= 5) {
                        barkNo = (String) getKey(list_credit.get(position), map_credit).get(
                                0);
                        barkName = list_credit.get(position);
                    } else {
                        barkNo = (String) getKey(list_credit.get(position), map_credit_second)
                                .get(0);
                        barkName = list_credit.get(position);
                    }
                }
                // The caller reads the result under the keys "barkName" and "barkNo".
                Bundle bundle = new Bundle();
                bundle.putString("barkName", barkName);
                bundle.putString("barkNo", barkNo);
                Intent mIntent = new Intent();
                mIntent.putExtras(bundle);
                // The result must be set before finish() so it reaches the activity that started
                // this one for a result.
                ChoiceBarkActivity.this.setResult(RESULT_OK, mIntent);
                ChoiceBarkActivity.this.finish();
            }
        });

    }

    public void covert() {
            // 借记卡
            map_debit = new LinkedHashMap<String, String>();
            map_debit.put("110", "工商银行");
            map_debit.put("401", "农业银行");
            map_debit.put("304", "建设银行");
            map_debit.put("213", "招商银行");
            map_debit.put("1105", "交通银行");
            map_debit.put("503", "中信银行");
            Set set = map_debit.keySet();
            Iterator it = set.iterator();
            String key;
            while (it.hasNext()) {
                key = (String)it.next();
                list.add(map_debit.get(key));
            }

            // 信用卡
            map_credit = new LinkedHashMap<String, String>();
            map_credit.put("1201", "中国银行");
            map_credit.put("405", "农业银行");
            map_credit.put("301", "建设银行");
            map_credit.put("201", "招商银行");
            map_credit.put("1101", "交通银行");
            map_credit.put("501", "中信银行");
            Set set_credit = map_credit.keySet();
            Iterator it_credit = set_credit.iterator();
            while (it_credit.hasNext()) {
                key = (String)it_credit.next();
                list_credit.add(map_credit.get(key));
            }

    }

    /**
     * @Description: 根据值查找key*/
    public ArrayList getKey(String value, HashMap map) {
        // Checks every entry of the given map and collects each key whose value equals the name,
        // in the map's iteration order. If nothing matches, the list is empty and a caller's
        // get(0) throws IndexOutOfBoundsException.
        ArrayList all = new ArrayList();
        Set set = map.entrySet();
        Iterator it = set.iterator();
        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry)it.next();
            if (entry.getValue().equals(value)) {
                Object key = entry.getKey();
                all.add(key);
            }
        }
        return all;

    }

    /**
     * @Description: 接受传递过来的消息
     */
    public void accept() {
        // Either extra is null if the intent did not carry it; a null card kind falls into the
        // credit branch.
        cardKind = getIntent().getStringExtra("card");
        barkNamePass = getIntent().getStringExtra("barkNamePass");
    }

    @Override
    public void onResume() {
        // Portrait is requested before super.onResume(), and only when a different orientation is
        // currently requested.
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onResume();
        // Paired with the StatWrapper.onPause call in onPause.
        StatWrapper.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        StatWrapper.onPause(this);
    }
}
