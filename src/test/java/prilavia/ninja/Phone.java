package prilavia.ninja;

import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Runs GameMIDlet in MicroEmulator's headless phone, in this JVM, and plays it as a player does.
 */
class Phone {

    interface Condition {
        boolean met() throws Exception;
    }

    /**
     * One MIDlet for the whole JVM; Headless runs once and later starts reuse it.
     */
    private static GameMIDlet midlet;

    /**
     * Starts the MIDlet again with a new NinjaMain, as the phone does after GameMIDlet's
     * constructor; wipeScores empties the record store first.
     */
    static NinjaMain start(boolean wipeScores) throws Exception {
        if (midlet == null) {
            // The system class loader lets the cast below see the tests' GameMIDlet class; scores
            // live in memory.
            Headless.main(new String[] {"--usesystemclassloader", "--rms", "memory",
                    "prilavia.ninja.GameMIDlet"});
            midlet = (GameMIDlet) MIDletBridge.getCurrentMIDlet();
        }
        // The old game's timer stops before a new NinjaMain takes over.
        midlet.main.timer.cancel();
        if (wipeScores) {
            try {
                // Closed first, as RMS refuses to delete a store that is open.
                midlet.main.rec.closeRecordStore();
                RecordStore.deleteRecordStore("ScoreDB");
            } catch (RecordStoreException e) {
                // already closed or deleted
            }
        }
        NinjaMain main = new NinjaMain(midlet.display, midlet);
        midlet.main = main;
        midlet.startApp();
        showing(main, main.titleCanvas);
        return main;
    }

    static void waitUntil(Condition condition) throws Exception {
        // Fails the test after 15 seconds rather than hanging.
        long end = System.currentTimeMillis() + 15000;
        while (!condition.met()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            Thread.sleep(5);
        }
    }

    /** Display.setCurrent takes effect on the event thread. */
    static void showing(NinjaMain main, Displayable screen) throws Exception {
        waitUntil(() -> main.display.getCurrent() == screen);
    }

    static void choose(NinjaMain main, int index) throws Exception {
        List menu = main.titleCanvas.menuList;
        showing(main, menu);
        // Selecting does not fire the command, so it is sent here as the select key would.
        menu.setSelectedIndex(index, true);
        main.titleCanvas.commandAction(List.SELECT_COMMAND, menu);
    }

    static void openMenu(NinjaMain main) throws Exception {
        main.titleCanvas.keyPressed(main.titleCanvas.getKeyCode(Canvas.FIRE));
        showing(main, main.titleCanvas.menuList);
    }

    /**
     * Start Game from the title: the loading wipe runs on the game's timer; then the game loop is
     * stopped and driven frame by frame until play begins.
     */
    static TaskControl startGame(NinjaMain main) throws Exception {
        openMenu(main);
        choose(main, 0);
        waitUntil(() -> main.gameCanvas != null && main.display.getCurrent() == main.gameCanvas);
        // Cancelled so only frames() runs the task; the sleep lets a run under way end.
        main.task.cancel();
        Thread.sleep(20);
        // At most 40 frames.
        for (int i = 0; i < 40 && main.task.game_flag != TaskControl.GAME_PLAY; i++) {
            frames(main, 1);
        }
        return main.task;
    }

    /** One frame is one run of the game task and the paint it asks for. */
    static void frames(NinjaMain main, int count) {
        for (int i = 0; i < count; i++) {
            GameCanvas canvas = main.gameCanvas; // the last frame of a game releases it
            main.task.run();
            // Paints now, so what paint sets is there before the next frame.
            canvas.serviceRepaints();
        }
    }

    /** The priority of the sound still playing, 0 once none is. */
    static int soundPriority(NokiaGameEffects effects) throws Exception {
        // A private field, read by reflection.
        Field priority = NokiaGameEffects.class.getDeclaredField("currentSoundPriority");
        priority.setAccessible(true);
        return priority.getInt(effects);
    }

    static void key(GameCanvas canvas, int gameAction) {
        canvas.keyPressed(canvas.getKeyCode(gameAction));
    }
}
