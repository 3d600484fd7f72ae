/*
 * Callbacks reporting the outcomes of profile load, save, creation from VK and photo refresh.
 */
package evdador.strong_link.jk.profile;

public interface IProfManagerListener {

    void onResultLoadProfFromSrv(boolean exists, int result);
    void onResultSaveProfToSrv(int result);
    void onResultCreateProfFromVk(boolean result);
    void onResultRefreshFoto(boolean result);
}
