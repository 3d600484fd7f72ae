/*
 * Callback delivering a loaded top list as an adapter with position and server data.
 */
package evdador.strong_link.jk.profile;

import evdador.strong_link.jk.adapters.CustomAdapterTop;

public interface ITopManagerListener {


    void onResultLoadTop(CustomAdapterTop adapator, long posTotal, int startPos, String srvTime, long prof, long cards, int result);

}
