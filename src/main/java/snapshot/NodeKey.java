/*
 * Wraps a child name, so keys sort, compare and hash by that string alone.
 */
package snapshot;

/**
 * The name of a child node; keys sort by name.
 */
public final class NodeKey implements Comparable<NodeKey> {
    public final String name;

    public NodeKey(String name) {
        this.name = name;
    }

    @Override
    public int compareTo(NodeKey other) {
        // Uses String's natural order by UTF-16 code units, so "B" sorts before "a"; this order
        // agrees with equals and hashCode.
        return name.compareTo(other.name);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NodeKey && name.equals(((NodeKey) o).name);
    }

    @Override
    public int hashCode() {
        return name.hashCode();
    }

    @Override
    public String toString() {
        return name;
    }
}
