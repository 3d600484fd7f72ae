/*
 * Stand-in for the game server (http://api.example/service/game_*.php, the real one is out of reach):
 * speaks GameServerManager's protocol on 127.0.0.1 and keeps
 * the accounts and the card ownership in memory.
 * Request GET <base><page>?p=<MyCrypto.encrypt(to-server key, cmd|ver|param)>,
 * reply MyCrypto.encrypt(to-device key, cmd|err|param); err 0 none, 1 comm/not found, 2 version,
 * 3 wrong parameters, 4 not enough money.
 * Point the app at it: GameServerManager.baseUrl = stub.getBaseUrl()
 * (or -Dstrong_link.server=<base> before GameServerManager loads).
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;

import evdador.strong_link.jk.comm.MyCrypto;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Answers the game's HTTP requests from memory on the local host. handle decrypts the p parameter
 * into command, version and parameter, and answer checks the version and dispatches on the
 * command. The reply is the command, an error code and the result, encrypted back. A request that
 * does not decrypt into three parts gets HTTP 400. The accounts, daily win gains and card owners
 * are plain maps shared by all requests and touched only inside synchronized methods. A missing
 * account or an unparsable parameter yields an error code, not an exception.
 */
public class GameServerStub extends StubServer {
    // GameServerManager's keys (k_s to the server, m_s to the device) and version, as the code gives them.
    public static final String TO_SERVER_KEY = "REQUEST_KEY_PLACEHOLDER";
    public static final String TO_DEVICE_KEY = "SECONDARY_KEY_PLACEHOLDER";
    public static final String VER = "180201";
    static final int CARDS_IN_SERIES = 10;
    static final int TOP_SIZE = 100;
    static final String[] SERIES = {"Бронзовая", "Серебряная", "Золотая", "Особая"};
    static final String[] MALE = {"Алексей", "Дмитрий", "Сергей", "Андрей", "Иван", "Михаил", "Николай", "Павел"};
    static final String[] FEMALE = {"Анна", "Мария", "Елена", "Ольга", "Татьяна", "Наталья", "Ирина", "Светлана"};
    static final String[] FAREWELLS = {"", "Ещё увидимся!", "Удачи всем!", "Это было нечестно...", "Я вернусь!"};
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd.MM.yyyy");

    final Random rnd = new Random();
    long nextId = 1;
    // idAg -> the 17 Prof fields
    final Map<Long, String[]> accounts = new LinkedHashMap<>();
    // idAg -> day -> wins gained that day (for the today and yesterday tabs of getTop)
    final Map<Long, Map<LocalDate, Long>> gains = new HashMap<>();
    // cardId -> idAg -> day bought, in the order of buying
    final Map<Integer, Map<Long, LocalDate>> owners = new HashMap<>();

    /** http://127.0.0.1:port/service/ (stands for http://api.example/service/) */
    @Override
    public String getBaseUrl() {
        return getRootUrl() + "service/";
    }

    /** The stored profiles, each as its 17 fields joined by ^. */
    public synchronized List<String> getProfiles() {
        List<String> out = new ArrayList<>();
        for (String[] f : accounts.values()) out.add(String.join("^", f));
        return out;
    }

    @Override
    void handle(HttpExchange ex) throws Exception {
        String p = query(ex, "p");
        String[] req;
        try {
            req = MyCrypto.decrypt(TO_SERVER_KEY, p).split("\\|", 3);
        } catch (Exception e) {
            req = new String[0];
        }
        if (req.length != 3) {
            reply(ex, 400, new byte[0], "text/plain");
            return;
        }
        String body = MyCrypto.encrypt(TO_DEVICE_KEY, req[0] + "|" + answer(req[0], req[1], req[2]));
        reply(ex, 200, body.getBytes(StandardCharsets.UTF_8), "text/plain");
    }

    /** "err|param" for one command. */
    synchronized String answer(String cmd, String ver, String param) {
        if (!ver.equals(VER)) return "2|";
        String[] a = param.split("~", -1);
        try {
            switch (cmd) {
                case "saveProf": return saveProf(prof(param));
                case "loadProf": return loadProf(Long.parseLong(a[0]), Long.parseLong(a[1]));
                case "getOpps":
                case "getOppsVk":
                    return opps(prof(a[0]), Integer.parseInt(a[1]), Integer.parseInt(a[2]), cmd.equals("getOppsVk"));
                case "getTop": return top(Long.parseLong(a[0]), Integer.parseInt(a[1]));
                case "getCards": return cards(Long.parseLong(param));
                case "buyCard": return buyCard(Long.parseLong(a[0]), Integer.parseInt(a[1]));
                case "getTopOwnersCard": return owners(Long.parseLong(a[0]), Integer.parseInt(a[1]));
                default: return "1|";
            }
        } catch (RuntimeException e) {
            return cmd.equals("buyCard") ? "3|0~0~0" : "3|";
        }
    }

    /** The 17 fields of a Prof; the numeric ones must parse. */
    static String[] prof(String s) {
        String[] f = s.split("\\^", -1);
        if (f.length != 17) throw new IllegalArgumentException(s);
        for (int i : new int[] {0, 2, 4, 5, 7, 9, 10, 11, 14}) Long.parseLong(f[i]);
        return f;
    }

    String saveProf(String[] f) {
        long id = Long.parseLong(f[2]);
        if (id == 0) id = nextId;
        nextId = Math.max(nextId, id + 1);
        f[2] = String.valueOf(id);
        String[] old = accounts.get(id);
        long gained = Long.parseLong(f[9]) - (old == null ? 0 : Long.parseLong(old[9]));
        if (gained > 0) gains.computeIfAbsent(id, k -> new HashMap<>()).merge(LocalDate.now(), gained, Long::sum);
        accounts.put(id, f);
        return "0|" + id;
    }

    String loadProf(long idVk, long idAg) {
        String[] f = idVk == 0 ? accounts.get(idAg) : null;
        for (String[] g : accounts.values()) if (idVk != 0 && Long.parseLong(g[0]) == idVk) f = g;
        return f == null ? "1|" : "0|" + String.join("^", f);
    }

    /** Other stored profiles (with a VK id for getOppsVk), filled up with generated ones. */
    String opps(String[] me, int level, int count, boolean vk) {
        List<String[]> pool = new ArrayList<>();
        for (String[] g : accounts.values()) {
            boolean mine = g[2].equals(me[2]) || (!me[0].equals("0") && g[0].equals(me[0]));
            if (!mine && (!vk || !g[0].equals("0"))) pool.add(g);
        }
        Collections.shuffle(pool, rnd);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count; i++) out.add(String.join("^", i < pool.size() ? pool.get(i) : bot(level, vk)));
        return "0|" + String.join("~", out);
    }

    /** A generated opponent: asset avatar (even numbers for women), answers as good as the level. */
    String[] bot(int level, boolean vk) {
        int sex = 1 + rnd.nextInt(2);
        int ava = sex == 1 ? 2 + 2 * rnd.nextInt(25) : 1 + 2 * rnd.nextInt(25);
        int percent = Math.min(95, 30 + 20 * level + rnd.nextInt(20));
        StringBuilder hist = new StringBuilder();
        for (int i = 0; i < 100; i++) hist.append(rnd.nextInt(100) < percent ? '1' : '0');
        String[] names = sex == 1 ? FEMALE : MALE;
        return new String[] {vk ? String.valueOf(1 + rnd.nextInt(380000000)) : "0", "", "0",
                names[rnd.nextInt(names.length)], String.valueOf(sex), String.valueOf(ava), "", "0", hist.toString(),
                String.valueOf(rnd.nextInt(50 * level)), String.valueOf(100 * rnd.nextInt(20 * level)), "0", "",
                FAREWELLS[rnd.nextInt(FAREWELLS.length)], "0", "", ""};
    }

    /** Tabs: 1 wins of all time, 3 today, 4 yesterday, 5 accuracy. */
    String top(long idAg, int tab) {
        if (tab < 1 || tab == 2 || tab > 5) return "3|";
        LocalDate today = LocalDate.now();
        List<String[]> ranked = new ArrayList<>();
        Map<String[], Long> score = new HashMap<>();
        for (String[] f : accounts.values()) {
            long s;
            if (tab == 1) s = Long.parseLong(f[9]);
            else if (tab == 5) s = f[8].isEmpty() ? 0 : 100 * f[8].replace("0", "").length() / f[8].length();
            else s = gains.getOrDefault(Long.parseLong(f[2]), Collections.emptyMap())
                    .getOrDefault(today.minusDays(tab == 4 ? 1 : 0), 0L);
            if (s > 0) {
                ranked.add(f);
                score.put(f, s);
            }
        }
        ranked.sort((x, y) -> Long.compare(score.get(y), score.get(x)));
        String date = tab == 3 ? today.format(DATE) : tab == 4 ? today.minusDays(1).format(DATE) : "";
        StringBuilder out = new StringBuilder();
        long pos = 0;
        for (int i = 0; i < ranked.size(); i++) {
            if (Long.parseLong(ranked.get(i)[2]) == idAg) pos = i + 1;
            if (i < TOP_SIZE) out.append("~").append(String.join("^", ranked.get(i)));
        }
        return "0|" + idAg + "~" + tab + "~" + date + "~" + pos + "~" + ranked.size() + out;
    }

    /** Series 1..4, ids series*100+1..; the 4th series (401..410) is not for sale. */
    static long price(int cardId) {
        int series = cardId / 100;
        return series == 4 ? 0 : series * series * 100L * (cardId % 100);
    }

    String cards(long idAg) {
        List<String> out = new ArrayList<>();
        for (int series = 1; series <= 4; series++) {
            for (int i = 1; i <= CARDS_IN_SERIES; i++) {
                int id = series * 100 + i;
                Map<Long, LocalDate> o = owners.getOrDefault(id, Collections.emptyMap());
                out.add(id + "^" + SERIES[series - 1] + " карта №" + i + "^" + price(id) + "^" + o.size() + "^"
                        + (o.containsKey(idAg) ? 1 : 0));
            }
        }
        return "0|" + String.join("~", out);
    }

    /** idAg~cardId~money, with the money after the purchase (or as it was, when refused). */
    String buyCard(long idAg, int cardId) {
        String[] f = accounts.get(idAg);
        int series = cardId / 100, i = cardId % 100;
        if (f == null || series < 1 || series > 3 || i < 1 || i > CARDS_IN_SERIES)
            return "3|" + idAg + "~" + cardId + "~" + (f == null ? 0 : f[10]);
        long money = Long.parseLong(f[10]);
        Map<Long, LocalDate> o = owners.computeIfAbsent(cardId, k -> new LinkedHashMap<>());
        if (!o.containsKey(idAg)) {
            if (money < price(cardId)) return "4|" + idAg + "~" + cardId + "~" + money;
            money -= price(cardId);
            f[10] = String.valueOf(money);
            o.put(idAg, LocalDate.now());
        }
        return "0|" + idAg + "~" + cardId + "~" + money;
    }

    /** idAg~cardId~asker's buy date~asker's place among the owners~owners[~Prof§dateBuy§daysPostBuy...] */
    String owners(long idAg, int cardId) {
        Map<Long, LocalDate> o = owners.getOrDefault(cardId, Collections.emptyMap());
        StringBuilder out = new StringBuilder();
        long pos = 0, n = 0;
        for (Map.Entry<Long, LocalDate> e : o.entrySet()) {
            if (e.getKey() == idAg) pos = n + 1;
            if (n++ < TOP_SIZE) out.append("~").append(String.join("^", accounts.get(e.getKey()))).append("§")
                    .append(e.getValue().format(DATE)).append("§").append(ChronoUnit.DAYS.between(e.getValue(), LocalDate.now()));
        }
        String date = o.containsKey(idAg) ? o.get(idAg).format(DATE) : "";
        return "0|" + idAg + "~" + cardId + "~" + date + "~" + pos + "~" + o.size() + out;
    }
}
