package app.dialog

import android.view.View

// type 0: the promo was clicked, any other: the close button was clicked
class BottomSheetClickListener(private val view: PromoDialog, private val type: Int) : View.OnClickListener {
    /**
     * Type 0 is set on the whole layout and type 1 on the close button. A tap on the button goes
     * to the button's own listener.
     */
    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                view.clickAction.invoke()
            }
            else -> {
                view.dismiss()
            }
        }
    }
}
