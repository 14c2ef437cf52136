package report.util;

import com.baidu.mccaccount.bean.MccCustomerServiceHomeResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * The MCC home's account rows when another date range is picked: each account keeps its name,
 * remark and balances, which no date range changes, while the range's figures (cost, impressions,
 * clicks) are cleared until the refresh brings those of the new range.
 */
public class BalanceConverter {

    public static List<MccCustomerServiceHomeResponse.MCCReport> convertReports(
            List<MccCustomerServiceHomeResponse.MCCReport> reports) {
        List<MccCustomerServiceHomeResponse.MCCReport> balances = new ArrayList<>();
        if (reports == null) {
            return balances;
        }
        for (MccCustomerServiceHomeResponse.MCCReport report : reports) {
            MccCustomerServiceHomeResponse.MCCReport balance = new MccCustomerServiceHomeResponse.MCCReport();
            balance.userid = report.userid;
            balance.masterId = report.masterId;
            balance.username = report.username;
            balance.remark = report.remark;
            balance.adsBalance = report.adsBalance;
            balance.expandBalance = report.expandBalance;
            balances.add(balance);
        }
        return balances;
    }
}
