package com.baidu.commonlib.melvilix.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void loginValuesSavedThroughUtilsAreReadBack() {
        Utils.saveSharedPreferencesValue(context, "account_key", "alice");
        Utils.saveSharedPreferencesValue(context, "ucid_key", "42");

        assertEquals("alice", Utils.getUserName(context));
        assertEquals(42L, Utils.getUcid(context));
        assertEquals("alice", SharePreferencesUtil.getString(context, "account_key", null));

        Utils.removeSharedPreferencesValue(context, "account_key");
        assertNull(Utils.getUserName(context));
    }

    @Test
    public void missingOrBrokenUcidReadsAsZero() {
        Utils.removeSharedPreferencesValue(context, "ucid_key");
        assertEquals(0L, Utils.getUcid(context));
        Utils.saveSharedPreferencesValue(context, "ucid_key", "not-a-number");
        assertEquals(0L, Utils.getUcid(context));
    }

    @Test
    public void fileScopedValuesKeepToTheirFileEvenWithAPathAsName() {
        String file = "/data/cache/alice/region_date_spfilename";
        Utils.saveSharedPreferencesValue(context, file, "region_1", "2024-01-02");
        Utils.saveSharedPreferencesValue(context, "icrm_role_id", "42", "7");

        assertEquals("2024-01-02", Utils.getSharedPreferencesValue(context, file, "region_1"));
        assertNull(Utils.getSharedPreferencesValue(context, "other_file", "region_1"));
        assertNull(Utils.getSharedPreferencesValue(context, "region_1"));
        assertEquals(7L, Utils.getLongSharedPreferencesValue(context, "icrm_role_id", "42", -1));
        assertEquals(-1L, Utils.getLongSharedPreferencesValue(context, "icrm_role_id", "43", -1));
    }

    @Test
    public void booleanValuesAreStoredAsTextWithDefault() {
        assertTrue(Utils.getBooleanSharedPreferencesValue(context, "alice-communicate_online", true));
        Utils.saveSharedPreferencesValue(context, "alice-communicate_online", "false");
        assertFalse(Utils.getBooleanSharedPreferencesValue(context, "alice-communicate_online", true));
    }

    @Test
    public void mmkvValuesRoundTripPerStore() {
        Utils.saveMmkvValue(context, "report_columns_key", "42_3", "{\"data\":[]}");

        assertEquals("{\"data\":[]}", Utils.getMmkvValue(context, "report_columns_key", "42_3"));
        assertNull(Utils.getMmkvValue(context, "other_store", "42_3"));

        Utils.removeMmkvValue(context, "report_columns_key", "42_3");
        assertNull(Utils.getMmkvValue(context, "report_columns_key", "42_3"));
    }
}
