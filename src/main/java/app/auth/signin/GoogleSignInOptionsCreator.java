package app.auth.signin;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.internal.GoogleSignInOptionsExtensionParcelable;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.parcel.ParcelUtils;

public final class GoogleSignInOptionsCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelUtils.validateObjectHeader(parcel);
        int versionCode = 0;
        ArrayList scopes = null;
        Account account = null;
        boolean idTokenRequested = false;
        boolean serverAuthRequested = false;
        boolean forceCodeForRefreshToken = false;
        String serverClientId = null;
        String hostedDomain = null;
        List extensions = null;
        String accountName = null;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case '\u0001':
                    versionCode = ParcelUtils.readInt(parcel, header);
                    break;
                case '\u0002':
                    scopes = ParcelUtils.readTypedList(parcel, header, Scope.CREATOR);
                    break;
                case '\u0003':
                    account = ParcelUtils.readParcelable(parcel, header, Account.CREATOR);
                    break;
                case '\u0004':
                    idTokenRequested = ParcelUtils.readBoolean(parcel, header);
                    break;
                case '\u0005':
                    serverAuthRequested = ParcelUtils.readBoolean(parcel, header);
                    break;
                case '\u0006':
                    forceCodeForRefreshToken = ParcelUtils.readBoolean(parcel, header);
                    break;
                case '\u0007':
                    serverClientId = ParcelUtils.readString(parcel, header);
                    break;
                case '\b':
                    hostedDomain = ParcelUtils.readString(parcel, header);
                    break;
                case '\t':
                    extensions = ParcelUtils.readTypedList(parcel, header, GoogleSignInOptionsExtensionParcelable.CREATOR);
                    break;
                case '\n':
                    accountName = ParcelUtils.readString(parcel, header);
                    break;
                default:
                    ParcelUtils.skipField(parcel, header);
                    break;
            }
        }
        ParcelUtils.checkEnd(parcel, end);
        Object extensionsMap = GoogleSignInOptions.p;
        HashMap extensionsMap2 = new HashMap();
        if (extensions != null) {
            for (GoogleSignInOptionsExtensionParcelable ext : (List<GoogleSignInOptionsExtensionParcelable>) extensions) {
                extensionsMap2.put(ext.f, ext);
            }
        }
        return new GoogleSignInOptions(versionCode, scopes, account, idTokenRequested, serverAuthRequested, forceCodeForRefreshToken, serverClientId, hostedDomain, extensionsMap2, accountName);
    }

    @Override
    public final Object[] newArray(int size) {
        return new GoogleSignInOptions[size];
    }
}
