// Stand-in for the host SDK's metadata parser.
package oracle.tip.tools.ide.adapters.cloud.api.metadata;

public interface MetadataParser {
}
