/*
 * Owns the player's current Prof and keeps it in step with local files, a server reached through
 * SrvManager, and VK lookups through ProfCreater; photo refreshes go through ProfFotoLoader. Each
 * begin method starts an asynchronous step whose callback updates the profile, persists it and
 * notifies listeners. Creating from VK chains a lookup into a server load. The profFromVk field is
 * non-null only during that chain and tells onResultCmdLoadProf which kind of load it is
 * answering. Data and photo are each written to a main and a reserve file, and loading reconciles
 * the two.
 */
package evdador.strong_link.jk.profile;

import evdador.strong_link.jk.card.Card;
import evdador.strong_link.jk.card.OwnerCard;
import evdador.strong_link.jk.jk;
import evdador.strong_link.jk.server.ISrvManagerListener;
import evdador.strong_link.jk.server.SrvManager;
import evdador.strong_link.jk.vk.VkUserInfo;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.provider.Settings;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class ProfManager implements IProfCreaterListener, IProfFotoLoaderListener, ISrvManagerListener {

    private final String EXTEND_DATA = ".dat";
    private final String EXTEND_FOTO = ".png";

    private final String FILE_NAME_MAIN_PROFILE = "prof";
    /**
     * The base names give prof.dat, prof_reserve.dat, prof.png and prof_reserve.png in the app's
     * private files directory.
     */
    private final String FILE_NAME_RESERVE_PROFILE = FILE_NAME_MAIN_PROFILE + "_reserve";

    private ArrayList<IProfManagerListener> listeners = new ArrayList<>();

    private Prof prof = new Prof();
    private Prof profFromVk;
    private ProfCreater pc = new ProfCreater();
    private ProfFile rw = new ProfFile();
    private Context context;
    private ProfFotoLoader pfl;
    private SrvManager sm;

    /**
     * Registers as listener on the creator, photo loader and server manager. clearProf needs the
     * context, so it runs after the context is set.
     */
    public ProfManager(Context context) {
        this.context = context;

        pc.addListener(ProfManager.this);

        pfl = new ProfFotoLoader(context);
        pfl.addListener(ProfManager.this);

        sm = new SrvManager(context);
        sm.addListener(ProfManager.this);

        clearProf();
    }

    public void addListener(IProfManagerListener listener) {
        listeners.add(listener);
    }
    public void removeListener(IProfManagerListener listener) {
        listeners.remove(listener);
    }

    public Prof getProf() {
        return prof;
    }
    public void setProf(Prof prof) {
        this.prof = prof;
    }

    /**
     * Starts a fresh profile with the default avatar, this device's id and a default name. If the
     * avatar asset cannot be opened, the device id is skipped too, because both calls share the
     * try block.
     */
    public void clearProf() {
        prof = new Prof();
        try {
            prof.setFoto(BitmapFactory.decodeStream(context.getAssets().open("ava/" + "0.jpg")));
            prof.setIdDevice(getIdDevice());
        } catch (IOException e) {
            e.printStackTrace();
        }
        prof.setName("Твое имя");
    }

    public boolean saveProfToDev() {
        // Both saves run even if the first fails, and the result is true only if all four files
        // were written.
        boolean b1 = saveProfData();
        boolean b2 = saveProfFoto();
        return b1 && b2;
    }

    public boolean loadProfFromDev() {
        boolean b1 = loadProfData();
        boolean b2 = loadProfFoto();
        // Counts as loaded only when data and photo loaded and the stored device id equals the
        // current one, so files from another device give false.
        return b1 && b2 && prof.getIdDevice().equals(getIdDevice());
    }

    public void beginCreateProfFromVk(long id) {
        // Clearing profFromVk means no VK chain is pending until the lookup succeeds.
        profFromVk = null;
        pc.beginCreateProfFormVk(id);
    }

    public void beginRefreshFoto(boolean refreshFotoLink) {
        jk.Log("jk", "beginRefreshFoto");
        pfl.beginLoadFotoProfile(prof, refreshFotoLink, true);
    }

    public void beginSaveProfToSrv() {
        prof.refresh();
        sm.cmdSaveProf(prof);
    }

    public void beginLoadProfFromSrv(long idVk, long idAg) {
        // Clearing profFromVk routes the reply to the plain server-load branch of
        // onResultCmdLoadProf.
        profFromVk = null;
        sm.cmdLoadProf(idVk, idAg);
    }

    public void deleteProfileOnDev() {
        new File(getFileNameMainProfileData()).delete();
        new File(getFileNameMainProfileFoto()).delete();
        new File(getFileNameReserveProfileData()).delete();
        new File(getFileNameReserveProfileFoto()).delete();
    }

    public String getFileNameMainProfileData() {
        return context.getFileStreamPath(FILE_NAME_MAIN_PROFILE + EXTEND_DATA).getPath();
    }

    public String getFileNameReserveProfileData() {
        return context.getFileStreamPath(FILE_NAME_RESERVE_PROFILE + EXTEND_DATA).getPath();
    }

    public String getFileNameMainProfileFoto() {
        return context.getFileStreamPath(FILE_NAME_MAIN_PROFILE + EXTEND_FOTO).getPath();
    }

    public String getFileNameReserveProfileFoto() {
        return context.getFileStreamPath(FILE_NAME_RESERVE_PROFILE + EXTEND_FOTO).getPath();
    }

    @Override
    public void onResultCreateProfFromVk(ProfCreater profCreater, VkUserInfo vkUserInfo, Prof p, boolean result) {
        jk.Log("jk", "onResultCreateProfFromVk, result="+String.valueOf(result));

        if (result) {
            profFromVk = p;
            // Queries the server with the VK id and the current server id; the merge happens in
            // onResultCmdLoadProf.
            sm.cmdLoadProf(p.getIdVk(), prof.getIdAg());
        } else {
            sendOnResultCreateProfFromVK(result);
        }
    }

    @Override
    public void onResultLoadProfFoto(ProfFotoLoader sender, Prof p, boolean result) {
        // Photo and URL are copied and saved even when result is false, so a failed refresh stores
        // whatever the loader left on the profile.
        prof.setFotoUrl(p.getFotoUrl());
        prof.setFoto(p.getFoto());
        jk.Log("jk", "prof=" + prof.toString());
        saveProfToDev();
        sendOnResultRefreshFoto(result);
    }

    @Override
    public void onResultCmdSaveProf(long idAg, int result) {
        // Only a successful save stores the server-assigned id and persists it; listeners hear the
        // code in every case.
        if (result == SrvManager.SM_ERROR_NONE) {
            prof.setIdAg(idAg);
            saveProfToDev();
        }
        sendOnResultSaveProfToSrv(result);
    }

    @Override
    public void onResultCmdLoadProf(Prof p, boolean exists, int result) {
        if (profFromVk != null) {

            // A profile found on the server replaces the local one but keeps the local VK token.
            // If none exists, the local profile stays and takes the VK name.
            if (p != null) {
                String tokenVk = prof.getTokenVk();
                prof = p;
                prof.setTokenVk(tokenVk);
            } else {
                prof.setName(profFromVk.getName());
            }

            // VK fields, photo type 1 and this device's id then override whichever profile was
            // chosen, and the result is saved locally and sent to the server.
            prof.setSex(profFromVk.getSex());
            prof.setIdVk(profFromVk.getIdVk());
            prof.setFoto(profFromVk.getFoto());
            prof.setFotoUrl(profFromVk.getFotoUrl());
            prof.setFotoType(1);
            prof.setIdDevice(getIdDevice());

            saveProfToDev();
            beginSaveProfToSrv();

            sendOnResultCreateProfFromVK(true);

            profFromVk = null;
        } else {
            if (result == SrvManager.SM_ERROR_NONE) {
                if (exists) {
                    // The server copy wins only with at least as many wins. For example, 10
                    // against 8 local is adopted, while 3 against 8 is not.
                    if (p.getWin() >= prof.getWin()) {
                        prof = p;
                        prof.setIdDevice(getIdDevice());
                        saveProfToDev();
                    }
                }
            }
            sendOnResultLoadProfFromSrv(exists, result);
        }
    }

    @Override
    public void onResultCmdGetCountProf(long count, int result) {

    }

    @Override
    public void onResultCmdGetOpps(Prof[] p, int result) {

    }

    @Override
    public void onResultCmdGetOppsChangeCount(int count, int countTotal) {

    }

    @Override
    public void onResultCmdGetTop(Prof[] p, long idAg, int idTop, String dateText, long pos, long posTotal, int result) {

    }

    @Override
    public void onResultCmdGetCards(Card[] cards, int result) {

    }

    @Override
    public void onResultCmdBuyCard(long idAg, int cardId, long money, int result) {

    }

    @Override
    public void onResultCmdGetTopOwnersCard(OwnerCard[] oc, long idAg, int cardId, String dateText, long pos, long posTotal, int result) {

    }

    private void sendOnResultCreateProfFromVK(boolean result) {
        for (IProfManagerListener listener : listeners) listener.onResultCreateProfFromVk(result);
    }

    private void sendOnResultRefreshFoto(boolean result) {
        for (IProfManagerListener listener : listeners) listener.onResultRefreshFoto(result);
    }

    private void sendOnResultSaveProfToSrv(int result) {
        for (IProfManagerListener listener : listeners) listener.onResultSaveProfToSrv(result);
    }

    private void sendOnResultLoadProfFromSrv(boolean exists, int result) {
        for (IProfManagerListener listener : listeners) listener.onResultLoadProfFromSrv(exists, result);
    }

    private boolean saveProfData() {
        prof.refresh();
        boolean b1 = rw.saveProfData(prof, getFileNameMainProfileData());
        boolean b2 = rw.saveProfData(prof, getFileNameReserveProfileData());
        return b1 && b2;
    }

    private boolean saveProfFoto() {
        boolean b1 = rw.saveProfFoto(prof, getFileNameMainProfileFoto());
        boolean b2 = rw.saveProfFoto(prof, getFileNameReserveProfileFoto());
        return b1 && b2;
    }

    private boolean loadProfData() {
        boolean loaded;
        // Both copies start with the current bitmap, so whichever is adopted keeps a photo; photo
        // files are read separately by loadProfFoto.
        Prof p_m = new Prof();
        Prof p_r = new Prof();

        p_m.setFoto(prof.getFoto());
        p_r.setFoto(prof.getFoto());

        boolean b_m = rw.loadProfData(p_m, getFileNameMainProfileData());
        boolean b_r = rw.loadProfData(p_r, getFileNameReserveProfileData());

        // If only one file decrypts and parses, it is adopted and rewritten to both files. If both
        // do, the one with more wins is adopted.
        if (!b_m && !b_r) {
            loaded = false;
        } else {
            loaded = true;
            if (b_m && !b_r) {
                prof = p_m;
                saveProfData();
            } else {
                if (!b_m && b_r) {
                    prof = p_r;
                    saveProfData();
                } else {
                    // Equal win counts keep the main copy without rewriting. For example, main 5
                    // and reserve 7 adopt the reserve and rewrite both files.
                    if (p_m.getWin() == p_r.getWin()) {
                        prof = p_m;
                    } else {
                        if (p_m.getWin() >= p_r.getWin()) prof = p_m;
                        else prof = p_r;
                        saveProfData();
                    }
                }
            }
        }

        return loaded;
    }

    private boolean loadProfFoto() {
        Prof p = new Prof();

        // The reserve photo is tried only when the main one fails. If both fail, the method
        // returns false and leaves the current photo.
        if (rw.loadProfFoto(p, getFileNameMainProfileFoto())) {
            prof.setFoto(p.getFoto());
        } else {
            if (rw.loadProfFoto(p, getFileNameReserveProfileFoto())) {
                prof.setFoto(p.getFoto());
            } else {
                return false;
            }
        }

        return true;
    }

    public String getIdDevice() {
        String s = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null ANDROID_ID becomes an empty string, so loadProfFromDev compares against a
        // non-null value.
        if (s == null) s = "";
        return s;
    }

}
