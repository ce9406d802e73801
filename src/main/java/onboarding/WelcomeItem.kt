package onboarding

/** One page of the welcome pager; screenId names the page in analytics (null: not sent). */
open class WelcomeItem(val screenId: String?) {
    var title: String? = null
    var iconResId: Int = 0
}

/** A feature page: icon, title and a message. */
class OnboardingItem(screenId: String) : WelcomeItem(screenId) {
    var message: CharSequence? = null
}

/** The closing page: icon and title only. */
class MoreProtectItem : WelcomeItem(null)
