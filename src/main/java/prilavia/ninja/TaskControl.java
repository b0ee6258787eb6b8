/*
 * Runs the per-tick game logic of a wall-climbing ninja game as a TimerTask: each run() call
 * advances one frame of a state machine keyed by game_flag (stage card, intro climb, play, end)
 * and, during play, by play_flag (normal climb, boss intro, boss fight, boss retreat, boss death,
 * fall). In a play frame run() calls ninja_Process to move the ninja, object_Process to spawn and
 * move hazards from the stage's pattern tables, then check_Crash to resolve hits, and finally asks
 * main.gameCanvas to repaint. The constructor allocates the fixed-size buffers and calls init,
 * which fills the ninja hitbox tables and then stageInit, which copies one stage's patterns and
 * resets the counters. All state lives in package-visible fields shared by these methods, and
 * several loops also share the field i.
 */
package prilavia.ninja;

import java.util.Random;
import java.util.TimerTask;

/**
 * A tick's methods hand results to each other only through these fields, so the order in which
 * run() calls them decides what each one sees.
 */
public class TaskControl extends TimerTask {

	Random random;
	NinjaMain main;

	// *****************************************************************
	// ** Int Constant Area
	// ** 10000은 배열의 끝을 알린다.
	// ****************************************************************/

	static final int NOTHING = 10000;

	/**
	 * Ninja poses; each value is also the row index into the ninjaCrash_* and ninjaImageName
	 * tables.
	 */
	static final int LEFT1 = 0;
	static final int LEFT2 = 1;
	static final int RIGHT1 = 2;
	static final int RIGHT2 = 3;

	/**
	 * The jump frames must stay consecutive, because ninja_Process advances a jump with
	 * ninja_flag++ and reads LTOR5 + 1 == RTOL1 as landing on the right wall.
	 */
	static final int LTOR1 = 4;
	static final int LTOR2 = 5;
	static final int LTOR3 = 6;
	static final int LTOR4 = 7;
	static final int LTOR5 = 8;

	/**
	 * Likewise RTOL1..RTOL5 are stepped with ++, and RTOL5 + 1 lands on FALL, which ninja_Process
	 * treats as landing on the left wall.
	 */
	static final int RTOL1 = 9;
	static final int RTOL2 = 10;
	static final int RTOL3 = 11;
	static final int RTOL4 = 12;
	static final int RTOL5 = 13;

	/**
	 * FALL doubles as the pose shown while dropping after a hit; it has no row in the 14-entry
	 * hitbox tables.
	 */
	static final int FALL = 14;

	/**
	 * Image ids written into ninjaImageName by init; all five LTOR poses share NINJA_LTOR and all
	 * five RTOL poses share NINJA_RTOL.
	 */
	static final int NINJA_LEFT1 = 0;
	static final int NINJA_LEFT2 = 1;
	static final int NINJA_RIGHT1 = 2;
	static final int NINJA_RIGHT2 = 3;
	static final int NINJA_LTOR = 4;
	static final int NINJA_RTOL = 5;

	/**
	 * Sub-states of GAME_PLAY held in play_flag; PLAY_FALL returns to whatever state last_flag
	 * saved.
	 */
	static final int PLAY_NORMAL = 0;
	static final int PLAY_BOSS_INTRO = 1;
	static final int PLAY_BOSS = 2;
	static final int PLAY_BOSS_BACK = 3;
	static final int PLAY_BOSS_DEATH = 4;
	static final int PLAY_FALL = 5;
	static final int PLAY_SCENE = 6;
	static final int SCENE_END = 7;

	/**
	 * game_flag values; init starts at GAME_STAGE, which run() turns into GAME_INTRO after 10
	 * ticks.
	 */
	static final int GAME_INTRO = 0;
	static final int GAME_PLAY = 1;
	static final int GAME_CLEAR = 2;
	static final int GAME_END = 3;
	static final int GAME_STAGE = 4;

	/**
	 * boss_movement is compared with BOSS_NORMAL and with GameCanvas.ATTACK, and attacks set it to
	 * GameCanvas.ATTACK, so BOSS_ATTACK is not what the attack path stores.
	 */
	static final int BOSS_NORMAL = 0;
	static final int BOSS_ATTACK = 1;

	/**
	 * Boss poses in boss_flag. NORMAL1..NORMAL3 must stay consecutive because boss_Process steps
	 * NORMAL2 with boss_flag += boss_direction; each pose selects a fixed pair of hand
	 * coordinates.
	 */
	static final int NORMAL1 = 0;
	static final int NORMAL2 = 1;
	static final int NORMAL3 = 2;
	static final int LHANDBACK = 3;
	static final int LHANDFORWARD = 4;
	static final int RHANDBACK = 5;
	static final int RHANDFORWARD = 6;
	static final int BHANDBACK = 7;
	static final int BHANDFORWARD = 8;

	/**
	 * ninja_movement: NINJA_JUMP makes ninja_Process advance a jump each tick and makes objects
	 * and pins scroll with it.
	 */
	static final int NINJA_NORMAL = 0;
	static final int NINJA_JUMP = 1;

	/**
	 * gage_flag sets the jump step of 4 + 2 * gage_flag pixels per frame, so GAGE_1 gives 6 and
	 * GAGE_6 gives 16.
	 */
	static final int GAGE_1 = 1;
	static final int GAGE_2 = 2;
	static final int GAGE_3 = 3;
	static final int GAGE_4 = 4;
	static final int GAGE_5 = 5;
	static final int GAGE_6 = 6;

	/**
	 * Difficulty level; spawn intervals are multiplied by level + 1, so NORMAL keeps the table
	 * values unchanged.
	 */
	static final int NORMAL = 0;

	// ***************************************************************
	// ** Processing Flag Area
	// **************************************************************

	int game_flag;
	int play_flag;
	int gage_flag;
	int ninja_flag;
	int ninja_movement;
	int boss_flag;
	int boss_movement;
	int gage_direction;
	int boss_direction;
	int ani_flag;
	/**
	 * last_flag stores the play_flag that was running when the ninja began to fall; ninja_fall
	 * restores it once the fall ends.
	 */
	int last_flag;
	int last_flag_formenu;
	int last_ani_flag;
	int stage;
	/**
	 * Lives; ninja_fall takes one per fall, and reaching 0 ends the game.
	 */
	int life;
	/**
	 * Boss hit points, set per stage in stageInit and lowered by one for each kunai that hits the
	 * boss body.
	 */
	int bosslife;
	int ninja_x;
	int ninja_y;
	int boss_y;
	int boss_lhand_x;
	int boss_lhand_y;
	int boss_rhand_x;
	int boss_rhand_y;
	/**
	 * Scroll offset of the wall, raised by the same amounts as meter while climbing or jumping.
	 */
	int wall_y;

	/**
	 * Set true to make a jump chain straight into the next one on landing; ninja_Process clears it
	 * after using it.
	 */
	boolean next_jump;
	boolean spark_left;
	boolean spark_right;

	int spark_left_iter;
	int spark_right_iter;

	int spark_left_y;
	int spark_right_y;

	/**
	 * meter is the climbed distance; once it passes meter_aim with the ninja on a wall, the boss
	 * intro starts.
	 */
	int meter;
	int meter_aim;
	/**
	 * time counts down by m_dwDispTime each play tick while cleartime counts up; time reaching 0
	 * ends the normal climb or forces a fall in the boss fight.
	 */
	int time;
	int cleartime;
	int boss_action_count;
	/**
	 * Cursors into pin_temp, attack_temp and boss_temp, plus the frame and distance counters that
	 * decide when the next entry is due.
	 */
	int pt_pin_count;
	int pt_attack_count;
	int pt_boss_count;
	int pt_frame_count;
	int pt_frame_aim;
	int pt_meter_count;
	int pt_meter_aim;

	/**
	 * Becomes true once the pin pattern hits its NOTHING terminator; after that no more pins
	 * spawn, unlike attacks, which loop.
	 */
	boolean pt_pin_end;

	/**
	 * Ring-buffer write positions for the 20 object slots and the 10 pin slots; a spawn overwrites
	 * the slot at the cursor whether or not it is still active.
	 */
	int objectonScreen_count;
	int pinonScreen_count;
	int boss_head;
	int boss_rhand;
	int boss_lhand;

	boolean smoke_exist;
	boolean light_exist;

	/**
	 * Top-left of the hit flash, placed 14 px up and left of the centre of the overlap rectangle.
	 */
	int light_x;
	int light_y;
	/**
	 * Top-left of the ninja's impact mark, 10 px up and left of the overlap centre.
	 */
	int chungdol_x;
	int chungdol_y;

	boolean object_exist;
	boolean kunai_exist;
	int kunai_x;
	int kunai_y;

	boolean enemy_exist;

	int enemy_imagename;
	int enemy_x;
	int enemy_y;
	int enemy_iter;
	int enemy_x_direction;
	int enemy_y_direction;

	int score;
	/**
	 * Milliseconds taken off time per play tick; at 100, stage 1's 300000 lasts 3000 ticks.
	 */
	int m_dwDispTime;
	int level;
	int credit; 
	int scene_flag;
	int scene_end_flag;

	boolean exist_normal; 
	boolean exist_easy; 
	boolean save_exist; 
	boolean screen_changed;
	/**
	 * Lets ninja_fall vibrate and play its sound only once per fall; it is re-armed when the fall
	 * ends and when the boss fight starts.
	 */
	boolean oneTimeFlag = true;
	/**
	 * Read each PLAY_NORMAL tick: while true the ninja climbs 2 px and everything on screen
	 * scrolls down by 2.
	 */
	boolean keyFlag; 

	/**
	 * Scratch rectangles for check_Crash: box 1 is the kunai or the ninja, box 2 is the object
	 * under test, both in inclusive screen coordinates.
	 */
	int sx1;
	int sy1;
	int ex1;
	int ey1;

	int sx2;
	int sy2;
	int ex2;
	int ey2;
	
	/**
	 * Loop index shared by ninja_fall and check_Crash; methods that declare their own local i
	 * shadow it.
	 */
	int i;

	/**
	 * Scratch overlap rectangle from which check_Crash places the flash or impact mark.
	 */
	int cx1;
	int cx2;
	int cy1;
	int cy2;

	// ****************************************************************
	// ** Pin Object Arrays
	// ** endflag == 10000
	// ** random side : 0, left : 1, right : 2
	// ****************************************************************

	int[] pin1_1 = { 1, 5, 1, 5, 2, 4, 2, 5, 1, 5, 2, 3, 2, 5, 1, 5, 0, 7, 1,
			10, 2, 2, 2, 4, 1, 2, 0, 4,	2, 5, 1, 5,
			1, 10, 2, 5, 0, 2, 0, 3, 0, 2, NOTHING, NOTHING };

	/**
	 * Pin patterns are read in pairs of side, then gap: side 0 picks left or right at random, 1 is
	 * left, 2 is right; the gap times 20 is the climbed distance before that pin spawns, e.g. 5
	 * means 100 px.
	 */
	int[] pin1_2 = { 1, 5, 1, 4, 2, 5, 2, 5, 1, 10, 2, 3, 2, 5, 1, 5, 0, 7, 1,
			10, 2, 2, 2, 4, 1, 2, 0, 5,	2, 5, 1, 4,
			1, 5, 2, 5, 0, 2, 0, 3, 0, 2, NOTHING, NOTHING };

	int[] pin1_3 = { 1, 10, 1, 3, 2, 5, 2, 5, 1, 4, 2, 5, 2, 7, 1, 10, 0, 5,
			1, 2, 2, 3, 2, 2, 1, 4, 0, 5, 2, 2, 1, 5, 1, 5,
			2, 4, 0, 2, 0, 5, 0, 5, NOTHING, NOTHING };

	int[] pin2_1 = { 2, 7, 2, 4, 1, 3, 1, 3, 0, 2, 1, 4, 2, 4, 1, 5, 2, 2, 1,
			3, 2, 2, 1, 5, 1, 5, 1, 4, 2, 2, 2, 4, 2, 5, 1, 5,
			2, 2, 0, 4, 0, 5, 0, 5, 0, 3, 1, 5, 2, 5, 2, 3, 2, 1, 1, 4, 1,
			5, 0, 5, 1, 4, 2, 2, 1, 4, 2, 7, 1,	4, 2, 3,
			1, 3, 1, 3, 1, 1, 2, 1, 2, 2, 2, 2, 1, 3, 2, 2, 0, 5, 0, 5, 0, 2,
			0, 1, 1, 1, 2, 2, 1, 5, 2, 5, 1, 3, 2, 5, 0, 5, NOTHING, NOTHING };

	int[] pin2_2 = { 2, 5, 2, 5, 1, 4, 1, 2, 0, 4, 1, 7, 2, 4, 1, 3, 2, 1, 1,
			1, 2, 3, 1, 2, 1, 5, 1, 5, 2, 1, 2, 1, 2, 2, 1,
			2, 2, 3, 0, 4, 0, 3, 0,	2, 0, 5, 1, 2, 2, 4, 1, 5, 2, 3,
			0, 5, 1, 5, 2, 4, 2, 3, 1, 2, 1, 1, 0, 1, 1,
			5, 2, 3, 1, 4, 2, 1, 1, 2, 2, 5, 1, 4, 1, 5, 1, 5, 2, 3, 2, 5, 2,
			5, 1, 1, 2, 1, 0, 5, 0, 5, 0, 4, 0, 1, 1, 3, 2, 1, 1, 3, 1,
			4, 2, 3, 2, 1, 0, 5, 0, 5, NOTHING, NOTHING };

	int[] pin2_3 = { 2, 7, 2, 2, 1, 5, 1, 5, 0, 4, 1, 3, 2, 4, 1, 5, 2, 3, 1,
			2, 2, 4, 1, 2, 1, 3, 1, 4, 2, 2, 2, 4, 2, 4, 1, 5,
			2, 5, 0, 5, 0, 5, 0, 2, 0, 3, 1, 5, 2, 5, 2, 4, 2,	5, 1, 5, 1, 3,
			0, 5, 1, 5, 2, 4, 1, 2, 2, 5, 1, 1, 2, 5, 1, 3, 1, 2,
			1, 1, 2, 3, 2, 1, 2, 4, 1, 3, 2, 1, 0, 5, 0, 5, 0,
			4, 0, 3, 1, 1, 2, 3, 2, 1, 1, 4, 0, 1, 2, 1, 1, 5, 0, 5,
			NOTHING, NOTHING };

	int[] pin3_1 = { 0, 3, 1, 2, 0, 5, 2, 4, 0, 5, 0, 5, 1, 3, 1, 5, 1, 5, 2,
			4, 2, 3, 2, 3, 0, 4, 0, 3, 2, 2, 1, 4, 2, 2, 1, 4, 2, 5, 2,
			5, 1, 5, 1, 3, 0, 2, 1, 5, 0, 2, 2, 3, 0, 2, 2, 1, 2, 1, 1,
			1, 1, 1, 0, 4, 1, 5, 2, 5, 1, 4, 2, 2, 1, 4, 2, 7, 1, 4, 1,
			3, 1, 3, 2, 2, 2, 5, 2, 2, 1, 3, 2, 2, 0, 5, 0, 5, 0, 2, 0,
			2, 1, 3, 2, 4, 1, 5, 1, 3, 1, 5, 1, 5, 2, 3, 2, 2, 1, 5, 1,
			4, 0, 5, 1, 5, 2, 3, 1, 5, 2, 5, 1, 4, 2, 3, 1, 2, 1, 1, 1,
			1, 2, 5, 2, 1, 2, 1, 1, 5, 2, 5, 0, 4, 0, 3, 0, 4, 0, 3, 1,
			4, 2, 1, 2, 1, 2, 3, 2, 1, 2, 1, 2, 5, 2, 5, NOTHING, NOTHING };

	int[] pin3_2 = { 2, 5, 2, 4, 1, 5, 1, 7, 0, 10, 1, 5, 2, 5, 1, 10, 2, 3,
			1, 5, 2, 2, 1, 5, 2, 4, 0, 5, 0, 5, 2, 2, 1, 4, 2,
			2, 1, 5, 0, 3, 1, 2, 2, 1, 2, 1, 1, 4, 1, 5, 0, 5,
			1, 4, 2, 1, 1, 1, 2, 2, 1, 4, 2, 3, 1, 3, 1, 2, 1, 4, 2, 7, 2, 5,
			2, 3, 1, 2, 2, 5, 0, 2, 0, 5, 0, 2, 0, 2, 1, 3, 2, 5, 1, 5,
			1, 3, 1, 4, 1, 5, 2, 5, 2, 4, 1, 5, 1, 5, 0, 3, 1,	5, 2, 3,
			1, 2, 2, 1, 1, 5, 2, 1, 1, 5, 1, 4, 1, 3, 2, 2, 2,
			1, 2, 5, 1, 1, 2, 5, 0, 4, 0, 3, 0, 4, 0, 1, 1, 3, 2, 4, 2, 1, 2,
			3, 2, 1, 2, 1, 1, 5, 2, 5, NOTHING, NOTHING };

	int[] pin3_3 = { 2, 2, 2, 4, 1, 5, 1, 3, 0, 5, 1, 4, 2, 3, 1, 4, 2, 5,
			1, 3, 2, 2, 1, 4, 1, 2, 1, 4, 2, 2, 2, 3, 2, 4, 1, 4,
			2, 3, 0, 5, 0, 2, 0, 4, 0, 5, 1, 3, 2, 3, 0, 5, 0, 2,
			0, 5, 2, 4, 2, 2, 1, 1, 1, 3, 0, 1, 1, 5, 2,	3, 1, 4, 2, 1,
			1, 2, 2, 5, 1, 3, 1, 5, 1, 1, 2, 1, 2, 3, 2, 3,
			1, 5, 2, 3, 0, 5, 0, 5, 0, 4, 0, 1, 1, 5, 2, 3, 2,
			1, 1, 1, 2, 3, 1, 4, 2, 3, 1, 5, 0, 5, 2, 3,
			2, 5, 1, 3, 1, 4, 0, 4, 1, 1, 2, 2, 1, 5, 2, 1, 1, 3, 2, 5, 1, 3,
			1, 1, 1, 2, 2, 3, 2, 2, 2, 2, 1, 1, 2, 5,
			0, 4, 0, 3, 0, 1, 0, 5, 1, 4, 2, 1, 0, 1, 0, 5, 1, 4, 1, 3, 2, 3,
			2, 1, 1, 5, 2, 5, NOTHING, NOTHING };

	// ****************************************************************
	// ** Attack Object Arrays
	// ** endflag == 10000
	// ** random : 0, falling objects : 1 ~ 3, enemy : 4
	// ****************************************************************

	int[] attack_1 = { 1, 25, 1, 15, 1, 25, 2, 20, 1, 20, 3, 25, 1, 20, 3, 20,
			0, 25, 1, 20, 1, 25, 1, 30, 2, 35, 0, 25, 1, 15, 1, 20, 1, 25,
			1, 10, 1, 15, 0, 15, NOTHING, NOTHING };

	/**
	 * Attack patterns are pairs of kind, then frame gap: kinds 1 to 3 are fixed falling objects, 0
	 * picks one of them at random, 4 summons the enemy; a gap of 25 at NORMAL waits 25 frames.
	 */
	int[] attack_2 = { 2, 20, 2, 15, 4, 15, 2, 15, 2, 25, 2, 20, 3, 15, 2, 15,
			3, 25, 4, 15, 3, 20, 2, 15, 2, 15, 3, 10, 4, 10, 0, 15, 2, 10,
			2, 15, 4, 10, 3, 10, 2, 10, 2, 20, 2, 15, 4, 10, 2, 15, NOTHING,
			NOTHING };

	int[] attack_3 = { 3, 25, 3, 20, 4, 20, 3, 15, 3, 10, 2, 12, 3, 15, 3, 25,
			0, 10, 4, 10, 3, 15, 3, 15, 2, 13, 4, 10, 3, 10, 3, 15, 3, 10,
			4, 15, 1, 15, 3, 10, 3, 10, 4, 10, 3, 10, 0, 15, 4, 10, 3, 15,
			NOTHING, NOTHING };

	// ****************************************************************
	// ** Boss Object Array
	// ** boss[i*2] : frame interval
	// ** boss[i*2+1] : attack (0 : left hand, 1 : right hand, 2 : both hands)
	// ****************************************************************

	int[] boss_1 = { 20, 0, 10, 1, 20, 0, 30, 1, 15, 0, 15, 1, 10, 2, 20, 0,
			10, 1, 8, 2, 8, 1, 8, 2, 8, 0, NOTHING, NOTHING };

	/**
	 * Boss patterns are pairs of frame interval, then hand; the hand value is read one step after
	 * its interval, when that interval has elapsed.
	 */
	int[] boss_2 = { 20, 0, 20, 0, 10, 1, 10, 1, 20, 2, 15, 1, 15, 0, 10, 0,
			10, 1, 10, 2, 6, 2, 6, 1, 6, 0, NOTHING, NOTHING };

	int[] boss_3 = { 15, 2, 20, 0, 10, 1, 20, 0, 15, 0, 10, 0, 20, 1, 10, 1,
			20, 1, 10, 2, 4, 1, 4, 0, 4, 2, NOTHING, NOTHING };

	// 배열의 크기는 [EndofIndex + 1]이여야 한다.
	int[] pin_temp;
	/**
	 * The copy loops in stageInit write every element of the source array, so each buffer must be
	 * at least as long as the longest pattern copied into it; entries past the terminator keep
	 * older values and are never read.
	 */
	int[] attack_temp;
	int[] boss_temp;

	/**
	 * Per-pose hitbox tables filled by init: corner offsets from (ninja_x, ninja_y), indexed by
	 * ninja_flag from LEFT1 to RTOL5.
	 */
	int[] ninjaImageName;
	int[] ninjaCrash_sx;
	int[] ninjaCrash_sy;
	int[] ninjaCrash_ex;
	int[] ninjaCrash_ey;
	/**
	 * Parallel arrays for 20 falling object slots; imagename NOTHING marks a free slot, and the
	 * collision tests also require objectonDraw to be set.
	 */
	int[] objectonImagename;
	boolean[] objectonDraw;
	int[] objectonIter;
	int[] objectonX_position;
	int[] objectonY_position;
	int[] objectonCrash_sx;
	int[] objectonCrash_sy;
	int[] objectonCrash_ex;
	int[] objectonCrash_ey;
	/**
	 * Parallel arrays for 10 wall pin slots, with the same NOTHING-means-free rule.
	 */
	int[] pinonImagename;
	boolean[] pinonDraw;
	int[] pinonIter;
	int[] pinonX_position;
	int[] pinonY_position;
	int[] pinonCrash_sx;
	int[] pinonCrash_sy;
	int[] pinonCrash_ex;
	int[] pinonCrash_ey;

	/**
	 * Reset to 0 at each boss phase change; while it is 0, climbing pulls the boss down, and above
	 * 3 with the boss low the fight switches to PLAY_BOSS_BACK.
	 */
	int boss_kunai_count;

	// ****************************************************************
	// ** public Constructor
	// ****************************************************************
	public TaskControl(NinjaMain main) {

		// Stored so ticks can reach the canvas, loader, effects and end-of-game handoff.
		this.main = main;

		random = new Random();

		// Fixed sizes; see the rule on buffer length above.
		pin_temp = new int[188];
		attack_temp = new int[54];
		boss_temp = new int[28];

		ninjaImageName = new int[14];
		ninjaCrash_sx = new int[14];
		ninjaCrash_sy = new int[14];
		ninjaCrash_ex = new int[14];
		ninjaCrash_ey = new int[14];

		objectonImagename = new int[20];
		objectonDraw = new boolean[20];
		objectonIter = new int[20];
		objectonX_position = new int[20];
		objectonY_position = new int[20];
		objectonCrash_sx = new int[20];
		objectonCrash_sy = new int[20];
		objectonCrash_ex = new int[20];
		objectonCrash_ey = new int[20];

		pinonImagename = new int[10];
		pinonDraw = new boolean[10];
		pinonIter = new int[10];
		pinonX_position = new int[10];
		pinonY_position = new int[10];
		pinonCrash_sx = new int[10];
		pinonCrash_sy = new int[10];
		pinonCrash_ex = new int[10];
		pinonCrash_ey = new int[10];

		// init must run last, after every array it writes to has been allocated.
		init();
	}

	// ****************************************************************
	// ** Initialize
	// ****************************************************************
	void init() {

		// Hitbox rows: left-wall poses cover x 2..13, right-wall poses x 5..25, and jumps use a
		// taller box starting at y 5.
		insertCrashInfo(LEFT1, NINJA_LEFT1, 2, 2, 13, 25);
		insertCrashInfo(LEFT2, NINJA_LEFT2, 2, 2, 13, 25);
		insertCrashInfo(RIGHT1, NINJA_RIGHT1, 5, 2, 25, 25);
		insertCrashInfo(RIGHT2, NINJA_RIGHT2, 5, 2, 25, 25);

		insertCrashInfo(LTOR1, NINJA_LTOR, 7, 5, 28, 26);
		insertCrashInfo(LTOR2, NINJA_LTOR, 7, 5, 28, 26);
		insertCrashInfo(LTOR3, NINJA_LTOR, 7, 5, 28, 26);
		insertCrashInfo(LTOR4, NINJA_LTOR, 7, 5, 28, 26);
		insertCrashInfo(LTOR5, NINJA_LTOR, 7, 5, 28, 26);

		insertCrashInfo(RTOL1, NINJA_RTOL, 3, 5, 24, 26);
		insertCrashInfo(RTOL2, NINJA_RTOL, 3, 5, 24, 26);
		insertCrashInfo(RTOL3, NINJA_RTOL, 3, 5, 24, 26);
		insertCrashInfo(RTOL4, NINJA_RTOL, 3, 5, 24, 26);
		insertCrashInfo(RTOL5, NINJA_RTOL, 3, 5, 24, 26);

		// Starts a new game at stage 1 with 3 lives and 2 credits, showing the stage card first.
		game_flag = GAME_STAGE;
		stage = 1;
		life = 3;
		credit = 2;
		level = NORMAL;

		stageInit();
	}

	// ****************************************************************
	// ** Insert Crash Information
	// ****************************************************************
	void insertCrashInfo(int index, int imageName, int sx, int sy, int ex, int ey) {

		// Writes one row of the five parallel hitbox tables; index must be below 14.
		ninjaImageName[index] = imageName;
		ninjaCrash_sx[index] = sx;
		ninjaCrash_sy[index] = sy;
		ninjaCrash_ex[index] = ex;
		ninjaCrash_ey[index] = ey;
	}

	// ****************************************************************
	// ** Stage Initialize
	// ****************************************************************
	void stageInit() {

		// Resets every per-stage counter and loads the stage's tables, so it must run before the
		// first play tick of a stage.
		wall_y = -40;
		meter = 0;

		pt_pin_count = 0;
		pt_attack_count = 0;
		pt_boss_count = 0;
		pt_frame_count = 0;
		pt_meter_count = 0;

		// The first attack timing is read after 20 frames, and with pt_meter_aim at 0 the first
		// pin pair is read on the very first object_Process call.
		pt_frame_aim = 20;
		pt_meter_aim = 0;
		pt_pin_end = false;

		objectonScreen_count = 0;
		pinonScreen_count = 0;
		boss_action_count = 0;

		spark_left = false;
		spark_right = false;

		spark_left_iter = 0;
		spark_right_iter = 0;

		next_jump = false;
		kunai_exist = false;
		light_exist = false;
		enemy_exist = false;
		enemy_iter = 0;
		smoke_exist = false;

		m_dwDispTime = 100;

		// Local name that shadows the Random field here; random(0, 2) still calls the method and
		// picks one of three pin layouts.
		int random = random(0, 2);

		screen_changed = true;
		ninja_x = 15;
		ninja_y = 208;
		ani_flag = 0;

		// Stage settings: stage 1 aims at 1400 px with 300000 ms and 10 boss hits, stage 2 at 2000
		// with 420000 and 15, stage 3 at 2000 with 600000 and 20; any other stage copies nothing,
		// so the buffers keep their old contents.
		switch (stage) {

		case 1:
			meter_aim = 1400;
			time = 300000;// 분 * 60 * 1000 ms
			bosslife = 10;

			switch (random) {

			case 0:

				for (int i = 0; i < pin1_1.length; i++)
					pin_temp[i] = pin1_1[i];

				break;

			case 1:

				for (int i = 0; i < pin1_2.length; i++)
					pin_temp[i] = pin1_2[i];

				break;

			case 2:

				for (int i = 0; i < pin1_3.length; i++)
					pin_temp[i] = pin1_3[i];

				break;
			}

			for (int i = 0; i < attack_1.length; i++)
				attack_temp[i] = attack_1[i];

			for (int i = 0; i < boss_1.length; i++)
				boss_temp[i] = boss_1[i];

			break;

		case 2:
			meter_aim = 2000;
			time = 420000;
			bosslife = 15;

			switch (random) {

			case 0:

				for (int i = 0; i < pin2_1.length; i++)
					pin_temp[i] = pin2_1[i];

				break;

			case 1:

				for (int i = 0; i < pin2_2.length; i++)
					pin_temp[i] = pin2_2[i];

				break;

			case 2:

				for (int i = 0; i < pin2_3.length; i++)
					pin_temp[i] = pin2_3[i];

				break;
			}

			for (int i = 0; i < attack_2.length; i++)
				attack_temp[i] = attack_2[i];

			for (int i = 0; i < boss_2.length; i++)
				boss_temp[i] = boss_2[i];

			break;

		case 3:
			meter_aim = 2000;
			time = 600000;
			bosslife = 20;

			switch (random) {

			case 0:

				for (int i = 0; i < pin3_1.length; i++)
					pin_temp[i] = pin3_1[i];

				break;

			case 1:

				for (int i = 0; i < pin3_2.length; i++)
					pin_temp[i] = pin3_2[i];

				break;

			case 2:

				for (int i = 0; i < pin3_3.length; i++)
					pin_temp[i] = pin3_3[i];

				break;
			}

			for (int i = 0; i < attack_3.length; i++)
				attack_temp[i] = attack_3[i];

			for (int i = 0; i < boss_3.length; i++)
				boss_temp[i] = boss_3[i];

			break;
		}

		// Frees every object and pin slot so nothing from the previous stage is drawn or hit.
		for (int i = 0; i < objectonImagename.length; i++) {

			objectonImagename[i] = NOTHING;
			objectonDraw[i] = false;
			objectonIter[i] = 0;
		}

		for (int i = 0; i < pinonImagename.length; i++) {

			pinonImagename[i] = NOTHING;
			pinonDraw[i] = false;
			pinonIter[i] = 0;
		}
	}

	// ****************************************************************
	// ** Random Number
	// ****************************************************************
	int random(int min, int max) {

		// Bounds are inclusive: the remainder lies in -(n-1)..(n-1) with n = max - min + 1, is
		// folded to non-negative, then shifted, e.g. random(0, 2) with nextInt() = -7 gives -7 % 3
		// = -1, then 1.
		int ran = random.nextInt() % (max - min + 1);

		if (ran < 0)
			ran = -ran;

		return ran + min;
	}

	// ****************************************************************
	// ** run
	// ****************************************************************
	public void run() {

		// ani_flag is the general frame counter; each state that times itself on it resets it to 0
		// when the state is entered.
		ani_flag++;

		if (game_flag == GAME_STAGE) {

			// The stage card stays up for 10 ticks before the intro climb.
			if (ani_flag == 10) {

				game_flag = GAME_INTRO;
				screen_changed = true;
				ani_flag = 0;
			}

		} else if (game_flag == GAME_INTRO) {

			if (screen_changed) {

				ninja_x = 15;
				ninja_y = 208;
				screen_changed = false;
			}

			// The intro lifts the ninja 5 px per tick from 208: 203, 198, ..., 138 after 14 ticks;
			// at exactly 138 play begins, and the state change stops any further lifting.
			ninja_y -= 5;

			if (ninja_y >= 137) {

				if (ninja_y == 138) {

					gage_flag = GAGE_2;
					gage_direction = -1;
					ninja_flag = LEFT1;
					ninja_movement = NINJA_NORMAL;
					next_jump = false;
					spark_left = false;
					spark_left_y = 0;
					spark_left_iter = 0;

					spark_right = false;
					spark_right_y = 0;
					spark_right_iter = 0;
					pt_attack_count = 0;
					pt_frame_count = 0;
					pt_frame_aim = 20;
					game_flag = GAME_PLAY;
					play_flag = PLAY_NORMAL;
				}
			}

		} else if (game_flag == GAME_PLAY) {

			if (play_flag == PLAY_NORMAL) {

				// Holding the key alternates the two frames of the current wall and climbs 2 px
				// per tick.
				if (keyFlag) {

					// Switch ninja's flag if press the key
					switch (ninja_flag) {

					case LEFT1:
						ninja_flag = LEFT2;
						break;
					case LEFT2:
						ninja_flag = LEFT1;
						break;
					case RIGHT1:
						ninja_flag = RIGHT2;
						break;
					case RIGHT2:
						ninja_flag = RIGHT1;
						break;
					}

					// wall_y, meter and the pin distance counter must rise together, since pins
					// are timed against pt_meter_count while the finish is checked against meter.
					wall_y += 2;
					meter += 2;
					pt_meter_count += 2;

					// Move Spark
					if (spark_left)
						spark_left_y += 2;

					if (spark_right)
						spark_right_y += 2;

					// Move Object
					for (int i = 0; i < objectonImagename.length; i++) {

						if (objectonImagename[i] != NOTHING) {
							// The three attack kinds stay in place for their first 4 iterations,
							// matching object_Process, which only animates them once the count
							// passes 4; other objects scroll immediately.
							if ((objectonImagename[i] != GameCanvas.ATTACK_BUCHAE1
									&& objectonImagename[i] != GameCanvas.ATTACK_NAT1
									&& objectonImagename[i] != GameCanvas.ATTACK_PYOCHANG1)
									|| objectonIter[i] >= 5) {
								objectonY_position[i] += 2;
							}
						}
					}

					for (int i = 0; i < pinonImagename.length; i++) {

						if (pinonImagename[i] != NOTHING)
							pinonY_position[i] += 2;
					}
				}

				// Timer bookkeeping runs whether or not the key is held.
				pt_frame_count++;
				cleartime += m_dwDispTime;
				time -= m_dwDispTime;

				// Running out of time in the normal climb goes straight to GAME_END with no fall;
				// the game-over image is loaded only if the canvas does not hold one yet.
				if (time < 0) {

					time = 0;
					last_flag = PLAY_NORMAL;
					game_flag = GAME_END;
					ani_flag = 0;
					screen_changed = true;

					if (main.gameCanvas.overImg == null) {

						main.gameLoader.gameoverImage();
						main.gameCanvas.overImg = main.gameLoader.overImg;
					}
				}

				ninja_Process();
				object_Process();

				check_Crash();

				// The boss intro starts only while the ninja rests on a wall, never mid-jump;
				// ninja_Process also stops chaining jumps once meter passes meter_aim, so the
				// ninja comes to rest there.
				if (meter > meter_aim) {
					if (ninja_flag == LEFT1 || ninja_flag == LEFT2
							|| ninja_flag == RIGHT1
							|| ninja_flag == RIGHT2) {

						time = 0;
						ani_flag = 0;

						for (int i = 0; i < objectonImagename.length; i++) {

							objectonImagename[i] = NOTHING;
							objectonDraw[i] = false;
							objectonIter[i] = 0;
						}

						for (int i = 0; i < pinonImagename.length; i++) {

							pinonImagename[i] = NOTHING;
							pinonDraw[i] = false;
							pinonIter[i] = 0;
						}

						// The boss starts at y -72 and gets 20000 ms, i.e. 200 ticks at 100 ms
						// each; all hazards are cleared first.
						boss_y = -72;
						boss_flag = BOSS_NORMAL;
						boss_movement = BOSS_NORMAL;
						boss_direction = 1;
						time = 20000;
						play_flag = PLAY_BOSS_INTRO;
						screen_changed = true;

						// The boss images are loaded only when none are present, picked by stage,
						// and are released again in PLAY_BOSS_DEATH.
						if (main.gameCanvas.bossImg == null) {

							switch (stage) {

							case 1:
								main.gameLoader.boss1Image();
								break;

							case 2:
								main.gameLoader.boss2Image();
								break;

							case 3:
								main.gameLoader.boss3Image();
								break;
							}

							main.gameCanvas.bossImg = main.gameLoader.bossImg;
						}
					}
				}

			} else if (play_flag == PLAY_BOSS_INTRO) {

				// Boss pose and hand positions update every intro tick while the boss drops and
				// rises.
				boss_Process();

				// On ticks 7..15 the boss drops 11 px per tick, 99 px in all (-72 becomes 27);
				// from tick 20 it rises 11 px per tick until tick 34 ends the intro.
				if (ani_flag > 6 && ani_flag < 16)
					boss_y += 11;

				else if (ani_flag > 19)
					boss_y -= 11;

				// Ends the intro with the boss parked at -90 and every pattern counter reset, so
				// boss attacks start from the first entry of boss_temp.
				if (ani_flag > 33) {

					ani_flag = 0;
					gage_flag = GAGE_2;
					gage_direction = -1;
					next_jump = false;
					boss_y = -90;
					pt_frame_count = 0;
					pt_frame_aim = 20;
					pt_attack_count = 0;
					objectonScreen_count = 0;
					pinonScreen_count = 0;
					play_flag = PLAY_BOSS;
					oneTimeFlag = true;
					boss_kunai_count = 0;
				}

			} else if (play_flag == PLAY_BOSS) {

				// The order matters: the ninja and boss move, objects spawn and fall at the new
				// positions, then hits are tested.
				pt_frame_count++;
				cleartime += m_dwDispTime;
				time -= m_dwDispTime;

				if (time < 0)
					time = 0;

				ninja_Process();
				boss_Process();
				object_Process();
				check_Crash();

				// Timing out in the boss fight costs a life through PLAY_FALL; ninja_fall then
				// returns to PLAY_BOSS with the timer refilled.
				if (time == 0) {

					for (int i = 0; i < objectonImagename.length; i++) {

						if (objectonDraw[i]) {

							objectonImagename[i] = NOTHING;
							objectonIter[i] = 0;
							objectonDraw[i] = false;
						}
					}

					// Before switching to FALL, x is shifted 15 px left from a right-wall pose or
					// 7 px from LTOR5; every path into FALL makes the same adjustment.
					if (ninja_flag == RIGHT1
							|| ninja_flag == RIGHT2)
						ninja_x -= 15;

					else if (ninja_flag == LTOR5)
						ninja_x -= 7;

					ninja_flag = FALL;
					last_flag = PLAY_BOSS;
					play_flag = PLAY_FALL;
					ani_flag = 0;
					screen_changed = true;
				}

				// Once the ninja's climbing has dragged the boss below y 19, drawn objects are
				// cleared every tick, and after more than 3 counted kunai the boss backs off.
				if (boss_y > 19) {
					for (int i = 0; i < objectonImagename.length; i++) {

						if (objectonDraw[i]) {

							objectonImagename[i] = NOTHING;
							objectonIter[i] = 0;
							objectonDraw[i] = false;
						}
					}

					if (boss_kunai_count > 3)
						play_flag = PLAY_BOSS_BACK;
				}

			} else if (play_flag == PLAY_BOSS_BACK) {

				// The retreat keeps the clock running and lets the ninja finish a jump, but spawns
				// no new attacks.
				cleartime += m_dwDispTime;
				time -= m_dwDispTime;

				if (time < 0)
					time = 0;

				ninja_Process();

				// After a 3-tick pause the boss rises 11 px per tick, and undrawn objects, which
				// are still held at its hands, rise with it.
				if (ani_flag > 3) {
					boss_Process();
					boss_y -= 11;
					for (int i = 0; i < objectonImagename.length; i++) {

						if (!objectonDraw[i])
							objectonY_position[i] -= 11;
					}
				}

				// On the pause's last tick the boss is reset to its idle pose so the rise starts
				// from a neutral stance.
				if (ani_flag == 3) {

					boss_flag = BOSS_NORMAL;
					boss_movement = BOSS_NORMAL;
				}

				// Once the boss is back above -90 it is clamped there, leftover effects are
				// cleared, undrawn objects are parked at -50, and the fight resumes.
				if (boss_y < -90) {

					spark_left = false;
					spark_left_iter = 0;
					spark_right = false;
					spark_right_iter = 0;

					gage_flag = GAGE_2;
					gage_direction = -1;
					boss_y = -90;

					for (int i = 0; i < objectonImagename.length; i++) {

						if (!objectonDraw[i])
							objectonY_position[i] = -50;
					}

					smoke_exist = false;
					kunai_exist = false;
					play_flag = PLAY_BOSS;
					boss_kunai_count = 0;
				}

				if (time == 0) {

					for (int i = 0; i < objectonImagename.length; i++) {

						if (objectonDraw[i]) {

							objectonImagename[i] = NOTHING;
							objectonIter[i] = 0;
							objectonDraw[i] = false;
						}
					}

					if (ninja_flag == RIGHT1
							|| ninja_flag == RIGHT2)
						ninja_x -= 15;

					else if (ninja_flag == LTOR5)
						ninja_x -= 7;

					ninja_flag = FALL;
					last_flag = PLAY_BOSS;
					play_flag = PLAY_FALL;
					ani_flag = 0;
					screen_changed = true;
				}

			} else if (play_flag == PLAY_BOSS_DEATH) {

				cleartime += m_dwDispTime;
				ninja_Process();

				// 42 ticks after the killing hit the cutscene begins and the boss images are
				// released.
				if (ani_flag > 41) {

					scene_flag = 1;
					play_flag = PLAY_SCENE;

					if (main.gameCanvas.bossImg != null) {

						// Clears the first four image slots in both the loader and the canvas
						// before dropping both array references.
						for (int i = 0; i < 4; i++) {

							main.gameLoader.bossImg[i] = null;
							main.gameCanvas.bossImg[i] = null;
						}

						main.gameLoader.bossImg = null;
						main.gameCanvas.bossImg = null;

						System.gc();

						boss_kunai_count = 0;
					}
				}

			} else if (play_flag == PLAY_FALL) {

				ninja_fall();
			}

		} else if (game_flag == GAME_END) {

			// Only with no credits left does the game hand the final score back to main, 10 frames
			// after the end screen starts; main has released the canvas, so that frame ends here.
			if (credit == 0) {
				if (ani_flag == 10) {
					main.totalScore = score;
					main.gameStep = NinjaMain.GAMEEND;
					main.resumeFlag = false;
					main.control();
					return;
				}
			}
		}

		// Every path except the credit handoff above ends the tick with a repaint request.
		main.gameCanvas.repaint();
	}

	// ****************************************************************
	// ** ninja_fall
	// ****************************************************************
	void ninja_fall() {

		// Vibration and sound fire on the first falling tick only.
		if (oneTimeFlag) {
			main.gameEffect.vibrate();
			if (main.soundFlag)
				main.gameEffect.eachSound(8);
			oneTimeFlag = false;
		}

		cleartime += m_dwDispTime;

		// After a 3-tick pause the ninja drops 10 px per tick; from 138 that is 148, ..., 178,
		// 188, and the fall ends on the tick after y reaches 180 or more.
		if (ani_flag > 3 && ninja_y < 180)
			ninja_y += 10;

		// Ending the fall clears every hazard and resets jump, spark and attack timing so play
		// resumes on the left wall.
		if (ani_flag > 3 && ninja_y >= 180) {

			for (i = 0; i < objectonImagename.length; i++) {

				objectonImagename[i] = NOTHING;
				objectonDraw[i] = false;
				objectonIter[i] = 0;
			}

			for (i = 0; i < pinonImagename.length; i++) {

				pinonImagename[i] = NOTHING;
				pinonDraw[i] = false;
				pinonIter[i] = 0;
			}

			gage_flag = GAGE_2;
			gage_direction = -1;
			ninja_flag = LEFT1;
			ninja_movement = NINJA_NORMAL;
			next_jump = false;
			spark_left = false;
			spark_left_y = 0;
			spark_left_iter = 0;

			spark_right = false;
			spark_right_y = 0;
			spark_right_iter = 0;
			pt_frame_aim = 20;
			pt_frame_count = 0;
			kunai_exist = false;
			light_exist = false;
			enemy_exist = false;
			// A life is taken only when the fall completes, not when it starts.
			life--;
			oneTimeFlag = true;

			if (life == 0) {

				game_flag = GAME_END;
				ani_flag = 0;
				screen_changed = true;
				if (main.gameCanvas.overImg == null) {

					main.gameLoader.gameoverImage();
					main.gameCanvas.overImg = main.gameLoader.overImg;
				}

				return;
			}

			// Resumes whatever state the hit interrupted; check_Crash and the boss timeout both
			// store it in last_flag.
			play_flag = last_flag;

			// A boss fight resumes with a fresh 20000 ms and the boss back in its idle pose.
			if (last_flag == PLAY_BOSS) {

				time = 20000;
				boss_flag = BOSS_NORMAL;
				boss_movement = BOSS_NORMAL;
			}

			screen_changed = true;
		}
	}

	// ****************************************************************
	// ** ninja_Process
	// ****************************************************************
	void ninja_Process() {

		// Each jump frame moves the world by 4 + 2 * gage_flag: at GAGE_2 that is 8 px, and a full
		// jump of LTOR1..LTOR5 covers 5 × 8 = 40 px.
		if (ninja_movement == NINJA_JUMP) {

			if (ninja_flag == LEFT1 || ninja_flag == LEFT2) {

				// start jumping from the left wall
				ninja_flag = LTOR1;

				// Starting a jump also advances the first frame, so the wall, the progress value
				// and the spark start on the same tick.
				wall_y += 4 + 2 * gage_flag;

				if (play_flag == PLAY_NORMAL) {

					meter += 4 + 2 * gage_flag;
					pt_meter_count += 4 + 2 * gage_flag;

				} else {
					// In boss phases climbing lowers the boss toward the ninja instead of adding
					// to meter; this stops once boss_y reaches 19 or a kunai count is pending.
					if (boss_kunai_count == 0 && boss_y < 19)
						boss_y += 4 + 2 * gage_flag;
				}

				spark_left = true;
				spark_left_y = 155;

			} else if (ninja_flag == RIGHT1 || ninja_flag == RIGHT2) {

				// start jumping from the right wall
				ninja_flag = RTOL1;

				wall_y += 4 + 2 * gage_flag;

				if (play_flag == PLAY_NORMAL) {

					meter += 4 + 2 * gage_flag;
					pt_meter_count += 4 + 2 * gage_flag;

				} else {
					if (boss_kunai_count == 0 && boss_y < 19)
						boss_y += 4 + 2 * gage_flag;
				}

				spark_right = true;
				spark_right_y = 155;

			} else {

				// Advances the jump pose; the two checks below catch the steps that go past LTOR5
				// or RTOL5, which are landings.
				ninja_flag++;

				if (ninja_flag == FALL) {

					// landed on the left wall after a right-to-left jump
					if (next_jump) {

						// A chained jump is refused, and the ninja lands, once the climb goal is
						// passed or the boss is already low.
						if ((meter > meter_aim && play_flag == PLAY_NORMAL)
								|| ((boss_y > 19 && (play_flag == PLAY_BOSS
										|| play_flag == PLAY_BOSS_BACK || play_flag == PLAY_BOSS_DEATH)))) {

							ninja_movement = NINJA_NORMAL;
							ninja_flag = LEFT1;
							gage_flag = GAGE_2;
							gage_direction = -1;

						} else {

							ninja_flag = LTOR1;

							// Each chained jump lowers the gauge by one step, to no less than
							// GAGE_1: from GAGE_3 the steps go 8, 6, 6 px per frame.
							if (gage_flag != GAGE_1)
								gage_flag--;

							spark_left = true;
							spark_left_y = 155;

							wall_y += 4 + 2 * gage_flag;

							if (play_flag == PLAY_NORMAL) {

								meter += 4 + 2 * gage_flag;
								pt_meter_count += 4 + 2 * gage_flag;

							} else {
								if (boss_kunai_count == 0 && boss_y < 19)
									boss_y += 4 + 2 * gage_flag;
							}

							next_jump = false;
							if (main.soundFlag)
								main.gameEffect.eachSound(5);
						}

					} else {

						ninja_movement = NINJA_NORMAL;
						ninja_flag = LEFT1;
						gage_flag = GAGE_2;
						gage_direction = -1;
					}

				} else if (ninja_flag == RTOL1) {

					// landed on the right wall after a left-to-right jump
					if (next_jump) {

						if ((meter > meter_aim && play_flag == PLAY_NORMAL)
								|| ((boss_y > 19 && (play_flag == PLAY_BOSS
										|| play_flag == PLAY_BOSS_BACK || play_flag == PLAY_BOSS_DEATH)))) {

							ninja_movement = NINJA_NORMAL;
							ninja_flag = RIGHT1;
							gage_flag = GAGE_2;
							gage_direction = -1;

						} else {

							ninja_flag = RTOL1;

							if (gage_flag != GAGE_1)
								gage_flag--;

							spark_right = true;
							spark_right_y = 155;

							wall_y += 4 + 2 * gage_flag;

							if (play_flag == PLAY_NORMAL) {

								meter += 4 + 2 * gage_flag;
								pt_meter_count += 4 + 2 * gage_flag;

							} else {
								if (boss_kunai_count == 0 && boss_y < 19)
									boss_y += 4 + 2 * gage_flag;
							}

							next_jump = false;
							if (main.soundFlag)
								main.gameEffect.eachSound(5);
						}

					} else {

						ninja_movement = NINJA_NORMAL;
						ninja_flag = RIGHT1;
						gage_flag = GAGE_2;
						gage_direction = -1;

					}
				} else {

					// Middle of a jump: advance one frame's worth.
					wall_y += 4 + 2 * gage_flag;

					if (play_flag == PLAY_NORMAL) {

						meter += 4 + 2 * gage_flag;
						pt_meter_count += 4 + 2 * gage_flag;

					} else {

						if (boss_kunai_count == 0 && boss_y < 19)
							boss_y += 4 + 2 * gage_flag;
						// During the boss retreat and death the flash scrolls with the jump so it
						// stays attached to the scene.
						if (play_flag == PLAY_BOSS_BACK
								|| play_flag == PLAY_BOSS_DEATH)
							light_y += 4 + 2 * gage_flag;
					}
				}
			}
		}
	}

	// ****************************************************************
	// ** boss_Process
	// ****************************************************************
	void boss_Process() {

		// First the boss pose is stepped, then the hand coordinates for that pose are derived from
		// boss_y.
		switch (boss_movement) {

		case BOSS_NORMAL:

			switch (boss_flag) {

			case NORMAL1:

				boss_flag = NORMAL2;
				boss_direction = 1;
				break;

			case NORMAL2:

				// From NORMAL2, boss_direction picks NORMAL3 or NORMAL1, and those cases turn the
				// cycle around, so idle runs 1, 2, 3, 2, 1, 2, ...
				boss_flag += boss_direction;
				break;

			case NORMAL3:

				boss_flag = NORMAL2;
				boss_direction = -1;
				break;
			}

			break;

		// attack motion
		case GameCanvas.ATTACK:

			// boss_action_count was zeroed in object_Process when the attack began, so it counts
			// ticks spent in the current pose.
			boss_action_count++;

			switch (boss_flag) {

			case LHANDBACK:

				// Wind-up lasts 5 ticks in stage 1, 4 in stage 2 and 3 otherwise; the shorter
				// pauses make later stages faster.
				if (stage == 1) {

					if (boss_action_count == 5) {

						boss_action_count = 0;
						boss_flag = LHANDFORWARD;
					}

				} else if (stage == 2) {

					if (boss_action_count == 4) {

						boss_action_count = 0;
						boss_flag = LHANDFORWARD;
					}

				} else {

					if (boss_action_count == 3) {

						boss_action_count = 0;
						boss_flag = LHANDFORWARD;
					}
				}
				break;

			case LHANDFORWARD:
			case RHANDFORWARD:
			case BHANDFORWARD:

				// The strike is held 6, 5 or 4 ticks by the same stage rule, then the boss returns
				// to idle.
				if (stage == 1) {

					if (boss_action_count == 6) {

						boss_action_count = 0;
						boss_movement = BOSS_NORMAL;
						boss_flag = NORMAL1;
					}

				} else if (stage == 2) {

					if (boss_action_count == 5) {

						boss_action_count = 0;
						boss_movement = BOSS_NORMAL;
						boss_flag = NORMAL1;
					}

				} else {

					if (boss_action_count == 4) {

						boss_action_count = 0;
						boss_movement = BOSS_NORMAL;
						boss_flag = NORMAL1;
					}
				}
				break;

			case RHANDBACK:

				if (stage == 1) {

					if (boss_action_count == 5) {

						boss_action_count = 0;
						boss_flag = RHANDFORWARD;
					}

				} else if (stage == 2) {

					if (boss_action_count == 4) {

						boss_action_count = 0;
						boss_flag = RHANDFORWARD;
					}

				} else {

					if (boss_action_count == 3) {

						boss_action_count = 0;
						boss_flag = RHANDFORWARD;
					}
				}
				break;

			case BHANDBACK:

				if (stage == 1) {

					if (boss_action_count == 5) {

						boss_action_count = 0;
						boss_flag = BHANDFORWARD;
					}

				} else if (stage == 2) {

					if (boss_action_count == 4) {

						boss_action_count = 0;
						boss_flag = BHANDFORWARD;
					}

				} else {

					if (boss_action_count == 3) {

						boss_action_count = 0;
						boss_flag = BHANDFORWARD;
					}
				}
				break;
			}
		}

		// Hand positions are fixed x values plus a y offset from boss_y; the kunai-versus-hand
		// tests in check_Crash use them.
		switch (boss_flag) {
		case NORMAL1:
			boss_lhand_x = 27;
			boss_lhand_y = boss_y + 44 + 10;
			boss_rhand_x = 121;
			boss_rhand_y = boss_y + 44 + 10;
			break;

		case NORMAL2:
			boss_lhand_x = 34;
			boss_lhand_y = boss_y + 57 + 10;
			boss_rhand_x = 113;
			boss_rhand_y = boss_y + 57 + 10;
			break;

		case NORMAL3:
			boss_lhand_x = 37;
			boss_lhand_y = boss_y + 59 + 10;
			boss_rhand_x = 110;
			boss_rhand_y = boss_y + 59 + 10;
			break;

		case LHANDBACK:
			boss_lhand_x = 28;
			boss_lhand_y = boss_y + 26 + 10;
			boss_rhand_x = 115;
			boss_rhand_y = boss_y + 53 + 10;
			break;

		case LHANDFORWARD:
			boss_lhand_x = 46;
			boss_lhand_y = boss_y + 67 + 10;
			boss_rhand_x = 113;
			boss_rhand_y = boss_y + 57 + 10;
			break;

		case RHANDBACK:
			boss_lhand_x = 28;
			boss_lhand_y = boss_y + 57 + 10;
			boss_rhand_x = 113;
			boss_rhand_y = boss_y + 26 + 10;
			break;

		case RHANDFORWARD:
			boss_lhand_x = 30;
			boss_lhand_y = boss_y + 57 + 10;
			boss_rhand_x = 95;
			boss_rhand_y = boss_y + 67 + 10;
			break;

		case BHANDBACK:
			boss_lhand_x = 28;
			boss_lhand_y = boss_y + 26 + 10;
			boss_rhand_x = 113;
			boss_rhand_y = boss_y + 26 + 10;
			break;

		case BHANDFORWARD:
			boss_lhand_x = 46;
			boss_lhand_y = boss_y + 67 + 10;
			boss_rhand_x = 95;
			boss_rhand_y = boss_y + 67 + 10;
			break;
		}
	}

	// ****************************************************************
	// ** object_Process
	// ****************************************************************
	void object_Process() {

		// Normal climb: pins are spawned by distance climbed and attacks by frames elapsed.
		if (play_flag == PLAY_NORMAL) {
			if (!pt_pin_end) {
				// When the distance for the current pair is reached, the next pair's gap is loaded
				// and the pin of the pair just finished is spawned; on the first call the index is
				// 0, so nothing spawns yet.
				if (pt_meter_count >= pt_meter_aim) {

					pt_meter_count = 0;

					// When the terminator is reached no new gap is loaded, yet the last real
					// pair's pin below still spawns once.
					if (pin_temp[pt_pin_count] == NOTHING)
						pt_pin_end = true;
					else
						pt_meter_aim = pin_temp[pt_pin_count + 1] * 20;

					// Pins spawn at the top with a fixed 8 × 4 box, at x 16 for the left wall or
					// 162 for the right.
					if (pt_pin_count - 2 >= 0) {

						pinonY_position[pinonScreen_count] = 0;

						pinonCrash_sx[pinonScreen_count] = 0;
						pinonCrash_sy[pinonScreen_count] = 0;
						pinonCrash_ex[pinonScreen_count] = 8;
						pinonCrash_ey[pinonScreen_count] = 4;

						switch (pin_temp[pt_pin_count - 2]) {

						case 0:

							int item = random(1, 2);

							if (item == 1) {

								pinonImagename[pinonScreen_count] = GameCanvas.PINLEFT;
								pinonX_position[pinonScreen_count] = 16;

							} else {

								pinonImagename[pinonScreen_count] = GameCanvas.PINRIGHT;
								pinonX_position[pinonScreen_count] = 162;
							}

							break;

						case 1:
							pinonImagename[pinonScreen_count] = GameCanvas.PINLEFT;
							pinonX_position[pinonScreen_count] = 16;
							break;

						case 2:
							pinonImagename[pinonScreen_count] = GameCanvas.PINRIGHT;
							pinonX_position[pinonScreen_count] = 162;
							break;
						}
					}

					// The slot cursor moves even on the first, empty call, so the first pin lands
					// in slot 1.
					pt_pin_count += 2;
					pinonScreen_count++;

					if (pinonScreen_count == 10)
						pinonScreen_count = 0;
				}
			}

			// Same one-step lag as the pins: the entry at pt_attack_count - 2 is spawned when its
			// gap has elapsed. In stage 1 at NORMAL, the first attack comes after 20 + 25 = 45
			// frames.
			if (pt_frame_count >= pt_frame_aim) {

				pt_frame_count = 0;

				// Kind 4 summons the enemy only if none is active, without using an object slot;
				// stage 2 shows a bat and the other stages a skeleton.
				if (pt_attack_count - 2 >= 0) {

					if (attack_temp[pt_attack_count - 2] == 4) {

						if (enemy_exist == false) {

							switch (random(0, 2)) {
							case 0:
								enemy_x = 30;
								enemy_x_direction = 1;
								break;

							case 1:
								enemy_x = 88;

								if (random(0, 1) == 0)
									enemy_x_direction = 1;
								else
									enemy_x_direction = -1;

								break;

							case 2:
								enemy_x = 123;
								enemy_x_direction = -1;
								break;
							}

							if (stage == 2)
								enemy_imagename = GameCanvas.BAT2;
							else
								enemy_imagename = GameCanvas.SKELETON2;

							enemy_y_direction = 1;
							enemy_iter = 0;
							enemy_y = -24;
							enemy_exist = true;
						}

					} else {

						// Falling objects start at the top of the left (x 40) or right (x 117)
						// lane, with a 3..16 hitbox.
						int random = random(0, 1);

						if (random == 0)
							objectonX_position[objectonScreen_count] = 40;
						else
							objectonX_position[objectonScreen_count] = 117;

						objectonY_position[objectonScreen_count] = 0;
						objectonIter[objectonScreen_count] = 0;
						objectonCrash_sx[objectonScreen_count] = 3;
						objectonCrash_sy[objectonScreen_count] = 3;
						objectonCrash_ex[objectonScreen_count] = 16;
						objectonCrash_ey[objectonScreen_count] = 16;

						switch (attack_temp[pt_attack_count - 2]) {

						case 0:

							int item = random(1, 3);

							if (item == 1)
								objectonImagename[objectonScreen_count] = GameCanvas.ATTACK_BUCHAE1;
							else if (item == 2)
								objectonImagename[objectonScreen_count] = GameCanvas.ATTACK_NAT1;
							else
								objectonImagename[objectonScreen_count] = GameCanvas.ATTACK_PYOCHANG1;

							break;

						case 1:
							objectonImagename[objectonScreen_count] = GameCanvas.ATTACK_BUCHAE1;
							break;

						case 2:
							objectonImagename[objectonScreen_count] = GameCanvas.ATTACK_NAT1;
							break;

						case 3:
							objectonImagename[objectonScreen_count] = GameCanvas.ATTACK_PYOCHANG1;
							break;

						}

						// The object cursor wraps at 20, overwriting the oldest slot.
						objectonScreen_count++;

						if (objectonScreen_count == 20)
							objectonScreen_count = 0;
					}
				}

				// Unlike the pins, attacks loop: at the terminator the cursor returns to 0 and the
				// pattern repeats.
				if (attack_temp[pt_attack_count] == NOTHING)
					pt_attack_count = 0;

				// The next gap is read after any wrap, so it always comes from a valid pair.
				pt_frame_aim = attack_temp[pt_attack_count + 1]
						* (level + 1);

				pt_attack_count += 2;
			}

		} else if (play_flag == PLAY_BOSS) {

			// Boss fight: on each elapsed interval the hand entry of the previous pair starts an
			// attack and drops an object from that hand.
			if (pt_frame_count >= pt_frame_aim) {

				pt_frame_count = 0;

				// On the first interval the index is 0, so no attack happens; the cursor update
				// below still runs.
				if (pt_attack_count - 1 >= 0) {

					boss_movement = GameCanvas.ATTACK;
					boss_action_count = 0;

					// 0 drops one object from the left hand (x 40), 1 one from the right (x 115),
					// and 2 one from each, using two consecutive slots.
					switch (boss_temp[pt_attack_count - 1]) {

					case 0: {

						int item = random(1, 3);

						if (item == 1)
							objectonImagename[objectonScreen_count] = GameCanvas.ATTACK_BUCHAE1;
						else if (item == 2)
							objectonImagename[objectonScreen_count] = GameCanvas.ATTACK_NAT1;
						else
							objectonImagename[objectonScreen_count] = GameCanvas.ATTACK_PYOCHANG1;

						// Objects start at boss_y + 71, just below the hands, and stay there
						// during the wind-up; see the iteration rule further down.
						objectonY_position[objectonScreen_count] = boss_y + 71;
						objectonIter[objectonScreen_count] = 0;
						objectonCrash_sx[objectonScreen_count] = 3;
						objectonCrash_sy[objectonScreen_count] = 3;
						objectonCrash_ex[objectonScreen_count] = 16;
						objectonCrash_ey[objectonScreen_count] = 16;
						objectonX_position[objectonScreen_count] = 40;
						boss_flag = LHANDBACK;
						break;
					}

					case 1: {

						int item = random(1, 3);

						if (item == 1)
							objectonImagename[objectonScreen_count] = GameCanvas.ATTACK_BUCHAE1;
						else if (item == 2)
							objectonImagename[objectonScreen_count] = GameCanvas.ATTACK_NAT1;
						else
							objectonImagename[objectonScreen_count] = GameCanvas.ATTACK_PYOCHANG1;

						objectonY_position[objectonScreen_count] = boss_y + 71;
						objectonIter[objectonScreen_count] = 0;
						objectonCrash_sx[objectonScreen_count] = 3;
						objectonCrash_sy[objectonScreen_count] = 3;
						objectonCrash_ex[objectonScreen_count] = 16;
						objectonCrash_ey[objectonScreen_count] = 16;
						objectonX_position[objectonScreen_count] = 115;
						boss_flag = RHANDBACK;
						break;
					}

					case 2: {

						int item = random(1, 3);

						if (item == 1)
							objectonImagename[objectonScreen_count] = GameCanvas.ATTACK_BUCHAE1;
						else if (item == 2)
							objectonImagename[objectonScreen_count] = GameCanvas.ATTACK_NAT1;
						else
							objectonImagename[objectonScreen_count] = GameCanvas.ATTACK_PYOCHANG1;

						objectonY_position[objectonScreen_count] = boss_y + 71;
						objectonIter[objectonScreen_count] = 0;
						objectonCrash_sx[objectonScreen_count] = 3;
						objectonCrash_sy[objectonScreen_count] = 3;
						objectonCrash_ex[objectonScreen_count] = 16;
						objectonCrash_ey[objectonScreen_count] = 16;
						objectonX_position[objectonScreen_count] = 40;
						// The both-hands attack advances the cursor between its two objects; the
						// shared advance after the switch then moves past the second one.
						objectonScreen_count++;

						if (objectonScreen_count == 20)
							objectonScreen_count = 0;

						item = random(1, 3);

						if (item == 1)
							objectonImagename[objectonScreen_count] = GameCanvas.ATTACK_BUCHAE1;
						else if (item == 2)
							objectonImagename[objectonScreen_count] = GameCanvas.ATTACK_NAT1;
						else
							objectonImagename[objectonScreen_count] = GameCanvas.ATTACK_PYOCHANG1;

						objectonY_position[objectonScreen_count] = boss_y + 71;
						objectonIter[objectonScreen_count] = 0;
						objectonCrash_sx[objectonScreen_count] = 3;
						objectonCrash_sy[objectonScreen_count] = 3;
						objectonCrash_ex[objectonScreen_count] = 16;
						objectonCrash_ey[objectonScreen_count] = 16;
						objectonX_position[objectonScreen_count] = 115;

						boss_flag = BHANDBACK;
						break;
					}
					}
				}

				// Boss patterns loop like attack patterns: the interval comes from the even index
				// after any wrap.
				if (boss_temp[pt_attack_count] == NOTHING)
					pt_attack_count = 0;

				pt_frame_aim = boss_temp[pt_attack_count] * (level + 1);
				pt_attack_count += 2;

				// Advances even when no attack was made, so the very first interval also skips a
				// slot.
				objectonScreen_count++;

				if (objectonScreen_count == 20)
					objectonScreen_count = 0;
			}
		}

		// The kunai flies up 12 px per tick and is dropped once its y reaches -12 or less.
		if (kunai_exist)
			kunai_y -= 12;

		if (kunai_y <= -12)
			kunai_exist = false;

		for (int i = 0; i < 20; i++) {

			if (objectonImagename[i] != NOTHING) {

				// While the boss is winding up, objects it has just spawned (iteration 0) are
				// frozen in place, so they launch on the strike.
				if (!(play_flag == PLAY_BOSS && objectonIter[i] == 0
						&& boss_movement == GameCanvas.ATTACK && (boss_flag == LHANDBACK
						|| boss_flag == RHANDBACK || boss_flag == BHANDBACK))) {

					objectonIter[i]++;

					// Fire always animates, normal-climb objects only after 4 waiting iterations,
					// and boss objects immediately once released.
					if (objectonImagename[i] == GameCanvas.FIRE
							|| (play_flag == PLAY_NORMAL && objectonIter[i] > 4)
							|| play_flag == PLAY_BOSS) {

						switch (objectonImagename[i]) {

						case GameCanvas.ATTACK_BUCHAE1:

							objectonImagename[i] = GameCanvas.ATTACK_BUCHAE2;
							objectonY_position[i] += 4;
							break;

						case GameCanvas.ATTACK_BUCHAE2:

							objectonImagename[i] = GameCanvas.ATTACK_BUCHAE3;
							objectonY_position[i] += 4;
							break;

						case GameCanvas.ATTACK_BUCHAE3:

							objectonImagename[i] = GameCanvas.ATTACK_BUCHAE4;
							objectonY_position[i] += 4;
							break;

						case GameCanvas.ATTACK_BUCHAE4:

							objectonImagename[i] = GameCanvas.ATTACK_BUCHAE1;
							objectonY_position[i] += 4;
							break;

						case GameCanvas.ATTACK_NAT1:

							objectonImagename[i] = GameCanvas.ATTACK_NAT2;
							objectonY_position[i] += 5;
							break;

						case GameCanvas.ATTACK_NAT2:

							objectonImagename[i] = GameCanvas.ATTACK_NAT3;
							objectonY_position[i] += 5;
							break;

						case GameCanvas.ATTACK_NAT3:

							objectonImagename[i] = GameCanvas.ATTACK_NAT4;
							objectonY_position[i] += 5;
							break;

						case GameCanvas.ATTACK_NAT4:

							objectonImagename[i] = GameCanvas.ATTACK_NAT1;
							objectonY_position[i] += 5;
							break;

						case GameCanvas.ATTACK_PYOCHANG1:

							objectonImagename[i] = GameCanvas.ATTACK_PYOCHANG2;
							objectonY_position[i] += 6;
							break;

						case GameCanvas.ATTACK_PYOCHANG2:

							objectonImagename[i] = GameCanvas.ATTACK_PYOCHANG3;
							objectonY_position[i] += 6;
							break;

						case GameCanvas.ATTACK_PYOCHANG3:

							objectonImagename[i] = GameCanvas.ATTACK_PYOCHANG4;
							objectonY_position[i] += 6;
							break;

						case GameCanvas.ATTACK_PYOCHANG4:

							objectonImagename[i] = GameCanvas.ATTACK_PYOCHANG1;
							objectonY_position[i] += 6;
							break;
						case GameCanvas.FIRE:

							objectonY_position[i] += 8;
							break;
						}

						// During a jump objects also move by 2 * gage_flag, less than the wall's 4
						// + 2 * gage_flag, so they lag the scroll.
						if (ninja_movement == NINJA_JUMP)
							objectonY_position[i] += 2 * gage_flag;
					}

				}

				// Objects frozen during the wind-up still scroll with a jump, so they stay
				// attached to the moving scene.
				if (play_flag == PLAY_BOSS && objectonIter[i] == 0
						&& boss_movement == GameCanvas.ATTACK
						&& (boss_flag == LHANDBACK || boss_flag == RHANDBACK || boss_flag == BHANDBACK)
						&& ninja_movement == NINJA_JUMP)
					objectonY_position[i] += 2 * gage_flag;

				// Objects below y 180 are freed.
				if (objectonY_position[i] > 180) {

					objectonImagename[i] = NOTHING;
					objectonIter[i] = 0;
					objectonDraw[i] = false;
				}
			}
		}

		for (int i = 0; i < pinonImagename.length; i++) {

			// Pins are fixed to the wall, so during a jump they scroll by the full wall step.
			if (pinonImagename[i] != NOTHING && ninja_movement == NINJA_JUMP)
				pinonY_position[i] += 4 + 2 * gage_flag;

			if (pinonY_position[i] > 180) {

				pinonImagename[i] = NOTHING;
				pinonIter[i] = 0;
				pinonDraw[i] = false;
			}
		}

		// The enemy toggles between its two frames every tick and counts ticks toward its next
		// shot.
		if (enemy_exist) {

			enemy_iter++;

			switch (enemy_imagename) {

			case GameCanvas.BAT1:
				enemy_imagename = GameCanvas.BAT2;
				break;
			case GameCanvas.BAT2:
				enemy_imagename = GameCanvas.BAT1;
				break;
			case GameCanvas.SKELETON1:
				enemy_imagename = GameCanvas.SKELETON2;
				break;
			case GameCanvas.SKELETON2:
				enemy_imagename = GameCanvas.SKELETON1;
				break;
			}

			// Entry: it descends 4 px per tick from -24 to 16, which takes 10 ticks.
			if (enemy_y < 16)
				enemy_y += 4;
			else {

				// It then sweeps 10 px per tick between x 30 and 123, bobbing 2 px between y 16
				// and 26, and turns around at each bound.
				enemy_x += enemy_x_direction * 10;
				enemy_y += enemy_y_direction * 2;

				if (enemy_x <= 30) {

					enemy_x_direction = 1;
					enemy_x = 30;

				} else if (enemy_x >= 123) {

					enemy_x_direction = -1;
					enemy_x = 123;
				}

				if (enemy_y <= 16) {

					enemy_y_direction = 1;
					enemy_y = 16;

				} else if (enemy_y >= 26) {

					enemy_y_direction = -1;
					enemy_y = 26;
				}
			}

			// The enemy fires a fireball every 15 ticks in stage 2 and every 8 in stage 3, counted
			// from spawn including the entry; in stage 1 it never fires.
			if ((stage == 2 && enemy_iter == 15)
					|| (stage == 3 && enemy_iter == 8)) {

				objectonImagename[objectonScreen_count] = GameCanvas.FIRE;
				objectonX_position[objectonScreen_count] = enemy_x + 7;
				objectonY_position[objectonScreen_count] = enemy_y + 24;
				objectonIter[objectonScreen_count] = 0;
				objectonCrash_sx[objectonScreen_count] = 1;
				objectonCrash_sy[objectonScreen_count] = 7;
				objectonCrash_ex[objectonScreen_count] = 7;
				objectonCrash_ey[objectonScreen_count] = 11;

				objectonScreen_count++;

				if (objectonScreen_count == 20)
					objectonScreen_count = 0;

				enemy_iter = 0;
			}
		}
	}

	// ****************************************************************
	// ** check_crash()
	// ****************************************************************
	void check_Crash() {

		// kunai vs attack objects
		if (kunai_exist) {

			// Kunai box is 9 × 8 px inclusive, shifted 13 px right like the object boxes below.
			sx1 = 0 + kunai_x + 13;
			ex1 = 8 + kunai_x + 13;
			sy1 = 0 + kunai_y + 2;
			ey1 = 7 + kunai_y + 2;

			for (i = 0; i < 20; i++) {
				if (objectonImagename[i] != NOTHING && objectonDraw[i]) {
					if (objectonImagename[i] != GameCanvas.FIRE) {

						sx2 = objectonCrash_sx[i] + objectonX_position[i] + 13;
						ex2 = objectonCrash_ex[i] + objectonX_position[i] + 13;
						sy2 = objectonCrash_sy[i] + objectonY_position[i];
						ey2 = objectonCrash_ey[i] + objectonY_position[i];

						// Inclusive rectangle overlap; e.g. kunai at (50, 100) gives 63..71 ×
						// 102..109, an object at (40, 95) gives 56..69 × 98..111, the overlap is
						// 63..69 × 102..109, and the flash lands at (52, 91).
						if (sx1 <= ex2 && ex1 >= sx2 && sy1 <= ey2
								&& ey1 >= sy2) {

							cx1 = (sx1 > sx2) ? sx1 : sx2;
							cx2 = (ex1 > ex2) ? ex2 : ex1;
							cy1 = (sy1 > sy2) ? sy1 : sy2;
							cy2 = (ey1 > ey2) ? ey2 : ey1;

							light_x = (cx1 + cx2) / 2 - 14;
							light_y = (cy1 + cy2) / 2 - 14;

							light_exist = true;

							// A hit removes the object, spends the kunai and awards 50, 150 or 10
							// × stage by image; the break limits one kunai to one object.
							if (objectonImagename[i] == GameCanvas.BAT1
									|| objectonImagename[i] == GameCanvas.BAT2)
								score += 50;
							else if (objectonImagename[i] == GameCanvas.SKELETON1
									|| objectonImagename[i] == GameCanvas.SKELETON2)
								score += 150;
							else
								score += stage * 10;

							objectonImagename[i] = NOTHING;
							objectonIter[i] = 0;
							kunai_exist = false;

							break;
						}
					}
				}
			}
		}

		// kunai vs boss
		if (kunai_exist && play_flag == PLAY_BOSS) {

			// The hand and body tests reuse the kunai box built above.
			if (kunai_x >= 0) {

				// Hand hits only flash and consume the kunai without harming the boss. The later
				// body test reuses the same sx1..ey1, and only a kunai that is left can hit it.
				sx2 = 6 + boss_rhand_x + 13;
				ex2 = 30 + boss_rhand_x + 13;
				sy2 = 7 + boss_rhand_y;
				ey2 = 18 + boss_rhand_y;

				if (sx1 <= ex2 && ex1 >= sx2 && sy1 <= ey2 && ey1 >= sy2) {

					cx1 = (sx1 > sx2) ? sx1 : sx2;
					cx2 = (ex1 > ex2) ? ex2 : ex1;
					cy1 = (sy1 > sy2) ? sy1 : sy2;
					cy2 = (ey1 > ey2) ? ey2 : ey1;

					ani_flag = 0;
					light_x = (cx1 + cx2) / 2 - 14;
					light_y = (cy1 + cy2) / 2 - 14;
					light_exist = true;
					kunai_exist = false;
				}

				sx2 = 6 + boss_lhand_x + 13;
				ex2 = 30 + boss_lhand_x + 13;
				sy2 = 7 + boss_lhand_y;
				ey2 = 18 + boss_lhand_y;

				if (sx1 <= ex2 && ex1 >= sx2 && sy1 <= ey2 && ey1 >= sy2) {

					cx1 = (sx1 > sx2) ? sx1 : sx2;
					cx2 = (ex1 > ex2) ? ex2 : ex1;
					cy1 = (sy1 > sy2) ? sy1 : sy2;
					cy2 = (ey1 > ey2) ? ey2 : ey1;

					ani_flag = 0;
					light_x = (cx1 + cx2) / 2 - 14;
					light_y = (cy1 + cy2) / 2 - 14;
					light_exist = true;
					kunai_exist = false;

				}

				// The body box is fixed at x 88..140 and tracks only boss_y, covering y 29..65
				// below it.
				sx2 = 88;
				ex2 = 140;
				sy2 = 29 + boss_y;
				ey2 = 65 + boss_y;

				// kunai_exist is tested again here, so a kunai already used up on a hand cannot
				// also hurt the body.
				if (kunai_exist && sx1 <= ex2 && ex1 >= sx2 && sy1 <= ey2 && ey1 >= sy2) {

					cx1 = (sx1 > sx2) ? sx1 : sx2;
					cx2 = (ex1 > ex2) ? ex2 : ex1;
					cy1 = (sy1 > sy2) ? sy1 : sy2;
					cy2 = (ey1 > ey2) ? ey2 : ey1;

					bosslife--;
					ani_flag = 0;

					light_x = (cx1 + cx2) / 2 - 14;
					light_y = (cy1 + cy2) / 2 - 14;

					light_exist = true;
					smoke_exist = true;

					if (bosslife <= 0) {

						// The kill awards (2 × stage - 1) × 1000: 1000, 3000 or 5000 by stage. It
						// clears all objects, and PLAY_BOSS_DEATH then counts 42 ticks from
						// ani_flag 0.
						score += (stage * 2 - 1) * 1000;
						bosslife = 0;

						for (i = 0; i < 20; i++) {
							objectonImagename[i] = NOTHING;
							objectonDraw[i] = false;
							objectonIter[i] = 0;
						}

						kunai_exist = false;
						ani_flag = 0;
						play_flag = PLAY_BOSS_DEATH;

					} else {
						// A non-fatal hit pushes undrawn objects and, while above -20, the boss up
						// by 10 px, and awards 50.
						for (i = 0; i < 20; i++) {
							if (objectonImagename[i] != NOTHING
									&& !objectonDraw[i]) {
								objectonY_position[i] -= 10;
							}
						}
						score += 50;

						if (boss_y > -20)
							boss_y -= 10;

						kunai_exist = false;
						play_flag = PLAY_BOSS;
					}
				}
			}
		}

		// ninja vs attack objects, pins
		sx1 = ninjaCrash_sx[ninja_flag] + ninja_x;
		// The ninja box comes from the current pose's hitbox row; these tests run only in play
		// states where ninja_flag is LEFT1..RTOL5.
		ex1 = ninjaCrash_ex[ninja_flag] + ninja_x;
		sy1 = ninjaCrash_sy[ninja_flag] + ninja_y;
		ey1 = ninjaCrash_ey[ninja_flag] + ninja_y;

		for (i = 0; i < 20; i++) {
			if (objectonImagename[i] != NOTHING && objectonDraw[i]) {
				sx2 = objectonCrash_sx[i] + objectonX_position[i] + 13;
				ex2 = objectonCrash_ex[i] + objectonX_position[i] + 13;
				sy2 = objectonCrash_sy[i] + objectonY_position[i];
				ey2 = objectonCrash_ey[i] + objectonY_position[i];

				if (sx1 <= ex2 && ex1 >= sx2 && sy1 <= ey2 && ey1 >= sy2) {

					cx1 = (sx1 > sx2) ? sx1 : sx2;
					cx2 = (ex1 > ex2) ? ex2 : ex1;
					cy1 = (sy1 > sy2) ? sy1 : sy2;
					cy2 = (ey1 > ey2) ? ey2 : ey1;

					chungdol_x = (cx1 + cx2) / 2 - 10;
					chungdol_y = (cy1 + cy2) / 2 - 10;

					if (objectonImagename[i] == GameCanvas.PINLEFT) {
						objectonImagename[i] = NOTHING;
						objectonIter[i] = 0;
					} else if (objectonImagename[i] == GameCanvas.PINRIGHT) {
						objectonImagename[i] = NOTHING;
						objectonIter[i] = 0;
					}

					// A hit knocks the ninja into FALL with the same x shift as the other fall
					// paths and records the interrupted state in last_flag.
					if (ninja_flag == RIGHT1
							|| ninja_flag == RIGHT2)
						ninja_x -= 15;
					else if (ninja_flag == LTOR5)
						ninja_x -= 7;

					object_exist = true;
					ani_flag = 0;
					ninja_flag = FALL;
					// The break stops at the first hit, so one tick records only one fall.
					last_flag = play_flag;
					play_flag = PLAY_FALL;
					break;
				}
			}
		}

		// Pins count only if no object has made the ninja fall this frame, so last_flag keeps the
		// interrupted state.
		for (i = 0; i < pinonImagename.length; i++) {
			if (pinonImagename[i] != NOTHING && play_flag != PLAY_FALL) {
				sx2 = pinonCrash_sx[i] + pinonX_position[i];
				ex2 = pinonCrash_ex[i] + pinonX_position[i];
				sy2 = pinonCrash_sy[i] + pinonY_position[i];
				ey2 = pinonCrash_ey[i] + pinonY_position[i];

				if (sx1 <= ex2 && ex1 >= sx2 && sy1 <= ey2 && ey1 >= sy2) {

					cx1 = (sx1 > sx2) ? sx1 : sx2;
					cx2 = (ex1 > ex2) ? ex2 : ex1;
					cy1 = (sy1 > sy2) ? sy1 : sy2;
					cy2 = (ey1 > ey2) ? ey2 : ey1;

					chungdol_x = (cx1 + cx2) / 2 - 10;
					chungdol_y = (cy1 + cy2) / 2 - 10;

					pinonImagename[i] = NOTHING;
					pinonIter[i] = 0;

					if (ninja_flag == RIGHT1
							|| ninja_flag == RIGHT2)
						ninja_x -= 15;

					else if (ninja_flag == LTOR5)
						ninja_x -= 7;

					object_exist = true;
					ani_flag = 0;
					ninja_flag = FALL;
					last_flag = play_flag;
					play_flag = PLAY_FALL;

					break;
				}
			}
		}

		if (enemy_exist && kunai_exist) {

			// The kunai is rebuilt here with a 4 px height for the enemy test, and the enemy box
			// is 24 × 24 with no 13 px shift.
			sx1 = 0 + kunai_x + 13;
			ex1 = 8 + kunai_x + 13;
			sy1 = 0 + kunai_y + 2;
			ey1 = 4 + kunai_y + 2;

			sx2 = 0 + enemy_x;
			ex2 = 23 + enemy_x;
			sy2 = 0 + enemy_y;
			ey2 = 23 + enemy_y;

			if (sx1 <= ex2 && ex1 >= sx2 && sy1 <= ey2 && ey1 >= sy2) {
				cx1 = (sx1 > sx2) ? sx1 : sx2;
				cx2 = (ex1 > ex2) ? ex2 : ex1;
				cy1 = (sy1 > sy2) ? sy1 : sy2;
				cy2 = (ey1 > ey2) ? ey2 : ey1;

				light_x = (cx1 + cx2) / 2 - 14;
				light_y = (cy1 + cy2) / 2 - 14;
				light_exist = true;

				// The enemy gives 50 in stage 2 (frames 15, 16) and 150 in stage 3 (17, 18).
				if (enemy_imagename == GameCanvas.BAT1 || enemy_imagename == GameCanvas.BAT2)
					score += 50;
				else
					score += 150;

				// The enemy is removed outright, so a later attack entry of kind 4 can summon a
				// new one.
				enemy_exist = false;
				kunai_exist = false;
			}
		}
	} // ** crash() Method End 
	}
