/*
 * Draws game screens on a full-screen canvas and loads the images they use from length-prefixed
 * resources under /data/. Screens include an upgrade panel, an item panel, a loading line, tiled
 * map backgrounds and segmented buttons. Every blit goes through getRegion, which turns an image
 * slot and frame number into a source rectangle. Slots 0–6 use the game state's sprite regions,
 * and slots 10 and up use the UI region table via indexOfCode. drawSprite or drawRegion then
 * copies that rectangle from the slot's first image onto the shared graphics field. Blinking and
 * animation read the tick array passed to setRow at timerIndex, so setRow has to run before any
 * method that reads ticks.
 */
import game.tiles.BarConfig;
import game.tiles.Callback;
import game.tiles.GameData;
import game.tiles.GameState;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import java.io.DataInputStream;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Holds the drawing target, screen geometry, tick source and image slots that every method below
 * shares.
 */
public class GameCanvas
extends FullCanvas
implements Callback, Runnable {
    /**
     * Indexed by slot and then by frame; drawSprite and drawRegion only ever read frame 0 of a
     * slot.
     */
    Image[][] images;
    /**
     * Maps the transform code stored in a tile layout entry to the manipulation value that
     * onPosition passes to drawImage.
     */
    int[] imageIds;
    GameState game;
    public int mode = 1;
    /**
     * centerX is used as the x anchor for centered text lines such as the upgrade cost and the
     * blinking hints.
     */
    public int screenWidth;
    public int screenHeight;
    public int centerX;
    public int centerY;
    /**
     * Target of every draw call in this class; it must be set before any drawing method runs.
     */
    Graphics graphics;
    /**
     * Per character, indexed by weapon level minus one.
     */
    String[][] weaponNames;
    /**
     * Shared tick counters; only the entry at timerIndex is read, to time blinking and frame
     * alternation.
     */
    int[] ticks;
    int timerIndex;
    /**
     * Indexed by frameTable row and part flag; gives the anchor each sprite part is drawn with.
     */
    int[][] partAnchors;
    final byte stepSize;
    final byte cycleCount;
    /**
     * Per part flag, a transform that drawSpriteParts XORs with frameTable[row][0] to pick the
     * final orientation.
     */
    int[] frameOrder;
    /**
     * Per row, entry 0 is a transform XOR mask and entry 2 multiplies each part's x offset.
     */
    private short[][] frameTable;
    FireEffect[] sprites;
    private int textColor;
    /**
     * Per slot byte buffers handed to readResourceBytes when a slot is loaded.
     */
    private int[][] buffers;
    private int[] bufferInts;
    /**
     * Indexed by accessory number; entry 0 is the name drawn on the upgrade panel.
     */
    public String[][] accessoryNames;
    int counter;
    /**
     * Set to true by onBonus once a slot's frames are stored.
     */
    boolean[] imageLoaded;
    /**
     * Last body and cap frames chosen for a selected button, kept so the loop and caps use the
     * same phase.
     */
    int buttonBodyFrame;
    int frameB;
    /**
     * Off-screen image that onPosition tiles the current map into.
     */
    Image background;

    /**
     * Draws the upgrade panel with option n2 selected: 0 shows life, 1 attack, 2 crit rate and 3
     * the weapon's bonuses.
     */
    public void onHit(int n, int n2) {
        Graphics graphics;
        int n3;
        String string;
        Graphics graphics2;
        Graphics graphics3;
        String string2;
        Graphics graphics4;
        String string4;
        // Sprite frames in slot 14 for accessories 0–2; accessory 3 means nothing is equipped and
        // has no entry.
        int[] arrn = new int[]{10, 11, 12};
        // Row n2 of this identity matrix marks which of the four buttons is drawn in the selected
        // state.
        int[][] arrn2 = new int[][]{{1, 0, 0, 0}, {0, 1, 0, 0}, {0, 0, 1, 0}, {0, 0, 0, 1}};
        byte[] arrn3 = new byte[]{45, 44, 43, 41, 42, 41, 43, 44};
        // Entries 0–3 are the four option levels, 4–7 their accumulated progress (characterStats
        // 17–20), and 8 is characterStats[1], shown in the header.
        int[] arrn4 = new int[]{this.game.characterStats[this.game.player.characterId][2], this.game.characterStats[this.game.player.characterId][3], this.game.characterStats[this.game.player.characterId][4], this.game.characterStats[this.game.player.characterId][5], this.game.characterStats[this.game.player.characterId][17], this.game.characterStats[this.game.player.characterId][18], this.game.characterStats[this.game.player.characterId][19], this.game.characterStats[this.game.player.characterId][20], this.game.characterStats[this.game.player.characterId][1]};
        // Per character, three values per weapon level: attack bonus, crit bonus and life bonus.
        // For character 0 at level 2, indices 3, 4 and 5 give 180, 0 and 100.
        short[][] arrs = new short[][]{{80, 0, 0, 180, 0, 100, 300, 1, 400, 600, 3, 700, 2000, 10, 1500}, {80, 0, 0, 200, 1, 0, 350, 3, 100, 700, 6, 400, 1500, 20, 700}};
        this.graphics.setColor(this.textColor);
        byte[][] arrby = new byte[][]{{0, 1, 2, 3, 4, 5, -1, -1}, {-1, -1, 5, 4, 3, 2, 1, 0}};
        int n4 = arrby[this.game.facing == -1 ? 0 : 1][this.game.animStep] * this.game.facing;
        if (this.game.facing == -1) {
            int n5 = arrby[0][this.game.animStep] * this.game.facing * -1;
        } else {
            int n5 = arrby[1][this.game.animStep] * this.game.facing;
        }
        this.drawBackground(0, 0);
        int n7 = (this.screenWidth >> 1) - 20;
        Graphics graphics5 = this.graphics;
        Graphics graphics6 = this.graphics;
        // The same ornament frame is drawn 20 px left of center and again 20 px right of center,
        // the second time mirrored (transform 2).
        this.drawSprite(13, 18, n7, 20, 17);
        n7 = (this.screenWidth >> 1) + 20;
        graphics5 = this.graphics;
        graphics6 = this.graphics;
        this.drawRegion(13, 18, n7, 20, 17, 2);
        this.graphics.setColor(16768515);
        Graphics graphics7 = this.graphics;
        n4 = this.screenWidth >> 1;
        graphics5 = this.graphics;
        graphics6 = this.graphics;
        graphics7.drawString("\u4eba\u7269\u5347\u7ea7", n4, 23, 17);
        graphics5 = this.graphics;
        // In view-only mode the value is replaced by dashes.
        string4 = this.game.viewOnly ? "----" : new StringBuffer().append(arrn4[8]).append("").toString();
        graphics7 = this.graphics;
        Graphics graphics8 = this.graphics;
        graphics5.drawString(new StringBuffer().append("\u7ecf\u9a8c\uff1a").append(string4).toString(), 22, 65, 36);
        // An upgrade cost is shown only while the option is at level 19 or below. The weapon
        // option also needs weapon level 3 or less and characterStats[12] under 20. The cost is
        // the level's threshold minus progress, so a threshold of 100 with progress 40 shows 60.
        if ((n2 != 3 || arrn4[3] <= 3 && this.game.characterStats[this.game.player.characterId][12] < 20) && arrn4[n2] <= 19) {
            string = new StringBuffer().append("\u5347\u7ea7\uff1a").append(GameData.levelExp[n2][arrn4[n2]] - arrn4[4 + n2]).toString();
            graphics = this.graphics;
            n3 = this.centerX;
            graphics2 = this.graphics;
            graphics3 = this.graphics;
            graphics.drawString(string, n3, 65, 36);
        } else {
            graphics3 = this.graphics;
            string2 = "\u5347\u7ea7\uff1a----";
            graphics2 = this.graphics;
            n3 = this.centerX;
            graphics = this.graphics;
            graphics4 = this.graphics;
            graphics3.drawString(string2, n3, 65, 36);
        }
        // Two-segment buttons with inset 4, so segments sit 31 px apart. Only the button whose
        // arrn2 cell is 1 animates.
        this.drawButton(65, 90, "\u751f  \u547d", 2, arrn2[n2][0], 4);
        this.drawButton(145, 90, "\u653b  \u51fb", 2, arrn2[n2][1], 4);
        this.drawButton(65, 120, "\u91cd  \u51fb", 2, arrn2[n2][2], 4);
        this.drawButton(145, 120, "\u6b66  \u5668", 2, arrn2[n2][3], 4);
        this.graphics.setColor(65280);
        // Scales progress to a 71-pixel bar with integer division. For example, 40 of 100 gives 71
        // * 40 / 100 = 28 pixels. Above level 19 there is no cost and no bar.
        if (arrn4[n2] <= 19)
            this.graphics.fillRect(82, 71, 71 * arrn4[4 + n2] / GameData.levelExp[n2][arrn4[n2]], 5);
        graphics4 = this.graphics;
        graphics3 = this.graphics;
        // Frames the progress bar: a right-anchored end cap at x 168 and a mirrored left-anchored
        // cap at 72. Between them, two frame-61 pieces at x 86 and 120 are each drawn flipped
        // (transform 1) at y 70 and plain at y 77.
        this.drawSprite(13, 63, 168, 70, 24);
        graphics4 = this.graphics;
        graphics3 = this.graphics;
        this.drawRegion(13, 63, 72, 70, 20, 2);
        for (int i = 0; i < 2; ++i) {
            graphics4 = this.graphics;
            graphics3 = this.graphics;
            this.drawRegion(13, 61, 86 + i * 34, 70, 20, 1);
            graphics4 = this.graphics;
            graphics3 = this.graphics;
            this.drawSprite(13, 61, 86 + i * 34, 77, 20);
        }
        String[] arrstring = new String[]{"\u4e00", "\u4e8c", "\u4e09", "\u56db", "\u9876"};
        this.graphics.setColor(this.textColor);
        graphics4 = this.graphics;
        // Weapon level counts from 1, hence the minus one.
        string2 = this.weaponNames[this.game.player.characterId][arrn4[3] - 1];
        graphics3 = this.graphics;
        graphics = this.graphics;
        graphics4.drawString(string2, 80, 192, 17);
        n3 = arrn4[3] - 1;
        // Character 0 uses weapon icons 0–4 and any other character 5–9, so level 1 for character
        // 1 draws frame 5.
        int n8 = this.game.player.characterId == 0 ? 0 : 5;
        graphics = this.graphics;
        graphics2 = this.graphics;
        this.drawSprite(14, n3 + n8, 62, 156, 20);
        if (n2 == 0) {
            string = new StringBuffer().append("\u751f\u547d\uff1a").append(this.game.player.life).toString();
            graphics = this.graphics;
            n3 = 120;
            graphics2 = this.graphics;
            graphics3 = this.graphics;
            graphics.drawString(string, 120, 156, 20);
            string = new StringBuffer().append("\u7b49\u7ea7\uff1a").append(arrn4[0]).append("\u7ea7").toString();
            graphics = this.graphics;
            n3 = 120;
            graphics2 = this.graphics;
            graphics3 = this.graphics;
            graphics.drawString(string, 120, 177, 20);
        } else if (n2 == 1) {
            string = new StringBuffer().append("\u653b\u51fb\uff1a").append(this.game.player.attack).toString();
            graphics = this.graphics;
            n3 = 120;
            graphics2 = this.graphics;
            graphics3 = this.graphics;
            graphics.drawString(string, 120, 156, 20);
            string = new StringBuffer().append("\u7b49\u7ea7\uff1a").append(arrn4[1]).append("\u7ea7").toString();
            graphics = this.graphics;
            n3 = 120;
            graphics2 = this.graphics;
            graphics3 = this.graphics;
            graphics.drawString(string, 120, 177, 20);
        } else if (n2 == 2) {
            string = new StringBuffer().append("\u91cd\u51fb\uff1a").append(this.game.player.critRate).append("%").toString();
            graphics = this.graphics;
            n3 = 120;
            graphics2 = this.graphics;
            graphics3 = this.graphics;
            graphics.drawString(string, 120, 156, 20);
            string = new StringBuffer().append("\u7b49\u7ea7\uff1a").append(arrn4[2]).append("\u7ea7").toString();
            graphics = this.graphics;
            n3 = 120;
            graphics2 = this.graphics;
            graphics3 = this.graphics;
            graphics.drawString(string, 120, 177, 20);
        } else if (n2 == 3) {
            // Reads the bonus triple for the current weapon level; level 3 reads indices 6, 7 and
            // 8.
            string = new StringBuffer().append("\u653b\u51fb+").append(arrs[this.game.player.characterId][arrn4[3] * 3 - 3]).toString();
            graphics = this.graphics;
            n3 = 120;
            graphics2 = this.graphics;
            graphics3 = this.graphics;
            graphics.drawString(string, 120, 156, 20);
            string = new StringBuffer().append("\u91cd\u51fb+").append(arrs[this.game.player.characterId][arrn4[3] * 3 - 2]).append("%").toString();
            graphics = this.graphics;
            n3 = 120;
            graphics2 = this.graphics;
            graphics3 = this.graphics;
            graphics.drawString(string, 120, 175, 20);
            string = new StringBuffer().append("\u751f\u547d+").append(arrs[this.game.player.characterId][arrn4[3] * 3 - 1]).toString();
            graphics = this.graphics;
            n3 = 120;
            graphics2 = this.graphics;
            graphics3 = this.graphics;
            graphics.drawString(string, 120, 191, 20);
            // The level label comes from a five-entry table indexed by weapon level minus one.
            string = new StringBuffer().append(arrstring[arrn4[3] - 1]).append("").toString();
            graphics = this.graphics;
            n3 = 50;
            graphics2 = this.graphics;
            graphics3 = this.graphics;
            graphics.drawString(string, 50, 156, 17);
            graphics = this.graphics;
            n3 = 50;
            graphics2 = this.graphics;
            graphics3 = this.graphics;
            graphics.drawString("\u7ea7", 50, 172, 17);
        }
        // Accessory 3 means none is equipped, so a fixed message replaces the icon and name.
        if (this.game.accessory != 3) {
            n4 = arrn[this.game.accessory];
            graphics = this.graphics;
            graphics2 = this.graphics;
            this.drawSprite(14, n4, 63, 225, 20);
            graphics = this.graphics;
            string = this.accessoryNames[this.game.accessory][0];
            graphics2 = this.graphics;
            graphics3 = this.graphics;
            graphics.drawString(string, 100, 220, 20);
        } else {
            this.graphics.setColor(this.textColor);
            graphics = this.graphics;
            graphics2 = this.graphics;
            graphics3 = this.graphics;
            graphics.drawString("\u9970\u54c1\u672a\u88c5\u5907", 68, 225, 20);
        }
        if (!this.game.viewOnly) {
            this.graphics.setColor(16777215);
            // Integer division makes the hint blink: ticks 0–4 show it, 5–9 hide it, then it
            // repeats.
            if (this.ticks[this.timerIndex] / 5 % 2 == 0) {
                graphics2 = this.graphics;
                n3 = this.centerX - 10;
                graphics = this.graphics;
                graphics3 = this.graphics;
                graphics2.drawString("\u63095\u952e\u5347\u7ea7\u76f8\u5e94\u9009\u9879", n3, 260, 17);
            }
        }
        this.drawSoftKeys("", "cancel");
    }

    /**
     * Draws the item collection panel, six labelled rows with row n2 selected and each row's count
     * beside it.
     */
    public void onDamage(int n, int n2) {
        String[] arrstring = new String[]{"\u653b\u51fb\u7b26", "\u91cd\u51fb\u7b26", "\u6625\u79cb", "\u653b\u51fb\u4e4b\u4e66", "\u91cd\u51fb\u4e4b\u4e66", "\u751f\u547d\u4e4b\u4e66"};
        int[] arrn = new int[]{0, 0, 0, 0, 0, 0, 0, 0, 0};
        // The third label depends on which character is played.
        arrstring[2] = this.game.player.characterId == 0 ? "\u6625\u79cb" : "\u6613\u7ecf";
        this.drawBackground(0, 0);
        int n3 = (this.screenWidth >> 1) - 20;
        Graphics graphics = this.graphics;
        Graphics graphics2 = this.graphics;
        this.drawSprite(13, 18, n3, 20, 17);
        n3 = (this.screenWidth >> 1) + 20;
        graphics = this.graphics;
        graphics2 = this.graphics;
        this.drawRegion(13, 18, n3, 20, 17, 2);
        this.graphics.setColor(16768515);
        Graphics graphics3 = this.graphics;
        Graphics graphics4 = this.graphics;
        Graphics graphics5 = this.graphics;
        graphics3.drawString("\u7269\u54c1\u6536\u96c6", this.screenWidth >> 1, 23, 17);
        for (int i = 0; i < arrstring.length; ++i) {
            // Rows are 30 px apart starting at y 60, single-segment buttons with no inset.
            this.drawButton(70, 60 + 30 * i, arrstring[i], 2, i == n2 ? 1 : 0, 0);
            // Rows 0 and 1 read characterStats 9 and 10. Rows 2–5 read 12–15, skipping index 11,
            // and are shown out of 20.
            String string = String.valueOf(this.game.characterStats[this.game.player.characterId][i < 2 ? 9 + i : 10 + i]);
            if (i > 1) {
                string = new StringBuffer().append(string).append("/20").toString();
            }
            graphics = this.graphics;
            graphics2 = this.graphics;
            Graphics graphics6 = this.graphics;
            graphics.drawString(string, 150, 60 + 30 * i, 20);
        }
        this.graphics.setColor(16777215);
        if (this.ticks[this.timerIndex] / 5 % 2 == 0) {
            graphics2 = this.graphics;
            int n4 = this.centerX;
            graphics = this.graphics;
            Graphics graphics7 = this.graphics;
            graphics2.drawString("\u63095\u952e\u67e5\u770b\u8be6\u7ec6\u4fe1\u606f", n4, 260, 17);
        }
        this.drawSoftKeys("", "cancel");
    }

    /**
     * Keeps a reference to the caller's array, not a copy, so ticks advanced by the owner show up
     * in the next draw.
     */
    public void setRow(int[] arrn) {
        this.ticks = arrn;
    }

    /**
     * Draws frame n7 of animation n6 in sprite set n as a list of parts positioned around (n4,
     * n5), oriented by frameTable row n3. For each part, [0] selects a sprite region whose entries
     * 0 and 5 give image slot and frame. [1] selects anchor and transform, [2] is an x offset
     * scaled by frameTable[n3][2] and subtracted, and [3] is a y offset added.
     */
    private void drawSpriteParts(int n, int n2, int n3, int n4, int n5, int n6, int n7) {
        // A negative frame value selects that part list directly
        int n8 = n7 >= 0 ? (int) BarConfig.animFrames[n][n6][n7][0] : -n7;
        for (int i = 0; i < this.game.frameParts[n][n8].length; ++i) {
            short s = this.game.frameParts[n][n8][i][0];
            this.drawRegion(this.game.spriteRegions[BarConfig.imageIndex[n]][s][0], this.game.spriteRegions[BarConfig.imageIndex[n]][s][5], n4 - this.game.frameParts[n][n8][i][2] * this.frameTable[n3][2], n5 + this.game.frameParts[n][n8][i][3], this.partAnchors[n3][this.game.frameParts[n][n8][i][1]], this.frameOrder[this.game.frameParts[n][n8][i][1]] ^ this.frameTable[n3][0]);
        }
    }

    /**
     * Maps UI slot codes to rows of the UI region table, for example 11 to row 7 and 19 to row 8.
     * Code 17 and any code not listed fall to row 0, the same row as code 10.
     */
    public int indexOfCode(int n) {
        int n2 = 0;
        switch (n) {
            case 10: {
                n2 = 0;
                break;
            }
            case 11: {
                n2 = 7;
                break;
            }
            case 12: {
                n2 = 1;
                break;
            }
            case 13: {
                n2 = 2;
                break;
            }
            case 14: {
                n2 = 3;
                break;
            }
            case 15: {
                n2 = 4;
                break;
            }
            case 16: {
                n2 = 5;
                break;
            }
            case 18: {
                n2 = 6;
                break;
            }
            case 19: {
                n2 = 8;
                break;
            }
        }
        return n2;
    }

    /**
     * Returns {x, y, width, height} in the slot's image. Slots 0–6 take entries 1–4 of the sprite
     * region and slots 10 and up take the UI table row. Slots 7–9 get null, so they must not be
     * drawn through this method.
     */
    public int[] getRegion(int n, int n2) {
        int[] arrn = null;
        if (n <= 6) {
            arrn = new int[]{this.game.spriteRegions[n][n2][1], this.game.spriteRegions[n][n2][2], this.game.spriteRegions[n][n2][3], this.game.spriteRegions[n][n2][4]};
        }
        if (n >= 10) {
            int n3 = this.indexOfCode(n);
            arrn = new int[]{BarConfig.uiRegions[n3][n2][0], BarConfig.uiRegions[n3][n2][1], BarConfig.uiRegions[n3][n2][2], BarConfig.uiRegions[n3][n2][3]};
        }
        return arrn;
    }

    /**
     * n6 is a MIDP transform constant; this class passes 1 for a vertical flip and 2 for a mirror.
     */
    protected void drawRegion(int n, int n2, int n3, int n4, int n5, int n6) {
        int[] arrn = this.getRegion(n, n2);
        this.graphics.drawRegion(this.images[n][0], arrn[0], arrn[1], arrn[2], arrn[3], n6, n3, n4, n5);
    }

    public void drawSprite(int n, int n2, int n3, int n4, int n5) {
        int[] arrn = this.getRegion(n, n2);
        this.graphics.drawRegion(this.images[n][0], arrn[0], arrn[1], arrn[2], arrn[3], 0, n3, n4, n5);
    }

    public void clearScreen() {
        this.graphics.setColor(0);
        this.graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
    }

    /**
     * Each call starts another thread running this canvas's run method.
     */
    public void startThread() {
        new Thread(this).start();
    }

    protected long currentTime() {
        return System.currentTimeMillis();
    }

    /**
     * When the canvas is hidden in any state other than 0, 1 or 7, the state is stored in
     * savedState and switched to 7 before pausing. Skipping state 7 keeps a second hide from
     * overwriting savedState with 7.
     */
    protected void hideNotify() {
        int n = this.game.state;
        if (n != 0) {
            n = this.game.state;
            if (n != 1) {
                n = this.game.state;
                if (n != 7) {
                    this.game.savedState = this.game.state;
                    GameState gameState = this.game;
                    gameState.state = 7;
                    this.game.pause();
                }
            }
        }
    }

    protected void showNotify() {
    }

    /**
     * Clears a 40 px band around centerY, then draws the loading text with one to three dots.
     * Every 3 ticks the count advances: ticks 0–2 give one dot, 3–5 two, 6–8 three, then it wraps.
     */
    public void update() {
        int n = this.ticks[this.timerIndex] / 3 % 3;
        String[] arrstring = new String[]{".", "..", "..."};
        this.graphics.setColor(0);
        this.graphics.fillRect(0, this.centerY - 20, this.screenWidth, 40);
        this.graphics.setColor(this.textColor);
        Graphics graphics = this.graphics;
        String string = new StringBuffer().append("\u8f7d\u5165\u4e2d").append(arrstring[n]).toString();
        int n2 = this.centerX - 40;
        int n3 = this.centerY - 10;
        Graphics graphics2 = this.graphics;
        Graphics graphics3 = this.graphics;
        graphics.drawString(string, n2, n3, 20);
    }

    /**
     * Loads slot n, 0 or 1 given the two name rows, as a single image. The file name is picked by
     * characterStats[n][5], and its bytes are patched into the /data/n.png template read through
     * buffers[n].
     */
    public void onWarp(int n) {
        String[][] arrstring = new String[][]{{"", "0g.date", "1g.date", "2g.date", "3g.date", "4g.date"}, {"", "d1.date", "d2.date", "d3.date", "d4.date", "d5.date"}};
        Image image = this.loadImage(arrstring[n][this.game.characterStats[n][5]], this.readResourceBytes(this.buffers[n], new StringBuffer().append("/data/").append(n).append(".png").toString(), 7));
        this.images[n] = new Image[1];
        this.images[n][0] = image;
        image = null;
    }

    /**
     * The template must be at least 94 bytes longer than the resource, since the resource bytes
     * overwrite it from offset 94 before the whole array is decoded as one image.
     */
    public Image loadImage(String string, byte[] arrby) {
        byte[] arrby2 = this.readResource(string);
        // Copies the resource bytes into the image data from offset 94 on
        for (int i = 0; i < arrby2.length; ++i) {
            arrby[94 + i] = arrby2[i];
        }
        return Image.createImage(arrby, 0, arrby.length);
    }

    /**
     * Reads /data/ plus the name, strips the length prefix and returns the remaining bytes. A
     * header of 00 00 01 04 gives 260, so a 256-byte array is allocated and filled. On any
     * exception a message is printed and arrby is returned as it stands, null if the header was
     * not read.
     */
    public byte[] readResource(String string) {
        byte[] arrby = null;
        try {
            DataInputStream dataInputStream = new DataInputStream(this.getClass().getResourceAsStream(new StringBuffer().append("/data/").append(string).toString()));
            // The first four bytes hold the big-endian total length, header included
            byte[] arrby2 = new byte[4];
            for (int i = 0; i < 4; ++i) {
                arrby2[i] = dataInputStream.readByte();
            }
            arrby = new byte[((arrby2[0] & 255) << 24 | (arrby2[1] & 255) << 16 | (arrby2[2] & 255) << 8 | arrby2[3] & 255) - 4];
            dataInputStream.readFully(arrby);
            dataInputStream.close();
        }
        catch (Exception exception) {
            System.out.println("getColor ERROR!");
        }
        return arrby;
    }

    /**
     * 23 slots, 0 to 22, the highest index onBonus keeps frames for.
     */
    private void initImageSlots() {
        this.images = new Image[23][];
        this.imageLoaded = new boolean[23];
    }

    /**
     * Reloads slot n from /data/n.png and splits it into frames. The slot is cleared first so the
     * old frames are released before the new ones are built.
     */
    public void onBonus(int n) {
        this.images[n] = null;
        byte[] arrby = this.readResourceBytes(this.buffers[n], new StringBuffer().append("/data/").append(n).append(".png").toString(), 7);
        Image[] arrimage = this.splitImages(arrby, this.buffers[n]);
        // These slots keep every frame; all others keep only the first
        if (n != 17 && n != 7 && n != 8 && n != 9 && n != 21 && n != 20 && n != 18 && n != 12 && n != 16 && n != 22) {
            this.images[n] = new Image[1];
            this.images[n][0] = arrimage[0];
        } else {
            this.images[n] = arrimage;
        }
        this.imageLoaded[n] = true;
    }

    /**
     * Draws the current map's tile layout into the background image. The tile set comes from the
     * primary list when n2 is 0 and the secondary list otherwise, and its slot is 7 plus the set
     * id. Each layout entry gives x at [1], y at [2], frame at [3] and a transform code at [4];
     * tiles use anchor 20, top-left.
     */
    public void onPosition(int n, int n2) {
        DirectGraphics directGraphics = DirectUtils.getDirectGraphics(this.background.getGraphics());
        int n3 = 7 + (n2 == 0 ? this.game.primaryTileSets[n] : this.game.secondaryTileSets[n]);
        for (int i = 0; i < this.game.tileLayouts[this.game.currentMap].length; ++i) {
            int n5 = this.imageIds[this.game.tileLayouts[this.game.currentMap][i][4]];
            Image image = this.images[n3][this.game.tileLayouts[this.game.currentMap][i][3]];
            short s = this.game.tileLayouts[this.game.currentMap][i][1];
            short s2 = this.game.tileLayouts[this.game.currentMap][i][2];
            Graphics graphics = this.graphics;
            Graphics graphics2 = this.graphics;
            directGraphics.drawImage(image, s, s2, 20, n5);
        }
        directGraphics = null;
    }

    /**
     * Puts a 1×1 placeholder in frame 0; images[n] must already be allocated.
     */
    void createBlankImage(int n) {
        this.images[n][0] = Image.createImage(1, 1);
    }

    /**
     * Clears a 44×32 box whose bottom center is (n2, n3), then draws frame 21 and frame n over it,
     * both bottom-centered (anchor 33).
     */
    public void drawSelectionMarker(int n, int n2, int n3) {
        this.graphics.setColor(0);
        this.graphics.fillRect(n2 - 22, n3 - 32, 44, 32);
        Graphics graphics = this.graphics;
        Graphics graphics2 = this.graphics;
        this.drawSprite(13, 21, n2, n3 - 1, 33);
        graphics = this.graphics;
        graphics2 = this.graphics;
        this.drawSprite(13, n, n2, n3 - 5, 33);
    }

    /**
     * Draws a button of n3 segments starting at (n, n2), segment spacing 35 minus inset n5. State
     * n4 0 draws normal frames, 1 draws animated selected frames, and any other value draws
     * nothing. With n 65, n3 2 and n5 4: segments at 65 and 96, left cap ending at 50, right cap
     * from 111, label centered at 80.
     */
    public void drawButton(int n, int n2, String string, int n3, int n4, int n5) {
        if (n4 == 0) {
            int n6 = 35 - n5;
            for (int i = 0; i < n3; ++i) {
                Graphics graphics = this.graphics;
                Graphics graphics2 = this.graphics;
                this.drawSprite(13, 25, n + n6 * i, n2, 17);
            }
            int n7 = n - n6 / 2;
            Graphics graphics = this.graphics;
            Graphics graphics3 = this.graphics;
            this.drawSprite(13, 24, n7, n2, 24);
            n7 = n + n6 / 2 + (n3 - 1) * n6;
            graphics = this.graphics;
            graphics3 = this.graphics;
            this.drawRegion(13, 24, n7, n2, 20, 2);
            graphics = this.graphics;
            n7 = n + n6 * (n3 - 1) / 2;
            graphics3 = this.graphics;
            Graphics graphics4 = this.graphics;
            graphics.drawString(string, n7, n2 + 4, 17);
        } else if (n4 == 1) {
            // Selected buttons alternate between two frame sets
            int n8 = this.buttonBodyFrame = this.ticks[this.timerIndex] / 3 % 2 == 0 ? 23 : 25;
            this.frameB = this.ticks[this.timerIndex] / 3 % 2 == 0 ? 22 : 24;
            int n10 = 35 - n5;
            for (int i = 0; i < n3; ++i) {
                n8 = this.buttonBodyFrame;
                Graphics graphics = this.graphics;
                Graphics graphics5 = this.graphics;
                this.drawSprite(13, n8, n + n10 * i, n2, 17);
            }
            n8 = this.frameB;
            int n11 = n - n10 / 2;
            Graphics graphics = this.graphics;
            Graphics graphics6 = this.graphics;
            this.drawSprite(13, n8, n11, n2, 24);
            n8 = this.frameB;
            n11 = n + n10 / 2 + (n3 - 1) * n10;
            graphics = this.graphics;
            graphics6 = this.graphics;
            this.drawRegion(13, n8, n11, n2, 20, 2);
            graphics = this.graphics;
            n11 = n + n10 * (n3 - 1) / 2;
            graphics6 = this.graphics;
            Graphics graphics7 = this.graphics;
            graphics.drawString(string, n11, n2 + 4, 17);
        }
    }
}
