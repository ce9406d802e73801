package app.ui2

import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import onboarding.OnboardingItem
import onboarding.WelcomeItem

/** Pages of the welcome pager: each shows its icon, its title and, for a feature page, its message. */
class WelcomePageAdapter(private val items: ArrayList<WelcomeItem>) :
    RecyclerView.Adapter<WelcomePageAdapter.PageHolder>() {

    class PageHolder(view: View, val icon: ImageView, val title: TextView, val message: TextView) :
        RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val context = parent.context
        val padding = (24 * context.resources.displayMetrics.density).toInt()
        val page = LinearLayout(context)
        page.orientation = LinearLayout.VERTICAL
        page.gravity = Gravity.CENTER
        page.setPadding(padding, padding, padding, padding)
        // ViewPager2 needs every page to fill the pager.
        page.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        val icon = ImageView(context)
        val title = TextView(context)
        title.gravity = Gravity.CENTER
        title.textSize = 22f
        title.typeface = Typeface.DEFAULT_BOLD
        title.setPadding(0, padding, 0, padding / 2)
        val message = TextView(context)
        message.gravity = Gravity.CENTER
        message.textSize = 16f
        page.addView(icon)
        page.addView(title)
        page.addView(message)
        return PageHolder(page, icon, title, message)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val item = items[position]
        holder.icon.setImageResource(item.iconResId)
        holder.title.text = item.title
        holder.message.text = (item as? OnboardingItem)?.message
        holder.message.visibility = if (item is OnboardingItem) View.VISIBLE else View.GONE
    }

    override fun getItemCount(): Int = items.size
}
