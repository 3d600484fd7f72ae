package unnamed;

/**
 * One profile record: the 17 fields that StateStore joins with '^', in slot order (the jk twin is
 * Prof). Defaults are 0 and "", never null, since fields that fail to parse keep them.
 */
public final class ProfileData {
    public long id;                 // 0 VK id, 0 = no VK
    public String token = "";       // 1 VK token
    public long accountId;          // 2 server account id, 0 = new
    public String name = "";        // 3
    public int sex;                 // 4 0 unknown, 1 female, 2 male
    public int avatarId;            // 5 avatar asset number
    public String avatarUrl = "";   // 6 photo URL
    public int fotoType;            // 7 0 asset avatar, 1 photo URL
    public String results = "";     // 8 answer history, '0'/'1', at most 100
    public long wins;               // 9
    public long money;              // 10
    public int vip;                 // 11 0/1
    public String deviceId = "";    // 12
    public String message = "";     // 13 farewell
    public int flagged;             // 14 bad-word ban 0/1
    public String city = "";        // 15
    public String job = "";         // 16
}
