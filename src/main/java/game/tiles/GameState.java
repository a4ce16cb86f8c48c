package game.tiles;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.wireless.messaging.MessageConnection;
import javax.wireless.messaging.TextMessage;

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
    static final int PAGE = 6;
    static final int PAUSE = 7;
    static final int EXIT_PROMPT = 8;
    static final int VERSION = 9;
    static final int SHOP = 15;
    static final int UPLOADING = 19;
    static final int PURCHASING = 31;
    static final int QQ_INPUT = 34;

    // raw key codes the QQ number input reads
    static final int KEY_STAR = 42, KEY_0 = 48, KEY_9 = 57, RAW_SOFT_LEFT = -6, RAW_SOFT_RIGHT = -7;

    static final String STORE = "save";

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
    /** The paintScreen page shown in state PAGE, and the screen its back key returns to. */
    int page;
    int pageReturn = MENU;
    int exitChoice = 1;
    int uploadReturn;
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
    /** The drawPage page shown in state SHOP, the one a purchase was made from, and where the list returns. */
    int shopPage;
    int purchasePage;
    int shopReturn = MENU;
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
        load();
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
            case PAGE:
                canvas.paintScreen(page, 0);
                break;
            case PAUSE:
                canvas.paintReturnHint(0);
                break;
            case EXIT_PROMPT:
                canvas.drawExitPrompt(exitChoice);
                break;
            case VERSION:
                canvas.drawVersion();
                break;
            case SHOP:
                canvas.drawPage(shopPage);
                break;
            case PURCHASING:
                canvas.drawPage(12);
                break;
            case QQ_INPUT:
            case UPLOADING:
                if (uploadReturn == PAGE && currentState == UPLOADING) {
                    canvas.paintScreen(6, 0);
                } else {
                    canvas.drawQQInput();
                }
                break;
        }
    }

    public void keyPressed(int key) {
        switch (currentState) {
            case SOUND_PROMPT:
                if (key == SOFT_LEFT || key == SOFT_RIGHT) {
                    soundLevel = key == SOFT_LEFT ? Math.max(soundLevel, 1) : 0;
                    save();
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
            case PAGE:
                pageKey(key);
                break;
            case PAUSE:
                if (key == FIRE) {
                    currentState = pausedState;
                }
                break;
            case EXIT_PROMPT:
                if (key == LEFT || key == RIGHT) {
                    exitChoice = 1 - exitChoice;
                } else if ((key == FIRE || key == SOFT_LEFT) && exitChoice == 0) {
                    exitGame();
                } else if (key == FIRE || key == SOFT_LEFT || key == SOFT_RIGHT) {
                    enter(MENU);
                }
                break;
            case VERSION:
                if (key == FIRE || key == SOFT_LEFT) {
                    openPage(4, MENU);
                }
                break;
            case SHOP:
                shopKey(key);
                break;
            case QQ_INPUT:
                qqKey(key);
                break;
            case UPLOADING:
                // 继续 after a failure goes back to the number, 返回 leaves
                if (uploadStatus == 2 && key == SOFT_LEFT) {
                    uploadStarted = false;
                    enter(QQ_INPUT);
                } else if (uploadStatus >= 2 && key == SOFT_RIGHT) {
                    uploadStarted = false;
                    if (uploadReturn == PAGE) {
                        openPage(6, pageReturn);
                    } else {
                        enter(uploadReturn);
                    }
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
        } else if (key == SOFT_RIGHT) {
            exitChoice = 1;
            enter(EXIT_PROMPT);
        } else if (key == FIRE || key == SOFT_LEFT) {
            switch (menuItem) {
                case 0:
                    enter(VERSION);
                    break;
                case 1:
                    exitChoice = 1;
                    enter(EXIT_PROMPT);
                    break;
                case 5:
                    slot = selectedHero;
                    openShop(0, MENU);
                    break;
                case 6:
                    rankingTab = 0;
                    openPage(5, MENU);
                    break;
                case 7:
                    scorePage = 0;
                    openPage(6, MENU);
                    break;
                case 8:
                    canvas.openWapPortal();
                    break;
                case 9:
                    openPage(1, MENU);
                    break;
                case 10:
                    helpPage = 0;
                    openPage(2, MENU);
                    break;
            }
        }
    }

    void openPage(int p, int back) {
        page = p;
        pageReturn = back;
        enter(PAGE);
    }

    /** Keys of the paintScreen pages 1 to 6; the right soft key goes back unless a page says otherwise. */
    void pageKey(int key) {
        switch (page) {
            case 1:
                if (key == LEFT && soundLevel > 0) {
                    soundLevel--;
                } else if (key == RIGHT && soundLevel < 2) {
                    soundLevel++;
                } else if (key == SOFT_RIGHT) {
                    save();
                    leavePage();
                }
                return;
            case 2:
                if (key == LEFT || key == UP) {
                    helpPage = helpPage == 0 ? lastHelpPage : helpPage - 1;
                } else if (key == RIGHT || key == DOWN) {
                    helpPage = helpPage == lastHelpPage ? 0 : helpPage + 1;
                } else if (key == FIRE) {
                    // the help pages lead on to the guide
                    guideOpen = false;
                    guideSection = 0;
                    page = 3;
                } else if (key == SOFT_RIGHT) {
                    leavePage();
                }
                return;
            case 3:
                guideKey(key);
                return;
            case 5:
                if (ratingHighlight) {
                    if (key >= 0) {
                        ratingHighlight = false;
                    }
                } else if (key == LEFT || key == RIGHT) {
                    rankingTab = 1 - rankingTab;
                } else if (key == SOFT_RIGHT) {
                    leavePage();
                }
                return;
            case 6:
                scoreKey(key);
                return;
            default:
                if (key == SOFT_RIGHT) {
                    leavePage();
                }
        }
    }

    void leavePage() {
        if (pageReturn == PAUSE) {
            currentState = PAUSE;
        } else {
            enter(pageReturn);
        }
    }

    /** The guide: up and down choose one of four sections, 5 opens it, left and right turn its pages. */
    void guideKey(int key) {
        int pages = GameData.guideTexts[guideSection].length - 1;
        if (!guideOpen) {
            if (key == UP) {
                guideSection = (guideSection + 3) % 4;
            } else if (key == DOWN) {
                guideSection = (guideSection + 1) % 4;
            } else if (key == FIRE || key == SOFT_LEFT) {
                guideOpen = true;
                guidePage = 1;
            } else if (key == SOFT_RIGHT) {
                page = 2;
            }
        } else if (key == LEFT) {
            guidePage = guidePage == 1 ? pages : guidePage - 1;
        } else if (key == RIGHT) {
            guidePage = guidePage == pages ? 1 : guidePage + 1;
        } else if (key == SOFT_RIGHT) {
            guideOpen = false;
        }
    }

    /**
     * 积分查询: left and right turn the four pages. Page 0's right soft key is 下一页; page 1
     * uploads, page 2 logs in to the QQ arena, with the left soft key.
     */
    void scoreKey(int key) {
        if (key == LEFT) {
            scorePage = (scorePage + 3) % 4;
        } else if (key == RIGHT || (key == SOFT_RIGHT && scorePage == 0)) {
            scorePage = (scorePage + 1) % 4;
        } else if (key == SOFT_RIGHT) {
            leavePage();
        } else if (key == SOFT_LEFT && scorePage == 1) {
            startQQInput(PAGE);
        } else if (key == SOFT_LEFT && scorePage == 2) {
            canvas.openArenaPage();
        }
    }

    void startQQInput(int back) {
        uploadReturn = back;
        uploadStarted = false;
        inputText = "";
        enter(QQ_INPUT);
    }

    /** Raw key codes: digits add to the number, * takes one back, 确定 uploads a number, 取消 leaves. */
    void qqKey(int code) {
        if (code >= KEY_0 && code <= KEY_9) {
            inputText += (char) code;
        } else if (code == KEY_STAR && inputText.length() > 0) {
            inputText = inputText.substring(0, inputText.length() - 1);
        } else if (code == RAW_SOFT_LEFT && inputText.length() > 0) {
            upload();
        } else if (code == RAW_SOFT_RIGHT) {
            if (uploadReturn == PAGE) {
                openPage(6, pageReturn);
            } else {
                enter(uploadReturn);
            }
        }
    }

    /** Sends the QQ number and the total score to the score server named in the JAD. */
    void upload() {
        uploadStarted = true;
        uploadStatus = 1;
        enter(UPLOADING);
        final String url = midlet.getAppProperty("Score-URL") + "?qq=" + inputText + "&score="
                + totalHighScore;
        new Thread() {
            public void run() {
                uploadStatus = send(url) ? 3 : 2;
            }
        }.start();
    }

    static boolean send(String url) {
        HttpConnection c = null;
        try {
            c = (HttpConnection) Connector.open(url);
            if (c.getResponseCode() != HttpConnection.HTTP_OK) {
                return false;
            }
            InputStream in = c.openInputStream();
            byte[] head = new byte[2];
            int n = in.read(head);
            in.close();
            return n == 2 && head[0] == 'O' && head[1] == 'K';
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (c != null) {
                    c.close();
                }
            } catch (IOException e) {
            }
        }
    }

    void openShop(int p, int back) {
        shopPage = p;
        shopReturn = back;
        enter(SHOP);
    }

    /**
     * 高级进阶: page 0 lists five offers; 2 and 4 are lists of their own. The left soft key buys
     * on an offer page unless the canvas found it owned; the right soft key steps back.
     */
    void shopKey(int key) {
        switch (shopPage) {
            case 0:
                if (key == UP) {
                    selectedItem = (selectedItem + 4) % 5;
                } else if (key == DOWN) {
                    selectedItem = (selectedItem + 1) % 5;
                } else if (key == FIRE || key == SOFT_LEFT) {
                    shopPage = selectedItem + 1;
                } else if (key == SOFT_RIGHT) {
                    if (shopReturn == PAUSE) {
                        currentState = PAUSE;
                    } else {
                        enter(shopReturn);
                    }
                }
                return;
            case 2:
                if (key == UP || key == DOWN) {
                    shopCursor = 1 - shopCursor;
                } else if (key == FIRE || key == SOFT_LEFT) {
                    shopPage = shopCursor == 0 ? 10 : 11;
                } else if (key == SOFT_RIGHT) {
                    shopPage = 0;
                }
                return;
            case 4:
                if (key == UP) {
                    selectedShopItem = selectedShopItem == 5 ? 7 : selectedShopItem - 1;
                } else if (key == DOWN) {
                    selectedShopItem = selectedShopItem == 7 ? 5 : selectedShopItem + 1;
                } else if (key == FIRE || key == SOFT_LEFT) {
                    shopPage = selectedShopItem + 2;
                } else if (key == SOFT_RIGHT) {
                    shopPage = 0;
                }
                return;
            case 13:
            case 14:
                if (key == SOFT_LEFT || key == SOFT_RIGHT) {
                    shopPage = purchasePage;
                }
                return;
            default:
                if (key == SOFT_LEFT && !alreadyOwned) {
                    purchase(shopPage);
                } else if (key == SOFT_RIGHT) {
                    shopPage = shopPage >= 10 ? 2 : shopPage >= 7 ? 4 : 0;
                }
        }
    }

    /**
     * Pays for the offer on page p by SMS: 购买中 while it is sent, then 购买成功 or 购买失败.
     * 正版激活 costs two messages; the first one paid is remembered.
     */
    void purchase(final int p) {
        purchasePage = p;
        genuineUnlocked = false;
        enter(PURCHASING);
        new Thread() {
            public void run() {
                boolean paid = sms(p);
                if (paid && p == 1 && unlockFlags[31] == 0) {
                    unlockFlags[31] = 1;
                    paid = sms(p);
                }
                if (paid) {
                    grant(p);
                    save();
                }
                shopPage = paid ? 13 : 14;
                enter(SHOP);
            }
        }.start();
    }

    boolean sms(int p) {
        MessageConnection c = null;
        try {
            c = (MessageConnection) Connector.open("sms://" + midlet.getAppProperty("SMS-Number"));
            TextMessage m = (TextMessage) c.newMessage(MessageConnection.TEXT_MESSAGE);
            m.setPayloadText(midlet.getAppProperty("ChannelID") + "#" + p);
            c.send(m);
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            try {
                if (c != null) {
                    c.close();
                }
            } catch (IOException e) {
            }
        }
    }

    /** What a paid offer gives, as its page describes it. */
    void grant(int p) {
        int base = slot * 15;
        switch (p) {
            case 1:
                unlockFlags[32] = 1;
                genuineUnlocked = true;
                addBook();
                break;
            case 3:
                unlockFlags[1 + base] = 1;
                addBook();
                break;
            case 5:
                levelRanks[stage] = 3;
                unlockFlags[30] += 10;
                break;
            case 7:
            case 8:
            case 9:
                int cap = 4 + (p - 7) + base;
                unlockFlags[cap] = unlockFlags[cap] <= 3 ? 12 : 20;
                unlockFlags[30] += 10;
                break;
            case 10:
                unlockFlags[33] = 1;
                for (int h = 0; h < 2; h++) {
                    stats[h][21] = stats[h][22] = stats[h][23] = 1;
                    unlockFlags[2 + h * 15] = 1;
                }
                break;
            case 11:
                addBook();
                unlockFlags[30] += 20;
                break;
        }
    }

    void addBook() {
        if (stats[slot][12] < 20) {
            stats[slot][12]++;
        }
    }

    /** Loads the save at start; a phone without one keeps the fresh values. */
    void load() {
        try {
            RecordStore rs = RecordStore.openRecordStore(STORE, true);
            if (rs.getNumRecords() > 0) {
                DataInputStream in = new DataInputStream(new ByteArrayInputStream(rs.getRecord(1)));
                soundLevel = in.readInt();
                totalHighScore = in.readInt();
                readInts(in, levelRanks);
                readInts(in, levelHighScores);
                readInts(in, stats[0]);
                readInts(in, stats[1]);
                readInts(in, unlockFlags);
            }
            rs.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
        }
        recordsLoaded = true;
    }

    static void readInts(DataInputStream in, int[] a) throws IOException {
        for (int i = 0; i < a.length; i++) {
            a[i] = in.readInt();
        }
    }

    static void writeInts(DataOutputStream out, int[] a) throws IOException {
        for (int i = 0; i < a.length; i++) {
            out.writeInt(a[i]);
        }
    }

    /** Writes settings, ratings, scores, the heroes' records and the purchase flags. */
    synchronized void save() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            DataOutputStream out = new DataOutputStream(bytes);
            out.writeInt(soundLevel);
            out.writeInt(totalHighScore);
            writeInts(out, levelRanks);
            writeInts(out, levelHighScores);
            writeInts(out, stats[0]);
            writeInts(out, stats[1]);
            writeInts(out, unlockFlags);
            byte[] b = bytes.toByteArray();
            RecordStore rs = RecordStore.openRecordStore(STORE, true);
            if (rs.getNumRecords() == 0) {
                rs.addRecord(b, 0, b.length);
            } else {
                rs.setRecord(1, b, 0, b.length);
            }
            rs.closeRecordStore();
        } catch (Exception e) {
            e.printStackTrace();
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
        save();
    }
}
