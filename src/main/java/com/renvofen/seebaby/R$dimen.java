/*
 * Maps dimension resource names to the int IDs that Android Resources lookups such as
 * getDimensionPixelSize take, so views can fetch sizes by constant. Each ID packs the package byte
 * 0x7f, the type byte 0x06 shared by every field here, and an entry index: margin_10 = 0x7f06005d
 * is package 0x7f, type 0x06, entry 0x5d (93). No field holds a size itself; the pixel value is
 * read from the resource table at runtime and scaled for screen density. As static final ints
 * these are compile-time constants copied into each class that reads them, so changed values need
 * those classes rebuilt.
 */
package com.renvofen.seebaby;

/**
 * Holds only constants and is reached statically, so no instance is ever needed.
 */
public final class R$dimen {
	/**
	 * Entry 0x02, while its vertical partner sits at 0x09, so paired names need not have
	 * neighbouring IDs.
	 */
	public static final int activity_horizontal_margin=0x7f060002;
	/**
	 * Entry 0x00, the lowest index in this class; an ID of 0 would never be valid here because the
	 * 0x7f package byte is always set.
	 */
	public static final int image_thumbnail_size=0x7f060000; 
	public static final int image_thumbnail_spacing=0x7f060001;
	
	/**
	 * Entry 0x72 follows margin_98 at 0x71, because entry indices track name order as strings, not
	 * the order of the fields.
	 */
	public static final int margin_chat_activity=0x7f060072;
	
	/**
	 * Indices run by text order, not by size: margin_10 is 0x5d, margin_104 0x5e, margin_150 0x64,
	 * then margin_16 0x65 up to margin_98 0x71, so an index says nothing about how large a margin
	 * is.
	 */
	public static final int margin_150=0x7f060064;
	public static final int margin_144=0x7f060063;
	public static final int margin_134=0x7f060062;
	public static final int margin_124=0x7f060061;
	public static final int margin_120=0x7f060060;
	public static final int margin_114=0x7f06005f;
	public static final int margin_104=0x7f06005e;
	public static final int margin_98=0x7f060071;
	public static final int margin_90=0x7f060070;
	public static final int margin_88=0x7f06006f;
	public static final int margin_84=0x7f06006e;
	public static final int margin_80=0x7f06006d;
	public static final int margin_70=0x7f06006c;
	public static final int margin_64=0x7f06006b;
	public static final int margin_50=0x7f06006a;
	public static final int margin_46=0x7f060069;
	public static final int margin_40=0x7f060068;
	public static final int margin_30=0x7f060067;
	public static final int margin_20=0x7f060066;
	public static final int margin_16=0x7f060065;
	
	public static final int margin_10=0x7f06005d;
	/**
	 * Entry 0x8d sits directly after setcheck_item_minheight at 0x8c, again by name order.
	 */
	public static final int setcheck_text_width=0x7f06008d;
	public static final int size_avatar=0x7f060094;
	/** 标题的文字大小 */
	public static final int title_textsize=0x7f0600a6;
	public static final int title_textsize_small=0x7f0600a8;
	public static final int title_textsize_middle=0x7f0600a7;
	/**
	 * Entry 0xa3, ahead of title_size_doubly 0xa4 and title_size_right 0xa5 by the same ordering.
	 */
	public static final int title_size =0x7f0600a3;
	public static final int padding_large =0x7f06007e;
	public static final int padding_medium =0x7f06007f;
	public static final int padding_small =0x7f060081;
	public static final int progress_inner_size=0x7f060084;
	public static final int call_button_padding_left=0x7f06000d;
	public static final int call_button_padding_vertical=0x7f06000f;
	public static final int header_height=0x7f060053;
	public static final int padding_search_bar=0x7f060080;
	/** 顶部栏的高度 */
	public static final int height_top_bar=0x7f060055;
	
	/**
	 * Defaults for indicator drawing; their integer counterparts, such as orientation and fade
	 * timing, live in R$integer.
	 */
	public static final int default_circle_indicator_radius=0x7f060019;
	public static final int default_title_indicator_footer_line_height=0x7f060022;
	
	public static final int default_circle_indicator_stroke_width=0x7f06001a;
	public static final int activity_vertical_margin=0x7f060009;
	/**
	 * Numbers spelled in these names are never checked against the stored values; only the
	 * resource table decides the size, so read the value rather than trust the name.
	 */
	public static final int forty_nine_dip=0x7f06004a;
	public static final int forty_eight_dip=0x7f060047;
	public static final int forty_three_dip=0x7f06004d;
	public static final int forty_dip=0x7f060046;
	public static final int thirty_nine_dip=0x7f06009b;
	public static final int thirty_eight_dip=0x7f060098;
	public static final int thirty_six_dip=0x7f06009e;
	public static final int thirty_seven_dip=0x7f06009d;
	public static final int thirty_five_dip=0x7f060099;
	public static final int thirty_three_dip=0x7f06009f;
	public static final int thirty_one_dip=0x7f06009c;
	public static final int thirty_dip=0x7f060097;
	public static final int twenty_eight_dip=0x7f0600ac;
	public static final int twenty_nine_dip=0x7f0600af;
	public static final int twenty_seven_dip=0x7f0600b1;
	public static final int twenty_five_dip=0x7f0600ad;
	public static final int twenty_four_dip=0x7f0600ae;
	public static final int twenty_dip=0x7f0600ab;
	public static final int sixteen_dip=0x7f060093;
	public static final int fifteen_dip=0x7f060036;
	public static final int ten_dip=0x7f060095;
	public static final int nine_dip=0x7f06007b;
	public static final int eight_dip=0x7f06002e;
	public static final int seven_dip=0x7f06008f;
	public static final int six_dip=0x7f060092;
	public static final int five_dip=0x7f060038;
	public static final int four_dip=0x7f06004f;
	public static final int three_dip=0x7f0600a1;
	public static final int two_dip=0x7f0600b5;
	/**
	 * one_dip at 0x7d lands after nineteen_dip at 0x7c and nine_dip at 0x7b, because "nine" sorts
	 * before "nineteen", which sorts before "one".
	 */
	public static final int one_dip=0x7f06007d;
	public static final int nineteen_dip=0x7f06007c;
	public static final int thirteen_dip=0x7f060096;
	public static final int thirty_four_dip=0x7f06009a;
	public static final int twenty_three_dip=0x7f0600b3;
	public static final int twenty_six_dip=0x7f0600b2;
	public static final int fourteen_dip=0x7f060050;
	public static final int forty_six_dip=0x7f06004c;
	public static final int twenty_two_dip=0x7f0600b4;
	public static final int thirty_two_dip=0x7f0600a0;
	public static final int twelve_dip=0x7f0600aa;
	public static final int forty_seven_dip=0x7f06004b;
	public static final int eleven_dip=0x7f060030;
	public static final int forty_two_dip=0x7f06004e;
	public static final int eighteen_dip=0x7f06002f;
	public static final int forty_five_dip=0x7f060048;
	public static final int twenty_one_dip=0x7f0600b0;
	public static final int year_label_text_size=0x7f0600b9;
	public static final int month_label_size=0x7f060076;
	public static final int day_number_size=0x7f060018;
	public static final int seventeen_dip=0x7f060090;
	public static final int fifty_dip=0x7f060037;
	public static final int picker_dimen=0x7f060083;
	/**
	 * Date picker sizes are spread over 0x13 to 0x18 and 0x73 to 0x78, split by name order rather
	 * than kept together.
	 */
	public static final int date_picker_view_animator_height=0x7f060016;
	public static final int month_list_item_header_height=0x7f060077;
	public static final int day_number_select_circle_radius=0x7f060017;
	public static final int date_picker_header_text_size=0x7f060015;
	public static final int month_select_circle_radius=0x7f060078;
	public static final int minimum_margin_sides=0x7f060073;
	public static final int date_picker_component_width=0x7f060013;
	public static final int minimum_margin_top_bottom=0x7f060074;
	public static final int year_label_height=0x7f0600b8;
	public static final int date_picker_header_height=0x7f060014;
	public static final int forty_four_dip=0x7f060049;
	public static final int crop__bar_height=0x7f060012;
	public static final int height_row_weixin = 0x7f060054;
	public static final int title_size_right=0x7f0600a5;
	public static final int edittext_padding_left=0x7f06002b;
	public static final int edittext_padding_bottom=0x7f06002a;
	public static final int edittext_padding_right=0x7f06002c;
	/**
	 * One declaration split over two lines; it still defines edittext_padding_top as entry 0x2d.
	 */
	public static final int
	edittext_padding_top=0x7f06002d;
	public static final int indicator_internal_padding=0x7f060057;
	public static final int indicator_right_padding=0x7f060058;
	public static final int indicator_corner_radius=0x7f060056;
	public static final int corner_radius=0x7f060011;
	public static final int setcheck_textsize=0x7f06008e;
	public static final int setcheck_item_minheight=0x7f06008c;
	public static final int main_menu_avatar_size=0x7f06005c;
	public static final int common_list_item_bigbigtxt_fontsize=0x7f060010;
	public static final int app_fine_line=0x7f06000c;
	public static final int title_size_doubly=0x7f0600a4;
	public static final int pb_web_height=0x7f060082;
	public static final int liferecord_list_space = 0x7f06005a;
	public static final int ampm_label_size=0x7f06000a; 
	public static final int ampm_left_padding=0x7f06000b; 
	public static final int done_label_size=0x7f060029; 
	public static final int time_label_size=0x7f0600a2; 
	public static final int extra_time_label_margin=0x7f060031; 
	public static final int selected_calendar_layout_height=0x7f060087; 
	public static final int title_xlarge=0x7f0600a9;
	/**
	 * Entry 0xba, the highest index in this class, matching zero_dip sorting last by name.
	 */
	public static final int zero_dip=0x7f0600ba;

	public static final int header_footer_top_bottom_padding=0x7f060052;
	public static final int dialog_identity_listview_height=0x7f060027;
	public static final int dialog_identity_listview_item_height=0x7f060028;
	public static final int default_title_indicator_footer_indicator_underline_padding=0x7f060021;
	public static final int default_title_indicator_footer_padding=0x7f060023;
	public static final int default_title_indicator_text_size=0x7f060024;
	public static final int default_title_indicator_footer_indicator_height=0x7f060020;
	public static final int default_title_indicator_clip_padding=0x7f06001f;
	public static final int default_title_indicator_title_padding=0x7f060025;
	public static final int default_title_indicator_top_padding=0x7f060026;
	public static final int default_line_indicator_stroke_width=0x7f06001e;
	public static final int default_line_indicator_line_width=0x7f06001d;
	public static final int default_line_indicator_gap_width=0x7f06001c;
	public static final int default_gap=0x7f06001b;
	public static final int field_margin_right=0x7f060034;
	/**
	 * Entries 0x03 to 0x08 run height_1 to height_4, then size_1 and size_2, following text order
	 * again.
	 */
	public static final int aaaa_size_1=0x7f060007;
	public static final int aaaa_size_2=0x7f060008;
	public static final int aaaa_height_3=0x7f060005;
	public static final int aaaa_height_4=0x7f060006;
	public static final int aaaa_height_2=0x7f060004;
	public static final int aaaa_height_1=0x7f060003;
	public static final int myself_details_width=0x7f06007a;
	public static final int myself_details_textsize=0x7f060079;
	public static final int field_textsize=0x7f060035;
	public static final int liferecord_list_space_photo=0x7f06005b;
	public static final int call_button_padding_right=0x7f06000e;

	public static final int sidebar_text_size=0x7f060091;
	
	public static final int month_day_label_text_size=0x7f060075;
	public static final int selected_date_month_size=0x7f060089;
	public static final int selected_date_year_size=0x7f06008a;
	public static final int selected_date_day_size=0x7f060088;
	public static final int header_footer_left_right_padding=0x7f060051;
	/**
	 * Entry 0x59; callers read it as a size like the rest, so any per-frame cap depends on how the
	 * looked-up pixels are used.
	 */
	public static final int item_touch_helper_max_drag_scroll_per_frame=0x7f060059;
	public static final int separator_padding=0x7f06008b;
	public static final int family_details_textsize=0x7f060032;
	public static final int family_details_width=0x7f060033;
	public static final int video_cut_bottom_height=0x7f0600b6;
	public static final int video_cut_bottom_img_height=0x7f0600b7;
	public static final int readdetail_teacher_item_height=0x7f060085;
	public static final int readdetail_teacher_textsize=0x7f060086;
	/**
	 * The font_ constants take 13 consecutive entries, 0x39 for font_10 through 0x45 for font_60.
	 */
	public static final int font_10=0x7f060039;
	public static final int font_20=0x7f06003a;
	public static final int font_22=0x7f06003b;
	public static final int font_24=0x7f06003c;
	public static final int font_26=0x7f06003d;
	public static final int font_28=0x7f06003e;
	public static final int font_30=0x7f06003f;
	public static final int font_32=0x7f060040;
	public static final int font_34=0x7f060041;
	public static final int font_36=0x7f060042;
	public static final int font_40=0x7f060043;
	public static final int font_48=0x7f060044;
	/**
	 * Final entry of the run at 0x45; a new font_ name would shift nothing here, since each field
	 * keeps its literal value until edited.
	 */
	public static final int font_60=0x7f060045;
}
