/*
 * Draws one frame of the battle screen's overlay and HUD onto the shared Graphics held in the
 * graphics field. setMap is the per-frame entry point. It paints the scene shifted by a shake
 * offset, then effects, floating bonus text and the top and bottom bars. After that it draws
 * either the dialog layer or the status HUD with bars, skills, kill count, enemy panel and
 * tutorial hints. It also advances dialog state on the GameState, so it must run once per frame.
 * drawOutlinedText, drawDamageNumbers and drawBars are helpers it calls, and drawDamageNumbers
 * keeps its own slide and display counters from frame to frame.
 */
import game.tiles.Callback;
import game.tiles.GameData;
import game.tiles.GameState;
import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends FullCanvas implements Callback, Runnable {

    GameState game;

    public int mode = 1;

    public int screenWidth;

    public int screenHeight;

    public int centerX;

    public int centerY;

    Graphics graphics;

    /**
     * Frame counters; setMap reads ticks[timerIndex] to hold drawing for the first frames and to
     * drive every blink and animation phase on this screen.
     */
    int ticks[];

    int timerIndex;

    /**
     * Image table; setMap sets slot 12 to null after each painted scene, so that slot must be
     * loaded again before any later use.
     */
    Image imgLevelBackground[][];

    final byte stepSize;

    private int[][] colorSetA;

    /**
     * Bar rows drawn for the player's current hp percentage; each row is read by drawBars as
     * color, x, y, full width, height.
     */
    private int[][] manaBars;

    private int[][] colorSetC;

    private int[][] colorSetD;

    private int[][] colorSetE;

    private int[] palette;

    /**
     * Vertical shake offsets added to the scene's y position, indexed shakeFrame - 1 for
     * shakeFrame 1 to 4, so at least four entries are needed.
     */
    byte[] costs;


    public void setMap(int map[][]) {
        // Nothing can be drawn before a Graphics has been stored, so the frame is skipped.
        if (graphics == null)
            return;

        // Once the end state has lasted more than ten state ticks, only a cleared screen is shown.
        if (game.state == game.endState && game.stateTicks > 10) {
            clearScreen();

            return;
        }

        int scrollY = 0;

        // Only shake frames 1 to 4 move the scene; later shake frames up to 9 affect only the bar
        // color further down.
        if (game.shakeFrame >= 1 && game.shakeFrame <= 4) {
            scrollY = costs[game.shakeFrame - 1];
        }

        // Until the current counter passes 2, the frame draws nothing at all, not even the HUD.
        if (ticks[timerIndex] <= 2)
            return;

        // The scene is pushed down by the bottom bar height plus the shake offset, e.g. offsetY 0,
        // bar 20 and shake 3 gives y 23.
        paintScene(game.offsetX, game.offsetY + game.bottomBarHeight + scrollY, map);

        if (imgLevelBackground[12] != null)
            imgLevelBackground[12] = null;

        if (game.effectActive == true) {
            // The effect frame cycles 1 to 4 at half the tick rate: tick 6 gives 6/2%4+1 = 4, tick
            // 8 gives 1.
            drawSpecialEffects(ticks[timerIndex] / 2 % 4 + 1,
                    GameData.stageData[game.chapter][game.stage][4]);
        }

        if (game.bonusVisible) {
            // bonusType indexes these labels directly, so it must stay in 0 to 3.
            String bonusString[] = { "命+20%", "命+40%", "命+60%", "怒+100%" };
            int bonusAddHP[] = { game.player.maxHp * 20 / 100,
                    game.player.maxHp * 40 / 100, game.player.maxHp * 60 / 100,
                    game.maxRage };

            int bonusX = game.bonusX + game.offsetX;
            // The text floats up two pixels for each step of bonusRise.
            int bonusY = game.bonusY + game.offsetY - game.bonusRise * 2;

            graphics.setColor(0, 128, 0);

            // Type 3 gets a blue outline; the other types keep the green one.
            if (game.bonusType == 3)
                graphics.setColor(0, 0, 128);

            // outline in four directions, then the text itself
            graphics.drawString(bonusString[game.bonusType], bonusX - 1, bonusY,
                    Graphics.BOTTOM | Graphics.HCENTER);
            graphics.drawString(bonusString[game.bonusType], bonusX, bonusY - 1,
                    Graphics.BOTTOM | Graphics.HCENTER);
            graphics.drawString(bonusString[game.bonusType], bonusX + 1, bonusY,
                    Graphics.BOTTOM | Graphics.HCENTER);
            graphics.drawString(bonusString[game.bonusType], bonusX, bonusY + 1,
                    Graphics.BOTTOM | Graphics.HCENTER);

            graphics.setColor(0xFFFFFF);

            graphics.drawString(bonusString[game.bonusType], bonusX, bonusY,
                    Graphics.BOTTOM | Graphics.HCENTER);
        }

        graphics.setColor(0);
        // During shake frames 1 to 9 the bars flash red on even frames and white on odd ones, but
        // only while the player's current action is on one of its last two animation frames;
        // otherwise they stay black.
        if (game.shakeFrame >= 1 && game.shakeFrame <= 9
                && game.player.frame >= game.player.actions[game.player.action].length - 2) {
            graphics.setColor(game.shakeFrame % 2 == 0 ? 0xFF0000 : 0xFFFFFF);
        }

        // The bars are painted after the scene so they cover whatever it drew at the screen edges.
        graphics.fillRect(0, 0, screenWidth, game.topBarHeight);
        graphics.fillRect(0, screenHeight - game.bottomBarHeight, screenWidth,
                game.bottomBarHeight);

        if (game.dialogActive) {
            graphics.setColor(0x0);

            // Dialog timing advances here, so the dialog only moves on while frames are being
            // drawn.
            game.dialogTicks++;

            // Opening takes two steps of three ticks: the sixth increment gives 6/3 = 2, and then
            // the text phase starts with the counter reset.
            if (game.dialogPhase == 0 && game.dialogTicks / 3 == 2) {
                game.dialogPhase = 1;
                game.dialogTicks = 0;
            }

            // Once the line index is past the last line, the panel is drawn in its other variant.
            if (game.dialogLine > GameData.dialogLines[game.dialogId].length - 1) {
                drawPanel(2, 1, 1, 189, 81, 1);
            }

            if (game.dialogPhase == 2) {
                // Closing also waits until dialogTicks/3 reaches 2, then switches to the queued
                // dialog and moves dialogStage from 1 to 2; every closing frame returns before
                // drawing text.
                if (2 - game.dialogTicks / 3 == 0) {
                    game.dialogId = game.nextDialogId;
                    game.dialogActive = false;

                    if (game.dialogStage == 1)
                        game.dialogStage = 2;
                }

                return;
            }

            if (game.dialogPhase != 1)
                return;

            // A speaker slot of -2 means empty; the panel appears when either slot is used.
            if (GameData.speakers[game.dialogId][0] != -2
                    || GameData.speakers[game.dialogId][1] != -2) {
                drawPanel(1, 1, 1, 189, 81, 1);
            }

            // The prompt and portraits wait until dialogReady is set.
            if (!game.dialogReady)
                return;

            drawOutlinedText("按0键继续！", this.centerX,
                    (this.screenHeight - 10), 0, Graphics.HCENTER | Graphics.BOTTOM);

            if (GameData.speakers[game.dialogId][0] != -2) {
                graphics.setColor(0xFFFFFF);

                // Speaker value -1 selects the player, any other value indexes enemies; the same
                // rule gives the sprite and the name index.
                int attack = (GameData.speakers[game.dialogId][0] == -1) ? game.player.heroId : game.enemies[GameData.speakers[game.dialogId][0]].spriteId;

                short range = GameData.speakers[game.dialogId][0] == -1 ? game.player.nameIndex : game.enemies[GameData.speakers[game.dialogId][0]].nameIndex;

                // A line whose entry 1 is 1 belongs to the right speaker: entry 2 offsets its
                // portrait sprite and entry 0 picks the caption drawn at the right edge.
                if (GameData.dialogLines[game.dialogId][game.dialogLine][1] == 1) {
                    attack += GameData.dialogLines[game.dialogId][game.dialogLine][2];
                    graphics.drawString(
                            game.captions[GameData.dialogLines[game.dialogId][game.dialogLine][0]],
                            screenWidth - 2, 208, Graphics.TOP
                                    | Graphics.RIGHT);
                }
                drawRegion(13, 21, this.screenWidth - 30, 208, Graphics.BOTTOM | Graphics.HCENTER, 2);
                drawRegion(13, attack, this.screenWidth - 30, 208 - 5, Graphics.BOTTOM | Graphics.HCENTER, 2);
                drawOutlinedText(GameData.names[range], this.screenWidth - 30 - 23, 206, 1, Graphics.BOTTOM | Graphics.RIGHT);

                graphics.setColor(0xFFFFFF);
            }

            if (GameData.speakers[game.dialogId][1] != -2) {
                graphics.setColor(0xFFFFFF);

                int defend = 0;
                int range = 0;

                // Value -4 uses a fixed sprite 9 and name 48 instead of a player or enemy lookup.
                if (GameData.speakers[game.dialogId][1] == -4) {
                    defend = 9;
                    range = 48;
                } else {
                    defend = (GameData.speakers[game.dialogId][1] == -1) ? game.player.heroId : game.enemies[GameData.speakers[game.dialogId][1]].spriteId;

                    if (defend == 1)
                        defend = 2;

                    range = GameData.speakers[game.dialogId][1] == -1 ? game.player.nameIndex : game.enemies[GameData.speakers[game.dialogId][1]].nameIndex;
                }

                // Entry 1 equal to -1 marks a line spoken by the left speaker, whose caption is
                // drawn at the left.
                if (GameData.dialogLines[game.dialogId][game.dialogLine][1] == -1) {
                    if (defend == 1)
                        defend += GameData.dialogLines[game.dialogId][game.dialogLine][2] + 1;
                    else
                        defend += GameData.dialogLines[game.dialogId][game.dialogLine][2];

                    graphics.drawString(
                            game.captions[GameData.dialogLines[game.dialogId][game.dialogLine][0]],
                            2, 100, Graphics.TOP
                                    | Graphics.LEFT);
                }
                drawSprite(13, 21, 30, 100, Graphics.BOTTOM | Graphics.HCENTER);
                drawSprite(13, defend, 30, 95, Graphics.BOTTOM | Graphics.HCENTER);

                drawOutlinedText(GameData.names[range], 30 + 23, 98, 1, Graphics.BOTTOM
                        | Graphics.LEFT);

                graphics.setColor(0xFFFFFF);
            }

            return;
        }
        // The base of the action icon is 0 or 2 by hero; it goes up by one when the current action
        // is ready, giving four icons in all.
        int n = game.player.heroId == 0 ? 0: 2;
        drawSprite(13, 75, 2, 14, Graphics.TOP | Graphics.LEFT);
        drawRegion(13, 75, 24, 14, Graphics.TOP | Graphics.LEFT, 2);

        graphics.setColor(0xFF0000);
        graphics.drawString("斩", 8, 20, 0);
        // The kill count is centered between the two label glyphs.
        graphics.drawString("" + game.killCount, 34, 20, Graphics.HCENTER | Graphics.TOP);
        graphics.drawString("人", 50, 20, 0);


        drawSprite(13, 77, this.centerX, screenHeight, Graphics.BOTTOM | Graphics.HCENTER);

        // Skill flags 21 to 23 show the three skill icons 12 pixels apart; the slot matching
        // selectedSkill uses its highlighted sprite.
        if (game.heroSkills[game.player.heroId][21] == 1) {
            if (game.selectedSkill == 0) {
                drawSprite(13, 69, 14, screenHeight - 41, Graphics.BOTTOM | Graphics.LEFT);
            } else {
                drawSprite(13, 66, 14, screenHeight - 41, Graphics.BOTTOM | Graphics.LEFT);
            }
        }

        if (game.heroSkills[game.player.heroId][22] == 1) {
            if (game.selectedSkill == 1) {
                drawSprite(13, 68, 14, screenHeight - 29, Graphics.BOTTOM | Graphics.LEFT);
            } else {
                drawSprite(13, 65, 14, screenHeight - 29, Graphics.BOTTOM | Graphics.LEFT);
            }
        }


        if (game.heroSkills[game.player.heroId][23] == 1) {
            if (game.selectedSkill == 2) {
                drawSprite(13, 67, 14, screenHeight  - 17, Graphics.BOTTOM | Graphics.LEFT);
            } else {
                drawSprite(13, 64, 14, screenHeight - 17, Graphics.BOTTOM | Graphics.LEFT);
            }
        }








        if (game.isActionReady(game.player.action, game.actionFlags))
            n++;
        drawSprite(13, n,29, screenHeight - 24, Graphics.BOTTOM | Graphics.LEFT);

        drawSprite(13, 71, 0, screenHeight, Graphics.BOTTOM | Graphics.LEFT);
       drawRegion(13, 71, this.screenWidth, this.screenHeight, Graphics.BOTTOM | Graphics.RIGHT, 2);
        // The trailing hp bar is drawn first and the current hp bar over it; with maxHp 200, hp 50
        // gives 25 percent. maxHp and maxRage must be nonzero.
        drawBars(colorSetC, game.player.trailHp * 100 / game.player.maxHp, 0, false);
        // The hp bar flashes white on even ticks once hp falls below a fifth of maxHp.
        drawBars(manaBars, game.player.hp * 100 / game.player.maxHp, 0,game.player.hp < game.player.maxHp / 5 && ticks[timerIndex] % 2 == 0);
        // The rage bar flashes on odd ticks only when rage is exactly full.
        drawBars(colorSetD, game.rage * 100 / game.maxRage, 0, game.rage == game.maxRage && ticks[timerIndex] % 2 == 1);

        if (!game.expHidden) {
            // exp is split into three parts, e.g. exp 2345 gives level 2, devil 3 and 45 for the
            // bar.
            int level = game.exp / 100 / 10;
            int devil = game.exp / 100 % 10;
            int exp = game.exp % 100;

            drawBars(colorSetE, exp * 100 / 100, 0, false);

            graphics.setColor(0xFFFFFF);
            if (level > 0) {
                graphics.drawString("" + level, 197, screenHeight - 20, Graphics.TOP
                        | Graphics.LEFT);
            }
            // The multiplier and devil digit appear when either part is nonzero; the level digit
            // only when level is nonzero.
            if (devil > 0 || level > 0) {
                graphics.drawString("X", 189, screenHeight - 20, Graphics.TOP
                        | Graphics.LEFT);
                graphics.drawString("" + devil, 215, screenHeight - 20, Graphics.TOP
                        | Graphics.RIGHT);
            }
        }
        int index;
        // targetEnemy -1 means no enemy panel is shown.
        if (game.targetEnemy != -1) {
            {
                drawSprite(13, 21, this.screenWidth - 30, 5, Graphics.TOP | Graphics.HCENTER);
                index = game.enemies[game.targetEnemy].spriteId;
                drawRegion(13, index, this.screenWidth - 30, 9, Graphics.TOP | Graphics.HCENTER, 2);
                drawRegion(13, 71, this.screenWidth, 55, Graphics.BOTTOM | Graphics.RIGHT, 2);
                // A defeated target flashes its marker on and off every four ticks.
                if (game.enemies[game.targetEnemy].hp <= 0 && ticks[timerIndex] / 4 % 2 == 0)
                    drawSprite(13, 15, this.screenWidth - 30, 9, Graphics.TOP | Graphics.HCENTER);

                drawSprite(13, 26, 81, 32, Graphics.TOP | Graphics.LEFT);
               drawRegion(13, 26, 184, 32, Graphics.TOP | Graphics.RIGHT, 2);
                // Direction 2 makes the enemy hp bar shrink toward the right edge.
                drawBars(colorSetA, game.enemies[game.targetEnemy].hp * 100 / game.enemies[game.targetEnemy].maxHp, 2, false);
                graphics.setColor(0xFFFFFF);
                drawButton(135, 5, GameData.names[game.enemies[game.targetEnemy].nameIndex], 2, 0, 4);
                drawDamageNumbers();
            }
        }
        // The tutorial question stays until answered; menuChoice 0 or 1 picks which button is
        // highlighted.
        if (!game.tutorialAnswered) {
            drawDialog(20, 110, 5, 160, 2, "");
            graphics.setColor(textColor);
            graphics.drawString("是否开启教学?", this.centerX, 140, Graphics.BOTTOM | Graphics.HCENTER);
            drawButton(this.centerX - 40, 180, "是", 1, game.menuChoice == 0 ? 1 : 0, 0);
            drawButton(this.centerX + 40, 180, "否", 1, game.menuChoice == 1 ? 1 : 0, 0);
        }
        if (game.tutorialActive) {
            // Each hint shows while its tutorial step is negative and the related step is
            // positive, and disappears on one tick in four so it flashes.
            if (game.tutorialSteps[5] < 0 && game.tutorialSteps[6] > 0 && ticks[timerIndex] % 4 != 0) {
                drawOutlinedText("按7键后再进入人物升级界面", this.centerX, (this.centerY - 20), 0, Graphics.HCENTER | Graphics.BOTTOM);
            }
            if (game.tutorialSteps[3] < 0 && game.tutorialSteps[8] > 0 && ticks[timerIndex] % 4 != 0) {
                graphics.setColor(textColor);
                drawOutlinedText("使用招式", this.centerX, this.centerY, 0, Graphics.HCENTER | Graphics.BOTTOM);

                drawSprite(13, 19, 70, this.centerY + 20, Graphics.HCENTER | Graphics.BOTTOM);
                drawSprite(13, 31, 70, this.centerY - 4 + 20, Graphics.HCENTER | Graphics.BOTTOM);
                drawOutlinedText("+", 84, this.centerY + 20, 0, Graphics.HCENTER | Graphics.BOTTOM);
                drawSprite(13, 19, 105, this.centerY + 20, Graphics.HCENTER | Graphics.BOTTOM);
                drawSprite(13, 31, 105, this.centerY - 4 + 20, Graphics.HCENTER | Graphics.BOTTOM);
                drawOutlinedText("+", 122, this.centerY + 20, 0, Graphics.HCENTER | Graphics.BOTTOM);
              drawSprite(13, 19, 140, this.centerY + 20, Graphics.HCENTER | Graphics.BOTTOM);
              drawSprite(13, 31, 140, this.centerY - 4 + 20, Graphics.HCENTER | Graphics.BOTTOM);
                drawOutlinedText("+", 158, this.centerY + 20, 0, Graphics.HCENTER | Graphics.BOTTOM);
               drawSprite(13, 19, 176, this.centerY + 20, Graphics.HCENTER | Graphics.BOTTOM);
                drawSprite(13, 30, 176, this.centerY - 4 + 20, Graphics.HCENTER | Graphics.BOTTOM);
            }
            if (game.tutorialSteps[0] < 0 && game.tutorialSteps[10] > 0 && ticks[timerIndex] % 4 != 0) {
                drawOutlinedText("按1键可以查看本关地图", this.centerX, this.centerY, 0, Graphics.HCENTER | Graphics.BOTTOM);
            }
            if (game.stage == 3 && game.tutorialSteps[10] < 0 && ticks[timerIndex] % 4 != 0) {
            }
            // The rage hint needs step 7 at -1, full rage, rage not active and fewer than 100 hint
            // ticks.
            if (game.tutorialSteps[7] == -1 && game.rage == game.maxRage && ticks[timerIndex] % 4 != 0 && game.rageHintTicks < 100 && !game.rageActive) {
                drawSprite(13, 19, this.centerX, this.centerY + 16, Graphics.HCENTER | Graphics.BOTTOM);
                drawSprite(13, 33, this.centerX, this.centerY + 13, Graphics.HCENTER | Graphics.BOTTOM);
            }
        }
        // A full-screen clip is restored at the end of the HUD path; the dialog path returns
        // before this.
        graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
    }

    public void drawOutlinedText(String str, int x, int y, int style, int justify) {
        // Style 0 gives a green outline, style 1 brown, and style 2 switches color every tick.
        if (style == 0)
            graphics.setColor(0, 128, 0);
        else if (style == 1)
            graphics.setColor(0x96500C);
        else if (style == 2) {
            int color[][] = { { 0, 128, 0 }, { 128, 0, 0 }, { 0, 0, 128 } };

            // ticks % 2 is only 0 or 1, so style 2 alternates between the first two colors.
            graphics.setColor(color[ticks[timerIndex] % 2][0],
                    color[ticks[timerIndex] % 2][1],
                    color[ticks[timerIndex] % 2][2]);
        }

        // outline in four directions, then the text itself
        graphics.drawString(str, x + 1, y, justify);
        graphics.drawString(str, x - 1, y, justify);
        graphics.drawString(str, x, y + 1, justify);
        graphics.drawString(str, x, y - 1, justify);

        // Style 0 draws white text; any other style uses the pale yellow face.
        if (style == 0)
            graphics.setColor(0xffffff);
        else
            graphics.setColor(0xFFE478);
        graphics.drawString(str, x, y, justify);
    }

    private int textColor;

    private void drawDamageNumbers() {
        // Splits the hit count into ones, tens and hundreds, e.g. 123 gives 3, 2 and 1.
        int i = game.hitCount % 10, j = game.hitCount / 10 % 10, k = game.hitCount / 100;

        if (game.hitCountVisible) {
            if (game.hitCountChanged) {
                // digits slide in from the right
                if (slideOffset < 40) {
                    slideOffset += 20;

                    drawSprite(13, 48 + i, 148 + slideOffset, 57,
                            Graphics.TOP | Graphics.LEFT);

                    if (game.hitCount >= 10 || k != 0)
                        drawSprite(13, 48 + j, 134 + slideOffset, 57,
                                Graphics.TOP | Graphics.LEFT);
                    if (game.hitCount >= 100)
                        drawSprite(13, 48 + k, 120 + slideOffset, 57,
                                Graphics.TOP | Graphics.LEFT);
                } else {
                    slideOffset = 0;
                    hitDisplayTicks = 0;
                    game.hitCountChanged = false;
                    hitDisplayActive = true;
                }
            }
            if (hitDisplayActive) {
                hitDisplayTicks++;
                // For the first two display ticks the digits use the 38-based sprites with 20
                // pixel spacing, then the 48-based ones at 14 pixels.
                if (hitDisplayTicks <= 2) {
                    drawSprite(13, 76, this.screenWidth - 25, 55,
                            Graphics.TOP | Graphics.LEFT);
                    drawSprite(13, 38 + i, 218, 57, Graphics.TOP
                            | Graphics.RIGHT);
                    if (game.hitCount >= 10 || k != 0)
                        drawSprite(13, 38 + j, 198, 57,
                                Graphics.TOP | Graphics.RIGHT);
                    if (game.hitCount >= 100)
                        drawSprite(13, 38 + k, 178, 57,
                                Graphics.TOP | Graphics.RIGHT);
                } else {
                    drawSprite(13, 76, this.screenWidth - 23, 55,
                            Graphics.TOP | Graphics.LEFT);
                    drawSprite(13, 48 + i, 216, 57, Graphics.TOP
                            | Graphics.RIGHT);
                    if (game.hitCount >= 10 || k != 0)
                        drawSprite(13, 48 + j, 202, 57,
                                Graphics.TOP | Graphics.RIGHT);
                    if (game.hitCount >= 100)
                        drawSprite(13, 48 + k, 188, 57,
                                Graphics.TOP | Graphics.RIGHT);
                }

            }
        }
    }

    /**
     * Slide-in distance of the combo digits, advanced 20 per frame by drawDamageNumbers.
     */
    private int slideOffset;

    /**
     * Frames since the current hit count finished sliding in; reset when a new count arrives.
     */
    private int hitDisplayTicks;

    /**
     * Set once a slide-in ends; from then on the steady digits are drawn each frame.
     */
    boolean hitDisplayActive;

    int counter;

    // direction 0: grows from the left, 1: grows upwards, otherwise: grows from the right
    private void drawBars(int c[][], int p, int direction, boolean blink) {
        // Each row is color, x, y, full width, height, and p is a percentage; rows are drawn in
        // order, so later rows cover earlier ones.
        for (int i = 0; i < c.length; i++) {
            // blink paints every row white for this frame.
            if (blink)
                graphics.setColor(0xffffff);
            else
                graphics.setColor(c[i][0]);

            if (direction == 0) {
                // Growing from the left: width 60 at p 25 fills 15 pixels, and nothing is drawn
                // for p of 0 or less.
                if (p > 0)
                    graphics.fillRect(c[i][1], c[i][2], c[i][3] * p / 100,
                            c[i][4]);
            } else if (direction == 1)
                graphics.fillRect(c[i][1], c[i][2] + c[i][4] - p * c[i][4]
                        / 100, c[i][3], p * c[i][4] / 100);
            else
                graphics.fillRect(c[i][1] + c[i][3] * (100 - p) / 100, c[i][2],
                        c[i][3] - c[i][3] * (100 - p) / 100, c[i][4]);
        }
    }

}
