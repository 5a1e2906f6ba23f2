/*
 * Holds string keys and names shared by the proxy service adapter code: the adapter name, the
 * runtime connection factory class name, and media-type and fault-element property keys.
 */
package oracle.cloud.adapter.custom.connector.util;

public class ProxyServiceAdapterConstants
{
  public static final String ADAPTER_NAME = "CustomAdapterProxyService";
  public static final String CONNECTION_FACTORY_CLASS = "oracle.cloud.adapter.custom.connector.runtime.ProxyServiceAdapterRuntimeConnectionFactory";
  public static final String REQUEST_MEDIA_TYPE = "RequestMediaType";
  public static final String RESPONSE_MEDIA_TYPE = "ResponseMediaType";
  public static final String FAULT_ELEMENT_NAME = "faultElementName";
  public static final Object FAULT_ELEMENT_NS = "faultElementNS";
}
