/*
 * Maps names to int ids for the app's views, screens and navigation entries, held as public static
 * fields of an abstract class with no methods. An abstract class cannot be created with new and
 * every member is static, so each value is read through the class name, as in ViewIds.loginBtn.
 * None of the fields is final, so together they form one set of shared, writable state for the
 * process, and none of them is a compile-time constant. As a result, each read is a real field
 * access at run time. The first such read triggers initialization of the class, and the number is
 * not copied into the calling class when it is compiled.
 */
package app.ids;

/**
 * ViewIds - Centralized View IDs
 * 
 * This class contains the resource IDs for the views used in the app.
 */
public abstract class ViewIds {
    /**
     * Names run in Java character order. FirstFragment and SecondFragment are capitalised, so they
     * sort ahead of the lowercase names. An underscore sorts after the uppercase letters but
     * before the lowercase ones. The values climb along with the names but are not consecutive:
     * FirstFragment is 2131361802 and SecondFragment is 2131361817, fifteen apart. No id can be
     * worked out by adding an offset to a neighbouring one.
     */
    public static int FirstFragment = 2131361802;
    public static int SecondFragment = 2131361817;
    public static int aboutLay = 2131361823;
    public static int aboutTv = 2131361824;
    public static int acBranchTv = 2131361825;
    public static int acCopy = 2131361826;
    public static int acIbnTv = 2131361827;
    public static int acNumberEt = 2131361828;
    public static int acNumberTv = 2131361829;
    /**
     * acNumberEt (2131361828) and accountNumberEt (2131361865) are separate fields with different
     * values even though the names are close. Searching the code for one name will not find uses
     * of the other, so check which spelling a caller uses before changing either.
     */
    public static int accountNameEt = 2131361864;
    public static int accountNumberEt = 2131361865;
    /**
     * These two names hold the same words in opposite order, and their values differ by one,
     * 2131361870 against 2131361871. Nothing here ties either number to a direction, so a caller
     * passing the wrong one gets the other entry without any error.
     */
    public static int action_FirstFragment_to_SecondFragment = 2131361870;
    public static int action_SecondFragment_to_FirstFragment = 2131361871;
    public static int activityFlipper = 2131361890;
    public static int addIcon = 2131361893;
    public static int addIconTwo = 2131361894;
    public static int addMoneyBtn = 2131361895;
    public static int addMoneyLay = 2131361896;
    public static int addMoneyTabLayout = 2131361897;
    public static int addMoneyViewPager = 2131361898;
    public static int amIcon = 2131361906;
    public static int americanLay = 2131361907;
    /**
     * In this block each Lay field is directly followed by its Tv field, one higher: amount1Lay is
     * 2131361908 and amount1Tv is 2131361909, up to amount6Tv at 2131361919. That pattern comes
     * only from where the numbers happen to fall, not from a rule, so read amount3Tv by name
     * rather than computing amount3Lay + 1.
     */
    public static int amount1Lay = 2131361908;
    public static int amount1Tv = 2131361909;
    public static int amount2Lay = 2131361910;
    public static int amount2Tv = 2131361911;
    public static int amount3Lay = 2131361912;
    public static int amount3Tv = 2131361913;
    public static int amount4Lay = 2131361914;
    public static int amount4Tv = 2131361915;
    public static int amount5Lay = 2131361916;
    public static int amount5Tv = 2131361917;
    public static int amount6Lay = 2131361918;
    public static int amount6Tv = 2131361919;
    public static int amountBarCard = 2131361920;
    public static int amountBarTv = 2131361921;
    public static int amountCurrencyTv = 2131361922;
    public static int amountDisplayTv = 2131361923;
    public static int amountEt = 2131361924;
    /**
     * Spelled-out numbers sort alphabetically, not by count. The values run Four 2131361925, One
     * 2131361926, Three 2131361927, then Two 2131361929, with amountTv placed between them at
     * 2131361928. A loop over these buttons must name each field rather than step through values.
     */
    public static int amountFourBtn = 2131361925;
    public static int amountOneBtn = 2131361926;
    public static int amountThreeBtn = 2131361927;
    public static int amountTv = 2131361928;
    public static int amountTwoBtn = 2131361929;
    public static int amountValueEt = 2131361930;
    public static int animationView = 2131361934;
    public static int authCard = 2131361940;
    public static int avatarImage = 2131361946;
    public static int backBtn = 2131361947;
    public static int backHome = 2131361948;
    public static int balanceTv = 2131361949;
    /**
     * Names mix camelCase (balanceTv) and underscores (balance_lay). Java identifiers match
     * exactly, including case and underscores, so a reference must copy the spelling of the field.
     */
    public static int balance_lay = 2131361950;
    public static int banglaBtn = 2131361951;
    public static int bankIcon = 2131361952;
    public static int bankIconOne = 2131361953;
    public static int bankIconTwo = 2131361954;
    public static int bankLay = 2131361955;
    public static int bankLogo = 2131361956;
    public static int bannerTv = 2131361957;
    public static int bdtAmountValueTv = 2131361960;
    public static int bellIcon = 2131361963;
    public static int bgImage = 2131361965;
    public static int billNoTv = 2131361966;
    public static int billPayLay = 2131361967;
    public static int birthCard = 2131361968;
    public static int birthDateTv = 2131361969;
    public static int birthIcon = 2131361970;
    public static int bonusAmountValueTv = 2131361972;
    public static int bonusValueTv = 2131361973;
    public static int bottomSheetLayout = 2131361975;
    public static int branchEt = 2131361980;
    public static int brandTv = 2131361981;
    public static int brandingTitle = 2131361982;
    public static int btnActionNid = 2131361983;
    public static int btnCancel = 2131361984;
    public static int btnCardAddMoney = 2131361985;
    public static int btnDeposit = 2131361986;
    public static int btnSubmit = 2131361987;
    /**
     * btn_close (2131361988), btn_close_web (2131361989) and closeBtn (2131362054) are three
     * unrelated ints. A handler that checks one of them will not react to the others.
     */
    public static int btn_close = 2131361988;
    public static int btn_close_web = 2131361989;
    public static int cNameIcon = 2131361991;
    public static int capturedImageView = 2131361996;
    public static int cardAddMoney = 2131361997;
    public static int cardBrandIcon = 2131361998;
    public static int cardCall = 2131361999;
    public static int cardExpiryTv = 2131362000;
    public static int cardHolderEt = 2131362002;
    public static int cardIcon = 2131362003;
    public static int cardIconView = 2131362004;
    public static int cardLay = 2131362005;
    public static int cardNameTv = 2131362006;
    public static int cardNumberEt = 2131362007;
    public static int cardNumberTv = 2131362008;
    public static int cardPinEt = 2131362009;
    public static int cardTextTv = 2131362010;
    public static int cardTypeTv = 2131362011;
    public static int cardView = 2131362012;
    /**
     * The numeric suffixes skip from cardView2 to cardView4 and cardView5. Building names or
     * values by counting 1, 2, 3 would produce a name with no field behind it.
     */
    public static int cardView2 = 2131362013;
    public static int cardView4 = 2131362014;
    public static int cardView5 = 2131362015;
    public static int card_call_center = 2131362016;
    public static int card_call_official = 2131362017;
    public static int card_telegram = 2131362018;
    public static int card_wa_ceo = 2131362019;
    public static int card_wa_cfo = 2131362020;
    public static int card_wa_md = 2131362021;
    public static int card_wa_official = 2131362022;
    public static int cashIcon = 2131362024;
    public static int cashOutBtn = 2131362025;
    public static int cashPickupLay = 2131362026;
    public static int ccp = 2131362030;
    public static int ccpNumber = 2131362031;
    public static int chatCardLay = 2131362040;
    public static int chatEt = 2131362041;
    public static int chatRecyclerView = 2131362042;
    public static int checkTerms = 2131362043;
    public static int chevron = 2131362046;
    public static int circleImageView = 2131362048;
    public static int closeBtn = 2131362054;
    public static int closeSheetBtn = 2131362055;
    public static int conPassIcon = 2131362060;
    public static int conPasswordEt = 2131362061;
    public static int conPasswordToggle = 2131362062;
    public static int confirmBtn = 2131362063;
    public static int confirmPasswordCard = 2131362064;
    public static int confirmPasswordEt = 2131362065;
    public static int confirmPinEt = 2131362066;
    public static int confirmationBtn = 2131362068;
    /**
     * The constraintLayout fields carry suffixes 2, 3, 4, 7, 8 and 9 and one with no suffix. Their
     * values are consecutive, 2131362070 through 2131362076, even though the suffixes are not. A
     * suffix and a position in the value range do not line up.
     */
    public static int constraintLayout = 2131362070;
    public static int constraintLayout2 = 2131362071;
    public static int constraintLayout3 = 2131362072;
    public static int constraintLayout4 = 2131362073;
    public static int constraintLayout7 = 2131362074;
    public static int constraintLayout8 = 2131362075;
    public static int constraintLayout9 = 2131362076;
    public static int contentCard = 2131362079;
    public static int contentScroll = 2131362081;
    public static int content_area = 2131362082;
    public static int continueBtn = 2131362084;
    public static int copyBtn = 2131362087;
    public static int countTv = 2131362089;
    public static int countryCard = 2131362091;
    public static int countryCodePicker = 2131362092;
    public static int countryNameTv = 2131362093;
    public static int countryPickerContainer = 2131362094;
    public static int countrySelectBtn = 2131362095;
    public static int countryTv = 2131362096;
    public static int cppCardLay = 2131362097;
    public static int create_account_btn = 2131362099;
    public static int currencyNameTv = 2131362100;
    public static int currencyPreviewRow = 2131362101;
    public static int currencyRecycler = 2131362102;
    public static int customBottomNav = 2131362105;
    public static int cvvEt = 2131362108;
    /**
     * dateTv (2131362111) and date_tv (2131362113) differ only by an underscore and case. They are
     * separate fields two apart, so updating the text behind one leaves the other unchanged.
     */
    public static int dateTv = 2131362111;
    public static int date_tv = 2131362113;
    public static int descTv = 2131362120;
    public static int details_lay = 2131362126;
    public static int dialogDetails = 2131362127;
    public static int dialogTitle = 2131362128;
    public static int discount_tv = 2131362137;
    public static int divider = 2131362139;
    public static int divider1 = 2131362140;
    public static int divider2 = 2131362141;
    public static int divider3 = 2131362142;
    public static int divider6 = 2131362143;
    public static int divider7 = 2131362144;
    public static int docUpload = 2131362145;
    public static int docUploadLay = 2131362146;
    public static int documentOneLay = 2131362147;
    public static int documentTwoLay = 2131362148;
    public static int documentTypeChipGroup = 2131362149;
    public static int documentUploadLayout = 2131362150;
    public static int downloadBtn = 2131362151;
    public static int downloadPdf = 2131362152;
    public static int dueTv = 2131362162;
    public static int duration_tv = 2131362163;
    public static int emailCard = 2131362172;
    public static int emailEt = 2131362173;
    public static int emailIcon = 2131362174;
    public static int engBtn = 2131362180;
    public static int exchangeIcon = 2131362185;
    public static int exchangePager = 2131362186;
    public static int exchangeRates = 2131362187;
    /**
     * The gap before expireEt is wide: exchangeRates is 2131362187 and expireEt is 2131362240, 53
     * apart. By contrast, expiryLabel and extraTv follow at 2131362241 and 2131362242. The size of
     * a gap carries no meaning that code here relies on.
     */
    public static int expireEt = 2131362240;
    public static int expiryLabel = 2131362241;
    public static int extraTv = 2131362242;
    public static int fNameIcon = 2131362243;
    public static int feeTv = 2131362245;
    public static int fingerprintIcon = 2131362250;
    public static int fingerprintToggle = 2131362251;
    public static int firstNameCard = 2131362256;
    public static int firstNameEt = 2131362257;
    public static int flagTv = 2131362267;
    public static int forgotPassBtn = 2131362271;
    public static int frameLayout = 2131362273;
    public static int fromCodePreview = 2131362274;
    public static int fromCountryTv = 2131362275;
    public static int fromFlagIv = 2131362276;
    public static int fromFlagPreview = 2131362277;
    public static int fromLayout = 2131362278;
    public static int fromSpinner = 2131362279;
    public static int gatewayTitleTv = 2131362282;
    public static int googleSignInBtn = 2131362291;
    public static int gridLayout = 2131362294;
    public static int guessAmountTv = 2131362298;
    public static int helpLay = 2131362301;
    public static int historyLay = 2131362304;
    public static int history_type = 2131362305;
    public static int holderCopy = 2131362307;
    public static int holderNameTv = 2131362308;
    public static int homeBtn = 2131362311;
    public static int ibnCopy = 2131362315;
    public static int icon = 2131362316;
    public static int identityStatusLayout = 2131362319;
    /**
     * imageTV (2131362324) and imageTv (2131362325) differ only in the case of the last letter.
     * Because Java names are case-sensitive, they are two fields, and autocompletion can easily
     * insert the wrong one.
     */
    public static int imageTV = 2131362324;
    public static int imageTv = 2131362325;
    public static int imageView10 = 2131362326;
    public static int imageView2 = 2131362327;
    public static int imageView3 = 2131362328;
    public static int image_preview = 2131362329;
    public static int image_slider = 2131362330;
    public static int image_view_flag = 2131362332;
    public static int img_card = 2131362333;
    public static int infoBannerCard = 2131362338;
    public static int infoBannerText = 2131362339;
    public static int installmentBtn = 2131362340;
    public static int instantDepositCard = 2131362341;
    public static int inviteTxt = 2131362343;
    /**
     * itemLogo (2131362348) and item_logo (2131362354) are distinct, as are itemName (2131362349)
     * and item_name (2131362355). Code written against one style of name does not match a view
     * tagged with the other's number.
     */
    public static int itemFlag = 2131362347;
    public static int itemLogo = 2131362348;
    public static int itemName = 2131362349;
    public static int itemRate = 2131362350;
    public static int itemRecycler = 2131362351;
    public static int itemRecyclerView = 2131362352;
    public static int item_icon = 2131362353;
    public static int item_logo = 2131362354;
    public static int item_name = 2131362355;
    public static int item_title = 2131362356;
    public static int ivActivityIcon = 2131362358;
    public static int ivCardChip = 2131362360;
    public static int ivContactless = 2131362361;
    public static int ivFlag = 2131362362;
    public static int ivNidIcon = 2131362363;
    public static int ivSelfie = 2131362364;
    public static int ivVerified = 2131362365;
    public static int lNameIcon = 2131362368;
    public static int langToggleContainer = 2131362370;
    public static int lastNameCard = 2131362371;
    public static int lastNameEt = 2131362372;
    public static int lay_1 = 2131362373;
    /**
     * Character order puts linearLayout10, linearLayout12 and linearLayout14 before linearLayout2.
     * The values follow that listed order, not the numeric suffix: linearLayout2 is 2131362387,
     * higher than linearLayout14 at 2131362386.
     */
    public static int linearLayout = 2131362382;
    public static int linearLayout1 = 2131362383;
    public static int linearLayout10 = 2131362384;
    public static int linearLayout12 = 2131362385;
    public static int linearLayout14 = 2131362386;
    public static int linearLayout2 = 2131362387;
    public static int linearLayout3 = 2131362388;
    public static int linearLayout4 = 2131362389;
    public static int linearLayout5 = 2131362390;
    public static int linearLayout6 = 2131362391;
    public static int linearLayout7 = 2131362392;
    public static int linearLayout8 = 2131362393;
    public static int linearLayout9 = 2131362394;
    public static int liveChatLay = 2131362398;
    public static int llTextGroup = 2131362399;
    public static int loanLay = 2131362400;
    public static int loanRecords = 2131362401;
    public static int loanTimeTv = 2131362402;
    /**
     * None of these fields is a constant expression, so none can appear as a case label in a
     * switch statement; the compiler rejects it. Code that picks an action by id has to compare
     * with == in if and else branches, as in if (id == ViewIds.loginBtn).
     */
    public static int loginBtn = 2131362404;
    public static int loginLay = 2131362405;
    public static int logoBgCircle = 2131362406;
    public static int logoIv = 2131362407;
    public static int logoutBtn = 2131362408;
    public static int mBankIcon = 2131362412;
    public static int mBankLay = 2131362413;
    public static int mBankLogo = 2131362414;
    public static int mBankingItems = 2131362415;
    public static int mBankingLay = 2131362416;
    /**
     * Like every field in this class, main is a plain static int. An assignment to it anywhere
     * replaces the value for all readers loaded by the same class loader. With no volatile or
     * locking, a write on one thread has no guarantee of being seen by another.
     */
    public static int main = 2131362417;
    public static int mainBalanceTv = 2131362418;
    public static int marqueeText = 2131362420;
    public static int masterIcon = 2131362422;
    public static int masterLay = 2131362423;
    public static int maxInterestTv = 2131362447;
    public static int messageTv = 2131362451;
    public static int methodIcon = 2131362452;
    public static int methodNameTv = 2131362453;
    public static int methodNumberTv = 2131362454;
    public static int mobileBankingLay = 2131362457;
    public static int mobileEt = 2131362458;
    public static int mobileIcon = 2131362459;
    /**
     * The month fields repeat the Lay-then-Tv pairing seen with amount: month1Lay 2131362460 and
     * month1Tv 2131362461 through month4Lay 2131362466 and month4Tv 2131362467. Each pair still
     * has to be read by name.
     */
    public static int month1Lay = 2131362460;
    public static int month1Tv = 2131362461;
    public static int month2Lay = 2131362462;
    public static int month2Tv = 2131362463;
    public static int month3Lay = 2131362464;
    public static int month3Tv = 2131362465;
    public static int month4Lay = 2131362466;
    public static int month4Tv = 2131362467;
    public static int msgTv = 2131362475;
    public static int nameEt = 2131362500;
    public static int nameLabel = 2131362501;
    public static int nameLayout = 2131362502;
    public static int nameTv = 2131362503;
    public static int nav_graph = 2131362505;
    public static int nav_history = 2131362506;
    public static int nav_home = 2131362507;
    public static int nav_host_fragment_content_company = 2131362509;
    public static int nav_profile = 2131362510;
    public static int newPasswordEt = 2131362521;
    public static int newPinEt = 2131362522;
    public static int nextBtn = 2131362523;
    public static int nidBtn = 2131362524;
    public static int nidEt = 2131362525;
    public static int nidVerificationCard = 2131362526;
    public static int no_data = 2131362529;
    public static int notificationLay = 2131362533;
    public static int numberCard = 2131362537;
    public static int numberEt = 2131362538;
    public static int numberLayout = 2131362539;
    public static int numberTv = 2131362540;
    public static int offerTv = 2131362542;
    public static int offer_name_tv = 2131362543;
    public static int okBtn = 2131362544;
    public static int oldPasswordEt = 2131362545;
    public static int oldPinEt = 2131362546;
    public static int operatorIcon = 2131362564;
    public static int operatorLay = 2131362565;
    public static int operatorLogo = 2131362566;
    public static int otp = 2131362567;
    public static int otpContainer = 2131362568;
    public static int otpEt = 2131362569;
    public static int otpT = 2131362570;
    public static int otpTitle = 2131362571;
    public static int otp_desc = 2131362572;
    /**
     * The four OTP box fields sort alphabetically, so their values do not follow the digit order.
     * One is 2131362574, two is 2131362576, three is 2131362575 and four is 2131362573. A lookup
     * for box 1 to 4 has to map each position to its named field explicitly.
     */
    public static int otp_four = 2131362573;
    public static int otp_one = 2131362574;
    public static int otp_three = 2131362575;
    public static int otp_two = 2131362576;
    public static int passIcon = 2131362587;
    public static int passToggle = 2131362588;
    public static int passportBtn = 2131362589;
    public static int passwordCard = 2131362590;
    public static int passwordCardLay = 2131362591;
    public static int passwordEt = 2131362592;
    public static int payBTn = 2131362596;
    public static int paymentBankTransfer = 2131362597;
    public static int paymentCard = 2131362598;
    public static int paymentCashNotice = 2131362599;
    public static int paymentMobileBanking = 2131362600;
    public static int paymentSheetRoot = 2131362601;
    public static int pdfView = 2131362602;
    public static int perInstallment = 2131362604;
    public static int phoneEt = 2131362606;
    public static int phoneLay = 2131362607;
    public static int pinCardLay = 2131362609;
    public static int pinContainer = 2131362610;
    public static int pinEt = 2131362611;
    public static int pinTitle = 2131362612;
    /**
     * The pin box fields follow the same alphabetical order with their own values: pin_four
     * 2131362613, pin_one 2131362614, pin_three 2131362615 and pin_two 2131362616. Mixing an otp
     * field into a pin lookup returns a different number with no error.
     */
    public static int pin_four = 2131362613;
    public static int pin_one = 2131362614;
    public static int pin_three = 2131362615;
    public static int pin_two = 2131362616;
    public static int placeholderBack = 2131362617;
    public static int placeholderFront = 2131362618;
    public static int player_view = 2131362619;
    public static int postpaidBtn = 2131362623;
    public static int prepaidBtn = 2131362624;
    public static int previewBackImage = 2131362626;
    public static int previewFontImage = 2131362627;
    /**
     * priceTv (2131362628) and price_tv (2131362629) are another pair that differs only in naming
     * style. Both stay valid fields, so the compiler cannot catch a swap between them.
     */
    public static int priceTv = 2131362628;
    public static int price_tv = 2131362629;
    public static int proceedBtn = 2131362630;
    public static int proceedToAccountTypeBtn = 2131362631;
    public static int proceedToNumberBtn = 2131362632;
    public static int profileBalance = 2131362633;
    public static int profileCardLay = 2131362634;
    public static int profileGreeting = 2131362635;
    public static int profileImg = 2131362636;
    public static int profileName = 2131362637;
    public static int progressBar = 2131362638;
    public static int progressBar2 = 2131362639;
    public static int promoEt = 2131362642;
    public static int promoLay = 2131362643;
    public static int promoValueLay = 2131362644;
    public static int quickReplyChipGroup = 2131362645;
    public static int rateValueTv = 2131362647;
    public static int receivedAmountEt = 2131362649;
    public static int receivedEt = 2131362650;
    public static int recentTransactions = 2131362651;
    public static int rechargeLay = 2131362652;
    public static int recyclerLicenses = 2131362654;
    public static int recyclerNotifications = 2131362655;
    public static int recyclerView = 2131362656;
    public static int registerBtn = 2131362657;
    public static int relativeLayout = 2131362658;
    public static int relativeLayout2 = 2131362659;
    public static int relativeLayout3 = 2131362660;
    public static int remittanceLay = 2131362661;
    public static int resendBtn = 2131362663;
    public static int resend_lay = 2131362664;
    public static int resultTv = 2131362666;
    public static int retakeIcon = 2131362667;
    public static int scrollView3 = 2131362687;
    public static int sendBtn = 2131362702;
    public static int sendEt = 2131362703;
    public static int sendMoneyBtn = 2131362704;
    public static int sendMoneyInstructionTv = 2131362705;
    public static int sendOtpBtn = 2131362706;
    public static int senderNumberEt = 2131362707;
    public static int serviceNameTv = 2131362708;
    public static int sheetTitle = 2131362711;
    public static int skittoBtn = 2131362719;
    /**
     * statusTv is 2131362748 and status_tv is 2131362750, two apart rather than one. This shows
     * that similar names carry no fixed distance between their values.
     */
    public static int statusTv = 2131362748;
    public static int status_tv = 2131362750;
    public static int submitBtn = 2131362754;
    public static int subtitleText = 2131362756;
    public static int subtitleTv = 2131362757;
    public static int successMessage = 2131362758;
    public static int successTitle = 2131362759;
    public static int tabLayout = 2131362762;
    public static int takeImageCardLay = 2131362777;
    public static int takeImageTxt = 2131362778;
    public static int telegram_img = 2131362780;
    public static int termsCheckBox = 2131362781;
    public static int textBody = 2131362784;
    public static int textTime = 2131362789;
    public static int textTitle = 2131362790;
    /**
     * The textView suffixes sort as text, so textView10 through textView16 come before textView2,
     * and the list jumps from textView6 straight to textView8. The values rise along the listed
     * order, from 2131362792 to 2131362806.
     */
    public static int textView = 2131362792;
    public static int textView10 = 2131362793;
    public static int textView11 = 2131362794;
    public static int textView12 = 2131362795;
    public static int textView13 = 2131362796;
    public static int textView14 = 2131362797;
    public static int textView15 = 2131362798;
    public static int textView16 = 2131362799;
    public static int textView2 = 2131362800;
    public static int textView3 = 2131362801;
    public static int textView4 = 2131362802;
    public static int textView5 = 2131362803;
    public static int textView6 = 2131362804;
    public static int textView8 = 2131362805;
    public static int textView9 = 2131362806;
    public static int text_view_name = 2131362811;
    public static int tgCardLay = 2131362819;
    public static int theyReceived = 2131362820;
    public static int tileApplyBusinessLoan = 2131362821;
    public static int tileHelpline = 2131362822;
    public static int tileLogout = 2131362823;
    public static int tileProfileInfo = 2131362824;
    public static int tileUploadDocument = 2131362825;
    public static int tileViewDocument = 2131362826;
    public static int tileViewOffer = 2131362827;
    public static int timeTv = 2131362829;
    public static int timelineView = 2131362830;
    public static int title = 2131362831;
    public static int titleText = 2131362833;
    public static int titleTv = 2131362834;
    public static int toCodePreview = 2131362836;
    public static int toCountryTv = 2131362837;
    public static int toFlagIv = 2131362838;
    public static int toFlagPreview = 2131362839;
    public static int toLayout = 2131362840;
    public static int toLayoutSpinner = 2131362841;
    public static int toSpinner = 2131362842;
    public static int toolbar = 2131362844;
    public static int toolbar2 = 2131362845;
    /**
     * toolbarTitle (2131362846) and toolbar_title (2131362847) sit next to each other but are
     * separate ints. So are toolbar and toolbar2, at 2131362844 and 2131362845.
     */
    public static int toolbarTitle = 2131362846;
    public static int toolbar_title = 2131362847;
    public static int topBackground = 2131362849;
    public static int topBarCard = 2131362850;
    public static int topCountryFlag = 2131362851;
    public static int topCountryName = 2131362852;
    public static int topCurrencyCard = 2131362853;
    public static int topDropIcon = 2131362854;
    public static int topRateText = 2131362856;
    /**
     * total (2131362857) is a field of its own and is not a prefix or base for totalAmountTv and
     * the other total names. Each of them has its own value, from 2131362858 to 2131362862.
     */
    public static int total = 2131362857;
    public static int totalAmountTv = 2131362858;
    public static int totalDueAmountTv = 2131362859;
    public static int totalInstallments = 2131362860;
    public static int totalReceivedValueTv = 2131362861;
    public static int totalValueTv = 2131362862;
    public static int transactionTypeTv = 2131362864;
    public static int trxEt = 2131362876;
    public static int trxIdEt = 2131362877;
    public static int tvActivityMessage = 2131362878;
    public static int tvActivityTime = 2131362879;
    public static int tvAmount = 2131362880;
    public static int tvBonus = 2131362881;
    public static int tvCardExpiry = 2131362882;
    public static int tvCardHolderName = 2131362883;
    public static int tvCardNumber = 2131362884;
    public static int tvCountryName = 2131362885;
    public static int tvCurrency = 2131362886;
    public static int tvDate = 2131362887;
    public static int tvDetails = 2131362888;
    public static int tvEmoji = 2131362890;
    public static int tvExchangeRate = 2131362891;
    public static int tvHeaderTitle = 2131362893;
    public static int tvMessage = 2131362894;
    public static int tvMinAmount = 2131362895;
    public static int tvName = 2131362896;
    public static int tvNidStatusText = 2131362898;
    public static int tvNidSubText = 2131362899;
    public static int tvPackageTitle = 2131362900;
    public static int tvReceiveAmount = 2131362902;
    public static int tvSub = 2131362903;
    public static int tvSubtitle = 2131362904;
    /**
     * tvTitle (2131362905), titleTv (2131362834), title (2131362831) and titleText (2131362833)
     * are four independent values. Choose by the exact field name, not by the word they share.
     */
    public static int tvTitle = 2131362905;
    public static int tvTodayRate = 2131362906;
    public static int tvTotalBalance = 2131362907;
    public static int tvTotalDeposit = 2131362908;
    public static int tvType = 2131362909;
    public static int tvUserInfo = 2131362910;
    public static int tvWalletType = 2131362911;
    public static int typeTv = 2131362912;
    public static int typingAnimation = 2131362913;
    public static int ud_icon = 2131362914;
    public static int ud_percentage = 2131362915;
    public static int unlockCardBtn = 2131362919;
    public static int updateBtn = 2131362921;
    public static int updatePasswordBtn = 2131362922;
    public static int updatePinBtn = 2131362923;
    public static int uploadProfile = 2131362924;
    public static int upload_back_txt = 2131362925;
    public static int upload_front_txt = 2131362926;
    public static int userIdEt = 2131362928;
    public static int userTv = 2131362929;
    public static int verifyBtn = 2131362930;
    public static int verifyOtpBtn = 2131362931;
    public static int view = 2131362935;
    public static int view3 = 2131362936;
    public static int viewPager = 2131362937;
    public static int visaIcon = 2131362945;
    public static int visaLay = 2131362946;
    public static int walletCardContainer = 2131362949;
    public static int walletHistoryRecycler = 2131362950;
    public static int webView = 2131362951;
    public static int whatsappCardLay = 2131362953;
    public static int whatsappLay = 2131362954;
    public static int whatsapp_img = 2131362955;
    /**
     * wpCardLay is the largest value at 2131362961. That is 1159 above FirstFragment and 16120686
     * below Integer.MAX_VALUE, so all of these ids are positive ints. Even so, they are opaque
     * labels: adding to or subtracting from them yields a number that no field here holds.
     */
    public static int wpCardLay = 2131362961;
}
