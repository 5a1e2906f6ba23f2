/*
 * Session manager that inherits all its behavior from RESTSessionManager and adds nothing of its
 * own.
 */
package oracle.cloud.adapter.custom.connector.runtime;

import oracle.cloud.connector.impl.RESTSessionManager;

public class ProxyServiceAdapterSessionManager extends RESTSessionManager {

}
