package co.melritra.project.database;

/**
 * Declares no operations. AppDaoCacheDao_Impl adds only an empty converter list.
 */
public abstract class AppDao$CacheDao {
}
