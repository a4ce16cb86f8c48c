/*
 * Draws several full-screen pages onto the shared `graphics` object. These are a defeat/retry
 * dialog, a text page revealed through a clip of growing width, an animated result screen, a level
 * menu and a two-option menu with a hint, plus a routine that opens a web page and resumes play.
 * Every page reads its data from `gs`, and the result screen also writes back to `gs.resultStats`
 * to animate its counters. Animation is driven by `canvasTimers[timerIndex]` and by
 * `mode`/`frameCounter`, so the render methods must be called once per frame.
 */
import com.nokia.mid.ui.FullCanvas;
import game.tiles.Callback;
import game.tiles.GameState;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

public class GameCanvas extends FullCanvas implements Callback, Runnable 
{
    /**
     * Game state read by every page; onJump also mutates its result counters and clears its
     * hard-mode flag.
     */
    GameState gs;
    /**
     * Half-size of the black square that grows in onJump: from 1 it goes 13, 25, 37, 49, 61, then
     * is pinned to 60 on the next frame.
     */
    public int mode = 1;
    /**
     * Frames spent with the hard-mode banner at full size; at 50 it resets and the banner is
     * switched off.
     */
    public int frameCounter = 0;

    public int screenWidth, screenHeight;
    public int centerX, centerY;

    Graphics graphics;
    /**
     * The entry at timerIndex gates animation steps: onJump waits for values above 20, 30 and 40,
     * and onSpawn blinks from it.
     */
    int[] canvasTimers;
    String[] menuLabels;
    String[] levelSTR;
    int timerIndex;
    final byte TIME;
    private int fontColor;
    private int fontHeight;

    /**
     * Each row is a list of sprite frames; its length (1 to 5) picks the matching row of x offsets
     * in onJump.
     */
    private byte[][] LevelNpoetry;
    public byte[][] poetry;

    private int[] bNubmer;
    String[] hints;
    int[] KeyState;
    Image background;
    /**
     * Row of LevelNpoetry chosen from page in death-match results; kept as a field so later frames
     * reuse it.
     */
    int lValue;
    private String[] poetryName;
    /**
     * Rating index 0 to 3 into the four-character table in onJump.
     */
    private int sha;
    int blinkFrame;

    // 绘制战败重试页面
    public void onStage(int selectIndex) {
        // Nothing is drawn until a Graphics context has been assigned.
        if (graphics == null) {
            return;
        }

        // 格式: {帧, X偏移, Y坐标}
        short[][] charPositions = {{3,-33,25},{2,-35,70},{0,8,60},{4,22,110},{8,0,110}};

        clearScreen();
        graphics.setColor(0xff0000); // 设置颜色为红色
        // 背景起始坐标 (0, 0)
        int xStart = 0;
        int yStart = 0;

        drawBackground(xStart, yStart);

        // 循环绘制五个精灵
        for (int i = 0; i < charPositions.length; i++) {
            // Each row is {frame, x offset from centerX, absolute y}; e.g. the first row draws
            // frame 3 at centerX-33, y 25.
            short type = charPositions[i][0];
            int x = centerX + charPositions[i][1]; // centerX是中心点
            short y = charPositions[i][2];
            drawSprite(10, type, x, y,
                    Graphics.TOP | Graphics.LEFT);
        }

        // 绘制中心面板背景和边框
        graphics.setColor(0x000000);
        // The panel uses fixed coordinates, so it is centred only for one screen width.
        graphics.fillRect(53, 170, 128, 78);

        drawFrame(53, 170, 3, 1);

        graphics.setColor(fontColor);

        graphics.setColor(fontColor);
        graphics.drawString("胜败乃兵家常事", centerX, 195, Graphics.HCENTER | Graphics.BOTTOM);
        graphics.drawString("请将军重新来过", centerX, 215, Graphics.HCENTER | Graphics.BOTTOM);

        // 绘制按钮 [是] [否]
        // selectIndex 0 选中"是", 1 选中"否"
        drawButton(centerX - 30, 250, "是", 1, selectIndex == 0 ? 1 : 0, 0);
        // Only selectIndex 0 or 1 highlights a button; any other value leaves both plain.
        drawButton(centerX + 30, 250, "否", 1, selectIndex == 1 ? 1 : 0, 0);

        // 绘制底部软键提示
        drawSoftKeys("ok", "cancel");
    }

    // 绘制带返回提示的文字页面
    public void onReset() {
        if (graphics == null) {
            return;
        }

        clearScreen();
        drawBackground(0, 0);

        drawSprite(13, 21, 4, 26, Graphics.LEFT | Graphics.TOP);
        // Role 0 uses glyph 0 and every other role uses glyph 2.
        int glyphIndex = gs.player.roleIndex == 0 ? 0 : 2;
        drawSprite(13, glyphIndex, 8, 30, Graphics.LEFT | Graphics.TOP);

        // 只在右侧宽度为 revealWidth 的区域内绘制文字
        graphics.setClip(screenWidth - gs.revealWidth, 0, gs.revealWidth, 300);
        // Drawn under the clip, so only the right revealWidth pixels show; e.g. revealWidth 60 on
        // a 240-wide screen shows x 180 to 239, and growing it reveals more text.
        drawTextLines(graphics, poetryName[gs.player.roleIndex], 200, 3, screenWidth, screenHeight, 0xffffff);
        // Restores the full clip so later drawing is not cut off.
        graphics.setClip(0, 0, screenWidth, screenHeight);

        graphics.setColor(fontColor);
        graphics.drawString("0键返回", centerX, screenHeight - 5, Graphics.HCENTER | Graphics.BOTTOM);
    }

    /**
     * level 0 draws the stage result and level 1 the death-match result; page chooses which row of
     * LevelNpoetry is shown.
     */
    public void onJump(int level, int page)
    {
        int si, p;
        int distance;

        drawBackground(3, 0);
        // Row n-1 holds n x offsets spread around centerX for n sprites; e.g. three sprites sit at
        // +45, 0 and -45.
        byte[][] ca = new byte[][]{
                {0},
                {20, -20},
                {45, 0, -45},
                {38, 13, -13, -38},
                {50, 25, 0, -25, -50}};

        graphics.setColor(fontColor);
        drawSprite(13, 18, centerX, 45, Graphics.BOTTOM | Graphics.RIGHT);
        drawRegion(13, 18, centerX, 45, Graphics.BOTTOM | Graphics.LEFT, 2);

        if (level == 0)  //游戏战斗结果
        {
            graphics.drawString(levelSTR[gs.stageIndex], centerX, 41, Graphics.HCENTER | Graphics.BOTTOM);
            drawSprite(13, 21, 45, 111, Graphics.HCENTER | Graphics.BOTTOM);
            int glyphIndex = gs.player.roleIndex == 0 ? 0 : 2;
            drawSprite(13, glyphIndex, 45, 107, Graphics.HCENTER | Graphics.BOTTOM);
            graphics.drawString("获得杀气：", 86, 78, Graphics.LEFT | Graphics.BOTTOM);
            graphics.drawString("武将击破：", 86, 105, Graphics.LEFT | Graphics.BOTTOM);
            graphics.drawString("敌兵击破：", 86, 132, Graphics.LEFT | Graphics.BOTTOM);
            graphics.drawString("伤血总量：", 86, 159, Graphics.LEFT | Graphics.BOTTOM);
            graphics.drawString("最高连击：", 86, 186, Graphics.LEFT | Graphics.BOTTOM);

            // Counters animate only once the timer passes 20, advancing one step per frame.
            if( canvasTimers[timerIndex]>20 )
            {
                // resultStats[4] counts up to resultStats[0] one decimal digit at a time, lowest
                // first; e.g. a target of 235 takes 5 frames to reach 5, 3 more to reach 35, then
                // 2 to reach 235.
                if( gs.resultStats[0]%10> gs.resultStats[4]%10 ) gs.resultStats[4]++;
                else if (gs.resultStats[0]/10%10> gs.resultStats[4]/10%10) { gs.resultStats[4] +=10;}
                else if (gs.resultStats[0]/100%10> gs.resultStats[4]/100%10) {gs.resultStats[4] +=100;}
                else if (gs.resultStats[0]/1000%10> gs.resultStats[4]/1000%10) {gs.resultStats[4] +=1000;}
                else if( gs.resultStats[1]<= gs.resultStats[5] && gs.resultStats[2]<= gs.resultStats[6] && gs.resultStats[3]<= gs.resultStats[7] ){
                    // After counters 5 to 7 catch up, resultStats[8] counts down; at 0 it is
                    // replaced by gs.nextResultState(0), and the later phases run only once it is
                    // negative.
                    if (gs.resultStats[8]>0) { gs.resultStats[8] --; graphics.setColor(0xffffff); graphics.fillRect(0, 254, screenWidth, 0); }
                    else if( gs.resultStats[8]==0) {gs.resultStats[8] = gs.nextResultState(0);}
                    else if (gs.resultStats[9]>0) {gs.resultStats[9]--; graphics.setColor(0xffffff); graphics.fillRect(0, 250, screenWidth, 4); }
                    else
                    {
                        // rankReset forces row 0 whatever page was passed.
                        if( gs.rankReset ) page = 0;
                        for (si=0; si< LevelNpoetry[page].length; si++ )
                        {
                            p = LevelNpoetry[page][si];
                            // The offset row is picked by how many sprites the row holds.
                            distance = centerX + ca[LevelNpoetry[page].length-1][si];
                            drawSprite(10, p, distance, 250, Graphics.HCENTER | Graphics.VCENTER);
                        }
                        // 按伤血总量显示评价
                        String[] chinese = {"高", "中", "低","微"};
                        // Rating from the counted resultStats[7]: up to 30 gives 3, 31 to 60 gives
                        // 2, 61 to 140 gives 1, above 140 gives 0; e.g. 75 shows the second label.
                        if(gs.resultStats[7]<=30) {sha=3;}else if(gs.resultStats[7]>30 && gs.resultStats[7]<=60){sha=2;}else if(gs.resultStats[7]>60 && gs.resultStats[7]<=140){sha=1;}else if(gs.resultStats[7]>140){sha=0;}
                        graphics.drawString( chinese[sha]+"", 212, 159, Graphics.RIGHT | Graphics.BOTTOM);
                    }
                }
                else
                {
                    // The three counters start staggered: [5] after 20 ticks, [6] after 30, [7]
                    // after 40, each rising by one per frame.
                    if (gs.resultStats[1]> gs.resultStats[5] )  gs.resultStats[5]++;
                    if( canvasTimers[timerIndex]>30 )
                    {
                        if( gs.resultStats[2]> gs.resultStats[6] )  gs.resultStats[6]++;
                    }
                    if( canvasTimers[timerIndex]>40 )
                    {
                        if( gs.resultStats[3]> gs.resultStats[7] )  gs.resultStats[7]++;
                    }
                }

            }
            // These show the animated copies, not the targets; resultStats[10] is shown directly
            // without counting.
            graphics.drawString(""+gs.resultStats[4], 212, 78, Graphics.RIGHT | Graphics.BOTTOM);
            graphics.drawString(""+gs.resultStats[5]+"%", 212, 105, Graphics.RIGHT | Graphics.BOTTOM);
            graphics.drawString(""+gs.resultStats[6]+"%", 212, 132, Graphics.RIGHT | Graphics.BOTTOM);
            graphics.drawString(""+gs.resultStats[10], 212, 186, Graphics.RIGHT | Graphics.BOTTOM);

            if (gs.hardModeUnlocked)
            {
                if (mode < 60)
                {
                    // The square grows 12 pixels per side per frame until capped at 60.
                    mode += 12;
                    graphics.setColor(0x0);
                    graphics.fillRect(centerX - mode, centerY - mode, 0 + (mode << 1), 0 + (mode << 1));
                } else {
                    mode = 60;
                }
                // The banner shows for 50 frames at full size, then clears hardModeUnlocked so the
                // continue prompt returns.
                if (mode == 60) {
                    frameCounter++;
                    if (frameCounter == 50) {
                        frameCounter = 0;
                        gs.hardModeUnlocked = false;
                    }

                    graphics.setColor(0x0);
                    graphics.fillRect(centerX - mode, centerY - mode, 0 + (mode << 1), 0 + (mode << 1));
                    drawStyledText("困难难度开启！", centerX, centerY - 30, 2, Graphics.HCENTER | Graphics.TOP);
                    drawStyledText("困难难度下掉落", centerX, centerY - 10, 2, Graphics.HCENTER | Graphics.TOP);
                    drawStyledText("物品几率大幅提升！", centerX, centerY + 10, 2, Graphics.HCENTER | Graphics.TOP);
                }
            }

            // The continue prompt is hidden while the hard-mode banner is active.
            if (!gs.hardModeUnlocked) {
                graphics.setColor(0xffffff);
                graphics.drawString("按5键继续", centerX, screenHeight - 4, Graphics.HCENTER | Graphics.BOTTOM);
            }
        }
        else if( level==1 )
        {
            String[] numLabels = {"六", "五", "四", "三", "二", "一"};
            graphics.drawString("死斗模式", centerX, 43, Graphics.HCENTER | Graphics.BOTTOM);

            drawSprite(13, 21, 35, 111, Graphics.HCENTER | Graphics.BOTTOM);
            int glyphIndex = gs.player.roleIndex == 0 ? 0 : 2;
            drawSprite(13, glyphIndex, 35, 107, Graphics.HCENTER | Graphics.BOTTOM);
            graphics.drawString("武将击破：", 76, 81, Graphics.LEFT | Graphics.BOTTOM);
            graphics.drawString("敌人击破：", 76, 106, Graphics.LEFT | Graphics.BOTTOM);
            graphics.drawString("获得分数：", 76, 131, Graphics.LEFT | Graphics.BOTTOM);
            graphics.drawString("综合评价：", 26, 156, Graphics.LEFT | Graphics.BOTTOM);
            // Death-match values are printed directly, with no count-up.
            graphics.drawString(gs.resultStats[0]+"", 180, 81, Graphics.RIGHT | Graphics.BOTTOM);
            graphics.drawString(gs.resultStats[1]+"", 180, 106, Graphics.RIGHT | Graphics.BOTTOM);
            graphics.drawString(gs.resultStats[2]+"", 180, 131, Graphics.RIGHT | Graphics.BOTTOM);

            if ( canvasTimers[timerIndex]>20 )
            {
                // resultStats[3] counts down, then is set to -4 so the next frame moves on to the
                // resultStats[4] countdown.
                if( gs.resultStats[3]>0 )  { gs.resultStats[3]--; graphics.setColor(0xffffff); graphics.fillRect(0, 163, screenWidth, 20 );  }
                else if (gs.resultStats[3]==0 ) {gs.resultStats[3]=-4;}
                else if (gs.resultStats[4]>0 )  { gs.resultStats[4]--; graphics.setColor(0xffffff); graphics.fillRect(0, 170, screenWidth, 4 );

                    // page maps to lValue: 1 or less gives 0, 2 to 3 gives 1, 4 gives 2, 5 or more
                    // gives 3.
                    if (page <= 1) lValue = 0;
                    else if (page > 1 && page <= 3) {lValue = 1; } else if (page > 3 && page <= 4) { lValue = 2; } else if (page >= 5) lValue = 3;

                    for (si = 0; si < LevelNpoetry[lValue].length; si++){
                    }
                }
                else
                {
                    // Uses the lValue chosen during the resultStats[4] countdown.
                    for (si = 0; si < LevelNpoetry[lValue].length; si++) {
                        p = LevelNpoetry[lValue][si];
                        distance = centerX + ca[LevelNpoetry[lValue].length][si];
                        drawSprite(10, p, distance-15, 194, Graphics.HCENTER | Graphics.VCENTER);
                    }
                }
            }
        }
    }

    public void onLevel(int i) {
        String[] levelName = menuLabels;
        drawBackground(2, 0);
        int mid = centerX ;

        // i arrives offset by 11; e.g. i 13 highlights item 2.
        i -= 11;

        graphics.setColor(fontColor);

        for (int ai = gs.menuFirstItem; ai < levelName.length; ai++)
        {
            // y comes from the absolute index, so item 2 sits at 106 even when menuFirstItem is
            // above 0.
            int y = 50 + 28 * ai;
            int frame = 18;
            // Frame 17 marks the highlighted item and 18 the others.
            if( ai==i ) frame = 17;
            drawSprite(13, frame, mid, y, Graphics.RIGHT | Graphics.TOP);
            drawRegion(13, frame, mid, y, Graphics.LEFT | Graphics.TOP, 2);

            graphics.drawString(levelName[ai], mid, y+17, Graphics.BASELINE | Graphics.HCENTER);
        }

        drawSoftKeys("ok", "");
    }

    // 打开推广链接，未配置时使用默认地址
    public void onRefresh() {
        // Any exception is swallowed so the dialog still closes and the game resumes.
        try {
            String url = "";
            // The Spec_Url application property is preferred; the built-in address is used when it
            // is null or empty.
            String specUrl = ((MIDlet) GameMIDlet.instance).getAppProperty("Spec_Url");
            if (specUrl != null && specUrl.length() != 0) {
                url = specUrl;
            } else {
                url = "http://wap.example/game/w/page.php?page=116&from=60670";
            }
            ((MIDlet) GameMIDlet.instance).platformRequest(url);
        } catch (Exception e) {
        }
        // Closing the dialog before resuming returns control to play.
        gs.dialog.close();
        gs.resume();
    }

    public void onSpawn( int Level, int ch)
    {
        String[] shuoming;
        int noLessPlayerV = 110;
        drawBackground( 1,noLessPlayerV);

        // Draws both option slots, at y 60 and 85.
        for( int i = 0; i < 2; i++ )
        {
            drawSprite(13, 18, (screenWidth >>1 )-20, 60+25*i, Graphics.TOP | Graphics.HCENTER);
            drawRegion(13, 18, (screenWidth >>1 )+20, 60+25*i, Graphics.TOP | Graphics.HCENTER, 2 );
        }
        // The highlight alternates every 3 ticks: timer 0 to 2 gives frame 18, 3 to 5 gives 17.
        blinkFrame = canvasTimers[timerIndex]/3%2==0 ? 18 : 17;

        // The selected slot is redrawn over the plain one using the blinking frame.
        drawSprite(13, blinkFrame, (screenWidth >>1 )-20, 60+25*gs.menuSelection, Graphics.TOP | Graphics.HCENTER);
        drawRegion(13, blinkFrame, (screenWidth >>1 )+20, 60+25*gs.menuSelection, Graphics.TOP | Graphics.HCENTER, 2);

        graphics.setColor(0xFFDE03);
        graphics.drawString("人物升级", screenWidth>>1,  63, Graphics.TOP | Graphics.HCENTER);

        graphics.drawString("物品收集", screenWidth>>1,  88, Graphics.TOP | Graphics.HCENTER);
        graphics.drawString("提示:", 20,  130, Graphics.TOP | Graphics.LEFT);

        shuoming = hints;
        // gs.hintIndex must be a valid index into hints.
        String str = shuoming[gs.hintIndex];
        drawTextGrid(graphics,str,20,150, 200, 100, fontColor);
        drawSoftKeys("ok", "cancel");
    }

}
