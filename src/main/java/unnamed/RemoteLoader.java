package unnamed;

import evdador.strong_link.jk.vk.VkUserFinder;
import evdador.strong_link.jk.vk.VkUserInfo;

import org.json.JSONException;

/**
 * Looks up one VK user with users.get through NetworkTask (kind 5) and hands the result, or null
 * when the reply does not parse, to its ProfileLoadRequest (the jk twin is VkUserFinder).
 */
public final class RemoteLoader {
    /**
     * The VK API address. The java system property strong_link.vk replaces it, e.g.
     * -Dstrong_link.vk=http://127.0.0.1:8081/method/ for a stand-in on this machine.
     */
    public static String apiBase = System.getProperty("strong_link.vk", "https://api.vk.com/method/");

    public final ProfileLoadRequest request;

    public RemoteLoader(ProfileLoadRequest request) {
        this.request = request;
    }

    public final void find(long id) {
        new NetworkTask(5, this).execute(new String[] {apiBase + "users.get?user_ids=" + id + "&fields=photo_200,sex"});
    }

    /** The jk twin's parse: throws when "response" is missing or empty, or its first entry lacks a field. */
    public static VkUserInfo parseResponse(RemoteLoader loader, String json) throws JSONException {
        return VkUserFinder.getUserInfoOfJSON(json);
    }

    public static void deliverResult(RemoteLoader loader, VkUserInfo info) {
        loader.request.onFound(info);
    }
}
