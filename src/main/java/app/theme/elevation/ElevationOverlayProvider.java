/*
 * Reads the overlay switch, the overlay and surface colors, and the display density once at
 * construction; compositeOverlay then blends the overlay color into a matching color by an amount
 * that grows with elevation.
 */
package app.theme.elevation;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import app.color.ColorBlend;
import app.graphics.ColorHelper;
import app.material.Attrs;
import app.resources.AttrResolver;

public final class ElevationOverlayProvider {
    public final boolean elevationOverlayEnabled;
    public final int overlayColor;
    public final int surfaceColor;
    public final float displayDensity;

    public ElevationOverlayProvider(Context context) {
        boolean enabled = false;
        TypedValue enabledValue = AttrResolver.resolve(Attrs.elevationOverlayEnabled, context);
        // 18 is TypedValue.TYPE_INT_BOOLEAN
        if (enabledValue != null && enabledValue.type == 18 && enabledValue.data != 0) {
            enabled = true;
        }
        this.elevationOverlayEnabled = enabled;
        TypedValue overlayColorValue = AttrResolver.resolve(Attrs.elevationOverlayColor, context);
        this.overlayColor = overlayColorValue != null ? overlayColorValue.data : 0;
        TypedValue surfaceColorValue = AttrResolver.resolve(Attrs.colorSurface, context);
        this.surfaceColor = surfaceColorValue != null ? surfaceColorValue.data : 0;
        this.displayDensity = context.getResources().getDisplayMetrics().density;
    }

    public final int compositeOverlay(int color, float elevation) {
        float alphaFraction;
        // Only colors equal to the surface color after ColorHelper.withAlpha(color, 255) are
        // tinted; any other color, and every color when overlays are off, comes back unchanged.
        if (this.elevationOverlayEnabled && ColorHelper.withAlpha(color, 255) == this.surfaceColor) {
            float density = this.displayDensity;
            if (!(density <= 0.0f) && !(elevation <= 0.0f)) {
                // Elevation divided by density gives dp, and the fraction is (4.5·ln(1+dp)+2)/100.
                // For example, 8 px at density 1 gives ln 9 ≈ 2.20, so (9.89+2)/100 ≈ 0.119.
                // Reaching the 1.0 cap takes over two billion dp.
                alphaFraction = Math.min(((((float) Math.log1p(elevation / density)) * 4.5f) + 2.0f) / 100.0f, 1.0f);
            } else {
                // A zero or negative density or elevation gives fraction 0, which avoids dividing
                // by a zero density.
                alphaFraction = 0.0f;
            }
            // The blend runs on the opaque color, and the caller's original alpha is put back
            // afterward.
            int alpha = Color.alpha(color);
            return ColorHelper.withAlpha(ColorBlend.layer(ColorHelper.withAlpha(color, 255), this.overlayColor, alphaFraction), alpha);
        }
        return color;
    }
}
