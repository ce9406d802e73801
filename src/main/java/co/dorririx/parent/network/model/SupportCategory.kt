/*
 * Support category mapped by Gson, where the JSON key sub_categories fills subCategories.
 */
package co.dorririx.parent.network.model

import com.google.gson.annotations.SerializedName

data class SupportCategory (
     val name: String,
     val id: String,
     @SerializedName("sub_categories") val subCategories: List<SupportSubCategory>
)
