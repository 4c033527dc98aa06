package co.melritra.project.database;

import java.util.List;

public abstract class AppDao$GameModelDao {

    public abstract void clearTable();

    public abstract void addGames(List<TableModels$GameModel> entities);

    public abstract List<TableModels$GameModel> getGamesPaginated(int limit, int offset);

    /**
     * The table is cleared first, so the list replaces all stored games rather than adding to
     * them.
     */
    public void addGamesWithTransaction(List<TableModels$GameModel> entities) {
        clearTable();
        addGames(entities);
    }
}
