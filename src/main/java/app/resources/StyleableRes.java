/*
 * Each int[] lists attribute identifiers, and the int constants after it are positions in that
 * array. For example, SignInButton_colorScheme is 1, which selects the second entry of
 * SignInButton.
 */
package app.resources;

public final class StyleableRes {
    public static final int[] LoadingImageView = {2130968791, 2130969067, 2130969068};
    public static final int LoadingImageView_circleCrop = 0;
    public static final int LoadingImageView_imageAspectRatio = 1;
    public static final int LoadingImageView_imageAspectRatioAdjust = 2;
    public static final int[] SignInButton = {2130968694, 2130968835, 2130969441};
    public static final int SignInButton_buttonSize = 0;
    public static final int SignInButton_colorScheme = 1;
    public static final int SignInButton_scopeUris = 2;

    private StyleableRes() {
    }
}
