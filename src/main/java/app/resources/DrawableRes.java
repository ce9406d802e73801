/*
 * Int identifiers for sign-in button drawables, in icon and text groups, each with dark and light
 * variants, plus two standalone entries. Code refers to them only by constant name.
 */
package app.resources;

public final class DrawableRes {
    public static final int common_full_open_on_phone = 2131230966;
    /**
     * Each icon variant, dark or light, has a plain entry plus focused, normal and
     * normal_background states. One disabled entry serves both themes.
     */
    public static final int common_google_signin_btn_icon_dark = 2131230967;
    public static final int common_google_signin_btn_icon_dark_focused = 2131230968;
    public static final int common_google_signin_btn_icon_dark_normal = 2131230969;
    public static final int common_google_signin_btn_icon_dark_normal_background = 2131230970;
    public static final int common_google_signin_btn_icon_disabled = 2131230971;
    public static final int common_google_signin_btn_icon_light = 2131230972;
    public static final int common_google_signin_btn_icon_light_focused = 2131230973;
    public static final int common_google_signin_btn_icon_light_normal = 2131230974;
    public static final int common_google_signin_btn_icon_light_normal_background = 2131230975;
    /**
     * The text drawables repeat the icon layout: dark and light sets with focused, normal and
     * normal_background states, and one shared disabled entry.
     */
    public static final int common_google_signin_btn_text_dark = 2131230976;
    public static final int common_google_signin_btn_text_dark_focused = 2131230977;
    public static final int common_google_signin_btn_text_dark_normal = 2131230978;
    public static final int common_google_signin_btn_text_dark_normal_background = 2131230979;
    public static final int common_google_signin_btn_text_disabled = 2131230980;
    public static final int common_google_signin_btn_text_light = 2131230981;
    public static final int common_google_signin_btn_text_light_focused = 2131230982;
    public static final int common_google_signin_btn_text_light_normal = 2131230983;
    public static final int common_google_signin_btn_text_light_normal_background = 2131230984;
    public static final int googleg_disabled_color_18 = 2131231287;
    public static final int googleg_standard_color_18 = 2131231288;

    /**
     * The private constructor keeps this constant holder from being instantiated.
     */
    private DrawableRes() {
    }
}
