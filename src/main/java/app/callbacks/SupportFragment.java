/*
 * Builds the support form: a greeting with the stored user name, category and sub-category
 * spinners, a message box, a send button and a chat button. Creating the view sets an anonymous
 * Zendesk identity from the stored name and email. It then requests the support categories in the
 * profile language. The response reaches the view model through CategoriesPoster, and the observer
 * here refills the category spinner. Send is enabled only when a category, a sub-category and a
 * non-empty message are all present. When the screen is opened by a "support" deep link, the form
 * is prefilled once categories arrive.
 */
package app.callbacks;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import app.crypto.ProfileStore;
import app.family.api.AppUtils;
import app.netstate.NoNetworkActivity;
import app.handlers.CategoriesPoster;
import app.handlers.SupportViewModel;
import app.netstate.BaseFragment;
import app.network.ApiCallback;
import app.network.ApiProvider;
import co.dorririx.parent.deeps.DeepLinkManagerActivity;
import co.dorririx.parent.network.model.SupportCategory;
import co.dorririx.parent.network.model.SupportSubCategory;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

import zendesk.core.AnonymousIdentity;
import zendesk.core.Identity;
import zendesk.core.Zendesk;

public class SupportFragment extends BaseFragment {
    public Spinner categorySpinner;
    public Spinner subCategorySpinner;
    public Button sendButton;
    public EditText bodyInput;
    public String userName;
    public SupportViewModel viewModel;
    /**
     * null means nothing has been chosen yet, and updateSendButton keeps send disabled while
     * either one is null.
     */
    public SupportCategory selectedCategory=null;
    public SupportSubCategory selectedSubCategory=null;
    public ProgressBar progressBar;
    public ArrayAdapter categoryAdapter;
    public ArrayAdapter subCategoryAdapter;
    public boolean hasPendingSelection = false;
    /**
     * Backing lists for the two spinner adapters. They are changed in place and the adapter is
     * notified, so the adapters are never replaced. Index 0 of categoryLabels is always the hint,
     * so spinner position 3 matches the third category name.
     */
    public final ArrayList<String>  categoryLabels = new ArrayList<>();
    public final ArrayList<String>  subCategoryLabels = new ArrayList<>();

    /**
     * Set in onViewCreated, which runs after onCreateView. The categories observer only fires once
     * the view lifecycle is started, so it sees the final value.
     */
    public Boolean isSupportDeepLink = false;
    public static final int initialSelection = 0;

    public SupportFragment() {
        // Required empty public constructor
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(co.dorririx.parents.R.layout.fragment_support, container, false);
        hasPendingSelection=false;
        // userName may be null; the greeting below is only set when it isn't.
        userName = AppUtils.base64Decode(ProfileStore.getProfileDataKey(getActivity(), ProfileStore.DataKey.NAME));

        // Gives later ticket and chat calls from this screen the user's name and email. The email
        // is empty when no key_email preference is stored.
        Identity identity=new AnonymousIdentity.Builder()
                .withNameIdentifier(userName)
                .withEmailIdentifier(Base.preferences.getString("key_email", "")).build();
        Zendesk.INSTANCE.setIdentity(identity);



        TextView tvHiParent = (TextView) view.findViewById(co.dorririx.parents.R.id.textParent);
        tvHiParent.setTypeface(Base.boldTypeface);
        if (userName != null) {
            // Every "!" becomes ",", so a greeting that formats to "Hi Sam!" is shown as "Hi
            // Sam,".
            String hiParent = getString(co.dorririx.parents.R.string.hi_parent, userName).replace("!",",");
            tvHiParent.setText(hiParent);
        }


        TextView tvDear = (TextView) view.findViewById(co.dorririx.parents.R.id.textView);
        tvDear.setTypeface(Base.regularTypeface);

        bodyInput = (EditText) view.findViewById(co.dorririx.parents.R.id.edtBody);
        categorySpinner = (Spinner) view.findViewById(co.dorririx.parents.R.id.spinnerCategory);
        subCategorySpinner = (Spinner) view.findViewById(co.dorririx.parents.R.id.spinnerSubCategory);
        sendButton = (Button) view.findViewById(co.dorririx.parents.R.id.btnSend);
        progressBar = (ProgressBar) view.findViewById(co.dorririx.parents.R.id.progress_bar);

        // Casts the host to NoNetworkActivity; a host of any other type throws ClassCastException
        // here.
        AppUtils.hideKeyboard((NoNetworkActivity) getActivity());
        bodyInput.setTypeface(Base.regularTypeface);
        bodyInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
               // Re-checks the send button after every edit, so clearing the message disables it
               // again.
               updateSendButton(SupportFragment.this);
            }
        });

        FloatingActionButton btnWhatsapp;
        btnWhatsapp = view.findViewById(co.dorririx.parents.R.id.btnZendeskChat);
        // SupportClickListener chooses its action by this number: 0 for the chat button, 1 for
        // send.
        btnWhatsapp.setOnClickListener(new SupportClickListener(this,0));

        sendButton.setTypeface(Base.boldTypeface);
        sendButton.setOnClickListener(new SupportClickListener(this,1));

        categoryAdapter =new ArrayAdapter(getActivity(), R.layout.spinner_item_category, categoryLabels);
        categoryAdapter.setDropDownViewResource(R.layout.spinner_item_category);
        categorySpinner.setAdapter(categoryAdapter);

        subCategoryAdapter =new ArrayAdapter(getActivity(), R.layout.spinner_item_category, subCategoryLabels);
        categoryAdapter.setDropDownViewResource(R.layout.spinner_item_category);
        subCategorySpinner.setAdapter(subCategoryAdapter);

        // These listeners react to spinner choices, including the programmatic selections made by
        // applyPresetSelection.
        categorySpinner.setOnItemSelectedListener(new SupportCategorySelectListener(this));
        subCategorySpinner.setOnItemSelectedListener(new SupportSubCategorySelectListener(this));

        // Scoped to this fragment's own store, so the view model survives this fragment's
        // configuration changes but is not shared with the activity.
        ViewModelProvider viewModelProvider = new ViewModelProvider(getViewModelStore(), getDefaultViewModelProviderFactory());
        viewModel = viewModelProvider.get(SupportViewModel.class);

        // Tied to the view lifecycle owner, so updates stop once the view is destroyed and the
        // spinners referenced here are not touched afterwards.
        viewModel.categories.observe(getViewLifecycleOwner(), new Observer<List<SupportCategory>>() {
            @Override
            public void onChanged(List<SupportCategory> supportCategories) {
                if(categoryLabels!=null) {
                    categoryLabels.clear();
                    // The hint is re-added first on every refresh. Names are appended only if
                    // present, so a null result leaves just the hint.
                    categoryLabels.add(getString(co.dorririx.parents.R.string.textview_message_subject_hint));
                    if (viewModel.getCategoryNames() != null)
                        categoryLabels.addAll(viewModel.getCategoryNames());
                    categoryAdapter.notifyDataSetChanged();
                    // Runs after each refresh, because the deep-link preset can only match labels
                    // once categories exist.
                    applyPresetSelection(SupportFragment.this);
                }
            }
        });

        String lang= ProfileStore.getProfileDataKey(getContext(), ProfileStore.DataKey.LANG);
        // Falls back to "en" when no language is stored in the profile.
        String language = lang!=null?lang:"en";
        // Load the support categories; the result is delivered to the view model
        CategoriesPoster categoriesPoster = new CategoriesPoster(viewModel);
        ApiProvider.INSTANCE.getGateway().getSupportCategories(language).enqueue(new ApiCallback(categoriesPoster));
        return view;
    }

    /**
     * Send is enabled only when all three inputs are present; for example, a chosen category and
     * sub-category with an empty message keep it disabled.
     */
    public static void updateSendButton(SupportFragment fragment) {
        if (fragment.selectedCategory == null || fragment.selectedSubCategory == null || fragment.bodyInput.getText().toString().isEmpty()) {
            fragment.sendButton.setEnabled(false);
        }
        else
            fragment.sendButton.setEnabled(true);
    }

    /**
     * Acts only for the support deep link. Each loop keeps the last matching index, so labels
     * [hint, X, Setup assistance] select position 2. If subCategoryLabels is still empty at this
     * point, no sub-category is selected.
     */
    public static void applyPresetSelection(SupportFragment fragment) {

        if (fragment.isSupportDeepLink) {
            for (int i = 0; i < fragment.categoryLabels.size(); i++) {
                if (fragment.categoryLabels.get(i).contains(fragment.getString(co.dorririx.parents.R.string.support_category_setup_assistance))) {
                    fragment.categorySpinner.setSelection(i);
                }
            }
            for (int i = 0; i < fragment.subCategoryLabels.size(); i++) {
                if (fragment.subCategoryLabels.get(i).contains(fragment.getString(co.dorririx.parents.R.string.support_sub_category_creating_account))) {
                    fragment.subCategorySpinner.setSelection(i);
                }
            }
            // Setting the text fires the TextWatcher, which re-checks the send button.
            fragment.bodyInput.setText(fragment.getString(R.string.support_from_iterable_description));
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        // Only a deep-link host carries the deep_link_type extra; any other host leaves the flag
        // false.
        if (getActivity() instanceof DeepLinkManagerActivity) {
            String deepLinkType = getActivity().getIntent().getStringExtra("deep_link_type");
            if (deepLinkType != null && deepLinkType.equals("support")) {
                isSupportDeepLink = true;
            }
        }
        super.onViewCreated(view, savedInstanceState);

    }
}
