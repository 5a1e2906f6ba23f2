// Stand-in for the host SDK's SessionManager contract; plain.
package oracle.cloud.connector.api;

public interface SessionManager {
}
