/*
 * Sends game commands to a remote server over HTTP and turns its encrypted replies into listener
 * callbacks. Each public cmd method builds a "~"-joined parameter string. sendCmd wraps it as
 * "cmd|VER|param", encrypts it with the to-server key, URL-encodes it into the p query argument of
 * the page chosen by getUrlPageOfCmd, and starts a SendCmdTask. When the task finishes,
 * parseAnswer decrypts the body with the to-device key, splits it into command, error code and
 * parameter, and hands these to the matching parseCmd method, which notifies every registered
 * ISrvManagerListener. Profile and opponent replies are held back until ProfFotoLoader instances
 * report their photos, so those results reach listeners through onResultLoadProfFoto.
 */
package evdador.strong_link.jk.server;

import evdador.strong_link.jk.card.Card;
import evdador.strong_link.jk.card.OwnerCard;
import evdador.strong_link.jk.comm.Comm;
import evdador.strong_link.jk.comm.MyCrypto;
import evdador.strong_link.jk.jk;
import evdador.strong_link.jk.profile.IProfFotoLoaderListener;
import evdador.strong_link.jk.profile.Prof;
import evdador.strong_link.jk.profile.ProfFotoLoader;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

public class SrvManager implements IProfFotoLoaderListener {

    /**
     * Error codes arrive as the second "|" field of a server reply and are passed unchanged to
     * listeners. The class itself also emits SM_ERROR_COMM when a parsed reply is bad, and
     * SM_ERROR_PARAMS_COUNT when a top-list reply has fewer than five header fields.
     */
    public static final int SM_ERROR_NONE = 0;
    public static final int SM_ERROR_COMM = 1;
    public static final int SM_ERROR_VER = 2;
    public static final int SM_ERROR_PARAMS_COUNT = 3;
    public static final int SM_ERROR_NO_MONEY = 4;

    /**
     * Values for the idTop argument of cmdGetTop; they are sent as given and echoed back in the
     * reply header.
     */
    public static final int ID_TOP_ABS_ALL_TIME = 1;
    public static final int ID_TOP_ABS_LAST_5_DAYS = 2;
    public static final int ID_TOP_REF_NOW_DAY = 3;
    public static final int ID_TOP_REF_YESTERDAY = 4;
    public static final int ID_TOP_OF_UZ = 5;

    /**
     * Sent as the middle field of every request, e.g. "getTop|110|42~1".
     */
    private final int VER = 110;
    private final String SERVER_URL ="http://game-server.example/strong_link/";
    /**
     * Each command name is the first field of both the request and the reply. parseAnswer
     * dispatches on the reply's copy, so each name must match exactly what the server echoes.
     */
    private final String CMD_SAVE_PROF = "saveProf";
    private final String CMD_LOAD_PROF = "loadProf";
    private final String CMD_GET_COUNT_PROF = "getCountProf";
    private final String CMD_GET_OPPS = "getOpps";
    private final String CMD_GET_OPPS_VK = "getOppsVk";
    private final String CMD_GET_TOP = "getTop";
    private final String CMD_GET_CARDS = "getCards";
    private final String CMD_BUY_CARD = "buyCard";
    private final String CMD_GET_TOP_OWNERS_CARD = "getTopOwnersCard";

    /**
     * Server page per command. Several commands share one page and are told apart by the command
     * name inside the encrypted p argument.
     */
    private final String PAGE_CMD_SAVE_PROF = "game_prof.php";
    private final String PAGE_CMD_LOAD_PROF = "game_prof.php";
    private final String PAGE_CMD_GET_COUNT_PROF = "game_prof.php";
    private final String PAGE_CMD_GET_OPPS = "game_opps.php";
    private final String PAGE_CMD_GET_OPPS_VK = "game_opps.php";
    private final String PAGE_CMD_GET_TOP = "game_top.php";
    private final String PAGE_CMD_GET_CARDS = "game_card.php";
    private final String PAGE_CMD_BUY_CARD = "game_card.php";
    private final String PAGE_CMD_GET_TOP_OWNERS_CARD = "game_card.php";

    private Context context;
    private String toServerKey;
    private String toDeviceKey;
    /**
     * Listeners are notified in registration order, and one added twice is called twice. Adding or
     * removing a listener from inside a callback changes the list during the for-each loop and
     * throws ConcurrentModificationException.
     */
    private ArrayList<ISrvManagerListener> listeners = new ArrayList<>();

    /**
     * Loader for the single profile requested by cmdLoadProf; onResultLoadProfFoto recognises it
     * by identity.
     */
    private ProfFotoLoader pflProf;
    /**
     * One loader per opponent of the latest opps reply. It starts empty and parseCmdGetOpps
     * replaces it wholesale.
     */
    private ProfFotoLoader[] pflOpps = new ProfFotoLoader[0];

    /**
     * Keys are computed once here and reused for every request and reply. The profile loader gets
     * its listener before any command can be sent.
     */
    public SrvManager(Context context) {
        this.context = context;
        this.toServerKey = getToServerKey();
        this.toDeviceKey = getToDeviceKey();
        pflProf = new ProfFotoLoader(context);
        pflProf.addListener(this);
    }

    public void addListener(ISrvManagerListener listener) {
        listeners.add(listener);
    }

    public void removeListener(ISrvManagerListener listener) {
        listeners.remove(listener);
    }

    public void cmdSaveProf(Prof p) {
        sendCmd(CMD_SAVE_PROF, p.toString());
    }

    /**
     * Example: idVk 0 and idAg 42 give the parameter "0~42".
     */
    public void cmdLoadProf(long idVk, long idAg) {
        sendCmd(CMD_LOAD_PROF, String.valueOf(idVk) + "~" + String.valueOf(idAg));
    }

    public void cmdGetCountProf() {
        sendCmd(CMD_GET_COUNT_PROF, "");
    }

    /**
     * The profile's string form is followed by level and count, e.g. "<prof>~3~5". Both opps
     * commands share parseCmdGetOpps for the reply.
     */
    public void cmdGetOpps(Prof p, int gameLevel, int count) {
        sendCmd(CMD_GET_OPPS, p.toString() + "~" + String.valueOf(gameLevel) + "~" + String.valueOf(count));
    }

    public void cmdGetOppsVk(Prof p, int gameLevel, int count) {
        sendCmd(CMD_GET_OPPS_VK, p.toString() + "~" + String.valueOf(gameLevel) + "~" + String.valueOf(count));
    }

    public void cmdGetTop(long idAg, int idTop) {
        sendCmd(CMD_GET_TOP, String.valueOf(idAg) + "~" + String.valueOf(idTop));
    }

    public void cmdGetCards(long idAg) {
        sendCmd(CMD_GET_CARDS, String.valueOf(idAg));
    }

    public void cmdBuyCard(long idAg, int cardId) {
        sendCmd(CMD_BUY_CARD, String.valueOf(idAg) + "~" + String.valueOf(cardId));
    }

    public void cmdGetTopOwnersCard(long idAg, int cardId) {
        sendCmd(CMD_GET_TOP_OWNERS_CARD, String.valueOf(idAg) + "~" + String.valueOf(cardId));
    }

    /**
     * For the own profile, the load result is reported with exists true, and with SM_ERROR_COMM if
     * the photo did not load. For opponents, every callback recounts how many loaders hold a
     * profile with a non-null photo and reports that progress. Only when all of them do is the
     * whole array delivered. With three opponents whose photos all load, listeners see 1/3, 2/3,
     * then 3/3 followed by onResultCmdGetOpps.
     */
    @Override
    public void onResultLoadProfFoto(ProfFotoLoader sender, Prof p, boolean result) {
        if (sender == pflProf) {
            sendOnResultCmdLoadProf(p, true, result ? SM_ERROR_NONE : SM_ERROR_COMM);
        } else {
            int c = 0;
            for (int i = 0; i < pflOpps.length; i++)
               if ((pflOpps[i] != null) && (pflOpps[i].getProf().getFoto() != null)) c++;
            sendOnResultCmdGetOppsChangeCount(c, pflOpps.length);

            if (c == pflOpps.length) {
                Prof[] p_out = new Prof[pflOpps.length];
                for (int i = 0; i < pflOpps.length; i++) p_out[i] = pflOpps[i].getProf();
                sendOnResultCmdGetOpps(p_out, SM_ERROR_NONE);
            }

        }
    }

    private void sendOnResultCmdSaveProf(long idAg, int result) {
        for (ISrvManagerListener listener : listeners) {
            listener.onResultCmdSaveProf(idAg, result);
        }
    }

    private void sendOnResultCmdLoadProf(Prof p, boolean exists, int result) {
        for (ISrvManagerListener listener : listeners) {
            listener.onResultCmdLoadProf(p, exists, result);
        }
    }

    private void sendOnResultCmdGetCountProf(long count, int result) {
        for (ISrvManagerListener listener : listeners) {
            listener.onResultCmdGetCountProf(count, result);
        }
    }

    private void sendOnResultCmdGetOpps(Prof[] p, int result) {
        for (ISrvManagerListener listener : listeners) {
            listener.onResultCmdGetOpps(p, result);
        }
    }

    private void sendOnResultCmdGetOppsChangeCount(int count, int countTotal) {
        for (ISrvManagerListener listener : listeners) {
            listener.onResultCmdGetOppsChangeCount(count, countTotal);
        }
    }

    private void sendOnResultCmdGetTop(Prof[] p, long idAg, int idTop, String dateText, long pos, long posTotal, int result) {
        for (ISrvManagerListener listener : listeners) {
            listener.onResultCmdGetTop(p, idAg, idTop, dateText, pos, posTotal, result);
        }
    }

    private void sendOnResultCmdGetCards(Card[] cards, int result) {
        for (ISrvManagerListener listener : listeners) {
            listener.onResultCmdGetCards(cards, result);
        }
    }

    private void sendOnResultCmdBuyCard(long idAg, int cardId, long money, int result) {
        for (ISrvManagerListener listener : listeners) {
            listener.onResultCmdBuyCard(idAg, cardId, money, result);
        }
    }

    private void sendOnResultCmdGetTopOwnersCard(OwnerCard[] oc, long idAg, int cardId, String dateText, long pos, long posTotal, int result) {
        for (ISrvManagerListener listener : listeners) {
            listener.onResultCmdGetTopOwnersCard(oc, idAg, cardId, dateText, pos, posTotal, result);
        }
    }

    /**
     * The plaintext is "cmd|VER|param", so the parameter has to stay free of "|" for replies to
     * keep their three-field shape. If encryption or task start throws, the exception is only
     * printed and no listener is called. AsyncTask.execute must be called from the main thread, so
     * every cmd method carries that requirement.
     */
    private void sendCmd(String cmd, String param) {
        try {
            String url = getUrlPageOfCmd(cmd) + "?p=" + URLEncoder.encode(MyCrypto.encrypt(toServerKey, cmd + "|" + String.valueOf(VER) + "|" + param));
            jk.Log("jk", url);
            SendCmdTask sendCmdTask = new SendCmdTask(cmd);
            sendCmdTask.execute(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An unknown command falls through to the bare server URL.
     */
    private String getUrlPageOfCmd(String cmd) {
        String res = SERVER_URL;
        if (cmd.equals(CMD_SAVE_PROF))
            res = SERVER_URL + PAGE_CMD_SAVE_PROF;
        else
        if (cmd.equals(CMD_LOAD_PROF))
            res = SERVER_URL + PAGE_CMD_LOAD_PROF;
        else
        if (cmd.equals(CMD_GET_COUNT_PROF))
            res = SERVER_URL + PAGE_CMD_GET_COUNT_PROF;
        else
        if (cmd.equals(CMD_GET_OPPS))
            res = SERVER_URL + PAGE_CMD_GET_OPPS;
        else
        if (cmd.equals(CMD_GET_OPPS_VK))
            res = SERVER_URL + PAGE_CMD_GET_OPPS_VK;
        else
        if (cmd.equals(CMD_GET_TOP))
            res = SERVER_URL + PAGE_CMD_GET_TOP;
        else
        if (cmd.equals(CMD_GET_CARDS))
            res = SERVER_URL + PAGE_CMD_GET_CARDS;
        else
        if (cmd.equals(CMD_BUY_CARD))
            res = SERVER_URL + PAGE_CMD_BUY_CARD;
        else
        if (cmd.equals(CMD_GET_TOP_OWNERS_CARD))
            res = SERVER_URL + PAGE_CMD_GET_TOP_OWNERS_CARD;
        return res;
    }

    /**
     * Runs on the main thread through onPostExecute. If decryption throws, tmp stays "" and the
     * exception is only printed. If the error field is not a number, err stays 0 and the reply is
     * handled as SM_ERROR_NONE. A reply whose command name matches no constant is dropped without
     * any callback.
     */
    private void parseAnswer(String cmdSent, String ret) {
        jk.Log("jk", "result=" + ret);
        String tmp = "";
        try {
            tmp = MyCrypto.decrypt(toDeviceKey, ret);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ArrayList<String> arr = Comm.MySplit(tmp, "|");
        // No answer (network error) or one that does not decrypt: the sent command fails with SM_ERROR_COMM
        if (arr.size() != 3) arr = Comm.MySplit(cmdSent + "|" + SM_ERROR_COMM + "|", "|");
        if (arr.size() == 3) {
            String cmd = arr.get(0);
            int err = 0;
            try {
                err = Integer.valueOf(arr.get(1));
            } catch (Exception e) {
                e.printStackTrace();
            }
            String param = arr.get(2);
            jk.Log("jk", cmd);
            jk.Log("jk", String.valueOf(err));
            jk.Log("jk", param);

            if (cmd.equals(CMD_SAVE_PROF))
                parseCmdSaveProf(err, param);
            else
            if (cmd.equals(CMD_LOAD_PROF))
                parseCmdLoadProf(err, param);
            else
            if (cmd.equals(CMD_GET_COUNT_PROF))
                parseCmdGetCountProf(err, param);
            else
            if (cmd.equals(CMD_GET_OPPS))
                parseCmdGetOpps(err, param);
            else
            if (cmd.equals(CMD_GET_OPPS_VK))
                parseCmdGetOpps(err, param);
            else
            if (cmd.equals(CMD_GET_TOP))
                parseCmdGetTop(err, param);
            else
            if (cmd.equals(CMD_GET_CARDS))
                parseCmdGetCards(err, param);
            else
            if (cmd.equals(CMD_BUY_CARD))
                parseCmdBuyCard(err, param);
            else
            if (cmd.equals(CMD_GET_TOP_OWNERS_CARD))
                parseCmdTopOwnersCard(err, param);
        }
    }

    /**
     * On success, param must be a decimal number, or Long.valueOf throws NumberFormatException out
     * of onPostExecute. On error, the id is reported as 0.
     */
    private void parseCmdSaveProf(int err, String param) {
        if (err != SM_ERROR_NONE)
            sendOnResultCmdSaveProf(0, err);
        else
            sendOnResultCmdSaveProf(Long.valueOf(param), err);
    }

    /**
     * A parsed profile is not reported here. pflProf fetches its photo first, and
     * onResultLoadProfFoto sends the result. A server error reports exists false, while a profile
     * string that fails to parse reports exists true with SM_ERROR_COMM.
     */
    private void parseCmdLoadProf(int err, String param) {
        if (err != SM_ERROR_NONE)
            sendOnResultCmdLoadProf(null, false, err);
        else {
            Prof p = new Prof();
            if (p.fromString(param))
                pflProf.beginLoadFotoProfile(p, true, true);
            else
                sendOnResultCmdLoadProf(null, true, SM_ERROR_COMM);
        }
    }

    private void parseCmdGetCountProf(int err, String param) {
        if (err != SM_ERROR_NONE)
            sendOnResultCmdGetCountProf(0, err);
        else
            sendOnResultCmdGetCountProf(Long.valueOf(param), err);
    }

    /**
     * The parameter is a "~"-separated list of profile strings. An empty list reports null with
     * the incoming code, which is SM_ERROR_NONE on this path. One unparsable profile fails the
     * whole reply with SM_ERROR_COMM. Otherwise fresh loaders replace pflOpps, one per opponent,
     * and the result arrives later from onResultLoadProfFoto.
     */
    private void parseCmdGetOpps(int err, String param) {
        if (err != SM_ERROR_NONE)
            sendOnResultCmdGetOpps(null, err);
        else {
            ArrayList<String> arr = Comm.MySplit(param, "~");
            if (arr.size() == 0)
                sendOnResultCmdGetOpps(null, err);
            else {
                Prof[] p = new Prof[arr.size()];
                boolean failed = false;
                for (int i = 0; i < arr.size(); i++) {
                    p[i] = new Prof();
                    if (!p[i].fromString(arr.get(i))) failed = true;
                }

                if (failed)
                    sendOnResultCmdGetOpps(null, SM_ERROR_COMM);
                else {
                    pflOpps = new ProfFotoLoader[p.length];
                    for (int i = 0; i < p.length; i++) {
                        pflOpps[i] = new ProfFotoLoader(context);
                        pflOpps[i].addListener(this);
                        // A profile with photo type 1 and idVk 0 is switched to type 0 before its
                        // photo load starts.
                        if ((p[i].getFotoType() == 1) && (p[i].getIdVk() == 0)) {
                            p[i].setFotoType(0);
                            p[i].setAva(Comm.getRndOfRange(1, 50)); //сделаем случайную аватару
                        }
                        pflOpps[i].beginLoadFotoProfile(p[i], true, false);
                    }
                }
            }
        }
    }

    /**
     * The reply has five header fields (idAg, idTop, date text, pos, posTotal), followed by zero
     * or more profile strings. Example: "42~1~text~15~300~A~B" yields two profiles. Exactly five
     * fields gives an empty, non-null array with SM_ERROR_NONE. The numeric header fields must
     * parse, or valueOf throws.
     */
    private void parseCmdGetTop(int err, String param) {
        if (err != SM_ERROR_NONE)
            sendOnResultCmdGetTop(null, 0, 0,"", 0, 0, err);
        else {
            ArrayList<String> arr = Comm.MySplit(param, "~");
            if (arr.size() < 5)
                sendOnResultCmdGetTop(null, 0, 0,"", 0, 0, SM_ERROR_PARAMS_COUNT);
            else {
                long idAg = Long.valueOf(arr.get(0));
                int idTop = Integer.valueOf(arr.get(1));
                String dateText = arr.get(2);
                long pos = Long.valueOf(arr.get(3));
                long posTotal = Long.valueOf(arr.get(4));
                Prof[] p = new Prof[arr.size() - 5];
                if (arr.size() > 5) {
                    boolean failed = false;
                    for (int i = 5; i < arr.size(); i++) {
                        p[i - 5] = new Prof();
                        if (!p[i - 5].fromString(arr.get(i))) failed = true;
                    }
                    // On any bad profile, the header values are zeroed too, so listeners get the
                    // same shape as for a server error.
                    if (failed) {
                        idAg = 0;
                        idTop = 0;
                        dateText = "";
                        pos = 0;
                        posTotal = 0;
                        sendOnResultCmdGetTop(null, idAg, idTop, dateText, pos, posTotal, SM_ERROR_COMM);
                    }
                    else
                        sendOnResultCmdGetTop(p, idAg, idTop, dateText, pos, posTotal, SM_ERROR_NONE);
                }
                else
                    sendOnResultCmdGetTop(p, idAg, idTop, dateText, pos, posTotal, SM_ERROR_NONE);
            }
        }
    }

    /**
     * Each "~" field is one card. One that fails fromString discards the whole array and reports
     * SM_ERROR_COMM.
     */
    private void parseCmdGetCards(int err, String param) {
        if (err != SM_ERROR_NONE)
            sendOnResultCmdGetCards(null, err);
        else {
            ArrayList<String> arr = Comm.MySplit(param, "~");
            Card[] cards = new Card[arr.size()];
            boolean failed = false;
            for (int i = 0; i < arr.size(); i++) {
                Card c = new Card();
                if (c.fromString(arr.get(i)))
                    cards[i] = c;
                else
                    failed = true;
            }
            if (failed)
                sendOnResultCmdGetCards(null, SM_ERROR_COMM);
            else
                sendOnResultCmdGetCards(cards, SM_ERROR_NONE);
        }
    }

    /**
     * Unlike the other parsers, this one does not check the error code first. Fields are filled
     * whenever param has exactly three parts and stay 0 otherwise, and err goes to listeners
     * unchanged. So an SM_ERROR_NO_MONEY reply still carries whatever id, card and money values
     * the server sent.
     */
    private void parseCmdBuyCard(int err, String param) {
        long idAg = 0;
        int cardId = 0;
        long money = 0;
        ArrayList<String> arr = Comm.MySplit(param, "~");
        if (arr.size() == 3) {
            idAg = Long.valueOf(arr.get(0));
            cardId = Integer.valueOf(arr.get(1));
            money = Long.valueOf(arr.get(2));
        }
        sendOnResultCmdBuyCard(idAg, cardId, money, err);
    }

    /**
     * Same layout as parseCmdGetTop, with cardId in the second header field and OwnerCard entries
     * from the sixth field on. For example, "42~7~text~3~90" gives an empty owner array with
     * SM_ERROR_NONE.
     */
    private void parseCmdTopOwnersCard(int err, String param) {
        if (err != SM_ERROR_NONE)
            sendOnResultCmdGetTopOwnersCard(null, 0, 0, "", 0, 0, err);
        else {
            ArrayList<String> arr = Comm.MySplit(param, "~");
            if (arr.size() < 5)
                sendOnResultCmdGetTopOwnersCard(null, 0, 0,"", 0, 0, SM_ERROR_PARAMS_COUNT);
            else {
                long idAg = Long.valueOf(arr.get(0));
                int cardId = Integer.valueOf(arr.get(1));
                String dateText = arr.get(2);
                long pos = Long.valueOf(arr.get(3));
                long posTotal = Long.valueOf(arr.get(4));
                OwnerCard[] oc = new OwnerCard[arr.size() - 5];
                if (arr.size() > 5) {
                    boolean failed = false;
                    for (int i = 5; i < arr.size(); i++) {
                        oc[i - 5] = new OwnerCard();
                        if (!oc[i - 5].fromString(arr.get(i))) failed = true;
                    }
                    if (failed) {
                        idAg = 0;
                        cardId = 0;
                        dateText = "";
                        pos = 0;
                        posTotal = 0;
                        sendOnResultCmdGetTopOwnersCard(null, idAg, cardId, dateText, pos, posTotal, SM_ERROR_COMM);
                    }
                    else
                        sendOnResultCmdGetTopOwnersCard(oc, idAg, cardId, dateText, pos, posTotal, SM_ERROR_NONE);
                }
                else
                    sendOnResultCmdGetTopOwnersCard(oc, idAg, cardId, dateText, pos, posTotal, SM_ERROR_NONE);
            }
        }
    }

    /**
     * Builds, from two-character pieces, the key that sendCmd passes to MyCrypto.encrypt for
     * outgoing requests.
     */
    private String getToServerKey() {
        String res = "";
        res += "SE";
        res += "RV";
        res += "ER";
        res += "_K";
        res += "EY";
        res += "_H";
        res += "ER";
        res += "E!";
        return res;
    }

    /**
     * Builds, the same way, the key that parseAnswer passes to MyCrypto.decrypt for server
     * replies.
     */
    private String getToDeviceKey() {
        String res = "";
        res += "DE";
        res += "VI";
        res += "CE";
        res += "_K";
        res += "EY";
        res += "_H";
        res += "ER";
        res += "E!";
        return res;
    }

    /**
     * Each instance performs one GET and remembers the command it sent, so parseAnswer can use
     * that name when the reply is unusable.
     */
    class SendCmdTask extends AsyncTask<String, Integer, String> {

        private String cmd;

        SendCmdTask(String cmd) {
            this.cmd = cmd;
        }

        /**
         * Lines are joined without separators, so the body becomes one string. Any
         * MalformedURLException or IOException, including the one getInputStream throws for an
         * HTTP error status, yields "". The connection is disconnected in finally on every path.
         */
        @Override
        protected String doInBackground(String... params) {

            String result = "";
            HttpURLConnection urlConnection = null;
            try {
                URL url = new URL(params[0]);
                urlConnection = (HttpURLConnection) url.openConnection();
                urlConnection.setRequestMethod("GET");
                urlConnection.connect();
                try (InputStream inputStream = urlConnection.getInputStream()) {
                    BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
                    String tmp;
                    while ((tmp = br.readLine()) != null) {
                        result = result + tmp;
                    }
                    // размер
                    int totalSize = urlConnection.getContentLength();
                    // Publishes 0 and the Content-Length header value, which HttpURLConnection
                    // gives as -1 when unknown.
                    publishProgress(0, totalSize);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
                result = "";
            } catch (IOException e) {
                e.printStackTrace();
                result = "";
            } finally {
                if (urlConnection != null) urlConnection.disconnect();
            }

            return result;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        /**
         * Runs on the main thread, so every parseCmd method and every listener callback execute
         * there too.
         */
        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            parseAnswer(cmd, result);
        }
    }
}
