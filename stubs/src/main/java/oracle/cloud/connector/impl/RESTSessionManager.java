// Stand-in for the host SDK's REST session manager; plain.
package oracle.cloud.connector.impl;

import oracle.cloud.connector.api.SessionManager;

public class RESTSessionManager implements SessionManager {
}
