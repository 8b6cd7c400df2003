/*
 * Pairs a cached node with flags that say whether it was fully loaded and whether it was filtered.
 */
package view;

import snapshot.Node;
import snapshot.NodeKey;

/**
 * A cached node with how much of it is known.
 */
public class CachedNode {
    public final Indexed indexed;
    public final boolean fullyInitialized;
    public final boolean filtered;

    public CachedNode(Node node, boolean fullyInitialized, boolean filtered) {
        this.indexed = new Indexed(node);
        this.fullyInitialized = fullyInitialized;
        this.filtered = filtered;
    }

    public boolean isCompleteFor(NodeKey key) {
        // A key can be answered when the whole unfiltered node is loaded, or when that child is
        // present anyway; a filtered node answers only for the children it holds.
        return (fullyInitialized && !filtered) || indexed.node.hasChild(key);
    }

    public static class Indexed {
        public final Node node;

        public Indexed(Node node) {
            this.node = node;
        }
    }
}
