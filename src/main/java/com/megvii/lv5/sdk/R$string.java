/*
 * Holds compile-time int IDs for the string resources this Android library's code looks up, one
 * public static final constant per resource name. Calling code passes a constant to an Android API
 * that takes a string resource ID, such as Resources.getString or Context.getString, and gets the
 * text for the current locale. The class has no state or behaviour beyond these values. A private
 * constructor and the final modifier mean it is only ever used through its static fields.
 */
package com.megvii.lv5.sdk;

/**
 * Every field is a constant variable: a static final int with a literal initializer. Java copies
 * such values into the bytecode of each class that references them at compile time. If a value
 * here changes, any class compiled against the old value keeps using it until it is recompiled.
 */
public final class R$string {
    /**
     * IDs use the standard Android packed layout: package in the top byte, resource type in the
     * next byte, entry index in the low 16 bits. This first value, 2131820544, is 0x7F110000, so
     * it is entry 0 of its type. Later entries are found by subtraction. For example,
     * abc_capital_off is 2131820550 - 2131820544 = entry 6.
     */
    public static final int abc_action_bar_home_description = 2131820544;
    public static final int abc_action_bar_up_description = 2131820545;
    public static final int abc_action_menu_overflow_description = 2131820546;
    public static final int abc_action_mode_done = 2131820547;
    public static final int abc_activity_chooser_view_see_all = 2131820548;
    public static final int abc_activitychooserview_choose_application = 2131820549;
    /**
     * The two capital entries sit next to each other as entries 6 and 7. Callers must pick between
     * them by name and must not compute one by adding 1 to the other. That offset is not
     * guaranteed once resources are regenerated.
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
    /**
     * Along this list, IDs rise in the ASCII order of the field names. Uppercase letters sort
     * before the underscore, and the underscore sorts before lowercase letters. The steps are not
     * always 1. This entry is 2131820570 and the next is 2131820582, a jump of 12. Code must not
     * loop over a numeric range to reach these strings.
     */
    public static final int abc_toolbar_collapse_description = 2131820570;
    public static final int agree_link_text = 2131820582;
    public static final int agree_text = 2131820583;
    public static final int agree_toast_text = 2131820584;
    public static final int agreement_title = 2131820585;
    public static final int app_name = 2131820586;
    /**
     * Another jump follows here, from 2131820591 to 2131820633. The field count therefore cannot
     * be used to work out the span of IDs, or the reverse.
     */
    public static final int back = 2131820591;
    public static final int face_screen_tips = 2131820633;
    /**
     * The key_ fields form one contiguous run, from 2131820645 to 2131820759. They are ordered so
     * that mixed-case names like key_livenessHomePrompt... come before key_liveness_action...,
     * because 'H' (0x48) sorts before '_' (0x5F).
     */
    public static final int key_action_normal = 2131820645;
    public static final int key_agreement_image_center = 2131820646;
    public static final int key_distance_approach_slowly_m4a = 2131820647;
    public static final int key_distance_hold_still_m4a = 2131820648;
    public static final int key_distance_move_back_m4a = 2131820649;
    public static final int key_distance_move_forward_m4a = 2131820650;
    public static final int key_eye_close = 2131820651;
    public static final int key_eye_open = 2131820652;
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
    public static final int key_liveness_action_confirm = 2131820663;
    public static final int key_liveness_action_nod_tips_icon = 2131820664;
    public static final int key_liveness_action_shake_tips_icon = 2131820665;
    public static final int key_liveness_action_success_icon = 2131820666;
    public static final int key_liveness_agreement_close_normal = 2131820667;
    public static final int key_liveness_agreement_close_pressed = 2131820668;
    public static final int key_liveness_agreement_noselected = 2131820669;
    public static final int key_liveness_agreement_selected = 2131820670;
    /**
     * Some names here mention colour, images or sound files, but each one is declared as a string
     * resource, so its value comes back from the string lookup as text. Code that uses such an
     * entry must turn that text into whatever it needs itself. The ID alone gives no colour or
     * file.
     */
    public static final int key_liveness_custom_promptcolor = 2131820671;
    public static final int key_liveness_distance_mirror_light = 2131820672;
    public static final int key_liveness_distance_move_image1 = 2131820673;
    public static final int key_liveness_distance_move_image2 = 2131820674;
    public static final int key_liveness_exit_leftPrompt_color = 2131820675;
    public static final int key_liveness_exit_rightPrompt_color = 2131820676;
    public static final int key_liveness_exit_titlePrompt_text = 2131820677;
    /**
     * The text0 variant directly follows the text entry, 2131820678 after 2131820677, because a
     * name that is a prefix of another sorts first. Renaming either one can swap their IDs when
     * resources are regenerated.
     */
    public static final int key_liveness_exit_titlePrompt_text0 = 2131820678;
    public static final int key_liveness_home_action_hat_color = 2131820679;
    public static final int key_liveness_home_action_line_doing_color = 2131820680;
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
    public static final int key_liveness_home_promptBlink_text = 2131820721;
    public static final int key_liveness_home_promptBrighter_text = 2131820722;
    public static final int key_liveness_home_promptCloser_text = 2131820723;
    public static final int key_liveness_home_promptDarker_text = 2131820724;
    public static final int key_liveness_home_promptEnvBrighter_text = 2131820725;
    public static final int key_liveness_home_promptEnvDarker_text = 2131820726;
    /**
     * Fields are matched to resources by their exact spelling, including the spelling in
     * promptFaceErea. Correcting the name here without renaming the matching resource would break
     * code that references it.
     */
    public static final int key_liveness_home_promptFaceErea_text = 2131820727;
    public static final int key_liveness_home_promptFrontalEye_text = 2131820728;
    /**
     * promptFrontalFaceInBoundingBox_text comes before promptFrontalFace_text. The names first
     * differ at 'I' versus '_', and 'I' has the lower ASCII code. So a longer name can still
     * receive the smaller ID.
     */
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
    public static final int key_liveness_home_vertical_remind = 2131820744;
    public static final int key_liveness_liveness_custom_prompt_color = 2131820745;
    public static final int key_liveness_loading_icon = 2131820746;
    public static final int key_liveness_logo_icon = 2131820747;
    public static final int key_liveness_too_bright_text = 2131820748;
    /**
     * These meglive_ audio-named keys continue the same numeric run straight after
     * key_liveness_too_bright_text. The list order holds across the change of prefix.
     */
    public static final int key_meglive_eye_blink_m4a = 2131820749;
    public static final int key_meglive_mouth_open_m4a = 2131820750;
    public static final int key_meglive_pitch_down_m4a = 2131820751;
    public static final int key_meglive_well_done_m4a = 2131820752;
    public static final int key_meglive_yaw_m4a = 2131820753;
    public static final int key_mouth_close = 2131820754;
    public static final int key_mouth_open = 2131820755;
    public static final int key_nod_down = 2131820756;
    public static final int key_nod_up = 2131820757;
    public static final int key_shakehead_left = 2131820758;
    public static final int key_shakehead_right = 2131820759;
    /**
     * The run of key_ entries ends at 2131820759 and this group starts at 2131820827. The
     * loading-page dialog strings share their own three consecutive IDs, from 2131820827 to
     * 2131820829.
     */
    public static final int meglive_loadingpage_dialog_no = 2131820827;
    public static final int meglive_loadingpage_dialog_tips = 2131820828;
    public static final int meglive_loadingpage_dialog_yes = 2131820829;
    /**
     * The generic dialog cancel, confirm and loading texts follow right on from the loading-page
     * group. Their ID range is 2131820830 to 2131820832.
     */
    public static final int megvii_dialog_cancel = 2131820830;
    public static final int megvii_dialog_confirm = 2131820831;
    public static final int megvii_dialog_loading_default_text = 2131820832;
    /**
     * The IDs jump again, from 2131820832 to 2131820897. From here to the end each field sits
     * apart from its neighbours, except the pair start_detect and
     * status_bar_notification_info_overflow.
     */
    public static final int search_menu_title = 2131820897;
    public static final int start_detect = 2131820922;
    public static final int status_bar_notification_info_overflow = 2131820923;
    public static final int title_source = 2131820940;
    /**
     * The two verification messages are adjacent, at 2131820995 and 2131820996. They hold the
     * largest IDs in the class.
     */
    public static final int verification_failed = 2131820995;
    public static final int verification_timeout = 2131820996;

    /**
     * Because of the private constructor, no instance can be created from outside the class.
     * Together with the final class modifier, this keeps the class usable only as a namespace of
     * static constants.
     */
    private R$string() {
    }
}
