/*
 * Runs the game's frame loop on its own thread and does all of its drawing on a full-screen
 * canvas. The constructor fills the lookup tables, allocates the image slots, creates GameState
 * with this canvas as its callback, and only then starts the thread. paint stores the Graphics,
 * DirectGraphics and font in fields and hands control to state.render. The draw methods use those
 * fields, so many of them return at once while graphics is null. Images come from
 * /data/<group>.png resources, shifted by 7 and split at the lengths in imageLengths. Several
 * screens also advance shared animation state as they draw, so each should be drawn once per
 * frame.
 */
package game;

import game.tiles.CanvasCallback;
import game.tiles.GameData;
import game.tiles.GameState;
import game.tiles.SpriteData;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.DirectUtils;
import com.nokia.mid.ui.FullCanvas;
import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GameCanvas extends FullCanvas implements CanvasCallback, Runnable {
    /**
     * Step order matters. First the literal tables are assigned, then initArrays, full-screen
     * mode, GameState, the screen-size copies, randomizeOffsets, the flames, and finally
     * startThread.
     */
    public GameCanvas(GameMIDlet gamemidlet) {
        // These are the same negative codes that mapKey matches as literals: -1 to -4 for the
        // arrows, -5 for the centre key, -6 and -7 for the two soft keys.
        KEY_SOFTKEY1 = -6;
        KEY_SOFTKEY2 = -7;
        KEY_SEND = -10;
        KEY_SOFTKEY3 = -5;
        KEY_LEFT_ARROW = -3;
        KEY_RIGHT_ARROW = -4;
        KEY_DOWN_ARROW = -2;
        KEY_UP_ARROW = -1;
        actionFire = 0;
        actionJump = 1;
        actionLeft = 2;
        actionRight = 3;
        actionUp = 4;
        actionDown = 5;
        actionPause = 6;
        // Two counters are kept. counterIndex (0) and index (1) choose which entry an animation
        // reads. setFrameCounters can replace the whole array, so the replacement needs at least
        // two entries.
        frameCounters = new int[2];
        loadingText = "\u8f7d\u5165\u4e2d\u2026\u2026";
        // Eleven entries, one per altRowYs slot. paintScreen page 0 draws entry j at altRowYs[j],
        // and it runs the white sweep highlight only over entry 5.
        menuItems = (new String[] {
            "\u5173  \u4e8e", "\u9000  \u51fa", "\u65b0\u7684\u5f00\u59cb", "\u6218  \u5f79", "\u6b7b  \u6597", "\u9ad8\u7ea7\u8fdb\u9636", "\u731b\u5c06\u699c", "\u79ef\u5206\u67e5\u8be2", "QQ\u4e2d\u5fc3", "\u58f0\u97f3\u8bbe\u7f6e",
            "\u5e2e  \u52a9"
        });
        // Three rows of three prices. drawMessage codes -122, -121 and -120 read row
        // state.priceRow at the column GameState keeps for each code.
        priceTable = (new int[][] {
            {
                10, 20, 50
            }, {
                1, 2, 5
            }, {
                100, 200, 500
            }
        });
        // Eleven rows, 25 apart, starting at 65. Entry i is 65 + 25 × i, so entry 10 is 315. The
        // length matches menuItems and levelNames, 11 each.
        altRowYs = (new short[] {
            65, 90, 115, 140, 165, 190, 215, 240, 265, 290, 
            315
        });
        // These are the first five values of altRowYs. Five entries, the same count as pauseMenuItems.
        rowYs = (new short[] {
            65, 90, 115, 140, 165
        });
        // drawOptionList draws these five entries 28 px apart. drawOptionList's sweep redraws
        // entry 1 in white.
        pauseMenuItems = (new String[] {
            "\u8fd4\u56de\u6e38\u620f", "\u9ad8\u7ea7\u8fdb\u9636", "\u6e38\u620f\u8bbe\u7f6e", "\u6e38\u620f\u5e2e\u52a9", "\u8fd4\u56de\u83dc\u5355"
        });
        // Entries 0 to 8 are the nine stages shown in the ranking and score screens. In
        // drawMessage, codes -126 and -124 index this array with the count argument.
        levelNames = (new String[] {
            "\u6e29\u9152\u65a9\u534e\u96c4", "\u864e\u7262\u93d6\u6218", "\u5b98\u6e21\u4e4b\u6218", "\u5343\u91cc\u8d70\u5355\u9a91", "\u534e\u5bb9\u9053", "\u5f81\u8ba8\u6a0a\u57ce", "\u8d25\u8d70\u9ea6\u57ce", "\u96ea\u803b\u5f5d\u9675", "\u7ec8\u6218\u8bb8\u660c", "--------",
            "--------"
        });
        // The stage intro scroll, the weapon menu blink and the stage map blink read
        // frameCounters[index]. Almost every other animation reads frameCounters[counterIndex].
        counterIndex = 0;
        index = 1;
        // drawScrollStrip slides by this amount. It rises 20 per call to a cap of 140 when sliding
        // in, and falls to -80 when sliding out.
        counter = 0;
        // One sweep position is shared by the main menu, the pause list, the shop menu and the
        // weapon menu. Each of these advances it while drawing, so the highlight keeps moving from
        // where the previous screen left it.
        sweepX = 0;
        // initArrays replaces this with 23 empty slots before GameState is created. loadImageSet
        // and loadGroup fill each slot on demand.
        images = null;
        backdrop = null;
        groupLoaded = null;
        gravity = 0;
        friction = 1;
        maxSpeed = 2;
        jumpPower = 3;
        spawnRate = 4;
        healthMax = 5;
        armorMax = 6;
        ammoMax = 7;
        shieldMax = 8;
        reloadTime = 9;
        fireRate = 10;
        moveSpeed = 11;
        turnSpeed = 12;
        hitRadius = 13;
        bulletSpeed = 14;
        coinValue = 15;
        keyValue = 16;
        pickupValue = 17;
        boostValue = 18;
        slowFactor = 19;
        stunTime = 20;
        cooldown = 21;
        rangeMax = 22;
        blinkRate = 23;
        levelTags = (new byte[] {
            0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 
            10, 11, 12, 13, 14, 15, 16, -17, 18, 19, 
            20, 21
        });
        enemyX = (new short[] {
            184, 277, 93, 53, 115, 66, 30, 37, 51, 53, 
            14, 4, 8, 91, 14, 48, 1, 5, 1, 30, 
            9, 52, 4
        });
        // Each row is {transform XOR, anchor, x sign}, one per facing. In drawTiles a part's x
        // offset is multiplied by the sign, so offset 10 lands at +10 for facing 0 and -10 for
        // facing 1. XOR with 2 turns each standard transform into its mirror (0 and 2, 1 and 3, 4
        // and 6, 5 and 7). paintScene uses the row's anchor and transform directly for single
        // sprites.
        facings = (new short[][] {
            {
                0, 36, -1
            }, {
                2, 40, 1
            }
        });
        // run keeps looping while this is false. requestExit is the only shown method that sets
        // it.
        exitRequested = false;
        flames = null;
        flameWidth = 0;
        flameHeight = 0;
        // Default text colour for most menus, labels and the wrapped text screens.
        textColor = 0xfdc800;
        cellSize = 4;
        // Each table has three rows: a hex value followed by four ints. Within a table the second
        // and fourth columns are constant. Each row's third column is the previous row's third
        // plus that row's last: 34 + 1 = 35, 35 + 2 = 37. energyBar, trailingBar, rageBar and
        // expBar keep the same rule: 284, 285, 287; 294, 295, 297; 303, 304, 306.
        targetBar = (new int[][] {
            {
                0xf7fc6f, 89, 34, 88, 1
            }, {
                0xffca00, 89, 35, 88, 2
            }, {
                0xc39a03, 89, 37, 88, 2
            }
        });
        // Each row is {colour, x, y, full width, height}. drawFrame and paintHud fill it from the
        // left with direction 0. At 50% the first row is 139*50/100 = 69 px wide.
        energyBar = (new int[][] {
            {
                0xf6ff05, 74, 284, 139, 1
            }, {
                0xfaad05, 74, 285, 139, 2
            }, {
                0xb45e2e, 74, 287, 139, 2
            }
        });
        // Same rectangles as energyBar, and always drawn just before it. energyBar covers it up to
        // the current energy, so only the part between energy and trailingHp stays visible.
        trailingBar = (new int[][] {
            {
                0xba9795, 74, 284, 139, 1
            }, {
                0x883e3f, 74, 285, 139, 2
            }, {
                0x5e0000, 74, 287, 139, 2
            }
        });
        // Filled from the left by the rage percentage. It blinks white on odd counts once rage
        // equals maxRage.
        rageBar = (new int[][] {
            {
                0x56e2fb, 74, 294, 119, 1
            }, {
                0x0096ff, 74, 295, 119, 2
            }, {
                0x0340a5, 74, 297, 119, 2
            }
        });
        // The experience strip along the bottom. drawFrame fills it by the experience modulo 100,
        // so 1234 fills 34%.
        expBar = (new int[][] {
            {
                0x59c333, 15, 303, 158, 1
            }, {
                0x429b22, 15, 304, 158, 2
            }, {
                0x1c4b0b, 15, 306, 158, 2
            }
        });
        // One row per image group, 23 rows in all, matching the 23 slots in images. A row lists
        // the byte lengths of the PNGs stored back to back in /data/<group>.png. loadResourceBytes
        // reads the row's sum, and splitImages cuts at each length. Group 17 reads
        // 1857+689+1175+1918+473 = 6112 bytes and yields five images, the ones drawLogo (index 3)
        // and drawLoadProgress (index 4) use.
        imageLengths = (new int[][] {
            {
                15803
            }, {
                15264
            }, {
                13916
            }, {
                8445
            }, {
                9966
            }, {
                6967
            }, {
                4244
            }, {
                342, 688, 639, 532, 480, 298, 229, 960, 1126, 899, 
                1793, 519, 581, 362, 168, 565, 747, 444, 860, 269, 
                235, 362, 239, 402, 795, 423, 942, 621, 1046, 2043, 
                515, 490, 572, 448, 413, 250, 227
            }, {
                345, 1162, 559, 706, 728, 1102, 553, 558, 487, 368, 
                304, 512, 450, 403, 646, 756, 320, 588, 318, 225, 
                197, 295, 209, 218, 600, 283, 269, 248, 231, 365, 
                385, 222, 507, 492, 1850, 1762, 376, 420, 393, 372, 
                329, 218, 261, 239, 375, 897, 448, 468, 309, 250, 
                227
            }, {
                1671, 2738, 1151, 1116, 1119, 1490, 770, 621, 788, 579, 
                250, 227, 313, 430, 335, 551, 535, 865, 926, 459, 
                498, 908, 318, 598, 438, 1637, 212, 238, 168, 536, 
                284, 508, 317, 425, 345, 1836, 420, 380, 373, 885, 
                872, 288, 892, 233, 316, 768, 319, 492, 328, 607, 
                318, 299, 372
            }, {
                6016
            }, {
                37016
            }, {
                1554, 1887, 2198, 2543, 2121, 2463, 1752, 1981, 2138
            }, {
                31157
            }, {
                8464
            }, {
                3206
            }, {
                963
            }, {
                1857, 689, 1175, 1918, 473
            }, {
                1861
            }, {
                1256
            }, {
                733, 733, 762, 330, 355, 350, 317, 323, 317
            }, {
                389, 2897, 1844, 2057, 457, 1157, 1420, 660, 757, 622, 
                556, 307, 267, 534, 310, 627, 501, 298, 329, 415, 
                1019, 956, 625, 410, 439, 376, 420, 372, 1805, 464, 
                338, 317, 419, 536, 284, 501, 318, 242, 212, 720, 
                162, 456, 598, 486, 460, 513, 891, 341, 299, 430, 
                250, 227, 551, 517
            }, {
                446, 439, 478, 489
            }
        });
        // Rows of group-10 frames drawn as medals by drawResultScreen. Rows 0 to 2 hold 2 or 3
        // frames. Row 3 holds a single frame, used when the special drop is shown. A row of n
        // frames is centred with medalOffsets row n-1.
        rewardMedals = (new byte[][] {
            {
                1, 9
            }, {
                10, 11, 12
            }, {
                5, 6, 7
            }, new byte[] {
                13
            }
        });
        // Nine frames for the sequence animation. Each is a list of {x, y, flipFlags index}
        // placements of images[18][0]. Only flip index 0 (none) and 3 (both axes) appear here.
        animFrames = (new int[][][] {
            {
                {
                    -70, 0, 0
                }
            }, {
                {
                    38, 0, 0
                }, {
                    -112, 107, 0
                }, {
                    223, 107, 3
                }
            }, {
                {
                    151, 0, 0
                }, {
                    187, 0, 3
                }, {
                    -64, 107, 0
                }, {
                    153, 107, 3
                }, {
                    174, 214, 3
                }
            }, {
                {
                    151, 0, 0
                }, {
                    187, 0, 3
                }, {
                    44, 107, 0
                }, {
                    80, 107, 3
                }, {
                    71, 214, 3
                }
            }, {
                {
                    151, 0, 0
                }, {
                    187, 0, 3
                }, {
                    44, 107, 0
                }, {
                    80, 107, 3
                }, {
                    -63, 214, 0
                }, {
                    -27, 214, 3
                }
            }, {
                {
                    38, 0, 0
                }, {
                    44, 107, 0
                }, {
                    80, 107, 3
                }, {
                    -63, 214, 0
                }, {
                    -27, 214, 3
                }
            }, {
                {
                    -70, 0, 0
                }, {
                    -64, 107, 0
                }, {
                    153, 107, 3
                }, {
                    -63, 214, 0
                }, {
                    -27, 214, 3
                }
            }, {
                {
                    -112, 107, 0
                }, {
                    223, 107, 3
                }, {
                    71, 214, 3
                }
            }, {
                {
                    174, 214, 3
                }
            }
        });
        // Black rectangles {x, y, w, h} that drawSequenceFrame fills after the frame's images, one
        // list per animFrames frame. Frames 0 and 8 have none.
        blockRects = (new int[][][] {
            new int[0][0], {
                {
                    0, 0, 38, 107
                }
            }, {
                {
                    0, 0, 151, 107
                }
            }, {
                {
                    0, 0, 151, 107
                }, {
                    0, 107, 44, 107
                }, {
                    222, 107, 18, 107
                }, {
                    213, 214, 27, 107
                }
            }, {
                {
                    0, 0, 151, 107
                }, {
                    0, 107, 44, 107
                }, {
                    222, 107, 18, 107
                }, {
                    115, 214, 125, 107
                }
            }, {
                {
                    0, 0, 38, 107
                }, {
                    0, 107, 44, 107
                }, {
                    222, 107, 18, 107
                }, {
                    115, 214, 125, 107
                }
            }, {
                {
                    115, 214, 125, 107
                }
            }, {
                {
                    213, 214, 27, 107
                }
            }, 
            new int[0][0]
        });
        // Row 0 is the forward run, frames 0 to 4 with 4 held for three steps. Row 1 is the
        // reverse run, 4 held then 5 to 8. stepForward walks row 0 and stepBackward walks row 1.
        frameSequences = (new byte[][] {
            {
                0, 1, 2, 3, 4, 4, 4
            }, {
                4, 4, 4, 5, 6, 7, 8
            }
        });
        // Two 20-step frame-offset cycles. paintScene adds the chosen step to a base frame from
        // layerInfo or dataBlocks to pick an images[20] entry. A cursor at 19 wraps to 0.
        flagMap = (new byte[][] {
            {
                0, 0, 0, 0, 1, 1, 1, 2, 2, 2, 
                1, 1, 1, 1, 2, 2, 2, 2, 1, 1
            }, {
                0, 0, 1, 1, 1, 2, 2, 1, 1, 0, 
                0, 0, 1, 1, 2, 2, 2, 1, 1, 1
            }
        });
        // Step cursors for up to three animated layers. randomizeOffsets gives each a different
        // start, so the layers do not move in step.
        frameCursor = (new int[] {
            0, 0, 0
        });
        // The matching three cursors for the dataBlocks layer, advanced by paintScene after the
        // objects are drawn.
        delays = (new int[] {
            0, 0, 0
        });
        // The only use of random in this class is randomizeOffsets, which runs once in the
        // constructor.
        random = new Random();
        // Indexed [stage][sub]. A row is {count, base frame, x adjust, y adjust, flagMap row}. A
        // one-element row holds count 0, so paintScene draws nothing for that sub-area and never
        // reads the missing columns. Counts stay within 3 because frameCursor has three cursors.
        layerInfo = (new byte[][][] {
            {
                {
                    3, 0, 36, 48, 0
                }, new byte[1], new byte[1], new byte[1]
            }, {
                new byte[1], new byte[1], new byte[1], {
                    1, 0, 36, 48, 0
                }, new byte[1]
            }, {
                {
                    3, 3, 20, 27, 1
                }, new byte[1], new byte[1], new byte[1], {
                    1, 0, 36, 48, 0
                }, new byte[1], new byte[1], new byte[1]
            }, {
                new byte[1], new byte[1], new byte[1], new byte[1], new byte[1], new byte[1], new byte[1], new byte[1]
            }, {
                new byte[1], new byte[1], new byte[1], new byte[1], new byte[1], new byte[1]
            }, {
                new byte[1], new byte[1], new byte[1], new byte[1], new byte[1], new byte[1], new byte[1], new byte[1], new byte[1]
            }, {
                new byte[1], {
                    1, 0, 36, 48, 0
                }, new byte[1], new byte[1]
            }, {
                {
                    1, 6, 19, 27, 1
                }, new byte[1], new byte[1], new byte[1], {
                    1, 3, 20, 27, 1
                }, {
                    1, 3, 20, 27, 1
                }, new byte[1], new byte[1], new byte[1], {
                    2, 0, 36, 48, 0
                }
            }, {
                new byte[1], {
                    2, 3, 20, 27, 1
                }, new byte[1], new byte[1], {
                    3, 6, 19, 27, 1
                }, new byte[1], new byte[1], new byte[1], new byte[1], new byte[1]
            }
        });
        // Same row layout as layerInfo. paintScene draws these after the area objects, placed at
        // state.spawns positions and stepped by the delays cursors.
        dataBlocks = (new byte[][][] {
            {
                {
                    3, 0, 36, 48, 0
                }, new byte[1], new byte[1], new byte[1]
            }, {
                new byte[1], new byte[1], new byte[1], {
                    1, 0, 36, 48, 0
                }, new byte[1]
            }, {
                new byte[1], {
                    1, 6, 17, 25, 1
                }, new byte[1], new byte[1], {
                    1, 0, 36, 48, 0
                }, new byte[1], new byte[1], new byte[1]
            }, {
                new byte[1], {
                    1, 6, 17, 27, 1
                }, new byte[1], new byte[1], new byte[1], {
                    2, 3, 20, 27, 1
                }, new byte[1], new byte[1]
            }, {
                new byte[1], new byte[1], new byte[1], new byte[1], new byte[1], {
                    3, 0, 36, 48, 0
                }
            }, {
                new byte[1], {
                    2, 3, 20, 27, 1
                }, new byte[1], new byte[1], {
                    1, 3, 20, 27, 1
                }, new byte[1], new byte[1], new byte[1], {
                    2, 3, 20, 27, 1
                }
            }, {
                new byte[1], {
                    1, 0, 36, 48, 0
                }, new byte[1], {
                    2, 0, 36, 48, 0
                }
            }, {
                new byte[1], new byte[1], {
                    1, 3, 20, 27, 1
                }, new byte[1], {
                    1, 3, 20, 27, 1
                }, {
                    1, 3, 20, 27, 1
                }, new byte[1], new byte[1], new byte[1], new byte[1]
            }, {
                new byte[1], new byte[1], new byte[1], new byte[1], new byte[1], new byte[1], new byte[1], {
                    2, 3, 20, 27, 1
                }, new byte[1], new byte[1]
            }
        });
        enhanceDescriptions = (new String[] {
            "\u751f\u547d+100", "\u751f\u547d+200", "\u751f\u547d+300", "\u751f\u547d+400|\u5916\u529f+20", "\u751f\u547d+500|\u5916\u529f+40|\u5185\u529f+10"
        });
        rankTitles = (new String[] {
            "\u4f0d\u957f", "\u4e2d\u90ce\u5c06", "\u5927\u5c06\u519b", "\u6b66\u795e", "\u6b66\u795e", "\u6b66\u795e"
        });
        baseHealth = 100;
        // Vertical shifts for shakeFrame 1 to 4: up 2, down 2, then two steady frames.
        shakeOffsets = (new byte[] {
            -2, 2, 0, 0
        });
        // Text fragments that drawMessage joins. A non-negative messageParts code is an index into
        // this array, and code -123 reads entry 6 + player.kind.
        itemTexts = (new String[] {
            " ", "|", "\u300a", "\u300b", "\u653b\u51fb\u7b26 ", "\u91cd\u51fb\u7b26 ", "\u6625\u79cb", "\u6625\u79cb", "\u653b\u51fb\u4e4b\u4e66", "\u91cd\u51fb\u4e4b\u4e66",
            "\u751f\u547d\u4e4b\u4e66", "\u589e\u52a0\u89d2\u8272", "\u653b\u51fb\u529b", "\u91cd\u51fb\u7387", "\u751f\u547d\u529b", "\u6570\u91cf\u8d8a\u591a\u6548\u679c\u8d8a\u597d|", "\u7b49\u7ea7\u8d8a\u9ad8\u6548\u679c\u8d8a\u597d|", "\u83b7\u5f97", "\u5df2\u6709", "/",
            "\u518c\u3002", "\u5df2\u6536\u96c6", "\u4e2a", "\u9876\u7ea7\u795e\u5668\u5fc5\u5907\u4e4b\u7269", "\u96c6\u6ee1", "\u957f\u5742\u6551\u4e3b", "\u8d64\u58c1\u4e4b\u6218", "\u5168\u6b66\u5c06\u51fb\u7834\u5427\uff01", "\u5df2\u83b7\u5f97\u9876\u7ea7\u6b66\u5668\uff01", "\u5df2\u8fbe\u5230\u6700\u9ad8\u7ea7\uff01",
            "\u7ecf\u9a8c\u503c\u4e0d\u8db3\uff01", "\u6e38\u620f\u4fdd\u5b58\u6210\u529f\uff01", "\u5f00\u542f\u6218\u5f79", "\u672a\u5f00\u542f\u6218\u5f79\uff01", "\u672a\u89e3\u9501\u6a21\u5f0f\uff01", "\u5347\u7ea7\u6210\u529f", "\u7b49\u7ea7", "\u4fdd\u7559\uff01", "\u5df2\u62e5\u6709\u66f4\u9ad8\u7b49\u7ea7\u7269\u54c1\u3002", "\uff12\uff14\uff16\uff18\u952e\u63a7\u5236\u79fb\u52a8\uff01",
            "\uff15\u952e\u653b\u51fb\uff01", "\u7834\u654c\u6210\u529f\uff01|\u4ece\u4e0a\u65b9\u8def\u53e3\u8fdb\u5165\u4e0b\u4e00\u533a\u57df\uff01", "\u6309\u53f3\u8f6f\u952e\u540e\u518d\u8fdb\u5165\u5347\u7ea7\u754c\u9762\uff01", "\u6309\uff15\u952e\u628a\u7ecf\u9a8c\u5206\u914d\u5230\u5c5e\u6027\u4e0a\u8fdb\u884c\u5347\u7ea7\uff01", "\u6012\u6c14\u6ee1\uff01|\u6309\uff19\u952e\u91ca\u653e\u65e0\u53cc\u653b\u51fb\uff01", "\u5f53\u524d", "\uff0c", "\uff1a", "20",
            "\u6b7b\u6597\u6a21\u5f0f \u6210\u529f\u5f00\u542f\uff01|\u4e3b\u83dc\u5355\u4e2d\u53ef\u4ee5\u9009\u62e9\uff01", "\u4ee5\u83b7\u5f97\u9876\u7ea7\u6b66\u5668\uff01", "\u6b66\u5668", "5+3\u53ef\u4ee5\u51fb\u6655\u654c\u4eba\uff01\u975e\u5e38\u5b9e\u7528\uff01", "\u4e0b\u65b9\u7eff\u6761\u663e\u793a\u5df2\u83b7\u5f97\u7684\u7ecf\u9a8c\u3002", "\u8be5\u7269\u54c1\u53ef\u4ee5\u65e0\u9650\u91cd\u590d\u53d6\u5f97\uff01", "\u653b\u51fb+5",
            "\u91cd\u51fb+1%", "\u5168\u90e8\u6536\u96c6\u53ef\u83b7\u7ec8\u6781\u6b66\u5668", "\u6536\u96c6\u5168\u6ee1\uff01", "\u5168\u6b66\u5c06\u51fb\u7834\uff01|\u5373\u53ef\u83b7\u5f97\u7ec8\u6781\u6b66\u5668\uff01", "\u751f\u547d+100", "\u751f\u547d+200", "\u751f\u547d+300", "\u751f\u547d+400|\u653b\u51fb+20", "\u751f\u547d+500|\u653b\u51fb+40|\u91cd\u51fb+10%",
            "\u53e6\u5916\u8fd8\u53ef\u5c1d\u8bd55+5+3\u548c5+5+5+3\uff01\u5747\u6709\u4e0d\u540c\u6548\u679c\uff01", "\u63091\u952e\u53ef\u4ee5\u67e5\u770b\u672c\u5173\u5730\u56fe\uff01", "\u5de6\u53f3\u952e\u79fb\u52a8\u5730\u56fe\uff01\u53f3\u8f6f\u952e\u5173\u95ed\u5730\u56fe\u3002", "\u653b\u51fb+", "\u91cd\u51fb+", "\u751f\u547d+", "\u9876\u7ea7\u6b66\u5668\u9700\u96c6\u6ee1\u6625\u79cb,\u653b\u51fb+2000|\u91cd\u51fb+10%|\u751f\u547d+1500", "\u9876\u7ea7\u6b66\u5668\u9700\u96c6\u6ee1\u6625\u79cb,\u653b\u51fb+1500|\u91cd\u51fb+20%|\u751f\u547d+700",
            "\u6e29\u9152\u65a9\u534e\u96c4\u901f\u6740\u8fbe\u6210| \u6740\u6c14+60", "\u4e4c\u5de2\u70e7\u7cae\u8fbe\u6210\uff0c\u8881\u7ecd\u58eb\u6c14\u4e0b\u964d,\u8881\u7ecd\u8840\u91cf\u4e0b\u964d20%", "\u5b8c\u6210\u767e\u4eba\u65a9\uff01|\u83b7\u5f97\u6b66\u5723\u5370", "\u5b8c\u6210200\u8fde\u65a9!|\u83b7\u5f97\u7384\u6b66\u7389", "\u5b8c\u6210\u901a\u5168\u5173\uff01|\u83b7\u5f97\u51dd\u795e\u5b9d\u73e0", "\u8be6\u7ec6\u4fe1\u606f\u6309\u5de6\u8f6f\u952e\u540e\u8fdb\u5165\u9ad8\u7ea7\u8fdb\u9636\u67e5\u770b", "\u5173\u7fbd\u901a\u5173\u540e\u8c82\u5a75\u5f00\u542f",
            "\u83b7\u5f97\u6700\u7ec8\u6b66\u5668\u540e\u624d\u53ef\u66f4\u6362\u4f7f\u7528\uff01", "\u88c5\u5907\u6210\u529f\uff01", "\u5415\u5e03\u5f00\u59cb\u6124\u6012\u4e86\uff01\uff01", "\u8ffd\u51fb\u5415\u5e03\u5f00\u542f\uff01|\u56f0\u96be\u6a21\u5f0f\u5f00\u542f\uff01", "\u5415\u5e03\u53d1\u72c2\u4e86\uff01\uff01", "\u83b7\u5f9720\u672c\uff0c|\u83b7\u5f97\u6700\u7ec8\u6b66\u5668\uff0c|\u5f00\u542f\u6b66\u5668\u9009\u62e9\u754c\u9762", "\u66f4\u6362\u6210\u529f\uff01", "\u65e0\u9650\u65e0\u53cc\u5f00\u542f\uff01|\u6218\u5f79\u4e2d\u65e0\u53cc\u69fd\u6c38\u4e45\u6ee1\u69fd\u72b6\u6001\uff01",
            "\u83b7\u5f97\u6625\u79cb\u4e661\u672c\uff0c\u96c6\u9f5020\u672c\u6625\u79cb\u4e66\u5373\u53ef\u83b7\u5f97\u6700\u5f3a\u6b66\u5668\uff01", "\u83b7\u5f9720\u7897\u9762\u6761\uff0c", "\u83b7\u5f9710\u7897\u9762\u6761\uff0c", "\u63090\u952e\u4f7f\u7528\u9762\u6761\uff0c\u53ef\u4ee5\u5c11\u91cf\u56de\u590d\u4f53\u529b\u3002"
        });
        // One row per dialog message. drawMessage appends itemTexts[code] for each code from 0
        // upward, and treats each negative code as a placeholder filled from the count argument,
        // levelNames, itemTexts or priceTable. Row 0 ends with -127, 22, 68, -125, so count 2345
        // yields "345", two fragments, then "2".
        messageParts = (new byte[][] {
            {
                4, 1, 11, 12, 1, 21, 47, -127, 22, 68, 
                -125
            }, {
                5, 1, 11, 13, 1, 21, 47, -127, 22, 69, 
                -125
            }, {
                17, 47, 2, 6, 3, 46, 1, 57, 1, 18, 
                -127, 19, 48, 20
            }, {
                17, 47, 2, 7, 3, 46, 1, 57, 1, 18, 
                -127, 19, 48, 20
            }, {
                17, 23
            }, {
                24, 6, 46, 25, 27
            }, {
                24, 7, 46, 26, 27
            }, {
                28
            }, {
                10, 11, 14
            }, {
                8, 11, 12
            }, {
                9, 11, 13
            }, {
                30
            }, {
                29
            }, {
                4, 1, 11, 12, 1, 21, 47, -127, 22
            }, {
                39
            }, {
                40
            }, {
                41
            }, {
                42
            }, {
                43
            }, {
                44
            }, {
                32, -124
            }, {
                49
            }, {
                31
            }, {
                14, 36, -127, 1, 35
            }, {
                12, 36, -127, 1, 35
            }, {
                13, 36, -127, 1, 35
            }, {
                51, 36, -127, 1, 35
            }, {
                14, 36, -127, 1, 29
            }, {
                12, 36, -127, 1, 29
            }, {
                13, 36, -127, 1, 29
            }, {
                50
            }, {
                17, 2, 8, 3, 1, -127, 19, 48, 20, 1, 
                68, -122
            }, {
                17, -127, 2, 8, 3, 1, 38
            }, {
                17, 2, 9, 3, 1, -127, 19, 48, 20, 1, 
                69, -121
            }, {
                17, 36, -127, 2, 9, 3, 1, 38
            }, {
                17, 2, 10, 3, 1, -127, 19, 48, 20, 1, 
                70, -120
            }, {
                17, 36, -127, 2, 10, 3, 1, 38
            }, {
                52
            }, {
                53
            }, {
                17, 4, 55, 1, 54
            }, {
                17, 5, 56, 1, 54
            }, {
                58, -126, 46, 59
            }, {
                60
            }, {
                61
            }, {
                62
            }, {
                63
            }, {
                64
            }, {
                65
            }, {
                66
            }, {
                67
            }, {
                57, 1, 18, -127, 19, 48, 20
            }, {
                57, 1, 18, -127, 19, 48, 20
            }, {
                33
            }, {
                34
            }, {
                71
            }, {
                72
            }, {
                73
            }, {
                74
            }, {
                75
            }, {
                76
            }, {
                77
            }, {
                81
            }, {
                82
            }, {
                83
            }, {
                78
            }, {
                79
            }, {
                80
            }, {
                84
            }, {
                6, 85
            }, {
                7, 85
            }, {
                86
            }, {
                87
            }, {
                88
            }, {
                89, 91
            }, {
                90, 91
            }
        });
        // Rows {name, bonus text}, one per accessory 0 to 2. drawLevelUpPanel reads row
        // selectedSkill, and drawAccessories and drawPage 10 show all three.
        accessories = (new String[][] {
            {
                "\u6b66\u5723\u5370", "\u751f\u547d+200 \u91cd\u51fb+5%"
            }, {
                "\u7384\u6b66\u7389", "\u751f\u547d+1000"
            }, {
                "\u51dd\u795e\u5b9d\u73e0 ", "\u91cd\u51fb+15%"
            }
        });
        dx = 16;
        dy = 16;
        // drawStageIntro indexes this by stage. Entry 0 is drawn as a single line. The others are
        // wrapped and scrolled upward.
        levelIntros = (new String[] {
            "  \u6559\u5b66\u5173\u5361", 
            "  \u4e1c\u6c49\u672b\u5e74\uff0c\u9ec4\u5dfe\u4e4b\u4e71\u65e2\u5e73\u3002|\u7136\u6d1b\u9633\u8463\u5353\u6b3a\u5929\u7f54\u5730\uff0c\u706d\u56fd\u5f11\u541b\uff1b\u79fd\u4e71\u5bab\u7981\uff0c\u6b8b\u5bb3\u751f\u7075\uff1b\u72fc\u623e\u4e0d\u4ec1\uff0c\u7f6a\u6076\u5145\u79ef\uff01|\u66f9\u64cd\u5411\u8bf8\u9547\u53d1\u77eb\u8bcf\uff0c\u5341\u4e03\u8def\u8bf8\u4faf\u8054\u8425\u4e8c\u767e\u4f59\u91cc\u9f50\u805a\u864e\u7262\u5173\u4e4b\u4e0b\u5171\u8bdb\u8463\u8d3c\uff01", 
            "  \u5f90\u5dde\u4e00\u5f79\uff0c\u66f9\u64cd\u5927\u8d25\u5218\u5907\uff0c\u81f4\u4f7f\u5218\u5173\u5f20\u4e09\u5144\u5f1f\u5931\u6563\uff0c\u5218\u5907\u6295\u5954\u8881\u7ecd\uff0c\u5173\u7fbd\u6682\u964d\u66f9\u64cd\u3002|\u5218\u5907\u95fb\u5173\u7fbd\u8eab\u5728\u66f9\u5904\uff0c\u9042\u67ec\u7ecd\u653b\u66f9\uff0c\u987a\u4fbf\u63a2\u542c\u5173\u7fbd\u6d88\u606f\u3002|\u7ecd\u9063\u5927\u5c06\u989c\u826f\u4f5c\u5148\u950b\uff0c\u8fdb\u653b\u767d\u9a6c\u3002", 
            "  \u5173\u7fbd\u5c11\u4e8b\u7687\u53d4\uff0c\u8a93\u540c\u751f\u6b7b\uff0c\u4e0b\u90b3\u5931\u5b88\u540e\uff0c\u4e0e\u66f9\u64cd\u7ea6\u4e09\u4e8b\u800c\u964d\u3002|\u4eca\u5173\u7fbd\u63a2\u77e5\u5218\u5907\u73b0\u5728\u8881\u7ecd\u519b\u4e2d\uff0c\u56de\u601d\u6614\u65e5\u4e4b\u76df\uff0c\u5c82\u5bb9\u8fdd\u80cc\uff1f\u6545\u4e0d\u987e\u5343\u96be\u4e07\u9669\u5355\u9a91\u79bb\u5f00\u66f9\u8425\uff0c\u5bfb\u5218\u5907\u800c\u53bb\u3002", 
            "  \u4e3a\u4e86\u62b5\u6297\u66f9\u64cd\u5927\u4e3e\u5357\u72af\uff0c\u5b59\u6743\u4e0e\u5218\u5907\u4e24\u5bb6\u7ed3\u76df\uff0c\u4e8e\u8d64\u58c1\u5927\u8d25\u66f9\u64cd\u3002|\u66f9\u8d25\u519b\u9003\u81f3\u534e\u5bb9\u9053\u6b63\u9047\u5173\u7fbd\u3002", 
            "  \u5efa\u5b89\u4e8c\u5341\u56db\u5e74\u79cb\u4e03\u6708\uff0c\u6587\u6b66\u767e\u5b98\u62dc\u8d3a\u5218\u5907\u4e3a\u6c49\u4e2d\u738b\uff0c\u66f9\u64cd\u5927\u6012\uff0c\u9042\u7ed3\u8fde\u4e1c\u5434\uff0c\u6b32\u53d6\u8346\u5dde\uff0c\u5b54\u660e\u5373\u5dee\u4f7f\u547d\u5c31\u9001\u5b98\u8bf0\u4e0e\u4e91\u957f\uff0c\u4ee4\u5148\u8d77\u5175\u53d6\u6a0a\u57ce\uff0c\u4ee5\u6551\u8346\u5dde.", 
            "  \u5173\u7fbd\u81ea\u64d2\u4e8e\u7981\u3001\u65a9\u5e9e\u5fb7\uff0c\u5a01\u9707\u5929\u4e0b\uff0c\u534e\u590f\u7686\u60ca\uff0c\u9b4f\u5c06\u65e0\u4e0d\u95fb\u4e4b\u60ca\u9a87\u3002|\u66f9\u64cd\u51e0\u6b32\u8fc1\u90fd\uff0c\u88ab\u53f8\u9a6c\u61ff\u8c0f\u6b62\u3002|\u4e1c\u5434\u4e45\u7aa5\u8346\u5dde\uff0c\u4e0e\u66f9\u8054\u5408\u5171\u654c\u5173\u7fbd\uff0c\u5173\u7fbd\u52bf\u5355\u529b\u5b64\uff0c\u88ab\u5415\u8499\u6240\u7b97\u3002", 
            "  \u9ea6\u57ce\u4e4b\u8d25\u5173\u7fbd\u88ab\u5415\u8499\u5978\u8ba1\u6240\u7b97\uff0c\u9669\u88ab\u6bd2\u5bb3\u3002|\u5148\u5e1d\u9707\u6012\uff0c\u4e0d\u987e\u767e\u5b98\u8c0f\u963b\uff0c\u8d77\u503e\u56fd\u4e4b\u5175\u5f3a\u653b\u4e1c\u5434\u3002|\u9042\u4ee4\u5173\u7fbd\u4e3a\u5148\u950b\uff0c\u76f4\u53d6\u5f5d\u9675\uff0c\u8a93\u4e0e\u4e4b\u4e0d\u5171\u65e5\u6708\uff01", 
            "  \u5148\u5e1d\u81ea\u8361\u5e73\u4e1c\u5434\uff0c\u6c5f\u4e1c\u516d\u90e1\u516b\u5341\u4e00\u5dde\u5c3d\u5f52\u4e3a\u8700\uff0c\u66f9\u64cd\u52bf\u4e0d\u8db3\u4ee5\u654c\u3002|\u5148\u5e1d\u9042\u53d1\u5175\u8ba8\u9b4f\uff0c\u8a93\u4e00\u7edf\u534e\u590f\uff01"
        });
        // drawShopMenu shows one tip, chosen by state.hintIndex.
        tips = (new String[] {
            "\u73a9\u5bb6\u53ef\u4ee5\u6309\u4f4f5\u952e\u8fdb\u884c\u653b\u51fb\uff0c\u6839\u636e\u52a8\u4f5c\u6b21\u6570\u63093\u952e\u53d1\u52a8\u7279\u6b8a\u653b\u51fb\uff0c\u6bd4\u8fde\u7eed\u63095\u952e\u65b9\u4fbf\u5f88\u591a\u3002", 
            "\u6d3b\u75285+5+3\u6311\u8d77\u654c\u4eba\u540e\u7d27\u63a5\u666e\u901a\u653b\u51fb\u53ef\u4ee5\u66f4\u8f7b\u677e\u7684\u6253\u51fa\u9ad8\u8fde\u51fb\u3002 ", 
            "\u4e3b\u89d2\u7684\u79fb\u52a8\u5f88\u91cd\u8981\uff0c\u5c3d\u91cf\u907f\u514d\u88ab\u654c\u4eba\u5305\u56f4\u3002", 
            "\u5343\u4e07\u4e0d\u8981\u6b63\u9762\u63a5\u8fd1\u5f3a\u529b\u654c\u4eba\uff0c\u8981\u4ece\u4fa7\u9762\u63a5\u8fd1\uff0c\u6d3b\u7528\u4e0a\u4e0b\u79fb\u52a8\u3002", 
            "\u5347\u7ea7\u65f6\u8981\u4f18\u5148\u8003\u8651\u6b66\u5668\u548c\u751f\u547d\u7684\u5347\u7ea7\u3002", 
            "\u6709\u5fc5\u6740\u65f6\u8981\u53ca\u65f6\u63099\u952e\u4f7f\u7528\uff0c\u53d7\u5230\u654c\u4eba\u653b\u51fb\u65f6\u66f4\u8981\u6beb\u4e0d\u72b9\u8c6b\u4f7f\u7528\u3002", 
            "\u901a\u5168\u5173\u540e\u73a9\u5bb6\u5c31\u53ef\u4ee5\u6311\u6218\u7b2c\u4e8c\u5173\u7684\u5415\u5e03\u4e86\uff0c\u8fd8\u53ef\u5f00\u542f\u96be\u5ea6\u66f4\u9ad8\u7684\u731b\u5c06\u96be\u5ea6\uff01", 
            "\u6709\u4e9b\u5173\u5361\u6709\u9690\u85cf\u7684\u654c\u4eba\uff0c\u8840\u91cf\u4e00\u822c\u6bd4\u8f83\u9ad8\u3002", 
            "\u5728\u573a\u666f\u8fb9\u7f18\u6709\u575b\u5b50\uff0c\u5176\u4e2d\u6709\u56de\u590d\u9053\u5177\uff0c\u8981\u4ed4\u7ec6\u7684\u67e5\u627e\u3002", 
            "\u4e0d\u6b7b\u547d\uff0c\u591a\u6740\u654c\u5175\uff0c\u5c11\u635f\u8840\uff0c200\u8fde\u51fb\u4ee5\u4e0a\u5e76\u5168\u706d\u654c\u5c06\u624d\u80fd\u83b7\u5f97\u6700\u5f3a\u7684\u6b66\u795e\u8bc4\u4ef7\u3002", 
            "\u4e00\u4e2a\u533a\u57df\u4e2d\u5237\u51fa\u654c\u5175\u7684\u6570\u91cf\u662f\u56fa\u5b9a\u7684\uff0c\u5982\u679c\u628a\u672c\u533a\u6240\u6709\u654c\u5c06\u51fb\u8d25\u5219\u4e0d\u4f1a\u518d\u51fa\u73b0\u654c\u5175\u3002", 
            "\u5f3a\u529b\u654c\u5c06\u6709\u65e0\u654c\u62a4\u8eab\u6280\uff0c\u80fd\u963b\u6b62\u4e3b\u89d2\u8fde\u7eed\u653b\u51fb\uff0c\u9700\u53ca\u65f6\u8eb2\u907f\uff0c\u53ef\u591a\u75285+3\u51fb\u6655\u7684\u62db\u5f0f\u5bf9\u4ed8\u3002", 
            "\u73a9\u5bb6\u53ea\u8981\u6b7b\u4ea1\u4e00\u6b21\u65e0\u8bba\u8868\u73b0\u518d\u597d\u4e5f\u5fc5\u7136\u662f\u6700\u5dee\u7684\u4f0d\u957f\u8bc4\u4ef7\uff0c\u6700\u597d\u7684\u8bc4\u4ef7\u662f\u6b66\u795e\u3002", 
            "\u51fb\u8d25\u7ec8\u6218\u8bb8\u660c\u7684\u6700\u540e\u541b\u4e3b\u66f9\u64cd\u6389\u843d\u6625\u79cb\u4e66\u7684\u6982\u7387\u662f\u6700\u9ad8\u7684\u3002", 
            "\u5415\u5e03\u7b2c\u4e09\u9636\u6bb5\u7684\u653b\u51fb\u529b\u975e\u5e38\u9ad8\uff0c\u591a\u75285+3\u51fb\u6655\u662f\u5bf9\u4ed8\u4ed6\u7684\u6700\u597d\u529e\u6cd5\u3002", 
            "\u6ce8\u610f\uff01\uff01\uff01\u83b7\u5f97\u6700\u7ec8\u6b66\u5668\u540e\u53ef\u4ee5\u5728\u51c6\u5907\u754c\u9762\u4efb\u610f\u9009\u62e9\u6b66\u5668\uff01\uff01\uff01", 
            "\u6709\u4e9b\u5173\u5361\u8fc7\u5173\u540e\u4f1a\u51fa\u73b0\u9690\u85cf\u7684\u8fd1\u8def\uff0c\u5982\u7b2c\u4e8c\u5173\u4f1a\u51fa\u73b0\u76f4\u63a5\u901a\u5f80\u5415\u5e03\u7684\u901a\u8def\uff0c\u524d\u63d0\u662f\u5c06\u5415\u5e03\u6740\u6b7b\u3002", 
            "\u6ce8\u610f\uff01\uff01\uff01\u6240\u6709\u5173\u5361\u83b7\u5f97\u6b66\u795e\u8bc4\u4ef7\u540e\u4f1a\u83b7\u5f97\u65e0\u9650\u4f7f\u7528\u5fc5\u6740\u7684\u80fd\u529b\uff01\uff01\uff01"
        });
        frameOffsets = (new int[][][] {
            {
                {
                    0, 0, 0, 0, 0, 0
                }, {
                    10, 226, 186, 0, 252, 157
                }, {
                    255, 138, 0, 255, 207, 0
                }, {
                    141, 3, 162, 253, 3, 244
                }, {
                    189, 9, 0, 255, 26, 0
                }
            }, new int[0][0]
        });
        tileNone = 0;
        tileGround = 1;
        tileRoad = 2;
        tileWater = 3;
        tileBridge = 4;
        spacing = 5;
        margin = 6;
        mode2 = 7;
        indent = 8;
        lineHeight = 9;
        tileWall = 10;
        colSpacing = 11;
        borderWidth = 12;
        outlineWidth = 13;
        shadowOffset = 14;
        // DirectGraphics flip flags: none, horizontal, vertical, both
        flipFlags = (new int[] {
            0, 0x2000, 0x4000, 0x2000 | 0x4000
        });
        // paintScene passes transforms[objects[sub][k][4]] straight to drawRegion as the transform
        // argument.
        transforms = (new int[] {
            0, 2, 1, 3, 90, 180, 270, 2, 0x5a | 2, 180 | 2, 
            270 | 2
        });
        // An identity table, so the transform code stored for a sprite part passes unchanged to
        // the facing XOR in drawTiles.
        partTransforms = (new int[] {
            0, 1, 2, 3, 4, 5, 6, 7
        });
        // Graphics anchors combining TOP/BOTTOM with LEFT/RIGHT
        partAnchors = (new int[][] {
            {
                4 | 16, 4 | 32, 8 | 16, 8 | 32, 4 | 16, 4 | 32, 8 | 16, 8 | 32
            }, {
                8 | 16, 8 | 32, 4 | 16, 4 | 32, 8 | 16, 8 | 32, 4 | 16, 4 | 32
            }
        });
        paintFlags = (new int[] {
            4 | 32, 1 | 32, 8 | 32
        });
        // createOffscreenImage makes it and drawDirectOverlay paints tiles into it. paintScene
        // copies it to the screen at the view offset, and releaseBuffer drops it. While it is
        // null, paintScene skips the copy.
        backBuffer = null;
        startTime = 0L;
        selected = 8;
        medalRow = 0;
        // drawPoem indexes this by player.kind, so there is one entry per playable character.
        poems = (new String[] {
            "\u543e\u4e43\u89e3\u826f\u4e00\u6b66\u592b,|\u8499\u543e\u4e3b\u4ee5\u624b\u8db3\u76f8\u5f85,|\u5b89\u80af\u80cc\u4e49\u6295\u654c\u56fd\u4e4e?|\u57ce\u82e5\u7834,\u6709\u6b7b\u800c\u5df2\u3002|\u7389\u53ef\u788e\u800c\u4e0d\u53ef\u6539\u5176\u767d,|\u7af9\u53ef\u711a\u800c\u4e0d\u53ef\u6bc1\u5176\u8282,|\u8eab\u867d\u6b92,|\u540d\u53ef\u5782\u4e8e\u7af9\u5e1b", 
            "\u6eda\u6eda\u957f\u6c5f\u4e1c\u901d\u6c34|\u6d6a\u82b1\u6dd8\u5c3d\u82f1\u96c4 |\u662f\u975e\u6210\u8d25\u8f6c\u5934\u7a7a |\u9752\u5c71\u4f9d\u65e7\u5728\u51e0\u5ea6\u5915\u9633\u7ea2 |\u767d\u53d1\u6e14\u6a35\u6c5f\u696e\u4e0a |\u60ef\u770b\u79cb\u6708\u6625\u98ce |\u4e00\u58f6\u6d4a\u9152\u559c\u76f8\u9022 |\u53e4\u4eca\u591a\u5c11\u4e8b\u90fd\u4ed8\u7b11\u8c08\u4e2d"
        });
        damageRating = 0;
        // Indexed [player.kind][weapon level - 1], five names per character.
        weaponNames = (new String[][] {
            {
                "\u957f\u5200", "\u9f99\u7eb9\u5200", "\u7384\u9ec4", "\u9752\u9f99\u5043\u6708", "\u7834\u5929"
            }, {
                "\u82b1\u4f1e", "\u7af9\u4f1e", "\u7075\u86c7", "\u8d64\u6708", "\u906e\u5929"
            }
        });
        // Scratch frame numbers for the blinking selector arrows. drawOptionBar, drawShopMenu and
        // drawPage each overwrite them every time they draw.
        arrowFrameA = 0;
        arrowFrameB = 0;
        maxScore = 0;
        // Shown by drawFrame while hudLevel is at least 1 and hintStage is below 3.
        hintText = "\u53f3\u8f6f\u952e\u8fdb\u5165\u5546\u5e97!";
        best = 0;
        settledCalls = 0;
        comboSettled = false;
        kills = 0;
        pairFrame = 0;
        phase = 0;
        // Seven x positions, indexed by state.cursor 0 to 6. drawCursor also uses index 4 as the
        // resting position in menu 2.
        cursorXs = (new byte[] {
            -29, -15, -5, 10, 20, 25, 20
        });
        chapter = 0;
        // One row per character. drawPage 0 lists entries 0 to 4 and drawPage 4 lists entries 5 to
        // 7.
        shopItemNames = (new String[][] {
            {
                "\u6b63\u7248\u6fc0\u6d3b", "\u73cd\u8d35\u7269\u54c1", "\u6b66\u5668\u4e0a\u9650", "\u5c5e\u6027\u4e0a\u9650", "\u8d2d\u4e70\u6b66\u795e", "\u751f\u547d\u4e0a\u9650", "\u653b\u51fb\u4e0a\u9650", "\u91cd\u51fb\u4e0a\u9650"
            }, {
                "\u6b63\u7248\u6fc0\u6d3b", "\u73cd\u8d35\u7269\u54c1", "\u6b66\u5668\u4e0a\u9650", "\u5c5e\u6027\u4e0a\u9650", "\u8d2d\u4e70\u6b66\u795e", "\u751f\u547d\u4e0a\u9650", "\u653b\u51fb\u4e0a\u9650", "\u91cd\u51fb\u4e0a\u9650"
            }
        });
        // Long purchase texts, picked by drawPage directly or through its iconType tables. There
        // are 15 entries, 0 to 14.
        messages = (new String[] {
            "\u6ee1\u8840\u590d\u6d3b\uff0c\u53ea\u97002\u5143\u5373\u53ef\u7acb\u5373\u5728\u539f\u5730\u4ee5\u6ee1\u8840\u6ee1\u5fc5\u6740\u69fd\u72b6\u6001\u590d\u6d3b\uff0c\u9644\u8d6020\u7897\u9762\u6761\u3002\u9700\u53d1\u77ed\u4fe1\u51711\u6761\uff0c2\u5143/\u6761\uff0c\u4e0d\u542b\u901a\u4fe1\u8d39\uff0c\u611f\u8c22\u60a8\u7684\u652f\u6301\u3002", 
            "\u518d\u6b21\u6ee1\u8840\u590d\u6d3b\uff0c\u53ea\u97002\u5143\u5373\u53ef\u7acb\u5373\u5728\u539f\u5730\u4ee5\u6ee1\u8840\u590d\u6d3b\uff0c\u590d\u6d3b\u540e\u73a9\u5bb6\u8fd8\u5c06\u83b7\u5f97\u65e0\u9650\u4f7f\u7528\u5fc5\u6740\u6280\u7684\u80fd\u529b\uff0c\u4f46\u53ea\u9650\u5f53\u524d\u5173\u5361\u3002\u9644\u8d6020\u7897\u9762\u6761\uff0c1\u672c\u653b\u51fb\u7b26\uff0c1\u672c\u91cd\u51fb\u7b26\u3002\u9700\u53d1\u77ed\u4fe1\u51711\u6761\uff0c2\u5143/\u6761\uff0c\u4e0d\u542b\u901a\u4fe1\u8d39\uff0c\u611f\u8c22\u60a8\u7684\u652f\u6301\u3002", 
            "\u83b7\u5f97\u6240\u6709\u9970\u54c1\uff0c2\u5143\uff0c\u4e0d\u542b\u901a\u4fe1\u8d39\u3002", 
            "\u8d2d\u4e70\u6625\u79cb\u4e66\uff0c\u53ea\u97002\u5143\u60a8\u5c06\u83b7\u5f97\uff1a||\u6625\u79cb\u4e66\u4e00\u672c\uff01\u4ef7\u503c2\u5143,\u96c6\u9f5020\u672c\u6625\u79cb\u4e66\u83b7\u5f97\u6700\u5f3a\u6b66\u5668\uff01|\u9762\u676120\u7897\uff0c0\u952e\u4f7f\u7528\u56de\u590d\u751f\u547d\u3002|\u611f\u8c22\u60a8\u7684\u652f\u6301\u3002", 
            "\u6b63\u5f0f\u7248\u6c38\u4e45\u6fc0\u6d3b\uff0c\u53ea\u97004\u5143\u60a8\u5c06\u83b7\u5f97\uff1a||\u5f00\u542f\u4e24\u4f4d\u4e3b\u89d2\u540e\u7eed\u6240\u6709\u5173\u5361\uff01|\u6625\u79cb\u4e66\u4e00\u672c\uff01\u4ef7\u503c2\u5143,\u96c6\u9f5020\u672c\u6625\u79cb\u4e66\u83b7\u5f97\u6700\u5f3a\u6b66\u5668\uff01|\u9700\u53d1\u77ed\u4fe1\u51712\u6761\uff0c2\u5143/\u6761\uff0c\u4e0d\u542b\u901a\u4fe1\u8d39\u3002", 
            "\u6b66\u5668\u5347\u7ea7\u5f00\u542f\uff0c\u53ea\u97002\u5143\u60a8\u5c06\u83b7\u5f97\uff1a||\u5f00\u542f\u6240\u6709\u6b66\u5668\u5347\u7ea7\uff01|\u6625\u79cb\u4e66\u4e00\u672c\uff01\u4ef7\u503c2\u5143,\u96c6\u9f5020\u672c\u6625\u79cb\u4e66\u83b7\u5f97\u6700\u5f3a\u6b66\u5668\uff01|\u9700\u53d1\u77ed\u4fe1\u51711\u6761\uff0c2\u5143/\u6761\uff0c\u4e0d\u542b\u901a\u4fe1\u8d39\uff0c\u611f\u8c22\u652f\u6301\u3002", 
            "\u653b\u51fb\u529b\u5347\u7ea7\u4e0a\u9650\u6269\u5c55\uff0c\u53ea\u97002\u5143\u5373\u53ef\uff1a||\u653b\u51fb\u529b\u5347\u7ea7\u4e0a\u9650\u75313\u7ea7\u6269\u5c55\u523012\u7ea7\u3002|\u8d60\u900110\u7897\u9762\u6761\u30020\u952e\u4f7f\u7528\u53ef\u4ee5\u56de\u590d\u73a9\u5bb6\u751f\u547d\u3002||\u9700\u53d1\u77ed\u4fe1\u51711\u6761\uff0c2\u5143/\u6761\uff0c\u4e0d\u542b\u901a\u4fe1\u8d39\uff0c\u611f\u8c22\u60a8\u7684\u652f\u6301\u3002", 
            "\u83b7\u5f97\u6b66\u795e\u8bc4\u4ef7\uff0c2\u5143\uff0c\u4e0d\u542b\u901a\u4fe1\u8d39\uff1a||\u672c\u5173\u6b66\u795e\u8bc4\u4ef7\uff01\u4e3b\u754c\u9762\u731b\u5c06\u699c\u4e2d\u67e5\u770b\u3002\u5168\u5173\u5361\u6b66\u795e\u8bc4\u4ef7\u540e\u5c06\u83b7\u5f97\u65e0\u9650\u5fc5\u6740\u80fd\u529b\uff01|\u8d60\u900110\u7897\u9762\u6761\u30020\u952e\u4f7f\u7528\u53ef\u4ee5\u56de\u590d\u73a9\u5bb6\u751f\u547d\u3002", 
            "\u8d2d\u4e70\u7b2c9\u5173\u6b66\u795e\uff0c\u5fc5\u987b\u5176\u4ed68\u5173\u8bc4\u4ef7\u90fd\u5df2\u7ecf\u8fbe\u5230\u6b66\u795e\u624d\u53ef\u4ee5\u8d2d\u4e70\uff0c\u8d2d\u4e70\u540e\u5f00\u542f\u65e0\u9650\u65e0\u53cc\u6a21\u5f0f\u3002", 
            "\u751f\u547d\u5347\u7ea7\u4e0a\u9650\u6269\u5c55\uff0c\u53ea\u97002\u5143\u5373\u53ef\uff1a||\u751f\u547d\u5347\u7ea7\u4e0a\u9650\u75313\u7ea7\u6269\u5c55\u523012\u7ea7\u3002|\u8d60\u900110\u7897\u9762\u6761\u30020\u952e\u4f7f\u7528\u53ef\u4ee5\u56de\u590d\u73a9\u5bb6\u751f\u547d\u3002||\u9700\u53d1\u77ed\u4fe1\u51711\u6761\uff0c2\u5143/\u6761\uff0c\u4e0d\u542b\u901a\u4fe1\u8d39\uff0c\u611f\u8c22\u60a8\u7684\u652f\u6301\u3002", 
            "\u91cd\u51fb\u5347\u7ea7\u4e0a\u9650\u6269\u5c55\uff0c\u53ea\u97002\u5143\u5373\u53ef\uff1a||\u91cd\u51fb\u5347\u7ea7\u4e0a\u9650\u75313\u7ea7\u6269\u5c55\u523012\u7ea7\u3002|\u8d60\u900110\u7897\u9762\u6761\u30020\u952e\u4f7f\u7528\u53ef\u4ee5\u56de\u590d\u73a9\u5bb6\u751f\u547d\u3002||\u9700\u53d1\u77ed\u4fe1\u51711\u6761\uff0c2\u5143/\u6761\uff0c\u4e0d\u542b\u901a\u4fe1\u8d39\uff0c\u611f\u8c22\u60a8\u7684\u652f\u6301\u3002", 
            "\u653b\u51fb\u529b\u5347\u7ea7\u4e0a\u9650\u6269\u5c55\uff0c\u53ea\u97002\u5143\u5373\u53ef\uff1a||\u653b\u51fb\u529b\u5347\u7ea7\u4e0a\u9650\u753112\u7ea7\u6269\u5c55\u523020\u7ea7\uff0c20\u7ea7\u4e3a\u6ee1\u7ea7\u3002|\u8d60\u900110\u7897\u9762\u6761\u30020\u952e\u4f7f\u7528\u53ef\u4ee5\u56de\u590d\u73a9\u5bb6\u751f\u547d\u3002||\u9700\u53d1\u77ed\u4fe1\u51711\u6761\uff0c2\u5143/\u6761\uff0c\u4e0d\u542b\u901a\u4fe1\u8d39\uff0c\u611f\u8c22\u60a8\u7684\u652f\u6301\u3002", 
            "\u751f\u547d\u5347\u7ea7\u4e0a\u9650\u6269\u5c55\uff0c\u53ea\u97002\u5143\u5373\u53ef\uff1a||\u751f\u547d\u5347\u7ea7\u4e0a\u9650\u753112\u7ea7\u6269\u5c55\u523020\u7ea7\uff0c20\u7ea7\u4e3a\u6ee1\u7ea7\u3002|\u8d60\u900110\u7897\u9762\u6761\u30020\u952e\u4f7f\u7528\u53ef\u4ee5\u56de\u590d\u73a9\u5bb6\u751f\u547d\u3002||\u9700\u53d1\u77ed\u4fe1\u51711\u6761\uff0c2\u5143/\u6761\uff0c\u4e0d\u542b\u901a\u4fe1\u8d39\uff0c\u611f\u8c22\u60a8\u7684\u652f\u6301\u3002", 
            "\u91cd\u51fb\u5347\u7ea7\u4e0a\u9650\u6269\u5c55\uff0c\u53ea\u97002\u5143\u5373\u53ef\uff1a||\u91cd\u51fb\u5347\u7ea7\u4e0a\u9650\u753112\u7ea7\u6269\u5c55\u523020\u7ea7\uff0c20\u7ea7\u4e3a\u6ee1\u7ea7\u3002|\u8d60\u900110\u7897\u9762\u6761\u30020\u952e\u4f7f\u7528\u53ef\u4ee5\u56de\u590d\u73a9\u5bb6\u751f\u547d\u3002||\u9700\u53d1\u77ed\u4fe1\u51711\u6761\uff0c2\u5143/\u6761\uff0c\u4e0d\u542b\u901a\u4fe1\u8d39\uff0c\u611f\u8c22\u60a8\u7684\u652f\u6301\u3002", 
            "\u60a8\u5df2\u7ecf\u82b1\u8d39\u4e862\u5143\uff0c\u53ea\u9700\u518d\u53d1\u9001\u4e00\u6761\u77ed\u4fe1\u5373\u53ef\u6fc0\u6d3b\u6b63\u7248\uff0c\u662f\u5426\u53d1\u9001\uff1f"
        });
        // drawPage 0 picks one by state.selectedItem, or through iconType_2 once the slot's unlock
        // flag is set.
        shopDescriptions = (new String[] {
            "\u5f00\u542f\u6240\u6709\u5173\u5361\uff0c\u5f00\u542f\u6240\u6709\u6e38\u620f\u6a21\u5f0f\uff0c\u8d60\u9001\u6625\u79cb\u4e66\u3002", "\u8d2d\u4e70\u6240\u6709\u9970\u54c1\uff0c\u88c5\u5907\u9970\u54c1\u53ef\u4ee5\u63d0\u9ad8\u4e3b\u89d2\u80fd\u529b\u3002", "\u63d0\u5347\u6b66\u5668\u5347\u7ea7\u7684\u4e0a\u9650\u5230\u6700\u9ad8\u3002", "\u63d0\u5347\u4e3b\u89d2\u7684\u653b\u51fb\u529b\u3001\u751f\u547d\u503c\u3001\u91cd\u51fb\u7387\u4e09\u79cd\u5c5e\u6027\u7684\u5347\u7ea7\u4e0a\u9650\u3002", "\u8d2d\u4e70\u67d0\u4e00\u5173\u7684\u6b66\u795e\u8bc4\u4ef7\u3002\u5168\u5173\u5361\u6b66\u795e\u8bc4\u4ef7\u5373\u53ef\u83b7\u5f97\u65e0\u9650\u5fc5\u6740\u7684\u80fd\u529b\u3002",
            "\u96c6\u9f5020\u672c\u6625\u79cb\u5373\u53ef\u83b7\u5f97\u6700\u5f3a\u6b66\u5668\uff01"
        });
        // Must come before GameState is created, so any loadImageSet or draw call from then on
        // finds the 23 image slots and load flags.
        initArrays();
        setFullScreenMode(true);
        midlet = gamemidlet;
        // this is passed to GameState before the constructor finishes. At this point flames is
        // not yet built and startThread has not run.
        state = new GameState(this, midlet);
        // GameState works out the screen size. The canvas copies it once here, and every layout
        // calculation below uses these copies.
        screenWidth = state.screenWidth;
        screenHeight = state.screenHeight;
        centerX = state.centerX;
        centerY = state.centerY;
        // Needs random and the two cursor arrays, which were assigned above.
        randomizeOffsets();
        // flames was set to null earlier in this constructor. This block is skipped only if
        // initArrays, the GameState constructor or randomizeOffsets assign it first.
        if(flames == null)
        {
            // Both flames get flameWidth and flameHeight as their last two setBounds arguments. They
            // differ only in the first argument, 38 versus 180.
            flameWidth = 25;
            flameHeight = 55;
            // Two flames along the bottom of the screen
            flames = new FireEffect[2];
            // The flames sit at x 38 and 180, y 285. drawTransition draws its two region-2 pieces
            // at the same columns, and draws the flames from count 45 on.
            flames[0] = new FireEffect();
            flames[1] = new FireEffect();
            flames[0].setBounds(38, 285, flameWidth, flameHeight);
            flames[1].setBounds(180, 285, flameWidth, flameHeight);
        }
        // Started last, so run's first state.update call sees a fully built canvas and GameState.
        startThread();
    }

    /**
     * Created in the constructor and never replaced. All game logic, input and render dispatch go
     * through it.
     */
    GameState state;
    GameMIDlet midlet;

    /**
     * Half the side of the hard-mode notice square in drawResultScreen.
     */
    public int noticeSize = 1;
    /**
     * Counts frames while the notice is at full size. At 50 it resets and clears hardModeNotice.
     */
    public int noticeTicks = 0;
    /**
     * run overwrites this at the top of every pass, so the 160 set here is never used as a frame
     * length.
     */
    public int iFrameLen = 160;

    public int screenWidth;
	
    public int screenHeight;
	
    public int centerX;
	
    public int centerY;

    final int KEY_SOFTKEY1;
    final int KEY_SOFTKEY2;
    final int KEY_SEND;
    final int KEY_SOFTKEY3;
    final int KEY_LEFT_ARROW;
    final int KEY_RIGHT_ARROW;
    final int KEY_DOWN_ARROW;
    final int KEY_UP_ARROW;

    public final byte actionFire;
    public final byte actionJump;
    public final byte actionLeft;
    public final byte actionRight;
    public final byte actionUp;
    public final byte actionDown;
    public final byte actionPause;

    /**
     * Assigned on every paint. Until the first paint it is null, which is why several draw methods
     * return early.
     */
    Graphics graphics;
    /**
     * Rebuilt from graphics on every paint. drawSequenceFrame draws flipped images through it.
     */
    DirectGraphics directGraphics;
    /**
     * Reset on every paint. drawWrappedText, drawColumnText and the score page measure with it, so
     * they need a paint to have happened first.
     */
    Font font;
    /**
     * Animation clocks, counted up outside this class. Blink effects take count / 3 % 2 or count %
     * 4 of the chosen entry.
     */
    int[] frameCounters;

    String loadingText;
    String[] menuItems;
    public int[][] priceTable;
    short[] altRowYs;
    short[] rowYs;
    String[] levelNames;
    String[] pauseMenuItems;

    int counterIndex;
    int index;
    int counter;
    int sweepX;

    /**
     * Indexed [group][frame]. Groups named in loadImageSet keep every split image. Other groups
     * keep only image 0, which drawSprite and drawRegionAt crop by region.
     */
    Image[][] images;

    Image backdrop;
    /**
     * Reloaded from /data/qq.png on every splash frame below count 40.
     */
    Image imQQ;
    /**
     * Set by loadImageSet once a group is cached. loadGroup and drawSoundPrompt change images
     * without touching it.
     */
    boolean[] groupLoaded;

    final byte gravity;
    final byte friction;
    final byte maxSpeed;
    final byte jumpPower;
    final byte spawnRate;
    final byte healthMax;
    final byte armorMax;
    final byte ammoMax;
    final byte shieldMax;
    final byte reloadTime;
    final byte fireRate;
    final byte moveSpeed;
    final byte turnSpeed;
    final byte hitRadius;
    final byte bulletSpeed;
    final byte coinValue;
    final byte keyValue;
    final byte pickupValue;
    final byte boostValue;
    final byte slowFactor;
    final byte stunTime;
    final byte cooldown;
    final byte rangeMax;
    final byte blinkRate;

    public byte[] levelTags;

    private short[] enemyX;
    private short[][] facings;

    public boolean exitRequested;

    /**
     * Two flame effects, built by the constructor and drawn by drawTransition from count 45 on.
     */
    FireEffect[] flames;

    int flameWidth;
    int flameHeight;

    private int textColor;
    private int cellSize;

    private int[][] targetBar;
    private int[][] energyBar;
    private int[][] trailingBar;
    private int[][] rageBar;
    private int[][] expBar;

    private int[][] imageLengths;

    private byte[][] rewardMedals;
    public int[][][] animFrames;
    public int[][][] blockRects;
    private byte[][] frameSequences;
    public byte[][] flagMap;
    /**
     * Each cursor wraps at its flagMap row's length - 1.
     */
    public int[] frameCursor;
    private int[] delays;
    Random random;
    public byte[][][] layerInfo;
    public byte[][][] dataBlocks;
    public String[] enhanceDescriptions;
    public String[] rankTitles;
    private final int baseHealth;
    byte[] shakeOffsets;
    public String[] itemTexts;
    public byte[][] messageParts;
    public String[][] accessories;
    int dx;
    int dy;

    private String[] levelIntros;
    String[] tips;
    public int[][][] frameOffsets;

    final byte tileNone;
    final byte tileGround;
    final byte tileRoad;
    final byte tileWater;
    final byte tileBridge;
    final byte spacing;
    final byte margin;
    final byte mode2;
    final byte indent;
    final byte lineHeight;
    final byte tileWall;
    final byte colSpacing;
    final byte borderWidth;
    final byte outlineWidth;
    final byte shadowOffset;

    int[] flipFlags;
    int[] transforms;
    int[] partTransforms;
    int[][] partAnchors;
    int[] paintFlags;
    /**
     * Its size is fixed at 500 by 260 in createOffscreenImage.
     */
    Image backBuffer;
    long startTime;
    int selected;
    int medalRow;
    private String[] poems;
    private int damageRating;
    String[][] weaponNames;
    int arrowFrameA;
    int arrowFrameB;
    int maxScore;
    /**
     * Horizontal slide of the stage label in paintCharacterSelect. It steps 35 px per frame and
     * returns to 0 after passing 120.
     */
    int labelSlide;
    String hintText;
    int best;
    /**
     * Slide distance of the combo digits, stepped 20 per drawComboPopup call.
     */
    int slideOffset;
    /**
     * drawComboPopup counts settled calls here. The first two use one digit style, and later calls
     * use the other.
     */
    int settledCalls;
    boolean comboSettled;
    int kills;
    /**
     * Compound updates such as pairFrame-- cast back to byte silently, so -128 minus one becomes 127.
     */
    public byte pairFrame;
    /**
     * Flips between 0 and 1 on each style-1 drawBackground call. pairFrame advances on every
     * second call.
     */
    public byte phase;
    public byte[] cursorXs;
    int chapter;
    String[][] shopItemNames;
    String[] messages;
    String[] shopDescriptions;

	/**
	 * Runs until requestExit sets exitRequested or an exception escapes. Each pass updates,
	 * paints, then sleeps what is left of the frame budget. When the loop ends by either route,
	 * state.release and GameMIDlet.exitApp run.
	 */
	public void run() {
		try {
			long now;
			long lastFrameTime = 0;
			while (!exitRequested) {
				// Reset every pass: 60 ms by default, or 150 ms while slowMode is at least 1.
				iFrameLen = 60;
				now = currentTime();
				if (state.slowMode >= 1)
					iFrameLen = 150;
				// The update runs before the repaint, so paint always draws the state of this
				// pass.
				state.update();
				repaint();
				// serviceRepaints blocks until paint returns. Drawing is finished inside this
				// pass, is counted in its time, and never overlaps the next update.
				serviceRepaints();
				lastFrameTime = currentTime() - now;
				// A pass that took 25 ms of a 60 ms budget sleeps 35 ms. A pass over budget starts
				// the next one with no sleep.
				if (lastFrameTime < iFrameLen) {
					Thread.sleep(iFrameLen - lastFrameTime);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		state.release();
		GameMIDlet.exitApp();

	}

	/**
	 * Each call stores the new Graphics, rebuilds DirectGraphics and the font, and resets the clip
	 * to the full screen before state.render draws through the callback methods.
	 */
	public void paint(Graphics g) {
		this.graphics = g;
		directGraphics = DirectUtils.getDirectGraphics(this.graphics);
		// Draw methods narrow the clip for sweeps and panels and only ever restore it to the full
		// screen. The reset here gives each frame the full screen whatever clip the passed
		// Graphics had.
		this.graphics.setClip(0, 0, screenWidth, screenHeight);
		font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN,
				Font.SIZE_SMALL);
		this.graphics.setFont(font);
		state.render();
	}

	// in state 34 raw key codes are passed on unmapped
	public void keyPressed(int iKey) {
		if (state.currentState == GameState.QQ_INPUT) {
			state.keyPressed(iKey);
		} else {
			state.keyPressed(mapKey(iKey));
		}
	}

	public void keyReleased(int iKey) {
		if (state.currentState == GameState.QQ_INPUT) {
			state.keyReleased(iKey);
		} else {
			state.keyReleased(mapKey(iKey));
		}
	}

	// maps device key codes to game actions; state 5 gives keys 2, 4 and 6 their own actions
	private int mapKey(int iKey) {
		// Unlisted codes, such as KEY_SEND (-10), return -1.
		int tempKey = -1;

		switch (iKey) {
		case KEY_NUM4:
			tempKey = 2;
			// In BATTLE only the digits 4, 2 and 6 change, to 17, 18 and 19. The arrow keys -3, -1
			// and -4 still give 2, 0 and 3.
			if (state.currentState == GameState.BATTLE) {
				tempKey = 17;
			}

			break;
		case KEY_NUM2:
			tempKey = 0;
			if (state.currentState == GameState.BATTLE) {
				tempKey = 18;
			}

			break;
		case KEY_NUM6:
			tempKey = 3;
			if (state.currentState == GameState.BATTLE) {
				tempKey = 19;
			}

			break;
		case KEY_NUM8:
		// Key 8 and KEY_DOWN_ARROW both give 1. KEY_UP_ARROW gives 0, the same as key 2 outside
		// battle.
		case -2:
			tempKey = 1;
			break;
		case -1:
			tempKey = 0;
			break;
		case KEY_NUM7:
			tempKey = 12;
			break;
		case KEY_NUM1:
			tempKey = 10;
			break;
		case KEY_NUM3:
			tempKey = 11;
			break;
		case KEY_NUM9:
			tempKey = 13;
			break;
		case KEY_NUM0:
			tempKey = 14;
			break;
		case KEY_NUM5:
		// Key 5 and KEY_SOFTKEY3 both give 4.
		case -5:
			tempKey = 4;
			break;
		case KEY_STAR:
			tempKey = 15;
			break;
		case KEY_POUND:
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
		return tempKey;
	}

	/**
	 * Loads image groups 17 and 7 first when their slots are empty. Counts 0 to 39 show a centred
	 * image on white, and counts 40 to 79 show the logo. From 80 on only the black clear remains.
	 */
	public void drawSplash(int mode) {
		if (graphics == null) {
			return;
		}
		if (images[17] == null) {
			loadImageSet(17);
		}

		if (images[7] == null) {
			loadImageSet(7);
		}
		clearScreen();
		if (frameCounters[counterIndex] < 40) {
			try {
				// If loading fails, imQQ keeps whatever it held before, which is null on the first
				// frame.
				imQQ = Image.createImage("/data/qq.png");
			} catch (Exception e) {
				System.out.println("qq is err");
			}
			graphics.setColor(0xffffff);
			graphics.fillRect(0, 0, screenWidth, screenHeight);
			graphics.drawImage(imQQ, screenWidth >> 1, screenHeight >> 1,
					Graphics.HCENTER | Graphics.VCENTER);
		} else if (frameCounters[counterIndex] < 80
				&& frameCounters[counterIndex] >= 40) {
			drawLogo();
		}
	}

	public void drawLogo() {
		graphics.setColor(0);
		graphics.fillRect(0, 0, screenWidth, screenHeight);
		graphics.drawImage(images[17][3], centerX, centerY,
				Graphics.HCENTER | Graphics.VCENTER);
	}

	public void drawLoadProgress(int total) {
		if (graphics == null) {
			return;
		}
		// Draws nothing once the count minus one exceeds total, so the display tops out at 100%.
		// Total must be positive because it is the divisor.
		if (frameCounters[counterIndex] - 1 > total) {
			return;
		}

		clearScreen();
		graphics.setColor(0xffffff);
		graphics.drawString(
				"数据载入中"
						+ (((frameCounters[counterIndex] - 1) * 100) / total) + "%",
				centerX, screenHeight - 45, Graphics.HCENTER
						| Graphics.BOTTOM);
		graphics.setColor(0xff1a00);

		// The bar grows to 60 px, centred. With total 20 and count 11 it shows 50% and is 30 px
		// wide.
		graphics.fillRect(centerX - 30, screenHeight - 33,
				((frameCounters[counterIndex] - 1) * 60) / total, 4);
		// The group-17 image sits centred above the bar, 40 px from the bottom.
		graphics.drawImage(images[17][4], centerX, screenHeight - 40,
				Graphics.TOP | Graphics.HCENTER);

	}

    /**
     * Advances animation state as it draws: page 0 moves altRowYs, scrollOffset and sweepX, so call
     * it exactly once per frame or the menu scrolls and sweeps faster. Page numbers other than 0
     * to 6 draw only the default background.
     */
    public void paintScreen(int page, int i) {
        if (graphics == null) {
            return;
        }
        // The main menu uses style 1 with the animated pair at y 160. Page 6 uses style 6, which
        // skips the corner ornaments. Every other page uses style 0.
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
                    // Rows are visible only between y 65 and 239. Rows wrapped to 315 or 65 are
                    // drawn outside or at the edge of this window.
                    graphics.setClip(0, 65, 176, 175);  //限定剪切区域
                    // A scroll moves all eleven rows 5 px per frame for five frames, one 25 px row
                    // pitch. The rows form a ring 11 × 25 = 275 px long. A row reaching 40 jumps
                    // to 315 (40 + 275), and a row reaching 340 jumps to 65 (340 - 275), so
                    // spacing stays 25.
                    if (state.scrollDirection == 1) {
                        state.scrollOffset -= 5;
                        for (int j = 0; j < altRowYs.length; j++) {
                            altRowYs[j] -= 5;
                            if (altRowYs[j] <= 40) {
                                altRowYs[j] = 315;
                            }
                        }
                        if (state.scrollOffset <= -25) {
                            state.scrollOffset = 0;
                            state.scrollDirection = 0;
                        }
                    } else if (state.scrollDirection == 2) {
                        // The downward scroll is the mirror case, ending once scrollOffset reaches
                        // +25.
                        state.scrollOffset += 5;
                        for (int j = 0; j < altRowYs.length; j++) {
                            altRowYs[j] += 5;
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
                    // The focus frame follows scrollOffset during a scroll and returns to y 140
                    // when the offset resets. The row at 140 after the scroll is the one under it.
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
                    if (sweepX <= 240) {
                        // Advances 5 px per frame from 0 past 240, then resets to 0.
                        sweepX += 5;
                    } else {
                        sweepX = 0;
                    }
                    // The white copy of entry 5 is drawn only while that row is inside the visible
                    // band. The 10 by 20 clip at sweepX shows a thin slice of it.
                    if (altRowYs[5] > 64 && altRowYs[5] < 220) {
                        graphics.setClip(sweepX, altRowYs[5] + 4, 10, 20);
                        graphics.setColor(0xffffff);
                        graphics.drawString(menuItems[5], screenWidth >> 1, altRowYs[5] + 4, Graphics.TOP | Graphics.HCENTER);
                    }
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
                    // soundLevel must be 0, 1 or 2 to index str.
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

                // aniIdx is 0 for counts 0 to 2 and 1 for counts 3 to 5, so the two arrows step 1
                // px apart and back every three frames.
                drawRegionAt(13, 20, centerX + 55 + aniIdx, 35, Graphics.LEFT | Graphics.VCENTER);
                drawSprite(13, 20, centerX - 55 - aniIdx, 35, Graphics.RIGHT | Graphics.VCENTER, 2);

                graphics.setColor(textColor);
                drawRegionAt(13, 18, centerX, 45, Graphics.BOTTOM | Graphics.RIGHT);
                drawSprite(13, 18, centerX, 45, Graphics.BOTTOM | Graphics.LEFT, 2);
                graphics.drawString(GameData.helpTexts[state.helpPage][0], centerX, 41, Graphics.HCENTER | Graphics.BOTTOM);
                drawWrappedText(graphics, GameData.helpTexts[state.helpPage][1], 20, 50, screenWidth - 40, screenHeight * 4, textColor);
                // Pages are shown 1-based, so helpPage 0 of lastHelpPage 3 reads "1/4".
                graphics.drawString(state.helpPage + 1 + "/" + (state.lastHelpPage + 1), centerX, screenHeight - 5, Graphics.HCENTER | Graphics.BOTTOM);
                drawOkCancel("", "cancel");
                break;
            }
            case 3: {//更多菜单 
                // Page totals per guide section, shown after the current page number.
                String[] l = {
                    "3", "3", "2", "2"
                };
                if (state.guideOpen == false) {
                    // An identity table. Row guideSection has a single 1, so only that section's
                    // bar is drawn as selected (type 1).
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
                    // l has four entries, so guideSection must stay within 0 to 3.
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
                    // Six lines, 25 px apart, starting at y 25.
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
                // levelNum gives the loop bound per tab. Tab 0 numbers rows 1 to 9 and tab 1
                // numbers rows 1 to 3.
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
                        // levelRanks[0..8] each index scoreInfo, so each must be 0 to 3.
                        graphics.drawString(levelNames[m], 60, 60 + m * 20, Graphics.LEFT | Graphics.BOTTOM);
                        graphics.drawString("" + scoreInfo[state.levelRanks[m]], 160, 60 + m * 20, Graphics.LEFT | Graphics.BOTTOM);
                    }
                    graphics.drawString("全关卡武神评价", centerX, 260, Graphics.HCENTER | Graphics.TOP);
                    graphics.drawString("将开启无限无双!", centerX, 280, Graphics.HCENTER | Graphics.TOP);

                    // While ratingHighlight is set, the chosen stage's row is redrawn white on
                    // alternate thirds. A 4 px white bar flashes across it at counts 20 to 22, and
                    // an 8 px bar at count 23.
                    if (state.ratingHighlight) {
                        if (frameCounters[counterIndex] / 3 % 2 == 0) {
                            graphics.setColor(0xffffff);
                        }
                        graphics.drawString(levelNames[state.highlightedLevel], 60, 60 + state.highlightedLevel * 20, Graphics.LEFT | Graphics.BOTTOM);
                        graphics.drawString("" + scoreInfo[state.levelRanks[state.highlightedLevel]], 160, 60 + state.highlightedLevel * 20, Graphics.LEFT | Graphics.BOTTOM);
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

                    for (int j = 0; j < 3; j++) {
                        // The combo tab reads levelRanks[9..11], not ranks.
                        graphics.drawString("" + state.levelRanks[9 + j], 80, 60 + j * 20, Graphics.LEFT | Graphics.BOTTOM);
                        graphics.drawString("连斩", 120, 60 + j * 20, Graphics.LEFT | Graphics.BOTTOM);
                    }
                }
                drawOkCancel("", "return");

                break;
            }

            case 6: {
                //根据状态绘制相关信息
                if (state.uploadStarted) { 
                      graphics.setColor(textColor);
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

                    switch (state.scorePage) {
                        case 0: //本地最高分
                            {
                            //绘制游戏武将、分数等
                            drawOptionBar(centerX - 35, 25, titleText[0], 3, 0, 0);
                            int fontHeight = font.getHeight();
                            int offset = 90;
                            // Nine rows, one per stage, each font height below the previous
                            // starting at y 90.
                            for (int j = 0; j <= 8; j++) {
                                graphics.drawString(levelNames[j], centerX - 40, offset, Graphics.HCENTER | Graphics.BOTTOM);
                                graphics.drawString(String.valueOf(state.levelHighScores[j]) + "分", centerX + 30, offset, Graphics.HCENTER | Graphics.BOTTOM);
                                offset += fontHeight;
                            }
                            //绘制选择帮助
                            graphics.drawString("下一页", screenWidth -5, screenHeight - 8, Graphics.RIGHT | Graphics.BOTTOM);
                            break;
                        }
                        case 1: { //免费上传QQ游戏积分
                            drawOptionBar(centerX - 35, 25, titleText[1], 3, 0, 0);
                            String helpText = "免费上传QQ游戏积分，挑战QQ手游PK台，前50名有机会赢取丰厚礼品，更可PK榜主，赢取N73、PSP等大奖！";
                            graphics.drawString("您当前的积分是:" + String.valueOf(state.totalHighScore), centerX, 90, Graphics.HCENTER | Graphics.BOTTOM);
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

    public void onTick(int tick) {

    }

    public void drawUpgradeHint(int y) {
        if (this.graphics == null) {
            return;
        }

        // Rows {group-10 frame, x from centerX, y}.
        short[][] arr = new short[][]{{3, -33, 25}, {2, -35, 70}, {0, 8, 60}, {4, 22, 110}, {8, 0, 110}};
        this.clearScreen();
        this.graphics.setColor(16711680);
        this.drawBackground(0, 0);

        for (int i = 0; i < arr.length; i++) {
            this.drawRegionAt(10, arr[i][0], this.centerX + arr[i][1], arr[i][2], Graphics.LEFT | Graphics.TOP);
        }

        this.graphics.setColor(0);
        // drawFrameGrid with 4 tiles spans 15 + 4 × 34 + 15 = 166 px wide and 9 + 4 × 20 + 9 = 98
        // px tall. It exactly frames this 166 by 98 black panel.
        this.graphics.fillRect(36, 160, 166, 98);
        this.drawFrameGrid(36, 160, 4, 1);
        this.graphics.setColor(this.textColor);
        this.graphics.drawString("\u8bf7\u5f00\u542f\u5404\u79cd\u5347\u7ea7\u4e0a", this.centerX, 205, Graphics.BOTTOM | Graphics.HCENTER);
        this.graphics.drawString("\u9650\u63d0\u5347\u4e3b\u89d2\u80fd\u529b\uff01", this.centerX, 225, Graphics.BOTTOM | Graphics.HCENTER);
        this.drawOkCancel("", "cancel");
    }

    public void drawPoem() {
        if (this.graphics == null) {
            return;
        }

        this.clearScreen();
        this.drawRegionAt(11, 0, 0, 0, Graphics.LEFT | Graphics.TOP);
        this.drawRegionAt(13, 21, 0, 26, Graphics.LEFT | Graphics.TOP);
        int frame = 0;

        if (this.state.player.kind != 0) {
            frame = 2;
        }

        this.drawRegionAt(13, frame, 4, 30, Graphics.LEFT | Graphics.TOP);
        this.graphics.setColor(16777215);
        // The clip starts at the right edge and widens with revealWidth. The columns
        // drawColumnText lays right to left from x 210 appear in reading order.
        this.graphics.setClip(this.screenWidth - this.state.revealWidth, 0, this.state.revealWidth, 300);
        // poems is indexed by roleId, so every roleId needs an entry.
        this.drawColumnText(this.graphics, this.poems[this.state.player.kind], 210, 3, this.screenWidth, this.screenHeight, 16777215);
        this.graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
        this.graphics.setColor(this.textColor);
        this.graphics.drawString("0\u952e\u8fd4\u56de", this.centerX, this.screenHeight - 5, Graphics.BOTTOM | Graphics.HCENTER);
    }

    public void drawResultScreen(int resultType, int rank) {
        this.drawBackground(3, 0);
        // Row n-1 holds the x offsets of n medals centred on centerX. Three medals go at +45, 0
        // and -45.
        byte[][] medalOffsets = new byte[][]{{0}, {20, -20}, {45, 0, -45}, {38, 13, -13, -38}, {50, 25, 0, -25, -50}};

        short y;
        this.graphics.setColor(this.textColor);
        y = 45;
        this.drawRegionAt(13, 18, this.centerX, y, Graphics.RIGHT | Graphics.BOTTOM);
        this.drawSprite(13, 18, this.centerX, y, Graphics.LEFT | Graphics.BOTTOM, 2);

        // Type 0 is the stage result: the stage name, the portrait (frame 2 for any kind other
        // than 0), five stat labels, and the values counted up below.
        if (resultType == 0) {
            this.graphics.drawString(this.levelNames[this.state.stage], this.centerX, 41, 32 | 1);
            this.drawRegionAt(13, 21, 45, 111, 32 | 1);
            int portrait = 0;
            if (this.state.player.kind != 0) {
                portrait = 2;
            }
            this.drawRegionAt(13, portrait, 45, 107, 32 | 1);
            this.graphics.drawString("\u83b7\u5f97\u6740\u6c14\uff1a", 86, 78, 4 | 0x20);
            this.graphics.drawString("\u6b66\u5c06\u51fb\u7834\uff1a", 86, 105, 4 | 0x20);
            this.graphics.drawString("\u654c\u5175\u51fb\u7834\uff1a", 86, 132, 4 | 0x20);
            this.graphics.drawString("\u4f24\u8840\u603b\u91cf\uff1a", 86, 159, 4 | 0x20);
            this.graphics.drawString("\u6700\u9ad8\u8fde\u51fb\uff1a", 86, 186, 4 | 0x20);

            // Example: target resultStats[0] 305 with shown value 0. The ones digit rises for five
            // frames to 5. Tens already match at 0. Hundreds then rise for three frames, giving
            // 305 after eight frames.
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
                    // resultStats[8] counts down with a zero-height white rect. At zero it is
                    // replaced by state.evaluate(0). Once it is negative, resultStats[9] counts
                    // down with a 4 px white bar. After that the medals and the damage rating are
                    // drawn on every frame.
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
                        // useDefaultGroup forces row 0, the two-medal row.
                        if (this.state.useDefaultGroup) {
                            rank = 0;
                        }
                        // The offset row is picked by length - 1, so each rewardMedals row used
                        // here needs 1 to 5 entries.
                        for (int k = 0; k < this.rewardMedals[rank].length; k++) {
                            // When the special drop applies, each pass of the loop draws row 3's
                            // single medal at centerX, because medalOffsets row 0 is {0}.
                            if (this.state.unlockFlags[7 + this.state.itemOffset] == 1 && this.state.specialDrop) {
                                this.drawRegionAt(10, this.rewardMedals[3][0], this.centerX + medalOffsets[this.rewardMedals[3].length - 1][0], 250, 1 | 2);
                            } else if (!this.state.specialDrop) {
                                this.drawRegionAt(10, this.rewardMedals[rank][k], this.centerX + medalOffsets[this.rewardMedals[rank].length - 1][k], 250, 1 | 2);
                            }
                        }

                        String[] damageLevels = {"\u9ad8", "\u4e2d", "\u4f4e", "\u5fae"};
                        // Bands on resultStats[7]: up to 30 gives 3, 31 to 60 gives 2, 61 to 140
                        // gives 1, above 140 gives 0. A value of 75 shows damageLevels[1].
                        if (this.state.resultStats[7] <= 30) {
                            this.damageRating = 3;
                        } else if (this.state.resultStats[7] > 30 && this.state.resultStats[7] <= 60) {
                            this.damageRating = 2;
                        } else if (this.state.resultStats[7] > 60 && this.state.resultStats[7] <= 140) {
                            this.damageRating = 1;
                        } else if (this.state.resultStats[7] > 140) {
                            this.damageRating = 0;
                        }
                        this.graphics.drawString(damageLevels[this.damageRating] + "", 212, 159, 8 | 0x20);
                    }

                } else {
                    // Percentage 5 starts counting at once, 6 after count 30 and 7 after count 40,
                    // one unit per frame each.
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
            // frame clamps it to 60. noticeSize is left at 60, so a later notice skips the growth.
            if (this.state.hardModeNotice) {
                if (this.noticeSize < 60) {
                    this.noticeSize += 12;
                    this.graphics.setColor(0);
                    this.graphics.fillRect(this.centerX - this.noticeSize, this.centerY - this.noticeSize, this.noticeSize * 2, this.noticeSize * 2);
                } else {
                    this.noticeSize = 60;
                }

                if (this.noticeSize == 60) {
                    // Counts only while the square is at full size. Frames before that are spent
                    // growing it.
                    this.noticeTicks++;

                    if (this.noticeTicks == 50) {
                        this.noticeTicks = 0;
                        this.state.hardModeNotice = false;
                    }

                    this.graphics.setColor(0);
                    // Repaints the square 8 px wider on the left each frame to clear the last
                    // frame's outlined text before redrawing it.
                    this.graphics.fillRect(this.centerX - this.noticeSize - 8, this.centerY - this.noticeSize, 8 + this.noticeSize * 2, this.noticeSize * 2);
                    this.drawOutlinedText("\u56f0\u96be\u96be\u5ea6\u5f00\u542f\uff01", this.centerX, this.centerY - 30, 2, 1 | 0x10);
                    this.drawOutlinedText("\u6389\u843d\u7269\u54c1\u51e0", this.centerX, this.centerY - 10, 2, 1 | 0x10);
                    this.drawOutlinedText("\u7387\u5927\u5e45\u63d0\u5347\uff01", this.centerX, this.centerY + 10, 2, 1 | 0x10);
                }
            }

            // The continue prompt shows only when no hard-mode notice is up.
            if (!this.state.hardModeNotice) {
                this.graphics.setColor(16777215);
                this.graphics.drawString("\u63095\u952e\u7ee7\u7eed", this.centerX, this.screenHeight - 4, 1 | 0x20);
            }
        } else if (resultType == 1) {
            this.graphics.drawString("\u6b7b\u6597\u6a21\u5f0f", this.centerX, 43, 32 | 1);
            this.drawRegionAt(13, 21, 35, 111, 32 | 1);
            int portrait = 0;

            if (this.state.player.kind != 0) {
                portrait = 2;
            }

            this.drawRegionAt(13, portrait, 35, 107, 32 | 1);
            this.graphics.drawString("\u6b66\u5c06\u51fb\u7834\uff1a", 76, 81, 4 | 0x20);
            this.graphics.drawString("\u654c\u4eba\u51fb\u7834\uff1a", 76, 106, 4 | 0x20);
            this.graphics.drawString("\u83b7\u5f97\u5206\u6570\uff1a", 76, 131, 4 | 0x20);
            this.graphics.drawString("\u7efc\u5408\u8bc4\u4ef7\uff1a", 26, 156, 4 | 0x20);
            this.graphics.drawString(this.state.resultStats[0] + "", 212, 81, 8 | 0x20);
            this.graphics.drawString(this.state.resultStats[1] + "", 212, 106, 8 | 0x20);
            this.graphics.drawString(this.state.resultStats[2] + "", 212, 131, 8 | 0x20);

            if (this.frameCounters[this.counterIndex] > 20) {
                // resultStats[3] counts down with a 20 px white flash. At zero it is set to -4.
                // Then resultStats[4] counts down while medalRow is chosen from rank. Once both
                // are done, the medal row is drawn on every frame.
                if (this.state.resultStats[3] > 0) {
                    this.state.resultStats[3]--;
                    this.graphics.setColor(16777215);
                    this.graphics.fillRect(0, 163, this.screenWidth, 20);
                } else if (this.state.resultStats[3] == 0) {
                    this.state.resultStats[3] = -4;
                } else if (this.state.resultStats[4] > 0) {
                    this.state.resultStats[4]--;
                    this.graphics.setColor(16777215);
                    this.graphics.fillRect(0, 170, this.screenWidth, 4);

                    // rank 0 or 1 maps to row 0, 2 or 3 to row 1, 4 to row 2, and 5 or more to row
                    // 3. medalRow keeps the last value set here for the drawing branch below.
                    if (rank <= 1) {
                        this.medalRow = 0;
                    } else if (rank > 1 && rank <= 3) {
                        this.medalRow = 1;
                    } else if (rank > 3 && rank <= 4) {
                        this.medalRow = 2;
                    } else if (rank >= 5) {
                        this.medalRow = 3;
                    }

                    for (int k = 0; k < this.rewardMedals[this.medalRow].length; k++) {
                    }
                } else {
                    for (int k = 0; k < this.rewardMedals[this.medalRow].length; k++) {
                        this.drawRegionAt(10, this.rewardMedals[this.medalRow][k], this.centerX + medalOffsets[this.rewardMedals[this.medalRow].length][k] - 15, 194, 1 | 2);
                    }
                }
            }
        }
    }

    /**
     * selection is offset by 13, so 13 highlights row 0 and 14 row 1. Rows sit 28 px apart from y
     * 50. Their labels are drawn on the baseline 20 px lower.
     */
    public void drawOptionList(int selection) {
        this.drawBackground(2, 0);
        selection -= 13;
        this.graphics.setColor(this.textColor);

        for (int j = 0; j < this.pauseMenuItems.length; j++) {
            // The selected row uses frame 17 and the others frame 18. Each row is mirrored into
            // two halves around centerX.
            this.drawRegionAt(13, j == selection ? 17 : 18, this.centerX, 50 + 28 * j, 8 | 0x10);
            this.drawSprite(13, j == selection ? 17 : 18, this.centerX, 50 + 28 * j, 4 | 0x10, 2);
            this.graphics.drawString(this.pauseMenuItems[j], this.centerX, 70 + 28 * j, 1 | 0x40);
        }

        // sweepX moves 5 px per frame from 0 to 245, then wraps to 0.
        if (this.sweepX <= 240) {
            this.sweepX += 5;
        } else {
            this.sweepX = 0;
        }

        // A 10 px clip window at that x redraws pauseMenuItems[1] in white, so a highlight slides
        // across it. pauseMenuItems needs at least two entries.
        this.graphics.setClip(this.sweepX, 81, 10, 20);
        this.graphics.setColor(16777215);
        this.graphics.drawString(this.pauseMenuItems[1], this.screenWidth >> 1, 81, 16 | 1);
        this.graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
        this.drawOkCancel("ok", "");
    }

    /**
     * Three rows 25 px apart from y 60. The menuIndex row is redrawn with a frame that toggles
     * between 18 and 17 every three frames, and the tip is wrapped below.
     */
    public void drawShopMenu(int widthS, int subIndex) {
        this.drawBackground(1, 110);

        int i;
        for (i = 0; i < 3; i++) {
            this.drawRegionAt(13, 18, (this.screenWidth >> 1) - 20, 60 + 25 * i, 16 | 1);
            this.drawSprite(13, 18, (this.screenWidth >> 1) + 20, 60 + 25 * i, 16 | 1, 2);
        }

        this.arrowFrameA = this.frameCounters[this.counterIndex] / 3 % 2 == 0 ? 18 : 17;
        this.drawRegionAt(13, this.arrowFrameA, (this.screenWidth >> 1) - 20, 60 + 25 * this.state.menuIndex, 16 | 1);
        this.drawSprite(13, this.arrowFrameA, (this.screenWidth >> 1) + 20, 60 + 25 * this.state.menuIndex, 16 | 1, 2);
        this.graphics.setColor(16768515);
        this.graphics.drawString(" \u5546  \u5e97 ", this.screenWidth >> 1, 63, 16 | 1);
        this.graphics.drawString("\u4eba\u7269\u5347\u7ea7", this.screenWidth >> 1, 88, 16 | 1);
        this.graphics.drawString("\u7269\u54c1\u6536\u96c6", this.screenWidth >> 1, 113, 16 | 1);
        this.graphics.drawString("\u63d0\u793a:", 20, 150, 16 | 4);

        // hintIndex must lie within tips.
        String line = this.tips[this.state.hintIndex];
        this.drawWrappedText(this.graphics, line, 20, 170, 200, 100, this.textColor);

        if (this.sweepX <= 240) {
            this.sweepX += 5;
        } else {
            this.sweepX = 0;
        }

        // The sweep passes over the title row only, shared with the other sweep screens.
        this.graphics.setClip(this.sweepX, 63, 10, 20);
        this.graphics.setColor(16777215);
        this.graphics.drawString(" \u5546  \u5e97 ", this.screenWidth >> 1, 63, 16 | 1);
        this.graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
        this.drawOkCancel("ok", "cancel");
    }

    /**
     * Reads the character's stats row: column 1 is experience, 2 to 5 are the four levels, 17 to
     * 20 their upgrade progress, 12 the book count, 21 to 23 the accessory unlocks. selection is 0
     * to 3 and picks which of the four is described.
     */
    public void drawLevelUpPanel(int grade, int selection) {
        final int[] m = {10, 11, 12};
        final int[][] c = {
            {1, 0, 0, 0},
            {0, 1, 0, 0},
            {0, 0, 1, 0},
            {0, 0, 0, 1}
        };
        final byte[] frames = {45, 44, 43, 41, 42, 41, 43, 44};

        // stat[] lines these up so stat[s] is the level and stat[4 + s] the progress of option s.
        int hplevel = state.stats[state.player.kind][2];
        int attacklevel = state.stats[state.player.kind][3];
        int heavyhitlevel = state.stats[state.player.kind][4];
        int weaponlevel = state.stats[state.player.kind][5];

        int hpgrade = state.stats[state.player.kind][17];
        int attackgrade = state.stats[state.player.kind][18];
        int heavyhitgrade = state.stats[state.player.kind][19];
        int weaponGrade = state.stats[state.player.kind][20];

        int exp = state.stats[state.player.kind][1];

        // 前4项为等级，后4项为对应的升级进度，最后为经验
        int[] stat = {hplevel, attacklevel, heavyhitlevel, weaponlevel,
            hpgrade, attackgrade, heavyhitgrade, weaponGrade, exp};

        // One row per character, five weapon levels × {attack, crit %, health}. Level L reads
        // entries 3L-3 to 3L-1, so kind 0 at level 2 shows 180, 0 and 100. drawWeaponMenu's
        // expMatrix holds the same numbers and must stay in step.
        final short[][] addon = {
            {80, 0, 0, 180, 0, 100, 300, 1, 400, 600, 3, 700, 2000, 10, 1500},
            {80, 0, 0, 200, 1, 0, 350, 3, 100, 700, 6, 400, 1500, 20, 700}
        };

        this.graphics.setColor(textColor);

        byte cards[][] = {{0, 1, 2, 3, 4, 5, -1, -1},
            {-1, -1, 5, 4, 3, 2, 1, 0}};
        int i, j;
        if (state.slideDir == -1) {
            i = cards[0][state.slideStep] * state.slideDir;
            j = (cards[0][state.slideStep] * state.slideDir) * -1;
        } else {
            j = cards[1][state.slideStep] * state.slideDir;
            i = cards[1][state.slideStep] * state.slideDir;
        }

        drawBackground(0, 0);


        drawRegionAt(13, 18, (screenWidth >> 1) - 20, 20, Graphics.TOP | Graphics.HCENTER);
        drawSprite(13, 18, (screenWidth >> 1) + 20, 20, Graphics.TOP | Graphics.HCENTER, 2);

        this.graphics.setColor(0xffde03);
        this.graphics.drawString("人物升级", (screenWidth >> 1), 23, Graphics.TOP | Graphics.HCENTER);

        // The experience value is replaced by dashes once state.maxed is set.
        this.graphics.drawString("经验：" + (state.maxed ? "----" : ((exp) + "")), 22, 65, Graphics.BOTTOM | Graphics.LEFT);   //经验值

        // Dashes replace the cost for the weapon at level above 3 or with 20 or more books, or for
        // any option past level 19. Otherwise the text shows cost minus progress: a cost of 100
        // with progress 30 reads 70.
        if ((selection == 3 && (weaponlevel > 3 || state.stats[state.player.kind][12] >= 20)) || stat[selection] > 19) {
            this.graphics.drawString("升级：----", centerX, 65, Graphics.BOTTOM | Graphics.LEFT);
        } else {
            this.graphics.drawString("升级：" + (GameData.upgradeCost[selection][stat[selection]]
                    - stat[4 + selection]), centerX, 65, Graphics.BOTTOM | Graphics.LEFT);
        }

        drawOptionBar(65, 90, "生  命", 2, c[selection][0], 4);
        drawOptionBar(145, 90, "攻  击", 2, c[selection][1], 4);
        drawOptionBar(65, 120, "重  击", 2, c[selection][2], 4);
        drawOptionBar(145, 120, "武  器", 2, c[selection][3], 4);

        this.graphics.setColor(0xff00);
        // Multiplying before dividing keeps small progress visible. For example, 71*30/100 gives
        // 21 px. The cost must be nonzero, and above level 19 there is none and no bar.
        if (stat[selection] <= 19)
            this.graphics.fillRect(82, 71, 71 * stat[4 + selection]
                    / GameData.upgradeCost[selection][stat[selection]], 5);  //升级框

        drawRegionAt(13, 63, 168, 70, Graphics.TOP | Graphics.RIGHT);  //升级框

        drawSprite(13, 63, 72, 70, Graphics.TOP | Graphics.LEFT, 2);

        for (int num = 0; num < 2; num++) {  //箭头变化
            drawSprite(13, 61, 86 + num * 34, 70, Graphics.TOP | Graphics.LEFT, 1);
            drawRegionAt(13, 61, 86 + num * 34, 77, Graphics.TOP | Graphics.LEFT);
        }
        String[] stages = {"一", "二", "三", "四", "顶"};

        // 级别
        // 不同英雄等级信息对应不用的帧
        this.graphics.setColor(textColor);
        // weaponlevel runs 1 to 5 and indexes names from 0.
        this.graphics.drawString(weaponNames[state.player.kind][weaponlevel - 1], 80, 192, Graphics.TOP | Graphics.HCENTER);
        int n = weaponlevel - 1;
        int b = 0;
        if (state.player.kind != 0) {
            b = 5;
        }
        // Group 14 holds the weapon icons: frames 0 to 4 for kind 0 and 5 to 9 for any other kind.
        drawRegionAt(14, n + b, 62, 156, Graphics.LEFT | Graphics.TOP);

        if (selection == 0) {
            this.graphics.drawString("生命：" + state.player.health, 120, 156, Graphics.LEFT | Graphics.TOP);
            this.graphics.drawString("等级：" + hplevel + "级", 120, 177, Graphics.TOP | Graphics.LEFT);
        } else if (selection == 1) {
            this.graphics.drawString("攻击：" + state.player.attack, 120, 156, Graphics.LEFT | Graphics.TOP);
            this.graphics.drawString("等级：" + attacklevel + "级", 120, 177, Graphics.TOP | Graphics.LEFT);
        } else if (selection == 2) {
            this.graphics.drawString("重击：" + state.player.critChance + "%", 120, 156, Graphics.LEFT | Graphics.TOP);
            this.graphics.drawString("等级：" + heavyhitlevel + "级", 120, 177, Graphics.TOP | Graphics.LEFT);
        } else if (selection == 3) {
            this.graphics.drawString("攻击+" + addon[state.player.kind][weaponlevel * 3 - 3], 120, 156, Graphics.LEFT | Graphics.TOP);
            this.graphics.drawString("重击+" + addon[state.player.kind][weaponlevel * 3 - 2] + "%", 120, 175, Graphics.LEFT | Graphics.TOP);
            this.graphics.drawString("生命+" + addon[state.player.kind][weaponlevel * 3 - 1], 120, 191, Graphics.LEFT | Graphics.TOP);
            this.graphics.drawString((stages[weaponlevel - 1]) + "", 50, 156, Graphics.HCENTER | Graphics.TOP);
            this.graphics.drawString("级", 50, 172, Graphics.HCENTER | Graphics.TOP);
        }
        // selectedSkill 3 means no accessory. Values 0 to 2 map through m to icon frames 10 to 12.
        if (state.selectedSkill != 3) {
            int number = m[state.selectedSkill];
            drawRegionAt(14, number, 63, 225, Graphics.TOP | Graphics.LEFT);
            this.graphics.drawString(accessories[state.selectedSkill][0], 100, 220, Graphics.TOP | Graphics.LEFT);
        } else {
            this.graphics.setColor(textColor);
            this.graphics.drawString("饰品未装备", 68, 225, Graphics.TOP | Graphics.LEFT);
        }
        if (!state.maxed) {
            this.graphics.setColor(0xffffff); // 分点按键
            // The prompt shows for five counts and hides for five.
            if (frameCounters[counterIndex] / 5 % 2 == 0) {
                this.graphics.drawString("按5键升级相应选项", centerX - 10, 260, Graphics.TOP | Graphics.HCENTER);
            }
        }

        drawOkCancel("", "cancel");
        return;
    }

    /**
     * Six items at 30 px steps from y 60. The two charms read stats columns 9 and 10. The four
     * books read columns 12 to 15 and show "/20" after the count.
     */
    public void drawItemCollection(int grade, int selection) {
        final String[] item = {"攻击符", "重击符", "春秋", "攻击之书", "重击之书", "生命之书"};

        drawBackground(0, 0);
        drawRegionAt(13, 18, (screenWidth >> 1) - 20, 20, Graphics.TOP | Graphics.HCENTER);
        drawSprite(13, 18, (screenWidth >> 1) + 20, 20, Graphics.TOP | Graphics.HCENTER, 2);

        this.graphics.setColor(0xffde03);
        this.graphics.drawString("物品收集", (screenWidth >> 1), 23, Graphics.TOP | Graphics.HCENTER);


        for (int i = 0; i < item.length; i++) {
            drawOptionBar(70, 60 + i * 30, item[i], 2, i == selection ? 1 : 0, 0);
            String temp = "";

            if (i < 2) {
                temp = String.valueOf(state.stats[state.player.kind][9 + i]);
            } else {
                temp = String.valueOf(state.stats[state.player.kind][10 + i]);
            }

            if (i > 1) {
                temp += "/20";
            }

            this.graphics.drawString(temp, 150, 60 + i * 30, Graphics.LEFT | Graphics.TOP);

        }

        this.graphics.setColor(0xffffff);

        if (frameCounters[counterIndex] / 5 % 2 == 0) {
            this.graphics.drawString("按5键查看详细信息", centerX, 260, Graphics.HCENTER | Graphics.TOP);
        }

        drawOkCancel("", "cancel");
        return;
    }

    /**
     * Keeps the caller's array itself. counterIndex 0 and index 1 must both be valid in it.
     */
    public void setFrameCounters(int[] frameCounters) {
        this.frameCounters = frameCounters;
    }

    // 按帧表逐块绘制精灵
    private void drawTiles(int group, int frame, int facing, int offsetX, int offsetY, int moverState, int frameIndex) {
        // A negative frameIndex picks the pose directly, so -3 uses pose 3. A non-negative one is
        // looked up in charTable.
        int pose = frameIndex >= 0 ? SpriteData.charTable[group][moverState][frameIndex][0] : -frameIndex;
        // Each pose row lists parts as {part, transform code, x offset, y offset}. Each part is
        // drawn through spriteInfo[kinds[group]][part], which gives the image group in column 0
        // and the frame in column 5.
        for (int f = 0; f < state.spriteFrames[group][pose].length; f++) {
            short part = state.spriteFrames[group][pose][f][0];
            // The part's x offset is multiplied by facings[facing][2], and its transform is
            // partTransforms[...] XORed with facings[facing][0].
            drawSprite(state.spriteInfo[SpriteData.kinds[group]][part][0], state.spriteInfo[SpriteData.kinds[group]][part][5], offsetX - state.spriteFrames[group][pose][f][2] * facings[facing][2], offsetY + state.spriteFrames[group][pose][f][3], partAnchors[facing][state.spriteFrames[group][pose][f][1]], partTransforms[state.spriteFrames[group][pose][f][1]] ^ facings[facing][0]);
        }
    }

    /**
     * Maps an image group number to its SpriteData.infoTable row: 13 gives 2 and 11 gives 7. Any
     * value not listed, including 17, gives 0, the same row as 10.
     */
    public int toIndex(int value) {
        int order = 0;
        switch (value) {
            case 10:
                order = 0;
                break;
            case 11:
                order = 7;
                break;
            case 12:
                order = 1;
                break;
            case 13:
                order = 2;
                break;
            case 14:
                order = 3;
                break;
            case 15:
                order = 4;
                break;
            case 16:
                order = 5;
                break;
            case 18:
                order = 6;
                break;
            case 19:
                order = 8;
                break;
        }
        return order;
    }

    /**
     * Groups 0 to 6 read x, y, w and h from spriteInfo columns 1 to 4. Groups 10 and above go
     * through toIndex into infoTable. Groups 7 to 9 match neither branch and return null, so
     * callers pass only 0 to 6 or 10 and up.
     */
    public int[] getRegion(int group, int frame) {
        // 获取用户程序要显示图片指定帧的信息（x,y,w,h）
        int[] region = null;

        if (group <= 6) {
            // 如果组的值不大于6，此时需要查找state.spriteInfo表;
            region = new int[4];
            region[0] = state.spriteInfo[group][frame][1];
            region[1] = state.spriteInfo[group][frame][2];
            region[2] = state.spriteInfo[group][frame][3];
            region[3] = state.spriteInfo[group][frame][4];
        }

        if (group >= 10) {
            // 如果组的值不小于10，此时需要查SpriteData.infoTable;
            region = new int[4];
            int order = toIndex(group);
            region[0] = SpriteData.infoTable[order][frame][0];
            region[1] = SpriteData.infoTable[order][frame][1];
            region[2] = SpriteData.infoTable[order][frame][2];
            region[3] = SpriteData.infoTable[order][frame][3];
        }
        return region;
    }

    /**
     * Crops the region from image 0 of the group and draws it with one of the drawRegion transform
     * codes (0 to 7). drawRegionAt is the same call with no transform.
     */
    protected void drawSprite(int group, int frame, int x, int y, int anchor, int transform) {
        // 组,帧
        int[] region = getRegion(group, frame);
        graphics.drawRegion(images[group][0], region[0], region[1], region[2], region[3], transform, x, y, anchor);
    }

    public void drawRegionAt(int group, int frame, int x, int y, int anchor) {
        int[] region = getRegion(group, frame);
        graphics.drawRegion(images[group][0], region[0], region[1], region[2], region[3], 0, x, y, anchor);
    }

    public void clearScreen() {
        graphics.setColor(0);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
    }

    /**
     * Each call starts another thread running run. The constructor calls it once.
     */
    public void startThread() {
        (new Thread(this)).start();
    }

    protected long currentTime() {
        return System.currentTimeMillis();
    }

    // 切到后台时，除这些状态外都转入暂停状态
    protected void hideNotify() {
        if (state.currentState != GameState.SPLASH
                && state.currentState != GameState.LOADING
                && state.currentState != GameState.UPLOADING
                && state.currentState != GameState.PAUSE
                && state.currentState != GameState.PURCHASING
                && state.currentState != GameState.LEVEL_LOADING
                && state.currentState != GameState.QQ_INPUT) {
            // pausedState is saved before the switch so the pause screen can return to it. Listing
            // PAUSE among the skipped states keeps a second hide from overwriting it with PAUSE.
            state.pausedState = state.currentState;
            state.currentState = GameState.PAUSE;
            state.pauseGame();
        }
    }

    protected void showNotify() {
    }

    public void drawLoading() {
        String[] dots = {".", "..", "..."};
        // Dots cycle every three counts: counts 0 to 2 show one dot, 3 to 5 two, 6 to 8 three.
        // Only the 40 px band behind the text is cleared.
        int n = (frameCounters[counterIndex] / 3) % 3;
        this.graphics.setColor(0);
        this.graphics.fillRect(0, centerY - 20, screenWidth, 40);
        this.graphics.setColor(textColor);
        this.graphics.drawString("载入中" + dots[n], centerX - 40, centerY - 10, Graphics.LEFT | Graphics.TOP);
        return;
    }

    /**
     * group picks the prefix row, so it must be 0 or 1. stats[group][5] picks the file name, and 1
     * to 5 give the names (0 gives an empty one). The group's decoded PNG bytes are then patched
     * with that file's contents.
     */
    public void loadGroup(int group) {
        String[][] prefix = new String[][]{
            {"", "0g.date", "1g.date", "2g.date", "3g.date", "4g.date"},
            {"", "d1.date", "d2.date", "d3.date", "d4.date", "d5.date"}
        };
        // Reads /data/<group>.png with the same lengths and key as loadImageSet, but keeps it as
        // one image.
        Image img = createImageFromData(
                prefix[group][state.stats[group][5]],
                loadResourceBytes(imageLengths[group], "/data/" + group + ".png", 7));
        // Unlike loadImageSet, this replaces the group on every call and does not set
        // groupLoaded[group].
        images[group] = new Image[1];
        images[group][0] = img;

    }

    /**
     * Patches bufIn in place from offset 94 before decoding, so bufIn must be at least 94 + the
     * patch length. A null buffer from a failed read throws here.
     */
    public Image createImageFromData(String s, byte[] bufIn) {
        // 把数据文件s的内容写入图片字节的第94字节起，再生成图片
        byte[] bufOut = readResourceBytes(s);
        for (int i = 0; i < bufOut.length; i++) {
            bufIn[94 + i] = bufOut[i];
        }
        return Image.createImage(bufIn, 0, bufIn.length);
    }

    // 前4字节为包含自身在内的总长度
    public byte[] readResourceBytes(String address) {

        byte[] sh = null;
        try {
            DataInputStream buf = new DataInputStream(getClass().getResourceAsStream("/data/" + address));

            byte[] longBuf = new byte[4];
            for (int loop = 0; loop < 4; loop++) {
                longBuf[loop] = buf.readByte();
            }

            // The four prefix bytes are read as a big-endian total that includes themselves. 00 00
            // 01 04 gives 260, so 256 payload bytes follow.
            sh = new byte[(((longBuf[0] & 0xFF) << 24) | ((longBuf[1] & 0xFF) << 16)
                    | ((longBuf[2] & 0xFF) << 8) | (longBuf[3] & 0xFF)) - 4];
            buf.readFully(sh);
            buf.close();
        } catch (Exception e) {
            System.out.println("getColor ERROR!");
        }
        return sh;

    }

    /**
     * 23 slots, one per imageLengths row.
     */
    private void initArrays() {
        images = new Image[23][];  //图片合集
        groupLoaded = new boolean[23];
    }

    public void loadImageSet(int group) {  //加载组中准换的图片到缓存
        // Once groupLoaded[group] is set, later calls return at once and the cached images are kept.
        if (groupLoaded[group]) {
            return;
        }
        // The slot is cleared before the reload so the old images are no longer referenced while
        // the new bytes are decoded.
        images[group] = null;

        Image[] fi = splitImages(
                loadResourceBytes(imageLengths[group], "/data/" + group + ".png", 7),
                imageLengths[group]);
        //载入依照ImageIds到fi

        if (group != 17 && group != 7 && group != 8 && group != 9 && group != 21 && group != 20 && group != 18 && group != 12 && group != 16 && group != 22) {
            // Groups outside the list keep only their first image. Their other frames are reached
            // by region through drawRegionAt.
            images[group] = new Image[1];  //图片组,长度1
            images[group][0] = fi[0];

        } else {
            images[group] = fi;
        }

        groupLoaded[group] = true;
    }

    /**
     * Paints tile images into backBuffer, not onto the screen, so createOffscreenImage must have
     * run first. direction 0 takes the tile set from chapterTileSets, anything else from
     * areaTileSets. The set number is added to 7, so set 0 is group 7.
     */
    public void drawDirectOverlay(int anim, int direction) {
        Graphics g = backBuffer.getGraphics();
        DirectGraphics dg = DirectUtils.getDirectGraphics(g);
        int group = 7 + (direction == 0 ? state.chapterTileSets[anim] : state.areaTileSets[anim]);

        for (int i = 0; i < state.hudLayout[state.sub].length; i++) {
            // hudLayout columns are 1 for x, 2 for y, 3 for the frame and 4 for an index into
            // flipFlags. That flipFlags value is passed as the DirectGraphics manipulation.
            int flip = flipFlags[state.hudLayout[state.sub][i][4]];
            Image img = images[group][state.hudLayout[state.sub][i][3]];
            short sx = state.hudLayout[state.sub][i][1];
            short sy = state.hudLayout[state.sub][i][2];
            dg.drawImage(img, sx, sy, Graphics.LEFT | Graphics.TOP, flip);

        }

    }

    /**
     * The group's slot must already hold an array. Only image 0 is replaced, by a 1 by 1 blank.
     */
    void createBlankImage(int group) {
        images[group][0] = Image.createImage(1, 1);

    }

    /**
     * Clears a 44 by 32 black box above (targetX, targetY), then stacks frame 21 and the portrait
     * frame there.
     */
    public void drawTargetIcons(int portrait, int targetX, int targetY) {
        graphics.setColor(0x0);
        graphics.fillRect(targetX - 22, targetY - 32, 44, 32);
        drawRegionAt(13, 21, targetX, targetY - 1, Graphics.BOTTOM | Graphics.HCENTER);
        drawRegionAt(13, portrait, targetX, targetY - 5, Graphics.BOTTOM | Graphics.HCENTER);
    }

    /**
     * align is the number of middle tiles. maxWidth shrinks the 35 px step. Type 0 draws plain
     * frames (25 and 24), type 1 animated ones, and any other type nothing.
     */
    public void drawOptionBar(int cx, int cy, String text, int align, int type, int maxWidth) {
        if(type == 0) {
            // With align 3 and maxWidth 0, tiles go at cx, cx+35 and cx+70, caps at cx-17 and
            // cx+87, and the text is centred at cx+35.
            int tw = 35 - maxWidth;
            for (int i = 0; i < align; i++) {
                drawRegionAt(13, 25, cx + tw * i, cy,
                        Graphics.HCENTER | Graphics.TOP);
            }
            drawRegionAt(13, 24, cx - tw / 2, cy,
                    Graphics.RIGHT | Graphics.TOP);
            drawSprite(13, 24, cx + tw / 2 + tw * (align - 1), cy,
                    Graphics.LEFT | Graphics.TOP, 2);
            graphics.drawString(text, cx + tw * (align - 1) / 2, cy + 4,
                    Graphics.TOP | Graphics.HCENTER);
        } else if(type == 1) {
            // The frame numbers toggle every three counts, 23 and 25 for the tiles, 22 and 24 for
            // the caps.
            arrowFrameA = 23 + (frameCounters[counterIndex] / 3 % 2 == 0 ? 0 : 2);
            arrowFrameB = 22 + (frameCounters[counterIndex] / 3 % 2 == 0 ? 0 : 2);
            int tw = 35 - maxWidth;
            for (int i = 0; i < align; i++) {
                drawRegionAt(13, arrowFrameA, cx + tw * i, cy,
                        Graphics.HCENTER | Graphics.TOP);
            }
            drawRegionAt(13, arrowFrameB, cx - tw / 2, cy,
                    Graphics.RIGHT | Graphics.TOP);
            drawSprite(13, arrowFrameB, cx + tw / 2 + tw * (align - 1), cy,
                    Graphics.LEFT | Graphics.TOP, 2);
            graphics.drawString(text, cx + tw * (align - 1) / 2, cy + 4,
                    Graphics.TOP | Graphics.HCENTER);
        }
    }

    /**
     * maxWidth is the number of 34 px tiles per horizontal side and 20 px tiles per vertical side,
     * with 15 and 9 px corners. Four tiles frame a box 15+136+15 = 166 wide and 9+80+9 = 98 tall.
     */
    public void drawFrameGrid(int cx, int cy, int maxWidth, int align) {
        int tw = 34;
        int th = 20;
        int sw = 15;
        int sh = 9;
        int fw = cx + sw + tw * maxWidth;
        int fh = cy + sh + th * maxWidth;
        for (int i = 0; i < maxWidth; i++) {
            drawRegionAt(13, 61, cx + sw + tw * i, cy,
                    Graphics.TOP | Graphics.LEFT);
            drawSprite(13, 61, cx + sw + tw * i, fh + sh,
                    Graphics.BOTTOM | Graphics.LEFT, 1);
            drawRegionAt(13, 62, cx, cy + sh + th * i,
                    Graphics.TOP | Graphics.LEFT);
            drawSprite(13, 62, fw + sw - 4, cy + sh + th * i,
                    Graphics.TOP | Graphics.LEFT, 2);
        }
        drawRegionAt(13, 63, cx, cy,
                Graphics.TOP | Graphics.LEFT);
        drawSprite(13, 63, fw, cy,
                Graphics.TOP | Graphics.LEFT, 2);
        drawSprite(13, 63, cx, fh,
                Graphics.TOP | Graphics.LEFT, 1);
        drawSprite(13, 63, fw + sw, fh,
                Graphics.TOP | Graphics.RIGHT, 3);
        // align 1 adds the frame-70 ornaments at the top corners.
        if(align == 1) {
            drawRegionAt(13, 70, cx, cy + 6,
                    Graphics.TOP | Graphics.RIGHT);
            drawSprite(13, 70, fw + sw, cy + 6,
                    Graphics.TOP | Graphics.LEFT, 2);
        }
    }

    /**
     * The hero row shows both portraits with option bars. The stage row shows the preview
     * images[12][level], arrows, the sliding stage label and a strip of nine progress marks. The
     * difficulty dialog is drawn on top when open.
     */
    public void paintCharacterSelect(int level) {
        drawBackground(0, 0);
        graphics.setColor(16768515);
        drawRegionAt(13, 17, centerX - 20, 20,
                Graphics.TOP | Graphics.HCENTER);
        drawSprite(13, 17, centerX + 20, 20,
                Graphics.TOP | Graphics.HCENTER, 2);
        graphics.drawString("人物选择", centerX, 22,
                Graphics.TOP | Graphics.HCENTER);
        drawRegionAt(13, 21, centerX - 40, 56,
                Graphics.HCENTER | Graphics.TOP);
        drawRegionAt(13, 0, centerX - 40, 60,
                Graphics.HCENTER | Graphics.TOP);
        drawRegionAt(13, 21, centerX + 40, 56,
                Graphics.HCENTER | Graphics.TOP);
        drawRegionAt(13, 2, centerX + 40, 60,
                Graphics.HCENTER | Graphics.TOP);
        // The second bar takes selectedHero itself as its type, so hero 1 draws it selected and
        // hero 0 plain.
        drawOptionBar(centerX - 40, 100, "关羽", 1, state.selectedHero == 0 ? 1 : 0, 0);
        drawOptionBar(centerX + 40, 100, "貂婵", 1, state.selectedHero, 0);

        // ── Stage select title bar ────────────────────────────────────────────
        drawRegionAt(13, 17, centerX - 20, 140,
                Graphics.TOP | Graphics.HCENTER);
        drawSprite(13, 17, centerX + 20, 140,
                Graphics.TOP | Graphics.HCENTER, 2);
        graphics.setColor(16768515);
        graphics.drawString("关卡选择", centerX, 142,
                Graphics.TOP | Graphics.HCENTER);

        // ── Stage preview ─────────────────────────────────────────────────────
        graphics.drawImage(images[12][level],
                76, 175, Graphics.TOP | Graphics.LEFT);

        drawFrameGrid(71, 170, 2, 1);
        // Each row holds {left arrow x, right arrow x, y}. On row 1 an arrow is drawn only when
        // the stage can still move that way, which keeps level within 0..8.
        int[][] cpUnlockXY = {{40, 200, 110}, {40, 200, 280}};
        // On the hero row both arrows always show. On the stage row each shows only when level can
        // still move that way.
        int cpAnim = frameCounters[counterIndex] / 3 % 2;
        if(state.focusRow == 0) {
            drawRegionAt(13, 20, cpUnlockXY[state.focusRow][1] + cpAnim, cpUnlockXY[state.focusRow][2],
                    Graphics.HCENTER | Graphics.VCENTER);
            drawSprite(13, 20, cpUnlockXY[state.focusRow][0] - cpAnim, cpUnlockXY[state.focusRow][2],
                    Graphics.HCENTER | Graphics.VCENTER, 2);
        } else {
            if(level > 0) {
                drawSprite(13, 20, cpUnlockXY[state.focusRow][0] - cpAnim, cpUnlockXY[state.focusRow][2],
                        Graphics.HCENTER | Graphics.VCENTER, 2);
            }
            if(level < 8) {
                drawRegionAt(13, 20, cpUnlockXY[state.focusRow][1] + cpAnim, cpUnlockXY[state.focusRow][2],
                        Graphics.HCENTER | Graphics.VCENTER);
            }
        }
        graphics.setClip(65, 250, 110, 22);
        // Stages beyond the highest unlocked one, stats[selectedHero][11], draw their label grey.
        if(level > state.stats[state.selectedHero][11]) {
            graphics.setColor(9671314);
        }
        // Starting from 0, the slide goes 35, 70, 105, 140, and the next frame resets it to 0 and
        // ends the slide. The left slide mirrors this down to -140.
        if(state.scrollDir == 1) {
            if(this.labelSlide <= 120) {
                this.labelSlide += 35;
            } else {
                this.labelSlide = 0;
                state.scrollDir = 0;
            }
        }
        if(state.scrollDir == 2) {
            if(this.labelSlide >= -120) {
                this.labelSlide -= 35;
            } else {
                this.labelSlide = 0;
                state.scrollDir = 0;
            }
        }
        // Three copies 120 px apart (x -35, 85, 205) move together, so one slides out of the clip
        // as the next slides in.
        for (int i = 0; i < 3; i++) {
            drawOptionBar(-35 + 120 * i + this.labelSlide, 250, levelNames[level], 3, 0, 0);
        }
        graphics.setClip(0, 0, screenWidth, screenHeight);
        graphics.setClip(63, 280, 100, 10);

        // Nine marks 10 px apart from x 74. Unlocked stages get frame 88 and the current one frame
        // 90 on top.
        for (int i = 0; i < 9; i++) {
            drawRegionAt(13, 89, 74 + i * 10, 280,
                    Graphics.TOP | Graphics.LEFT);
        }
        for (int i = 0; i <= state.stats[state.selectedHero][11]; i++) {
            drawRegionAt(13, 88, 74 + i * 10, 280,
                    Graphics.TOP | Graphics.LEFT);
        }
        drawRegionAt(13, 90, 74 + level * 10, 280,
                Graphics.TOP | Graphics.LEFT);
        graphics.setClip(0, 0, screenWidth, screenHeight);
        if(state.difficultyDialogOpen) {
            drawDialog(20, 110, 5, 160, 2, "");
            graphics.setColor(textColor);
            graphics.drawString("请选择关卡难度", centerX, 140,
                    Graphics.BOTTOM | Graphics.HCENTER);
            drawOptionBar(centerX - 70, 180, "普通模式", 2, state.difficulty == 0 ? 1 : 0, 0);
            drawOptionBar(centerX + 35, 180, "猛将模式", 2, state.difficulty == 1 ? 1 : 0, 0);
        }
        drawOkCancel("ok", "cancel");
    }

    /**
     * Two portraits slide against each other by shift, with blinking arrows. The character name
     * and the mode title sit under mirrored banners.
     */
    public void paintModeSelect(int chapter) {
        drawBackground(2, 0);
        graphics.setColor(textColor);
        byte[][] offsets = {new byte[]{0, 2, 4, 6, 8, 10, -1, -1},
                            new byte[]{-1, -1, 10, 8, 6, 4, 2, 0}};
        int shift = offsets[state.slideDir == -1 ? 0 : 1][state.slideStep] * state.slideDir;
        // shift steps 0 to 10 by twos across slideStep. For slideDir -1 both signs cancel, so step
        // 3 gives 6. For slideDir 1 it reads the reversed row, so step 3 gives 8. The end entries
        // give ±1.
        if(state.slideDir == -1) {
            shift = offsets[0][state.slideStep] * state.slideDir * -1;
        } else {
            shift = offsets[1][state.slideStep] * state.slideDir;
        }
        // The two icons move in opposite directions by shift. modeHero decides which portrait (0
        // or 2) is in front.
        drawTargetIcons(state.modeHero == 0 ? 2 : 0, 60 - shift, 93 - shift);
        drawTargetIcons(state.modeHero == 0 ? 0 : 2, 50 + shift, 83 + shift);
        if(frameCounters[counterIndex] / 5 % 2 == 0) {
            drawRegionAt(13, 20, 84, 75,
                    Graphics.LEFT | Graphics.BOTTOM);
            drawSprite(13, 20, 26, 75,
                    Graphics.RIGHT | Graphics.BOTTOM, 2);
        }
        drawRegionAt(13, 18, 60, 117,
                Graphics.RIGHT | Graphics.BOTTOM);
        drawSprite(13, 18, 45, 117,
                Graphics.LEFT | Graphics.BOTTOM, 2);
        graphics.setColor(textColor);
        graphics.drawString(state.modeHero == 0 ? "关   羽" : "貂   蝉", 52, 113,
                Graphics.HCENTER | Graphics.BOTTOM);
        drawRegionAt(13, 18, 157, 76,
                Graphics.RIGHT | Graphics.BOTTOM);
        drawSprite(13, 18, 157, 76,
                Graphics.LEFT | Graphics.BOTTOM, 2);
        graphics.drawString("死  斗", 157, 72,
                Graphics.HCENTER | Graphics.BOTTOM);

        drawWrappedText(graphics, "源源不断的敌人！|考验你的生存能力！|获得称号会有属性奖励！", 26, 155, 140, 45, textColor);
        drawOkCancel("ok", "cancel");
    }

    /**
     * Drops the buffer reference, then asks for a collection so its memory can be reclaimed before
     * the next createOffscreenImage.
     */
    public void releaseBuffer() {
        backBuffer = null;
        collectGarbage();
    }

    public void paintReturnHint(int unused) {
        graphics.setColor(0);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
        graphics.setColor(textColor);
        graphics.drawString("按5键返回", centerX, 90,
                Graphics.HCENTER | Graphics.BOTTOM);
    }

    /**
     * Battle frame: scene with shake, optional arrows and pickup label, top and bottom bars, then
     * either the dialog or the full HUD and hint texts. An active dialog returns before the HUD.
     */
    public void drawFrame(int[][] sprites) {
        if (this.graphics == null) {
            return;
        }
        // After 10 ticks of the finish screen, only a black screen is drawn.
        if (state.currentState == state.finishScreen && state.finishTicks > 10) {
            clearScreen();
            return;
        }
        byte shake = 0;
        if (state.shakeFrame >= 1 && state.shakeFrame <= 4) {
            shake = shakeOffsets[state.shakeFrame - 1];
        }
        // The shake shifts the scene vertically only, so the letterbox bars drawn afterwards
        // stay in place.
        paintScene(state.viewOffsetX, state.viewOffsetY + state.bottomBarHeight + shake, sprites);
        if (this.state.showOverlay) {
            // The arrow offset cycles 1 to 4, one step every two counts (counts 0 to 1 give 1, 6
            // to 7 give 4).
            this.drawOverlayEntries(this.frameCounters[this.counterIndex] / 2 % 4 + 1, GameData.stageTable[this.state.stage][this.state.sub][4]);
        }
        if (this.state.showPickupLabel) {
            final String[] bonusLabels = {"\u547d+20%", "\u547d+40%", "\u547d+60%", "\u6012+100%"};
            final int[] bonusValues = {this.state.player.maxEnergy * 20 / 100, this.state.player.maxEnergy * 40 / 100, this.state.player.maxEnergy * 60 / 100, this.state.maxRage};
            final int textX = this.state.pickupX + this.state.viewOffsetX;
            // The label starts at the pickup point and rises 2 px per pickupRise step.
            int textY = this.state.pickupY + this.state.viewOffsetY - this.state.pickupRise * 2;
            graphics.setColor(0, 128, 0);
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
        // When shakeFrame is 1 to 9 and the player is in the last two frames of its animation, the
        // bars flash red on even shakeFrame and white on odd.
        if (this.state.shakeFrame >= 1 && this.state.shakeFrame <= 9 && this.state.player.frameIndex >= this.state.player.frames[this.state.player.state].length - 2) {
            graphics.setColor((this.state.shakeFrame % 2 == 0) ? 16711680 : 16777215);
        }
        graphics.fillRect(0, 0, screenWidth, this.state.topBarHeight);
        graphics.fillRect(0, screenHeight - this.state.bottomBarHeight, screenWidth, this.state.bottomBarHeight);
        // dialogTicks grows every frame while the dialog is up.
        if (this.state.dialogActive) {
            graphics.setColor(0);
            ++this.state.dialogTicks;
            // The speakers appear when dialogTicks reaches 6 (6 / 3 == 2). Phase 0 lasts six
            // frames.
            if (this.state.dialogPhase == 0 && this.state.dialogTicks / 3 == 2) {
                this.state.dialogPhase = 1;
                this.state.dialogTicks = 0;
            }
            // Once dialogLine is past the script, the strip slides out (direction 2).
            if (this.state.dialogLine > GameData.dialogScript[this.state.dialogId].length - 1) {
                this.drawScrollStrip(2, 1, 1, 189, 81, 1);
            }
            if (this.state.dialogPhase != 2) {
                if (this.state.dialogPhase == 1) {
                    // A speaker code of -2 means no one on that side, and the strip slides in only
                    // if at least one side has a speaker.
                    if (GameData.dialogSpeakers[this.state.dialogId][0] != -2 || GameData.dialogSpeakers[this.state.dialogId][1] != -2) {
                        this.drawScrollStrip(1, 1, 1, 189, 81, 1);
                    }
                    if (this.state.dialogReady) {
                        drawOutlinedText("按0键继续！", centerX, screenHeight - 10, 0, 32 | 1);
                        if (GameData.dialogSpeakers[this.state.dialogId][0] != -2) {
                            graphics.setColor(16777215);
                            // Speaker -1 is the player, using player.kind and player.dataIndex.
                            // Any other code indexes state.units.
                            int portrait = (GameData.dialogSpeakers[this.state.dialogId][0] == -1) ? this.state.player.kind : this.state.units[GameData.dialogSpeakers[this.state.dialogId][0]].portrait;
                            final short nameIndex = (GameData.dialogSpeakers[this.state.dialogId][0] == -1) ? this.state.player.dataIndex : this.state.units[GameData.dialogSpeakers[this.state.dialogId][0]].dataIndex;
                            // Portrait 1 is drawn as 2 on this side too.
                            if (portrait == 1) {
                                portrait = 2;
                            }
                            // A script line is {dialogLines index, side, portrait add}. Side 1
                            // shows the text beside the right portrait, side -1 beside the left
                            // one, and the third value is added to the speaking portrait's frame.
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
                            // Code -4 on the left side uses portrait frame 9 and name index 48.
                            if (GameData.dialogSpeakers[this.state.dialogId][1] == -4) {
                                portrait = 9;
                                nameIndex = 48;
                            } else {
                                portrait = ((GameData.dialogSpeakers[this.state.dialogId][1] == -1) ? this.state.player.kind : this.state.units[GameData.dialogSpeakers[this.state.dialogId][1]].portrait);
                                if (portrait == 1) {
                                    portrait = 2;
                                }
                                nameIndex = ((GameData.dialogSpeakers[this.state.dialogId][1] == -1) ? this.state.player.dataIndex : this.state.units[GameData.dialogSpeakers[this.state.dialogId][1]].dataIndex);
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
                // Phase 2 ends on the frame where dialogTicks / 3 is 2. It moves dialogId to
                // nextDialogId and turns storyStep 1 into 2.
                if (2 - this.state.dialogTicks / 3 == 0) {
                    this.state.dialogId = this.state.nextDialogId;
                    this.state.dialogActive = false;
                    if (this.state.storyStep == 1) {
                        this.state.storyStep = 2;
                    }
                }
            }
            return;
        }
        // Icon frames 0 and 1 for kind 0 and 2 and 3 otherwise. The second of each pair shows
        // while the player's state matches the special action.
        final int actionIconBase = (this.state.player.kind == 0) ? 0 : 2;

        drawRegionAt(13, 75, 2, 14, 4 | 16);
        drawSprite(13, 75, 24, 14, 4 | 16, 2);
        graphics.setColor(16711680);
        graphics.drawString("斩", 8, 20, 0);
        graphics.drawString("" + this.state.killCount, 38, 20, 1 | 16);
        graphics.drawString("人", 50, 20, 0);
        drawRegionAt(13, 77, centerX, screenHeight, 1 | 32);
        // Each accessory icon shows only when stats columns 21 to 23 hold 1. The selected one uses
        // the highlighted frame.
        if (this.state.stats[this.state.player.kind][21] == 1) {
            if (this.state.selectedSkill == 0) {
                drawRegionAt(13, 69, 14, screenHeight - 41, 4 | 32);
            } else {
                drawRegionAt(13, 66, 14, screenHeight - 41, 4 | 32);
            }
        }
        if (this.state.stats[this.state.player.kind][22] == 1) {
            if (this.state.selectedSkill == 1) {
                drawRegionAt(13, 68, 14, screenHeight - 29, 4 | 32);
            } else {
                drawRegionAt(13, 65, 14, screenHeight - 29, 4 | 32);
            }
        }
        if (this.state.stats[this.state.player.kind][23] == 1) {
            if (this.state.selectedSkill == 2) {
                drawRegionAt(13, 67, 14, screenHeight - 17, 4 | 32);
            } else {
                drawRegionAt(13, 64, 14, screenHeight - 17, 4 | 32);
            }
        }
        drawRegionAt(13, state.matchesAction(state.player.state, state.specialAction) ? (actionIconBase + 1) : actionIconBase, 29, screenHeight - 24, 4 | 32);

        drawRegionAt(13, 71, 0, screenHeight, 32 | 4);
        drawSprite(13, 71, screenWidth, screenHeight, 32 | 8, 2);
        // Every bar percentage divides by maxEnergy or maxRage, so these must be nonzero whenever
        // the HUD is drawn.
        drawBars(trailingBar, 100 * this.state.player.trailingHp / this.state.player.maxEnergy, 0, false);
        // Energy under a fifth of maxEnergy blinks white on even counts.
        final boolean b = this.state.player.energy < this.state.player.maxEnergy / 5 && this.frameCounters[this.counterIndex] % 2 == 0;
        drawBars(energyBar, 100 * this.state.player.energy / this.state.player.maxEnergy, 0, b);
        drawBars(rageBar, 100 * this.state.rage / this.state.maxRage, 0, this.state.rage == this.state.maxRage && this.frameCounters[this.counterIndex] % 2 == 1);
        if (!this.state.comboHidden) {
            // The experience 1234 gives hundreds 1, ten 2 and units 34; the bar shows units directly
            // as a percentage.
            int hundreds = this.state.stats[this.state.player.kind][1] / 100 / 10;
            int ten = this.state.stats[this.state.player.kind][1] / 100 % 10;
            int units = this.state.stats[this.state.player.kind][1] % 100;
            drawBars(expBar, 100 * units / 100, 0, false);
            graphics.setColor(16777215);
            if (hundreds > 0) {
                graphics.drawString("" + hundreds, 197, screenHeight - 20, 16 | 4);
            }
            // The multiplier digits appear only when the experience has reached 100.
            if (ten > 0 || hundreds > 0) {
                graphics.drawString("X", 189, screenHeight - 20, 16 | 4);
                graphics.drawString("" + ten, 215, screenHeight - 20, 16 | 8);
            }
        }
        // targetIndex -1 means no target panel. Otherwise it shows the unit's portrait, a
        // right-anchored health bar (direction 2) and its name.
        if (this.state.targetIndex != -1) {
            drawRegionAt(13, 21, screenWidth - 30, 5, 1 | 16);
            drawSprite(13, this.state.units[this.state.targetIndex].portrait, screenWidth - 30, 9, 1 | 16, 2);
            drawSprite(13, 71, screenWidth, 55, 32 | 8, 2);
            // A defeated target's extra frame 15 blinks on for four counts and off for four.
            if (this.state.units[this.state.targetIndex].energy <= 0 && this.frameCounters[this.counterIndex] / 4 % 2 == 0) {
                drawRegionAt(13, 15, screenWidth - 30, 9, 1 | 16);
            }
            drawRegionAt(13, 26, 81, 32, 4 | 16);
            drawSprite(13, 26, 185, 32, 8 | 16, 2);
            drawBars(targetBar, 100 * this.state.units[this.state.targetIndex].energy / this.state.units[this.state.targetIndex].maxEnergy, 2, false);
            graphics.setColor(16777215);
            drawOptionBar(135, 5, GameData.names[this.state.units[this.state.targetIndex].dataIndex], 2, 0, 5);
            this.drawComboPopup();
        }
        // Until the tutorial choice is made, a dialog with two options is drawn over the HUD.
        if (!this.state.tutorialChosen) {
            this.drawDialog(20, 110, 5, 160, 2, "");
            graphics.setColor(this.textColor);
            graphics.drawString("是否开启教学?", centerX, 140, 1 | 32);
            this.drawOptionBar(centerX - 40, 180, "是", 1, (this.state.tutorialChoice == 0) ? 1 : 0, 0);
            this.drawOptionBar(centerX + 40, 180, "否", 1, (this.state.tutorialChoice == 1) ? 1 : 0, 0);
        }
        // Each hint shows while its condition on hintTimers holds. It blinks off on every fourth
        // count.
        if (this.state.hintsEnabled) {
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
            if (this.state.sub == 3 && this.state.hintTimers[10] < 0 && this.frameCounters[this.counterIndex] % 4 != 0) {
            }
            if (this.state.hintTimers[7] == -1 && this.state.rage == this.state.maxRage && this.frameCounters[this.counterIndex] % 4 != 0 && this.state.powerLevel < 100 && !this.state.hintShown) {
            }
        }
        if ((this.state.unlockFlags[34] == 1 || this.state.unlockFlags[35] == 1 || this.state.unlockFlags[36] == 1) && this.frameCounters[this.counterIndex] % 4 != 0) {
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
            // The count shown is unlockFlags[30].
            drawOutlinedText("  X " + this.state.unlockFlags[30], 30, 52, 0, 0);
            if (this.state.hintStage < 3) {
                drawOutlinedText(this.hintText, centerX, screenHeight - 50, 0, 1 | 32);
            }
        }
        // From hintStage 3, a long line is drawn at scrollTextX, which GameState moves, instead of
        // hintText.
        if (this.state.hintStage >= 3) {
            graphics.setColor(this.textColor);
            graphics.drawString("过关后可查看QQ游戏积分，并免费上传最高积分（不含通信费）！", this.state.scrollTextX, screenHeight - 50, 4 | 32);

        }
        graphics.setClip(0, 0, screenWidth, screenHeight);
    }

    /**
     * The outline is four copies 1 px left, right, up and down, then the text itself on top. Style
     * 0 fills white, other styles a light yellow. Styles other than 0 to 2 leave the outline in
     * the current colour.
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
        // For style 2 the outline colour alternates between the first two colours rows on even and
        // odd counts.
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

    /**
     * Digits are split from comboCount, so 123 gives ones 3, tens 2, hundreds 1. Tens show from 10
     * up and hundreds from 100 up.
     */
    private void drawComboPopup() {
        int ones = state.comboCount % 10;
        int tens = (state.comboCount / 10) % 10;
        int hundreds = state.comboCount / 100;
        if (!state.comboVisible) {
            return;
        }
        if (state.comboSliding) {
            // The slide runs for two calls, at offsets 20 and 40. The third call resets the offset
            // and hands over to the settled display through comboSettled.
            if (slideOffset < 40) {
                slideOffset += 20;
                int y1 = 128 + 20 + slideOffset;
                // While sliding, digits use frames 48 + digit at x 148, 134 and 120 plus the slide
                // offset.
                drawRegionAt(13, 48 + ones, y1, 57, 4 | 16);
                // tens digit only from 10 upwards
                if (state.comboCount >= 10 || hundreds != 0) {
                    int y2 = 144 - 10 + slideOffset;
                    drawRegionAt(13, 48 + tens, y2, 57, 4 | 16);
                }
                if (state.comboCount >= 100) {
                    int y3 = 144 - 24 + slideOffset;
                    drawRegionAt(13, 48 + hundreds, y3, 57, 4 | 16);
                }
            } else {
                slideOffset = 0;
                settledCalls = 0;
                state.comboSliding = false;
                comboSettled = true;
            }
        }
        // comboSettled is never cleared here, so the settled popup repeats on every later call.
        // settledCalls keeps counting until the next slide ends and resets it.
        if (comboSettled) {
            // The first two settled calls use frames 38 + digit right-aligned at 218, 198 and 178.
            // Later calls switch to frames 48 + digit at 216, 202 and 188.
            settledCalls++;
            if (settledCalls <= 2) {
                int y = screenWidth - 25;
                drawRegionAt(13, 76, y, 55, 4 | 16);
                drawRegionAt(13, 38 + ones, 218, 57, 8 | 16);
                if (state.comboCount >= 10 || hundreds != 0) {
                    drawRegionAt(13, 38 + tens, 198, 57, 8 | 16);
                }
                if (state.comboCount >= 100) {
                    drawRegionAt(13, 38 + hundreds, 178, 57, 8 | 16);
                }
            } else {
                int y = screenWidth - 23;
                drawRegionAt(13, 76, y, 55, 4 | 16);
                drawRegionAt(13, 48 + ones, 216, 57, 8 | 16);
                if (state.comboCount >= 10 || hundreds != 0) {
                    drawRegionAt(13, 48 + tens, 202, 57, 8 | 16);
                }
                if (state.comboCount >= 100) {
                    drawRegionAt(13, 48 + hundreds, 188, 57, 8 | 16);
                }
            }
        }
    }

    /**
     * Fills each bar row with the same percentage, in white when blink is set.
     */
    private void drawBars(int[][] bars, int fillPct, int direction, boolean blink) {
        for (int i = 0; i < bars.length; i++) {
            if (blink) {
                graphics.setColor(0xffffff);
            } else {
                graphics.setColor(bars[i][0]);
            }
            // Direction 0 grows from the left and draws nothing at 0%.
            if (direction == 0) {
                if (fillPct > 0) {
                    graphics.fillRect(bars[i][1], bars[i][2],
                        (bars[i][3] * fillPct) / 100, bars[i][4]);
                }
            } else if (direction == 1) {
                // Direction 1 grows up from the bottom edge.
                graphics.fillRect(bars[i][1],
                    (bars[i][2] + bars[i][4]) - (fillPct * bars[i][4]) / 100,
                    bars[i][3], (fillPct * bars[i][4]) / 100);
            } else {
                // Any other direction grows from the right. A width of 88 at 25% starts 66 px in
                // and is 22 px wide.
                graphics.fillRect(bars[i][1] + (bars[i][3] * (100 - fillPct)) / 100,
                    bars[i][2], bars[i][3] - (bars[i][3] * (100 - fillPct)) / 100,
                    bars[i][4]);
            }
        }
    }

    /**
     * The same scene, shake and bar flashing as drawFrame, without the overlays, pickup label,
     * dialog, experience bar or hints. Here the kill count sits at x 48 and the combo popup is
     * asked for even without a target.
     */
    public void paintHud(int[][] sprites) {
        if (graphics == null) {
            return;
        }
        byte shake = 0;
        // hitFlash 1 to 4 shifts the scene vertically by shakeOffsets[hitFlash - 1], so shakeOffsets
        // needs at least four entries.
        if (state.shakeFrame >= 1 && state.shakeFrame <= 4) {
            shake = shakeOffsets[state.shakeFrame - 1];
        }
        paintScene(
            state.viewOffsetX,
            (state.viewOffsetY + state.bottomBarHeight) + shake,
            sprites);
        graphics.setColor(0x0);
        if (state.shakeFrame >= 1 && state.shakeFrame <= 9 &&
            state.player.frameIndex >= state.player.frames[state.player.state].length - 2) {
            graphics.setColor((state.shakeFrame % 2 == 0) ? 0xff0000 : 0xffffff);
        }
        graphics.fillRect(0, 0, screenWidth, state.topBarHeight);
        graphics.fillRect(0, screenHeight - state.bottomBarHeight, screenWidth, state.bottomBarHeight);
        int iconBase = 0;
        if (state.player.kind != 0) {
            iconBase = 2;
        }
        graphics.setColor(0xff0000);
        graphics.drawString("\u65A9", 8, 20, 0);
        graphics.drawString("" + state.killCount, 48, 20, Graphics.HCENTER | Graphics.TOP);
        graphics.drawString("\u4EBA", 60, 20, 0);
        drawRegionAt(13, 77, centerX, screenHeight, Graphics.HCENTER | Graphics.BOTTOM);
        // Entries 21 to 23 of the role's unlocks gate the three skill icons. The selected
        // skill uses regions 67 to 69, the others 64 to 66.
        if (state.stats[state.player.kind][21] == 1) {
            if (state.selectedSkill == 0) {
                drawRegionAt(13, 69, 14, screenHeight - 41,
                    Graphics.LEFT | Graphics.BOTTOM);
            } else {
                drawRegionAt(13, 66, 14, screenHeight - 41,
                    Graphics.LEFT | Graphics.BOTTOM);
            }
        }
        if (state.stats[state.player.kind][22] == 1) {
            if (state.selectedSkill == 1) {
                drawRegionAt(13, 68, 14, screenHeight - 29,
                    Graphics.LEFT | Graphics.BOTTOM);
            } else {
                drawRegionAt(13, 65, 14, screenHeight - 29,
                    Graphics.LEFT | Graphics.BOTTOM);
            }
        }
        if (state.stats[state.player.kind][23] == 1) {
            if (state.selectedSkill == 2) {
                drawRegionAt(13, 67, 14, screenHeight - 17,
                    Graphics.LEFT | Graphics.BOTTOM);
            } else {
                drawRegionAt(13, 64, 14, screenHeight - 17,
                    Graphics.LEFT | Graphics.BOTTOM);
            }
        }
        int actionIcon = iconBase;
        if (state.matchesAction(state.player.state, state.specialAction)) {
            actionIcon = iconBase + 1;
        }
        drawRegionAt(13, actionIcon, 29, screenHeight - 24,
            Graphics.LEFT | Graphics.BOTTOM);
        drawRegionAt(13, 71, 0, screenHeight,
            Graphics.LEFT | Graphics.BOTTOM);
        drawSprite(13, 71, screenWidth,
            screenHeight, Graphics.RIGHT | Graphics.BOTTOM, 2);
        // As in drawFrame, the trailing bar is drawn under the energy bar at the same rectangles.
        drawBars(trailingBar, state.player.trailingHp * 100 / state.player.maxEnergy, 0,
            false);
        drawBars(energyBar, state.player.energy * 100 / state.player.maxEnergy, 0,
            state.player.energy < state.player.maxEnergy / 5 &&
            frameCounters[counterIndex] % 2 == 0);
        drawBars(rageBar, state.rage * 100 / state.maxRage, 0,
            state.rage == state.maxRage &&
            frameCounters[counterIndex] % 2 == 1);
        if (state.targetIndex != -1) {
            // 当前敌人信息
            drawRegionAt(13, 21, screenWidth - 30, 5,
                Graphics.TOP | Graphics.HCENTER);
            drawSprite(13, state.units[state.targetIndex].portrait,
                screenWidth - 30, 9, Graphics.TOP | Graphics.HCENTER, 2);
            drawSprite(13, 71, screenWidth,
                55, Graphics.RIGHT | Graphics.BOTTOM, 2);
            if (state.units[state.targetIndex].energy <= 0) {
                if (frameCounters[counterIndex] / 4 % 2 == 0) {
                    drawRegionAt(13, 15, screenWidth - 30, 9,
                        Graphics.TOP | Graphics.HCENTER);
                }
            }
            // 敌人血条
            drawRegionAt(13, 26, 81, 32,
                Graphics.TOP | Graphics.LEFT);
            drawSprite(13, 26, 185, 32, Graphics.TOP | Graphics.RIGHT, 2);
            drawBars(targetBar, state.units[state.targetIndex].energy * 100 / state.units[state.targetIndex].
                maxEnergy, 2, false);
            graphics.setColor(0xffffff);
            drawOptionBar(140, 11, GameData.names[state.units[state.targetIndex].dataIndex],
                2, 0, 9);
        }
        graphics.setClip(0, 0, screenWidth, screenHeight);
        drawComboPopup();
    }

    /**
     * Option 0 is the left bar and 1 the right one. The selected one is drawn animated.
     */
    public void showAttackConfirm(int selected) {
        drawDialog(20, 110, 5, 160, 2,
            "");
        graphics.setColor(textColor);
        graphics.drawString("\u662F\u5426\u8FFD\u51FB\u5415\u5e03?",
            centerX, 140, Graphics.HCENTER | Graphics.BOTTOM);
        drawOptionBar(centerX - 40, 180, "\u5426", 1, selected == 0 ? 1 : 0,0);
        drawOptionBar(centerX + 40, 180, "\u662F", 1, selected == 1 ? 1 : 0,0);
    }

    public void drawVictoryScreen() {
        if (graphics == null) {
            return;
        }
        clearScreen();
        drawBackground(0, 0);
        graphics.setColor(textColor);
        // The clip starts at y 100 and grows with scrollHeight, revealing the centred lines from
        // the top.
        graphics.setClip(0, 100, screenWidth, state.scrollHeight);
        graphics.drawString("恭喜通关", centerX, centerY - 40, Graphics.HCENTER | Graphics.TOP);
        graphics.drawString("敬请期待新品推出", centerX, centerY - 20, Graphics.HCENTER | Graphics.TOP);
        graphics.drawString("示例科技", centerX, centerY, Graphics.HCENTER | Graphics.TOP);
        graphics.drawString("星辰开发团队", centerX, centerY + 20, Graphics.HCENTER | Graphics.TOP);
        graphics.drawString("荣誉出品", centerX, centerY + 40, Graphics.HCENTER | Graphics.TOP);
        graphics.setClip(0, 0, screenWidth, screenHeight);
    }

    public void drawSoundPrompt(int selected) {
        clearScreen();
        // 释放图片资源
        if (images[17][0] != null) {
            // Frees images 0 to 3 of group 17, leaving image 4. groupLoaded[17] stays true, so
            // loadImageSet(17) will not reload them. This check needs images[17] already loaded.
            images[17][0] = null;
            images[17][1] = null;
            images[17][2] = null;
            images[17][3] = null;
            collectGarbage();
        }
        graphics.setColor(0xff0000);
        graphics.drawString("是否开启声音?", centerX,
                            90, Graphics.HCENTER | Graphics.BOTTOM);
        graphics.drawString("是", 0, screenHeight, Graphics.LEFT | Graphics.BOTTOM);
        graphics.drawString("否", screenWidth, screenHeight,
                            Graphics.RIGHT | Graphics.BOTTOM);
    }

    public void skipFrame(int unused) {
    }

    public void drawClearArchivePrompt(int selected) {
        drawBackground(2, 0);
        graphics.setColor(textColor);
        graphics.drawString("清除存档开始新游戏？", centerX,
                            90, Graphics.HCENTER | Graphics.BOTTOM);
        drawOptionBar(centerX - 30, 173, "是", 1, selected == 0 ? 1 : 0,0);
        drawOptionBar(centerX + 30, 173, "否", 1, selected == 1 ? 1 : 0,0);
        drawOkCancel("ok", "cancel");
    }

    public void createOffscreenImage() {
        // The old buffer is released before the new 500 by 260 image is allocated.
        backBuffer = null;
        backBuffer = Image.createImage(500, 260);
    }

    public void drawExitPrompt(int selected) {
//        显示提示退出画面
        drawBackground(2, 0);
        graphics.setColor(textColor);
        graphics.drawString("您确定要离开?", centerX,
                            90, Graphics.HCENTER | Graphics.BOTTOM);
        drawOptionBar(centerX - 30, 132, "是", 1,
                      selected == 0 ? 1 : 0,0);
        drawOptionBar(centerX + 30, 132, "否", 1,
                      selected == 1 ? 1 : 0,0);
        drawOkCancel("ok", "cancel");
    }

    public void drawOkCancel(String leftText, String rightText) {
        // Compares references, so only the literal "" hides a soft key frame. String literals are
        // interned, so every caller's "" matches. The texts themselves are never drawn, only
        // frames 73 and 74.
        if (leftText != "") {
            drawRegionAt(13, 73, 0, screenHeight,
                Graphics.LEFT | Graphics.BOTTOM);
        }
        if (rightText != "") {
            drawRegionAt(13, 74, screenWidth,
                         screenHeight, Graphics.RIGHT | Graphics.BOTTOM);
        }
    }

    /**
     * Styles below 5 add the side ornaments, and style 1 the animated pair, at height y.
     */
    public void drawBackground(int style, int y) {
        int d = 57;
        int e = 77;
        if (graphics == null) {
            return;
        }
        // Without group 13 only this flat fill is drawn.
        graphics.setColor(5455918);
        graphics.fillRect(0, 0, screenWidth, screenHeight);
        if (images[13] == null) {
            return;
        }

        graphics.setColor(8474403);
        //Top/bottom strips
        drawRegionAt(13, 59, centerX, 0, Graphics.HCENTER | Graphics.TOP);
        drawRegionAt(13, 59, 0, 0, Graphics.LEFT | Graphics.TOP);
        drawRegionAt(13, 59, screenWidth, 0, Graphics.RIGHT | Graphics.TOP);
        drawRegionAt(13, 59, centerX, screenHeight, Graphics.HCENTER | Graphics.BOTTOM);
        drawRegionAt(13, 59, 0, screenHeight, Graphics.LEFT | Graphics.BOTTOM);
        drawRegionAt(13, 59, screenWidth, screenHeight,
                     Graphics.RIGHT | Graphics.BOTTOM);
        //Side strips
        drawRegionAt(13, 58, 0, 140, Graphics.LEFT | Graphics.TOP);
        drawSprite(13, 58, screenWidth, 140, Graphics.RIGHT | Graphics.TOP, 2);
        drawRegionAt(13, 58, 0, 60, Graphics.LEFT | Graphics.TOP);
        drawRegionAt(13, 58, 0, 0, Graphics.LEFT | Graphics.TOP);
        drawRegionAt(13, 58, 0, screenHeight, Graphics.LEFT | Graphics.BOTTOM);
        drawSprite(13, 58, screenWidth, 60, Graphics.RIGHT | Graphics.TOP, 2);
        drawSprite(13, 58, screenWidth, 0, Graphics.RIGHT | Graphics.TOP, 2);
        drawSprite(13, 58, screenWidth, screenHeight, Graphics.RIGHT | Graphics.BOTTOM, 2);

        // Four rows at y 7, 84, 161 and 238. Frame 34 goes right-anchored at screenWidth-7 and
        // screenWidth-63, and mirrored copies go left-anchored at x 7 and 63.
        for (int i = 0; i < 4; i++) {
            int blX = screenWidth - 7;
            int blY = 7 + e * i;
            int brX = ((screenWidth - 7) - d) + 1;
            int brY = 7 + e * i;
            int tlX = 7;
            int tlY = 7 + e * i;
            int trX = (7 + d) - 1;
            int trY = 7 + e * i;
            drawRegionAt(13, 34, blX, blY, Graphics.RIGHT | Graphics.TOP);
            drawRegionAt(13, 34, brX, brY, Graphics.RIGHT | Graphics.TOP);
            drawSprite(13, 34, tlX, tlY, Graphics.LEFT | Graphics.TOP, 2);
            drawSprite(13, 34, trX, trY, Graphics.LEFT | Graphics.TOP, 2);
        }
        drawRegionAt(13, 60, 0, 0, Graphics.TOP | Graphics.LEFT);
        drawSprite(13, 60, screenWidth, 0, Graphics.RIGHT | Graphics.TOP, 2);
        if (style < 5) {
            drawSprite(13, 70, 5, 0, Graphics.TOP | Graphics.LEFT, 2);
            drawRegionAt(13, 70, screenWidth - 5, 0,
                Graphics.RIGHT | Graphics.TOP);
            drawRegionAt(13, 71, 5, screenHeight - 7,
                Graphics.LEFT | Graphics.BOTTOM);
            drawSprite(13, 71, screenWidth - 5,
                screenHeight - 7, Graphics.RIGHT | Graphics.BOTTOM, 2);
        }
        // phase flips every call, and pairFrame steps 0, 1, 2 every second call, cycling regions 35 to
        // 37.
        if (style == 1) {
            phase++;
            if (phase >= 2) {
                phase = 0;
                if (pairFrame < 2) {
                    pairFrame++;
                } else {
                    pairFrame = 0;
                }
            }
            drawRegionAt(13, 35 + pairFrame,
                         centerX - 50, y, Graphics.RIGHT | Graphics.BOTTOM);
            drawSprite(13, 35 + pairFrame,
                       centerX + 50, y, Graphics.LEFT | Graphics.BOTTOM, 2);
        }
    }

    public void requestExit() {
        exitRequested = true;
    }

    private void randomizeOffsets() {
        for (int i = 0; i < 3; i++) {
            // Each cursor gets a value below 20, the length of a flagMap row.
            frameCursor[i] = Math.abs(random.nextInt()) % 20;
        }
        for (int i = 0; i < 3; i++) {
            delays[i] = Math.abs(random.nextInt()) % 20;
        }
    }

    public void paintScene(int x, int y, int[][] sprites) {
        // The back buffer goes first, so everything below draws over the tiles.
        if (backBuffer != null) {
            graphics.drawImage(backBuffer, x, y, Graphics.LEFT | Graphics.TOP);
        }
        // Area kind 9 skips the animated layers. For other kinds, a layer count of 0 skips them.
        if (state.kind != 9 && this.layerInfo[state.stage][state.sub][0] != 0) {
            // All three cursors advance once per call before drawing, so calling paintScene twice
            // a frame runs the layers at double speed.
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
            // Layer k is drawn at spawnOffsets[sub][k] plus the layerInfo adjust, anchored
            // bottom-right, with the image at base frame plus flagMap step.
            for (int k = 0; k < this.layerInfo[state.stage][state.sub][0]; k++) {
                graphics.drawRegion(this.images[20][this.flagMap[this.layerInfo[state.stage][state.sub][4]][this.frameCursor[k]] + this.layerInfo[state.stage][state.sub][1]],
                        0, 0, this.images[20][this.flagMap[this.layerInfo[state.stage][state.sub][4]][this.frameCursor[k]] + this.layerInfo[state.stage][state.sub][1]].getWidth(),
                        this.images[20][this.flagMap[this.layerInfo[state.stage][state.sub][4]][this.frameCursor[k]] + this.layerInfo[state.stage][state.sub][1]].getHeight(),
                        0, this.state.spawnOffsets[state.sub][k][1] + this.layerInfo[state.stage][state.sub][2] + x, this.state.spawnOffsets[state.sub][k][2] + this.layerInfo[state.stage][state.sub][3] + y, Graphics.BOTTOM | Graphics.RIGHT);
            }
        }
        // Above 4, the whole screen flashes, switching between white and red every four ticks.
        if (state.flashTimer > 4) {
            graphics.setColor(state.flashTimer / 4 % 2 == 0 ? 0xFFFFFF : 0xFF0000);
            graphics.fillRect(0, 0, screenWidth, screenHeight);
        }
        // Pause covers the scene in black. The sprites below are still drawn on top of it.
        if (state.paused) {
            graphics.setColor(0);
            graphics.fillRect(0, 0, screenWidth, screenHeight);
        }
        int k;
        if (sprites != null) {
            for (k = 0; k < sprites.length; ++k) {
                // During a flash, only sprites with a non-negative type are drawn.
                if (state.flashTimer <= 4 || sprites[k][0] >= 0) {
                    // Types 0 to 12 are character groups drawn part by part. Columns used: [4] and
                    // [5] position, [7] facing, [1] mover state, [2] frame index.
                    if (sprites[k][0] >= 0 && sprites[k][0] <= 12) {
                        drawTiles(sprites[k][0], sprites[k][3], sprites[k][7], sprites[k][4] + x, sprites[k][5] + y, sprites[k][1], sprites[k][2]);
                        // Mover states 5 to 7 add a second figure at columns [9] and [10]. It uses
                        // state 31, or 30 once the player is dead, for frame indexes below 6 or 4,
                        // and is not drawn while paused.
                        if (sprites[k][1] == 7 || sprites[k][1] == 6 || sprites[k][1] == 5) {
                            int layer = 31;
                            if (!state.player.alive) {
                                layer = 30;
                            }
                            if ((layer == 31 && sprites[k][2] < 6 || layer == 30 && sprites[k][2] < 4) && !state.paused) {
                                drawTiles(sprites[k][0], sprites[k][3], sprites[k][7], sprites[k][9] + x, sprites[k][10] + y, layer, sprites[k][2]);
                            }
                        }
                    } else if (sprites[k][0] != -10) {
                        // Type -11 draws at column [6] for y. Sprite [2] 4 draws group 6 part by
                        // part, with state 10 when [3] is below 17 and 11 otherwise, and pose [3]
                        // chosen directly. Other values draw one region with the facing's anchor
                        // and transform.
                        if (sprites[k][0] == -11) {
                            if (sprites[k][2] == 4) {
                                drawTiles(6, 4, sprites[k][7], sprites[k][4] + x, sprites[k][6] + y, sprites[k][3] < 17 ? 10 : 11, -sprites[k][3]);
                            } else {
                                drawSprite(sprites[k][2], sprites[k][3], sprites[k][4] + x, sprites[k][6] + y, this.facings[sprites[k][7]][1], this.facings[sprites[k][7]][0]);
                            }
                        } else if (sprites[k][0] == -12) {
                            // Type -12 draws group [3], frame [8], bottom-centred at [4] and [5].
                            // Type -10 is skipped.
                            drawRegionAt(sprites[k][3], sprites[k][8], sprites[k][4] + x, sprites[k][5] + y, (Graphics.BOTTOM | Graphics.HCENTER));
                        }
                    }
                }
            }
        }
        // Objects, data blocks, the cursor and the boss text are not drawn while paused.
        if (state.paused) {
            return;
        }
        // Kind 9 takes its object image set from areaTileSets[areaIndex], other kinds from
        // chapterTileSets[chapter]. In both, objects[sub][k][4] indexes transforms to get the
        // drawRegion transform.
        if (state.kind != 9) {
            // Object rows are {?, x, y, image index, transform index}. Images come from group
            // chapterTileSets[chapter] + 7.
            for (k = 0; k < state.objects[state.sub].length; ++k) {
                graphics.drawRegion(images[state.chapterTileSets[state.chapter] + 7][state.objects[state.sub][k][3]], 0, 0,
                        images[state.chapterTileSets[state.chapter] + 7][state.objects[state.sub][k][3]].getWidth(),
                        images[state.chapterTileSets[state.chapter] + 7][state.objects[state.sub][k][3]].getHeight(),
                        transforms[state.objects[state.sub][k][4]], state.objects[state.sub][k][1] + x, state.objects[state.sub][k][2] + y, Graphics.TOP | Graphics.LEFT);
            }

            // Drawn after the objects with its own cursors, so it can appear in front of them.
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
                            images[20][flagMap[dataBlocks[state.stage][state.sub][4]][delays[k]] + dataBlocks[state.stage][state.sub][1]].getHeight(), 0, state.spawns[state.sub][k][1] + dataBlocks[state.stage][state.sub][2] + x, state.spawns[state.sub][k][2] + dataBlocks[state.stage][state.sub][3] + y, Graphics.BOTTOM | Graphics.RIGHT);
                }
            }
        } else {
            for (k = 0; k < state.objects[state.sub].length; ++k) {
                graphics.drawRegion(images[state.areaTileSets[state.areaIndex] + 7][state.objects[state.sub][k][3]], 0, 0,
                        images[state.areaTileSets[state.areaIndex] + 7][state.objects[state.sub][k][3]].getWidth(),
                        images[state.areaTileSets[state.areaIndex] + 7][state.objects[state.sub][k][3]].getHeight(),
                        transforms[state.objects[state.sub][k][4]], state.objects[state.sub][k][1] + x, state.objects[state.sub][k][2] + y, Graphics.TOP | Graphics.LEFT);
            }
        }
        if (state.showCursor) {
            drawCursor();
        }
        // Only in chapter 1, sub-area 3: energy 450 of 900 shows "50%" over the first unit.
        // Nothing shows once it is at 0.
        if (state.chapter == 1 && state.sub == 3) {
            if (state.units != null) {
                graphics.setColor(15529);
                if (state.units[0].energy > 0) {
                    String hp = "吕布体力:" + state.units[0].energy * 100 / state.units[0].maxEnergy + "%";
                    drawOutlinedText(hp, centerX, 50, 0, Graphics.HCENTER | Graphics.BOTTOM);
                }
            }
        }
    }

    public void drawCursor() {
        // Menu 0 moves the cursor right one step per frame to 6, then switches to menu 2. Menu 2
        // waits 20 frames at cursorXs[4], then switches to menu 1. Menu 1 moves back to 0, then
        // steps choiceIndex and returns to menu 0 unless the next choice is 3. locked freezes
        // every step.
        if (state.menu == 0) {
            if (state.cursor < 6 && !state.locked) {
                ++state.cursor;
            } else if (state.cursor == 6) {
                state.menu = 2;
            }
            graphics.drawImage(this.images[22][state.choices[state.choiceIndex]], this.cursorXs[state.cursor] - 10, 80, Graphics.TOP | Graphics.LEFT);
            graphics.drawImage(this.images[22][3], this.cursorXs[state.cursor], 120, Graphics.TOP | Graphics.LEFT);
        } else if (state.menu == 1) {
            if (state.cursor > 0 && !state.locked) {
                --state.cursor;
            } else if (state.cursor == 0 && state.choiceIndex + 1 <= state.choices.length && state.choices[state.choiceIndex + 1] != 3 && !state.locked) {
                ++state.choiceIndex;
                state.menu = 0;
            }
            graphics.drawImage(this.images[22][state.choices[state.choiceIndex]], this.cursorXs[state.cursor] - 10, 80, Graphics.TOP | Graphics.LEFT);
            graphics.drawImage(this.images[22][3], this.cursorXs[state.cursor], 120, 0);
        } else if (state.menu == 2) {
            if (!state.locked) {
                ++state.blinkTimer;
            }
            if (state.blinkTimer >= 20) {
                state.blinkTimer = 0;
                state.menu = 1;
            }
            graphics.drawImage(this.images[22][state.choices[state.choiceIndex]], this.cursorXs[4] - 10, 80, Graphics.TOP | Graphics.LEFT);
            graphics.drawImage(this.images[22][3], this.cursorXs[4], 120, Graphics.TOP | Graphics.LEFT);
        }
    }

    private void drawScrollStrip(int direction, int active, int visible, int strengthTopY, int strengthY, int itemCount) {
        // Sliding in, counter goes up 20 per call and holds at 140 with showPanel set. Sliding out
        // from 140, it goes 120 down to -40 and -60, then snaps to -80 and sets hidePanel.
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
            if (counter >= -41) {
                counter -= 20;
            } else {
                counter = -80;
                state.hidePanel = true;
            }
        }
        int k;
        // Right-hand strips: five 37 px tiles and a cap per item, 60 px apart from strengthTopY.
        // They move left as counter grows.
        if (active == 1) {
            for (int i = 0; i < itemCount; ++i) {
                for (k = 0; k < 5; ++k) {
                    drawRegionAt(13, 29, this.screenWidth + 37 * k - counter, strengthTopY + 60 * i, (Graphics.TOP | Graphics.RIGHT));

                }
                drawRegionAt(13, 27, this.screenWidth - 37 - counter, strengthTopY + 60 * i, (Graphics.TOP | Graphics.RIGHT));

            }
        }
        // A single left-hand strip at strengthY, moving right as counter grows.
        if (visible == 1) {
            for (k = 0; k < 5; ++k) {
                drawRegionAt(13, 29, 0 - 37 * k + counter, strengthY, (Graphics.TOP | Graphics.LEFT));

            }

            drawRegionAt(13, 28, 37 + counter, strengthY, (Graphics.TOP | Graphics.LEFT));

        }
    }

    /**
     * option (0 to 2) picks the optionStates row, and its single 1 marks which of the three bars
     * is selected. stageIndex 0 to 8 picks the intro and task texts.
     */
    public void drawStageIntro(int option, int stageIndex) {
        // 关卡任务列表
        String[] stageNames = {
                "击败华雄", "击败董卓", "击败袁绍",
                "击退夏侯惇", "击退曹操", "击退曹仁",
                "从麦城成功撤退",
                "击败孙权", "击败曹操"
        };
        // 选项状态 (武器, 饰品, 出战)
        int[][] optionStates = {
                {0, 1, 0},
                {0, 0, 1},
                {1, 0, 0}
        };
        drawBackground(0, 0);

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
        // Only the band from y 60 to 114 shows the intro text.
        if (stageIndex == 0) {
            graphics.drawString(this.levelIntros[0], centerX, 60, (Graphics.TOP | Graphics.HCENTER));
        } else {
            String desc = this.levelIntros[stageIndex];
            // The text scrolls up 1 px per count. It restarts every length × 4 counts, so a
            // 50-character intro runs 200 counts from y 140 up to -59.
            drawWrappedText(graphics, desc, 35, 140 - this.frameCounters[this.index] % (desc.length() * 4), 170, 45, textColor);
        }
        graphics.setClip(0, 0, this.screenWidth, this.screenHeight);

        // 任务标题框
         frameX = centerX - 20;
        drawRegionAt(13, 18,
                frameX, 115, (Graphics.TOP | Graphics.HCENTER));

        drawSprite(13, 18,
                frameX+40, 115, (Graphics.TOP | Graphics.HCENTER), 2);

        graphics.drawString("任务",  centerX, 119, (Graphics.TOP | Graphics.HCENTER));

        graphics.drawString("" + stageNames[stageIndex], centerX, 149, (Graphics.TOP | Graphics.HCENTER));

        // 绘制选项
        drawOptionBar(centerX, 190, "武器", 1, optionStates[option][0], 0);
        // The three bars are stacked 30 px apart from y 190.
        drawOptionBar(centerX, 220, "饰品", 1, optionStates[option][1], 0);
        drawOptionBar(centerX, 250, "出战", 1, optionStates[option][2], 0);
        drawOkCancel("ok", "return");
    }

    /**
     * Five rows 60 px apart, each showing a weapon icon from group 14 (kind × 5 + row), its name
     * and three bonuses. The selected row blinks and the fifth row has its own sweep.
     */
    public void drawWeaponMenu(int cursorIndex) {
        // 各技能加成 [攻击, 重击%, 生命]
        int[][] expMatrix = {
                {80, 0, 0}, {180, 0, 100}, {300, 1, 400}, {600, 3, 700}, {2000, 10, 1500},
                {80, 0, 0}, {200, 1, 0}, {350, 3, 100}, {700, 6, 400}, {1500, 20, 700}
        };
        // With fewer than 20 books in stats column 12, the rows are drawn grey.
        drawBackground(0, 0);
        graphics.setColor(textColor);
        // 数值不足 20 时用灰色
        if (state.stats[state.player.kind][12] < 20) {
            graphics.setColor(0xA1A0A0);
        }

        // 绘制前4个技能
        for (int i = 0; i < 4; i++) {
            drawRegionAt(13, 18, centerX - 60, 10 + i * 60, (Graphics.TOP | Graphics.HCENTER));

            drawSprite(13, 18,
                    centerX - 20, 10 + i * 60, (Graphics.TOP | Graphics.HCENTER), 2);

            int skillIdx = i + state.player.kind * 5;
            drawRegionAt(14, skillIdx,
                    centerX - 70, 36 + i * 60, (Graphics.TOP | Graphics.HCENTER));

            graphics.drawString("攻击+" + expMatrix[i + state.player.kind * 5][0], centerX - 50, 35 + i * 60, (Graphics.TOP | Graphics.LEFT));
            graphics.drawString("重击+" + expMatrix[i + state.player.kind * 5][1] + "%", centerX + 35, 35 + i * 60,
                    (Graphics.TOP | Graphics.LEFT));
            graphics.drawString("生命+" + expMatrix[i + state.player.kind * 5][2], centerX - 50, 52 + i * 60, (Graphics.TOP | Graphics.LEFT));
        }

        // 绘制第5个技能
        drawRegionAt(13, 18,
                centerX - 60, 250, (Graphics.TOP | Graphics.HCENTER));

        drawSprite(13, 18,
                centerX - 20, 250, (Graphics.TOP | Graphics.HCENTER), 2);

        int skillIdx5 = 4 + state.player.kind * 5;
        drawRegionAt(14, skillIdx5,
                centerX - 80, 276, (Graphics.TOP | Graphics.HCENTER));

        graphics.drawString("攻击+" + expMatrix[4 + state.player.kind * 5][0], centerX - 60, 275, (Graphics.TOP | Graphics.LEFT));
        graphics.drawString("重击+" + expMatrix[4 + state.player.kind * 5][1] + "%", centerX + 25, 275,
                (Graphics.TOP | Graphics.LEFT));
        graphics.drawString("生命+" + expMatrix[4 + state.player.kind * 5][2], centerX - 60, 292, (Graphics.TOP | Graphics.LEFT));

        // 闪烁效果
        if (frameCounters[index] / 2 % 3 == 0) {
            // The selector shows on two of every six counts of frameCounters[index].
            drawRegionAt(13, 17,
                    centerX - 60, 10 + cursorIndex * 60, (Graphics.TOP | Graphics.HCENTER));

            drawSprite(13, 17,
                    centerX - 20, 10 + cursorIndex * 60, (Graphics.TOP | Graphics.HCENTER), 2);
        }
        // 绘制技能名称
        for (int i = 0; i < 5; i++) {
            graphics.drawString(weaponNames[state.player.kind][i],
                    centerX - 40, 14 + i * 60, (Graphics.TOP | Graphics.HCENTER));
        }

        drawOkCancel("ok", "return");

        // 第5个技能的扫光效果
        if (sweepX <= 240) {
            // This screen moves the shared sweepX 10 px per frame, twice the other screens' step,
            // over a 20 px wide clip.
            sweepX += 10;
        } else {
            sweepX = 0;
        }
        graphics.setClip(sweepX, 250, 20, 60);
        graphics.setColor(0xFFFFFF);
        graphics.drawString(weaponNames[state.player.kind][4], centerX - 40, 254, (Graphics.TOP | Graphics.HCENTER));

        graphics.drawString("攻击+" + expMatrix[4 + state.player.kind * 5][0], centerX - 60, 275, (Graphics.TOP | Graphics.LEFT));
        graphics.drawString("重击+" + expMatrix[4 + state.player.kind * 5][1] + "%", centerX + 25, 275,
                (Graphics.TOP | Graphics.LEFT));
        graphics.drawString("生命+" + expMatrix[4 + state.player.kind * 5][2], centerX - 60, 292, (Graphics.TOP | Graphics.LEFT));
        graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
    }

    public void drawAccessories(int direction, int position) {
        int[] positions = { 35, 95, 155, 220 };
        clearScreen();
        // Four right-hand strips from y 25, 60 px apart. They slide in or out with direction.
        drawScrollStrip(direction, 1, 0, 25, 0, 4);
        graphics.setColor(textColor);
        // Nothing but the strips is drawn until the records are loaded.
        if (!state.recordsLoaded) return;
        if (state.stats[state.player.kind][21] == 1) {
            drawRegionAt(14, 10, 60, 33, Graphics.TOP | Graphics.LEFT);
            graphics.drawString(accessories[0][0], 110, 30, Graphics.TOP | Graphics.LEFT);
            graphics.drawString(accessories[0][1], 95, 50, Graphics.TOP | Graphics.LEFT);
        } else {
            graphics.drawString("未获得！获得条件：", 60, 30, Graphics.TOP | Graphics.LEFT);
            graphics.drawString("关内，达成百人斩", 60, 50, Graphics.TOP | Graphics.LEFT);
        }
        if (state.stats[state.player.kind][22] == 1) {
            drawRegionAt(14, 11, 60, 93, Graphics.TOP | Graphics.LEFT);
            graphics.drawString(accessories[1][0], 110, 90, Graphics.TOP | Graphics.LEFT);
            graphics.drawString(accessories[1][1], 110, 110, Graphics.TOP | Graphics.LEFT);
        } else {
            graphics.drawString("未获得！获得条件：", 60, 90, Graphics.TOP | Graphics.LEFT);
            graphics.drawString("最高连击数达到200", 60, 110, Graphics.TOP | Graphics.LEFT);
        }
        if (state.stats[state.player.kind][23] == 1) {
            drawRegionAt(14, 12, 60, 153, Graphics.TOP | Graphics.LEFT);
            graphics.drawString(accessories[2][0], 110, 150, Graphics.TOP | Graphics.LEFT);
            graphics.drawString(accessories[2][1], 110, 170, Graphics.TOP | Graphics.LEFT);
        } else {
            graphics.drawString("未获得！获得条件：", 60, 150, Graphics.TOP | Graphics.LEFT);
            graphics.drawString("通全关", 60, 170, Graphics.TOP | Graphics.LEFT);
        }
        graphics.drawString("不装备", 90, 215, Graphics.TOP | Graphics.LEFT);
        // Cursor wobbles one pixel sideways
        int xOffset = 20 + frameCounters[counterIndex] / 3 % 2;
        // position 0 to 3 picks a row, with 3 being the fourth line at y 215.
        int yOffset = positions[position];
        drawRegionAt(13, 20, xOffset, yOffset, Graphics.HCENTER | Graphics.VCENTER);
        drawOkCancel("ok", "cancel");
    }

    /**
     * Draws the area map of a stage: borders for every area, a highlight for the current one,
     * roads, area fills by state, a legend, the boss label and the task line.
     */
    public void drawStageMap(int stage, int area, int flags) {
        String[] missions = new String[]{
                "击败华雄", "击败董卓", "击败袁绍", "击退夏侯惇", "击退曹操", "击退曹仁", "撤出麦城", "击败孙权", "击败曹操", "击退曹仁"
        };
        String[] bossNames = new String[]{"华雄", "董卓", "袁绍", "夏侯", "曹操", "曹仁", "吕蒙", "孙权", "曹操", "曹仁"};
        clearScreen();

        for (int col = 0; col < 5; col++) {
            drawRegionAt(13, 29, 37 * col, this.screenHeight - 30, Graphics.BOTTOM | Graphics.LEFT);
        }
        drawSprite(13, 27, 185, this.screenHeight - 30, Graphics.BOTTOM | Graphics.LEFT, 2);
        drawSprite(13, 70, 0, this.screenHeight - 40, Graphics.BOTTOM | Graphics.LEFT, 2);

        int pad = 2;
        int top = 50;
        // Stage 5 uses layout 9 until branchUnlocked is set.
        if (stage == 5 && !this.state.branchUnlocked) {
            stage = 9;
        }

        // For rect {10, 20, 30, 20} with pad 2, the border is at (8 + mapOffsetX, 68), 33 by 23.
        // The thick dark pass comes first, the thin light pass over it.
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
        // The current area gets its own border colours.
        this.drawBorder(areaX - pad, areaY - pad, areaWidth + pad * 2 - 1, areaHeight + pad * 2 - 1, 10240518, 3);
        this.drawBorder(areaX - pad, areaY - pad, areaWidth + pad * 2 - 1, areaHeight + pad * 2 - 1, 15772968, 1);

        // Roads are filled black with a 1 px margin. The area fills drawn next cover their
        // overlap.
        for (int n = 0; n < GameData.roadRects[stage].length; n++) {
            int x = GameData.roadRects[stage][n][0] + this.state.mapOffsetX;
            int y = GameData.roadRects[stage][n][1] + top;
            short width = GameData.roadRects[stage][n][2];
            short height = GameData.roadRects[stage][n][3];
            this.graphics.setColor(0);
            this.graphics.fillRect(x - 1, y - 1, width + 2, height + 2);
        }

        for (int n = 0; n < GameData.charRects[stage].length; n++) {
            int x = GameData.charRects[stage][n][0] + this.state.mapOffsetX;
            int y = GameData.charRects[stage][n][1] + top;
            short width = GameData.charRects[stage][n][2];
            short height = GameData.charRects[stage][n][3];
            this.graphics.setColor(1133658);
            // Areas are filled in the explored colour. Hidden ones are black and the current one
            // uses the legend's current colour. The fill is inset 1 px and 3 px narrower.
            if (this.state.areaHidden[n]) {
                this.graphics.setColor(0);
            }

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
            // Only the last rect, the boss area, gets a label, 10 px in and vertically centred.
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
     * thick 3 fills a 3 px frame inside the rectangle. thick 1 draws a 1 px frame inset by one, so
     * it lands on the middle pixel of the thick band. With width 10 the thick frame covers x+0 to
     * 2 and x+7 to 9, and the thin one x+1 and x+8.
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
        // Below count 30 the two black halves part 5 px per count, 145 px apart by count 29.
        if (this.frameCounters[this.counterIndex] < 30) {
            this.graphics.setColor(0);
            this.graphics.fillRect(0, 0 - this.frameCounters[this.counterIndex] * 5, this.screenWidth, this.centerY);
            this.graphics.fillRect(0, this.centerY + this.frameCounters[this.counterIndex] * 5, this.screenWidth, this.centerY);
        } else if (this.frameCounters[this.counterIndex] < 36) {
            int x = this.screenWidth >> 1;
            // Counts 30 to 35 drop region 1 by 45 px per count. Count 36 places it at -4.
            int y = 0 + (this.frameCounters[this.counterIndex] - 30) * 45;
            drawRegionAt(11, 1, x, y, Graphics.BOTTOM | Graphics.HCENTER);
        } else if (this.frameCounters[this.counterIndex] < 37) {
            int x = this.screenWidth >> 1;
            drawRegionAt(11, 1, x, -4, Graphics.TOP | Graphics.HCENTER);
        } else if (this.frameCounters[this.counterIndex] < 38) {
            // Count 37 flashes an 8 px white line at y 291, and counts 38 and 39 a 4 px one.
            this.graphics.setColor(16777215);
            this.graphics.fillRect(0, 291, this.screenWidth, 8);
        } else if (this.frameCounters[this.counterIndex] < 40) {
            this.graphics.setColor(16777215);
            this.graphics.fillRect(0, 293, this.screenWidth, 4);
        } else if (this.frameCounters[this.counterIndex] < 45) {
            // Counts 40 to 44 spread the two region-2 pieces 13 px per count from the centre. A
            // clip 26 px wider each count uncovers region 3 between them.
            int leftX = this.centerX - gap - (this.frameCounters[this.counterIndex] - 40) * 13;
            drawRegionAt(11, 2, leftX, 280, Graphics.TOP | Graphics.LEFT);
            int rightX = this.centerX + gap + (this.frameCounters[this.counterIndex] - 40) * 13;
            drawRegionAt(11, 2, rightX, 280, Graphics.TOP | Graphics.RIGHT);
            this.graphics.setClip((this.screenWidth >> 1) - (this.frameCounters[this.counterIndex] - 40) * 13, 280, (this.frameCounters[this.counterIndex] - 40) * 26, 50);
            int x = this.screenWidth >> 1;
            drawRegionAt(11, 3, x, 285, Graphics.TOP | Graphics.HCENTER);
            this.graphics.setClip(0, 0, this.screenWidth, this.screenHeight);
        } else {
            // From count 45, the flames are drawn with the pieces resting at x 38 and 180.
            if (this.flames != null) {
                for (int n = 0; n < this.flames.length; n++) {
                    if (this.flames[n] != null) {
                        this.flames[n].draw(this.graphics);
                    }
                }
            }

            drawRegionAt(11, 2, 38, 280, Graphics.TOP | Graphics.LEFT);
            drawRegionAt(11, 2, 180, 280, Graphics.TOP | Graphics.LEFT);
            int x = this.screenWidth >> 1;
            drawRegionAt(11, 3, x, 285, Graphics.TOP | Graphics.HCENTER);
        }

        // From count 37 on, region 1 stays at the top.
        if (this.frameCounters[this.counterIndex] >= 37) {
            int x = this.screenWidth >> 1;
            drawRegionAt(11, 1, x, 0, Graphics.TOP | Graphics.HCENTER);
        }

    }

    public void drawTitle() {
        if (this.graphics == null) {
            return;
        }

        this.clearScreen();
        drawRegionAt(11, 0, 0, 0, Graphics.TOP | Graphics.LEFT);
        this.drawTransition();
    }

    public boolean stepBackward(Graphics g) {
        // updateFrameAnimation sets frameStep to 7 first, so calls draw indexes 0 to 6 of row 1.
        // The eighth call finds index 7 and returns true without drawing.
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

    /**
     * Draws frames 0 to 6 of row 0. It returns true on the seventh call, after frameStep reaches
     * 7.
     */
    public boolean stepForward(Graphics g, boolean reversing) {
        this.drawSequenceFrame(0, this.state.frameStep);
        if (this.state.frameStep < this.frameSequences[0].length) {
            ++this.state.frameStep;
        }
        if (this.state.frameStep >= this.frameSequences[0].length) {
            return true;
        }
        return false;
    }

    /**
     * A negative tileIndex only blacks out the screen. Otherwise the frame's image copies are
     * drawn first and its black blocks after, masking parts of them.
     */
    public void drawSequenceFrame(int sequenceIndex, int tileIndex) {
        if (tileIndex < 0) {
            this.graphics.setColor(0);
            this.graphics.fillRect(0, 0, this.screenWidth, this.screenHeight);
            return;
        }
        byte frame = this.frameSequences[sequenceIndex][tileIndex];
        int count = this.animFrames[frame].length;

        for (int n = 0; n < count; ++n) {
            this.directGraphics.drawImage(this.images[18][0], this.animFrames[frame][n][0], this.animFrames[frame][n][1], Graphics.TOP | Graphics.LEFT, this.flipFlags[this.animFrames[frame][n][2]]);
        }

        this.graphics.setColor(0);
        int blockCount = this.blockRects[frame].length;

        for (int n = 0; n < blockCount; ++n) {
            this.graphics.fillRect(this.blockRects[frame][n][0], this.blockRects[frame][n][1], this.blockRects[frame][n][2], this.blockRects[frame][n][3]);
        }

    }

    /**
     * Runs only while transitionState is above 0 and a Graphics is stored. The forward run ends by
     * arming the reverse run with state 2, and the reverse run ends by resetting state, direction
     * and step to 0.
     */
    public void updateFrameAnimation() {
        if (this.state.transitionState > 0 && this.graphics != null) {
            if (this.state.reversing) {
                if (this.stepBackward(this.graphics)) {
                    this.state.reversing = false;
                    this.state.transitionState = 0;
                    this.state.frameStep = 0;
                }
            } else if (this.stepForward(this.graphics, this.state.reversing)) {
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

        // Width 200 gives 11 columns with 2 px left over, so 1 px of padding. Width below 18 gives
        // 0 columns and the modulo divides by zero.
        int maxcols = width / xoff;

        int leftPadding = width % xoff / 2;

        graphics.setColor(color);

        int nextLinePos = 0;
        for (int i = 0; i < text.length(); i++) {
            String sign = text.substring(i, i + 1);

            if (sign.equals("|") || sign == null) {
                // "|" at column 5 of 11 adds 11 - 5 - 1 = 5, so the next character (i 6) lands at
                // cell 11, row 1 column 0. A "|" already at a line start takes no cell.
                if ((i + nextLinePos) % maxcols != 0) {
                    nextLinePos += maxcols - (i + nextLinePos) % maxcols - 1;
                } else {
                    nextLinePos--;
                }
            } else {

                // Cell number i + nextLinePos gives the row by division and the column by
                // remainder. Each character is its own string.
                graphics.drawString(sign, x + leftPadding + xoff * ((i + nextLinePos) % maxcols), y + yoff * ((i + nextLinePos) / maxcols), Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    // Vertical text, columns running right to left; "|" starts a new column
    void drawColumnText(Graphics graphics, String text, int x, int y, int height, int rows, int color) {
        int xoff = this.font.charWidth('国');
        // A zero char width would stack every column at x, so 16 is used instead.
        if (xoff == 0) xoff = 16;
        int yoff = this.font.getHeight();

        // Rows per column come from height over font height. A height of 240 with a 16 px font
        // gives 15 rows.
        int maxrows = height / yoff;

        int leftPadding = height % yoff / 2;

        graphics.setColor(color);

        int nextLinePos = 0;
        for (int i = 0; i < text.length(); i++) {
            String sign = text.substring(i, i + 1);

            if (sign.equals("|") || sign == null) {
                if ((i + nextLinePos) % maxrows != 0) {
                    nextLinePos += maxrows - (i + nextLinePos) % maxrows - 1;
                } else {
                    nextLinePos--;
                }
            } else {
                // Column c sits c × (char width + 5) px left of x. Characters outside 0 to
                // screenWidth+32 are skipped, not clipped.
                int drawX = x - (xoff + 5) * ((i + nextLinePos) / maxrows);
                if (drawX >= 0 && drawX <= this.screenWidth + 32) {
                    graphics.drawString(sign, drawX, y + leftPadding + yoff * ((i + nextLinePos) % maxrows), Graphics.TOP | Graphics.LEFT);
                }
            }
        }
    }

    /**
     * Each image is decoded from its own slice, starting where the previous one ended. Any decode
     * failure returns null instead of a partial array.
     */
    private Image[] splitImages(byte[] data, int[] lengths) {
        Image[] result = new Image[lengths.length];
        int offset = 0;

        try {
            for (int n = 0; n < lengths.length; n++) {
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
        int total = 0;

        // The lengths row sets the total read.
        for (int n = 0; n < lengths.length; n++) {
            total += lengths[n];
        }

        byte[] data = new byte[total];

        try {
            InputStream stream = this.getClass().getResourceAsStream(path);

            for (int n = 0; n < total; n++) {
                // read() returns -1 at the end of the stream, and this loop stores it like data.
                // The lengths must match the file's real size.
                data[n] = (byte) (stream.read() - key);
            }

            stream.close();
            return data;
        } catch (Exception ex) {
            // A missing resource makes getResourceAsStream return null, which lands here and
            // returns null.
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * Each entry is {x, y, type}. offset is drawFrame's 1 to 4 cycle, which makes the arrows bob.
     */
    private void drawOverlayEntries(int offset, int unused) {
        for (int n = 0; n < this.state.overlayEntries[this.state.stage][this.state.sub].length; n++) {
            this.drawArrow(this.state.overlayEntries[this.state.stage][this.state.sub][n][2], offset, this.state.overlayEntries[this.state.stage][this.state.sub][n][0], this.state.overlayEntries[this.state.stage][this.state.sub][n][1]);
        }
    }

	/**
	 * Type must be 0 to 3. Types 0 and 2 use frame 86 and apply offset to x. Types 1 and 3 use
	 * frame 87 and apply offset to y. Positions are relative to state.viewOffsetX and state.viewOffsetY.
	 */
	private void drawArrow(int type, int offset, int x, int y) {
		// 每行：对齐方式, x 偏移, y 偏移, 传给 drawSprite 的变换
		final int[][] sprite = {
			{Graphics.LEFT | Graphics.TOP, 0, 20, 2},
			{Graphics.LEFT | Graphics.TOP, 0, 20, 0},
			{Graphics.LEFT | Graphics.TOP, 0, 20, 0},
			{Graphics.LEFT | Graphics.TOP, 0, 20, 1},
		};

		int xx = state.viewOffsetX + x;
		int yy = state.viewOffsetY + y;
		if(type == 0 || type == 2){
			drawSprite(13, 86, xx + sprite[type][1] + offset, yy + sprite[type][2], sprite[type][0], sprite[type][3]);
		}else{
			drawSprite(13, 87, xx + sprite[type][1], yy + sprite[type][2] + offset, sprite[type][0], sprite[type][3]);
		}	
	
	}
	
	/**
	 * width is passed as the frame tile count, so 5 tiles frame 15+170+15 = 200 by 9+100+9 = 118
	 * px, matching the 199 by 118 fill. Text wraps 185 px wide, 10 columns of 18 px.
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
	 * Builds a dialog string from messageParts[n] and draws it. Only n == -1 or n past the end of
	 * messageParts returns early; any other n must be a valid messageParts row.
	 */
	public void drawMessage(int n, int count) {
		if (n == -1 || n >= messageParts.length) {
			return;
		}
		// 负数为占位符，其余为 itemTexts 的下标
		String str = "";
		for (int i = 0; i < messageParts[n].length; i++) {
			if (messageParts[n][i] < 0) {
				if (messageParts[n][i] == -127) {
					// -127 appends the low three digits and -125 appends the thousands, so count
					// 2345 gives "345" and "2". Codes -126 and -124 index levelNames with count, so
					// count must be a valid levelNames index when they appear.
					str += count % 1000;
				}
				if (messageParts[n][i] == -126) {
					str += levelNames[count];
				}
				if (messageParts[n][i] == -125) {
					str += count / 1000;
				}
				if (messageParts[n][i] == -124) {
					str += " ";
					str += levelNames[count];
				}
				if (messageParts[n][i] == -123) {
					// Code -123 picks itemTexts entry 6 or 7 by character kind.
					str += itemTexts[6 + state.player.kind];
				}
				if (messageParts[n][i] == -122) {
					// The three price codes read the same priceTable row, each at its own column
					// from state.
					str += priceTable[state.priceRow][state.firstPriceColumn];
				}
				if (messageParts[n][i] == -121) {
					str += priceTable[state.priceRow][state.secondPriceColumn];
				}
				if (messageParts[n][i] == -120) {
					str += priceTable[state.priceRow][state.thirdPriceColumn];
				}

			} else {
				str += itemTexts[messageParts[n][i]];
			}
		}
		// The fill in drawDialog is a fixed 199 by 118 whatever width is.
		drawDialog(20, 110, 5, 4, 1, str);
	}

	/**
	 * gc is only a request. yield lets another thread run right after it.
	 */
	public void collectGarbage() {

		Runtime.getRuntime().gc();
		Thread.yield();
	}

	/**
	 * n is a shop page code. iconType_1 and iconType_2 map a page (or item) to a messages or
	 * shopDescriptions index. Pages that offer a purchase set state.alreadyOwned and show "ok"
	 * only when it is false.
	 */
	public void drawPage(int n) {
		drawBackground(0, 0);
		graphics.setColor(textColor);
		// For pages 7, 8 and 9, iconType_1 gives messages 9, 6 and 10 and iconType_2 gives 12, 11
		// and 13.
		int iconType_1[] = { 0, 4, 2, 5, 8, 8, 8, 9, 6, 10 };
		int iconType_2[] = { 0, 5, 2, 3, 4, 0, 0, 12, 11, 13 };
		switch (n) {
		case 0: {
			// rowYs needs at least shopItemNames[0].length - 3 entries.
			for (int i = 0; i < shopItemNames[0].length-3; i++) {
				// The selected row uses frame 17, the rest frame 18. The selected item's
				// description is wrapped below at y 200.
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
				graphics.drawString(shopItemNames[state.player.kind][i], screenWidth/2,
						(rowYs[i] + 4),
						Graphics.TOP | Graphics.HCENTER);

				// Unlock flags are stored 15 per save slot. With flag 2 of the slot set, the
				// description index goes through iconType_2, so item 1 shows description 5.
				if (state.unlockFlags[2 + state.slot * 15] == 0) {
					drawWrappedText(graphics, shopDescriptions[state.selectedItem],
							20, 200, screenWidth - 40, screenHeight * 4,
							textColor);
				}else{
					drawWrappedText(graphics, shopDescriptions[iconType_2[state.selectedItem]],
							20, 200, screenWidth - 40, screenHeight * 4,
							textColor);
				}
			}
			drawOkCancel("ok", "cancel");
			break;
		}

		case 1: {
			// unlockFlags[32] set means the purchase is already made. Otherwise flag 31 chooses
			// between messages 14 and 4.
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
			// Until unlockFlags[33] is set, it lists all three accessories with their icons (group
			// 14 frames 10 to 12).
			if (state.unlockFlags[33] == 0) {
				drawWrappedText(graphics, messages[2], 20, 30,
						screenWidth - 40, screenHeight * 4, textColor);
				drawRegionAt(14, 10, centerX, 106,
						Graphics.HCENTER | Graphics.BOTTOM);
				graphics.drawString(accessories[0][0], centerX, 126,
						Graphics.HCENTER | Graphics.BOTTOM);
				graphics.drawString(accessories[0][1], centerX, 142,
						Graphics.HCENTER | Graphics.BOTTOM);

				drawRegionAt(14, 11, centerX, 186,
						Graphics.HCENTER | Graphics.BOTTOM);
				graphics.drawString(accessories[1][0], centerX, 206,
						Graphics.HCENTER | Graphics.BOTTOM);
				graphics.drawString(accessories[1][1], centerX, 222,
						Graphics.HCENTER | Graphics.BOTTOM);

				drawRegionAt(14, 12, centerX, 266,
						Graphics.HCENTER | Graphics.BOTTOM);
				graphics.drawString(accessories[2][0], centerX, 286,
						Graphics.HCENTER | Graphics.BOTTOM);
				graphics.drawString(accessories[2][1], centerX, 302,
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

			// Two rows 25 px apart from y 60. The shopCursor row is redrawn with a frame that
			// toggles every three counts.
			arrowFrameA = (frameCounters[counterIndex] / 3) % 2 == 0 ? 18 : 17;

			// 闪烁的选择标志
			drawRegionAt(13, arrowFrameA, (screenWidth / 2 - 20),
					60 + 25 * state.shopCursor, Graphics.TOP | Graphics.HCENTER);
			drawSprite(13, arrowFrameA, screenWidth / 2 + 20,
					60 + 25 * state.shopCursor, Graphics.TOP | Graphics.HCENTER, 2);

			graphics.setColor(0xffde03);
			graphics.drawString("购买饰品", screenWidth / 2, (63),
					Graphics.TOP | Graphics.HCENTER);
			graphics.drawString("购买书籍", screenWidth / 2, (88),
					Graphics.TOP | Graphics.HCENTER);

			drawOkCancel("ok", "cancel");

			break;
		}
		case 3: {
			// Page 3 offers messages[5] until the slot's flag 1 is set.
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
			// Items 5 to 7 are placed at altRowYs[0..2]. The main menu's scroll changes those
			// values, so the rows follow wherever that menu left them.
			for (int i = 5; i < shopItemNames[0].length; i++) {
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
				graphics.drawString(shopItemNames[state.player.kind][i], screenWidth/2, altRowYs[i - 5] + 4,
						Graphics.TOP | Graphics.HCENTER);
			}
			drawOkCancel("ok", "cancel");
			break;
		}
		case 5: {
			// Stage 8 has its own test on the other stages' ranks. When it holds, messages[8] is
			// shown as already owned. Otherwise a stage below rank 3 offers messages[7].
			if ((state.stage == 8) && (state.levelRanks[0] != 3 || state.levelRanks[1] != 3
					|| state.levelRanks[2] != 3 || (state.levelRanks[3] != 3)
					&& state.levelRanks[4] != 3 || (state.levelRanks[5] != 3)
					&& state.levelRanks[6] != 3 || state.levelRanks[7] != 3)) {
				drawWrappedText(graphics, messages[iconType_1[n]], 20, 50,
						screenWidth - 40, screenHeight * 4, textColor);
				state.alreadyOwned = true;
				drawOkCancel("", "cancel");
			} else if (state.levelRanks[state.stage] != 3) {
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
			// challengeState 0 shows the first revive offer and any other value the second.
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
			// Pages 7 to 9 read slot flags 4 to 6. Up to 3 offers the first upgrade text, up to 12
			// the second, and above that reports the limit reached.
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
			// Checks the book count in stats[slot][12] against 20.
			if (state.stats[state.slot][12] != 20) {
				drawWrappedText(graphics, messages[3], 20, 20,
						screenWidth - 40, screenHeight * 4, textColor);
				drawOkCancel("ok", "cancel");
				state.alreadyOwned = false;
			} else {
				graphics.drawString("你的书已经收集齐", centerX, centerY,
						Graphics.HCENTER | Graphics.BOTTOM);
				state.alreadyOwned = true;
				drawOkCancel("", "cancel");
			}
			break;
		}
		case 13: {
			// genuineUnlocked chooses the four-line result over the plain success line.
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


	/**
	 * 绘制积分榜菜单（按当前页显示不同内容）
	 */
	public void drawRankMenu()
	{
		int wobble;

		drawBackground(6, 0);
		graphics.setColor(textColor);
		wobble = (frameCounters[counterIndex] / 3) % 2;
		drawRegionAt(13, 20, centerX + 80 + wobble, 40,
		Graphics.LEFT | Graphics.VCENTER);
		drawSprite(13, 20, centerX - 75 - wobble, 40,
		Graphics.RIGHT | Graphics.VCENTER, 2);
		String[] menuItems = {"战役得分", "QQ游戏积分榜", "QQ手游PK台", "游戏积分规则" };
		// Page 0 shows this run's score, the stage best and the overall best. Pages 1 to 3 match
		// paintScreen page 6's text pages. Other values draw only the header.
		if (state.rankPage == 0)
		{
			drawOptionBar(centerX - 35, 25, menuItems[0], 3, 0, 0);
			graphics.drawString("本次得分" + state.currentScore + "分", centerX, 100, Graphics.HCENTER | Graphics.BOTTOM);
			graphics.drawString("本关最高分" + state.levelHighScores[state.stage] + "分", centerX, 120, Graphics.HCENTER | Graphics.BOTTOM);
			graphics.drawString("累计最高分" + state.totalHighScore + "分", centerX, 140, Graphics.HCENTER | Graphics.BOTTOM);
			graphics.drawString("下一页", screenWidth - 15, screenHeight - 10, Graphics.RIGHT | Graphics.BOTTOM);
		} else if (state.rankPage == 1)
		{
			drawOptionBar(centerX - 35, 25, menuItems[1], 3, 0, 0);
			String text = "免费上传QQ游戏积分，挑战QQ手游PK台，前50名有机会赢取丰厚礼品，更可PK榜主，赢取N73、PSP等大奖！";
			graphics.drawString("您当前的积分是:" + String.valueOf(state.totalHighScore), centerX, 90, Graphics.HCENTER | Graphics.BOTTOM);
			drawWrappedText(graphics, text, 20, 90, screenWidth - 40, screenHeight * 4, textColor);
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
		// A white 130 by 20 box to the right of the label, clipped so text cannot spill out.
		graphics.setColor(0xFFFFFF);
		graphics.drawString(label, x, y, Graphics.LEFT | Graphics.TOP);
		graphics.fillRect(x + 50, y, 130, 20);
		graphics.setClip(x + 50, y, 131, 21);
		graphics.setColor(0x000000);
		if (state.inputText.length() <= 14)
				graphics.drawString(state.inputText, x + 50, y + 3, Graphics.LEFT | Graphics.TOP);
			else
			{

				int i;

				// 超出14个字符时向左平移，只显示末尾部分
				i = state.inputText.length() - 14;
				// Text over 14 characters shifts left 6 px per extra character, so 18 characters
				// start 24 px left and the end stays in view.
				graphics.drawString(state.inputText, x + 50 - i * 6, y + 3, Graphics.LEFT | Graphics.TOP);
			}
		graphics.setClip(0, 0, screenWidth, screenHeight);
	}

	/**
	 * 绘制QQ号输入界面
	 */
	public void drawQQInput()
	{
		clearScreen();
		drawBackground(6, 0);

		// Before the upload starts, the input box and instructions are shown. After that, only the
		// upload status is shown.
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

	/**
	 * A failed platform request is ignored. The controller is stopped and the game exits either
	 * way.
	 */
	public void openWapPortal()
	{
		try
		{
			midlet.platformRequest("http://wap.gamestudio.example");
		} catch (Exception e)
		{
		}
		state.controller.stop();
		state.exitGame();
	}

	/**
	 * The same sequence as openWapPortal with a different address.
	 */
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
