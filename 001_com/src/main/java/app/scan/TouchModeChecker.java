package app.scan;

/**
 * The host's check of the touch mode, which the mini-app runtime asks app.facade.SwanAppServices
 * for (provideAppConfig), with its one implementation (Impl); the runtime calls none of its members here.
 */
public interface TouchModeChecker {
    final class Impl implements TouchModeChecker {
        private static final Impl INSTANCE = new Impl();

        private Impl() {
        }

        public static Impl getInstance() {
            return INSTANCE;
        }
    }
}
