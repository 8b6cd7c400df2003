/*
 * Tests CacheRef in three roles. In the first it views the pending writes at a path, merged over
 * server data. In the second it is SQL text whose arguments it binds to a compiled statement. In
 * the third it holds ad objects and passes them to an observer or callback. The cache tests share
 * a server node {a=1, b=2} and a WriteHistory in which users/b is overwritten with 20 and users/c
 * set to 30. JUnit builds a new instance for each test, so writes added in one test never reach
 * another.
 */
package data.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import ads.AdCallbackHolder;
import ads.AdEventData;
import ads.AdRequestInfo;
import ads.AdSource;

import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import snapshot.Node;
import snapshot.NodeKey;
import snapshot.Nodes;
import sync.NodePath;
import sync.WriteHistory;
import view.CachedNode;

@RunWith(RobolectricTestRunner.class)
public class CacheRefTest {

    /**
     * Turns each name into one NodeKey, in order; path("users", "b") is a two-step path.
     */
    static NodePath path(String... names) {
        NodeKey[] keys = new NodeKey[names.length];
        for (int i = 0; i < names.length; i++) {
            keys[i] = new NodeKey(names[i]);
        }
        return new NodePath(keys);
    }

    /**
     * Reads alternating keys and values, so it expects an even count; a Node value is nested as it
     * is and anything else becomes a leaf, so node("a", 1, "b", 2) gives {a=1, b=2}.
     */
    static Node node(Object... keysAndValues) {
        Node n = Nodes.EMPTY;
        for (int i = 0; i < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            n = n.withChild(new NodeKey((String) keysAndValues[i]), v instanceof Node ? (Node) v : Nodes.leaf(v));
        }
        return n;
    }

    final Node server = node("a", 1, "b", 2);
    final WriteHistory history = new WriteHistory();
    final CacheRef users = new CacheRef(path("users"), history);

    {
        history.addOverwrite(path("users", "b"), Nodes.leaf(20));
        history.addOverwrite(path("users", "c"), Nodes.leaf(30));
    }

    @Test
    public void pendingWritesMergeOverServerData() {
        // Both methods lay the writes over the server node: b goes from 2 to 20, c is added, and a
        // stays 1.
        assertEquals("{a=1, b=20, c=30}", users.calcFilteredSnapshot(server).toString());
        assertEquals("{a=1, b=20, c=30}", users.mergeChildSnapshots(server).toString());
        // Only a path that a write sets gives a value here: b gives 20, while a, untouched by
        // writes, gives null.
        assertEquals(Nodes.leaf(20), users.getServerChild(path("b")));
        assertNull(users.getServerChild(path("a")));
        // At the root, the same writes land under "users".
        CacheRef root = new CacheRef(NodePath.ROOT, history);
        assertEquals("{users={a=1, b=20, c=30}}", root.calcFilteredSnapshot(node("users", server)).toString());
    }

    @Test
    public void eventChildIsNullWhereAWriteCoversIt() {
        // An event child comes from the server node unless a write covers it: a gives 1, b gives
        // null; a null server node raises AssertionError.
        assertEquals(Nodes.leaf(1), users.calcEventChild(path("a"), null, server));
        assertNull(users.calcEventChild(path("b"), null, server));
        assertThrows(AssertionError.class, () -> users.calcEventChild(path("a"), null, null));
    }

    @Test
    public void completeNodeComesFromAWriteOrACompleteCache() {
        // a is found whichever flags the cached node carries, c comes from its write, and x, in
        // neither, gives null under both flag pairs tried.
        assertEquals(Nodes.leaf(1), users.resolveCompleteNode(new NodeKey("a"), new CachedNode(server, true, false)));
        assertNull(users.resolveCompleteNode(new NodeKey("x"), new CachedNode(server, false, false)));
        assertNull(users.resolveCompleteNode(new NodeKey("x"), new CachedNode(server, true, true)));
        assertEquals(Nodes.leaf(1), users.resolveCompleteNode(new NodeKey("a"), new CachedNode(server, false, false)));
        assertEquals(Nodes.leaf(30), users.resolveCompleteNode(new NodeKey("c"), new CachedNode(server, false, false)));
    }

    @Test
    public void anOverwriteShadowsTheServerAndNestedWritesMergeIntoIt() {
        // An overwrite of users itself replaces the whole server node and the earlier b and c
        // writes, leaving only z.
        history.addOverwrite(path("users"), node("z", 9));
        assertEquals("{z=9}", users.mergeChildSnapshots(server).toString());
        // A deeper write then merges inside that overwrite; since the whole path is written, a
        // null server node gives the same snapshot.
        history.addOverwrite(path("users", "z", "deep"), Nodes.leaf("x"));
        assertEquals("{z={deep=x}}", users.mergeChildSnapshots(server).toString());
        assertEquals("{z={deep=x}}", users.calcFilteredSnapshot(null).toString());
        // A partial write into a server child keeps its siblings.
        WriteHistory partial = new WriteHistory();
        partial.addOverwrite(path("users", "a", "n"), Nodes.leaf(5));
        CacheRef ref = new CacheRef(path("users"), partial);
        assertEquals("{a={n=5}, b=2}", ref.mergeChildSnapshots(server).toString());
        // With only a partial write and no server node, calcFilteredSnapshot has no complete value
        // and returns null.
        assertNull(ref.calcFilteredSnapshot(null));
    }

    @Test
    public void argumentsBindOneBasedByType() {
        // An in-memory database through androidx.sqlite, whose statements are the programs bound.
        SupportSQLiteDatabase db = new FrameworkSQLiteOpenHelperFactory().create(
                SupportSQLiteOpenHelper.Configuration.builder(RuntimeEnvironment.getApplication())
                        .callback(new SupportSQLiteOpenHelper.Callback(1) {
                            @Override
                            public void onCreate(SupportSQLiteDatabase database) {
                            }

                            @Override
                            public void onUpgrade(SupportSQLiteDatabase database, int oldVersion, int newVersion) {
                            }
                        }).build()).getWritableDatabase();
        // Columns are declared without types, so each stored value keeps the type it was bound
        // with.
        db.execSQL("create table t(a, b, c, d, e, f)");
        // Arguments cover an int, a String, null, a boolean, a float and a byte[]; the reads show
        // true stored as 1 and the float read back as 1.5.
        CacheRef q = new CacheRef("insert into t values(?,?,?,?,?,?)",
                new Object[] {7, "x", null, true, 1.5f, new byte[] {3}});
        SupportSQLiteStatement statement = db.compileStatement(q.getSql());
        q.bindTo(statement);
        statement.executeInsert();
        Cursor c = db.query("select a, b, c, d, e, f from t");
        assertTrue(c.moveToFirst());
        assertEquals(7, c.getLong(0));
        assertEquals("x", c.getString(1));
        assertTrue(c.isNull(2));
        assertEquals(1, c.getLong(3));
        assertEquals(1.5, c.getDouble(4), 0);
        assertEquals(3, c.getBlob(5)[0]);
        c.close();

        // An Object argument has no matching bind type; the message names index 2, the one-based
        // position of the second argument.
        CacheRef bad = new CacheRef("insert into t values(?,?,?,?,?,?)", new Object[] {1, new Object()});
        IllegalArgumentException e = assertThrows(IllegalArgumentException.class,
                () -> bad.bindTo(db.compileStatement(bad.getSql())));
        assertTrue(e.getMessage().contains("at index 2"));

        // Without arguments nothing is bound, so every column stays NULL.
        CacheRef none = new CacheRef("insert into t values(?,?,?,?,?,?)");
        SupportSQLiteStatement empty = db.compileStatement(none.getSql());
        none.bindTo(empty);
        empty.executeInsert();
        // Only the row from the unbound insert has a null in a, since the first row stored 7
        // there.
        assertEquals(1, db.query("select * from t where a is null").getCount());
    }

    @Test
    public void adRolesHandOnWhatTheyHold() {
        // accept hands the held AdSource and AdRequestInfo to the observer, and the code 3 comes
        // back unchanged.
        AdSource source = new AdSource();
        AdRequestInfo info = new AdRequestInfo(3);
        List<Object> seen = new ArrayList<>();
        new CacheRef(source, info).accept((ads.AdObserver) (s, i) -> {
            seen.add(s);
            seen.add(i.code);
        });
        assertSame(source, seen.get(0));
        assertEquals(3, seen.get(1));

        AdEventData event = new AdEventData();
        // run delivers the held AdEventData to the holder's callback, which here appends it to
        // seen.
        new CacheRef(new AdCallbackHolder(seen::add), event).run();
        assertSame(event, seen.get(2));
    }
}
