/*
 * Holds integer constants named after layout elements, and LoadingDialog passes one of them to
 * findViewById to locate its view. Most fields are compile-time constants set inline. Four are
 * blank finals assigned in the static initializer, and a private constructor keeps the class from
 * being instantiated.
 */
package app.ui.loading;

/**
 * Every value is larger than the one declared before it, so no two names share a number.
 */
public final class ResourceIds {
    /**
     * Inline static finals like this one are compile-time constants: javac copies the number into
     * each class that reads it, so changing a value here does not reach callers until they are
     * recompiled.
     */
    public static final int action0 = 2131361903;
    public static final int action_bar = 2131361904;
    public static final int action_bar_activity_content = 2131361905;
    public static final int action_bar_container = 2131361906;
    public static final int action_bar_root = 2131361907;
    public static final int action_bar_spinner = 2131361908;
    public static final int action_bar_subtitle = 2131361909;
    public static final int action_bar_title = 2131361910;
    public static final int action_container = 2131361912;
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
    public static final int add = 2131361940;
    public static final int alertTitle = 2131361945;
    public static final int always = 2131361948;
    public static final int beginning = 2131361972;
    public static final int bottom = 2131361987;
    public static final int buttonPanel = 2131362021;
    public static final int cancel_action = 2131362025;
    public static final int checkbox = 2131362040;
    public static final int chronometer = 2131362047;
    public static final int collapseActionView = 2131362064;
    public static final int contentPanel = 2131362071;
    public static final int custom = 2131362080;
    public static final int customPanel = 2131362081;
    public static final int decor_content_parent = 2131362096;
    public static final int default_activity_button = 2131362097;
    public static final int disableHome = 2131362109;
    public static final int edit_query = 2131362137;
    public static final int end = 2131362154;
    public static final int end_padder = 2131362156;
    public static final int expand_activities_button = 2131362161;
    public static final int expanded_menu = 2131362162;
    public static final int home = 2131362239;
    public static final int homeAsUp = 2131362240;
    public static final int icon = 2131362244;
    public static final int icon_group = 2131362247;
    public static final int ifRoom = 2131362249;
    public static final int image = 2131362252;
    /**
     * With no initializer, this is a blank final that the static block must assign exactly once,
     * or the class will not compile. Because it is not a constant expression, readers load it at
     * runtime, and it cannot serve as a switch case label.
     */
    public static final int indication;
    public static final int info = 2131362293;
    public static final int line1 = 2131362411;
    public static final int line3 = 2131362412;
    public static final int listMode = 2131362421;
    public static final int list_item = 2131362424;
    /**
     * LoadingDialog.onCreate looks this value up with findViewById. If no view in the dialog's
     * content carries it, the lookup returns null and the following setDelay call throws
     * NullPointerException.
     */
    public static final int loadView;
    public static final int media_actions = 2131362466;
    public static final int middle = 2131362471;
    public static final int multiply = 2131362515;
    public static final int never = 2131362522;
    public static final int none = 2131362525;
    public static final int normal = 2131362526;
    public static final int notification_background = 2131362527;
    public static final int notification_main_column = 2131362528;
    public static final int notification_main_column_container = 2131362529;
    public static final int parentPanel = 2131362542;
    public static final int progress_circular = 2131362591;
    public static final int progress_horizontal = 2131362592;
    /**
     * Like indication and loadView, this field is assigned in the static block rather than inline.
     */
    public static final int promptTV;
    public static final int radio = 2131362596;
    public static final int right_icon = 2131362684;
    public static final int right_side = 2131362685;
    public static final int screen = 2131362707;
    public static final int scrollIndicatorDown = 2131362709;
    public static final int scrollIndicatorUp = 2131362710;
    public static final int scrollView = 2131362711;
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
    /**
     * This is also a blank final, so it is read at runtime rather than inlined into callers.
     */
    public static final int shapeLoadingView;
    public static final int shortcut = 2131362737;
    public static final int showCustom = 2131362738;
    public static final int showHome = 2131362739;
    public static final int showTitle = 2131362740;
    public static final int spacer = 2131362771;
    public static final int split_action_bar = 2131362776;
    public static final int src_atop = 2131362780;
    public static final int src_in = 2131362781;
    public static final int src_over = 2131362782;
    public static final int status_bar_latest_event_content = 2131362791;
    public static final int submenuarrow = 2131362798;
    public static final int submit_area = 2131362800;
    public static final int tabMode = 2131362813;
    public static final int text = 2131362836;
    public static final int text2 = 2131362837;
    public static final int textSpacerNoButtons = 2131362880;
    public static final int textSpacerNoTitle = 2131362881;
    public static final int time = 2131362921;
    public static final int title = 2131362922;
    public static final int titleDividerNoCustom = 2131362925;
    public static final int title_template = 2131362932;
    public static final int top = 2131362936;
    public static final int topPanel = 2131362938;
    public static final int up = 2131362965;
    public static final int useLogo = 2131362973;
    public static final int withText = 2131363017;
    public static final int wrap_content = 2131363020;

    static {
        // This block runs once, when the class is first initialized, before outside code can read
        // these four fields; the inline constants do not depend on it.
        indication = 2131362291;
        loadView = 2131362434;
        promptTV = 2131362595;
        shapeLoadingView = 2131362736;
    }

    /**
     * The private constructor stops instantiation, so the class is used only through its static
     * fields.
     */
    private ResourceIds() {
    }
}
