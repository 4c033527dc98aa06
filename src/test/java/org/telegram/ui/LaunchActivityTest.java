package org.telegram.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.telegram.messenger.ApplicationLoader;
import org.telegram.ui.ActionBar.BaseFragment;
import org.telegram.ui.Components.RecyclerListView;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest {

    static class ProbeFragment extends BaseFragment {
        final ArrayList<String> calls = new ArrayList<>();

        @Override
        public boolean onFragmentCreate() {
            calls.add("create");
            return true;
        }

        @Override
        public View createView(Context context) {
            calls.add("view:" + (actionBar != null));
            actionBar.setTitle("Probe");
            return fragmentView = new FrameLayout(context);
        }

        @Override
        public void onFragmentDestroy() {
            calls.add("destroy");
        }
    }

    @Test
    public void startsWithEntryListAndStacksFragments() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ApplicationLoader);
        assertNotNull(ApplicationLoader.applicationContext);
        LaunchActivity activity = Robolectric.buildActivity(LaunchActivity.class).setup().get();

        assertEquals(1, activity.fragmentsStack.size());
        RecyclerListView list = (RecyclerListView) activity.getLastFragment().fragmentView;
        assertEquals(activity.entries.size(), list.getAdapter().getItemCount());

        ProbeFragment probe = new ProbeFragment();
        assertTrue(activity.getLastFragment().presentFragment(probe));
        assertSame(probe, activity.getLastFragment());
        assertEquals("[create, view:true]", probe.calls.toString());

        activity.onBackPressed();
        assertEquals("[create, view:true, destroy]", probe.calls.toString());
        assertEquals(1, activity.fragmentsStack.size());
    }
}
