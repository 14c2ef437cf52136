/*
 * Collects one shared BundleValue per Bundle value type, each pairing a Bundle getter with the
 * matching put call, so callers use BundleValue.read, readWithDefault and write instead of calling
 * Bundle directly. The scalar accessors are built with a boxed false or zero default, which they
 * unbox into the Bundle getter, so read on a missing key yields that zero. All other accessors
 * have a null default. Apart from the String and CharSequence ones, their getters ignore the
 * default argument and return null when the key is absent.
 */
package app.bundle;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.util.Log;
import android.util.Size;
import android.util.SizeF;
import android.util.SparseArray;

import androidx.annotation.RequiresApi;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.ConcurrentModificationException;

import extras.ActionExtras;

public interface BundleAccessors {
    /**
     * Returns whatever is stored under the key, of any type, or null when the key is absent; the
     * default argument is never consulted and the base default is null.
     */
    public static final BundleValue<Object> objectValue = new BundleValue<Object>() {
        @Override
        public Object getFromBundle(Bundle bundle, String key, Object defaultValue) {
            return bundle.get(key);
        }

        @Override
        public void putToBundle(Bundle bundle, String key, Object value) {
            // Untyped values can only be read; writes are ignored.
        }
    };
    /**
     * The FALSE given to the constructor is what read falls back to, so read on a missing key
     * yields false; readWithDefault with a null default throws NullPointerException while
     * unboxing, before the Bundle is looked at.
     */
    public static final BundleValue<Boolean> booleanValue = new BundleValue<Boolean>(Boolean.FALSE) {
        @Override
        public Boolean getFromBundle(Bundle bundle, String key, Boolean defaultValue) {
            // Bundle.getBoolean hands back the default both for a missing key and for a value of
            // another type, so an int 1 stored under the key reads as false through read.
            return Boolean.valueOf(bundle.getBoolean(key, defaultValue.booleanValue()));
        }

        @Override
        public void putToBundle(Bundle bundle, String key, Boolean value) {
            // Unboxing means writing null throws NullPointerException instead of storing or
            // removing anything; the same holds for every scalar accessor below.
            bundle.putBoolean(key, value.booleanValue());
        }
    };
    /**
     * Same unboxing scheme with a zero default; Bundle matches the exact stored type, so a short
     * stored under the key reads as 0 here rather than being narrowed.
     */
    public static final BundleValue<Byte> byteValue = new BundleValue<Byte>((byte) 0) {
        @Override
        public Byte getFromBundle(Bundle bundle, String key, Byte defaultValue) {
            return Byte.valueOf(bundle.getByte(key, defaultValue.byteValue()));
        }

        @Override
        public void putToBundle(Bundle bundle, String key, Byte value) {
            bundle.putByte(key, value.byteValue());
        }
    };
    /**
     * A byte stored under the key is not widened: getShort finds a Byte, not a Short, and read
     * returns 0.
     */
    public static final BundleValue<Short> shortValue = new BundleValue<Short>((short) 0) {
        @Override
        public Short getFromBundle(Bundle bundle, String key, Short defaultValue) {
            return Short.valueOf(bundle.getShort(key, defaultValue.shortValue()));
        }

        @Override
        public void putToBundle(Bundle bundle, String key, Short value) {
            bundle.putShort(key, value.shortValue());
        }
    };
    /**
     * The only accessor whose write catches an exception; reads follow the same unboxing scheme as
     * booleanValue, with 0 as the fallback.
     */
    public static final BundleValue<Integer> intValue = new BundleValue<Integer>(0) {
        @Override
        public void putToBundle(Bundle bundle, String key, Integer value) {
            // Bundle's backing map can throw ConcurrentModificationException if another thread
            // changes the same Bundle while putInt runs; catching it here means the value may be
            // missing afterwards and the caller gets no exception.
            try {
                bundle.putInt(key, value.intValue());
            } catch (ConcurrentModificationException e) {
                // Sends an error report under code 10011 carrying the current app key, or the
                // literal "null appKey" when ActionExtras has no current instance, plus the key
                // being written and the stack trace of the caught exception.
                new report.ErrorReport.ErrorReportBuilder(10011).setAppKey(ActionExtras.getCurrent() == null ? "null appKey" : ActionExtras.getCurrent().getAppKey()).setKey(key).setStackTrace(Log.getStackTraceString(e)).send();
            }
        }

        @Override
        public Integer getFromBundle(Bundle bundle, String key, Integer defaultValue) {
            // A long stored under the key reads as the default, e.g. putLong(k, 5L) followed by
            // intValue.read gives 0.
            return Integer.valueOf(bundle.getInt(key, defaultValue.intValue()));
        }
    };
    /**
     * Zero-default long accessor; as with the others, a missing or differently typed value yields
     * the default, so read gives 0L.
     */
    public static final BundleValue<Long> longValue = new BundleValue<Long>(0L) {
        @Override
        public Long getFromBundle(Bundle bundle, String key, Long defaultValue) {
            return Long.valueOf(bundle.getLong(key, defaultValue.longValue()));
        }

        @Override
        public void putToBundle(Bundle bundle, String key, Long value) {
            bundle.putLong(key, value.longValue());
        }
    };
    /**
     * Float and double use a 0.0 default; getFloat and getDouble do not convert between each
     * other, so a double stored under the key reads as 0.0f here.
     */
    public static final BundleValue<Float> floatValue = new BundleValue<Float>(Float.valueOf(0.0f)) {
        @Override
        public Float getFromBundle(Bundle bundle, String key, Float defaultValue) {
            return Float.valueOf(bundle.getFloat(key, defaultValue.floatValue()));
        }

        @Override
        public void putToBundle(Bundle bundle, String key, Float value) {
            bundle.putFloat(key, value.floatValue());
        }
    };
    public static final BundleValue<Double> doubleValue = new BundleValue<Double>(Double.valueOf(0.0d)) {
        @Override
        public Double getFromBundle(Bundle bundle, String key, Double defaultValue) {
            return Double.valueOf(bundle.getDouble(key, defaultValue.doubleValue()));
        }

        @Override
        public void putToBundle(Bundle bundle, String key, Double value) {
            bundle.putDouble(key, value.doubleValue());
        }
    };
    /**
     * First reference-type accessor: its default is null, so read on a missing key returns null.
     */
    public static final BundleValue<String> stringValue = new BundleValue<String>() {
        @Override
        public String getFromBundle(Bundle bundle, String key, String defaultValue) {
            // getString returns the given default when the key is missing, holds a non-String or
            // maps to null; read therefore gives null, while readWithDefault(builder, key, "n/a")
            // gives "n/a" in those cases.
            return bundle.getString(key, defaultValue);
        }

        @Override
        public void putToBundle(Bundle bundle, String key, String value) {
            // A null value is stored as a null mapping, which a later read turns back into the
            // supplied default.
            bundle.putString(key, value);
        }
    };
    public static final BundleValue<CharSequence> charSequenceValue = new BundleValue<CharSequence>() {
        @Override
        public CharSequence getFromBundle(Bundle bundle, String key, CharSequence defaultValue) {
            // Also returns a String stored by stringValue, since String is a CharSequence; a
            // missing key, null mapping or non-CharSequence value gives the default.
            return bundle.getCharSequence(key, defaultValue);
        }

        @Override
        public void putToBundle(Bundle bundle, String key, CharSequence value) {
            bundle.putCharSequence(key, value);
        }
    };
    public static final BundleValue<Serializable> serializableValue = new BundleValue<Serializable>() {
        @Override
        public Serializable getFromBundle(Bundle bundle, String key, Serializable defaultValue) {
            // Ignores the default; any Serializable stored under the key is returned, so a String
            // or boxed Integer written by other accessors comes back too, and a missing key gives
            // null.
            return bundle.getSerializable(key);
        }

        @Override
        public void putToBundle(Bundle bundle, String key, Serializable value) {
            bundle.putSerializable(key, value);
        }
    };
    /**
     * List accessors ignore the default and return null for a missing key or a value that is not
     * an ArrayList.
     */
    public static final BundleValue<ArrayList<Integer>> integerArrayListValue = new BundleValue<ArrayList<Integer>>() {
        @Override
        public ArrayList<Integer> getFromBundle(Bundle bundle, String key, ArrayList<Integer> defaultValue) {
            return bundle.getIntegerArrayList(key);
        }

        @Override
        public void putToBundle(Bundle bundle, String key, ArrayList<Integer> value) {
            bundle.putIntegerArrayList(key, value);
        }
    };
    public static final BundleValue<ArrayList<String>> stringArrayListValue = new BundleValue<ArrayList<String>>() {
        @Override
        public ArrayList<String> getFromBundle(Bundle bundle, String key, ArrayList<String> defaultValue) {
            return bundle.getStringArrayList(key);
        }

        @Override
        public void putToBundle(Bundle bundle, String key, ArrayList<String> value) {
            bundle.putStringArrayList(key, value);
        }
    };
    public static final BundleValue<ArrayList<CharSequence>> charSequenceArrayListValue = new BundleValue<ArrayList<CharSequence>>() {
        @Override
        public ArrayList<CharSequence> getFromBundle(Bundle bundle, String key, ArrayList<CharSequence> defaultValue) {
            return bundle.getCharSequenceArrayList(key);
        }

        @Override
        public void putToBundle(Bundle bundle, String key, ArrayList<CharSequence> value) {
            bundle.putCharSequenceArrayList(key, value);
        }
    };
    /**
     * Array accessors ignore the default and return null for a missing key or an array of another
     * element type, e.g. an int[] read through longArrayValue.
     */
    public static final BundleValue<boolean[]> booleanArrayValue = new BundleValue<boolean[]>() {
        @Override
        public boolean[] getFromBundle(Bundle bundle, String key, boolean[] defaultValue) {
            return bundle.getBooleanArray(key);
        }

        @Override
        public void putToBundle(Bundle bundle, String key, boolean[] value) {
            bundle.putBooleanArray(key, value);
        }
    };
    public static final BundleValue<byte[]> byteArrayValue = new BundleValue<byte[]>() {
        @Override
        public byte[] getFromBundle(Bundle bundle, String key, byte[] defaultValue) {
            return bundle.getByteArray(key);
        }

        @Override
        public void putToBundle(Bundle bundle, String key, byte[] value) {
            bundle.putByteArray(key, value);
        }
    };
    public static final BundleValue<short[]> shortArrayValue = new BundleValue<short[]>() {
        @Override
        public short[] getFromBundle(Bundle bundle, String key, short[] defaultValue) {
            return bundle.getShortArray(key);
        }

        @Override
        public void putToBundle(Bundle bundle, String key, short[] value) {
            bundle.putShortArray(key, value);
        }
    };
    public static final BundleValue<char[]> charArrayValue = new BundleValue<char[]>() {
        @Override
        public char[] getFromBundle(Bundle bundle, String key, char[] defaultValue) {
            return bundle.getCharArray(key);
        }

        @Override
        public void putToBundle(Bundle bundle, String key, char[] value) {
            bundle.putCharArray(key, value);
        }
    };
    public static final BundleValue<int[]> intArrayValue = new BundleValue<int[]>() {
        @Override
        public int[] getFromBundle(Bundle bundle, String key, int[] defaultValue) {
            return bundle.getIntArray(key);
        }

        @Override
        public void putToBundle(Bundle bundle, String key, int[] value) {
            bundle.putIntArray(key, value);
        }
    };
    public static final BundleValue<long[]> longArrayValue = new BundleValue<long[]>() {
        @Override
        public long[] getFromBundle(Bundle bundle, String key, long[] defaultValue) {
            return bundle.getLongArray(key);
        }

        @Override
        public void putToBundle(Bundle bundle, String key, long[] value) {
            bundle.putLongArray(key, value);
        }
    };
    public static final BundleValue<float[]> floatArrayValue = new BundleValue<float[]>() {
        @Override
        public float[] getFromBundle(Bundle bundle, String key, float[] defaultValue) {
            return bundle.getFloatArray(key);
        }

        @Override
        public void putToBundle(Bundle bundle, String key, float[] value) {
            bundle.putFloatArray(key, value);
        }
    };
    public static final BundleValue<double[]> doubleArrayValue = new BundleValue<double[]>() {
        @Override
        public double[] getFromBundle(Bundle bundle, String key, double[] defaultValue) {
            return bundle.getDoubleArray(key);
        }

        @Override
        public void putToBundle(Bundle bundle, String key, double[] value) {
            bundle.putDoubleArray(key, value);
        }
    };
    public static final BundleValue<String[]> stringArrayValue = new BundleValue<String[]>() {
        @Override
        public String[] getFromBundle(Bundle bundle, String key, String[] defaultValue) {
            return bundle.getStringArray(key);
        }

        @Override
        public void putToBundle(Bundle bundle, String key, String[] value) {
            bundle.putStringArray(key, value);
        }
    };
    public static final BundleValue<CharSequence[]> charSequenceArrayValue = new BundleValue<CharSequence[]>() {
        @Override
        public CharSequence[] getFromBundle(Bundle bundle, String key, CharSequence[] defaultValue) {
            // A String[] stored by stringArrayValue is returned here too, because Java arrays are
            // covariant and a String[] is a CharSequence[].
            return bundle.getCharSequenceArray(key);
        }

        @Override
        public void putToBundle(Bundle bundle, String key, CharSequence[] value) {
            bundle.putCharSequenceArray(key, value);
        }
    };
    /**
     * getSize and putSize exist only from API level 21, which the annotation marks for lint; the
     * getter ignores the default and gives null when absent.
     */
    @RequiresApi(api = 21)
    public static final BundleValue<Size> sizeValue = new BundleValue<Size>() {
        @Override
        public Size getFromBundle(Bundle bundle, String key, Size defaultValue) {
            return bundle.getSize(key);
        }

        @Override
        public void putToBundle(Bundle bundle, String key, Size value) {
            bundle.putSize(key, value);
        }
    };
    @RequiresApi(api = 21)
    public static final BundleValue<SizeF> sizeFValue = new BundleValue<SizeF>() {
        @Override
        public SizeF getFromBundle(Bundle bundle, String key, SizeF defaultValue) {
            return bundle.getSizeF(key);
        }

        @Override
        public void putToBundle(Bundle bundle, String key, SizeF value) {
            bundle.putSizeF(key, value);
        }
    };
    /**
     * Nested Bundle accessor; null when the key is absent or holds something else.
     */
    public static final BundleValue<Bundle> bundleValue = new BundleValue<Bundle>() {
        @Override
        public Bundle getFromBundle(Bundle bundle, String key, Bundle defaultValue) {
            return bundle.getBundle(key);
        }

        @Override
        public void putToBundle(Bundle bundle, String key, Bundle value) {
            bundle.putBundle(key, value);
        }
    };
    public static final BundleValue<Parcelable> parcelableValue = new BundleValue<Parcelable>() {
        @Override
        public Parcelable getFromBundle(Bundle bundle, String key, Parcelable defaultValue) {
            // getParcelable returns the stored object when it is a Parcelable, otherwise null, and
            // never the default.
            return bundle.getParcelable(key);
        }

        @Override
        public void putToBundle(Bundle bundle, String key, Parcelable value) {
            bundle.putParcelable(key, value);
        }
    };
    public static final BundleValue<Parcelable[]> parcelableArrayValue = new BundleValue<Parcelable[]>() {
        @Override
        public Parcelable[] getFromBundle(Bundle bundle, String key, Parcelable[] defaultValue) {
            return bundle.getParcelableArray(key);
        }

        @Override
        public void putToBundle(Bundle bundle, String key, Parcelable[] value) {
            bundle.putParcelableArray(key, value);
        }
    };
    public static final BundleValue<ArrayList<? extends Parcelable>> parcelableArrayListValue = new BundleValue<ArrayList<? extends Parcelable>>() {
        @Override
        public ArrayList<? extends Parcelable> getFromBundle(Bundle bundle, String key, ArrayList<? extends Parcelable> defaultValue) {
            return bundle.getParcelableArrayList(key);
        }

        @Override
        public void putToBundle(Bundle bundle, String key, ArrayList<? extends Parcelable> value) {
            bundle.putParcelableArrayList(key, value);
        }
    };
    public static final BundleValue<SparseArray<? extends Parcelable>> sparseParcelableArrayValue = new BundleValue<SparseArray<? extends Parcelable>>() {
        @Override
        public SparseArray<? extends Parcelable> getFromBundle(Bundle bundle, String key, SparseArray<? extends Parcelable> defaultValue) {
            // A missing key or a value that is not a SparseArray gives null.
            return bundle.getSparseParcelableArray(key);
        }

        @Override
        public void putToBundle(Bundle bundle, String key, SparseArray<? extends Parcelable> value) {
            bundle.putSparseParcelableArray(key, value);
        }
    };
    public static final BundleValue<IBinder> binderValue = new BundleValue<IBinder>() {
        @Override
        public IBinder getFromBundle(Bundle bundle, String key, IBinder defaultValue) {
            // getBinder returns the stored IBinder or null; the default argument is not used.
            return bundle.getBinder(key);
        }

        @Override
        public void putToBundle(Bundle bundle, String key, IBinder value) {
            bundle.putBinder(key, value);
        }
    };
}
