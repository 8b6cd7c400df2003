/*
 * Supplies the shared empty node and builds leaves that hold a value and have no children.
 */
package snapshot;

import java.util.TreeMap;

public final class Nodes {
    public static final Node EMPTY = new Node(null, new TreeMap<>());

    private Nodes() {
    }

    public static Node leaf(Object value) {
        return new Node(value, new TreeMap<>());
    }
}
