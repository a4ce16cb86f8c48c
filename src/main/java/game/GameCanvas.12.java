package game;

import engine.core.model.CanvasCallback;
import engine.core.model.GameState;
import com.nokia.mid.ui.FullCanvas;
import javax.microedition.lcdui.Graphics;

public class GameCanvas extends FullCanvas implements CanvasCallback,
		Runnable {

	Graphics graphics;

	public int screenWidth;
	public int screenHeight;
	public int centerX;
	public int centerY;

	int[] frameCounters;
	int counterIndex;

	GameState state; // 游戏状态

	private int[][] blockMap;

	public int[][] priceTable;

	// 文本字符串
	public String dialogs[][];

	String messages[];

	public byte[][] palette;

	public String[] itemTexts;
	String[] labels;

	short[] altRowYs;
	short[] rowYs;
	private int textColor;

	final byte mode;

	int fm;
	int arrowFrameA;
	public byte phase;
	public boolean dirty;
	// 显示文本
	String[][] helpText;
	String[] descriptions2;

	/**
	 * Type must be 0 to 3. Types 0 and 2 use frame 86 and apply offset to x. Types 1 and 3 use
	 * frame 87 and apply offset to y. Positions are relative to state.originX and state.originY.
	 */
	private void drawArrow(int type, int offset, int x, int y) {
		// 每行：对齐方式, x 偏移, y 偏移, 传给 drawSprite 的变换
		final int[][] sprite = {
			{Graphics.LEFT | Graphics.TOP, 0, 20, 2},
			{Graphics.LEFT | Graphics.TOP, 0, 20, 0},
			{Graphics.LEFT | Graphics.TOP, 0, 20, 0},
			{Graphics.LEFT | Graphics.TOP, 0, 20, 1},
		};

		int xx = state.originX + x;
		int yy = state.originY + y;
		if(type == 0 || type == 2){
			drawSprite(13, 86, xx + sprite[type][1] + offset, yy + sprite[type][2], sprite[type][0], sprite[type][3]);
		}else{
			drawSprite(13, 87, xx + sprite[type][1], yy + sprite[type][2] + offset, sprite[type][0], sprite[type][3]);
		}	
	
	}
	
	/**
	 * The area is filled black first, so earlier content doesn't show through the frame. Text
	 * wraps inside a 185 pixel width starting at (x + 9, y + 8).
	 */
	private void drawDialog(int x, int y, int width, int height, int dirty,
			String string) {
		graphics.setColor(0);
		graphics.fillRect(x, y, 199, 118);
		drawFrameGrid(x, y, width, 0);
		drawWrappedText(graphics, string, x + 9, y + 8, 185, 75, textColor);

		// 对话选择标志
		drawRegionAt(13, 19, x + 96, y + 125, Graphics.HCENTER
				| Graphics.BOTTOM);
		drawRegionAt(13, 31, x + 96, y + 121, Graphics.HCENTER
				| Graphics.BOTTOM);

	}

	/**
	 * Builds a dialog string from palette[n] and draws it. Only n == -1 or n past the end of
	 * palette returns early; any other n must be a valid palette row.
	 */
	public void drawText(int n, int count) {
		if (n == -1 || n >= palette.length) {
			return;
		}
		// 负数为占位符，其余为 itemTexts 的下标
		String str = "";
		// Each non-negative byte indexes itemTexts. Each negative byte is a placeholder code that
		// appends a value, and codes not listed below append nothing.
		for (int i = 0; i < palette[n].length; i++) {
			if (palette[n][i] < 0) {
				if (palette[n][i] == -127) {
					// -127 appends the low three digits and -125 appends the thousands, so count
					// 2345 gives "345" and "2". Codes -126 and -124 index labels with count, so
					// count must be a valid labels index when they appear.
					str += count % 1000;
				}
				if (palette[n][i] == -126) {
					str += labels[count];
				}
				if (palette[n][i] == -125) {
					str += count / 1000;
				}
				if (palette[n][i] == -124) {
					str += " ";
					str += labels[count];
				}
				if (palette[n][i] == -123) {
					str += "";
					// Uses the player's role as an offset into itemTexts, starting at index 6.
					str += itemTexts[6 + state.player.role];
				}
				if (palette[n][i] == -122) {
					str += "";
					str += priceTable[state.priceRow][state.firstPriceColumn];
				}
				if (palette[n][i] == -121) {
					str += "";
					str += priceTable[state.priceRow][state.secondPriceColumn];
				}
				if (palette[n][i] == -120) {
					str += "";
					str += priceTable[state.priceRow][state.thirdPriceColumn];
				}

			} else {
				str += itemTexts[palette[n][i]];
			}
		}
		// The values are passed in order as x, y, width, height and dirty. The fill in drawDialog
		// is a fixed 199 by 118 whatever width is.
		int mMaxX[] = { 20, 110, 5, 4, 1 };
		drawDialog(mMaxX[0], mMaxX[1], mMaxX[2], mMaxX[3], mMaxX[4], str);
	}

	/**
	 * Asks the runtime for a collection, which is only a request, then yields so other threads can
	 * run.
	 */
	public void collectGarbage() {

		Runtime.getRuntime().gc();
		Thread.yield();
	}

	/**
	 * Draws shop or help page n over the background. Values of n without a case draw only the
	 * background.
	 */
	public void drawPage(int n) {
		drawBackground(0, 0);
		graphics.setColor(textColor);
		// Both tables are indexed by page number to pick a messages entry. iconType_2 is also
		// indexed by selectedItem in page 0.
		int iconType_1[] = { 0, 4, 2, 5, 8, 8, 8, 9, 6, 10 };
		int iconType_2[] = { 0, 5, 2, 3, 4, 0, 0, 12, 11, 13 };
		switch (n) {
		case 0: {
			// rowYs needs at least helpText[0].length - 3 entries.
			for (int i = 0; i < helpText[0].length-3; i++) {
				if (i == state.selectedItem ) {
					drawRegionAt(13, 17, screenWidth / 2 - 20,
							(rowYs[i]), Graphics.TOP | Graphics.HCENTER);
					drawSprite(13, 17, screenWidth / 2 + 20,
							(rowYs[i]), Graphics.TOP
							| Graphics.HCENTER, 2);
				} else {
					drawRegionAt(13, 18, screenWidth / 2 - 20, rowYs[i], Graphics.TOP | Graphics.HCENTER);
					drawSprite(13, 18, screenWidth / 2 + 20,
							rowYs[i], Graphics.TOP | Graphics.HCENTER, 2);
				}
				graphics.drawString(helpText[state.player.role][i], screenWidth/2,
						(rowYs[i] + 4),
						Graphics.TOP | Graphics.HCENTER);

				// Per-slot flags use a stride of 15. Offset 1 is the weapon cap, 2 picks the
				// description table, and 4 to 6 belong to pages 7 to 9.
				if (state.unlockFlags[2 + state.slot * 15] == 0) {
					drawWrappedText(graphics, descriptions2[state.selectedItem],
							20, 200, screenWidth - 40, screenHeight * 4,
							textColor);
				}else{
					drawWrappedText(graphics, descriptions2[iconType_2[state.selectedItem]],
							20, 200, screenWidth - 40, screenHeight * 4,
							textColor);
				}
			}
			drawOkCancel("ok", "cancel");
			break;
		}

		case 1: {
			if (state.unlockFlags[32] == 0) {
				if (state.unlockFlags[31] == 1) {
					drawWrappedText(graphics, messages[14], 20, 20,
							screenWidth - 40, screenHeight * 4, textColor);
				} else {
					drawWrappedText(graphics, messages[4], 20, 20,
							screenWidth - 40, screenHeight * 4, textColor);
				}

				state.alreadyOwned = false;
				drawOkCancel("ok", "cancel");
			} else {
				graphics.drawString("关卡已开启", centerX, centerY, Graphics.HCENTER
						| Graphics.BOTTOM);
				state.alreadyOwned = true;
				drawOkCancel("", "cancel");
			}
			break;
		}
		case 10: {
			if (state.unlockFlags[33] == 0) {
				drawWrappedText(graphics, messages[2], 20, 30,
						screenWidth - 40, screenHeight * 4, textColor);
				drawRegionAt(14, 10, centerX, 106,
						Graphics.HCENTER | Graphics.BOTTOM);
				graphics.drawString(dialogs[0][0], centerX, 126,
						Graphics.HCENTER | Graphics.BOTTOM);
				graphics.drawString(dialogs[0][1], centerX, 142,
						Graphics.HCENTER | Graphics.BOTTOM);

				drawRegionAt(14, 11, centerX, 186,
						Graphics.HCENTER | Graphics.BOTTOM);
				graphics.drawString(dialogs[1][0], centerX, 206,
						Graphics.HCENTER | Graphics.BOTTOM);
				graphics.drawString(dialogs[1][1], centerX, 222,
						Graphics.HCENTER | Graphics.BOTTOM);

				drawRegionAt(14, 12, centerX, 266,
						Graphics.HCENTER | Graphics.BOTTOM);
				graphics.drawString(dialogs[2][0], centerX, 286,
						Graphics.HCENTER | Graphics.BOTTOM);
				graphics.drawString(dialogs[2][1], centerX, 302,
						Graphics.HCENTER | Graphics.BOTTOM);

				drawOkCancel("ok", "cancel");
			} else {
				graphics.drawString("你的饰品已经收集齐", centerX, centerY,
						Graphics.HCENTER | Graphics.BOTTOM);
				state.alreadyOwned = true;
				drawOkCancel("", "cancel");
			}
			break;

		}
		case 2: {

			int itemNum = 2;

			for (int j = 0; j < itemNum; j++) {
				drawRegionAt(13, 18, (screenWidth / 2 - 20), 60 + 25 * j,
						Graphics.TOP | Graphics.HCENTER);
				drawSprite(13, 18, screenWidth / 2 + 20,
							60 + 25 * j, Graphics.TOP | Graphics.HCENTER, 2);
			}

			// Alternates between frames 18 and 17 every 3 counter ticks: counts 0 to 2 give 18 and
			// 3 to 5 give 17.
			arrowFrameA = (frameCounters[counterIndex] / 3) % 2 == 0 ? 18 : 17;

			// 闪烁的选择标志
			drawRegionAt(13, arrowFrameA, (screenWidth / 2 - 20),
					60 + 25 * state.shopCursor, Graphics.TOP | Graphics.HCENTER);
			drawSprite(13, arrowFrameA, screenWidth / 2 + 20,
					60 + 25 * state.shopCursor, Graphics.TOP | Graphics.HCENTER, 2);

			graphics.setColor(0xffde03);
			// These y values are 3 pixels below the 60 + 25 * j rows so the labels sit inside the
			// two buttons.
			graphics.drawString("购买饰品", screenWidth / 2, (63),
					Graphics.TOP | Graphics.HCENTER);
			graphics.drawString("购买书籍", screenWidth / 2, (88),
					Graphics.TOP | Graphics.HCENTER);

			drawOkCancel("ok", "cancel");

			break;
		}
		case 3: {
			if (state.unlockFlags[1 + state.slot * 15] == 0) {
				drawWrappedText(graphics, messages[iconType_1[n]], 20, 50,
						screenWidth - 40, screenHeight * 4, textColor);
				drawOkCancel("ok", "cancel");
				state.alreadyOwned = false;
			} else {
				graphics.drawString("你已经开启武器升级上限", centerX, centerY,
						Graphics.HCENTER | Graphics.BOTTOM);
				state.alreadyOwned = true;
				drawOkCancel("", "cancel");
			}
			break;
		}

		case 4: {
			// Rows start at item 5, so selectedShopItem is compared on that same scale. altRowYs
			// is shifted back by 5.
			for (int i = 5; i < helpText[0].length; i++) {
				if (i == state.selectedShopItem) {
					drawRegionAt(13, 17, (screenWidth / 2 - 20), altRowYs[i - 5],
							Graphics.TOP | Graphics.HCENTER);
					drawSprite(13, 17, screenWidth / 2 + 20,
							altRowYs[i - 5], Graphics.TOP
							| Graphics.HCENTER, 2);
				} else {
					drawRegionAt(13, 18, (screenWidth / 2 - 20), altRowYs[i - 5],
							Graphics.TOP | Graphics.HCENTER);
					drawSprite(13, 18, screenWidth / 2 + 20,
							altRowYs[i - 5], Graphics.TOP
							| Graphics.HCENTER, 2);
				}
				graphics.drawString(helpText[state.player.role][i], screenWidth/2, altRowYs[i - 5] + 4,
						Graphics.TOP | Graphics.HCENTER);
			}
			drawOkCancel("ok", "cancel");
			break;
		}
		case 5: {
			// Because && binds tighter than ||, on level 8 this branch is taken when rank 0, 1, 2
			// or 7 is not 3. It is also taken when ranks 3 and 4 are both not 3, or ranks 5 and 6
			// are both not 3.
			if ((state.levelIndex == 8) && (state.levelRanks[0] != 3 || state.levelRanks[1] != 3
					|| state.levelRanks[2] != 3 || (state.levelRanks[3] != 3)
					&& state.levelRanks[4] != 3 || (state.levelRanks[5] != 3)
					&& state.levelRanks[6] != 3 || state.levelRanks[7] != 3)) {
				drawWrappedText(graphics, messages[iconType_1[n]], 20, 50,
						screenWidth - 40, screenHeight * 4, textColor);
				state.alreadyOwned = true;
				drawOkCancel("", "cancel");
			} else if (state.levelRanks[state.levelIndex] != 3) {
				drawWrappedText(graphics, messages[7], 20, 50,
						screenWidth - 40, screenHeight * 4, textColor);
				state.alreadyOwned = false;
				drawOkCancel("ok", "cancel");
			} else {
				graphics.drawString("本关您已经是武神", centerX, centerY,
						Graphics.HCENTER | Graphics.BOTTOM);
				state.alreadyOwned = true;
				drawOkCancel("", "cancel");
			}
			break;
		}
		case 6: {
			if (state.challengeState == 0) {
				drawWrappedText(graphics, messages[0], 20, 50,
						screenWidth - 40, screenHeight * 4, textColor);
			} else {
				drawWrappedText(graphics, messages[1], 20, 50,
						screenWidth - 40, screenHeight * 4, textColor);
			}
			drawOkCancel("ok", "cancel");
			break;
		}
		case 7:
		case 8:
		case 9: {			
			// Example: slot 1 and page 8 read flag 4 + 1 + 15 = 20. Up to 3 shows the first
			// message, up to 12 the second, and above that the cap text.
			if (state.unlockFlags[4 + (n - 7) + state.slot * 15] <= 3) {
				drawWrappedText(graphics, messages[iconType_1[n]], 20, 50,
						screenWidth - 40, screenHeight * 4, textColor);
				drawOkCancel("ok", "cancel");
				state.alreadyOwned = false;
			} else if (state.unlockFlags[4 + (n - 7) + state.slot * 15] <= 12) {
				drawWrappedText(graphics, messages[iconType_2[n]], 20, 10,
						screenWidth - 40, screenHeight * 4, textColor);
				drawOkCancel("ok", "cancel");
				state.alreadyOwned = false;
			} else {
				graphics.drawString("你已开启属性升级上限", centerX, centerY,
						Graphics.HCENTER | Graphics.BOTTOM);
				state.alreadyOwned = true;
				drawOkCancel("", "cancel");
			}
			break;
		}
		case 12:
			graphics.drawString("购买中", centerX, centerY,
					Graphics.HCENTER | Graphics.BOTTOM);
			break;
		case 14:
			graphics.drawString("购买失败", centerX, centerY,
					Graphics.HCENTER | Graphics.BOTTOM);
			drawOkCancel("", "cancel");
			break;
		case 11: {
			// A count of 20 is treated as a full set, matching the "collect 20 books" text on page
			// 13.
			if (state.slotData[state.slot][12] != 20) {
				drawWrappedText(graphics, messages[3], 20, 20,
						screenWidth - 40, screenHeight * 4, textColor);
				drawOkCancel("ok", "cancel");
			} else {
				graphics.drawString("你的书已经收集齐", centerX, centerY,
						Graphics.HCENTER | Graphics.BOTTOM);
				state.alreadyOwned = true;
				drawOkCancel("", "cancel");
			}
			break;
		}
		case 13: {
			if (state.genuineUnlocked) {
				graphics.drawString("正版开启成功！", centerX, 70,
						Graphics.HCENTER | Graphics.BOTTOM);
				graphics.drawString("获得春秋书1本，", centerX, 90,
						Graphics.HCENTER | Graphics.BOTTOM);
				graphics.drawString("集齐20本春秋书", centerX, 110,
						Graphics.HCENTER | Graphics.BOTTOM);
				graphics.drawString("即可获得最强武器！", centerX, 130,
						Graphics.HCENTER | Graphics.BOTTOM);
			} else {
				graphics.drawString("购买成功", centerX, centerY,
						Graphics.HCENTER | Graphics.BOTTOM);
			}
			drawOkCancel("ok", "");
			break;
		}
		}

	}

	public void drawVersion() {
		drawBackground(0, 0);
		graphics.setColor(255, 255, 255);

		graphics.drawString("版本ID:04080701", centerX, centerY, Graphics.HCENTER
				| Graphics.BOTTOM);
		graphics.drawString("腾讯积分版", centerX, centerY + 20,
				Graphics.HCENTER | Graphics.BOTTOM);
		drawOkCancel("ok", "");
	}

}
