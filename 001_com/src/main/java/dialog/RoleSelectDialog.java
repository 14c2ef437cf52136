/*
 * A dialog whose whole content is a ListView over RoleListAdapter; a tap marks the row, closes the
 * dialog and then reports that row's role.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.baidu.commonlib.icrm.RoleListResponse;

import java.util.List;

import mcc.ui.RoleListAdapter;

/**
 * 岗位选择对话框：列出岗位，点击一项后回调并关闭
 */
public class RoleSelectDialog extends Dialog {
    private RoleSelectListener roleSelectListener;

    public RoleSelectDialog(Context context, List<RoleListResponse.Role> roles) {
        super(context);
        final RoleListAdapter adapter = new RoleListAdapter(context);
        adapter.setListData(roles);
        ListView listView = new ListView(context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Marks the tapped row on the adapter and redraws the list before the dialog
                // closes.
                adapter.selectedPosition = position;
                adapter.notifyDataSetChanged();
                dismiss();
                if (roleSelectListener != null) {
                    // The role is read from the adapter at the same position; the listener is read
                    // at tap time, so it may be set after construction.
                    roleSelectListener.onRoleSelected(adapter.getItem(position));
                }
            }
        });
        setContentView(listView);
    }

    public void setRoleSelectListener(RoleSelectListener listener) {
        this.roleSelectListener = listener;
    }

    public interface RoleSelectListener {
        void onRoleSelected(RoleListResponse.Role role);
    }
}
