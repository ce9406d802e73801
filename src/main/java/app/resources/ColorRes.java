/*
 * Int identifiers for the sign-in button's text colors, one per theme (dark or light) and state
 * (default, disabled, focused, pressed), plus a shared tint. Code refers to them by constant name.
 */
package app.resources;

public final class ColorRes {
    public static final int common_google_signin_btn_text_dark = 2131099742;
    public static final int common_google_signin_btn_text_dark_default = 2131099743;
    public static final int common_google_signin_btn_text_dark_disabled = 2131099744;
    public static final int common_google_signin_btn_text_dark_focused = 2131099745;
    public static final int common_google_signin_btn_text_dark_pressed = 2131099746;
    public static final int common_google_signin_btn_text_light = 2131099747;
    public static final int common_google_signin_btn_text_light_default = 2131099748;
    public static final int common_google_signin_btn_text_light_disabled = 2131099749;
    public static final int common_google_signin_btn_text_light_focused = 2131099750;
    public static final int common_google_signin_btn_text_light_pressed = 2131099751;
    public static final int common_google_signin_btn_tint = 2131099752;

    /**
     * The private constructor keeps this constant holder from being instantiated.
     */
    private ColorRes() {
    }
}
