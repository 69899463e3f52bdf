/*
 * Empty abstract class with no fields, methods or constructors.
 */
package app.text.layout;

public abstract class LayoutPadding {}
