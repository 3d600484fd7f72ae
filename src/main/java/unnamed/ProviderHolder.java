/*
 * Plain container of sixteen mutable provider and factory references for a ProviderModule: five
 * typed AdLoadCallback and eleven ProviderFactory. It has no logic, and each field starts null.
 */
package unnamed;

public final class ProviderHolder implements ProviderModule {
    public AdLoadCallback contextProvider;
    public AdLoadCallback executorProvider;
    public ProviderFactory dbProvider;
    public ProviderFactory prefsProvider;
    public AdLoadCallback networkFactory;
    public ProviderFactory dbFactory;
    public AdLoadCallback queueFactory;
    public ProviderFactory cacheFactory;
    public AdLoadCallback modelFactory;
    public ProviderFactory storeFactory;
    public ProviderFactory clockFactory;
    public ProviderFactory parserFactory;
    public ProviderFactory prefsFactory;
    public ProviderFactory networkProvider;
    public ProviderFactory clockProvider;
    public ProviderFactory loggerFactory;
}
