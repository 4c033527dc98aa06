package co.melritra.project.database;

import java.util.List;

/**
 * Declares insert, read and clear operations for TableModels$Feed rows.
 */
public abstract class AppDao$FeedDao {

    public abstract long insert(TableModels$Feed myFeedModel);

    public abstract List<TableModels$Feed> getFeeds();

    public abstract void clearFeeds();
}
