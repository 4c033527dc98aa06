package co.melritra.project.database;

/**
 * Abstract with no members, so it declares no database operations.
 */
public abstract class AppDao$MusicTableDao {
}
