/*
 * Concrete subclass of AppDao.CacheDao whose only addition is an empty list of required
 * converters.
 */
package co.melritra.project.database;

import java.util.Collections;
import java.util.List;

public final class AppDaoCacheDao_Impl extends AppDao.CacheDao {
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
