package com.baidu.browser.core;

public final class R {
    private R(){}

    public static final class string{
        public static final int core_permission_go_setting = 2131756089;
        public static final int core_permission_go_setting_cancel = 2131756090;//获取权限
        public static final int core_permission_go_setting_message = 2131756091;//获取权限
        public static final int core_permission_go_setting_title = 2131756092;//获取权限去设置

        public static final int core_permission_guide_next_step = 2131756094;//权限
        public static final int core_permission_guide_info = 2131756093;//权限
        public static final int core_permission_guide_title = 2131756095;//权限

        public static final int core_permission_phone_text = 2131756097;
        public static final int core_permission_location_text = 2131756096;
        public static final int core_permission_storage_text = 2131756099;

        public static final int core_permission_show_permission_cycle = 2131756098;

        private string(){}
    }

    public static final class color{
        //权限
        public static final int core_permission_dialog_info_color = 2131100334;
        public static final int core_permission_guide_icon_text_color = 2131100336;
        public static final int core_permission_next_step_text_color = 2131100337;
        public static final int core_permission_next_step_top_divider_color = 2131100338;
        
        //权限确认弹窗
        public static final int core_permission_go_setting_text_color = 2131100335;

        private color(){}
    }

    public static final class dimen{
        //权限确认弹窗
        public static final int core_permission_dialog_width = 2131165532;
        public static final int core_permission_go_setting_button_margin_top = 2131165533;
        public static final int core_permission_go_setting_cancel_button_margin_bottom = 2131165534;
        public static final int core_permission_go_setting_cancel_button_margin_left = 2131165535;
        public static final int core_permission_go_setting_padding = 2131165536;
        public static final int core_permission_go_setting_text_size = 2131165537;

        //权限
        public static final int core_permission_guide_dialog_button_height = 2131165538;
        public static final int core_permission_guide_dialog_button_width = 2131165539;
        public static final int core_permission_guide_dialog_divider_height = 2131165540;
        public static final int core_permission_guide_dialog_height = 2131165541;
        public static final int core_permission_guide_icon_margin = 2131165542;
        public static final int core_permission_guide_icon_margin_top = 2131165543;
        public static final int core_permission_guide_icon_size = 2131165544;
        public static final int core_permission_guide_icon_text_margin_top = 2131165545;
        public static final int core_permission_guide_icon_text_size = 2131165546;
        public static final int core_permission_guide_info_margin_top = 2131165547;
        public static final int core_permission_guide_info_size = 2131165548;
        public static final int core_permission_guide_title_size = 2131165549;

        private dimen(){}
    }


    public static final class style{
        public static final int AppBaseTheme = 2131820551;
        public static final int AppTheme = 2131820554;
        public static final int BdPermissionGotoSettingDialog = 2131820746;
        public static final int BdPermissionGotoSettingTitle = 2131820747;
        public static final int BdPermissionGuideDialog = 2131820748;
        public static final int BdPermissionGuideTitle = 2131820749;
        public static final int BdWaitingDialog = 2131820750;

        private style(){}
    }

    public static final class layout{
        public static final int core_permission_go_setting = 2131493232;

        private layout(){}
    }

    public static final class id{
        public static final int core_permission_go_setting_button = 2131297697;
        public static final int core_permission_go_setting_cancel_button = 2131297698;
        public static final int core_permission_go_setting_message = 2131297699;

        private id(){}
    }

    public static final class drawable{
        public static final int placeholderIcon = 2131230727;

        //权限
        public static final int core_permission_guide_next_step_button_bg = 2131231601;
        public static final int core_permission_location_icon = 2131231602;
        public static final int core_permission_phone_icon = 2131231603;
        public static final int core_permission_storage_icon = 2131231604;
        public static final int permission_guide_dialog_bg = 2131232612;

        private drawable(){}
    }
}
