/*
 * Lists roles by position name in a single-choice list and marks the row at selectedPosition with
 * a grey background and a visible check image. getView inflates a row or reuses one and passes its
 * holder to bindRoleItem, which reads the role from the base adapter's listData. The selection is
 * only an index kept here, and changing it does not redraw the list.
 */
package mcc.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.commonlib.icrm.RoleListResponse;
import com.baidu.commonlib.umbrella.adapter.UmbrellaBaseAdapter;
import com.baidu.mccaccountlib.R;

public class RoleListAdapter extends UmbrellaBaseAdapter<RoleListResponse.Role> {
    public Context context;
    /**
     * Index of the marked row. It starts at 0, so the first row is marked until a caller sets
     * another.
     */
    public int selectedPosition;

    public RoleListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public RoleListResponse.Role getItem(int position) {
        // A missing list or an out-of-range position gives null instead of an exception.
        if (null == listData || position < 0 || listData.size() <= position) {
            return null;
        }
        return listData.get(position);
    }

    public final void bindRoleItem(ViewHolder holder, int position) {
        if (null == listData || position < 0 || position > listData.size()) {
            return;
        }

        RoleListResponse.Role data = listData.get(position);
        if (null != data) {
            holder.roleNameView.setText(data.positionName);
        }

        // Both branches set the background and the image visibility, so a recycled row never keeps
        // the mark of a position it showed before.
        if (position == selectedPosition) {
            holder.itemLayout.setBackgroundColor(0xffe2e6ea);
            holder.selectedImageView.setVisibility(View.VISIBLE);
        } else {
            holder.itemLayout.setBackgroundColor(0x00ffffff);
            holder.selectedImageView.setVisibility(View.GONE);
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (null == convertView) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.role_dialog_listview_item, null);

            holder.roleNameView = (TextView) convertView.findViewById(R.id.role_name);
            holder.selectedImageView = (ImageView) convertView.findViewById(R.id.role_selected_img);
            holder.itemLayout = convertView.findViewById(R.id.role_item_layout);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        bindRoleItem(holder, position);

        return convertView;
    }

    public class ViewHolder {
        public TextView roleNameView;
        public ImageView selectedImageView;
        public View itemLayout;
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }

    /**
     * Only stores the index. Rows already on screen change only after notifyDataSetChanged.
     */
    public void setSelectedPosition(int selectPosition) {
        this.selectedPosition = selectPosition;
    }
}
