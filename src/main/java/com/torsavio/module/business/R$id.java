/*
 * Maps 1052 names to fixed int values, one public static final field per name, with no methods and
 * no state that can change, so other code can only read these numbers by name. The fields are
 * listed in character-code order of their names: digits before uppercase, uppercase before the
 * underscore, and the underscore before lowercase. The values rise along that same order, from
 * 2131361793 to 2131362908. The run is not contiguous: 64 integers inside that span have no name
 * here, so a field's value cannot be worked out from its neighbours.
 */
package com.torsavio.module.business;

/**
 * Declared final with a private constructor, so the class can be neither subclassed nor
 * instantiated; it serves only as a holder for the constants below. The dollar sign is a legal
 * identifier character in Java, so callers write R$id followed by the field name, dollar sign
 * included. Every field is initialised with an int literal, which makes each one a constant
 * variable. Reading one does not trigger initialisation of this class, and any of them may serve
 * as a case label in a switch.
 */
public final class R$id {
    /**
     * BOTTOM_END holds the lowest value in the class, 2131361793, and BOTTOM_START follows at
     * 2131361794 because 'E' (69) sorts below 'S' (83). To predict which of two fields has the
     * larger value, compare their names character by character and look at the first difference,
     * since values grow in the same order the names are listed.
     */
    public static final int BOTTOM_END = 2131361793;
    public static final int BOTTOM_START = 2131361794;
    /**
     * The four names sharing this prefix take the consecutive values 2131361795 to 2131361798.
     * They mix an uppercase prefix with lowercase suffixes, and Java matches identifiers
     * case-sensitively, so each must be written exactly as declared. A differently cased spelling
     * fails to compile, unless that spelling also exists here, in which case it silently yields
     * another number.
     */
    public static final int BaseQuickAdapter_databinding_support = 2131361795;
    public static final int BaseQuickAdapter_dragging_support = 2131361796;
    public static final int BaseQuickAdapter_swiping_support = 2131361797;
    public static final int BaseQuickAdapter_viewholder_support = 2131361798;
    /**
     * The values jump from 2131361798 straight to 2131361801 here, leaving 2131361799 and
     * 2131361800 unnamed, and FixedFront at 2131361802 is followed by MatchLayout at 2131361804.
     * Because holes like these occur throughout, no field can be reached by adding or subtracting
     * 1 from another; only the named constant gives the right number.
     */
    public static final int FixedBehind = 2131361801;
    public static final int FixedFront = 2131361802;
    public static final int MatchLayout = 2131361804;
    /**
     * NO_DEBUG (2131361805) and SHOW_ALL (2131361807) have one unnamed value between them, and
     * SHOW_PROGRESS (2131361809) and Scale (2131361811) have another. Within the SHOW_ group the
     * three names run consecutively: ALL sorts first by its first letter, and PATH precedes
     * PROGRESS because 'A' (65) is below 'R' (82).
     */
    public static final int NO_DEBUG = 2131361805;
    public static final int SHOW_ALL = 2131361807;
    public static final int SHOW_PATH = 2131361808;
    public static final int SHOW_PROGRESS = 2131361809;
    /**
     * Scale (2131361811) and the all-lowercase scale further down (2131362617) differ only in the
     * case of their first letter, yet they are separate fields 806 apart. Swapping one spelling
     * for the other compiles without complaint and hands over the other number, so the case has to
     * be checked wherever either is used.
     */
    public static final int Scale = 2131361811;
    public static final int TOP_END = 2131361812;
    public static final int TOP_START = 2131361813;
    /**
     * TextView7 sorts after TOP_START because its second character 'e' (101) is greater than 'O'
     * (79). Ordering uses raw character codes without folding case, so a mixed-case name stays
     * among the names that share its uppercase first letter rather than moving near lowercase
     * ones.
     */
    public static final int TextView7 = 2131361814;
    public static final int Translate = 2131361815;
    /**
     * _ll_temp begins with an underscore, whose code (95) lies between 'Z' (90) and 'a' (97). It
     * therefore comes after every name starting with an uppercase letter and before every name
     * starting with a lowercase one. Its value, 2131361816, is one above Translate and one below
     * accelerate, as that ordering predicts.
     */
    public static final int _ll_temp = 2131361816;
    public static final int accelerate = 2131361817;
    public static final int accessibility_action_clickable_span = 2131361818;
    /**
     * The 32 names with suffixes 0 to 31 are ordered as strings, not as numbers. _1 is 2131361820,
     * then _10 through _19 take 2131361821 to 2131361830, and only then does _2 appear at
     * 2131361831. Computing the field for suffix n as the _0 value plus n therefore goes wrong
     * from n = 2 on: 2131361819 + 2 gives 2131361821, which is the value of _10. Code that needs
     * these fields by index has to name each one explicitly.
     */
    public static final int accessibility_custom_action_0 = 2131361819;
    public static final int accessibility_custom_action_1 = 2131361820;
    public static final int accessibility_custom_action_10 = 2131361821;
    public static final int accessibility_custom_action_11 = 2131361822;
    public static final int accessibility_custom_action_12 = 2131361823;
    public static final int accessibility_custom_action_13 = 2131361824;
    public static final int accessibility_custom_action_14 = 2131361825;
    public static final int accessibility_custom_action_15 = 2131361826;
    public static final int accessibility_custom_action_16 = 2131361827;
    public static final int accessibility_custom_action_17 = 2131361828;
    public static final int accessibility_custom_action_18 = 2131361829;
    public static final int accessibility_custom_action_19 = 2131361830;
    /**
     * Suffix 2 lands eleven above suffix 0 because _1 and the ten names _10 to _19 sort ahead of
     * it. The same pattern repeats further on: _3 sits at 2131361842 only after _20 to _29, and
     * _30 and _31 come next at 2131361843 and 2131361844, ahead of _4 at 2131361845.
     */
    public static final int accessibility_custom_action_2 = 2131361831;
    public static final int accessibility_custom_action_20 = 2131361832;
    public static final int accessibility_custom_action_21 = 2131361833;
    public static final int accessibility_custom_action_22 = 2131361834;
    public static final int accessibility_custom_action_23 = 2131361835;
    public static final int accessibility_custom_action_24 = 2131361836;
    public static final int accessibility_custom_action_25 = 2131361837;
    public static final int accessibility_custom_action_26 = 2131361838;
    public static final int accessibility_custom_action_27 = 2131361839;
    public static final int accessibility_custom_action_28 = 2131361840;
    public static final int accessibility_custom_action_29 = 2131361841;
    public static final int accessibility_custom_action_3 = 2131361842;
    public static final int accessibility_custom_action_30 = 2131361843;
    public static final int accessibility_custom_action_31 = 2131361844;
    public static final int accessibility_custom_action_4 = 2131361845;
    public static final int accessibility_custom_action_5 = 2131361846;
    public static final int accessibility_custom_action_6 = 2131361847;
    public static final int accessibility_custom_action_7 = 2131361848;
    public static final int accessibility_custom_action_8 = 2131361849;
    public static final int accessibility_custom_action_9 = 2131361850;
    /**
     * account_cancel_tv follows the whole accessibility group because its fourth character 'o'
     * (111) is greater than 'e' (101). A shared leading word does not keep names together once an
     * earlier character differs.
     */
    public static final int account_cancel_tv = 2131361851;
    public static final int account_tv = 2131361852;
    /**
     * action0 (2131361853) comes ahead of actionDown because the digit '0' (48) is below 'D' (68).
     * actionDown, actionDownUp and actionUp all precede action_bar because their uppercase letters
     * sort below the underscore. actionDown sits just before actionDownUp because a name that is a
     * prefix of another always sorts first.
     */
    public static final int action0 = 2131361853;
    public static final int actionDown = 2131361854;
    public static final int actionDownUp = 2131361855;
    public static final int actionUp = 2131361856;
    public static final int action_bar = 2131361857;
    public static final int action_bar_activity_content = 2131361858;
    public static final int action_bar_container = 2131361859;
    public static final int action_bar_root = 2131361860;
    public static final int action_bar_spinner = 2131361861;
    public static final int action_bar_subtitle = 2131361862;
    public static final int action_bar_title = 2131361863;
    public static final int action_btn = 2131361864;
    public static final int action_container = 2131361865;
    public static final int action_context_bar = 2131361866;
    public static final int action_divider = 2131361867;
    public static final int action_hint_tv = 2131361868;
    /**
     * Several names here differ by only a few letters: action_image (2131361869) against
     * action_img (2131361870), and further on action_text (2131361877) against action_tv
     * (2131361878). Each pair holds distinct numbers, so a lookup made with the neighbouring
     * spelling compiles and quietly refers to a different entry.
     */
    public static final int action_image = 2131361869;
    public static final int action_img = 2131361870;
    public static final int action_layout = 2131361871;
    public static final int action_menu_divider = 2131361872;
    public static final int action_menu_presenter = 2131361873;
    public static final int action_mode_bar = 2131361874;
    public static final int action_mode_bar_stub = 2131361875;
    public static final int action_mode_close_button = 2131361876;
    public static final int action_text = 2131361877;
    public static final int action_tv = 2131361878;
    /**
     * The numbered action_tv names repeat the string-order effect: action_tv1 is 2131361879,
     * action_tv10 to action_tv12 follow at 2131361880 to 2131361882, and action_tv2 only comes at
     * 2131361883. There is no action_tv0 and the numbers stop at 12. Code that covers the whole
     * group must name all thirteen fields, action_tv plus the twelve numbered ones, rather than
     * counting upward from one of them.
     */
    public static final int action_tv1 = 2131361879;
    public static final int action_tv10 = 2131361880;
    public static final int action_tv11 = 2131361881;
    public static final int action_tv12 = 2131361882;
    public static final int action_tv2 = 2131361883;
    public static final int action_tv3 = 2131361884;
    public static final int action_tv4 = 2131361885;
    public static final int action_tv5 = 2131361886;
    public static final int action_tv6 = 2131361887;
    public static final int action_tv7 = 2131361888;
    public static final int action_tv8 = 2131361889;
    public static final int action_tv9 = 2131361890;
    public static final int actions = 2131361891;
    public static final int activity_chooser_view_content = 2131361892;
    /**
     * Every field here is a constant variable, so a class that reads add has 2131361893 fixed into
     * its own compiled form rather than looking it up in this class. If a value here changes, that
     * class keeps using the old number until it is itself recompiled. This class and everything
     * that refers to it therefore have to be rebuilt together.
     */
    public static final int add = 2131361893;
    public static final int add_btn = 2131361894;
    public static final int add_layout = 2131361895;
    public static final int address_et = 2131361896;
    public static final int address_tv = 2131361897;
    public static final int address_view = 2131361898;
    public static final int adv_img1 = 2131361899;
    public static final int adv_img2 = 2131361900;
    public static final int again_tv = 2131361901;
    public static final int alertTitle = 2131361902;
    public static final int ali_pay_tv = 2131361903;
    public static final int aligned = 2131361904;
    /**
     * allStates sits between two holes: aligned is 2131361904, allStates 2131361906 and amount_tv
     * 2131361908, leaving 2131361905 and 2131361907 without a name. An int that arrives from
     * elsewhere with one of those values matches none of these constants and would reach the
     * default branch of a switch written over them.
     */
    public static final int allStates = 2131361906;
    public static final int amount_tv = 2131361908;
    public static final int amu_text = 2131361909;
    public static final int anew_tv = 2131361910;
    public static final int animateToEnd = 2131361911;
    public static final int animateToStart = 2131361912;
    public static final int antiClockwise = 2131361913;
    public static final int anticipate = 2131361914;
    /**
     * appBarLayout (2131361915) precedes app_bar (2131361916) because uppercase 'B' (66) sorts
     * below the underscore (95). The two names read alike but hold different values, so they
     * cannot be used interchangeably.
     */
    public static final int appBarLayout = 2131361915;
    public static final int app_bar = 2131361916;
    public static final int appeal_cause = 2131361917;
    public static final int appeal_content = 2131361918;
    public static final int appeal_date = 2131361919;
    public static final int appeal_describe = 2131361920;
    public static final int appeal_describe_count = 2131361921;
    public static final int appeal_order_list = 2131361922;
    public static final int asConfigured = 2131361923;
    public static final int async = 2131361924;
    public static final int attachPopupContainer = 2131361925;
    public static final int audioButton = 2131361926;
    public static final int audioImageView = 2131361927;
    public static final int audit_content = 2131361928;
    public static final int audit_status = 2131361929;
    public static final int audit_status_hint = 2131361930;
    public static final int auth_img = 2131361931;
    public static final int auth_layout = 2131361932;
    public static final int auth_tv = 2131361933;
    public static final int authed_layout = 2131361934;
    public static final int auto = 2131361935;
    public static final int autoComplete = 2131361936;
    public static final int autoCompleteToEnd = 2131361937;
    public static final int autoCompleteToStart = 2131361938;
    public static final int automatic = 2131361939;
    public static final int avatar_img = 2131361940;
    public static final int back_img = 2131361941;
    public static final int background = 2131361942;
    public static final int badge = 2131361943;
    public static final int bank_number_view = 2131361944;
    public static final int bank_view = 2131361945;
    public static final int banner = 2131361946;
    public static final int bannerView = 2131361947;
    public static final int banner_data_key = 2131361948;
    public static final int banner_pos_key = 2131361949;
    public static final int barrier = 2131361950;
    public static final int baseline = 2131361951;
    /**
     * Two values, 2131361952 and 2131361953, go unnamed between baseline and bestChoice.
     * bestChoice is the very next field after baseline yet sits 3 above it, so counting fields
     * does not give value differences.
     */
    public static final int bestChoice = 2131361954;
    public static final int bg_img = 2131361955;
    public static final int bg_view = 2131361956;
    public static final int bill_layout = 2131361957;
    public static final int bill_tv = 2131361958;
    public static final int blocking = 2131361959;
    public static final int body_img = 2131361960;
    /**
     * The bottom names show the whole ordering rule in one run. bottom (2131361961) comes first as
     * the shortest. Next come bottomPopupContainer, the two bottomSelectDialogItem names and
     * bottomSheet, with uppercase continuations. Then bottom_layout, with its underscore, is at
     * 2131361966, and finally bottombar, with a lowercase 'b', is at 2131361967.
     */
    public static final int bottom = 2131361961;
    public static final int bottomPopupContainer = 2131361962;
    public static final int bottomSelectDialogItemLine = 2131361963;
    public static final int bottomSelectDialogItemName = 2131361964;
    public static final int bottomSheet = 2131361965;
    public static final int bottom_layout = 2131361966;
    public static final int bottombar = 2131361967;
    public static final int bounce = 2131361968;
    /**
     * bounce is 2131361968 and the next name appears at 2131361972, one of the widest holes in the
     * range at three unnamed values. The other gaps of that size lie on both sides of
     * disableInputTipTextView and just before sin.
     */
    public static final int browser_actions_header_text = 2131361972;
    public static final int browser_actions_menu_item_icon = 2131361973;
    public static final int browser_actions_menu_item_text = 2131361974;
    public static final int browser_actions_menu_items = 2131361975;
    public static final int browser_actions_menu_view = 2131361976;
    public static final int bt_megvii_liveness_begin_detect = 2131361977;
    /**
     * btnCancel and btnSubmit sort before every btn_ name because 'C' and 'S' fall below the
     * underscore. They are not the only cancel-like fields: btnCancel (2131361978), cancel
     * (2131361995), cancel_button (2131361997), cancel_tv (2131362000) and tv_cancel (2131362785)
     * are five separate values. Changing which of these spellings a lookup uses changes the number
     * it passes.
     */
    public static final int btnCancel = 2131361978;
    public static final int btnSubmit = 2131361979;
    public static final int btn_confirm = 2131361980;
    public static final int btn_left = 2131361981;
    public static final int btn_negative = 2131361982;
    public static final int btn_next = 2131361983;
    public static final int btn_positive = 2131361984;
    public static final int btn_ret_main = 2131361985;
    public static final int btn_right = 2131361986;
    public static final int btn_verify = 2131361987;
    public static final int bubbleContainer = 2131361988;
    public static final int business_email_tv = 2131361989;
    public static final int buttonPanel = 2131361990;
    public static final int callMeasure = 2131361992;
    public static final int call_img = 2131361993;
    public static final int cameraIcon = 2131361994;
    /**
     * All values here differ, so any selection of them can appear together as case labels without
     * a duplicate-label error. A switch listing cancel and cancel_action compiles because
     * 2131361995 and 2131361996 differ. The same holds for the case-only pairs, since Scale and
     * scale also differ.
     */
    public static final int cancel = 2131361995;
    public static final int cancel_action = 2131361996;
    public static final int cancel_button = 2131361997;
    public static final int cancel_order_tv = 2131361998;
    public static final int cancel_rule_layout = 2131361999;
    public static final int cancel_tv = 2131362000;
    public static final int cancel_tv1 = 2131362001;
    public static final int car_describe_tv = 2131362002;
    public static final int car_img = 2131362003;
    public static final int car_layout = 2131362004;
    public static final int car_model_tv = 2131362005;
    public static final int car_name_tv = 2131362006;
    public static final int car_no_tv = 2131362007;
    public static final int car_type_tv = 2131362008;
    public static final int card_bg = 2131362009;
    public static final int card_view = 2131362010;
    public static final int carryVelocity = 2131362011;
    public static final int cb_megvii_liveness_user_agreement = 2131362012;
    public static final int cb_megvii_liveness_user_credit = 2131362013;
    public static final int cb_protocol_stuff = 2131362014;
    public static final int center = 2131362015;
    public static final int centerPopupContainer = 2131362016;
    /**
     * centerPopupContainer (2131362016) and chain (2131362019) have two unnamed values between
     * them, and chain2 (2131362020) is followed by change_price at 2131362022 with one more
     * unnamed. chain and chain2 look like a numbered pair, but there is no chain1 field.
     */
    public static final int chain = 2131362019;
    public static final int chain2 = 2131362020;
    public static final int change_price = 2131362022;
    public static final int change_title = 2131362023;
    public static final int channelMenuContainerLinearLayout = 2131362024;
    public static final int check_view = 2131362025;
    public static final int checkbox = 2131362026;
    public static final int checked = 2131362027;
    /**
     * chip, chip1, chip2, chip3 and chip_group run without holes from 2131362028 to 2131362032.
     * Because only single digits occur, string order and numeric order agree here, unlike in the
     * accessibility and action_tv groups. chip_group follows the digits because '_' (95) is above
     * '3' (51).
     */
    public static final int chip = 2131362028;
    public static final int chip1 = 2131362029;
    public static final int chip2 = 2131362030;
    public static final int chip3 = 2131362031;
    public static final int chip_group = 2131362032;
    public static final int chronometer = 2131362033;
    public static final int circle1 = 2131362034;
    public static final int circle2 = 2131362035;
    public static final int circle_view = 2131362036;
    public static final int city_tv = 2131362037;
    public static final int clamp = 2131362038;
    public static final int clearRefImageButton = 2131362039;
    public static final int clear_text = 2131362040;
    public static final int clockwise = 2131362043;
    public static final int close_img = 2131362044;
    public static final int closest = 2131362045;
    public static final int collapsingToolbarLayout = 2131362047;
    public static final int commit_btn = 2131362048;
    public static final int company_name_tv = 2131362049;
    public static final int confirm_btn = 2131362050;
    public static final int confirm_button = 2131362051;
    public static final int constraint = 2131362052;
    public static final int contact_layout = 2131362053;
    public static final int contact_tv = 2131362054;
    public static final int contact_us_tv = 2131362055;
    public static final int container = 2131362056;
    public static final int content = 2131362057;
    public static final int contentPanel = 2131362058;
    public static final int content_container = 2131362059;
    public static final int content_et = 2131362060;
    public static final int content_frame = 2131362061;
    public static final int continuousVelocity = 2131362062;
    public static final int conversationRecycler = 2131362063;
    public static final int coordinator = 2131362064;
    public static final int cos = 2131362065;
    public static final int count_price_tv = 2131362066;
    public static final int count_tv = 2131362067;
    public static final int country_tv = 2131362068;
    public static final int coupons_layout = 2131362069;
    public static final int currentState = 2131362070;
    public static final int custom = 2131362071;
    public static final int customPanel = 2131362072;
    public static final int customer_tv = 2131362073;
    public static final int cut = 2131362074;
    public static final int dark = 2131362075;
    /**
     * dataBinding (2131362076) sits among the lowercase d names, far from
     * BaseQuickAdapter_databinding_support (2131361795) near the top. A name's position depends on
     * its first differing character, not on any word it contains, so finding a field by its later
     * words means scanning the whole class.
     */
    public static final int dataBinding = 2131362076;
    public static final int date_picker_actions = 2131362077;
    public static final int date_time_tv = 2131362078;
    public static final int day = 2131362079;
    public static final int decelerate = 2131362080;
    public static final int decelerateAndComplete = 2131362081;
    public static final int decor_content_parent = 2131362082;
    public static final int default_activity_button = 2131362083;
    public static final int del_tv = 2131362084;
    public static final int deltaRelative = 2131362085;
    public static final int description = 2131362087;
    public static final int design_bottom_sheet = 2131362088;
    public static final int design_menu_item_action_area = 2131362089;
    public static final int design_menu_item_action_area_stub = 2131362090;
    public static final int design_menu_item_text = 2131362091;
    public static final int design_navigation_view = 2131362092;
    public static final int destination_layout = 2131362093;
    public static final int destination_tv = 2131362094;
    public static final int detail_btn = 2131362095;
    public static final int detail_order_list_root = 2131362096;
    public static final int dialog_button = 2131362097;
    public static final int dialog_msg = 2131362098;
    public static final int dialog_parent = 2131362099;
    public static final int dialog_title = 2131362100;
    /**
     * disableInputTipTextView is flanked by two three-value holes: dialog_title is 2131362100,
     * this field 2131362104 and distance_tv 2131362108. Across these three consecutive fields the
     * values advance by 8 instead of 2.
     */
    public static final int disableInputTipTextView = 2131362104;
    public static final int distance_tv = 2131362108;
    public static final int divider = 2131362109;
    public static final int divider_vertical = 2131362110;
    public static final int dragAnticlockwise = 2131362111;
    public static final int dragClockwise = 2131362112;
    public static final int dragDown = 2131362113;
    public static final int dragEnd = 2131362114;
    public static final int dragLeft = 2131362115;
    public static final int dragRight = 2131362116;
    public static final int dragStart = 2131362117;
    public static final int dragUp = 2131362118;
    public static final int drawerContentContainer = 2131362119;
    public static final int drawerLayout = 2131362120;
    public static final int driver_avatar = 2131362121;
    public static final int driver_count_tv = 2131362122;
    public static final int driver_img = 2131362123;
    public static final int driver_layout = 2131362124;
    public static final int driver_name_tv = 2131362125;
    public static final int driver_order_tv = 2131362126;
    public static final int driver_status_tv = 2131362127;
    public static final int dropdown_menu = 2131362128;
    public static final int duration_tv = 2131362129;
    public static final int easeIn = 2131362130;
    public static final int easeInOut = 2131362131;
    public static final int easeOut = 2131362132;
    public static final int east = 2131362133;
    /**
     * editText (2131362134) and edit_text (2131362137) differ only by camel case against an
     * underscore, but they are separate fields three apart. edit_layout and edit_query sort
     * between them because 'l' and 'q' come before 't'.
     */
    public static final int editText = 2131362134;
    public static final int edit_layout = 2131362135;
    public static final int edit_query = 2131362136;
    public static final int edit_text = 2131362137;
    public static final int egg_view = 2131362138;
    public static final int email_layout = 2131362140;
    public static final int email_tv = 2131362141;
    public static final int email_view = 2131362142;
    public static final int emotionContainerFrameLayout = 2131362143;
    public static final int emotionImageView = 2131362144;
    public static final int emotionLayout = 2131362145;
    public static final int emptyIcon = 2131362146;
    public static final int emptyText = 2131362147;
    public static final int empty_view = 2131362148;
    public static final int enabled_bg = 2131362149;
    /**
     * end through end_tv take five consecutive values, 2131362150 to 2131362154. end_ad_layout
     * precedes end_address because, after the shared end_ad, the next characters are '_' (95) and
     * 'd' (100). Two values then go unnamed before estimate_price_tv at 2131362157.
     */
    public static final int end = 2131362150;
    public static final int end_ad_layout = 2131362151;
    public static final int end_address = 2131362152;
    public static final int end_padder = 2131362153;
    public static final int end_tv = 2131362154;
    public static final int estimate_price_tv = 2131362157;
    public static final int estimate_tv = 2131362158;
    public static final int et_input = 2131362159;
    /**
     * expand_activities_button (2131362161) follows et_input (2131362159) across one unnamed
     * value. 'x' (120) sorts after 't' (116), which places the ex names after the et names.
     */
    public static final int expand_activities_button = 2131362161;
    public static final int expanded_menu = 2131362162;
    public static final int extContainerContainerLayout = 2131362163;
    public static final int extImageView = 2131362164;
    public static final int fade = 2131362165;
    public static final int fee_rule_tv = 2131362166;
    /**
     * fill (2131362167) and filled (2131362170) are adjacent fields yet three apart, and
     * first_child (2131362171) and fixed (2131362173) are separated by one unnamed value. Even
     * short runs of similar names can hide holes.
     */
    public static final int fill = 2131362167;
    public static final int filled = 2131362170;
    public static final int first_child = 2131362171;
    public static final int fixed = 2131362173;
    public static final int fl_container = 2131362174;
    public static final int fl_work_operate = 2131362175;
    public static final int flip = 2131362176;
    public static final int floating = 2131362177;
    public static final int forever = 2131362178;
    public static final int fragment_container_view_tag = 2131362179;
    public static final int frameLayout = 2131362180;
    public static final int frost = 2131362181;
    public static final int fullPopupContainer = 2131362182;
    public static final int galleryCameraImgItemCamera = 2131362183;
    public static final int galleryCameraImgItemContainer = 2131362184;
    public static final int galleryCameraImgItemDel = 2131362185;
    public static final int galleryCameraImgItemPic = 2131362186;
    public static final int galleryCameraImgItemPlayer = 2131362187;
    public static final int gender_btn = 2131362188;
    public static final int gender_layout = 2131362189;
    public static final int get_code_btn = 2131362190;
    /**
     * A run of 52 names sharing one prefix starts here and occupies the unbroken values 2131362191
     * to 2131362242. Inside it, an uppercase letter after an underscore, as in the names
     * containing _L, sorts before any lowercase continuation. That is why those entries appear
     * ahead of names such as the one ending in _bg.
     */
    public static final int getui_big_bigtext_defaultView = 2131362191;
    public static final int getui_big_bigview_defaultView = 2131362192;
    public static final int getui_big_defaultView = 2131362193;
    public static final int getui_big_default_Content = 2131362194;
    public static final int getui_big_imageView_headsup = 2131362195;
    public static final int getui_big_imageView_headsup2 = 2131362196;
    public static final int getui_big_notification = 2131362197;
    public static final int getui_big_notification_content = 2131362198;
    public static final int getui_big_notification_date = 2131362199;
    public static final int getui_big_notification_icon = 2131362200;
    public static final int getui_big_notification_icon2 = 2131362201;
    public static final int getui_big_notification_title = 2131362202;
    public static final int getui_big_notification_title_center = 2131362203;
    public static final int getui_big_text_headsup = 2131362204;
    public static final int getui_bigview_banner = 2131362205;
    public static final int getui_bigview_expanded = 2131362206;
    public static final int getui_headsup_banner = 2131362207;
    public static final int getui_icon_headsup = 2131362208;
    public static final int getui_message_headsup = 2131362209;
    public static final int getui_notification_L = 2131362210;
    public static final int getui_notification_L_context = 2131362211;
    public static final int getui_notification_L_icon = 2131362212;
    public static final int getui_notification_L_line1 = 2131362213;
    public static final int getui_notification_L_line2 = 2131362214;
    public static final int getui_notification_L_line3 = 2131362215;
    public static final int getui_notification_L_right_icon = 2131362216;
    public static final int getui_notification_L_time = 2131362217;
    /**
     * The name here has two underscores in a row. It sorts after the _L names and before the _bg
     * name because its second underscore (95) falls between 'L' (76) and 'b' (98). Callers must
     * reproduce the doubled underscore exactly, as no single-underscore spelling of it exists in
     * this class.
     */
    public static final int getui_notification__style2_title = 2131362218;
    public static final int getui_notification_bg = 2131362219;
    public static final int getui_notification_date = 2131362220;
    public static final int getui_notification_download_L = 2131362221;
    public static final int getui_notification_download_content = 2131362222;
    public static final int getui_notification_download_content_L = 2131362223;
    public static final int getui_notification_download_info_L = 2131362224;
    public static final int getui_notification_download_progressBar_L = 2131362225;
    public static final int getui_notification_download_progressbar = 2131362226;
    public static final int getui_notification_download_title_L = 2131362227;
    public static final int getui_notification_headsup = 2131362228;
    public static final int getui_notification_icon = 2131362229;
    public static final int getui_notification_icon2 = 2131362230;
    public static final int getui_notification_l_layout = 2131362231;
    public static final int getui_notification_style1 = 2131362232;
    public static final int getui_notification_style1_content = 2131362233;
    public static final int getui_notification_style1_title = 2131362234;
    public static final int getui_notification_style2 = 2131362235;
    public static final int getui_notification_style3 = 2131362236;
    public static final int getui_notification_style3_content = 2131362237;
    public static final int getui_notification_style4 = 2131362238;
    public static final int getui_notification_title_L = 2131362239;
    public static final int getui_root_view = 2131362240;
    public static final int getui_time_headsup = 2131362241;
    public static final int getui_title_headsup = 2131362242;
    public static final int ghost_view = 2131362243;
    public static final int ghost_view_holder = 2131362244;
    public static final int glide_custom_view_target_tag = 2131362245;
    public static final int gone = 2131362246;
    /**
     * From gradient (2131362247) to group_divider (2131362250), and again from group_divider to
     * hardware (2131362253), the values skip two each time. hardware is therefore 6 above gradient
     * although it is only two fields later.
     */
    public static final int gradient = 2131362247;
    public static final int group_divider = 2131362250;
    public static final int hardware = 2131362253;
    public static final int header_view = 2131362254;
    public static final int hint_layout = 2131362256;
    public static final int hint_tv = 2131362257;
    public static final int hint_tv1 = 2131362258;
    public static final int home = 2131362259;
    public static final int home_tab = 2131362261;
    public static final int honorRequest = 2131362262;
    /**
     * horizontal (2131362263) and horizontal_only (2131362264) are adjacent, as are vertical
     * (2131362870) and vertical_only (2131362871) much further down. In both pairs the longer name
     * sorts right after the shorter one it extends, with no other name between them.
     */
    public static final int horizontal = 2131362263;
    public static final int horizontal_only = 2131362264;
    public static final int hour = 2131362265;
    public static final int icon = 2131362266;
    public static final int icon_group = 2131362267;
    /**
     * id_card_layout (2131362268) and ignore (2131362270) have one unnamed value between them,
     * while ignore and ignoreRequest are consecutive. Neighbouring fields with a shared stem still
     * cannot be assumed to differ by one.
     */
    public static final int id_card_layout = 2131362268;
    public static final int ignore = 2131362270;
    public static final int ignoreRequest = 2131362271;
    public static final int image = 2131362272;
    public static final int imageView = 2131362273;
    public static final int image_animation = 2131362274;
    public static final int image_animation_nod = 2131362275;
    public static final int image_animation_shake = 2131362276;
    public static final int img = 2131362277;
    public static final int imgToast = 2131362278;
    public static final int img_audio = 2131362279;
    public static final int img_bar_left = 2131362280;
    public static final int img_green_success = 2131362281;
    public static final int img_loading_close = 2131362282;
    public static final int img_megvii_shade = 2131362283;
    public static final int img_title_bar_back = 2131362284;
    public static final int img_title_bar_more = 2131362285;
    public static final int img_title_bar_print = 2131362286;
    public static final int immediateStop = 2131362287;
    public static final int immersion_fits_layout_overlap = 2131362288;
    public static final int immersion_navigation_bar_view = 2131362289;
    public static final int immersion_status_bar_view = 2131362290;
    public static final int included = 2131362291;
    public static final int info = 2131362292;
    public static final int info_layout = 2131362293;
    public static final int inputContainerLinearLayout = 2131362294;
    public static final int inputPanelFrameLayout = 2131362295;
    public static final int input_content_view = 2131362296;
    public static final int insurance_layout = 2131362297;
    public static final int invisible = 2131362298;
    public static final int italic = 2131362299;
    public static final int item_layout = 2131362300;
    public static final int item_touch_helper_previous_elevation = 2131362301;
    public static final int itinerary_layout = 2131362302;
    public static final int itinerary_tab = 2131362303;
    public static final int ivArrow = 2131362304;
    public static final int ivIcon = 2131362305;
    public static final int iv_app_logo = 2131362306;
    public static final int iv_back = 2131362307;
    public static final int iv_bank_logo = 2131362308;
    public static final int iv_banner = 2131362309;
    public static final int iv_bg_vertical = 2131362310;
    public static final int iv_close = 2131362311;
    public static final int iv_divider = 2131362312;
    public static final int iv_empty = 2131362313;
    public static final int iv_icon = 2131362314;
    public static final int iv_icon_red_tip = 2131362315;
    public static final int iv_image = 2131362316;
    public static final int iv_liveness_homepage_close = 2131362317;
    public static final int iv_megvii_liveness_image = 2131362318;
    public static final int iv_megvii_powerby = 2131362319;
    public static final int iv_menu = 2131362320;
    public static final int iv_menu_icon = 2131362321;
    public static final int iv_menu_icon_red_tip = 2131362322;
    public static final int iv_navigation_icon = 2131362323;
    public static final int iv_navigation_icon_red_tip = 2131362324;
    public static final int iv_picture = 2131362325;
    public static final int iv_sticky_top = 2131362326;
    public static final int jumpToEnd = 2131362327;
    public static final int jumpToStart = 2131362328;
    public static final int labeled = 2131362329;
    public static final int largeLabel = 2131362330;
    public static final int layout = 2131362331;
    public static final int layout4 = 2131362332;
    /**
     * left (2131362333) and light (2131362336) are consecutive fields with two unnamed values
     * between them. line, line1 and line3 then follow at 2131362338 to 2131362340.
     */
    public static final int left = 2131362333;
    public static final int light = 2131362336;
    public static final int lin_btn = 2131362337;
    /**
     * line1 (2131362339) is followed directly by line3 (2131362340). There is no line2 field and
     * no value left for one between them, so the digit in these names cannot be used to compute a
     * value.
     */
    public static final int line = 2131362338;
    public static final int line1 = 2131362339;
    public static final int line3 = 2131362340;
    public static final int line_view = 2131362341;
    public static final int linear = 2131362342;
    public static final int linearlayout_checkbox_hot_area = 2131362343;
    public static final int linearlayout_checkbox_hot_area_credit = 2131362344;
    public static final int list = 2131362345;
    public static final int listMode = 2131362346;
    public static final int listRefresh = 2131362347;
    public static final int list_item = 2131362348;
    public static final int liveness_img_color_eye = 2131362349;
    public static final int liveness_img_color_frame = 2131362350;
    public static final int liveness_img_color_line = 2131362351;
    public static final int liveness_layout_cameraView = 2131362352;
    public static final int liveness_layout_lcv = 2131362353;
    public static final int liveness_layout_textureview = 2131362354;
    public static final int livess_layout_cameraview = 2131362355;
    public static final int llPageNumber = 2131362356;
    public static final int llTabContainer = 2131362357;
    public static final int ll_action_close = 2131362358;
    public static final int ll_bar_left = 2131362359;
    public static final int ll_content = 2131362360;
    public static final int ll_custom_marquee = 2131362361;
    public static final int ll_detect_close = 2131362362;
    public static final int ll_megvii_liveness_agreement = 2131362363;
    public static final int ll_megvii_liveness_credit = 2131362364;
    public static final int ll_megvii_liveness_links_container = 2131362365;
    public static final int ll_menu_end = 2131362366;
    public static final int ll_menu_left = 2131362367;
    public static final int ll_menu_start = 2131362368;
    public static final int ll_punish_code = 2131362369;
    public static final int ll_title = 2131362370;
    public static final int loadProgress = 2131362371;
    public static final int load_end_text = 2131362372;
    public static final int load_more_load_complete_view = 2131362373;
    public static final int load_more_load_end_view = 2131362374;
    public static final int load_more_load_fail_view = 2131362375;
    public static final int load_more_loading_view = 2131362376;
    public static final int loading_progress = 2131362377;
    public static final int loading_text = 2131362378;
    public static final int loadview = 2131362379;
    public static final int loc_img = 2131362380;
    public static final int loc_layout = 2131362381;
    public static final int loc_tv = 2131362382;
    public static final int location_bottom_view = 2131362383;
    public static final int location_layout = 2131362384;
    public static final int location_top_view = 2131362385;
    public static final int location_trip_layout = 2131362386;
    public static final int location_trip_tv = 2131362387;
    public static final int logout_tv = 2131362388;
    public static final int lottieView = 2131362389;
    public static final int lottie_layer_name = 2131362390;
    public static final int lottie_tv = 2131362391;
    public static final int mallHomeSearchBar = 2131362392;
    public static final int map_frag = 2131362393;
    public static final int map_layout = 2131362394;
    public static final int map_position_view = 2131362395;
    public static final int marquee_tips = 2131362396;
    public static final int masked = 2131362397;
    public static final int match_constraint = 2131362398;
    public static final int match_parent = 2131362399;
    public static final int media_actions = 2131362400;
    public static final int megvii_custom_line = 2131362401;
    public static final int megvii_liveness_guide_bottombar = 2131362402;
    public static final int megvii_liveness_title_bar = 2131362403;
    public static final int menuImageView = 2131362404;
    public static final int message = 2131362405;
    public static final int middle = 2131362406;
    /**
     * min (2131362407), mine_tab (2131362408) and mini (2131362409) show prefix-first ordering.
     * min is a prefix of both longer names and comes first, and mine_tab precedes mini because at
     * the fourth character 'e' (101) is below 'i' (105).
     */
    public static final int min = 2131362407;
    public static final int mine_tab = 2131362408;
    public static final int mini = 2131362409;
    public static final int mirror = 2131362410;
    public static final int month = 2131362411;
    public static final int month_grid = 2131362412;
    public static final int month_navigation_bar = 2131362413;
    public static final int month_navigation_fragment_toggle = 2131362414;
    public static final int month_navigation_next = 2131362415;
    public static final int month_navigation_previous = 2131362416;
    public static final int month_title = 2131362417;
    public static final int more_tv = 2131362418;
    public static final int motion_base = 2131362419;
    public static final int move_layout = 2131362420;
    public static final int msg_root = 2131362421;
    public static final int msg_tab = 2131362422;
    /**
     * Twenty-one names sharing one prefix take the unbroken values 2131362423 to 2131362443.
     * Within this block alone, each field's value is the first one plus its position counted from
     * zero.
     */
    public static final int mtrl_calendar_day_selector_frame = 2131362423;
    public static final int mtrl_calendar_days_of_week = 2131362424;
    public static final int mtrl_calendar_frame = 2131362425;
    public static final int mtrl_calendar_main_pane = 2131362426;
    public static final int mtrl_calendar_months = 2131362427;
    public static final int mtrl_calendar_selection_frame = 2131362428;
    public static final int mtrl_calendar_text_input_frame = 2131362429;
    public static final int mtrl_calendar_year_selector_frame = 2131362430;
    public static final int mtrl_card_checked_layer_id = 2131362431;
    public static final int mtrl_child_content_container = 2131362432;
    public static final int mtrl_internal_children_alpha_tag = 2131362433;
    public static final int mtrl_motion_snapshot_view = 2131362434;
    public static final int mtrl_picker_fullscreen = 2131362435;
    public static final int mtrl_picker_header = 2131362436;
    public static final int mtrl_picker_header_selection_text = 2131362437;
    public static final int mtrl_picker_header_title_and_selection = 2131362438;
    public static final int mtrl_picker_header_toggle = 2131362439;
    public static final int mtrl_picker_text_input_date = 2131362440;
    public static final int mtrl_picker_text_input_range_end = 2131362441;
    public static final int mtrl_picker_text_input_range_start = 2131362442;
    public static final int mtrl_picker_title_text = 2131362443;
    public static final int multiply = 2131362444;
    public static final int must_tv = 2131362445;
    public static final int name_et = 2131362446;
    public static final int name_tv = 2131362447;
    public static final int navigation_header_container = 2131362448;
    public static final int need_tv = 2131362449;
    /**
     * need_tv (2131362449) and neverCompleteToEnd (2131362451) skip one value, and a few fields
     * later nick_name_tv (2131362455) and noState (2131362457) skip another. neverCompleteToEnd
     * precedes neverCompleteToStart because 'E' (69) is below 'S' (83).
     */
    public static final int neverCompleteToEnd = 2131362451;
    public static final int neverCompleteToStart = 2131362452;
    public static final int next_btn = 2131362453;
    public static final int nick_name_layout = 2131362454;
    public static final int nick_name_tv = 2131362455;
    public static final int noState = 2131362457;
    public static final int no_data_img = 2131362458;
    public static final int no_data_tv = 2131362459;
    public static final int none = 2131362460;
    public static final int normal = 2131362461;
    public static final int north = 2131362462;
    public static final int notification_background = 2131362463;
    public static final int notification_main_column = 2131362464;
    public static final int notification_main_column_container = 2131362465;
    /**
     * number_et (2131362467) comes after a one-value hole following
     * notification_main_column_container (2131362465). number_et, number_tv, number_view, off and
     * on then run consecutively up to 2131362471, and another single hole comes before
     * operation_view.
     */
    public static final int number_et = 2131362467;
    public static final int number_tv = 2131362468;
    public static final int number_view = 2131362469;
    public static final int off = 2131362470;
    public static final int on = 2131362471;
    public static final int operation_view = 2131362473;
    public static final int option = 2131362474;
    public static final int options1 = 2131362475;
    public static final int options2 = 2131362476;
    public static final int options3 = 2131362477;
    public static final int optionspicker = 2131362478;
    public static final int order_call = 2131362479;
    public static final int order_cancel_tv = 2131362480;
    public static final int order_cancel_view = 2131362481;
    public static final int order_count_tv = 2131362482;
    public static final int order_layout = 2131362483;
    public static final int order_list_root = 2131362484;
    public static final int order_no = 2131362485;
    public static final int order_no_list = 2131362486;
    public static final int order_no_title = 2131362487;
    public static final int order_pay_info_view = 2131362488;
    public static final int order_pay_over_view = 2131362489;
    public static final int order_status_tv = 2131362490;
    public static final int order_text = 2131362491;
    public static final int order_time = 2131362492;
    public static final int order_tv = 2131362493;
    public static final int original_tv = 2131362494;
    public static final int outline = 2131362495;
    public static final int outmost_container = 2131362496;
    public static final int overshoot = 2131362497;
    public static final int packed = 2131362498;
    public static final int pager = 2131362499;
    public static final int parallax = 2131362500;
    public static final int parent = 2131362501;
    public static final int parentPanel = 2131362502;
    public static final int parentRelative = 2131362503;
    public static final int parent_matrix = 2131362504;
    public static final int passenger_hint_tv = 2131362505;
    public static final int password_toggle = 2131362506;
    public static final int path = 2131362507;
    public static final int pathRelative = 2131362508;
    public static final int pay_btn = 2131362509;
    public static final int pay_car_model_tv = 2131362510;
    public static final int pay_car_no_tv = 2131362511;
    public static final int pay_img = 2131362512;
    public static final int pay_price_tv = 2131362513;
    public static final int percent = 2131362515;
    public static final int permission_list = 2131362516;
    public static final int phone_rt = 2131362518;
    public static final int phone_tv = 2131362519;
    public static final int phone_view = 2131362520;
    public static final int photoViewContainer = 2131362521;
    public static final int photo_list_root = 2131362522;
    public static final int pin = 2131362523;
    public static final int placeholderView = 2131362524;
    public static final int police_img = 2131362525;
    public static final int position = 2131362526;
    public static final int positionPopupContainer = 2131362527;
    public static final int postLayout = 2131362528;
    public static final int preview_image = 2131362529;
    public static final int price_hint_tv = 2131362530;
    public static final int price_layout = 2131362531;
    public static final int price_tv = 2131362532;
    public static final int price_type_tv = 2131362533;
    public static final int privacy_layout = 2131362534;
    /**
     * progressBar (2131362535) and progress_bar (2131362536) are adjacent but distinct, followed
     * by progress_circular and progress_horizontal at 2131362537 and 2131362538. A slip between
     * the camel-case and underscore forms still compiles and refers to a value one away.
     */
    public static final int progressBar = 2131362535;
    public static final int progress_bar = 2131362536;
    public static final int progress_circular = 2131362537;
    public static final int progress_horizontal = 2131362538;
    public static final int protocol_tv = 2131362539;
    public static final int protress_root = 2131362540;
    public static final int pttImageView = 2131362541;
    public static final int punish_cause = 2131362542;
    public static final int punish_cause_title = 2131362543;
    public static final int punish_code = 2131362544;
    public static final int punish_code_title = 2131362545;
    public static final int punish_detail = 2131362546;
    public static final int punish_detail_btn = 2131362547;
    public static final int punish_result = 2131362548;
    public static final int punish_result_title = 2131362549;
    public static final int punish_state = 2131362550;
    public static final int punish_time = 2131362551;
    public static final int punish_title = 2131362552;
    public static final int radar_view = 2131362553;
    public static final int radio = 2131362554;
    public static final int radioGroup = 2131362555;
    /**
     * radio_btn1 to radio_btn7 run consecutively from 2131362556 to 2131362562 in numeric order,
     * since they use single digits only. One value then goes unnamed before rb_1 at 2131362564.
     */
    public static final int radio_btn1 = 2131362556;
    public static final int radio_btn2 = 2131362557;
    public static final int radio_btn3 = 2131362558;
    public static final int radio_btn4 = 2131362559;
    public static final int radio_btn5 = 2131362560;
    public static final int radio_btn6 = 2131362561;
    public static final int radio_btn7 = 2131362562;
    public static final int rb_1 = 2131362564;
    public static final int rb_2 = 2131362565;
    public static final int rc_audio_state_image = 2131362566;
    public static final int rc_audio_state_text = 2131362567;
    public static final int rc_audio_timer = 2131362568;
    public static final int real_name_tv = 2131362569;
    public static final int record_layout = 2131362570;
    public static final int rectangles = 2131362571;
    /**
     * recyclerView (2131362572) and recycler_view (2131362574) are two apart because
     * recycler_action (2131362573) sorts between them. 'V' (86) comes below the underscore, and
     * among the underscore forms 'a' comes before 'v'.
     */
    public static final int recyclerView = 2131362572;
    public static final int recycler_action = 2131362573;
    public static final int recycler_view = 2131362574;
    public static final int reedit_appeal_info = 2131362575;
    public static final int reedit_appeal_info_root = 2131362576;
    public static final int refEditText = 2131362577;
    public static final int refRelativeLayout = 2131362578;
    public static final int remark_must_tv = 2131362579;
    public static final int remark_view = 2131362580;
    public static final int repeat = 2131362581;
    public static final int reportEditDescContainer = 2131362582;
    public static final int reporting_email_tv = 2131362583;
    public static final int reporting_phone_tv = 2131362584;
    public static final int res_img = 2131362585;
    public static final int res_layout = 2131362586;
    public static final int res_tv = 2131362587;
    public static final int restart = 2131362588;
    public static final int reverse = 2131362589;
    public static final int reverseSawtooth = 2131362590;
    public static final int ribbon_layout = 2131362591;
    public static final int right = 2131362592;
    public static final int right_icon = 2131362593;
    public static final int right_side = 2131362594;
    public static final int rlEmotionAdd = 2131362595;
    public static final int rl_loading_close = 2131362596;
    public static final int rl_logo = 2131362597;
    public static final int rl_megvii_liveness_guide_main = 2131362598;
    public static final int rl_megvii_liveness_image = 2131362599;
    public static final int rl_status_tips = 2131362600;
    public static final int rl_text_container = 2131362601;
    public static final int rl_toolbar = 2131362602;
    public static final int root = 2131362603;
    public static final int root_layout = 2131362604;
    public static final int root_view = 2131362605;
    public static final int rounded = 2131362606;
    public static final int row_index_key = 2131362607;
    public static final int rule_tv = 2131362608;
    public static final int rv_topbar = 2131362609;
    public static final int safe_img = 2131362610;
    public static final int safe_tv = 2131362611;
    public static final int save_btn = 2131362612;
    public static final int save_btn1 = 2131362613;
    public static final int save_non_transition_alpha = 2131362614;
    public static final int save_overlay_view = 2131362615;
    public static final int sawtooth = 2131362616;
    /**
     * scale, at 2131362617, lies between sawtooth (2131362616) and screen (2131362618). Right
     * after screen, the value 2131362619 is skipped before scrollIndicatorDown at 2131362620.
     */
    public static final int scale = 2131362617;
    public static final int screen = 2131362618;
    public static final int scrollIndicatorDown = 2131362620;
    public static final int scrollIndicatorUp = 2131362621;
    public static final int scrollView = 2131362622;
    public static final int scrollable = 2131362623;
    public static final int search_badge = 2131362624;
    public static final int search_bar = 2131362625;
    public static final int search_button = 2131362626;
    public static final int search_close_btn = 2131362627;
    public static final int search_edit_frame = 2131362628;
    public static final int search_go_btn = 2131362629;
    public static final int search_mag_icon = 2131362630;
    public static final int search_plate = 2131362631;
    public static final int search_src_text = 2131362632;
    public static final int search_voice_btn = 2131362633;
    public static final int second = 2131362634;
    public static final int select_all_tv = 2131362635;
    public static final int select_cause = 2131362636;
    public static final int select_dialog_listview = 2131362637;
    public static final int select_img = 2131362638;
    public static final int select_order = 2131362639;
    public static final int select_order_divider = 2131362640;
    public static final int select_order_root = 2131362641;
    public static final int select_view = 2131362642;
    public static final int selected = 2131362643;
    public static final int sendButton = 2131362644;
    public static final int service_layout = 2131362645;
    public static final int service_phone_tv = 2131362646;
    public static final int service_tv = 2131362647;
    public static final int set_tv = 2131362648;
    public static final int setting_img = 2131362649;
    public static final int sharedValueSet = 2131362650;
    public static final int sharedValueUnset = 2131362651;
    public static final int shortcut = 2131362652;
    public static final int shortcut_layout = 2131362653;
    /**
     * shortcut_layout (2131362653) and sin (2131362657) have three unnamed values between them,
     * and one more is skipped before skip_tv at 2131362659. These three neighbouring fields span
     * six values.
     */
    public static final int sin = 2131362657;
    public static final int skip_tv = 2131362659;
    public static final int skipped = 2131362660;
    public static final int slide = 2131362661;
    public static final int slide_icon = 2131362662;
    public static final int smallLabel = 2131362663;
    public static final int smart_refresh = 2131362664;
    public static final int snackbar_action = 2131362665;
    /**
     * snackbar_text (2131362666) and software (2131362669) leave two values unnamed, continuing
     * the pattern of small gaps through the s names.
     */
    public static final int snackbar_text = 2131362666;
    public static final int software = 2131362669;
    public static final int south = 2131362670;
    public static final int spacer = 2131362671;
    public static final int special_effects_controller_view_tag = 2131362672;
    public static final int spline = 2131362673;
    public static final int split_action_bar = 2131362674;
    public static final int spread = 2131362675;
    public static final int spread_inside = 2131362676;
    public static final int spring = 2131362677;
    public static final int square = 2131362678;
    public static final int src_atop = 2131362679;
    public static final int src_in = 2131362680;
    public static final int src_over = 2131362681;
    public static final int srl_classics_arrow = 2131362682;
    public static final int srl_classics_center = 2131362683;
    public static final int srl_classics_progress = 2131362684;
    public static final int srl_classics_title = 2131362685;
    public static final int srl_classics_update = 2131362686;
    public static final int srl_tag = 2131362687;
    public static final int standard = 2131362688;
    public static final int start = 2131362689;
    public static final int startHorizontal = 2131362690;
    public static final int startVertical = 2131362691;
    public static final int start_address = 2131362692;
    public static final int start_img = 2131362693;
    public static final int start_layout = 2131362694;
    public static final int start_tv = 2131362695;
    public static final int staticLayout = 2131362696;
    public static final int staticPostLayout = 2131362697;
    public static final int status_bar = 2131362698;
    public static final int status_bar_latest_event_content = 2131362699;
    public static final int status_layout = 2131362700;
    public static final int status_tv = 2131362701;
    public static final int step_view = 2131362702;
    public static final int steps_indicator = 2131362703;
    public static final int stop = 2131362704;
    public static final int stretch = 2131362705;
    public static final int submenuarrow = 2131362706;
    public static final int submit = 2131362707;
    public static final int submit_area = 2131362708;
    public static final int summon_layout = 2131362709;
    public static final int summon_tv = 2131362710;
    /**
     * summon_tv (2131362710) and tabMode (2131362712) have one unnamed value between them. tabMode
     * precedes tab_img because 'M' (77) is below the underscore.
     */
    public static final int tabMode = 2131362712;
    public static final int tab_img = 2131362713;
    public static final int tab_layout = 2131362714;
    public static final int tab_text = 2131362715;
    /**
     * Thirteen names sharing the tag_ prefix run without holes from 2131362716 to 2131362728.
     * taxi_frag follows directly at 2131362729 because 'x' (120) sorts after 'g' (103).
     */
    public static final int tag_accessibility_actions = 2131362716;
    public static final int tag_accessibility_clickable_spans = 2131362717;
    public static final int tag_accessibility_heading = 2131362718;
    public static final int tag_accessibility_pane_title = 2131362719;
    public static final int tag_on_apply_window_listener = 2131362720;
    public static final int tag_on_receive_content_listener = 2131362721;
    public static final int tag_on_receive_content_mime_types = 2131362722;
    public static final int tag_screen_reader_focusable = 2131362723;
    public static final int tag_state_description = 2131362724;
    public static final int tag_transition_group = 2131362725;
    public static final int tag_unhandled_key_event_manager = 2131362726;
    public static final int tag_unhandled_key_listeners = 2131362727;
    public static final int tag_window_insets_animation_callback = 2131362728;
    public static final int taxi_frag = 2131362729;
    public static final int test_checkbox_android_button_tint = 2131362730;
    public static final int test_checkbox_app_button_tint = 2131362731;
    public static final int test_radiobutton_android_button_tint = 2131362732;
    public static final int test_radiobutton_app_button_tint = 2131362733;
    /**
     * text (2131362734) and text2 (2131362735) are consecutive, with no text1 field between them.
     * One unnamed value then precedes textSpacerNoButtons (2131362737), and another precedes
     * text_input_end_icon (2131362740).
     */
    public static final int text = 2131362734;
    public static final int text2 = 2131362735;
    public static final int textSpacerNoButtons = 2131362737;
    public static final int textSpacerNoTitle = 2131362738;
    public static final int text_input_end_icon = 2131362740;
    public static final int text_input_start_icon = 2131362741;
    public static final int textinput_counter = 2131362742;
    public static final int textinput_error = 2131362743;
    public static final int textinput_helper_text = 2131362744;
    public static final int textinput_placeholder = 2131362745;
    public static final int textinput_prefix_text = 2131362746;
    public static final int textinput_suffix_text = 2131362747;
    public static final int time = 2131362748;
    public static final int time_tv = 2131362749;
    public static final int timepicker = 2131362750;
    public static final int timer_tv = 2131362751;
    /**
     * Title-like fields come in many spellings that all hold different numbers: title 2131362752,
     * titleBar 2131362753, title_bar 2131362755, title_tv 2131362759, tvTitle 2131362778 and
     * tv_title 2131362839, among others. The exact identifier, not the meaning of its words,
     * decides which value a caller gets.
     */
    public static final int title = 2131362752;
    public static final int titleBar = 2131362753;
    public static final int titleDividerNoCustom = 2131362754;
    public static final int title_bar = 2131362755;
    public static final int title_bar_layout = 2131362756;
    public static final int title_layout = 2131362757;
    public static final int title_template = 2131362758;
    public static final int title_tv = 2131362759;
    /**
     * title_tv (2131362759) and toolbar (2131362761) skip one value. Later, touch_outside
     * (2131362766) and transition_current_scene (2131362769) skip two.
     */
    public static final int toolbar = 2131362761;
    public static final int top = 2131362762;
    public static final int topPanel = 2131362763;
    public static final int total_amount_tv = 2131362764;
    public static final int total_tv = 2131362765;
    public static final int touch_outside = 2131362766;
    public static final int transition_current_scene = 2131362769;
    public static final int transition_layout_save = 2131362770;
    public static final int transition_position = 2131362771;
    public static final int transition_scene_layoutid_cache = 2131362772;
    public static final int transition_transform = 2131362773;
    public static final int triangle = 2131362774;
    /**
     * tv (2131362775), tv1, tv2 and tvTitle (2131362778) come before every tv_ name because digits
     * (48 to 57) and uppercase letters sort below the underscore. The tv_ block that follows runs
     * for 73 fields without a single hole, up to tv_work_operate at 2131362851.
     */
    public static final int tv = 2131362775;
    public static final int tv1 = 2131362776;
    public static final int tv2 = 2131362777;
    public static final int tvTitle = 2131362778;
    public static final int tv_action_failed_tips = 2131362779;
    public static final int tv_action_tips = 2131362780;
    public static final int tv_agree = 2131362781;
    public static final int tv_agreement_toast = 2131362782;
    public static final int tv_bank_name = 2131362783;
    public static final int tv_bar_title = 2131362784;
    public static final int tv_cancel = 2131362785;
    public static final int tv_card_num = 2131362786;
    public static final int tv_card_type = 2131362787;
    public static final int tv_circle_bottomleft = 2131362788;
    public static final int tv_circle_bottomright = 2131362789;
    public static final int tv_circle_topleft = 2131362790;
    public static final int tv_circle_topright = 2131362791;
    public static final int tv_confirm = 2131362792;
    public static final int tv_content = 2131362793;
    public static final int tv_countdown_tips = 2131362794;
    public static final int tv_date = 2131362795;
    public static final int tv_disagree = 2131362796;
    public static final int tv_empty = 2131362797;
    public static final int tv_end_menu = 2131362798;
    public static final int tv_finish_tips = 2131362799;
    public static final int tv_flash_tips = 2131362800;
    public static final int tv_handle_desc = 2131362801;
    public static final int tv_hint = 2131362802;
    public static final int tv_icp = 2131362803;
    public static final int tv_liveness_top_tips = 2131362804;
    public static final int tv_loading = 2131362805;
    public static final int tv_megvii_dialog_left = 2131362806;
    public static final int tv_megvii_dialog_right = 2131362807;
    public static final int tv_megvii_dialog_title = 2131362808;
    public static final int tv_megvii_dialog_title0 = 2131362809;
    public static final int tv_megvii_liveness_guide_tips = 2131362810;
    public static final int tv_megvii_liveness_guide_title = 2131362811;
    public static final int tv_menu = 2131362812;
    public static final int tv_message = 2131362813;
    public static final int tv_message_title = 2131362814;
    public static final int tv_money = 2131362815;
    public static final int tv_msg = 2131362816;
    public static final int tv_negative = 2131362817;
    public static final int tv_option = 2131362818;
    public static final int tv_pager_indicator = 2131362819;
    public static final int tv_pay = 2131362820;
    public static final int tv_policy = 2131362821;
    public static final int tv_positive = 2131362822;
    public static final int tv_progress = 2131362823;
    public static final int tv_prompt = 2131362824;
    public static final int tv_protocol_stuff = 2131362825;
    public static final int tv_remind = 2131362826;
    public static final int tv_right_msg = 2131362827;
    public static final int tv_save = 2131362828;
    public static final int tv_status = 2131362829;
    public static final int tv_status_tips = 2131362830;
    public static final int tv_status_tips_long_mode = 2131362831;
    public static final int tv_sticky_top = 2131362832;
    public static final int tv_sub_title = 2131362833;
    public static final int tv_tab_title = 2131362834;
    public static final int tv_text = 2131362835;
    public static final int tv_the_countdown = 2131362836;
    public static final int tv_tips = 2131362837;
    public static final int tv_tips_action_failed = 2131362838;
    public static final int tv_title = 2131362839;
    public static final int tv_title_bar_back = 2131362840;
    public static final int tv_title_bar_right = 2131362841;
    public static final int tv_title_bar_title = 2131362842;
    public static final int tv_update_now = 2131362843;
    public static final int tv_user_agreement = 2131362844;
    public static final int tv_user_agreement_link = 2131362845;
    public static final int tv_user_credit = 2131362846;
    public static final int tv_user_credit_link = 2131362847;
    public static final int tv_verify_title = 2131362848;
    public static final int tv_version = 2131362849;
    public static final int tv_vertical_tips = 2131362850;
    public static final int tv_work_operate = 2131362851;
    public static final int txt1 = 2131362852;
    public static final int txtToast = 2131362853;
    public static final int type_layout = 2131362854;
    public static final int type_tv = 2131362855;
    public static final int unchecked = 2131362856;
    public static final int uniform = 2131362857;
    public static final int unlabeled = 2131362858;
    public static final int up = 2131362859;
    public static final int up_layout = 2131362860;
    public static final int update_layout = 2131362861;
    public static final int update_tv = 2131362862;
    public static final int upload_image = 2131362863;
    public static final int url_tv = 2131362864;
    /**
     * url_tv (2131362864) and user_info_tv (2131362866) have one unnamed value between them. From
     * user_info_tv on, only one further hole remains before the end of the range.
     */
    public static final int user_info_tv = 2131362866;
    public static final int verificationCodeInput = 2131362867;
    public static final int verify_layout = 2131362868;
    public static final int version_tv = 2131362869;
    public static final int vertical = 2131362870;
    public static final int vertical_only = 2131362871;
    public static final int viewStatus = 2131362872;
    public static final int view_flipper = 2131362873;
    public static final int view_line = 2131362874;
    public static final int view_offset_helper = 2131362875;
    public static final int view_pager = 2131362876;
    public static final int view_root = 2131362877;
    public static final int view_transition = 2131362878;
    public static final int view_tree_lifecycle_owner = 2131362879;
    public static final int view_tree_saved_state_registry_owner = 2131362880;
    public static final int view_tree_view_model_store_owner = 2131362881;
    public static final int visible = 2131362882;
    public static final int visible_removing_fragment_view_tag = 2131362883;
    /**
     * vpEmotioin must be spelled exactly as declared, letter order included. A spelling that
     * differs in any character names no field here and fails to compile.
     */
    public static final int vpEmotioin = 2131362884;
    public static final int vv_divider = 2131362885;
    public static final int wait_tv = 2131362886;
    public static final int web_agreement = 2131362887;
    public static final int web_view_root = 2131362888;
    public static final int webview = 2131362889;
    public static final int webview_container = 2131362890;
    public static final int webview_progressbar = 2131362891;
    public static final int west = 2131362892;
    public static final int wheelContainer = 2131362893;
    public static final int windowStatusView = 2131362894;
    /**
     * windowStatusView (2131362894) and withdrawn_btn (2131362896) have the last unnamed value of
     * the range between them. From withdrawn_btn to the end, the fields are consecutive.
     */
    public static final int withdrawn_btn = 2131362896;
    public static final int withinBounds = 2131362897;
    /**
     * wrap, wrap_content and wrap_content_constrained take 2131362898 to 2131362900 in that order.
     * Each is a prefix of the next, so each longer name follows directly after the one it extends.
     */
    public static final int wrap = 2131362898;
    public static final int wrap_content = 2131362899;
    public static final int wrap_content_constrained = 2131362900;
    public static final int wx_pay_tv = 2131362901;
    public static final int x_left = 2131362902;
    public static final int x_right = 2131362903;
    /**
     * xpopup_divider comes before xpopup_divider1 and xpopup_divider2 at consecutive values
     * 2131362904 to 2131362906. The unnumbered name comes first because it is a prefix of the
     * other two.
     */
    public static final int xpopup_divider = 2131362904;
    public static final int xpopup_divider1 = 2131362905;
    public static final int xpopup_divider2 = 2131362906;
    public static final int year = 2131362907;
    /**
     * zero_corner_chip holds the highest value, 2131362908, so the set spans 1116 integers, 1052
     * of them named here. Every value is positive and below Integer.MAX_VALUE (2147483647) by
     * about 16 million, so adding two of them as int overflows: 2131361793 + 2131361794 wraps to
     * -32243709. No field equals 0 or -1, so either can mark an absent value without colliding
     * with a constant from this class.
     */
    public static final int zero_corner_chip = 2131362908;

    /**
     * The constructor is private and empty, and nothing in the class calls it, so code outside the
     * class cannot create an instance. Declaring it replaces the implicit public constructor Java
     * would otherwise supply, which leaves the static fields as the only way to use the class.
     */
    private R$id() {
    }
}
