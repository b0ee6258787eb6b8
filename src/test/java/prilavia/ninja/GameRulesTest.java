/*
 * Checks the rules the game jobs rest on, directly on a NinjaMain built with no display or MIDlet.
 * These are score ranking through scoreCal, sound priority in NokiaGameEffects, hex parsing in its
 * private byteMake (reached by reflection) and chained jumps in TaskControl.ninja_Process. The
 * NinjaMain's timer is cancelled after each test.
 */
package prilavia.ninja;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Test;

/** The rules the jobs rest on, without the phone. */
public class GameRulesTest {

    NinjaMain main = new NinjaMain(null, null);

    @After
    public void stopTimer() {
        main.timer.cancel();
    }

    /**
     * Ranks count from 1, and 0 means the score missed the table; scoreCal also inserts the score
     * into nScore.
     */
    int rankOf(int score) {
        main.totalScore = score;
        main.scoreCal();
        return main.rank;
    }

    @Test
    public void scoreCalRanksTiesAboveTopFirstAndLowScoresOut() {
        for (int i = 0; i < NinjaMain.MAX_SCORE; i++) {
            // The table is 50, 45, ... 5. Here 4 ranks 0; 45 ties with rank 2, goes above it and
            // pushes 5 off the end; 99 takes the top.
            main.nScore[i] = 50 - 5 * i;
        }
        assertEquals(0, rankOf(4));
        assertEquals(5, main.nScore[9]);
        assertEquals(2, rankOf(45));
        assertArrayEquals(new int[] {50, 45, 45, 40, 35, 30, 25, 20, 15, 10}, main.nScore);
        assertEquals(1, rankOf(99));
        assertEquals(99, main.nScore[0]);
    }

    @Test
    public void soundPlaysOnlyAboveThePriorityStillPlayingUntilReportedStopped() throws Exception {
        NokiaGameEffects effects = main.gameEffect;
        // The stored priority is the sound number plus one. Sound 5 gives 6, sound 2 is lower and
        // is dropped, and sound 11 takes over with 12. Once the tone is reported stopped, the
        // priority is 0, so even sound 0 plays.
        effects.eachSound(5);
        assertEquals(6, Phone.soundPriority(effects));
        effects.eachSound(2);
        assertEquals(6, Phone.soundPriority(effects));
        effects.eachSound(11);
        assertEquals(12, Phone.soundPriority(effects));

        Phone.waitUntil(() -> Phone.soundPriority(effects) == 0); // the player reports it stopped
        effects.eachSound(0);
        assertEquals(1, Phone.soundPriority(effects));
    }

    @Test
    public void byteMakeReadsHexPairsHighDigitFirst() throws Exception {
        Method byteMake = NokiaGameEffects.class.getDeclaredMethod("byteMake", String.class);
        byteMake.setAccessible(true);
        // "024A" gives the bytes 0x02 and 0x4A, that is 2 and 74.
        assertArrayEquals(new byte[] {2, 74}, (byte[]) byteMake.invoke(main.gameEffect, "024A"));
    }

    @Test
    public void chainedJumpShortensGaugeNotBelowOneAndStopsPastTheAim() {
        TaskControl task = new TaskControl(main);
        main.soundFlag = false;
        // A queued jump at RTOL5 becomes LTOR1, the gauge stays at its lowest step GAGE_1, and
        // meter reads 6. With meter past meter_aim, the queued jump is refused, and the ninja
        // lands at NINJA_RIGHT1 and stops.
        task.ninja_movement = 1;
        task.ninja_flag = TaskControl.RTOL5;
        task.next_jump = true;
        task.gage_flag = TaskControl.GAGE_1;
        task.ninja_Process();
        assertEquals(TaskControl.LTOR1, task.ninja_flag);
        assertEquals(TaskControl.GAGE_1, task.gage_flag);
        assertEquals(6, task.meter);

        task.ninja_flag = TaskControl.LTOR5;
        task.next_jump = true;
        task.meter = task.meter_aim + 1;
        task.ninja_Process();
        assertEquals(TaskControl.NINJA_RIGHT1, task.ninja_flag);
        assertEquals(0, task.ninja_movement);
    }
}
