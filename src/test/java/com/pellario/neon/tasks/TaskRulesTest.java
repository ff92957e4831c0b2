/*
 * Combines ObservableValue and ObservableList with the task classes and advances the main looper
 * by hand with ShadowLooper, so a re-run happens only when the looper is idled. Each test records
 * its runs in a list or counter and compares the sequence. This shows which changes trigger a new
 * run and when a task stops observing.
 */
package com.pellario.neon.tasks;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.pellario.neon.chatformat.FilteredList;
import com.pellario.neon.reactive.ValueNotReadyException;
import com.pellario.neon.task.ConditionalTask;
import com.pellario.neon.util.ObservableList;
import com.pellario.neon.util.ObservableValue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The rules the observing tasks rest on: re-run on change, stop when done, wait while not ready. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TaskRulesTest {

    @Test
    public void monitorRunsAgainWhenAValueItReadChangesUntilStopped() {
        final ObservableValue<String> title = new ObservableValue<>("a");
        final List<String> shown = new ArrayList<>();
        BackgroundTask2 monitor = new BackgroundTask2() {
            @Override
            protected void execute() {
                // Reading title inside execute is what ties the monitor to later changes of it.
                shown.add(title.get());
            }
        };
        // The first run happens during start, before any idling, and records "a".
        monitor.start();
        title.set("b");
        // Two sets before the looper idles produce a single re-run, which records "b" once.
        title.set("b");
        ShadowLooper.idleMainLooper();
        // After stop, changing title produces no run.
        monitor.stop();
        title.set("c");
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("a", "b"), shown);
    }

    @Test
    public void conditionalTaskStopsOnceItReturnsTrue() {
        final ObservableValue<Integer> count = new ObservableValue<>(0);
        final int[] attempts = {0};
        // The scheduled task keeps running again on changes while execute returns false.
        ConditionalTask task = ConditionalTask.schedule(new Task() {
            @Override
            public boolean execute() {
                attempts[0]++;
                return count.get() >= 2;
            }
        });
        // Trace: the first attempt sees 0; setting 1 gives a second attempt (false); setting 2
        // gives a third attempt (true). Setting 3 and 4 then runs nothing, which leaves 3
        // attempts.
        for (int i = 1; i <= 4; i++) {
            count.set(i);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(3, attempts[0]);
        assertFalse(task.running);
    }

    @Test
    public void valueNotReadySurfacesAsTaskExceptionAndTheWaitingTaskFinishesWhenReady() {
        final ObservableValue<Boolean> loaded = new ObservableValue<>(false);
        final BackgroundTask<String> name = new BackgroundTask<String>() {
            @Override
            protected String compute() {
                if (!loaded.get()) {
                    throw new ValueNotReadyException();
                }
                return "Alice";
            }
        };
        try {
            // A direct get outside any task turns the not-ready exception into a TaskException.
            name.get();
            fail();
        } catch (TaskException expected) {
        }
        final List<String> opened = new ArrayList<>();
        ConditionalTask opener = new ConditionalTask() {
            @Override
            protected boolean attempt() {
                // Inside a ConditionalTask, the same not-ready get does not escape; the attempt
                // ends and the task stays running.
                opened.add(name.get());
                return true;
            }
        };
        opener.start();
        assertTrue(opener.running);
        loaded.set(true);
        // Once loaded is true and the looper idles, the attempt runs again, gets the name and
        // returns true, so exactly one value is recorded and the task stops.
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("Alice"), opened);
        assertFalse(opener.running);
    }

    @Test
    public void filteredListFollowsItsSource() {
        ObservableList<Integer> source = new ObservableList<>();
        // The value 1 is already in the source before the filter is built.
        source.add(1);
        FilteredList<Integer> even = new FilteredList<Integer>(source) {
            @Override
            protected boolean accept(Integer item) {
                return item % 2 == 0;
            }
        };
        final int[] changes = {0};
        even.addObserver(() -> changes[0]++);
        // The odd value already in the source is filtered out from the start.
        assertEquals(0, even.size());
        source.add(4);
        // Adding 4 notifies the observer once, at once, without any looper idling.
        assertEquals(1, changes[0]);
        assertEquals(Arrays.asList(4), even.getList());
    }
}
