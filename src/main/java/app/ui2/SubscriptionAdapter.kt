/*
 * Shows a subscription offer screen as one RecyclerView list of mixed rows: a text header, a
 * header image, single plan rows, a side-by-side plan pair, a feature list, a coupon field, terms
 * text and a footer image. getItemViewType turns each SubscriptionItem subclass into an int code,
 * onCreateViewHolder inflates the layout and holder class for that code, and onBindViewHolder
 * picks its branch from the item's type again and casts the holder to match, so all three must
 * stay in step or the cast throws. Holders are reused, so binding sets or clears each optional
 * view rather than relying on what an earlier row left there. Tap listeners are handler objects
 * given this adapter and either a holder (created once in a holder's init block) or an item
 * (created on each bind).
 */
package app.ui2

import android.graphics.Paint
import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.nostra13.universalimageloader.core.ImageLoader
import promo.BackgroundImage
import promo.EditTextItem
import promo.FooterItem
import promo.PlanItem
import promo.PlanPairItem
import promo.SpacerItem
import promo.SubscriptionItem
import promo.TermsItem
import promo.TitleItem
import app.promo.PromoListAdapter
import co.dorririx.parent.util.Base
import co.dorririx.parents.R
import app.ui3.asLink
import app.ui3.hide
import app.ui3.show

/**
 * Rows come from the items list of PromoListAdapter; all three overridden methods read it by
 * position, so a position must be in range when RecyclerView asks for it.
 */
class SubscriptionAdapter : PromoListAdapter<SubscriptionItem, RecyclerView.ViewHolder>() {
	companion object {
		const val DEFAULT_VIEW_TYPE = 0
		const val DEFAULT_PROMO_FLAG = 0
		const val DEFAULT_IMAGE_FLAG = 0
		const val DEFAULT_COUPON_FLAG = 0
	}

	/** A plan chosen (a plan row or a pair's go button); set by the screen. */
	var onItemClick: (View, SubscriptionItem) -> Unit = { _, _ -> }

	/** The coupon applied (with its field) or the screen closed from the header; set by the screen. */
	var onItemAction: (View, SubscriptionItem) -> Unit = { _, _ -> }

	/**
	 * Gives each row a code that onCreateViewHolder turns into a layout: for example a TermsItem
	 * returns 5, which inflates list_item_terms into a TermsViewHolder. Code 2 has no branch of
	 * its own there and falls to the else, the single plan row, as would any code not listed.
	 */
	override fun getItemViewType(position: Int): Int {

		return when (val item = items[position]) {
			is TitleItem -> 1
			is BackgroundImage -> 4
			is EditTextItem -> 3
			is TermsItem -> 5
			is FooterItem -> 6
			is PlanPairItem -> 7
			is SpacerItem -> 8
			// every other item is shown as a single plan row
			else -> 2
		}
	}

	/**
	 * Every holder made by onCreateViewHolder extends BaseViewHolder, so the first cast holds;
	 * each branch then casts to the class its view type produced. A PlanItem gets code 2 and so a
	 * PromoViewHolder. An item of any other unlisted type matches no branch and its row is left as
	 * inflated.
	 */
	override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
		val holder = viewHolder as BaseViewHolder

		when (val item = items[position]) {
			is PlanItem -> {
				val promoHolder = holder as PromoViewHolder
				val promoTitle = promoHolder.titleView
				promoTitle.text = item.title

				promoTitle.setTextColor(item.titleColor)
				val secondTitle = item.strikeText
				val secondTitleView = promoHolder.secondTitleView

				// TextUtils.isEmpty is true for null and "", so either hides the strike text;
				// clearing it on a reused holder keeps a previous row's price from showing. The
				// color below is set in both cases.
				if (!TextUtils.isEmpty(secondTitle)) {
					secondTitleView.show()
					secondTitleView.text = secondTitle
					secondTitleView.setBackgroundResource(R.drawable.bg_strike_text)
				} else {
					secondTitleView.hide()
					secondTitleView.text = ""
				}
				secondTitleView.setTextColor(item.strikeColor)

				val skuButton = promoHolder.promoGoButton
				skuButton.setBackgroundResource(item.buttonBackground)
				skuButton.setTextColor(item.buttonTextColor)
				// With a null buttonText the button keeps whatever text it has, from the layout or
				// from a previous bind.
				item.buttonText?.let { skuButton.text = it }

				val itemContainerView = promoHolder.skuItemContainer
				// Holds a dimen resource id, not pixels; the highlighted branch may swap it, and
				// it is resolved with getDimension only at the end, where toInt drops the fraction
				// (a dimen of 12.75px gives a 12px margin).
				var topMargin = R.dimen.border_stoke
				val labelStr = item.saveLabel
				val trialLabelView = promoHolder.saveLabelView
				val trialLabelImage = promoHolder.saveLabelImageView

				// The label text and its image are shown or hidden together; their color and image
				// are only set when the label has text.
				if (!TextUtils.isEmpty(labelStr)) {
					trialLabelView.text = labelStr
					trialLabelView.setTextColor(item.saveLabelColor)
					trialLabelImage.setImageResource(item.saveLabelImage)
					trialLabelView.visibility = View.VISIBLE
					trialLabelImage.visibility = View.VISIBLE
				} else {
					trialLabelView.visibility = View.GONE
					trialLabelImage.visibility = View.GONE
				}

				val subTitle = item.subtitle
				val subTitleView = promoHolder.subTitleView
				if (TextUtils.isEmpty(subTitle)) {
					subTitleView.visibility = View.GONE
				} else {
					subTitleView.text = subTitle
					subTitleView.visibility = View.VISIBLE

				}
				subTitleView.setTextColor(item.subtitleColor)

				val periodLabel = item.period
				val periodView = promoHolder.periodLabelView
				periodView.text = periodLabel
				periodView.setTextColor(item.periodColor)

				// A highlighted plan takes its container background from periodBackground, the
				// default period width and the margin_x1_5 top margin; any other plan gets the
				// gray border, plan_item_period_width and the border_stoke margin. Layout params
				// are assigned back so the view lays out again with the new width.
				if (item.highlighted) {
					itemContainerView.setBackgroundResource(item.periodBackground)
					var layoutParams = periodView.layoutParams
					layoutParams.width = periodView.resources.getDimension(R.dimen.plan_item_period_default_width).toInt()
					periodView.layoutParams = layoutParams
					topMargin = R.dimen.margin_x1_5
				} else {
					itemContainerView.setBackgroundResource(R.drawable.border_line_gray_white)
					var layoutParams = periodView.layoutParams
					layoutParams.width = periodView.resources.getDimension(R.dimen.plan_item_period_width).toInt()
					periodView.layoutParams = layoutParams
				}

				// The cast holds only while skuItemContainer sits directly in a ConstraintLayout
				// in list_item_promo.
				val layoutParams = itemContainerView.layoutParams as ConstraintLayout.LayoutParams
				layoutParams.topMargin = itemContainerView.resources.getDimension(topMargin).toInt()
				itemContainerView.layoutParams = layoutParams
			}
			is TitleItem -> {
				// Only typefaces and texts are set here; the header's close and logo listeners are
				// attached once when the holder is made.
				val headerHolder = holder as HeaderViewHolder
				val headerFont = Base.boldTypeface

				headerHolder.titleView.typeface = headerFont

				val mediumFont = Base.mediumTypeface

				val headerBlockTextView = headerHolder.titleBlockView
				headerBlockTextView.typeface = mediumFont
				headerBlockTextView.text = item.blockText

				val headerTextView = headerHolder.titleLocationView
				headerTextView.typeface = mediumFont
				headerTextView.text = item.locationText

				val headerLimitView = headerHolder.titleLimitView
				headerLimitView.typeface = mediumFont
				headerLimitView.text = item.limitText

				val headerTrialLabel = headerHolder.trialLabelView
				headerTrialLabel.typeface = mediumFont
				headerTrialLabel.text = item.trialText
			}
			is BackgroundImage -> {
				val imageHolder = holder as HeaderImageViewHolder
				val promoImage = imageHolder.planImageView

				val layoutParams = promoImage.layoutParams as ConstraintLayout.LayoutParams
				// The ratio string is width to height, so an item ratio of 0.5 gives "1:0.5" and,
				// where one side is sized by constraints, a height half the width.
				layoutParams.dimensionRatio = "1:" + item.ratio

				// ImageLoader loads the URL asynchronously into the view, and its singleton must
				// already have been initialised with a configuration.
				ImageLoader.getInstance().displayImage(item.imageUrl, promoImage)
				imageHolder.closeButton.setImageResource(item.closeIconRes)
			}
			is EditTextItem -> {
				val couponHolder = holder as CouponViewHolder

				val couponField = couponHolder.couponField
				// The field is emptied on every bind, so text the user typed is lost whenever this
				// row is bound again, for example after it scrolls off and back.
				couponField.setText("")

				// A resource id of 0 removes the background.
				couponField.setBackgroundResource(0)
				// Colors and fonts here come from resources and Base only; no field of the
				// EditTextItem is read, so every coupon row looks the same.
				couponField.setTextColor(ContextCompat.getColor(couponField.context, R.color.black))

				val couponTitle = couponHolder.couponTitleView
				couponTitle.setTextColor(ContextCompat.getColor(couponField.context, R.color.black))
				couponTitle.typeface = Base.boldTypeface

				val activeButton = couponHolder.activeButton
				activeButton.setTextColor(ContextCompat.getColor(couponField.context, R.color.pink))
				activeButton.typeface = Base.boldTypeface
			}
			is TermsItem -> {
				val termsHolder = holder as TermsViewHolder
				val descriptionView = termsHolder.descriptionView
				descriptionView.setTextColor(item.textColor)
				descriptionView.typeface = Base.regularTypeface
				// A null description becomes an empty string, giving an empty description.
				val descText = item.description ?: ""
				// FROM_HTML_MODE_LEGACY exists only from API 24 (N); older devices use the
				// one-argument fromHtml.
				val htmlDescription = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
					android.text.Html.fromHtml(descText, android.text.Html.FROM_HTML_MODE_LEGACY)
				} else {
					Html.fromHtml(descText)
				}
				descriptionView.text = htmlDescription
				val termsTextView = termsHolder.termsView
				termsTextView.typeface = Base.boldTypeface
				// LinkMovementMethod lets clickable spans in the text react to taps. The link text
				// is termsText, or the promotion_terms_and_condition_apply string when it is null,
				// turned into a link by asLink with a PromoViewClickAction for this holder and
				// item and colored with linkColor.
				if (item.termsLink != null) {
					termsTextView.movementMethod = LinkMovementMethod.getInstance()
					val termsText = if (item.termsText !== null) {
						item.termsText!!
					} else {
						termsTextView.resources.getString(R.string.promotion_terms_and_condition_apply)
					}
					val text = termsText.asLink(termsTextView.context, PromoViewClickAction(termsHolder, item), item.linkColor)
					termsTextView.text = text
				} else {
					// Without a termsLink the text is cleared so a reused holder shows no terms
					// from a previous row.
					termsTextView.text = ""
				}
			}
			is FooterItem -> {
				// No field of the FooterItem is read: the image gets a null URI and a ratio string
				// whose height part is zero.
				val footerHolder = holder as FooterViewHolder
				val footerImage = footerHolder.footerImageView
				val layoutParams = footerImage.layoutParams as ConstraintLayout.LayoutParams
				layoutParams.dimensionRatio = "1:0.0"
				ImageLoader.getInstance().displayImage(null, footerImage)
			}
			is PlanPairItem -> {
				val verticalHolder = holder as VerticalPromoViewHolder
				val firstSku = item.first
				verticalHolder.firstItemContent.setBackgroundResource(firstSku.background)
				verticalHolder.secondItem.setBackgroundResource(firstSku.background)
				val firstItem = verticalHolder.firstItem
				val secondItem = verticalHolder.secondItem
				// A selected value of 0 activates the first option and plays the scale_up
				// animation on it; any other value activates the second option.
				if (item.selected == 0) {
					firstItem.isActivated = true
					firstItem.startAnimation(AnimationUtils.loadAnimation(firstItem.context, R.anim.scale_up))
				} else {
					secondItem.isActivated = true
				}
				val goButton = verticalHolder.goButton
				firstSku.buttonText?.let {
					goButton.text = it
				}
				// Listeners are created on every bind so they refer to the item shown now rather
				// than one from an earlier bind; the pair's go button gets a ClickHandler with
				// code 1 and the item.
				firstItem.setOnClickListener(PromoClickHandler(item, verticalHolder, 0))
				secondItem.setOnClickListener(PromoClickHandler(item, verticalHolder, 1))
				goButton.setOnClickListener(ClickHandler(1, this, item))

				val firstPlanTitle = verticalHolder.firstTitleView
				firstPlanTitle.text = firstSku.title
				firstPlanTitle.typeface = Base.boldTypeface
				firstPlanTitle.setTextColor(firstSku.titleColor)

				val firstSecondTitle = verticalHolder.firstSubtitleView
				val firstSubTitle = firstSku.strikeText
				if (!TextUtils.isEmpty(firstSubTitle)) {
					firstSecondTitle.show()
					firstSecondTitle.text = firstSubTitle
					// STRIKE_THRU_TEXT_FLAG is ORed into the existing paint flags, so any other
					// flags on the view stay set.
					firstSecondTitle.paintFlags = firstSecondTitle.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
				} else {
					firstSecondTitle.hide()
					firstSecondTitle.text = ""
				}
				firstSecondTitle.typeface = Base.mediumTypeface
				firstSecondTitle.setTextColor(firstSku.strikeColor)

				val firstDescTextView = verticalHolder.firstDescView
				val firstDesc = firstSku.subtitle
				if (TextUtils.isEmpty(firstDesc)) {
					firstDescTextView.visibility = View.GONE
				} else {
					firstDescTextView.text = firstDesc
					firstDescTextView.visibility = View.VISIBLE
				}
				firstDescTextView.typeface = Base.regularTypeface
				firstDescTextView.setTextColor(firstSku.subtitleColor)

				val firstPeriodView = verticalHolder.firstPeriodView
				firstPeriodView.text = firstSku.period
				firstPeriodView.setTextColor(firstSku.periodColor)
				firstPeriodView.typeface = Base.boldTypeface

				val trialLabel = firstSku.saveLabel
				// The same label goes to both save label views; in the holder, firstSaveLabelView
				// and saveLabelView look up the same id, saveLabelText, as do the two
				// saveLabelText2 fields.
				var firstSaveLabel: TextView = verticalHolder.firstSaveLabelView
				firstSaveLabel.text = trialLabel
				firstSaveLabel.setTextColor(firstSku.saveLabelColor)
				firstSaveLabel = verticalHolder.firstSaveLabelView2
				firstSaveLabel.text = trialLabel
				firstSaveLabel.setTextColor(firstSku.saveLabelColor)
				val firstPeriodLabelView = verticalHolder.firstPeriodLabelView
				firstPeriodLabelView.text = firstSku.periodLabel
				firstPeriodLabelView.typeface = Base.regularTypeface

				// The second plan is bound like the first, except that no save label is written
				// for it.
				val secondSku = item.second
				val secondTitleView = verticalHolder.secondTitleView
				secondTitleView.text = secondSku.title
				secondTitleView.typeface = Base.boldTypeface
				secondTitleView.setTextColor(secondSku.titleColor)

				val secondSecondTitle = verticalHolder.secondSubtitleView
				val secondSubTitle = secondSku.strikeText
				if (!TextUtils.isEmpty(secondSubTitle)) {
					secondSecondTitle.show()
					secondSecondTitle.text = secondSubTitle
					secondSecondTitle.paintFlags = firstSecondTitle.paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
				} else {
					secondSecondTitle.hide()
					secondSecondTitle.text = ""
				}
				secondSecondTitle.typeface = Base.mediumTypeface
				secondSecondTitle.setTextColor(secondSku.strikeColor)

				val secondDescTextView = verticalHolder.secondDescView
				val secondDesc = secondSku.subtitle
				if (TextUtils.isEmpty(secondDesc)) {
					secondDescTextView.visibility = View.GONE
				} else {
					secondDescTextView.text = secondDesc
					secondDescTextView.visibility = View.VISIBLE
				}
				secondDescTextView.typeface = Base.regularTypeface
				secondDescTextView.setTextColor(secondSku.subtitleColor)

				val secondPeriodView = verticalHolder.secondPeriodView
				secondPeriodView.text = secondSku.period
				secondPeriodView.setTextColor(secondSku.periodColor)
				secondPeriodView.typeface = Base.boldTypeface

				val secondPeriodLabelView = verticalHolder.secondPeriodLabelView
				secondPeriodLabelView.text = secondSku.periodLabel
				secondPeriodLabelView.typeface = Base.regularTypeface
			}
			is SpacerItem -> {
				// All five feature titles take bold type and item.color; their text is not set
				// here and stays as in list_item_feature_desc.
				val featureHolder = holder as FeatureViewHolder
				val color = item.color

				val featureTitleView = featureHolder.featureTitleView
				featureTitleView.typeface = Base.boldTypeface
				featureTitleView.setTextColor(color)

				val featureLocationView = featureHolder.featureLocationView
				featureLocationView.typeface = Base.boldTypeface
				featureLocationView.setTextColor(color)

				val featureMonitorView = featureHolder.featureMonitorView
				featureMonitorView.typeface = Base.boldTypeface
				featureMonitorView.setTextColor(color)

				val featureBlockView = featureHolder.featureBlockView
				featureBlockView.typeface = Base.boldTypeface
				featureBlockView.setTextColor(color)

				val featureTimeView = featureHolder.featureTimeView
				featureTimeView.typeface = Base.boldTypeface
				featureTimeView.setTextColor(color)
			}
		}
	}

	/**
	 * Inflates with attachToRoot false because RecyclerView attaches the view itself; the parent
	 * is still passed so the layout's own layout params are kept.
	 */
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
		return when (viewType) {
			1 -> {
				val view = LayoutInflater.from(parent.context)
					.inflate(R.layout.list_item_subscriptions_header, parent, false)
				HeaderViewHolder(view)
			}
			3 -> {
				val view = LayoutInflater.from(parent.context)
					.inflate(R.layout.list_item_coupon, parent, false)
				CouponViewHolder(view)
			}
			4 -> {
				val view = LayoutInflater.from(parent.context)
					.inflate(R.layout.list_item_subscriptions_header_image, parent, false)
				HeaderImageViewHolder(view)
			}
			5 -> {
				val view = LayoutInflater.from(parent.context)
					.inflate(R.layout.list_item_terms, parent, false)
				TermsViewHolder(view)
			}
			6 -> {
				val view = LayoutInflater.from(parent.context)
					.inflate(R.layout.list_item_subscription_footer, parent, false)
				FooterViewHolder(view)
			}
			7 -> {
				val view = LayoutInflater.from(parent.context)
					.inflate(R.layout.list_item_vertical_promo, parent, false)
				VerticalPromoViewHolder(view)
			}
			8 -> {
				val view = LayoutInflater.from(parent.context)
					.inflate(R.layout.list_item_feature_desc, parent, false)
				FeatureViewHolder(view)
			}
			else -> {
				val view = LayoutInflater.from(parent.context)
					.inflate(R.layout.list_item_promo, parent, false)
				PromoViewHolder(view)
			}
		}
	}

	/**
	 * Shared parent of every holder below, letting onBindViewHolder make one cast before the
	 * per-type cast.
	 */
	open class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)

	/**
	 * Holder for a single plan row, bound from a PlanItem.
	 */
	internal inner class PromoViewHolder(view: View) : BaseViewHolder(view) {
		val titleView: TextView = itemView.findViewById(R.id.title)
		val secondTitleView: TextView = itemView.findViewById(R.id.title_second)
		val saveLabelView: TextView = itemView.findViewById(R.id.saveLabelText)
		val saveLabelImageView: ImageView = itemView.findViewById(R.id.saveLabelImage)
		val subTitleView: TextView = itemView.findViewById(R.id.subTitle)
		val periodLabelView: TextView = itemView.findViewById(R.id.periodLabel)
		val skuItemContainer: View = itemView.findViewById(R.id.skuItemContainer)
		val promoGoButton: Button = itemView.findViewById(R.id.promoGoBtn)

		init {
			// The row listener is made once per holder and given the holder rather than an item,
			// so binding never has to replace it.
			itemView.setOnClickListener(ClickHandler(4, this@SubscriptionAdapter, this))
		}
	}

	/**
	 * Holder for the two-option plan row; unlike the other holders with taps, its listeners are
	 * set in onBindViewHolder because they take the item.
	 */
	internal inner class VerticalPromoViewHolder(view: View) : BaseViewHolder(view) {
		val firstItemContent: View = itemView.findViewById(R.id.firstItemContent)
		val firstItem: View = itemView.findViewById(R.id.firstItem)
		val secondItem: View = itemView.findViewById(R.id.secondItem)
		val goButton: Button = itemView.findViewById(R.id.goBtn)


		/**
		 * saveLabelView and saveLabelView2 are looked up as plain Views; binding writes the labels
		 * through firstSaveLabelView and firstSaveLabelView2, which point at the same two views.
		 */
		val saveLabelView: View = itemView.findViewById(R.id.saveLabelText)
		val saveLabelView2: View = itemView.findViewById(R.id.saveLabelText2)
		val firstTitleView: TextView = itemView.findViewById(R.id.firstTitle)
		val firstSubtitleView: TextView = itemView.findViewById(R.id.firstSubtitle)
		val firstDescView: TextView = itemView.findViewById(R.id.firstDesc)
		val firstPeriodView: TextView = itemView.findViewById(R.id.firstPeriod)
		val firstSaveLabelView: TextView = itemView.findViewById(R.id.saveLabelText)
		val firstSaveLabelView2: TextView = itemView.findViewById(R.id.saveLabelText2)
		val firstPeriodLabelView: TextView = itemView.findViewById(R.id.firstPeriodLabel)
		val secondTitleView: TextView = itemView.findViewById(R.id.secondTitle)
		val secondSubtitleView: TextView = itemView.findViewById(R.id.secondSubtitle)
		val secondDescView: TextView = itemView.findViewById(R.id.secondDesc)
		val secondPeriodView: TextView = itemView.findViewById(R.id.secondPeriod)
		val secondPeriodLabelView: TextView = itemView.findViewById(R.id.secondPeriodLabel)


	}

	/**
	 * Holder for the text header; its texts and fonts are set from a TitleItem on each bind.
	 */
	internal inner class HeaderViewHolder(view: View) : BaseViewHolder(view) {
		val titleView: TextView = itemView.findViewById(R.id.title)
		val titleBlockView: TextView = itemView.findViewById(R.id.titleBlock)
		val titleLocationView: TextView = itemView.findViewById(R.id.titleLocation)
		val titleLimitView: TextView = itemView.findViewById(R.id.titleLimit)
		val trialLabelView: TextView = itemView.findViewById(R.id.trialLabelText)
		val closeButton: View = itemView.findViewById(R.id.closeBtn)
		val logoImageView: View = itemView.findViewById(R.id.imageLogo)


		init {
			// The close button and the logo get HolderClickHandler instances that differ only in
			// the int passed, 0 for close and 1 for the logo.
			closeButton.setOnClickListener(HolderClickHandler(this@SubscriptionAdapter, this, 0))
			logoImageView.setOnClickListener(HolderClickHandler(this@SubscriptionAdapter, this, 1))
		}
	}

	/**
	 * Holder for the header image row; the close icon itself is set on bind from the item's
	 * closeIconRes.
	 */
	internal inner class HeaderImageViewHolder(view: View) : BaseViewHolder(view) {
		val closeButton: ImageView = itemView.findViewById(R.id.plansCloseBtn)
		val planImageView: ImageView = itemView.findViewById(R.id.plansImage)

		init {
			// The close listener is made once with the holder and the code 3, so it stays in place
			// across binds.
			closeButton.setOnClickListener(ClickHandler(3, this@SubscriptionAdapter, this))
		}
	}

	/**
	 * Holder for the feature list row, restyled from a SpacerItem on each bind.
	 */
	internal inner class FeatureViewHolder(view: View) : BaseViewHolder(view) {
		val featureTitleView: TextView = itemView.findViewById(R.id.featureTitle)
		val featureLocationView: TextView = itemView.findViewById(R.id.featureLocationTitle)
		val featureTimeView: TextView = itemView.findViewById(R.id.featureTimeTitle)
		val featureBlockView: TextView = itemView.findViewById(R.id.featureBlockTitle)
		val featureMonitorView: TextView = itemView.findViewById(R.id.featureMonitorTitle)
	}

	/**
	 * Holder for the footer row, which has only an image.
	 */
	internal inner class FooterViewHolder(view: View) : BaseViewHolder(view) {
		val footerImageView: ImageView = itemView.findViewById(R.id.subscriptionItemFooterImg)
	}

	/**
	 * Holder for the terms row: an HTML description and an optional link line.
	 */
	internal inner class TermsViewHolder(view: View) : BaseViewHolder(view) {
		val termsView: TextView = itemView.findViewById(R.id.terms)
		val descriptionView: TextView = itemView.findViewById(R.id.description)
	}

	/**
	 * Holder for the coupon row; binding only clears the field and restyles these three views.
	 */
	internal inner class CouponViewHolder(view: View) : BaseViewHolder(view) {
		val couponField: EditText = itemView.findViewById(R.id.coupon)
		val couponTitleView: TextView = itemView.findViewById(R.id.couponTitle)
		val activeButton: TextView = itemView.findViewById(R.id.btnActive)

		init {
			// The apply button's listener is made once with the holder and the code 2, so it stays
			// in place across binds.
			activeButton.setOnClickListener(ClickHandler(2, this@SubscriptionAdapter, this))
		}
	}
}
