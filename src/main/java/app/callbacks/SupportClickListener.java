/*
 * Handles the two support buttons of SupportFragment, chosen by actionType. Type 0 opens Zendesk
 * chat after filling in visitor info from the stored phone, the saved email, and the user name
 * followed by the device id. Any other type files a Zendesk support request. It shows the progress
 * bar and builds the request from the selected category as subject, the body text, an optional tag
 * and custom fields with account and device details. The request then goes to the request provider
 * with a TicketCallback for the fragment. A true hasPendingSelection makes that second path do
 * nothing.
 */
package app.callbacks;

import android.os.Build;
import android.view.View;
import android.widget.EditText;

import app.crypto.ProfileStore;
import app.helpers.AnalyticsTracker;
import app.helpers.DeviceUtils;
import co.dorririx.parent.util.Base;
import co.dorririx.parents.R;

import java.util.ArrayList;

import zendesk.chat.Chat;
import zendesk.chat.ChatEngine;
import zendesk.chat.ChatProvidersConfiguration;
import zendesk.chat.VisitorInfo;
import zendesk.messaging.MessagingActivity;
import zendesk.support.CreateRequest;
import zendesk.support.CustomField;
import zendesk.support.RequestProvider;
import zendesk.support.Support;

public final class SupportClickListener implements View.OnClickListener {
    /**
     * 0 means chat; every other value means a support request.
     */
    public final int actionType;
    public final SupportFragment owner;

    public SupportClickListener(SupportFragment owner, int actionType) {
        this.actionType = actionType;
        this.owner = owner;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        VisitorInfo visitorInfo;
        int i = this.actionType;
        SupportFragment owner = this.owner;
        switch (i) {
            case 0:
                int initialSelection = SupportFragment.initialSelection;
                // The phone comes from ProfileStore; the email comes from preferences and is an
                // empty string when key_email was never saved.
                VisitorInfo.Builder phoneNumber = VisitorInfo.builder().withPhoneNumber(ProfileStore.getProfileDataKey(owner.getContext(), ProfileStore.DataKey.PHONE));
                VisitorInfo.Builder email = phoneNumber.withEmail(Base.preferences.getString("key_email", ""));
                // The visitor name joins userName and the device id with a space, so userName A
                // and device id 42 give "A 42".
                visitorInfo = email.withName(owner.userName + " " + DeviceUtils.getDeviceId(owner.getContext())).build();
                ChatProvidersConfiguration config = ChatProvidersConfiguration.builder().withVisitorInfo(visitorInfo).build();
                Chat chat = Chat.INSTANCE;
                // The configuration goes on the shared Chat instance before the messaging screen
                // opens, so the chat starts with these visitor details.
                chat.setChatProvidersConfiguration(config);
                ChatEngine engine = ChatEngine.engine();
                MessagingActivity.builder().withEngines(engine).show(owner.requireContext());
                return;
            default:
                SupportFragment supportFragment = owner;
                // Returns without any change while a request is marked as being built.
                if (supportFragment.hasPendingSelection) {
                    return;
                }
                SupportFragment target = owner;
                target.progressBar.setVisibility(View.VISIBLE);
                // Set before the request is assembled, so a repeat click during this path hits the
                // early return above.
                target.hasPendingSelection = true;
                RequestProvider provider = Support.INSTANCE.provider().requestProvider();
                CreateRequest createRequest = new CreateRequest();
                createRequest.setSubject(target.selectedCategory.getName());
                createRequest.setDescription(target.bodyInput.getText().toString());
                // Requests that arrived through the support deep link get the iterable tag; other
                // requests have no tags.
                if (target.isSupportDeepLink) {
                    ArrayList<String> tags = new ArrayList<>();
                    tags.add("iterable");
                    createRequest.setTags(tags);
                }
                ArrayList<CustomField> customFields = new ArrayList<>();
                // Each custom field pairs a fixed numeric id with one value: email, user name, SDK
                // level, manufacturer and model, device id, category and sub-category ids when
                // set, stored phone and the edtBody text.
                customFields.add(new CustomField(360012732372L, Base.preferences.getString("key_email", "")));
                customFields.add(new CustomField(360012772011L, target.userName));
                customFields.add(new CustomField(5681248032276L, String.valueOf(Build.VERSION.SDK_INT)));
                customFields.add(new CustomField(5681278279700L, Build.MANUFACTURER + " " + Build.MODEL));
                customFields.add(new CustomField(5681271821204L, DeviceUtils.getDeviceId(target.getContext())));
                // Category and sub-category ids are added only when set, so the list holds 7 to 9
                // fields.
                if (target.selectedCategory != null) {
                    customFields.add(new CustomField(360045046271L, target.selectedCategory.getId()));
                }
                if (target.selectedSubCategory != null) {
                    customFields.add(new CustomField(360045046351L, target.selectedSubCategory.getId()));
                }
                customFields.add(new CustomField(360048577692L, ProfileStore.getProfileDataKey(target.getContext(), ProfileStore.DataKey.PHONE)));
                // getView() must be non-null here, meaning the fragment's view has to exist at
                // click time.
                EditText phoneInput = (EditText) target.getView().findViewById(R.id.edtBody);
                customFields.add(new CustomField(360012197791L, phoneInput.getText().toString()));
                createRequest.setCustomFields(customFields);
                SupportFragment requestOwner = owner;
                // The TicketCallback gets the fragment, so the request's result is handled with
                // access to its views.
                TicketCallback createCallback = new TicketCallback(requestOwner);
                AnalyticsTracker.trackEvent("support_send", null);
                provider.createRequest(createRequest, createCallback);
                owner.hasPendingSelection = false;
                return;
        }
    }
}
