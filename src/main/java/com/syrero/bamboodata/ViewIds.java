/*
 * Named integer constants. First come 315 fixed literals in letter groups: viewUpperA to Z and
 * viewLowerA to Z, each a bare name plus suffixes 0 to 4, with viewLowerA, B and C also taking a
 * 5. After them come fields copied from R.id for navigation, shared layouts, containers and
 * settings. The literals are compile-time constants, so javac copies their values into each class
 * that reads them, and a changed value reaches a caller only once that caller is recompiled. The
 * R-based fields take whatever R.id holds, so this class does not fix their numbers.
 */
package com.syrero.bamboodata;

public final class ViewIds {
    /**
     * Read in this order, every literal in the class is larger than the one before, so no two are
     * equal: lowercase bare names, uppercase bare names, lowercase 0, uppercase 0, and so on up to
     * lowercase 5. For example, viewUpperA (2131362184) comes directly after viewLowerZ
     * (2131362183).
     */
    public static final int viewUpperA = 2131362184;
    /**
     * viewUpperA0, 2131362561, opens the uppercase 0 layer, above viewLowerZ0 at 2131362533 and
     * below viewUpperZ0 at 2131362745.
     */
    public static final int viewUpperA0 = 2131362561;
    /**
     * Within group A the values climb with the suffix: 2131362184, 2131362561, 2131363011,
     * 2131363474, 2131363728, 2131364043. This one sits two above viewLowerZ1 (2131363009).
     */
    public static final int viewUpperA1 = 2131363011;
    /**
     * One above viewLowerZ2 (2131363473), so no integer is left free between the lowercase and
     * uppercase 2 layers.
     */
    public static final int viewUpperA2 = 2131363474;
    /**
     * One above viewLowerZ3 (2131363727), the same tight join as in the 2 layer.
     */
    public static final int viewUpperA3 = 2131363728;
    /**
     * Follows viewLowerZ4 at 2131364040, so 2131364041 and 2131364042 are held by no literal here.
     */
    public static final int viewUpperA4 = 2131364043;

    /**
     * The bare names A to D hold four consecutive values, 2131362184 to 2131362187. viewUpperE
     * then jumps 38 to 2131362225.
     */
    public static final int viewUpperB = 2131362185;
    public static final int viewUpperB0 = 2131362562;
    public static final int viewUpperB1 = 2131363014;
    public static final int viewUpperB2 = 2131363476;
    public static final int viewUpperB3 = 2131363729;
    public static final int viewUpperB4 = 2131364051;

    /**
     * Any of these literals may label a switch case, and two case labels with one value would not
     * compile. The strict ordering above rules that out for this class.
     */
    public static final int viewUpperC = 2131362186;
    public static final int viewUpperC0 = 2131362563;
    public static final int viewUpperC1 = 2131363042;
    public static final int viewUpperC2 = 2131363477;
    public static final int viewUpperC3 = 2131363730;
    public static final int viewUpperC4 = 2131364065;

    public static final int viewUpperD = 2131362187;
    public static final int viewUpperD0 = 2131362565;
    public static final int viewUpperD1 = 2131363045;
    public static final int viewUpperD2 = 2131363478;
    public static final int viewUpperD3 = 2131363731;
    public static final int viewUpperD4 = 2131364066;

    /**
     * Steps between neighbours vary, from 1 (viewUpperE3 2131363732 to viewUpperF3 2131363733) to
     * 38 (viewUpperD to viewUpperE).
     */
    public static final int viewUpperE = 2131362225;
    public static final int viewUpperE0 = 2131362570;
    public static final int viewUpperE1 = 2131363046;
    public static final int viewUpperE2 = 2131363479;
    public static final int viewUpperE3 = 2131363732;
    public static final int viewUpperE4 = 2131364068;

    public static final int viewUpperF = 2131362226;
    public static final int viewUpperF0 = 2131362581;
    public static final int viewUpperF1 = 2131363054;
    public static final int viewUpperF2 = 2131363491;
    public static final int viewUpperF3 = 2131363733;
    public static final int viewUpperF4 = 2131364088;

    public static final int viewUpperG = 2131362233;
    public static final int viewUpperG0 = 2131362584;
    public static final int viewUpperG1 = 2131363055;
    public static final int viewUpperG2 = 2131363498;
    public static final int viewUpperG3 = 2131363735;
    public static final int viewUpperG4 = 2131364092;

    public static final int viewUpperH = 2131362234;
    public static final int viewUpperH0 = 2131362585;
    public static final int viewUpperH1 = 2131363058;
    public static final int viewUpperH2 = 2131363505;
    public static final int viewUpperH3 = 2131363736;
    public static final int viewUpperH4 = 2131364103;

    /**
     * A new literal can be placed in a gap, such as between viewUpperH1 (2131363058) and
     * viewUpperI1 (2131363085), and keep the ascending order. One placed out of order would still
     * compile but could collide with an existing value.
     */
    public static final int viewUpperI = 2131362240;
    public static final int viewUpperI0 = 2131362586;
    public static final int viewUpperI1 = 2131363085;
    public static final int viewUpperI2 = 2131363506;
    public static final int viewUpperI3 = 2131363749;
    public static final int viewUpperI4 = 2131364106;

    public static final int viewUpperJ = 2131362241;
    public static final int viewUpperJ0 = 2131362604;
    public static final int viewUpperJ1 = 2131363096;
    public static final int viewUpperJ2 = 2131363510;
    public static final int viewUpperJ3 = 2131363760;
    public static final int viewUpperJ4 = 2131364117;

    public static final int viewUpperK = 2131362242;
    public static final int viewUpperK0 = 2131362609;
    public static final int viewUpperK1 = 2131363101;
    public static final int viewUpperK2 = 2131363523;
    public static final int viewUpperK3 = 2131363761;
    public static final int viewUpperK4 = 2131364128;

    public static final int viewUpperL = 2131362246;
    public static final int viewUpperL0 = 2131362610;
    public static final int viewUpperL1 = 2131363103;
    public static final int viewUpperL2 = 2131363524;
    public static final int viewUpperL3 = 2131363762;
    public static final int viewUpperL4 = 2131364129;

    public static final int viewUpperM = 2131362263;
    public static final int viewUpperM0 = 2131362611;
    public static final int viewUpperM1 = 2131363122;
    public static final int viewUpperM2 = 2131363525;
    public static final int viewUpperM3 = 2131363769;
    public static final int viewUpperM4 = 2131364130;

    public static final int viewUpperN = 2131362268;
    public static final int viewUpperN0 = 2131362612;
    public static final int viewUpperN1 = 2131363124;
    public static final int viewUpperN2 = 2131363526;
    public static final int viewUpperN3 = 2131363777;
    public static final int viewUpperN4 = 2131364131;

    public static final int viewUpperO = 2131362269;
    public static final int viewUpperO0 = 2131362625;
    public static final int viewUpperO1 = 2131363128;
    public static final int viewUpperO2 = 2131363527;
    public static final int viewUpperO3 = 2131363793;
    public static final int viewUpperO4 = 2131364132;

    public static final int viewUpperP = 2131362288;
    public static final int viewUpperP0 = 2131362628;
    public static final int viewUpperP1 = 2131363130;
    public static final int viewUpperP2 = 2131363549;
    public static final int viewUpperP3 = 2131363797;
    public static final int viewUpperP4 = 2131364153;

    /**
     * viewUpperQ0 rises 53 over viewUpperP0, from 2131362628 to 2131362681.
     */
    public static final int viewUpperQ = 2131362290;
    public static final int viewUpperQ0 = 2131362681;
    public static final int viewUpperQ1 = 2131363132;
    public static final int viewUpperQ2 = 2131363551;
    public static final int viewUpperQ3 = 2131363798;
    public static final int viewUpperQ4 = 2131364183;

    public static final int viewUpperR = 2131362291;
    public static final int viewUpperR0 = 2131362687;
    public static final int viewUpperR1 = 2131363136;
    public static final int viewUpperR2 = 2131363558;
    public static final int viewUpperR3 = 2131363809;
    public static final int viewUpperR4 = 2131364187;

    public static final int viewUpperS = 2131362293;
    public static final int viewUpperS0 = 2131362689;
    public static final int viewUpperS1 = 2131363159;
    public static final int viewUpperS2 = 2131363561;
    public static final int viewUpperS3 = 2131363812;
    public static final int viewUpperS4 = 2131364188;

    public static final int viewUpperT = 2131362294;
    public static final int viewUpperT0 = 2131362691;
    public static final int viewUpperT1 = 2131363165;
    public static final int viewUpperT2 = 2131363579;
    public static final int viewUpperT3 = 2131363813;
    public static final int viewUpperT4 = 2131364189;

    public static final int viewUpperU = 2131362299;
    public static final int viewUpperU0 = 2131362711;
    public static final int viewUpperU1 = 2131363167;
    public static final int viewUpperU2 = 2131363581;
    public static final int viewUpperU3 = 2131363814;
    public static final int viewUpperU4 = 2131364190;

    public static final int viewUpperV = 2131362319;
    public static final int viewUpperV0 = 2131362712;
    public static final int viewUpperV1 = 2131363168;
    public static final int viewUpperV2 = 2131363591;
    public static final int viewUpperV3 = 2131363815;
    public static final int viewUpperV4 = 2131364191;

    public static final int viewUpperW = 2131362320;
    public static final int viewUpperW0 = 2131362713;
    public static final int viewUpperW1 = 2131363170;
    public static final int viewUpperW2 = 2131363592;
    public static final int viewUpperW3 = 2131363816;
    public static final int viewUpperW4 = 2131364192;

    public static final int viewUpperX = 2131362347;
    public static final int viewUpperX0 = 2131362714;
    public static final int viewUpperX1 = 2131363173;
    public static final int viewUpperX2 = 2131363593;
    public static final int viewUpperX3 = 2131363845;
    public static final int viewUpperX4 = 2131364193;

    public static final int viewUpperY = 2131362348;
    public static final int viewUpperY0 = 2131362742;
    public static final int viewUpperY1 = 2131363183;
    public static final int viewUpperY2 = 2131363594;
    public static final int viewUpperY3 = 2131363846;
    public static final int viewUpperY4 = 2131364194;

    /**
     * viewUpperZ (2131362349) tops the uppercase bare layer, and viewLowerA0 continues directly
     * after it at 2131362350.
     */
    public static final int viewUpperZ = 2131362349;
    public static final int viewUpperZ0 = 2131362745;
    public static final int viewUpperZ1 = 2131363185;
    public static final int viewUpperZ2 = 2131363595;
    public static final int viewUpperZ3 = 2131363849;
    /**
     * Only viewLowerA5, viewLowerB5 and viewLowerC5 lie above this value, at 2131364196 to
     * 2131364198.
     */
    public static final int viewUpperZ4 = 2131364195;

    /**
     * viewLowerA, 2131361847, is the smallest literal in the class. For every suffix, the
     * lowercase layer sits just below the uppercase one.
     */
    public static final int viewLowerA = 2131361847;
    public static final int viewLowerA0 = 2131362350;
    public static final int viewLowerA1 = 2131362814;
    public static final int viewLowerA2 = 2131363255;
    public static final int viewLowerA3 = 2131363596;
    public static final int viewLowerA4 = 2131363859;
    /**
     * Only groups A, B and C carry a 5 suffix; viewLowerA5 opens that last layer, one above
     * viewUpperZ4.
     */
    public static final int viewLowerA5 = 2131364196;

    public static final int viewLowerB = 2131361852;
    public static final int viewLowerB0 = 2131362351;
    public static final int viewLowerB1 = 2131362836;
    public static final int viewLowerB2 = 2131363258;
    public static final int viewLowerB3 = 2131363599;
    public static final int viewLowerB4 = 2131363860;
    public static final int viewLowerB5 = 2131364197;

    public static final int viewLowerC = 2131361880;
    public static final int viewLowerC0 = 2131362352;
    public static final int viewLowerC1 = 2131362838;
    public static final int viewLowerC2 = 2131363303;
    public static final int viewLowerC3 = 2131363613;
    public static final int viewLowerC4 = 2131363861;
    /**
     * viewLowerC5, 2131364198, is the largest literal here.
     */
    public static final int viewLowerC5 = 2131364198;

    /**
     * From D to Z the lowercase groups stop at suffix 4, with six constants each instead of seven.
     */
    public static final int viewLowerD = 2131361882;
    public static final int viewLowerD0 = 2131362353;
    public static final int viewLowerD1 = 2131362840;
    public static final int viewLowerD2 = 2131363304;
    public static final int viewLowerD3 = 2131363644;
    public static final int viewLowerD4 = 2131363883;

    public static final int viewLowerE = 2131361883;
    public static final int viewLowerE0 = 2131362354;
    public static final int viewLowerE1 = 2131362841;
    public static final int viewLowerE2 = 2131363309;
    public static final int viewLowerE3 = 2131363650;
    public static final int viewLowerE4 = 2131363885;

    public static final int viewLowerF = 2131361885;
    public static final int viewLowerF0 = 2131362355;
    public static final int viewLowerF1 = 2131362842;
    public static final int viewLowerF2 = 2131363330;
    public static final int viewLowerF3 = 2131363651;
    public static final int viewLowerF4 = 2131363886;

    /**
     * viewLowerG is 65 above viewLowerF (2131361885 to 2131361950).
     */
    public static final int viewLowerG = 2131361950;
    public static final int viewLowerG0 = 2131362361;
    public static final int viewLowerG1 = 2131362843;
    public static final int viewLowerG2 = 2131363341;
    public static final int viewLowerG3 = 2131363654;
    public static final int viewLowerG4 = 2131363887;

    public static final int viewLowerH = 2131361958;
    public static final int viewLowerH0 = 2131362375;
    public static final int viewLowerH1 = 2131362844;
    public static final int viewLowerH2 = 2131363352;
    public static final int viewLowerH3 = 2131363655;
    public static final int viewLowerH4 = 2131363932;

    public static final int viewLowerI = 2131361959;
    public static final int viewLowerI0 = 2131362394;
    public static final int viewLowerI1 = 2131362845;
    public static final int viewLowerI2 = 2131363353;
    public static final int viewLowerI3 = 2131363658;
    public static final int viewLowerI4 = 2131363933;

    public static final int viewLowerJ = 2131361970;
    public static final int viewLowerJ0 = 2131362396;
    public static final int viewLowerJ1 = 2131362846;
    public static final int viewLowerJ2 = 2131363367;
    public static final int viewLowerJ3 = 2131363659;
    public static final int viewLowerJ4 = 2131363934;

    public static final int viewLowerK = 2131361990;
    public static final int viewLowerK0 = 2131362418;
    public static final int viewLowerK1 = 2131362856;
    public static final int viewLowerK2 = 2131363368;
    public static final int viewLowerK3 = 2131363673;
    public static final int viewLowerK4 = 2131363941;

    public static final int viewLowerL = 2131361995;
    public static final int viewLowerL0 = 2131362424;
    public static final int viewLowerL1 = 2131362857;
    public static final int viewLowerL2 = 2131363369;
    public static final int viewLowerL3 = 2131363674;
    public static final int viewLowerL4 = 2131363961;

    public static final int viewLowerM = 2131361996;
    public static final int viewLowerM0 = 2131362425;
    public static final int viewLowerM1 = 2131362858;
    public static final int viewLowerM2 = 2131363373;
    public static final int viewLowerM3 = 2131363675;
    public static final int viewLowerM4 = 2131363999;

    /**
     * viewLowerN4 (2131364000) follows viewLowerM4 (2131363999) with no gap.
     */
    public static final int viewLowerN = 2131362001;
    public static final int viewLowerN0 = 2131362426;
    public static final int viewLowerN1 = 2131362874;
    public static final int viewLowerN2 = 2131363375;
    public static final int viewLowerN3 = 2131363680;
    public static final int viewLowerN4 = 2131364000;

    public static final int viewLowerO = 2131362065;
    public static final int viewLowerO0 = 2131362427;
    public static final int viewLowerO1 = 2131362882;
    public static final int viewLowerO2 = 2131363379;
    public static final int viewLowerO3 = 2131363699;
    public static final int viewLowerO4 = 2131364005;

    public static final int viewLowerP = 2131362072;
    public static final int viewLowerP0 = 2131362428;
    public static final int viewLowerP1 = 2131362886;
    public static final int viewLowerP2 = 2131363388;
    public static final int viewLowerP3 = 2131363704;
    public static final int viewLowerP4 = 2131364006;

    public static final int viewLowerQ = 2131362073;
    public static final int viewLowerQ0 = 2131362443;
    public static final int viewLowerQ1 = 2131362887;
    public static final int viewLowerQ2 = 2131363389;
    public static final int viewLowerQ3 = 2131363709;
    public static final int viewLowerQ4 = 2131364009;

    public static final int viewLowerR = 2131362086;
    public static final int viewLowerR0 = 2131362466;
    public static final int viewLowerR1 = 2131362894;
    public static final int viewLowerR2 = 2131363412;
    public static final int viewLowerR3 = 2131363711;
    public static final int viewLowerR4 = 2131364032;

    public static final int viewLowerS = 2131362099;
    public static final int viewLowerS0 = 2131362467;
    public static final int viewLowerS1 = 2131362902;
    public static final int viewLowerS2 = 2131363441;
    public static final int viewLowerS3 = 2131363718;
    public static final int viewLowerS4 = 2131364033;

    public static final int viewLowerT = 2131362118;
    public static final int viewLowerT0 = 2131362477;
    public static final int viewLowerT1 = 2131362909;
    public static final int viewLowerT2 = 2131363443;
    public static final int viewLowerT3 = 2131363721;
    public static final int viewLowerT4 = 2131364034;

    public static final int viewLowerU = 2131362119;
    public static final int viewLowerU0 = 2131362479;
    public static final int viewLowerU1 = 2131362914;
    public static final int viewLowerU2 = 2131363444;
    public static final int viewLowerU3 = 2131363722;
    public static final int viewLowerU4 = 2131364035;

    public static final int viewLowerV = 2131362135;
    public static final int viewLowerV0 = 2131362486;
    public static final int viewLowerV1 = 2131362959;
    public static final int viewLowerV2 = 2131363445;
    public static final int viewLowerV3 = 2131363723;
    public static final int viewLowerV4 = 2131364036;

    public static final int viewLowerW = 2131362149;
    public static final int viewLowerW0 = 2131362496;
    public static final int viewLowerW1 = 2131362983;
    public static final int viewLowerW2 = 2131363467;
    public static final int viewLowerW3 = 2131363724;
    public static final int viewLowerW4 = 2131364037;

    public static final int viewLowerX = 2131362150;
    public static final int viewLowerX0 = 2131362497;
    public static final int viewLowerX1 = 2131362997;
    public static final int viewLowerX2 = 2131363471;
    public static final int viewLowerX3 = 2131363725;
    public static final int viewLowerX4 = 2131364038;

    /**
     * viewLowerY (2131362182) and viewLowerZ (2131362183) close the lowercase bare layer, just
     * under viewUpperA.
     */
    public static final int viewLowerY = 2131362182;
    public static final int viewLowerY0 = 2131362505;
    public static final int viewLowerY1 = 2131363000;
    public static final int viewLowerY2 = 2131363472;
    public static final int viewLowerY3 = 2131363726;
    public static final int viewLowerY4 = 2131364039;

    /**
     * viewLowerZ4, 2131364040, tops the lowercase 4 layer, and viewUpperA4 at 2131364043 starts
     * the next one.
     */
    public static final int viewLowerZ = 2131362183;
    public static final int viewLowerZ0 = 2131362533;
    public static final int viewLowerZ1 = 2131363009;
    public static final int viewLowerZ2 = 2131363473;
    public static final int viewLowerZ3 = 2131363727;
    public static final int viewLowerZ4 = 2131364040;
    /** Views, graphs and actions of the sign-in navigation. */
    public static final int actionGlobalCreatePasswordFragment = R.id.action_global_create_password_fragment;
    /**
     * Like every field from here to the end, this reads an R.id field instead of a literal, so its
     * number follows R and cannot be checked against the ordering above.
     */
    public static final int actionGlobalPasskeyLogin = R.id.action_global_passkey_login;
    public static final int actionToCreateAccount = R.id.action_to_create_account;
    public static final int actionToDomainEntry = R.id.action_to_domain_entry;
    public static final int actionToDomainInfo = R.id.action_to_domain_info;
    public static final int actionToLogin = R.id.action_to_login;
    public static final int actionGlobalResetPasswordFragment = R.id.action_global_reset_password_fragment;
    public static final int actionGlobalSetSmsNumberFragment = R.id.action_global_set_sms_number_fragment;
    public static final int actionOneTimeCodeToMfaOptions = R.id.action_one_time_code_to_mfa_options;
    public static final int actionSetSmsNumberToCountryCode = R.id.action_set_sms_number_to_country_code;
    public static final int actionSetSmsNumberToOneTimeCode = R.id.action_set_sms_number_to_one_time_code;
    public static final int actionSetupComplete = R.id.action_setup_complete;
    public static final int actionSetupFinal = R.id.action_setup_final;
    public static final int actionSetupIntro = R.id.action_setup_intro;
    public static final int createPasswordGraph = R.id.create_password_graph;
    public static final int createPasswordScrollView = R.id.create_password_scroll_view;
    /**
     * The constant and resource names differ here (landingLoginFragment), as they do for
     * loginNavGraph and smsNumberNavGraph. Search R by the resource name.
     */
    public static final int loginDestination = R.id.landingLoginFragment;
    public static final int loginNavGraph = R.id.login_graph;
    public static final int smsNumberNavGraph = R.id.sms_number_graph;
    /**
     * An R.id view id, distinct from the LayoutIds2.splashView layout key that
     * DataBinderMapperImpl switches on.
     */
    public static final int splashView = R.id.splash_view;
    /**
     * These two keep the resource names' snake case unchanged as the constant names.
     */
    public static final int zxing_barcode_scanner = R.id.zxing_barcode_scanner;
    public static final int zxing_viewfinder_view = R.id.zxing_viewfinder_view;

    /** Views of the shared binding layouts (include rows, label pair, recycler and toolbar layouts). */
    public static final int confirmButton = R.id.confirm_button;
    /**
     * Each of these fields reads one R.id field. If that id no longer exists in any resource, this
     * class stops compiling rather than failing later at lookup.
     */
    public static final int constraintImage = R.id.constraint_image;
    public static final int constraintMessage = R.id.constraint_message;
    public static final int editInput = R.id.edit_input;
    public static final int includedRow = R.id.included_row;
    public static final int labelCaption = R.id.label_caption;
    public static final int labelContainer = R.id.label_container;
    public static final int labelDivider = R.id.label_divider;
    public static final int labelLeadingIcon = R.id.label_leading_icon;
    public static final int labelText = R.id.label_text;
    public static final int labelTrailingIcon = R.id.label_trailing_icon;
    public static final int message = R.id.message;
    public static final int primaryText = R.id.primary_text;
    public static final int recyclerContainer = R.id.recycler_container;
    public static final int recyclerFooter = R.id.recycler_footer;
    public static final int recyclerHeader = R.id.recycler_header;
    public static final int recyclerIcon = R.id.recycler_icon;
    public static final int recyclerList = R.id.recycler_list;
    public static final int recyclerSubtitle = R.id.recycler_subtitle;
    public static final int recyclerSummary = R.id.recycler_summary;
    public static final int recyclerTitle = R.id.recycler_title;
    public static final int switchToggle = R.id.switch_toggle;
    public static final int toolbar = R.id.toolbar;
    public static final int toolbarActionButton = R.id.toolbar_action_button;
    public static final int toolbarCaption = R.id.toolbar_caption;
    public static final int toolbarContent = R.id.toolbar_content;
    public static final int toolbarSubtitle = R.id.toolbar_subtitle;
    public static final int toolbarTitle = R.id.toolbar_title;
    /** Containers of the shared screens (ui-base). */
    public static final int fileViewerContainer = R.id.file_viewer_container;
    /**
     * Read from R.id like its neighbour, with no literal here to keep in step.
     */
    public static final int pinFragmentContainer = R.id.pin_fragment_container;
    /** The settings graph and its actions (settings). */
    public static final int settingsNavGraph = R.id.settings_nav_graph;
    /**
     * A separate graph id from settingsNavGraph above, even though it sits under the same heading.
     */
    public static final int notificationsNavGraph = R.id.notifications_nav_graph;
    public static final int actionDefaultDialog = R.id.action_default_dialog;
    /**
     * Holds whatever R.id.action_global_notifications_dialog_fragment holds.
     */
    public static final int actionGlobalNotificationsDialogFragment = R.id.action_global_notifications_dialog_fragment;
}
