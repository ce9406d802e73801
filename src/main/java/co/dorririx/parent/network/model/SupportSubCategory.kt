/*
 * Holds the id and name of one support sub-category nested inside SupportCategory.
 */
package co.dorririx.parent.network.model

data class SupportSubCategory(
    val id: String,
    val name: String
)
