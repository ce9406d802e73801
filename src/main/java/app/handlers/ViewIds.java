/*
 * Defines a fixed table of named int constants that other code reads by name; nothing here runs or
 * holds changing state. The values start at 0x7f0a0000 and each field is exactly one more than the
 * field above it, up to 0x7f0a0515, so the class holds 1302 distinct numbers. Names appear in
 * ASCII string order, with capitals before underscores and underscores before lower case, so the
 * numeric order of the values follows the order of the names. The class cannot be instantiated or
 * subclassed, so callers only ever read `ViewIds.NAME`, and no call order or setup applies.
 * Because every field is a compile-time constant, the compiler copies the number into each class
 * that uses it.
 */
package app.handlers;

/**
 * Every field is `public static final int` with a literal initializer, which makes it a constant
 * variable in Java. The compiler therefore writes the number itself into each class that reads it,
 * not a reference to this class. If a value here changes, any class compiled against the old value
 * keeps the old number until it is recompiled too. The same property lets these names be used as
 * `case` labels in a `switch`. Because no two fields share a value, any mix of them can appear as
 * labels in one `switch` without a duplicate-label compile error.
 */
public final class ViewIds {
    /**
     * This first field fixes the base. All values share the upper sixteen bits 0x7f0a, and the
     * lower sixteen bits count the fields in declaration order from zero. For example, ENGLISH is
     * 0x7f0a000d, and 0x7f0a000d & 0xFFFF = 13, so it is the fourteenth field declared. In
     * decimal, this base is 2131361792, which is how these numbers appear when printed with plain
     * `Integer.toString` or string concatenation.
     */
    public static final int AFRIKAANS = 0x7f0a0000;
    public static final int ALT = 0x7f0a0001;
    public static final int ARABIC = 0x7f0a0002;
    public static final int BENGALI = 0x7f0a0003;
    public static final int BOTTOM_END = 0x7f0a0004;
    public static final int BOTTOM_START = 0x7f0a0005;
    /**
     * CENTER (0x7f0a0006) and the lower-case `center` further down (0x7f0a00ef) are separate
     * fields, because Java names are case-sensitive. They are 0xe9, or 233, values apart. Typing
     * one in place of the other still compiles and gives a valid-looking number from this table,
     * so nothing flags the slip at compile time.
     */
    public static final int CENTER = 0x7f0a0006;
    public static final int CHINESE_SIMPLIFIED = 0x7f0a0007;
    public static final int CHINESE_TRADITIONAL = 0x7f0a0008;
    public static final int CTRL = 0x7f0a0009;
    /**
     * Inside the capital block, the order is plain ASCII. CTRL (0x7f0a0009) comes before CZECH
     * (0x7f0a000a) because 'T' (0x54) is less than 'Z' (0x5A). Neighbouring values therefore say
     * nothing about how related the names are; they only show where the names fall in the sort.
     */
    public static final int CZECH = 0x7f0a000a;
    public static final int DANISH = 0x7f0a000b;
    public static final int DUTCH = 0x7f0a000c;
    public static final int ENGLISH = 0x7f0a000d;
    public static final int FARSI = 0x7f0a000e;
    /**
     * When one name is the start of another, the shorter name sorts first. So FIXED_LINE takes
     * 0x7f0a000f and FIXED_LINE_OR_MOBILE takes the next value, 0x7f0a0010. The same prefix rule
     * places add before addChildFirst, and addChildFirst before addChildFirstText, further down.
     */
    public static final int FIXED_LINE = 0x7f0a000f;
    public static final int FIXED_LINE_OR_MOBILE = 0x7f0a0010;
    public static final int FRENCH = 0x7f0a0011;
    public static final int FUNCTION = 0x7f0a0012;
    public static final int GERMAN = 0x7f0a0013;
    public static final int GREEK = 0x7f0a0014;
    public static final int GUJARATI = 0x7f0a0015;
    public static final int HEBREW = 0x7f0a0016;
    public static final int HINDI = 0x7f0a0017;
    public static final int INDONESIA = 0x7f0a0018;
    public static final int ITALIAN = 0x7f0a0019;
    public static final int JAPANESE = 0x7f0a001a;
    public static final int KAZAKH = 0x7f0a001b;
    public static final int KOREAN = 0x7f0a001c;
    /**
     * LEFT (0x7f0a001d) and the lower-case `left` (0x7f0a0265) are distinct fields 0x248, or 584,
     * values apart. RIGHT (0x7f0a0031) and `right` (0x7f0a037a) are another such pair, 0x349
     * apart. A lookup keyed on one spelling of either pair never matches the other.
     */
    public static final int LEFT = 0x7f0a001d;
    /**
     * The LOCALE_, NETWORK_ and SIM_ names each take five consecutive values:
     * 0x7f0a001e–0x7f0a0022, 0x7f0a0025–0x7f0a0029 and 0x7f0a0038–0x7f0a003c. The three runs do
     * not touch. META and MOBILE sit between the first two, and NO_DEBUG through SHOW_PROGRESS sit
     * between the second and third. A single range test from LOCALE_NETWORK to SIM_ONLY would
     * therefore also accept META, PAGER, SHIFT and others. The fifteen names have to be tested as
     * three ranges or listed one by one.
     */
    public static final int LOCALE_NETWORK = 0x7f0a001e;
    public static final int LOCALE_NETWORK_SIM = 0x7f0a001f;
    public static final int LOCALE_ONLY = 0x7f0a0020;
    public static final int LOCALE_SIM = 0x7f0a0021;
    public static final int LOCALE_SIM_NETWORK = 0x7f0a0022;
    /**
     * META (0x7f0a0023) and MOBILE (0x7f0a0024) fall between LOCALE_SIM_NETWORK and NETWORK_LOCALE
     * only because "ME" and "MO" sort after "LO" and before "NE". If a new capital name were added
     * in sorted order while keeping the one-step values, every field after it would move up by
     * one. The three LOCALE_, NETWORK_ and SIM_ runs would then shift as well.
     */
    public static final int META = 0x7f0a0023;
    public static final int MOBILE = 0x7f0a0024;
    public static final int NETWORK_LOCALE = 0x7f0a0025;
    public static final int NETWORK_LOCALE_SIM = 0x7f0a0026;
    public static final int NETWORK_ONLY = 0x7f0a0027;
    public static final int NETWORK_SIM = 0x7f0a0028;
    public static final int NETWORK_SIM_LOCALE = 0x7f0a0029;
    /**
     * NO_DEBUG (0x7f0a002a) follows NETWORK_SIM_LOCALE because the second letters compare as 'E'
     * (0x45) before 'O' (0x4F). The rest of each name plays no part once the second letters
     * differ.
     */
    public static final int NO_DEBUG = 0x7f0a002a;
    /**
     * PAGER (0x7f0a002b) and the lower-case `pager` (0x7f0a02ea) are separate fields 0x2bf, or
     * 703, values apart. They are another case-only pair in which either spelling compiles.
     */
    public static final int PAGER = 0x7f0a002b;
    /**
     * Names that share a theme do not form a numeric run here. PERSONAL_NUMBER is 0x7f0a002c and
     * PREMIUM_RATE is 0x7f0a002f, but POLISH and PORTUGUESE sit between them, and PUNJABI follows
     * at 0x7f0a0030. Any grouping of these names has to be spelled out field by field, not taken
     * from a value range.
     */
    public static final int PERSONAL_NUMBER = 0x7f0a002c;
    public static final int POLISH = 0x7f0a002d;
    public static final int PORTUGUESE = 0x7f0a002e;
    public static final int PREMIUM_RATE = 0x7f0a002f;
    public static final int PUNJABI = 0x7f0a0030;
    public static final int RIGHT = 0x7f0a0031;
    public static final int RUSSIAN = 0x7f0a0032;
    public static final int SHARED_COST = 0x7f0a0033;
    public static final int SHIFT = 0x7f0a0034;
    /**
     * SHOW_ALL, SHOW_PATH and SHOW_PROGRESS are adjacent, at 0x7f0a0035–0x7f0a0037. They share the
     * prefix SHOW_, and string order keeps names with a common prefix together unless another name
     * sorts inside that prefix. SHIFT comes just before them because 'I' (0x49) is less than 'O'
     * (0x4F).
     */
    public static final int SHOW_ALL = 0x7f0a0035;
    public static final int SHOW_PATH = 0x7f0a0036;
    public static final int SHOW_PROGRESS = 0x7f0a0037;
    public static final int SIM_LOCALE = 0x7f0a0038;
    public static final int SIM_LOCALE_NETWORK = 0x7f0a0039;
    public static final int SIM_NETWORK = 0x7f0a003a;
    public static final int SIM_NETWORK_LOCALE = 0x7f0a003b;
    public static final int SIM_ONLY = 0x7f0a003c;
    public static final int SLOVAK = 0x7f0a003d;
    public static final int SPANISH = 0x7f0a003e;
    public static final int SWEDISH = 0x7f0a003f;
    public static final int SYM = 0x7f0a0040;
    public static final int TOLL_FREE = 0x7f0a0041;
    public static final int TOP_END = 0x7f0a0042;
    public static final int TOP_START = 0x7f0a0043;
    public static final int TURKISH = 0x7f0a0044;
    public static final int UAN = 0x7f0a0045;
    public static final int UKRAINIAN = 0x7f0a0046;
    public static final int UNKNOWN = 0x7f0a0047;
    public static final int URDU = 0x7f0a0048;
    public static final int UZBEK = 0x7f0a0049;
    public static final int VIETNAMESE = 0x7f0a004a;
    public static final int VOICEMAIL = 0x7f0a004b;
    /**
     * VOIP (0x7f0a004c) is the last name that starts with a capital. ASCII places 'A'–'Z'
     * (0x41–0x5A) before '_' (0x5F) and 'a'–'z' (0x61–0x7A), so all 77 capital-led names take the
     * values 0x7f0a0000 through 0x7f0a004c.
     */
    public static final int VOIP = 0x7f0a004c;
    /**
     * From here on, every name begins with a lower-case letter. The first of them, accelerate,
     * takes 0x7f0a004d, which is the base plus 77, the count of capital-led names above.
     */
    public static final int accelerate = 0x7f0a004d;
    public static final int accessibility_action_clickable_span = 0x7f0a004e;
    /**
     * The 32 accessibility_custom_action_ fields are sorted as strings, not as numbers: _0, _1,
     * _10 to _19, _2, _20 to _29, _3, _30, _31, then _4 to _9. Adding n to
     * accessibility_custom_action_0 (0x7f0a004f) gives field n only when n is 0 or 1. For n = 2
     * the sum is 0x7f0a0051, which is _10, and _0 + 31 lands on _9, not _31. Mapping an index to a
     * field needs an explicit array in 0..31 order.
     */
    public static final int accessibility_custom_action_0 = 0x7f0a004f;
    public static final int accessibility_custom_action_1 = 0x7f0a0050;
    public static final int accessibility_custom_action_10 = 0x7f0a0051;
    public static final int accessibility_custom_action_11 = 0x7f0a0052;
    public static final int accessibility_custom_action_12 = 0x7f0a0053;
    public static final int accessibility_custom_action_13 = 0x7f0a0054;
    public static final int accessibility_custom_action_14 = 0x7f0a0055;
    public static final int accessibility_custom_action_15 = 0x7f0a0056;
    public static final int accessibility_custom_action_16 = 0x7f0a0057;
    public static final int accessibility_custom_action_17 = 0x7f0a0058;
    public static final int accessibility_custom_action_18 = 0x7f0a0059;
    public static final int accessibility_custom_action_19 = 0x7f0a005a;
    public static final int accessibility_custom_action_2 = 0x7f0a005b;
    public static final int accessibility_custom_action_20 = 0x7f0a005c;
    public static final int accessibility_custom_action_21 = 0x7f0a005d;
    public static final int accessibility_custom_action_22 = 0x7f0a005e;
    public static final int accessibility_custom_action_23 = 0x7f0a005f;
    public static final int accessibility_custom_action_24 = 0x7f0a0060;
    public static final int accessibility_custom_action_25 = 0x7f0a0061;
    public static final int accessibility_custom_action_26 = 0x7f0a0062;
    public static final int accessibility_custom_action_27 = 0x7f0a0063;
    public static final int accessibility_custom_action_28 = 0x7f0a0064;
    public static final int accessibility_custom_action_29 = 0x7f0a0065;
    public static final int accessibility_custom_action_3 = 0x7f0a0066;
    /**
     * Although single positions in the series do not follow the suffix, the run as a whole is
     * unbroken. It starts at _0 (0x7f0a004f) and ends at _9 (0x7f0a006e), which is exactly 32
     * values. A test of 0x7f0a004f <= v && v <= 0x7f0a006e accepts all 32 fields in the series and
     * nothing else.
     */
    public static final int accessibility_custom_action_30 = 0x7f0a0067;
    public static final int accessibility_custom_action_31 = 0x7f0a0068;
    public static final int accessibility_custom_action_4 = 0x7f0a0069;
    public static final int accessibility_custom_action_5 = 0x7f0a006a;
    public static final int accessibility_custom_action_6 = 0x7f0a006b;
    public static final int accessibility_custom_action_7 = 0x7f0a006c;
    public static final int accessibility_custom_action_8 = 0x7f0a006d;
    public static final int accessibility_custom_action_9 = 0x7f0a006e;
    /**
     * action0 (0x7f0a006f) comes before action_bar because the digit '0' (0x30) sorts below '_'
     * (0x5F). For the same reason, digit suffixes elsewhere in the table always sort before
     * underscore suffixes on the same stem.
     */
    public static final int action0 = 0x7f0a006f;
    /**
     * The action_ names, action_bar through action_text, take the unbroken run
     * 0x7f0a0070–0x7f0a0082. Their common prefix "action_" keeps them together. actions follows at
     * 0x7f0a0083 because 's' sorts after '_'.
     */
    public static final int action_bar = 0x7f0a0070;
    public static final int action_bar_activity_content = 0x7f0a0071;
    public static final int action_bar_container = 0x7f0a0072;
    public static final int action_bar_root = 0x7f0a0073;
    public static final int action_bar_spinner = 0x7f0a0074;
    public static final int action_bar_subtitle = 0x7f0a0075;
    public static final int action_bar_title = 0x7f0a0076;
    public static final int action_cart = 0x7f0a0077;
    public static final int action_container = 0x7f0a0078;
    public static final int action_content_access = 0x7f0a0079;
    public static final int action_context_bar = 0x7f0a007a;
    public static final int action_divider = 0x7f0a007b;
    public static final int action_image = 0x7f0a007c;
    public static final int action_menu_divider = 0x7f0a007d;
    public static final int action_menu_presenter = 0x7f0a007e;
    public static final int action_mode_bar = 0x7f0a007f;
    public static final int action_mode_bar_stub = 0x7f0a0080;
    public static final int action_mode_close_button = 0x7f0a0081;
    public static final int action_text = 0x7f0a0082;
    public static final int actions = 0x7f0a0083;
    public static final int activity_chooser_view_content = 0x7f0a0084;
    /**
     * Every name that begins with activity_request falls between 0x7f0a0085 and 0x7f0a0093,
     * fifteen consecutive values, because a shared prefix keeps the names together in string
     * order. Such a prefix run stays unbroken only as long as no other name is sorted into the
     * middle of it.
     */
    public static final int activity_request = 0x7f0a0085;
    public static final int activity_request_appbar = 0x7f0a0086;
    public static final int activity_request_compat_toolbar_shadow = 0x7f0a0087;
    public static final int activity_request_conversation = 0x7f0a0088;
    public static final int activity_request_conversation_disabled = 0x7f0a0089;
    public static final int activity_request_loading = 0x7f0a008a;
    public static final int activity_request_message_composer = 0x7f0a008b;
    public static final int activity_request_progressbar = 0x7f0a008c;
    public static final int activity_request_recycler_view = 0x7f0a008d;
    public static final int activity_request_root = 0x7f0a008e;
    public static final int activity_request_toolbar = 0x7f0a008f;
    public static final int activity_request_toolbar_avatar_holder = 0x7f0a0090;
    public static final int activity_request_toolbar_container = 0x7f0a0091;
    public static final int activity_request_toolbar_custom_sub_title = 0x7f0a0092;
    public static final int activity_request_toolbar_custom_title = 0x7f0a0093;
    /**
     * add (0x7f0a0094), addChildFirst (0x7f0a0095) and addChildFirstText (0x7f0a0096) follow the
     * prefix rule, each name one step after the shorter name it extends. adjust_height comes next,
     * because 'j' is greater than 'd' at the fourth character.
     */
    public static final int add = 0x7f0a0094;
    public static final int addChildFirst = 0x7f0a0095;
    public static final int addChildFirstText = 0x7f0a0096;
    public static final int adjust_height = 0x7f0a0097;
    public static final int adjust_width = 0x7f0a0098;
    public static final int alertTitle = 0x7f0a0099;
    public static final int aligned = 0x7f0a009a;
    public static final int all = 0x7f0a009b;
    public static final int always = 0x7f0a009c;
    public static final int animateToEnd = 0x7f0a009d;
    public static final int animateToStart = 0x7f0a009e;
    public static final int appNameText = 0x7f0a009f;
    public static final int arc = 0x7f0a00a0;
    public static final int arraw = 0x7f0a00a1;
    public static final int article_attachment_row_filename_text = 0x7f0a00a2;
    public static final int article_attachment_row_filesize_text = 0x7f0a00a3;
    public static final int article_title = 0x7f0a00a4;
    public static final int article_voting_container = 0x7f0a00a5;
    public static final int asConfigured = 0x7f0a00a6;
    public static final int async = 0x7f0a00a7;
    public static final int attachments_indicator_bottom_border = 0x7f0a00a8;
    public static final int attachments_indicator_counter = 0x7f0a00a9;
    public static final int attachments_indicator_icon = 0x7f0a00aa;
    public static final int auto = 0x7f0a00ab;
    public static final int autoComplete = 0x7f0a00ac;
    public static final int autoCompleteToEnd = 0x7f0a00ad;
    public static final int autoCompleteToStart = 0x7f0a00ae;
    public static final int barStatic = 0x7f0a00af;
    public static final int barSteps = 0x7f0a00b0;
    public static final int barrier = 0x7f0a00b1;
    public static final int baseline = 0x7f0a00b2;
    public static final int beginOnFirstDraw = 0x7f0a00b3;
    public static final int beginning = 0x7f0a00b4;
    public static final int belvedere_dialog_listview = 0x7f0a00b5;
    public static final int belvedere_dialog_row_image = 0x7f0a00b6;
    public static final int belvedere_dialog_row_text = 0x7f0a00b7;
    public static final int belvedere_fam_item_documents = 0x7f0a00b8;
    public static final int belvedere_fam_item_google_photos = 0x7f0a00b9;
    public static final int belvedere_selectable_view_checkbox = 0x7f0a00ba;
    public static final int bg = 0x7f0a00bb;
    /**
     * Mixed naming styles interleave by byte value. blockSocials (0x7f0a00c0) comes before
     * block_inapp (0x7f0a00c1) because 'S' (0x53) is less than '_' (0x5F). block_inapp in turn
     * comes before blocking (0x7f0a00c2) because '_' is less than 'i' (0x69). The camel-case names
     * and the snake-case name do not form separate runs.
     */
    public static final int blockBrowsers = 0x7f0a00bc;
    public static final int blockGames = 0x7f0a00bd;
    public static final int blockHome = 0x7f0a00be;
    public static final int blockSchool = 0x7f0a00bf;
    public static final int blockSocials = 0x7f0a00c0;
    public static final int block_inapp = 0x7f0a00c1;
    public static final int blocking = 0x7f0a00c2;
    public static final int bottom = 0x7f0a00c3;
    public static final int bottom_sheet = 0x7f0a00c4;
    public static final int bounce = 0x7f0a00c5;
    public static final int btnActive = 0x7f0a00c6;
    public static final int btnChangePassword = 0x7f0a00c7;
    public static final int btnChangePhone = 0x7f0a00c8;
    public static final int btnContinue = 0x7f0a00c9;
    public static final int btnCoupon = 0x7f0a00ca;
    public static final int btnCoupons = 0x7f0a00cb;
    public static final int btnDeepLink = 0x7f0a00cc;
    public static final int btnDone = 0x7f0a00cd;
    public static final int btnDownload = 0x7f0a00ce;
    public static final int btnFree = 0x7f0a00cf;
    public static final int btnFreeLimit = 0x7f0a00d0;
    public static final int btnGo = 0x7f0a00d1;
    public static final int btnLogin = 0x7f0a00d2;
    /**
     * Capitals sort before lower case even inside a name. btnNO (0x7f0a00d3) comes before btnNext
     * (0x7f0a00d4), since 'O' (0x4F) is less than 'e' (0x65). btnOK (0x7f0a00d6) and btnOk
     * (0x7f0a00d7) are distinct fields that differ only in the case of the last letter.
     */
    public static final int btnNO = 0x7f0a00d3;
    public static final int btnNext = 0x7f0a00d4;
    public static final int btnNotifis = 0x7f0a00d5;
    public static final int btnOK = 0x7f0a00d6;
    public static final int btnOk = 0x7f0a00d7;
    public static final int btnPickMeUp = 0x7f0a00d8;
    public static final int btnPicker = 0x7f0a00d9;
    public static final int btnRegister = 0x7f0a00da;
    public static final int btnRemoveAccount = 0x7f0a00db;
    public static final int btnResetPassword = 0x7f0a00dc;
    /**
     * btnSOS (0x7f0a00dd) and btnSos (0x7f0a00e1) are distinct fields four values apart. btnSend,
     * btnSignIn and btnSignUp fall between them, because after "btnS", the capital 'O' sorts first
     * and 'e' and 'i' sort before 'o'. Neither value can be derived from the other by a fixed
     * offset.
     */
    public static final int btnSOS = 0x7f0a00dd;
    public static final int btnSend = 0x7f0a00de;
    public static final int btnSignIn = 0x7f0a00df;
    public static final int btnSignUp = 0x7f0a00e0;
    public static final int btnSos = 0x7f0a00e1;
    public static final int btnSubscribes = 0x7f0a00e2;
    public static final int btnZendeskChat = 0x7f0a00e3;
    public static final int buttonGo = 0x7f0a00e4;
    public static final int buttonPanel = 0x7f0a00e5;
    public static final int buttonScreenTime = 0x7f0a00e6;
    public static final int button_parent = 0x7f0a00e7;
    public static final int cancelBtn = 0x7f0a00e8;
    public static final int cancel_action = 0x7f0a00e9;
    public static final int cancel_button = 0x7f0a00ea;
    public static final int cart_badge = 0x7f0a00eb;
    public static final int cart_icon = 0x7f0a00ec;
    public static final int category_title = 0x7f0a00ed;
    public static final int ccp = 0x7f0a00ee;
    /**
     * The lower-case `center` is 0x7f0a00ef, 233 above CENTER. The prefix rule puts
     * center_horizontal (0x7f0a00f0) and center_vertical (0x7f0a00f1) right after it, so these
     * three are one unbroken run.
     */
    public static final int center = 0x7f0a00ef;
    public static final int center_horizontal = 0x7f0a00f0;
    public static final int center_vertical = 0x7f0a00f1;
    public static final int chain = 0x7f0a00f2;
    public static final int chains = 0x7f0a00f3;
    public static final int changePasswordContainer = 0x7f0a00f4;
    public static final int changePasswordIcon = 0x7f0a00f5;
    public static final int changePasswordTitle = 0x7f0a00f6;
    /**
     * checkBox (0x7f0a00f7) and checkbox (0x7f0a00f8) are adjacent distinct values that differ
     * only in the case of 'b'. No other name sorts between them, so their adjacency depends only
     * on the sort, not on any link between them.
     */
    public static final int checkBox = 0x7f0a00f7;
    public static final int checkbox = 0x7f0a00f8;
    public static final int checked = 0x7f0a00f9;
    public static final int chip = 0x7f0a00fa;
    /**
     * chip (0x7f0a00fa) is followed directly by chip1, chip2 and chip3 (0x7f0a00fb–0x7f0a00fd),
     * then chip_group. Digits sort before '_', so chip + k equals chipk for k from 1 to 3. That
     * identity would break if a chip suffix with more than one digit were sorted into the same
     * place.
     */
    public static final int chip1 = 0x7f0a00fb;
    public static final int chip2 = 0x7f0a00fc;
    public static final int chip3 = 0x7f0a00fd;
    public static final int chip_group = 0x7f0a00fe;
    public static final int chronometer = 0x7f0a00ff;
    public static final int circleView = 0x7f0a0100;
    public static final int circle_center = 0x7f0a0101;
    /**
     * circularProgressbar1 through circularProgressbar8 take 0x7f0a0102–0x7f0a0109, so field k
     * equals circularProgressbar1 + (k − 1) for k from 1 to 8. For example, circularProgressbar5
     * is 0x7f0a0102 + 4 = 0x7f0a0106. The formula holds only while every suffix is a single digit,
     * since a two-digit suffix would sort between 1 and 2.
     */
    public static final int circularProgressbar1 = 0x7f0a0102;
    public static final int circularProgressbar2 = 0x7f0a0103;
    public static final int circularProgressbar3 = 0x7f0a0104;
    public static final int circularProgressbar4 = 0x7f0a0105;
    public static final int circularProgressbar5 = 0x7f0a0106;
    public static final int circularProgressbar6 = 0x7f0a0107;
    public static final int circularProgressbar7 = 0x7f0a0108;
    public static final int circularProgressbar8 = 0x7f0a0109;
    public static final int clear_text = 0x7f0a010a;
    public static final int clip_horizontal = 0x7f0a010b;
    public static final int clip_vertical = 0x7f0a010c;
    public static final int clockwise = 0x7f0a010d;
    public static final int close = 0x7f0a010e;
    public static final int closeBtn = 0x7f0a010f;
    public static final int collapseActionView = 0x7f0a0110;
    public static final int column = 0x7f0a0111;
    public static final int column_reverse = 0x7f0a0112;
    public static final int confirm_button = 0x7f0a0113;
    public static final int contact_us_button = 0x7f0a0114;
    public static final int container = 0x7f0a0115;
    public static final int content = 0x7f0a0116;
    public static final int contentPanel = 0x7f0a0117;
    public static final int content_frame = 0x7f0a0118;
    public static final int contiguous = 0x7f0a0119;
    public static final int coordinator = 0x7f0a011a;
    public static final int cos = 0x7f0a011b;
    public static final int counterclockwise = 0x7f0a011c;
    public static final int countryCodeHolder = 0x7f0a011d;
    public static final int coupon = 0x7f0a011e;
    public static final int couponTitle = 0x7f0a011f;
    public static final int custom = 0x7f0a0120;
    public static final int customPanel = 0x7f0a0121;
    public static final int cut = 0x7f0a0122;
    public static final int dark = 0x7f0a0123;
    public static final int datePickerContainer = 0x7f0a0124;
    public static final int date_picker_actions = 0x7f0a0125;
    public static final int day = 0x7f0a0126;
    /**
     * day (0x7f0a0126) is followed by day1 through day7 (0x7f0a0127–0x7f0a012d), so dayN equals
     * day + N for N from 1 to 7. For example, day5 is 0x7f0a0126 + 5 = 0x7f0a012b. decelerate
     * follows at 0x7f0a012e, so day + 8 is not a day field.
     */
    public static final int day1 = 0x7f0a0127;
    public static final int day2 = 0x7f0a0128;
    public static final int day3 = 0x7f0a0129;
    public static final int day4 = 0x7f0a012a;
    public static final int day5 = 0x7f0a012b;
    public static final int day6 = 0x7f0a012c;
    public static final int day7 = 0x7f0a012d;
    public static final int decelerate = 0x7f0a012e;
    public static final int decelerateAndComplete = 0x7f0a012f;
    public static final int decor_content_parent = 0x7f0a0130;
    public static final int default_activity_button = 0x7f0a0131;
    public static final int deltaRelative = 0x7f0a0132;
    public static final int desc = 0x7f0a0133;
    public static final int description = 0x7f0a0134;
    public static final int design_bottom_sheet = 0x7f0a0135;
    public static final int design_menu_item_action_area = 0x7f0a0136;
    public static final int design_menu_item_action_area_stub = 0x7f0a0137;
    public static final int design_menu_item_text = 0x7f0a0138;
    public static final int design_navigation_view = 0x7f0a0139;
    public static final int dialog_button = 0x7f0a013a;
    public static final int dimensions = 0x7f0a013b;
    public static final int direct = 0x7f0a013c;
    public static final int disableHome = 0x7f0a013d;
    public static final int disablePostScroll = 0x7f0a013e;
    public static final int disableScroll = 0x7f0a013f;
    public static final int discard = 0x7f0a0140;
    public static final int disjoint = 0x7f0a0141;
    public static final int dislike = 0x7f0a0142;
    public static final int dislikee = 0x7f0a0143;
    public static final int dismiss = 0x7f0a0144;
    public static final int dismiss_area = 0x7f0a0145;
    public static final int divider = 0x7f0a0146;
    public static final int dotView = 0x7f0a0147;
    public static final int downvote_button = 0x7f0a0148;
    public static final int downvote_button_frame = 0x7f0a0149;
    public static final int dragDown = 0x7f0a014a;
    public static final int dragEnd = 0x7f0a014b;
    public static final int dragLeft = 0x7f0a014c;
    public static final int dragRight = 0x7f0a014d;
    public static final int dragStart = 0x7f0a014e;
    public static final int dragUp = 0x7f0a014f;
    public static final int drawer_layout = 0x7f0a0150;
    public static final int dropdown_menu = 0x7f0a0151;
    public static final int dtFrom = 0x7f0a0152;
    public static final int dtUntil = 0x7f0a0153;
    public static final int easeIn = 0x7f0a0154;
    public static final int easeInOut = 0x7f0a0155;
    public static final int easeOut = 0x7f0a0156;
    public static final int editText_search = 0x7f0a0157;
    public static final int editTmpPassword = 0x7f0a0158;
    public static final int edit_query = 0x7f0a0159;
    public static final int edtBirthDate = 0x7f0a015a;
    public static final int edtBody = 0x7f0a015b;
    public static final int edtDays = 0x7f0a015c;
    public static final int edtEmail = 0x7f0a015d;
    public static final int edtInput = 0x7f0a015e;
    public static final int edtInputCode = 0x7f0a015f;
    public static final int edtInputNew = 0x7f0a0160;
    public static final int edtInputPhone = 0x7f0a0161;
    public static final int edtInputRe = 0x7f0a0162;
    public static final int edtName = 0x7f0a0163;
    public static final int edtNewPhone = 0x7f0a0164;
    public static final int edtPassword = 0x7f0a0165;
    public static final int edtPasswordNew = 0x7f0a0166;
    public static final int edtPhone = 0x7f0a0167;
    public static final int edtPincode = 0x7f0a0168;
    public static final int elastic = 0x7f0a0169;
    public static final int end = 0x7f0a016a;
    public static final int endToStart = 0x7f0a016b;
    public static final int end_padder = 0x7f0a016c;
    public static final int enterAlways = 0x7f0a016d;
    public static final int enterAlwaysCollapsed = 0x7f0a016e;
    public static final int errorMessage = 0x7f0a016f;
    public static final int exitUntilCollapsed = 0x7f0a0170;
    public static final int expand_activities_button = 0x7f0a0171;
    public static final int expanded_menu = 0x7f0a0172;
    public static final int fabAdd = 0x7f0a0173;
    public static final int fade = 0x7f0a0174;
    /**
     * A name with a trailing 2 comes right after its base name: famAdd is 0x7f0a0175 and famAdd2
     * is 0x7f0a0176, then famRemove is 0x7f0a0177 and famRemove2 is 0x7f0a0178. The pairs
     * interleave, so famAdd + 2 gives famRemove, not a later famAdd.
     */
    public static final int famAdd = 0x7f0a0175;
    public static final int famAdd2 = 0x7f0a0176;
    public static final int famRemove = 0x7f0a0177;
    public static final int famRemove2 = 0x7f0a0178;
    /**
     * faq10 (0x7f0a017a) sorts between faq1 (0x7f0a0179) and faq2 (0x7f0a017b). As a result, faqN
     * equals faq1 + N only for N from 2 to 9; for example, faq9 is 0x7f0a0179 + 9 = 0x7f0a0182.
     * faq1 + 1 gives faq10, so a loop that adds an offset to faq1 visits faq1, faq10, faq2 and so
     * on up to faq9, in that order.
     */
    public static final int faq1 = 0x7f0a0179;
    public static final int faq10 = 0x7f0a017a;
    public static final int faq2 = 0x7f0a017b;
    public static final int faq3 = 0x7f0a017c;
    public static final int faq4 = 0x7f0a017d;
    public static final int faq5 = 0x7f0a017e;
    public static final int faq6 = 0x7f0a017f;
    public static final int faq7 = 0x7f0a0180;
    public static final int faq8 = 0x7f0a0181;
    public static final int faq9 = 0x7f0a0182;
    public static final int fastscroll = 0x7f0a0183;
    public static final int featureBlock = 0x7f0a0184;
    public static final int featureBlockTitle = 0x7f0a0185;
    public static final int featureLocation = 0x7f0a0186;
    public static final int featureLocationTitle = 0x7f0a0187;
    public static final int featureMonitor = 0x7f0a0188;
    public static final int featureMonitorTitle = 0x7f0a0189;
    public static final int featureTime = 0x7f0a018a;
    public static final int featureTimeTitle = 0x7f0a018b;
    public static final int featureTitle = 0x7f0a018c;
    public static final int feedback = 0x7f0a018d;
    public static final int file_picker_btn = 0x7f0a018e;
    public static final int fill = 0x7f0a018f;
    public static final int fillRipple = 0x7f0a0190;
    public static final int fill_horizontal = 0x7f0a0191;
    public static final int fill_vertical = 0x7f0a0192;
    public static final int filled = 0x7f0a0193;
    public static final int firstDesc = 0x7f0a0194;
    public static final int firstItem = 0x7f0a0195;
    public static final int firstItemContent = 0x7f0a0196;
    public static final int firstPeriod = 0x7f0a0197;
    public static final int firstPeriodLabel = 0x7f0a0198;
    public static final int firstRadioBtn = 0x7f0a0199;
    public static final int firstSubtitle = 0x7f0a019a;
    public static final int firstTitle = 0x7f0a019b;
    public static final int fitToContents = 0x7f0a019c;
    public static final int fixed = 0x7f0a019d;
    public static final int flex_end = 0x7f0a019e;
    public static final int flex_start = 0x7f0a019f;
    public static final int flip = 0x7f0a01a0;
    public static final int floating = 0x7f0a01a1;
    public static final int floating_action_menu = 0x7f0a01a2;
    public static final int floating_action_menu_fab = 0x7f0a01a3;
    public static final int forever = 0x7f0a01a4;
    /**
     * fragmentContainer (0x7f0a01a5), fragment_container (0x7f0a01a6) and
     * fragment_container_view_tag (0x7f0a01a7) are three separate fields. The camel-case and
     * snake-case spellings are not interchangeable, and using one where the other is meant still
     * compiles.
     */
    public static final int fragmentContainer = 0x7f0a01a5;
    public static final int fragment_container = 0x7f0a01a6;
    public static final int fragment_container_view_tag = 0x7f0a01a7;
    public static final int fragment_help_menu_contact = 0x7f0a01a8;
    public static final int fragment_help_menu_search = 0x7f0a01a9;
    public static final int free_user_layout = 0x7f0a01aa;
    public static final int fromBottom = 0x7f0a01ab;
    public static final int geofencing = 0x7f0a01ac;
    public static final int ghost_view = 0x7f0a01ad;
    public static final int ghost_view_holder = 0x7f0a01ae;
    public static final int goBtn = 0x7f0a01af;
    public static final int goToDashboard = 0x7f0a01b0;
    public static final int gone = 0x7f0a01b1;
    public static final int graph = 0x7f0a01b2;
    public static final int graph_wrap = 0x7f0a01b3;
    public static final int graphicOverlay = 0x7f0a01b4;
    public static final int group_divider = 0x7f0a01b5;
    public static final int groups = 0x7f0a01b6;
    public static final int guideline = 0x7f0a01b7;
    public static final int guildlineEnd = 0x7f0a01b8;
    public static final int guildlineStart = 0x7f0a01b9;
    public static final int header_title = 0x7f0a01ba;
    public static final int help_center_article_list = 0x7f0a01bb;
    public static final int help_section_action_button = 0x7f0a01bc;
    public static final int help_section_loading_progress = 0x7f0a01bd;
    public static final int hideable = 0x7f0a01be;
    public static final int home = 0x7f0a01bf;
    public static final int homeAsUp = 0x7f0a01c0;
    public static final int honorRequest = 0x7f0a01c1;
    public static final int hybrid = 0x7f0a01c2;
    public static final int ic_pin = 0x7f0a01c3;
    public static final int icon = 0x7f0a01c4;
    public static final int iconCalender = 0x7f0a01c5;
    public static final int iconShield = 0x7f0a01c6;
    public static final int icon_group = 0x7f0a01c7;
    public static final int icon_only = 0x7f0a01c8;
    public static final int ifRoom = 0x7f0a01c9;
    public static final int ignore = 0x7f0a01ca;
    public static final int ignoreRequest = 0x7f0a01cb;
    public static final int image = 0x7f0a01cc;
    public static final int imageArrow = 0x7f0a01cd;
    public static final int imageBackground = 0x7f0a01ce;
    public static final int imageBattery = 0x7f0a01cf;
    public static final int imageCall = 0x7f0a01d0;
    public static final int imageGo = 0x7f0a01d1;
    public static final int imageGps = 0x7f0a01d2;
    public static final int imageGradient = 0x7f0a01d3;
    public static final int imageInfo = 0x7f0a01d4;
    public static final int imageLastSeen = 0x7f0a01d5;
    public static final int imageLocation = 0x7f0a01d6;
    public static final int imageLogo = 0x7f0a01d7;
    public static final int imageNoData = 0x7f0a01d8;
    public static final int imageOnCall = 0x7f0a01d9;
    public static final int imageOnboarding = 0x7f0a01da;
    public static final int imagePincode = 0x7f0a01db;
    public static final int imagePopup = 0x7f0a01dc;
    public static final int imageQR = 0x7f0a01dd;
    public static final int imageRemove = 0x7f0a01de;
    public static final int imageVersion = 0x7f0a01df;
    public static final int imageView = 0x7f0a01e0;
    /**
     * imageView (0x7f0a01e0) is followed by imageView1 through imageView4 (0x7f0a01e1–0x7f0a01e4),
     * then imageView_arrow (0x7f0a01e5), then image_flag. Digits sort before '_', and 'V' sorts
     * before '_', which is what orders these runs. imageView + k equals imageViewk for k from 1 to
     * 4.
     */
    public static final int imageView1 = 0x7f0a01e1;
    public static final int imageView2 = 0x7f0a01e2;
    public static final int imageView3 = 0x7f0a01e3;
    public static final int imageView4 = 0x7f0a01e4;
    public static final int imageView_arrow = 0x7f0a01e5;
    public static final int image_flag = 0x7f0a01e6;
    public static final int image_list = 0x7f0a01e7;
    public static final int image_stream_compat_shadow = 0x7f0a01e8;
    public static final int image_stream_toolbar = 0x7f0a01e9;
    public static final int image_stream_toolbar_container = 0x7f0a01ea;
    public static final int img = 0x7f0a01eb;
    public static final int imgBlock = 0x7f0a01ec;
    public static final int imgLimit = 0x7f0a01ed;
    public static final int imgLoader = 0x7f0a01ee;
    public static final int imgLocation = 0x7f0a01ef;
    public static final int imgLogo = 0x7f0a01f0;
    public static final int img_clear_query = 0x7f0a01f1;
    public static final int img_dismiss = 0x7f0a01f2;
    public static final int indication = 0x7f0a01f3;
    public static final int indicators = 0x7f0a01f4;
    public static final int info = 0x7f0a01f5;
    public static final int inner_circle = 0x7f0a01f6;
    public static final int inputContainer = 0x7f0a01f7;
    public static final int input_box_attachments_indicator = 0x7f0a01f8;
    public static final int input_box_input_text = 0x7f0a01f9;
    public static final int input_box_send_btn = 0x7f0a01fa;
    public static final int install_alert = 0x7f0a01fb;
    public static final int invisible = 0x7f0a01fc;
    public static final int inward = 0x7f0a01fd;
    public static final int italic = 0x7f0a01fe;
    public static final int itemAccessility = 0x7f0a01ff;
    public static final int itemAdminOff = 0x7f0a0200;
    public static final int itemAdminOn = 0x7f0a0201;
    public static final int itemAirport = 0x7f0a0202;
    public static final int itemAutoStart = 0x7f0a0203;
    public static final int itemBadSites = 0x7f0a0204;
    public static final int itemBadWords = 0x7f0a0205;
    /**
     * Numeric suffixes compare as text: itemBattery15 (0x7f0a0206) comes before itemBattery5
     * (0x7f0a0207) because '1' is less than '5'. Likewise, itemCallUp10 (0x7f0a020a) comes before
     * itemCallUp30 (0x7f0a020b). Ordering these fields by value therefore gives text order, not
     * the order of the numbers in their names.
     */
    public static final int itemBattery15 = 0x7f0a0206;
    public static final int itemBattery5 = 0x7f0a0207;
    public static final int itemBlurFoulImage = 0x7f0a0208;
    public static final int itemBoot = 0x7f0a0209;
    public static final int itemCallUp10 = 0x7f0a020a;
    public static final int itemCallUp30 = 0x7f0a020b;
    public static final int itemCamera = 0x7f0a020c;
    public static final int itemClearData = 0x7f0a020d;
    public static final int itemClearImageCache = 0x7f0a020e;
    public static final int itemContacts = 0x7f0a020f;
    public static final int itemDrawOverOtherApps = 0x7f0a0210;
    public static final int itemFeeds = 0x7f0a0211;
    public static final int itemGallery = 0x7f0a0212;
    public static final int itemGoogle = 0x7f0a0213;
    public static final int itemGps = 0x7f0a0214;
    public static final int itemLang = 0x7f0a0215;
    public static final int itemLocation = 0x7f0a0216;
    public static final int itemLocationCurrent = 0x7f0a0217;
    public static final int itemLocationHome = 0x7f0a0218;
    public static final int itemLocationSchool = 0x7f0a0219;
    public static final int itemLogout = 0x7f0a021a;
    public static final int itemMessages = 0x7f0a021b;
    public static final int itemMiBlock = 0x7f0a021c;
    public static final int itemMobileData = 0x7f0a021d;
    public static final int itemNewApp = 0x7f0a021e;
    public static final int itemNewChat = 0x7f0a021f;
    public static final int itemNewContact = 0x7f0a0220;
    public static final int itemNotifications = 0x7f0a0221;
    public static final int itemPhone = 0x7f0a0222;
    public static final int itemProfile = 0x7f0a0223;
    public static final int itemRemeberMe = 0x7f0a0224;
    public static final int itemRemoveAccount = 0x7f0a0225;
    public static final int itemRestart = 0x7f0a0226;
    public static final int itemShoutdown = 0x7f0a0227;
    public static final int itemUnkownMessage = 0x7f0a0228;
    public static final int itemUnkownNumber = 0x7f0a0229;
    public static final int itemUsageStatic = 0x7f0a022a;
    public static final int item_touch_helper_previous_elevation = 0x7f0a022b;
    public static final int ivCross = 0x7f0a022c;
    public static final int ivDone = 0x7f0a022d;
    public static final int ivIllustration = 0x7f0a022e;
    public static final int ivOne = 0x7f0a022f;
    public static final int ivTwo = 0x7f0a0230;
    public static final int iv_delete = 0x7f0a0231;
    public static final int jumpToEnd = 0x7f0a0232;
    public static final int jumpToStart = 0x7f0a0233;
    public static final int labelText = 0x7f0a0234;
    public static final int labeled = 0x7f0a0235;
    public static final int last = 0x7f0a0236;
    public static final int layout = 0x7f0a0237;
    public static final int layout5 = 0x7f0a0238;
    public static final int layoutAlloweds = 0x7f0a0239;
    public static final int layoutApps = 0x7f0a023a;
    public static final int layoutBattery = 0x7f0a023b;
    public static final int layoutBg = 0x7f0a023c;
    public static final int layoutBirthDate = 0x7f0a023d;
    public static final int layoutBody = 0x7f0a023e;
    public static final int layoutButtons = 0x7f0a023f;
    public static final int layoutChat = 0x7f0a0240;
    public static final int layoutContent = 0x7f0a0241;
    public static final int layoutDate = 0x7f0a0242;
    public static final int layoutDays = 0x7f0a0243;
    public static final int layoutEmail = 0x7f0a0244;
    public static final int layoutEmpty = 0x7f0a0245;
    public static final int layoutFAQ = 0x7f0a0246;
    public static final int layoutGender = 0x7f0a0247;
    public static final int layoutImage = 0x7f0a0248;
    public static final int layoutInfo = 0x7f0a0249;
    public static final int layoutInput = 0x7f0a024a;
    public static final int layoutInputCode = 0x7f0a024b;
    public static final int layoutInputNew = 0x7f0a024c;
    public static final int layoutInputPhone = 0x7f0a024d;
    public static final int layoutInputRe = 0x7f0a024e;
    public static final int layoutLastActivity = 0x7f0a024f;
    public static final int layoutLocation = 0x7f0a0250;
    public static final int layoutLtr = 0x7f0a0251;
    public static final int layoutMore = 0x7f0a0252;
    public static final int layoutName = 0x7f0a0253;
    public static final int layoutNewChild = 0x7f0a0254;
    public static final int layoutOnCall = 0x7f0a0255;
    public static final int layoutPassword = 0x7f0a0256;
    public static final int layoutPasswordNew = 0x7f0a0257;
    public static final int layoutPhone = 0x7f0a0258;
    public static final int layoutPhoneNumber = 0x7f0a0259;
    public static final int layoutPincode = 0x7f0a025a;
    public static final int layoutProgress = 0x7f0a025b;
    public static final int layoutSignUp = 0x7f0a025c;
    public static final int layoutTmpPassword = 0x7f0a025d;
    public static final int layoutTotalUsage = 0x7f0a025e;
    public static final int layoutVersion = 0x7f0a025f;
    public static final int layoutVideo = 0x7f0a0260;
    public static final int layoutViewOk = 0x7f0a0261;
    public static final int layoutViewOkVk = 0x7f0a0262;
    public static final int layoutViewVk = 0x7f0a0263;
    public static final int layoutViewWeChat = 0x7f0a0264;
    public static final int left = 0x7f0a0265;
    public static final int leftToRight = 0x7f0a0266;
    public static final int light = 0x7f0a0267;
    public static final int like = 0x7f0a0268;
    public static final int likee = 0x7f0a0269;
    public static final int line = 0x7f0a026a;
    /**
     * Suffix numbers and value steps do not match. line1 (0x7f0a026b) and line3 (0x7f0a026c) are
     * adjacent, and line1 + 2 is 0x7f0a026d, which is linear. A value cannot be derived from the
     * digit in its name for this pair.
     */
    public static final int line1 = 0x7f0a026b;
    public static final int line3 = 0x7f0a026c;
    public static final int linear = 0x7f0a026d;
    public static final int linearLayout = 0x7f0a026e;
    /**
     * linearLayout (0x7f0a026e) is followed by linearLayout1 through linearLayout4
     * (0x7f0a026f–0x7f0a0272), so linearLayout + k equals linearLayoutk for k from 1 to 4.
     * linear_flag_border follows, because '_' sorts after 'L'.
     */
    public static final int linearLayout1 = 0x7f0a026f;
    public static final int linearLayout2 = 0x7f0a0270;
    public static final int linearLayout3 = 0x7f0a0271;
    public static final int linearLayout4 = 0x7f0a0272;
    public static final int linear_flag_border = 0x7f0a0273;
    public static final int linear_flag_holder = 0x7f0a0274;
    public static final int listMode = 0x7f0a0275;
    public static final int listView = 0x7f0a0276;
    public static final int listViewStats = 0x7f0a0277;
    public static final int list_item = 0x7f0a0278;
    public static final int list_item_file_container = 0x7f0a0279;
    public static final int list_item_file_holder = 0x7f0a027a;
    public static final int list_item_file_icon = 0x7f0a027b;
    public static final int list_item_file_label = 0x7f0a027c;
    public static final int list_item_file_title = 0x7f0a027d;
    public static final int list_item_image = 0x7f0a027e;
    public static final int list_item_selectable = 0x7f0a027f;
    public static final int list_item_static_click_area = 0x7f0a0280;
    public static final int list_item_static_image = 0x7f0a0281;
    public static final int loadView = 0x7f0a0282;
    public static final int loading_view = 0x7f0a0283;
    public static final int lock_image = 0x7f0a0284;
    public static final int logo = 0x7f0a0285;
    public static final int managerApps = 0x7f0a0286;
    public static final int managerCalls = 0x7f0a0287;
    public static final int managerLocations = 0x7f0a0288;
    public static final int managerScreenView = 0x7f0a0289;
    public static final int managerWebsites = 0x7f0a028a;
    public static final int managerWordsView = 0x7f0a028b;
    public static final int mapView = 0x7f0a028c;
    public static final int map_fragment = 0x7f0a028d;
    public static final int masked = 0x7f0a028e;
    public static final int material_clock_display = 0x7f0a028f;
    public static final int material_clock_face = 0x7f0a0290;
    public static final int material_clock_hand = 0x7f0a0291;
    public static final int material_clock_period_am_button = 0x7f0a0292;
    public static final int material_clock_period_pm_button = 0x7f0a0293;
    public static final int material_clock_period_toggle = 0x7f0a0294;
    public static final int material_hour_text_input = 0x7f0a0295;
    public static final int material_hour_tv = 0x7f0a0296;
    public static final int material_label = 0x7f0a0297;
    public static final int material_minute_text_input = 0x7f0a0298;
    public static final int material_minute_tv = 0x7f0a0299;
    public static final int material_textinput_timepicker = 0x7f0a029a;
    public static final int material_timepicker_cancel_button = 0x7f0a029b;
    public static final int material_timepicker_container = 0x7f0a029c;
    public static final int material_timepicker_edit_text = 0x7f0a029d;
    public static final int material_timepicker_mode_button = 0x7f0a029e;
    public static final int material_timepicker_ok_button = 0x7f0a029f;
    public static final int material_timepicker_view = 0x7f0a02a0;
    public static final int material_value_index = 0x7f0a02a1;
    public static final int media_actions = 0x7f0a02a2;
    public static final int message = 0x7f0a02a3;
    public static final int message_composer_attachments_indicator = 0x7f0a02a4;
    public static final int message_composer_input_text = 0x7f0a02a5;
    public static final int message_composer_send_btn = 0x7f0a02a6;
    public static final int middle = 0x7f0a02a7;
    public static final int mini = 0x7f0a02a8;
    public static final int month = 0x7f0a02a9;
    public static final int month_grid = 0x7f0a02aa;
    public static final int month_navigation_bar = 0x7f0a02ab;
    public static final int month_navigation_fragment_toggle = 0x7f0a02ac;
    public static final int month_navigation_next = 0x7f0a02ad;
    public static final int month_navigation_previous = 0x7f0a02ae;
    public static final int month_title = 0x7f0a02af;
    public static final int more_details = 0x7f0a02b0;
    public static final int motion_base = 0x7f0a02b1;
    public static final int mt_arrow = 0x7f0a02b2;
    public static final int mt_clear = 0x7f0a02b3;
    public static final int mt_container = 0x7f0a02b4;
    public static final int mt_divider = 0x7f0a02b5;
    public static final int mt_editText = 0x7f0a02b6;
    public static final int mt_menu = 0x7f0a02b7;
    public static final int mt_nav = 0x7f0a02b8;
    public static final int mt_placeholder = 0x7f0a02b9;
    public static final int mt_recycler = 0x7f0a02ba;
    public static final int mt_search = 0x7f0a02bb;
    public static final int mtrl_anchor_parent = 0x7f0a02bc;
    public static final int mtrl_calendar_day_selector_frame = 0x7f0a02bd;
    public static final int mtrl_calendar_days_of_week = 0x7f0a02be;
    public static final int mtrl_calendar_frame = 0x7f0a02bf;
    public static final int mtrl_calendar_main_pane = 0x7f0a02c0;
    public static final int mtrl_calendar_months = 0x7f0a02c1;
    public static final int mtrl_calendar_selection_frame = 0x7f0a02c2;
    public static final int mtrl_calendar_text_input_frame = 0x7f0a02c3;
    public static final int mtrl_calendar_year_selector_frame = 0x7f0a02c4;
    public static final int mtrl_card_checked_layer_id = 0x7f0a02c5;
    public static final int mtrl_child_content_container = 0x7f0a02c6;
    public static final int mtrl_internal_children_alpha_tag = 0x7f0a02c7;
    public static final int mtrl_motion_snapshot_view = 0x7f0a02c8;
    public static final int mtrl_picker_fullscreen = 0x7f0a02c9;
    public static final int mtrl_picker_header = 0x7f0a02ca;
    public static final int mtrl_picker_header_selection_text = 0x7f0a02cb;
    public static final int mtrl_picker_header_title_and_selection = 0x7f0a02cc;
    public static final int mtrl_picker_header_toggle = 0x7f0a02cd;
    public static final int mtrl_picker_text_input_date = 0x7f0a02ce;
    public static final int mtrl_picker_text_input_range_end = 0x7f0a02cf;
    public static final int mtrl_picker_text_input_range_start = 0x7f0a02d0;
    public static final int mtrl_picker_title_text = 0x7f0a02d1;
    public static final int mtrl_view_tag_bottom_padding = 0x7f0a02d2;
    public static final int multiply = 0x7f0a02d3;
    public static final int nav_view = 0x7f0a02d4;
    public static final int navigation_bar_item_icon_view = 0x7f0a02d5;
    public static final int navigation_bar_item_labels_group = 0x7f0a02d6;
    public static final int navigation_bar_item_large_label_view = 0x7f0a02d7;
    public static final int navigation_bar_item_small_label_view = 0x7f0a02d8;
    public static final int navigation_header_container = 0x7f0a02d9;
    public static final int never = 0x7f0a02da;
    public static final int next_button = 0x7f0a02db;
    public static final int noScroll = 0x7f0a02dc;
    public static final int none = 0x7f0a02dd;
    public static final int normal = 0x7f0a02de;
    public static final int notification_background = 0x7f0a02df;
    public static final int notification_main_column = 0x7f0a02e0;
    public static final int notification_main_column_container = 0x7f0a02e1;
    public static final int nowrap = 0x7f0a02e2;
    public static final int number_picker = 0x7f0a02e3;
    public static final int off = 0x7f0a02e4;
    public static final int on = 0x7f0a02e5;
    public static final int outline = 0x7f0a02e6;
    public static final int outward = 0x7f0a02e7;
    public static final int packed = 0x7f0a02e8;
    public static final int padding = 0x7f0a02e9;
    public static final int pager = 0x7f0a02ea;
    public static final int paid_user_layout = 0x7f0a02eb;
    public static final int parallax = 0x7f0a02ec;
    public static final int parent = 0x7f0a02ed;
    public static final int parentPanel = 0x7f0a02ee;
    public static final int parentRelative = 0x7f0a02ef;
    public static final int parent_matrix = 0x7f0a02f0;
    public static final int password_toggle = 0x7f0a02f1;
    public static final int path = 0x7f0a02f2;
    public static final int pathRelative = 0x7f0a02f3;
    public static final int peekHeight = 0x7f0a02f4;
    public static final int percent = 0x7f0a02f5;
    public static final int periodLabel = 0x7f0a02f6;
    public static final int pin = 0x7f0a02f7;
    public static final int place_autocomplete_clear_button = 0x7f0a02f8;
    public static final int place_autocomplete_powered_by_google = 0x7f0a02f9;
    public static final int place_autocomplete_prediction_primary_text = 0x7f0a02fa;
    public static final int place_autocomplete_prediction_secondary_text = 0x7f0a02fb;
    public static final int place_autocomplete_progress = 0x7f0a02fc;
    public static final int place_autocomplete_search_button = 0x7f0a02fd;
    public static final int place_autocomplete_search_input = 0x7f0a02fe;
    public static final int place_autocomplete_separator = 0x7f0a02ff;
    public static final int places_autocomplete_back_button = 0x7f0a0300;
    public static final int places_autocomplete_clear_button = 0x7f0a0301;
    public static final int places_autocomplete_content = 0x7f0a0302;
    public static final int places_autocomplete_error_message = 0x7f0a0303;
    public static final int places_autocomplete_list = 0x7f0a0304;
    public static final int places_autocomplete_powered_by_google = 0x7f0a0305;
    public static final int places_autocomplete_powered_by_google_separator = 0x7f0a0306;
    public static final int places_autocomplete_prediction_primary_text = 0x7f0a0307;
    public static final int places_autocomplete_prediction_secondary_text = 0x7f0a0308;
    public static final int places_autocomplete_progress = 0x7f0a0309;
    public static final int places_autocomplete_sad_cloud = 0x7f0a030a;
    public static final int places_autocomplete_search_bar = 0x7f0a030b;
    public static final int places_autocomplete_search_bar_container = 0x7f0a030c;
    public static final int places_autocomplete_search_bar_separator = 0x7f0a030d;
    public static final int places_autocomplete_search_button = 0x7f0a030e;
    public static final int places_autocomplete_search_input = 0x7f0a030f;
    public static final int places_autocomplete_try_again = 0x7f0a0310;
    public static final int places_autocomplete_try_again_progress = 0x7f0a0311;
    public static final int plansCloseBtn = 0x7f0a0312;
    public static final int plansImage = 0x7f0a0313;
    public static final int plansRootContainer = 0x7f0a0314;
    public static final int popIn = 0x7f0a0315;
    public static final int position = 0x7f0a0316;
    public static final int postLayout = 0x7f0a0317;
    public static final int preferenceDivider = 0x7f0a0318;
    public static final int premium_dialog_logo = 0x7f0a0319;
    public static final int premium_dialog_message = 0x7f0a031a;
    public static final int premium_feature_title = 0x7f0a031b;
    public static final int premium_overlay = 0x7f0a031c;
    public static final int preview = 0x7f0a031d;
    public static final int progress_bar = 0x7f0a031e;
    public static final int progress_circular = 0x7f0a031f;
    public static final int progress_horizontal = 0x7f0a0320;
    public static final int promoGoBtn = 0x7f0a0321;
    public static final int promoImage = 0x7f0a0322;
    public static final int promptTV = 0x7f0a0323;
    public static final int radio = 0x7f0a0324;
    public static final int radioGroup = 0x7f0a0325;
    public static final int rateBtn = 0x7f0a0326;
    public static final int ratingBar = 0x7f0a0327;
    public static final int ratio = 0x7f0a0328;
    public static final int rbAlways = 0x7f0a0329;
    public static final int rbLimit = 0x7f0a032a;
    public static final int real_time_alert = 0x7f0a032b;
    public static final int rectangles = 0x7f0a032c;
    public static final int recycler_countryDialog = 0x7f0a032d;
    public static final int rel_videocontrols = 0x7f0a032e;
    public static final int relative = 0x7f0a032f;
    public static final int relativeCenter = 0x7f0a0330;
    public static final int requestItem = 0x7f0a0331;
    public static final int request_actionview_attachment_count = 0x7f0a0332;
    public static final int request_actionview_badge_container = 0x7f0a0333;
    public static final int request_actionview_compat_shadow = 0x7f0a0334;
    public static final int request_agent_attachment_card = 0x7f0a0335;
    public static final int request_agent_attachment_generic_agent_name = 0x7f0a0336;
    public static final int request_agent_attachment_generic_container = 0x7f0a0337;
    public static final int request_agent_attachment_generic_icon = 0x7f0a0338;
    public static final int request_agent_attachment_generic_name = 0x7f0a0339;
    public static final int request_agent_attachment_generic_type = 0x7f0a033a;
    public static final int request_agent_attachment_name = 0x7f0a033b;
    public static final int request_agent_message_attachment_image = 0x7f0a033c;
    public static final int request_agent_message_bubble = 0x7f0a033d;
    public static final int request_agent_message_container = 0x7f0a033e;
    public static final int request_agent_message_text = 0x7f0a033f;
    public static final int request_agent_name = 0x7f0a0340;
    public static final int request_attachment_carousel = 0x7f0a0341;
    public static final int request_attachment_carousel_file_app_name = 0x7f0a0342;
    public static final int request_attachment_carousel_file_icon = 0x7f0a0343;
    public static final int request_attachment_carousel_file_title = 0x7f0a0344;
    public static final int request_attachment_carousel_image = 0x7f0a0345;
    public static final int request_attachment_carousel_remove = 0x7f0a0346;
    public static final int request_attachment_file_carousel_container = 0x7f0a0347;
    public static final int request_attachment_image_carousel_container = 0x7f0a0348;
    public static final int request_conversations_disabled_menu_ic_add_attachments = 0x7f0a0349;
    public static final int request_conversations_disabled_menu_ic_send = 0x7f0a034a;
    public static final int request_conversations_disabled_scrollview = 0x7f0a034b;
    public static final int request_date_message_text = 0x7f0a034c;
    public static final int request_dialog_retry_delete = 0x7f0a034d;
    public static final int request_dialog_retry_retry = 0x7f0a034e;
    public static final int request_email_field = 0x7f0a034f;
    public static final int request_email_layout = 0x7f0a0350;
    public static final int request_input_container = 0x7f0a0351;
    public static final int request_list_compat_shadow = 0x7f0a0352;
    public static final int request_list_coordinator_layout = 0x7f0a0353;
    public static final int request_list_create_new_ticket_fab = 0x7f0a0354;
    public static final int request_list_description_empty = 0x7f0a0355;
    public static final int request_list_empty_start_conversation = 0x7f0a0356;
    public static final int request_list_item_avatar = 0x7f0a0357;
    public static final int request_list_item_body = 0x7f0a0358;
    public static final int request_list_item_status = 0x7f0a0359;
    public static final int request_list_item_subject = 0x7f0a035a;
    public static final int request_list_item_time = 0x7f0a035b;
    public static final int request_list_item_user = 0x7f0a035c;
    public static final int request_list_progressBar = 0x7f0a035d;
    public static final int request_list_recycler = 0x7f0a035e;
    public static final int request_list_scene_root = 0x7f0a035f;
    public static final int request_list_scrollview = 0x7f0a0360;
    public static final int request_list_swipe_refresh_layout = 0x7f0a0361;
    public static final int request_list_swipe_refresh_layout_empty = 0x7f0a0362;
    public static final int request_list_toolbar = 0x7f0a0363;
    public static final int request_list_view = 0x7f0a0364;
    public static final int request_list_zendesk_logo = 0x7f0a0365;
    public static final int request_list_zendesk_logo_empty = 0x7f0a0366;
    public static final int request_message_field = 0x7f0a0367;
    public static final int request_message_layout = 0x7f0a0368;
    public static final int request_name_field = 0x7f0a0369;
    public static final int request_name_layout = 0x7f0a036a;
    public static final int request_system_message_text = 0x7f0a036b;
    public static final int request_user_attachment_generic_container = 0x7f0a036c;
    public static final int request_user_attachment_generic_icon = 0x7f0a036d;
    public static final int request_user_attachment_generic_name = 0x7f0a036e;
    public static final int request_user_attachment_generic_status = 0x7f0a036f;
    public static final int request_user_attachment_generic_type = 0x7f0a0370;
    public static final int request_user_attachment_image_status = 0x7f0a0371;
    public static final int request_user_message_attachment_container = 0x7f0a0372;
    public static final int request_user_message_attachment_image = 0x7f0a0373;
    public static final int request_user_message_bubble = 0x7f0a0374;
    public static final int request_user_message_container = 0x7f0a0375;
    public static final int request_user_message_status = 0x7f0a0376;
    public static final int request_user_message_text = 0x7f0a0377;
    public static final int request_zendesk_logo = 0x7f0a0378;
    public static final int reverseSawtooth = 0x7f0a0379;
    public static final int right = 0x7f0a037a;
    public static final int rightToLeft = 0x7f0a037b;
    public static final int right_icon = 0x7f0a037c;
    public static final int right_side = 0x7f0a037d;
    public static final int ripple_bg = 0x7f0a037e;
    public static final int rlClickConsumer = 0x7f0a037f;
    public static final int rl_holder = 0x7f0a0380;
    public static final int rl_query_holder = 0x7f0a0381;
    public static final int rl_title = 0x7f0a0382;
    public static final int root = 0x7f0a0383;
    public static final int rotateLeft = 0x7f0a0384;
    public static final int rotateRight = 0x7f0a0385;
    public static final int rounded = 0x7f0a0386;
    public static final int row = 0x7f0a0387;
    public static final int row_index_key = 0x7f0a0388;
    public static final int row_reverse = 0x7f0a0389;
    public static final int satellite = 0x7f0a038a;
    public static final int save = 0x7f0a038b;
    public static final int saveLabelImage = 0x7f0a038c;
    public static final int saveLabelText = 0x7f0a038d;
    public static final int saveLabelText2 = 0x7f0a038e;
    public static final int save_non_transition_alpha = 0x7f0a038f;
    public static final int save_overlay_view = 0x7f0a0390;
    public static final int sawtooth = 0x7f0a0391;
    public static final int scale = 0x7f0a0392;
    public static final int screen = 0x7f0a0393;
    public static final int scroll = 0x7f0a0394;
    public static final int scrollIndicatorDown = 0x7f0a0395;
    public static final int scrollIndicatorUp = 0x7f0a0396;
    public static final int scrollView = 0x7f0a0397;
    public static final int scrollable = 0x7f0a0398;
    public static final int searchBar = 0x7f0a0399;
    public static final int search_badge = 0x7f0a039a;
    public static final int search_bar = 0x7f0a039b;
    public static final int search_button = 0x7f0a039c;
    public static final int search_close_btn = 0x7f0a039d;
    public static final int search_edit_frame = 0x7f0a039e;
    public static final int search_go_btn = 0x7f0a039f;
    public static final int search_mag_icon = 0x7f0a03a0;
    public static final int search_plate = 0x7f0a03a1;
    public static final int search_src_text = 0x7f0a03a2;
    public static final int search_voice_btn = 0x7f0a03a3;
    public static final int secondDesc = 0x7f0a03a4;
    public static final int secondItem = 0x7f0a03a5;
    public static final int secondPeriod = 0x7f0a03a6;
    public static final int secondPeriodLabel = 0x7f0a03a7;
    public static final int secondRadioBtn = 0x7f0a03a8;
    public static final int secondSubtitle = 0x7f0a03a9;
    public static final int secondTitle = 0x7f0a03aa;
    public static final int section_group = 0x7f0a03ab;
    public static final int section_title = 0x7f0a03ac;
    public static final int select_dialog_listview = 0x7f0a03ad;
    public static final int selected = 0x7f0a03ae;
    public static final int selection_type = 0x7f0a03af;
    public static final int shapeLoadingView = 0x7f0a03b0;
    public static final int shortcut = 0x7f0a03b1;
    public static final int showCustom = 0x7f0a03b2;
    public static final int showHome = 0x7f0a03b3;
    public static final int showTitle = 0x7f0a03b4;
    public static final int showcase_button = 0x7f0a03b5;
    public static final int showcase_sub_text = 0x7f0a03b6;
    public static final int showcase_title_text = 0x7f0a03b7;
    public static final int signUpBtn = 0x7f0a03b8;
    public static final int signUpEmail = 0x7f0a03b9;
    public static final int signUpEmailLayout = 0x7f0a03ba;
    public static final int signUpName = 0x7f0a03bb;
    public static final int signUpNameLayout = 0x7f0a03bc;
    public static final int signUpPassword = 0x7f0a03bd;
    public static final int signUpPasswordLayout = 0x7f0a03be;
    public static final int signUpPhone = 0x7f0a03bf;
    public static final int signUpPhoneLayout = 0x7f0a03c0;
    public static final int signUpTermsCheck = 0x7f0a03c1;
    public static final int signUpTermsText = 0x7f0a03c2;
    public static final int signUpTitleText = 0x7f0a03c3;
    public static final int signUpUpdatesEUCheck = 0x7f0a03c4;
    public static final int signUpUpdatesEUText = 0x7f0a03c5;
    public static final int sin = 0x7f0a03c6;
    public static final int skipCollapsed = 0x7f0a03c7;
    public static final int skip_button = 0x7f0a03c8;
    public static final int skuItemContainer = 0x7f0a03c9;
    public static final int slide = 0x7f0a03ca;
    public static final int small_pin = 0x7f0a03cb;
    public static final int snackbar_action = 0x7f0a03cc;
    public static final int snackbar_text = 0x7f0a03cd;
    public static final int snap = 0x7f0a03ce;
    public static final int snapMargins = 0x7f0a03cf;
    public static final int space_around = 0x7f0a03d0;
    public static final int space_between = 0x7f0a03d1;
    public static final int space_evenly = 0x7f0a03d2;
    public static final int spacer = 0x7f0a03d3;
    public static final int spinner = 0x7f0a03d4;
    public static final int spinnerCategory = 0x7f0a03d5;
    public static final int spinnerSubCategory = 0x7f0a03d6;
    public static final int spline = 0x7f0a03d7;
    public static final int split_action_bar = 0x7f0a03d8;
    public static final int spread = 0x7f0a03d9;
    public static final int spread_inside = 0x7f0a03da;
    public static final int square = 0x7f0a03db;
    public static final int src_atop = 0x7f0a03dc;
    public static final int src_in = 0x7f0a03dd;
    public static final int src_over = 0x7f0a03de;
    public static final int standard = 0x7f0a03df;
    public static final int starImg = 0x7f0a03e0;
    public static final int start = 0x7f0a03e1;
    public static final int startHorizontal = 0x7f0a03e2;
    public static final int startToEnd = 0x7f0a03e3;
    public static final int startVertical = 0x7f0a03e4;
    public static final int staticLayout = 0x7f0a03e5;
    public static final int staticPostLayout = 0x7f0a03e6;
    public static final int status_bar_latest_event_content = 0x7f0a03e7;
    /**
     * step1 (0x7f0a03e8) and step2 (0x7f0a03e9) are adjacent, so step2 equals step1 + 1. The value
     * after them, 0x7f0a03ea, belongs to stop, so step1 + 2 is not a step field.
     */
    public static final int step1 = 0x7f0a03e8;
    public static final int step2 = 0x7f0a03e9;
    public static final int stop = 0x7f0a03ea;
    public static final int stretch = 0x7f0a03eb;
    public static final int strokeRipple = 0x7f0a03ec;
    public static final int subTitle = 0x7f0a03ed;
    public static final int submenuarrow = 0x7f0a03ee;
    public static final int submit = 0x7f0a03ef;
    public static final int submit_area = 0x7f0a03f0;
    public static final int submit_location_button = 0x7f0a03f1;
    public static final int subscriptionItemFooterImg = 0x7f0a03f2;
    public static final int subscriptionList = 0x7f0a03f3;
    public static final int subtitle = 0x7f0a03f4;
    public static final int support_compat_shadow = 0x7f0a03f5;
    public static final int support_toolbar = 0x7f0a03f6;
    public static final int surfaceView = 0x7f0a03f7;
    public static final int swipeContainer = 0x7f0a03f8;
    public static final int swipe_refresh_layout = 0x7f0a03f9;
    public static final int switchBlock = 0x7f0a03fa;
    public static final int switchGo = 0x7f0a03fb;
    public static final int switchTurn = 0x7f0a03fc;
    public static final int tabMode = 0x7f0a03fd;
    public static final int tab_bar = 0x7f0a03fe;
    public static final int tab_layout = 0x7f0a03ff;
    public static final int tag_accessibility_actions = 0x7f0a0400;
    public static final int tag_accessibility_clickable_spans = 0x7f0a0401;
    public static final int tag_accessibility_heading = 0x7f0a0402;
    public static final int tag_accessibility_pane_title = 0x7f0a0403;
    public static final int tag_on_apply_window_listener = 0x7f0a0404;
    public static final int tag_on_receive_content_listener = 0x7f0a0405;
    public static final int tag_on_receive_content_mime_types = 0x7f0a0406;
    public static final int tag_screen_reader_focusable = 0x7f0a0407;
    public static final int tag_state_description = 0x7f0a0408;
    public static final int tag_transition_group = 0x7f0a0409;
    public static final int tag_unhandled_key_event_manager = 0x7f0a040a;
    public static final int tag_unhandled_key_listeners = 0x7f0a040b;
    public static final int tag_window_insets_animation_callback = 0x7f0a040c;
    public static final int terms = 0x7f0a040d;
    public static final int termsAgreeBtn = 0x7f0a040e;
    public static final int terrain = 0x7f0a040f;
    public static final int test_checkbox_android_button_tint = 0x7f0a0410;
    public static final int test_checkbox_app_button_tint = 0x7f0a0411;
    public static final int test_radiobutton_android_button_tint = 0x7f0a0412;
    public static final int test_radiobutton_app_button_tint = 0x7f0a0413;
    /**
     * text (0x7f0a0414) is followed by text2 (0x7f0a0415) and then textAlertsLeft (0x7f0a0416),
     * since '2' (0x32) sorts before 'A' (0x41). The camel-case text names run from here up to
     * textWelcome (0x7f0a045f) without any snake-case name among them.
     */
    public static final int text = 0x7f0a0414;
    public static final int text2 = 0x7f0a0415;
    public static final int textAlertsLeft = 0x7f0a0416;
    public static final int textAnswer = 0x7f0a0417;
    public static final int textArrow = 0x7f0a0418;
    public static final int textBadge = 0x7f0a0419;
    /**
     * textBatteryLevel (0x7f0a041a) and textBetteryLevel (0x7f0a041c) are separate fields with
     * separate values, and textBatteryStatus (0x7f0a041b) sits between them. Code that reads one
     * of the two names gets only that name's number, and nothing links it to the other.
     */
    public static final int textBatteryLevel = 0x7f0a041a;
    public static final int textBatteryStatus = 0x7f0a041b;
    public static final int textBetteryLevel = 0x7f0a041c;
    public static final int textBlockedApps = 0x7f0a041d;
    public static final int textBlockedTitle = 0x7f0a041e;
    public static final int textBody = 0x7f0a041f;
    public static final int textDate = 0x7f0a0420;
    public static final int textDay = 0x7f0a0421;
    public static final int textDesc = 0x7f0a0422;
    public static final int textDescription = 0x7f0a0423;
    public static final int textEnd = 0x7f0a0424;
    public static final int textForgetPassword = 0x7f0a0425;
    public static final int textFrom = 0x7f0a0426;
    public static final int textGO = 0x7f0a0427;
    public static final int textGps = 0x7f0a0428;
    public static final int textInfo = 0x7f0a0429;
    public static final int textInfo2 = 0x7f0a042a;
    public static final int textKidName = 0x7f0a042b;
    public static final int textLastSeen = 0x7f0a042c;
    public static final int textLayout = 0x7f0a042d;
    public static final int textLocation = 0x7f0a042e;
    public static final int textLocationHistory = 0x7f0a042f;
    public static final int textMessage = 0x7f0a0430;
    public static final int textName = 0x7f0a0431;
    public static final int textNameOfApp = 0x7f0a0432;
    public static final int textNewUpdates = 0x7f0a0433;
    public static final int textNoData = 0x7f0a0434;
    public static final int textOnCall = 0x7f0a0435;
    public static final int textParent = 0x7f0a0436;
    public static final int textPassword = 0x7f0a0437;
    public static final int textPhone = 0x7f0a0438;
    public static final int textPincode = 0x7f0a0439;
    public static final int textPolicy = 0x7f0a043a;
    public static final int textPrice = 0x7f0a043b;
    public static final int textQuestion = 0x7f0a043c;
    public static final int textSendSms = 0x7f0a043d;
    public static final int textShowMore = 0x7f0a043e;
    public static final int textSignup = 0x7f0a043f;
    public static final int textSpacerNoButtons = 0x7f0a0440;
    public static final int textSpacerNoTitle = 0x7f0a0441;
    public static final int textStart = 0x7f0a0442;
    public static final int textStatus = 0x7f0a0443;
    public static final int textStep = 0x7f0a0444;
    public static final int textSubTitle = 0x7f0a0445;
    public static final int textSubscribe = 0x7f0a0446;
    public static final int textSupport = 0x7f0a0447;
    public static final int textTerms = 0x7f0a0448;
    public static final int textTill = 0x7f0a0449;
    public static final int textTime = 0x7f0a044a;
    public static final int textTimeAge = 0x7f0a044b;
    public static final int textTitle = 0x7f0a044c;
    public static final int textTop = 0x7f0a044d;
    public static final int textTrial = 0x7f0a044e;
    public static final int textUsageStaticTitle = 0x7f0a044f;
    public static final int textVersion = 0x7f0a0450;
    /**
     * textView (0x7f0a0451) is followed by textView1 through textView5 (0x7f0a0452–0x7f0a0456).
     * Next come the camel-case extensions textViewAllowed, textViewName and textViewTotalUsage,
     * then the underscore forms starting at textView_code (0x7f0a045a). textView + k equals
     * textViewk for k from 1 to 5 only.
     */
    public static final int textView = 0x7f0a0451;
    public static final int textView1 = 0x7f0a0452;
    public static final int textView2 = 0x7f0a0453;
    public static final int textView3 = 0x7f0a0454;
    public static final int textView4 = 0x7f0a0455;
    public static final int textView5 = 0x7f0a0456;
    public static final int textViewAllowed = 0x7f0a0457;
    public static final int textViewName = 0x7f0a0458;
    public static final int textViewTotalUsage = 0x7f0a0459;
    public static final int textView_code = 0x7f0a045a;
    public static final int textView_countryName = 0x7f0a045b;
    public static final int textView_noresult = 0x7f0a045c;
    public static final int textView_selectedCountry = 0x7f0a045d;
    public static final int textView_title = 0x7f0a045e;
    public static final int textWelcome = 0x7f0a045f;
    /**
     * text_input_end_icon (0x7f0a0460) comes after textWelcome because 'W' (0x57) sorts below '_'
     * (0x5F). The textinput_ names come after all three text_input_ names because '_' sorts below
     * 'i'. The two spellings form separate runs, 0x7f0a0460–0x7f0a0462 and 0x7f0a0463–0x7f0a0468,
     * and a field of one run never stands for a field of the other.
     */
    public static final int text_input_end_icon = 0x7f0a0460;
    public static final int text_input_error_icon = 0x7f0a0461;
    public static final int text_input_start_icon = 0x7f0a0462;
    public static final int textinput_counter = 0x7f0a0463;
    public static final int textinput_error = 0x7f0a0464;
    public static final int textinput_helper_text = 0x7f0a0465;
    public static final int textinput_placeholder = 0x7f0a0466;
    public static final int textinput_prefix_text = 0x7f0a0467;
    public static final int textinput_suffix_text = 0x7f0a0468;
    public static final int time = 0x7f0a0469;
    public static final int title = 0x7f0a046a;
    public static final int titleBlock = 0x7f0a046b;
    public static final int titleBlockContainer = 0x7f0a046c;
    public static final int titleDividerNoCustom = 0x7f0a046d;
    public static final int titleLimit = 0x7f0a046e;
    public static final int titleLimitContainer = 0x7f0a046f;
    public static final int titleLocation = 0x7f0a0470;
    public static final int titleLocationContainer = 0x7f0a0471;
    public static final int titleText = 0x7f0a0472;
    public static final int title_second = 0x7f0a0473;
    public static final int title_template = 0x7f0a0474;
    public static final int toggle = 0x7f0a0475;
    public static final int toolbar = 0x7f0a0476;
    public static final int toolbar_title = 0x7f0a0477;
    public static final int top = 0x7f0a0478;
    public static final int topLayout = 0x7f0a0479;
    public static final int topPanel = 0x7f0a047a;
    public static final int touch_outside = 0x7f0a047b;
    public static final int transitionToEnd = 0x7f0a047c;
    public static final int transitionToStart = 0x7f0a047d;
    public static final int transition_current_scene = 0x7f0a047e;
    public static final int transition_layout_save = 0x7f0a047f;
    public static final int transition_position = 0x7f0a0480;
    public static final int transition_scene_layoutid_cache = 0x7f0a0481;
    public static final int transition_transform = 0x7f0a0482;
    public static final int trialLabel = 0x7f0a0483;
    public static final int trialLabelText = 0x7f0a0484;
    public static final int triangle = 0x7f0a0485;
    /**
     * tv2, tv3 and tv4 take 0x7f0a0486–0x7f0a0488, and tvTitle follows at 0x7f0a0489 because
     * digits sort before letters. tv2 + k equals tv(k+2) for k from 0 to 2.
     */
    public static final int tv2 = 0x7f0a0486;
    public static final int tv3 = 0x7f0a0487;
    public static final int tv4 = 0x7f0a0488;
    public static final int tvTitle = 0x7f0a0489;
    public static final int tvValidationMessage = 0x7f0a048a;
    public static final int tv_display_marker_location = 0x7f0a048b;
    public static final int txtAppNotSupported = 0x7f0a048c;
    public static final int txtCouponCode = 0x7f0a048d;
    public static final int txtFreeTrial = 0x7f0a048e;
    public static final int txtNeedAssistance = 0x7f0a048f;
    public static final int txtTopTitle = 0x7f0a0490;
    public static final int txt_pin_entry = 0x7f0a0491;
    public static final int unchecked = 0x7f0a0492;
    public static final int uniform = 0x7f0a0493;
    public static final int unlabeled = 0x7f0a0494;
    public static final int up = 0x7f0a0495;
    public static final int updatePrivacyDescription = 0x7f0a0496;
    public static final int updatePrivacyLogo = 0x7f0a0497;
    public static final int updatePrivacySpace = 0x7f0a0498;
    public static final int updatePrivacyTitle = 0x7f0a0499;
    public static final int upvote_button = 0x7f0a049a;
    public static final int upvote_button_frame = 0x7f0a049b;
    public static final int usageStaticView = 0x7f0a049c;
    public static final int useLogo = 0x7f0a049d;
    public static final int vcv_img_fullscreen = 0x7f0a049e;
    public static final int vcv_img_play = 0x7f0a049f;
    public static final int vcv_seekbar = 0x7f0a04a0;
    public static final int vcv_txt_elapsed = 0x7f0a04a1;
    public static final int vcv_txt_total = 0x7f0a04a2;
    public static final int videoView = 0x7f0a04a3;
    public static final int viewAlipay = 0x7f0a04a4;
    public static final int viewApps = 0x7f0a04a5;
    public static final int viewCalls = 0x7f0a04a6;
    public static final int viewContacts = 0x7f0a04a7;
    public static final int viewEmptyList = 0x7f0a04a8;
    public static final int viewImages = 0x7f0a04a9;
    public static final int viewInstagram = 0x7f0a04aa;
    public static final int viewLayout = 0x7f0a04ab;
    public static final int viewMessenger = 0x7f0a04ac;
    public static final int viewMomo = 0x7f0a04ad;
    public static final int viewOk = 0x7f0a04ae;
    public static final int viewPurchases = 0x7f0a04af;
    public static final int viewQQ = 0x7f0a04b0;
    public static final int viewSms = 0x7f0a04b1;
    public static final int viewSnapchat = 0x7f0a04b2;
    public static final int viewViber = 0x7f0a04b3;
    public static final int viewVk = 0x7f0a04b4;
    public static final int viewWeChat = 0x7f0a04b5;
    public static final int viewWeb = 0x7f0a04b6;
    public static final int viewWechat = 0x7f0a04b7;
    public static final int viewWhatsapp = 0x7f0a04b8;
    public static final int viewYoutube = 0x7f0a04b9;
    public static final int view_article_attachment_coordinator = 0x7f0a04ba;
    public static final int view_article_attachment_list = 0x7f0a04bb;
    public static final int view_article_compat_shadow = 0x7f0a04bc;
    public static final int view_article_content_webview = 0x7f0a04bd;
    public static final int view_article_progress = 0x7f0a04be;
    public static final int view_article_toolbar = 0x7f0a04bf;
    public static final int view_offset_helper = 0x7f0a04c0;
    public static final int view_pager = 0x7f0a04c1;
    public static final int visible = 0x7f0a04c2;
    public static final int visible_removing_fragment_view_tag = 0x7f0a04c3;
    public static final int vote_was_this_helpful = 0x7f0a04c4;
    /**
     * webView (0x7f0a04c5) and webview (0x7f0a04c7) are a case-only pair that are not adjacent:
     * web_history (0x7f0a04c6) sorts between them, because '_' falls between 'V' and 'v'. Each
     * spelling is its own field with its own number.
     */
    public static final int webView = 0x7f0a04c5;
    public static final int web_history = 0x7f0a04c6;
    public static final int webview = 0x7f0a04c7;
    public static final int wide = 0x7f0a04c8;
    public static final int withText = 0x7f0a04c9;
    public static final int withinBounds = 0x7f0a04ca;
    public static final int wrap = 0x7f0a04cb;
    public static final int wrap_content = 0x7f0a04cc;
    public static final int wrap_reverse = 0x7f0a04cd;
    public static final int year = 0x7f0a04ce;
    public static final int zab_btn_resolution_negative = 0x7f0a04cf;
    public static final int zab_btn_resolution_positive = 0x7f0a04d0;
    public static final int zab_label_question = 0x7f0a04d1;
    public static final int zab_view_article = 0x7f0a04d2;
    public static final int zab_view_resolution = 0x7f0a04d3;
    public static final int zero_corner_chip = 0x7f0a04d4;
    public static final int zs_avatar_view_image_view = 0x7f0a04d5;
    public static final int zs_avatar_view_text_view = 0x7f0a04d6;
    /**
     * zs_request_toolbar_avatar_1 through zs_request_toolbar_avatar_5 take 0x7f0a04d7–0x7f0a04db.
     * With only single-digit suffixes, field k equals zs_request_toolbar_avatar_1 + (k − 1), so
     * zs_request_toolbar_avatar_4 is 0x7f0a04d7 + 3 = 0x7f0a04da.
     */
    public static final int zs_request_toolbar_avatar_1 = 0x7f0a04d7;
    public static final int zs_request_toolbar_avatar_2 = 0x7f0a04d8;
    public static final int zs_request_toolbar_avatar_3 = 0x7f0a04d9;
    public static final int zs_request_toolbar_avatar_4 = 0x7f0a04da;
    public static final int zs_request_toolbar_avatar_5 = 0x7f0a04db;
    public static final int zui_action_option_name = 0x7f0a04dc;
    public static final int zui_agent_message_avatar = 0x7f0a04dd;
    public static final int zui_agent_message_cell_text_field = 0x7f0a04de;
    public static final int zui_answer_bot_action_options_header = 0x7f0a04df;
    public static final int zui_article_icon = 0x7f0a04e0;
    public static final int zui_article_snippet = 0x7f0a04e1;
    public static final int zui_article_title = 0x7f0a04e2;
    public static final int zui_avatar_image = 0x7f0a04e3;
    public static final int zui_avatar_letter = 0x7f0a04e4;
    public static final int zui_cell_action_options_container = 0x7f0a04e5;
    public static final int zui_cell_agent_file_view = 0x7f0a04e6;
    public static final int zui_cell_agent_image_view = 0x7f0a04e7;
    public static final int zui_cell_agent_message = 0x7f0a04e8;
    public static final int zui_cell_end_user_file_view = 0x7f0a04e9;
    public static final int zui_cell_end_user_image = 0x7f0a04ea;
    public static final int zui_cell_end_user_message = 0x7f0a04eb;
    public static final int zui_cell_file_app_icon = 0x7f0a04ec;
    public static final int zui_cell_file_container = 0x7f0a04ed;
    public static final int zui_cell_file_description = 0x7f0a04ee;
    public static final int zui_cell_file_upload_progress = 0x7f0a04ef;
    public static final int zui_cell_label_message = 0x7f0a04f0;
    public static final int zui_cell_label_supplementary_label = 0x7f0a04f1;
    public static final int zui_cell_label_text_field = 0x7f0a04f2;
    public static final int zui_cell_status_view = 0x7f0a04f3;
    public static final int zui_cell_typing_indicator_image = 0x7f0a04f4;
    public static final int zui_container_web_view = 0x7f0a04f5;
    public static final int zui_dialog_input = 0x7f0a04f6;
    public static final int zui_dialog_input_layout = 0x7f0a04f7;
    public static final int zui_dialog_message = 0x7f0a04f8;
    public static final int zui_dialog_negative_button = 0x7f0a04f9;
    public static final int zui_dialog_positive_button = 0x7f0a04fa;
    public static final int zui_dialog_title = 0x7f0a04fb;
    public static final int zui_end_user_message_cell_text_field = 0x7f0a04fc;
    public static final int zui_failed_message_delete = 0x7f0a04fd;
    public static final int zui_failed_message_retry = 0x7f0a04fe;
    public static final int zui_file_cell_name = 0x7f0a04ff;
    public static final int zui_first_article_suggestion = 0x7f0a0500;
    public static final int zui_header_article_suggestions = 0x7f0a0501;
    public static final int zui_image_cell_image = 0x7f0a0502;
    public static final int zui_input_box = 0x7f0a0503;
    public static final int zui_lost_connection_button = 0x7f0a0504;
    public static final int zui_lost_connection_label = 0x7f0a0505;
    public static final int zui_lost_connection_view = 0x7f0a0506;
    public static final int zui_message_copy = 0x7f0a0507;
    public static final int zui_navbar = 0x7f0a0508;
    /**
     * zui_progressBar (0x7f0a0509) and zui_progressbar (0x7f0a050a) are adjacent distinct fields
     * that differ only in the case of 'b'. Either one compiles in place of the other and yields a
     * different number.
     */
    public static final int zui_progressBar = 0x7f0a0509;
    public static final int zui_progressbar = 0x7f0a050a;
    public static final int zui_recycler_view = 0x7f0a050b;
    public static final int zui_response_option_text = 0x7f0a050c;
    public static final int zui_response_options_recycler = 0x7f0a050d;
    public static final int zui_second_article_suggestion = 0x7f0a050e;
    public static final int zui_system_message_text = 0x7f0a050f;
    public static final int zui_third_article_suggestion = 0x7f0a0510;
    public static final int zui_toolbar = 0x7f0a0511;
    public static final int zui_toolbar_compat_shadow = 0x7f0a0512;
    public static final int zui_view_input_box = 0x7f0a0513;
    public static final int zui_view_messaging = 0x7f0a0514;
    /**
     * This is the highest value, 0x7f0a0515, which is the base plus 1301, or 2131363093 in
     * decimal. A number v is one of these fields exactly when 0x7f0a0000 <= v <= 0x7f0a0515,
     * because no step is skipped. All values are below 0x7fffffff, so every field is a positive,
     * non-zero int, and 0 or −1 never equals any of them.
     */
    public static final int zui_webview = 0x7f0a0515;

    /**
     * The only constructor is private and the class never calls it, so no instance of ViewIds is
     * ever created. Together with `final`, this means the class serves purely as a namespace for
     * the static fields above.
     */
    private ViewIds() {}
}
