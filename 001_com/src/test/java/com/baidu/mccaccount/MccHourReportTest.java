package com.baidu.mccaccount;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.shows;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.until;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.baidu.mccaccount.activity.MccHourReportActivity;
import com.baidu.mccaccount.activity.MccUmbrellaActivity;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.onesitelib.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An MCC manager's hour report: the MCC home, opened with a report's execution and sub-account,
 * opens the report screen, which shows the report file that the report service holds for that
 * execution, or that the file was cleaned.
 */
@RunWith(RobolectricTestRunner.class)
public class MccHourReportTest {
    @Rule
    public SearchAdsSession session = new SearchAdsSession();

    private MccHourReportActivity openReport(String execution) {
        Intent home = new Intent(RuntimeEnvironment.getApplication(), MccUmbrellaActivity.class);
        home.putExtra("key_notify_mcc_hour_report_executionId", execution);
        home.putExtra("key_notify_mcc_hour_report_target_username", "seed_sub_1");
        MccUmbrellaActivity mcc = Robolectric.buildActivity(MccUmbrellaActivity.class, home).setup().get();
        Intent report = shadowOf(mcc).getNextStartedActivity();
        while (report != null && !MccHourReportActivity.class.getName().equals(report.getComponent().getClassName())) {
            report = shadowOf(mcc).getNextStartedActivity();
        }
        assertEquals("seed_sub_1", report.getStringExtra("key_notify_mcc_hour_report_target_username"));
        return SearchAdsSession.open(MccHourReportActivity.class, report);
    }

    @Test
    public void pushedReportShowsItsFile() {
        MccHourReportActivity report = openReport("hr-20261215-08");
        until("the report file shows", () -> shows(report.getWindow().getDecorView(), "hour_report_08.csv"));
        assertEquals("http://report.example/preview/hr-20261215-08", report.previewUrl);
    }

    @Test
    public void cleanedReportSaysSo() {
        MccHourReportActivity report = openReport("hr-20261201-08");
        String cleaned = report.getString(R.string.custom_report_file_url_cleaned);
        until("the cleaned file is told", () -> shows(report.getWindow().getDecorView(), cleaned));
    }
}
