/*
 * Click handler for a FAQ entry; every index, zero or otherwise, toggles the entry's answer the
 * same way.
 */
package app.ui3;

import android.view.View;

import co.dorririx.utils.view.ViewFAQ;

public final class FaqClickListener implements View.OnClickListener {
    public final ViewFAQ faq;
    /**
     * Every index value takes the same toggle path, so index does not change what a click does.
     */
    public final int index;

    public FaqClickListener(final ViewFAQ faq, final int index) {
        this.index = index;
        this.faq = faq;
    }

    public final void onClick(View view) {
        switch (this.index) {
            case 0:
                int state = ViewFAQ.initialState;
                this.faq.toggleAnswer();
                return;
            default:
                int defaultState = ViewFAQ.initialState;
                this.faq.toggleAnswer();
                return;
        }
    }
}
