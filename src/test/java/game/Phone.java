package game;

import game.tiles.GameState;

import org.microemu.app.Headless;

/**
 * Runs the real MIDlet in MicroEmulator's headless mode and presses keys on its canvas, for the
 * tests. One game runs at a time; restart() ends it the way the game ends and starts a new one.
 */
public class Phone {

    static final String[] ARGS = {"--resizableDevice", "240", "320", "--propertiesjad", "game.jad",
        "--appclassloader", "system", "game.GameMIDlet"};

    // device key codes, as MIDP and the Nokia canvas give them
    public static final int UP = -1, DOWN = -2, LEFT = -3, RIGHT = -4, FIRE = -5, SOFT_LEFT = -6,
        SOFT_RIGHT = -7;

    public interface Condition {
        boolean holds();
    }

    public static GameCanvas canvas() {
        return GameMIDlet.instance.view;
    }

    public static GameState state() {
        return canvas().state;
    }

    /** Starts a game if none runs. */
    public static synchronized GameState start() {
        if (GameMIDlet.instance == null) {
            Headless.main(ARGS);
            await("the MIDlet to build its canvas", new Condition() {
                public boolean holds() {
                    return GameMIDlet.instance != null && GameMIDlet.instance.view != null
                            && GameMIDlet.instance.view.state != null;
                }
            }, 10);
        }
        return state();
    }

    /** Ends the running game through its own exit and starts the MIDlet again. */
    public static synchronized GameState restart() {
        if (GameMIDlet.instance != null) {
            state().exitGame();
            await("the game to exit", new Condition() {
                public boolean holds() {
                    return GameMIDlet.instance == null;
                }
            }, 10);
        }
        return start();
    }

    /** Presses and releases a key on the canvas, then lets three frames pass. */
    public static void press(int keyCode) {
        canvas().keyPressed(keyCode);
        canvas().keyReleased(keyCode);
        frames(3);
    }

    /** The game loses the screen, as when a call comes in. */
    public static void hide() {
        canvas().hideNotify();
    }

    /** Where the canvas now draws main menu row i. */
    public static int menuRowY(int i) {
        return canvas().altRowYs[i];
    }

    public static boolean imagesLoaded(int group) {
        return canvas().images[group] != null;
    }

    public static void frames(int n) {
        try {
            Thread.sleep(n * 70L);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
    }

    public static void await(String what, Condition c, int seconds) {
        long end = System.currentTimeMillis() + seconds * 1000L;
        while (!c.holds()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            frames(1);
        }
    }
}
