/*
 * Plugs Conscrypt into the socket-adapter interface. It recognises Conscrypt sockets, enables
 * session tickets and sets ALPN protocols on them, and reads back the negotiated protocol. Sockets
 * Conscrypt does not own are left alone.
 */
package unnamed;

import java.util.List;

import javax.net.ssl.SSLSocket;

import org.conscrypt.Conscrypt;

/**
 * Conscrypt platform adapter.
 */
public final class ConscryptPlatform implements SocketAdapter {

  public static final AdapterFactory instance = new AdapterFactory();

  @Override
  public boolean isConscrypt(SSLSocket sslSocket) {
    return Conscrypt.isConscrypt(sslSocket);
  }

  @Override
  public void setProtocols(SSLSocket sslSocket, String hostname, List alpnProtocols) {
    // Sockets that are not Conscrypt sockets are skipped silently, with no tickets and no ALPN
    // set.
    if (isConscrypt(sslSocket)) {
      Conscrypt.setUseSessionTickets(sslSocket, true);
      PlatformHolder platform = PlatformHolder.INSTANCE;
      // The ALPN names are derived from alpnProtocols by EventLogger.toProtocolNames and passed as
      // an array.
      Conscrypt.setApplicationProtocols(sslSocket,
          (String[]) EventLogger.toProtocolNames(alpnProtocols).toArray(new String[0]));
    }
  }

  @Override
  public String selectedProtocol(SSLSocket sslSocket) {
    // Returns null for any socket not owned by Conscrypt.
    return isConscrypt(sslSocket)
        ? Conscrypt.getApplicationProtocol(sslSocket)
        : null;
  }

  @Override
  public boolean isSupported() {
    // Support is decided by ConscryptCheck.available alone, not by any socket.
    return ConscryptCheck.available;
  }
}
