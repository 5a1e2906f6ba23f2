// Stand-in for the host SDK's metadata model node.
package oracle.tip.tools.ide.adapters.cloud.api.model;

public interface CloudAPINode {
}
