/*
 * Wraps a gesture as its text form plus an int array with one digit per character. fromString
 * builds both, while equality and hashing use only the text, so two gestures with the same
 * description are equal whatever their arrays hold.
 */
package com.baidu.umbrella.gesturelock;

public class LockGesture {
    private String description;
    private int[] dataSequence;

    private LockGesture(String description) {
        this.description = description;
    }

    /**
     * Each character is parsed on its own; a non-digit is logged and leaves 0 in its slot, so
     * "1a3" gives [1,0,3]. An empty description gives an empty array.
     */
    private void init() {
        final int length = description.length();
        dataSequence = new int[length];
        for (int i = 0; i < length; i++) {
            try {
                int num = Integer.parseInt(description.substring(i, i + 1));
                dataSequence[i] = num;
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public String toString() {
        return description;
    }

    /**
     * A null description makes init throw; the exception is caught here and the method returns
     * null.
     */
    public static LockGesture fromString(String description) {
        LockGesture result = new LockGesture(description);
        try {
            result.init();
        } catch (Exception e) {
            e.printStackTrace();
            result = null;
        }
        return result;
    }

    /**
     * Returns the internal array itself, so a caller that changes it changes this gesture's
     * sequence.
     */
    public int[] getDataSequence() {
        return dataSequence;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LockGesture)) return false;

        LockGesture that = (LockGesture) o;

        if (!description.equals(that.description)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        return description.hashCode();
    }

}
