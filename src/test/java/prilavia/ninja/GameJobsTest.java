/*
 * Drives the game through the headless phone, one job per test. Each test gets a fresh NinjaMain
 * with an emptied score store, made before the test and stopped after it. A test then either waits
 * on the display and game state, which change on their own threads, or runs frames by hand through
 * Phone after startGame has cancelled the game task, and checks TaskControl's fields. Helpers
 * write falling objects, pins and story pages straight into the task's arrays and flags, so that a
 * case is reached in a few frames. throwAtBoss reads the main field, so it is an instance method.
 */
package prilavia.ninja;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static prilavia.ninja.Phone.choose;
import static prilavia.ninja.Phone.frames;
import static prilavia.ninja.Phone.key;
import static prilavia.ninja.Phone.showing;
import static prilavia.ninja.Phone.startGame;
import static prilavia.ninja.Phone.waitUntil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** One test for each job of the game, played in MicroEmulator's headless phone. */
public class GameJobsTest {

    /**
     * Set by startPhone before each test; finalScoreIsRankedSavedAndShownOnTheBoard replaces it
     * with a restart that keeps the scores, so stopTimer cancels that one's timer.
     */
    NinjaMain main;

    @Before
    public void startPhone() throws Exception {
        // true closes and deletes ScoreDB before the new NinjaMain starts, so a test sees an empty
        // score table unless it writes one itself.
        main = Phone.start(true);
    }

    @After
    public void stopTimer() {
        // The loading wipe and the game loop run on this timer; cancelling it stops them before
        // the next test starts another NinjaMain in the same phone.
        main.timer.cancel();
    }

    @Test
    public void startShowsTitleReadsScoresAndFireOpensMenu() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(bytes);
        // Ten falling scores, 1000 down to 100, four bytes each, are stored as one record; the
        // assertions below expect nScore to hold them in the same order.
        for (int score = 1000; score > 0; score -= 100) {
            data.writeInt(score);
        }
        // the store the game holds open: closing it here would close it for the game too
        RecordStore store = RecordStore.openRecordStore("ScoreDB", true);
        store.addRecord(bytes.toByteArray(), 0, bytes.size());

        // startApp runs a second time so it reads the record just added, because Phone.start ran
        // it while the store was still empty.
        main.midlet.startApp();
        assertEquals(1000, main.nScore[0]);
        assertEquals(100, main.nScore[9]);
        showing(main, main.titleCanvas);

        Phone.openMenu(main);
        assertEquals("Start Game", main.titleCanvas.menuList.getString(0));
    }

    @Test
    public void startGameWipesThenStageOneClimbsInAndPlayBegins() throws Exception {
        Phone.openMenu(main);
        choose(main, 0);
        assertNotNull(main.loading);
        // main.loading is set while the wipe runs and is cleared when it ends; the game canvas is
        // shown only after that.
        waitUntil(() -> main.loading == null);
        showing(main, main.gameCanvas);
        TaskControl task = main.task;
        assertEquals(1, task.stage);
        assertEquals(TaskControl.GAME_STAGE, task.game_flag);
        // These waits poll the game's own timer instead of driving frames: the intro is seen while
        // the ninja climbs above y 208, and play begins once it stands at 138.
        waitUntil(() -> task.game_flag == TaskControl.GAME_INTRO && task.ninja_y < 208);
        waitUntil(() -> task.game_flag == TaskControl.GAME_PLAY);
        assertEquals(138, task.ninja_y);
        assertEquals(TaskControl.PLAY_NORMAL, task.play_flag);
    }

    @Test
    public void upClimbsJumpsChainAndKunaiHitsFallingObject() throws Exception {
        TaskControl task = startGame(main);
        GameCanvas canvas = main.gameCanvas;

        // Holding UP climbs: three frames bring meter to 6, and two more frames after the release
        // leave it at 6.
        canvas.keyPressed(canvas.getKeyCode(Canvas.UP));
        frames(main, 3);
        assertEquals(6, task.meter);
        canvas.keyReleased(canvas.getKeyCode(Canvas.UP));
        frames(main, 2);
        assertEquals(6, task.meter);

        key(canvas, Canvas.LEFT); // already on the left wall
        assertEquals(0, task.ninja_movement);
        // A full gauge is set so that RIGHT can start a jump from the left wall; one frame later
        // the jump is at LTOR1.
        task.gage_flag = TaskControl.GAGE_3;
        key(canvas, Canvas.RIGHT);
        frames(main, 1);
        assertEquals(TaskControl.LTOR1, task.ninja_flag);

        // a falling object above the ninja, in the kunai's path
        fallingObject(task, 0, 40, 60);
        key(canvas, Canvas.FIRE);
        assertTrue(task.kunai_exist);
        // LEFT pressed mid-jump is queued as the next jump. Five frames later the kunai has
        // removed the object for 10 points, the ninja is jumping back at RTOL1 and the gauge has
        // dropped one step to GAGE_2.
        key(canvas, Canvas.LEFT); // queues the jump back
        frames(main, 5);

        assertEquals(TaskControl.NOTHING, task.objectonImagename[0]);
        assertFalse(task.kunai_exist);
        assertEquals(10, task.score);
        assertEquals(TaskControl.RTOL1, task.ninja_flag);
        assertEquals(1, task.ninja_movement);
        assertEquals(TaskControl.GAGE_2, task.gage_flag);
    }

    /** A falling object in slot 0, past the frames it holds still after it appears. */
    static void fallingObject(TaskControl task, int kind, int x, int y) {
        task.objectonImagename[0] = kind;
        // An iter of 5 puts the object past its still frames; its crash box corners are (3,3) and
        // (16,16).
        task.objectonIter[0] = 5;
        task.objectonX_position[0] = x;
        task.objectonY_position[0] = y;
        task.objectonCrash_sx[0] = 3;
        task.objectonCrash_sy[0] = 3;
        task.objectonCrash_ex[0] = 16;
        task.objectonCrash_ey[0] = 16;
    }

    /** A pin on the left wall where the ninja stands. */
    static void pinAtNinja(TaskControl task) {
        // Pin image 12 at x 16, y 150 overlaps the ninja where he stands on the left wall when
        // play begins.
        task.pinonImagename[0] = 12;
        task.pinonX_position[0] = 16;
        task.pinonY_position[0] = 150;
        task.pinonCrash_ex[0] = 8;
        task.pinonCrash_ey[0] = 4;
    }

    @Test
    public void pinOrObjectMakesNinjaFallAndLastLifeEndsGame() throws Exception {
        TaskControl task = startGame(main);
        pinAtNinja(task);
        // One frame lets the pin start the fall. Ten more frames play it out, leave 2 lives and
        // return to normal play, and after that the clock counts down again.
        frames(main, 1);
        assertEquals(TaskControl.PLAY_FALL, task.play_flag);
        assertEquals(TaskControl.FALL, task.ninja_flag);
        frames(main, 10);
        assertEquals(2, task.life);
        assertEquals(TaskControl.PLAY_NORMAL, task.play_flag);
        int time = task.time;
        frames(main, 1);
        assertTrue(task.time < time);

        // an object and a pin in the same frame: one fall, then play goes on
        fallingObject(task, 8, 0, 130); // over the ninja
        frames(main, 1); // drawn, so it can hit from the next frame
        pinAtNinja(task);
        frames(main, 11);
        assertEquals(1, task.life);
        assertEquals(TaskControl.PLAY_NORMAL, task.play_flag);

        // With one life left, the next hit ends the game within twelve frames and loads the
        // game-over image.
        fallingObject(task, 8, 0, 130);
        frames(main, 12);
        assertEquals(TaskControl.GAME_END, task.game_flag);
        assertNotNull(main.gameCanvas.overImg);
    }

    @Test
    public void gameOverContinuesWithOneAndEndsWithTwo() throws Exception {
        TaskControl task = startGame(main);
        GameCanvas canvas = main.gameCanvas;
        // A time of 50 runs out in one frame and ends the game.
        task.time = 50;
        frames(main, 1);
        assertEquals(TaskControl.GAME_END, task.game_flag);

        // KEY_NUM1 continues at once, with no frame run: credit becomes 1, lives go back to 3,
        // time to 300000, and play is normal.
        canvas.keyPressed(Canvas.KEY_NUM1);
        assertEquals(1, task.credit);
        assertEquals(3, task.life);
        assertEquals(300000, task.time);
        assertEquals(TaskControl.GAME_PLAY, task.game_flag);
        assertEquals(TaskControl.PLAY_NORMAL, task.play_flag);

        task.time = 50;
        frames(main, 1);
        // KEY_NUM2 at game over declines and shows the score board.
        canvas.keyPressed(Canvas.KEY_NUM2);
        showing(main, main.score);
    }

    @Test
    public void lastGameOverShowsScoresByItselfAndStartGameRunsAgain() throws Exception {
        Phone.openMenu(main);
        choose(main, 0);
        waitUntil(() -> main.task != null && main.task.game_flag == TaskControl.GAME_PLAY);
        TaskControl task = main.task;
        // With credit 0 and no time left, game over goes to the score board by itself. The timer
        // is still running here, so the test polls instead of driving frames.
        task.credit = 0;
        task.time = 0; // the game's own timer runs on
        waitUntil(() -> main.score != null && main.display.getCurrent() == main.score);

        // The right soft key on the board goes back to the menu, and Start Game must then build a
        // game that plays again.
        main.score.keyPressed(ScoreBoard.KEY_SOFTKEY2);
        choose(main, 0);
        waitUntil(() -> main.task != null && main.task.game_flag == TaskControl.GAME_PLAY);
        assertSame(main.gameCanvas, main.display.getCurrent());
    }

    @Test
    public void continueAfterABossFightGivesItTwentySeconds() throws Exception {
        TaskControl task = startGame(main);
        // Game over is forced while the last play state was the boss fight; continuing then
        // resumes PLAY_BOSS with 20000 of time instead of 300000.
        task.game_flag = TaskControl.GAME_END;
        task.last_flag = TaskControl.PLAY_BOSS;
        task.time = 0;
        main.gameCanvas.keyPressed(Canvas.KEY_NUM1);
        assertEquals(20000, task.time);
        assertEquals(TaskControl.PLAY_BOSS, task.play_flag);
    }

    /** The boss's death leads to its story page. */
    static void storyPage(TaskControl task) {
        task.play_flag = TaskControl.PLAY_SCENE;
        task.scene_flag = 1;
    }

    /** Jumps and throws a kunai from the middle of the screen, where it meets the boss's body. */
    void throwAtBoss(TaskControl task, GameCanvas canvas) {
        // Jumps toward the other wall (flags up to LEFT2 count as the left wall) and waits up to
        // six frames for x 63. It then fires and runs frames until the kunai is gone, for at most
        // twelve.
        key(canvas, task.ninja_flag <= TaskControl.LEFT2 ? Canvas.RIGHT : Canvas.LEFT);
        for (int i = 0; i < 6 && task.ninja_x != 63; i++) {
            frames(main, 1);
        }
        key(canvas, Canvas.FIRE);
        for (int i = 0; i < 12 && task.kunai_exist; i++) {
            frames(main, 1);
        }
    }

    @Test
    public void bossComesAndDiesThenStagesLeadToClearAndScores() throws Exception {
        TaskControl task = startGame(main);
        GameCanvas canvas = main.gameCanvas;
        // Starting one step short of meter_aim, a single climbing frame reaches it and starts the
        // boss intro, which loads bossImg and lasts 34 frames.
        task.meter = task.meter_aim - 1;
        canvas.keyPressed(canvas.getKeyCode(Canvas.UP));
        frames(main, 1);
        canvas.keyReleased(canvas.getKeyCode(Canvas.UP));
        assertEquals(TaskControl.PLAY_BOSS_INTRO, task.play_flag);
        assertNotNull(canvas.bossImg);
        frames(main, 34);
        assertEquals(TaskControl.PLAY_BOSS, task.play_flag);

        // With boss_y 0 the boss is where the kunai meets it. Two boss lives take two hits; the
        // second starts the death and brings the score to 1000 + 50.
        task.boss_y = 0; // where the ninja's jumps push it
        task.bosslife = 2;
        throwAtBoss(task, canvas);
        assertEquals(1, task.bosslife);
        throwAtBoss(task, canvas);
        assertEquals(TaskControl.PLAY_BOSS_DEATH, task.play_flag);
        assertEquals(1000 + 50, task.score);
        // Forty-two frames play out the death; the story scene follows, and bossImg is released.
        frames(main, 42);
        assertEquals(TaskControl.PLAY_SCENE, task.play_flag);
        assertNull(canvas.bossImg);

        // FIRE on the story page moves on to stage 2 and loads its enemy image; 30 frames bring
        // play back.
        key(canvas, Canvas.FIRE);
        assertEquals(2, task.stage);
        assertNotNull(canvas.enemyImg[1]);
        frames(main, 30);
        assertEquals(TaskControl.GAME_PLAY, task.game_flag);

        // The later boss fights are skipped by setting the story flags directly.
        storyPage(task);
        key(canvas, Canvas.FIRE);
        assertEquals(3, task.stage);
        frames(main, 30);
        // After stage 3 the story has two pages; the FIRE after them clears the game and loads
        // clearImg, and one more FIRE shows the scores.
        storyPage(task);
        frames(main, 1);
        key(canvas, Canvas.FIRE); // the second and last page
        frames(main, 1);
        key(canvas, Canvas.FIRE);
        assertEquals(TaskControl.GAME_CLEAR, task.game_flag);
        assertNotNull(canvas.clearImg);
        frames(main, 1);
        key(canvas, Canvas.FIRE);
        showing(main, main.score);
    }

    @Test
    public void rightSoftKeyPausesAndLeftOpensMenuThatContinues() throws Exception {
        TaskControl task = startGame(main);
        GameCanvas canvas = main.gameCanvas;
        // The right soft key toggles pause: time holds still for three frames, and a second press
        // lets it count down again.
        canvas.keyPressed(GameCanvas.KEY_SOFTKEY2);
        int time = task.time;
        frames(main, 3);
        assertEquals(time, task.time);
        canvas.keyPressed(GameCanvas.KEY_SOFTKEY2);
        frames(main, 1);
        assertTrue(task.time < time);

        // The left soft key opens the menu with Continue as its first entry; choosing it returns
        // to the canvas, and time runs again.
        canvas.keyPressed(GameCanvas.KEY_SOFTKEY1);
        assertEquals("Continue", main.titleCanvas.menuList.getString(0));
        time = task.time;
        choose(main, 0);
        showing(main, canvas);
        frames(main, 1);
        assertTrue(task.time < time);
    }

    @Test
    public void soundEntrySwitchesOffAndSilencesJumps() throws Exception {
        Phone.openMenu(main);
        // Menu entry 1 switches sound off and relabels itself.
        choose(main, 1);
        assertFalse(main.soundFlag);
        assertEquals("Sound : OFF", main.titleCanvas.menuList.getString(1));
        TaskControl task = startGame(main);
        // Waits until any sound already playing is reported stopped, so a 0 after the jump shows
        // that no new sound played.
        waitUntil(() -> Phone.soundPriority(main.gameEffect) == 0);
        key(main.gameCanvas, Canvas.RIGHT);
        assertEquals(1, task.ninja_movement);
        assertEquals(0, Phone.soundPriority(main.gameEffect));

        frames(main, 6);
        main.gameCanvas.keyPressed(GameCanvas.KEY_SOFTKEY1);
        choose(main, 1);
        assertEquals("Sound : ON", main.titleCanvas.menuList.getString(1));
        choose(main, 0);
        key(main.gameCanvas, Canvas.LEFT);
        // After sound is switched back on from the in-game menu, a jump plays at priority 6.
        assertEquals(6, Phone.soundPriority(main.gameEffect));
    }

    @Test
    public void finalScoreIsRankedSavedAndShownOnTheBoard() throws Exception {
        TaskControl task = startGame(main);
        // A score of 500 against the empty table ranks first and is saved; menu entry 2 shows the
        // board again, and a restart that keeps the store reads 500 back.
        task.score = 500;
        task.time = 50;
        frames(main, 1);
        main.gameCanvas.keyPressed(Canvas.KEY_NUM2);
        showing(main, main.score);
        assertEquals(1, main.score.rank);
        assertEquals(500, main.nScore[0]);

        main.score.keyPressed(ScoreBoard.KEY_SOFTKEY2);
        choose(main, 2);
        showing(main, main.score);

        main = Phone.start(false);
        assertEquals(500, main.nScore[0]);
    }

    @Test
    public void aboutKeyMapAndContactOpenFromMenuAndGoBack() throws Exception {
        TitleCanvas title = main.titleCanvas;
        Phone.openMenu(main);
        // Entries 3 and 5 open Forms titled About and Contact Us, left with the back command;
        // entry 4 shows the key map on the title canvas itself, left with the right soft key.
        for (int entry = 3; entry <= 5; entry++) {
            choose(main, entry);
            // Waits for the menu to be replaced, since setCurrent takes effect on the event
            // thread.
            waitUntil(() -> main.display.getCurrent() != title.menuList);
            if (entry == 4) {
                assertSame(title, main.display.getCurrent());
                assertTrue(title.keyFlag);
                title.keyPressed(TitleCanvas.KEY_SOFTKEY2);
            } else {
                Form form = (Form) main.display.getCurrent();
                assertEquals(entry == 3 ? "About" : "Contact Us", form.getTitle());
                title.commandAction(title.backCmd, form);
            }
            showing(main, title.menuList);
        }
    }
}
