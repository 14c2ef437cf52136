/*
 * Supplies a new, empty raw ArrayList on every get call, never a shared instance.
 */
package app.lannobex;

import java.util.ArrayList;

import androidx.core.util.Supplier;

public class ArrayListFactory implements Supplier {
    public ArrayListFactory() {
    }

    @Override
    public Object get() {
        return new ArrayList();
    }
}
