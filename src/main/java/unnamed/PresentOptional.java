/*
 * The present case of OptionalValue: it wraps one value and returns it from both get and orNull.
 * Equality and hash code are based on the wrapped value.
 */
package unnamed;

public final class PresentOptional extends OptionalValue {
  public final Object value;

  /**
   * value needs to be non-null, since equals and hashCode call methods on it.
   */
  public PresentOptional(Object value) {
    this.value = value;
  }

  @Override public final boolean isPresent() {
    return true;
  }

  @Override public final Object get() {
    return value;
  }

  @Override public final Object orNull() {
    return value;
  }

  @Override public final boolean equals(Object obj) {
    // Only another PresentOptional can be equal, and only when the two wrapped values are equal.
    if (obj instanceof PresentOptional) {
      PresentOptional other = (PresentOptional) obj;
      return value.equals(other.value);
    }
    return false;
  }

  @Override public final int hashCode() {
    return 0x598df91c + value.hashCode();
  }

  @Override public final String toString() {
    return "Optional.of(" + value + ")";
  }
}
