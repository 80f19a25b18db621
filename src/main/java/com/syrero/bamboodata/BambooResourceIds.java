/*
 * Holds int constants that other code reads. There are no methods, and no state changes after
 * class initialization. The first block holds 312 literal values in groups of six: one group for
 * each uppercase letter, then one for each lowercase letter under the Small prefix. The second
 * block names Android string resources, taking each value from R.string. Because the literals are
 * compile-time constants, the compiler copies them into every class that reads them, so changing
 * one means rebuilding those readers as well.
 */
package com.syrero.bamboodata;

/**
 * Declared final with only static members, so it cannot be extended and an instance would carry
 * nothing. Callers read fields through the class name, as in BambooResourceIds.resIdA.
 */
public final class BambooResourceIds
{
	/**
	 * Each letter group pairs a bare name with the suffixes 0 to 4, and the values rise within the
	 * group. For example, resIdA is 2132017448, resIdA0 is 2132017798, resIdA1 is 2132018177, and
	 * so on up to resIdA4 at 2132019163. Nothing here gives a suffix a meaning, so code that wants
	 * a field must spell its exact name.
	 */
	public static final int resIdA		= 2132017448;
	public static final int resIdA0		= 2132017798;
	public static final int resIdA1		= 2132018177;
	public static final int resIdA2		= 2132018513;
	public static final int resIdA3		= 2132018780;
	public static final int resIdA4		= 2132019163;
	
	/**
	 * At one suffix the values also rise from letter to letter. The bare column runs resIdA
	 * 2132017448, resIdB 2132017451, resIdC 2132017452 and ends at resIdZ 2132017590. Nothing in
	 * this class reads that order; it is only how the values are laid out.
	 */
	public static final int resIdB		= 2132017451;
	public static final int resIdB0		= 2132017820;
	public static final int resIdB1		= 2132018179;
	public static final int resIdB2		= 2132018520;
	public static final int resIdB3		= 2132018793;
	public static final int resIdB4		= 2132019168;
	
	public static final int resIdC		= 2132017452;
	public static final int resIdC0		= 2132017821;
	public static final int resIdC1		= 2132018180;
	public static final int resIdC2		= 2132018522;
	public static final int resIdC3		= 2132018797;
	public static final int resIdC4		= 2132019173;
	
	/**
	 * The step between neighbours is not fixed. resIdD0 at 2132017875 is 54 above resIdC0 at
	 * 2132017821, while resIdD1 at 2132018181 is only 1 above resIdC1. One field cannot be
	 * computed from another by adding a constant.
	 */
	public static final int resIdD		= 2132017455;
	public static final int resIdD0		= 2132017875;
	public static final int resIdD1		= 2132018181;
	public static final int resIdD2		= 2132018523;
	public static final int resIdD3		= 2132018798;
	public static final int resIdD4		= 2132019178;
	
	public static final int resIdE		= 2132017457;
	public static final int resIdE0		= 2132017876;
	public static final int resIdE1		= 2132018182;
	public static final int resIdE2		= 2132018524;
	public static final int resIdE3		= 2132018799;
	public static final int resIdE4		= 2132019179;
	
	public static final int resIdF		= 2132017459;
	public static final int resIdF0		= 2132017877;
	public static final int resIdF1		= 2132018183;
	public static final int resIdF2		= 2132018526;
	public static final int resIdF3		= 2132018800;
	public static final int resIdF4		= 2132019181;
	
	public static final int resIdG		= 2132017460;
	public static final int resIdG0		= 2132017879;
	public static final int resIdG1		= 2132018184;
	public static final int resIdG2		= 2132018528;
	public static final int resIdG3		= 2132018808;
	public static final int resIdG4		= 2132019184;
	
	/**
	 * resIdH3 at 2132018849 is 41 above resIdG3 at 2132018808, while the neighbouring columns here
	 * move by one or a few. This is another case where the gaps give no rule to derive a value
	 * from.
	 */
	public static final int resIdH		= 2132017462;
	public static final int resIdH0		= 2132017894;
	public static final int resIdH1		= 2132018185;
	public static final int resIdH2		= 2132018529;
	public static final int resIdH3		= 2132018849;
	public static final int resIdH4		= 2132019185;
	
	public static final int resIdI		= 2132017463;
	public static final int resIdI0		= 2132017910;
	public static final int resIdI1		= 2132018186;
	public static final int resIdI2		= 2132018536;
	public static final int resIdI3		= 2132018869;
	public static final int resIdI4		= 2132019192;
	
	public static final int resIdJ		= 2132017465;
	public static final int resIdJ0		= 2132017912;
	public static final int resIdJ1		= 2132018187;
	public static final int resIdJ2		= 2132018539;
	public static final int resIdJ3		= 2132018870;
	public static final int resIdJ4		= 2132019193;
	
	public static final int resIdK		= 2132017471;
	public static final int resIdK0		= 2132017913;
	public static final int resIdK1		= 2132018188;
	public static final int resIdK2		= 2132018540;
	public static final int resIdK3		= 2132018873;
	public static final int resIdK4		= 2132019194;
	
	/**
	 * resIdL4 at 2132019211 is 17 above resIdK4 at 2132019194. Every column in both blocks still
	 * rises strictly from letter to letter, so no two fields in the same column share a value.
	 */
	public static final int resIdL		= 2132017473;
	public static final int resIdL0		= 2132017919;
	public static final int resIdL1		= 2132018189;
	public static final int resIdL2		= 2132018542;
	public static final int resIdL3		= 2132018877;
	public static final int resIdL4		= 2132019211;
	
	public static final int resIdM		= 2132017483;
	public static final int resIdM0		= 2132017920;
	public static final int resIdM1		= 2132018190;
	public static final int resIdM2		= 2132018548;
	public static final int resIdM3		= 2132018894;
	public static final int resIdM4		= 2132019215;
	
	public static final int resIdN		= 2132017510;
	public static final int resIdN0		= 2132017944;
	public static final int resIdN1		= 2132018191;
	public static final int resIdN2		= 2132018550;
	public static final int resIdN3		= 2132018908;
	public static final int resIdN4		= 2132019228;
	
	public static final int resIdO		= 2132017517;
	public static final int resIdO0		= 2132017945;
	public static final int resIdO1		= 2132018193;
	public static final int resIdO2		= 2132018551;
	public static final int resIdO3		= 2132018909;
	public static final int resIdO4		= 2132019229;
	
	/**
	 * resIdP4 at 2132019272 is 43 above resIdO4 at 2132019229, the widest step in its column. The
	 * column keeps rising through resIdZ4.
	 */
	public static final int resIdP		= 2132017518;
	public static final int resIdP0		= 2132017951;
	public static final int resIdP1		= 2132018194;
	public static final int resIdP2		= 2132018552;
	public static final int resIdP3		= 2132018910;
	public static final int resIdP4		= 2132019272;
	
	public static final int resIdQ		= 2132017521;
	public static final int resIdQ0		= 2132017969;
	public static final int resIdQ1		= 2132018195;
	public static final int resIdQ2		= 2132018554;
	public static final int resIdQ3		= 2132018911;
	public static final int resIdQ4		= 2132019274;
	
	public static final int resIdR		= 2132017531;
	public static final int resIdR0		= 2132017970;
	public static final int resIdR1		= 2132018197;
	public static final int resIdR2		= 2132018555;
	public static final int resIdR3		= 2132018912;
	public static final int resIdR4		= 2132019275;
	
	/**
	 * Adding a group means writing six new literals by hand. The class does not check that a new
	 * value is unused, since the compiler accepts two fields with the same int.
	 */
	public static final int resIdS		= 2132017551;
	public static final int resIdS0		= 2132017973;
	public static final int resIdS1		= 2132018198;
	public static final int resIdS2		= 2132018560;
	public static final int resIdS3		= 2132018913;
	public static final int resIdS4		= 2132019280;
	
	public static final int resIdT		= 2132017552;
	public static final int resIdT0		= 2132017974;
	public static final int resIdT1		= 2132018199;
	public static final int resIdT2		= 2132018562;
	public static final int resIdT3		= 2132018914;
	public static final int resIdT4		= 2132019287;
	
	public static final int resIdU		= 2132017558;
	public static final int resIdU0		= 2132017975;
	public static final int resIdU1		= 2132018200;
	public static final int resIdU2		= 2132018566;
	public static final int resIdU3		= 2132018915;
	public static final int resIdU4		= 2132019288;
	
	public static final int resIdV		= 2132017562;
	public static final int resIdV0		= 2132017986;
	public static final int resIdV1		= 2132018201;
	public static final int resIdV2		= 2132018570;
	public static final int resIdV3		= 2132018917;
	public static final int resIdV4		= 2132019296;
	
	public static final int resIdW		= 2132017571;
	public static final int resIdW0		= 2132017987;
	public static final int resIdW1		= 2132018202;
	public static final int resIdW2		= 2132018579;
	public static final int resIdW3		= 2132018918;
	public static final int resIdW4		= 2132019299;
	
	public static final int resIdX		= 2132017575;
	public static final int resIdX0		= 2132017988;
	public static final int resIdX1		= 2132018203;
	public static final int resIdX2		= 2132018580;
	public static final int resIdX3		= 2132018920;
	public static final int resIdX4		= 2132019301;
	
	public static final int resIdY		= 2132017584;
	public static final int resIdY0		= 2132017989;
	public static final int resIdY1		= 2132018204;
	public static final int resIdY2		= 2132018587;
	public static final int resIdY3		= 2132018921;
	public static final int resIdY4		= 2132019302;
	
	public static final int resIdZ		= 2132017590;
	public static final int resIdZ0		= 2132017993;
	public static final int resIdZ1		= 2132018205;
	public static final int resIdZ2		= 2132018588;
	public static final int resIdZ3		= 2132018934;
	/**
	 * resIdZ4, at 2132019303, is the largest literal in the class. It fits in a Java int with
	 * about fifteen million to spare below Integer.MAX_VALUE, 2147483647, so no value here has
	 * wrapped negative.
	 */
	public static final int resIdZ4		= 2132019303;
	
	/**
	 * The Small groups repeat the six-per-letter shape for the lowercase alphabet but sit lower.
	 * resIdSmallA is 2132017185, below resIdA, and the bare Small column ends at resIdSmallZ
	 * 2132017447, exactly one below resIdA 2132017448.
	 */
	public static final int resIdSmallA		= 2132017185;
	/**
	 * The Small columns interleave with the uppercase ones rather than all sitting beneath them.
	 * resIdSmallA0 at 2132017591 is one above resIdZ at 2132017590, and resIdSmallZ0 at 2132017770
	 * is still below resIdA0 at 2132017798.
	 */
	public static final int resIdSmallA0	= 2132017591;
	/**
	 * resIdSmallA1 at 2132017994 is likewise one above resIdZ0 at 2132017993. Sorted by value, the
	 * whole set runs: Small bare, uppercase bare, Small 0, uppercase 0, and so on up to uppercase
	 * 4. All 312 literals are therefore distinct.
	 */
	public static final int resIdSmallA1	= 2132017994;
	public static final int resIdSmallA2	= 2132018207;
	public static final int resIdSmallA3	= 2132018591;
	public static final int resIdSmallA4	= 2132018940;
	
	public static final int resIdSmallB		= 2132017205;
	public static final int resIdSmallB0	= 2132017598;
	public static final int resIdSmallB1	= 2132018003;
	public static final int resIdSmallB2	= 2132018208;
	public static final int resIdSmallB3	= 2132018596;
	public static final int resIdSmallB4	= 2132018967;
	
	public static final int resIdSmallC		= 2132017210;
	public static final int resIdSmallC0	= 2132017601;
	public static final int resIdSmallC1	= 2132018019;
	public static final int resIdSmallC2	= 2132018210;
	public static final int resIdSmallC3	= 2132018598;
	public static final int resIdSmallC4	= 2132018970;
	
	public static final int resIdSmallD		= 2132017218;
	public static final int resIdSmallD0	= 2132017607;
	public static final int resIdSmallD1	= 2132018049;
	public static final int resIdSmallD2	= 2132018211;
	public static final int resIdSmallD3	= 2132018612;
	public static final int resIdSmallD4	= 2132018983;
	
	public static final int resIdSmallE		= 2132017241;
	public static final int resIdSmallE0	= 2132017617;
	public static final int resIdSmallE1	= 2132018061;
	public static final int resIdSmallE2	= 2132018327;
	public static final int resIdSmallE3	= 2132018636;
	public static final int resIdSmallE4	= 2132018994;
	
	public static final int resIdSmallF		= 2132017245;
	public static final int resIdSmallF0	= 2132017618;
	public static final int resIdSmallF1	= 2132018066;
	public static final int resIdSmallF2	= 2132018328;
	public static final int resIdSmallF3	= 2132018637;
	public static final int resIdSmallF4	= 2132019006;
	
	public static final int resIdSmallG		= 2132017249;
	public static final int resIdSmallG0	= 2132017621;
	public static final int resIdSmallG1	= 2132018087;
	public static final int resIdSmallG2	= 2132018329;
	public static final int resIdSmallG3	= 2132018647;
	public static final int resIdSmallG4	= 2132019007;
	
	public static final int resIdSmallH		= 2132017259;
	public static final int resIdSmallH0	= 2132017622;
	public static final int resIdSmallH1	= 2132018090;
	public static final int resIdSmallH2	= 2132018330;
	public static final int resIdSmallH3	= 2132018655;
	public static final int resIdSmallH4	= 2132019008;
	
	public static final int resIdSmallI		= 2132017262;
	public static final int resIdSmallI0	= 2132017623;
	public static final int resIdSmallI1	= 2132018091;
	public static final int resIdSmallI2	= 2132018331;
	public static final int resIdSmallI3	= 2132018665;
	public static final int resIdSmallI4	= 2132019009;
	
	/**
	 * resIdSmallJ4 at 2132019052 jumps 43 over resIdSmallI4 at 2132019009, while resIdSmallF4 to
	 * resIdSmallI4 step by one. The Small columns are no more even than the uppercase ones.
	 */
	public static final int resIdSmallJ		= 2132017283;
	public static final int resIdSmallJ0	= 2132017632;
	public static final int resIdSmallJ1	= 2132018101;
	public static final int resIdSmallJ2	= 2132018332;
	public static final int resIdSmallJ3	= 2132018697;
	public static final int resIdSmallJ4	= 2132019052;
	
	public static final int resIdSmallK		= 2132017307;
	public static final int resIdSmallK0	= 2132017636;
	public static final int resIdSmallK1	= 2132018103;
	public static final int resIdSmallK2	= 2132018341;
	public static final int resIdSmallK3	= 2132018699;
	public static final int resIdSmallK4	= 2132019055;
	
	public static final int resIdSmallL		= 2132017349;
	public static final int resIdSmallL0	= 2132017669;
	public static final int resIdSmallL1	= 2132018105;
	public static final int resIdSmallL2	= 2132018342;
	public static final int resIdSmallL3	= 2132018700;
	public static final int resIdSmallL4	= 2132019056;
	
	public static final int resIdSmallM		= 2132017351;
	public static final int resIdSmallM0	= 2132017674;
	public static final int resIdSmallM1	= 2132018106;
	public static final int resIdSmallM2	= 2132018343;
	public static final int resIdSmallM3	= 2132018701;
	public static final int resIdSmallM4	= 2132019057;
	
	public static final int resIdSmallN		= 2132017352;
	public static final int resIdSmallN0	= 2132017689;
	public static final int resIdSmallN1	= 2132018113;
	public static final int resIdSmallN2	= 2132018344;
	public static final int resIdSmallN3	= 2132018702;
	public static final int resIdSmallN4	= 2132019084;
	
	public static final int resIdSmallO		= 2132017353;
	public static final int resIdSmallO0	= 2132017691;
	public static final int resIdSmallO1	= 2132018114;
	public static final int resIdSmallO2	= 2132018345;
	public static final int resIdSmallO3	= 2132018723;
	public static final int resIdSmallO4	= 2132019085;
	
	public static final int resIdSmallP		= 2132017359;
	public static final int resIdSmallP0	= 2132017699;
	public static final int resIdSmallP1	= 2132018126;
	public static final int resIdSmallP2	= 2132018346;
	public static final int resIdSmallP3	= 2132018724;
	public static final int resIdSmallP4	= 2132019090;
	
	public static final int resIdSmallQ		= 2132017397;
	public static final int resIdSmallQ0	= 2132017702;
	public static final int resIdSmallQ1	= 2132018132;
	public static final int resIdSmallQ2	= 2132018347;
	public static final int resIdSmallQ3	= 2132018725;
	public static final int resIdSmallQ4	= 2132019091;
	
	public static final int resIdSmallR		= 2132017409;
	public static final int resIdSmallR0	= 2132017703;
	public static final int resIdSmallR1	= 2132018134;
	public static final int resIdSmallR2	= 2132018350;
	public static final int resIdSmallR3	= 2132018726;
	public static final int resIdSmallR4	= 2132019100;
	
	public static final int resIdSmallS		= 2132017423;
	public static final int resIdSmallS0	= 2132017753;
	public static final int resIdSmallS1	= 2132018145;
	public static final int resIdSmallS2	= 2132018351;
	public static final int resIdSmallS3	= 2132018727;
	public static final int resIdSmallS4	= 2132019102;
	
	public static final int resIdSmallT		= 2132017441;
	public static final int resIdSmallT0	= 2132017754;
	public static final int resIdSmallT1	= 2132018163;
	public static final int resIdSmallT2	= 2132018352;
	public static final int resIdSmallT3	= 2132018728;
	public static final int resIdSmallT4	= 2132019114;
	
	public static final int resIdSmallU		= 2132017442;
	public static final int resIdSmallU0	= 2132017756;
	public static final int resIdSmallU1	= 2132018167;
	/**
	 * resIdSmallU2 at 2132018465 is 113 above resIdSmallT2 at 2132018352, the largest step inside
	 * any Small column.
	 */
	public static final int resIdSmallU2	= 2132018465;
	public static final int resIdSmallU3	= 2132018729;
	public static final int resIdSmallU4	= 2132019125;
	
	public static final int resIdSmallV		= 2132017443;
	public static final int resIdSmallV0	= 2132017760;
	public static final int resIdSmallV1	= 2132018168;
	public static final int resIdSmallV2	= 2132018466;
	public static final int resIdSmallV3	= 2132018730;
	public static final int resIdSmallV4	= 2132019127;
	
	public static final int resIdSmallW		= 2132017444;
	public static final int resIdSmallW0	= 2132017765;
	public static final int resIdSmallW1	= 2132018169;
	public static final int resIdSmallW2	= 2132018467;
	public static final int resIdSmallW3	= 2132018731;
	public static final int resIdSmallW4	= 2132019131;
	
	public static final int resIdSmallX		= 2132017445;
	public static final int resIdSmallX0	= 2132017766;
	public static final int resIdSmallX1	= 2132018171;
	public static final int resIdSmallX2	= 2132018468;
	public static final int resIdSmallX3	= 2132018748;
	public static final int resIdSmallX4	= 2132019160;
	
	public static final int resIdSmallY		= 2132017446;
	public static final int resIdSmallY0	= 2132017767;
	public static final int resIdSmallY1	= 2132018172;
	public static final int resIdSmallY2	= 2132018495;
	public static final int resIdSmallY3	= 2132018749;
	public static final int resIdSmallY4	= 2132019161;
	
	public static final int resIdSmallZ		= 2132017447;
	public static final int resIdSmallZ0	= 2132017770;
	public static final int resIdSmallZ1	= 2132018174;
	public static final int resIdSmallZ2	= 2132018499;
	public static final int resIdSmallZ3	= 2132018779;
	/**
	 * resIdSmallZ4 at 2132019162 is one below resIdA4 at 2132019163, which closes the
	 * interleaving. The last Small column ends just before the last uppercase column begins.
	 */
	public static final int resIdSmallZ4	= 2132019162;

	/**
	 * Named strings of the daily time range summary, the same ones DailyDetailAPIResponse reads
	 * from R.string.
	 */
	public static final int noEndTime = R.string.missing_end_time;
	/**
	 * Unlike the literal block, this field takes its value from R.string. If the resource table is
	 * regenerated with new numbers it follows that table; the hand-written literals above would
	 * not.
	 */
	public static final int timeRange = R.string.time_range;
	/**
	 * This is its own resource, separate from timeRange. Switching between the two summaries means
	 * changing only which constant is passed. Neither field holds text, only the id to resolve.
	 */
	public static final int timeRangeWithCount = R.string.time_range_with_entry_count;
    /** Named strings of the sign-in, MFA, password and QR login screens. */
    public static final int backContentDescription = R.string.back_content_description;
    /**
     * Like every field below, this holds a resource id, not the message. The text is found through
     * a lookup against the app's resources at run time.
     */
    public static final int biometricsFailedMessage = R.string.biometrics_failed_message;
    public static final int continueButton = R.string.continue_button;
    public static final int countryCodeLabel = R.string.country_code_label;
    public static final int createPasswordButtonTitle = R.string.create_password_button_title;
    public static final int createPasswordFailedMessage = R.string.create_password_failed_message;
    public static final int createPasswordSubtitle = R.string.create_password_subtitle;
    public static final int createPasswordTitle = R.string.create_password_title;
    /**
     * domainErrorMessage and domainMissingMessage point at separate resources. Code that shows
     * them can tell a rejected domain apart from an absent one.
     */
    public static final int domainErrorMessage = R.string.domain_error_message;
    public static final int domainFooter = R.string.domain_footer;
    public static final int domainHint = R.string.domain_hint;
    public static final int domainInfoButtonLabel = R.string.domain_info_button_label;
    public static final int domainInputDescription = R.string.domain_input_description;
    public static final int domainMissingMessage = R.string.domain_missing_message;
    /**
     * domainProductionText and domainStagingText are a pair of separate resources. Renaming one in
     * the resources means updating its field here by hand.
     */
    public static final int domainProductionText = R.string.domain_production_text;
    public static final int domainStagingText = R.string.domain_staging_text;
    public static final int domainSubtitle = R.string.domain_subtitle;
    public static final int domainTitle = R.string.domain_title;
    /**
     * The email and password messages come in single forms (emailErrorMessage,
     * passwordErrorMessage) and combined forms (emailPasswordErrorMessage,
     * emailPasswordMissingMessage). Each is its own resource.
     */
    public static final int emailErrorMessage = R.string.email_error_message;
    public static final int emailMissingMessage = R.string.email_missing_message;
    public static final int emailPasswordErrorMessage = R.string.email_password_error_message;
    public static final int emailPasswordMissingMessage = R.string.email_password_missing_message;
    /**
     * googleSsoErrorMessage, microsoftSsoErrorMessage and standardSsoErrorMessage are three
     * distinct resources. The choice between them rests with the caller, not with this class.
     */
    public static final int googleSsoErrorMessage = R.string.google_sso_error_message;
    public static final int lockedAccountMessage = R.string.locked_account_message;
    public static final int microsoftSsoErrorMessage = R.string.microsoft_sso_error_message;
    public static final int nextButtonTitle = R.string.next_button_title;
    public static final int passwordErrorMessage = R.string.password_error_message;
    public static final int passwordLabel = R.string.password_label;
    public static final int passwordReuseMessage = R.string.password_reuse_message;
    public static final int phoneNumberError = R.string.phone_number_error;
    public static final int phoneNumberHint = R.string.phone_number_hint;
    /**
     * The three QR login fields are separate resources. Changing the text of one leaves the others
     * as they are.
     */
    public static final int qrLoginEnvironmentChanged = R.string.qr_login_environment_changed;
    public static final int qrLoginExpiredCode = R.string.qr_login_expired_code;
    public static final int qrLoginInvalidCode = R.string.qr_login_invalid_code;
    /**
     * reachabilityErrorMessage and reachabilityErrorTitle are a body-and-title pair kept as two
     * ids, so each can be reworded on its own.
     */
    public static final int reachabilityErrorMessage = R.string.reachability_error_message;
    public static final int reachabilityErrorTitle = R.string.reachability_error_title;
    /**
     * samlContinueButton is a different resource from continueButton, even though the names
     * overlap. Changing one button's label does not change the other.
     */
    public static final int samlContinueButton = R.string.saml_continue_button;
    public static final int samlFooter = R.string.saml_footer;
    public static final int samlSubtitle = R.string.saml_subtitle;
    public static final int samlTitle = R.string.saml_title;
    public static final int setSmsNumberDescription = R.string.set_sms_number_description;
    public static final int setSmsNumberTitle = R.string.set_sms_number_title;
    public static final int smsSetupError = R.string.sms_setup_error;
    public static final int standardSsoErrorMessage = R.string.standard_sso_error_message;
    public static final int toolbarNavigationDescription = R.string.toolbar_navigation_description;
    /**
     * unknownErrorMessage, defaultErrorMessage, secondaryAlertMessage and detailErrorMessage are
     * four distinct generic resources. Code picking a fallback message must name the one it means.
     */
    public static final int unknownErrorMessage = R.string.unknown_error_message;
    public static final int defaultErrorMessage = R.string.default_error_message;
    public static final int secondaryAlertMessage = R.string.secondary_alert_message;
    public static final int detailErrorMessage = R.string.detail_error_message;
    /** Named strings of the shared views and dialogs (design system). */
    public static final int badgeOverflowLabel = R.string.badge_overflow_label;
    /**
     * Font family names are held as string resources here. buttonFontFamily and defaultFontFamily
     * can be changed in the resources without touching this class.
     */
    public static final int buttonFontFamily = R.string.button_font_family;
    public static final int clearSearch = R.string.clear_search;
    /**
     * confirm and dismiss sit in this group, while cancel and delete sit in the ui-base group
     * further down. Each points at its own resource.
     */
    public static final int confirm = R.string.confirm;
    public static final int dateRowLabel = R.string.date_row_label;
    public static final int defaultFontFamily = R.string.default_font_family;
    public static final int dismiss = R.string.dismiss;
    /**
     * drillDownContentDescription and drillDownRoleDescription are a pair of accessibility strings
     * kept as separate resources.
     */
    public static final int drillDownContentDescription = R.string.drill_down_content_description;
    public static final int drillDownRoleDescription = R.string.drill_down_role_description;
    public static final int emptyStateSubtitle = R.string.empty_state_subtitle;
    public static final int emptyStateTitle = R.string.empty_state_title;
    /**
     * These three keep the resId prefix of the literal block but read R.string like their
     * neighbours. Here the prefix does not mean a hand-written number.
     */
    public static final int resIdLeadingButton = R.string.leading_button;
    /**
     * resIdPlusCount points at plus_count, a separate resource from the badge overflow label
     * above.
     */
    public static final int resIdPlusCount = R.string.plus_count;
    public static final int resIdTrailingButton = R.string.trailing_button;
    public static final int searchHint = R.string.search_hint;

    /** Named strings of the toolbar and button accessibility descriptions. */
    public static final int buttonContentDescription = R.string.button_content_description;
    /**
     * buttonRoleDescription pairs with buttonContentDescription. Both are resources apart from the
     * drill-down pair, so each control type can be described on its own.
     */
    public static final int buttonRoleDescription = R.string.button_role_description;

    /** Named strings of the shared screens (ui-base). */
    public static final int biometricPromptTitle = R.string.biometric_prompt_title;
    public static final int cancel = R.string.cancel;
    public static final int dataFailureMessage = R.string.data_failure_message;
    /**
     * deepLinkCompanyMismatchMessage and deepLinkUserMismatchMessage are two resources, one for
     * each kind of mismatch.
     */
    public static final int deepLinkCompanyMismatchMessage = R.string.deep_link_company_mismatch_message;
    public static final int deepLinkUserMismatchMessage = R.string.deep_link_user_mismatch_message;
    public static final int delete = R.string.delete;
    /**
     * deleteFileTitle and renameFileTitle are paired with the delete and renameButton labels. Each
     * title and label is its own resource.
     */
    public static final int deleteFileTitle = R.string.delete_file_title;
    public static final int downloadErrorMessage = R.string.download_error_message;
    public static final int errorMessage = R.string.error_message;
    public static final int errorTitle = R.string.error_title;
    public static final int fileMissingMessage = R.string.file_missing_message;
    public static final int fileNameHint = R.string.file_name_hint;
    public static final int navigationButtonDescription = R.string.navigation_button_description;
    /**
     * noPreviewTitle with noPreviewMessage, and notReadyTitle with notReadyMessage, are
     * title-and-body pairs kept as two ids each.
     */
    public static final int noPreviewMessage = R.string.no_preview_message;
    public static final int noPreviewTitle = R.string.no_preview_title;
    public static final int notReadyMessage = R.string.not_ready_message;
    public static final int notReadyTitle = R.string.not_ready_title;
    public static final int renameButton = R.string.rename_button;
    public static final int renameFileTitle = R.string.rename_file_title;
    public static final int splashContentDescription = R.string.splash_content_description;
    /** Strings of the V1 settings screen (settings). */
    public static final int settingsTitle = R.string.settings_title;
    /**
     * biometricLoginTitle reads bio_login_title, while biometricTitle on the next line reads
     * bio_login_unavailable_title. The two fields resolve to different resources.
     */
    public static final int biometricLoginTitle = R.string.bio_login_title;
    public static final int biometricTitle = R.string.bio_login_unavailable_title;
    public static final int biometricDisablePrompt = R.string.biometric_disable_prompt;
    /**
     * Several settings fields carry names that differ from their resource: pinTitle reads
     * pin_lock_title, and notificationsTitle reads allow_notifications. Search by the resource
     * name when tracing text back to a field.
     */
    public static final int pinTitle = R.string.pin_lock_title;
    public static final int notificationsTitle = R.string.allow_notifications;
    public static final int notificationPermissionDeniedMessage = R.string.notification_permission_denied;
    public static final int rateAppTitle = R.string.rate_app_title;
    /**
     * rateAppSummary reads rate_app_subtitle, and feedbackSummary reads feedback_subtitle. The
     * Summary field names map to subtitle resources.
     */
    public static final int rateAppSummary = R.string.rate_app_subtitle;
    public static final int feedbackTitle = R.string.feedback_title;
    public static final int feedbackSummary = R.string.feedback_subtitle;
    /**
     * logoutTitle reads the resource named plain logout, and versionFormat reads
     * app_version_format. In both, the field name and the resource name differ.
     */
    public static final int logoutTitle = R.string.logout;
    public static final int versionFormat = R.string.app_version_format;
}
