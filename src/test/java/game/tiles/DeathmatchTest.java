/*
 * Checks the wave mode behind main menu item 4. It stays locked until stats[0][11] reaches 3, and
 * it offers a hero picker whose heroes slide between choices. Waves follow once every foe has
 * fallen, and the best combo is stored in levelRanks[9] and kept across a restart. The tests write
 * stats, energy and foe positions directly only to shorten the fights.
 */
package game.tiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import game.Phone;

import org.junit.Test;

public class DeathmatchTest {

    @Test
    public void theModeOpensAfterLevelTwoAndLeftRightSwapTheHeroes() {
        final GameState s = Screens.toMainMenu();
        Screens.choose(s, 4);
        // With a new save the mode stays locked and message 53 shows. Setting stats[0][11] to 3
        // and pressing 5 again opens it from the same menu.
        assertEquals("未解锁模式！", GameState.MENU, s.currentState);
        assertEquals(53, s.messageId);
        s.stats[0][11] = 3;
        Phone.press('5');
        assertEquals(GameState.MODE_SELECT, s.currentState);
        assertEquals(0, s.modeHero);
        Phone.press(Phone.RIGHT);
        assertEquals(1, s.modeHero);
        // RIGHT picks hero 1 and sets slideDir to 1. The slide is done when slideStep reaches 7;
        // LEFT then goes back with slideDir -1.
        assertEquals(1, s.slideDir);
        Phone.await("the heroes' slide", new Phone.Condition() {
            public boolean holds() {
                return s.slideStep == 7;
            }
        }, 3);
        Phone.press(Phone.LEFT);
        assertEquals(0, s.modeHero);
        assertEquals(-1, s.slideDir);
        // Eight frames are given to each slide, one more than the 7 steps waited for above.
        Phone.frames(8);
        Phone.press(Phone.RIGHT);
        Phone.frames(8);
        Phone.press('5');
        Screens.waitFor(s, GameState.BATTLE, 5);
        // The battle kind must be 9 here, and the hero must be 1, the one picked.
        assertEquals(9, s.kind);
        assertEquals("貂蝉", 1, s.player.kind);
    }

    @Test
    public void wavesFollowUntilTheHeroFallsAndTheBestComboIsKept() {
        final GameState s = Screens.toMainMenu();
        s.stats[0][11] = 3;
        Screens.choose(s, 4);
        Phone.press('5');
        Screens.waitFor(s, GameState.BATTLE, 5);
        assertEquals(1, s.wave);
        // by keys: 5 until a foe is struck and stays the target, then the popup settles
        Phone.await("a foe struck", new Phone.Condition() {
            public boolean holds() {
                // Pressing inside the condition strikes again on every check, until a foe is held
                // as the target and the combo popup shows.
                Phone.press('5');
                Phone.frames(3);
                return s.targetIndex != -1 && s.comboVisible;
            }
        }, 20);
        Phone.await("the combo popup's slide", new Phone.Condition() {
            public boolean holds() {
                return !s.comboSliding;
            }
        }, 2);
        // settledPopupDraws counts draws of the settled popup, and counters[1] counts ticks. Over
        // 6 frames the popup must be drawn again, but at most once per tick plus one; for example,
        // 6 ticks allow up to 7 draws.
        int draws = Phone.settledPopupDraws(), ticks = s.counters[1];
        Phone.frames(6);
        assertTrue(s.targetIndex != -1 && s.comboVisible && Phone.settledPopupDraws() > draws);
        assertTrue("the combo popup once a frame",
                Phone.settledPopupDraws() - draws <= s.counters[1] - ticks + 1);
        // Each foe of the first wave gets 1 energy, is placed 30 units ahead of the hero and is
        // struck. The kill count must then equal the size of that wave.
        int first = s.units.length;
        for (int i = 0; i < first; i++) {
            Mover m = s.units[i];
            m.energy = 1;
            m.x = s.player.x + 30;
            m.y = s.player.y;
            Phone.press('5');
            Phone.frames(4);
        }
        Phone.await("the second wave", new Phone.Condition() {
            public boolean holds() {
                return s.wave == 2;
            }
        }, 10);
        assertEquals(first, s.killCount);
        int combo = s.bestCombo;
        assertTrue(combo >= 1);
        // The same one-blow setup as in the campaign lets a foe end the run. The result must then
        // be of type 1 and count the foes beaten.
        s.player.energy = 1;
        s.units[0].x = s.player.x + 30;
        s.units[0].y = s.player.y;
        s.cooldown[0] = 0;
        Screens.waitFor(s, GameState.RESULT, 15);
        assertEquals(1, s.resultType);
        assertEquals("enemies beaten", first, s.resultStats[1]);
        assertEquals(combo, s.levelRanks[9]);
        // resultStats[3] below zero and resultStats[4] at most zero mean the flashes are done.
        // Only then is 5 pressed, and it returns to the hero picker.
        Phone.await("the result's flashes", new Phone.Condition() {
            public boolean holds() {
                return s.resultStats[3] < 0 && s.resultStats[4] <= 0;
            }
        }, 10);
        Phone.press('5');
        assertEquals(GameState.MODE_SELECT, s.currentState);
        GameState again = Phone.restartKeepingSave();
        assertEquals("连击排行 keeps it", combo, again.levelRanks[9]);
    }
}
