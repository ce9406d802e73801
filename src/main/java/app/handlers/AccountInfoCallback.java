/*
 * Kotlin no-argument callback that sends the captured event parameters to IterableManager as a
 * user profile update and returns Unit, so it can be handed to Kotlin code.
 */
package app.handlers;

import analytics.events.EventParams;
import app.experiments.IterableManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AccountInfoCallback implements Function0<Unit> {
    private final EventParams params;

    public AccountInfoCallback(EventParams params) {
        this.params = params;
    }

    @Override
    public final Unit invoke() {
        IterableManager.INSTANCE.updateUserProfile(this.params.params);
        return Unit.INSTANCE;
    }
}
