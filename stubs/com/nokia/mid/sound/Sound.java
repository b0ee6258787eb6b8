/*
 * Stand-in for the Nokia sound API's tone player, which no registry serves. The phone's speaker is a
 * device that is not here: nothing is heard. A played tone counts as playing for a short while and
 * is then reported stopped (event 1) to the listener, from another thread after play() returns;
 * stop() reports it at once.
 */
package com.nokia.mid.sound;

public class Sound {

    public static final int FORMAT_TONE = 1;

    static final int SOUND_STOPPED = 1;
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

    public synchronized void play(int loop) {
        final int play = ++plays;
        Thread player = new Thread() {
            public void run() {
                try {
                    Thread.sleep(PLAY_MILLIS);
                } catch (InterruptedException e) {
                }
                if (ended(play)) {
                    report();
                }
            }
        };
        player.setDaemon(true);
        player.start();
    }

    public void stop() {
        synchronized (this) {
            plays++;
        }
        report();
    }

    private synchronized boolean ended(int play) {
        return play == plays;
    }

    private void report() {
        if (listener != null) {
            listener.soundStateChanged(this, SOUND_STOPPED);
        }
    }
}
