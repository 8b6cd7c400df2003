/*
 * One class serves four unrelated roles, chosen by how primary and context were filled and which
 * method is called. It can be an SQLite query holding an SQL string and an Object[] of bind
 * arguments, or a Runnable that hands an AdEventData to an AdCallbackHolder's listener. It can be
 * an AdConsumer that passes an AdSource and AdRequestInfo to an observer. It can also be a view of
 * the pending writes in a WriteHistory at one NodePath, used to work out event and server
 * snapshots. Calling a method that does not match how the instance was built throws
 * ClassCastException on the first cast.
 */
package data.cache;

import ads.AdCallbackHolder;
import ads.AdConsumer;
import ads.AdEventData;
import ads.AdObserver;
import ads.AdRequestInfo;
import ads.AdSource;

import androidx.sqlite.db.SupportSQLiteProgram;
import androidx.sqlite.db.SupportSQLiteQuery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import snapshot.Node;
import snapshot.NodeEntry;
import snapshot.NodeKey;
import snapshot.Nodes;

import sync.NodePath;
import sync.WriteHistory;
import sync.WriteSet;

import utilities.Assertions;
import utilities.Tree;

import view.CachedNode;

public class CacheRef implements SupportSQLiteQuery, Runnable, AdConsumer {
    /**
     * Holds the SQL string, NodePath, AdSource or AdCallbackHolder, depending on the role.
     */
    public final Object primary;
    /**
     * Holds the Object[] bind arguments (or null), WriteHistory, AdRequestInfo or AdEventData,
     * depending on the role.
     */
    public final Object context;

    public CacheRef(Object primary, Object context) {
        this.primary = primary;
        this.context = context;
    }

    /**
     * Joins the tree path with the relative path, so tree /a and path b give /a/b. If the pending
     * writes hold a complete node there, the result is null. Otherwise the result is serverSnap's
     * child at that path, with any writes below it applied on top.
     */
    public Node calcEventChild(NodePath path, Node eventSnap, Node serverSnap) {
        WriteHistory history = (WriteHistory) this.context;
        NodePath treePath = (NodePath) this.primary;
        // At least one of the two snapshots must be non-null, or the assertion fails.
        Assertions.check(eventSnap != null || serverSnap != null,
                "Either existingEventSnap or existingServerSnap must exist");
        NodePath childPath = treePath.concat(path);
        Node result;
        if (history.writes.completeNodeAt(childPath) != null) {
            result = null;
        } else {
            WriteSet writes = history.writes.childWrites(childPath);
            boolean empty = writes.isEmpty();
            result = serverSnap.getChild(path);
            // With no writes under the child, the server child is returned unchanged.
            if (!empty) {
                result = writes.applyTo(result);
            }
        }
        return result;
    }

    @Override
    public void bindTo(SupportSQLiteProgram sqLiteStatement) {
        Object[] args = (Object[]) this.context;
        if (args == null) {
            return;
        }
        for (int i = 0; i < args.length; i++) {
            Object arg = args[i];
            int index = i + 1;
            if (arg == null) {
                sqLiteStatement.bindNull(index);
            } else if (arg instanceof byte[]) {
                sqLiteStatement.bindBlob(index, (byte[]) arg);
            } else if (arg instanceof Float) {
                sqLiteStatement.bindDouble(index, ((Float) arg).floatValue());
            } else if (arg instanceof Double) {
                sqLiteStatement.bindDouble(index, ((Double) arg).doubleValue());
            } else if (arg instanceof Long) {
                sqLiteStatement.bindLong(index, ((Long) arg).longValue());
            } else if (arg instanceof Integer) {
                sqLiteStatement.bindLong(index, ((Integer) arg).intValue());
            } else if (arg instanceof Short) {
                sqLiteStatement.bindLong(index, ((Short) arg).shortValue());
            } else if (arg instanceof Byte) {
                sqLiteStatement.bindLong(index, ((Byte) arg).byteValue());
            } else if (arg instanceof String) {
                sqLiteStatement.bindString(index, (String) arg);
            } else if (arg instanceof Boolean) {
                sqLiteStatement.bindLong(index, ((Boolean) arg).booleanValue() ? 1 : 0);
            } else {
                throw new IllegalArgumentException("Cannot bind " + arg + " at index " + index
                        + " Supported types: null, byte[], float, double, long, int, short, byte, string");
            }
        }
    }

    @Override
    public void accept(Object listener) {
        AdSource value = (AdSource) this.primary;
        AdRequestInfo info = (AdRequestInfo) this.context;
        AdObserver observer = (AdObserver) listener;

        observer.onReceived(value, info);
        int code = info.code;
    }

    /**
     * Delegates to calculateSnapshot for this path with an empty list and a false flag.
     */
    public Node calcFilteredSnapshot(Node rawServerCache) {
        return ((WriteHistory) this.context).calculateSnapshot((NodePath) this.primary, rawServerCache,
                Collections.emptyList(), false);
    }

    /**
     * Builds the result up from Nodes.EMPTY. A complete write at the path wins outright: its
     * children are copied, and a leaf yields an empty node. Otherwise each child of filteredSnap
     * gets the writes under its own key applied. Then every child that the writes set completely
     * is laid on top, and withChild replaces any child with the same key.
     */
    public Node mergeChildSnapshots(Node filteredSnap) {
        WriteHistory history = (WriteHistory) this.context;
        NodePath path = (NodePath) this.primary;
        Node result = Nodes.EMPTY;
        Node shadowing = history.writes.completeNodeAt(path);
        if (shadowing != null) {
            if (!shadowing.isLeaf()) {
                for (NodeEntry entry : shadowing) {
                    result = result.withChild(entry.key, entry.node);
                }
            }
        } else {
            WriteSet writes = history.writes.childWrites(path);
            for (NodeEntry entry : filteredSnap) {
                Node child = writes.childWrites(new NodePath(entry.key)).applyTo(entry.node);
                result = result.withChild(entry.key, child);
            }
            // Children that the pending writes set completely
            ArrayList<NodeEntry> completeChildren = new ArrayList<>();
            Tree root = writes.root;
            Object rootValue = root.value;
            // A value at the root of the write tree is a complete node, so every one of its
            // children counts. Without one, only direct child subtrees that carry a value count. A
            // child with only deeper writes and no entry in filteredSnap is not added.
            if (rootValue != null) {
                for (NodeEntry entry : (Node) rootValue) {
                    completeChildren.add(new NodeEntry(entry.key, entry.node));
                }
            } else {
                for (Iterator iterator = root.children.iterator(); iterator.hasNext();) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    Tree value = (Tree) entry.getValue();
                    if (value.value != null) {
                        completeChildren.add(new NodeEntry((NodeKey) entry.getKey(), (Node) value.value));
                    }
                }
            }
            for (NodeEntry entry : completeChildren) {
                result = result.withChild(entry.key, entry.node);
            }
        }
        return result;
    }

    /**
     * A complete write at the child path is returned as is. Failing that, the writes under the
     * child are applied to the cached child, but only when the cache is complete for that key.
     * Otherwise the result is null.
     */
    public Node resolveCompleteNode(NodeKey childKey, CachedNode cache) {
        WriteHistory history = (WriteHistory) this.context;
        NodePath treePath = (NodePath) this.primary;
        NodePath childPath = treePath.child(childKey);
        Node node = history.writes.completeNodeAt(childPath);
        if (node == null) {
            if (cache.isCompleteFor(childKey)) {
                node = history.writes.childWrites(childPath).applyTo(cache.indexed.node.immediateChild(childKey));
            } else {
                node = null;
            }
        }
        return node;
    }

    @Override
    public void run() {
        AdCallbackHolder holder = (AdCallbackHolder) this.primary;
        AdEventData event = (AdEventData) this.context;
        // Delivers the event on whatever thread runs this Runnable.
        holder.listener.onEvent(event);
    }

    /**
     * Looks only at the pending writes, returning a complete written node at the joined path or
     * null.
     */
    public Node getServerChild(NodePath childName) {
        WriteHistory history = (WriteHistory) this.context;
        NodePath childPath = ((NodePath) this.primary).concat(childName);
        return history.writes.completeNodeAt(childPath);
    }

    /**
     * With context null, getArgCount returns 0 and bindTo binds nothing.
     */
    public CacheRef(String sql) {
        this.primary = sql;
        this.context = null;
    }

    @Override
    public String getSql() {
        return (String) this.primary;
    }

    @Override
    public int getArgCount() {
        return context == null ? 0 : ((Object[]) context).length;
    }
}
