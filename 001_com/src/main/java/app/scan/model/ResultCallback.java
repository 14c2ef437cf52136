package app.scan.model;

public abstract class ResultCallback {
    /**
    * Invoked with a result.
    *
    * @param state the exchange result status, value should be from {@link Option#STATE_IDLE} to {@link Option#STATE_ACTIVE}
    * @param content the result content
    */
    public abstract void onResult(int state, String content);
	
    /**
     * State values for onResult; only 0 and 1 are defined.
     */
    public static class Option {
        public static final int STATE_IDLE = 0;
        public static final int STATE_ACTIVE = 1;
    }
}
