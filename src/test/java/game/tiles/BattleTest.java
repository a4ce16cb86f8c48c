package game.tiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import game.Phone;

import org.junit.Test;

public class BattleTest {

    @Test
    public void theSelectScreenLeadsThroughTheIntroIntoTheLevel() {
        GameState s = Screens.enterLevel(0);
        assertEquals(0, s.stage);
        assertEquals(0, s.sub);
        assertEquals("关羽", 0, s.player.kind);
        assertTrue(s.units.length > 0);
        assertEquals(s.player.maxEnergy, s.player.energy);
    }

    @Test
    public void theKeysMoveTheHeroAndAStrikeTakesAFoesEnergy() {
        final GameState s = Screens.enterLevel(0);
        int x = s.player.x;
        Screens.hold(Phone.RIGHT, 8);
        assertTrue("right walks right", s.player.x > x);
        int y = s.player.y;
        Screens.hold('2', 6);
        assertTrue("2 walks up", s.player.y < y);
        final Mover foe = s.units[0];
        foe.x = s.player.x + 30;
        foe.y = s.player.y;
        final int energy = foe.energy;
        Phone.press('5');
        Phone.await("the strike to land", new Phone.Condition() {
            public boolean holds() {
                return foe.energy < energy;
            }
        }, 3);
        assertEquals(s.units[s.targetIndex], foe);
        assertTrue(s.comboCount >= 1);
        assertTrue(s.rage > 0);
    }

    @Test
    public void aClearedAreaShowsItsExitAndWalkingOutEntersTheNext() {
        final GameState s = Screens.enterLevel(0);
        Screens.beatTheArea(s);
        assertTrue(s.showOverlay);
        assertEquals(s.units.length, s.killCount);
        Phone.canvas().keyPressed(Phone.RIGHT);
        Phone.await("the next area", new Phone.Condition() {
            public boolean holds() {
                return s.sub == 1;
            }
        }, 15);
        Phone.canvas().keyReleased(Phone.RIGHT);
        assertFalse(s.areaCleared);
        assertFalse(s.areaHidden[1]);
    }

    @Test
    public void finishingALevelSavesItsRatingAndOpensTheNext() {
        final GameState s = Screens.enterLevel(0);
        Screens.winTheLevel(s);
        assertEquals(100, s.resultStats[1]);
        assertEquals(100, s.resultStats[2]);
        Phone.press('5');
        assertEquals(GameState.RANK_MENU, s.currentState);
        assertEquals(s.levelHighScores[0], s.currentScore);
        Phone.press(Phone.SOFT_RIGHT);
        Phone.press(Phone.SOFT_RIGHT);
        assertEquals(GameState.SELECT, s.currentState);
        GameState again = Phone.restartKeepingSave();
        assertEquals("level 1 is open", 1, again.stats[0][11]);
        assertTrue(again.levelHighScores[0] > 0);
        assertEquals(s.levelRanks[0], again.levelRanks[0]);
    }

    @Test
    public void aFallenHeroIsOfferedARevivalThatFailsUnpaid() {
        final GameState s = Screens.enterLevel(0);
        s.player.energy = 1;
        Mover foe = s.units[0];
        foe.x = s.player.x + 30;
        foe.y = s.player.y;
        s.cooldown[0] = 0;
        Phone.await("the offer of a revival", new Phone.Condition() {
            public boolean holds() {
                return s.currentState == GameState.SHOP;
            }
        }, 10);
        assertEquals(6, s.shopPage);
        assertEquals(0, s.challengeState);
        Phone.press(Phone.SOFT_LEFT);
        Phone.await("the purchase to end", new Phone.Condition() {
            public boolean holds() {
                return s.currentState == GameState.SHOP && s.shopPage == 14;
            }
        }, 5);
        Phone.press(Phone.SOFT_RIGHT);
        assertEquals(GameState.MENU, s.currentState);
    }

    @Test
    public void aLevelBehindTheFullVersionShowsTheActivationPage() {
        GameState s = Screens.toMainMenu();
        s.stats[0][11] = 4;
        Screens.choose(s, 3);
        Phone.press(Phone.DOWN);
        for (int i = 0; i < 3; i++) {
            Phone.press(Phone.RIGHT);
            Phone.frames(4);
        }
        assertEquals(3, s.selectedLevel);
        Phone.press('5');
        assertEquals(GameState.SHOP, s.currentState);
        assertEquals("正版激活", 1, s.shopPage);
        Phone.press(Phone.SOFT_RIGHT);
        assertEquals(GameState.SELECT, s.currentState);
    }
}
