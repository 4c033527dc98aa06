/*
 * Holds the ContactChange entity: one row per user_id, with integer date and type.
 */
package co.melritra.project.database;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

public class AppEntity {

    @Entity(tableName = "contact_change_table")
    public static class ContactChange {
        @PrimaryKey
        public long user_id;
        public int date;
        public int type;
    }
}
