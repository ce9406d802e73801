/*
 * Abstract RecyclerView adapter whose item count always follows the public items list, with header
 * and footer binders that default to no-ops.
 */
package app.promo

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.util.ArrayList

/**
 * List adapter backed by [items]
 */
abstract class PromoListAdapter<D, T : RecyclerView.ViewHolder> : RecyclerView.Adapter<T>() {

    /**
     * Adapter items
     */
    val items: ArrayList<D> = ArrayList()

    var bindHeader: (View, D) -> Unit = { _, _ -> }

    var bindFooter: (View, D) -> Unit = { _, _ -> }

    final override fun getItemCount(): Int = items.size
}
