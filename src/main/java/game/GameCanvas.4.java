package game;

import engine.core.base.CanvasCallback;
import engine.core.base.GameData;
import engine.core.base.GameState;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * Full-screen canvas that paints the menu, settings, help, guide, about, ranking and score pages
 * selected by page number.
 */
public class GameCanvas extends FullCanvas implements CanvasCallback, Runnable {

    public int screenWidth;

    public int screenHeight;

    Graphics graphics;

    Font font;

    public int centerX;

    public int centerY;

    GameState state;

    public final byte actionPause;

    /**
     * Y positions of the main menu rows. Page 0 painting shifts and wraps them in place.
     */
    short[] altRowYs;

    private int textColor;

    int[] frameCounters;

    DirectGraphics directGraphics;

    int counterIndex;

    int[] columnWidths;

    int index;

    /**
     * On page 0 this is the x position of the moving highlight clip, 0 to 245.
     */
    int lives;

    public boolean dirty;

    final byte maxPages;

    String[] menuItems;

    public String[][] dialogs;

    String[] labels;

    public byte phase;

    int selected;

    /**
     * Advances animation state as it draws: page 0 moves altRowYs, scrollOffset and lives, so call
     * it exactly once per frame or the menu scrolls and sweeps faster. Page numbers other than 0
     * to 6 draw only the default background.
     */
    public void paintScreen(int page, int i) {
        if (graphics == null) {
            return;
        }
        if (page == 0) {
            drawBackground(1, 160);
        } else {
            if (page == 6) {
                drawBackground(6, 0);
            } else {
                drawBackground(0, 0);
            }
        }
        switch (page) {
            case 0: //绘制主菜单
                {
                    // The menu rows and arrows are confined to y 65 to 240 so wrapped rows stay
                    // hidden.
                    graphics.setClip(0, 65, 176, 175);  //限定剪切区域
                    if (state.scrollDirection == 1) {
                        state.scrollOffset -= 5;
                        // Each frame moves every row up 5 px. A row at or above y 40 jumps to 315,
                        // a 275 px wrap that mirrors the downward case, so row spacing is kept
                        // across the wrap.
                        for (int j = 0; j < altRowYs.length; j++) {
                            altRowYs[j] -= 5;
                            if (altRowYs[j] <= 40) {
                                altRowYs[j] = 315;
                            }
                        }
                        // Five frames of 5 px give a 25 px step. The offset then snaps back to 0
                        // while the rows keep their new positions, so the frame at 140 always ends
                        // in the same place.
                        if (state.scrollOffset <= -25) {
                            state.scrollOffset = 0;
                            state.scrollDirection = 0;
                        }
                    } else if (state.scrollDirection == 2) {
                        state.scrollOffset += 5;
                        for (int j = 0; j < altRowYs.length; j++) {
                            altRowYs[j] += 5;
                            // The downward wrap takes 340 back to 65, the same 275 px cycle as the
                            // upward wrap.
                            if (altRowYs[j] >= 340) {
                                altRowYs[j] = 65;
                            }
                        }
                        if (state.scrollOffset >= 25) {
                            state.scrollOffset = 0;
                            state.scrollDirection = 0;
                        }
                    }
                    //绘制选项两边图片
                    for (int j = 0; j < menuItems.length; j++) {
                        drawRegionAt(13, 18, (screenWidth >> 1) - 20, altRowYs[j], Graphics.TOP | Graphics.HCENTER);
                        drawSprite(13, 18, (screenWidth >> 1) + 20, altRowYs[j], Graphics.TOP | Graphics.HCENTER, 2);
                    }
                    // The selection frame follows scrollOffset, so during a step it slides up to
                    // 25 px and then returns to y 140.
                    drawRegionAt(13, 17, (screenWidth >> 1) - 20, 140 + state.scrollOffset, Graphics.TOP | Graphics.HCENTER);
                    drawSprite(13, 17, (screenWidth >> 1) + 20, 140 + state.scrollOffset, Graphics.TOP | Graphics.HCENTER, 2);
                    //绘制选项文字内容
                    for (int j = 0; j < menuItems.length; j++) {
                        graphics.setColor(textColor);
                        graphics.drawString(menuItems[j], screenWidth >> 1, altRowYs[j] + 4, Graphics.TOP | Graphics.HCENTER);
                    }
                    drawRegionAt(13, 72, 71, 136, Graphics.TOP | Graphics.LEFT);
                    drawSprite(13, 72, 170, 136, Graphics.TOP | Graphics.RIGHT, 2);
                    drawSprite(13, 72, 71, 150, Graphics.TOP | Graphics.LEFT, 1);
                    drawSprite(13, 72, 170, 150, Graphics.TOP | Graphics.RIGHT, 3);
                    //绘制焦点选择条
                    if (lives <= 240) {
                        lives += 5;
                    } else {
                        lives = 0;
                    }
                    // The white redraw of item 5 is shown only while its row lies inside the
                    // clipped menu area, y 65 to 219. Both menuItems and altRowYs need at least 6
                    // entries.
                    if (altRowYs[5] > 64 && altRowYs[5] < 220) {
                        graphics.setClip(lives, altRowYs[5] + 4, 10, 20);
                        graphics.setColor(0xffffff);
                        graphics.drawString(menuItems[5], screenWidth >> 1, altRowYs[5] + 4, Graphics.TOP | Graphics.HCENTER);
                    }
                    // The full-screen clip must be restored before the soft keys are drawn, or
                    // they would be cut to the sweep window.
                    graphics.setClip(0, 0, screenWidth, screenHeight);  //限定剪切区域
                    drawOkCancel("ok", "cancel");

                    break;
                }

            case 1: //声音设置  
                {
                    graphics.setColor(textColor);
                    drawRegionAt(13, 18, centerX, 45, Graphics.BOTTOM | Graphics.RIGHT);
                    drawSprite(13, 18, centerX, 45, Graphics.BOTTOM | Graphics.LEFT, 2);
                    graphics.drawString("设 置", centerX, 41, Graphics.HCENTER | Graphics.BOTTOM);

                    drawRegionAt(13, 18, 70, 90, Graphics.BOTTOM | Graphics.RIGHT);
                    drawSprite(13, 18, 70, 90, Graphics.BOTTOM | Graphics.LEFT, 2);
                    graphics.drawString("声音", 70, 86, Graphics.HCENTER | Graphics.BOTTOM);
                    //显示声音
                    String[] str = {
                        "关", "小", "大"
                    };
                    // soundLevel indexes this 3-entry table and must be 0, 1 or 2.
                    graphics.drawString(str[state.soundLevel], 150, 86, Graphics.LEFT | Graphics.BOTTOM);

                    //画出指示性文字
                    graphics.setColor(0xffffff);
                    graphics.drawString("左右方向键调节音量", centerX, 155, Graphics.HCENTER | Graphics.BOTTOM);
                    graphics.drawString("按右键返回", centerX, 185, Graphics.HCENTER | Graphics.BOTTOM);
                    drawOkCancel("", "cancel");

                    break;
                }
            case 2: {
                //绘制游戏帮助
                byte[] seq = {45, 44, 43, 41, 42, 41, 43, 44};
                //根据当前帧计数、计算动画序列
                int aniIdx = frameCounters[counterIndex] / 3 % 2;

                drawRegionAt(13, 20, centerX + 55 + aniIdx, 35, Graphics.LEFT | Graphics.VCENTER);
                drawSprite(13, 20, centerX - 55 - aniIdx, 35, Graphics.RIGHT | Graphics.VCENTER, 2);

                graphics.setColor(textColor);
                drawRegionAt(13, 18, centerX, 45, Graphics.BOTTOM | Graphics.RIGHT);
                drawSprite(13, 18, centerX, 45, Graphics.BOTTOM | Graphics.LEFT, 2);
                graphics.drawString(GameData.helpTexts[state.helpPage][0], centerX, 41, Graphics.HCENTER | Graphics.BOTTOM);
                drawWrappedText(graphics, GameData.helpTexts[state.helpPage][1], 20, 50, screenWidth - 40, screenHeight * 4, textColor);
                // helpPage is 0-based, so both numbers are shown plus one.
                graphics.drawString(state.helpPage + 1 + "/" + (state.lastHelpPage + 1), centerX, screenHeight - 5, Graphics.HCENTER | Graphics.BOTTOM);
                drawOkCancel("", "cancel");
                break;
            }
            case 3: {//更多菜单 
                // Page count per guide section, shown after the slash.
                String[] l = {
                    "3", "3", "2", "2"
                };
                if (state.guideOpen == false) {
                    // Identity rows: row guideSection puts 1 on the chosen bar only, so
                    // guideSection must be 0 to 3.
                    int    s[][]={{1,0,0,0},{0,1,0,0},{0,0,1,0},{0,0,0,1}};
					graphics.setColor(textColor);

                    //显示标签
                    drawOptionBar(centerX - 50, 50, GameData.guideTexts[0][0], 4, s[state.guideSection][0], 0);
                    drawOptionBar(centerX - 50, 90, GameData.guideTexts[1][0], 4, s[state.guideSection][1], 0);
                    drawOptionBar(centerX - 50, 130,  GameData.guideTexts[2][0], 4, s[state.guideSection][2], 0);
                    drawOptionBar(centerX - 50, 170,  GameData.guideTexts[3][0], 4, s[state.guideSection][3], 0);
                    graphics.setColor(0xffffff);
                    graphics.drawString("按5键察看", centerX, 210, Graphics.HCENTER | Graphics.TOP);
                } else {
                    //绘制游戏说明部分文字信息
                    graphics.setColor(textColor);
                    int aniIdx = frameCounters[counterIndex] / 3 % 2;
                    drawRegionAt(13, 20, centerX + 80 + aniIdx, 40, Graphics.LEFT | Graphics.VCENTER);
                    drawSprite(13, 20, centerX - 75 - aniIdx, 40, Graphics.RIGHT | Graphics.VCENTER, 2);
                    
                    if (state.guideSection == 0) {
                       drawOptionBar(centerX - 50, 30, GameData.guideTexts[0][0], 4, 0, 0);
                       drawWrappedText(graphics, GameData.guideTexts[state.guideSection][state.guidePage],20, 60, screenWidth - 40, screenHeight * 4, textColor);
                    } else if (state.guideSection == 1) {
                        drawOptionBar(centerX - 50, 30, GameData.guideTexts[ 1][0], 4, 0, 0);
                        drawWrappedText(graphics,GameData.guideTexts[state.guideSection][ state.guidePage], 20, 60, screenWidth - 40, screenHeight * 4, textColor);
                    } else if (state.guideSection == 2) {
                        drawOptionBar(centerX - 50, 30, GameData.guideTexts[ 2][0], 4, 0, 0);
                        drawWrappedText(graphics,GameData.guideTexts[state.guideSection][ state.guidePage], 20, 60, screenWidth - 40, screenHeight * 4, textColor);
                    } else if (state.guideSection == 3) {
                        drawOptionBar(centerX - 50, 30, GameData.guideTexts[ 3][0], 4, 0, 0);
                        drawWrappedText(graphics,GameData.guideTexts[state.guideSection][ state.guidePage], 20, 60, screenWidth - 40, screenHeight * 4, textColor);
                    }
                    // Index 0 of each guideTexts row is the section title, so body pages start at
                    // 1. guidePage is therefore shown as is, unlike helpPage.
                    graphics.drawString(state.guidePage + "/" + l[state.guideSection], centerX, screenHeight - 5, Graphics.HCENTER | Graphics.BOTTOM);
                }
				drawOkCancel("", "cancel");
				
                break;
            }
            case 4: //绘制游戏版权
            {
                String[] strVec = {
                    "游戏名称：", "三国猛将", "发行商:星河发行", "客服电话:", "0000-00000000", "开发商:蓝海工作室"
                };
                graphics.setColor(textColor);
                for (int j = 0; j < strVec.length; j++) {
                    graphics.drawString(strVec[j], 20, 25 + j * 25, Graphics.LEFT | Graphics.TOP);
                }

                drawOkCancel("", "return");

                break;
            }

            case 5: //绘制得分统计
            {
                String[] scoreInfo = {
                    "伍长", "中郎将", "大将军", "武神"
                };
                //过关数量
                int[] levelNum = {
                    10, 4
                };
                graphics.setColor(textColor);
                drawRegionAt(13, 18, centerX + 3, 33, Graphics.BOTTOM | Graphics.RIGHT);
                drawSprite(13, 18, centerX + 3, 33, Graphics.BOTTOM | Graphics.LEFT, 2);
                //显示排行榜
                graphics.drawString(state.rankingTab == 1 ? "连击排行" : "关卡评价", centerX + 3, 31, Graphics.HCENTER | Graphics.BOTTOM);
                //关卡评价方向键
                if (!state.ratingHighlight) {
                    int aniIdx = frameCounters[counterIndex] / 3 % 2;
                    drawRegionAt(13, 20, centerX + 60 + aniIdx, 22, Graphics.LEFT | Graphics.VCENTER);
                    drawSprite(13, 20, centerX - 55 - aniIdx, 23, Graphics.RIGHT | Graphics.VCENTER, 2);
                }

                //显示具体内容
                for (int rank = 1; rank < levelNum[state.rankingTab]; rank++) {
                    graphics.drawString("" + rank, 40, 43 + rank * 20, Graphics.HCENTER | Graphics.BOTTOM);
                }
                //关卡评价
                if (state.rankingTab == 0) { //关卡评价
                    //绘制关卡、评价等
                    for (int m = 0; m < 9; m++) {
                        graphics.drawString(labels[m], 60, 60 + m * 20, Graphics.LEFT | Graphics.BOTTOM);
                        graphics.drawString("" + scoreInfo[state.records[m]], 160, 60 + m * 20, Graphics.LEFT | Graphics.BOTTOM);
                    }
                    graphics.drawString("全关卡武神评价", centerX, 260, Graphics.HCENTER | Graphics.TOP);
                    graphics.drawString("将开启无限无双!", centerX, 280, Graphics.HCENTER | Graphics.TOP);

                    if (state.ratingHighlight) {
                        // The highlighted row blinks: on even 3-frame phases it is redrawn in
                        // white, otherwise in textColor, which is still set from the title.
                        if (frameCounters[counterIndex] / 3 % 2 == 0) {
                            graphics.setColor(0xffffff);
                        }
                        graphics.drawString(labels[state.highlightedLevel], 60, 60 + state.highlightedLevel * 20, Graphics.LEFT | Graphics.BOTTOM);
                        graphics.drawString("" + scoreInfo[state.records[state.highlightedLevel]], 160, 60 + state.highlightedLevel * 20, Graphics.LEFT | Graphics.BOTTOM);
                        // Counter values 20 to 22 draw a 4 px bar. Value 23 draws an 8 px bar
                        // about the same centre. For example, level 2 gives y 88 to 92, then 86 to
                        // 94.
                        if (frameCounters[counterIndex] >= 20 && frameCounters[counterIndex] <= 22) {
                            graphics.setColor(0xffffff);
                            graphics.fillRect(0, 40 + state.highlightedLevel * 20 + 8, screenWidth, 4);
                        } else if (frameCounters[counterIndex] == 23) {
                            graphics.setColor(0xffffff);
                            graphics.fillRect(0, 40 + state.highlightedLevel * 20 + 6, screenWidth, 8);
                        }
                    }
                }
                //连击排行
                if (state.rankingTab == 1) { //连击排行

                    // records[9] to records[11] hold the three combo counts, printed as numbers
                    // rather than ratings.
                    for (int j = 0; j < 3; j++) {
                        graphics.drawString("" + state.records[9 + j], 80, 60 + j * 20, Graphics.LEFT | Graphics.BOTTOM);
                        graphics.drawString("连斩", 120, 60 + j * 20, Graphics.LEFT | Graphics.BOTTOM);
                    }
                }
                drawOkCancel("", "return");

                break;
            }

            case 6: {
                //根据状态绘制相关信息
                if (state.uploadMode) { 
                      graphics.setColor(textColor);
                    // Upload status 1 is in progress, 2 is failed, 3 is success. Any other value
                    // leaves the page blank apart from the background.
                    if (state.uploadStatus == 1) { //正在上传
                      graphics.drawString("积分上传中", centerX, centerY, Graphics.HCENTER | Graphics.BOTTOM);
                    } else if (state.uploadStatus == 2) { //上传失败
                      graphics.drawString("上传失败", centerX, centerY, Graphics.HCENTER | Graphics.BOTTOM);
                      graphics.drawString("继续", 8, screenHeight - 10, Graphics.LEFT | Graphics.BOTTOM);
                      graphics.drawString("返回", screenWidth, screenHeight - 10, Graphics.RIGHT | Graphics.BOTTOM);
                    } else if (state.uploadStatus == 3) { //上传成功
                      graphics.drawString("上传成功", centerX, centerY, Graphics.HCENTER | Graphics.BOTTOM);
                      graphics.drawString("返回", screenWidth, screenHeight - 10, Graphics.RIGHT | Graphics.BOTTOM);
                    } 
                } 
                else {
                    int aniIdx = frameCounters[counterIndex] / 3 % 2;

                    drawRegionAt(13, 20, centerX + 80 + aniIdx, 40, Graphics.LEFT | Graphics.VCENTER);
                    drawSprite(13, 20, centerX - 75 - aniIdx, 40, Graphics.RIGHT | Graphics.VCENTER, 2);

                    //绘制操作选择
                    graphics.setColor(textColor); 
                    String[] titleText = {
                        "战役最高得分", "QQ游戏积分榜", "QQ手游PK台", "游戏积分规则"
                    };

                    // A scorePage outside 0 to 3 draws only the arrows.
                    switch (state.scorePage) {
                        case 0: //本地最高分
                            {
                            //绘制游戏武将、分数等
                            drawOptionBar(centerX - 35, 25, titleText[0], 3, 0, 0);
                            int fontHeight = font.getHeight();
                            int offset = 90;
                            // Nine rows, levels 0 to 8, spaced by the font height from y 90, so
                            // the list grows with the device font.
                            for (int j = 0; j <= 8; j++) {
                                graphics.drawString(labels[j], centerX - 40, offset, Graphics.HCENTER | Graphics.BOTTOM);
                                graphics.drawString(String.valueOf(state.levelScores[j]) + "分", centerX + 30, offset, Graphics.HCENTER | Graphics.BOTTOM);
                                offset += fontHeight;
                            }
                            //绘制选择帮助
                            graphics.drawString("下一页", screenWidth -5, screenHeight - 8, Graphics.RIGHT | Graphics.BOTTOM);
                            break;
                        }
                        case 1: { //免费上传QQ游戏积分
                            drawOptionBar(centerX - 35, 25, titleText[1], 3, 0, 0);
                            String helpText = "免费上传QQ游戏积分，挑战QQ手游PK台，前50名有机会赢取丰厚礼品，更可PK榜主，赢取N73、PSP等大奖！";
                            graphics.drawString("您当前的积分是:" + String.valueOf(state.totalScore), centerX, 90, Graphics.HCENTER | Graphics.BOTTOM);
                            drawWrappedText(graphics, helpText, 20, 90, this.screenWidth - 40, screenHeight * 4, textColor);
                            //绘制选择帮助
                            graphics.drawString("上传", 15, screenHeight - 10, Graphics.LEFT | Graphics.BOTTOM);
                            graphics.drawString("返回", screenWidth - 15, screenHeight - 10, Graphics.RIGHT | Graphics.BOTTOM);
                            break;
                        }

                        case 2: { //登陆游戏中心
                            drawOptionBar(centerX - 35, 25, titleText[2], 3, 0, 0);
                            drawWrappedText(graphics, "登陆QQ游戏中心|查询QQ手游PK台", 20, 90, screenWidth - 40, screenHeight * 4, textColor);
                            //绘制选择帮助
                            graphics.drawString("登录", 15, screenHeight - 10, Graphics.LEFT | Graphics.BOTTOM);
                            graphics.drawString("返回", screenWidth - 15, screenHeight - 10, Graphics.RIGHT | Graphics.BOTTOM);
                            break;
                        }
                        case 3: { //游戏积分规则
                            drawOptionBar(centerX - 35, 25, titleText[3], 3, 0, 0);
                            drawWrappedText(graphics, "三国猛将2QQ游戏积分规则：前8关中评价为伍长得1分，中郎将得3分，大将军得6分，武神得10分，第9关评价为伍长得5分，中郎将得10分，大将军得15分，武神得20分。", 20, 80, screenWidth - 40, screenHeight * 4, textColor);
                            //绘制选择帮助
                            graphics.drawString("返回", screenWidth - 15, screenHeight - 10, Graphics.RIGHT | Graphics.BOTTOM);
                            break;
                        }
                    }
                }
                break;
            }
        }
    }
}
