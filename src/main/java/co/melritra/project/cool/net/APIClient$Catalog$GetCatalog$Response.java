package co.melritra.project.cool.net;

/**
 * Declares no fields, so Gson yields an empty instance whatever the body holds.
 */
public class APIClient$Catalog$GetCatalog$Response extends AbstractResponse {
}
