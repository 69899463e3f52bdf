/*
 * Another empty abstract base in the model package, with no members or state.
 */
package app.model;

public abstract class BaseRecord {
}
