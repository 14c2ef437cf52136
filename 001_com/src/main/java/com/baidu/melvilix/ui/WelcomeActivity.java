package com.baidu.melvilix.ui;

import com.baidu.umbrella.ui.activity.BaseWelcomeActivityV2;

public class WelcomeActivity extends BaseWelcomeActivityV2 {

}
