/*
 * Maps text-resource names to integer identifiers. Some names are amounts, some are phrases and
 * some are configuration-style keys; all use snake_case or underscore prefixes as they stand. Only
 * the numbers are held here, not the text. The fields are static but not final, so callers read
 * the current value at run time, and the values cannot be used as switch case labels. Values rise
 * in declaration order, and numbers missing between neighbours belong to no field in this class.
 * The class is abstract and has no methods, so it is read statically.
 */
package app.ids;

public abstract class StringRes {
    /**
     * The eight underscore-prefixed entries take consecutive values from 2132017152 to 2132017159.
     */
    public static int _01xxxxxxxxx = 2132017152;
    public static int _100 = 2132017153;
    public static int _10000 = 2132017154;
    public static int _20 = 2132017155;
    public static int _25000 = 2132017156;
    public static int _50 = 2132017157;
    public static int _500 = 2132017158;
    public static int _5000 = 2132017159;
    /**
     * The value jumps from 2132017159 to 2132017187, so the twenty-seven numbers between belong to
     * no field here.
     */
    public static int about_company = 2132017187;
    public static int accepted = 2132017188;
    public static int account = 2132017189;
    public static int account_holder = 2132017190;
    public static int account_no = 2132017191;
    public static int add_balance_your_wallet = 2132017192;
    public static int add_money = 2132017193;
    public static int already_have_an_account = 2132017194;
    public static int amount = 2132017195;
    public static int an_otp_has_been_sent_to_you = 2132017196;
    /**
     * A single value is skipped before app_name (2132017197) and another before
     * apply_business_loan (2132017199).
     */
    public static int app_name = 2132017198;
    public static int apply_business_loan = 2132017200;
    public static int back_to_home = 2132017201;
    public static int bangla = 2132017202;
    public static int bangladeshi_taka_bdt = 2132017203;
    public static int bank_transfer = 2132017204;
    public static int banking = 2132017205;
    public static int best_packages = 2132017206;
    public static int bill_no = 2132017207;
    public static int bill_pay = 2132017208;
    public static int bonus = 2132017209;
    /**
     * Six values are skipped before branch, and seven more before card_bonus_prefix.
     */
    public static int branch = 2132017216;
    public static int card_bonus_prefix = 2132017224;
    /**
     * The card_* entries and the two change_* entries that follow run without a break from
     * 2132017225 to 2132017233.
     */
    public static int card_deposit_action = 2132017225;
    public static int card_locked = 2132017226;
    public static int card_monthly_best_offer = 2132017227;
    public static int card_today_rate = 2132017228;
    public static int card_total_balance = 2132017229;
    public static int card_total_deposit = 2132017230;
    public static int cash_out = 2132017231;
    public static int change_password = 2132017232;
    public static int change_pin = 2132017233;
    /**
     * Three values, 2132017234 to 2132017236, are skipped before chat_with.
     */
    public static int chat_with = 2132017237;
    public static int chat_with_nec_money = 2132017238;
    public static int choose_a_fast_and_secure_way_to_verify_your_identity = 2132017239;
    public static int choose_an_option = 2132017240;
    public static int choose_image = 2132017241;
    public static int choose_language = 2132017242;
    /**
     * A gap of twenty values separates choose_language from confirm_password.
     */
    public static int confirm_password = 2132017263;
    public static int confirm_password_is_not_matched = 2132017264;
    public static int content_desc_license_image = 2132017265;
    public static int continue_txt = 2132017266;
    public static int continue_upper = 2132017267;
    public static int create_account = 2132017268;
    public static int credit_debit_card = 2132017269;
    public static int currency_list_not_loaded_yet = 2132017270;
    public static int date = 2132017271;
    /**
     * One value, 2132017272, is skipped here, and another, 2132017275, two entries later.
     */
    public static int deposit = 2132017273;
    public static int depsoit_amount = 2132017274;
    public static int did_you_not_receive_the_otp = 2132017276;
    public static int do_not_share_it_with_anyone = 2132017277;
    public static int don_t_have_an_account = 2132017278;
    public static int downloading_report = 2132017279;
    public static int downloading_your_transaction_history = 2132017280;
    public static int duration = 2132017281;
    public static int email = 2132017282;
    public static int email_address = 2132017283;
    public static int english = 2132017284;
    public static int enter_mobile_number = 2132017285;
    public static int enter_number = 2132017286;
    public static int enter_your_4_digit_otp_here_and_if_you_don_t_find_the_otp_in_the_mail_box_then_check_the_spam_folder = 2132017287;
    /**
     * Single values are skipped before error_fetching_messages and before estimated_loan.
     */
    public static int error_fetching_messages = 2132017289;
    public static int estimated_loan = 2132017291;
    /**
     * The largest jump before this point: fifty-six values, 2132017292 to 2132017347, belong to no
     * field.
     */
    public static int failed_to_open_camera = 2132017348;
    public static int failed_to_read_image = 2132017349;
    public static int fast_and_easy_to_add_balance = 2132017350;
    public static int fast_and_secure_verification_with_your_national_id_card = 2132017351;
    /**
     * Seven values are skipped before this entry, and one more before first_fragment_label.
     */
    public static int fingerprint_is_disabled = 2132017359;
    public static int first_fragment_label = 2132017361;
    public static int first_name_of_given_name = 2132017362;
    public static int forgot_password = 2132017363;
    /**
     * The gcm_*, google_* and project_id names are ordinary int fields like the rest. Only
     * identifiers are held here, with no key or address text.
     */
    public static int gcm_defaultSenderId = 2132017364;
    /**
     * Three values, 2132017365 to 2132017367, are skipped before this entry.
     */
    public static int get_dual_currency_card = 2132017368;
    public static int give_us_a_call_typically_replies_in_less_than_a_minute_and_wait = 2132017369;
    public static int google_api_key = 2132017370;
    public static int google_app_id = 2132017371;
    public static int google_crash_reporting_api_key = 2132017372;
    public static int google_storage_bucket = 2132017373;
    public static int have_questions = 2132017374;
    public static int hello = 2132017375;
    public static int helpline_24_7 = 2132017376;
    public static int hi_there = 2132017377;
    /**
     * history is 2132017379, one past the expected 2132017378, because that number is skipped.
     */
    public static int history = 2132017379;
    public static int i_accepted_the_terms_and_conditions_and_privacy_policy_and_find_out_our_new_services_and_exclusive_offers_via_email_sms_or_calls = 2132017380;
    public static int i_haven_t_received_the_activation_code_yet = 2132017381;
    /**
     * One value, 2132017382, is skipped between the two physical-card entries and the
     * activation-code entry before them.
     */
    public static int if_you_need_nec_money_physical_card = 2132017383;
    public static int if_you_need_taptap_physical_card = 2132017384;
    public static int image_loading_failed = 2132017385;
    public static int image_loading_failed_ = 2132017386;
    public static int installment = 2132017387;
    public static int instant_capital_deposit = 2132017388;
    public static int intensive_amount_2_5 = 2132017389;
    public static int interest = 2132017390;
    /**
     * Single values are skipped before last_date and before let_s_get_started.
     */
    public static int last_date = 2132017392;
    public static int last_name_or_surname = 2132017393;
    public static int let_s_get_started = 2132017395;
    public static int license_bin = 2132017396;
    public static int license_btrc = 2132017397;
    public static int license_rjsc = 2132017398;
    public static int license_tin = 2132017399;
    public static int license_trade = 2132017400;
    public static int live_chat = 2132017401;
    public static int loan = 2132017402;
    public static int loan_amount = 2132017403;
    public static int loan_closed = 2132017404;
    public static int loan_period = 2132017405;
    public static int loan_records = 2132017406;
    public static int log_in = 2132017407;
    public static int log_in_l = 2132017408;
    public static int login_with_fingerprint = 2132017409;
    public static int logout_failed = 2132017410;
    /**
     * Thirty-eight values, 2132017411 to 2132017448, are skipped after logout_failed.
     */
    public static int message_is_required = 2132017449;
    public static int mfs_transaction = 2132017450;
    public static int minimum_6_digits_password = 2132017451;
    public static int mobile_banking = 2132017452;
    public static int mobile_number = 2132017453;
    public static int more = 2132017454;
    /**
     * Sixty-two values lie between more and my_account_logout, and two more before
     * network_error_please_try_again.
     */
    public static int my_account_logout = 2132017517;
    public static int network_error_please_try_again = 2132017520;
    public static int next = 2132017521;
    public static int nid = 2132017522;
    public static int nid_name = 2132017523;
    public static int nid_number = 2132017524;
    public static int no_document_found = 2132017525;
    public static int no_messages_found = 2132017526;
    public static int no_packages_found = 2132017527;
    public static int notification = 2132017528;
    public static int number_must_be_11_digits = 2132017529;
    public static int otp_description = 2132017530;
    public static int packages = 2132017531;
    public static int paid = 2132017532;
    public static int passport = 2132017533;
    public static int password = 2132017534;
    /**
     * Five values, 2132017535 to 2132017539, are skipped before pay. The run after it stays
     * unbroken through resubmit.
     */
    public static int pay = 2132017540;
    public static int pending = 2132017541;
    public static int phone_number_hint = 2132017542;
    public static int phone_number_hint_example = 2132017543;
    public static int pin_number = 2132017544;
    public static int please_enroll_a_fingerprint_in_your_device_settings = 2132017545;
    public static int please_enter_document_number = 2132017546;
    public static int please_enter_your_information_to_create_an_account = 2132017547;
    public static int please_select_document_type = 2132017548;
    public static int please_upload_front_and_back_part = 2132017549;
    public static int please_upload_passport_image = 2132017550;
    public static int postpaid = 2132017551;
    public static int prepaid = 2132017552;
    public static int preview_of_back_side = 2132017553;
    public static int preview_of_front_side = 2132017554;
    public static int previous = 2132017555;
    public static int privacy_policy = 2132017556;
    public static int processing_failed = 2132017557;
    public static int profile = 2132017558;
    public static int profile_ninformation = 2132017559;
    public static int project_id = 2132017560;
    public static int promo_subtitle = 2132017561;
    public static int promo_title = 2132017562;
    public static int promotions = 2132017563;
    public static int rate_unavailable = 2132017564;
    public static int receipents_get_an_extra_2_5_on_their_transfer = 2132017565;
    public static int receive = 2132017566;
    public static int recharge = 2132017567;
    public static int recharge_amount_must_be_20_or_higher = 2132017568;
    public static int recharge_number_start_with_0 = 2132017569;
    public static int registration_success_message = 2132017570;
    public static int registration_success_title = 2132017571;
    public static int rejected = 2132017572;
    public static int remittance = 2132017573;
    public static int required = 2132017574;
    public static int resend = 2132017575;
    public static int resubmit = 2132017576;
    /**
     * Four values, 2132017577 to 2132017580, are skipped before second_fragment_label.
     */
    public static int second_fragment_label = 2132017581;
    public static int select_a_document_type_to_get_started = 2132017582;
    public static int select_bill_provider = 2132017583;
    public static int select_country = 2132017584;
    public static int select_currency = 2132017585;
    public static int select_image_from_gallery = 2132017586;
    public static int select_payment_method = 2132017587;
    public static int select_transaction_type = 2132017588;
    public static int send = 2132017589;
    public static int send_ = 2132017590;
    public static int send_again = 2132017591;
    public static int send_money = 2132017592;
    public static int send_text_or_call_via_whatsapp_typically_replies_in_less_than_a_minute = 2132017593;
    public static int services = 2132017594;
    /**
     * Two values are skipped before sign_up, and one before subtitle_tap_to_view.
     */
    public static int sign_up = 2132017597;
    public static int skitto = 2132017598;
    public static int snackbar_open_failed = 2132017599;
    public static int status = 2132017600;
    public static int subtitle_tap_to_view = 2132017602;
    /**
     * From here to the end, the entries run without a break from 2132017603 to 2132017658,
     * fifty-six names in all.
     */
    public static int support_24_7_service = 2132017603;
    public static int system_default = 2132017604;
    public static int take_face_picture = 2132017605;
    public static int take_photo = 2132017606;
    public static int take_photo_ = 2132017607;
    public static int tap_for_balance = 2132017608;
    public static int tap_to_capture = 2132017609;
    public static int terms_and_conditions = 2132017610;
    public static int the_information_you_provide_is_protected_through_encrypted_technology = 2132017611;
    public static int the_minimum_limit_for_bank_transfer_is_50000_taka = 2132017612;
    public static int the_minimum_limit_for_pin_transfer_is_50000_taka = 2132017613;
    public static int the_packages_is_very_helpfull_and_good_rate_offers = 2132017614;
    public static int the_service_is_working_like_your_problem_is_solved_in_24_7 = 2132017615;
    public static int today_exchange_rate = 2132017616;
    public static int today_s_rate = 2132017617;
    public static int total = 2132017618;
    public static int total_balance = 2132017619;
    public static int total_received_bdt = 2132017620;
    public static int transaction_successful = 2132017621;
    public static int transfer_amount = 2132017622;
    public static int type_here = 2132017623;
    public static int unauthorized_401_please_login_again = 2132017624;
    public static int unexpected_response = 2132017625;
    public static int unlock_card = 2132017626;
    public static int upload_back_part = 2132017627;
    public static int upload_document = 2132017628;
    public static int upload_documents = 2132017629;
    public static int upload_failed = 2132017630;
    public static int upload_front_part = 2132017631;
    public static int usable_balance = 2132017632;
    public static int user_id = 2132017633;
    public static int using_bkash_nagad_rocket = 2132017634;
    public static int verification = 2132017635;
    public static int verification_canceled = 2132017636;
    public static int verification_completed = 2132017637;
    public static int verification_pending = 2132017638;
    public static int verified = 2132017639;
    public static int verify = 2132017640;
    public static int verify_face = 2132017641;
    public static int verify_now = 2132017642;
    public static int verify_using_national_id_passport = 2132017643;
    public static int verify_your_identity = 2132017644;
    public static int view_document = 2132017645;
    public static int view_n_my_offer = 2132017646;
    public static int visa_master_unionpay = 2132017647;
    public static int waiting = 2132017648;
    public static int welcome_back = 2132017649;
    public static int whatsapp = 2132017650;
    public static int your_conversations_typically_replies_in_less_then_a_minute = 2132017651;
    public static int your_data_has_been_sent_for_verification = 2132017652;
    public static int your_device_doesn_t_support_fingerprint_authentication = 2132017653;
    public static int your_document_could_not_be_verified_please_resubmit = 2132017654;
    public static int your_documents_are_being_reviewed_2_3_days = 2132017655;
    public static int your_identity_has_been_successfully_verified = 2132017656;
    public static int your_verification_cod_is = 2132017657;
    public static int zero_fee_instant = 2132017658;
}
