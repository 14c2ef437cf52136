/*
 * Contract for a lifecycle-bound dispatcher that may or may not be supported and can run work once
 * ready.
 */
package app.scan;

public interface Dispatcher {
    boolean isSupport();

    void onStart();

    void onStop();

    void runOnReady(Runnable runnable);

    /**
     * Reports no support and drops any Runnable given to runOnReady without running it.
     */
    public static class EmptyDispatcher implements Dispatcher {
        @Override
        public boolean isSupport() {
            return false;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onStop() {
        }

        @Override
        public void runOnReady(Runnable runnable) {
        }
    }

}
