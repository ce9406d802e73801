/*
 * Rebuilds the sub-category spinner's labels each time a category is picked, then stores the
 * matching category on the fragment and refreshes the send button and preset selection. Position 0
 * is the hint row, so picking it leaves only the hint and clears the selected category.
 */
package app.callbacks

import android.graphics.Color
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import co.dorririx.parents.R

/**
 * Listens to category selections and updates dependent sub-category spinner state.
 */
internal class SupportCategorySelectListener(
    private val fragment: SupportFragment
) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(
        parent: AdapterView<*>,
        view: View?,
        position: Int,
        id: Long
    ) {
        // The hint is always re-added first, so sub-category positions start at 1, matching the
        // position check in the sub-category listener.
        fragment.subCategoryLabels.clear()
        fragment.subCategoryLabels.add(fragment.getString(R.string.support_sub_category_spinner_hint))

        val selectedCategory =
            if (position > 0) {
                fragment.subCategoryLabels.addAll(
                    fragment.viewModel.getSubCategoryNames(
                        fragment.categoryLabels[position]
                    ) ?: emptyList()
                )

                // The match is by display name; this gives null when nothing matches or the
                // categories are not loaded.
                fragment.viewModel.categories.value?.find {
                    it.name == fragment.categoryLabels[position]
                }
            } else {
                (view as TextView?)?.setTextColor(Color.GRAY)
                null
            }

        fragment.selectedCategory = selectedCategory
        fragment.subCategoryAdapter.notifyDataSetChanged()
        SupportFragment.updateSendButton(fragment)
        SupportFragment.applyPresetSelection(fragment)
    }

    override fun onNothingSelected(parent: AdapterView<*>) {}
}
