/*
 * Holds support categories as LiveData and derives name lists from its current value. Both getters
 * return null while nothing has been posted, and the sub-category getter also returns null when no
 * category matches catName.
 */
package app.handlers

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.dorririx.parent.network.model.SupportCategory

class SupportViewModel : ViewModel() {
    @JvmField
    val categories = MutableLiveData<List<SupportCategory>>()

    fun getCategoryNames(): ArrayList<String>? {
        return categories.value?.map(CategoryNameMapper) as ArrayList<String>?
    }

    fun getSubCategoryNames(catName: String): ArrayList<String>? {
        val subCategories = categories.value?.find { cat -> cat.name == catName }?.subCategories
        var names: ArrayList<String>? = ArrayList()
        names = subCategories?.map(SubCategoryNameMapper) as ArrayList<String>?
        return names
    }
}
