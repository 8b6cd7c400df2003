package data.cache;

/**
 * A compiled SQL program that arguments are bound into.
 */
public interface SqlProgram {
}
