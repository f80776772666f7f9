/*
 * Declares 910 named int constants, each giving one name a fixed identifier that no other field
 * here shares, with no methods, no mutable state and no logic of its own. Other code reads a field
 * by its name and passes the number along wherever an identifier is expected. Fields are declared
 * in byte order of their names: capitals come first, then underscore, then lowercase letters.
 * Values rise with that order from 2131165184 to 2131166123, mostly in steps of one. Each field is
 * a static final int set from a literal, so javac copies the value into every class that reads it,
 * and changing a number here means recompiling those classes.
 */
package com.galbeto.sdk;

/**
 * The class is final and every member is static, so an instance would hold nothing. Read each
 * field through the class name: for example, DrawableResources.icon yields 2131166010. Because
 * every value is a compile-time constant, any field can also serve as a case label in a switch.
 */
public final class DrawableResources {

    /**
     * The 37 fields from Activities_Item_Loading to Widget_Progress_BG all begin with a capital
     * letter. Capitals sort below lowercase in byte order, so these fields take the lowest values,
     * 2131165184 through 2131165220, and no integer in that run is skipped.
     */
    public static final int Activities_Item_Loading = 2131165184;

    /**
     * AskForAPhoto_Icon and Auth_Bg first differ at their second letter, where s sorts before u.
     * That is why 2131165185 sits one below Auth_Bg's 2131165186.
     */
    public static final int AskForAPhoto_Icon = 2131165185;

    public static final int Auth_Bg = 2131165186;

    public static final int BnAuth_Bg = 2131165187;

    public static final int BnProfile_Empty_Bg = 2131165188;

    public static final int BnProfile_Empty_Dummy = 2131165189;

    public static final int Chat_Avatar_Progress = 2131165190;

    public static final int ContactUs_Bg = 2131165191;

    /**
     * Favirites sorts before Favorites because i comes before o. Both Favirites fields therefore
     * take 2131165192 and 2131165193, just below Favorites_EmptyView_Female at 2131165194. Use the
     * names as they are spelled here, since a lookup by the other spelling finds no field.
     */
    public static final int Favirites_ListItem_Progress_Image_Female = 2131165192;

    /**
     * In each Female/Male pair in this capital group, Female sorts first because F comes before M,
     * so Male is one higher: 2131165193 against 2131165192. That step of one holds only because no
     * other name falls between the two.
     */
    public static final int Favirites_ListItem_Progress_Image_Male = 2131165193;

    public static final int Favorites_EmptyView_Female = 2131165194;

    public static final int Favorites_EmptyView_Male = 2131165195;

    public static final int HorizontalPhotosPager_ProgressImage = 2131165196;

    public static final int LikeOrNot_BG = 2131165197;

    public static final int LikeOrNot_Empty_Female = 2131165198;

    public static final int LikeOrNot_Empty_Male = 2131165199;

    public static final int Matches_Avatar_Progress = 2131165200;

    public static final int Matches_ListItem_Progress_Image_Female = 2131165201;

    public static final int Matches_ListItem_Progress_Image_Male = 2131165202;

    public static final int PaymentHistory_Cancel_Subscription_BG = 2131165203;

    public static final int ProgressImageSwitcher_EmptyResId_Large = 2131165204;

    public static final int ProgressImageSwitcher_EmptyResId_Small = 2131165205;

    /**
     * Search_Progress_Male at 2131165207 sorts before Search_Progress_Small_Female at 2131165208
     * because M comes before S. The four progress fields therefore interleave as female, male,
     * small female, small male, not as two separate gender groups.
     */
    public static final int Search_Progress_Female = 2131165206;

    public static final int Search_Progress_Male = 2131165207;

    public static final int Search_Progress_Small_Female = 2131165208;

    public static final int Search_Progress_Small_Male = 2131165209;

    public static final int Search_QuickReturnLayout_Bg = 2131165210;

    public static final int Search_Stub_BG = 2131165211;

    /**
     * When one name is a prefix of another, the shorter name sorts first. So SideBannerBn_BG takes
     * 2131165212 and SideBannerBn_BG_Man takes 2131165213.
     */
    public static final int SideBannerBn_BG = 2131165212;

    public static final int SideBannerBn_BG_Man = 2131165213;

    public static final int TabLayout_Bg = 2131165214;

    /**
     * The four UserPhotoSection fields order Large before Small and Female before Male. This gives
     * 2131165215 for large female through 2131165218 for small male, one value apart each.
     */
    public static final int UserPhotoSection_EmptyResId_Large_Female = 2131165215;

    public static final int UserPhotoSection_EmptyResId_Large_Male = 2131165216;

    public static final int UserPhotoSection_EmptyResId_Small_Female = 2131165217;

    public static final int UserPhotoSection_EmptyResId_Small_Male = 2131165218;

    public static final int UserProfile_InfoItem_BG = 2131165219;

    /**
     * Widget_Progress_BG, at 2131165220, closes the capital group. The next field starts with
     * lowercase a, which is byte 97 against 87 for W, so it continues at 2131165221.
     */
    public static final int Widget_Progress_BG = 2131165220;

    /**
     * The 83 abc_ fields run without a break from 2131165221 to 2131165303. For example,
     * abc_vector_test minus abc_ab_share_pack_mtrl_alpha is exactly 82, one less than the field
     * count.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131165221;

    public static final int abc_action_bar_item_background_material = 2131165222;

    public static final int abc_btn_borderless_material = 2131165223;

    public static final int abc_btn_check_material = 2131165224;

    /**
     * abc_btn_check_material, at 2131165224, precedes abc_btn_check_to_on_mtrl_000 because m sorts
     * before t at the first point where the names differ.
     */
    public static final int abc_btn_check_to_on_mtrl_000 = 2131165225;

    /**
     * Digit suffixes such as 000 and 015 compare character by character, not as numbers. The 015
     * field lands one above the 000 field, at 2131165226, only because the third character 0 sorts
     * below 1.
     */
    public static final int abc_btn_check_to_on_mtrl_015 = 2131165226;

    public static final int abc_btn_colored_material = 2131165227;

    public static final int abc_btn_default_mtrl_shape = 2131165228;

    public static final int abc_btn_radio_material = 2131165229;

    public static final int abc_btn_radio_to_on_mtrl_000 = 2131165230;

    public static final int abc_btn_radio_to_on_mtrl_015 = 2131165231;

    /**
     * The 00001 and 00012 suffixes first differ at their fourth character, 0 against 1. So the
     * 00001 field takes 2131165232 and the 00012 field takes 2131165233.
     */
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131165232;

    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131165233;

    public static final int abc_cab_background_internal_bg = 2131165234;

    public static final int abc_cab_background_top_material = 2131165235;

    public static final int abc_cab_background_top_mtrl_alpha = 2131165236;

    public static final int abc_control_background_material = 2131165237;

    public static final int abc_dialog_material_background = 2131165238;

    public static final int abc_edit_text_material = 2131165239;

    public static final int abc_ic_ab_back_material = 2131165240;

    public static final int abc_ic_arrow_drop_right_black_24dp = 2131165241;

    public static final int abc_ic_clear_material = 2131165242;

    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131165243;

    public static final int abc_ic_go_search_api_material = 2131165244;

    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131165245;

    public static final int abc_ic_menu_cut_mtrl_alpha = 2131165246;

    public static final int abc_ic_menu_overflow_material = 2131165247;

    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131165248;

    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131165249;

    public static final int abc_ic_menu_share_mtrl_alpha = 2131165250;

    public static final int abc_ic_search_api_material = 2131165251;

    /**
     * The 16dp, 36dp and 48dp star fields follow numeric order here only because each suffix has
     * two digits, and the first digits 1, 3 and 4 already decide the order. This gives 2131165252
     * to 2131165254.
     */
    public static final int abc_ic_star_black_16dp = 2131165252;

    public static final int abc_ic_star_black_36dp = 2131165253;

    public static final int abc_ic_star_black_48dp = 2131165254;

    /**
     * The star_half fields come after the plain star fields because black sorts below half at b
     * against h. They take 2131165255 through 2131165257, again in the 16, 36, 48 order.
     */
    public static final int abc_ic_star_half_black_16dp = 2131165255;

    public static final int abc_ic_star_half_black_36dp = 2131165256;

    public static final int abc_ic_star_half_black_48dp = 2131165257;

    public static final int abc_ic_voice_search_api_material = 2131165258;

    public static final int abc_item_background_holo_dark = 2131165259;

    public static final int abc_item_background_holo_light = 2131165260;

    public static final int abc_list_divider_mtrl_alpha = 2131165261;

    public static final int abc_list_focused_holo = 2131165262;

    public static final int abc_list_longpressed_holo = 2131165263;

    public static final int abc_list_pressed_holo_dark = 2131165264;

    public static final int abc_list_pressed_holo_light = 2131165265;

    public static final int abc_list_selector_background_transition_holo_dark = 2131165266;

    public static final int abc_list_selector_background_transition_holo_light = 2131165267;

    public static final int abc_list_selector_disabled_holo_dark = 2131165268;

    public static final int abc_list_selector_disabled_holo_light = 2131165269;

    /**
     * Among the abc_list_ fields, selector_background_transition sorts before selector_disabled,
     * and that sorts before selector_holo, by the letters b, d and h. The last pair therefore ends
     * at 2131165271.
     */
    public static final int abc_list_selector_holo_dark = 2131165270;

    public static final int abc_list_selector_holo_light = 2131165271;

    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131165272;

    public static final int abc_popup_background_mtrl_mult = 2131165273;

    public static final int abc_ratingbar_indicator_material = 2131165274;

    public static final int abc_ratingbar_material = 2131165275;

    public static final int abc_ratingbar_small_material = 2131165276;

    public static final int abc_scrubber_control_off_mtrl_alpha = 2131165277;

    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131165278;

    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131165279;

    public static final int abc_scrubber_primary_mtrl_alpha = 2131165280;

    public static final int abc_scrubber_track_mtrl_alpha = 2131165281;

    public static final int abc_seekbar_thumb_material = 2131165282;

    public static final int abc_seekbar_tick_mark_material = 2131165283;

    public static final int abc_seekbar_track_material = 2131165284;

    public static final int abc_spinner_mtrl_am_alpha = 2131165285;

    public static final int abc_spinner_textfield_background_material = 2131165286;

    public static final int abc_switch_thumb_material = 2131165287;

    public static final int abc_switch_track_mtrl_alpha = 2131165288;

    public static final int abc_tab_indicator_material = 2131165289;

    public static final int abc_tab_indicator_mtrl_alpha = 2131165290;

    /**
     * The abc_text_select_handle_ fields pair each side, left, middle and right, as dark then
     * light. This produces six consecutive values, 2131165292 through 2131165297.
     */
    public static final int abc_text_cursor_material = 2131165291;

    public static final int abc_text_select_handle_left_mtrl_dark = 2131165292;

    public static final int abc_text_select_handle_left_mtrl_light = 2131165293;

    public static final int abc_text_select_handle_middle_mtrl_dark = 2131165294;

    public static final int abc_text_select_handle_middle_mtrl_light = 2131165295;

    public static final int abc_text_select_handle_right_mtrl_dark = 2131165296;

    public static final int abc_text_select_handle_right_mtrl_light = 2131165297;

    /**
     * abc_textfield_ names sort after abc_text_select_handle_ because, after abc_text, underscore
     * (95) ranks below f (102). abc_textfield_activated_mtrl_alpha therefore follows directly at
     * 2131165298.
     */
    public static final int abc_textfield_activated_mtrl_alpha = 2131165298;

    public static final int abc_textfield_default_mtrl_alpha = 2131165299;

    public static final int abc_textfield_search_activated_mtrl_alpha = 2131165300;

    public static final int abc_textfield_search_default_mtrl_alpha = 2131165301;

    public static final int abc_textfield_search_material = 2131165302;

    /**
     * abc_vector_test, at 2131165303, is the last abc_ field. activity_divider continues at
     * 2131165304 because c sorts above b at the second character.
     */
    public static final int abc_vector_test = 2131165303;

    public static final int activity_divider = 2131165304;

    /**
     * The two banner_ fields take 2131165305 and 2131165306, ahead of every bg_ field, because a
     * sorts before g at the second character.
     */
    public static final int banner_circle = 2131165305;

    public static final int banner_fd_btn = 2131165306;

    /**
     * The bg_ group holds 160 fields from 2131165307 to 2131165476. That span covers 170 integers,
     * so ten values inside it belong to no field. Code must not find a neighbour by adding or
     * subtracting a fixed offset.
     */
    public static final int bg_action_bar = 2131165307;

    /**
     * bg_active_chat comes before bg_active_chat_pattern by the prefix rule.
     * bg_activities_empty_view_btn comes before bg_activity because i sorts below y, which is why
     * 2131165310 precedes 2131165311.
     */
    public static final int bg_active_chat = 2131165308;

    public static final int bg_active_chat_pattern = 2131165309;

    public static final int bg_activities_empty_view_btn = 2131165310;

    public static final int bg_activity = 2131165311;

    public static final int bg_activity_list_item = 2131165312;

    public static final int bg_ask_for_photo = 2131165313;

    public static final int bg_auth_edittext_material_activated = 2131165314;

    public static final int bg_auth_edittext_material_default = 2131165315;

    public static final int bg_auth_vector = 2131165316;

    public static final int bg_auth_vector_step = 2131165317;

    public static final int bg_avatar_preview = 2131165318;

    public static final int bg_banner_fd_default = 2131165319;

    public static final int bg_banner_full_membership = 2131165320;

    public static final int bg_banner_full_membership_man = 2131165321;

    public static final int bg_banner_homepage_button_tap = 2131165322;

    public static final int bg_banner_left_menu_bn = 2131165323;

    /**
     * bg_banner_left_menu_bn_man is 2131165324, but the next field, bg_basics_info_shadow, is
     * 2131165326. No field here holds 2131165325.
     */
    public static final int bg_banner_left_menu_bn_man = 2131165324;

    public static final int bg_basics_info_shadow = 2131165326;

    public static final int bg_big_photo = 2131165327;

    public static final int bg_billing_history_table = 2131165328;

    public static final int bg_black_list = 2131165329;

    public static final int bg_black_list_grid = 2131165330;

    public static final int bg_bn_profile_section = 2131165331;

    public static final int bg_bottom_menu_item_bdu = 2131165332;

    public static final int bg_bubbles_chat_message = 2131165333;

    public static final int bg_bubbles_chat_message_self = 2131165334;

    /**
     * The ten bg_button_auth fields are contiguous from 2131165335 to 2131165344. Within them, the
     * alt, bn, facebook, fb and google variants sort by their first differing letter.
     */
    public static final int bg_button_auth = 2131165335;

    public static final int bg_button_auth_alt_fb = 2131165336;

    public static final int bg_button_auth_alt_step = 2131165337;

    public static final int bg_button_auth_bn_alt = 2131165338;

    public static final int bg_button_auth_bn_facebook = 2131165339;

    public static final int bg_button_auth_bn_google = 2131165340;

    public static final int bg_button_auth_facebook_fb = 2131165341;

    public static final int bg_button_auth_facebook_step = 2131165342;

    public static final int bg_button_auth_fb_google = 2131165343;

    public static final int bg_button_auth_google_step = 2131165344;

    /**
     * bg_button_back_step is 2131165347, three above bg_button_auth_google_step at 2131165344.
     * Neither 2131165345 nor 2131165346 belongs to any field here.
     */
    public static final int bg_button_back_step = 2131165347;

    public static final int bg_button_banner_looking_for = 2131165348;

    /**
     * The looking_for trio orders the base name, then _normal, then _pressed, at 2131165348 to
     * 2131165350. This holds because n sorts before p and the base name is a prefix of both.
     */
    public static final int bg_button_banner_looking_for_normal = 2131165349;

    public static final int bg_button_banner_looking_for_pressed = 2131165350;

    public static final int bg_button_facebook = 2131165351;

    public static final int bg_button_gplus = 2131165352;

    public static final int bg_button_lon_like = 2131165353;

    public static final int bg_button_lon_profile = 2131165354;

    public static final int bg_button_lon_skip = 2131165355;

    public static final int bg_button_main = 2131165356;

    public static final int bg_button_next_step = 2131165357;

    public static final int bg_button_payment = 2131165358;

    public static final int bg_button_profile_banner = 2131165359;

    public static final int bg_button_round = 2131165360;

    public static final int bg_button_search_criterias = 2131165361;

    public static final int bg_button_secondary = 2131165362;

    public static final int bg_camera_tooltip = 2131165363;

    /**
     * bg_chat_content_bdu, at 2131165365, follows bg_camera_tooltip at 2131165363. The step of two
     * means 2131165364 belongs to no field.
     */
    public static final int bg_chat_content_bdu = 2131165365;

    public static final int bg_chat_list_item = 2131165366;

    public static final int bg_chat_list_new_indicator = 2131165367;

    public static final int bg_chat_message = 2131165368;

    public static final int bg_chat_message_for_blocked_user = 2131165369;

    public static final int bg_chat_message_for_current_user = 2131165370;

    /**
     * bg_chat_sender_section is 2131165373, three above bg_chat_message_for_current_user at
     * 2131165370. The blocked-user and current-user message fields sit at 2131165369 and
     * 2131165370.
     */
    public static final int bg_chat_sender_section = 2131165373;

    public static final int bg_chat_shadow = 2131165374;

    /**
     * bg_chat_up_to_send_photo_banner precedes the bg_chat_uptoread fields because, after up,
     * underscore (95) sorts below t (116). The _bdu variant fits between them at 2131165376.
     */
    public static final int bg_chat_up_to_send_photo_banner = 2131165375;

    public static final int bg_chat_up_to_send_photo_banner_bdu = 2131165376;

    public static final int bg_chat_uptoread_body = 2131165377;

    public static final int bg_chat_uptoread_sent_photos = 2131165378;

    public static final int bg_chat_uptoread_title = 2131165379;

    /**
     * The bg_circle family runs from 2131165380 to 2131165386. bg_circle_tree_poppy_color precedes
     * bg_circular_progressbar because the fifth letters, l and u, decide the order before any
     * later character is reached.
     */
    public static final int bg_circle = 2131165380;

    public static final int bg_circle_button = 2131165381;

    public static final int bg_circle_heliotrope_color = 2131165382;

    public static final int bg_circle_play = 2131165383;

    public static final int bg_circle_razzle_color = 2131165384;

    public static final int bg_circle_tree_poppy_color = 2131165385;

    public static final int bg_circular_progressbar = 2131165386;

    public static final int bg_communication_payment_layer_bdu = 2131165387;

    public static final int bg_communication_payment_layer_header_bdu = 2131165388;

    public static final int bg_counter = 2131165389;

    public static final int bg_counter_bdu = 2131165390;

    public static final int bg_default_flat = 2131165391;

    public static final int bg_edittext_start_full_normal = 2131165392;

    public static final int bg_empty_lon_profile = 2131165393;

    /**
     * bg_empty_photo_female and bg_empty_photo_male sit at 2131165394 and 2131165395. Code that
     * selects one by gender should name the field rather than compute one from the other.
     */
    public static final int bg_empty_photo_female = 2131165394;

    public static final int bg_empty_photo_male = 2131165395;

    public static final int bg_fb_button_selector = 2131165396;

    public static final int bg_features_descriptions = 2131165397;

    public static final int bg_first_to_be_read_promotion = 2131165398;

    public static final int bg_gray_circle = 2131165399;

    public static final int bg_green_circle = 2131165400;

    public static final int bg_group_chat_banner = 2131165401;

    public static final int bg_icon_default = 2131165402;

    public static final int bg_input_registration = 2131165403;

    public static final int bg_input_registration_focused = 2131165404;

    public static final int bg_input_registration_normal = 2131165405;

    public static final int bg_left_menu_header = 2131165406;

    public static final int bg_left_menu_upgrade_btn = 2131165407;

    public static final int bg_like_or_not_card = 2131165408;

    public static final int bg_list_item_default = 2131165409;

    public static final int bg_login = 2131165410;

    public static final int bg_lon_banner_features = 2131165411;

    public static final int bg_lon_banner_features_man = 2131165412;

    public static final int bg_lon_banner_full = 2131165413;

    public static final int bg_lon_banner_full_man = 2131165414;

    public static final int bg_membership_pay_item = 2131165415;

    public static final int bg_membership_pay_item_badge = 2131165416;

    public static final int bg_membership_pay_item_badge_discount = 2131165417;

    public static final int bg_message_counter = 2131165418;

    /**
     * bg_notification, at 2131165420, follows bg_message_counter at 2131165418, so 2131165419
     * belongs to no field.
     */
    public static final int bg_notification = 2131165420;

    public static final int bg_notification_list_body = 2131165421;

    public static final int bg_notification_shadow = 2131165422;

    public static final int bg_notification_shadow_bdu = 2131165423;

    public static final int bg_notification_shadow_image = 2131165424;

    public static final int bg_payment_card_border = 2131165425;

    public static final int bg_payment_card_solid = 2131165426;

    public static final int bg_payment_card_top = 2131165427;

    public static final int bg_payment_error_message = 2131165428;

    public static final int bg_payment_layer_video = 2131165429;

    public static final int bg_payment_layer_video_preview = 2131165430;

    public static final int bg_photo_single = 2131165431;

    public static final int bg_photo_video_upload = 2131165432;

    /**
     * bg_photos_count_hh follows bg_photo_video_upload because underscore sorts below s. The jump
     * from 2131165432 to 2131165434 leaves 2131165433 unassigned here. bg_photos_counter then
     * follows at 2131165435, since underscore also sorts below e.
     */
    public static final int bg_photos_count_hh = 2131165434;

    public static final int bg_photos_counter = 2131165435;

    public static final int bg_profile_empty = 2131165436;

    public static final int bg_profile_fab_label = 2131165437;

    public static final int bg_profile_section = 2131165438;

    public static final int bg_profile_shadow = 2131165439;

    public static final int bg_profile_toolbar = 2131165440;

    /**
     * bg_quiz_button, at 2131165442, follows bg_profile_toolbar at 2131165440. The three quiz
     * fields then run contiguously to 2131165444.
     */
    public static final int bg_quiz_button = 2131165442;

    public static final int bg_quiz_card = 2131165443;

    public static final int bg_quiz_progress = 2131165444;

    public static final int bg_recording_progress = 2131165445;

    public static final int bg_reg_step_circle = 2131165446;

    public static final int bg_reg_step_progress = 2131165447;

    public static final int bg_reg_step_progress_active = 2131165448;

    public static final int bg_reg_step_progress_normal = 2131165449;

    public static final int bg_remove_conversation_button = 2131165450;

    public static final int bg_reported_user_communication_popup = 2131165451;

    public static final int bg_rounded_photo_progress = 2131165452;

    public static final int bg_search_action = 2131165453;

    public static final int bg_search_criteria_button_bdu = 2131165454;

    /**
     * The gender_selector fields order _bdu, _bn, _group, _group_bdu from 2131165456 to
     * 2131165459. They start two above bg_search_criteria_button_bdu at 2131165454.
     */
    public static final int bg_search_criteria_gender_selector_bdu = 2131165456;

    public static final int bg_search_criteria_gender_selector_bn = 2131165457;

    public static final int bg_search_criteria_gender_selector_group = 2131165458;

    public static final int bg_search_criteria_gender_selector_group_bdu = 2131165459;

    public static final int bg_search_criteria_online_switcher_bn = 2131165460;

    public static final int bg_search_payment_banner = 2131165461;

    public static final int bg_search_payment_banner_man = 2131165462;

    public static final int bg_section_add_photo = 2131165463;

    public static final int bg_section_default = 2131165464;

    public static final int bg_seekbar_safemode = 2131165465;

    public static final int bg_send_flirtcast_banner = 2131165466;

    public static final int bg_sender_section_tab_selector = 2131165467;

    /**
     * bg_sending_progress sorts after bg_sender_section_tab_selector because e sorts below i at
     * the fifth character of their last word. That gives 2131165467, then 2131165468.
     */
    public static final int bg_sending_progress = 2131165468;

    public static final int bg_show_photo_upload_root_bn = 2131165469;

    public static final int bg_show_photo_upload_small_bn = 2131165470;

    public static final int bg_side_menu_counter = 2131165471;

    public static final int bg_unread_messages = 2131165472;

    public static final int bg_unread_messages_selector = 2131165473;

    public static final int bg_uptosend_details_bdu = 2131165474;

    public static final int bg_white_circle = 2131165475;

    public static final int bg_white_rounded = 2131165476;

    /**
     * birthday, at 2131165477, follows bg_white_rounded at 2131165476, the last bg_ field. The bi
     * prefix sorts above bg because i ranks above g.
     */
    public static final int birthday = 2131165477;

    public static final int blush = 2131165478;

    public static final int border_photo_rounded_notification = 2131165479;

    public static final int bow = 2131165480;

    /**
     * The five button_ fields run from 2131165481 to 2131165485. The chatroom fields come before
     * navigation, and navigation before privatechat, by their first differing letters.
     */
    public static final int button_chatroom_keyboard = 2131165481;

    public static final int button_chatroom_smile = 2131165482;

    public static final int button_navigation_pressed = 2131165483;

    public static final int button_privatechat_gallery = 2131165484;

    public static final int button_privatechat_keyboard = 2131165485;

    /**
     * The six checkbox_ fields are contiguous, 2131165487 to 2131165492. They start two above
     * button_privatechat_keyboard, so 2131165486 belongs to no field.
     */
    public static final int checkbox_checked = 2131165487;

    public static final int checkbox_fb_checked = 2131165488;

    public static final int checkbox_fb_normal = 2131165489;

    public static final int checkbox_normal = 2131165490;

    public static final int checkbox_terms_checked = 2131165491;

    public static final int checkbox_terms_normal = 2131165492;

    public static final int clap = 2131165493;

    public static final int clock1130 = 2131165494;

    public static final int cloud = 2131165495;

    public static final int coffee = 2131165496;

    /**
     * coffee, at 2131165496, sorts before the com_facebook_ fields because f ranks below m. Those
     * 28 fields then run without a break from 2131165497 to 2131165524.
     */
    public static final int com_facebook_auth_dialog_background = 2131165497;

    public static final int com_facebook_auth_dialog_cancel_background = 2131165498;

    public static final int com_facebook_auth_dialog_header_background = 2131165499;

    public static final int com_facebook_button_background = 2131165500;

    public static final int com_facebook_button_icon = 2131165501;

    public static final int com_facebook_button_icon_blue = 2131165502;

    public static final int com_facebook_button_icon_white = 2131165503;

    public static final int com_facebook_button_like_background = 2131165504;

    public static final int com_facebook_button_like_icon_selected = 2131165505;

    public static final int com_facebook_button_login_background = 2131165506;

    public static final int com_facebook_button_login_logo = 2131165507;

    public static final int com_facebook_button_login_silver_background = 2131165508;

    public static final int com_facebook_button_send_background = 2131165509;

    public static final int com_facebook_button_send_icon_blue = 2131165510;

    public static final int com_facebook_button_send_icon_white = 2131165511;

    public static final int com_facebook_close = 2131165512;

    public static final int com_facebook_favicon_blue = 2131165513;

    public static final int com_facebook_profile_picture_blank_portrait = 2131165514;

    public static final int com_facebook_profile_picture_blank_square = 2131165515;

    public static final int com_facebook_send_button_icon = 2131165516;

    /**
     * The tooltip fields come as two blocks of four, black then blue. Each block orders
     * background, bottomnub, topnub, xout, so the blue background at 2131165521 is exactly four
     * above the black one.
     */
    public static final int com_facebook_tooltip_black_background = 2131165517;

    public static final int com_facebook_tooltip_black_bottomnub = 2131165518;

    public static final int com_facebook_tooltip_black_topnub = 2131165519;

    public static final int com_facebook_tooltip_black_xout = 2131165520;

    public static final int com_facebook_tooltip_blue_background = 2131165521;

    public static final int com_facebook_tooltip_blue_bottomnub = 2131165522;

    public static final int com_facebook_tooltip_blue_topnub = 2131165523;

    public static final int com_facebook_tooltip_blue_xout = 2131165524;

    /**
     * com_facebook_ names sort before common_ names because, after com, underscore ranks below m.
     * The 21 common_ fields then fill 2131165525 to 2131165545.
     */
    public static final int common_full_open_on_phone = 2131165525;

    /**
     * The common_google_signin_btn fields form four blocks of five, each ordered as the base name,
     * then _disabled, _focused, _normal and _pressed. In each block, pressed equals the base plus
     * 4; for example, icon_dark 2131165526 gives icon_dark_pressed 2131165530.
     */
    public static final int common_google_signin_btn_icon_dark = 2131165526;

    public static final int common_google_signin_btn_icon_dark_disabled = 2131165527;

    public static final int common_google_signin_btn_icon_dark_focused = 2131165528;

    public static final int common_google_signin_btn_icon_dark_normal = 2131165529;

    public static final int common_google_signin_btn_icon_dark_pressed = 2131165530;

    public static final int common_google_signin_btn_icon_light = 2131165531;

    public static final int common_google_signin_btn_icon_light_disabled = 2131165532;

    public static final int common_google_signin_btn_icon_light_focused = 2131165533;

    public static final int common_google_signin_btn_icon_light_normal = 2131165534;

    public static final int common_google_signin_btn_icon_light_pressed = 2131165535;

    /**
     * The text_dark block starts at 2131165536, ten above icon_dark, because the icon_dark and
     * icon_light blocks, five fields each, come first.
     */
    public static final int common_google_signin_btn_text_dark = 2131165536;

    public static final int common_google_signin_btn_text_dark_disabled = 2131165537;

    public static final int common_google_signin_btn_text_dark_focused = 2131165538;

    public static final int common_google_signin_btn_text_dark_normal = 2131165539;

    public static final int common_google_signin_btn_text_dark_pressed = 2131165540;

    public static final int common_google_signin_btn_text_light = 2131165541;

    public static final int common_google_signin_btn_text_light_disabled = 2131165542;

    public static final int common_google_signin_btn_text_light_focused = 2131165543;

    public static final int common_google_signin_btn_text_light_normal = 2131165544;

    public static final int common_google_signin_btn_text_light_pressed = 2131165545;

    /**
     * confused through cs_marker_circle occupy 2131165546 to 2131165550. cry precedes
     * cs_marker_circle because r sorts below s at the second letter.
     */
    public static final int confused = 2131165546;

    public static final int counter = 2131165547;

    public static final int cross_icon = 2131165548;

    public static final int cry = 2131165549;

    public static final int cs_marker_circle = 2131165550;

    public static final int delete_emoji = 2131165551;

    /**
     * The four design_ fields run from 2131165552 to 2131165555. They follow delete_emoji because
     * the fourth letters, e and i, decide the order.
     */
    public static final int design_bottom_navigation_item_background = 2131165552;

    public static final int design_fab_background = 2131165553;

    public static final int design_ic_visibility = 2131165554;

    public static final int design_snackbar_background = 2131165555;

    public static final int dislike = 2131165556;

    public static final int divider_payment_items = 2131165557;

    public static final int dummy_user_profile_avatar = 2131165558;

    public static final int edittext_default = 2131165559;

    public static final int edittext_default_focused = 2131165560;

    public static final int edittext_default_normal = 2131165561;

    public static final int email_phone_reg_normal = 2131165562;

    public static final int email_phone_reg_pressed = 2131165563;

    /**
     * facebook_signin_normal and facebook_signin_pressed sit one apart, at 2131165564 and
     * 2131165565. As with other normal and pressed pairs, normal comes first because n sorts below
     * p.
     */
    public static final int facebook_signin_normal = 2131165564;

    public static final int facebook_signin_pressed = 2131165565;

    public static final int feature_description_bottom_line = 2131165566;

    /**
     * gender_bg_normal and gender_bg_selected precede gender_selector because b sorts below s.
     * This gives 2131165567 through 2131165569.
     */
    public static final int gender_bg_normal = 2131165567;

    public static final int gender_bg_selected = 2131165568;

    public static final int gender_selector = 2131165569;

    public static final int google_logo = 2131165570;

    public static final int hamburger = 2131165571;

    public static final int hear_no_evil = 2131165572;

    public static final int heart = 2131165573;

    public static final int hlv_overscroll_edge = 2131165574;

    public static final int hlv_overscroll_glow = 2131165575;

    /**
     * The ic_ group holds 416 fields from 2131165576 to 2131166008. That span covers 433 integers,
     * so 17 values inside it belong to no field.
     */
    public static final int ic_action_bar_private_chat_normal = 2131165576;

    public static final int ic_action_bar_profile_settings_normal = 2131165577;

    public static final int ic_action_bar_settings_normal = 2131165578;

    public static final int ic_action_chat_normal = 2131165579;

    public static final int ic_action_chat_pressed = 2131165580;

    public static final int ic_action_favorite_checked = 2131165581;

    public static final int ic_action_favorite_normal = 2131165582;

    /**
     * ic_action_mail is 2131165584, two above ic_action_favorite_normal at 2131165582.
     */
    public static final int ic_action_mail = 2131165584;

    public static final int ic_action_my_photos = 2131165585;

    public static final int ic_action_sms = 2131165586;

    public static final int ic_action_wink = 2131165587;

    public static final int ic_action_wink_checked = 2131165588;

    /**
     * ic_action_ names sort before ic_actionbar_ names because underscore ranks below b. The first
     * actionbar field is 2131165590, two above ic_action_wink_checked at 2131165588.
     */
    public static final int ic_actionbar_chat_list_normal = 2131165590;

    public static final int ic_actionbar_close_normal = 2131165591;

    public static final int ic_actionbar_menu_normal = 2131165592;

    public static final int ic_actionbar_search_normal = 2131165593;

    public static final int ic_activity_empty_view_image = 2131165594;

    public static final int ic_add_photo_close_normal = 2131165595;

    public static final int ic_add_photo_close_selected = 2131165596;

    public static final int ic_add_photo_normal = 2131165597;

    public static final int ic_add_photo_pressed = 2131165598;

    public static final int ic_arrow_colored_right = 2131165599;

    public static final int ic_arrow_default = 2131165600;

    public static final int ic_arrow_filter_default = 2131165601;

    public static final int ic_arrow_forward = 2131165602;

    public static final int ic_arrow_icon = 2131165603;

    public static final int ic_arrow_icon_green = 2131165604;

    public static final int ic_arrow_notifications = 2131165605;

    public static final int ic_arrow_right = 2131165606;

    public static final int ic_arrow_right_normal = 2131165607;

    public static final int ic_arrow_right_pressed = 2131165608;

    public static final int ic_arrow_tutorial = 2131165609;

    public static final int ic_arrow_up = 2131165610;

    public static final int ic_arrow_up_icon = 2131165611;

    public static final int ic_ask_for_photo = 2131165612;

    public static final int ic_auth_fb_birthday = 2131165613;

    public static final int ic_auth_fb_gender = 2131165614;

    public static final int ic_auth_fb_info = 2131165615;

    public static final int ic_auth_fb_info_inverse = 2131165616;

    public static final int ic_auth_fb_mail = 2131165617;

    public static final int ic_auth_fb_password = 2131165618;

    public static final int ic_auth_fb_phone = 2131165619;

    public static final int ic_auth_step_birthday = 2131165620;

    public static final int ic_auth_step_gender = 2131165621;

    public static final int ic_auth_step_info = 2131165622;

    public static final int ic_auth_step_info_inverse = 2131165623;

    public static final int ic_auth_step_mail = 2131165624;

    public static final int ic_auth_step_password = 2131165625;

    public static final int ic_auth_step_phone = 2131165626;

    public static final int ic_avatar_photo = 2131165627;

    public static final int ic_back_arrow = 2131165628;

    public static final int ic_back_arrow_white = 2131165629;

    public static final int ic_back_profile = 2131165630;

    public static final int ic_basics_loading_dummy_female = 2131165631;

    public static final int ic_basics_loading_dummy_male = 2131165632;

    public static final int ic_bottom_action_chat_normal = 2131165633;

    public static final int ic_bottom_action_chat_pressed = 2131165634;

    public static final int ic_bottom_action_favorite_checked = 2131165635;

    public static final int ic_bottom_action_favorite_normal = 2131165636;

    /**
     * ic_bottom_action_wink is 2131165639, three above ic_bottom_action_favorite_normal at
     * 2131165636. Neither 2131165637 nor 2131165638 belongs to any field here.
     */
    public static final int ic_bottom_action_wink = 2131165639;

    public static final int ic_bottom_action_wink_checked = 2131165640;

    public static final int ic_button_back_normal = 2131165641;

    public static final int ic_button_back_pressed = 2131165642;

    public static final int ic_button_back_profile_bdu = 2131165643;

    public static final int ic_button_back_profile_bn_normal = 2131165644;

    public static final int ic_button_back_profile_bn_pressed = 2131165645;

    public static final int ic_button_next = 2131165646;

    public static final int ic_camera_badge = 2131165647;

    public static final int ic_chat_communication_denied = 2131165648;

    public static final int ic_chat_heart = 2131165649;

    public static final int ic_chat_heart_vector_wrapper = 2131165650;

    public static final int ic_chat_photo_cover_triangle = 2131165651;

    public static final int ic_chat_photo_cover_triangle_blocked = 2131165652;

    public static final int ic_chat_photo_cover_triangle_for_current_user = 2131165653;

    public static final int ic_chat_photo_cover_triangle_self = 2131165654;

    public static final int ic_chatroom_keyboard_normal = 2131165655;

    public static final int ic_chatroom_keyboard_pressed = 2131165656;

    public static final int ic_chatroom_send_normal = 2131165657;

    public static final int ic_chatroom_send_normal_bdu = 2131165658;

    public static final int ic_chatroom_send_pressed = 2131165659;

    public static final int ic_chatroom_smile_normal = 2131165660;

    public static final int ic_chatroom_smile_pressed = 2131165661;

    /**
     * ic_checkbox_settings_checked, at 2131165663, follows ic_chatroom_smile_pressed at
     * 2131165661, leaving 2131165662 unassigned.
     */
    public static final int ic_checkbox_settings_checked = 2131165663;

    public static final int ic_checkbox_settings_normal = 2131165664;

    public static final int ic_close = 2131165665;

    public static final int ic_close_banner_feature = 2131165666;

    public static final int ic_close_bdu = 2131165667;

    public static final int ic_close_first_to_be_read_promotion = 2131165668;

    public static final int ic_close_up_to_send_photo_banner = 2131165669;

    public static final int ic_communicate_banner_icon = 2131165670;

    public static final int ic_communications_disabled = 2131165671;

    public static final int ic_delete_media = 2131165672;

    public static final int ic_diamond_banner_icon = 2131165673;

    public static final int ic_diamonds = 2131165674;

    public static final int ic_discount_arrow = 2131165675;

    public static final int ic_discount_arrow_wrapper = 2131165676;

    /**
     * Each ic_empty_ base with a _vector_wrapper sibling is followed directly by it, so the
     * wrapper is the base plus one. For example, ic_empty_activity 2131165677 gives 2131165678.
     * ic_empty_map, ic_empty_photo, ic_empty_search and ic_empty_video_banner have no such
     * sibling.
     */
    public static final int ic_empty_activity = 2131165677;

    public static final int ic_empty_activity_vector_wrapper = 2131165678;

    public static final int ic_empty_billing_history = 2131165679;

    public static final int ic_empty_billing_history_vector_wrapper = 2131165680;

    public static final int ic_empty_blacklist = 2131165681;

    public static final int ic_empty_blacklist_vector_wrapper = 2131165682;

    public static final int ic_empty_favorite = 2131165683;

    public static final int ic_empty_favorite_vector_wrapper = 2131165684;

    public static final int ic_empty_like_or_not = 2131165685;

    public static final int ic_empty_like_or_not_vector_wrapper = 2131165686;

    /**
     * ic_empty_map, at 2131165687, is followed directly by ic_empty_matches at 2131165688. Adding
     * one to ic_empty_map therefore yields a different name, not a wrapper.
     */
    public static final int ic_empty_map = 2131165687;

    public static final int ic_empty_matches = 2131165688;

    public static final int ic_empty_matches_vector_wrapper = 2131165689;

    public static final int ic_empty_photo = 2131165690;

    public static final int ic_empty_private_chats = 2131165691;

    public static final int ic_empty_private_chats_vector_wrapper = 2131165692;

    public static final int ic_empty_search = 2131165693;

    public static final int ic_empty_video_banner = 2131165694;

    public static final int ic_fab_photo_upload_action_cam = 2131165695;

    public static final int ic_fab_photo_upload_action_fb = 2131165696;

    public static final int ic_fab_photo_upload_action_gallery = 2131165697;

    public static final int ic_facebook = 2131165698;

    public static final int ic_find_matches = 2131165699;

    public static final int ic_forgot_password = 2131165700;

    public static final int ic_forgot_password_vector_wrapper = 2131165701;

    public static final int ic_gender_check = 2131165702;

    public static final int ic_gender_man_active = 2131165703;

    public static final int ic_gender_man_normal = 2131165704;

    public static final int ic_gender_woman_active = 2131165705;

    public static final int ic_gender_woman_normal = 2131165706;

    public static final int ic_go_back = 2131165707;

    public static final int ic_go_back_bdu = 2131165708;

    public static final int ic_google_signin_normal = 2131165709;

    public static final int ic_google_signin_pressed = 2131165710;

    public static final int ic_gplus = 2131165711;

    public static final int ic_green_plus = 2131165712;

    public static final int ic_heart = 2131165713;

    public static final int ic_help_normal = 2131165714;

    public static final int ic_help_pressed = 2131165715;

    public static final int ic_help_selector = 2131165716;

    public static final int ic_id = 2131165717;

    public static final int ic_illustrationdiamonds = 2131165718;

    public static final int ic_illustrationrocket = 2131165719;

    public static final int ic_illustrationshield = 2131165720;

    /**
     * The input icons for birthday, email, phone and username each form a trio, the base name then
     * _normal then _pressed. ic_input_birthday is 2131165721 and its pressed variant is
     * 2131165723.
     */
    public static final int ic_input_birthday = 2131165721;

    public static final int ic_input_birthday_normal = 2131165722;

    public static final int ic_input_birthday_pressed = 2131165723;

    public static final int ic_input_chat_icon = 2131165724;

    public static final int ic_input_email = 2131165725;

    public static final int ic_input_email_normal = 2131165726;

    public static final int ic_input_email_pressed = 2131165727;

    public static final int ic_input_gallery = 2131165728;

    public static final int ic_input_gallery_pressed = 2131165729;

    public static final int ic_input_keyboard_icon = 2131165730;

    public static final int ic_input_keyboard_icon_pressed = 2131165731;

    public static final int ic_input_phone = 2131165732;

    public static final int ic_input_phone_normal = 2131165733;

    public static final int ic_input_phone_pressed = 2131165734;

    public static final int ic_input_photo_icon = 2131165735;

    public static final int ic_input_username = 2131165736;

    public static final int ic_input_username_normal = 2131165737;

    public static final int ic_input_username_pressed = 2131165738;

    public static final int ic_input_video_icon = 2131165739;

    public static final int ic_lightning_banner_icon = 2131165740;

    public static final int ic_likeornot_heart = 2131165741;

    public static final int ic_likeornot_skip = 2131165742;

    public static final int ic_location = 2131165743;

    public static final int ic_logo = 2131165744;

    /**
     * ic_lon_arrow_small, at 2131165746, follows ic_logo at 2131165744, so 2131165745 belongs to
     * no field.
     */
    public static final int ic_lon_arrow_small = 2131165746;

    public static final int ic_lon_arrow_small_wrapper = 2131165747;

    public static final int ic_lon_empty_state = 2131165748;

    public static final int ic_main_menu = 2131165749;

    public static final int ic_mark = 2131165750;

    public static final int ic_mark_bdu = 2131165751;

    public static final int ic_mark_icon = 2131165752;

    public static final int ic_matches_empty_view_image = 2131165753;

    public static final int ic_menu_compose = 2131165754;

    public static final int ic_menu_delete = 2131165755;

    public static final int ic_menu_refresh = 2131165756;

    public static final int ic_menu_send_photo_camera = 2131165757;

    public static final int ic_menu_send_photo_camera_normal = 2131165758;

    public static final int ic_menu_send_photo_camera_pressed = 2131165759;

    public static final int ic_menu_send_photo_close = 2131165760;

    public static final int ic_menu_send_photo_close_normal = 2131165761;

    public static final int ic_menu_send_photo_close_pressed = 2131165762;

    public static final int ic_menu_send_photo_fb = 2131165763;

    public static final int ic_menu_send_photo_fb_normal = 2131165764;

    public static final int ic_menu_send_photo_fb_pressed = 2131165765;

    public static final int ic_menu_send_photo_gallery = 2131165766;

    public static final int ic_menu_send_photo_gallery_normal = 2131165767;

    public static final int ic_menu_send_photo_gallery_pressed = 2131165768;

    public static final int ic_menu_show_profile_normal = 2131165769;

    public static final int ic_menu_show_profile_pressed = 2131165770;

    public static final int ic_menu_skip_normal = 2131165771;

    public static final int ic_menu_skip_pressed = 2131165772;

    public static final int ic_menu_vote_normal = 2131165773;

    public static final int ic_menu_vote_pressed = 2131165774;

    public static final int ic_message_image_blocked = 2131165775;

    public static final int ic_message_image_blocked_vector_wrapper = 2131165776;

    public static final int ic_message_photo = 2131165777;

    public static final int ic_message_read = 2131165778;

    public static final int ic_message_sent = 2131165779;

    public static final int ic_message_text = 2131165780;

    public static final int ic_message_video = 2131165781;

    public static final int ic_message_video_bdu = 2131165782;

    public static final int ic_message_video_blocked = 2131165783;

    public static final int ic_message_video_blocked_vector_wrapper = 2131165784;

    /**
     * ic_navigation_activity, _normal and _selected take 2131165785 to 2131165787. Some navigation
     * bases, such as chatroom, have no field without a suffix, so the triple pattern does not hold
     * across the whole navigation run.
     */
    public static final int ic_navigation_activity = 2131165785;

    public static final int ic_navigation_activity_normal = 2131165786;

    public static final int ic_navigation_activity_selected = 2131165787;

    public static final int ic_navigation_button_like = 2131165788;

    public static final int ic_navigation_button_profile = 2131165789;

    public static final int ic_navigation_button_skip = 2131165790;

    public static final int ic_navigation_chatroom_normal = 2131165791;

    public static final int ic_navigation_chatroom_selected = 2131165792;

    public static final int ic_navigation_chats = 2131165793;

    public static final int ic_navigation_chats_normal = 2131165794;

    public static final int ic_navigation_chats_selected = 2131165795;

    /**
     * ic_navigation_friends_normal is 2131165798, three above ic_navigation_chats_selected at
     * 2131165795. Neither 2131165796 nor 2131165797 belongs to any field.
     */
    public static final int ic_navigation_friends_normal = 2131165798;

    public static final int ic_navigation_friends_selected = 2131165799;

    public static final int ic_navigation_like_or_not_normal = 2131165800;

    public static final int ic_navigation_like_or_not_selected = 2131165801;

    public static final int ic_navigation_matches_normal = 2131165802;

    public static final int ic_navigation_matches_selected = 2131165803;

    public static final int ic_navigation_other = 2131165804;

    public static final int ic_navigation_other_normal = 2131165805;

    public static final int ic_navigation_other_selected = 2131165806;

    public static final int ic_navigation_parameters = 2131165807;

    public static final int ic_navigation_profile = 2131165808;

    public static final int ic_navigation_profile_normal = 2131165809;

    public static final int ic_navigation_profile_selected = 2131165810;

    public static final int ic_navigation_search = 2131165811;

    public static final int ic_navigation_search_normal = 2131165812;

    public static final int ic_navigation_search_selected = 2131165813;

    public static final int ic_navigation_settings_normal = 2131165814;

    public static final int ic_navigation_settings_selected = 2131165815;

    public static final int ic_new_mail = 2131165816;

    public static final int ic_notification_activity_stub = 2131165817;

    /**
     * ic_notification_ask_photo, at 2131165820, is three above ic_notification_activity_stub at
     * 2131165817.
     */
    public static final int ic_notification_ask_photo = 2131165820;

    public static final int ic_notification_ask_photo_stub = 2131165821;

    public static final int ic_notification_chat = 2131165822;

    public static final int ic_notification_chat_stub = 2131165823;

    public static final int ic_notification_close = 2131165824;

    public static final int ic_notification_favorite = 2131165825;

    public static final int ic_notification_favorite_stub = 2131165826;

    public static final int ic_notification_home = 2131165827;

    /**
     * ic_notification_list_chat, at 2131165829, is two above ic_notification_home at 2131165827.
     */
    public static final int ic_notification_list_chat = 2131165829;

    public static final int ic_notification_list_likes = 2131165830;

    public static final int ic_notification_list_mail = 2131165831;

    public static final int ic_notification_list_request_photo = 2131165832;

    public static final int ic_notification_list_visitors = 2131165833;

    public static final int ic_notification_list_visitors_bdu = 2131165834;

    public static final int ic_notification_list_wink = 2131165835;

    public static final int ic_notification_list_wink_bdu = 2131165836;

    /**
     * ic_notification_matches_female_stub is 2131165837 and the male stub is 2131165839. Unlike
     * most female and male pairs here, these two are two apart.
     */
    public static final int ic_notification_matches_female_stub = 2131165837;

    public static final int ic_notification_matches_male_stub = 2131165839;

    public static final int ic_notification_payment_stub = 2131165840;

    /**
     * ic_notification_visitor, at 2131165845, is five above ic_notification_payment_stub at
     * 2131165840. This is the widest step in the class, leaving four integers unassigned.
     */
    public static final int ic_notification_visitor = 2131165845;

    public static final int ic_notification_visitor_stub = 2131165846;

    public static final int ic_notification_wink = 2131165847;

    public static final int ic_notification_wink_stub = 2131165848;

    public static final int ic_online_now = 2131165849;

    public static final int ic_own_profile_edit = 2131165850;

    public static final int ic_own_profile_empty_photos_arrow = 2131165851;

    public static final int ic_payment_circle_big = 2131165852;

    public static final int ic_payment_circle_small = 2131165853;

    public static final int ic_payment_error = 2131165854;

    public static final int ic_payment_feature_arrow_down = 2131165855;

    public static final int ic_payment_feature_arrow_up = 2131165856;

    public static final int ic_payment_feature_text_circle = 2131165857;

    public static final int ic_payment_history = 2131165858;

    /**
     * The cam, facebook and gallery photo-action fields each come as base, _normal and _selected.
     * The instagram variant has only base and _normal, so ic_photo_banned follows at 2131165870,
     * directly after ic_photo_action_instagram_normal.
     */
    public static final int ic_photo_action_cam = 2131165859;

    public static final int ic_photo_action_cam_normal = 2131165860;

    public static final int ic_photo_action_cam_selected = 2131165861;

    public static final int ic_photo_action_facebook = 2131165862;

    public static final int ic_photo_action_facebook_normal = 2131165863;

    public static final int ic_photo_action_facebook_selected = 2131165864;

    public static final int ic_photo_action_gallery = 2131165865;

    public static final int ic_photo_action_gallery_normal = 2131165866;

    public static final int ic_photo_action_gallery_selected = 2131165867;

    public static final int ic_photo_action_instagram = 2131165868;

    public static final int ic_photo_action_instagram_normal = 2131165869;

    public static final int ic_photo_banned = 2131165870;

    public static final int ic_photo_big = 2131165871;

    public static final int ic_photo_count = 2131165872;

    public static final int ic_photo_count_vector_wrapper = 2131165873;

    public static final int ic_photo_lock = 2131165874;

    public static final int ic_photo_main = 2131165875;

    public static final int ic_play = 2131165876;

    public static final int ic_play_bdu = 2131165877;

    public static final int ic_plusone_medium_off_client = 2131165878;

    public static final int ic_plusone_small_off_client = 2131165879;

    public static final int ic_plusone_standard_off_client = 2131165880;

    public static final int ic_plusone_tall_off_client = 2131165881;

    public static final int ic_present = 2131165882;

    public static final int ic_profile_action_chat_selector = 2131165883;

    public static final int ic_profile_action_friend_selector = 2131165884;

    public static final int ic_profile_action_wink_selector = 2131165885;

    public static final int ic_profile_banner_arrow = 2131165886;

    public static final int ic_profile_banner_arrow_vector_wrapper = 2131165887;

    /**
     * The ic_profile_ detail fields, from birth_date to smoke, run contiguously from 2131165888 to
     * 2131165904, with body_female and body_male adjacent at 2131165889 and 2131165890.
     */
    public static final int ic_profile_birth_date = 2131165888;

    public static final int ic_profile_body_female = 2131165889;

    public static final int ic_profile_body_male = 2131165890;

    public static final int ic_profile_children = 2131165891;

    public static final int ic_profile_description = 2131165892;

    public static final int ic_profile_drink = 2131165893;

    public static final int ic_profile_hight = 2131165894;

    public static final int ic_profile_icon = 2131165895;

    public static final int ic_profile_indicator_deselected = 2131165896;

    public static final int ic_profile_indicator_selected = 2131165897;

    public static final int ic_profile_location = 2131165898;

    public static final int ic_profile_looking_for = 2131165899;

    public static final int ic_profile_marital_status = 2131165900;

    public static final int ic_profile_match = 2131165901;

    public static final int ic_profile_orientation = 2131165902;

    public static final int ic_profile_profession = 2131165903;

    public static final int ic_profile_smoke = 2131165904;

    public static final int ic_quiz_close = 2131165905;

    public static final int ic_quiz_no = 2131165906;

    public static final int ic_quiz_yes = 2131165907;

    public static final int ic_refresh = 2131165908;

    public static final int ic_reg_arrow = 2131165909;

    public static final int ic_remove_conversation = 2131165910;

    public static final int ic_reverse_camera = 2131165911;

    public static final int ic_right_user_profile = 2131165912;

    public static final int ic_right_user_profile_wrapper = 2131165913;

    public static final int ic_rocket = 2131165914;

    public static final int ic_search_advanced_normal = 2131165915;

    public static final int ic_search_advanced_pressed = 2131165916;

    public static final int ic_search_banner_circle = 2131165917;

    public static final int ic_search_banner_hearts = 2131165918;

    public static final int ic_search_gender_female_active = 2131165919;

    public static final int ic_search_gender_female_normal = 2131165920;

    public static final int ic_search_gender_male_active = 2131165921;

    public static final int ic_search_gender_male_normal = 2131165922;

    public static final int ic_search_icon = 2131165923;

    /**
     * ic_seekbar_thumb_normal, its _bdu and _vector_wrapper variants, and the safemode pair run
     * from 2131165924 to 2131165928. The _bdu variant precedes _vector_wrapper because b sorts
     * below v.
     */
    public static final int ic_seekbar_thumb_normal = 2131165924;

    public static final int ic_seekbar_thumb_normal_bdu = 2131165925;

    public static final int ic_seekbar_thumb_normal_vector_wrapper = 2131165926;

    public static final int ic_seekbar_thumb_safemode_normal = 2131165927;

    public static final int ic_seekbar_thumb_safemode_normal_vector_wrapper = 2131165928;

    public static final int ic_self_location = 2131165929;

    /**
     * The disclaimer light variants at 2131165931 and 2131165932 precede the plain _normal and
     * _pressed variants because l sorts below n.
     */
    public static final int ic_send_photo_disclaimer = 2131165930;

    public static final int ic_send_photo_disclaimer_light_normal = 2131165931;

    public static final int ic_send_photo_disclaimer_light_pressed = 2131165932;

    public static final int ic_send_photo_disclaimer_normal = 2131165933;

    public static final int ic_send_photo_disclaimer_pressed = 2131165934;

    public static final int ic_send_photo_marker = 2131165935;

    public static final int ic_send_photo_marker_self = 2131165936;

    public static final int ic_send_photo_sender = 2131165937;

    public static final int ic_send_photo_sender_normal = 2131165938;

    public static final int ic_send_photo_sender_pressed = 2131165939;

    public static final int ic_send_video_sender = 2131165940;

    /**
     * ic_sender_section_ fields follow ic_send_video_sender, at 2131165940, because after send,
     * underscore ranks below e. The smiles and stickers tabs each take a base, _normal and
     * _selected value.
     */
    public static final int ic_sender_section_tab_smiles = 2131165941;

    public static final int ic_sender_section_tab_smiles_normal = 2131165942;

    public static final int ic_sender_section_tab_smiles_selected = 2131165943;

    public static final int ic_sender_section_tab_stickers = 2131165944;

    public static final int ic_sender_section_tab_stickers_normal = 2131165945;

    public static final int ic_sender_section_tab_stickers_selected = 2131165946;

    public static final int ic_sent_photo_broken = 2131165947;

    public static final int ic_sent_photo_broken_self = 2131165948;

    public static final int ic_sent_video_broken = 2131165949;

    public static final int ic_sent_video_broken_self = 2131165950;

    public static final int ic_set_main = 2131165951;

    public static final int ic_shield = 2131165952;

    public static final int ic_shields = 2131165953;

    /**
     * The ic_side_ fields mostly pair _normal with _selected one apart, for example 2131165954 and
     * 2131165955. ic_side_profile instead uses a base, _normal and _pressed, and
     * ic_side_settings_selected_bdu adds a third settings field at 2131165973.
     */
    public static final int ic_side_activity_normal = 2131165954;

    public static final int ic_side_activity_selected = 2131165955;

    public static final int ic_side_chat_normal = 2131165956;

    public static final int ic_side_chat_selected = 2131165957;

    public static final int ic_side_chatroom_normal = 2131165958;

    public static final int ic_side_chatroom_selected = 2131165959;

    public static final int ic_side_favorites_normal = 2131165960;

    public static final int ic_side_favorites_selected = 2131165961;

    public static final int ic_side_home_normal = 2131165962;

    public static final int ic_side_home_selected = 2131165963;

    public static final int ic_side_like_or_not_normal = 2131165964;

    public static final int ic_side_like_or_not_selected = 2131165965;

    public static final int ic_side_matches_normal = 2131165966;

    public static final int ic_side_matches_selected = 2131165967;

    public static final int ic_side_profile = 2131165968;

    public static final int ic_side_profile_normal = 2131165969;

    public static final int ic_side_profile_pressed = 2131165970;

    public static final int ic_side_settings_normal = 2131165971;

    public static final int ic_side_settings_selected = 2131165972;

    public static final int ic_side_settings_selected_bdu = 2131165973;

    public static final int ic_star_icon = 2131165974;

    public static final int ic_status_offline = 2131165975;

    public static final int ic_status_online = 2131165976;

    public static final int ic_status_recently_online = 2131165977;

    public static final int ic_stub_man = 2131165978;

    public static final int ic_stub_woman = 2131165979;

    public static final int ic_tab_indicator_notif = 2131165980;

    public static final int ic_toolbar_search = 2131165981;

    public static final int ic_tutorial_communicate_free = 2131165982;

    public static final int ic_tutorial_powerful_search = 2131165983;

    public static final int ic_uploader_photo_icon = 2131165984;

    public static final int ic_uploader_video_icon = 2131165985;

    public static final int ic_uptoread_photo_header = 2131165986;

    public static final int ic_uptoread_photo_header_bdu = 2131165987;

    public static final int ic_uptoread_video_header = 2131165988;

    public static final int ic_user_action_chat_bdu = 2131165989;

    public static final int ic_user_action_chat_selector = 2131165990;

    public static final int ic_user_action_favorite_selector = 2131165991;

    public static final int ic_user_action_wink_bdu = 2131165992;

    public static final int ic_user_action_wink_default = 2131165993;

    public static final int ic_user_action_wink_selector = 2131165994;

    public static final int ic_user_location = 2131165995;

    public static final int ic_user_profile_about_close = 2131165996;

    public static final int ic_user_status_freechat_normal = 2131165997;

    /**
     * ic_user_status_new_normal, at 2131165999, is two above ic_user_status_freechat_normal at
     * 2131165997, so 2131165998 belongs to no field.
     */
    public static final int ic_user_status_new_normal = 2131165999;

    public static final int ic_user_status_new_small = 2131166000;

    public static final int ic_user_status_trusted_normal = 2131166001;

    public static final int ic_user_status_trusted_small = 2131166002;

    /**
     * ic_userlist sorts after every ic_user_ field because underscore ranks below l, so it takes
     * 2131166003.
     */
    public static final int ic_userlist = 2131166003;

    public static final int ic_video_badge = 2131166004;

    public static final int ic_video_badge_small = 2131166005;

    public static final int ic_video_cam = 2131166006;

    public static final int ic_video_icon_normal = 2131166007;

    /**
     * ic_video_icon_pressed, at 2131166008, is the last ic_ field.
     */
    public static final int ic_video_icon_pressed = 2131166008;

    /**
     * ico_flirtbomb follows the ic_ group because, at the third character, underscore sorts below
     * o. icon then follows ico_flirtbomb because, at the fourth character, underscore sorts below
     * n, giving 2131166009 and 2131166010.
     */
    public static final int ico_flirtbomb = 2131166009;

    public static final int icon = 2131166010;

    public static final int innocent = 2131166011;

    public static final int kiss = 2131166012;

    public static final int laughing = 2131166013;

    /**
     * like, at 2131166014, precedes likeornot_dummy_large_female by the prefix rule. The female
     * and male dummies follow at 2131166015 and 2131166016.
     */
    public static final int like = 2131166014;

    public static final int likeornot_dummy_large_female = 2131166015;

    public static final int likeornot_dummy_large_male = 2131166016;

    public static final int logo_animated_login = 2131166017;

    public static final int logo_payment = 2131166018;

    public static final int logo_register = 2131166019;

    public static final int logo_start = 2131166020;

    public static final int main_menu_shadow = 2131166021;

    public static final int main_slide = 2131166022;

    public static final int menu_chat_room_selector = 2131166023;

    public static final int menu_favorites_selector = 2131166024;

    /**
     * menu_like_or_not_selector is 2131166026, two above menu_favorites_selector at 2131166024.
     */
    public static final int menu_like_or_not_selector = 2131166026;

    public static final int menu_matches_selector = 2131166027;

    public static final int menu_settings_selector = 2131166028;

    /**
     * The nine messenger_ fields run contiguously from 2131166029 to 2131166037. The large and
     * small bubble pairs come first because bu sorts below bu followed by t.
     */
    public static final int messenger_bubble_large_blue = 2131166029;

    public static final int messenger_bubble_large_white = 2131166030;

    public static final int messenger_bubble_small_blue = 2131166031;

    public static final int messenger_bubble_small_white = 2131166032;

    public static final int messenger_button_blue_bg_round = 2131166033;

    public static final int messenger_button_blue_bg_selector = 2131166034;

    public static final int messenger_button_send_round_shadow = 2131166035;

    public static final int messenger_button_white_bg_round = 2131166036;

    public static final int messenger_button_white_bg_selector = 2131166037;

    public static final int moneybag = 2131166038;

    public static final int muscle = 2131166039;

    public static final int musical_note = 2131166040;

    public static final int navigation_empty_icon = 2131166041;

    public static final int no_matches_icon = 2131166042;

    public static final int no_mouth = 2131166043;

    public static final int notification_action_background = 2131166044;

    /**
     * notification_bg is followed by its _low, _low_normal, _low_pressed, _normal and
     * _normal_pressed variants at 2131166045 through 2131166050. The prefix rule puts each shorter
     * name first.
     */
    public static final int notification_bg = 2131166045;

    public static final int notification_bg_low = 2131166046;

    public static final int notification_bg_low_normal = 2131166047;

    public static final int notification_bg_low_pressed = 2131166048;

    public static final int notification_bg_normal = 2131166049;

    public static final int notification_bg_normal_pressed = 2131166050;

    public static final int notification_icon_background = 2131166051;

    public static final int notification_template_icon_bg = 2131166052;

    public static final int notification_template_icon_low_bg = 2131166053;

    public static final int notification_tile_bg = 2131166054;

    public static final int notify_panel_notification_icon_bg = 2131166055;

    public static final int ok_hand = 2131166056;

    public static final int pager_photo_stub_small_female = 2131166057;

    public static final int pager_photo_stub_small_male = 2131166058;

    /**
     * photo_stub_female, at 2131166060, is two above pager_photo_stub_small_male at 2131166058.
     * The four photo_stub_ fields then run contiguously to 2131166063.
     */
    public static final int photo_stub_female = 2131166060;

    public static final int photo_stub_male = 2131166061;

    public static final int photo_stub_small_female = 2131166062;

    public static final int photo_stub_small_male = 2131166063;

    public static final int progress_video_view_bg_selector = 2131166064;

    public static final int refresh_button_bg = 2131166065;

    public static final int refresh_button_normal = 2131166066;

    public static final int refresh_button_pressed = 2131166067;

    public static final int rose = 2131166068;

    public static final int scream = 2131166069;

    public static final int search_advanced_selector = 2131166070;

    public static final int search_criterias_arrow = 2131166071;

    public static final int search_dummy_large = 2131166072;

    public static final int search_dummy_small = 2131166073;

    public static final int search_params_advanced_shadow = 2131166074;

    public static final int search_radio_button_girl = 2131166075;

    public static final int search_radio_button_man = 2131166076;

    public static final int seek_bar_thumb = 2131166077;

    public static final int selector_email_or_phone_reg = 2131166078;

    public static final int selector_facebook_signin = 2131166079;

    public static final int selector_gender_icon_female = 2131166080;

    public static final int selector_gender_icon_male = 2131166081;

    public static final int selector_google_signin = 2131166082;

    /**
     * The eleven side_menu_ fields run from 2131166083 to 2131166093. side_menu_selector precedes
     * side_menu_settings_selector because l sorts below t.
     */
    public static final int side_menu_activities_selector = 2131166083;

    public static final int side_menu_chat_selector = 2131166084;

    public static final int side_menu_chatroom_selector = 2131166085;

    public static final int side_menu_communications_selector = 2131166086;

    public static final int side_menu_favorites_selector = 2131166087;

    public static final int side_menu_home_selector = 2131166088;

    public static final int side_menu_like_or_not_selector = 2131166089;

    public static final int side_menu_matches_selector = 2131166090;

    public static final int side_menu_profile_selector = 2131166091;

    public static final int side_menu_selector = 2131166092;

    public static final int side_menu_settings_selector = 2131166093;

    /**
     * smile, smile_angry and smile_beer precede smirk because smile is a prefix of the other two
     * and l sorts below r. This gives 2131166094 through 2131166097.
     */
    public static final int smile = 2131166094;

    public static final int smile_angry = 2131166095;

    public static final int smile_beer = 2131166096;

    public static final int smirk = 2131166097;

    /**
     * The spinner_ab_ fields precede spinner_default because a sorts below d. The four ab fields
     * take 2131166098 to 2131166101, and the three default fields follow to 2131166104.
     */
    public static final int spinner_ab_default_dating = 2131166098;

    public static final int spinner_ab_disabled_dating = 2131166099;

    public static final int spinner_ab_focused_dating = 2131166100;

    public static final int spinner_ab_pressed_dating = 2131166101;

    public static final int spinner_default = 2131166102;

    public static final int spinner_default_disabled = 2131166103;

    public static final int spinner_default_normal = 2131166104;

    public static final int star = 2131166105;

    public static final int stuck_out_tongue = 2131166106;

    public static final int sunglasses = 2131166107;

    public static final int sunny = 2131166108;

    public static final int tab_unselected_focused_dating = 2131166109;

    public static final int thought_balloon = 2131166110;

    public static final int toolbar_shadow = 2131166111;

    public static final int triumph = 2131166112;

    public static final int tropical_drink = 2131166113;

    public static final int tutorial_step_indicator = 2131166114;

    public static final int unread_messages_arrow = 2131166115;

    public static final int user_action_wink_bdu = 2131166116;

    public static final int user_info_bg_header = 2131166117;

    public static final int user_profile_badge_bdu_gradient_photo = 2131166118;

    public static final int user_profile_badge_bdu_gradient_video = 2131166119;

    public static final int wave = 2131166120;

    public static final int wheel_val = 2131166121;

    /**
     * wink and the earlier ic_action_wink are distinct fields, at 2131166122 and 2131165587.
     * Because the values rise strictly from field to field, no two of the 910 fields are equal, so
     * any set of them can share one switch without a duplicate case label.
     */
    public static final int wink = 2131166122;

    /**
     * worried, at 2131166123, is the highest value. It lies 16317524 below Integer.MAX_VALUE,
     * which is 2147483647, so every value here is a positive int.
     */
    public static final int worried = 2131166123;
}
