package game;

import engine.core.common.CanvasCallback;
import engine.core.common.GameData;
import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends FullCanvas implements CanvasCallback, Runnable {

    GameData state;
    public int charIndex = 1;
    public int screenWidth;
    public int screenHeight;
    public int centerX;
    public int menuState;
    Graphics graphics;
    int[] frameCounters;
    String[] labels;
    int counterIndex;
    Image[][] images;
    final byte cooldown;
    public boolean active;
    private int textColor;
    final byte tileRoad;
    Image backBuffer;
    int arrowFrameA;
    int arrowFrameB;
    int attackBarState;
    public byte stateFlag;

    /**
     * type 0 draws a static bar, type 1 an animated one, and any other type draws nothing. For
     * example, align 3 and maxWidth 0 give tw 35: segments at cx, cx+35 and cx+70, end caps at
     * cx-17 and cx+87, and text centred at cx+35.
     */
    public void drawOptionBar(int cx, int cy, String text, int align, int type, int maxWidth) {
        if(type == 0) {
            int tw = 35 - maxWidth;
            for (int i = 0; i < align; i++) {
                drawRegionAt(13, 25, cx + tw * i, cy,
                        Graphics.HCENTER | Graphics.TOP);
            }
            drawRegionAt(13, 24, cx - tw / 2, cy,
                    Graphics.RIGHT | Graphics.TOP);
            drawSprite(13, 24, cx + tw / 2 + tw * (align - 1), cy,
                    Graphics.LEFT | Graphics.TOP, 2);
            graphics.drawString(text, cx + tw * (align - 1) / 2, cy + 4,
                    Graphics.TOP | Graphics.HCENTER);
        } else if(type == 1) {
            // Every 3 frames the frame index steps by 2 to the alternate sprite.
            arrowFrameA = 23 + (frameCounters[counterIndex] / 3 % 2 == 0 ? 0 : 2);
            arrowFrameB = 22 + (frameCounters[counterIndex] / 3 % 2 == 0 ? 0 : 2);
            int tw = 35 - maxWidth;
            for (int i = 0; i < align; i++) {
                drawRegionAt(13, arrowFrameA, cx + tw * i, cy,
                        Graphics.HCENTER | Graphics.TOP);
            }
            drawRegionAt(13, arrowFrameB, cx - tw / 2, cy,
                    Graphics.RIGHT | Graphics.TOP);
            drawSprite(13, arrowFrameB, cx + tw / 2 + tw * (align - 1), cy,
                    Graphics.LEFT | Graphics.TOP, 2);
            graphics.drawString(text, cx + tw * (align - 1) / 2, cy + 4,
                    Graphics.TOP | Graphics.HCENTER);
        }
    }

    /**
     * maxWidth sets both the column and row count. For example, cx 71 with maxWidth 2 gives fw =
     * 71+15+68 = 154.
     */
    public void drawFrameGrid(int cx, int cy, int maxWidth, int align) {
        int tw = 34;
        int th = 20;
        int sw = 15;
        int sh = 9;
        int fw = cx + sw + tw * maxWidth;
        int fh = cy + sh + th * maxWidth;
        for (int i = 0; i < maxWidth; i++) {
            drawRegionAt(13, 61, cx + sw + tw * i, cy,
                    Graphics.TOP | Graphics.LEFT);
            drawSprite(13, 61, cx + sw + tw * i, fh + sh,
                    Graphics.BOTTOM | Graphics.LEFT, 1);
            drawRegionAt(13, 62, cx, cy + sh + th * i,
                    Graphics.TOP | Graphics.LEFT);
            drawSprite(13, 62, fw + sw - 4, cy + sh + th * i,
                    Graphics.TOP | Graphics.LEFT, 2);
        }
        drawRegionAt(13, 63, cx, cy,
                Graphics.TOP | Graphics.LEFT);
        drawSprite(13, 63, fw, cy,
                Graphics.TOP | Graphics.LEFT, 2);
        drawSprite(13, 63, cx, fh,
                Graphics.TOP | Graphics.LEFT, 1);
        drawSprite(13, 63, fw + sw, fh,
                Graphics.TOP | Graphics.RIGHT, 3);
        // align 1 adds the side tabs.
        if(align == 1) {
            drawRegionAt(13, 70, cx, cy + 6,
                    Graphics.TOP | Graphics.RIGHT);
            drawSprite(13, 70, fw + sw, cy + 6,
                    Graphics.TOP | Graphics.LEFT, 2);
        }
    }

    public void paintCharacterSelect(int characterCountReturn) {
        drawBackground(0, 0);
        graphics.setColor(16768515);
        drawRegionAt(13, 17, centerX - 20, 20,
                Graphics.TOP | Graphics.HCENTER);
        drawSprite(13, 17, centerX + 20, 20,
                Graphics.TOP | Graphics.HCENTER, 2);
        graphics.drawString("人物选择", centerX, 22,
                Graphics.TOP | Graphics.HCENTER);
        drawRegionAt(13, 21, centerX - 40, 56,
                Graphics.HCENTER | Graphics.TOP);
        drawRegionAt(13, 0, centerX - 40, 60,
                Graphics.HCENTER | Graphics.TOP);
        drawRegionAt(13, 21, centerX + 40, 56,
                Graphics.HCENTER | Graphics.TOP);
        drawRegionAt(13, 2, centerX + 40, 60,
                Graphics.HCENTER | Graphics.TOP);
        drawOptionBar(centerX - 40, 100, "关羽", 1, state.selectedHero == 0 ? 1 : 0, 0);
        // selectedHero is passed directly as the bar type: 1 draws the animated bar and 0 the
        // plain one.
        drawOptionBar(centerX + 40, 100, "貂婵", 1, state.selectedHero, 0);

        // ── Stage select title bar ────────────────────────────────────────────
        drawRegionAt(13, 17, centerX - 20, 140,
                Graphics.TOP | Graphics.HCENTER);
        drawSprite(13, 17, centerX + 20, 140,
                Graphics.TOP | Graphics.HCENTER, 2);
        graphics.setColor(16768515);
        graphics.drawString("关卡选择", centerX, 142,
                Graphics.TOP | Graphics.HCENTER);

        // ── Stage preview ─────────────────────────────────────────────────────
        graphics.drawImage(images[12][characterCountReturn],
                76, 175, Graphics.TOP | Graphics.LEFT);

        drawFrameGrid(71, 170, 2, 1);
        // Each row holds {left arrow x, right arrow x, y}. On row 1 an arrow is drawn only when
        // the stage can still move that way, which keeps characterCountReturn within 0..8.
        int[][] cpUnlockXY = {{40, 200, 110}, {40, 200, 280}};
        // 0 or 1, toggling every 3 frames, so the arrows wobble by one pixel.
        int cpAnim = frameCounters[counterIndex] / 3 % 2;
        if(state.focusRow == 0) {
            drawRegionAt(13, 20, cpUnlockXY[state.focusRow][1] + cpAnim, cpUnlockXY[state.focusRow][2],
                    Graphics.HCENTER | Graphics.VCENTER);
            drawSprite(13, 20, cpUnlockXY[state.focusRow][0] - cpAnim, cpUnlockXY[state.focusRow][2],
                    Graphics.HCENTER | Graphics.VCENTER, 2);
        } else {
            if(characterCountReturn > 0) {
                drawSprite(13, 20, cpUnlockXY[state.focusRow][0] - cpAnim, cpUnlockXY[state.focusRow][2],
                        Graphics.HCENTER | Graphics.VCENTER, 2);
            }
            if(characterCountReturn < 8) {
                drawRegionAt(13, 20, cpUnlockXY[state.focusRow][1] + cpAnim, cpUnlockXY[state.focusRow][2],
                        Graphics.HCENTER | Graphics.VCENTER);
            }
        }
        graphics.setClip(65, 250, 110, 22);
        // The stage label keeps the colour set above unless this stage is past
        // heroProgress[...][11], the highest unlocked stage; the colour then carries into the
        // drawOptionBar text below.
        if(characterCountReturn > state.heroProgress[state.selectedHero][11]) {
            graphics.setColor(9671314);
        }
        // The label strip slides 35 px per frame. From 0 it reads 35, 70, 105, 140, and only at
        // 140 (past 120) does it snap back to 0 and clear scrollDir, so a slide lasts four frames.
        if(state.scrollDir == 1) {
            if(this.attackBarState <= 120) {
                this.attackBarState += 35;
            } else {
                this.attackBarState = 0;
                state.scrollDir = 0;
            }
        }
        if(state.scrollDir == 2) {
            if(this.attackBarState >= -120) {
                this.attackBarState -= 35;
            } else {
                this.attackBarState = 0;
                state.scrollDir = 0;
            }
        }
        // Three copies of the same label sit 120 px apart so one is always inside the 65..175 clip
        // while the strip slides.
        for (int i = 0; i < 3; i++) {
            drawOptionBar(-35 + 120 * i + this.attackBarState, 250, labels[characterCountReturn], 3, 0, 0);
        }
        graphics.setClip(0, 0, screenWidth, screenHeight);
        graphics.setClip(63, 280, 100, 10);

        // Nine empty pips, matching stages 0..8. The loop below fills every unlocked one
        // inclusively, and the cursor pip is drawn last so it stays on top.
        for (int i = 0; i < 9; i++) {
            drawRegionAt(13, 89, 74 + i * 10, 280,
                    Graphics.TOP | Graphics.LEFT);
        }
        for (int i = 0; i <= state.heroProgress[state.selectedHero][11]; i++) {
            drawRegionAt(13, 88, 74 + i * 10, 280,
                    Graphics.TOP | Graphics.LEFT);
        }
        drawRegionAt(13, 90, 74 + characterCountReturn * 10, 280,
                Graphics.TOP | Graphics.LEFT);
        // The clip must be restored before the dialog, or the dialog would be cut to the pip
        // strip.
        graphics.setClip(0, 0, screenWidth, screenHeight);
        if(state.difficultyDialogOpen) {
            drawDialog(20, 110, 5, 160, 2, "");
            graphics.setColor(textColor);
            graphics.drawString("请选择关卡难度", centerX, 140,
                    Graphics.BOTTOM | Graphics.HCENTER);
            drawOptionBar(centerX - 70, 180, "普通模式", 2, state.difficulty == 0 ? 1 : 0, 0);
            drawOptionBar(centerX + 35, 180, "猛将模式", 2, state.difficulty == 1 ? 1 : 0, 0);
        }
        drawOkCancel("ok", "cancel");
    }

    public void paintModeSelect(int chapter) {
        drawBackground(2, 0);
        graphics.setColor(textColor);
        byte[][] offsets = {new byte[]{0, 2, 4, 6, 8, 10, -1, -1},
                            new byte[]{-1, -1, 10, 8, 6, 4, 2, 0}};
        int shift = offsets[state.slideDir == -1 ? 0 : 1][state.slideStep] * state.slideDir;
        // slideStep must stay within 0..7. For slideDir -1 the extra -1 makes row 0 read as a
        // positive offset.
        if(state.slideDir == -1) {
            shift = offsets[0][state.slideStep] * state.slideDir * -1;
        } else {
            shift = offsets[1][state.slideStep] * state.slideDir;
        }
        // The second call paints over the first, so the icon chosen by modeHero == 0 ? 0 : 2 ends
        // up in front. The two icons move in opposite directions.
        drawTargetIcons(state.modeHero == 0 ? 2 : 0, 60 - shift, 93 - shift);
        drawTargetIcons(state.modeHero == 0 ? 0 : 2, 50 + shift, 83 + shift);
        // Blinks with a 10-frame period.
        if(frameCounters[counterIndex] / 5 % 2 == 0) {
            drawRegionAt(13, 20, 84, 75,
                    Graphics.LEFT | Graphics.BOTTOM);
            drawSprite(13, 20, 26, 75,
                    Graphics.RIGHT | Graphics.BOTTOM, 2);
        }
        drawRegionAt(13, 18, 60, 117,
                Graphics.RIGHT | Graphics.BOTTOM);
        drawSprite(13, 18, 45, 117,
                Graphics.LEFT | Graphics.BOTTOM, 2);
        graphics.setColor(textColor);
        graphics.drawString(state.modeHero == 0 ? "关   羽" : "貂   蝉", 52, 113,
                Graphics.HCENTER | Graphics.BOTTOM);
        drawRegionAt(13, 18, 157, 76,
                Graphics.RIGHT | Graphics.BOTTOM);
        drawSprite(13, 18, 157, 76,
                Graphics.LEFT | Graphics.BOTTOM, 2);
        graphics.drawString("死  斗", 157, 72,
                Graphics.HCENTER | Graphics.BOTTOM);

        drawWrappedText(graphics, "源源不断的敌人！|考验你的生存能力！|获得称号会有属性奖励！", 26, 155, 140, 45, textColor);
        drawOkCancel("ok", "cancel");
    }

    public void releaseBuffer() {
        // The reference is dropped before collection so the image can be reclaimed.
        backBuffer = null;
        collectGarbage();
    }

    /**
     * The argument is ignored. The whole screen is cleared before the hint is drawn.
     */
    public void paintReturnHint(int unused) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
        graphics.setColor(textColor);
        graphics.drawString("按5键返回", centerX, 90,
                Graphics.HCENTER | Graphics.BOTTOM);
    }
}
