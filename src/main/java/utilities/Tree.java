package utilities;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import snapshot.Node;
import snapshot.NodeKey;
import sync.NodePath;

/**
 * An immutable tree of writes: a node may hold a value, and children sorted by key.
 */
public final class Tree {
    public static final Tree EMPTY = new Tree(null);

    public final Node value;
    /**
     * A live view of childMap, in key order.
     */
    public final Set<Map.Entry<NodeKey, Tree>> children;
    private final TreeMap<NodeKey, Tree> childMap;

    public Tree(Node value) {
        this(value, new TreeMap<>());
    }

    private Tree(Node value, TreeMap<NodeKey, Tree> childMap) {
        this.value = value;
        this.childMap = childMap;
        this.children = childMap.entrySet();
    }

    public boolean isEmpty() {
        return value == null && childMap.isEmpty();
    }

    /**
     * The shortest prefix of the path that holds a value, or null when none does.
     */
    public NodePath findRootMostPathWithValue(NodePath path) {
        // Stops at the first value, even before the path ends. Example: with a value at a, the
        // path a/b/c gives a.
        if (value != null) {
            return NodePath.ROOT;
        }
        if (path.isEmpty()) {
            return null;
        }
        Tree child = childMap.get(path.front());
        NodePath rest = child == null ? null : child.findRootMostPathWithValue(path.popFront());
        return rest == null ? null : new NodePath(path.front()).concat(rest);
    }

    public Tree subtree(NodePath path) {
        if (path.isEmpty()) {
            return this;
        }
        Tree child = childMap.get(path.front());
        // Missing branches give EMPTY, never null.
        return child == null ? EMPTY : child.subtree(path.popFront());
    }

    /**
     * This tree with the subtree at the path replaced.
     */
    public Tree setTree(NodePath path, Tree tree) {
        if (path.isEmpty()) {
            // Replaces this whole node, value and children.
            return tree;
        }
        NodeKey front = path.front();
        Tree child = childMap.get(front);
        Tree replaced = (child == null ? EMPTY : child).setTree(path.popFront(), tree);
        TreeMap<NodeKey, Tree> copy = new TreeMap<>(childMap);
        // Empty results are removed, so no empty branch is kept. This node's own value stays.
        if (replaced.isEmpty()) {
            copy.remove(front);
        } else {
            copy.put(front, replaced);
        }
        return new Tree(value, copy);
    }
}
