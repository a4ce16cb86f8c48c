/*
 * Checks each main menu item, reached by its index: the about pages, the exit prompt, the sound
 * setting, the help guide, the rankings, the score upload, the portal exit, the shop, and saving
 * across a restart. A local score server on port 8765 is started once for the class and stopped
 * after it, and uploads reach it. One test stops it to force a failure and starts it again in
 * finally. toScorePage opens menu item 7 and moves to a score page, and awaitUpload waits until
 * uploadStatus leaves 1.
 */
package game.tiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import game.Phone;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import server.ScoreServer;

public class MainMenuTest {

    /**
     * Shared by all tests, and replaced when withoutTheScoreServerTheUploadFails starts a new one.
     */
    static ScoreServer server;

    @BeforeClass
    public static void startScoreServer() throws Exception {
        server = ScoreServer.start(8765);
    }

    @AfterClass
    public static void stopScoreServer() {
        server.stop();
    }

    @Test
    public void aboutShowsTheVersionThenTheCopyrightPage() {
        GameState s = Screens.toMainMenu();
        Screens.choose(s, 0);
        assertEquals(GameState.VERSION, s.currentState);
        Phone.press(Phone.SOFT_LEFT);
        assertEquals(GameState.PAGE, s.currentState);
        // Page 4 follows the version screen on the left soft key, and the right soft key goes back
        // to the menu.
        assertEquals(4, s.page);
        Phone.press(Phone.SOFT_RIGHT);
        assertEquals(GameState.MENU, s.currentState);
    }

    @Test
    public void exitAsksFirstAndYesEndsTheGame() {
        GameState s = Screens.toMainMenu();
        Screens.choose(s, 1);
        assertEquals(GameState.EXIT_PROMPT, s.currentState);
        // The prompt starts on its first answer, so 5 alone returns to the menu. LEFT moves to the
        // other answer, and then 5 ends the program, which shows as Phone.running turning false.
        Phone.press('5');
        assertEquals("否 is the first answer", GameState.MENU, s.currentState);
        Screens.choose(s, 1);
        Phone.press(Phone.LEFT);
        Phone.press('5');
        Phone.await("the MIDlet to exit", new Phone.Condition() {
            public boolean holds() {
                return !Phone.running();
            }
        }, 5);
    }

    @Test
    public void theSoundLevelIsChosenAndKeptInTheSave() {
        GameState s = Screens.toMainMenu();
        Screens.choose(s, 9);
        assertEquals(1, s.page);
        // After three RIGHT presses soundLevel reads 2, its top value.
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.RIGHT);
        assertEquals("大 is the loudest", 2, s.soundLevel);
        Phone.press(Phone.SOFT_RIGHT);
        assertEquals(GameState.MENU, s.currentState);
        // After a restart that keeps the save, the level reads back as 2. Answering the start-up
        // sound question with the right soft key then sets it to 0.
        s = Phone.restartKeepingSave();
        assertEquals(2, s.soundLevel);
        Screens.waitFor(s, GameState.SOUND_PROMPT, 20);
        Phone.press(Phone.SOFT_RIGHT);
        assertEquals("否 to the start-up question turns sound off", 0, s.soundLevel);
    }

    @Test
    public void helpPagesTurnAndLeadToTheGuideSections() {
        GameState s = Screens.toMainMenu();
        Screens.choose(s, 10);
        assertEquals(2, s.page);
        // LEFT on the first help page wraps to lastHelpPage, and RIGHT from there wraps back to 0.
        Phone.press(Phone.LEFT);
        assertEquals("left from the first help page wraps to the last", s.lastHelpPage, s.helpPage);
        Phone.press(Phone.RIGHT);
        assertEquals(0, s.helpPage);
        Phone.press('5');
        assertEquals(3, s.page);
        // UP from the first guide section lands on section 3, so the section list wraps too. 5
        // then opens that section on page 1.
        Phone.press(Phone.UP);
        assertEquals(3, s.guideSection);
        Phone.press('5');
        assertTrue(s.guideOpen);
        assertEquals(1, s.guidePage);
        Phone.press(Phone.RIGHT);
        assertEquals(2, s.guidePage);
        // RIGHT on page 2 of that section wraps back to page 1.
        Phone.press(Phone.RIGHT);
        assertEquals("the last section has two pages", 1, s.guidePage);
        // Each right soft key backs out one level: first the guide closes, then help page 2 gives
        // way to the menu.
        Phone.press(Phone.SOFT_RIGHT);
        assertFalse(s.guideOpen);
        Phone.press(Phone.SOFT_RIGHT);
        assertEquals(2, s.page);
        Phone.press(Phone.SOFT_RIGHT);
        assertEquals(GameState.MENU, s.currentState);
    }

    @Test
    public void theRankingsPageHasTwoTabs() {
        GameState s = Screens.toMainMenu();
        Screens.choose(s, 6);
        assertEquals(5, s.page);
        Phone.press(Phone.RIGHT);
        assertEquals(1, s.rankingTab);
        Phone.press(Phone.LEFT);
        assertEquals(0, s.rankingTab);
        Phone.press(Phone.SOFT_RIGHT);
        assertEquals(GameState.MENU, s.currentState);
    }

    @Test
    public void theQQNumberAndTotalScoreAreUploaded() {
        final GameState s = toScorePage(1);
        // The score is written straight into totalHighScore, so the server's stored best can be
        // compared with a known 37.
        s.totalHighScore = 37;
        Phone.press(Phone.SOFT_LEFT);
        assertEquals(GameState.QQ_INPUT, s.currentState);
        // The * key removes the last digit, so 1234567, then *, then 8 leaves 1234568.
        for (char c : "1234567*8".toCharArray()) {
            Phone.press(c);
        }
        assertEquals("* takes the last digit back", "1234568", s.inputText);
        Phone.press(Phone.SOFT_LEFT);
        awaitUpload(s);
        // Status 3 follows a successful upload. The server must then hold 37 as the best for that
        // number.
        assertEquals("积分上传成功", 3, s.uploadStatus);
        assertEquals(Integer.valueOf(37), server.bestOf("1234568"));
        // Leaving returns to page 6 and clears uploadStarted.
        Phone.press(Phone.SOFT_RIGHT);
        assertEquals(GameState.PAGE, s.currentState);
        assertEquals(6, s.page);
        assertFalse(s.uploadStarted);
    }

    @Test
    public void anEmptyQQNumberIsNotSent() {
        GameState s = toScorePage(1);
        Phone.press(Phone.SOFT_LEFT);
        // With nothing typed, * leaves the field empty. The left soft key then stays on the entry
        // screen and starts no upload.
        Phone.press('*');
        Phone.press(Phone.SOFT_LEFT);
        assertEquals(GameState.QQ_INPUT, s.currentState);
        assertFalse(s.uploadStarted);
        Phone.press(Phone.SOFT_RIGHT);
        assertEquals(6, s.page);
    }

    @Test
    public void withoutTheScoreServerTheUploadFails() {
        // The server is stopped so that the upload ends with status 2. finally starts it again
        // even when an assertion fails, so later tests and the stop in AfterClass still find a
        // running server.
        server.stop();
        try {
            GameState s = toScorePage(1);
            Phone.press(Phone.SOFT_LEFT);
            Phone.press('9');
            Phone.press('9');
            Phone.press('9');
            Phone.press('9');
            Phone.press('9');
            Phone.press(Phone.SOFT_LEFT);
            awaitUpload(s);
            assertEquals("上传失败", 2, s.uploadStatus);
            // After a failure, the left soft key returns to the entry screen with the typed digits
            // kept.
            Phone.press(Phone.SOFT_LEFT);
            assertEquals("继续 goes back to the number", GameState.QQ_INPUT, s.currentState);
            assertEquals("99999", s.inputText);
        } finally {
            try {
                server = ScoreServer.start(8765);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Test
    public void theQQCentreOpensThePortalAndTheGameEnds() {
        GameState s = Screens.toMainMenu();
        // Item 8 ends the program, and the controller must then be marked stopped.
        Screens.choose(s, 8);
        Phone.await("the MIDlet to exit", new Phone.Condition() {
            public boolean holds() {
                return !Phone.running();
            }
        }, 5);
        assertTrue(s.controller.stopped);
    }

    @Test
    public void aPurchaseGoesThroughBillingAndFailsUnpaid() {
        final GameState s = Screens.toMainMenu();
        Screens.choose(s, 5);
        assertEquals(GameState.SHOP, s.currentState);
        // Page 0 is the list, and 5 opens page 1. The left soft key there starts a purchase that,
        // with nothing paid, ends on page 14 with unlockFlags 31 and 32 still 0.
        assertEquals(0, s.shopPage);
        Phone.press('5');
        assertEquals("正版激活", 1, s.shopPage);
        Phone.press(Phone.SOFT_LEFT);
        Phone.await("the purchase to end", new Phone.Condition() {
            public boolean holds() {
                return s.currentState == GameState.SHOP;
            }
        }, 5);
        assertEquals("购买失败", 14, s.shopPage);
        assertEquals("the full version stays locked", 0, s.unlockFlags[32]);
        assertEquals(0, s.unlockFlags[31]);
        // Each right soft key steps back one page, from 14 to 1 and from 1 to 0, and then out to
        // the menu.
        Phone.press(Phone.SOFT_RIGHT);
        assertEquals(1, s.shopPage);
        Phone.press(Phone.SOFT_RIGHT);
        assertEquals(0, s.shopPage);
        Phone.press(Phone.SOFT_RIGHT);
        assertEquals(GameState.MENU, s.currentState);
    }

    @Test
    public void anOfferAlreadyOwnedCannotBeBought() {
        final GameState s = Screens.toMainMenu();
        // With unlockFlags[33] set, the left soft key on page 10 leaves the page unchanged and no
        // purchase starts.
        s.unlockFlags[33] = 1;
        Screens.choose(s, 5);
        Phone.press(Phone.DOWN);
        Phone.press('5');
        assertEquals(2, s.shopPage);
        Phone.press('5');
        assertEquals("饰品", 10, s.shopPage);
        Phone.press(Phone.SOFT_LEFT);
        assertEquals(GameState.SHOP, s.currentState);
        assertEquals(10, s.shopPage);
        Phone.press(Phone.SOFT_RIGHT);
        // The next offer, page 11, is not marked owned. Its purchase fails to page 14, and
        // purchasePage records 11 as the page it came from.
        Phone.press(Phone.DOWN);
        Phone.press('5');
        assertEquals("书籍", 11, s.shopPage);
        Phone.press(Phone.SOFT_LEFT);
        Phone.frames(3);
        assertEquals("the books are still on offer after an owned page: bought and failed", 14,
                s.shopPage);
        assertEquals(11, s.purchasePage);
    }

    @Test
    public void theSaveSurvivesARestart() {
        GameState s = Screens.enterLevel(0);
        // by keys alone: the hero walks to the foes and strikes until one falls
        Screens.hold(Phone.RIGHT, 15);
        for (int i = 0; i < 200 && s.stats[0][1] == 0; i++) {
            Phone.press('5');
        }
        int experience = s.stats[0][1];
        assertTrue("a foe's experience", experience > 0);
        assertTrue("the strikes counted in the combo", s.bestCombo >= 1);
        // The left soft key pauses the fight, and UP then 5 returns to the main menu before the
        // restart.
        Phone.press(Phone.SOFT_LEFT);
        Phone.press(Phone.UP);
        Phone.press('5');
        assertEquals("返回菜单", GameState.MENU, s.currentState);
        // recordsLoaded shows that the restart read the save, and the experience read back must
        // match what was earned.
        s = Phone.restartKeepingSave();
        assertTrue(s.recordsLoaded);
        assertEquals(experience, s.stats[0][1]);
    }

    /**
     * Opens menu item 7, which must show page 6, then presses RIGHT scorePage times. The assertion
     * requires scorePage to be the index reached.
     */
    static GameState toScorePage(int scorePage) {
        GameState s = Screens.toMainMenu();
        Screens.choose(s, 7);
        assertEquals(6, s.page);
        for (int i = 0; i < scorePage; i++) {
            Phone.press(Phone.RIGHT);
        }
        assertEquals(scorePage, s.scorePage);
        return s;
    }

    /**
     * Waits until uploadStatus leaves 1, so it returns on success (3) or on failure (2).
     */
    static void awaitUpload(final GameState s) {
        Phone.await("the upload to end", new Phone.Condition() {
            public boolean holds() {
                return s.uploadStatus != 1;
            }
        }, 10);
    }
}
