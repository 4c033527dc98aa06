/*
 * Concrete subclass of AppDao.ChannelFeedModelDao whose only addition is an empty list of required
 * converters.
 */
package co.melritra.project.database;

import java.util.Collections;
import java.util.List;

public final class AppDaoChannelFeedModelDao_Impl extends AppDao.ChannelFeedModelDao {
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
