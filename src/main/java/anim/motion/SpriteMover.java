/*
 * Drives one character's animation and movement one tick at a time. setupFrame copies per-type
 * frame, speed and flag data from CharacterData and calls resetFrame, which must run before any
 * tick because advance and tickFrame read frames and frameTime. Each advance call may override the
 * requested state, lets tickFrame count down the current frame and move the position through
 * applyStep, then applies priority and special-case rules that can switch state through setState.
 * Callers read posX and posY afterwards and may undo the last step with restorePosition.
 */
package anim.motion;

public class SpriteMover {
   /**
    * Indexed as [state][frame][field]; field 1 of each frame holds how many ticks that frame
    * lasts.
    */
   public short[][][] frames;
   /**
    * State that tickFrame switches to when the current state's frame list runs out.
    */
   public int fallbackState;
   public int state;
   public int posX;
   public int posY;
   public int stepCount;
   public int delayTicks;
   public int delayReset;
   public int delayBase;
   public int charType;
   public int dirY;
   public int dirX;
   public int dirMove;
   public int dirAnim;
   public int cycleCount = 0;
   public static final byte STATE_ONE = 1;
   public static final byte STATE_ZERO = 0;
   public static final byte STATE_ONE_ALT = 1;
   public static final byte STATE_ZERO_ALT = 0;
   public static final byte STATE_ZERO_B = 0;
   public static final byte STATE_ONE_B = 1;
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
   public byte initialState = 0;
   public byte defaultState = 30;
   // A requested state replaces the current one when its priority is higher
   private static byte[] statePriority = new byte[]{10, 1, 1, 2, 2, 82, 90, 89, 85, 70, 70, 70, 70, 70, 70, 71, 71, 71, 71, 71, 71, 71, 71, 71, 71, 20, 20, 20, 20, 20, 20, 20, 80};
   public boolean active = true;
   public boolean locked = false;
   public byte pendingState = -1;
   public int frameLimit = 16;
   public int frameLimitBase;
   public int counter = 0;
   public byte frameFlags = 0;
   public byte animTicks = 0;
   public int tempA;
   public int tempB;
   public int tempC;
   public int flagNew = 0;
   public int bumpCountA = 0;
   public int bumpCountB = 0;
   public int resetFlag = 0;
   public int bumpY = 0;
   public int bumpX = 0;
   public int trialCount = 0;
   public int waitTicks = 0;
   public byte runSlot = -1;
    boolean flag = false;
   public byte spriteIndex = -1;
   public int lastPosX = 0;
   public int lastPosY = 0;
   public boolean mirror = false;
   public boolean jumping = false;
   public int frameTime = -1;
   public int frameIndex = -1;
   public int stepIndex = 0;
   public short tableIndex = -1;
   public short paramIndex = -1;
   public int loops = 0;
   public boolean ended = false;
   public int table = -1;
   public int runLength = 0;
   public boolean wrapped = false;
   public byte stepMode = 0;
   public byte dirMode = 0;
   public int startX;
   public int startY;
   public int lifeTicks = -1;
   public int extra = 0;
   public boolean tall = false;
   public boolean paused = false;
   // Movement sign for each direction index
   private byte[] dirSigns = new byte[]{1, -1};

   public void setupFrame(int type, int spare, int paramIdx, int px, int py) {
      this.posX = px;
      this.posY = py;
      int startFrame = 0;
      this.charType = type;
      // Everything after this reads per-type tables, so type must be a valid index into each
      // CharacterData array.
      this.frames = CharacterData.frames[type];
      this.paramIndex = (short)paramIdx;
      this.spriteIndex = CharacterData.spriteIndices[type];
      this.table = CharacterData.tables[type];
      // Always starts at state 0, and runs before the mirror and jump flags are copied.
      this.resetFrame(startFrame, px, py);
      this.mirror = CharacterData.mirrorFlags[type];
      this.jumping = CharacterData.jumpFlags[type];
      this.locked = false;
      // tall is only ever set here and never cleared, so a reused mover keeps it after a later
      // setup with type 9 or lower.
      if (type > 9) {
         this.tall = true;
      }

   }

   public void resetFrame(int frameIdx, int px, int py) {
      this.wrapped = false;
      this.state = frameIdx;
      this.frameIndex = 0;
      // Duration of the state's first frame; an empty frame list for this state throws here.
      this.frameTime = this.frames[this.state][0][1];
      this.stepIndex = 0;
      // Both limits start equal, and advance relies on that equality to force state 6 only once.
      // Types 0 and 1 get 50, all others 16.
      this.frameLimitBase = this.frameLimit = this.charType != 0 && this.charType != 1 ? 16 : 50;
      this.active = true;
      if (this.paramIndex != -1) {
         try {
            // If the params row is missing, the exception is printed and runLength keeps its
            // previous value.
            this.runLength = CharacterData.params[this.paramIndex][0];
         } catch (RuntimeException e) {
            e.printStackTrace();
         }

         try {
            // Scaled by ten, so a params value of 3 gives a delayBase of 30.
            this.delayBase = CharacterData.params[this.paramIndex][1] * 10;
         } catch (RuntimeException e) {
            e.printStackTrace();
         }

         this.delayTicks = this.delayReset = this.delayBase;
         this.posX = px;
         this.posY = py;
         this.stepMode = 0;
         this.dirMode = 0;
      }
   }

   public void advance(int target) {
      // Once delayTicks has run out, the first advance call redirects the request to state 6.
      // Decrementing frameLimit breaks the equality, so later calls skip this until resetFrame
      // makes the limits equal again.
      if (this.delayTicks <= 0 && this.frameLimit == this.frameLimitBase) {
         if (this.state != 6) {
            target = 6;
         }

         --this.frameLimit;
      }

      // States 10 and above that have no frames fall back to state 9.
      if (target >= 10 && this.frames[target].length == 0) {
         target = 9;
      }

      // Types 0 and 1 may start state 1 or 2 straight from state 0 or states 25 to 29, whatever
      // the priorities say.
      if (this.charType < 2 && (target == 1 || target == 2) && (this.state == 25 || this.state == 26 || this.state == 27 || this.state == 28 || this.state == 29 || this.state == 0)) {
         this.setState(target);
      }

      // A switch made above is ticked at once; a switch made below starts counting on the next
      // call.
      this.tickFrame();
      // Requesting state 5 while already in it restarts it from its first frame.
      if (target == 5 && target == this.state) {
         this.setState(target);
      }

      // In state 1 (priority 1) a request for 6 (priority 90) switches, while in state 6 a request
      // for 1 does not; equal priorities never switch.
      if (statePriority[target] > statePriority[this.state]) {
         this.setState(target);
      }

      // For types above 1, state 7 restarts on a repeated request while delayTicks is still
      // positive.
      if (this.state == 7 && target == 7 && this.charType > 1 && this.delayTicks > 0) {
         this.setState(target);
      }

      if (this.charType == 2 && this.state == 11 && this.fallbackState == 11 && this.frameIndex > 1) {
         this.setState(target);
      }

   }

   /**
    * Every switch restarts the state's first frame and step count and records the position the
    * state began from in startX and startY.
    */
   private void setState(int newState) {
      // While locked, unless the current state is 8, any request other than 8 becomes state 0.
      if (this.locked && this.state != 8 && newState != 8) {
         newState = 0;
      }

      this.state = (byte)newState;
      this.frameIndex = 0;
      this.frameTime = this.frames[newState][0][1];
      this.stepIndex = 0;
      this.runSlot = -1;
      this.startX = this.posX;
      this.startY = this.posY;
   }

   private void tickFrame() {
      if (!this.paused) {
         // A frame ends once its counter has reached zero or below. With durations 2 then 1, ticks
         // one and two show frame 0, tick three shows frame 1, and tick four passes the end.
         if (this.frameTime <= 0) {
            ++this.frameIndex;
            if (this.frameIndex >= this.frames[this.state].length) {
               // Past the last frame the fallback state starts and takes one step, but its frame
               // counter is not decremented on this tick.
               this.setState(this.fallbackState);
               this.applyStep();
               ++this.stepIndex;
               return;
            }

            this.frameTime = this.frames[this.state][this.frameIndex][1];
         }

         --this.frameTime;
         --this.animTicks;
         // lifeTicks counts down only for tall movers.
         if (this.tall) {
            --this.lifeTicks;
         }

         this.applyStep();
         ++this.stepIndex;
      }

   }

   /**
    * Saves the old position first so that restorePosition can undo exactly this step.
    */
   private void applyStep() {
      this.lastPosX = this.posX;
      this.lastPosY = this.posY;
      switch(this.state) {
      case 1:
         // dirSigns maps direction index 0 to +1 and 1 to -1, so only those two indices are valid.
         this.posX += CharacterData.speeds[this.charType][0] * this.dirSigns[this.dirX];
         break;
      case 2:
         this.posY += CharacterData.speeds[this.charType][1] * this.dirSigns[this.dirY];
         break;
      case 5:
      case 6:
         // Per-step offsets for this type and state; once stepIndex passes the end, the character
         // stops moving horizontally. States 5 and 6 face by dirAnim, and the default case faces
         // by dirMove.
         int length = CharacterData.stepOffsets[this.charType][this.state].length;
         this.posX += this.dirSigns[this.dirAnim] * (this.stepIndex >= length ? 0 : CharacterData.stepOffsets[this.charType][this.state][this.stepIndex]);
         break;
      case 8:
         break;
      default:
         length = CharacterData.stepOffsets[this.charType][this.state].length;
         this.posX += this.dirSigns[this.dirMove] * (this.stepIndex >= length ? 0 : CharacterData.stepOffsets[this.charType][this.state][this.stepIndex]);
      }

      // Only a state-6 step that moved horizontally gets the bump: posY gains bumpY, and posX is
      // pushed back against dirMove by bumpX. For example, dirMove 1 with bumpX 2 adds 2 to posX.
      if (this.state == 6 && this.lastPosX != this.posX) {
         this.posY += this.bumpY;
         this.posX -= this.dirSigns[this.dirMove] * this.bumpX;
      }

   }

   /**
    * Undoes the most recent applyStep, including any state-6 bump.
    */
   public void restorePosition() {
      this.posX = this.lastPosX;
      this.posY = this.lastPosY;
   }

}
