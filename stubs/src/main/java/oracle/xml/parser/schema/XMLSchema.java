// Stand-in for the XML parser's schema type; plain.
package oracle.xml.parser.schema;

public class XMLSchema {
}
