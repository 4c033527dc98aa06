package co.melritra.project.database;

/**
 * Declares no operations. Its implementation adds only an empty converter list.
 */
public abstract class AppDao$ChannelFeedModelDao {
}
