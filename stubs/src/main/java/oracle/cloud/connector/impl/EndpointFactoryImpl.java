// Stand-in for the host SDK's endpoint factory; plain.
package oracle.cloud.connector.impl;

import oracle.cloud.connector.api.EndpointFactory;

public class EndpointFactoryImpl implements EndpointFactory {
}
