package com.baidu.securitycenter.ui;

import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.open;
import static com.baidu.melvilix.mobile.ui.fc.SearchAdsSession.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.baidu.fengchao.mobile.ui.AccountSecurityActivity;
import com.baidu.melvilix.mobile.ui.fc.SearchAdsSession;
import com.baidu.mainuilib.R;
import com.baidu.securitycenter.model.AppInfo;
import com.baidu.securitycenter.model.BindInfo;
import com.baidu.securitycenter.model.BindItem;
import com.baidu.securitycenter.ui.fragment.TokenFragment;

import androidx.fragment.app.Fragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The security centre as the account-security screen opens it, for an account whose binding and
 * token activation are done: the token screen shows the code of the stored seed at the corrected time.
 */
@RunWith(RobolectricTestRunner.class)
public class SecurityCenterActivityTest {

    @Rule
    public final SearchAdsSession session = new SearchAdsSession();

    @Test
    public void boundAccountSeesItsTokenCode() {
        assertShowsCode050471(openCentreOfBoundAccount());
    }

    @Test
    public void tokenScreenShowsTheCodeAgainWhenItsViewIsRebuilt() {
        SecurityCenterActivity centre = openCentreOfBoundAccount();

        Fragment token = centre.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        assertEquals(TokenFragment.class, token.getClass());
        // detaching and attaching again rebuilds the fragment's view, as coming back from the back stack does
        centre.getSupportFragmentManager().beginTransaction().detach(token).commitNow();
        centre.getSupportFragmentManager().beginTransaction().attach(token).commitNow();

        // the rebuilt view shows the same code
        assertShowsCode050471(centre);
    }

    /**
     * The state that binding and activating leave: the account bound, the seed (RFC 6238's SHA-1
     * test seed) stored; and a sync of today, which left the clock corrected to 1111111111 s. The
     * centre is opened from the account-security screen.
     */
    private static SecurityCenterActivity openCentreOfBoundAccount() {
        Context context = RuntimeEnvironment.getApplication();
        BindInfo.getInstance(context).insert(new BindItem(null, "seed_user", "", 0));
        AppInfo.getInstance(context).saveTokenString("12345678901234567890");
        AppInfo.getInstance(context).saveTimeCorrect(1111111111000L - System.currentTimeMillis());
        AppInfo.getInstance(context).saveLastSyncTime();

        AccountSecurityActivity security = Robolectric.buildActivity(AccountSecurityActivity.class,
                new Intent(context, AccountSecurityActivity.class)).setup().get();
        security.findViewById(R.id.account_security_center).performClick();
        return open(SecurityCenterActivity.class, started(security));
    }

    /** RFC 6238 gives 14050471 for that time; the token shows its last six digits. */
    private static void assertShowsCode050471(SecurityCenterActivity centre) {
        int[] digits = {R.drawable.security_center_num_0, R.drawable.security_center_num_5,
                R.drawable.security_center_num_0, R.drawable.security_center_num_4,
                R.drawable.security_center_num_7, R.drawable.security_center_num_1};
        int[] views = {R.id.anim_num_1, R.id.anim_num_2, R.id.anim_num_3, R.id.anim_num_4, R.id.anim_num_5, R.id.anim_num_6};
        for (int i = 0; i < views.length; i++) {
            ImageView digit = centre.findViewById(views[i]).findViewById(R.id.num_bottom);
            assertEquals("digit " + (i + 1), digits[i], shadowOf(digit.getDrawable()).getCreatedFromResId());
        }
    }
}
