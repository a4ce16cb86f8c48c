package game.tiles;

/**
 * The game's sound manager, which the canvas stops before it leaves for a web page. This build
 * ships no sound data, so there is never a tune to stop; stop only records that sound is off.
 */
public class SoundController {

    public boolean stopped;

    public void stop() {
        stopped = true;
    }
}
