package game.tiles;

/**
 * Per-kind tables of the movers. Kinds 0 and 1 are the two heroes, 2 to 5 and 7 to 9 the foot
 * soldiers, officers and bosses, 6 the effects, and 10 to 12 the pickups lying on the ground.
 * States: 0 stand, 1 and 2 walk, 5 hit, 6 knocked down, 7 stunned, 8 getting up, 9 to 14 the
 * attack chain, 15 to 24 the heavy hits, 25 to 29 recovering, 30 and 31 the hit sparks drawn over
 * a struck mover, 32 the special attack.
 */
public class MoverData {

    static final int KINDS = 13;

    static final int STATES = 33;

    /** [kind][state][frame] = {pose, ticks}. */
    public static final short[][][][] frameSets = new short[KINDS][STATES][][];

    /** Per kind, its portrait frame in image group 13. */
    static final byte[] portraits = {0, 2, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14};

    static final int[] speedValues = {4, 4, 2, 2, 3, 3, 0, 2, 3, 3, 0, 0, 0};

    static final boolean[] solidFlags = {true, true, true, true, true, true, false, true, true,
        true, false, false, false};

    static final boolean[] flyingFlags = {false, false, false, false, false, false, true, false,
        false, false, false, false, false};

    /** [kind] = {x step per tick while walking across, y step while walking up or down}. */
    static final byte[][] moveSteps = {{6, 4}, {6, 4}, {3, 2}, {3, 2}, {4, 3}, {4, 3}, {0, 0},
        {3, 2}, {4, 2}, {4, 3}, {0, 0}, {0, 0}, {0, 0}};

    /**
     * [row] = {health, energy / 10}. A mover's dataIndex picks the row, and the same index picks
     * its name in GameData.names: 0 and 1 are the heroes, 2 to 5 foot soldiers, 6 to 47 officers.
     */
    static final short[][] stats = new short[49][];

    /** [kind][state][tick] = x step on that tick; after the end of a row the step is 0. */
    static final byte[][][] stateOffsets = new byte[KINDS][STATES][];

    static {
        for (int k = 0; k < KINDS; k++) {
            boolean hero = k < 2;
            for (int s = 0; s < STATES; s++) {
                frameSets[k][s] = frames(k, s, hero);
                stateOffsets[k][s] = offsets(s);
            }
        }
        for (int i = 0; i < stats.length; i++) {
            // soldiers are weak, officers grow with their place in the story
            stats[i] = new short[]{(short) (i < 2 ? 500 : i < 6 ? 40 + 20 * i : 150 + 20 * i),
                (short) (i < 2 ? 50 : i < 6 ? 4 + 2 * i : 15 + 2 * i)};
        }
    }

    private static short[][] frames(int kind, int state, boolean hero) {
        if (kind >= 10) {
            // a pickup only lies there
            return state == 0 || state == 6 ? row(new int[]{0}, 4) : new short[0][];
        }
        switch (state) {
            case 0: return row(new int[]{0}, 4);
            case 1: case 2: return row(new int[]{1, 0}, 2);
            case 3: case 4: return row(new int[]{0}, 2);
            case 5: return row(new int[]{3, 3}, 3);
            case 6: return row(new int[]{4, 4, 4, 4, 4, 4}, 4);
            case 7: return row(new int[]{3, 3, 3, 3, 3, 3}, 4);
            case 8: return row(new int[]{4, 0}, 3);
            case 9: return row(new int[]{2, 2, 0}, 2);
            case 10: case 11: case 12: return hero || kind == 2 ? row(new int[]{2, 2, 0}, 2) : new short[0][];
            case 15: case 16: case 17: return hero ? row(new int[]{2, 2, 2, 0}, 2) : new short[0][];
            case 25: case 26: case 27: case 28: case 29: return row(new int[]{0}, 2);
            case 30: case 31: return row(new int[]{5, 5, 5, 5, 5, 5}, 1);
            case 32: return hero ? row(new int[]{2, 5, 2, 5, 2, 5, 2, 0}, 2) : new short[0][];
            default: return new short[0][];
        }
    }

    private static short[][] row(int[] poses, int ticks) {
        short[][] r = new short[poses.length][];
        for (int i = 0; i < poses.length; i++) {
            r[i] = new short[]{(short) poses[i], (short) ticks};
        }
        return r;
    }

    private static byte[] offsets(int state) {
        switch (state) {
            case 5: return new byte[]{4, 3, 2, 1};
            case 6: return new byte[]{6, 5, 4, 3, 2, 1};
            case 9: case 10: case 11: case 12: return new byte[]{1, 1};
            case 15: case 16: case 17: return new byte[]{3, 3, 2};
            default: return new byte[0];
        }
    }
}
