/*
 * Protocol-buffer style message holding a repeated string list and a name, with one shared default
 * instance registered when the class loads. dynamicMethod answers the base class's numbered
 * requests with that instance, new instances, a builder, schema info or a lazily made parser.
 * addItem replaces a list that is not mutable with a mutable copy before appending.
 */
package unnamed;

import java.util.List;

public final class StringListMessage extends GeneratedMessageBase {
   private static final StringListMessage DEFAULT_INSTANCE;
   private static volatile MessageParser PARSER;
   private int bitField0;
   private ProtoList items = ProtoArrayList.EMPTY;
   private String name = "";

   static {
      // Creating and registering here, at class load, ensures the default exists before
      // dynamicMethod can return it.
      StringListMessage obj = new StringListMessage();
      DEFAULT_INSTANCE = obj;
      GeneratedMessageBase.registerDefaultInstance(StringListMessage.class, obj);
   }

   public static StringListMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
   }

   @Override
   public final Object dynamicMethod(int method) {
      // Requests count from 1: 1 returns 1, 3 schema info, 4 a new message, 5 a builder, 6 the
      // default, 7 the parser; 2 and unknown numbers throw NullPointerException.
      switch (method - 1) {
         case 0:
            return (byte) 1;
         case 1:
         default:
            throw null;
         case 2:
            Object[] objArr = {"", "", ""};
            return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objArr);
         case 3:
            return new StringListMessage();
         case 4:
            return new StringListMessageBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
         case 6:
            // Double-checked under the class lock, so only one parser is created and it is
            // published through the volatile field.
            MessageParser parser = PARSER;
            if (parser == null) {
               synchronized (StringListMessage.class) {
                  parser = PARSER;
                  if (parser == null) {
                     parser = new DefaultInstanceParser(DEFAULT_INSTANCE);
                     PARSER = parser;
                  }
               }
            }
            return parser;
      }
   }

   public final List getItemsList() {
      return this.items;
   }

   public final void addItem(String value) {
      ProtoList list = this.items;
      if (!((AbstractProtoList) list).isMutable) {
         this.items = ListUtil.mutableCopy(list);
      }
      this.items.add(value);
   }

   public final void clearName(String value) {
      // Sets bit 0 of bitField0 together with resetting name.
      this.bitField0 |= 1;
      this.name = "";
   }
}
