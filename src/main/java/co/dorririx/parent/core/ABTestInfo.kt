/*
 * Carries one A/B test's settings as Gson reads them from JSON, with test_id, variant_info and
 * except_locations mapped from snake_case keys. Every field has a default, so a missing key or a
 * no-argument construction gives an empty test id and a BASE_LINE variant.
 */
package co.dorririx.parent.core

import analytics.events.EventParams
import com.google.gson.annotations.SerializedName
import org.json.JSONObject

data class ABTestInfo(
	@SerializedName("test_id")
	val testId: String = "",
	val name: String = "",
	val description: String = "",
	@SerializedName("variant_info")
	val variantInfo: VariantInfo = VariantInfo(),
	@SerializedName("except_locations")
	val exceptLocations: List<String> = ArrayList()
) {

	override fun toString(): String {
		return "ABTestInfo => testId='$testId', name='$name', description='$description'\n" +
			"$variantInfo)"
	}

	/**
	 * Packs the test id, the name and the variant's id and value into analytics event parameters;
	 * description and exceptLocations are left out.
	 */
	fun toExData(): JSONObject {
		val params = EventParams()
		params.put("id", testId)
		params.put("name", name)
		params.put("variantId", variantInfo.id)
		params.put("variantValue", variantInfo.value)
		return params.params
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is ABTestInfo) return false
		if (testId != other.testId) return false
		if (name != other.name) return false
		if (description != other.description) return false
		if (variantInfo != other.variantInfo) return false
		if (exceptLocations != other.exceptLocations) return false
		return true
	}

	/**
	 * Mixes the same five fields that equals compares, so equal objects always hash alike.
	 */
	override fun hashCode(): Int {
		var result = testId.hashCode()
		result = 31 * result + name.hashCode()
		result = 31 * result + description.hashCode()
		result = 31 * result + variantInfo.hashCode()
		result = 31 * result + exceptLocations.hashCode()
		return result
	}
}
