/*
 * Maps 42 names to fixed int IDs in a final class with no methods. The values rise by exactly one
 * per line, from 2130968576 to 2130968617, so no two names share an ID. Each field is a static
 * final int set from a constant expression, so Java copies the number into every class that reads
 * it when that class is compiled. Changing a value here therefore has no effect on such readers
 * until they are rebuilt.
 */
package com.renvofen.seebaby;

public final class R$anim {
    /**
     * Lowest value in the class. Each later line is one more, so a name's ID is 2130968576 plus
     * the number of lines above it.
     */
    public static final int anim_dialog_in = 2130968576;
    public static final int anim_dialog_out = 2130968577;
    public static final int anim_enter = 2130968578;
    public static final int anim_exit = 2130968579;
    public static final int anim_item_delete = 2130968580;
    public static final int back_enter = 2130968581;
    public static final int back_exit = 2130968582;
    public static final int cycle_7 = 2130968583;
    public static final int czf_anim_dialog_in = 2130968584;
    public static final int czf_anim_dialog_out = 2130968585;
    public static final int fade_in = 2130968586;
    public static final int fade_out = 2130968587;
    public static final int head_in = 2130968588;
    public static final int head_out = 2130968589;
    public static final int hold = 2130968590;
    public static final int push_bottom_in = 2130968591;
    public static final int push_bottom_out = 2130968592;
    public static final int push_down_out = 2130968593;
    public static final int push_top_in = 2130968594;
    public static final int push_top_in2 = 2130968595;
    public static final int push_top_out = 2130968596;
    public static final int push_top_out2 = 2130968597;
    public static final int push_up_in = 2130968598;
    public static final int rotate_0to270 = 2130968599;
    public static final int rotate_0to90 = 2130968600;
    public static final int shake = 2130968601;
    public static final int slide_in_from_bottom = 2130968602;
    public static final int slide_in_from_left = 2130968603;
    public static final int slide_in_from_right = 2130968604;
    public static final int slide_in_from_top = 2130968605;
    public static final int slide_out_to_bottom = 2130968606;
    public static final int slide_out_to_left = 2130968607;
    public static final int slide_out_to_right = 2130968608;
    public static final int slide_out_to_top = 2130968609;
    public static final int tip = 2130968610;
    public static final int umeng_fb_slide_in_from_left = 2130968611;
    public static final int umeng_fb_slide_in_from_right = 2130968612;
    public static final int umeng_fb_slide_out_from_left = 2130968613;
    public static final int umeng_fb_slide_out_from_right = 2130968614;
    public static final int voice_from_icon = 2130968615;
    public static final int voice_to_icon = 2130968616;
    /**
     * Highest value here, 2130968617. It is 41 above the first value, which matches 42 entries
     * with no gap and no repeat.
     */
    public static final int wb_loading_frame = 2130968617;
}
