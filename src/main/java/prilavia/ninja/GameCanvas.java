/*
 * Draws every screen of a wall-to-wall jumping game and turns key presses into changes on the game
 * state kept in main.task. paint chooses a screen from game_flag and, during play, from play_flag.
 * It then layers the play field, the walls, the ninja, objects, sparks and the bottom status bar
 * through the draw_ helpers. keyPressed and keyReleased only write fields of main.task (jump
 * start, queued jump, kunai, pause, continue) or hand control to main, and paint reads those same
 * fields on the next frame. The Graphics and DirectGraphics handles are stored on the first paint
 * call, so every draw_ helper depends on paint having run at least once.
 */
package prilavia.ninja;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full-screen canvas that both renders and handles input; all game state it reads or writes lives
 * on main.task, not in this class.
 */
public class GameCanvas extends FullCanvas{
	/**
	 * Shared handle to the midlet; through it this class reaches the game state (task), the image
	 * loader, sound effects, the display and the title menu.
	 */
	NinjaMain main;
	/**
	 * Label images for the status bar: [1] and [3] are drawn in the bottom strip, [2] once for
	 * each life beyond the first, and [0] just after the meter digits.
	 */
	Image textImg[];
	/**
	 * Background images: [1] is the repeating wall tile, [3] is drawn at (135,13) outside boss
	 * phases, [0] is the one-frame flash at light_x/light_y, and [2] marks the chungdol spot
	 * during a fall.
	 */
	Image backImg[];	
	Image ninjaImg[];	
	/**
	 * Digit images indexed directly by a value from 0 to 9, so every digit computed for time,
	 * meter or score has to stay in that range.
	 */
	Image numImg[];
	/**
	 * Sprites used by splitImage and draw_Object; [0] is the alternate frame shown while a
	 * first-form attack blinks, and [9] is the kunai.
	 */
	Image objectImg[];
	/**
	 * Boss images: [0] is the body, [1] a hand (mirrored for the left one), and [2] and [3] are
	 * effect frames; [3] is also drawn as smoke during the boss fight.
	 */
	Image bossImg[];	
	/**
	 * Two enemy frames shared by bats and skeletons; nextStage refreshes this reference, and it is
	 * released while the stage 2 scene is being left.
	 */
	Image enemyImg[];
	/**
	 * clearImg is loaded on the first FIRE press that reaches GAME_CLEAR; overImg is released when
	 * the player continues.
	 */
	Image overImg, clearImg;	
	/**
	 * Graphics object taken from the first paint call and reused by every helper on later frames.
	 */
	Graphics gx;	
	/**
	 * Nokia DirectGraphics wrapper over the same Graphics, used for horizontal flips and
	 * 90/180/270 degree rotations.
	 */
	DirectGraphics dg;
	
	/**
	 * Four digits of the remaining time as MM:SS: tens of minutes, minutes, tens of seconds and
	 * seconds.
	 */
	int time1, time2, time3, time4;
	/**
	 * Three digits of the distance meter: hundreds, tens and units of meter/20.
	 */
	int meter1, meter2, meter3; 
	
	/**
	 * Copies the image array references from the loader, so the loader must have filled them
	 * before this canvas is built; enemyImg, bossImg, overImg and clearImg are not set here.
	 */
	public GameCanvas(NinjaMain m){
		main=m;
		textImg=m.gameLoader.textImg;
		backImg=m.gameLoader.backImg;		
		numImg=m.gameLoader.numImg;
		objectImg=m.gameLoader.objectImg;		
		ninjaImg=m.gameLoader.ninjaImg;
	}
	
	/**
	 * Sprite kind codes 0 to 19 are stored in the task's object and pin tables and selected in
	 * splitImage; BUCHAE and NAT 1-4 are one image in four rotations, while PYOCHANG 1-4 are four
	 * separate images.
	 */
	static final int ATTACK_BUCHAE1=0;
	static final int ATTACK_BUCHAE2=1;
	static final int ATTACK_BUCHAE3=2;
	static final int ATTACK_BUCHAE4=3;	
	static final int ATTACK_NAT1=4;
	static final int ATTACK_NAT2=5;	
	static final int ATTACK_NAT3=6;
	static final int ATTACK_NAT4=7;	
	static final int ATTACK_PYOCHANG1=8;
	static final int ATTACK_PYOCHANG2=9;
	static final int ATTACK_PYOCHANG3=10;
	static final int ATTACK_PYOCHANG4=11;
	
	static final int PINLEFT=12;
	static final int PINRIGHT=13;
	static final int KUNAI=14;	
	static final int BAT1=15;
	static final int BAT2=16;	
	static final int SKELETON1=17;
	static final int SKELETON2=18;	
	static final int FIRE=19;	
	/**
	 * Not a sprite code: it is compared with boss_movement in draw_Object, and splitImage has no
	 * case for it.
	 */
	static final int ATTACK=20;
	
	/**
	 * Dispatches first on game_flag and then on play_flag; getGameAction maps keys to directions
	 * and FIRE, while the soft keys and number keys are matched on the raw keyCode.
	 */
	public void keyPressed(int keyCode){
		int key = getGameAction(keyCode);
		// During play each play_flag state has its own key set; every state shown accepts the two
		// soft keys (menu and pause).
		if (main.task.game_flag==TaskControl.GAME_PLAY){
			if (main.task.play_flag==TaskControl.PLAY_NORMAL){
				switch(key){
					// UP is handled only in normal play and only while the ninja stands on a wall;
					// keyReleased clears the flag again under the same conditions.
					case Canvas.UP:
						if (main.task.ninja_movement==TaskControl.NINJA_NORMAL)
							main.task.keyFlag=true;
					break;
					// A jump starts only when pressing toward the opposite wall: LEFT works only
					// while standing on the right wall (RIGHT1/RIGHT2).
					case Canvas.LEFT:
						if (main.task.ninja_movement==TaskControl.NINJA_NORMAL && (main.task.ninja_flag==TaskControl.RIGHT1||main.task.ninja_flag==TaskControl.RIGHT2)){
							main.task.ninja_movement=TaskControl.NINJA_JUMP;
							// Sound effect 5 marks the start of a jump, played only when sound is
							// switched on.
							if (main.soundFlag)
								main.gameEffect.eachSound(5);
						}
						else if (main.task.ninja_movement==TaskControl.NINJA_JUMP){
							if (main.task.ninja_flag==TaskControl.LTOR1 || main.task.ninja_flag==TaskControl.LTOR2 || main.task.ninja_flag==TaskControl.LTOR3 || main.task.ninja_flag==TaskControl.LTOR4 || main.task.ninja_flag==TaskControl.LTOR5)
								main.task.next_jump=true;
							else
								main.task.next_jump=false;
						}
					break;
					// Mirror of the LEFT case: a jump starts from the left wall, and a jump is
					// queued only during right-to-left frames (RTOL1-5).
					case Canvas.RIGHT:
						if (main.task.ninja_movement==TaskControl.NINJA_NORMAL && (main.task.ninja_flag==TaskControl.LEFT1||main.task.ninja_flag==TaskControl.LEFT2)){
							main.task.ninja_movement=TaskControl.NINJA_JUMP;
							if (main.soundFlag)
								main.gameEffect.eachSound(5);
						}
						else if (main.task.ninja_movement==TaskControl.NINJA_JUMP){
							if (main.task.ninja_flag==TaskControl.RTOL1 || main.task.ninja_flag==TaskControl.RTOL2 || main.task.ninja_flag==TaskControl.RTOL3 || main.task.ninja_flag==TaskControl.RTOL4 || main.task.ninja_flag==TaskControl.RTOL5)
								main.task.next_jump=true;
							else
								main.task.next_jump=false;
						}
					break;
					// The kunai can be thrown only in the air and spawns 13 px right and 2 px
					// below the ninja's top-left corner; since there is a single kunai slot, a
					// second throw restarts the one already flying.
					case Canvas.FIRE:
						if (main.task.ninja_movement==TaskControl.NINJA_JUMP){
							main.task.kunai_x=main.task.ninja_x+13;
							main.task.kunai_y=main.task.ninja_y+2;
							main.task.kunai_exist=true;			
						}
					break;
				}
				// Second switch on the raw keyCode because soft keys have no game action; both
				// switches run on every press.
				switch(keyCode){
					// Soft key 1 leaves to the menu with resumeFlag set and game_flag 6, creating
					// the title canvas only the first time it is needed.
					case FullCanvas.KEY_SOFTKEY1:
						main.resumeFlag=true;
						main.task.game_flag=6;
						if (main.titleCanvas==null)
							main.titleCanvas = new TitleCanvas(main);
						main.display.setCurrent(main.titleCanvas.menuList);	
					break;
					// Soft key 2 pauses: game_flag 5 is drawn as "Pause" by paint, and only soft
					// key 2 leaves it.
					case FullCanvas.KEY_SOFTKEY2:
						main.task.game_flag=5;
					break;
				}				
			} // if (main.task.play_flag==TaskControl.PLAY_NORMAL) script end			
			else if (main.task.play_flag==TaskControl.PLAY_BOSS_INTRO){
				switch(keyCode){
					case FullCanvas.KEY_SOFTKEY1:
						main.resumeFlag=true;
						main.task.game_flag=6;
						if (main.titleCanvas==null)
							main.titleCanvas = new TitleCanvas(main);
						main.display.setCurrent(main.titleCanvas.menuList);	
					break;
					case FullCanvas.KEY_SOFTKEY2:
						main.task.game_flag=5;
					break;
				}
			} // if (main.task.play_flag==TaskControl.PLAY_BOSS_INTRO) script end
			else if (main.task.play_flag==TaskControl.PLAY_BOSS){
				switch(key){					
					case Canvas.LEFT:
						if (main.task.ninja_movement==TaskControl.NINJA_NORMAL && (main.task.ninja_flag==TaskControl.RIGHT1||main.task.ninja_flag==TaskControl.RIGHT2)){
							main.task.ninja_movement=TaskControl.NINJA_JUMP;
							if (main.soundFlag)
								main.gameEffect.eachSound(5);
						}
						else if (main.task.ninja_movement==TaskControl.NINJA_JUMP){
							if (main.task.ninja_flag==TaskControl.LTOR1 || main.task.ninja_flag==TaskControl.LTOR2 || main.task.ninja_flag==TaskControl.LTOR3 || main.task.ninja_flag==TaskControl.LTOR4  || main.task.ninja_flag==TaskControl.LTOR5)
								main.task.next_jump=true;
							else
								main.task.next_jump=false;
						}
					break;
					case Canvas.RIGHT:
						if (main.task.ninja_movement==TaskControl.NINJA_NORMAL && (main.task.ninja_flag==TaskControl.LEFT1||main.task.ninja_flag==TaskControl.LEFT2)){
							main.task.ninja_movement=TaskControl.NINJA_JUMP;
							if (main.soundFlag)
								main.gameEffect.eachSound(5);
						}
						else if (main.task.ninja_movement==TaskControl.NINJA_JUMP){
							if (main.task.ninja_flag==TaskControl.RTOL1 || main.task.ninja_flag==TaskControl.RTOL2 || main.task.ninja_flag==TaskControl.RTOL3 || main.task.ninja_flag==TaskControl.RTOL4 || main.task.ninja_flag==TaskControl.RTOL5)
								main.task.next_jump=true;
							else
								main.task.next_jump=false;
						}
					break;
					case Canvas.FIRE:
						if (main.task.ninja_movement==TaskControl.NINJA_JUMP){
							main.task.kunai_x=main.task.ninja_x+13;
							main.task.kunai_y=main.task.ninja_y+2;
							main.task.kunai_exist=true;	
							// A throw counts toward boss_kunai_count only once boss_y is greater
							// than 5.
							if(main.task.boss_y>5)
								main.task.boss_kunai_count++;
						}
					break;
				}
				switch(keyCode){
					case FullCanvas.KEY_SOFTKEY1:
						main.resumeFlag=true;
						main.task.game_flag=6;
						if (main.titleCanvas==null)
							main.titleCanvas = new TitleCanvas(main);
						main.display.setCurrent(main.titleCanvas.menuList);	
					break;
					case FullCanvas.KEY_SOFTKEY2:
						main.task.game_flag=5;
					break;
				}
			} // if (main.task.play_flag==TaskControl.PLAY_BOSS) script end
			else if (main.task.play_flag==TaskControl.PLAY_BOSS_DEATH){
				switch(keyCode){
					case FullCanvas.KEY_SOFTKEY1:
						main.resumeFlag=true;
						main.task.game_flag=6;
						if (main.titleCanvas==null)
							main.titleCanvas = new TitleCanvas(main);
						main.display.setCurrent(main.titleCanvas.menuList);	
					break;
					case FullCanvas.KEY_SOFTKEY2:
						main.task.game_flag=5;
					break;
				}
			} // if (main.task.play_flag==TaskControl.PLAY_BOSS_DEATH) script end
			else if (main.task.play_flag==TaskControl.PLAY_FALL){
				switch(keyCode){
					case FullCanvas.KEY_SOFTKEY1:
						main.resumeFlag=true;
						main.task.game_flag=6;
						if (main.titleCanvas==null)
							main.titleCanvas = new TitleCanvas(main);
						main.display.setCurrent(main.titleCanvas.menuList);	
					break;
					case FullCanvas.KEY_SOFTKEY2:
						main.task.game_flag=5;
					break;
				}
			} // if (main.task.play_flag==TaskControl.PLAY_FALL) script end
			else if (main.task.play_flag==TaskControl.PLAY_SCENE){
				if (key==Canvas.FIRE){
					if (main.task.stage==1)
						nextStage();
					else if (main.task.stage==2){						
						// Both enemy frames and both array references (here and in the loader) are
						// dropped before System.gc, so that memory can be reclaimed before
						// nextStage loads the next stage's images.
						for (int i=0;i<2;i++){	
							main.gameLoader.enemyImg[i] = null;
							enemyImg[i] = null;
						}
						main.gameLoader.enemyImg=null;
						enemyImg=null;
						System.gc();
						nextStage();
					}
					else if (main.task.stage==3){
						// scene_end_flag is set by draw_Scene when it draws the last page, so a
						// FIRE press before that page has been painted only advances scene_flag.
						if (main.task.scene_end_flag==TaskControl.SCENE_END){
							main.task.game_flag=TaskControl.GAME_CLEAR;
							// The clear image is loaded on demand and kept, so a second pass
							// through this branch does not reload it.
							if (clearImg==null){
								main.gameLoader.gameClearImage();
								clearImg = main.gameLoader.clearImg;
							}
						}
						else
							main.task.scene_flag++;
					}					
				}						
			} // if (main.task.play_flag==TaskControl.PLAY_SCENE) script end
		}// if (main.task.game_flag==TaskControl.GAME_PLAY) script end			
		else if (main.task.game_flag==TaskControl.GAME_CLEAR){			
			// FIRE on the clear screen stops the task, records its score as the total and hands
			// control back to main with the GAMEEND step.
			if (key==Canvas.FIRE){				
				main.task.cancel();
				main.totalScore=main.task.score;
				main.resumeFlag=false;
				main.gameStep=NinjaMain.GAMEEND;
				main.control();				
				
			}
		}// if (main.task.game_flag==TaskControl.GAME_CLEAR) script end			
		else if (main.task.game_flag==TaskControl.GAME_END){
			// Continue and end are offered only while credits remain; with zero credits every key
			// is ignored here.
			if (main.task.credit!=0){
				switch(keyCode){
					// Continuing applies only when level is 0, but screen_changed is set on every
					// NUM1 press; each continue costs a credit, refills life to 3 and adds the
					// current score to totalScore.
					case KEY_NUM1: // continue
						if (main.task.level==0){
							main.task.credit--;
							main.task.life = 3;
							main.totalScore+=main.task.score;
							// Time is in milliseconds (timeNMeter divides by 1000): a boss retry
							// gets 20 s, while normal stages get 300000, 420000 or 600000 ms, that
							// is 5, 7 or 10 minutes; any other last_flag keeps the current time.
							if (main.task.last_flag==TaskControl.PLAY_BOSS || main.task.last_flag==TaskControl.PLAY_BOSS_BACK)
								main.task.time = 20000;
							else if (main.task.last_flag==TaskControl.PLAY_NORMAL){
								switch(main.task.stage){
									case 1:
										main.task.time = 300000;
										break;
									case 2:
										main.task.time = 420000;
										break;
									case 3:
										main.task.time = 600000;
										break;
								}
							}
							main.task.game_flag=TaskControl.GAME_PLAY;
							// Play resumes in the phase where the ninja was lost, which was saved
							// in last_flag.
							main.task.play_flag=main.task.last_flag;
							// The game-over image is released on continue, since paint draws it
							// only in GAME_END.
							if (overImg != null){								
								overImg = null;
								main.gameLoader.overImg = null;
								System.gc();
							}
						}
						main.task.screen_changed=true;						
					break;
					// Ending assigns the current score to totalScore instead of adding it, then
					// returns control to main with the GAMEEND step.
					case KEY_NUM2:
						main.totalScore=main.task.score;
						main.gameStep=NinjaMain.GAMEEND;
						main.resumeFlag=false;
						main.control();
					break;
				}
			}
		}// if (main.task.game_flag==TaskControl.GAME_END) script end
		else if (main.task.game_flag==5){
			if (keyCode==FullCanvas.KEY_SOFTKEY2)
				main.task.game_flag=TaskControl.GAME_PLAY;
		}// if (main.task.game_flag==5) script end
	}// void keyPressed()
	
	/**
	 * Clears keyFlag only in normal play while standing; if the ninja has already jumped when UP
	 * is released, keyFlag stays set.
	 */
	protected void keyReleased(int keyCode){
		int key = getGameAction(keyCode);
		if (main.task.game_flag==TaskControl.GAME_PLAY){
			if (main.task.play_flag==TaskControl.PLAY_NORMAL){
				if (key==Canvas.UP && main.task.ninja_movement==TaskControl.NINJA_NORMAL)
					main.task.keyFlag=false;
			}
		}
	}// keyReleased() end
	
	/**
	 * The stage number is incremented before stageImage so the loader receives the new stage;
	 * screen_changed makes paint draw the title card and call stageInit exactly once.
	 */
	void nextStage(){ // movement to next stage
		main.task.scene_end_flag=0;
		main.task.stage++;		
		main.task.game_flag=TaskControl.GAME_STAGE;		
		main.task.screen_changed=true;		
		// loading background , enemy image
		main.gameLoader.stageImage(main.task.stage);
		// Picks up the enemy array the loader has just built, which replaces the reference nulled
		// when the stage 2 scene was left.
		enemyImg=main.gameLoader.enemyImg;	
	}
	
	/**
	 * Life icons: 3 lives draw two icons (x 138 and 152), 2 lives draw one at 152, and any other
	 * value draws none.
	 */
	void noRedrawBackground(){// draws the status bar at the bottom of the screen
		gx.setColor(132,0,216);
		gx.drawLine(1, 179, 175, 179);
		gx.drawImage(textImg[1], 11, 182, Graphics.TOP|Graphics.LEFT);		
		switch(main.task.life){			
			case 2:
				gx.drawImage(textImg[2], 152, 206, Graphics.BOTTOM|Graphics.LEFT);
			break;
			case 3:
				gx.drawImage(textImg[2], 138, 206, Graphics.BOTTOM|Graphics.LEFT);
				gx.drawImage(textImg[2], 152, 206, Graphics.BOTTOM|Graphics.LEFT);					
			break;			
		}
		gx.drawImage(textImg[3], 30, 206, Graphics.BOTTOM|Graphics.LEFT);		
	}
	
	/**
	 * Once wall_y is 0 or more it is pulled back by one 40 px tile, so it stays negative while the
	 * repeating tiles look the same; for example 5 becomes -35 and the tiles land at -38, 2, 42
	 * and so on up to 162.
	 */
	void draw_Wall(){
		if (main.task.wall_y>=0)
			main.task.wall_y=main.task.wall_y-40;
		// Six 40 px tiles span 240 px, which covers the 208 px screen at any offset down to -40;
		// the left column is anchored at x 0 and the right column at x 176.
		for (int i=0;i<6;i++){
			gx.drawImage(backImg[1], 0, main.task.wall_y+(40*i)-3, Graphics.TOP|Graphics.LEFT);	
			gx.drawImage(backImg[1], 176, main.task.wall_y+(40*i)-3, Graphics.TOP|Graphics.RIGHT);
		}
	}
	
	/**
	 * Worked example: time 300000 is 300 s, so time1 = 300/600 = 0, time2 = 5, time3 = 0 and time4
	 * = 0, shown as 05:00; time1 is tens of minutes because 600 s is ten minutes.
	 */
	void timeNMeter(){		
		time1=main.task.time/1000/600;
		time2=(main.task.time/1000/60)%10;
		time3=(main.task.time/1000%60)/10;
		time4=(main.task.time/1000%60)%10;
	
		gx.drawImage(numImg[time1], 11, 206, Graphics.BOTTOM|Graphics.LEFT);
		gx.drawImage(numImg[time2], 20, 206, Graphics.BOTTOM|Graphics.LEFT);
		gx.drawImage(numImg[time3], 34, 206, Graphics.BOTTOM|Graphics.LEFT);
		gx.drawImage(numImg[time4], 43, 206, Graphics.BOTTOM|Graphics.LEFT);
		
		// The meter is hidden in every boss phase, including a fall whose last_flag is PLAY_BOSS;
		// otherwise meter/20 is shown as three digits, for example meter 2460 gives 123, so meter
		// must stay below 20000 for the hundreds digit to index numImg.
		if (main.task.play_flag!=TaskControl.PLAY_BOSS_INTRO && main.task.play_flag!=TaskControl.PLAY_BOSS && main.task.play_flag!=TaskControl.PLAY_BOSS_BACK && main.task.play_flag!=TaskControl.PLAY_BOSS_DEATH  && !(main.task.play_flag==TaskControl.PLAY_FALL && main.task.last_flag==TaskControl.PLAY_BOSS)){
			meter1=(main.task.meter/20)/100;
			meter2=((main.task.meter/20)%100)/10;
			meter3=(main.task.meter/20)%10;
				
			gx.drawImage(numImg[meter1], 74, 206, Graphics.BOTTOM|Graphics.LEFT);
			gx.drawImage(numImg[meter2], 83, 206, Graphics.BOTTOM|Graphics.LEFT);
			gx.drawImage(numImg[meter3], 92, 206, Graphics.BOTTOM|Graphics.LEFT);
			
			gx.drawImage(textImg[0], 103, 206, Graphics.BOTTOM|Graphics.LEFT);
		}
	}// timeNMeter() end	

	/**
	 * Each pose also fixes ninja_x and ninja_y, and keyPressed uses those fields to spawn the
	 * kunai; poses facing the left wall are mirrored through dg, and right-wall poses are anchored
	 * on their right edge at x 163.
	 */
	void draw_Ninja(){
		switch (main.task.ninja_flag){
			case TaskControl.LEFT1:
				main.task.ninja_x=15;
				main.task.ninja_y=138;
				dg.drawImage(ninjaImg[0], main.task.ninja_x, main.task.ninja_y, Graphics.TOP|Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
			break;
			case TaskControl.LEFT2:
				main.task.ninja_x=15;
				main.task.ninja_y=138;
				dg.drawImage(ninjaImg[1], main.task.ninja_x, main.task.ninja_y, Graphics.TOP|Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
			break;			
			case TaskControl.RIGHT1: 
				main.task.ninja_x=163;
				main.task.ninja_y=138;
				gx.drawImage(ninjaImg[0], main.task.ninja_x, main.task.ninja_y, Graphics.TOP|Graphics.RIGHT);
			break;
			case TaskControl.RIGHT2:
				main.task.ninja_x=163;
				main.task.ninja_y=138;
				gx.drawImage(ninjaImg[1], main.task.ninja_x, main.task.ninja_y, Graphics.TOP|Graphics.RIGHT);
			break;
			// Left-to-right flight passes x 36, 63, 90, 117 and 130 with y dipping to 121 in the
			// middle; RTOL1-5 retrace the same points from the other side.
			case TaskControl.LTOR1:
				main.task.ninja_x=36;
				main.task.ninja_y=128;
				dg.drawImage(ninjaImg[2], main.task.ninja_x, main.task.ninja_y, Graphics.TOP|Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
			break;
			case TaskControl.LTOR2:
				main.task.ninja_x=63;
				main.task.ninja_y=121;
				dg.drawImage(ninjaImg[2], main.task.ninja_x, main.task.ninja_y, Graphics.TOP|Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
			break;
			case TaskControl.LTOR3:
				main.task.ninja_x=90;
				main.task.ninja_y=122;
				dg.drawImage(ninjaImg[2], main.task.ninja_x, main.task.ninja_y, Graphics.TOP|Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
			break;
			case TaskControl.LTOR4:
				main.task.ninja_x=117;
				main.task.ninja_y=128;
				dg.drawImage(ninjaImg[2], main.task.ninja_x, main.task.ninja_y, Graphics.TOP|Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
			break;
			case TaskControl.LTOR5:
				main.task.ninja_x=130;
				main.task.ninja_y=135;
				dg.drawImage(ninjaImg[2], main.task.ninja_x, main.task.ninja_y, Graphics.TOP|Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
			break;
			case TaskControl.RTOL1:
				main.task.ninja_x=117;
				main.task.ninja_y=128;
				gx.drawImage(ninjaImg[2], main.task.ninja_x, main.task.ninja_y, Graphics.TOP|Graphics.LEFT);
			break;
			case TaskControl.RTOL2:
				main.task.ninja_x=90;
				main.task.ninja_y=121;
				gx.drawImage(ninjaImg[2], main.task.ninja_x, main.task.ninja_y, Graphics.TOP|Graphics.LEFT);
			break;
			case TaskControl.RTOL3:
				main.task.ninja_x=63;
				main.task.ninja_y=122;
				gx.drawImage(ninjaImg[2], main.task.ninja_x, main.task.ninja_y, Graphics.TOP|Graphics.LEFT);
			break;
			case TaskControl.RTOL4:
				main.task.ninja_x=36;
				main.task.ninja_y=128;
				gx.drawImage(ninjaImg[2], main.task.ninja_x, main.task.ninja_y, Graphics.TOP|Graphics.LEFT);
			break;
			case TaskControl.RTOL5:
				main.task.ninja_x=15;
				main.task.ninja_y=135;
				gx.drawImage(ninjaImg[2], main.task.ninja_x, main.task.ninja_y, Graphics.TOP|Graphics.LEFT);
			break;
			// A falling ninja keeps the position set elsewhere; x equal to 148 is treated as the
			// right wall and drawn mirrored, anchored at x 163.
			case TaskControl.FALL:
				if (main.task.ninja_x==148)
					dg.drawImage(ninjaImg[3], 163, main.task.ninja_y, Graphics.TOP|Graphics.RIGHT, DirectGraphics.FLIP_HORIZONTAL);
				else
					gx.drawImage(ninjaImg[3], main.task.ninja_x, main.task.ninja_y, Graphics.TOP|Graphics.LEFT);
			break;
		}
	}// draw_Ninja() end

	/**
	 * While standing, gage_flag moves one step per frame between 1 and 6 and reverses at each end
	 * (6 with direction -1 becomes 5); in the air it is frozen, and that frozen value also sets
	 * spark speed in draw_Spark.
	 */
	void draw_Gage(){		
		if (main.task.ninja_movement==TaskControl.NINJA_NORMAL){
			main.task.gage_flag=main.task.gage_flag+main.task.gage_direction;
			if (main.task.gage_flag < 1) main.task.gage_flag=1;
			else if (main.task.gage_flag > 6) main.task.gage_flag=6;
			
			if (main.task.gage_flag==1) main.task.gage_direction=1;
			else if(main.task.gage_flag==6)	main.task.gage_direction=-1;
		}
		gx.setColor(0);
		// The black 128 px background is drawn first so that a shrinking bar is erased; the blue
		// bar is (gage_flag-1)*20 px, which ranges from 0 to 100 px.
		gx.fillRect(48, 182, 128, 9);	
		gx.setColor(0, 109, 255);
		gx.fillRect(48, 182, (main.task.gage_flag-1)*20, 9);
	}// draw_Gage() end
	
	/**
	 * Each spark is drawn for five frames (iter 1 to 5) and cleared after the fifth; while the
	 * ninja jumps it slides down 4+2*gage_flag px per frame, so gage_flag 6 gives 16 px.
	 */
	void draw_Spark(){
		if (main.task.spark_right){
			main.task.spark_right_iter++;					
			if (main.task.ninja_movement==TaskControl.NINJA_JUMP)
				main.task.spark_right_y+=(4+2*main.task.gage_flag);				
			gx.drawImage(ninjaImg[4], 166, main.task.spark_right_y, Graphics.TOP|Graphics.RIGHT);
			if(main.task.spark_right_iter > 4){
				main.task.spark_right_iter= 0;
				main.task.spark_right=false;
			}			
		}
		if (main.task.spark_left){
			main.task.spark_left_iter++;					
			if (main.task.ninja_movement==TaskControl.NINJA_JUMP)
				main.task.spark_left_y+=(4+2*main.task.gage_flag);				
			// The left spark is the same image mirrored and anchored on its left edge at x 12.
			dg.drawImage(ninjaImg[4], 12, main.task.spark_left_y, Graphics.TOP|Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
			if(main.task.spark_left_iter > 4){
				main.task.spark_left_iter= 0;
				main.task.spark_left=false;
			}			
		}
	}
	
	/**
	 * The last argument of dg.drawImage is the Nokia manipulation value, where 90, 180 and 270
	 * rotate by that many degrees (180+90 is 270); an unknown kind, such as ATTACK or the 10000
	 * empty-pin marker, draws nothing.
	 */
	void splitImage(int x, int y, int kind){
		switch(kind){				
			case ATTACK_BUCHAE1:gx.drawImage(objectImg[1], x, y, Graphics.TOP|Graphics.LEFT);break;
			case ATTACK_BUCHAE2:dg.drawImage(objectImg[1], x, y, Graphics.TOP|Graphics.LEFT,180+90);break;
			case ATTACK_BUCHAE3:dg.drawImage(objectImg[1], x, y, Graphics.TOP|Graphics.LEFT, 180);break;
			case ATTACK_BUCHAE4:dg.drawImage(objectImg[1], x, y, Graphics.TOP|Graphics.LEFT, 90);break;
			case ATTACK_NAT1:gx.drawImage(objectImg[4], x, y, Graphics.TOP|Graphics.LEFT);break;
			case ATTACK_NAT2:dg.drawImage(objectImg[4], x, y, Graphics.TOP|Graphics.LEFT,90+180);break;
			case ATTACK_NAT3:dg.drawImage(objectImg[4], x, y, Graphics.TOP|Graphics.LEFT,180);break;
			case ATTACK_NAT4:dg.drawImage(objectImg[4], x, y, Graphics.TOP|Graphics.LEFT,90);break;
			case ATTACK_PYOCHANG1:gx.drawImage(objectImg[3], x, y, Graphics.TOP|Graphics.LEFT);break;
			case ATTACK_PYOCHANG2:gx.drawImage(objectImg[5], x, y, Graphics.TOP|Graphics.LEFT);break;
			case ATTACK_PYOCHANG3:gx.drawImage(objectImg[2], x, y, Graphics.TOP|Graphics.LEFT);break;
			case ATTACK_PYOCHANG4:gx.drawImage(objectImg[6], x, y, Graphics.TOP|Graphics.LEFT);break;
			// Left pins are mirrored and anchored on the left; right pins use the plain image
			// anchored on the right.
			case PINLEFT:dg.drawImage(objectImg[8], x, y, Graphics.TOP|Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);break;
			case PINRIGHT:gx.drawImage(objectImg[8], x, y, Graphics.TOP|Graphics.RIGHT);break;				
			case KUNAI:gx.drawImage(objectImg[9], x, y, Graphics.TOP|Graphics.LEFT);break;
			// Bats and skeletons share the two enemy frames, so enemyImg must be loaded whenever
			// one of these kinds is on screen.
			case BAT1:case SKELETON1: gx.drawImage(enemyImg[0], x, y, Graphics.TOP|Graphics.LEFT);break;
			case BAT2:case SKELETON2: gx.drawImage(enemyImg[1], x, y, Graphics.TOP|Graphics.LEFT);break;
			case FIRE:gx.drawImage(objectImg[7], x, y, Graphics.TOP|Graphics.LEFT);break;
		}
	}// splitImage() end
	
	/**
	 * Scans 20 object slots and skips NOTHING; objectonDraw is set for each object drawn during
	 * play, which lets a later fall draw only objects that had actually appeared.
	 */
	void draw_Object(){
		for (int i=0;i<20;i++){
			if (main.task.objectonImagename[i] != TaskControl.NOTHING){				
				// In the boss fight an object is hidden only while the boss is in ATTACK and the
				// object's iter is 0.
				if (main.task.play_flag==TaskControl.PLAY_BOSS && (main.task.boss_movement != ATTACK || main.task.objectonIter[i]!=0) ){
					main.task.objectonDraw[i]=true;
					splitImage(main.task.objectonX_position[i], main.task.objectonY_position[i], main.task.objectonImagename[i]);
				}
				else if (main.task.play_flag==TaskControl.PLAY_NORMAL && (main.task.objectonImagename[i]==ATTACK_BUCHAE1 || main.task.objectonImagename[i]==ATTACK_NAT1 || main.task.objectonImagename[i]==ATTACK_PYOCHANG1) && (main.task.objectonIter[i]==1 || main.task.objectonIter[i]==3)){
					main.task.objectonDraw[i]=true;
					gx.drawImage(objectImg[0], main.task.objectonX_position[i], main.task.objectonY_position[i], Graphics.TOP|Graphics.LEFT);
				}
				else if (main.task.play_flag==TaskControl.PLAY_NORMAL && ((main.task.objectonImagename[i]!=ATTACK_BUCHAE1 && main.task.objectonImagename[i]!=ATTACK_NAT1 && main.task.objectonImagename[i]!=ATTACK_PYOCHANG1) || (main.task.objectonIter[i]!=2 && main.task.objectonIter[i]!=4))){
					main.task.objectonDraw[i]=true;
					splitImage(main.task.objectonX_position[i], main.task.objectonY_position[i], main.task.objectonImagename[i]);
				}
				else if (main.task.play_flag == TaskControl.PLAY_FALL && main.task.objectonDraw[i])	 // draw if chungdol is strike
					splitImage(main.task.objectonX_position[i], main.task.objectonY_position[i], main.task.objectonImagename[i]);
			}
		}
		// Ten pin slots, where the value 10000 marks an empty slot.
		for(int i=0;i<10;i++)
			if (main.task.pinonImagename[i]!=10000)
				splitImage(main.task.pinonX_position[i], main.task.pinonY_position[i],main.task.pinonImagename[i]);
		if (main.task.enemy_exist)
			splitImage(main.task.enemy_x, main.task.enemy_y, main.task.enemy_imagename);
		// The kunai is drawn directly rather than through splitImage's KUNAI case.
		if (main.task.kunai_exist)
			gx.drawImage(objectImg[9], main.task.kunai_x, main.task.kunai_y, Graphics.TOP|Graphics.LEFT);
	}
	
	/**
	 * The body is centered on x 88, the screen middle; the left hand is the right-hand image
	 * mirrored.
	 */
	void draw_Boss(){
		gx.drawImage(bossImg[0], 88, main.task.boss_y, Graphics.TOP|Graphics.HCENTER);
		dg.drawImage(bossImg[1], main.task.boss_lhand_x, main.task.boss_lhand_y, Graphics.TOP|Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
		gx.drawImage(bossImg[1], main.task.boss_rhand_x, main.task.boss_rhand_y, Graphics.TOP|Graphics.LEFT);		
	}	
	
	/**
	 * Clears the whole 176x208 screen for each page; the last page of a stage sets SCENE_END,
	 * which keyPressed checks before leaving the scene, and stage 3 is the only stage with two
	 * pages.
	 */
	void draw_Scene(){
		gx.setColor(0);
		gx.fillRect(0, 0, 176, 208);		
		gx.setColor(255,255,255);
		gx.setFont(Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN,Font.SIZE_SMALL));
		
		switch(main.task.stage){
			case 1:
				switch(main.task.scene_flag){
					case 1:
						gx.drawString("The boss's bodyguard, Cham Soo", 0, 32, Graphics.TOP|Graphics.LEFT);
						gx.drawString("Baek, was a good fighter.", 0, 49, Graphics.TOP|Graphics.LEFT);
						gx.drawString("Unfortunately Red-face ninja", 0, 66, Graphics.TOP|Graphics.LEFT);
						gx.drawString("disappeared during my fight, but", 0, 83, Graphics.TOP|Graphics.LEFT);
						gx.drawString("he should still be somewhere in", 0, 100, Graphics.TOP|Graphics.LEFT);
						gx.drawString("Thorn castle. I should expect more", 0, 117, Graphics.TOP|Graphics.LEFT);
						gx.drawString("enemy's attacks since my", 0, 134, Graphics.TOP|Graphics.LEFT);
						gx.drawString("infiltration was revealed.", 0, 151, Graphics.TOP|Graphics.LEFT);
						gx.drawString("Unfortunately Red-face ninja", 0, 168, Graphics.TOP|Graphics.LEFT);
						main.task.scene_end_flag=TaskControl.SCENE_END;
					break;
				}
			break;
			case 2:
				switch(main.task.scene_flag){
					case 1:
						gx.drawString("I thought I terminated Red-face", 0, 42, Graphics.TOP|Graphics.LEFT);
						gx.drawString("ninja but it was his servant in", 0, 59, Graphics.TOP|Graphics.LEFT);
						gx.drawString("disguise. However, Red-face ninja", 0, 76, Graphics.TOP|Graphics.LEFT);
						gx.drawString("should be by now very alarmed and", 0, 93, Graphics.TOP|Graphics.LEFT);
						gx.drawString("felt no way to run The rest of the", 0, 110, Graphics.TOP|Graphics.LEFT);
						gx.drawString("bandits would be just cowards and", 0, 127, Graphics.TOP|Graphics.LEFT);
						gx.drawString("all I needed was Red-face ninja.", 0, 144, Graphics.TOP|Graphics.LEFT);
						main.task.scene_end_flag=TaskControl.SCENE_END;
					break;
				}
			break;
			
			case 3:
				switch(main.task.scene_flag){
					case 1:
						gx.drawString("Red-face ninja was finally down", 0, 32, Graphics.TOP|Graphics.LEFT);
						gx.drawString("and the rest bandits began to take", 0, 49, Graphics.TOP|Graphics.LEFT);
						gx.drawString("a flight. With my signal, all", 0, 66, Graphics.TOP|Graphics.LEFT);
						gx.drawString("soldiers from the government ran", 0, 83, Graphics.TOP|Graphics.LEFT);
						gx.drawString("into the government ran into the", 0, 100, Graphics.TOP|Graphics.LEFT);
						gx.drawString("castle and I left the castle", 0, 117, Graphics.TOP|Graphics.LEFT);
						gx.drawString("quietly. After wards I heard", 0, 134, Graphics.TOP|Graphics.LEFT);
						gx.drawString("that all the arrested and killed", 0, 151, Graphics.TOP|Graphics.LEFT);
						gx.drawString("band its were not many.", 0, 168, Graphics.TOP|Graphics.LEFT);
					break;
					case 2:
						gx.drawString("Someone should had helped them get", 0, 82, Graphics.TOP|Graphics.LEFT);
						gx.drawString("away! I reported it to my boss", 0, 99, Graphics.TOP|Graphics.LEFT);
						gx.drawString("and I felt that some unpleasant", 0, 116, Graphics.TOP|Graphics.LEFT);
						gx.drawString("thing might happen in future.", 0, 133, Graphics.TOP|Graphics.LEFT);
						main.task.scene_end_flag=TaskControl.SCENE_END;
					break;
				}
			break;
		}
	}// draw_Scene() end
	
	/**
	 * Title card for the stage just entered, drawn once per stage because paint calls it only
	 * while screen_changed is set.
	 */
	void draw_GameStage(){
		gx.setColor(0);
		gx.fillRect(0, 0, 176, 208);	
		gx.setColor(255,255,255);
			
		switch(main.task.stage){
			case 1:
				gx.drawString("Stage 1", 88, 94, Graphics.HCENTER|Graphics.TOP);
				gx.drawString("Infiltrate into Castle", 88, 112, Graphics.HCENTER|Graphics.TOP);
			break;
			case 2:
				gx.drawString("Stage 2", 88, 94, Graphics.HCENTER|Graphics.TOP);
				gx.drawString("Shadow of Black Moon", 88, 112, Graphics.HCENTER|Graphics.TOP);
			break;
			case 3:
				gx.drawString("Stage 3", 88, 94, Graphics.HCENTER|Graphics.TOP);
				gx.drawString("Decisive Battle", 88, 112, Graphics.HCENTER|Graphics.TOP);
			break;
		}
	}
	
	/**
	 * Splits the score into six digits, for example 123456 gives 1,2,3,4,5,6; score1 is not taken
	 * mod 10, so the display holds only scores below 1,000,000.
	 */
	void draw_GameClear(){
		int score1 = (main.task.score/100000);
		int score2 = (main.task.score/10000) % 10;
		int score3 = (main.task.score/1000) % 10;
		int score4 = (main.task.score/100) % 10;
		int score5 = (main.task.score/10) % 10;
		int score6 = (main.task.score) % 10;	
		gx.setColor(0);
		gx.fillRect(0, 0, 176, 208);
		gx.drawImage(clearImg, 65, 47, Graphics.TOP|Graphics.LEFT);
		gx.setColor(255,225,255);
		gx.drawString("SCORE",88, 100, Graphics.TOP|Graphics.HCENTER);
		gx.drawImage(numImg[score1], 70, 130, Graphics.TOP|Graphics.HCENTER);
		gx.drawImage(numImg[score2], 79, 130, Graphics.TOP|Graphics.HCENTER);
		gx.drawImage(numImg[score3], 88, 130, Graphics.TOP|Graphics.HCENTER);
		gx.drawImage(numImg[score4], 97, 130, Graphics.TOP|Graphics.HCENTER);
		gx.drawImage(numImg[score5], 106, 130, Graphics.TOP|Graphics.HCENTER);
		gx.drawImage(numImg[score6], 115, 130, Graphics.TOP|Graphics.HCENTER);		
	}
	
	/**
	 * Set until the first paint stores the Graphics handles.
	 */
	boolean oneTimeFlag=true;
	
	/**
	 * On the first call the Graphics and its DirectGraphics wrapper are stored, and every helper
	 * draws through gx and dg rather than g.
	 */
	public void paint(Graphics g){		
		if (oneTimeFlag){
			gx=g;			
			dg=DirectUtils.getDirectGraphics(g);			
			oneTimeFlag=false;
		}		
		// The title card and stageInit run only on the frame where screen_changed is set; later
		// frames in GAME_STAGE draw nothing more.
		if (main.task.game_flag==TaskControl.GAME_STAGE){			
			if (main.task.screen_changed){
				draw_GameStage();
				main.task.stageInit();
				main.task.screen_changed=false;
			}
		}
		else if (main.task.game_flag==TaskControl.GAME_INTRO){
			draw_Wall();
			gx.setColor(0);					
			gx.fillRect(15,0, 148, 178);
			
			if (main.task.play_flag!=TaskControl.PLAY_BOSS_INTRO && main.task.play_flag!=TaskControl.PLAY_BOSS && main.task.play_flag!=TaskControl.PLAY_BOSS_BACK && main.task.play_flag!=TaskControl.PLAY_BOSS_DEATH  && !(main.task.play_flag==TaskControl.PLAY_FALL && main.task.last_flag==TaskControl.PLAY_BOSS))
				gx.drawImage(backImg[3], 135, 13, Graphics.TOP|Graphics.LEFT);			
			
			if (main.task.ninja_y>=137){
				gx.setColor(255,0,0);				
				gx.drawString("Ready", 88, 97, Graphics.HCENTER|Graphics.TOP);
				gx.setColor(0);
				// Even ani_flag values are reset to 0 and show frame 0, while odd values show
				// frame 1, so the ninja alternates between the two frames.
				if (main.task.ani_flag%2==0){
					main.task.ani_flag=0;
					dg.drawImage(ninjaImg[0], main.task.ninja_x, main.task.ninja_y, Graphics.TOP|Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
				}
				else
					dg.drawImage(ninjaImg[1], main.task.ninja_x, main.task.ninja_y, Graphics.TOP|Graphics.LEFT, DirectGraphics.FLIP_HORIZONTAL);
			}			
			// Clears the 30 px strip under the play field before the status bar and digits are
			// drawn over it.
			gx.fillRect(0, 178, 176, 30);
			noRedrawBackground();
			timeNMeter();		
		}
		else if (main.task.game_flag==TaskControl.GAME_PLAY){
			// Drawing order: the ninja goes first so the wall tiles cover its edges, then sparks
			// and objects on top, and the status strip last.
			if(main.task.play_flag==TaskControl.PLAY_NORMAL){
				gx.setColor(0);					
				gx.fillRect(15,0, 148, 178);
				
				// play_flag is PLAY_NORMAL in this branch, so this test always passes and
				// backImg[3] is always drawn.
				if (main.task.play_flag!=TaskControl.PLAY_BOSS_INTRO && main.task.play_flag!=TaskControl.PLAY_BOSS && main.task.play_flag!=TaskControl.PLAY_BOSS_BACK && main.task.play_flag!=TaskControl.PLAY_BOSS_DEATH	&& !(main.task.play_flag==TaskControl.PLAY_FALL && main.task.last_flag==TaskControl.PLAY_BOSS))
					gx.drawImage(backImg[3], 135, 13, Graphics.TOP|Graphics.LEFT);			
				
				draw_Ninja();
				draw_Wall();				
				draw_Spark();
				draw_Object();				
				gx.setColor(0);
				gx.fillRect(0, 178, 176, 30);
				noRedrawBackground();
				draw_Gage();
				timeNMeter();
				
				// The flash lasts one frame: it is cleared right after drawing and plays sound 11
				// when sound is on.
				if (main.task.light_exist){
					gx.drawImage(backImg[0], main.task.light_x, main.task.light_y, Graphics.TOP|Graphics.LEFT);			
					main.task.light_exist=false;
					if (main.soundFlag)
						main.gameEffect.eachSound(11);
				}
			}
			else if(main.task.play_flag==TaskControl.PLAY_BOSS_INTRO){
				if (main.task.screen_changed)					
					main.task.screen_changed=false;					
				gx.setColor(0);					
				gx.fillRect(15,0, 148, 178);
				
				// In every boss branch play_flag is a boss state, so this test fails and
				// backImg[3] is not drawn.
				if (main.task.play_flag!=TaskControl.PLAY_BOSS_INTRO && main.task.play_flag!=TaskControl.PLAY_BOSS && main.task.play_flag!=TaskControl.PLAY_BOSS_BACK && main.task.play_flag!=TaskControl.PLAY_BOSS_DEATH	&& !(main.task.play_flag==TaskControl.PLAY_FALL && main.task.last_flag==TaskControl.PLAY_BOSS))
					gx.drawImage(backImg[3], 135, 13, Graphics.TOP|Graphics.LEFT);			
				
				if (main.task.ani_flag > 6)
					draw_Boss();				
				draw_Ninja();
				draw_Wall();
				
				gx.setColor(255, 0, 0);
				if (main.task.ani_flag % 2 == 1){
					if (main.task.ani_flag<6){													
						if (main.task.ani_flag==1){
							if (main.soundFlag)
								main.gameEffect.eachSound(2); // caution effect sound														
						}
						gx.drawString("CAUTION!", 88, 85, Graphics.TOP|Graphics.HCENTER);						
					}					
				}
				if (main.task.ani_flag > 31 && main.task.ani_flag < 34)
					gx.drawString("FIGHT!", 88, 85, Graphics.TOP|Graphics.HCENTER);
				gx.setColor(0);
				gx.fillRect(0, 178, 176, 30);
				noRedrawBackground();
				timeNMeter();				
			}	
			else if (main.task.play_flag==TaskControl.PLAY_BOSS){				
				gx.setColor(0);					
				gx.fillRect(15,0, 148, 178);
				
				if (main.task.play_flag!=TaskControl.PLAY_BOSS_INTRO && main.task.play_flag!=TaskControl.PLAY_BOSS && main.task.play_flag!=TaskControl.PLAY_BOSS_BACK && main.task.play_flag!=TaskControl.PLAY_BOSS_DEATH	&& !(main.task.play_flag==TaskControl.PLAY_FALL && main.task.last_flag==TaskControl.PLAY_BOSS))
					gx.drawImage(backImg[3], 135, 13, Graphics.TOP|Graphics.LEFT);
				
				draw_Boss();
				draw_Ninja();
				draw_Wall();								
				draw_Object();				
				draw_Spark();
				
				// Smoke is drawn 4 px up and left of the light point, only on a frame with no
				// flash, and lasts one frame.
				if (main.task.smoke_exist && !main.task.light_exist){
					gx.drawImage(bossImg[3], main.task.light_x-4, main.task.light_y-4, Graphics.TOP|Graphics.LEFT);
					main.task.smoke_exist=false;
				}
				if (main.task.light_exist){
					gx.drawImage(backImg[0], main.task.light_x, main.task.light_y, Graphics.TOP|Graphics.LEFT);			
					main.task.light_exist=false;
					if (main.soundFlag)
						main.gameEffect.eachSound(11);
				}
				gx.setColor(0);
				gx.fillRect(0, 178, 176, 30);
				noRedrawBackground();				
				draw_Gage();				
				timeNMeter();				
			}

			else if (main.task.play_flag==TaskControl.PLAY_BOSS_BACK){
				gx.setColor(0);					
				gx.fillRect(15,0, 148, 178);
				
				if (main.task.play_flag!=TaskControl.PLAY_BOSS_INTRO && main.task.play_flag!=TaskControl.PLAY_BOSS && main.task.play_flag!=TaskControl.PLAY_BOSS_BACK && main.task.play_flag!=TaskControl.PLAY_BOSS_DEATH	&& !(main.task.play_flag==TaskControl.PLAY_FALL && main.task.last_flag==TaskControl.PLAY_BOSS))
					gx.drawImage(backImg[3], 135, 13, Graphics.TOP|Graphics.LEFT);
				
				draw_Boss();
				draw_Ninja();
				draw_Wall();								
				
				gx.setColor(0);
				gx.fillRect(0, 178, 176, 30);
				noRedrawBackground();				
				timeNMeter();				
			}
			// boss died scene
			else if (main.task.play_flag==TaskControl.PLAY_BOSS_DEATH){		
				gx.setColor(0);					
				gx.fillRect(15,0, 148, 178);
				
				if (main.task.play_flag!=TaskControl.PLAY_BOSS_INTRO && main.task.play_flag!=TaskControl.PLAY_BOSS && main.task.play_flag!=TaskControl.PLAY_BOSS_BACK && main.task.play_flag!=TaskControl.PLAY_BOSS_DEATH	&& !(main.task.play_flag==TaskControl.PLAY_FALL && main.task.last_flag==TaskControl.PLAY_BOSS))
					gx.drawImage(backImg[3], 135, 13, Graphics.TOP|Graphics.LEFT);
				
				if (main.task.ani_flag < 35)
					draw_Boss();				
				draw_Ninja();		
				draw_Wall();				
				
				draw_Spark();
					
				if (main.task.light_exist){
					gx.drawImage(backImg[0], main.task.light_x, main.task.light_y, Graphics.TOP|Graphics.LEFT);			
					main.task.light_exist=false;
					if (main.soundFlag)
						main.gameEffect.eachSound(11);
				}
				
				if (main.task.ani_flag==1)
					gx.drawImage(bossImg[3], 31, main.task.boss_y+11, Graphics.TOP|Graphics.LEFT);
				else if (main.task.ani_flag==2)
					gx.drawImage(bossImg[2], 28, main.task.boss_y+8, Graphics.TOP|Graphics.LEFT);
				else if (main.task.ani_flag==5)
					gx.drawImage(bossImg[3], 93, main.task.boss_y+28, Graphics.TOP|Graphics.LEFT);
				else if (main.task.ani_flag==6)
					gx.drawImage(bossImg[2], 90, main.task.boss_y+25, Graphics.TOP|Graphics.LEFT);
				else if (main.task.ani_flag==9)
					gx.drawImage(bossImg[3], 60, main.task.boss_y+11, Graphics.TOP|Graphics.LEFT);
				else if (main.task.ani_flag==10)
					gx.drawImage(bossImg[2], 57, main.task.boss_y+8, Graphics.TOP|Graphics.LEFT);
				else if (main.task.ani_flag==13)					 
					gx.drawImage(bossImg[3], 31, main.task.boss_y+28, Graphics.TOP|Graphics.LEFT);
				else if (main.task.ani_flag==14)
					gx.drawImage(bossImg[2], 28, main.task.boss_y+25, Graphics.TOP|Graphics.LEFT);
				else if (main.task.ani_flag==16)					  
					gx.drawImage(bossImg[3], 60, main.task.boss_y+28, Graphics.TOP|Graphics.LEFT);
				else if (main.task.ani_flag==17)
					gx.drawImage(bossImg[2], 57, main.task.boss_y+25, Graphics.TOP|Graphics.LEFT);				
				else if (main.task.ani_flag==19)					
					gx.drawImage(bossImg[3], 93, main.task.boss_y+11, Graphics.TOP|Graphics.LEFT);
				else if (main.task.ani_flag==20)	
					gx.drawImage(bossImg[2], 90, main.task.boss_y+8, Graphics.TOP|Graphics.LEFT);				
				else if (main.task.ani_flag==23)	
					gx.drawImage(bossImg[3], 31, main.task.boss_y+11, Graphics.TOP|Graphics.LEFT);
				else if (main.task.ani_flag==24)	
					gx.drawImage(bossImg[2], 28, main.task.boss_y+8, Graphics.TOP|Graphics.LEFT);
				else if (main.task.ani_flag==25)	
				  gx.drawImage(bossImg[3], 60, main.task.boss_y+11, Graphics.TOP|Graphics.LEFT);
				else if (main.task.ani_flag==26) {	
					gx.drawImage(bossImg[2], 57, main.task.boss_y+8, Graphics.TOP|Graphics.LEFT);
					gx.drawImage(bossImg[3], 31, main.task.boss_y+28, Graphics.TOP|Graphics.LEFT);
				}	
				else if (main.task.ani_flag==27) {
					gx.drawImage(bossImg[3], 93, main.task.boss_y+28, Graphics.TOP|Graphics.LEFT);
					gx.drawImage(bossImg[2], 28, main.task.boss_y+25, Graphics.TOP|Graphics.LEFT);
				}
				else if (main.task.ani_flag==28)
					gx.drawImage(bossImg[2], 90, main.task.boss_y+25, Graphics.TOP|Graphics.LEFT);
				else if (main.task.ani_flag==29)
				  gx.drawImage(bossImg[3], 60, main.task.boss_y+28, Graphics.TOP|Graphics.LEFT);
				else if (main.task.ani_flag==30) {
					gx.drawImage(bossImg[2], 57, main.task.boss_y+25, Graphics.TOP|Graphics.LEFT);
					gx.drawImage(bossImg[3], 93, main.task.boss_y+11, Graphics.TOP|Graphics.LEFT);
				}	
				else if (main.task.ani_flag==31)
					gx.drawImage(bossImg[2], 90, main.task.boss_y+8, Graphics.TOP|Graphics.LEFT);
				else if (main.task.ani_flag==32)
				  gx.drawImage(bossImg[3], 60, main.task.boss_y+11, Graphics.TOP|Graphics.LEFT);
				else if (main.task.ani_flag==33)
					gx.drawImage(bossImg[2], 57, main.task.boss_y+8, Graphics.TOP|Graphics.LEFT);				
				else if (main.task.ani_flag>=36 && main.task.ani_flag<=41){				
				  gx.setColor(254, 174, 22);
				  gx.drawString("CLEAR!", 88, 85, Graphics.TOP|Graphics.HCENTER);				  
				}				
				gx.setColor(0);
				gx.fillRect(0, 178, 176, 30);
				noRedrawBackground();				
				timeNMeter();				
			}
			else if (main.task.play_flag==TaskControl.PLAY_FALL){				
				gx.setColor(0);					
				gx.fillRect(15,0, 148, 178);
				
				if (main.task.play_flag!=TaskControl.PLAY_BOSS_INTRO && main.task.play_flag!=TaskControl.PLAY_BOSS && main.task.play_flag!=TaskControl.PLAY_BOSS_BACK && main.task.play_flag!=TaskControl.PLAY_BOSS_DEATH	&& !(main.task.play_flag==TaskControl.PLAY_FALL && main.task.last_flag==TaskControl.PLAY_BOSS))
					gx.drawImage(backImg[3], 135, 13, Graphics.TOP|Graphics.LEFT);			
				
				if (main.task.last_flag==TaskControl.PLAY_BOSS)
					draw_Boss();				
				draw_Wall();								
				draw_Object();
				draw_Ninja();
					
				// Time reaching 0 shows "TIME UP!", and in that case the chungdol image is
				// skipped.
				if (main.task.time==0){
						gx.setColor(255, 0, 0);				
						gx.drawString("TIME UP!", 88, 85, Graphics.TOP|Graphics.HCENTER);					
				}
				// The chungdol image shows only for the first four frames of the fall (ani_flag 0
				// to 3).
				if (main.task.time!=0 && main.task.ani_flag<4)
					gx.drawImage(backImg[2], main.task.chungdol_x, main.task.chungdol_y, Graphics.TOP|Graphics.LEFT);
				if (main.task.life != 0 && main.task.last_flag==TaskControl.PLAY_BOSS){
					draw_Boss();
				}
				gx.setColor(0);
				gx.fillRect(0, 178, 176, 30);
				noRedrawBackground();
				timeNMeter();				
			}
			else if (main.task.play_flag==TaskControl.PLAY_SCENE){				
				draw_Scene();
			}
		} //script game_flag==1 end
		else if (main.task.game_flag==TaskControl.GAME_CLEAR){
			draw_GameClear();			
		}
		else if (main.task.game_flag==TaskControl.GAME_END){
			// Game-over screen: overImg must still be loaded here, and the score and choices
			// appear only while credits remain.
			gx.setColor(0);
			gx.fillRect(0, 0, 176, 208);
			gx.drawImage(overImg, 65, 47, Graphics.TOP|Graphics.LEFT);
			gx.setColor(255,0,255);			
			gx.drawString("Game Over",88, 100, Graphics.TOP|Graphics.HCENTER);
			if (main.task.credit !=0){				
				gx.setColor(255,0,255);
				// Only credit values 1 and 2 produce a continue line; any other non-zero value
				// shows just "2.END" and the score.
				switch(main.task.credit){
					case 0: gx.drawString("1.CONTINUE(0)",80, 130, Graphics.TOP|Graphics.HCENTER);break;
					case 1: gx.drawString("1.CONTINUE(1)",80, 130, Graphics.TOP|Graphics.HCENTER);break;
					case 2: gx.drawString("1.CONTINUE(2)",80, 130, Graphics.TOP|Graphics.HCENTER);break;
				}				
				gx.drawString("2.END", 80, 158, Graphics.TOP|Graphics.HCENTER);
				gx.drawString("SCORE: "+main.task.score, 88, 20, Graphics.TOP|Graphics.HCENTER);
			}			
		}
		else if (main.task.game_flag==5){
			gx.setColor(255,0,255);
			gx.drawString("Pause", 88, 85, Graphics.TOP|Graphics.HCENTER);
		}
	}//paint() end
}// class end
