/*
 * Backs ObservableList with an existing java.util.List and forwards each storage operation to it
 * unchanged, so bounds checks, locking and observer calls happen only in the ObservableList
 * wrapper methods.
 */
package app.archive;

import java.util.List;

public class ListWrapper<E> extends ObservableList {
    public List<E> items;

    /**
     * The given list is kept as it is, so changes made to it directly reach no observer.
     */
    public ListWrapper(List<E> items) {
        this.items = items;
    }

    @Override
    public void insert(int index, Object item) {
        items.add(index, (E) item);
    }

    @Override
    public void clear() {
        items.clear();
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public int indexOf(Object item) {
        return items.indexOf(item);
    }

    @Override
    public void removeItem(int index) {
        items.remove(index);
    }

    @Override
    public void set(int index, Object item) {
        items.set(index, (E) item);
    }
}
