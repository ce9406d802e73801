/*
 * Holds a flat table of named int identifiers as public static final fields, with no behaviour
 * beyond supplying the values. Callers only read them, and no field can change after class
 * initialization. Most fields are constant variables initialised where they are declared, which
 * the Java compiler copies into every class that reads them. The other 30 fields are blank finals
 * that the static block at the end assigns when the class is initialised. Read in declaration
 * order, the values strictly ascend, so the file doubles as a sorted index from value to name.
 */
package app.ids;

/**
 * Being final, the class cannot be subclassed, so no subtype can add to or shadow this table.
 * Together with the private constructor, the only way to use it is through static field access
 * such as ViewIds.ENGLISH.
 */
public final class ViewIds {

    /**
     * With no other constructor declared, this private one means code outside the class cannot
     * create an instance. No instance would be useful anyway, since every field is static.
     */
    private ViewIds() { }

    /**
     * Values ascend down the file in the order the names sort by character code, and upper-case
     * letters sort before lower-case ones. That is why every ALL_CAPS name comes first, ending at
     * VOIP 2131361868, with accelerate 2131361869 following it directly. A new entry keeps this
     * order only if it is placed by that sort and given a value between its neighbours.
     */
    public static final int AFRIKAANS = 2131361792;

    public static final int ARABIC = 2131361794;

    public static final int BENGALI = 2131361795;

    public static final int BOTTOM_END = 2131361796;

    public static final int BOTTOM_START = 2131361797;

    /**
     * CENTER (2131361798) and center (2131362031) are two separate fields, because Java names are
     * case-sensitive. Writing one where the other is meant still compiles, but yields a different
     * number.
     */
    public static final int CENTER = 2131361798;

    public static final int CHINESE_SIMPLIFIED = 2131361799;

    public static final int CHINESE_TRADITIONAL = 2131361800;

    /**
     * CZECH is 2131361802 while CHINESE_TRADITIONAL above it is 2131361800, so 2131361801 is
     * skipped. Gaps like this recur throughout the table. A value therefore cannot be worked out
     * by adding one to its neighbour; it must be read from its own field.
     */
    public static final int CZECH = 2131361802;

    public static final int DANISH = 2131361803;

    public static final int DUTCH = 2131361804;

    public static final int ENGLISH = 2131361805;

    public static final int FARSI = 2131361806;

    /**
     * FIXED_LINE and FIXED_LINE_OR_MOBILE are distinct values, 2131361807 and 2131361808. Neither
     * is a combination of FIXED_LINE and MOBILE (2131361828), so code that needs the combined case
     * has to compare against FIXED_LINE_OR_MOBILE itself.
     */
    public static final int FIXED_LINE = 2131361807;

    public static final int FIXED_LINE_OR_MOBILE = 2131361808;

    public static final int FRENCH = 2131361809;

    public static final int GERMAN = 2131361811;

    public static final int GREEK = 2131361812;

    public static final int GUJARATI = 2131361813;

    public static final int HEBREW = 2131361814;

    public static final int HINDI = 2131361815;

    public static final int INDONESIA = 2131361816;

    public static final int ITALIAN = 2131361817;

    public static final int JAPANESE = 2131361818;

    public static final int KAZAKH = 2131361819;

    public static final int KOREAN = 2131361820;

    /**
     * LEFT is 2131361821 while left further down is 2131362405. The same upper-case/lower-case
     * split applies to RIGHT and right, and to PAGER and pager, so each pair of spellings gives
     * two unrelated numbers.
     */
    public static final int LEFT = 2131361821;

    /**
     * Fifteen fields are built from the words LOCALE, NETWORK and SIM: one for each single word
     * with _ONLY, one for each ordered pair and one for each ordered triple. Word order makes the
     * difference. LOCALE_NETWORK_SIM (2131361823) and LOCALE_SIM_NETWORK (2131361826) are
     * different values, and because the names sort alphabetically the set is spread out rather
     * than grouped.
     */
    public static final int LOCALE_NETWORK = 2131361822;

    public static final int LOCALE_NETWORK_SIM = 2131361823;

    public static final int LOCALE_ONLY = 2131361824;

    public static final int LOCALE_SIM = 2131361825;

    public static final int LOCALE_SIM_NETWORK = 2131361826;

    public static final int MOBILE = 2131361828;

    public static final int NETWORK_LOCALE = 2131361829;

    public static final int NETWORK_LOCALE_SIM = 2131361830;

    public static final int NETWORK_ONLY = 2131361831;

    public static final int NETWORK_SIM = 2131361832;

    public static final int NETWORK_SIM_LOCALE = 2131361833;

    /**
     * NO_DEBUG, SHOW_ALL, SHOW_PATH and SHOW_PROGRESS are independent values, 2131361834 and
     * 2131361845 to 2131361847. They are not bit flags, so combining them with | gives a number
     * that matches none of the fields.
     */
    public static final int NO_DEBUG = 2131361834;

    public static final int PAGER = 2131361835;

    public static final int PERSONAL_NUMBER = 2131361836;

    public static final int POLISH = 2131361837;

    public static final int PORTUGUESE = 2131361838;

    public static final int PREMIUM_RATE = 2131361839;

    public static final int PUNJABI = 2131361840;

    public static final int RIGHT = 2131361841;

    public static final int RUSSIAN = 2131361842;

    public static final int SHARED_COST = 2131361843;

    /**
     * SHOW_ALL is 2131361845 while SHARED_COST just above is 2131361843, another skipped slot. Its
     * neighbours SHOW_PATH and SHOW_PROGRESS then follow consecutively.
     */
    public static final int SHOW_ALL = 2131361845;

    public static final int SHOW_PATH = 2131361846;

    public static final int SHOW_PROGRESS = 2131361847;

    public static final int SIM_LOCALE = 2131361848;

    public static final int SIM_LOCALE_NETWORK = 2131361849;

    public static final int SIM_NETWORK = 2131361850;

    public static final int SIM_NETWORK_LOCALE = 2131361851;

    public static final int SIM_ONLY = 2131361852;

    public static final int SLOVAK = 2131361853;

    public static final int SPANISH = 2131361854;

    public static final int SWEDISH = 2131361855;

    /**
     * TOLL_FREE is 2131361857, two above SWEDISH at 2131361855. It is one more case where the
     * table has a hole that a maintainer should not try to fill by guessing.
     */
    public static final int TOLL_FREE = 2131361857;

    public static final int TOP_END = 2131361858;

    public static final int TOP_START = 2131361859;

    public static final int TURKISH = 2131361860;

    public static final int UAN = 2131361861;

    public static final int UKRAINIAN = 2131361862;

    /**
     * UNKNOWN is a value of its own, 2131361863, not zero or a negative sentinel. A test for "no
     * match" therefore cannot rely on comparing against 0.
     */
    public static final int UNKNOWN = 2131361863;

    public static final int URDU = 2131361864;

    public static final int UZBEK = 2131361865;

    public static final int VIETNAMESE = 2131361866;

    public static final int VOICEMAIL = 2131361867;

    public static final int VOIP = 2131361868;

    /**
     * accelerate opens the lower-case run at 2131361869, exactly one above VOIP. From here to the
     * end, names keep following character-code order, and '_' (0x5F) sorts after every upper-case
     * letter but before every lower-case one.
     */
    public static final int accelerate = 2131361869;

    public static final int accessibility_action_clickable_span = 2131361870;

    /**
     * The 32 accessibility_custom_action_N fields hold the consecutive values 2131361871 to
     * 2131361902, but in string order of their names rather than numeric order of N. For example,
     * _0 is 2131361871, _1 is 2131361872, _10 is 2131361873 and _2 is 2131361883. So the value for
     * index N is not the _0 value plus N, and a lookup by N needs an explicit mapping.
     */
    public static final int accessibility_custom_action_0 = 2131361871;

    public static final int accessibility_custom_action_1 = 2131361872;

    public static final int accessibility_custom_action_10 = 2131361873;

    public static final int accessibility_custom_action_11 = 2131361874;

    public static final int accessibility_custom_action_12 = 2131361875;

    public static final int accessibility_custom_action_13 = 2131361876;

    public static final int accessibility_custom_action_14 = 2131361877;

    public static final int accessibility_custom_action_15 = 2131361878;

    public static final int accessibility_custom_action_16 = 2131361879;

    public static final int accessibility_custom_action_17 = 2131361880;

    public static final int accessibility_custom_action_18 = 2131361881;

    public static final int accessibility_custom_action_19 = 2131361882;

    public static final int accessibility_custom_action_2 = 2131361883;

    public static final int accessibility_custom_action_20 = 2131361884;

    public static final int accessibility_custom_action_21 = 2131361885;

    public static final int accessibility_custom_action_22 = 2131361886;

    public static final int accessibility_custom_action_23 = 2131361887;

    public static final int accessibility_custom_action_24 = 2131361888;

    public static final int accessibility_custom_action_25 = 2131361889;

    public static final int accessibility_custom_action_26 = 2131361890;

    public static final int accessibility_custom_action_27 = 2131361891;

    public static final int accessibility_custom_action_28 = 2131361892;

    public static final int accessibility_custom_action_29 = 2131361893;

    public static final int accessibility_custom_action_3 = 2131361894;

    public static final int accessibility_custom_action_30 = 2131361895;

    public static final int accessibility_custom_action_31 = 2131361896;

    public static final int accessibility_custom_action_4 = 2131361897;

    public static final int accessibility_custom_action_5 = 2131361898;

    public static final int accessibility_custom_action_6 = 2131361899;

    public static final int accessibility_custom_action_7 = 2131361900;

    public static final int accessibility_custom_action_8 = 2131361901;

    public static final int accessibility_custom_action_9 = 2131361902;

    /**
     * action0 (2131361903) sorts before action_bar because '0' (0x30) comes before '_' (0x5F). It
     * is unrelated to the accessibility_custom_action_0 entry above.
     */
    public static final int action0 = 2131361903;

    public static final int action_bar = 2131361904;

    public static final int action_bar_activity_content = 2131361905;

    public static final int action_bar_container = 2131361906;

    public static final int action_bar_root = 2131361907;

    public static final int action_bar_spinner = 2131361908;

    public static final int action_bar_subtitle = 2131361909;

    public static final int action_bar_title = 2131361910;

    public static final int action_cart = 2131361911;

    public static final int action_container = 2131361912;

    public static final int action_content_access = 2131361913;

    public static final int action_context_bar = 2131361914;

    public static final int action_divider = 2131361915;

    public static final int action_image = 2131361916;

    public static final int action_menu_divider = 2131361917;

    public static final int action_menu_presenter = 2131361918;

    public static final int action_mode_bar = 2131361919;

    public static final int action_mode_bar_stub = 2131361920;

    public static final int action_mode_close_button = 2131361921;

    public static final int action_text = 2131361922;

    public static final int actions = 2131361923;

    public static final int activity_chooser_view_content = 2131361924;

    /**
     * add jumps to 2131361940 from 2131361924 on the previous line, a run of fifteen unused
     * values. As elsewhere, the gap is simply absent from the table.
     */
    public static final int add = 2131361940;

    /**
     * addChildFirst sorts after add because a shorter string that is a prefix of a longer one
     * comes first. addChildFirstText then follows for the same reason, at 2131361942.
     */
    public static final int addChildFirst = 2131361941;

    public static final int addChildFirstText = 2131361942;

    public static final int adjust_height = 2131361943;

    public static final int adjust_width = 2131361944;

    public static final int alertTitle = 2131361945;

    public static final int aligned = 2131361946;

    public static final int always = 2131361948;

    public static final int animateToEnd = 2131361949;

    public static final int animateToStart = 2131361950;

    public static final int appNameText = 2131361951;

    public static final int arraw = 2131361953;

    public static final int asConfigured = 2131361958;

    public static final int async = 2131361959;

    public static final int auto = 2131361963;

    public static final int autoComplete = 2131361964;

    public static final int autoCompleteToEnd = 2131361965;

    public static final int autoCompleteToStart = 2131361966;

    /**
     * barStatic and barSteps are adjacent (2131361967 and 2131361968) because 'a' sorts before 'e'
     * at their fourth character. barrier comes after both, since lower-case 'r' (0x72) follows
     * upper-case 'S' (0x53).
     */
    public static final int barStatic = 2131361967;

    public static final int barSteps = 2131361968;

    public static final int barrier = 2131361969;

    public static final int baseline = 2131361970;

    public static final int beginning = 2131361972;

    public static final int bg = 2131361979;

    /**
     * The five block* fields take the consecutive values 2131361980 to 2131361984 in alphabetical
     * order of their suffixes. blocking follows at 2131361986, leaving 2131361985 unused.
     */
    public static final int blockBrowsers = 2131361980;

    public static final int blockGames = 2131361981;

    public static final int blockHome = 2131361982;

    public static final int blockSchool = 2131361983;

    public static final int blockSocials = 2131361984;

    public static final int blocking = 2131361986;

    public static final int bottom = 2131361987;

    public static final int bounce = 2131361989;

    public static final int btnChangePassword = 2131361991;

    public static final int btnChangePhone = 2131361992;

    public static final int btnContinue = 2131361993;

    public static final int btnCoupon = 2131361994;

    public static final int btnCoupons = 2131361995;

    public static final int btnDeepLink = 2131361996;

    public static final int btnDone = 2131361997;

    public static final int btnDownload = 2131361998;

    public static final int btnFree = 2131361999;

    public static final int btnFreeLimit = 2131362000;

    public static final int btnGo = 2131362001;

    public static final int btnLogin = 2131362002;

    /**
     * btnNO (2131362003) precedes btnNext (2131362004) because upper-case 'O' sorts before
     * lower-case 'e'. The same rule places btnOK at 2131362006 just before btnOk at 2131362007.
     * These are separate values that differ only in letter case.
     */
    public static final int btnNO = 2131362003;

    public static final int btnNext = 2131362004;

    public static final int btnNotifis = 2131362005;

    public static final int btnOK = 2131362006;

    public static final int btnOk = 2131362007;

    public static final int btnPickMeUp = 2131362008;

    public static final int btnPicker = 2131362009;

    public static final int btnRegister = 2131362010;

    public static final int btnRemoveAccount = 2131362011;

    public static final int btnResetPassword = 2131362012;

    /**
     * btnSOS is 2131362013 and btnSos is 2131362017, four apart with other btn fields in between.
     * Choosing the wrong spelling compiles without complaint but refers to a different number.
     */
    public static final int btnSOS = 2131362013;

    public static final int btnSend = 2131362014;

    public static final int btnSignIn = 2131362015;

    public static final int btnSignUp = 2131362016;

    public static final int btnSos = 2131362017;

    public static final int btnSubscribes = 2131362018;

    public static final int btnZendeskChat = 2131362019;

    public static final int buttonGo = 2131362020;

    public static final int buttonPanel = 2131362021;

    public static final int buttonScreenTime = 2131362022;

    /**
     * cancelBtn, cancel_action and cancel_button are three distinct values, 2131362024 to
     * 2131362026. cancelBtn comes first because 'B' sorts before '_'.
     */
    public static final int cancelBtn = 2131362024;

    public static final int cancel_action = 2131362025;

    public static final int cancel_button = 2131362026;

    public static final int cart_badge = 2131362027;

    public static final int cart_icon = 2131362028;

    public static final int center = 2131362031;

    public static final int chain = 2131362034;

    public static final int changePasswordContainer = 2131362036;

    public static final int changePasswordIcon = 2131362037;

    public static final int changePasswordTitle = 2131362038;

    /**
     * Declared without a value, this is a blank final that the static block must assign exactly
     * once, to 2131362039. That value lies between changePasswordTitle (2131362038) and checkbox
     * (2131362040). Because it is not a constant variable, its value is read at run time rather
     * than copied into callers.
     */
    public static final int checkBox;

    /**
     * checkbox is 2131362040 and differs from checkBox above only by letter case. It is a
     * compile-time constant, whereas checkBox is not, so only checkbox can appear as a switch case
     * label.
     */
    public static final int checkbox = 2131362040;

    public static final int checked = 2131362041;

    public static final int chip = 2131362042;

    /**
     * chip1 to chip3 are consecutive, 2131362043 to 2131362045, and follow chip directly at
     * 2131362042. chip_group comes next because '_' sorts after the digits.
     */
    public static final int chip1 = 2131362043;

    public static final int chip2 = 2131362044;

    public static final int chip3 = 2131362045;

    public static final int chip_group = 2131362046;

    public static final int chronometer = 2131362047;

    public static final int circleView = 2131362048;

    public static final int circle_center = 2131362049;

    /**
     * The eight circularProgressbar fields are consecutive, 2131362050 to 2131362057. Because all
     * indices are single digits, string order and numeric order agree here: circularProgressbar5
     * is circularProgressbar1 plus 4, that is 2131362054. The shortcut holds only for this block.
     */
    public static final int circularProgressbar1 = 2131362050;

    public static final int circularProgressbar2 = 2131362051;

    public static final int circularProgressbar3 = 2131362052;

    public static final int circularProgressbar4 = 2131362053;

    public static final int circularProgressbar5 = 2131362054;

    public static final int circularProgressbar6 = 2131362055;

    public static final int circularProgressbar7 = 2131362056;

    public static final int circularProgressbar8 = 2131362057;

    public static final int clear_text = 2131362058;

    public static final int clockwise = 2131362061;

    public static final int close = 2131362062;

    public static final int collapseActionView = 2131362064;

    public static final int confirm_button = 2131362067;

    public static final int container = 2131362069;

    public static final int content = 2131362070;

    public static final int contentPanel = 2131362071;

    public static final int content_frame = 2131362072;

    public static final int contiguous = 2131362073;

    public static final int coordinator = 2131362074;

    public static final int cos = 2131362075;

    public static final int counterclockwise = 2131362076;

    public static final int countryCodeHolder = 2131362077;

    public static final int custom = 2131362080;

    public static final int customPanel = 2131362081;

    public static final int cut = 2131362082;

    public static final int dark = 2131362083;

    public static final int datePickerContainer = 2131362084;

    public static final int date_picker_actions = 2131362085;

    public static final int day = 2131362086;

    /**
     * day1 to day7 are consecutive, 2131362087 to 2131362093, so dayN equals day1 plus N minus 1;
     * for example day4 is 2131362090. A day8 could not continue the series, because decelerate
     * already holds 2131362094.
     */
    public static final int day1 = 2131362087;

    public static final int day2 = 2131362088;

    public static final int day3 = 2131362089;

    public static final int day4 = 2131362090;

    public static final int day5 = 2131362091;

    public static final int day6 = 2131362092;

    public static final int day7 = 2131362093;

    public static final int decelerate = 2131362094;

    public static final int decelerateAndComplete = 2131362095;

    public static final int decor_content_parent = 2131362096;

    public static final int default_activity_button = 2131362097;

    public static final int deltaRelative = 2131362098;

    public static final int design_bottom_sheet = 2131362101;

    public static final int design_menu_item_action_area = 2131362102;

    public static final int design_menu_item_action_area_stub = 2131362103;

    public static final int design_menu_item_text = 2131362104;

    public static final int design_navigation_view = 2131362105;

    public static final int dialog_button = 2131362106;

    public static final int disableHome = 2131362109;

    /**
     * discard is a blank final that the static block assigns 2131362112, between disableHome
     * (2131362109) and disjoint (2131362113). Like every field left without an initialiser here,
     * it cannot be used where Java requires a constant expression.
     */
    public static final int discard;

    public static final int disjoint = 2131362113;

    /**
     * dislike and dislikee, and further on like and likee, are distinct adjacent values
     * (2131362114 and 2131362115), not aliases of each other.
     */
    public static final int dislike = 2131362114;

    public static final int dislikee = 2131362115;

    public static final int dismiss = 2131362116;

    public static final int divider = 2131362118;

    public static final int dotView = 2131362119;

    /**
     * The six drag* fields take the consecutive values 2131362122 to 2131362127 in alphabetical
     * order: Down, End, Left, Right, Start, Up. So the order of the values does not follow a
     * spatial order such as left, right, up, down.
     */
    public static final int dragDown = 2131362122;

    public static final int dragEnd = 2131362123;

    public static final int dragLeft = 2131362124;

    public static final int dragRight = 2131362125;

    public static final int dragStart = 2131362126;

    public static final int dragUp = 2131362127;

    public static final int drawer_layout = 2131362128;

    public static final int dropdown_menu = 2131362129;

    public static final int dtFrom = 2131362130;

    public static final int dtUntil = 2131362131;

    /**
     * easeIn, easeInOut and easeOut are consecutive, 2131362132 to 2131362134. easeInOut sits
     * between the other two because easeIn is a prefix of it.
     */
    public static final int easeIn = 2131362132;

    public static final int easeInOut = 2131362133;

    public static final int easeOut = 2131362134;

    public static final int editText_search = 2131362135;

    public static final int editTmpPassword = 2131362136;

    public static final int edit_query = 2131362137;

    /**
     * The edt* fields run consecutively from 2131362138 to 2131362152 in alphabetical order.
     * edtInputNew, edtInputPhone and edtInputRe fall between edtInputCode and edtName rather than
     * next to the layoutInput* fields they resemble by name.
     */
    public static final int edtBirthDate = 2131362138;

    public static final int edtBody = 2131362139;

    public static final int edtDays = 2131362140;

    public static final int edtEmail = 2131362141;

    public static final int edtInput = 2131362142;

    public static final int edtInputCode = 2131362143;

    public static final int edtInputNew = 2131362144;

    public static final int edtInputPhone = 2131362145;

    public static final int edtInputRe = 2131362146;

    public static final int edtName = 2131362147;

    public static final int edtNewPhone = 2131362148;

    public static final int edtPassword = 2131362149;

    public static final int edtPasswordNew = 2131362150;

    public static final int edtPhone = 2131362151;

    public static final int edtPincode = 2131362152;

    public static final int elastic = 2131362153;

    public static final int end = 2131362154;

    public static final int endToStart = 2131362155;

    public static final int end_padder = 2131362156;

    public static final int expand_activities_button = 2131362161;

    public static final int expanded_menu = 2131362162;

    public static final int fabAdd = 2131362163;

    public static final int fade = 2131362164;

    /**
     * famAdd, famAdd2, famRemove and famRemove2 are consecutive, 2131362165 to 2131362168. The
     * numbered forms are separate values, not derived from the unnumbered ones.
     */
    public static final int famAdd = 2131362165;

    public static final int famAdd2 = 2131362166;

    public static final int famRemove = 2131362167;

    public static final int famRemove2 = 2131362168;

    /**
     * faq1 to faq10 occupy 2131362169 to 2131362178, but faq10 is 2131362170, directly after faq1.
     * So faqN is not faq1 plus N minus 1 once N reaches 2; for example faq2 is 2131362171.
     */
    public static final int faq1 = 2131362169;

    public static final int faq10 = 2131362170;

    public static final int faq2 = 2131362171;

    public static final int faq3 = 2131362172;

    public static final int faq4 = 2131362173;

    public static final int faq5 = 2131362174;

    public static final int faq6 = 2131362175;

    public static final int faq7 = 2131362176;

    public static final int faq8 = 2131362177;

    public static final int faq9 = 2131362178;

    public static final int fastscroll = 2131362179;

    public static final int feedback = 2131362189;

    public static final int fill = 2131362191;

    public static final int fillRipple = 2131362192;

    public static final int filled = 2131362195;

    public static final int fixed = 2131362205;

    public static final int flip = 2131362208;

    public static final int floating = 2131362209;

    public static final int forever = 2131362212;

    public static final int fragmentContainer = 2131362213;

    public static final int free_user_layout = 2131362218;

    public static final int fromBottom = 2131362219;

    public static final int ghost_view = 2131362221;

    public static final int ghost_view_holder = 2131362222;

    public static final int goToDashboard = 2131362224;

    public static final int gone = 2131362225;

    public static final int graphicOverlay = 2131362228;

    public static final int group_divider = 2131362229;

    public static final int guideline = 2131362231;

    public static final int guildlineEnd = 2131362232;

    public static final int guildlineStart = 2131362233;

    public static final int header_title = 2131362234;

    public static final int home = 2131362239;

    public static final int homeAsUp = 2131362240;

    public static final int honorRequest = 2131362241;

    public static final int hybrid = 2131362242;

    public static final int ic_pin = 2131362243;

    public static final int icon = 2131362244;

    public static final int iconShield = 2131362246;

    public static final int icon_group = 2131362247;

    public static final int icon_only = 2131362248;

    public static final int ifRoom = 2131362249;

    public static final int ignore = 2131362250;

    public static final int ignoreRequest = 2131362251;

    /**
     * image, imageArrow, imageGo and imageView are blank finals that the static block assigns
     * 2131362252, 2131362253, 2131362257 and 2131362272. They fit between the neighbouring
     * constant fields, so the ascending order still holds. image itself follows ignoreRequest
     * (2131362251) directly.
     */
    public static final int image;

    public static final int imageArrow;

    public static final int imageBattery = 2131362255;

    public static final int imageCall = 2131362256;

    /**
     * imageGo is 2131362257, between imageCall (2131362256) and imageGps (2131362258). It is
     * assigned at run time in the static block.
     */
    public static final int imageGo;

    public static final int imageGps = 2131362258;

    public static final int imageInfo = 2131362260;

    public static final int imageLastSeen = 2131362261;

    public static final int imageLocation = 2131362262;

    public static final int imageLogo = 2131362263;

    public static final int imageNoData = 2131362264;

    public static final int imageOnCall = 2131362265;

    public static final int imagePincode = 2131362267;

    public static final int imagePopup = 2131362268;

    public static final int imageQR = 2131362269;

    public static final int imageRemove = 2131362270;

    public static final int imageVersion = 2131362271;

    /**
     * imageView is set to 2131362272 in the static block and is followed by imageView1 to
     * imageView4 at 2131362273 to 2131362276. Only imageView is a runtime value; the numbered ones
     * are compile-time constants.
     */
    public static final int imageView;

    public static final int imageView1 = 2131362273;

    public static final int imageView2 = 2131362274;

    public static final int imageView3 = 2131362275;

    public static final int imageView4 = 2131362276;

    /**
     * imageView_arrow (2131362277) follows imageView4 because '_' sorts after the digits. It is
     * unrelated to imageArrow (2131362253) despite the similar name.
     */
    public static final int imageView_arrow = 2131362277;

    public static final int image_flag = 2131362278;

    public static final int img = 2131362283;

    public static final int img_clear_query = 2131362289;

    public static final int img_dismiss = 2131362290;

    public static final int indication = 2131362291;

    public static final int info = 2131362293;

    public static final int inputContainer = 2131362295;

    public static final int invisible = 2131362300;

    public static final int inward = 2131362301;

    public static final int italic = 2131362302;

    public static final int itemAccessility = 2131362303;

    public static final int itemAdminOff = 2131362304;

    public static final int itemAdminOn = 2131362305;

    public static final int itemAirport = 2131362306;

    public static final int itemAutoStart = 2131362307;

    public static final int itemBadSites = 2131362308;

    public static final int itemBadWords = 2131362309;

    /**
     * itemBattery15 (2131362310) comes before itemBattery5 (2131362311) because the strings
     * compare '1' before '5'. In the same way, itemCallUp10 precedes itemCallUp30.
     */
    public static final int itemBattery15 = 2131362310;

    public static final int itemBattery5 = 2131362311;

    public static final int itemBlurFoulImage = 2131362312;

    public static final int itemBoot = 2131362313;

    public static final int itemCallUp10 = 2131362314;

    public static final int itemCallUp30 = 2131362315;

    public static final int itemCamera = 2131362316;

    public static final int itemClearData = 2131362317;

    public static final int itemClearImageCache = 2131362318;

    public static final int itemContacts = 2131362319;

    public static final int itemDrawOverOtherApps = 2131362320;

    public static final int itemFeeds = 2131362321;

    public static final int itemGallery = 2131362322;

    public static final int itemGoogle = 2131362323;

    public static final int itemGps = 2131362324;

    public static final int itemLang = 2131362325;

    public static final int itemLocation = 2131362326;

    public static final int itemLocationCurrent = 2131362327;

    public static final int itemLocationHome = 2131362328;

    public static final int itemLocationSchool = 2131362329;

    public static final int itemLogout = 2131362330;

    public static final int itemMessages = 2131362331;

    public static final int itemMiBlock = 2131362332;

    public static final int itemMobileData = 2131362333;

    public static final int itemNewApp = 2131362334;

    public static final int itemNewChat = 2131362335;

    public static final int itemNewContact = 2131362336;

    public static final int itemNotifications = 2131362337;

    public static final int itemPhone = 2131362338;

    public static final int itemProfile = 2131362339;

    public static final int itemRemeberMe = 2131362340;

    public static final int itemRemoveAccount = 2131362341;

    public static final int itemRestart = 2131362342;

    public static final int itemShoutdown = 2131362343;

    public static final int itemUnkownMessage = 2131362344;

    public static final int itemUnkownNumber = 2131362345;

    public static final int itemUsageStatic = 2131362346;

    public static final int item_touch_helper_previous_elevation = 2131362347;

    public static final int ivIllustration = 2131362350;

    public static final int iv_delete = 2131362353;

    public static final int jumpToEnd = 2131362354;

    public static final int jumpToStart = 2131362355;

    public static final int labelText = 2131362356;

    public static final int labeled = 2131362357;

    public static final int last = 2131362358;

    /**
     * layout is a blank final that the static block assigns 2131362359, just before layout5
     * (2131362360). layout5 has no layout1 to layout4 siblings in the table.
     */
    public static final int layout;

    public static final int layout5 = 2131362360;

    public static final int layoutAlloweds = 2131362361;

    public static final int layoutApps = 2131362362;

    public static final int layoutBattery = 2131362363;

    public static final int layoutBg = 2131362364;

    public static final int layoutBirthDate = 2131362365;

    public static final int layoutBody = 2131362366;

    public static final int layoutButtons = 2131362367;

    public static final int layoutChat = 2131362368;

    public static final int layoutContent = 2131362369;

    public static final int layoutDate = 2131362370;

    public static final int layoutDays = 2131362371;

    public static final int layoutEmail = 2131362372;

    public static final int layoutEmpty = 2131362373;

    public static final int layoutFAQ = 2131362374;

    public static final int layoutGender = 2131362375;

    public static final int layoutImage = 2131362376;

    public static final int layoutInfo = 2131362377;

    public static final int layoutInput = 2131362378;

    public static final int layoutInputCode = 2131362379;

    public static final int layoutInputNew = 2131362380;

    public static final int layoutInputPhone = 2131362381;

    public static final int layoutInputRe = 2131362382;

    public static final int layoutLastActivity = 2131362383;

    public static final int layoutLocation = 2131362384;

    public static final int layoutLtr = 2131362385;

    /**
     * layoutMore is set to 2131362386 in the static block, filling the slot between layoutLtr
     * (2131362385) and layoutName (2131362387).
     */
    public static final int layoutMore;

    public static final int layoutName = 2131362387;

    public static final int layoutNewChild = 2131362388;

    public static final int layoutOnCall = 2131362389;

    public static final int layoutPassword = 2131362390;

    public static final int layoutPasswordNew = 2131362391;

    public static final int layoutPhone = 2131362392;

    public static final int layoutPhoneNumber = 2131362393;

    public static final int layoutPincode = 2131362394;

    public static final int layoutProgress = 2131362395;

    public static final int layoutSignUp = 2131362396;

    public static final int layoutTmpPassword = 2131362397;

    public static final int layoutTotalUsage = 2131362398;

    public static final int layoutVersion = 2131362399;

    public static final int layoutVideo = 2131362400;

    /**
     * layoutViewOk, layoutViewOkVk and layoutViewVk are three distinct values, 2131362401 to
     * 2131362403. The combined name is not computed from the other two, so code matching it has to
     * compare against it directly.
     */
    public static final int layoutViewOk = 2131362401;

    public static final int layoutViewOkVk = 2131362402;

    public static final int layoutViewVk = 2131362403;

    public static final int layoutViewWeChat = 2131362404;

    public static final int left = 2131362405;

    public static final int leftToRight = 2131362406;

    public static final int light = 2131362407;

    public static final int like = 2131362408;

    public static final int likee = 2131362409;

    public static final int line = 2131362410;

    public static final int line1 = 2131362411;

    public static final int line3 = 2131362412;

    public static final int linear = 2131362413;

    /**
     * linearLayout and linearLayout1 to linearLayout4 are consecutive, 2131362414 to 2131362418.
     * linear_flag_border comes after them because '_' sorts after upper-case 'L'.
     */
    public static final int linearLayout = 2131362414;

    public static final int linearLayout1 = 2131362415;

    public static final int linearLayout2 = 2131362416;

    public static final int linearLayout3 = 2131362417;

    public static final int linearLayout4 = 2131362418;

    public static final int linear_flag_border = 2131362419;

    public static final int linear_flag_holder = 2131362420;

    public static final int listMode = 2131362421;

    /**
     * listView and listViewStats are adjacent, 2131362422 and 2131362423. list_item follows at
     * 2131362424 because '_' sorts after upper-case 'V'.
     */
    public static final int listView = 2131362422;

    public static final int listViewStats = 2131362423;

    public static final int list_item = 2131362424;

    /**
     * loadView is 2131362434, ten above list_item. The unused values in between have no field in
     * this table.
     */
    public static final int loadView = 2131362434;

    public static final int lock_image = 2131362436;

    public static final int logo = 2131362437;

    public static final int managerApps = 2131362438;

    public static final int managerCalls = 2131362439;

    public static final int managerLocations = 2131362440;

    public static final int managerScreenView = 2131362441;

    public static final int managerWebsites = 2131362442;

    public static final int managerWordsView = 2131362443;

    public static final int mapView = 2131362444;

    public static final int map_fragment = 2131362445;

    public static final int masked = 2131362446;

    public static final int material_clock_display = 2131362447;

    public static final int material_clock_face = 2131362448;

    public static final int material_clock_hand = 2131362449;

    public static final int material_clock_period_am_button = 2131362450;

    public static final int material_clock_period_pm_button = 2131362451;

    public static final int material_clock_period_toggle = 2131362452;

    public static final int material_hour_text_input = 2131362453;

    public static final int material_hour_tv = 2131362454;

    public static final int material_label = 2131362455;

    public static final int material_minute_text_input = 2131362456;

    public static final int material_minute_tv = 2131362457;

    public static final int material_textinput_timepicker = 2131362458;

    public static final int material_timepicker_cancel_button = 2131362459;

    public static final int material_timepicker_container = 2131362460;

    public static final int material_timepicker_edit_text = 2131362461;

    public static final int material_timepicker_mode_button = 2131362462;

    public static final int material_timepicker_ok_button = 2131362463;

    public static final int material_timepicker_view = 2131362464;

    public static final int material_value_index = 2131362465;

    public static final int media_actions = 2131362466;

    public static final int message = 2131362467;

    public static final int middle = 2131362471;

    public static final int mini = 2131362472;

    public static final int month = 2131362473;

    public static final int month_grid = 2131362474;

    public static final int month_navigation_bar = 2131362475;

    public static final int month_navigation_fragment_toggle = 2131362476;

    public static final int month_navigation_next = 2131362477;

    public static final int month_navigation_previous = 2131362478;

    public static final int month_title = 2131362479;

    public static final int motion_base = 2131362481;

    /**
     * The mt_* fields are consecutive, 2131362482 to 2131362491, in alphabetical order of their
     * suffixes. mtrl_* begins right after at 2131362492, because "mt_" sorts before "mtr".
     */
    public static final int mt_arrow = 2131362482;

    public static final int mt_clear = 2131362483;

    public static final int mt_container = 2131362484;

    public static final int mt_divider = 2131362485;

    public static final int mt_editText = 2131362486;

    public static final int mt_menu = 2131362487;

    public static final int mt_nav = 2131362488;

    public static final int mt_placeholder = 2131362489;

    public static final int mt_recycler = 2131362490;

    public static final int mt_search = 2131362491;

    public static final int mtrl_anchor_parent = 2131362492;

    public static final int mtrl_calendar_day_selector_frame = 2131362493;

    public static final int mtrl_calendar_days_of_week = 2131362494;

    public static final int mtrl_calendar_frame = 2131362495;

    public static final int mtrl_calendar_main_pane = 2131362496;

    public static final int mtrl_calendar_months = 2131362497;

    public static final int mtrl_calendar_selection_frame = 2131362498;

    public static final int mtrl_calendar_text_input_frame = 2131362499;

    public static final int mtrl_calendar_year_selector_frame = 2131362500;

    public static final int mtrl_card_checked_layer_id = 2131362501;

    public static final int mtrl_child_content_container = 2131362502;

    public static final int mtrl_internal_children_alpha_tag = 2131362503;

    public static final int mtrl_motion_snapshot_view = 2131362504;

    public static final int mtrl_picker_fullscreen = 2131362505;

    public static final int mtrl_picker_header = 2131362506;

    public static final int mtrl_picker_header_selection_text = 2131362507;

    public static final int mtrl_picker_header_title_and_selection = 2131362508;

    public static final int mtrl_picker_header_toggle = 2131362509;

    public static final int mtrl_picker_text_input_date = 2131362510;

    public static final int mtrl_picker_text_input_range_end = 2131362511;

    public static final int mtrl_picker_text_input_range_start = 2131362512;

    public static final int mtrl_picker_title_text = 2131362513;

    public static final int mtrl_view_tag_bottom_padding = 2131362514;

    public static final int multiply = 2131362515;

    public static final int nav_view = 2131362516;

    public static final int navigation_header_container = 2131362521;

    public static final int never = 2131362522;

    public static final int none = 2131362525;

    public static final int normal = 2131362526;

    public static final int notification_background = 2131362527;

    public static final int notification_main_column = 2131362528;

    public static final int notification_main_column_container = 2131362529;

    public static final int number_picker = 2131362531;

    public static final int off = 2131362532;

    public static final int on = 2131362533;

    public static final int outline = 2131362534;

    public static final int outward = 2131362535;

    public static final int packed = 2131362536;

    /**
     * pager is 2131362538 while PAGER near the top is 2131361835. They are two fields that happen
     * to share letters.
     */
    public static final int pager = 2131362538;

    public static final int paid_user_layout = 2131362539;

    public static final int parallax = 2131362540;

    public static final int parent = 2131362541;

    public static final int parentPanel = 2131362542;

    public static final int parentRelative = 2131362543;

    public static final int parent_matrix = 2131362544;

    public static final int password_toggle = 2131362545;

    public static final int path = 2131362546;

    public static final int pathRelative = 2131362547;

    public static final int percent = 2131362549;

    /**
     * pin is 2131362551 and popIn jumps to 2131362581, skipping 29 values. As with every gap here,
     * nothing in the table occupies them.
     */
    public static final int pin = 2131362551;

    public static final int popIn = 2131362581;

    public static final int position = 2131362582;

    public static final int postLayout = 2131362583;

    public static final int preferenceDivider = 2131362584;

    public static final int premium_dialog_logo = 2131362585;

    public static final int premium_dialog_message = 2131362586;

    public static final int premium_feature_title = 2131362587;

    public static final int premium_overlay = 2131362588;

    public static final int preview = 2131362589;

    public static final int progress_bar = 2131362590;

    public static final int progress_circular = 2131362591;

    public static final int progress_horizontal = 2131362592;

    public static final int promptTV = 2131362595;

    public static final int radio = 2131362596;

    /**
     * radioGroup is a blank final that the static block assigns 2131362597, between radio
     * (2131362596) and rateBtn (2131362598).
     */
    public static final int radioGroup;

    public static final int rateBtn = 2131362598;

    public static final int ratingBar = 2131362599;

    public static final int rbAlways = 2131362601;

    public static final int rbLimit = 2131362602;

    public static final int rectangles = 2131362604;

    public static final int recycler_countryDialog = 2131362605;

    public static final int relative = 2131362607;

    public static final int relativeCenter = 2131362608;

    public static final int requestItem = 2131362609;

    /**
     * reverseSawtooth is 2131362681, a jump of 72 from requestItem (2131362609). The ordering
     * still holds, with sawtooth later at 2131362705.
     */
    public static final int reverseSawtooth = 2131362681;

    public static final int right = 2131362682;

    public static final int rightToLeft = 2131362683;

    public static final int right_icon = 2131362684;

    public static final int right_side = 2131362685;

    public static final int ripple_bg = 2131362686;

    public static final int rlClickConsumer = 2131362687;

    public static final int rl_holder = 2131362688;

    public static final int rl_query_holder = 2131362689;

    public static final int rl_title = 2131362690;

    public static final int root = 2131362691;

    /**
     * rotateLeft and rotateRight are blank finals that the static block assigns 2131362692 and
     * 2131362693. They sit between root (2131362691) and rounded (2131362694).
     */
    public static final int rotateLeft;

    public static final int rotateRight;

    public static final int rounded = 2131362694;

    public static final int row_index_key = 2131362696;

    public static final int satellite = 2131362698;

    /**
     * save is a blank final that the static block assigns 2131362699, after satellite
     * (2131362698). save_non_transition_alpha then follows at 2131362703.
     */
    public static final int save;

    public static final int save_non_transition_alpha = 2131362703;

    public static final int save_overlay_view = 2131362704;

    public static final int sawtooth = 2131362705;

    public static final int scale = 2131362706;

    public static final int screen = 2131362707;

    public static final int scrollIndicatorDown = 2131362709;

    public static final int scrollIndicatorUp = 2131362710;

    public static final int scrollView = 2131362711;

    public static final int scrollable = 2131362712;

    /**
     * searchBar (2131362713) and search_bar (2131362715) are different values whose names differ
     * only in capital letter versus underscore. They are separated by search_badge.
     */
    public static final int searchBar = 2131362713;

    public static final int search_badge = 2131362714;

    public static final int search_bar = 2131362715;

    public static final int search_button = 2131362716;

    public static final int search_close_btn = 2131362717;

    public static final int search_edit_frame = 2131362718;

    public static final int search_go_btn = 2131362719;

    public static final int search_mag_icon = 2131362720;

    public static final int search_plate = 2131362721;

    public static final int search_src_text = 2131362722;

    public static final int search_voice_btn = 2131362723;

    public static final int select_dialog_listview = 2131362733;

    public static final int selected = 2131362734;

    public static final int selection_type = 2131362735;

    public static final int shapeLoadingView = 2131362736;

    public static final int shortcut = 2131362737;

    public static final int showCustom = 2131362738;

    public static final int showHome = 2131362739;

    public static final int showTitle = 2131362740;

    public static final int showcase_button = 2131362741;

    public static final int showcase_sub_text = 2131362742;

    public static final int showcase_title_text = 2131362743;

    public static final int sin = 2131362758;

    public static final int slide = 2131362762;

    public static final int small_pin = 2131362763;

    public static final int snackbar_action = 2131362764;

    /**
     * snackbar_text is a blank final that the static block assigns 2131362765, directly after
     * snackbar_action (2131362764).
     */
    public static final int snackbar_text;

    public static final int spacer = 2131362771;

    public static final int spinner = 2131362772;

    public static final int spinnerCategory = 2131362773;

    public static final int spinnerSubCategory = 2131362774;

    public static final int spline = 2131362775;

    public static final int split_action_bar = 2131362776;

    public static final int spread = 2131362777;

    public static final int spread_inside = 2131362778;

    public static final int square = 2131362779;

    public static final int src_atop = 2131362780;

    public static final int src_in = 2131362781;

    public static final int src_over = 2131362782;

    public static final int standard = 2131362783;

    public static final int starImg = 2131362784;

    public static final int start = 2131362785;

    public static final int startHorizontal = 2131362786;

    public static final int startToEnd = 2131362787;

    public static final int startVertical = 2131362788;

    public static final int staticLayout = 2131362789;

    public static final int staticPostLayout = 2131362790;

    public static final int status_bar_latest_event_content = 2131362791;

    public static final int step1 = 2131362792;

    public static final int step2 = 2131362793;

    public static final int stop = 2131362794;

    public static final int stretch = 2131362795;

    public static final int strokeRipple = 2131362796;

    public static final int subTitle = 2131362797;

    public static final int submenuarrow = 2131362798;

    public static final int submit = 2131362799;

    public static final int submit_area = 2131362800;

    public static final int submit_location_button = 2131362801;

    public static final int surfaceView = 2131362807;

    public static final int swipeContainer = 2131362808;

    public static final int swipe_refresh_layout = 2131362809;

    /**
     * switchBlock and switchGo are blank finals set in the static block to 2131362810 and
     * 2131362811. switchTurn, the next constant, is 2131362812.
     */
    public static final int switchBlock;

    public static final int switchGo;

    public static final int switchTurn = 2131362812;

    public static final int tabMode = 2131362813;

    public static final int tab_bar = 2131362814;

    public static final int tab_layout = 2131362815;

    public static final int tag_accessibility_actions = 2131362816;

    public static final int tag_accessibility_clickable_spans = 2131362817;

    public static final int tag_accessibility_heading = 2131362818;

    public static final int tag_accessibility_pane_title = 2131362819;

    public static final int tag_on_apply_window_listener = 2131362820;

    public static final int tag_on_receive_content_listener = 2131362821;

    public static final int tag_on_receive_content_mime_types = 2131362822;

    public static final int tag_screen_reader_focusable = 2131362823;

    public static final int tag_state_description = 2131362824;

    public static final int tag_transition_group = 2131362825;

    public static final int tag_unhandled_key_event_manager = 2131362826;

    public static final int tag_unhandled_key_listeners = 2131362827;

    public static final int tag_window_insets_animation_callback = 2131362828;

    public static final int terrain = 2131362831;

    public static final int test_checkbox_android_button_tint = 2131362832;

    public static final int test_checkbox_app_button_tint = 2131362833;

    public static final int test_radiobutton_android_button_tint = 2131362834;

    public static final int test_radiobutton_app_button_tint = 2131362835;

    public static final int text = 2131362836;

    public static final int text2 = 2131362837;

    public static final int textAlertsLeft = 2131362838;

    /**
     * textAnswer is assigned 2131362839 at run time in the static block, between textAlertsLeft
     * (2131362838) and textArrow (2131362840).
     */
    public static final int textAnswer;

    public static final int textArrow = 2131362840;

    /**
     * textBadge is a blank final set to 2131362841 in the static block, directly before
     * textBatteryLevel (2131362842).
     */
    public static final int textBadge;

    public static final int textBatteryLevel = 2131362842;

    public static final int textBatteryStatus = 2131362843;

    /**
     * textBetteryLevel (2131362844) and textBatteryLevel (2131362842) are separate values whose
     * names differ by one letter. Each name must be used exactly as it is spelled.
     */
    public static final int textBetteryLevel = 2131362844;

    public static final int textBlockedApps = 2131362845;

    public static final int textBlockedTitle = 2131362846;

    /**
     * textBody is a blank final assigned 2131362847 in the static block, after textBlockedTitle
     * (2131362846) and before textDate (2131362848).
     */
    public static final int textBody;

    public static final int textDate = 2131362848;

    /**
     * textDay is set to 2131362849 in the static block, between textDate and textDesc. It is the
     * only text* field near here that is not a compile-time constant.
     */
    public static final int textDay;

    public static final int textDesc = 2131362850;

    public static final int textDescription = 2131362851;

    public static final int textForgetPassword = 2131362853;

    /**
     * textFrom is a blank final assigned 2131362854, after textForgetPassword (2131362853).
     * textTill, its counterpart by name, is assigned 2131362889.
     */
    public static final int textFrom;

    public static final int textGO = 2131362855;

    public static final int textGps = 2131362856;

    /**
     * textInfo is set to 2131362857 in the static block, and textInfo2 follows as a constant at
     * 2131362858.
     */
    public static final int textInfo;

    public static final int textInfo2 = 2131362858;

    public static final int textKidName = 2131362859;

    public static final int textLastSeen = 2131362860;

    public static final int textLayout = 2131362861;

    public static final int textLocation = 2131362862;

    public static final int textLocationHistory = 2131362863;

    public static final int textMessage = 2131362864;

    public static final int textName = 2131362865;

    public static final int textNameOfApp = 2131362866;

    public static final int textNewUpdates = 2131362867;

    public static final int textNoData = 2131362868;

    public static final int textOnCall = 2131362869;

    public static final int textParent = 2131362870;

    public static final int textPassword = 2131362871;

    public static final int textPhone = 2131362872;

    public static final int textPincode = 2131362873;

    public static final int textPolicy = 2131362874;

    /**
     * textPrice and textQuestion are blank finals set to 2131362875 and 2131362876 in the static
     * block. They lie between textPolicy (2131362874) and textSendSms (2131362877).
     */
    public static final int textPrice;

    public static final int textQuestion;

    public static final int textSendSms = 2131362877;

    public static final int textShowMore = 2131362878;

    public static final int textSignup = 2131362879;

    public static final int textSpacerNoButtons = 2131362880;

    public static final int textSpacerNoTitle = 2131362881;

    /**
     * textStatus is a blank final assigned 2131362883. 2131362882, between textSpacerNoTitle and
     * textStatus, is not used by any field.
     */
    public static final int textStatus;

    public static final int textStep = 2131362884;

    public static final int textSubTitle = 2131362885;

    public static final int textSubscribe = 2131362886;

    public static final int textSupport = 2131362887;

    public static final int textTerms = 2131362888;

    public static final int textTill;

    public static final int textTime = 2131362890;

    public static final int textTimeAge = 2131362891;

    /**
     * textTitle is a blank final set to 2131362892 in the static block. It is unrelated to title
     * (2131362922) and tvTitle (2131362953).
     */
    public static final int textTitle;

    public static final int textTrial = 2131362894;

    public static final int textUsageStaticTitle = 2131362895;

    public static final int textVersion = 2131362896;

    /**
     * textView, textView2 and textView3 are blank finals assigned 2131362897, 2131362899 and
     * 2131362900 in the static block. textView1, textView4 and textView5 in between are
     * compile-time constants, so the run-time and constant kinds are mixed within one numbered
     * series.
     */
    public static final int textView;

    public static final int textView1 = 2131362898;

    public static final int textView2;

    public static final int textView3;

    public static final int textView4 = 2131362901;

    public static final int textView5 = 2131362902;

    public static final int textViewAllowed = 2131362903;

    public static final int textViewName = 2131362904;

    public static final int textViewTotalUsage = 2131362905;

    /**
     * textView_code (2131362906) follows textViewTotalUsage (2131362905) because '_' sorts after
     * upper-case letters. The textView_* group therefore comes after all textViewX names.
     */
    public static final int textView_code = 2131362906;

    public static final int textView_countryName = 2131362907;

    public static final int textView_noresult = 2131362908;

    public static final int textView_selectedCountry = 2131362909;

    public static final int textView_title = 2131362910;

    public static final int textWelcome = 2131362911;

    public static final int text_input_end_icon = 2131362912;

    public static final int text_input_error_icon = 2131362913;

    public static final int text_input_start_icon = 2131362914;

    public static final int textinput_counter = 2131362915;

    public static final int textinput_error = 2131362916;

    public static final int textinput_helper_text = 2131362917;

    public static final int textinput_placeholder = 2131362918;

    public static final int textinput_prefix_text = 2131362919;

    public static final int textinput_suffix_text = 2131362920;

    public static final int time = 2131362921;

    public static final int title = 2131362922;

    public static final int titleDividerNoCustom = 2131362925;

    public static final int title_template = 2131362932;

    public static final int toolbar = 2131362934;

    public static final int toolbar_title = 2131362935;

    public static final int top = 2131362936;

    public static final int topLayout = 2131362937;

    public static final int topPanel = 2131362938;

    public static final int touch_outside = 2131362939;

    public static final int transition_current_scene = 2131362942;

    public static final int transition_layout_save = 2131362943;

    public static final int transition_position = 2131362944;

    public static final int transition_scene_layoutid_cache = 2131362945;

    public static final int transition_transform = 2131362946;

    public static final int triangle = 2131362949;

    /**
     * tvTitle is a blank final assigned 2131362953, the largest of the values set in the static
     * block.
     */
    public static final int tvTitle;

    public static final int tv_display_marker_location = 2131362955;

    public static final int txtAppNotSupported = 2131362956;

    public static final int txtCouponCode = 2131362957;

    public static final int txtFreeTrial = 2131362958;

    public static final int txtNeedAssistance = 2131362959;

    public static final int txtTopTitle = 2131362960;

    public static final int txt_pin_entry = 2131362961;

    public static final int unchecked = 2131362962;

    public static final int uniform = 2131362963;

    public static final int unlabeled = 2131362964;

    public static final int up = 2131362965;

    public static final int usageStaticView = 2131362972;

    public static final int useLogo = 2131362973;

    public static final int videoView = 2131362979;

    public static final int viewAlipay = 2131362980;

    public static final int viewApps = 2131362981;

    public static final int viewCalls = 2131362982;

    public static final int viewContacts = 2131362983;

    public static final int viewEmptyList = 2131362984;

    public static final int viewImages = 2131362985;

    public static final int viewInstagram = 2131362986;

    public static final int viewLayout = 2131362987;

    public static final int viewMessenger = 2131362988;

    public static final int viewMomo = 2131362989;

    public static final int viewOk = 2131362990;

    public static final int viewPurchases = 2131362991;

    public static final int viewQQ = 2131362992;

    public static final int viewSms = 2131362993;

    public static final int viewSnapchat = 2131362994;

    public static final int viewViber = 2131362995;

    public static final int viewVk = 2131362996;

    /**
     * viewWeChat (2131362997) and viewWechat (2131362999) differ only in letter case and are not
     * interchangeable. viewWeb sits between them at 2131362998 because 'b' sorts after 'C' but
     * before 'c'.
     */
    public static final int viewWeChat = 2131362997;

    public static final int viewWeb = 2131362998;

    public static final int viewWechat = 2131362999;

    public static final int viewWhatsapp = 2131363000;

    public static final int viewYoutube = 2131363001;

    /**
     * view_offset_helper is 2131363008, seven above viewYoutube. It comes after all viewX names
     * because '_' sorts after upper-case letters.
     */
    public static final int view_offset_helper = 2131363008;

    public static final int visible = 2131363010;

    public static final int webview = 2131363015;

    public static final int wide = 2131363016;

    public static final int withText = 2131363017;

    public static final int withinBounds = 2131363018;

    public static final int wrap = 2131363019;

    public static final int wrap_content = 2131363020;

    public static final int year = 2131363022;

    /**
     * zero_corner_chip, at 2131363028, is the largest value in the table. A value added past it
     * keeps the ascending order only if it is larger than this.
     */
    public static final int zero_corner_chip = 2131363028;

    // Assigned at class initialization, so these are not compile-time constants
    static {
        // Each blank final must be assigned exactly once on every path through this block. Leaving
        // one out or assigning it twice fails compilation. Reading a compile-time constant from
        // another class does not initialise this class, but the first read of any field below
        // does, and that read then sees the value set here. Because these values are read at run
        // time, callers pick up a changed value without being recompiled. They cannot serve as
        // switch case labels or annotation values, so callers must compare them with if tests.
        checkBox = 2131362039;
        discard = 2131362112;
        image = 2131362252;
        imageArrow = 2131362253;
        imageGo = 2131362257;
        imageView = 2131362272;
        layout = 2131362359;
        layoutMore = 2131362386;
        radioGroup = 2131362597;
        rotateLeft = 2131362692;
        rotateRight = 2131362693;
        save = 2131362699;
        snackbar_text = 2131362765;
        switchBlock = 2131362810;
        switchGo = 2131362811;
        textAnswer = 2131362839;
        textBadge = 2131362841;
        textBody = 2131362847;
        textDay = 2131362849;
        textFrom = 2131362854;
        textInfo = 2131362857;
        textPrice = 2131362875;
        textQuestion = 2131362876;
        textStatus = 2131362883;
        textTill = 2131362889;
        textTitle = 2131362892;
        // textView, textView2 and textView3 are set here, in ascending order, with gaps at
        // 2131362898 for textView1. The assignments can be written in any order, since none of
        // them reads another field.
        textView = 2131362897;
        textView2 = 2131362899;
        textView3 = 2131362900;
        // tvTitle is the last assignment. Adding a new field without an initialiser means adding
        // its assignment to this block.
        tvTitle = 2131362953;
    }
}
