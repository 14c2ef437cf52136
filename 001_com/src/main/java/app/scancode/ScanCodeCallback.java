package app.scancode;

/**
 * Receives the outcome of a code scan started through app.scan.ScanCodeLauncher.
 */
public interface ScanCodeCallback {
}
