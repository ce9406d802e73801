/*
 * A clickable text span that passes clicks to a replaceable onClick action. It draws its text in a
 * fixed color, underlined unless underline is false.
 */
package app.ui3

import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View

class LinkSpan(
    val color: Int,
    var underline: Boolean = true,
    onClick: (View) -> Unit = NoOpViewAction
) : ClickableSpan() {

    var onClick: (View) -> Unit = NoOpViewAction
        set(value) { field = value }


    init {
        this.onClick = onClick
    }

    override fun onClick(widget: View) {
        onClick.invoke(widget)
    }

    override fun updateDrawState(ds: TextPaint) {
        // Color and underline are set after super, so they override its defaults.
        super.updateDrawState(ds)
        ds.color = color
        ds.isUnderlineText = underline
    }
}
