package experiment;

import adapter.ExperimentConfig;

/**
 * Holds the host's one experiment configuration (adapter.ExperimentConfig) for the mini-app runtime, made on first use; the runtime
 * calls none of its members here.
 */
public final class ExperimentConfigFactory {
    private static ExperimentConfig instance;

    private ExperimentConfigFactory() {
    }

    public static synchronized ExperimentConfig getInstance() {
        if (instance == null) {
            instance = new ExperimentConfig() {
            };
        }
        return instance;
    }
}
