/*
 * Declares a class with no members beyond the implicit default constructor.
 */
package welvatec.model;

public class MaterialList {
}
