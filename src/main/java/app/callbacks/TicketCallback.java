/*
 * Receives the outcome of a support ticket submission for the support fragment. Success and
 * failure both hide the fragment's progress bar. Each then shows a snackbar, with a confirmation
 * on success and a generic error on failure.
 */
package app.callbacks;

import app.family.api.AppUtils;
import co.dorririx.parents.R;

import com.zendesk.service.ErrorResponse;
import com.zendesk.service.ZendeskCallback;

import zendesk.support.Request;

public final class TicketCallback extends ZendeskCallback {
    /**
     * Both callbacks read this fragment's progress bar and activity, so its view must still exist
     * when the result arrives.
     */
    public final SupportFragment fragment;

    @Override // com.zendesk.service.ZendeskCallback
    public final void onError(ErrorResponse errorResponse) {
        SupportFragment fragment = this.fragment;
        fragment.progressBar.setVisibility(android.view.View.INVISIBLE);
        AppUtils.showSnackbarWithHide(fragment.getActivity(), fragment.getString(R.string.err_went_wrong));
    }

    @Override // com.zendesk.service.ZendeskCallback
    public final void onSuccess(Object obj) {
        Request request = (Request) obj;
        SupportFragment fragment = this.fragment;
        fragment.progressBar.setVisibility(android.view.View.INVISIBLE);
        AppUtils.showSnackbarWithHide(fragment.getActivity(), fragment.getString(R.string.support_ticket_sumbited_message));
    }

    public TicketCallback(SupportFragment supportFragment) {
        this.fragment = supportFragment;
    }
}
