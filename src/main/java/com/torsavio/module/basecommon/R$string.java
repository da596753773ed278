/*
 * Holds int constants that each identify one entry of the app's string resources, so code can name
 * a string by a fixed compile-time id instead of by its text. The class is final and its only
 * constructor is private, so it is used purely through its static fields and is never
 * instantiated. Ids rise with the field names in character-code order but skip some values, so no
 * id can be computed from another by adding an offset. Each field is a constant expression, so the
 * compiler copies its value into every class that reads it, and those classes must be rebuilt
 * whenever these numbers change.
 */
package com.torsavio.module.basecommon;

/**
 * Callers read a field straight off the class, for example R$string.app_name, because there is no
 * instance to hold and no method to call.
 */
public final class R$string {
  /**
   * Within an unbroken run each field is exactly one higher than the one before it: this entry is
   * 2131820544, abc_action_bar_up_description is 2131820545, and abc_toolbar_collapse_description,
   * the 27th entry, is 2131820570.
   */
  public static final int abc_action_bar_home_description = 2131820544;

  public static final int abc_action_bar_up_description = 2131820545;

  public static final int abc_action_menu_overflow_description = 2131820546;

  public static final int abc_action_mode_done = 2131820547;

  /**
   * Ordering is by character code, and underscore sorts before lowercase letters, so this name
   * gets 2131820548 and abc_activitychooserview_choose_application after it gets 2131820549.
   */
  public static final int abc_activity_chooser_view_see_all = 2131820548;

  public static final int abc_activitychooserview_choose_application = 2131820549;

  /**
   * The off and on entries are neighbours, 2131820550 and 2131820551, only because their names
   * sort next to each other; code that toggles between them should name both fields rather than
   * add or subtract one.
   */
  public static final int abc_capital_off = 2131820550;

  public static final int abc_capital_on = 2131820551;

  public static final int abc_menu_alt_shortcut_label = 2131820552;

  public static final int abc_menu_ctrl_shortcut_label = 2131820553;

  public static final int abc_menu_delete_shortcut_label = 2131820554;

  public static final int abc_menu_enter_shortcut_label = 2131820555;

  public static final int abc_menu_function_shortcut_label = 2131820556;

  public static final int abc_menu_meta_shortcut_label = 2131820557;

  public static final int abc_menu_shift_shortcut_label = 2131820558;

  public static final int abc_menu_space_shortcut_label = 2131820559;

  public static final int abc_menu_sym_shortcut_label = 2131820560;

  public static final int abc_prepend_shortcut_label = 2131820561;

  public static final int abc_search_hint = 2131820562;

  public static final int abc_searchview_description_clear = 2131820563;

  public static final int abc_searchview_description_query = 2131820564;

  public static final int abc_searchview_description_search = 2131820565;

  public static final int abc_searchview_description_submit = 2131820566;

  public static final int abc_searchview_description_voice = 2131820567;

  public static final int abc_shareactionprovider_share_with = 2131820568;

  public static final int abc_shareactionprovider_share_with_application = 2131820569;

  public static final int abc_toolbar_collapse_description = 2131820570;

  /**
   * The add_tag entries form a block of eleven consecutive ids, 2131820571 to 2131820581, one per
   * name. Because each is a distinct compile-time constant, they can serve directly as case labels
   * when a result is mapped to one of these entries.
   */
  public static final int add_tag = 2131820571;

  public static final int add_tag_error_black_list = 2131820572;

  public static final int add_tag_error_count = 2131820573;

  public static final int add_tag_error_exceed = 2131820574;

  public static final int add_tag_error_frequency = 2131820575;

  public static final int add_tag_error_not_online = 2131820576;

  public static final int add_tag_error_null = 2131820577;

  public static final int add_tag_error_repeat = 2131820578;

  public static final int add_tag_error_unbind = 2131820579;

  public static final int add_tag_success = 2131820580;

  public static final int add_tag_unknown_exception = 2131820581;

  /**
   * The agree and agreement entries are four separate ids, 2131820582 to 2131820585. A layout or
   * dialog that needs both the link text and the surrounding text has to look up each one on its
   * own.
   */
  public static final int agree_link_text = 2131820582;

  public static final int agree_text = 2131820583;

  public static final int agree_toast_text = 2131820584;

  public static final int agreement_title = 2131820585;

  public static final int app_name = 2131820586;

  public static final int appbar_scrolling_view_behavior = 2131820587;

  /**
   * These fields hold only resource ids, here 2131820588 to 2131820590. The configured text lives
   * in the resource table, so the int itself never equals that text, and a lookup through the
   * platform's resources is needed to get it.
   */
  public static final int appid = 2131820588;

  public static final int appkey = 2131820589;

  public static final int appsecret = 2131820590;

  public static final int back = 2131820591;

  /**
   * Each error or label entry gets its own id even when names look alike. For example,
   * banner_adapter_null_error is 2131820592 and no_data, much further down, is 2131820870.
   */
  public static final int banner_adapter_null_error = 2131820592;

  public static final int begin = 2131820593;

  /**
   * The bind_alias block runs from 2131820594 to 2131820603, ten entries whose suffixes match the
   * unbind_alias block one for one. Matching pairs currently sit 391 apart, but callers should
   * still name each field instead of relying on that distance.
   */
  public static final int bind_alias = 2131820594;

  public static final int bind_alias_error_alias_invalid = 2131820595;

  public static final int bind_alias_error_cid_lost = 2131820596;

  public static final int bind_alias_error_connect_lost = 2131820597;

  public static final int bind_alias_error_frequency = 2131820598;

  public static final int bind_alias_error_param_error = 2131820599;

  public static final int bind_alias_error_request_filter = 2131820600;

  public static final int bind_alias_error_sn_invalid = 2131820601;

  public static final int bind_alias_success = 2131820602;

  public static final int bind_alias_unknown_exception = 2131820603;

  public static final int bottom_sheet_behavior = 2131820604;

  /**
   * The four brvah_ entries are consecutive, 2131820605 to 2131820608. In character order,
   * load_complete, load_end and load_failed come before loading because underscore sorts before
   * the letter i.
   */
  public static final int brvah_load_complete = 2131820605;

  public static final int brvah_load_end = 2131820606;

  public static final int brvah_load_failed = 2131820607;

  public static final int brvah_loading = 2131820608;

  /**
   * btn_cancel (2131820609) and cancel (2131820612) are distinct ids, as are the other cancel-like
   * entries further down. Changing the text behind one leaves the others unchanged.
   */
  public static final int btn_cancel = 2131820609;

  public static final int btn_go_setting = 2131820610;

  public static final int btn_open = 2131820611;

  public static final int cancel = 2131820612;

  /**
   * The three character_counter entries differ only in their final words, and they sort as
   * content_description, then overflowed_content_description, then pattern, giving 2131820613,
   * 2131820614 and 2131820615.
   */
  public static final int character_counter_content_description = 2131820613;

  public static final int character_counter_overflowed_content_description = 2131820614;

  public static final int character_counter_pattern = 2131820615;

  public static final int chip_text = 2131820616;

  public static final int clear_text_end_icon_content_description = 2131820617;

  public static final int confirm = 2131820618;

  public static final int copy_toast_msg = 2131820619;

  /**
   * define_roundedimageview (2131820620) sits apart from the nine library_roundedimageview_
   * entries further down because names are ordered alphabetically, not by topic.
   */
  public static final int define_roundedimageview = 2131820620;

  public static final int dir_create_failure = 2131820621;

  public static final int duration = 2131820622;

  /**
   * The four empty_ entries are ordered by name, not by meaning: empty_default 2131820623,
   * empty_did_not_make_it 2131820624, empty_reward 2131820625 and empty_up_to_standard 2131820626.
   */
  public static final int empty_default = 2131820623;

  public static final int empty_did_not_make_it = 2131820624;

  public static final int empty_reward = 2131820625;

  public static final int empty_up_to_standard = 2131820626;

  public static final int end = 2131820627;

  public static final int error_icon_content_description = 2131820628;

  public static final int exit = 2131820629;

  public static final int exposed_dropdown_menu_content_description = 2131820630;

  public static final int fab_transformation_scrim_behavior = 2131820631;

  public static final int fab_transformation_sheet_behavior = 2131820632;

  public static final int face_screen_tips = 2131820633;

  public static final int fallback_menu_item_copy_link = 2131820634;

  public static final int fallback_menu_item_open_in_browser = 2131820635;

  public static final int fallback_menu_item_share_link = 2131820636;

  /**
   * The three foreground_notification entries are consecutive, 2131820637 to 2131820639, with
   * channel_name before content before title purely by spelling.
   */
  public static final int foreground_notification_channel_name = 2131820637;

  public static final int foreground_notification_content = 2131820638;

  public static final int foreground_notification_title = 2131820639;

  public static final int getclientid = 2131820640;

  public static final int hide_bottom_view_on_scroll_behavior = 2131820641;

  public static final int icon_content_description = 2131820642;

  public static final int indicator_color_error = 2131820643;

  public static final int item_view_role_description = 2131820644;

  public static final int key_action_normal = 2131820645;

  public static final int key_agreement_image_center = 2131820646;

  /**
   * The _m4a suffix is part of the name only. Like every field here, each value is a plain
   * string-table id, 2131820647 to 2131820650 for this group of four.
   */
  public static final int key_distance_approach_slowly_m4a = 2131820647;

  public static final int key_distance_hold_still_m4a = 2131820648;

  public static final int key_distance_move_back_m4a = 2131820649;

  public static final int key_distance_move_forward_m4a = 2131820650;

  public static final int key_eye_close = 2131820651;

  public static final int key_eye_open = 2131820652;

  /**
   * Uppercase letters sort before underscore, so this camel-case name, at 2131820653, precedes
   * key_liveness_action_confirm at 2131820663 even though it looks like a later member of the same
   * family.
   */
  public static final int key_livenessHomePromptActionSpeedText = 2131820653;

  public static final int key_livenessHomePromptCoherenceText = 2131820654;

  public static final int key_livenessHomePromptCorrectActionText = 2131820655;

  public static final int key_livenessHomePromptFaceLocationText = 2131820656;

  public static final int key_livenessHomePromptFaceLostText = 2131820657;

  public static final int key_livenessHomePromptMaskText = 2131820658;

  public static final int key_livenessHomePromptMultiplayerText = 2131820659;

  public static final int key_livenessHomePromptNoFaceText = 2131820660;

  public static final int key_livenessHomePromptOcclusionText = 2131820661;

  public static final int key_livenessHomePromptVerticalText = 2131820662;

  /**
   * From here the key_liveness_ names include words like color and icon, but each value is still a
   * string-table id, not a color or drawable id.
   */
  public static final int key_liveness_action_confirm = 2131820663;

  public static final int key_liveness_action_nod_tips_icon = 2131820664;

  public static final int key_liveness_action_shake_tips_icon = 2131820665;

  public static final int key_liveness_action_success_icon = 2131820666;

  public static final int key_liveness_agreement_close_normal = 2131820667;

  public static final int key_liveness_agreement_close_pressed = 2131820668;

  public static final int key_liveness_agreement_noselected = 2131820669;

  public static final int key_liveness_agreement_selected = 2131820670;

  public static final int key_liveness_custom_promptcolor = 2131820671;

  public static final int key_liveness_distance_mirror_light = 2131820672;

  public static final int key_liveness_distance_move_image1 = 2131820673;

  public static final int key_liveness_distance_move_image2 = 2131820674;

  public static final int key_liveness_exit_leftPrompt_color = 2131820675;

  public static final int key_liveness_exit_rightPrompt_color = 2131820676;

  /**
   * The title prompt entries text and text0 are separate ids, 2131820677 and 2131820678. The
   * trailing digit only makes the second name sort right after the first.
   */
  public static final int key_liveness_exit_titlePrompt_text = 2131820677;

  public static final int key_liveness_exit_titlePrompt_text0 = 2131820678;

  public static final int key_liveness_home_action_hat_color = 2131820679;

  public static final int key_liveness_home_action_line_doing_color = 2131820680;

  /**
   * The four line_icon entries are numbered by name, 1 to 4, and their ids follow that numbering:
   * 2131820681 to 2131820684.
   */
  public static final int key_liveness_home_action_line_icon1 = 2131820681;

  public static final int key_liveness_home_action_line_icon2 = 2131820682;

  public static final int key_liveness_home_action_line_icon3 = 2131820683;

  public static final int key_liveness_home_action_line_icon4 = 2131820684;

  public static final int key_liveness_home_action_lined_done_color = 2131820685;

  public static final int key_liveness_home_agreement_text = 2131820686;

  public static final int key_liveness_home_agreementpage_bottom_button_after_click_color = 2131820687;

  public static final int key_liveness_home_agreementpage_bottom_button_before_click_color = 2131820688;

  public static final int key_liveness_home_agreementpage_bottom_button_title_text = 2131820689;

  public static final int key_liveness_home_agreementpage_bottom_title_text = 2131820690;

  public static final int key_liveness_home_agreementpage_top_title_text = 2131820691;

  public static final int key_liveness_home_back_highlight = 2131820692;

  public static final int key_liveness_home_back_normal = 2131820693;

  public static final int key_liveness_home_background_color1 = 2131820694;

  public static final int key_liveness_home_background_color2 = 2131820695;

  public static final int key_liveness_home_camera_parameter_text = 2131820696;

  public static final int key_liveness_home_close = 2131820697;

  public static final int key_liveness_home_close_white = 2131820698;

  public static final int key_liveness_home_closer_prompt_image_text = 2131820699;

  public static final int key_liveness_home_closer_prompt_text = 2131820700;

  public static final int key_liveness_home_credit_text = 2131820701;

  public static final int key_liveness_home_custom_prompt_background_color = 2131820702;

  public static final int key_liveness_home_custom_prompt_text_color = 2131820703;

  public static final int key_liveness_home_device_vertical_long_mode_remind_color = 2131820704;

  public static final int key_liveness_home_device_vertical_remind_color = 2131820705;

  public static final int key_liveness_home_dynamic_action_prompt_text = 2131820706;

  public static final int key_liveness_home_dynamic_action_timeout_text = 2131820707;

  public static final int key_liveness_home_dynamic_action_wrong_text = 2131820708;

  public static final int key_liveness_home_dynamic_blink_text = 2131820709;

  public static final int key_liveness_home_dynamic_flash_prompt_text = 2131820710;

  public static final int key_liveness_home_dynamic_nod_text = 2131820711;

  public static final int key_liveness_home_dynamic_open_mouth_text = 2131820712;

  public static final int key_liveness_home_dynamic_shake_head_text = 2131820713;

  public static final int key_liveness_home_exit_popupwindow_cancel_text = 2131820714;

  public static final int key_liveness_home_exit_popupwindow_sure_text = 2131820715;

  public static final int key_liveness_home_failed_remind_text_color = 2131820716;

  public static final int key_liveness_home_finish_contour_line_color = 2131820717;

  public static final int key_liveness_home_loading_page_text = 2131820718;

  public static final int key_liveness_home_normal_remind_text_color = 2131820719;

  public static final int key_liveness_home_progressbar_color = 2131820720;

  /**
   * The prompt entries from here on are sorted by the text after prompt, so promptBlink_text is
   * 2131820721 and promptWait_text, last of the run, is 2131820740.
   */
  public static final int key_liveness_home_promptBlink_text = 2131820721;

  public static final int key_liveness_home_promptBrighter_text = 2131820722;

  public static final int key_liveness_home_promptCloser_text = 2131820723;

  public static final int key_liveness_home_promptDarker_text = 2131820724;

  public static final int key_liveness_home_promptEnvBrighter_text = 2131820725;

  public static final int key_liveness_home_promptEnvDarker_text = 2131820726;

  public static final int key_liveness_home_promptFaceErea_text = 2131820727;

  public static final int key_liveness_home_promptFrontalEye_text = 2131820728;

  public static final int key_liveness_home_promptFrontalFaceInBoundingBox_text = 2131820729;

  public static final int key_liveness_home_promptFrontalFace_text = 2131820730;

  public static final int key_liveness_home_promptFurther_text = 2131820731;

  public static final int key_liveness_home_promptNoBacklighting_text = 2131820732;

  public static final int key_liveness_home_promptNoEyesOcclusion_text = 2131820733;

  public static final int key_liveness_home_promptNoMouthOcclusion_text = 2131820734;

  public static final int key_liveness_home_promptNod_text = 2131820735;

  public static final int key_liveness_home_promptOpenMouth_text = 2131820736;

  public static final int key_liveness_home_promptRightPose_text = 2131820737;

  public static final int key_liveness_home_promptShakeHead_text = 2131820738;

  public static final int key_liveness_home_promptStayStill_text = 2131820739;

  public static final int key_liveness_home_promptWait_text = 2131820740;

  public static final int key_liveness_home_prompt_text = 2131820741;

  public static final int key_liveness_home_scrn_authorized_reject_button_text = 2131820742;

  public static final int key_liveness_home_scrn_authorized_reject_text = 2131820743;

  /**
   * key_liveness_home_vertical_remind (2131820744) sorts after the scrn_ entries because v follows
   * s. It is a separate id from the two vertical remind color entries above.
   */
  public static final int key_liveness_home_vertical_remind = 2131820744;

  public static final int key_liveness_liveness_custom_prompt_color = 2131820745;

  public static final int key_liveness_loading_icon = 2131820746;

  public static final int key_liveness_logo_icon = 2131820747;

  public static final int key_liveness_too_bright_text = 2131820748;

  /**
   * The five key_meglive_ entries, 2131820749 to 2131820753, are string ids like the rest,
   * whatever their _m4a suffix suggests.
   */
  public static final int key_meglive_eye_blink_m4a = 2131820749;

  public static final int key_meglive_mouth_open_m4a = 2131820750;

  public static final int key_meglive_pitch_down_m4a = 2131820751;

  public static final int key_meglive_well_done_m4a = 2131820752;

  public static final int key_meglive_yaw_m4a = 2131820753;

  public static final int key_mouth_close = 2131820754;

  public static final int key_mouth_open = 2131820755;

  /**
   * The nod and shakehead pairs each take two adjacent ids. down sorts before up and left before
   * right, giving 2131820756, 2131820757, 2131820758 and 2131820759.
   */
  public static final int key_nod_down = 2131820756;

  public static final int key_nod_up = 2131820757;

  public static final int key_shakehead_left = 2131820758;

  public static final int key_shakehead_right = 2131820759;

  /**
   * The nine library_roundedimageview_ entries run from 2131820760 to 2131820768. Camel-case
   * suffixes such as authorWebsite sort after plain author because a longer name with the same
   * prefix comes later.
   */
  public static final int library_roundedimageview_author = 2131820760;

  public static final int library_roundedimageview_authorWebsite = 2131820761;

  public static final int library_roundedimageview_isOpenSource = 2131820762;

  public static final int library_roundedimageview_libraryDescription = 2131820763;

  public static final int library_roundedimageview_libraryName = 2131820764;

  public static final int library_roundedimageview_libraryVersion = 2131820765;

  public static final int library_roundedimageview_libraryWebsite = 2131820766;

  public static final int library_roundedimageview_licenseId = 2131820767;

  public static final int library_roundedimageview_repositoryLink = 2131820768;

  /**
   * These camel-case liveness names share wording with key_ entries above but are different ids.
   * For example, livenessHomePromptFrontalEyeText is 2131820771, while
   * key_liveness_home_promptFrontalEye_text is 2131820728, so using the wrong field resolves a
   * different entry.
   */
  public static final int livenessHomeDynamicActionTimeOutText = 2131820769;

  public static final int livenessHomeDynamicActionWrongText = 2131820770;

  public static final int livenessHomePromptFrontalEyeText = 2131820771;

  public static final int livenessHomeScrnAuthorizedRejectButtonText = 2131820772;

  public static final int livenessHomeScrnAuthorizedRejectText = 2131820773;

  /**
   * The livenessV5 block holds fifty consecutive ids, 2131820774 to 2131820823. It sorts after the
   * livenessHome names because V follows H in character order.
   */
  public static final int livenessV5ExitTitlePromptRightPoseText = 2131820774;

  public static final int livenessV5ExitTitlePromptText = 2131820775;

  public static final int livenessV5ExitTitlePromptText0 = 2131820776;

  public static final int livenessV5HomeAgreementText = 2131820777;

  public static final int livenessV5HomeAgreementpageBottomButtonText = 2131820778;

  public static final int livenessV5HomeAgreementpageBottomTitleText = 2131820779;

  public static final int livenessV5HomeAgreementpageTopTitleText = 2131820780;

  public static final int livenessV5HomeCameraParameterText = 2131820781;

  public static final int livenessV5HomeCloserPromptImageText = 2131820782;

  public static final int livenessV5HomeCloserPromptText = 2131820783;

  public static final int livenessV5HomeCreditText = 2131820784;

  public static final int livenessV5HomeDynamicActionPromptText = 2131820785;

  public static final int livenessV5HomeDynamicBlinkText = 2131820786;

  public static final int livenessV5HomeDynamicFlashPromptText = 2131820787;

  public static final int livenessV5HomeDynamicNodText = 2131820788;

  public static final int livenessV5HomeDynamicOpenMouthText = 2131820789;

  public static final int livenessV5HomeDynamicShakeHeadText = 2131820790;

  public static final int livenessV5HomeExitPopupwindowCancelText = 2131820791;

  public static final int livenessV5HomeExitPopupwindowSureText = 2131820792;

  public static final int livenessV5HomeLoadingpageText = 2131820793;

  public static final int livenessV5HomePromptActionSpeedText = 2131820794;

  public static final int livenessV5HomePromptBlinkText = 2131820795;

  public static final int livenessV5HomePromptBrighterText = 2131820796;

  public static final int livenessV5HomePromptCloserText = 2131820797;

  public static final int livenessV5HomePromptCoherenceText = 2131820798;

  public static final int livenessV5HomePromptCorrectActionText = 2131820799;

  public static final int livenessV5HomePromptDarkerText = 2131820800;

  public static final int livenessV5HomePromptEnvBrighterText = 2131820801;

  public static final int livenessV5HomePromptEnvDarkerText = 2131820802;

  public static final int livenessV5HomePromptFaceEreaText = 2131820803;

  public static final int livenessV5HomePromptFaceLocationText = 2131820804;

  public static final int livenessV5HomePromptFaceLostText = 2131820805;

  public static final int livenessV5HomePromptFrontalFaceInBoundingBoxText = 2131820806;

  public static final int livenessV5HomePromptFrontalFaceText = 2131820807;

  public static final int livenessV5HomePromptFurtherText = 2131820808;

  public static final int livenessV5HomePromptMaskText = 2131820809;

  public static final int livenessV5HomePromptMultiplayerText = 2131820810;

  public static final int livenessV5HomePromptNoBacklightingText = 2131820811;

  public static final int livenessV5HomePromptNoEyesOcclusionText = 2131820812;

  public static final int livenessV5HomePromptNoFaceText = 2131820813;

  public static final int livenessV5HomePromptNoMouthOcclusionText = 2131820814;

  public static final int livenessV5HomePromptNodText = 2131820815;

  public static final int livenessV5HomePromptOcclusionText = 2131820816;

  public static final int livenessV5HomePromptOpenMouthText = 2131820817;

  public static final int livenessV5HomePromptShakeHeadText = 2131820818;

  public static final int livenessV5HomePromptStayStillText = 2131820819;

  public static final int livenessV5HomePromptText = 2131820820;

  public static final int livenessV5HomePromptTooBrightText = 2131820821;

  public static final int livenessV5HomePromptVerticalText = 2131820822;

  public static final int livenessV5HomePromptWaitText = 2131820823;

  /**
   * mastersecret is only an id, 2131820824. Reading the field gives that number, never the
   * resource's text.
   */
  public static final int mastersecret = 2131820824;

  public static final int material_slider_range_end = 2131820825;

  public static final int material_slider_range_start = 2131820826;

  /**
   * The loading-page dialog entries end in no, tips and yes, which sort so that no is 2131820827,
   * tips 2131820828 and yes 2131820829. The two buttons are therefore not adjacent.
   */
  public static final int meglive_loadingpage_dialog_no = 2131820827;

  public static final int meglive_loadingpage_dialog_tips = 2131820828;

  public static final int meglive_loadingpage_dialog_yes = 2131820829;

  public static final int megvii_dialog_cancel = 2131820830;

  public static final int megvii_dialog_confirm = 2131820831;

  public static final int megvii_dialog_loading_default_text = 2131820832;

  /**
   * The mtrl_ entries up to mtrl_exceed_max_badge_number_suffix are four consecutive ids,
   * 2131820833 to 2131820836, sorted before the picker entries because e and b come before p.
   */
  public static final int mtrl_badge_numberless_content_description = 2131820833;

  public static final int mtrl_chip_close_icon_content_description = 2131820834;

  public static final int mtrl_exceed_max_badge_number_content_description = 2131820835;

  public static final int mtrl_exceed_max_badge_number_suffix = 2131820836;

  /**
   * The mtrl_picker_ block spans thirty-one consecutive ids, 2131820837 to 2131820867. Related
   * pairs such as next_month and prev_month are spread apart by alphabetical order.
   */
  public static final int mtrl_picker_a11y_next_month = 2131820837;

  public static final int mtrl_picker_a11y_prev_month = 2131820838;

  public static final int mtrl_picker_announce_current_selection = 2131820839;

  public static final int mtrl_picker_cancel = 2131820840;

  public static final int mtrl_picker_confirm = 2131820841;

  public static final int mtrl_picker_date_header_selected = 2131820842;

  public static final int mtrl_picker_date_header_title = 2131820843;

  public static final int mtrl_picker_date_header_unselected = 2131820844;

  public static final int mtrl_picker_day_of_week_column_header = 2131820845;

  public static final int mtrl_picker_invalid_format = 2131820846;

  public static final int mtrl_picker_invalid_format_example = 2131820847;

  public static final int mtrl_picker_invalid_format_use = 2131820848;

  public static final int mtrl_picker_invalid_range = 2131820849;

  public static final int mtrl_picker_navigate_to_year_description = 2131820850;

  public static final int mtrl_picker_out_of_range = 2131820851;

  public static final int mtrl_picker_range_header_only_end_selected = 2131820852;

  public static final int mtrl_picker_range_header_only_start_selected = 2131820853;

  public static final int mtrl_picker_range_header_selected = 2131820854;

  public static final int mtrl_picker_range_header_title = 2131820855;

  public static final int mtrl_picker_range_header_unselected = 2131820856;

  public static final int mtrl_picker_save = 2131820857;

  public static final int mtrl_picker_text_input_date_hint = 2131820858;

  public static final int mtrl_picker_text_input_date_range_end_hint = 2131820859;

  public static final int mtrl_picker_text_input_date_range_start_hint = 2131820860;

  public static final int mtrl_picker_text_input_day_abbr = 2131820861;

  public static final int mtrl_picker_text_input_month_abbr = 2131820862;

  public static final int mtrl_picker_text_input_year_abbr = 2131820863;

  public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131820864;

  public static final int mtrl_picker_toggle_to_day_selection = 2131820865;

  public static final int mtrl_picker_toggle_to_text_input_mode = 2131820866;

  public static final int mtrl_picker_toggle_to_year_selection = 2131820867;

  public static final int network_invalid = 2131820868;

  public static final int no_camera = 2131820869;

  public static final int no_data = 2131820870;

  public static final int no_sd_card = 2131820871;

  /**
   * not_image is 2131820872 and the next field jumps to 2131820878, so no field here holds
   * 2131820873 through 2131820877, another reason never to step from one id to the next.
   */
  public static final int not_image = 2131820872;

  public static final int password_toggle_content_description = 2131820878;

  /**
   * The four path_password_ entries are ordinary string ids, 2131820879 to 2131820882. Their names
   * are the only hint of what they describe.
   */
  public static final int path_password_eye = 2131820879;

  public static final int path_password_eye_mask_strike_through = 2131820880;

  public static final int path_password_eye_mask_visible = 2131820881;

  public static final int path_password_strike_through = 2131820882;

  /**
   * The eight pickerview_ entries run from 2131820883 to 2131820890 in alphabetical order, so day,
   * hours, minutes and month come before seconds, submit and year.
   */
  public static final int pickerview_cancel = 2131820883;

  public static final int pickerview_day = 2131820884;

  public static final int pickerview_hours = 2131820885;

  public static final int pickerview_minutes = 2131820886;

  public static final int pickerview_month = 2131820887;

  public static final int pickerview_seconds = 2131820888;

  public static final int pickerview_submit = 2131820889;

  public static final int pickerview_year = 2131820890;

  /**
   * The ids skip 2131820891 and 2131820892 before this entry, so push_notification_msg_content is
   * 2131820893 rather than one more than pickerview_year.
   */
  public static final int push_notification_msg_content = 2131820893;

  public static final int push_notification_msg_title = 2131820894;

  public static final int push_notification_title = 2131820895;

  public static final int push_transmission_data = 2131820896;

  public static final int search_menu_title = 2131820897;

  public static final int send_msg = 2131820898;

  public static final int set_heartbeat = 2131820899;

  public static final int set_silenttime = 2131820900;

  public static final int setting = 2131820901;

  public static final int show_cid = 2131820902;

  public static final int show_version = 2131820903;

  public static final int silentime = 2131820904;

  /**
   * The srl_ block has seventeen consecutive ids, 2131820905 to 2131820921. The two component and
   * content entries sort first, then the eight footer entries, then the eight header entries.
   */
  public static final int srl_component_falsify = 2131820905;

  public static final int srl_content_empty = 2131820906;

  public static final int srl_footer_failed = 2131820907;

  public static final int srl_footer_finish = 2131820908;

  public static final int srl_footer_loading = 2131820909;

  public static final int srl_footer_nothing = 2131820910;

  public static final int srl_footer_pulling = 2131820911;

  public static final int srl_footer_refreshing = 2131820912;

  public static final int srl_footer_release = 2131820913;

  public static final int srl_header_failed = 2131820914;

  public static final int srl_header_finish = 2131820915;

  public static final int srl_header_loading = 2131820916;

  public static final int srl_header_pulling = 2131820917;

  public static final int srl_header_refreshing = 2131820918;

  public static final int srl_header_release = 2131820919;

  public static final int srl_header_secondary = 2131820920;

  public static final int srl_header_update = 2131820921;

  public static final int start_detect = 2131820922;

  public static final int status_bar_notification_info_overflow = 2131820923;

  /**
   * 2131820924 is skipped here, so str_camera_per_hint is 2131820925 although the field above it
   * is 2131820923.
   */
  public static final int str_camera_per_hint = 2131820925;

  public static final int str_create_appeal = 2131820926;

  public static final int str_desc_of_recorder_permission = 2131820927;

  public static final int str_dialog_negative = 2131820928;

  public static final int str_dialog_positive = 2131820929;

  public static final int str_gps_per_hint = 2131820930;

  public static final int str_location_per_hint = 2131820931;

  public static final int str_recorder_of_trip = 2131820932;

  /**
   * More gaps appear in this stretch: 2131820933 before this entry, 2131820935 and 2131820936
   * before str_update_appeal_info, and 2131820939 before title_source.
   */
  public static final int str_storage_per_hint = 2131820934;

  public static final int str_update_appeal_info = 2131820937;

  public static final int str_version_unsupported = 2131820938;

  public static final int title_source = 2131820940;

  public static final int transmit = 2131820941;

  /**
   * The click_ and slide_ entries form a block of forty-three consecutive ids, 2131820942 to
   * 2131820984. Each is a separate constant, so every one can be its own case label where they are
   * told apart.
   */
  public static final int umeng_click_banner = 2131820942;

  public static final int umeng_click_bill_detail = 2131820943;

  public static final int umeng_click_bill_in = 2131820944;

  public static final int umeng_click_bill_out = 2131820945;

  public static final int umeng_click_bill_select = 2131820946;

  public static final int umeng_click_car = 2131820947;

  public static final int umeng_click_cash_all = 2131820948;

  public static final int umeng_click_cash_out = 2131820949;

  public static final int umeng_click_cash_rule = 2131820950;

  public static final int umeng_click_code_get = 2131820951;

  public static final int umeng_click_end = 2131820952;

  public static final int umeng_click_end_car = 2131820953;

  public static final int umeng_click_hotmap = 2131820954;

  public static final int umeng_click_income_detail = 2131820955;

  public static final int umeng_click_me = 2131820956;

  public static final int umeng_click_money_account = 2131820957;

  public static final int umeng_click_money_frozen = 2131820958;

  public static final int umeng_click_money_take = 2131820959;

  public static final int umeng_click_msg = 2131820960;

  public static final int umeng_click_msg_activity = 2131820961;

  public static final int umeng_click_nav_pick = 2131820962;

  public static final int umeng_click_nav_send = 2131820963;

  public static final int umeng_click_newapp = 2131820964;

  public static final int umeng_click_order_over = 2131820965;

  public static final int umeng_click_order_pick = 2131820966;

  public static final int umeng_click_order_send = 2131820967;

  public static final int umeng_click_order_wait = 2131820968;

  public static final int umeng_click_out = 2131820969;

  public static final int umeng_click_phone_change = 2131820970;

  public static final int umeng_click_phone_pick = 2131820971;

  public static final int umeng_click_receive_car = 2131820972;

  public static final int umeng_click_restart_car = 2131820973;

  public static final int umeng_click_rev_money = 2131820974;

  public static final int umeng_click_safety = 2131820975;

  public static final int umeng_click_service_trip = 2131820976;

  public static final int umeng_click_start_car = 2131820977;

  public static final int umeng_click_test = 2131820978;

  public static final int umeng_click_us = 2131820979;

  public static final int umeng_get_banner = 2131820980;

  public static final int umeng_slide_passenger_arrival = 2131820981;

  public static final int umeng_slide_passenger_destination = 2131820982;

  public static final int umeng_slide_passenger_destination_nav = 2131820983;

  public static final int umeng_slide_passenger_pick = 2131820984;

  /**
   * The unbind_alias block mirrors the bind_alias suffixes across ten ids, 2131820985 to
   * 2131820994. Each id must be referenced by its own field.
   */
  public static final int unbind_alias = 2131820985;

  public static final int unbind_alias_error_alias_invalid = 2131820986;

  public static final int unbind_alias_error_cid_lost = 2131820987;

  public static final int unbind_alias_error_connect_lost = 2131820988;

  public static final int unbind_alias_error_frequency = 2131820989;

  public static final int unbind_alias_error_param_error = 2131820990;

  public static final int unbind_alias_error_request_filter = 2131820991;

  public static final int unbind_alias_error_sn_invalid = 2131820992;

  public static final int unbind_alias_success = 2131820993;

  public static final int unbind_alias_unknown_exception = 2131820994;

  /**
   * verification_failed and verification_timeout are adjacent, 2131820995 and 2131820996, and the
   * ids then skip nothing until the xpopup entries.
   */
  public static final int verification_failed = 2131820995;

  public static final int verification_timeout = 2131820996;

  public static final int version = 2131820997;

  /**
   * The six xpopup_ entries close the table at 2131820998 to 2131821003. 2131821003 is the highest
   * id declared in this class.
   */
  public static final int xpopup_cancel = 2131820998;

  public static final int xpopup_image_not_exist = 2131820999;

  public static final int xpopup_ok = 2131821000;

  public static final int xpopup_save = 2131821001;

  public static final int xpopup_saved_fail = 2131821002;

  public static final int xpopup_saved_to_gallery = 2131821003;

  /**
   * The private constructor keeps code outside the class from creating an instance, and together
   * with final it limits the class to its static constants.
   */
  private R$string() {}
}
