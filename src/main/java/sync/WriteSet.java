/*
 * Keeps pending overwrites in a Tree where each node holding a value is a written node. No written
 * path lies under another, because addWrite merges a write below an existing one into that write
 * and replaces everything below a new path. completeNodeAt and childWrites report what the writes
 * determine at a path, and applyTo lays the writes over base data.
 */
package sync;

import java.util.Map;

import snapshot.Node;
import snapshot.NodeKey;
import utilities.Tree;

/**
 * Pending writes kept as a tree; a write replaces everything below its path.
 */
public final class WriteSet {
    public static final WriteSet EMPTY = new WriteSet(Tree.EMPTY);

    public final Tree root;

    public WriteSet(Tree root) {
        this.root = root;
    }

    public boolean isEmpty() {
        return root.isEmpty();
    }

    public WriteSet addWrite(NodePath path, Node node) {
        // A write at or above the new path already covers it, so the new node is merged into that
        // write rather than stored below it.
        NodePath written = root.findRootMostPathWithValue(path);
        if (written != null) {
            Node existing = root.subtree(written).value;
            // For example, with a write at a, adding a/b/c sets b/c inside the node stored at a.
            Node merged = existing.withChildAt(path.relativeTo(written), node);
            return new WriteSet(root.setTree(written, new Tree(merged)));
        }
        // Storing a fresh Tree at the path drops any writes below it, which this write replaces.
        return new WriteSet(root.setTree(path, new Tree(node)));
    }

    /**
     * The node that writes set completely at the path, or null when none does.
     */
    public Node completeNodeAt(NodePath path) {
        NodePath written = root.findRootMostPathWithValue(path);
        // Walks down inside the covering write's node; a path beyond what that node holds gives an
        // empty node, not null.
        return written == null ? null : root.subtree(written).value.getChild(path.relativeTo(written));
    }

    /**
     * The writes below the path, relative to it.
     */
    public WriteSet childWrites(NodePath path) {
        if (path.isEmpty()) {
            return this;
        }
        Node shadowing = completeNodeAt(path);
        // Under a covering write, the relative view is that node alone at the root; otherwise it
        // is the subtree of writes stored below the path.
        return shadowing != null ? new WriteSet(new Tree(shadowing)) : new WriteSet(root.subtree(path));
    }

    public Node applyTo(Node node) {
        return apply(NodePath.ROOT, root, node);
    }

    private static Node apply(NodePath path, Tree tree, Node node) {
        // A tree node with a value is written whole and its children are never visited; otherwise
        // each child is applied in key order, with its key added to the path.
        if (tree.value != null) {
            return node.withChildAt(path, tree.value);
        }
        for (Map.Entry<NodeKey, Tree> child : tree.children) {
            node = apply(path.child(child.getKey()), child.getValue(), node);
        }
        return node;
    }
}
