package app.experiments;

import android.content.Context;

import app.crypto.ProfileStore;
import co.dorririx.parent.util.Base;

/** Account-wide state: the account id (pID) and whether the promo popup was shown this run. */
public final class AccountManager {

    public static boolean isEnabled;

    private AccountManager() {
    }

    /** Makes pid the account id sent with every request from now on. */
    public static void changePid(String pid) {
        Context ctx = Base.getInstance();
        ProfileStore.saveProfileDataKey(ctx, ProfileStore.DataKey.pID, pid);
    }
}
