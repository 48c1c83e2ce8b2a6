/*
 * Maps 187 names to int IDs that rise by one per line, from 2131361792 to 2131361978. The first
 * 184 lines are in name order and the last three break that order, yet the numbering never skips.
 * The range shares no value with the anim, array, attr or bool classes, whose IDs all lie below
 * 2131361792, so an int taken from any of them cannot equal a color ID. As with the sibling
 * classes, the values are compile-time constants, so readers keep their own copies until they are
 * recompiled.
 */
package com.renvofen.seebaby;

public final class R$color {
    /**
     * Smallest value in the class. The ID of any line here equals 2131361792 plus the number of
     * lines above it; for example bg_c, seven lines down, is 2131361799.
     */
    public static final int ampm_text_color = 2131361792;
    public static final int babyvideolist_press = 2131361793;
    public static final int back_gray = 2131361794;
    public static final int base_end_color_default = 2131361795;
    public static final int base_end_color_pressed = 2131361796;
    public static final int base_start_color_default = 2131361797;
    public static final int base_start_color_pressed = 2131361798;
    /**
     * The bg_ entries form one block from 2131361799 to 2131361807 because their names sort
     * together. bg_default falls between bg_d and bg_e by name and takes 2131361801.
     */
    public static final int bg_c = 2131361799;
    public static final int bg_d = 2131361800;
    public static final int bg_default = 2131361801;
    public static final int bg_e = 2131361802;
    public static final int bg_f0 = 2131361803;
    public static final int bg_f3 = 2131361804;
    public static final int bg_f5 = 2131361805;
    public static final int bg_f8 = 2131361806;
    public static final int bg_yellow = 2131361807;
    /**
     * black is sixteen lines below the first entry, so it equals 2131361792 plus 16, which is
     * 2131361808.
     */
    public static final int black = 2131361808;
    public static final int black_deep = 2131361809;
    public static final int blue = 2131361810;
    public static final int blue2 = 2131361811;
    public static final int blue_1 = 2131361812;
    public static final int blue_2 = 2131361813;
    public static final int blue_text = 2131361814;
    public static final int bottom_bar_normal_bg = 2131361815;
    public static final int bottom_text_color_normal = 2131361816;
    public static final int brown = 2131361817;
    /**
     * Each btn_ entry ending in _pressed directly follows its _normal or _noraml twin, so its ID
     * is one higher, as 2131361818 and 2131361819 show here.
     */
    public static final int btn_answer_normal = 2131361818;
    public static final int btn_answer_pressed = 2131361819;
    public static final int btn_bg = 2131361820;
    public static final int btn_bg_press = 2131361821;
    public static final int btn_bg_unenable = 2131361822;
    public static final int btn_blue_normal = 2131361823;
    public static final int btn_blue_pressed = 2131361824;
    public static final int btn_gray_normal = 2131361825;
    public static final int btn_gray_pressed = 2131361826;
    public static final int btn_gray_pressed_status = 2131361827;
    public static final int btn_green_noraml = 2131361828;
    public static final int btn_green_pressed = 2131361829;
    public static final int btn_login_normal = 2131361830;
    public static final int btn_login_pressed = 2131361831;
    public static final int btn_logout_normal = 2131361832;
    public static final int btn_logout_pressed = 2131361833;
    public static final int btn_pressed_green_solid = 2131361834;
    public static final int btn_register_normal = 2131361835;
    public static final int btn_register_pressed = 2131361836;
    public static final int btn_white_normal = 2131361837;
    public static final int btn_white_pressed = 2131361838;
    /**
     * calendar_header, at 2131361839, is forty-seven lines after the start and is the first of the
     * names beginning with c.
     */
    public static final int calendar_header = 2131361839;
    public static final int capture_text_cover_bg = 2131361840;
    public static final int chart_black = 2131361841;
    public static final int chart_blue = 2131361842;
    public static final int chart_gray = 2131361843;
    public static final int chart_red = 2131361844;
    public static final int chatlist_group = 2131361845;
    public static final int circle_background = 2131361846;
    public static final int common_bg = 2131361847;
    public static final int common_bottom_bar_normal_bg = 2131361848;
    public static final int common_bottom_bar_selected_bg = 2131361849;
    public static final int common_botton_bar_blue = 2131361850;
    public static final int common_color = 2131361851;
    public static final int common_item_color = 2131361852;
    public static final int common_top_bar_blue = 2131361853;
    public static final int contents_text = 2131361854;
    public static final int coursenotoday = 2131361855;
    public static final int coursetoday = 2131361856;
    public static final int crop__button_bar = 2131361857;
    public static final int crop__button_text = 2131361858;
    public static final int crop__selector_focused = 2131361859;
    public static final int crop__selector_pressed = 2131361860;
    public static final int dark_blue = 2131361861;
    public static final int dark_gray = 2131361862;
    public static final int darker_blue = 2131361863;
    public static final int darkgray = 2131361864;
    public static final int date_picker_text_normal = 2131361865;
    public static final int date_picker_view_animator = 2131361866;
    /**
     * The default_ indicator colors take 2131361867 through 2131361875. They share name prefixes
     * with the bool constants but none of their values, which lie in a lower range.
     */
    public static final int default_circle_indicator_fill_color = 2131361867;
    public static final int default_circle_indicator_page_color = 2131361868;
    public static final int default_circle_indicator_stroke_color = 2131361869;
    public static final int default_line_indicator_selected_color = 2131361870;
    public static final int default_line_indicator_unselected_color = 2131361871;
    public static final int default_title_indicator_footer_color = 2131361872;
    public static final int default_title_indicator_selected_color = 2131361873;
    public static final int default_title_indicator_text_color = 2131361874;
    public static final int default_underline_indicator_selected_color = 2131361875;
    public static final int divider = 2131361876;
    public static final int divider_list = 2131361877;
    public static final int dividing_line = 2131361878;
    public static final int done_text_color_disabled = 2131361879;
    public static final int done_text_color_normal = 2131361880;
    public static final int encode_view = 2131361881;
    public static final int error_item_color = 2131361882;
    public static final int font_3 = 2131361883;
    public static final int font_6 = 2131361884;
    public static final int font_9 = 2131361885;
    public static final int font_blue = 2131361886;
    public static final int font_blue_common = 2131361887;
    public static final int font_hint = 2131361888;
    public static final int font_pho = 2131361889;
    public static final int font_pho_normal = 2131361890;
    public static final int gold = 2131361891;
    /**
     * gray (2131361892) and grey (2131361897) are separate entries five apart, so code holding one
     * ID will not match the other.
     */
    public static final int gray = 2131361892;
    public static final int gray_attention = 2131361893;
    public static final int gray_normal = 2131361894;
    public static final int gray_pressed = 2131361895;
    public static final int green = 2131361896;
    public static final int grey = 2131361897;
    public static final int grid_state_focused = 2131361898;
    public static final int grid_state_pressed = 2131361899;
    public static final int haldf_transparent_background = 2131361900;
    public static final int half_tran_white_topbar = 2131361901;
    public static final int half_transparent = 2131361902;
    public static final int life_record_address = 2131361903;
    public static final int lightgray = 2131361904;
    public static final int line_background = 2131361905;
    public static final int line_color = 2131361906;
    public static final int line_de = 2131361907;
    public static final int line_e7 = 2131361908;
    public static final int little_red = 2131361909;
    public static final int manage_on = 2131361910;
    public static final int medical_listview_backgroud = 2131361911;
    public static final int numbers_text_color = 2131361912;
    public static final int olivrdrab = 2131361913;
    public static final int orange = 2131361914;
    public static final int possible_result_points = 2131361915;
    public static final int pressblue = 2131361916;
    public static final int progress_bkg = 2131361917;
    public static final int progress_default_circle_color = 2131361918;
    public static final int progress_default_progress_color = 2131361919;
    public static final int progress_start = 2131361920;
    public static final int purple = 2131361921;
    public static final int rbtn_name = 2131361922;
    public static final int rbtn_name_check = 2131361923;
    /**
     * red is 132 lines after the first entry, giving 2131361792 plus 132, or 2131361924; red_num
     * follows at 2131361925.
     */
    public static final int red = 2131361924;
    public static final int red_num = 2131361925;
    public static final int result_minor_text = 2131361926;
    public static final int result_points = 2131361927;
    public static final int result_text = 2131361928;
    public static final int result_view = 2131361929;
    public static final int round_progress_current = 2131361930;
    public static final int round_progress_total = 2131361931;
    public static final int rounded_container_border = 2131361932;
    public static final int seek_bar_text = 2131361933;
    /**
     * select_normal and select_pressed sit on consecutive lines and so hold consecutive values,
     * 2131361934 and 2131361935.
     */
    public static final int select_normal = 2131361934;
    public static final int select_pressed = 2131361935;
    public static final int setting_btn_bg_press = 2131361936;
    public static final int setting_btn_login_out = 2131361937;
    public static final int skyblue = 2131361938;
    public static final int stablue = 2131361939;
    public static final int status_text = 2131361940;
    public static final int t_green = 2131361941;
    public static final int t_thin_blue = 2131361942;
    public static final int text_color_default = 2131361943;
    public static final int text_color_pressed = 2131361944;
    public static final int text_orange = 2131361945;
    public static final int text_yellow = 2131361946;
    public static final int textblack = 2131361947;
    public static final int textblue = 2131361948;
    public static final int thin_blue = 2131361949;
    public static final int thin_gray = 2131361950;
    public static final int thin_purple = 2131361951;
    public static final int thin_red = 2131361952;
    public static final int thin_thin_blue = 2131361953;
    public static final int tmp = 2131361954;
    public static final int toast_bg = 2131361955;
    public static final int top_bar_normal_bg = 2131361956;
    /**
     * transparent is 2131361957. The three names after it, transparent_black, transparent_blue and
     * transplate_green, take the next three values, up to 2131361960.
     */
    public static final int transparent = 2131361957;
    public static final int transparent_black = 2131361958;
    public static final int transparent_blue = 2131361959;
    public static final int transplate_green = 2131361960;
    /**
     * The umeng_fb_ colors, 2131361961 and 2131361962, share a prefix with four anim entries but
     * no value, since every anim ID is below 2130968618.
     */
    public static final int umeng_fb_color_btn_normal = 2131361961;
    public static final int umeng_fb_color_btn_pressed = 2131361962;
    public static final int video_press_color = 2131361963;
    public static final int viewfinder_laser = 2131361964;
    public static final int voip_interface_text_color = 2131361965;
    /**
     * The eight vpi__ entries here run from 2131361966 to 2131361973 in name order. Two more vpi__
     * names appear at the end, outside this run.
     */
    public static final int vpi__background_holo_dark = 2131361966;
    public static final int vpi__background_holo_light = 2131361967;
    public static final int vpi__bright_foreground_disabled_holo_dark = 2131361968;
    public static final int vpi__bright_foreground_disabled_holo_light = 2131361969;
    public static final int vpi__bright_foreground_holo_dark = 2131361970;
    public static final int vpi__bright_foreground_holo_light = 2131361971;
    public static final int vpi__bright_foreground_inverse_holo_dark = 2131361972;
    public static final int vpi__bright_foreground_inverse_holo_light = 2131361973;
    /**
     * white is 2131361974; only white_half follows it in the alphabetical run.
     */
    public static final int white = 2131361974;
    public static final int white_half = 2131361975;
    /**
     * Alphabetical order stops here, but the numbering continues: main_botton_text_color takes
     * 2131361976, one past white_half. ID order and name order therefore agree only up to
     * white_half.
     */
    public static final int main_botton_text_color = 2131361976;
    /**
     * vpi__dark_theme and vpi__light_theme take 2131361977 and 2131361978. The second of these is
     * the largest value in the class and the end of its range.
     */
    public static final int vpi__dark_theme = 2131361977;
    public static final int vpi__light_theme = 2131361978;
}
