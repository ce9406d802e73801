/*
 * Maps 718 names to fixed int values, so other code can use a name in place of a ten-digit
 * literal. Each field is a public static final int with a literal initializer, which makes it a
 * compile-time constant: its value is copied into every class that uses it, and nothing is
 * computed or looked up at run time. The fields appear in ascending name order, and their values
 * rise with the names from 2131230755 to 2131231556. The values form contiguous runs separated by
 * gaps. The private constructor and the final class leave the constants as the only usable
 * members.
 */
package app.ids;

/**
 * This class contains ids for all drawables declared in xml files
 */
public final class DrawableIds {

    /**
     * Private and empty, so no code outside the class can create an instance, and the final class
     * cannot be subclassed. No instance is needed, because each field is read as DrawableIds.name.
     * Under the Java language rules, reading a constant variable does not even trigger
     * initialization of this class.
     */
    private DrawableIds() {}


    /**
     * Lowest value in the class, 2131230755; every later field is larger. A Java identifier cannot
     * begin with a digit, so this name begins with an underscore. As a compile-time constant,
     * 2131230755 is copied into each caller's compiled code, so changing it here has no effect on
     * callers until they are recompiled as well.
     */
    public static final int _1iw = 2131230755;
    /**
     * Values follow declaration order, not the digits inside names. _2iw holds 2131230756 and the
     * next field, _4iw, holds 2131230757, one higher, even though the name skips from 2 to 4. An
     * id therefore cannot be derived from a number in its name; code has to refer to the field
     * itself.
     */
    public static final int _2iw = 2131230756;
    public static final int _4iw = 2131230757;
    /**
     * Sorts after the underscore names and before the abc_ group, because '_' (95) precedes 'a'
     * (97) and "aa" precedes "ab" in character order. Its value 2131230758 follows _4iw without a
     * gap, so the first four fields use four consecutive numbers.
     */
    public static final int aa_dialog_bg = 2131230758;
    /**
     * Opens a run of 86 abc_ fields, ending at abc_vector_test, whose values go from 2131230759 to
     * 2131230844 without a gap; 2131230844 minus 2131230759 plus one is 86. The sequence carries
     * straight on into the next field, so nothing in the values marks where the prefix changes.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230759;
    public static final int abc_action_bar_item_background_material = 2131230760;
    public static final int abc_btn_borderless_material = 2131230761;
    public static final int abc_btn_check_material = 2131230762;
    public static final int abc_btn_check_material_anim = 2131230763;
    /**
     * Suffixes such as _000 and _015 are only part of the names. This pair holds 2131230764 and
     * 2131230765, consecutive values, so a numeric suffix is not an offset that can be added to a
     * base id.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230764;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230765;
    public static final int abc_btn_colored_material = 2131230766;
    public static final int abc_btn_default_mtrl_shape = 2131230767;
    public static final int abc_btn_radio_material = 2131230768;
    public static final int abc_btn_radio_material_anim = 2131230769;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230770;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230771;
    /**
     * Same pattern as the _000 and _015 pair: the suffixes _00001 and _00012 differ by eleven, yet
     * the values 2131230772 and 2131230773 differ by one.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230772;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230773;
    public static final int abc_cab_background_internal_bg = 2131230774;
    public static final int abc_cab_background_top_material = 2131230775;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230776;
    public static final int abc_control_background_material = 2131230777;
    public static final int abc_dialog_material_background = 2131230778;
    public static final int abc_edit_text_material = 2131230779;
    public static final int abc_ic_ab_back_material = 2131230780;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230781;
    public static final int abc_ic_clear_material = 2131230782;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230783;
    public static final int abc_ic_go_search_api_material = 2131230784;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230785;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230786;
    public static final int abc_ic_menu_overflow_material = 2131230787;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230788;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230789;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230790;
    public static final int abc_ic_search_api_material = 2131230791;
    public static final int abc_ic_star_black_16dp = 2131230792;
    public static final int abc_ic_star_black_36dp = 2131230793;
    public static final int abc_ic_star_black_48dp = 2131230794;
    public static final int abc_ic_star_half_black_16dp = 2131230795;
    public static final int abc_ic_star_half_black_36dp = 2131230796;
    public static final int abc_ic_star_half_black_48dp = 2131230797;
    public static final int abc_ic_voice_search_api_material = 2131230798;
    public static final int abc_item_background_holo_dark = 2131230799;
    public static final int abc_item_background_holo_light = 2131230800;
    public static final int abc_list_divider_material = 2131230801;
    public static final int abc_list_divider_mtrl_alpha = 2131230802;
    public static final int abc_list_focused_holo = 2131230803;
    public static final int abc_list_longpressed_holo = 2131230804;
    public static final int abc_list_pressed_holo_dark = 2131230805;
    public static final int abc_list_pressed_holo_light = 2131230806;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230807;
    public static final int abc_list_selector_background_transition_holo_light = 2131230808;
    public static final int abc_list_selector_disabled_holo_dark = 2131230809;
    public static final int abc_list_selector_disabled_holo_light = 2131230810;
    public static final int abc_list_selector_holo_dark = 2131230811;
    public static final int abc_list_selector_holo_light = 2131230812;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230813;
    public static final int abc_popup_background_mtrl_mult = 2131230814;
    public static final int abc_ratingbar_indicator_material = 2131230815;
    public static final int abc_ratingbar_material = 2131230816;
    public static final int abc_ratingbar_small_material = 2131230817;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230818;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230819;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230820;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230821;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230822;
    public static final int abc_seekbar_thumb_material = 2131230823;
    public static final int abc_seekbar_tick_mark_material = 2131230824;
    public static final int abc_seekbar_track_material = 2131230825;
    public static final int abc_spinner_mtrl_am_alpha = 2131230826;
    public static final int abc_spinner_textfield_background_material = 2131230827;
    /**
     * Each field is a constant expression, so it can serve as a case label in a switch over an
     * int. Two labels with the same value in one switch would not compile; the values in this
     * class are all distinct, so any mix of these fields can share a switch.
     */
    public static final int abc_switch_thumb_material = 2131230828;
    public static final int abc_switch_track_mtrl_alpha = 2131230829;
    public static final int abc_tab_indicator_material = 2131230830;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230831;
    public static final int abc_text_cursor_material = 2131230832;
    public static final int abc_text_select_handle_left_mtrl_dark = 2131230833;
    public static final int abc_text_select_handle_left_mtrl_light = 2131230834;
    public static final int abc_text_select_handle_middle_mtrl_dark = 2131230835;
    public static final int abc_text_select_handle_middle_mtrl_light = 2131230836;
    public static final int abc_text_select_handle_right_mtrl_dark = 2131230837;
    public static final int abc_text_select_handle_right_mtrl_light = 2131230838;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230839;
    public static final int abc_textfield_default_mtrl_alpha = 2131230840;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230841;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230842;
    public static final int abc_textfield_search_material = 2131230843;
    public static final int abc_vector_test = 2131230844;
    /**
     * 2131230845 is one more than abc_vector_test, so the first run continues across the change of
     * prefix with no gap.
     */
    public static final int actionbar_bg = 2131230845;
    public static final int activity_icon = 2131230846;
    public static final int add_child_1 = 2131230847;
    public static final int add_kid = 2131230848;
    public static final int airplane = 2131230849;
    public static final int alert_ilus = 2131230850;
    public static final int alipay = 2131230851;
    public static final int app_icon_black = 2131230852;
    public static final int app_icon_white = 2131230853;
    public static final int app_store = 2131230854;
    public static final int arrow_gray_copy_6 = 2131230855;
    public static final int arrow_qna_bottom = 2131230856;
    public static final int arrow_qna_top = 2131230857;
    public static final int avd_hide_password = 2131230858;
    public static final int avd_show_password = 2131230859;
    public static final int back_icon = 2131230860;
    public static final int background_step = 2131230861;
    public static final int badge_blue = 2131230862;
    public static final int badge_pink = 2131230863;
    public static final int badge_warning = 2131230864;
    /**
     * Ends the first contiguous run: from _1iw at 2131230755 to this field at 2131230865, 111
     * fields hold 111 consecutive values. The next field jumps to 2131230878, so no constant here
     * holds 2131230866 through 2131230877.
     */
    public static final int battery_black = 2131230865;
    /**
     * First value after the jump of 13 from battery_black. Code that checks whether an int is one
     * of these ids cannot use a single range test. For example, 2131230870 lies between the lowest
     * and highest values yet matches no field.
     */
    public static final int bg_gradient_bottom = 2131230878;
    /**
     * 2131230881 is three above bg_gradient_bottom, and the next field follows at 2131230882.
     * Small gaps like this recur through the list, so a field's position cannot be computed from
     * its value across a gap.
     */
    public static final int bg_rounded_button = 2131230881;
    public static final int bg_rounded_gradient_border = 2131230882;
    /**
     * Jumps by 7 from bg_rounded_gradient_border at 2131230882. block_apps then follows at
     * 2131230892, three further on.
     */
    public static final int bg_rounded_white_background = 2131230889;
    public static final int block_apps = 2131230892;
    public static final int block_calls = 2131230893;
    public static final int block_web = 2131230894;
    public static final int border = 2131230895;
    public static final int border_bg = 2131230896;
    public static final int border_bg_rtl = 2131230897;
    public static final int border_circle = 2131230898;
    /**
     * 2131230900 skips 2131230899 after border_circle, and border_line_white below skips
     * 2131230902 after border_line_gray_white. Names that sit side by side in the list do not
     * always hold adjacent numbers.
     */
    public static final int border_line_gray = 2131230900;
    public static final int border_line_gray_white = 2131230901;
    public static final int border_line_white = 2131230903;
    /**
     * Opens the longest contiguous run. From here through flag_zimbabwe, 356 fields hold
     * 2131230904 through 2131231259 with no gap, since 2131231259 minus 2131230904 plus one is
     * 356.
     */
    public static final int border_talk_ltr = 2131230904;
    public static final int border_talk_rtl = 2131230905;
    public static final int boy = 2131230906;
    public static final int boy_profile = 2131230907;
    public static final int boy_profile_outline = 2131230908;
    public static final int boy_profile_tab_off = 2131230909;
    public static final int boy_profile_white = 2131230910;
    public static final int btn_checkbox_checked_mtrl = 2131230911;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131230912;
    public static final int btn_checkbox_unchecked_mtrl = 2131230913;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131230914;
    public static final int btn_cling_normal = 2131230915;
    public static final int btn_cling_pressed = 2131230916;
    public static final int btn_crop_operator = 2131230917;
    public static final int btn_crop_pressed = 2131230918;
    public static final int btn_radio_off_mtrl = 2131230919;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131230920;
    public static final int btn_radio_on_mtrl = 2131230921;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131230922;
    /**
     * A one-word name still follows plain character order: button precedes button_blue because it
     * is a prefix of it, and its value 2131230923 is one lower than button_blue's 2131230924.
     */
    public static final int button = 2131230923;
    public static final int button_blue = 2131230924;
    public static final int button_blue_normal = 2131230925;
    public static final int button_blue_press = 2131230926;
    public static final int button_blue_with_gray_inactive = 2131230927;
    public static final int button_green = 2131230928;
    public static final int button_green_normal = 2131230929;
    public static final int button_green_press = 2131230930;
    public static final int button_normal = 2131230931;
    public static final int button_pink = 2131230932;
    public static final int button_pink_normal = 2131230933;
    public static final int button_pink_press = 2131230934;
    public static final int button_w_blue = 2131230935;
    public static final int button_w_blue_disabled = 2131230936;
    public static final int button_w_blue_disabled_gray = 2131230937;
    public static final int button_w_blue_normal = 2131230938;
    public static final int button_w_blue_press = 2131230939;
    public static final int button_w_green = 2131230940;
    public static final int button_w_green_normal = 2131230941;
    public static final int button_w_green_press = 2131230942;
    public static final int button_w_pink = 2131230943;
    public static final int button_w_pink_normal = 2131230944;
    public static final int button_w_pink_press = 2131230945;
    public static final int call_dialer = 2131230946;
    public static final int call_messenger = 2131230947;
    public static final int call_whatsapp = 2131230948;
    /**
     * Follows the three call_ names because '_' (95) sorts before 's' (115). Its value 2131230949
     * is three above call_dialer's 2131230946, matching its position three fields later.
     */
    public static final int calls = 2131230949;
    public static final int calls_black = 2131230950;
    public static final int calls_viber = 2131230951;
    public static final int calls_white = 2131230952;
    public static final int camera_crop_height = 2131230953;
    public static final int camera_crop_width = 2131230954;
    public static final int camera_icon_black = 2131230955;
    public static final int cart = 2131230956;
    public static final int cart_white = 2131230957;
    public static final int ccp_down_arrow = 2131230958;
    public static final int ccp_ic_arrow_drop_down = 2131230959;
    public static final int ccp_selectable_bg = 2131230960;
    public static final int children_data = 2131230961;
    public static final int clear = 2131230962;
    public static final int cling = 2131230963;
    public static final int cling_bleached = 2131230964;
    public static final int cling_button_bg = 2131230965;
    public static final int common_full_open_on_phone = 2131230966;
    public static final int common_google_signin_btn_icon_dark = 2131230967;
    public static final int common_google_signin_btn_icon_dark_focused = 2131230968;
    public static final int common_google_signin_btn_icon_dark_normal = 2131230969;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230970;
    public static final int common_google_signin_btn_icon_disabled = 2131230971;
    public static final int common_google_signin_btn_icon_light = 2131230972;
    public static final int common_google_signin_btn_icon_light_focused = 2131230973;
    public static final int common_google_signin_btn_icon_light_normal = 2131230974;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131230975;
    public static final int common_google_signin_btn_text_dark = 2131230976;
    public static final int common_google_signin_btn_text_dark_focused = 2131230977;
    public static final int common_google_signin_btn_text_dark_normal = 2131230978;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131230979;
    public static final int common_google_signin_btn_text_disabled = 2131230980;
    public static final int common_google_signin_btn_text_light = 2131230981;
    public static final int common_google_signin_btn_text_light_focused = 2131230982;
    public static final int common_google_signin_btn_text_light_normal = 2131230983;
    public static final int common_google_signin_btn_text_light_normal_background = 2131230984;
    public static final int contact_placeholder = 2131230985;
    public static final int contacts = 2131230986;
    public static final int contacts_black = 2131230987;
    public static final int contacts_white = 2131230988;
    public static final int content_access_icon = 2131230989;
    public static final int corner_left = 2131230990;
    public static final int corner_right = 2131230991;
    public static final int corner_top = 2131230992;
    public static final int corners_all = 2131230993;
    public static final int corners_loading = 2131230994;
    public static final int dad_color = 2131230995;
    public static final int dad_profile = 2131230996;
    public static final int delete_icon = 2131230997;
    public static final int design_fab_background = 2131230998;
    public static final int design_ic_visibility = 2131230999;
    public static final int design_ic_visibility_off = 2131231000;
    public static final int design_password_eye = 2131231001;
    public static final int design_snackbar_background = 2131231002;
    public static final int dislike = 2131231003;
    public static final int fab_label_background = 2131231004;
    public static final int facebook_black = 2131231005;
    public static final int faq = 2131231006;
    public static final int faq_selected = 2131231007;
    /**
     * The double underscore makes this a different identifier from any single-underscore spelling.
     * A reference typed with one underscore fails to compile instead of resolving to some other
     * id.
     */
    public static final int fastscroll__default_bubble = 2131231008;
    public static final int fastscroll__default_handle = 2131231009;
    public static final int feed = 2131231010;
    public static final int feedback = 2131231011;
    public static final int feedback_selected = 2131231012;
    /**
     * Opens a block of 247 flag_ fields, ending at flag_zimbabwe, with values 2131231013 through
     * 2131231259 and no gap. Inside this block a field's zero-based position equals its value
     * minus 2131231013. For example, flag_albania holds 2131231015, so it sits at position 2. That
     * arithmetic holds only while the block stays contiguous and in this order.
     */
    public static final int flag_afghanistan = 2131231013;
    public static final int flag_aland = 2131231014;
    public static final int flag_albania = 2131231015;
    public static final int flag_algeria = 2131231016;
    public static final int flag_american_samoa = 2131231017;
    public static final int flag_andorra = 2131231018;
    public static final int flag_angola = 2131231019;
    public static final int flag_anguilla = 2131231020;
    public static final int flag_antarctica = 2131231021;
    public static final int flag_antigua_and_barbuda = 2131231022;
    public static final int flag_argentina = 2131231023;
    public static final int flag_armenia = 2131231024;
    public static final int flag_aruba = 2131231025;
    public static final int flag_australia = 2131231026;
    public static final int flag_austria = 2131231027;
    public static final int flag_azerbaijan = 2131231028;
    public static final int flag_bahamas = 2131231029;
    public static final int flag_bahrain = 2131231030;
    public static final int flag_bangladesh = 2131231031;
    public static final int flag_barbados = 2131231032;
    public static final int flag_belarus = 2131231033;
    public static final int flag_belgium = 2131231034;
    public static final int flag_belize = 2131231035;
    public static final int flag_benin = 2131231036;
    public static final int flag_bermuda = 2131231037;
    public static final int flag_bhutan = 2131231038;
    public static final int flag_bolivia = 2131231039;
    public static final int flag_bosnia = 2131231040;
    public static final int flag_botswana = 2131231041;
    public static final int flag_brazil = 2131231042;
    public static final int flag_british_indian_ocean_territory = 2131231043;
    public static final int flag_british_virgin_islands = 2131231044;
    public static final int flag_brunei = 2131231045;
    public static final int flag_bulgaria = 2131231046;
    public static final int flag_burkina_faso = 2131231047;
    public static final int flag_burundi = 2131231048;
    public static final int flag_cambodia = 2131231049;
    public static final int flag_cameroon = 2131231050;
    public static final int flag_canada = 2131231051;
    public static final int flag_cape_verde = 2131231052;
    public static final int flag_cayman_islands = 2131231053;
    public static final int flag_central_african_republic = 2131231054;
    public static final int flag_chad = 2131231055;
    public static final int flag_chile = 2131231056;
    public static final int flag_china = 2131231057;
    public static final int flag_christmas_island = 2131231058;
    public static final int flag_cocos = 2131231059;
    public static final int flag_colombia = 2131231060;
    public static final int flag_comoros = 2131231061;
    public static final int flag_cook_islands = 2131231062;
    public static final int flag_costa_rica = 2131231063;
    public static final int flag_cote_divoire = 2131231064;
    public static final int flag_croatia = 2131231065;
    public static final int flag_cuba = 2131231066;
    public static final int flag_curacao = 2131231067;
    public static final int flag_cyprus = 2131231068;
    public static final int flag_czech_republic = 2131231069;
    public static final int flag_democratic_republic_of_the_congo = 2131231070;
    public static final int flag_denmark = 2131231071;
    public static final int flag_djibouti = 2131231072;
    public static final int flag_dominica = 2131231073;
    public static final int flag_dominican_republic = 2131231074;
    public static final int flag_ecuador = 2131231075;
    public static final int flag_egypt = 2131231076;
    public static final int flag_el_salvador = 2131231077;
    public static final int flag_equatorial_guinea = 2131231078;
    public static final int flag_eritrea = 2131231079;
    public static final int flag_estonia = 2131231080;
    public static final int flag_ethiopia = 2131231081;
    public static final int flag_falkland_islands = 2131231082;
    public static final int flag_faroe_islands = 2131231083;
    public static final int flag_fiji = 2131231084;
    public static final int flag_finland = 2131231085;
    public static final int flag_france = 2131231086;
    public static final int flag_french_polynesia = 2131231087;
    public static final int flag_gabon = 2131231088;
    public static final int flag_gambia = 2131231089;
    public static final int flag_georgia = 2131231090;
    public static final int flag_germany = 2131231091;
    public static final int flag_ghana = 2131231092;
    public static final int flag_gibraltar = 2131231093;
    public static final int flag_greece = 2131231094;
    public static final int flag_greenland = 2131231095;
    public static final int flag_grenada = 2131231096;
    public static final int flag_guadeloupe = 2131231097;
    public static final int flag_guam = 2131231098;
    public static final int flag_guatemala = 2131231099;
    public static final int flag_guernsey = 2131231100;
    public static final int flag_guinea = 2131231101;
    public static final int flag_guinea_bissau = 2131231102;
    public static final int flag_guyana = 2131231103;
    public static final int flag_guyane = 2131231104;
    public static final int flag_haiti = 2131231105;
    public static final int flag_honduras = 2131231106;
    public static final int flag_hong_kong = 2131231107;
    public static final int flag_hungary = 2131231108;
    public static final int flag_iceland = 2131231109;
    public static final int flag_india = 2131231110;
    public static final int flag_indonesia = 2131231111;
    public static final int flag_iran = 2131231112;
    public static final int flag_iraq = 2131231113;
    /**
     * flag_iraq_new follows flag_iraq because a name sorts after its own prefix, and it precedes
     * flag_ireland because 'a' comes before 'e'. The three values 2131231113, 2131231114 and
     * 2131231115 are consecutive, so the two iraq names are separate ids.
     */
    public static final int flag_iraq_new = 2131231114;
    public static final int flag_ireland = 2131231115;
    public static final int flag_isleof_man = 2131231116;
    public static final int flag_israel = 2131231117;
    public static final int flag_italy = 2131231118;
    public static final int flag_jamaica = 2131231119;
    public static final int flag_japan = 2131231120;
    public static final int flag_jersey = 2131231121;
    public static final int flag_jordan = 2131231122;
    public static final int flag_kazakhstan = 2131231123;
    public static final int flag_kenya = 2131231124;
    public static final int flag_kiribati = 2131231125;
    public static final int flag_kosovo = 2131231126;
    public static final int flag_kuwait = 2131231127;
    public static final int flag_kyrgyzstan = 2131231128;
    public static final int flag_laos = 2131231129;
    public static final int flag_latvia = 2131231130;
    public static final int flag_lebanon = 2131231131;
    public static final int flag_lesotho = 2131231132;
    public static final int flag_liberia = 2131231133;
    public static final int flag_libya = 2131231134;
    public static final int flag_liechtenstein = 2131231135;
    public static final int flag_lithuania = 2131231136;
    public static final int flag_luxembourg = 2131231137;
    public static final int flag_macao = 2131231138;
    public static final int flag_macedonia = 2131231139;
    public static final int flag_madagascar = 2131231140;
    public static final int flag_malawi = 2131231141;
    public static final int flag_malaysia = 2131231142;
    public static final int flag_maldives = 2131231143;
    public static final int flag_mali = 2131231144;
    public static final int flag_malta = 2131231145;
    public static final int flag_marshall_islands = 2131231146;
    public static final int flag_martinique = 2131231147;
    public static final int flag_mauritania = 2131231148;
    public static final int flag_mauritius = 2131231149;
    public static final int flag_mexico = 2131231150;
    public static final int flag_micronesia = 2131231151;
    public static final int flag_moldova = 2131231152;
    public static final int flag_monaco = 2131231153;
    public static final int flag_mongolia = 2131231154;
    public static final int flag_montserrat = 2131231155;
    public static final int flag_morocco = 2131231156;
    public static final int flag_mozambique = 2131231157;
    public static final int flag_myanmar = 2131231158;
    public static final int flag_namibia = 2131231159;
    public static final int flag_nauru = 2131231160;
    public static final int flag_nepal = 2131231161;
    public static final int flag_netherlands = 2131231162;
    public static final int flag_netherlands_antilles = 2131231163;
    public static final int flag_new_caledonia = 2131231164;
    public static final int flag_new_zealand = 2131231165;
    public static final int flag_nicaragua = 2131231166;
    public static final int flag_niger = 2131231167;
    public static final int flag_nigeria = 2131231168;
    public static final int flag_niue = 2131231169;
    public static final int flag_norfolk_island = 2131231170;
    public static final int flag_north_korea = 2131231171;
    public static final int flag_northern_mariana_islands = 2131231172;
    public static final int flag_norway = 2131231173;
    /**
     * The of_ prefix places this field under 'o', after flag_norway, not beside flag_monaco, so
     * scanning the m names will not find it. Its value 2131231174 puts it at position 161 of the
     * flag block, since 2131231174 minus 2131231013 is 161.
     */
    public static final int flag_of_montenegro = 2131231174;
    public static final int flag_oman = 2131231175;
    public static final int flag_pakistan = 2131231176;
    public static final int flag_palau = 2131231177;
    public static final int flag_palestine = 2131231178;
    public static final int flag_panama = 2131231179;
    public static final int flag_papua_new_guinea = 2131231180;
    public static final int flag_paraguay = 2131231181;
    public static final int flag_peru = 2131231182;
    public static final int flag_philippines = 2131231183;
    public static final int flag_pitcairn_islands = 2131231184;
    public static final int flag_poland = 2131231185;
    public static final int flag_portugal = 2131231186;
    public static final int flag_puerto_rico = 2131231187;
    public static final int flag_qatar = 2131231188;
    public static final int flag_republic_of_the_congo = 2131231189;
    public static final int flag_romania = 2131231190;
    public static final int flag_russian_federation = 2131231191;
    public static final int flag_rwanda = 2131231192;
    public static final int flag_saint_barthelemy = 2131231193;
    public static final int flag_saint_helena = 2131231194;
    public static final int flag_saint_kitts_and_nevis = 2131231195;
    public static final int flag_saint_lucia = 2131231196;
    public static final int flag_saint_martin = 2131231197;
    public static final int flag_saint_pierre = 2131231198;
    public static final int flag_saint_vicent_and_the_grenadines = 2131231199;
    public static final int flag_samoa = 2131231200;
    public static final int flag_san_marino = 2131231201;
    public static final int flag_sao_tome_and_principe = 2131231202;
    public static final int flag_saudi_arabia = 2131231203;
    public static final int flag_senegal = 2131231204;
    public static final int flag_serbia = 2131231205;
    /**
     * flag_serbia_and_montenegro, at 2131231206, is separate from flag_serbia at 2131231205 and
     * from flag_of_montenegro further up; the three names are three different constants.
     */
    public static final int flag_serbia_and_montenegro = 2131231206;
    public static final int flag_seychelles = 2131231207;
    public static final int flag_sierra_leone = 2131231208;
    public static final int flag_singapore = 2131231209;
    public static final int flag_sint_maarten = 2131231210;
    public static final int flag_slovakia = 2131231211;
    public static final int flag_slovenia = 2131231212;
    public static final int flag_soloman_islands = 2131231213;
    public static final int flag_somalia = 2131231214;
    public static final int flag_south_africa = 2131231215;
    public static final int flag_south_georgia = 2131231216;
    public static final int flag_south_korea = 2131231217;
    public static final int flag_south_sudan = 2131231218;
    public static final int flag_soviet_union = 2131231219;
    public static final int flag_spain = 2131231220;
    public static final int flag_sri_lanka = 2131231221;
    public static final int flag_sudan = 2131231222;
    public static final int flag_suriname = 2131231223;
    public static final int flag_swaziland = 2131231224;
    public static final int flag_sweden = 2131231225;
    public static final int flag_switzerland = 2131231226;
    public static final int flag_syria = 2131231227;
    public static final int flag_taiwan = 2131231228;
    public static final int flag_tajikistan = 2131231229;
    public static final int flag_tanzania = 2131231230;
    public static final int flag_thailand = 2131231231;
    public static final int flag_tibet = 2131231232;
    public static final int flag_timor_leste = 2131231233;
    public static final int flag_togo = 2131231234;
    public static final int flag_tokelau = 2131231235;
    public static final int flag_tonga = 2131231236;
    /**
     * This non-country name sits inside the flag block at 2131231237, between flag_tonga and
     * flag_trinidad_and_tobago in name order. Code that walks the block by value, from 2131231013
     * to 2131231259, reaches it at position 224 alongside the country names.
     */
    public static final int flag_transparent = 2131231237;
    public static final int flag_trinidad_and_tobago = 2131231238;
    public static final int flag_tunisia = 2131231239;
    public static final int flag_turkey = 2131231240;
    public static final int flag_turkmenistan = 2131231241;
    public static final int flag_turks_and_caicos_islands = 2131231242;
    public static final int flag_tuvalu = 2131231243;
    public static final int flag_uae = 2131231244;
    public static final int flag_uganda = 2131231245;
    public static final int flag_ukraine = 2131231246;
    public static final int flag_united_kingdom = 2131231247;
    public static final int flag_united_states_of_america = 2131231248;
    public static final int flag_uruguay = 2131231249;
    public static final int flag_us_virgin_islands = 2131231250;
    public static final int flag_uzbekistan = 2131231251;
    public static final int flag_vanuatu = 2131231252;
    public static final int flag_vatican_city = 2131231253;
    public static final int flag_venezuela = 2131231254;
    public static final int flag_vietnam = 2131231255;
    public static final int flag_wallis_and_futuna = 2131231256;
    public static final int flag_yemen = 2131231257;
    public static final int flag_zambia = 2131231258;
    /**
     * Last field of the flag block and of the long run that began at border_talk_ltr. The next
     * field, foul_words, takes 2131231260 directly, so the end of the flag_ prefix shows only in
     * the names, not as a gap in the values.
     */
    public static final int flag_zimbabwe = 2131231259;
    /**
     * The five fields from foul_words to full_battery hold 2131231260 through 2131231264. After
     * them the sequence jumps by 18 to girl_profile.
     */
    public static final int foul_words = 2131231260;
    public static final int foul_words_black = 2131231261;
    public static final int foul_words_placholder = 2131231262;
    public static final int free_account_bg = 2131231263;
    public static final int full_battery = 2131231264;
    /**
     * Resumes at 2131231282 after full_battery's 2131231264, so no field here holds 2131231265 to
     * 2131231281. A contiguous run of 15 fields follows, ending with home_selected at 2131231296.
     */
    public static final int girl_profile = 2131231282;
    public static final int girl_profile_big = 2131231283;
    public static final int girl_profile_outline = 2131231284;
    public static final int girl_profile_white = 2131231285;
    public static final int google_black = 2131231286;
    public static final int googleg_disabled_color_18 = 2131231287;
    public static final int googleg_standard_color_18 = 2131231288;
    public static final int green_circle = 2131231289;
    public static final int hand = 2131231290;
    public static final int head_bg = 2131231291;
    public static final int home = 2131231292;
    public static final int home_location = 2131231293;
    public static final int home_location_black = 2131231294;
    public static final int home_location_white = 2131231295;
    public static final int home_selected = 2131231296;
    /**
     * The ic_ group is broken by several single gaps: 2131231297 before this field, 2131231304
     * before ic_calender, 2131231307 before ic_clear_black_24dp and 2131231314 before ic_feedback.
     * A table built by offset from 2131231298 would misplace every field after the first gap.
     */
    public static final int ic_app_termination = 2131231298;
    public static final int ic_arrow_left_black_48dp = 2131231299;
    public static final int ic_back_animated = 2131231300;
    public static final int ic_back_vector = 2131231301;
    public static final int ic_backspace_black_24dp = 2131231302;
    public static final int ic_block = 2131231303;
    public static final int ic_calender = 2131231305;
    public static final int ic_child_logo_vector = 2131231306;
    public static final int ic_clear_black_24dp = 2131231308;
    public static final int ic_clock = 2131231309;
    public static final int ic_clock_black_24dp = 2131231310;
    public static final int ic_close = 2131231311;
    public static final int ic_close_black_48dp = 2131231312;
    public static final int ic_dots_vertical_black_48dp = 2131231313;
    public static final int ic_feedback = 2131231315;
    public static final int ic_history_black_48dp = 2131231316;
    public static final int ic_home = 2131231317;
    public static final int ic_indicator_selected = 2131231318;
    public static final int ic_indicator_unselected = 2131231319;
    public static final int ic_keyboard_black_24dp = 2131231320;
    /**
     * 2131231323 skips two values after ic_keyboard_black_24dp at 2131231320. From here 17 fields
     * run without a gap to ic_my_profile at 2131231339.
     */
    public static final int ic_launcher = 2131231323;
    public static final int ic_launcher_round = 2131231324;
    public static final int ic_location = 2131231325;
    public static final int ic_locked_payment_image = 2131231326;
    public static final int ic_logo_text = 2131231327;
    public static final int ic_logo_with_shade = 2131231328;
    public static final int ic_magnify_black_48dp = 2131231329;
    public static final int ic_menu_animated = 2131231330;
    public static final int ic_menu_black_24dp = 2131231331;
    public static final int ic_menu_vector = 2131231332;
    public static final int ic_microphone_black_48dp = 2131231333;
    public static final int ic_mtrl_checked_circle = 2131231334;
    public static final int ic_mtrl_chip_checked_black = 2131231335;
    public static final int ic_mtrl_chip_checked_circle = 2131231336;
    public static final int ic_mtrl_chip_close_circle = 2131231337;
    public static final int ic_my_family = 2131231338;
    public static final int ic_my_profile = 2131231339;
    /**
     * Jumps by 8 from ic_my_profile's 2131231339. ic_premium_dialog_image follows at 2131231348,
     * and the next gap skips three values to ic_rotate_left at 2131231352.
     */
    public static final int ic_pin = 2131231347;
    public static final int ic_premium_dialog_image = 2131231348;
    public static final int ic_rotate_left = 2131231352;
    public static final int ic_rotate_right = 2131231353;
    /**
     * ic_settings at 2131231355 skips 2131231354. From here 13 fields run without a gap to
     * ic_visibility_off_grey_900_24dp at 2131231367.
     */
    public static final int ic_settings = 2131231355;
    public static final int ic_share = 2131231356;
    public static final int ic_shield = 2131231357;
    public static final int ic_spinner_arrow = 2131231358;
    public static final int ic_star_rate_off = 2131231359;
    public static final int ic_star_rate_on = 2131231360;
    public static final int ic_subscription = 2131231361;
    /**
     * Differs from ic_subscription only by the trailing underscore, yet it is a separate constant:
     * 2131231362 against 2131231361. Because both names exist, a reference that drops or adds the
     * underscore still compiles and picks the neighbouring id.
     */
    public static final int ic_subscription_ = 2131231362;
    public static final int ic_subscription_selected = 2131231363;
    public static final int ic_support = 2131231364;
    public static final int ic_support_chat = 2131231365;
    public static final int ic_visibility_grey_900_24dp = 2131231366;
    public static final int ic_visibility_off_grey_900_24dp = 2131231367;
    /**
     * ilus_1 to ilus_9 hold consecutive values, so within this run ilus_n equals 2131231375 plus
     * n; for example, ilus_5 is 2131231380. The run continues through line_bottom_selected at
     * 2131231396, 21 fields in all, before the sequence jumps to 2131231399.
     */
    public static final int ilus_1 = 2131231376;
    public static final int ilus_2 = 2131231377;
    public static final int ilus_3 = 2131231378;
    public static final int ilus_4 = 2131231379;
    public static final int ilus_5 = 2131231380;
    public static final int ilus_6 = 2131231381;
    public static final int ilus_7 = 2131231382;
    public static final int ilus_8 = 2131231383;
    public static final int ilus_9 = 2131231384;
    public static final int images = 2131231385;
    public static final int images_black = 2131231386;
    public static final int images_white = 2131231387;
    public static final int indicator_autocrop = 2131231388;
    public static final int info = 2131231389;
    public static final int instagram = 2131231390;
    public static final int instagram_white = 2131231391;
    public static final int lang = 2131231392;
    public static final int layout_bg = 2131231393;
    public static final int like = 2131231394;
    public static final int line_bottom = 2131231395;
    public static final int line_bottom_selected = 2131231396;
    /**
     * Starts a run of 33 gap-free fields, 2131231399 through 2131231431, ending at mtrl_ic_error.
     * 2131231432 is then skipped before mtrl_popupmenu_background.
     */
    public static final int location_icon = 2131231399;
    public static final int location_icon_black = 2131231400;
    public static final int location_icon_white_copy_3 = 2131231401;
    public static final int location_reports = 2131231402;
    public static final int lock = 2131231403;
    public static final int lock_black = 2131231404;
    public static final int logo_child = 2131231405;
    public static final int logo_parent = 2131231406;
    public static final int logo_with_shade = 2131231407;
    public static final int logout = 2131231408;
    public static final int low_battery = 2131231409;
    public static final int massanger_white = 2131231410;
    public static final int material_cursor_drawable = 2131231411;
    public static final int material_ic_calendar_black_24dp = 2131231412;
    public static final int material_ic_clear_black_24dp = 2131231413;
    public static final int material_ic_edit_black_24dp = 2131231414;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231415;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231416;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231417;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231418;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231419;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231420;
    public static final int menu = 2131231421;
    public static final int message_white = 2131231422;
    public static final int messages = 2131231423;
    public static final int messages_black = 2131231424;
    public static final int messenger = 2131231425;
    public static final int mtrl_dialog_background = 2131231426;
    public static final int mtrl_dropdown_arrow = 2131231427;
    public static final int mtrl_ic_arrow_drop_down = 2131231428;
    public static final int mtrl_ic_arrow_drop_up = 2131231429;
    public static final int mtrl_ic_cancel = 2131231430;
    public static final int mtrl_ic_error = 2131231431;
    /**
     * 2131231433 opens a run of 32 fields that ends with pin_code at 2131231464. No field holds
     * the next five values, and play resumes at 2131231470.
     */
    public static final int mtrl_popupmenu_background = 2131231433;
    public static final int mtrl_popupmenu_background_dark = 2131231434;
    public static final int mtrl_tabs_default_indicator = 2131231435;
    public static final int my_family = 2131231436;
    public static final int my_family_selected = 2131231437;
    public static final int my_profile = 2131231438;
    public static final int my_profile_black = 2131231439;
    public static final int my_profile_gray = 2131231440;
    public static final int my_profile_selected = 2131231441;
    public static final int navigation_empty_icon = 2131231442;
    public static final int next_blue = 2131231443;
    public static final int notification_action_background = 2131231444;
    public static final int notification_bg = 2131231445;
    public static final int notification_bg_low = 2131231446;
    public static final int notification_bg_low_normal = 2131231447;
    public static final int notification_bg_low_pressed = 2131231448;
    public static final int notification_bg_normal = 2131231449;
    public static final int notification_bg_normal_pressed = 2131231450;
    public static final int notification_icon = 2131231451;
    public static final int notification_icon_background = 2131231452;
    public static final int notification_template_icon_bg = 2131231453;
    public static final int notification_template_icon_low_bg = 2131231454;
    public static final int notification_tile_bg = 2131231455;
    public static final int notifications = 2131231456;
    public static final int notify_panel_notification_icon_bg = 2131231457;
    public static final int odnoklassniki = 2131231458;
    public static final int odnoklassniki_call = 2131231459;
    public static final int odnoklassniki_white = 2131231460;
    public static final int oval_copy = 2131231461;
    public static final int percent = 2131231462;
    public static final int pick_me_ilus = 2131231463;
    public static final int pin_code = 2131231464;
    /**
     * The five fields from play to qq hold 2131231470 through 2131231474. The sequence then skips
     * four values to rating_bar at 2131231479.
     */
    public static final int play = 2131231470;
    public static final int powered_by_google_dark = 2131231471;
    public static final int powered_by_google_light = 2131231472;
    public static final int progressbar = 2131231473;
    public static final int qq = 2131231474;
    /**
     * Begins a run of 9 fields, 2131231479 through 2131231487, ending at selected_star_copy_2.
     * selector_crop_button then stands alone at 2131231491, between gaps of three values on each
     * side.
     */
    public static final int rating_bar = 2131231479;
    public static final int rb_check = 2131231480;
    public static final int rb_uncheck = 2131231481;
    public static final int round_corners = 2131231482;
    public static final int school_location = 2131231483;
    public static final int school_location_black = 2131231484;
    public static final int school_location_white = 2131231485;
    public static final int screen_time_black = 2131231486;
    public static final int selected_star_copy_2 = 2131231487;
    public static final int selector_crop_button = 2131231491;
    /**
     * Opens the final gap-free run: this field and the 61 after it take 2131231495 through
     * 2131231556, 62 values for 62 fields.
     */
    public static final int service_data_black = 2131231495;
    public static final int settings = 2131231496;
    public static final int settings_selected = 2131231497;
    public static final int shadow = 2131231498;
    public static final int shadow_layout = 2131231499;
    public static final int shadow_layout_alert = 2131231500;
    public static final int shadow_layout_billing = 2131231501;
    public static final int shadow_layout_disabled = 2131231502;
    public static final int shadow_layout_gray = 2131231503;
    public static final int shadow_layout_pink = 2131231504;
    public static final int shadow_simply = 2131231505;
    public static final int share = 2131231506;
    public static final int share_selected = 2131231507;
    public static final int small_button_shape = 2131231508;
    public static final int snapchat = 2131231509;
    public static final int snapchat_call = 2131231510;
    public static final int snapchat_white = 2131231511;
    public static final int sos_ilus = 2131231512;
    public static final int spinner_bg_category = 2131231513;
    public static final int star_copy_3 = 2131231514;
    public static final int start = 2131231515;
    public static final int submit_bg = 2131231516;
    public static final int support = 2131231517;
    public static final int support_selected = 2131231518;
    public static final int switch_blue = 2131231519;
    /**
     * switch_off and switch_on hold 2131231520 and 2131231521. The only link between such a pair
     * is their adjacent values, so code that shows one or the other must name each field.
     */
    public static final int switch_off = 2131231520;
    public static final int switch_on = 2131231521;
    public static final int tab_bg = 2131231522;
    public static final int tab_bg_selected = 2131231523;
    public static final int tab_bg_unselected = 2131231524;
    public static final int talking_bubble = 2131231525;
    public static final int talking_bubble_me = 2131231526;
    public static final int talking_bubble_me_red = 2131231527;
    public static final int talking_bubble_red = 2131231528;
    public static final int talking_bubble_squer = 2131231529;
    public static final int talking_bubble_squer_me = 2131231530;
    public static final int talking_bubble_squer_me_red = 2131231531;
    public static final int talking_bubble_squer_red = 2131231532;
    public static final int test_custom_background = 2131231533;
    public static final int time = 2131231534;
    public static final int toast = 2131231535;
    public static final int tooltip_frame_dark = 2131231536;
    public static final int tooltip_frame_light = 2131231537;
    public static final int trial_end_bg = 2131231538;
    public static final int trial_free_bg = 2131231539;
    public static final int unnamed_profile_copy = 2131231540;
    /**
     * us1, us2 and us4 repeat the pattern of _1iw, _2iw and _4iw at the top: the digits skip 3,
     * while the values 2131231541, 2131231542 and 2131231543 do not.
     */
    public static final int us1 = 2131231541;
    public static final int us2 = 2131231542;
    public static final int us4 = 2131231543;
    public static final int viber = 2131231544;
    public static final int viber_white = 2131231545;
    public static final int vk = 2131231546;
    public static final int vk_white = 2131231547;
    public static final int web_icon = 2131231548;
    public static final int web_icon_black = 2131231549;
    public static final int website_white = 2131231550;
    public static final int wechat = 2131231551;
    public static final int whatsapp = 2131231552;
    public static final int whatsapp_black = 2131231553;
    public static final int whatsapp_white = 2131231554;
    public static final int youtube = 2131231555;
    /**
     * Highest value in the class, 2131231556, which is 801 above the lowest, 2131230755; the 718
     * fields use 718 of the 802 numbers in that span. Each value is about 16 million below
     * Integer.MAX_VALUE, 2147483647, yet the sum of any two exceeds it. Averaging two ids as (a +
     * b) / 2 therefore overflows to a negative int, while a + (b - a) / 2 does not.
     */
    public static final int youtube_white = 2131231556;

}
