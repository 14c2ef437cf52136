/*
 * Stand-in for the Swan mini-app runtime's info of a mini-app or plug-in that asks for a grant (vendor SDK,
 * not served by any registry): only its name.
 */
package auth;

public class AppAuthInfo {
    public String appName;
}
