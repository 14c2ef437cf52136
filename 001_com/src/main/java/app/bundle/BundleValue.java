/*
 * Base for typed Bundle accessors: subclasses supply get and put, while read, readWithDefault and
 * write route them to the Bundle from the builder's ensureBundle, with read falling back to the
 * default fixed at construction.
 */
package app.bundle;

import android.os.Bundle;

public abstract class BundleValue<ValueT> {
    public final ValueT value;

    public abstract ValueT getFromBundle(Bundle bundle, String key, ValueT defaultValue);

    public abstract void putToBundle(Bundle bundle, String key, ValueT value);

    public BundleValue() {
        // Leaves the default null.
        this(null);
    }

    public BundleValue(ValueT defaultValue) {
        this.value = defaultValue;
    }

    public ValueT getDefault() {
        return this.value;
    }

    public ValueT read(BundleBuilder builder, String key) {
        return readWithDefault(builder, key, this.value);
    }

    public ValueT readWithDefault(BundleBuilder builder, String key, ValueT defaultValue) {
        return getFromBundle(builder.ensureBundle(), key, defaultValue);
    }

    public void write(BundleBuilder builder, String key, ValueT value) {
        putToBundle(builder.ensureBundle(), key, value);
    }
}
