// Stand-in for Nokia's sound API, which no registry serves: a device, so it only keeps its
// playing state and plays nothing. It stays out of the MIDlet jar.
package com.nokia.mid.sound;

public class Sound
{
    public static final int FORMAT_TONE = 1;
    public static final int SOUND_PLAYING = 1;

    private int state;

    public Sound(byte[] data, int type)
    {
    }

    public void play(int loop)
    {
        state = SOUND_PLAYING;
    }

    public void stop()
    {
        state = 0;
    }

    /**
     * Ignores the gain, unlike Nokia's Sound.
     */
    public void setGain(int gain)
    {
    }

    public int getState()
    {
        return state;
    }
}
