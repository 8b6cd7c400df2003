package snapshot;

/**
 * A child node under its key.
 */
public final class NodeEntry {
    /**
     * Built anew for each iteration of a Node; it holds the child itself.
     */
    public final NodeKey key;
    public final Node node;

    public NodeEntry(NodeKey key, Node node) {
        this.key = key;
        this.node = node;
    }
}
