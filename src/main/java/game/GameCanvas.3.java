package game;

import engine.core.logic.CanvasCallback;
import engine.core.logic.GameState;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends FullCanvas implements CanvasCallback, Runnable {

	GameState			gameState;
	GameMIDlet			midlet;
	public int			iFrameLen		= 160;
	public int			iScreenWidth;
	public int			iScreenHeight;
	public int			iHalfScreenWidth;
	public int			iHalfScreenHeight;
	Graphics			g;
	DirectGraphics		dg;
	Font				f_sm;
	int 				iFrameCount[];
	String 				ssz[];
	String 				s[];
	int  				iTempIndex7;
	Image 				image[][];
	Image 				imQQ;
	final byte			mode1;
	final byte			mode2;
	final byte			mode3;
	public boolean		bRunning;
	final byte			loadStage;
	int					iStep;
	public byte			bFlag;

	public void run() {
		try {
			long now;
			long lastFrameTime = 0;
			// Each pass updates, paints and then sleeps out the rest of the frame, so a frame
			// lasts at least iFrameLen ms. If update and paint take 40 ms of a 60 ms frame, it
			// sleeps 20 ms; an overlong frame gets no sleep.
			while (!bRunning) {
				iFrameLen = 60;
				now = currentTime();
				if (gameState.slowMode >= 1)
					iFrameLen = 150;
				gameState.update();
				repaint();
				// Waits for paint to finish, so the measured time covers drawing too.
				serviceRepaints();
				lastFrameTime = currentTime() - now;
				if (lastFrameTime < iFrameLen) {
					Thread.sleep(iFrameLen - lastFrameTime);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs after the loop ends normally or after an exception.
		gameState.release();
		GameMIDlet.exitGame();

	}

	public void paint(Graphics g) {
		this.g = g;
		dg = DirectUtils.getDirectGraphics(this.g);
		this.g.setClip(0, 0, iScreenWidth, iScreenHeight);
		f_sm = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);
		this.g.setFont(f_sm);
		gameState.render();
	}

	// in state 34 raw key codes are passed on unmapped
	public void keyPressed(int iKey) {
		if (gameState.currentState == 34) {
			gameState.keyPressed(iKey);
		} else {
			gameState.keyPressed(mapKey(iKey));
		}
	}

	public void keyReleased(int iKey) {
		if (gameState.currentState == 34) {
			gameState.keyReleased(iKey);
		} else {
			gameState.keyReleased(mapKey(iKey));
		}
	}

	// maps device key codes to game actions; state 5 gives keys 2, 4 and 6 their own actions
	private int mapKey(int iKey) {
		int tempKey = -1;

		switch (iKey) {
		case 52:
			tempKey = 2;
			if (gameState.currentState == 5) {
				tempKey = 17;
			}

			break;
		case 50:
			tempKey = 0;
			if (gameState.currentState == 5) {
				tempKey = 18;
			}

			break;
		case 54:
			tempKey = 3;
			if (gameState.currentState == 5) {
				tempKey = 19;
			}

			break;
		case 56:
		case -2:
			tempKey = 1;
			break;
		case -1:
			tempKey = 0;
			break;
		case 55:
			tempKey = 12;
			break;
		case 49:
			tempKey = 10;
			break;
		case 51:
			tempKey = 11;
			break;
		case 57:
			tempKey = 13;
			break;
		case 48:
			tempKey = 14;
			break;
		case 53:
		case -5:
			tempKey = 4;
			break;
		case 42:
			tempKey = 15;
			break;
		case 35:
			tempKey = 16;
			break;
		case -3:
			tempKey = 2;
			break;
		case -4:
			tempKey = 3;
			break;
		case -6:
			tempKey = 5;
			break;
		case -7:
			tempKey = 6;
			break;
		}
		// Unlisted key codes give -1.
		return tempKey;
	}

	public void drawSplash(int mode) {
		// The graphics context is set only in paint, so nothing is drawn before the first paint.
		if (g == null) {
			return;
		}
		if (image[17] == null) {
			loadImageSet(17);
		}

		if (image[7] == null) {
			loadImageSet(7);
		}
		clearScreen();
		// Frames 0 to 39 show the image on white and frames 40 to 79 show the logo. Later frames
		// only clear the screen.
		if (iFrameCount[iTempIndex7] < 40) {
			try {
				imQQ = Image.createImage("/data/qq.png");
			} catch (Exception e) {
				System.out.println("qq is err");
			}
			g.setColor(0xffffff);
			g.fillRect(0, 0, iScreenWidth, iScreenHeight);
			g.drawImage(imQQ, iScreenWidth >> 1, iScreenHeight >> 1,
					Graphics.HCENTER | Graphics.VCENTER);
		} else if (iFrameCount[iTempIndex7] < 80
				&& iFrameCount[iTempIndex7] >= 40) {
			drawLogo();
		}
	}

	public void drawLogo() {
		g.setColor(0);
		g.fillRect(0, 0, iScreenWidth, iScreenHeight);
		g.drawImage(image[17][3], iHalfScreenWidth, iHalfScreenHeight,
				Graphics.HCENTER | Graphics.VCENTER);
	}

	public void drawLoadProgress(int mode) {
		if (g == null) {
			return;
		}
		// Draws nothing once the count minus one exceeds mode, so the display tops out at 100%.
		// Mode must be positive because it is the divisor.
		if (iFrameCount[iTempIndex7] - 1 > mode) {
			return;
		}

		clearScreen();
		g.setColor(0xffffff);
		g.drawString(
				"数据载入中"
						+ (((iFrameCount[iTempIndex7] - 1) * 100) / mode) + "%",
				iHalfScreenWidth, iScreenHeight - 45, Graphics.HCENTER
						| Graphics.BOTTOM);
		g.setColor(0xff1a00);

		// The bar grows to 60 px, centred. With mode 20 and count 11 it shows 50% and is 30 px
		// wide.
		g.fillRect(iHalfScreenWidth - 30, iScreenHeight - 33,
				((iFrameCount[iTempIndex7] - 1) * 60) / mode, 4);
		g.drawImage(image[17][4], iHalfScreenWidth, iScreenHeight - 40,
				Graphics.TOP | Graphics.HCENTER);

	}
}
