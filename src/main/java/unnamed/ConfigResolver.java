/*
 * Resolves and caches a configuration: resolve runs the Fetcher under the instance lock, saves the
 * payload or swaps in an empty message, queues numbered ResolveTask jobs on the context executor
 * and publishes the outcome to the volatile cache. requestUpdate separately sends a request
 * carrying this resolver's name and chains asynchronous steps ending in a VoidCallback. The
 * constructor must set name before creating the Fetcher, which receives it.
 */
package unnamed;

import android.os.StrictMode;

import java.util.Objects;

public final class ConfigResolver {
    public final ConfigContext config;
    /**
     * Set only inside the lock in resolve; volatile so the unlocked first read sees a fully built
     * value.
     */
    public volatile ResolvedConfig cache;

    public final String prefix="";
    /**
     * When set, code-17 results are not cached and the empty-value shortcut in resolve is
     * bypassed.
     */
    public final boolean skipCache;
    public static final ResolverOptions DEFAULT_OPTIONS;
    public final Tracker tracker;
    public final Fetcher fetcher;
    public final String name;
    public static final RetryPolicy DEFAULT_RETRY;
    static {
        DEFAULT_RETRY=new RetryPolicy(2);
        int defaultPolicyValue=ResolverPolicy.DEFAULT_VALUE;
        ResolverOptions opt=new ResolverOptions(BuiltinFunctions.CONFIG_NAME,false,DefaultResolverPolicy.INSTANCE);
        DEFAULT_OPTIONS=opt;
    }

    public ConfigResolver(ConfigContext config,ResolverOptions opt) {
        this.config=config;
        this.name=opt.resolveName(config.configKey);
        this.skipCache=opt.skipCache;
        this.prefer=opt.policy;
        this.cache=null;
        this.tracker=new Tracker();
        this.fetcher=new Fetcher(config,this.name);
    }

    public final ResolverPolicy prefer;

    public final ResolvedConfig resolve() {
        ResolvedConfig result=cache;
        // Double-checked: the outer read avoids locking once cached, and the inner re-read keeps
        // two threads from both fetching.
        if(result==null) {
            synchronized (this) {
                result=cache;
                if(result==null) {
                    // Disk writes are relaxed only for the fetch; finally restores the old policy
                    // even if fetch throws, and in that case nothing is cached.
                    StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskWrites();

                    ResolvedConfig cfg;
                    try {

                        cfg=fetcher.fetch();
                    } finally {
                        StrictMode.setThreadPolicy(policy);
                    }

                    // Status codes 17 and 18 skip the store update.
                    int offsetCode=((ResponseStatus)cfg.status).code-2;
                    // For example, code 17 gives 15 and skips this block, while code 5 gives 3 and
                    // enters it.
                    if(offsetCode!=15&&offsetCode!=16) {
                        ConfigContext context=this.config;
                        context.initializer.ensureInitialized();
                        // An empty raw value, with caching on and no refresh pending, becomes the
                        // default empty items message keeping the same status.
                        if(!skipCache&&!this.fetcher.needsRefresh()&&((String)cfg.rawValue).isEmpty()) {
                            context.executor().execute(new ResolveTask(this,0));
                            ItemsMessage emptyItems=ItemsMessage.getDefaultInstance();
                            ResponseStatus status=(ResponseStatus)cfg.status;
                            cfg=new ResolvedConfig(emptyItems,status);
                        }
                        else {
                            context.executor().execute(new ResolveTask(this,3));
                            context.store.save((ConfigPayload)cfg.payload,this.prefer,this.name);
                            if(!this.prefix.equals("")) {
                                context.executor().execute(new ResolveTask(this,1));
                            }
                            if(this.fetcher.needsRefresh()) {
                                context.executor().execute(new ResolveTask(this,2));
                            }
                        }
                    }
                    // Only a code-17 result under skipCache stays uncached, so the next call
                    // fetches again.
                    if(!skipCache||((ResponseStatus)cfg.status).code!=17) {
                        this.cache=cfg;
                    }
                    result=cfg;
                }
            }
        }



        return result;
    }

    public final void requestUpdate() {
        Fetcher f=this.fetcher;
        ConfigContext fetchContext=(ConfigContext)f.context;
        RequestService service=(RequestService)fetchContext.serviceProvider.get();
        String fetchName=(String)f.name;
        // Both checks throw NullPointerException before any request is built.
        Objects.requireNonNull(service);
        Objects.requireNonNull(fetchName);
        RequestClient client=service.client;
        FeatureRequest request=FeatureRequest.newBuilder();
        RequestPayload payload=new RequestPayload();
        payload.name=fetchName;
        request.payload=payload;
        TaskResult taskResult=client.send(0,request.build());

        TaskContinuation continuation=new TaskContinuation(16);
        PendingFuture installationTokenDataFuture=FuturesHelper.catchingAsync(RequestService.toFuture(taskResult.continueWith(DirectExecutor.INSTANCE,continuation)),BuiltinFunctions.FALLBACK,fetchContext.executor());

        FetchTransform transform=new FetchTransform(1,f);
        ConfigContext context=this.config;
        VoidCallback callback=new VoidCallback(this,27,installationTokenDataFuture);
        FuturesHelper.transformAsync(installationTokenDataFuture,transform,context.executor()).addListener(callback,context.executor());

    }
}
