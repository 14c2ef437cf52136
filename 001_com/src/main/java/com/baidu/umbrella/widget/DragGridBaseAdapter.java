/*
 * Declares adapter operations for reordering items, hiding one position, finishing a drag and
 * checking item validity.
 */
package com.baidu.umbrella.widget;

public interface DragGridBaseAdapter {
    public void reorderItems(int oldPosition, int newPosition);

    public void setHideItem(int position);

    public void onDragFinished();

    public boolean isItemInvalid(int fromIndex);
}
