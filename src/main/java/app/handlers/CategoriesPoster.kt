/*
 * Callback that posts a received, possibly null, category list to the view model's categories
 * LiveData.
 */
package app.handlers

import co.dorririx.parent.network.model.SupportCategory

class CategoriesPoster(private val viewModel: SupportViewModel) : (List<SupportCategory>?) -> Unit {
    override fun invoke(categories: List<SupportCategory>?) {
        viewModel.categories.postValue(categories)
    }
}
