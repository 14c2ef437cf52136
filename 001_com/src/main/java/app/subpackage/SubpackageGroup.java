/*
 * Holds a set of named byte ranges as a BaseInfo with type -1. Each PackageRange is identified by
 * its name, offset and length, and equality and hashing use all three.
 */
package app.subpackage;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.util.Objects;
import java.util.Set;

/**
 * 组
 */
public class SubpackageGroup extends BaseInfo {
    public static final int TYPE_MAIN = 0;
    /**
     * Stored as passed, with no copy made here, so later changes by the caller show through
     * getItems.
     */
    public final Set<PackageRange> items;

    public SubpackageGroup(Set<PackageRange> items) {
        super(-1);
        this.items = items;
    }


    public Set<PackageRange> getItems() {
        return items;
    }

    public static class PackageRange {
        public final String name;

        public long offset;

        public long length;

        public PackageRange(@NonNull String name) {
            this.name = name;
        }

        /**
         * offset and length take part in equals and hashCode, so calling this on a range already
         * in a hash-based set leaves it in the wrong bucket for lookups.
         */
        public void setRange(long offset, long length) {
            this.offset = offset;
            this.length = length;
        }

        @SuppressWarnings("unused")
        public long getOffset() {
            return offset;
        }

        @SuppressWarnings("unused")
        public long getVersionName() {
            return length;
        }

        @SuppressWarnings("unused")
        public String getType() {
            return name;
        }

        @SuppressWarnings("unused")
        public int getFlags() {
            return 0;
        }

        @SuppressWarnings("unused")
        public int getPackageId() {
            return 6;
        }

        @Override
        @SuppressWarnings("EqualsReplaceableByObjectsCall")
        public boolean equals(Object obj) {
            // Checks identity first; otherwise name, offset and length must all match, so two
            // ranges with the same name but different offsets are distinct.
            if (super.equals(obj)) return true;
            if (obj instanceof PackageRange) {
                PackageRange that = (PackageRange) obj;
                return TextUtils.equals(name, that.name)
                        && offset == that.offset
                        && length == that.length;
            }
            return false;
        }

        @Override
        public int hashCode() {
            return Objects.hash(name, offset, length);
        }
    }
}
