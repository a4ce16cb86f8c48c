/*
 * Runs a MIDP full-screen canvas as the game's frame loop and drawing surface: a worker thread
 * ticks the shared GameState, forces a repaint and sleeps out the rest of each frame until
 * exitRequested is set, then closes the game and quits the MIDlet. Each paint stores its Graphics
 * and a Nokia DirectGraphics in fields, sets a full-screen clip and a small system font, and hands
 * drawing to game.draw(). The public drawing methods below reuse that stored Graphics, return
 * early while it is still null, and read screen state such as scroll, page and rank fields from
 * the shared game object. Key codes are turned into small game key indices before the game sees
 * them.
 */
import game.tiles.Callback;
import game.tiles.GameData;
import game.tiles.GameState;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas
    extends FullCanvas implements Callback, Runnable {

    GameState       game;
    GameMIDlet      midlet;

    public int      mode = 1;
    /**
     * Overwritten with 60 at the top of every loop pass in run, so this starting value never
     * governs a frame.
     */
    public int      frameDelay = 160;

    public int      screenWidth;
    public int      screenHeight;
    public int      centerX;
    public int      centerY;

    public final byte mode2;

    Graphics    graphics;
    DirectGraphics directGraphics;

    Font        font;

    /**
     * Indexed by timerIndex to give the frame counter that the splash, blink and flash timings
     * below compare against.
     */
    int[]           ticks;
    String[]        labels2;
    /**
     * Per-row y positions for the scrolling list, moved and wrapped in place by onMove type 0; it
     * must hold at least labels2.length entries.
     */
    short[]         scrollOffsets;
    String[]        labels;
    int             timerIndex;

    Image[][]		images;

    final byte      screenStyle;

    public boolean exitRequested;

    Entity[]        entities;
    int             stepIndex;

    /**
     * Colour used for most menu text; it is reapplied before each text block because sprite
     * drawing may change the current colour.
     */
    private int         textColor;

    public byte[][] animFrames;

    public int[] animIndex;

    private int[]           bufferInts;

    int[] frameOrder;

    public byte menuIndex;

    // The game's main thread.  Processes game logic and renders frames.
    public void run() {
        try {
            long sleepTime = 0;
            // frameDelay should initially be 60
            while (!exitRequested) {
                // Reset each pass so the pause multiplier below never compounds across frames.
                frameDelay = 60;
                long startTime = currentTime();

                //暂停时降低帧率
                if (game.pauseLevel >= 1) {
                    // The compound assignment converts the double result back to int: 60 * 2.5
                    // gives a 150 ms frame while paused.
                    frameDelay *= 2.5;
                }

                game.tick();
                repaint();
                // Blocks until paint has finished, so the measured time covers both the tick and
                // the drawing.
                serviceRepaints();
                long timeDiff = currentTime() - startTime;
                if (timeDiff < frameDelay) {
                    // Sleeps only the remainder of the frame: a 40 ms tick and paint at a 60 ms
                    // delay sleeps 20 ms, while a frame longer than the delay is not slept at all.
                    sleepTime = frameDelay - timeDiff;
                    Thread.sleep(sleepTime);
                }
            }
        } catch (Exception ex) {
            // Any exception ends the loop; control still falls through to close the game and quit
            // the MIDlet.
            ex.printStackTrace();
        }

        //关闭游戏
        game.close();

        midlet.quitApp();
    }

    // Called by the game when it needs to draw the screen.
    public void paint(Graphics g) {
        // Kept in a field because the drawing methods below draw through it outside paint, and
        // they skip drawing until the first paint has set it.
        graphics = g;
        directGraphics = DirectUtils.getDirectGraphics(graphics);
        graphics.setClip(0, 0, screenWidth, screenHeight);
        font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
                            Font.SIZE_SMALL);
        graphics.setFont(font);
        game.draw();
    }

    // Called by MIDP when a key is pressed.
    public void keyPressed(int key) {
        game.onKeyDown(mapKey(key));
    }

    // Called by MIDP when a key is released.
    public void keyReleased(int key) {
        game.onKeyUp(mapKey(key));
    }

    // Map key codes to game key indices.
    private int mapKey(int key) {
        // Unlisted key codes stay -1, which is what the game then receives.
        int keyMap = -1;
        switch (key) {
            // The negative codes are the Nokia FullCanvas arrow, select and soft key codes; each
            // arrow shares an index with the matching number key (2, 8, 4, 6, 5), and the two soft
            // keys get 5 and 6.
            case -1:
            case Canvas.KEY_NUM2:
                keyMap = 0;
                break;
            case -2:
            case Canvas.KEY_NUM8:
                keyMap = 1;
                break;
            case -3:
            case Canvas.KEY_NUM4:
                keyMap = 2;
                break;
            case -4:
            case Canvas.KEY_NUM6:
                keyMap = 3;
                break;
            case -5:
            case Canvas.KEY_NUM5:
                keyMap = 4;
                break;
            case -6:
                keyMap = 5;
                break;
            case -7:
                keyMap = 6;
                break;
            case Canvas.KEY_NUM7:
                keyMap = 12;
                break;
            case Canvas.KEY_NUM9:
                keyMap = 13;
                break;
            case Canvas.KEY_NUM1:
                keyMap = 10;
                break;
            case Canvas.KEY_NUM3:
                keyMap = 11;
                break;
            case Canvas.KEY_STAR:
                keyMap = 15;
                break;
            case Canvas.KEY_POUND:
                keyMap = 16;
                break;
            case Canvas.KEY_NUM0:
                keyMap = 14;
                break;

        }

        return keyMap;
    }

    //显示等待
    public void onKeyPressed(int arg)
    {
        // The parameter is not read; the screen shown depends only on the current tick count.
        if (graphics == null)
        {
            return;
        }
        if (images[17]==null)
        {
            // Slot 17 holds the image row this screen and the loading screen index into, so
            // onBonus(17) is called first whenever that slot is empty.
            onBonus(17);
        }        
        this.clearScreen();
        if (ticks[timerIndex]<35)
        {
            graphics.setColor(0xffffff);
            graphics.fillRect(0,0,screenWidth,screenHeight);
            // The clip widens by 8 pixels per tick from x = 61, revealing the image strip
            // progressively: at tick 10 the first 80 pixels show.
            graphics.setClip(61,208, (ticks[timerIndex])*8,20);
            graphics.drawImage(images[17][1],61,208,20);
            graphics.setClip(0,0,screenWidth,screenHeight);
            // The second image joins only after tick 15, still inside the first phase that ends at
            // tick 35.
            if (ticks[timerIndex]>15)
            {
                graphics.drawImage(images[17][0],61,108,20);
            }
        }
        else if (ticks[timerIndex]<50)
        {
            graphics.setColor(0xffffff);
            graphics.fillRect(0,0,screenWidth,screenHeight);
            graphics.drawImage(images[17][2],screenWidth>>1,screenHeight>>1,3);
        }
        else if (ticks[timerIndex]<80 && ticks[timerIndex]>=50)
        {
            // Ticks 50 to 79 show the black frame; from tick 80 on only clearScreen runs here.
            drawFadeFrame();
        }
    }

    public void drawFadeFrame() {
        graphics.setColor(0x000000);
        graphics.fillRect(0,0,screenWidth,screenHeight);
        // Anchor 3 is HCENTER | VCENTER, so the image is centred on the screen centre.
        graphics.drawImage(images[17][3],centerX,centerY,3);
    }

    //数据载入
    public void onKeyReleased(int arg)
    {
        if (graphics == null)
        {
            return;
        }
        // Draws only while the counter minus one is at most arg, so the display stops once it
        // would pass 100 percent.
        if (ticks[timerIndex]-1>arg)
        {
            return;
        }
        this.clearScreen();
        graphics.setColor(0xffffff);
        // Progress is (tick - 1) / arg; with arg = 20 and tick 11 this prints 50 percent, anchored
        // BOTTOM | HCENTER (33) at the centre.
        graphics.drawString("数据载入中"+(ticks[timerIndex]-1)*100/arg+"%", centerX, screenHeight-45, 33);
        graphics.setColor(0xff1a00);
        // The bar is 60 pixels wide at full progress and starts 30 pixels left of centre, so the
        // same example fills 30 pixels.
        graphics.fillRect(centerX-30,screenHeight-33,(ticks[timerIndex]-1)*60/arg,4);
        graphics.drawImage(images[17][4],centerX,screenHeight-40,16|1);
    }

    //释放图片
    public void releaseImage(int arg)
    {
        if (images[arg]!=null)
        {
            images[arg]=null;
        }
    }

    //清除各种屏幕图片
    private void releaseScreenImages()
    {
        // Drops the image slots 7, 8, 9, 21, 0 and 1 that other screens use, before the scrolling
        // list is drawn.
        if (images[7] != null)
        {
            images[7] = null;
        }
        if (images[8] != null)
        {
            images[8] = null;
        }
        if (images[9] != null)
        {
            images[9] = null;
        }
        if (images[21] != null)
        {
            images[21] = null;
        }
        if (images[0] != null)
        {
            images[0] = null;
        }
        if (images[1] != null)
        {
            images[1] = null;
        }
    }

    //各菜单界面
    public void onMove(int type,int ext)
    {
        if(graphics==null) return;

        if(type==0)
        {
            // The scrolling list gets a different background call than every other menu type.
            drawBackground(1,160);
        }
        else
        {
            drawBackground(0,0);
        }

        switch(type)
        {
          case 0://滚动选择列表
              releaseScreenImages();
              // Restricts list drawing to the band starting at y = 65 so rows that wrap around are
              // hidden outside it; the full clip is restored after the list.
              graphics.setClip(0,65,176,175);
              // Direction 1 moves all rows up 5 pixels per frame; a row reaching 40 or less jumps
              // to 265, and after five frames the offset hits -25 and the scroll ends with
              // direction reset to 0.
              if(game.scrollDir==1)
              {
                  game.scrollOffset-=5;
                  for(int i=0;i<scrollOffsets.length;i++)
                  {
                      scrollOffsets[i]-=5;
                      if(scrollOffsets[i]<=40)
                      {
                          scrollOffsets[i]=265;
                      }
                  }

                  if(game.scrollOffset<=-25)
                  {
                      game.scrollOffset=0;
                      game.scrollDir=0;
                  }
              }
              else if (game.scrollDir==2)
              {
                  // Direction 2 mirrors this downward: rows at 290 or more wrap to 65, and the
                  // scroll stops once the offset reaches +25.
                  game.scrollOffset+=5;
                  for(int i=0;i<scrollOffsets.length;i++)
                  {
                      scrollOffsets[i]+=5;
                      if(scrollOffsets[i]>=290)
                      {
                          scrollOffsets[i]=65;
                      }
                  }

                  if(game.scrollOffset>=25)
                  {
                      game.scrollOffset=0;
                      game.scrollDir=0;
                  }
              }

              for(int i=0;i<labels2.length;i++)
              {
                  drawSprite(13,18,(screenWidth>>1)-20,scrollOffsets[i],17);
                  drawRegion(13,18,(screenWidth>>1)+20,scrollOffsets[i],17,2);
              }
              // The selection marker is drawn at 140 plus the current scroll offset, so it slides
              // with the rows during a scroll and sits at 140 when idle.
              drawSprite(13,17,(screenWidth>>1)-20,140+game.scrollOffset,17);
              drawRegion(13,17,(screenWidth>>1)+20,140+game.scrollOffset,17,2);

              //画字
              for(int i=0;i<labels2.length;i++)
              {
                  graphics.setColor(textColor);
                  graphics.drawString(labels2[i], (screenWidth>>1), scrollOffsets[i]+4, 17);
              }

              // Frame corners around the selection area, drawn as one sprite and three transformed
              // copies of it.
              drawSprite(13,72,71,134,20);
              drawRegion(13,72,170,134,24,2);
              drawRegion(13,72,71,150,20,1);
              drawRegion(13,72,170,150,24,3);

              graphics.setClip(0,0,screenWidth,screenHeight);

            {
                drawSoftKeys("ok","cancel");
            }
            break;
          case 1://声音设置
              graphics.setColor(textColor);
              drawSprite(13,18, centerX, 45, 40); // 标题
              drawRegion(13,18,centerX, 45,36,2);
              graphics.drawString("设 置", centerX, 41, 33);

              drawSprite(13,18, 70, 90, 40); // 标题
              drawRegion(13,18, 70, 90,36,2);
              graphics.drawString("声音", 70, 86, 33);

              String[] soundString={"关","小","大"};
              // volume must be 0, 1 or 2 to index the three labels.
              graphics.drawString(soundString[game.volume], 150, 86, 36);
              graphics.setColor(0xFFFFFF);
              graphics.drawString("左右方向键调节音量", centerX, 155, 33);
              graphics.drawString("按右键返回", centerX, 185, 33);
            {
                drawSoftKeys("", "cancel");
            }
            break;
          case 2://帮助
            {
                  {
                      byte[] creatureFrames=new byte[] {45,44,43,41,42,41,43,44};
                      // Alternates 0 and 1 every three ticks (ticks 0 to 2 give 0, 3 to 5 give 1),
                      // nudging the side sprites by one pixel.
                      int offset1 = (ticks[timerIndex] / 3) % 2;
                      drawSprite(13, 20,  centerX + 55+offset1, 35 , 4|2);
                      drawRegion(13, 20,  centerX - 55-offset1, 35 , 8|2, 2);
                      graphics.setColor(textColor);

                      drawSprite(13,18, centerX, 45, 40); // 标题
                      drawRegion(13,18,centerX, 45,36,2);
                      graphics.drawString(GameData.helpTexts[game.helpPage][0], centerX, 41, 33);
                      drawTextGrid(graphics,GameData.helpTexts[game.helpPage][1],20,50,screenWidth-40,screenHeight*4, textColor);
                      // Pages are stored from 0 but shown from 1, so the fourth page of five reads
                      // 4/5.
                      graphics.drawString((game.helpPage+1)+"/"+(game.lastHelpPage+1), centerX, screenHeight-5, 33);
                    }
              }
            {
                drawSoftKeys("", "cancel");
            }
            break;
          case 3://介绍
            {
                // Page totals shown for each of the four guide sections, indexed by guideIndex.
                String[] versionStrings={"3","3","2","2"};
                if(!game.guideOpen)
                {
                    // One row per guideIndex, with a 1 only at the button that is highlighted;
                    // guideIndex must be 0 to 3.
                    int  record[][] = new int[][]{{1,0,0,0},{0,1,0,0},{0,0,1,0},{0,0,0,1}};
                    graphics.setColor(textColor);
                  
                    drawButton(centerX-50,50,GameData.guideTexts[0][0],4,record[game.guideIndex][0],0);
                    drawButton(centerX-50,90,GameData.guideTexts[1][0],4,record[game.guideIndex][1],0);
                    drawButton(centerX-50,130,GameData.guideTexts[2][0],4,record[game.guideIndex][2],0);
                    drawButton(centerX-50,170,GameData.guideTexts[3][0],4,record[game.guideIndex][3],0);
                    
                    graphics.setColor(0xffffff);
                    graphics.drawString("按5键察看", centerX, 210, 16|1);
                }
                else
                {
                  graphics.setColor(textColor);
                  int offset1 = (ticks[timerIndex] / 3) % 2;
                  drawSprite(13, 20,  centerX + 80+offset1, 40 , 4|2);
                  drawRegion(13, 20,  centerX - 75-offset1, 40 , 8|2, 2);
                  
                  if (game.guideIndex==0)
                  {
                      drawButton(centerX-50,30,GameData.guideTexts[0][0],4,0,0);
                      drawTextGrid(graphics,GameData.guideTexts[game.guideIndex][game.guidePage],20,60,screenWidth-40,screenHeight*4, textColor);
                  }
                  else if (game.guideIndex==1)
                  {
                      drawButton(centerX-50,30,GameData.guideTexts[1][0],4,0,0);
                      drawTextGrid(graphics,GameData.guideTexts[game.guideIndex][game.guidePage],20,60,screenWidth-40,screenHeight*4, textColor);
                  }
                  else if (game.guideIndex==2)
                  {
                      drawButton(centerX-50,30,GameData.guideTexts[2][0],4,0,0);
                      drawTextGrid(graphics,GameData.guideTexts[game.guideIndex][game.guidePage],20,60,screenWidth-40,screenHeight*4, textColor);
                  }
                  else if (game.guideIndex==3)
                  {
                      drawButton(centerX-50,30,GameData.guideTexts[3][0],4,0,0);
                      drawTextGrid(graphics,GameData.guideTexts[game.guideIndex][game.guidePage],20,60,screenWidth-40,screenHeight*4, textColor);
                  }                  
                  // Unlike the help screen, the guide page number is printed as stored, without
                  // adding one.
                  graphics.drawString(game.guidePage+"/"+versionStrings[game.guideIndex], centerX, screenHeight-5, 33);
                }
            }
            {
                drawSoftKeys("", "cancel");
            }
            break;
          case 4://站点信息              
              {
                  String [] mString=new String[] {
                      "示例公司代理发行",
                      "客服电话：000-55501234",                      
                      "客服email：",
                      "  service@publisher.example",
                      " 内容提供：示例工作室"
                  };

                  graphics.setColor(textColor);
                  for(int i=0;i<mString.length;i++)
                  {
                        // Lines are spaced 25 pixels apart from y = 25, anchored TOP | LEFT (16 |
                        // 4).
                        graphics.drawString(mString[i],20, 25+i*25, 16|4);
                  }
              }
            {
                drawSoftKeys("", "return");
            }
            break;
          case 5://计时排行等级
              String[] strings=new String[]{"伍长","中郎将","大将军","武神"};
              // Sets the row-number limit for each rank mode: mode 0 numbers rows 1 to 9, mode 1
              // rows 1 to 3.
              int [] copyInts=new int[]{10,4};
              graphics.setColor(textColor);
              drawSprite( 13,18, centerX+3, 33 , 40);
              drawRegion( 13,18, centerX+3, 33 , 36,2);
              graphics.drawString(game.rankMode==1?"连击排行":"关卡评价", centerX+3, 31, 33);
              // The blinking side sprites are hidden while a new result is being highlighted.
              if(!game.highlightNew)
              {
                  int offset1 = (ticks[timerIndex] / 3) % 2;
                  drawSprite(13, 20,  centerX + 60 + offset1, 22 , 4|2);
                  drawRegion(13, 20,  centerX - 55 - offset1, 23 , 8|2, 2);                  
              }
              for(int i=1;i<copyInts[game.rankMode];i++)
              {
                  graphics.drawString(new StringBuffer().append("").append(i).toString(), 40, 43+i*20, 33);
              }
              if(game.rankMode==0)
              {
                  for(int i=0;i<9;i++)
                  {
                      //过关赛评价模式
                      graphics.drawString(labels[i], 60, 60+i*20, 36);
                      // Each of the nine level records is an index 0 to 3 into the four rank
                      // titles.
                      graphics.drawString(new StringBuffer().append("").append(strings[game.records[i]]).toString(), 160, 60+i*20, 36);
                  }
                  graphics.drawString("全关卡武神评价", centerX, 260, 16|1);
                  graphics.drawString("将开启无限无双!", centerX, 280, 16|1);
                  if(game.highlightNew)
                  {
                      // The highlighted row is redrawn in white on every other three-tick span and
                      // in textColor otherwise, making it blink.
                      if(((ticks[timerIndex] / 3) % 2)==0) graphics.setColor(0xffffff);
                      graphics.drawString(labels[game.highlightRow], 60, 60+game.highlightRow*20, 36);
                      graphics.drawString(new StringBuffer().append("").append(strings[game.records[game.highlightRow]]).toString(), 160, 60+game.highlightRow*20, 36);
                      // A 4-pixel white bar flashes across the row for ticks 20 to 22, widening to
                      // 8 pixels at tick 23.
                      if(ticks[timerIndex]>=20 && ticks[timerIndex]<=22)
                      {
                          graphics.setColor(0xFFFFFF);
                          graphics.fillRect(0,40+game.highlightRow*20+8,screenWidth,4);
                      }
                      else if(ticks[timerIndex]==23)
                      {
                          graphics.setColor(0xFFFFFF);
                          graphics.fillRect(0,40+game.highlightRow*20+6,screenWidth,8);
                      }
                  }
              }
              if(game.rankMode==1)
              {
                  //排行榜
                  for(int i=0;i<3;i++)
                  {
                      // The three combo records come after the nine level records, at indices 9 to
                      // 11.
                      graphics.drawString(new StringBuffer().append("").append(game.records[9+i]).toString(), 80, 60+i*20, 36);
                      graphics.drawString("连斩", 120, 60+i*20, 36);
                  }
              }
            {
                drawSoftKeys("", "return");
            }
            break;
          default:
            break;
        }
    }

    // Intentionally does nothing.
    public void onEvent(int arg) {}
}
