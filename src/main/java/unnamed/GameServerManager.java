/*
 * Sends game requests to a server and passes the results to every registered GameCallback.
 * sendRequest encrypts the method and data with k_s, URL-encodes them as parameter p, and hands
 * the URL to a NetworkTask that calls back into this object. notifyOpponents turns a "~"-separated
 * response into StateStore profiles and starts one PhotoLoader per profile. onPhotoReady reports
 * progress and delivers the whole batch once every profile has an image. A result from localLoader
 * goes to notifyProfileLoaded instead of the batch count.
 */
package unnamed;

import evdador.strong_link.jk.card.OwnerCard;

import android.content.Context;
import android.util.Log;

import java.net.URLEncoder;
import java.util.ArrayList;

public final class GameServerManager
implements ItemCallback
{
    /**
     * Encryption key passed to CryptoUtil.encrypt for each outgoing request.
     */
    public final String k_s;
    public final String m_s;   
    /**
     * One loader for each profile of the latest opponent batch; notifyOpponents replaces it and
     * onPhotoReady reads it to detect completion.
     */
    public PhotoLoader[] loaders = new PhotoLoader[0];
    public final ArrayList<GameCallback> listeners = new ArrayList<GameCallback>();
    public final Context context;
    /**
     * Dedicated loader for single profiles; its completions are told apart from batch loaders by
     * identity in onPhotoReady.
     */
    public final PhotoLoader localLoader;
    
    public GameServerManager(final Context context)
    {   
        this.context = context;
        this.k_s = "REQUEST_KEY_PLACEHOLDER";
    	this.m_s = "SECONDARY_KEY_PLACEHOLDER";
    	this.localLoader = new PhotoLoader(context);
    	this.localLoader.addListener(this);
    }
    
    /**
     * The game server's address. The java system property strong_link.server replaces it, e.g.
     * -Dstrong_link.server=http://127.0.0.1:8080/service/ for a server on this machine.
     */
    public static String baseUrl = System.getProperty("strong_link.server", "http://api.example/service/");

    public static String getServerUrl(final String type)
    {
    	String url = "http://api.example/service/";
    	if (type.equals("saveProf") || type.equals("loadProf") || type.equals("getCountProf"))
    		url = "http://api.example/service/game_prof.php";
    	else if (type.equals("getOpps") || type.equals("getOppsVk"))
        	url = "http://api.example/service/game_opps_act.php";
    	else if (type.equals("getTop"))
        	url = "http://api.example/service/game_top.php";
    	else if (type.equals("getCards") || type.equals("buyCard") || type.equals("getTopOwnersCard"))
        	url = "http://api.example/service/game_card.php";
        return url.replace("http://api.example/service/", baseUrl);
    }
    
    public final void notifyOpponents(final int errorCode, final String response)
    {  
        // A nonzero transport error is passed on unchanged, with null profiles.
        if (errorCode != 0) {
            this.notifyResult(null, errorCode);
            return;
        }
        final ArrayList<String> values = BitmapDecoder.split(response, "~");
        // An empty split result is reported with null profiles and the code, which is 0 at this
        // point.
        if (values.size() == 0) {
            this.notifyResult(null, errorCode);
            return;
        }
        final StateStore[] stores = new StateStore[values.size()];
        Boolean error = Boolean.valueOf(false);
        for (int i = 0; i < values.size(); ++i) {
            stores[i] = new StateStore();
            // Every entry is parsed even after a failure, but any single failure reports the whole
            // batch as error 1 and creates no loaders.
            if (!stores[i].importState(values.get(i))) {
                error = Boolean.valueOf(true);
            }
        }
        if (error.booleanValue()) {
            this.notifyResult(null, 1);
            return;
        }
        this.loaders = new PhotoLoader[stores.length];
        for (int i = 0; i < stores.length; ++i) {
            this.loaders[i] = new PhotoLoader(this.context);
            this.loaders[i].addListener(this);
            // Entries with a photo URL but no VK id get an avatar from the assets instead.
            if (stores[i].loadState().fotoType == 1 && stores[i].loadState().id == 0L) {
                stores[i].setFotoType(0);
                final StateStore stateStore = stores[i];
                // The edited data is saved back through saveState, so the new avatar id is in the
                // store before its load starts.
                final int avatarId = RandomUtils.nextInt(50, 1);
                final ProfileData data = stateStore.loadState();
                data.avatarId = avatarId;
                stateStore.saveState(data);
            }
            // Later slots are still null while this load starts, which the null check in
            // onPhotoReady tolerates.
            this.loaders[i].startLoad(stores[i], false, false);
        }
    }

    public final void sendRequest(String method, String data) {
        try {
            final StringBuilder openBuilder =
                    new StringBuilder().append(GameServerManager.getServerUrl(method));
            // For example, method loadProf with data "12~34" produces the body
            // "loadProf|180201|12~34" before encryption.
            String body = method + "|" + "180201" + "|" + data;
            String encoded = CryptoUtil.encrypt(k_s, body);
            // The single-argument URLEncoder.encode uses the platform default charset.
            String urlEncoded = URLEncoder.encode(encoded);
            String url = openBuilder.append("?p=").append(urlEncoded).toString();
            Log.d("jk", url);
            // Any exception while building or starting the request is printed and swallowed, so
            // listeners receive no callback for it.
            new NetworkTask(3, this).execute(new String[] {url});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void requestProfile(final long vkId, final long accountId)
    {
        // Data is "vkId~accountId"; for example, 5 and 7 give "5~7".
        sendRequest("loadProf", new StringBuilder().append(String.valueOf(vkId)).append("~").append(String.valueOf(accountId)).toString());
    }
    
    public final void notifyResult(final StateStore[] stores, final int errorCode) { 
        for (GameCallback gameCallback : listeners) {
            gameCallback.onProfiles(stores, errorCode);
        }
    }
    
    @Override
    public final void onPhotoReady(final PhotoLoader photoLoader, final StateStore stateStore, final boolean loaded)
    {
        if (photoLoader == localLoader) {
            // Always reported as fromServer true, with error 0 when the photo loaded and 1
            // otherwise.
            notifyProfileLoaded(stateStore, true, (loaded ? 0 : 1));
        }
        else {
            // Counts loaders whose profile already holds an image; progress goes out on every
            // callback, complete or not.
            int loadedCount = 0;
            int index = 0;
            while (true) {
                final PhotoLoader[] loaders = this.loaders;
                if (index >= loaders.length) {
                    break;
                }
                if (loaders[index] != null && loaders[index].profile.image != null) {
                    ++loadedCount;
                }
                ++index;
            }
            final int length = loaders.length;
            for (GameCallback gameCallback : listeners) {
                gameCallback.onProgress(loadedCount, length);
            }
            // For example, with 3 loaders and 2 images, listeners get progress (2, 3) and no
            // result yet.
            if (loadedCount != this.loaders.length) {
                return;
            }
            // Collects each loader's profile in loader order and delivers them with code 0.
            final StateStore[] array = new StateStore[this.loaders.length];
            int position = 0;
            while (true) {
                final PhotoLoader[] loaders2 = this.loaders;
                if (position >= loaders2.length) {
                    break;
                }
                array[position] = loaders2[position].profile;
                ++position;
            }
            notifyResult(array, 0);
        }
    }

    public final void notifyProfileLoaded(final StateStore stateStore, final boolean fromServer,
                               final int error) {
        for (GameCallback callback : listeners) {
            callback.onProfile(stateStore, fromServer, error);
        }
    }

    /**
     * Only the cards, the place and the error reach listeners; accountId, cardId, dateText and
     * total are not forwarded.
     */
    public final void notifyTopOwners(final OwnerCard[] array, final long accountId, final int cardId,
                             final String dateText, final long place, final long total, final int error) {
        for (GameCallback callback : listeners) {
            callback.onCards(array, place, error);
        }
    }

    /**
     * Listeners receive the profiles, topType and place; error and the remaining arguments are not
     * forwarded.
     */
    public final void notifyTop(final StateStore[] array, final long accountId, final int topType,
                               final String dateText, final long place, final long total, final int error) {
        for (GameCallback callback : listeners) {
            callback.onRewards(array, topType, place);
        }
    }
}
