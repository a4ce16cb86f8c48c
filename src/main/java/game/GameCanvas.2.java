package game;

import platform.core.api.CanvasCallback;
import platform.core.api.GameState;

import com.nokia.mid.ui.DirectGraphics;
import com.nokia.mid.ui.FullCanvas;
import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Full-screen Nokia canvas that holds the game's constant tables and screen state and serves as
 * the CanvasCallback for its own GameState. It implements Runnable, and the constructor ends by
 * calling startThread.
 */
public class GameCanvas extends FullCanvas implements CanvasCallback, Runnable {
    /**
     * Step order matters. First the literal tables are assigned, then initArrays, full-screen
     * mode, GameState, the screen-size copies, randomizeOffsets, the touch areas, and finally
     * startThread.
     */
    public GameCanvas(GameMIDlet gamemidlet) {
        // Nokia FullCanvas codes for the soft keys, send and the arrows. All are negative, so they
        // cannot collide with the positive codes MIDP gives the number keys (KEY_NUM0 is 48).
        KEY_SOFTKEY1 = -6;
        KEY_SOFTKEY2 = -7;
        KEY_SEND = -10;
        KEY_SOFTKEY3 = -5;
        KEY_LEFT_ARROW = -3;
        KEY_RIGHT_ARROW = -4;
        KEY_DOWN_ARROW = -2;
        KEY_UP_ARROW = -1;
        // Action ids 0 to 6, consecutive and distinct.
        actionFire = 0;
        actionJump = 1;
        actionLeft = 2;
        actionRight = 3;
        actionUp = 4;
        actionDown = 5;
        actionPause = 6;
        scratch = new int[2];
        loadingText = "\u8f7d\u5165\u4e2d\u2026\u2026";
        menuItems = (new String[] {
            "\u5173  \u4e8e", "\u9000  \u51fa", "\u65b0\u7684\u5f00\u59cb", "\u6218  \u5f79", "\u6b7b  \u6597", "\u9ad8\u7ea7\u8fdb\u9636", "\u731b\u5c06\u699c", "\u79ef\u5206\u67e5\u8be2", "QQ\u4e2d\u5fc3", "\u58f0\u97f3\u8bbe\u7f6e",
            "\u5e2e  \u52a9"
        });
        // Three rows of three. Row 1 is row 0 divided by 10, and row 2 is row 0 times 10 (20 / 10
        // = 2, 20 × 10 = 200). Editing one row without the others breaks that ratio. The array is
        // public and mutable.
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
        // length matches menuItems and labels, 11 each.
        altRowYs = (new short[] {
            65, 90, 115, 140, 165, 190, 215, 240, 265, 290, 
            315
        });
        // These are the first five values of altRowYs. Five entries, the same count as infoLines.
        rowYs = (new short[] {
            65, 90, 115, 140, 165
        });
        infoLines = (new String[] {
            "\u8fd4\u56de\u6e38\u620f", "\u9ad8\u7ea7\u8fdb\u9636", "\u6e38\u620f\u8bbe\u7f6e", "\u6e38\u620f\u5e2e\u52a9", "\u8fd4\u56de\u83dc\u5355"
        });
        // Eleven entries: nine strings followed by two dash placeholders.
        labels = (new String[] {
            "\u6e29\u9152\u65a9\u534e\u96c4", "\u864e\u7262\u93d6\u6218", "\u5b98\u6e21\u4e4b\u6218", "\u5343\u91cc\u8d70\u5355\u9a91", "\u534e\u5bb9\u9053", "\u5f81\u8ba8\u6a0a\u57ce", "\u8d25\u8d70\u9ea6\u57ce", "\u96ea\u803b\u5f5d\u9675", "\u7ec8\u6218\u8bb8\u660c", "--------",
            "--------"
        });
        counterIndex = 0;
        index = 1;
        counter = 0;
        lives = 0;
        images = (Image[][])null;
        backdrop = null;
        flags = null;
        // Consecutive values 0 to 23, one per field, all within byte range.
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
        // 22 entries, indices 0 to 21. The array is public and not final, so any class that can
        // see it may replace or edit it.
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
        enemyY = (new short[][] {
            {
                0, 36, -1
            }, {
                2, 40, 1
            }
        });
        dirty = false;
        sprites = null;
        hitCount = 0;
        posY = 0;
        textColor = 0xfdc800;
        cellSize = 4;
        // Each table has three rows: a hex value followed by four ints. Within a table the second
        // and fourth columns are constant. Each row's third column is the previous row's third
        // plus that row's last: 34 + 1 = 35, 35 + 2 = 37. cardStyleB, cardStyleC, blockMap and
        // cardStyleE keep the same rule: 284, 285, 287; 294, 295, 297; 303, 304, 306.
        cardStyleA = (new int[][] {
            {
                0xf7fc6f, 89, 34, 88, 1
            }, {
                0xffca00, 89, 35, 88, 2
            }, {
                0xc39a03, 89, 37, 88, 2
            }
        });
        cardStyleB = (new int[][] {
            {
                0xf6ff05, 74, 284, 139, 1
            }, {
                0xfaad05, 74, 285, 139, 2
            }, {
                0xb45e2e, 74, 287, 139, 2
            }
        });
        cardStyleC = (new int[][] {
            {
                0xba9795, 74, 284, 139, 1
            }, {
                0x883e3f, 74, 285, 139, 2
            }, {
                0x5e0000, 74, 287, 139, 2
            }
        });
        blockMap = (new int[][] {
            {
                0x56e2fb, 74, 294, 119, 1
            }, {
                0x0096ff, 74, 295, 119, 2
            }, {
                0x0340a5, 74, 297, 119, 2
            }
        });
        cardStyleE = (new int[][] {
            {
                0x59c333, 15, 303, 158, 1
            }, {
                0x429b22, 15, 304, 158, 2
            }, {
                0x1c4b0b, 15, 306, 158, 2
            }
        });
        // Uses int rather than short because row 11 holds 37016, above the short maximum of 32767.
        // There are 23 rows, each holding either one value or a run of values.
        imageIds = (new int[][] {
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
        levelEnemyTypes = (new byte[][] {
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
        // Nine groups of three-int entries. The second value is always 0, 107 or 214, multiples of
        // 107, and the third is always 0 or 3. The first value may be negative.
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
        // Nine groups of four-int entries. Groups 0 and 8 are empty, so a loop over either runs
        // zero times. The fourth value is always 107 and the second is 0, 107 or 214, the same
        // steps as in animFrames. First plus third gives right edges of 38, 151, 44 or 240.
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
        // Two rows of seven. Row 0 climbs from 0 to 4 and then holds at 4. Row 1 starts at that 4
        // and climbs to 8. All values stay in 0 to 8, the index span of the nine groups in
        // animFrames and blockRects.
        frameSequences = (new byte[][] {
            {
                0, 1, 2, 3, 4, 4, 4
            }, {
                4, 4, 4, 5, 6, 7, 8
            }
        });
        // Two rows of 20 values, each value 0, 1 or 2.
        flagMap = (new byte[][] {
            {
                0, 0, 0, 0, 1, 1, 1, 2, 2, 2, 
                1, 1, 1, 1, 2, 2, 2, 2, 1, 1
            }, {
                0, 0, 1, 1, 1, 2, 2, 1, 1, 0, 
                0, 0, 1, 1, 2, 2, 2, 1, 1, 1
            }
        });
        // Three slots, the same length as delays.
        frameCursor = (new int[] {
            0, 0, 0
        });
        delays = (new int[] {
            0, 0, 0
        });
        // No seed is given, so java.util.Random seeds itself from the clock and the sequence
        // differs between runs.
        random = new Random();
        // Nine groups of slots. Each slot is either new byte[1] (a single zero byte) or a 5-byte
        // record. A reader must check the slot length before touching indices 1 to 4, or it throws
        // ArrayIndexOutOfBoundsException. Group lengths are 4, 5, 8, 8, 6, 9, 4, 10, 10. In every
        // record, a second byte of 0 comes with 36, 48 and a last byte of 0, and a second byte of
        // 3 or 6 comes with a smaller pair and a last byte of 1.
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
        // Same shape rule as layerInfo: nine groups with the same lengths, 4, 5, 8, 8, 6, 9, 4,
        // 10, 10, and each slot a single zero byte or a 5-byte record. Groups 0 and 1 hold the
        // same bytes as in layerInfo but are separate arrays; the later groups differ.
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
        // Five entries. '|' separates parts within an entry, as in the other text tables of this
        // class.
        enhanceDescriptions = (new String[] {
            "\u751f\u547d+100", "\u751f\u547d+200", "\u751f\u547d+300", "\u751f\u547d+400|\u5916\u529f+20", "\u751f\u547d+500|\u5916\u529f+40|\u5185\u529f+10"
        });
        hints = (new String[] {
            "\u4f0d\u957f", "\u4e2d\u90ce\u5c06", "\u5927\u5c06\u519b", "\u6b66\u795e", "\u6b66\u795e", "\u6b66\u795e"
        });
        baseHealth = 100;
        // Four signed offsets; -2 and 2 are the only non-zero ones.
        bonusTable = (new byte[] {
            -2, 2, 0, 0
        });
        // 92 entries, indices 0 to 91. Inserting or removing an entry anywhere but the end
        // renumbers every later one. Entry 1 is a lone "|", the same separator that splits parts
        // inside other strings in this class.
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
        // Every non-negative byte here lies in 0 to 91, which is exactly the index range of the 92
        // entries in itemTexts. The negative bytes, -120 to -127, fall outside that range.
        palette = (new byte[][] {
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
        // Three entries of two strings each.
        dialogs = (new String[][] {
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
        // Nine entries, the same count as the groups in layerInfo, dataBlocks, animFrames and
        // blockRects. '|' separates parts within an entry.
        descriptions = (new String[] {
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
        hints2 = (new String[] {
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
        // Two groups. Group 0 has five rows of six ints, every value in 0 to 255; group 1 is
        // empty.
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
        // Another run of consecutive values, 0 to 14, one per field.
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
        clipFlags = (new int[] {
            0, 0x2000, 0x4000, 0x2000 | 0x4000
        });
        // The ORed entries evaluate to 0x5a | 2 = 90, 180 | 2 = 182 and 270 | 2 = 270. Bit 1 is
        // already set in 90 and 270, so only the 180 entry changes value. The first four entries
        // run 0, 2, 1, 3, not in ascending order.
        columnWidths = (new int[] {
            0, 2, 1, 3, 90, 180, 270, 2, 0x5a | 2, 180 | 2, 
            270 | 2
        });
        colors = (new int[] {
            0, 1, 2, 3, 4, 5, 6, 7
        });
        // Graphics anchors combining TOP/BOTTOM with LEFT/RIGHT
        regionFlags = (new int[][] {
            {
                4 | 16, 4 | 32, 8 | 16, 8 | 32, 4 | 16, 4 | 32, 8 | 16, 8 | 32
            }, {
                8 | 16, 8 | 32, 4 | 16, 4 | 32, 8 | 16, 8 | 32, 4 | 16, 4 | 32
            }
        });
        // Every entry anchors at BOTTOM (32), paired in order with LEFT (4), HCENTER (1) and RIGHT
        // (8).
        paintFlags = (new int[] {
            4 | 32, 1 | 32, 8 | 32
        });
        backBuffer = null;
        startTime = 0L;
        selected = 8;
        frameCount = 0;
        dialogTexts = (new String[] {
            "\u543e\u4e43\u89e3\u826f\u4e00\u6b66\u592b,|\u8499\u543e\u4e3b\u4ee5\u624b\u8db3\u76f8\u5f85,|\u5b89\u80af\u80cc\u4e49\u6295\u654c\u56fd\u4e4e?|\u57ce\u82e5\u7834,\u6709\u6b7b\u800c\u5df2\u3002|\u7389\u53ef\u788e\u800c\u4e0d\u53ef\u6539\u5176\u767d,|\u7af9\u53ef\u711a\u800c\u4e0d\u53ef\u6bc1\u5176\u8282,|\u8eab\u867d\u6b92,|\u540d\u53ef\u5782\u4e8e\u7af9\u5e1b", 
            "\u6eda\u6eda\u957f\u6c5f\u4e1c\u901d\u6c34|\u6d6a\u82b1\u6dd8\u5c3d\u82f1\u96c4 |\u662f\u975e\u6210\u8d25\u8f6c\u5934\u7a7a |\u9752\u5c71\u4f9d\u65e7\u5728\u51e0\u5ea6\u5915\u9633\u7ea2 |\u767d\u53d1\u6e14\u6a35\u6c5f\u696e\u4e0a |\u60ef\u770b\u79cb\u6708\u6625\u98ce |\u4e00\u58f6\u6d4a\u9152\u559c\u76f8\u9022 |\u53e4\u4eca\u591a\u5c11\u4e8b\u90fd\u4ed8\u7b11\u8c08\u4e2d"
        });
        jumpIndex = 0;
        // Two rows of five strings.
        dialogLines = (new String[][] {
            {
                "\u957f\u5200", "\u9f99\u7eb9\u5200", "\u7384\u9ec4", "\u9752\u9f99\u5043\u6708", "\u7834\u5929"
            }, {
                "\u82b1\u4f1e", "\u7af9\u4f1e", "\u7075\u86c7", "\u8d64\u6708", "\u906e\u5929"
            }
        });
        arrowFrameA = 0;
        arrowFrameB = 0;
        maxScore = 0;
        hintText = "\u53f3\u8f6f\u952e\u8fdb\u5165\u5546\u5e97!";
        best = 0;
        cursorIndex = 0;
        loaded = false;
        kills = 0;
        ammo = 0;
        phase = 0;
        // Seven signed offsets, rising from -29 to 25 and then falling back to 20. The length
        // matches each row of frameSequences.
        cursorXs = (new byte[] {
            -29, -15, -5, 10, 20, 25, 20
        });
        chapter = 0;
        // Two rows of eight; both rows hold the same strings.
        helpText = (new String[][] {
            {
                "\u6b63\u7248\u6fc0\u6d3b", "\u73cd\u8d35\u7269\u54c1", "\u6b66\u5668\u4e0a\u9650", "\u5c5e\u6027\u4e0a\u9650", "\u8d2d\u4e70\u6b66\u795e", "\u751f\u547d\u4e0a\u9650", "\u653b\u51fb\u4e0a\u9650", "\u91cd\u51fb\u4e0a\u9650"
            }, {
                "\u6b63\u7248\u6fc0\u6d3b", "\u73cd\u8d35\u7269\u54c1", "\u6b66\u5668\u4e0a\u9650", "\u5c5e\u6027\u4e0a\u9650", "\u8d2d\u4e70\u6b66\u795e", "\u751f\u547d\u4e0a\u9650", "\u653b\u51fb\u4e0a\u9650", "\u91cd\u51fb\u4e0a\u9650"
            }
        });
        // Fifteen entries. '|' separates parts within an entry, and '||' leaves an empty part
        // between two separators.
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
        descriptions2 = (new String[] {
            "\u5f00\u542f\u6240\u6709\u5173\u5361\uff0c\u5f00\u542f\u6240\u6709\u6e38\u620f\u6a21\u5f0f\uff0c\u8d60\u9001\u6625\u79cb\u4e66\u3002", "\u8d2d\u4e70\u6240\u6709\u9970\u54c1\uff0c\u88c5\u5907\u9970\u54c1\u53ef\u4ee5\u63d0\u9ad8\u4e3b\u89d2\u80fd\u529b\u3002", "\u63d0\u5347\u6b66\u5668\u5347\u7ea7\u7684\u4e0a\u9650\u5230\u6700\u9ad8\u3002", "\u63d0\u5347\u4e3b\u89d2\u7684\u653b\u51fb\u529b\u3001\u751f\u547d\u503c\u3001\u91cd\u51fb\u7387\u4e09\u79cd\u5c5e\u6027\u7684\u5347\u7ea7\u4e0a\u9650\u3002", "\u8d2d\u4e70\u67d0\u4e00\u5173\u7684\u6b66\u795e\u8bc4\u4ef7\u3002\u5168\u5173\u5361\u6b66\u795e\u8bc4\u4ef7\u5373\u53ef\u83b7\u5f97\u65e0\u9650\u5fc5\u6740\u7684\u80fd\u529b\u3002",
            "\u96c6\u9f5020\u672c\u6625\u79cb\u5373\u53ef\u83b7\u5f97\u6700\u5f3a\u6b66\u5668\uff01"
        });
        // initArrays runs after every table above is assigned but before state exists. Inside it,
        // screenWidth, screenHeight, centerX and centerY still hold 0 and state is still null.
        initArrays();
        setFullScreenMode(true);
        midlet = gamemidlet;
        // this is passed to GameState before the constructor finishes. At this point sprites is
        // not yet built and startThread has not run.
        state = new GameState(this, midlet);
        // The four screen values are copied once as ints. Later changes to the fields of state are
        // not seen here. These copies cannot move above the GameState line, because state is null
        // there.
        screenWidth = state.screenWidth;
        screenHeight = state.screenHeight;
        centerX = state.centerX;
        centerY = state.centerY;
        randomizeOffsets();
        // sprites was set to null earlier in this constructor. This block is skipped only if
        // initArrays, the GameState constructor or randomizeOffsets assign it first.
        if(sprites == null)
        {
            // Both touch areas get hitCount and posY as their last two setBounds arguments. They
            // differ only in the first argument, 38 versus 180.
            hitCount = 25;
            posY = 55;
            // Two touch areas along the bottom of the screen
            sprites = new TouchArea[2];
            sprites[0] = new TouchArea();
            sprites[1] = new TouchArea();
            sprites[0].setBounds(38, 285, hitCount, posY);
            sprites[1].setBounds(180, 285, hitCount, posY);
        }
        // Kept last so that every assignment above is done before startThread runs.
        startThread();
    }

    GameState state;
    GameMIDlet midlet;
    public int screenWidth;
    public int screenHeight;
    public int centerX;
    public int centerY;
    /**
     * These instance fields hide the FullCanvas static constants of the same names. The
     * constructor gives them the same values, so both references yield the same key code.
     */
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
    Graphics graphics;
    DirectGraphics directGraphics;
    int scratch[];
    String loadingText;
    String menuItems[];
    public int priceTable[][];
    short altRowYs[];
    short rowYs[];
    String infoLines[];
    String labels[];
    int counterIndex;
    int index;
    int counter;
    int lives;
    Image images[][];
    Image backdrop;
    boolean flags[];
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
    public byte levelTags[];
    private short enemyX[];
    private short enemyY[][];
    public boolean dirty;
    TouchArea sprites[];
    int hitCount;
    int posY;
    private int textColor;
    private int cellSize;
    private int cardStyleA[][];
    private int cardStyleB[][];
    private int cardStyleC[][];
    private int blockMap[][];
    private int cardStyleE[][];
    private int imageIds[][];
    private byte levelEnemyTypes[][];
    public int animFrames[][][];
    public int blockRects[][][];
    private byte frameSequences[][];
    public byte flagMap[][];
    public int frameCursor[];
    private int delays[];
    Random random;
    public byte layerInfo[][][];
    public byte dataBlocks[][][];
    public String enhanceDescriptions[];
    public String hints[];
    private final int baseHealth;
    byte bonusTable[];
    public String itemTexts[];
    public byte palette[][];
    public String dialogs[][];
    int dx;
    int dy;
    private String descriptions[];
    String hints2[];
    public int frameOffsets[][][];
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
    int clipFlags[];
    int columnWidths[];
    int colors[];
    int regionFlags[][];
    int paintFlags[];
    Image backBuffer;
    long startTime;
    int selected;
    int frameCount;
    private String dialogTexts[];
    private int jumpIndex;
    String dialogLines[][];
    int arrowFrameA;
    int arrowFrameB;
    int maxScore;
    String hintText;
    int best;
    int cursorIndex;
    boolean loaded;
    int kills;
    /**
     * Public bytes, limited to -128 to 127.
     */
    public byte ammo;
    public byte phase;
    public byte cursorXs[];
    int chapter;
    String helpText[][];
    String messages[];
    String descriptions2[];
}
