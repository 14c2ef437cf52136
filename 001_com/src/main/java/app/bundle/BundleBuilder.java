/*
 * Wraps an Android Bundle in a chainable builder whose typed put and get calls all pass through
 * matching BundleAccessors entries, with this builder as the first argument. The underlying bundle
 * may stay null until something needs it: writes that must store data go through ensureBundle,
 * which creates it on demand. Reads, counts and removals check hasBundle first, so they treat a
 * missing bundle as empty and do not create one. Subclasses bind SelfT to themselves so each put
 * returns the concrete subtype and calls can be chained.
 */
package app.bundle;

import common.SelfProvider;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.util.Size;
import android.util.SizeF;
import android.util.SparseArray;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Set;

import app.document.util.BuilderState;

import collect.Sets;

/**
 * SelfT is the concrete subclass, and self() must return that same instance so a chain such as new
 * Impl().putInt("a", 1).putString("b", "x") keeps writing to one builder.
 */
public abstract class BundleBuilder<SelfT extends BundleBuilder<SelfT>> implements SelfProvider<SelfT> {

    public static final boolean ENABLED = false;

    /**
     * Concrete form for callers that need no extra methods; self() returns this, which closes the
     * generic self-type loop.
     */
    public static final class Impl extends BundleBuilder<Impl> {
        public Impl() {
        }

        public Impl(Bundle bundle) {
            super(bundle);
        }

        @Override
        public Impl self() {
            return this;
        }
    }

    public Bundle copy() {
        // The Bundle copy constructor copies the mappings into a new bundle, so later puts on the
        // builder do not show up in the result; without a bundle a fresh empty one is returned and
        // none is created inside the builder.
        return hasBundle() ? new Bundle(ensureBundle()) : new Bundle();
    }

    @Override
    public synchronized String toString() {
        // Gives the literal "empty" while no bundle exists yet, rather than the text of an empty
        // Bundle.
        return hasBundle() ? this.bundle.toString() : "empty";
    }

    public BuilderState getState() {
        return this.state;
    }

    @Nullable
    public <T extends Parcelable> SparseArray<T> getSparseParcelableArray(@Nullable String key) {
        try {
            // The double cast through the raw SparseArray type converts the accessor's result to
            // SparseArray<T>; being unchecked, it does not look at the elements, and any exception
            // thrown by the accessor lookup becomes a null return.
            return (SparseArray<T>) (SparseArray) BundleAccessors.sparseParcelableArrayValue.get(this, key);
        } catch (Exception e) {
            return null;
        }
    }






    public BundleBuilder() {
        // Starts with no bundle; the first write that calls ensureBundle creates it.
        this((Bundle) null);
    }

    public BundleBuilder(Bundle bundle) {
        // The given bundle is stored as is, not copied, so later writes through this builder
        // change the caller's bundle; null is accepted and means no bundle yet.
        this.state = new BuilderState();
        this.bundle = bundle;
    }

    public SelfT putByteArray(@Nullable String key, @Nullable byte[] values) {
        // Every put method follows this pattern: hand the key and value to the matching
        // BundleAccessors entry along with this builder, then return self() for chaining.
        BundleAccessors.byteArrayValue.put(this, key, values);
        return self();
    }

    public SelfT putByte(@Nullable String key, byte value) {
        BundleAccessors.byteValue.put(this, key, value);
        return self();
    }

    public SelfT putCharSequenceArrayList(@Nullable String key, @Nullable ArrayList<CharSequence> list) {
        BundleAccessors.charSequenceArrayListValue.put(this, key, list);
        return self();
    }

    public SelfT putCharSequence(@Nullable String key, @Nullable CharSequence value) {
        BundleAccessors.charSequenceValue.put(this, key, value);
        return self();
    }

    public SelfT putDoubleArray(@Nullable String key, @Nullable double[] values) {
        BundleAccessors.doubleArrayValue.put(this, key, values);
        return self();
    }

    public SelfT putDouble(@Nullable String key, double value) {
        BundleAccessors.doubleValue.put(this, key, value);
        return self();
    }

    public SelfT putFloatArray(@Nullable String key, @Nullable float[] values) {
        BundleAccessors.floatArrayValue.put(this, key, values);
        return self();
    }

    public SelfT putFloat(@Nullable String key, float value) {
        BundleAccessors.floatValue.put(this, key, value);
        return self();
    }

    public SelfT putIntegerArrayList(@Nullable String key, @Nullable ArrayList<Integer> list) {
        BundleAccessors.integerArrayListValue.put(this, key, list);
        return self();
    }

    public SelfT putIntArray(@Nullable String key, @Nullable int[] values) {
        BundleAccessors.intArrayValue.put(this, key, values);
        return self();
    }

    public SelfT putInt(@Nullable String key, int value) {
        BundleAccessors.intValue.put(this, key, value);
        return self();
    }

    public SelfT putLongArray(@Nullable String key, @Nullable long[] values) {
        BundleAccessors.longArrayValue.put(this, key, values);
        return self();
    }

    public SelfT putLong(@Nullable String key, long value) {
        BundleAccessors.longValue.put(this, key, value);
        return self();
    }

    public SelfT putParcelableArrayList(@Nullable String key, @Nullable ArrayList<? extends Parcelable> list) {
        BundleAccessors.parcelableArrayListValue.put(this, key, list);
        return self();
    }

    public SelfT putParcelableArray(@Nullable String key, @Nullable Parcelable[] values) {
        BundleAccessors.parcelableArrayValue.put(this, key, values);
        return self();
    }

    public SelfT putParcelable(@Nullable String key, @Nullable Parcelable value) {
        BundleAccessors.parcelableValue.put(this, key, value);
        return self();
    }

    public SelfT putSerializable(@Nullable String key, @Nullable Serializable value) {
        BundleAccessors.serializableValue.put(this, key, value);
        return self();
    }

    public SelfT putShortArray(@Nullable String key, @Nullable short[] values) {
        BundleAccessors.shortArrayValue.put(this, key, values);
        return self();
    }

    public SelfT putShort(@Nullable String key, short value) {
        BundleAccessors.shortValue.put(this, key, value);
        return self();
    }

    public SelfT putSparseParcelableArray(@Nullable String key, @Nullable SparseArray<? extends Parcelable> values) {
        BundleAccessors.sparseParcelableArrayValue.put(this, key, values);
        return self();
    }

    public SelfT putStringArrayList(@Nullable String key, @Nullable ArrayList<String> list) {
        BundleAccessors.stringArrayListValue.put(this, key, list);
        return self();
    }

    public SelfT putStringArray(@Nullable String key, @Nullable String[] values) {
        BundleAccessors.stringArrayValue.put(this, key, values);
        return self();
    }

    public SelfT putString(@Nullable String key, @Nullable String value) {
        BundleAccessors.stringValue.put(this, key, value);
        return self();
    }

    /**
     * Size and SizeF exist only from API level 21, so callers on older devices must guard calls to
     * this method and to putSize, getSize and getSizeF.
     */
    @RequiresApi(21)
    public SelfT putSizeF(@Nullable String key, @Nullable SizeF value) {
        BundleAccessors.sizeFValue.put(this, key, value);
        return self();
    }

    @RequiresApi(21)
    public SelfT putSize(@Nullable String key, @Nullable Size value) {
        BundleAccessors.sizeValue.put(this, key, value);
        return self();
    }

    public SelfT putCharSequenceArray(@Nullable String key, @Nullable CharSequence[] values) {
        BundleAccessors.charSequenceArrayValue.put(this, key, values);
        return self();
    }

    public SelfT putCharArray(@Nullable String key, @Nullable char[] values) {
        BundleAccessors.charArrayValue.put(this, key, values);
        return self();
    }

    public SelfT putBooleanArray(@Nullable String key, @Nullable boolean[] values) {
        BundleAccessors.booleanArrayValue.put(this, key, values);
        return self();
    }

    public SelfT putBoolean(@Nullable String key, boolean value) {
        BundleAccessors.booleanValue.put(this, key, value);
        return self();
    }

    public SelfT putBundle(@Nullable String key, @Nullable Bundle value) {
        BundleAccessors.bundleValue.put(this, key, value);
        return self();
    }

    public SelfT putBinder(@Nullable String key, @Nullable IBinder value) {
        BundleAccessors.binderValue.put(this, key, value);
        return self();
    }

    public SelfT clear() {
        // With no bundle there is nothing to clear; an existing bundle is emptied but kept, so
        // hasBundle still returns true afterwards.
        if (hasBundle())
            this.bundle.clear();

        return self();
    }

    public SelfT remove(String key) {
        // Removing from a builder that has no bundle does nothing and does not create one.
        if (hasBundle())
            this.bundle.remove(key);

        return self();
    }

    public SelfT putAll(Bundle bundle) {
        mergeFrom(bundle);
        return self();
    }

    public SelfT mergeFrom(Bundle bundle) {
        // A null or empty source is skipped so that merging nothing never creates a bundle;
        // otherwise Bundle.putAll copies every mapping in, replacing values already stored under
        // the same keys.
        if (!(bundle == null || bundle.isEmpty()))
            ensureBundle().putAll(bundle);

        return self();
    }



    // ======================================================================
    // Getter
    // ======================================================================
    @Nullable
    public Parcelable[] getParcelableArray(@Nullable String key) {
        return BundleAccessors.parcelableArrayValue.get(this, key);
    }

    @Nullable
    public <T extends Parcelable> T getParcelable(@Nullable String key) {
        try {
            // The cast to T is unchecked because of erasure, so a value of another Parcelable type
            // only fails where the caller uses it as T; exceptions raised inside this try block
            // become null.
            return (T) BundleAccessors.parcelableValue.get(this, key);
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    public <T extends Parcelable> ArrayList<T> getParcelableArrayList(@Nullable String key) {
        try {
            return (ArrayList<T>) (ArrayList) BundleAccessors.parcelableArrayListValue.get(this, key);
        } catch (Exception e) {
            return null;
        }
    }

    @Nullable
    public int[] getIntArray(@Nullable String key) {
        return BundleAccessors.intArrayValue.get(this, key);
    }

    public int getInt(String key) {
        // The primitive getters without a default unbox the accessor's boxed result directly; the
        // defaulted overloads below go through getOrDefault first.
        return BundleAccessors.intValue.get(this, key).intValue();
    }

    public int getInt(String key, int defaultValue) {
        return BundleAccessors.intValue.getOrDefault(this, key, defaultValue).intValue();
    }

    public boolean containsKey(String key) {
        // False when no bundle exists, without creating one.
        return hasBundle() && this.bundle.containsKey(key);
    }

    @Nullable
    public long[] getLongArray(@Nullable String key) {
        return BundleAccessors.longArrayValue.get(this, key);
    }

    @Nullable
    public ArrayList<Integer> getIntegerArrayList(@Nullable String key) {
        return BundleAccessors.integerArrayListValue.get(this, key);
    }

    public long getLong(String key) {
    return BundleAccessors.longValue.get(this, key).longValue();
    }

    public long getLong(String key, long defaultValue) {
    return BundleAccessors.longValue.getOrDefault(this, key, defaultValue).longValue();
    }

    @Nullable
    public Object get(String key) {
        // Returns the value under the key whatever its type, through the untyped objectValue
        // accessor.
        return BundleAccessors.objectValue.get(this, key);
    }

    public Set<String> keySet() {
    // With no bundle, Sets.emptySet() stands in, so callers can iterate without a null check.
    return hasBundle() ? this.bundle.keySet() : Sets.emptySet();
    }

    public int size() {
    // A missing bundle counts as zero entries, matching isEmpty below.
    return hasBundle() ? this.bundle.size() : 0;
    }

    public boolean isEmpty() {
    return !hasBundle() || this.bundle.isEmpty();
    }

    @Nullable
    public IBinder getBinder(@Nullable String key) {
        return BundleAccessors.binderValue.get(this, key);
    }

    @Nullable
    public CharSequence[] getCharSequenceArray(@Nullable String key) {
        return BundleAccessors.charSequenceArrayValue.get(this, key);
    }

    @Nullable
    public ArrayList<CharSequence> getCharSequenceArrayList(@Nullable String key) {
        return BundleAccessors.charSequenceArrayListValue.get(this, key);
    }

    @Nullable
    public char[] getCharArray(@Nullable String key) {
        return BundleAccessors.charArrayValue.get(this, key);
    }

    @Nullable
    public boolean[] getBooleanArray(@Nullable String key) {
        return BundleAccessors.booleanArrayValue.get(this, key);
    }

    public boolean getBoolean(String key) {
    return BundleAccessors.booleanValue.get(this, key).booleanValue();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
    return BundleAccessors.booleanValue.getOrDefault(this, key, defaultValue).booleanValue();
    }

    @Nullable
    public Bundle getBundle(@Nullable String key) {
        return BundleAccessors.bundleValue.get(this, key);
    }

    @Nullable
    public byte[] getByteArray(@Nullable String key) {
        return BundleAccessors.byteArrayValue.get(this, key);
    }

    public byte getByte(String key) {
    return BundleAccessors.byteValue.get(this, key).byteValue();
    }

    public Byte getByte(String key, byte defaultValue) {
    // Unlike the other defaulted primitive getters, this returns the boxed Byte from getOrDefault
    // unchanged instead of unboxing it.
    return BundleAccessors.byteValue.getOrDefault(this, key, defaultValue);
    }

    @Nullable
    public String[] getStringArray(@Nullable String key) {
        return BundleAccessors.stringArrayValue.get(this, key);
    }

    @Nullable
    public ArrayList<String> getStringArrayList(@Nullable String key) {
        return BundleAccessors.stringArrayListValue.get(this, key);
    }

    public String getString(@Nullable String key, String defaultValue) {
        return BundleAccessors.stringValue.getOrDefault(this, key, defaultValue);
    }

    @Nullable
    public String getString(@Nullable String key) {
        return BundleAccessors.stringValue.get(this, key);
    }

    @Nullable
    public float[] getFloatArray(@Nullable String key) {
        return BundleAccessors.floatArrayValue.get(this, key);
    }

    public float getFloat(String key) {
    return BundleAccessors.floatValue.get(this, key).floatValue();
    }

    public float getFloat(String key, float defaultValue) {
    return BundleAccessors.floatValue.getOrDefault(this, key, defaultValue).floatValue();
    }

    @Nullable
    public Serializable getSerializable(@Nullable String key) {
        return BundleAccessors.serializableValue.get(this, key);
    }

    @Nullable
    @RequiresApi(21)
    public Size getSize(@Nullable String key) {
        return BundleAccessors.sizeValue.get(this, key);
    }

    @Nullable
    @RequiresApi(21)
    public SizeF getSizeF(@Nullable String key) {
        return BundleAccessors.sizeFValue.get(this, key);
    }

    @Nullable
    public short[] getShortArray(@Nullable String key) {
        return BundleAccessors.shortArrayValue.get(this, key);
    }

    public short getShort(String key) {
    return BundleAccessors.shortValue.get(this, key).shortValue();
    }

    public short getShort(String key, short defaultValue) {
    return BundleAccessors.shortValue.getOrDefault(this, key, defaultValue).shortValue();
    }

    @Nullable
    public CharSequence getCharSequence(@Nullable String key) {
        return BundleAccessors.charSequenceValue.get(this, key);
    }

    public CharSequence getCharSequence(@Nullable String key, CharSequence defaultValue) {
        return BundleAccessors.charSequenceValue.getOrDefault(this, key, defaultValue);
    }

    public double getDouble(String key) {
    return BundleAccessors.doubleValue.get(this, key).doubleValue();
    }

    public double getDouble(String key, double defaultValue) {
    return BundleAccessors.doubleValue.getOrDefault(this, key, defaultValue).doubleValue();
    }

    @Nullable
    public double[] getDoubleArray(@Nullable String key) {
        return BundleAccessors.doubleArrayValue.get(this, key);
    }

    public static String prefixKey(String prefix, String key) {
        // Joins the two parts with a dot: prefixKey("user", "id") gives "user.id"; Java string
        // concatenation turns a null part into "null", so prefixKey(null, "id") gives "null.id".
        return prefix + "." + key;
    }

    /**
     * Final so that every null check in this class means the same thing in subclasses.
     */
    public final boolean hasBundle() {
        return this.bundle != null;
    }

    public Bundle ensureBundle() {
        // Lazily creates the backing bundle; after this call hasBundle() is true and this.bundle
        // is the instance returned.
        if (!hasBundle())
            this.bundle = new Bundle();

        return this.bundle;
    }

    /**
     * Created once per builder in the constructor and exposed through getState().
     */
    public final BuilderState state;
    /**
     * Public and reassignable; it holds either the bundle passed to the constructor, null, or the
     * one ensureBundle created.
     */
    public Bundle bundle;
}
