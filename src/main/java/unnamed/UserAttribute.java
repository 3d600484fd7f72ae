/*
 * Parcelable user attribute carrying a name, a timestamp, an extra string, and at most one value
 * held as a Long, Double or String. The value constructor sorts an arbitrary object into the
 * matching field, while the field-wise constructor takes each field directly, including the older
 * float form. Writing to a parcel is handed to ParamWriter.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

public final class UserAttribute extends ParcelableBase {
   public static final Parcelable.Creator<UserAttribute> CREATOR = new ParamWriter(17);
   public final int type;
   public final long timestamp;
   public final String name;
   public final String stringValue;
   public final Long longValue;
   public final String extra;
   public final Double doubleValue;

   /**
    * Rejects an empty name and fixes type at 2; e.g. a value of 5L fills longValue only, and null
    * leaves all three value fields null.
    */
   public UserAttribute(long timestamp, Object value, String name, String extra) {
      Preconditions.checkNotEmpty(name);
      this.type = 2;
      this.name = name;
      this.timestamp = timestamp;
      this.extra = extra;
      if (value == null) {
         this.longValue = null;
         this.doubleValue = null;
         this.stringValue = null;
      }
      else if (value instanceof Long) {
         this.longValue = (Long) value;
         this.doubleValue = null;
         this.stringValue = null;
      }
      else if (value instanceof String) {
         this.longValue = null;
         this.doubleValue = null;
         this.stringValue = (String) value;
      }
      else {
         if (!(value instanceof Double)) {
            // Any other value type, such as Integer or Float, is rejected; if fail returns, throw
            // null raises NullPointerException.
            ErrorHelper.fail("User attribute given of un-supported type");
            throw null;
         }

         this.longValue = null;
         this.doubleValue = (Double) value;
         this.stringValue = null;
      }
   }

   /**
    * Checks Long, then Double, then String, and returns null when none is set.
    */
   public final Object getValue() {
      if (longValue != null) {
         return longValue;
      }
      else {
         if (doubleValue != null) {
            return doubleValue;
         }
         else {
            return stringValue != null ? stringValue : null;
         }
      }
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      ParamWriter.write(this, parcel);
   }

   public UserAttribute(int type, String name, long timestamp, Long longValue, Float floatValue, String stringValue, String extra, Double doubleValue) {
      this.type = type;
      this.name = name;
      this.timestamp = timestamp;
      this.longValue = longValue;
      // version 1 stored the number as a float
      if (type == 1) {
         // For type 1 the passed doubleValue is replaced, so a null floatValue yields a null
         // double even when doubleValue was given.
         doubleValue = floatValue != null ? floatValue.doubleValue() : null;
      }

      this.doubleValue = doubleValue;
      this.stringValue = stringValue;
      this.extra = extra;
   }

   public UserAttribute(UserAttributeRecord record) {
      // Goes through the value constructor, so the record's value is type-checked and type becomes
      // 2.
      this(record.timestamp, record.value, record.name, record.extra);
   }
}
