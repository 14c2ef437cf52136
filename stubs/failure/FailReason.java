/*
 * Stand-in for the failure reason of the image-loader library that the app bundles renamed (vendor
 * code; no registry serves it under this name). The app's code only names the type.
 */
package failure;

public class FailReason {
}
