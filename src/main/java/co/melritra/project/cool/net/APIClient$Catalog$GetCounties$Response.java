package co.melritra.project.cool.net;

import java.util.ArrayList;

public class APIClient$Catalog$GetCounties$Response extends AbstractResponse {
    /**
     * Filled by Gson from the JSON key countries, and null when that key is absent.
     */
    public ArrayList<APIClient$Catalog$Country> countries;
}
