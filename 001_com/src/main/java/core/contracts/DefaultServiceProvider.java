/*
 * Returns a new NullServiceProvider on every get call and never caches one.
 */
package core.contracts;

import provider.Supplier;

import app.config4.NullServiceProvider;

public class DefaultServiceProvider implements Supplier {
    @Override
    public Object get() {
        return new NullServiceProvider();
    }
}
