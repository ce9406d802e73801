package co.dorririx.parent.core

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import com.google.gson.JsonParseException

enum class ABTestID {

    CHILD_PAIR_NO_DONE_CTA {
        override fun getAbTestInfo(): ABTestInfo {
            return abTestInfoOf(name)
        }
    },
    PARENT_NO_REGISTRATION {
        override fun getAbTestInfo(): ABTestInfo {
            return abTestInfoOf(name)
        }
    },
    PLAN_PICKER_LAYOUT {
        override fun getAbTestInfo(): ABTestInfo {
            return abTestInfoOf(name)
        }
    },
    PP_BACK_TO_SCHOOL_CTA_CHANGE {
        override fun getAbTestInfo(): ABTestInfo {
            return abTestInfoOf(name)
        }
    },
    CHILD_PAIR_AGGRESSIVE_SETUP {
        override fun getAbTestInfo(): ABTestInfo {
            return abTestInfoOf(name)
        }
    };

    /**
     * Every constant passes its own name to abTestInfoOf, so renaming a constant changes the
     * remote config key it reads.
     */
    abstract fun getAbTestInfo(): ABTestInfo

    companion object {
        /**
         * The test's settings: the remote config value under [name], a JSON ABTestInfo. An unset
         * or unreadable value gives the defaults (no test id, BASE_LINE variant).
         */
        @JvmStatic
        fun abTestInfoOf(name: String): ABTestInfo {
            val json = FirebaseRemoteConfig.getInstance().getString(name)
            return try {
                Gson().fromJson(json, ABTestInfo::class.java) ?: ABTestInfo()
            } catch (e: JsonParseException) {
                ABTestInfo()
            }
        }
    }

}

/** The property form of getAbTestInfo(), as ConfigFetchListener reads it. */
val ABTestID.abTestInfo: ABTestInfo
    get() = getAbTestInfo()
