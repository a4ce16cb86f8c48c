/*
 * A full-screen canvas that owns the game's GameState and a large set of fixed tables: menu and
 * stage labels, story, hint and message text, colour rows, sprite and layer layouts, image
 * transforms and drawing anchors. The constructor fixes the set-up order. It prepares image slots
 * and full-screen mode, then builds GameState with this canvas as its Callback. Next it copies the
 * screen size and centre out of that state, fills the random values and builds two FireEffect
 * objects. Starting the thread comes last, so run() never sees a half-built canvas.
 */
import game.tiles.Callback;
import game.tiles.GameState;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.FullCanvas;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Implements Runnable so the canvas can run its own thread, started at the end of the constructor,
 * and Callback so the GameState it creates can call back into it.
 */
public class GameCanvas extends FullCanvas
        implements Callback, Runnable {

    /**
     * Starts at 1, not at stateNone (0), so a freshly built canvas is already in the stateOne
     * value.
     */
    public int mode = 1;
    /**
     * Copied from GameState in the constructor and stays 0 until then, so any use from
     * initImageSlots would still read zero.
     */
    public int screenWidth;
    public int screenHeight;
    /**
     * Taken from GameState rather than computed here as screenWidth / 2, so the two objects agree
     * on the centre whatever rule GameState applies.
     */
    public int centerX;
    public int centerY;

    // Key codes
    final int KEY_SOFTKEY1 = -6;
    /**
     * The key codes are negative, which keeps them apart from the positive character codes that
     * the digit keys report. Comparisons against these constants need the exact raw value the
     * device sends.
     */
    final int KEY_SOFTKEY2 = -7;
    final int KEY_SEND = -10;
    final int KEY_SOFTKEY3 = -5;
    final int KEY_LEFT_ARROW = -3;
    final int KEY_RIGHT_ARROW = -4;
    final int KEY_DOWN_ARROW = -2;
    final int KEY_UP_ARROW = -1;

    /**
     * Six byte constants valued 0 to 5. The one named mode2 holds 4, so compare by value rather
     * than trusting the name's digit.
     */
    public final byte stateNone = 0;
    public final byte stateOne = 1;
    public final byte stateTwo = 2;
    public final byte stateThree = 3;
    public final byte mode2 = 4;
    public final byte stateFive = 5;

    /**
     * Created in the constructor with this canvas passed in, so it exists before initRandomValues
     * or the thread run.
     */
    GameState g_GameState;
    GameMIDlet midlet;
    Graphics graphics;
    DirectGraphics directGraphics;
    /**
     * Two int slots, both zero at start.
     */
    int[] ticks = new int[2];
    /**
     * Chinese for "Loading……".
     */
    String label = "载入中……";
    /**
     * Nine entries, the same count as scrollOffsets.
     */
    String[] labels2 = {
            "关  于", "退  出",
            "新的开始", "战  役",
            "死  斗",
            "猛将榜",
            "声音设置", "帮  助",
            "高级进阶"
    };

    /**
     * Each row keeps the ratio 1:2:5. Row 0 is row 1 times 10 and row 2 is row 1 times 100, so {1,
     * 2, 5} scales to {10, 20, 50} and {100, 200, 500}.
     */
    public int[][] damageTable = {
            {10, 20, 50},
            {1, 2, 5},
            {100, 200, 500}
    };

    /**
     * An arithmetic run of 65 + 25 × i for i = 0..8. For example, i = 3 gives 65 + 75 = 140, and
     * the last entry, i = 8, gives 265.
     */
    short[] scrollOffsets = {65, 90, 115, 140, 165, 190, 215, 240, 265};
    String[] menuLabels = {
            "更多下载",
            "返回游戏",
            "游戏设置",
            "游戏帮助",
            "高级进阶",
            "返回菜单"
    };
    /**
     * Nine stage names followed by two dash placeholders, eleven entries in all. The trailing
     * comments give each stage's index.
     */
    String[] labels = {
            "温酒斩华雄",  //  0
            "虎牢鏖战",  // 1
            "官渡之战",  // 2
            "千里走单骑",  // 3
            "华容道",  // 4
            "征讨樊城",  // 5
            "败走麦城",  // 6
            "雪耻彝陵",  // 7
            "终战许昌",  // 8
            "--------",
            "--------"
    };

    int timerIndex = 0;
    int menuCount = 1;
    int count = 0;
    /**
     * Null until some code allocates it, so any indexing must happen after that allocation.
     */
    Image[][] images = (Image[][]) null;
    boolean[] flags = null;
    /**
     * Twenty-four byte constants valued 0 through 23 in declaration order. The names do not follow
     * one scheme, so work from the numeric values.
     */
    final byte pageMain = 0;
    final byte pageOptions = 1;
    final byte directionMask = 2;
    final byte moveSpeed = 3;
    final byte jumpHeight = 4;
    final byte intValue = 5;
    final byte pageMenu = 6;
    final byte stepSize = 7;
    final byte frameDelay2 = 8;
    final byte animFrame = 9;
    final byte pageShop = 10;
    final byte healthLimit = 11;
    final byte gravity = 12;
    final byte pageSkill = 13;
    final byte maxLives = 14;
    final byte bonusValue = 15;
    final byte pageGuard = 16;
    final byte lifeCount = 17;
    final byte activeFlag = 18;
    final byte ammoCount = 19;
    final byte cycleCount = 20;
    final byte pageOver = 21;
    final byte exitCode = 22;
    final byte pageLast = 23;
    /**
     * Twenty-two bytes equal to their own index, except index 17, which holds -17.
     */
    public byte[] saveData = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12,
            13, 14, 15, 16, -17, 18, 19,
            20, 21};
    /**
     * Twenty-three short values.
     */
    private short[] levelShorts = {
            184, 277, 93,
            53, 115, 66, 30, 37, 51, 53, 14,
            4, 8, 91, 14, 48,
            1, 5, 1, 30, 9, 52, 4};
    /**
     * Two rows of three shorts. The first row ends in -1 and the second in 1.
     */
    private short[][] frameTable = {
            {0, 36, -1},
            {2, 40, 1}
    };
    /**
     * Starts false. This class only declares it; nothing shown sets it.
     */
    public boolean exitRequested = false;
    public int checkpoint = 0;
    /**
     * Left null by the field initializer. The constructor fills it with two FireEffect objects
     * when it is still null after initImageSlots and initRandomValues.
     */
    FireEffect[] fireEffectA = null;
    /**
     * Zero here. The constructor sets it to 25 and buttonSize to 55 just before passing both to
     * FireEffect.setup.
     */
    int buttonY = 0;
    int buttonSize = 0;

    /**
     * The decimal literal equals the hex in the comment: 0xfd × 65536 + 0xc8 × 256 = 16580608 +
     * 51200 = 16631808.
     */
    private int textColor = 16631808;  //0xfdc800

    /**
     * Starts at 4.
     */
    private int focusIndex = 4;

    /**
     * Three rows of five ints each. In every five-int colour table here, the first column is a
     * 24-bit hex value and the other four columns vary far less from row to row.
     */
    private int[][] colorSetA = {
            {0xf7fc6f, 0x59, 0x22, 0x58, 1},
            {0xffca00, 0x59, 0x23, 0x58, 2},
            {0xc39a03, 0x59, 0x25, 0x58, 2},
    };

    /**
     * The same row shape as colorSetA. Its last four columns match colorSetC exactly, so the two
     * tables differ only in their first column.
     */
    private int[][] manaBars = {
            {0xf6ff05, 0x4a, 0x11c, 0x8b, 0x01},
            {0xfaad05, 0x4a, 0x11d, 0x8b, 0x02},
            {0xb45e2e, 0x4a, 0x11f, 0x8b, 0x02},
    };
    private int[][] colorSetC = {
            {0xba9795, 0x4a, 0x11c, 0x8b, 0x01},
            {0x883e3f, 0x4a, 0x11d, 0x8b, 0x02},
            {0x5e0000, 0x4a, 0x11f, 0x8b, 0x02},
    };
    private int[][] colorSetD = {
            {0x56e2fb, 0x4a, 0x126, 0x77, 0x01},
            {0x0096ff, 0x4a, 0x127, 0x77, 0x02},
            {0x0340a5, 0x4a, 0x129, 0x77, 0x02},
    };
    private int[][] colorSetE = {
            {0x59c333, 0x0f, 0x12f, 0x9e, 0x01},
            {0x429b22, 0x0f, 0x130, 0x9e, 0x02},
            {0x1c4b0b, 0x0f, 0x132, 0x9e, 0x02},
    };

    /**
     * Twenty-three rows of unequal length. Some rows hold a single value and others hold dozens,
     * so code reading a row must use that row's own length.
     */
    private int[][] buffers = {
            {0x3dbb},
            {0x3ba0},
            {0x365c},
            {0x20fd},
            {0x26ee},
            {0x1b37},
            {0x1094},
            {0x156, 0x2b0, 0x27f, 0x214, 0x1e0, 0x12a, 0xe5, 0x3c0, 0x466, 0x383, 0x701, 0x207, 0x245, 0x16a, 0xa8, 0x235, 0x2eb, 0x1bc, 0x35c, 0x10d, 0xeb, 0x16a, 0xef, 0x192, 0x31b, 0x1a7, 0x3ae, 0x26d, 0x416, 0x7fb, 0x203, 0x1ea, 0x23c, 0x1c0, 0x19d, 0xfa, 0xe3},
            {0x159, 0x48a, 0x22f, 0x2c2, 0x2d8, 0x44e, 0x229, 0x22e, 0x1e7, 0x170, 0x130, 0x200, 0x1c2, 0x193, 0x286, 0x2f4, 0x140, 0x24c, 0x13e, 0xe1, 0xc5, 0x127, 0xd1, 0xda, 0x258, 0x11b, 0x10d, 0xf8, 0xe7, 0x16d, 0x181, 0xde, 0x1fb, 0x1ec, 0x73a, 0x6e2, 0x178, 0x1a4, 0x189, 0x174, 0x149, 0xda, 0x105, 0xef, 0x177, 0x381, 0x1c0, 0x1d4, 0x135, 0xfa, 0xe3},
            {0x687, 0xab2, 0x47f, 0x45c, 0x45f, 0x5d2, 0x302, 0x26d, 0x314, 0x243, 0xfa, 0xe3, 0x139, 0x1ae, 0x14f, 0x227, 0x217, 0x361, 0x39e, 0x1cb, 0x1f2, 0x38c, 0x13e, 0x256, 0x1b6, 0x665, 0xd4, 0xee, 0xa8, 0x218, 0x11c, 0x1fc, 0x13d, 0x1a9, 0x159, 0x72c, 0x1a4, 0x17c, 0x175, 0x375, 0x368, 0x120, 0x37c, 0xe9, 0x13c, 0x300, 0x13f, 0x1ec, 0x148, 0x25f, 0x13e, 0x12b, 0x174},
            {0x1780},
            {0x9098},
            {0x612, 0x75f, 0x896, 0x9ef, 0x849, 0x99f, 0x6d8, 0x7bd, 0x85a},
            {0x79b5},
            {0x2110},
            {0xc86},
            {0x3c3},
            {0x741, 0x2b1, 0x497, 0x77e, 0x1d9},
            {0x745},
            {0x4e8},
            {0x2dd, 0x2dd, 0x2fa, 0x14a, 0x163, 0x15e, 0x13d, 0x143, 0x13d},
            {0x185, 0xb51, 0x734, 0x809, 0x1c9, 0x485, 0x58c, 0x294, 0x2f5, 0x26e, 0x22c, 0x133, 0x10b, 0x216, 0x136, 0x273, 0x1f5, 0x12a, 0x149, 0x19f, 0x3fb, 0x3bc, 0x271, 0x19a, 0x1b7, 0x178, 0x1a4, 0x174, 0x70d, 0x1d0, 0x152, 0x13d, 0x1a3, 0x218, 0x11c, 0x1f5, 0x13e, 0xf2, 0xd4, 0x2d0, 0xa2, 0x1c8, 0x256, 0x1e6, 0x1cc, 0x201, 0x37b, 0x155, 0x12b, 0x1ae, 0xfa, 0xe3, 0x227, 0x205},
            {0x1be, 0x1b7, 0x1de, 0x1e9},
    };

    /**
     * Four rows of lengths 2, 3, 3 and 1, holding byte values from 1 to 13.
     */
    byte[][] animTable = {
            {1, 9},
            {10, 11, 12},
            {5, 6, 7},
            {13},
    };
    /**
     * Nine entries, each a list of three-int triples. The second value of every triple is 0, 107
     * or 214, which are multiples of 107. The third value is always 0 or 3.
     */
    public int[][][] byteLayers = {
            {{-70, 0, 0}},
            {{38, 0, 0}, {-112, 107, 0}, {223, 107, 3}},
            {{151, 0, 0}, {187, 0, 3}, {-64, 107, 0}, {153, 107, 3}, {174, 214, 3}},
            {{151, 0, 0}, {187, 0, 3}, {44, 107, 0}, {80, 107, 3}, {71, 214, 3}},
            {{151, 0, 0}, {187, 0, 3}, {44, 107, 0}, {80, 107, 3}, {-63, 214, 0}, {-27, 214, 3}},
            {{38, 0, 0}, {44, 107, 0}, {80, 107, 3}, {-63, 214, 0}, {-27, 214, 3}},
            {{-70, 0, 0}, {-64, 107, 0}, {153, 107, 3}, {-63, 214, 0}, {-27, 214, 3}},
            {{-112, 107, 0}, {223, 107, 3}, {71, 214, 3}},
            {{174, 214, 3}}
    };
    /**
     * Nine entries of four-int rows. The first and last entries are empty arrays rather than null,
     * so a loop over them simply does nothing.
     */
    public int[][][] animPoints = {
            new int[0][],
            {{0, 0, 38, 107}},
            {{0, 0, 151, 107}},
            {{0, 0, 151, 107}, {0, 107, 44, 107}, {222, 107, 18, 107}, {213, 214, 27, 107}},
            {{0, 0, 151, 107}, {0, 107, 44, 107}, {222, 107, 18, 107}, {115, 214, 125, 107}},
            {{0, 0, 38, 107}, {0, 107, 44, 107}, {222, 107, 18, 107}, {115, 214, 125, 107}},
            {{115, 214, 125, 107}},
            {{213, 214, 27, 107}},
            new int[0][]
    };
    /**
     * Two rows of seven bytes. Row 0 climbs 0 to 4 and then holds at 4, while row 1 holds at 4 and
     * then climbs to 8.
     */
    private byte[][] gotoTable = {
            {0, 1, 2, 3, 4, 4, 4},
            {4, 4, 4, 5, 6, 7, 8}
    };
    /**
     * Two sequences of 20 bytes, each valued 0 to 2.
     */
    public byte[][] animFrames = {
            {0, 0, 0, 0, 1, 1, 1, 2, 2, 2, 1, 1, 1, 1, 2, 2, 2, 2, 1, 1},
            {0, 0, 1, 1, 1, 2, 2, 1, 1, 0, 0, 0, 1, 1, 2, 2, 2, 1, 1, 1}};
    /**
     * Three counters starting at 0. The two-row animFrames is not indexed by them in the shown
     * code.
     */
    public int[] animIndex = {0, 0, 0};
    private int[] bufferInts = {
            0, 0, 0};
    Random random = new Random();

    /**
     * Nine groups with row counts of 4, 5, 8, 8, 6, 9, 4, 10 and 10, the same shape as mapLayers.
     * Each row is either {0} or five bytes long, so any reader of a row's bytes past index 0 must
     * check its length first.
     */
    public byte[][][] spriteInfo = {
            {{3, 0, 36, 48, 0},
                    {0},
                    {0},
                    {0}},
            {{0},
                    {0},
                    {0},
                    {1, 0, 36, 48, 0},
                    {0}},
            {{3, 3, 20, 27, 1},
                    {0},
                    {0},
                    {0},
                    {1, 0, 36, 48, 0},
                    {0},
                    {0},
                    {0}},
            {{0},
                    {0},
                    {0},
                    {0},
                    {0},
                    {0},
                    {0},
                    {0}},
            {{0},
                    {0},
                    {0},
                    {0},
                    {0},
                    {0}},
            {{0},
                    {0},
                    {0},
                    {0},
                    {0},
                    {0},
                    {0},
                    {0},
                    {0}},
            {{0},
                    {1, 0, 36, 48, 0},
                    {0},
                    {0}},
            {{1, 6, 19, 27, 1},
                    {0},
                    {0},
                    {0},
                    {1, 3, 20, 27, 1},
                    {1, 3, 20, 27, 1},
                    {0},
                    {0},
                    {0},
                    {2, 0, 36, 48, 0}
            },
            {{0},
                    {2, 3, 20, 27, 1},
                    {0},
                    {0},
                    {3, 6, 19, 27, 1},
                    {0},
                    {0},
                    {0},
                    {0},
                    {0}}
    };

    /**
     * Same outer and inner shape as spriteInfo, with different five-byte rows. Both tables must be
     * edited together if code walks them in parallel.
     */
    public byte[][][] mapLayers = {
            {{3, 0, 36, 48, 0},
                    {0},
                    {0},
                    {0}},
            {{0},
                    {0},
                    {0},
                    {1, 0, 36, 48, 0},
                    {0}},
            {{0},
                    {1, 6, 17, 25, 1},
                    {0},
                    {0},
                    {1, 0, 36, 48, 0},
                    {0},
                    {0},
                    {0}},
            {{0},
                    {1, 6, 17, 27, 1},
                    {0},
                    {0},
                    {0},
                    {2, 3, 20, 27, 1},
                    {0},
                    {0}},
            {{0},
                    {0},
                    {0},
                    {0},
                    {0},
                    {3, 0, 36, 48, 0}},
            {{0},
                    {2, 3, 20, 27, 1},
                    {0},
                    {0},
                    {1, 3, 20, 27, 1},
                    {0},
                    {0},
                    {0},
                    {2, 3, 20, 27, 1}},
            {{0},
                    {1, 0, 36, 48, 0},
                    {0},
                    {2, 0, 36, 48, 0}},
            {{0},
                    {0},
                    {1, 3, 20, 27, 1},
                    {0},
                    {1, 3, 20, 27, 1},
                    {1, 3, 20, 27, 1},
                    {0},
                    {0},
                    {0},
                    {0}},
            {{0},
                    {0},
                    {0},
                    {0},
                    {0},
                    {0},
                    {0},
                    {2, 3, 20, 27, 1},
                    {0},
                    {0}}
    };
    public String[] bonusTexts = new String[]{
            "生命+100",
            "生命+200",
            "生命+300",
            "生命+400|外功+20",
            "生命+500|外功+40|内功+10"
    };
    /**
     * Six ranks, and the last three entries are the same string.
     */
    public String[] rankNames = new String[]{
            "伍长",
            "中郎将",
            "大将军",
            "武神",
            "武神",
            "武神"
    };
    private final int maxHp = 100;

    /**
     * Four bytes, the first of them negative.
     */
    byte[] costs = {-2, 2, 0, 0};
    /**
     * A text pool. Index 1 is a lone "|", and many longer entries embed "|" between segments.
     */
    public String[] textParts = new String[]{
            " ", "|",
            "《", "》",
            "攻击符 ", "重击符 ",
            "春秋", "易经",
            "攻击之书", "重击之书",
            "生命之书",
            "增加角色",
            "攻击力", "重击率", "生命力",
            "数量越多效果越好|",
            "等级越高效果越好|",
            "获得", "已有",
            "/", "册。", "已收集", "个",
            "顶级神器必备之物",
            "集满", "长坂救主", "赤壁之战",

            "全武将击破吧！", "已获得顶级武器！",
            "已达到最高级！", "经验值不足！",
            "游戏保存成功！", "开启战役",
            "未开启战役！", "未解锁模式！",
            "升级成功", "等级", "保留！",
            "已拥有更高等级物品。",
            "２４６８键控制移动！", "５键攻击！",
            "破敌成功！|从上方路口进入下一区域！",
            "按７键或右软键后再进入升级界面！",
            "按５键把经验分配到属性上进行升级！",
            "怒气满！|按９键释放无双攻击！",

            "当前", "，", "：", "20",
            "死斗模式 成功开启！|主菜单中可以选择！",
            "以获得顶级武器！",
            "武器", "在第三击后按下3键发动蓄力击！",
            "下方绿条显示已获得的经验。",
            "该物品可以无限重复取得！",
            "攻击+5", "重击+1%", "全部收集可获终极武器",
            "收集全满！", "全武将击破！|即可获得终极武器！",
            "生命+100", "生命+200", "生命+300", "生命+400|攻击+20",
            "生命+500|攻击+40|重击+10%",
            "发动成功！|第1，2，3击后可发动不同效果的蓄力击！",
            "按1键可以查看本关地图！", "左右键移动地图！",
            "攻击+", "重击+", "生命+",
            "顶级武器需集满春秋,攻击+2000|重击+10%|生命+1500",
            "顶级武器需集满易经,攻击+1500|重击+20%|生命+700",
            "温酒斩华雄速杀达成| 杀气+60",
            "乌巢烧粮达成，袁绍士气下降,袁绍血量下降20%",
            "完成百人斩！|获得武圣印",
            "完成200连斩!|获得玄武玉",
            "完成通全关！|获得凝神宝珠",
            "详细信息按左软键后进入高级进阶查看",
            "关羽通关后貂婵开启",
            "获得最终武器后才可更换使用！",
            "装备成功！", "吕布开始愤怒了！！",
            "追击吕布开启！|困难模式开启！",
            "吕布发狂了！！",
            "获得20本，|获得最终武器，|开启武器选择界面",
            "更换成功！",
            "无限无双开启！|战役中无双槽永久满槽状态！",
    };

    /**
     * Each row is a list of bytes. Most values fall inside the index range of textParts, and a few
     * negative values from -120 to -127 are mixed in.
     */
    public byte[][] messageTable = {
            {4, 1, 11, 12, 1, 21, 47, -127, 22, 68, -125},
            {5, 1, 11, 13, 1, 21, 47, -127, 22, 69, -125},
            {17, 47, 2, 6, 3, 46, 1, 57, 1, 18, -127, 19, 48, 20},
            {17, 47, 2, 7, 3, 46, 1, 57, 1, 18, -127, 19, 48, 20},
            {17, 23},
            {24, 6, 46, 25, 27},
            {24, 7, 46, 26, 27},
            {28},
            {10, 11, 14},
            {8, 11, 12},
            {9, 11, 13},
            {30},
            {29},
            {4, 1, 11, 12, 1, 21, 47, -127, 22},
            {39},
            {40},
            {41},
            {42},
            {43},
            {44},
            {32, -124},
            {49},
            {31},
            {14, 36, -127, 1, 35},
            {12, 36, -127, 1, 35},
            {13, 36, -127, 1, 35},
            {51, 36, -127, 1, 35},
            {14, 36, -127, 1, 29},
            {12, 36, -127, 1, 29},
            {13, 36, -127, 1, 29},
            {50},
            {17, 2, 8, 3, 1, -127, 19, 48, 20, 1, 68, -122},
            {17, -127, 2, 8, 3, 1, 38},
            {17, 2, 9, 3, 1, -127, 19, 48, 20, 1, 69, -121},
            {17, 36, -127, 2, 9, 3, 1, 38},
            {17, 2, 10, 3, 1, -127, 19, 48, 20, 1, 70, -120},
            {17, 36, -127, 2, 10, 3, 1, 38},
            {52},
            {53},
            {17, 4, 55, 1, 54},
            {17, 5, 56, 1, 54},
            {58, -126, 46, 59},
            {60},
            {61},
            {62},
            {63},
            {64},
            {65},
            {66},
            {67},
            {57, 1, 18, -127, 19, 48, 20},
            {57, 1, 18, -127, 19, 48, 20},
            {33},
            {34},
            {71},
            {72},
            {73},
            {74},
            {75},
            {76},
            {77},
            {81},
            {82},
            {83},
            {78},
            {79},
            {80},
            {84},
            {6, 85},
            {7, 85},
            {86},
            {87}
    };

    /**
     * Each row pairs an item name with a one-line effect text.
     */
    public String[][] treasureTexts = {
            {"武圣印", "生命+200 重击+5%"},
            {"玄武玉", "生命+1000"},
            {"凝神宝珠 ", "重击+15%"}
    };

    /**
     * Nine stage stories. Several are built by concatenating literals with "|" separators inside
     * them.
     */
    private String[] stageStories = {
            "  教学关卡",
            "  东汉末年，黄巾之乱既平。|然洛阳董卓欺天罔地，灭国弑君；秽乱宫禁，残害生灵；狼戾不仁，罪恶充积！|曹操向诸镇发矫诏，十七路诸侯联营二百余里齐聚虎牢关之下共诛董贼！",
            "  徐州一役，曹操大败刘备，致使刘关张三兄弟失散，刘备投奔袁绍，关羽暂降曹操。" +
                    "|刘备闻关羽身在曹处，遂柬绍攻曹，顺便探听关羽消息。" +
                    "|绍遣大将颜良作先锋，进攻白马。",
            "  关羽少事皇叔，誓同生死，下邳失守后，与曹操约三事而降。" +
                    "|今关羽探知刘备现在袁绍军中，回思昔日之盟，岂容违背？" +
                    "故不顾千难万险单骑离开曹营，寻刘备而去。",
            "  为了抵抗曹操大举南犯，孙权与刘备两家结盟，于赤壁大败曹操。" +
                    "|曹败军逃至华容道正遇关羽。",
            "  建安二十四年秋七月，文武百官拜贺刘备为汉中王，曹操大怒，遂结连东吴，欲取荆州，孔明即差使命就送官诰与云长，令先起兵取樊城，以救荆州.",
            "  关羽自擒于禁、斩庞德，威震天下，华夏皆惊，魏将无不闻之惊骇。|曹操几欲迁都，被司马懿谏止。|东吴久窥荆州，与曹联合共敌关羽，关羽势单力孤，被吕蒙所算。",
            "  麦城之败关羽被吕蒙奸计所算，险被毒害。|先帝震怒，不顾百官谏阻，起倾国之兵强攻东吴。|遂令关羽为先锋，直取彝陵，誓与之不共日月！",
            "  先帝自荡平东吴，江东六郡八十一州尽归为蜀，曹操势不足以敌。|先帝遂发兵讨魏，誓一统华夏！"
    };
    String[] hints = {
            "玩家可以按住5键进行攻击，根据动作次数按3键发动特殊攻击，比连续按5键方便很多。",
            "活用5+5+3挑起敌人后追加普通攻击可以更轻松的打出高连击。 ",
            "主角的移动很重要，尽量避免被敌人包围。",
            "千万不要正面接近强力敌人，要从侧面接近，活用上下移动。",
            "升级时要优先考虑武器和生命的升级。",
            "有必杀时要及时释放，受到伤害时要毫不犹豫使用。",
            "通全关后玩家就可以挑战第二关的吕布了。",
            "有些关卡中有隐藏的敌人，血量一般比较高。",
            "在场景边缘有坛子，要仔细查找。",
            "不死命，多杀敌兵，少损血，200连击以上并全灭敌将才能获得最强的武神评价。",
            "一个区域中刷出敌兵的数量是固定的，如果把本区所有敌将击败则不会再出现敌兵。",
            "强力敌将有护身技，能阻止主角连续攻击，需及时躲避，可多用击晕和挑起的招式对付。",
            "玩家只要死亡一次无论表现再好也必然是最差的伍长评价，最好的评价是武神。",
            "击败终战许昌的最后君主曹操掉落春秋书或易经的概率是最高的。",
            "吕布第三阶段的攻击力非常高，多用晕技5+3是对付他的最好办法。",
            "注意！！！获得最终武器后可以在准备界面任意选择武器！！！",
            "有些关卡过关后会出现隐藏的近路，如第二关会出现直接通往吕布的通路，前提是将吕布杀死。",
            "注意！！！所有关卡获得武神评价后会获得无限无双！！！"
    };

    /**
     * The first entry has five six-int rows, the first of them all zeros. The second entry is an
     * empty array.
     */
    public int[][][] hitBoxes = {
            {{0, 0, 0, 0, 0, 0},
                    {10, 226, 186, 0, 252, 157},
                    {255, 138, 0, 255, 207, 0},
                    {141, 3, 162, 253, 3, 244},
                    {189, 9, 0, 255, 26, 0}},
            new int[0][]
    };
    /**
     * The constants are static, so reading them through the still-null directGraphics field does
     * not dereference it. Java resolves the access at compile time. The four entries are none,
     * horizontal, vertical, and both flips ORed together.
     */
    int[] imageIds = {
            0, directGraphics.FLIP_HORIZONTAL, directGraphics.FLIP_VERTICAL,
            directGraphics.FLIP_HORIZONTAL | directGraphics.FLIP_VERTICAL
    };

    /**
     * Eleven transform values. Indices 0–3 are plain numbers, 4–6 are the three rotations, and 7
     * is 2 again. Indices 8–10 OR 2 into each rotation.
     */
    int[] transforms = {
            0, 2, 1, 3,
            directGraphics.ROTATE_90,
            directGraphics.ROTATE_180,
            directGraphics.ROTATE_270,
            2,
            2 | directGraphics.ROTATE_90,
            2 | directGraphics.ROTATE_180,
            2 | directGraphics.ROTATE_270,
    };

    /**
     * The identity order 0 to 7.
     */
    int[] frameOrder = {
            0, 1, 2, 3, 4, 5, 6, 7
    };

    /**
     * Built from the Graphics anchor bits TOP 16, BOTTOM 32, LEFT 4 and RIGHT 8. Row 1 swaps LEFT
     * and RIGHT from row 0 in every column. For example, column 0 is TOP|LEFT (20) in row 0 and
     * TOP|RIGHT (24) in row 1.
     */
    int[][] anchorTable = {
            {16 | 4, 32 | 4, 16 | 8, 32 | 8, 16 | 4, 32 | 4, 16 | 8, 32 | 8},
            {16 | 8, 32 | 8, 16 | 4, 32 | 4, 16 | 8, 32 | 8, 16 | 4, 32 | 4}
    };
    /**
     * BOTTOM combined with LEFT (4), HCENTER (1) and RIGHT (8), in that order.
     */
    int[] bottomAnchors = {
            32 | 4,
            32 | 1,
            32 | 8
    };
    Image background = null;
    long startTime = 0L;
    int delayValue = 8;
    int phaseValue = 0;
    private String[] poemTexts = {
            "吾乃解良一武夫,|蒙吾主以手足相待,|安肯背义投敌国乎?|城若破,有死而已。|玉可碎而不可改其白,|竹可焚而不可毁其节,|身虽殒,|名可垂于竹帛.",
            "滚滚长江东逝水|浪花淘尽英雄 |是非成败转头空 |青山依旧在几度夕阳红 |白发渔樵江渚上 |惯看秋月春风 |一壶浊酒喜相逢 |古今多少事都付笑谈中"
    };
    private int textIndex = 0;
    /**
     * Two rows of five names each.
     */
    String[][] weaponNames = {
            {"长刀", "龙纹刀", "玄黄", "青龙偃月", "破天"},
            {"花伞", "竹伞", "灵蛇", "赤月", "遮天"}};
    int frameA = 0;
    int frameB = 0;
    int counter2 = 0;
    int slideOffset = 0;
    int stepOffset = 0;
    boolean toggleFlag = false;
    int extraCounter = 0;
    public byte menuIndex = 0;
    public byte subMenuIndex = 0;
    /**
     * Seven signed steps that run from -29 up to 25 and end at 20. Together they sum to 26.
     */
    public byte[] damageSteps = {-29, -15, -5, 10, 20, 25, 20};
    int counter = 0;

    public GameCanvas(GameMIDlet midlet) {
        // Runs first, before GameState exists and before any screen size is known, so it can rely
        // only on field initializers.
        initImageSlots();
        setFullScreenMode(true);
        this.midlet = midlet;

        // Passing this hands GameState the Callback and canvas it works through. The screen fields
        // below are read from it, so it must be built before them.
        g_GameState = new GameState(this);
        screenWidth = g_GameState.screenWidth;
        screenHeight = g_GameState.screenHeight;
        centerX = g_GameState.centerX;
        centerY = g_GameState.centerY;
        // Runs after the screen size and centre are copied, so any value it derives from them is
        // already set.
        initRandomValues();
        // On a new object the initializer left this null, so the block runs unless initImageSlots
        // or initRandomValues already assigned it.
        if (fireEffectA == null) {
            buttonY = 25;
            buttonSize = 55;
            fireEffectA = new FireEffect[2];
            fireEffectA[0] = new FireEffect();
            fireEffectA[1] = new FireEffect();
            // Both effects share y 285 and the same buttonY and buttonSize, differing only in the
            // first argument: 38 versus 180.
            fireEffectA[0].setup(38, 285, buttonY, buttonSize);
            fireEffectA[1].setup(180, 285, buttonY, buttonSize);
        }
        // Started last, so the Runnable's run() finds GameState, the screen fields and both
        // FireEffect objects in place.
        startThread();
    }

}
