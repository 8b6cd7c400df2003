/*
 * Represents a snapshot tree that is never changed in place. withChild and withChildAt copy the
 * child map of each node along the changed path and share every untouched subtree. A node with a
 * non-null value is a leaf, and setting a child on a leaf drops that value. Lookups of absent keys
 * return Nodes.EMPTY rather than null, so walks along a path need no null checks.
 */
package snapshot;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

import sync.NodePath;

/**
 * An immutable snapshot: a leaf value, or children sorted by key. A node with neither is empty.
 */
public final class Node implements Iterable<NodeEntry> {
    public final Object value;
    private final TreeMap<NodeKey, Node> children;

    Node(Object value, TreeMap<NodeKey, Node> children) {
        this.value = value;
        this.children = children;
    }

    public boolean isLeaf() {
        return value != null;
    }

    public boolean isEmpty() {
        return value == null && children.isEmpty();
    }

    public boolean hasChild(NodeKey key) {
        return children.containsKey(key);
    }

    public Node immediateChild(NodeKey key) {
        Node child = children.get(key);
        // Missing keys answer with the shared empty node, so getChild can recurse past the end of
        // the tree.
        return child == null ? Nodes.EMPTY : child;
    }

    public Node getChild(NodePath path) {
        // Recurses one key at a time: for path a/b this is immediateChild(a).getChild(b), and the
        // walk settles on EMPTY as soon as a key is absent.
        return path.isEmpty() ? this : immediateChild(path.front()).getChild(path.popFront());
    }

    /**
     * An empty child removes the key; a leaf given a child becomes a node with only that child.
     */
    public Node withChild(NodeKey key, Node child) {
        // Removing a key from a leaf changes nothing, so the same instance is returned.
        if (child.isEmpty() && isLeaf()) {
            return this;
        }
        // A leaf starts from no children and loses its value; otherwise the map is copied so this
        // node stays unchanged.
        TreeMap<NodeKey, Node> copy = isLeaf() ? new TreeMap<>() : new TreeMap<>(children);
        if (child.isEmpty()) {
            copy.remove(key);
        } else {
            copy.put(key, child);
        }
        // Removing the last child gives an empty node that equals Nodes.EMPTY but is a distinct
        // instance.
        return new Node(null, copy);
    }

    public Node withChildAt(NodePath path, Node node) {
        if (path.isEmpty()) {
            return node;
        }
        NodeKey front = path.front();
        // Rebuilds the ancestors from the bottom up: for path a/b it sets b inside child a, then
        // sets the new a here. An empty node at the end removes the key and also prunes any parent
        // left empty.
        return withChild(front, immediateChild(front).withChildAt(path.popFront(), node));
    }

    @Override
    public Iterator<NodeEntry> iterator() {
        List<NodeEntry> entries = new ArrayList<>();
        // Copies the entries into a list, so the iterator cannot change the map; iteration follows
        // key order.
        for (Map.Entry<NodeKey, Node> entry : children.entrySet()) {
            entries.add(new NodeEntry(entry.getKey(), entry.getValue()));
        }
        return entries.iterator();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Node && Objects.equals(value, ((Node) o).value) && children.equals(((Node) o).children);
    }

    @Override
    public int hashCode() {
        return Objects.hash(value, children);
    }

    @Override
    public String toString() {
        return isLeaf() ? String.valueOf(value) : children.toString();
    }
}
