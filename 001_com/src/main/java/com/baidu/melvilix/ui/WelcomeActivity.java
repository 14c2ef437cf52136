/*
 * Welcome screen whose behaviour all comes from BaseWelcomeActivity.
 */
package com.baidu.melvilix.ui;

import com.baidu.umbrella.ui.activity.BaseWelcomeActivity;

public class WelcomeActivity extends BaseWelcomeActivity {

}
