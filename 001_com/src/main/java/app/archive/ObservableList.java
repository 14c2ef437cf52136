/*
 * Wraps abstract storage operations in bounds-checked methods that hold a shared lock while
 * changing the list and then tell an optional single Observer which index changed. Out-of-range
 * indexes are logged and ignored rather than thrown; getAt returns null for them. Subclasses
 * supply storage only, and calling their abstract methods directly skips both the lock and the
 * observer.
 */
package app.archive;

import android.util.Log;

abstract public class ObservableList {


    /**
     * Callbacks run on the calling thread while lock is held, except onRefresh, which
     * notifyRefresh calls without the lock.
     */
    static public interface Observer {
        void onChanged(int index);

        void onCleared();

        void onInserted(int index);

        void onRefresh();

        void onRemoved(int index);
    }

    /**
     * Only one observer is held; setObserver replaces any earlier one, and null turns
     * notifications off.
     */
    public Observer observer;
    public Object lock = new Object();

    public abstract void clear();

    public abstract Object get(int index);

    public abstract int size();

    public abstract int indexOf(Object item);

    public abstract void insert(int index, Object item);

    public abstract void removeItem(int index);

    public abstract void set(int index, Object item);

    public void add(Object item) {
        // Appending passes size() as the index, which insertAt accepts because its upper bound is
        // inclusive.
        insertAt(item, size());
    }

    public void insertAt(Object item, int index) {
        synchronized (lock) {
            // index may equal size() so that insertion at the end works, e.g. a list of 3 accepts
            // indexes 0 to 3.
            if (index < 0 || index > size()) {
                Log.d("jdoe", "NOTE:index is out of bounds!!!!!!");
                return;
            }
            insert(index, item);
            if (observer != null) {
                observer.onInserted(index);
            }
        }
    }

    public void clearItems() {
        synchronized (lock) {
            clear();
            if (observer != null) {
                observer.onCleared();
            }
        }
    }

    public Object getAt(int index) {
        synchronized (lock) {
            if (index < 0 || index >= size()) {
                Log.d("jdoe", "NOTE:index is out of bounds!!!!!!");
                return null;
            }
            return get(index);
        }
    }

    public int indexOfItem(Object item) {
        synchronized (lock) {
            // null gets -1 without consulting the subclass's indexOf.
            if (item == null) {
                return -1;
            }
            return indexOf(item);
        }
    }

    public void notifyRefresh() {
        if (observer != null) {
            observer.onRefresh();
        }
    }

    public void removeAt(int index) {
        // This log line runs before the lock is taken and before the bounds check.
        Log.d("remove","remove "+index);
        synchronized (lock) {
            if (index < 0 || index >= size()) {
                Log.d("jdoe", "NOTE:index is out of bounds!!!!!!");
                return;
            }
            removeItem(index);
            if (observer != null) {
                observer.onRemoved(index);
            }
        }
    }

    public void setAt(int index, Object item) {
        synchronized (lock) {
            if (index < 0 || index >= size()) {
                Log.d("jdoe", "NOTE:index is out of bounds!!!!!!");
                return;
            }
            set(index, item);
            if (observer != null) {
                observer.onChanged(index);
            }
        }
    }

    public void setObserver(Observer observer) {
        this.observer = observer;
    }
}
