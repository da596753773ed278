/*
 * Holds a fixed table of int identifiers for text resources: one public constant per resource
 * name, so other code can refer to a string by a checked Java name instead of a bare number. There
 * is no behaviour and no mutable state. Every member except the private constructor is a
 * compile-time constant, so no call order matters. The 460 values run without gaps from 0x7f110000
 * to 0x7f1101cb. They ascend in the same order as the names, which are sorted by character code,
 * so capitals come before the underscore and the underscore before lower-case letters.
 */
package com.torsavio.module.business;

/**
 * Declared final so it cannot be subclassed. Each field is static final with a constant
 * initializer, so the Java compiler copies its value into every class that reads it. A value
 * changed here therefore reaches other classes only after they are recompiled as well. The same
 * property lets any of these fields serve as a switch case label.
 */
public final class R$string {
  /**
   * First entry and the lowest value in the table. Every following field is exactly one more than
   * the field before it, so a name's position in the sorted list fixes its value. The next field
   * is 0x7f110001, and the n-th field, counting from zero, holds 0x7f110000 + n.
   */
  public static final int abc_action_bar_home_description = 0x7f110000;

  public static final int abc_action_bar_up_description = 0x7f110001;

  public static final int abc_action_menu_overflow_description = 0x7f110002;

  public static final int abc_action_mode_done = 0x7f110003;

  public static final int abc_activity_chooser_view_see_all = 0x7f110004;

  public static final int abc_activitychooserview_choose_application = 0x7f110005;

  public static final int abc_capital_off = 0x7f110006;

  public static final int abc_capital_on = 0x7f110007;

  public static final int abc_menu_alt_shortcut_label = 0x7f110008;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f110009;

  public static final int abc_menu_delete_shortcut_label = 0x7f11000a;

  public static final int abc_menu_enter_shortcut_label = 0x7f11000b;

  public static final int abc_menu_function_shortcut_label = 0x7f11000c;

  public static final int abc_menu_meta_shortcut_label = 0x7f11000d;

  public static final int abc_menu_shift_shortcut_label = 0x7f11000e;

  public static final int abc_menu_space_shortcut_label = 0x7f11000f;

  public static final int abc_menu_sym_shortcut_label = 0x7f110010;

  public static final int abc_prepend_shortcut_label = 0x7f110011;

  public static final int abc_search_hint = 0x7f110012;

  public static final int abc_searchview_description_clear = 0x7f110013;

  public static final int abc_searchview_description_query = 0x7f110014;

  public static final int abc_searchview_description_search = 0x7f110015;

  public static final int abc_searchview_description_submit = 0x7f110016;

  public static final int abc_searchview_description_voice = 0x7f110017;

  public static final int abc_shareactionprovider_share_with = 0x7f110018;

  public static final int abc_shareactionprovider_share_with_application = 0x7f110019;

  public static final int abc_toolbar_collapse_description = 0x7f11001a;

  /**
   * The 27 fields above share one prefix and hold 0x7f110000 through 0x7f11001a. This name sorts
   * next and so takes 0x7f11001b, which is 27 counting from zero. Under the present gapless
   * pattern, adding or removing any name that sorts earlier would move this value and every later
   * one by one.
   */
  public static final int add_tag = 0x7f11001b;

  /**
   * The add_tag_ outcome entries run from here to add_tag_unknown_exception at 0x7f110025. The
   * error variants come first because "error" sorts below "success" and "unknown". Each outcome
   * has its own distinct value, so two outcomes can never compare equal.
   */
  public static final int add_tag_error_black_list = 0x7f11001c;

  public static final int add_tag_error_count = 0x7f11001d;

  public static final int add_tag_error_exceed = 0x7f11001e;

  public static final int add_tag_error_frequency = 0x7f11001f;

  public static final int add_tag_error_not_online = 0x7f110020;

  public static final int add_tag_error_null = 0x7f110021;

  public static final int add_tag_error_repeat = 0x7f110022;

  public static final int add_tag_error_unbind = 0x7f110023;

  public static final int add_tag_success = 0x7f110024;

  public static final int add_tag_unknown_exception = 0x7f110025;

  /**
   * agree_link_text, agree_text and agree_toast_text come before agreement_title because, at the
   * sixth character, '_' (0x5f) sorts below 'm' (0x6d). That order gives agree_toast_text
   * 0x7f110028 and agreement_title 0x7f110029.
   */
  public static final int agree_link_text = 0x7f110026;

  public static final int agree_text = 0x7f110027;

  public static final int agree_toast_text = 0x7f110028;

  public static final int agreement_title = 0x7f110029;

  /**
   * app_name (0x7f11002a) comes before appbar_scrolling_view_behavior (0x7f11002b) for the same
   * reason: at the fourth character, '_' sorts below 'b'.
   */
  public static final int app_name = 0x7f11002a;

  public static final int appbar_scrolling_view_behavior = 0x7f11002b;

  /**
   * appid, appkey and appsecret, like mastersecret further down, hold only int identifiers. No
   * string content appears in this class for these names or for any other.
   */
  public static final int appid = 0x7f11002c;

  public static final int appkey = 0x7f11002d;

  public static final int appsecret = 0x7f11002e;

  public static final int back = 0x7f11002f;

  public static final int banner_adapter_null_error = 0x7f110030;

  public static final int begin = 0x7f110031;

  /**
   * bind_alias and its nine outcome entries occupy 0x7f110032 to 0x7f11003b, and the bare name
   * sorts first because it is a prefix of the others. The unbind_alias family further down uses
   * the same suffixes in the same order at 0x7f1101b9 to 0x7f1101c2. As a result, each unbind
   * value is currently its bind counterpart plus 391 (0x187): bind_alias_success 0x7f11003a plus
   * 391 gives 0x7f1101c1, which is unbind_alias_success. That offset holds only while no name
   * sorting between the two families is added or removed, so it is not a rule for deriving one
   * value from the other.
   */
  public static final int bind_alias = 0x7f110032;

  public static final int bind_alias_error_alias_invalid = 0x7f110033;

  public static final int bind_alias_error_cid_lost = 0x7f110034;

  public static final int bind_alias_error_connect_lost = 0x7f110035;

  public static final int bind_alias_error_frequency = 0x7f110036;

  public static final int bind_alias_error_param_error = 0x7f110037;

  public static final int bind_alias_error_request_filter = 0x7f110038;

  public static final int bind_alias_error_sn_invalid = 0x7f110039;

  public static final int bind_alias_success = 0x7f11003a;

  public static final int bind_alias_unknown_exception = 0x7f11003b;

  public static final int bottom_sheet_behavior = 0x7f11003c;

  /**
   * Four consecutive entries with one shared prefix, 0x7f11003d to 0x7f110040. load_complete,
   * load_end and load_failed come before loading because '_' sorts below 'i'.
   */
  public static final int brvah_load_complete = 0x7f11003d;

  public static final int brvah_load_end = 0x7f11003e;

  public static final int brvah_load_failed = 0x7f11003f;

  public static final int brvah_loading = 0x7f110040;

  public static final int btn_cancel = 0x7f110041;

  public static final int btn_go_setting = 0x7f110042;

  public static final int btn_open = 0x7f110043;

  /**
   * This is a different constant from btn_cancel two lines up (0x7f110044 versus 0x7f110041).
   * Similar names elsewhere, such as confirm, str_dialog_positive, pickerview_cancel and
   * xpopup_cancel, are also separate entries with their own values. Putting one in place of
   * another selects a different resource.
   */
  public static final int cancel = 0x7f110044;

  public static final int character_counter_content_description = 0x7f110045;

  public static final int character_counter_overflowed_content_description = 0x7f110046;

  public static final int character_counter_pattern = 0x7f110047;

  public static final int chip_text = 0x7f110048;

  public static final int clear_text_end_icon_content_description = 0x7f110049;

  public static final int confirm = 0x7f11004a;

  public static final int copy_toast_msg = 0x7f11004b;

  public static final int define_roundedimageview = 0x7f11004c;

  public static final int dir_create_failure = 0x7f11004d;

  public static final int duration = 0x7f11004e;

  /**
   * The four empty_ entries sit together at 0x7f11004f to 0x7f110052 only because they share a
   * prefix. Their values say nothing about which message is a default or fallback for another.
   */
  public static final int empty_default = 0x7f11004f;

  public static final int empty_did_not_make_it = 0x7f110050;

  public static final int empty_reward = 0x7f110051;

  public static final int empty_up_to_standard = 0x7f110052;

  /**
   * end (0x7f110053) and begin (0x7f110031) are far apart even though their names read as a pair.
   * Neighbouring values mean only that names are alphabetical neighbours.
   */
  public static final int end = 0x7f110053;

  public static final int error_icon_content_description = 0x7f110054;

  public static final int exit = 0x7f110055;

  public static final int exposed_dropdown_menu_content_description = 0x7f110056;

  public static final int fab_transformation_scrim_behavior = 0x7f110057;

  public static final int fab_transformation_sheet_behavior = 0x7f110058;

  public static final int face_screen_tips = 0x7f110059;

  public static final int fallback_menu_item_copy_link = 0x7f11005a;

  public static final int fallback_menu_item_open_in_browser = 0x7f11005b;

  public static final int fallback_menu_item_share_link = 0x7f11005c;

  /**
   * Three foreground_notification_ entries at 0x7f11005d to 0x7f11005f: channel_name, content and
   * title, in that sorted order.
   */
  public static final int foreground_notification_channel_name = 0x7f11005d;

  public static final int foreground_notification_content = 0x7f11005e;

  public static final int foreground_notification_title = 0x7f11005f;

  public static final int getclientid = 0x7f110060;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f110061;

  public static final int icon_content_description = 0x7f110062;

  public static final int indicator_color_error = 0x7f110063;

  public static final int item_view_role_description = 0x7f110064;

  /**
   * From here to key_shakehead_right, all 115 names start with key_ and hold 0x7f110065 to
   * 0x7f1100d7. The group ends where "l" of library_ takes over from "k".
   */
  public static final int key_action_normal = 0x7f110065;

  public static final int key_agreement_image_center = 0x7f110066;

  public static final int key_distance_approach_slowly_m4a = 0x7f110067;

  public static final int key_distance_hold_still_m4a = 0x7f110068;

  public static final int key_distance_move_back_m4a = 0x7f110069;

  public static final int key_distance_move_forward_m4a = 0x7f11006a;

  public static final int key_eye_close = 0x7f11006b;

  public static final int key_eye_open = 0x7f11006c;

  /**
   * These key_livenessHome entries sit before key_liveness_action_confirm because, after the
   * shared stem key_liveness, the capital 'H' (0x48) sorts below '_' (0x5f). Camel-case names
   * therefore land ahead of underscore names with the same stem.
   */
  public static final int key_livenessHomePromptActionSpeedText = 0x7f11006d;

  public static final int key_livenessHomePromptCoherenceText = 0x7f11006e;

  public static final int key_livenessHomePromptCorrectActionText = 0x7f11006f;

  public static final int key_livenessHomePromptFaceLocationText = 0x7f110070;

  public static final int key_livenessHomePromptFaceLostText = 0x7f110071;

  public static final int key_livenessHomePromptMaskText = 0x7f110072;

  public static final int key_livenessHomePromptMultiplayerText = 0x7f110073;

  public static final int key_livenessHomePromptNoFaceText = 0x7f110074;

  public static final int key_livenessHomePromptOcclusionText = 0x7f110075;

  public static final int key_livenessHomePromptVerticalText = 0x7f110076;

  /**
   * The key_liveness_ underscore names begin here at 0x7f110077 and continue past the home_
   * subgroup to key_liveness_too_bright_text at 0x7f1100cc.
   */
  public static final int key_liveness_action_confirm = 0x7f110077;

  public static final int key_liveness_action_nod_tips_icon = 0x7f110078;

  public static final int key_liveness_action_shake_tips_icon = 0x7f110079;

  public static final int key_liveness_action_success_icon = 0x7f11007a;

  public static final int key_liveness_agreement_close_normal = 0x7f11007b;

  public static final int key_liveness_agreement_close_pressed = 0x7f11007c;

  public static final int key_liveness_agreement_noselected = 0x7f11007d;

  public static final int key_liveness_agreement_selected = 0x7f11007e;

  /**
   * Differs from key_liveness_liveness_custom_prompt_color (0x7f1100c9) and
   * key_liveness_home_custom_prompt_text_color (0x7f11009f), despite the similar wording. Each
   * spelling is its own entry.
   */
  public static final int key_liveness_custom_promptcolor = 0x7f11007f;

  public static final int key_liveness_distance_mirror_light = 0x7f110080;

  public static final int key_liveness_distance_move_image1 = 0x7f110081;

  public static final int key_liveness_distance_move_image2 = 0x7f110082;

  public static final int key_liveness_exit_leftPrompt_color = 0x7f110083;

  public static final int key_liveness_exit_rightPrompt_color = 0x7f110084;

  public static final int key_liveness_exit_titlePrompt_text = 0x7f110085;

  public static final int key_liveness_exit_titlePrompt_text0 = 0x7f110086;

  public static final int key_liveness_home_action_hat_color = 0x7f110087;

  public static final int key_liveness_home_action_line_doing_color = 0x7f110088;

  public static final int key_liveness_home_action_line_icon1 = 0x7f110089;

  public static final int key_liveness_home_action_line_icon2 = 0x7f11008a;

  public static final int key_liveness_home_action_line_icon3 = 0x7f11008b;

  public static final int key_liveness_home_action_line_icon4 = 0x7f11008c;

  public static final int key_liveness_home_action_lined_done_color = 0x7f11008d;

  public static final int key_liveness_home_agreement_text = 0x7f11008e;

  public static final int key_liveness_home_agreementpage_bottom_button_after_click_color = 0x7f11008f;

  public static final int key_liveness_home_agreementpage_bottom_button_before_click_color = 0x7f110090;

  public static final int key_liveness_home_agreementpage_bottom_button_title_text = 0x7f110091;

  public static final int key_liveness_home_agreementpage_bottom_title_text = 0x7f110092;

  public static final int key_liveness_home_agreementpage_top_title_text = 0x7f110093;

  public static final int key_liveness_home_back_highlight = 0x7f110094;

  public static final int key_liveness_home_back_normal = 0x7f110095;

  public static final int key_liveness_home_background_color1 = 0x7f110096;

  public static final int key_liveness_home_background_color2 = 0x7f110097;

  public static final int key_liveness_home_camera_parameter_text = 0x7f110098;

  public static final int key_liveness_home_close = 0x7f110099;

  public static final int key_liveness_home_close_white = 0x7f11009a;

  public static final int key_liveness_home_closer_prompt_image_text = 0x7f11009b;

  public static final int key_liveness_home_closer_prompt_text = 0x7f11009c;

  public static final int key_liveness_home_credit_text = 0x7f11009d;

  public static final int key_liveness_home_custom_prompt_background_color = 0x7f11009e;

  public static final int key_liveness_home_custom_prompt_text_color = 0x7f11009f;

  public static final int key_liveness_home_device_vertical_long_mode_remind_color = 0x7f1100a0;

  public static final int key_liveness_home_device_vertical_remind_color = 0x7f1100a1;

  public static final int key_liveness_home_dynamic_action_prompt_text = 0x7f1100a2;

  public static final int key_liveness_home_dynamic_action_timeout_text = 0x7f1100a3;

  public static final int key_liveness_home_dynamic_action_wrong_text = 0x7f1100a4;

  public static final int key_liveness_home_dynamic_blink_text = 0x7f1100a5;

  public static final int key_liveness_home_dynamic_flash_prompt_text = 0x7f1100a6;

  public static final int key_liveness_home_dynamic_nod_text = 0x7f1100a7;

  public static final int key_liveness_home_dynamic_open_mouth_text = 0x7f1100a8;

  public static final int key_liveness_home_dynamic_shake_head_text = 0x7f1100a9;

  public static final int key_liveness_home_exit_popupwindow_cancel_text = 0x7f1100aa;

  public static final int key_liveness_home_exit_popupwindow_sure_text = 0x7f1100ab;

  public static final int key_liveness_home_failed_remind_text_color = 0x7f1100ac;

  public static final int key_liveness_home_finish_contour_line_color = 0x7f1100ad;

  public static final int key_liveness_home_loading_page_text = 0x7f1100ae;

  public static final int key_liveness_home_normal_remind_text_color = 0x7f1100af;

  public static final int key_liveness_home_progressbar_color = 0x7f1100b0;

  /**
   * Follows key_liveness_home_progressbar_color because "prom" sorts after "prog" ('m' is above
   * 'g').
   */
  public static final int key_liveness_home_promptBlink_text = 0x7f1100b1;

  public static final int key_liveness_home_promptBrighter_text = 0x7f1100b2;

  public static final int key_liveness_home_promptCloser_text = 0x7f1100b3;

  public static final int key_liveness_home_promptDarker_text = 0x7f1100b4;

  public static final int key_liveness_home_promptEnvBrighter_text = 0x7f1100b5;

  public static final int key_liveness_home_promptEnvDarker_text = 0x7f1100b6;

  public static final int key_liveness_home_promptFaceErea_text = 0x7f1100b7;

  public static final int key_liveness_home_promptFrontalEye_text = 0x7f1100b8;

  public static final int key_liveness_home_promptFrontalFaceInBoundingBox_text = 0x7f1100b9;

  public static final int key_liveness_home_promptFrontalFace_text = 0x7f1100ba;

  public static final int key_liveness_home_promptFurther_text = 0x7f1100bb;

  public static final int key_liveness_home_promptNoBacklighting_text = 0x7f1100bc;

  public static final int key_liveness_home_promptNoEyesOcclusion_text = 0x7f1100bd;

  public static final int key_liveness_home_promptNoMouthOcclusion_text = 0x7f1100be;

  public static final int key_liveness_home_promptNod_text = 0x7f1100bf;

  public static final int key_liveness_home_promptOpenMouth_text = 0x7f1100c0;

  public static final int key_liveness_home_promptRightPose_text = 0x7f1100c1;

  public static final int key_liveness_home_promptShakeHead_text = 0x7f1100c2;

  public static final int key_liveness_home_promptStayStill_text = 0x7f1100c3;

  public static final int key_liveness_home_promptWait_text = 0x7f1100c4;

  /**
   * key_liveness_home_prompt_text comes after promptWait_text because 'W' (0x57) sorts below '_'
   * (0x5f). The bare prompt_ name therefore ends the run of promptX_ names instead of starting it.
   */
  public static final int key_liveness_home_prompt_text = 0x7f1100c5;

  public static final int key_liveness_home_scrn_authorized_reject_button_text = 0x7f1100c6;

  public static final int key_liveness_home_scrn_authorized_reject_text = 0x7f1100c7;

  public static final int key_liveness_home_vertical_remind = 0x7f1100c8;

  /**
   * Begins with key_liveness_l, so it sorts after every key_liveness_home_ name ('l' above 'h')
   * and before key_liveness_loading_icon ("li" below "lo").
   */
  public static final int key_liveness_liveness_custom_prompt_color = 0x7f1100c9;

  public static final int key_liveness_loading_icon = 0x7f1100ca;

  public static final int key_liveness_logo_icon = 0x7f1100cb;

  public static final int key_liveness_too_bright_text = 0x7f1100cc;

  /**
   * Names ending in _m4a, here and in the key_distance_ group, are still entries of this string
   * table. The constant is an int identifier like every other field, whatever the name's suffix
   * suggests.
   */
  public static final int key_meglive_eye_blink_m4a = 0x7f1100cd;

  public static final int key_meglive_mouth_open_m4a = 0x7f1100ce;

  public static final int key_meglive_pitch_down_m4a = 0x7f1100cf;

  public static final int key_meglive_well_done_m4a = 0x7f1100d0;

  public static final int key_meglive_yaw_m4a = 0x7f1100d1;

  public static final int key_mouth_close = 0x7f1100d2;

  public static final int key_mouth_open = 0x7f1100d3;

  public static final int key_nod_down = 0x7f1100d4;

  public static final int key_nod_up = 0x7f1100d5;

  public static final int key_shakehead_left = 0x7f1100d6;

  public static final int key_shakehead_right = 0x7f1100d7;

  /**
   * Nine library_roundedimageview_ entries, 0x7f1100d8 to 0x7f1100e0. Within the group they follow
   * character order, so authorWebsite follows author because a name sorts before any longer name
   * it prefixes.
   */
  public static final int library_roundedimageview_author = 0x7f1100d8;

  public static final int library_roundedimageview_authorWebsite = 0x7f1100d9;

  public static final int library_roundedimageview_isOpenSource = 0x7f1100da;

  public static final int library_roundedimageview_libraryDescription = 0x7f1100db;

  public static final int library_roundedimageview_libraryName = 0x7f1100dc;

  public static final int library_roundedimageview_libraryVersion = 0x7f1100dd;

  public static final int library_roundedimageview_libraryWebsite = 0x7f1100de;

  public static final int library_roundedimageview_licenseId = 0x7f1100df;

  public static final int library_roundedimageview_repositoryLink = 0x7f1100e0;

  /**
   * Unprefixed camel-case names start here and often echo a key_liveness_ name. For example,
   * livenessV5HomePromptBlinkText is 0x7f1100fb while key_liveness_home_promptBlink_text is
   * 0x7f1100b1, 74 apart. The two spellings are independent entries.
   */
  public static final int livenessHomeDynamicActionTimeOutText = 0x7f1100e1;

  public static final int livenessHomeDynamicActionWrongText = 0x7f1100e2;

  public static final int livenessHomePromptFrontalEyeText = 0x7f1100e3;

  public static final int livenessHomeScrnAuthorizedRejectButtonText = 0x7f1100e4;

  public static final int livenessHomeScrnAuthorizedRejectText = 0x7f1100e5;

  /**
   * The livenessV5 block runs from here to livenessV5HomePromptWaitText: 50 entries, 0x7f1100e6 to
   * 0x7f110117. Every livenessHome name sorts before it because 'H' is below 'V'.
   */
  public static final int livenessV5ExitTitlePromptRightPoseText = 0x7f1100e6;

  public static final int livenessV5ExitTitlePromptText = 0x7f1100e7;

  public static final int livenessV5ExitTitlePromptText0 = 0x7f1100e8;

  public static final int livenessV5HomeAgreementText = 0x7f1100e9;

  public static final int livenessV5HomeAgreementpageBottomButtonText = 0x7f1100ea;

  public static final int livenessV5HomeAgreementpageBottomTitleText = 0x7f1100eb;

  public static final int livenessV5HomeAgreementpageTopTitleText = 0x7f1100ec;

  public static final int livenessV5HomeCameraParameterText = 0x7f1100ed;

  public static final int livenessV5HomeCloserPromptImageText = 0x7f1100ee;

  public static final int livenessV5HomeCloserPromptText = 0x7f1100ef;

  public static final int livenessV5HomeCreditText = 0x7f1100f0;

  public static final int livenessV5HomeDynamicActionPromptText = 0x7f1100f1;

  public static final int livenessV5HomeDynamicBlinkText = 0x7f1100f2;

  public static final int livenessV5HomeDynamicFlashPromptText = 0x7f1100f3;

  public static final int livenessV5HomeDynamicNodText = 0x7f1100f4;

  public static final int livenessV5HomeDynamicOpenMouthText = 0x7f1100f5;

  public static final int livenessV5HomeDynamicShakeHeadText = 0x7f1100f6;

  public static final int livenessV5HomeExitPopupwindowCancelText = 0x7f1100f7;

  public static final int livenessV5HomeExitPopupwindowSureText = 0x7f1100f8;

  public static final int livenessV5HomeLoadingpageText = 0x7f1100f9;

  public static final int livenessV5HomePromptActionSpeedText = 0x7f1100fa;

  public static final int livenessV5HomePromptBlinkText = 0x7f1100fb;

  public static final int livenessV5HomePromptBrighterText = 0x7f1100fc;

  public static final int livenessV5HomePromptCloserText = 0x7f1100fd;

  public static final int livenessV5HomePromptCoherenceText = 0x7f1100fe;

  public static final int livenessV5HomePromptCorrectActionText = 0x7f1100ff;

  public static final int livenessV5HomePromptDarkerText = 0x7f110100;

  public static final int livenessV5HomePromptEnvBrighterText = 0x7f110101;

  public static final int livenessV5HomePromptEnvDarkerText = 0x7f110102;

  public static final int livenessV5HomePromptFaceEreaText = 0x7f110103;

  public static final int livenessV5HomePromptFaceLocationText = 0x7f110104;

  public static final int livenessV5HomePromptFaceLostText = 0x7f110105;

  public static final int livenessV5HomePromptFrontalFaceInBoundingBoxText = 0x7f110106;

  public static final int livenessV5HomePromptFrontalFaceText = 0x7f110107;

  public static final int livenessV5HomePromptFurtherText = 0x7f110108;

  public static final int livenessV5HomePromptMaskText = 0x7f110109;

  public static final int livenessV5HomePromptMultiplayerText = 0x7f11010a;

  public static final int livenessV5HomePromptNoBacklightingText = 0x7f11010b;

  public static final int livenessV5HomePromptNoEyesOcclusionText = 0x7f11010c;

  public static final int livenessV5HomePromptNoFaceText = 0x7f11010d;

  public static final int livenessV5HomePromptNoMouthOcclusionText = 0x7f11010e;

  public static final int livenessV5HomePromptNodText = 0x7f11010f;

  public static final int livenessV5HomePromptOcclusionText = 0x7f110110;

  public static final int livenessV5HomePromptOpenMouthText = 0x7f110111;

  public static final int livenessV5HomePromptShakeHeadText = 0x7f110112;

  public static final int livenessV5HomePromptStayStillText = 0x7f110113;

  public static final int livenessV5HomePromptText = 0x7f110114;

  public static final int livenessV5HomePromptTooBrightText = 0x7f110115;

  public static final int livenessV5HomePromptVerticalText = 0x7f110116;

  public static final int livenessV5HomePromptWaitText = 0x7f110117;

  /**
   * Takes 0x7f110118, directly after the last livenessV5 entry, since "m" follows "l".
   */
  public static final int mastersecret = 0x7f110118;

  public static final int material_slider_range_end = 0x7f110119;

  public static final int material_slider_range_start = 0x7f11011a;

  /**
   * Three loadingpage_dialog_ entries (no, tips, yes at 0x7f11011b to 0x7f11011d), followed by
   * three dialog entries under a different prefix (cancel, confirm, loading_default_text). Names
   * with a similar meaning in the two groups still hold different values.
   */
  public static final int meglive_loadingpage_dialog_no = 0x7f11011b;

  public static final int meglive_loadingpage_dialog_tips = 0x7f11011c;

  public static final int meglive_loadingpage_dialog_yes = 0x7f11011d;

  public static final int megvii_dialog_cancel = 0x7f11011e;

  public static final int megvii_dialog_confirm = 0x7f11011f;

  public static final int megvii_dialog_loading_default_text = 0x7f110120;

  /**
   * The mtrl_ block spans 35 entries, 0x7f110121 to 0x7f110143, ending with the four picker toggle
   * names.
   */
  public static final int mtrl_badge_numberless_content_description = 0x7f110121;

  public static final int mtrl_chip_close_icon_content_description = 0x7f110122;

  public static final int mtrl_exceed_max_badge_number_content_description = 0x7f110123;

  public static final int mtrl_exceed_max_badge_number_suffix = 0x7f110124;

  public static final int mtrl_picker_a11y_next_month = 0x7f110125;

  public static final int mtrl_picker_a11y_prev_month = 0x7f110126;

  public static final int mtrl_picker_announce_current_selection = 0x7f110127;

  public static final int mtrl_picker_cancel = 0x7f110128;

  public static final int mtrl_picker_confirm = 0x7f110129;

  public static final int mtrl_picker_date_header_selected = 0x7f11012a;

  public static final int mtrl_picker_date_header_title = 0x7f11012b;

  public static final int mtrl_picker_date_header_unselected = 0x7f11012c;

  public static final int mtrl_picker_day_of_week_column_header = 0x7f11012d;

  public static final int mtrl_picker_invalid_format = 0x7f11012e;

  public static final int mtrl_picker_invalid_format_example = 0x7f11012f;

  public static final int mtrl_picker_invalid_format_use = 0x7f110130;

  public static final int mtrl_picker_invalid_range = 0x7f110131;

  public static final int mtrl_picker_navigate_to_year_description = 0x7f110132;

  public static final int mtrl_picker_out_of_range = 0x7f110133;

  public static final int mtrl_picker_range_header_only_end_selected = 0x7f110134;

  public static final int mtrl_picker_range_header_only_start_selected = 0x7f110135;

  public static final int mtrl_picker_range_header_selected = 0x7f110136;

  public static final int mtrl_picker_range_header_title = 0x7f110137;

  public static final int mtrl_picker_range_header_unselected = 0x7f110138;

  public static final int mtrl_picker_save = 0x7f110139;

  public static final int mtrl_picker_text_input_date_hint = 0x7f11013a;

  public static final int mtrl_picker_text_input_date_range_end_hint = 0x7f11013b;

  public static final int mtrl_picker_text_input_date_range_start_hint = 0x7f11013c;

  public static final int mtrl_picker_text_input_day_abbr = 0x7f11013d;

  public static final int mtrl_picker_text_input_month_abbr = 0x7f11013e;

  public static final int mtrl_picker_text_input_year_abbr = 0x7f11013f;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 0x7f110140;

  public static final int mtrl_picker_toggle_to_day_selection = 0x7f110141;

  public static final int mtrl_picker_toggle_to_text_input_mode = 0x7f110142;

  public static final int mtrl_picker_toggle_to_year_selection = 0x7f110143;

  public static final int network_invalid = 0x7f110144;

  public static final int no_camera = 0x7f110145;

  public static final int no_data = 0x7f110146;

  public static final int no_sd_card = 0x7f110147;

  public static final int not_image = 0x7f110148;

  /**
   * Two notification channel name entries, order and push, at 0x7f110149 and 0x7f11014a. They are
   * distinct from foreground_notification_channel_name at 0x7f11005d.
   */
  public static final int notification_channel_name_order = 0x7f110149;

  public static final int notification_channel_name_push = 0x7f11014a;

  public static final int overlay_tip_error_gps = 0x7f11014b;

  public static final int overlay_tip_location = 0x7f11014c;

  public static final int overlay_tip_weak_gps = 0x7f11014d;

  public static final int password_toggle_content_description = 0x7f11014e;

  public static final int path_password_eye = 0x7f11014f;

  public static final int path_password_eye_mask_strike_through = 0x7f110150;

  public static final int path_password_eye_mask_visible = 0x7f110151;

  public static final int path_password_strike_through = 0x7f110152;

  /**
   * Eight pickerview_ entries, 0x7f110153 to 0x7f11015a. Because they are sorted by name, the time
   * units appear as day, hours, minutes, month, seconds and year, not in order of size, with
   * cancel and submit mixed in.
   */
  public static final int pickerview_cancel = 0x7f110153;

  public static final int pickerview_day = 0x7f110154;

  public static final int pickerview_hours = 0x7f110155;

  public static final int pickerview_minutes = 0x7f110156;

  public static final int pickerview_month = 0x7f110157;

  public static final int pickerview_seconds = 0x7f110158;

  public static final int pickerview_submit = 0x7f110159;

  public static final int pickerview_year = 0x7f11015a;

  public static final int placeholder_new_order = 0x7f11015b;

  public static final int prompt_protect_covid_19_when_start_work = 0x7f11015c;

  public static final int push_notification_msg_content = 0x7f11015d;

  public static final int push_notification_msg_title = 0x7f11015e;

  public static final int push_notification_title = 0x7f11015f;

  public static final int push_transmission_data = 0x7f110160;

  public static final int search_menu_title = 0x7f110161;

  public static final int send_msg = 0x7f110162;

  /**
   * set_silenttime here (0x7f110164) and silentime two entries below (0x7f110168) are spelled
   * differently and hold different values. Each is used exactly as named.
   */
  public static final int set_heartbeat = 0x7f110163;

  public static final int set_silenttime = 0x7f110164;

  public static final int setting = 0x7f110165;

  public static final int show_cid = 0x7f110166;

  public static final int show_version = 0x7f110167;

  public static final int silentime = 0x7f110168;

  /**
   * The srl_ block covers 17 entries, 0x7f110169 to 0x7f110179. The footer set has seven names and
   * the header set has eight. Only the header set has secondary and update, and only the footer
   * set has nothing, so the two sets do not pair one to one.
   */
  public static final int srl_component_falsify = 0x7f110169;

  public static final int srl_content_empty = 0x7f11016a;

  public static final int srl_footer_failed = 0x7f11016b;

  public static final int srl_footer_finish = 0x7f11016c;

  public static final int srl_footer_loading = 0x7f11016d;

  public static final int srl_footer_nothing = 0x7f11016e;

  public static final int srl_footer_pulling = 0x7f11016f;

  public static final int srl_footer_refreshing = 0x7f110170;

  public static final int srl_footer_release = 0x7f110171;

  public static final int srl_header_failed = 0x7f110172;

  public static final int srl_header_finish = 0x7f110173;

  public static final int srl_header_loading = 0x7f110174;

  public static final int srl_header_pulling = 0x7f110175;

  public static final int srl_header_refreshing = 0x7f110176;

  public static final int srl_header_release = 0x7f110177;

  public static final int srl_header_secondary = 0x7f110178;

  public static final int srl_header_update = 0x7f110179;

  public static final int start_detect = 0x7f11017a;

  public static final int status_bar_notification_info_overflow = 0x7f11017b;

  /**
   * Sixteen str_ entries, 0x7f11017c to 0x7f11018b, mix several permission hints with order and
   * appeal texts. Only the prefix groups them.
   */
  public static final int str_advertisement = 0x7f11017c;

  public static final int str_camera_per_hint = 0x7f11017d;

  public static final int str_create_appeal = 0x7f11017e;

  public static final int str_desc_of_recorder_permission = 0x7f11017f;

  public static final int str_dialog_negative = 0x7f110180;

  public static final int str_dialog_positive = 0x7f110181;

  public static final int str_gps_per_hint = 0x7f110182;

  public static final int str_location_per_hint = 0x7f110183;

  public static final int str_recorder_of_trip = 0x7f110184;

  public static final int str_stop_order = 0x7f110185;

  public static final int str_storage_per_hint = 0x7f110186;

  public static final int str_switch_to_background_on_service_tips = 0x7f110187;

  public static final int str_switch_to_background_online_tips = 0x7f110188;

  public static final int str_update_appeal_info = 0x7f110189;

  public static final int str_version_unsupported = 0x7f11018a;

  public static final int str_welcome = 0x7f11018b;

  public static final int title_source = 0x7f11018c;

  public static final int transmit = 0x7f11018d;

  /**
   * The 43 entries from here to 0x7f1101b8 share one prefix. Within it, a name that is a prefix of
   * another sorts first, as with the _end and _end_car pair at 0x7f110198 and 0x7f110199.
   */
  public static final int umeng_click_banner = 0x7f11018e;

  public static final int umeng_click_bill_detail = 0x7f11018f;

  public static final int umeng_click_bill_in = 0x7f110190;

  public static final int umeng_click_bill_out = 0x7f110191;

  public static final int umeng_click_bill_select = 0x7f110192;

  public static final int umeng_click_car = 0x7f110193;

  public static final int umeng_click_cash_all = 0x7f110194;

  public static final int umeng_click_cash_out = 0x7f110195;

  public static final int umeng_click_cash_rule = 0x7f110196;

  public static final int umeng_click_code_get = 0x7f110197;

  public static final int umeng_click_end = 0x7f110198;

  public static final int umeng_click_end_car = 0x7f110199;

  public static final int umeng_click_hotmap = 0x7f11019a;

  public static final int umeng_click_income_detail = 0x7f11019b;

  public static final int umeng_click_me = 0x7f11019c;

  public static final int umeng_click_money_account = 0x7f11019d;

  public static final int umeng_click_money_frozen = 0x7f11019e;

  public static final int umeng_click_money_take = 0x7f11019f;

  public static final int umeng_click_msg = 0x7f1101a0;

  public static final int umeng_click_msg_activity = 0x7f1101a1;

  public static final int umeng_click_nav_pick = 0x7f1101a2;

  public static final int umeng_click_nav_send = 0x7f1101a3;

  public static final int umeng_click_newapp = 0x7f1101a4;

  public static final int umeng_click_order_over = 0x7f1101a5;

  public static final int umeng_click_order_pick = 0x7f1101a6;

  public static final int umeng_click_order_send = 0x7f1101a7;

  public static final int umeng_click_order_wait = 0x7f1101a8;

  public static final int umeng_click_out = 0x7f1101a9;

  public static final int umeng_click_phone_change = 0x7f1101aa;

  public static final int umeng_click_phone_pick = 0x7f1101ab;

  public static final int umeng_click_receive_car = 0x7f1101ac;

  public static final int umeng_click_restart_car = 0x7f1101ad;

  public static final int umeng_click_rev_money = 0x7f1101ae;

  public static final int umeng_click_safety = 0x7f1101af;

  public static final int umeng_click_service_trip = 0x7f1101b0;

  public static final int umeng_click_start_car = 0x7f1101b1;

  public static final int umeng_click_test = 0x7f1101b2;

  public static final int umeng_click_us = 0x7f1101b3;

  public static final int umeng_get_banner = 0x7f1101b4;

  public static final int umeng_slide_passenger_arrival = 0x7f1101b5;

  public static final int umeng_slide_passenger_destination = 0x7f1101b6;

  public static final int umeng_slide_passenger_destination_nav = 0x7f1101b7;

  public static final int umeng_slide_passenger_pick = 0x7f1101b8;

  /**
   * Starts the unbind_alias family, whose values keep the offset of 391 from the bind_alias family
   * described above, for as long as the names in between stay the same.
   */
  public static final int unbind_alias = 0x7f1101b9;

  public static final int unbind_alias_error_alias_invalid = 0x7f1101ba;

  public static final int unbind_alias_error_cid_lost = 0x7f1101bb;

  public static final int unbind_alias_error_connect_lost = 0x7f1101bc;

  public static final int unbind_alias_error_frequency = 0x7f1101bd;

  public static final int unbind_alias_error_param_error = 0x7f1101be;

  public static final int unbind_alias_error_request_filter = 0x7f1101bf;

  public static final int unbind_alias_error_sn_invalid = 0x7f1101c0;

  public static final int unbind_alias_success = 0x7f1101c1;

  public static final int unbind_alias_unknown_exception = 0x7f1101c2;

  /**
   * verification_failed (0x7f1101c3) and verification_timeout (0x7f1101c4) are adjacent only
   * because of sort order.
   */
  public static final int verification_failed = 0x7f1101c3;

  public static final int verification_timeout = 0x7f1101c4;

  public static final int version = 0x7f1101c5;

  /**
   * Six xpopup_ entries close the table, 0x7f1101c6 to 0x7f1101cb. saved_fail comes before
   * saved_to_gallery because 'f' sorts below 't'.
   */
  public static final int xpopup_cancel = 0x7f1101c6;

  public static final int xpopup_image_not_exist = 0x7f1101c7;

  public static final int xpopup_ok = 0x7f1101c8;

  public static final int xpopup_save = 0x7f1101c9;

  public static final int xpopup_saved_fail = 0x7f1101ca;

  /**
   * Last and highest value: 0x7f110000 + 459 = 0x7f1101cb. This is below 0x7fffffff, and the
   * lowest value is 0x7f110000, so every value in the table is a positive int. Zero or any
   * negative int can never equal one of them.
   */
  public static final int xpopup_saved_to_gallery = 0x7f1101cb;

  /**
   * Empty and private, so no instance can be created from outside. Nothing inside the class calls
   * it, so the class is reached only through its static fields.
   */
  private R$string() {}
}
