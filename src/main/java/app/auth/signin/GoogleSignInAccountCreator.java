package app.auth.signin;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.Scope;

import java.util.ArrayList;

import app.parcel.ParcelUtils;

public final class GoogleSignInAccountCreator implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel parcel) {
        int end = ParcelUtils.validateObjectHeader(parcel);
        String id = null, idToken = null, email = null, displayName = null, serverAuthCode = null, accountIdentifier = null, familyName = null, givenName = null;
        Uri photoUrl = null;
        ArrayList scopes = null;
        int versionCode = 0;
        long expirationTimeSecs = 0L;
        while (parcel.dataPosition() < end) {
            int header = parcel.readInt();
            switch ((char) header) {
                case '\u0001':
                    versionCode = ParcelUtils.readInt(parcel, header);
                    break;
                case '\u0002':
                    id = ParcelUtils.readString(parcel, header);
                    break;
                case '\u0003':
                    idToken = ParcelUtils.readString(parcel, header);
                    break;
                case '\u0004':
                    email = ParcelUtils.readString(parcel, header);
                    break;
                case '\u0005':
                    displayName = ParcelUtils.readString(parcel, header);
                    break;
                case '\u0006':
                    photoUrl = ParcelUtils.readParcelable(parcel, header, Uri.CREATOR);
                    break;
                case '\u0007':
                    serverAuthCode = ParcelUtils.readString(parcel, header);
                    break;
                case '\b':
                    expirationTimeSecs = ParcelUtils.readLong(parcel, header);
                    break;
                case '\t':
                    accountIdentifier = ParcelUtils.readString(parcel, header);
                    break;
                case '\n':
                    scopes = ParcelUtils.readTypedList(parcel, header, Scope.CREATOR);
                    break;
                case '\u000b':
                    familyName = ParcelUtils.readString(parcel, header);
                    break;
                case '\f':
                    givenName = ParcelUtils.readString(parcel, header);
                    break;
                default:
                    ParcelUtils.skipField(parcel, header);
                    break;
            }
        }
        ParcelUtils.checkEnd(parcel, end);
        return new GoogleSignInAccount(versionCode, id, idToken, email, displayName, photoUrl, serverAuthCode, expirationTimeSecs, accountIdentifier, scopes, familyName, givenName);
    }

    @Override
    public final Object[] newArray(int size) {
        return new GoogleSignInAccount[size];
    }
}
