/*
 * Holds integer identifiers for string resources, so code can refer to texts such as action bar
 * descriptions, search view labels, menu shortcut labels, HMS dialog messages and push texts by a
 * constant. Callers read the static fields directly; nothing here computes or changes them.
 */
package com.huawei.android.hms.location;

public final class R$string {
    /**
     * The abc_ identifiers run consecutively from 0x7f14000c to 0x7f140026, one step per field in
     * declaration order.
     */
    public static int abc_action_bar_home_description = 0x7f14000c;
    public static int abc_action_bar_up_description = 0x7f14000d;
    public static int abc_action_menu_overflow_description = 0x7f14000e;
    public static int abc_action_mode_done = 0x7f14000f;
    public static int abc_activity_chooser_view_see_all = 0x7f140010;
    public static int abc_activitychooserview_choose_application = 0x7f140011;
    public static int abc_capital_off = 0x7f140012;
    public static int abc_capital_on = 0x7f140013;
    public static int abc_menu_alt_shortcut_label = 0x7f140014;
    public static int abc_menu_ctrl_shortcut_label = 0x7f140015;
    public static int abc_menu_delete_shortcut_label = 0x7f140016;
    public static int abc_menu_enter_shortcut_label = 0x7f140017;
    public static int abc_menu_function_shortcut_label = 0x7f140018;
    public static int abc_menu_meta_shortcut_label = 0x7f140019;
    public static int abc_menu_shift_shortcut_label = 0x7f14001a;
    public static int abc_menu_space_shortcut_label = 0x7f14001b;
    public static int abc_menu_sym_shortcut_label = 0x7f14001c;
    public static int abc_prepend_shortcut_label = 0x7f14001d;
    public static int abc_search_hint = 0x7f14001e;
    public static int abc_searchview_description_clear = 0x7f14001f;
    public static int abc_searchview_description_query = 0x7f140020;
    public static int abc_searchview_description_search = 0x7f140021;
    public static int abc_searchview_description_submit = 0x7f140022;
    public static int abc_searchview_description_voice = 0x7f140023;
    public static int abc_shareactionprovider_share_with = 0x7f140024;
    public static int abc_shareactionprovider_share_with_application = 0x7f140025;
    public static int abc_toolbar_collapse_description = 0x7f140026;
    public static int app_name = 0x7f140139;
    /**
     * The HMS identifiers are not strictly consecutive: hms_is_spoof is 0x7f1406bd and
     * hms_spoof_hints is 0x7f1406bf. Code should look up each field by name rather than derive one
     * value from another.
     */
    public static int hms_apk_not_installed_hints = 0x7f1406b9;
    public static int hms_bindfaildlg_message = 0x7f1406ba;
    public static int hms_bindfaildlg_title = 0x7f1406bb;
    public static int hms_confirm = 0x7f1406bc;
    public static int hms_is_spoof = 0x7f1406bd;
    public static int hms_spoof_hints = 0x7f1406bf;
    public static int push_cat_body = 0x7f140b28;
    public static int push_cat_head = 0x7f140b29;
    public static int search_menu_title = 0x7f140ccb;
    public static int status_bar_notification_info_overflow = 0x7f140db2;

    /**
     * The private constructor, together with the final class, means the class is never
     * instantiated or subclassed and serves only as a holder of static values.
     */
    private R$string() {
    }
}
