package prilavia.ninja;

import com.nokia.mid.ui.FullCanvas;

import java.io.IOException;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full-screen high score table shown at game end. It draws all ten scores from NinjaMain.nScore.
 * If rank is above zero, it redraws that row in red. The right soft key returns to the title menu.
 */
public class ScoreBoard extends FullCanvas {
     NinjaMain gameMain;

     Font font;
     Image commandImg;

     /**
      * Set by NinjaMain.control before display; 1-based, 0 means no new entry.
      */
     int rank;

     public ScoreBoard(NinjaMain gameMain) {
          this.gameMain = gameMain;

          font = Font.getFont(Font.FACE_SYSTEM,Font.STYLE_PLAIN, Font.SIZE_SMALL);

          try {
               commandImg = Image.createImage("/image/menu/command.png");
          } catch (IOException e) {}
     }

     public void keyPressed(int keyCode) {
          if (keyCode == KEY_SOFTKEY2){
               gameMain.score = null;
               System.gc();

               // Loading clears titleCanvas once the game starts, so it may need rebuilding here.
               if(gameMain.titleCanvas==null) {
                    gameMain.titleCanvas = new TitleCanvas(gameMain);
               }
               gameMain.display.setCurrent(gameMain.titleCanvas.menuList);
          }
     }

     public void paint(Graphics g) {
          g.setColor(0);
          // Layout assumes a fixed 176 by 208 screen.
          g.fillRect(0, 0, 176, 208);

          g.drawImage(commandImg, 176,208, Graphics.RIGHT|Graphics.BOTTOM);

          g.setColor(254,174,22);
          g.setFont(font);
          g.drawString("High Scores", 88, 1, Graphics.HCENTER|Graphics.TOP);

          g.setColor(255,0,255);
          g.setFont(font);
          g.drawString("Ranking              Score", 88, 16, Graphics.HCENTER|Graphics.TOP);

          g.setColor(254,255,255);
          for (int i=0;i<NinjaMain.MAX_SCORE ;i++ ) {
               g.drawString((i+1)+"", 40, 34+i*16, Graphics.RIGHT|Graphics.TOP);
               g.drawString(gameMain.nScore[i]+"", 140, 34+i*16, Graphics.RIGHT|Graphics.TOP);
          }

          // highlight the new entry
          if (rank>0) {
               g.setColor(255,0,0);
               // 18+rank*16 equals the row's y of 34+(rank-1)*16; rank 2 gives y 50, the second
               // row.
               g.drawString(rank+"", 40, 18+rank*16, Graphics.RIGHT|Graphics.TOP);
               g.drawString(gameMain.nScore[rank-1]+"", 140, 18+rank*16, Graphics.RIGHT|Graphics.TOP);
          }
     }
}
