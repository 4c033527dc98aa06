package co.melritra.project.cool.net;

/**
 * Plain data holder; every field, including total, is kept as a string.
 */
public class APIClient$Catalog$Country {
    public String group;
    public String name;
    public String flag;
    public String total;
    public String channel;
}
