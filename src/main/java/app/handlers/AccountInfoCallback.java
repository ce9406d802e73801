package app.handlers;

import analytics.events.EventParams;
import app.experiments.IterableManager;

import functions.Function0Callback;

/**
 * Pushes the collected sign-in profile fields once the email update calls back.
 */
public final class AccountInfoCallback implements Function0Callback {
    private final EventParams params;

    public AccountInfoCallback(EventParams params) {
        this.params = params;
    }

    @Override
    public final Object invoke() {
        IterableManager.updateUserProfile(this.params.params);
        return null;
    }
}
