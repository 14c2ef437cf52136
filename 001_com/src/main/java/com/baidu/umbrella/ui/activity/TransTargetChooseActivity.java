/*
 * Builds a picker of conversion-target types from an intent extra and returns the user's pick to
 * the caller. initView reads the id array and the current id, turns them into adapter items
 * through createItems, and binds them to the list. A row tap puts that row's id and name into the
 * result intent with RESULT_OK and then closes the screen.
 */
package com.baidu.umbrella.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import app.adapter.TransTargetAdapter;
import app.util2.TransTypeUtils;

import com.baidu.commonlib.umbrella.ui.activity.base.UmbrellaBlueBaseActivity;
import com.baidu.mainuilib.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <b> 转化目标选择界面</b>
 */
public class TransTargetChooseActivity extends UmbrellaBlueBaseActivity {
    private ListView listView;

    /**
     * 创建Items
     *
     * @param targets 转化目标类型
     * @param targetId 转化目标ID
     * @return 列表项（跳过类型4）
     */
    private List<TransTargetAdapter.TransTargetItem> createItems(int targets[], int targetId) {
        List<TransTargetAdapter.TransTargetItem> list = new ArrayList<TransTargetAdapter.TransTargetItem>();
        // Worked example: targets {1, 4, 7} with targetId 7 gives two items, 1 and 7, and only 7
        // is marked selected.
        for (int i = 0; i < targets.length; i++) {
            int id = targets[i];
            // Type 4 never gets a row, even when it is the current targetId.
            if (id == 4) {
                continue;
            }
            String name = TransTypeUtils.messageNames.get(id);
            TransTargetAdapter.TransTargetItem transTargetItem = new TransTargetAdapter.TransTargetItem();
            transTargetItem.name = name;
            // If the id has no entry in messageNames, the row still appears, labelled with the raw
            // id.
            if (TextUtils.isEmpty(name)) {
                transTargetItem.name = "未知转化目标类型: " + id;
            }
            transTargetItem.id = id;
            // When the caller passes no "trans_type_id", targetId is -1, so only an entry equal to
            // -1 would start selected.
            if (id == targetId) {
                transTargetItem.selected = true;
            }
            list.add(transTargetItem);
        }
        return list;
    }

    private void initView() {
        listView = (ListView)this.findViewById(R.id.list_view);
        // The caller must supply "trans_types", because createItems reads targets.length without a
        // null check.
        int[] targets = this.getIntent().getIntArrayExtra("trans_types");
        int targetId = this.getIntent().getIntExtra("trans_type_id", -1);
        final TransTargetAdapter adapter = new TransTargetAdapter(createItems(targets, targetId));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent();
                // The result uses the same "trans_type_id" key this screen reads on entry, so a
                // caller can pass the returned id straight back in next time.
                intent.putExtra("trans_type_id", adapter.getItem(i).id);
                intent.putExtra("trans_type_name", adapter.getItem(i).name);
                TransTargetChooseActivity.this.setResult(RESULT_OK, intent);
                TransTargetChooseActivity.this.finish();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public int getContentResId() {
        return R.layout.trans_target_choose_layout;
    }

    @Override
    public String getTitleString() {
        return "转化目标"; //title
    }
}
