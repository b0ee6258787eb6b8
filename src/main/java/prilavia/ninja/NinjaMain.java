package prilavia.ninja;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Timer;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotOpenException;

/**
 * Central state shared by every screen: current step, score table, record store and the game
 * objects.
 */
public class NinjaMain {

     public static final short TITLE=0;
     public static final short MENU=1;
     public static final short GAMEEND=2;

     /**
      * Size of the high score table; nScore, the saved record and the score board all use it.
      */
     static public final short MAX_SCORE = 10;

     Display display;
     RecordStore rec;
     GameMIDlet midlet;
     GameImageLoader gameLoader;// load game Images
     TitleCanvas titleCanvas;
     TaskControl task; // schedule
     GameCanvas gameCanvas;
     ScoreBoard score;
     Loading loading;
     Timer timer;
     NokiaGameEffects gameEffect; // make sound effects

     int gameStep;
     int level;
     int totalScore;
     int rank;
     int loadingCount;
     int[] nScore; // 10
     Font font;

     boolean resumeFlag;
     boolean soundFlag;


     public NinjaMain(Display display, GameMIDlet midlet) {
          this.display = display;
          this.midlet = midlet;

          soundFlag = true; // sound on
          timer = new Timer();
          nScore = new int[MAX_SCORE];

          if(gameEffect==null) {
               gameEffect = new NokiaGameEffects();
          }
          gameEffect.soundResume();
     }
     private void openRMS() {
          try {
               if (rec == null) {
                    rec = RecordStore.openRecordStore("ScoreDB", true);
               }
          } catch (RecordStoreException e) {}
     }

     /**
      * The whole table lives in record 1 as MAX_SCORE ints; an empty store means first run, and a
      * store that would not open reads the same. A short record leaves the rest of the table at
      * its earlier values.
      */
     private void readRMS() {
          try {
               if (rec == null || rec.getNumRecords()==0) { //최초 실행인 경우
                    for(int i=0;i<MAX_SCORE ;i++) {
                         nScore[i] = 0;
                    }
                    soundFlag = true;
                    return;
               }

               ByteArrayInputStream byteInput = new ByteArrayInputStream(rec.getRecord(1));
               DataInputStream dataInput = new DataInputStream(byteInput);

               try {
                    for (int i=0 ; i<MAX_SCORE ; i++) {
                         nScore[i] = dataInput.readInt();
                    }
               } catch (IOException e) {}
          }catch (RecordStoreException e) {}
     }

     /**
      * Writes the table in the same order readRMS reads it; the first save adds record 1, later
      * saves overwrite it. If the write fails, rank becomes 0, so the board marks no entry as
      * saved.
      */
     void saveRMS() {
          ByteArrayOutputStream byteOutput = new ByteArrayOutputStream();
          DataOutputStream dataOutput = new DataOutputStream(byteOutput);

          try {
               for (int i=0 ; i<MAX_SCORE ; i++)
                    dataOutput.writeInt(nScore[i]);
          } catch (IOException e) {}

          byte[] saveBytes = byteOutput.toByteArray();

          try {
               if (rec == null)
                    throw new RecordStoreNotOpenException();
               if (rec.getNumRecords() == 0)
                    rec.addRecord(saveBytes, 0, saveBytes.length);
               else
                    rec.setRecord(1, saveBytes, 0, saveBytes.length);
          } catch (RecordStoreException e) {
               rank = 0;
          }
     }

     void closeRMS() {
          try {
               if (rec != null) {
                    rec.closeRecordStore();
               }
          } catch (RecordStoreException e) {}
     }

     /**
      * Example: table 50,40,...,5 with total 45 goes into slot 9, then swaps upward until 50 is
      * not smaller, ending at index 1, so rank 2. A tie moves above the equal score because of the
      * <= test.
      */
     public void scoreCal() {
          int temp;

          // insert the score at the bottom and bubble it up; rank becomes 1-based, 0 if not ranked
          if(totalScore>=nScore[9]) {
               nScore[9] = totalScore;
               rank = 9;
               // The rank<=0 check comes after the swap, so index 0 is never compared with index
               // -1.
               while(nScore[rank-1]<=nScore[rank]) {
                    temp = nScore[rank-1];
                    nScore[rank-1] = nScore[rank];
                    nScore[rank] = temp;
                    rank--;

                    if(rank<=0)
                         break;
               }
               rank++;
          }else
               rank = 0;
     }

     public void control() {
          switch (gameStep) {
          case TITLE:
               openRMS();
               readRMS();
               if(titleCanvas==null) {
                    titleCanvas = new TitleCanvas(this);
               }
               display.setCurrent(titleCanvas);
               gameEffect.titleSound();
               break;
          case GAMEEND:
               // Stops the game loop before the objects it uses are released below.
               task.cancel();
               resumeFlag = false;
               scoreCal();
               // Only a score that made the table is written, sparing a record store write.
               if(rank!=0)
                    saveRMS();
               if (score==null)
                    score = new ScoreBoard(this);

               score.rank = rank;
               display.setCurrent(score);

               task = null;
               gameCanvas = null;
               gameLoader = null;
               System.gc();
               break;
          }
     }
}
