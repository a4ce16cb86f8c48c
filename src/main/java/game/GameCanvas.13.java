package game;

import engine.core.logic.CanvasCallback;
import engine.core.logic.GameState;
import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;

public class GameCanvas extends FullCanvas implements CanvasCallback, Runnable
{

	GameState state;

	GameMIDlet midlet;

	public int screenWidth;

	public int screenHeight;

	public int centerX;

	public int centerY;

	Graphics graphics;

    int[] frameCounters;

    String[] textLines;

    int counterIndex;

    int index;

    private int textColor;

    final byte layoutType;

    int stepCount;

    public byte phase;

	/**
	 * 绘制积分榜菜单（按当前页显示不同内容）
	 */
	public void drawRankMenu()
	{
		int yOffset;

		drawBackground(6, 0);
		graphics.setColor(textColor);
		// Alternates 0 and 1 every three frames, e.g. counters 0-2 give 0 and 3-5 give 1, so the
		// two arrows bob apart in opposite directions.
		yOffset = (frameCounters[counterIndex] / 3) % 2;
		drawRegionAt(13, 20, centerX + 80 + yOffset, 40,
		Graphics.LEFT | Graphics.VCENTER);
		drawSprite(13, 20, centerX - 75 - yOffset, 40,
		Graphics.RIGHT | Graphics.VCENTER, 2);
		String[] menuItems = {"战役得分", "QQ游戏积分榜", "QQ手游PK台", "游戏积分规则" };
		// Pages 0-3 are drawn; any other rankPage shows only the background and arrows.
		if (state.rankPage == 0)
		{
			drawOptionBar(centerX - 35, 25, menuItems[0], 3, 0, 0);
			graphics.drawString("本次得分" + state.currentScore + "分", centerX, 100, Graphics.HCENTER | Graphics.BOTTOM);
			// currentLevel must be a valid index into levelHighScores.
			graphics.drawString("本关最高分" + state.levelHighScores[state.currentLevel] + "分", centerX, 120, Graphics.HCENTER | Graphics.BOTTOM);
			graphics.drawString("累计最高分" + state.totalHighScore + "分", centerX, 140, Graphics.HCENTER | Graphics.BOTTOM);
			graphics.drawString("下一页", screenWidth - 15, screenHeight - 10, Graphics.RIGHT | Graphics.BOTTOM);
		} else if (state.rankPage == 1)
		{
			drawOptionBar(centerX - 35, 25, menuItems[1], 3, 0, 0);
			String text = "免费上传QQ游戏积分，挑战QQ手游PK台，前50名有机会赢取丰厚礼品，更可PK榜主，赢取N73、PSP等大奖！";
			graphics.drawString("您当前的积分是:" + String.valueOf(state.totalHighScore), centerX, 90, Graphics.HCENTER | Graphics.BOTTOM);
			drawWrappedText(graphics, text, 20, 90, screenWidth - 40, screenHeight * 4, textColor);
				// 0x20 is Graphics.BOTTOM.
				graphics.drawString("上传", 15, screenHeight - 10, 0x20 | Graphics.LEFT);
				graphics.drawString("返回", screenWidth - 15, screenHeight - 10, Graphics.RIGHT | Graphics.BOTTOM);
		} else if (state.rankPage == 2)
		{
			drawOptionBar(centerX - 35, 25, menuItems[2], 3, 0, 0);
			drawWrappedText(graphics, "登陆QQ游戏中心|查询QQ手游PK台", 20, 90, screenWidth - 40, screenHeight * 4, textColor);
				graphics.drawString("登录", 15, screenHeight - 10, 0x20 | Graphics.LEFT);
				graphics.drawString("返回", screenWidth - 15, screenHeight - 10, Graphics.RIGHT | Graphics.BOTTOM);
		} else if (state.rankPage == 3)
		{
			drawOptionBar(centerX - 35, 25, menuItems[3], 3, 0, 0);
			drawWrappedText(graphics, "三国猛将2QQ游戏积分规则：前8关中评价为伍长得1分，中郎将得3分，大将军得6分，武神得10分，第9关评价为伍长得5分，中郎将得10分，大将军得15分，武神得20分。", 20, 80, screenWidth - 40, screenHeight * 4, textColor);
			graphics.drawString("返回", screenWidth - 15, screenHeight - 10, Graphics.RIGHT | Graphics.BOTTOM);
		}
	}

	/**
	 * 绘制文本输入框
	 */
	public void drawInputBox(String label, int x, int y)
	{
		graphics.setColor(0xFFFFFF);
		graphics.drawString(label, x, y, Graphics.LEFT | Graphics.TOP);
		graphics.fillRect(x + 50, y, 130, 20);
		// The clip is one pixel wider and taller than the filled box, so shifted text cannot spill
		// outside it.
		graphics.setClip(x + 50, y, 131, 21);
		graphics.setColor(0x000000);
		if (state.inputText.length() <= 14)
				graphics.drawString(state.inputText, x + 50, y + 3, Graphics.LEFT | Graphics.TOP);
			else
			{

				int i;

				// 超出14个字符时向左平移，只显示末尾部分
				i = state.inputText.length() - 14;
				// Shifts the text left 6 px for each character past 14, so the tail stays visible.
				// For example, 17 characters shift it 18 px, and the clip hides the start.
				graphics.drawString(state.inputText, x + 50 - i * 6, y + 3, Graphics.LEFT | Graphics.TOP);
			}
		// Restores the full-screen clip; later drawing would otherwise be cut to the input box.
		graphics.setClip(0, 0, screenWidth, screenHeight);
	}

	/**
	 * 绘制QQ号输入界面
	 */
	public void drawQQInput()
	{
		clearScreen();
		drawBackground(6, 0);

		if (!state.uploadStarted)
		{
			// === 输入界面 ===
			drawInputBox("QQ号", 20, 40);
			graphics.setColor(textColor);
			graphics.drawString("请输入您的QQ号参与", centerX, 80, Graphics.HCENTER | Graphics.TOP);
			graphics.drawString("QQ游戏积分榜排名。", centerX, 100, Graphics.HCENTER | Graphics.TOP);
			graphics.drawString("*号为退格键", centerX, 120, Graphics.HCENTER | Graphics.TOP);
			graphics.drawString("确定", 8, screenHeight - 10, Graphics.LEFT | 0x20);
        graphics.drawString("取消", screenWidth - 15, screenHeight - 11, Graphics.RIGHT | Graphics.BOTTOM);
		} else
		{
			graphics.setColor(textColor);
			// Only statuses 1-3 draw text; other values leave just the background.
			if (state.uploadStatus == 1)
			{
				graphics.drawString("积分上传中", centerX, centerY, Graphics.HCENTER | Graphics.BOTTOM);
			} else if (state.uploadStatus == 2)
			{
				graphics.drawString("上传失败", centerX, centerY, Graphics.HCENTER | Graphics.BOTTOM);
				graphics.drawString("继续", 8, screenHeight - 10, Graphics.LEFT | 0x20);
        graphics.drawString("返回", screenWidth - 15, screenHeight - 11, Graphics.RIGHT | Graphics.BOTTOM);
			} else if (state.uploadStatus == 3)
			{
				graphics.drawString("积分上传成功", centerX, centerY, Graphics.HCENTER | Graphics.BOTTOM);
        graphics.drawString("返回", screenWidth - 15, screenHeight - 11, Graphics.RIGHT | Graphics.BOTTOM);
			}
		}
	}

	public void openWapPortal()
	{
		try
		{
			midlet.platformRequest("http://wap.gamestudio.example");
		} catch (Exception e)
		{
		}
		// Any exception from platformRequest is ignored, so the game always stops and exits
		// afterwards.
		state.controller.stop();
		state.exitGame();
	}

	public void openArenaPage()
	{
		try
		{
			midlet.platformRequest("http://g.3g.qq.com/g/s?aid=g_arenaIndex&cid=gamefile");
		} catch (Exception e)
		{
		}
		state.controller.stop();
		state.exitGame();
	}
}
