/*
 * Picks a variation of an A/B test for the current user and reports it. Tests are parsed from a
 * JSON list and checked for eligibility against a stored set of terminated ids and the device
 * country. A per-test random value from 1 to 100, kept in preferences, then chooses a variation by
 * its percentage range. Because the value is stored, the same user keeps landing in the same
 * variation across calls.
 */
package co.dorririx.parent.core

import analytics.events.EventParams
import android.text.TextUtils
import co.dorririx.parent.util.Base
import com.google.gson.reflect.TypeToken
import app.logging.Logger2
import app.network.ApiProvider
import org.json.JSONException
import org.json.JSONObject
import app.prefs.SharedPrefsStore
import app.family.api.AppUtils
import java.util.Locale
import java.util.Random

object ABTestManager {
	val preferences: SharedPrefsStore = Base.preferences

	data class ABTest(
		val id: String?,
		val description: String?,
		val countries: List<String>?,
		val variations: List<Variation>?
	)

	data class Variation(
		val name: String?,
		val percentage: Int?,
		val params: Params?
	)

	data class Params(
		val param1: String,
		val param2: String
	)

	fun fetchTests(): List<ABTest>? {
		val json = "[]"
		val gson = ApiProvider.gson
		return try {
			// The TypeToken keeps the List<ABTest> element type, which a plain class literal would
			// lose to erasure, so Gson builds ABTest objects and not maps.
			val testListType = object : TypeToken<List<ABTest>>() {}.type
			gson.fromJson(json, testListType)
		} catch (e: Exception) {
			Logger2.error("Error parse A/B test config", "AB_TESTS", e)
			null
		}
	}

	// Variations occupy consecutive percentage ranges; the one containing the user's value wins
	fun selectVariation(userValue: Int, test: ABTest?): Variation? {
		if (test == null || test.variations.isNullOrEmpty()) {
			Logger2.info("A/B test with id:${test?.id ?: ""} not found", "AB_TESTS")
			return null
		}
		var start = 0
		// Only variations with a percentage take part. With percentages 30 and 70 the ranges are
		// 0..30 and 30..100, so value 30 picks the first and 31 the second; a value past the last
		// end gives null.
		return test.variations?.filter { it.percentage != null }?.let { variations ->
			for (v in variations) {
				val percentage = v.percentage ?: 0
				val end = start + percentage
				if (userValue in start..end) {
					return v
				}
				start += v.percentage ?: 0
			}
			return null
		}
	}

	// Random value in 1..100, generated once per test and persisted
	fun getUserVariationValue(testId: String): Int {
		val key = "key_variation_user_value_$testId"
		if (!preferences.contains(key)) {
			// nextInt(100) gives 0..99, so adding one stores a value in 1..100. The key carries
			// the test id, so each test draws its own value once.
			val generatedValue = Random().nextInt(100)
			Logger2.info("Generated variationUserValue: ${generatedValue + 1} for testId:$testId", "AB_TESTS")
			preferences.putInt(generatedValue + 1, key)
		}
		return preferences.getInt(key)
	}

	fun getAbTestJson(testKey: String): JSONObject? {
		// Returns the JSON for the first test with this id that is eligible and gets a variation;
		// otherwise null.
		fetchTests()?.filter {
			it.id == testKey}?.forEach { test ->
			if (test.isTestEligible()) {
				val variationUserValue = getUserVariationValue(test.id ?: "")
				val variation = selectVariation(variationUserValue, test)
				if (variation != null) {
					val eventParams = EventParams()
					val json = eventParams.params
					eventParams.put("id", test.id)
					eventParams.put("variant", variation.name)
					val percentage = variation.percentage
					try {
						// Each extra field has its own try, so a failure on the first still lets
						// the second be added.
						json.put("variantPercentage", percentage)
					} catch (e: JSONException) {
						e.printStackTrace()
					}
					try {
						json.put("userRandom", variationUserValue)
					} catch (e: JSONException) {
						e.printStackTrace()
					}
					return json
				}
			}
		}
		return null
	}

	fun ABTest?.isTestEligible(): Boolean {
		var errorReason: String? = null
		if (this == null) {
			errorReason = "A/B Test is null"
		} else {
			// Any test id in the stored terminated set is rejected before the country check.
			val hashSet = preferences.sharedPreferences.getStringSet("key_ab_tests_terminated", null)
			if (hashSet != null && hashSet.contains(id)) {
				errorReason = "A/B Test is terminated testId:$id"
			} else if (!countries.isNullOrEmpty()) {
				val country = AppUtils.countryCode(Base.getInstance())
				if (!countries!!.contains(country.uppercase(Locale.ROOT))
					&& !TextUtils.isEmpty(country)
				) {
					errorReason = "A/B Test can't be apply for country:$country"
				} else {
					return true
				}
			} else {
				return true
			}
		}
		Logger2.info(errorReason, "AB_TESTS")
		return false
	}

	@JvmStatic
	fun isNoRegistrationTest(): Boolean {
		val testId = "parent_no_registration"
		val abTestsJson = "[]"
		var test: ABTest? = null
		if (!TextUtils.isEmpty(abTestsJson) && abTestsJson.contains(testId, true)) {
			test = fetchTests()?.find { it.id == testId }
		}
		// Eligibility is checked before getUserVariationValue, so no random value is stored for a
		// test the user cannot join. The result is true only for the variation named
		// no_registration_A.
		if (!test.isTestEligible()) {
			return false
		}
		val variationUserValue = getUserVariationValue(testId)
		val variation = selectVariation(variationUserValue, test)
		return if (variation == null) {
			false
		} else variation.name == "no_registration_A"
	}
}
