/*
 * Represents an immutable path as an array of keys that is copied on every construction. child,
 * concat, popFront and relativeTo each return a new path, and two paths are equal when their key
 * sequences are equal.
 */
package sync;

import java.util.Arrays;

import snapshot.NodeKey;

/**
 * A path of keys from a root down to a node.
 */
public final class NodePath {
    public static final NodePath ROOT = new NodePath();

    private final NodeKey[] keys;

    public NodePath(NodeKey... keys) {
        // Cloned, so a later change to the caller's array cannot alter this path.
        this.keys = keys.clone();
    }

    public NodePath child(NodeKey key) {
        NodeKey[] longer = Arrays.copyOf(keys, keys.length + 1);
        longer[keys.length] = key;
        return new NodePath(longer);
    }

    public NodePath concat(NodePath other) {
        NodeKey[] joined = Arrays.copyOf(keys, keys.length + other.keys.length);
        System.arraycopy(other.keys, 0, joined, keys.length, other.keys.length);
        return new NodePath(joined);
    }

    public boolean isEmpty() {
        return keys.length == 0;
    }

    public NodeKey front() {
        // Returns null for the root path, so callers check isEmpty first.
        return isEmpty() ? null : keys[0];
    }

    public NodePath popFront() {
        // Popping the root returns the root itself.
        return isEmpty() ? this : new NodePath(Arrays.copyOfRange(keys, 1, keys.length));
    }

    /**
     * This path below the given ancestor, or null when it is not one.
     */
    public NodePath relativeTo(NodePath ancestor) {
        // Compares this path's first ancestor-length keys with the ancestor. Relative to a/b, the
        // path a/b/c gives c, a/x/c gives null, and a/b itself gives the empty path.
        if (ancestor.keys.length > keys.length
                || !Arrays.equals(ancestor.keys, Arrays.copyOf(keys, ancestor.keys.length))) {
            return null;
        }
        return new NodePath(Arrays.copyOfRange(keys, ancestor.keys.length, keys.length));
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NodePath && Arrays.equals(keys, ((NodePath) o).keys);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(keys);
    }
}
