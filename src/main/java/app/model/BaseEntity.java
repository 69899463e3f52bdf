/*
 * Empty abstract base type for the model package; declares no members.
 */
package app.model;

public abstract class BaseEntity {
}
