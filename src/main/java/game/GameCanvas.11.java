package game;

import engine.core.data.CanvasCallback;
import engine.core.data.GameData;
import engine.core.data.GameState;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.FullCanvas;
import java.io.InputStream;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends FullCanvas implements CanvasCallback, Runnable {
    GameState state;
    public int screenWidth;
    public int screenHeight;
    public int centerX;
    public int centerY;
    Graphics graphics;
    DirectGraphics directGraphics;
    Font font;
    int[] frameCounters;
    String[] labels;
    int counterIndex;
    int index;
    Image[][] images;
    TouchArea[] sprites;
    private int textColor;
    public int[][][] animFrames;
    public int[][][] blockRects;
    private byte[][] frameSequences;
    public String[][] dialogs;
    final byte mode2;
    int[] clipFlags;
    int selected;
    public byte phase;

    public void drawAchievements(int text, int position) {
        int[] positions = { 35, 95, 155, 220 };
        clearScreen();
        drawRegionAt(text, 1, 0, 25, 0, 4);
        graphics.setColor(textColor);
        // Until records load, only the header is drawn, with no cursor and no soft keys.
        if (!state.recordsLoaded) return;
        // Save flags 21-23 of the current slot select the three unlocked rows. Position 3 is the
        // "不装备" row.
        if (state.saveData[state.profile.slot][21] == 1) {
            drawFrame(14, 10, 60, 33, Graphics.TOP | Graphics.LEFT);
            graphics.drawString(dialogs[0][0], 110, 30, Graphics.TOP | Graphics.LEFT);
            graphics.drawString(dialogs[0][1], 95, 50, Graphics.TOP | Graphics.LEFT);
        } else {
            graphics.drawString("未获得！获得条件：", 60, 30, Graphics.TOP | Graphics.LEFT);
            graphics.drawString("关内，达成百人斩", 60, 50, Graphics.TOP | Graphics.LEFT);
        }
        if (state.saveData[state.profile.slot][22] == 1) {
            drawFrame(14, 11, 60, 93, Graphics.TOP | Graphics.LEFT);
            graphics.drawString(dialogs[1][0], 110, 90, Graphics.TOP | Graphics.LEFT);
            graphics.drawString(dialogs[1][1], 110, 110, Graphics.TOP | Graphics.LEFT);
        } else {
            graphics.drawString("未获得！获得条件：", 60, 90, Graphics.TOP | Graphics.LEFT);
            graphics.drawString("最高连击数达到200", 60, 110, Graphics.TOP | Graphics.LEFT);
        }
        if (state.saveData[state.profile.slot][23] == 1) {
            drawFrame(14, 12, 60, 153, Graphics.TOP | Graphics.LEFT);
            graphics.drawString(dialogs[2][0], 110, 150, Graphics.TOP | Graphics.LEFT);
            graphics.drawString(dialogs[2][1], 110, 170, Graphics.TOP | Graphics.LEFT);
        } else {
            graphics.drawString("未获得！获得条件：", 60, 150, Graphics.TOP | Graphics.LEFT);
            graphics.drawString("通全关", 60, 170, Graphics.TOP | Graphics.LEFT);
        }
        graphics.drawString("不装备", 90, 215, Graphics.TOP | Graphics.LEFT);
        // Cursor wobbles one pixel sideways
        int xOffset = 20 + frameCounters[counterIndex] / 3 % 2;
        int yOffset = positions[position];
        drawFrame(13, 20, xOffset, yOffset, Graphics.HCENTER | Graphics.VCENTER);
        drawOkCancel("ok", "cancel");
    }

    public void drawStageMap(int stage, int area, int flags) {
        String[] missions = new String[]{
                "击败华雄", "击败董卓", "击败袁绍", "击退夏侯惇", "击退曹操", "击退曹仁", "撤出麦城", "击败孙权", "击败曹操", "击退曹仁"
        };
        String[] bossNames = new String[]{"华雄", "董卓", "袁绍", "夏侯", "曹操", "曹仁", "吕蒙", "孙权", "曹操", "曹仁"};
        clearScreen();

        for (int col = 0; col < 5; col++) {
            drawFrame(13, 29, 37 * col, this.screenHeight - 30, Graphics.BOTTOM | Graphics.LEFT);
        }
        drawFrameTransformed(13, 27, 185, this.screenHeight - 30, Graphics.BOTTOM | Graphics.LEFT, 2);
        drawFrameTransformed(13, 70, 0, this.screenHeight - 40, Graphics.BOTTOM | Graphics.LEFT, 2);

        int pad = 2;
        int top = 50;
        // Stage 5 uses layout 9 until the branch is unlocked. Both show the same mission text.
        if (stage == 5 && !this.state.branchUnlocked) {
            stage = 9;
        }

        // All dark 3px frames are drawn before any light 1px lines, so a neighbour's thick frame
        // cannot cover a thin line.
        for (int n = 0; n < GameData.charRects[stage].length; n++) {
            this.drawBorder(GameData.charRects[stage][n][0] + this.state.mapOffsetX - pad,
                    GameData.charRects[stage][n][1] + top - pad,
                    GameData.charRects[stage][n][2] + pad * 2 - 1,
                    GameData.charRects[stage][n][3] + pad * 2 - 1, 5395018, 3);
        }
        for (int n = 0; n < GameData.charRects[stage].length; n++) {
            this.drawBorder(GameData.charRects[stage][n][0] + this.state.mapOffsetX - pad,
                    GameData.charRects[stage][n][1] + top - pad,
                    GameData.charRects[stage][n][2] + pad * 2 - 1,
                    GameData.charRects[stage][n][3] + pad * 2 - 1, 14601934, 1);
        }

        int areaX = GameData.charRects[stage][area][0] + this.state.mapOffsetX;
        int areaY = GameData.charRects[stage][area][1] + top;
        short areaWidth = GameData.charRects[stage][area][2];
        short areaHeight = GameData.charRects[stage][area][3];
        // The current area's frame is drawn again in its own colours, on top of the shared frames.
        this.drawBorder(areaX - pad, areaY - pad, areaWidth + pad * 2 - 1, areaHeight + pad * 2 - 1, 10240518, 3);
        this.drawBorder(areaX - pad, areaY - pad, areaWidth + pad * 2 - 1, areaHeight + pad * 2 - 1, 15772968, 1);

        for (int n = 0; n < GameData.roadRects[stage].length; n++) {
            int x = GameData.roadRects[stage][n][0] + this.state.mapOffsetX;
            int y = GameData.roadRects[stage][n][1] + top;
            short width = GameData.roadRects[stage][n][2];
            short height = GameData.roadRects[stage][n][3];
            this.graphics.setColor(0);
            // Roads are drawn after the frames, with a 1px margin, so they cut through the
            // borders.
            this.graphics.fillRect(x - 1, y - 1, width + 2, height + 2);
        }

        for (int n = 0; n < GameData.charRects[stage].length; n++) {
            int x = GameData.charRects[stage][n][0] + this.state.mapOffsetX;
            int y = GameData.charRects[stage][n][1] + top;
            short width = GameData.charRects[stage][n][2];
            short height = GameData.charRects[stage][n][3];
            this.graphics.setColor(1133658);
            if (this.state.areaHidden[n]) {
                this.graphics.setColor(0);
            }

            // The current area overrides the hidden and explored colours.
            if (area == n) {
                this.graphics.setColor(2036060);
            }

            this.graphics.fillRect(x + 1, y + 1, width - 3, height - 3);
        }

        // Legend
        this.graphics.setColor(14601934);
        this.graphics.drawRect(20, 180, 10, 10);
        this.graphics.drawRect(20, 200, 10, 10);
        this.graphics.setColor(1133658);
        this.graphics.fillRect(21, 201, 9, 9);
        this.graphics.setColor(15772968);
        this.graphics.drawRect(20, 220, 10, 10);
        this.graphics.setColor(2036060);
        this.graphics.fillRect(21, 221, 9, 9);
        this.graphics.setColor(16777215);
        this.graphics.drawString("未探索区域", 40, 180, Graphics.TOP | Graphics.LEFT);
        this.graphics.drawString("已探索区域", 40, 200, Graphics.TOP | Graphics.LEFT);
        this.graphics.drawString("当前所在区域", 40, 221, Graphics.TOP | Graphics.LEFT);
        // Boss name blinks
        if (this.frameCounters[this.index] / 2 % 5 == 0) {
            this.graphics.setColor(this.textColor);
        }

        for (int n = 0; n < GameData.charRects[stage].length; n++) {
            // Only the last rect of the stage gets the boss name.
            if (n == GameData.charRects[stage].length - 1) {
                this.graphics.drawString(bossNames[stage], GameData.charRects[stage][n][0] + 10 + this.state.mapOffsetX,
                        GameData.charRects[stage][n][1] + (GameData.charRects[stage][n][3] >> 1) + top - 5,
                        Graphics.TOP | Graphics.LEFT);
            }
        }

        this.graphics.setColor(this.textColor);
        this.graphics.drawString("本关任务：", 10, this.screenHeight - 50, Graphics.BOTTOM | Graphics.LEFT);
        this.graphics.drawString(missions[stage], 100, this.screenHeight - 50, Graphics.BOTTOM | Graphics.LEFT);
        this.drawOkCancel("", "cancel");
    }

    /**
     * Draws inside the given box. Thickness 1 is inset by 1px, so it lies within a thickness-3
     * frame drawn at the same box. Any other thickness draws nothing.
     */
    void drawBorder(int x, int y, int width, int height, int color, int thick) {
        this.graphics.setColor(color);
        if (thick == 3) {
            this.graphics.fillRect(x, y, 3, height);
            this.graphics.fillRect(x, y, width, 3);
            this.graphics.fillRect(x, y + height - 3, width, 3);
            this.graphics.fillRect(x + width - 3, y, 3, height);
        } else if (thick == 1) {
            this.graphics.fillRect(x + 1, y + 1, 1, height - 2);
            this.graphics.fillRect(x + 1, y + 1, width - 2, 1);
            this.graphics.fillRect(x + 1, y + height - 2, width - 2, 1);
            this.graphics.fillRect(x + width - 2, y + 1, 1, height - 2);
        }

    }

    public void drawTransition() {
        int[] bounce = new int[]{2, 2, 3, 3, 4, 4, 3, 3};
        int gap = 12;
        // Timeline by counter. Frames 0-29: black halves slide apart 5px per frame. 30-35: piece 1
        // drops 45px per frame. 36: it settles at -4. 37-39: white bar, first 8px then 4px. 40-44:
        // side pieces open 13px per frame. 45 and later: static layout with sprites.
        if (this.frameCounters[this.counterIndex] < 30) {
            this.graphics.setColor(0);
            this.graphics.fillRect(0, 0 - this.frameCounters[this.counterIndex] * 5, this.screenWidth, this.centerY);
            this.graphics.fillRect(0, this.centerY + this.frameCounters[this.counterIndex] * 5, this.screenWidth, this.centerY);
        } else if (this.frameCounters[this.counterIndex] < 36) {
            int x = this.screenWidth >> 1;
            int y = 0 + (this.frameCounters[this.counterIndex] - 30) * 45;
            drawFrame(11, 1, x, y, Graphics.BOTTOM | Graphics.HCENTER);
        } else if (this.frameCounters[this.counterIndex] < 37) {
            int x = this.screenWidth >> 1;
            drawFrame(11, 1, x, -4, Graphics.TOP | Graphics.HCENTER);
        } else if (this.frameCounters[this.counterIndex] < 38) {
            this.graphics.setColor(16777215);
            this.graphics.fillRect(0, 291, this.screenWidth, 8);
        } else if (this.frameCounters[this.counterIndex] < 40) {
            this.graphics.setColor(16777215);
            this.graphics.fillRect(0, 293, this.screenWidth, 4);
        } else if (this.frameCounters[this.counterIndex] < 45) {
            int leftX = this.centerX - gap - (this.frameCounters[this.counterIndex] - 40) * 13;
            drawFrame(11, 2, leftX, 280, Graphics.TOP | Graphics.LEFT);
            int rightX = this.centerX + gap + (this.frameCounters[this.counterIndex] - 40) * 13;
            drawFrame(11, 2, rightX, 280, Graphics.TOP | Graphics.RIGHT);
            // Reveals piece 3 through a window 26px wider each frame, centred on the screen. The
            // clip is reset right after, so later drawing is not cut off.
            this.graphics.setClip((this.screenWidth >> 1) - (this.frameCounters[this.counterIndex] - 40) * 13, 280, (this.frameCounters[this.counterIndex] - 40) * 26, 50);
            int x = this.screenWidth >> 1;
            drawFrame(11, 3, x, 285, Graphics.TOP | Graphics.HCENTER);
            this.graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
        } else {
            if (this.sprites != null) {
                for (int n = 0; n < this.sprites.length; n++) {
                    if (this.sprites[n] != null) {
                        this.sprites[n].draw(this.graphics);
                    }
                }
            }

            drawFrame(11, 2, 38, 280, Graphics.TOP | Graphics.LEFT);
            drawFrame(11, 2, 180, 280, Graphics.TOP | Graphics.LEFT);
            int x = this.screenWidth >> 1;
            drawFrame(11, 3, x, 285, Graphics.TOP | Graphics.HCENTER);
        }

        // Drawn last, so from counter 37 on piece 1 stays on top of everything else.
        if (this.frameCounters[this.counterIndex] >= 37) {
            int x = this.screenWidth >> 1;
            drawFrame(11, 1, x, 0, Graphics.TOP | Graphics.HCENTER);
        }

    }

    public void paintScreen() {
        // Does nothing until a Graphics has been set.
        if (this.graphics == null) {
            return;
        }

        this.clearScreen();
        drawFrame(11, 0, 0, 0, Graphics.TOP | Graphics.LEFT);
        this.drawTransition();
    }

    public boolean stepBackward(Graphics g) {
        // Counts frames from the start of sequence 1 as frameStep falls. With frameStep equal to
        // the length, index 0 is drawn. At frameStep 0 the index equals the length, so it returns
        // true without drawing.
        int frameIndex = this.frameSequences[1].length - this.state.frameStep;
        if (frameIndex == this.frameSequences[1].length) {
            return true;
        }
        this.drawSequenceFrame(1, frameIndex);
        if (this.state.frameStep > -1) {
            this.state.frameStep--;
        }
        return this.state.frameStep <= -1;
    }

    public boolean stepForward(Graphics g, boolean reversing) {
        // frameStep must be below the length of sequence 0 here. It is drawn first and then
        // advanced, so the last frame is drawn on the call that returns true.
        this.drawSequenceFrame(0, this.state.frameStep);
        if (this.state.frameStep < this.frameSequences[0].length) {
            ++this.state.frameStep;
        }
        if (this.state.frameStep >= this.frameSequences[0].length) {
            return true;
        }
        return false;
    }

    public void drawSequenceFrame(int sequenceIndex, int tileIndex) {
        // A negative step clears the screen to black instead of indexing the sequence.
        if (tileIndex < 0) {
            this.graphics.setColor(0);
            this.graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
            return;
        }
        byte frame = this.frameSequences[sequenceIndex][tileIndex];
        int count = this.animFrames[frame].length;

        for (int n = 0; n < count; ++n) {
            // Each part is {x, y, transform index}, and each is a piece of images[18][0]. The
            // black blockRects are filled afterwards, so they cover the parts.
            this.directGraphics.drawImage(this.images[18][0], this.animFrames[frame][n][0], this.animFrames[frame][n][1], Graphics.TOP | Graphics.LEFT, this.clipFlags[this.animFrames[frame][n][2]]);
        }

        this.graphics.setColor(0);
        int blockCount = this.blockRects[frame].length;

        for (int n = 0; n < blockCount; ++n) {
            this.graphics.fillRect(this.blockRects[frame][n][0], this.blockRects[frame][n][1], this.blockRects[frame][n][2], this.blockRects[frame][n][3]);
        }

    }

    public void updateFrameAnimation() {
        if (this.state.transitionState > 0 && this.graphics != null) {
            if (this.state.reversing) {
                if (this.stepBackward(this.graphics)) {
                    this.state.reversing = false;
                    this.state.transitionState = 0;
                    this.state.frameStep = 0;
                }
            } else if (this.stepForward(this.graphics, this.state.reversing)) {
                // Starting at the full length makes stepBackward begin at index 0 of sequence 1.
                this.state.frameStep = this.frameSequences[1].length;
                this.state.reversing = true;
                this.state.transitionState = 2;
            }
        }

    }

    // Horizontal text in fixed 18px cells; "|" starts a new line
    void drawWrappedText(Graphics graphics, String text, int x, int y, int width, int cols, int color) {
        int xoff = 18;
        int yoff = this.font.getHeight() + 1;

        // Width must be at least 18, or maxcols is 0 and the modulo below throws
        // ArithmeticException. Width 200 gives 11 cells with a 1px left pad.
        int maxcols = width / xoff;

        int leftPadding = width % xoff / 2;

        graphics.setColor(color);

        int nextLinePos = 0;
        for (int i = 0; i < text.length(); i++) {
            String sign = text.substring(i, i + 1);

            if (sign.equals("|") || sign == null) {
                // Puts the next glyph at column 0 of the next line, because the "|" itself uses
                // index i. With maxcols 11 and "|" at slot 4, nextLinePos grows by 6, so the glyph
                // at i=5 lands in slot 11 (row 1, col 0).
                if ((i + nextLinePos) % maxcols != 0) {
                    nextLinePos += maxcols - (i + nextLinePos) % maxcols - 1;
                } else {
                    // A "|" that already falls at column 0 gives back its slot, so no blank line
                    // appears.
                    nextLinePos--;
                }
            } else {

                graphics.drawString(sign, x + leftPadding + xoff * ((i + nextLinePos) % maxcols), y + yoff * ((i + nextLinePos) / maxcols), Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    // Vertical text, columns running right to left; "|" starts a new column
    void drawColumnText(Graphics graphics, String text, int x, int y, int height, int rows, int color) {
        int xoff = this.font.charWidth('国');
        // A zero char width would make maxrows 0 and the modulo throw, so 16 is used instead.
        if (xoff == 0) xoff = 16;
        int yoff = this.font.getHeight();

        int maxrows = height / xoff;

        int leftPadding = rows % yoff / 2;

        graphics.setColor(color);

        int nextLinePos = 0;
        for (int i = 0; i < text.length(); i++) {
            String sign = text.substring(i, i + 1);

            if (sign.equals("|") || sign == null) {
                // Same line-break rule as drawWrappedText, counted in rows instead of columns.
                if ((i + nextLinePos) % maxrows != 0) {
                    nextLinePos += maxrows - (i + nextLinePos) % maxrows - 1;
                } else {
                    nextLinePos--;
                }
            } else {
                // Each new column moves left by one char width plus 5px. Glyphs whose x falls
                // outside 0..screenWidth+32 are skipped.
                int drawX = x - (xoff + 5) * ((i + nextLinePos) / maxrows);
                if (drawX >= 0 && drawX <= this.screenWidth + 32) {
                    graphics.drawString(sign, drawX, y + leftPadding + yoff * ((i + nextLinePos) % maxrows), Graphics.TOP | Graphics.LEFT);
                }
            }
        }
    }

    private Image[] splitImages(byte[] data, int[] lengths) {
        Image[] result = new Image[lengths.length];
        int offset = 0;

        try {
            for (int n = 0; n < lengths.length; n++) {
                // The data holds the images end to end. Lengths {100, 50} give slices at offsets 0
                // and 100. Any failure returns null for the whole set, not a partial array.
                result[n] = Image.createImage(data, offset, lengths[n]);
                offset += lengths[n];
            }

            return result;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    // Reads the resource, subtracting the key from every byte
    private byte[] loadResourceBytes(int[] lengths, String path, int key) {
        // Exactly the sum of lengths is read, so this buffer matches what splitImages slices.
        int total = 0;

        for (int n = 0; n < lengths.length; n++) {
            total += lengths[n];
        }

        byte[] data = new byte[total];

        try {
            InputStream stream = this.getClass().getResourceAsStream(path);

            for (int n = 0; n < total; n++) {
                // read() gives -1 at end of stream. That still becomes a byte here, not an
                // exception.
                data[n] = (byte) (stream.read() - key);
            }

            stream.close();
            return data;
        } catch (Exception ex) {
            ex.printStackTrace();
            return null;
        }
    }

    private void drawOverlayEntries(int offset, int unused) {
        for (int n = 0; n < this.state.overlayEntries[this.state.overlayGroup][this.state.overlayPage].length; n++) {
            // Each entry is passed in the order (entry[2], offset, entry[0], entry[1]).
            this.drawButtons(this.state.overlayEntries[this.state.overlayGroup][this.state.overlayPage][n][2], offset, this.state.overlayEntries[this.state.overlayGroup][this.state.overlayPage][n][0], this.state.overlayEntries[this.state.overlayGroup][this.state.overlayPage][n][1]);
        }
    }
}
