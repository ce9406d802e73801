package app.ui2

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import app.logging.Logger2
import app.ui.Animations
import kotlin.jvm.internal.Ref
import promo.PlanPairItem
import promo.TermsItem

/**
 * The subscription list's taps, handed to the screen through the adapter's onItemClick (a plan
 * chosen: kind 1, the pair's go button with its selected plan; kind 4, a plan row) and
 * onItemAction (kind 2, the coupon's apply button with the coupon field; kind 3, the header
 * image's close button). target is the pair item for kind 1 and the row's holder otherwise.
 * Kind 5 is the close button of the rate-us 'Feedback' dialog: owner is the context and target the
 * ref of the dialog, filled after create(), which it dismisses.
 */
class ClickHandler(val kind: Int, val owner: Any, val target: Any) : View.OnClickListener {
	private val adapter get() = owner as SubscriptionAdapter

	override fun onClick(view: View) {
		when (kind) {
			5 -> {
				Animations.playClickInContext(owner as Context, view)
				@Suppress("UNCHECKED_CAST")
				(target as Ref.ObjectRef<Dialog?>).element?.dismiss()
				Logger2.info("'Close' in 'Feedback' dialog", "DIALOG")
			}
			1 -> {
				val pair = target as PlanPairItem
				adapter.onItemClick(view, if (pair.selected == 0) pair.first else pair.second)
			}
			2 -> {
				val holder = target as SubscriptionAdapter.CouponViewHolder
				adapter.onItemAction(holder.couponField, adapter.items[holder.adapterPosition])
			}
			3 -> {
				val holder = target as SubscriptionAdapter.HeaderImageViewHolder
				adapter.onItemAction(view, adapter.items[holder.adapterPosition])
			}
			else -> {
				val holder = target as SubscriptionAdapter.BaseViewHolder
				adapter.onItemClick(view, adapter.items[holder.adapterPosition])
			}
		}
	}
}

/** The header's close button (index 0) acts on the header; its logo (1) is a tap on it. */
internal class HolderClickHandler(val adapter: SubscriptionAdapter, val holder: SubscriptionAdapter.HeaderViewHolder, val index: Int) :
	View.OnClickListener {
	override fun onClick(view: View) {
		val item = adapter.items[holder.adapterPosition]
		if (index == 0) adapter.onItemAction(view, item) else adapter.onItemClick(view, item)
	}
}

/** Selects the first (index 0) or the second plan of a pair, as the pair's go button will buy. */
internal class PromoClickHandler(val item: PlanPairItem, val holder: SubscriptionAdapter.VerticalPromoViewHolder, val index: Int) :
	View.OnClickListener {
	override fun onClick(view: View) {
		item.selected = index
		holder.firstItem.isActivated = index == 0
		holder.secondItem.isActivated = index == 1
	}
}

/** The terms line's link: opens the terms page in the browser. */
internal class PromoViewClickAction(val holder: SubscriptionAdapter.TermsViewHolder, val item: TermsItem) : (View) -> Unit {
	override fun invoke(view: View) {
		holder.termsView.context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(item.termsLink)))
	}
}
