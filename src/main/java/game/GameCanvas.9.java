package game;

import engine.core.logic.CanvasCallback;
import engine.core.logic.GameData;
import engine.core.logic.GameState;
import com.nokia.mid.ui.FullCanvas;
import java.util.Random;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends FullCanvas implements CanvasCallback,Runnable{
	GameState state;
	public int byteSlot=0;
    public int screenWidth;
    public int screenHeight;
    public int centerX;
    public int centerY;
    Graphics graphics;
    int[] frameCounters;
    String[] labels;
    int counterIndex;
    int index;
    Image[][] images;
    final byte keyValue;
    public boolean dirty;
    private int textColor;
    private int[][] cardStyleA;
    private int[][] cardStyleB;
    private int[][] cardStyleC;
    private int[][] cardStyleD;
    public int[] frameCursor;
    private int[]delays;
    Random random;
    byte[]bonusTable;
    public String[] itemTexts;
    final byte mode2;
    final byte indent;
    Image backBuffer;
    int slideOffset;
    int cursorIndex;
    boolean loaded;
    public byte ammo;
    public byte phase;

    /**
     * Splits the count into digits, e.g. 123 gives ones 3, tens 2, hundreds 1. Hundreds is not
     * reduced mod 10, so 1234 gives hundreds 12. Nothing is drawn while comboVisible is false.
     */
    private void drawComboPopup() {
        int ones = state.comboCount % 10;
        int tens = (state.comboCount / 10) % 10;
        int hundreds = state.comboCount / 100;
        if (!state.comboVisible) {
            return;
        }
        if (state.comboSliding) {
            // The slide runs for two calls, at offsets 20 and 40. The third call resets the offset
            // and hands over to the settled display through loaded.
            if (slideOffset < 40) {
                slideOffset += 20;
                // With offsets 20 and 40, the ones digit lands at 168 and then 188. Tens and
                // hundreds sit 14 and 28 less.
                int y1 = 128 + 20 + slideOffset;
                drawRegionAt(13, 48 + ones, y1, 57, 4 | 16);
                // tens digit only from 10 upwards
                if (state.comboCount >= 10 || hundreds != 0) {
                    int y2 = 144 - 10 + slideOffset;
                    drawRegionAt(13, 48 + tens, y2, 57, 4 | 16);
                }
                if (state.comboCount >= 100) {
                    int y3 = 144 - 24 + slideOffset;
                    drawRegionAt(13, 48 + hundreds, y3, 57, 4 | 16);
                }
            } else {
                slideOffset = 0;
                cursorIndex = 0;
                state.comboSliding = false;
                loaded = true;
            }
        }
        // loaded is never cleared here, so the settled popup repeats on every later call.
        // cursorIndex keeps counting until the next slide ends and resets it.
        if (loaded) {
            cursorIndex++;
            // For the first two settled calls the digits use region base 38 at positions 218, 198
            // and 178, 20 apart. After that they use base 48 at 216, 202 and 188, 14 apart.
            if (cursorIndex <= 2) {
                int y = screenWidth - 25;
                drawRegionAt(13, 76, y, 55, 4 | 16);
                drawRegionAt(13, 38 + ones, 218, 57, 8 | 16);
                if (state.comboCount >= 10 || hundreds != 0) {
                    drawRegionAt(13, 38 + tens, 198, 57, 8 | 16);
                }
                if (state.comboCount >= 100) {
                    drawRegionAt(13, 38 + hundreds, 178, 57, 8 | 16);
                }
            } else {
                int y = screenWidth - 23;
                drawRegionAt(13, 76, y, 55, 4 | 16);
                drawRegionAt(13, 48 + ones, 216, 57, 8 | 16);
                if (state.comboCount >= 10 || hundreds != 0) {
                    drawRegionAt(13, 48 + tens, 202, 57, 8 | 16);
                }
                if (state.comboCount >= 100) {
                    drawRegionAt(13, 48 + hundreds, 188, 57, 8 | 16);
                }
            }
        }
    }

    /**
     * Each row is {color, x, y, width, height}. blink paints every row white instead of its own
     * color.
     */
    private void drawBars(int[][] bars, int fillPct, int direction, boolean blink) {
        for (int i = 0; i < bars.length; i++) {
            if (blink) {
                graphics.setColor(0xffffff);
            } else {
                graphics.setColor(bars[i][0]);
            }
            // Direction 0 grows from the left and draws nothing for fillPct of 0 or less.
            // Direction 1 grows upward from the bottom edge.
            if (direction == 0) {
                if (fillPct > 0) {
                    graphics.fillRect(bars[i][1], bars[i][2],
                        (bars[i][3] * fillPct) / 100, bars[i][4]);
                }
            } else if (direction == 1) {
                graphics.fillRect(bars[i][1],
                    (bars[i][2] + bars[i][4]) - (fillPct * bars[i][4]) / 100,
                    bars[i][3], (fillPct * bars[i][4]) / 100);
            } else {
                // Any other direction grows from the right edge. For width 100 and fillPct 30 this
                // gives x offset 70 and width 30.
                graphics.fillRect(bars[i][1] + (bars[i][3] * (100 - fillPct)) / 100,
                    bars[i][2], bars[i][3] - (bars[i][3] * (100 - fillPct)) / 100,
                    bars[i][4]);
            }
        }
    }

    public void paintHud(int[][] hud) {
        // Nothing is drawn until a Graphics has been assigned.
        if (graphics == null) {
            return;
        }
        byte borderIdx = 0;
        // hitFlash 1 to 4 shifts the scene vertically by bonusTable[hitFlash - 1], so bonusTable
        // needs at least four entries.
        if (state.hitFlash >= 1 && state.hitFlash <= 4) {
            borderIdx = bonusTable[state.hitFlash - 1];
        }
        paintScene(
            state.viewX,
            (state.viewY + state.bottomBarHeight) + borderIdx,
            hud);
        graphics.setColor(0x0);
        // The bars flash red and white on alternate hitFlash values from 1 to 9. This happens only
        // during the last two frames of the player's current animation.
        if (state.hitFlash >= 1 && state.hitFlash <= 9 &&
            state.player.frame >= state.player.animations[state.player.action].length - 2) {
            graphics.setColor((state.hitFlash % 2 == 0) ? 0xff0000 : 0xffffff);
        }
        graphics.fillRect(0, 0, screenWidth, state.topBarHeight);
        graphics.fillRect(0, screenHeight - state.bottomBarHeight, screenWidth, state.bottomBarHeight);
        int itemOffset = 0;
        // Region index is 0 or 2 by role, plus 1 when the action matches targetAction, so it is
        // always one of 0 to 3.
        if (state.player.role != 0) {
            itemOffset = 2;
        }
        graphics.setColor(0xff0000);
        graphics.drawString("\u65A9", 8, 10 * 2, 0);
        graphics.drawString("" + state.killCount, 48, 10 * 2, 17);
        graphics.drawString("\u4EBA", 60, 10 * 2, 0);
        drawRegionAt(13, 77, centerX, screenHeight, 33);
        // Entries 0x15 to 0x17 of the role's unlocks gate the three skill icons. The selected
        // skill uses regions 67 to 69, the others 64 to 66.
        if (state.skillUnlocks[state.player.role][0x15] == 1) {
            if (state.selectedSkill == 0) {
                drawRegionAt(13, 63 + 6, 14, screenHeight - 41,
                    36);
            } else {
                drawRegionAt(13, 63 + 3, 14, screenHeight - 41,
                    36);
            }
        }
        if (state.skillUnlocks[state.player.role][0x16] == 1) {
            if (state.selectedSkill == 1) {
                drawRegionAt(13, 63 + 5, 14, screenHeight - 10 * 3 + 1,
                    36);
            } else {
                drawRegionAt(13, 63 + 2, 14, screenHeight - 10 * 3 + 1,
                    36);
            }
        }
        if (state.skillUnlocks[state.player.role][0x17] == 1) {
            if (state.selectedSkill == 2) {
                drawRegionAt(13, 63 + 4, 14, screenHeight - 17,
                    36);
            } else {
                drawRegionAt(13, 63 + 1, 14, screenHeight - 17,
                    36);
            }
        }
        int eqIdx = itemOffset;
        if (state.matchesAction(state.player.action, state.targetAction)) {
            eqIdx = itemOffset + 1;
        }
        drawRegionAt(13, eqIdx, 29, screenHeight - 24,
            36);
        drawRegionAt(13, 71, 0, screenHeight,
            36);
        drawSprite(13, 71, screenWidth,
            screenHeight, 40, 2);
        // Percent uses integer division, e.g. hp 37 of maxHp 120 gives 30. A maxHp of 0 throws
        // ArithmeticException.
        drawBars(cardStyleC, state.player.energy * 100 / state.player.maxHp, 0,
            false);
        // HP blinks under a fifth of max on even frame counts. Full power blinks on odd ones, so
        // the two never flash on the same frame.
        drawBars(cardStyleB, state.player.hp * 100 / state.player.maxHp, 0,
            state.player.hp < state.player.maxHp / 5 &&
            frameCounters[counterIndex] % 2 == 0);
        drawBars(cardStyleD, state.power * 100 / state.maxPower, 0,
            state.power == state.maxPower &&
            frameCounters[counterIndex] % 2 == 1);
        // A focusEnemy of -1 means no enemy panel is drawn.
        if (state.focusEnemy != -1) {
            // 当前敌人信息
            drawRegionAt(13, 6 + 15, screenWidth - 15 * 2, 5,
                16 | 1);
            drawSprite(13, state.enemies[state.focusEnemy].portrait,
                screenWidth - 15 * 2, 9, 16 | 1, 2);
            drawSprite(13, 71, screenWidth,
                10 * 5 + 5, 40, 2);
            if (state.enemies[state.focusEnemy].hp <= 0) {
                if (frameCounters[counterIndex] / 4 % 2 == 0) {
                    drawRegionAt(13, 6 + 9, screenWidth - 15 * 2, 9,
                        16 | 1);
                }
            }
            // 敌人血条
            drawRegionAt(13, 6 + 20, 40 * 2 + 1, 32,
                16 | 4);
            drawSprite(13, 6 + 20, 185, 32, 16 | 8, 2);
            drawBars(cardStyleA, state.enemies[state.focusEnemy].hp * 100 / state.enemies[state.focusEnemy].
                maxHp, 2, false);
            graphics.setColor(0xffffff);
            drawOptionBar(10 * 7 * 2, 11, GameData.baseHealth[state.enemies[state.focusEnemy].type],
                2, 0, 10 - 1);
            drawComboPopup();
        }
        // Restores the full-screen clip before the popup and for whatever draws next.
        graphics.setClip(0, 0, screenWidth, screenHeight);
        drawComboPopup();
    }

    public void showAttackConfirm(int selected) {
        drawDialog(20, 110, 5, 160, 2,
            "");
        graphics.setColor(textColor);
        graphics.drawString("\u662F\u5426\u8FFD\u51FB\u5415\u5e03?",
            centerX, 140, 33);
        drawOptionBar(centerX - 10 * 4, 180, "\u5426", 1, selected == 0 ? 1 : 0,0);
        drawOptionBar(centerX + 10 * 4, 180, "\u662F", 1, selected == 1 ? 1 : 0,0);
    }

    public void drawVictoryScreen() {
        if (graphics == null) {
            return;
        }
        clearScreen();
        drawBackground(0, 0);
        graphics.setColor(textColor);
        // Only a band scrollHeight rows tall from y 100 shows, so the credits are revealed as
        // scrollHeight grows.
        graphics.setClip(0, 10 * 10, screenWidth, state.scrollHeight);
        graphics.drawString("恭喜通关", centerX, centerY - 10 * 4, 17);
        graphics.drawString("敬请期待新品推出", centerX, centerY - 10 * 2, 17);
        graphics.drawString("示例科技", centerX, centerY, 17);
        graphics.drawString("星辰开发团队", centerX, centerY + 10 * 2, 17);
        graphics.drawString("荣誉出品", centerX, centerY + 10 * 4, 17);
        graphics.setClip(0, 0, screenWidth, screenHeight);
    }

    public void drawSoundPrompt(int selected) {
        clearScreen();
        // 释放图片资源
        if (images[17][0] != null) {
            images[17][0] = null;
            images[17][1] = null;
            images[17][2] = null;
            images[17][3] = null;
            collectGarbage();
        }
        graphics.setColor(0xff0000);
        graphics.drawString("是否开启声音?", centerX,
                            10 * 9, 33);
        // Anchors LEFT|BOTTOM and RIGHT|BOTTOM put the two answers in the bottom corners.
        graphics.drawString("是", 0, screenHeight, 4 | 32);
        graphics.drawString("否", screenWidth, screenHeight,
                            8 | 32);
    }

    public void skipFrame(int unused) {
    }

    public void drawClearArchivePrompt(int selected) {
        drawBackground(2, 0);
        graphics.setColor(textColor);
        graphics.drawString("清除存档开始新游戏？", centerX,
                            10 * 9, 33);
        drawOptionBar(centerX - 10 * 3, 173, "是", 1, selected == 0 ? 1 : 0,0);
        drawOptionBar(centerX + 10 * 3, 173, "否", 1, selected == 1 ? 1 : 0,0);
        drawOkCancel("ok", "cancel");
    }

    public void createOffscreenImage() {
        int w = 50 * 10;
        int h = 10 * 26;
        // Dropping the old buffer first lets it be reclaimed before the 500x260 allocation.
        backBuffer = null;
        backBuffer = Image.createImage(w, h);
    }

    public void drawExitPrompt(int selected) {
//        显示提示退出画面
        drawBackground(2, 0);
        graphics.setColor(textColor);
        graphics.drawString("您确定要离开?", centerX,
                            10 * 9, 33);
        drawOptionBar(centerX - 10 * 3, 10 * 13 + 2, "是", 1,
                      selected == 0 ? 1 : 0,0);
        drawOptionBar(centerX + 10 * 3, 10 * 13 + 2, "否", 1,
                      selected == 1 ? 1 : 0,0);
        drawOkCancel("ok", "cancel");
    }

    public void drawOkCancel(String leftText, String rightText) {
        if (leftText != "") {
            drawRegionAt(13, 73, 0, screenHeight,
                36);
        }
        if (rightText != "") {
            drawRegionAt(13, 74, screenWidth,
                         screenHeight, 40);
        }
    }

    /**
     * Here state is the int parameter, which shadows the field. count is the vertical position of
     * the animated pair.
     */
    public void drawBackground(int state, int count) {
        int d = 10 * 6 - 3;
        int e = 10 * 8 - 3;
        if (graphics == null) {
            return;
        }
        graphics.setColor(5455918);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
        // Without image set 13 only the plain fill is drawn.
        if (images[13] == null) {
            return;
        }

        graphics.setColor(8474403);
        //Top/bottom strips
        drawRegionAt(13, 59, centerX, 0, 17);
        drawRegionAt(13, 59, 0, 0, 20);
        drawRegionAt(13, 59, screenWidth, 0, 24);
        drawRegionAt(13, 59, centerX, screenHeight, 33);
        drawRegionAt(13, 59, 0, screenHeight, 36);
        drawRegionAt(13, 59, screenWidth, screenHeight,
                     40);
        //Side strips
        drawRegionAt(13, 58, 0, 10 * 14, 20);
        drawSprite(13, 58, screenWidth, 10 * 14, 24, 2);
        drawRegionAt(13, 58, 0, 10 * 6, 20);
        drawRegionAt(13, 58, 0, 0, 20);
        drawRegionAt(13, 58, 0, screenHeight, 36);
        drawSprite(13, 58, screenWidth, 10 * 6, 24, 2);
        drawSprite(13, 58, screenWidth, 0, 24, 2);
        drawSprite(13, 58, screenWidth, screenHeight, 0x28, 2);

        // Four rows of corner pieces at y 7, 84, 161 and 238, which is 77 apart. Inner pieces sit
        // 57 in from each edge, less one pixel.
        for (int i = 0; i < 4; i++) {
            int blX = screenWidth - 7;
            int blY = 7 + e * i;
            int brX = ((screenWidth - 7) - d) + 1;
            int brY = 7 + e * i;
            int tlX = 7;
            int tlY = 7 + e * i;
            int trX = (7 + d) - 1;
            int trY = 7 + e * i;
            drawRegionAt(13, 34, blX, blY, 24);
            drawRegionAt(13, 34, brX, brY, 24);
            drawSprite(13, 34, tlX, tlY, 20, 2);
            drawSprite(13, 34, trX, trY, 20, 2);
        }
        drawRegionAt(13, 60, 0, 0, 16 | 4);
        drawSprite(13, 60, screenWidth, 0, 24, 2);
        if (state < 5) {
            drawSprite(13, 63 + 7, 5, 0, 16 | 4, 2);
            drawRegionAt(13, 63 + 7, screenWidth - 5, 0,
                24);
            drawRegionAt(13, 63 + 8, 5, screenHeight - 7,
                36);
            drawSprite(13, 63 + 8, screenWidth - 5,
                screenHeight - 7, 40, 2);
        }
        // phase flips every call, and ammo steps 0, 1, 2 every second call, cycling regions 35 to
        // 37.
        if (state == 1) {
            phase++;
            if (phase >= 2) {
                phase = 0;
                if (ammo < 2) {
                    ammo++;
                } else {
                    ammo = 0;
                }
            }
            drawRegionAt(13, 35 + ammo,
                         centerX - 10 * 5, count, 40);
            drawSprite(13, 35 + ammo,
                       centerX + 10 * 5, count, 36, 2);
        }
    }

    public void requestRedraw() {
        dirty = true;
    }

    private void randomizeOffsets() {
        // Fills only the first three entries of each array with values 0 to 19.
        for (int i = 0; i < 3; i++) {
            frameCursor[i] = Math.abs(random.nextInt()) % 20;
        }
        for (int i = 0; i < 3; i++) {
            delays[i] = Math.abs(random.nextInt()) % 20;
        }
    }
}
