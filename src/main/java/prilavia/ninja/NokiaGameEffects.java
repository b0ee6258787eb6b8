package prilavia.ninja;

import com.nokia.mid.sound.Sound;
import com.nokia.mid.sound.SoundListener;
import com.nokia.mid.ui.DeviceControl;

/**
 * Sound, vibration and light effects through the Nokia device API. A new sound plays only if its
 * priority is above the one still playing.
 */
class NokiaGameEffects implements SoundListener {
     private volatile boolean isPaused = true;
     /**
      * state is set from the sound listener as well as the game, hence volatile with synchronized
      * setters.
      */
     private volatile int state = 1; // 1: stopped, 0: playing
     private Sound sound = null;
     private volatile int currentSoundPriority = 0;

     String[] strSound = { "024A3A59150CB5391550040009205605606E0A348000", "024A3A59150CB539155004000B24830C2502D000",
                             "024A3A59150CB539155004001320A2D027029023025049580000",
                             "024A3A59150CB539155004000D20838824AC0D45116800",
                             "024A3A59150CB53915500400171CA2312144344B230D0000",
                             "024A3A59150CB539155004000B20728A2B131000", "024A3A59150CB539155004000B1C5A04E0836D00",
                             "024A3A59150CB539155004000D1C5A06E0A29030D000",
                             "024A3A59150CB539155004000F1CA27049C81881268000",
                             "024A3A59150CB539155004000F205E06E0A25049780000",
                             "024A3A59150CB539155004001B1CA27423421049889AA288C0C20000",
                             "024A3A804041330DB6A2702B427023049A8800",
                             "024A3A804001924DB66285A856AA2B4274236214591A28E50000",
                             "024A3A804001B20DB6A2B02D149681880000" };

     String title = "024A3A59150CB539155004001318A2B02F032C38C36C2EC32800";

     String title2 = "024A3A59150CB53915502400FF20718A22C20C26C22C49C428AB0B30830C30830B30AA12718A22C20C26C20C22C49C41A480";

     String title3 = "024A3A51A195AAA0041AAA3A7AA40A40840A40A40840A4144A84A093902103502103103502103103502103102102AA00";

     /**
      * Turns a hex string into bytes, two characters per byte, high digit first; for example "4A"
      * gives 74. Only digits and uppercase A-F decode correctly, and the length must be even or
      * charAt(i + 1) throws.
      */
     private byte[] byteMake(String str_rtttl) {
          byte[] byteRTTTL = new byte[str_rtttl.length() / 2];
          int i, i_int;
          char c;

          for (i = 0; i < str_rtttl.length();) {
               c = str_rtttl.charAt(i + 1);
               if ((c >= 48) && (c <= 57)) i_int = c - 48;
               else i_int = c - 65 + 10;
               c = str_rtttl.charAt(i);
               if ((c >= 48) && (c <= 57)) i_int = i_int + 16 * (c - 48);
               else i_int = i_int + 16 * (c - 65 + 10);
               byteRTTTL[i / 2] = (byte) i_int;
               i += 2;
          }

          return byteRTTTL;
     }

     /**
      * Called when sound changes state. We listen for the stopped state, reported when playing the sound finishes.
      */
     public void soundStateChanged(Sound sound, int event) {
          // On "stopped" the priority resets to 0 so any later sound may start.
          if ((sound == this.sound) && (event == Sound.SOUND_STOPPED)) {
               setState(1);
               currentSoundPriority = 0;
          }
     }

     // Mutator methods for state and isPaused
     private synchronized void setState(int state) {
          this.state = state;
     }

     private synchronized void setIsPaused(boolean isPaused) {
          this.isPaused = isPaused;
     }

     /**
      * Stops a sound if one is playing.
      */
     void soundPause() {
          if (sound != null) sound.stop();
     }

     /**
      * Sets isPaused to false. This means that a new sound may be started.
      */
     void soundResume() {
          setIsPaused(false);
     }

     void vibraPause() {
          DeviceControl.stopVibra();
     }

     /**
      * This method actually plays the sound. It is called by the other methods. A sound is only started when sound is not paused and its
      * priority is higher than that of the sound currently playing. Exceptions are caught and reset the playing state.
      */
     private void playSound(int priority, byte[] sdata) {
          if (!isPaused && priority > currentSoundPriority) {
               try {
                    // Start the sound
                    if (sound == null) {
                         // One Sound object is reused; init swaps in the new data instead of
                         // creating a new player each time.
                         sound = new Sound(sdata, Sound.FORMAT_TONE);
                         sound.setSoundListener(this);
                    }

                    // A playing sound is stopped before init so the new tone replaces it.
                    if (state == 0) sound.stop();

                    sound.init(sdata, Sound.FORMAT_TONE);
                    sound.play(1);
                    setState(0);
                    currentSoundPriority = priority;
               } catch (Exception e) {
                    setState(1);
                    currentSoundPriority = 0;
               }
          }
     }

     /**
      * Plays a sound based on the index of its sound data in the array strSound.
      */
     void eachSound(int index) {
          // Priority is index + 1, so higher indexes interrupt lower ones but not the other way
          // round.
          playSound(index + 1, byteMake(strSound[index]));
     }

     /**
      * Plays a startup sound from the sound data in title3.
      */
     void titleSound() {
          // Priority 5 lets sounds at strSound index 5 or higher interrupt the title tune.
          playSound(5, byteMake(title3));
     }

     void vibrate() {
          try {
               // The first argument is the strength and the second the duration in milliseconds.
               DeviceControl.startVibra(50, 500);
          } catch (Exception e) {
          }
     }

     void flashLights() {
          DeviceControl.flashLights(250);
     }

     void lightOn() {
          DeviceControl.setLights(0, 100);
     }

     void lightOff() {
          DeviceControl.setLights(0, 0);
     }
}
