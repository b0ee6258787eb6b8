/*
 * Timer task that builds the game objects one at a time while the title screen keeps repainting.
 * It runs again on each timer tick and checks loadingCount on every run.
 */
package prilavia.ninja;

import java.util.TimerTask;

public class Loading extends TimerTask {

     NinjaMain main;

     public Loading(NinjaMain main) {
          this.main = main;
     }

     public void run() {
          // Null checks keep a repeated count from rebuilding an object.
          if (main.loadingCount==1) {
               if(main.gameLoader==null) {
                    main.gameLoader = new GameImageLoader(main);
               }
          } else if (main.loadingCount==5) {
               if(main.gameCanvas==null) {
                    main.gameCanvas = new GameCanvas(main);
               }
          } else if (main.loadingCount==7) {
               if(main.task==null) {
                    main.task = new TaskControl(main);
               }
          }


          // Must run before titleCanvas is cleared at count 10.
          main.titleCanvas.bufPaint();
          // loading finished: start the game loop and show the game screen
          if (main.loadingCount==10) {
               // Game ticks start every 150 ms and this task cancels itself; it is dropped after
               // that.
               main.timer.schedule(main.task, 0, 150);
               main.display.setCurrent(main.gameCanvas);

               main.loading.cancel();
               main.loadingCount = 0;
               main.loading = null;
               main.titleCanvas = null;

               System.gc();
          }
     }
}
