/*
 * Base service whose constructor registers the component with the host through onComponentCreated.
 * It refuses a second initialize call, and checkInitialized throws while the initialized flag is
 * still false.
 */
package app.measurement;

public abstract class InitializableService
  extends BaseComponent
{
  public boolean initialized;

  public InitializableService(AppComponents paramAppComponents)
  {
    super(paramAppComponents);
    app.onComponentCreated();
  }

  public final void initialize()
  {
    if (!initialized)
    {
      if (!canInitialize())
      {
        app.initializedComponents.incrementAndGet();
        initialized = true;
        return;
      }
      return;
    }
    throw new IllegalStateException("Can't initialize twice");
  }

  public final void checkInitialized()
  {
    if (initialized)
      return;
    throw new IllegalStateException("Not initialized");
  }

  public abstract boolean canInitialize();
}
