package game;

import engine.core.base.CanvasCallback;
import engine.core.base.GameState;
import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends FullCanvas implements CanvasCallback, Runnable {

    GameState state;
    public int screenWidth;
    public int screenHeight;
    public int centerX;
    Graphics graphics;
    int[] frameCounters;
    String[] labels;
    int index;
    int counter;
    int lives;
    Image[][] images;
    final byte keyValue;
    private short[][] enemyY;
    private int textColor;
    public byte[][] flagMap;
    public int[] frameCursor;
    private int[] delays;
    public byte[][][] layerInfo;
    public byte[][][] dataBlocks;
    private String[] descriptions;
    int[] columnWidths;
    Image backBuffer;
    int selected;
    String[][] dialogLines;
    public byte phase;
    public byte[] cursorXs;

    public void paintScene(int x, int y, int[][] sprites) {
        if (backBuffer != null) {
            // Anchor 4|0x10 is Graphics.LEFT|TOP. The 0x20|8 used below is BOTTOM|RIGHT.
            graphics.drawImage(backBuffer, x, y, 4 | 0x10);
        }
        if (state.kind != 9 && this.layerInfo[state.stage][state.sub][0] != 0) {
            // The three cursors step through the flagMap sequence picked by layerInfo[...][4] and
            // wrap at its last index. For a length-4 sequence each one goes 0,1,2,3,0. A cursor
            // left past the end by a shorter sequence drops to 0 on the next call.
            if (this.frameCursor[0] < this.flagMap[this.layerInfo[state.stage][state.sub][4]].length - 1) {
                frameCursor[0]++;
            } else {
                frameCursor[0] = 0;
            }
            if (this.frameCursor[1] < this.flagMap[this.layerInfo[state.stage][state.sub][4]].length - 1) {
                frameCursor[1]++;
            } else {
                frameCursor[1] = 0;
            }
            if (this.frameCursor[2] < this.flagMap[this.layerInfo[state.stage][state.sub][4]].length - 1) {
                frameCursor[2]++;
            } else {
                frameCursor[2] = 0;
            }
            for (int k = 0; k < this.layerInfo[state.stage][state.sub][0]; k++) {
                // Each of the first layerInfo[...][0] slots uses its own cursor, so the count must
                // not exceed 3. spawnOffsets[sub] also needs that many rows, with x in [1] and y
                // in [2].
                graphics.drawRegion(this.images[20][this.flagMap[this.layerInfo[state.stage][state.sub][4]][this.frameCursor[k]] + this.layerInfo[state.stage][state.sub][1]],
                        0, 0, this.images[20][this.flagMap[this.layerInfo[state.stage][state.sub][4]][this.frameCursor[k]] + this.layerInfo[state.stage][state.sub][1]].getWidth(),
                        this.images[20][this.flagMap[this.layerInfo[state.stage][state.sub][4]][this.frameCursor[k]] + this.layerInfo[state.stage][state.sub][1]].getHeight(),
                        0, this.state.spawnOffsets[state.sub][k][1] + this.layerInfo[state.stage][state.sub][2] + x, this.state.spawnOffsets[state.sub][k][2] + this.layerInfo[state.stage][state.sub][3] + y, 0x20 | 8);
            }
        }
        // Alternates white and red every 4 ticks, e.g. flashTimer 8 to 11 gives white and 12 to 15
        // gives red. It is drawn over the background but under sprites, and only sprites with a
        // non-negative kind stay visible during it.
        if (state.flashTimer > 4) {
            graphics.setColor(state.flashTimer / 4 % 2 == 0 ? 0xFFFFFF : 0xFF0000);
            graphics.fillRect(0, 0, screenWidth, screenHeight);
        }
        if (state.paused) {
            graphics.setColor(0);
            graphics.fillRect(0, 0, screenWidth, screenHeight);
        }
        int k;
        if (sprites != null) {
            for (k = 0; k < sprites.length; ++k) {
                if (state.flashTimer <= 4 || sprites[k][0] >= 0) {
                    // Sprite rows carry a kind in [0]. Values 0 to 12 are tiles, -11 and -12 have
                    // their own draw paths, and -10 draws nothing.
                    if (sprites[k][0] >= 0 && sprites[k][0] <= 12) {
                        drawTiles(sprites[k][0], sprites[k][3], sprites[k][7], sprites[k][4] + x, sprites[k][5] + y, sprites[k][1], sprites[k][2]);
                        // Sprite types 5, 6 and 7 get a second overlay at [9],[10]. It uses layer
                        // 31, or 30 once the hero is dead, and is only drawn for frames below 6 or
                        // 4 respectively.
                        if (sprites[k][1] == 7 || sprites[k][1] == 6 || sprites[k][1] == 5) {
                            int layer = 31;
                            if (!state.hero.alive) {
                                layer = 30;
                            }
                            if ((layer == 31 && sprites[k][2] < 6 || layer == 30 && sprites[k][2] < 4) && !state.paused) {
                                drawTiles(sprites[k][0], sprites[k][3], sprites[k][7], sprites[k][9] + x, sprites[k][10] + y, layer, sprites[k][2]);
                            }
                        }
                    } else if (sprites[k][0] != -10) {
                        if (sprites[k][0] == -11) {
                            if (sprites[k][2] == 4) {
                                // This path anchors at [6], not [5].
                                drawTiles(6, 4, sprites[k][7], sprites[k][4] + x, sprites[k][6] + y, sprites[k][3] < 17 ? 10 : 11, -sprites[k][3]);
                            } else {
                                drawSprite(sprites[k][2], sprites[k][3], sprites[k][4] + x, sprites[k][6] + y, this.enemyY[sprites[k][7]][1], this.enemyY[sprites[k][7]][0]);
                            }
                        } else if (sprites[k][0] == -12) {
                            drawRegionAt(sprites[k][3], sprites[k][8], sprites[k][4] + x, sprites[k][5] + y, (Graphics.BOTTOM | Graphics.HCENTER));
                        }
                    }
                }
            }
        }
        // While paused, the black fill still has sprites drawn on top, but objects, the cursor and
        // the strength text are skipped.
        if (state.paused) {
            return;
        }
        // Kind 9 takes its object image set from areaTileSets[areaIndex], other kinds from
        // chapterTileSets[chapter]. In both, objects[sub][k][4] indexes columnWidths to get the
        // drawRegion transform.
        if (state.kind != 9) {
            for (k = 0; k < state.objects[state.sub].length; ++k) {
                graphics.drawRegion(images[state.chapterTileSets[state.chapter] + 7][state.objects[state.sub][k][3]], 0, 0,
                        images[state.chapterTileSets[state.chapter] + 7][state.objects[state.sub][k][3]].getWidth(),
                        images[state.chapterTileSets[state.chapter] + 7][state.objects[state.sub][k][3]].getHeight(),
                        columnWidths[state.objects[state.sub][k][4]], state.objects[state.sub][k][1] + x, state.objects[state.sub][k][2] + y, 0x10 | 4);
            }

            // Same wrap-around animation as above, driven by delays, dataBlocks and spawns. It
            // runs only outside kind 9.
            if (dataBlocks[state.stage][state.sub][0] != 0) {
                if (this.delays[0] < this.flagMap[this.dataBlocks[state.stage][state.sub][4]].length - 1) {
                    ++delays[0];
                } else {
                    delays[0] = 0;
                }
                if (this.delays[1] < this.flagMap[this.dataBlocks[state.stage][state.sub][4]].length - 1) {
                    ++delays[1];
                } else {
                    delays[1] = 0;
                }
                if (this.delays[2] < this.flagMap[this.dataBlocks[state.stage][state.sub][4]].length - 1) {
                    ++delays[2];
                } else {
                    delays[2] = 0;
                }
                for (k = 0; k < this.dataBlocks[state.stage][state.sub][0]; ++k) {
                    graphics.drawRegion(this.images[20][flagMap[dataBlocks[state.stage][state.sub][4]][this.delays[k]] + dataBlocks[state.stage][state.sub][1]], 0, 0, images[20][flagMap[dataBlocks[state.stage][state.sub][4]][delays[k]] + dataBlocks[state.stage][state.sub][1]].getWidth(),
                            images[20][flagMap[dataBlocks[state.stage][state.sub][4]][delays[k]] + dataBlocks[state.stage][state.sub][1]].getHeight(), 0, state.spawns[state.sub][k][1] + dataBlocks[state.stage][state.sub][2] + x, state.spawns[state.sub][k][2] + dataBlocks[state.stage][state.sub][3] + y, 0x20 | 8);
                }
            }
        } else {
            for (k = 0; k < state.objects[state.sub].length; ++k) {
                graphics.drawRegion(images[state.areaTileSets[state.areaIndex] + 7][state.objects[state.sub][k][3]], 0, 0,
                        images[state.areaTileSets[state.areaIndex] + 7][state.objects[state.sub][k][3]].getWidth(),
                        images[state.areaTileSets[state.areaIndex] + 7][state.objects[state.sub][k][3]].getHeight(),
                        columnWidths[state.objects[state.sub][k][4]], state.objects[state.sub][k][1] + x, state.objects[state.sub][k][2] + y, 0x10 | 4);
            }
        }
        if (state.showCursor) {
            drawCursor();
        }
        if (state.chapter == 1 && state.sub == 3) {
            if (state.party != null) {
                graphics.setColor(15529);
                if (state.party[0].power > 0) {
                    // Integer percentage, e.g. power 37 of maxPower 120 gives 3700 / 120 = 30%.
                    // maxPower must be nonzero.
                    String hp = "吕布体力:" + state.party[0].power * 100 / state.party[0].maxPower + "%";
                    drawOutlinedText(hp, centerX, 50, 0, Graphics.HCENTER | Graphics.BOTTOM);
                }
            }
        }
    }

    /**
     * Menu 0 walks the cursor up to 6, then switches to menu 2. Menu 2 holds at cursorXs[4] for 20
     * unlocked ticks, then switches to menu 1. Menu 1 walks the cursor back to 0, then moves to
     * the next choice and restarts at menu 0. A next choice equal to 3 ends the cycle. cursorXs
     * needs at least 7 entries.
     */
    public void drawCursor() {
        if (state.menu == 0) {
            if (state.cursor < 6 && !state.locked) {
                ++state.cursor;
            } else if (state.cursor == 6) {
                state.menu = 2;
            }
            graphics.drawImage(this.images[22][state.choices[state.choiceIndex]], this.cursorXs[state.cursor] - 10, 80, 0x10 | 4);
            graphics.drawImage(this.images[22][3], this.cursorXs[state.cursor], 120, 0x10 | 4);
        } else if (state.menu == 1) {
            if (state.cursor > 0 && !state.locked) {
                --state.cursor;
            } else if (state.cursor == 0 && state.choiceIndex + 1 <= state.choices.length && state.choices[state.choiceIndex + 1] != 3 && !state.locked) {
                ++state.choiceIndex;
                state.menu = 0;
            }
            graphics.drawImage(this.images[22][state.choices[state.choiceIndex]], this.cursorXs[state.cursor] - 10, 80, 0x10 | 4);
            graphics.drawImage(this.images[22][3], this.cursorXs[state.cursor], 120, 0);
        } else if (state.menu == 2) {
            if (!state.locked) {
                ++state.blinkTimer;
            }
            if (state.blinkTimer >= 20) {
                state.blinkTimer = 0;
                state.menu = 1;
            }
            graphics.drawImage(this.images[22][state.choices[state.choiceIndex]], this.cursorXs[4] - 10, 80, 0x10 | 4);
            graphics.drawImage(this.images[22][3], this.cursorXs[4], 120, 0x10 | 4);
        }
    }

    /**
     * Any direction other than 1 or 2 leaves counter unchanged, so the strips are drawn where they
     * last stopped.
     */
    private void drawScrollStrip(int direction, int active, int visible, int strengthTopY, int strengthY, int itemCount) {
        if (direction == 1) {
            state.hidePanel = false;
            if (counter < 140) {
                counter += 20;
            } else {
                counter = 140;
                state.showPanel = true;
            }
        } else if (direction == 2) {
            state.showPanel = false;
            // Sliding out from 140 takes ten 20-pixel steps down to -60. The next call then snaps
            // to -80 and sets hidePanel. Sliding in from -80 reaches 140 after 11 calls and sets
            // showPanel on the 12th.
            if (counter >= -41) {
                counter -= 20;
            } else {
                counter = -80;
                state.hidePanel = true;
            }
        }
        int k;
        if (active == 1) {
            for (int i = 0; i < itemCount; ++i) {
                for (k = 0; k < 5; ++k) {
                    drawRegionAt(13, 29, this.screenWidth + 37 * k - counter, strengthTopY + 60 * i, (Graphics.TOP | Graphics.RIGHT));

                }
                drawRegionAt(13, 27, this.screenWidth - 37 - counter, strengthTopY + 60 * i, (Graphics.TOP | Graphics.RIGHT));

            }
        }
        if (visible == 1) {
            for (k = 0; k < 5; ++k) {
                drawRegionAt(13, 29, 0 - 37 * k + counter, strengthY, (Graphics.TOP | Graphics.LEFT));

            }

            drawRegionAt(13, 28, 37 + counter, strengthY, (Graphics.TOP | Graphics.LEFT));

        }
    }

    public void drawStageIntro(int difficulty, int stageIndex) {
        // 关卡任务列表
        String[] stageNames = {
                "击败华雄", "击败董卓", "击败袁绍",
                "击退夏侯惇", "击退曹操", "击退曹仁",
                "从麦城成功撤退",
                "击败孙权", "击败曹操"
        };
        // 选项状态 (武器, 饰品, 出战)
        int[][] graphics2 = {
                {0, 1, 0},
                {0, 0, 1},
                {1, 0, 0}
        };
        drawBackground(0, 0);
        int centerX = this.centerX;

        // 绘制标题框
        int frameX = centerX - 20;
        drawRegionAt(13, 18,
                frameX, 30, (Graphics.TOP | Graphics.HCENTER));

        drawSprite(13, 18,
                frameX+40, 30, (Graphics.TOP | Graphics.HCENTER), 2);

        // “关卡介绍”标题
        graphics.setColor(textColor);
        graphics.drawString("关卡介绍", centerX, 34, (Graphics.TOP | Graphics.HCENTER));

        // 关卡介绍文字
        graphics.setClip(0, 60, 240, 55);
        // Stage 0 shows one fixed line, while the other stages scroll.
        if (stageIndex == 0) {
            graphics.drawString(this.descriptions[0], centerX, 60, (Graphics.TOP | Graphics.HCENTER));
        } else {
            String desc = this.descriptions[stageIndex];
            // Text scrolls upward from y 140 with a period of length*4 frames, e.g. a 20-character
            // description repeats every 80 frames. Descriptions past index 0 must be non-empty,
            // because the length sets the modulus.
            drawWrappedText(graphics, desc, 35, 140 - this.frameCounters[this.index] % (desc.length() * 4), 170, 45, textColor);
        }
        // Restores the full-screen clip so the drawing below is not cut to the text box.
        graphics.setClip(0, 0, this.screenWidth, this.screenHeight);

        // 任务标题框
         frameX = centerX - 20;
        drawRegionAt(13, 18,
                frameX, 115, (Graphics.TOP | Graphics.HCENTER));

        drawSprite(13, 18,
                frameX+40, 115, (Graphics.TOP | Graphics.HCENTER), 2);

        graphics.drawString("任务",  centerX, 119, (Graphics.TOP | Graphics.HCENTER));

        // stageNames has 9 entries, so stageIndex must be 0 to 8.
        graphics.drawString("" + stageNames[stageIndex], centerX, 149, (Graphics.TOP | Graphics.HCENTER));

        // 绘制选项
        drawOptionBar(centerX, 190, "武器", 1, graphics2[difficulty][0], 0);
        drawOptionBar(centerX, 220, "饰品", 1, graphics2[difficulty][1], 0);
        drawOptionBar(centerX, 250, "出战", 1, graphics2[difficulty][2], 0);
        drawOkCancel("ok", "return");
    }

    public void drawSkillMenu(int cursorIndex) {
        // 各技能加成 [攻击, 重击%, 生命]
        int[][] expMatrix = {
                {80, 0, 0}, {180, 0, 100}, {300, 1, 400}, {600, 3, 700}, {2000, 10, 1500},
                {80, 0, 0}, {200, 1, 0}, {350, 3, 100}, {700, 6, 400}, {1500, 20, 700}
        };
        drawBackground(0, 0);
        graphics.setColor(textColor);
        // 数值不足 20 时用灰色
        if (state.heroStats[state.hero.rank][12] < 20) {
            graphics.setColor(0xA1A0A0);
        }

        // 绘制前4个技能
        for (int i = 0; i < 4; i++) {
            drawRegionAt(13, 18, centerX - 60, 10 + i * 60, (Graphics.TOP | Graphics.HCENTER));

            drawSprite(13, 18,
                    centerX - 20, 10 + i * 60, (Graphics.TOP | Graphics.HCENTER), 2);

            // Row = slot + rank*5, e.g. rank 1 slot 2 gives row 7, {350, 3, 100}. expMatrix has 10
            // rows, so rank must be 0 or 1.
            int skillIdx = i + state.hero.rank * 5;
            drawRegionAt(14, skillIdx,
                    centerX - 70, 36 + i * 60, (Graphics.TOP | Graphics.HCENTER));

            graphics.drawString("攻击+" + expMatrix[i + state.hero.rank * 5][0], centerX - 50, 35 + i * 60, (Graphics.TOP | Graphics.LEFT));
            graphics.drawString("重击+" + expMatrix[i + state.hero.rank * 5][1] + "%", centerX + 35, 35 + i * 60,
                    (Graphics.TOP | Graphics.LEFT));
            graphics.drawString("生命+" + expMatrix[i + state.hero.rank * 5][2], centerX - 50, 52 + i * 60, (Graphics.TOP | Graphics.LEFT));
        }

        // 绘制第5个技能
        drawRegionAt(13, 18,
                centerX - 60, 250, (Graphics.TOP | Graphics.HCENTER));

        drawSprite(13, 18,
                centerX - 20, 250, (Graphics.TOP | Graphics.HCENTER), 2);

        int skillIdx5 = 4 + state.hero.rank * 5;
        drawRegionAt(14, skillIdx5,
                centerX - 80, 276, (Graphics.TOP | Graphics.HCENTER));

        graphics.drawString("攻击+" + expMatrix[4 + state.hero.rank * 5][0], centerX - 60, 275, (Graphics.TOP | Graphics.LEFT));
        graphics.drawString("重击+" + expMatrix[4 + state.hero.rank * 5][1] + "%", centerX + 25, 275,
                (Graphics.TOP | Graphics.LEFT));
        graphics.drawString("生命+" + expMatrix[4 + state.hero.rank * 5][2], centerX - 60, 292, (Graphics.TOP | Graphics.LEFT));

        // 闪烁效果
        if (frameCounters[index] / 2 % 3 == 0) {
            drawRegionAt(13, 17,
                    centerX - 60, 10 + cursorIndex * 60, (Graphics.TOP | Graphics.HCENTER));

            drawSprite(13, 17,
                    centerX - 20, 10 + cursorIndex * 60, (Graphics.TOP | Graphics.HCENTER), 2);
        }
        // 绘制技能名称
        for (int i = 0; i < 5; i++) {
            graphics.drawString(dialogLines[state.hero.rank][i],
                    centerX - 40, 14 + i * 60, (Graphics.TOP | Graphics.HCENTER));
        }

        drawOkCancel("ok", "return");

        // 第5个技能的扫光效果
        if (lives <= 240) {
            lives += 10;
        } else {
            lives = 0;
        }
        // A 20-pixel clip over the fifth skill redraws its name and stats in white, giving a
        // moving highlight band. These coordinates must match the normal draw above.
        graphics.setClip(lives, 250, 20, 60);
        graphics.setColor(0xFFFFFF);
        graphics.drawString(dialogLines[state.hero.rank][4], centerX - 40, 254, (Graphics.TOP | Graphics.HCENTER));

        graphics.drawString("攻击+" + expMatrix[4 + state.hero.rank * 5][0], centerX - 60, 275, (Graphics.TOP | Graphics.LEFT));
        graphics.drawString("重击+" + expMatrix[4 + state.hero.rank * 5][1] + "%", centerX + 25, 275,
                (Graphics.TOP | Graphics.LEFT));
        graphics.drawString("生命+" + expMatrix[4 + state.hero.rank * 5][2], centerX - 60, 292, (Graphics.TOP | Graphics.LEFT));
        // Restores the full clip for later drawing.
        graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
    }
}
