/*
 * Client-side Binder proxy for the measurement service interface: each method packs its arguments
 * into a Parcel from obtainParcel in a fixed order and sends them with a numeric transaction code.
 * Calls with no result go through transact, while calls that return data use
 * transactAndReadException, read the reply and recycle it. A Parcel carries no field names, so
 * each method's write order and code must match what the service side reads.
 */
package app.measurement;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;

import com.google.android.gms.internal.measurement.d0_2;
import com.google.android.gms.measurement.internal.zzaa;
import com.google.android.gms.measurement.internal.zzas;
import com.google.android.gms.measurement.internal.zzkg;
import com.google.android.gms.measurement.internal.zzp;

import java.util.ArrayList;
import java.util.List;

import ipc.ProxyBase;

public final class MeasurementServiceProxy
  extends ProxyBase
  implements MeasurementService
{
  public MeasurementServiceProxy(IBinder paramIBinder)
  {
    super(paramIBinder, "com.google.android.gms.measurement.internal.IMeasurementService", 5);
  }

  @Override
  public final void setConditionalProperty(zzaa paramConditionalProperty, zzp paramAppInfo)
  {
    Parcel localParcel = obtainParcel();
    // The receiving side reads the values in write order, so swapping these two writes would
    // misread both objects.
    d0_2.b(localParcel, paramConditionalProperty);
    d0_2.b(localParcel, paramAppInfo);
    // transact sends the request without reading a result here, so this call returns no data to
    // the caller.
    transact(localParcel, 12);
  }

  @Override
  public final void logEvent(zzas paramEvent, zzp paramAppInfo)
  {
    Parcel localParcel = obtainParcel();
    d0_2.b(localParcel, paramEvent);
    d0_2.b(localParcel, paramAppInfo);
    transact(localParcel, 1);
  }

  @Override
  public final void recordSessionEvent(long paramLong, String paramString1, String paramString2, String paramString3)
  {
    Parcel localParcel = obtainParcel();
    // The long comes first and the three strings follow in parameter order, and the reader
    // consumes them in exactly this sequence.
    localParcel.writeLong(paramLong);
    localParcel.writeString(paramString1);
    localParcel.writeString(paramString2);
    localParcel.writeString(paramString3);
    transact(localParcel, 10);
  }

  @Override
  public final List<zzaa> getConditionalPropertiesByOrigin(String paramString1, String paramString2, String paramString3)
  {
    Parcel localParcel = obtainParcel();
    localParcel.writeString(null);
    localParcel.writeString(paramString2);
    localParcel.writeString(paramString3);
    Parcel localParcel1 = transactAndReadException(localParcel, 17);
    // The list is built from the reply before recycle, because a recycled Parcel may be reused and
    // must not be read afterward.
    ArrayList localArrayList = localParcel1.createTypedArrayList(zzaa.CREATOR);
    localParcel1.recycle();
    return localArrayList;
  }

  @Override
  public final List<zzkg> getUserProperties(String paramString1, String paramString2, boolean paramBoolean, zzp paramAppInfo)
  {
    Parcel localParcel = obtainParcel();
    localParcel.writeString(paramString1);
    localParcel.writeString(paramString2);
    ClassLoader localClassLoader = d0_2.a;
    // A boolean travels as an int: 1 for true and 0 for false.
    localParcel.writeInt(paramBoolean ? 1 : 0);
    d0_2.b(localParcel, paramAppInfo);
    Parcel localParcel1 = transactAndReadException(localParcel, 14);
    // Each zzkg in the reply is rebuilt through its CREATOR.
    ArrayList localArrayList = localParcel1.createTypedArrayList(zzkg.CREATOR);
    localParcel1.recycle();
    return localArrayList;
  }

  @Override
  public final List<zzkg> getUserPropertiesFiltered(String paramString1, String paramString2, String paramString3, boolean paramBoolean)
  {
    Parcel localParcel = obtainParcel();
    localParcel.writeString(null);
    localParcel.writeString(paramString2);
    localParcel.writeString(paramString3);
    ClassLoader localClassLoader = d0_2.a;
    localParcel.writeInt(paramBoolean ? 1 : 0);
    Parcel localParcel1 = transactAndReadException(localParcel, 15);
    ArrayList localArrayList = localParcel1.createTypedArrayList(zzkg.CREATOR);
    localParcel1.recycle();
    return localArrayList;
  }

  @Override
  public final List<zzaa> getConditionalProperties(String paramString1, String paramString2, zzp paramAppInfo)
  {
    Parcel localParcel = obtainParcel();
    localParcel.writeString(paramString1);
    localParcel.writeString(paramString2);
    d0_2.b(localParcel, paramAppInfo);
    Parcel localParcel1 = transactAndReadException(localParcel, 16);
    ArrayList localArrayList = localParcel1.createTypedArrayList(zzaa.CREATOR);
    localParcel1.recycle();
    return localArrayList;
  }

  @Override
  public final void setUserProperty(zzkg paramUserProperty, zzp paramAppInfo)
  {
    Parcel localParcel = obtainParcel();
    d0_2.b(localParcel, paramUserProperty);
    d0_2.b(localParcel, paramAppInfo);
    transact(localParcel, 2);
  }

  @Override
  public final void initializeSession(zzp paramAppInfo)
  {
    Parcel localParcel = obtainParcel();
    // Methods that take only app info send that single object, and the transaction code alone
    // tells the service which action to run.
    d0_2.b(localParcel, paramAppInfo);
    transact(localParcel, 4);
  }

  @Override
  public final byte[] getEventBytes(zzas paramEvent, String paramString)
  {
    Parcel localParcel = obtainParcel();
    d0_2.b(localParcel, paramEvent);
    localParcel.writeString(paramString);
    Parcel localParcel1 = transactAndReadException(localParcel, 9);
    // createByteArray returns the bytes the service wrote, or null if the service wrote a null
    // array.
    byte[] arrayOfByte = localParcel1.createByteArray();
    localParcel1.recycle();
    return arrayOfByte;
  }

  @Override
  public final void setDefaultEventParameters(Bundle paramBundle, zzp paramAppInfo)
  {
    Parcel localParcel = obtainParcel();
    // A Bundle is itself Parcelable, so it goes through the same d0_2.b writer as the other
    // objects.
    d0_2.b(localParcel, paramBundle);
    d0_2.b(localParcel, paramAppInfo);
    transact(localParcel, 19);
  }

  @Override
  public final void startSession(zzp paramAppInfo)
  {
    Parcel localParcel = obtainParcel();
    d0_2.b(localParcel, paramAppInfo);
    transact(localParcel, 20);
  }

  @Override
  public final void onAppBackgrounded(zzp paramAppInfo)
  {
    Parcel localParcel = obtainParcel();
    d0_2.b(localParcel, paramAppInfo);
    transact(localParcel, 6);
  }

  @Override
  public final String getAppInstanceId(zzp paramAppInfo)
  {
    Parcel localParcel = obtainParcel();
    d0_2.b(localParcel, paramAppInfo);
    Parcel localParcel1 = transactAndReadException(localParcel, 11);
    // The app instance ID arrives as a single string in the reply and is read before the reply is
    // recycled.
    String str = localParcel1.readString();
    localParcel1.recycle();
    return str;
  }

  @Override
  public final void resetAnalyticsData(zzp paramAppInfo)
  {
    Parcel localParcel = obtainParcel();
    d0_2.b(localParcel, paramAppInfo);
    transact(localParcel, 18);
  }
}
