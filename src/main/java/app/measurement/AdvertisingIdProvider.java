/*
 * Supplies the device advertising ID and its limit-ad-tracking flag, caching the pair in memory
 * until a per-app expiry measured on the monotonic elapsed-realtime clock. getAdvertisingIdInfo
 * refreshes the cache through AdIdClient when it is empty or stale, and getAdvertisingIdHash
 * digests whatever ID that call returns.
 */
package app.measurement;

import android.os.SystemClock;
import android.util.Pair;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Locale;

public final class AdvertisingIdProvider
  extends HostedComponent
{
  public String advertisingId;
  public long expirationTime;
  public boolean limitAdTracking;

  public AdvertisingIdProvider(ComponentHost paramComponentHost)
  {
    super(paramComponentHost);
  }

  @Deprecated
  public final String getAdvertisingIdHash(String paramString)
  {
    ensureInitialized();
    String str = (String)getAdvertisingIdInfo(paramString).first;
    MessageDigest localMessageDigest = MeasurementUtils.getMessageDigest();
    if (localMessageDigest == null)
      return null;
    return String.format(Locale.US, "%032X", new Object[] { new BigInteger(1, localMessageDigest.digest(str.getBytes())) });
  }

  @Deprecated
  public final Pair<String, Boolean> getAdvertisingIdInfo(String paramString)
  {
    ensureInitialized();
    AppComponents localAppComponents = this.app;
    long l = SystemClock.elapsedRealtime();
    String str1 = this.advertisingId;
    if ((str1 != null) && (l < this.expirationTime))
      return new Pair(str1, Boolean.valueOf(this.limitAdTracking));
    // The expiry is set before the lookup, so a failed lookup is cached as well: the empty ID set
    // below is returned until the window ends. Example: a flag value of 300000 at elapsed time
    // 1000 keeps the result until 301000.
    this.expirationTime = (l + localAppComponents.settings.getIntFlag(paramString, ConfigFlags.ADVERTISING_EXPIRY_FLAG));
    try
    {
      adid.AdIdClient.Info localInfo = adid.AdIdClient.getAdIdInfo(localAppComponents.context);
      String str2 = localInfo.id;
      this.advertisingId = str2;
      this.limitAdTracking = localInfo.limitAdTracking;
      if (str2 == null)
        this.advertisingId = "";
    }
    catch (Exception localException)
    {
      Logger localLogger = localAppComponents.logger;
      AppComponents.checkLogger(localLogger);
      localLogger.info.log(localException, "Unable to get advertising id");
      // limitAdTracking keeps its previous value when the lookup fails.
      this.advertisingId = "";
    }
    return new Pair(this.advertisingId, Boolean.valueOf(this.limitAdTracking));
  }

  @Override
  public final void onSetup()
  {
  }
}
