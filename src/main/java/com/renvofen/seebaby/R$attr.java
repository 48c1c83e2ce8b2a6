/*
 * Maps 95 names to int IDs that together fill 2130771968 through 2130772062 with no gap and no
 * repeat. The names are listed alphabetically, but the values follow another order, so a name's
 * place in the list says nothing about its number. Because each value is a compile-time constant,
 * reading classes keep a copy of it and can use it as a switch case label.
 */
package com.renvofen.seebaby;

public final class R$attr {
    /**
     * adapterViewBackground comes first by name but holds 2130771987, nineteen above the smallest
     * value, so the listing is not in value order.
     */
    public static final int adapterViewBackground = 2130771987;
    /**
     * border_color is 2130772033, one above border_width on the next line, so even neighbours by
     * name can run in reverse value order.
     */
    public static final int border_color = 2130772033;
    public static final int border_width = 2130772032;
    /**
     * centered holds 2130771968, the lowest value here. Every value from it up to 2130772062 is
     * used exactly once, so any added constant in that span would repeat an existing ID.
     */
    public static final int centered = 2130771968;
    public static final int clipPadding = 2130772040;
    public static final int corner_radius = 2130772031;
    public static final int cropImageStyle = 2130771969;
    public static final int defaultBackground = 2130771974;
    public static final int dividerWidth = 2130771991;
    public static final int emojiconSize = 2130771984;
    public static final int emojiconTextLength = 2130771986;
    public static final int emojiconTextStart = 2130771985;
    public static final int emptyBackground = 2130771973;
    public static final int fadeDelay = 2130772052;
    public static final int fadeLength = 2130772053;
    public static final int fades = 2130772051;
    public static final int fillColor = 2130771975;
    public static final int footerColor = 2130772041;
    public static final int footerIndicatorHeight = 2130772044;
    public static final int footerIndicatorStyle = 2130772043;
    public static final int footerIndicatorUnderlinePadding = 2130772045;
    public static final int footerLineHeight = 2130772042;
    public static final int footerPadding = 2130772046;
    public static final int gapWidth = 2130771994;
    public static final int hasStickyHeaders = 2130772038;
    public static final int headerBackground = 2130771988;
    public static final int headerTextColor = 2130771989;
    public static final int highlightColor = 2130771980;
    public static final int initprogress = 2130772037;
    public static final int interceptAllMoveEvents = 2130771995;
    public static final int isDrawingListUnderStickyHeader = 2130772039;
    public static final int isOpen = 2130772061;
    public static final int layoutManager = 2130772015;
    public static final int linePosition = 2130772047;
    public static final int lineWidth = 2130771993;
    /**
     * max (2130772027) and maxprogress (2130772036) are separate numbers nine apart; sharing a
     * name prefix gives them no shared value.
     */
    public static final int max = 2130772027;
    public static final int maxprogress = 2130772036;
    public static final int menuStart = 2130772030;
    /**
     * mode is 2130771990 and ptrMode is 2130772000. They are distinct IDs, so a test against one
     * never matches the other.
     */
    public static final int mode = 2130771990;
    public static final int mutate_background = 2130772034;
    public static final int needMaxHeight = 2130771992;
    public static final int oval = 2130772035;
    public static final int pageColor = 2130771976;
    /**
     * The nineteen ptr entries fill the consecutive span 2130771996 to 2130772014, with
     * ptrRefreshableViewBackground at the low end and ptrDrawableBottom at the high end, though
     * their names are spread out alphabetically.
     */
    public static final int ptrAdapterViewBackground = 2130772012;
    public static final int ptrAnimationStyle = 2130772008;
    public static final int ptrDrawable = 2130772002;
    public static final int ptrDrawableBottom = 2130772014;
    public static final int ptrDrawableEnd = 2130772004;
    public static final int ptrDrawableStart = 2130772003;
    public static final int ptrDrawableTop = 2130772013;
    public static final int ptrHeaderBackground = 2130771997;
    public static final int ptrHeaderSubTextColor = 2130771999;
    public static final int ptrHeaderTextAppearance = 2130772006;
    public static final int ptrHeaderTextColor = 2130771998;
    public static final int ptrListViewExtrasEnabled = 2130772010;
    public static final int ptrMode = 2130772000;
    public static final int ptrOverScroll = 2130772005;
    public static final int ptrRefreshableViewBackground = 2130771996;
    public static final int ptrRotateDrawableWhilePulling = 2130772011;
    public static final int ptrScrollingWhileRefreshingEnabled = 2130772009;
    public static final int ptrShowIndicator = 2130772001;
    public static final int ptrSubHeaderTextAppearance = 2130772007;
    public static final int radius = 2130771977;
    public static final int redTipColor = 2130772020;
    public static final int redTipRadius = 2130772021;
    public static final int redTipsVisibility = 2130772019;
    public static final int reverseLayout = 2130772017;
    public static final int roundColor = 2130772022;
    public static final int roundProgressColor = 2130772023;
    public static final int roundWidth = 2130772024;
    public static final int selectedBold = 2130772048;
    public static final int selectedColor = 2130771970;
    /**
     * shape holds 2130772062, the highest value here and 94 above centered, which matches 95
     * constants with no gap.
     */
    public static final int shape = 2130772062;
    public static final int showCircle = 2130771982;
    public static final int showHandles = 2130771983;
    public static final int showThirds = 2130771981;
    public static final int snap = 2130771978;
    public static final int spanCount = 2130772016;
    public static final int stackFromEnd = 2130772018;
    public static final int strokeColor = 2130771979;
    public static final int strokeWidth = 2130771971;
    public static final int style = 2130772029;
    public static final int textColor = 2130772025;
    public static final int textIsDisplayable = 2130772028;
    public static final int textSize = 2130772026;
    public static final int themeColor = 2130772060;
    public static final int titlePadding = 2130772049;
    public static final int topPadding = 2130772050;
    public static final int unselectedColor = 2130771972;
    /**
     * The six vpi entries take 2130772054 to 2130772059, but Tab is 2130772058 and Title is
     * 2130772057, the reverse of their order by name.
     */
    public static final int vpiCirclePageIndicatorStyle = 2130772054;
    public static final int vpiIconPageIndicatorStyle = 2130772055;
    public static final int vpiLinePageIndicatorStyle = 2130772056;
    public static final int vpiTabPageIndicatorStyle = 2130772058;
    public static final int vpiTitlePageIndicatorStyle = 2130772057;
    public static final int vpiUnderlinePageIndicatorStyle = 2130772059;
}
