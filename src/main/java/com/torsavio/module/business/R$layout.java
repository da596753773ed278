/*
 * Maps each layout name to a distinct int resource identifier, kept as a public static final
 * constant so callers refer to a layout by name rather than by raw number. The class carries data
 * only: it has no methods, no mutable state and no usable constructor. Identifiers form one
 * unbroken sequence, one step per entry, following the alphabetical order of the names, from
 * 2131558400 to 2131558686 across 287 constants.
 */
package com.torsavio.module.business;

/**
 * Final, with only a private constructor, so no subclass or instance can exist and every use goes
 * through the class name, as in R$layout.activity_main.
 */
public final class R$layout {
   /**
    * Names that begin with an underscore come first because '_' sorts before any lowercase letter.
    * This entry sets the base value, and every later constant equals 2131558400 plus its
    * zero-based position, so _xpopup_position_popup_view at position 16 is 2131558416.
    */
   public static final int _xpopup_adapter_text = 2131558400;
   public static final int _xpopup_adapter_text_match = 2131558401;
   public static final int _xpopup_attach_impl_list = 2131558402;
   public static final int _xpopup_attach_popup_view = 2131558403;
   public static final int _xpopup_bottom_impl_list = 2131558404;
   public static final int _xpopup_bottom_popup_view = 2131558405;
   public static final int _xpopup_bubble_attach_popup_view = 2131558406;
   public static final int _xpopup_center_impl_confirm = 2131558407;
   public static final int _xpopup_center_impl_list = 2131558408;
   public static final int _xpopup_center_impl_loading = 2131558409;
   public static final int _xpopup_center_popup_view = 2131558410;
   public static final int _xpopup_divider = 2131558411;
   public static final int _xpopup_drawer_popup_view = 2131558412;
   public static final int _xpopup_fullscreen_popup_view = 2131558413;
   public static final int _xpopup_image_viewer_popup_view = 2131558414;
   public static final int _xpopup_partshadow_popup_view = 2131558415;
   public static final int _xpopup_position_popup_view = 2131558416;
   /**
    * Each field is a static final int set from a literal, so Java treats it as a compile-time
    * constant and copies the value into every class that reads it. Changing a number here leaves
    * already compiled readers holding the old value until they are recompiled too. The abc_
    * entries take offsets 17 through 44, straight after the underscore-prefixed ones.
    */
   public static final int abc_action_bar_title_item = 2131558417;
   public static final int abc_action_bar_up_container = 2131558418;
   public static final int abc_action_menu_item_layout = 2131558419;
   public static final int abc_action_menu_layout = 2131558420;
   public static final int abc_action_mode_bar = 2131558421;
   public static final int abc_action_mode_close_item_material = 2131558422;
   public static final int abc_activity_chooser_view = 2131558423;
   public static final int abc_activity_chooser_view_list_item = 2131558424;
   public static final int abc_alert_dialog_button_bar_material = 2131558425;
   public static final int abc_alert_dialog_material = 2131558426;
   public static final int abc_alert_dialog_title_material = 2131558427;
   public static final int abc_cascading_menu_item_layout = 2131558428;
   public static final int abc_dialog_title_material = 2131558429;
   public static final int abc_expanded_menu_layout = 2131558430;
   public static final int abc_list_menu_item_checkbox = 2131558431;
   public static final int abc_list_menu_item_icon = 2131558432;
   public static final int abc_list_menu_item_layout = 2131558433;
   public static final int abc_list_menu_item_radio = 2131558434;
   public static final int abc_popup_menu_header_item_layout = 2131558435;
   public static final int abc_popup_menu_item_layout = 2131558436;
   public static final int abc_screen_content_include = 2131558437;
   public static final int abc_screen_simple = 2131558438;
   public static final int abc_screen_simple_overlay_action_mode = 2131558439;
   public static final int abc_screen_toolbar = 2131558440;
   public static final int abc_search_dropdown_item_icons_2line = 2131558441;
   public static final int abc_search_view = 2131558442;
   public static final int abc_select_dialog_material = 2131558443;
   public static final int abc_tooltip = 2131558444;
   /**
    * Sorts after abc_tooltip because the second characters compare 'b' before 'c', which is why
    * its value 2131558445 directly follows 2131558444.
    */
   public static final int action_flash_horizontal_stepview = 2131558445;
   public static final int activity_about_us = 2131558446;
   public static final int activity_account_cancel = 2131558447;
   public static final int activity_account_cancel_steps = 2131558448;
   public static final int activity_account_safe = 2131558449;
   public static final int activity_action_flash_liveness = 2131558450;
   public static final int activity_action_liveness = 2131558451;
   public static final int activity_appeal_detail_layout = 2131558452;
   public static final int activity_appeal_edit_layout = 2131558453;
   public static final int activity_appeal_order_detail_layout = 2131558454;
   public static final int activity_appeal_order_list_layout = 2131558455;
   /**
    * A name that is a prefix of a longer one sorts first, so this suffixed entry takes 2131558456,
    * one above activity_appeal_order_list_layout, and the two never share a value.
    */
   public static final int activity_appeal_order_list_layout_2 = 2131558456;
   public static final int activity_appeal_select_appeal_cause_layout = 2131558457;
   public static final int activity_appeal_select_order_list_layout = 2131558458;
   public static final int activity_authentication = 2131558459;
   public static final int activity_base_gradient_title = 2131558460;
   public static final int activity_certificate = 2131558461;
   public static final int activity_contact_us = 2131558462;
   public static final int activity_distance_flash_liveness = 2131558463;
   public static final int activity_emergency_contact = 2131558464;
   public static final int activity_face_verify = 2131558465;
   public static final int activity_flash_liveness = 2131558466;
   public static final int activity_input_code = 2131558467;
   public static final int activity_invoice = 2131558468;
   public static final int activity_invoice_more_info = 2131558469;
   public static final int activity_invoice_orders = 2131558470;
   public static final int activity_loading = 2131558471;
   public static final int activity_login = 2131558472;
   /**
    * Sits at offset 73 (2131558473 minus 2131558400), the 74th name in sorted order. All values in
    * the class are distinct, so a layout id can serve as a map key or switch label without
    * collisions.
    */
   public static final int activity_main = 2131558473;
   public static final int activity_order_operation = 2131558474;
   public static final int activity_precision_call = 2131558475;
   public static final int activity_preview_layout = 2131558476;
   public static final int activity_protocol_list = 2131558477;
   public static final int activity_safe_center = 2131558478;
   public static final int activity_select_address = 2131558479;
   public static final int activity_select_car_type = 2131558480;
   public static final int activity_set = 2131558481;
   public static final int activity_user_address = 2131558482;
   public static final int activity_user_info = 2131558483;
   public static final int activity_webview = 2131558484;
   public static final int amu_text_bubble = 2131558485;
   public static final int appeal_empty_view = 2131558486;
   public static final int appeal_view_load_more = 2131558487;
   public static final int audio_popup_wi_vo = 2131558488;
   public static final int bank_card_view = 2131558489;
   public static final int base_webview_fragment = 2131558490;
   public static final int bottom_select_dialog_item_view = 2131558491;
   public static final int browser_actions_context_menu_page = 2131558492;
   public static final int browser_actions_context_menu_row = 2131558493;
   /**
    * Has a different identifier from skio_brvah_quick_view_load_more (2131558642), even though the
    * two names end alike. Their sorted positions put them 148 apart.
    */
   public static final int brvah_quick_view_load_more = 2131558494;
   public static final int conversation_input_panel = 2131558495;
   public static final int custom_dialog = 2131558496;
   public static final int custom_location_layout = 2131558497;
   public static final int design_bottom_navigation_item = 2131558498;
   public static final int design_bottom_sheet_dialog = 2131558499;
   public static final int design_layout_snackbar = 2131558500;
   public static final int design_layout_snackbar_include = 2131558501;
   public static final int design_layout_tab_icon = 2131558502;
   public static final int design_layout_tab_text = 2131558503;
   public static final int design_menu_item_action_area = 2131558504;
   public static final int design_navigation_item = 2131558505;
   public static final int design_navigation_item_header = 2131558506;
   public static final int design_navigation_item_separator = 2131558507;
   public static final int design_navigation_item_subheader = 2131558508;
   public static final int design_navigation_menu = 2131558509;
   public static final int design_navigation_menu_item = 2131558510;
   public static final int design_text_input_end_icon = 2131558511;
   public static final int design_text_input_start_icon = 2131558512;
   public static final int dialog_alert = 2131558513;
   public static final int dialog_bill = 2131558514;
   public static final int dialog_confirm = 2131558515;
   public static final int dialog_edit_user_info_avatar = 2131558516;
   public static final int dialog_edit_user_info_info = 2131558517;
   public static final int dialog_order_cancel = 2131558518;
   public static final int dialog_pay = 2131558519;
   public static final int dialog_protocol = 2131558520;
   public static final int dialog_recorder_permission = 2131558521;
   public static final int dialog_req_permission_single = 2131558522;
   public static final int dialog_title_msg = 2131558523;
   public static final int emotion_layout = 2131558524;
   public static final int emotion_tab = 2131558525;
   public static final int empty_view = 2131558526;
   public static final int expand_text_view = 2131558527;
   /**
    * 'fragment_home' is a prefix of 'fragment_home1', so it sorts first and gets the lower value:
    * 2131558528 against 2131558529 on the next line.
    */
   public static final int fragment_home = 2131558528;
   public static final int fragment_home1 = 2131558529;
   public static final int fragment_itinerary = 2131558530;
   public static final int fragment_mine = 2131558531;
   public static final int fragment_msg = 2131558532;
   public static final int fragment_taxi = 2131558533;
   public static final int gallery_camera_img_item_view = 2131558534;
   public static final int getui_notification = 2131558535;
   public static final int include_appeal_data_layout = 2131558536;
   public static final int include_appeal_dispose_detail = 2131558537;
   public static final int include_appeal_form_layout = 2131558538;
   public static final int include_appeal_result_layout = 2131558539;
   public static final int include_pickerview_topbar = 2131558540;
   public static final int item_advertisements = 2131558541;
   public static final int item_appeal_cause_layout = 2131558542;
   public static final int item_appeal_order_layout = 2131558543;
   public static final int item_avatar = 2131558544;
   public static final int item_banner = 2131558545;
   public static final int item_custom_bottom_list = 2131558546;
   public static final int item_disposition_appeal_layout = 2131558547;
   public static final int item_home_action = 2131558548;
   public static final int item_homepage_banner = 2131558549;
   public static final int item_homepage_msg = 2131558550;
   public static final int item_homepage_tools = 2131558551;
   public static final int item_img = 2131558552;
   public static final int item_invoice_order = 2131558553;
   public static final int item_invoice_order_card = 2131558554;
   public static final int item_itinerary = 2131558555;
   public static final int item_itinerary_status = 2131558556;
   public static final int item_message_list = 2131558557;
   public static final int item_order_news = 2131558558;
   public static final int item_order_no_layout = 2131558559;
   public static final int item_pop = 2131558560;
   public static final int item_precision_address = 2131558561;
   public static final int item_protocol = 2131558562;
   public static final int item_quick_terms_list = 2131558563;
   public static final int item_reward_tab_layout = 2131558564;
   public static final int item_select_address = 2131558565;
   public static final int item_select_car_type = 2131558566;
   public static final int item_tab_message = 2131558567;
   public static final int item_wheel = 2131558568;
   public static final int layout_basepickerview = 2131558569;
   public static final int layout_bill_tab = 2131558570;
   public static final int layout_bottom_dialog = 2131558571;
   public static final int layout_bottom_sheet = 2131558572;
   public static final int layout_dialog_explain = 2131558573;
   public static final int layout_empty_view = 2131558574;
   public static final int layout_home_bottom_bar = 2131558575;
   public static final int layout_invoice_order_bottom = 2131558576;
   public static final int layout_region_picker = 2131558577;
   public static final int layout_setting_tab = 2131558578;
   public static final int layout_shortcut = 2131558579;
   public static final int layout_suspend_window = 2131558580;
   public static final int layout_title_bar = 2131558581;
   public static final int layout_toolbar = 2131558582;
   public static final int loading_view = 2131558583;
   public static final int megvii_liveness_agree_header = 2131558584;
   public static final int megvii_liveness_agreement_toast = 2131558585;
   public static final int megvii_liveness_bar_bottom = 2131558586;
   public static final int megvii_liveness_bar_title = 2131558587;
   public static final int megvii_liveness_dialog3 = 2131558588;
   public static final int megvii_liveness_guide_activity = 2131558589;
   public static final int megvii_liveness_guide_activity_landscape = 2131558590;
   public static final int megvii_liveness_user_agreement = 2131558591;
   /**
    * The mtrl_ entries fill offsets 192 to 219, which is 28 consecutive identifiers from
    * 2131558592 to 2131558619, with no gap between them and the megvii_ block before.
    */
   public static final int mtrl_alert_dialog = 2131558592;
   public static final int mtrl_alert_dialog_actions = 2131558593;
   public static final int mtrl_alert_dialog_title = 2131558594;
   public static final int mtrl_alert_select_dialog_item = 2131558595;
   public static final int mtrl_alert_select_dialog_multichoice = 2131558596;
   public static final int mtrl_alert_select_dialog_singlechoice = 2131558597;
   public static final int mtrl_calendar_day = 2131558598;
   public static final int mtrl_calendar_day_of_week = 2131558599;
   public static final int mtrl_calendar_days_of_week = 2131558600;
   public static final int mtrl_calendar_horizontal = 2131558601;
   public static final int mtrl_calendar_month = 2131558602;
   public static final int mtrl_calendar_month_labeled = 2131558603;
   public static final int mtrl_calendar_month_navigation = 2131558604;
   public static final int mtrl_calendar_months = 2131558605;
   public static final int mtrl_calendar_vertical = 2131558606;
   public static final int mtrl_calendar_year = 2131558607;
   public static final int mtrl_layout_snackbar = 2131558608;
   public static final int mtrl_layout_snackbar_include = 2131558609;
   public static final int mtrl_picker_actions = 2131558610;
   public static final int mtrl_picker_dialog = 2131558611;
   public static final int mtrl_picker_fullscreen = 2131558612;
   public static final int mtrl_picker_header_dialog = 2131558613;
   public static final int mtrl_picker_header_fullscreen = 2131558614;
   public static final int mtrl_picker_header_selection_text = 2131558615;
   public static final int mtrl_picker_header_title_text = 2131558616;
   public static final int mtrl_picker_header_toggle = 2131558617;
   public static final int mtrl_picker_text_input_date = 2131558618;
   public static final int mtrl_picker_text_input_date_range = 2131558619;
   /**
    * The notification_ entries take 15 consecutive values, 2131558620 through 2131558634, in the
    * same name order as the rest of the class.
    */
   public static final int notification_action = 2131558620;
   public static final int notification_action_tombstone = 2131558621;
   public static final int notification_media_action = 2131558622;
   public static final int notification_media_cancel_action = 2131558623;
   public static final int notification_template_big_media = 2131558624;
   public static final int notification_template_big_media_custom = 2131558625;
   public static final int notification_template_big_media_narrow = 2131558626;
   public static final int notification_template_big_media_narrow_custom = 2131558627;
   public static final int notification_template_custom_big = 2131558628;
   public static final int notification_template_icon_group = 2131558629;
   public static final int notification_template_lines_media = 2131558630;
   public static final int notification_template_media = 2131558631;
   public static final int notification_template_media_custom = 2131558632;
   public static final int notification_template_part_chronometer = 2131558633;
   public static final int notification_template_part_time = 2131558634;
   public static final int overlay_window_message = 2131558635;
   public static final int pickerview_options = 2131558636;
   public static final int pickerview_time = 2131558637;
   public static final int reward_status_fragment = 2131558638;
   public static final int select_dialog_item_material = 2131558639;
   public static final int select_dialog_multichoice_material = 2131558640;
   public static final int select_dialog_singlechoice_material = 2131558641;
   /**
    * Lands at offset 242 because 's' sorts after 'r' and before the later 's' names, making its
    * value 2131558642. That differs from brvah_quick_view_load_more at 2131558494.
    */
   public static final int skio_brvah_quick_view_load_more = 2131558642;
   public static final int slide_right_child = 2131558643;
   public static final int splash_activity = 2131558644;
   public static final int srl_classics_footer = 2131558645;
   public static final int srl_classics_header = 2131558646;
   public static final int support_simple_spinner_dropdown_item = 2131558647;
   public static final int tab_view_layout = 2131558648;
   /**
    * The nine test_ entries run from 2131558649 to 2131558657 and are ordinary constants like
    * every other entry in the class.
    */
   public static final int test_action_chip = 2131558649;
   public static final int test_chip_zero_corner_radius = 2131558650;
   public static final int test_design_checkbox = 2131558651;
   public static final int test_design_radiobutton = 2131558652;
   public static final int test_reflow_chipgroup = 2131558653;
   public static final int test_toolbar = 2131558654;
   public static final int test_toolbar_custom_background = 2131558655;
   public static final int test_toolbar_elevation = 2131558656;
   public static final int test_toolbar_surface = 2131558657;
   /**
    * The five text_view_ names sort after every test_ name because 'x' follows 's' at the third
    * character, so they start at 2131558658.
    */
   public static final int text_view_with_line_height_from_appearance = 2131558658;
   public static final int text_view_with_line_height_from_layout = 2131558659;
   public static final int text_view_with_line_height_from_style = 2131558660;
   public static final int text_view_with_theme_line_height = 2131558661;
   public static final int text_view_without_line_height = 2131558662;
   public static final int toast_view = 2131558663;
   public static final int toolbar_main = 2131558664;
   public static final int tp_loading_view = 2131558665;
   public static final int update_dialog = 2131558666;
   public static final int venus_web_view_activity = 2131558667;
   public static final int venus_web_view_fragment = 2131558668;
   public static final int view_bill_item = 2131558669;
   public static final int view_home_action = 2131558670;
   public static final int view_home_bottom_sheet_behavior = 2131558671;
   public static final int view_home_end_address = 2131558672;
   public static final int view_home_map = 2131558673;
   public static final int view_home_top = 2131558674;
   public static final int view_input_content_layout = 2131558675;
   public static final int view_main_banner = 2131558676;
   public static final int view_mine_banner = 2131558677;
   public static final int view_no_data_weigt_layout = 2131558678;
   public static final int view_order_cancel = 2131558679;
   public static final int view_order_operation_bottom = 2131558680;
   public static final int view_order_over = 2131558681;
   public static final int view_order_pay_info = 2131558682;
   public static final int view_pop_layout = 2131558683;
   public static final int view_remark_layout = 2131558684;
   public static final int webview_fragment = 2131558685;
   /**
    * Final entry, 286 above the base, which gives 287 constants in total. Any caller that checks
    * ranges would find every layout id between 2131558400 and 2131558686 inclusive.
    */
   public static final int webview_hyper_text_fragment = 2131558686;

   /**
    * Empty and private, it blocks construction from outside, since the class exists only to hold
    * constants.
    */
   private R$layout() {
   }
}
