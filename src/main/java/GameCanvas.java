/*
 * Declares the state of a full-screen game canvas that can also be run as a Runnable and serves as
 * a Callback. It links a GameState and the GameMIDlet to screen size and centre, key codes,
 * graphics handles, and tables of text, images, items, animation frames and map layers, plus
 * counters for timing, paging and menu selection.
 */
import game.tiles.Callback;
import game.tiles.GameState;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.FullCanvas;
import java.util.Random;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * FullCanvas is the Nokia UI canvas that fills the whole screen and has no command area, so the
 * soft keys and other special keys come in as raw key codes, which the KEY_ fields below hold.
 */
public class GameCanvas extends FullCanvas implements Callback, Runnable {
    GameState game;
    GameMIDlet midlet;
    public int mode = 1;
    public int frameCounter = 0;
    public int frameDelay = 160;
    public int screenWidth;
    public int screenHeight;
    public int centerX;
    public int centerY;

    /**
     * The KEY_ fields and the byte constants below are blank finals, so Java requires each to be
     * assigned exactly once in every constructor before use.
     */
    final int KEY_SOFTKEY1;

    final int KEY_SOFTKEY2;

    final int KEY_SEND;

    final int KEY_SOFTKEY3;

    final int KEY_LEFT_ARROW;

    final int KEY_RIGHT_ARROW;

    final int KEY_DOWN_ARROW;

    final int KEY_UP_ARROW;

    public final byte stateNone;
    public final byte stateOne;
    public final byte stateTwo;
    public final byte stateThree;
    public final byte mode2;
    public final byte stateFive;

    Graphics graphics;
    /**
     * DirectGraphics is the Nokia UI extension that adds flipped and rotated image drawing and
     * alpha colours to the plain Graphics kept beside it.
     */
    DirectGraphics directGraphics;
    Font font;
    int[] ticks;
    String label;
    String[] labels2;
    public int[][] damageTable;
    short[] scrollOffsets;
    String[] menuLabels;
    String[] labels;
    int timerIndex;
    int menuCount;
    int count;
    Image[][] images;
    boolean[] flags;
    final byte pageMain;
    final byte pageOptions;
    final byte directionMask;
    final byte moveSpeed;
    final byte jumpHeight;
    final byte intValue;
    final byte pageMenu;
    final byte stepSize;
    final byte frameDelay2;
    final byte animFrame;
    final byte pageShop;
    final byte healthLimit;
    final byte gravity;
    final byte pageSkill;
    final byte maxLives;
    final byte bonusValue;
    final byte pageGuard;
    final byte lifeCount;
    final byte activeFlag;
    final byte ammoCount;
    final byte cycleCount;
    final byte pageOver;
    final byte exitCode;
    final byte pageLast;
    /**
     * Being a byte array, each saved value holds only -128 to 127, so storing 200 would read back
     * as -56.
     */
    public byte[] saveData;
    private short[] levelShorts;
    private short[][] frameTable;
    public boolean exitRequested;
    public int checkpoint;
    FireEffect[] sprites;
    int buttonY;
    int buttonSize;
    private int textColor;
    private int focusIndex;
    private int[][] colorSetA;
    private int[][] manaBars;
    private int[][] colorSetC;
    private int[][] colorSetD;
    private int[][] colorSetE;
    private int[][] buffers;
    private byte[][] animTable;
    public int[][][] byteLayers;
    public int[][][] animPoints;
    private byte[][] gotoTable;
    public byte[][] animFrames;
    public int[] animIndex;
    private int[] bufferInts;
    Random random;
    public byte[][][] spriteInfo;
    public byte[][][] mapLayers;
    public String[] titleStrings;
    public String[] hintStrings;
    private final int maxHp;
    byte[] costs;
    public String[] itemNames;
    public byte[][] itemStats;
    public String[][] dialogLines;
    private String[] helpLines;
    String[] texts;
    public int[][][] hitBoxes;
    int[] imageIds;
    int[] transforms;
    int[] frameOrder;
    int[][] frameRects;
    int[] blendModes;
    Image background;
    long startTime;
    int elapsedTicks;
    int loopCount;
    private String[] scoreNames;
    private int scrollPos;
    String[][] storyPages;
    int pageIndex;
    int frameB;
    int counter2;
    int slideOffset;
    int fadeLevel;
    boolean paused;
    int selectedIndex;
    /**
     * Both selection indices are bytes, so counting past 127 wraps to -128 rather than growing.
     */
    public byte menuIndex;
    public byte subMenuIndex;
    public byte[] damageSteps;
    int counter;
}
