/*
 * Names the five experiment keys whose results ExperimentManager.buildExperimentJson collects, in
 * this numbered order.
 */
package app.risk;

/**
 * 实验key
 */
public class ExperimentKeys {

    public static final String EXPERIMENT_01 = "cashier_Android_exp01";
    public static final String EXPERIMENT_02 = "cashier_Android_exp02";
    public static final String EXPERIMENT_03 = "cashier_Android_exp03";
    public static final String EXPERIMENT_04 = "cashier_Android_exp04";
    public static final String EXPERIMENT_05 = "cashier_Android_exp05";
}
