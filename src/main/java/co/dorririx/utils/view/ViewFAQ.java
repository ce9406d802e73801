/*
 * Expandable FAQ entry with a question, an HTML answer and an arrow. Taps on the row and on the
 * answer each go to their own FaqClickListener, built with the view and an int (0 or 1).
 * toggleAnswer uses the answer's visibility as the open/closed state: it expands or collapses the
 * answer and turns the arrow between 0 and 180 degrees. setContent renders the answer from HTML,
 * and links inside it respond to taps through LinkMovementMethod.
 */
package co.dorririx.utils.view;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.ui.Animations;

import app.family.api.AppUtils;

import app.ui3.FaqClickListener;

import co.dorririx.parents.R;

public class ViewFAQ extends RelativeLayout {

    /**
     * Passed to the row's listener; the answer's listener gets 1 instead.
     */
    public static final int initialState = 0;

    public final View root;
    public final TextView question;
    public final TextView answer;
    public final ImageView arrow;

    public ViewFAQ(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.root = LayoutInflater.from(context).inflate(R.layout.view_faq, this, true);
        this.question = this.root.findViewById(R.id.textQuestion);
        this.answer = this.root.findViewById(R.id.textAnswer);
        this.arrow = this.root.findViewById(R.id.imageArrow);

        this.question.setTypeface(AppUtils.loadFont(getContext(), "Montserrat-Bold.otf"));
        this.answer.setTypeface(AppUtils.loadFont(getContext(), "Montserrat-Regular.otf"));

        this.root.setOnClickListener(new FaqClickListener(this, initialState));
        this.answer.setOnClickListener(new FaqClickListener(this, 1));
        // Without a movement method, links in the spanned answer are drawn but do not respond to
        // taps.
        this.answer.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public final void toggleAnswer() {
        // Only GONE counts as closed. VISIBLE or INVISIBLE both lead to a collapse and the arrow
        // turning from 180 back to 0.
        if (this.answer.getVisibility() == View.GONE) {
            Animations.startSpinAnimation(this.arrow, 0, 180);
            Animations.expand(this.answer);
        }
        else {
            Animations.collapse(this.answer);
            Animations.startSpinAnimation(this.arrow, 180,0);
        }
    }

    public final void setContent(final String question, final String answer) {
        this.question.setText(question);
        Spanned htmlSpan;
        // Both branches give legacy HTML rendering: FROM_HTML_MODE_LEGACY on N and later, and the
        // one-argument overload before N, where the flag argument does not exist.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            htmlSpan = Html.fromHtml(answer, Html.FROM_HTML_MODE_LEGACY);
        }
        else {
            htmlSpan = Html.fromHtml(answer);
        }
        this.answer.setText(htmlSpan);
    }
}
