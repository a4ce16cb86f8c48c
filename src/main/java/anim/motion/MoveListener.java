/*
 * Declares a listener contract of void callbacks that take zero to three int values, plus three
 * that receive whole int arrays or tables; an implementer supplies the reaction to each, and
 * nothing here fixes which are called or in what order.
 */
package anim.motion;

public interface MoveListener {
   void onStateChange(int value);

   void onBranch(int value);

   void onCaseEnd();

   void onLong(int value);

   void onCharIndex(int value);

   void onPositionSet(int first, int second);

   void onDelay(int value);

   /**
    * Receives a two-dimensional int array in one call, unlike the per-event callbacks that pass
    * single values.
    */
   void loadFrames(int[][] data);

   void loadTables(int[][] data);

   void onGotoDelay(int value);

   void onFor(int first, int second);

   void onNew(int first, int second);

   void onCaseTwo(int first, int second);

   void onForTwo(int value);

   void onInt();

   void onCharTwo();

   void onTry(int value);

   void onTryTwo(int first, int second);

   void onCaseThree(int value);

   void onElse(int value);

   void onByte(int value);

   void onByteTwo();

   void onVoid(int value);

   void onTriple(int first, int second, int third);

   void onNewTwo();

   void onIntTwo(int value);

   void loadArray(int[] data);

   void onIntThree(int first, int second);

   void onTryThree();

   void onCode(int value);

   void onDo(int value);

   void onAll();

   void onPair(int first, int second);

   void onDoTwo(int first, int second);

   void onByteThree(int first, int second);

   void onNewThree(int value);

   void onAction(int value);

   void onForThree();

   void onDoThree();

   void onIfFour();
}
