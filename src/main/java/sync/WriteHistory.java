package sync;

import java.util.List;

import snapshot.Node;
import snapshot.Nodes;

/**
 * The visible pending writes over server data.
 */
public class WriteHistory {
    public WriteSet writes = WriteSet.EMPTY;

    public void addOverwrite(NodePath path, Node node) {
        writes = writes.addWrite(path, node);
    }

    /**
     * The server data at the path with the visible writes applied; null when there is no server
     * data and the writes don't set the path completely.
     */
    public Node calculateSnapshot(NodePath treePath, Node serverCache, List<Long> writeIdsToExclude,
                                  boolean includeHiddenWrites) {
        if (!writeIdsToExclude.isEmpty() || includeHiddenWrites) {
            throw new UnsupportedOperationException("only the visible writes are kept");
        }
        // A write at or above the path hides the server data entirely, so it wins before any
        // writes below are looked at.
        Node shadowing = writes.completeNodeAt(treePath);
        if (shadowing != null) {
            return shadowing;
        }
        WriteSet merge = writes.childWrites(treePath);
        if (merge.isEmpty()) {
            // No writes touch the path, so the server data comes back as it is, null included.
            return serverCache;
        }
        if (serverCache == null && merge.completeNodeAt(NodePath.ROOT) == null) {
            return null;
        }
        // The writes below are applied over the server data in key order.
        return merge.applyTo(serverCache != null ? serverCache : Nodes.EMPTY);
    }
}
