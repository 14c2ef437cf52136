/*
 * Shows a selectable list of bank names for debit cards (when the "card" extra is "0") or for any
 * other card type, and returns the chosen bank's name and code to the caller. The constructor
 * fills two insertion-ordered code-to-name maps and copies their values into matching name arrays,
 * so list row i is the i-th map entry. onCreate picks one map and array pair from the "card" extra
 * and pre-selects the row named by the "barkNamePass" extra. The click handler turns the tapped
 * row back into a code by searching the map's values.
 */
package com.baidu.melvilix.mobile.ui;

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

/**
 * Pay choose card bark
 *
 */
public class ChoiceBankActivity extends UmbrellaBaseActiviy {
    /**
     * Card kind from the "card" extra. Only "0" selects the debit map and array; anything else,
     * including a missing extra, selects the credit ones.
     */
    private String cardType;

    private CornerListViewAdapter bankListAdapter;
    private CornerListView bankListView;

    private String[] debitBankNames;
    private String[] creditBankNames;
    /**
     * Bank name passed in by the caller and used only to pre-select a row. A null or unknown name
     * makes findBankIndex return -1.
     */
    private String selectedBankName;

    /**
     * LinkedHashMap keeps insertion order. This is what lines the name arrays up with adapter rows
     * and makes the count in findBankIndex equal a row position.
     */
    private LinkedHashMap<String, String> debitBankMap;
    private LinkedHashMap<String, String> creditBankMap;
 

    public ChoiceBankActivity() {
        debitBankMap = new LinkedHashMap<String, String>();
        debitBankMap.put("110", "工商银行");
        debitBankMap.put("401", "农业银行");
        debitBankMap.put("304", "建设银行");
        debitBankMap.put("213", "招商银行");
        debitBankMap.put("1105", "交通银行");
        debitBankMap.put("503", "中信银行");
        debitBankMap.put("2503", "邮政储蓄银行");
        debitBankMap.put("1603", "华夏银行");
        debitBankMap.put("1703", "兴业银行");
        debitBankMap.put("803", "深圳发展银行");
        debitBankMap.put("8103", "平安银行");

        // Values are copied in map order, so debitBankNames[i] is the i-th inserted name. For
        // example, index 2 holds the name stored under "304".
        debitBankNames = new String[debitBankMap.size()];
        int index = 0;
        for (String key : debitBankMap.keySet()) {
            debitBankNames[index] = debitBankMap.get(key);
            index += 1;
        }

        creditBankMap = new LinkedHashMap<String, String>();
        creditBankMap.put("1201", "中国银行");
        creditBankMap.put("405", "农业银行");
        creditBankMap.put("301", "建设银行");
        creditBankMap.put("201", "招商银行");
        creditBankMap.put("1101", "交通银行");
        creditBankMap.put("501", "中信银行");
        creditBankMap.put("2501", "邮政储蓄银行");
        creditBankMap.put("1601", "华夏银行");
        creditBankMap.put("1701", "兴业银行");
        creditBankMap.put("601", "浦东发展银行");
        creditBankMap.put("1301", "民生银行");
        creditBankMap.put("701", "光大银行");
        creditBankMap.put("2301", "上海银行");
        creditBankMap.put("2101", "北京银行");
        creditBankMap.put("5301", "徽商银行");
        creditBankMap.put("5401", "大连银行");
        creditBankMap.put("5501", "福建农信社");
        creditBankMap.put("5601", "兰州银行");
        creditBankMap.put("5201", "顺德农商行");
        creditBankMap.put("5701", "贵阳银行");
        creditBankMap.put("5801", "河北银行");
        creditBankMap.put("5901", "哈尔滨银行");
        creditBankMap.put("6001", "宜昌银行");
        creditBankMap.put("6101", "长沙银行");
        creditBankMap.put("6201", "湖南农信社");
        creditBankMap.put("6301", "常熟农商行");
        creditBankMap.put("6401", "江阴农商行");
        creditBankMap.put("6501", "江苏银行");
        creditBankMap.put("6601", "江苏锡州银行");
        creditBankMap.put("6701", "上饶银行");
        creditBankMap.put("6801", "乌鲁木齐商业银行");
        creditBankMap.put("6901", "包商银行");
        creditBankMap.put("7001", "青海银行");
        creditBankMap.put("7101", "潍坊银行");
        creditBankMap.put("7201", "东营银行");
        creditBankMap.put("7301", "威海银行");
        creditBankMap.put("2401", "上海农商行");
        creditBankMap.put("7401", "成都市农信社");
        creditBankMap.put("3801", "宁波银行");
        creditBankMap.put("7501", "鄞州银行");
        creditBankMap.put("7601", "浙江稠州银行");
        creditBankMap.put("7701", "重庆银行");
        creditBankMap.put("7801", "重庆农信社（农商）");
        creditBankMap.put("7901", "龙江银行");
        creditBankMap.put("4301", "东亚银行");
        creditBankMap.put("8001", "锦州银行");

        // Built the same way as the debit array, so row positions in the credit list match the
        // credit map's insertion order.
        creditBankNames = new String[creditBankMap.size()];

        index = 0;
        for (String key : creditBankMap.keySet()) {
            creditBankNames[index] = creditBankMap.get(key);
            index += 1;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The slide-up entry animation is paired with the slide-down exit animation set in
        // finish().
        overridePendingTransition(R.anim.push_in_from_bottom_up, R.anim.stay);
        // requestWindowFeature must run before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.choice_bark_layout);

        initTitle();
        Intent intent = getIntent();
        cardType = intent.getStringExtra("card");
        selectedBankName = intent.getStringExtra("barkNamePass");
        bankListView = (CornerListView) findViewById(R.id.bank_list_view);

        // This uses the same "0" test as the click handler. Both must agree, or a tapped position
        // would be looked up in the wrong array.
        if ("0".equals(cardType)) {
            bankListAdapter = new CornerListViewAdapter(this, debitBankNames,
                    findBankIndex(debitBankMap, selectedBankName));
        } else {
            bankListAdapter = new CornerListViewAdapter(this, creditBankNames,
                    findBankIndex(creditBankMap, selectedBankName));
        }
        bankListView.setAdapter(bankListAdapter);
        bankListView.setEnabled(true);
        bankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {

                // Tapping the row that is already selected changes nothing, so the screen closes
                // without setResult and the caller sees the activity's default RESULT_CANCELED.
                if (bankListAdapter.getSelectedPosition() == position) {
                    finish();
                } else {
                    bankListAdapter.setSelectedPosition(position);
                    String barkName = null;
                    String barkNo = null;
                    if ("0".equals(cardType)) {
                        barkName = debitBankNames[position];
                        // The code is found by searching names, so a name stored twice in one map
                        // would always yield the first inserted code.
                        barkNo = findBankCode(debitBankMap, barkName);
                    } else {
                        barkName = creditBankNames[position];
                        barkNo = findBankCode(creditBankMap, barkName);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("barkName", barkName);
                    bundle.putString("barkNo", barkNo);
                    Intent intent = new Intent();
                    intent.putExtras(bundle);
                    // The caller reads the name from "barkName" and the code from "barkNo".
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }

        });
    }

    private void initTitle() {
        getTitleContext();
        setTitleText(getString(R.string.choice_bark));
        setLeftButtonText(R.string.no);
    }

    @Override
    public void onTitlebarLeftButtonClick(View button) {
        super.onTitlebarLeftButtonClick(button);
        finish();
    }

    /**
     * Finds a code from a name by scanning the map in insertion order. Returns the key of the
     * first entry whose value equals name, or null when name is null or not present.
     */
    private static String findBankCode(LinkedHashMap<String, String> map,
            String name) {
        if (null != name) {
            for (String key : map.keySet()) {
                if (name.equals(map.get(key))) {
                    return key;
                }
            }
        }

        return null;
    }

    /**
     * Returns the zero-based insertion position of the first entry whose value equals name, or -1
     * when name is null or absent. For example, the debit name stored under "304" gives 2.
     */
    private static int findBankIndex(LinkedHashMap<String, String> map,
            String name) {
        if (null != name) {
            boolean isFind = false;
            int index = 0;
            for (String key : map.keySet()) {
                if (name.equals(map.get(key))) {
                    isFind = true;
                    break;
                }
                index++;
            }
            // Without this reset, a miss would return map.size(), one past the last row.
            if (!isFind) {
                index = -1;
            }
            return index;
        }
        return -1;
    }

    /**
     * Exits that go through finish(), including row taps and the title button, play the slide-down
     * exit animation. overridePendingTransition has to follow super.finish() to take effect.
     */
    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.stay, R.anim.push_out_to_bottom);
    }

}
