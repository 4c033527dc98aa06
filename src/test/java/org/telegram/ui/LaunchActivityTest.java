/*
 * Starts LaunchActivity through Robolectric and checks that its entry list matches the entries map
 * in key order and count. Tapping position 3 opens the chat settings screen, and pressing back
 * returns to the entry list alone.
 */
package org.telegram.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.Components.RecyclerListView;

import java.util.ArrayList;
import java.util.Arrays;

import co.melritra.project.Screens;
import co.melritra.project.settings.ChatFragment;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    @Test
    public void startShowsTheEntryListWhoseRowsOpenTheScreens() {
        // The test application must be ApplicationLoader for the activity to start.
        assertTrue(RuntimeEnvironment.getApplication() instanceof ApplicationLoader);
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        RecyclerListView list = (RecyclerListView) activity.getLastFragment().fragmentView;
        // The key order of entries is the row order, so position 3 is "Chat settings".
        assertEquals(Arrays.asList("Catalog", "Games", "Hidden chats", "Chat settings", "Dialog settings",
                "Contact change settings", "Ghost mode"), new ArrayList<>(activity.entries.keySet()));
        assertEquals(7, list.getAdapter().getItemCount());

        Screens.tap(list, 3);
        ChatFragment chat = (ChatFragment) activity.getLastFragment();
        assertNotNull(chat.fragmentView);
        assertTrue(Screens.texts(chat.actionBar).contains("Chat settings"));

        // Back pops the chat screen, leaving only the entry list on the stack.
        activity.onBackPressed();
        assertEquals(1, activity.fragmentsStack.size());
    }
}
