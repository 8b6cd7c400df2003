package data.cache;

/**
 * A SQL statement with the arguments it binds into a compiled program.
 */
public interface SnapshotSource {
    String getSql();

    void bindTo(SqlProgram program);
}
