/*
 * Immutable value holding one batch of log events with the request's wall-clock and uptime
 * timestamps, client details, and an optional log source given as a number or a name. equals,
 * hashCode and toString cover the same fields, so requests with equal contents compare and hash
 * alike; logSource and logSourceName may be null and are compared null-safely.
 */
package unnamed;

import java.util.ArrayList;

public final class LogRequest extends LogRequestBase {
    public final ArrayList logEvents;
    public final ClientDetails clientInfo;
    public final long requestTimeMs;
    public final long requestUptimeMs;
    public final Integer logSource;
    public final String logSourceName;

    public LogRequest(long requestTimeMs, long requestUptimeMs, ClientDetails clientInfo, Integer logSource, String logSourceName, ArrayList logEvents) {
        this.requestTimeMs = requestTimeMs;
        this.requestUptimeMs = requestUptimeMs;
        this.clientInfo = clientInfo;
        this.logSource = logSource;
        this.logSourceName = logSourceName;
        this.logEvents = logEvents;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj instanceof LogRequestBase) {
            LogRequest other = (LogRequest) obj;
            if (this.requestTimeMs == other.requestTimeMs && this.requestUptimeMs == other.requestUptimeMs && this.clientInfo.equals(other.clientInfo)) {
                Integer logSource = this.logSource;
                if (logSource != null ? logSource.equals(other.logSource) : other.logSource == null) {
                    String logSourceName = this.logSourceName;
                    if (logSourceName != null ? logSourceName.equals(other.logSourceName) : other.logSourceName == null) {
                        // The QualityTier.DEFAULT comparison is with itself, so it always holds
                        // and only the logEvents check decides this step.
                        if (this.logEvents.equals(other.logEvents) && QualityTier.DEFAULT.equals(QualityTier.DEFAULT)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        long timeMs = this.requestTimeMs;
        // Each step folds a long into an int by XORing its high and low halves, XORs it in, and
        // multiplies by 1000003; e.g. requestTimeMs 1 gives 1 ^ 1000003 = 1000002, then times
        // 1000003.
        int i = (((int) (timeMs ^ (timeMs >>> 32))) ^ 1000003) * 1000003;
        long uptimeMs = this.requestUptimeMs;
        int hashCode = (((((int) (uptimeMs ^ (uptimeMs >>> 32))) ^ i) * 1000003) ^ this.clientInfo.hashCode()) * 1000003;
        Integer logSource = this.logSource;
        // A null field contributes 0 before the next multiply.
        int hashCode2 = (hashCode ^ (logSource == null ? 0 : logSource.hashCode())) * 1000003;
        String logSourceName = this.logSourceName;
        // The constant DEFAULT hash is folded in last, so it shifts every hash by the same XOR.
        return ((((hashCode2 ^ (logSourceName != null ? logSourceName.hashCode() : 0)) * 1000003) ^ this.logEvents.hashCode()) * 1000003) ^ QualityTier.DEFAULT.hashCode();
    }

    @Override
    public final String toString() {
        return "LogRequest{requestTimeMs=" + this.requestTimeMs + ", requestUptimeMs=" + this.requestUptimeMs + ", clientInfo=" + this.clientInfo + ", logSource=" + this.logSource + ", logSourceName=" + this.logSourceName + ", logEvents=" + this.logEvents + "" + QualityTier.DEFAULT + "}";
    }
}
