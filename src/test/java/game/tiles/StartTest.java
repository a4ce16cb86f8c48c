/*
 * Checks the start-up sequence and the main menu's highlight. Splash, loading and the sound
 * question must come in that order, with all 23 image groups loaded. UP and DOWN wrap and leave
 * the chosen row at y 140, a key pressed during a scroll is not taken, and hiding the game pauses
 * it.
 */
package game.tiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import game.Phone;

import org.junit.Test;

public class StartTest {

    @Test
    public void theStartShowsSplashThenLoadsThenReachesTheMainMenu() {
        final GameState s = Phone.restart();
        assertEquals(GameState.SPLASH, s.currentState);
        Screens.waitFor(s, GameState.LOADING, 20);
        Screens.waitFor(s, GameState.SOUND_PROMPT, 20);
        // The image groups 0 to 22 must all be loaded by the time the sound question shows.
        for (int group = 0; group < 23; group++) {
            assertTrue("image group " + group, Phone.imagesLoaded(group));
        }
        Screens.throughTitle(s);
        assertEquals("the highlight starts on the campaign", 3, s.menuItem);
    }

    @Test
    public void upAndDownMoveTheHighlightAndWrapRound() {
        final GameState s = Screens.toMainMenu();
        Phone.press(Phone.DOWN);
        assertEquals(4, s.menuItem);
        Screens.awaitScrollEnd(s);
        assertEquals("the chosen row sits under the highlight", 140, Phone.menuRowY(4));
        // Five presses of 2 move up from item 4 to item 0 and then wrap to 10, the last item. 8
        // from item 10 wraps to 0.
        for (int i = 0; i < 5; i++) {
            Phone.press('2');
            Screens.awaitScrollEnd(s);
        }
        assertEquals("up from the first item wraps to the last", 10, s.menuItem);
        assertEquals(140, Phone.menuRowY(10));
        Phone.press('8');
        Screens.awaitScrollEnd(s);
        assertEquals(0, s.menuItem);
        assertEquals(140, Phone.menuRowY(0));
    }

    @Test
    public void aKeyDuringAScrollIsNotTaken() {
        final GameState s = Screens.toMainMenu();
        // A second DOWN pressed while the first scroll runs is dropped, so the highlight moves
        // only one item, from 3 to 4.
        Phone.canvas().keyPressed(Phone.DOWN);
        Phone.canvas().keyPressed(Phone.DOWN);
        assertEquals(4, s.menuItem);
        Screens.awaitScrollEnd(s);
        assertEquals(140, Phone.menuRowY(4));
    }

    @Test
    public void hidingTheGamePausesItAndFiveReturns() {
        final GameState s = Screens.toMainMenu();
        Phone.hide();
        // Hiding switches to state 7 and keeps MENU in pausedState, and 5 then resumes the menu.
        assertEquals(7, s.currentState);
        assertEquals(GameState.MENU, s.pausedState);
        Phone.press('5');
        assertEquals(GameState.MENU, s.currentState);
    }
}
