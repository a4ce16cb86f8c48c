package game.tiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import game.Phone;

import org.junit.Test;

public class StartTest {

    /** Brings a freshly started game through splash, loading, sound question and title. */
    static GameState toMainMenu() {
        final GameState s = Phone.restart();
        Phone.await("the sound question", new Phone.Condition() {
            public boolean holds() {
                return s.currentState == GameState.SOUND_PROMPT;
            }
        }, 20);
        Phone.press(Phone.SOFT_LEFT);
        assertEquals(GameState.TITLE, s.currentState);
        Phone.await("the title's opening", new Phone.Condition() {
            public boolean holds() {
                return s.counters[0] > 45;
            }
        }, 10);
        Phone.press('5');
        assertEquals(GameState.MENU, s.currentState);
        return s;
    }

    @Test
    public void theStartShowsSplashThenLoadsThenReachesTheMainMenu() {
        final GameState s = Phone.restart();
        assertEquals(GameState.SPLASH, s.currentState);
        Phone.await("the loading bar", new Phone.Condition() {
            public boolean holds() {
                return s.currentState == GameState.LOADING;
            }
        }, 20);
        Phone.await("the sound question", new Phone.Condition() {
            public boolean holds() {
                return s.currentState == GameState.SOUND_PROMPT;
            }
        }, 20);
        for (int group = 0; group < 23; group++) {
            assertTrue("image group " + group, Phone.imagesLoaded(group));
        }
        toMainMenu();
        assertEquals("the highlight starts on the campaign", 3, Phone.state().menuItem);
    }

    @Test
    public void upAndDownMoveTheHighlightAndWrapRound() {
        final GameState s = toMainMenu();
        Phone.press(Phone.DOWN);
        assertEquals(4, s.menuItem);
        awaitScrollEnd(s);
        assertEquals("the chosen row sits under the highlight", 140, Phone.menuRowY(4));
        for (int i = 0; i < 5; i++) {
            Phone.press('2');
            awaitScrollEnd(s);
        }
        assertEquals("up from the first item wraps to the last", 10, s.menuItem);
        assertEquals(140, Phone.menuRowY(10));
        Phone.press('8');
        awaitScrollEnd(s);
        assertEquals(0, s.menuItem);
        assertEquals(140, Phone.menuRowY(0));
    }

    @Test
    public void aKeyDuringAScrollIsNotTaken() {
        final GameState s = toMainMenu();
        Phone.canvas().keyPressed(Phone.DOWN);
        Phone.canvas().keyPressed(Phone.DOWN);
        assertEquals(4, s.menuItem);
        awaitScrollEnd(s);
        assertEquals(140, Phone.menuRowY(4));
    }

    @Test
    public void hidingTheGamePausesItAndFiveReturns() {
        final GameState s = toMainMenu();
        Phone.hide();
        assertEquals(7, s.currentState);
        assertEquals(GameState.MENU, s.pausedState);
        Phone.press('5');
        assertEquals(GameState.MENU, s.currentState);
    }

    static void awaitScrollEnd(final GameState s) {
        Phone.await("the menu scroll to end", new Phone.Condition() {
            public boolean holds() {
                return s.scrollDirection == 0;
            }
        }, 5);
        assertTrue(s.scrollOffset == 0);
    }
}
