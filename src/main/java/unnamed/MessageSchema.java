/*
 * Holds a message's info string and objects, and decodes a flags int from the info string's
 * leading chars. getEncoding maps flag bits to 1, 3 or 2.
 */
package unnamed;

public final class MessageSchema {
    public final String infoString;
    public final Object[] objects;
    public final int flags;

    public MessageSchema(MessageInfoImpl messageInfo, String info,
                         Object[] objects) {
        this.messageInfo = messageInfo;
        this.infoString = info;
        this.objects = objects;
        char ch = info.charAt(0);
        if (ch < 55296) {
            this.flags = ch;
            return;
        }
        // Chars at or above 0xD800 carry 13 more bits each until a lower char ends the value.
        int value = ch & 8191;
        int index = 1;
        int shift = 13;
        while (true) {
            int next = index + 1;
            ch = info.charAt(index);
            if (ch < 55296) {
                break;
            }
            value |= (ch & 8191) << shift;
            shift += 13;
            index = next;
        }
        // The ending char supplies the top bits. Example: chars 0xE001 then 2 give 1 | (2 << 13) =
        // 16385.
        this.flags = value | (ch << shift);
    }

    public final int getEncoding() {
        // Bit 1 is checked before bit 4: flags 5 gives 1, 4 gives 3, 2 gives 2.
        if ((flags & 1) != 0) {
            return 1;
        }
        if ((flags & 4) == 4) {
            return 3;
        }
        return 2;
    }

    public final MessageInfo messageInfo;
}
