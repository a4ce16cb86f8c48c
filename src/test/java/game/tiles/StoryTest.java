/*
 * Follows the opening of level 0 and the menus inside a fight: the opening dialog and how it holds
 * the fight, the tutorial's key hints, the pause menu, upgrades paid in experience, a worn
 * accessory, and the ending of the last level. toOpeningDialog stops as soon as the battle begins,
 * with the dialog unread, so tests can examine it. The other tests use Screens.enterLevel, which
 * reads the dialog through and declines the tutorial. Experience, levels and unlocks are written
 * into stats and unlockFlags to reach each case quickly.
 */
package game.tiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import game.Phone;

import org.junit.Test;

public class StoryTest {

    /** Into level 0 up to its opening dialog. */
    static GameState toOpeningDialog() {
        GameState s = Screens.toMainMenu();
        Screens.choose(s, 3);
        // The two presses of 5 pass the select screen and the intro. The wait ends at BATTLE, with
        // the dialog still open.
        Phone.press('5');
        Phone.press('5');
        Screens.waitFor(s, GameState.BATTLE, 5);
        return s;
    }

    @Test
    public void aDialogShowsItsLinesOnZeroAndGivesWayToTheFight() {
        final GameState s = toOpeningDialog();
        assertTrue(s.dialogActive);
        assertEquals(0, s.dialogId);
        Phone.await("the strips to slide in", new Phone.Condition() {
            public boolean holds() {
                return s.dialogReady;
            }
        }, 5);
        int x = s.player.x;
        Screens.hold(Phone.RIGHT, 5);
        // While the dialog runs, holding RIGHT for 5 frames must leave the hero's x unchanged.
        assertEquals("the fight waits for the dialog", x, s.player.x);
        Phone.press('0');
        assertEquals(1, s.dialogLine);
        Phone.press('0');
        Phone.await("the strips to slide out", new Phone.Condition() {
            public boolean holds() {
                return !s.dialogActive;
            }
        }, 5);
        assertEquals(2, s.storyStep);
    }

    @Test
    public void theTutorialAsksFirstThenHintsUntilEachKeyIsUsed() {
        final GameState s = toOpeningDialog();
        Screens.skipDialog(s);
        assertFalse("是否开启教学?", s.tutorialChosen);
        // skipDialog ends at the tutorial question. Here 5 accepts it, whereas enterLevel presses
        // RIGHT before 5.
        Phone.press('5');
        assertTrue(s.tutorialChosen);
        assertTrue(s.hintsEnabled);
        assertTrue(s.hintTimers[0] > 0);
        assertTrue("the key-icon cursor", s.showCursor);
        // 6 is held down, not tapped, so it is still down when 1 opens the map. Walking sets hint
        // 0 to -1 and starts hint 10.
        Phone.canvas().keyPressed('6');
        Phone.frames(4);
        assertEquals("walking ends the first step", -1, s.hintTimers[0]);
        assertTrue("按1键可以查看本关地图", s.hintTimers[10] > 0);
        Phone.press('1');
        assertEquals(GameState.STAGE_MAP, s.currentState);
        assertEquals(-1, s.hintTimers[10]);
        // 6 is released while the map shows. After returning to the fight, 10 frames must leave x
        // unchanged.
        Phone.canvas().keyReleased('6');
        Phone.press(Phone.SOFT_RIGHT);
        assertEquals(GameState.BATTLE, s.currentState);
        int x = s.player.x;
        Phone.frames(10);
        assertEquals("6 let go on the map does not walk on", x, s.player.x);
    }

    @Test
    public void theLeftSoftKeyPausesTheFightAndItsMenuResumesIt() {
        final GameState s = Screens.enterLevel(0);
        Phone.press(Phone.SOFT_LEFT);
        assertEquals(GameState.PAUSE, s.currentState);
        // Two DOWN presses reach the settings item, page 1. Hiding there pauses with the page
        // remembered, so 5 goes back to the page, and its right soft key returns to the fight's
        // pause menu.
        Phone.press(Phone.DOWN);
        Phone.press(Phone.DOWN);
        Phone.press('5');
        assertEquals("游戏设置", 1, s.page);
        Phone.hide();
        assertEquals(GameState.PAUSE, s.currentState);
        Phone.press('5');
        assertEquals("back to the page", GameState.PAGE, s.currentState);
        Phone.press(Phone.SOFT_RIGHT);
        assertEquals(GameState.PAUSE, s.currentState);
        assertEquals("the fight's pause menu", GameState.BATTLE, s.pausedState);
        Phone.press('5');
        assertEquals("返回游戏", GameState.BATTLE, s.currentState);
        // Hiding during the fight pauses with BATTLE kept. UP then 5 returns to the main menu
        // instead of resuming.
        Phone.hide();
        assertEquals(GameState.PAUSE, s.currentState);
        assertEquals(GameState.BATTLE, s.pausedState);
        Phone.press(Phone.UP);
        Phone.press('5');
        assertEquals("返回菜单", GameState.MENU, s.currentState);
    }

    @Test
    public void anUpgradeSpendsExperienceAndStrengthensTheHero() {
        final GameState s = Screens.enterLevel(0);
        // 1000 experience is written so the upgrades can be paid for. The first press takes
        // upgradeCost[0][1], raises stats[0][2] to 2 and adds 100 to the maximum energy.
        s.stats[0][1] = 1000;
        int life = s.player.maxEnergy;
        Phone.press(Phone.SOFT_RIGHT);
        assertEquals(GameState.GAME_MENU, s.currentState);
        Phone.press(Phone.DOWN);
        Phone.press('5');
        assertEquals("人物升级", GameState.LEVEL_UP, s.currentState);
        Phone.press('5');
        int cost = GameData.upgradeCost[0][1];
        assertEquals(2, s.stats[0][2]);
        assertEquals(1000 - cost, s.stats[0][1]);
        assertEquals(life + 100, s.player.maxEnergy);
        Phone.press(Phone.RIGHT);
        int attack = s.player.attack;
        Phone.press('5');
        assertEquals(2, s.stats[0][3]);
        assertTrue(s.player.attack > attack);
        // Two more presses stop at attack level 3. With 5000 experience a further press still
        // shows the upgrade hint, so the cap does not come from a lack of experience.
        Phone.press('5');
        Phone.press('5');
        assertEquals("the attack cap of three without the purchase", 3, s.stats[0][3]);
        s.stats[0][1] = 5000;
        Phone.press('5');
        assertEquals(GameState.UPGRADE_HINT, s.currentState);
        assertEquals(3, s.stats[0][3]);
        Phone.press(Phone.SOFT_RIGHT);
        assertFalse(s.maxed);
        // maxed stays false while stats[0][2], [3] and [4] are 20 but stats[0][12] is below 20.
        // After a paint, setting stats[0][12] to 20 as well turns maxed true within two frames.
        s.stats[0][2] = s.stats[0][3] = s.stats[0][4] = 20;
        Phone.frames(2);
        assertFalse("the weapon can still go up", s.maxed);
        Phone.paint();
        s.stats[0][12] = 20;
        Phone.frames(2);
        assertTrue("经验：----, nothing left to upgrade", s.maxed);
        Phone.press(Phone.SOFT_RIGHT);
        Phone.press(Phone.SOFT_RIGHT);
        assertEquals(GameState.BATTLE, s.currentState);
    }

    @Test
    public void notEnoughExperienceLeavesTheLevel() {
        final GameState s = Screens.enterLevel(0);
        // 30 experience is not enough for the first step. 5 puts all 30 into stats[0][17] and
        // keeps the level at 1, and the next 5 shows message 11.
        s.stats[0][1] = 30;
        Phone.press(Phone.SOFT_RIGHT);
        Phone.press(Phone.DOWN);
        Phone.press('5');
        Phone.press('5');
        assertEquals(1, s.stats[0][2]);
        assertEquals("what there was is put towards it", 30, s.stats[0][17]);
        assertEquals(0, s.stats[0][1]);
        Phone.press('5');
        assertEquals("经验值不足！", 11, s.messageId);
    }

    @Test
    public void anEarnedAccessoryIsWornIntoTheFight() {
        final GameState s = Screens.toMainMenu();
        // stats[0][21] set to 1 marks the accessory as earned. UP on the intro moves from option 1
        // to option 0.
        s.stats[0][21] = 1;
        Screens.choose(s, 3);
        Phone.press('5');
        assertEquals(GameState.INTRO, s.currentState);
        Phone.press(Phone.UP);
        assertEquals("饰品", 0, s.introOption);
        Phone.press('5');
        assertEquals(GameState.ACCESSORY, s.currentState);
        // After UP and 5 selectedSkill reads 3. Two more UP presses and 5 set it to 0, which is
        // then worn into the fight.
        Phone.press(Phone.UP);
        Phone.press('5');
        assertEquals("玄武玉 is not earned", 3, s.selectedSkill);
        Phone.press(Phone.UP);
        Phone.press(Phone.UP);
        Phone.press('5');
        assertEquals("武圣印", 0, s.selectedSkill);
        Phone.press(Phone.SOFT_RIGHT);
        assertEquals("出战", 1, s.introOption);
        Phone.press('5');
        Screens.waitFor(s, GameState.BATTLE, 5);
        Screens.skipDialog(s);
        assertEquals(0, s.selectedSkill);
        // The maximum energy must be 700, which is 400 plus 100 plus 200 for the accessory.
        assertEquals("life + 200", 400 + 100 + 200, s.player.maxEnergy);
    }

    @Test
    public void theLastLevelEndsWithTheCreditsAndTheHerosPoem() {
        GameState s = Screens.toMainMenu();
        // the full version, as if it had been bought: set by the test alone
        s.unlockFlags[32] = 1;
        // enterLevel writes 8 into stats[0][11] and moves the select screen to level 8, which the
        // full-version flag makes playable.
        final GameState g = Screens.enterLevel(s, 8);
        assertEquals(8, g.stage);
        Screens.winTheLevel(g);
        // 5 leaves the rating, and RIGHT then the right soft key lead to VICTORY, where
        // stats[0][23] must be 1.
        Phone.press('5');
        Phone.press(Phone.RIGHT);
        Phone.press(Phone.SOFT_RIGHT);
        assertEquals(GameState.VICTORY, g.currentState);
        assertEquals("凝神宝珠 for the whole campaign", 1, g.stats[0][23]);
        Screens.waitFor(g, GameState.POEM, 10);
        Phone.await("the poem to show", new Phone.Condition() {
            public boolean holds() {
                // The poem is fully shown once revealWidth reaches the screen width, and 0 then
                // returns to the main menu.
                return g.revealWidth >= g.screenWidth;
            }
        }, 15);
        Phone.press('0');
        assertEquals(GameState.MENU, g.currentState);
    }
}
