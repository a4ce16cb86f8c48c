package game.tiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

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

    /**
     * From a new game (on a phone without a save) through the select screen and the intro into
     * the level, past its opening dialog and, in level 0, the tutorial's question answered no.
     */
    static GameState enterLevel(int level) {
        return enterLevel(toMainMenu(), level);
    }

    /** From the main menu into the level, as enterLevel(level). */
    static GameState enterLevel(GameState s, int level) {
        s.stats[0][11] = level;
        choose(s, 3);
        assertEquals(GameState.SELECT, s.currentState);
        Phone.press(Phone.DOWN);
        for (int i = 0; i < level; i++) {
            Phone.press(Phone.RIGHT);
            Phone.frames(4);
        }
        Phone.press('5');
        assertEquals(GameState.INTRO, s.currentState);
        Phone.canvas().keyPressed('5');
        assertEquals("载入中", GameState.LEVEL_LOADING, s.currentState);
        Phone.canvas().keyReleased('5');
        waitFor(s, GameState.BATTLE, 5);
        skipDialog(s);
        if (!s.tutorialChosen) {
            Phone.press(Phone.RIGHT);
            Phone.press('5');
        }
        return s;
    }

    /** Reads a running story dialog to its end with the 0 key. */
    static void skipDialog(final GameState s) {
        while (s.dialogActive) {
            Phone.await("the dialog's strips", new Phone.Condition() {
                public boolean holds() {
                    return s.dialogReady || !s.dialogActive || s.dialogPhase == 2;
                }
            }, 5);
            if (s.dialogReady) {
                Phone.press('0');
            } else {
                Phone.frames(1);
            }
        }
    }

    /** Holds a key down for some frames, as a player walks. */
    static void hold(int keyCode, int frames) {
        Phone.canvas().keyPressed(keyCode);
        Phone.frames(frames);
        Phone.canvas().keyReleased(keyCode);
    }

    /** Stands each foe of the area, weakened, in front of the hero and strikes it down. */
    static void beatTheArea(final GameState s) {
        skipDialog(s);
        for (int round = 0; round < 40 && !s.areaCleared; round++) {
            for (int i = 0; i < s.units.length; i++) {
                Mover m = s.units[i];
                if (m.alive && m.energy > 0) {
                    m.energy = 1;
                    m.x = s.player.x + (s.player.facing == 0 ? 30 : -30);
                    m.y = s.player.y;
                    Phone.press('5');
                    Phone.frames(4);
                }
            }
            Phone.frames(8);
            if (s.currentState == GameState.PURSUE) {
                Phone.press('5');
            }
        }
        assertTrue("the area is cleared", s.areaCleared);
    }

    /** Beats every area of the running level, walking out of each, up to the result screen. */
    static void winTheLevel(final GameState s) {
        int areas = GameData.OFFICERS[s.stage].length;
        for (int a = 0; a < areas; a++) {
            final int next = a + 1;
            beatTheArea(s);
            if (next < areas) {
                assertTrue("the exit arrow", s.showOverlay);
                Phone.canvas().keyPressed(Phone.RIGHT);
                Phone.await("area " + next, new Phone.Condition() {
                    public boolean holds() {
                        return s.sub == next && s.transitionState == 0;
                    }
                }, 15);
                Phone.canvas().keyReleased(Phone.RIGHT);
            }
        }
        waitFor(s, GameState.RESULT, 5);
        Phone.await("the rating", new Phone.Condition() {
            public boolean holds() {
                return s.resultStats[8] < 0 && s.resultStats[9] <= 0 && !s.hardModeNotice;
            }
        }, 20);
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
