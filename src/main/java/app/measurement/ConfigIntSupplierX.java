/*
 * Singleton supplier that returns one integer setting read through d8_2.f.zza().x(), cast to int;
 * reading ConfigFlags.flags first forces ConfigFlags to initialize.
 */
package app.measurement;

import com.google.android.gms.internal.measurement.d8_2;

import java.util.List;

public final class ConfigIntSupplierX
  implements ConfigSupplier
{
  public static final ConfigIntSupplierX INSTANCE = new ConfigIntSupplierX();

  private ConfigIntSupplierX()
  {
  }

  @Override
  public final Object get()
  {
    List localList = ConfigFlags.flags;
    return Integer.valueOf((int)d8_2.f.zza().x());
  }
}
