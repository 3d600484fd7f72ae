/*
 * Uploads serialized measurement batches and reports connectivity. uploadBatch validates the batch
 * URL, serializes the batch and hands the network work to an UploadRunnable posted on the app task
 * queue. isNetworkAvailable checks the active network through ConnectivityManager.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Collections;
import java.util.Map;

public final class NetworkUploader extends BaseUploader {
    public final int mode;

    public NetworkUploader(ServiceHub hub, int mode) {
        super(hub);
        this.mode = mode;
    }

    @Override
    public final void onInit() {
    }

    private final void onPrepare() {
    }

    private final void onRelease() {
    }

    public boolean isNetworkAvailable() {
        checkInitialized();
        Context context = ((AppServiceContext) this.serviceContext).context;
        NetworkInfo networkInfo = null;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            // A SecurityException, as when the network-state permission is missing, leaves
            // networkInfo null, so the result is false.
            try {
                networkInfo = connectivityManager.getActiveNetworkInfo();
            } catch (SecurityException e) {
            }
        }
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        return false;
    }

    public void uploadBatch(String appId, BatchPayload batchPayload, PayloadSource measurementBatch, UploadCallback callback) {
        String urlString = batchPayload.url;
        AppServiceContext appContext = (AppServiceContext) this.serviceContext;
        // These checks sit outside the try, so their failures propagate to the caller.
        checkReady();
        checkInitialized();
        try {
            // A malformed or non-absolute URL lands in the catch below, which logs the error and
            // posts nothing; callback is not invoked by this method in that case.
            URL url = new URI(urlString).toURL();
            hub.ensureStarted();
            byte[] payload = measurementBatch.toBytes();
            TaskQueue taskQueue = appContext.taskQueue;
            AppServiceContext.verify(taskQueue);
            Map map = batchPayload.headers;
            // Missing headers become an empty map so the runnable always gets a non-null map.
            if (map == null) {
                map = Collections.EMPTY_MAP;
            }
            taskQueue.post(new UploadRunnable(this, appId, url, payload, map, callback));
        } catch (IllegalArgumentException | MalformedURLException | URISyntaxException e) {
            AppLogger logger = appContext.logger;
            AppServiceContext.verify(logger);
            logger.errorChannel.logValues(AppLogger.formatAppId(appId), urlString, "Failed to parse URL. Not uploading MeasurementBatch. appId");
        }
    }
}
