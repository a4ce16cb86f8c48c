/*
 * Renders the screens of a tile-based game on a Nokia full-screen canvas, reading nearly every
 * value from the shared `GameState` in `game`. `updateMap` paints the map through `paintScene`,
 * then draws the in-play HUD on top of it. The `on...` methods draw confirmation dialogs, a sound
 * prompt and an ending credits screen. Almost all artwork comes from image group 13 through
 * `drawSprite` and `drawRegion`, and `drawBackground` supplies the framed backdrop that the
 * dialogs share. Blinking and animation depend on the counter `ticks[timerIndex]` and on the call
 * count kept in `arrowTick`.
 */
import com.nokia.mid.ui.FullCanvas;
import game.tiles.Callback;
import game.tiles.GameData;
import game.tiles.GameState;
import java.util.Random;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends FullCanvas implements Callback, Runnable {

    GameState game;
    public int mode = 1;
    public int screenWidth;
    public int screenHeight;
    public int centerX;
    public int centerY;
    /**
     * Every drawing call goes to this context, and `updateMap`, `onStart` and `drawBackground`
     * return at once while it is null.
     */
    Graphics graphics;
    /**
     * `ticks[timerIndex]` drives the HUD: `updateMap` draws nothing until it exceeds 2, and its
     * parity or its value divided by 4 decides which frames the blinking elements appear on.
     */
    int[] ticks;
    int timerIndex;
    Image[][] images;
    public boolean exitRequested;
    int buttonSize;
    private int textColor;
    /**
     * These four colour tables are passed to `drawBars`: `colorSetC` with the shown HP, `manaBars`
     * with current HP, `colorSetD` with power and `colorSetA` with the targeted enemy's HP.
     */
    private int[][] colorSetA;
    private int[][] manaBars;
    private int[][] colorSetC;
    private int[][] colorSetD;
    public int[][][] byteLayers;
    public int[] animIndex;
    private int[] bufferInts;
    Random random;
    /**
     * Screen-shake offsets, read as `costs[shakeStep - 1]` only while `shakeStep` is between 1 and
     * 4, so the table needs at least four entries.
     */
    byte[] costs;
    Image background;
    int frameB;
    /**
     * `menuIndex` cycles 0, 1, 2 and picks arrow sprites 35 to 37 in `drawBackground`; `arrowTick`
     * counts calls so the cycle advances on every second call.
     */
    public byte menuIndex;
    public byte arrowTick;
    int counter;

    /**
     * Paints the map, then the black top and bottom bands, the kill counter, the skill icons, the
     * hero portrait, the HP and power bars, and, when an enemy is targeted, that enemy's portrait,
     * name and HP bar.
     */
    public void updateMap(int[][] map) {
        if (graphics == null) {
            return;
        }

        int num = 0;
        // Outside steps 1 to 4 the shake offset stays 0. For example, step 3 shifts the scene by
        // `costs[2]`.
        if ((game.shakeStep >= 1) && (game.shakeStep <= 4)) {
            num = costs[game.shakeStep - 1];
        }
        // Frames at tick 2 or below return before anything is painted, so the previous picture
        // stays on screen.
        if (ticks[timerIndex] <= 2) {
            return;
        }
        paintScene(game.viewX, game.viewY + game.bottomBand + num, map);

        graphics.setColor(0x000000);
        // During shake steps 1 to 9, while the player is in the last two frames of the current
        // action, the bands flash red on even steps and white on odd steps. Step 4 gives red;
        // every other case keeps them black.
        if ((game.shakeStep >= 1) && (game.shakeStep <= 9)) {
            if (game.player.frame >= game.player.frameSets[game.player.action].length - 2) {
                graphics.setColor( (game.shakeStep % 2) == 0 ? 0xFF0000 :
                                  0xFFFFFF);
            }
        }
        graphics.fillRect(0, 0, screenWidth, game.topBand);
        graphics.fillRect(0, screenHeight - game.bottomBand, screenWidth, game.bottomBand);

        // Portrait base index: hero 0 uses sprites 0 and 1, and any other hero uses 2 and 3. The
        // odd sprite is chosen when `canUseAction` returns true.
        int i = game.player.heroId == 0 ? 0 : 2;
        drawSprite(13, 75, 2, 14,
                   Graphics.TOP | Graphics.LEFT);
        drawRegion(13, 75, 24, 14,
                   Graphics.TOP | Graphics.LEFT, 2);
        graphics.setColor(0xFF0000);
        graphics.drawString("斩", 8, 20, 0);
        graphics.drawString(game.killCount +"", 34, 20,
                            Graphics.TOP | Graphics.HCENTER);
        graphics.drawString("人", 50, 20, 0);

        drawSprite(13, 77, centerX, screenHeight,
                   Graphics.BOTTOM | Graphics.HCENTER);
        // Skill flags 21, 22 and 23 map to `selectedSkill` 0, 1 and 2, stacked 41, 29 and 17
        // pixels above the bottom edge. A slot is drawn only when its flag is 1, using sprites
        // 69/68/67 when selected and 66/65/64 otherwise.
        if (game.skillFlags[game.player.heroId][21] == 1) {
            if (game.selectedSkill == 0) {
                drawSprite(13, 69, 14, screenHeight - 41,
                           Graphics.BOTTOM | Graphics.LEFT);
            } else {
                drawSprite(13, 66, 14, screenHeight - 41,
                           Graphics.BOTTOM | Graphics.LEFT);
            }
        }
        if (game.skillFlags[game.player.heroId][22] == 1) {
            if (game.selectedSkill == 1) {
                drawSprite(13, 68, 14, screenHeight - 29,
                           Graphics.BOTTOM | Graphics.LEFT);
            } else {
                drawSprite(13, 65, 14, screenHeight - 29,
                           Graphics.BOTTOM | Graphics.LEFT);
            }
        }
        if (game.skillFlags[game.player.heroId][23] == 1) {
            if (game.selectedSkill == 2) {
                drawSprite(13, 67, 14, screenHeight - 17,
                           Graphics.BOTTOM | Graphics.LEFT);
            } else {
                drawSprite(13, 64, 14, screenHeight - 17,
                           Graphics.BOTTOM | Graphics.LEFT);
            }
        }

        int index;

        index = game.canUseAction(game.player.action, game.stageIndex) ? i + 1 : i;
        drawSprite(13, index, 29, screenHeight - 24,
                   Graphics.BOTTOM | Graphics.LEFT);
        drawSprite(13, 71, 0, screenHeight,
                   Graphics.BOTTOM | Graphics.LEFT);
        drawRegion(13, 71, screenWidth, screenHeight,
                   Graphics.BOTTOM | Graphics.RIGHT, 2);

        // Bars take a whole percentage from integer division, so `maxHp` must be non-zero. For
        // example, 37 of 80 gives 3700 / 80 = 46.
        drawBars(colorSetC, game.player.shownHp * 100 / game.player.maxHp, 0, false);
        // The last argument is true on even ticks while HP is below a fifth of the maximum. With
        // `maxHp` 100, HP 19 qualifies but 20 does not, because 20 < 20 is false.
        drawBars(manaBars, game.player.hp * 100 / game.player.maxHp, 0,
                 (game.player.hp < game.player.maxHp / 5)
                       && (ticks[timerIndex] % 2 == 0) ? true : false);
        // The flag is true only when power is exactly full and the tick is odd, so a full bar
        // alternates every tick.
        drawBars(colorSetD, game.power * 100 / game.maxPower, 0,
                 (game.power == game.maxPower) && (ticks[timerIndex] % 2 == 1) ? true : false);

        // A `targetIndex` of -1 means no enemy is targeted, and the whole enemy panel is skipped.
        if (game.targetIndex != -1) {
            drawSprite(13, 21, screenWidth - 30, 5,
                       Graphics.TOP | Graphics.HCENTER);
            drawRegion(13, game.enemies[game.targetIndex].faceIndex,
                       screenWidth - 30, 9, Graphics.TOP | Graphics.HCENTER,
                       2);
            drawRegion(13, 71, screenWidth, 55,
                       Graphics.BOTTOM | Graphics.RIGHT, 2);

            // For a target at 0 HP or below, sprite 15 covers the portrait on ticks 0 to 3, is
            // absent on ticks 4 to 7, and so on.
            if ( (game.enemies[game.targetIndex].hp <= 0) &&
                (ticks[timerIndex] / 4 % 2 == 0)) {
                drawSprite(13, 15, screenWidth - 30, 9,
                           Graphics.TOP | Graphics.HCENTER);
            }

            drawSprite(13, 26, 81, 32,
                       Graphics.TOP | Graphics.LEFT);
            drawRegion(13, 26, 184, 32,
                       Graphics.TOP | Graphics.RIGHT, 2);

            drawBars(colorSetA,
                     game.enemies[game.targetIndex].hp * 100 / game.enemies[game.targetIndex].maxHp, 2,
                     false);

            graphics.setColor(0xffffff);
            drawButton(135, 5, GameData.enemyNames[game.enemies[game.targetIndex].nameIndex], 2,
                       0, 4);
        }
        // The clip is reset to the full screen before the damage numbers are drawn.
        graphics.setClip(0, 0, screenWidth, screenHeight);
        drawDamageNumbers();
    }

    /**
     * `option` selects the highlighted button: 0 highlights the left "否" button and 1 the right
     * "是" button.
     */
    public void onEnemy(int option) {
        drawDialog(20, 110, 5, 160, 2, "");
        graphics.setColor(textColor);
        graphics.drawString("是否追击吕布?", centerX, 140,
                            Graphics.BOTTOM | Graphics.HCENTER);
        drawButton(centerX - 40, 180, "否", 1, option == 0 ? 1 : 0, 0);
        drawButton(centerX + 40, 180, "是", 1, option == 1 ? 1 : 0, 0);
    }

    public void onStart() {
        if (graphics == null) {
            return;
        }
        clearScreen();
        drawBackground(0, 0);
        graphics.setColor(textColor);
        // Only text inside the band that starts at y 140 with height `game.clipHeight` is drawn.
        // The clip is restored to the full screen afterwards.
        graphics.setClip(0, 140, screenWidth, game.clipHeight);
        graphics.drawString("恭喜通关", centerX, centerY - 40,
                            Graphics.TOP | Graphics.HCENTER);
        graphics.drawString("敬请期待新品推出", centerX, centerY - 20,
                            Graphics.TOP | Graphics.HCENTER);
        graphics.drawString("示例科技", centerX, centerY,
                            Graphics.TOP | Graphics.HCENTER);
        graphics.drawString("示例开发团队", centerX, centerY + 20,
                            Graphics.TOP | Graphics.HCENTER);
        graphics.drawString("荣誉出品", centerX, centerY + 40,
                            Graphics.TOP | Graphics.HCENTER);
        graphics.setClip(0, 0, screenWidth, screenHeight);
    }

    /**
     * The first call, made while `images[17][0]` is set, releases all four images of group 17 and
     * calls `onPause`. Later calls skip that block and only redraw the prompt.
     */
    public void onFall(int option) {
        clearScreen();
        if (images[17][0] != null) {
            images[17][0] = null;
            images[17][1] = null;
            images[17][2] = null;
            images[17][3] = null;
            onPause();
        }
        graphics.setColor(0xFF0000);
        graphics.drawString("是否开启声音?", centerX, 90,
                            Graphics.BOTTOM | Graphics.HCENTER);
        graphics.drawString("是", 0, screenHeight,
                            Graphics.BOTTOM | Graphics.LEFT);
        graphics.drawString("否", screenWidth, screenHeight,
                            Graphics.BOTTOM | Graphics.RIGHT);

    }

    public void onLand(int option) {}

    /**
     * `option` 0 highlights the left "是" button and 1 the right "否" button. The layout matches
     * `onPower` except that the buttons sit at y 173.
     */
    public void onSwitch(int option) {
        drawBackground(2, 0);
        graphics.setColor(textColor);
        graphics.drawString("清除存档开始新游戏？", centerX, 90,
                            Graphics.BOTTOM | Graphics.HCENTER);
        drawButton(centerX - 30, 173, "是", 1, option == 0 ? 1 : 0, 0);
        drawButton(centerX + 30, 173, "否", 1, option == 1 ? 1 : 0, 0);
        drawSoftKeys("ok", "cancel");
    }

    /**
     * Clearing `background` first leaves the old image unreachable before the new mutable 500×260
     * image is allocated.
     */
    public void onEnd() {
        int w = 500;
        int h = 260;
        background = null;
        background = Image.createImage(w, h);
    }

    /**
     * This is the same dialog layout as `onSwitch`, with its own message and the buttons at y 132.
     */
    public void onPower(int option) {
        drawBackground(2, 0);
        graphics.setColor(textColor);
        graphics.drawString("您确定要离开?", centerX, 90,
                            Graphics.BOTTOM | Graphics.HCENTER);
        drawButton(centerX - 30, 132, "是", 1, option == 0 ? 1 : 0, 0);
        drawButton(centerX + 30, 132, "否", 1, option == 1 ? 1 : 0, 0);
        drawSoftKeys("ok", "cancel");
    }

    /**
     * Only whether each label is present matters, and the label text itself is never drawn. The
     * check compares references, so the literal `""` suppresses sprite 73 or 74.
     */
    public void drawSoftKeys(String s0, String s1) {
        if (s0 != "") {
            drawSprite(13, 73, 0, screenHeight,
                       Graphics.BOTTOM | Graphics.LEFT);
        }
        if (s1 != "") {
            drawSprite(13, 74, screenWidth, screenHeight,
                       Graphics.BOTTOM | Graphics.RIGHT);
        }
    }

    /**
     * Always fills the screen with the base colour. If image group 13 is not loaded it stops
     * there; otherwise it adds the corner, edge and column decorations. `y` is used only by style
     * 1, which places the animated arrows 50 pixels either side of the centre.
     */
    public void drawBackground(int style, int y) {
        if (graphics == null) {
            return;
        }

        int w = 57;
        int h = 77;
        graphics.setColor(0x53402E);
        graphics.fillRect(0, 0, screenWidth, screenHeight);

        if (images[13] == null) {
            return;
        }
        graphics.setColor(0x814F23);
        drawSprite(13, 59, centerX, 0,
                   Graphics.TOP | Graphics.HCENTER);
        drawSprite(13, 59, 0, 0,
                   Graphics.TOP | Graphics.LEFT);
        drawSprite(13, 59, screenWidth, 0,
                   Graphics.TOP | Graphics.RIGHT);
        drawSprite(13, 59, centerX, screenHeight,
                   Graphics.BOTTOM | Graphics.HCENTER);
        drawSprite(13, 59, 0, screenHeight,
                   Graphics.BOTTOM | Graphics.LEFT);
        drawSprite(13, 59, screenWidth, screenHeight,
                   Graphics.BOTTOM | Graphics.RIGHT);

        drawSprite(13, 58, 0, 140,
                   Graphics.TOP | Graphics.LEFT);
        drawRegion(13, 58, screenWidth, 140,
                   Graphics.TOP | Graphics.RIGHT, 2);
        drawSprite(13, 58, 0, 60,
                   Graphics.TOP | Graphics.LEFT);
        drawSprite(13, 58, 0, 0,
                   Graphics.TOP | Graphics.LEFT);
        drawSprite(13, 58, 0, screenHeight,
                   Graphics.BOTTOM | Graphics.LEFT);
        drawRegion(13, 58, screenWidth, 60,
                   Graphics.TOP | Graphics.RIGHT, 2);
        drawRegion(13, 58, screenWidth, 0,
                   Graphics.TOP | Graphics.RIGHT, 2);
        drawRegion(13, 58, screenWidth, screenHeight,
                   Graphics.BOTTOM | Graphics.RIGHT, 2);

        int i;
        // Four rows of sprite 34 spaced `h` = 77 apart start at y 7, so they sit at 7, 84, 161 and
        // 238. Within each row the copies are offset horizontally by `w` = 57 from each side edge.
        for (i = 0; i < 4; i++) {
            drawSprite(13, 34, screenWidth - 7,
                       7 + i * h, Graphics.TOP | Graphics.RIGHT);
            drawSprite(13, 34, screenWidth - 7 - w + 1,
                       7 + i * h, Graphics.TOP | Graphics.RIGHT);
            drawRegion(13, 34, 7, 8 + i * h,
                       Graphics.TOP | Graphics.LEFT, 2);
            drawRegion(13, 34, 7 + w, 7 + i * h,
                       Graphics.TOP | Graphics.LEFT, 2);
        }

        drawSprite(13, 60, 0, 0, Graphics.TOP | Graphics.LEFT);
        drawRegion(13, 60, screenWidth, 0,
                   Graphics.TOP | Graphics.RIGHT, 2);

        drawRegion(13, 70, 5, 0,
                   Graphics.TOP | Graphics.LEFT, 2);
        drawSprite(13, 70, screenWidth - 5, 0,
                   Graphics.TOP | Graphics.RIGHT);
        drawSprite(13, 71, 5, screenHeight - 7,
                   Graphics.BOTTOM | Graphics.LEFT);
        drawRegion(13, 71, screenWidth - 5, screenHeight - 7,
                   Graphics.BOTTOM | Graphics.RIGHT, 2);

        // `arrowTick` counts 1, 2 and then resets to 0, so `menuIndex` steps 0 → 1 → 2 → 0 once
        // every two calls.
        if (style == 1) {
            // advance the arrow animation frame every second call
            arrowTick++;
            if (arrowTick >= 2) {
                arrowTick = 0;
                if (menuIndex < 2) {
                    menuIndex++;
                }
                else {
                    menuIndex = 0;
                }
            }

            drawSprite(13, 35 + menuIndex, centerX - 50, y,
                       Graphics.BOTTOM | Graphics.RIGHT);
            drawRegion(13, 35 + menuIndex, centerX + 50, y,
                       Graphics.BOTTOM | Graphics.LEFT, 2);
        }
    }

    /**
     * Only records the request in `exitRequested`; nothing else is stopped here.
     */
    public void onExit() {
        exitRequested = true;
    }

    /**
     * Fills the first three entries of `animIndex` and `bufferInts` with pseudo-random values
     * taken modulo 20 from `random`, so both arrays need at least three slots and `random` must be
     * set.
     */
    private void initRandomValues() {
        for (int i = 0; i < 3; i++) {
            animIndex[i] = Math.abs(random.nextInt()) % 20;
        }
        for (int i = 0; i < 3; i++) {
            bufferInts[i] = Math.abs(random.nextInt()) % 20;
        }
    }

}
