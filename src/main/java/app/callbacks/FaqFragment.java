/*
 * Builds the FAQ screen. It inflates the FAQ layout, then fills each question view with a question
 * string and an answer string, both taken from resources. Every answer is formatted with the app's
 * display name, so the wording follows the device locale and needs no code change.
 */
package app.callbacks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.netstate.BaseFragment;
import co.dorririx.parents.R;
import co.dorririx.utils.view.ViewFAQ;

public class FaqFragment extends BaseFragment {


    /**
     * The system recreates fragments through a public no-argument constructor after configuration
     * changes or process death, so state must come from arguments, not constructor parameters.
     */
    public FaqFragment() {
        // Required empty public constructor
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_faq, container, false);

        // Read once and passed as the format argument to every answer; answers without a
        // placeholder simply ignore it, as String.format does with extra arguments.
        String appName = getString(R.string.fk_app_name);

        ((ViewFAQ)view.findViewById(R.id.faq1)).setContent(
                getString(R.string.faq_1_q),
                getString(R.string.faq_1_a, appName));

        ((ViewFAQ)view.findViewById(R.id.faq2)).setContent(
                getString(R.string.faq_2_q),
                getString(R.string.faq_2_a, appName));

        ((ViewFAQ)view.findViewById(R.id.faq3)).setContent(
                getString(R.string.faq_3_q),
                getString(R.string.faq_3_a, appName));

        ((ViewFAQ)view.findViewById(R.id.faq4)).setContent(
                getString(R.string.faq_4_q),
                getString(R.string.faq_4_a, appName));

        ((ViewFAQ)view.findViewById(R.id.faq5)).setContent(
                getString(R.string.faq_5_q),
                getString(R.string.faq_5_a, appName));

        ((ViewFAQ)view.findViewById(R.id.faq7)).setContent(
                getString(R.string.faq_7_q),
                getString(R.string.faq_7_a, appName));

        ((ViewFAQ)view.findViewById(R.id.faq8)).setContent(
                getString(R.string.faq_8_q),
                getString(R.string.faq_8_a, appName));

        ((ViewFAQ)view.findViewById(R.id.faq9)).setContent(
                getString(R.string.faq_9_q),
                getString(R.string.faq_9_a, appName));

        ((ViewFAQ)view.findViewById(R.id.faq10)).setContent(
                getString(R.string.faq_10_q),
                getString(R.string.faq_10_a, appName));

        // Inflated with attachToRoot false, so the fragment manager, not this method, adds the
        // view to the container.
        return view;
    }

}
