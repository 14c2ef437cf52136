/*
 * Stand-in for the account info the host hands over of the Swan mini-app runtime (vendor SDK, not served by any registry).
 * The app's code only names the type.
 */
package account;

public class AccountInfo2 {
}
