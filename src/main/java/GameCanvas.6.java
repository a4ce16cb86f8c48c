/*
 * Draws menu screens onto a full-screen Nokia canvas: hero and level selection, a duel screen, and
 * a plain return prompt. Each screen reads shared GameState fields such as heroIndex, selectRow,
 * scrollDirection and difficulty, then draws through the graphics field and the sprite, region and
 * button helpers. The selection and duel screens first clear cached image slots for the hero and
 * for each loaded image id. The level-title scroll keeps its offset in counter2 between calls, so
 * the slide moves one step per call to onSound.
 */
import game.tiles.Callback;
import game.tiles.GameState;
import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends FullCanvas implements Callback, Runnable {
    GameState game;
    public int mode = 1;

    public int screenWidth, screenHeight, centerX;

    Graphics graphics;

    int[] ticks;
    String[] labels2;
    String[] labels;
    int timerIndex;

    Image[][] images;
    private int textColor;

    public int[][][] byteLayers;
    private byte[][] gotoTable;

    private int[] bufferInts;

    Image background;
    /**
     * Horizontal offset of the scrolling level title in onSound; it stays set between frames until
     * a scroll finishes.
     */
    int counter2 = 0;

    // Draws a frame of width x width cells; active == 1 adds the side tabs.
    public void drawFrame(int x, int y, int width, int active) {
        final int CELL_WIDTH = 34,
                CELL_HEIGHT = 20,
                MARGIN_X = 15,
                MARGIN_Y = 9;

        // Example: drawFrame(71, 170, 2, 1) gives rightX = 71+15+68 = 154 and bottomY = 170+9+40 =
        // 219.
        int rightX = x + MARGIN_X + CELL_WIDTH * width;
        int bottomY = y + MARGIN_Y + CELL_HEIGHT * width;

        // Each pass places one top and bottom edge piece and one left and right edge piece, so the
        // same count runs along both axes.
        for (int i = 0; i < width; i++) {
            drawSprite(13, 61, x + MARGIN_X + CELL_WIDTH * i, y, 16 | 4);
            drawRegion(13, 61, x + MARGIN_X + CELL_WIDTH * i, bottomY + MARGIN_Y, 32 | 4, 1);
            drawSprite(13, 62, x, y + MARGIN_Y + CELL_HEIGHT * i, 16 | 4);
            drawRegion(13, 62, rightX + MARGIN_X - 4, y + MARGIN_Y + CELL_HEIGHT * i, 16 | 4, 2);
        }
        drawSprite(13, 63, x, y, 16 | 4);
        drawRegion(13, 63, rightX, y, 16 | 4, 2);
        drawRegion(13, 63, x, bottomY, 16 | 4, 1);
        drawRegion(13, 63, rightX + MARGIN_X, bottomY, 16 | 8, 3);
        if (active == 1) {
            drawSprite(13, 70, x, y + 6, 16 | 8);
            drawRegion(13, 70, rightX + MARGIN_X, y + 6, 16 | 4, 2);
        }
    }

    public void onSound(int level){
        if (images[11] != null) {
            images[11] = null;
        }
        // Image ids from loadedImageIds sit seven slots into images, so id 0 clears images[7].
        for (int i = 0; i < this.game.loadedImageIds.length; i++) {
            if (this.images[7+this.game.loadedImageIds[i]] != null) {
                this.images[7+this.game.loadedImageIds[i]] = null;
            }
        }
        if (this.images[this.game.heroIndex] != null) {
            this.images[this.game.heroIndex] = null;
        }
        drawBackground(0, 0);
        graphics.setColor(0xffde03);
        drawSprite(13, 17, centerX-20, 20, 16 | 1);
        drawRegion(13, 17, centerX+20, 20, 16 | 1, 2);
        graphics.drawString("人物选择",centerX, 22, 16 | 1);
        drawSprite(13, 21, centerX-40, 56, 1 | 16);
        drawSprite(13, 0, centerX-40, 60, 1 | 16);
        drawSprite(13, 21, centerX+40, 56, 1 | 16);
        drawSprite(13, 2, centerX+40, 60, 1 | 16);
        drawButton(centerX-40, 100, "关羽", 1, this.game.heroIndex == 0?1:0, 0);
        drawButton(centerX+40, 100, "貂婵", 1, this.game.heroIndex, 0);
        drawSprite(13, 17, centerX-20, 140, 16 | 1);
        drawRegion(13, 17, centerX+20, 140, 16 | 1, 2);
        graphics.setColor(0xffde03);
        graphics.drawString("关卡选择", centerX, 142, 16 | 1);
        graphics.drawImage(images[12][level], 76, 175, 16 | 4);
        drawFrame(71, 170, 2, 1);
        // Arrow positions per selection row: left x, right x, y
        int[][] arrowPositions = {{40, 200, 110},{40, 200, 280}};
        // Toggles between 0 and 1 every three ticks (ticks 0 to 2 give 0, 3 to 5 give 1), nudging
        // the arrows outward by one pixel.
        int blink = (ticks[this.timerIndex]/3)%2;
        // Row 0 always shows both arrows; on row 1 the left arrow is hidden at level 0 and the
        // right arrow at level 8.
        if (game.selectRow == 0) {
            drawSprite(13, 20, arrowPositions[game.selectRow][1]+blink, arrowPositions[game.selectRow][2],1|2);
            drawRegion(13, 20, arrowPositions[game.selectRow][0]-blink, arrowPositions[game.selectRow][2], 1|2, 2);
        }else {
            if (level > 0) {
                drawRegion(13, 20, arrowPositions[game.selectRow][0]-blink, arrowPositions[game.selectRow][2], 1|2, 2);
            }
            if (level < 8) {
                drawSprite(13, 20, arrowPositions[game.selectRow][1]+blink, arrowPositions[game.selectRow][2],1|2);
            }
        }
        // Limits title drawing to a 110 by 22 window so off-window copies of the sliding label are
        // cut off.
        graphics.setClip(65, 250, 110, 22);
        // Levels above the hero's stat entry 11 are drawn in grey.
        if (level > game.heroStats[this.game.heroIndex][11]) {
            graphics.setColor(0x939292);
        }
        // Slide the level title left or right until the scroll ends
        if (this.game.scrollDirection == 1) {
            // Starting from 0, counter2 becomes 35, 70, 105 and 140; at 140 the test fails, so the
            // next call resets it to 0 and ends the scroll.
            if (counter2 <= 120) {
                counter2 += 35;
            } else {
                counter2 = 0;
                this.game.scrollDirection = 0;
            }
        }
        if (this.game.scrollDirection == 2) {
            if (counter2 >= -120) {
                counter2 -= 35;
            }else {
                counter2 = 0;
                this.game.scrollDirection = 0;
            }
        }
        // Three copies 120 pixels apart (x = -35, 85, 205 plus counter2) let one label slide in as
        // another slides out.
        for (int j=0 ; j < 3 ; j++) {
            drawButton(-35+(j)*120+counter2,250, labels[level], 3, 0, 0);
        }
        graphics.setClip(0, 0, screenWidth, screenHeight);
        graphics.setClip(63, 280, 100, 10);
        // Nine empty markers for levels 0 to 8, then filled markers from 0 up to and including
        // stat 11, then the current-level marker on top.
        for (int i2= 0 ; i2 < 9 ; i2++) {
            drawSprite(13, 89, 74+i2*10, 280, 16 | 4);
        }
        for (int i3= 0 ; i3 <= this.game.heroStats[this.game.heroIndex][11]; i3++) {
            drawSprite(13, 88, 74+i3*10, 280, 16 | 4);
        }
        drawSprite(13, 90, 74+level*10, 280, 16 | 4);
        graphics.setClip(0, 0, screenWidth, screenHeight);
        // The difficulty dialog is drawn last so it covers the selection screen.
        if (game.showDifficulty) {
            drawDialog(20, 110, 5, 160, 2, "");
            graphics.setColor(textColor);
            graphics.drawString("请选择关卡难度", centerX, 140, 1 | 32);
            drawButton(centerX - 70, 180, "普通模式", 2, this.game.difficulty == 0?1:0, 0);
            drawButton(centerX + 35, 180, "猛将模式", 2, this.game.difficulty == 1?1:0, 0);
        }
        drawSoftKeys("ok", "cancel");
    }

    public void onScore(int index){
        drawBackground(2, 0);
        if (images[11] != null) {
            images[11] = null;
        }
        for (int i = 0; i < this.game.loadedImageIds.length; i++) {
            if (this.images[7+this.game.loadedImageIds[i]] != null) {
                this.images[7+this.game.loadedImageIds[i]] = null;
            }
        }
        if (this.images[this.game.heroIndex] != null) {
            this.images[this.game.heroIndex] = null;
        }
        graphics.setColor(textColor);
        // Per-frame offsets for the two facing directions
        byte[][] offsets = {{0, 2, 4, 6, 8, 10, -1, -1},{-1, -1, 10, 8, 6, 4, 2, 0}};
        int row = this.game.facing == -1 ? 0 : 1;
        int unusedOffset = offsets[row][this.game.animFrame] * this.game.facing;
        // With facing -1 the two signs cancel, so both branches yield the plain table value: frame
        // 2 gives 4 when facing is -1 and 10 when facing is 1. The -1 entries give a shift of -1.
        int shift = (this.game.facing == -1) ? (offsets[0][this.game.animFrame] * this.game.facing * -1) : (offsets[1][this.game.animFrame] * this.game.facing);
        // The two markers swap places, so marker 0 is drawn in front when duelHero is 0.
        int backMarker = this.game.duelHero == 0 ? 2 : 0;
        int frontMarker = this.game.duelHero == 0 ? 0 : 2;
        // Back and front markers move in opposite directions by the same shift.
        drawSelectionMarker(backMarker, 60-shift, 93-shift);
        drawSelectionMarker(frontMarker, 50+shift, 83+shift);
        // Arrows show for five ticks and hide for the next five.
        if ((ticks[this.timerIndex] / 5) % 2 == 0) {
            drawSprite(13, 20, 84, 75, 4|32);
            drawRegion(13, 20, 26, 75, 8|32, 2);
        }
        drawSprite(13, 18, 60, 117, 8|32);
        drawRegion(13, 18, 45, 117, 4|32, 2);
        graphics.setColor(textColor);
        graphics.drawString(this.game.duelHero == 0 ? "关   羽" : "貂   蝉", 52, 113, 1 | 32);
        drawSprite(13, 18, 157, 76, 8|32);
        drawRegion(13, 18, 157, 76, 4|32, 2);
        graphics.drawString("死  斗", 157, 72, 1 | 32);
        drawTextGrid(graphics, "源源不断的敌人！|考验你的生存能力！|获得称号会有属性奖励！", 26, 155, 140, 45, textColor);
        drawSoftKeys("ok", "cancel");
    }

    public void reset() {
        // Drops the cached background image before onPause runs.
        background = null;
        onPause();
    }

    public void onTimer(int index){
        // Fills the whole screen black before drawing the prompt; index is not read.
        graphics.setColor(0x000000);
        graphics.fillRect(0,0,screenWidth,screenHeight);
        graphics.setColor(textColor);
        graphics.drawString("按5键返回", centerX, 90, 1 | 32);
    }
}
