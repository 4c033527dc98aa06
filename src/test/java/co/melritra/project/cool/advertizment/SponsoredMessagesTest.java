/*
 * Checks AddController.getSponsoredMessagesPlus, which builds the add-on's own native ad messages
 * for a channel and caches them per dialog id. The first call returns null and posts
 * didLoadSponsoredMessagesPlus with the dialog id and the built list. Later calls return the
 * cached info until it expires after five minutes; the next call then returns null again and a new
 * batch is posted. Only channels get messages, and chat_ad_count from add_opt sets how many each
 * batch holds.
 */
package co.melritra.project.cool.advertizment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import co.melritra.project.Screens;
import co.melritra.project.cool.CloneManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.telegram.messenger.MessageObject;
import org.telegram.messenger.MessagesController;
import org.telegram.messenger.NotificationCenter;
import org.telegram.tgnet.TLRPC;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The add-on's own sponsored messages for a channel, from the config's add_opt. */
@RunWith(RobolectricTestRunner.class)
public class SponsoredMessagesTest {

    @Test
    public void channelGetsChatAdCountNativeAdsCachedForFiveMinutes() throws Exception {
        CloneManager manager = Screens.freshConfig();
        // Two ads per batch, so the posted list holds two messages.
        manager.currentAppData.add_opt.chat_ad_count = 2;
        TLRPC.TL_channel channel = new TLRPC.TL_channel();
        channel.id = 777;
        TLRPC.Chat group = new TLRPC.Chat();
        group.id = 778;
        TLRPC.TL_channel other = new TLRPC.TL_channel();
        other.id = 779;
        // Chats 777 and 779 are channels and 778 is a plain chat; their dialog ids are the negated
        // chat ids.
        MessagesController.getInstance(0).putChats(new ArrayList<>(List.of(channel, group, other)), false);
        ArrayList<Object[]> posted = new ArrayList<>();
        // Records the args of each posting: args[0] is the dialog id and args[1] the message list.
        NotificationCenter.getInstance(0).addObserver((id, account, args) -> posted.add(args), NotificationCenter.didLoadSponsoredMessagesPlus);
        AddController controller = new AddController();

        assertNull(controller.getSponsoredMessagesPlus(-777, 0)); // built now, handed on by the notification
        // The notification goes through the main looper, so it is seen only after idle.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, posted.size());
        assertEquals(-777L, posted.get(0)[0]);
        @SuppressWarnings("unchecked")
        ArrayList<MessageObject> messages = (ArrayList<MessageObject>) posted.get(0)[1];
        assertEquals(2, messages.size());
        for (int i = 0; i < 2; i++) {
            MessageObject message = messages.get(i);
            assertTrue(message.isNativeAdd);
            assertEquals(-100, message.contentType);
            // Ids count down from -10000000 by index, giving -10000000 and -10000001 for a batch
            // of two.
            assertEquals(-10000000 - i, message.getId());
            // The peer's channel_id is the positive id 777 of dialog -777.
            assertEquals(777, message.messageOwner.peer_id.channel_id);
            assertEquals(10, message.sponsoredId.length);
        }

        MessagesController.SponsoredMessagesInfo info = controller.getSponsoredMessagesPlus(-777, 0);
        // The cached info holds the very list that was posted.
        assertSame(messages, info.messages);
        assertEquals(10, info.posts_between); // chat_ad_count_space
        // Four minutes is within the five-minute lifetime, so the same info comes back and nothing
        // new is posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(4));
        assertSame(info, controller.getSponsoredMessagesPlus(-777, 0));
        assertEquals(1, posted.size());

        // Two more minutes, six in all, pass the lifetime.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertNull(controller.getSponsoredMessagesPlus(-777, 0)); // expired: a new batch
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, posted.size());
        // The cache now holds the new batch in place of the old info.
        assertNotSame(info, controller.sponsoredMessages.get(-777));

        // not a channel: nothing built or cached
        assertNull(controller.getSponsoredMessagesPlus(-778, 0));
        assertNull(controller.sponsoredMessages.get(-778));

        // a count of zero builds nothing and keeps nothing, so a later config's count applies
        manager.currentAppData.add_opt.chat_ad_count = 0;
        // A count of 0 caches nothing, so after the count is raised to 1 the next call builds a
        // batch instead of finding an empty entry.
        assertNull(controller.getSponsoredMessagesPlus(-779, 0));
        manager.currentAppData.add_opt.chat_ad_count = 1;
        assertNull(controller.getSponsoredMessagesPlus(-779, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // After idle, the batch of one is cached and returned.
        assertEquals(1, controller.getSponsoredMessagesPlus(-779, 0).messages.size());
    }
}
