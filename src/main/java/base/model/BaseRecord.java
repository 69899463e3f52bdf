/*
 * Empty abstract base type with no members, shared only as a type.
 */
package base.model;

public abstract class BaseRecord {}
