package app.handlers

import co.dorririx.parent.network.model.SupportSubCategory

/**
 * Mapper function for extracting sub-category names from [SupportSubCategory] objects.
 */
val SubCategoryNameMapper: (SupportSubCategory) -> String = { it.name }
