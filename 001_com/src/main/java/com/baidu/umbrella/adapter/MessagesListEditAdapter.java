/*
 * Adds an edit mode to the message list adapter: tapping a row toggles its selection, and the
 * row's image shows whether it is selected. Callers can ask whether anything is selected and
 * collect the ids of unread messages, either all of them or only the selected ones. They can also
 * clear every selection and mark messages with given ids as read. Entries whose isTime() is true
 * are skipped when checking selection and collecting ids.
 */
package com.baidu.umbrella.adapter;

import android.widget.ImageView;

import com.baidu.commonlib.melvilix.bean.accountMessage.Message;
import com.baidu.melvilix.ui.R;

import java.util.ArrayList;
import java.util.List;

public class MessagesListEditAdapter extends MessagesListAdapter {

    public MessagesListEditAdapter(List<Message> messages) {
        super(messages);
    }

    /**
     * A position with no item does nothing; otherwise the flag flips and the list redraws.
     */
    public void onItemClick(int position) {
        Message message = getItem(position);
        if (message != null) {
            message.setSelected(!message.isSelected());
            notifyDataSetChanged();
        }
    }

    /**
     * Stops at the first selected entry; a null or empty list gives false.
     */
    public boolean hasSelectedItem() {
        boolean hasSelectedItem = false;
        if (null != listData) {
            for (Message msg : listData) {
                if (msg != null && !msg.isTime() && msg.isSelected()) {
                    hasSelectedItem = true;
                    break;
                }
            }
        }
        return hasSelectedItem;
    }

    /**
     * 清空所有的选定状态
     */
    public void setAllItemUnselect() {
        // This does not notify the list, so rows keep their old look until the caller refreshes
        // them.
        if (null != listData) {
            for (Message msg : listData) {
                if (msg != null) {
                    msg.setSelected(false);
                }
            }
        }

    }

    /**
     * 获取已选择的，且状态为未读的消息Id
     */
    public long[] getSelectedUnreadItemIds() {
        // A null list gives null, while a list with no match gives an empty array, so callers must
        // handle both.
        if (listData == null) {
            return null;
        }

        // Ids are gathered in list order and then unboxed into a primitive array of exactly that
        // size.
        List<Long> selectedUnReadItemIdsList = new ArrayList<Long>();
        for (Message msg : listData) {
            if (msg != null && !msg.isTime() && msg.isSelected() && msg.isUnRead()) {
                selectedUnReadItemIdsList.add(msg.getId());
            }
        }

        int messageCount = selectedUnReadItemIdsList.size();
        long[] selectedUnReadItemIds = new long[messageCount];
        for (int i = 0; i < messageCount; i++) {
            selectedUnReadItemIds[i] = selectedUnReadItemIdsList.get(i).longValue();
        }
        return selectedUnReadItemIds;
    }

    /**
     * 获取列表中未读消息的Id
     */
    public long[] getUnreadItemIds() {
        // Same contract as getSelectedUnreadItemIds, without the selection test.
        if (listData == null) {
            return null;
        }

        List<Long> unReadItemIdsList = new ArrayList<Long>();
        for (Message msg : listData) {
            if (msg != null && !msg.isTime() && msg.isUnRead()) {
                unReadItemIdsList.add(msg.getId());
            }
        }

        int messageCount = unReadItemIdsList.size();
        long[] unReadItemIds = new long[messageCount];
        for (int i = 0; i < messageCount; i++) {
            unReadItemIds[i] = unReadItemIdsList.get(i).longValue();
        }
        return unReadItemIds;
    }

    /**
     * 设置指定Id的消息为已读状态
     * @param ids  根据Id区分指定的消息
     */
    public void setMessageIsRead(long[] ids) {
        if (ids == null || listData == null) {
            return;
        }

        // For each id only the first entry with that id gets status 1, and entries with isTime()
        // true are not skipped here. The cost grows with the number of ids times the list size.
        for (long id : ids) {
            for (Message msg : listData) {
                if (msg != null && msg.getId() == id) {
                    msg.setStatus(1);
                    break;
                }
            }
        }
        // A single redraw follows once all ids are handled.
        notifyDataSetChanged();
    }


    @Override
    protected int getInflateLayoutResId() {
        return R.layout.message_list_edit_item;
    }

    /**
     * 在编辑状态下，只有图片区域的显示有差异（选中和未选中）, 不用判断消息的类型
     */
    @Override
    protected void setImage(ImageView image, Message message) {
        // In edit mode, selection alone decides the image's selected state.
        if (image == null || message == null) {
            return;
        }
        if (message.isSelected()) {
            image.setSelected(true);
        } else {
            image.setSelected(false);
        }
    }
}
