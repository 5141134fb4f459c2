package app.zenbero.wetrack.screen.devices;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds back what the devices presenter shows (dialogs, screens) while the tab is paused and runs
 * it once the tab is resumed.
 */
public class PauseHandler {
    private static final List<Runnable> queue = new ArrayList<>();
    private static boolean paused;

    public static void onPause() {
        paused = true;
    }

    public static void onResume() {
        paused = false;
        List<Runnable> pending = new ArrayList<>(queue);
        queue.clear();
        for (Runnable runnable : pending) {
            runnable.run();
        }
    }

    public static void post(Runnable runnable) {
        if (paused) {
            queue.add(runnable);
        } else {
            runnable.run();
        }
    }
}
