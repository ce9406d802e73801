/*
 * Handles taps on settings rows, choosing what to do from the action code given at construction.
 * Two codes play a click animation, open an external page through DebugSettings and return at
 * once. Any other code builds a language chooser dialog and shows it.
 */
package app.dialogs

import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import app.handlers.ActionClickListener2
import app.ui.Animations
import app.ui.DebugSettings
import app.ui.FontUtils
import co.dorririx.parent.settings.SettingsActivity
import co.dorririx.parents.R

class SettingsClickListener(private val activity: SettingsActivity, private val action: Int) :
  View.OnClickListener {

  override fun onClick(v: View) {
    // 0 opens the privacy policy, 1 the terms of use, anything else the language picker
    when (action) {
      0 -> {
        Animations.playClick(activity.activity, v)
        DebugSettings.openUrl(activity, "https://www.parentapp.example/privacy-policy/")
        return
      }
      1 -> {
        Animations.playClick(activity.activity, v)
        DebugSettings.openUrl(activity, "https://www.parentapp.example/terms-of-use/")
        return
      }
    }
    // The dialog lists the labels array, but ActionClickListener2 gets only the values array, so
    // both arrays must list languages in the same order for a tapped row to match its value.
    val langs = R.array.lang
    val langsValue = R.array.lang_value
    val languages = activity.activity.resources.getStringArray(langs)
    val languageValues = activity.activity.resources.getStringArray(langsValue)
    val adb = AlertDialog.Builder(activity.activity, R.style.MyDialog)
    val options =
      FontUtils.createColoredFontSpannable(activity.activity, R.string.pref_lang_choose, R.color.blue, "Montserrat-Bold.otf")
    val p1 = ActionClickListener2(activity.activity, languageValues, 1)
    adb.setTitle(options)
    adb.setItems(languages as Array<CharSequence>?, p1)
    val ad = adb.create()
    val window = ad.window!!
    // The width is 90% of the screen width, truncated, so a 1080 px wide screen gives 972 px; the
    // height follows the content.
    window.setLayout(
      (activity.activity.resources.displayMetrics.widthPixels * 0.9).toInt(),
      ViewGroup.LayoutParams.WRAP_CONTENT
    )
    ad.show()
  }
}
