/*
 * Stand-in for the Swan mini-app runtime's Wi-Fi connect parameters (vendor SDK, not served by any
 * registry): the network a mini-app asks to join.
 */
package connect;

public class WifiConnectParams {
    public String ssid;
    public String bssid;
    public String password;
    public String identity;
}
