package co.melritra.project.database;

import java.util.List;

public abstract class AppDao$ContactChangeDao {
    /**
     * Returns the SQLite rowid of the inserted or replaced row.
     */
    public abstract long insert(AppEntity$ContactChange contactChange);

    public abstract List<AppEntity$ContactChange> getContactChanges();
}
