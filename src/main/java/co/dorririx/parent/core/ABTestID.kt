package co.dorririx.parent.core

import androidx.lifecycle.l_2

enum class ABTestID {

    CHILD_PAIR_NO_DONE_CTA {
        override fun getAbTestInfo(): ABTestInfo {
            return l_2.c(name)
        }
    },
    PARENT_NO_REGISTRATION {
        override fun getAbTestInfo(): ABTestInfo {
            return l_2.c(name)
        }
    },
    PLAN_PICKER_LAYOUT {
        override fun getAbTestInfo(): ABTestInfo {
            return l_2.c(name)
        }
    },
    PP_BACK_TO_SCHOOL_CTA_CHANGE {
        override fun getAbTestInfo(): ABTestInfo {
            return l_2.c(name)
        }
    },
    CHILD_PAIR_AGGRESSIVE_SETUP {
        override fun getAbTestInfo(): ABTestInfo {
            return l_2.c(name)
        }
    };

    /**
     * Every constant passes its own name to l_2.c, so renaming a constant changes the argument
     * l_2.c receives.
     */
    abstract fun getAbTestInfo(): ABTestInfo

}
