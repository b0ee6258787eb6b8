/*
 * Stand-in for the Nokia sound API's tone player, which no registry serves. The phone's speaker is a
 * device that is not here: nothing is heard. A played tone counts as playing for a short while and
 * is then reported stopped (event 1) to the listener, from another thread after play() returns,
 * unless a later play() or stop() has taken its place.
 */
package com.nokia.mid.sound;

public class Sound {

    public static final int FORMAT_TONE = 1;

    public static final int SOUND_STOPPED = 1;
    static final long PLAY_MILLIS = 300;

    private SoundListener listener;
    private int plays; // counts play() and stop(), so only the latest tone reports its end

    public Sound(byte[] data, int type) {
    }

    public void init(byte[] data, int type) {
    }

    public void setSoundListener(SoundListener listener) {
        this.listener = listener;
    }

    /**
     * The loop count is ignored; Nokia's Sound plays the tone that many times.
     */
    public synchronized void play(int loop) {
        final int play = ++plays;
        Thread player = new Thread() {
            public void run() {
                try {
                    Thread.sleep(PLAY_MILLIS);
                } catch (InterruptedException e) {
                }
                if (ended(play) && listener != null) {
                    listener.soundStateChanged(Sound.this, SOUND_STOPPED);
                }
            }
        };
        player.setDaemon(true);
        player.start();
    }

    public synchronized void stop() {
        plays++;
    }

    private synchronized boolean ended(int play) {
        return play == plays;
    }
}
