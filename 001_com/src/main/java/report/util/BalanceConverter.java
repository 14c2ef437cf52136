package report.util;

import com.baidu.mccaccount.bean.MccCustomerServiceHomeResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The MCC home's sub-account rows when the date range changes: each row keeps the account and its
 * balances, which do not depend on the dates, and drops the figures of the old range (cost,
 * impressions, clicks) until the new range's rows arrive.
 */
public final class BalanceConverter {

    private BalanceConverter() {
    }

    /** A new, changeable list of copies; null gives an empty list. */
    public static List<MccCustomerServiceHomeResponse.MCCReport> convertReports(
            List<MccCustomerServiceHomeResponse.MCCReport> reports) {
        List<MccCustomerServiceHomeResponse.MCCReport> converted = new ArrayList<>();
        if (reports == null) {
            return converted;
        }
        for (MccCustomerServiceHomeResponse.MCCReport report : reports) {
            if (report == null) {
                continue;
            }
            MccCustomerServiceHomeResponse.MCCReport copy = new MccCustomerServiceHomeResponse.MCCReport();
            copy.userid = report.userid;
            copy.masterId = report.masterId;
            copy.username = report.username;
            copy.remark = report.remark;
            copy.adsBalance = report.adsBalance;
            copy.expandBalance = report.expandBalance;
            converted.add(copy);
        }
        return converted;
    }
}
