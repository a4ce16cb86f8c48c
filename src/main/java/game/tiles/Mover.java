/*
 * Holds one actor's position, state machine and animation, using per-kind tables from MoverData.
 * setup loads a kind's frames and flags and calls resetState, which starts state 0 and reloads
 * health and energy from the stats row. Each tick, update can force or redirect the requested
 * state, advances the current frame through tickFrame, and then switches state when the request
 * passes its priority rules. tickFrame calls move, which shifts x and y by the state's step or
 * offset table, and revertMove restores the position saved before that move.
 */
package game.tiles;

public class Mover {

    public int reserved;

    public int x, y, kind, facing, mirrorDir;

    public int stepCount = 0;

    public short[][][] frames;

    public static final byte STATE_ONE = 1;
    public static final byte STATE_ZERO = 0;
    public static final byte STATE_ONE_B = 1;
    public static final byte STATE_ZERO_B = 0;
    public static final byte STATE_ZERO_C = 0;
    public static final byte STATE_ONE_C = 1;
    public static final byte STATE_TWO = 2;
    public static final byte STATE_THREE = 3;
    public static final byte STATE_FOUR = 4;
    public static final byte STATE_FIVE = 5;
    public static final byte STATE_SIX = 6;
    public static final byte STATE_SEVEN = 7;
    public static final byte STATE_EIGHT = 8;
    public static final byte STATE_NINE = 9;
    public static final byte STATE_TEN = 10;
    public static final byte STATE_ELEVEN = 11;
    public static final byte STATE_TWELVE = 12;
    public static final byte STATE_THIRTEEN = 13;
    public static final byte STATE_FOURTEEN = 14;
    public static final byte STATE_FIFTEEN = 15;
    public static final byte STATE_SIXTEEN = 16;
    public static final byte STATE_SEVENTEEN = 17;
    public static final byte STATE_EIGHTEEN = 18;
    public static final byte STATE_NINETEEN = 19;
    public static final byte STATE_TWENTY = 20;
    public static final byte STATE_TWENTY_ONE = 21;
    public static final byte STATE_TWENTY_TWO = 22;
    public static final byte STATE_TWENTY_THREE = 23;
    public static final byte STATE_TWENTY_FOUR = 24;
    public static final byte STATE_TWENTY_FIVE = 25;
    public static final byte STATE_TWENTY_SIX = 26;
    public static final byte STATE_TWENTY_SEVEN = 27;
    public static final byte STATE_TWENTY_EIGHT = 28;
    public static final byte STATE_TWENTY_NINE = 29;
    public static final byte STATE_THIRTY = 30;
    public static final byte STATE_THIRTY_ONE = 31;
    public static final byte STATE_THIRTY_TWO = 32;

    // priority of each state; a state change happens only to a higher priority
    private static byte[] statePriority = new byte[]{10, 1, 1, 2, 2, 82, 90,
            89, 85, 70, 70, 70, 70, 70, 70, 71, 71,
            71, 71, 71, 71, 71, 71, 71, 71, 20,
            20, 20, 20, 20, 20, 20, 80};

    public boolean running = true;

    public boolean blocked = false;

    public byte lastDirection = -1;

    /**
     * Set to maxTimer by resetState; update lowers it once when energy is gone, so the forced
     * switch to state 6 happens only on that first tick.
     */
    public int timer = 16;

    public int maxTimer;

    public int startCounter = 0;

    public byte moveDir = 0;

    public byte delay = 0;

    public int cooldown;

    public int spawnX;

    public int pivot;

    public int pending = 0;

    public int hitCount = 0;

    public int score = 0;

    public int lives = 0;

    public int slideY = 0;

    public int slideX = 0;

    public int jumpForce = 0;

    public int ammo = 0;

    public byte lastInput = -1;

    boolean paused = false;

    public byte portrait = -1;

    // previous X
    public int prevX = 0;

    // previous Y
    public int prevY = 0;

    public boolean solid = false;

    public boolean flying = false;

    public int frameTimer = -1;

    public int frameIndex = -1;

    /**
     * Ticks since the last state change; move uses it to index the per-state offset tables.
     */
    public int frameCounter = 0;

    public short tileIndex = -1;

    public short dataIndex = -1;

    public int combo = 0;

    public boolean alive = false;

    public int speedValue = -1;

    public int health = 0;

    public boolean hidden = false;

    public int dirX;

    public int dirY;

    public int state;

    public byte animPhase = 0;

    public byte animFlag = 0;

    public int savedX;

    public int savedY;

    /**
     * Lowered on each tick that does not finish an animation, but only while expiring is true.
     */
    public int lifeTimer = -1;

    public int kills = 0;

    public boolean expiring = false;

    public boolean dead = false;

    /**
     * Turns a direction index into a sign: index 0 gives +1 and index 1 gives -1, for facing,
     * mirrorDir, dirX and dirY.
     */
    private byte[] signs;

    public int maxEnergy, baseEnergy;

    public int energy;

    /**
     * State entered when the current state's last frame has run out.
     */
    public int returnState;

    // what the canvas shows of a fighter beside its energy: the bar that trails behind energy
    // after a hit, and the attack and heavy-hit chance in percent
    public int trailingHp, attack, critChance;

    public Mover() {
        signs = new byte[]{1, -1};
    }

    /**
     * Uses state 0. Kinds above 9 start expiring, so their lifeTimer counts down on every tick.
     */
    public void setup(int kind, int mode, int dataIndex, int startX, int startY) {
        x = startX;
        y = startY;

        this.kind = kind;
        frames = MoverData.frameSets[kind];

        this.dataIndex = (short) dataIndex;
        portrait = MoverData.portraits[kind];

        speedValue = MoverData.speedValues[kind];

        resetState(0, startX, startY);

        solid = MoverData.solidFlags[kind];
        flying = MoverData.flyingFlags[kind];
        blocked = false;
        if (kind > 9) {
            expiring = true;
        }
    }

    public void resetState(int state, int startX, int startY) {
        hidden = false;

        this.state = state;
        frameIndex = 0;
        // frames[state][i][1] is the tick count loaded into frameTimer for frame i, so every state
        // used needs at least one frame.
        frameTimer = frames[state][0][1];
        frameCounter = 0;
        maxTimer = kind == 0 || kind == 1 ? 50 : 16;
        timer = maxTimer;
        running = true;
        // Without a stats row the method stops here, so health, energy, position and the animation
        // fields keep their old values.
        if (dataIndex == -1) {
            return;
        }
        try {
            health = MoverData.stats[dataIndex][0];
        } catch (RuntimeException runtimeexception) {
            runtimeexception.printStackTrace();
        }
        try {
            baseEnergy = MoverData.stats[dataIndex][1] * 10;
        } catch (RuntimeException runtimeexception) {
            runtimeexception.printStackTrace();
        }
        // A stats value of 12 gives energy 120. If a lookup above failed, baseEnergy keeps its
        // previous value and both energy fields take that.
        energy = maxEnergy = baseEnergy;
        x = startX;
        y = startY;

        animPhase = 0;
        animFlag = 0;
    }

    public void update(int stateIdx) {
        if (energy <= 0 && timer == maxTimer) {
            if (state != 6) {
                if (stateIdx != 6) {
                    stateIdx = 6;
                }
            }
            timer--;
        }

        // A requested state from 10 up that has no frames falls back to 9.
        if (stateIdx >= 10 && frames[stateIdx].length == 0) {
            stateIdx = 9;
        }

        // Kinds 0 and 1 may enter state 1 or 2 from state 0 or states 25–29, even though those
        // states have higher priority (10 and 20, against 1 and 2).
        if (kind < 2 && (stateIdx == 1 || stateIdx == 2)) {
            if (state == 25 || state == 26 || state == 27 || state == 28 || state == 29 || state == 0) {
                changeState(stateIdx);
            }
        }
        // Frames advance before the priority switch below, so a state chosen there first moves on
        // the next tick.
        tickFrame();
        // Requesting state 5 while in it restarts it from frame 0.
        if (stateIdx == 5 && stateIdx == state) {
            changeState(stateIdx);
        }
        // A request for 6 (priority 90) interrupts state 9 (70), but a request for 1 (priority 1)
        // cannot interrupt state 0 (10).
        if (statePriority[stateIdx] > statePriority[state]) {
            changeState(stateIdx);
        }
        // State 7 restarts on repeat requests for kinds above 1 while energy remains.
        if (state == 7 && stateIdx == 7 && kind > 1 && energy > 0) {
            changeState(stateIdx);
        }
        // Kind 2 in state 11, when state 11 is also its returnState, takes any request after frame
        // 1, even a lower-priority one.
        if (kind == 2 && state == 11 && returnState == 11 && frameIndex > 1) {
            changeState(stateIdx);
        }
    }

    private void changeState(int stateIdx) {
        // While blocked, a change that neither leaves nor enters state 8 goes to state 0 instead.
        if (blocked && state != 8 && stateIdx != 8) {
            stateIdx = 0;
        }
        state = stateIdx;
        frameIndex = 0;
        frameTimer = frames[stateIdx][0][1];
        frameCounter = 0;
        lastInput = -1;
        // Records the position at which the new state began.
        savedX = x;
        savedY = y;
    }

    private void tickFrame() {
        if (!dead) {
            if (frameTimer <= 0) {
                frameIndex++;
                // After the last frame the actor enters returnState. This path returns early, so
                // frameTimer, delay and lifeTimer are not lowered on that tick.
                if (frameIndex >= frames[state].length) {
                    changeState(returnState);
                    move();
                    frameCounter++;
                    return;
                }
                frameTimer = frames[state][frameIndex][1];
            }
            frameTimer--;
            delay--;
            if (expiring) {
                lifeTimer--;
            }
            move();
            frameCounter++;
        }
    }

    private void move() {
        prevX = x;
        prevY = y;
        switch (this.state) {
            case 1:
                // State 1 steps horizontally by the kind's x step and state 2 vertically by its y
                // step, with dirX and dirY choosing the sign.
                x += MoverData.moveSteps[kind][0] * signs[dirX];
                break;

            case 2:
                y += MoverData.moveSteps[kind][1] * signs[dirY];
                break;

            case 5:
            case 6:
                // States 5 and 6 take their sign from mirrorDir rather than facing. Once
                // frameCounter passes the end of the offset table they add 0, so the actor stays
                // put.
                int flen = MoverData.stateOffsets[kind][state].length;
                x += signs[mirrorDir] * ((frameCounter < flen) ? MoverData.stateOffsets[kind][state][frameCounter] : 0);
                break;

            case 8:
                break;

            default:
                // Other states except 8 follow their offset table in the facing direction; state 8
                // does not move at all.
                int flen1 = MoverData.stateOffsets[kind][state].length;
                x += signs[facing] * ((frameCounter < flen1) ? MoverData.stateOffsets[kind][state][frameCounter] : 0);
                break;
        }

        // In state 6, horizontal motion also adds slideY to y and pulls x back by slideX against
        // facing. For example, with facing 0, offset 3 and slideX 1, x moves by +2.
        if (state == 6 && prevX != x){
            y += slideY;
            x -= signs[facing] * slideX;
        }
    }

    public void revertMove() {
        // Undoes only the latest move, since prevX and prevY are overwritten at the start of every
        // move.
        x = prevX;
        y = prevY;
    }
}
