/*
 * Holds one player profile of 17 fields, kept only as an encrypted string, plus a Bitmap photo
 * held outside that string. Each getter decrypts the string, splits it on '^' into a ProfParams
 * and returns one field. Each setter does the same, changes one field, then rejoins and
 * re-encrypts, so every access costs a full decrypt and split. toString and fromString use the
 * same 17-field '^' layout without encryption. The uz rating is not stored directly but derived
 * from a history of up to 100 answer flags.
 */
package evdador.strong_link.jk.profile;

import evdador.strong_link.jk.comm.Comm;
import evdador.strong_link.jk.comm.MyCrypto;
import evdador.strong_link.jk.comm.Sep;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class Prof {

    // Количество символов в вопросах которые хранятся
    private final int HIST_ANSWERS = 100;

    // строка с данными
    private String rawString;

    // фото
    private Bitmap foto;

    /**
     * Sets all 17 fields to zero or empty and encrypts them, so rawString holds a complete record
     * before any getter runs and every field is present when split.
     */
    public Prof()
    {
        // параметры пользователя сгруппированные в класс
        ProfParams params = new ProfParams();

        // Присваиваем каждому параметру дефолтные значения
        params.idVk = 0L;
        params.tokenVk = "";
        params.idAg = 0L;
        params.name = "";
        params.sex = 0;
        params.ava = 0;
        params.fotoUrl = "";
        params.fotoType = 0;
        params.histAnswer = "";
        params.win = 0L;
        params.money = 0L;
        params.vip = 0;
        params.idDevice = "";
        params.endPost = "";
        params.matBan = 0;
        params.sity = "";
        params.job = "";

        // Установим дефолтные значения
        ParamsToRawString(params);
    }

    /**
     * Decrypts the whole record on each call; the cast unboxes the stored Long.
     */
    public long getIdVk()
    {
        return (long)getParam("idVk");
    }
    public void setIdVk(long id)
    {
        setParam("idVk", id);
    }
    /**
     * The String setters parse the trimmed text and fall back to 0 on any exception, including a
     * null argument or non-numeric text such as 12a.
     */
    public void setIdVk(String id)
    {
        try {
            setParam("idVk", Long.valueOf(id.trim()));

        } catch (Exception e) {

            setParam("idVk", 0L);
        }
    }

    public String getTokenVk()
    {
        return (String)getParam("tokenVk");
    }
    /**
     * The String-valued setters pass the value through Sep.NoSep before storing; the record is
     * split on '^' by position, so a value containing that character would shift the 17-field
     * layout.
     */
    public void setTokenVk(String tokenVk)
    {
        setParam("tokenVk", Sep.NoSep(tokenVk));
    }

    public long getIdAg()
    {
        return (long)getParam("idAg");
    }
    public void setIdAg(long id)
    {
        setParam("idAg", id);
    }
    public void setIdAg(String id)
    {
        try {
            setParam("idAg", Long.valueOf(id.trim()));

        } catch (Exception e) {

            setParam("idAg", 0L);
        }
    }

    public String getName()
    {
        return (String)getParam("name");
    }
    public void setName(String name)
    {
        setParam("name", Sep.NoSep(name));
    }

    public int getSex()
    {
        return (int)getParam("sex");
    }
    public void setSex(int sex)
    {
        setParam("sex", sex);
    }
    public void setSex(String sex)
    {
        try {
            setSex(Integer.valueOf(sex.trim()));

        } catch (Exception e) {

            setSex(0);
        }
    }

    public int getAva()
    {
        return (int) getParam("ava");
    }
    public void setAva(int ava)
    {
        setParam("ava", ava);
    }
    public void setAva(String ava)
    {
        try {
            setAva(Integer.valueOf(ava.trim()));

        } catch (Exception e) {

            setAva(0);
        }
    }

    /**
     * The photo lives only in this field and is not part of rawString, toString or fromString.
     */
    public Bitmap getFoto()
    {
        return foto;
    }
    public void setFoto(Bitmap foto)
    {
        this.foto = foto;
    }
    /**
     * Each call passes the current photo to Comm.getCroppedBitmap again rather than caching a
     * result.
     */
    public Bitmap getFotoCircle()
    {
        return Comm.getCroppedBitmap(foto);
    }

    public String getFotoUrl()
    {
        return (String)getParam("fotoUrl");
    }
    public void setFotoUrl(String fotoUrl)
    {
        setParam("fotoUrl", Sep.NoSep(fotoUrl));
    }

    public int getFotoType()
    {
        return (int)getParam("fotoType");
    }
    public void setFotoType(int fotoType)
    {
        setParam("fotoType", fotoType);
    }
    public void setFotoType(String fotoType)
    {
        try {
            setParam("fotoType", Integer.valueOf(fotoType.trim()));

        } catch (Exception e) {

            setParam("fotoType", 0);
        }
    }

    /**
     * Percentage of non-'0' characters in the history, rounded down by integer division: for
     * example, 1101 gives 3 * 100 / 4 = 75. An empty history, or one with no correct answers,
     * gives 0.
     */
    public int getUz()
    {
        String histAnswer = (String)getParam("histAnswer");

        int count_total = histAnswer.length();
        int count_true = histAnswer.replace("0", "").length();

        // защита от деления ноль
        if(count_total == 0 || count_true == 0)
            return 0;

        // станадртный расчет УЗ
        return count_true * 100 / count_total;
    }
    /**
     * Clamps uz into 0..100 and builds a run of that many '1' characters. It hands this to
     * Comm.getNormalLenString with length HIST_ANSWERS and fill 0, replacing any previous history.
     */
    public void setUz(int uz)
    {
        // В истории хранится только 100 ответов
        if(uz > HIST_ANSWERS)
            uz = HIST_ANSWERS;

        setParam("histAnswer", Comm.getNormalLenString(Comm.getRepeatString("1", uz < 0 ? 0 : uz ), HIST_ANSWERS, "0"));
    }
    public void setUz(String uz)
    {
        try {
            setUz(Integer.valueOf(uz.trim()));

        } catch (Exception e) {

            setUz(0);
        }
    }

    public String getHistAnswer()
    {
        return (String)getParam("histAnswer");
    }
    /**
     * Keeps only the newest 100 entries: for example, a 120-character string is cut to
     * substring(20, 120).
     */
    public void setHistAnswer(String histAnswer)
    {
        // В истории хранится только последние 100 ответов
        if(histAnswer.length() > HIST_ANSWERS)
            histAnswer = histAnswer.substring(histAnswer.length() - HIST_ANSWERS, histAnswer.length());

        setParam("histAnswer", histAnswer);
    }

    /**
     * Returns a boxed Long, unlike the other numeric getters, so comparing two results with ==
     * compares references.
     */
    public Long getWin()
    {
        return (Long)getParam("win");
    }
    public void setWin(long win)
    {
        setParam("win", win);
    }
    public void setWin(String win)
    {
        try {
            setParam("win", Long.valueOf(win.trim()));

        } catch (Exception e) {

            setParam("win", 0L);
        }
    }

    public long getMoney()
    {
        return (long)getParam("money");
    }
    public void setMoney(long money)
    {
        setParam("money", money);
    }
    public void setMoney(String money)
    {
        try {
            setParam("money", Long.valueOf(money.trim()));

        } catch (Exception e) {

            setParam("money", 0L);
        }
    }

    public int getVip()
    {
        return (int)getParam("vip");
    }
    /**
     * Normalises to 0 or 1: any positive value becomes 1 and anything else 0, so 5 gives 1 and -3
     * gives 0.
     */
    public void setVip(int vip)
    {
        if(vip > 0)
            vip = 1;

        setParam("vip", vip < 0 ? 0 : vip);
    }
    public void setVip(String vip)
    {
        try {
            setVip(Integer.valueOf(vip.trim()));

        } catch (Exception e) {

            setVip(0);
        }
    }

    public String getIdDevice()
    {
        return (String)getParam("idDevice");
    }
    public void setIdDevice(String idDevice)
    {
        setParam("idDevice", Sep.NoSep(idDevice));
    }

    public String getEndPost()
    {
        return (String)getParam("endPost");
    }
    public void setEndPost(String endPost)
    {
        setParam("endPost", Sep.NoSep(endPost));
    }

    public int getMatBan()
    {
        return (int)getParam("matBan");
    }
    public void setMatBan(int matBan)
    {
        setParam("matBan", matBan);
    }
    public void setMatBan(String matBan)
    {
        try {
            setParam("matBan", Integer.valueOf(matBan.trim()));

        } catch (Exception e) {

            setParam("matBan", 0);
        }
    }

    public String getSity()
    {
        return (String)getParam("sity");
    }
    public void setSity(String sity)
    {
        setParam("sity", Sep.NoSep(sity));
    }

    public String getJob()
    {
        return (String)getParam("job");
    }
    public void setJob(String job)
    {
        setParam("job", Sep.NoSep(job));
    }

    /**
     * Возвращает флаг, что история ответов заполнена полностью
     * @return
     */
    public boolean isTrueUz()
    {
        // True once the history holds HIST_ANSWERS entries, meaning the uz percentage covers a
        // full window of answers.
        return getHistAnswer().length() >= HIST_ANSWERS;
    }

    /**
     * Конвертиртирует профиль в строку
     * @return строка профиля
     */
    @Override
    public String toString()
    {
        // Plain, unencrypted form: the 17 fields in the same order as ParamsToRawString, joined by
        // 16 '^' separators, so fromString can read it back.
        String s = "";
        ProfParams params = RawStringToParams();

        // Добавляем все параметры
        s = s + params.idVk + "^";
        s = s + params.tokenVk + "^";
        s = s + params.idAg + "^";
        s = s + params.name + "^";
        s = s + params.sex + "^";
        s = s + params.ava + "^";
        s = s + params.fotoUrl + "^";
        s = s + params.fotoType + "^";
        s = s + params.histAnswer + "^";
        s = s + params.win + "^";
        s = s + params.money + "^";
        s = s + params.vip + "^";
        s = s + params.idDevice + "^";
        s = s + params.endPost + "^";
        s = s + params.matBan + "^";
        s = s + params.sity + "^";
        s = s + params.job;

        return s;
    }

    /**
     * Инициализация профиля из строки
     * @param text строка
     * @return Возращает true если инициализация удалась и false если не удалась
     */
    public boolean fromString (String text)
    {
        // Only a split of exactly 17 parts is accepted; any other count returns false at once.
        ArrayList<String> strings = Comm.MySplit(text, "^");

        // Проверяем количнество параметров
        if(strings.size() != 17)
        {
            return false;
        }

        // Теперь начинаем инициализацию
        try
        {
            // All fields are parsed into a fresh ProfParams and committed only at the end, so a
            // numeric parse failure returns false with the existing record unchanged.
            ProfParams params = new ProfParams();

            // Заполняем параметры
            params.idVk = Long.valueOf(strings.get(0));
            params.tokenVk = strings.get(1);
            params.idAg = Long.valueOf(strings.get(2));
            params.name = strings.get(3);
            params.sex = Integer.valueOf(strings.get(4));
            params.ava = Integer.valueOf(strings.get(5));
            params.fotoUrl = strings.get(6);
            params.fotoType = Integer.valueOf(strings.get(7));
            params.histAnswer = strings.get(8);
            params.win = Long.valueOf(strings.get(9));
            params.money = Long.valueOf(strings.get(10));
            params.vip = Integer.valueOf(strings.get(11));
            params.idDevice = strings.get(12);
            params.endPost = strings.get(13);
            params.matBan = Integer.valueOf(strings.get(14));
            params.sity = strings.get(15);
            params.job = strings.get(16);

            // Заносим параметры
            ParamsToRawString(params);
        }
        catch (Exception e)
        {
            e.printStackTrace();
            return  false;
        }
        return true;
    }

    /**
     * Добавить вопрос в историю ответов, для расчета УЗ
     * @param result
     */
    public void addResultAnswer(boolean result)
    {
        // Appends 1 for a correct answer and 0 otherwise, dropping the oldest entry when over 100;
        // for example, 100 entries plus one becomes substring(1, 101).
        String histAnswer = (String)getParam("histAnswer");

        histAnswer = histAnswer + (result ? "1" : "0");

        if(histAnswer.length() > HIST_ANSWERS)
        {
            histAnswer =
                    histAnswer.substring(histAnswer.length() - HIST_ANSWERS,
                    histAnswer.length());
        }

        // Заносим параметры
        setParam("histAnswer", histAnswer);
    }

    /**
     * Обновляем флаг мата в профиле
     */
    public void refresh()
    {

        // matBan becomes 1 if Comm.isMat flags any of name, sity, job or endPost, and 0 otherwise,
        // so call this after changing any of those fields.
        boolean matN = Comm.isMat(getName());
        boolean matS = Comm.isMat(getSity());
        boolean matJ = Comm.isMat(getJob());
        boolean matE = Comm.isMat(getEndPost());

        int matBan = 0;

        if(matN || matS || matJ || matE)
            matBan = 1;

        setMatBan(matBan);
    }

    /**
     * Ключ для шифрования профиля
     * @return
     */
    private String getRawKey()
    {
        // Assembles the fixed key used by both MyCrypto.encrypt and MyCrypto.decrypt; each read
        // must use the same key the last write used.
        String key = "";

        key = key+"d";
        key = key+"F";
        key = key+"4";
        key = key+"j";
        key = key+"$";
        key = key+"X";
        key = key+"a";
        key = key+"1";
        key = key+"2";
        key = key+"%";
        key = key+"g";
        key = key+"l";
        key = key+"@";
        key = key+"0";
        key = key+"4";
        key = key+"X";

        return key;
    }

    /**
     * Возвращает конкретный параметр
     * @param nameParam
     * @return
     */
    private Object getParam(String nameParam)
    {
        // Decrypts the full record on every call. Unmatched names return null, and each value
        // comes back boxed as a Long, Integer or String for the caller's cast.
        ProfParams params = RawStringToParams();

        if(nameParam.equals("idVk"))
            return params.idVk;
        else if(nameParam.equals("tokenVk"))
            return params.tokenVk;
        else if(nameParam.equals("idAg"))
            return params.idAg;
        else if(nameParam.equals("name"))
            return params.name;
        else if(nameParam.equals("sex"))
            return params.sex;
        else if(nameParam.equals("ava"))
            return params.ava;
        else if(nameParam.equals("fotoUrl"))
            return params.fotoUrl;
        else if(nameParam.equals("fotoType"))
            return params.fotoType;
        else if(nameParam.equals("histAnswer"))
            return params.histAnswer;
        else if(nameParam.equals("win"))
            return params.win;
        else if(nameParam.equals("money"))
            return params.money;
        else if(nameParam.equals("vip"))
            return params.vip;
        else if(nameParam.equals("idDevice"))
            return params.idDevice;
        else if(nameParam.equals("endPost"))
            return params.endPost;
        else if(nameParam.equals("matBan"))
            return params.matBan;
        else if(nameParam.equals("sity"))
            return params.sity;
        else if(nameParam.equals("job"))
            return params.job;

        return null;
    }

    /**
     * Устанавливает значение параметра
     * @param nameParam
     * @param value
     */
    private void setParam(String nameParam, Object value)
    {
        // Получаем все параметры
        ProfParams p = RawStringToParams();


        // The value's boxed type must match the field: (long) applied to an Integer throws
        // ClassCastException, which is why the numeric setters pass long or int parameters as
        // declared. An unknown name re-encrypts the record unchanged.
        if(nameParam.equals("idVk"))
            p.idVk = (long)value;
        else if(nameParam.equals("tokenVk"))
            p.tokenVk = (String)value;
        else if(nameParam.equals("idAg"))
            p.idAg = (long)value;
        else if(nameParam.equals("name"))
            p.name = (String)value;
        else if(nameParam.equals("sex"))
            p.sex = (int)value;
        else if(nameParam.equals("ava"))
            p.ava = (int)value;
        else if(nameParam.equals("fotoUrl"))
            p.fotoUrl = (String)value;
        else if(nameParam.equals("fotoType"))
            p.fotoType = (int)value;
        else if(nameParam.equals("histAnswer"))
            p.histAnswer = (String)value;
        else if(nameParam.equals("win"))
            p.win = (long)value;
        else if(nameParam.equals("money"))
            p.money = (long)value;
        else if(nameParam.equals("vip"))
            p.vip = (int)value;
        else if(nameParam.equals("idDevice"))
            p.idDevice = (String)value;
        else if(nameParam.equals("endPost"))
            p.endPost = (String)value;
        else if(nameParam.equals("matBan"))
            p.matBan = (int)value;
        else if(nameParam.equals("sity"))
            p.sity = (String)value;
        else if(nameParam.equals("job"))
            p.job = (String)value;

        // Заносим параметры
        ParamsToRawString(p);
    }

    /**
     * Обновить строку исходя из параметров
     * Строка шифруется
     * @param p
     */
    private void ParamsToRawString(ProfParams p)
    {
        // Field order here must match toString, fromString and RawStringToParams, because fields
        // are identified only by position.
        String s = "";

        // Добавляем все параметры
        s = s + p.idVk + "^";
        s = s + p.tokenVk + "^";
        s = s + p.idAg + "^";
        s = s + p.name + "^";
        s = s + p.sex + "^";
        s = s + p.ava + "^";
        s = s + p.fotoUrl + "^";
        s = s + p.fotoType + "^";
        s = s + p.histAnswer + "^";
        s = s + p.win + "^";
        s = s + p.money + "^";
        s = s + p.vip + "^";
        s = s + p.idDevice + "^";
        s = s + p.endPost + "^";
        s = s + p.matBan + "^";
        s = s + p.sity + "^";
        s = s + p.job;

        // Шифруем строку и обновляем параметры
        try {
            // On failure the trace is printed and rawString keeps its previous value, so the
            // change is not applied.
            rawString = MyCrypto.encrypt(getRawKey(), s);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Расшифровываем и записываем параметры профиля из строки
     * @return
     */
    private ProfParams RawStringToParams()
    {
        ProfParams params = new ProfParams();
        String s = "";

        // Расшифруем строку
        try {
            // If decryption throws, the trace is printed and splitting continues on the empty
            // string.
            s = MyCrypto.decrypt(getRawKey(), rawString);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Теперь инициализируем
        ArrayList<String> strings = Comm.MySplit(s, "^");

        // Fields are read by position, each only if the split reached it; fields beyond the split
        // stay null. A numeric parse failure jumps to the catch, so that field and all after it
        // stay null as well.
        try
        {
            // Биндим с защитой

            if(strings.size() >= 1)
                params.idVk = Long.valueOf(strings.get(0));

            if(strings.size() >= 2)
                params.tokenVk = strings.get(1);

            if(strings.size() >= 3)
                params.idAg = Long.valueOf(strings.get(2));

            if(strings.size() >= 4)
                params.name = strings.get(3);

            if(strings.size() >= 5)
                params.sex = Integer.valueOf(strings.get(4));

            if(strings.size() >= 6)
                params.ava = Integer.valueOf(strings.get(5));

            if(strings.size() >= 7)
                params.fotoUrl = strings.get(6);

            if(strings.size() >= 8)
                params.fotoType = Integer.valueOf(strings.get(7));

            if(strings.size() >= 9)
                params.histAnswer = strings.get(8);

            if(strings.size() >= 10)
                params.win = Long.valueOf(strings.get(9));

            if(strings.size() >= 11)
                params.money = Long.valueOf(strings.get(10));

            if(strings.size() >= 12)
                params.vip = Integer.valueOf(strings.get(11));

            if(strings.size() >= 13)
                params.idDevice = strings.get(12);

            if(strings.size() >= 14)
                params.endPost = strings.get(13);

            if(strings.size() >= 15)
                params.matBan = Integer.valueOf(strings.get(14));

            if(strings.size() >= 16)
                params.sity = strings.get(15);

            if(strings.size() >= 17)
                params.job = strings.get(16);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        return params;
    }

    /**
     * Вспомогательный класс
     * Содержит все параметры профиля
     */
    private class ProfParams
    {
        /**
         * Boxed fields start as null, so any field left unassigned reaches the getters' unboxing
         * casts as null.
         */
        public Long idVk;
        public String tokenVk;
        public Long idAg;
        public String name;
        public Integer sex;
        public Integer ava;
        public String fotoUrl;
        public Integer fotoType;
        public String histAnswer;
        public Long win;
        public Long money;
        public Integer vip;
        public String idDevice;
        public String endPost;
        public Integer matBan;
        public String sity;
        public String job;
    }
}
