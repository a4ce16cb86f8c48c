package game;

import engine.core.ui.CanvasCallback;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.FullCanvas;
import java.util.Random;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Extends Nokia's FullCanvas, so it draws over the whole screen, softkey area included. Being a
 * Runnable, it can run its own loop on a Thread.
 */
public class GameCanvas extends FullCanvas
        implements CanvasCallback, Runnable {

    engine.core.ui.GameState state;
    GameMIDlet midlet;

    /**
     * These start values are set before the constructor body runs. Reference fields below start as
     * null, and numbers and booleans as 0 or false, until assigned.
     */
    public int zoom = 1;
    public int scrollOffset = 0;
    public int viewWidth = 160;

    public int screenWidth;
	
    public int screenHeight;
	
    public int originX;
	
    public int originY;

    /**
     * Blank finals: every constructor must assign each exactly once, or the class does not
     * compile.
     */
    final int KEY_SOFTKEY1;
    final int KEY_SOFTKEY2;
    final int KEY_SEND;
    final int KEY_SOFTKEY3;
    final int KEY_LEFT_ARROW;
    final int KEY_RIGHT_ARROW;
    final int KEY_DOWN_ARROW;
    final int KEY_UP_ARROW;

    public final byte actionFire;
    public final byte actionJump;
    public final byte actionLeft;
    public final byte actionRight;
    public final byte actionUp;
    public final byte actionDown;
    public final byte actionPause;

    Graphics graphics;
    DirectGraphics directGraphics;
    Font font;
    int[] frameCounters;

    String statusText;
    String[] menuItems;
    public int[][] rects;
    short[] valuesX;
    short[] valuesY;
    String[] labels;
    String[] captions;

    int counterIndex;
    int index;
    int counter;
    int lives;

    Image[][] images;

    Image backdrop;
    boolean[] flags;

    /**
     * Held as byte, so each value must fit -128 to 127. A larger one needs a cast and wraps:
     * (byte) 200 gives -56.
     */
    final byte gravity;
    final byte friction;
    final byte maxSpeed;
    final byte jumpPower;
    final byte spawnRate;
    final byte healthMax;
    final byte tileWidth;
    final byte ammoMax;
    final byte shieldMax;
    final byte reloadTime;
    final byte fireRate;
    final byte moveSpeed;
    final byte turnSpeed;
    final byte hitRadius;
    final byte bulletSpeed;
    final byte coinValue;
    final byte keyValue;
    final byte pickupValue;
    final byte boostValue;
    final byte slowFactor;
    final byte stunTime;
    final byte cooldown;
    final byte tileHeight;
    final byte blinkRate;

    public byte[] levelTags;

    private short[] enemyX;
    private short[][] enemyY;

    public boolean dirty;

    TouchArea[] sprites;

    int hitCount;
    int posY;

    private int textColor;
    private int cellSize;

    private int[][] cardStyleA;
    private int[][] cardStyleB;
    private int[][] cardStyleC;
    private int[][] blockMap;
    private int[][] cardStyleE;

    private int[][] imageIds;

    private byte[][] tileRows;
    public int[][][] animFrames;
    public int[][][] blockRects;
    private byte[][] frameSequences;
    public byte[][] flagMap;
    public int[] frameCursor;
    private int[] delays;
    Random random;
    public byte[][][] layerInfo;
    public byte[][][] dataBlocks;
    public String[] stageNames;
    public String[] hints;
    /**
     * Unlike the byte constants, this blank final has the full int range.
     */
    private final int baseHealth;
    byte[] tileData;
    public String[] itemTexts;
    public byte[][] palette;
    public String[][] dialogs;
    int dialogIndex;
    int dy;

    private String[] descriptions;
    String[] hints2;
    public int[][][] frameOffsets;

    /**
     * Blank final bytes, bound by the same assign-once and -128 to 127 rules.
     */
    final byte stepX;
    final byte stepY;
    final byte tileRoad;
    final byte mode;
    final byte tileBridge;
    final byte spacing;
    final byte margin;
    final byte mode2;
    final byte indent;
    final byte lineHeight;
    final byte maxPages;
    final byte colSpacing;
    final byte borderWidth;
    final byte outlineWidth;
    final byte shadowOffset;

    int[] clipFlags;
    int[] columnWidths;
    int[] colors;
    int[][] selected2;
    int[] paintFlags;
    Image backBuffer;
    long startTime;
    int selected;
    int frameCount;
    private String[] dialogTexts;
    private int jumpIndex;
    String[][] dialogLines;
    int levelIndex;
    int arrowFrameB;
    int maxScore;
    String hintText;
    int best;
    int cursorIndex;
    boolean loaded;
    int kills;
    /**
     * Compound updates such as ammo-- cast back to byte silently, so -128 minus one becomes 127.
     */
    public byte ammo;
    public byte phase;
    public byte[] cursorXs;
    int chapter;
    String[][] helpText;
    String[] messages;
    String[] descriptions2;
}
