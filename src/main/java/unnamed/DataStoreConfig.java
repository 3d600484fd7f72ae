/*
 * Immutable value holding a Uri, schema, handler and migrations for a proto-backed data store.
 * equals compares only those four fields. hashCode and toString also fold in the shared
 * EventLogger.INSTANCE and two fixed flags, true and false, which are the same for every instance.
 */
package unnamed;

import android.net.Uri;

public final class DataStoreConfig {
    public final Uri uri;
    public final Schema schema;
    public final PresentOptional handler;
    public final Migrations migrations;

    public DataStoreConfig(Uri uri, Schema schema, PresentOptional handler, Migrations migrations) {
        this.uri = uri;
        this.schema = schema;
        this.handler = handler;
        this.migrations = migrations;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof DataStoreConfig) {
            DataStoreConfig dataStoreConfig = (DataStoreConfig) obj;
            if (this.uri.equals(dataStoreConfig.uri) && this.schema.equals(dataStoreConfig.schema) && this.handler.equals(dataStoreConfig.handler) && this.migrations.equals(dataStoreConfig.migrations)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Each field hash is xored into the running value, which is then multiplied by 1000003, so
        // swapping two fields' values changes the result.
        int hashCode = (((((this.uri.hashCode() ^ 1000003) * 1000003) ^ this.schema.hashCode()) * 1000003) ^ this.handler.hashCode()) * 1000003;
        EventLogger instance = EventLogger.INSTANCE;
        // 1231 and 1237 are Boolean.hashCode of true and false, matching the fixed flags that
        // toString prints.
        return (((((this.migrations.hashCode() ^ hashCode) * 1000003) ^ instance.hashCode()) * 1000003 ^ 1231) * 1000003) ^ 1237;
    }

    @Override
    public final String toString() {
        String uri = this.uri.toString();
        String schema = this.schema.toString();
        EventLogger instance = EventLogger.INSTANCE;
        String handler = String.valueOf(this.handler);
        String migrations = String.valueOf(this.migrations);
        String variant = instance.toString();
        // The capacity is an estimate from the field string lengths plus fixed amounts; it only
        // spares some regrowth and never limits the output.
        StringBuilder sb = new StringBuilder(uri.length() + 34 + schema.length() + 10 + handler.length() + 13 + migrations.length() + 16 + variant.length() + 32 + String.valueOf(true).length() + 22);
        RandomUtils.appendFourAndToString(sb, "ProtoDataStoreConfig{uri=", uri, ", schema=", schema);
        RandomUtils.appendFourAndToString(sb, ", handler=", handler, ", migrations=", migrations);
        return RandomUtils.appendThreeAndToString(sb, ", variantConfig=", variant, ", useGeneratedExtensionRegistry=true, enableTracing=false}");
    }
}
