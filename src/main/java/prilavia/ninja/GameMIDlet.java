/*
 * Starts the game and hands control to NinjaMain. startApp resets the step to TITLE each time the
 * platform starts the app; destroyApp closes the score record store.
 */
package prilavia.ninja;

import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletStateChangeException;

public class GameMIDlet extends MIDlet {
    Display display;
    NinjaMain main;

    public GameMIDlet() {
        display = Display.getDisplay(this);
        main = new NinjaMain(display, this);
    }

    public void startApp() throws MIDletStateChangeException {
        main.gameStep = NinjaMain.TITLE;
        main.control();
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean flag) {
        main.closeRMS();
    }
}
