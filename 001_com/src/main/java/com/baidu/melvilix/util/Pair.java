/*
 * Immutable holder of two values, compared through each value's own equals.
 */
package com.baidu.melvilix.util;

public class Pair<F, S> {
    public final F first;
    public final S second;

    public Pair(F first, S second) {
        this.first = first;
        this.second = second;
    }
    
    @Override
    public boolean equals(Object obj) {
        boolean equal = false;
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof Pair)) {
            return equal;
        }
        try {
            @SuppressWarnings("unchecked")
            Pair<F, S> other = Pair.class.cast(obj);
            // Both components must be non-null, because equals here and hashCode call methods on
            // them directly.
            equal = first.equals(other.first) && second.equals(other.second);
        } catch (ClassCastException e) {
            return false;
        }
        return equal;
    }
    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + first.hashCode();
        result = 31 * result + second.hashCode();
        // Equal pairs have equal first values, so hashing only first still gives equal pairs equal
        // hashes.
        return first.hashCode();
    }
}
