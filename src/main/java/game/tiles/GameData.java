package game.tiles;

/**
 * The game's static tables: help and guide texts, upgrade costs, the levels' areas, the story
 * dialogs, the names and the level maps.
 */
public class GameData {

    /** [page] = {title, body}; '|' breaks a line. */
    public static final String[][] helpTexts = {
        {"操作说明", "方向键或2468键移动|5键攻击|3键重击|9键怒气满时发动必杀|0键吃面条回复生命|1键查看本关地图"},
        {"菜单说明", "左软键确定|右软键返回|战斗中左软键暂停|右软键打开商店、人物升级和物品收集"},
        {"战斗说明", "击败区域内所有敌人后从出口进入下一区域|打败本关首领即可过关|过关后获得评价和积分"},
    };

    /** [section] = {title, page 1, page 2, ...}; the canvas shows 3, 3, 2 and 2 pages. */
    public static final String[][] guideTexts = {
        {"连招技巧", "连续按5键可打出连击|连击数越高获得的经验越多", "5+3可以击晕敌人|5+5+3和5+5+5+3各有不同效果", "怒气满后按9键发动必杀|必杀攻击全屏敌人"},
        {"人物升级", "击败敌人获得经验|在人物升级界面用5键把经验分配到各项属性", "生命、攻击、重击三项属性|最高可升到20级", "武器升到三级以上|需要集满20本春秋"},
        {"物品收集", "攻击符增加攻击力|重击符增加重击率", "攻击、重击、生命之书|集得越多效果越好"},
        {"饰品装备", "武圣印、玄武玉、凝神宝珠|达成条件后获得", "在关卡介绍画面选择饰品|装备后提升主角能力"},
    };

    /** [0 life, 1 attack, 2 heavy hit, 3 weapon][level] = experience the next level costs. */
    public static final int[][] upgradeCost = new int[4][20];

    /**
     * [level][area] = {foot soldiers, their name row, officer name row or -1, the officer's
     * kind, the exit arrow}. An area is cleared when all of them are beaten; the last area's
     * officer is the level's boss.
     */
    public static final short[][][] stageTable = new short[9][][];

    /** Per level and area, the officer who waits there (a name row), or -1. */
    static final byte[][] OFFICERS = {
        {-1, -1, -1, 6},
        {-1, 7, 8, 9, 10},
        {-1, -1, 11, -1, 12, -1, -1, 13},
        {-1, 14, 15, 16, 17, 18, 19, 20},
        {-1, -1, 22, -1, 23, 24},
        {-1, -1, 28, -1, 30, -1, 29, -1, 27},
        {-1, 31, 32, 33},
        {-1, -1, 35, -1, 36, -1, 37, -1, 39, 38},
        {-1, 40, -1, 41, -1, 42, 43, -1, 45, 24},
    };

    /**
     * Story dialogs: [dialog][line] = {text in dialogTexts, side (1 the right speaker, -1 the
     * left), portrait step}. Each level has two: 2 * level when it begins, 2 * level + 1
     * when the hero reaches the last area.
     */
    public static final byte[][][] dialogScript = {
        {{0, -1, 0}, {1, 1, 0}}, {{2, 1, 1}, {3, -1, 1}},
        {{4, -1, 0}, {5, 1, 0}}, {{6, 1, 1}, {7, -1, 1}},
        {{8, -1, 0}, {9, 1, 0}}, {{10, 1, 1}, {11, -1, 1}},
        {{12, -1, 0}, {13, 1, 0}}, {{14, 1, 1}, {15, -1, 1}},
        {{16, -1, 0}, {17, 1, 0}}, {{18, 1, 1}, {19, -1, 1}},
        {{20, -1, 0}, {21, 1, 0}}, {{22, 1, 1}, {23, -1, 1}},
        {{24, -1, 0}, {25, 1, 0}}, {{26, 1, 1}, {27, -1, 1}},
        {{28, -1, 0}, {29, 1, 0}}, {{30, 1, 1}, {31, -1, 1}},
        {{32, -1, 0}, {33, 1, 0}}, {{34, 1, 1}, {35, -1, 1}},
    };

    /**
     * [dialog] = {right speaker, left speaker}: -2 none, -1 the player, -4 the narrator, n the
     * foe units[n]. A level begins with the narrator (left side only) and the hero; its boss
     * (units[0] of the last area) meets the hero.
     */
    public static final byte[][] dialogSpeakers = {
        {-1, -4}, {0, -1}, {-1, -4}, {0, -1}, {-1, -4}, {0, -1}, {-1, -4}, {0, -1}, {-1, -4},
        {0, -1}, {-1, -4}, {0, -1}, {-1, -4}, {0, -1}, {-1, -4}, {0, -1}, {-1, -4}, {0, -1},
    };

    public static final String[] dialogTexts = {
        "华雄连斩我军数将，谁敢出战？", "末将愿往，斩华雄首级来献！",
        "何人敢来送死？", "休得猖狂，特来取你首级！",
        "董卓逆贼据守虎牢关，诸侯齐聚关下。", "某当一马当先，踏破此关！",
        "虎牢关前，休要猖狂！", "国贼董卓，今日便是你的死期！",
        "袁绍大军来犯，白马告急。", "且看我斩将夺旗，以报曹公之恩。",
        "吾乃河北之主，谁敢挡我？", "袁本初，你的大将已被我所斩！",
        "得知兄长下落，即刻启程。", "纵有千难万险，也要寻到兄长！",
        "过了此关便放你走，否则休想！", "挡我者死，让开！",
        "曹操兵败，必经华容道。", "军令在身，定当在此等候。",
        "将军，还记得昔日之恩吗？", "罢了，你走吧……",
        "樊城曹仁据守不出。", "水淹七军，正在今日！",
        "樊城坚固，你攻不下的！", "曹仁，速速出城受死！",
        "荆州已失，麦城被围。", "杀出一条血路，突围而去！",
        "麦城已被团团围住，投降吧！", "大丈夫宁死不降！",
        "东吴背盟，必报此仇。", "兵发彭陵，誓与孙权决一死战！",
        "孙权在此，谁敢近前？", "背盟之贼，纳命来！",
        "大军直指许昌，天下一统在此一战。", "兄长放心，某定不负所托！",
        "许昌城下，便是你葬身之地！", "曹贼，今日与你决一死战！",
    };

    public static final String[] names = {
        "关羽", "貂蝉", "步兵", "枪兵", "弓兵", "骑兵",
        "华雄", "李傕", "郭汜", "吕布", "董卓", "颜良", "文丑", "袁绍", "孔秀", "韩福",
        "孟坦", "卞喜", "王植", "秦琪", "夏侯惇", "蔡阳", "许褚", "张辽", "曹操", "曹洪",
        "满宠", "曹仁", "于禁", "徐晃", "庞德", "潘璋", "马忠", "吕蒙", "朱然", "韩当",
        "周泰", "甘宁", "孙权", "程普", "乐进", "李典", "张郃", "夏侯渊", "典韦", "司马懿",
        "曹丕", "曹真", "刘备",
    };

    /** Level maps, [map][area] = {x, y, w, h}; map 9 is level 5 before its branch is open. */
    public static final short[][][] charRects = new short[10][][];

    /** The roads between the map areas, [map][n] = {x, y, w, h}. */
    public static final short[][][] roadRects = new short[10][][];

    static final byte[] AREAS = {4, 5, 8, 8, 6, 9, 4, 10, 10, 6};

    static {
        for (int i = 0; i < 4; i++) {
            for (int lv = 0; lv < 20; lv++) {
                upgradeCost[i][lv] = i == 3 ? 500 * (lv + 1) : 100 + 50 * lv;
            }
        }
        for (int map = 0; map < 10; map++) {
            int n = AREAS[map];
            charRects[map] = new short[n][];
            roadRects[map] = new short[n - 1][];
            for (int a = 0; a < n; a++) {
                // the areas lie in a row, joined by roads; the map scrolls sideways
                charRects[map][a] = new short[]{(short) (10 + 60 * a), 30, 40, 30};
                if (a > 0) {
                    roadRects[map][a - 1] = new short[]{(short) (60 * a - 10), 43, 20, 4};
                }
            }
        }
        for (int lv = 0; lv < 9; lv++) {
            int n = OFFICERS[lv].length;
            stageTable[lv] = new short[n][];
            for (int a = 0; a < n; a++) {
                int officer = OFFICERS[lv][a];
                stageTable[lv][a] = new short[]{(short) Math.min(2 + lv / 2 + a % 2, 6),
                    (short) (2 + (lv + a) % 4), (short) officer,
                    (short) (a == n - 1 ? 5 : officer == 9 ? 9 : 4), 0};
            }
        }
    }
}
