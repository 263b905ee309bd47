/*
 * Keeps a flat table of named integer identifiers as static fields of one class that cannot be
 * instantiated, so callers read them as RColor.name. Each field is public, static and not final,
 * so any code can reassign one, and a read always goes through the field at run time instead of
 * being folded into the caller as a constant. As declared, the values are distinct and rise
 * strictly in field order, with gaps between some neighbours. No code here reads or changes the
 * fields; the class only holds them.
 */
package me.relex.circleindicator;

/**
 * Being final with only a private constructor, the class can be neither subclassed nor
 * instantiated, so every access goes through the class name.
 */
public final class RColor {
    /**
     * These fields are not constant expressions because they lack final. A switch case label
     * therefore cannot use them, and a class compiled against RColor sees a changed value without
     * being recompiled.
     */
    public static int abc_background_cache_hint_selector_material_dark = 2131099651;
    public static int abc_background_cache_hint_selector_material_light = 2131099652;
    public static int abc_btn_colored_borderless_text_material = 2131099653;
    public static int abc_btn_colored_text_material = 2131099654;
    public static int abc_color_highlight_material = 2131099655;
    /**
     * Numbering is not contiguous. The field above holds 2131099655 and this one holds 2131099658,
     * so code must not compute one identifier from another by adding an offset.
     */
    public static int abc_hint_foreground_material_dark = 2131099658;
    public static int abc_hint_foreground_material_light = 2131099659;
    public static int abc_primary_text_disable_only_material_dark = 2131099660;
    public static int abc_primary_text_disable_only_material_light = 2131099661;
    public static int abc_primary_text_material_dark = 2131099662;
    public static int abc_primary_text_material_light = 2131099663;
    public static int abc_search_url_text = 2131099664;
    public static int abc_search_url_text_normal = 2131099665;
    public static int abc_search_url_text_pressed = 2131099666;
    public static int abc_search_url_text_selected = 2131099667;
    public static int abc_secondary_text_material_dark = 2131099668;
    public static int abc_secondary_text_material_light = 2131099669;
    public static int abc_tint_btn_checkable = 2131099670;
    public static int abc_tint_default = 2131099671;
    public static int abc_tint_edittext = 2131099672;
    public static int abc_tint_seek_thumb = 2131099673;
    public static int abc_tint_spinner = 2131099674;
    public static int abc_tint_switch_track = 2131099675;
    /**
     * Each field whose name ends in _material_dark is declared directly before its _material_light
     * twin, which holds a value one higher. Here that is 2131099676 and 2131099677.
     */
    public static int accent_material_dark = 2131099676;
    public static int accent_material_light = 2131099677;

    /**
     * Lookups that map a value back to a field name rely on the values staying distinct, and no
     * declaration here shares a value. Because none of the fields is final, an assignment
     * elsewhere could create a duplicate that such a lookup would not catch.
     */
    public static int androidx_core_ripple_material_light = 2131099694;
    public static int androidx_core_secondary_text_default_material_light = 2131099695;

    public static int background_floating_material_dark = 2131099698;
    public static int background_floating_material_light = 2131099699;
    public static int background_material_dark = 2131099700;
    public static int background_material_light = 2131099701;
    public static int bright_foreground_disabled_material_dark = 2131099735;
    public static int bright_foreground_disabled_material_light = 2131099736;
    public static int bright_foreground_inverse_material_dark = 2131099737;
    public static int bright_foreground_inverse_material_light = 2131099738;
    public static int bright_foreground_material_dark = 2131099739;
    public static int bright_foreground_material_light = 2131099740;
    public static int button_material_dark = 2131099746;
    public static int button_material_light = 2131099747;
    /**
     * This pair is named dark_background and light_background rather than by the _dark and _light
     * suffix, but the values still sit one apart: 2131099757 and 2131099758.
     */
    public static int cardview_dark_background = 2131099757;
    public static int cardview_light_background = 2131099758;
    public static int cardview_shadow_end_color = 2131099759;
    public static int cardview_shadow_start_color = 2131099760;
    public static int design_bottom_navigation_shadow_color = 2131100031;
    public static int design_box_stroke_color = 2131100032;
    /**
     * The design_dark_default_color_ fields, from 2131100033 to 2131100045, and the
     * design_default_color_ fields, from 2131100046 to 2131100058, are thirteen each and use the
     * same suffixes in the same order. Each dark field and its counterpart therefore differ by
     * exactly 13; for example, background is 2131100033 here and 2131100059 minus 13 in the second
     * run.
     */
    public static int design_dark_default_color_background = 2131100033;
    public static int design_dark_default_color_error = 2131100034;
    public static int design_dark_default_color_on_background = 2131100035;
    public static int design_dark_default_color_on_error = 2131100036;
    public static int design_dark_default_color_on_primary = 2131100037;
    public static int design_dark_default_color_on_secondary = 2131100038;
    public static int design_dark_default_color_on_surface = 2131100039;
    public static int design_dark_default_color_primary = 2131100040;
    public static int design_dark_default_color_primary_dark = 2131100041;
    public static int design_dark_default_color_primary_variant = 2131100042;
    public static int design_dark_default_color_secondary = 2131100043;
    public static int design_dark_default_color_secondary_variant = 2131100044;
    public static int design_dark_default_color_surface = 2131100045;
    public static int design_default_color_background = 2131100046;
    public static int design_default_color_error = 2131100047;
    public static int design_default_color_on_background = 2131100048;
    public static int design_default_color_on_error = 2131100049;
    public static int design_default_color_on_primary = 2131100050;
    public static int design_default_color_on_secondary = 2131100051;
    public static int design_default_color_on_surface = 2131100052;
    public static int design_default_color_primary = 2131100053;
    public static int design_default_color_primary_dark = 2131100054;
    public static int design_default_color_primary_variant = 2131100055;
    public static int design_default_color_secondary = 2131100056;
    public static int design_default_color_secondary_variant = 2131100057;
    public static int design_default_color_surface = 2131100058;
    public static int design_error = 2131100059;
    public static int design_fab_shadow_end_color = 2131100060;
    public static int design_fab_shadow_mid_color = 2131100061;
    public static int design_fab_shadow_start_color = 2131100062;
    public static int design_fab_stroke_end_inner_color = 2131100063;
    public static int design_fab_stroke_end_outer_color = 2131100064;
    public static int design_fab_stroke_top_inner_color = 2131100065;
    public static int design_fab_stroke_top_outer_color = 2131100066;
    public static int design_icon_tint = 2131100067;
    public static int design_snackbar_background_color = 2131100068;
    public static int dim_foreground_disabled_material_dark = 2131100069;
    public static int dim_foreground_disabled_material_light = 2131100070;
    public static int dim_foreground_material_dark = 2131100071;
    public static int dim_foreground_material_light = 2131100072;
    public static int error_color_material_dark = 2131100107;
    public static int error_color_material_light = 2131100108;
    public static int foreground_material_dark = 2131100126;
    public static int foreground_material_light = 2131100127;
    public static int highlighted_text_material_dark = 2131100192;
    public static int highlighted_text_material_light = 2131100193;
    /**
     * Values rise with the name read as text, not with the trailing number. In the grey run,
     * grey_50 holds 2131100710, which is above grey_300 at 2131100709, so sorting by that suffix
     * number does not give the same order as sorting by value.
     */
    public static int material_blue_grey_800 = 2131100636;
    public static int material_blue_grey_900 = 2131100637;
    public static int material_blue_grey_950 = 2131100638;
    public static int material_deep_teal_200 = 2131100640;
    public static int material_deep_teal_500 = 2131100641;
    public static int material_grey_100 = 2131100708;
    public static int material_grey_300 = 2131100709;
    public static int material_grey_50 = 2131100710;
    public static int material_grey_600 = 2131100711;
    public static int material_grey_800 = 2131100712;
    public static int material_grey_850 = 2131100713;
    public static int material_grey_900 = 2131100714;
    public static int material_on_background_disabled = 2131100719;
    public static int material_on_background_emphasis_high_type = 2131100720;
    public static int material_on_background_emphasis_medium = 2131100721;
    public static int material_on_primary_disabled = 2131100722;
    public static int material_on_primary_emphasis_high_type = 2131100723;
    public static int material_on_primary_emphasis_medium = 2131100724;
    public static int material_on_surface_disabled = 2131100725;
    public static int material_on_surface_emphasis_high_type = 2131100726;
    public static int material_on_surface_emphasis_medium = 2131100727;
    public static int material_on_surface_stroke = 2131100728;
    public static int material_slider_active_tick_marks_color = 2131100781;
    public static int material_slider_active_track_color = 2131100782;
    public static int material_slider_halo_color = 2131100783;
    public static int material_slider_inactive_tick_marks_color = 2131100784;
    public static int material_slider_inactive_track_color = 2131100785;
    public static int material_slider_thumb_color = 2131100786;
    /**
     * From here through mtrl_indicator_text_color, the 27 fields hold the contiguous values
     * 2131100795 to 2131100821. Inside this run only, neighbouring fields differ by exactly one.
     */
    public static int mtrl_btn_bg_color_selector = 2131100795;
    public static int mtrl_btn_ripple_color = 2131100796;
    public static int mtrl_btn_stroke_color_selector = 2131100797;
    public static int mtrl_btn_text_btn_bg_color_selector = 2131100798;
    public static int mtrl_btn_text_btn_ripple_color = 2131100799;
    public static int mtrl_btn_text_color_disabled = 2131100800;
    public static int mtrl_btn_text_color_selector = 2131100801;
    public static int mtrl_btn_transparent_bg_color = 2131100802;
    public static int mtrl_calendar_item_stroke_color = 2131100803;
    public static int mtrl_calendar_selected_range = 2131100804;
    public static int mtrl_card_view_foreground = 2131100805;
    public static int mtrl_card_view_ripple = 2131100806;
    public static int mtrl_chip_background_color = 2131100807;
    public static int mtrl_chip_close_icon_tint = 2131100808;
    public static int mtrl_chip_surface_color = 2131100809;
    public static int mtrl_chip_text_color = 2131100810;
    public static int mtrl_choice_chip_background_color = 2131100811;
    public static int mtrl_choice_chip_ripple_color = 2131100812;
    public static int mtrl_choice_chip_text_color = 2131100813;
    public static int mtrl_error = 2131100814;
    public static int mtrl_fab_bg_color_selector = 2131100815;
    public static int mtrl_fab_icon_text_color_selector = 2131100816;
    public static int mtrl_fab_ripple_color = 2131100817;
    public static int mtrl_filled_background_color = 2131100818;
    public static int mtrl_filled_icon_tint = 2131100819;
    public static int mtrl_filled_stroke_color = 2131100820;
    public static int mtrl_indicator_text_color = 2131100821;

    /**
     * After the jump from 2131100821 to 2131100826, the values run contiguously again for four
     * fields, up to 2131100829.
     */
    public static int mtrl_navigation_item_background_color = 2131100826;
    public static int mtrl_navigation_item_icon_tint = 2131100827;
    public static int mtrl_navigation_item_text_color = 2131100828;
    public static int mtrl_on_primary_text_btn_text_color_selector = 2131100829;

    public static int mtrl_outlined_icon_tint = 2131100831;
    public static int mtrl_outlined_stroke_color = 2131100832;
    public static int mtrl_popupmenu_overlay_color = 2131100833;
    public static int mtrl_scrim_color = 2131100834;

    public static int mtrl_tabs_colored_ripple_color = 2131100839;
    public static int mtrl_tabs_icon_color_selector = 2131100840;
    public static int mtrl_tabs_icon_color_selector_colored = 2131100841;
    public static int mtrl_tabs_legacy_text_color_selector = 2131100842;
    public static int mtrl_tabs_ripple_color = 2131100843;
    public static int mtrl_text_btn_text_color_selector = 2131100844;
    public static int mtrl_textinput_default_box_stroke_color = 2131100845;
    public static int mtrl_textinput_disabled_color = 2131100846;
    public static int mtrl_textinput_filled_box_default_background_color = 2131100847;
    public static int mtrl_textinput_focused_box_stroke_color = 2131100848;
    public static int mtrl_textinput_hovered_box_stroke_color = 2131100849;

    /**
     * The two notification fields, 2131100865 and 2131100867, are not adjacent in value, so the
     * spacing between named fields cannot be assumed even inside a shared prefix.
     */
    public static int notification_action_color_filter = 2131100865;

    public static int notification_icon_bg_color = 2131100867;

    public static int primary_dark_material_dark = 2131100900;
    public static int primary_dark_material_light = 2131100901;
    public static int primary_material_dark = 2131100902;
    public static int primary_material_light = 2131100903;
    public static int primary_text_default_material_dark = 2131100904;
    public static int primary_text_default_material_light = 2131100905;
    public static int primary_text_disabled_material_dark = 2131100906;
    public static int primary_text_disabled_material_light = 2131100907;

    /**
     * Values jump from 2131100907 to 2131101295 here. Together with the other jumps, this means a
     * value's distance from the first field, 2131099651, says nothing about how many fields come
     * before it.
     */
    public static int ripple_material_dark = 2131101295;
    public static int ripple_material_light = 2131101296;
    public static int secondary_text_default_material_dark = 2131101305;
    public static int secondary_text_default_material_light = 2131101306;
    public static int secondary_text_disabled_material_dark = 2131101307;
    public static int secondary_text_disabled_material_light = 2131101308;
    public static int switch_thumb_disabled_material_dark = 2131101331;
    public static int switch_thumb_disabled_material_light = 2131101332;
    public static int switch_thumb_material_dark = 2131101333;
    public static int switch_thumb_material_light = 2131101334;
    public static int switch_thumb_normal_material_dark = 2131101335;
    public static int switch_thumb_normal_material_light = 2131101336;
    /**
     * The largest value, 2131101354 on the next line, is well below Integer.MAX_VALUE
     * (2147483647). Every value therefore fits in int with room to spare, and comparing or
     * subtracting any two of them cannot overflow.
     */
    public static int tooltip_background_dark = 2131101353;
    public static int tooltip_background_light = 2131101354;

    /**
     * Nothing calls this constructor, so no instance ever exists. Each field has a single copy per
     * loaded class, and every reader shares it, including any reassignment made by other code.
     */
    private RColor() {}
}
