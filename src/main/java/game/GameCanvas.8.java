package game;

import engine.core.model.CanvasCallback;
import engine.core.model.GameData;
import engine.core.model.GameState;
import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;

/**
 * Draws the in-game frame (scene, pickup text, letterbox bars, dialog or HUD, hints) into the
 * current Graphics each frame.
 */
public class GameCanvas extends FullCanvas implements CanvasCallback, Runnable {
    GameState state;
    public int screenWidth;
    public int screenHeight;
    public int centerX;
    public int centerY;
    Graphics graphics;
    int[] frameCounters;
    String[] labels;
    int counterIndex;
    int index;

    final byte keyValue;

    private int textColor;
    private int[][] cardStyleA;//怪物血槽
    private int[][] cardStyleB;
    private int[][] cardStyleC;
    private int[][] blockMap;//怒气值
    private int[][] cardStyleE;
    /**
     * Indexed by shakeFrame - 1 for shakeFrame 1 to 4, so it needs at least four entries.
     */
    byte[] bonusTable;
    final byte mode2;
    int selected;
    String hintText;
    public byte phase;

    public void drawFrame(int[][] frames) {
        // Nothing can be drawn until a Graphics has been assigned.
        if (this.graphics == null) {
            return;
        }
        // Once the finish screen has run more than 10 ticks, only the cleared screen is shown.
        if (state.currentScreen == state.finishScreen && state.finishTicks > 10) {
            clearScreen();
            return;
        }
        byte bonus = 0;
        if (state.shakeFrame >= 1 && state.shakeFrame <= 4) {
            bonus = bonusTable[state.shakeFrame - 1];
        }
        // The shake bonus shifts the scene vertically only, so the letterbox bars drawn afterwards
        // stay in place.
        paintScene(state.viewOffsetX, state.viewOffsetY + state.bottomBarHeight + bonus, frames);
        if (this.state.showOverlay) {
            // Overlay frame cycles 1 to 4, advancing every two ticks; a counter of 5 gives 5 / 2 =
            // 2, 2 % 4 = 2, plus 1 = 3.
            this.drawOverlayEntries(this.frameCounters[this.counterIndex] / 2 % 4 + 1, GameData.stageTable[this.state.chapterIndex][this.state.stageIndex][4]);
        }
        if (this.state.showPickupLabel) {
            // pickupType indexes these arrays and must be 0 to 3.
            final String[] bonusLabels = {"\u547d+20%", "\u547d+40%", "\u547d+60%", "\u6012+100%"};
            final int[] bonusValues = {this.state.player.maxHp * 20 / 100, this.state.player.maxHp * 40 / 100, this.state.player.maxHp * 60 / 100, this.state.maxRage};
            final int textX = this.state.pickupX + this.state.viewOffsetX;
            // The label rises two pixels per step of pickupRise.
            int textY = this.state.pickupY + this.state.viewOffsetY - this.state.pickupRise * 2;
            graphics.setColor(0, 128, 0);
            // Type 3 gets a blue outline; the others keep green.
            if (this.state.pickupType == 3) {
                graphics.setColor(0, 0, 128);
            }
            // outline in four directions, then the white text on top
            graphics.drawString(bonusLabels[this.state.pickupType], textX - 1, textY, 32 | 1);
            graphics.drawString(bonusLabels[this.state.pickupType], textX, textY - 1, 32 | 1);
            graphics.drawString(bonusLabels[this.state.pickupType], textX + 1, textY, 32 | 1);
            graphics.drawString(bonusLabels[this.state.pickupType], textX, textY + 1, 32 | 1);
            graphics.setColor(16777215);
            graphics.drawString(bonusLabels[this.state.pickupType], textX, textY, 32 | 1);
        }
        graphics.setColor(0);
        // While shakeFrame is 1 to 9 and the player is on the last two frames of its animation,
        // the bars flash red on even shakeFrame and white on odd.
        if (this.state.shakeFrame >= 1 && this.state.shakeFrame <= 9 && this.state.player.frameIndex >= this.state.player.animations[this.state.player.action].length - 2) {
            graphics.setColor((this.state.shakeFrame % 2 == 0) ? 16711680 : 16777215);
        }
        // Bars are filled after the scene so they cover anything scrolled under them.
        graphics.fillRect(0, 0, screenWidth, this.state.topBarHeight);
        graphics.fillRect(0, screenHeight - this.state.bottomBarHeight, screenWidth, this.state.bottomBarHeight);
        if (this.state.dialogActive) {
            graphics.setColor(0);
            // dialogTicks advances once per drawn frame, so the dialog timing follows the frame
            // rate.
            ++this.state.dialogTicks;
            // Phase 0 moves to phase 1 on the sixth tick, and the tick count restarts.
            if (this.state.dialogPhase == 0 && this.state.dialogTicks / 3 == 2) {
                this.state.dialogPhase = 1;
                this.state.dialogTicks = 0;
            }
            // Past the last scripted line, strip variant 2 is drawn.
            if (this.state.dialogLine > GameData.dialogScript[this.state.dialogId].length - 1) {
                this.drawScrollStrip(2, 1, 1, 189, 81, 1);
            }
            if (this.state.dialogPhase != 2) {
                if (this.state.dialogPhase == 1) {
                    // A speaker code of -2 marks an empty side; the strip appears only if at least
                    // one side has a speaker.
                    if (GameData.dialogSpeakers[this.state.dialogId][0] != -2 || GameData.dialogSpeakers[this.state.dialogId][1] != -2) {
                        this.drawScrollStrip(1, 1, 1, 189, 81, 1);
                    }
                    if (this.state.dialogReady) {
                        drawOutlinedText("按0键继续！", centerX, screenHeight - 10, 0, 32 | 1);
                        if (GameData.dialogSpeakers[this.state.dialogId][0] != -2) {
                            graphics.setColor(16777215);
                            // Speaker code -1 means the player; any other non-negative code
                            // indexes state.units.
                            int portrait = (GameData.dialogSpeakers[this.state.dialogId][0] == -1) ? this.state.player.characterId : this.state.units[GameData.dialogSpeakers[this.state.dialogId][0]].portrait;
                            final short nameIndex = (GameData.dialogSpeakers[this.state.dialogId][0] == -1) ? this.state.player.nameIndex : this.state.units[GameData.dialogSpeakers[this.state.dialogId][0]].nameIndex;
                            // Column 1 of a script line selects the speaking side (1 here, -1 for
                            // the other side); column 2 offsets the portrait and column 0 indexes
                            // dialogLines. Only the speaking side gets its text drawn.
                            if (GameData.dialogScript[this.state.dialogId][this.state.dialogLine][1] == 1) {
                                portrait += GameData.dialogScript[this.state.dialogId][this.state.dialogLine][2];
                                graphics.drawString(this.state.dialogLines[GameData.dialogScript[this.state.dialogId][this.state.dialogLine][0]], screenWidth - 2, 208, 8 | 16);
                            }
                            drawSprite(13, 21, screenWidth - 30, 208, 32 | 1, 2);
                            drawSprite(13, portrait, screenWidth - 30, 203, 32 | 1, 2);
                            drawOutlinedText(GameData.names[nameIndex], screenWidth - 53, 206, 1, 32 | 8);
                            graphics.setColor(16777215);
                        }
                        if (GameData.dialogSpeakers[this.state.dialogId][1] != -2) {
                            graphics.setColor(16777215);
                            int portrait;
                            short nameIndex;
                            // Code -4 uses fixed portrait and name indices instead of a unit.
                            if (GameData.dialogSpeakers[this.state.dialogId][1] == -4) {
                                portrait = 9;
                                nameIndex = 48;
                            } else {
                                portrait = ((GameData.dialogSpeakers[this.state.dialogId][1] == -1) ? this.state.player.characterId : this.state.units[GameData.dialogSpeakers[this.state.dialogId][1]].portrait);
                                // Portrait 1 is drawn as 2 on this side.
                                if (portrait == 1) {
                                    portrait = 2;
                                }
                                nameIndex = ((GameData.dialogSpeakers[this.state.dialogId][1] == -1) ? this.state.player.nameIndex : this.state.units[GameData.dialogSpeakers[this.state.dialogId][1]].nameIndex);
                            }
                            if (GameData.dialogScript[this.state.dialogId][this.state.dialogLine][1] == -1) {
                                if (portrait == 1) {
                                    portrait += GameData.dialogScript[this.state.dialogId][this.state.dialogLine][2] + 1;
                                } else {
                                    portrait += GameData.dialogScript[this.state.dialogId][this.state.dialogLine][2];
                                }
                                graphics.drawString(this.state.dialogLines[GameData.dialogScript[this.state.dialogId][this.state.dialogLine][0]], 2, 100, 4 | 16);
                            }
                            drawRegionAt(13, 21, 30, 100, 32 | 1);
                            drawRegionAt(13, portrait, 30, 95, 32 | 1);
                            drawOutlinedText(GameData.names[nameIndex], 53, 98, 1, 4 | 32);
                            graphics.setColor(16777215);
                        }
                    }
                }
            } else {
                // Phase 2 closes the dialog when dialogTicks reaches 6, hands over to nextDialogId
                // and moves storyStep 1 on to 2.
                if (2 - this.state.dialogTicks / 3 == 0) {
                    this.state.dialogId = this.state.nextDialogId;
                    this.state.dialogActive = false;
                    if (this.state.storyStep == 1) {
                        this.state.storyStep = 2;
                    }
                }
            }
            // While a dialog is active the HUD is not drawn.
            return;
        }
        // Character 0 uses action icons 0 and 1, all others 2 and 3; one is added when the player
        // is in the special action.
        final int actionIconBase = (this.state.player.characterId == 0) ? 0 : 2;

        drawRegionAt(13, 75, 2, 14, 4 | 16);
        drawSprite(13, 75, 24, 14, 4 | 16, 2);
        graphics.setColor(16711680);
        graphics.drawString("斩", 8, 20, 0);
        graphics.drawString(new StringBuffer().append("").append(this.state.killCount).toString(), 38, 20, 1 | 16);
        graphics.drawString("人", 50, 20, 0);
        drawRegionAt(13, 77, centerX, screenHeight, 1 | 32);
        // Skill slots 21 to 23 show icons only once unlocked; the selected one uses a different
        // frame.
        if (this.state.skillUnlocks[this.state.player.characterId][21] == 1) {
            if (this.state.selectedSkill == 0) {
                drawRegionAt(13, 69, 14, screenHeight - 41, 4 | 32);
            } else {
                drawRegionAt(13, 66, 14, screenHeight - 41, 4 | 32);
            }
        }
        if (this.state.skillUnlocks[this.state.player.characterId][22] == 1) {
            if (this.state.selectedSkill == 1) {
                drawRegionAt(13, 68, 14, screenHeight - 29, 4 | 32);
            } else {
                drawRegionAt(13, 65, 14, screenHeight - 29, 4 | 32);
            }
        }
        if (this.state.skillUnlocks[this.state.player.characterId][23] == 1) {
            if (this.state.selectedSkill == 2) {
                drawRegionAt(13, 67, 14, screenHeight - 17, 4 | 32);
            } else {
                drawRegionAt(13, 64, 14, screenHeight - 17, 4 | 32);
            }
        }
        drawRegionAt(13, state.matchesAction(state.player.action, state.specialAction) ? (actionIconBase + 1) : actionIconBase, 29, screenHeight - 24, 4 | 32);

        drawRegionAt(13, 71, 0, screenHeight, 32 | 4);
        drawSprite(13, 71, screenWidth, screenHeight, 32 | 8, 2);
        // The trailing bar is drawn under the current bar so recent damage stays visible. maxHp
        // and maxRage must be non-zero for these percentages; hp 45 of 150 gives 30.
        drawBars(cardStyleC, 100 * this.state.player.trailingHp / this.state.player.maxHp, 0, false);
        // Below one fifth of maxHp the bar flashes on even frames; a full rage bar flashes on odd
        // frames.
        final boolean b = this.state.player.hp < this.state.player.maxHp / 5 && this.frameCounters[this.counterIndex] % 2 == 0;
        drawBars(cardStyleB, 100 * this.state.player.hp / this.state.player.maxHp, 0, b);
        drawBars(blockMap, 100 * this.state.rage / this.state.maxRage, 0, this.state.rage == this.state.maxRage && this.frameCounters[this.counterIndex] % 2 == 1);
        if (!this.state.comboHidden) {
            // comboCount 1234 gives hundreds 1, ten 2 and units 34; the bar shows units directly
            // as a percentage.
            int hundreds = this.state.comboCount / 100 / 10;
            int ten = this.state.comboCount / 100 % 10;
            int units = this.state.comboCount % 100;
            drawBars(cardStyleE, 100 * units / 100, 0, false);
            graphics.setColor(16777215);
            if (hundreds > 0) {
                graphics.drawString(new StringBuffer().append("").append(hundreds).toString(), 197, screenHeight - 20, 16 | 4);
            }
            // The multiplier digits appear only when the combo has reached 100.
            if (ten > 0 || hundreds > 0) {
                graphics.drawString("X", 189, screenHeight - 20, 16 | 4);
                graphics.drawString(new StringBuffer().append("").append(ten).toString(), 215, screenHeight - 20, 16 | 8);
            }
        }
        // targetIndex -1 means no target, and then the whole enemy panel is skipped.
        if (this.state.targetIndex != -1) {
            drawRegionAt(13, 21, screenWidth - 30, 5, 1 | 16);
            drawSprite(13, this.state.units[this.state.targetIndex].portrait, screenWidth - 30, 9, 1 | 16, 2);
            drawSprite(13, 71, screenWidth, 55, 32 | 8, 2);
            // A defeated target's portrait overlay blinks four frames on, four off.
            if (this.state.units[this.state.targetIndex].hp <= 0 && this.frameCounters[this.counterIndex] / 4 % 2 == 0) {
                drawRegionAt(13, 15, screenWidth - 30, 9, 1 | 16);
            }
            drawRegionAt(13, 26, 81, 32, 4 | 16);
            drawSprite(13, 26, 185, 32, 8 | 16, 2);
            drawBars(cardStyleA, 100 * this.state.units[this.state.targetIndex].hp / this.state.units[this.state.targetIndex].maxHp, 2, false);
            graphics.setColor(16777215);
            drawOptionBar(135, 5, GameData.names[this.state.units[this.state.targetIndex].nameIndex], 2, 0, 5);
            this.drawComboPopup();
        }
        if (!this.state.tutorialChosen) {
            this.drawDialog(20, 110, 5, 160, 2, "");
            graphics.setColor(this.textColor);
            graphics.drawString("是否开启教学?", centerX, 140, 1 | 32);
            this.drawOptionBar(centerX - 40, 180, "是", 1, (this.state.tutorialChoice == 0) ? 1 : 0, 0);
            this.drawOptionBar(centerX + 40, 180, "否", 1, (this.state.tutorialChoice == 1) ? 1 : 0, 0);
        }
        if (this.state.hintsEnabled) {
            // Hints use % 4 != 0, so they show three frames out of every four.
            if (this.state.hintTimers[5] < 0 && this.state.hintTimers[6] > 0 && this.frameCounters[this.counterIndex] % 4 != 0) {
                drawOutlinedText("按右软键进入人物升级界面!", centerX, centerY - 20, 0, 1 | 32);
            }
            if (this.state.hintTimers[3] < 0 && this.state.hintTimers[8] > 0 && this.frameCounters[this.counterIndex] % 4 != 0) {
                graphics.setColor(this.textColor);
                drawOutlinedText("使用5+3击晕敌人！", centerX, centerY, 0, 1 | 32);
                drawRegionAt(13, 19, 105, centerY + 20, 1 | 32);
                drawRegionAt(13, 31, 105, centerY - 4 + 20, 1 | 32);
                drawOutlinedText("+", 122, centerY + 20, 0, 1 | 32);
                drawRegionAt(13, 19, 140, centerY + 20, 1 | 32);
                drawRegionAt(13, 30, 140, centerY - 4 + 20, 1 | 32);
            }
            if (this.state.hintTimers[0] < 0 && this.state.hintTimers[10] > 0 && this.frameCounters[this.counterIndex] % 4 != 0) {
                drawOutlinedText("按1键可以查看本关地图", centerX, centerY, 0, 1 | 32);
            }
            if (this.state.stageIndex == 3 && this.state.hintTimers[10] < 0 && this.frameCounters[this.counterIndex] % 4 != 0) {
            }
            if (this.state.hintTimers[7] == -1 && this.state.rage == this.state.maxRage && this.frameCounters[this.counterIndex] % 4 != 0 && this.state.powerLevel < 100 && !this.state.hintShown) {
            }
        }
        if ((this.state.inventory[34] == 1 || this.state.inventory[35] == 1 || this.state.inventory[36] == 1) && this.frameCounters[this.counterIndex] % 4 != 0) {
            drawOutlinedText("请您现在升级武器，", centerX, 100, 0, 1 | 32);
            drawOutlinedText("按右软键进入升级界面。", centerX, 120, 0, 1 | 32);
        }
        if (this.state.healHintActive && this.state.canHeal && this.frameCounters[this.counterIndex] % 4 != 0) {
            drawOutlinedText("按0键使用面条可以回复生命！", centerX, 140, 0, 1 | 32);
        }
        if (this.state.specialReady && this.frameCounters[this.counterIndex] % 4 != 0) {
            drawOutlinedText("9键发动必杀！！！", centerX, screenHeight - 55, 0, 1 | 32);
            drawRegionAt(13, 19, 47, screenHeight - 29, 1 | 32);
            drawRegionAt(13, 33, 47, screenHeight - 32, 1 | 32);
        }
        if (this.state.hudLevel >= 1 && this.state.rage == this.state.maxRage && this.frameCounters[this.counterIndex] % 4 != 0) {
            drawRegionAt(13, 19, 47, screenHeight - 29, 1 | 32);
            drawRegionAt(13, 33, 47, screenHeight - 32, 1 | 32);
        }
        if (this.state.hudLevel >= 1) {
            drawOutlinedText("面条", 5, 52, 0, 0);
            drawOutlinedText(new StringBuffer().append("  X ").append(this.state.inventory[30]).toString(), 30, 52, 0, 0);
            if (this.state.hintStage < 3) {
                drawOutlinedText(this.hintText, centerX, screenHeight - 50, 0, 1 | 32);
            }
        }
        // Scrolling text is left-anchored at scrollTextX, so moving scrollTextX scrolls it.
        if (this.state.hintStage >= 3) {
            graphics.setColor(this.textColor);
            graphics.drawString("过关后可查看QQ游戏积分，并免费上传最高积分（不含通信费）！", this.state.scrollTextX, screenHeight - 50, 4 | 32);

        }
        // Restores the full-screen clip for whatever is drawn next.
        graphics.setClip(0, 0, screenWidth, screenHeight);
    }

    /**
     * Draws text with a one-pixel outline in four directions, then the fill on top. Style 0 has a
     * green outline and white fill. Other styles use the second fill colour. A style outside 0 to
     * 2 keeps the current colour as the outline.
     */
    public void drawOutlinedText(final String text, final int x, final int y, final int style, final int anchor) {
        if (style == 0) {
            graphics.setColor(0, 128, 0);
        } else if (style == 1) {
            graphics.setColor(9850892);
        } else if (style == 2) {
            // outline colour alternates every frame
            final int[][] colors = {{0, 128, 0}, {128, 0, 0}, {0, 0, 128}};
            graphics.setColor(colors[this.frameCounters[this.counterIndex] % 2][0], colors[this.frameCounters[this.counterIndex] % 2][1], colors[this.frameCounters[this.counterIndex] % 2][2]);
        }
        graphics.drawString(text, x + 1, y, anchor);
        graphics.drawString(text, x - 1, y, anchor);
        graphics.drawString(text, x, y + 1, anchor);
        graphics.drawString(text, x, y - 1, anchor);
        if (style == 0) {
            graphics.setColor(16777215);
        } else {
            graphics.setColor(16770168);
        }
        graphics.drawString(text, x, y, anchor);
    }
}
