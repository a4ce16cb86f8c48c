package game;

import engine.core.game.CanvasCallback;
import engine.core.game.GameState;
import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Full-screen canvas that draws the menus, hint pages and result screens from the shared
 * GameState. Drawing goes through the graphics field. Only drawUpgradeHint and drawReturnHint
 * return early when it is null.
 */
public class GameCanvas extends FullCanvas implements CanvasCallback, Runnable {
    GameState state;
    public int charIndex = 1;
    public int byteSlot = 0;
    public int screenWidth;
    public int screenHeight;
    public int centerX;
    public int centerY;
    public final byte canvasMode;
    Graphics graphics;
    Font font;
    int[] frameCounters;
    String[] infoLines;
    String[] labels;
    int counterIndex;
    int lives;
    private int textColor;
    private int[][] blockMap;
    private byte[][] levelEnemyTypes;
    String[] hints2;
    final byte mode;
    final byte mode2;
    int selected;
    int frameCount;
    private String[] dialogTexts;
    private int jumpIndex;
    int arrowFrameA;
    public byte phase;
    public byte stage;

    public void onTick(int tick) {

    }

    public void drawUpgradeHint(int y) {
        if (this.graphics == null) {
            return;
        }

        // Each row is {frame, x offset from centerX, y} for a region-10 piece, drawn with a
        // left/top anchor.
        short[][] arr = new short[][]{{3, -33, 25}, {2, -35, 70}, new short[]{0, 0x8, 0x3c}, new short[]{4, 0x16, 0x6e}, new short[]{8, 0, 0x6e}};
        this.clearScreen();
        this.graphics.setColor(16711680);
        this.drawBackground(0, 0);

        for (int i = 0; i < arr.length; i++) {
            this.drawRegionAt(10, arr[i][0], this.centerX + arr[i][1], arr[i][2], 4 | 0x10);
        }

        this.graphics.setColor(0);
        this.graphics.fillRect(36, 160, 166, 98);
        this.drawFrameGrid(36, 160, 4, 1);
        this.graphics.setColor(this.textColor);
        this.graphics.setColor(this.textColor);
        this.graphics.drawString("\u8bf7\u5f00\u542f\u5404\u79cd\u5347\u7ea7\u4e0a", this.centerX, 205, 32 | 1);
        this.graphics.drawString("\u9650\u63d0\u5347\u4e3b\u89d2\u80fd\u529b\uff01", this.centerX, 225, 32 | 1);
        this.drawOkCancel("", "cancel");
    }

    public void drawReturnHint() {
        if (this.graphics == null) {
            return;
        }

        this.clearScreen();
        this.drawRegionAt(11, 0, 0, 0, 4 | 0x10);
        this.drawRegionAt(13, 21, 0, 0x1a, 4 | 0x10);
        int frame = 0;

        if (this.state.player.roleId != 0) {
            frame = 2;
        }

        this.drawRegionAt(13, frame, 0x4, 0x1e, 4 | 0x10);
        this.graphics.setColor(16777215);
        // Clips drawing to a strip revealWidth wide at the right edge, so the column text shows
        // only inside it.
        this.graphics.setClip(this.screenWidth - this.state.revealWidth, 0, this.state.revealWidth, 300);
        // dialogTexts is indexed by roleId, so every roleId needs an entry.
        this.drawColumnText(this.graphics, this.dialogTexts[this.state.player.roleId], 210, 3, this.screenWidth, this.screenHeight, 16777215);
        // The full-screen clip is restored here, or the prompt below would be cut to the strip.
        this.graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
        this.graphics.setColor(this.textColor);
        this.graphics.drawString("0\u952e\u8fd4\u56de", this.centerX, this.screenHeight - 5, 32 | 1);
    }

    public void drawResultScreen(int resultType, int rank) {
        this.drawBackground(3, 0);
        // Row n-1 holds n x offsets from centerX, spread evenly around the center. For example,
        // three icons sit at +45, 0 and -45.
        byte[][] image = new byte[][]{{0}, {20, -20}, {45, 0, -45}, {38, 13, -13, -38}, {50, 25, 0, -25, -50}};

        short y;
        String[] string;
        this.graphics.setColor(this.textColor);
        y = 45;
        // The two halves meet at centerX. This one is anchored by its right edge and the next by
        // its left edge.
        this.drawRegionAt(13, 0x12, this.centerX, y, 8 | 0x20);
        this.drawSprite(13, 0x12, this.centerX, y, 4 | 0x20, 2);

        if (resultType == 0) {
            this.graphics.drawString(this.labels[this.state.levelIndex], this.centerX, 41, 32 | 1);
            this.drawRegionAt(13, 21, 45, 111, 32 | 1);
            int drawOption = 0;
            if (this.state.player.roleId != 0) {
                drawOption = 2;
            }
            this.drawRegionAt(13, drawOption, 45, 'k', 32 | 1);
            this.graphics.drawString("\u83b7\u5f97\u6740\u6c14\uff1a", 86, 78, 4 | 0x20);
            this.graphics.drawString("\u6b66\u5c06\u51fb\u7834\uff1a", 86, 105, 4 | 0x20);
            this.graphics.drawString("\u654c\u5175\u51fb\u7834\uff1a", 86, 132, 4 | 0x20);
            this.graphics.drawString("\u4f24\u8840\u603b\u91cf\uff1a", 86, 159, 4 | 0x20);
            this.graphics.drawString("\u6700\u9ad8\u8fde\u51fb\uff1a", 86, 186, 4 | 0x20);

            // The tallies only start moving after the frame counter passes 20.
            if (this.frameCounters[this.counterIndex] > 20) {
                // count the shown value up towards resultStats[0] one digit at a time
                if (this.state.resultStats[0] % 10 > this.state.resultStats[4] % 10) {
                    this.state.resultStats[4]++; //ones
                } else if ((this.state.resultStats[0] / 10) % 10 > (this.state.resultStats[4] / 10) % 10) {
                    this.state.resultStats[4] += 10; //tens
                } else if ((this.state.resultStats[0] / 100) % 10 > (this.state.resultStats[4] / 100) % 10) {
                    this.state.resultStats[4] += 100;//hundreds
                } else if ((this.state.resultStats[0] / 1000) % 10 > (this.state.resultStats[4] / 1000) % 10) {
                    this.state.resultStats[4] += 1000; //thousands
                } else if (this.state.resultStats[1] <= this.state.resultStats[5] && this.state.resultStats[2] <= this.state.resultStats[6] && this.state.resultStats[3] <= this.state.resultStats[7]) {
                    if (this.state.resultStats[8] > 0) {
                        this.state.resultStats[8]--;
                        this.graphics.setColor(16777215);
                        this.graphics.fillRect(0, 254, this.screenWidth, 0);
                    } else if (this.state.resultStats[8] == 0) {
                        this.state.resultStats[8] = this.state.evaluate(0);
                    } else if (this.state.resultStats[9] > 0) {
                        this.state.resultStats[9]--;
                        this.graphics.setColor(16777215);
                        this.graphics.fillRect(0, 250, this.screenWidth, 4);
                    } else {
                        // useDefaultGroup forces row 0 whatever rank was passed in.
                        if (this.state.useDefaultGroup) {
                            rank = 0;
                        }
                        // The offset row is picked by length - 1, so each levelEnemyTypes row used
                        // here needs 1 to 5 entries.
                        for (int k = 0; k < this.levelEnemyTypes[rank].length; k++) {
                            if (this.state.itemFlags[7 + this.state.itemOffset] == 1 && this.state.specialDrop) {
                                this.drawRegionAt(10, this.levelEnemyTypes[3][0], this.centerX + image[this.levelEnemyTypes[3].length - 1][0], 250, 1 | 2);
                            } else if (!this.state.specialDrop) {
                                this.drawRegionAt(10, this.levelEnemyTypes[rank][k], this.centerX + image[this.levelEnemyTypes[rank].length - 1][k], 250, 1 | 2);
                            }
                        }

                        String[] string2 = {"\u9ad8", "\u4e2d", "\u4f4e", "\u5fae"};
                        // A higher [7] gives a lower index. Up to 30 maps to 3, 31 to 60 maps to
                        // 2, 61 to 140 maps to 1, and above 140 maps to 0.
                        if (this.state.resultStats[7] <= 30) {
                            this.jumpIndex = 3;
                        } else if (this.state.resultStats[7] > 30 && this.state.resultStats[7] <= 60) {
                            this.jumpIndex = 2;
                        } else if (this.state.resultStats[7] > 60 && this.state.resultStats[7] <= 140) {
                            this.jumpIndex = 1;
                        } else if (this.state.resultStats[7] > 140) {
                            this.jumpIndex = 0;
                        }
                        this.graphics.drawString(string2[this.jumpIndex] + "", 212, 159, 8 | 0x20);
                    }

                } else {
                    // Staggered starts: [5] moves from frame 20, [6] from frame 30 and [7] from
                    // frame 40, each by one per frame.
                    if (this.state.resultStats[1] > this.state.resultStats[5]) {
                        this.state.resultStats[5]++;
                    }

                    if (this.frameCounters[this.counterIndex] > 30 && this.state.resultStats[2] > this.state.resultStats[6]) {
                        this.state.resultStats[6]++;
                    }

                    if (this.frameCounters[this.counterIndex] > 40 && this.state.resultStats[3] > this.state.resultStats[7]) {
                        this.state.resultStats[7]++;
                    }

                }

            }

            this.graphics.drawString(this.state.resultStats[4] + "", 212, 78, 8 | 0x20);
            this.graphics.drawString(this.state.resultStats[5] + "%", 212, 105, 8 | 0x20);
            this.graphics.drawString(this.state.resultStats[6] + "%", 212, 132, 8 | 0x20);
            this.graphics.drawString(this.state.resultStats[10] + "", 212, 186, 8 | 0x20);
            // The black square grows 12 px per side each frame: 1, 13, 25, 37, 49, 61. The next
            // frame clamps it to 60. charIndex is left at 60, so a later notice skips the growth.
            if (this.state.hardModeNotice) {
                if (this.charIndex < 60) {
                    this.charIndex += 12;
                    this.graphics.setColor(0);
                    this.graphics.fillRect(this.centerX - this.charIndex, this.centerY - this.charIndex, 0 + this.charIndex * 2, 0 + this.charIndex * 2);
                } else {
                    this.charIndex = 60;
                }

                if (this.charIndex == 60) {
                    this.byteSlot++;

                    // The notice is held for 50 frames, then cleared.
                    if (this.byteSlot == 50) {
                        this.byteSlot = 0;
                        this.state.hardModeNotice = false;
                    }

                    this.graphics.setColor(0);
                    this.graphics.fillRect(this.centerX - this.charIndex - 8, this.centerY - this.charIndex, 8 + this.charIndex * 2, 0 + this.charIndex * 2);
                    this.drawOutlinedText("\u56f0\u96be\u96be\u5ea6\u5f00\u542f\uff01", this.centerX, this.centerY - 30, 2, 1 | 0x10);
                    this.drawOutlinedText("\u6389\u843d\u7269\u54c1\u51e0", this.centerX, this.centerY - 10, 2, 1 | 0x10);
                    this.drawOutlinedText("\u7387\u5927\u5e45\u63d0\u5347\uff01", this.centerX, this.centerY + 10, 2, 1 | 0x10);
                }
            }

            // The continue prompt appears only once the notice has ended.
            if (!this.state.hardModeNotice) {
                this.graphics.setColor(16777215);
                this.graphics.drawString("\u63095\u952e\u7ee7\u7eed", this.centerX, this.screenHeight - 4, 1 | 0x20);
            }
        } else if (resultType == 1) {
            string = new String[]{"\u516d", "\u4e94", "\u56db", "\u4e09", "\u4e8c", "\u4e00"};
            this.graphics.drawString("\u6b7b\u6597\u6a21\u5f0f", this.centerX, 43, 32 | 1);
            this.drawRegionAt(13, 21, 35, 111, 32 | 1);
            int color = 0;

            if (this.state.player.roleId != 0) {
                color = 2;
            }

            this.drawRegionAt(13, color, 35, 'k', 32 | 1);
            this.graphics.drawString("\u6b66\u5c06\u51fb\u7834\uff1a", 76, 81, 4 | 0x20);
            this.graphics.drawString("\u654c\u4eba\u51fb\u7834\uff1a", 76, 106, 4 | 0x20);
            this.graphics.drawString("\u83b7\u5f97\u5206\u6570\uff1a", 76, 131, 4 | 0x20);
            this.graphics.drawString("\u7efc\u5408\u8bc4\u4ef7\uff1a", 26, 156, 4 | 0x20);
            this.graphics.drawString(this.state.resultStats[0] + "", 212, 81, 8 | 0x20);
            this.graphics.drawString(this.state.resultStats[1] + "", 212, 106, 8 | 0x20);
            this.graphics.drawString(this.state.resultStats[2] + "", 212, 131, 8 | 0x20);

            if (this.frameCounters[this.counterIndex] > 20) {
                if (this.state.resultStats[3] > 0) {
                    this.state.resultStats[3]--;
                    this.graphics.setColor(16777215);
                    this.graphics.fillRect(0, 163, this.screenWidth, 20);
                } else if (this.state.resultStats[3] == 0) {
                    // -4 marks this countdown as finished, so the next frame goes on to [4].
                    this.state.resultStats[3] = -4;
                } else if (this.state.resultStats[4] > 0) {
                    this.state.resultStats[4]--;
                    this.graphics.setColor(16777215);
                    this.graphics.fillRect(0, 170, this.screenWidth, 4);

                    // rank 0 or 1 maps to row 0, 2 or 3 to row 1, 4 to row 2, and 5 or more to row
                    // 3. frameCount keeps the last value set here for the drawing branch below.
                    if (rank <= 1) {
                        this.frameCount = 0;
                    } else if (rank > 1 && rank <= 3) {
                        this.frameCount = 1;
                    } else if (rank > 3 && rank <= 4) {
                        this.frameCount = 2;
                    } else if (rank >= 5) {
                        this.frameCount = 3;
                    }

                    for (int k = 0; k < this.levelEnemyTypes[this.frameCount].length; k++) {
                    }
                } else {
                    for (int k = 0; k < this.levelEnemyTypes[this.frameCount].length; k++) {
                        // Here the offset row is picked by the length itself, not length - 1. Rows
                        // drawn here therefore need at most 4 entries.
                        this.drawRegionAt(10, this.levelEnemyTypes[this.frameCount][k], this.centerX + image[this.levelEnemyTypes[this.frameCount].length][k] - 15, 194, 1 | 2);
                    }
                }
            }
        }
    }

    public void drawOptionList(int widthS) {
        this.drawBackground(2, 0);
        // The value arrives offset by 13. For example, 14 highlights row 1.
        widthS -= 13;
        this.graphics.setColor(this.textColor);

        for (int j = 0; j < this.infoLines.length; j++) {
            this.drawRegionAt(13, j == widthS ? 17 : 18, this.centerX, 50 + 28 * j, 8 | 0x10);
            this.drawSprite(13, j == widthS ? 17 : 18, this.centerX, 50 + 28 * j, 4 | 0x10, 2);
            this.graphics.drawString(this.infoLines[j], this.centerX, 70 + 28 * j, 1 | 0x40);
        }

        // lives doubles as a sweep x: it moves 5 px per frame from 0 to 245, then wraps to 0.
        if (this.lives <= 240) {
            this.lives += 5;
        } else {
            this.lives = 0;
        }

        // A 10 px clip window at that x redraws infoLines[1] in white, so a highlight slides
        // across it. infoLines needs at least two entries.
        this.graphics.setClip(this.lives, 81, 10, 20);
        this.graphics.setColor(16777215);
        this.graphics.drawString(this.infoLines[1], this.screenWidth >> 1, 81, 16 | 1);
        this.graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
        this.drawOkCancel("ok", "");
    }

    public void drawShopMenu(int widthS, int subIndex) {
        this.drawBackground(1, 110);

        int i;
        for (i = 0; i < 3; i++) {
            this.drawRegionAt(13, 18, (this.screenWidth >> 1) - 20, 60 + 25 * i, 16 | 1);
            this.drawSprite(13, 18, (this.screenWidth >> 1) + 20, 60 + 25 * i, 16 | 1, 2);
        }

        // The arrow frame alternates every 3 frames: counts 0 to 2 give 18, and 3 to 5 give 17.
        this.arrowFrameA = this.frameCounters[this.counterIndex] / 3 % 2 == 0 ? 18 : 17;
        // Highlights row menuIndex of the three rows at y = 60 + 25 * i.
        this.drawRegionAt(13, this.arrowFrameA, (this.screenWidth >> 1) - 20, 60 + 25 * this.state.menuIndex, 16 | 1);
        this.drawSprite(13, this.arrowFrameA, (this.screenWidth >> 1) + 20, 60 + 25 * this.state.menuIndex, 16 | 1, 2);
        this.graphics.setColor(16768515);
        this.graphics.drawString(" \u5546  \u5e97 ", this.screenWidth >> 1, 63, 16 | 1);
        this.graphics.drawString("\u4eba\u7269\u5347\u7ea7", this.screenWidth >> 1, 88, 16 | 1);
        this.graphics.drawString("\u7269\u54c1\u6536\u96c6", this.screenWidth >> 1, 113, 16 | 1);
        this.graphics.drawString("\u63d0\u793a:", 20, 150, 16 | 4);

        // hintIndex must lie within hints2.
        String line = this.hints2[this.state.hintIndex];
        this.drawWrappedText(this.graphics, line, 20, 170, 200, 100, this.textColor);

        if (this.lives <= 240) {
            this.lives += 5;
        } else {
            this.lives = 0;
        }

        // Same sliding highlight as in drawOptionList, here over the title at y 63.
        this.graphics.setClip(this.lives, 63, 10, 20);
        this.graphics.setColor(16777215);
        this.graphics.drawString(" \u5546  \u5e97 ", this.screenWidth >> 1, 63, 16 | 1);
        // The full clip is restored before the soft-key labels are drawn.
        this.graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
        this.drawOkCancel("ok", "cancel");
    }
}
