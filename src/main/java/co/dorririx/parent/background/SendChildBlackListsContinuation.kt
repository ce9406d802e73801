/*
 * For every stored child id, builds a JSON restrictions document with screen time, home and school
 * locations, scheduled blocks and blocked items. It encrypts the document for that child, uploads
 * it through setChildBlocks, and then sends a BLOCKS_JSON push followed by a REFRESH push. Each
 * section is added in its own try block, so a failing section is printed and skipped while the
 * rest are still sent. The gateway request runs synchronously through execute(), which is why
 * UpdateChildrenBlackListsContinuation calls this on the IO dispatcher.
 */
package co.dorririx.parent.background

import co.dorririx.parent.util.Base
import contacts.ContactLookup
import app.helpers.DeviceUtils
import app.model.ChildStatus
import app.network.ApiProvider
import org.json.JSONObject
import app.push.PushSender
import app.crypto.ProfileStore
import app.family.api.RestrictionsJsonBuilder

object SendChildBlackListsContinuation {
    operator fun invoke() {
        // With no stored child ids the method returns at once and nothing is sent.
        val cids: Array<String> = ProfileStore.getCidArray(Base.getInstance()) ?: return
        for (child in cids) {
            var builder = RestrictionsJsonBuilder(Base.getInstance(), child)
            // The JSON is replaced with an empty object before loading, so the put calls below
            // start from nothing.
            builder.json = JSONObject()
            builder.loadItems()
            try {
                builder.putScreenTime()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                val context = builder.context
                val childId = builder.childId
                val homeLocation =
                    ProfileStore.getProfileData(context, ProfileStore.DataKey.LOCATION_HOME, childId)
                // Missing or empty locations are left out of the JSON instead of being written as
                // blank values.
                if (homeLocation != null && homeLocation.isNotEmpty()) {
                    builder.json.put("LOCATION_HOME", homeLocation)
                }
                val schoolLocation =
                    ProfileStore.getProfileData(context, ProfileStore.DataKey.LOCATION_SCHOOL, childId)
                if (schoolLocation != null && schoolLocation.isNotEmpty()) {
                    builder.json.put("LOCATION_SCHOOL", schoolLocation)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                builder.putScheduledBlocks()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            try {
                builder.putBlockedItems()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Even if every section above failed, whatever the JSON holds now is still encrypted
            // and uploaded.
            val blocks: String? = builder.json.toString()
            // Exceptions from here on are not caught, so a failure in encryption, upload or a push
            // stops the loop for the remaining children and reaches the caller.
            val blocksEnc = ContactLookup.encrypt(Base.getInstance(), child, blocks)
            val phoneToken = ProfileStore.getProfileDataKey(
                Base.getInstance(),
                ProfileStore.DataKey.PHONE
            )
            val apiClient = Base.apiRepository
            val deviceId = DeviceUtils.getDeviceId(Base.getInstance())
            // "430" is the app version code expected by the gateway
            val req = ApiProvider.gateway.setChildBlocks(
                deviceId,
                child,
                blocksEnc,
                "FAMILY_KEEPER",
                deviceId,
                phoneToken,
                "Bearer ${apiClient.preferences.getString("key_auth_token", null)}",
                "430"
            ).execute()
            // The response body is read but not used; neither the status nor the body is checked
            // before the pushes below.
            req.body()?.string()
            // Both pushes carry an empty payload; BLOCKS_JSON is always sent before REFRESH.
            PushSender.sendPush(
                Base.getInstance(),
                Base.apiRepository,
                child,
                ChildStatus.BLOCKS_JSON,
                ""
            )
            PushSender.sendPush(
                Base.getInstance(),
                Base.apiRepository,
                child,
                ChildStatus.REFRESH,
                ""
            )
        }
    }
}
