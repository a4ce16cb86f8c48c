/*
 * Draws the game's screens straight into the shared graphics and directGraphics fields: a reward
 * list, a stage map with legend and mission text, a timed curtain-and-sprite transition, tiled
 * wipe frames and text dialogs built from coded message tables. The screens read timing from ticks
 * through timerIndex and menuCount, and read or write state held in game. onWin runs a two-phase
 * wipe: stepInAnimation moves game.transitionStep up through gotoTable[0], then onWin sets the
 * step to gotoTable[1].length and stepOutAnimation counts it down before the state is cleared. The
 * fonts, images and tables must be loaded before any drawing method runs.
 */
import game.tiles.Callback;
import game.tiles.GameData;
import game.tiles.GameState;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.FullCanvas;
import java.io.InputStream;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

// Canvas that draws the game's screens: reward list, stage map, transitions,
// frame sprites and message dialogs.
public class GameCanvas extends FullCanvas implements Callback, Runnable {

    /**
     * State the screens read, such as hero records, map offset and effect spots; the wipe methods
     * also write its transition fields.
     */
    GameState game;
    public int mode = 1;
    public int screenWidth, screenHeight;
    public int centerX, centerY;
    Graphics graphics;
    DirectGraphics directGraphics;

    Font font;

    /**
     * Frame counters; timerIndex picks the entry that drives the transition phases and cursor
     * blink, menuCount the one for the map name blink.
     */
    int[] ticks;
    /**
     * Rows are picked by game.statRow and columns by the three stat selectors; message codes -122
     * to -120 insert these values.
     */
    public int[][] damageTable;
    /**
     * Looked up by the value passed to placeSprite for message codes -126 and -124.
     */
    String[] labels;
    int timerIndex, menuCount;
    Image[][] images;
    final byte intValue;
    final byte stepSize;

    /**
     * Fire effects rendered only in the last transition phase; null entries are skipped.
     */
    FireEffect[] sprites;
    private int textColor;
    /**
     * For each wipe frame, a list of {x, y, index into imageIds} tiles drawn from images[18][0].
     */
    public int[][][] byteLayers;
    /**
     * For each wipe frame, {x, y, width, height} rectangles filled black after the tiles.
     */
    public int[][][] animPoints;
    /**
     * Row 0 lists wipe frame numbers for the step-in phase, row 1 for the step-out phase.
     */
    private byte[][] gotoTable;
    private int[] bufferInts;
    /**
     * Message fragments picked by non-negative message codes; entries from index 6 on are chosen
     * by hero id.
     */
    public String[] textParts;
    /**
     * One code sequence per message: non-negative codes pick textParts, the negative codes from
     * -127 to -120 insert values.
     */
    public byte[][] messageCodes;
    /**
     * Two text lines for each of the three reward slots.
     */
    public String[][] rewardTexts;
    /**
     * DirectGraphics manipulation values, picked by the third entry of each byteLayers tile.
     */
    int[] imageIds;

    public void onCollide(int counter, int choice) {
        // Vertical centers of the cursor for the three reward rows and the "none" row at 215; a
        // choice outside 0–3 throws.
        int[] charXs = {45, 105, 165, 225};

        clearScreen();
        paintScrollArrows(counter, 1, 0, 25, 0, Graphics.LEFT);
        graphics.setColor(textColor);
        // When the game is not ready, only the background and arrows are drawn.
        if (!game.ready) {
            return;
        }

        // Each reward slot shows its sprite and texts once obtained, otherwise the unlock condition.
        if (game.heroRecords[game.player.heroId][21] == 1) {
            drawSprite(14, 10, 60, 33, Graphics.TOP | Graphics.LEFT);
            graphics.drawString(rewardTexts[0][0], 110, 35, Graphics.TOP
                | Graphics.LEFT);
            graphics.drawString(rewardTexts[0][1], 95, 50, Graphics.TOP
                | Graphics.LEFT);
        } else {
            graphics.drawString("未获得！获得条件：", 60, 30, Graphics.TOP
                | Graphics.LEFT);
            graphics.drawString("关内，达成百人斩", 60, 45, Graphics.TOP
                | Graphics.LEFT);
        }

        if (game.heroRecords[game.player.heroId][22] == 1) {
            drawSprite(14, 11, 60, 93, Graphics.TOP | Graphics.LEFT);
            graphics.drawString(rewardTexts[1][0], 110, 95,
                Graphics.TOP | Graphics.LEFT);
            graphics.drawString(rewardTexts[1][1], 110, 110,
                Graphics.TOP | Graphics.LEFT);
        } else {
            graphics.drawString("未获得！获得条件：", 60, 90, Graphics.TOP
                | Graphics.LEFT);
            graphics.drawString("最高连击数达到200", 60, 105, Graphics.TOP
                | Graphics.LEFT);
        }

        if (game.heroRecords[game.player.heroId][23] == 1) {
            drawSprite(14, 12, 60, 153, Graphics.TOP | Graphics.LEFT);
            graphics.drawString(rewardTexts[2][0], 110, 155,
                Graphics.TOP | Graphics.LEFT);
            graphics.drawString(rewardTexts[2][1], 110, 170,
                Graphics.TOP | Graphics.LEFT);
        } else {
            graphics.drawString("未获得！获得条件：", 60, 150, Graphics.TOP
                | Graphics.LEFT);
            graphics.drawString("通全关", 60, 165, Graphics.TOP
                | Graphics.LEFT);
        }

        graphics.drawString("不装备", 90, 215, Graphics.TOP
            | Graphics.LEFT);

        //c指针闪烁1-2
        int bx = 20 + (ticks[timerIndex] / 3) % 2;
        int by = charXs[choice];
        drawSprite(13, 20, bx, by, Graphics.HCENTER | Graphics.VCENTER);

        drawSoftKeys("ok", "cancel");
    }

    public void drawTile(int layer, int tileCount, int listLength) {
        // Titles and short names are indexed by stage, so layer must lie in 0–9.
        String[] titles =
            {"击败华雄", "击败董卓", "击败袁绍", "击退夏侯惇", "击退曹操", "击退曹仁",
            "成功撤出麦城", "击败孙权", "击败曹操", "击退曹仁"};
        String[] shortNames =
            {"华雄", "董卓", "袁绍", "夏侯惇", "曹操", "曹仁", "吕蒙", "孙权", "曹操", "曹仁"};

        clearScreen();
        // Five ground tiles 37 pixels apart cover x from 0 to 148.
        for (int k = 0; k < 5; k++) {
            drawSprite(13, 29, 37 * k, screenHeight - 30, Graphics.BOTTOM | Graphics.LEFT);
        }

        drawRegion(13, 27, 185, screenHeight - 30, Graphics.BOTTOM | Graphics.LEFT, 2);
        drawRegion(13, 70, 0, screenHeight - 40, Graphics.BOTTOM | Graphics.LEFT, 2);

        // step widens each frame 2 pixels beyond its area and gap moves the whole map 50 pixels
        // down.
        int step = 2;
        int gap = 50;
        // Stage 5 shows the map of stage 9 unless the branch route is set.
        if (layer == 5 && !game.branchRoute) {
            layer = 9;
        }
        // Each area gets a dark 3-pixel border and then a light 1-pixel inner line; an area at x
        // 10, width 20, with offset 0, gets a frame at x 8 that is 23 wide.
        for (int i = 0; i < GameData.mapAreas[layer].length; i++) {
            drawFrame(GameData.mapAreas[layer][i][0] + game.mapOffsetX - step, GameData.mapAreas[layer][i][1] + gap - step, GameData.mapAreas[layer][i][2] + step * 2 - 1,
                GameData.mapAreas[layer][i][3] + step * 2 - 1, 0x52524A, 3);
        }
        for (int i = 0; i < GameData.mapAreas[layer].length; i++) {
            drawFrame(GameData.mapAreas[layer][i][0] + game.mapOffsetX - step, GameData.mapAreas[layer][i][1] + gap - step, GameData.mapAreas[layer][i][2] + step * 2 - 1,
                GameData.mapAreas[layer][i][3] + step * 2 - 1, 0xDECECE, 1);
        }
        // The current area's frame is redrawn in orange tones over the plain one.
        int ss = GameData.mapAreas[layer][tileCount][0] + game.mapOffsetX;
        int mm = GameData.mapAreas[layer][tileCount][1] + gap;
        short msx = GameData.mapAreas[layer][tileCount][2];
        short msy = GameData.mapAreas[layer][tileCount][3];
        drawFrame(ss - step, mm - step, msx + step * 2 - 1, msy + step * 2 - 1, 0x9C4206, 3);
        drawFrame(ss - step, mm - step, msx + step * 2 - 1, msy + step * 2 - 1, 0xF0AD28, 1);
        // Blocked cells are filled black with a 1-pixel margin on every side.
        for (int i = 0; i < GameData.mapBlocks[layer].length; i++) {
            int cX = GameData.mapBlocks[layer][i][0] + game.mapOffsetX;
            int cY = GameData.mapBlocks[layer][i][1] + gap;
            short cW = GameData.mapBlocks[layer][i][2];
            short cH = GameData.mapBlocks[layer][i][3];
            graphics.setColor(0);
            graphics.fillRect(cX - 1, cY - 1, cW + 2, cH + 2);
        }
        // Fill is teal for explored areas and black for unexplored ones; the current area's purple
        // is set last, so it wins over both.
        for (int i = 0; i < GameData.mapAreas[layer].length; i++) {
            int cX = GameData.mapAreas[layer][i][0] + game.mapOffsetX;
            int cY = GameData.mapAreas[layer][i][1] + gap;
            short cW = GameData.mapAreas[layer][i][2];
            short cH = GameData.mapAreas[layer][i][3];
            graphics.setColor(0x114C5A);
            if (game.areaUnexplored[i]) {
                graphics.setColor(0x000000);
            }
            if (tileCount == i) {
                graphics.setColor(0x1F115C);
            }
            graphics.fillRect(cX + 1, cY + 1, cW - 3, cH - 3);
        }
        // legend
        graphics.setColor(0xDECECE);
        graphics.drawRect(20, 180, 10, 10);
        graphics.drawRect(20, 200, 10, 10);
        graphics.setColor(0x114C5A);
        graphics.fillRect(21, 201, 9, 9);
        graphics.setColor(0xF0AD28);
        graphics.drawRect(20, 220, 10, 10);
        graphics.setColor(0x1F115C);
        graphics.fillRect(21, 221, 9, 9);

        graphics.setColor(0xFFFFFF);
        graphics.drawString("未探索区域", 40, 180, Graphics.TOP
            | Graphics.LEFT);
        graphics.drawString("已探索区域", 40, 200, Graphics.TOP
            | Graphics.LEFT);
        graphics.drawString("当前所在区域", 40, 221, Graphics.TOP
            | Graphics.LEFT);
        // The boss name blinks: for ticks 0–1, 10–11 and so on it uses textColor, and at other
        // times it stays white.
        if (ticks[menuCount] / 2 % 5 == 0) {
            graphics.setColor(textColor);
        }
        // Only the last area of the stage carries the name, 10 pixels in and near its vertical
        // middle.
        for (int i = 0; i < GameData.mapAreas[layer].length; i++) {
            if (i == GameData.mapAreas[layer].length - 1) {
                graphics.drawString(shortNames[layer],
                    GameData.mapAreas[layer][i][0] + 10 + game.mapOffsetX, GameData.mapAreas[layer][i][1] +
                    (GameData.mapAreas[layer][i][3] >> 1) + gap - 5, Graphics.TOP | Graphics.LEFT);
            }
        }
        graphics.setColor(textColor);
        graphics.drawString("本关任务：", 10, screenHeight - 50, Graphics.BOTTOM | Graphics.LEFT);
        graphics.drawString(titles[layer], 100, screenHeight - 50, Graphics.BOTTOM | Graphics.LEFT);
    }

    /**
     * Width 3 fills a solid border inside the w by h box; width 1 draws a line inset by one pixel,
     * so it runs through the middle of a width-3 border drawn on the same box; any other width
     * only sets the colour.
     */
    void drawFrame(int sx, int sy, int w, int h, int color, int width) {
        graphics.setColor(color);
        if (width == 3) {
            graphics.fillRect(sx, sy, 3, h);
            graphics.fillRect(sx, sy, w, 3);
            graphics.fillRect(sx, sy + h - 3, w, 3);
            graphics.fillRect(sx + w - 3, sy, 3, h);
        } else if (width == 1) {
            graphics.fillRect(sx + 1, sy + 1, 1, h - 2);
            graphics.fillRect(sx + 1, sy + 1, w - 2, 1);
            graphics.fillRect(sx + 1, sy + h - 2, w - 2, 1);
            graphics.fillRect(sx + w - 2, sy + 1, 1, h - 2);
        }
    }

    public void drawTransition() {
        final int[] frameSteps = {2, 2, 3, 3, 4, 4, 3, 3};
        int gap = 12;

        // Ticks 0–29 open black halves 5 pixels per tick: at tick 0 they cover the screen, and at
        // tick 10 each has moved 50 pixels.
        if (ticks[timerIndex] < 30) {
            graphics.setColor(0);
            graphics.fillRect(0, 0 - ticks[timerIndex] * 5, screenWidth, centerY);
            graphics.fillRect(0, centerY + ticks[timerIndex] * 5, screenWidth, centerY);
        }
        else if (ticks[timerIndex] < 36) {
            // Ticks 30–35 drop the sprite 45 pixels per tick by its bottom edge, from y 0 at tick
            // 30 to 225 at tick 35.
            drawSprite(11, 1, screenWidth >> 1, 0 + (ticks[timerIndex] - 30) * 45,
                Graphics.BOTTOM | Graphics.HCENTER);
        } else if (ticks[timerIndex] < 37) {
            drawSprite(11, 1, screenWidth >> 1, -4, Graphics.TOP | Graphics.HCENTER);
        } else if (ticks[timerIndex] < 38) {
            // Ticks 37–39 show a white bar that narrows from 8 to 4 pixels.
            graphics.setColor(0xFFFFFF);
            graphics.fillRect(0, 291, screenWidth, 8);
        } else if (ticks[timerIndex] < 40) {
            graphics.setColor(0xFFFFFF);
            graphics.fillRect(0, 293, screenWidth, 4);
        } else if (ticks[timerIndex] < 45) {
            // Ticks 40–44 slide the two halves 13 pixels per tick and reveal sprite 3 through a
            // clip that widens 26 pixels per tick around the center.
            drawSprite(11, 2, centerX - gap - (ticks[timerIndex] - 40) * 13, 280,
                Graphics.TOP | Graphics.LEFT);
            drawSprite(11, 2, centerX + gap + (ticks[timerIndex] - 40) * 13, 280,
                Graphics.TOP | Graphics.RIGHT);
            graphics.setClip((screenWidth >> 1) - (ticks[timerIndex] - 40) * 13, 280,
                (ticks[timerIndex] - 40) * 26, 50);
            drawSprite(11, 3, screenWidth >> 1, 285, Graphics.TOP | Graphics.HCENTER);
            // The clip is reset, or every later drawing would be cut to the reveal strip.
            graphics.setClip(0, 0, screenWidth, screenHeight);
        } else {
            int i;
            if (sprites != null) {
                for (i = 0; i < this.sprites.length; ++i) {
                    if (sprites[i] != null) {
                        sprites[i].render(graphics);
                    }
                }
            }
            drawSprite(11, 2, 38, 280, Graphics.TOP | Graphics.LEFT);
            drawSprite(11, 2, 180, 280, Graphics.TOP | Graphics.LEFT);
            drawSprite(11, 3, screenWidth >> 1, 285, Graphics.TOP | Graphics.HCENTER);
        }

        // From tick 37 on, the top sprite stays fixed at the top edge over every phase.
        if (ticks[timerIndex] >= 37) {
            drawSprite(11, 1, screenWidth >> 1, 0, Graphics.TOP | Graphics.HCENTER);
        }
    }

    public void onPlayerDeath() {
        if (graphics == null) {
            return;
        }
        // The background is drawn first so the transition overlays it.
        clearScreen();
        drawSprite(11, 0, 0, 0, Graphics.TOP | Graphics.LEFT);
        drawTransition();
    }

    public boolean stepOutAnimation(Graphics g) {
        // With onWin setting the step to the row length, j counts 0, 1, 2 for a row of 3 as the
        // step falls 3, 2, 1; the next call finds j equal to the length and reports the end.
        int j = gotoTable[1].length - game.transitionStep;

        if (j == gotoTable[1].length) {
            return true;
        }
        drawFrameSprites(1, j);
        if (game.transitionStep > -1) {
            game.transitionStep--;
        }
        return game.transitionStep <= -1;
    }

    public boolean stepInAnimation(Graphics g, boolean repeat) {
        // Draws the frame for the current step and then advances it; with a row of 3, the call
        // made at step 2 returns true.
        drawFrameSprites(0, game.transitionStep);
        if (game.transitionStep < gotoTable[0].length) {
            game.transitionStep++;
        }
        if (game.transitionStep >= gotoTable[0].length) {
            return true;
        }
        return false;
    }

    public void drawFrameSprites(int type, int i) {
        // A negative index blanks the whole screen instead of drawing a frame.
        if (i < 0) {
            graphics.setColor(0);
            graphics.fillRect(0, 0, screenWidth, screenHeight);
            return;
        }

        byte t = gotoTable[type][i];
        int m = byteLayers[t].length;
        for (int j = 0; j < m; j++) {
            directGraphics.drawImage(images[18][0],
                byteLayers[t][j][0],
                byteLayers[t][j][1],
                Graphics.LEFT | Graphics.TOP,
                imageIds[byteLayers[t][j][2]]);
        }
        graphics.setColor(0);
        m = animPoints[t].length;
        for (int j = 0; j < m; j++) {
            graphics.fillRect(animPoints[t][j][0],
                animPoints[t][j][1],
                animPoints[t][j][2],
                animPoints[t][j][3]);
        }
    }

    /**
     * transitionState above zero means a wipe is running; 2 marks the closing phase, and
     * completion resets state and step to 0.
     */
    public void onWin() {
        if (game.transitionState <= 0 || graphics == null) {
            return;
        }
        if (game.transitionClosing) {
            if (stepOutAnimation(graphics)) {
                game.transitionClosing = false;
                game.transitionState = 0;
                game.transitionStep = 0;
            }
        } else {
            if (stepInAnimation(graphics, game.transitionClosing)) {
                // The out phase starts at the full row length, which stepOutAnimation maps to
                // frame 0.
                game.transitionStep = gotoTable[1].length;
                game.transitionClosing = true;
                game.transitionState = 2;
            }
        }
    }

    // Draws text in rows of fixed-width cells; "|" starts a new row.
    void drawTextGrid(Graphics g, String s, int a, int b, int c,
        int j, int idx) {
        // Cells are 18 pixels wide, numLines is the cell count per row, and leftover width centers
        // the grid; sub moves later characters to other cells.
        int i = 0;
        int x = a, y = b, w = c;
        String h = "";
        int sw = 18;
        int sh = font.getHeight();
        int numLines = w / sw;
        int offsetX = w % sw / 2;
        g.setColor(idx);
        int sub = 0;
        for (i = 0; i < s.length(); i++) {
            h = s.substring(i, i + 1);
            // A "|" mid-row skips to the next row start, and one at a row start takes no cell;
            // with 10 cells, "ab|c" puts c at row 1, column 0, because sub grows by 10-2-1=7.
            if (h.equals("|") || h == null) {
                if ((i + sub) % numLines == 0) {
                    sub--;
                } else {
                    sub += numLines - ((i + sub) % numLines) - 1;
                }
                continue;
            }
            g.drawString(h, x + offsetX + ((i + sub) % numLines) * sw,
                y + (sh + 1) * ((i + sub) / numLines), 0x14);
        }
    }

    // Draws text in vertical columns running from right to left; "|" starts a new column.
    void drawTextLines(Graphics g, String s, int a, int b, int c, int j,
        int idx) {
        int i = 0;
        int x = a, y = b, w = c;
        String h = "";
        // Column spacing uses the width of a CJK glyph plus 5 pixels.
        int sw = font.charWidth('国');
        // A zero glyph width would stack every column at x, so 16 is used instead.
        if (sw == 0) {
            sw = 16;
        }
        int sh = font.getHeight();
        // numLines is the number of characters per column; with a 16-pixel font and w 100, each
        // column takes 6 with a top margin of 2.
        int numLines = w / sh;
        int offsetX = x;
        int offsetY = w % sh / 2;
        g.setColor(idx);
        int sub = 0;
        for (i = 0; i < s.length(); i++) {
            h = s.substring(i, i + 1);
            if (h.equals("|") || h == null) {
                if ((i + sub) % numLines == 0) {
                    sub--;
                } else {
                    sub += numLines - ((i + sub) % numLines) - 1;
                }
                continue;
            }
            offsetX = x - (sw + 5) * ((i + sub) / numLines);

            // Characters whose column falls off screen are not drawn but still use their slot.
            if (offsetX < 0 || offsetX > screenWidth + 32) {
                continue;
            }
            g.drawString(h, offsetX, y + offsetY + ((i + sub) % numLines) * sh, 20);
        }
    }

    private Image[] splitImages(byte[] data, int[] len) {

        // The blobs lie back to back in data, len[i] bytes each; if any decode fails, the whole
        // result is null.
        Image[] result = new Image[len.length];
        int pos = 0;
        try {

            for (int i = 0; i < len.length; i++) {
                result[i] = Image.createImage(data, pos, len[i]);
                pos += len[i];
            }
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Reads the summed lengths of bytes from a resource, subtracting bsw from each byte.
    private byte[] readResourceBytes(int[] lengths, String filename, int bsw) {
        // The buffer size is the sum of all lengths, so it holds every blob for splitImages.
        int pos = 0;
        for (int i = 0; i < lengths.length; i++) {
            pos += lengths[i];
        }
        byte[] b = new byte[pos];
        try {
            // A missing resource yields a null stream whose read throws, and the method then
            // returns null.
            InputStream is = getClass().getResourceAsStream(filename);
            int ss = 0;
            for (int i = 0; i < pos; i++) {
                ss = is.read();
                b[i] = (byte) (ss - bsw);
            }
            is.close();
            is = null;
            return b;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void drawSpecialEffects(int anim, int solidTable) {
        // Each spot of the current effect group and index is {x, y, direction}.
        for (int i = 0; i < game.effectSpots[game.effectGroup][game.effectIndex].length; i++) {
            drawCharacterImage(game.effectSpots[game.effectGroup][game.effectIndex][i][2],
                anim, game.effectSpots[game.effectGroup][game.effectIndex][i][0], game.effectSpots[game.effectGroup][game.effectIndex][i][1]);
        }
    }

    private void drawCharacterImage(int n, int anim, int rx, int ry) {
        // per direction: anchor, x offset, y offset, transform
        int[][] aa = {
            {Graphics.LEFT | Graphics.TOP, 0, 20, 2},
            {Graphics.LEFT | Graphics.TOP, 0, 20, 0},
            {Graphics.LEFT | Graphics.TOP, 0, 20, 0},
            {Graphics.LEFT | Graphics.TOP, 0, 20, 1}};
        int ax = game.viewX + rx;
        int by = game.viewY + ry;

        // Directions 0 and 2 shift by anim horizontally with sprite 86; the others shift
        // vertically with sprite 87.
        if (n == 0 || n == 2) {
            drawRegion(13, 86, ax + aa[n][1] + anim, by + aa[n][2], aa[n][0], aa[n][3]);
        } else {
            drawRegion(13, 87, ax + aa[n][1], by + aa[n][2] + anim, aa[n][0], aa[n][3]);
        }
    }

    private void drawDialog(int x, int y, int w, int h, int dialogType,
        String str) {
        graphics.setColor(0);
        // The black backing is a fixed 199 by 118 box; the text area is 185 wide, which gives 10
        // cells per row.
        graphics.fillRect(x, y, 199, 118);
        drawPanel(x, y, w, 0);
        drawTextGrid(graphics, str, x + 9, y + 8, 185, 75, textColor);
        drawSprite(13, 19, x + 96, y + 125, Graphics.HCENTER | Graphics.BOTTOM);
        drawSprite(13, 31, x + 96, y + 121, Graphics.HCENTER | Graphics.BOTTOM);
    }

    // Builds a message from text parts and value codes, then shows it in a dialog.
    public void placeSprite(int tableLocation, int value) {
        // -1 and indexes past the table mean no message, so nothing is drawn.
        if (tableLocation == -1 || tableLocation >= messageCodes.length) {
            return;
        }

        String s = "";
        for (int i = 0; i < messageCodes[tableLocation].length; i++) {
            if (messageCodes[tableLocation][i] < 0) {
                if (messageCodes[tableLocation][i] == -127) {
                    // value can pack two numbers: 12034 gives 34 for code -127 and 12 for code
                    // -125.
                    s += value % 1000;
                }
                if (messageCodes[tableLocation][i] == -126) {
                    s += labels[value];
                }
                if (messageCodes[tableLocation][i] == -125) {
                    s += value / 1000;
                }
                if (messageCodes[tableLocation][i] == -124) {
                    // The char plus string gives the label with a leading space.
                    s += ' ' + labels[value];
                }
                if (messageCodes[tableLocation][i] == -123) {
                    s += "" + textParts[6 + game.player.heroId];
                }
                if (messageCodes[tableLocation][i] == -122) {
                    s += "" + damageTable[game.statRow][game.firstStat];
                }
                if (messageCodes[tableLocation][i] == -121) {
                    s += "" + damageTable[game.statRow][game.secondStat];
                }
                if (messageCodes[tableLocation][i] == -120) {
                    s += "" + damageTable[game.statRow][game.thirdStat];
                }
            } else {
                s += textParts[messageCodes[tableLocation][i]];
            }
        }

        drawDialog(20, 110, 5, 4, 1, s);
    }

    public void onPause() {
        // Asks for garbage collection and yields the thread while paused.
        Runtime.getRuntime().gc();
        Thread.yield();
    }
}
