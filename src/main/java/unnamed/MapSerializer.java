/*
 * Serializer for JsonObject that hands both directions to a map serializer with string keys and
 * JSON element values, wrapping the decoded map in a new JsonObject. It keeps no state, is reached
 * through INSTANCE, and reports the shared JSON object descriptor.
 */
package unnamed;

import java.util.Map;

public final class MapSerializer implements KSerializer {
   public static final MapSerializer INSTANCE = new MapSerializer();
   public static final JsonObjectDescriptor descriptor = JsonObjectDescriptor.INSTANCE;

   @Override
   public final Object deserialize(Decoder decoder) {
      Checks.checkDecoder(decoder);
      StringSerializer keySerializer = StringSerializer.INSTANCE;
      JsonElementSerializer valueSerializer = JsonElementSerializer.INSTANCE;
      // A fresh delegate serializer is built on every call.
      StringKeyMapSerializer mapSerializer = new StringKeyMapSerializer(valueSerializer);
      Map deserialized = (Map) mapSerializer.deserialize(decoder);
      return new JsonObject(deserialized);
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return descriptor;
   }

   @Override
   public final void serialize(Encoder encoder, Object value) {
      JsonObject map = (JsonObject) value;
      // getClass() throws NullPointerException for a null value before anything is written to the
      // encoder.
      map.getClass();
      Checks.checkEncoder(encoder);
      StringSerializer keySerializer = StringSerializer.INSTANCE;
      JsonElementSerializer valueSerializer = JsonElementSerializer.INSTANCE;
      StringKeyMapSerializer mapSerializer = new StringKeyMapSerializer(valueSerializer);
      mapSerializer.serialize(encoder, map);
   }
}
