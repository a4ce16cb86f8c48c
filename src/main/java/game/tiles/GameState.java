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
    public static final int SPLASH = 0;
    public static final int LOADING = 1;
    public static final int SOUND_PROMPT = 2;
    public static final int TITLE = 3;
    public static final int MENU = 4;
    public static final int BATTLE = 5;
    public static final int PAGE = 6;
    public static final int PAUSE = 7;
    public static final int EXIT_PROMPT = 8;
    public static final int VERSION = 9;
    public static final int CLEAR_PROMPT = 10;
    public static final int SELECT = 11;
    public static final int INTRO = 12;
    public static final int RESULT = 13;
    public static final int RANK_MENU = 14;
    public static final int SHOP = 15;
    public static final int GAME_MENU = 16;
    public static final int LEVEL_UP = 17;
    public static final int ITEMS = 18;
    public static final int UPLOADING = 19;
    public static final int ACCESSORY = 20;
    public static final int WEAPONS = 21;
    public static final int STAGE_MAP = 22;
    public static final int DEAD = 23;
    public static final int PURSUE = 24;
    public static final int UPGRADE_HINT = 25;
    public static final int VICTORY = 26;
    public static final int POEM = 27;
    public static final int MODE_SELECT = 28;
    public static final int FINISH = 30;
    public static final int PURCHASING = 31;
    public static final int LEVEL_LOADING = 33;
    public static final int QQ_INPUT = 34;

    // raw key codes the QQ number input reads
    static final int KEY_STAR = 42, KEY_0 = 48, KEY_9 = 57, RAW_SOFT_LEFT = -6, RAW_SOFT_RIGHT = -7;

    static final String STORE = "save";

    /** Levels open without the full version; the rest need 正版激活. */
    static final int FREE_LEVELS = 3;

    // the battle's world: each area is 500 x 260, fighters walk on the lower part
    static final int AREA_WIDTH = 500, TOP_Y = 130, BOTTOM_Y = 250;

    // mover states the battle asks for
    static final int STAND = 0, WALK_X = 1, WALK_Y = 2, HIT = 5, DOWN_STATE = 6, STUNNED = 7,
        ATTACK = 9, HEAVY = 15, SPECIAL = 32;

    static final java.util.Random random = new java.util.Random();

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
    public final int finishScreen = FINISH;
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
     * and heavy-hit charms, [11] highest open level, [12..15] books, [16] hard mode open,
     * [17..20] upgrade progress, [21..23] accessories earned.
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
    /**
     * The drawPage page shown in state SHOP, the page a purchase was made from, where the shop
     * returns to and the page it was opened at.
     */
    int shopPage;
    int purchasePage;
    int shopReturn = MENU;
    int shopEntry;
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
    int selectedLevel;
    int clearChoice;
    /** The intro's highlighted option as the canvas takes it: 0 饰品, 1 出战, 2 武器. */
    int introOption = 1;
    int messageId = -1;
    int messageCount;
    int messageTicks;
    /** The screen a message belongs to; it is not drawn over any other. */
    int messageState;
    public int selectedHero;
    public int focusRow;
    public int scrollDir;
    public boolean difficultyDialogOpen;
    public int difficulty;
    public int slideDir = 1;
    public int slideStep;
    public int modeHero;
    /** Whether the fight that LEVEL_LOADING starts is 死斗. */
    boolean duelLoading;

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
    public int specialAction = SPECIAL;
    public boolean comboHidden;
    public int comboCount;
    public boolean comboVisible;
    public boolean comboSliding;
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

    // pause, the in-game menu and its screens
    int pauseItem;
    int upgradeSel;
    int itemSel;
    int accessoryCursor = 3;
    int weaponCursor;

    // the battle's own book-keeping
    boolean[] held = new boolean[20];
    boolean attackQueued;
    boolean heavyQueued;
    boolean specialQueued;
    boolean noodleQueued;
    boolean comboNext;
    int heavyNext;
    int lastPlayerState;
    int[] hitRequest = new int[0];
    int[] lastUnitState = new int[0];
    int[] cooldown = new int[0];
    int comboTimer;
    int bestCombo;
    int damageTaken;
    int officersTotal;
    int officersBeaten;
    int soldiersTotal;
    int soldiersBeaten;
    int deadTicks;
    int revives;
    boolean areaCleared;
    boolean switchArea;
    boolean pursueAsked;
    int pursueChoice;
    boolean lvBuPursued;
    /** Pickups lying in the area: {x, y, type, ticks left}. */
    int[][] pickups = new int[0][];

    int wave;

    // the level's end
    int rating;
    int resultType;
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
                    (short) (x / 128 * 48), sizes[p][0], sizes[p][1], (short) p};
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
            case LEVEL_LOADING:
                // the loading strip is shown for a frame, then the fight's art loads under it
                if (counters[0] > 1) {
                    if (duelLoading) {
                        startDuel(modeHero);
                    } else {
                        startLevel(selectedHero, selectedLevel);
                    }
                }
                break;
            case BATTLE:
                battleTick();
                break;
            case LEVEL_UP:
                // nothing is left to upgrade
                maxed = atTop(0) && atTop(1) && atTop(2) && atTop(3);
                break;
            case DEAD:
                battleTick();
                if (++deadTicks > 40) {
                    if (kind == 9) {
                        showDuelResult();
                    } else {
                        offerRevive();
                    }
                }
                break;
            case MODE_SELECT:
                if (slideStep < 7) {
                    slideStep++;
                }
                break;
            case VICTORY:
                scrollHeight += 2;
                if (scrollHeight > 160) {
                    revealWidth = 0;
                    enter(POEM);
                }
                break;
            case POEM:
                if (revealWidth < screenWidth) {
                    revealWidth += 2;
                }
                break;
            case FINISH:
                // the finish: the battle stays for ten ticks, then black, then the result
                finishTicks++;
                if (finishTicks > 25) {
                    showResult();
                }
                break;
        }
        if (messageTicks > 0) {
            messageTicks--;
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
                canvas.drawTitle();
                break;
            case MENU:
                canvas.paintScreen(0, 0);
                break;
            case PAGE:
                canvas.paintScreen(page, 0);
                break;
            case PAUSE:
                if (pausedState == BATTLE) {
                    canvas.drawOptionList(13 + pauseItem);
                } else {
                    canvas.paintReturnHint(0);
                }
                break;
            case GAME_MENU:
                canvas.drawShopMenu(0, 0);
                break;
            case LEVEL_UP:
                canvas.drawLevelUpPanel(0, upgradeSel);
                break;
            case ITEMS:
                canvas.drawItemCollection(0, itemSel);
                break;
            case ACCESSORY:
                canvas.drawAccessories(1, accessoryCursor);
                break;
            case WEAPONS:
                canvas.drawWeaponMenu(weaponCursor);
                break;
            case UPGRADE_HINT:
                canvas.drawUpgradeHint(0);
                break;
            case VICTORY:
                canvas.drawVictoryScreen();
                break;
            case POEM:
                canvas.drawPoem();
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
            case CLEAR_PROMPT:
                canvas.drawClearArchivePrompt(clearChoice);
                break;
            case SELECT:
                canvas.paintCharacterSelect(selectedLevel);
                break;
            case INTRO:
                canvas.drawStageIntro(introOption, selectedLevel);
                break;
            case BATTLE:
            case DEAD:
            case FINISH:
                if (kind == 9) {
                    canvas.paintHud(sprites());
                } else {
                    canvas.drawFrame(sprites());
                    canvas.updateFrameAnimation();
                }
                break;
            case MODE_SELECT:
                canvas.paintModeSelect(0);
                break;
            case LEVEL_LOADING:
                canvas.drawLoading();
                break;
            case PURSUE:
                canvas.drawFrame(sprites());
                canvas.showAttackConfirm(pursueChoice);
                break;
            case STAGE_MAP:
                canvas.drawStageMap(stage, sub, 0);
                break;
            case RESULT:
                canvas.drawResultScreen(resultType, rating);
                break;
            case RANK_MENU:
                canvas.drawRankMenu();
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
        if (messageTicks > 0 && messageState == currentState) {
            canvas.drawMessage(messageId, messageCount);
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
                if (pausedState != BATTLE) {
                    if (key == FIRE) {
                        currentState = pausedState;
                    }
                } else {
                    pauseKey(key);
                }
                break;
            case GAME_MENU:
                gameMenuKey(key);
                break;
            case LEVEL_UP:
                levelUpKey(key);
                break;
            case ITEMS:
                if (key == FIRE) {
                    showItem(itemSel);
                } else if (key == SOFT_RIGHT) {
                    enter(GAME_MENU);
                } else {
                    itemSel = step(key, itemSel, 6);
                }
                break;
            case ACCESSORY:
                accessoryKey(key);
                break;
            case WEAPONS:
                weaponKey(key);
                break;
            case UPGRADE_HINT:
                if (key == SOFT_RIGHT) {
                    enter(LEVEL_UP);
                }
                break;
            case POEM:
                if (key == 14) {
                    enter(MENU);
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
            case CLEAR_PROMPT:
                if (key == LEFT || key == RIGHT) {
                    clearChoice = 1 - clearChoice;
                } else if ((key == FIRE || key == SOFT_LEFT) && clearChoice == 0) {
                    clearCampaign();
                    openSelect();
                } else if (key == FIRE || key == SOFT_LEFT || key == SOFT_RIGHT) {
                    enter(MENU);
                }
                break;
            case SELECT:
                selectKey(key);
                break;
            case INTRO:
                introKey(key);
                break;
            case BATTLE:
                battleKey(key);
                break;
            case PURSUE:
                if (key == LEFT || key == RIGHT) {
                    pursueChoice = 1 - pursueChoice;
                } else if (key == FIRE || key == SOFT_LEFT) {
                    pursue(pursueChoice == 1);
                }
                break;
            case STAGE_MAP:
                if (key == LEFT) {
                    mapOffsetX += 20;
                } else if (key == RIGHT) {
                    mapOffsetX -= 20;
                } else if (key == SOFT_RIGHT) {
                    currentState = BATTLE;
                }
                break;
            case RESULT:
                if (resultType == 1) {
                    if ((key == FIRE || key == SOFT_RIGHT) && resultStats[3] < 0 && resultStats[4] <= 0) {
                        enter(MODE_SELECT);
                    }
                } else if (key == FIRE && resultStats[8] < 0 && resultStats[9] <= 0 && !hardModeNotice) {
                    rankPage = 0;
                    enter(RANK_MENU);
                }
                break;
            case MODE_SELECT:
                if ((key == LEFT || key == RIGHT) && slideStep == 7) {
                    slideDir = key == LEFT ? -1 : 1;
                    slideStep = 0;
                    modeHero = 1 - modeHero;
                } else if (key == FIRE) {
                    duelLoading = true;
                    enter(LEVEL_LOADING);
                } else if (key == SOFT_RIGHT) {
                    enter(MENU);
                }
                break;
            case RANK_MENU:
                rankKey(key);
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
        if (key >= 0 && key < held.length) {
            held[key] = false;
        }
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
                case 2:
                    if (hasCampaign()) {
                        clearChoice = 1;
                        enter(CLEAR_PROMPT);
                    } else {
                        openSelect();
                    }
                    break;
                case 3:
                    openSelect();
                    break;
                case 4:
                    if (stats[0][11] > 2 || stats[1][11] > 2 || unlockFlags[32] == 1) {
                        slideDir = 1;
                        slideStep = 7;
                        enter(MODE_SELECT);
                    } else {
                        showMessage(53, 0);
                    }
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

    /** Up and down move a highlight over n rows, wrapping round; other keys leave it. */
    static int step(int key, int row, int n) {
        return key == UP ? (row + n - 1) % n : key == DOWN ? (row + 1) % n : row;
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
            pausedState = BATTLE;
            currentState = PAUSE;
        } else {
            enter(pageReturn);
        }
    }

    /** The guide: up and down choose one of four sections, 5 opens it, left and right turn its pages. */
    void guideKey(int key) {
        int pages = GameData.guideTexts[guideSection].length - 1;
        if (!guideOpen) {
            if (key == FIRE || key == SOFT_LEFT) {
                guideOpen = true;
                guidePage = 1;
            } else if (key == SOFT_RIGHT) {
                page = 2;
            } else {
                guideSection = step(key, guideSection, 4);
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
     * The four QQ pages of 积分查询 and of the score after a level: left and right turn them, as
     * does page 0's 下一页 on the right soft key; page 1 uploads and page 2 logs in to the QQ
     * arena with the left soft key. Returns the page now shown, or -1 for 返回.
     */
    int qqPageKey(int key, int p, int back) {
        if (key == LEFT) {
            return (p + 3) % 4;
        } else if (key == RIGHT || (key == SOFT_RIGHT && p == 0)) {
            return (p + 1) % 4;
        } else if (key == SOFT_RIGHT) {
            return -1;
        } else if (key == SOFT_LEFT && p == 1) {
            startQQInput(back);
        } else if (key == SOFT_LEFT && p == 2) {
            canvas.openArenaPage();
        }
        return p;
    }

    void scoreKey(int key) {
        int p = qqPageKey(key, scorePage, PAGE);
        if (p < 0) {
            leavePage();
        } else {
            scorePage = p;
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
        shopPage = shopEntry = p;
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
                selectedItem = step(key, selectedItem, 5);
                if (key == FIRE || key == SOFT_LEFT) {
                    shopPage = selectedItem + 1;
                } else if (key == SOFT_RIGHT) {
                    if (shopReturn == PAUSE) {
                        pausedState = BATTLE;
                        currentState = PAUSE;
                    } else {
                        enter(shopReturn);
                    }
                }
                return;
            case 2:
                shopCursor = step(key, shopCursor, 2);
                if (key == FIRE || key == SOFT_LEFT) {
                    shopPage = shopCursor == 0 ? 10 : 11;
                } else if (key == SOFT_RIGHT) {
                    shopPage = 0;
                }
                return;
            case 4:
                // its rows are numbered 5 to 7, as the canvas numbers them
                selectedShopItem = 5 + step(key, selectedShopItem - 5, 3);
                if (key == FIRE || key == SOFT_LEFT) {
                    shopPage = selectedShopItem + 2;
                } else if (key == SOFT_RIGHT) {
                    shopPage = 0;
                }
                return;
            case 6:
                if (key == SOFT_LEFT) {
                    purchase(6);
                } else if (key == SOFT_RIGHT) {
                    endLevel();
                }
                return;
            case 13:
            case 14:
                if (key == SOFT_LEFT || key == SOFT_RIGHT) {
                    if (purchasePage != 6) {
                        shopPage = purchasePage;
                    } else if (shopPage == 13) {
                        enter(BATTLE);
                    } else {
                        endLevel();
                    }
                }
                return;
            default:
                if (key == SOFT_LEFT && !alreadyOwned) {
                    purchase(shopPage);
                } else if (key == SOFT_RIGHT && shopPage == shopEntry) {
                    enter(shopReturn);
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
            case 6:
                // revived where the hero fell, full of life and rage
                player.resetState(STAND, player.x, player.y);
                player.energy = player.trailingHp = player.maxEnergy;
                rage = maxRage;
                unlockFlags[30] += 20;
                if (revives > 0) {
                    stats[player.kind][9]++;
                    stats[player.kind][10]++;
                }
                revives++;
                deadTicks = 0;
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
                selectedSkill = in.readInt();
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

    /** Writes settings, ratings, scores, the heroes' records, the purchase flags, the accessory worn. */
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
            out.writeInt(selectedSkill);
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

    /** Whether the campaign has anything a new start would clear. */
    boolean hasCampaign() {
        for (int h = 0; h < 2; h++) {
            if (stats[h][11] > 0 || stats[h][1] > 0) {
                return true;
            }
        }
        for (int i = 0; i < 9; i++) {
            if (levelHighScores[i] > 0) {
                return true;
            }
        }
        return false;
    }

    /** 清除存档: the heroes' records, ratings and scores start again; purchases stay. */
    void clearCampaign() {
        for (int h = 0; h < 2; h++) {
            for (int i = 0; i < stats[h].length; i++) {
                stats[h][i] = i >= 2 && i <= 5 ? 1 : 0;
            }
        }
        for (int i = 0; i < levelRanks.length; i++) {
            levelRanks[i] = 0;
        }
        for (int i = 0; i < 9; i++) {
            levelHighScores[i] = 0;
        }
        totalHighScore = 0;
        save();
    }

    void openSelect() {
        focusRow = 0;
        difficultyDialogOpen = false;
        selectedLevel = Math.min(selectedLevel, stats[selectedHero][11]);
        enter(SELECT);
    }

    void showMessage(int id, int count) {
        messageId = id;
        messageCount = count;
        messageTicks = 30;
        messageState = currentState;
    }

    /**
     * The hero row picks 关羽 or 貂蝉 (貂蝉 once 关羽 has finished the campaign); the level row
     * moves up to the hero's highest open level. 5 goes on to the difficulty or the intro.
     */
    void selectKey(int key) {
        if (difficultyDialogOpen) {
            if (key == LEFT || key == RIGHT) {
                difficulty = 1 - difficulty;
            } else if (key == FIRE || key == SOFT_LEFT) {
                difficultyDialogOpen = false;
                openIntro();
            } else if (key == SOFT_RIGHT) {
                difficultyDialogOpen = false;
            }
            return;
        }
        if (key == UP || key == DOWN) {
            focusRow = 1 - focusRow;
        } else if (key == SOFT_RIGHT) {
            enter(MENU);
        } else if (focusRow == 0 && (key == LEFT || key == RIGHT)) {
            if (selectedHero == 0 && stats[0][11] < 9) {
                showMessage(65, 0);
            } else {
                selectedHero = 1 - selectedHero;
                selectedLevel = Math.min(selectedLevel, Math.min(stats[selectedHero][11], 8));
            }
        } else if (focusRow == 1 && key == LEFT && selectedLevel > 0 && scrollDir == 0) {
            selectedLevel--;
            scrollDir = 2;
        } else if (focusRow == 1 && key == RIGHT && scrollDir == 0) {
            if (selectedLevel < Math.min(stats[selectedHero][11], 8)) {
                selectedLevel++;
                scrollDir = 1;
            } else if (selectedLevel < 8) {
                showMessage(52, 0);
            }
        } else if (key == FIRE || key == SOFT_LEFT) {
            slot = selectedHero;
            if (selectedLevel >= FREE_LEVELS && unlockFlags[32] == 0) {
                openShop(1, SELECT);
            } else if (stats[selectedHero][16] == 1) {
                difficultyDialogOpen = true;
            } else {
                difficulty = 0;
                openIntro();
            }
        }
    }

    void openIntro() {
        introOption = 1;
        counters[1] = 0;
        enter(INTRO);
    }

    /** The intro's three options top to bottom are 武器, 饰品 and 出战. */
    void introKey(int key) {
        // the canvas numbers them 2, 0 and 1
        int row = (introOption + 1) % 3;
        if (key == UP || key == DOWN) {
            introOption = ((key == UP ? row + 2 : row + 1) % 3 + 2) % 3;
        } else if (key == SOFT_RIGHT) {
            enter(SELECT);
        } else if ((key == FIRE || key == SOFT_LEFT) && introOption == 1) {
            duelLoading = false;
            enter(LEVEL_LOADING);
        } else if (key == FIRE || key == SOFT_LEFT) {
            // the screens read the hero through the player
            player.setup(selectedHero, 0, selectedHero, 0, 0);
            if (introOption == 0) {
                accessoryCursor = selectedSkill;
                enter(ACCESSORY);
            } else {
                weaponCursor = stats[selectedHero][5] - 1;
                enter(WEAPONS);
            }
        }
    }

    /** Puts the hero into the level: its areas' tables, the fighter's numbers, the first area. */
    void startLevel(int hero, int level) {
        stage = chapter = kind = level;
        slot = hero;
        player.setup(hero, 0, hero, 60, 200);
        player.alive = true;
        player.returnState = STAND;
        rage = 0;
        killCount = 0;
        bestCombo = comboCount = comboTimer = 0;
        comboVisible = false;
        damageTaken = 0;
        officersTotal = officersBeaten = soldiersTotal = soldiersBeaten = 0;
        revives = 0;
        pursueAsked = lvBuPursued = false;
        hudLevel = level == 0 ? 0 : 1;
        hintStage = 0;
        scrollTextX = screenWidth;
        topBarHeight = bottomBarHeight = 30;
        viewOffsetY = 0;
        targetIndex = -1;
        shakeFrame = flashTimer = 0;
        chapterTileSets = new byte[]{0, 1, 2, 0, 1, 2, 0, 1, 2};
        int n = GameData.OFFICERS[level].length;
        hudLayout = new short[n][][];
        objects = new short[n][][];
        spawnOffsets = new short[n][][];
        spawns = new short[n][][];
        overlayEntries = new short[9][][][];
        overlayEntries[level] = new short[n][][];
        areaHidden = new boolean[10];
        for (int a = 0; a < n; a++) {
            // ten ground tiles cover the area; three props stand along the back
            hudLayout[a] = new short[10][];
            for (int t = 0; t < 10; t++) {
                hudLayout[a][t] = new short[]{0, (short) (t % 5 * 100), (short) (t / 5 * 130), 0, (short) ((a + t) % 2)};
            }
            objects[a] = new short[3][];
            spawnOffsets[a] = new short[3][];
            spawns[a] = new short[3][];
            for (int k = 0; k < 3; k++) {
                objects[a][k] = new short[]{0, (short) (40 + 160 * k + 20 * (a % 3)), 60, (short) (1 + (a * 3 + k) % 30), (short) (k % 2)};
                spawnOffsets[a][k] = new short[]{0, (short) (120 + 150 * k), 120};
                spawns[a][k] = new short[]{0, (short) (60 + 170 * k), 125};
            }
            overlayEntries[level][a] = new short[][]{{(short) (AREA_WIDTH - 40), 150, 0}};
            areaHidden[a] = true;
        }
        for (int a = 0; a < n; a++) {
            short[] row = GameData.stageTable[level][a];
            soldiersTotal += row[0];
            officersTotal += row[2] >= 0 ? 1 : 0;
        }
        hintsEnabled = false;
        showCursor = false;
        hintTimers = new int[11];
        tutorialChosen = level != 0;
        tutorialChoice = 0;
        if (stats[hero][21 + Math.min(selectedSkill, 2)] != 1) {
            selectedSkill = 3;
        }
        applyStats();
        player.energy = player.trailingHp = player.maxEnergy;
        enterArea(0);
        counters[0] = 0;
        enter(BATTLE);
    }

    /** The hero's life, attack and heavy-hit chance from levels, weapon, charms and accessory. */
    void applyStats() {
        int[] st = stats[player.kind];
        int w = (st[5] - 1) * 3;
        short[][] weapon = {
            {80, 0, 0, 180, 0, 100, 300, 1, 400, 600, 3, 700, 2000, 10, 1500},
            {80, 0, 0, 200, 1, 0, 350, 3, 100, 700, 6, 400, 1500, 20, 700}
        };
        int life = 400 + 100 * st[2] + weapon[player.kind][w + 2];
        int attack = 20 + 10 * st[3] + weapon[player.kind][w] + 5 * st[9];
        int crit = 2 * st[4] + weapon[player.kind][w + 1] + st[10];
        if (selectedSkill == 0) {
            life += 200;
            crit += 5;
        } else if (selectedSkill == 1) {
            life += 1000;
        } else if (selectedSkill == 2) {
            crit += 15;
        }
        player.maxEnergy = player.health = life;
        player.attack = attack;
        player.critChance = crit;
    }

    /** Sets up area a: its foes, its pre-drawn ground, the hero at the left edge. */
    void enterArea(int a) {
        sub = a;
        areaHidden[a] = false;
        branchUnlocked = stage != 5 || a >= 6 || stats[player.kind][11] > 5;
        short[] row = GameData.stageTable[stage][a];
        spawn(row[0], row[1], row[2], row[3], 4 * stage + (difficulty == 1 ? 10 : 0),
                difficulty == 1 ? 3 : 2);
        pickups = new int[0][];
        player.x = 40;
        player.prevX = 40;
        showOverlay = false;
        viewOffsetX = 0;
        canvas.createOffscreenImage();
        canvas.drawDirectOverlay(stage, 0);
        if (kind != 9 && (a == 0 || a == GameData.OFFICERS[stage].length - 1)) {
            startDialog(2 * stage + (a == 0 ? 0 : 1));
        }
    }

    /**
     * Puts the foes in: an officer (name row, kind) first if there is one, then the foot
     * soldiers of one name row, each hitting harder by the bonus and as tough as half times the
     * toughness.
     */
    void spawn(int soldiers, int soldierRow, int officerRow, int officerKind, int bonus, int tough) {
        int count = soldiers + (officerRow >= 0 ? 1 : 0);
        units = new Mover[count];
        hitRequest = new int[count];
        lastUnitState = new int[count];
        cooldown = new int[count];
        for (int i = 0; i < count; i++) {
            Mover m = new Mover();
            boolean officer = i == 0 && officerRow >= 0;
            int dataRow = officer ? officerRow : soldierRow;
            int kindOf = officer ? officerKind : new int[]{2, 3, 7, 8}[soldierRow - 2];
            m.setup(kindOf, 0, dataRow, 300 + 40 * i, TOP_Y + 20 + (i * 37) % (BOTTOM_Y - TOP_Y - 20));
            m.energy = m.maxEnergy = m.maxEnergy * tough / 2;
            m.attack = (officer ? 30 : 10) + bonus;
            m.alive = true;
            m.facing = 1;
            m.returnState = STAND;
            units[i] = m;
            cooldown[i] = 30 + 10 * i;
        }
        targetIndex = -1;
        areaCleared = false;
    }

    void battleKey(int key) {
        if (dialogActive) {
            if (key == 14 && dialogReady) {
                nextLine();
            }
            return;
        }
        if (!tutorialChosen) {
            if (key == LEFT || key == 17 || key == RIGHT || key == 19) {
                tutorialChoice = 1 - tutorialChoice;
            } else if (key == FIRE || key == SOFT_LEFT) {
                tutorialChosen = true;
                hintsEnabled = tutorialChoice == 0;
                if (hintsEnabled) {
                    hintTimers[0] = 1;
                    showKeys(0);
                }
            }
            return;
        }
        if (key >= 0 && key < held.length) {
            held[key] = true;
        }
        switch (key) {
            case SOFT_LEFT:
                releaseKeys();
                pauseItem = 0;
                pausedState = BATTLE;
                currentState = PAUSE;
                break;
            case SOFT_RIGHT:
                releaseKeys();
                if (hintTimers[6] > 0) {
                    hintTimers[6] = -1;
                }
                menuIndex = 0;
                hintIndex = random.nextInt(18);
                currentState = GAME_MENU;
                break;
            case FIRE:
                attackQueued = true;
                break;
            case 11:
                heavyQueued = true;
                break;
            case 13:
                specialQueued = true;
                break;
            case 14:
                noodleQueued = true;
                break;
            case 10:
                if (kind == 9) {
                    // 死斗 has no level map
                    break;
                }
                if (hintTimers[10] > 0) {
                    hintTimers[10] = -1;
                }
                releaseKeys();
                mapOffsetX = Math.min(0, 120 - GameData.charRects[branchUnlocked ? stage : 9][sub][0]);
                currentState = STAGE_MAP;
                break;
        }
    }

    /** One tick of the fight: the hero, the foes, the hits, the pickups and the way out. */
    void battleTick() {
        if (transitionState == 2 && switchArea) {
            switchArea = false;
            enterArea(sub + 1);
        }
        if (dialogActive || storyStep == 1 || !tutorialChosen) {
            // the fight waits for the story and the tutorial's question
            dialogReady = dialogActive && dialogPhase == 1 && showPanel;
            return;
        }
        if (hintsEnabled) {
            tutorialTick();
        }
        movePlayer();
        for (int i = 0; i < units.length; i++) {
            moveUnit(i);
        }
        if (player.state != lastPlayerState) {
            playerStrikes(player.state);
        }
        lastPlayerState = player.state;
        collectPickups();
        if (player.trailingHp > player.energy) {
            player.trailingHp -= Math.max(1, (player.trailingHp - player.energy) / 8);
        } else {
            player.trailingHp = player.energy;
        }
        if (comboTimer > 0 && --comboTimer == 0) {
            comboVisible = false;
            comboCount = 0;
        }
        if (shakeFrame > 0) {
            shakeFrame--;
        }
        if (flashTimer > 0) {
            flashTimer--;
        }
        // after its flash the special attack plays on a dark scene
        paused = player.state == SPECIAL && flashTimer <= 4;
        if (showPickupLabel && ++pickupRise > 15) {
            showPickupLabel = false;
        }
        if (++hintStage > 200) {
            scrollTextX = scrollTextX < -600 ? screenWidth : scrollTextX - 3;
        }
        specialReady = rage >= maxRage;
        canHeal = unlockFlags[30] > 0 && player.energy < player.maxEnergy;
        healHintActive = player.energy < player.maxEnergy / 3;
        int camera = player.x - centerX;
        viewOffsetX = -Math.max(0, Math.min(camera, AREA_WIDTH - screenWidth));
        if (!areaCleared && allBeaten() && kind == 9) {
            nextWave();
        } else if (!areaCleared && allBeaten()) {
            areaCleared = true;
            if (sub == GameData.OFFICERS[stage].length - 1) {
                finishTicks = 0;
                currentState = FINISH;
            } else {
                showOverlay = true;
                showMessage(16, 0);
            }
        }
        if (areaCleared && showOverlay && transitionState == 0 && player.x >= AREA_WIDTH - 40) {
            showOverlay = false;
            switchArea = true;
            transitionState = 1;
            frameStep = 0;
            reversing = false;
        }
        if (player.energy <= 0 && currentState == BATTLE) {
            deadTicks = 0;
            currentState = DEAD;
        }
    }

    void movePlayer() {
        int want = STAND;
        if (player.energy > 0) {
            if (held[LEFT] || held[17] || held[RIGHT] || held[19]) {
                want = WALK_X;
                player.dirX = player.facing = held[RIGHT] || held[19] ? 0 : 1;
            } else if (held[UP] || held[18] || held[DOWN]) {
                want = WALK_Y;
                player.dirY = held[DOWN] ? 0 : 1;
            }
        }
        if (noodleQueued) {
            noodleQueued = false;
            if (unlockFlags[30] > 0 && player.energy > 0 && player.energy < player.maxEnergy) {
                unlockFlags[30]--;
                player.energy = Math.min(player.maxEnergy, player.energy + player.maxEnergy * 3 / 10);
            }
        }
        if (specialQueued) {
            specialQueued = false;
            if (rage >= maxRage && player.energy > 0) {
                rage = 0;
                flashTimer = 24;
                want = SPECIAL;
            }
        }
        int s = player.state;
        boolean striking = s >= ATTACK && s <= 24;
        if (attackQueued) {
            attackQueued = false;
            if (want == SPECIAL) {
                comboNext = false;
            } else if (striking && s < 12) {
                comboNext = true;
            } else if (!striking && s != SPECIAL) {
                comboNext = false;
                want = ATTACK;
            }
        }
        if (heavyQueued) {
            heavyQueued = false;
            if (striking && s <= 11) {
                heavyNext = HEAVY + s - ATTACK;
            } else if (!striking && s != SPECIAL) {
                want = HEAVY;
            }
        }
        if (striking && heavyNext > 0) {
            player.returnState = heavyNext;
            heavyNext = 0;
            comboNext = false;
        } else if (striking && comboNext && s < 12) {
            player.returnState = s + 1;
            comboNext = false;
        } else if (player.energy <= 0) {
            player.returnState = DOWN_STATE;
        } else if (!striking || player.returnState < ATTACK || player.returnState == s) {
            player.returnState = want == WALK_X || want == WALK_Y ? want : STAND;
        }
        if ((s == WALK_X && want == WALK_Y) || (s == WALK_Y && want == WALK_X)) {
            want = STAND;
        }
        player.update(want);
        keepInside(player);
    }

    static void keepInside(Mover m) {
        if (m.x < 15 || m.x > AREA_WIDTH - 15) {
            m.x = Math.max(15, Math.min(AREA_WIDTH - 15, m.x));
        }
        if (m.y < TOP_Y || m.y > BOTTOM_Y) {
            m.y = Math.max(TOP_Y, Math.min(BOTTOM_Y, m.y));
        }
    }

    /** A foe walks to the hero's row, closes in and strikes when its pause is over. */
    void moveUnit(int i) {
        Mover m = units[i];
        if (!m.alive) {
            return;
        }
        if (m.energy <= 0 && m.state == DOWN_STATE && m.frameIndex >= m.frames[DOWN_STATE].length - 1) {
            beaten(i);
            return;
        }
        int want = m.state <= WALK_Y ? m.state : STAND;
        int dx = player.x - m.x;
        int dy = player.y - m.y;
        m.returnState = m.energy <= 0 ? DOWN_STATE : STAND;
        if (m.energy > 0 && player.energy > 0 && m.state <= WALK_Y) {
            m.facing = dx >= 0 ? 0 : 1;
            if (Math.abs(dy) > 6) {
                m.returnState = WALK_Y;
                m.dirY = dy > 0 ? 0 : 1;
            } else if (Math.abs(dx) > 45) {
                m.returnState = WALK_X;
                m.dirX = m.facing;
            } else if (--cooldown[i] <= 0) {
                want = ATTACK;
                cooldown[i] = 25 + random.nextInt(20);
            }
            if (want != ATTACK) {
                want = m.returnState;
            }
        }
        if (hitRequest[i] != 0) {
            want = hitRequest[i];
            hitRequest[i] = 0;
        }
        m.update(want);
        keepInside(m);
        if (m.state == ATTACK && lastUnitState[i] != ATTACK) {
            unitStrikes(m);
        }
        lastUnitState[i] = m.state;
    }

    void unitStrikes(Mover m) {
        int dx = (player.x - m.x) * (m.facing == 0 ? 1 : -1);
        if (dx >= 0 && dx <= 55 && Math.abs(player.y - m.y) <= 14 && player.energy > 0
                && player.state != SPECIAL) {
            player.energy -= m.attack;
            damageTaken += m.attack;
            player.mirrorDir = m.facing;
            player.update(HIT);
            shakeFrame = 9;
            rage = Math.min(maxRage, rage + 4);
        }
    }

    /** The hero's strike lands on every foe in front within reach; 9 strikes all on screen. */
    void playerStrikes(int s) {
        if (s < ATTACK || (s > 24 && s != SPECIAL)) {
            return;
        }
        if (hintTimers[3] > 0) {
            hintTimers[3] = -1;
            hintTimers[8] = 1;
            showCursor = false;
        } else if (s >= HEAVY && hintTimers[8] > 0) {
            hintTimers[8] = -1;
        }
        for (int i = 0; i < units.length; i++) {
            Mover m = units[i];
            if (!m.alive || m.energy <= 0) {
                continue;
            }
            int dx = (m.x - player.x) * (player.facing == 0 ? 1 : -1);
            boolean inReach = s == SPECIAL ? Math.abs(m.x + viewOffsetX - centerX) <= centerX
                    : dx >= -5 && dx <= 60 && Math.abs(m.y - player.y) <= 16;
            if (!inReach) {
                continue;
            }
            int damage = player.attack * (s == SPECIAL ? 4 : s >= HEAVY ? 3 : 2) / 2;
            if (random.nextInt(100) < player.critChance) {
                damage *= 2;
            }
            m.energy -= damage;
            m.mirrorDir = player.facing;
            hitRequest[i] = s == SPECIAL || s == HEAVY + 2 ? DOWN_STATE : s >= HEAVY ? STUNNED : HIT;
            targetIndex = i;
            comboCount++;
            comboVisible = true;
            comboSliding = true;
            comboTimer = 30;
            bestCombo = Math.max(bestCombo, comboCount);
            rage = Math.min(maxRage, rage + 3);
            if (m.dataIndex == 9 && kind != 9 && !pursueAsked && m.energy < m.maxEnergy / 2) {
                pursueAsked = true;
                pursueChoice = 1;
                releaseKeys();
                currentState = PURSUE;
            }
        }
    }

    /** Lü Bu, half beaten, may be pursued: fought to the end, which opens the hard mode. */
    void pursue(boolean yes) {
        currentState = BATTLE;
        if (yes) {
            lvBuPursued = true;
            showMessage(67, 0);
        } else {
            for (int i = 0; i < units.length; i++) {
                if (units[i].dataIndex == 9) {
                    // he rides away: out of the fight, not beaten
                    units[i].alive = false;
                    units[i].hidden = true;
                    officersTotal--;
                }
            }
        }
    }

    void beaten(int i) {
        Mover m = units[i];
        m.alive = false;
        m.hidden = true;
        killCount++;
        boolean officer = m.dataIndex >= 6;
        if (officer) {
            officersBeaten++;
        } else {
            soldiersBeaten++;
        }
        int[] st = stats[player.kind];
        st[1] += officer ? 50 : 5;
        // 请您现在升级武器 while the experience pays the next weapon level
        int w = st[5];
        if (w <= 3 && w < (unlockFlags[1 + slot * 15] == 1 ? 4 : 2) && st[12] < 20
                && st[1] >= GameData.upgradeCost[3][w] - st[20]) {
            unlockFlags[33 + w] = 1;
        }
        if (hintTimers[5] == 0 && hintsEnabled) {
            hintTimers[5] = 60;
            showMessage(38, 0);
        }
        if (officer) {
            dropItem();
        }
        earnAccessories();
        if (m.dataIndex == 9 && lvBuPursued && stats[player.kind][16] == 0) {
            stats[player.kind][16] = 1;
            hardModeNotice = true;
            showMessage(63, 0);
        }
        // foes drop life and rage, more often in the hard mode
        if (random.nextInt(100) < (difficulty == 1 ? 50 : 25) || officer) {
            int[][] more = new int[pickups.length + 1][];
            System.arraycopy(pickups, 0, more, 0, pickups.length);
            more[pickups.length] = new int[]{m.x, m.y, officer ? 2 : random.nextInt(4), 300};
            pickups = more;
        }
        if (targetIndex == i) {
            targetIndex = -1;
        }
    }

    boolean allBeaten() {
        for (int i = 0; i < units.length; i++) {
            if (units[i].alive) {
                return false;
            }
        }
        return true;
    }

    void collectPickups() {
        for (int i = 0; i < pickups.length; i++) {
            int[] p = pickups[i];
            if (p[3] <= 0) {
                continue;
            }
            p[3]--;
            if (Math.abs(p[0] - player.x) < 20 && Math.abs(p[1] - player.y) < 14 && player.energy > 0) {
                p[3] = 0;
                if (p[2] == 3) {
                    rage = maxRage;
                } else {
                    player.energy = Math.min(player.maxEnergy, player.energy + player.maxEnergy * (p[2] + 1) / 5);
                }
                pickupType = p[2];
                pickupX = p[0];
                pickupY = p[1] - 50;
                pickupRise = 0;
                showPickupLabel = true;
            }
        }
    }

    /**
     * The rows the canvas draws, nearest last: each fighter as {kind, state, frame, 0, x, y, y,
     * facing, 0, spark x, spark y}, each pickup as {-12, 0, 0, group 19, x, y, 0, 0, frame}.
     */
    int[][] sprites() {
        int n = 1;
        for (int i = 0; i < units.length; i++) {
            n += units[i].hidden ? 0 : 1;
        }
        for (int i = 0; i < pickups.length; i++) {
            n += pickups[i][3] > 0 ? 1 : 0;
        }
        int[][] rows = new int[n][];
        int r = 0;
        for (int i = 0; i < pickups.length; i++) {
            int[] p = pickups[i];
            if (p[3] > 0) {
                rows[r++] = new int[]{-12, 0, 0, 19, p[0], p[1], 0, 0, p[2], 0, 0};
            }
        }
        int first = r;
        rows[r++] = row(player);
        for (int i = 0; i < units.length; i++) {
            if (!units[i].hidden) {
                rows[r++] = row(units[i]);
            }
        }
        // fighters lower on the screen stand in front
        for (int i = first + 1; i < n; i++) {
            for (int j = i; j > first && rows[j][5] < rows[j - 1][5]; j--) {
                int[] t = rows[j];
                rows[j] = rows[j - 1];
                rows[j - 1] = t;
            }
        }
        return rows;
    }

    static int[] row(Mover m) {
        return new int[]{m.kind, m.state, Math.max(0, m.frameIndex), 0, m.x, m.y, m.y, m.facing, 0,
            m.x, m.y - 24};
    }

    /**
     * 死斗: the hero alone on one map of its own (kind 9, the fourth tile set) against waves of
     * foes, each wave larger and harder, until the hero falls.
     */
    void startDuel(int hero) {
        kind = 9;
        stage = 0;
        chapter = 9;
        sub = 0;
        difficulty = 0;
        slot = hero;
        player.setup(hero, 0, hero, 60, 200);
        player.alive = true;
        player.returnState = STAND;
        if (stats[hero][21 + Math.min(selectedSkill, 2)] != 1) {
            selectedSkill = 3;
        }
        applyStats();
        player.energy = player.trailingHp = player.maxEnergy;
        rage = killCount = 0;
        bestCombo = comboCount = comboTimer = 0;
        comboVisible = false;
        officersBeaten = soldiersBeaten = 0;
        topBarHeight = bottomBarHeight = 30;
        viewOffsetY = 0;
        shakeFrame = flashTimer = 0;
        tutorialChosen = true;
        hintsEnabled = dialogActive = showCursor = false;
        storyStep = 0;
        areaTileSets = new byte[]{14};
        areaIndex = 0;
        hudLayout = new short[1][10][];
        for (int t = 0; t < 10; t++) {
            hudLayout[0][t] = new short[]{0, (short) (t % 5 * 100), (short) (t / 5 * 130), 0, (short) (t % 2)};
        }
        objects = new short[][][]{{{0, 100, 60, 5, 0}, {0, 380, 60, 9, 1}}};
        spawnOffsets = spawns = new short[1][0][];
        pickups = new int[0][];
        player.x = 40;
        wave = 0;
        nextWave();
        canvas.createOffscreenImage();
        canvas.drawDirectOverlay(0, 1);
        counters[0] = 0;
        enter(BATTLE);
    }

    void nextWave() {
        wave++;
        int officer = wave % 3 == 0 ? 6 + random.nextInt(42) : -1;
        spawn(Math.min(6, 1 + wave / 2), 2 + random.nextInt(4), officer, wave % 9 == 0 ? 5 : 4,
                3 * wave, 2 + wave / 4);
    }

    /** The hero has fallen: generals and foes beaten, the score, and a title for the score. */
    void showDuelResult() {
        for (int i = 0; i < resultStats.length; i++) {
            resultStats[i] = 0;
        }
        resultStats[0] = officersBeaten;
        resultStats[1] = soldiersBeaten + officersBeaten;
        resultStats[2] = soldiersBeaten + 5 * officersBeaten;
        resultStats[3] = 10;
        resultStats[4] = 10;
        rating = Math.min(5, resultStats[2] / 20);
        // the title's reward: a charm of attack for every step of the reward row
        stats[player.kind][9] += rating <= 1 ? 0 : rating <= 3 ? 1 : rating == 4 ? 2 : 3;
        recordCombo();
        save();
        canvas.releaseBuffer();
        resultType = 1;
        enter(RESULT);
    }

    /** The fallen hero is offered a revive, paid by SMS; without it the level is over. */
    void offerRevive() {
        challengeState = revives == 0 ? 0 : 1;
        purchasePage = 6;
        openShop(6, BATTLE);
    }

    /** Leaves the level for the main menu. */
    void endLevel() {
        canvas.releaseBuffer();
        save();
        enter(MENU);
    }

    /** The tallies of the level just won, counted up on the result screen. */
    void showResult() {
        for (int i = 0; i < resultStats.length; i++) {
            resultStats[i] = 0;
        }
        resultStats[1] = officersTotal == 0 ? 100 : 100 * officersBeaten / officersTotal;
        resultStats[2] = soldiersTotal == 0 ? 100 : 100 * soldiersBeaten / soldiersTotal;
        // damage taken in percent of the hero's life
        resultStats[3] = Math.min(200, 100 * damageTaken / player.maxEnergy);
        resultStats[10] = bestCombo;
        resultStats[0] = Math.max(0, resultStats[1] + resultStats[2] + 2 * bestCombo - resultStats[3] / 2);
        resultStats[8] = 0;
        resultStats[9] = 8;
        int spirit = resultStats[0];
        rating = spirit >= 260 ? 3 : spirit >= 200 ? 2 : spirit >= 140 ? 1 : 0;
        canvas.releaseBuffer();
        resultType = 0;
        enter(RESULT);
    }

    /**
     * Called by the result screen once the tallies are shown: the rating is settled, the score
     * given by the rules of 积分查询 (伍长 1, 中郎将 3, 大将军 6, 武神 10 points; 5, 10, 15 and 20 in
     * the last level), the records and the next level's opening saved. Returns -1: nothing more
     * to wait for.
     */
    public int evaluate(int step) {
        int[][] points = {{1, 3, 6, 10}, {5, 10, 15, 20}};
        currentScore = points[stage == 8 ? 1 : 0][rating];
        if (levelHighScores[stage] == 0 || rating > levelRanks[stage]) {
            // a new rating blinks on 猛将榜 the next time it is opened
            ratingHighlight = true;
            highlightedLevel = stage;
            levelRanks[stage] = Math.max(levelRanks[stage], rating);
        }
        levelHighScores[stage] = Math.max(levelHighScores[stage], currentScore);
        totalHighScore = 0;
        for (int i = 0; i < 9; i++) {
            totalHighScore += levelHighScores[i];
        }
        recordCombo();
        int[] st = stats[player.kind];
        if (stage == 2 && stats[0][11] <= 2 && stats[1][11] <= 2) {
            showMessage(21, 0);
        }
        st[11] = Math.max(st[11], stage + 1);
        if (stage == 8) {
            earnAccessories();
        }
        save();
        return -1;
    }

    /** Keeps the fight's best combo among the three best, best first (猛将榜's 连击排行). */
    void recordCombo() {
        int combo = bestCombo;
        for (int i = 9; i < 12; i++) {
            if (combo > levelRanks[i]) {
                int t = levelRanks[i];
                levelRanks[i] = combo;
                combo = t;
            }
        }
    }

    /** The score pages after a level; 返回 leads to the select, or after the last level the ending. */
    void rankKey(int key) {
        int p = qqPageKey(key, rankPage, RANK_MENU);
        if (p >= 0) {
            rankPage = p;
        } else if (stage == 8) {
            scrollHeight = 0;
            enter(VICTORY);
        } else {
            openSelect();
        }
    }

    /** Opens a story dialog: the strips slide in, then its lines follow one by one on 0. */
    void startDialog(int id) {
        releaseKeys();
        dialogId = nextDialogId = id;
        dialogLine = 0;
        dialogPhase = 0;
        dialogTicks = 0;
        dialogReady = false;
        dialogActive = true;
        storyStep = 1;
    }

    /** 0 shows the next line; after the last the strips slide out and the fight goes on. */
    void nextLine() {
        dialogLine++;
        if (dialogLine > GameData.dialogScript[dialogId].length - 1) {
            dialogReady = false;
            dialogPhase = 2;
            dialogTicks = 0;
        }
    }

    void releaseKeys() {
        for (int i = 0; i < held.length; i++) {
            held[i] = false;
        }
    }

    /** The key-icon cursor of a tutorial step: icon 0 the arrows, 1 the 5 key. */
    void showKeys(int icon) {
        choices = new int[]{icon, 3};
        menu = cursor = choiceIndex = blinkTimer = 0;
        locked = false;
        showCursor = true;
    }

    /**
     * The tutorial's steps: walk ([0], then the map hint [10] until 1 is used), strike ([3], then
     * the 5+3 hint [8] until a heavy hit), the EXP bar after the first foe ([5], then the
     * upgrade hint [6] until the right soft key).
     */
    void tutorialTick() {
        if (hintTimers[0] > 0) {
            showMessage(14, 0);
            if (player.state == WALK_X || player.state == WALK_Y) {
                hintTimers[0] = -1;
                hintTimers[10] = 1;
                hintTimers[3] = 1;
                showKeys(1);
            }
        } else if (hintTimers[3] > 0) {
            showMessage(15, 0);
        }
        if (hintTimers[5] > 0 && --hintTimers[5] == 0) {
            hintTimers[5] = -1;
            hintTimers[6] = 1;
        }
    }

    /** An officer leaves a charm, a book or a volume of 春秋 behind, as 物品收集 counts them. */
    void dropItem() {
        int[] st = stats[player.kind];
        int item = random.nextInt(6);
        if (item < 2) {
            st[9 + item]++;
            showMessage(39 + item, 0);
        } else if (item == 2) {
            if (st[12] < 20) {
                st[12]++;
                showMessage(72, 0);
                if (st[12] == 20) {
                    // all twenty: the top weapon, and the weapon screen opens
                    st[5] = 5;
                    canvas.loadGroup(player.kind);
                    showMessage(68 + player.kind, 0);
                }
            }
        } else if (st[10 + item] < 20) {
            st[10 + item]++;
            priceRow = item - 3;
            firstPriceColumn = secondPriceColumn = thirdPriceColumn = 0;
            showMessage(31 + 2 * (item - 3), st[10 + item]);
        }
        applyStats();
    }

    /** 武圣印 for a hundred foes in a level, 玄武玉 for a combo of 200, 凝神宝珠 for the last level. */
    void earnAccessories() {
        int[] st = stats[player.kind];
        boolean[] earned = {killCount >= 100, bestCombo >= 200, st[11] > 8};
        for (int i = 0; i < 3; i++) {
            if (earned[i] && st[21 + i] == 0) {
                st[21 + i] = 1;
                showMessage(58 + i, 0);
            }
        }
    }

    /** 返回游戏, 高级进阶, 游戏设置, 游戏帮助, 返回菜单. */
    void pauseKey(int key) {
        pauseItem = step(key, pauseItem, 5);
        if (key == FIRE || key == SOFT_LEFT) {
            switch (pauseItem) {
                case 0:
                    currentState = BATTLE;
                    break;
                case 1:
                    selectedItem = 0;
                    openShop(0, PAUSE);
                    break;
                case 2:
                    openPage(1, PAUSE);
                    break;
                case 3:
                    helpPage = 0;
                    openPage(2, PAUSE);
                    break;
                case 4:
                    endLevel();
                    break;
            }
        }
    }

    /** 商店, 人物升级, 物品收集; the right soft key goes back to the fight. */
    void gameMenuKey(int key) {
        menuIndex = step(key, menuIndex, 3);
        if (key == FIRE || key == SOFT_LEFT) {
            if (menuIndex == 0) {
                selectedItem = 0;
                openShop(0, GAME_MENU);
            } else if (menuIndex == 1) {
                upgradeSel = 0;
                enter(LEVEL_UP);
            } else {
                itemSel = 0;
                enter(ITEMS);
            }
        } else if (key == SOFT_RIGHT) {
            applyStats();
            enter(BATTLE);
        }
    }

    /**
     * 生命 and 攻击 on the first row, 重击 and 武器 on the second. 5 puts experience into the
     * chosen one, up to what its next level costs; a full bar raises the level. A level the caps
     * (bought on the 高级进阶 pages) do not allow shows the upgrade hint instead.
     */
    void levelUpKey(int key) {
        if (key == LEFT || key == RIGHT) {
            upgradeSel ^= 1;
        } else if (key == UP || key == DOWN) {
            upgradeSel ^= 2;
        } else if (key == SOFT_RIGHT) {
            enter(GAME_MENU);
        } else if (key == FIRE) {
            upgrade(upgradeSel);
        }
    }

    /** A stat at the top of its cost table, or the weapon where experience no longer raises it. */
    boolean atTop(int sel) {
        int[] st = stats[player.kind];
        int level = st[2 + sel];
        return level >= 20 || (sel == 3 && (level > 3 || st[12] >= 20));
    }

    void upgrade(int sel) {
        int[] st = stats[player.kind];
        int level = st[2 + sel];
        if (atTop(sel)) {
            showMessage(sel == 3 ? 7 : 27 + sel, level);
            return;
        }
        int flag = sel == 3 ? unlockFlags[1 + slot * 15] : unlockFlags[4 + sel + slot * 15];
        int cap = sel == 3 ? (flag == 1 ? 4 : 2) : Math.max(3, flag);
        if (level >= cap) {
            enter(UPGRADE_HINT);
            return;
        }
        int cost = GameData.upgradeCost[sel][level];
        int put = Math.min(st[1], cost - st[17 + sel]);
        if (put <= 0) {
            showMessage(11, 0);
            return;
        }
        st[1] -= put;
        st[17 + sel] += put;
        if (st[17 + sel] >= cost) {
            st[17 + sel] = 0;
            st[2 + sel]++;
            showMessage(23 + sel, st[2 + sel]);
            if (sel == 3) {
                unlockFlags[33 + Math.min(level, 3)] = 0;
                canvas.loadGroup(player.kind);
            }
        }
        applyStats();
        save();
    }

    /** 5 on 物品收集 tells what the chosen item gives. */
    void showItem(int i) {
        int[] st = stats[player.kind];
        int[] ids = {0, 1, 50, 9, 10, 8};
        int[] counts = {5 * st[9] * 1000 + st[9], st[10] * 1000 + st[10], st[12], 0, 0, 0};
        showMessage(ids[i], counts[i]);
    }

    /** Up and down over the three accessories and 不装备; 5 wears an earned one. */
    void accessoryKey(int key) {
        accessoryCursor = step(key, accessoryCursor, 4);
        if (key == FIRE || key == SOFT_LEFT) {
            if (accessoryCursor == 3 || stats[player.kind][21 + accessoryCursor] == 1) {
                selectedSkill = accessoryCursor;
                save();
                showMessage(61, 0);
            }
        } else if (key == SOFT_RIGHT) {
            openIntro();
        }
    }

    /** The five weapons; once the top weapon is won, 5 changes to the chosen one. */
    void weaponKey(int key) {
        int[] st = stats[player.kind];
        weaponCursor = step(key, weaponCursor, 5);
        if (key == FIRE || key == SOFT_LEFT) {
            if (st[12] < 20) {
                showMessage(66, 0);
            } else {
                st[5] = weaponCursor + 1;
                canvas.loadGroup(player.kind);
                save();
                showMessage(70, 0);
            }
        } else if (key == SOFT_RIGHT) {
            openIntro();
        }
    }

    /** Called by the canvas when the game is hidden, after it has switched to state 7. */
    public void pauseGame() {
        releaseKeys();
        pauseItem = 0;
        controller.stop();
    }

    /** Whether the player's action is the one the HUD portrait lights up for. */
    public boolean matchesAction(int action, int special) {
        return action == special;
    }

    /** Ends the canvas's loop; the canvas then calls release and the MIDlet exits. */
    public void exitGame() {
        canvas.requestExit();
    }

    public void release() {
        controller.stop();
        save();
    }
}
