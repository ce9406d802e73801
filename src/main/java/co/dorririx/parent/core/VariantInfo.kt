/*
 * Names which variant of an A/B test the user sees, with its value and id. The defaults give
 * BASE_LINE with empty strings, which is what ABTestInfo falls back to.
 */
package co.dorririx.parent.core

data class VariantInfo(
	val variant: Variant = Variant.BASE_LINE,
	val value: String = "",
	val id: String = ""
) {

	override fun toString(): String {
		return "VariantInfo => variant=${variant.name}, value='$value', id='$id'"
	}

	/**
	 * Writes value under abVariant and id under id, each in single quotes with '=' between key and
	 * value.
	 */
	fun toExData(): String {
		val sb = StringBuilder()
		return sb.append("{'abVariant'='").append(value).append("', ")
			.append("'id'='").append(id)
			.append("'}").toString()
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is VariantInfo) return false
		if (variant != other.variant) return false
		if (value != other.value) return false
		if (id != other.id) return false
		return true
	}

	override fun hashCode(): Int {
		var result = variant.hashCode()
		result = 31 * result + value.hashCode()
		result = 31 * result + id.hashCode()
		return result
	}
}
