/*
 * Runnable that reads one configuration flag for the current package, chosen by type, publishes it
 * in a shared AtomicReference, and then notifies on that reference's monitor so a thread waiting
 * on the same object can pick up the value. Type 0 reads LONG_FLAG, 1 the string flag, 2 the int
 * flag, 3 STRING_FLAG_2 through getLongFlag, and every other type the double flag. Each path holds
 * the reference's lock while it sets the value and notifies.
 */
package app.measurement;

import android.text.TextUtils;

import java.util.concurrent.atomic.AtomicReference;

public final class ConfigValueFetcher
  implements Runnable
{
  public final AtomicReference result;
  public final int type;
  public final ConfigOwner owner;

  public ConfigValueFetcher(ConfigOwner paramConfigOwner, AtomicReference paramAtomicReference, int paramInt)
  {
    this.type = paramInt;
    this.owner = paramConfigOwner;
    this.result = paramAtomicReference;
  }

  private final void fetchDoubleFlag()
  {
    // notify requires owning this monitor. The finally block wakes one waiter even when the read
    // throws, and in that case the reference is left unchanged.
    synchronized (this.result)
    {
      try
      {
        AtomicReference localAtomicReference = this.result;
        AppComponents localAppComponents = this.owner.app;
        ConfigStore localConfigStore = localAppComponents.settings;
        String str1 = localAppComponents.getSettings().getPackageName();
        ConfigFlag localFlag = ConfigFlags.DOUBLE_FLAG;
        double d;
        parsed:
        {
          if (str1 != null)
          {
            String str2 = localConfigStore.reader.read(str1, localFlag.key);
            // An empty or missing stored string, or a null package name, skips parsing and takes
            // the default from get(null). A parsed value still passes through get, so "0.25"
            // yields get(0.25).
            if (!TextUtils.isEmpty(str2))
            {
              try
              {
                d = (Double)localFlag.get(Double.parseDouble(str2));
                break parsed;
              }
              catch (NumberFormatException localNumberFormatException)
              {
                // an unparsable value falls back to the flag's default below
              }
            }
          }
          d = (Double)localFlag.get(null);
        }
        localAtomicReference.set(d);
      }
      finally
      {
        this.result.notify();
      }
    }
  }

  private final void fetchIntFlag()
  {
    synchronized (this.result)
    {
      try
      {
        AtomicReference localAtomicReference = this.result;
        AppComponents localAppComponents = this.owner.app;
        // The value is stored exactly as getIntFlag returns it, with no parsing or fallback in
        // this class.
        Object localObject3 = localAppComponents.settings.getIntFlag(localAppComponents.getSettings().getPackageName(), ConfigFlags.INT_FLAG);
        localAtomicReference.set(localObject3);
        return;
      }
      finally
      {
        this.result.notify();
      }
    }
  }

  private final void fetchLongFlag()
  {
    synchronized (this.result)
    {
      try
      {
        AtomicReference localAtomicReference = this.result;
        AppComponents localAppComponents = this.owner.app;
        Object localObject3 = localAppComponents.settings.getLongFlag(localAppComponents.getSettings().getPackageName(), ConfigFlags.STRING_FLAG_2);
        localAtomicReference.set(localObject3);
        return;
      }
      finally
      {
        this.result.notify();
      }
    }
  }

  private final void fetchStringFlag()
  {
    synchronized (this.result)
    {
      try
      {
        AtomicReference localAtomicReference = this.result;
        AppComponents localAppComponents = this.owner.app;
        ConfigStore localConfigStore = localAppComponents.settings;
        String str1 = localAppComponents.getSettings().getPackageName();
        ConfigFlag localFlag = ConfigFlags.STRING_FLAG;
        String str2;
        // Without a package name no stored value is read, and get(null) supplies the flag's
        // result.
        if (str1 == null)
        {
          str2 = null;
        }
        else
        {
          str2 = localConfigStore.reader.read(str1, localFlag.key);
        }
        String str3 = (String)localFlag.get(str2);
        localAtomicReference.set(str3);
        return;
      }
      finally
      {
        this.result.notify();
      }
    }
  }

  @Override
  public final void run()
  {
    switch (this.type)
    {
    default:
      fetchDoubleFlag();
      return;
    case 1:
      fetchStringFlag();
      return;
    case 2:
      fetchIntFlag();
      return;
    case 3:
      fetchLongFlag();
      return;
    // Type 0 falls out of the switch into the block below. Types 1 to 3 and the default case each
    // return from their own branch.
    case 0:
    }
    synchronized (this.result)
    {
      try
      {
        AtomicReference localAtomicReference = this.result;
        AppComponents localAppComponents = this.owner.app;
        Object localObject4 = localAppComponents.settings.getFlag(localAppComponents.getSettings().getPackageName(), ConfigFlags.LONG_FLAG);
        localAtomicReference.set(localObject4);
        return;
      }
      finally
      {
        this.result.notify();
      }
    }
  }
}
