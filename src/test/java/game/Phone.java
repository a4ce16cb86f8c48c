package game;

import game.tiles.GameState;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import javax.microedition.lcdui.Image;

import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.util.DeviceEntry;
import org.microemu.device.j2se.J2SEDevice;

/**
 * Runs the real MIDlet in MicroEmulator's headless mode and presses keys on its canvas, for the
 * tests. One game runs at a time on one emulator, whose record stores outlive the game: restart
 * ends the game the way the game ends and starts the MIDlet again.
 */
public class Phone {

    static final String[] ARGS = {"--rms", "memory", "--resizableDevice", "240", "320",
        "--propertiesjad", "game.jad", "--appclassloader", "system", "game.GameMIDlet"};

    static Common emulator;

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
            if (emulator == null) {
                Common c;
                try {
                    // what Headless.main does, keeping the emulator for the next start
                    Field f = Headless.class.getDeclaredField("emulator");
                    f.setAccessible(true);
                    c = (Common) f.get(new Headless());
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
                c.initParams(new ArrayList<String>(Arrays.asList(ARGS)), new DeviceEntry(
                        "Default device", null, "org/microemu/device/default/device.xml", true,
                        false), J2SEDevice.class);
                emulator = c;
            }
            emulator.initMIDlet(true);
            await("the MIDlet to build its canvas", new Condition() {
                public boolean holds() {
                    return GameMIDlet.instance != null && GameMIDlet.instance.view != null
                            && GameMIDlet.instance.view.state != null;
                }
            }, 10);
        }
        return state();
    }

    /** Ends the running game and starts the MIDlet again on a phone without a save. */
    public static synchronized GameState restart() {
        stop();
        if (emulator != null) {
            emulator.getRecordStoreManager().deleteStores();
        }
        return start();
    }

    /** Ends the running game through its own exit and starts the MIDlet again. */
    public static synchronized GameState restartKeepingSave() {
        stop();
        return start();
    }

    /** Ends the running game through its own exit. */
    public static synchronized void stop() {
        if (GameMIDlet.instance != null) {
            state().exitGame();
            await("the game to exit", new Condition() {
                public boolean holds() {
                    return GameMIDlet.instance == null;
                }
            }, 10);
        }
    }

    /** Whether a game is running. */
    public static boolean running() {
        return GameMIDlet.instance != null;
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

    /** Paints the canvas once more on an image, so that what its drawing throws reaches the test. */
    public static void paint() {
        canvas().paint(Image.createImage(240, 320).getGraphics());
    }

    /** How often the canvas has drawn the settled combo popup since its last slide ended. */
    public static int settledPopupDraws() {
        return canvas().settledCalls;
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
