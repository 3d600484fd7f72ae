/*
 * Loads a config entry into a cache when an app id is missing from it: the stored bytes come from
 * the owner's local database, are parsed by the owner and handed to putConfig, and the value
 * returned is then read back from the owner's configCache.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ConfigCacheLoader extends BoundedCache {
    public final ConfigOwner owner;

    @Override
    public final Object loadOnMiss(Object key) {
        String appId = (String) key;
        Checks.checkNotEmpty(appId);
        ConfigOwner configOwner = this.owner;
        configOwner.checkInitialized();
        Checks.checkNotEmpty(appId);
        LocalDatabase database = configOwner.hub.database;
        ServiceHub.requireInitialized(database);
        QuestionData stored = database.queryConfig(appId);
        // No stored row: null is returned and this method logs and stores nothing.
        if (stored == null) {
            return null;
        }
        AppLogger logger = ((AppServiceContext) configOwner.serviceContext).logger;
        AppServiceContext.verify(logger);
        logger.debugChannel.logValue(appId, "Populate EES config from database on cache miss. appId");
        ConfigEntry parsed = configOwner.parseConfig(appId, (byte[]) stored.data);
        configOwner.putConfig(appId, parsed);
        // Read the entry from a snapshot taken under the cache lock.
        BoundedCache cache = configOwner.configCache;
        LinkedHashMap map = new LinkedHashMap<>();
        synchronized (cache.lock) {
            Iterable iterable = ((LinkedHashMap) cache.storage.map).entrySet();
            for (Map.Entry mapEntry : (Iterable<Map.Entry>) iterable) {
                map.put(mapEntry.getKey(), mapEntry.getValue());
            }
        }
        // The lookup runs on the copy after the lock is released; a null result is possible if
        // configCache holds no entry for appId.
        return (ConfigEntry) map.get(appId);
    }

    public ConfigCacheLoader(ConfigOwner configOwner) {
        super(20);
        this.owner = configOwner;
    }
}
