package game.tiles;

import static org.junit.Assert.assertEquals;

import game.Phone;

/** Ways through the screens that the tests share. */
class Screens {

    /** Starts a game (on a phone without a save, unless told to keep it) and goes to the main menu. */
    static GameState toMainMenu(boolean keepSave) {
        GameState s = keepSave ? Phone.restartKeepingSave() : Phone.restart();
        waitFor(s, GameState.SOUND_PROMPT, 20);
        return throughTitle(s);
    }

    /** From the sound question, answered yes, past the title to the main menu. */
    static GameState throughTitle(final GameState s) {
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

    static GameState toMainMenu() {
        return toMainMenu(false);
    }

    /** Moves the main menu's highlight to the item and chooses it. */
    static void choose(final GameState s, int item) {
        while (s.menuItem != item) {
            Phone.press(Phone.DOWN);
            awaitScrollEnd(s);
        }
        Phone.press('5');
    }

    static void awaitScrollEnd(final GameState s) {
        Phone.await("the menu scroll to end", new Phone.Condition() {
            public boolean holds() {
                return s.scrollDirection == 0;
            }
        }, 5);
    }

    static void waitFor(final GameState s, final int screen, int seconds) {
        Phone.await("screen " + screen, new Phone.Condition() {
            public boolean holds() {
                return s.currentState == screen;
            }
        }, seconds);
    }
}
