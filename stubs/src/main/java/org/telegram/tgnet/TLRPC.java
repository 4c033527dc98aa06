// Stand-in for the host's TLRPC: the server's object types, with only the fields the add-on reads.
package org.telegram.tgnet;

public class TLRPC {

    public static class User extends TLObject {
        public long id;
        public String first_name;
        public String last_name;
        public String username;
        public String phone;
    }

    public static class Chat extends TLObject {
        public long id;
        public String title;
        public String username;
    }

    public static class Dialog extends TLObject {
        public long id;
        public int folder_id;
    }

    public static class Document extends TLObject {
        public long id;
    }
}
