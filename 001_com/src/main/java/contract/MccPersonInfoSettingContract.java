package contract;

/**
 * Contract of the MCC settings screen; the screen's own callbacks come through MccPersonInfoView.
 */
public interface MccPersonInfoSettingContract {
}
