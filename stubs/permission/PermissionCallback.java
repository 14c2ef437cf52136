/*
 * Stand-in for the Swan mini-app runtime's answer to a permission request (vendor SDK, not served by any
 * registry).
 */
package permission;

public interface PermissionCallback {
    void onGranted(String msg);

    void onDenied(int errorCode, String errorMsg);
}
