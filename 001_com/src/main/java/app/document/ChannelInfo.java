/*
 * Reports whether access is granted, for which permission names, and with what message.
 */
package app.document;

public interface ChannelInfo {
    boolean isGranted();

    String[] getPermissions();

    String getMessage();
}
