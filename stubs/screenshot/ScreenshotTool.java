/*
 * Stand-in for the screenshot tool of the Swan mini-app runtime (one shared object).
 * The app's code calls none of its members (vendor SDK, not served by any registry).
 */
package screenshot;

public final class ScreenshotTool {
    public static final ScreenshotTool INSTANCE = new ScreenshotTool();

    private ScreenshotTool() {
    }
}
