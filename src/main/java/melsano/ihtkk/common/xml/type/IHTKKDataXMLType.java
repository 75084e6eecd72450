/*
 * Declares no members; implementing it adds only the type.
 */
package melsano.ihtkk.common.xml.type;

public interface IHTKKDataXMLType {
}
