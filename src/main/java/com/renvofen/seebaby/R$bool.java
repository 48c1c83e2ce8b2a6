/*
 * Holds five int constants numbered 2131296256 to 2131296260, one per line, with no other members.
 */
package com.renvofen.seebaby;

public final class R$bool {
    public static final int default_circle_indicator_centered = 2131296256;
    public static final int default_circle_indicator_snap = 2131296257;
    public static final int default_line_indicator_centered = 2131296258;
    public static final int default_title_indicator_selected_bold = 2131296259;
    public static final int default_underline_indicator_fades = 2131296260;
}
