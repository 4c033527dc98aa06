package co.melritra.project.database;

import java.util.List;

public abstract class AppDao$ChannelDao {
    public abstract void clearAllTable();

    /**
     * Inserts one channel at a time through updateAndInsertChannel. AppDaoChannelDao_Impl wraps
     * the whole loop in one transaction.
     */
    public void insertChannelModelList(List<TableModels$ChannelModel> list){
        for (TableModels$ChannelModel channelModel: list) {
            updateAndInsertChannel(channelModel);
        }
    }

    public abstract List<String> getUniqueCategories();

    public abstract int countryExists(String country);

    public abstract List<TableModels$ChannelModel> getChannelsByCountryWithPagination(String country, int offset, int limit, String category);

    public abstract void updateAndInsertChannel(TableModels$ChannelModel channelModel);
}
