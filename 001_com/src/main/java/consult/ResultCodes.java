/*
 * Int result codes: OK 0, cancelled -2, success 1, failure 2.
 */
package consult;

public class ResultCodes {
    public static final int CODE_OK = 0;
    public static final int CODE_CANCELLED = -2;
    public static final int CODE_SUCCESS = 1;
    public static final int CODE_FAILURE = 2;
}
