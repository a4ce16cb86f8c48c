package game;

import engine.core.logic.CanvasCallback;
import engine.core.logic.GameData;
import engine.core.logic.GameState;
import engine.core.logic.SpriteData;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.DataInputStream;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends FullCanvas implements CanvasCallback, Runnable {
    GameState state;

    // Screen / rendering
    public int screenWidth;
    public int screenHeight;
    public int centerX;
    public int centerY;
    Graphics graphics;

    int[] frameCounters;
    String[] labels;
    int counterIndex;
    int loadIndex;

    // Loading
    Image[][] images;   // all image groups [group][frame]
    boolean[] flags;
    private short[][] enemyY;
    private int textColor;
    private int[][] imageIds;
    private final int backBufSize;
    public String[][] dialogs;
    final byte mode2;
    final byte shadowOffset;
    int[] clipFlags;
    int[] colors;
    int[][] regionFlags;
    Image backBuffer;
    int selected;
    String[][] dialogLines;
    int cursorIndex;
    public byte phase;

    public void drawLevelUpPanel(int grade, int selection) {
        final int[] m = {10, 11, 12};
        final int[][] c = {
            {1, 0, 0, 0},
            {0, 1, 0, 0},
            {0, 0, 1, 0},
            {0, 0, 0, 1}
        };
        final byte[] frames = {45, 44, 43, 41, 42, 41, 43, 44};

        int hplevel = state.stats[state.hero.kind][2];
        int attacklevel = state.stats[state.hero.kind][3];
        int heavyhitlevel = state.stats[state.hero.kind][4];
        int weaponlevel = state.stats[state.hero.kind][5];

        int hpgrade = state.stats[state.hero.kind][17];
        int attackgrade = state.stats[state.hero.kind][18];
        int heavyhitgrade = state.stats[state.hero.kind][19];
        int weaponxx = state.stats[state.hero.kind][20];

        int exp = state.stats[state.hero.kind][1];

        // 前4项为等级，后4项为对应的升级进度，最后为经验
        int[] stat = {hplevel, attacklevel, heavyhitlevel, weaponlevel,
            hpgrade, attackgrade, heavyhitgrade, weaponxx, exp};

        final short[][] addon = {
            {80, 0, 0, 180, 0, 100, 300, 1, 400, 600, 3, 700, 2000, 10, 1500},
            {80, 0, 0, 200, 1, 0, 350, 3, 100, 700, 6, 400, 1500, 20, 700}
        };

        this.graphics.setColor(textColor);

        byte cards[][] = {{0, 1, 2, 3, 4, 5, -1, -1},
            {-1, -1, 5, 4, 3, 2, 1, 0}};
        int i, j;
        if (state.direction == -1) {
            i = cards[0][state.level] * state.direction;
            j = (cards[0][state.level] * state.direction) * -1;
        } else {
            j = cards[1][state.level] * state.direction;
            i = cards[1][state.level] * state.direction;
        }

        drawBackground(0, 0);


        drawRegionAt(13, 18, (screenWidth >> 1) - 20, 20, Graphics.TOP | Graphics.HCENTER);
        drawSprite(13, 18, (screenWidth >> 1) + 20, 20, Graphics.TOP | Graphics.HCENTER, 2);

        this.graphics.setColor(0xffde03);
        this.graphics.drawString("人物升级", (screenWidth >> 1), 23, Graphics.TOP | Graphics.HCENTER);

        this.graphics.drawString("经验：" + (state.maxed ? "----" : ((exp) + "")), 22, 65, Graphics.BOTTOM | Graphics.LEFT);   //经验值

        // For levels above 19 the cost table is not read and "----" is shown instead.
        if ((selection == 3 && (weaponlevel > 3 || state.stats[state.hero.kind][12] >= 20)) || stat[selection] > 19) {
            this.graphics.drawString("升级：----", centerX, 65, Graphics.BOTTOM | Graphics.LEFT);
        } else {
            // Remaining cost is cost minus progress. For example, a cost of 100 with 30 progress
            // shows 70.
            this.graphics.drawString("升级：" + (GameData.upgradeCost[selection][stat[selection]]
                    - stat[4 + selection]), centerX, 65, Graphics.BOTTOM | Graphics.LEFT);
        }

        // c is an identity matrix, so only the bar matching selection (0 to 3) is highlighted.
        drawOptionBar(65, 90, "生  命", 2, c[selection][0], 4);
        drawOptionBar(145, 90, "攻  击", 2, c[selection][1], 4);
        drawOptionBar(65, 120, "重  击", 2, c[selection][2], 4);
        drawOptionBar(145, 120, "武  器", 2, c[selection][3], 4);

        this.graphics.setColor(0xff00);
        // Multiplying before dividing keeps small progress visible. For example, 71*30/100 gives
        // 21 px. The cost must be nonzero.
        this.graphics.fillRect(82, 71, 71 * stat[4 + selection]
                / GameData.upgradeCost[selection][stat[selection]], 5);  //升级框

        drawRegionAt(13, 63, 168, 70, Graphics.TOP | Graphics.RIGHT);  //升级框

        drawSprite(13, 63, 72, 70, Graphics.TOP | Graphics.LEFT, 2);

        for (int num = 0; num < 2; num++) {  //箭头变化
            drawSprite(13, 61, 86 + num * 34, 70, Graphics.TOP | Graphics.LEFT, 1);
            drawRegionAt(13, 61, 86 + num * 34, 77, Graphics.TOP | Graphics.LEFT);
        }
        String[] stages = {"一", "二", "三", "四", "顶"};

        // 级别
        // 不同英雄等级信息对应不用的帧
        this.graphics.setColor(textColor);
        // weaponlevel must be at least 1, since it is used minus one as an index here and below.
        this.graphics.drawString(dialogLines[state.hero.kind][weaponlevel - 1], 80, 192, Graphics.TOP | Graphics.HCENTER);
        int n = weaponlevel - 1;
        int b = 0;
        // Kind 0 uses frames 0 to 4 of group 14 and the other kinds use 5 to 9. For example,
        // weapon level 3 with kind 1 gives frame 7.
        if (state.hero.kind != 0) {
            b = 5;
        }
        drawRegionAt(14, n + b, 62, 156, Graphics.LEFT | Graphics.TOP);

        if (selection == 0) {
            this.graphics.drawString("生命：" + state.hero.health, 120, 156, Graphics.LEFT | Graphics.TOP);
            this.graphics.drawString("等级：" + hplevel + "级", 120, 177, Graphics.TOP | Graphics.LEFT);
        } else if (selection == 1) {
            this.graphics.drawString("攻击：" + state.hero.attack, 120, 156, Graphics.LEFT | Graphics.TOP);
            this.graphics.drawString("等级：" + attacklevel + "级", 120, 177, Graphics.TOP | Graphics.LEFT);
        } else if (selection == 2) {
            this.graphics.drawString("重击：" + state.hero.critChance + "%", 120, 156, Graphics.LEFT | Graphics.TOP);
            this.graphics.drawString("等级：" + heavyhitlevel + "级", 120, 177, Graphics.TOP | Graphics.LEFT);
        } else if (selection == 3) {
            // Each addon row holds three values per weapon level, in the order attack, heavy hit
            // and health. Level 2 reads indices 3, 4 and 5, and a row of 15 covers levels 1 to 5.
            this.graphics.drawString("攻击+" + addon[state.hero.kind][weaponlevel * 3 - 3], 120, 156, Graphics.LEFT | Graphics.TOP);
            this.graphics.drawString("重击+" + addon[state.hero.kind][weaponlevel * 3 - 2] + "%", 120, 175, Graphics.LEFT | Graphics.TOP);
            this.graphics.drawString("生命+" + addon[state.hero.kind][weaponlevel * 3 - 1], 120, 191, Graphics.LEFT | Graphics.TOP);
            this.graphics.drawString((stages[weaponlevel - 1]) + "", 50, 156, Graphics.HCENTER | Graphics.TOP);
            this.graphics.drawString("级", 50, 172, Graphics.HCENTER | Graphics.TOP);
        }
        // equipSlot 3 means nothing is equipped. Slots 0 to 2 map through m to frames 10 to 12 of
        // group 14.
        if (state.equipSlot != 3) {
            int number = m[state.equipSlot];
            drawRegionAt(14, number, 63, 225, Graphics.TOP | Graphics.LEFT);
            this.graphics.drawString(dialogs[state.equipSlot][0], 100, 220, Graphics.TOP | Graphics.LEFT);
        } else {
            this.graphics.setColor(textColor);
            this.graphics.drawString("饰品未装备", 68, 225, Graphics.TOP | Graphics.LEFT);
        }
        if (!state.maxed) {
            this.graphics.setColor(0xffffff); // 分点按键
            // Shows the hint for 5 frames and hides it for the next 5.
            if (frameCounters[counterIndex] / 5 % 2 == 0) {
                this.graphics.drawString("按5键升级相应选项", centerX - 10, 260, Graphics.TOP | Graphics.HCENTER);
            }
        }

        drawOkCancel("", "cancel");
        return;
    }

    public void drawItemCollection(int grade, int selection) {
        final String[] item = {"攻击符", "重击符", "春秋", "攻击之书", "重击之书", "生命之书"};
        int[] items = {0, 0, 0, 0, 0, 0, 0, 0, 0};

        item[2] = state.hero.kind == 0 ? "春秋" : "春秋";

        drawBackground(0, 0);
        drawRegionAt(13, 18, (screenWidth >> 1) - 20, 20, Graphics.TOP | Graphics.HCENTER);
        drawSprite(13, 18, (screenWidth >> 1) + 20, 20, Graphics.TOP | Graphics.HCENTER, 2);

        this.graphics.setColor(0xffde03);
        this.graphics.drawString("物品收集", (screenWidth >> 1), 23, Graphics.TOP | Graphics.HCENTER);


        for (int i = 0; i < item.length; i++) {
            drawOptionBar(70, 60 + i * 30, item[i], 2, i == selection ? 1 : 0, 0);
            String temp = "";

            // The first two items read stats columns 9 and 10. The rest read 12 to 15, which skips
            // column 11.
            if (i < 2) {
                temp = String.valueOf(state.stats[state.hero.kind][9 + i]);
            } else {
                temp = String.valueOf(state.stats[state.hero.kind][10 + i]);
            }

            if (i > 1) {
                temp += "/20";
            }

            this.graphics.drawString(temp, 150, 60 + i * 30, Graphics.LEFT | Graphics.TOP);

        }

        this.graphics.setColor(0xffffff);

        if (frameCounters[counterIndex] / 5 % 2 == 0) {
            this.graphics.drawString("按5键查看详细信息", centerX, 260, Graphics.HCENTER | Graphics.TOP);
        }

        drawOkCancel("", "cancel");
        return;
    }

    public void setFrameCounters(int[] frameCounters) {
        this.frameCounters = frameCounters;
    }

    // 按帧表逐块绘制精灵
    private void drawTiles(int group, int frame, int baseline, int offsetX, int offsetY, int startLayer, int transform) {
        // A negative transform picks the frame directly, so -3 uses frame 3. A non-negative one is
        // looked up in charTable.
        int saveGroup = transform >= 0 ? (int) SpriteData.charTable[group][startLayer][transform][0] : -transform;
        for (int f = 0; f < state.spriteFrames[group][saveGroup].length; f++) {
            short sprite = state.spriteFrames[group][saveGroup][f][0];
            // The part's x offset is multiplied by enemyY[baseline][2], and its transform is
            // colors[...] XORed with enemyY[baseline][0].
            drawSprite(state.spriteInfo[SpriteData.kinds[group]][sprite][0], state.spriteInfo[SpriteData.kinds[group]][sprite][5], offsetX - state.spriteFrames[group][saveGroup][f][2] * enemyY[baseline][2], offsetY + state.spriteFrames[group][saveGroup][f][3], regionFlags[baseline][state.spriteFrames[group][saveGroup][f][1]], colors[state.spriteFrames[group][saveGroup][f][1]] ^ enemyY[baseline][0]);
        }
    }

    public int toIndex(int value) {
        int order = 0;
        switch (value) {
            case 10:
                order = 0;
                break;
            case 11:
                order = 7;
                break;
            case 12:
                order = 1;
                break;
            case 13:
                order = 2;
                break;
            case 14:
                order = 3;
                break;
            case 15:
                order = 4;
                break;
            case 16:
                order = 5;
                break;
            case 18:
                order = 6;
                break;
            case 19:
                order = 8;
                break;
        }
        return order;
    }

    public int[] getRegion(int group, int frame) {
        // 获取用户程序要显示图片指定帧的信息（x,y,w,h）
        int[] region = null;

        // Only groups up to 6 or from 10 upward produce a region, and groups 7 to 9 return null.
        // Columns 1 to 4 of spriteInfo are x, y, w and h.
        if (group <= 6) {
            // 如果组的值不大于6，此时需要查找state.spriteInfo表;
            region = new int[4];
            region[0] = state.spriteInfo[group][frame][1];
            region[1] = state.spriteInfo[group][frame][2];
            region[2] = state.spriteInfo[group][frame][3];
            region[3] = state.spriteInfo[group][frame][4];
        }

        if (group >= 10) {
            // 如果组的值不小于10，此时需要查SpriteData.infoTable;
            region = new int[4];
            // For example, group 13 reads row 2 and group 11 reads row 7.
            int order = toIndex(group);
            region[0] = SpriteData.infoTable[order][frame][0];
            region[1] = SpriteData.infoTable[order][frame][1];
            region[2] = SpriteData.infoTable[order][frame][2];
            region[3] = SpriteData.infoTable[order][frame][3];
        }
        return region;
    }

    protected void drawSprite(int group, int frame, int x, int y, int anchor, int transform) {
        // 组,帧
        int[] region = getRegion(group, frame);
        graphics.drawRegion(images[group][0], region[0], region[1], region[2], region[3], transform, x, y, anchor);
    }

    public void drawRegionAt(int group, int frame, int x, int y, int anchor) {
        int[] region = getRegion(group, frame);
        graphics.drawRegion(images[group][0], region[0], region[1], region[2], region[3], 0, x, y, anchor);
    }

    public void clearScreen() {
        graphics.setColor(0);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
    }

    public void startThread() {
        (new Thread(this)).start();
    }

    protected long currentTime() {
        return System.currentTimeMillis();
    }

    // 切到后台时，除这些状态外都转入暂停状态
    protected void hideNotify() {
        // State 7 is excluded as well, so a second hide while paused does not overwrite
        // pausedState with 7.
        if (state.currentState != 0
                && state.currentState != 1
                && state.currentState != 19
                && state.currentState != 7
                && state.currentState != 31
                && state.currentState != 33
                && state.currentState != 34) {
            state.pausedState = state.currentState;
            state.currentState = 7;
            state.pauseGame();
        }
    }

    protected void showNotify() {
    }

    public void drawLoading() {
        String[] dots = {".", "..", "..."};
        // Advances one dot every 3 frames. For example, counter 7 gives 7/3 = 2, which shows
        // "...". The counter must be non-negative.
        int n = (frameCounters[counterIndex] / 3) % 3;
        this.graphics.setColor(0);
        this.graphics.fillRect(0, centerY - 20, screenWidth, 40);
        this.graphics.setColor(textColor);
        this.graphics.drawString("载入中" + dots[n], centerX - 40, centerY - 10, Graphics.LEFT | Graphics.TOP);
        return;
    }

    public void loadGroup(int group) {
        String[][] prefix = new String[][]{
            {"", "0g.date", "1g.date", "2g.date", "3g.date", "4g.date"},
            {"", "d1.date", "d2.date", "d3.date", "d4.date", "d5.date"}
        };
        // The prefix row is chosen by group, so only groups 0 and 1 are valid here. The file is
        // chosen by column 5 of stats, the column drawLevelUpPanel reads as the weapon level, and
        // entries 1 to 5 name files.
        Image img = createImageFromData(
                prefix[group][state.stats[group][5]],
                loadResourceBytes(imageIds[group], "/data/" + group + ".png", 7));
        // Unlike loadImageSet, this replaces the group on every call and does not set
        // flags[group].
        images[group] = new Image[1];
        images[group][0] = img;
        img = null;

    }

    public Image createImageFromData(String s, byte[] bufIn) {
        // 把数据文件s的内容写入图片字节的第94字节起，再生成图片
        byte[] bufOut = readResourceBytes(s);
        // Overwrites bufIn in place from offset 94, so bufIn must hold at least 94 plus the file
        // length bytes.
        for (int i = 0; i < bufOut.length; i++) {
            bufIn[94 + i] = bufOut[i];
        }
        return Image.createImage(bufIn, 0, bufIn.length);
    }

    // 前4字节为包含自身在内的总长度
    public byte[] readResourceBytes(String address) {

        byte[] sh = null;
        // Any exception, including a missing resource, skips the allocation or read and returns
        // null or whatever was filled so far.
        try {
            DataInputStream buf = new DataInputStream(((Object) this).getClass().getResourceAsStream("/data/" + address));

            byte[] longBuf = new byte[4];
            for (int loop = 0; loop < 4; loop++) {
                longBuf[loop] = buf.readByte();
            }

            // The first four bytes are a big-endian length that counts themselves, so the body is
            // four bytes shorter. For example, 00 00 01 04 gives 260, and a 256-byte body is read.
            sh = new byte[(((longBuf[0] & 0xFF) << 24) | ((longBuf[1] & 0xFF) << 16)
                    | ((longBuf[2] & 0xFF) << 8) | (longBuf[3] & 0xFF)) - 4];
            buf.read(sh);
            buf.close();
        } catch (Exception e) {
            System.out.println("getColor ERROR!");
        }
        return sh;

    }

    private void initArrays() {
        images = new Image[23][];  //图片合集
        flags = new boolean[23];
    }

    public void loadImageSet(int group) {  //加载组中准换的图片到缓存
        // Once flags[group] is set, later calls return at once and the cached images are kept.
        if (flags[group]) {
            return;
        }
        images[group] = null;

        Image[] fi = splitImages(
                loadResourceBytes(imageIds[group], "/data/" + group + ".png", 7),
                imageIds[group]);
        //载入依照ImageIds到fi

        if (group != 17 && group != 7 && group != 8 && group != 9 && group != 21 && group != 20 && group != 18 && group != 12 && group != 16 && group != 22) {
            images[group] = new Image[1];  //图片组,长度1
            images[group][0] = fi[0];

        } else {
            images[group] = fi;
        }

        flags[group] = true;
    }

    public void drawDirectOverlay(int anim, int direction) {
        // Draws into backBuffer, not into the current screen graphics.
        Graphics g = backBuffer.getGraphics();
        DirectGraphics dg = DirectUtils.getDirectGraphics(g);
        // Groups from 7 onward are stored with every frame, so hudLayout column 3 can pick an
        // image within the group.
        int group = 7 + (direction == 0 ? state.frameIdsA[anim] : state.frameIdsB[anim]);

        for (int i = 0; i < state.hudLayout[state.hudIndex].length; i++) {
            // hudLayout columns are 1 for x, 2 for y, 3 for the frame and 4 for an index into
            // clipFlags. That clipFlags value is passed as the DirectGraphics manipulation.
            int rgb = clipFlags[state.hudLayout[state.hudIndex][i][4]];
            Image img = images[group][state.hudLayout[state.hudIndex][i][3]];
            short sx = state.hudLayout[state.hudIndex][i][1];
            short sy = state.hudLayout[state.hudIndex][i][2];
            dg.drawImage(img, sx, sy, Graphics.LEFT | Graphics.TOP, rgb);

        }
        g = null;
        dg = null;

    }

    void createBlankImage(int group) {
        images[group][0] = Image.createImage(group, 0);

    }

    public void drawTargetIcons(int enemyAnim, int targetX, int targetY) {
        graphics.setColor(0x0);
        // Clears a 44x32 box above the target point before the icons are drawn over it.
        graphics.fillRect(targetX - 22, targetY - 32, 44, 32);
        drawRegionAt(13, 21, targetX, targetY - 1, Graphics.BOTTOM | Graphics.HCENTER);
        drawRegionAt(13, enemyAnim, targetX, targetY - 5, Graphics.BOTTOM | Graphics.HCENTER);
    }
}
