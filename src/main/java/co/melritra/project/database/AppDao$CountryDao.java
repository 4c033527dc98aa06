package co.melritra.project.database;

import java.util.List;

public abstract class AppDao$CountryDao {
    /**
     * Adds countries in list order. AppDaoCountryDao_Impl runs the loop inside one transaction.
     */
    public void insertCountryList(List<TableModels$CountryModel> list){
        for (TableModels$CountryModel countryModel: list) {
            addCountry(countryModel);
        }
    }

    public abstract void addCountry(TableModels$CountryModel countryModel);

    public abstract List<TableModels$CountryModel> getAllCountry();
}
