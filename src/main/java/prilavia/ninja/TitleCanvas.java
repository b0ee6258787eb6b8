/*
 * Runs the title screen and main menu of the game on a fixed 176x208 area. keyPressed leaves the
 * title or key map for the menu list, and commandAction acts on menu choices by index; Back
 * returns from the forms to the menu and from the menu to this canvas. paint shows one of three
 * views: the key map while keyFlag is set, the offscreen buffer while main.loading exists, or else
 * the title image. Each bufPaint call draws the next frame of a shrinking-title animation into
 * that buffer, then the loading text.
 */
package prilavia.ninja;

import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.ChoiceGroup;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

public class TitleCanvas extends FullCanvas implements CommandListener{

	Command backCmd = new Command("Back", Command.BACK, 1);
	Command okCmd = new Command("OK", Command.BACK, 1);
	Command cancelCmd = new Command("Cancel", Command.CANCEL, 1);

	/**
	 * bufImg is the offscreen frame that bufPaint draws through bufg and paint copies to the
	 * screen during loading.
	 */
	Image titleImg, bufImg, commandImg;
	Image helpImg[], copyImg;
	Graphics bufg;
	NinjaMain main;
	Form about, contact;
	ChoiceGroup setGroup;
	List menuList;
	/**
	 * Inset of the shrinking clip in pixels; each bufPaint call adds one to both, and nothing here
	 * resets them.
	 */
	short clipX, clipY;
	/**
	 * True while the key map is shown; it switches both what paint draws and which key closes this
	 * canvas.
	 */
	boolean keyFlag;

	public TitleCanvas(NinjaMain main){
		this.main = main;

		bufImg = Image.createImage(176, 208);
		bufg = bufImg.getGraphics();
		try{
			titleImg = Image.createImage("/image/menu/title.png");
		}
		catch(java.io.IOException ioException){}

		// The order of the appended items fixes the indices commandAction switches on: 0 start or
		// continue, 1 sound, 2 scores, 3 about, 4 key map, 5 contact, 6 exit.
		menuList = new List("Menu", List.IMPLICIT);
		if(main.resumeFlag){
			menuList.append("Continue", null);
		}
		else{
			menuList.append("Start Game", null);
		}
		if(main.soundFlag){
			menuList.append("Sound : ON", null);			
		}
		else{
			menuList.append("Sound : OFF", null);	
		}
		menuList.append("High Scores", null);
		menuList.append("About", null);
		menuList.append("Key Map", null);
		menuList.append("Contact Us", null);
		menuList.append("Exit", null);

		menuList.addCommand(backCmd);
		menuList.setCommandListener(this);
	}

	protected void keyPressed(int param){
		int action = getGameAction(param);
		// FIRE leaves the title screen, but while the key map is up only the right soft key
		// closes it; nothing reacts while a Loading task exists.
		if(((!keyFlag && action == Canvas.FIRE) || (keyFlag && param == KEY_SOFTKEY2)) && (main.loading == null)){
			keyFlag =  false;
			helpImg = null;
			commandImg = null;
			// Dropping the key-map images lets their memory be reclaimed; case 4 loads them again
			// because it tests that both are null.
			System.gc();
			main.display.setCurrent(menuList);
		}
	}

	public void commandAction(Command c, Displayable s){
		if(c == List.SELECT_COMMAND){
			if(s == menuList){
				switch(menuList.getSelectedIndex()){
				case 0:
					// With no game to resume, the Loading task runs every 20 ms, and this canvas
					// is shown so paint draws bufImg while main.loading is set.
					if(!main.resumeFlag){
						if(main.loading == null){
							main.loading = new Loading(main);
						}
						main.timer.schedule(main.loading, 0, 20);
						main.display.setCurrent(main.titleCanvas);
					}
					else{
						// Resuming switches the game state to play and goes straight back to the
						// game canvas.
						main.task.game_flag = TaskControl.GAME_PLAY;
						main.display.setCurrent(main.gameCanvas);
					}
					break;
				case 1:
					// The list is rebuilt so the sound label can change; the label shows the new
					// state, so if sound was on the flag becomes false and the item reads "Sound :
					// OFF".
					menuList = null;
					menuList = new List("Menu", List.IMPLICIT);
					if(main.resumeFlag){
						menuList.append("Continue", null);
					}
					else{
						menuList.append("Start Game", null);
					}
					if(main.soundFlag){
						main.soundFlag =  false;
						menuList.append("Sound : OFF", null);						
					}
					else{
						main.soundFlag =  true;
						menuList.append("Sound : ON", null);	
					}
					menuList.append("High Scores", null);
					menuList.append("About", null);
					menuList.append("Key Map", null);
					menuList.append("Contact Us", null);
					menuList.append("Exit", null);
					menuList.addCommand(backCmd);
					menuList.setCommandListener(this);
					// Keeps the cursor on the sound item after the rebuild.
					menuList.setSelectedIndex(1, true);
					main.display.setCurrent(menuList);
					break;
				case 2:
					if(main.score == null){
						main.score = new ScoreBoard(main);
					}
					main.display.setCurrent(main.score);
					break;
				case 3:
					if(about == null){
						about = new Form("About");
						about.append("Ninja\n");
						about.append("1.0.0\n");
						about.append("A player becomes Inmuja, a captain of a secret battle unit, " +
								"Chung Ran Hoi, for the government. " +
								"He receives a mission to terminate Red-face ninja, the boss of Moon Shadow bandits. " +
								"The target is in Thorn castle, " +
								"the fortified and tightly watched head quarter of the bandits. " +
								"Can Inmuja complete his mission by terminating Red-face ninja? " +
								"A player's jump depends on 'jump bar'. " +
								"By pushing 'OK' button, a cunai(weapon) can be thrown. " +
								"With a cunai, a player can attack enemies and defend himself. " + 
								" The bosses are at 100, 200, and 300 meter. With a cunai, you should be able to eliminate your targets.");
						about.addCommand(backCmd);
						about.setCommandListener(this);
					}
					main.display.setCurrent(about);
					break;
				case 4:
					keyFlag = true;
					try{
						// The images load once and are reused until keyPressed clears them.
						if(helpImg == null && commandImg == null){
							helpImg = new Image[3];
							helpImg[0] = Image.createImage("/image/menu/ninja_6.png");
							helpImg[1] = Image.createImage("/image/menu/jump.png");
							helpImg[2] = Image.createImage("/image/menu/arrow.png");
							commandImg = Image.createImage("/image/menu/command.png");
						}
					}
					catch(java.io.IOException ioException){}
					// Showing this canvas with keyFlag set makes paint draw the key map.
					main.display.setCurrent(main.titleCanvas);
					break;
				case 5:
					// The contact form is built only on its first selection and reused after that.
					if(contact == null){
						try{
							copyImg = Image.createImage("/image/menu/copy.png");
						}
						catch(java.io.IOException ioException){}
						contact = new Form("Contact Us");
						contact.append(copyImg);
						contact.addCommand(backCmd);
						contact.setCommandListener(this);
					}
					main.display.setCurrent(contact);
					break;
				case 6:
					main.midlet.destroyApp(true);
					main.midlet.notifyDestroyed();
					break;
				}
			}
		}
		else if(c == backCmd){
			// Back from the menu returns to the title; from the about or contact form, which
			// register this listener, it returns to the menu.
			if(s == menuList){
				main.display.setCurrent(main.titleCanvas);
			}
			else{
				main.display.setCurrent(menuList);
			}
		}
	}

	public void paint(Graphics g){
		if(keyFlag){
			g.setColor(0x00000000);
			g.fillRect(0, 0, 176, 208);
			// Anchoring at 175,207 puts the image's corner on the last pixel of the 176x208 area.
			g.drawImage(commandImg, 175, 207, Graphics.RIGHT | Graphics.BOTTOM);
			g.setColor(255, 255, 255);
			g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			g.drawString("Jump Gage", 88, 10, Graphics.HCENTER | Graphics.TOP);
			g.drawImage(helpImg[1], 22, 27, Graphics.TOP | Graphics.LEFT);
			// A white bar beside the jump image stands for the jump gage.
			g.fillRect(64, 27, 70, 6);
			g.drawImage(helpImg[0], 88, 80, Graphics.HCENTER | Graphics.TOP);
			g.drawImage(helpImg[2], 140, 138, Graphics.TOP | Graphics.LEFT);
			g.drawString("UP", 88, 60, Graphics.TOP | Graphics.HCENTER);
			g.drawString("LEFT", 39, 95, Graphics.TOP | Graphics.LEFT);
			g.drawString("RIGHT", 118, 95, Graphics.TOP | Graphics.LEFT);
			g.drawString("FIRE", 134, 167, Graphics.TOP | Graphics.LEFT);
			g.drawString("SOFTKEY1(L): MENU VIEW", 10, 142, Graphics.LEFT | Graphics.TOP);
			g.drawString("SOFTKEY2(R): STOP", 10, 163, Graphics.LEFT | Graphics.TOP);
		}
		else if(main.loading != null){
			// During loading the screen shows the last frame bufPaint drew.
			g.drawImage(bufImg, 0, 0, Graphics.LEFT | Graphics.TOP);
		}
		else{
			g.drawImage(titleImg, 0, 0, Graphics.LEFT | Graphics.TOP);
		}
	}

	// Shrinks the visible part of the title image each frame, then shows the loading text
	void bufPaint(){
		// Both values rise together, so clipX reaches 88 first: at clipX 10 the clip is
		// 10,10,156,188, and from the 88th call on the loading text is drawn and loadingCount
		// rises once per call.
		clipX++;
		clipY++;
		bufg.setColor(0x00000000);
		bufg.fillRect(0, 0, 176, 208);
		if(clipX < 88 && clipY < 104){
			bufg.setClip(clipX, clipY, 176 - clipX*2, 208 - clipY*2);
			bufg.drawImage(titleImg, 0, 0, Graphics.LEFT | Graphics.TOP);
		}
		else{
			bufg.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
			// The clip is reset to the whole buffer so the text is not cut by the last small
			// rectangle, such as 87,87,2,34.
			bufg.setClip(0, 0, 176, 208);
			bufg.setColor(255, 255, 255);
			bufg.drawString("Loading", 88, 104, Graphics.BOTTOM | Graphics.HCENTER);
			bufg.drawString("Please Wait...", 88, 104, Graphics.TOP | Graphics.HCENTER);
			main.loadingCount++;
		}
		// serviceRepaints makes paint finish before this returns, so each frame is on screen
		// before the buffer is redrawn.
		repaint();
		serviceRepaints();
	}
}
