package app.handlers

import co.dorririx.parent.network.model.SupportCategory

/**
 * Mapper function for extracting category names from [SupportCategory] objects.
 */
val CategoryNameMapper: (SupportCategory) -> String = { it.name }
