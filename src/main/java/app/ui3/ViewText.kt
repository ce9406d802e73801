package app.ui3

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.text.HtmlCompat

/** Makes the view visible. */
fun View.show() {
    visibility = View.VISIBLE
}

/** Hides the view, leaving no space for it. */
fun View.hide() {
    visibility = View.GONE
}

/** This HTML text as styled text. */
fun String.fromHtml(): Spanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)

/** This text as one underlined link in the colour [colorRes] that runs [onClick] when tapped. */
fun String.asLink(context: Context, onClick: (View) -> Unit, colorRes: Int): SpannableString {
    val text = SpannableString(this)
    text.setSpan(LinkSpan(ContextCompat.getColor(context, colorRes), true, onClick), 0, length,
        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    return text
}

/**
 * This template with its placeholders (^1, ^2 ... or %1$s, %2$s ...) replaced by [parts], whose
 * spans are kept.
 */
fun String.withParts(vararg parts: CharSequence): CharSequence =
    TextUtils.expandTemplate(replace(Regex("%(\\d)\\\$s"), "^$1"), *parts)
