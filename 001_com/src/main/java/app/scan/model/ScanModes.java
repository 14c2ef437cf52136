/*
 * Holds two integer scan mode constants, 1 and 2.
 */
package app.scan.model;

public class ScanModes {

    public static final int MODE_FIRST = 1;

    public static final int MODE_SECOND = 2;
}
