package game.tiles;

import javax.microedition.midlet.MIDlet;

/**
 * The game's controller: which screen is up, what every key does there, the battle and the save.
 * The canvas runs update() once a frame, then paints, and paint calls render(), which asks the
 * canvas, through CanvasCallback, to draw the current screen from the fields below.
 */
public class GameState {

    // screens (currentState)
    static final int SPLASH = 0;
    static final int LOADING = 1;
    static final int SOUND_PROMPT = 2;
    static final int TITLE = 3;
    static final int MENU = 4;
    static final int BATTLE = 5;
    static final int PAUSE = 7;

    // game keys as the canvas maps them
    static final int UP = 0, DOWN = 1, LEFT = 2, RIGHT = 3, FIRE = 4, SOFT_LEFT = 5, SOFT_RIGHT = 6;

    /** Image groups loaded while the progress bar runs; 17 comes with the splash. */
    static final int[] LOAD_GROUPS = {13, 11, 10, 12, 14, 15, 16, 18, 19, 20, 22, 2, 3, 4, 5, 6,
        7, 8, 9, 21, 0, 1};

    /** Main menu items in the canvas's order. */
    static final int ITEM_COUNT = 11;

    CanvasCallback canvas;
    MIDlet midlet;

    public int screenWidth = 240;
    public int screenHeight = 320;
    public int centerX = 120;
    public int centerY = 160;

    public int currentState;
    public int pausedState;
    public int slowMode;
    public final int finishScreen = 30;
    public int finishTicks;

    /** [0] ticks since the current screen began, [1] free-running; the canvas reads both. */
    int[] counters = new int[2];
    int loadStep;

    public SoundController controller = new SoundController();

    // main menu and its pages
    int menuItem = 3;
    public int scrollDirection;
    public int scrollOffset;
    public int soundLevel = 1;
    public int helpPage;
    public int lastHelpPage = GameData.helpTexts.length - 1;
    public boolean guideOpen;
    public int guideSection;
    public int guidePage = 1;
    public int rankingTab;
    public boolean ratingHighlight;
    public int highlightedLevel;
    public int scorePage;
    public int rankPage;
    public boolean uploadStarted;
    public int uploadStatus;
    public String inputText = "";

    // the save: ratings 0..8 and best combos 9..11, scores, per-hero records, purchase flags
    public int[] levelRanks = new int[12];
    public int[] levelHighScores = new int[9];
    public int totalHighScore;
    public int currentScore;
    /**
     * Per hero: [1] experience, [2..5] life, attack, heavy-hit and weapon level, [9], [10] attack
     * and heavy-hit charms, [11] highest open level, [12..15] books, [17..20] upgrade progress,
     * [21..23] accessories earned.
     */
    public int[][] stats = new int[2][24];
    /**
     * Per hero from slot * 15: [1] weapon cap, [2] description set, [4..6] attribute caps,
     * [7] special drop; then [30] noodles, [31] first SMS paid, [32] full version, [33] all
     * accessories, [34..36] weapon upgrade reminders.
     */
    public int[] unlockFlags = new int[37];
    public int itemOffset;
    public boolean recordsLoaded;

    // shop pages
    public int selectedItem;
    public int shopCursor;
    public int selectedShopItem = 5;
    public int slot;
    public boolean alreadyOwned;
    public int challengeState;
    public boolean genuineUnlocked;
    public int priceRow;
    public int firstPriceColumn;
    public int secondPriceColumn;
    public int thirdPriceColumn;

    // hero and level select, 死斗 select, the intro
    public int selectedHero;
    public int focusRow;
    public int scrollDir;
    public boolean difficultyDialogOpen;
    public int difficulty;
    public int slideDir = 1;
    public int slideStep;
    public int modeHero;

    // in-game menus
    public int menuIndex;
    public int hintIndex;
    public boolean maxed;
    public int selectedSkill = 3;
    public int revealWidth;
    public int scrollHeight;

    // the battle
    public Mover player = new Mover();
    public Mover[] units;
    public int kind;
    public int stage;
    public int chapter;
    public int sub;
    public int areaIndex;
    public byte[] chapterTileSets = new byte[10];
    public byte[] areaTileSets = new byte[1];
    public short[][][] hudLayout;
    public short[][][] objects;
    public short[][][] spawnOffsets;
    public short[][][] spawns;
    public short[][][][] overlayEntries;
    public short[][][] spriteInfo;
    public short[][][][] spriteFrames;
    public int viewOffsetX;
    public int viewOffsetY;
    public int topBarHeight;
    public int bottomBarHeight;
    public int shakeFrame;
    public int flashTimer;
    public boolean paused;
    public boolean showOverlay;
    public boolean showPickupLabel;
    public int pickupType;
    public int pickupX;
    public int pickupY;
    public int pickupRise;
    public int rage;
    public int maxRage = 100;
    public int killCount;
    public int targetIndex = -1;
    public int specialAction;
    public boolean comboHidden;
    public int comboCount;
    public boolean comboVisible;
    public boolean comboSliding;
    public boolean hudLevelShown;
    public int hudLevel;
    public boolean canHeal;
    public boolean healHintActive;
    public boolean specialReady;
    public int powerLevel;
    public boolean hintShown;
    public int hintStage;
    public int scrollTextX;
    public boolean tutorialChosen = true;
    public int tutorialChoice;
    public boolean hintsEnabled;
    public int[] hintTimers = new int[11];
    public int storyStep;
    public boolean dialogActive;
    public int dialogId;
    public int nextDialogId;
    public int dialogLine;
    public int dialogPhase;
    public int dialogTicks;
    public boolean dialogReady;
    public String[] dialogLines = GameData.dialogTexts;
    public boolean showCursor;
    public int menu;
    public int cursor;
    public int choiceIndex;
    public int[] choices = {3};
    public boolean locked;
    public int blinkTimer;
    public boolean showPanel;
    public boolean hidePanel;
    public int transitionState;
    public int frameStep;
    public boolean reversing;
    public int mapOffsetX;
    public boolean branchUnlocked;
    public boolean[] areaHidden = new boolean[10];

    // the level's end
    public int[] resultStats = new int[11];
    public boolean useDefaultGroup;
    public boolean specialDrop;
    public boolean hardModeNotice;

    public GameState(CanvasCallback canvas, MIDlet midlet) {
        this.canvas = canvas;
        this.midlet = midlet;
        canvas.setFrameCounters(counters);
        for (int h = 0; h < 2; h++) {
            for (int i = 2; i <= 5; i++) {
                stats[h][i] = 1;
            }
        }
        player.setup(0, 0, 0, 0, 0);
        buildSprites();
    }

    /**
     * Every character sheet holds six parts, one per pose: standing, walking, striking, hit,
     * lying and a spark. Each pose is drawn as its one part, standing on the mover's position.
     */
    private void buildSprites() {
        short[][] sizes = {{24, 48}, {28, 46}, {44, 48}, {26, 44}, {50, 20}, {32, 32}};
        spriteInfo = new short[7][sizes.length][];
        for (int sheet = 0; sheet < 7; sheet++) {
            int x = 0;
            for (int p = 0; p < sizes.length; p++) {
                spriteInfo[sheet][p] = new short[]{(short) sheet, (short) (x % 128),
                    (short) (x / 128 * 50), sizes[p][0], sizes[p][1], (short) p};
                x += 64;
            }
        }
        spriteFrames = new short[MoverData.KINDS][][][];
        for (int k = 0; k < MoverData.KINDS; k++) {
            spriteFrames[k] = new short[sizes.length][][];
            for (int p = 0; p < sizes.length; p++) {
                spriteFrames[k][p] = new short[][]{{(short) p, 0, (short) (-sizes[p][0] / 2),
                    (short) -sizes[p][1]}};
            }
        }
    }

    void enter(int next) {
        currentState = next;
        counters[0] = 0;
    }

    public void update() {
        counters[0]++;
        counters[1]++;
        switch (currentState) {
            case SPLASH:
                if (counters[0] >= 80) {
                    enter(LOADING);
                }
                break;
            case LOADING:
                if (loadStep < LOAD_GROUPS.length) {
                    int group = LOAD_GROUPS[loadStep];
                    if (group < 2) {
                        canvas.loadGroup(group);
                    } else {
                        canvas.loadImageSet(group);
                    }
                    loadStep++;
                    counters[0] = loadStep + 1;
                } else {
                    enter(SOUND_PROMPT);
                }
                break;
        }
    }

    public void render() {
        switch (currentState) {
            case SPLASH:
                canvas.drawSplash(0);
                break;
            case LOADING:
                canvas.drawLoadProgress(LOAD_GROUPS.length);
                break;
            case SOUND_PROMPT:
                canvas.drawSoundPrompt(0);
                break;
            case TITLE:
                canvas.paintScreen();
                break;
            case MENU:
                canvas.paintScreen(0, 0);
                break;
            case PAUSE:
                canvas.paintReturnHint(0);
                break;
        }
    }

    public void keyPressed(int key) {
        switch (currentState) {
            case SOUND_PROMPT:
                if (key == SOFT_LEFT || key == SOFT_RIGHT) {
                    soundLevel = key == SOFT_LEFT ? Math.max(soundLevel, 1) : 0;
                    enter(TITLE);
                }
                break;
            case TITLE:
                if (key >= 0 && counters[0] > 45) {
                    enter(MENU);
                }
                break;
            case MENU:
                menuKey(key);
                break;
            case PAUSE:
                if (key == FIRE) {
                    currentState = pausedState;
                }
                break;
        }
    }

    public void keyReleased(int key) {
    }

    /**
     * Up and down move the highlight through the eleven items, wrapping round; the canvas scrolls
     * the rows, so a key is taken only once the last scroll has ended.
     */
    void menuKey(int key) {
        if (scrollDirection != 0) {
            return;
        }
        if (key == UP) {
            menuItem = (menuItem + ITEM_COUNT - 1) % ITEM_COUNT;
            scrollDirection = 2;
        } else if (key == DOWN) {
            menuItem = (menuItem + 1) % ITEM_COUNT;
            scrollDirection = 1;
        }
    }

    /** Called by the canvas when the game is hidden, after it has switched to state 7. */
    public void pauseGame() {
        controller.stop();
    }

    /** The result screen's next step: frames to wait, or a negative value once it is settled. */
    public int evaluate(int step) {
        return -1;
    }

    /** Whether the player's action is the one the HUD portrait lights up for. */
    public boolean matchesAction(int action, int special) {
        return action == special;
    }

    /** Ends the canvas's loop; the canvas then calls release and the MIDlet exits. */
    public void exitGame() {
        canvas.requestRedraw();
    }

    public void release() {
        controller.stop();
    }
}
