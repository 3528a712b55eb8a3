/*
 * Maps names of activity, fragment, dialog, bottom-sheet and list-item layouts to integer
 * identifiers, listed in ascending order of value. The fields are static but not final, so they
 * are not compile-time constants: the compiler does not inline them, and they cannot serve as
 * switch case labels. Any assignment to one changes the value for every reader. The class is
 * abstract and holds only these fields, so it is read statically and not instantiated directly.
 */
package app.ids;

public abstract class LayoutRes {
    /**
     * The activity_* entries run without a break from 2131558428 to 2131558475, one value per
     * name, so the alphabetical order of names matches the numeric order.
     */
    public static int activity_add_balance = 2131558428;
    public static int activity_add_balance_wallet = 2131558429;
    public static int activity_add_money = 2131558430;
    public static int activity_addmoney = 2131558431;
    public static int activity_all_banks = 2131558432;
    public static int activity_all_banks2 = 2131558433;
    public static int activity_bank_gateway = 2131558434;
    public static int activity_bank_gateway_2 = 2131558435;
    public static int activity_bank_transfer = 2131558436;
    public static int activity_card_otp = 2131558437;
    public static int activity_card_processing = 2131558438;
    public static int activity_card_to_add_money = 2131558439;
    public static int activity_change_password = 2131558440;
    public static int activity_chat = 2131558441;
    public static int activity_company = 2131558442;
    public static int activity_complain = 2131558443;
    public static int activity_currency_with_login_reg = 2131558444;
    public static int activity_document = 2131558445;
    public static int activity_drive_package = 2131558446;
    public static int activity_forgot = 2131558447;
    public static int activity_full_screen_notification = 2131558448;
    public static int activity_gateway_list = 2131558449;
    public static int activity_help_line = 2131558450;
    public static int activity_history = 2131558451;
    public static int activity_installments = 2131558452;
    public static int activity_loan = 2131558453;
    public static int activity_loan_records = 2131558454;
    public static int activity_login = 2131558455;
    public static int activity_main = 2131558456;
    public static int activity_message = 2131558457;
    public static int activity_mobile_banking = 2131558458;
    public static int activity_my_wallet = 2131558459;
    public static int activity_notification = 2131558460;
    public static int activity_package = 2131558461;
    public static int activity_pay_bill = 2131558462;
    public static int activity_pin = 2131558463;
    public static int activity_pin_input = 2131558464;
    public static int activity_pin_transfer = 2131558465;
    public static int activity_profile = 2131558466;
    public static int activity_promo = 2131558467;
    public static int activity_purchase_confirm = 2131558468;
    public static int activity_recharge = 2131558469;
    public static int activity_register = 2131558470;
    public static int activity_selfie = 2131558471;
    public static int activity_show = 2131558472;
    public static int activity_splash = 2131558473;
    public static int activity_user_verify = 2131558474;
    public static int activity_verify = 2131558475;
    /**
     * The numbering continues straight on from the activity block at 2131558476 up to 2131558483.
     */
    public static int add_money_layout = 2131558476;
    public static int admins_lay = 2131558477;
    public static int bank_item_layout = 2131558478;
    public static int banking_item_lay = 2131558479;
    public static int bottom_pin_sheet = 2131558480;
    public static int bottom_sheet_confirm_registration = 2131558481;
    public static int bottom_sheet_currency_list = 2131558482;
    public static int bottom_sheet_payment_method = 2131558483;
    /**
     * The value jumps from 2131558483 to 2131558486, leaving two numbers that no field here uses.
     */
    public static int comming_soon_dialg = 2131558486;
    public static int content_company = 2131558487;
    public static int currency_rates_item = 2131558488;
    /**
     * A jump from 2131558488 to 2131558506 leaves seventeen unused values before the dialog
     * entries.
     */
    public static int dialog_details = 2131558506;
    public static int dialog_full_screen_image = 2131558507;
    public static int dialog_info_banner = 2131558508;
    public static int dialog_registration_success = 2131558509;
    /**
     * There is one unused value, 2131558510, between the dialog and drive entries.
     */
    public static int drive_item_lay = 2131558511;
    public static int drive_purchase_layout = 2131558512;
    public static int exchange_rates = 2131558513;
    /**
     * The fragment_* entries follow a gap of twelve and run without a break from 2131558526 to
     * 2131558533.
     */
    public static int fragment_add_money = 2131558526;
    public static int fragment_history = 2131558527;
    public static int fragment_manual_add_money = 2131558528;
    public static int fragment_n_c_c = 2131558529;
    public static int fragment_packages = 2131558530;
    public static int fragment_profile = 2131558531;
    public static int fragment_promo = 2131558532;
    public static int fragment_send = 2131558533;
    public static int history_item_lay = 2131558534;
    public static int home_m_banking_item_lay = 2131558535;
    /**
     * Three values, 2131558536 to 2131558538, are skipped before the installments entry.
     */
    public static int installments_item_layout = 2131558539;
    public static int item_activity_feed = 2131558540;
    public static int item_chat_receiver = 2131558541;
    public static int item_chat_sender = 2131558542;
    public static int item_chat_typing = 2131558543;
    /**
     * One value, 2131558544, is skipped within the item_* run.
     */
    public static int item_currency_bottom = 2131558545;
    public static int item_group_chat_receiver = 2131558546;
    public static int item_group_chat_sender = 2131558547;
    public static int item_history = 2131558548;
    public static int item_language_dropdown = 2131558549;
    public static int item_language_spinner = 2131558550;
    public static int item_license = 2131558551;
    public static int item_package = 2131558552;
    public static int item_packages_card = 2131558553;
    public static int item_promo = 2131558554;
    public static int item_timeline_notification = 2131558555;
    /**
     * One value, 2131558556, is skipped before loading_layout.
     */
    public static int loading_layout = 2131558557;
    public static int loan_history_items = 2131558558;
    /**
     * From here the gaps widen: five values before this entry, fourteen before
     * mobile_gateway_layout and thirty-two before nav_item_custom.
     */
    public static int m_banking_item_lay = 2131558564;
    public static int mobile_gateway_layout = 2131558579;
    public static int nav_item_custom = 2131558612;
    /**
     * Sixteen values are skipped before the last three entries, which run without a break to
     * 2131558631.
     */
    public static int popup_webview_video = 2131558629;
    public static int popup_youtube = 2131558630;
    public static int response_dialog = 2131558631;
}
