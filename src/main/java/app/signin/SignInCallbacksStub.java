/*
 * Binder endpoint that receives sign-in callback transactions under the ISignInCallbacks interface
 * descriptor. The constructor registers this object as the local interface so asBinder and
 * descriptor checks resolve to it. onTransact sends control codes to Binder, checks the interface
 * token on the others, reads each call's parcelable arguments by transaction code, and forwards
 * code 8 to onSignInComplete.
 */
package app.signin;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.signin.internal.zaa;
import com.google.android.gms.signin.internal.zai;
import com.google.android.gms.signin.internal.zak;

import app.auth.SignInCallbacks;
import app.auth.SignInCallbacksImpl;

public class SignInCallbacksStub extends Binder implements IInterface {

    public SignInCallbacksStub() {
        // The descriptor string must match the remote side's token, or enforceInterface rejects
        // incoming calls.
        attachInterface(this, "com.google.android.gms.signin.internal.ISignInCallbacks");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        boolean handled;
        // Codes above the user range go to Binder; others must carry this interface's token.
        if (i > 16777215) {
            handled = super.onTransact(i, parcel, parcel2, i2);
        } else {
            parcel.enforceInterface(getInterfaceDescriptor());
            // Reset to false so that every user-range code reaches the switch below.
            handled = false;
        }
        if (handled) {
            return true;
        }
        // The cast requires the runtime object to be a SignInCallbacksImpl.
        SignInCallbacks callbacks = (SignInCallbacksImpl) this;
        zaa resultData;
        ConnectionResult connectionResult;
        Status status;
        switch (i) {
            case 3:
                // Arguments must be read in the order the sender wrote them, here ConnectionResult
                // first and then the result data.
                connectionResult = ParcelHelper.readParcelable(parcel, ConnectionResult.CREATOR);
                resultData = ParcelHelper.readParcelable(parcel, zaa.CREATOR);
                break;
            case 4:
            case 6:
                status = ParcelHelper.readParcelable(parcel, Status.CREATOR);
                break;
            case 7:
                status = ParcelHelper.readParcelable(parcel, Status.CREATOR);
                GoogleSignInAccount googleSignInAccount = ParcelHelper.readParcelable(parcel, GoogleSignInAccount.CREATOR);
                break;
            case 8:
                callbacks.onSignInComplete(ParcelHelper.readParcelable(parcel, zak.CREATOR));
                break;
            case 9:
                zai responseData = ParcelHelper.readParcelable(parcel, zai.CREATOR);
                break;
            default:
                // Unrecognised codes return false so the Binder reports the transaction as not
                // handled.
                return false;
        }
        // Writes a success header to the reply so the caller reads no exception.
        parcel2.writeNoException();
        return true;
    }
}
