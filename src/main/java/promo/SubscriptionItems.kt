package promo

import co.dorririx.parents.R
import com.android.billingclient.api.SkuDetails

/** A row of the subscription list (SubscriptionAdapter picks the row layout by the item's type). */
interface SubscriptionItem

/** The header: the three feature lines and the offer text below them. */
class TitleItem(
    val blockText: CharSequence,
    val locationText: CharSequence,
    val limitText: CharSequence,
    val trialText: CharSequence,
) : SubscriptionItem

/** The offer image ("assets://" or "file://" URL), shown at height = ratio * width, with its close button. */
class BackgroundImage(
    val ratio: Float,
    val imageUrl: String,
    val closeIconRes: Int = R.drawable.ic_x_btn_gray,
) : SubscriptionItem

/** The coupon field with its apply button. */
class EditTextItem : SubscriptionItem

/** The image at the foot of the list. */
class FooterItem : SubscriptionItem

/** The features block, its titles in [color]. */
class SpacerItem(val color: Int) : SubscriptionItem

/** The conditions text (HTML) and the terms link; [linkColor] is a colour resource, [textColor] a colour. */
class TermsItem(
    val termsText: String?,
    val termsLink: String?,
    val description: String?,
    val linkColor: Int,
    val textColor: Int,
) : SubscriptionItem

/** Two plans side by side; [selected] (0 or 1) is the one the pair's button buys. */
class PlanPairItem(val first: PlanItem, val second: PlanItem, var selected: Int = 0) : SubscriptionItem

/**
 * One plan: the Play product it buys and how its row shows it. The row shows the price as the
 * period label (or as the period when there is none), the full price struck through, and the
 * description beside the label icon; a selected plan gets [periodBackground].
 */
class PlanItem(
    val skuDetails: SkuDetails,
    val id: String?,
    val title: String,
    val titleColor: Int,
    val strikeText: String,
    val strikeColor: Int,
    val subtitle: String,
    val subtitleColor: Int,
    val saveLabel: String,
    val saveLabelColor: Int,
    val saveLabelImage: Int,
    val period: String,
    val periodColor: Int,
    val periodLabel: String,
    val highlighted: Boolean,
    val periodBackground: Int,
    val background: Int,
    val buttonBackground: Int,
    val buttonTextColor: Int,
    val buttonText: String?,
) : SubscriptionItem {

    class Builder(val skuDetails: SkuDetails) {
        var id: String? = null
        var price: String = ""
        var priceColor: Int = 0
        var fullPrice: String = ""
        var fullPriceColor: Int = 0
        var title: String = ""
        var titleColor: Int = 0
        var subtitle: String = ""
        var subtitleColor: Int = 0
        var labelIcon: Int = 0
        var description: String = ""
        var descriptionColor: Int = 0
        var isSelected: Boolean = false
        var selectedBackground: Int = 0
        var background: Int = 0
        var buttonBackground: Int = 0
        var buttonTextColor: Int = 0
        var buttonText: String? = null
        var period: String? = null

        fun build(): PlanItem = PlanItem(
            skuDetails, id, title, titleColor, fullPrice, fullPriceColor, subtitle, subtitleColor,
            description, descriptionColor, labelIcon, period ?: price, priceColor, price,
            isSelected, selectedBackground, background, buttonBackground, buttonTextColor, buttonText,
        )
    }
}
