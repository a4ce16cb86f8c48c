/*
 * Drives the campaign with key presses and frame steps, then checks the battle state that
 * GameState exposes. It covers entering a level, chained strikes, a foe striking more than once,
 * finishing a level and saving its rating, the revival offer after the hero falls, and the
 * activation page for a level that is not open. Each test starts a new game through Screens. It
 * then alternates Phone.press or Phone.frames with assertions on the same GameState object.
 */
package game.tiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import game.Phone;

import org.junit.Test;

public class BattleTest {

    @Test
    public void theSelectScreenLeadsThroughTheIntroIntoTheLevel() {
        // enterLevel(0) starts without a save, so the hero of kind 0 is expected. Energy equal to
        // its maximum means the hero enters the fight undamaged.
        GameState s = Screens.enterLevel(0);
        assertEquals(0, s.stage);
        assertEquals(0, s.sub);
        assertEquals("关羽", 0, s.player.kind);
        assertTrue(s.units.length > 0);
        assertEquals(s.player.maxEnergy, s.player.energy);
    }

    /** Played by keys alone, as a player plays: no foe is placed and no energy written. */
    @Test
    public void chainedStrikesEndStandingAndAFoeStrikesAStandingHeroAgain() {
        final GameState s = Screens.enterLevel(0);
        // Four presses of 5 must step the hero through strike states 9, 10, 11 and 12, and then
        // RIGHT must move it. The second chain checks that 5 then 3 give states 9 and 15, and that
        // key 2 walks, which chain detects by y falling.
        chain(s, new int[]{'5', '5', '5', '5'}, new int[]{9, 10, 11, 12}, Phone.RIGHT);
        chain(s, new int[]{'5', '3'}, new int[]{9, 15}, '2');
        // blows[0] counts drops in energy and blows[1] holds the last energy seen. They are array
        // cells so that the anonymous Condition can update them.
        final int[] blows = {0, s.player.energy};
        Phone.await("a foe's blows, more than one from a foe", new Phone.Condition() {
            public boolean holds() {
                if (s.player.energy < blows[1]) {
                    blows[0]++;
                }
                blows[1] = s.player.energy;
                // The wait ends once energy has dropped more times than there are foes, so at
                // least one foe must have struck twice. For example, with 3 foes it needs 4
                // separate drops within the limit of 40.
                return blows[0] > s.units.length;
            }
        }, 40);
    }

    /** Presses each key once the strike before it has begun; then the hero stands and walks. */
    static void chain(final GameState s, int[] keys, int[] strikes, int walkKey) {
        // Each key is pressed only after the strike before it has been reached, so keys[i] is
        // checked against strikes[i]. The two arrays must be the same length.
        for (int i = 0; i < keys.length; i++) {
            final int strike = strikes[i];
            Phone.press(keys[i]);
            Phone.await("strike " + strike, new Phone.Condition() {
                public boolean holds() {
                    return s.player.state == strike;
                }
            }, 2);
        }
        Phone.await("the hero to stand again", new Phone.Condition() {
            public boolean holds() {
                return s.player.state == GameState.STAND;
            }
        }, 3);
        // The position is recorded before walking. The assertion accepts a move right (x grows) or
        // up (y shrinks), so one helper serves both RIGHT and 2.
        int x = s.player.x, y = s.player.y;
        Screens.hold(walkKey, 4);
        assertTrue("a walk key walks", s.player.x > x || s.player.y < y);
    }

    @Test
    public void finishingALevelSavesItsRatingAndOpensTheNext() {
        final GameState s = Screens.enterLevel(0);
        Screens.winTheLevel(s);
        // winTheLevel returns on the rating screen, where resultStats[1] and [2] must read 100 for
        // a level beaten this way.
        assertEquals(100, s.resultStats[1]);
        assertEquals(100, s.resultStats[2]);
        // 5 leaves the result for the ranking menu, where the level's stored best score must equal
        // the score just made.
        Phone.press('5');
        assertEquals(GameState.RANK_MENU, s.currentState);
        assertEquals(s.levelHighScores[0], s.currentScore);
        Phone.press(Phone.SOFT_RIGHT);
        Phone.press(Phone.SOFT_RIGHT);
        assertEquals(GameState.SELECT, s.currentState);
        // The restart reloads the saved records. Level 1 being open (stats[0][11] at 1), together
        // with the kept best score and rank, shows that the win was written to the save.
        GameState again = Phone.restartKeepingSave();
        assertEquals("level 1 is open", 1, again.stats[0][11]);
        assertTrue(again.levelHighScores[0] > 0);
        assertEquals(s.levelRanks[0], again.levelRanks[0]);
    }

    @Test
    public void aFallenHeroIsOfferedARevivalThatFailsUnpaid() {
        final GameState s = Screens.enterLevel(0);
        // Energy 1, a foe placed 30 units ahead and the first cooldown slot cleared set up one
        // blow that fells the hero.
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
        // The left soft key starts the purchase. With nothing paid it ends on page 14, and the
        // right soft key then leaves for the main menu, not the fight.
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
        // Writing 4 into stats[0][11] lets the select screen reach level 3. The test expects that
        // level to lead to shop page 1 instead of the intro.
        s.stats[0][11] = 4;
        Screens.choose(s, 3);
        Phone.press(Phone.DOWN);
        // Three RIGHT presses, with 4 frames after each, move the selection from level 0 to level
        // 3.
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
