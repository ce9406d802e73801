/*
 * Integer constants keyed by dimension name; the private constructor leaves the class with no
 * instances.
 */
package app.resources2;

public final class Dimen {
    public static final int compat_button_inset_horizontal_material = 2131165280;
    public static final int compat_button_inset_vertical_material = 2131165281;
    public static final int compat_button_padding_horizontal_material = 2131165282;
    public static final int compat_button_padding_vertical_material = 2131165283;
    public static final int compat_control_corner_material = 2131165284;
    /**
     * Assigned in the static block rather than inline, so this field is not a compile-time
     * constant: other classes read it from Dimen at run time instead of embedding the number,
     * unlike the inline fields around it.
     */
    public static final int compat_notification_large_icon_max_height;
    public static final int compat_notification_large_icon_max_width;
    public static final int notification_action_icon_size = 2131165604;
    public static final int notification_action_text_size = 2131165605;
    public static final int notification_big_circle_margin = 2131165606;
    public static final int notification_content_margin_start = 2131165607;
    public static final int notification_large_icon_height = 2131165608;
    public static final int notification_large_icon_width = 2131165609;
    public static final int notification_main_column_padding_top = 2131165610;
    public static final int notification_media_narrow_margin = 2131165611;
    public static final int notification_right_icon_size = 2131165612;
    public static final int notification_right_side_padding_top = 2131165613;
    public static final int notification_small_icon_background_padding = 2131165614;
    public static final int notification_small_icon_size_as_large = 2131165615;
    public static final int notification_subtext_size = 2131165616;
    public static final int notification_top_pad = 2131165617;
    public static final int notification_top_pad_large_text = 2131165618;

    private Dimen() {
    }

    static {
        compat_notification_large_icon_max_height = 2131165285;
        compat_notification_large_icon_max_width = 2131165286;
    }
}
