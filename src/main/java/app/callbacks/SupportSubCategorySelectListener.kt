/*
 * Stores the sub-category picked in the spinner, found by label within the fragment's selected
 * category, then refreshes the send button. Position 0 is the hint row: it clears the selection
 * and greys the text.
 */
package app.callbacks

import android.graphics.Color
import android.view.View
import android.widget.AdapterView
import android.widget.TextView

/**
 * Tracks sub-category selections and reflects the choice back into the UI.
 */
internal class SupportSubCategorySelectListener(
    private val fragment: SupportFragment
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>,
        view: View?,
        position: Int,
        id: Long
    ) {
        val selectedSubCategory =
            if (position > 0) {
                fragment.viewModel.getSubCategoryNames(fragment.subCategoryLabels[position])
                // A category must already be selected here, since a null selectedCategory throws.
                fragment.selectedCategory!!.subCategories.find {
                    it.name == fragment.subCategoryLabels[position]
                }
            } else {
                (view as TextView?)?.setTextColor(Color.GRAY)
                null
            }

        fragment.selectedSubCategory = selectedSubCategory
        SupportFragment.updateSendButton(fragment)
    }

    override fun onNothingSelected(parent: AdapterView<*>) {}
}
