package countdown;

/**
 * The state of the payment under way: the channel it is paid through.
 */
public class CountdownManager {

    private static final CountdownManager INSTANCE = new CountdownManager();

    private volatile String payChannel;

    public static CountdownManager getInstance() {
        return INSTANCE;
    }

    public String getPayChannel() {
        return payChannel;
    }

    public void setPayChannel(String payChannel) {
        this.payChannel = payChannel;
    }

    /** A new payment: nothing chosen yet. */
    public void reset() {
        payChannel = null;
    }
}
