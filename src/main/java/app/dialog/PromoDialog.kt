/*
 * Shows a full-height bottom sheet for an active promo. With a promo code it loads a local image
 * sized by aspectRatio; otherwise it shows the promo description in a fallback layout. A tap
 * anywhere on the content runs clickAction, which opens subscriptions and dismisses the sheet,
 * while the close button only dismisses.
 */
package app.dialog

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import app.experiments.ABTestConfig
import app.helpers.AnalyticsTracker
import com.nostra13.universalimageloader.core.assist.FailReason
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener
import com.nostra13.universalimageloader.core.ImageLoader
import app.logging.Logger2
import co.dorririx.parent.core.Variant
import co.dorririx.parent.network.model.ActivePromoResult
import co.dorririx.parents.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class PromoDialog(context: AppCompatActivity, private val aspectRatio: Float, private val imageUrl: String, val promo: ActivePromoResult) : BottomSheetDialog(context, R.style.Widget_BottomSheet_Full) {
    private val closeIconRes = R.drawable.ic_x_btn_gray
    /**
     * Built with this dialog so the action can read promo and dismiss the sheet.
     * BottomSheetClickListener invokes it for taps on the content.
     */
    val clickAction = PromoClickAction(context, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts expanded so the sheet is fully shown rather than peeking.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED

        val layout = if(promo.code != null) {
            val contentView =
                LayoutInflater.from(context).inflate(R.layout.dialog_promo, null)

            val promoImage = contentView.findViewById<ImageView>(R.id.promoImage)

            val params = promoImage.layoutParams as ConstraintLayout.LayoutParams
            // ConstraintLayout reads this as width to height, so an aspectRatio of 1.5 gives
            // "1:1.5": an image one and a half times as tall as it is wide.
            params.dimensionRatio = "1:$aspectRatio"

            // The prefix turns imageUrl into a file URI, so it must be a local path. The show
            // event is logged only once the image has loaded.
            ImageLoader.getInstance().displayImage("file:///" + imageUrl, promoImage, object : ImageLoadingListener {
                override fun onLoadingComplete(imageUri: String?, view: View?, result: Bitmap?) {
                    val suffix = if(ABTestConfig.isVariantAvailable(ABTestConfig.planPickerLayout, Variant.VARIANT_A)) "" else "B"
                    AnalyticsTracker.trackEvent("promo_show_${promo.code}$suffix", null)
                }

                override fun onLoadingStarted(imageUri: String?, view: View?) {
                }

                override fun onLoadingFailed(imageUri: String?, view: View?, error: FailReason) {
                    Logger2.error("Error load promo popup", "PROMO", error.cause)
                }

                override fun onLoadingCancelled(imageUri: String?, view: View?) {
                }
            })
            contentView
        } else {
            val contentView = LayoutInflater.from(context).inflate(R.layout.dialog_promo_default, null)
            contentView.findViewById<TextView>(R.id.desc).text = promo.desc
            Logger2.error("Error load promo popup promoCode is null", "PROMO")
            contentView
        }

        layout.setOnClickListener(BottomSheetClickListener(this, 0))

        // Both layouts must contain a view with id closeBtn, since it is used here without a null
        // check.
        val closeBtn = layout.findViewById<ImageView>(R.id.closeBtn)
        closeBtn.setImageResource(closeIconRes)

        closeBtn.setOnClickListener(BottomSheetClickListener(this, 1))
        setContentView(layout)
        window!!.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
    }
}
