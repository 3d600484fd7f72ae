package unnamed;

import com.google.android.gms.common.api.Scope;

/**
 * Some widely used scopes for Google Identity
 */
public abstract class GoogleScopes {

  public static final ClientKey scopes = new ClientKey(0);

  static {
    new Scope(1, "profile");
    new Scope(1, "email");
  }
}
