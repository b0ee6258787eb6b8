package prilavia.ninja;

import static org.junit.Assert.assertNotSame;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Exit ends the MIDlet, so it runs in a phone of its own. */
public class ExitTest {

    @Test
    public void exitFromMenuEndsTheMidlet() throws Exception {
        NinjaMain main = Phone.start(true);
        Phone.openMenu(main);
        // Entry 6 is Exit; afterwards the phone's current MIDlet is no longer this one.
        Phone.choose(main, 6);
        assertNotSame(main.midlet, MIDletBridge.getCurrentMIDlet());
        main.timer.cancel();
    }
}
