// Stand-in for the host SDK's authentication scheme of a connection.
package oracle.tip.tools.ide.adapters.cloud.api.connection;

public interface AuthenticationScheme {
}
