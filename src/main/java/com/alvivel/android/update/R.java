package com.alvivel.android.update;

public final class R {

    public static final class color {
        public static final int primary_color = 0x7f0600b0;
    }

    public static final class drawable {
        public static final int umeng_update = 0x7f0801dd;
        public static final int umeng_update_btn_check_off_focused_holo_light = 0x7f0801de;
        public static final int umeng_update_btn_check_off_holo_light = 0x7f0801df;
        public static final int umeng_update_btn_check_off_holo_light_mine = 0x7f0801e0;
        public static final int umeng_update_btn_check_off_pressed_holo_light = 0x7f0801e1;
        public static final int umeng_update_btn_check_on_focused_holo_light = 0x7f0801e2;
        public static final int umeng_update_btn_check_on_holo_light = 0x7f0801e3;
        public static final int umeng_update_btn_check_on_holo_light_mine = 0x7f0801e4;
        public static final int umeng_update_btn_check_on_pressed_holo_light = 0x7f0801e5;
        public static final int umeng_update_button_cancel_bg_focused = 0x7f0801e6;
        public static final int umeng_update_button_cancel_bg_normal = 0x7f0801e7;
        public static final int umeng_update_button_cancel_bg_selector = 0x7f0801e8;
        public static final int umeng_update_button_cancel_bg_tap = 0x7f0801e9;
        public static final int umeng_update_button_check_selector = 0x7f0801ea;
        public static final int umeng_update_button_ok_bg_focused = 0x7f0801eb;
        public static final int umeng_update_button_ok_bg_normal = 0x7f0801ec;
        public static final int umeng_update_button_ok_bg_selector = 0x7f0801ed;
        public static final int umeng_update_button_ok_bg_tap = 0x7f0801ee;
        public static final int umeng_update_close_bg_normal = 0x7f0801ef;
        public static final int umeng_update_close_bg_tap = 0x7f0801f0;
        public static final int umeng_update_dialog_bg = 0x7f0801f1;
        public static final int umeng_update_left_bg = 0x7f0801f2;
        public static final int umeng_update_title_bg = 0x7f0801f3;
        public static final int umeng_update_wifi_disable = 0x7f0801f4;
        public static final int update_shape_dialog_cancle_order = 0x7f0801f5;
    }

    public static final class id {
        public static final int umeng_ll_container = 0x7f090231;
        public static final int umeng_rl_title_left = 0x7f090232;
        public static final int umeng_update_content = 0x7f090233;
        public static final int umeng_update_id_cancel = 0x7f090234;
        public static final int umeng_update_id_check = 0x7f090235;
        public static final int umeng_update_id_ignore = 0x7f090236;
        public static final int umeng_update_id_ok = 0x7f090237;
        public static final int umeng_version_code = 0x7f090238;
        public static final int update_tv_cancel = 0x7f09023b;
        public static final int update_tv_set = 0x7f09023c;
        public static final int view_line = 0x7f090247;
    }

    public static final class layout {
        public static final int activity_update_dialog = 0x7f0b002f;
        public static final int update_dialog_cancle_order = 0x7f0b008f;
    }

    public static final class string {
        public static final int UMAppUpdate = 0x7f0e0002;
        public static final int UMBreak_Network = 0x7f0e0003;
        public static final int UMDialog_InstallAPK = 0x7f0e0004;
        public static final int UMGprsCondition = 0x7f0e0005;
        public static final int UMIgnore = 0x7f0e0006;
        public static final int UMNewVersion = 0x7f0e0007;
        public static final int UMNotNow = 0x7f0e0008;
        public static final int UMTargetSize = 0x7f0e0009;
        public static final int UMToast_IsUpdating = 0x7f0e000a;
        public static final int UMUpdateCheck = 0x7f0e000b;
        public static final int UMUpdateContent = 0x7f0e000c;
        public static final int UMUpdateNow = 0x7f0e000d;
        public static final int UMUpdateSize = 0x7f0e000e;
        public static final int UMUpdateTitle = 0x7f0e000f;
        public static final int app_name = 0x7f0e002e;
    }

    public static final class style {
        public static final int update_dialogNoBg = 0x7f0f01b2;
    }

    public static final class xml {
        public static final int provider = 0x7f110002;
    }
}
