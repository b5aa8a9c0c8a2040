/*
 * An empty class with no fields, constructors or methods of its own.
 */
package targets;

public class SecondTarget {
}
