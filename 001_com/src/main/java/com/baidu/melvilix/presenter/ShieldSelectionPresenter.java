package com.baidu.melvilix.presenter;

import com.baidu.melvilix.iview.HighRiskVisitorView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The list of a shield screen whose rows the user selects (high-risk visitors, recommended
 * strategies): the selection, and the view's select-all label and buttons kept in step with it.
 */
public abstract class ShieldSelectionPresenter<T> {
    protected final List<T> items = new ArrayList<T>();
    private final HighRiskVisitorView view;

    protected ShieldSelectionPresenter(HighRiskVisitorView view) {
        this.view = view;
    }

    protected abstract boolean isSelected(T item);

    protected abstract void setSelected(T item, boolean selected);

    public void selectAll() {
        setAllSelected(true);
    }

    public void unselectAll() {
        setAllSelected(false);
    }

    public void toggleItem(int position) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        T item = items.get(position);
        setSelected(item, !isSelected(item));
        updateState();
    }

    /** The rows now selected, which leave the list once the server has taken them. */
    protected void removeSelected() {
        Iterator<T> it = items.iterator();
        while (it.hasNext()) {
            if (isSelected(it.next())) {
                it.remove();
            }
        }
        updateState();
    }

    private void setAllSelected(boolean selected) {
        for (T item : items) {
            setSelected(item, selected);
        }
        updateState();
    }

    protected void updateState() {
        int selected = 0;
        for (T item : items) {
            if (isSelected(item)) {
                selected++;
            }
        }
        view.notifyData();
        if (selected > 0 && selected == items.size()) {
            view.selectedAllItem();
        } else {
            view.disSelectedAllItem();
        }
        if (selected > 0) {
            view.textEnableTrue();
        } else {
            view.textEnableFalse();
        }
    }
}
