/*
 * Builds a set of opponent profiles for a game, either locally from random VK user ids or by
 * asking the server through SrvManager. For the VK source there is one ProfCreater per slot, each
 * loading a random id. OppManager listens to every creator, retries rejected results with a fresh
 * id, and fills the opps array in arrival order. When the last slot fills, it overwrites wins, uz,
 * vip and photo with level-based random values and reports the array to every IOppManagerListener.
 * For the server sources, the opponent and progress callbacks from SrvManager are forwarded
 * unchanged to the same listeners.
 */
package evdador.strong_link.jk.profile;

import evdador.strong_link.jk.card.Card;
import evdador.strong_link.jk.card.OwnerCard;
import evdador.strong_link.jk.server.ISrvManagerListener;
import evdador.strong_link.jk.server.SrvManager;
import evdador.strong_link.jk.vk.VkUserInfo;

import android.content.Context;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Random;

public class OppManager implements IProfCreaterListener, ISrvManagerListener {

    public enum SOURCE_OPP {
        VK,
        AG,
        AG_VK
    }

    /**
     * Upper bound for random VK ids: nextLong(MAX_ID) + 1 yields ids from 1 to 380000000
     * inclusive.
     */
    private final long MAX_ID = 380000000L;

    private Context context;
    private SrvManager sm;

    /**
     * Parallel to opps in the VK path, with one creator per slot that is reused for retries; both
     * arrays are replaced on every beginCreateOpps call.
     */
    private ProfCreater[] pc;
    /**
     * Filled in the order callbacks arrive, not in creator order; a slot stays null until an
     * accepted profile lands in it.
     */
    private Prof[] opps;
    private int gameLevel;

    /**
     * The requesting player's profile; its VK id is excluded from generated ids, so it must be
     * non-null for the VK source.
     */
    private Prof prof;
    private ArrayList<IOppManagerListener> listeners = new ArrayList<>();

    public OppManager(Context context) {

        this.context = context;
        sm = new SrvManager(context);
        sm.addListener(this);
    }

    public void addListener(IOppManagerListener l)
    {
        listeners.add(l);
    }

    public void removeListener(IOppManagerListener l)
    {
        listeners.remove(l);
    }

    public Prof[] getOpps()
    {
        return opps;
    }

    /**
     * Stores p and gameLevel for the later callbacks, then branches on source. Only VK builds
     * opponents locally; AG and AG_VK each send a server command whose reply arrives in
     * onResultCmdGetOpps. With count 0 in the VK path no creator starts and no result is ever
     * sent.
     */
    public void beginCreateOpps(SOURCE_OPP source, Prof p, int gameLevel, int count)
    {
        this.prof = p;
        this.gameLevel = gameLevel;

        if(source == SOURCE_OPP.VK)
        {
            opps = new Prof[count];
            pc = new ProfCreater[count];

            // Создаем слушятелей
            for(int i = 0; i < opps.length; i++) {

                opps[i] = null;
                pc[i] = new ProfCreater();
                pc[i].addListener(this);
            }

            // генерируем новых оппонентов
            for(ProfCreater pc: pc) {

                long id;

                // Redraws until the id differs from the player's own VK id, so the player is never
                // picked as their own opponent.
                do{
                    id = nextLong(MAX_ID) + 1;

                }while(prof.getIdVk() == id);
                pc.beginCreateProfFormVk(id);
            }
        }
        else if(source == SOURCE_OPP.AG)
        {
            // The reply and its progress come back through onResultCmdGetOpps and
            // onResultCmdGetOppsChangeCount.
            sm.cmdGetOpps(p, gameLevel, count);
        }
        else
        {
            sm.cmdGetOppsVk(p, gameLevel, count);
        }
    }

    /**
     * Called once per creator attempt. Any of these rejects the result: a failed load, a missing
     * VK record or profile, a first name of DELETED, sex 0, or either of the two fixed photo URLs.
     * A rejected result restarts the same creator with a new random id, so each slot keeps
     * retrying until it gets a usable user.
     */
    @Override
    public void onResultCreateProfFromVk(ProfCreater pc, VkUserInfo vk, Prof p, boolean result) {

        boolean needCreate = false;

        if(!result){
            needCreate = true;
        }
        else if(vk == null){
            needCreate = true;
        }
        else if(vk.firstName.equals("DELETED")){
            needCreate = true;
        }
        else if(vk.sex == 0){
            needCreate = true;
        }
        else if(vk.urlPhoto.equals("https://vk.com/images/deactivated_200.png")){
            needCreate = true;
        }
        else if(vk.urlPhoto.equals("http://vk.com/images/camera_200.png")){
            needCreate = true;
        }
        else if(p == null){
            needCreate = true;
        }

        if(needCreate){
            long id;

            do{
                id = nextLong(MAX_ID) + 1;

            }while(prof.getIdVk() == id);
            pc.beginCreateProfFormVk(id);
            return;
        }

        // An accepted profile goes into the first empty slot, and progress is reported as the
        // number of slots filled so far; for example, the third arrival out of five sends (3, 5).
        int i;
        for(i = 0; i < opps.length; i++){

            if(opps[i] == null){

                // These values are provisional: refreshOppsParams later overwrites uz and win,
                // while money keeps its random value from 0 to 99999.
                p.setUz(new Random().nextInt(100));
                p.setWin(new Random().nextInt(1000));
                p.setMoney(new Random().nextInt(100000));

                opps[i] = p;
                sendOnChangeCountCreateOpps(i+1, opps.length);
                break;
            }
        }

        // Проверяем что все оппоненты созданы
        if(i == opps.length - 1){

            // Reached only when the slot just filled is the last index; because slots fill in
            // arrival order, every earlier slot is already set by then.
            refreshOppsParams();
            sendOnResultCreateOpps(opps, SrvManager.SM_ERROR_NONE);
        }
    }
    @Override
    public void onResultCmdSaveProf(long idAg, int result) {

    }
    @Override
    public void onResultCmdLoadProf(Prof p, boolean exists, int result) {

    }
    @Override
    public void onResultCmdGetCountProf(long count, int result) {

    }
    /**
     * Opponents from the server are passed on as they are, without the local refresh of wins, uz,
     * vip or photo.
     */
    @Override
    public void onResultCmdGetOpps(Prof[] p, int result) {

        sendOnResultCreateOpps(p, result);
    }
    @Override
    public void onResultCmdGetOppsChangeCount(int count, int countTotal) {

        sendOnChangeCountCreateOpps(count, countTotal);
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
    public void onResultCmdGetTopOwnersCard(OwnerCard[] ocs, long idAg, int cardId, String dateText, long pos, long posTotal,  int result) {

    }


    private void sendOnResultCreateOpps(Prof[] p, int result)
    {
        for(IOppManagerListener l: listeners)
        {
            l.onResultCreateOpps(p, result);
        }
    }
    private void sendOnChangeCountCreateOpps(int count, int countTotal)
    {
        for(IOppManagerListener l: listeners)
        {
            l.onChangeCountCreateOpps(count, countTotal);
        }
    }

    /**
     * Returns a uniform value in 0..n-1. The shift pair clears the sign bit, and a draw is
     * rejected when bits - val + (n - 1) overflows negative. That happens only in the incomplete
     * top block of the long range, which would otherwise bias the modulo.
     */
    private long nextLong(long n) {
        long bits, val;
        do {
            bits = (new Random().nextLong() << 1) >>> 1;
            val = bits % n;
        } while (bits-val+(n-1) < 0L);
        return val;
    }
    /**
     * Inclusive on both ends: for example, (1, 100) gives nextInt(100) + 1, so 1 through 100; max
     * must be at least min.
     */
    private int getRndOfRange(int min, int max)
    {
        int r = max - min + 1;
        return new Random().nextInt(r) + min;
    }


    /**
     * Runs once per completed VK set; refreshUz must follow refreshWin because the uz odds depend
     * on the wins just set.
     */
    private void refreshOppsParams()
    {
        // Параметры которые нужно обновить
        for(Prof p : opps){

            refreshWin(p);
            refreshUz(p);
            refreshVip(p);
            refreshFoto(p);
        }
    }

    /*
     * Генерация побед на основе уровня
     */
    private void refreshWin(Prof p)
    {
        // r is a 1..100 percent roll. At level 1 or below, 80% of opponents get 0..9 wins and 20%
        // get 10..200. At level 2 it is 80% with 10..49 and 20% with 50..200. Any higher level
        // gives 50..200.
        int r = getRndOfRange(1, 100);
        int win = 0;

        if(gameLevel <= 1) {

            if ((r >= 1) && (r <= 80)) {

                win = getRndOfRange(0, 9);

            } else {

                win = getRndOfRange(10, 200);
            }
        }
        else if(gameLevel == 2)
        {
            if ((r >= 1) && (r <= 80)) {

                win = getRndOfRange(10, 49);

            } else {

                win = getRndOfRange(50, 200);
            }

        }
        else{

            win = getRndOfRange(50, 200);
        }

        p.setWin(win);
    }

    /*
     * Генерация уз на основе побед
     */
    private void refreshUz(Prof p)
    {
        // Шанс
        int r = 0;

        // More wins raise the floor of the roll. Above 49 wins r is 70..100, so uz lands in 80..90
        // for 20 of the 31 rolls and in 90..100 otherwise. With 10..49 wins the 30..60 band is
        // skipped, and fewer wins allow any band.
        if(p.getWin() > 49) {

            r = getRndOfRange(70, 100);
        }
        else if(p.getWin() > 9) {

            r = getRndOfRange(20, 100);
        }
        else{

            r = getRndOfRange(0, 100);
        }

        int uz = 0;

        // Bands: r 0..19 gives uz 30..60, 20..69 gives 60..80, 70..89 gives 80..90, and 90..100
        // gives 90..100; shared ends such as 60 can come from two bands.
        if ((r >= 0) && (r <= 19)) {

            uz = getRndOfRange(30, 60);

        } else if((r >= 20) && (r <= 69)) {

            uz = getRndOfRange(60, 80);
        }
        else if((r >= 70) && (r <= 89)) {

            uz = getRndOfRange(80, 90);
        }
        else{

            uz = getRndOfRange(90, 100);
        }

        p.setUz(uz);
    }

    private void refreshVip(Prof p)
    {
        // шанс
        int r = getRndOfRange(1,100);

        // Only rolls 1 and 2 of 1..100 give vip 1, which is a 2% chance.
        p.setVip((r > 2) ? 0 : 1);
    }

    private void refreshFoto(Prof p)
    {
        // шанс
        int r = getRndOfRange(0, 1);

        // Photo type 0 or 1 with even odds; only type 0 gets a bundled avatar here, and type 1
        // keeps whatever photo the profile already had.
        p.setFotoType(r);

        if(p.getFotoType() == 0) {

            int ava = getRndOfRange(1, 50);

            // Avatar parity follows sex. For sex 1 an odd number is bumped to even (49 becomes 50,
            // range 2..50); for any other sex an even number is bumped to odd (50 becomes 51,
            // range 1..51).
            if(p.getSex() == 1){
                if(ava % 2 != 0)
                    ava++;
            }
            else{
                if (ava % 2 == 0)
                    ava++;
            }
            p.setAva(ava);
            // Loads ava/<number>.jpg from the app assets; on IOException the trace is printed and
            // foto is left unchanged.
            try (InputStream in = context.getAssets().open("ava/" + String.valueOf(p.getAva()) + ".jpg")) {
                p.setFoto(BitmapFactory.decodeStream(in));

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
